/*
 * Lists ticket sales joined with their trip plan so the user can pick a passenger and destination,
 * and returns that sale to the caller. onCreate reads optional filters from the intent extras,
 * fills any missing one with a match-all default and builds one grouped SQL query over DETPLAN and
 * TIQUETES. Each result row becomes a PasajerosData shown through a PasajerosAdapter, and the
 * menu's SearchView sends typed text to the adapter's filter. A tapped row comes back through
 * OnPasajerosSelected, which copies its fields into single extras and also adds the whole object
 * as a Parcelable, then finishes with RESULT_OK.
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
import co.com.evberia.despachos.Adapters.PasajerosAdapter;
import co.com.evberia.despachos.Adapters.PasajerosData;

import java.util.ArrayList;

/**
 * The activity is its own selection listener for the adapter, so row taps end in
 * OnPasajerosSelected.
 */
public class BuscarPasajerosActivity extends AppCompatActivity implements PasajerosAdapter.OnPasajerosSelectedListener {

    private RecyclerView recyclerView;
    private PasajerosAdapter mAdapter;
    DataBaseManager manager;
    /**
     * These filter fields hold the raw extras; after onCreate's defaults none of them is null.
     */
    String TIPO;
    private SearchView searchView;
    String RODAMIENTO_NO;
    String FECHA;

    String CD_SUCURSAL;
    String ENVIADO;

    String ANULADO;

