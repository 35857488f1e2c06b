/*
 * Prints dispatch sheets on a USB thermal printer from a background thread. The constructor stores
 * the context, a list of dispatch records and a copy count. run calls PrintDespacho once per copy,
 * and each call opens the printer, prints one full sheet per record and then stops it. On each
 * sheet, non-discount ticket rows are listed and totalled, discount rows are listed and totalled
 * separately, and their sum is printed as the net, followed by signature and footer lines.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Adapters.ListDespachoData;
import co.com.evberia.despachos.Global;

import com.telpo.tps550.api.printer.UsbThermalPrinter;

import java.util.ArrayList;

public class TELPO_DESPACHO extends Thread {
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
     * Each element becomes one sheet per copy, so 3 records and 2 copies print 6 sheets in the
     * order 1, 2, 3, 1, 2, 3.
     */
    private ArrayList<ListDespachoData> Desp;
    /**
     * Number of full passes over Desp. Values below 1 print nothing, and a null throws on unboxing
     * in run.
     */
    private Integer NO_COPIAS;

    public TELPO_DESPACHO(Context contex,ArrayList<ListDespachoData> Desp,Integer NO_COPIAS){
        leftDistance = 0;
        context=contex;
        this.Desp=Desp;
        this.NO_COPIAS=NO_COPIAS;
    }
    /**
     * One printer session covers every record. An exception on any record abandons the records
     * after it, while sheets already sent through printString stay printed.
     */
    private void PrintDespacho(){
        UsbThermalPrinter mUsbThermalPrinter = new UsbThermalPrinter(context);

        try {
            mUsbThermalPrinter.start(0);
            mUsbThermalPrinter.reset();
            // Bold is set once, before the loop, and applies to every sheet of the session.
            mUsbThermalPrinter.setBold(true);
            mUsbThermalPrinter.setAlgin(0);
            mUsbThermalPrinter.setLeftIndent(leftDistance);
            mUsbThermalPrinter.setFontSize(2);
            mUsbThermalPrinter.setGray(7);
            //------------------
            for(int i=0;i<Desp.size();i++) {
                // Totals are reset for each record so a sheet shows only its own tickets.
                Double Total= 0.0;
                Double Dctos= 0.0;
                Double Neto= 0.0;
                Integer Total_Cant=0;
                mUsbThermalPrinter.walkPaper(10);
                //========================= Encabezado
                mUsbThermalPrinter.addString("*************************");
                mUsbThermalPrinter.addString("===PLANILLA DE DESPACHO==");
                mUsbThermalPrinter.addString("Nit" + Desp.get(i).NIT);
                mUsbThermalPrinter.addString("Empresa "+Desp.get(i).RAZON_SOCIAL);
                mUsbThermalPrinter.addString("Despacho #: " + Desp.get(i).DESPACHO);
                // LIBRO_V uses a digits-only pattern with no grouping separators.
                mUsbThermalPrinter.addString("Libro Viaje: "+ Global.FormatNumber("#########",Desp.get(i).LIBRO_V));
                mUsbThermalPrinter.addString("Taquilla: "+ Desp.get(i).DESC_SUCURSAL);
                mUsbThermalPrinter.addString("*************************");
                mUsbThermalPrinter.addString("Rodamiento: " + Desp.get(i).RODAMIENTO);
                mUsbThermalPrinter.addString("Conductor: " + Desp.get(i).ID_CONDUCTOR + "  " + Desp.get(i).CONDUCTOR);
                mUsbThermalPrinter.addString("Vehiculo: " + Desp.get(i).NO_INTERNO + " Placa: " + Desp.get(i).PLACA);
                mUsbThermalPrinter.addString("Fecha:"+ Desp.get(i).FECHA);
                mUsbThermalPrinter.addString("Hora:"+ Desp.get(i).HORA);
                mUsbThermalPrinter.addString("Agencia:" + Desp.get(i).CD_SUCURSAL+"-"+Desp.get(i).DESC_SUCURSAL);
                mUsbThermalPrinter.addString("Origen: "+Desp.get(i).ORIGEN);
                mUsbThermalPrinter.addString("Destino: "+Desp.get(i).DESTINO);
                mUsbThermalPrinter.addString("Via: " + Desp.get(i).VIA);
                mUsbThermalPrinter.setFontSize(3);
                mUsbThermalPrinter.addString("--------------------");
                mUsbThermalPrinter.setFontSize(2);
                mUsbThermalPrinter.addString("Punto         Cant        Valor");
                //=================================  Venta Puesto
                if (Desp.get(i).ListTicket!=null) {
                    for (int p = 0; p < Desp.get(i).ListTicket.size(); p++) {
                        String tipo = Desp.get(i).ListTicket.get(p).getTIPO();
                        if (!tipo.equals("D")) {
                            // Row layout is the first letter of the type, the point cut to 5
                            // characters and padded to 10, the quantity zero-padded to 2 digits (3
                            // becomes "03"), then the value. %02d requires an integer quantity;
                            // any other type throws IllegalFormatConversionException.
                            String Msg = String.format("%.1s", Desp.get(i).ListTicket.get(p).getTIPO()) + " "
                                    + String.format("%-10.5s", Desp.get(i).ListTicket.get(p).getPUNTO()) + "     "
                                    + String.format("%02d", Desp.get(i).ListTicket.get(p).getCANTIDAD()) + " $  "
                                    + Global.FormatNumber("###,###,###.###", Desp.get(i).ListTicket.get(p).getVALOR());
                            mUsbThermalPrinter.addString(Msg);
                            // Every listed value goes into Total, but type "A" quantities are left
                            // out of Total_Cant: a "P" row of 3 for 30000 and an "A" row of 1 for
                            // 5000 give Total 35000 and Total_Cant 3.
                            Total = Total + Desp.get(i).ListTicket.get(p).getVALOR();
                            if (!Desp.get(i).ListTicket.get(p).getTIPO().equals("A")) {

                                Total_Cant = Total_Cant + Desp.get(i).ListTicket.get(p).getCANTIDAD();
                            }
                        }
                    }


                }
                String Msg_Total = "-----------------------\n" +
                        "Total=> " + Total_Cant + " $" + Global.FormatNumber("###,###,###.###", Total)+"\n"+
                        "-----------------------";
                mUsbThermalPrinter.setFontSize(3);
                mUsbThermalPrinter.addString(Msg_Total);
                mUsbThermalPrinter.setFontSize(2);
                //=========================================  Descuentos
                if (Desp.get(i).ListTicket!=null) {
                    for (int p = 0; p < Desp.get(i).ListTicket.size(); p++) {
                        String tipo = Desp.get(i).ListTicket.get(p).getTIPO();
                        if (tipo.equals("D")) {

                            String Msg = String.format("%.1s", Desp.get(i).ListTicket.get(p).getTIPO()) + " "
                                            + String.format("%-10.5s", Desp.get(i).ListTicket.get(p).getPUNTO()) + "     "
                                            + String.format("%02d", Desp.get(i).ListTicket.get(p).getCANTIDAD()) + " $  "
                                            + Global.FormatNumber("###,###,###.###", Desp.get(i).ListTicket.get(p).getVALOR());

                            mUsbThermalPrinter.addString(Msg);
                            Dctos = Dctos + Desp.get(i).ListTicket.get(p).getVALOR();

                        }
                    }

                    // Neto is set only inside this null check, so a record without tickets prints
                    // Total, Dctos and Neto as 0. Discounts are added, so Total 35000 with
                    // discounts of -2000 gives 33000.
                    Neto = Total + Dctos;
                    }
                String Msg_Neto = "--------------------------\n" +
                                       "Dctos=> "+Global.FormatNumber("###,###,###.###",Dctos)+"\n"+
                                       "--------------------------\n" +
                                       "Neto=> "+Global.FormatNumber("###,###,###.###",Neto)+"\n"+
                                       "--------------------------";
                mUsbThermalPrinter.setFontSize(3);
                mUsbThermalPrinter.addString(Msg_Neto);
                mUsbThermalPrinter.setFontSize(2);

                mUsbThermalPrinter.addString("Despachador ___________");
                //======================================= Sistema
                String now =Global.FormatFecha(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
                // User and opening number come from Global, not from the record. The trailing
                // newlines add blank feed before walkPaper.
                String Msg_pie = "Usuario: "+Global.CD_USUARIO+"\n" +
                                 "Apertura: "+Global.FormatNumber("############",Global.NO_APERTURA)+"\n" +
                                 "Fecha Hora Impresion: "+
                                  now+"\n"+
                                  "Milenium Android:"+Global.VERSION_NAME +"\n"+
                                  Global.web+"\n"+ "\n"+"\n"+"\n"+"\n"+"\n";
                mUsbThermalPrinter.addString(Msg_pie);
                mUsbThermalPrinter.printString();
                mUsbThermalPrinter.walkPaper(20);
            }
        }catch (Exception e){
            e.printStackTrace();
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
     * Each copy is a separate PrintDespacho call with its own start and stop. PrintDespacho
     * catches its own errors, so these catches only see failures such as a null NO_COPIAS or the
     * printer constructor throwing.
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
