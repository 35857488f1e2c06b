/*
 * Shows a single button that asks SoapEnviar, with a 600-second transport timeout, for remote SQL
 * commands, then closes the screen.
 */
package co.com.evberia.despachos;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

@SuppressWarnings("all")
public class RemoteSqlActivity extends AppCompatActivity {
    DataBaseManager manager;
    Button btProcess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_sql);
        setTitle("Comandos Remotos Sql");
        manager = new DataBaseManager(this);
        btProcess = (Button) findViewById(R.id.btRemoteSql);

        btProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // GetSlqRemote gets true and the three null arguments passed to the constructor.
                // finish runs as soon as the call returns.
                new SoapEnviar(RemoteSqlActivity.this, manager, Global.httptransporttime600Second, null,null,null).GetSlqRemote(true);
                RemoteSqlActivity.this.finish();
            }
        });
    }
}
