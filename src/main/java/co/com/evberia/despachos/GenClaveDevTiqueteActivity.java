/*
 * Produces a return code for a ticket from its prefix and number. The two fields can be typed in
 * or filled by picking a ticket in BuscarPasajerosActivity. That screen is opened through the
 * searchTiquetes launcher with today's date and wildcard filters. The generate button checks that
 * both fields are non-empty, passes "prefix-number" to Global.getClave and shows the result in a
 * long toast.
 */
package co.com.evberia.despachos;

import android.content.Intent;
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

import java.util.Calendar;

public class GenClaveDevTiqueteActivity extends AppCompatActivity {
    EditText edPrefijo;
    EditText edNoTiquete;
    Button btGenCod;
    Button btSearchTiquete;

    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires. The callback acts only on RESULT_OK with data; cancelled or other codes
     * leave the fields unchanged.
     */
    ActivityResultLauncher<Intent> searchTiquetes = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    String PREFIJO = "";
                    Double NO_TIQUETE = 0.0;
                    switch (result.getResultCode()) {
                        case RESULT_OK:
                            Intent intent = result.getData();
                            if (intent != null) {
                                String RODAMIENTO_NO = intent.getStringExtra("RODAMIENTO_NO");
                                PREFIJO = intent.getStringExtra("PREFIJO");
                                // NO_TIQUETE arrives as a string; it is parsed to a Double and
                                // formatted back with Global.FormatNumber before display.
                                NO_TIQUETE = Double.parseDouble(intent.getStringExtra("NO_TIQUETE"));
                                String CD_SUCURSAL_VTA = intent.getStringExtra("CD_SUCURSAL_VTA");
                                String TIPO = intent.getStringExtra("TIPO");


                                edPrefijo.setText(PREFIJO);
                                edNoTiquete.setText(Global.FormatNumber("############", NO_TIQUETE));
                            }
                            break;
                        case RESULT_CANCELED:
                            break;
                        default:
                            break;
                    }
                }
            });

        /**
         * Binds the two fields and both buttons; btGenCod is the view with id btCrearRod.
         */
        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gen_clave_dev_tiquete);
        setTitle("Codigo devolución Tiquete");
        edPrefijo = (EditText) findViewById(R.id.edPrefijo);
        edNoTiquete = (EditText) findViewById(R.id.edNoTiquete);
        btGenCod = (Button) findViewById(R.id.btCrearRod);
        btSearchTiquete = (Button) findViewById(R.id.btnSearchTiquete);

        btSearchTiquete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Today's date as yyyy-MM-dd is the only concrete filter; the other three extras
                // are passed as "%".
                String hoy = Global.SimpleDateFormatString(Calendar.getInstance().getTime(),"yyyy-MM-dd");

                Intent i = new Intent(GenClaveDevTiqueteActivity.this, BuscarPasajerosActivity.class);
                i.putExtra("RODAMIENTO_NO", "%");
                i.putExtra("FECHA",hoy); // solo de un dia
                i.putExtra("CD_SUCURSAL","%");
                i.putExtra("ENVIADO","%");// todos

                searchTiquetes.launch(i);
            }
        });

        btGenCod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String Msg = "";
                String PREFIJO = edPrefijo.getText().toString();
                String NUMERO = edNoTiquete.getText().toString();

                // Messages accumulate one line per problem, so a blank prefix and a blank number
                // are reported together in a single toast.
                if (PREFIJO == null) {
                    Msg += "El prefijo no puede estar nulo" + "\n";
                } else {
                    if (PREFIJO.length() <= 0) {
                        Msg += "El prefijo no puede estar vacio" + "\n";
                    }
                }

                if (NUMERO == null) {
                    Msg += "El numero no puede estar nulo" + "\n";
                } else {
                    if (NUMERO.length() <= 0) {
                        Msg += "El numero no puede estar vacio" + "\n";
                    }
                }


                if (Msg.length() > 0) {
                    Toast toast = Toast.makeText(getApplicationContext(), Msg, Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                }

                String Clave = "";
                // The key input joins both fields with a dash; for example, prefix AB and number
                // 125 give "AB-125".
                Clave = Global.getClave(PREFIJO + "-" + NUMERO);

                Toast toast = Toast.makeText(getApplicationContext(), "El dodigo para la devolución del tiquete es:" + Clave, Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }
}
