/*
 * Renders an advance receipt from a BuildAnticipo as a single-page PDF, saves it under a name
 * built from the ticket number, and opens it in PdfViewActivity. The caller passes a context, the
 * ticket and a copy count to the constructor, then starts the thread. run() calls PrintTicket once
 * per copy. Each call rebuilds the whole document, writes it to the same file name and starts
 * another viewer activity. Rendering errors are logged and not rethrown.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildAnticipo;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.PdfViewActivity;

import com.scanlibrary.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A Thread subclass, so the drawing and file writing run off the caller's thread, and
 * context.startActivity is called from this background thread.
 */
public class PDF_ANTICIPO extends Thread  {

    private Context context;
    private BuildAnticipo Ticket;
    private Integer NO_COPIAS;
    /**
     * Holds the toString() of the last exception caught while printing, that is, the class name
     * followed by ": message" when a message exists.
     */
    private String Result;

    public PDF_ANTICIPO(Context contex, BuildAnticipo ticket, Integer no_copias) {
        this.context = contex;
        this.Ticket =ticket;
        this.NO_COPIAS =no_copias;
    }
    private void PrintTicket() {
        try {
            try {
                // %.0f prints NUMERO with no decimals, so a ticket number of 1234.0 gives
                // "/Anticipo_1234.pdf"; every copy reuses this name.
                String pdf = "/Anticipo_" + String.format("%.0f", Ticket.NUMERO) + ".pdf";
                PdfDocument document = new PdfDocument();
                // The page size is fixed at 200 by 900 points, and the 17 text lines drawn below
                // end near y = 190.
                int pageWidth = 200;
                int pageHeight = 900;

                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();
                int x=10;
                // Each drawText pre-increments y by 10, so the first baseline is at 30 and lines
                // are spaced 10 points apart.
                int y=20;
                PdfDocument.Page page = document.startPage(pageInfo);
                Canvas canvas = page.getCanvas();

                Double Total;
                Paint paint = new Paint();
                paint.setTextSize(10);
                paint.setTypeface(Typeface.MONOSPACE);
                paint.setTextAlign(Paint.Align.LEFT);

                // The grand total shown is the ticket's VALOR_UNITARIO as given; nothing is summed
                // here.
                Total = Ticket.VALOR_UNITARIO;
                String now = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                canvas.drawText("ANTICIPO",x,y+=10,paint);
                canvas.drawText("Nit:"+Ticket.NIT ,x,y+=10,paint);
                canvas.drawText(Ticket.RAZON_SOCIAL,x,y+=10,paint);
                canvas.drawText("******************************",x,y+=10,paint);
                canvas.drawText("No Anticipo:"+Ticket.PREFIJO + "-" + String.format("%.0f",Ticket.NUMERO) ,x,y+=10,paint);
                canvas.drawText("Fecha: "+ Ticket.FECHA,x,y+=10,paint);
                canvas.drawText("Hora: "+ Ticket.HORA,x,y+=10,paint);
                canvas.drawText("----------------------------",x,y+=10,paint);
                canvas.drawText("Gran Total:         " + Global.FormatNumber("###,###,###.##", Total),x,y+=10,paint);
                canvas.drawText("Placa: "+ Ticket.PLACA,x,y+=10,paint);
                canvas.drawText("Interno: "+ Ticket.NO_INTERNO,x,y+=10,paint);
                canvas.drawText("----------------------------",x,y+=10,paint);
                canvas.drawText("Usuario: "+ Ticket.CD_USUARIO,x,y+=10,paint);
                canvas.drawText("Apertura: "+ String.format("%.0f",Ticket.NO_APERTURA) ,x,y+=10,paint);
                canvas.drawText("Fecha Hora Impresion: " + now,x,y+=10,paint);
                canvas.drawText("Milenium Android:" + Global.VERSION_NAME,x,y+=10,paint);
                // The last line is drawn at y + 10 without advancing y, because nothing follows
                // it.
                canvas.drawText(Global.web, x, y + 10, paint);

                document.finishPage(page);
                String targetPdf = Utils.TarjetFileDownload(pdf);
                File filePath = new File(targetPdf);
                try {
                    // If the write fails, the trace is printed and the code still closes the
                    // document and opens the viewer on targetPdf.
                    document.writeTo(new FileOutputStream(filePath));

                } catch (IOException e) {
                    e.printStackTrace();
                }
                document.close();
                Intent intent = new Intent( context, PdfViewActivity.class);
                intent.putExtra("PDF", targetPdf );
                context.startActivity(intent);
            } catch (Exception e){
                e.printStackTrace();
                Result = e.toString();
                Log.e("Impresion", Result);
                if (Result.equals("com.telpo.tps550.api.printer.NoPaperException")){
                }
                if (Result.equals("com.telpo.tps550.api.printer.OverHeatException")){
                }
                Log.d("Impresion","Fallo: " + Result);

            }
        } catch (Throwable e) {
        }
    }


    @Override
    public void run() {
        // This constructor gives Thread no Runnable target, so super.run() does nothing.
        super.run();
        try {
            try {
                int w=1;
                // Prints NO_COPIAS copies. A value of 0 or less prints nothing, and a null count
                // throws on unboxing, which the catch below logs.
                while (w <= NO_COPIAS) {
                    PrintTicket();
                    w++;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Impresion", "Falla en Impresion");
            }
        } catch (Throwable e) {
        }
    }
}
