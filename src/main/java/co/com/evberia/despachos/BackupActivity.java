/*
 * Shows a single button that runs Global.Backup with this activity and then closes the screen.
 */
package co.com.evberia.despachos;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity para Backup
 */
public class BackupActivity extends AppCompatActivity {


    Button btnBackup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);

        setTitle("Copia de Seguridad");

        btnBackup = (Button) findViewById(R.id.btBackup);

        btnBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Backup receives this activity as its context; finish() runs as soon as Backup
                // returns.
                Global.Backup(BackupActivity.this);
                finish();
            }
        });

    }
}
