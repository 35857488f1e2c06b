/*
 * Records a bus advance (anticipo) against an existing rodamiento. The button handler checks the
 * length of the typed amount. ValidarAnticipo then checks the payment form, that the rodamiento
 * exists in DETPLAN and the branch's maximum, and returns the next sequence. The handler builds a
 * comma-separated Trama, numbers and stores it as a ticket, updates the cash balance and starts
 * background sends of the rodamiento and its tickets. It then builds the printable document,
 * passes it to each printer class whose constant matches Global.DEVICE, and closes. The
 * rodamiento, date, company, route, destination and prefix come from the launching Intent in
 * onCreate.
 */
package co.com.evberia.despachos;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import co.com.evberia.despachos.Docs.BuildAnticipo;
import co.com.evberia.despachos.Printers.BLUETOOTH_ANTICIPO;
import co.com.evberia.despachos.Printers.ESCPOS_ANTICIPO;
import co.com.evberia.despachos.Printers.OCOM_ANTICIPO;
import co.com.evberia.despachos.Printers.PDF_ANTICIPO;
import co.com.evberia.despachos.Printers.SUNMI_ANTICIPO;
import co.com.evberia.despachos.Printers.TELPO_ANTICIPO;

public class AnticipoActivity extends AppCompatActivity {

    Button btVender;
    /**
     * Opened in onCreate and shared by validation, numbering, storage and both background senders.
     */
    DataBaseManager manager;

    TextView tvValor;
    TextView tvFormaPago;

    String CD_EMPRESA;
    String NO_RUTA;
    /**
     * Read with getInt, so a missing extra leaves it at 0.
     */
    Integer CD_DESTINO;
    String RODAMIENTO_NO;
    String FECHA;
    /**
     * Looked up in Global.Cia from the company code; used both inside the Trama and to pick the
     * ticket number series.
     */
    String PREFIJO;

    String Msg;
    /**
     * Two-digit, zero-padded sequence stored with the ticket, for example sec 3 becomes "03".
     */
    String SILLAS;
    /**
     * Assigned only inside the connectivity branch of the click handler, then passed to the
     * document builder.
     */
    Double NO_TIQUETE;
    /**
     * Copy count configured for the TD_AN document type, read once in onCreate and handed to the
     * printer class.
     */
    Integer NO_COPIAS;

    /**
     * Returns -1 after showing a Toast when a check fails, otherwise the sequence for the new
     * ticket; checks run in a fixed order, so only the first failure is reported.
     */
    Integer ValidarAnticipo(String RODAMIENTO_NO,String FORMA_PAGO) {
        Integer sec =  -1;

        if (!FORMA_PAGO.equals("E")) {
            Toast toast = Toast.makeText(this, "Forma de Pago " + FORMA_PAGO + " Incorrecta", Toast.LENGTH_SHORT);
            toast.show();
            return sec;
        }

        // sqlEscapeString wraps the rodamiento in quotes and escapes it, so it is compared as a
        // string literal.
        String sql = "SELECT * FROM DETPLAN WHERE (RODAMIENTO_NO = "+DatabaseUtils.sqlEscapeString(RODAMIENTO_NO)+");";
        Cursor tcROD = manager.executeRawSql(sql);
        // No DETPLAN row for the rodamiento ends validation; the cursor is closed before
        // returning.
        if (!tcROD.moveToFirst()) {
            Toast toast = Toast.makeText(this, "Rodamiento "+RODAMIENTO_NO+" No existe", Toast.LENGTH_SHORT);
            toast.show();
            tcROD.close();
            return sec;
        }

        tcROD.close();

        // Empty text skips the cap check, though the click handler already rejects empty text
        // before calling here.
        if (tvValor.getText().toString().length() > 0) {
            Double VR = Double.parseDouble(tvValor.getText().toString());
            if (VR > Global.MAX_ANTICIPO) {
                Toast toast = Toast.makeText(this, "El valor registrado " + Global.FormatNumber("###,###,###", VR) + " Supera el valor Maximo de Anticipo en la sucursal " + Global.FormatNumber("###,###,###", Global.MAX_ANTICIPO), Toast.LENGTH_SHORT);
                toast.show();
                return sec;
            }
        }

        // la secuencia es el siguiente numero de tiquete del rodamiento
        sec = 1;

        sql = "SELECT * FROM TIQUETES WHERE (RODAMIENTO_NO = "+DatabaseUtils.sqlEscapeString(RODAMIENTO_NO)+");";
        Cursor tcTQ = manager.executeRawSql(sql);
        // The new sequence is the count of existing tickets plus one, e.g. 4 tickets on the
        // rodamiento give 5; with no rows it stays 1.
        if (tcTQ.moveToFirst()) {
          sec = tcTQ.getCount()+1;
        }

        tcTQ.close();

        return sec;
    }

