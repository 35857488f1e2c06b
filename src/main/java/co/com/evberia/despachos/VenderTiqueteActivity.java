/*
 * Collects a run, destination, seats and payment form. On the sell button it validates them,
 * builds the sale frame, and then either numbers and stores the ticket locally for background
 * upload or has the server number it; it then updates the cash balance and prints through the
 * configured printer. State is carried in activity fields between callbacks: onActivityResult
 * fills the run and seat fields, CargarRodamiento fills four parallel destination lists indexed by
 * the spinner position, and the sell handler reads them all. A run must be loaded before seats can
 * be picked, and changing the run or destination clears the seats.
 */
package co.com.evberia.despachos;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.com.evberia.despachos.Adapters.FormaPagoAdapter;
import co.com.evberia.despachos.Adapters.FormaPagoData;
import co.com.evberia.despachos.Adapters.IntermedData;
import co.com.evberia.despachos.Docs.BuildTicket;
import co.com.evberia.despachos.Printers.BLUETOOTH_TIQUETE;
import co.com.evberia.despachos.Printers.ESCPOS_TIQUETE;
import co.com.evberia.despachos.Printers.OCOM_TIQUETE;
import co.com.evberia.despachos.Printers.PDF_TIQUETE;
import co.com.evberia.despachos.Printers.SUNMI_TIQUETE;
import co.com.evberia.despachos.Printers.TELPO_TIQUETE;
import co.com.evberia.despachos.Seat.SeatsActivity;

import java.util.ArrayList;

/**
 * Sells a ticket: the run is picked in BuscarDespachosActivity, the destination (with its fare
 * from TARIFASTK) from the run's route after this branch, the seats in SeatsActivity and the
 * payment form from the FORMAPAGO list; the ev 89 frame is then stored and sent, and the ticket
 * printed.
 */
public class VenderTiqueteActivity extends AppCompatActivity implements FormaPagoAdapter.OnFormaPagoSelectedListener {

    Button btVender;
    DataBaseManager manager;

    EditText edRodamiento;
    Spinner spDestino;
    EditText edSillas;
    TextView tvValor;
    TextView tvFormaPago;
    EditText edNombre;
    EditText edId;

    /**
     * RODAMIENTO_NO, FECHA, PLACA and NO_RUTA come back from BuscarDespachosActivity, and the rest
     * come from CargarRodamiento. RODAMIENTO_NO stays null until a run is found, which blocks both
     * seat picking and the sale.
     */
    String RODAMIENTO_NO;
    String FECHA;
    String PLACA;
    String NO_RUTA;
    String NO_ASIENTOS;
    String SERVICIO;
    String CD_EMPRESA;
    String PREFIJO;
    /**
     * SILLAS is the seat text from SeatsActivity and CANT_TIQ the number of seats in it; both are
     * reset whenever the run or destination changes.
     */
    String SILLAS = "";
    Integer CANT_TIQ = 0;
    /**
     * NO_BLOQUEO comes from SeatsActivity and goes into the frame with no decimals.
     */
    Double NO_BLOQUEO = 0.0;
    /**
     * Null until a payment form is tapped, which the sell check requires.
     */
    String CD_FORMA_PAGO;
    Double NO_TIQUETE;
    /**
     * How many copies each printer class prints, read once for ticket documents.
     */
    Integer NO_COPIAS;

