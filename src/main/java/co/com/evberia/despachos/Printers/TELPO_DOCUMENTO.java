/*
 * Prints a document receipt on a USB thermal printer from a background thread, taking every
 * printed value from the BuildDocumento passed to the constructor. run calls PrintDoc once per
 * requested copy. Each call opens, configures, fills, prints and stops its own printer session, so
 * no printer state carries from one copy to the next. A failure inside PrintDoc is logged and ends
 * only that copy, and the loop goes on with the next one.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildDocumento;
import co.com.evberia.despachos.Global;

import com.telpo.tps550.api.printer.UsbThermalPrinter;

public class TELPO_DOCUMENTO extends Thread {

    public static int paperWalk;
    public static String qrcodeStr, barcodeStr;
    public static String printContent;
    private static final int MAX_LEFT_DISTANCE = 255;
    private final int NOPAPER = 3, LOWBATTERY = 4, PRINTVERSION = 5, PRINTBARCODE = 6, PRINTQRCODE = 7;
    private final int PRINTPAPERWALK = 8, PRINTCONTENT = 9, CANCELPROMPT = 10, PRINTERR = 11, OVERHEAT = 12, MAKER = 13, PRINTPICTURE = 14;
    private final int NOBLACKBLOCK = 15;
    private Boolean nopaper = false;
    private boolean LowBattery = false;
    private String printVersion;
    private Context context;
    private BuildDocumento Doc;
    private String Result;
    private int wordFont;
    private int lineDistance;
    private int printGray;
    private int leftDistance = 0;
    /**
     * Read by run as the number of copies. Zero or a negative value prints nothing, and null makes
     * intValue throw, which run catches and logs.
     */
    private Integer NO_COPIAS = 0;

    public TELPO_DOCUMENTO(Context contex, BuildDocumento Doc, Integer NO_COPIAS) {
        context = contex;
        this.Doc = Doc;
        this.NO_COPIAS = NO_COPIAS;
    }

    /**
     * Writes one copy, changing font size between lines: 3 for the title, separators, description
     * and amount, 2 for body fields, and 1 for the footer. An exception from the printer or from
     * reading Doc goes to the catch, which logs it.
     */
    private void PrintDoc() {
        UsbThermalPrinter mUsbThermalPrinter = new UsbThermalPrinter(context);
        try {

            // The session is opened here before reset and the layout calls. It is closed by stop
            // at the end of the try, or in the catch if an earlier call threw.
            mUsbThermalPrinter.start(0);
            mUsbThermalPrinter.reset();

            mUsbThermalPrinter.setAlgin(0);
            mUsbThermalPrinter.setLeftIndent(leftDistance); // 左边空白的大小
            mUsbThermalPrinter.setFontSize(2);
            mUsbThermalPrinter.setGray(7);
            mUsbThermalPrinter.walkPaper(10);

            mUsbThermalPrinter.setFontSize(3);
            mUsbThermalPrinter.addString("-----DOCUMENTO-----");

            mUsbThermalPrinter.setFontSize(2);
            mUsbThermalPrinter.addString("Tipo Documento: " + Doc.TIPO_DOCUMENTO);
            mUsbThermalPrinter.addString("Prefijo: " + Doc.PREFIJO);
            mUsbThermalPrinter.addString("Número: " + Doc.NUMERO_DOCUMENTO);
            mUsbThermalPrinter.addString("Fecha: " + Doc.FECHA);

            mUsbThermalPrinter.setFontSize(3);
            mUsbThermalPrinter.addString("--------------------");

            mUsbThermalPrinter.setFontSize(2);
            mUsbThermalPrinter.addString("Preimpreso: " + Doc.PREIMPRESO);
            mUsbThermalPrinter.addString("Item: " + Doc.ITEM);
            mUsbThermalPrinter.setFontSize(3);
            mUsbThermalPrinter.addString("Descripcion: " + Doc.DETALLE);
            mUsbThermalPrinter.setFontSize(2);

            // Compares against the literal text "null", not a null reference.
            if (Doc.ID_PROPIETARIO.equals("null")) {
                mUsbThermalPrinter.addString("Tercero: " + Doc.NIT_TERCERO);
            } else {
                // When an owner id is present, the mobile code and plate print in place of the
                // third-party id.
                mUsbThermalPrinter.addString("Movil: " + Doc.CD);
                mUsbThermalPrinter.addString("placa: " + Doc.PLACA_DOC);
            }

            mUsbThermalPrinter.setFontSize(3);
            mUsbThermalPrinter.addString("--------------------");
            mUsbThermalPrinter.addString("Valor: " + Global.FormatNumberFx("##,###,###", Doc.VALOR));
            mUsbThermalPrinter.addString("--------------------");
            mUsbThermalPrinter.setFontSize(2);
            mUsbThermalPrinter.addString("Usuario: " + Doc.CD_USUARIO);
            // Double.valueOf gives a Double so that %.0f prints it with no decimals, e.g. 15.0
            // prints as 15 and 15.6 as 16. If NO_APERTURA is text that does not parse, the
            // exception ends this copy in the catch.
            mUsbThermalPrinter.addString("Apertura: " + String.format("%.0f", Double.valueOf(Doc.NO_APERTURA)));
            String now = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            mUsbThermalPrinter.addString("Imp: " + now);
            mUsbThermalPrinter.setFontSize(1);
            mUsbThermalPrinter.addString("Milenium Android:" + Global.VERSION_NAME);
            mUsbThermalPrinter.addString(Global.web);
            mUsbThermalPrinter.printString();
            mUsbThermalPrinter.walkPaper(20);
            mUsbThermalPrinter.stop();

        } catch (Exception e) {
            e.printStackTrace();
            Result = e.toString();
            // no-paper and overheat are not handled separately
            if (Result.equals("com.telpo.tps550.api.printer.NoPaperException")) {
            } else if (Result.equals("com.telpo.tps550.api.printer.OverHeatException")) {
            }
            Log.d("Impresion", "Fallo: " + Result);
            // If this stop throws, the exception reaches run, and the copies still pending are not
            // printed.
            mUsbThermalPrinter.stop();
        }
    }

    public void run() {
        super.run();
        try {
            // Copies print one after another on this thread, from 1 to NO_COPIAS inclusive, so a
            // value of 2 prints exactly two receipts.
            for (int i = 1; i <= NO_COPIAS.intValue(); i++) {
                PrintDoc();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Impresion");
        }

    }//run
}
