/*
 * Lets the user pick a municipality from the local database and returns it to the calling screen.
 * onCreate reads an optional origin code from the intent extras, runs one SQL query through
 * DataBaseManager, copies each row into a MunicipiosData list and hands that list to a
 * MunicipiosAdapter in a RecyclerView. The menu's SearchView sends each typed query to the
 * adapter's filter. When a row is tapped, the adapter calls back OnMunicipiosSelected, which puts
 * the municipality's fields in a RESULT_OK intent and closes the screen.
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.com.evberia.despachos.Adapters.ItemDecoration;
import co.com.evberia.despachos.Adapters.MunicipiosAdapter;
import co.com.evberia.despachos.Adapters.MunicipiosData;

import java.util.ArrayList;

/**
 * The activity registers itself as the adapter's selection listener, so a row tap comes back to
 * OnMunicipiosSelected below.
 */
public class BuscarMunicipiosActivity extends AppCompatActivity implements MunicipiosAdapter.OnMunicipiosSelectedListener {

    private RecyclerView recyclerView;
    private MunicipiosAdapter mAdapter;
    DataBaseManager manager;
    private SearchView searchView;
    /**
     * "%" is the default that means "no origin given" and selects the plain full listing in
     * onCreate; any other value switches to the tariff-based query.
     */
    String CD_MUNICIPIO = "%";
    private Cursor tc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar_municipios);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Seleccione el Municipio");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Buscar Municipios");

        manager = new DataBaseManager(this);
        Intent bundle = getIntent();
        Bundle bd = bundle.getExtras();
        // Extras are only read when the caller sent some; with no extras the default "%" stays and
        // every municipality is listed.
        if (bd != null) {
            CD_MUNICIPIO = bd.getString("CD_MUNICIPIO");
        }

        ArrayList<MunicipiosData> DataMunicipios = new ArrayList<MunicipiosData>();
        String sql = "SELECT * FROM MUNICIP";
        // With an origin code the query takes the union of two sets: municipalities found in the
        // tariff details of tariffs whose origin is that code, plus the origin itself. For
        // example, origin '001' with tariff details for '002' and '003' gives rows 001, 002 and
        // 003. UNION also drops duplicate rows.
        if (!CD_MUNICIPIO.equals("%")) {
            sql = "SELECT B.CD_MUNICIPIO AS CD_MUNICIPIO, C.NOMBRE_MUNICIPIO AS NOMBRE_MUNICIPIO,\n" +
                    "        C.NOMBRE_DEPTO AS NOMBRE_DEPTO\n" +
                    " FROM TARIFAS A, TARIFASDET B, MUNICIP C\n" +
                    " WHERE ((A.CD_TARIFARIO = B.CD_TARIFARIO) AND\n" +
                    "        (B.CD_MUNICIPIO = C.CD_MUNICIPIO) AND\n" +
                    "        (A.CD_MUNICIPIO = '" + escapeSql(CD_MUNICIPIO) + "'))\n" +
                    " UNION\n" +
                    " SELECT A.CD_MUNICIPIO AS CD_MUNICIPIO, A.NOMBRE_MUNICIPIO AS NOMBRE_MUNICIPIO,\n" +
                    "        A.NOMBRE_DEPTO AS NOMBRE_DEPTO\n" +
                    "  FROM MUNICIP A WHERE (A.CD_MUNICIPIO = '" + escapeSql(CD_MUNICIPIO) + "')";
        }
        tc = manager.executeRawSql(sql);
        // moveToFirst returns false on an empty result, so no rows leave the list empty and the
        // loop body never runs.
        for (boolean hasItem = tc.moveToFirst(); hasItem; hasItem = tc.moveToNext()) {
            DataMunicipios.add(new MunicipiosData(R.drawable.eye_yes,
                    tc.getString(tc.getColumnIndex("CD_MUNICIPIO")),
                    tc.getString(tc.getColumnIndex("NOMBRE_MUNICIPIO")),
                    tc.getString(tc.getColumnIndex("NOMBRE_DEPTO"))));
        }
        // The cursor is closed once its rows are copied into plain objects, because the adapter
        // only uses the copied list.
        tc.close();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // The third argument is this activity, which acts as the selection listener.
        mAdapter = new MunicipiosAdapter(this, DataMunicipios, this);

        whiteNotificationBar(recyclerView);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ItemDecoration(this, DividerItemDecoration.VERTICAL, 36));
        recyclerView.setAdapter(mAdapter);
    }

    // Doubles single quotes so a value cannot break out of its SQL literal
    private static String escapeSql(String value) {
        // For example, O'Higgins becomes O''Higgins. A null value becomes the text "null" through
        // String.valueOf and is not passed on as null.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Sets up the search view that filters the list
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main_bucar_ruta, menu);

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView =
                (SearchView) menu.findItem(R.id.action_searchxx).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        // Without this the expanded SearchView would stay at its default narrower width instead of
        // filling the action bar.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted
                mAdapter.getFilter().filter(query);
                // Returning false leaves the SearchView free to do its default handling after the
                // list has been filtered.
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

    /**
     * If the SearchView is active, close it on back press
     */
    @Override
    public void onBackPressed() {
        // searchView is only set in onCreateOptionsMenu, so this relies on the menu already having
        // been built. An expanded search field is collapsed first, and a second back press then
        // leaves the screen.
        if(!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes through the same back logic, so it also collapses an open search
        // before it finishes the activity.
        onBackPressed();
        return true;
    }

    /**
     * On contact list item clicked from select listener
     */
    @Override
    public void OnMunicipiosSelected(MunicipiosData contact) {
        Intent result = new Intent();
        // The caller reads these keys from the result intent; CD_MUNICIPIO is written twice with
        // the same value, so the second write leaves it unchanged.
        result.putExtra("CD_MUNICIPIO", contact.getCD_MUNICIPIO());
        result.putExtra("NOMBRE_MUNICIPIO", contact.getNOMBRE_MUNICIPIO());
        result.putExtra("NOMBRE_DEPTO", contact.getNOMBRE_DEPTO());
        result.putExtra("CD_MUNICIPIO", contact.getCD_MUNICIPIO());
        setResult(RESULT_OK, result);
        finish();
    }

    // change status bar color
    private void whiteNotificationBar(View view) {
        // The light status bar flag and setStatusBarColor need API 23 or newer, so older devices
        // keep their default bar. The flag gives dark icons that stay visible on the white bar.
        if (Build.VERSION.SDK_INT >= 23) {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }
}
