/*
 * Shows the dispatches (rodamientos) for one date and a set of managed branches, and lets the user
 * pick a date, change branch, filter the list and open a dispatch's passengers. The date, branch
 * and branch-filter SQL live in static fields, so they are set only on the first creation in a
 * process and carry over to later instances. BuscarRodamientos clears the shared list, may first
 * sync from a web service when connectivity is online or dual, then reloads from the local DETPLAN
 * table through ProcesarRod. Picking a row records its position, and onStart later re-reads that
 * one row and updates or drops it.
 */
package co.com.evberia.despachos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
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
import co.com.evberia.despachos.Despacho.SoapTraerRodamientos;

import java.util.ArrayList;
import java.util.Objects;

public class AjustarDespachoActivity extends AppCompatActivity implements DespachosBusAdapter.OnDespachosSelectedListener   {
    DataBaseManager manager;
    /**
     * Index into DataRod of the row opened in OnDespachosSelected; -1 means onStart has nothing to
     * refresh.
     */
    Integer PosRod;
    private DespachosBusAdapter adapter;
    private SearchView searchView;
    private RecyclerView recyclerView;
    EditText edFecha;
    EditText edSuc;
    EditText edDescSuc;
    /**
     * SQL fragment of OR-ed branch conditions built by SucsGestion; it is pasted into both DETPLAN
     * queries and also searched as text in onStart.
     */
    public static String SUCS_GESTION_SQL = null;


    /**
     * Same list instance the adapter was given, so code changes it in place and then calls
     * notifyDataSetChanged rather than handing over a new list.
     */
    final ArrayList<DespachosData> DataRod =new ArrayList<DespachosData>();

    /**
     * Set to the chosen branch at first start and on each branch pick.
     */
    public static String CD_SUCURSAL_ORIG = null;

