/*
 * Lists one day's dispatches for a branch and lets the user reverse one of them. onCreate reads
 * the route numbers in INTERMED for the branch, then the DETPLAN dispatches whose previous branch
 * and date match. It keeps only those on a listed route, adds each one's ticket total and
 * passenger count from TIQUETES, and gives the list to a searchable RecyclerView adapter. Picking
 * an item calls OnDespachosSelected through that adapter, which rewrites the DETPLAN row, logs the
 * change, sends it to the web service when connectivity allows, and returns the dispatch number to
 * the caller. Every SQL value goes through sqlLiteral.
 */
package co.com.evberia.despachos;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.com.evberia.despachos.Adapters.DespachosData;
import co.com.evberia.despachos.Adapters.DespachosSearchAdapter;
import co.com.evberia.despachos.Adapters.ItemDecoration;

import java.util.ArrayList;

public class ReversarDespachoActivity extends AppCompatActivity implements DespachosSearchAdapter.OnDespachosSelectedListener {

    DataBaseManager manager;
    /**
     * Date and branch that drive the listing query, taken from the launching intent or defaulted
     * to today and the global branch.
     */
    String FECHA;
    String CD_SUCURSAL;

    private RecyclerView recyclerView;
    private DespachosSearchAdapter mAdapter;
    private SearchView searchView;

