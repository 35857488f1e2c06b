/*
 * Shows the branches that match optional branch, municipality and guide-reception filters, and
 * returns the branch the user taps as an activity result. onCreate turns the Intent extras into
 * SQL LIKE patterns, builds a single query on SUCS, and for each branch found runs a second lookup
 * in MUNICIP to get the municipality name. The list goes to SucursalesAdapter, whose filter is fed
 * by the search view built in onCreateOptionsMenu. OnSucursalesSelected returns five fields of the
 * chosen branch.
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
import android.util.Log;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.com.evberia.despachos.Adapters.ItemDecoration;
import co.com.evberia.despachos.Adapters.SucursalesAdapter;
import co.com.evberia.despachos.Adapters.SucursalesData;

import java.util.ArrayList;

public class BuscarSucursalesActivity extends AppCompatActivity implements SucursalesAdapter.OnSucursalesSelectedListener {

    DataBaseManager manager;
    private Cursor tc;
    private RecyclerView recyclerView;
    private SucursalesAdapter mAdapter;
    private SearchView searchView;
    /**
     * All three filters are SQL LIKE patterns, and "%" means that filter does not restrict the
     * rows.
     */
    String CD_MUNICIPIO;
    String RECIBE_ENT_GUIA;
    String CD_SUCURSAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar_sucursales);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Seleccione la sucursal");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Se deja estática la pantalla
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setTitle("Buscar Sucursal");

        manager = new DataBaseManager(this);

        // recibo filtros
        CD_MUNICIPIO = "%";
        RECIBE_ENT_GUIA = "%";
        CD_SUCURSAL = "%";
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            this.CD_MUNICIPIO = extras.getString("CD_MUNICIPIO");
            if (this.CD_MUNICIPIO == null) this.CD_MUNICIPIO = "%";
            RECIBE_ENT_GUIA = extras.getString("RECIBE_ENT_GUIA");
            if (RECIBE_ENT_GUIA == null) RECIBE_ENT_GUIA = "%";
            CD_SUCURSAL = extras.getString("CD_SUCURSAL");
            if (CD_SUCURSAL == null) CD_SUCURSAL = "%";
        }

        // PrepareData Sucursal
        ArrayList<SucursalesData> DataSucursales = new ArrayList<>();
        // Builds the RECIBE_ENT_GUIA condition: "%" matches everything, and any other value is
        // split on "-" into OR'ed LIKE terms.
        String CondRE = null;
        if (RECIBE_ENT_GUIA.equals("%")) {
            CondRE = "A.RECIBE_ENT_GUIA LIKE '%'";
        } else {
            // For "S-N" the two terms become (A.RECIBE_ENT_GUIA LIKE 'S') OR (A.RECIBE_ENT_GUIA
            // LIKE 'N'); an empty string gives one term LIKE ''.
            String[] RE = RECIBE_ENT_GUIA.split("-");
            for (int l = 0; l < RE.length; l++) {
                String s = "(A.RECIBE_ENT_GUIA LIKE '" + escapeSql(RE[l]) + "')";
                if (CondRE == null) {
                    CondRE = s;
                } else {
                    CondRE = CondRE + " OR " + s;
                }
            }
        }
        // The extra parentheses keep the OR terms grouped, so they join the other filters as a
        // single AND condition.
        CondRE = " (" + CondRE + ")";
        String sql = "SELECT A.* FROM SUCS A" +
                "   WHERE ((A.CD_SUCURSAL LIKE '" + escapeSql(this.CD_SUCURSAL) + "') AND" +
                "          (A.CD_MUNICIPIO LIKE '" + escapeSql(this.CD_MUNICIPIO) + "') AND " +
                CondRE + ")";

        // Writes the full generated statement to the debug log.
        Log.d("gata", sql);

        tc = manager.executeRawSql(sql);
        for (boolean ok = tc.moveToFirst(); ok; ok = tc.moveToNext()) {
            // This local variable hides the CD_MUNICIPIO field and holds the municipality of the
            // current row, not the filter.
            String CD_MUNICIPIO = tc.getString(tc.getColumnIndex("CD_MUNICIPIO"));

            // Stays "NA" when MUNICIP has no row for this code.
            String NOMBRE_MUNICIPIO = "NA";
            String sql2 = "SELECT A.* FROM MUNICIP A WHERE (A.CD_MUNICIPIO = '" + escapeSql(CD_MUNICIPIO) + "')";
            // Runs one extra query for each branch row, and its cursor is closed before the next
            // row is read.
            Cursor tcMUN = manager.executeRawSql(sql2);

            if (tcMUN.moveToFirst()) {
                NOMBRE_MUNICIPIO = tcMUN.getString(tcMUN.getColumnIndex("NOMBRE_MUNICIPIO"));
            }

            tcMUN.close();

            // Each item joins the branch columns with the municipality name found in the lookup
            // above.
            DataSucursales.add(new SucursalesData(R.drawable.crear_rod_menu, tc.getString(tc.getColumnIndex("CD_SUCURSAL")), tc.getString(tc.getColumnIndex("DESC_SUCURSAL")), CD_MUNICIPIO, tc.getString(tc.getColumnIndex("SUCS_GESTION")), NOMBRE_MUNICIPIO));
        }
        tc.close();

        recyclerView = findViewById(R.id.recycler_view);
        mAdapter = new SucursalesAdapter(this, DataSucursales, this);

        whiteNotificationBar(recyclerView);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ItemDecoration(this, LinearLayoutManager.VERTICAL, 36));
        recyclerView.setAdapter(mAdapter);


    }

    // Duplica las comillas simples para usar el valor dentro de un literal SQL
    private static String escapeSql(String value) {
        // Doubles every single quote so the value stays inside its quoted literal: D'A becomes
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
                // filter sucursales when user presses search
                mAdapter.getFilter().filter(query);
                // Returning false keeps the SearchView's own default handling; both callbacks pass
                // the text to the adapter's filter.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // filter sucursales when text is changed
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
        // Sends the action bar's Up arrow through onBackPressed, so an open search closes before
        // leaving.
        onBackPressed();
        return true;
    }

    @Override
    public void OnSucursalesSelected(SucursalesData contact) {

        // The caller reads CD_SUCURSAL, DESC_SUCURSAL, CD_MUNICIPIO, SUCS_GESTION and
        // NOMBRE_MUNICIPIO when it receives RESULT_OK.
        Intent result = new Intent();
        result.putExtra("CD_SUCURSAL", contact.getCD_SUCURSAL());
        result.putExtra("DESC_SUCURSAL", contact.getDESC_SUCURSAL());
        result.putExtra("CD_MUNICIPIO", contact.getCD_MUNICIPIO());
        result.putExtra("SUCS_GESTION", contact.getSUCS_GESTION());
        result.putExtra("NOMBRE_MUNICIPIO", contact.getNOMBRE_MUNICIPIO());
        setResult(RESULT_OK, result);
        finish();

    }

    private void whiteNotificationBar(View view) {
        // The light status bar and white status bar color are set only from Android M on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = view.getSystemUiVisibility();

            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            view.setSystemUiVisibility(flags);

            getWindow().setStatusBarColor(Color.WHITE);
        }
    }

}
