/*
 * Edits one database connection record and sends it to the web service. The fields are prefilled
 * from the parcelable "RECORD" extra. On a button click, when connectivity is on or dual, the
 * entered values go into one comma-joined frame for Soap.CallWebService. If a reply comes back, a
 * new DsnData built from the entered values is returned under the same "RECORD" key and the screen
 * finishes.
 */
package co.com.evberia.despachos;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import co.com.evberia.despachos.Adapters.DsnData;

public class BaseNetworkActivity extends AppCompatActivity {
    EditText edBase;
    EditText edTipoBase;
    EditText edAlias;
    EditText edUser;
    EditText edPassword;
    EditText edIP;
    EditText edPuerto;
    EditText edSecuencia;
    Button btCambiarConex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_network);
        setTitle("Cambiar Conexion");
        edBase =  (EditText) findViewById(R.id.base_net) ;
        edTipoBase =  (EditText) findViewById(R.id.tipo_base_net) ;
        edAlias =  (EditText) findViewById(R.id.alias_net) ;
        edUser =  (EditText) findViewById(R.id.user_net) ;
        edPassword =  (EditText) findViewById(R.id.password_net);
        edIP =  (EditText) findViewById(R.id.ip_net);
        edPuerto =  (EditText) findViewById(R.id.puerto_net);
        edSecuencia =  (EditText) findViewById(R.id.secuencia_net);
        btCambiarConex = (Button) findViewById(R.id.btCambiar_net);

        Intent i = getIntent();
        Bundle extras = i.getExtras();
        // Fields are prefilled only when the caller passed extras; without them every field starts
        // empty and the user must fill all of them.
        if (extras != null) {
            DsnData dsn = extras.getParcelable("RECORD");
            edBase.setText(dsn.getCD_BASE());
            edTipoBase.setText(dsn.getTIPO_BASE());
            edAlias.setText(dsn.getPATH_ALIAS());
            edUser.setText(dsn.getUSER());
            edPassword.setText(dsn.getPASSWORD());
            edIP.setText(dsn.getIP());
            edPuerto.setText(dsn.getPUERTO().toString());
            edSecuencia.setText(dsn.getSECENCIA().toString());
        }

        btCambiarConex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Soap WSoap=new Soap();
                // A click does nothing unless Global.CONECTIVIDAD is CON_ON or CON_DUAL; in any
                // other mode the screen stays open and shows no message.
                if (Global.CONECTIVIDAD.equals(Global.CON_ON)||Global.CONECTIVIDAD.equals(Global.CON_DUAL)) {

                    String base = edBase.getText().toString();
                    String tipobase = edTipoBase.getText().toString();
                    // An empty or non-numeric secuencia or puerto stops the send with a message.
                    Integer secuencia = parseEntero( edSecuencia.getText().toString());
                    String alias = edAlias.getText().toString();
                    // The driver is fixed rather than read from the form, so both the frame and
                    // the returned record always carry "INTRBASE".
                    String driver = "INTRBASE";
                    String user = edUser.getText().toString();
                    String clave = edPassword.getText().toString();
                    String ip = edIP.getText().toString();
                    Integer puerto = parseEntero(edPuerto.getText().toString());
                    if (secuencia == null || puerto == null) {
                        Toast.makeText(getApplicationContext(), "Secuencia y puerto deben ser numericos", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Field order in the frame is: operation code, device serial, current
                    // database, base, tipo, secuencia, alias, driver, user, clave, ip, puerto. The
                    // receiver reads fields by position, so the order must not change.
                    String Trama=Global.evUpdateDSN+","+Global.SERIAL+","+
                            Global.BaseDatos+","+
                            base+","+tipobase+","+secuencia.toString()+","+alias+","+
                            driver+","+user+","+clave+","+
                            ip+","+
                            puerto;

                    String result = null;

                    // A thrown exception is only logged and leaves result null, so it ends in the
                    // same "Sin servicio de Internet" message as a null reply.
                    try {
                        result= WSoap.CallWebService(Trama, Global.httptransporttime600Second, getApplicationContext());
                    } catch (Exception e) {
                        Log.e("DSN",e.getMessage());

                    }
                    if (result == null) {
                        Toast.makeText(getApplicationContext(), "Sin servicio de Internet", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The reply text is only logged, so any non-null reply counts as success.
                    Log.e("Resultado",result);
                    // The returned record holds the values the user typed, not anything read back
                    // from the reply.
                    DsnData dsn = new DsnData(R.drawable.eye_yes, base, tipobase, secuencia, alias, driver,user,clave,ip,puerto);
                    Intent intent = new Intent();
                    intent.putExtra("RECORD", dsn);
                    setResult(RESULT_OK, intent);
                    finish();


                }
            }
        });
    }

    /**
     * Turns failed parsing into null so the caller can show a message instead of crashing. For
     * example, "8080" gives 8080, while "", " 80", "80a" and values beyond the int range give
     * null.
     */
    private static Integer parseEntero(String texto) {
        try {
            return Integer.parseInt(texto);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
