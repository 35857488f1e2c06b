/*
 * Shows the dispatches scheduled from a given date for a branch, each with its ticket count and
 * sales total. onCreate takes the filter from extras or from defaults and attaches an adapter over
 * the shared DataDespachos list, which starts empty. Rods then shows a progress dialog and starts
 * ThreadDesp, whose BuscarRodamientos queries the local database and appends rows to that list.
 * The thread then dismisses the dialog and refreshes the adapter on the UI thread. A tapped
 * dispatch either opens VentasRodamientoActivity or is returned to the caller, depending on
 * Request.
 */
package co.com.evberia.despachos;

import static android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import co.com.evberia.despachos.Adapters.CiaData;
import co.com.evberia.despachos.Adapters.DespachosData;
import co.com.evberia.despachos.Adapters.DespachosSearchAdapter;
import co.com.evberia.despachos.Adapters.ItemDecoration;

import java.util.ArrayList;
import java.util.Date;

public class BuscarDespachosActivity extends AppCompatActivity   implements  DespachosSearchAdapter.OnDespachosSelectedListener{
    private RecyclerView recyclerView;
    private DespachosSearchAdapter mAdapter;
    private SearchView searchView;
    DataBaseManager manager;
    private Cursor tc;
    /**
     * Dismissed from ThreadDesp's UI-thread callback once loading ends.
     */
    ProgressHelper dlg = new ProgressHelper();

    /**
     * These four filter values are set once in onCreate and passed to Rods.
     */
    String FECHA;
    String CD_SUCURSAL;
    Integer CD_DESTINO;
    int Request;

