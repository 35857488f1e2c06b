/*
 * Prints dispatch sheets on a Sunmi printer from a background thread, one sheet per
 * ListDespachoData entry in the list passed to the constructor. run() calls PrintDespacho
 * NO_COPIAS times, and each call prints the whole list, so two copies of dispatches A and B come
 * out as A, B, A, B. Each sheet shows an optional logo, header and vehicle data, then non-discount
 * ticket rows with their total and passenger count, discount rows, the net amount and a footer
 * built from Global values.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import co.com.evberia.despachos.Adapters.ListDespachoData;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.PrintPicBmp;

import com.sunmi.printerhelper.utils.AidlUtil;

import java.util.ArrayList;

public class SUNMI_DESPACHO  extends Thread {

    /**
     * Stored from the constructor; the printing code never reads it.
     */
    private Context context;
    private ArrayList<ListDespachoData> Desp;

    /**
     * Number of full passes over the list; zero or a negative count prints nothing.
     */
    private Integer NO_COPIAS ;

    public SUNMI_DESPACHO(Context contex, ArrayList<ListDespachoData> desp, Integer nCopias)
    {
        this.context = contex;
        this.Desp = desp;
        this.NO_COPIAS = nCopias;
    }

    private void PrintDespacho() {
        try {
            try {
                if (!AidlUtil.getInstance().isConnect()){
                    AidlUtil.getInstance().initPrinter();
                }

                // Totals are declared inside the loop, so each dispatch starts from zero.
                for (int j = 0; j < Desp.size(); j++) {
                    Double Total = 0.0;
                    Double Dctos = 0.0;
                    Double Neto = 0.0;
                    Integer Total_Cant = 0;
                    String msg;

                    AidlUtil.getInstance().printLines(3);

                    // The logo is optional; when present it is scaled to 200 by 160 pixels before
                    // printing.
                    if (Desp.get(j).LOGO != null) {
                        Bitmap bmpAj = Bitmap.createScaledBitmap(Desp.get(j).LOGO, 200, 160, true);
                        PrintPicBmp pg  = new PrintPicBmp();
                        pg.initCanvas(bmpAj.getWidth());
                        pg.initPaint();
                        pg.drawImageBmp(0,0 , bmpAj);
                        AidlUtil.getInstance().printBitmap(bmpAj);
                    }

                    AidlUtil.getInstance().printText("*********************", 36, true,false, 0);
                    AidlUtil.getInstance().printText("PLANILLA DE DESPACHO", 36,true,false,1);
                    AidlUtil.getInstance().printText("Nit" + Desp.get(j).NIT, 28,true,false,1);
                    AidlUtil.getInstance().printText(Desp.get(j).RAZON_SOCIAL, 28,true,false,0);
                    AidlUtil.getInstance().printText("Despacho #: " + Desp.get(j).DESPACHO, 28, false,false, 0);

                    // The travel book number is printed only when it is positive.
                    if (Desp.get(j).LIBRO_V > 0){
                        AidlUtil.getInstance().printText("Libro Viaje: " + Global.FormatNumber("#########", Desp.get(j).LIBRO_V), 28, false,false, 0);
                    }

                    AidlUtil.getInstance().printText("Taquilla: "  + Desp.get(j).DESC_SUCURSAL, 28,false,false,0);
                    AidlUtil.getInstance().printText("***************************", 28, false,false, 0);

                    AidlUtil.getInstance().printText("Rodamiento: " + Desp.get(j).RODAMIENTO, 28,false,false,0);
                    AidlUtil.getInstance().printText("Conductor: " + Desp.get(j).ID_CONDUCTOR + " " + " " + Desp.get(j).CONDUCTOR , 28,false,false,0);
                    AidlUtil.getInstance().printText("Vehiculo: " + Desp.get(j).NO_INTERNO + " Placa: " + Desp.get(j).PLACA , 26,false,false,0);
                    AidlUtil.getInstance().printText("Fecha:" +  Desp.get(j).FECHA, 28,false,false,0);
                    AidlUtil.getInstance().printText("Hora:" + Desp.get(j).HORA, 28,false,false,0);
                    AidlUtil.getInstance().printText("Agencia:" + Desp.get(j).CD_SUCURSAL + "-" + Desp.get(j).DESC_SUCURSAL, 28,false,false,0);
                    AidlUtil.getInstance().printText("Origen: " +Desp.get(j).ORIGEN, 28,false,false,0);
                    AidlUtil.getInstance().printText("Destino: " + Desp.get(j).DESTINO, 28,false,false,0);
                    AidlUtil.getInstance().printText("Via: " + Desp.get(j).VIA , 28,false,false,0);
                    AidlUtil.getInstance().printText("---------------------------", 28,false,false,0);
                    AidlUtil.getInstance().printText("Punto      Cant      Valor", 28,true,false,0);

                    int i = 0;
                    // A null ticket list still prints the sheet, with zero totals.
                    if (Desp.get(j).ListTicket != null) {
                        //   TOTALES DE PASAJES ----------------------------------------------------------------------------------
                        for (i = 0; i < Desp.get(j).ListTicket.size(); i++) {
                            // First pass lists every row except discounts (TIPO D) and adds its
                            // value to Total.
                            if (!Desp.get(j).ListTicket.get(i).getTIPO().equals("D")) { //  no sean descuentos
                                // Row format: first character of TIPO, point padded or cut to 10
                                // characters, quantity zero-padded to two digits (7 prints as 07,
                                // 123 stays 123), then the value.
                                msg = String.format("%.1s", Desp.get(j).ListTicket.get(i).getTIPO()) + " " +
                                        String.format("%-10.10s", Desp.get(j).ListTicket.get(i).getPUNTO()) + " " +
                                        String.format("%02d", Desp.get(j).ListTicket.get(i).getCANTIDAD()) + " " +
                                        Global.FormatNumberFx("###,###,###", Desp.get(j).ListTicket.get(i).getVALOR());

                                AidlUtil.getInstance().printText(msg, 26,false,false,0);

                                Total += Desp.get(j).ListTicket.get(i).getVALOR();
                                // A row's quantity counts only when ANULADO is not D and TIPO is
                                // not A, yet its value still enters Total. For example, a T row of
                                // 3 and an A row of 1 give Total_Cant 3.
                                if (!Desp.get(j).ListTicket.get(i).getANULADO().equals("D")) {
                                    if (!Desp.get(j).ListTicket.get(i).getTIPO().equals("A")) { //ANULADOS
                                        Total_Cant += Desp.get(j).ListTicket.get(i).getCANTIDAD();
                                    }
                                }
                            }
                        }
                    }

                    AidlUtil.getInstance().printText("--------------------------", 28,true,false,0);
                    AidlUtil.getInstance().printText("Total=>" + Total_Cant + " " + Global.FormatNumber( "##,###,###" , Total), 36,true,false,0);
                    AidlUtil.getInstance().printText("--------------------------", 28,true,false,0);

                    if (Desp.get(j).ListTicket != null) {
                        //---------------------------------------  T O T A L    D E S C U E N T O S -----------------------------------------------------------------------------------
                        for (i = 0; i < Desp.get(j).ListTicket.size(); i++) {
                            // Second pass lists only discount rows and sums them into Dctos.
                            if (Desp.get(j).ListTicket.get(i).getTIPO().equals("D")) { //  solo descuentos
                                msg = String.format("%.1s", Desp.get(j).ListTicket.get(i).getTIPO()) + " " +
                                        String.format("%-10.10s", Desp.get(j).ListTicket.get(i).getPUNTO()) + " " +
                                        String.format("%02d", Desp.get(j).ListTicket.get(i).getCANTIDAD()) + " " +
                                        Global.FormatNumberFx("###,###,###", Desp.get(j).ListTicket.get(i).getVALOR());

                                AidlUtil.getInstance().printText(msg, 26,false,false,0);
                                Dctos += Desp.get(j).ListTicket.get(i).getVALOR();
                            }
                        }
                    }

                    // Discounts are added, not subtracted, so they lower the net only when stored
                    // as negative values. For example, Total 100000 and Dctos -15000 give Neto
                    // 85000.
                    Neto = Total + Dctos;

                    AidlUtil.getInstance().printText("---------------------------", 28,true,false,0);
                    AidlUtil.getInstance().printText( "Dctos=> " + Global.FormatNumber(  "###,###,###" , Dctos), 36,true,false,0);
                    AidlUtil.getInstance().printText("---------------------------", 28,true,false,0);
                    AidlUtil.getInstance().printText( "Neto=> " + Global.FormatNumber(  "###,###,###" , Neto), 36,true,false,0);
                    AidlUtil.getInstance().printText("---------------------------", 28,true,false,0);


                    AidlUtil.getInstance().printText("\n\n\nDespachador _______________", 28,false,false,0);
                    AidlUtil.getInstance().printText("Usuario: " +Global.CD_USUARIO, 28,false,false,0);
                    // User and apertura come from Global rather than the dispatch, so every sheet
                    // in a run shows the same values.
                    AidlUtil.getInstance().printText("Apertura: " + Global.FormatNumber(  "############" , Global.NO_APERTURA), 28, false,false, 0);
                    String now = Global.FormatFecha(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
                    AidlUtil.getInstance().printText("Imp: " + now, 24,false,false, 1);
                    AidlUtil.getInstance().printText("Milenium Android:" +Global.VERSION_NAME , 24,false,false, 1);
                    AidlUtil.getInstance().printText("Serial:" + Global.SERIAL , 24,false,false, 1);
                    AidlUtil.getInstance().printText(Global.web , 20,false,false, 1);

                    // Feeds paper between sheets.
                    AidlUtil.getInstance().printLines(5);
                }
            } catch (Exception e) {
                // The try wraps the whole loop, so a failure on one dispatch skips the rest of
                // this pass. The next copy starts again from the first dispatch.
                Log.e("error",e.getMessage());
                e.printStackTrace();
            }

        } catch (Throwable ignored) {
        }
    }

    @Override
    public void run() {
        super.run();
        try {
            try {
                // Copies are made by reprinting the whole list. A null NO_COPIAS fails on
                // unboxing, and the catch below handles it.
                for (int i = 1; i <= NO_COPIAS; i++) {
                    PrintDespacho();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("Impresion", "Falla en Impresion");
            }
        } catch (Throwable ignored) {
        }
    }
}
