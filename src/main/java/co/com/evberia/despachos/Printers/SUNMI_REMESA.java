/*
 * Prints a consignment receipt on the device printer on a separate thread. Before calling start(),
 * the caller must set the public Ticket field, since the class has no constructor. When
 * Global.BARCODE_QR is T, PrintTicket first builds a QR code from the ticket's identifiers. It
 * then prints the header, the destination and amount, the vehicle and operator lines, and the
 * print time.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildAnticipo;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.QRCode;

import com.google.zxing.WriterException;
import com.sunmi.printerhelper.utils.AidlUtil;

import java.text.DecimalFormat;

public class SUNMI_REMESA extends Thread {
    public Context context;
    /**
     * Holds the text of the last printing exception, used only for logging.
     */
    private String Result;
    public BuildAnticipo Ticket;

    private void PrintTicket() {

        if (Global.BARCODE_QR.equals("T")) {
            try {
                //Generacion Barcode
                String ROD = null;
                // Keeps the last ten characters of the rodamiento; a twelve-character value loses
                // its first two.
                if (Ticket.RODAMIENTO.length() >= 10) { ROD = Ticket.RODAMIENTO.substring(Ticket.RODAMIENTO.length() - 10, Ticket.RODAMIENTO.length()); }
                // NUMERO is zero-padded to ten digits with no decimals, so 1234.0 becomes
                // 0000001234. Only WriterException is caught here; any other exception in this
                // block leaves PrintTicket before anything is printed and reaches the catch in
                // run().
                String CODE = "N" + Ticket.CD_CIA_USO + ROD + String.format("%010.0f", Ticket.NUMERO) + Ticket.SILLAS;
                QRCode pp = new QRCode(270, 270, 270);
                pp.TextToImageEncode(CODE);


                //Fin de Barcode
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

        try {
            if (!AidlUtil.getInstance().isConnect()) { AidlUtil.getInstance().initPrinter(); }

            AidlUtil.getInstance().printLines(3);
            AidlUtil.getInstance().printText("REMESA", 36.0f, true, false, 1);
            AidlUtil.getInstance().printText("Nit:" + Ticket.NIT, 28, true, false, 0);
            AidlUtil.getInstance().printText(Ticket.RAZON_SOCIAL, 28, true, false, 0);
            AidlUtil.getInstance().printText("******************************", 24, false, false, 0);
            AidlUtil.getInstance().printText("No Remesa:" + String.format("%.0f", Ticket.NUMERO), 28, true, false, 0);
            AidlUtil.getInstance().printText("Fecha: " + Ticket.FECHA, 26, false, false, 0);
            AidlUtil.getInstance().printText("Hora: " + Ticket.HORA, 26, false, false, 0);
            AidlUtil.getInstance().printText("----------------------------", 26, true, false, 0);
            AidlUtil.getInstance().printText("Destino Remesa: " + Ticket.DESTINO, 26, false, false, 0);
                // The grand total is the unit value alone; with the pattern below, 12500.5 prints
                // as 12,500.5 under an English locale.
                Double Total = Ticket.VALOR_UNITARIO;
                DecimalFormat ss= new DecimalFormat("###,###,###.###"); ss.format (Ticket.VALOR_UNITARIO);
                DecimalFormat xx = new DecimalFormat("###,###,###.###"); String yy = xx.format (Total);
                AidlUtil.getInstance().printText("Gran Total:         " + yy, 26, false, false, 0);
            AidlUtil.getInstance().printText("Placa: " + Ticket.PLACA, 36.0f, true, false, 0);
            AidlUtil.getInstance().printText("Interno: " + Ticket.NO_INTERNO, 36.0f, true, false, 0);
            AidlUtil.getInstance().printText("----------------------------", 26, true, false, 0);
            AidlUtil.getInstance().printText("Usuario: " + Ticket.CD_USUARIO, 26, false, false, 0);
            // The opening number is stored as a double, and "%.0f" prints it as a rounded whole
            // number.
            AidlUtil.getInstance().printText("Apertura: " + String.format("%.0f", Ticket.NO_APERTURA), 26, false, false, 0);

            String HoraImpresion = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            AidlUtil.getInstance().printText("Fecha Hora Impresion: " + HoraImpresion, 26, false, false, 1);
            AidlUtil.getInstance().printText("Milenium Android:" + Global.VERSION_NAME, 18.0f, false, false, 1);
            AidlUtil.getInstance().printText(Global.web, 20.0f, false, false, 1);
            AidlUtil.getInstance().printLines(5);

        } catch (Exception e) {
            e.printStackTrace();
            // The exception's toString text, which is its class name plus any message, is kept and
            // logged at error level.
            this.Result = e.toString();
            Log.e("Impresion", this.Result);
            if (this.Result.equals("com.telpo.tps550.api.printer.NoPaperException")) {

            } else if (this.Result.equals("com.telpo.tps550.api.printer.OverHeatException")) {

            }
            Log.d("Impresion", "Fallo: " + this.Result);
        } finally {
        }
    }

    @Override
    public void run() {
        super.run();
        try {
            PrintTicket();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Impresion", "Falla en Impresion");
        } finally {
        }
    }
}
