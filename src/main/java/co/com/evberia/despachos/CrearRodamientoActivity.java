/*
 * Screen that creates a new rodamiento for a vehicle. The user fills vehicle, route, driver,
 * branch, date and time, partly through search screens whose results come back through
 * onActivityResult and the launchSucs callback. The create button then runs its steps in a fixed
 * order: field checks, vehicle lookup, document and ValidarRodamiento checks, building route
 * sections, a server reload of rodamientos, a company prefix check, ValidarDisponibilidad, and a
 * consecutive-number check. Only when all of these pass does it insert one local record per
 * section and send each one in the background. ValidarDisponibilidad reads the NO_RUTA and PLACA
 * fields that the click handler sets just before calling it.
 */
package co.com.evberia.despachos;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import co.com.evberia.despachos.Adapters.DespachosData;
import co.com.evberia.despachos.Adapters.IntermedData;
import co.com.evberia.despachos.Adapters.MsgData;
import co.com.evberia.despachos.Adapters.SeccionRutaData;
import co.com.evberia.despachos.Despacho.SoapTraerRodamientos;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CrearRodamientoActivity extends AppCompatActivity {
    EditText edMovil, edRuta, edFecha, edhora ,edSUC, edIdConductor;
    Button btCrearRod, btSearchMovil, btSearchRuta,btnSearchCond;
    /**
     * Shared between the create handler and ValidarDisponibilidad. NO_RUTA and PLACA must hold the
     * current route and plate before ValidarDisponibilidad or Tiempo_Recorrido run, because those
     * queries read them directly. The field Msg collects validation text, one message per line.
     */
    String  MiSql ,NO_RUTA, PLACA, NO_INTERNO, CD_CIA, TIPO_SERVICIO, HORA, ACT_PUESTOS, Msg;
    /**
     * NOROD is reset to 0.0 on every create attempt. ID_CONDUCTOR is parsed from the driver field
     * only after the field checks pass.
     */
    Double  ID_CONDUCTOR,NOROD;
    Button getBtnSearchSuc;
    private DataBaseManager manager;
    /**
     * Cursors are reused by the focus listeners and the create handler. Each query reassigns them
     * and closes them before the handler returns, so no cursor stays open between events.
     */
    Cursor tcVH, tcCOND;

    /**
     * Registered while the field is initialised, because registerForActivityResult must be called
     * before the activity starts. Only the branch search uses this launcher; the route, vehicle
     * and driver searches use request codes that onActivityResult handles.
     */
    ActivityResultLauncher<Intent> launchSucs = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Cancelled or empty results are ignored, so the branch field keeps its
                    // previous value.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String CD_SUCURSAL = data.getStringExtra("CD_SUCURSAL");
                            edSUC.setText(CD_SUCURSAL);
                        }
                    }
                }
            });

    /**
     * Hands one rodamiento to SoapEnviar with the five-second transport timeout, passing FECHA for
     * both date arguments. The result is always true because ok is never changed, and the only
     * caller ignores it.
     */
    boolean EnviarRodSegundoPlano(String RODAMIENTO_NO, String FECHA, String PREFIJO) {
        boolean ok = true;
        SoapEnviar WSEnviarRod = new SoapEnviar(this, manager, Global.httptransporttime5Second, null, null, null);
        WSEnviarRod.SendRodBackGround(RODAMIENTO_NO, FECHA, FECHA, PREFIJO, "F", false);
        return ok;
    } /*FIN EnviarRodSegundoPlano   */



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crear_rodamiento);

        setTitle("Crear Rodamiento");

        // The manager must exist before any listener below runs, since each of them queries
        // through it.
        manager = new DataBaseManager(this);
        edMovil = (EditText) findViewById(R.id.edMovilCR);
        edRuta = (EditText) findViewById(R.id.edRutaCR);
        edFecha = (EditText) findViewById(R.id.edFechaRod);
        edhora = (EditText) findViewById(R.id.edHoraCR);
        edSUC = (EditText) findViewById(R.id.edSucCR);
        edIdConductor = (EditText) findViewById(R.id.edConductorCR);
        btCrearRod = (Button) findViewById(R.id.btCrearRod);
        btSearchMovil = (Button) findViewById(R.id.btnSearchMovil);
        btSearchRuta = (Button) findViewById(R.id.btnSearchRuta);
        btnSearchCond = (Button) findViewById(R.id.btnSearchCond);
        getBtnSearchSuc = (Button) findViewById(R.id.btnSearchSuc);

        // The branch field cannot take focus, so it changes only through the branch search result.
        // It starts with the session's Global.CD_SUCURSAL.
        edSUC.setFocusable(false);
        edSUC.setText(Global.CD_SUCURSAL);

        edMovil.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs when the vehicle field loses focus. BuscarMovil matches the text as a plate
                // or an internal number according to Global.PLACA_MOVIL. A match fills the driver
                // id with no decimals, so 12345678.0 shows as "12345678". No match clears the
                // vehicle and sets the driver to "0".
                if (!hasFocus) {
                    tcVH = manager.BuscarMovil( edMovil.getText().toString(), Global.PLACA_MOVIL );
                    if( tcVH.moveToFirst() ) {
                        edIdConductor.setText( String.format( "%.0f",tcVH.getDouble( tcVH.getColumnIndex("ID_CONDUCTOR") ) ) );
                    } else {
                        edMovil.setText("");
                        edIdConductor.setText( "0" );
                    }
                    tcVH.close();
                }
            }
        });

        edIdConductor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String id = edIdConductor.getText().toString();
                    // An empty driver id is left as is; the create button's own check reports it.
                    if( id.equals("")) return;
                    // Solo valores numericos llegan a la consulta
                    if( !id.matches("\\d+(\\.\\d+)?") ) {
                        edIdConductor.setText("");
                        return;
                    }
                    // The id is concatenated straight into the SQL. This is acceptable only
                    // because the regex above has already rejected anything that is not digits
                    // with an optional decimal part, such as "123" or "123.5".
                    MiSql = "SELECT ID_CONDUCTOR " +
                            "FROM CONDUCTORES " +
                            "WHERE (ID_CONDUCTOR = "+id+");";
                    tcCOND = manager.executeRawSql( MiSql );
                    // An id with no CONDUCTORES row is cleared. A later create attempt then fails
                    // the empty-driver check.
                    if( !tcCOND.moveToFirst() ) {
                        edIdConductor.setText("");
                    }
                    tcCOND.close();

                }
            }
        });

        // Removing the key listener and input type means the time can be set only through the
        // picker below.
        edhora.setKeyListener(null);
        edhora.setInputType(InputType.TYPE_NULL);
        edhora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                final TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(CrearRodamientoActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Both parts are zero-padded in 24-hour form, so 9 and 5 become "09:05".
                        // This is the HH:mm text that later parsing and date arithmetic expect.
                        edhora.setText(String.format("%02d", selectedHour) + ":" +
                                String.format("%02d", selectedMinute));
                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle("Seleccione Hora");

                mTimePicker.show();
            }
        });

        // Defaults to today as yyyy-MM-dd. That is the same format that the date picker writes and
        // that the SQL and StringToDate calls later read.
        String formattedDate = Global.SimpleDateFormatString( Calendar.getInstance().getTime(), "yyyy-MM-dd" ); /*Fecha actual*/
        edFecha.setText( formattedDate );
        edFecha.setKeyListener(null);
        edFecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users without the mnuFECHAROD right cannot change the date; the tap does
                // nothing, and the rodamiento stays on today.
                if( !Global.DERECHOS.contains( Global.mnuFECHAROD ) ) return;
                DatePickerFragment newFragmentDate = DatePickerFragment.newInstance(new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months are zero-based, hence the +1. Month 0 and day 7
                        // produce "-01-07".
                        String selectedDate = Integer.toString(year) + "-" +
                        String.format("%02d",(month + 1)) + "-" + String.format("%02d",day);
                        edFecha.setText(selectedDate);
                    }
                });
                newFragmentDate.show(getSupportFragmentManager(), "datePicker");
            }
        });

        btSearchRuta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route search is limited to the branch currently shown.
                String cdsuc = edSUC.getText().toString();
                Intent intent = new Intent( CrearRodamientoActivity.this, BuscarRutasActivity.class );
                intent.putExtra("CD_SUCURSAL", cdsuc);
                startActivityForResult( intent,Global.RequestRuta );
            }
        });

        btSearchMovil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( CrearRodamientoActivity.this, BuscarVehiculosActivity.class );
                startActivityForResult( intent, Global.RequestVehiculo );
            }
        });

        btnSearchCond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( CrearRodamientoActivity.this, BuscarTercerosActivity.class );
                intent.putExtra( "TIPO", "C" );
                startActivityForResult( intent, Global.RequestTercero );
            }
        });

        getBtnSearchSuc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( CrearRodamientoActivity.this, BuscarSucursalesActivity.class );
                // Each filter is "%", so the branch search lists every branch without restriction.
                intent.putExtra("CD_MUNICIPIO", "%");
                intent.putExtra("RECIBE_ENT_GUIA", "%");
                intent.putExtra("CD_SUCURSAL", "%");
                launchSucs.launch(intent);
            }
        });

        /*Boton Crear rodamiento*/
        btCrearRod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled first so repeated taps cannot start a second creation.
                // Every early return below re-enables it, and the success path closes the
                // activity.
                btCrearRod.setClickable(false);
                NOROD = 0.0;
                String RODAMIENTO_NO = "0";
                String DESPACHO_NO = "0";
                String ENVIADO = "F";
                Msg = "";

                /*VALIDACIONES DATOS*/
                if(edMovil.getText().toString() == null){
                    Msg = Msg + "El movil no puede estar nulo\n";
                }
                else if(edMovil.getText().toString().length() <= 0){
                    Msg = Msg + "El Movil no puede estar vacio\n";
                }

                if(edRuta.getText().toString().length() <= 0){
                    Msg = Msg + "Campo Ruta no puede estar vacio\n";
                }
                if(edIdConductor.getText().toString().length() <= 0){
                    Msg = Msg + "Nit Conductor no puede  estar vacio\n";
                }
                if(edhora.getText().toString().length() <= 0){
                    Msg = Msg + "Debe registrar una Hora para el rodamiento\n";
                }

                // The time text must parse as hours and minutes. An empty field therefore adds
                // both the empty-time message above and this parse message.
                SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm");
                try {
                    dateFormat.parse(edhora.getText().toString());
                }
                catch (Exception ex){
                    Log.e( "Error", ex.getMessage());
                    Msg = Msg + "Hora Incorrecta\n" + ex.getMessage();
                }

                // Any collected message stops creation. The whole list is shown in one toast and
                // the button is re-enabled.
                if( Msg.length() > 0){
                    Context context = getApplicationContext();
                    int duration = Toast.LENGTH_SHORT;
                    Toast toast = Toast.makeText(context, Msg, duration);
                    toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
                    toast.show();
                    btCrearRod.setClickable(true);
                } else {

                    if (Global.SERVICE.equals("T")) {
                        ACT_PUESTOS = "T";
                    } else {
                        ACT_PUESTOS = "F";
                    }

                    HORA = edhora.getText().toString();
                    PLACA = "";
                    NO_INTERNO = "";
                    // The field text goes into PLACA or NO_INTERNO according to the session mode.
                    // When BuscarMovil finds the vehicle just below, both are replaced with the
                    // stored values, and TIPO_SERVICIO and the company code are read too. When it
                    // does not, TIPO_SERVICIO and CD_CIA keep whatever they held before.
                    if( Global.PLACA_MOVIL.equals("P") ) {
                        PLACA = edMovil.getText().toString();
                    } else {
                        NO_INTERNO = edMovil.getText().toString();
                    }

                    tcVH = manager.BuscarMovil(edMovil.getText().toString(), Global.PLACA_MOVIL);
                    if (tcVH.moveToFirst()) {
                        PLACA = tcVH.getString(tcVH.getColumnIndex("PLACA"));
                        NO_INTERNO = tcVH.getString(tcVH.getColumnIndex("NO_INTERNO"));
                        TIPO_SERVICIO = tcVH.getString(tcVH.getColumnIndex("TIPO_SERVICIO"));
                        CD_CIA = tcVH.getString(tcVH.getColumnIndex("CD_EMPRESA"));
                    }
                    tcVH.close();

                    String FECHA = edFecha.getText().toString();
                    String CD_SUCURSAL = edSUC.getText().toString();
                    NO_RUTA = edRuta.getText().toString();

                    // A false result from the vehicle document check stops creation here and
                    // re-enables the button.
                    if( !DataBaseManager.ValidDocsMovil(CrearRodamientoActivity.this, manager, PLACA, FECHA) ) {
                        btCrearRod.setClickable(true);
                        return;
                    }

                    // Safe to parse only because the empty check above passed. ValidarRodamiento
                    // then gets the final plate, internal number, route, branch and driver, and a
                    // false result stops creation.
                    ID_CONDUCTOR = Double.parseDouble(edIdConductor.getText().toString());
                    Boolean vrod = manager.ValidarRodamiento(PLACA, NO_INTERNO, NO_RUTA, CD_SUCURSAL, ID_CONDUCTOR, CrearRodamientoActivity.this );
                    if(!vrod){
                        btCrearRod.setClickable(true);
                        return;
                    }

                    // The origin point is searched within the selected branch. The destination is
                    // searched with a null branch and -1, and the sections between them are built
                    // for the vehicle's TIPO_SERVICIO.
                    IntermedData Orig = manager.PuntoIntermedio2026(NO_RUTA, "%", CD_SUCURSAL, null, "TIQUETE_SUCURSAL_ORIGEN");
                    Log.d("galletaPPP", "OrigenInic: " +Orig.getDESC_PUNTO()+"Tramo: "+Orig.getNO_TRAMO() +" Sec:"+Orig.getSECUENCIA() );
                    IntermedData Dest = manager.PuntoIntermedio2026(NO_RUTA, "%", null, -1, "TIQUETE_PUNTO_DESTINO");
                    Log.d("galletaPPP", "DestUlt: " +Dest.getDESC_PUNTO()+" Sec:"+Dest.getSECUENCIA() +" Minutos:"+Dest.getMINUTOS());
                    ArrayList<SeccionRutaData> secs = manager.TramosRuta(Orig,Dest,TIPO_SERVICIO, " SECCIONES CREAR ROD");
                    // From here the code requires TramosRuta to return at least one section, since
                    // secs.get(0) is read in this log line and again in the merge and insert
                    // steps.
                    Log.e( "galletaPPP","Secciones: "+secs.size()+" Tramo: "+Orig.getNO_TRAMO() +" Conexion "+secs.get(0).getCONEX());

                    // Sin conexion: une las secciones en la primera
                    Integer tsecs = secs.size();
                    // When the first section has no connection and there are several, all of them
                    // collapse into the first one. Its destination becomes the last section's
                    // destination, and that destination's VALOR_TRAMO is replaced by the sum built
                    // below. For example, three sections become a single section running from the
                    // first origin to the last destination.
                    if( secs.get(0).getCONEX().equals("F") && tsecs > 1){
                        secs.get(0).setDESTINO(secs.get(secs.size()-1).getDESTINO());

                        Double valor_tramo, valor;
                        valor_tramo = 0.0;
                        valor = 0.0;
                        // Walking backwards lets remove(k) drop the later sections without
                        // shifting any index still to be visited. Index 0 is never removed.
                        for (int k = secs.size() - 1; k >= 0; k--) {
                            valor = valor + secs.get(k).getVALOR();
                            valor_tramo = valor_tramo + secs.get(k).getDESTINO().getVALOR_TRAMO();
                            if (k > 0) {
                                secs.remove(k);
                            }
                        }
                        valor_tramo = valor_tramo + secs.get(0).getDESTINO().getVALOR_TRAMO();
                        secs.get(0).getDESTINO().setVALOR_TRAMO(valor_tramo);
                    }
                    // Logging only: one line per remaining section with its origin, destination,
                    // route, value and connection.
                    for (int k = 0; k < secs.size(); k++) {
                        Log.e("galletaPPP", "k:" + k + " Tramo:" + secs.get(k).getORIGEN().getNO_TRAMO() + " Rod:" + secs.get(k).getRODAMIENTO_NO() +
                                " Suc:" + secs.get(k).getORIGEN().getCD_SUCURSAL() + " Minutos:" + String.format("%04d", secs.get(k).getORIGEN().getMINUTOS()) +
                                " Origen:" + String.format("%-20.20s",(secs.get(k).getORIGEN().getCD_PUNTO() + "-" + secs.get(k).getORIGEN().getDESC_PUNTO())) +
                                " Destino:" + String.format("%-20.20s",(secs.get(k).getDESTINO().getCD_PUNTO() + "-" + secs.get(k).getDESTINO().getDESC_PUNTO())) +
                                " Ruta:" + String.format("%-10.10s",(secs.get(k).getORIGEN().getNO_RUTA())) +
                                " Valor:" + Global.FormatNumberFx("###,###,###.###", secs.get(k).getVALOR())+
                                " Conex:" + secs.get(k).getORIGEN().getRUTA_CONEX());
                    }

                    /*Cargar rodamientos desde el servidor*/
                    String[] evUsers = {Global.evcCargarRods + "," + Global.SERIAL + "," + Global.BaseDatos + "," + "0" + "," + CD_SUCURSAL + "," +
                            "" + "," + "0" + "," +
                            FECHA + "," + Global.CARGAR_RODS};
                    // The request is a single comma-joined string whose field order is fixed:
                    // command, serial, database, then the branch, the date and the load flag in
                    // their set positions.
                    SoapTraerRodamientos WSrodamientos = new SoapTraerRodamientos(CrearRodamientoActivity.this, manager);

                    WSrodamientos.execute(evUsers);

                    // Espera activa hasta que la tarea quede en espera
                    Integer cnt = 0;
                    // Control does not move on to the prefix and availability checks until the
                    // task reports isInWait(); cnt only counts the loop turns.
                    while (!WSrodamientos.isInWait()) {
                        cnt++;
                    }

                    /*Fin cargar rodamientos desde el servidor*/

                    /*Validar prefijo de la empresa*/
                    Integer idx, nro;
                    // A negative index means CD_CIA is not in Global.Cia; a null prefix means the
                    // company has no ticket prefix. Either case blocks creation. This local Msg
                    // shadows the field of the same name.
                    idx = Global.getIdxCia(CD_CIA);
                    String PREFIJO = idx >= 0 ? Global.Cia.get(idx).getPREFIJO() : null;
                    String Msg = null;
                    if (idx >= 0) {
                        if (Global.Cia.get(idx).getPREFIJO() == null) {
                            Msg = "La Empresa " + Global.Cia.get(idx).getNOMBRE_EMPRESA() + " no tiene asignados prefijo parar tiquetes";
                        }
                    } else {
                        Msg = "Empresa no existe";
                    }
                    if (Msg != null) {
                        Toast toast = Toast.makeText(CrearRodamientoActivity.this, Msg, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
                        toast.show();
                        btCrearRod.setClickable(true);
                        return;
                    }
                    /*fin Validar prefijo de la empresa*/

                    MsgData vlrod = ValidarDisponibilidad(CD_SUCURSAL,edFecha.getText().toString(),edhora.getText().toString());
                    // When the availability check fails and its result carries a rodamiento
                    // number, the user may reuse that rodamiento. Only ValidarDisponibilidad's
                    // same-route, other-branch case sets that number. On a yes, the vehicle is
                    // relocated with UpdateRelevarMovil and DespachoActivity opens for it;
                    // finish() only schedules the close, so the new activity still starts.
                    // Otherwise the button is re-enabled and nothing is created.
                    if(!vlrod.getOk()) {
                        String rod = vlrod.getPrt1();
                        String msgrod =vlrod.getPrt2();
                        if( rod != null ) {
                            Boolean okUp = Global.getDialog(CrearRodamientoActivity.this, "Existe rodamiento similar quiere usar este?", msgrod);
                            if (okUp) {
                                DespachosData dsp = manager.SelRod(rod);
                                // One current timestamp is passed in both time slots of the
                                // relocation update.
                                String HoraCt = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                                manager.UpdateRelevarMovil(dsp.getPLACA(),dsp.getNO_INTERNO(),dsp.getID_CONDUCTOR(),dsp.getHORA(),
                                                        dsp.getNO_ASIENTOS(),"F",rod,CD_SUCURSAL, dsp.getCD_SUCURSAL(),
                                                        null,HoraCt,"Reubicacion",Global.CD_USUARIO,HoraCt );

                                finish();
                                Intent intent = new Intent( CrearRodamientoActivity.this,DespachoActivity.class);
                                intent.putExtra( "NO_INTERNO", dsp.getNO_INTERNO() );
                                startActivity(intent);
                            }
                        }
                        btCrearRod.setClickable(true);
                        return;
                    }


                    /*Obtener consecutivo actual de rodamiento*/
                    String msg = null;
                    Boolean ok = true;

                    // The index is known to be non-negative here, because the prefix check above
                    // returned otherwise.
                    Integer idxc = Global.getIdxCia(CD_CIA);
                    String pref = Global.Cia.get(idxc).getPREFIJO();
                    nro = manager.SiguienteNumero(Global.TD_RD, pref,false);

                    // Checks the next secs.size() consecutive numbers after the current counter
                    // before anything is written. With a counter of 41 and two sections, the
                    // numbers 42 and 43 are formatted and checked. Every problem is collected into
                    // msg, so one toast lists them all.
                    for( int k=0; k<secs.size(); k++ ) {
                        nro++;
                        String rod = manager.FormatRod( Global.TD_RD, CD_CIA, nro );

                        // Formatted rodamiento numbers longer than 15 characters are rejected.
                        if (rod.length() > 15) {
                            String msgTmp = "Rodamiento " + rod + "sobrepasa el limite de 15 caracteres";
                            if (msg == null) {
                                msg = msgTmp;
                            } else {
                                msg = msg + "\n" + msgTmp;
                            }
                            ok = false;
                        }

                        // A formatted number that already exists in DETPLAN means the consecutive
                        // has to be changed before creating.
                        MiSql = "SELECT A.* FROM DETPLAN A WHERE (A.RODAMIENTO_NO = '" + rod + "')";
                        Cursor tcDP = manager.executeRawSql(MiSql);
                        if( tcDP.moveToFirst() ) {
                            String msgTmp = "Rodamiento " + rod + " existe debe cambiar los consecutivos";
                            if( msg == null ) {
                                msg = msgTmp;
                            } else {
                                msg = msg + "\n" + msgTmp;
                            }
                            ok = false;
                        }
                        tcDP.close();
                    }

                    if( !ok ) {
                        Toast toast = Toast.makeText( CrearRodamientoActivity.this, msg, Toast.LENGTH_SHORT );
                        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
                        toast.show();
                        btCrearRod.setClickable(true);
                        return;
                    }

                    /*FIN Obtener consecutivo actual de rodamiento*/

                    Log.d("INSERTAR", "Rodamiento :" + RODAMIENTO_NO + " Despacho: " + DESPACHO_NO);

                    // One timestamp is shared by every section inserted in this pass. D is the
                    // chosen date and time, the base for each section's departure.
                    String HoraAct = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss" );
                    Date D = Global.StringToDate("yyyy-MM-dd HH:mm", FECHA + " " + HORA);
                    Log.e( "galletaPPP","Hora Inicial"+D.toString() );

                    String RODAMIENTO_PPAL = null;
                    for( int k=0; k<secs.size(); k++ ) {
                        // A new number is taken for each section. The loop above checked the same
                        // count of consecutive values after SiguienteNumero's result.
                        RODAMIENTO_NO = manager.NumeroRod(Global.TD_RD, CD_CIA, true);

                        String no_ruta;
                        // The record's route is the section's connection route when it has one;
                        // otherwise it is the route of the first section's origin.
                        if( secs.get(k).getORIGEN().getRUTA_CONEX() !=null ){
                           no_ruta = secs.get(k).getORIGEN().getRUTA_CONEX();
                        } else {
                            no_ruta = secs.get(0).getORIGEN().getNO_RUTA();
                        }

                        // The main rodamiento is set only when the first section is marked as a
                        // connection. Otherwise RODAMIENTO_PPAL stays null when it is passed to
                        // InsertarConexion.
                        if( secs.get(k).getCONEX().equals("T") && k==0){
                            RODAMIENTO_PPAL = RODAMIENTO_NO;
                        }

                        Integer minutos = 0;
                        // The first section, and any section starting at the selected branch,
                        // leaves at the base time. Other sections are shifted by their origin's
                        // MINUTOS. With a base of 08:30, a later section whose origin has 90
                        // minutes leaves at 10:00, and both the date and the time are taken from
                        // the shifted value.
                        if( k>0 && !CD_SUCURSAL.equals(secs.get(k).getORIGEN().getCD_SUCURSAL()) ){
                            minutos = secs.get(k).getORIGEN().getMINUTOS();
                        }
                        Date D1 = Global.sumarRestarFecha(D, 0, 0, minutos);
                        String fecha = Global.FormatFecha(D1.getTime(), "yyyy-MM-dd" );
                        String hora = Global.FormatFecha(D1.getTime(), "HH:mm" );

                        // The branch is read again from the field; it is the same value as
                        // CD_SUCURSAL above.
                        String suc_act = edSUC.getText().toString();
                        manager.AdicionarLocal(no_ruta, suc_act, PLACA, NO_INTERNO, fecha, hora, ID_CONDUCTOR,
                                RODAMIENTO_NO, DESPACHO_NO, ENVIADO, NOROD, 0, HoraAct, "null", "F", "N", "N");


                        Log.e("galletaPPP", "Rod:" + RODAMIENTO_NO + " Ppal:" + RODAMIENTO_PPAL + " Ruta:" + no_ruta + " Suc:"+secs.get(k).getORIGEN().getCD_SUCURSAL());
                        // A connection link to the main rodamiento is written only for sections
                        // that carry a connection route.
                        if( secs.get(k).getORIGEN().getRUTA_CONEX()!=null ){
                            manager.InsertarConexion(RODAMIENTO_PPAL, secs.get(k).getORIGEN().getCD_SUCURSAL(),no_ruta,RODAMIENTO_NO);
                        }
                        // The number and date are stored back on the section, so the send loop
                        // below can send each rodamiento with its own date.
                        secs.get(k).setRODAMIENTO_NO( RODAMIENTO_NO );
                        secs.get(k).setFECHA(fecha);
                    }

                    /*Enviar rodamiento al servidor*/
                    for( int k=0; k<secs.size(); k++ ) {
                        // Each created rodamiento is sent in the background with its section date
                        // and the company prefix checked earlier.
                        EnviarRodSegundoPlano(secs.get(k).getRODAMIENTO_NO(), secs.get(k).getFECHA(), PREFIJO);
                    }
                    /*Fin Enviar rodamiento al servidor*/

                    finish();
                    // On success the dispatch screen opens for the vehicle's internal number.
                    Intent intent = new Intent(CrearRodamientoActivity.this, DespachoActivity.class);
                    intent.putExtra("NO_INTERNO", NO_INTERNO);
                    startActivity(intent);

                }

            }

            /*Fin Crear rodamiento*/
            /*FIN Boton Crear rodamiento*/

        });

    };

    /*Texto como literal SQL escapado; null se conserva como 'null'*/
    private static String sqlLiteral(String valor) {
        // sqlEscapeString wraps the text in single quotes and doubles any inner quote, so AB'C
        // becomes 'AB''C'. A null becomes the text literal 'null', not SQL NULL, so it matches
        // only a stored string 'null'.
        return valor == null ? "'null'" : DatabaseUtils.sqlEscapeString(valor);
    }

    /**
     * Returns the largest TIEMPO_MINUTOS in INTERMED for a route, optionally limited to one
     * branch. A null branch uses the catch-all LIKE '%'. Because the value goes through LIKE, any
     * % inside it still acts as a wildcard.
     */
    Integer Tiempo_Recorrido( String NO_RUTA, String CD_SUCURSAL){
        Integer MINUTOS_RECORRIDO = 0;
        String cond_suc = "(A.CD_SUCURSAL LIKE '%')";
        if(CD_SUCURSAL != null){
            cond_suc  = "(A.CD_SUCURSAL LIKE "+sqlLiteral(CD_SUCURSAL)+")";
        }

        String sql = "SELECT MAX(A.TIEMPO_MINUTOS) AS TIEMPO_MINUTOS " +
                "       FROM INTERMED A " +
                "       WHERE ((A.NO_RUTA = "+sqlLiteral(NO_RUTA)+") AND "+cond_suc+");";
        Cursor tcRT = manager.executeRawSql(sql);
        if (tcRT.moveToFirst()) {
            // MAX always yields one row, so moveToFirst succeeds even when nothing matches. The
            // result is 0 both when no rows match and when the stored maximum is 0, and callers
            // treat 0 as a route with no times set.
            MINUTOS_RECORRIDO = tcRT.getInt(tcRT.getColumnIndex("TIEMPO_MINUTOS"));
            if (MINUTOS_RECORRIDO==null) MINUTOS_RECORRIDO=0;
        }
        tcRT.close();
        return MINUTOS_RECORRIDO;
    }

    /**
     * Decides whether the vehicle in PLACA can take route NO_RUTA at the given date and time. ok
     * is true only when the route has no rotation interval or when all three checks pass. Prt1 and
     * Prt2 are set only when the conflicting rodamiento is on the same route at another branch,
     * which lets the caller offer to reuse it. Every failure shows its own toast before returning.
     */
    MsgData ValidarDisponibilidad(String CD_SUCURSAL,String FECHA,String HORA){
        MsgData result = new MsgData(false,null,null);

        /*Obtener INTERVALO_ROTACION*/
        Integer INTERVALO_ROTACION = 0;
        // The route's TIEMPO_DESPACHO is used as the rotation interval in minutes. A missing route
        // or a value of 0 skips every check and allows the rodamiento.
        String sql = "SELECT A.* FROM RUTAS A WHERE (A.NO_RUTA = "+sqlLiteral(NO_RUTA)+");";
        Cursor tcRT = manager.executeRawSql(sql);
        if (tcRT.moveToFirst()) {
            INTERVALO_ROTACION = tcRT.getInt(tcRT.getColumnIndex("TIEMPO_DESPACHO"));
            if (INTERVALO_ROTACION==null) INTERVALO_ROTACION=0;
        }
        tcRT.close();

        if(INTERVALO_ROTACION == 0){
            result.setOk(true);
            Log.e("galleta", "Ruta no tiene intervalo de rotacion ==>> "+ NO_RUTA );
            return result;
        }
        /*Fin Obtener INTERVALO_ROTACION*/

        Date HORA_SALIDA = Global.StringToDate("yyyy-MM-dd HH:mm:ss", FECHA + " " + HORA + ":00");
        // The first check looks back 24 hours. For a departure at 08:30 it searches from 08:30 the
        // day before up to, but not including, the departure.
        Date HORA_MIN = Global.sumarRestarFecha(HORA_SALIDA, 0, -24, 0);

        Log.e("galleta", "Hora Salida ==>>"+ Global.SimpleDateFormatString(HORA_SALIDA, "yyyy-MM-dd HH:mm:ss"));
        Log.e("galleta", "Hora Minima ==>>"+Global.SimpleDateFormatString(HORA_MIN, "yyyy-MM-dd HH:mm:ss"));
        // Dates become epoch seconds so they can be compared with the HoraUTC expression. The same
        // expression is used in all three queries, so every window is compared on one scale.
        long unixMin = HORA_MIN.getTime()/1000;
        long unixSal = HORA_SALIDA.getTime()/1000;
        Log.e("galleta", "Hora Min unix    ===>> "+ unixMin);
        Log.e("galleta", "Hora Salida unix ===>> "+ unixSal);

        // FECHA y HORA del rodamiento como segundos unix, desplazadas +5 horas
        String HoraUTC = "CAST(STRFTIME('%s', CAST(A.FECHA AS TEXT)||' '||CAST(A.HORA AS TEXT), '+5 hours') AS INTEGER)";
        // Finds the latest active rodamiento of this plate that starts inside the 24-hour window.
        String sql1 = "SELECT A.* " +
                "       FROM DETPLAN A " +
                "       WHERE  ((" + HoraUTC + " >= " + unixMin + ") AND " +
                "               (" + HoraUTC + " < " + unixSal + ") AND " +
                "               (A.PLACA = " + sqlLiteral(PLACA) + ") AND " +
                "               (A.ANULADA = 'F'))  ORDER BY " + HoraUTC + " DESC LIMIT 1;";
        Log.e("galleta", "Sql:" + sql1 );
        Cursor tcDP = manager.executeRawSql(sql1);
        // Starts at the departure time and changes only if the previous trip ends after it.
        Date HORA_DESDE = HORA_SALIDA;
        if (tcDP.moveToFirst()) {
            Log.e("galleta","Rod:"+tcDP.getString(tcDP.getColumnIndex("RODAMIENTO_NO"))+
                    tcDP.getString(tcDP.getColumnIndex("FECHA"))+
                    tcDP.getString(tcDP.getColumnIndex("HORA"))+
                    tcDP.getString(tcDP.getColumnIndex("NO_INTERNO")) );
            String NO_RUTA_ANT =  tcDP.getString(tcDP.getColumnIndex("NO_RUTA"));
            String FECHA_ANT = tcDP.getString(tcDP.getColumnIndex("FECHA"));
            String HORA_ANT = tcDP.getString(tcDP.getColumnIndex("HORA"));

            // The previous start plus its route's longest travel time gives the moment the vehicle
            // is free. A previous start at 05:00 with 240 minutes frees it at 09:00, so a new
            // departure at 08:30 is blocked.
            Date FECHA_HORA_ANT = Global.StringToDate( "yyyy-MM-dd HH:mm:ss", FECHA_ANT+" "+HORA_ANT+":00");
            Log.e("galleta", "Ultimo Rodamiento ==>> "+Global.SimpleDateFormatString(FECHA_HORA_ANT, "yyyy-MM-dd HH:mm:ss"));

            /*Obtener tiempo recorrido de la  ruta anterior*/
            Integer MINUTOS_RECORRIDO = Tiempo_Recorrido(NO_RUTA_ANT,null );
            Log.e("galleta", "Tiempo Ultimo RodBD ==>> "+ NO_RUTA_ANT + " Minutos:"+ MINUTOS_RECORRIDO );
            /*Fin obtener tiempo recorrido de la ruta anterior*/
            HORA_DESDE = Global.sumarRestarFecha(FECHA_HORA_ANT, 0, 0,MINUTOS_RECORRIDO );


            /*Comparar ruta anterior con la actual*/
            String msg, msgPrt;
            Toast toast;
            // The vehicle is still busy at the new departure. The message shows the previous trip
            // and the time it will be free.
            if( HORA_DESDE.getTime() > HORA_SALIDA.getTime() ) {
                msg = "El vehiculo "+PLACA+" tiene un rodamiento programado que no permite adicionar un nuevo rodamiento"+
                        "\nRuta:"+ NO_RUTA_ANT +"\nOrigen:"+tcDP.getString(tcDP.getColumnIndex("CIUDAD_ORIGEN"))+
                        "\nDestino:"+ tcDP.getString(tcDP.getColumnIndex("CIUDAD_DESTINO")) +
                        "\nSucursal:"+ tcDP.getString(tcDP.getColumnIndex("CD_SUCURSAL")) +
                        "\nFecha:"+ tcDP.getString(tcDP.getColumnIndex("FECHA")) +
                        "\nHora:"+ tcDP.getString(tcDP.getColumnIndex("HORA")) +
                        "\nDisponible desde "+Global.SimpleDateFormatString(HORA_DESDE, "yyyy-MM-dd HH:mm:ss");
                Log.e( "galleta", msg );

                if( !tcDP.getString(tcDP.getColumnIndex("NO_RUTA")).equals(NO_RUTA) ){
                    // Otra ruta: no se ofrece reubicacion

                } else if( !tcDP.getString(tcDP.getColumnIndex("CD_SUCURSAL")).equals(CD_SUCURSAL) ){
                    // Same route but another branch: the transit time is the new departure plus
                    // this branch's longest minutes on the route. The previous rodamiento number
                    // and a summary go into the result for the reuse dialog. On the same route and
                    // the same branch, nothing is offered.
                    Integer Minutos_Transito = Tiempo_Recorrido(NO_RUTA,CD_SUCURSAL);
                    Date HORA_TRANSITO = Global.StringToDate("yyyy-MM-dd HH:mm:ss", FECHA + " " + HORA + ":00");
                    HORA_TRANSITO   = Global.sumarRestarFecha(HORA_TRANSITO, 0, 0,Minutos_Transito );

                    msgPrt = "Placa "+ PLACA +"\nRuta:"+ NO_RUTA +"\nOrigen:"+tcDP.getString(tcDP.getColumnIndex("CIUDAD_ORIGEN"))+
                            "\nDestino:"+ tcDP.getString(tcDP.getColumnIndex("CIUDAD_DESTINO")) +
                            "\nSucursal:"+ tcDP.getString(tcDP.getColumnIndex("CD_SUCURSAL")) +
                            "\nHora Despacho:"+ tcDP.getString(tcDP.getColumnIndex("FECHA")) + " " + tcDP.getString(tcDP.getColumnIndex("HORA")) +
                            "\nHora Transito:"+Global.SimpleDateFormatString(HORA_TRANSITO, "yyyy-MM-dd HH:mm:ss");

                    result.setPrt1(tcDP.getString(tcDP.getColumnIndex("RODAMIENTO_NO")));
                    result.setPrt2(msgPrt);
                }

                // The cursor is closed before returning because the early return skips the close
                // further down. The toast is shown whether or not a reuse is offered.
                tcDP.close();
                toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
                toast.show();
                return result;
            } else {
                // The previous trip ends in time, so the next window starts at the new departure.
                HORA_DESDE = HORA_SALIDA;
                Log.e("galleta", "Cambiando Hora Desde ==>> "+ Global.SimpleDateFormatString(HORA_DESDE, "yyyy-MM-dd HH:mm:ss"));
            }
        }
        tcDP.close();
        /*Fin Comparar ruta anterior con la actual*/

        /*Obtener tiempo recorrido de la ruta actual*/
        Integer MINUTOS_RECORRIDO = Tiempo_Recorrido(NO_RUTA,null );
        if( MINUTOS_RECORRIDO == 0 ){
            String msg = "Falta parametrizar la ruta "+NO_RUTA+" con los  tiempos en las intermedias principales";
            Log.e("galleta", msg );
            Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
            toast.show();
            return result;
        }
        Log.e("galleta", "Tiempo Recorrido ==>> "+ NO_RUTA + " Minutos:"+ MINUTOS_RECORRIDO );

        /*Fin Obtener TIEMPO_RECORRIDO*/
        Date HORA_HASTA   = Global.sumarRestarFecha(HORA_SALIDA, 0, 0,MINUTOS_RECORRIDO );

        // The second check looks for any active rodamiento of this plate starting during the new
        // trip. With 08:30 and 180 minutes the window is 08:30 to 11:30, end excluded, so a trip
        // at 10:00 conflicts.
        long unixMin1 = HORA_DESDE.getTime()/1000;
        long unixSal1 = HORA_HASTA.getTime()/1000;
        Log.e("galleta", "Hora Desde ==>> "+ Global.SimpleDateFormatString(HORA_DESDE, "yyyy-MM-dd HH:mm:ss"));
        Log.e("galleta", "Hora Hasta ==>>"+Global.SimpleDateFormatString(HORA_HASTA, "yyyy-MM-dd HH:mm:ss"));

        String sql2 = "SELECT A.* " +
                "       FROM DETPLAN A " +
                "       WHERE  ((" + HoraUTC + " >= " + unixMin1 + ") AND " +
                "               (" + HoraUTC + " < " + unixSal1 + ") AND " +
                "               (A.PLACA = " + sqlLiteral(PLACA) + ") AND " +
                "               (A.ANULADA = 'F'))  ORDER BY " + HoraUTC + " DESC LIMIT 1;";
        Log.e("galleta", "SqlUlt:" + sql2 );
        int count = 0;
        String msg = null;
        Cursor tcDP1 = manager.executeRawSql(sql2);
        if (tcDP1.moveToFirst()) {
            msg = "El vehiculo " + PLACA + " no puede cumplir el nuevo rodamiento" +
                    "\nYa tiene un rodamiento programado" + tcDP1.getString(tcDP1.getColumnIndex("RODAMIENTO_NO")) +
                    "\nRuta:" + tcDP1.getString(tcDP1.getColumnIndex("NO_RUTA")) +
                    "\nOrigen:" + tcDP1.getString(tcDP1.getColumnIndex("CIUDAD_ORIGEN")) +
                    "\nDestino:" + tcDP1.getString(tcDP1.getColumnIndex("CIUDAD_DESTINO")) +
                    "\nSucursal:" + tcDP1.getString(tcDP1.getColumnIndex("CD_SUCURSAL")) +
                    "\nFecha:" + tcDP1.getString(tcDP1.getColumnIndex("FECHA")) +
                    "\nHora:" + tcDP1.getString(tcDP1.getColumnIndex("HORA")) +
                    "\nQueda libre desde " + Global.SimpleDateFormatString(HORA_DESDE, "yyyy-MM-dd HH:mm:ss");
            count++;

            // Same reuse rule as the first check: only a match on the same route at another branch
            // fills the result.
            if (!tcDP1.getString(tcDP1.getColumnIndex("NO_RUTA")).equals(NO_RUTA)) {
                // Otra ruta: no se ofrece reubicacion

            } else if (!tcDP1.getString(tcDP1.getColumnIndex("CD_SUCURSAL")).equals(CD_SUCURSAL)) {
                Integer Minutos_Transito = Tiempo_Recorrido(NO_RUTA, CD_SUCURSAL);
                Date HORA_TRANSITO = Global.StringToDate("yyyy-MM-dd HH:mm:ss", FECHA + " " + HORA + ":00");
                HORA_TRANSITO = Global.sumarRestarFecha(HORA_TRANSITO, 0, 0, Minutos_Transito);

                String msgPrt = "Placa " + PLACA + "\nRuta:" + NO_RUTA + "\nOrigen:" + tcDP1.getString(tcDP1.getColumnIndex("CIUDAD_ORIGEN")) +
                        "\nDestino:" + tcDP1.getString(tcDP1.getColumnIndex("CIUDAD_DESTINO")) +
                        "\nSucursal:" + tcDP1.getString(tcDP1.getColumnIndex("CD_SUCURSAL")) +
                        "\nHora Despacho:" + tcDP1.getString(tcDP1.getColumnIndex("FECHA")) + " " + tcDP1.getString(tcDP1.getColumnIndex("HORA")) +
                        "\nHora Transito:" + Global.SimpleDateFormatString(HORA_TRANSITO, "yyyy-MM-dd HH:mm:ss");

                result.setPrt1(tcDP1.getString(tcDP1.getColumnIndex("RODAMIENTO_NO")));
                result.setPrt2(msgPrt);
            }
        }
        tcDP1.close();

        if( msg != null ){
            Log.e("galleta", msg );
            Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
            toast.show();
            return result;
        }

        // The third check looks for rows with plate PREPA on the same route within the rotation
        // interval either side of the departure. With an interval of 15 and a departure at 08:30,
        // the window is 08:15 to 08:45, end excluded. A match blocks creation and offers no reuse.
        Date HORA_DESDE1  = Global.sumarRestarFecha( HORA_SALIDA, 0, 0, -INTERVALO_ROTACION );
        Date HORA_HASTA1  = Global.sumarRestarFecha( HORA_SALIDA, 0, 0, INTERVALO_ROTACION );
        long unixMin2 = HORA_DESDE1.getTime()/1000;
        long unixSal2 = HORA_HASTA1.getTime()/1000;
        Log.e("galleta", "Hora Desde Preventa ==>> "+ Global.SimpleDateFormatString(HORA_DESDE1, "yyyy-MM-dd HH:mm:ss"));
        Log.e("galleta", "Hora Hasta Preventa ==>>"+Global.SimpleDateFormatString(HORA_HASTA1, "yyyy-MM-dd HH:mm:ss"));


        String sql3 = "SELECT A.* " +
                "       FROM DETPLAN A " +
                "       WHERE  ((" + HoraUTC + " >= " + unixMin2 + ") AND " +
                "               (" + HoraUTC + " < " + unixSal2 + ") AND " +
                "               (A.PLACA = 'PREPA') AND " +
                "               (A.NO_RUTA = "+sqlLiteral(NO_RUTA)+") AND "+
                "               (A.ANULADA = 'F'))  ORDER BY " + HoraUTC + " DESC LIMIT 1;";
        Log.e("galleta", "SqlUlt:" + sql3 );
        count = 0;
        msg = null;
        Cursor tcDP2 = manager.executeRawSql(sql3);
        if (tcDP2.moveToFirst()) {
            msg = "La ruta esta programada con el vehiculo comodin PREPA" +
                    "\nYa tiene un rodamiento " + tcDP2.getString(tcDP2.getColumnIndex("RODAMIENTO_NO")) +
                    "\nRuta:" + tcDP2.getString(tcDP2.getColumnIndex("NO_RUTA")) +
                    "\nOrigen:" + tcDP2.getString(tcDP2.getColumnIndex("CIUDAD_ORIGEN")) +
                    "\nDestino:" + tcDP2.getString(tcDP2.getColumnIndex("CIUDAD_DESTINO")) +
                    "\nSucursal:" + tcDP2.getString(tcDP2.getColumnIndex("CD_SUCURSAL")) +
                    "\nFecha:" + tcDP2.getString(tcDP2.getColumnIndex("FECHA")) +
                    "\nHora:" + tcDP2.getString(tcDP2.getColumnIndex("HORA")) +
                    "\nDebe realizar el relevo de la ruta respectiva" +
                    "\nNO puede realizar insercion de la ruta" +
                    "\nIntervalo Desde:" + Global.SimpleDateFormatString(HORA_DESDE1, "yyyy-MM-dd HH:mm:ss") +
                    "\nIntervalo Hasta:" + Global.SimpleDateFormatString( HORA_HASTA1, "yyyy-MM-dd HH:mm:ss" );
            count++;
        }
        tcDP2.close();
        if( msg != null ){
            Log.e("galleta", msg );
            Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
            toast.show();
            return result;
        }

        // Reached only when none of the three queries found a conflict.
        result.setOk(true);
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the request codes used by the route, vehicle and driver searches. With RESULT_OK
        // the data intent is assumed to be present.
        if( resultCode == Activity.RESULT_OK ){
            if(requestCode == Global.RequestRuta ){
                String NO_RUTA = data.getStringExtra( "NO_RUTA" );
                edRuta.setText(NO_RUTA);
            }
            if(requestCode == Global.RequestVehiculo ){
                String NO_INTERNO = data.getStringExtra( "NO_INTERNO" );
                // A missing driver defaults to 0.0, which is shown as "0".
                Double ID_CONDUCTOR = data.getDoubleExtra( "ID_CONDUCTOR", 0.0 );
                // The field holds the plate when PLACA_MOVIL is "P", otherwise the internal number.
                edMovil.setText( Global.PLACA_MOVIL.equals("P") ? data.getStringExtra( "PLACA" ) : NO_INTERNO );
                // The pattern has no decimals, so 80123456.0 is shown as "80123456", the form the
                // focus check and the create handler parse.
                edIdConductor.setText( Global.FormatNumber("###########", ID_CONDUCTOR) );
            }
            if(requestCode == Global.RequestTercero ){
                // The third-party search returns the chosen person's IDENTIDAD, which is used as
                // the driver id.
                Double ID_CONDUCTOR = data.getDoubleExtra("IDENTIDAD", 0.0 );
                edIdConductor.setText( Global.FormatNumber("###########", ID_CONDUCTOR) );
            }

        }
    }

}
