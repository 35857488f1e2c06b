/*
 * Prints a cash-register balance slip on a USB thermal printer from a background thread. The
 * caller assigns the public context and Cuadre fields and then starts the thread, and run hands
 * control to PrintCuadre. PrintCuadre opens the printer and buffers the slip in order: header, one
 * row per ticket group, per-company totals, discount rows with net and payment breakdown, local
 * versus remote totals, optional cash balances and a footer. It then prints, feeds paper and calls
 * stop in a finally block, whether or not the print attempt succeeded.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;

import co.com.evberia.despachos.Docs.BuildCuadre;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.Modelo.ModeloCaja;

import com.telpo.tps550.api.printer.UsbThermalPrinter;

/**
 * A Thread can be started only once, so each slip needs a new instance with its fields assigned
 * again.
 */
public class TELPO_CUADRE extends Thread {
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
    /**
     * Must be assigned before start(), because PrintCuadre passes it straight to the printer
     * constructor.
     */
    public Context context;
    /**
     * Supplies every printed value and must be non-null, with its lists filled, before start();
     * otherwise the first access throws, the inner catch logs it and nothing reaches paper.
     */
    public BuildCuadre Cuadre;

    /**
     * Only fixes the left indent at 0; context and Cuadre stay null until the caller sets them.
     */
    public TELPO_CUADRE(){
        leftDistance = 0;
    }
    /**
     * Builds and prints the slip in one pass. Exceptions are logged by the inner catch, any other
     * Throwable is dropped by the outer one, and stop still runs in finally even if start itself
     * failed.
     */
    private void PrintCuadre(){
        // Created outside the try blocks, so a failure here skips the finally and propagates to
        // run.
        UsbThermalPrinter mUsbThermalPrinter = new UsbThermalPrinter(context);
        try{
            try{
                // Setup order matters: reset is called before alignment, indent, font size 2 and
                // gray level 7, so these settings are the ones in effect for this slip.
                mUsbThermalPrinter.start(0);
                mUsbThermalPrinter.reset();
                mUsbThermalPrinter.setAlgin(0);
                mUsbThermalPrinter.setLeftIndent(leftDistance);
                mUsbThermalPrinter.setFontSize(2);
                mUsbThermalPrinter.setGray(7);
                mUsbThermalPrinter.walkPaper(10);
                //========================= Encabezado
                mUsbThermalPrinter.addString("*************************");
                mUsbThermalPrinter.addString("======CUADRE DE CAJA=====");
                mUsbThermalPrinter.addString(Cuadre.RAZON_SOCIAL);
                mUsbThermalPrinter.addString("Nit: "+Cuadre.NIT);
                mUsbThermalPrinter.addString("Taquilla: "+Cuadre.Taquilla);
                mUsbThermalPrinter.addString("Fecha: "+Cuadre.Fecha);
                mUsbThermalPrinter.addString("Apertura: "+Cuadre.Apertura+"-"+Cuadre.Sucursal);
                mUsbThermalPrinter.addString("Usuario: "+Cuadre.Usuario);
                // Only EstApert is printed at size 4; the size drops back to 2 right away, so the
                // closing header line keeps the normal size.
                mUsbThermalPrinter.setFontSize(4);
                mUsbThermalPrinter.addString(Cuadre.EstApert);
                mUsbThermalPrinter.setFontSize(2);
                mUsbThermalPrinter.addString("*************************");
                mUsbThermalPrinter.setFontSize(1);
                //=================== VENTAS
                ModeloCaja resulCaja = new ModeloCaja();
                // Running sum of every ticket value, reused for the TOTAL line, as the start of
                // neto, and for the Local and Dif lines. A null getValor throws on unboxing and
                // ends the slip before printString.
                Double Tot = 0.0;
                for (int p = 0; p < Cuadre.TotaTiquetes.size(); p++) {
                    resulCaja = Cuadre.TotaTiquetes.get(p);
                    String Linea=resulCaja.getNoInterno()+" "
                    +resulCaja.getHora()+" "
                    +resulCaja.getCiudadDestino()+" "
                    +resulCaja.getTipo()+" "
                    +resulCaja.getAsientosVendidos()+"  "
                    +resulCaja.getValor().toString();

                    Tot=Tot+resulCaja.getValor();

                    // Fixed-width row: the destination is padded or cut to exactly 8 characters
                    // and seats are right-aligned in 2, so "BUCARAMANGA" prints as "BUCARAMA" and
                    // 5 seats as " 5". getHora and getAsientosVendidos must be non-null because
                    // toString is called on them.
                    String Linea1 = resulCaja.getNoInterno()+"   "
                            +resulCaja.getHora().toString()
                            +"   "+String.format("%-8.8s",resulCaja.getCiudadDestino())
                            +"     "+resulCaja.getTipo()
                            +"   "+String.format("%2s",resulCaja.getAsientosVendidos().toString())
                            +"    "+resulCaja.getValor().toString();
                    mUsbThermalPrinter.addString(Linea1);
                }
                mUsbThermalPrinter.setFontSize(2);
                mUsbThermalPrinter.addString("TOTAL==>>  "+Global.FormatNumber("###,###,###.##",Tot));
                //==================================== Totales por Empresa
                mUsbThermalPrinter.addString("***TOTALES POR EMPRESA***");
                ModeloCaja resulEmpresa = new ModeloCaja();
                // One row per company with name, seats and formatted value; these values are only
                // printed and are never added to Tot.
                for(int p=0;p<Cuadre.TotalEmpresas.size();p++) {
                    resulEmpresa =Cuadre.TotalEmpresas.get(p);
                    String emp=resulEmpresa.getEmpresa()+"  "+
                            resulEmpresa.getAsientosVendidos()+"  "+
                            Global.FormatNumber("###,###,###.##",resulEmpresa.getValor());
                    mUsbThermalPrinter.addString(emp);
                }
                mUsbThermalPrinter.addString("*************************");
                //================================  Totales por Descuentos
                ModeloCaja resulDescuentos = new ModeloCaja();
                // Net starts at the ticket total and each discount value is added, so a discount
                // lowers it only when negative: Tot 100000 with discounts -5000 and -3000 gives
                // neto 92000.
                Double neto=Tot;
                for(int p=0;p<Cuadre.TotalDescuentos.size();p++) {
                    resulDescuentos =Cuadre.TotalDescuentos.get(p);
                    String documento = resulDescuentos.getNoDoc();
                    String valor=Global.FormatNumber("##,###,###",resulDescuentos.getValor());
                    String movil = resulDescuentos.getNoInterno();
                    // A missing vehicle number prints as blank rather than the text null, and is
                    // then cut to at most 5 characters.
                    if (movil==null) {movil="";}
                    movil=String.format("%.5s",movil);
                    // The document is left-aligned and padded to at least 10 characters, and the
                    // value is right-aligned in 10. Longer documents are not cut and push the rest
                    // of the row to the right.
                    documento=String.format("%-10s",documento);
                    valor=String.format("%10s",valor);
                    String desc=documento+" "+movil+" "+valor;
                    mUsbThermalPrinter.addString(desc);
                    neto=neto+resulDescuentos.getValor();
                }
                mUsbThermalPrinter.addString("Total Neto"+Global.FormatNumber("###,###,###.##",neto));

                // Credit and card rows appear only when positive. The dashed separator prints when
                // credit plus card plus others is positive, so it sits just above the "others"
                // row.
                if (Cuadre.VR_CREDITO>0) {mUsbThermalPrinter.addString("Total Cred"+Global.FormatNumber("###,###,###.##",Cuadre.VR_CREDITO));}
                if (Cuadre.VR_TARJETA>0) {mUsbThermalPrinter.addString("Total Tarj"+Global.FormatNumber("###,###,###.##",Cuadre.VR_TARJETA));}
                if ((Cuadre.VR_CREDITO + Cuadre.VR_TARJETA+Cuadre.VR_OTROS)>0) {mUsbThermalPrinter.addString("---------------------");}
                if (Cuadre.VR_OTROS>0) {mUsbThermalPrinter.addString("Total Otrs"+Global.FormatNumber("###,###,###.##",Cuadre.VR_OTROS));}
                // Cash net subtracts all three non-cash amounts, including any that were not
                // printed: neto 92000, credit 20000, card 10000 and others 0 give 62000.
                mUsbThermalPrinter.addString("Efect Neto"+Global.FormatNumber("###,###,###.##",neto-Cuadre.VR_CREDITO-Cuadre.VR_TARJETA-Cuadre.VR_OTROS));

                mUsbThermalPrinter.addString("*************************");
                // Local is Tot before discounts, compared against Cuadre.Remoto. Dif is Tot minus
                // Remoto, so Tot 100000 and Remoto 95000 print 5000.
                mUsbThermalPrinter.addString("Local  $:  "+Global.FormatNumber("###,###,###.##",Tot));
                mUsbThermalPrinter.addString("Remoto $:  "+Global.FormatNumber("###,###,###.##",Cuadre.Remoto));
                mUsbThermalPrinter.addString("Dif    $:  "+Global.FormatNumber("###,###,###.##",Tot-Cuadre.Remoto));
                mUsbThermalPrinter.addString("*************************");
                //================================================================= Saldos
                if (Global.SALDO_CAJA.equals("T")) {
                    String msg = "________SALDOS CAJA______________" + "\n" +
                            "Saldo Anterior  $: " + Global.FormatNumber("###,###,###.##", Cuadre.SA) + "\n" +
                            "Ingresos        $: " + Global.FormatNumber("###,###,###.##", Cuadre.INGRESOS) + "\n" +
                            "Egresos         $: " + Global.FormatNumber("###,###,###.##", Cuadre.EGRESOS) + "\n" +
                            "Nuevo Saldo     $: " + Global.FormatNumber("###,###,###.##", Cuadre.NS) + "\n" +
                            "_______________________________";
                    mUsbThermalPrinter.addString(msg);
                }
                //======================================= Sistema
                String now =Global.FormatFecha(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
                mUsbThermalPrinter.addString("Fecha Hora Impresion: "+ now);
                mUsbThermalPrinter.addString("*************************");
                mUsbThermalPrinter.setFontSize(1);
                mUsbThermalPrinter.addString("Milenium Android:"+Global.VERSION_NAME);
                mUsbThermalPrinter.addString(Global.web);
                // Reached only if every step above succeeded; an exception earlier skips this
                // call, leaving the buffered lines unprinted.
                mUsbThermalPrinter.printString();
                mUsbThermalPrinter.walkPaper(20);
            }catch (Exception e){
                e.printStackTrace();
            }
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
     * super.run does nothing here because the thread was built without a Runnable. Exceptions from
     * PrintCuadre are logged and Errors dropped, so the thread ends quietly either way.
     */
    public void run(){
        super.run();
        try{
            try{
                PrintCuadre();
            }catch (Exception e){
                e.printStackTrace();
            }
        }catch (Throwable e) {
            // cualquier otro error de la impresora se descarta
        }
    }
}
