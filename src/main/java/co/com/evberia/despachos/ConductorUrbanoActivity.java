/*
 * Picks the driver for a dispatch. The typed or searched identity is checked against CONDUCTORES,
 * and only a driver whose plates are set is returned to the caller as RESULT_OK with ID_CONDUCTOR
 * and PLACAS_CONDUCTOR. The search button opens BuscarTercerosActivity with TIPO "C" and copies
 * the identity it returns into the text field, where it still has to pass the same check.
 */
package co.com.evberia.despachos;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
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

public class ConductorUrbanoActivity extends AppCompatActivity {

    Button	        btConductor, btSearchId;
    EditText	    edConductor;
    private DataBaseManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conductor_urbano);
        btConductor = (Button) findViewById(R.id.btConductorUrb);
        edConductor  = (EditText)findViewById(R.id.edConductorUrb);

        btSearchId = (Button)findViewById( R.id.btnSearchId);
        setTitle("Registrar Conductor");

        manager  = new DataBaseManager(this);

        // The search only fills the field; the user must still press the register button to
        // validate.
        btSearchId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConductorUrbanoActivity.this, BuscarTercerosActivity.class);
                intent.putExtra( "TIPO" , "C" );
                launchConducts.launch(intent);
            }
        });

        btConductor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // verificar si existe el conductor con esa identidad
                String ID = edConductor.getText().toString();
                Toast toast;
                // la identidad se inserta en la consulta, solo se aceptan digitos
                if(ID.length()<4 || !ID.matches("\\d+")) {
                    toast = Toast.makeText(ConductorUrbanoActivity.this, "Identidad Incorrecta ", Toast.LENGTH_SHORT);
                    toast.show();
                }else {
                    String sql = "SELECT PLACAS_CONDUCTOR FROM CONDUCTORES WHERE (ID_CONDUCTOR = " + ID + ");";
                    Cursor tcCOND = ConductorUrbanoActivity.this.manager.executeRawSql(sql);
                    // When no row matches, the field is cleared and the cursor is closed before
                    // returning, so it is not left open.
                    if (tcCOND.moveToFirst() == false) {
                        edConductor.setText("");
                        toast = Toast.makeText(ConductorUrbanoActivity.this, "Identidad del Conductor no Existe " + ID, Toast.LENGTH_SHORT);
                        toast.show();
                        tcCOND.close();
                        return;
                    }
                    // Only the first matching row is read; any further rows with the same ID are
                    // ignored.
                    String PLACAS = tcCOND.getString(tcCOND.getColumnIndex("PLACAS_CONDUCTOR"));
                    tcCOND.close();
                    // A null value and the literal "NA" both mean the driver has no plates, and
                    // such a driver is refused.
                    if ((PLACAS != null) && (!PLACAS.equals("NA"))){
                        Intent intent = new Intent();
                        intent.putExtra("ID_CONDUCTOR", ID);
                        intent.putExtra("PLACAS_CONDUCTOR", PLACAS);
                        ConductorUrbanoActivity.this.setResult(Activity.RESULT_OK, intent);
                        ConductorUrbanoActivity.this.finish();
                    } else {
                        edConductor.setText("");
                        toast = Toast.makeText(ConductorUrbanoActivity.this, "Conductor no tiene placas asignadas " + ID, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            }
        });
    }

    /**
     * The launcher is registered as a field initializer, which places the registration before the
     * activity starts, as the result API requires.
     */
    ActivityResultLauncher<Intent> launchConducts = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // There are no request codes
                        Intent data = result.getData();
                        if (data != null) {
                            // IDENTIDAD arrives as a double and defaults to 0 when it is missing;
                            // it is formatted with a digits-only pattern before it is shown.
                            Double ID = data.getDoubleExtra("IDENTIDAD",0);
                            edConductor.setText( Global.FormatNumber("############", ID));
                        }
                    }
                }
            }
    );
}
