/*
 * Fragment that shows the party form of a shipping guide: it edits one contact (document type,
 * identity, name, address, phone, email, municipality, branch, postal code, country) and hands a
 * validated copy back to the hosting RemesaActivity. The fields are filled from the CONTACT
 * argument, from the local TERCEROS table as the identity is typed or scanned from a PDF417 code,
 * and from the search activities, whose results come back through onActivityResult. The title
 * passed as NOMBRE_FORMULARIO decides which branch and municipality rules apply. Both navigation
 * buttons run EnviarDatos, so the host only receives a contact once every check passes.
 */
package co.com.evberia.despachos.Guia;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import co.com.evberia.despachos.Adapters.BaseGuiaData;
import co.com.evberia.despachos.Adapters.TercerosData;
import co.com.evberia.despachos.BuscarGeocoderActivity;
import co.com.evberia.despachos.BuscarMunicipiosActivity;
import co.com.evberia.despachos.BuscarPaisesActivity;
import co.com.evberia.despachos.BuscarSucursalesActivity;
import co.com.evberia.despachos.BuscarTercerosActivity;
import co.com.evberia.despachos.DataBaseManager;
import co.com.evberia.despachos.DecodePDF417;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.R;
import co.com.evberia.despachos.SoapEnviar;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The widget fields below are bound in onCreateView and then read or written directly by the scan
 * callback, the search results, SetTercero and EnviarDatos, so all of those assume the view has
 * been created.
 */
public class ContactGuiaFragment extends Fragment {

    EditText edID, edNombre, edDir, edTel, edMun, edNombreMun, edEMail;
    EditText edSuc, edNombreSuc, edNombrePais, edCdPais;
    EditText edPostal;

    TextView nForm;
    Spinner edTId;

    /**
     * Replaced in onCreateView by the CONTACT argument and again by a brand-new object in
     * EnviarDatos, so this initial empty instance is only a placeholder until the view exists.
     */
    TercerosData FragContact = new TercerosData();
    BaseGuiaData FragBase = new BaseGuiaData();
    /**
     * Form title from the arguments; "Datos del Destinatario" unlocks the branch fields and
     * filters branch search with "E-T", while "Datos del Propietario" and "Datos del Remitente"
     * force the municipality to equal Global.CD_MUNICIPIO during validation.
     */
    String FORMULARIO;

    DataBaseManager manager;
    Button btnTer, btnMun, btnSuc, btnNext, btnPrev, btnPais, bntZipCode, btnScanCC;

    /**
     * Registered as a field initializer so it exists before the fragment is created, which
     * registerForActivityResult requires. Null contents means the scan was cancelled; otherwise
     * the decoded number and name fill the form, and SetTercero completes the rest only if that
     * number is already in TERCEROS, with no web service fallback here.
     */
    private final ActivityResultLauncher<ScanOptions> barcodeLauncher = registerForActivityResult(new ScanContract(),
            result -> {
                if (result.getContents() == null) {
                    Toast.makeText(getContext(), "Cancelado", Toast.LENGTH_LONG).show();
                } else {
                    String barcode = result.getContents();
                    Log.d("barcode", "Barcode read: " + barcode);
                    DecodePDF417 InfoDoc = new DecodePDF417();
                    InfoDoc.DataCode__CC_TI(barcode);
                    edID.setText(InfoDoc.NO_DOCUMENTO.toString());
                    edNombre.setText(InfoDoc.NOMBRE);
                    SetTercero(InfoDoc.NO_DOCUMENTO.toString());
                }
            });
    /**
     * Limits the scanner to PDF_417 on camera 0 with a beep and a saved image; the outcome arrives
     * in the barcodeLauncher callback above.
     */
    void ScanBarcode() {

        ScanOptions options = new ScanOptions();
        options.setDesiredBarcodeFormats("PDF_417");
        options.setPrompt("Scanear el PDF_417");
        options.setCameraId(0);  // Use a specific camera of the device
        options.setBeepEnabled(true);
        options.setBarcodeImageEnabled(true);
        barcodeLauncher.launch(options);
    }

    /**
     * Holds the labels from list_tipos_id; selections are found by exact text, so those labels
     * must match the strings ConvertTipoDoc returns.
     */
    ArrayAdapter<String> ListTipDocAdapter;

