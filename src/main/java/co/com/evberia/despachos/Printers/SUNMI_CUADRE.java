/*
 * Prints a cash-register reconciliation slip on a Sunmi printer from a background thread, reading
 * every figure from the BuildCuadre object held in Cuadre. The caller must set Cuadre on the
 * public field before start(), because there is no constructor and run() goes straight to
 * PrintCuadre. For each company in Cias, PrintCuadre filters CiasFp, TotaTiquetes and
 * TotalDescuentos by company code to print ticket detail, discount detail and income, expense and
 * net-cash totals. It then prints cross-company totals, the local-versus-remote comparison,
 * optional box balances and a footer.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildCuadre;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.Modelo.ModeloCaja;

import com.sunmi.printerhelper.utils.AidlUtil;

import java.util.Objects;

public class SUNMI_CUADRE extends Thread {
    /**
     * Kept for callers; PrintCuadre never reads it.
     */
    public Context context;

    /**
     * Must be set and populated before the thread starts. A missing field makes the first access
     * throw, and the slip stops at that point with the earlier lines already printed.
     */
    public BuildCuadre Cuadre;

    private void PrintCuadre() {
        // Rule line reused above and below the header and around the cross-company totals.
        String ln = "_____________________";
        try {
            try {
                // Initialises the print service only when it is not already connected, so later
                // prints reuse the existing connection.
                if (!AidlUtil.getInstance().isConnect()){
                    AidlUtil.getInstance().initPrinter();
                }
                AidlUtil.getInstance().printLines(3);



                AidlUtil.getInstance().printText(ln, 36,true,false,1);
                AidlUtil.getInstance().printText("CUADRE DE CAJA", 36,true,false,1);
                AidlUtil.getInstance().printText(Cuadre.RAZON_SOCIAL, 28,false,false,0);
                AidlUtil.getInstance().printText("Nit: " + Cuadre.NIT, 28,false,false,0);
                AidlUtil.getInstance().printText("Taquilla: "  + Cuadre.DESC_SUCURSAL, 28,false,false,0);
                AidlUtil.getInstance().printText("Fecha: "  +Cuadre.Fecha, 28,false,false,0);
                AidlUtil.getInstance().printText("Apertura: "  + Cuadre.Apertura + "-" + Cuadre.Sucursal , 28,false,false,0);
                AidlUtil.getInstance().printText("Usuario: "  + Cuadre.Usuario , 28,false,false,0);
                AidlUtil.getInstance().printText(Cuadre.EstApert, 38,true,false,0);
                AidlUtil.getInstance().printText(ln, 36,true,false,0);



                // Running sum of every ticket value across all companies. It is filled only after
                // the per-company blocks and printed as Local.
                Double tot =0.0;

                // One block per company, printed in Cias list order.
                for (int w = 0; w < Cuadre.Cias.size(); w++) {
                    AidlUtil.getInstance().printText(Cuadre.Cias.get(w).getCD_CIA() + " " + Cuadre.Cias.get(w).getNOMBRE_CIA() , 28, false,false, 0);
                    for (int z = 0; z < Cuadre.CiasFp.size(); z++) {
                        if (Cuadre.CiasFp.get(z).getCD_CIA().equals(Cuadre.Cias.get(w).getCD_CIA())){
                            // First pass: CiasFp rows whose TIPO is a single character get their
                            // matching tickets listed, then the row's subtotal.
                            if (Cuadre.CiasFp.get(z).getTIPO().length() == 1) {
                                for (int p = 0; p < Cuadre.TotaTiquetes.size(); p++) {
                                    // A ticket is listed under this row only when company, Tipo
                                    // and FormaPago all match. A ticket matching no CiasFp row is
                                    // never listed in detail but still counts toward Local.
                                    if (Cuadre.TotaTiquetes.get(p).getCD_CIA().equals(Cuadre.Cias.get(w).getCD_CIA()) && (Cuadre.TotaTiquetes.get(p).getTipo().equals(Cuadre.CiasFp.get(z).getTIPO()) && Cuadre.TotaTiquetes.get(p).getFormaPago().equals(Cuadre.CiasFp.get(z).getFORMA_PAGO()))) {
                                        ModeloCaja resulCaja = Cuadre.TotaTiquetes.get(p);
                                        String dest = resulCaja.getCiudadDestino();

                                        // Fixed-width ticket line: internal number padded or cut
                                        // to 5 characters, destination to 11 (BUCARAMANGA NORTE
                                        // prints as BUCARAMANGA), seats right-aligned in 2, then
                                        // the value without decimals.
                                        AidlUtil.getInstance().printText(String.format("%-5.5s", resulCaja.getNoInterno()) + " "  + resulCaja.getHora() + " " + String.format("%-11.11s", dest) + " " + String.format("%2.2s", resulCaja.getAsientosVendidos()) + " " + Global.FormatNumberFx("##,###,###", resulCaja.getValor()), 19,true,false,0);

                                    }
                                }
                                // The label is padded or cut to 21 columns, so the amount starts
                                // in the same column on every summary line.
                                AidlUtil.getInstance().printText(String.format("%-21.21s", Cuadre.CiasFp.get(z).getDESC_TIPO() + " " + Cuadre.CiasFp.get(z).getDESC_FORMA_PAGO()) + Global.FormatNumberFx("##,###,###.##", Cuadre.CiasFp.get(z).getVALOR()), 21,true,false,0);
                                AidlUtil.getInstance().printLines(1);
                                              }
                        }

                    }

                    for (int z = 0; z < Cuadre.CiasFp.size(); z++) {
                        if (Cuadre.CiasFp.get(z).getCD_CIA().equals(Cuadre.Cias.get(w).getCD_CIA())){
                            // Second pass: rows with a two-character TIPO, each followed by its
                            // discount documents and its summary line.
                            if (Cuadre.CiasFp.get(z).getTIPO().length() == 2) {
                                Double neto = 0.0;
                                // Discounts are matched on company and TIPO, so each discount line
                                // prints only under its own company.
                                for (int p = 0; p < Cuadre.TotalDescuentos.size(); p++) {
                                    ModeloCaja regdesc = Cuadre.TotalDescuentos.get(p);
                                    if (regdesc.getCD_CIA().equals(Cuadre.Cias.get(w).getCD_CIA()) && regdesc.getTipo().equals(Cuadre.CiasFp.get(z).getTIPO())) {
                                        Double valor = regdesc.getValor();
                                        String movil = regdesc.getNoInterno();
                                        // A missing internal number prints as a blank instead of
                                        // the text null.
                                        if (movil == null) {
                                            movil = " ";
                                        }
                                        AidlUtil.getInstance().printText(String.format("%-15.15s", regdesc.getNoDoc().toString()) + " " + String.format("%-10.10s", movil) + " "  + Global.FormatNumberFx("##,###,###", valor), 19,true,false,0);

                                        neto += valor;
                                    }
                                }
                                // Unlike the first pass, this summary is labelled with the raw
                                // TIPO code rather than DESC_TIPO.
                                String DESC = Cuadre.CiasFp.get(z).getTIPO();
                                AidlUtil.getInstance().printText(String.format("%-21.21s", DESC + " " +  Cuadre.CiasFp.get(z).getDESC_FORMA_PAGO()) + Global.FormatNumberFx("##,###,###.##", Cuadre.CiasFp.get(z).getVALOR()), 21,true,false,0);
                                AidlUtil.getInstance().printLines(1);
                               }
                        }
                    }

                    // Per-company totals, reset for each company.
                    Double totEfectNeto = 0.0;
                    Double totIngresos = 0.0;
                    Double totEgresos = 0.0;
                    for (int z = 0; z < Cuadre.CiasFp.size(); z++) {
                        if (Cuadre.CiasFp.get(z).getCD_CIA().equals(Cuadre.Cias.get(w).getCD_CIA())) {
                            Double vr = Cuadre.CiasFp.get(z).getVALOR();
                            String tipo = Cuadre.CiasFp.get(z).getFORMA_PAGO();
                            // Positive amounts are incomes. A zero amount is neither printed nor
                            // counted in either total.
                            if (vr > 0.0) {
                                totIngresos += vr;
                                // Only FORMA_PAGO E feeds net cash, so incomes in other payment
                                // forms raise TOTAL INGRESOS but not EFECTIVO NETO.
                                if (tipo.equals("E")) {
                                    totEfectNeto += vr;
                                }
                                // A 20-column label plus the separating space keeps the amount
                                // aligned with the 21-column total lines.
                                AidlUtil.getInstance().printText(String.format("%-20.20s", Cuadre.CiasFp.get(z).getDESC_TIPO() + " " + Cuadre.CiasFp.get(z).getDESC_FORMA_PAGO() ) + " " + Global.FormatNumberFx("##,###,###.##", Cuadre.CiasFp.get(z).getVALOR()), 21,true,false,0);

                            }
                        }
                    }

                    AidlUtil.getInstance().printText(String.format("%-21.21s", "TOTAL INGRESOS") + Global.FormatNumberFx("##,###,###.##", totIngresos), 21,true,false,0);

                    for (int z = 0; z < Cuadre.CiasFp.size(); z++) {
                        if (Cuadre.CiasFp.get(z).getCD_CIA().equals(Cuadre.Cias.get(w).getCD_CIA())) {
                            Double vr = Cuadre.CiasFp.get(z).getVALOR();
                            String tipo = Cuadre.CiasFp.get(z).getFORMA_PAGO();
                            // Negative amounts are expenses and are added as negatives. For
                            // example, cash rows of 200000 and -50000 leave EFECTIVO NETO at
                            // 150000.
                            if (vr < 0.0) {
                                totEgresos += vr;
                                if (tipo.equals("E")) {
                                    totEfectNeto += vr;
                                }
                                AidlUtil.getInstance().printText(String.format("%-20.20s", Cuadre.CiasFp.get(z).getDESC_TIPO() + " " + Cuadre.CiasFp.get(z).getDESC_FORMA_PAGO() ) + " " + Global.FormatNumberFx("##,###,###.##", Cuadre.CiasFp.get(z).getVALOR()), 21,true,false,0);
                            }
                        }
                    }

                    AidlUtil.getInstance().printText(String.format("%-21.21s", "TOTAL EGRESOS") + Global.FormatNumberFx("##,###,###.##", totEgresos), 21,true,false,0);
                    AidlUtil.getInstance().printText(String.format("%-21.21s", "EFECTIVO NETO") + Global.FormatNumberFx("##,###,###.##", totEfectNeto), 21,true,false,0);
                    AidlUtil.getInstance().printText(" ", 21,false,false,0);

                }

                // Printed only with two or more companies. These sums run over every CiasFp row
                // without filtering by company.
                if (Cuadre.Cias.size() > 1) {
                    Double gtotIngresos = 0.0;
                    Double gtotEgresos = 0.0;
                    Double gtotEfectivo = 0.0;

                    for (int z = 0; z < Cuadre.CiasFp.size(); z++) {
                        String fp = Cuadre.CiasFp.get(z).getFORMA_PAGO();
                        Double vr = Cuadre.CiasFp.get(z).getVALOR();

                        if (fp.equals("E")) {
                            gtotEfectivo += vr;
                        }

                        // Zero values take the else branch but add nothing. Cash rows are summed
                        // whatever their sign, as in the per-company net.
                        if (vr > 0.0) {
                            gtotIngresos += vr;
                        } else {
                            gtotEgresos += vr;
                        }
                    }
                    AidlUtil.getInstance().printText(ln, 21,false,false, 0);
                    AidlUtil.getInstance().printText("TOTALES EMPRESAS", 21,false,false, 0);
                    AidlUtil.getInstance().printText(String.format("%-24.24s", "TOTAL INGRESOS") + Global.FormatNumberFx("##,###,###.##", gtotIngresos), 21,false,false, 0);
                    AidlUtil.getInstance().printText(String.format("%-24.24s", "TOTAL EGRESOS") + Global.FormatNumberFx("##,###,###.##", gtotEgresos), 21,false,false, 0);
                    AidlUtil.getInstance().printText(String.format("%-24.24s", "EFECTIVO NETO") + Global.FormatNumberFx("##,###,###.##", gtotEfectivo), 21,false,false, 0);
                    AidlUtil.getInstance().printText(ln, 21,false,false, 0);
                    AidlUtil.getInstance().printText(" ", 21,false,false, 0);
                }

                // Local sums every ticket in TotaTiquetes regardless of company or payment form.
                for (int p = 0; p < Cuadre.TotaTiquetes.size(); p++) {
                    ModeloCaja resulCaja = Cuadre.TotaTiquetes.get(p);
                    tot += resulCaja.getValor();
                }
                AidlUtil.getInstance().printText(String.format("%-21.21s", "Local") + Global.FormatNumberFx("##,###,###.##", tot), 21,true,false,0);
                AidlUtil.getInstance().printText(String.format("%-21.21s", "Remoto") + Global.FormatNumberFx("##,###,###.##", Cuadre.Remoto), 21,true,false,0);
                // Diferencia is Local minus Remoto. For example, Local 150000 and Remoto 120000
                // print 30000; a negative result means the remote figure is larger.
                AidlUtil.getInstance().printText(String.format("%-21.21s", "Diferencia") + Global.FormatNumberFx("##,###,###.##", (tot - Cuadre.Remoto)), 21,true,false,0);
                AidlUtil.getInstance().printText(" ", 21,false,false,0);


                // Box balances print only when Global.SALDO_CAJA is exactly T. All four values
                // come precomputed from Cuadre.
                if (Global.SALDO_CAJA.equals("T")){
                    AidlUtil.getInstance().printText("__________SALDOS CAJA_____________", 21,false,false,0);
                    AidlUtil.getInstance().printText(String.format("%-21.21s", "Saldo Anterior") + Global.FormatNumberFx("##,###,###.##", Cuadre.SA), 21,true,false,0);
                    AidlUtil.getInstance().printText(String.format("%-21.21s", "Ingresos") + Global.FormatNumberFx("##,###,###.##", Cuadre.INGRESOS), 21,true,false,0);
                    AidlUtil.getInstance().printText(String.format("%-21.21s", "Egresos") + Global.FormatNumberFx("##,###,###.##", Cuadre.EGRESOS), 21,true,false,0);
                    AidlUtil.getInstance().printText(String.format("%-21.21s", "Nuevo Saldo") + Global.FormatNumberFx("##,###,###.##", Cuadre.NS), 21,true,false,0);
                }


                // The print timestamp is taken here, after the body has been sent.
                String now = Global.FormatFecha(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
                AidlUtil.getInstance().printText(" ", 21,true,false,0);
                AidlUtil.getInstance().printText("Serial: " + Global.SERIAL, 21,true,false, 0);
                AidlUtil.getInstance().printText("Imp: " + now, 21,true,false, 0);
                AidlUtil.getInstance().printText("Milenium Android:" +Global.VERSION_NAME , 21,true,false, 0);
                AidlUtil.getInstance().printText(Global.web , 21,true,false, 0);

                AidlUtil.getInstance().printLines(4);

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception stops the slip where it occurred. The outer Throwable catch
                // absorbs whatever escapes this handler, including anything thrown by the logging
                // call.
                Log.e("Impresion", Objects.requireNonNull(e.getMessage()));
            }

        } catch (Throwable ignored) {
        }
    }

    @Override
    public void run() {
        // Thread.run without a Runnable target does nothing, so the only work done is PrintCuadre.
        super.run();
        try {
            try {
                PrintCuadre();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable ignored) {
        }
    }
}