    IntermedData Orig;
    /**
     * Filled together in CargarRodamiento with one entry per destination, so index d in each list
     * is spinner position d.
     */
    final ArrayList<Integer> Puntos = new ArrayList<>();
    final ArrayList<String> Destinos = new ArrayList<>();
    final ArrayList<Double> Tarifas = new ArrayList<>();
    final ArrayList<Integer> Secuencias = new ArrayList<>();
    final ArrayList<FormaPagoData> DataFormaPago = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vender_tiquete);

        setTitle("Venta de Tiquetes");

        edRodamiento = (EditText) findViewById(R.id.edVentaTiqRodamiento);
        spDestino = (Spinner) findViewById(R.id.spVentaTiqDestino);
        edSillas = (EditText) findViewById(R.id.edVentaTiqSillas);
        tvValor = (TextView) findViewById(R.id.edVentaTiqValorUnit);
        tvFormaPago = (TextView) findViewById(R.id.edVentaTiqFormaPago);
        edNombre = (EditText) findViewById(R.id.edVentaTiqNombre);
        edId = (EditText) findViewById(R.id.edVentaTiqId);
        btVender = (Button) findViewById(R.id.btVenderTiquete);

        manager = new DataBaseManager(this);
        NO_COPIAS = manager.Numero_Copias(Global.TD_TK);

        // The payment field and the run and seat fields cannot be typed in; they are filled only
        // by the payment list and by the activities opened on a tap.
        tvFormaPago.setEnabled(false);
        edRodamiento.setKeyListener(null);
        edSillas.setKeyListener(null);

        // Payment forms come from the FORMAPAGO table; a tap on one fills the payment field.
        Cursor tcFP = manager.executeRawSql("SELECT A.* FROM FORMAPAGO A ORDER BY A.CD_FORMA_PAGO");
        // Walks every row. An empty table leaves the list empty, so no payment can be chosen and
        // the sale is refused.
        for (boolean ok = tcFP.moveToFirst(); ok; ok = tcFP.moveToNext()) {
            DataFormaPago.add(new FormaPagoData(R.drawable.eye_yes,
                    tcFP.getString(tcFP.getColumnIndex("CD_FORMA_PAGO")),
                    tcFP.getString(tcFP.getColumnIndex("DESC_FORMA_PAGO")),
                    tcFP.getString(tcFP.getColumnIndex("SIGLA_FORMA_PAGO")),
                    tcFP.getString(tcFP.getColumnIndex("MODULO"))));
        }
        tcFP.close();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new FormaPagoAdapter(this, DataFormaPago, this));

        edRodamiento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VenderTiqueteActivity.this, BuscarDespachosActivity.class);
                // Runs are searched for today's date and this branch.
                intent.putExtra("FECHA", Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd"));
                intent.putExtra("CD_SUCURSAL", Global.CD_SUCURSAL);
                intent.putExtra("CD_DESTINO", 0);
                intent.putExtra("REQUEST", Global.RequestRodamiento);
                startActivityForResult(intent, Global.RequestRodamiento);
            }
        });

        spDestino.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Tarifas shares the spinner's index, so the fare shown is the one read for that
                // destination.
                tvValor.setText(Global.FormatNumber("############", Tarifas.get(position)).trim());
                // Seats picked for another destination may not be free on this one.
                SILLAS = "";
                CANT_TIQ = 0;
                edSillas.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        edSillas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SeatsActivity needs the run and the destination's point and sequence, so both
                // must be chosen first.
                if (RODAMIENTO_NO == null || spDestino.getSelectedItemPosition() < 0) {
                    Toast.makeText(VenderTiqueteActivity.this, "Seleccione el rodamiento y el destino", Toast.LENGTH_SHORT).show();
                    return;
                }
                int d = spDestino.getSelectedItemPosition();
                Intent intent = new Intent(VenderTiqueteActivity.this, SeatsActivity.class);
                intent.putExtra("RODAMIENTO_NO", RODAMIENTO_NO);
                intent.putExtra("FECHA", FECHA);
                intent.putExtra("NO_ASIENTOS", NO_ASIENTOS);
                intent.putExtra("PLACA", PLACA);
                intent.putExtra("NO_RUTA", NO_RUTA);
                intent.putExtra("CD_SUCURSAL", Global.CD_SUCURSAL);
                intent.putExtra("CD_DESTINO", Puntos.get(d));
                intent.putExtra("CD_SUCURSAL_ORIG", Global.CD_SUCURSAL);
                intent.putExtra("SECUENCIA", Secuencias.get(d));
                intent.putExtra("MAX_ASIENTOS", -1);
                intent.putExtra("PREFIJO", PREFIJO);
                startActivityForResult(intent, Global.RC_SEAT_SELECT);
            }
        });

        btVender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Msg = "";
                // Disabled at once so a second tap cannot sell twice; every early return turns it
                // back on.
                btVender.setEnabled(false);

                if (RODAMIENTO_NO == null) Msg += "Seleccione el rodamiento\n";
                if (spDestino.getSelectedItemPosition() < 0) Msg += "Seleccione el destino\n";
                if (CANT_TIQ <= 0) Msg += "Seleccione las sillas\n";
                if (CD_FORMA_PAGO == null) Msg += "Seleccione la forma de pago\n";
                // tvValor is parsed as a number further down, so an empty value is stopped here.
                if (tvValor.getText().toString().length() <= 0) Msg += "El valor no puede estar vacio\n";
                if (Msg.length() > 0) {
                    Toast.makeText(getApplicationContext(), Msg, Toast.LENGTH_SHORT).show();
                    btVender.setEnabled(true);
                    return;
                }

                // la secuencia es el siguiente numero de tiquete del rodamiento
                Integer sec = 1;
                // Counts the run's stored tickets: with 3 rows sec becomes 4, and with none the
                // cursor is empty and sec stays 1.
                Cursor tcTQ = manager.executeRawSql("SELECT * FROM TIQUETES WHERE (RODAMIENTO_NO = ?);", new String[]{RODAMIENTO_NO});
                if (tcTQ.moveToFirst()) sec = tcTQ.getCount() + 1;
                tcTQ.close();

                int d = spDestino.getSelectedItemPosition();
                Double Vrf = Double.parseDouble(tvValor.getText().toString());
                // A blank passenger id goes into the frame as 0.
                String ID = edId.getText().toString().length() > 0 ? edId.getText().toString() : "0";
                String TIPO = "T";

                // Same positional frame as AnticipoActivity, ending in "FIN".
                String Trama = Global.evVenderTiquete + "," + Global.SERIAL + "," + Global.BaseDatos + "," + RODAMIENTO_NO + "," + Global.CD_USUARIO + "," + Global.NO_APERTURA + ","
                        + SILLAS.split("-")[0] + "," + CANT_TIQ + "," + Puntos.get(d) + "," + Destinos.get(d) + ","
                        + Vrf + "," + Global.CD_SUCURSAL + "," + Global.CD_OFICINA + "," + ID + "," + 0 + ","
                        + TIPO + ",T," + edNombre.getText().toString().replace(",", " ") + "," + tvFormaPago.getText().toString() + "," + CD_FORMA_PAGO + ",,"
                        + 0 + ",," + 0.0 + ",0,"
                        + Global.TD_TK + "," + PREFIJO + "," + sec + "," + String.format("%.0f", NO_BLOQUEO) + "," + Global.CD_SUCURSAL + ",,C,FIN";

                // Dual and offline modes number the ticket from the local consecutive, store it
                // with its seats and add the total to the cash balance. They then start the sends
                // of the run and its tickets.
                if (Global.CONECTIVIDAD.equals(Global.CON_DUAL) || Global.CONECTIVIDAD.equals(Global.CON_OFF)) {
                    NO_TIQUETE = manager.SiguienteNumerox(Global.TD_TK, PREFIJO);
                    manager.InsertarTiquete(Trama, SILLAS, NO_TIQUETE);
                    // The balance grows by fare times seats: for example, a fare of 25000 for 2
                    // seats adds 50000.
                    manager.ActualizarSaldosCaja(CD_EMPRESA, Global.CD_SUCURSAL, Global.CD_OFICINA, FECHA, Vrf * CANT_TIQ);
                    SoapEnviar WSEnviarRod = new SoapEnviar(VenderTiqueteActivity.this, manager, Global.httptransporttime5Second, null, null, null);
                    WSEnviarRod.SendRodBackGround(RODAMIENTO_NO, FECHA, FECHA, PREFIJO, "T", false);
                    SoapEnviar WSEnviarTiq = new SoapEnviar(VenderTiqueteActivity.this, manager, Global.httptransporttime5Second, null, null, null);
                    WSEnviarTiq.SendTiqBackGround(RODAMIENTO_NO, FECHA, FECHA, 0.0, "%", "%", "F", true);
                } else {
                    // En linea el servidor numera el tiquete; SoapVenderTiquete lo guarda con ese numero.
                    SoapVenderTiquete WSVenta = new SoapVenderTiquete(VenderTiqueteActivity.this, manager);
                    try {
                        // get() waits for the server's answer before the result is read.
                        WSVenta.execute(Trama).get();
                    } catch (Exception e) {
                        Toast.makeText(VenderTiqueteActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    // A negative state means the server refused the sale; its message is shown and
                    // the sale stops here, before the balance update and printing.
                    if (WSVenta.getCD_ESTADO() < 0) {
                        Toast.makeText(VenderTiqueteActivity.this, WSVenta.getESTADO(), Toast.LENGTH_LONG).show();
                        btVender.setEnabled(true);
                        return;
                    }
                    NO_TIQUETE = WSVenta.getNO_TIQUETE();
                    // Como SoapEnviar con los rodamientos, el consecutivo local queda en el numero del servidor.
                    manager.ActualizarConsecutivos(Global.TD_TK, PREFIJO, NO_TIQUETE);
                    manager.ActualizarSaldosCaja(CD_EMPRESA, Global.CD_SUCURSAL, Global.CD_OFICINA, FECHA, Vrf * CANT_TIQ);
                }

                // Both paths have set NO_TIQUETE by now, and the ticket is built from it below.
                Toast.makeText(VenderTiqueteActivity.this, "Tiquete #:" + Global.FormatNumber("########", NO_TIQUETE) + " Sillas:" + SILLAS, Toast.LENGTH_SHORT).show();

                BuildTicket Ticket = new BuildTicket(manager);
                // BuildTicket reads the stored ticket by run, branch, prefix and number; its
                // result is handed to whichever printer class matches Global.DEVICE.
                Ticket.GenBuildTicket(RODAMIENTO_NO, Global.CD_SUCURSAL, PREFIJO, NO_TIQUETE, TIPO, "%", false);

                // Each printer runs as a thread, and the loop waits until it has terminated, so
                // finish() below runs only after printing ends.
                if (Global.DEVICE.equals(Global.PRINTER_OCOM8000S)) {
                    OCOM_TIQUETE OcomTicket = new OCOM_TIQUETE(VenderTiqueteActivity.this, Ticket, NO_COPIAS);
                    OcomTicket.start();
                    while (OcomTicket.getState() != Thread.State.TERMINATED) {}
                }
                if (Global.DEVICE.equals(Global.PRINTER_TPS390)) {
                    TELPO_TIQUETE TelpoTicket = new TELPO_TIQUETE(VenderTiqueteActivity.this, Ticket, NO_COPIAS);
                    TelpoTicket.start();
                    while (TelpoTicket.getState() != Thread.State.TERMINATED) {}
                }
                if (Global.DEVICE.equals(Global.PRINTER_BLUETOOTH)) {
                    BLUETOOTH_TIQUETE TpaTicket = new BLUETOOTH_TIQUETE(VenderTiqueteActivity.this, Ticket, NO_COPIAS);
                    TpaTicket.start();
                    while (TpaTicket.getState() != Thread.State.TERMINATED) {}
                }
                if (Global.DEVICE.equals(Global.PRINTER_SUNMI)) {
                    SUNMI_TIQUETE SunmiTicket = new SUNMI_TIQUETE(VenderTiqueteActivity.this, Ticket, NO_COPIAS);
                    SunmiTicket.start();
                    while (SunmiTicket.getState() != Thread.State.TERMINATED) {}
                }
                if (Global.DEVICE.equals(Global.PRINTER_USB)) {
                    ESCPOS_TIQUETE EscPosTicket = new ESCPOS_TIQUETE(VenderTiqueteActivity.this, Ticket, NO_COPIAS);
                    EscPosTicket.start();
                    while (EscPosTicket.getState() != Thread.State.TERMINATED) {}
                }
                if (Global.DEVICE.equals(Global.PRINTER_PDF)) {
                    PDF_TIQUETE PdfPosTicket = new PDF_TIQUETE(VenderTiqueteActivity.this, Ticket, NO_COPIAS);
                    PdfPosTicket.start();
                    while (PdfPosTicket.getState() != Thread.State.TERMINATED) {}
                }

                // Closes the screen after a sale, so the next sale starts from an empty form.
                finish();
            }
        });
    }

    @Override
    public void OnFormaPagoSelected(FormaPagoData FormaPagoItem) {
        // The code goes into the frame and the abbreviation into the payment field, whose text is
        // also sent in the frame.
        CD_FORMA_PAGO = FormaPagoItem.getCD_FORMA_PAGO();
        tvFormaPago.setText(FormaPagoItem.getSIGLA_FORMA_PAGO());
    }

    /**
     * Loads the picked run and the destinations after this branch on its route that have a fare
     * for the run's service.
     */
    void CargarRodamiento() {
        // Joins the run with its vehicle to learn the company, which decides the ticket prefix.
        Cursor tcROD = manager.executeRawSql("SELECT A.*, B.CD_EMPRESA FROM DETPLAN A, VEHICULO B WHERE (A.PLACA = B.PLACA) AND (A.RODAMIENTO_NO = ?)", new String[]{RODAMIENTO_NO});
        if (!tcROD.moveToFirst()) {
            tcROD.close();
            Toast.makeText(this, "Rodamiento " + RODAMIENTO_NO + " No existe", Toast.LENGTH_SHORT).show();
            // Clearing the run keeps seat picking and the sale blocked until another run is
            // picked.
            RODAMIENTO_NO = null;
            return;
        }
        NO_ASIENTOS = String.valueOf(tcROD.getInt(tcROD.getColumnIndex("NO_ASIENTOS")));
        SERVICIO = tcROD.getString(tcROD.getColumnIndex("SERVICIO"));
        CD_EMPRESA = tcROD.getString(tcROD.getColumnIndex("CD_EMPRESA"));
        tcROD.close();
        // The prefix is the company's, taken from the Global.Cia list by the company's index.
        PREFIJO = Global.Cia.get(Global.getIdxCia(CD_EMPRESA)).getPREFIJO();

        // Cleared before refilling so a second run does not add to the first run's destinations.
        Puntos.clear();
        Destinos.clear();
        Tarifas.clear();
        Secuencias.clear();
        // Orig is this branch's point on the route; without it the lists stay empty and the
        // spinner has no destinations.
        Orig = manager.PuntoIntermedio2026(NO_RUTA, "%", Global.CD_SUCURSAL, null, "VENTA_ORIGEN");
        if (Orig != null) {
            // Only points after the origin's sequence that have a fare for this branch and service
            // are listed, in route order.
            Cursor tc = manager.executeRawSql("SELECT A.CD_PUNTO, B.DESCRIPCION_PUNTO, C.VALOR_MAX, A.SECUENCIA" +
                    " FROM INTERMED A, PUNTOS B, TARIFASTK C" +
                    " WHERE (A.CD_PUNTO = B.CD_PUNTO) AND (C.CD_PUNTO = A.CD_PUNTO) AND" +
                    " (A.NO_RUTA = ?) AND (A.SECUENCIA > ?) AND (C.CD_SUCURSAL = ?) AND (C.TIPO_SERVICIO = ?)" +
                    " ORDER BY A.SECUENCIA", new String[]{NO_RUTA, String.valueOf(Orig.getSECUENCIA()), Global.CD_SUCURSAL, SERVICIO});
            for (boolean ok = tc.moveToFirst(); ok; ok = tc.moveToNext()) {
                // A point that appears twice keeps its first row in sequence order; skipping the
                // repeat in all four lists keeps them aligned.
                if (Puntos.contains(tc.getInt(0))) continue;
                Puntos.add(tc.getInt(0));
                Destinos.add(tc.getString(1));
                Tarifas.add(tc.getDouble(2));
                Secuencias.add(tc.getInt(3));
            }
            tc.close();
        }
        spDestino.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, Destinos));
        edRodamiento.setText(RODAMIENTO_NO + " " + PLACA + " " + FECHA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current choices untouched.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == Global.RequestRodamiento) {
            RODAMIENTO_NO = data.getStringExtra("RODAMIENTO_NO");
            FECHA = data.getStringExtra("FECHA");
            PLACA = data.getStringExtra("PLACA");
            NO_RUTA = data.getStringExtra("NO_RUTA");
            // A new run invalidates seats picked for the previous one.
            SILLAS = "";
            CANT_TIQ = 0;
            edSillas.setText("");
            CargarRodamiento();
        }
        if (requestCode == Global.RC_SEAT_SELECT) {
            SILLAS = data.getStringExtra("SILLAS");
            // NO_ASIENTOS in this reply is the number of seats picked, not the bus capacity sent
            // out under the same key.
            CANT_TIQ = Integer.parseInt(data.getStringExtra("NO_ASIENTOS"));
            NO_BLOQUEO = data.getDoubleExtra("NO_BLOQUEO", 0.0);
            edSillas.setText(SILLAS);
        }
    }
}
