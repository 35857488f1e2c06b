/*
 * Renders a shipping guide as a single 200 by 900 point PDF page and then opens it in the app's
 * PDF viewer. The constructor derives the file name from the guide number and generates the file
 * right away on the calling thread, so the PDF already exists when start() is called. run() only
 * launches PdfViewActivity with the resolved path. Layout is absolute: the header and body lines
 * sit at fixed y values 10 points apart, the image area and legal text follow a running y, and the
 * footer is pinned near the page bottom. A non-null signature changes the title and draws the
 * signature image in place of the guide bitmap.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildGuia;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.PdfViewActivity;

import com.scanlibrary.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PDF_GUIA extends Thread   {

    public Context context ;
    public BuildGuia Guia;
    private String filePdf;
    private byte[] firma;

    public PDF_GUIA(Context contex, BuildGuia Guia ,byte[] firma) {

        this.context = contex;
        this.Guia = Guia;
        this.firma = firma;
        // Hyphens in the guide number become underscores, so "A-12-3" gives "/A_12_3.pdf". This is
        // a name that Utils.TarjetFileDownload later turns into a full path, not a path itself.
        filePdf  = "/" + Guia.NO_GUIA.replaceAll("-","_") + ".pdf";
        // The returned path, or null on failure, is discarded; PrintGuia resolves filePdf again on
        // its own.
        GeneratePDF(filePdf);
    }

    /**
     * Returns the slash-prefixed file name built in the constructor, not the resolved location of
     * the written PDF.
     */
    public String getFilePdf() {
        return filePdf;
    }

    /**
     * Returns the resolved output path on success and null when drawing or writing throws. The
     * page is drawn top to bottom and finished before writeTo is called.
     */
    private String GeneratePDF(String pdfx) {

        // This call sits outside the try block, so an exception from GenBitmapGuia reaches the
        // constructor's caller instead of yielding null.
        Bitmap bmpGuia  = Guia.GenBitmapGuia();

        try {



            String lnAst = "*********************************";
            int x = 10;

            PdfDocument document = new PdfDocument();

            // Page size is fixed at 200 by 900 points, and every y coordinate below, including the
            // footer at 740 to 770, assumes this height.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(200, 900, 1).create();
            PdfDocument.Page page = document.startPage(pageInfo);

            Canvas canvas = page.getCanvas();

            Paint paint = new Paint();
            paint.setTextSize(10);
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setTextAlign(Paint.Align.LEFT);
            
                    
            canvas.drawText(lnAst,x, 20 , paint);

            paint.setTextAlign(Paint.Align.CENTER);
            paint.setFakeBoldText(true);
            String titulo;

            // Any class other than the exact string "REMESA" produces the remission title.
            if (Guia.CLASE_REMESA.equals("REMESA")){
                titulo = "GUIA DE TRANSPORTE" ;
            } else  {
                titulo = "REMISION DE TRANSPORTE" ;
            }

            if (firma != null ) {
                titulo = "ENTREGA " + titulo ;
            }

           // Centered lines are anchored at the page's horizontal midpoint, 200 / 2 = 100, because
           // the alignment was switched to CENTER above.
           canvas.drawText( titulo ,  pageInfo.getPageWidth()/2 , 30 , paint);
           canvas.drawText( "Nit: " + Guia.NIT ,  pageInfo.getPageWidth()/2 , 40 , paint);
           canvas.drawText( "Empresa:" + Guia.RAZON_SOCIAL,  pageInfo.getPageWidth()/2 , 50 , paint);
           canvas.drawText( Global.DIRECCION_SUCURSAL,  pageInfo.getPageWidth()/2 , 60 , paint);
           canvas.drawText( Global.TELS_SUCURSAL ,  pageInfo.getPageWidth()/2 , 70 , paint);
           canvas.drawText(  Global.RESOLUCION_SUCURSAL  ,  pageInfo.getPageWidth()/2 , 80, paint);


           paint.setFakeBoldText(false);
           paint.setTextAlign(Paint.Align.LEFT);
           canvas.drawText(lnAst,x, 90 , paint);

           paint.setFakeBoldText(true);
           canvas.drawText("No Guia:" + Guia.NO_GUIA  ,x, 100 , paint);

           paint.setFakeBoldText(false);
           canvas.drawText("Fecha: " + Guia.FECHA ,x, 110 , paint);
           canvas.drawText("Forma de Pago: " + Guia.FORMA_PAGO ,x, 120 , paint);
           canvas.drawText("Tipo Guia: " + Guia.TIPO_GUIA ,x, 130 , paint);
           canvas.drawText("Tipo Transporte: " + Guia.TIPO_TRANSPORTE ,x, 140 , paint);

           canvas.drawText("Cantidad Articulos: " + Guia.CANT_ARTICULOS.toString() ,x, 150 , paint);
           canvas.drawText("Peso: " + Guia.PESO_VOL.toString() + " Kilogramos" ,x, 160 , paint);

           canvas.drawText("Obs: " + Guia.OBS  ,x, 170 , paint);
           canvas.drawText("--------------------------------"  ,x, 180 , paint);

            canvas.drawText("Remitente:" + Global.FormatNumber("###########",Guia.REM_IDENTIDAD )  ,x, 190 , paint);
           canvas.drawText(Guia.REM_RAZON_SOCIAL  ,x, 200 , paint);
           canvas.drawText("Origen: " + Guia.REM_CD_MUNICIPIO + "-" + Guia.REM_DESC_MUNICIPIO  ,  x, 210 , paint);
           canvas.drawText("Dir:" + Guia.REM_DIRECCION  ,x, 220 , paint);
           canvas.drawText("Tels:" + Guia.REM_TELEFONOS   ,x, 230 , paint);
           canvas.drawText("Email:" + Guia.REM_EMAIL   ,x, 240 , paint);
           canvas.drawText("Cod.Postal:" + Guia.REM_CODIGO_POSTAL   ,x, 250 , paint);
           canvas.drawText("--------------------------------"  ,x, 260 , paint);

           canvas.drawText("Destinatario:" + Global.FormatNumber("###########",Guia.DEST_IDENTIDAD) , x, 270 , paint);
           canvas.drawText(Guia.DEST_RAZON_SOCIAL  ,x, 280 , paint);
           canvas.drawText("Destino: " + Guia.DEST_CD_MUNICIPIO + "-" + Guia.DEST_DESC_MUNICIPIO  ,  x, 290 , paint);
           canvas.drawText("Dir:" + Guia.DEST_DIRECCION  ,x, 300 , paint);
           canvas.drawText("Tels:" + Guia.DEST_TELEFONOS  ,x, 310 , paint);
           canvas.drawText("Email:" + Guia.DEST_EMAIL   ,x, 320 , paint);
           canvas.drawText("Cód.Postal:" + Guia.DEST_CODIGO_POSTAL   ,x, 330 , paint);

           canvas.drawText("---------------------------------",x, 340 , paint);
           canvas.drawText("Declarado:     "+ Global.FormatNumber("###,###,###.##" , Guia.VALOR_DECLARADO ) ,x, 350 , paint);
           // The freight line formats FLETE + DOMICILIO together rather than FLETE alone, so the
           // delivery charge has no row of its own.
           canvas.drawText("Flete:         "+ Global.FormatNumber("###,###,###.##" , Guia.FLETE + Guia.DOMICILIO ) ,x, 360 , paint);
           canvas.drawText("Seguro:        "+ Global.FormatNumber("###,###,###.##" , Guia.SEGURO)  ,x, 370 , paint);
           canvas.drawText("Reexpedicion:  "+ Global.FormatNumber("###,###,###.##" , Guia.REEXPEDICION )  ,x, 380 , paint);
            canvas.drawText("--------------------------------"  ,x, 390 , paint);
            canvas.drawText("Gran Total:    "+ Global.FormatNumber("###,###,###.##" , Guia.TOTAL )   ,x, 400 , paint);

            // From here y is a running cursor that starts at the last fixed line, 400. Each
            // drawing step advances it, so later blocks follow whichever image was drawn.
            int y = 400;
            int x1 = 10;

            // Without a signature, the guide bitmap is stretched to 100x100, ignoring its aspect
            // ratio, and drawn at y=410. In this branch y then moves past the image, so the
            // first legal text starts below the bitmap.
            if( firma == null) {

                Bitmap bmpScalado = Bitmap.createScaledBitmap(bmpGuia , 100 , 100, false);
                canvas.drawBitmap(bmpScalado, x1, y += 10, paint );
                y += 100;

            }

            // With a signature, the decoded image is scaled with filtering to 180 by 102 and drawn
            // at y = 410. The signature line lands at 510 and the caption at 520, so the legal
            // text starts at 530 instead of 520.
            if( firma != null) {
                Bitmap bmp = BitmapFactory.decodeByteArray(firma , 0 , firma.length) ;
                Bitmap bmpScalado = Bitmap.createScaledBitmap(bmp , 180 , 102, true);
                canvas.drawBitmap(bmpScalado, x1,y += 10, paint );
                canvas.drawText("_________________________"  ,x, (y+=100) , paint);
                canvas.drawText("Firmado digitalmente "  ,x, (y+=10) , paint);

            }

            String msg1 ="La mensajería expresa se moviliza bajo licencia No.01886 de 30 de Agosto de 2011. /(MINTIC) ; El transporte de carga se moviliza bajo licencia No.000291 de 02 de Junio de 2000 / Mintransporte. Los servicios postales de mensajería expresa se rigen por la ley 1369 de 2009. Consulte las condiciones generales de mensajeria en nuestra web www.transportadora-ejemplo.example";
            TextPaint tp = new TextPaint();
            tp.setColor(Color.GRAY );
            tp.setStyle(Paint.Style.FILL_AND_STROKE);
            tp.setTypeface(Typeface.SANS_SERIF);
            tp.setTextSize(7);
            // The wrap width is the canvas width minus 30, that is 200 - 30 = 170 points, which
            // with the left offset of 10 leaves a 20-point right margin.
            StaticLayout mystaticlayout = new StaticLayout(msg1, tp, canvas.getWidth()-30, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            // save, translate and restore move the origin so StaticLayout draws at (x1, y), then
            // return the canvas to page coordinates for the drawing that follows.
            canvas.save();
            canvas.translate(x1, (y+=10));
            mystaticlayout.draw(canvas);
            canvas.restore();


            msg1 = "De manera voluntaria y dando certeza de que todo lo aquí consignado es cierto, declaro que los recursos que remitiré o recibiré en la utilización del producto B y P a través de Transportadora Ejemplo S.A., no provienen ni están destinados a ninguna actividad ilícita de las contempladas en el Código Penal Colombiano o en cualquier norma que lo adicione o modifique.&nbsp; Autorizo expresamente a Transportadora Ejemplo S.A. para efectuar los reportes a las autoridades competentes, en especial a la UIAF, relacionadas con la presente operación y a verificar la información en las fuentes base.";
            tp.setColor(Color.GRAY );
            tp.setStyle(Paint.Style.FILL_AND_STROKE);
            tp.setTypeface(Typeface.SANS_SERIF);
            tp.setTextSize(7);
            StaticLayout mystaticlayout2 = new StaticLayout(msg1, tp, canvas.getWidth()-30, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            canvas.save();
            // The second block is placed a fixed 80 points below the first block's origin, and y
            // is not advanced. Its position therefore does not depend on how many lines the first
            // block wrapped to.
            canvas.translate(x1, y+80);
            mystaticlayout2.draw(canvas);
            canvas.restore();






            // The footer switches to size 8 and uses the fixed positions 740 to 770, independent
            // of y.
            paint.setTextSize(8);
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setTextAlign(Paint.Align.LEFT);

            String now = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");

            canvas.drawText("Usuario: " + Global.CD_USUARIO + "Apertura: " +
                     String.format("%.0f",Global.NO_APERTURA), x, 740 , paint);
            canvas.drawText("Hora: " + now, x, 750 , paint);
            canvas.drawText("Milenium Android:"+ Global.VERSION_NAME , x, 760 , paint);
            canvas.drawText(Global.web, x, 770 , paint);

            document.finishPage(page);

            // write PDF to file
            String targetPdf =  Utils.TarjetFileDownload(pdfx);
            File filePath = new File(targetPdf);
            try {
                // An IOException while writing makes the method return null to its caller.
                document.writeTo(new FileOutputStream(filePath));
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            // close the document
            document.close();

            Log.d("gato","Generando PDF " +  targetPdf);

            return targetPdf;

        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;

    }

    /**
     * Resolves the stored name to a path the same way GeneratePDF did and hands it to
     * PdfViewActivity under the "PDF" extra. Failures are only printed.
     */
    private void PrintGuia(){

            try {

                String targetPdf =  Utils.TarjetFileDownload(filePdf);

                Intent intent = new Intent(context, PdfViewActivity.class);
                intent.putExtra("PDF",targetPdf);
                context.startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    @Override
    public void run() {

        try {
            // This thread is created without a Runnable, so super.run() has no target and returns
            // at once. The only work done on the thread is opening the viewer.
            super.run();
            PrintGuia();

        }catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion","Falla en Impresion");

        }

    }

}
