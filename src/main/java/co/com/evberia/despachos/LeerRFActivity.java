/*
 * Only shows the activity_leer_rf layout; it reads no extras and sets no result.
 */
package co.com.evberia.despachos;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class LeerRFActivity extends AppCompatActivity {
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leer_rf);

    }
}
