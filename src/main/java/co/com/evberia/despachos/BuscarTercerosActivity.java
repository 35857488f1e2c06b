/*
 * Shows either third parties or drivers from the local database in a searchable list and returns
 * the one tapped to the calling activity as a result. onCreate reads the TIPO, MIN_ID and CAMPO
 * extras, picks and runs a query, turns each row into a TercerosData and hands the list to
 * TercerosAdapter. The SearchView from the options menu filters that adapter as the user types. A
 * tap reaches OnTercerosSelected, which looks up the municipality and country names, packs the row
 * into the result Intent with RESULT_OK and finishes. Both onCreate and the selection reuse the tc
 * cursor field, closing it after each query.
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
import co.com.evberia.despachos.Adapters.TercerosAdapter;
import co.com.evberia.despachos.Adapters.TercerosData;

import java.util.ArrayList;

public class BuscarTercerosActivity extends AppCompatActivity implements TercerosAdapter.OnTercerosSelectedListener {

    DataBaseManager manager;
    private RecyclerView recyclerView;
    private TercerosAdapter mAdapter;
    private Cursor tc;
    private SearchView searchView;

    /**
     * TIPO "T" selects the TERCEROS table and any other value selects CONDUCTORES; CAMPO is never
     * used for lookups, only copied back into the result.
     */
    String TIPO, CAMPO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar_terceros);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Identidad o Nombre");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Force portrait screen orientation
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Buscar Terceros");
        manager = new DataBaseManager(this);

        // Defaults used when the activity is started with no extras at all: third parties, every
        // ID from 0 up, and CAMPO "PSG".
        Double MIN_ID = 0.0;
        TIPO = "T";
        CAMPO = "PSG";

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            TIPO = extras.getString("TIPO");
            // A missing MIN_ID key falls back to 0, so every third party with a non-negative ID is
            // listed.
            MIN_ID = extras.getDouble("MIN_ID", 0);
            CAMPO = extras.getString("CAMPO");
        }

        ArrayList<TercerosData> DataTerceros = new ArrayList<>();
        String sql;
        String CD_POSTAL, CD_PAIS, NOMBRE_PAIS, TIPO_PERSONA, REGIMEN, CD_CIUU;
        String CD_MUNICIPIO, RAZON_SOCIAL, DIRECCION, TELEFONOS, EMAIL;
        String TIPO_DOCUMENTO;
        Double IDENTIDAD;
        Integer DV;
        if(TIPO.equals("T")){
            // MIN_ID is a Double, so it is written with a decimal point, e.g. 500 becomes
            // "A.ID_TERCERO >= 500.0", keeping only rows from that ID upward in ascending order.
            sql = "SELECT A.* FROM TERCEROS A WHERE (A.ID_TERCERO >= " + MIN_ID + ") ORDER BY A.ID_TERCERO";
        }else{
            // The driver query ignores MIN_ID and returns every driver.
            sql = "SELECT A.* FROM CONDUCTORES A ORDER BY A.ID_CONDUCTOR";
        }

        tc = manager.executeRawSql(sql);
        // moveToFirst is false on an empty result, so the loop is skipped and the list stays
        // empty.
        for (boolean ok = tc.moveToFirst(); ok; ok = tc.moveToNext()) {
            // These values are reset for every row; driver rows keep them, so a driver always gets
            // country 169 / COLOMBIA, DV 0, CD_CIUU "0" and null postal code, regime and person
            // type.
            CD_POSTAL = null;
            CD_PAIS = "169";
            NOMBRE_PAIS = "COLOMBIA";
            TIPO_PERSONA = null;
            REGIMEN = null;
            DV = 0;
            CD_CIUU = "0";
            if(TIPO.equals("T")){
                TIPO_DOCUMENTO = tc.getString(tc.getColumnIndex("TIPO_DOCUMENTO"));
                IDENTIDAD = tc.getDouble(tc.getColumnIndex("ID_TERCERO"));
                DV = tc.getInt(tc.getColumnIndex("DV"));
                REGIMEN = tc.getString(tc.getColumnIndex("REGIMEN"));
                TIPO_PERSONA = tc.getString(tc.getColumnIndex("TIPO_PERSONA"));
                RAZON_SOCIAL = tc.getString(tc.getColumnIndex("NOMBRE_TERCERO"));
                // strip line breaks, pipes and quotes from the stored text
                if (RAZON_SOCIAL != null) {
                    RAZON_SOCIAL = RAZON_SOCIAL.replaceAll("[\\n|\\r\\']", "");
                }
                DIRECCION = tc.getString(tc.getColumnIndex("DIRECCION"));
                if (DIRECCION != null) {
                    DIRECCION = DIRECCION.replaceAll("[\\n|\\r\\']", "");
                }
                TELEFONOS = tc.getString(tc.getColumnIndex("TELEFONOS"));
                if (TELEFONOS != null) {
                    TELEFONOS = TELEFONOS.replaceAll("[\\n|\\r\\']", "");
                }
                EMAIL = tc.getString(tc.getColumnIndex("EMAIL"));
                if (EMAIL != null) {
                    EMAIL = EMAIL.replaceAll("[\\n|\\r\\']", "");
                }
                CD_MUNICIPIO = tc.getString(tc.getColumnIndex("CD_MUNICIPIO"));
                CD_POSTAL = tc.getString(tc.getColumnIndex("CD_POSTAL"));
                CD_PAIS = tc.getString(tc.getColumnIndex("CD_PAIS"));
                CD_CIUU = tc.getString(tc.getColumnIndex("CD_CIUU"));
            }else{
                // Drivers have no document type column, so each one is given "C".
                TIPO_DOCUMENTO = "C";
                IDENTIDAD = tc.getDouble(tc.getColumnIndex("ID_CONDUCTOR"));
                RAZON_SOCIAL = tc.getString(tc.getColumnIndex("NOMBRE_CONDUCTOR"));
                if (RAZON_SOCIAL != null) {
                    RAZON_SOCIAL = RAZON_SOCIAL.replaceAll("[\\n|\\r\\']", "");
                }
                DIRECCION = null;
                TELEFONOS = null;
                EMAIL = null;
                CD_MUNICIPIO = null;
            }

            // Every row gets the eye_no icon; the three nulls are filled by no column of either
            // table.
            DataTerceros.add(new TercerosData(R.drawable.eye_no, TIPO_DOCUMENTO, IDENTIDAD, DV,
                    REGIMEN, TIPO_PERSONA, RAZON_SOCIAL, DIRECCION, TELEFONOS, EMAIL, CD_MUNICIPIO, null,
                    null, null, CD_POSTAL, CD_PAIS, NOMBRE_PAIS, CD_CIUU ));
        }
        // Closed before the adapter is built, since every row has already been copied into
        // TercerosData.
        tc.close();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Passing this as the listener routes taps on list items to OnTercerosSelected.
        mAdapter = new TercerosAdapter(this, DataTerceros, this);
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
        // Stored in a field because onBackPressed needs it later.
        searchView = (SearchView) menu.findItem(R.id.action_searchxx).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted
                mAdapter.getFilter().filter(query);
                // Returning false leaves SearchView free to run its default submit action after
                // the filter starts.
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
            // The first back press only collapses an open search field; a second one leaves the
            // activity.
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routing the toolbar arrow through onBackPressed makes it collapse an open search first,
        // just like the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void OnTercerosSelected(TercerosData contact) {
        // NOMBRE_MUNICIPIO stays null and NOMBRE_PAIS keeps the item's own name when the lookups
        // below find no row.
        String NOMBRE_MUNICIPIO = null, NOMBRE_PAIS = contact.getNOMBRE_PAIS();
        Intent result = new Intent();

        // Single quotes are doubled so the code stays one SQL string literal. Drivers carry a null
        // CD_MUNICIPIO, which String.valueOf turns into the text "null", so the lookup finds a row
        // only if a municipality has that code.
        String sql = "SELECT A.* FROM MUNICIP A WHERE (A.CD_MUNICIPIO = '" + String.valueOf(contact.getCD_MUNICIPIO()).replace("'", "''") + "');";
        tc = manager.executeRawSql(sql);
        if (tc.moveToFirst()) {
            NOMBRE_MUNICIPIO = tc.getString(tc.getColumnIndex("NOMBRE_MUNICIPIO"));
        }
        tc.close();

        // Only the first matching country row is read; the list row's CD_PAIS, e.g. "169", is the
        // key.
        sql = "SELECT A.* FROM PAISES A WHERE (A.CD_PAIS = '" + String.valueOf(contact.getCD_PAIS()).replace("'", "''") + "')";
        tc = manager.executeRawSql(sql);
        if (tc.moveToFirst()) {
            NOMBRE_PAIS = tc.getString(tc.getColumnIndex("NOMBRE_PAIS"));
        }
        tc.close();

        result.putExtra("TIPO_DOCUMENTO", contact.getTIPO_DOCUMENTO());
        // IDENTIDAD is stored as a Double extra, so the caller must read it with getDouble.
        result.putExtra("IDENTIDAD", contact.getIDENTIDAD());
        result.putExtra("TIPO_PERSONA", contact.getTIPO_PERSONA());
        result.putExtra("REGIMEN", contact.getREGIMEN());
        result.putExtra("RAZON_SOCIAL", contact.getRAZON_SOCIAL());
        result.putExtra("DIRECCION", contact.getDIRECCION());
        result.putExtra("TELEFONOS", contact.getTELEFONOS());
        result.putExtra("EMAIL", contact.getEMAIL());
        result.putExtra("CD_MUNICIPIO", contact.getCD_MUNICIPIO());
        result.putExtra("NOMBRE_MUNICIPIO", NOMBRE_MUNICIPIO);
        result.putExtra("CD_POSTAL", contact.getCD_POSTAL());
        result.putExtra("CD_PAIS", contact.getCD_PAIS());
        result.putExtra("NOMBRE_PAIS", NOMBRE_PAIS);
        result.putExtra("CAMPO", CAMPO);
        // The caller receives these extras in its activity-result callback; finish pops this
        // screen right after.
        setResult(RESULT_OK, result);
        finish();
    }

    private void whiteNotificationBar(View view) {
        // Dark status-bar icons and a white bar need API 23 (M) or later; older devices keep their
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }
}