    /**
     * Uses a 5-second transport timeout and passes the date as both range bounds; returns true
     * without reporting whether the send succeeds.
     */
    boolean EnviarRodSegundoPlano(String RODAMIENTO_NO, String FECHA) {
        SoapEnviar WSEnviarRod = new SoapEnviar(this, manager, Global.httptransporttime5Second,null,null,null);
        WSEnviarRod.SendRodBackGround(RODAMIENTO_NO,FECHA,FECHA,PREFIJO,"T",false);
        return true;
    }

    /**
     * Same pattern for the rodamiento's tickets, with the date as both bounds and "%" wildcards
     * for the other filters.
     */
    boolean EnviarTiqSegundoPlano(String RODAMIENTO_NO, String FECHA) {
        SoapEnviar WSEnviarTiq = new SoapEnviar(this, manager, Global.httptransporttime5Second,null,null,null);
        WSEnviarTiq.SendTiqBackGround(RODAMIENTO_NO,FECHA,FECHA,0.0,"%","%","F",true);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anticipo);

        setTitle("Anticipo");

        tvValor   = (TextView)findViewById(R.id.edVentaTiqValorUnit);
        tvFormaPago   = (TextView)findViewById(R.id.edVentaTiqFormaPago);

        manager = new DataBaseManager(this);
        // Copies are read once here, not per sale.
        NO_COPIAS = manager.Numero_Copias(Global.TD_AN);

        // The payment form is not editable, so ValidarAnticipo receives the value the field
        // already holds.
        tvFormaPago.setEnabled(false);

        Intent intent=getIntent();
        Bundle extras = intent.getExtras();

        if(extras !=null){
            RODAMIENTO_NO = extras.getString("RODAMIENTO_NO");
            FECHA = extras.getString("FECHA");
            CD_EMPRESA=extras.getString("CD_EMPRESA");
            NO_RUTA =extras.getString("NO_RUTA");
            CD_DESTINO = extras.getInt("CD_DESTINO");
            Integer idx = Global.getIdxCia(CD_EMPRESA);
            // getIdxCia gives the position of the company in Global.Cia, from which the prefix is
            // taken.
            PREFIJO = Global.Cia.get(idx).getPREFIJO();
        }

        btVender  = (Button) findViewById(R.id.btVenderTiquete);

        btVender.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Msg is cleared on every click so errors from a previous attempt do not carry
                // over.
                Msg = "";
                Integer Cantidad = tvValor.getText().toString().length();

                // Disabled to stop a second sale while this one runs; every early return
                // re-enables it, and the success path ends with finish().
                btVender.setEnabled(false);

                // Cantidad counts characters, not value: "150000" passes while "1500000" (seven
                // characters) is rejected.
                if (Cantidad <= 0 ) {
                    Msg+="El valor no puede se 0 estar vacio\n";
                }
                else
                    if (Cantidad > 6) {
                    Msg+="El valor del anticipo no debe superar 6 digitos\n";
                }

                if (Msg.length() > 0) {
                    Context context = getApplicationContext();
                    CharSequence text = Msg;
                    int duration = Toast.LENGTH_SHORT;
                    Toast toast = Toast.makeText(context, text, duration);
                    toast.show();
                    btVender.setEnabled(true);
                    return;
                }

                Integer sec = ValidarAnticipo(RODAMIENTO_NO,tvFormaPago.getText().toString());
                // A negative sequence means ValidarAnticipo has already shown its reason.
                if (sec < 0) {
                    btVender.setEnabled(true);
                    return;
                }
                SILLAS = String.format("%02d",sec);
                Double Vrf = Double.valueOf(0);

                String[] ss = new String[1];

                // el anticipo se registra con valor negativo
                Vrf = Double.parseDouble(tvValor.getText().toString()) * -1;

                Integer PUESTO_INIC = 200;
                Integer CD_OFICINA = Global.CD_OFICINA;
                Integer ID_CREDITO = 0;

                String TIPO = "A";
                String TIQUETES = "F";
                String NOMBRES = "ANTICIPO BUS";
                String TELEFONOS = "";

                Integer CD_PUNTO_INT = 0;
                String DESTINO_INT = "";
                Double VALOR_INT = 0.0;
                String CD_SUCURSAL_INT = "0";

                String TD = Global.TD_AN;
                Integer NO_RESERVA = 0;
                String DESTINO = "ANTICIPO";

                Integer CANT_TIQ = 1;

