/*
 * Lets the user pick a date range, an apertura, a prefix list and, through switches, which kinds
 * of records to send, then sends each checked kind when the send button is pressed. Each kind gets
 * its own SoapEnviar, and all of them share the activity's DataBaseManager, progress bar and text
 * views. Both dates default to today, the prefix field to the joined Global.Cia prefixes and the
 * apertura to "%". The apertura can also be chosen in BuscarAperturasActivity through
 * launchAperts. After the sends, the whole seconds measured around each call are shown in a toast
 * and the activity finishes.
 */
package co.com.evberia.despachos;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EnviarDatosActivity extends AppCompatActivity {

    DataBaseManager manager;


    TextView txCargar,txMessage;
    ProgressBar pbEnviar;

    /**
     * Msg first collects validation errors, then is rebuilt as the timing summary. ForzarEnvio is
     * "%" when the force switch is on and "F" otherwise, and it is passed to most of the send
     * calls.
     */
    String Msg,ForzarEnvio;
    // Campos de informacion
    EditText edDesde,edHasta,edApertura,edPrefijo;

    Switch edDespachos,edTiquetes,edDocs,edForzar,edAlist,edGuias,edEstGuia,edCumplidos,edTerceros;

    // Boton
    Button btEnviarInfo,btnApert;

    /**
     * Holds the Global.Cia prefixes joined with "-", or null when no company has a prefix.
     */
    String PREFIJOS = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enviar_datos);

        setTitle("Enviar Informacion");

        manager = new DataBaseManager(this);


        // Finds
        edDesde = (EditText)findViewById(R.id.edFechaEnvio);
        edHasta = (EditText)findViewById(R.id.edFechaEnvHasta);
        edPrefijo = (EditText)findViewById(R.id.edPrefijo);
        edApertura = (EditText)findViewById(R.id.edAperturaEnvio);

        edDespachos = (Switch)findViewById(R.id.edDespachosEnvio);
        edTiquetes = (Switch)findViewById(R.id.edTiquetesEnvio);
        edDocs = (Switch)findViewById(R.id.edDocsEnvio);
        edForzar = (Switch)findViewById(R.id.edReenEnvio);
        btEnviarInfo = (Button)findViewById(R.id.btEnviarInfo);
        btnApert = (Button)findViewById(R.id.btnSearchApertEnvio);


        edAlist = (Switch)findViewById(R.id.edAlistsEnvio);
        edGuias = (Switch)findViewById(R.id.edGuiasEnvio);
        edEstGuia = (Switch)findViewById(R.id.edGuiasEstado);
        edCumplidos = (Switch)findViewById(R.id.edGuiasCumplido);
        edTerceros = (Switch)findViewById(R.id.edTerceroEstado);

        pbEnviar = (ProgressBar)findViewById(R.id.pbEnviar);
        txCargar = (TextView)findViewById(R.id.txProgress);
        txMessage = (TextView) findViewById(R.id.txMessageCargar);
        // Fecha actual

        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c);

        // Companies with a null prefix are skipped and only later ones add a separator, so
        // prefixes "A", null and "B" give "A-B" with no empty segment.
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

        edDesde.setText(formattedDate);
        edHasta.setText(formattedDate);
        edPrefijo.setText(PREFIJOS);
        // "%" is the same token the send calls pass as their catch-all filter arguments.
        edApertura.setText("%");


        btnApert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =
                        new Intent(EnviarDatosActivity.this, BuscarAperturasActivity.class);
                // The chosen apertura comes back through the launchAperts callback below, not
                // through this listener.
                launchAperts.launch(intent);
            }
        });
        // With no key listener the field cannot be typed into, so its text only changes through
        // the picker and stays in yyyy-MM-dd form.
        edDesde.setKeyListener(null);
        // Cargar date picker
        edDesde.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment newFragmentFrom = DatePickerFragment.newInstance(
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                // DatePicker months are zero-based, hence the +1; month index 2
                                // and day 5 become "-03-05" after zero padding.
                                String selectedDate = year+"-"+ String.format("%02d",(month+1))+"-"+String.format("%02d",day);
                                edDesde.setText(selectedDate);
                            }
                        });
                newFragmentFrom.show(getSupportFragmentManager(), "datePicker");
            }
        });


        edHasta.setKeyListener(null);
        // Cargar date picker
        edHasta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment newFragmentTo = DatePickerFragment.newInstance(
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                String selectedDate = year+"-"+ String.format("%02d",(month+1))+"-"+String.format("%02d",day);
                                edHasta.setText(selectedDate);
                            }
                        });
                newFragmentTo.show(getSupportFragmentManager(), "datePicker");
            }
        });


        btEnviarInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoapEnviar WSEnviarTiq,WSEnviarDocs,WSEnviarRod,WSEnviarGuias,WSEnviarCump,WSEnviarEstGuia,WSEnviarTerc,WSEnviarAlist;
                long time_desp = 0,time_tiqs = 0,time_docs = 0,time_guias= 0,time_alist=0,time_cumplidos=0,time_terceros=0;

                // The button stays disabled so a second tap cannot start another round of sends.
                // It is re-enabled only when validation fails, because a successful run ends with
                // finish().
                btEnviarInfo.setEnabled(false);


                // Validar campos
                Msg = "";

                // Only the apertura and the start date are checked; the end date is sent as it
                // stands.
                if (edApertura.getText().toString().length() <= 0) {
                    Msg = Msg + "No apertura no puede  estar vacio\n";
                }

                if (edDesde.getText().toString().length() <= 0) {
                    Msg = Msg + "Debe registrar una Fecha para el Envio de informacion\n";
                }


                if ( Msg.length() > 0) {
                    Toast toast = Toast.makeText(getApplicationContext(), Msg, Toast.LENGTH_LONG);
                    toast.show();
                    btEnviarInfo.setEnabled(true);
                    return;
                }


                if (edForzar.isChecked()) {
                    ForzarEnvio = "%";
                } else {
                    ForzarEnvio = "F";
                }

                // Timings are in whole seconds taken around the call, so a send that returns
                // within the same second gives 0 and is left out of the toast.
                if (edDespachos.isChecked()) {
                    long time_desp1= (System.currentTimeMillis()/1000);
                    WSEnviarRod = new SoapEnviar(EnviarDatosActivity.this,manager,Global.httptransporttime600Second,pbEnviar,txCargar,txMessage);

                    WSEnviarRod.SendRodBackGround("%",edDesde.getText().toString(),edHasta.getText().toString(),"%",ForzarEnvio,true);
                    // The switch is cleared once the send call returns, so the same kind is not
                    // sent again unless it is re-checked.
                    edDespachos.setChecked(false);
                    time_desp = (System.currentTimeMillis()/1000) - time_desp1;
                }

                if (edTiquetes.isChecked()) {
                    long time_tiqs1 = System.currentTimeMillis()/1000;
                    WSEnviarTiq = new SoapEnviar(EnviarDatosActivity.this,manager,Global.httptransporttime600Second,pbEnviar,txCargar,txMessage);
                    // Ticket sending is the only call that uses the editable prefix field; 0.0
                    // fills the numeric argument in this position.
                    WSEnviarTiq.SendTiqBackGround("%",edDesde.getText().toString(),edHasta.getText().toString(),0.0,edPrefijo.getText().toString(),"%",ForzarEnvio,true);
                    edTiquetes.setChecked(false);
                    time_tiqs = System.currentTimeMillis()/1000 - time_tiqs1;
                }


                if (edDocs.isChecked()) {
                    long time_docs1= System.currentTimeMillis()/1000;
                    WSEnviarDocs = new SoapEnviar(EnviarDatosActivity.this,manager,Global.httptransporttime600Second,pbEnviar,txCargar,txMessage);
                    // Documents are filtered by the apertura field rather than by "%".
                    WSEnviarDocs.SendDocsBackGround(edApertura.getText().toString(),edDesde.getText().toString(),edHasta.getText().toString(),"%",ForzarEnvio,true);
                    edDocs.setChecked(false);
                    time_docs = System.currentTimeMillis()/1000 - time_docs1;
                }


                if (edGuias.isChecked()) {
                   long  time_guias1= (System.currentTimeMillis()/1000);
                    WSEnviarGuias = new SoapEnviar(EnviarDatosActivity.this,manager,Global.httptransporttime600Second,pbEnviar,txCargar,txMessage);
                    // Guias and cumplidos use only the first company's prefix, so Global.Cia must
                    // hold at least one entry or get(0) throws.
                    String PREFIJO = Global.Cia.get(0).getPREFIJO();
                    WSEnviarGuias.SendGuiaBackGround("%",edDesde.getText().toString(),edHasta.getText().toString(),PREFIJO,ForzarEnvio,true);
                    edGuias.setChecked(false);
                    time_guias = System.currentTimeMillis()/1000 - time_guias1;
                }


                if  (edCumplidos.isChecked()) {
                    long time_cumplidos1= (System.currentTimeMillis()/1000);
                    WSEnviarCump = new SoapEnviar(EnviarDatosActivity.this,manager,Global.httptransporttime600Second,pbEnviar,txCargar,txMessage);
                    String PREFIJO = Global.Cia.get(0).getPREFIJO();
                    // This call takes no force flag, and its timing only reaches the log, not the
                    // toast.
                    WSEnviarCump.SendCumplidoGuiaBackGround("%", edDesde.getText().toString(),edHasta.getText().toString(),PREFIJO);
                    edCumplidos.setChecked(false);
                    time_cumplidos = System.currentTimeMillis()/1000 - time_cumplidos1;
                }

                if  (edEstGuia.isChecked()) {
                    long time_est_guia = (System.currentTimeMillis()/1000);
                    WSEnviarEstGuia = new SoapEnviar(EnviarDatosActivity.this,manager,Global.httptransporttime600Second,pbEnviar,txCargar,txMessage);
                    WSEnviarEstGuia.SendInfEstadosBackGround("%",edDesde.getText().toString(),edHasta.getText().toString());
                    edEstGuia.setChecked(false);
                    long time_est_guia_elapsed = System.currentTimeMillis()/1000 - time_est_guia;
                }

                if  (edAlist.isChecked()) {
                    long time_alist1 = (System.currentTimeMillis()/1000);
                    WSEnviarAlist = new SoapEnviar(EnviarDatosActivity.this,manager,Global.httptransporttime600Second,pbEnviar,txCargar,txMessage);
                    // Alistamiento passes the apertura second, after the "%" argument, unlike the
                    // documents call.
                    WSEnviarAlist.SendAlistBackGround("%",edApertura.getText().toString(),edDesde.getText().toString(),edHasta.getText().toString(),ForzarEnvio,true);
                    edAlist.setChecked(false);
                    time_alist = System.currentTimeMillis()/1000 - time_alist1;
                }


                if  (edTerceros.isChecked()) {
                    // time_terceros briefly holds the start second and is then overwritten with
                    // the elapsed value.
                    time_terceros = (System.currentTimeMillis()/1000);
                    WSEnviarTerc = new SoapEnviar(EnviarDatosActivity.this,manager,Global.httptransporttime600Second,pbEnviar,txCargar,txMessage);
                    WSEnviarTerc.SendTercerosBackGround("0",true);
                    edTerceros.setChecked(false);
                    time_terceros = System.currentTimeMillis()/1000 - time_terceros;
                }


                String MsgTmp;
                // Msg is rebuilt from null so the first non-zero timing starts the text with no
                // leading newline; if every timing is 0, Msg stays null and no toast is shown.
                Msg = null;
                // Each kind with a positive time appends one line; for example despachos 3 and
                // documentos 2 with the others 0 give "Despachos 3 segundos\nDocumentos 2
                // segundos".
                if (time_desp > 0) {
                    MsgTmp = "Despachos "+String.format("%d",time_desp)+" segundos";
                    if (Msg == null) {
                        Msg = MsgTmp;
                    } else {
                        Msg = Msg + "\n" + MsgTmp;
                    }
                }

                if (time_tiqs > 0) {
                    MsgTmp = "Tiquetes "+String.format("%d",time_tiqs)+" segundos";
                    if (Msg == null) {
                        Msg = MsgTmp;
                    } else {
                        Msg = Msg + "\n" + MsgTmp;
                    }
                }

                if (time_docs > 0) {
                    MsgTmp = "Documentos " + String.format("%d", time_docs) + " segundos";
                    if (Msg == null) {
                        Msg = MsgTmp;
                    } else {
                        Msg = Msg + "\n" + MsgTmp;
                    }
                }

                if (time_guias > 0) {
                    MsgTmp = "Guias "+String.format("%d",time_guias)+" segundos";
                    if (Msg == null) {
                        Msg = MsgTmp;
                    } else {
                        Msg = Msg + "\n" + MsgTmp;
                    }
                }


                if (time_alist > 0) {
                    MsgTmp = "Alistamiento " + String.format("%d", time_alist) + " segundos";
                    if (Msg == null) {
                        Msg = MsgTmp;
                    } else {
                        Msg = Msg + "\n" + MsgTmp;
                    }
                }


                if (time_terceros > 0) {
                    MsgTmp = "Terceros " + String.format("%d", time_terceros) + " segundos";
                    if (Msg == null) {
                        Msg = MsgTmp;
                    } else {
                        Msg = Msg + "\n" + MsgTmp;
                    }
                }


                // The log also records cumplidos, which is not in the toast, and records values of
                // 0 that the toast skips.
                Log.d("tiempo","rods:"+String.format("%d",time_desp));
                Log.d("tiempo","tiquetes:"+String.format("%d",time_tiqs));
                Log.d("tiempo","Alist:"+String.format("%d",time_alist));
                Log.d("tiempo","Docs:"+String.format("%d",time_docs));
                Log.d("tiempo","Cumplidos:"+String.format("%d",time_cumplidos));
                Log.d("tiempo","Terceros:"+String.format("%d",time_terceros));

                // A toast without text throws on show() from Android 11 on.
                if (Msg != null) {
                    Toast toast = Toast.makeText(getApplicationContext(), Msg, Toast.LENGTH_LONG);
                    toast.show();
                }

                // The activity closes after any send attempt, whether or not any switch was
                // checked.
                finish();
            }
        });




    }



    // Search
    ActivityResultLauncher<Intent> launchAperts = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // The launcher is registered as a field initializer because
                    // registerForActivityResult must run before the activity is started; by the
                    // time this callback runs, onCreate has already assigned edApertura.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        // Handle the Intent
                        if (data != null) {
                            // A result without this extra yields 0.0, which is then formatted into
                            // the field like any other number.
                            Double NO_APERTURA = data.getDoubleExtra("NO_APERTURA",0.0);
                            edApertura.setText(Global.FormatNumber("#########",NO_APERTURA));
                        }
                    }
                }
            });






}
