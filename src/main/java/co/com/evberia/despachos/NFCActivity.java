/*
 * Collects the block list, data types and read or write mode from the launching intent, then
 * configures an NFC helper and sets up a PendingIntent for foreground dispatch of MIFARE Classic
 * tags. When a tag arrives through onNewIntent, the helper processes it and its Datos array
 * becomes the result. The activity then shows the values and finishes with the array under
 * "BLOCKS". onResume hands control back to the helper each time the screen returns to the
 * foreground.
 */
package co.com.evberia.despachos;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.MifareClassic;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import co.com.evberia.despachos.Cards.NFC;

public class NFCActivity extends AppCompatActivity {

    NFC nfc;
    TextView nfcView;
    String TAG=null;
    String READWRITE,BLOQUES,TIPOS,DATOS;
    String blockArray[];
    String TypeArray[];
    String DataArray[];
    PendingIntent pendingIntent;
    IntentFilter[] intentFilter;
    String[][] generalTechLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc);
        setTitle("Verifique su Tarjeta NFC");
        nfcView = (TextView) findViewById(R.id.infoNFC);
        //Recibir Datos
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            READWRITE = extras.getString("READWRITE");
            BLOQUES = extras.getString("BLOQUES");
            TIPOS = extras.getString("TIPOS");
            DATOS = null;
            // Only mode "W" carries a DATOS payload. In any other mode DATOS stays null and
            // DataArray is never filled.
            if(READWRITE.equals("W")){
                DATOS = extras.getString("DATOS");
            }
            nfcView.setText("Pase su tarjeta <<" + BLOQUES +">>");
        }
        // Each extra is a comma-separated list, so BLOQUES "4,5,6" becomes three block entries and
        // TIPOS is split the same way.
        blockArray = BLOQUES.split(",");
        TypeArray = TIPOS.split(",");
        Log.d("TARJETAX","Datos Iniciales"+ DATOS);
        if(READWRITE.equals("W")) {
            DataArray = DATOS.split(",");
        }
        nfc = new NFC();
        nfc.block = blockArray;
        nfc.DataType = TypeArray;
        nfc.ReadWrite = READWRITE;
        if(nfc.ReadWrite.equals("W")) {
            nfc.Datos = new String[16];
            nfc.Datos = DataArray;
        }
        nfc.context = this;
        nfc.setNfcactivity(this);
        // If the helper's initialisation fails, setup stops here, and the pending intent, filters
        // and tech lists are never given to the helper.
        if(!nfc.InitNFC()) return;
        //Filtros
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        try {
            ndef.addDataType("*/*");    /* Handles all MIME based dispatches.
                                       You should specify only the ones that you need. */
        }
        catch (IntentFilter.MalformedMimeTypeException e) {
            Log.d("TARJETA"," error ndef = " + e.getMessage());
        }
        // SINGLE_TOP makes the tag intent reach this same instance through onNewIntent instead of
        // starting a new copy of the activity.
        Intent intentNfc = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intentFilter = new IntentFilter[] {ndef, };
        generalTechLists = new String[][]{
                new String[]{
                        MifareClassic.class.getName()
                }
        };
        int intentFlagType = PendingIntent.FLAG_ONE_SHOT;
        // From Android 12 a PendingIntent must state its mutability. It is made mutable so the
        // system can add the tag extras when it fills the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            intentFlagType = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intentNfc, intentFlagType);
        nfc.pendingIntent = pendingIntent;
        nfc.intentFilter = intentFilter;
        nfc.generalTechLists = generalTechLists;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String str = "";
        int i = 0;

        // The outcome is judged only by nfc.Datos as it stands after resolveIntent. A null or
        // empty array cancels the result.
        nfc.resolveIntent(intent);
        if(nfc.Datos == null) {
            Log.e(TAG,"Resultado:nfc.Datos es nulo");
        }

        if(nfc.Datos != null && nfc.Datos.length > 0) {
            // Joins the values with newlines for display, so ["A1","B2"] shows as two lines.
            for (i=0; i < nfc.Datos.length; i++){
                Log.d(TAG,"Resultado:Dato:"+ i + " Hexa: "+nfc.Datos[i]);
                if(str==""){ str = nfc.Datos[i];}
                 else
                {str = str+"\n"+nfc.Datos[i];}

            }
            nfcView.setText(str);
            // The incoming NFC intent is reused as the result intent, with the block values
            // attached.
            intent.putExtra("BLOCKS",nfc.Datos);
            setResult(RESULT_OK, intent);
            finish();
        }else
        {
            intent.putExtra("BLOCKS",nfc.Datos);
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, including the first one right after onCreate.
        nfc.resolveOnResume();
    }
}
