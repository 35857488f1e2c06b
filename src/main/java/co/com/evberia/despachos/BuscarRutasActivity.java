/*
 * Shows the routes that serve one branch in a searchable list and returns the route the user taps
 * as an activity result. onCreate reads an optional branch pattern and an optional list of allowed
 * routes from the Intent extras. It runs one SQL query, keeps only the routes present in that
 * list, and gives the rest to RutasAdapter. The search view built in onCreateOptionsMenu filters
 * through the adapter, and OnRutaSelected returns the route number and its dispatch time.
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
import co.com.evberia.despachos.Adapters.RutasAdapter;
import co.com.evberia.despachos.Adapters.RutasData;

import java.util.ArrayList;

public class BuscarRutasActivity extends AppCompatActivity implements RutasAdapter.OnRutaSelectedListener {

    DataBaseManager manager;
    private Cursor tc;
    private RecyclerView recyclerView;
    private RutasAdapter mAdapter;
    private SearchView searchView;
    /**
     * SQL LIKE pattern for the branch code; the default "%" matches every branch.
     */
    String CD_SUCURSAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar_rutas);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Seleccione la Ruta");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Se deja estática la pantalla
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setTitle("Buscar Rutas");
        manager = new DataBaseManager(this);

        // recibo filtro por sucursal
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        CD_SUCURSAL = "%";
        // Optional list of allowed routes; if it is null or empty, no route is removed.
        ArrayList<RutasData> rutasValid = new ArrayList<>();
        if (extras != null) {
            // If extras exist but lack the key, the wildcard is kept so every branch matches.
            CD_SUCURSAL = extras.getString("CD_SUCURSAL", "%");
            // getParcelableArrayList returns null when the key is missing, which the loop below
            // treats the same as no list.
            rutasValid = extras.getParcelableArrayList("RUTAS");
        }

        // PrepareData Ruta
        ArrayList<RutasData> DataRutas = new ArrayList<>();
        // Joins two sets: routes linked to the branch through INTERMED, and routes whose starting
        // branch matches with APL_TIQUETES = 'F'. UNION removes duplicate rows, so a route found
        // by both parts is listed once, and with "%" both parts match every branch.
        String sql = "SELECT DISTINCT A.* " +
                "   FROM RUTAS A, INTERMED B" +
                "   WHERE ((A.NO_RUTA = B.NO_RUTA) AND" +
                "          (B.CD_SUCURSAL LIKE '" + escapeSql(this.CD_SUCURSAL) + "')) " +
                "    UNION" +
                "   SELECT DISTINCT A.*" +
                "   FROM RUTAS A" +
                "   WHERE ((A.CD_SUCURSAL_INIC LIKE '" + escapeSql(this.CD_SUCURSAL) + "') AND" +
                "          (A.APL_TIQUETES = 'F'));";
        tc = manager.executeRawSql(sql);
        for (boolean ok = tc.moveToFirst(); ok; ok = tc.moveToNext()) {
            // Every route is kept unless a non-empty allowed list exists and does not contain it.
            Boolean okIns = true;
            String ruta = tc.getString(tc.getColumnIndex("NO_RUTA"));
            if (rutasValid != null) {
                if (rutasValid.size() > 0) {
                    // A probe holding only the route number is looked up with indexOf, and the
                    // route is dropped if the result is -1.
                    RutasData rta = new RutasData(0, ruta, null, null, null, null);
                    int idx = rutasValid.indexOf(rta);
                    if (idx < 0) okIns = false;
                }
            }
            if (okIns)
                DataRutas.add(new RutasData(R.drawable.ruta_urb, ruta, tc.getString(tc.getColumnIndex("CIUDAD_DESTINO")), tc.getString(tc.getColumnIndex("VIA")), tc.getString(tc.getColumnIndex("NO_RUTA_ALT")), tc.getInt(tc.getColumnIndex("TIEMPO_DESPACHO"))));
        }
        // Closed once the loop has copied every row, so the adapter holds plain data only.
        tc.close();

        recyclerView = findViewById(R.id.recycler_view);
        mAdapter = new RutasAdapter(this, DataRutas, this);

        whiteNotificationBar(recyclerView);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ItemDecoration(this, LinearLayoutManager.VERTICAL, 36));
        recyclerView.setAdapter(mAdapter);


    }

    // Duplica las comillas simples para usar el valor dentro de un literal SQL
    private static String escapeSql(String value) {
        // Doubles every single quote so the value cannot end the quoted literal early: D'A becomes
        // D''A.
        return String.valueOf(value).replace("'", "''");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main_bucar_ruta, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Kept in a field because onBackPressed checks whether the search box is open.
        searchView =
                (SearchView) menu.findItem(R.id.action_searchxx).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter ruta when user presses search
                mAdapter.getFilter().filter(query);
                // Returning false keeps the SearchView's own default handling; both callbacks
                // filter the same way.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // filter ruta when text is changed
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
            // An open search box is closed first, and only the next back press leaves the screen.
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the action bar's Up arrow through onBackPressed, so it behaves the same as the
        // back button.
        onBackPressed();
        return true;
    }

    @Override
    public void OnRutaSelected(RutasData rutas) {

        // The caller gets the extras NO_RUTA and TIEMPO_DESPACHO when it receives RESULT_OK.
        Intent result = new Intent();
        result.putExtra("NO_RUTA", rutas.getNO_RUTA());
        result.putExtra("TIEMPO_DESPACHO", rutas.getTIEMPO_DESPACHO());
        setResult(RESULT_OK, result);
        finish();

    }

    private void whiteNotificationBar(View view) {
        // Light status bar icons and a white status bar are set only from Android M on; older
        // versions keep their defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = view.getSystemUiVisibility();

            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            view.setSystemUiVisibility(flags);

            getWindow().setStatusBarColor(Color.WHITE);
        }
    }

}
