/*
 * Runs a cash-register reconciliation for one opening: the user, opening number and branch are
 * either prefilled from the session in Global or picked in BuscarAperturasActivity, and are
 * validated along with three one-letter options. Local totals come from BuildCuadre and remote
 * totals from SoapCuadreCaja. A ticket or document mismatch shows a blocking dialog, while a match
 * sends the reconciliation to whichever printer Global.DEVICE names. With the close option "S",
 * the opening row in APERT is stamped closed and the process exits.
 */
package co.com.evberia.despachos;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import co.com.evberia.despachos.Docs.BuildCuadre;
import co.com.evberia.despachos.Printers.BLUETOOTH_CUADRE;
import co.com.evberia.despachos.Printers.ESCPOS_CUADRE;
import co.com.evberia.despachos.Printers.OCOM_CUADRE;
import co.com.evberia.despachos.Printers.PDF_CUADRE;
import co.com.evberia.despachos.Printers.SUNMI_CUADRE;
import co.com.evberia.despachos.Printers.TELPO_CUADRE;

/**
 * The views and the reusable MiSql and Msg buffers are shared by the click handler, CerrarApertura
 * and PopUp.
 */
public class CuadreCajaActivity extends AppCompatActivity {
    DataBaseManager manager;
    EditText usuario, apertura, sucursal, tipo, base, cierra;
    Button consulta,btnApert;
    String MiSql, Msg;
    /**
     * Set only when the tickets mismatch and closing was requested; PopUp's Aceptar button reads
     * it to decide whether to end the process.
     */
    boolean SalirAlAceptar = false;

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> launchAperts = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // The fields change only on RESULT_OK with non-null data; a cancelled search
                    // leaves the form as it was.
                    if (result.getResultCode()== Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null){
                            // A result without NO_APERTURA yields 0, which is formatted into the
                            // field like any other opening number.
                            Double NO_APERTURA = data.getDoubleExtra("NO_APERTURA",0);
                            String CD_SUCURSAL = data.getStringExtra("CD_SUCURSAL");
                            String CD_USUARIO = data.getStringExtra("CD_USUARIO");
                            usuario.setText(CD_USUARIO);
                            apertura.setText(Global.FormatNumber("#########", NO_APERTURA));
                            sucursal.setText(CD_SUCURSAL);
                        }
                    }
                }
            });

    /**
     * Stamps the close date and time on the opening and then clears the user, branch and rights
     * kept in Global.
     */
    void CerrarApertura() {
        MiSql = "UPDATE APERT " +
                "SET " +
                "FECHA_CIERRE = DATE('NOW'), " +
                "HORA_CIERRE = TIME('NOW') " +
                "WHERE " +
                "(FECHA_CIERRE IS NULL) " +
                "AND (NO_APERTURA = " + apertura.getText() + ")";
        Log.d("Apertura:",MiSql);
        manager.Sql(MiSql);
        Global.CD_USUARIO = null;
        Global.CD_SUCURSAL = null;
        Global.DERECHOS = null;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuadre_caja);

        setTitle("Cuadre de Caja");

        usuario = (EditText) findViewById(R.id.cdUsuario);
        apertura = (EditText) findViewById(R.id.cdApertura);
        sucursal = (EditText) findViewById(R.id.cdSucursal);
        tipo = (EditText) findViewById(R.id.cdTipo);
        base = (EditText) findViewById(R.id.cdBase);
        cierra = (EditText) findViewById(R.id.cdCierra);
        consulta = (Button) findViewById(R.id.btCuadreCaja);
        btnApert = (Button) findViewById(R.id.btnSearchApert);
        manager = new DataBaseManager(this);
        // The defaults D, L and N stand for dual type, temporary base and no close, as the
        // validation messages spell out.
        usuario.setText(Global.CD_USUARIO);
        apertura.setText(Global.FormatNumber("#########",Global.NO_APERTURA));
        sucursal.setText(Global.CD_SUCURSAL);
        tipo.setText("D");
        base.setText("L");
        cierra.setText("N");
        btnApert.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CuadreCajaActivity.this, BuscarAperturasActivity.class);
                launchAperts.launch(intent);
            }
        });

        consulta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button blocks a second run while this one proceeds. It is
                // re-enabled only on a validation failure or a remote error; every other path ends
                // in finish or a dialog.
                consulta.setEnabled(false);
                Msg = "";
                // Messages accumulate so that every problem shows in one toast instead of one at a
                // time.
                if (usuario.getText().toString() == null) Msg += "El usuario no puede estar nulo\n";
                else if (usuario.getText().toString().length() <= 0)
                    Msg += "El usuario no puede estar vacio\n";

                if (apertura.getText().toString().length() <= 0)
                    Msg += "Campo apertura no puede estar vacio\n";

                if (sucursal.getText().toString().length() <= 0)
                    Msg += "sucursal no puede estar vacio\n";

                // These are exact, case-sensitive matches, so a lowercase "d" or "s" is rejected.
                if (!(tipo.getText().toString().equals("D") ||
                        tipo.getText().toString().equals("O")))
                    Msg += "El tipo debe ser D->DUAL, O->OOFLINE\n";

                if (!(base.getText().toString().equals("L") ||
                        base.getText().toString().equals("G")))
                    Msg += "El base debe ser L->TEMPORAL, G->GENERAL\n";

                if (!(cierra.getText().toString().equals("S") ||
                        cierra.getText().toString().equals("N"))
                )
                    Msg += "Campos permitidos S->SI, N->NO\n";

                if (Msg.length() > 0) {
                    Context context = getApplicationContext();
                    int duration = Toast.LENGTH_SHORT;
                    Toast toast = Toast.makeText(context, Msg, duration);
                    toast.show();
                    consulta.setEnabled(true);
                } else {
                    String Cierre;
                    Cierre = cierra.getText().toString();
                    BuildCuadre Cuadre = new BuildCuadre(manager);
                    // After this call the handler reads valido, Estado, total, Fecha, Hora_apert
                    // and totEgresos from the same object.
                    Cuadre.GenBuildCuadre(apertura.getText().toString(),
                            sucursal.getText().toString(),
                            usuario.getText().toString());
                    // An invalid reconciliation shows its Estado text and leaves the screen
                    // without contacting the server.
                    if (!Cuadre.valido) {
                        Toast t = Toast.makeText(getApplicationContext(), Cuadre.Estado, Toast.LENGTH_LONG);
                        t.show();
                        finish();
                    } else {
                        // The remote query receives the same identity plus the local total, date
                        // and opening time, and the later comparison uses its totals.
                        SoapCuadreCaja crearcuadrecaja = new SoapCuadreCaja(CuadreCajaActivity.this, manager);
                        crearcuadrecaja.settBase(base.getText().toString());
                        crearcuadrecaja.setApertura(apertura.getText().toString());
                        crearcuadrecaja.setUsuario(usuario.getText().toString());
                        crearcuadrecaja.setSucursal(sucursal.getText().toString());
                        crearcuadrecaja.setTotal(Cuadre.total);
                        crearcuadrecaja.setFecha(Cuadre.Fecha);
                        crearcuadrecaja.setHora(Cuadre.Hora_apert);
                        crearcuadrecaja.execute("");
                        // Espera activa hasta que la consulta remota termine
                        Integer i = 0;
                        // The loop ends once getInWait reports true; the counter only feeds the
                        // log.
                        while (!crearcuadrecaja.getInWait()) {
                            i++;
                            Log.d("Procesando", i.toString());
                        }
                        // After a remote error the comparison is skipped and the button is
                        // re-enabled so the user can retry.
                        if (crearcuadrecaja.getError() != null) {
                            Toast.makeText(getApplicationContext(), crearcuadrecaja.getError(), Toast.LENGTH_LONG).show();
                            consulta.setEnabled(true);
                            return;
                        }
                        Cuadre.Remoto = crearcuadrecaja.getTotalRemoto();
                        // Worked example: with a local total of 150000 and a remote total of
                        // 120000, diferencia is 30000 and the tickets dialog opens. If the totals
                        // match but remote egresos are 5000 against 3000 locally, difEgresos is
                        // 2000 and the documents dialog opens.
                        Double difEgresos = crearcuadrecaja.getRemotoEgresos() - Cuadre.totEgresos;
                        Double diferencia = Cuadre.total - Cuadre.Remoto;

                        // Tickets are checked first, so a document mismatch is reported only when
                        // the tickets agree. Any nonzero difference, however small, counts as a
                        // mismatch.
                        if (diferencia!=0){
                            // PopUp returns as soon as the dialog is shown, so the closing below
                            // runs before the user presses Aceptar. A document mismatch never
                            // closes the opening.
                            PopUp("TIQUETES", Cuadre.total, Cuadre.Remoto);
                            if (Cierre.equals("S"))
                            {
                                CerrarApertura();
                                SalirAlAceptar = true;
                            }
                        }
                        else if (difEgresos!=0) {
                            PopUp("DOCUMENTOS", Cuadre.totEgresos, crearcuadrecaja.getRemotoEgresos());
                        }
                        else {
                            // When the totals match and closing is requested, the close is stamped
                            // locally and then sent to the server through a second SoapCuadreCaja
                            // carrying "NOW" as the close date and time.
                            if (Cierre.equals("S")) {
                                MiSql = "UPDATE APERT " +
                                        "SET " +
                                        "FECHA_CIERRE = DATE('NOW'), " +
                                        "HORA_CIERRE = TIME('NOW') " +
                                        "WHERE " +
                                        "(FECHA_CIERRE IS NULL) " +
                                        "AND (NO_APERTURA = " + apertura.getText() + ")";
                                manager.Sql(MiSql);
                                SoapCuadreCaja EnvioApertura = new SoapCuadreCaja(CuadreCajaActivity.this, manager);
                                EnvioApertura.settBase(base.getText().toString());
                                EnvioApertura.setApertura(apertura.getText().toString());
                                EnvioApertura.setUsuario(usuario.getText().toString());
                                EnvioApertura.setSucursal(sucursal.getText().toString());
                                EnvioApertura.setTotal(Cuadre.total);
                                EnvioApertura.setFecha(Cuadre.Fecha);
                                EnvioApertura.setHora(Cuadre.Hora_apert);
                                EnvioApertura.setFechaCierre("NOW");
                                EnvioApertura.setHoraCierre("NOW");
                                EnvioApertura.execute("");
                                // Waits for the closing to reach the server before the app exits
                                while (!EnvioApertura.getInWait()) i++;
                                // Set before the Cuadre object is handed to a printer class.
                                Cuadre.EstApert = "CAJA CERRADA";
                            }

                            // Each printer branch gives the Cuadre and this activity to a Thread
                            // subclass, starts it, spins until the thread is TERMINATED and then
                            // finishes. These are independent ifs, so a DEVICE value that matches
                            // none of them prints nothing and leaves the screen open.
                            if (Global.DEVICE.equals(Global.PRINTER_TPS390)) {
                                TELPO_CUADRE TelpoCuadre = new TELPO_CUADRE();
                                TelpoCuadre.Cuadre = Cuadre;
                                TelpoCuadre.context = CuadreCajaActivity.this;
                                TelpoCuadre.start();
                                while (TelpoCuadre.getState() != Thread.State.TERMINATED) ;
                                finish();
                            }
                            if (Global.DEVICE.equals(Global.PRINTER_OCOM8000S)) {
                                OCOM_CUADRE TelpoCuadre = new OCOM_CUADRE();
                                TelpoCuadre.Cuadre = Cuadre;
                                TelpoCuadre.context = CuadreCajaActivity.this;
                                TelpoCuadre.start();
                                while (TelpoCuadre.getState() != Thread.State.TERMINATED) ;
                                finish();
                            }

                            if (Global.DEVICE.equals(Global.PRINTER_BLUETOOTH)) {
                                BLUETOOTH_CUADRE TPACuadre = new BLUETOOTH_CUADRE();
                                TPACuadre.Cuadre = Cuadre;
                                TPACuadre.context = CuadreCajaActivity.this;
                                TPACuadre.start();
                                while (TPACuadre.getState() != Thread.State.TERMINATED) ;
                                finish();
                            }
                            if (Global.DEVICE.equals(Global.PRINTER_SUNMI)) {
                                SUNMI_CUADRE SunmiCuadre = new SUNMI_CUADRE();
                                SunmiCuadre.Cuadre = Cuadre;
                                SunmiCuadre.context = CuadreCajaActivity.this;
                                SunmiCuadre.start();
                                while (SunmiCuadre.getState() != Thread.State.TERMINATED) ;
                                finish();
                            }
                            if (Global.DEVICE.equals(Global.PRINTER_USB)) {
                                ESCPOS_CUADRE EscPosCuadre = new ESCPOS_CUADRE();
                                EscPosCuadre.Cuadre = Cuadre;
                                EscPosCuadre.context = CuadreCajaActivity.this;
                                EscPosCuadre.start();
                                while (EscPosCuadre.getState() != Thread.State.TERMINATED) ;
                                finish();
                            }
                            if (Global.DEVICE.equals(Global.PRINTER_PDF)) {
                                PDF_CUADRE PdfPosCuadre = new PDF_CUADRE();
                                PdfPosCuadre.Cuadre = Cuadre;
                                PdfPosCuadre.context = CuadreCajaActivity.this;
                                PdfPosCuadre.start();
                                while (PdfPosCuadre.getState() != Thread.State.TERMINATED) ;
                                finish();
                            }
                            // On a closing run the process ends here after any printing, which
                            // also discards the session kept in memory.
                            if (Cierre.equals("S"))
                                System.exit(0);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a dialog that cannot be cancelled, showing the identity, device serial, both values
     * and local minus remote; local 150000.0 against remote 120000.0 shows 30000.0. Only the
     * Aceptar button dismisses it.
     */
    public void PopUp(String Seccion, Double local, Double remoto){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setMessage("Usuario :" + usuario.getText().toString() +
                        "\nApertura:" + apertura.getText().toString() +
                        "\nSucursal:" + sucursal.getText().toString() +
                        "\nSerial  :" + Global.SERIAL +
                        "\nValor Local:\t" + local +
                        "\nValor Remoto:\t"+ remoto +
                        "\nDiferencia:\t"+ ( local - remoto ) +
                        "\nPara Solucionar el problema por favor enviar informaci\u00f3n habilitando forzar envio"+
                        "\nTambien revise su conexion a Internet!!!!")
                .setTitle("CAJA DESCUADRADA EN "+Seccion)
                .setCancelable(false)
                .setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
                    // Finishes the screen first, then ends the process only if the ticket-mismatch
                    // path already closed the opening.
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                        dialog.cancel();
                        if (SalirAlAceptar) System.exit(0);
                    }
                });
        AlertDialog alert = builder.create();

        alert.show();
    }
}
