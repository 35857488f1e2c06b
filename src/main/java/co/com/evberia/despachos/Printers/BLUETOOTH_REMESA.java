/*
 * Prints a single remittance receipt to the Bluetooth printer on its own thread, using the public
 * Ticket fields, which must be set before the thread starts. run calls PrintTicket once, and it
 * sends ESC ! mode changes and GBK text blocks in order: a title, the company and remittance
 * number, the destination, the grand total, the vehicle data, and a footer with user, apertura and
 * print time.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildAnticipo;
import co.com.evberia.despachos.Global;

import java.text.DecimalFormat;

public class BLUETOOTH_REMESA extends Thread {

    public Context context;
    public BuildAnticipo Ticket;

    private void PrintTicket() {


        try {
            byte[] cmd = new byte[3];
            cmd[0] = 0x1b;
            cmd[1] = 0x21;
            cmd[2] |= 0x10;
            Global.mService.write(cmd);

            Global.mService.sendMessage("\n\n\n", "GBK");
            // cmd[2] still holds 0x10 from the first write, so AND with 0x10 keeps double height
            // on for the title.
            cmd[2] &= 0x10;
            Global.mService.write(cmd);

            String msg2 = "------------REMESA------------";
            Global.mService.sendMessage(msg2, "GBK");

            // Reset letra normal
            cmd[2] &= 0xEF;
            Global.mService.write(cmd);
            // The remittance number is printed without decimals through %.0f.
            msg2 = "Nit: " + Ticket.NIT + "\n"
                    + "Empresa:" + Ticket.RAZON_SOCIAL + "\n"
                    + "*****************************\n"
                    + "No Remesa:" + String.format("%.0f", Ticket.NUMERO) + "\n"
                    + "Fecha: " + Ticket.FECHA + "\n"
                    + "Hora: " + Ticket.HORA + "\n"
                    + "--------------------------------";
            Global.mService.sendMessage(msg2, "GBK");

            // Reset letra normal
            cmd[2] &= 0xEF;
            Global.mService.write(cmd);

            msg2 = "Destino Remesa: " + Ticket.DESTINO;
            Global.mService.sendMessage(msg2, "GBK");

            // The total is the unit value times the passenger count; for example, 12500 × 3 =
            // 37500, shown with digit grouping and up to three decimals.
            Double Total = Ticket.VALOR_UNITARIO * Ticket.NO_PASAJEROS ;
            DecimalFormat ss = new DecimalFormat("###,###,###.###");
            String Vr1 = String.valueOf(ss.format(Ticket.VALOR_UNITARIO));
            DecimalFormat xx = new DecimalFormat("###,###,###.###");
            String Vr2 = String.valueOf(xx.format(Total));

            // Reset letra normal
            cmd[2] &= 0xEF;
            Global.mService.write(cmd);
            msg2 = "Gran Total:     " + Vr2;
            Global.mService.sendMessage(msg2, "GBK");
            //Activar Letra Extra Grande
            cmd[2] |= 0x10;
            Global.mService.write(cmd);

            String FECHA_IMPRESION = Global.FormatFecha(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");


            // The plate and internal vehicle number print in the double height set just above, and
            // the mode is cleared again before the footer.
            msg2 = "Placa: " + Ticket.PLACA + "\n"
                    + "Interno: " + Ticket.NO_INTERNO + "\n"
                    + "--------------------------------";

                                     Global.mService.sendMessage(msg2, "GBK");

            // Reset letra normal
            cmd[2] &= 0xEF;
            Global.mService.write(cmd);

            // The footer's user and apertura come from the ticket itself rather than from Global,
            // and the trailing newlines feed the paper out.
            msg2 = "Usuario: " + Ticket.CD_USUARIO
                    + "\n" + "Apertura: " + String.format("%.0f", Ticket.NO_APERTURA)
                    + "\n" + "Fecha Hora Impresion: " + FECHA_IMPRESION
                    + "\nMilenium Android:" + Global.VERSION_NAME
                    + "\n"+Global.web+ "\n\n\n\n\n\n";
            Global.mService.sendMessage(msg2, "GBK");

        } catch (Exception e) {
            // Errors end the receipt where they occur and only print a stack trace, so the catch
            // in run does not see them.
            e.printStackTrace();

        }

    }

    @Override
    public void run() {

        super.run();

        try {
            PrintTicket();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Impresion");
        }

    }

}
