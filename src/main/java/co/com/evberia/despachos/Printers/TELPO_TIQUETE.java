/*
 * Prints a batch of tickets on a USB thermal printer from a background thread. run() calls
 * PrintTicket NO_COPIAS times, and each call opens a new printer session and applies fixed
 * formatting. For every TicketData in Ticket.DataTick it then queues and prints the text lines,
 * followed by an optional company note and per-seat bitmaps from BuildTicket when the Global flags
 * ask for them. Failures are only logged and the printer is stopped; nothing is reported back to
 * the caller.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import co.com.evberia.despachos.Adapters.TicketData;
import co.com.evberia.despachos.Docs.BuildTicket;
import co.com.evberia.despachos.Global;

import com.telpo.tps550.api.printer.UsbThermalPrinter;

public class TELPO_TIQUETE extends Thread {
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
    private Boolean nopaper = false;
    private boolean LowBattery = false;
    private static final int MAX_LEFT_DISTANCE = 255;
    public static String printContent = null;
    public static int paperWalk = 0;
    private String printVersion;
    private String Result;
    // Settings
    private int leftDistance = 0;
    private int lineDistance;
    private int wordFont;
    private int printGray;
    private Context context;
    private BuildTicket Ticket;
    /**
     * Number of full passes over every ticket in run(); for example, 2 copies of 3 tickets print
     * t1, t2, t3, t1, t2, t3, while zero or a negative value prints nothing.
     */
    private Integer NO_COPIAS;

    /**
     * Only stores its inputs; nothing is printed until the thread is started.
     */
    public TELPO_TIQUETE(Context contex, BuildTicket Ticket, Integer NO_COPIAS) {
        context = contex;
        this.Ticket = Ticket;
        this.NO_COPIAS = NO_COPIAS;
    }

    /**
     * Builds a new UsbThermalPrinter on each call, so every copy runs its own start/stop session.
     */
    private void PrintTicket() {
        UsbThermalPrinter mUsbThermalPrinter = new UsbThermalPrinter(context);

        try {
            String TipoDoc;
            Bitmap bmpTerminal = null;
            
            try {
                Log.d("Impresion", "Iniciando Impresion");
                mUsbThermalPrinter.start(0);
                // Reset again after reading the version so the alignment, indent, font, gray and
                // bold settings below start from a reset state.
                mUsbThermalPrinter.reset();
                printVersion = mUsbThermalPrinter.getVersion();
                Log.d("Impresion", printVersion);
                mUsbThermalPrinter.reset();
                mUsbThermalPrinter.setAlgin(0);
                mUsbThermalPrinter.setLeftIndent(leftDistance);
                mUsbThermalPrinter.setFontSize(2);
                mUsbThermalPrinter.setGray(7);
                mUsbThermalPrinter.setBold(true);

                for (int j=0;j< Ticket.DataTick.size(); j++) {
                    TicketData tiq = Ticket.DataTick.get(j);
                    mUsbThermalPrinter.walkPaper(10);
                    // The label starts as TIQUETE and becomes RESERVA when TIPO is "S", which also
                    // prints the warning line; the same label prefixes the number printed below.
                    TipoDoc = "TIQUETE";
                    if (tiq.TIPO.equals( "S" ) ) {
                        TipoDoc = "RESERVA";
                        mUsbThermalPrinter.addString(TipoDoc+" NO SIRVE PARA ABORDAR");
                    }
                    if(tiq.ANULADO == true){
                        mUsbThermalPrinter.addString("TIQUETE ANULADO NO TIENE VALIDEZ");
                    }
                    if(tiq.COPIA == true){
                        mUsbThermalPrinter.addString("DUPLICADO TIQUETE");
                    }
                    mUsbThermalPrinter.addString("Nit:"+tiq.NIT);
                    mUsbThermalPrinter.addString(tiq.RAZON_SOCIAL);
                    mUsbThermalPrinter.addString("*************************");
                    // %.0f drops the fraction of NUMERO, rounding half up, so 1234.0 prints as
                    // "TIQUETE:1234".
                    mUsbThermalPrinter.addString( TipoDoc+":"+String.format("%.0f",tiq.NUMERO));
                    mUsbThermalPrinter.addString("Puerta: N/A");
                    mUsbThermalPrinter.addString("Fecha: "+tiq.FECHA);
                    // An ID of "0" prints only the passenger count and the ID, with no
                    // BENEFICIARIO; for example, two passengers give "Pasajero: (2) 0".
                    if(!tiq.ID.equals("0")){
                        mUsbThermalPrinter.addString("Pasajero: ("+tiq.NO_PASAJEROS+")  "+tiq.ID + " " + tiq.BENEFICIARIO);
                    }else{
                        mUsbThermalPrinter.addString("Pasajero: ("+tiq.NO_PASAJEROS+") "+tiq.ID );
                    }
                    mUsbThermalPrinter.addString("Forma de Pago: "+tiq.FORMA_PAGO);
                    mUsbThermalPrinter.addString("Sillas: "+tiq.SILLAS);
                    mUsbThermalPrinter.addString("Hora: "+tiq.HORA );
                    // Separator rows are printed at size 3 and the size goes back to 2 for the
                    // text that follows.
                    mUsbThermalPrinter.setFontSize(3);
                    mUsbThermalPrinter.addString("--------------------");
                    mUsbThermalPrinter.setFontSize(2);
                    mUsbThermalPrinter.addString("Origen: "+tiq.ORIGEN);
                    mUsbThermalPrinter.setFontSize(3);
                    mUsbThermalPrinter.addString("--------------------");
                    mUsbThermalPrinter.setFontSize(2);
                    mUsbThermalPrinter.addString("Destino     VrUnit ");
                    mUsbThermalPrinter.setFontSize(3);
                    mUsbThermalPrinter.addString("--------------------");
                    mUsbThermalPrinter.setFontSize(2);
                    // Grand total is unit value times passenger count, for example 25000 × 2 =
                    // 50000.
                    Double Total = tiq.VALOR_UNITARIO1 * tiq.NO_PASAJEROS;
                    mUsbThermalPrinter.addString(Global.StringFix(tiq.DESTINO,15)+" "+Global.FormatNumber("###,###,###.##",tiq.VALOR_UNITARIO1));
                    mUsbThermalPrinter.addString(Global.StringFix("Gran Total:",15)+Global.FormatNumber("###,###,###.##",Total));
                    mUsbThermalPrinter.addString("--------------------");
                    mUsbThermalPrinter.setFontSize(3);
                    mUsbThermalPrinter.addString("Placa: "+tiq.PLACA);
                    mUsbThermalPrinter.addString("Interno: "+tiq.NO_INTERNO);
                    mUsbThermalPrinter.setFontSize(2);
                    mUsbThermalPrinter.addString("Usuario: "+tiq.CD_USUARIO);
                    mUsbThermalPrinter.addString("Apertura: "+String.format("%.0f",tiq.NO_APERTURA));
                    String now = Global.FormatFecha(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
                    mUsbThermalPrinter.addString("Fecha Hora Impresion: "+now);
                    mUsbThermalPrinter.setFontSize(1);
                    mUsbThermalPrinter.addString("Milenium Android:" + Global.VERSION_NAME);
                    mUsbThermalPrinter.addString(Global.web);
                    // Sends every line queued since the session began, or since the previous
                    // print, in one job.
                    mUsbThermalPrinter.printString();
                    // The note prints only when it is longer than one character, so a null or
                    // single-character value is skipped.
                    if(Global.OBS_EMPRESA!= null && Global.OBS_EMPRESA.length()>1 ){
                        mUsbThermalPrinter.addString(Global.OBS_EMPRESA);
                        mUsbThermalPrinter.printString();
                    }
                    mUsbThermalPrinter.walkPaper(8);
                    // A value of "T" uses GenBitmapTerminal and "B" uses GenBitmapTerminalTunja;
                    // any other value skips this section.
                    if (Global.BARCODE_QR.equals("T") || Global.BARCODE_QR.equals("B")) {
                        // SILLAS is split on "-", so "3-4-7" gives three images for seats 3, 4 and
                        // 7; an empty SILLAS still yields one element, an empty string.
                        String[] nosilla = tiq.SILLAS.split("-");
                        for (int w = 0; w < nosilla.length; w++) {
                            mUsbThermalPrinter.addString("Terminal Silla ("+nosilla[w]+")");
                            mUsbThermalPrinter.printString();

                            if (Global.BARCODE_QR.equals( "T" ) )
                            {
                                bmpTerminal = Ticket.GenBitmapTerminal(tiq.CD_CIA_USO, tiq.RODAMIENTO, tiq.NUMERO, nosilla[w]);
                            } else if (Global.BARCODE_QR.equals("B")) {
                                bmpTerminal = Ticket.GenBitmapTerminalTunja(tiq.CD_CIA_USO, tiq.RODAMIENTO, tiq.NUMERO, nosilla[w]);
                            }
                            mUsbThermalPrinter.walkPaper(2);
                            mUsbThermalPrinter.printLogo(bmpTerminal, false);
                            mUsbThermalPrinter.walkPaper(20);
                        }
                    }
                    // This section does not depend on the one above, so a ticket can get both
                    // kinds of image for each seat.
                    if(Global.QR_CHECKING.equals("T")){
                        String[] nosilla = tiq.SILLAS.split("-");
                        for (int w = 0; w < nosilla.length; w++) {
                            // Size 2 is restored here because the footer left the font at size 1.
                            mUsbThermalPrinter.setFontSize(2);
                            mUsbThermalPrinter.addString("Checking Empresa Silla ("+nosilla[w]+")");
                            mUsbThermalPrinter.printString();
                            Bitmap bmpChecking = Ticket.GenBitmapChecking(tiq.RODAMIENTO, tiq.NUMERO, nosilla[w]);
                            mUsbThermalPrinter.walkPaper(2);
                            mUsbThermalPrinter.printLogo(bmpChecking, false);
                            mUsbThermalPrinter.walkPaper(20);
                        }
                    }
                    Log.d("Impresion", "Iniciando Impresion2");
                }
               // Stopped only after every ticket in the batch has been printed.
               mUsbThermalPrinter.stop();
            } catch (Exception ex) {
                ex.printStackTrace();
                Result = ex.toString();
                Log.d("Impresion", "TPS390: " + Result);
                if (Result.equals("com.telpo.tps550.api.printer.NoPaperException")) {
                } else if (Result.equals("com.telpo.tps550.api.printer.OverHeatException")) {
                }
                Log.d("Impresion", "TPS390 Exeption: " + Result);
                mUsbThermalPrinter.stop();
            } catch (Error er) {
                er.printStackTrace();
                Result = er.toString();
                Log.d("Impresion", "TPS390 Error: " + Result);
                mUsbThermalPrinter.stop();
            }

        } catch (Throwable e) {
            Log.d("Impresion", "TPS390 Error desconocido");
            return;
        }
        // Reached after a successful run and after a handled exception alike, so this message is
        // logged even when printing worked.
        Log.d("Impresion", "TPS390 Error desconocido");
    }

    @Override
    public void run() {
        // The thread was built with no Runnable, so Thread.run() does nothing here.
        super.run();
        try {
            // NO_COPIAS is unboxed on every check, so a null value throws NullPointerException,
            // which the catch below logs.
            for(int i=1;i<=NO_COPIAS;i++) {
                PrintTicket();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Impresion");
        } catch (Throwable e) {
      }
    }
}
