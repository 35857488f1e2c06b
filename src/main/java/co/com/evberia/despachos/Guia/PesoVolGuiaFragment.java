/*
 * Edits the quantity, remission number, weight/volume, measure unit, packing unit and scanned
 * stickers of a guide record, then passes the record to the host activity. onCreateView reads the
 * form name and the BaseGuiaData from the arguments, fills the inputs and copies the record's
 * stickers into DataStickers, the list the RecyclerView adapter shows. Each scan result from
 * barcodeLauncher appends to that same list. The Next and Prev buttons both run EnviarDatos. It
 * validates the inputs, writes them back into FragBase and calls RemesaActivity with a flag for
 * the direction.
 */
package co.com.evberia.despachos.Guia;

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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.com.evberia.despachos.Adapters.BaseGuiaData;
import co.com.evberia.despachos.Adapters.ItemDecoration;
import co.com.evberia.despachos.Adapters.StickerAdapter;
import co.com.evberia.despachos.Adapters.StickerData;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.R;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

import java.util.ArrayList;

public class PesoVolGuiaFragment extends Fragment {

    public interface OnPesoVolGuiaInteractionListener {
        /**
         * Receives the updated record, true for forward or false for back, and the form name from
         * the arguments.
         */
        void OnPesoVolGuiaInteraction(BaseGuiaData b, boolean NEXT, String FORMULARIO);
    }

    String FORMULARIO;
    TextView nForm;

    BaseGuiaData FragBase = new BaseGuiaData();
    /**
     * Final, so mAdapter and FragBase.setSTICKERS keep pointing at the one list that scans append
     * to.
     */
    final ArrayList<StickerData> DataStickers = new ArrayList<>();
    private StickerAdapter mAdapter;
    private RecyclerView recyclerView;
    ArrayAdapter<String> ListUndMedidaAdapter, ListUndEmpaqueAdapter;
    Spinner edUndMed, edUndEmp;


    Button btnScanSticker, btnNext, btnPrev;

    EditText edCantArt, edRemi, edPV, edStikers;

    /**
     * Registered in a field initializer so the launcher exists before the fragment starts, as the
     * Activity Result API requires. Null contents means the scan was cancelled. Otherwise the
     * barcode is added only while the article count exceeds the sticker count, and only if it is
     * not already listed. Example: with a count of 2 and ["A"], scanning "A" is ignored and "B" is
     * added. A third scan is then dropped because 2 > 2 is false.
     */
    private final ActivityResultLauncher<ScanOptions> barcodeLauncher = registerForActivityResult(new ScanContract(),
            result -> {
                if(result.getContents() == null) {
                    Toast.makeText(getContext(), "Cancelado", Toast.LENGTH_LONG).show();
                } else {
                    String barcode = result.getContents();
                    Log.d("barcode", "Barcode read: " + barcode);
                    Boolean ok;
                    // An empty count field ignores the scan entirely, because there is no limit to
                    // compare against.
                    if (edCantArt.getText().toString().length() == 0) return;
                    int CantArts = Integer.parseInt(edCantArt.getText().toString());
                    if (CantArts > DataStickers.size()) {
                        ok=false;
                        for (int j = 0; j < DataStickers.size(); j++) {
                            if (DataStickers.get(j).getNO_STICKER().equals(barcode)) {
                                ok = true;
                            }
                        }
                        if (!ok) {
                            DataStickers.add(new StickerData("xxx", barcode));
                            // Setting the same adapter again makes the list rebind and show the
                            // new row.
                            recyclerView.setAdapter(mAdapter);
                        }
                    }
                }

            });

