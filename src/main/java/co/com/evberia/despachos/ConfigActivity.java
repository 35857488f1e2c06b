/*
 * Guards the admin screen with a password. The typed text is compared with Global.PSW, and a null
 * value means the options are unavailable, with a message asking for internet. The activity closes
 * after every attempt.
 */
package co.com.evberia.despachos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ConfigActivity extends AppCompatActivity {

    EditText	    edPassword;
    Button          btnBackup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);
        setTitle("Configuración del Sistema");
        edPassword = (EditText)findViewById( R.id.bkPassword );

        btnBackup = (Button) findViewById( R.id.btBackup);

        btnBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check comes first so the comparison never runs against a missing
                // password.
                if (Global.PSW == null) {
                    Toast.makeText(getApplicationContext(),"Para las opciones de configuracion debe tener internet",Toast.LENGTH_SHORT).show();
                } else {
                    if (edPassword.getText().toString().equals(Global.PSW)) {
                        Intent intentConfig = new Intent(ConfigActivity.this, AdminActivity.class);
                        startActivity(intentConfig);
                    } else {
                        Toast.makeText(getApplicationContext(), "Clave Incorrecta para configuracion", Toast.LENGTH_SHORT).show();
                    }
                }
                // finish() runs on every branch, so a wrong password means reopening the screen to
                // try again.
                finish();
            }
        });
    }
}
