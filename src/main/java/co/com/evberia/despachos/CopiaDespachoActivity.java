/*
 * Lists the dispatches recorded for a chosen date and branch so that one can be reprinted as a
 * dispatch slip, a planilla or a passenger list on the configured printer. onCreate fills the date
 * and branch fields and calls Rods. The values come from static fields kept across openings, or
 * from Global defaults on first use. Rods shows a progress dialog and starts ThreadRods, whose
 * call to BuscarDespachos reads DESPACHOS, DETPLAN, VEHICULO and INTERMED into a local list. That
 * list is swapped into DataRod on the UI thread. Picking an accepted date or a branch reruns the
 * same load, and tapping a row reaches OnDespachosSelected, which builds the document and waits
 * for the printer thread to finish.
 */
package co.com.evberia.despachos;

import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.com.evberia.despachos.Adapters.CiaData;
import co.com.evberia.despachos.Adapters.DespachosBusAdapter;
import co.com.evberia.despachos.Adapters.DespachosData;
import co.com.evberia.despachos.Adapters.ItemDecoration;
import co.com.evberia.despachos.Docs.BuildDespacho;
import co.com.evberia.despachos.Docs.BuildListaPsg;
import co.com.evberia.despachos.Docs.BuildPlanilla;
import co.com.evberia.despachos.Printers.BLUETOOTH_DESPACHO;
import co.com.evberia.despachos.Printers.BLUETOOTH_PLANILLA;
import co.com.evberia.despachos.Printers.ESCPOS_DESPACHO;
import co.com.evberia.despachos.Printers.ESCPOS_PLANILLA;
import co.com.evberia.despachos.Printers.OCOM_DESPACHO;
import co.com.evberia.despachos.Printers.OCOM_PLANILLA;
import co.com.evberia.despachos.Printers.PDF_DESPACHO;
import co.com.evberia.despachos.Printers.PDF_LISTA_PASAJEROS;
import co.com.evberia.despachos.Printers.SUNMI_DESPACHO;
import co.com.evberia.despachos.Printers.SUNMI_LISTA_PASAJEROS;
import co.com.evberia.despachos.Printers.SUNMI_PLANILLA;
import co.com.evberia.despachos.Printers.TELPO_DESPACHO;
import co.com.evberia.despachos.Printers.TELPO_PLANILLA;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

/**
 * Serves as the row-click listener of DespachosBusAdapter, so the adapter calls
 * OnDespachosSelected with the tapped row and its position.
 */
public class CopiaDespachoActivity extends AppCompatActivity implements DespachosBusAdapter.OnDespachosSelectedListener{

    private RecyclerView recyclerView;
    private DespachosBusAdapter adapter;
    EditText edFecha;

    EditText edSuc;
    EditText edDescSuc;
    /**
     * These static fields outlive the activity, so reopening it keeps the last chosen branch,
     * gestion SQL and date; onCreate falls back to Global defaults only while CD_SUCURSAL_ROD is
     * still null.
     */
    public static String CD_SUCURSAL_ORIG;
    public static String CD_SUCURSAL_ROD;
    public static String DESC_SUCURSAL_ROD;
    /**
     * OR-joined SQL condition built by SucsGestion; onStart tests a row's branch against this text
     * to decide whether the row stays.
     */
    public static String SUCS_GESTION_SQL;

    public static String FECHA_ROD;
    /**
     * Position of the row that onStart refreshes, with -1 meaning none; onCreate sets it to -1,
     * and onPause does the same when the screen is off.
     */
    Integer PosRod;

    DataBaseManager manager;
    /**
     * LIKE pattern matched against DETPLAN.NO_INTERNO; '%' matches every vehicle, and a null value
     * is also bound as '%' when the query runs.
     */
    String FILTRO_MOVIL=null;

