/*
 * Edits one row of the CONSECS table. onCreate fills the form from the intent extras when there
 * are any, and the save button checks the number fields, writes the row, adds a log entry and
 * returns RESULT_OK with an "OK" extra to the caller before closing.
 */
package co.com.evberia.despachos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class ActualizarConsecsActivity extends AppCompatActivity {

    DataBaseManager manager;
    EditText tvTipo, tvPrefijo, tvNumero, tvCopias;
    Button btGrabar;
    String sql;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actualizar_consecs);
        setTitle("Consecutivos");
        tvTipo = findViewById(R.id.tvTipoDocumento);
        tvPrefijo = findViewById(R.id.tvPrefijo);
        tvNumero = findViewById(R.id.tvNumero);
        btGrabar = findViewById(R.id.btGrabar);
        tvCopias = findViewById(R.id.tvNoCopias);
        manager = new DataBaseManager(this);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // Without extras the form opens blank, so saving creates a new row from whatever the user
        // types.
        if (extras != null) {
            tvTipo.setText(extras.getString("TIPO_DOCUMENTO"));
            tvPrefijo.setText(extras.getString("PREFIJO"));
            tvNumero.setText(extras.getString("NUMERO_ACTUAL"));
            tvCopias.setText(extras.getString("NO_COPIAS"));
        }
        final DataBaseManager manager = new DataBaseManager(this);
        btGrabar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String td = tvTipo.getText().toString();
                String prefijo = tvPrefijo.getText().toString();
                String numero = tvNumero.getText().toString();
                String cp = tvCopias.getText().toString().trim();
                numero = numero.trim();
                // Both numeric checks run before anything is written, so a rejected value leaves
                // the table and the log untouched. The checks matter because numero and cp go into
                // the SQL unquoted.
                if (!esNumero(numero)) {
                    tvNumero.setError("Numero invalido");
                    return;
                }
                if (!esNumero(cp)) {
                    tvCopias.setError("Numero invalido");
                    return;
                }
                // Single quotes in the two text fields are doubled so they stay inside their
                // literals. INSERT OR REPLACE replaces a row that clashes on a unique or primary
                // key instead of failing, so saving an existing consecutive overwrites it.
                sql = "INSERT OR REPLACE INTO CONSECS(TIPO_DOCUMENTO, PREFIJO, NUMERO_ACTUAL, NO_COPIAS) VALUES('" + td.replace("'", "''") + "','" + prefijo.replace("'", "''") + "'," + numero + "," + cp + ");";
                manager.Sql(sql);
                String Hora = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                String OBS = "Cambio Consecutivo al numero " + td + "-" + prefijo + "-" + numero;
                // The log entry records who made the change and when, taking user, apertura and
                // sucursal from Global.
                manager.InsertarLogs(OBS, Hora, Global.CD_USUARIO, Global.NO_APERTURA, Global.CD_SUCURSAL);
                Intent output = new Intent();
                output.putExtra("OK", "OK");
                setResult(RESULT_OK, output);
                finish();
                finish();
            }
        });

    }

    /**
     * Accepts an optional sign, digits and an optional decimal part. For example "12", "-3" and
     * "+4.50" pass, while "", "1.", ".5" and "1e3" fail. Null returns false.
     */
    private static boolean esNumero(String valor) {
        return valor != null && valor.matches("[-+]?\\d+(\\.\\d+)?");
    }
}
