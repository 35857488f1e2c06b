/*
 * Prints dispatch sheets on a POS thermal printer from a background thread. run calls
 * PrintDespacho once per requested copy. Each pass powers the device pins, binds the vendor
 * singletons into static fields, and initialises the printer with a status callback, in that
 * order, before any printer call. It then builds and prints one ticket per dispatch in the list: a
 * header, the rows that are not discounts with their totals, then the "D" rows as discounts and a
 * net amount. The static handles are overwritten on every pass.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Adapters.DetDespacho;
import co.com.evberia.despachos.Adapters.ListDespachoData;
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
import com.telpo.tps550.api.printer.UsbThermalPrinter;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class OCOM_DESPACHO extends Thread {
    /**
     * Vendor device handles. They are static, so every instance and thread of this class shares
     * whichever handles InitDev assigned last, and they stay null until InitDev first runs.
     */
    public static MiscDevice misPos = null;
    public static SpDev sp = null;
    public static IccReader icc = null;
    public static PiccReader picc = null;
    public static MagCard mag = null;
    public static Ped ped = null;
    public static Printer printer = null;
    public static SysCmd sys = null;

    private Context  context;
    /**
     * Dispatches to print, one ticket per entry; the whole list is printed again for each copy.
     */
    private ArrayList<ListDespachoData> Desp;
    private Integer NO_COPIAS;

    public OCOM_DESPACHO (Context contex,ArrayList<ListDespachoData> Desp,Integer NO_COPIAS){
        this.context=contex;
        this.Desp=Desp;
        this.NO_COPIAS=NO_COPIAS;
    }

    /**
     * Fetches each vendor singleton and creates the SpDev session. It must run before sys, sp or
     * printer are used, because those fields start as null.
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
     * Reads the ro.config.postty system property through reflection, since SystemProperties is not
     * public API. Only when the property is null or empty does it open the misc device and drive
     * both power pins high. With any other value the pins are left untouched and misPos keeps its
     * previous value. Reflection and device errors are swallowed.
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
     * Drives the same two pins low, through the misPos handle left by an earlier PowerOnDevice,
     * under the same property check.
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
     * Status callback handed to printer.Init. It maps printer state codes to log messages and
     * always returns 0, so print failures are only logged and never reach PrintDespacho.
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
     * Builds and prints one ticket per entry of Desp. An exception stops the remaining entries of
     * this copy, but it is caught here, so run still moves on to the next copy.
     */
    private void PrintDespacho(){

        UsbThermalPrinter mUsbThermalPrinter = new UsbThermalPrinter(context);
        try {
            try {
                PowerOnDevice();
                InitDev();
                // Limits, for the device link, how long a command send and a response wait may
                // take.
                sys.SetCmdSendMaxWT(1000);
                sys.SetRspRecvMaxWT(1000);
                sp.SpDevSetAppContext(context);
                sp.SpDevSetAppContext(context);
                printer.Init(new DeviceResponseStatus(), context);
                // Sums are reset for each dispatch, so each ticket shows only its own totals.
                for( int i=0; i < Desp.size(); i++ ) {
                    Double Total=0.0;
                    Double Dctos=0.0;
                    Double Neto = 0.0;
                    Integer Total_Cant=0;
                    // Empties the buffer left by the previous ticket before this one is composed.
                    printer.ClearPrintData();
                    printer.SetStep(1000);
                    printer.SetPrinterPara((short) 1250);
                    printer.SetProperty(0);
                    printer.SetFontSize(25);
                    printer.AddString( "***************************");
                    printer.AddString( "====PLANILLA_DE_DESPACHO===");
                    printer.AddString( "Nit"+ Desp.get(i).NIT);
                    printer.AddString( "Empresa "+ Desp.get(i).RAZON_SOCIAL);
                    printer.AddString( "Despacho #: "+ Desp.get(i).DESPACHO );
                    printer.AddString( "Libro Viaje: "+ Global.FormatNumber("#########", Desp.get(i).LIBRO_V) );
                    printer.AddString( "Taquilla: "+ Desp.get(i).DESC_SUCURSAL );
                    printer.AddString( "*************************");
                    printer.AddString( "Rodamiento: "+ Desp.get(i).RODAMIENTO );
                    printer.AddString( "Conductor: "+ Desp.get(i).ID_CONDUCTOR +"  "+ Desp.get(i).CONDUCTOR  );
                    printer.AddString( "Vehiculo: "+ Desp.get(i).NO_INTERNO + " Placa: "+ Desp.get(i).PLACA );
                    printer.AddString( "Fecha:"+ Desp.get(i).FECHA  + ""  );
                    printer.AddString( "Hora:"+ Desp.get(i).HORA  + ""  );
                    printer.AddString( "Agencia:"+ Desp.get(i).CD_SUCURSAL  +"-" + Desp.get(i).DESC_SUCURSAL);
                    printer.AddString( "Origen: "+ Desp.get(i).ORIGEN );
                    printer.AddString( "Destino: "+ Desp.get(i).DESTINO );
                    printer.AddString( "Via: "+ Desp.get(i).VIA );
                    printer.SetFontSize(40);
                    printer.AddString("------------------------");
                    printer.SetFontSize(25);
                    printer.AddString("Punto         Cant        Valor");
                    // First pass lists every row whose TIPO is not "D". A null ListTicket prints
                    // only the header and zero totals.
                    if(Desp.get(i).ListTicket!=null) {
                        for(int ii=0; ii<Desp.get(i).ListTicket.size(); ii++) {
                            if (Desp.get(i).ListTicket.get(ii).getTIPO().equals("D") ==false) {

                                // The type is cut to one character and the point to five, padded
                                // to ten. Example: TIPO "P", PUNTO "Bogota", CANTIDAD 3 gives "P
                                // Bogot", then five padding spaces, five more spaces, "03 $  " and
                                // the formatted VALOR.
                                String strCartaWithFormat = String.format("%.1s", Desp.get(i).ListTicket.get(ii).getTIPO()) + " " +
                                        String.format("%-10.5s", Desp.get(i).ListTicket.get(ii).getPUNTO()) + "     " +
                                        String.format("%02d", Desp.get(i).ListTicket.get(ii).getCANTIDAD()) + " $  " +
                                        Global.FormatNumber("###,###,###.###", Desp.get(i).ListTicket.get(ii).getVALOR());

                                printer.AddString(strCartaWithFormat);
                                // Every listed row adds its value, but only rows not of type "A"
                                // add their quantity. Rows A 1 at 10,000 and P 2 at 20,000 print
                                // "Total=> 2 $30,000".
                                Total = Total+ Desp.get(i).ListTicket.get(ii).getVALOR();
                                if (Desp.get(i).ListTicket.get(ii).getTIPO().equals("A") ==false) {
                                    Total_Cant = Total_Cant +  Desp.get(i).ListTicket.get(ii).getCANTIDAD();
                                }
                            }
                        }
                    }
                    printer.SetFontSize(40);
                    printer.AddString("------------------------");
                    printer.SetFontSize(35);
                    printer.AddString("Total=> "+ Total_Cant +" $"+

                            Global.FormatNumber("###,###,###.###",Total));

                    printer.SetFontSize(40);
                    printer.AddString("------------------------");

                    // Second pass over the same list prints only the "D" rows and sums their
                    // values into Dctos.
                    if(Desp.get(i).ListTicket!=null) {
                        for(int ii=0; ii<Desp.get(i).ListTicket.size(); ii++) {
                            if (Desp.get(i).ListTicket.get(ii).getTIPO().equals("D") == true) {

                                String strCartaWithFormat = String.format("%.1s", Desp.get(i).ListTicket.get(ii).getTIPO()) + " " +
                                        String.format("%-10.5s", Desp.get(i).ListTicket.get(ii).getPUNTO()) + "     " +
                                        String.format("%02d", Desp.get(i).ListTicket.get(ii).getCANTIDAD()) + " $  " +
                                        Global.FormatNumber("###,###,###.###", Desp.get(i).ListTicket.get(ii).getVALOR());

                                printer.AddString(strCartaWithFormat);
                                Dctos = Dctos + Desp.get(i).ListTicket.get(ii).getVALOR();
                            }
                        }
                    }
                    // Neto is the plain sum of both amounts, so the sign of the "D" values decides
                    // whether they lower it. Total 30,000 with Dctos of -5,000 prints Neto 25,000.
                    Neto = Total + Dctos;
                    printer.SetFontSize(35);
                    printer.AddString("------------------------");
                    printer.AddString("Dctos=> " +
                            Global.FormatNumber("###,###,###.###",Dctos));

                    printer.AddString("------------------------");
                    printer.AddString("Neto=> "+
                            Global.FormatNumber("###,###,###.###",Neto));

                    printer.AddString("------------------------");

                    printer.SetFontSize(25);
                    printer.AddString("Despachador _________________");
                    printer.AddString("Usuario: "+ Global.CD_USUARIO );
                    printer.AddString("Apertura: "+ Global.FormatNumber("############",Global.NO_APERTURA) );

                    // The print timestamp is taken while each ticket is built, so copies show
                    // different times.
                    String Fecha_Impresion=Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                    printer.AddString("Fecha Hora Impresion: "+ Fecha_Impresion );
                    printer.SetFontSize(20);
                    printer.AddString("Milenium Android:" + Global.VERSION_NAME);
                    printer.AddString(Global.web);
                    // Sends the buffered ticket to the printer; the callback reports how it ends.
                    printer.Print();
                    printer.AddString("\r\n ");
                    printer.AddString("\r\n ");
                    printer.AddString("\r\n ");
                    printer.AddString("\r\n ");
                    printer.AddString("\r\n ");
                    printer.AddString("\r\n ");
                    printer.AddString("_");
                }
            } catch (Exception ex) {
                Log.e("error", ex.getMessage());
                ex.printStackTrace();
            }
        } catch (Throwable t) {
            // any other failure is ignored
        }
    }

    @Override
    public void run() {
        super.run();

        try {

            // Runs NO_COPIAS passes, each repeating power-up and initialisation. A null NO_COPIAS
            // throws on unboxing and is caught below, and a value of zero or less prints nothing.
            for(int i=1;i<=NO_COPIAS;i++ )
                PrintDespacho();

        }catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Impresion");
        }catch (Throwable t) {
            // any other failure is ignored
        }
    }

}
