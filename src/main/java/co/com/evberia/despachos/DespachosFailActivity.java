/*
 * Shows the dispatch runs of one branch and date that are still pending, and lets the user resend
 * them. Pending means rows in the local DETPLAN table not voided and not yet sent. The branch,
 * date and branch SQL filter live in static fields, seeded from Global on first use and changed by
 * the date picker or the branch search screen. Each change calls BuscarRodamientos, which clears
 * DataRod, and ProcesarRod refills it with rows whose route belongs to the branch before the
 * adapter is refreshed. Tapping a row queues background sends of the run and its tickets through
 * SoapEnviar, then removes the row from the list.
 */
package co.com.evberia.despachos;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.com.evberia.despachos.Adapters.DespachosBusAdapter;
import co.com.evberia.despachos.Adapters.DespachosData;
import co.com.evberia.despachos.Adapters.ItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

/**
 * Implements the adapter's selection listener, so row taps in the RecyclerView arrive at
 * OnDespachosSelected.
 */
public class DespachosFailActivity extends AppCompatActivity implements DespachosBusAdapter.OnDespachosSelectedListener {

    /**
     * Backing list handed to the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    final ArrayList<DespachosData> DataRod = new ArrayList<DespachosData>();
    EditText edFecha;
    EditText edSuc;
    EditText edDescSuc;
    /**
     * Index into DataRod of a run to refresh on return; -1 means none, and onStart only acts when
     * it is zero or more.
     */
    Integer PosRod;
    /**
     * These statics outlive the activity instance, so reopening the screen keeps the last branch,
     * date and filter; onCreate seeds them only while CD_SUCURSAL_ROD is null.
     */
    public static String CD_SUCURSAL_ORIG = null;
    public static String FECHA_ROD = null;
    /**
     * Holds the OR-joined "(A.CD_SUCURSAL = '...')" condition built by SucsGestion; onStart also
     * searches this text for a branch code.
     */
    public static String SUCS_GESTION_SQL = null;
    public static String CD_SUCURSAL_ROD = null;
    public static String DESC_SUCURSAL_ROD = null;
    private SearchView searchView;
    private DespachosBusAdapter adapter;
    private RecyclerView recyclerView;
    DataBaseManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_despachos_fail);

        getWindow().setFormat(PixelFormat.RGBX_8888);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setTitle("Despachos Offline");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Destino y/o Movil");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        PosRod = -1;

        edFecha = (EditText) findViewById(R.id.edDespFechaRod);
        edSuc = (EditText) findViewById(R.id.edSucRod);
        edDescSuc = (EditText) findViewById(R.id.edDescSucRod);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        adapter = new DespachosBusAdapter(DespachosFailActivity.this, DataRod, this);
        whiteNotificationBar(recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ItemDecoration(this, LinearLayoutManager.VERTICAL,36));
        recyclerView.setAdapter(adapter);

        manager = new DataBaseManager(this);


        // Seeds the statics only once. Later launches reuse earlier values, including a date the
        // user already picked.
        if (CD_SUCURSAL_ROD == null) {
            CD_SUCURSAL_ROD = Global.CD_SUCURSAL;
            DESC_SUCURSAL_ROD = Global.DESC_SUCURSAL;
            SUCS_GESTION_SQL = SucsGestion(Global.SUCS_GESTION);
            CD_SUCURSAL_ORIG = Global.CD_SUCURSAL;
            // Stored in yyyy-MM-dd, the same text form BuscarRodamientos compares against
            // DETPLAN.FECHA.
            FECHA_ROD = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd");
        }


        edSuc.setText(CD_SUCURSAL_ROD);
        edDescSuc.setText(DESC_SUCURSAL_ROD);
        edFecha.setText(FECHA_ROD);

        // The first load runs only when Global.CONECTIVIDAD is set. Otherwise the list stays empty
        // until the date or branch is changed.
        if (Global.CONECTIVIDAD != null) {
            BuscarRodamientos(FECHA_ROD, CD_SUCURSAL_ROD, SUCS_GESTION_SQL);
        }

        // Removing the key listener blocks typing, so the date can only come from the picker and
        // always has the yyyy-MM-dd shape.
        edFecha.setKeyListener(null);
        edFecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            DatePickerFragment newFragmentDate = DatePickerFragment.newInstance(new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based, so it gets +1 and both parts are
                        // padded to two digits; monthOfYear 2 and dayOfMonth 5 give "-03-05".
                        FECHA_ROD = year + "-" + String.format("%02d", (monthOfYear + 1)) + "-" + String.format("%02d", dayOfMonth);

                        Date d1 = Global.StringToDate("yyyy-MM-dd", Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd"));
                        // FECHA_ROD is already assigned at this point. A pick rejected below still
                        // changes the static field, but not the text field or the list.
                        Date d2 = Global.StringToDate("yyyy-MM-dd", FECHA_ROD);
                        long dias = (d2.getTime()-d1.getTime())/108000000;
                        // Picks that compute to a negative difference or one above 15 return
                        // early, leaving the shown date and rows unchanged.
                        if ((dias<0) || (dias>15)) {
                            return;
                        }

                        edFecha.setText(FECHA_ROD);
                        BuscarRodamientos(FECHA_ROD, CD_SUCURSAL_ROD, SUCS_GESTION_SQL);
                    }
                });
                newFragmentDate.show(getSupportFragmentManager(), "datePicker");
            }
        });

        edSuc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every "%" extra is passed to the branch search screen; its answer arrives in
                // launchSucs.
                Intent it = new Intent(DespachosFailActivity.this, BuscarSucursalesActivity.class);
                it.putExtra("CD_MUNICIPIO","%");
                it.putExtra("RECIBE_ENT_GUIA","%");
                it.putExtra("CD_SUCURSAL","%");
                launchSucs.launch(it);
            }
        });


    }

    @Override
    protected void onStart()
        {
        super.onStart();
        // Re-reads the run at PosRod from DETPLAN. If its CD_SUCURSAL is not "0" and occurs in
        // SUCS_GESTION_SQL, the seat counts, plate and internal number are copied into the item;
        // otherwise the item is dropped.
        if (PosRod>=0) {
            DespachosData AdapterRod = DataRod.get(PosRod);
            String sql = "SELECT * FROM DETPLAN WHERE (RODAMIENTO_NO = '" + AdapterRod.getRODAMIENTO_NO() + "');";
            Cursor tc = manager.executeRawSql(sql);
            if (tc.moveToFirst()) {
                String Suc = tc.getString(tc.getColumnIndex("CD_SUCURSAL"));
                Boolean OkSig = false;
                if (!Suc.equals("0")) {
                    // Plain substring search over the SQL condition text, not a parsed list of
                    // branch codes.
                    if (SUCS_GESTION_SQL.indexOf(Suc)>=0) OkSig = true;
                }
                if (OkSig) {
                    AdapterRod.setASIENTOS_VENDIDOS(tc.getInt(tc.getColumnIndex("ASIENTOS_VENDIDOS")));
                    AdapterRod.setNO_ASIENTOS(tc.getInt(tc.getColumnIndex("NO_ASIENTOS")));
                    AdapterRod.setPLACA(tc.getString(tc.getColumnIndex("PLACA")));
                    AdapterRod.setNO_INTERNO(tc.getString(tc.getColumnIndex("NO_INTERNO")));
                    DataRod.set(PosRod, AdapterRod);
                }
                else {
                    AdapterRod = DataRod.get(PosRod);
                    DataRod.remove(PosRod);
                }

                // Runs only when the run was found; a missing DETPLAN row leaves the list
                // untouched.
                adapter.notifyDataSetChanged();
            }
            tc.close();
        }
        }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs the query and appends a DespachosData for each row whose route belongs to CD_SUCURSAL.
     * It never clears DataRod, so callers must clear it first.
     */
    void ProcesarRod(String CD_SUCURSAL, String sql){
        Cursor tc = manager.executeRawSql(sql);
        boolean ok = tc.moveToFirst();
        while (ok) {
            // The key is branch, dash, route: CD_SUCURSAL "10" and NO_RUTA "7" give "10-7". A null
            // Global.RUTAS_IN_SUC means no row is kept.
            String RutaSuc = CD_SUCURSAL + "-" + tc.getString(tc.getColumnIndex("NO_RUTA"));
            Boolean OkRod = false;
            if (Global.RUTAS_IN_SUC != null) {
                if (Global.RUTAS_IN_SUC.contains(RutaSuc)) OkRod = true;
            }

            if (OkRod){
                Log.d("PEPE", tc.getString(tc.getColumnIndex("RODAMIENTO_NO")));
                Bitmap Logocia;
                byte[] imagearray = tc.getBlob(tc.getColumnIndex("LOGO"));
                // Rows whose company has no LOGO blob get the bundled logo_transp image.
                if (imagearray == null) {
                    Logocia = BitmapFactory.decodeResource(getResources(), R.drawable.logo_transp);
                }
                else {
                    Logocia = BitmapFactory.decodeByteArray(imagearray, 0, imagearray.length);
                }
                // Arguments are positional; the null and 0.0 values fill fields this query does
                // not select.
                DataRod.add(new DespachosData(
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
                        tc.getInt(tc.getColumnIndex("ASIENTOS_VENDIDOS")),
                        0.0, null,
                        tc.getString(tc.getColumnIndex("TIPO_FRECUENCIA")))
                );
            }
            ok = tc.moveToNext();
            }
        tc.close();
    }

    /**
     * When Global.MODO_AVION is "F" and airplane mode is on, only a toast is shown. The method
     * returns before clearing, so the previous rows stay visible.
     */
    void BuscarRodamientos(String FECHA, String CD_SUCURSAL, String SUCS_GESTION){

        if ((Global.MODO_AVION.equals("F")) && ((Global.isAirplaneModeOn(this)))) {
            Toast toast = Toast.makeText(this, "Deshabilite el modo avion", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        // Must run before ProcesarRod, which only appends.
        DataRod.clear();

        // Joins DETPLAN to VEHICULO by plate and to EMPRESA by company for CD_EMPRESA and LOGO. It
        // keeps unvoided, unsent runs whose previous branch and exact date text match, ordered by
        // HORA.
        String sql = "SELECT A.*, C.CD_EMPRESA, C.LOGO " +
                "FROM DETPLAN A, VEHICULO B, EMPRESA C " +
                "WHERE (A.PLACA = B.PLACA) AND (B.CD_EMPRESA = C.CD_EMPRESA) AND (A.ANULADA = 'F') AND (A.ENVIADO = 'F') AND" +
                " (A.CD_SUCURSAL_ANT = '" + CD_SUCURSAL + "')" +
                " AND (A.FECHA = '" + FECHA + "')" +
                " ORDER BY A.HORA;";
        ProcesarRod(CD_SUCURSAL, sql);


        // A single refresh after all rows are added, so the RecyclerView redraws once per search.
        adapter.notifyDataSetChanged();


    }

    @Override
    protected void onPause()
        {
        super.onPause();

        // When the pause comes from the screen going non-interactive, PosRod is reset so the next
        // onStart skips the DETPLAN refresh.
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        boolean isScreenOn = powerManager.isInteractive();

        if (!isScreenOn) {
            PosRod = -1;
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves exactly like the back button.
        this.onBackPressed();
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search box filters through the adapter's Filter on every keystroke and on submit.
        // Returning false leaves the SearchView's default handling in place.
        getMenuInflater().inflate(R.menu.activity_main_bucar_ruta, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_searchxx).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // filter recycler view when text is changed
                adapter.getFilter().filter(query);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }


    /**
     * Splits a dash-separated branch list into OR-joined SQL conditions; "3-8" gives
     * "(A.CD_SUCURSAL = '3') OR (A.CD_SUCURSAL = '8')". Null input returns null.
     */
    String SucsGestion(String SUCS){
        String sc = null;
        if (SUCS == null) return sc;

        String[] x = SUCS.split("-");
        for (int p=0; p<x.length; p++) {
            String opt = "(A.CD_SUCURSAL = '" + x[p] + "')";

            if (sc == null){
                sc = opt;
            }
            else{
                sc = sc + " OR " + opt;
            }
        }
        return sc;
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as the Activity
     * Result API requires.
     */
    ActivityResultLauncher<Intent> launchSucs = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Cancelled or data-less results change nothing.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            CD_SUCURSAL_ROD = data.getStringExtra("CD_SUCURSAL");
                            DESC_SUCURSAL_ROD = data.getStringExtra("DESC_SUCURSAL");
                            String x = data.getStringExtra("SUCS_GESTION");
                            SUCS_GESTION_SQL = SucsGestion(x);
                            CD_SUCURSAL_ORIG = CD_SUCURSAL_ROD;
                            // Re-reads the date from the text field so the reload uses the date
                            // the user sees.
                            FECHA_ROD = edFecha.getText().toString();
                            edSuc.setText(CD_SUCURSAL_ROD);
                            edDescSuc.setText(DESC_SUCURSAL_ROD);
                            BuscarRodamientos(FECHA_ROD, CD_SUCURSAL_ROD, SUCS_GESTION_SQL);
                        }
                    }
                }
            });

    /**
     * Looks up the company's PREFIJO through Global.getIdxCia and Global.Cia. It then queues a
     * forced send of the run ("T") followed by its tickets with "%" filters, each through its own
     * SoapEnviar with the 5-second transport.
     */
    @Override
    public void OnDespachosSelected(DespachosData despachos, int position) {
        String ForzarEnvio = "T";
        String CD_CIA = despachos.getCD_EMPRESA();
        Integer idx = Global.getIdxCia(CD_CIA);
        String PREFIJO = Global.Cia.get(idx).getPREFIJO();
        SoapEnviar WSEnviarRod = new SoapEnviar(this, manager, Global.httptransporttime5Second, null, null, null);
        WSEnviarRod.SendRodBackGround(despachos.getRODAMIENTO_NO(), despachos.getFECHA(), despachos.getFECHA(), PREFIJO, ForzarEnvio, true);

        SoapEnviar WSEnviarTiq = new SoapEnviar(this, manager, Global.httptransporttime5Second, null, null, null);
        WSEnviarTiq.SendTiqBackGround(despachos.getRODAMIENTO_NO(), despachos.getFECHA(), despachos.getFECHA(), 0.0,"%","%","%", true);

        Toast toast = Toast.makeText(this, "El Rodamiento " + despachos.getFECHA() + " debio ser enviado", Toast.LENGTH_LONG);
        toast.show();
        // The row is removed right away, without waiting for either background send to report a
        // result.
        despachos = DataRod.get(position);
        DataRod.remove(position);
        adapter.notifyDataSetChanged();

    }

    /**
     * On API 23 and later, sets the light-status-bar flag and a white status bar, so the status
     * icons are drawn dark.
     */
    private void whiteNotificationBar(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }

}
