/*
 * Lets the user pick the web-service base URL from Global.URL_WS and then runs a connection check.
 * Pressing the button saves the choice to the CONFIG table and updates Global.URL_WS_DEFAULT and
 * the three Soap endpoints derived from it. It then fills read-only fields and check boxes with
 * the results of a network test, an internet test and a web-service call that loads companies, and
 * records the time of the check.
 */
package co.com.evberia.despachos;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import co.com.evberia.despachos.Adapters.MsgData;

public class UrlActivity extends AppCompatActivity {

    Spinner edURL;
    Button btnURL;
    ArrayAdapter<String> ListWsAdapter;

    EditText edRed, edInternet, edBase, edHora;
    CheckBox chRed, chInternet, chBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_url);
        this.setTitle("Cambiar Url " + Global.SERIAL + " " +Global.BaseDatos);

        edURL = (Spinner) findViewById(R.id.edURL);
        btnURL= (Button) findViewById(R.id.btURL);
        edRed = (EditText) findViewById(R.id.edRed);
        edInternet = (EditText) findViewById(R.id.edInternet);
        edBase = (EditText) findViewById(R.id.edBase);
        edHora = (EditText) findViewById(R.id.edHora);
        chRed = (CheckBox) findViewById(R.id.chRed);
        chInternet = (CheckBox) findViewById(R.id.chInternet);
        chBase = (CheckBox) findViewById(R.id.chBase);

        // Removing the key listeners makes these fields read-only, so only the check below writes
        // to them.
        edRed.setKeyListener(null);
        edInternet.setKeyListener(null);
        edBase.setKeyListener(null);
        edHora.setKeyListener(null);

        // Without a URL list no adapter is set and the spinner stays empty.
        if (Global.URL_WS!=null){
        ListWsAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, Global.URL_WS);
        ListWsAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_item);

        if (Global.URL_WS!=null){     edURL.setAdapter(ListWsAdapter);     }

        // getPosition returns -1 when the stored default is not in the list, and the spinner then
        // stays on its first entry.
        int pos = ListWsAdapter.getPosition(Global.URL_WS_DEFAULT);
        if ((pos>=0)){
            edURL.setSelection(pos);
        }
        }

        final DataBaseManager manager = new DataBaseManager(this);

        btnURL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no URL list the spinner is empty and the stored default URL is kept.
                String ws = edURL.getSelectedItem() != null ? edURL.getSelectedItem().toString() : Global.URL_WS_DEFAULT;
                // Single quotes are doubled so a quote inside the URL cannot end the SQL string;
                // a'b becomes 'a''b'. With no WHERE clause, every CONFIG row is updated.
                String sql ="UPDATE CONFIG SET URL_WS_DEFAULT = '"+ws.replace("'", "''")+"';";
                manager.Sql(sql);
                Log.d("Update Sql", sql);
                Global.URL_WS_DEFAULT=ws;
                // The Soap endpoints are built from the new base URL B as B/consultas and
                // B/consultas/ws_tiquetesv4.php, so later calls go to the chosen server.
                Soap.NAMESPACE=Global.URL_WS_DEFAULT +  "/consultas";
                Soap.SOAP_ACTION=Global.URL_WS_DEFAULT +  "/consultas/ws_tiquetesv4.php/eftppos_Transaction";
                Soap.MAIN_REQUEST_URL=Global.URL_WS_DEFAULT +  "/consultas/ws_tiquetesv4.php";

                // Results from any earlier check are cleared before the new check starts.
                edRed.setText("");     edInternet.setText("");     edBase.setText("");
                chRed.setChecked(false);     chInternet.setChecked(false);     chBase.setChecked(false);

                MsgData msg = Global.isConnected(UrlActivity.this);
                if (msg.getOk()){            chRed.setChecked(true);        }
                edRed.setText(msg.getMsg());

                msg = Global.isOnline();
                if (msg.getOk()){            chInternet.setChecked(true);        }
                edInternet.setText(msg.getMsg());

                Soap WSoap = new Soap();
                // The request is one comma-joined string: the command, then the serial, database
                // name and version code.
                String Trama = Global.evCargarEmpresas + "," + Global.SERIAL + "," + Global.BaseDatos + "," + Global.VERSION_CODE;
                try {
                    // The call runs inside the click handler, so the screen waits until it returns
                    // or throws.
                    String result = WSoap.CallWebService(Trama, Global.httptransporttime600Second, UrlActivity.this);
                    if (result == null){
                        edBase.setText("Falla Respuesta sin Datos");
                    } else {
                        // The reply is split on semicolons. If the first part contains "false" the
                        // check failed. Otherwise the number of parts is reported as the company
                        // count; "a;b;c" reports 3.
                        String[] data_result = result.split(";");
                        if (data_result[0].contains("false")){
                            edBase.setText("Falla " + data_result[0]);
                        } else {
                            edBase.setText("Base de Datos remota Retorno " + data_result.length + " Empresas" );
                            chBase.setChecked(true);
                        }
                    }
                }catch (Exception e) {
                    edBase.setText("Falla " + e.getMessage() );

                }

                // Records when the check finished, in yyyy-MM-dd HH:mm:ss form.
                String now = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                edHora.setText(now);
            }
        });

    }
}
