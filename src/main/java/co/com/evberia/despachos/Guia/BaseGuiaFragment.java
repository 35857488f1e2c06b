/*
 * Collects the base data of a shipping guide: class, payment form, cargo type, transport type,
 * cargo nature, date, product and a detail text. onCreateView reads the form name and a
 * BaseGuiaData object from the fragment arguments. If that object already has a class, the view is
 * restored from it; if not, today's date and a default product are filled in. A product can be
 * picked in BuscarProductosActivity, and its result fills the product fields. The next button
 * validates the input, confirms the product exists in the local PRODUCTOS table, writes the values
 * into the same BaseGuiaData object and hands it to the hosting RemesaActivity.
 */
package co.com.evberia.despachos.Guia;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import co.com.evberia.despachos.Adapters.BaseGuiaData;
import co.com.evberia.despachos.BuscarProductosActivity;
import co.com.evberia.despachos.DataBaseManager;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.R;

import java.util.Calendar;

public class BaseGuiaFragment extends Fragment{
    /**
     * Replaced by the "DATA" argument in onCreateView. That object is filled in EnviarDatos and
     * passed on, so it carries both the restored state and the submitted state.
     */
    BaseGuiaData FragBase = new BaseGuiaData();

    /**
     * Used only for the product existence query in EnviarDatos.
     */
    private DataBaseManager manager;


    /**
     * Read from the "NOMBRE_FORMULARIO" argument, shown in nForm and sent back with every
     * submission.
     */
    String FORMULARIO;
    TextView nForm;
    Spinner edTpGuia, edTpCarga, edFPago, edTipTrans, edNatCarga;
    EditText edProd, edDescProd, edFecha, edDetalle;
    Button btnProd, btnNext;
    RadioButton btFactRemitente, btFactDestinatario;
    DatePickerDialog datePickerDialog;

    ArrayAdapter<String> ListClaseGuiaAdapter,ListFormaPagoAdapter,ListTipoCargaAdapter,ListTipTransAdapter,ListNatCargaAdapter;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_base_guia, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        edTpGuia = (Spinner)vista.findViewById(R.id.rm_clase);
        edFPago = (Spinner)vista.findViewById(R.id.rm_forma_pago);
        edTpCarga = (Spinner)vista.findViewById(R.id.rm_tipo_carga);
        edTipTrans = (Spinner)vista.findViewById(R.id.rm_tipo_transporte);
        edNatCarga = (Spinner)vista.findViewById(R.id.rm_nat_carga);
        edFecha = (EditText) vista.findViewById(R.id.rm_fecha);
        edProd = (EditText) vista.findViewById(R.id.rm_cd_producto);
        edDescProd = (EditText) vista.findViewById(R.id.rm_desc_producto);
        edDetalle = (EditText) vista.findViewById(R.id.rm_detalle);

        nForm = (TextView) vista.findViewById(R.id.rmv_formulario);
        btnProd = (Button) vista.findViewById(R.id.btn_search_producto);
        btnNext = (Button) vista.findViewById(R.id.btnNext);
        btFactRemitente = (RadioButton)vista.findViewById(R.id.rd_fact_remitente);
        btFactDestinatario = (RadioButton)vista.findViewById(R.id.rd_fact_destinatario);

        manager = new DataBaseManager(getActivity());


