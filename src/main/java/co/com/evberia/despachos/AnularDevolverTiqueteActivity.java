/*
 * Lets the user pick a date, search that day's tickets through BuscarPasajerosActivity and, after
 * confirmation, mark the chosen ticket as returned. onActivityResult receives the selection, calls
 * DevolverTiquete, queues a background send of the rodamiento's tickets for today's date and, on
 * Sunmi devices, prints a return receipt. The date field only narrows the search; the send uses
 * the current date.
 */
package co.com.evberia.despachos;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import co.com.evberia.despachos.Docs.BuildTicket;
import co.com.evberia.despachos.Printers.SUNMI_DEV_TIQUETE;

import java.util.Calendar;

public class AnularDevolverTiqueteActivity extends AppCompatActivity {

    /**
     * Request code sent with the search Intent and checked in onActivityResult to recognise its
     * result.
     */
    private static final int TICKET_SELECT = 9004;
    EditText edFecha;
    Button btDev;
    DataBaseManager manager;


    /**
     * ANULADO is passed on as the ticket filter; the 5-second timeout matches the other senders.
     */
    boolean EnviarTiqSegundoPlano(String RODAMIENTO_NO, String FECHA, String ANULADO) {
        SoapEnviar WSEnviarTiq = new SoapEnviar(this, manager, Global.httptransporttime5Second,null,null,null);
        WSEnviarTiq.SendTiqBackGround(RODAMIENTO_NO,FECHA,FECHA,0.0,"%",ANULADO,"F",true);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anular_devolver_tiquete);

        edFecha = (EditText)findViewById(R.id.edFechaTiq);
        btDev = (Button)findViewById(R.id.btDevolverTiquete);

        setTitle("Anulacion de Tiquetes");

        manager = new DataBaseManager(this);
        // Starts on today's date in yyyy-MM-dd, the same format the picker writes back.
        edFecha.setText(Global.SimpleDateFormatString(Calendar.getInstance().getTime(), "yyyy-MM-dd"));
        // Removing the key listener blocks typing, so the date can change only through the picker.
        edFecha.setKeyListener(null);



        edFecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment newFragmentDate = DatePickerFragment.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker months are zero-based, hence the +1; month index 0 with day 5
                        // gives "-01-05".
                        String selectedDate = year + "-" + String.format("%02d", (month+1)) + "-" + String.format("%02d", day);
                        edFecha.setText(selectedDate);
                    }
                });
                newFragmentDate.show(getSupportFragmentManager(), "datePicker");
            }
        });

        btDev.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AnularDevolverTiqueteActivity.this, BuscarPasajerosActivity.class);
                // "%" wildcards leave rodamiento, branch and sent state open, while ANULADO is
                // fixed to "F".
                intent.putExtra("RODAMIENTO_NO","%");
                intent.putExtra("FECHA",edFecha.getText().toString());
                intent.putExtra("CD_SUCURSAL","%");
                intent.putExtra("ENVIADO","%");
                intent.putExtra("ANULADO","F");
                startActivityForResult(intent, TICKET_SELECT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == TICKET_SELECT) {
            // Null data, as when the search screen closes without a result, goes to the
            // superclass.
            if (data != null) {

                String RODAMIENTO_NO = data.getStringExtra("RODAMIENTO_NO");
                Double NO_TIQUETE = Double.parseDouble(data.getStringExtra("NO_TIQUETE"));
                String CD_SUCURSAL = data.getStringExtra("CD_SUCURSAL");
                String PREFIJO = data.getStringExtra("PREFIJO");
                String FECHA;

                Boolean okDel = Global.getDialog(this, "Pregunta",
                        String.format("Esta seguro de devolver este tiquete\nRodamiento #;"+RODAMIENTO_NO+"\nSucursal:"+CD_SUCURSAL+"\nPrefijo:"+PREFIJO+"\nTiquete #:"+Global.FormatNumber("########",NO_TIQUETE)));

                // The return goes ahead only when getDialog yields true.
                if (!okDel) return;

                manager.DevolverTiquete(RODAMIENTO_NO,CD_SUCURSAL,PREFIJO,NO_TIQUETE);

                // Today's date, not the date chosen for the search, drives the background send.
                FECHA = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd");
                EnviarTiqSegundoPlano(RODAMIENTO_NO,FECHA,"%");

                BuildTicket Ticket = new BuildTicket(manager);
                Ticket.GenBuildTicket(RODAMIENTO_NO, CD_SUCURSAL, PREFIJO, NO_TIQUETE,"T","D",true);

                if (Global.DEVICE.equals(Global.PRINTER_SUNMI) ) {
                    SUNMI_DEV_TIQUETE SunmmiDev = new SUNMI_DEV_TIQUETE(AnularDevolverTiqueteActivity.this, Ticket, 1);
                    SunmmiDev.start();
                    // Blocks until the Sunmi print thread terminates.
                    while (SunmmiDev.getState() != Thread.State.TERMINATED) {}
                }

            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