    private Cursor tc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar_pasajeros);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Destino y/o Pasajero");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Buscar Tiquetes");

        manager = new DataBaseManager(this);
        Intent bundle = getIntent();
        Bundle bd = bundle.getExtras();

        // TIPO is set before the extras are read because it is only overwritten when a bundle
        // exists. The null check below covers a bundle that lacks the key.
        TIPO = "%";
        if (bd != null) {
            RODAMIENTO_NO = bd.getString("RODAMIENTO_NO");
            FECHA= bd.getString("FECHA");
            CD_SUCURSAL = bd.getString("CD_SUCURSAL");
            ENVIADO = bd.getString("ENVIADO");
            ANULADO = bd.getString("ANULADO");
            TIPO = bd.getString("TIPO");
        }
        // "%" is the LIKE wildcard, so a missing filter matches every value in that column. A
        // missing FECHA becomes "", and any text date compares >= '' in SQLite, so no lower date
        // bound applies.
        if (RODAMIENTO_NO == null) RODAMIENTO_NO = "%";
        if (FECHA == null) FECHA = "";
        if (CD_SUCURSAL == null) CD_SUCURSAL = "%";
        if (ENVIADO == null) ENVIADO = "%";
        if (ANULADO == null) ANULADO = "%";
        if (TIPO == null) TIPO = "%";
        String COND_TIPO = "";
        // TIPO is compared with '=' and not LIKE, so the "%" default cannot act as a wildcard
        // here. Instead it expands to an explicit list of the types T, M and S, and any other
        // value must match exactly.
        if (TIPO.equals("%")) {
            COND_TIPO = "((TIQUETES.TIPO = 'T') OR (TIQUETES.TIPO = 'M') OR (TIQUETES.TIPO = 'S'))";
        } else {
            COND_TIPO = "(TIQUETES.TIPO = '" + escapeSql(TIPO) + "')";
        }
        ArrayList<PasajerosData> DataPasajeros = new ArrayList<PasajerosData>();
        // The query keeps only tickets whose number is above zero. It groups by every
        // non-aggregated column, so TOTAL and CANTIDAD add up the TIQUETES rows that agree on all
        // of them. For example, two such rows worth 20000 and 15000 give TOTAL 35000 and CANTIDAD
        // 2.
        String sql = "SELECT DETPLAN.RODAMIENTO_NO, DETPLAN.NO_RUTA, DETPLAN.FECHA, DETPLAN.PLACA, DETPLAN.NO_INTERNO," +
                "             TIQUETES.CD_SUCURSAL_ORIG, TIQUETES.CD_SUCURSAL, TIQUETES.DESTINO," +
                "             DETPLAN.HORA, TIQUETES.PREFIJO, TIQUETES.NO_TIQUETE, TIQUETES.CD_PUNTO," +
                "             TIQUETES.ID, TIQUETES.BENEFICIARIO, TIQUETES.TELEFONOS, TIQUETES.EMAIL," +
                "             TIQUETES.CD_USUARIO, TIQUETES.TIPO, TIQUETES.HORA_VENTA, SUM(TIQUETES.VALOR) AS TOTAL," +
                "             COUNT(TIQUETES.NO_TIQUETE) AS CANTIDAD\n" +
                "  FROM DETPLAN, TIQUETES\n" +
                "  WHERE (DETPLAN.RODAMIENTO_NO = TIQUETES.RODAMIENTO_NO) AND " +
                "         (DETPLAN.RODAMIENTO_NO LIKE '" + escapeSql(RODAMIENTO_NO) + "') AND " +
                "         (DETPLAN.FECHA >= '" + escapeSql(FECHA) + "') AND " +
                "         (TIQUETES.CD_SUCURSAL_ORIG LIKE '" + escapeSql(CD_SUCURSAL) + "') AND " +
                "         (TIQUETES.ANULADO LIKE '" + escapeSql(ANULADO) + "') AND " +
                "         (TIQUETES.NO_TIQUETE > 0) AND " +
                "         " + COND_TIPO + " AND " +
                "         (TIQUETES.ENVIADO LIKE '" + escapeSql(ENVIADO) + "')\n" +
                "  GROUP BY DETPLAN.RODAMIENTO_NO, DETPLAN.NO_RUTA, DETPLAN.FECHA, DETPLAN.PLACA, DETPLAN.NO_INTERNO," +
                "            TIQUETES.CD_SUCURSAL_ORIG, TIQUETES.CD_SUCURSAL, TIQUETES.DESTINO, DETPLAN.HORA, TIQUETES.PREFIJO," +
                "            TIQUETES.NO_TIQUETE, TIQUETES.CD_PUNTO, TIQUETES.ID, TIQUETES.BENEFICIARIO, TIQUETES.TELEFONOS, TIQUETES.EMAIL," +
                "            TIQUETES.CD_USUARIO, TIQUETES.TIPO, TIQUETES.HORA_VENTA";
        tc = manager.executeRawSql(sql);
        // With no matching sales, moveToFirst returns false and the list stays empty.
        for (boolean hasItem = tc.moveToFirst(); hasItem; hasItem = tc.moveToNext()) {
            String CD_SUCURSAL_ORIGEN = tc.getString(tc.getColumnIndex("CD_SUCURSAL_ORIG"));
            String CD_SUCURSAL_VENTA = tc.getString(tc.getColumnIndex("CD_SUCURSAL"));
            String RODAMIENTO_N = tc.getString(tc.getColumnIndex("RODAMIENTO_NO"));
            String PLACA_N = tc.getString(tc.getColumnIndex("PLACA"));
            String NO_INTERNO_N = tc.getString(tc.getColumnIndex("NO_INTERNO"));
            String NO_RUTA = tc.getString(tc.getColumnIndex("NO_RUTA"));
            Integer CD_DESTINO = tc.getInt(tc.getColumnIndex("CD_PUNTO"));
            String CIUDAD_DESTINO = tc.getString(tc.getColumnIndex("DESTINO"));
            // This FECHA and the TIPO below are loop locals that hide the fields of the same name,
            // so the fields keep the filter values.
            String FECHA = tc.getString(tc.getColumnIndex("FECHA"));
            String HORA = tc.getString(tc.getColumnIndex("HORA"));
            String PREFIJO = tc.getString(tc.getColumnIndex("PREFIJO"));
            Double NO_TIQUETE = tc.getDouble(tc.getColumnIndex("NO_TIQUETE"));
            // ID is read as a double and printed with no decimals, so a stored 1234567890.0
            // becomes "1234567890"; a fractional value would be rounded.
            String ID_PASAJERO =String.format("%.0f", tc.getDouble(tc.getColumnIndex("ID")));
            String NOMBRE_PASAJERO = tc.getString(tc.getColumnIndex("BENEFICIARIO"));
            String CELULAR_PASAJERO = tc.getString(tc.getColumnIndex("TELEFONOS"));
            String EMAIL_PASAJERO = tc.getString(tc.getColumnIndex("EMAIL"));
            Double VALOR_TOTAL = tc.getDouble(tc.getColumnIndex("TOTAL"));
            Integer CANTIDAD = tc.getInt(tc.getColumnIndex("CANTIDAD"));
            String CD_USUARIO = tc.getString(tc.getColumnIndex("CD_USUARIO"));
            String TIPO = tc.getString(tc.getColumnIndex("TIPO"));
            String HORA_VENTA = tc.getString(tc.getColumnIndex("HORA_VENTA"));
            // Every row is built with both flags false, whatever the ENVIADO and ANULADO filters
            // were.
            Boolean Enviado = false;
            Boolean Anulado = false;

            DataPasajeros.add(new PasajerosData(R.drawable.eye_yes,
                    CD_SUCURSAL_ORIGEN,
                    CD_SUCURSAL_VENTA,
                    RODAMIENTO_N,
                    PLACA_N,
                    NO_INTERNO_N,
                    NO_RUTA,
                    CD_DESTINO,
                    CIUDAD_DESTINO,
                    FECHA,
                    HORA,
                    PREFIJO,
                    NO_TIQUETE,
                    ID_PASAJERO,
                    NOMBRE_PASAJERO,
                    CELULAR_PASAJERO,
                    EMAIL_PASAJERO,
                    VALOR_TOTAL,
                    CANTIDAD,
                    CD_USUARIO,
                    TIPO,
                    HORA_VENTA,
                    null,
                    Enviado,
                    Anulado));


        }
        // The cursor is closed once all rows are copied into the list that the adapter keeps.
        tc.close();
        recyclerView = findViewById(R.id.recycler_view);
        Boolean SinRodamiento = false;
        // The listener argument is this activity; the boolean is passed on to the adapter
        // unchanged.
        mAdapter = new PasajerosAdapter(this, DataPasajeros, this, SinRodamiento);

        whiteNotificationBar(recyclerView);
        Context context = getApplicationContext();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ItemDecoration(this, DividerItemDecoration.VERTICAL, 36));
        recyclerView.setAdapter(mAdapter);
    }

    // Doubles single quotes so a value cannot break out of its SQL literal
    private static String escapeSql(String value) {
        // For example, a value of D'Luis becomes D''Luis inside the quoted literal. A null
        // argument would turn into the text "null", but the defaults above make sure each filter
        // has a value.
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
        // The expanded search field may then take the full width of the action bar.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted
                mAdapter.getFilter().filter(query);
                // The filter runs on each submit and each keystroke. Returning false lets the
                // SearchView go on with its default handling.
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
        // searchView only exists after onCreateOptionsMenu has run. While the search is open, back
        // collapses it and stays on the screen.
        if(!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes through onBackPressed, so an open search is collapsed before the
        // activity finishes.
        onBackPressed();
        return true;
    }

    /**
     * On contact list item clicked from select listener
     */
    @Override
    public void OnPasajerosSelected(PasajerosData psg) {
        Intent result = new Intent();
        // CD_SUCURSAL carries the origin branch, and the branch where the ticket was sold goes
        // under the separate key CD_SUCURSAL_VTA.
        result.putExtra("CD_SUCURSAL", psg.getCD_SUCURSAL_ORIG());
        result.putExtra("CD_SUCURSAL_VTA", psg.getCD_SUCURSAL_VTA());
        result.putExtra("RODAMIENTO_NO", psg.getRODAMIENTO_NO());
        result.putExtra("FECHA",psg.getFECHA());
        result.putExtra("HORA",psg.getHORA());
        result.putExtra("PLACA",psg.getPLACA());
        result.putExtra("NO_INTERNO",psg.getNO_INTERNO());
        result.putExtra("NO_RUTA",psg.getNO_RUTA());
        result.putExtra("PREFIJO",psg.getPREFIJO());
        // The ticket number goes back as text from Double.toString, so ticket 1523 is sent as
        // "1523.0".
        String tiquete = Double.valueOf(psg.getNO_TIQUETE()).toString();
        result.putExtra("NO_TIQUETE", tiquete);
        result.putExtra("CD_PUNTO", psg.getCD_DESTINO());
        result.putExtra("DESTINO", psg.getCIUDAD_DESTINO());
        result.putExtra("ID_PASAJERO", psg.getID_PASAJERO());
        result.putExtra("NOMBRE_PASAJERO",psg.getNOMBRE_PASAJERO());
        result.putExtra("VALOR_TOTAL",psg.getVALOR_TOTAL());
        result.putExtra("CANTIDAD",psg.getCANTIDAD());
        result.putExtra("TIPO",psg.getTIPO());
        // The complete PasajerosData is also nested as a Parcelable under key "psg" in a Bundle
        // stored as "BUNDLE", so the caller can read fields that have no extra of their own.
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("psg", psg);
        result.putExtra("BUNDLE",mBundle);
        setResult(RESULT_OK, result);
        finish();
    }

    // change status bar color
    private void whiteNotificationBar(View view) {
        // The light status bar flag and setStatusBarColor need API 23; below that the status bar
        // keeps its default look.
        if (Build.VERSION.SDK_INT >= 23) {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }
}
