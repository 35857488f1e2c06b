/*
 * Prints one consignment receipt on a USB thermal printer from a background thread, taking every
 * value from the public BuildAnticipo in Ticket. The class has no constructor, so the caller must
 * set context and Ticket before starting the thread. run calls PrintTicket once. PrintTicket opens
 * the printer, writes the header, destination, total, vehicle and footer lines, prints them, and
 * stops the printer in a finally block.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildAnticipo;
import co.com.evberia.despachos.Global;

import com.telpo.tps550.api.printer.UsbThermalPrinter;

import java.text.DecimalFormat;

public class TELPO_REMESA extends Thread {

    public static int paperWalk;
    public static String printContent;
    private static final int MAX_LEFT_DISTANCE = 255;
    private Boolean nopaper = false;
    private boolean LowBattery = false;
    public Context context;
    public BuildAnticipo Ticket;
    private String Result;
    private int wordFont;
    private int lineDistance;
    private int printGray;
    private int leftDistance = 0;

    /**
     * context and Ticket must be non-null; a null Ticket throws inside the try, and the printer is
     * still stopped on that path.
     */
    private void PrintTicket() {
        UsbThermalPrinter mUsbThermalPrinter = new UsbThermalPrinter(context);

        try {
            // The session is opened before reset and the layout settings, and the finally block
            // below closes it whether printing succeeds or fails.
            mUsbThermalPrinter.start(0);
            mUsbThermalPrinter.reset();
            mUsbThermalPrinter.setAlgin(0);
            mUsbThermalPrinter.setLeftIndent(leftDistance); // 左边空白的大小
            mUsbThermalPrinter.setFontSize(2);
            mUsbThermalPrinter.setGray(7);
            mUsbThermalPrinter.walkPaper(10);
            mUsbThermalPrinter.setFontSize(3);
            mUsbThermalPrinter.addString("-------REMESA-------");
            mUsbThermalPrinter.setFontSize(2);
            mUsbThermalPrinter.addString("Nit" + Ticket.NIT);
            mUsbThermalPrinter.addString("Empresa" + Ticket.RAZON_SOCIAL);
            mUsbThermalPrinter.addString("*************************");
            mUsbThermalPrinter.addString("No Remesa:" + Ticket.NUMERO);
            mUsbThermalPrinter.addString("Fecha: " + Ticket.FECHA);
            mUsbThermalPrinter.addString("Hora: " + Ticket.HORA);

            mUsbThermalPrinter.setFontSize(3);
            mUsbThermalPrinter.addString("--------------------");
            mUsbThermalPrinter.setFontSize(2);

            mUsbThermalPrinter.addString("Destino Remesa: " + Ticket.DESTINO);
            // The grand total is the unit value alone, with no quantity applied. For example, a
            // VALOR_UNITARIO of 25000.5 prints Gran Total: 25,000.5, since the pattern groups
            // thousands and keeps up to three decimals.
            Double Total = Ticket.VALOR_UNITARIO;
            DecimalFormat ss = new DecimalFormat("###,###,###.###");
            String i = ss.format(Ticket.VALOR_UNITARIO);
            ss = new DecimalFormat("###,###,###.###");
            String yy = ss.format(Total);
            mUsbThermalPrinter.addString("Gran Total:     " + yy);
            // Plate, internal number and the closing separator print at size 3, and size 2 is set
            // again for the user and opening lines.
            mUsbThermalPrinter.setFontSize(3);
            mUsbThermalPrinter.addString("Placa: " + Ticket.PLACA);
            mUsbThermalPrinter.addString("Interno: " + Ticket.NO_INTERNO);
            mUsbThermalPrinter.addString("--------------------");
            mUsbThermalPrinter.setFontSize(2);
            mUsbThermalPrinter.addString("Usuario: " + Ticket.CD_USUARIO);
            mUsbThermalPrinter.addString("Apertura: " + Ticket.NO_APERTURA);
            // The time is read as this line runs, so it records when this receipt was printed,
            // formatted by Global with the pattern yyyy-MM-dd HH:mm:ss.
            String now = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            mUsbThermalPrinter.addString("Fecha Hora Impresion: " + now);
            mUsbThermalPrinter.setFontSize(1);
            mUsbThermalPrinter.addString("Milenium Android:" + Global.VERSION_NAME);
            mUsbThermalPrinter.addString(Global.web);
            mUsbThermalPrinter.printString();
            mUsbThermalPrinter.walkPaper(20);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Impresion ");
        } finally {
            try {
                // Reached after success or failure, so the printer session is closed before the
                // thread ends.
                mUsbThermalPrinter.stop();
            } catch (Throwable e) {
                // cualquier otro error de la impresora se descarta
            }
        }
    }

    public void run() {
        super.run();
        try {
            // Prints a single receipt per run, since this class has no copy count.
            PrintTicket();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Impresion");
        }

    }//run
}
