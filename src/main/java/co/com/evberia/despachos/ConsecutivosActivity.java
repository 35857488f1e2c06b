/*
 * Shows the document number sequences stored in the CONSECS table in a filterable RecyclerView.
 * Tapping a row opens ActualizarConsecsActivity with that row's values, and an OK result reloads
 * the table. The fetch button, when connectivity is online or dual, starts a SoapEnviar download
 * and then reloads from the local database, as the initial load does.
 */
package co.com.evberia.despachos;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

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

import co.com.evberia.despachos.Adapters.ConsecutivosAdapter;
import co.com.evberia.despachos.Adapters.ConsecutivosData;
import co.com.evberia.despachos.Adapters.ItemDecoration;

import java.util.ArrayList;

public class ConsecutivosActivity extends AppCompatActivity implements ConsecutivosAdapter.OnConsecutivosSelectedListener {

    private RecyclerView recyclerView;
    private ConsecutivosAdapter mAdapter;
    private SearchView          searchView;
    private Button              btTraer;
    DataBaseManager manager;
    private Cursor 				tc;
    /**
     * This one list instance is cleared and refilled on every reload and is handed to each new
     * adapter.
     */
    final ArrayList<ConsecutivosData>        DataConsecutivos 	= new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consecutivos);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setTitle("Consecutivos");

        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setTitle("Buscar Consecutivos");

        manager = new DataBaseManager(this);

        recyclerView = (RecyclerView)  findViewById(R.id.recycler_view);
        btTraer = ( Button ) findViewById(R.id.btnConsecsTraer);

        btTraer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In any other connectivity mode, the button only reloads the local table.
                if ( Global.CONECTIVIDAD.equals(Global.CON_DUAL) || Global.CONECTIVIDAD.equals(Global.CON_ON)) {
                    SoapEnviar WSSeat = new SoapEnviar(ConsecutivosActivity.this, manager, Global.httptransporttime600Second, null, null, null);
                    WSSeat.GetConsecutivosBackGround("%",true);
                }

                // The reload reads whatever CONSECS holds at this moment, right after the download
                // call returns.
                CargarConsecutivos(DataConsecutivos);
            }
        });

        // Cargos los consecutivos con lo que este guardado en la la base de datos
        CargarConsecutivos( DataConsecutivos );

        whiteNotificationBar(recyclerView);

        // definir LayoutManager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ItemDecoration(this, 1, 36));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main_bucar_ruta, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView)menu.findItem(R.id.action_searchxx).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Every keystroke and every submit re-filter the adapter. Returning false leaves
                // the SearchView's default handling in place.
                mAdapter.getFilter().filter(query);
                return false;
            }
            @Override
            public boolean onQueryTextChange(String query) {
                mAdapter.getFilter().filter(query);
                return false;
            }
        });
        return true;
    }

    @Override
    public void onBackPressed()
    {
        // Back first collapses an open search field, and only a second press leaves the screen.
        if (!searchView.isIconified())
        {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void OnConsecutivosSelected(ConsecutivosData consecs) {
        // All values are sent as strings. NUMERO_ACTUAL goes through the digit pattern, and
        // NO_COPIAS goes through %d, so 2 copies becomes "2".
        Intent intent = new Intent(ConsecutivosActivity.this, ActualizarConsecsActivity.class);
        intent.putExtra( "TIPO_DOCUMENTO" , consecs.getTIPO_DOCUMENTO() );
        intent.putExtra("PREFIJO", consecs.getPREFIJO());
        intent.putExtra("NUMERO_ACTUAL", Global.FormatNumber("############", consecs.getNUMERO_ACTUAL()));
        intent.putExtra("NO_COPIAS", String.format("%d", consecs.getNO_COPIAS() ));
        launchActConsecs.launch(intent);
    }

    private void whiteNotificationBar(View view) {
        // A partir de android 6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 on, the light-status-bar flag gives dark icons, which stay readable on
            // the white bar set below.
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }
    ActivityResultLauncher<Intent> launchActConsecs = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // There are no request codes
                        Intent data = result.getData();
                        // The table is reloaded only when the result carries an intent, not on
                        // RESULT_OK alone.
                        if (data != null) {
                            // Recargar los Consecutivos desde la base de datos
                            CargarConsecutivos(DataConsecutivos);
                        }
                    }
                }
            }
    );

    /**
     * Rebuilds the list from every CONSECS row and then installs a fresh adapter. Any active
     * search filter is dropped, and every row gets the eye_yes icon.
     */
    private void CargarConsecutivos( ArrayList<ConsecutivosData> DataConsecutivos  ) {
        DataConsecutivos.clear();
        //-------------------------------------
        // Consulta los consecutivos
        // --------------------------------------------------
        String   sql = "SELECT * FROM CONSECS;";
        tc = manager.executeRawSql(sql);
        // The loop condition covers an empty table: moveToFirst returns false, and the list stays
        // empty.
        for (boolean ok = tc.moveToFirst(); ok; ok = tc.moveToNext())
        {
            DataConsecutivos.add(new ConsecutivosData(R.drawable.eye_yes,
                    tc.getString(tc.getColumnIndex("TIPO_DOCUMENTO")),
                    tc.getString(tc.getColumnIndex("PREFIJO")),
                    tc.getDouble(tc.getColumnIndex("NUMERO_ACTUAL")),
                    tc.getInt(tc.getColumnIndex("NO_COPIAS"))));
        }
        // The cursor is closed before the adapter is built, because the adapter reads only the
        // copied ConsecutivosData objects.
        tc.close();
        // inicializar el RecyclerAdapter
        mAdapter = new ConsecutivosAdapter(getApplicationContext(), DataConsecutivos, this);
        recyclerView.setAdapter(mAdapter);

    }
}
