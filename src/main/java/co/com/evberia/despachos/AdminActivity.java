/*
 * Shows the CONFIG settings in an admin form, checks the edited values against fixed code sets and
 * writes them back with a single UPDATE. The printer spinner is filled from the list_printer array
 * resource and the web-service spinner from Global.URL_WS. Stored values pick each spinner's
 * starting item when they appear in its list. After each save attempt, Global.CargarConfiguracion
 * reloads the settings, and a toast shows either every validation message or a success note. The
 * screen closes only when the save succeeded.
 */
package co.com.evberia.despachos;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class AdminActivity extends AppCompatActivity {

    EditText edAdminBase, edAdminReport, edAdminSucursal, edAdminRFID, edAdminSerial, edAdminControl, edAdminPlacaMovil;
    EditText edAdminPlacaMovilUrb, edAdminConnet, edAdminSdos, edAdminAvion, edAdminServicio, edOrigCond;
    Spinner edAdminDevice, edWS;
    Button btnAdmin;
    /**
     * The cursor is used only while onCreate fills the form and is closed right after.
     */
    Cursor tc;
    /**
     * Msg gathers one line per failed check, so a single toast can report several errors.
     */
    String sql, Msg;
    /**
     * ok is set again on every click and decides both the write and whether the activity closes.
     */
    boolean ok;
    ArrayAdapter<String> ListPrinterAdapter, ListWsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        edAdminBase = (EditText) findViewById(R.id.edAdminBase);
        edAdminSerial = (EditText) findViewById(R.id.edAdminSerial);
        edAdminSucursal = (EditText) findViewById(R.id.edAdminSucursal);
        edAdminRFID = (EditText) findViewById(R.id.edAdminRFID);
        edAdminReport = (EditText) findViewById(R.id.edAdminReport);
        edAdminControl = (EditText) findViewById(R.id.edAdminControl);
        edAdminPlacaMovil = (EditText) findViewById(R.id.edAdminPlacaMovil);
        edAdminPlacaMovilUrb = (EditText) findViewById(R.id.edAdminPlacaMovilUrb);
        edAdminConnet = (EditText) findViewById(R.id.edAdminConnect);
        edAdminDevice = (Spinner) findViewById(R.id.edAdminDevice);
        edAdminServicio = (EditText) findViewById(R.id.edAdminServicio);
        edAdminSdos = (EditText) findViewById(R.id.edAdminSdos);
        edAdminAvion = (EditText) findViewById(R.id.edAdminAvion);
        edOrigCond = (EditText) findViewById(R.id.edOrigCond);
        btnAdmin = (Button) findViewById(R.id.btnAdmin);
        edWS = findViewById(R.id.edWS);

        //Inicializar adaptadores
        ListPrinterAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.list_printer));
        ListPrinterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        edAdminDevice.setAdapter(ListPrinterAdapter);

        ListWsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, Global.URL_WS);
        ListWsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        // The spinner gets an adapter only when the list exists. Otherwise it stays empty,
        // getSelectedItem returns null on save, and the fallback when building ws covers that.
        if (Global.URL_WS != null) {
            edWS.setAdapter(ListWsAdapter);
        }

        DataBaseManager manager = new DataBaseManager(this);
        sql = "SELECT * FROM CONFIG;";
        Log.d("Consulta Config editar ", sql);
        tc = manager.executeRawSql(sql);
        // Only the first CONFIG row is read. When the table is empty the form stays blank.
        if (tc.moveToFirst()) {
            edAdminBase.setText(tc.getString(tc.getColumnIndex("BD")));
            edAdminSerial.setText(tc.getString(tc.getColumnIndex("SERIAL")));
            edAdminSucursal.setText(tc.getString(tc.getColumnIndex("CD_SUCURSAL")));
            edAdminRFID.setText(tc.getString(tc.getColumnIndex("RFID")));
            edAdminReport.setText(tc.getString(tc.getColumnIndex("REPORTE")));
            edAdminControl.setText(tc.getString(tc.getColumnIndex("CONTROL")));
            edAdminPlacaMovil.setText(tc.getString(tc.getColumnIndex("PLACA_MOVIL")));
            edAdminPlacaMovilUrb.setText(tc.getString(tc.getColumnIndex("PLACA_MOVIL_U")));
            edAdminConnet.setText(tc.getString(tc.getColumnIndex("CONECTIVIDAD")));
            edAdminSdos.setText(tc.getString(tc.getColumnIndex("SALDO_CAJA")));
            edAdminAvion.setText(tc.getString(tc.getColumnIndex("MODO_AVION")));
            edOrigCond.setText(tc.getString(tc.getColumnIndex("ORIGEN_CONDUCT")));

            //Leer Printer Guardado
            String printer = tc.getString(tc.getColumnIndex("DEVICE"));
            // getPosition returns -1 when the saved printer is not in the resource list, and the
            // spinner then keeps its default first entry.
            int pos = ListPrinterAdapter.getPosition(printer);
            if (pos >= 0) {
                edAdminDevice.setSelection(pos);
            }
            edAdminServicio.setText(tc.getString(tc.getColumnIndex("SERVICIO")));
            //Leer WS Guardado
            pos = Global.URL_WS != null ? ListWsAdapter.getPosition(Global.URL_WS_DEFAULT) : -1;
            if (pos >= 0) {
                edWS.setSelection(pos);
            }
        }
        // The cursor is closed whether or not a row was found.
        tc.close();

        btnAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Msg is cleared on each click so messages from an earlier attempt do not carry
                // over.
                Msg = "";
                // The length checks need at least 3 characters for BD ("ab" fails, "abc" passes)
                // and at least 5 for the serial ("1234" fails). The sucursal only has to be
                // non-empty.
                if (edAdminBase.getText().toString().length() <= 2) {
                    Msg = "Base de Datos debe ser mayor a 2 caracteres\n";
                }
                if (edAdminSerial.getText().toString().length() <= 4) {
                    Msg += "Serial no puede ser menor a 4 caracteres\n";
                }
                if (edAdminSucursal.getText().toString().length() <= 0) {
                    Msg += "La Sucursal no puede estar vacia\n";
                }
                // The code fields must match exactly, with no trimming and no change of case. For
                // example " 1" or "s" is rejected. Every check runs, so all problems are listed
                // together.
                if (!edAdminRFID.getText().toString().equals("0") && !edAdminRFID.getText().toString().equals("1") && !edAdminRFID.getText().toString().equals("2")) {
                    Msg += "RFID debe ser 0,1,2\n";
                }
                if (!edAdminReport.getText().toString().equals("0") && !edAdminReport.getText().toString().equals("1")) {
                    Msg += "El reporte debe ser 0 o 1\n";
                }
                if (!edAdminControl.getText().toString().equals("S") && !edAdminControl.getText().toString().equals("N")) {
                    Msg += "El Control debe ser S o N\n";
                }
                if (!edAdminPlacaMovil.getText().toString().equals("P") && !edAdminPlacaMovil.getText().toString().equals("M")) {
                    Msg += "Intermunicipal de ser " + "P=>Placa, M=>Movil\n";
                }
                if (!edAdminPlacaMovilUrb.getText().toString().equals("P") && !edAdminPlacaMovilUrb.getText().toString().equals("M")) {
                    Msg += "Urbano de ser P=>Placa, M=>Movil\n";
                }
                if (!edAdminConnet.getText().toString().equals("0") && !edAdminConnet.getText().toString().equals("1") && !edAdminConnet.getText().toString().equals("2")) {
                    Msg += "El modo de operacion debe ser 0=>OFF, 1=>ON,2=>DUAL\n";
                }
                if (!edAdminServicio.getText().toString().equals("T") && !edAdminServicio.getText().toString().equals("D") && !edAdminServicio.getText().toString().equals("E")) {
                    Msg += "El Servicio debe ser T=Tiquetes,D=Despachos Urbanos,E=Servicio Especial\n";
                }
                if (!edAdminSdos.getText().toString().equals("T") && !edAdminSdos.getText().toString().equals("F")) {
                    Msg += "El saldo de caja debe ser T o F\n";
                }
                if (!edAdminAvion.getText().toString().equals("T") && !edAdminAvion.getText().toString().equals("F")) {
                    Msg += "Modo Avion debe ser T o F\n";
                }
                // ok is true only when no check appended a message.
                if (Msg.length() == 0) {
                    ok = true;
                } else {
                    ok = false;
                }
                if (ok) {
                    //Leer Printer Selecionada
                    String printer = edAdminDevice.getSelectedItem().toString();
                    // With no selected item, ws falls back to Global.URL_WS_DEFAULT and then to an
                    // empty string.
                    String ws = edWS.getSelectedItem() != null ? edWS.getSelectedItem().toString()
                            : (Global.URL_WS_DEFAULT != null ? Global.URL_WS_DEFAULT : "");
                    // The UPDATE has no WHERE clause, so it rewrites every CONFIG row. Free-text
                    // fields have their quotes doubled. The code fields go in as typed because the
                    // checks above already limited them to single letters or digits.
                    sql = "UPDATE CONFIG SET BD = '" + edAdminBase.getText().toString().replace("'", "''") + "',"
                            + "SERIAL = '" + edAdminSerial.getText().toString().replace("'", "''") + "',"
                            + "CD_SUCURSAL = '" + edAdminSucursal.getText().toString().replace("'", "''") + "',"
                            + "RFID = '" + edAdminRFID.getText().toString() + "',"
                            + "REPORTE = '" + edAdminReport.getText().toString() + "',"
                            + "CONTROL = '" + edAdminControl.getText().toString() + "',"
                            + "PLACA_MOVIL = '" + edAdminPlacaMovil.getText().toString() + "',"
                            + "PLACA_MOVIL_U = '" + edAdminPlacaMovilUrb.getText().toString() + "',"
                            + "CONECTIVIDAD = '" + edAdminConnet.getText().toString() + "',"
                            + "DEVICE = '" + printer.replace("'", "''") + "',"
                            + "SERVICIO = '" + edAdminServicio.getText().toString() + "',"
                            + "SALDO_CAJA = '" + edAdminSdos.getText().toString() + "',"
                            + "MODO_AVION = '" + edAdminAvion.getText().toString() + "',"
                            + "ORIGEN_CONDUCT = '" + edOrigCond.getText().toString().replace("'", "''") + "',"
                            + "URL_WS_DEFAULT = '" + ws.replace("'", "''") + "';";
                    manager.Sql(sql);
                    Log.d("Update Sql", sql);
                    // Global.BaseDatos is updated from the field at once rather than waiting for
                    // the reload below.
                    Global.BaseDatos = edAdminBase.getText().toString();
                    Msg = "Actualización Realizada con exito";
                }
                // The reload also runs after a failed check, in which case it only reads back the
                // unchanged stored settings.
                Global.CargarConfiguracion(manager);
                Context context = getApplicationContext();
                CharSequence text = Msg;
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(context, text, duration);
                toast.show();
                // On failure the activity stays open with the user's input in place, so the listed
                // errors can be corrected and saved again.
                if (ok) {
                    finish();
                }
            }
        });
    }

}
