/*
 * Prints dispatch sheets on the shared ESC/POS printer from a background thread. The constructor
 * stores a list of dispatches and a copy count, and run calls PrintDespacho once per copy. Each
 * call prints every dispatch in list order, so two copies of A and B come out as A, B, A, B. Each
 * sheet carries header data, ticket rows with their totals, discount rows, the net amount and a
 * footer with the session user and opening number from Global.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Adapters.ListDespachoData;
import co.com.evberia.despachos.Global;

import java.util.ArrayList;

public class ESCPOS_DESPACHO extends Thread {

    private Context context;
    private ArrayList<ListDespachoData> Desp;
    /**
     * Number of full passes over the list; it is unboxed in run's loop, so a null throws there,
     * and zero or less prints nothing.
     */
    private Integer NO_COPIAS;
    public ESCPOS_DESPACHO(Context contex, ArrayList<ListDespachoData> Desp,Integer NO_COPIAS) {
        super();
        context=contex;
        this.Desp=Desp;
        this.NO_COPIAS=NO_COPIAS;
    }

    /**
     * Prints every dispatch in Desp once. The try surrounds the whole loop, so an exception on one
     * dispatch also skips all later ones in this pass; the next copy starts again from the first.
     */
    private void PrintDespacho() {
        try {
            Double Total = 0.0,Dctos=0.0,Vlr = 0.0;
            String msg="";
            Integer Total_Cant=0;
            for (int j=0;j<this.Desp.size();j++) {
                // Totals are reset per dispatch so each sheet shows only its own tickets.
                Total = 0.0;
                Dctos = 0.0;
                Total_Cant = 0;

                Global.mEscPos.init_printer();
                Global.mEscPos.select_fontA();
                Global.mEscPos.justification_center();
                Global.mEscPos.print_line("\n\n\n");

                msg="****************************\n" +
                        "PLANILLA DE DESPACHO\n" +
                        "Nit: " + Desp.get(j).NIT + "\n" +
                        "Empresa:" + Desp.get(j).RAZON_SOCIAL + "\n" +
                        "Despacho #: " + Desp.get(j).DESPACHO + "\n" +
                        "Libro Viaje: " + Global.FormatNumber("#########",Desp.get(j).LIBRO_V) + "\n" +
                        "Taquilla: " + Global.DESC_SUCURSAL + "\n" +
                        "*****************************" + "\n";
                        Global.mEscPos.print_line(msg);
                Global.mEscPos.print_line("Rodamiento: " + Desp.get(j).RODAMIENTO);

                Global.mEscPos.print_line("Conductor: " + Desp.get(j).ID_CONDUCTOR + "  " + Desp.get(j).CONDUCTOR);

                Global.mEscPos.print_line("Vehiculo: " + Desp.get(j).NO_INTERNO + " Placa: " + Desp.get(j).PLACA);
                // Keeps only the first 10 characters of FECHA.
                Global.mEscPos.print_line("Fecha:" + String.format("%.10s", Desp.get(j).FECHA));
                Global.mEscPos.print_line("Hora:" + Desp.get(j).HORA);
                Global.mEscPos.print_line("Agencia:" + Desp.get(j).CD_SUCURSAL + "-" + Desp.get(j).DESC_SUCURSAL);

                Global.mEscPos.print_line("Origen: " + Desp.get(j).ORIGEN);
                Global.mEscPos.print_line("Destino: " + Desp.get(j).DESTINO);
                Global.mEscPos.print_line("Via: " + Desp.get(j).VIA);
                Global.mEscPos.print_line("---------------------------");
                Global.mEscPos.print_line("Punto      Cant      Valor");

                // With no ticket list, both ticket passes are skipped and the sheet shows zero
                // totals.
                if (Desp.get(j).ListTicket != null) {
                    for (int i = 0; i < Desp.get(j).ListTicket.size(); i++) {
                        // The first pass lists every ticket row whose TIPO is not "D"; D rows are
                        // held back for the discount section.
                        if (!Desp.get(j).ListTicket.get(i).getTIPO().equals("D")) {
                            // Row layout: first letter of TIPO, then PUNTO cut to 5 characters and
                            // padded to 10, then the quantity as two digits with a leading zero (7
                            // becomes 07), then the value.
                            msg=String.format("%.1s",Desp.get(j).ListTicket.get(i).getTIPO())+" "+
                                    String.format("%-10.5s",Desp.get(j).ListTicket.get(i).getPUNTO())+"     "+
                                    String.format("%02d",Desp.get(j).ListTicket.get(i).getCANTIDAD())+
                                    " $  "+Global.FormatNumber("###,###,###.###",Desp.get(j).ListTicket.get(i).getVALOR());

                            Global.mEscPos.print_line(msg);

                            // Every listed row's value counts toward Total, but its quantity
                            // counts only when ANULADO is not "D" and TIPO is not "A"; a TIPO A
                            // row with quantity 1 and value 10000 adds 10000 to Total and nothing
                            // to the count.
                            Total = Total + Desp.get(j).ListTicket.get(i).getVALOR();
                            if (!Desp.get(j).ListTicket.get(i).getANULADO().equals("D")) {
                                if (!Desp.get(j).ListTicket.get(i).getTIPO().equals("A")) {
                                    Total_Cant = Total_Cant + Desp.get(j).ListTicket.get(i).getCANTIDAD();
                                }
                            }
                        }
                    }
                }
                msg="-----------------------\n" +
                        "Total=> "+Total_Cant+" $"+Global.FormatNumber("###,###,###.###",Total)+"\n" +
                        "-----------------------";

                Global.mEscPos.print_line(msg);

                if (Desp.get(j).ListTicket != null) {
                    for (int i = 0; i < Desp.get(j).ListTicket.size(); i++) {
                        // The second pass lists only TIPO "D" rows in the same layout and sums
                        // their values into Dctos.
                        if (Desp.get(j).ListTicket.get(i).getTIPO().equals("D")) {

                            msg= String.format("%.1s",Desp.get(j).ListTicket.get(i).getTIPO())+" "+
                                    String.format("%-10.5s",Desp.get(j).ListTicket.get(i).getPUNTO())+"     "+
                                    String.format("%02d",Desp.get(j).ListTicket.get(i).getCANTIDAD())+
                                    " $  "+Global.FormatNumber("###,###,###.###",Desp.get(j).ListTicket.get(i).getVALOR());

                            Global.mEscPos.print_line(msg);

                            Dctos = Dctos + Desp.get(j).ListTicket.get(i).getVALOR();
                        }
                    }
                }
                // Neto adds Dctos to Total, so Total 100000 with Dctos -20000 gives 80000.
                Double Neto = Total + Dctos;
                msg="--------------------------\n" +
                        "Dctos=> " + Global.FormatNumber("###,###,###.###",Dctos) + "\n" +
                        "--------------------------\n" +
                        "Neto=> " + Global.FormatNumber("###,###,###.###",Neto) + "\n" +
                        "--------------------------";


                Global.mEscPos.print_line(msg);

                Global.mEscPos.print_line("Despachador _______________\n");
                // Font B is used for the footer only; the next dispatch calls init_printer and
                // selects font A again before its header.
                Global.mEscPos.select_fontB();
                String now = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                msg="Usuario: " + Global.CD_USUARIO + "\n" +
                        "Apertura: " + Global.FormatNumber("############", Global.NO_APERTURA) + "\n" +
                        "Fecha Hora Impresion: "+ now + "\n"+
                        "Milenium Android:"+Global.VERSION_NAME+"\n"+
                        Global.web +"\n\n\n\n\n\n";
                Global.mEscPos.print_line(msg);

                Global.mEscPos.print_line("\n\n\n");
            }

        } catch (Exception e) {
            try {
                Log.e( "error", e.getMessage() );
                e.printStackTrace();
            } catch (Throwable ignored) {
                // Log.e rejects a null message; nothing more to report
            }
        }
    }

    public void run() {
        super.run();
        try {
            // Each copy is a full pass over the dispatch list.
            for (int i=1;i<=NO_COPIAS;i++) PrintDespacho();

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Impresion");
        }
    }

}
