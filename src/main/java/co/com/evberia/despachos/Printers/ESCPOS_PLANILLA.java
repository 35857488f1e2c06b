/*
 * Prints a daily route sheet (planilla) for one dispatch on the ESC/POS printer held in
 * Global.mEscPos, run on its own thread so printing stays off the calling thread. run prints the
 * whole sheet NO_COPIAS times. Each pass prints a header from the BuildPlanilla fields, then reads
 * Planilla.ListTicket twice: first for ticket lines (any TIPO other than "D"), then for discount
 * lines (TIPO "D"). It ends with totals and a footer. Printer state such as font and justification
 * carries over from one call to the next, so each pass begins with init_printer.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildPlanilla;
import co.com.evberia.despachos.Global;

import java.util.ArrayList;

/**
 * Start it with start() so run executes on a background thread; the instance keeps the sheet and
 * copy count it was built with.
 */
public class ESCPOS_PLANILLA extends Thread {
    private Context context;
    private BuildPlanilla Planilla;
    /**
     * Boxed count of copies; run unboxes it in its loop condition, so a null value throws there
     * and no copy is printed.
     */
    private  Integer NO_COPIAS;

    public ESCPOS_PLANILLA(Context contex,BuildPlanilla Planilla,Integer NO_COPIAS){
        this.context =contex;
        this.Planilla =Planilla;
        this.NO_COPIAS  =NO_COPIAS;

    }

    private void PrintPlanilla(){
        // Running sums for one pass; they are local, so every copy recomputes them from zero.
        Double Total = 0d,Dctos =0d,Neto = 0d;
        Integer Total_Cant = 0;
        BuildPlanilla.TotalTiquete Tiq = new BuildPlanilla.TotalTiquete();
        ArrayList<BuildPlanilla.TotalTiquete> ResTiq = new ArrayList();
        // The list is read directly from the BuildPlanilla and is not copied.
        ResTiq = Planilla.ListTicket;
        try {
            // Resets the printer before each copy so that settings left over from earlier output
            // do not change this layout.
            Global.mEscPos.init_printer();
            Global.mEscPos.select_fontA();
            Global.mEscPos.justification_center();
            Global.mEscPos.print_line("\n\n\n");
            String Msg = "****************************\n" +
                    "PLANILLA DIARIA\n" +
                    "Nit: " + Planilla.NIT + "\n" +
                    "Empresa:" + Planilla.RAZON_SOCIAL + "\n" +
                    "Despacho #: " + Planilla.DESPACHO + "\n" +
                    "Libro Viaje: " + Global.FormatNumber("#########", Planilla.LIBRO_VIAJE) + "\n" +
                    "*****************************\n";
            Global.mEscPos.print_line(Msg);
            Global.mEscPos.print_line("Rodamiento: " + Planilla.RODAMIENTO);
            Global.mEscPos.print_line("Conductor: " + Planilla.ID_CONDUCTOR + "  " + Planilla.CONDUCTOR);
            Global.mEscPos.print_line("Vehiculo: " + Planilla.NO_INTERNO + " Placa: " + Planilla.PLACA);
            // %.10s keeps at most the first 10 characters, so a 19-character date-time value
            // prints only its first 10.
            Global.mEscPos.print_line("Fecha:" + String.format("%.10s", Planilla.FECHA));
            Global.mEscPos.print_line("Hora:" + Planilla.HORA);
            Global.mEscPos.print_line("Origen: " + Planilla.ORIGEN);
            Global.mEscPos.print_line("Destino: " + Planilla.DESTINO);
            Global.mEscPos.print_line("Via: " + Planilla.VIA);
            Global.mEscPos.print_line("---------------------------");
            Global.mEscPos.print_line("Punto      Cant      Valor");
            // First pass: only non-"D" entries are printed here and summed into Total and
            // Total_Cant.
            for (int i = 0; i < ResTiq.size(); i++) {
                Tiq = ResTiq.get(i);
                // A null TIPO throws here, and the catch below then drops the rest of this copy.
                if (!Tiq.getTIPO().equals("D")) {
                    // Fixed-width row: %.1s gives the first letter of TIPO, %-10.7s cuts PUNTO to
                    // 7 characters and left-pads it to 10, and %02d pads the count, so 5 becomes
                    // "05" while 123 stays "123".
                    Msg = String.format("%.1s", Tiq.getTIPO()) + " " + String.format("%-10.7s", Tiq.getPUNTO()) + " " +
                            String.format("%02d", Tiq.getCANTIDAD())+" $  "
                            + Global.FormatNumber("###,###,###.##", Tiq.getVALOR());
                    Global.mEscPos.print_line(Msg);
                    Total = Total + Tiq.getVALOR();

                    Total_Cant = Total_Cant + Tiq.getCANTIDAD();
                }
            }
            Global.mEscPos.print_line("--------------------------");
            // Shows the seat count and value totals from the first pass only; discounts are kept
            // separate.
            Msg="Total=> "+Total_Cant+" $"+ Global.FormatNumber("###,###,###.##", Total);
            Global.mEscPos.print_line(Msg);
            //Obtencion de los dctos
            Global.mEscPos.print_line("--------------------------");
            // Second pass: only "D" entries, so each list entry is counted in exactly one of the
            // two passes.
            for (int i = 0; i < ResTiq.size(); i++) {
                Tiq = ResTiq.get(i);
                if (Tiq.getTIPO().equals("D")) {
                    Global.mEscPos.print_line("" + String.format("%.1s", Tiq.getTIPO()) + " " + String.format("%-10.7s", Tiq.getPUNTO()) + " " +
                            String.format("%02d", Tiq.getCANTIDAD())+" $  "
                            + Global.FormatNumber("###,###,###.##", Tiq.getVALOR()));
                    Dctos = Dctos + Tiq.getVALOR();
                }
            }
            // Discounts are added, not subtracted, so they lower Neto only when their VALOR is
            // negative; for example, a Total of 100000 and a Dctos of -20000 give 80000.
            Neto = Total+Dctos;
            Global.mEscPos.print_line("---------------------------");
            Global.mEscPos.print_line("Dctos=> "+Global.FormatNumber("###,###,###.##",Dctos));

            Global.mEscPos.print_line("---------------------------");
            Global.mEscPos.print_line("Neto=> "+Global.FormatNumber("###,###,###.##",Neto));
            Global.mEscPos.print_line("---------------------------\n");
            Global.mEscPos.print_line("Despachador _______________\n");
            Global.mEscPos.select_fontB();
            // The footer stamps the time of printing, not the sheet's own FECHA and HORA.
            String Fecha = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            Msg = "Usuario: " + Planilla.CD_USUARIO + "\n" +
                    "Apertura: " + String.format("%.0f", Planilla.NO_APERTURA) + "\n" +
                    "Fecha Hora Impresion: " + Fecha + "\n" +
                    "Milenium Android:" + Global.VERSION_NAME + "\n" +
                    "" + Global.web + "\n";
            Global.mEscPos.print_line(Msg);
            Global.mEscPos.print_line("\n\n\n");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void run() {
        super.run();
        try {
            // Copies run from 1 to NO_COPIAS inclusive, so 0 or a negative count prints nothing.
            // PrintPlanilla catches its own errors, so a failed copy does not stop the copies that
            // follow it.
            for (int i=1;i<=NO_COPIAS;i++) {
                PrintPlanilla();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("Impresion","Falla en Impresion");
        }
    }
}
