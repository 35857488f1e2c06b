/*
 * Draws a vehicle pre-operation inspection record onto a one-page PDF and opens it in
 * PdfViewActivity. The caller sets the public context and Alist fields, then starts the thread,
 * and run() calls PrintAlistamiento. The page is drawn from top to bottom with a running y
 * coordinate: header fields, one line per checklist item, an optional signature bitmap, then a
 * footer with session data from Global. The file name comes from the revision number, and
 * Utils.TarjetFileDownload turns it into the target path.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildAlistamiento;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.PdfViewActivity;

import com.scanlibrary.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PDF_ALISTAMIENTO extends Thread {

    /**
     * Both fields must be set before start(). With a null Alist, the read of ListItems throws
     * before the inner try, and run's catch logs it.
     */
    public Context context;
    public BuildAlistamiento Alist;

    private void PrintAlistamiento() {

        BuildAlistamiento.TotalItems item = new BuildAlistamiento.TotalItems();
        List<BuildAlistamiento.TotalItems> resItems = new ArrayList<>();
        resItems = Alist.ListItems;

        try {

            String Fecha = "";
            String ln = "--------------------------------";
                // The name begins with a slash, so revision 57 gives "/Alist_57.pdf".
                String Archivo = "/Alist_"+Alist.REVISION+".pdf";

                PdfDocument document = new PdfDocument();
                // The page is 200 by 900 points and no second page is ever started, so lines drawn
                // past y=900 fall outside it.
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(200, 900, 1).create();
                PdfDocument.Page page = document.startPage(pageInfo);

                // Each drawText moves y down 10 before drawing, so the first separator sits at
                // y=30 and later lines follow 10 points apart.
                int x = 10;
                int y = 20;
                Canvas canvas = page.getCanvas();
                Paint paint = new Paint();
                paint.setTextSize(10);
                paint.setTypeface(Typeface.MONOSPACE);
                paint.setTextAlign(Paint.Align.LEFT);

                canvas.drawText("", x, y, paint);

                canvas.drawText(ln, x, y += 10, paint);
                canvas.drawText("INSPECCION PREOPERACIONAL", x, y += 10, paint);
                canvas.drawText("Nit:" + Alist.NIT, x, y += 10, paint);
                canvas.drawText("Empresa:" + Alist.RAZON_SOCIAL, x, y += 10, paint);
                canvas.drawText("No Alistamiento:" + Alist.REVISION, x, y += 10, paint);
                canvas.drawText("Fecha: " + Alist.FECHA, x, y += 10, paint);
                canvas.drawText("Conductor: " + Alist.ID_CONDUCTOR, x, y += 10, paint);
                canvas.drawText("Vehiculo: " + Alist.NO_INTERNO, x, y += 10, paint);
                canvas.drawText("Placa: " + Alist.PLACA, x, y += 10, paint);
                canvas.drawText("Obs: " + Alist.OBS, x, y += 10, paint);
                canvas.drawText( ln, x, y += 10, paint);

                for (int x1 = 0; x1 < resItems.size(); x1++) {
                    item = resItems.get(x1);
                    // "%-25.25s" pads or cuts the description to exactly 25 characters, so in the
                    // monospace font every approval value starts in the same column. For example,
                    // "Frenos" is followed by 19 spaces.
                    Fecha = String.format("%-25.25s", item.getDESC_ACTIVIDAD()) + " " + item.getAPROBADO();
                    canvas.drawText(Fecha, x, y += 10, paint);
                }

                if (Alist.FIRMA != null) {
                    // The signature's top edge sits at the next line position, and y then skips
                    // 100 points to leave room for the image.
                    canvas.drawBitmap(Alist.FIRMA, 10, y += 10, paint);
                    // posicion siguiente
                    y=y+100;
                }

                canvas.drawText(ln, x, y += 10, paint);

                // Leaves a 30-point gap above the reviewer line for a handwritten signature.
                canvas.drawText("", x, y += 30, paint);
                canvas.drawText("Revisor __________________", x, y+=10, paint);
                canvas.drawText("Usuario: " + Global.CD_USUARIO, x, y += 10, paint);
                canvas.drawText("Apertura: " + Global.NO_APERTURA, x, y += 10, paint);
                String fecha = Global.FormatFecha(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
                canvas.drawText("Hora:"+ fecha, x, y += 10, paint);
                canvas.drawText("Milenium Android:" + Global.VERSION_NAME, x, y += 10, paint);
                canvas.drawText(Global.web, x, y += 10, paint);
                canvas.drawText("", x, y += 10, paint);


                canvas.drawText("", x, y + 10, paint);

                document.finishPage(page);

                // write the document content
                String targetPdf = Utils.TarjetFileDownload(Archivo);

                File filePath = new File(targetPdf);
                // A write failure is only printed. The document is still closed and the viewer
                // still opens with the same path.
                try {
                    document.writeTo(new FileOutputStream(filePath));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                document.close();


            Intent intent = new Intent(context, PdfViewActivity.class);
            // The viewer receives the file path under the "PDF" extra.
            intent.putExtra("PDF",targetPdf);
            context.startActivity(intent);


        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Ticket");
        } catch (Throwable e) {
        }

    }

    @Override
    public void run() {
        super.run();


        try {

            // Failures escaping PrintAlistamiento, such as a null Alist, are logged here. Any
            // Throwable that is not an Exception is dropped.
            PrintAlistamiento();

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Impresion");
        } catch (Throwable e) {
        }


    }
}
