/*
 * Returns a ticket identified by prefix and number when the user gives a matching return code. The
 * click handler requires all three fields and compares the code with Global.getClave of
 * "PREFIJO-NUMERO". It then looks up the ticket's rodamiento and branch in TIQUETES, leaving out
 * rows whose ANULADO is D. It marks the ticket returned, queues a background send for today,
 * builds the document and prints it on Sunmi devices. The screen stays open after each return.
 */
package co.com.evberia.despachos;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import co.com.evberia.despachos.Docs.BuildTicket;
import co.com.evberia.despachos.Printers.SUNMI_DEV_TIQUETE;

public class AnularDevolverTiqueteCodeActivity extends AppCompatActivity {


    EditText edPrefijo;
    EditText edNoTiquete;
    EditText edCode;
    Button btGenCod;
    DataBaseManager manager;


    /**
     * Sends the rodamiento's tickets in the background using today's date as both range bounds,
     * with ANULADO as a filter; returns true whatever the outcome.
     */
    boolean EnviarTiqSegundoPlano(String RODAMIENTO_NO, String FECHA, String ANULADO) {
        SoapEnviar WSEnviarTiq = new SoapEnviar(this, manager, Global.httptransporttime5Second,null,null,null);
        WSEnviarTiq.SendTiqBackGround(RODAMIENTO_NO,FECHA,FECHA,0.0,"%",ANULADO,"F",true);
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anular_devolver_tiquete_code);

        setTitle("Devolución Tiquete por Código");

        edPrefijo = (EditText)findViewById(R.id.edPrefijo);
        edNoTiquete = (EditText)findViewById(R.id.edNoTiquete);
        edCode = (EditText)findViewById(R.id.edCodigoDev);
        btGenCod = (Button) findViewById(R.id.btCrearRod);

        manager = new DataBaseManager(this);

        btGenCod.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String Msg = "";

                String PREFIJO = edPrefijo.getText().toString();
                String NUMERO = edNoTiquete.getText().toString();
                String CODIGO = edCode.getText().toString();

                // Each missing field adds its own line, so a single Toast lists every problem at
                // once.
                if (PREFIJO == null) {
                    Msg+="El prefijo no puede estar nulo\n";
                } else if (PREFIJO.length() <= 0) {
                    Msg+="El prefijo no puede estar vacio\n";
                }

                if (NUMERO == null) {
                    Msg+="El numero no puede estar nulo\n";
                } else if (NUMERO.length() <= 0) {
                    Msg+="El numero no puede estar vacio\n";
                }

                if (CODIGO == null) {
                    Msg+="El codigo no puede estar nulo\n";
                } else if (CODIGO.length() <= 0) {
                    Msg+="El codigo no puede estar vacio\n";
                }

                if (Msg.length() > 0) {
                    Context context = getApplicationContext();
                    int duration = Toast.LENGTH_SHORT;
                    Toast toast = Toast.makeText(context, Msg, duration);
                    toast.show();
                    return;
                }

                // el codigo de devolucion se deriva de prefijo y numero
                String Clave = Global.getClave(PREFIJO+"-"+NUMERO);

                if (!Clave.equals(CODIGO)) {
                    Context context = getApplicationContext();
                    int duration = Toast.LENGTH_SHORT;
                    Toast toast = Toast.makeText(context, "Código de Devolución Incorrecto", duration);
                    toast.show();
                    return;
                }

                String rod = null;
                String suc = null;

                // LIKE '%' matches any non-null rodamiento and branch; prefix and number are
                // escaped literals, and rows with ANULADO D are excluded.
                String sql =  "SELECT A.* FROM TIQUETES A WHERE ((A.RODAMIENTO_NO LIKE '%') AND " +
                              "       (A.CD_SUCURSAL LIKE '%') AND " +
                              "       (A.ANULADO <> 'D') AND " +
                              "       (A.PREFIJO = "+DatabaseUtils.sqlEscapeString(PREFIJO)+") AND " +
                              "       (A.NO_TIQUETE = "+DatabaseUtils.sqlEscapeString(NUMERO)+"));";

                Cursor tcRD = manager.executeRawSql(sql);
                // Only the first matching row supplies rodamiento and branch.
                if (tcRD.moveToFirst()) {
                    rod = tcRD.getString(tcRD.getColumnIndex("RODAMIENTO_NO"));
                    suc = tcRD.getString(tcRD.getColumnIndex("CD_SUCURSAL"));
                }

                tcRD.close();

                // rod stays null when no row matched, so nothing is changed.
                if (rod == null) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Tiquete no existe", Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                }

                // The same rodamiento, branch, prefix and number found above identify the ticket
                // for DevolverTiquete and for the document builder.
                manager.DevolverTiquete(rod,suc,PREFIJO,Double.parseDouble(NUMERO));

                String FECHA = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd");
                EnviarTiqSegundoPlano(rod,FECHA,"%");

                BuildTicket Ticket = new BuildTicket(manager);
                Ticket.GenBuildTicket(rod, suc, PREFIJO, Double.parseDouble(NUMERO),"T","D",true);

                if (Global.DEVICE.equals(Global.PRINTER_SUNMI) ) {
                    SUNMI_DEV_TIQUETE SunmmiDev = new SUNMI_DEV_TIQUETE(AnularDevolverTiqueteCodeActivity.this, Ticket, 1);
                    SunmmiDev.start();
                    // Waits for the print thread to terminate before showing the success message.
                    while (SunmmiDev.getState() != Thread.State.TERMINATED) {}
                }

                Toast toast = Toast.makeText(getApplicationContext(), "Devolucion Exitosa", Toast.LENGTH_LONG);
                toast.show();

            }
        });

    }

}
