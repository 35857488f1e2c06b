/*
 * Writes a driver's identity to an NFC card. It looks the driver up by numeric id in the
 * CONDUCTORES table, splits the stored name into surname and given-name parts, and sends them to
 * NFCActivity in write mode. If the device has no NFC adapter or it is turned off, a message is
 * shown and the activity finishes before either button gets a listener. The search button opens a
 * driver search through launchCond, and its result fills the id field. The create button reads
 * that same field, so the Edid text is the link between the two steps.
 */
package co.com.evberia.despachos;

import android.content.Intent;
import android.database.Cursor;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

public class CrearNFCActivity extends AppCompatActivity {
    Button btCrear, btnSearchCond;
    EditText Edid;
    /**
     * Cursor field that each create click reassigns, and it is closed once the name has been read
     * or the driver is not found.
     */
    Cursor tcCOND;
    private DataBaseManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crear_nfc);
        setTitle("Crear Tarjeta NFC");
        manager = new DataBaseManager(this);
        btCrear = (Button) findViewById(R.id.btCrearTarjeta);
        Edid = (EditText) findViewById(R.id.edIdTarjeta);
        btnSearchCond = (Button) findViewById(R.id.btnSearchCondNfc);
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if ((nfcAdapter != null) && nfcAdapter.isEnabled()) {
            btnSearchCond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CrearNFCActivity.this, BuscarTercerosActivity.class);
                    intent.putExtra("TIPO", "C");
                    launchCond.launch(intent);
                }
            });
            btCrear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click does nothing unless Global.NFC_OK is true.
                    if (Global.NFC_OK) {
                        String ID = Edid.getText().toString();
                        // Only numeric ids may go into the query
                        if (!ID.matches("\\d+")) {
                            Toast.makeText(CrearNFCActivity.this, "Conductor " + ID + " No existe", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The id is placed straight into the SQL as a numeric literal, which the
                        // digit check above makes possible.
                        String MiSql = "SELECT ID_CONDUCTOR, NOMBRE_CONDUCTOR FROM CONDUCTORES WHERE (ID_CONDUCTOR = " + ID + ");";
                        tcCOND = manager.executeRawSql(MiSql);
                        // moveToFirst returns false when no driver row matches, and the cursor is
                        // closed before returning.
                        if (!tcCOND.moveToFirst()) {
                            Toast.makeText(CrearNFCActivity.this, "Conductor " + ID + " No existe", Toast.LENGTH_SHORT).show();
                            tcCOND.close();
                            return;
                        }
                        String NOMBRE_CONDUCTOR = tcCOND.getString(tcCOND.getColumnIndex("NOMBRE_CONDUCTOR"));
                        tcCOND.close();
                        // Name is stored surnames first, then given names
                        String[] NOMBRE = NOMBRE_CONDUCTOR.replaceAll("  ", " ").split(" ");
                        // Each part starts as a single space, so a short name still yields five
                        // comma-separated values: parts "P Q" give P, blank, Q, blank, and "P Q R"
                        // give P, Q, R, blank. Parts beyond the fourth are dropped.
                        String PRIMER_APELLIDO = " ";
                        String SEGUNDO_APELLIDO = " ";
                        String PRIMER_NOMBRE = " ";
                        String SEGUNDO_NOMBRE = " ";
                        for (int i = 0; i < NOMBRE.length; i++) {
                            if (i == 0) {
                                PRIMER_APELLIDO = NOMBRE[i];
                            }
                            if (i == 1) {
                                // With exactly two parts the second is read as a given name, and
                                // with three or more it is the second surname.
                                if (NOMBRE.length == 2) {
                                    PRIMER_NOMBRE = NOMBRE[i];
                                } else {
                                    SEGUNDO_APELLIDO = NOMBRE[i];
                                }
                            }
                            if (i == 2) {
                                PRIMER_NOMBRE = NOMBRE[i];
                            }
                            if (i == 3) {
                                SEGUNDO_NOMBRE = NOMBRE[i];
                            }
                        }
                        tcCOND.close();
                        // DATOS holds five values, the same count as the entries in BLOQUES and
                        // TIPOS, and they are matched by position: the id goes with block 60 and
                        // the four name parts with blocks 21, 22, 25 and 26.
                        String DATOS = ID + "," + PRIMER_APELLIDO + "," + SEGUNDO_APELLIDO + "," + PRIMER_NOMBRE + "," + SEGUNDO_NOMBRE;
                        Intent intent = new Intent(CrearNFCActivity.this, NFCActivity.class);
                        intent.putExtra("READWRITE", "W");
                        intent.putExtra("BLOQUES", "60,21,22,25,26");
                        intent.putExtra("TIPOS", "N,S,S,S,S");
                        intent.putExtra("DATOS", DATOS);
                        startActivityForResult(intent, Global.RequestCodeLeerNFC);
                    }
                }
            });

        } else {
            Toast.makeText(this, "NFC no Disponible", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * Registered as a field initializer, so the launcher exists before the activity starts, which
     * the Activity Result API requires.
     */
    ActivityResultLauncher<Intent> launchCond = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult ActivityResult) {
            if (ActivityResult.getResultCode() == RESULT_OK) {
                Intent data = ActivityResult.getData();
                if (data != null) {
                    // IDENTIDAD is read as a double, defaulting to 0, and formatted through
                    // Global.FormatNumber with an all-# pattern before it becomes the id the
                    // create button checks.
                    Double ID_CONDUCTOR = data.getDoubleExtra("IDENTIDAD", 0);
                    Edid.setText(Global.FormatNumber("###########",ID_CONDUCTOR));
                }
            }
        }
    });


}