    /**
     * List backing the adapter; the shown code changes it only on the UI thread, each time
     * followed by notifyDataSetChanged.
     */
    final ArrayList<DespachosData> DataRod = new ArrayList<>();
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity is started. On RESULT_OK with data, it takes the chosen
     * branch, rebuilds the gestion condition with alias A., resets the origin branch, rereads the
     * date shown and reloads the list; a cancelled result changes nothing.
     */
    ActivityResultLauncher<Intent> launchSucs = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {

                        Intent data = result.getData();
                        if (data != null) {
                            CD_SUCURSAL_ROD = (data.getStringExtra("CD_SUCURSAL"));
                            DESC_SUCURSAL_ROD = data.getStringExtra("DESC_SUCURSAL");
                            String x = data.getStringExtra("SUCS_GESTION");
                            SUCS_GESTION_SQL = SucsGestion(x,"A.");
                            CD_SUCURSAL_ORIG = CD_SUCURSAL_ROD;
                            FECHA_ROD = edFecha.getText().toString();
                            edSuc.setText(CD_SUCURSAL_ROD);
                            edDescSuc.setText(DESC_SUCURSAL_ROD);
                            Rods(FECHA_ROD,CD_SUCURSAL_ROD,SUCS_GESTION_SQL,FILTRO_MOVIL);
                        }
                    }
                }
            });

    /**
     * 'D' makes a row tap print dispatches or planillas; any other value prints passenger lists
     * instead.
     */
    String TIPO_LISTADO = null;

    ProgressHelper dlg = new ProgressHelper();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copia_despacho);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        //Extrae Parametros de invocacion
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Despachar Moviles");

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // Defaults used when no extras arrive; if extras exist but lack a key, Bundle.getString
        // returns null for that key.
        FILTRO_MOVIL = "%";
        TIPO_LISTADO = "D";
        if (extras != null) {
            FILTRO_MOVIL = extras.getString("NO_INTERNO");
            TIPO_LISTADO = extras.getString("TIPO_LISTADO");
        }

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Destino y/o Movil");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        PosRod = -1;

        edFecha = findViewById(R.id.edDespFechaRodCop);
        edSuc   = findViewById(R.id.edSucRodCop);
        edDescSuc   = findViewById(R.id.edDescSucRodCop);

        recyclerView = findViewById(R.id.recycler_view);
        adapter = new DespachosBusAdapter(this,DataRod,this);

        whiteNotificationBar(recyclerView);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ItemDecoration(
                this, LinearLayoutManager.VERTICAL,36));
        recyclerView.setAdapter(adapter);
        manager     = new DataBaseManager(this);

        // First opening in this process: seed the branch, gestion condition and origin from
        // Global, and today's date as yyyy-MM-dd.
        if (CD_SUCURSAL_ROD == null){
            CD_SUCURSAL_ROD = Global.CD_SUCURSAL;
            DESC_SUCURSAL_ROD = Global.DESC_SUCURSAL;
            SUCS_GESTION_SQL = SucsGestion(Global.SUCS_GESTION,"A.");
            CD_SUCURSAL_ORIG = Global.CD_SUCURSAL;
            FECHA_ROD = Global.FormatFecha(System.currentTimeMillis(),"yyyy-MM-dd");
        }
        edSuc.setText(CD_SUCURSAL_ROD);
        edDescSuc.setText(DESC_SUCURSAL_ROD);
        edFecha.setText(FECHA_ROD);

        Rods(FECHA_ROD,CD_SUCURSAL_ROD,SUCS_GESTION_SQL,FILTRO_MOVIL);

        // Clearing the key listener keeps the keyboard from editing the date, so it changes only
        // through the picker.
        edFecha.setKeyListener(null);
        edFecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment newFragmentDate = DatePickerFragment.newInstance(new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1; month index 2 with day 7 yields
                        // the suffix -03-07.
                        FECHA_ROD=year+"-"+String.format("%02d",(monthOfYear+1))+"-"+String.format("%02d",dayOfMonth);

                        Date d1 = Global.StringToDate("yyyy-MM-dd",Global.FormatFecha(System.currentTimeMillis(),"yyyy-MM-dd"));
                        Date d2 = Global.StringToDate("yyyy-MM-dd",FECHA_ROD);
                        // The millisecond difference between the picked date and today is divided
                        // by 108000000 with integer division, so a date earlier than today gives a
                        // negative value.
                        long dias = (d2.getTime() - d1.getTime()) / 108000000;

                        // Dates outside 0..30 are ignored: the field keeps its old text and no
                        // reload happens.
                        if (dias >=0 && dias <=30){
                            edFecha.setText(FECHA_ROD);
                            Rods(FECHA_ROD,CD_SUCURSAL_ROD,SUCS_GESTION_SQL,FILTRO_MOVIL);
                        }
                    }
                });
                newFragmentDate.show(getSupportFragmentManager(),"datePicker");

            }
        });
        edSuc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the branch search with '%' for municipality, guide flag and branch; the
                // chosen branch comes back through launchSucs.
                Intent intent = new Intent(CopiaDespachoActivity.this, BuscarSucursalesActivity.class);
                intent.putExtra("CD_MUNICIPIO","%");
                intent.putExtra("RECIBE_ENT_GUIA","%");
                intent.putExtra("CD_SUCURSAL","%");
                launchSucs.launch(intent);
            }
        });
    }

    //Lanza la ejecucion del proceso especial para los Moviles.
    private void Rods(String FECHA_ROD,String CD_SUCURSAL_ROD,String SUCS_GESTION_SQL,String MOVIL){
        // The dialog is shown on the UI thread before the worker starts, so database reads stay
        // off the UI thread; ThreadRods dismisses the dialog when the load ends. The parameters
        // shadow the static fields of the same names.
        ProgressHelper.showDialog(CopiaDespachoActivity.this,"Espere Cargando despachos..");
        CopiaDespachoActivity.ThreadRods tr = new CopiaDespachoActivity.ThreadRods();
        tr.setData(FECHA_ROD,CD_SUCURSAL_ROD,SUCS_GESTION_SQL,MOVIL);
        tr.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
//---------------------------------------------------------------------------------------------------
// Solamente se actualiza la informacion del vehiculo o moviles seleccionado.
        if (PosRod > DataRod.size()-1)
            PosRod = -1;

        // A position past the end of the list was reset to -1 just above, for example after a
        // reload shrank the list. The refresh rereads DETPLAN for that one row's RODAMIENTO_NO
        // only.
        if (PosRod >=0) {
            DespachosData AdapterRod = DataRod.get(PosRod);
            String sql = "SELECT * FROM DETPLAN WHERE " +
                    "(RODAMIENTO_NO = '" + AdapterRod.getRODAMIENTO_NO() + "');";
            Cursor tc = manager.executeRawSql(sql);

            if (tc.moveToFirst()) {

                String Suc = tc.getString(tc.getColumnIndex("CD_SUCURSAL"));
                // The row stays only if its current branch is not '0' and occurs in
                // SUCS_GESTION_SQL. indexOf is a substring test on that SQL text, not an exact
                // comparison of codes.
                Boolean OkSig = false;
                if (! Suc.equals("0") && SUCS_GESTION_SQL.indexOf(Suc) >=0)
                    OkSig = true;

                if (OkSig){
                    AdapterRod.setASIENTOS_VENDIDOS(tc.getInt(tc.getColumnIndex("ASIENTOS_VENDIDOS")));
                    AdapterRod.setNO_ASIENTOS(tc.getInt(tc.getColumnIndex("NO_ASIENTOS")));
                    AdapterRod.setPLACA(tc.getString(tc.getColumnIndex("PLACA")));
                    AdapterRod.setNO_INTERNO(tc.getString(tc.getColumnIndex("NO_INTERNO")));
                    DataRod.set(PosRod, AdapterRod);
                }else{
                    AdapterRod = DataRod.get(PosRod);
                    // intValue() makes this remove(int), removing by index; passing the Integer
                    // itself would call remove(Object) instead.
                    DataRod.remove(PosRod.intValue());
                }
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
     * Returns TIEMPO_MINUTOS from INTERMED for the route and branch, or 0 when no row matches;
     * with several matches only the first cursor row counts.
     */
    Integer TiempoMinutos(String no_ruta, String suc){
        Integer minutos = 0;
        String sql = "SELECT A.* " +
                "       FROM INTERMED A " +
                "       WHERE ((A.NO_RUTA = '" + no_ruta + "') AND (A.CD_SUCURSAL = '" + suc + "'));";
        Cursor tc = manager.executeRawSql(sql);
        if (tc.moveToFirst()){
            minutos = tc.getInt(tc.getColumnIndex("TIEMPO_MINUTOS"));
        }

        tc.close();

        return minutos;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isInteractive is false while the screen is off; then PosRod is cleared so the next
        // onStart refreshes no row.
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = powerManager.isInteractive();

        if (!isScreenOn)
            PosRod = -1;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow behaves like Back and leaves this screen.
        onBackPressed();
        return true;
    }

    /**
     * Turns a dash-separated list of branch codes into an OR-joined condition using the given
     * column alias. For example, '01-05' with 'A.' yields (A.CD_SUCURSAL = '01') OR (A.CD_SUCURSAL
     * = '05'). A null list gives a LIKE '%' condition that matches any branch.
     */
    String SucsGestion(String SUCS,String ALIAS){
        String sc = null;
        if (SUCS == null)
            return "(" + ALIAS + "CD_SUCURSAL LIKE '%')";

        String x[] = SUCS.split("-");

        for (int p=0;p < x.length;p++){
            String opt = "(" + ALIAS + "CD_SUCURSAL = '" + x[p] + "')";
            if (sc == null){
                sc = opt;
            }else{
                sc = sc + " OR " + opt;
            }
        }
        return sc;
    }

    @Override
    public void OnDespachosSelected(DespachosData despacho, int position) {

        // Runs on the UI thread after a tap. With TIPO_LISTADO 'D', frequency types 'F' and 'P'
        // print a planilla from BuildPlanilla, and any other type prints a dispatch slip from
        // BuildDespacho. Any other TIPO_LISTADO prints a passenger list. The printer class is
        // chosen by comparing Global.DEVICE with each Global.PRINTER_ constant.
        String TIPO = despacho.getTIPO_FRECUENCIA();

        Log.e("Tipo Listado ",TIPO_LISTADO);

        if (TIPO_LISTADO.equals("D")) {     // Listado de despachos
            if (TIPO.equals("F") || TIPO.equals("P")) { //Se Generara un listado de tiquetes

                BuildPlanilla Despachos = new BuildPlanilla(manager);
                Despachos.GenBuildDespacho(despacho.getRODAMIENTO_NO());

                if (Global.DEVICE.equals(Global.PRINTER_TPS390)) {
                    TELPO_PLANILLA TelpoDespacho = new TELPO_PLANILLA(this, Despachos, 1);
                    TelpoDespacho.start();
                    // Spins until the printer thread terminates, so printing finishes before the
                    // next device check and before the method returns; the UI thread stays
                    // occupied meanwhile.
                    while (TelpoDespacho.getState() != Thread.State.TERMINATED)
                        ;
                }
                if (Global.DEVICE.equals(Global.PRINTER_OCOM8000S)) {
                    OCOM_PLANILLA OcomDespacho = new OCOM_PLANILLA(this, Despachos, 1);
                    OcomDespacho.start();
                    while (OcomDespacho.getState() != Thread.State.TERMINATED)
                        ;
                }
                if (Global.DEVICE.equals(Global.PRINTER_BLUETOOTH)) {
                    BLUETOOTH_PLANILLA TPADespacho = new BLUETOOTH_PLANILLA(this, Despachos, 1);
                    TPADespacho.start();
                    while (TPADespacho.getState() != Thread.State.TERMINATED)
                        ;
                }
                if (Global.DEVICE.equals(Global.PRINTER_SUNMI)) {
                    SUNMI_PLANILLA SunmiDespacho = new SUNMI_PLANILLA(this, Despachos, 1);
                    SunmiDespacho.start();
                    while (SunmiDespacho.getState() != Thread.State.TERMINATED)
                        ;
                }
                if (Global.DEVICE.equals(Global.PRINTER_USB)) {
                    ESCPOS_PLANILLA EscPosDespacho = new ESCPOS_PLANILLA(this, Despachos, 1);
                    EscPosDespacho.start();
                    while (EscPosDespacho.getState() != Thread.State.TERMINATED)
                        ;
                }

            } else {                            //Se genera un despacho Generar

                BuildDespacho Despachos = new BuildDespacho(manager);
                // The build is given the branch chosen on this screen; a false result returns
                // before any printer thread starts.
                if (!Despachos.GenBuildDespacho(despacho.getRODAMIENTO_NO(), CD_SUCURSAL_ROD))
                    return;

                if (Global.DEVICE.equals(Global.PRINTER_TPS390)) {
                    TELPO_DESPACHO TelpoDespacho = new TELPO_DESPACHO(this, Despachos.ListDespacho, 1);
                    TelpoDespacho.start();
                    while (TelpoDespacho.getState() != Thread.State.TERMINATED)
                        ;
                }
                if (Global.DEVICE.equals(Global.PRINTER_OCOM8000S)) {
                    OCOM_DESPACHO TelpoDespacho = new OCOM_DESPACHO(this, Despachos.ListDespacho, 1);
                    TelpoDespacho.start();
                    while (TelpoDespacho.getState() != Thread.State.TERMINATED)
                        ;
                }
                if (Global.DEVICE.equals(Global.PRINTER_BLUETOOTH)) {
                    BLUETOOTH_DESPACHO BLUEADespacho = new BLUETOOTH_DESPACHO(this, Despachos.ListDespacho, 1);
                    BLUEADespacho.start();
                    while (BLUEADespacho.getState() != Thread.State.TERMINATED)
                        ;
                }
                if (Global.DEVICE.equals(Global.PRINTER_SUNMI)) {
                    SUNMI_DESPACHO SunmiDespacho = new SUNMI_DESPACHO(this, Despachos.ListDespacho, 1);
                    SunmiDespacho.start();
                    while (SunmiDespacho.getState() != Thread.State.TERMINATED)
                        ;
                }
                if (Global.DEVICE.equals(Global.PRINTER_USB)) {
                    ESCPOS_DESPACHO EscPosDespacho = new ESCPOS_DESPACHO(this, Despachos.ListDespacho, 1);
                    EscPosDespacho.start();
                    while (EscPosDespacho.getState() != Thread.State.TERMINATED)
                        ;
                }
                // Only this branch and the passenger-list branch produce PDF output.
                if (Global.DEVICE.equals(Global.PRINTER_PDF)) {
                    PDF_DESPACHO PdfPosDespacho = new PDF_DESPACHO(this, Despachos.ListDespacho, 1);
                    PdfPosDespacho.start();
                    while (PdfPosDespacho.getState() != Thread.State.TERMINATED)
                        ;
                }
            }
        }else{  // Listado de Pasajeros

            BuildListaPsg lspsg = new BuildListaPsg(manager);

            // The passenger list is built for the session branch Global.CD_SUCURSAL rather than
            // the branch picked on this screen, and only PDF and SUNMI devices print it.
            lspsg.GenBuildListaPsg(despacho.getRODAMIENTO_NO(),Global.CD_SUCURSAL);

            if (Global.DEVICE.equals(Global.PRINTER_PDF)) {
                PDF_LISTA_PASAJEROS PdfPosPsg = new PDF_LISTA_PASAJEROS(this, lspsg.ListPsg, 1);
                PdfPosPsg.start();
                while (PdfPosPsg.getState() != Thread.State.TERMINATED) ;
            }
            if (Global.DEVICE.equals(Global.PRINTER_SUNMI)) {
                SUNMI_LISTA_PASAJEROS SunmiPosPsg = new SUNMI_LISTA_PASAJEROS(this, lspsg.ListPsg, 1);
                SunmiPosPsg.start();
                while (SunmiPosPsg.getState() != Thread.State.TERMINATED) ;
            }
        }

    }

    private void whiteNotificationBar(View view) {
        // The light-status-bar flag and setStatusBarColor are applied from API 23 on, so older
        // devices keep the default bar; the flag darkens the status icons so they stay visible on
        // white.
        if (Build.VERSION.SDK_INT >= 23) {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }



    //-----------------------------------------------------------------------------------------------------------
    //                  Busca Los Despachos Generados para la fecha solicitada Rod = Rodamientos
    // el primer parametro solicitado necesario es la fecha de la consulta y el segundo parametro es la
    // Sucursal de origen ya se el operador o el usuario sobreescribio la informacino de la Sucursal.
    //-----------------------------------------------------------------------------------------------------------

    private class ThreadRods extends Thread {

        /**
         * Must be called before start(); run reads these fields on the worker thread, and
         * Thread.start makes the earlier writes visible to it.
         */
        public void setData(String afecha,String aSuc,String aSucs_Gest,String aMovil){
            Fecha = afecha;
            Suc = aSuc;
            Sucs_Gest = aSucs_Gest;
            Movil = aMovil;
        }

        String Fecha;
        String Suc;
        String Sucs_Gest;
        String Movil;

        @Override
        public void run() {
            super.run();
            // The load runs and the dialog closes only when Global.CONECTIVIDAD is set.
            // BuscarDespachos posts its list swap before this post, so the looper applies the new
            // rows before the dialog closes.
            if (Global.CONECTIVIDAD != null){
                BuscarDespachos(Fecha,Suc);
                runOnUiThread(() -> {
                    dlg.dismissDialog();
                    adapter.notifyDataSetChanged();
                });
            }
        }
    }

    //-------------------------------------------------------------------------------------------
    //      Carga  los Despachos para inicializar las copias de estos despachos
    //-------------------------------------------------------------------------------------------

    void BuscarDespachos(String FECHA,String CD_SUCURSAL){


        // Declared outside the loop, so a row whose company is not found in Global.Cia keeps the
        // previous row's logo, or null for the first row.
        Bitmap Logocia = null;

        // Dispatches are matched by the date part of HORA_DESPACHO and by the static
        // CD_SUCURSAL_ROD, ordered by time; the CD_SUCURSAL parameter is used only for the
        // travel-time lookup.
        String sql = "SELECT A.* " +
                "    FROM DESPACHOS A " +
                "    WHERE ((STRFTIME('%Y-%m-%d', A.HORA_DESPACHO) = '" + FECHA + "') AND " +
                "           (A.CD_SUCURSAL = '" + CD_SUCURSAL_ROD + "')) " +
                "    ORDER BY A.HORA_DESPACHO;";

        // The rows are gathered in a local list on the worker thread; DataRod is replaced and the
        // UI told on the UI thread only after the whole load finishes.
        final ArrayList<DespachosData> lista = new ArrayList<>();

        Cursor tcDS = manager.executeRawSql(sql);
        boolean ok = tcDS.moveToFirst();

        while (ok){

            String rod = tcDS.getString(tcDS.getColumnIndex("RODAMIENTO_NO"));

            Log.d("ratax",rod);

            // Each dispatch is joined to its DETPLAN and VEHICULO rows, with the vehicle filter
            // bound as the ? argument. A dispatch without a matching row is left out of the list.
            sql = "SELECT A.*, B.CD_EMPRESA FROM DETPLAN A, VEHICULO B WHERE ((A.PLACA = B.PLACA) AND (A.RODAMIENTO_NO = '" + rod + "') AND (A.NO_INTERNO LIKE ?));";
            Cursor tc = manager.executeRawSql(sql, new String[]{FILTRO_MOVIL == null ? "%" : FILTRO_MOVIL});
            if (tc.moveToFirst()) {


                Integer tiempo_minutos = TiempoMinutos(tc.getString(tc.getColumnIndex("NO_RUTA")),CD_SUCURSAL);

                String FECHA_ROD = tc.getString(tc.getColumnIndex("FECHA"));
                String HORA_ROD = tc.getString((tc.getColumnIndex("HORA")));

                // HORA carries hours and minutes, so ':00' supplies the seconds; HORA 08:30 gives
                // ' 08:30:00' after the date text.
                String FH = FECHA_ROD + " " + HORA_ROD + ":00";

                Date mindate = Global.StringToDate("yyyy-MM-dd HH:mm:ss",FH);
                // Only a positive travel time shifts the start through Global.sumarRestarFecha; ST
                // is the resulting time formatted back to text for the row.
                if (tiempo_minutos >0)
                    mindate = Global.sumarRestarFecha(mindate,0,0,tiempo_minutos);

               String ST = Global.FormatFecha(mindate.getTime(),"yyyy-MM-dd HH:mm:ss");

                String cd_cia = tc.getString(tc.getColumnIndex("CD_EMPRESA"));
                // A CiaData holding only the company code serves as the search key; lastIndexOf
                // compares it with equals against the entries of Global.Cia.
                CiaData cia = new CiaData(cd_cia,null,null,
                        null,null,null,null,null,
                        null,null,null,null,null,
                        null,null,null,null,null,
                        null,null,null,null,null,
                        null,null,null,null,null);

                Integer idx = Global.Cia.lastIndexOf(cia);
                if (idx >=0){
                    Logocia = Global.Cia.get(idx).getLOGO();
                    // A company found without its own logo gets the bundled logo_transp drawable.
                    if (Logocia == null) {
                        Logocia = BitmapFactory.decodeResource(getResources(), R.drawable.logo_transp);
                    }
                }
                // The nulls and the 0.0 fill constructor slots that this query does not load.
                lista.add(new DespachosData(
                        Logocia,
                        tc.getString(tc.getColumnIndex("FECHA")),               //FECHA  // salida  //DESPACHOS
                        tc.getString((tc.getColumnIndex("HORA"))),              //HORA   // salida
                        tc.getInt(tc.getColumnIndex("CD_ORIGEN")),      //CD ORIGEN
                        tc.getString((tc.getColumnIndex("CIUDAD_ORIGEN"))),     //CIUDAD_ORIGEN
                        tc.getInt(tc.getColumnIndex("CD_DESTINO")),     //CD DESTINO
                        tc.getString(tc.getColumnIndex("CIUDAD_DESTINO")),      //CIUDAD DESTINO
                        tc.getString(tc.getColumnIndex("NO_RUTA")),
                        null,
                        tc.getString(tc.getColumnIndex("RODAMIENTO_NO")),       //RODAMIENTO_NO
                        tc.getString(tc.getColumnIndex("SERVICIO")),            //SERVICIO
                        tc.getString(tc.getColumnIndex("PLACA")),               //PLACA
                        tc.getString(tc.getColumnIndex("NO_INTERNO")),          //NO_INTERNO
                        tc.getString(tc.getColumnIndex("CD_EMPRESA")),    //Cia
                        tc.getString(tc.getColumnIndex("CD_SUCURSAL")),
                        tc.getString(tc.getColumnIndex("CD_SUCURSAL_ANT")),
                        null,
                        tc.getDouble(tc.getColumnIndex("ID_CONDUCTOR")),
                        tc.getInt(tc.getColumnIndex("NO_ASIENTOS")),
                        tc.getInt(tc.getColumnIndex("ASIENTOS_VENDIDOS")),
                        0.0,
                        ST,
                        tc.getString(tc.getColumnIndex("TIPO_FRECUENCIA"))
                ));

            }
            tc.close();
            ok = tcDS.moveToNext();
        }
        tcDS.close();
        // The swap runs on the UI thread because the adapter reads DataRod there during layout;
        // the local list keeps the worker thread from touching it while rows load.
        runOnUiThread(() -> {
            DataRod.clear();
            DataRod.addAll(lista);
            adapter.notifyDataSetChanged();
        });
    }
}
