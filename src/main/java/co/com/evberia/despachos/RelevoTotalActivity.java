/*
 * Lets the user swap the vehicle and driver on an existing rodamiento record that arrives in the
 * intent extras. onCreate reads the DETPLAN row to fill the fields and sets up a time picker. It
 * also sets up vehicle and driver search screens, whose results come back through
 * onActivityResult. On confirm the chosen vehicle is looked up in VEHICULO and checked with
 * ValidarRodamiento. A comma-joined event may then go to a web service through WSkSoap, after
 * which the local database and log are updated and the edited DespachosData is returned as the
 * result. Global.PLACA_MOVIL decides throughout whether the movil fields hold a plate ("P") or an
 * internal number.
 */
package co.com.evberia.despachos;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import co.com.evberia.despachos.Adapters.DespachosData;
import co.com.evberia.despachos.Adapters.SeatData;
import co.com.evberia.despachos.Adapters.SeatsList;

import java.util.Calendar;

@SuppressWarnings("all")
public class RelevoTotalActivity extends AppCompatActivity {
    EditText edMovil;
    EditText edRuta;
    EditText edFecha;
    EditText edhora;
    EditText edMovilRel;
    EditText edConductorRel;
    Button btRelevar;
    Button btSearchMovilRel;
    Button btnSearchCondRel;
    /**
     * Plate or internal number of the current vehicle, chosen by Global.PLACA_MOVIL.
     */
    String MOVIL_PLACA;
    String RODAMIENTO_NO;
    String NO_RUTA;
    /**
     * Internal number the vehicle had before the swap, taken from the extras; it goes into the
     * event string, the database update and the log text.
     */
    String NO_INTERNO_ANT;
    String PLACA_ANT;
    String NEW_RODAMIENTO;
    String CD_SUCURSAL;
    Cursor tc;
    Double ID_CONDUCTOR;
    String NO_INTERNO;
    String PLACA;
    DespachosData despacho;
    DataBaseManager manager;
    String Msg;
    Cursor tcVH;
    String MiSql;
    /**
     * Seat capacity read from VEHICULO; it keeps its earlier value (0 at first) when the vehicle
     * lookup finds no row.
     */
    int NO_ASIENTOS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relevo_total);
        edMovil = (EditText) findViewById(R.id.edMovilCR);
        edRuta = (EditText) findViewById(R.id.edRutaCR);
        edFecha = (EditText) findViewById(R.id.edFechaRod);
        edhora = (EditText) findViewById(R.id.edHoraCR);
        edMovilRel = (EditText) findViewById(R.id.edMovilRel);
        edConductorRel = (EditText) findViewById(R.id.edConductorRel);
        btRelevar = (Button) findViewById(R.id.btRelevar);
        btSearchMovilRel = (Button) findViewById(R.id.btnSearchMovilRel);
        btnSearchCondRel = (Button) findViewById(R.id.btnSearchCondRel);
        setTitle("Relevar Vehiculo/Conductor");
        manager = new DataBaseManager(this);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // All fields and listeners are set up only when extras exist. Without them the screen
        // stays empty and no button has a handler. When extras exist, the "RECORD" extra must also
        // be present, because despacho is dereferenced right away.
        if (extras != null) {
            RODAMIENTO_NO = extras.getString("RODAMIENTO_NO");
            PLACA_ANT = extras.getString("PLACA");
            NO_INTERNO_ANT = extras.getString("NO_INTERNO");
            CD_SUCURSAL = extras.getString("CD_SUCURSAL");
            despacho = extras.getParcelable("RECORD");
            CargarRods(RODAMIENTO_NO,PLACA_ANT,despacho.getNO_RUTA(),null,null,null,CD_SUCURSAL);

            // Single quotes are doubled so the value stays one SQL string literal, e.g. A'1
            // becomes A''1.
            String sql = "SELECT * FROM DETPLAN WHERE (RODAMIENTO_NO = '" + String.valueOf(RODAMIENTO_NO).replace("'", "''") + "');";
            tc = manager.executeRawSql(sql);

            // With no matching row every field stays empty.
            if (tc.moveToFirst()){
                if(Global.PLACA_MOVIL.equals("P")) {
                    MOVIL_PLACA = tc.getString(tc.getColumnIndex("PLACA"));
                }else{
                    MOVIL_PLACA = tc.getString(tc.getColumnIndex("NO_INTERNO"));
                }
                edMovil.setText(MOVIL_PLACA);
                // The swap field starts with the current vehicle, so confirming without edits
                // keeps the same vehicle.
                edMovilRel.setText(MOVIL_PLACA);
                edRuta.setText(tc.getString(tc.getColumnIndex("NO_RUTA")));
                edhora.setText(tc.getString(tc.getColumnIndex("HORA")));
                edFecha.setText(tc.getString(tc.getColumnIndex("FECHA")));
                // "%.0f" drops the fraction of the stored number, e.g. 1234567.0 shows as
                // "1234567".
                edConductorRel.setText(String.format("%.0f",tc.getDouble(tc.getColumnIndex("ID_CONDUCTOR"))));

            }
            tc.close();

            // Removing the key listener and input type blocks typing, so the hour can only be
            // changed through the dialog below.
            edhora.setKeyListener(null);
            edhora.setInputType(InputType.TYPE_NULL);
            edhora.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);
                    TimePickerDialog mTimePicker;
                    mTimePicker = new TimePickerDialog(RelevoTotalActivity.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                            // Both parts are zero-padded to HH:mm, e.g. hour 7 and minute 5 give
                            // "07:05".
                            edhora.setText(String.format("%02d",selectedHour) + ":" + String.format("%02d",selectedMinute));
                        }
                    }, hour, minute, true);//Yes 24 hour time
                    mTimePicker.setTitle("Seleccione Hora");
                    mTimePicker.show();
                }
            });

            // The chosen vehicle comes back in onActivityResult under Global.RequestVehiculo.
            btSearchMovilRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(RelevoTotalActivity.this, BuscarVehiculosActivity.class);
                    startActivityForResult(intent, Global.RequestVehiculo);
                }
            });

            btnSearchCondRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(RelevoTotalActivity.this, BuscarTercerosActivity.class);
                    // TIPO "C" is passed to the search screen, and the chosen identity returns
                    // under Global.RequestTercero.
                    intent.putExtra("TIPO", "C");
                    startActivityForResult(intent, Global.RequestTercero);
                }
            });

            edMovilRel.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The focus check ignores text set from code while the field is unfocused,
                    // such as the values written in onActivityResult.
                    if (edMovilRel.hasFocus()) {
                        String ID = edMovilRel.getText().toString();
                        // Lookups start from the third character; shorter text is ignored.
                        if (ID.length() > 2) {
                            // SetVehiculo always matches on NO_INTERNO, whatever PLACA_MOVIL says.
                            // When it finds nothing, the same query is run once more.
                            Boolean ok = SetVehiculo(ID);
                            if (!ok) {
                                SetVehiculo(ID);
                            }
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            edMovilRel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // On losing focus the typed vehicle is resolved to its driver. An unknown
                    // vehicle clears the field and sets the driver to "0", so the empty check on
                    // confirm then blocks the swap.
                    if (!b) {
                        if(Global.PLACA_MOVIL.equals("P")) {
                            MiSql = "SELECT ID_CONDUCTOR FROM VEHICULO WHERE (PLACA = '" + edMovilRel.getText().toString().replace("'", "''") + "')";
                        }else{
                            MiSql = "SELECT ID_CONDUCTOR FROM VEHICULO WHERE (NO_INTERNO = '" + edMovilRel.getText().toString().replace("'", "''") + "')";
                        }
                        tcVH = manager.executeRawSql(MiSql);
                        if (tcVH.moveToFirst()) {
                            edConductorRel.setText(String.format("%.0f",tcVH.getDouble(tcVH.getColumnIndex("ID_CONDUCTOR"))));
                        } else {
                            edMovilRel.setText("");
                            edConductorRel.setText("0");
                        }
                        tcVH.close();
                    }
                }
            });

            btRelevar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Msg = "";
                    if (edMovilRel.getText().toString() != null) {
                        if (edMovilRel.getText().toString().length() <= 0) {
                            Msg = Msg + "El Movil no puede estar vacio\n";
                        }
                    } else {
                        Msg = Msg + "El movil no puede estar nulo\n";
                    }
                    // Only emptiness is checked here; a non-numeric driver value makes
                    // Double.parseDouble below throw.
                    if (!(edConductorRel.getText().toString().length() > 0)) {
                        Msg = Msg + "Identidad Conductor no puede  estar vacio\n";
                    }
                    if (Msg.length() > 0) {
                        Context context = getApplicationContext();
                        int duration = Toast.LENGTH_SHORT;
                        Toast toast = Toast.makeText(context, Msg, duration);
                        toast.show();
                        btRelevar.setEnabled(true);
                    } else {
                        // Both are reset so the one not typed stays empty if the VEHICULO lookup
                        // finds no row.
                        PLACA = "";
                        NO_INTERNO = "";
                        if(Global.PLACA_MOVIL.equals("P")) {
                            PLACA = edMovilRel.getText().toString();
                        }else{
                            NO_INTERNO = edMovilRel.getText().toString();
                        }
                        if(Global.PLACA_MOVIL.equals("P")) {
                            MiSql = "SELECT PLACA, NO_INTERNO, CAPACIDAD_PASAJEROS, TIPO_SERVICIO FROM VEHICULO WHERE (PLACA = '" + edMovilRel.getText().toString().replace("'", "''") + "')";
                        }else{
                            MiSql = "SELECT PLACA, NO_INTERNO, CAPACIDAD_PASAJEROS, TIPO_SERVICIO FROM VEHICULO WHERE (NO_INTERNO = '" + edMovilRel.getText().toString().replace("'", "''") + "')";
                        }
                        tcVH = manager.executeRawSql(MiSql);
                        // When a row is found, both identifiers and the capacity come from the
                        // database. Otherwise only the typed identifier is set.
                        if (tcVH.moveToFirst()) {
                            PLACA = tcVH.getString(tcVH.getColumnIndex("PLACA"));
                            NO_INTERNO = tcVH.getString(tcVH.getColumnIndex("NO_INTERNO"));
                            NO_ASIENTOS = tcVH.getInt(tcVH.getColumnIndex("CAPACIDAD_PASAJEROS"));
                        }
                        tcVH.close();
                        NO_RUTA = edRuta.getText().toString();
                        ID_CONDUCTOR = Double.parseDouble(edConductorRel.getText().toString());


                        //Validar Movil Rodamiento//
                        if (!manager.ValidarRodamiento(PLACA, NO_INTERNO, NO_RUTA, Global.CD_SUCURSAL, ID_CONDUCTOR, RelevoTotalActivity.this)) {
                            // ValidarRodamiento gets this activity as its context; when it returns
                            // false the swap stops here with nothing written.
                            btRelevar.setEnabled(true);
                            return;
                        }


                        String evRod[] = new String[1];
                        String HORA = edhora.getText().toString();
                        String FECHA_NOVEDAD = Global.FormatFecha(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
                        String MOTIVO = "RELEVO_POS";
                        // Fields in order: event code, serial, database, rodamiento, plate,
                        // internal number, driver without decimals, seats padded to two digits (5
                        // gives "05"), previous internal number, timestamp, motive, user and hour.
                        evRod[0] = Global.evRelevarMovil + "," + Global.SERIAL + "," + Global.BaseDatos + "," +  RODAMIENTO_NO + "," + PLACA + "," + NO_INTERNO + "," + String.format("%.0f",ID_CONDUCTOR) + "," + String.format("%02d", NO_ASIENTOS) + "," + NO_INTERNO_ANT + "," + FECHA_NOVEDAD + "," + MOTIVO + "," + Global.CD_USUARIO + "," + HORA;
                         // The web service is called only when connectivity is ON or DUAL;
                         // otherwise only the local update below runs.
                         if (Global.CONECTIVIDAD.equals(Global.CON_ON) || Global.CONECTIVIDAD.equals(Global.CON_DUAL)) {
                            WSkSoap WSDoc = new WSkSoap();
                            // execute runs the call on a background thread; the loop after it
                            // spins on this thread until doInBackground sets inWait just before it
                            // returns.
                            WSDoc.execute(evRod);
                            while (!WSDoc.isInWait());
                            // At this point CD_ESTADO holds only what doInBackground stored.
                            // ESTADO and the toast are set later in onPostExecute, which runs on
                            // this thread after the click handler returns.
                            int CD_ESTADO = WSDoc.getCD_ESTADO();
                            String ESTADO = WSDoc.getESTADO();

                        }
                        /**********************ACTionzandoooo LA APP*******************************/
                        DespachosData rod = manager.SelRod(RODAMIENTO_NO);
                        // If SelRod finds no record, the screen stays open with no local change,
                        // even though the event may already have been sent.
                        if(rod==null) {
                            return;
                        }
                        String HoraCt = Global.FormatFecha(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
                        // rod supplies the current and previous branch codes. FECHA_NOVEDAD and
                        // HoraCt are separate timestamps taken at slightly different moments.
                        manager.UpdateRelevarMovil(PLACA, NO_INTERNO, ID_CONDUCTOR, HORA, NO_ASIENTOS, "F", RODAMIENTO_NO,rod.getCD_SUCURSAL(),rod.getCD_SUCURSAL_ANT(),NO_INTERNO_ANT,FECHA_NOVEDAD,MOTIVO,Global.CD_USUARIO,HoraCt);
                        // For example, rodamiento 120 moved from internal number 15 to 22 gives
                        // "Relevo 120 de 15 a 22".
                        String OBS = "Relevo " + RODAMIENTO_NO + " de " + NO_INTERNO_ANT + " a " + NO_INTERNO;
                        manager.InsertarLogs(OBS,HoraCt,Global.CD_USUARIO,Global.NO_APERTURA,Global.CD_SUCURSAL);
                        // The caller's record is updated in memory and sent back under "RECORD",
                        // so it sees the new vehicle, driver, hour and seats without querying
                        // again.
                        despacho.setPLACA(PLACA);
                        despacho.setNO_INTERNO(NO_INTERNO);
                        despacho.setID_CONDUCTOR(ID_CONDUCTOR);
                        despacho.setHORA(HORA);
                        despacho.setNO_ASIENTOS(NO_ASIENTOS);
                        Intent result = new Intent();
                        result.putExtra("RECORD", despacho);
                        setResult(Activity.RESULT_OK, result);
                        finish();
                    }
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled searches and results without data leave the fields unchanged.
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == Global.RequestVehiculo) {
                    String NO_INTERNO;
                    NO_INTERNO = data.getStringExtra("NO_INTERNO");
                    // A missing ID_CONDUCTOR extra defaults to 0.
                    Double ID_CONDUCTOR = data.getDoubleExtra("ID_CONDUCTOR", 0);
                    // The field holds the plate when PLACA_MOVIL is "P", otherwise the internal number.
                    edMovilRel.setText(Global.PLACA_MOVIL.equals("P") ? data.getStringExtra("PLACA") : NO_INTERNO);
                    edConductorRel.setText(Global.FormatNumber("###########",ID_CONDUCTOR));
                }
                // A driver search changes only the driver field, not the vehicle.
                if (requestCode == Global.RequestTercero) {
                    Double ID_CONDUCTOR = data.getDoubleExtra("IDENTIDAD", 0);
                    edConductorRel.setText(Global.FormatNumber("###########",ID_CONDUCTOR));
                }
            }
        }
    }

    /**
     * Finds a vehicle by internal number, writes its driver into the driver field, and reports
     * whether a row was found.
     */
    private Boolean SetVehiculo(String NO_INTERNO) {
        String sql = "SELECT A.* FROM VEHICULO A WHERE (A.NO_INTERNO = '" + NO_INTERNO.replace("'", "''") + "');";
        Cursor tc = manager.executeRawSql(sql);
        Boolean ok = tc.moveToFirst();
        if (ok) {
            Double ID_CONDUCTOR = tc.getDouble(tc.getColumnIndex("ID_CONDUCTOR"));
            edConductorRel.setText(Global.FormatNumber("###########",ID_CONDUCTOR));
        }
        tc.close();
        return ok;
    }


    /**
     * Sends one event string to the web service off the UI thread. The reply is records separated
     * by ";", each made of a code and a text separated by ",".
     */
    private class WSkSoap extends AsyncTask<String, Integer, String> {
        private int CD_ESTADO;
        private String ESTADO;
        /**
         * volatile lets the UI thread's wait loop see the write made on the background thread.
         */
        private volatile boolean inWait;
        Soap WSoap = new Soap();


        public boolean isInWait() {
            return inWait;
        }

        public int getCD_ESTADO() {
            return this.CD_ESTADO;
        }

        public String getESTADO() {
            return this.ESTADO;
        }

        public void setInWait(boolean inWaiting) {
            this.inWait = inWaiting;
        }

        public void setCD_ESTADO(int CD_ESTADO) {
            this.CD_ESTADO= CD_ESTADO;
        }

        public void setESTADO(String ESTADO) {
            this.ESTADO = ESTADO;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Resets state before each run so values from an earlier run are not read.
            setCD_ESTADO(0);
            setESTADO("");
            setInWait(false);

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            String Msg = "";
            // Records with code "0" set CD_ESTADO and ESTADO, and every other record's text is
            // added to Msg. For example, "0,OK;3,Error" leaves ESTADO "OK" and shows the toast
            // "Error".
            String[] data_array = result.split(";");
            for (int i = 0; i < data_array.length; i++) {

                String[] data_reg = data_array[i].split(",");
                if ("0".equals(data_reg[0])) {
                    setCD_ESTADO(Integer.parseInt(data_reg[0]));
                    setESTADO(data_reg[1]);
                } else{
                    if(Msg.length()==0) {
                        Msg = data_reg[1];
                    }else{
                        Msg = Msg + "\n"+ data_reg[1];
                    }
                }
            }
            // A toast appears only when some record had a code other than "0".
            if(Msg.length()>0){
                Context context = getApplicationContext();
                int duration = Toast.LENGTH_LONG;
                Toast toast = Toast.makeText(context, Msg, duration);
                toast.show();
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected String doInBackground(String... params) {

            Log.d("RELEVO","Consumiendo Ws:"+params[0]);
            // params[0] is the whole event string built on confirm, sent with the five-second
            // transport timeout.
            String result = WSoap.CallWebService(params[0], Global.httptransporttime5Second,RelevoTotalActivity.this);
            Log.d("RELEVO","Consumiendo Ws Resultado:"+result);
            String[] data_result = result.split(",");
            if (data_result[0].equals("0")) {
                setCD_ESTADO(Integer.parseInt(data_result[0]));
            }

            // Set only after the call and parse finish, which releases the wait loop in the click
            // handler.
            setInWait(true);

            return result;
        }
    }

    /**
     * Loads the seat availability of the rodamiento for the given branch and route. It walks the
     * seats of that branch, counting and logging those with a positive seat number. For each
     * occupied seat it builds an equal SeatData and looks up its index in the list.
     */
    private void CargarRods(String RODAMIENTO_NO, String PLACA,String NO_RUTA,String RODAMIENTO_NO_NEW, String PLACA_NEW,String NO_RUTA_NEW,String CD_SUCURSAL){
        SeatsList seatsOld = new SeatsList(manager);
        // The final argument 1 is passed to Disponibilidad as given.
        seatsOld.Disponibilidad(this, RODAMIENTO_NO,CD_SUCURSAL,PLACA,NO_RUTA,1);
        Integer x = 0;
        for (SeatData member:seatsOld.Disp) {
            // Seats of other branches are skipped.
            if(member.getCD_SUCURSAL().equals(CD_SUCURSAL)){
                Boolean tq = member.isOCUPADO();
                if (member.getPUESTO_NO()>0) {
                    x = x + 1;
                    Log.d("carreta ",x + " " + NO_INTERNO_ANT + " rUTA " + NO_RUTA + " " + tq + " " + member.getNO_TIQUETE() +"PUESTO "+member.getPUESTO_NO());
                }
                if (tq) {
                    SeatData seatKey = new SeatData(member.getRODAMIENTO_NO(), member.getSECUENCIA(),member.getCD_SUCURSAL(),member.getFILA(),member.getPISO(),member.getPUESTO_NO() , member.getCD_PUNTO(), member.getPOSICION(), member.getNO_TIQUETE(), member.getSECUENCIA_DEST(), member.isOCUPADO(), member.getCOLOR(), member.getTIPO_SEAT(),member.getNO_DISPONIBILIDAD());
                    Integer idx = seatsOld.Disp.indexOf(seatKey);
                }
            }
        }
    }
}
