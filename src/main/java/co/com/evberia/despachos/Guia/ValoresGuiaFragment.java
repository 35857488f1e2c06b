/*
 * Android fragment where the money values of a guide are entered: declared value, freight,
 * insurance, reexpedition, home delivery and total. On creation it reads the form name, guide
 * data, sender and recipient from its arguments and fills the fields from saved guide values or
 * from zeros. If freight is missing or zero, it is priced from local tariff tables. Text watchers
 * recompute the total through Sumar as the user types. The three buttons funnel into EnviarDatos,
 * which validates, writes the values back into the shared BaseGuiaData and passes it to the host
 * activity.
 */
package co.com.evberia.despachos.Guia;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import co.com.evberia.despachos.Adapters.BaseGuiaData;
import co.com.evberia.despachos.Adapters.TercerosData;
import co.com.evberia.despachos.DataBaseManager;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.R;

public class ValoresGuiaFragment extends Fragment
{

    /**
     * Callback shape for handing the guide back. EnviarDatos calls a method with this same
     * signature on the host activity, cast to RemesaActivity.
     */
    public interface OnValoresGuiaInteractionListener {
        void OnValoresGuiaInteraction(BaseGuiaData dataGuia, String next, String formulario);
    }
    EditText edVrDec, edFl, edSeg, edReex, edDom, edTot;
    Button btnNext, btnPrev, btSave;
    RadioButton rdDomiciliosi, rdDomiciliono;
    /**
     * The default instance is replaced in onCreateView by the object passed under "DATA".
     * EnviarDatos writes into that object before handing it on.
     */
    BaseGuiaData FragBase = new BaseGuiaData();
    TercerosData remitente = new TercerosData();
    TercerosData destinatario = new TercerosData();
    private DataBaseManager manager;
    /**
     * Form name read from the arguments. It is shown in nForm and passed back unchanged with every
     * EnviarDatos call.
     */
    String FORMULARIO;
    TextView nForm;

