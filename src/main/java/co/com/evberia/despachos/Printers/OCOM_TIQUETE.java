/*
 * Prints passenger tickets on a built-in POS printer, working on a background thread. run() calls
 * PrintTicket once per requested copy. Each pass sets the device power pins when the postty system
 * property is empty, fills the shared static SDK fields, sets the command timeouts and registers
 * DeviceResponseStatus for print results. It then prints every TicketData in the BuildTicket. Text
 * lines are buffered with AddString and flushed with Print, and per-seat bitmaps are added when
 * Global flags select them. InitDev must run before any use of the static device fields, because
 * they stay null until it does.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import co.com.evberia.despachos.Adapters.TicketData;
import co.com.evberia.despachos.Docs.BuildTicket;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.PrintPicBmp;
import co.com.evberia.despachos.QRCode;

import com.bw.spdev.IccReader;
import com.bw.spdev.MagCard;
import com.bw.spdev.Ped;
import com.bw.spdev.PiccReader;
import com.bw.spdev.PosDevCallBackController;
import com.bw.spdev.Printer;
import com.bw.spdev.SpDev;
import com.bw.spdev.SysCmd;
import com.cydaza.misc.MiscDevice;
import com.cydaza.misc.MiscUtil;

import java.lang.reflect.Method;

public class OCOM_TIQUETE extends Thread {

    /**
     * Static handles shared by every instance and every pass. They are null until PowerOnDevice
     * and InitDev assign them.
     */
    public static MiscDevice misPos = null;
    public static SpDev sp = null;
    public static IccReader icc = null;
    public static PiccReader picc = null;
    public static MagCard mag = null;
    public static Ped ped = null;
    public static Printer printer = null;
    public static SysCmd sys = null;

    private Context context;

    private BuildTicket Ticket;

    /**
     * Number of full passes that run() makes over the ticket list. A value below 1 prints nothing.
     * A null value throws while unboxing inside run's try, and that catch logs the failure.
     */
    private Integer NO_COPIAS;

    public OCOM_TIQUETE(Context context, BuildTicket Ticket, Integer no_copias) {
        this.context = context;
        this.Ticket = Ticket;
        this.NO_COPIAS = no_copias;
    }

    /**
     * Fills sys, sp and printer, which PrintTicket dereferences right away. This must run first on
     * every pass.
     */
    public static void InitDev() {

        sp = SpDev.getInstance();
        sp.SpDevCreate();
        icc = IccReader.getInstance();
        picc = PiccReader.getInstance();
        mag = MagCard.getInstance();
        ped = Ped.getInstance();
        printer = Printer.getInstance();
        sys = SysCmd.getInstance();

    }

    /**
     * Callback passed to printer.Init. It logs each print result and always returns 0.
     */
    static class DeviceResponseStatus extends PosDevCallBackController {

        @Override
        public int onPrinterPrint(int status) {
            // Status 0 logs completion and each listed negative code logs its own error name. Any
            // other value falls through to the generic message.
            switch (status) {

                case 0:
                    Log.e(null, "print finish");
                    break;
                case -40001:// error
                    Log.e(null, "RET_PRINTER_ERR_COMERR");
                    break;
                case -40004:// error
                    Log.e(null, "RET_PRINTER_ERR_BMPLOST");
                    break;
                case -40003:// error
                    Log.e(null, "RET_PRINTER_ERR_HT");
                    break;
                case -40002:// error
                    Log.e(null, "RET_PRINTER_ERR_NOPAPER");
                    break;
                default:
                    // error
                    Log.e(null, "RET_PRINTER_ERR_OTHER");
            }
            return 0;
        }
    }

    /**
     * SystemProperties is loaded through reflection because it is not public SDK API. When
     * ro.config.postty is null or empty, misPos is created and both power pins are driven high.
     * Any reflection or device exception is swallowed.
     */
    public static void PowerOnDevice() {
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class);
            String postty = (String) get.invoke(SystemProperties, "ro.config.postty");
            if (postty == null || postty.isEmpty()) {
                misPos = new MiscDevice(MiscUtil.POS_MISC_DEV, MiscUtil.POS_MISC_IO);
                misPos.setPinHigh(MiscUtil.POS_PIN_PWR);
                misPos.setPinHigh(MiscUtil.POS_PIN_PWD);
            } else if (postty.length() == 0) {
                misPos = new MiscDevice(MiscUtil.POS_MISC_DEV, MiscUtil.POS_MISC_IO);
                misPos.setPinHigh(MiscUtil.POS_PIN_PWR);
                misPos.setPinHigh(MiscUtil.POS_PIN_PWD);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reverses PowerOnDevice by pulling the same two pins low under the same property check. It
     * uses the misPos instance created there, and every exception is swallowed.
     */
    void PowerOffDevice() {
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class);
            String postty = (String) get.invoke(SystemProperties, "ro.config.postty");
            if (postty == null || postty.isEmpty()) {
                misPos.setPinLow(MiscUtil.POS_PIN_PWR);
                misPos.setPinLow(MiscUtil.POS_PIN_PWD);
            } else if (postty.length() == 0) {
                misPos.setPinLow(MiscUtil.POS_PIN_PWR);
                misPos.setPinLow(MiscUtil.POS_PIN_PWD);
            }
        } catch (Exception e) {
        }
    }

    /**
     * One pass runs device setup and then prints every ticket. An Exception is logged and a
     * Throwable is dropped, so a failure ends this pass only, and run() still starts the next
     * copy.
     */
    private void PrintTicket() {
        try {

            PowerOnDevice();
            InitDev();
            // Send and receive wait limits for the SysCmd channel are applied before the printer
            // is initialised.
            sys.SetCmdSendMaxWT(1000);
            sys.SetRspRecvMaxWT(1000);
            sp.SpDevSetAppContext(context);
            sp.SpDevSetAppContext(context);
            // Print results reach the log through DeviceResponseStatus.onPrinterPrint.
            printer.Init(new OCOM_TIQUETE.DeviceResponseStatus(), context);


            for (int x = 0; x < Ticket.DataTick.size(); x++) {

                TicketData tiq = Ticket.DataTick.get(x);

                // Clears the buffer and resets the layout for each ticket, so text left from the
                // previous ticket does not carry over.
                printer.ClearPrintData();
                Printer.SetStep(1000);
                Printer.SetPrinterPara((short) 1250);
                printer.SetProperty(0);

                printer.SetFontSize(25);

                // The label defaults to TIQUETE. TIPO "S" changes it to RESERVA and adds a warning
                // line. A null TIPO throws and ends the pass.
                String TipoDoc = "TIQUETE";
                if (tiq.TIPO.equals("S")) {
                    TipoDoc = "RESERVA";
                    printer.AddString(TipoDoc + " NO SIRVE PARA ABORDAR");
                }

                // These flags are independent, so a reservation that is both voided and a
                // duplicate prints all three warning lines.
                if (tiq.ANULADO) {
                    printer.AddString("TIQUETE ANULADO NO TIENE VALIDEZ");
                }

                if (tiq.COPIA) {
                    printer.AddString("DUPLICADO DE TIQUETE");
                }

                /* data */
                printer.AddString("Nit" + tiq.NIT);
                printer.AddString("Empresa" + tiq.RAZON_SOCIAL);
                printer.AddString("*************************");
                printer.AddString(TipoDoc + ":" + tiq.NUMERO);
                printer.AddString("Puerta: N/A");
                printer.AddString("Fecha: " + tiq.FECHA);

                // When ID is "0", only the passenger count is printed, with no ID or name.
                if (tiq.ID.equals("0")) {
                    printer.AddString("Pasajero: (" + tiq.NO_PASAJEROS);
                } else {
                    printer.AddString("Pasajero: (" + tiq.NO_PASAJEROS + ") " + tiq.ID + " " + tiq.BENEFICIARIO);
                }

                printer.AddString("Forma de Pago: " + tiq.FORMA_PAGO);
                printer.AddString("Sillas: " + tiq.SILLAS);
                printer.AddString("Hora: " + tiq.HORA);

                // Each SetFontSize applies to the AddString lines that follow it, so the
                // separators use size 40 and the body goes back to 25.
                printer.SetFontSize(40);
                printer.AddString("-------------------------");
                printer.SetFontSize(25);
                printer.AddString("Origen: " + tiq.ORIGEN);

                printer.SetFontSize(40);
                printer.AddString("-------------------------");
                printer.SetFontSize(25);
                printer.AddString("Destino     VrUnit ");

                printer.SetFontSize(40);
                printer.AddString("-------------------------");
                printer.SetFontSize(25);
                // Total is the unit price times the passenger count. For example, 25000 with 3
                // passengers gives 75000.
                Double Total = tiq.VALOR_UNITARIO1 * tiq.NO_PASAJEROS;
                // Both rows pass width 15 to StringFix and use the same number pattern, which
                // keeps the two amounts laid out alike.
                printer.AddString(Global.StringFix(tiq.DESTINO, 15) + " " + Global.FormatNumber("###,###,###.##", tiq.VALOR_UNITARIO1));
                printer.AddString(Global.StringFix("Gran Total:", 15) + " " + Global.FormatNumber("###,###,###.##", Total));
                printer.AddString("-------------------------");
                printer.SetFontSize(35);
                printer.AddString("Placa: " + tiq.PLACA);
                printer.AddString("Interno: " + tiq.NO_INTERNO);

                printer.SetFontSize(40);

                printer.SetFontSize(25);
                printer.AddString("Usuario: " + tiq.CD_USUARIO);
                printer.AddString("Apertura: " + tiq.NO_APERTURA);

                // The printed time is the device clock at printing, separate from the ticket's own
                // FECHA.
                String fecha = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                printer.AddString("Fecha Hora Impresion: " + fecha);

                printer.SetFontSize(20);

                printer.AddString("Milenium Android:" + Global.VERSION_NAME);

                printer.AddString(Global.web);
                // Sends the lines buffered so far. The observation and seat sections below add
                // their own lines and call Print again.
                printer.Print();

                // The company observation prints only when it is longer than one character.
                if (Global.OBS_EMPRESA != null) {
                    if (Global.OBS_EMPRESA.length() > 1) {
                        printer.AddString(Global.OBS_EMPRESA);
                        printer.Print();
                    }
                }

                /* Barcode */
                if (Global.BARCODE_QR.equals("T") || Global.BARCODE_QR.equals("B")) {

                    // SILLAS is split on dashes. For example, "12-13" gives two labelled images,
                    // while an empty string still gives one empty seat entry.
                    String[] nosilla = tiq.SILLAS.split("-");

                    for (int w = 0; w < nosilla.length; w++) {

                        printer.AddString("Terminal Silla (" + nosilla[w] + ")");
                        printer.Print();

                        Bitmap bmpTerminal = null;

                        if (Global.BARCODE_QR.equals("T")) {
                            bmpTerminal = Ticket.GenBitmapTerminal(tiq.CD_CIA_USO, tiq.RODAMIENTO, tiq.NUMERO, nosilla[w]);
                        } else if (Global.BARCODE_QR.equals("B")) {
                            bmpTerminal = Ticket.GenBitmapTerminalTunja(tiq.CD_CIA_USO, tiq.RODAMIENTO, tiq.NUMERO, nosilla[w]);
                        }

                        PrintPicBmp pg = new PrintPicBmp();
                        pg.initCanvas(bmpTerminal.getWidth());
                        pg.initPaint();
                        pg.drawImageBmp(0, 0, bmpTerminal);
                        // The byte array and its length are what the printer receives. The
                        // PrintPicBmp canvas above does not feed these bytes.
                        byte[] qrpic = QRCode.decodeBitmap(bmpTerminal); // Convertir bitmap a bw
                        printer.PrintBmp(qrpic, qrpic.length, 0, 0);

                    }

                }

                // This check is separate from BARCODE_QR, so a seat can get both a terminal image
                // and a check-in image.
                if (Global.QR_CHECKING.equals("T")) {

                    String[] nosilla = tiq.SILLAS.split("-");

                    for (int w = 0; w < nosilla.length; w++) {

                        printer.AddString("Checking Empresa Silla (" + nosilla[w] + ")");
                        printer.Print();

                        Bitmap bmpChecking = Ticket.GenBitmapChecking(tiq.RODAMIENTO, tiq.NUMERO, nosilla[w]);
                        PrintPicBmp pg = new PrintPicBmp();
                        pg.initCanvas(bmpChecking.getWidth());
                        pg.initPaint();
                        pg.drawImageBmp(0, 0, bmpChecking);
                        byte[] qrpic = QRCode.decodeBitmap(bmpChecking); // Convertir bitmap a bw
                        printer.PrintBmp(qrpic, qrpic.length, 0, 0);

                    }

                }


                printer.AddString("\r\n ");
                printer.AddString("\r\n ");
                printer.AddString("\r\n ");
                printer.AddString("\r\n ");
                printer.AddString("\r\n ");
                printer.AddString("\r\n ");
                printer.AddString("_");

            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Ticket");
        } catch (Throwable e) {
        }

    }

    /**
     * Every copy repeats the full device setup and prints all tickets. For example, 2 copies of 3
     * tickets print 6 ticket bodies.
     */
    @Override
    public void run() {
        // Thread.run with no Runnable target does nothing, so all of the work comes from the loop
        // below.
        super.run();

        try {

            for (int x = 1; x <= NO_COPIAS; x++) {
                PrintTicket();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Impresion");
        } catch (Throwable e) {
        }


    }


}
