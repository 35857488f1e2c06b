/*
 * Lets the user pick one stored guide and hands it back to the screen that started this one.
 * onCreate reads three LIKE filters from the extras, asks the server to refresh the local guides,
 * queries REMESAS once and gives the rows to FindGuiaAdapter. After that the list lives only in
 * the adapter, and the search box narrows the adapter's rows without querying the database again.
 * A tapped row reaches OnFindGuiaSelected through the adapter's listener, which sets RESULT_OK and
 * finishes. Leaving by back or up ends with the default cancelled result.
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

import co.com.evberia.despachos.Adapters.FindGuiaAdapter;
import co.com.evberia.despachos.Adapters.FindGuiaData;
import co.com.evberia.despachos.Adapters.ItemDecoration;

import java.util.ArrayList;

/**
 * Lists the stored guides (REMESAS) of an origin branch, a destination branch and a guide number
 * ("%" means any), lets the user filter them, and returns the chosen one as the Parcelable "GUIA".
 */
public class BuscarGuiasActivity extends AppCompatActivity implements FindGuiaAdapter.OnFindGuiaSelectedListener {

    private RecyclerView recyclerView;
    private FindGuiaAdapter mAdapter;
    DataBaseManager manager;
    private SearchView searchView;
    /**
     * These three fields are SQL LIKE patterns for the query below. "%" matches any value, so a
     * filter left out of the extras does not restrict the list.
     */
    String CD_SUCURSAL = "%";
    String CD_SUCURSAL_DEST = "%";
    String NO_REMESA = "%";
    /**
     * Cursor over the REMESAS query; it is opened and closed within onCreate.
     */
    private Cursor tc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar_guias);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Seleccione la Guia");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Keeps the screen in portrait whatever the device's rotation.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Buscar Guias");

        manager = new DataBaseManager(this);
        Intent bundle = getIntent();
        Bundle bd = bundle.getExtras();
        if (bd != null) {
            // getString with a default returns "%" both when the key is missing and when it maps
            // to null, so each filter is always a usable pattern.
            CD_SUCURSAL = bd.getString("CD_SUCURSAL", "%");
            CD_SUCURSAL_DEST = bd.getString("CD_SUCURSAL_DEST", "%");
            NO_REMESA = bd.getString("NO_REMESA", "%");
        }

        // REMESAS holds only the guides made on this device: online or dual, the guides of these
        // filters are first downloaded (ev 114), of any date and state, as the list shows them.
        SoapEnviar WSGuias = new SoapEnviar(this, manager, Global.httptransporttime5Second, null, null, null);
        WSGuias.GetGuia(NO_REMESA, CD_SUCURSAL, CD_SUCURSAL_DEST, "%", "%", "%", true);

        ArrayList<FindGuiaData> DataGuias = new ArrayList<FindGuiaData>();
        // Each filter is matched with LIKE, so a caller may pass exact codes or its own wildcards.
        // For example, CD_SUCURSAL "05" with the other two left at "%" lists every guide of origin
        // branch 05, sorted by NO_REMESA.
        String sql = "SELECT A.* FROM REMESAS A" +
                " WHERE ((A.CD_SUCURSAL LIKE ?) AND (A.CD_SUCURSAL_DEST LIKE ?) AND (A.NO_REMESA LIKE ?))" +
                " ORDER BY A.NO_REMESA";
        tc = manager.executeRawSql(sql, new String[]{CD_SUCURSAL, CD_SUCURSAL_DEST, NO_REMESA});
        // moveToFirst returns false on an empty result, so finding no guides leaves an empty list
        // rather than raising an error.
        for (boolean hasItem = tc.moveToFirst(); hasItem; hasItem = tc.moveToNext()) {
            // Every row gets the same icon. The named columns must exist in REMESAS, because
            // getColumnIndex returns -1 for a missing column and the read then fails.
            DataGuias.add(new FindGuiaData(R.drawable.ic_menu_gallery,
                    tc.getString(tc.getColumnIndex("NO_REMESA")),
                    tc.getString(tc.getColumnIndex("FECHA")),
                    tc.getString(tc.getColumnIndex("CD_SUCURSAL")),
                    tc.getString(tc.getColumnIndex("CD_ORIGEN")),
                    tc.getString(tc.getColumnIndex("ORIGEN")),
                    tc.getString(tc.getColumnIndex("CD_DESTINO")),
                    tc.getString(tc.getColumnIndex("DESTINO")),
                    tc.getDouble(tc.getColumnIndex("NIT_DESTINATARIO")),
                    tc.getString(tc.getColumnIndex("NOMBRE_DESTINATARIO")),
                    tc.getString(tc.getColumnIndex("DIRECCION_DESTINATARIO")),
                    tc.getString(tc.getColumnIndex("TELEFONOS_DESTINATARIO")),
                    tc.getDouble(tc.getColumnIndex("NETO"))));
        }
        // All values have already been copied into DataGuias, so the cursor can be closed before
        // the adapter exists.
        tc.close();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Passing this as the listener is what routes a tapped row to OnFindGuiaSelected.
        mAdapter = new FindGuiaAdapter(this, DataGuias, this);

        whiteNotificationBar(recyclerView);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ItemDecoration(this, DividerItemDecoration.VERTICAL, 36));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Sets up the search view that filters the list
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search view comes from the item action_searchxx of this menu, and onBackPressed
        // reads the searchView field set here.
        getMenuInflater().inflate(R.menu.activity_main_bucar_ruta, menu);

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView =
                (SearchView) menu.findItem(R.id.action_searchxx).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        // Lets the expanded search view take the full width of the action bar.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted
                mAdapter.getFilter().filter(query);
                // Returning false leaves SearchView to do its own default handling of the submit
                // as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // filter recycler view when text is changed
                mAdapter.getFilter().filter(query);
                // Every keystroke refilters the same adapter, so the list follows the text as it
                // is typed.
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
        // A first back press only collapses an open search; the next one leaves the screen with no
        // result set.
        if(!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow takes the same path as back, including collapsing an open search first.
        onBackPressed();
        return true;
    }

    /**
     * On guide clicked from select listener
     */
    @Override
    public void OnFindGuiaSelected(FindGuiaData guia) {
        // PlanillaCargaActivity reads the whole guide back as the Parcelable "GUIA".
        Intent result = new Intent();
        result.putExtra("GUIA", guia);
        // The caller's result handler receives RESULT_OK together with the guide under "GUIA" once
        // finish returns control to it.
        setResult(RESULT_OK, result);
        finish();
    }

    // change status bar color
    private void whiteNotificationBar(View view) {
        // The light status bar flag and setStatusBarColor exist only from API 23, so older
        // versions keep the themed bar. The flag darkens the status bar icons so they stay visible
        // on the white bar.
        if (Build.VERSION.SDK_INT >= 23) {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }
}
