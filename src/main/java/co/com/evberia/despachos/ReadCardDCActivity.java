/*
 * Shows a screen titled "Leer Tarjeta" from its layout and keeps a request code of 1000, which
 * nothing here uses.
 */
package co.com.evberia.despachos;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ReadCardDCActivity extends AppCompatActivity {

    Integer MY_SCAN_REQUEST_CODE = 1000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_card_dcactivity);
        setTitle("Leer Tarjeta");
    }


}
