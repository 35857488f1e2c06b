/*
 * Prints a cash-reconciliation slip on a background thread by sending text lines and raw command
 * bytes through the shared Global.mService. The caller fills the public Cuadre field and then
 * starts the thread; run hands off to PrintCuadre, which reads only Cuadre and a few Global values
 * (SERIAL, VERSION_NAME, web, SALDO_CAJA). The slip has a header, then one block per company in
 * Cuadre.Cias built by cross-matching CiasFp, TotaTiquetes and TotalDescuentos by company code,
 * then optional all-company totals, a local-versus-remote comparison, optional cash balances and a
 * footer. Any exception stops the output where it occurs, and lines already sent stay printed.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildCuadre;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.Modelo.ModeloCaja;

import java.util.Objects;

import static co.com.evberia.despachos.Global.FormatFecha;
import static co.com.evberia.despachos.Global.FormatNumberFx;
import static co.com.evberia.despachos.Global.SERIAL;
import static co.com.evberia.despachos.Global.VERSION_NAME;
import static co.com.evberia.despachos.Global.mService;
import static co.com.evberia.despachos.Global.web;

/**
 * Extending Thread lets start() run the printing off the caller's thread; Cuadre must be assigned
 * before start() because PrintCuadre dereferences it right away.
 */
public class BLUETOOTH_CUADRE extends Thread {
    public Context context;
    /**
     * Source of every figure on the slip; nothing here recomputes or changes it, apart from local
     * sums used only for printing.
     */
    public BuildCuadre Cuadre;

//--------------------------------------------------------------------------------------------------------------------------------------

