/*
 * Issues a daily route sheet for one vehicle through a form whose boxes are filled by typing or by
 * three search screens. The screens return their results through launchers that write into the
 * boxes. Text watchers on the vehicle and route boxes then run lookups: SetVehiculo loads the
 * vehicle fields, and VrPlanillaCoomotoristas computes the frequency and fund amounts when the
 * first company's name contains the marker tested throughout the class (called "the matched
 * company" below). PLACA, NO_INTERNO and CLASE_VEHICULO are shared state that these lookups write
 * and that validation and the amount calculation read. The issue button validates every box,
 * re-reads the vehicle and draws local numbers. It stores the rodamiento, dispatch and ticket
 * rows, hands them to SoapEnviar, builds and prints the sheet, and closes the screen.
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
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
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

import co.com.evberia.despachos.Adapters.RutasData;
import co.com.evberia.despachos.Docs.BuildPlanilla;
import co.com.evberia.despachos.Printers.BLUETOOTH_PLANILLA;
import co.com.evberia.despachos.Printers.ESCPOS_PLANILLA;
import co.com.evberia.despachos.Printers.OCOM_PLANILLA;
import co.com.evberia.despachos.Printers.SUNMI_PLANILLA;
import co.com.evberia.despachos.Printers.TELPO_PLANILLA;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Form for issuing a daily route sheet (planilla) for one vehicle. It validates the entered
 * vehicle, route, driver and amount, stores the dispatch and its ticket lines locally in dual,
 * offline or online mode, queues them for sending, prints on the configured device and closes.
 */
public class PlanillaActivity extends AppCompatActivity {
    /**
     * Created in onCreate before any listener is attached, so every query, insert and number
     * request below goes through this one instance.
     */
    private DataBaseManager manager;

    /**
     * Scratch SQL text shared by every method; each query overwrites it just before executing, so
     * its value is only meaningful right after assignment.
     */
    String MiSql;
    String ACT_PUESTOS;
    /**
     * Reset to "0" on every issue click and replaced by a drawn local number when connectivity
     * allows it; the later inserts and sends run only when it is no longer "0".
     */
    String RODAMIENTO_NO;
    String DESPACHO_NO;
    String Msg;
    /**
     * Reset to 0 per click and then drawn from the TD_PL sequence, so the sheet line and the
     * optional fund line share the same ticket number.
     */
    Double NO_TIQUETE;
    String NO_RUTA;

    /**
     * Written by SetVehiculo, by the vehicle search result and again by the issue click; PLACA
     * being null is how validation learns the last vehicle lookup found nothing.
     */
    String NO_INTERNO;
    String PLACA;
    /**
     * Set only in the issue click from the driver box; the search callbacks declare local
     * variables with the same name and leave this field untouched.
     */
    Double ID_CONDUCTOR;
    String SILLAS;
    /**
     * Destination code and city copied from the route row during validation and stored on each
     * ticket line.
     */
    Integer CD_PUNTO;
    String DESTINO;
    /**
     * Integer sheet number parsed from its box; for the matched company the box is locked at "0".
     */
    Integer DOCUMENTO;
    Double VALOR_FRECUENCIA;
    // para coomotoristas
    Double VALOR_ADIC = 0.0;
    String CLASE_VEHICULO;
    String TIPO_SERVICIO;
    /**
     * Company code from the vehicle row; it selects which company's PREFIJO numbers the tickets.
     */
    String CD_CIA;
    Cursor tcVH;

    Button btPlanilla;
    Button btSearchMovil;
    Button btSearchRuta;
    Button btnSearchCond;

    EditText edMovil;
    EditText edRuta;
    EditText edValor;
    EditText edValorAdic;
    EditText edNoPlanilla;
    EditText edCond;
    EditText edFechaPl;
    EditText edhora;

    /**
     * Starts as the opening time in HH:mm so the time box has a default; at issue time it is
     * replaced by whatever the box holds.
     */
    String HORA;

    /**
     * Hands the stored rodamiento to a SoapEnviar built with the 5-second transport timeout,
     * passing FECHA as both date arguments so only that one day is covered; it returns true once
     * the call returns, regardless of what the send did.
     */
    boolean EnviarRodSegundoPlano(String RODAMIENTO_NO, String FECHA, String PREFIJO) {

        SoapEnviar WSEnviarRod = new SoapEnviar(this, manager, Global.httptransporttime5Second, null, null, null);
        WSEnviarRod.SendRodBackGround(RODAMIENTO_NO, FECHA, FECHA, "%", "F", false);

        return true;
    }

    /**
     * Same hand-off for the ticket lines of the rodamiento, adding the amount argument 0.0 and the
     * company PREFIJO.
     */
    boolean EnviarTiqSegundoPlano(String RODAMIENTO_NO, String FECHA, String PREFIJO) {
        SoapEnviar WSEnviarTiq = new SoapEnviar(this, manager, Global.httptransporttime5Second, null, null, null);
        WSEnviarTiq.SendTiqBackGround(RODAMIENTO_NO, FECHA, FECHA, 0.0, PREFIJO, "%", "F", true);

        return true;
    }