                // Each value's position in the comma list carries its meaning, so fields must keep
                // this order and no value may contain a comma; Vrf is appended via
                // Double.toString, e.g. 50000 typed becomes -50000.0.
                String Trama = Global.evVenderTiquete + "," + Global.SERIAL + "," + Global.BaseDatos + "," + RODAMIENTO_NO + "," + Global.CD_USUARIO + "," + Global.NO_APERTURA.toString() + ","
                        + PUESTO_INIC + "," + CANT_TIQ + "," + CD_DESTINO + "," + DESTINO + ","
                        + Vrf + "," + Global.CD_SUCURSAL + "," + CD_OFICINA.toString() + "," + 0  + "," +  ID_CREDITO.toString() + ","
                        + TIPO + "," + TIQUETES + "," + NOMBRES + "," + tvFormaPago.getText().toString() + ",01," + TELEFONOS + ","
                        + CD_PUNTO_INT.toString() + "," + DESTINO_INT + "," + VALOR_INT.toString() + "," + CD_SUCURSAL_INT.toString() + ","
                        + TD + "," + PREFIJO + "," + sec + "," + NO_RESERVA.toString() + "," +  Global.CD_SUCURSAL + ",,C,FIN";

                ss[0]  = Trama;

                // The ticket is numbered locally, stored, added to the cash balance and queued for
                // sending in dual, offline and online mode alike.
                if (Global.CONECTIVIDAD.equals(Global.CON_DUAL) || Global.CONECTIVIDAD.equals(Global.CON_OFF) || Global.CONECTIVIDAD.equals(Global.CON_ON)) {
                    // The number must be taken before InsertarTiquete, and the stored ticket must
                    // exist before the rodamiento and ticket sends are queued; the balance update
                    // receives the negative Vrf.
                    NO_TIQUETE = manager.SiguienteNumerox(Global.TD_AN,PREFIJO);
                    manager.InsertarTiquete(Trama, SILLAS, NO_TIQUETE);
                    manager.ActualizarSaldosCaja(CD_EMPRESA, Global.CD_SUCURSAL, Global.CD_OFICINA, FECHA,Vrf);
                    EnviarRodSegundoPlano(RODAMIENTO_NO,FECHA);
                    EnviarTiqSegundoPlano(RODAMIENTO_NO,FECHA);
                }

                // Shows the typed value immediately followed by the rodamiento number.
                Toast toast = Toast.makeText(AnticipoActivity.this, tvValor.getText().toString() + RODAMIENTO_NO, Toast.LENGTH_SHORT);
                toast.show();

                BuildAnticipo Ticket = new BuildAnticipo(manager);
                // Built from the same NO_TIQUETE that was just stored, so the printout matches the
                // saved ticket.
                Ticket.GenBuildTicket(RODAMIENTO_NO, Global.CD_SUCURSAL, NO_TIQUETE, TIPO, PREFIJO );

                if (Global.DEVICE.equals(Global.PRINTER_OCOM8000S)) {
                    OCOM_ANTICIPO OcomTicket = new OCOM_ANTICIPO(AnticipoActivity.this, Ticket, NO_COPIAS);
                    OcomTicket.start();
                    // The handler waits here until the print thread has terminated, so finish()
                    // never runs while printing is still in progress.
                    while (OcomTicket.getState() != Thread.State.TERMINATED) {
                    }
                }

                if (Global.DEVICE.equals(Global.PRINTER_TPS390) ) {
                    TELPO_ANTICIPO TelpoTicket = new TELPO_ANTICIPO(AnticipoActivity.this, Ticket, NO_COPIAS);
                    TelpoTicket.start();
                    while (TelpoTicket.getState() != Thread.State.TERMINATED) {}
                }

                if (Global.DEVICE.equals(Global.PRINTER_BLUETOOTH) ) {
                    BLUETOOTH_ANTICIPO TPATicket = new BLUETOOTH_ANTICIPO(AnticipoActivity.this, Ticket, NO_COPIAS);
                    TPATicket.start();
                    while (TPATicket.getState() != Thread.State.TERMINATED) {}
                }

                if (Global.DEVICE.equals(Global.PRINTER_SUNMI) ) {
                    SUNMI_ANTICIPO SunmiTicket = new SUNMI_ANTICIPO(AnticipoActivity.this, Ticket, NO_COPIAS);
                    SunmiTicket.start();
                    while (SunmiTicket.getState() != Thread.State.TERMINATED) {}
                }

                if (Global.DEVICE.equals(Global.PRINTER_USB) ) {
                    ESCPOS_ANTICIPO EscPosTicket = new ESCPOS_ANTICIPO(AnticipoActivity.this, Ticket, NO_COPIAS);
                    EscPosTicket.start();
                    while (EscPosTicket.getState() != Thread.State.TERMINATED) {}
                }

                if (Global.DEVICE.equals(Global.PRINTER_PDF) ) {
                    PDF_ANTICIPO PdfPosTicket = new PDF_ANTICIPO(AnticipoActivity.this, Ticket, NO_COPIAS);
                    PdfPosTicket.start();
                    while (PdfPosTicket.getState() != Thread.State.TERMINATED) {}
                }

                // Reached after every matching printer thread has finished; the activity closes
                // after one sale.
                finish();

            }
        });

    }
}