    /**
     * The adapter is built over this same list instance, so rows the worker thread appends appear
     * after notifyDataSetChanged.
     */
    final ArrayList<DespachosData> DataDespachos = new ArrayList<DespachosData>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar_despachos);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Resumen de Despachos");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Buscar Despachos");
        manager = new DataBaseManager(this);

        Intent i = getIntent();
        Bundle extras = i.getExtras();
        // Bundle.getInt returns 0 for a missing key, so a caller that omits CD_DESTINO gets no
        // destination filter.
        if (extras != null) {
            FECHA= i.getExtras().getString("FECHA");
            CD_SUCURSAL=i.getExtras().getString("CD_SUCURSAL");
            CD_DESTINO=i.getExtras().getInt("CD_DESTINO");
            Request = i.getExtras().getInt("REQUEST");
        }else{
            // Without extras the filter is today in yyyy-MM-dd format, the global branch and the
            // sales mode, with no destination filter.
            FECHA=Global.FormatFecha(System.currentTimeMillis(),"yyyy-MM-dd");
            CD_SUCURSAL= Global.CD_SUCURSAL;
            Request=Global.RequestVtaRodamiento;
            CD_DESTINO=0;
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mAdapter = new DespachosSearchAdapter(this, DataDespachos,this);
        whiteNotificationBar(recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ItemDecoration(this, LinearLayoutManager.VERTICAL, 36));
        recyclerView.setAdapter(mAdapter);
        // The load starts only after the adapter is attached, so the refresh at the end of
        // ThreadDesp updates the visible list.
        Rods(FECHA,CD_SUCURSAL,CD_DESTINO);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main_bucar_ruta, menu);

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_searchxx).getActionView();
        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted
                mAdapter.getFilter().filter(query);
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
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void OnDespachosSelected(DespachosData despacho, final int position) {

        // In sales mode, tapping a dispatch opens its sales screen and this list stays open. Any
        // other Request value returns the dispatch to the caller and closes the list.
        if(Request==Global.RequestVtaRodamiento) {

            Intent intent = new Intent(this, VentasRodamientoActivity.class);
            intent.putExtra("RODAMIENTO_NO", despacho.getRODAMIENTO_NO());
            intent.putExtra("FECHA", despacho.getFECHA());
            intent.putExtra("PLACA", despacho.getPLACA());
            intent.putExtra("NO_INTERNO", despacho.getNO_INTERNO());
            intent.putExtra("NO_RUTA", despacho.getNO_RUTA());
            startActivity(intent);
        }else{

            Intent intent = new Intent();
            intent.putExtra("RODAMIENTO_NO", despacho.getRODAMIENTO_NO());
            intent.putExtra("FECHA", despacho.getFECHA());
            intent.putExtra("PLACA", despacho.getPLACA());
            intent.putExtra("NO_INTERNO", despacho.getNO_INTERNO());
            intent.putExtra("NO_RUTA", despacho.getNO_RUTA());
            intent.putExtra("CD_EMPRESA", despacho.getCD_EMPRESA());
            intent.putExtra("CD_DESTINO", despacho.getCD_DESTINO());
            // The whole DespachosData goes under "RECORD" along with the separate fields, so
            // callers can read either.
            intent.putExtra("RECORD", despacho);
            setResult(RESULT_OK, intent);
            finish();

        }
    }



    @SuppressLint("NewApi")
    private void whiteNotificationBar(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = view.getSystemUiVisibility();
            flags |= SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }


    /**
     * Runs on the worker thread and appends one DespachosData to DataDespachos for each shown
     * dispatch. The results follow the order of the main query, by date and then time.
     */
    private void BuscarRodamientos(String FECHA,String CD_SUCURSAL,Integer CD_DESTINO) {

        Boolean ViewOk;
        ArrayList<String> Rutas = new ArrayList<String>();
        String sql = "";
        // Collects the routes that have an INTERMED row for this branch. A dispatch is shown only
        // if its route is in this list.
        sql="SELECT DISTINCT NO_RUTA FROM INTERMED A WHERE (CD_SUCURSAL = '" + CD_SUCURSAL + "')";
        tc = manager.executeRawSql(sql);
        for (boolean ok = tc.moveToFirst(); ok; ok = tc.moveToNext()) {
            Rutas.add(tc.getString(tc.getColumnIndex("NO_RUTA")));
        }
        tc.close();

        // Joining INTERMED gives one row per matching point of a route. DISTINCT merges rows only
        // when every selected column, TIEMPO_MINUTOS included, is equal. FECHA is compared as
        // text, so every date from FECHA onward is included.
        sql="SELECT DISTINCT DETPLAN.RODAMIENTO_NO, DETPLAN.NO_RUTA, DETPLAN.HORA, DETPLAN.FECHA, "+
                " DETPLAN.PLACA, DETPLAN.NO_INTERNO, DETPLAN.SERVICIO, DETPLAN.CD_ORIGEN, DETPLAN.CIUDAD_ORIGEN," +
                " DETPLAN.CD_DESTINO, DETPLAN.CIUDAD_DESTINO, DETPLAN.NO_ASIENTOS, DETPLAN.HORA, DETPLAN.CD_SUCURSAL," +
                " DETPLAN.CD_SUCURSAL_ANT, DETPLAN.ID_CONDUCTOR, DETPLAN.TIPO_FRECUENCIA, EMPRESA.CD_EMPRESA, INTERMED.TIEMPO_MINUTOS\n" +
                "  FROM DETPLAN, VEHICULO, EMPRESA, INTERMED\n" +
                "  WHERE (DETPLAN.PLACA = VEHICULO.PLACA) AND " +
                "         (VEHICULO.CD_EMPRESA = EMPRESA.CD_EMPRESA) AND " +
                "         (DETPLAN.NO_RUTA = INTERMED.NO_RUTA) AND " +
                "         (INTERMED.CD_SUCURSAL LIKE '"+CD_SUCURSAL+"') AND " +
                "        (DETPLAN.FECHA >= '"+FECHA+"') ORDER BY DETPLAN.FECHA, DETPLAN.HORA";


        // The logo is decoded only once and then reused. Rows before the first company found in
        // Global.Cia get null, and every row after that gets the logo.
        Bitmap Logocia = null;

        tc = manager.executeRawSql(sql);
        for (boolean ok = tc.moveToFirst(); ok; ok = tc.moveToNext()) {
            // TOTAL and PASAJEROS are reset for each dispatch, so a dispatch with no tickets shows
            // 0 and 0.
            Double TOTAL = 0.0;
            Integer PASAJEROS = 0;
            String NO_RUTA =tc.getString(tc.getColumnIndex("NO_RUTA"));
            ViewOk = false;
            if (Rutas.contains(NO_RUTA)){
                ViewOk = true;
            }

            // A CD_DESTINO above 0 keeps only routes that have an INTERMED point with that
            // CD_PUNTO; 0 skips this check.
            if(CD_DESTINO>0){

                sql = "SELECT A.* " +
                        " FROM INTERMED A" +
                        " WHERE ((A.NO_RUTA = '" + NO_RUTA + "') AND (A.CD_PUNTO = " + CD_DESTINO + "));";

                Cursor tcI = manager.executeRawSql(sql);
                if(!tcI.moveToFirst()){
                    ViewOk =false;
                }
                tcI.close();
            }

            if(ViewOk) {
                // Only TIPO 'T' tickets with a positive VALOR count. An aggregate without GROUP BY
                // always returns one row, and when no ticket matches, the NULL sum is read as 0.
                sql = "SELECT SUM(VALOR) AS TOTAL, COUNT(NO_TIQUETE) AS PASAJEROS " +
                        " FROM TIQUETES" +
                        " WHERE (RODAMIENTO_NO ='" + tc.getString(tc.getColumnIndex("RODAMIENTO_NO")) + "') AND" +
                        "        (TIPO = 'T') AND" +
                        "        (VALOR > 0)";

                Cursor tcTiq = manager.executeRawSql(sql);
                if (tcTiq.moveToFirst()) {
                    TOTAL = tcTiq.getDouble(tcTiq.getColumnIndex("TOTAL"));
                    PASAJEROS = tcTiq.getInt(tcTiq.getColumnIndex("PASAJEROS"));
                }
                tcTiq.close();

                // Only the company code is filled in. The lastIndexOf lookup therefore depends on
                // how CiaData defines equals.
                CiaData cia =new CiaData( tc.getString(tc.getColumnIndex("CD_EMPRESA")),null,null,null,null,null,null,
                        null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);

                Integer idx = Global.Cia.lastIndexOf(cia);
                if (idx>=0) {
                    if (Logocia==null) Logocia=BitmapFactory.decodeResource(getResources(), R.drawable.logo_transp);

                }

                Integer tiempo_minutos = 0;
                // getColumnIndex returns -1 for an absent column, so the time offset then stays 0.
                if(tc.getColumnIndex("TIEMPO_MINUTOS")>=0) tiempo_minutos = tc.getInt(tc.getColumnIndex("TIEMPO_MINUTOS"));

                String FECHA_ROD = tc.getString(tc.getColumnIndex("FECHA"));
                String HORA_ROD =tc.getString(tc.getColumnIndex("HORA"));
                // HORA is held as hours and minutes; appending ":00" fits the pattern with
                // seconds, so "06:30" becomes "06:30:00". With TIEMPO_MINUTOS at 0, ST is the
                // scheduled date and time unchanged.
                String FH = FECHA_ROD+" "+HORA_ROD+":00";
                Date mindate =Global.StringToDate("yyyy-MM-dd HH:mm:ss",FH);
                // A positive TIEMPO_MINUTOS is passed as the last argument of
                // Global.sumarRestarFecha, and the formatted result ST is stored in the item.
                if (tiempo_minutos >0) mindate =Global.sumarRestarFecha(mindate, 0, 0, tiempo_minutos);
                String ST =Global.FormatFecha(mindate.getTime(),"yyyy-MM-dd HH:mm:ss");

                DataDespachos.add(new DespachosData(Logocia,tc.getString(tc.getColumnIndex("FECHA")),
                        tc.getString(tc.getColumnIndex("HORA")),
                        tc.getInt(tc.getColumnIndex("CD_ORIGEN")),
                        tc.getString(tc.getColumnIndex("CIUDAD_ORIGEN")),
                        tc.getInt(tc.getColumnIndex("CD_DESTINO")),
                        tc.getString(tc.getColumnIndex("CIUDAD_DESTINO")),
                        NO_RUTA,
                        null,
                        tc.getString(tc.getColumnIndex("RODAMIENTO_NO")),
                        tc.getString(tc.getColumnIndex("SERVICIO")),
                        tc.getString(tc.getColumnIndex("PLACA")),
                        tc.getString(tc.getColumnIndex("NO_INTERNO")),
                        tc.getString(tc.getColumnIndex("CD_EMPRESA")),
                        tc.getString(tc.getColumnIndex("CD_SUCURSAL")),
                        tc.getString(tc.getColumnIndex("CD_SUCURSAL_ANT")),null,

                        tc.getDouble(tc.getColumnIndex("ID_CONDUCTOR")),

                        tc.getInt(tc.getColumnIndex("NO_ASIENTOS")),
                        PASAJEROS,
                        TOTAL,ST,
                        tc.getString(tc.getColumnIndex("TIPO_FRECUENCIA"))));
            }
        }
        tc.close();
    }


    /**
     * setData must be called before start, because run reads these three fields.
     */
    private class ThreadDesp extends Thread{

        String Fecha;
        String Suc;
        Integer cdDestino;

        public void setData(String afecha, String aSuc,Integer aCdDestino){
            this.Fecha=afecha;
            this.Suc = aSuc;
            this.cdDestino = aCdDestino;
        }


        @Override
        public void run() {
            // Thread.run does nothing when no Runnable was given, so this call has no effect on
            // loading.
            super.run();
            // When connectivity is null nothing loads, and the progress dialog is still dismissed.
            if (Global.CONECTIVIDAD!=null) {
                BuscarRodamientos(Fecha, Suc,cdDestino);
            }
            // Views may only be touched on the main thread. The adapter is notified once, after
            // all rows have been appended.
            runOnUiThread(()-> {
                dlg.dismissDialog();
                mAdapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * Shows the progress dialog and then starts the worker. Each call starts a new thread that
     * appends to the same list without clearing it.
     */
    private void Rods(String fecha,String sucursal,Integer CD_DESTINO){

        ProgressHelper.showDialog(BuscarDespachosActivity.this, "Espere Cargando despachos..");
        ThreadDesp tr = new ThreadDesp();
        tr.setData(fecha, sucursal,CD_DESTINO);
        tr.start();


    }


}