    /**
     * Pairs the frequency amount with the fund amount for the matched company;
     * VrPlanillaCoomotoristas starts both at -1.0 so callers can treat any non-positive value as
     * "not found".
     */
    public class cmoto {
        Double Frecuencia, Fondo;

        public cmoto(Double frecuencia, Double fondo) {
            Frecuencia = frecuencia;
            Fondo = fondo;
        }

        public Double getFrecuencia() {
            return Frecuencia;
        }

        public Double getFondo() {
            return Fondo;
        }

        public void setFrecuencia(Double frecuencia) {
            Frecuencia = frecuencia;
        }

        public void setFondo(Double fondo) {
            Fondo = fondo;
        }
    }

    /**
     * Derives the amounts from three lookups: the route's VIA, the current vehicle's
     * VALOR_PLANILLA, PESO_VACIO and class (read through the NO_INTERNO field, not a parameter),
     * and the TIPO division rows. The frequency comes from the route and class row with item
     * 'CAJA'. The fund starts at the vehicle value and is adjusted only when the division FAHO
     * rate is positive and below it.
     */
    public cmoto VrPlanillaCoomotoristas(String TIPO, String NO_RUTA) {
        Double Faho = 0.0, FahoVh = 0.0, PesoV = 0.0;
        Double Frec;
        String Via = null, ClaseVh = null;
        // The -1.0 pair is returned unchanged on every early exit, which the callers display as
        // 0.0.
        cmoto Datos = new cmoto(-1.0, -1.0);

        Boolean ok = false;
        // buscando la frecuencia y fondo
        MiSql = "SELECT A.VIA " +
                "  FROM RUTAS A " +
                "  WHERE (A.NO_RUTA = " + sqlText(NO_RUTA) + ");";
        Cursor tcRT = manager.executeRawSql(MiSql);
        // Without a matching route there is no VIA to drive the fund rule, so the sentinel pair is
        // returned.
        if (tcRT.moveToFirst()) {
            Via = tcRT.getString(tcRT.getColumnIndex("VIA"));
            ok = true;
        }
        tcRT.close();
        if (!ok)
            return Datos;


        MiSql = "SELECT A.CLASE_VEHICULO, A.VALOR_PLANILLA, A.PESO_VACIO " +
                "  FROM VEHICULO A " +
                "  WHERE (A.NO_INTERNO = " + sqlText(NO_INTERNO) + ");";
        Cursor tcV = manager.executeRawSql(MiSql);

        // A missing vehicle leaves the class null and both vehicle amounts 0.0; the class then
        // reaches sqlText as the text 'null' and the frequency query finds no row unless one
        // stores that text.
        if (tcV.moveToFirst()) {
            FahoVh = tcV.getDouble(tcV.getColumnIndex("VALOR_PLANILLA"));
            PesoV = tcV.getDouble(tcV.getColumnIndex("PESO_VACIO"));
            ClaseVh = tcV.getString(tcV.getColumnIndex("CLASE_VEHICULO"));
        }
        tcV.close();

        // The frequency row is keyed by division type, vehicle class and the route number stored
        // in DESCRIPCION_DIVISION; no row means no frequency and the sentinel pair is returned.
        MiSql = "SELECT A.VALOR " +
                "  FROM DIVISIONDT A " +
                "  WHERE ((A.CD_DIVISION = " + sqlText(TIPO) + ") AND " +
                "         (A.DIVISION_ADICIONAL = " + sqlText(ClaseVh) + ") AND " +
                "         (A.DESCRIPCION_DIVISION = " + sqlText(NO_RUTA) + ") AND " +
                "         (A.CD_ITEM = 'CAJA'));";
        Cursor tcDV = manager.executeRawSql(MiSql);
        // frecuencia o tque
        if (tcDV.moveToFirst()) {
            Frec = tcDV.getDouble(tcDV.getColumnIndex("VALOR"));
            tcDV.close();

            // The FAHO rate depends only on the division type; when it is absent Faho stays 0.0
            // and the fund below stays equal to the vehicle value.
            MiSql = "SELECT A.VALOR " +
                    "  FROM DIVISIONDT A " +
                    "  WHERE ((A.CD_DIVISION = " + sqlText(TIPO) + ") AND " +
                    "         (A.CD_ITEM = 'FAHO'));";


            Cursor tcFDO = manager.executeRawSql(MiSql);
            if (tcFDO.moveToFirst())
                Faho = tcFDO.getDouble(tcFDO.getColumnIndex("VALOR"));

            tcFDO.close();
            //Calcular el fondo por ruta

            Double Fondo;
            // Example: vehicle value 50, rate 20, VIA "VENTEO", empty weight 80 gives 50 + 20 × 2
            // = 90, capped to 80 because 80 exceeds 50. With any other VIA the fund becomes the
            // rate, 20. With a rate of 60 the condition fails and the fund stays 50.
            Fondo = FahoVh;

            if ((Faho > 0) && (FahoVh > Faho)) {
                if (Via.equals("IDA Y REGRESO") || Via.equals("VENTEO")) {
                    Fondo = Fondo + Faho * 2.0;
                    if ((PesoV > FahoVh) && (Fondo > PesoV))
                        Fondo = PesoV;
                } else {
                    Fondo = Faho;
                    if (Via.equals("IDA Y REGRESO") || Via.equals("VENTEO"))
                        Fondo = Faho * 2.0;
                }
            }
            // Only on this path do both values leave the -1.0 sentinel.
            Datos.setFrecuencia(Frec);
            Datos.setFondo(Fondo);

            return Datos;
        } else
            return Datos;
    }


