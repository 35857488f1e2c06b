/*
 * Dispatches the pending runs of a vehicle and prints a sheet for each one. onCreate either lists
 * the runs at once or, for the urban service without a vehicle, chains two screens through
 * onActivityResult: the driver picker, then the vehicle picker, whose NO_INTERNO feeds Rods. Rods
 * fills DataRod, which the adapter shares, so clearing, refilling and notifying is how the list is
 * refreshed. A tapped run is sent with SoapDespachar, recorded locally and printed through
 * Imprimir, and then the list is reloaded from DETPLAN.
 */
package co.com.evberia.despachos;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.com.evberia.despachos.Adapters.DespachosBusAdapter;
import co.com.evberia.despachos.Adapters.DespachosData;
import co.com.evberia.despachos.Adapters.ItemDecoration;
import co.com.evberia.despachos.Despacho.SoapDespachar;
import co.com.evberia.despachos.Docs.BuildDespacho;
import co.com.evberia.despachos.Docs.BuildDespachoUrbano;
import co.com.evberia.despachos.Printers.BLUETOOTH_DESPACHO;
import co.com.evberia.despachos.Printers.BLUETOOTH_DESPACHO_URBANO;
import co.com.evberia.despachos.Printers.ESCPOS_DESPACHO;
import co.com.evberia.despachos.Printers.OCOM_DESPACHO;
import co.com.evberia.despachos.Printers.PDF_DESPACHO;
import co.com.evberia.despachos.Printers.SUNMI_DESPACHO;
import co.com.evberia.despachos.Printers.SUNMI_DESPACHO_URBANO;
import co.com.evberia.despachos.Printers.TELPO_DESPACHO;
import co.com.evberia.despachos.Printers.TELPO_DESPACHO_URBANO;

import java.util.ArrayList;

/**
 * Dispatches the runs of one vehicle (extra NO_INTERNO, or the urban driver's vehicle picked
 * here): lists its DETPLAN rows not yet dispatched, sends the picked one to the server (ev 90)
 * and prints its dispatch sheet.
 */
public class DespachoActivity extends AppCompatActivity implements DespachosBusAdapter.OnDespachosSelectedListener {

    private RecyclerView recyclerView;
    private DespachosBusAdapter adapter;
    DataBaseManager manager;
    /**
     * Vehicle filter used as a LIKE pattern in Rods; "%" lists the runs of every vehicle.
     */
    String NO_INTERNO;