    /**
     * Cursor field reused by both queries in onCreate; each use is closed before the next
     * assignment.
     */
    private Cursor tc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reversar_despacho);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Resumen de Despachos");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Portrait is fixed, so a rotation never recreates the activity and reruns the queries in
        // onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setTitle("Buscar Despachos");
        manager = new DataBaseManager(this);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // When extras exist but a key is missing, getString gives null, and sqlLiteral turns that
        // into the literal 'null', so the query matches no rows.
        if (extras != null) {
            FECHA = extras.getString("FECHA");
            CD_SUCURSAL = extras.getString("CD_SUCURSAL");
        } else {
            // Default date is today in yyyy-MM-dd, the same form that is compared against
            // DETPLAN.FECHA below.
            FECHA = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd");
            CD_SUCURSAL = Global.CD_SUCURSAL;
        }
        String sql;
        ArrayList<String> Rutas = new ArrayList<>();

        // Route numbers present in INTERMED for this branch act as a whitelist. An empty result
        // leaves Rutas empty, so every dispatch is filtered out and the list shows nothing.
        sql = "SELECT DISTINCT NO_RUTA FROM INTERMED A WHERE (CD_SUCURSAL = " + sqlLiteral(CD_SUCURSAL) + ")";
        tc = manager.executeRawSql(sql);
        for (boolean ok = tc.moveToFirst(); ok; ok = tc.moveToNext()) {
            Rutas.add(tc.getString(tc.getColumnIndex("NO_RUTA")));
        }

        tc.close();

        ArrayList<DespachosData> DataDespachos = new ArrayList<DespachosData>();

        // Dispatches whose previous branch is this branch on the chosen date, joined through the
        // vehicle plate to its company for the logo, ordered by date then time.
        sql = "SELECT DISTINCT DETPLAN.RODAMIENTO_NO, DETPLAN.NO_RUTA, DETPLAN.HORA, DETPLAN.FECHA, " +
                "            DETPLAN.PLACA, DETPLAN.NO_INTERNO, DETPLAN.SERVICIO, DETPLAN.CD_ORIGEN, DETPLAN.CIUDAD_ORIGEN, " +
                "            DETPLAN.CD_DESTINO, DETPLAN.CIUDAD_DESTINO, DETPLAN.NO_ASIENTOS, DETPLAN.HORA, DETPLAN.CD_SUCURSAL, " +
                "           DETPLAN.CD_SUCURSAL_ANT, DETPLAN.ID_CONDUCTOR, DETPLAN.TIPO_FRECUENCIA, EMPRESA.CD_EMPRESA, " +
                "           EMPRESA.LOGO\n " +
                " FROM DETPLAN, VEHICULO, EMPRESA\n " +
                " WHERE (DETPLAN.PLACA = VEHICULO.PLACA) AND " +
                "         (VEHICULO.CD_EMPRESA = EMPRESA.CD_EMPRESA) AND " +
                "         (DETPLAN.CD_SUCURSAL_ANT = " + sqlLiteral(CD_SUCURSAL) + ") AND " +
                "        (DETPLAN.FECHA = " + sqlLiteral(FECHA) + ") ORDER BY DETPLAN.FECHA, DETPLAN.HORA";


        tc = manager.executeRawSql(sql);

        for (boolean ok = tc.moveToFirst(); ok; ok = tc.moveToNext()) {
            // Totals start at zero so a dispatch keeps 0 and 0 when the ticket query yields no
            // row.
            Double TOTAL = (double) 0;
            Integer PASAJEROS = 0;
            Boolean ViewOk = false;
            // Linear search of the route whitelist. For example, NO_RUTA "12" is shown only if
            // INTERMED listed "12" for this branch.
            if (Rutas.indexOf(tc.getString(tc.getColumnIndex("NO_RUTA"))) >= 0) {
                ViewOk = true;
            }

            if (ViewOk) {
                // Sums and counts only rows of TIPO 'T' with a positive VALOR for this dispatch
                // number, so zero-value or negative tickets do not add to the total or the
                // passenger count.
                String sql1 = "SELECT SUM(VALOR) AS TOTAL, COUNT(NO_TIQUETE) AS PASAJEROS  FROM TIQUETES\n " +
                        " WHERE (RODAMIENTO_NO =" + sqlLiteral(tc.getString(tc.getColumnIndex("RODAMIENTO_NO"))) +
                        ") AND        (TIPO = 'T') AND        (VALOR > 0)";
                Cursor tcTiq = manager.executeRawSql(sql1);
                if (tcTiq.moveToFirst()) {
                    TOTAL = tcTiq.getDouble(tcTiq.getColumnIndex("TOTAL"));
                    PASAJEROS = tcTiq.getInt(tcTiq.getColumnIndex("PASAJEROS"));
                }
                tcTiq.close();


                Bitmap Logocia;
                byte[] imagearray = tc.getBlob(tc.getColumnIndex("LOGO"));
                // A company without a stored logo blob falls back to the bundled transparent logo
                // drawable.
                if (imagearray == null) {
                    Logocia = BitmapFactory.decodeResource(getResources(), R.drawable.logo_transp);
                } else {
                    Logocia = BitmapFactory.decodeByteArray(imagearray, 0, imagearray.length);
                }

                // Fields not loaded here are passed as null, and TOTAL and PASAJEROS come from the
                // ticket query above.
                DataDespachos.add(new DespachosData(
                        Logocia,
                        tc.getString(tc.getColumnIndex("FECHA")),
                        tc.getString(tc.getColumnIndex("HORA")),
                        tc.getInt(tc.getColumnIndex("CD_ORIGEN")),
                        tc.getString(tc.getColumnIndex("CIUDAD_ORIGEN")),
                        tc.getInt(tc.getColumnIndex("CD_DESTINO")),
                        tc.getString(tc.getColumnIndex("CIUDAD_DESTINO")),
                        tc.getString(tc.getColumnIndex("NO_RUTA")),
                        null,
                        tc.getString(tc.getColumnIndex("RODAMIENTO_NO")),
                        tc.getString(tc.getColumnIndex("SERVICIO")),
                        tc.getString(tc.getColumnIndex("PLACA")),
                        tc.getString(tc.getColumnIndex("NO_INTERNO")),
                        tc.getString(tc.getColumnIndex("CD_EMPRESA")),
                        tc.getString(tc.getColumnIndex("CD_SUCURSAL")),
                        tc.getString(tc.getColumnIndex("CD_SUCURSAL_ANT")),
                        null,
                        tc.getDouble(tc.getColumnIndex("ID_CONDUCTOR")),
                        tc.getInt(tc.getColumnIndex("NO_ASIENTOS")),
                        PASAJEROS,
                        TOTAL,
                        null,
                        tc.getString(tc.getColumnIndex("TIPO_FRECUENCIA"))
                ));

            }
        }
        tc.close();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mAdapter = new DespachosSearchAdapter(this, DataDespachos, this);
        // Status bar styling is applied once the view exists.
        whiteNotificationBar(recyclerView);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Decoration is added before the adapter is set, so the first layout already draws it.
        recyclerView.addItemDecoration(new ItemDecoration(this, 1, 36));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Wires the toolbar search box to the adapter's filter. searchView is assigned only here,
        // and onBackPressed reads it.
        getMenuInflater().inflate(R.menu.activity_main_bucar_ruta, menu);

        SearchManager searchManager = (SearchManager)
                getSystemService(Context.SEARCH_SERVICE);
        searchView =
                (SearchView) menu.findItem(R.id.action_searchxx).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        // Lifting the width cap lets the expanded search box span the whole toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted
                mAdapter.getFilter().filter(query);
                // Returning false leaves SearchView's default submit handling in place after the
                // list is filtered.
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
        // An open search box is collapsed first, so one Back press closes the search and a second
        // leaves the screen.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar Up arrow reuses the Back handling, including collapsing the search box.
        onBackPressed();
        return true;
    }

    @Override
    public void OnDespachosSelected(DespachosData despacho, int position) {
        // One timestamp is shared by HORA_CONTROL, the log entry and the web service call, so all
        // three record the same moment.
        String Hora = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        String RODAMIENTO_NO = despacho.getRODAMIENTO_NO();
        String RUTA_NO = despacho.getNO_RUTA();

        // Previous branch for the reversed dispatch is computed from its route and the current
        // branch. A null answer is stored as "0" so the update and the remote call always get a
        // value.
        String CD_SUCURSAL_ANT = manager.SiguienteSucursal(RUTA_NO, Global.CD_SUCURSAL, false);

        if (CD_SUCURSAL_ANT == null) {
            CD_SUCURSAL_ANT = "0";
        }

        // Puts the dispatch back at the current branch, sets its previous branch to the computed
        // one, resets ESTADO_LINEA to 'N' and stamps HORA_CONTROL. Only the row with this
        // RODAMIENTO_NO changes.
        String SqlRod = "UPDATE DETPLAN " +
                "  SET CD_SUCURSAL      = " + sqlLiteral(Global.CD_SUCURSAL) + ", " +
                "     CD_SUCURSAL_ANT  = " + sqlLiteral(CD_SUCURSAL_ANT) + ", " +

                "     ESTADO_LINEA     = 'N', " +
                "     HORA_CONTROL     = " + sqlLiteral(Hora) + " " +
                " WHERE (RODAMIENTO_NO = " + sqlLiteral(RODAMIENTO_NO) + ");";

        manager.Sql(SqlRod);
        String OBS = "Reversion Despacho " + RODAMIENTO_NO;
        manager.InsertarLogs(OBS, Hora, Global.CD_USUARIO, Global.NO_APERTURA, Global.CD_SUCURSAL);
        Toast toast = Toast.makeText(this, "Rodamiento Reversado", Toast.LENGTH_LONG);
        toast.show();

        // The local update and log happen in every connectivity mode, but the remote reversal is
        // sent only in dual or online mode.
        if (Global.CONECTIVIDAD.equals(Global.CON_DUAL) || Global.CONECTIVIDAD.equals(Global.CON_ON)) {
            SoapEnviar WSRevRod = new SoapEnviar(this, manager, Global.httptransporttime5Second, null, null, null);
            WSRevRod.SendReversarRodBackGround(RODAMIENTO_NO, Global.CD_SUCURSAL, CD_SUCURSAL_ANT, Hora);
        }

        // The caller receives the reversed dispatch number under RODAMIENTO_NO with RESULT_OK, and
        // the screen closes.
        Intent result = new Intent();
        result.putExtra("RODAMIENTO_NO", RODAMIENTO_NO);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * Quotes any value for SQL. String.valueOf turns null into "null", and embedded quotes are
     * doubled, so O'Hara becomes 'O''Hara'.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * On API 23 and later, sets a white status bar with dark icons. Older versions keep the
     * default bar.
     */
    private void whiteNotificationBar(View view) {
        if (Build.VERSION.SDK_INT >= 23) {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }
}
