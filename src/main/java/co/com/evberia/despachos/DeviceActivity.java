/*
 * Shows the device serial on a form and lets the user overwrite it in the CONFIG table. The
 * starting value comes from Global.GetSerialDevice, or from the first CONFIG row when that returns
 * null. Saving writes the serial back, reloads the global configuration and closes the screen.
 */
package co.com.evberia.despachos;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class DeviceActivity extends AppCompatActivity {
    EditText edSerial;
    String SERIAL;
    String Msg;
    Button btSave;
    DataBaseManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);
        setTitle("Configuración Restrictiva");
        manager = new DataBaseManager(this);
        edSerial = (EditText) findViewById(R.id.edSerialDevice);
        btSave = (Button) findViewById(R.id.btSaveSerial);
        SERIAL = Global.GetSerialDevice(this);
        // The CONFIG table is read only when the global lookup gave nothing; if the table has no
        // rows, SERIAL stays null and the field starts empty.
        if (SERIAL==null) {
            String sql = "SELECT * FROM CONFIG;";
            Cursor tc = manager.executeRawSql(sql);
            if (tc.moveToFirst())
                SERIAL = tc.getString(tc.getColumnIndex("SERIAL"));
        }
        edSerial.setText(SERIAL);
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Msg = "";
                SERIAL = edSerial.getText().toString();
                // Only serials of three or more characters are saved. A shorter one shows Msg
                // and keeps the screen open.
                if (SERIAL.length()<=2) {
                    Msg = "Serial debe ser mayor a 2 caracteres\n";
                    Toast.makeText(getApplicationContext(), Msg, Toast.LENGTH_SHORT).show();
                } else {
                    // Quotes are doubled so the serial stays a single SQL literal
                    String sql = "UPDATE CONFIG SET SERIAL = '" + SERIAL.replace("'", "''") + "';";
                    // The UPDATE has no WHERE clause, so it rewrites SERIAL on every CONFIG row.
                    manager.Sql(sql);
                    // Reloading before finish() lets screens that read Global see the new serial
                    // at once instead of the old value.
                    Global.CargarConfiguracion(manager);
                    finish();
                }
            }
        });
    }
}
