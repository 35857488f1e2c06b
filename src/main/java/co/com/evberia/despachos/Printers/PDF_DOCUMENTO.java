/*
 * Renders one document record as a single-page PDF on a background thread and opens it in
 * PdfViewActivity. run calls PrintDoc once per requested copy. Each call draws the document
 * header, a holder line chosen by ID_PROPIETARIO, the value and a session footer onto a 200x900
 * page. It then writes the page to the path Utils.TarjetFileDownload returns for "/Doc_" plus
 * NUMERO_DOCUMENTO plus ".pdf" and passes that path to the viewer.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildDocumento;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.PdfViewActivity;

import com.scanlibrary.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PDF_DOCUMENTO extends Thread {
    private BuildDocumento Doc;
    /**
     * Set only in the catch of PrintDoc, to the caught exception's toString, and then logged.
     */
    private String Result;
    /**
     * Copy count; 0 or less prints nothing, and a null value fails on unboxing in run.
     */
    private Integer NO_COPIAS;
    private Context context;

    public PDF_DOCUMENTO(Context contex, BuildDocumento doc, Integer no_copias){
        this.context=contex;
        this.Doc=doc;
        this.NO_COPIAS=no_copias;
    }

    private void PrintDoc() {
        try {
            // The name depends only on NUMERO_DOCUMENTO, so every copy writes to the same file.
            String fileName = "/Doc_"+Doc.NUMERO_DOCUMENTO+".pdf";
            PdfDocument pdfDocument = new PdfDocument();
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(200,900,1).create();
            Integer x=10 , y=20;
            /////////// Inicio de Impresion
            PdfDocument.Page page = pdfDocument.startPage(pageInfo);
            Canvas canvas = page.getCanvas();
            Paint paint = new Paint();
            paint.setTextSize(10);
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setTextAlign(Paint.Align.LEFT);
            // y starts at 20 and every row adds 10, so the first line is drawn at 30.
            canvas.drawText("DOCUMENTO", x, y +=10, paint);
            canvas.drawText("Tipo Documento: "+Doc.TIPO_DOCUMENTO, x, y += 10, paint);
            canvas.drawText("Prefijo: "+Doc.PREFIJO, x, y += 10, paint);
            canvas.drawText("Número: "+Doc.NUMERO_DOCUMENTO, x, y += 10, paint);
            canvas.drawText("Fecha: "+Doc.FECHA, x, y += 10, paint);
            canvas.drawText("---------------------------", x, y += 10, paint);
            canvas.drawText("Preimpreso: "+Doc.PREIMPRESO, x, y += 10, paint);
            canvas.drawText("Item: "+Doc.ITEM, x, y += 10, paint);
            canvas.drawText("Descripcion: "+Doc.DETALLE, x, y += 10, paint);
            // ID_PROPIETARIO is compared against the text "null", not a null reference.
            if (!Doc.ID_PROPIETARIO.equals("null")) {
                canvas.drawText("Movil: "+Doc.CD, x, y += 10, paint);
                canvas.drawText("placa: "+Doc.PLACA_DOC, x, y += 10, paint);
            }else{
                canvas.drawText("Tercero: "+Doc.NIT_TERCERO, x, y += 10, paint);
            }
            String dtStart =  Global.FormatFecha(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
            canvas.drawText("---------------------------", x, y += 10, paint);
            canvas.drawText("Valor: "+ Global.FormatNumberFx("##,###,###",Doc.VALOR), x, y += 10, paint);
            canvas.drawText("---------------------------", x, y += 10, paint);
            canvas.drawText("Usuario: " + Doc.CD_USUARIO, x, y += 10, paint);
            // %.0f needs NO_APERTURA to be a floating-point value and prints it rounded with no
            // decimals, e.g. 1234.0 as 1234.
            canvas.drawText("Apertura: " + String.format("%.0f",Doc.NO_APERTURA), x, y += 10, paint);
            canvas.drawText("Imp: " + dtStart , x, y += 10, paint);
            canvas.drawText("Milenium Android:"+Global.VERSION_NAME, x, y +=10, paint);
            canvas.drawText(Global.web, x, y +=10, paint);
            // The page has to be finished before writeTo, which rejects a document with an open
            // page.
            pdfDocument.finishPage(page);
            String targetPdf = Utils.TarjetFileDownload(fileName);
            File filePath;
            filePath = new File(targetPdf);
            // A write failure is only printed; the document is still closed and the viewer still
            // launched with the path.
            try {
                pdfDocument.writeTo(new FileOutputStream(filePath));
            } catch (IOException e) {
                e.printStackTrace();
            }
            pdfDocument.close();
            Intent intent = new Intent(context, PdfViewActivity.class);
            intent.putExtra("PDF",targetPdf);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Result=e.toString();
            if (Result.equals("com.telpo.tps550.api.printer.NoPaperException")){
            }else if(Result.equals("com.telpo.tps550.api.printer.OverHeatException")){
            }
            Log.d("Impresion", "Fallo: "+Result);
        }
    }
    @Override
    public void run() {
        super.run();
        try {
            // Each copy rebuilds the page, rewrites the same file and opens the viewer again.
            for (int i=1;i <=NO_COPIAS; i++){
                PrintDoc();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Impresion");
        }
    }
}
