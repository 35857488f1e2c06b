/*
 * Lets the user pick a date, opens a passenger search for that date and reprints the ticket the
 * user picks there. onCreate sets the date field to today in yyyy-MM-dd form, and the field
 * changes only through a date picker. The print button starts the search under TICKET_SELECT. When
 * the search returns, onActivityResult reads the ticket key from the result extras and builds the
 * ticket from the database with BuildTicket. It then hands the ticket to each printer class whose
 * constant equals Global.DEVICE, and polls that thread before returning. The DataBaseManager
 * created in onCreate is the one the ticket builder reads from.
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
import androidx.fragment.app.FragmentManager;

import co.com.evberia.despachos.Docs.BuildTicket;
import co.com.evberia.despachos.Printers.BLUETOOTH_TIQUETE;
import co.com.evberia.despachos.Printers.ESCPOS_TIQUETE;
import co.com.evberia.despachos.Printers.OCOM_TIQUETE;
import co.com.evberia.despachos.Printers.PDF_TIQUETE;
import co.com.evberia.despachos.Printers.SUNMI_TIQUETE;
import co.com.evberia.despachos.Printers.TELPO_TIQUETE;

import java.util.Calendar;

public class CopiaTiqueteActivity extends AppCompatActivity {

    /**
     * Request code that links the search launch to onActivityResult, which acts only on results
     * carrying this value.
     */
    private static final int TICKET_SELECT = 9004;
    EditText edFecha;
    Button btPrint;
    DataBaseManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copia_tiquete);
        edFecha = (EditText) findViewById(R.id.edFechaTiq);
        btPrint = (Button) findViewById(R.id.btImprimirTiquete);
        setTitle("Copia de Tiquetes");
        manager = new DataBaseManager(this);
        edFecha.setText(Global.SimpleDateFormatString(Calendar.getInstance().getTime(), "yyyy-MM-dd"));
        // With no key listener the user cannot type into the field, so its text comes only from
        // onCreate or the picker and keeps the same yyyy-MM-dd shape.
        edFecha.setKeyListener(null);
        edFecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker months are zero-based, so one is added before padding: month
                        // 0 and day 5 become "-01-05", matching the format set in onCreate.
                        String selectedDate = year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day);
                        edFecha.setText(selectedDate);
                    }
                };
                DatePickerFragment newFragmentDate = DatePickerFragment.newInstance(onDateSetListener);
                newFragmentDate.show(fragmentManager, "datePicker");
            }
        });

        btPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(CopiaTiqueteActivity.this, BuscarPasajerosActivity.class);
                // Route number, branch and sent flag are all passed as "%", so the date from the
                // field is the only value here that differs between launches.
                intent.putExtra("RODAMIENTO_NO", "%");
                intent.putExtra("FECHA", edFecha.getText().toString());
                intent.putExtra("CD_SUCURSAL", "%");
                intent.putExtra("ENVIADO", "%");
                startActivityForResult(intent, TICKET_SELECT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TICKET_SELECT) {
            // A null result intent skips printing and goes to the superclass instead.
            if (data != null) {
                String RODAMIENTO_NO = data.getStringExtra("RODAMIENTO_NO");
                String PREFIJO = data.getStringExtra("PREFIJO");
                // The ticket number arrives as text and is parsed to Double, and parseDouble
                // throws if the extra is absent or not numeric.
                Double NO_TIQUETE = Double.parseDouble(data.getStringExtra("NO_TIQUETE"));
                String CD_SUCURSAL_VTA = data.getStringExtra("CD_SUCURSAL_VTA");
                String TIPO = data.getStringExtra("TIPO");

                BuildTicket Ticket = new BuildTicket(manager);
                // The ticket is built once, before the printer checks, so whichever printer branch
                // runs receives this same filled BuildTicket.
                Ticket.GenBuildTicket(RODAMIENTO_NO, CD_SUCURSAL_VTA, PREFIJO, NO_TIQUETE,TIPO,"%",true);

                // Each printer job runs on its own thread; wait for it to finish
                if (Global.DEVICE.equals(Global.PRINTER_OCOM8000S)) {
                    OCOM_TIQUETE OcomTicket;
                    OcomTicket = new OCOM_TIQUETE(this, Ticket, 1);
                    OcomTicket.start();
                    // getState is polled in an empty loop until it reports TERMINATED, so
                    // onActivityResult does not return until this print thread has ended.
                    while (OcomTicket.getState() != Thread.State.TERMINATED) {

                    }
                }
                if (Global.DEVICE.equals(Global.PRINTER_TPS390)) {
                    TELPO_TIQUETE TelpoTicket;
                    TelpoTicket = new TELPO_TIQUETE(this, Ticket, 1);
                    TelpoTicket.start();
                    while (TelpoTicket.getState() != Thread.State.TERMINATED) {

                    }
                }
                if (Global.DEVICE.equals(Global.PRINTER_BLUETOOTH)) {
                    BLUETOOTH_TIQUETE TpaTicket;
                    TpaTicket = new BLUETOOTH_TIQUETE(this, Ticket, 1);
                    TpaTicket.start();
                    while (TpaTicket.getState() != Thread.State.TERMINATED) {

                    }
                }
                if (Global.DEVICE.equals(Global.PRINTER_SUNMI)) {
                    SUNMI_TIQUETE SunmmiTicket;
                    SunmmiTicket = new SUNMI_TIQUETE(this, Ticket, 1);
                    SunmmiTicket.start();
                    while (SunmmiTicket.getState() != Thread.State.TERMINATED) {

                    }
                }
                if (Global.DEVICE.equals(Global.PRINTER_USB)) {
                    ESCPOS_TIQUETE EscPosTicket;
                    EscPosTicket = new ESCPOS_TIQUETE(this, Ticket, 1);
                    EscPosTicket.start();
                    while (EscPosTicket.getState() != Thread.State.TERMINATED) {

                    }
                }
                if (Global.DEVICE.equals(Global.PRINTER_PDF)) {
                    PDF_TIQUETE PdfPosTicket;
                    PdfPosTicket = new PDF_TIQUETE(this, Ticket, 1);
                    PdfPosTicket.start();
                    while (PdfPosTicket.getState() != Thread.State.TERMINATED) {

                    }
                }
            } else {
                // Reached only when the result for TICKET_SELECT has no intent, and results for
                // other request codes are not passed on to the superclass.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