    public ContactGuiaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_contact_guia, container, false);
        // Keeps the soft keyboard closed when the form opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        nForm = (TextView) view.findViewById(R.id.rmv_formulario);
        edTId = (Spinner) view.findViewById(R.id.rm_tid);
        edID = (EditText) view.findViewById(R.id.rm_id);
        edNombre = (EditText) view.findViewById(R.id.rm_nombre);
        edDir = (EditText) view.findViewById(R.id.rm_dir);
        edTel = (EditText) view.findViewById(R.id.rm_tel);
        edEMail = (EditText) view.findViewById(R.id.rm_email);
        edMun = (EditText) view.findViewById(R.id.rm_municipio);
        edNombreMun = (EditText) view.findViewById(R.id.rm_nombre_municipio);
        edSuc = (EditText) view.findViewById(R.id.rm_sucursal);
        edNombreSuc = (EditText) view.findViewById(R.id.rm_nombre_sucursal);
        edPostal = (EditText) view.findViewById(R.id.rm_codigo_postal);
        edCdPais = (EditText) view.findViewById(R.id.rm_pais);
        edNombrePais = (EditText) view.findViewById(R.id.rm_nombre_pais);

        btnTer = (Button) view.findViewById(R.id.btnTercRem);
        btnScanCC = (Button) view.findViewById(R.id.btnScanCC);
        btnMun = (Button) view.findViewById(R.id.btnSearchMun);
        btnSuc = (Button) view.findViewById(R.id.btnSearchSuc);
        bntZipCode = (Button) view.findViewById(R.id.btnZipCode);
        btnPais = (Button) view.findViewById(R.id.btnSearchPais);
        btnNext = (Button) view.findViewById(R.id.btnNext);
        btnPrev = (Button) view.findViewById(R.id.btnPrev);

        ListTipDocAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.list_tipos_id));
        ListTipDocAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        edTId.setAdapter(ListTipDocAdapter);

        manager = new DataBaseManager(getActivity());
        // The arguments bundle must carry NOMBRE_FORMULARIO, CONTACT and DATA; a missing bundle or
        // title makes this line throw.
        FORMULARIO = getArguments().getString("NOMBRE_FORMULARIO").toString();

        nForm.setText(FORMULARIO);
        // Every form except the recipient one is tied to the current branch from Global and cannot
        // change it; the prefill below may still write the contact's own branch into these locked
        // fields.
        if (!FORMULARIO.equals("Datos del Destinatario")) {
            edSuc.setText(Global.CD_SUCURSAL);
            edNombreSuc.setText(Global.DESC_SUCURSAL);
            edSuc.setFocusable(false);
            edNombreSuc.setFocusable(false);
            btnSuc.setEnabled(false);
        }

        // CONTACT seeds the fields below; DATA is kept only for its CLASE_REMESA, which
        // EnviarDatos reads for the postal code rule.
        FragContact = (TercerosData) getArguments().getSerializable("CONTACT");
        FragBase = (BaseGuiaData) getArguments().getSerializable("DATA");

        // A non-null RAZON_SOCIAL is taken as the sign that the contact already holds data; an
        // empty contact leaves the form blank apart from the locked branch.
        if (FragContact.getRAZON_SOCIAL() != null) {
            int selectionPosition = ListTipDocAdapter.getPosition(ConvertTipoDoc(FragContact.getTIPO_DOCUMENTO()));
            // Select the document type
            if (selectionPosition >= 0)
                edTId.setSelection(selectionPosition);

            // IDENTIDAD is a Double, so it goes through Global.FormatNumberDec with a digits-only
            // pattern instead of being shown as raw text.
            edID.setText(Global.FormatNumberDec("############", FragContact.getIDENTIDAD()));
            edNombre.setText(FragContact.getRAZON_SOCIAL());
            edDir.setText(FragContact.getDIRECCION());
            edTel.setText(FragContact.getTELEFONOS());
            edEMail.setText(FragContact.getEMAIL());
            edMun.setText(FragContact.getCD_MUNICIPIO());
            edSuc.setText(FragContact.getCD_SUCURSAL());
            edNombreSuc.setText(FragContact.getDESC_SUCURSAL());
            edNombreMun.setText(FragContact.getNOMBRE_MUNICIPIO());
            edPostal.setText(FragContact.getCD_POSTAL());
            edCdPais.setText(FragContact.getCD_PAIS());
            edNombrePais.setText(FragContact.getNOMBRE_PAIS());
        }

        btnScanCC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanBarcode();
            }
        });

        // Each search activity gets its own request code from Global, which onActivityResult uses
        // to decide which fields the returned extras fill.
        btnTer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BuscarTercerosActivity.class);
                startActivityForResult(intent, Global.RequestTercero);
            }
        });

        btnMun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BuscarMunicipiosActivity.class);
                // The municipality search starts from the session municipality in Global, not from
                // the one typed in the form.
                intent.putExtra("CD_MUNICIPIO",Global.CD_MUNICIPIO);
                startActivityForResult(intent,Global.RequestMunicipio);
            }
        });

        btnSuc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes "%" for every form except the recipient one, which passes "E-T"; the
                // typed municipality narrows the list and CD_SUCURSAL is always "%".
                String RECIBE_ENT_GUIA="%";
                if (FORMULARIO.equals("Datos del Destinatario")) RECIBE_ENT_GUIA="E-T";

                Intent intent = new Intent(getContext(), BuscarSucursalesActivity.class);
                intent.putExtra("CD_MUNICIPIO", edMun.getText().toString());
                intent.putExtra("RECIBE_ENT_GUIA", RECIBE_ENT_GUIA);
                intent.putExtra("CD_SUCURSAL", "%");
                startActivityForResult(intent,Global.RequestSucursal);
            }
        });

        bntZipCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent = new Intent(getContext(), BuscarGeocoderActivity.class);
                    // Sends the address and the municipality name joined by a comma, for example
                    // "Calle 10,Cali"; only a postal code is read back.
                    intent.putExtra("DIR", edDir.getText().toString()+","+edNombreMun.getText().toString());
                    startActivityForResult(intent,Global.RequestGeocoder);
            }
        });

        btnPais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BuscarPaisesActivity.class);
                startActivityForResult(intent,Global.RequestPais);
            }
        });

        // Looks up the party while the identity is typed. The focus check means texts set by the
        // scan, a search result or the prefill do not start lookups unless the field is focused.
        edID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (edID.hasFocus()) {
                    String ID = edID.getText().toString();
                    // Needs at least six characters; typing "1234567" runs a lookup at the sixth
                    // and again at the seventh character.
                    if (ID.length()>5) {
                        Boolean ok = SetTercero(ID);
                        if (!ok) {
                            // On a local miss, asks the web service for the tercero and repeats
                            // the local lookup, so the form fills only if the record is in
                            // TERCEROS by the time the second SetTercero runs.
                            SoapEnviar WSTercero = new SoapEnviar(getActivity(), manager, Global.httptransporttime5Second,
                                    null, null, null); //Crear instancia
                            WSTercero.GetTercero(ID, true);
                            SetTercero(ID);

                        }
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable editable) { }
        });

        // Next and Previous run the same validation, so going back also requires a complete, valid
        // contact; only the NEXT flag given to the host differs.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnviarDatos(true);
            }
        });

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnviarDatos(false);
            }
        });

        return view;
    }

    /**
     * Only RESULT_OK with data is handled; each request code fills its own group of fields and
     * leaves the rest as typed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){

            if (requestCode==Global.RequestTercero && data!=null){
                // The search returns the one-letter code, which is turned into the spinner label
                // before lookup.
                String TIPO_DOCUMENTO = ConvertTipoDoc(data.getStringExtra("TIPO_DOCUMENTO"));
                // A missing IDENTIDAD extra defaults to 0, which EnviarDatos later rejects as a
                // null identification.
                Double IDENTIDAD = data.getDoubleExtra("IDENTIDAD", 0);
                String RAZON_SOCIAL = data.getStringExtra("RAZON_SOCIAL");
                String DIRECCION = data.getStringExtra("DIRECCION");
                String TELEFONOS = data.getStringExtra("TELEFONOS");
                String EMAIL = data.getStringExtra("EMAIL");
                String CD_MUNICIPIO = data.getStringExtra("CD_MUNICIPIO");
                String NOMBRE_MUNICIPIO = data.getStringExtra("NOMBRE_MUNICIPIO");
                String CD_POSTAL = data.getStringExtra("CD_POSTAL");
                String CD_PAIS = data.getStringExtra("CD_PAIS");
                String NOMBRE_PAIS = data.getStringExtra("NOMBRE_PAIS");

                int selectionPosition = ListTipDocAdapter.getPosition(TIPO_DOCUMENTO);
                // Select the document type
                if (selectionPosition >= 0)
                    edTId.setSelection(selectionPosition);

                // A chosen tercero overwrites every field except the branch, which keeps whatever
                // was there.
                edID.setText(Global.FormatNumberDec("############", IDENTIDAD));
                edNombre.setText(RAZON_SOCIAL);
                edDir.setText(DIRECCION);
                edTel.setText(TELEFONOS);
                edEMail.setText(EMAIL);
                edMun.setText(CD_MUNICIPIO);
                edNombreMun.setText(NOMBRE_MUNICIPIO);
                edPostal.setText(CD_POSTAL);
                edCdPais.setText(CD_PAIS);
                edNombrePais.setText(NOMBRE_PAIS);
            }
            if (requestCode==Global.RequestMunicipio && data!=null){
                String CD_MUNICIPIO = data.getStringExtra("CD_MUNICIPIO");
                String NOMBRE_MUNICIPIO = data.getStringExtra("NOMBRE_MUNICIPIO");

                edMun.setText(CD_MUNICIPIO);
                edNombreMun.setText(NOMBRE_MUNICIPIO);
            }
            if (requestCode==Global.RequestSucursal && data!=null){
                String CD_SUCURSAL = data.getStringExtra("CD_SUCURSAL");
                String DESC_SUCURSAL = data.getStringExtra("DESC_SUCURSAL");

                edSuc.setText(CD_SUCURSAL);
                edNombreSuc.setText(DESC_SUCURSAL);
            }
            if (requestCode==Global.RequestPais && data!=null){
                String CD_PAIS = data.getStringExtra("CD_PAIS");
                String NOMBRE_PAIS = data.getStringExtra("NOMBRE_PAIS");

                edCdPais.setText(CD_PAIS);
                edNombrePais.setText(NOMBRE_PAIS);
            }
            if (requestCode==Global.RequestGeocoder && data!=null){
                String CD_POSTAL = data.getStringExtra("CD_POSTAL");
                edPostal.setText(CD_POSTAL);
            }
        }
    }

    public static boolean isEmailValid(String email) {
        boolean isValid = false;
        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";

        CharSequence inputStr = email;
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }
    /**
     * Maps the single-letter document code to its spinner label, for example "N" to "N-Nit"; any
     * other letter yields null, which the adapter does not find, so the spinner keeps its current
     * choice.
     */
    private String ConvertTipoDoc(String TIPO_DOCUMENTO) {

        String TD = null;

        switch (TIPO_DOCUMENTO) {
            case "C": TD = "C-Cédula Ciudadania";break;
            case "N": TD = "N-Nit";break;
            case "E": TD = "E-Cédula Extranjería";break;
            case "T": TD = "T-Tarjeta Identidad";break;
            case "P": TD = "P-Pasaporte";break;
            case "R": TD = "R-Registro Civil";break;
        }
        return TD;
    }

    /**
     * Fills the form from the TERCEROS row whose ID_TERCERO equals the text, with single quotes
     * doubled for SQL, and reports whether a row was found. It never writes edID or the branch
     * fields, so calling it from the edID watcher does not trigger that watcher again.
     */
    private Boolean SetTercero (String ID)
    {
        String sql = "SELECT A.* FROM TERCEROS A WHERE (A.ID_TERCERO = '"+ID.replace("'", "''")+"');";
        Cursor tc = manager.executeRawSql(sql);
        Boolean ok = tc.moveToFirst();
        if (ok) {
            String TIPO_DOCUMENTO = tc.getString(tc.getColumnIndex("TIPO_DOCUMENTO"));
            String RAZON_SOCIAL = tc.getString(tc.getColumnIndex("NOMBRE_TERCERO"));
            String DIRECCION = tc.getString(tc.getColumnIndex("DIRECCION"));
            String TELEFONOS = tc.getString(tc.getColumnIndex("TELEFONOS"));
            String EMAIL = tc.getString(tc.getColumnIndex("EMAIL"));
            String CD_MUNICIPIO = tc.getString(tc.getColumnIndex("CD_MUNICIPIO"));
            String CD_POSTAL = tc.getString(tc.getColumnIndex("CD_POSTAL"));
            String CD_PAIS = tc.getString(tc.getColumnIndex("CD_PAIS"));
            // Stays null when MUNICIP has no matching code, which clears the municipality name
            // field below.
            String NOMBRE_MUNICIPIO=null;

            String sql1 = "SELECT * FROM MUNICIP WHERE (CD_MUNICIPIO = '"+CD_MUNICIPIO+"');";
            Cursor tcMUN = manager.executeRawSql(sql1);
            if (tcMUN.moveToFirst()) NOMBRE_MUNICIPIO = tcMUN.getString(tcMUN.getColumnIndex("NOMBRE_MUNICIPIO"));
            tcMUN.close();

            // Same as the municipality name: no PAISES row leaves the country name empty in the
            // form.
            String NOMBRE_PAIS = null;
            String sql2 = "SELECT * FROM PAISES WHERE (CD_PAIS = '"+CD_PAIS+"');";
            Cursor tcPAIS = manager.executeRawSql(sql2);
            if (tcPAIS.moveToFirst()) NOMBRE_PAIS = tcPAIS.getString(tcPAIS.getColumnIndex("NOMBRE_PAIS"));
            tcPAIS.close();

            int selectionPosition = ListTipDocAdapter.getPosition(ConvertTipoDoc(TIPO_DOCUMENTO));
            // Select the document type
            if (selectionPosition >= 0)
                edTId.setSelection(selectionPosition);
            edNombre.setText(RAZON_SOCIAL);
            edDir.setText(DIRECCION);
            edTel.setText(TELEFONOS);
            edEMail.setText(EMAIL);
            edMun.setText(CD_MUNICIPIO);
            edNombreMun.setText(NOMBRE_MUNICIPIO);
            edPostal.setText(CD_POSTAL);
            edCdPais.setText(CD_PAIS);
            edNombrePais.setText(NOMBRE_PAIS);

        }

        // Closed on both paths; on a miss the form is left untouched and the caller decides
        // whether to query the web service.
        tc.close();
        return ok;
    }

    /**
     * Reads every field, runs all checks and joins each failure message with a newline so the user
     * sees them together; only when none fail does it build a new contact and pass it to the host.
     */
    private void EnviarDatos(Boolean NEXT)
    {
        int msgCount=0;
        String Msg = null;

        // Takes the text before the first hyphen of the spinner label, so "C-Cédula Ciudadania"
        // becomes "C".
        String TIPO_DOCUMENTO = edTId.getSelectedItem().toString().split("-")[0];
        Double ID = null;
        // Parses the identity as a Double; an empty field leaves ID null, which the next check
        // reports.
        if (edID.getText().toString().length()>0) ID = Double.parseDouble(edID.getText().toString());
        String RAZON_SOCIAL = edNombre.getText().toString();
        String DIRECCION = edDir.getText().toString();
        String TELEFONOS = edTel.getText().toString();
        String EMAIL = edEMail.getText().toString();
        String CD_MUNICIPIO = edMun.getText().toString();
        String NOMBRE_MUNICIPIO = null;
        String CD_SUCURSAL = edSuc.getText().toString();
        String DESC_SUCURSAL = edNombreSuc.getText().toString();
        String CD_POSTAL = edPostal.getText().toString();
        String CD_PAIS = edCdPais.getText().toString();
        String NOMBRE_PAIS = edNombrePais.getText().toString();

        // Both an empty identity and a value of 0 count as missing.
        if (ID==null || ID==0) {
            String MsgTmp = "La identificación del Tercero no puede ser Nula";
            if(msgCount==0) { Msg = MsgTmp; } else { Msg=Msg+"\n"+MsgTmp; }
        }

        // Names of three characters or fewer fail, so "Ana" is rejected and "Anna" passes.
        if (RAZON_SOCIAL.length()<=3) {
            String MsgTmp = "La Razon Social no puede ser nula o menor a 3 caracteres";
            if(Msg==null) { Msg = MsgTmp; } else { Msg=Msg+"\n"+MsgTmp; }
        }

        if (!Global.isLegalChars(RAZON_SOCIAL)) {
            String MsgTmp = "La Razon social no puede contener caracteres especiales";
            if(Msg==null) { Msg = MsgTmp; } else { Msg=Msg+"\n"+MsgTmp; }
        }

        // Phones of five characters or fewer fail; six characters pass.
        if (TELEFONOS.length()<=5) {
            String MsgTmp = "El telefono no puede ser menor a 5 digitos";
            if(Msg==null) { Msg = MsgTmp; } else { Msg=Msg+"\n"+MsgTmp; }
        }

        if (DIRECCION.length()>70) {
            String MsgTmp = "La direccion no puede superar los 70 caracteres";
            if(Msg==null) { Msg = MsgTmp; } else { Msg=Msg+"\n"+MsgTmp; }
        }

        if (!Global.isLegalChars(DIRECCION)) {
            String MsgTmp = "Dirección no puede contener caracteres especiales";
            if(Msg==null) { Msg = MsgTmp; } else { Msg=Msg+"\n"+MsgTmp; }
        }

        // The municipality code must be exactly five characters, for example "05001", and must
        // exist in MUNICIP; the name stored is the one read from that table, not the text shown in
        // the name field.
        if (CD_MUNICIPIO.length() < 5 || CD_MUNICIPIO.length() > 5) {
            String MsgTmp = "El codigo del municipio debe ser de 5 digitos";
            if(Msg==null) { Msg = MsgTmp; } else { Msg=Msg+"\n"+MsgTmp; }
        } else {
            String sql = "SELECT * FROM MUNICIP WHERE (CD_MUNICIPIO = '"+CD_MUNICIPIO.replace("'", "''")+"');";
            Cursor tc = manager.executeRawSql(sql);
            if (! tc.moveToFirst()) {
                String MsgTmp = "Municipio no existe "+CD_MUNICIPIO;
                if(Msg==null) { Msg = MsgTmp; } else { Msg=Msg+"\n"+MsgTmp; }
            } else { NOMBRE_MUNICIPIO = tc.getString(tc.getColumnIndex("NOMBRE_MUNICIPIO")); }
            tc.close();
        }

        // Both email checks run, so an empty email produces two messages.
        if (EMAIL.length() < 3) {
            String MsgTmp = "El Email debe ser obligatorio y mayor a 3 caracteres";
            if(Msg==null) { Msg = MsgTmp; } else { Msg=Msg+"\n"+MsgTmp; }
        }

        if (!isEmailValid(EMAIL)) {
            String MsgTmp = "El Email es incorrecto";
            if(Msg==null) { Msg = MsgTmp; } else { Msg=Msg+"\n"+MsgTmp; }
        }

        // For guides of class EXPRESS the postal code needs at least five characters: "11001"
        // passes, "1100" fails.
        String CLASE_GUIA = FragBase.getCLASE_REMESA();
        if (CLASE_GUIA.equals("EXPRESS") && CD_POSTAL.length() < 5) {
            String MsgTmp = "El Código postal para la clase de guia "+CLASE_GUIA+" debe ser mayor a 5 digitos";
            if(Msg==null) { Msg = MsgTmp; } else { Msg=Msg+"\n"+MsgTmp; }
        }

        // Owner and sender must be in the session municipality; every other title, including the
        // recipient, goes through the branch checks instead.
        if ((FORMULARIO.equals("Datos del Propietario")) || (FORMULARIO.equals("Datos del Remitente"))) {
            if (!CD_MUNICIPIO.equals(Global.CD_MUNICIPIO)) {
                String MsgTmp = "El municipio no puede ser diferente a " + Global.CD_MUNICIPIO;
                if(Msg==null) { Msg = MsgTmp; } else { Msg=Msg+"\n"+MsgTmp; }
            }
        } else {
            // Only the first EMPRESA row is read; when its CARGA_SUC_DEST is "T", a branch of "0"
            // or empty is reported as missing.
            String sql = "SELECT A.* FROM EMPRESA A LIMIT 1;";
            Cursor tc = manager.executeRawSql(sql);
            if (tc.moveToFirst()) {
                String CARGA_SUC_DEST = tc.getString((tc.getColumnIndex("CARGA_SUC_DEST")));
                if (CARGA_SUC_DEST.equals("T") && (CD_SUCURSAL.equals("0") || CD_SUCURSAL.equals(""))) {
                    String MsgTmp = "La sucursal destino es obligatoria ";
                    if(Msg==null) { Msg = MsgTmp; } else { Msg=Msg+"\n"+MsgTmp; }
                }
            }

            // Only branch codes longer than one character are checked against SUCS, so a
            // single-character code skips this step; a found branch must belong to the typed
            // municipality.
            if (CD_SUCURSAL.length() > 1) {
                String sql1 = "SELECT * FROM SUCS WHERE (CD_SUCURSAL = '" + CD_SUCURSAL.replace("'", "''") + "');";
                Cursor tc1 = manager.executeRawSql(sql1);
                if (!tc1.moveToFirst()) {
                    String MsgTmp = "Sucursal no existe " + CD_SUCURSAL;
                    if (Msg == null) {
                        Msg = MsgTmp;
                    } else {
                        Msg = Msg + "\n" + MsgTmp;
                    }
                } else {
                    String MUN_SUC = tc1.getString(tc1.getColumnIndex("CD_MUNICIPIO"));
                    if (!CD_MUNICIPIO.equals(MUN_SUC)) {
                        String MsgTmp = "La Sucursal " + CD_SUCURSAL + " no corresponde al municipio " + CD_MUNICIPIO;
                        if (Msg == null) {
                            Msg = MsgTmp;
                        } else {
                            Msg = Msg + "\n" + MsgTmp;
                        }
                    }
                }
                tc1.close();
            }
        }

        // The country code is checked for every form and must exist in PAISES.
        String sql = "SELECT * FROM PAISES WHERE (CD_PAIS = '"+CD_PAIS.replace("'", "''")+"');";
        Cursor tc = manager.executeRawSql(sql);
        if (! tc.moveToFirst()) {
            String MsgTmp = "Pais no existe "+CD_PAIS;
            if(Msg==null) { Msg = MsgTmp; } else { Msg=Msg+"\n"+MsgTmp; }
        }
        tc.close();

        // All collected messages are shown in one short toast and nothing is sent to the host.
        if(Msg!=null) {
            Toast.makeText(getContext(), Msg, Toast.LENGTH_SHORT).show();
        } else {

            // A fresh contact: the sender form starts from the owner's object, which must keep the
            // owner's data.
            FragContact = new TercerosData();
            FragContact.setTIPO_DOCUMENTO(TIPO_DOCUMENTO);
            FragContact.setIDENTIDAD(ID);
            FragContact.setRAZON_SOCIAL(RAZON_SOCIAL);
            FragContact.setDIRECCION(DIRECCION);
            FragContact.setTELEFONOS(TELEFONOS);
            FragContact.setEMAIL(EMAIL);
            FragContact.setCD_MUNICIPIO(CD_MUNICIPIO);
            FragContact.setNOMBRE_MUNICIPIO(NOMBRE_MUNICIPIO);
            FragContact.setCD_SUCURSAL(CD_SUCURSAL);
            FragContact.setDESC_SUCURSAL(DESC_SUCURSAL);
            FragContact.setCD_POSTAL(CD_POSTAL);
            FragContact.setCD_PAIS(CD_PAIS);
            FragContact.setNOMBRE_PAIS(NOMBRE_PAIS);

            // The host must be a RemesaActivity, or this cast throws; it receives the new contact,
            // the direction to move and the form title so it knows which party was filled.
            RemesaActivity remesa = (RemesaActivity)getActivity();
            remesa.OnFragmentInteraction(FragContact, NEXT, FORMULARIO);

        }

    }

    /**
     * Callback shape for the host; EnviarDatos calls the same-named method on RemesaActivity
     * through a direct cast rather than through this type.
     */
    public interface OnFragmentInteractionListener {
        void OnFragmentInteraction(TercerosData mContact, boolean next, String formulario);
    }
}
