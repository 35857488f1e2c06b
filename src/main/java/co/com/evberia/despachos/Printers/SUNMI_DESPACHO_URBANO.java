/*
 * Prints a dispatch sheet on the Sunmi printer through the AidlUtil singleton, from a background
 * thread. The constructor stores the dispatch data and the copy count, and starting the thread
 * runs run(), which calls PrintDespacho once per copy. Each call connects the printer if needed,
 * then sends the header, company, driver, vehicle, route and footer lines, with the footer's user
 * and session values read from Global. A failure inside one copy is caught and logged there, so
 * the loop still tries the remaining copies.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildDespachoUrbano;
import co.com.evberia.despachos.Global;

import com.sunmi.printerhelper.utils.AidlUtil;

public class SUNMI_DESPACHO_URBANO  extends Thread {
    private Context context;
    private BuildDespachoUrbano Desp;
    /**
     * Boxed count that is unboxed in the run loop; zero or a negative value prints nothing, and
     * null throws inside run, where it is caught and logged.
     */
    private Integer NO_COPIAS;
    /**
     * Holds the text of the last exception caught while printing; it is written only in the catch
     * block.
     */
    private String Result;

    public SUNMI_DESPACHO_URBANO(Context contex, BuildDespachoUrbano Desp, Integer NO_COPIAS) {
        context=contex;
        this.Desp=Desp;
        this.NO_COPIAS=NO_COPIAS;
    }

    /**
     * Sends one full copy of the sheet as a sequence of text lines; any exception stops this copy
     * at the failing line, and lines already sent stay printed.
     */
    private void PrintDespacho(){

        try{

            // The printer is initialised only when not already connected, so later copies reuse
            // the existing connection.
            if(!AidlUtil.getInstance().isConnect()) {
                AidlUtil.getInstance().initPrinter();
            }

            AidlUtil.getInstance().printLines(3);
            AidlUtil.getInstance().printText("***************************", 28, true, false,0);
            AidlUtil.getInstance().printText("PLANILLA DE DESPACHO",36,true,false,1);
            AidlUtil.getInstance().printText("Decreto 3366 de 2003",28, true, false,0);
            AidlUtil.getInstance().printText("            SALIDA        ", 28, true, false,0);
            AidlUtil.getInstance().printText(Desp.RAZON_SOCIAL, 36, true, false,0);
            AidlUtil.getInstance().printText(Desp.NIT, 36, true, false,0);
            AidlUtil.getInstance().printText("Calle 12 # 34-56", 26, false, false,0);
            AidlUtil.getInstance().printText("TEL. 5550100", 26, false, false,0);
            AidlUtil.getInstance().printText("Despacho #: " + Desp.DESPACHO, 26, false, false,0);
            AidlUtil.getInstance().printText("***************************", 28, true, false,0);
            AidlUtil.getInstance().printText("Conductor: " + Desp.CONDUCTOR, 26, false, false,0);
            // Calls toString on the driver id, so a null id throws here and the rest of the copy
            // is skipped.
            AidlUtil.getInstance().printText("Cedula: " + Desp.ID_CONDUCTOR.toString(), 26, false, false,0);
            AidlUtil.getInstance().printText("Vehiculo: " + Desp.NO_INTERNO + " Placa: " + Desp.PLACA, 26, false, false,0);
            // Keeps at most the first 10 characters of the date, so a 19-character date-time value
            // prints only its first 10. This overwrites the field on the shared dispatch object,
            // and later copies reapply it to the already shortened value without change.
            Desp.FECHA = String.format("%.10s", Desp.FECHA);
            AidlUtil.getInstance().printText("Fecha:" + Desp.FECHA + " Hora:" + Desp.HORA, 26, false, false,0);
            AidlUtil.getInstance().printText("#Ruta: " + Desp.NO_RUTA, 26, false, false,0);
            AidlUtil.getInstance().printText("Origen: " + Desp.ORIGEN, 36, true, false,0);
            AidlUtil.getInstance().printText("Destino: " + Desp.DESTINO, 36, true, false,0);
            AidlUtil.getInstance().printText("Via: " + Desp.VIA, 36, true, false,0);
            AidlUtil.getInstance().printText("Rod: " + Desp.RODAMIENTO, 36, true, false,0);
            AidlUtil.getInstance().printText("-----------------------------", 26, false, false,0);
            AidlUtil.getInstance().printText("Despachador _________________", 26, false, false,0);
            AidlUtil.getInstance().printText("Usuario: " + Global.CD_USUARIO, 26, false, false,0);
            AidlUtil.getInstance().printText("Apertura: " + Global.NO_APERTURA,26, false, false,0);
            // The print timestamp is taken per copy, so two copies can show different times.
            String now=Global.FormatFecha(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
            AidlUtil.getInstance().printText("Fecha Hora Impresion: " + now,26, false, false,0);
            AidlUtil.getInstance().printText("Milenium Android:" + Global.VERSION_NAME, 18, false, false,0);
            AidlUtil.getInstance().printText(Global.web, 22, false, false,0);

            AidlUtil.getInstance().printLines(5);

        }catch(Exception ex)
        {
            // The exception text is kept in Result and logged under the "Impresion" tag.
            ex.printStackTrace();
            Result=ex.toString();
            Log.e("Impresion","" + Result);
            if (Result.equals("com.telpo.tps550.api.printer.NoPaperException")){

            }
            else if (Result.equals("com.telpo.tps550.api.printer.OverHeatException")){

            }
            Log.d("Impresion","Fallo: " + Result);
        }
    }

    @Override
    public void run() {
        super.run();
        try {
            // Runs from 1 to NO_COPIAS inclusive, so a count of 2 makes two PrintDespacho calls.
            for (int i = 1; i <= NO_COPIAS; i++) {
                PrintDespacho();
            }
        }catch(Exception ex)
        {

            ex.printStackTrace();
            Log.e("Impresion","Falla en Impresion");

        }

    }

}
