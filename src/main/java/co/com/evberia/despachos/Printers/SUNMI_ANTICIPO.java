/*
 * Prints advance-payment receipts on a background thread through the AidlUtil printer singleton.
 * The constructor stores the ticket and a copy count. run() calls PrintTicket that many times, and
 * each call prints a complete receipt from the top. Because PrintTicket catches its own
 * exceptions, a failed copy does not stop the loop from starting the next one.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildAnticipo;
import co.com.evberia.despachos.Global;

import com.sunmi.printerhelper.utils.AidlUtil;

public class SUNMI_ANTICIPO extends Thread{

    private Context context;
    private String Result;
    private BuildAnticipo Ticket;
    /**
     * Auto-unboxed by the loop in run(), so null would throw there, and zero or a negative count
     * prints nothing.
     */
    private Integer NO_COPIAS;

    public SUNMI_ANTICIPO(final Context contex, final BuildAnticipo Ticket, Integer NO_COPIAS) {
        this.context = contex;
        this.Ticket = Ticket;
        this.NO_COPIAS = NO_COPIAS;
    }

    private void PrintTicket() {
        try {

            // The connection check is repeated for every copy, so a printer that drops between
            // copies gets initialised again.
            if (!AidlUtil.getInstance().isConnect()) {
                AidlUtil.getInstance().initPrinter();
            }

            AidlUtil.getInstance().printLines(3);
            AidlUtil.getInstance().printText("ANTICIPO", 36, true, false, 1);
            AidlUtil.getInstance().printText("Nit:" + Ticket.NIT, 28, true, false, 0);
            AidlUtil.getInstance().printText(Ticket.RAZON_SOCIAL, 28, true, false, 0);
            AidlUtil.getInstance().printText("******************************", 24, false, false, 0);

            // %.0f rounds NUMERO to a whole number. For example, PREFIJO "A" with NUMERO 1234.0
            // prints "A-1234". A value that is not floating-point makes format throw, which ends
            // this copy in the catch below.
            AidlUtil.getInstance().printText("No Anticipo:" + Ticket.PREFIJO + "-" + String.format("%.0f", Ticket.NUMERO) , 28, true, false, 0);
            AidlUtil.getInstance().printText("Fecha: " + Ticket.FECHA, 26, false, false, 0);
            AidlUtil.getInstance().printText("Hora: " +  Ticket.HORA, 26, false, false, 0);
            AidlUtil.getInstance().printText("----------------------------", 26, true, false, 0);

            Double Total;
            Total = Ticket.VALOR_UNITARIO;
            // The printed grand total is VALOR_UNITARIO, formatted with a pattern that asks for
            // thousands grouping and at most two decimals.
            AidlUtil.getInstance().printText("Gran Total: " + Global.FormatNumberFx("###,###,###.##", Total), 26, false, false, 0);
            AidlUtil.getInstance().printText("Placa: " + Ticket.PLACA, 36, true, false, 0);
            AidlUtil.getInstance().printText("Interno: " + Ticket.NO_INTERNO, 36, true, false, 0);
            AidlUtil.getInstance().printText("----------------------------", 26, true, false, 0);
            AidlUtil.getInstance().printText("Serial: " + Global.SERIAL, 26, false, false, 0);
            AidlUtil.getInstance().printText("Usuario: " +  Ticket.CD_USUARIO, 26, false, false, 0);
            // NO_APERTURA is formatted like NUMERO; for example, 57.0 prints as "57".
            AidlUtil.getInstance().printText("Apertura: " + String.format("%.0f", Ticket.NO_APERTURA), 26, false, false, 0);

            String now = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");

            AidlUtil.getInstance().printText("Imp: " + now, 26, false, false, 1);
            AidlUtil.getInstance().printText("Milenium Android:" + Global.VERSION_NAME, 18, false, false, 1);
            AidlUtil.getInstance().printText(Global.web, 20, false, false, 1);
            AidlUtil.getInstance().printLines(5);

        } catch (Exception e) {
            e.printStackTrace();
            Result = e.toString();
            Log.e("Impresion", Result);
            if (Result.equals("com.telpo.tps550.api.printer.NoPaperException")) {

            } else if (Result.equals("com.telpo.tps550.api.printer.OverHeatException")) {

            }
            Log.d("Impresion", "Fallo: " + Result);
        } catch (Throwable e) {
        }
    }

    @Override
    public void run() {
        super.run();
        try {
            try {
                // Counts from 1 to NO_COPIAS inclusive, so 2 prints two full receipts one after
                // the other.
                for(int i=1; i <= NO_COPIAS; i++) {
                    PrintTicket();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Impresion", "Falla en Impresion");
            }
        } catch (Throwable e) {
        }
    }
}