    public static String CD_SUCURSAL_ROD = null;
    public static String DESC_SUCURSAL_ROD = null;
    public static String FECHA_ROD = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ajustar_despacho);
        // Sets the window to a 32-bit pixel format before any drawing.
        getWindow().setFormat(PixelFormat.RGBX_8888);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // deshabilitar screen rotation activity
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Ajustar Despacho");
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // definimos el título
        actionBar.setTitle("Destino y/o Movil");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        PosRod = -1;
        edFecha = (EditText) findViewById(R.id.edDespFechaRod);
        edSuc = (EditText) findViewById(R.id.edSucRod);
        edDescSuc = (EditText) findViewById(R.id.edDescSucRod);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new DespachosBusAdapter(this,DataRod,this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ItemDecoration(this, LinearLayoutManager.VERTICAL,36));
        recyclerView.setAdapter(adapter);
        manager = new DataBaseManager(this);

        // The statics are filled from Global only while CD_SUCURSAL_ROD is still null, so a later
        // instance keeps the date and branch picked before instead of resetting to today and the
        // user's own branch.
        if (CD_SUCURSAL_ROD == null) {
            CD_SUCURSAL_ROD = Global.CD_SUCURSAL;
            DESC_SUCURSAL_ROD = Global.DESC_SUCURSAL;
            // Global.SUCS_GESTION is a dash-separated list of branch codes, turned here into the
            // WHERE fragment.
            SUCS_GESTION_SQL = SucsGestion(Global.SUCS_GESTION);
            CD_SUCURSAL_ORIG = Global.CD_SUCURSAL;
            // Today's date as yyyy-MM-dd, the same form FECHA is compared with in the DETPLAN
            // queries.
            FECHA_ROD = Global.FormatFecha(System.currentTimeMillis(),"yyyy-MM-dd");
        };
        edSuc.setText(CD_SUCURSAL_ROD);
        edDescSuc.setText(DESC_SUCURSAL_ROD);
        edFecha.setText(FECHA_ROD);

        // The first search is skipped while CONECTIVIDAD is null.
        if (Global.CONECTIVIDAD != null) {
            BuscarRodamientos(FECHA_ROD,CD_SUCURSAL_ROD,SUCS_GESTION_SQL);
        };

        // With no key listener the field cannot be typed into, so the date changes only through
        // the picker below.
        edFecha.setKeyListener(null);
        edFecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment newFragmentDate = DatePickerFragment.newInstance(new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // +1 because January is zero
                        FECHA_ROD  = year + "-" +String.format ("%02d",month+1) + "-" +String.format ("%02d",day);
                        Global.StringToDate("yyyy-MM-dd",  Global.FormatFecha(System.currentTimeMillis(),"yyyy-MM-dd"));
                        Global.StringToDate("yyyy-MM-dd",FECHA_ROD);
                        edFecha.setText(FECHA_ROD);
                        // Reloads the list with the new date, keeping the current branch and
                        // branch filter.
                        BuscarRodamientos(FECHA_ROD,CD_SUCURSAL_ROD,SUCS_GESTION_SQL);


                    }
                });

                newFragmentDate.show(getSupportFragmentManager(), "datePicker");
            }

        });
        edSuc.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AjustarDespachoActivity.this, BuscarSucursalesActivity.class);
                // The "%" values are passed as wildcards for the branch search screen.
                intent.putExtra("CD_MUNICIPIO","%");
                intent.putExtra("RECIBE_ENT_GUIA","%");
                intent.putExtra("CD_SUCURSAL","%");
                launchSucs.launch(intent);

            }
        });
    }


    @Override
    protected void onStart() {

        super.onStart();
        // PosRod of -1 means there is no selected row to refresh; it is set to -1 in onCreate,
        // after the refresh below and in onPause when the screen is off.
        if (PosRod >= 0) {
            // Refreshes only the row opened before, since the passenger screen may have changed
            // its seats, plate or internal number in DETPLAN.
            DespachosData AdapterRod = DataRod.get(PosRod);
            String sql = "SELECT * FROM DETPLAN WHERE (RODAMIENTO_NO = " + DatabaseUtils.sqlEscapeString(String.valueOf(AdapterRod.getRODAMIENTO_NO())) + ");";
            Cursor tc = manager.executeRawSql(sql);

            if (tc.moveToFirst()) {
                String Suc = tc.getString(tc.getColumnIndex("CD_SUCURSAL"));
                Boolean OkSig = false;
                if (!Suc.equals("0")) {
                    // The row is kept only when its branch is non-zero and its code occurs as text
                    // inside SUCS_GESTION_SQL; e.g. branch "05" is found in "(A.CD_SUCURSAL =
                    // '05')".
                    if (SUCS_GESTION_SQL.indexOf(Suc) >= 0) {

                        OkSig = true;
                    }
                }
                if (OkSig) {
                    AdapterRod.setASIENTOS_VENDIDOS(tc.getInt(tc.getColumnIndex("ASIENTOS_VENDIDOS")));
                    AdapterRod.setNO_ASIENTOS(tc.getInt(tc.getColumnIndex("NO_ASIENTOS")));
                    AdapterRod.setPLACA(tc.getString(tc.getColumnIndex("PLACA")));
                    AdapterRod.setNO_INTERNO(tc.getString(tc.getColumnIndex("NO_INTERNO")));


                    DataRod.set(PosRod, AdapterRod);
                } else {
                    AdapterRod = DataRod.get(PosRod);
                    // A row whose branch is now zero or outside the managed set is dropped; if the
                    // cursor has no row at all, the list is left as it is.
                    DataRod.remove(PosRod);
                }

                adapter.notifyDataSetChanged();
            };
            tc.close();
            // Reset so the next onStart does not query the same row again.
            PosRod = -1;


        };




    }

    @Override
    protected void onResume() {
        super.onResume();

    }




    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> launchSucs = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // There are no request codes
                        Intent data = result.getData();
                        if (data != null) {

                            CD_SUCURSAL_ROD = data.getStringExtra("CD_SUCURSAL");
                            DESC_SUCURSAL_ROD = data.getStringExtra("DESC_SUCURSAL");
                            // The search screen returns its own dash-separated managed branches,
                            // which replace the filter used until now.
                            String x = data.getStringExtra("SUCS_GESTION");
                            SUCS_GESTION_SQL = SucsGestion(x);
                            CD_SUCURSAL_ORIG = CD_SUCURSAL_ROD;
                            // The date is re-read from the field so the reload uses the date on
                            // screen.
                            FECHA_ROD = edFecha.getText().toString();
                            edSuc.setText(CD_SUCURSAL_ROD);
                            edDescSuc.setText(DESC_SUCURSAL_ROD);
                            BuscarRodamientos(FECHA_ROD,CD_SUCURSAL_ROD,SUCS_GESTION_SQL);
                        }
                    }
                }
            });


    /**
     * Appends one DespachosData to DataRod per cursor row whose key CD_SUCURSAL-NO_RUTA is in
     * Global.RUTAS_IN_SUC; e.g. branch "05" and route "12" give "05-12". The branch passed in is
     * the screen's branch, not the row's, and if RUTAS_IN_SUC is null no row is added.
     */
    void ProcesarRod(String CD_SUCURSAL, String sql) {
        Cursor tc = manager.executeRawSql(sql);
        boolean ok = tc.moveToFirst();
        while (ok) {

            String RutaSuc = CD_SUCURSAL + "-" + tc.getString(tc.getColumnIndex("NO_RUTA"));
            Boolean OkRod = false;
            if (Global.RUTAS_IN_SUC != null) {
                if (Global.RUTAS_IN_SUC.contains(RutaSuc)) {
                    OkRod = true;
                }
            }
                if (OkRod) {
                    Log.d("PEPE",tc.getString(tc.getColumnIndex("RODAMIENTO_NO")));
                    byte[] imagearray = tc.getBlob(tc.getColumnIndex("LOGO"));
                    Bitmap Logocia;

                    // Rows with no company logo blob get the bundled transparent logo, so every
                    // item has a bitmap.
                    if (imagearray == null) {
                        Logocia = BitmapFactory.decodeResource(this.getResources(), R.drawable.logo_transp);
                    } else {
                        Logocia = BitmapFactory.decodeByteArray(imagearray, 0, imagearray.length);
                    };
                    // The nulls and 0.0 fill constructor slots this query does not supply.
                    DataRod.add(new DespachosData(Logocia
                            , tc.getString(tc.getColumnIndex("FECHA"))
                            , tc.getString(tc.getColumnIndex("HORA"))
                            , tc.getInt(tc.getColumnIndex("CD_ORIGEN"))
                            , tc.getString(tc.getColumnIndex("CIUDAD_ORIGEN"))
                            , tc.getInt(tc.getColumnIndex("CD_DESTINO"))
                            , tc.getString(tc.getColumnIndex("CIUDAD_DESTINO"))
                            , tc.getString(tc.getColumnIndex("NO_RUTA"))
                            , null
                            , tc.getString(tc.getColumnIndex("RODAMIENTO_NO"))
                            , tc.getString(tc.getColumnIndex("SERVICIO"))
                            , tc.getString(tc.getColumnIndex("PLACA"))
                            , tc.getString(tc.getColumnIndex("NO_INTERNO"))
                            , tc.getString(tc.getColumnIndex("CD_EMPRESA"))
                            , tc.getString(tc.getColumnIndex("CD_SUCURSAL"))
                            , tc.getString(tc.getColumnIndex("CD_SUCURSAL_ANT"))
                            , null
                            , tc.getDouble(tc.getColumnIndex("ID_CONDUCTOR"))
                            , tc.getInt(tc.getColumnIndex("NO_ASIENTOS"))
                            , tc.getInt(tc.getColumnIndex("ASIENTOS_VENDIDOS"))
                            , 0.0,null
                            , tc.getString(tc.getColumnIndex("TIPO_FRECUENCIA"))));


                    }

                // The loop ends once moveToNext returns false after the last row; an empty cursor
                // skips the loop.
                ok = tc.moveToNext();
            }
        tc.close();
    }

        /**
         * Rebuilds DataRod for a date and branch; SUCS_GESTION must be the fragment from
         * SucsGestion, since it is inserted into the SQL as is. When Global.MODO_AVION is "F" and
         * airplane mode is on, it shows a toast and returns before clearing, so the list on screen
         * stays unchanged.
         */
        void BuscarRodamientos(String FECHA,String CD_SUCURSAL,String SUCS_GESTION) {

            if (Global.MODO_AVION.equals("F")) {
                if (Global.isAirplaneModeOn(this)) {
                    Toast toast = Toast.makeText(this, "Deshabilite el modo avion",Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                };
            };
            // Cleared only after the airplane check, and before both the remote sync and the local
            // reload, so rows are not duplicated.
            DataRod.clear();

            if (Global.CONECTIVIDAD != null && (Global.CONECTIVIDAD.equals(Global.CON_DUAL) || Global.CONECTIVIDAD.equals(Global.CON_ON))) {
                String Rods = "";
                String CondId = "";
                // Service "T" takes every driver (ID_CONDUCTOR >= 0); any other value limits the
                // list to the logged-in user's id.
                if (Global.SERVICE.equals("T")) {
                    CondId = "(ID_CONDUCTOR >= 0)";
                } else {
                    CondId = "(ID_CONDUCTOR = " + DatabaseUtils.sqlEscapeString(String.valueOf(Global.ID_USUARIO)) + ")";
                }
                String sql = "SELECT A.*" +
                        " FROM DETPLAN A" +
                        " WHERE (" + SUCS_GESTION + ") AND (A.CD_SUCURSAL <> '0') AND (A.FECHA = " + DatabaseUtils.sqlEscapeString(String.valueOf(FECHA)) + ") AND " + CondId +
                        " ORDER BY A.HORA;";

                Cursor tc = manager.executeRawSql(sql);
                boolean ok = tc.moveToFirst();
                // Joins the local dispatch numbers with dashes, e.g. "101-102-105", or leaves them
                // empty when none match, so the service receives the numbers already on the
                // device.
                while (ok) {
                    if (Rods.equals("")) {
                        Rods = tc.getString(tc.getColumnIndex("RODAMIENTO_NO"));
                    } else {
                        Rods = Rods + "-" + tc.getString(tc.getColumnIndex("RODAMIENTO_NO"));
                    }
                    ok = tc.moveToNext();
                }
                tc.close();
                // The web request gets "0" for service "T" and the user id otherwise, matching the
                // local condition above.
                if (Global.SERVICE.equals("T")) {
                    CondId = "0";
                } else {
                    CondId = Global.ID_USUARIO;
                }
                // The whole request goes as one comma-separated string in a single-element array:
                // operation, device serial, database, "0", branch, dispatch list, driver, date and
                // "F".
                String[] evUsers = {Global.evcCargarRods + "," + Global.SERIAL
                        + "," + Global.BaseDatos + "," + "0"
                        + "," + CD_SUCURSAL
                        + "," + Rods
                        + "," + CondId
                        + "," + FECHA
                        + "," + "F"
                };

                SoapTraerRodamientos WSrodamientos = new SoapTraerRodamientos(this, manager);
                WSrodamientos.execute(evUsers);
                Integer cnt = 0;
                // Spins until the task reports isInWait, so the local reload below runs after the
                // service has had its turn; the iteration count is only logged.
                while (!WSrodamientos.isInWait()) {
                    cnt++;
                };
                Log.d("Rodamientos:", "Fin Contador de Espera: " + cnt.toString());

            };

            // Local reload; the inner joins to VEHICULO and EMPRESA keep only dispatches whose
            // plate has a vehicle with a known company, and they supply CD_EMPRESA and LOGO. This
            // query has no driver condition; rows are then narrowed by route in ProcesarRod.
            String sql = "SELECT A.*, C.CD_EMPRESA, C.LOGO" +
                    " FROM DETPLAN A, VEHICULO B, EMPRESA C" +
                    " WHERE (A.PLACA = B.PLACA) AND (B.CD_EMPRESA = C.CD_EMPRESA) AND (" + SUCS_GESTION + ") AND (A.CD_SUCURSAL <> '0') AND (A.FECHA = " + DatabaseUtils.sqlEscapeString(String.valueOf(FECHA)) + ")" +
                    " ORDER BY A.HORA;";

            ProcesarRod(CD_SUCURSAL,sql);

            adapter.notifyDataSetChanged();

        }

    @Override
    protected void onPause() {
        super.onPause();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // isInteractive is false when the screen is off; then the pending row position is dropped,
        // so the next onStart does not refresh it.
        boolean isScreenOn = powerManager.isInteractive() ;
        if (!isScreenOn) {
            PosRod = -1;


        };

    };
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // this takes the user 'back', as if they pressed the left-facing triangle icon on the main android toolbar.
        onBackPressed();
        return true;
    }

    // creación de opciones en el menu superior derecho
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main_bucar_ruta, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The search view in the menu filters the adapter's list as the text changes or is
        // submitted, without touching DataRod.
        searchView = (SearchView) menu.findItem(R.id.action_searchxx).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted
                adapter.getFilter().filter(query);
                // Returning false leaves the default handling of the query to the SearchView.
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
        // Falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds an OR of branch conditions from a dash-separated list, e.g. "01-05" gives
     * "(A.CD_SUCURSAL = '01') OR (A.CD_SUCURSAL = '05')"; sqlEscapeString quotes each code and
     * doubles any quote inside it. A null argument throws on split.
     */
    String SucsGestion(String SUCS) {
        String sc = null;
        String[] x = SUCS.split("-");
        for (int p = 0; p < x.length; p++) {
            String opt = "(A.CD_SUCURSAL = " + DatabaseUtils.sqlEscapeString(x[p]) + ")";
            if (sc == null) {
                sc = opt;
            } else {
                sc = sc + " OR " + opt;
            }
        }
        return sc;
    }

    @Override
    public void OnDespachosSelected(DespachosData despachos, int position) {
        // Stored so onStart, run when this screen shows again, can refresh this row.
        PosRod = position;
        SoapEnviar WSTiq = new SoapEnviar(this,manager,Global.httptransporttime5Second,null,null,null);
        // Starts loading this dispatch's tickets, all branches ("%"), before the passenger screen
        // opens.
        WSTiq.GetTicketsBackGround(despachos.getFECHA(),"%", despachos.getRODAMIENTO_NO(),true);
        Intent intent = new Intent(AjustarDespachoActivity.this, BuscarPasajerosActivity.class);
        intent.putExtra("RODAMIENTO_NO", despachos.getRODAMIENTO_NO());
        intent.putExtra("FECHA", despachos.getFECHA());
        // "%" passes all branches and both sent states to the passenger screen.
        intent.putExtra("CD_SUCURSAL","%");
        intent.putExtra("ENVIADO","%");
        startActivity(intent);
        Toast toast = Toast.makeText(this, "Fin del proceso Cargando Tiquetes Rodamiento:" + despachos.getRODAMIENTO_NO()
                + "\nFecha " + despachos.getFECHA()
                + "\nHora " + despachos.getHORA()
                + "\nMovil " + despachos.getNO_INTERNO()
                + "\nDestino " + despachos.getORIGEN() + despachos.getDESTINO(), Toast.LENGTH_SHORT);
        toast.show();
    };

}
