/*
 * Prints a passenger list on the Sunmi printer for each dispatch in Desp, from a background
 * thread. Each list has an optional logo, a dispatch header, two lines per ticket, a count and a
 * sum of ticket values, and a session footer. The count and the sum restart for each dispatch. run
 * repeats the whole set of lists once per copy, and one exception ends the current copy, because a
 * single try wraps the dispatch loop.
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

public class SUNMI_LISTA_PASAJEROS  extends Thread {
    private Context context;
    private ArrayList<ListDespachoData>Desp;
    private Integer NO_COPIAS;

    public SUNMI_LISTA_PASAJEROS(Context contex, ArrayList<ListDespachoData> Desp, Integer NO_COPIAS) {
        context=contex;
        this.Desp=Desp;
        this.NO_COPIAS=NO_COPIAS;
    }

    private void PrintListaPasajeros(){

        try{
            if(!AidlUtil.getInstance().isConnect()) {
                AidlUtil.getInstance().initPrinter();
            }

            // Each dispatch in the list produces its own separate printout.
            for(int j=0;j<Desp.size();j++) {
                // Reset here so that one dispatch's sums do not carry into the next.
                Double Total = 0.0;
                Integer Total_Cant = 0;
                AidlUtil.getInstance().printLines(3);
                String ln = "---------------------------";

                if (Desp.get(j).LOGO!=null) {
                    // The logo is printed only when present, scaled to 200 by 160 pixels with
                    // filtering.
                    Bitmap bmpAj = Bitmap.createScaledBitmap(Desp.get(j).LOGO, 200, 160, true);
                    PrintPicBmp pg = new PrintPicBmp();
                    pg.initCanvas(bmpAj.getWidth());
                    pg.initPaint();
                    pg.drawImageBmp(0, 0, bmpAj);
                    AidlUtil.getInstance().printBitmap(bmpAj);
                }

                AidlUtil.getInstance().printText("*********************", 36, true, false, 0);
                AidlUtil.getInstance().printText("LISTA DE PASAJEROS", 36, true, false, 1);
                AidlUtil.getInstance().printText("Nit" + Desp.get(j).NIT, 28, true, false, 1);
                AidlUtil.getInstance().printText(Desp.get(j).RAZON_SOCIAL, 28, true, false, 0);
                // Appends the zero-based list index, so dispatch 57 at index 1 prints as "Desp
                // #:57-1".
                AidlUtil.getInstance().printText("Desp #:" +  Desp.get(j).DESPACHO + "-"+ j, 26, false, false, 0);
                AidlUtil.getInstance().printText("Taquilla:" + Desp.get(j).DESC_SUCURSAL, 28, false, false, 0);
                AidlUtil.getInstance().printText("Rodamiento: " + Desp.get(j).RODAMIENTO, 28, false, false, 0);
                AidlUtil.getInstance().printText("Vehiculo: " + Desp.get(j).NO_INTERNO + " " + Desp.get(j).PLACA, 26, false, false, 0);
                AidlUtil.getInstance().printText("Fecha:" + Desp.get(j).FECHA, 28, false, false, 0);
                AidlUtil.getInstance().printText("Hora:" + Desp.get(j).HORA, 28, false, false, 0);
                AidlUtil.getInstance().printText("Origen: " + Desp.get(j).ORIGEN, 28, false, false, 0);
                AidlUtil.getInstance().printText("Destino: " + Desp.get(j).DESTINO, 28, false, false, 0);
                AidlUtil.getInstance().printText(ln, 28, false, false, 0);

                // A null ticket list prints no rows and leaves the count and sum at zero.
                if (Desp.get(j).ListTicket!=null) {
                    for (int i = 0; i < Desp.get(j).ListTicket.size(); i++) {
                        // First line of a row: the seat zero-padded to two digits (7 becomes
                        // "07"), the name padded or cut to 18 characters, and the point padded or
                        // cut to 12, for 34 characters in all.
                        String msg = String.format("%02d", Desp.get(j).ListTicket.get(i).getPUESTO_NO()) + " " + String.format("%-18.18s", Desp.get(j).ListTicket.get(i).getNOMBRE_PSG()) + " " + String.format("%-12.12s", Desp.get(j).ListTicket.get(i).getPUNTO());
                        AidlUtil.getInstance().printText(msg, 22, false, false, 0);
                        // A null phone falls back to a single space, so the formatted column never
                        // shows the text "null".
                        String tel = " ";
                        if (Desp.get(j).ListTicket.get(i).getTELEFONOS() != null) {
                            tel = Desp.get(j).ListTicket.get(i).getTELEFONOS();
                        }
                        // Second line of a row: a three-space indent, the phone padded or cut to
                        // 10 characters, then the ticket value.
                        String msg1 = String.format("%-3.3s", " ") + String.format("%-10.10s", tel) + " " + Global.FormatNumberFx("##,###,###", Desp.get(j).ListTicket.get(i).getVALOR());
                        AidlUtil.getInstance().printText(msg1, 22, false, false, 0);
                        // Sums ticket values and counts rows, so tickets of 20000 and 30000 give a
                        // count of 2 and a sum of 50000.
                        Total = Total + Desp.get(j).ListTicket.get(i).getVALOR();
                        Total_Cant++;
                    }
                }

                AidlUtil.getInstance().printText(ln, 28, true, false, 0);
                AidlUtil.getInstance().printText("Total=>" + Total_Cant + " " + Global.FormatNumber("##,###,###", Total), 36, true, false, 0);
                AidlUtil.getInstance().printText(ln,28, true, false, 0);
                // The leading newlines leave blank space above the signature line.
                AidlUtil.getInstance().printText("\n\n\nDespachador _______________", 26, false, false, 0);
                AidlUtil.getInstance().printText("Usuario: " + Global.CD_USUARIO, 26, false, false, 0);
                AidlUtil.getInstance().printText("Apertura: " + Global.FormatNumber("############", Global.NO_APERTURA), 28, false, false, 0);
                // The print timestamp is taken per dispatch, so the lists in one copy can show
                // different times.
                String now = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                AidlUtil.getInstance().printText("Imp: " + now, 24, false, false, 1);
                AidlUtil.getInstance().printText("Milenium Android:" + Global.VERSION_NAME, 24, false, false, 1);
                AidlUtil.getInstance().printText("Serial:" + Global.SERIAL, 24, false, false, 1);
                AidlUtil.getInstance().printText(Global.web, 20, false, false, 1);
                AidlUtil.getInstance().printLines(5);
            }

        }catch (Exception ex){
            // The error is logged, and the remaining dispatches of this copy are skipped.
            Log.e("error",ex.getMessage());
            ex.printStackTrace();
        }
    }

    @Override
    public void run() {
        super.run();
        try {
            // Each pass reprints every dispatch's list, from 1 to NO_COPIAS inclusive.
            for (int i = 1; i <= NO_COPIAS; i++) {
                PrintListaPasajeros();
            }
        }catch(Exception ex)
        {
            ex.printStackTrace();
            Log.d("Impresion","Falla en Impresion");
        }

    }

}