    /**
     * Accepts every barcode format on camera 0 with a beep and a saved image; the result arrives
     * in the barcodeLauncher callback.
     */
    void ScanBarcode() {
        ScanOptions options = new ScanOptions();
        options.setDesiredBarcodeFormats(ScanOptions.ALL_CODE_TYPES);
        options.setPrompt("Scanear Sticker");
        options.setCameraId(0);
        options.setBeepEnabled(true);
        options.setBarcodeImageEnabled(true);
        barcodeLauncher.launch(options);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_peso_vol_guia,container,false);
        // Keeps the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        nForm =(TextView) view.findViewById(R.id.rmv_formulario);
        edCantArt = (EditText) view.findViewById(R.id.rm_arts);
        edRemi =(EditText) view.findViewById(R.id.rm_remision);
        edPV =(EditText) view.findViewById(R.id.rm_peso_vol);
        edUndMed = (Spinner) view.findViewById(R.id.rm_und_peso_vol);
        edUndEmp = (Spinner) view.findViewById(R.id.rm_und_empaque);
        btnScanSticker=(Button) view.findViewById(R.id.btnScanStiker);
        btnNext = (Button) view.findViewById(R.id.btnNext);
        btnPrev = (Button) view.findViewById(R.id.btnPrev);

        // Entries are expected as "code-description" text. EnviarDatos parses the part before the
        // first "-", and ConvertUndEmpaque/ConvertUndMedida must produce exactly these strings for
        // getPosition to match.
        ListUndEmpaqueAdapter =
                new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.list_und_empaque));
        ListUndEmpaqueAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_item);
        edUndEmp.setAdapter(ListUndEmpaqueAdapter);
        ListUndMedidaAdapter =
                new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.list_und_medida));
        ListUndMedidaAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_item);
        edUndMed.setAdapter(ListUndMedidaAdapter);

        // The arguments must hold "NOMBRE_FORMULARIO" and a serializable BaseGuiaData under
        // "DATA". The edits below are made on that object.
        FORMULARIO= (getArguments().getString("NOMBRE_FORMULARIO").toString());
        nForm.setText(FORMULARIO);

        FragBase = (BaseGuiaData) getArguments().getSerializable("DATA");


        int pos;
        // A null article count marks a new record, which gets defaults 1, "0" and "0". A stored
        // record is shown again. Its unit codes are turned into spinner labels, and an unknown
        // code gives null, so getPosition returns -1 and the spinner keeps its first item.
        if (FragBase.getCANT_ARTICULOS() != null) {
            edCantArt.setText(FragBase.getCANT_ARTICULOS().toString());
            edRemi.setText(FragBase.getNO_REMISION());
            edPV.setText(FragBase.getPESO_VOL().toString());
            pos = ListUndMedidaAdapter.getPosition(ConvertUndMedida(FragBase.getUND_MEDIDA().toString()));
            if (pos >=0)  edUndMed.setSelection(pos);
            pos = ListUndEmpaqueAdapter.getPosition(ConvertUndEmpaque(FragBase.getUND_EMPAQUE().toString()));
           if (pos >=0)  edUndEmp.setSelection(pos);
        }
        else {
            edCantArt.setText("1");
            edRemi.setText("0");
            edPV.setText("0");
        }

        // getSTICKERS must be non-null; its items are copied so the adapter list starts with the
        // stored stickers.
        for (int j = 0; j < FragBase.getSTICKERS().size(); j++) {
            DataStickers.add(FragBase.getSTICKERS().get(j));

        }
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_viewXX);
        mAdapter = new StickerAdapter(view.getContext(), DataStickers);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ItemDecoration(view.getContext(), 1,36));
        recyclerView.setAdapter(mAdapter);

        edPV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The focus check limits the reset to changes the user types, so programmatic text
                // does not clear the freight value.
                if (edPV.hasFocus()) {
                    FragBase.setFLETE(0.0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        btnScanSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PesoVolGuiaFragment.this.ScanBarcode();
            }
        });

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
     * Returns silently if the count, remission or weight field is empty. Unit codes are the digits
     * before "-" in the spinner text, so "2-GALONES" gives 2. The weight must then fall inside the
     * range for the guide type, or a toast is shown and nothing is saved. Only after that are the
     * values written into FragBase and the record handed to the activity.
     */
    private void EnviarDatos(Boolean NEXT) {
        Double PESO_VOLUMEN=0.0, Min,Max;
        Integer CANT_ARTICULOS=0, UND_MEDIDA, UND_EMPAQUE;
        String NO_REMISION, TIPO_GUIA;

        if (edCantArt.getText().toString().length() > 0 ){
            CANT_ARTICULOS = Integer.parseInt(edCantArt.getText().toString());
        }
        else return;

        NO_REMISION = edRemi.getText().toString();
        if (NO_REMISION.length() == 0) return;

        if (edPV.getText().toString().length() > 0 ){
            PESO_VOLUMEN = Double.parseDouble(edPV.getText().toString());
        }
        else return;

        String[] DESC_UND_MEDIDA = edUndMed.getSelectedItem().toString().split("-");
        UND_MEDIDA = Integer.parseInt(DESC_UND_MEDIDA[0]);


        String[] DESC_UND_EMPAQUE = edUndEmp.getSelectedItem().toString().split("-");
        UND_EMPAQUE = Integer.parseInt(DESC_UND_EMPAQUE[0]);

        TIPO_GUIA = FragBase.getTIPO_GUIA();
        Min=0.0; Max=0.0;

        // TIPO_GUIA must be non-null. EXPRESS guides allow 0.01 to 5.00 and every other type
        // allows 5.01 to 3000.00. A weight of 5.005 fails both ranges, and 0 fails both as well,
        // so the default "0" must be changed before sending.
        if (TIPO_GUIA.equals(Global.EXPRESS)){
            Min=0.01;
            Max=5.00;
        }else{
            Min=5.01;
            Max=3000.00;
        }

        if (!((PESO_VOLUMEN >= Min) && (PESO_VOLUMEN <= Max))){
            Toast.makeText(getContext(),"Para el tipo de Guia "
                    +TIPO_GUIA+" el peso debe estar entre "
                    +Min.toString()+" a "
                    +Max.toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        FragBase.setCANT_ARTICULOS(CANT_ARTICULOS);
        FragBase.setNO_REMISION(NO_REMISION);
        FragBase.setPESO_VOL(PESO_VOLUMEN);
        FragBase.setUND_MEDIDA(UND_MEDIDA);
        FragBase.setUND_EMPAQUE(UND_EMPAQUE);
        // Stores the live list reference, not a copy, so later scans still change the record.
        FragBase.setSTICKERS(DataStickers);

        // The host activity must be a RemesaActivity or this cast throws ClassCastException.
        RemesaActivity remesa = (RemesaActivity) getActivity();
        remesa.OnPesoVolGuiaInteraction(FragBase, NEXT, FORMULARIO);

    }

    /**
     * Maps a stored measure code to its spinner label, for example "1" to "1-KILOGRAMOS". Any
     * other code returns null.
     */
    private String ConvertUndMedida(String UND_MEDIDA) {
        String UND = null;
        switch (UND_MEDIDA) {
            case "1":UND = "1-KILOGRAMOS";
                break;
            case "2":UND = "2-GALONES";
                break;
        }
        return UND;
    }

    /**
     * Maps a stored packing code to its spinner label, for example "4" to "4-Bulto". Codes not
     * listed return null and leave the spinner selection unchanged.
     */
    private String ConvertUndEmpaque(String UND_EMPAQUE) {
        String UND = null;
        switch (UND_EMPAQUE){
            case "0":UND = "0-Paquetes";
                break;
            case "4":UND = "4-Bulto";
                break;
            case "6":UND = "6-Granel";
                break;
            case "7":UND = "7-1C 20 pies";
                break;
            case "8":UND = "8-2C 20 pies";
                break;
            case "9":UND = "9-1C 40 pies";
                break;
            case "15":UND = "15-Granel Solido";
                break;
            case "17":UND = "17-Varios";
                break;
            case "18":UND = "18-No Aplica";
                break;
            case "19":UND = "19-Carga Estibada";
                break;
        }
        return UND;
    }


}
