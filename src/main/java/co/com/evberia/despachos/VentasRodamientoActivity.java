/*
 * For one RODAMIENTO_NO taken from the launching Intent, lists each branch's ticket count and
 * takings as a searchable RecyclerView. onCreate runs a grouped SQL query over TIQUETES joined to
 * SUCS, turns each cursor row into a VentasSucsData and hands the list to VentasSucsAdapter. The
 * search view built in onCreateOptionsMenu sends every submitted or changed query to the adapter's
 * filter. Back and up navigation first close an open search view before leaving the screen.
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
import co.com.evberia.despachos.Adapters.VentasSucsAdapter;
import co.com.evberia.despachos.Adapters.VentasSucsData;

import java.util.ArrayList;
import java.util.List;

public class VentasRodamientoActivity extends
        AppCompatActivity implements VentasSucsAdapter.OnVentasSucsSelectedListener {

    DataBaseManager manager;
    /**
     * Stays null when the Intent carries no extras.
     */
    String RODAMIENTO_NO;

    private VentasSucsAdapter mAdapter;
    private RecyclerView recyclerView;

    private Cursor tc;

    private SearchView searchView;
    private List<VentasSucsData> DespachosList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ventas_rodamiento);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Detalle de Ventas");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setTitle("Ventas por Sucursal");

        manager = new DataBaseManager(this);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if(extras != null)
        {
            RODAMIENTO_NO = extras.getString("RODAMIENTO_NO");
        }

        //Obtiene las ventas por sucursal del rodamiento
        ArrayList<VentasSucsData> DataDespachos = new ArrayList<VentasSucsData>();

        // Counts tickets as passengers and sums VALOR per branch, using only tickets numbered
        // above 0; branches with no such tickets do not appear. For example, tickets of 2000, 3000
        // and 5000 at one branch give NO_PASAJEROS 3 and TOTAL 10000. String.valueOf turns a null
        // RODAMIENTO_NO into the text "null", and doubled quotes keep the value inside its
        // literal.
        String sql = "SELECT TIQUETES.CD_SUCURSAL, SUCS.DESC_SUCURSAL, COUNT(TIQUETES.NO_TIQUETE) AS NO_PASAJEROS, SUM(TIQUETES.VALOR) AS TOTAL\n" +
                        "  FROM TIQUETES, SUCS \n" +
                        "  WHERE (TIQUETES.CD_SUCURSAL = SUCS.CD_SUCURSAL) AND (TIQUETES.RODAMIENTO_NO = '" + String.valueOf(RODAMIENTO_NO).replace("'", "''") + "') AND (TIQUETES.NO_TIQUETE > 0)\n" +
                        "  GROUP BY TIQUETES.CD_SUCURSAL, SUCS.DESC_SUCURSAL";
        tc = manager.executeRawSql(sql);
        // moveToFirst returns false on an empty result, which leaves the list empty.
        boolean ok = tc.moveToFirst();

        while (ok){
            // Columns are looked up by the aliases in the query, and every row gets the same icon.
            DataDespachos.add(new VentasSucsData( R.drawable.ruta_urb, tc.getString(tc.getColumnIndex("CD_SUCURSAL")),tc.getString(tc.getColumnIndex("DESC_SUCURSAL")),  tc.getInt(tc.getColumnIndex("NO_PASAJEROS")), tc.getDouble(tc.getColumnIndex("TOTAL"))));
            ok = tc.moveToNext();
        }
        // The cursor is closed once its rows have been copied, so the adapter depends only on the
        // list.
        tc.close();

        recyclerView = findViewById(R.id.recycler_view);
        DespachosList = new ArrayList<>();
        mAdapter = new VentasSucsAdapter(this, DataDespachos, this);

        // Makes the status bar white with dark icons.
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

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_searchxx).getActionView();

        // Configure the search info and add any event listeners...
        searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
        // Removes the width cap so the search box can span the whole action bar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted
                mAdapter.getFilter().filter(query);
                // Returning false leaves the SearchView's default submit handling in place after
                // the filter runs.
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
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp(){
        // Sends the up arrow through the back logic, so it also closes an open search first.
        onBackPressed();
        return true;
    }

    @Override
    public void OnVentasSucSelected(VentasSucsData contact) {

    }

    private void whiteNotificationBar(View view) {
        // Light status-bar icons exist only from API 23. Older versions keep their default bar,
        // which avoids white icons on a white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }


}
