/*
 * Prints an advance-payment receipt on a USB thermal printer from a background thread, once per
 * requested copy. Each copy opens its own UsbThermalPrinter, sets layout, font size and gray
 * level, and adds header, amount, vehicle and footer lines. It then prints them and feeds paper.
 * stop() is called on the handle whether or not printing failed.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildAnticipo;
import co.com.evberia.despachos.Global;

import com.telpo.tps550.api.printer.UsbThermalPrinter;

import java.text.DecimalFormat;

public class TELPO_ANTICIPO extends Thread {

    public static int paperWalk;
    public static String barcodeStr;
    public static String qrcodeStr;
    public static String printContent;
    private static final int MAX_LEFT_DISTANCE = 255;
    private Context context;
    private BuildAnticipo Ticket;
    private Integer NO_COPIAS;

    private Boolean nopaper = false;
    private int printGray;
    private boolean LowBattery=false;
    private int wordFont;
    /**
     * Passed to setLeftIndent on every copy; nothing in this class changes it from 0.
     */
    private int leftDistance = 0;
    private String Result;
    private int lineDistance;


    public TELPO_ANTICIPO(Context contex, BuildAnticipo Ticket, Integer NO_COPIAS) {
        this.context = contex;
        this.Ticket = Ticket;
        this.NO_COPIAS = NO_COPIAS;
    }

    private void PrintTicket() {
        // A new printer handle is created per copy, so no printer state carries over between
        // copies.
        UsbThermalPrinter mUsbThermalPrinter = new UsbThermalPrinter(context);

        try {
            // start, reset, alignment, indent and gray are set before any text is added, so each
            // copy begins from the same settings.
            mUsbThermalPrinter.start(0);
            mUsbThermalPrinter.reset();
            mUsbThermalPrinter.setAlgin(0);
            mUsbThermalPrinter.setLeftIndent(leftDistance);
            mUsbThermalPrinter.setFontSize(2);
            mUsbThermalPrinter.setGray(7);
            mUsbThermalPrinter.walkPaper(10);
            mUsbThermalPrinter.setFontSize(3);
            mUsbThermalPrinter.addString("------ANTICIPO-----");
            mUsbThermalPrinter.setFontSize(2);
            mUsbThermalPrinter.addString("Nit" + Ticket.NIT);
            mUsbThermalPrinter.addString(Ticket.RAZON_SOCIAL);
            mUsbThermalPrinter.addString("*************************");
            mUsbThermalPrinter.addString("No Anticipo:" + Ticket.NUMERO);
            mUsbThermalPrinter.addString("Fecha: " + Ticket.FECHA);
            mUsbThermalPrinter.addString("Hora: " + Ticket.HORA);
            mUsbThermalPrinter.setFontSize(3);
            mUsbThermalPrinter.addString("--------------------");
            mUsbThermalPrinter.setFontSize(2);
            // The total equals the unit value with no passenger multiplier; DecimalFormat uses the
            // default locale's separators, so 12500.5 shows as "12,500.5" under an English locale.
            Double Total =  Ticket.VALOR_UNITARIO;
            DecimalFormat ss = new DecimalFormat("###,###,###.###");
            ss.format(Ticket.VALOR_UNITARIO);
            DecimalFormat xx = new DecimalFormat("###,###,###.###");
            String yy = xx.format(Total);
            mUsbThermalPrinter.addString("Gran Total:     " + yy);
            mUsbThermalPrinter.setFontSize(3);
            mUsbThermalPrinter.addString("Placa: " + Ticket.PLACA);
            mUsbThermalPrinter.addString("Interno: " + Ticket.NO_INTERNO);
            mUsbThermalPrinter.addString("--------------------");
            mUsbThermalPrinter.setFontSize(2);
            mUsbThermalPrinter.addString("Usuario: " + Ticket.CD_USUARIO);
            mUsbThermalPrinter.addString("Apertura: " + Ticket.NO_APERTURA);
            String now = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            mUsbThermalPrinter.addString("Fecha Hora Impresion: " + now);
            mUsbThermalPrinter.setFontSize(1);
            mUsbThermalPrinter.addString("Milenium Android:" + Global.VERSION_NAME);
            mUsbThermalPrinter.addString(Global.web);
            // The lines added above are printed here, after which walkPaper(20) feeds the paper
            // past the last line.
            mUsbThermalPrinter.printString();
            mUsbThermalPrinter.walkPaper(20);

        } catch (Exception e) {
            // A failure is logged, and stop() still runs for this handle in the finally block.
            e.printStackTrace();
            Log.d("Impresion", "Falla en Impresion " );
        } finally {
            try {
                mUsbThermalPrinter.stop();
            } catch (Throwable e) {
                // cualquier otro error de la impresora se descarta
            }
        }
    }

    @Override
    public void run() {
        super.run();
        try {
            // Copies are numbered from 1, so zero or negative NO_COPIAS prints nothing, and a null
            // value throws on unboxing and is caught below.
            for (int i = 1; i <= NO_COPIAS; i++) {
                PrintTicket();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Impresion");
        }
    }
}
