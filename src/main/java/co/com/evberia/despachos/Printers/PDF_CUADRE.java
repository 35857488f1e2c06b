/*
 * Lays out a report headed CUADRE DE CAJA from a BuildCuadre onto one tall PDF page, saves it
 * under a name built from the opening number, and opens it in PdfViewActivity. Callers set the
 * public context and Cuadre fields before start(), and run() calls PrintCuadre once. For each
 * company in Cias, the code filters the shared CiasFp rows by company code. It prints ticket
 * details, discount details, "R" and "RE" details, and then income, expense and net-cash totals. A
 * grand-totals block follows only when there are several companies. After it come a
 * local-versus-remote comparison, optional balance lines and a footer. Exceptions are logged, not
 * rethrown.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildCuadre;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.Modelo.ModeloCaja;
import co.com.evberia.despachos.PdfViewActivity;

import com.scanlibrary.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

/**
 * There is no constructor, so context and Cuadre must be assigned before start() or PrintCuadre
 * fails on a null reference.
 */
public class PDF_CUADRE extends Thread {

    public Context context;
    public BuildCuadre Cuadre;
    private void PrintCuadre() {
        try {
            try {
                // The name depends only on Apertura, so printing the same opening again writes to
                // the same file; FileOutputStream truncates any earlier file of that name.
                String pdf = "/Cuadre_" + Cuadre.Apertura + ".pdf";
                PdfDocument document = new PdfDocument();
                int pageWidth = 200;
                // The single page is at least 2000 points high and grows with the report, at a
                // fixed 10-point line step: header, totals and footer, 7 lines a company, 3 a
                // totals row, one a detail; guides are listed under every company.
                int pageHeight = Math.max(2000, 10 * (40 + 7 * Cuadre.Cias.size() + 3 * Cuadre.CiasFp.size()
                        + Cuadre.TotaTiquetes.size() + Cuadre.TotalDescuentos.size()
                        + Cuadre.Cias.size() * (Cuadre.TotalGuias.size() + Cuadre.TotalGuiasEnt.size())));

                // The page is 200 points wide and holds lines of roughly 37 monospace characters
                // at the 8-point size set below.
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();

                String now;
                Paint paint = new Paint();
                // A 37-character underscore rule is used as the separator between sections and
                // companies.
                String ln = "_____________________________________";
                // When the report carries no NIT, both the NIT and the company name are taken from
                // the first entry of Global.Cia. An empty list throws, and the catch at the end
                // handles it.
                if (Cuadre.NIT == null) {
                    Cuadre.NIT = Global.Cia.get(0).getNIT_EMPRESA();
                    Cuadre.RAZON_SOCIAL = Global.Cia.get(0).getNOMBRE_EMPRESA();
                }
                int x=10;
                int y=20;
                PdfDocument.Page page = document.startPage(pageInfo);
                Canvas canvas = page.getCanvas();

                paint.setTextSize(8);
                paint.setTypeface(Typeface.MONOSPACE);
                paint.setTextAlign(Paint.Align.LEFT);

                canvas.drawText(ln,x,y+=10,paint);
                // Bold is switched on only for headings and total lines, and each bold block turns
                // it off again so that detail rows stay regular.
                paint.setFakeBoldText(true);
                canvas.drawText("CUADRE DE CAJA",x,y+=10,paint);
                canvas.drawText(Cuadre.RAZON_SOCIAL,x,y+=10,paint);
                canvas.drawText("Nit: "+Cuadre.NIT,x,y+=10,paint);
                canvas.drawText("Taquilla: "+ Cuadre.DESC_SUCURSAL,x,y+=10,paint);
                canvas.drawText("Fecha: "+Cuadre.Fecha,x,y+=10,paint);
                canvas.drawText("Apertura: "+Cuadre.Apertura + "-" + Cuadre.Sucursal,x,y+=10,paint);
                canvas.drawText("Usuario: "+ Cuadre.Usuario,x,y+=10,paint);
                canvas.drawText(Cuadre.EstApert,x,y+=10,paint);
                paint.setFakeBoldText(false);
                // tot is filled only after the company loop, from all ticket details, for the
                // Local/Remoto comparison.
                Double tot=0.0;
                // Every company gets the same sequence of blocks, and each block scans all of
                // CiasFp, keeping the rows whose CD_CIA matches this company.
                for (int w=0;w < Cuadre.Cias.size();w++) {
                    canvas.drawText(ln,x,y+=10,paint);
                    paint.setFakeBoldText(true);
                    canvas.drawText(Cuadre.Cias.get(w).getCD_CIA() + " " + Cuadre.Cias.get(w).getNOMBRE_CIA(),x,y+=10,paint);
                    paint.setFakeBoldText(false);
                    canvas.drawText(" ",x,y+=10,paint);
                    for (int z=0; z < Cuadre.CiasFp.size(); z++) {
                        // First block: payment rows of types T, F, P, M or A. Under each one it
                        // lists the TotaTiquetes entries with the same company, type and payment
                        // method, then prints the row's own VALOR as the subtotal instead of
                        // summing the listed details.
                        if (Cuadre.CiasFp.get(z).getCD_CIA().equals(Cuadre.Cias.get(w).getCD_CIA())&&
                            (Cuadre.CiasFp.get(z).getTIPO().equals("T")|| Cuadre.CiasFp.get(z).getTIPO().equals("F")|| Cuadre.CiasFp.get(z).getTIPO().equals("P")||Cuadre.CiasFp.get(z).getTIPO().equals("M")||Cuadre.CiasFp.get(z).getTIPO().equals("A"))) {
                            for (int p = 0; p < Cuadre.TotaTiquetes.size(); p++) {
                                if (Cuadre.TotaTiquetes.get(p).getCD_CIA().equals(Cuadre.Cias.get(w).getCD_CIA())&&
                                    Cuadre.TotaTiquetes.get(p).getTipo().equals(Cuadre.CiasFp.get(z).getTIPO())&&
                                    Cuadre.TotaTiquetes.get(p).getFormaPago().equals(Cuadre.CiasFp.get(z).getFORMA_PAGO())) {
                                    ModeloCaja resulCaja;
                                    resulCaja = Cuadre.TotaTiquetes.get(p);
                                    String dest = resulCaja.getCiudadDestino();
                                    // Fixed-width ticket line: internal number padded or cut to 5
                                    // characters, the hour, the destination padded or cut to 8,
                                    // seats right-aligned in 2 characters, then the amount. For
                                    // example, internal "12" with destination "AB" gives "12   " +
                                    // hour + " AB       ".
                                    String msg = String.format("%-5.5s", resulCaja.getNoInterno()) + resulCaja.getHora() + " " + String.format("%-8.8s", dest) + " " + String.format("%2.2s", resulCaja.getAsientosVendidos()) + Global.FormatNumberFx("##,###,###", resulCaja.getValor());
                                    canvas.drawText(msg,x,y+=10,paint);
                                }
                            }
                            paint.setFakeBoldText(true);
                            // %-19.19s pads or truncates the label to exactly 19 characters, so
                            // every amount starts in the same column.
                            canvas.drawText(String.format("%-19.19s",Cuadre.CiasFp.get(z).getDESC_TIPO() + " " + Cuadre.CiasFp.get(z).getDESC_FORMA_PAGO()) + Global.FormatNumberFx("##,###,###.##", Cuadre.CiasFp.get(z).getVALOR()),x,y+=10,paint);
                            canvas.drawText(" ",x,y+=10,paint);
                            paint.setFakeBoldText(false);
                        }
                    }
                    for (int z=0; z < Cuadre.CiasFp.size(); z++) {
                        // Two-letter types are discount rows. Their details from TotalDescuentos
                        // match on company and type, not on payment method.
                        if (Cuadre.CiasFp.get(z).getCD_CIA().equals(Cuadre.Cias.get(w).getCD_CIA())&&
                            Cuadre.CiasFp.get(z).getTIPO().length()==2&&!Cuadre.CiasFp.get(z).getTIPO().equals("RE")){
                            Double neto = 0.0;
                            for (int p = 0; p < Cuadre.TotalDescuentos.size(); p++) {
                                ModeloCaja regdesc = Cuadre.TotalDescuentos.get(p);
                                if (regdesc.getCD_CIA().equals(Cuadre.Cias.get(w).getCD_CIA()) && regdesc.getTipo().equals(Cuadre.CiasFp.get(z).getTIPO())) {
                                    Double valor = regdesc.getValor();
                                    String movil = regdesc.getNoInterno();
                                    // A null internal number becomes a blank, because %s would
                                    // otherwise print the text "null".
                                    if (movil == null) {
                                        movil = " ";
                                    }
                                    String msg = String.format("%-13.13s",regdesc.getNoDoc()) + " " + String.format("%-7.7s",movil) + " "+ Global.FormatNumberFx("##,###,###", valor);
                                    canvas.drawText(msg,x,y+=10,paint);
                                    neto = neto + valor;
                                }
                            }
                            // The label uses the raw type code instead of DESC_TIPO, unlike the
                            // first block.
                            String DESC = Cuadre.CiasFp.get(z).getTIPO();
                            paint.setFakeBoldText(true);
                            canvas.drawText(String.format("%-19.19s",DESC + " " + Cuadre.CiasFp.get(z).getDESC_FORMA_PAGO()) + Global.FormatNumberFx("##,###,###.##", Cuadre.CiasFp.get(z).getVALOR()),x,y+=10,paint);
                            canvas.drawText(" ",x,y+=10,paint);
                            paint.setFakeBoldText(false);
                        }
                    }
                    // Third block: "R" rows. TotalGuias entries are matched only on type and
                    // payment method, not on company, so the same entries appear under each
                    // company that has an "R" row.
                    for (int z=0; z < Cuadre.CiasFp.size(); z++) {
                        if (Cuadre.CiasFp.get(z).getCD_CIA().equals(Cuadre.Cias.get(w).getCD_CIA())&&
                        Cuadre.CiasFp.get(z).getTIPO().equals("R")) {
                            Double neto = 0.0;
                            for (int p = 0; p < Cuadre.TotalGuias.size(); p++) {
                                ModeloCaja regguia = Cuadre.TotalGuias.get(p);
                                if (regguia.getTipo().equals(Cuadre.CiasFp.get(z).getTIPO()) && regguia.getFormaPago().equals(Cuadre.CiasFp.get(z).getFORMA_PAGO())) {
                                    Double valor = regguia.getValor();
                                    String movil = regguia.getNoInterno();
                                    String msg = String.format("%-15.15s",regguia.getNoDoc()) +" "+String.format("%-5.5s",regguia.getCiudadDestino()) +" "+ Global.FormatNumberFx("##,###,###", valor);
                                    canvas.drawText(msg,x,y+=10,paint);
                                    neto = neto + valor;
                                }
                            }
                            String DESC = Cuadre.CiasFp.get(z).getTIPO();
                            paint.setFakeBoldText(true);
                            canvas.drawText(String.format("%-19.19s",DESC + " " + Cuadre.CiasFp.get(z).getDESC_FORMA_PAGO()) + Global.FormatNumberFx("##,###,###.##", Cuadre.CiasFp.get(z).getVALOR()),x,y+=10,paint);
                            canvas.drawText(" ",x,y+=10,paint);
                            paint.setFakeBoldText(false);
                        }
                    }

                    // Fourth block: "RE" rows. The discount block skips them through its
                    // !equals("RE") test, so they appear only here, with details from
                    // TotalGuiasEnt matched on type and payment method.
                    for (int z=0; z < Cuadre.CiasFp.size(); z++) {
                        if (Cuadre.CiasFp.get(z).getCD_CIA().equals(Cuadre.Cias.get(w).getCD_CIA())&&
                        Cuadre.CiasFp.get(z).getTIPO().equals("RE")) {
                            Double neto = 0.0;
                            for (int p = 0; p < Cuadre.TotalGuiasEnt.size(); p++) {
                                ModeloCaja regguia = Cuadre.TotalGuiasEnt.get(p);
                                if (regguia.getTipo().equals(Cuadre.CiasFp.get(z).getTIPO()) && regguia.getFormaPago().equals(Cuadre.CiasFp.get(z).getFORMA_PAGO())) {
                                    Double valor = regguia.getValor();
                                    String movil = regguia.getNoInterno();
                                    String msg = String.format("%-15.15s",regguia.getNoDoc()) +" " +String.format("%-5.5s",regguia.getCiudadDestino()) +" "+ Global.FormatNumberFx("##,###,###", valor);
                                    canvas.drawText(msg,x,y+=10,paint);
                                    neto = neto + valor;
                                }
                            }
                            String DESC = Cuadre.CiasFp.get(z).getTIPO();
                            paint.setFakeBoldText(true);
                            canvas.drawText(String.format("%-19.19s",DESC + " " + Cuadre.CiasFp.get(z).getDESC_FORMA_PAGO()) + Global.FormatNumberFx("##,###,###.##", Cuadre.CiasFp.get(z).getVALOR()),x,y+=10,paint);
                            canvas.drawText(" ",x,y+=10,paint);
                            paint.setFakeBoldText(false);
                        }
                    }

                    // The per-company totals are reset for each company. For example, rows +100
                    // cash ("E"), +50 other and −30 cash give ingresos 150, egresos −30 and
                    // efectivo neto 70.
                    Double totEfectNeto = 0.0;
                    Double totIngresos = 0.0;
                    Double totEgresos = 0.0;
                    // Income pass: only rows with a positive VALOR are listed and added, and those
                    // paid with FORMA_PAGO "E" also count toward net cash. Rows with a value of
                    // zero appear in neither pass.
                    for (int z=0; z < Cuadre.CiasFp.size(); z++) {
                        if (Cuadre.CiasFp.get(z).getCD_CIA().equals(Cuadre.Cias.get(w).getCD_CIA())) {
                            Double vr = Cuadre.CiasFp.get(z).getVALOR();
                            String tipo = Cuadre.CiasFp.get(z).getFORMA_PAGO();
                            if (vr > 0) {
                                totIngresos = totIngresos + vr;
                                if (tipo.equals("E")) {
                                    totEfectNeto = totEfectNeto + vr;
                                }
                                String desc = Cuadre.CiasFp.get(z).getDESC_TIPO()+ " " + Cuadre.CiasFp.get(z).getDESC_FORMA_PAGO();
                                String msg = String.format("%-18.18s",desc) + " "+ Global.FormatNumberFx("##,###,###.##", Cuadre.CiasFp.get(z).getVALOR());
                                canvas.drawText(msg,x,y+=10,paint);
                            }
                        }
                    }
                    paint.setFakeBoldText(true);
                    String msg = String.format("%-19.19s","TOTAL INGRESOS")+Global.FormatNumberFx("##,###,###.##",  totIngresos);
                    canvas.drawText(msg,x,y+=10,paint);
                    paint.setFakeBoldText(false);

                    // Expense pass: negative rows are listed and added to egresos, and negative
                    // cash rows reduce net cash.
                    for (int z=0; z < Cuadre.CiasFp.size(); z++) {
                        if (Cuadre.CiasFp.get(z).getCD_CIA().equals(Cuadre.Cias.get(w).getCD_CIA())) {
                            Double vr = Cuadre.CiasFp.get(z).getVALOR();
                            String tipo = Cuadre.CiasFp.get(z).getFORMA_PAGO();
                            if (vr < 0) {
                                totEgresos =totEgresos + vr;
                                if (tipo.equals("E")) {
                                    totEfectNeto = totEfectNeto + vr;
                                }
                                String desc = Cuadre.CiasFp.get(z).getDESC_TIPO()+ " " + Cuadre.CiasFp.get(z).getDESC_FORMA_PAGO();
                                String msgeg = String.format("%-18.18s",desc) + " "+ Global.FormatNumberFx("##,###,###.##", Cuadre.CiasFp.get(z).getVALOR());
                                canvas.drawText(msgeg,x,y+=10,paint);
                            }
                        }
                    }

                    paint.setFakeBoldText(true);
                    msg = String.format("%-19.19s","TOTAL EGRESOS")+Global.FormatNumberFx("##,###,###.##", totEgresos);
                    canvas.drawText(msg,x,y+=10,paint);

                    msg = String.format("%-19.19s","EFECTIVO NETO")+Global.FormatNumberFx("##,###,###.##", totEfectNeto);
                    canvas.drawText(msg,x,y+=10,paint);
                    canvas.drawText(" ",x,y+=10,paint);
                    paint.setFakeBoldText(false);
                }

                // With several companies, all CiasFp rows are summed with no company filter.
                // Positive values go to ingresos, and everything else, including zero, goes to
                // egresos. Cash-row values are summed whatever their sign.
                if (Cuadre.Cias.size() > 1){
                    Double gtotIngresos = 0.0;
                    Double gtotEgresos = 0.0;
                    Double gtotEfectivo = 0.0;
                    for (int z=0; z < Cuadre.CiasFp.size(); z++) {
                        String fp = Cuadre.CiasFp.get(z).getFORMA_PAGO();
                        Double vr = Cuadre.CiasFp.get(z).getVALOR();
                        if (fp.equals("E")) {
                            gtotEfectivo = gtotEfectivo + vr;
                        }
                        if (vr > 0) {
                            gtotIngresos = gtotIngresos + vr;
                        } else {
                            gtotEgresos = gtotEgresos + vr;
                        }
                    }
                    canvas.drawText(ln,x,y+=10,paint);
                    paint.setFakeBoldText(true);
                    canvas.drawText("TOTALES EMPRESAS",x,y+=10,paint);
                    String msg = String.format("%-19.19s","TOTAL INGRESOS")+Global.FormatNumberFx("##,###,###.##", gtotIngresos);
                    canvas.drawText(msg,x,y+=10,paint);

                    msg = String.format("%-19.19s","TOTAL EGRESOS")+Global.FormatNumberFx("##,###,###.##", gtotEgresos);
                    canvas.drawText(msg,x,y+=10,paint);

                    msg = String.format("%-19.19s","EFECTIVO NETO")+Global.FormatNumberFx("##,###,###.##", gtotEfectivo);
                    canvas.drawText(msg,x,y+=10,paint);
                    paint.setFakeBoldText(false);

                    canvas.drawText(ln,x,y+=10,paint);
                    canvas.drawText(" ",x,y+=10,paint);
                }
                ModeloCaja resulCaja;
                // tot sums every ticket detail of every company. Diferencia is tot minus
                // Cuadre.Remoto, so a local 500 against a remote 450 prints 50.
                for (int p=0;p < Cuadre.TotaTiquetes.size(); p++) {
                    resulCaja = Cuadre.TotaTiquetes.get(p);
                    tot = tot + resulCaja.getValor();
                }
                String msg;
                msg = String.format("%-19.19s","Local")+Global.FormatNumberFx("##,###,###.##",tot);
                canvas.drawText(msg,x,y+=10,paint);
                msg = String.format("%-19.19s","Remoto")+Global.FormatNumberFx("##,###,###.##",Cuadre.Remoto);
                canvas.drawText(msg,x,y+=10,paint);
                msg = String.format("%-19.19s","Diferencia") +Global.FormatNumberFx("##,###,###.##",tot-Cuadre.Remoto);
                canvas.drawText(msg,x,y+=10,paint);
                canvas.drawText(" ",x,y+=10,paint);

                // The balance block is printed only when Global.SALDO_CAJA is "T". Its four values
                // come from the report as given and are not computed here.
                if (Global.SALDO_CAJA.equals("T")) {
                    canvas.drawText("__________SALDOS CAJA_____________",x,y+=10,paint);
                    msg = String.format("%-19.19s","Saldo Anterior")+Global.FormatNumberFx("##,###,###.##", Cuadre.SA);
                    canvas.drawText(msg,x,y+=10,paint);
                    msg = String.format("%-19.19s","Ingresos")+Global.FormatNumberFx("##,###,###.##", Cuadre.INGRESOS);
                    canvas.drawText(msg,x,y+=10,paint);

                    msg = String.format("%-19.19s","Egresos")+Global.FormatNumberFx("##,###,###.##", Cuadre.EGRESOS);
                    canvas.drawText(msg,x,y+=10,paint);
                    msg = String.format("%-19.19s","Nuevo Saldo")+Global.FormatNumberFx("##,###,###.##", Cuadre.NS);
                    canvas.drawText(msg,x,y+=10,paint);
                }
                now = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                canvas.drawText(" ",x,y+=10,paint);
                canvas.drawText("Serial: " + Global.SERIAL,x,y+=10,paint);
                canvas.drawText("Imp: " + now,x,y+=10,paint);

                canvas.drawText("Milenium Android:" + Global.VERSION_NAME,x,y+=10,paint);
                // The final line is drawn at y + 10 without advancing y, since nothing follows it.
                canvas.drawText(Global.web, x, y + 10, paint);

                document.finishPage(page);

                String targetPdf = Utils.TarjetFileDownload(pdf);
                File filePath = new File(targetPdf);
                try {
                    // A failed write is only traced; the document is still closed and the viewer
                    // still opened on targetPdf.
                    document.writeTo(new FileOutputStream(filePath));

                } catch (IOException e) {
                    e.printStackTrace();
                }
                document.close();
                Intent intent = new Intent( context, PdfViewActivity.class);
                intent.putExtra("PDF", targetPdf );
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // requireNonNull throws when the exception has no message. That new exception
                // reaches the outer Throwable catch and is dropped there.
                Log.e("Impresion", Objects.requireNonNull(e.getMessage()));
            }
        } catch (Throwable e) {
        }
    }
    @Override
    public void run() {
        // No Runnable target is ever supplied, so super.run() does nothing before PrintCuadre
        // runs.
        super.run();
        try {

            try {
                PrintCuadre();
            } catch (Exception e) {
                Log.e("gatox", e.getMessage());
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
    }
}
