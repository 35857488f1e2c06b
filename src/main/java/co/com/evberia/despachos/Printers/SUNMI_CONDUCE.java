/*
 * Prints a terminal departure slip on a background thread through the AidlUtil printer singleton.
 * The constructor stores the BuildConduce document and a copy count. run() calls PrintConduce once
 * per copy. Each call prints a header with company and branch, the trip details read through
 * BuildConduce getters, a space for signature and stamp, and a footer taken from Global session
 * values. PrintConduce catches its own exceptions, so a failed copy lets the loop go on to the
 * next one.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildConduce;
import co.com.evberia.despachos.Global;

import com.sunmi.printerhelper.utils.AidlUtil;

public class SUNMI_CONDUCE extends Thread{

    private Context context;
    private String Result;
    private BuildConduce Conduce;
    /**
     * Unboxed in run(); zero or a negative value prints no copies, and null throws before the
     * first copy.
     */
    private Integer NO_COPIAS;

    public SUNMI_CONDUCE(final Context contex, final BuildConduce Conduce, Integer NO_COPIAS) {
        this.context = contex;
        this.Conduce = Conduce;
        this.NO_COPIAS = NO_COPIAS;
    }

    private void PrintConduce() {
        try {

            // Initialises the printer only when the helper reports it is not connected; the check
            // runs again for each copy.
            if (!AidlUtil.getInstance().isConnect()) {
                AidlUtil.getInstance().initPrinter();
            }

            AidlUtil.getInstance().printLines(3);

            AidlUtil.getInstance().printText("******************************", 24, false, false, 0);
            AidlUtil.getInstance().printText("RODAMIENTO SALIDA DEL TERMINAL", 36, true, false, 1);
            AidlUtil.getInstance().printText(Conduce.getRAZON_SOCIAL(), 28, true, false, 0);
            AidlUtil.getInstance().printText("Nit:" + Conduce.getNIT(), 28, true, false, 0);
            // The branch is printed as code and description joined by a hyphen, for example
            // "03-Centro".
            AidlUtil.getInstance().printText("Agencia:" + Conduce.getCD_SUCURSAL() + "-" + Conduce.getDESC_SUCURSAL(), 28, true, false, 0);
            AidlUtil.getInstance().printText("******************************", 24, false, false, 0);

            AidlUtil.getInstance().printText("Fecha      : " + Conduce.getFECHA(), 26, false, false, 0);
            AidlUtil.getInstance().printText("Hora       : " + Conduce.getHORA(), 26, false, false, 0);
            // Trip details use size 36 in bold, so the slip stands out more than the size-26
            // header and footer lines.
            AidlUtil.getInstance().printText("Placa      : " + Conduce.getPLACA(), 36, true, false, 0);
            AidlUtil.getInstance().printText("Interno    : " + Conduce.getNO_INTERNO(), 36, true, false, 0);
            AidlUtil.getInstance().printText("Ruta       : " + Conduce.getNO_RUTA(), 36, true, false, 0);
            AidlUtil.getInstance().printText("Origen     : " + Conduce.getORIGEN(), 36, true, false, 0);
            AidlUtil.getInstance().printText("Interno    : " + Conduce.getNO_INTERNO(), 36, true, false, 0);
            AidlUtil.getInstance().printText("Via        : " + Conduce.getVIA(), 36, true, false, 0);
            // getTOTAL() must return an object, because toString() on null throws a
            // NullPointerException. That exception is caught below, and the rest of this copy is
            // lost.
            AidlUtil.getInstance().printText("Valor      : " + Conduce.getTOTAL().toString(), 36, true, false, 0);
            AidlUtil.getInstance().printText("Rodamiento : " + Conduce.getRODAMIENTO_NO(), 36, true, false, 0);

            AidlUtil.getInstance().printText("******************************", 24, false, false, 0);

            // Blank lines leave room above the rule for the handwritten signature and stamp.
            AidlUtil.getInstance().printLines(3);
            AidlUtil.getInstance().printText("----------------------------", 26, true, false, 0);
            AidlUtil.getInstance().printText("Firma y Sello", 26, true, false, 0);

            AidlUtil.getInstance().printText("Serial:" + Global.SERIAL, 26, false, false, 0);
            AidlUtil.getInstance().printText("Usuario: " + Global.CD_USUARIO, 26, false, false, 0);
            // NO_APERTURA comes from Global rather than from the document, and %.0f rounds it to a
            // whole number; for example, 12.0 prints as "12".
            AidlUtil.getInstance().printText("Apertura: " + String.format("%.0f", Global.NO_APERTURA), 26, false, false, 0);

            // The timestamp is taken per copy, so the copies of one run can show different print
            // times.
            String now = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");

            AidlUtil.getInstance().printText("Fecha Hora Impresion: " + now, 26, false, false, 1);
            AidlUtil.getInstance().printText("Milenium Android:" + Global.VERSION_NAME, 18, false, false, 1);
            AidlUtil.getInstance().printText(Global.web, 20, false, false, 1);
            AidlUtil.getInstance().printLines(5);

        } catch (Exception e) {
            // Logs the exception text under the "Impresion" tag at error and debug level. Printing
            // stops partway through this copy, and the next copy, if any, starts from the top.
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
                // Prints copies 1 through NO_COPIAS in sequence on this thread; each copy waits
                // for the previous one to finish.
                for(int i=1; i <= NO_COPIAS; i++) {
                    PrintConduce();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Impresion", "Falla en Impresion");
            }
        } catch (Throwable e) {
        }
    }
}
