/*
 * Shows every country in the local PAISES table in a searchable list and returns the country the
 * user taps. onCreate runs a single query through DataBaseManager, copies each row into a
 * PaisesData object and gives the list to a PaisesAdapter in a RecyclerView. The SearchView in the
 * menu passes each query to the adapter's filter. The adapter reports a tap back through
 * OnPaisesSelected, which returns the country fields with RESULT_OK and finishes the activity.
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
import co.com.evberia.despachos.Adapters.PaisesAdapter;
import co.com.evberia.despachos.Adapters.PaisesData;

import java.util.ArrayList;

/**
 * Implements the adapter's selection callback, so this activity receives row taps and builds the
 * result intent.
 */
public class BuscarPaisesActivity extends AppCompatActivity implements PaisesAdapter.OnPaisesSelectedListener {

    private RecyclerView recyclerView;
    private PaisesAdapter mAdapter;
    DataBaseManager manager;
    private SearchView searchView;

    private Cursor tc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar_paises);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Seleccione el Pais");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Buscar Paises");

        manager = new DataBaseManager(this);
        Intent bundle = getIntent();
        bundle.getExtras();

        ArrayList<PaisesData> DataPaises = new ArrayList<PaisesData>();
        // No filter is applied: the whole table is loaded once, and narrowing happens afterwards
        // in the adapter's filter.
        String sql = "SELECT * FROM PAISES";
        tc = manager.executeRawSql(sql);
        // An empty table makes moveToFirst return false, so the list stays empty and the screen
        // shows no rows.
        for (boolean hasItem = tc.moveToFirst(); hasItem; hasItem = tc.moveToNext()) {
            // Each row keeps both the two-letter and three-letter codes. The result intent below
            // only sends ALFA2.
            DataPaises.add(new PaisesData(R.drawable.eye_yes,
                    tc.getString(tc.getColumnIndex("CD_PAIS")),
                    tc.getString(tc.getColumnIndex("NOMBRE_PAIS")),
                    tc.getString(tc.getColumnIndex("ALFA2")),
                    tc.getString(tc.getColumnIndex("ALFA3")))) ;
        }
        // The rows are already copied into PaisesData objects, so the cursor can be released
        // before the adapter is built.
        tc.close();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Passing this as the listener is what connects a row tap to OnPaisesSelected.
        mAdapter = new PaisesAdapter(this, DataPaises, this);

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
        getMenuInflater().inflate(R.menu.activity_main_bucar_ruta, menu);

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView =
                (SearchView) menu.findItem(R.id.action_searchxx).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        // The search field may then stretch across the whole action bar when it is expanded.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted
                mAdapter.getFilter().filter(query);
                // Returning false means the listener does not consume the event, so the SearchView
                // can still do its default handling.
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
        // searchView is assigned only in onCreateOptionsMenu, so this assumes the menu exists. The
        // first back press collapses an open search, and the next one closes the screen.
        if(!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up button reuses the back logic, so the search collapse rule applies to it too.
        onBackPressed();
        return true;
    }

    /**
     * On contact list item clicked from select listener
     */
    @Override
    public void OnPaisesSelected(PaisesData pais) {
        Intent result = new Intent();
        // The caller gets the code, the name and the two-letter code under these keys; ALFA3 is
        // not sent.
        result.putExtra("CD_PAIS", pais.getCD_PAIS());
        result.putExtra("NOMBRE_PAIS", pais.getNOMBRE_PAIS());
        result.putExtra("ALFA2", pais.getALFA2());
        setResult(RESULT_OK, result);
        finish();
    }

    // change status bar color
    private void whiteNotificationBar(View view) {
        // Both the light status bar flag and setStatusBarColor need API 23, so on older versions
        // the bar is left as it is.
        if (Build.VERSION.SDK_INT >= 23) {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }
}
