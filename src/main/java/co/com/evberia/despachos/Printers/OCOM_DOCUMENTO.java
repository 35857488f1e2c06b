/*
 * Prints one document receipt on a POS thermal printer from a background thread. run calls
 * PrintDoc once per requested copy. Each call powers the pins, binds the vendor singletons into
 * static fields, initialises the printer with a logging status callback, then buffers the fields
 * of the BuildDocumento and prints them once. These static handles are separate from those of the
 * dispatch printer but are set the same way and overwritten on every call.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildDocumento;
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

public class OCOM_DOCUMENTO extends Thread {

    /**
     * Vendor device handles shared by all instances of this class; they stay null until InitDev
     * first runs.
     */
    public static MiscDevice misPos = null;
    public static SpDev sp = null;
    public static IccReader icc = null;
    public static PiccReader picc = null;
    public static MagCard mag = null;
    public static Ped ped = null;
    public static Printer printer = null;
    public static SysCmd sys = null;

    private String Result;
    private Context  context;
    private BuildDocumento  Doc;
    private Integer NO_COPIAS;

    public OCOM_DOCUMENTO (Context contex,BuildDocumento Doc,Integer NO_COPIAS){
        this.context=contex;
        this.Doc=Doc;
        this.NO_COPIAS=NO_COPIAS;
    }

    /**
     * Fetches each vendor singleton and creates the SpDev session. It must precede any use of sys,
     * sp or printer.
     */
    public static void InitDev(){
        sp=SpDev.getInstance();
        sp.SpDevCreate();
        icc=IccReader.getInstance();
        picc=PiccReader.getInstance();
        mag=MagCard.getInstance();
        ped=Ped.getInstance();
        printer=Printer.getInstance();
        sys=SysCmd.getInstance();
    }

    /**
     * Only when ro.config.postty, read through reflection, is null or empty does it open the misc
     * device and raise both power pins. Otherwise nothing changes; any error is swallowed.
     */
    public static void PowerOnDevice()
    {
        try{
            final Class<?> c = Class.forName("android.os.SystemProperties");
            final Method get = c.getMethod("get", String.class);
            String postty = (String) get.invoke(c, "ro.config.postty");
            if(postty==null || postty.isEmpty() ){
                misPos = new MiscDevice(MiscUtil.POS_MISC_DEV, MiscUtil.POS_MISC_IO);
                misPos.setPinHigh(MiscUtil.POS_PIN_PWR);
                misPos.setPinHigh(MiscUtil.POS_PIN_PWD);
                return;
            }else{
                if(postty.length()==0){
                    misPos = new MiscDevice(MiscUtil.POS_MISC_DEV, MiscUtil.POS_MISC_IO);
                    misPos.setPinHigh(MiscUtil.POS_PIN_PWR);
                    misPos.setPinHigh(MiscUtil.POS_PIN_PWD);
                    return;
                }
            }
        }catch(Exception e)
        {
            // device power-up is best effort
        }
    }

    /**
     * Lowers the same pins through the misPos handle from an earlier power-up, under the same
     * property check.
     */
    void PowerOffDevice()
    {
        try{
            final Class<?> c = Class.forName("android.os.SystemProperties");
            final Method get = c.getMethod("get", String.class);
            String postty = (String) get.invoke(c, "ro.config.postty");
            if(postty==null || postty.isEmpty() ){
                misPos.setPinLow(MiscUtil.POS_PIN_PWR);
                misPos.setPinLow(MiscUtil.POS_PIN_PWD);
                return;
            }else{
                if(postty.length()==0){
                    misPos.setPinLow(MiscUtil.POS_PIN_PWR);
                    misPos.setPinLow(MiscUtil.POS_PIN_PWD);
                    return;
                }
            }
        }catch(Exception e)
        {
            // device power-down is best effort
        }
    }

    /**
     * Printer status callback that only logs the state code and always returns 0, so failures
     * never surface in PrintDoc.
     */
    class DeviceResponseStatus extends PosDevCallBackController {

        @Override
        public int onPrinterPrint(int state){
            switch (state){
                case -40001:
                    Log.e(null, "RET_PRINTER_ERR_COMERR");
                    break;
                case -40002:
                    Log.e(null, "RET_PRINTER_ERR_NOPAPER");
                    break;
                case -40003:
                    Log.e(null, "RET_PRINTER_ERR_HT");
                    break;
                case -40004:
                    Log.e(null, "RET_PRINTER_ERR_BMPLOST");
                    break;
                case 0:
                    Log.e(null, "print finish");
                    break;
                default:
                    Log.e(null, "RET_PRINTER_ERR_OTHER");
                    break;
            }
            return 0;
        }
    }

    /**
     * Builds the whole receipt in one buffer and prints it once. Any exception, including a null
     * ID_PROPIETARIO below, ends this copy before Print and is only logged; run then moves on to
     * the next copy.
     */
    private void PrintDoc(){
        try {
            PowerOnDevice();
            InitDev();
            // Limits, for the device link, how long a command send and a response wait may take.
            sys.SetCmdSendMaxWT(1000);
            sys.SetRspRecvMaxWT(1000);
            sp.SpDevSetAppContext(context);
            sp.SpDevSetAppContext(context);
            printer.Init(new DeviceResponseStatus(), context);
            // Empties any buffered text before this receipt is composed.
            printer.ClearPrintData();
            printer.SetStep(1000);
            printer.SetPrinterPara((short) 1250);
            printer.SetProperty(0);
            printer.SetFontSize(40);
            printer.AddString( "-----DOCUMENTO-----");
            printer.SetFontSize(25);
            printer.AddString("Tipo Documento: "+Doc.TIPO_DOCUMENTO);
            printer.AddString("Prefijo: "+Doc.PREFIJO);
            printer.AddString("N\u00famero: "+Doc.NUMERO_DOCUMENTO);
            printer.AddString("Fecha: "+Doc.FECHA);
            printer.SetFontSize(40);
            printer.AddString("--------------------");
            printer.SetFontSize(25);
            printer.AddString("Preimpreso: "+Doc.PREIMPRESO);
            printer.AddString("Item: "+Doc.ITEM);
            printer.SetFontSize(40);
            printer.AddString("Descripcion: "+Doc.DETALLE);
            printer.SetFontSize(25);
            // Compares against the literal text "null" that BuildDocumento gives a document without owner.
            if (Doc.ID_PROPIETARIO.equals("null")) {
                // Documents without an owner show the third party; otherwise the receipt shows the
                // vehicle number and plate.
                printer.AddString("Tercero: " + Doc.NIT_TERCERO);
            } else {
                printer.AddString("Movil: "+Doc.CD);
                printer.AddString("placa: "+Doc.PLACA_DOC);
            }
            printer.SetFontSize(40);
            printer.AddString("--------------------");
            // The value goes through the Global helper with a grouping pattern.
            printer.AddString("Valor: "+Global.FormatNumberFx("##,###,###",Doc.VALOR));
            printer.AddString("--------------------");
            printer.SetFontSize(25);
            printer.AddString("Usuario: "+Doc.CD_USUARIO);
            printer.AddString("Apertura: "+Doc.NO_APERTURA);
            // The timestamp is taken per call, so each copy carries its own print time.
            String Fecha_Impresion= Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            printer.AddString( "Imp: "+Fecha_Impresion );
            printer.SetFontSize(20);
            printer.AddString("Milenium Android:" + Global.VERSION_NAME);
            printer.AddString(Global.web);
            // Sends the buffered receipt; the outcome reaches only the logging callback.
            printer.Print();
            printer.AddString("\r\n ");
            printer.AddString("\r\n ");
            printer.AddString("\r\n ");
            printer.AddString("\r\n ");
            printer.AddString("\r\n ");
            printer.AddString("\r\n ");
            printer.AddString("_");

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("Impresion", "Falla en Impresion");
        } catch (Throwable t) {
            // any other failure is ignored
        }
    }

    @Override
    public void run() {
        super.run();

        try {

            // Runs NO_COPIAS calls, each repeating power-up and initialisation. A null count
            // throws on unboxing and is caught below, and zero or less prints nothing.
            for(int i=1;i<=NO_COPIAS;i++ )
                PrintDoc();

        }catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Impresion");
        }catch (Throwable t) {
            // any other failure is ignored
        }
    }

}
