/*
 * Lets the user pick a date and opens BuscarPasajerosActivity with that date, sucursal "%" and
 * ENVIADO "F". When that screen returns OK, the callback reads the date back and walks each
 * DETPLAN row of that date. For each rodamiento it fetches tickets from the service when
 * connectivity is dual or online, then builds a per-seat array marking which seats have a TIQUETES
 * row. Last, when online, it sends that date's tickets for all joined company prefixes.
 */
package co.com.evberia.despachos;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

public class ErroresTiquetesActivity extends AppCompatActivity {


    Button btEditTiq;
    EditText edFecha;

    DataBaseManager manager;

    String PREFIJOS = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_errores_tiquetes);

        // Prefixes are joined with "-" and null ones are skipped, so "A", null and "B" give "A-B";
        // the result is null if no company has a prefix.
        PREFIJOS = null;
        for (int i = 0; i < Global.Cia.size(); i++) {
            if (Global.Cia.get(i).getPREFIJO() != null) {
                if (PREFIJOS == null) {
                    PREFIJOS = Global.Cia.get(i).getPREFIJO();
                } else {
                    PREFIJOS = PREFIJOS + "-" + Global.Cia.get(i).getPREFIJO();
                }
            }
        }

        edFecha = (EditText)findViewById(R.id.edFechaTiqER);
        btEditTiq = (Button)findViewById(R.id.btBuscarTiqueteER);


        setTitle("Buscar Tiquetes");

        manager = new DataBaseManager(this);

        edFecha.setText(Global.SimpleDateFormatString(Calendar.getInstance().getTime(),"yyyy-MM-dd"));

        // Removing the key listener makes the picker the only way to change the date, so the text
        // keeps the yyyy-MM-dd form used in the query.
        edFecha.setKeyListener(null);
        edFecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment newFragmentDate = DatePickerFragment.newInstance(
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker,int year, int month, int day) {

                                // The zero-based month gets +1, and the month and day are padded
                                // to two digits, so month index 0 and day 9 give "-01-09".
                                String selectedDate = year+"-"+ String.format("%02d",(month+1))+"-"+String.format("%02d",day);
                                edFecha.setText(selectedDate);
                            }
                        });
                newFragmentDate.show(getSupportFragmentManager(), "datePicker");
            }
        });


        btEditTiq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ErroresTiquetesActivity.this, BuscarPasajerosActivity.class);
                // The search screen is expected to send FECHA back, and the result callback reads
                // the date from the returned intent rather than from this field.
                intent.putExtra("FECHA",edFecha.getText().toString());
                intent.putExtra("CD_SUCURSAL","%");
                intent.putExtra("ENVIADO","F");
                launchPsg.launch(intent);

            }
        });

    }


    ActivityResultLauncher<Intent> launchPsg = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        // Handle the Intent
                        if (data != null) {
                            SoapEnviar WSEnviarTiq,WSSeat;
                            String RODAMIENTO_NO = null;
                            String FECHA = data.getStringExtra("FECHA");
                            String CD_SUCURSAL = data.getStringExtra("CD_SUCURSAL");
                            String ENVIADO = data.getStringExtra("ENVIADO");
                            boolean okRod;
                            Cursor tcTiq,tcDP;

                            // This is an exact string match on FECHA, so the returned date text
                            // must equal the stored form character for character.
                            String sql = "SELECT A.* FROM DETPLAN A WHERE (A.FECHA = '"+FECHA+ "');";
                            tcDP = manager.executeRawSql(sql);
                            // recorrer el cursor hasta que no haya más registros
                            okRod = tcDP.moveToFirst();
                            while (okRod) {
                                RODAMIENTO_NO = tcDP.getString(tcDP.getColumnIndex("RODAMIENTO_NO"));
                                if (Global.CONECTIVIDAD.equals(Global.CON_DUAL) || Global.CONECTIVIDAD.equals(Global.CON_ON)) {
                                    // This uses a 5-second transport timeout and null views, so no
                                    // progress bar or message is updated while tickets are
                                    // fetched.
                                    WSSeat = new SoapEnviar(ErroresTiquetesActivity.this, manager, Global.httptransporttime5Second, null, null,null);
                                    WSSeat.GetTicketsBackGround(FECHA, "%", RODAMIENTO_NO, true);

                                }

                                // Seats are numbered from 1 to NO_ASIENTOS; with 3 seats,
                                // PUESTO_ORIG 1, 2 and 3 are each queried once and stored at
                                // indexes 0 to 2.
                                Integer Total_Sillas = tcDP.getInt(tcDP.getColumnIndex("NO_ASIENTOS"));
                                Boolean[] Sillas;
                                Sillas = new Boolean[Total_Sillas];
                                for (int i = 0; i < Total_Sillas; i++) {
                                    Integer Silla = (i + 1);
                                    String sql1 = "SELECT * FROM TIQUETES WHERE (RODAMIENTO_NO = '" + RODAMIENTO_NO + "') AND (PUESTO_ORIG = " + Silla + ");";
                                    tcTiq = manager.executeRawSql(sql1);
                                    // Marca si la silla ya tiene tiquete
                                    if (tcTiq.moveToFirst()) {
                                        Sillas[i] = true;
                                    } else {
                                        Sillas[i] = false;
                                    }
                                    // Each per-seat cursor is closed inside the loop, because one
                                    // query runs for every seat of every rodamiento.
                                    tcTiq.close();
                                }

                                okRod = tcDP.moveToNext();
                            }
                            tcDP.close();


                            // Enviar los tiquetes de todos los rodamientos de la fecha
                            if (Global.CONECTIVIDAD.equals(Global.CON_DUAL) || Global.CONECTIVIDAD.equals(Global.CON_ON)) {
                                WSEnviarTiq = new SoapEnviar(ErroresTiquetesActivity.this,manager,Global.httptransporttime5Second, null, null,null);
                                // The date is used as both ends of the range, and "%" sits where
                                // EnviarDatosActivity passes its force value when the force switch
                                // is on.
                                WSEnviarTiq.SendTiqBackGround("%", FECHA, FECHA, 0.0, PREFIJOS, "%", "%",true);
                            }

                        }
                    }
                }
            });


}
