/*
 * Prints a cash-register closing report on the shared ESC/POS printer held in Global.mEscPos, from
 * its own thread. The constructor takes nothing, so the caller must fill the public Cuadre field
 * before start(). run hands off to PrintCuadre, which reads only that BuildCuadre and a few Global
 * settings. For each company in Cuadre.Cias, the report matches three lists by company code:
 * CiasFp payment-type totals, TotaTiquetes ticket rows and TotalDescuentos discount rows. From
 * these it prints income, expense and net-cash totals, followed by cross-company totals, a
 * local-versus-remote comparison, optional till balances and a footer.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildCuadre;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.Modelo.ModeloCaja;

public class ESCPOS_CUADRE extends Thread {

    public Context context;
    /**
     * Must be assigned before start(), because PrintCuadre dereferences it throughout; if it is
     * null, the catch in PrintCuadre ends the print before anything is sent.
     */
    public BuildCuadre Cuadre;
    public ESCPOS_CUADRE() {
        super();
    }

    /**
     * Builds the whole report as a fixed sequence of print_line calls, and each call goes straight
     * to the printer, so their order is the layout. Any Exception is caught here and printing
     * stops at that point, so a partial receipt can come out and run's catch does not see the
     * failure.
     */
    private void PrintCuadre() {
        int w;
        int z;
        int p;
        try {
            // Resets the printer, then selects font A and centres the text before the header is
            // sent.
            Global.mEscPos.init_printer();
            Global.mEscPos.select_fontA();
            Global.mEscPos.justification_center();
            Global.mEscPos.print_line( "\n\n\n" );
            Global.mEscPos.print_line( "*********************" );
            Global.mEscPos.print_line( "CUADRE DE CAJA" );
            Global.mEscPos.print_line(Cuadre.RAZON_SOCIAL);
            Global.mEscPos.print_line( "Nit: "+Cuadre.NIT );
            Global.mEscPos.print_line( "Taquilla: "+Cuadre.Taquilla);
            Global.mEscPos.print_line( "Fecha: "+Cuadre.Fecha );
            Global.mEscPos.print_line( "Apertura: " + Cuadre.Apertura+"-"+Cuadre.Sucursal  );
            Global.mEscPos.print_line( "Usuario: "+Cuadre.Usuario );

            Global.mEscPos.print_line( Cuadre.EstApert );
            Global.mEscPos.print_line( "*********************" );

            ModeloCaja regmod = new ModeloCaja();
            ModeloCaja resulCaja;
            // Sum of every ticket value across all companies; it is filled only after the company
            // loop, for the Local line.
            Double tot=0.0;
            // One block per company; every inner pass filters CiasFp by the current company's
            // CD_CIA, so CiasFp order decides print order within the block.
            for (w=0;w<Cuadre.Cias.size();w++)
            {
                Global.mEscPos.print_line(""+Cuadre.Cias.get(w).getCD_CIA()+" "+Cuadre.Cias.get(w).getNOMBRE_CIA());
                for (z=0;z<Cuadre.CiasFp.size();z++)
                {
                    if (Cuadre.CiasFp.get(z).getCD_CIA().equals(Cuadre.Cias.get(w).getCD_CIA()))
                    {
                        // One-character TIPO rows get their matching ticket detail lines followed
                        // by their subtotal.
                        if (Cuadre.CiasFp.get(z).getTIPO().length()==1)
                        {
                            for (p=0;p<Cuadre.TotaTiquetes.size();p++)
                            {
                                if (Cuadre.TotaTiquetes.get(p).getCD_CIA().equals(Cuadre.Cias.get(w).getCD_CIA()))
                                {
                                    // A ticket row is listed here only when company, Tipo and
                                    // FormaPago all match this CiasFp row, so a ticket whose pair
                                    // has no CiasFp entry is not printed in detail.
                                    if (Cuadre.TotaTiquetes.get(p).getTipo().equals(Cuadre.CiasFp.get(z).getTIPO()) && Cuadre.TotaTiquetes.get(p).getFormaPago().equals(Cuadre.CiasFp.get(z).getFORMA_PAGO()))
                                    {
                                        resulCaja=Cuadre.TotaTiquetes.get(p);
                                        String dest=resulCaja.getCiudadDestino();
                                        // Fixed widths keep the columns aligned: %-5.5s pads or
                                        // cuts the internal number to 5 characters, %-8.8s does
                                        // the same to the destination at 8, and %2.2s the seats at
                                        // 2; for example, internal number 123456 prints as 12345.
                                        String msg=String.format("%-5.5s",resulCaja.getNoInterno())+resulCaja.getHora()+" "+String.format("%-8.8s",dest)+" "+String.format("%2.2s",resulCaja.getAsientosVendidos())+ Global.FormatNumberFx("##,###,###",resulCaja.getValor());
                                        Global.mEscPos.print_line( msg );
                                    }
                                }
                            }
                            // The amount printed is the CiasFp VALOR itself, not a sum of the rows
                            // listed above; the label is padded or truncated to 19 columns so
                            // amounts start at the same column.
                            Global.mEscPos.print_line(String.format("%-19.19s",Cuadre.CiasFp.get(z).getDESC_TIPO() + " " + Cuadre.CiasFp.get(z).getDESC_FORMA_PAGO())+ Global.FormatNumberFx("##,###,###.##",Cuadre.CiasFp.get(z).getVALOR()));
                            Global.mEscPos.print_line("\n");
                        }
                    }
                }

                for (z=0;z<Cuadre.CiasFp.size();z++)
                {

                    if (Cuadre.CiasFp.get(z).getCD_CIA().equals(Cuadre.Cias.get(w).getCD_CIA()))
                    {
                        // A two-character TIPO marks a discount type; TotalDescuentos rows match
                        // on company and type.
                        if (Cuadre.CiasFp.get(z).getTIPO().length() == 2) {
                            Double neto = (double) 0;
                            String Movil = "";
                            Double valor = 0.0;
                            for (p = 0; p < Cuadre.TotalDescuentos.size(); p++) {
                                regmod = Cuadre.TotalDescuentos.get(p);
                                if (regmod.getCD_CIA().equals(Cuadre.Cias.get(w).getCD_CIA()) && regmod.getTipo().equals(Cuadre.CiasFp.get(z).getTIPO())) {
                                    valor = regmod.getValor();
                                    Movil = regmod.getNoInterno();
                                    // A discount row without an internal number prints a blank in
                                    // that column instead of the text null.
                                    if (Movil == null) Movil = " ";
                                    // The document number is fitted to 13 columns and the internal
                                    // number to 7.
                                    Global.mEscPos.print_line(String.format("%-13.13s", regmod.getNoDoc()) + " " + String.format("%-7.7s", Movil) + " " + Global.FormatNumberFx("##,###,###", valor));
                                    neto = neto + valor;
                                }

                            }
                            String DESC = Cuadre.CiasFp.get(z).getTIPO();
                            // This label uses the raw TIPO code rather than DESC_TIPO.
                            Global.mEscPos.print_line(String.format("%-19.19s", DESC + " " + Cuadre.CiasFp.get(z).getDESC_FORMA_PAGO()) + Global.FormatNumberFx("##,###,###.##", Cuadre.CiasFp.get(z).getVALOR()));
                            Global.mEscPos.print_line("\n");
                        }
                    }
                }
                // Per-company accumulators, reset for each company: totIngresos sums positive
                // CiasFp values, totEgresos negative ones, and totEfectNeto both signs but only
                // for FORMA_PAGO "E".
                Double totEfectNeto = 0.0,totIngresos=0.0,vr;
                Double totEgresos=0.0;
                String tipo;
                for (z=0;z<Cuadre.CiasFp.size();z++)
                {
                    if (Cuadre.CiasFp.get(z).getCD_CIA().equals(Cuadre.Cias.get(w).getCD_CIA()))
                    {
                        vr = Cuadre.CiasFp.get(z).getVALOR();
                        tipo = Cuadre.CiasFp.get(z).getFORMA_PAGO();

                        // Zero values fall into neither this pass nor the expense pass, so they
                        // are not printed in either list.
                        if (vr>0)
                        {
                            totIngresos = totIngresos + vr;
                            if (tipo.equals("E")) totEfectNeto = totEfectNeto + vr;
                            // %-18.18s plus one space gives the same 19-column label width as the
                            // total lines.
                            Global.mEscPos.print_line(String.format("%-18.18s", Cuadre.CiasFp.get(z).getDESC_TIPO() + " " + Cuadre.CiasFp.get(z).getDESC_FORMA_PAGO())+" "+ Global.FormatNumberFx("##,###,###.##", Cuadre.CiasFp.get(z).getVALOR()));
                        }
                    }
                }
                Global.mEscPos.print_line(String.format("%-19.19s","TOTAL INGRESOS")+ Global.FormatNumberFx("##,###,###.##",totIngresos));

                for (z=0;z<Cuadre.CiasFp.size();z++)
                {
                    if (Cuadre.CiasFp.get(z).getCD_CIA().equals(Cuadre.Cias.get(w).getCD_CIA()))
                    {
                        vr = Cuadre.CiasFp.get(z).getVALOR();
                        tipo = Cuadre.CiasFp.get(z).getFORMA_PAGO();

                        // Example: rows (E, 200000), (C, 50000) and (E, -30000) give ingresos
                        // 250000, egresos -30000 and efectivo neto 200000 - 30000 = 170000.
                        if (vr<0)
                        {
                            totEgresos = totEgresos + vr;
                            if (tipo.equals("E")) totEfectNeto = totEfectNeto + vr;
                            Global.mEscPos.print_line(String.format("%-18.18s", Cuadre.CiasFp.get(z).getDESC_TIPO() + " " + Cuadre.CiasFp.get(z).getDESC_FORMA_PAGO())+" "+ Global.FormatNumberFx("##,###,###.##", Cuadre.CiasFp.get(z).getVALOR()));
                        }
                    }
                }
                Global.mEscPos.print_line(String.format("%-19.19s","TOTAL EGRESOS")+ Global.FormatNumberFx("##,###,###.##",totEgresos));
                Global.mEscPos.print_line(String.format("%-19.19s","EFECTIVO NETO")+Global.FormatNumberFx("##,###,###.##",totEfectNeto));
                Global.mEscPos.print_line("\n");
            }

            // Grand totals appear only when more than one company is listed, and they walk all of
            // CiasFp without filtering by company.
            if (Cuadre.Cias.size()>1)
            {
                Double gtotIngresos=0.0,gtotEgresos=0.0;
                Double gtotEfectivo=0.0,vr;
                String fPago;
                String SLINE="_____________________";
                for (int l=0;l<Cuadre.CiasFp.size();l++)
                {
                    fPago=Cuadre.CiasFp.get(l).getFORMA_PAGO();
                    vr=Cuadre.CiasFp.get(l).getVALOR();
                    // Here cash is summed whatever its sign, and the else branch sends both
                    // negative and zero values to egresos, where zero adds nothing.
                    if (fPago.equals("E")) gtotEfectivo=gtotEfectivo+vr;

                    if (vr>0)
                    {
                        gtotIngresos=gtotIngresos+vr;
                    }else {
                        gtotEgresos=gtotEgresos+vr;
                    }
                }

                Global.mEscPos.print_line(SLINE);
                Global.mEscPos.print_line("TOTALES EMPRESAS");
                Global.mEscPos.print_line(String.format("%-19.19s","TOTAL INGRESOS")+ Global.FormatNumberFx("##,###,###.##",gtotIngresos));
                Global.mEscPos.print_line(String.format("%-19.19s","TOTAL EGRESOS")+ Global.FormatNumberFx("##,###,###.##",gtotEgresos));
                Global.mEscPos.print_line(String.format("%-19.19s","EFECTIVO NETO")+Global.FormatNumberFx("##,###,###.##",gtotEfectivo));
                Global.mEscPos.print_line(" ");

            }

            for (p=0;p<Cuadre.TotaTiquetes.size();p++)
            {
                resulCaja=Cuadre.TotaTiquetes.get(p);
                tot=tot+resulCaja.getValor();
            }

            Global.mEscPos.print_line(String.format("%-19.19s","Local")+ Global.FormatNumberFx("##,###,###.##",tot));
            Global.mEscPos.print_line(String.format("%-19.19s","Remoto")+ Global.FormatNumberFx("##,###,###.##",Cuadre.Remoto));
            // Diferencia is the local ticket total minus the remote figure; for example, Local
            // 150000 and Remoto 120000 print 30000, and a negative result means the remote figure
            // is higher.
            Global.mEscPos.print_line(String.format("%-19.19s","Diferencia")+ Global.FormatNumberFx("##,###,###.##",(tot-Cuadre.Remoto)));

            Global.mEscPos.print_line(" ");
            // The till-balance block prints only when SALDO_CAJA is exactly "T"; the four figures
            // arrive precomputed in Cuadre and are not recalculated here.
            if (Global.SALDO_CAJA.equals("T"))
            {
                Global.mEscPos.print_line("__________SALDOS CAJA__________");
                Global.mEscPos.print_line(String.format("%-19.19s","Saldo Anterior")+ Global.FormatNumberFx("##,###,###.##",Cuadre.SA));
                Global.mEscPos.print_line(String.format("%-19.19s","Ingresos")+ Global.FormatNumberFx("##,###,###.##",Cuadre.INGRESOS));
                Global.mEscPos.print_line(String.format("%-19.19s","Egresos")+ Global.FormatNumberFx("##,###,###.##",Cuadre.EGRESOS));
                Global.mEscPos.print_line(String.format("%-19.19s","Nuevo Saldo")+ Global.FormatNumberFx("##,###,###.##",Cuadre.NS));
            }

            // The print time is read from the device clock at this point in the report.
            String now = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            Global.mEscPos.print_line("\n");
            Global.mEscPos.print_line( "Serial: "+ Global.SERIAL);
            Global.mEscPos.print_line( "Imp: "+ now );
            Global.mEscPos.print_line( "Milenium Android:"+Global.VERSION_NAME );
            Global.mEscPos.print_line( Global.web );
            Global.mEscPos.print_line( "\n\n\n\n" );
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the whole report once on this thread; failures that reach here are logged under the tag
     * Impresion.
     */
    public void run() {
        super.run();
        try {

            PrintCuadre();

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Impresion");
        }
    }

}
