/*
 * Lists every opening stored in the local APERT table, newest FECHA_APERTURA first, and lets the
 * user pick one. onCreate reads all rows synchronously into ApertData objects and hands them to
 * ApertAdapter in a RecyclerView. The toolbar SearchView, created in onCreateOptionsMenu, feeds
 * each query into the adapter's filter. When the adapter reports a tap, the opening's number,
 * branch and user are returned to the caller and the screen closes. onBackPressed uses the
 * searchView field that onCreateOptionsMenu sets.
 */
package co.com.evberia.despachos;

import static android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

import android.annotation.SuppressLint;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.com.evberia.despachos.Adapters.ApertAdapter;
import co.com.evberia.despachos.Adapters.ApertData;
import co.com.evberia.despachos.Adapters.ItemDecoration;

import java.util.ArrayList;

public class BuscarAperturasActivity extends AppCompatActivity implements ApertAdapter.OnAperturasSelectedListener {
    private RecyclerView recyclerView;
    private ApertAdapter mAdapter;
    private SearchView searchView;
    DataBaseManager manager;
    private Cursor tc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar_aperturas);


        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Seleccione la apertura");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Buscar Apertura");
        manager = new DataBaseManager(this);

        Intent i = getIntent();
        Bundle extras = i.getExtras();


        // Data to populate the RecyclerView with
        final ArrayList<ApertData> DataApert = new ArrayList<ApertData>();

        // SQLite orders by the stored FECHA_APERTURA values, so newest-first holds only while
        // those values sort in date order, as yyyy-MM-dd text does.
        String sql ="SELECT A.* FROM APERT A ORDER BY A.FECHA_APERTURA DESC";



        // The query runs on the main thread inside onCreate, so the whole table is loaded before
        // the list is shown.
        tc = manager.executeRawSql(sql);
        // moveToFirst returns false on an empty result, so an empty table leaves the list empty
        // without entering the loop.
        for (boolean ok = tc.moveToFirst(); ok; ok = tc.moveToNext()) {
            // Columns are looked up by name on every row, so these names must match the APERT
            // columns returned by A.*.
            DataApert.add(new ApertData(R.drawable.eye_yes,
                    tc.getDouble(tc.getColumnIndex("NO_APERTURA")),
                    tc.getString(tc.getColumnIndex("CD_SUCURSAL")),
                    tc.getString(tc.getColumnIndex("CD_USUARIO")),
                    tc.getString(tc.getColumnIndex("NOMBRE_USUARIO")),
                    tc.getString(tc.getColumnIndex("FECHA_APERTURA")),
                    tc.getString(tc.getColumnIndex("HORA_APERTURA")),
                    tc.getString(tc.getColumnIndex("FECHA_CIERRE")),
                    tc.getString(tc.getColumnIndex("HORA_CIERRE"))

            ));
        }

        // The cursor can be closed here because every value has already been copied into the
        // ApertData list.
        tc.close();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The activity is passed both as context and as the selection listener, which is how
        // OnAperturasSelected gets called.
        mAdapter = new ApertAdapter(this, DataApert,this);
        whiteNotificationBar(recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ItemDecoration(this, LinearLayoutManager.VERTICAL, 36));
        recyclerView.setAdapter(mAdapter);


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main_bucar_ruta, menu);

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // This field is set only here; onBackPressed reads it to decide whether to close the
        // search box first.
        searchView = (SearchView) menu.findItem(R.id.action_searchxx).getActionView();
        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted

                mAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // filter recycler view when text is changed
                mAdapter.getFilter().filter(query);
                return false;
            }
        });
        return true;
    }

    @Override
    public void onBackPressed() {
        // The first back press only collapses an open search box; a second press leaves the
        // screen.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow is routed through onBackPressed, so it also collapses the search
        // box before leaving.
        onBackPressed();
        return true;
    }


    @Override
    public void OnAperturasSelected(ApertData apert) {

        // Only three fields of the chosen opening go back to the caller, under the keys
        // NO_APERTURA, CD_SUCURSAL and CD_USUARIO.
        Intent intent = new Intent();
        intent.putExtra("NO_APERTURA", apert.getNO_APERTURA());
        intent.putExtra("CD_SUCURSAL", apert.getCD_SUCURSAL());
        intent.putExtra("CD_USUARIO", apert.getCD_USUARIO());
        setResult(RESULT_OK, intent);
        finish();
    }

    @SuppressLint("NewApi")
    private void whiteNotificationBar(View view) {
        // On API 23 and later, the light status bar flag asks for dark icons so they stay visible
        // on the white bar. Older versions keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = view.getSystemUiVisibility();
            flags |= SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }

}
