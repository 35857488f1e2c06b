/*
 * Prints a single remittance slip ("REMESA") on the POS terminal's built-in printer from a
 * background thread. Callers set the public context and Ticket fields before starting the thread,
 * and run() calls PrintTicket once. PrintTicket powers the device pins, reacquires the device
 * singletons into static fields, queues header, destination, amount, vehicle and footer lines, and
 * triggers Print(). The printer result is passed to DeviceResponseStatus, which only logs it.
 * Failures during printing are caught and logged rather than reported to the caller.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildAnticipo;
import co.com.evberia.despachos.Global;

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
import java.text.DecimalFormat;

public class OCOM_REMESA extends Thread  {

    /**
     * These fields are shared by every instance of this class and reassigned by InitDev on each
     * print.
     */
    public static MiscDevice misPos = null;
    public static SpDev sp = null;
    public static IccReader icc=null;
    public static PiccReader picc=null;
    public static MagCard mag= null;
    public static Ped ped = null;
    public static Printer printer = null;
    public static SysCmd sys = null;


    /**
     * Must run after PowerOnDevice and before PrintTicket touches sys, sp or printer, which start
     * null.
     */
    public static void InitDev() {
        sp = SpDev.getInstance();
        sp.SpDevCreate();
        icc = IccReader.getInstance();
        picc = PiccReader.getInstance();
        mag= MagCard.getInstance();
        ped = Ped.getInstance();
        printer = Printer.getInstance();
        sys = SysCmd.getInstance();
    }


    /**
     * Reads ro.config.postty through reflection and raises the power pins only when it is null or
     * empty. A non-empty value returns early, and every exception is swallowed.
     */
    public static void PowerOnDevice ()  {

        try {

            Class localClass;
            Method method;
            localClass= Class.forName("android.os.SystemProperties");

            method=localClass.getMethod("get", String.class);
            String str = (String)method.invoke(localClass, "ro.config.postty");

            if (str == null || str.isEmpty())
            {
                misPos = new MiscDevice(MiscUtil.POS_MISC_DEV, MiscUtil.POS_MISC_IO);
                misPos.setPinHigh(MiscUtil.POS_PIN_PWR);
                misPos.setPinHigh(MiscUtil.POS_PIN_PWD);
            }
            else
            {
                int i = str.length();
                if (i != 0) {return;}
                misPos = new MiscDevice(MiscUtil.POS_MISC_DEV, MiscUtil.POS_MISC_IO);
                misPos.setPinHigh(MiscUtil.POS_PIN_PWR);
                misPos.setPinHigh(MiscUtil.POS_PIN_PWD);
            }

        } catch (Exception localException) {

        }
    }

    /**
     * Lowers the same pins under the same property test, using the misPos created by
     * PowerOnDevice. If misPos is null, the resulting exception is swallowed.
     */
    void  PowerOffDevice ()  {

        try {

            Class localClass;
            Method method;
            localClass= Class.forName("android.os.SystemProperties");

            method=localClass.getMethod("get", String.class);
            String str = (String)method.invoke(localClass, "ro.config.postty");

            if (str == null || str.isEmpty())
            {
                misPos.setPinLow(MiscUtil.POS_PIN_PWR);
                misPos.setPinLow(MiscUtil.POS_PIN_PWD);
            }
            else
            {
                int i = str.length();
                if (i != 0) {return;}
                misPos.setPinLow(MiscUtil.POS_PIN_PWR);
                misPos.setPinLow(MiscUtil.POS_PIN_PWD);
            }

        } catch (Exception localException) {

        }
    }

    /**
     * Both fields must be assigned before start(), since there is no constructor and PrintTicket
     * reads them. A null Ticket throws at the first header line, and the print is only logged as
     * failed.
     */
    public Context context;
    public BuildAnticipo Ticket;

    private void PrintTicket() {
        try {
            PowerOnDevice();
            InitDev();

            sys.SetCmdSendMaxWT(1 * 1000);
            sys.SetRspRecvMaxWT(1 * 1000);

            sp.SpDevSetAppContext(context);
            sp.SpDevSetAppContext(context);

            DeviceResponseStatus callbackobj = new DeviceResponseStatus();
            printer.Init(callbackobj,context);
            // Clears any queued lines so that leftovers from an earlier job are not printed ahead
            // of this slip.
            printer.ClearPrintData();

            Printer.SetStep(1000);
            Printer.SetPrinterPara((short) 1250);
            printer.SetProperty(0);

            printer.SetFontSize(40);
            printer.AddString("-------REMESA-------");
            printer.SetFontSize(25);
            printer.AddString("Nit"+Ticket.NIT);
            printer.AddString("Empresa"+Ticket.RAZON_SOCIAL);
            printer.AddString("*************************");
            printer.AddString("No Remesa:"+Ticket.NUMERO);
            printer.AddString("Fecha: "+Ticket.FECHA);
            printer.AddString("Hora: "+Ticket.HORA);
            printer.SetFontSize(40);
            printer.AddString("--------------------");
            printer.SetFontSize(25);
            printer.AddString("Destino Remesa: "+Ticket.DESTINO);

            // The printed grand total is the unit value itself, with no quantity applied. A null
            // VALOR_UNITARIO makes the format call throw, ending the print in the catch.
            Double Total = Ticket.VALOR_UNITARIO;
            DecimalFormat ss = new DecimalFormat("###,###,###.###");
            ss.format(Ticket.VALOR_UNITARIO);
            // Uses grouping separators from the default locale and up to three decimals, so
            // 35000.0 prints 35,000 under an English locale.
            DecimalFormat xx = new DecimalFormat("###,###,###.###");
            String yy = xx.format(Total);

            printer.AddString("Gran Total:     "+yy);

            printer.SetFontSize(35);
            printer.AddString("Placa: "+Ticket.PLACA);
            printer.AddString("Interno: "+Ticket.NO_INTERNO);

            printer.SetFontSize(40);
            printer.AddString("--------------------");
            printer.SetFontSize(25);

            printer.AddString("Usuario: "+Ticket.CD_USUARIO);
            printer.AddString("Apertura: "+Ticket.NO_APERTURA);

            String Impresion =  Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            printer.AddString("Fecha Hora Impresion: "+Impresion);
            printer.SetFontSize(20);
            printer.AddString("Milenium Android:"+Global.VERSION_NAME);
            printer.AddString(Global.web);

            // Sends the queued slip, and completion is reported to onPrinterPrint.
            printer.Print();

            printer.AddString("\r\n ");
            printer.AddString("\r\n ");
            printer.AddString("\r\n ");
            printer.AddString("\r\n ");
            printer.AddString("\r\n ");
            printer.AddString("\r\n ");
            printer.AddString("_");

        } catch (Exception e) {

            e.printStackTrace();
            Log.d("Impresion","Falla en Impresion");

        } finally {

        }

    }

    @Override
    public void run() {
        super.run();

        try {

            // Prints exactly one slip. PrintTicket catches its own exceptions, so this outer catch
            // only sees what escapes that handler.
            PrintTicket();

        } catch (Exception e) {

            e.printStackTrace();
            Log.d("Impresion","Falla en Impresion");
        }
        finally {

        }
    }

    /**
     * Maps printer result codes to log messages, with a generic message for unknown codes; it
     * always returns 0.
     */
    class DeviceResponseStatus extends PosDevCallBackController
        {
        @Override
        public int onPrinterPrint(int iRspCode)
        {

            switch(iRspCode)
            {
                case 0:
                    Log.e(null, "print finish");
                    break;
                case -40003:
                    Log.e(null, "RET_PRINTER_ERR_HT");
                    break;
                case -40002:
                    Log.e(null, "RET_PRINTER_ERR_NOPAPER");
                    break;
                case -40001:
                    Log.e(null, "RET_PRINTER_ERR_COMERR");
                    break;
                case -40004:
                    Log.e(null, "RET_PRINTER_ERR_BMPLOST");
                    break;
                default:
                    Log.e(null, "RET_PRINTER_ERR_OTHER");
                    break;
            }
            return 0;
        }


    }

}