    /**
     * Imprime la boleta de cuadre
     */
    private void PrintCuadre() {

        // Written before and after subtotal and discount sections; they are sent as separate
        // writes between text lines rather than combined into a line's text.
        byte[] boldOn = new byte[]{0x1B, 0x45, 0x11};
        byte[] boldOff = new byte[]{0x1B, 0x45, 0x00};


        String ln = "_____________________";

        try {

            // The third byte's 0x10 bit is set with |= and cleared with &= 0xEF, which clears only
            // that bit, so the same array is reused to toggle one mode across the slip.
            byte[] cmd = new byte[3];
            cmd[0] = 0x1B;
            cmd[1] = 0x21;
            cmd[2] |= 0x10;
            mService.write(cmd);
            mService.sendMessage("\n\n\n", "GBK");
            cmd[2] |= 0x10;
            mService.write(cmd);
            mService.sendMessage(ln, "GBK");
            mService.sendMessage("CUADRE DE CAJA", "GBK");
            cmd[2] &= 0xEF;
            mService.write(cmd);
            mService.sendMessage(Cuadre.RAZON_SOCIAL, "GBK");
            mService.sendMessage("Nit: " + Cuadre.NIT, "GBK");
            mService.sendMessage("Taquilla: " + Cuadre.DESC_SUCURSAL, "GBK");
            mService.sendMessage("Fecha: " + Cuadre.Fecha, "GBK");
            mService.sendMessage("Apertura: " + Cuadre.Apertura + "-" + Cuadre.Sucursal, "GBK");
            mService.sendMessage("Usuario: " + Cuadre.Usuario, "GBK");
            mService.sendMessage(Cuadre.EstApert, "GBK");
            mService.sendMessage(ln, "GBK");
            cmd[2] |= 0x10;
            mService.write(cmd);
            mService.sendMessage(ln, "GBK");
            String CUILET, HORA, DESTINO;
            Double VALOR;
            // One block per company; every inner search filters CiasFp, TotaTiquetes and
            // TotalDescuentos by this company's CD_CIA, so rows from other companies are skipped
            // here.
            for (int i = 0; i < Cuadre.Cias.size(); i++) {
                String regCia = Cuadre.Cias.get(i).getCD_CIA() + " " + Cuadre.Cias.get(i).getNOMBRE_CIA();
                mService.sendMessage(regCia, "GBK");

                for (int j = 0; j < Cuadre.CiasFp.size(); j++) {
                    if (Cuadre.CiasFp.get(j).getCD_CIA().equals(Cuadre.Cias.get(i).getCD_CIA())) {
                        if (Cuadre.CiasFp.get(j).getTIPO().length() != 1) {
                            continue;
                        }

                        for (int k = 0; k < Cuadre.TotaTiquetes.size(); k++) {
                            if (Cuadre.TotaTiquetes.get(k).getCD_CIA().equals(Cuadre.Cias.get(i).getCD_CIA())) {

                                // A ticket is listed under a row only when company, tipo and forma
                                // pago all match, so a ticket with no matching CiasFp row is never
                                // listed in this section.
                                if (Cuadre.TotaTiquetes.get(k).getTipo().equals(Cuadre.CiasFp.get(j).getTIPO())) {
                                    if (Cuadre.TotaTiquetes.get(k).getFormaPago().equals(Cuadre.CiasFp.get(j).getFORMA_PAGO())) {
                                        ModeloCaja regtaq = Cuadre.TotaTiquetes.get(k);

                                        CUILET = regtaq.getNoInterno();
                                        HORA = regtaq.getHora();
                                        DESTINO = regtaq.getCiudadDestino();
                                        VALOR = regtaq.getValor();

                                        // Clears the bit before every ticket line; it stays
                                        // cleared after the loop, so later lines in this company
                                        // block print without it.
                                        cmd[2] &= 0xEF;
                                        mService.write(cmd);
                                        // Fixed widths keep the columns aligned: number cut or
                                        // padded to 5 characters, destination to 8, seats
                                        // right-aligned in 2; for example a destination
                                        // "BARRANQUILLA" prints as "BARRANQU".
                                        String msg = String.format("%-5.5s", CUILET) + HORA + " " +
                                                String.format("%-8.8s", DESTINO) + " " +
                                                String.format("%2.2s", regtaq.getAsientosVendidos()) + FormatNumberFx("##,###,###", VALOR);

                                        mService.sendMessage(msg, "GBK");
                                    }
                                }
                            }

                        }

                        // The bold subtotal uses the row's own VALOR, not a sum of the tickets
                        // printed above, so the two can disagree if the data does.
                        mService.write(boldOn);
                        String DESC = Cuadre.CiasFp.get(j).getDESC_TIPO() + " " + Cuadre.CiasFp.get(j).getDESC_FORMA_PAGO();
                        String msg = String.format("%-19.19s", DESC) + FormatNumberFx("##,###,###.##", Cuadre.CiasFp.get(j).getVALOR());
                        mService.sendMessage(msg, "GBK");
                        mService.write(boldOff);
                        mService.sendMessage("\n", "GBK");
                    }
                }
                mService.write(boldOn);
                Double totalIngresos, totalEgresos, totalEfectivo;
                totalIngresos = 0.0;
                totalEgresos = 0.0;
                totalEfectivo = 0.0;
                // Second pass over the same company's rows: for each two-character TIPO it lists
                // matching TotalDescuentos entries and then the row's VALOR.
                for (int k = 0; k < Cuadre.CiasFp.size(); k++) {
                    if (Cuadre.CiasFp.get(k).getCD_CIA().equals(Cuadre.Cias.get(i).getCD_CIA())) {
                        if (Cuadre.CiasFp.get(k).getTIPO().length() != 2) {
                            continue;
                        }
                        Double vr = 0.0;
                        for (int s = 0; s < Cuadre.TotalDescuentos.size(); s++) {
                            ModeloCaja regdesc = Cuadre.TotalDescuentos.get(s);
                            String tipo = regdesc.getTipo();
                            if (tipo.equals(Cuadre.CiasFp.get(k).getTIPO())
                                    && regdesc.getCD_CIA().equals(Cuadre.Cias.get(i).getCD_CIA())) {
                                Double valor = regdesc.getValor();
                                String movil = regdesc.getNoInterno();
                                // String.format would print a null argument as the text "null"; a
                                // space keeps the column blank.
                                if (movil == null) {
                                    movil = " ";
                                }
                                mService.sendMessage(String.format("%-13.13s", regdesc.getNoDoc()) + " " + String.format("%-7.7s", movil) + " " + FormatNumberFx("##,###,###", valor), "GBK");
                                vr = vr + valor;
                            }
                        }
                        String DESC = Cuadre.CiasFp.get(k).getTIPO();
                        mService.sendMessage(String.format("%-19.19s", DESC + " " + Cuadre.CiasFp.get(k).getDESC_FORMA_PAGO())
                                + FormatNumberFx("##,###,###.##", Cuadre.CiasFp.get(k).getVALOR()), "GBK");
                        mService.sendMessage("\n", "GBK");
                    }
                }
                mService.write(boldOff);
                // Income covers every row of this company with a positive VALOR, whatever its TIPO
                // length; rows with forma pago "E" also feed the net cash figure.
                for (int k = 0; k < Cuadre.CiasFp.size(); k++) {
                    if (Cuadre.CiasFp.get(k).getCD_CIA().equals(Cuadre.Cias.get(i).getCD_CIA())) {
                        Double vr = Cuadre.CiasFp.get(k).getVALOR();
                        String tipo = Cuadre.CiasFp.get(k).getFORMA_PAGO();
                        if (vr > 0) {

                            totalIngresos = totalIngresos + vr;
                            if (tipo.equals("E")) {
                                totalEfectivo = totalEfectivo + vr;
                            }

                            mService.sendMessage(String.format("%-18.18s", Cuadre.CiasFp.get(k).getDESC_TIPO()
                                            + " " + Cuadre.CiasFp.get(k).getDESC_FORMA_PAGO()) +
                                    " " + FormatNumberFx("##,###,###.##", Cuadre.CiasFp.get(k).getVALOR()), "GBK");
                        }
                    }
                }
                mService.sendMessage(String.format("%-19.19s", "TOTAL INGRESOS") + FormatNumberFx("##,###,###.##", totalIngresos), "GBK");

                // Expenses are the negative rows; rows with VALOR exactly zero fall into neither
                // list.
                for (int k = 0; k < Cuadre.CiasFp.size(); k++) {
                    if (Cuadre.CiasFp.get(k).getCD_CIA().equals(Cuadre.Cias.get(i).getCD_CIA())) {
                        Double vr = Cuadre.CiasFp.get(k).getVALOR();
                        String tipo = Cuadre.CiasFp.get(k).getFORMA_PAGO();
                        if (vr < 0) {
                            totalEgresos = totalEgresos + vr;
                            if (tipo.equals("E")) {
                                totalEfectivo = totalEfectivo + vr;
                            }

                            mService.sendMessage(String.format("%-18.18s", Cuadre.CiasFp.get(k).getDESC_TIPO() + " " + Cuadre.CiasFp.get(k).getDESC_FORMA_PAGO()) +
                                    " " + FormatNumberFx("##,###,###.##", Cuadre.CiasFp.get(k).getVALOR()), "GBK");
                        }
                    }
                }
                mService.sendMessage(String.format("%-19.19s", "TOTAL EGRESOS") + FormatNumberFx("##,###,###.##", totalEgresos), "GBK");
                // Net cash is positive plus negative "E" rows: with E 100000, T 50000 and E
                // -20000, ingresos prints 150000, egresos -20000 and efectivo neto 80000.
                mService.sendMessage(String.format("%-19.19s", "EFECTIVO NETO") + FormatNumberFx("##,###,###.##", totalEfectivo), "GBK");

                mService.sendMessage(" ", "GBK");
            }


            // All-company totals appear only with two or more companies, and they sum every CiasFp
            // row, not just those whose company appears in Cias.
            if (Cuadre.Cias.size() > 1) {
                Double totalIngresos, totalEgresos, totalEfectivo;
                totalIngresos = 0.0;
                totalEgresos = 0.0;
                totalEfectivo = 0.0;

                for (int i = 0; i < Cuadre.CiasFp.size(); i++) {
                    String tipo = Cuadre.CiasFp.get(i).getFORMA_PAGO();
                    Double vr = Cuadre.CiasFp.get(i).getVALOR();
                    if (tipo.equals("E")) {
                        totalEfectivo = totalEfectivo + vr;
                    }
                    // Unlike the per-company loops, zero values reach the else branch; adding 0.0
                    // leaves the expense total unchanged.
                    if (vr > 0) {
                        totalIngresos = totalIngresos + vr;

                    } else {
                        totalEgresos = totalEgresos + vr;
                    }
                }

                mService.sendMessage(ln, "GBK");
                mService.sendMessage("TOTALES EMPRESAS", "GBK");
                mService.sendMessage(String.format("%-19.19s", "TOTAL INGRESOS") + FormatNumberFx("##,###,###.##", totalIngresos), "GBK");
                mService.sendMessage(String.format("%-19.19s", "TOTAL EGRESOS") + FormatNumberFx("##,###,###.##", totalEgresos), "GBK");
                mService.sendMessage(String.format("%-19.19s", "EFECTIVO NETO") + FormatNumberFx("##,###,###.##", totalEfectivo), "GBK");
                mService.sendMessage(" ", "GBK");

            }

            // Local is the sum of every ticket value across all companies, without the tipo or
            // forma pago filters used above.
            Double totalGeneral = 0.0;

            for (int k = 0; k < Cuadre.TotaTiquetes.size(); k++) {
                ModeloCaja resulCaja = Cuadre.TotaTiquetes.get(k);
                totalGeneral = totalGeneral + resulCaja.getValor();
            }

            mService.sendMessage(String.format("%-19.19s", "Local") + FormatNumberFx("##,###,###.##", totalGeneral), "GBK");
            mService.sendMessage(String.format("%-19.19s", "Remoto") + FormatNumberFx("##,###,###.##", Cuadre.Remoto), "GBK");
            // Diferencia = Local - Remoto; for example 300000 local and 280000 remote prints
            // 20000, and a negative result means the remote figure is larger.
            totalGeneral = totalGeneral - Cuadre.Remoto;
            mService.sendMessage(String.format("%-19.19s", "Diferencia") + FormatNumberFx("##,###,###.##", totalGeneral), "GBK");
            mService.sendMessage(" ", "GBK");

            // The balance block is printed only when the global flag equals exactly "T"; its four
            // values come from Cuadre as given and are not derived here.
            if (Global.SALDO_CAJA.equals("T")) {
                mService.sendMessage("__________SALDOS CAJA__________", "GBK");
                mService.sendMessage(String.format("%-19.19s", "Saldo Anterior") + FormatNumberFx("##,###,###.##", Cuadre.SA), "GBK");
                mService.sendMessage(String.format("%-19.19s", "Ingresos") + FormatNumberFx("##,###,###.##", Cuadre.INGRESOS), "GBK");
                mService.sendMessage(String.format("%-19.19s", "Egresos") + FormatNumberFx("##,###,###.##", Cuadre.EGRESOS), "GBK");
                mService.sendMessage(String.format("%-19.19s", "Nuevo Saldo") + FormatNumberFx("##,###,###.##", Cuadre.NS), "GBK");
            }
            // The print timestamp is taken when the footer is reached, not when the thread starts.
            String fechaImp = FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            mService.sendMessage("\n", "GBK");
            mService.sendMessage("Serial: " + SERIAL, "GBK");
            mService.sendMessage("Imp: " + fechaImp, "GBK");
            mService.sendMessage("Milenium Android:" + VERSION_NAME, "GBK");
            mService.sendMessage(web, "GBK");
            // The trailing blank lines feed paper past the last text line.
            mService.sendMessage("\n\n\n\n", "GBK");
        } catch (Exception e) {
            // Catching here ends PrintCuadre normally, so the catch in run only sees exceptions
            // raised inside this catch block.
            e.printStackTrace();
            Log.e("Impresion", Objects.requireNonNull(e.getMessage()));
        } finally {
        }
    }

//----------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void run() {
        // Thread.run only calls a Runnable target, and this object is not built with one, so this
        // call prints nothing.
        super.run();
        try {

            this.PrintCuadre();

        } catch (Exception e) {
            // Logs a fixed message, so the cause is visible only in the printed stack trace.
            e.printStackTrace();
            Log.d("Impresion", "Falla en Impresion");
        } finally {

        }
    }
}
