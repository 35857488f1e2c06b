/*
 * Lists DSN connection records fetched from a SOAP web service in a filterable RecyclerView and
 * lets the user edit one in BaseNetworkActivity. onCreate calls CargarDsn, which sends a
 * comma-joined request only when connectivity is on or dual, then splits the reply into records by
 * ';' and into fields by ','. It then builds the DsnAdapter. Tapping a row stores its position in
 * pos and launches the editor, and the RECORD that comes back replaces the list entry at that
 * position. The action-bar search view passes each query to the adapter's filter.
 */
package co.com.evberia.despachos;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.com.evberia.despachos.Adapters.DsnAdapter;
import co.com.evberia.despachos.Adapters.DsnData;
import co.com.evberia.despachos.Adapters.ItemDecoration;

import java.util.ArrayList;

public class DsnActivity extends AppCompatActivity implements DsnAdapter.OnDsnSelectedListener{
    private DsnAdapter mAdapter;
    /**
     * One list shared by the adapter and the edit-result callback; CargarDsn clears it and refills
     * it in place.
     */
    final ArrayList<DsnData> DataDsn = new ArrayList<>();
    private RecyclerView recyclerView;
    private SearchView searchView;
    DataBaseManager manager;
    /**
     * -1 means no edit is pending; OnDsnSelected sets it and the result callback resets it.
     */
    int pos=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dsn);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("DSN");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Conexiones DSN");
        manager = new DataBaseManager(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // CargarDsn also creates and attaches the adapter, or leaves the RecyclerView without one
        // when the service gives no data.
        CargarDsn(DataDsn);
        whiteNotificationBar(recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ItemDecoration(this, 1, 36));
    }

    final ActivityResultLauncher<Intent> launchBaseNetwork = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            DsnData dsn = (DsnData) data.getParcelableExtra("RECORD");
                            // Relies on pos still holding the index set by OnDsnSelected; the
                            // edited record replaces that entry in place.
                            DataDsn.set(pos, dsn);
                            pos=-1;
                            // Redraws every row, since only the list entry itself was replaced.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main_bucar_ruta, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_searchxx)
                .getActionView();
        searchView
                .setSearchableInfo(searchManager
                        .getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // mAdapter is still null when CargarDsn returned early, so searching then does
                // nothing.
                if (mAdapter != null) mAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if (mAdapter != null) mAdapter.getFilter().filter(query);
                return false;
            }
        });
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open search field and only closes the screen when the search is
        // already iconified.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow uses the same back logic, so it too collapses the search first.
        onBackPressed();
        return true;
    }

    @Override
    public void OnDsnSelected(DsnData dsn, int position) {
        // Saved so the edit result can be written back to this row when BaseNetworkActivity
        // returns.
        pos = position;
        Intent intent = new Intent(this, BaseNetworkActivity.class);
        intent.putExtra("RECORD", dsn);
        launchBaseNetwork.launch(intent);
    }

    private void whiteNotificationBar(View view) {
        // The light status-bar flag exists from API 23 (M); older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    private void CargarDsn(ArrayList<DsnData> DataDsn) {
        Soap WSoap = new Soap();
        String result = null;
        // Clearing first means a reload never duplicates rows.
        DataDsn.clear();

        // In any other connectivity mode no request is made, and the screen shows an empty list
        // with a working adapter.
        if (Global.CONECTIVIDAD.equals(Global.CON_ON) || Global.CONECTIVIDAD.equals(Global.CON_DUAL)) {
            String Trama = Global.evTraerDSN + "," + Global.SERIAL + "," + Global.BaseDatos + "," + Global.VERSION_CODE;
            try {
                // A thrown exception is logged and leaves result null, which the next check treats
                // like no service.
                result = WSoap.CallWebService(Trama, Global.httptransporttime600Second, this);
            } catch (Exception e) {
                Log.e("DSN", e.getMessage());
            }
            // Returning here skips adapter creation, so mAdapter stays null.
            if (result == null) {
                Toast.makeText(this, "Sin servicio de Internet", Toast.LENGTH_LONG).show();
                return;
            }
            Log.e("respuesta:", result);

            String data_result[] = result.split(";");
            Log.e("Respuesta:","0==>" + data_result[0]);
            // Si es false no hay datos
            if (data_result[0].equals("false")) {
                Toast.makeText(this,"DSN no tiene datos",Toast.LENGTH_LONG).show();
                return;
            }
            // Each record must hold at least nine comma-separated fields, and fields 2 and 8 must
            // parse as integers; for "a,b,3,c,d,e,f,g,1" they give 3 and 1, and every row gets the
            // eye_yes icon.
            for (int w=0;w<data_result.length;w++) {
                String data[] = data_result[w].split(",");
                DataDsn.add(new DsnData(R.drawable.eye_yes,data[0],data[1],Integer.parseInt(data[2]),data[3],data[4],data[5],data[6],data[7],Integer.parseInt(data[8])));
            }
        } // if Con Conectividad

        // The activity is passed as the row-selection listener, which routes taps to
        // OnDsnSelected.
        mAdapter = new DsnAdapter(getApplicationContext(),DataDsn, DsnActivity.this);
        recyclerView.setAdapter(mAdapter);

    }
}
