/*
 * Prints a daily dispatch sheet ("PLANILLA DIARIA") on the POS terminal's built-in printer from a
 * background thread. The constructor captures the context, the sheet data and a copy count. run()
 * calls PrintPlanilla once per copy, and each call powers the device pins, reacquires the device
 * singletons into the static fields, queues the header, ticket lines, totals and footer, then
 * triggers Print(). Ticket entries are read in two passes: non-"D" entries form the subtotal, "D"
 * entries form the discount total, and the net is their sum. Printer results reach the
 * DeviceResponseStatus callback, which only logs them.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildPlanilla;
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
import java.util.ArrayList;

public class OCOM_PLANILLA  extends Thread  {

    /**
     * Device handles are static, so every instance and thread of this class shares them, and
     * InitDev overwrites them on each print.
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
     * Creates the SpDev session and fetches each device singleton. PrintPlanilla calls it after
     * PowerOnDevice and before any use of sys, sp or printer, since those fields start null.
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
     * Reads the ro.config.postty property through reflection, because android.os.SystemProperties
     * is a hidden platform class. It drives the power pins high only when that property is null or
     * empty; a non-empty value returns early without touching the pins. Every exception is
     * swallowed, so callers get no signal that power-on failed.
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
     * Drives the same pins low under the same property test, using the misPos created by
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


    private Context context;
    private BuildPlanilla Planilla;
    /**
     * Number of copies run() prints. A null value makes the loop's unboxing throw, and zero or
     * less prints nothing.
     */
    private Integer NO_COPIAS ;

    public OCOM_PLANILLA(Context contex , BuildPlanilla  Planilla  , Integer NO_COPIAS ) {

        super();
        this.context=contex;
        this.Planilla = Planilla;
        this.NO_COPIAS = NO_COPIAS;

    }

    /**
     * Builds and prints one full copy. Any exception, such as a null ListTicket or a null TIPO,
     * ends this copy where it occurs and is only logged; if that happens before Print() is
     * reached, nothing is printed for this copy.
     */
    private void PrintPlanilla() {
        try {
            PowerOnDevice();
            InitDev();
            sys.SetCmdSendMaxWT(1 * 1000);
            sys.SetRspRecvMaxWT(1 * 1000);

            sp.SpDevSetAppContext(context);
            sp.SpDevSetAppContext(context);

            // Receives the result code of Print() and only logs it.
            DeviceResponseStatus callbackobj = new DeviceResponseStatus();
            printer.Init(callbackobj,context);
            // Clears queued print data so that lines left in the buffer from an earlier job are
            // not printed with this copy.
            printer.ClearPrintData();

            Printer.SetStep(1000);
            Printer.SetPrinterPara((short) 1250);
            printer.SetProperty(0);
            printer.SetFontSize(25);
            printer.AddString("*************************");
            printer.AddString("=====PLANILLA DIARIA=====");
            printer.AddString("Empresa "+Planilla.RAZON_SOCIAL);
            printer.AddString("Nit"+Planilla.NIT);
            printer.AddString("Despacho #: "+Planilla.DESPACHO);
            printer.AddString("Libro Viaje: "+ Global.FormatNumber("#########",Planilla.LIBRO_VIAJE));
            printer.AddString("*************************");
            printer.AddString("Rodamiento: "+Planilla.RODAMIENTO);
            printer.AddString("Conductor: "+Planilla.ID_CONDUCTOR+"  "+Planilla.CONDUCTOR);
            printer.AddString("Vehiculo: "+Planilla.NO_INTERNO+" Placa: "+Planilla.PLACA);
            // Keeps the first ten characters of FECHA and writes them back into the shared
            // Planilla, so later copies see the already trimmed value. A null FECHA becomes the
            // text "null".
            Planilla.FECHA = String.format("%.10s",Planilla.FECHA);
            printer.AddString("Fecha:"+Planilla.FECHA);
            printer.AddString("Hora:"+Planilla.HORA);
            printer.AddString("Origen: "+Planilla.ORIGEN);
            printer.AddString("Destino: "+Planilla.DESTINO);
            printer.AddString("Vía: "+Planilla.VIA);
            printer.SetFontSize(35);
            printer.AddString("--------------------");
            printer.SetFontSize(25);
            printer.AddString("Punto         Cant        Valor");



            // The empty list is replaced at once by ListTicket, and a null ListTicket makes size()
            // throw below.
            ArrayList<BuildPlanilla.TotalTiquete> ResTiq =new ArrayList<BuildPlanilla.TotalTiquete>() ;
            BuildPlanilla.TotalTiquete Tiq = new BuildPlanilla.TotalTiquete() ;
            ResTiq = Planilla.ListTicket;

            // Groups the integer part with the default locale's separator and shows at most three
            // decimals, without forced zeros. Under an English locale, 12500.0 gives 12,500 and
            // 1234.5 gives 1,234.5.
            DecimalFormat formatter = new DecimalFormat("###,###,###.###");
            Double   Total = 0.00;
            Double   Dctos = 0.00;
            Double   Neto = 0.00;
            Integer  Total_Cant = 0 ;
            String Vr ;

            for (int i = 0; i < ResTiq.size(); i++) {

                Tiq= ResTiq.get(i);
                // A null TIPO throws here and aborts the copy.
                if(!Tiq.getTIPO().equals("D")) {
                         Vr = formatter.format(Tiq.getVALOR());
                         // Line layout is the first letter of TIPO, then PUNTO cut to five
                         // characters and padded to ten, then the quantity padded to two digits (3
                         // prints 03, 120 stays 120), then the formatted value.
                         printer.AddString(String.format("%.1s", Tiq.getTIPO()) + " "+ String.format("%-10.5s", Tiq.getPUNTO()) + "     " + String.format("%02d",Tiq.getCANTIDAD()) + " $  " + Vr);
                        // Only non-"D" entries add to Total and the count. Entries valued 20,000
                        // and 45,000 with quantities 2 and 3 give Total 65,000 and a count of 5.
                        Total   = Total + Tiq.getVALOR();
                        Total_Cant = Total_Cant +  Tiq.getCANTIDAD() ;
                      }
            }

            printer.SetFontSize(35);
            DecimalFormat formattertot = new DecimalFormat("###,###,###.###");
            String Vrf = formattertot.format(Total);
            printer.AddString("--------------------");
            printer.AddString("Total=> "+Total_Cant + " $" + Vrf);
            printer.AddString("--------------------");

            printer.SetFontSize(25);

            // Entries of type "D" are listed separately as discounts
            for (int i = 0; i < ResTiq.size(); i++) {
                Tiq= ResTiq.get(i);
                if(Tiq.getTIPO().equals("D")) {
                    Vr = formatter.format(Tiq.getVALOR());
                    printer.AddString(String.format("%.1s", Tiq.getTIPO()) + " "+ String.format("%-10.5s", Tiq.getPUNTO()) + "     " + String.format("%02d", Tiq.getCANTIDAD())+ " $  " + Vr);
                    // Discount values are summed as stored, with no sign change.
                    Dctos  = Dctos + Tiq.getVALOR();
                }
            }

            // Net adds the discount sum to the subtotal, so discounts lower it only when stored
            // negative: Total 65,000 plus Dctos -5,000 gives Neto 60,000.
            Neto   = Total + Dctos;
            printer.SetFontSize(35);
            printer.AddString("--------------------");
            printer.AddString("Dctos=> "+formatter.format(Dctos));
            printer.AddString("--------------------");
            printer.AddString("Neto=> "+formatter.format(Neto));
            printer.AddString("--------------------");

            printer.SetFontSize(25);
            printer.AddString("Despachador ___________");


            printer.AddString("Usuario: "+Global.CD_USUARIO);
            printer.AddString("Apertura: "+Global.NO_APERTURA);

            String Impresion =  Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            printer.AddString("Fecha Hora Impresión: "+Impresion);
            printer.SetFontSize(20);
            printer.AddString("Milenium Android:"+Global.VERSION_NAME);
            printer.AddString(Global.web);


            // Sends the queued lines to the printer, and the result code is reported to
            // onPrinterPrint.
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
            // Each copy repeats the whole power-on, init and queue sequence. A failure in one copy
            // is caught inside PrintPlanilla, so the loop goes on to the next copy.
            for (int i = 1; i <= NO_COPIAS; i++)
               PrintPlanilla();

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion","Falla en Impresion");
        }
        finally {

        }


    }

    /**
     * Logs a label for each known printer result code and falls back to a generic label; it
     * returns 0 in every case.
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
