/*
 * Prints a driver social-security slip on a separate thread from the public NOMBRE, ID and FECHA
 * fields, which the caller fills before starting it. run calls PrintSGSS once. PrintSGSS sends a
 * double-height title, then a block with fixed company text plus the driver's id, name and end
 * date, and then a footer with user, apertura and print time taken from Global.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Global;

import java.text.DecimalFormat;

public class BLUETOOTH_SGSS extends Thread {

    public Context context;
    public String NOMBRE;
    public Double ID;
    public String FECHA;


    private void PrintSGSS() {


        try {
            byte[] cmd = new byte[3];
            cmd[0] = 0x1b;
            cmd[1] = 0x21;
            cmd[2] |= 0x10;
            Global.mService.write(cmd);
            Global.mService.sendMessage("\n\n\n", "GBK");

            cmd[2] |= 0x10;
            Global.mService.write(cmd);
            String msg = "******************************\n\n"
                    + "========SEGURIDAD SOCIAL CONDUCTOR =======\n";
            Global.mService.sendMessage(msg, "GBK");

            // Reset letra normal
            cmd[2] &= 0xEF;
            Global.mService.write(cmd);
             // The company NIT and name are fixed text rather than data; the driver id is printed
             // without decimals, so 12345678.0 becomes 12345678.
             msg = "Nit: 900123456\n"
                     + "Empresa:EMPRESA DEMO LTDA\n"
                     + "Id Conductor #:" + String.format("%.0f",ID) + "\n"
                     + "Nombre #:" + NOMBRE + "\n"
                    + "*******************************\n"
                    + "Hasta:" + FECHA + "\n"
                    + "-----------------------------\n";
            Global.mService.sendMessage(msg, "GBK");

            DecimalFormat ss = new DecimalFormat("###,###,###.###");

            // Switches to double height and straight back to normal with nothing printed in
            // between, so the footer prints in normal size.
            cmd[2] |= 0x10;
            Global.mService.write(cmd);

            cmd[2] &= 0xEF;
            Global.mService.write(cmd);

            String FECHA_IMPRESION = Global.FormatFecha(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");

            // Reset letra normal
            cmd[2] &= 0xEF;
            Global.mService.write(cmd);

            // Apertura is joined to the text as it is, without the no-decimal format used in the
            // other receipts.
            msg = "Usuario: " + Global.CD_USUARIO
                    + "\n" + "Apertura: " + Global.NO_APERTURA
                    + "\n" + "Fecha Hora Impresion: " + FECHA_IMPRESION
                    + "\nMilenium Android:" + Global.VERSION_NAME
                    + "\n"+Global.web+ "\n\n\n\n\n\n";
                      Global.mService.sendMessage(msg, "GBK");



        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public void run() {

        super.run();

        try {

            PrintSGSS();

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Impresion");
        }

    }


}
