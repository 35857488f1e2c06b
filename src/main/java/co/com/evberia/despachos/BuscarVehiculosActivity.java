/*
 * Lists the vehicles of one service type, each with its company and driver name, in a searchable
 * list and returns the tapped vehicle to the calling activity. onCreate reads the TIPO_SERVICIO
 * extra, joins VEHICULO with EMPRESA, runs one extra CONDUCTORES lookup per vehicle for the
 * driver's name and hands the VehiculosData list to VehiculosAdapter. The menu's SearchView
 * filters the adapter on each keystroke. OnVehiculoSelected copies the chosen vehicle into a
 * RESULT_OK Intent and finishes.
 */
package co.com.evberia.despachos;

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

import co.com.evberia.despachos.Adapters.ItemDecoration;
import co.com.evberia.despachos.Adapters.VehiculosAdapter;
import co.com.evberia.despachos.Adapters.VehiculosData;

import java.util.ArrayList;

public class BuscarVehiculosActivity extends AppCompatActivity implements VehiculosAdapter.OnVehiculoSelectedListener{
    DataBaseManager manager;
    private RecyclerView recyclerView;
    private VehiculosAdapter mAdapter;
    private Cursor tc;
    private SearchView searchView;
    /**
     * Used as a SQL LIKE pattern; the default "%" matches every service type, and a caller may
     * also pass its own wildcards.
     */
    String TIPO_SERVICIO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar_rutas);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Seleccione el Vehiculo");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TIPO_SERVICIO = "%";

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            TIPO_SERVICIO = extras.getString("TIPO_SERVICIO");
        }

        // Force portrait screen orientation
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Buscar Vehiculos");
        manager = new DataBaseManager(this);

        ArrayList<VehiculosData> DataVehiculos = new ArrayList<>();

        // Quotes in the pattern are doubled so it stays one literal. The inner join keeps only
        // vehicles whose CD_EMPRESA has a row in EMPRESA, sorted by NO_INTERNO.
        String sql = "SELECT A.*, B.NOMBRE_EMPRESA FROM VEHICULO A, EMPRESA B WHERE ((A.CD_EMPRESA = B.CD_EMPRESA) AND (A.TIPO_SERVICIO LIKE '" + String.valueOf(TIPO_SERVICIO).replace("'", "''") + "'))ORDER BY A.NO_INTERNO;";
        tc = manager.executeRawSql(sql);
        for (boolean ok = tc.moveToFirst(); ok; ok = tc.moveToNext()) {
            // One query per vehicle: a vehicle with no matching driver row keeps the name "NA".
            Double ID_CONDUCTOR = tc.getDouble(tc.getColumnIndex("ID_CONDUCTOR"));
            String NOMBRE_CONDUCTOR = "NA";
            sql =  "SELECT A.* FROM CONDUCTORES A WHERE (A.ID_CONDUCTOR = " + ID_CONDUCTOR.toString() + ");";
            Cursor tcCOND = manager.executeRawSql(sql);
            if(tcCOND.moveToFirst()){
                NOMBRE_CONDUCTOR = tcCOND.getString(tcCOND.getColumnIndex("NOMBRE_CONDUCTOR"));
            }
            // The inner cursor is closed on each pass, so only tc stays open across the loop.
            tcCOND.close();
            // Column values are read from tc while it still points at the current vehicle row.
            DataVehiculos.add(new VehiculosData(R.drawable.ic_directions_bus_black_24dp,
                    tc.getString(tc.getColumnIndex("PLACA")),
                    tc.getString(tc.getColumnIndex("NO_INTERNO")),
                    tc.getString(tc.getColumnIndex("TIPO_SERVICIO")),
                    tc.getString(tc.getColumnIndex("CD_EMPRESA")),
                    tc.getString(tc.getColumnIndex("NOMBRE_EMPRESA")),
                    tc.getInt(tc.getColumnIndex("CAPACIDAD_PASAJEROS")),
                    ID_CONDUCTOR, NOMBRE_CONDUCTOR,
                    tc.getDouble(tc.getColumnIndex("ID_PROPIETARIO")),
                    tc.getString(tc.getColumnIndex("CLASE_VEHICULO"))
            ));
        }
        tc.close();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Passing this as the listener routes taps on list items to OnVehiculoSelected.
        mAdapter = new VehiculosAdapter(this, DataVehiculos, this);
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
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_searchxx).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted
                mAdapter.getFilter().filter(query);
                // Returning false lets SearchView run its default submit action after filtering
                // starts.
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
        // close search view on back button pressed
        if (!searchView.isIconified()) {
            // The first back press collapses an open search field; a second one leaves.
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar arrow behaves exactly like the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void OnVehiculoSelected(VehiculosData vh) {
        // The company code and name shown in the list are not copied into the result.
        Intent result = new Intent();
        result.putExtra("PLACA",vh.getPLACA());
        result.putExtra("NO_INTERNO",vh.getNO_INTERNO());
        result.putExtra("TIPO_SERVICIO",vh.getTIPO_SERVICIO());
        // The capacity read from CAPACIDAD_PASAJEROS is returned under the key CAP_PASAJEROS.
        result.putExtra("CAP_PASAJEROS",vh.getCAP_PASAJEROS());
        result.putExtra("ID_PROPIETARIO", vh.getID_PROPIETARIO());
        result.putExtra("ID_CONDUCTOR", vh.getID_CONDUCTOR());
        result.putExtra("NOMBRE_CONDUCTOR", vh.getNOMBRE_CONDUCTOR());
        result.putExtra("CLASE_VEHICULO",vh.getCLASE_VEHICULO());
        // RESULT_OK plus finish hands the extras to the caller's activity-result callback.
        setResult(RESULT_OK, result);
        finish();
    }

    private void whiteNotificationBar(View view) {
        // The light status bar with dark icons is only applied on API 23 (M) or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }
}
