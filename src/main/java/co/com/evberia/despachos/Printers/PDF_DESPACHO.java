/*
 * Renders dispatch sheets as a PDF on a background thread and opens the result in PdfViewActivity.
 * The constructor stores the context, the dispatch entries and the copy count, and run calls
 * PrintDespacho once per copy. Each call draws one 200x900 page per entry: header fields, a
 * section for tickets whose TIPO is not "D" with their totals, a section for "D" tickets summed as
 * Dctos, then Neto and a session footer. The document is written to the path
 * Utils.TarjetFileDownload returns for a name built from the first entry's RODAMIENTO, and that
 * path is handed to the viewer.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.util.Log;

import co.com.evberia.despachos.Adapters.ListDespachoData;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.PdfViewActivity;

import com.scanlibrary.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PDF_DESPACHO extends  Thread {
    /**
     * Context used to build and launch the viewer intent after each write.
     */
    private   Context context;
    /**
     * Dispatch entries, one PDF page each; the first entry also names the file, so an empty list
     * fails at the file-name step and is swallowed by the catch in PrintDespacho.
     */
    private ArrayList<ListDespachoData> Desp;
    /**
     * Number of times the whole PDF is rebuilt, written and shown; 0 or less runs nothing, and a
     * null value fails on unboxing in run.
     */
    private Integer NO_COPIAS;

    public PDF_DESPACHO(Context contex, ArrayList<ListDespachoData> desp, Integer cantidad){
        this.context=contex;
        this.Desp=desp;
        this.NO_COPIAS=cantidad;
    }
    private void PrintDespacho() {
        try {
            // Only Desp.get(0) names the file, so all pages share one path and each copy
            // overwrites the file written by the previous copy.
            String fileName = "/Despacho_"+ Desp.get(0).RODAMIENTO+".pdf";
            PdfDocument pdfDocument = new PdfDocument();
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(200, 900, 1).create();
            Integer x=10 , y=20;
            Log.e("galletalist", "# Despachos:"+Desp.size());
            for ( int j=0; j < Desp.size() ; j++) {
                // x and y reset per entry so each page starts at the same spot; the first header
                // row lands at y=40 because it adds 20 to the starting 20, and later rows add 10.
                x=10 ;
                y=20;
                /////////// Inicio de Impresion
                PdfDocument.Page page = pdfDocument.startPage(pageInfo);
                Canvas canvas = page.getCanvas();
                Paint paint = new Paint();
                paint.setTextSize(10);
                paint.setTypeface(Typeface.MONOSPACE);
                paint.setTextAlign(Paint.Align.LEFT);
                // Totals are declared inside the loop, so each page sums only its own tickets.
                Double Total = 0.0,Dctos=0.0,Valor=0.0;
                Integer Total_Cant=0;

                canvas.drawText("***************************", x, y += 20, paint);
                canvas.drawText("PLANILLA DE DESPACHO", x, y += 10, paint);
                canvas.drawText("Nit" + Desp.get(j).NIT, x, y += 10, paint);
                canvas.drawText(Desp.get(j).RAZON_SOCIAL, x, y += 10, paint);
                // The loop index is appended, so two entries with DESPACHO 55 print as 55-0 and
                // 55-1.
                canvas.drawText("Despacho #: " + Desp.get(j).DESPACHO +"-"+ j, x, y += 10, paint);
                canvas.drawText("Libro Viaje: " + Global.FormatNumber("#########", Desp.get(j).LIBRO_V), x, y += 10, paint);
                canvas.drawText("Taquilla: " + Desp.get(j).DESC_SUCURSAL, x, y += 10, paint);
                canvas.drawText("***************************", x, y += 10, paint);
                canvas.drawText("Rodamiento: " + Desp.get(j).RODAMIENTO, x, y += 10, paint);
                canvas.drawText("Conductor: " + Desp.get(j).ID_CONDUCTOR + "  " + Desp.get(j).CONDUCTOR, x, y += 10, paint);
                canvas.drawText("Vehiculo: " + Desp.get(j).NO_INTERNO + " Placa: " + Desp.get(j).PLACA, x, y += 10, paint);
                canvas.drawText("Fecha:" + Desp.get(j).FECHA, x, y += 10, paint);
                canvas.drawText("Hora:" + Desp.get(j).HORA, x, y += 10, paint);
                canvas.drawText("Agencia:" + Desp.get(j).CD_SUCURSAL + "-" + Desp.get(j).DESC_SUCURSAL, x, y += 10, paint);
                canvas.drawText("Origen: " + Desp.get(j).ORIGEN, x, y += 10, paint);
                canvas.drawText("Destino: " + Desp.get(j).DESTINO, x, y += 10, paint);
                canvas.drawText("Via: " + Desp.get(j).VIA, x, y += 10, paint);
                canvas.drawText("---------------------------", x, y += 10, paint);
                canvas.drawText("Punto      Cant      Valor", x, y += 10, paint);
                // A null ticket list skips both sections, leaving Total, Dctos and Neto at 0.
                if (Desp.get(j).ListTicket != null) {
                    for (int i = 0; i < Desp.get(j).ListTicket.size(); i++) {
                        if(!Desp.get(j).ListTicket.get(i).getTIPO().equals("D")){
                            // Row layout: first character of TIPO, PUNTO padded or cut to 10
                            // characters, CANTIDAD with at least two digits, then the formatted
                            // VALOR; e.g. TIPO "T", PUNTO "Centro", CANTIDAD 3 gives "T Centro
                            // 03 " before the value.
                            String msg =String.format("%.1s", Desp.get(j).ListTicket.get(i).getTIPO())+" "
                                    +String.format("%-10.10s", Desp.get(j).ListTicket.get(i).getPUNTO())+" "
                                    +String.format("%02d", Desp.get(j).ListTicket.get(i).getCANTIDAD())+" "
                                    + Global.FormatNumberFx("##,###,###",Desp.get(j).ListTicket.get(i).getVALOR());
                            canvas.drawText(msg, x, y += 10, paint);
                            // Total adds the VALOR of every listed ticket, including those the
                            // count below leaves out.
                            Total=Total+ Desp.get(j).ListTicket.get(i).getVALOR();
                            Log.d("gallos",Desp.get(j).ListTicket.get(i).getTIPO()+" "
                            +Desp.get(j).ListTicket.get(i).getANULADO()+" "
                            +Desp.get(j).ListTicket.get(i).getCANTIDAD()+" "
                            +Desp.get(j).ListTicket.get(i).getPUNTO()+" "
                            +Desp.get(j).ListTicket.get(i).getVALOR());
                            // The count skips tickets whose ANULADO is "D" or whose TIPO is "A";
                            // e.g. a T ticket of 3, an A ticket of 2 and a ticket of 4 with
                            // ANULADO "D" give Total_Cant 3, while all three values go into Total.
                            if(!Desp.get(j).ListTicket.get(i).getANULADO().equals("D") && !Desp.get(j).ListTicket.get(i).getTIPO().equals("A") ) {
                                Total_Cant = Total_Cant + Desp.get(j).ListTicket.get(i).getCANTIDAD();
                            }
                        }
                    }
                }
                canvas.drawText("--------------------------", x, y +=10, paint);
                canvas.drawText("Total=>"+Total_Cant+" "+Global.FormatNumberFx("##,###,###",Total), x, y += 10, paint);
                canvas.drawText("--------------------------", x, y += 10, paint);
                if (Desp.get(j).ListTicket != null) {
                    for (int i = 0; i < Desp.get(j).ListTicket.size(); i++) {
                        // Second section: only TIPO "D" tickets, summed into Dctos instead of
                        // Total and never counted in Total_Cant.
                        if(Desp.get(j).ListTicket.get(i).getTIPO().equals("D")){
                            String msg =String.format("%.1s", Desp.get(j).ListTicket.get(i).getTIPO())+" "
                                    +String.format("%-10.10s", Desp.get(j).ListTicket.get(i).getPUNTO())+" "
                                    +String.format("%02d", Desp.get(j).ListTicket.get(i).getCANTIDAD())+" "
                                    + Global.FormatNumberFx("#,###,###",Desp.get(j).ListTicket.get(i).getVALOR());
                            canvas.drawText(msg, x, y += 10, paint);
                            Dctos=Dctos+ Desp.get(j).ListTicket.get(i).getVALOR();
                        }
                    }
                }
                // Neto is a plain sum, so the Dctos lines lower it only when their VALOR is
                // negative; e.g. Total 50000 and Dctos -5000 give 45000.
                Double Neto=Total+Dctos;
                // Taken at print time, so each copy carries its own timestamp.
                String dtStart = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                canvas.drawText("---------------------------", x, y += 10, paint);
                canvas.drawText("Dctos=>    "+Global.FormatNumberFx("###,###,###.##",Dctos), x, y += 10, paint);
                canvas.drawText("---------------------------", x, y += 10, paint);
                canvas.drawText("Neto=>     "+Global.FormatNumberFx("###,###,###.##",Neto), x, y += 10, paint);
                canvas.drawText("---------------------------", x, y += 10, paint);
                // y jumps by 30 here to leave room for the dispatcher's signature.
                canvas.drawText("Despachador _______________", x, y +=30, paint);
                canvas.drawText("Usuario: " + Global.CD_USUARIO, x, y += 20, paint);
                canvas.drawText("Apertura: " + Global.FormatNumber("############", Global.NO_APERTURA), x, y += 10, paint);
                canvas.drawText("Imp: " + dtStart, x, y += 10, paint);
                canvas.drawText("Milenium Android:" + Global.VERSION_NAME, x, y += 10, paint);
                canvas.drawText("Equipo:" + Global.SERIAL, x, y += 10, paint);
                canvas.drawText(Global.web, x, y += 10, paint);
                canvas.drawText("", x , y+50, paint);
                // Each page must be finished before the next startPage, because PdfDocument allows
                // only one open page at a time.
                pdfDocument.finishPage(page);
            }

            // Runs after all pages are finished; the returned path is both the write target and
            // the PDF extra for the viewer.
            String targetPdf = Utils.TarjetFileDownload(fileName);
            File filePath;
            filePath = new File(targetPdf);
            // Only write failures are caught here; the document is still closed and the viewer
            // still launched with that path.
            try {
                pdfDocument.writeTo(new FileOutputStream(filePath));
            } catch (IOException e) {
                e.printStackTrace();
            }
            pdfDocument.close();
            Intent intent = new Intent(context, PdfViewActivity.class);
            intent.putExtra("PDF", targetPdf);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("error",e.getMessage());
            e.printStackTrace();
        }
    }
    @Override
    public void run() {
        super.run();
        try {
            // Copies are produced one after another on this thread, each as a full rebuild that
            // opens the viewer again.
            for (int i = 1; i <= NO_COPIAS; i++) {
                PrintDespacho();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Impresion");
        }
    }
}