    /**
     * Lists each distinct route number that has a 'CAJA' frequency row for the given type and
     * vehicle class, so the route search offers only routes with a price; returns an empty list
     * when none match.
     */
    public ArrayList<RutasData> RutasCoomotoristas(String TIPO, String CLASE_VEHICULO) {

        ArrayList<RutasData> rutas = new ArrayList<>();

        MiSql = "SELECT DISTINCT A.DESCRIPCION_DIVISION " +
                "  FROM DIVISIONDT A " +
                "  WHERE ((A.CD_DIVISION = " + sqlText(TIPO) + ") AND " +
                "         (A.DIVISION_ADICIONAL = " + sqlText(CLASE_VEHICULO) + ") AND " +
                "         (A.CD_ITEM = 'CAJA'));";
        Cursor tcDV = manager.executeRawSql(MiSql);
        Boolean ok = tcDV.moveToFirst();
        while (ok) {
            String ruta = tcDV.getString(tcDV.getColumnIndex("DESCRIPCION_DIVISION"));
            // Only the route text is known here, so the other RutasData slots get 0 and nulls.
            RutasData rta = new RutasData(0, ruta, null, null, null, null);
            rutas.add(rta);
            ok = tcDV.moveToNext();
        }
        tcDV.close();
        return rutas;
    }