        // Spinner values are later compared as plain strings, for example with "CONTRA_ENTREGA"
        // and Global.EXPRESS, so the string-array entries must match those texts exactly.
        ListClaseGuiaAdapter =  new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.list_clases_remesa));
        ListClaseGuiaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        edTpGuia.setAdapter(ListClaseGuiaAdapter);

        ListFormaPagoAdapter =  new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.list_formas_pago));
        ListFormaPagoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        edFPago.setAdapter(ListFormaPagoAdapter);

        ListTipoCargaAdapter =  new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.list_tipos_carga));
        ListTipoCargaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        edTpCarga.setAdapter(ListTipoCargaAdapter);

        ListTipTransAdapter =  new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.list_tipos_transporte));
        ListTipTransAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        edTipTrans.setAdapter(ListTipTransAdapter);

        ListNatCargaAdapter =  new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.list_nat_carga));
        ListNatCargaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        edNatCarga.setAdapter(ListNatCargaAdapter);

        // Billing defaults to the sender and both radios are locked; only the CONTRA_ENTREGA
        // payment form unlocks them.
        btFactRemitente.setChecked(true);
        btFactRemitente.setEnabled(false);
        btFactDestinatario.setEnabled(false);



        // EVENTOS DE LOS BOTONES DE ACCION
        btnProd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent search_producto= new Intent(getContext(),BuscarProductosActivity.class);
                // The chosen product comes back through onActivityResult under the same request
                // code.
                startActivityForResult(search_producto, Global.RequestProducto);

            }
        });

        // This listener also fires when the spinner first lays out and after a restoring
        // setSelection. The billing radios are therefore derived only from the payment form, and a
        // saved FACTURAR_A value is never read back into them.
        edFPago.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(edFPago.getSelectedItem().toString().equals("CONTRA_ENTREGA")){
                    btFactDestinatario.setChecked(true);
                    btFactRemitente.setEnabled(true);
                    btFactDestinatario.setEnabled(true);
                }else{
                    btFactRemitente.setChecked(true);
                    btFactRemitente.setEnabled(false);
                    btFactDestinatario.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The arguments must be present and contain this key, or the chained call throws
        // NullPointerException.
        FORMULARIO=getArguments().getString("NOMBRE_FORMULARIO").toString();
        nForm.setText(FORMULARIO);

        FragBase = (BaseGuiaData) getArguments().getSerializable("DATA");

        // A non-null class is taken as the sign that the data was saved before. Each lookup skips
        // the selection when the stored value is not in the adapter, because getPosition then
        // returns -1.
        if(FragBase.getCLASE_REMESA()!=null) {

            int pos;
            pos = ListClaseGuiaAdapter.getPosition(FragBase.getCLASE_REMESA());
            if (pos >= 0) {
                edTpGuia.setSelection(pos);
            }

            pos = ListFormaPagoAdapter.getPosition(FragBase.getFORMA_PAGO());
            if (pos >= 0) {
                edFPago.setSelection(pos);
            }

            pos = ListTipoCargaAdapter.getPosition(FragBase.getTIPO_GUIA());
            if (pos >= 0) {
                edTpCarga.setSelection(pos);
            }

            pos = ListTipTransAdapter.getPosition(FragBase.getTIPO_TRANSPORTE());


            if (pos >= 0) {
                edTipTrans.setSelection(pos);
            }


            edFecha.setText(FragBase.getFECHA());
            edProd.setText(FragBase.getCD_PRODUCTO());
            edDescProd.setText(FragBase.getDESC_PRODUCTO());
            edDetalle.setText(FragBase.getDETALLE());

            // Only the numeric code is stored, for example "2", so it is mapped back to its label
            // "2-Peligrosa" to find the position. The switch in ConvertNatCarga throws
            // NullPointerException if the stored value is null.
            pos = ListNatCargaAdapter.getPosition(ConvertNatCarga(FragBase.getNATURALEZA_CARGA()));
            if (pos >= 0) {
                edNatCarga.setSelection(pos);
            }

        }else{
            // New guides start with today's date in yyyy-MM-dd form and the fixed product code and
            // description below.
            String formattedDate = Global.SimpleDateFormatString(Calendar.getInstance().getTime(),"yyyy-MM-dd");
            edFecha.setText(formattedDate);
            edProd.setText("009980");
            edDescProd.setText("VARIOS");
        }

        // Without a key listener the field cannot be typed into, so the date can only change
        // through the picker below.
        edFecha.setKeyListener(null);
        edFecha.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // Get Current Date

                final Calendar c = Calendar.getInstance();

                int mYear = c.get(Calendar.YEAR);

                int mMonth = c.get(Calendar.MONTH);

                int mDay = c.get(Calendar.DAY_OF_MONTH);

                // The picker always opens on the current date, not on the date already shown in
                // the field.
                datePickerDialog = new DatePickerDialog(getActivity(),

                        new DatePickerDialog.OnDateSetListener() {

                            @Override

                            public void onDateSet(DatePicker view, int year,

                                                  int monthOfYear, int dayOfMonth) {
                                String yearString = ""+year;
                                // DatePicker months are zero-based, so one is added and single
                                // digits are zero-padded. For example, month index 2 and day 5
                                // produce "03" and "05", giving a text ending in "-03-05".
                                monthOfYear=monthOfYear+1;
                                String monthString= ""+monthOfYear;
                                String dayString = ""+dayOfMonth;

                                if(monthOfYear<10) {
                                    monthString = "0" + monthOfYear;
                                }
                                if(dayOfMonth<10) {
                                    dayString = "0"+dayOfMonth;

                                }
                                edFecha.setText(yearString + "-" + monthString+ "-" + dayString);

                            }

                        }, mYear, mMonth, mDay);
                datePickerDialog.show();


            }

        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnviarDatos(true);
            }
        });

        return vista;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Global.RequestProducto) {
                // Missing extras give null strings, which setText shows as empty fields.
                if(data!=null) {
                    String CD_PRODUCTO = data.getStringExtra("CD_PRODUCTO");
                    String DESC_PRODUCTO = data.getStringExtra("DESC_PRODUCTO");
                    edProd.setText(CD_PRODUCTO);
                    edDescProd.setText(DESC_PRODUCTO);
                }
            }
        }
    }

    /**
     * NEXT is forwarded unchanged to the activity callback; the only caller here passes true.
     */
    private void EnviarDatos(Boolean NEXT){

        String CLASE_REMESA = edTpGuia.getSelectedItem().toString();
        String FECHA = edFecha.getText().toString();
        String FORMA_PAGO = edFPago.getSelectedItem().toString();
        String TIPO_GUIA = edTpCarga.getSelectedItem().toString();
        String TIPO_TRANSPORTE = edTipTrans.getSelectedItem().toString();
        // Keeps the text before the first hyphen, so "3-Extradimensionada" is stored as "3",
        // matching what ConvertNatCarga expects when restoring.
        String NATURALEZA_CARGA = edNatCarga.getSelectedItem().toString().split("-")[0];
        String CD_PRODUCTO = edProd.getText().toString();
        String DESC_PRODUCTO = edDescProd.getText().toString();
        String DETALLE = edDetalle.getText().toString();

        String FACTURAR_A ="";

        // With the sender radio checked the value is "R"; any other state gives "D".
        if(btFactRemitente.isChecked()){
            FACTURAR_A = "R";
        }else{
            FACTURAR_A ="D";
        }

        // Because && binds tighter than ||, this passes when both class and cargo type are EXPRESS
        // or neither is. For example, class EXPRESS with a different cargo type goes to the else
        // branch and only shows the toast.
        if(!CLASE_REMESA.equals(Global.EXPRESS) && !TIPO_GUIA.equals(Global.EXPRESS) || CLASE_REMESA.equals(Global.EXPRESS) && TIPO_GUIA.equals(Global.EXPRESS)  ) {

            String msg = "";

            // An empty detail yields only that message. The length and character checks run only
            // on non-empty text, and when both fail their messages are appended with no separator.
            if(DETALLE.equals("")){
                msg = "Dice Contener no debe estar vacio\n";
            }else {
                String msgTmp;
                if (DETALLE.length() > 200) {
                    msgTmp = "Las observaciones deben ser menor a 200 caracteres";
                    if (msg.length() > 0) {
                        msg += msgTmp;
                    } else {
                        msg = msgTmp;
                    }
                }

                if (!Global.isLegalChars(DETALLE)) {
                    msgTmp ="Las observaciones no deben contener caracteres especiales";
                    if (msg.length() > 0) {
                        msg += msgTmp;
                    } else {
                        msg = msgTmp;
                    }
                }
            }

            // Any validation message stops the submission before the database is queried and
            // before FragBase is touched.
            if (!msg.equals("")) {
                Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
                toast.show();
                return;
            }


            // Escape quotes so the typed product code can't break out of the SQL literal
            Cursor tc = manager.executeRawSql("SELECT A.* FROM PRODUCTOS A WHERE (A.CD_PRODUCTO = '"+CD_PRODUCTO.replace("'", "''")+"');");
            // The cursor is closed on both the not-found path and the found path.
            if(!tc.moveToFirst()){
                tc.close();
                Toast toast = Toast.makeText(getActivity(), "Producto no existe", Toast.LENGTH_SHORT);
                toast.show();
                return;
            }
            tc.close();


            // These setters run only after every check has passed, so a rejected submission leaves
            // the data object as it was.
            FragBase.setCLASE_REMESA(CLASE_REMESA);
            FragBase.setFECHA(FECHA);
            FragBase.setFORMA_PAGO(FORMA_PAGO);
            FragBase.setFACTURAR_A(FACTURAR_A);
            FragBase.setTIPO_GUIA(TIPO_GUIA);
            FragBase.setTIPO_TRANSPORTE(TIPO_TRANSPORTE);
            FragBase.setNATURALEZA_CARGA(NATURALEZA_CARGA);
            FragBase.setCD_PRODUCTO(CD_PRODUCTO);
            FragBase.setDESC_PRODUCTO(DESC_PRODUCTO);
            FragBase.setDETALLE(DETALLE);


            // The cast requires the host to be RemesaActivity; any other host throws
            // ClassCastException here.
            RemesaActivity remesa = (RemesaActivity)getActivity();
            remesa.OnBaseGuiaInteraction(FragBase, NEXT, FORMULARIO);

        }else{
            Toast toast = Toast.makeText(getActivity(), "Si la guia es tipo EXPRESS la clase y el tipo deben ser iguales", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Maps stored codes "1" through "7" to the labels used in the nature-of-cargo spinner. Any
     * other code returns null, and the caller then leaves the selection unchanged. The labels must
     * match the list_nat_carga entries.
     */
    private String ConvertNatCarga(String NAT_CARGA){
        String NC = null;
        switch (NAT_CARGA){
            case "1":
                NC="1-Normal";
                break;

            case "2":
                NC="2-Peligrosa";
                break;

            case "3":
                NC="3-Extradimensionada";
                break;

            case "4":
                NC="4-Pesada";
                break;

            case "5":
                NC="5-Desechos Peligrosos";
                break;

            case "6":
                NC="6-Semovientes";
                break;

            case "7":
                NC="7-Refrigerada";
                break;
        }

        return NC;
    }


    /**
     * Declares the callback signature that RemesaActivity's OnBaseGuiaInteraction matches. This
     * fragment calls that method on the cast activity, not through this interface.
     */
    public interface OnBaseGuiaInteractionListener {
        void OnBaseGuiaInteraction(BaseGuiaData StoreGuia, boolean NEXT, String FORMULARIO);
    }
}
