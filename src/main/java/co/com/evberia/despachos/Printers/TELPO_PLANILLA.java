/*
 * Prints a daily route sheet on a USB thermal printer from a background thread. The header fields
 * and ticket rows come from the BuildPlanilla passed in, and the user and opening number come from
 * Global. run prints the sheet NO_COPIAS times, each copy in its own printer session, and a
 * finally block stops the printer. Ticket rows are read in two passes. First, rows whose type is
 * not D are listed and summed into a total and a quantity. Then D rows are listed and summed as
 * discounts, and a net line adds the two sums.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildPlanilla;
import co.com.evberia.despachos.Global;

import com.telpo.tps550.api.printer.UsbThermalPrinter;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TELPO_PLANILLA extends Thread {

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
    private BuildPlanilla Planilla;
    private String Result;
    private int wordFont;
    private int lineDistance;
    private int printGray;
    private int leftDistance = 0;
    /**
     * Copy count read by run. Zero or a negative value prints nothing, and null makes intValue
     * throw, which run catches and logs.
     */
    private Integer NO_COPIAS = 0;


    public TELPO_PLANILLA(Context contex, BuildPlanilla Planilla, Integer NO_COPIAS) {
        context = contex;
        this.Planilla = Planilla;
        this.NO_COPIAS = NO_COPIAS;
    }

    /**
     * The sums start at zero on every call, so each copy works them out again from the same ticket
     * list instead of adding onto the previous copy's totals.
     */
    private void PrintPlanilla() {
        BuildPlanilla.TotalTiquete t = new BuildPlanilla.TotalTiquete();
        Double Total = 0.0, Dctos = 0.0, Neto = 0.0;
        Integer Total_Cant = 0;
        DecimalFormat ss, ff;

        UsbThermalPrinter mUsbThermalPrinter = new UsbThermalPrinter(context);
        ArrayList ResTiq = new ArrayList();

        // ResTiq refers to the sheet's own list. Each element is cast to
        // BuildPlanilla.TotalTiquete in the loops below, so an element of another type throws and
        // ends the copy in the catch.
        ResTiq = Planilla.ListTicket;
        try {

            mUsbThermalPrinter.start(0);
            mUsbThermalPrinter.reset();
            mUsbThermalPrinter.setAlgin(0);
            mUsbThermalPrinter.setLeftIndent(leftDistance); // 左边空白的大小
            mUsbThermalPrinter.setFontSize(2);
            mUsbThermalPrinter.setGray(7);
            mUsbThermalPrinter.walkPaper(10);

            mUsbThermalPrinter.addString("*************************");
            mUsbThermalPrinter.addString("=====PLANILLA DIARIA=====");
            mUsbThermalPrinter.addString(Planilla.RAZON_SOCIAL);
            mUsbThermalPrinter.addString("Nit" + Planilla.NIT);
            mUsbThermalPrinter.addString("Despacho #: " + Planilla.DESPACHO);
            mUsbThermalPrinter.addString("Libro Viaje: " + Global.FormatNumber("#########", Planilla.LIBRO_VIAJE));
            mUsbThermalPrinter.addString("*************************");
            mUsbThermalPrinter.addString("Rodamiento: " + Planilla.RODAMIENTO);
            mUsbThermalPrinter.addString("Conductor: " + Planilla.ID_CONDUCTOR + "  " + Planilla.CONDUCTOR);
            mUsbThermalPrinter.addString("Vehiculo: " + Planilla.NO_INTERNO + " Placa: " + Planilla.PLACA);
            // Keeps only the first 10 characters, e.g. a value shaped yyyy-MM-dd HH:mm:ss keeps
            // only yyyy-MM-dd. The result is written back into Planilla, so later copies and any
            // other reader see the shortened text. A null FECHA becomes the text "null".
            Planilla.FECHA = String.format("%.10s", Planilla.FECHA);
            mUsbThermalPrinter.addString("Fecha:" + Planilla.FECHA);
            mUsbThermalPrinter.addString("Hora:" + Planilla.HORA);
            mUsbThermalPrinter.addString("Origen: " + Planilla.ORIGEN);
            mUsbThermalPrinter.addString("Destino: " + Planilla.DESTINO);
            mUsbThermalPrinter.addString("Vía: " + Planilla.VIA);

            mUsbThermalPrinter.setFontSize(3);
            mUsbThermalPrinter.addString("--------------------");
            mUsbThermalPrinter.setFontSize(2);
            mUsbThermalPrinter.addString("Punto         Cant        Valor");
            // Groups thousands and shows up to three decimals with no trailing zeros, e.g.
            // 1234567.5 prints as 1,234,567.5 and 1500.0 as 1,500.
            ss = new DecimalFormat("###,###,###.###");
            for (int i2 = 0; i2 < ResTiq.size(); i2++) {
                t = (BuildPlanilla.TotalTiquete) ResTiq.get(i2);
                if (!t.getTIPO().equals("D")) {
                    String Vr = ss.format(t.getVALOR());
                    // Each row prints the first letter of the type, the point name cut to 5
                    // characters and padded to 10 columns, and the quantity padded to two digits.
                    // For example, type B, point TERMINAL, quantity 7 and value 12000 print B,
                    // then TERMI padded to ten columns, then 07 $  12,000.
                    mUsbThermalPrinter.addString(String.format("%.1s", t.getTIPO()) + " " + String.format("%-10.5s", t.getPUNTO()) + "     " + String.format("%02d", t.getCANTIDAD()) + " $  " + Vr);
                    // Only non-D rows add to Total and Total_Cant, so quantities on D rows never
                    // count toward the printed quantity.
                    Total = Total + t.getVALOR();
                    Total_Cant = Total_Cant + t.getCANTIDAD();
                }
            }
            mUsbThermalPrinter.setFontSize(3);
            ff = new DecimalFormat("###,###,###.###");
            String Vrf = ff.format(Total);

            mUsbThermalPrinter.addString("--------------------");
            mUsbThermalPrinter.addString("Total=> " + Total_Cant + " $" + Vrf);
            mUsbThermalPrinter.addString("--------------------");
            mUsbThermalPrinter.setFontSize(2);

            for (int i3 = 0; i3 < ResTiq.size(); i3++) {
                t = (BuildPlanilla.TotalTiquete) ResTiq.get(i3);
                if (t.getTIPO().equals("D")) {
                    String Vr = ss.format(t.getVALOR());
                    mUsbThermalPrinter.addString(String.format("%.1s", t.getTIPO()) + " " + String.format("%-10.5s", t.getPUNTO()) + "     " + String.format("%02d", t.getCANTIDAD()) + " $  " + Vr);
                    Dctos = Dctos + t.getVALOR();
                }
            }
            // Neto adds the two sums, so D rows lower it only when their values are negative. For
            // example, a total of 50,000 with a D row of -3,000 prints Neto 47,000.
            Neto = Total + Dctos;

            mUsbThermalPrinter.setFontSize(3);
            mUsbThermalPrinter.addString("--------------------");
            mUsbThermalPrinter.addString("Dctos=> " + ff.format(Dctos));
            mUsbThermalPrinter.addString("--------------------");
            mUsbThermalPrinter.addString("Neto=> " + ff.format(Neto));
            mUsbThermalPrinter.addString("--------------------");
            mUsbThermalPrinter.setFontSize(2);
            mUsbThermalPrinter.addString("Despachador ___________");
            mUsbThermalPrinter.addString("Usuario: " + Global.CD_USUARIO);
            // User and opening number are read from Global when the sheet prints, not from the
            // Planilla.
            mUsbThermalPrinter.addString("Apertura: " + Global.NO_APERTURA);
            String now = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            mUsbThermalPrinter.addString("Fecha Hora Impresión: " + now);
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
                // Placed in finally so the printer is closed after a successful print and after a
                // failure alike. Because whatever stop throws is caught, run goes on to the next
                // copy.
                mUsbThermalPrinter.stop();
            } catch (Throwable e) {
                // cualquier otro error de la impresora se descarta
            }
        }
    }

    public void run() {
        super.run();
        try {
            // PrintPlanilla catches its own failures, so one failed copy does not stop the loop
            // from trying the copies that remain.
            for (int i = 1; i <= NO_COPIAS.intValue(); i++) {
                PrintPlanilla();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Impresion");
        }

    }//run
}
