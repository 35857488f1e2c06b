/*
 * Prints an urban dispatch departure sheet on a USB thermal printer from a background thread,
 * using one BuildDespachoUrbano record. The constructor stores the context, the record and a copy
 * count. run calls PrintDespacho once per copy. Each call opens the printer and buffers fixed
 * heading lines, the company, driver, vehicle, date and route data, and a footer, then prints,
 * feeds paper and stops the printer in finally.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildDespachoUrbano;
import co.com.evberia.despachos.Global;

import com.telpo.tps550.api.printer.UsbThermalPrinter;

public class TELPO_DESPACHO_URBANO extends Thread {
    private final int NOPAPER = 3;
    private final int LOWBATTERY = 4;
    private final int PRINTVERSION = 5;
    private final int PRINTBARCODE = 6;
    private final int PRINTQRCODE = 7;
    private final int PRINTPAPERWALK = 8;
    private final int PRINTCONTENT = 9;
    private final int CANCELPROMPT = 10;
    private final int PRINTERR = 11;
    private final int OVERHEAT = 12;
    private final int MAKER = 13;
    private final int PRINTPICTURE = 14;
    private final int NOBLACKBLOCK = 15;
    public static int paperWalk;
    public static String printContent;
    public static String barcodeStr;
    public static String qrcodeStr;
    private String Result;
    private int wordFont;
    private int printGray;
    private int lineDistance;
    private int leftDistance;
    private static final int MAX_LEFT_DISTANCE = 255;

    private String printVersion;

    private Boolean nopaper = false;
    private boolean LowBattery = false;
    private Context context;
    /**
     * Read again for every copy; its FECHA field is rewritten during printing.
     */
    private BuildDespachoUrbano Desp;
    /**
     * Copy count. Each copy opens and stops the printer separately, and values below 1 print
     * nothing.
     */
    private Integer NO_COPIAS;

    public TELPO_DESPACHO_URBANO(Context contex,BuildDespachoUrbano Desp,Integer NO_COPIAS){
        leftDistance = 0;
        context=contex;
        this.Desp=Desp;
        this.NO_COPIAS=NO_COPIAS;
    }
    /**
     * Exceptions are logged and end only the current copy; the next iteration in run starts a
     * fresh session.
     */
    private void PrintDespacho(){
        UsbThermalPrinter mUsbThermalPrinter = new UsbThermalPrinter(context);

        try {
            mUsbThermalPrinter.start(0);
            mUsbThermalPrinter.reset();
            mUsbThermalPrinter.setAlgin(0);
            mUsbThermalPrinter.setLeftIndent(leftDistance);
            mUsbThermalPrinter.setFontSize(2);
            mUsbThermalPrinter.setGray(7);
            //------------------
            mUsbThermalPrinter.walkPaper(10);
            mUsbThermalPrinter.addString("*************************");
            mUsbThermalPrinter.addString("===PLANILLA DE DESPACHO==");
            mUsbThermalPrinter.addString("Decreto 3366 de 2003");
            mUsbThermalPrinter.walkPaper(2);
            mUsbThermalPrinter.addString("            SALIDA        ");
            mUsbThermalPrinter.walkPaper(2);
            // Company name and NIT print at size 3, and the size then returns to 2.
            mUsbThermalPrinter.setFontSize(3);
            mUsbThermalPrinter.addString(Desp.RAZON_SOCIAL);
            mUsbThermalPrinter.addString(Desp.NIT);
            mUsbThermalPrinter.setFontSize(2);
            mUsbThermalPrinter.addString("Calle Ejemplo 1-23");
            mUsbThermalPrinter.addString("TEL. 5550100");
            mUsbThermalPrinter.walkPaper(3);
            mUsbThermalPrinter.addString("Despacho #: " + Desp.DESPACHO);
            mUsbThermalPrinter.addString("*************************");
            mUsbThermalPrinter.addString("Conductor: " + Desp.CONDUCTOR);
            // ID_CONDUCTOR must be non-null because toString is called on it; otherwise the copy
            // is abandoned before printString.
            mUsbThermalPrinter.addString("Cedula: " + Desp.ID_CONDUCTOR.toString());
            mUsbThermalPrinter.walkPaper(2);
            mUsbThermalPrinter.addString("Vehiculo: " + Desp.NO_INTERNO + " Placa: " + Desp.PLACA);
            // FECHA is cut to its first 10 characters and stored back into the shared record, so a
            // 19-character value keeps only its first 10. Repeating the cut on later copies leaves
            // it unchanged.
            Desp.FECHA = String.format("%.10s", Desp.FECHA);
            mUsbThermalPrinter.addString("Fecha:"+ Desp.FECHA+" Hora:"+ Desp.HORA);
            mUsbThermalPrinter.walkPaper(2);
            mUsbThermalPrinter.addString("#Ruta: " + Desp.NO_RUTA);
            // Origin, destination, via and rodamiento rows print at size 3.
            mUsbThermalPrinter.setFontSize(3);
            mUsbThermalPrinter.addString("Origen: "+Desp.ORIGEN);
            mUsbThermalPrinter.addString("Destino: "+Desp.DESTINO);
            mUsbThermalPrinter.addString("Via: " + Desp.VIA);
            mUsbThermalPrinter.addString("Rodamiento: " + Desp.RODAMIENTO);
            mUsbThermalPrinter.setFontSize(2);

            //=================================
            mUsbThermalPrinter.setFontSize(3);
            mUsbThermalPrinter.addString("--------------------");
            mUsbThermalPrinter.setFontSize(2);
            mUsbThermalPrinter.setFontSize(2);
            mUsbThermalPrinter.addString("Despachador ___________");
            // User and opening number come from Global, not from the record, and NO_APERTURA is
            // printed as is, without a number pattern.
            mUsbThermalPrinter.addString("Usuario: "+Global.CD_USUARIO);
            mUsbThermalPrinter.addString("Apertura: "+Global.NO_APERTURA);
            String now =Global.FormatFecha(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
            mUsbThermalPrinter.addString("Fecha Hora Impresion: "+ now);
            mUsbThermalPrinter.setFontSize(1);
            mUsbThermalPrinter.addString("Milenium Android:"+Global.VERSION_NAME);
            mUsbThermalPrinter.addString(Global.web);
            mUsbThermalPrinter.printString();
            mUsbThermalPrinter.walkPaper(20);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Impresion","Falla en Impresion ");
        }catch (Throwable e) {
            // cualquier otro error de la impresora se descarta
        }finally {
            try {
                mUsbThermalPrinter.stop();
            }catch (Throwable e) {
                // cualquier otro error de la impresora se descarta
            }
        }
    }

    /**
     * super.run does nothing without a Runnable. PrintDespacho handles its own errors, so these
     * catches mainly cover a null NO_COPIAS on unboxing or a failure constructing the printer.
     */
    public void run(){
        super.run();
        try{
            try{
                for (int i=1;i<=NO_COPIAS;i++) {
                    PrintDespacho();
                }
            }catch (Exception e){
                e.printStackTrace();
                Log.d("Impresion","Falla en Impresion");
            }
        }catch (Throwable e) {
            // cualquier otro error de la impresora se descarta
        }
    }
}