    public ValoresGuiaFragment()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_valores_guia,
                container, false);

        // Keeps the soft keyboard hidden when the values screen opens.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        edVrDec = (EditText) view.findViewById(R.id.rm_vr_declarado);
        edFl = (EditText) view.findViewById(R.id.rm_flete);
        edSeg = (EditText) view.findViewById(R.id.rm_seguro);
        edReex = (EditText) view.findViewById(R.id.rm_reexpedicion);
        edDom = (EditText) view.findViewById(R.id.rm_domicilio);
        edTot = (EditText) view.findViewById(R.id.rm_total);
        rdDomiciliosi = (RadioButton) view.findViewById(R.id.rd_domicilio_si);
        rdDomiciliono = (RadioButton) view.findViewById(R.id.rd_domicilio_no);
        nForm = (TextView) view.findViewById(R.id.rmv_formulario);
        btnNext = (Button) view.findViewById(R.id.btnNext);
        btnPrev = (Button) view.findViewById(R.id.btnPrev);
        btSave = (Button) view.findViewById(R.id.btnSave);

        // All six amount fields share one filter, so a typed '-', '.', '+' or ',' is dropped. Text
        // set by code, such as "0.00", still passes because the filter rejects only a whole source
        // found inside the forbidden string.
        edVrDec.setFilters(new InputFilter[]{ inputfilter});
        edFl.setFilters(new InputFilter[]{ inputfilter});
        edSeg.setFilters(new InputFilter[]{ inputfilter});
        edReex.setFilters(new InputFilter[]{ inputfilter});
        edDom.setFilters(new InputFilter[]{ inputfilter});
        edTot.setFilters(new InputFilter[]{ inputfilter});


        manager = new DataBaseManager(getActivity());
        // Requires arguments carrying NOMBRE_FORMULARIO, DATA, REMITENTE and DESTINATARIO. Without
        // them the reads below fail.
        FORMULARIO = getArguments().getString("NOMBRE_FORMULARIO").toString();
        nForm.setText(FORMULARIO);

        FragBase = (BaseGuiaData) getArguments().getSerializable("DATA");
        remitente = (TercerosData)  getArguments().getSerializable("REMITENTE");
        destinatario = (TercerosData) getArguments().get("DESTINATARIO");

        // A null freight is treated as zero, and a zero freight triggers a tariff lookup. A
        // freight already stored on the guide is kept as is.
        Double flete = FragBase.getFLETE();
        if (flete == null) {
            flete = 0.00;
        }
        if (flete == 0.00) {
            flete = BuscarTarifaGuia();
        }

        // A non-null declared value marks a guide whose values were already saved. In that case
        // SEGURO, REEXPEDICION, DOMICILIO and A_DOMICILIO are expected to be non-null too.
        if (FragBase.getVALOR_DECLARADO() != null)
        {

            edVrDec.setText(FragBase.getVALOR_DECLARADO().toString()); ;
            // Shows the freight chosen above, possibly from the tariff lookup. FragBase gets it
            // only when EnviarDatos runs.
            edFl.setText(flete.toString());
            edSeg.setText(FragBase.getSEGURO().toString());
            edReex.setText(FragBase.getREEXPEDICION().toString());
            edDom.setText(FragBase.getDOMICILIO().toString());
            // Sumar reads the fields just filled, so it must run after them. It also enables or
            // locks the delivery radio buttons.
            edTot.setText(Sumar().toString());
            // Si es si
            if (FragBase.getA_DOMICILIO().equals("T"))
            {
                rdDomiciliosi.setChecked(true);
            }
            else
            {
                rdDomiciliono.setChecked(true);
            }

        }
        else
        {

            edVrDec.setText("0.00");
            edFl.setText(flete.toString());
            edSeg.setText("0.00");
            edReex.setText("0.00");
            edDom.setText("0.00");
            edTot.setText(Sumar().toString());
            rdDomiciliono.setChecked(true);

        }


        // Every watcher acts only while its own field has focus. Text set by code, such as edSeg
        // changed from the declared-value watcher, therefore does not start a second round of
        // recalculation.
        edFl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (edFl.hasFocus())
                {
                    edTot.setText(Sumar().toString());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edVrDec.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (edVrDec.hasFocus())
                {
                    Double SEGURO = 0.00;

                    if (edVrDec.getText().toString().length() > 0)
                    {
                        // Insurance is the declared value times Global.XSEGURO read as a
                        // percentage. If XSEGURO were 2, a declared value of 50000 gives 1000.
                        SEGURO = Double.parseDouble(edVrDec.getText().toString()) * (Global.XSEGURO / 100.0);
                    }

                    edSeg.setText(Global.FormatNumber("#########", SEGURO));
                    edTot.setText(Sumar().toString());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edSeg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (edSeg.hasFocus())
                {
                    edTot.setText(Sumar().toString());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edReex.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (edReex.hasFocus())
                {
                    edTot.setText(Sumar().toString());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edDom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (edDom.hasFocus())
                {
                    edTot.setText(Sumar().toString());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // "T", "F" and "S" are passed through as the next argument of the host callback. The host
        // decides what each one does.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Enviar los valores al INTERFAZ de la Guia
                EnviarDatos("T");
            }
        });

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Enviar los valores al INTERFAZ de la Guia
                EnviarDatos("F");
            }
        });

        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save refreshes the displayed total first. EnviarDatos still computes its own
                // total from the separate fields.
                edTot.setText(Sumar().toString());
                //Enviar los valores al INTERFAZ de la Guia
                EnviarDatos("S");
            }
        });

        return view;
    }

    /**
     * Text is trimmed, so whitespace-only input counts as empty. It clears any earlier error and
     * marks the field "Errado" when blank.
     */
    public static boolean hasText(EditText editText, boolean showMessage){

        String text = editText.getText().toString().trim();
        editText.setError(null);
        // length 0 means there is no text
        if (text.length() == 0) {
            editText.setError("Errado");
            return false;
        }
        return true;
    }

    /**
     * Any empty amount field ends the method silently, with no message. Text that is not a number
     * makes Double.parseDouble throw NumberFormatException.
     */
    private void EnviarDatos(String NEXT)
    {
        Double VALOR_DECLARADO = 0.00;
        Double FLETE = 0.00;
        Double SEGURO = 0.00;
        Double REEXPEDICION = 0.00;
        Double DOMICILIO = 0.00;
        Double TOTAL = 0.00;

        if (edVrDec.getText().toString().length() > 0 )
        {
            VALOR_DECLARADO = Double.parseDouble(edVrDec.getText().toString());
        }
        else
        {
            return;
        }

        if (edFl.getText().toString().length() > 0 )
        {
            FLETE = Double.parseDouble(edFl.getText().toString());
        }
        else
        {
            return;
        }

        if (edSeg.getText().toString().length() > 0 )
        {
            SEGURO = Double.parseDouble(edSeg.getText().toString());
        }
        else
        {
            return;
        }

        if (edReex.getText().toString().length() > 0 )
        {
            REEXPEDICION = Double.parseDouble(edReex.getText().toString());
        }
        else
        {
            return;
        }

        if (edDom.getText().toString().length() > 0 )
        {
            DOMICILIO = Double.parseDouble(edDom.getText().toString());
        }
        else
        {
            return;
        }

        String CLASE_REMESA = FragBase.getCLASE_REMESA();
        Cursor tc;
        // The service class is quoted through sqlText rather than inserted raw into the SQL.
        String sql = "SELECT A.* FROM SERVICIOSCONFIG A WHERE (A.CD_SERVICIO = " + sqlText(CLASE_REMESA) + ");";
        tc = manager.executeRawSql(sql);

        // With no SERVICIOSCONFIG row for the guide's class, the user is told and nothing is sent.
        // Only the first matching row is read.
        if(!tc.moveToFirst()) {
            Toast toast = Toast.makeText(getActivity(), "No existe configuración de servicios para la clase de guia " + CLASE_REMESA, Toast.LENGTH_SHORT);
            toast.show();
            tc.close();
            return;
        }

        String REQ_SEGURO = tc.getString(tc.getColumnIndex("REQ_SEGURO"));

        // When the class requires insurance ("T"), both insurance and declared value must be above
        // zero. For example, a declared value of 0 with insurance 500 is rejected.
        if((SEGURO <= 0 || VALOR_DECLARADO <= 0) && REQ_SEGURO.equals("T"))
        {
            Toast toast = Toast.makeText(getActivity(), "El valor Declarado y seguro es obligatorio para " + CLASE_REMESA, Toast.LENGTH_SHORT);
            toast.show();
            tc.close();
            return;
        }

        tc.close();

        // The declared value is not part of the total; only the four charges are added. For
        // example, 12000 + 500 + 0 + 3000 gives 15500.
        TOTAL = FLETE + SEGURO + REEXPEDICION + DOMICILIO;
        if (TOTAL <= 0)
        {
            Toast toast = Toast.makeText(getActivity(), "El valor de la Guia debe ser mayor a $0.00", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        // Values are written into the same FragBase object received in the arguments, so the host
        // gets the updated object.
        FragBase.setVALOR_DECLARADO(VALOR_DECLARADO);
        FragBase.setFLETE(FLETE);
        FragBase.setSEGURO(SEGURO);
        FragBase.setREEXPEDICION(REEXPEDICION);
        // Delivery flag stored as "T" or "F", matching the values read back in onCreateView.
        if (rdDomiciliosi.isChecked())
        {
            FragBase.setA_DOMICILIO("T");
        }
        else
        {
            FragBase.setA_DOMICILIO("F");
        }
        FragBase.setDOMICILIO(DOMICILIO);
        FragBase.setTOTAL(TOTAL);
        //Enviar datos al INTERFAZ principal
        RemesaActivity remesa =  (RemesaActivity) getActivity();
        // Assumes the host activity is a RemesaActivity. Any other host makes this cast throw
        // ClassCastException.
        remesa.OnValoresGuiaInteraction(FragBase, NEXT, FORMULARIO);

    }

    /**
     * Adds freight, insurance, reexpedition and delivery as they appear in the fields. Any empty
     * field counts as zero and is refilled with "0.00". Because the emptied field usually has
     * focus, that setText fires its own watcher, which calls Sumar once more with the field now
     * holding "0.00".
     */
    Double Sumar()
    {
        Double TOTAL = 0.00;
        Double FLETE = 0.00;
        Double SEGURO = 0.00;
        Double REEXPEDICION = 0.00;
        Double DOMICILIO = 0.00;


        if (edFl.getText().toString().length() > 0 )
        {
            FLETE = Double.parseDouble(edFl.getText().toString());
        }
        else
        {
            edFl.setText("0.00");
        }

        if (edSeg.getText().toString().length() > 0 )
        {
            SEGURO = Double.parseDouble(edSeg.getText().toString());
        }
        else
        {
            edSeg.setText("0.00");
        }

        if (edReex.getText().toString().length() > 0 )
        {
            REEXPEDICION = Double.parseDouble(edReex.getText().toString());
        }
        else
        {
            edReex.setText("0.00");
        }

        if (edDom.getText().toString().length() > 0 )
        {
            DOMICILIO = Double.parseDouble(edDom.getText().toString());
        }
        else
        {
            edDom.setText("0.00");
        }

        // The declared value is left out, matching the total built in EnviarDatos.
        TOTAL = FLETE + SEGURO + REEXPEDICION + DOMICILIO;

        // A positive delivery charge forces "si" and disables both radios, so the user cannot
        // choose "no". At zero both become selectable again without changing the current choice.
        if (DOMICILIO > 0){
            rdDomiciliosi.setChecked(true);
            rdDomiciliosi.setEnabled(false);
            rdDomiciliono.setEnabled(false);
        }
        else
        {
            rdDomiciliosi.setEnabled(true);
            rdDomiciliono.setEnabled(true);
        }

        return TOTAL;

    }

    /**
     * The filter checks the whole inserted text against this string. A typed "." is dropped, but a
     * pasted "1.5" is not a substring of it and so is kept.
     */
    private String charactersForbiden = "-.+,";
    private InputFilter inputfilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend)
        {
            if(source!=null && charactersForbiden.contains(""+source))
            {
                return "";
            }
            return null;
        }
    };

    // Only digits are accepted by this filter
    private String charactersForbidenx = "0123456789";
    private InputFilter inputfilterx = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend)
        {
            // Because contains tests the whole source, a multi-character paste is kept only if it
            // appears as a run inside the digit string: "345" is accepted, "35" is not.
            if(source!=null && charactersForbidenx.contains(""+source))
            {
                return null;
            }
            return "";
        }
    };

    /**
     * Prices freight in two steps. TARIFAS, matched on the sender's municipality and the guide
     * type, gives a tariff code. TARIFASDET, matched on that code, the recipient's municipality
     * and a weight band, gives the rates. If either query finds no row, the result is 0.00.
     */
    Double BuscarTarifaGuia()
    {
        Double flete = 0.00;
        Double TARIFA_BASE;
        Double CANT_BASE;
        Double TARIFA_UNIDAD;
        String sql;
        Cursor tc;
        // Consultar Tarifas
            String CD_ORIGEN = remitente.getCD_MUNICIPIO();
            String CD_DESTINO = destinatario.getCD_MUNICIPIO();
            String CLASE_SERVICIO = FragBase.getTIPO_GUIA();
            Double CANT = FragBase.getPESO_VOL();
            // Only the first matching TARIFAS row is used to pick the tariff code.
            sql = "SELECT A.*  FROM TARIFAS A  WHERE (A.CD_MUNICIPIO = " + sqlText(CD_ORIGEN) + ") AND (A.CLASE_SERVICIO = " + sqlText(CLASE_SERVICIO) + ");";

            tc = manager.executeRawSql(sql);

            if(!tc.moveToFirst()) {
                tc.close();
                return flete;
            }

            String CD_TARIFARIO = tc.getString(tc.getColumnIndex("CD_TARIFARIO"));
            tc.close();
            // The band is open below and closed above. A PESO_VOL of 5 falls in a band with
            // CANT_MIN 0 and CANT_MAX 5, not in one starting at 5. The weight goes into the SQL as
            // a number, without quoting.
            sql = "  SELECT A.TARIFA_UNIDAD, A.CANT_MIN, A.CANT_MAX, A.TARIFA_BASE, A.CANT_BASE\n" +
                    "    FROM TARIFASDET A\n" +
                    "    WHERE (A.CD_TARIFARIO = " + sqlText(CD_TARIFARIO) + ") AND \n" +
                    "          (A.CD_MUNICIPIO = " + sqlText(CD_DESTINO) + ") AND \n" +
                    "          ((" + CANT.toString() + " > A.CANT_MIN) AND (" + CANT.toString() + " <= A.CANT_MAX));";

            tc = manager.executeRawSql(sql);

            if(!tc.moveToFirst()) {
                tc.close();
                return flete;
            }

        TARIFA_BASE = tc.getDouble(tc.getColumnIndex("TARIFA_BASE")); //PRECIO
        CANT_BASE = tc.getDouble(tc.getColumnIndex("CANT_BASE"));
        TARIFA_UNIDAD = tc.getDouble(tc.getColumnIndex("TARIFA_UNIDAD"));

        // With both base values set, freight is the base price plus the per-unit rate for weight
        // above the base quantity. For example, base 10000, base quantity 5, unit 1500 and weight
        // 8 give 10000 + 1500 × 3 = 14500. Otherwise it is the unit rate times the full weight,
        // 1500 × 8 = 12000.
        if (TARIFA_BASE > 0  && CANT_BASE > 0)
        {
            flete = TARIFA_BASE;
            if (CANT > CANT_BASE)
            {
                flete += (TARIFA_UNIDAD * (CANT - CANT_BASE));
            }
        }
        else
        {
            flete = (TARIFA_UNIDAD * CANT);
        }

        tc.close();

        return flete;
    }

    /**
     * DatabaseUtils.sqlEscapeString wraps the value in single quotes and doubles any embedded
     * quotes. String.valueOf turns a null value into the text "null" before quoting.
     */
    private static String sqlText(String value)
    {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