    /**
     * Backing list handed to the adapter by reference. It is refilled in place and never replaced,
     * so the adapter always sees the current rows.
     */
    final ArrayList<DespachosData> DataRod = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_despacho);
        setTitle("Despachar Moviles");

        NO_INTERNO = getIntent().getStringExtra("NO_INTERNO");

        recyclerView = findViewById(R.id.recycler_view);
        adapter = new DespachosBusAdapter(this, DataRod, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ItemDecoration(this, LinearLayoutManager.VERTICAL, 36));
        recyclerView.setAdapter(adapter);
        manager = new DataBaseManager(this);

        // Opened from the menu without a vehicle: the urban service asks for the driver and then
        // for one of his vehicles; other services list the runs of every vehicle.
        if (NO_INTERNO == null && Global.SERVICE != null && Global.SERVICE.equals("D")) {
            startActivityForResult(new Intent(this, ConductorUrbanoActivity.class), Global.RequestCodeConductor);
            // onCreate stops here, and Rods runs only once onActivityResult gets a vehicle back.
            return;
        }
        if (NO_INTERNO == null)
            NO_INTERNO = "%";
        Rods();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling either picker, or a result without data, closes this screen, because without
        // a vehicle there is nothing to list.
        if (resultCode != Activity.RESULT_OK || data == null) {
            finish();
            return;
        }
        // First step of the chain: the chosen driver's ID_CONDUCTOR is passed on to the vehicle
        // picker.
        if (requestCode == Global.RequestCodeConductor) {
            Intent intent = new Intent(this, FindVehiculoActivity.class);
            intent.putExtra("ID_CONDUCTOR", data.getStringExtra("ID_CONDUCTOR"));
            startActivityForResult(intent, Global.RequestCodeFindVehiculo);
        }
        // Second step: the picked vehicle replaces NO_INTERNO and the list is loaded for it.
        if (requestCode == Global.RequestCodeFindVehiculo) {
            NO_INTERNO = data.getStringExtra("NO_INTERNO");
            Rods();
        }
    }

    // Runs of the vehicle that are not voided and have no dispatch number yet.
    void Rods() {
        // Cleared first so that a reload after a dispatch replaces the rows instead of appending
        // to them.
        DataRod.clear();
        // The join with VEHICULO by PLACA brings CD_EMPRESA for the logo, so a run whose plate has
        // no VEHICULO row is not listed. A DESPACHO_NO of NULL or '0' both count as not
        // dispatched, and rows come oldest first by FECHA, then HORA.
        String sql = "SELECT A.*, B.CD_EMPRESA FROM DETPLAN A, VEHICULO B " +
                "    WHERE ((A.PLACA = B.PLACA) AND (A.NO_INTERNO LIKE ?) AND (A.ANULADA = 'F') AND " +
                "           ((A.DESPACHO_NO IS NULL) OR (A.DESPACHO_NO = '0'))) " +
                "    ORDER BY A.FECHA, A.HORA;";
        Cursor tc = manager.executeRawSql(sql, new String[]{String.valueOf(NO_INTERNO)});
        boolean ok = tc.moveToFirst();
        while (ok) {
            Bitmap Logocia = null;
            // getIdxCia gives a negative index when the company is not loaded in Global.Cia. Such
            // a company, and one with no LOGO, fall back to the bundled logo_transp image.
            Integer idx = Global.getIdxCia(tc.getString(tc.getColumnIndex("CD_EMPRESA")));
            if (idx >= 0)
                Logocia = Global.Cia.get(idx).getLOGO();
            if (Logocia == null)
                Logocia = BitmapFactory.decodeResource(getResources(), R.drawable.logo_transp);

            // The arguments follow the order of DespachosData's constructor; the null and 0.0
            // arguments are values this list does not fill.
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
                    0.0,
                    null,
                    tc.getString(tc.getColumnIndex("TIPO_FRECUENCIA"))
            ));
            ok = tc.moveToNext();
        }
        tc.close();
        // The adapter holds DataRod itself, so notifying after the refill is enough to redraw the
        // list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnDespachosSelected(DespachosData despacho, int position) {
        String RODAMIENTO_NO = despacho.getRODAMIENTO_NO();

        // After it has run, the task reports its outcome through isInWait, getcd_estado and
        // getEstado.
        SoapDespachar WSDespachar = new SoapDespachar(this, manager);
        WSDespachar.setNo_rodamiento(RODAMIENTO_NO);
        WSDespachar.execute();
        // Espera activa hasta que la tarea termine
        while (!WSDespachar.isInWait()) ;

        // A negative status code means the run was not dispatched. The message from getEstado is
        // shown, and nothing is stored or printed.
        if (WSDespachar.getcd_estado() < 0) {
            Toast.makeText(this, "No se pudo despachar " + RODAMIENTO_NO + ": " + WSDespachar.getEstado(), Toast.LENGTH_LONG).show();
            return;
        }

        // The dispatch is kept in DESPACHOS so that CopiaDespachoActivity can reprint it.
        Cursor tc = manager.executeRawSql("SELECT DESPACHO_NO FROM DETPLAN WHERE (RODAMIENTO_NO = ?);", new String[]{RODAMIENTO_NO});
        // A DESPACHOS row is written only when the run is still in DETPLAN. It holds the
        // DESPACHO_NO the run has after the call, the session's branch, user and cash opening, and
        // the current time.
        if (tc.moveToFirst()) {
            manager.InsertarDespacho(RODAMIENTO_NO, Global.CD_SUCURSAL, despacho.getNO_INTERNO(), despacho.getPLACA(), tc.getString(0),
                    Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"), Global.CD_USUARIO, Global.NO_APERTURA);
        }
        tc.close();
        Toast.makeText(this, "Rodamiento " + RODAMIENTO_NO + " despachado", Toast.LENGTH_SHORT).show();

        // Printing ends before Rods reloads the list, because Imprimir waits for the printer
        // thread.
        Imprimir(RODAMIENTO_NO);
        // The reload leaves the run out once its DESPACHO_NO holds a value other than '0'.
        Rods();
    }

    /**
     * Picks the document builder by service and the printer class by Global.DEVICE. The urban
     * service has classes only for TPS390, Bluetooth and Sunmi, while other services also cover
     * OCOM8000S, USB and PDF. A device with no class here prints nothing, and so does a non-urban
     * dispatch whose document cannot be built.
     */
    void Imprimir(String RODAMIENTO_NO) {
        Thread prt = null;
        if (Global.SERVICE != null && Global.SERVICE.equals("D")) {   // Despacho urbano
            BuildDespachoUrbano Despachos = new BuildDespachoUrbano(manager);
            Despachos.GenBuildDespacho(RODAMIENTO_NO);
            if (Global.DEVICE.equals(Global.PRINTER_TPS390))
                prt = new TELPO_DESPACHO_URBANO(this, Despachos, 1);
            if (Global.DEVICE.equals(Global.PRINTER_BLUETOOTH))
                prt = new BLUETOOTH_DESPACHO_URBANO(this, Despachos, 1);
            if (Global.DEVICE.equals(Global.PRINTER_SUNMI))
                prt = new SUNMI_DESPACHO_URBANO(this, Despachos, 1);
        } else {
            BuildDespacho Despachos = new BuildDespacho(manager);
            // GenBuildDespacho returning false means there is no document for this run and branch,
            // so no printer is started.
            if (!Despachos.GenBuildDespacho(RODAMIENTO_NO, Global.CD_SUCURSAL))
                return;
            if (Global.DEVICE.equals(Global.PRINTER_TPS390))
                prt = new TELPO_DESPACHO(this, Despachos.ListDespacho, 1);
            if (Global.DEVICE.equals(Global.PRINTER_OCOM8000S))
                prt = new OCOM_DESPACHO(this, Despachos.ListDespacho, 1);
            if (Global.DEVICE.equals(Global.PRINTER_BLUETOOTH))
                prt = new BLUETOOTH_DESPACHO(this, Despachos.ListDespacho, 1);
            if (Global.DEVICE.equals(Global.PRINTER_SUNMI))
                prt = new SUNMI_DESPACHO(this, Despachos.ListDespacho, 1);
            if (Global.DEVICE.equals(Global.PRINTER_USB))
                prt = new ESCPOS_DESPACHO(this, Despachos.ListDespacho, 1);
            if (Global.DEVICE.equals(Global.PRINTER_PDF))
                prt = new PDF_DESPACHO(this, Despachos.ListDespacho, 1);
        }
        // Reached when no printer class matched the device.
        if (prt == null)
            return;
        // The loop after start keeps this method from returning until the print thread has
        // finished.
        prt.start();
        while (prt.getState() != Thread.State.TERMINATED) ;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
