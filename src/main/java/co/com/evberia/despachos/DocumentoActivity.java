/*
 * Records a single cash-receipt, expense or deposit document from a form, validates it against the
 * local database, stores it, sends it and prints it. The item and document-type fields are filled
 * only by picker activities that return through onActivityResult, and the vehicle or third-party
 * field is filled by search activities or by typing. The save button copies the form into shared
 * fields, runs ValidarDoc, then writes the header, detail and cash balance in that order before
 * starting the send, building the printable document and closing the screen. The nested WSkSoap
 * task wraps a single web-service call and splits its comma-separated reply.
 */
package co.com.evberia.despachos;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import co.com.evberia.despachos.Docs.BuildDocumento;
import co.com.evberia.despachos.Printers.BLUETOOTH_DOCUMENTO;
import co.com.evberia.despachos.Printers.ESCPOS_DOCUMENTO;
import co.com.evberia.despachos.Printers.OCOM_DOCUMENTO;
import co.com.evberia.despachos.Printers.PDF_DOCUMENTO;
import co.com.evberia.despachos.Printers.SUNMI_DOCUMENTO;
import co.com.evberia.despachos.Printers.TELPO_DOCUMENTO;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DocumentoActivity extends AppCompatActivity {

    /**
     * Reused by the document-type and item click handlers for the picker they launch.
     */
    Intent intent;

    /**
     * Database helper created in onCreate and shared by every query, insert, web-service wrapper
     * and document builder in this screen.
     */
    DataBaseManager manager;
    /**
     * Cursor field used only by ValidarDoc for the item lookup; SetTercero declares its own local
     * cursor with the same name.
     */
    Cursor tc;
    Button btDocumento;
    EditText edItem,edPreimpreso,edTd,edDetalle,edValor,edMovilTer;
    TextView tvMovilTer;
    RadioButton rbMovil,rbTercero;
    RadioGroup rdGroupRef;
    /**
     * Msg collects the form validation errors on each save; the save handler later declares a
     * local Msg for company errors that hides this field.
     */
    String TIPO_DOCUMENTO,Msg,CD_ITEM,NO_PREIMPRESO,DETALLE,CD_CIA;
    String PLACA,MOVIL,ID_PROPIETARIO,ID_TERCERO,ID_CONDUCTOR,FECHA_DOC;
    /**
     * Parsed from the value field on save, then negated by ValidarDoc when the item's SIGNO is
     * "-", so it already carries its sign when stored and added to the cash balance.
     */
    Double VALOR;
    EditText edNombre,edFechaDoc;

    /**
     * Number taken from the local sequence for the current type and prefix; it is reused for the
     * header, the detail, the send and printing.
     */
    int  NUMERO_DOCUMENTO;

    /**
     * Turns any value into a quoted SQL literal for the raw queries, doubling embedded single
     * quotes, so O'Neil becomes 'O''Neil'. A null value goes through String.valueOf first and so
     * becomes the text 'null'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Returns true only if every check passes, and it fills shared fields as it goes. Each failing
     * check shows its own toast. The party checks run even after an item check fails, so one save
     * can show several messages. VALOR must already be parsed before the call, and any earlier
     * PLACA, MOVIL and ID_TERCERO must be reset first, because the null test on ID_TERCERO chooses
     * the vehicle or third-party path.
     */
    boolean ValidarDoc(String TIPO_DOCUMENTO , String CD_ITEM) {
        // The formatter uses '.' as decimal separator and only optional digits, so an id stored as
        // the double 12345678.0 prints as "12345678" and 12.5 prints as "12.5".
        DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
        simbolos.setDecimalSeparator('.');
        DecimalFormat formatoNumero = new DecimalFormat("############.##", simbolos);
        String MiSql;
        Cursor tcVH;
        String MOVIL_TMP;

        boolean res = true;
        String sql ="SELECT CD_ITEM, DESCRIPCION_ITEM, TIPO_DOCUMENTO, SIGNO, CD_CIA FROM ITEMS WHERE (CD_ITEM = "+sqlLiteral(CD_ITEM)+");";
        tc = manager.executeRawSql(sql);
        if (tc.moveToFirst()==false) {
            res = false;
            Toast.makeText(DocumentoActivity.this,"Item no existe "+CD_ITEM,Toast.LENGTH_LONG).show();
        }else{
            // A type mismatch does not stop the method, so the sign and company below are still
            // applied to the shared fields.
            if (tc.getString(tc.getColumnIndex("TIPO_DOCUMENTO")).equals(TIPO_DOCUMENTO)==false) {
                res = false;
                Toast.makeText(DocumentoActivity.this,"Item no corresponde al tipo de documento "+CD_ITEM,Toast.LENGTH_LONG).show();
            }
            // An item with SIGNO "-" flips the amount, so an entry of 5000 becomes -5000 for
            // storage and for the cash balance.
            if (tc.getString(tc.getColumnIndex("SIGNO")).equals("-")){
               VALOR = -VALOR;
            }
            // The item's company replaces the current one unless it is "NA"; on the vehicle path
            // it is overwritten again by the vehicle's company.
            if (tc.getString(tc.getColumnIndex("CD_CIA")).equals("NA")==false) {
                CD_CIA = tc.getString(tc.getColumnIndex("CD_CIA"));
            }
        }
        tc.close();
        // A null ID_TERCERO means the vehicle option was used. The vehicle is then found by plate
        // when PLACA was set and by internal number otherwise.
        if (ID_TERCERO==null) {
            if (PLACA != null) {
                MOVIL_TMP=PLACA;
                MiSql="SELECT PLACA, NO_INTERNO, CAPACIDAD_PASAJEROS, TIPO_SERVICIO, ID_PROPIETARIO, ID_CONDUCTOR, CD_EMPRESA FROM VEHICULO WHERE (PLACA = "+sqlLiteral(PLACA)+")";
            }else{
                MOVIL_TMP=MOVIL;
                MiSql="SELECT PLACA, NO_INTERNO, CAPACIDAD_PASAJEROS, TIPO_SERVICIO, ID_PROPIETARIO, ID_CONDUCTOR, CD_EMPRESA FROM VEHICULO WHERE (NO_INTERNO = "+sqlLiteral(MOVIL)+")";
            }

            tcVH=manager.executeRawSql(MiSql);
            // On a match the row fills the plate, internal number, company and ids, so the detail
            // row gets both vehicle identifiers whichever one was typed.
            if (tcVH.moveToFirst()){
                PLACA = tcVH.getString(tcVH.getColumnIndex("PLACA"));
                MOVIL = tcVH.getString(tcVH.getColumnIndex("NO_INTERNO"));
                CD_CIA =   tcVH.getString(tcVH.getColumnIndex("CD_EMPRESA"));
                ID_PROPIETARIO = formatoNumero.format(tcVH.getDouble(tcVH.getColumnIndex("ID_PROPIETARIO")));
                // On the vehicle path the party id stored in the header and detail is the vehicle
                // owner's id.
                ID_TERCERO   = formatoNumero.format(tcVH.getDouble(tcVH.getColumnIndex("ID_PROPIETARIO")));
                ID_CONDUCTOR = formatoNumero.format(tcVH.getDouble(tcVH.getColumnIndex("ID_CONDUCTOR")));
            }else{
                res = false;
                Toast.makeText(DocumentoActivity.this,"Movil no existe "+MOVIL_TMP,Toast.LENGTH_LONG).show();
            }
            tcVH.close();
        }else{
            // On the third-party path only the existence of the id is checked; the name shown
            // comes from SetTercero.
            MiSql ="SELECT * FROM TERCEROS WHERE (ID_TERCERO = "+sqlLiteral(ID_TERCERO)+")";
            Cursor tcTER = manager.executeRawSql(MiSql);
            if (tcTER.moveToFirst()==false) {
                res = false;
                Toast.makeText(DocumentoActivity.this, "Tercero no existe "+ID_TERCERO, Toast.LENGTH_LONG).show();
            }
            tcTER.close();
        }
        return   res;
    }

    /**
     * Wires the form. The document type and item can only be chosen through pickers, the vehicle
     * or third-party mode is set only by the chosen item, the date defaults to today, and the save
     * button runs the whole save, send and print sequence.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documento);
        setTitle("Recaudos Egresos y Consignaciones");

        manager = new DataBaseManager(this);
        rdGroupRef = (RadioGroup) findViewById(R.id.GrupoRef);
        edItem  = (EditText) findViewById(R.id.cditem);
        edTd  = (EditText) findViewById(R.id.tipodoc);
        btDocumento  = (Button) findViewById(R.id.btDocumento);
        edDetalle = (EditText) findViewById(R.id.detalle);
        edPreimpreso = (EditText) findViewById(R.id.numerodoc);
        edValor  = (EditText) findViewById(R.id.cdValor);
        edMovilTer  = (EditText) findViewById(R.id.idMovilTercero);
        rbMovil  = (RadioButton) findViewById(R.id.Rb_Movil);
        rbTercero = (RadioButton) findViewById(R.id.Rb_Tercero);
        tvMovilTer = (TextView) findViewById(R.id.textView13);
        edNombre = (EditText) findViewById(R.id.edNombreTercDoc);
        edFechaDoc = (EditText)findViewById(R.id.edFechaDoc) ;
        // Removing the key listeners keeps typing out of these fields, so their values arrive only
        // from the pickers handled in onActivityResult.
        edTd.setKeyListener(null);
        edItem.setKeyListener(null);
        // The radio buttons are locked; the mode changes only when an item is picked, according to
        // its REQUIERE_PLACA column.
        rbMovil.setEnabled(false);
        rbTercero.setEnabled(false);
        // The fields start null when the screen is created, so the company is "01" until
        // ValidarDoc takes it from the item or vehicle.
        if (CD_CIA==null) {
            CD_CIA = "01";
        }
        edTd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocumentoActivity.this.intent = new Intent(DocumentoActivity.this, TipoDocsActivity.class);
                DocumentoActivity.this.startActivityForResult(DocumentoActivity.this.intent,Global.RequestTD);
            }
        });

        edItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 DocumentoActivity.this.intent = new Intent(DocumentoActivity.this, ItemsActivity.class);
                // The picker receives the current document type and branch, so an item can only be
                // chosen after a type has been set.
                DocumentoActivity.this.intent.putExtra("TIPO_DOCUMENTO",edTd.getText().toString());
                DocumentoActivity.this.intent.putExtra("CD_SUCURSAL" , Global.CD_SUCURSAL);
                DocumentoActivity.this.startActivityForResult(DocumentoActivity.this.intent,Global.requestItem);
            }
        });

        // Opens the vehicle search in vehicle mode and otherwise the third-party search with TIPO
        // "C"; each returns through a different request code.
        edMovilTer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbMovil.isChecked()) {
                    Intent intent = new Intent(DocumentoActivity.this, BuscarVehiculosActivity.class);
                    startActivityForResult(intent, Global.RequestVehiculo);
                }else{
                    Intent intent = new Intent(DocumentoActivity.this,BuscarTercerosActivity.class);
                    intent .putExtra("TIPO" ,"C");
                    startActivityForResult(intent, Global.RequestTercero);

                }

            }
        });


        edMovilTer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // When the field loses focus in third-party mode, the name is looked up locally. If the id
        // is missing, the third party is requested through SoapEnviar and the local lookup is
        // repeated, so the name appears if that call stored the row.
        edMovilTer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Log.d("Galletaxxx","Entro al Foco");
                }else {
                    Log.d("Galletaxxx","Salio del Foco");
                    if (rbTercero.isChecked()) {
                        String ID = edMovilTer.getText().toString();
                        Boolean ok = SetTercero(ID);
                        if (!ok) {
                            SoapEnviar WSTercero = new SoapEnviar(DocumentoActivity.this, manager, Global.httptransporttime5Second, null, null, null);
                            WSTercero.GetTercero(ID, true);
                            SetTercero(ID);
                        }
                    }
                }
            }
        });


        // Saves, sends and prints one document. The button is disabled first so a second tap
        // cannot create a second document; it is enabled again when the form checks or ValidarDoc
        // fail.
        btDocumento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btDocumento.setEnabled(false);

                // Every empty required field adds its own line, so the user sees all missing
                // fields in one toast rather than one at a time.
                Msg = "";
                if (edTd.getText().toString()==null) {
                    Msg =Msg+ "El tipo documento no puede estar nulo\n";
                } else
                if (edTd.getText().toString().length()<=0){
                    Msg =Msg+ "El tipo documento no puede estar vacia\n";
                }

                if (edItem.getText().toString().length()<=0){
                    Msg =Msg+ "El item no puede se 0 estar vacio\n";
                }

                if ( edDetalle.getText().toString().length()<=0){
                    Msg =Msg+ "El detalle no puede  estar vacio\n";
                }
                if (edPreimpreso.getText().toString().length()<=0){
                    Msg =Msg+ "El Numero documento no puede  estar vacio\n";
                }
                if (edValor.getText().toString().length()<=0){
                    Msg =Msg+ "El valor no puede  estar vacio\n";
                }

                if (edMovilTer.getText().toString().length()<=0){
                    Msg =Msg+ "Movil o tercero no puede  estar vacio\n";
                }

                if (Msg.length()>0) {
                    Context context = getApplicationContext();
                    int duration = Toast.LENGTH_SHORT;
                    Toast toast = Toast.makeText(context,Msg, duration);
                    toast.show();
                    btDocumento.setEnabled(true);
                }else{
                    // The form values are copied into fields because ValidarDoc and the storage
                    // calls read them from there.
                    TIPO_DOCUMENTO= edTd.getText().toString();
                    CD_ITEM = edItem.getText().toString();
                    NO_PREIMPRESO = edPreimpreso.getText().toString();
                    DETALLE = edDetalle.getText().toString();
                    // A value that is not a number makes Double.parseDouble throw
                    // NumberFormatException here.
                    if (edValor.getText().toString().length()>0) {
                        VALOR = Double.parseDouble(edValor.getText().toString());
                    }else {
                        VALOR = 0.00;
                    }
                    // The party fields are cleared so a previous attempt's lookup results cannot
                    // reach this one.
                    PLACA =null;
                    MOVIL=null;
                    ID_PROPIETARIO=null;
                    ID_CONDUCTOR=null;
                    ID_TERCERO=null;
                    if (rbMovil.isChecked()) {
                        // The vehicle text is read as an internal number when PLACA_MOVIL is "M"
                        // and as a plate otherwise, matching the two queries in ValidarDoc.
                        if (Global.PLACA_MOVIL.equals("M")==true) {
                            MOVIL = edMovilTer.getText().toString();
                        }else{
                            PLACA = edMovilTer.getText().toString();
                        }
                    } else {
                        ID_TERCERO = edMovilTer.getText().toString();
                    }

                    Integer X=0;
                    if (ValidarDoc(TIPO_DOCUMENTO,CD_ITEM)) {

                        // CD_CIA here is the value ValidarDoc settled on, from the vehicle, the
                        // item or the "01" default, in that order of precedence.
                        Integer idx = Global.getIdxCia(CD_CIA);
                        String Msg=null;
                         // A negative index means the company is unknown, and a company without a
                         // prefix cannot number documents; either case shows a toast and nothing
                         // is written.
                         if (idx>=0) {
                             if (Global.Cia.get(idx).getPREFIJO()==null) {
                                 Msg = "La Empresa "+Global.Cia.get(idx).getNOMBRE_EMPRESA()+" no tiene asignados prefijo para documentos  para este serial "+Global.SERIAL;
                             }

                         }else{
                             Msg ="Empresa no existe";
                         }
                        if (Msg!=null) {
                            Toast toast = Toast.makeText(DocumentoActivity.this, Msg, Toast.LENGTH_SHORT);
                            toast.show();

                        }else {
                            String PREFIJO = Global.Cia.get(idx).getPREFIJO();
                            // The copy count and the next number are read before any insert, and
                            // the number is used unchanged for the header, detail, send and
                            // printing.
                            Integer NO_COPIAS = manager.Numero_Copias(TIPO_DOCUMENTO);
                            NUMERO_DOCUMENTO = manager.SiguienteNumero(TIPO_DOCUMENTO, PREFIJO, true);
                            FECHA_DOC = edFechaDoc.getText().toString();
                            // The header comes before the detail, and both use the same type,
                            // prefix and number. The date field is read again here for each date
                            // argument rather than taken from FECHA_DOC.
                            manager.AdicionarTGPROD(TIPO_DOCUMENTO, PREFIJO, NUMERO_DOCUMENTO,
                                    NO_PREIMPRESO, edFechaDoc.getText().toString(),
                                    ID_TERCERO, "NA", DETALLE, CD_CIA,
                                    Global.CD_USUARIO, Global.NO_APERTURA, edFechaDoc.getText().toString());


                            manager.AdicionarTDPROD(TIPO_DOCUMENTO, PREFIJO, NUMERO_DOCUMENTO,
                                    CD_ITEM, edFechaDoc.getText().toString(), DETALLE, CD_CIA, ID_TERCERO,
                                    PLACA, MOVIL, ID_PROPIETARIO, ID_CONDUCTOR,
                                    Global.CD_SUCURSAL, Global.CD_CENTRO, Global.CD_OFICINA, VALOR);

                            // The cash balance for company, branch, office and date is adjusted by
                            // the signed VALOR, so a "-" item lowers it.
                            manager.ActualizarSaldosCaja(CD_CIA,Global.CD_SUCURSAL,Global.CD_OFICINA,FECHA_DOC,VALOR);
                            SoapEnviar WSEnviarDoc = new SoapEnviar(DocumentoActivity.this, manager, Global.httptransporttime5Second, null, null, null);
                            // The stored document is handed to SoapEnviar for sending in the
                            // background; adding 0.0 turns the int number into the double that
                            // call takes.
                            WSEnviarDoc.SendDocsBackGround_2024(Global.NO_APERTURA, edFechaDoc.getText().toString(), edFechaDoc.getText().toString(),
                                    TIPO_DOCUMENTO, PREFIJO, NUMERO_DOCUMENTO + 0.0, "F", false);
                            Toast.makeText(DocumentoActivity.this, "Imprimiendo Documento " + TIPO_DOCUMENTO + "-" + PREFIJO + "-" + NUMERO_DOCUMENTO, Toast.LENGTH_SHORT).show();

                            // The printable document is built from the stored rows, so it has to
                            // come after both inserts.
                            BuildDocumento Doc = new BuildDocumento(manager);
                            Doc.GenBuildDocumento(TIPO_DOCUMENTO, PREFIJO, NUMERO_DOCUMENTO);
                            // Each printer check is separate and starts the matching printer
                            // thread for the copy count. The loop spins until that thread has
                            // terminated, so finish runs only after printing ends. If no printer
                            // matches, nothing is printed and the screen still closes.
                            if (Global.DEVICE.equals(Global.PRINTER_OCOM8000S) == true) {
                                OCOM_DOCUMENTO OcomDoc = new OCOM_DOCUMENTO(DocumentoActivity.this, Doc, NO_COPIAS);
                                OcomDoc.start();
                                while (OcomDoc.getState() != Thread.State.TERMINATED) ;
                            }

                            if (Global.DEVICE.equals(Global.PRINTER_TPS390) == true) {
                                TELPO_DOCUMENTO TelpoDoc = new TELPO_DOCUMENTO(DocumentoActivity.this, Doc, NO_COPIAS);
                                TelpoDoc.start();
                                while (TelpoDoc.getState() != Thread.State.TERMINATED) ;
                            }

                            if (Global.DEVICE.equals(Global.PRINTER_BLUETOOTH) == true) {
                                BLUETOOTH_DOCUMENTO TPADoc = new BLUETOOTH_DOCUMENTO(DocumentoActivity.this, Doc, NO_COPIAS);
                                TPADoc.start();
                                while (TPADoc.getState() != Thread.State.TERMINATED) ;
                            }

                            if (Global.DEVICE.equals(Global.PRINTER_SUNMI) == true) {
                                SUNMI_DOCUMENTO SunmiDoc = new SUNMI_DOCUMENTO(DocumentoActivity.this, Doc, NO_COPIAS);
                                SunmiDoc.start();
                                while (SunmiDoc.getState() != Thread.State.TERMINATED) ;
                            }

                            if (Global.DEVICE.equals(Global.PRINTER_USB) == true) {
                                ESCPOS_DOCUMENTO EscPosDoc = new ESCPOS_DOCUMENTO(DocumentoActivity.this, Doc, NO_COPIAS);
                                EscPosDoc.start();
                                while (EscPosDoc.getState() != Thread.State.TERMINATED) ;
                            }

                            if (Global.DEVICE.equals(Global.PRINTER_PDF) == true) {
                                PDF_DOCUMENTO PdfPosDoc = new PDF_DOCUMENTO(DocumentoActivity.this, Doc, NO_COPIAS);
                                PdfPosDoc.start();
                                while (PdfPosDoc.getState() != Thread.State.TERMINATED) ;
                            }


                          // Closes the screen once a document has been stored.
                          finish();
                        }
                    }else{
                        btDocumento.setEnabled(true);
                    }
                }
            }
        });

        // The date starts as today in yyyy-MM-dd, the same format the picker writes below.
        Date fechaActual   = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(fechaActual);
        edFechaDoc.setText(formattedDate);
        edFechaDoc.setKeyListener(null);

        // The date is changed only through the picker; DatePicker months start at 0, so month 0
        // with day 5 gives the suffix "-01-05".
        edFechaDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment newFragmentDate = DatePickerFragment.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        String selectedDate = year  + "-" + String.format("%02d",(month + 1)) + "-"+String.format("%02d", day);
                        edFechaDoc.setText(selectedDate);
                    }
                });
                newFragmentDate.show(getSupportFragmentManager(), "datePicker");
            }
        });



    }

    /**
     * On every touch-down while the vehicle or third-party field has focus, the same third-party
     * lookup and remote fetch as the focus handler run, whatever the mode. The event is then
     * passed on, so a tap on the save button still reaches it after the name lookup.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            if (edMovilTer.isFocused() == true) {
                String ID = edMovilTer.getText().toString();
                Boolean ok = SetTercero(ID);
                if (ok==false) {
                    SoapEnviar WSTercero = new SoapEnviar(DocumentoActivity.this, manager, Global.httptransporttime5Second, null, null, null);
                    WSTercero.GetTercero(ID,true);
                    SetTercero(ID);
                }
            }
        }
        return super.dispatchTouchEvent(ev);

    }

    /**
     * Applies a picker's result to the form by request code; a cancelled or failed picker only
     * shows a toast and leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            String CD_ITEM ;
            String DESCRIPCION_ITEM;
            // An item choice also sets the detail text to the item description, and the item's
            // REQUIERE_PLACA flag switches the form. "T" selects vehicle mode; any other value
            // selects third-party mode.
            if (requestCode == Global.requestItem) {
                CD_ITEM =data.getStringExtra("CD_ITEM");
                DESCRIPCION_ITEM = data.getStringExtra("DESCRIPCION_ITEM");
                edItem.setText(CD_ITEM);
                edDetalle.setText(DESCRIPCION_ITEM);
                String sql = "SELECT * FROM ITEMS WHERE (CD_ITEM = "+sqlLiteral(CD_ITEM)+");";
                Cursor tcITEM = manager.executeRawSql(sql);
                if (tcITEM.moveToFirst()) {

                    if (tcITEM.getString(tcITEM.getColumnIndex("REQUIERE_PLACA")).equals("T")) {
                        rbMovil.setChecked(true);
                        tvMovilTer.setText("Vehiculo");
                    }else{
                        rbTercero.setChecked(true);
                        tvMovilTer.setText("Identidad Tercero");
                    }

                }
                tcITEM.close();

            }

                if (requestCode == Global.RequestTD) {
                    String TIPO_DOCUMENTO =data.getStringExtra("TIPO_DOCUMENTO");
                    edTd.setText(TIPO_DOCUMENTO);
                }

                if (requestCode == Global.RequestVehiculo) {
                    String NO_INTERNO =    data.getStringExtra("NO_INTERNO");
                    // The driver id returned by the vehicle search is read but not used here. The
                    // internal number goes into the field with the "M" setting, else the plate.
                    Double ID_CONDUCTOR =  data.getDoubleExtra("ID_CONDUCTOR",0);
                    edMovilTer.setText(Global.PLACA_MOVIL.equals("M") ? NO_INTERNO : data.getStringExtra("PLACA"));
               }
                // The identity comes back as a double and is shown without decimals, so 12345678.0
                // appears as "12345678".
                if (requestCode == Global.RequestTercero) {
                    Double ID_CONDUCTOR =  data.getDoubleExtra("IDENTIDAD",0);
                    edMovilTer.setText(Global.FormatNumber("###########",ID_CONDUCTOR));
                }
        }else{
            Toast.makeText(DocumentoActivity.this,"Saliendo perror",Toast.LENGTH_LONG).show();
        }



    }


    /**
     * Returns whether the id exists in TERCEROS and, when it does, shows its NOMBRE_TERCERO in the
     * name field. The other columns are read into locals but not used further.
     */
    Boolean SetTercero(String ID){
        String TIPO_DOCUMENTO="";
        String RAZON_SOCIAL="";
        String DIRECCION="";
        String TELEFONOS="";
        String EMAIL = "";
        String CD_MUNICIPIO="";
        String CD_POSTAL="";
        String CD_PAIS="";

        String sql = "SELECT A.* " +
                     "FROM TERCEROS A "+
                     "WHERE (A.ID_TERCERO = "+sqlLiteral(ID)+");";
        Cursor tc = manager.executeRawSql(sql);
        Boolean ok = tc.moveToFirst();
        if (ok){
            TIPO_DOCUMENTO="";
            TIPO_DOCUMENTO = tc.getString(tc.getColumnIndex("TIPO_DOCUMENTO"));
            RAZON_SOCIAL =     tc.getString(tc.getColumnIndex("NOMBRE_TERCERO"));
            DIRECCION=     tc.getString(tc.getColumnIndex("DIRECCION"));
            TELEFONOS=     tc.getString(tc.getColumnIndex("TELEFONOS"));
            EMAIL=      tc.getString(tc.getColumnIndex("EMAIL"));
            CD_MUNICIPIO=        tc.getString(tc.getColumnIndex("CD_MUNICIPIO"));
            CD_POSTAL=tc.getString(tc.getColumnIndex("CD_POSTAL"));
            CD_PAIS = tc.getString(tc.getColumnIndex("CD_PAIS"));
            edNombre.setText(RAZON_SOCIAL);
        }
        tc.close();
        return ok;
    }


    /**
     * Background task for a single web-service call. onPreExecute clears its state, doInBackground
     * calls the service and stores document data from a success reply, and onPostExecute reads the
     * reply as records separated by ";" with fields separated by ",".
     */
    private  class WSkSoap extends AsyncTask<String,Integer,String>{

        Soap WSoap = new Soap();
        /**
         * Set to true at the end of doInBackground, so it marks that the call has returned.
         */
        private boolean inWait;
        private String TIPO_DOCUMENTO;
        private String PREFIJO;
        private int NUMERO_DOCUMENTO;
        private int CD_ESTADO;

        public boolean isInWait() {
            return inWait;
        }

        public String getTIPO_DOCUMENTO() { return TIPO_DOCUMENTO; }

        public String getPREFIJO() {
            return PREFIJO;
        }

        public int getNUMERO_DOCUMENTO() {
            return NUMERO_DOCUMENTO;
        }

        public int getCD_ESTADO() {  return CD_ESTADO; }

        public void setInWait(boolean inWait) { this.inWait = inWait; }

        public void setTIPO_DOCUMENTO(String TIPO_DOCUMENTO) { this.TIPO_DOCUMENTO = TIPO_DOCUMENTO; }

        public void setPREFIJO(String PREFIJO) { this.PREFIJO = PREFIJO; }

        public void setNUMERO_DOCUMENTO(int NUMERO_DOCUMENTO) { this.NUMERO_DOCUMENTO = NUMERO_DOCUMENTO; }

        public void setCD_ESTADO(int CD_ESTADO) { this.CD_ESTADO = CD_ESTADO; }

        public WSkSoap() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setTIPO_DOCUMENTO(null);
            setNUMERO_DOCUMENTO(0);
            setPREFIJO(null);
            setCD_ESTADO(0);
            setInWait(false);

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Splits the reply into records; each record failing the first-field test adds its second
         * field to the message, joined with newlines, and a non-empty message is shown as a long
         * toast.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
           String Msg="";
           String[] data_array =  result.split(";");
           for (int i=0;i<=data_array.length-1;i++) {
               String[] data_reg=data_array[i].split(",");
               if (data_reg[0]=="0") {
                   setTIPO_DOCUMENTO(data_reg[2]);
                   setPREFIJO(data_reg[3]);
                   setNUMERO_DOCUMENTO(Integer.parseInt(data_reg[3]));
                   setCD_ESTADO(Integer.parseInt(data_reg[0]));
               }else{
                   if (Msg.length()==0) {
                     Msg=data_reg[1];
                  }else{
                      Msg=Msg+"\n"+data_reg[1];
                   }
               }
           }
            if (Msg.length()>0){
                Context context = getApplicationContext();
                int duration = Toast.LENGTH_LONG;
                Toast toast = Toast.makeText(context,Msg, duration);
                toast.show();


            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Takes the request text as its first argument and calls the service with a five-second
         * transport setting. A reply whose first comma field equals "0" sets the type, prefix,
         * number and status, and the raw reply is passed to onPostExecute.
         */
        @Override
        protected String doInBackground(String... voids) {
            Log.d("DOCUMENTO","Inic.Consumiendo Ws:"+voids[0]);
            String result =  WSoap.CallWebService(voids[0], Global.httptransporttime5Second,DocumentoActivity.this);
            Log.d("DOCUMENTO","Fin.Consumiendo Ws Resultado:"+result);
            String[] data_result =  result.split(",");
            if (data_result[0].equals("0")) {
                setTIPO_DOCUMENTO(data_result[2]);
                setPREFIJO(data_result[3]);
                setNUMERO_DOCUMENTO(Integer.parseInt(data_result[3]));
                setCD_ESTADO(Integer.parseInt(data_result[0]));
            }
            Log.d("resultado",result);
            setInWait(true);
            return result;
        }
    }


}
