/*
 * Lists every row of the PRODUCTOS table in a searchable list and returns the product the user
 * taps to the calling screen as an activity result. onCreate reads the table once through
 * DataBaseManager, turns each row into a ProductosData item and hands the list to
 * ProductosAdapter. The search view built in onCreateOptionsMenu only passes its text to the
 * adapter's filter, so typing never runs another query. When the adapter reports a tap,
 * OnProductosSelected packs the product code and description into the result and finishes.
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
import co.com.evberia.despachos.Adapters.ProductosAdapter;
import co.com.evberia.despachos.Adapters.ProductosData;

import java.util.ArrayList;

/**
 * Registers itself as the adapter's selection listener, so a tapped row calls back into
 * OnProductosSelected.
 */
public class BuscarProductosActivity extends AppCompatActivity implements ProductosAdapter.OnProductosSelectedListener {

    DataBaseManager manager;
    /**
     * Opened and closed inside onCreate only; after that the data lives in the adapter's list.
     */
    private Cursor tc;
    private RecyclerView recyclerView;
    private ProductosAdapter mAdapter;
    private SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar_productos);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Seleccione el producto");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Se deja estática la pantalla
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setTitle("Buscar Producto");

        manager = new DataBaseManager(this);

        // PrepareData Producto
        ArrayList<ProductosData> DataProductos = new ArrayList<>();
        String sql = "SELECT * FROM PRODUCTOS";
        tc = manager.executeRawSql(sql);
        // moveToFirst returns false on an empty table, so no rows are added and the list simply
        // starts empty.
        for (boolean ok = tc.moveToFirst(); ok; ok = tc.moveToNext()) {
            DataProductos.add(new ProductosData(R.drawable.crear_rod_menu, tc.getString(tc.getColumnIndex("CD_PRODUCTO")), tc.getString(tc.getColumnIndex("DESC_PRODUCTO"))));
        }
        // Closed once every row has been copied into DataProductos, so the adapter never touches
        // the cursor.
        tc.close();

        recyclerView = findViewById(R.id.recycler_view);
        // The activity is passed twice, first as the context and then as the listener that
        // receives the selection.
        mAdapter = new ProductosAdapter(this, DataProductos, this);

        whiteNotificationBar(recyclerView);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ItemDecoration(this, LinearLayoutManager.VERTICAL, 36));
        recyclerView.setAdapter(mAdapter);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main_bucar_ruta, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Kept in a field because onBackPressed reads it to decide whether to collapse the search
        // first.
        searchView =
                (SearchView) menu.findItem(R.id.action_searchxx).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter productos when user presses search
                mAdapter.getFilter().filter(query);
                // Returning false keeps the SearchView's own default handling; submit and live
                // typing filter in the same way.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // filter productos when text is changed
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
            // A back press while the search box is open only closes the search, and the next press
            // leaves the screen.
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the action bar's Up arrow through onBackPressed, so it also closes an open search
        // before leaving.
        onBackPressed();
        return true;
    }

    @Override
    public void OnProductosSelected(ProductosData producto) {

        // The caller reads the extras CD_PRODUCTO and DESC_PRODUCTO when it receives RESULT_OK.
        Intent result = new Intent();
        result.putExtra("CD_PRODUCTO", producto.getCD_PRODUCTO());
        result.putExtra("DESC_PRODUCTO", producto.getDESC_PRODUCTO());
        setResult(RESULT_OK, result);
        finish();

    }

    private void whiteNotificationBar(View view) {
        // The light status bar flag exists from Android M on; on older versions the status bar is
        // left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = view.getSystemUiVisibility();

            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            view.setSystemUiVisibility(flags);

            getWindow().setStatusBarColor(Color.WHITE);
        }
    }

}