    /**
     * For the matched company it blanks both amounts to "0.00" before a new vehicle or route
     * lookup, so a value computed for the previous choice cannot survive into the issued sheet.
     */
    public void ValorCero() {
        if (Global.Cia.get(0).getNOMBRE_EMPRESA().contains("COOMOTORIS")) {
            edValor.setText("0.00");
            edValorAdic.setText("0.00");
        }
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED; the callback only fills the driver box.
     */
    ActivityResultLauncher<Intent> launchCond = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();

                        // Here the flow when
                        // an Intent have some return values
                        if (data != null) {
                            // A missing IDENTIDAD extra yields 0.0, which is written to the box
                            // like any other identity.
                            Double ID_CONDUCTOR = data.getDoubleExtra("IDENTIDAD", 0.0);
                            edCond.setText(Global.FormatNumber("###########", ID_CONDUCTOR));
                        }
                    }
                }
            }
    );

    /**
     * Copies the chosen vehicle into the fields and boxes; setting the vehicle box then fires its
     * watcher, which runs SetVehiculo again and refills the driver box from the database.
     */
    ActivityResultLauncher<Intent> launchVh = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();

                        // Here the flow when
                        // an Intent have some return values
                        if (data != null) {
                            Double ID_CONDUCTOR = data.getDoubleExtra("ID_CONDUCTOR", 0.0);
                            NO_INTERNO = data.getStringExtra("NO_INTERNO");
                            CLASE_VEHICULO = data.getStringExtra("CLASE_VEHICULO");
                            TIPO_SERVICIO = data.getStringExtra("TIPO_SERVICIO");
                            PLACA = data.getStringExtra("PLACA");

                            edCond.setText(Global.FormatNumberDec("#########", ID_CONDUCTOR));
                            // The box shows the plate when PLACA_MOVIL is "P", otherwise the
                            // internal number, matching the column SetVehiculo searches.
                            edMovil.setText(Global.PLACA_MOVIL.equals("P") ? PLACA : NO_INTERNO);
                        }
                    }
                }
            }
    );

    /**
     * Writes the chosen route; for the matched company it recomputes the amounts even for routes
     * of two characters or fewer, which the route watcher skips.
     */
    ActivityResultLauncher<Intent> launchRtas = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();

                        // Here the flow when
                        // an Intent have some return values
                        if (data != null) {
                            String NO_RUTA = data.getStringExtra("NO_RUTA");
                            edRuta.setText(NO_RUTA);
                            if (Global.Cia.get(0).getNOMBRE_EMPRESA().contains("COOMOTORIS")) {
                                Double VrFrec = 0.0, VrFdo = 0.0;
                                cmoto Datos = VrPlanillaCoomotoristas("TIQUETE", NO_RUTA);
                                // Non-positive results, including the -1.0 sentinel, are shown as
                                // 0.0 so the amount validation later rejects the sheet.
                                if (Datos.getFrecuencia() > 0)
                                    VrFrec = Datos.getFrecuencia();
                                edValor.setText(VrFrec.toString());

                                if (Datos.getFondo() > 0)
                                    VrFdo = Datos.getFondo();
                                edValorAdic.setText(VrFdo.toString());
                            }
                        }
                    }
                }
            }
    );

    /**
     * Binds the views, sets defaults and locks, and attaches the pickers, search buttons, text
     * watchers and the issue handler; nothing is saved until the issue button runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planilla);
        setTitle("Planilla Diaria");
        String formattedDate;

        Date fecHoy = new Date(System.currentTimeMillis());
        DateFormat df = new SimpleDateFormat("HH:mm");
        HORA = df.format(fecHoy);

        manager = new DataBaseManager(this);

        edMovil = findViewById(R.id.cdMovil);
        edRuta = findViewById(R.id.cdRuta);
        edValor = findViewById(R.id.cdValor);
        edValorAdic = findViewById(R.id.cdValorAdic);
        edNoPlanilla = findViewById(R.id.cdDocumento);
        btPlanilla = findViewById(R.id.btPlanillaDiaria);
        edFechaPl = findViewById(R.id.edFechaPl);
        edhora = findViewById(R.id.edhoraPl);
        edCond = findViewById(R.id.edConductorPl);
        btSearchRuta = findViewById(R.id.btnSearchRutaPl);
        btSearchMovil = findViewById(R.id.btnSearchMovilPl);
        btnSearchCond = findViewById(R.id.btnSearchCondPl);

        // Defaults: amount "0.00" and a disabled fund box, so for other companies the fund never
        // contributes.
        edValor.setText("0.00");

        edValorAdic.setEnabled(false);
        edValorAdic.setText("0.00");

        // For the matched company the amount is computed rather than typed, the sheet number is
        // fixed at "0" and the fund box becomes editable; elsewhere the fund box is hidden but
        // still occupies layout space.
        if (Global.Cia.get(0).getNOMBRE_EMPRESA().contains("COOMOTORIS")) {
            edValor.setEnabled(false);
            edNoPlanilla.setEnabled(false);
            edNoPlanilla.setText("0");
            edValorAdic.setEnabled(true);
        } else {
            edValorAdic.setVisibility(View.INVISIBLE);
        }

        // The sheet date defaults to today in yyyy-MM-dd, the same shape the date picker writes.
        formattedDate = Global.SimpleDateFormatString(Calendar.getInstance().getTime(), "yyyy-MM-dd");
        edFechaPl.setText(formattedDate);


        // Quitar el teclado

        edFechaPl.setKeyListener(null);
        edFechaPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only users whose DERECHOS include mnuFECHAROD may change the date; for others a
                // tap does nothing and today's date stays.
                if (!Global.DERECHOS.contains(Global.mnuFECHAROD))
                    return;

                DatePickerFragment newFragmentDate = DatePickerFragment.newInstance(new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // DatePicker months are zero-based, so month index 2 and day 5 give
                        // "-03-05" after the +1 and zero padding.
                        String selectedDate = year + "-" + String.format("%02d", monthOfYear + 1) + "-" + String.format("%02d", dayOfMonth);
                        edFechaPl.setText(selectedDate);
                    }
                });

                newFragmentDate.show(getSupportFragmentManager(), "datePicker");
            }
        });

        edhora.setText(HORA);
        // Removing the key listener and input type keeps the keyboard away, so the time can only
        // come from the picker.
        edhora.setKeyListener(null);
        edhora.setInputType(InputType.TYPE_NULL);
        edhora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(PlanillaActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Zero-padded 24-hour text, e.g. hour 7 and minute 5 give "07:05", the
                        // same shape as the HH:mm default.
                        edhora.setText(String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute));
                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle("Seleccione Hora");
                mTimePicker.show();

            }
        });

        // For the matched company the route search receives only the routes priced for the current
        // vehicle class; otherwise it gets an empty list.
        btSearchRuta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<RutasData> rutas = new ArrayList<>();
                if (Global.Cia.get(0).getNOMBRE_EMPRESA().contains("COOMOTORIS")) {
                    rutas = RutasCoomotoristas("TIQUETE", CLASE_VEHICULO);
                    ValorCero();
                }
                Intent intent = new Intent(PlanillaActivity.this, BuscarRutasActivity.class);
                intent.putExtra("CD_SUCURSAL", Global.CD_SUCURSAL);
                intent.putExtra("RUTAS", rutas);
                launchRtas.launch(intent);
            }
        });
        // Amounts are cleared before choosing a vehicle because they depend on its class and
        // values.
        btSearchMovil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ValorCero();
                Intent intent = new Intent(PlanillaActivity.this, BuscarVehiculosActivity.class);
                launchVh.launch(intent);
            }
        });
        btnSearchCond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TIPO "C" asks the third-party search for drivers; the result arrives in
                // launchCond.
                Intent intent = new Intent(PlanillaActivity.this, BuscarTercerosActivity.class);
                intent.putExtra("TIPO", "C");
                launchCond.launch(intent);

            }
        });

        edMovil.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

                String ID = edMovil.getText().toString();
                // Any edit, even a partial one, clears the amounts first, so they only reappear
                // once a full lookup succeeds.
                ValorCero();
                // Lookups start only after more than two characters to avoid a query on every
                // early keystroke. SetVehiculo searches by plate or internal number, as PLACA_MOVIL
                // says.
                if (ID.length() > 2)
                    SetVehiculo(ID);

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        edCond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        edRuta.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Each edit clears the amounts; only for the matched company and routes longer
                // than two characters are they recomputed from the typed route.
                String ID = edRuta.getText().toString();
                ValorCero();
                if (ID.length() > 2) {
                    if (Global.Cia.get(0).getNOMBRE_EMPRESA().contains("COOMOTORIS")) {
                        Double VrFrec = 0.0, VrFdo = 0.0;
                        cmoto Datos = VrPlanillaCoomotoristas("TIQUETE", ID);
                        if (Datos.getFrecuencia() > 0)
                            VrFrec = Datos.getFrecuencia();
                        edValor.setText(VrFrec.toString());

                        if (Datos.getFondo() > 0)
                            VrFdo = Datos.getFondo();
                        edValorAdic.setText(VrFdo.toString());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Runs in stages: validate all boxes, check documents and rodamiento rules, re-read the
        // vehicle, draw numbers, insert the rows, queue sends, build and print, then finish. Each
        // failing stage returns early, and a non-empty Msg gathers every validation error for a
        // single toast.
        btPlanilla.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String HoraAct;
                String TIPO;
                Integer CD_OFICINA;
                String FORMA_PAGO;
                String CD_FORMA_PAGO = null;
                String TIQUETES;
                String NOMBRES;
                Integer PUESTO_INIC;
                Double vrPl;
                String ENVIADO;
                String ID_TIQUETE;
                String CD_ITEM;
                String PREFIJO;

                // Disabled at once so a second tap cannot issue a duplicate sheet while this one
                // runs; the validation failures re-enable it.
                btPlanilla.setEnabled(false);

                Msg = "";
                HoraAct = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");

                String fechapl = edFechaPl.getText().toString();

                Date FechaHoy = new Date();
                // Only the day of the month is compared with the day stored at opening, e.g. today
                // 07 against DIA_APERTURA 7 passes.
                Integer Dia = Integer.parseInt((String) android.text.format.DateFormat.format("dd", FechaHoy));

                if (Dia != Global.DIA_APERTURA) {
                    Msg += "Salga y Vuelva a entrar al sistema, Fecha Incorrecta\n";
                }

                if ((edMovil.getText().toString()) == null) {
                    Msg += "El movil no puede estar nulo\n";
                } else {
                    // PLACA is null when the last SetVehiculo lookup for the typed text found
                    // nothing.
                    if (edMovil.getText().toString().length() <= 0)
                        Msg += "El Movil no puede estar vacio\n";
                    else if (PLACA == null)
                        Msg += "Movil no existe " + edMovil.getText().toString() + "\n";
                }
                if (edRuta.getText().toString().length() <= 0)
                    Msg += "Campo Ruta no puede estar vacio\n";
                if (edValor.getText().toString().length() <= 0) {
                    Msg += "Cantidad no puede estar vacio\n";
                } else {
                    // Non-numeric text makes parseDouble throw NumberFormatException, so the box
                    // is expected to hold a plain number.
                    Double vr = Double.parseDouble(edValor.getText().toString());
                    if (vr <= 0)
                        Msg += "El valor de la planilla no puede ser 0.00\n";
                }
                if (edNoPlanilla.getText().toString().length() <= 0)
                    Msg += "Numero de planilla no puede  estar vacia\n";
                if (edCond.getText().toString().length() <= 0)
                    Msg += "La identidad del conductor no puede  estar vacia\n";
                else {
                    // The driver identity must parse as a number and exist in CONDUCTORES; the
                    // parsed value is kept for the rodamiento checks and inserts.
                    ID_CONDUCTOR = Double.parseDouble(edCond.getText().toString());
                    MiSql = "SELECT A.* FROM CONDUCTORES A WHERE (A.ID_CONDUCTOR = " + edCond.getText().toString() + ");";
                    Cursor tcCond = manager.executeRawSql(MiSql);
                    if (!tcCond.moveToFirst())
                        Msg += "Conductor no existe " + edCond.getText().toString() + "\n";
                    tcCond.close();
                }
                NO_RUTA = edRuta.getText().toString();

                // Besides proving the route exists, the row supplies the destination code and city
                // stored on the ticket lines.
                MiSql = "SELECT A.* FROM RUTAS A WHERE (A.NO_RUTA = " + sqlText(NO_RUTA) + ")";
                Cursor tcRT = manager.executeRawSql(MiSql);
                if (!tcRT.moveToFirst())
                    Msg += (Msg.length() > 0 ? "\n" : "") + "Ruta no existe " + NO_RUTA;
                else {
                    CD_PUNTO = tcRT.getInt(tcRT.getColumnIndex("CD_DESTINO"));
                    DESTINO = tcRT.getString(tcRT.getColumnIndex("CIUDAD_DESTINO"));
                }
                tcRT.close();

                if (Msg.length() > 0) {
                    Context context = getApplicationContext();
                    int duration = Toast.LENGTH_SHORT;
                    Toast toast = Toast.makeText(context, Msg, duration);
                    toast.show();
                    btPlanilla.setEnabled(true);
                    return;
                }

                // Checks the vehicle documents against the sheet date for the current plate; when
                // the check returns false the handler stops here.
                if (!DataBaseManager.ValidDocsMovil(PlanillaActivity.this, manager, PLACA, fechapl))
                    return;

                if (!manager.ValidarRodamiento(PLACA, NO_INTERNO, NO_RUTA, Global.CD_SUCURSAL, ID_CONDUCTOR, PlanillaActivity.this))
                    return;

                if (Global.SERVICE.equals("T"))
                    ACT_PUESTOS = "T";
                else
                    ACT_PUESTOS = "F";


                // Both identifiers are cleared and the typed one restored, then the vehicle row is
                // read again so plate, internal number and company code all come from the same
                // database row.
                PLACA = "";
                NO_INTERNO = "";
                if (Global.PLACA_MOVIL.equals("P"))
                    PLACA = edMovil.getText().toString();
                else
                    NO_INTERNO = edMovil.getText().toString();

                if (Global.PLACA_MOVIL.equals("P"))
                    MiSql = "SELECT PLACA, NO_INTERNO, CAPACIDAD_PASAJEROS, TIPO_SERVICIO, ID_CONDUCTOR, CD_EMPRESA FROM VEHICULO WHERE (PLACA = " + sqlText(edMovil.getText().toString()) + ")";
                else
                    MiSql = "SELECT PLACA, NO_INTERNO, CAPACIDAD_PASAJEROS, TIPO_SERVICIO, ID_CONDUCTOR, CD_EMPRESA FROM VEHICULO WHERE (NO_INTERNO = " + sqlText(edMovil.getText().toString()) + ")";
                tcVH = manager.executeRawSql(MiSql);
                if (tcVH.moveToFirst()) {
                    PLACA = tcVH.getString(tcVH.getColumnIndex("PLACA"));
                    NO_INTERNO = tcVH.getString(tcVH.getColumnIndex("NO_INTERNO"));
                    CD_CIA = tcVH.getString(tcVH.getColumnIndex("CD_EMPRESA"));
                } else
                    Msg += (Msg.length() > 0 ? "\n" : "") + "Movil no existe " + edMovil.getText().toString();

                tcVH.close();

                if (Msg.length() > 0) {
                    Toast.makeText(PlanillaActivity.this, Msg, Toast.LENGTH_SHORT).show();
                    btPlanilla.setEnabled(true);
                    return;
                }

                // The amount and sheet number are parsed only after validation has rejected empty
                // boxes.
                VALOR_FRECUENCIA = Double.parseDouble(edValor.getText().toString());
                DOCUMENTO = Integer.parseInt(edNoPlanilla.getText().toString());
                tcVH.close();


                // Repeated with the plate and internal number just re-read from the vehicle row.
                if (!manager.ValidarRodamiento(PLACA, NO_INTERNO, NO_RUTA, Global.CD_SUCURSAL, ID_CONDUCTOR, PlanillaActivity.this)) {
                    btPlanilla.setEnabled(true);
                    return;
                }

                // The vehicle's company code selects the company entry whose PREFIJO numbers the
                // tickets and is sent with them.
                Integer idx = Global.getIdxCia(CD_CIA);

                PREFIJO = Global.Cia.get(idx).getPREFIJO();

                // Zero copies only triggers a warning toast further on; printing still runs with
                // that count.
                Integer NO_COPIAS = manager.Numero_Copias(Global.TD_DS);

                // "0" marks that no local number was assigned. Dual, offline and online
                // connectivity assign one.
                RODAMIENTO_NO = "0";
                DESPACHO_NO = "0";

                NO_TIQUETE = 0.0;
                if (Global.CONECTIVIDAD.equals(Global.CON_DUAL) || Global.CONECTIVIDAD.equals(Global.CON_OFF) || Global.CONECTIVIDAD.equals(Global.CON_ON)) {

                    // One number serves as both rodamiento and dispatch number for the sheet.
                    RODAMIENTO_NO = manager.NumeroRod(Global.TD_DS, CD_CIA, true);
                    DESPACHO_NO = RODAMIENTO_NO;

                    Context context = getApplicationContext();
                    int duration = Toast.LENGTH_LONG;
                    Toast toast = Toast.makeText(context, "Local: " + RODAMIENTO_NO, duration);
                    toast.show();
                }


                FORMA_PAGO = "E";
                // A payment form with the sigla 'E' must exist locally; without it the sheet
                // cannot reference a CD_FORMA_PAGO and the handler stops.
                String sql = "SELECT A.* FROM FORMAPAGO A WHERE (A.SIGLA_FORMA_PAGO = '" + FORMA_PAGO + "');";
                Cursor tcFP = manager.executeRawSql(sql);
                if (tcFP.moveToFirst()) {
                    CD_FORMA_PAGO = tcFP.getString(tcFP.getColumnIndex("CD_FORMA_PAGO"));
                }
                tcFP.close();


                if (CD_FORMA_PAGO == null) {
                    Toast.makeText(PlanillaActivity.this, "No tiene formas de pago por favor cargar datos", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Fixed values mark the line as a daily sheet rather than a passenger ticket: seat
                // 500, type "P", the name "PLANILLA DIARIA" and the single seat list "500".
                TIQUETES = "F";
                NOMBRES = "PLANILLA DIARIA";
                PUESTO_INIC = 500;
                TIPO = "P";
                CD_OFICINA = Global.CD_OFICINA;
                SILLAS = "500";
                vrPl = Double.parseDouble(edValor.getText().toString());
                ENVIADO = "F";

                HORA = edhora.getText().toString();

                // NO_TIQUETE was reset to 0 above, so a ticket number is drawn from the TD_PL
                // sequence for the company PREFIJO on every issue.
                if (NO_TIQUETE == 0)
                    NO_TIQUETE = manager.SiguienteNumerox(Global.TD_PL, PREFIJO);

                // Rows are stored and sends queued only when a local number was assigned;
                // otherwise the handler skips straight to building and printing.
                if (!RODAMIENTO_NO.equals("0")) {

                    String FECHA = edFechaPl.getText().toString();

                    Log.d("INSERTAR", "Rodamiento :" + RODAMIENTO_NO + " Despacho: " + DESPACHO_NO);

                    // HoraAct, the full timestamp, fills both timestamp arguments, while HORA
                    // carries the chosen departure time.
                    manager.AdicionarLocal(NO_RUTA, Global.CD_SUCURSAL, PLACA, NO_INTERNO, FECHA, HORA, ID_CONDUCTOR, RODAMIENTO_NO, DESPACHO_NO,
                            ENVIADO, VALOR_FRECUENCIA, DOCUMENTO, HoraAct, HoraAct, "F", "N", "F");

                    CD_ITEM = null;
                    // The ticket id joins "P", the branch, the ticket number and the seat, giving
                    // "P-<branch>-<ticket>-500" for the sheet line.
                    ID_TIQUETE = "P-" + Global.CD_SUCURSAL + "-" + Global.FormatNumber("###########", NO_TIQUETE) + "-" + PUESTO_INIC;
                    manager.InsertarDespacho(RODAMIENTO_NO, Global.CD_SUCURSAL, NO_INTERNO, PLACA, DESPACHO_NO, HoraAct, Global.CD_USUARIO, Global.NO_APERTURA);

                    manager.InsertarTiquete(RODAMIENTO_NO, PUESTO_INIC, NO_TIQUETE, NOMBRES, CD_PUNTO, DESTINO,
                            vrPl, HoraAct, ENVIADO, "T", Global.CD_USUARIO, Global.NO_APERTURA, TIPO,
                            TIQUETES, Global.CD_SUCURSAL, 0.0, FORMA_PAGO, null, null, PUESTO_INIC,
                            0.0, null, null, PREFIJO, CD_OFICINA, CD_ITEM, Global.CD_SUCURSAL, CD_FORMA_PAGO, ENVIADO,
                            null, null, null, ID_TIQUETE, "N", null, Global.SERIAL, 0.0, true);

                    // For the matched company a second line with seat 501, type "Z" and item FAHO
                    // carries the fund under the same ticket number, so its id ends in "-501"; it
                    // is inserted only when the fund is above zero.
                    if (Global.Cia.get(0).getNOMBRE_EMPRESA().contains("COOMOTORIS")) {
                        PUESTO_INIC = 501;
                        TIPO = "Z";
                        CD_ITEM = "FAHO";
                        NOMBRES = "FONDO ADIC";
                        ID_TIQUETE = "P-" + Global.CD_SUCURSAL + "-" + Global.FormatNumber("###########", NO_TIQUETE) + "-" + PUESTO_INIC;

                        Double VrFdo = Double.parseDouble(edValorAdic.getText().toString());
                        if (VrFdo > 0) {
                            manager.InsertarTiquete(RODAMIENTO_NO, PUESTO_INIC, NO_TIQUETE, NOMBRES, CD_PUNTO, DESTINO,
                                    VrFdo, HoraAct, ENVIADO, "T", Global.CD_USUARIO, Global.NO_APERTURA, TIPO,
                                    TIQUETES, Global.CD_SUCURSAL, 0.0, FORMA_PAGO, null, null, PUESTO_INIC,
                                    0.0, null, null, PREFIJO, CD_OFICINA, CD_ITEM, Global.CD_SUCURSAL, CD_FORMA_PAGO, ENVIADO,
                                    null, null, null, ID_TIQUETE, "N", null, Global.SERIAL, 0.0, true);
                        }
                    }

                    // Sends are queued only after the rodamiento, dispatch and ticket rows exist,
                    // so SoapEnviar finds everything it needs to transmit.
                    EnviarRodSegundoPlano(RODAMIENTO_NO, FECHA, PREFIJO);
                    EnviarTiqSegundoPlano(RODAMIENTO_NO, FECHA, PREFIJO);

                }

                Toast.makeText(PlanillaActivity.this, "Despachando Rodamiento " + RODAMIENTO_NO, Toast.LENGTH_SHORT).show();
                if (NO_COPIAS == 0)
                    Toast.makeText(PlanillaActivity.this, "Configure el numero de copias para la planilla del :" + Global.TD_DS + "-" + PREFIJO, Toast.LENGTH_SHORT).show();

                // The printed document is built from the stored rows of this rodamiento number.
                BuildPlanilla Despachos = new BuildPlanilla(manager);
                Despachos.GenBuildDespacho(RODAMIENTO_NO);

                // DEVICE is tested against each printer constant, so at most one printer branch
                // runs and none runs for an unknown device. The empty loop waits for the print
                // thread to finish before the screen can close.
                if (Global.DEVICE.equals(Global.PRINTER_TPS390)) {
                    TELPO_PLANILLA TelpoDespacho = new TELPO_PLANILLA(PlanillaActivity.this, Despachos, NO_COPIAS);
                    TelpoDespacho.start();
                    while (TelpoDespacho.getState() != Thread.State.TERMINATED) {
                    }
                }

                if (Global.DEVICE.equals(Global.PRINTER_OCOM8000S)) {
                    OCOM_PLANILLA OcomDespacho = new OCOM_PLANILLA(PlanillaActivity.this, Despachos, NO_COPIAS);
                    OcomDespacho.start();
                    while (OcomDespacho.getState() != Thread.State.TERMINATED) {
                    }
                }

                if (Global.DEVICE.equals(Global.PRINTER_BLUETOOTH)) {
                    BLUETOOTH_PLANILLA TPADespacho = new BLUETOOTH_PLANILLA(PlanillaActivity.this, Despachos, NO_COPIAS);
                    TPADespacho.start();
                    while (TPADespacho.getState() != Thread.State.TERMINATED) {
                    }
                }

                if (Global.DEVICE.equals(Global.PRINTER_SUNMI)) {
                    SUNMI_PLANILLA SunmiDespacho = new SUNMI_PLANILLA(PlanillaActivity.this, Despachos, NO_COPIAS);
                    SunmiDespacho.start();
                    while (SunmiDespacho.getState() != Thread.State.TERMINATED) {
                    }
                }

                if (Global.DEVICE.equals(Global.PRINTER_USB)) {
                    ESCPOS_PLANILLA EscPosDespacho = new ESCPOS_PLANILLA(PlanillaActivity.this, Despachos, NO_COPIAS);
                    EscPosDespacho.start();
                    while (EscPosDespacho.getState() != Thread.State.TERMINATED) {
                    }
                }

                // The screen closes after printing with the button still disabled, so the same
                // form cannot issue twice.
                PlanillaActivity.this.finish();
            }
        });

    }

    /**
     * Loads the vehicle by plate or internal number, as PLACA_MOVIL says, and fills the driver box
     * with its assigned driver. The plate, number and class are cleared first, so a failed lookup
     * leaves them null.
     */
    private Boolean SetVehiculo(String NO_MOVIL) {
        Double ID_CONDUCTOR;
        Cursor tc;

        NO_INTERNO = null;
        PLACA = null;
        CLASE_VEHICULO = null;
        // The column searched follows PLACA_MOVIL, "P" meaning plate, the same switch used for the
        // vehicle box display.
        String sql = "SELECT A.* FROM VEHICULO A WHERE (A." + (Global.PLACA_MOVIL.equals("P") ? "PLACA" : "NO_INTERNO") + " = " + sqlText(NO_MOVIL) + ");";

        tc = manager.executeRawSql(sql);
        Boolean ok = tc.moveToFirst();
        if (ok) {
            ID_CONDUCTOR = tc.getDouble(tc.getColumnIndex("ID_CONDUCTOR"));
            PLACA = tc.getString(tc.getColumnIndex("PLACA"));
            NO_INTERNO = tc.getString(tc.getColumnIndex("NO_INTERNO"));
            CLASE_VEHICULO = tc.getString(tc.getColumnIndex("CLASE_VEHICULO"));
            // The vehicle's assigned driver overwrites whatever the driver box held, so a driver
            // must be chosen after the vehicle to differ from it.
            edCond.setText(Global.FormatNumber("###########", ID_CONDUCTOR));
        }
        tc.close();
        return ok;
    }

    /**
     * Quotes and escapes a value for direct use in SQL text through DatabaseUtils.sqlEscapeString,
     * e.g. AB'C becomes 'AB''C'; String.valueOf turns a null into the quoted text 'null' rather
     * than SQL NULL.
     */
    private static String sqlText(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

}
