/*
 * Builds a passenger-list PDF with one page per dispatch and opens it in the app's PDF viewer,
 * repeating the build-and-open cycle once per requested copy. run() calls PrintListaPasajeros
 * NO_COPIAS times. Each pass draws every dispatch in Desp, writes the document under a name taken
 * from the first dispatch's RODAMIENTO, and starts PdfViewActivity with the resolved path.
 * Failures are caught and logged inside each pass, so one failed pass does not stop the next.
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

public class PDF_LISTA_PASAJEROS extends Thread {

    private ArrayList<ListDespachoData> Desp;
    private Context context ;
    private Integer NO_COPIAS;

    public PDF_LISTA_PASAJEROS(Context contex , ArrayList<ListDespachoData> Desp,Integer NO_COPIAS) {

        this.context = contex;
        this.Desp = Desp;
        this.NO_COPIAS = NO_COPIAS;
    }

    private void PrintListaPasajeros(){

        try {

            // The file name comes from the first dispatch only, so all dispatches share one file.
            // An empty Desp makes get(0) throw, and the catch below ends the pass with no PDF.
            String pdfx = "/ListaPsg_"+ Desp.get(0).RODAMIENTO +".pdf";

            PdfDocument document = new PdfDocument();

            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(200, 900, 1).create();

            // Each dispatch gets its own page with y reset to 20. There is no page break inside a
            // dispatch, so a long ticket list makes the page taller than 900 points.
            for ( int j = 0 ; j < Desp.size() ; j ++ ) {


                int x = 10;
                int y = 20;

                int nTickets = Desp.get(j).ListTicket != null ? Desp.get(j).ListTicket.size() : 0;
                // Page height is the larger of 900 and 350 + 20 per ticket, since each ticket
                // draws two 10-point lines; for example, 30 tickets give max(900, 950) = 950.
                PdfDocument.PageInfo pageInfoDesp = new PdfDocument.PageInfo.Builder(pageInfo.getPageWidth(), Math.max(pageInfo.getPageHeight(), 350 + 20 * nTickets), pageInfo.getPageNumber()).create();

                PdfDocument.Page page = document.startPage(pageInfoDesp);

                Canvas canvas = page.getCanvas();

                Paint paint = new Paint();
                paint.setTextSize(10);
                paint.setTypeface(Typeface.MONOSPACE);
                paint.setTextAlign(Paint.Align.LEFT);

                // These accumulators reset for each dispatch, so the totals line covers only that
                // page's tickets.
                Double Total = 0.0;
                Integer Total_Cant = 0;
                String ln = "---------------------------";

                canvas.drawText("***************************", x, y += 20, paint);
                canvas.drawText("LISTA PASAJEROS" , x, y += 10, paint);

                canvas.drawText("Nit" + Desp.get(j).NIT , x, y += 10, paint);
                canvas.drawText(Desp.get(j).RAZON_SOCIAL, x, y += 10, paint);

                // The suffix is the dispatch's index in the list, so a dispatch numbered 77 in
                // third position prints "77-2".
                canvas.drawText("Despacho #: " + Desp.get(j).DESPACHO + "-" + j , x, y += 10, paint);
                canvas.drawText("Taquilla: " + Desp.get(j).DESC_SUCURSAL , x, y += 10, paint);

                canvas.drawText("***************************", x, y += 10, paint);
                canvas.drawText("Rodamiento: " + Desp.get(j).RODAMIENTO, x, y += 10, paint);
                canvas.drawText("Vehiculo: " + Desp.get(j).NO_INTERNO + " Placa: " + Desp.get(j).PLACA, x, y += 10, paint);
                canvas.drawText("Fecha:" + Desp.get(j).FECHA, x, y += 10, paint);
                canvas.drawText("Hora:" + Desp.get(j).HORA, x, y += 10, paint);
                canvas.drawText("Agencia:" + Desp.get(j).CD_SUCURSAL + "-" + Desp.get(j).DESC_SUCURSAL, x, y += 10, paint);
                canvas.drawText("Origen: " + Desp.get(j).ORIGEN, x, y += 10, paint);
                canvas.drawText("Destino: " + Desp.get(j).DESTINO, x, y += 10, paint);

                canvas.drawText(ln, x, y += 10, paint);

                if(Desp.get(j).ListTicket != null ) {

                    for(int i = 0 ; i < Desp.get(j).ListTicket.size() ; i ++ ){

                        String msg ;

                        // The seat number is zero-padded to two digits, so 5 becomes "05". The
                        // name and point are padded and cut to 20 and 15 characters, so the
                        // columns line up in the monospace font.
                        msg = String.format("%02d", Desp.get(j).ListTicket.get(i).getPUESTO_NO() ) + " " + String.format("%-20.20s", Desp.get(j).ListTicket.get(i).getNOMBRE_PSG()) + " " + String.format("%-15.15s", Desp.get(j).ListTicket.get(i).getPUNTO()) ;
                        canvas.drawText(msg, x, y += 10, paint);
                        // "%-3.3s" of an empty string yields three spaces, indenting the second
                        // line under the name column. The phone is cut to 10 characters.
                        msg = String.format("%-3.3s", "") +   String.format("%-10.10s", Desp.get(j).ListTicket.get(i).getTELEFONOS()) + " " + Global.FormatNumberFx("##,###,###",Desp.get(j).ListTicket.get(i).getVALOR());
                        canvas.drawText(msg , x, y += 10, paint);

                        Total += Desp.get(j).ListTicket.get(i).getVALOR() ;
                        Total_Cant ++;

                    }

                }

                canvas.drawText(ln ,x, y += 10 , paint);
                canvas.drawText("Total=> " + Total_Cant + " " + Global.FormatNumberFx("##,###,###",Total) ,x, y += 10 , paint);
                canvas.drawText(ln ,x, y += 10 , paint);
                canvas.drawText("Despachador _______________"   ,x, y += 30 , paint);
                canvas.drawText("Usuario: " + Global.CD_USUARIO , x, y += 20, paint);
                canvas.drawText("Apertura: " + Global.FormatNumber ("############" , Global.NO_APERTURA), x, y += 10, paint);


                String now = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") ;

                canvas.drawText("Imp: " + now   , x, y += 10, paint);
                canvas.drawText("Milenium Android:" + Global.VERSION_NAME , x, y += 10, paint);
                canvas.drawText("Equipo:" + Global.SERIAL , x, y += 10, paint);
                canvas.drawText(Global.web, x, y += 10, paint);
                canvas.drawText("", x, y += 50, paint);

                document.finishPage(page);

            }


            // write PDF to file
            String targetPdf =  Utils.TarjetFileDownload(pdfx);
            File filePath = new File(targetPdf);
            try {
                // An IOException while writing is only printed; the viewer is still started with
                // the path.
                document.writeTo(new FileOutputStream(filePath));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // close the document
            document.close();

            Intent intent = new Intent(context, PdfViewActivity.class);
            intent.putExtra("PDF",targetPdf);
            context.startActivity(intent);

        } catch (Exception e) {
            Log.e("error",e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public void run() {

        // The thread has no Runnable target, so this call does nothing and the copy loop below
        // does all the work.
        super.run();

        try {

            // Each pass rebuilds the document from scratch and passes the same name to
            // Utils.TarjetFileDownload. A NO_COPIAS of 3 starts PdfViewActivity three times, and a
            // value of 0 or less skips the loop entirely.
            for ( Integer i = 1 ; i <= this.NO_COPIAS ; i++ ){
                PrintListaPasajeros();
            }


        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion","Falla en Impresion");

        }
    }

}
