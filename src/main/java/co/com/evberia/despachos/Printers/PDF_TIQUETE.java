/*
 * Renders a bus ticket (BuildTicket) as a PDF and opens it in PdfViewActivity, on a background
 * thread. run repeats PrintTicket once per requested copy. PrintTicket draws each TicketData leg
 * onto an unbounded Picture while a running y-offset tracks the height used, then sizes a PDF page
 * to that height and replays the drawing onto it. Code images come from BuildTicket's generator
 * methods, chosen by the Global flags, and the footer reads session values from Global. After
 * every leg is drawn, the file is written to the path from Utils and handed to the viewer through
 * an Intent.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.util.Log;

import co.com.evberia.despachos.Adapters.TicketData;
import co.com.evberia.despachos.Docs.BuildTicket;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.PdfViewActivity;

import com.scanlibrary.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PDF_TIQUETE extends Thread {

    /**
     * Used both to build the viewer Intent and to start it.
     */
    private Context context;
    /**
     * Source of the ticket legs in DataTick and of the bitmap generators for the codes.
     */
    private BuildTicket Ticket;
    /**
     * Times PrintTicket runs in run; unboxed in the loop condition.
     */
    private Integer NO_COPIAS;

    public PDF_TIQUETE(Context context, BuildTicket ticket, Integer NO_COPIAS) {
        this.context = context;
        this.Ticket = ticket;
        this.NO_COPIAS = NO_COPIAS;
    }

    /**
     * Any exception, including an empty DataTick making get(0) throw, is caught at the end, so no
     * file is written and no viewer opens.
     */
    private void PrintTicket() {
        Bitmap bmpTerminal = null;
        // Separator row drawn between sections.
        String ln = "--------------------------------";

        try {
            // The file name comes from the first leg's number only, so every leg of the ticket
            // shares one file.
            String pdfFileName = "/Ticket_" + Ticket.DataTick.get(0).getNUMERO().toString() + ".pdf";

            PdfDocument pdfTicket = new PdfDocument();

            // crea la pagina de impresion
            PdfDocument.PageInfo pageTickInfo = new PdfDocument.PageInfo.Builder(200, 900, 1).create();

            // Recorre el Ticket para crear pagina con datos
            for (int j = 0; j < Ticket.DataTick.size(); j++) {

                // Each leg gets its own page, 200 wide and at least 900 tall; the page grows to
                // fit cc so no content is cut.
                TicketData tiq = Ticket.DataTick.get(j);
                Log.d("galletin", "j Afuera:" + j + " Tramo:" + tiq.getNO_TRAMO() + " Origen Tramo:" + tiq.ORIGEN_TRAMO + " Destino Tramo:" + tiq.DESTINO_TRAMO);

                // indico donde inicio a dibujar que fila
                int cc = 20;

                //Inicio la pagina
                Picture pictureTick = new Picture();

                // The recording height is Integer.MAX_VALUE so nothing is clipped while the final
                // height is still unknown; the real page height is set from cc afterwards.
                Canvas canvasTick = pictureTick.beginRecording(200, Integer.MAX_VALUE);

                Paint paint = new Paint();
                paint.setTextSize(10);
                paint.setTypeface(Typeface.MONOSPACE);
                paint.setTextAlign(Paint.Align.LEFT);

                // With a logo, the image top sits at cc 30 and cc ends at 130, which leaves 100
                // units for the 100x100 scaled bitmap.
                if (tiq.LOGO != null) {
                    // Ajustar imagen
                    Bitmap logo = Bitmap.createScaledBitmap(tiq.LOGO, 100, 100, true);
                    // Pintar LOGO Encabezado
                    canvasTick.drawBitmap(logo, 10, cc += 10, paint);
                    cc += 100;
                }

                // The empty string draws nothing and cc is not advanced, so this line adds no
                // space.
                canvasTick.drawText("", 10, cc, paint);
                // drawText places its baseline at y, and the pre-increment cc += 10 puts each row
                // 10 units below the previous one.
                canvasTick.drawText("*****************************", 10, cc += 10, paint);

                canvasTick.drawText("DOCUMENTO EQUIVALENTE ELECTRONICO TIQUETE DE TRANSPORTE TERRESTRE DE PASAJEROS", 10, cc += 10, paint);

                String TipoDoc = "TIQUETE";

                // TIPO "S" marks a reservation, and TipoDoc then also labels the number row
                // further down.
                if (tiq.TIPO.equals("S")) {
                    TipoDoc = "RESERVA";
                    canvasTick.drawText(TipoDoc + " NO SIRVE PARA ABORDAR", 10, cc += 10, paint);
                }

                if (tiq.ANULADO)
                    canvasTick.drawText("TIQUETE ANULADO NO TIENE VALIDEZ", 10, cc += 10, paint);

                if (tiq.COPIA) canvasTick.drawText("DUPLICADO DE TIQUETE", 10, cc += 10, paint);

                canvasTick.drawText("Nit: " + tiq.NIT, 10, cc += 10, paint);
                canvasTick.drawText("Empresa:" + tiq.RAZON_SOCIAL, 10, cc += 10, paint);

                canvasTick.drawText(tiq.CD_SUCURSAL + "-" + tiq.DESC_SUCURSAL, 10, cc += 10, paint);
                if (tiq.DIRECCION != null)
                    canvasTick.drawText(tiq.DIRECCION, 10, cc += 10, paint);
                if (tiq.TELEFONOS != null)
                    canvasTick.drawText("Telefonos:" + tiq.TELEFONOS, 10, cc += 10, paint);

                canvasTick.drawText("*****************************", 10, cc += 10, paint);
                // The %.0f format prints NUMERO with no decimals.
                canvasTick.drawText(TipoDoc + ":" + String.format("%.0f", tiq.NUMERO), 10, cc += 10, paint);
                if (tiq.SALIDA != null)
                    canvasTick.drawText("Puerta:" + tiq.SALIDA, 10, cc += 10, paint);

                canvasTick.drawText("Fecha Salida: " + tiq.FECHA, 10, cc += 10, paint);
                canvasTick.drawText("Hora Salida: " + tiq.HORA, 10, cc += 10, paint);

                // An ID of "0" means there is no passenger to print; the client check below uses
                // the same rule.
                if (!tiq.ID.equals("0")) {
                    canvasTick.drawText("Pasajero: " + tiq.ID + " " + tiq.BENEFICIARIO, 10, cc += 10, paint);
                }

                if (!tiq.ID_CLIENTE.equals("0")) {
                    canvasTick.drawText("Cliente: " + tiq.ID_CLIENTE + " " + tiq.NOMBRE_CLIENTE, 10, cc += 10, paint);
                }

                canvasTick.drawText("Forma de Pago: " + tiq.FORMA_PAGO, 10, cc += 10, paint);
                canvasTick.drawText("Cantidad Sillas: " + tiq.NO_PASAJEROS, 10, cc += 10, paint);
                canvasTick.drawText("Sillas: " + tiq.SILLAS, 10, cc += 10, paint);


                canvasTick.drawText(ln, 10, cc += 10, paint);

                canvasTick.drawText("Ruta: " + tiq.ORIGEN_TRAMO + " " + tiq.DESTINO_TRAMO, 10, cc += 10, paint);
                canvasTick.drawText(ln, 10, cc += 10, paint);

                canvasTick.drawText("Origen Psg: " + tiq.ORIGEN_PSG, 10, cc += 10, paint);
                canvasTick.drawText("Destino Psg:" + tiq.DESTINO_PSG, 10, cc += 10, paint);

                canvasTick.drawText(Global.StringFix("Valor Unitario:", 15) + " " + Global.FormatNumber("###,###,###.##", tiq.VALOR_UNITARIO1), 10, cc += 10, paint);


                // The grand total is the unit price times the seat count, for example 25000.0 * 2
                // = 50000.0.
                Double Total = tiq.VALOR_UNITARIO1 * tiq.NO_PASAJEROS;
                String msg = Global.StringFix("Gran Total:", 15) + " " + Global.FormatNumber("###,###,###.##", Total);

                canvasTick.drawText(ln, 10, cc += 10, paint);
                canvasTick.drawText(msg, 10, cc += 10, paint);
                canvasTick.drawText(ln, 10, cc += 10, paint);


                canvasTick.drawText("Placa: " + tiq.PLACA, 10, cc += 10, paint);
                canvasTick.drawText("Interno: " + tiq.NO_INTERNO, 10, cc += 10, paint);
                canvasTick.drawText(ln, 10, cc += 10, paint);

                // The policy block is drawn only when the policy number and all three insurer
                // fields are non-null; otherwise it is skipped with no separator.
                if (tiq.RCC_NO != null) {
                    if (tiq.NIT_ASEGURADORA != null && tiq.NOMBRE_ASEGURADORA != null && tiq.RCC_VENCE != null) {
                        canvasTick.drawText("Poliza:" + tiq.RCC_NO, 10, cc += 10, paint);
                        canvasTick.drawText(tiq.NIT_ASEGURADORA + " " + tiq.NOMBRE_ASEGURADORA, 10, cc += 10, paint);
                        canvasTick.drawText("Vence:" + Global.SimpleDateFormatString(tiq.RCC_VENCE, "yyyy-MM-dd"), 10, cc += 10, paint);
                        canvasTick.drawText(ln, 10, cc += 10, paint);
                    }
                }

                if (Global.BARCODE_QR.equals("T") || Global.BARCODE_QR.equals("B")) {
                    // SILLAS is a dash-separated list, and one code is drawn per seat, each taking
                    // 110 units of height (10 for the label and 100 for the image). The page
                    // height grows with the number of seats.
                    String[] nosilla = tiq.SILLAS.split("-");
                    for (int w = 0; w < nosilla.length; w++) {

                        // Only one generator runs per seat: "T" selects GenBitmapTerminal and "B"
                        // selects GenBitmapTerminalTunja.
                        if (Global.BARCODE_QR.equals("T")) {
                            bmpTerminal = Ticket.GenBitmapTerminal(tiq.CD_CIA_USO, tiq.RODAMIENTO, tiq.NUMERO, nosilla[w]);
                        }

                        if (Global.BARCODE_QR.equals("B")) {
                            bmpTerminal = Ticket.GenBitmapTerminalTunja(tiq.CD_CIA_USO, tiq.RODAMIENTO, tiq.NUMERO, nosilla[w]);
                        }

                        // Filtering is off, so scaling to 100x100 does not smooth the code's
                        // pixels.
                        Bitmap bmpScalado = Bitmap.createScaledBitmap(bmpTerminal, 100, 100, false);
                        // Pintar codigo de la terminal por silla
                        canvasTick.drawText("Terminal Silla (" + nosilla[w] + ")", 10, cc += 10, paint);
                        canvasTick.drawBitmap(bmpScalado, 10, cc += 10, paint);
                        cc += 100;
                    }
                }

                // This check does not depend on BARCODE_QR, so a seat can get both a terminal code
                // and a checking code. For example, with SILLAS "3-4" this loop adds 2 * 110 = 220
                // units.
                if (Global.QR_CHECKING.equals("T")) {

                    String[] nosilla = tiq.SILLAS.split("-");
                    for (int w = 0; w < nosilla.length; w++) {
                        // Generar Barcode para checking
                        Bitmap bmpChecking = Ticket.GenBitmapChecking(tiq.RODAMIENTO, tiq.NUMERO, nosilla[w]);
                        Bitmap bmpScalado = Bitmap.createScaledBitmap(bmpChecking, 100, 100, false);
                        canvasTick.drawText("Checking Empresa Silla (" + nosilla[w] + ")", 10, cc += 10, paint);
                        canvasTick.drawBitmap(bmpScalado, 10, cc += 10, paint);
                        cc += 100;
                    }

                }


                // The CUDE text is drawn only when a CUDE URL exists, and after the image top cc
                // advances 200 more units.
                if (tiq.getURL_CUDE() != null) {
                    // QR del CUDE
                    String msg_cude = "CUDE:" + tiq.getCUDE();
                    canvasTick.drawText(msg_cude, 10, cc += 10, paint);
                    Bitmap CUDE_Bitmap = Ticket.GenBitmapContratoTrs(tiq.getURL_CUDE(), 200, 350, 350);
                    canvasTick.drawBitmap(CUDE_Bitmap, 10, cc += 10, paint);
                    cc += 200;
                }


                // Dibuja el QR del contrato de transporte
                if (tiq.URL_CONTRATO_TRS != null) {
                    canvasTick.drawText("Contrato de Transporte" , 10, cc += 10, paint);
                    Bitmap QR_CONTRATO_TRS = Ticket.GenBitmapContratoTrs(tiq.URL_CONTRATO_TRS, 200, 350, 350);
                    canvasTick.drawBitmap(QR_CONTRATO_TRS, 10, cc += 10, paint);
                    cc += 200;
                }


                // The footer uses a smaller font but keeps the 10-unit row step.
                paint.setTextSize(8);
                paint.setTypeface(Typeface.MONOSPACE);
                paint.setTextAlign(Paint.Align.LEFT);

                // The timestamp is the moment this copy is rendered, so it can differ from one
                // copy to the next.
                String timeStamp = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");

                canvasTick.drawText("Usuario: " + Global.CD_USUARIO + " Apertura: " + String.format("%.0f", Global.NO_APERTURA), 10, cc += 10, paint);
                canvasTick.drawText("Movil: " + Global.SERIAL, 10, cc += 10, paint);
                canvasTick.drawText("Hora: " + timeStamp, 10, cc += 10, paint);
                canvasTick.drawText("Milenium Android:" + Global.VERSION_NAME, 10, cc += 10, paint);
                canvasTick.drawText(Global.web, 10, cc += 10, paint);
                // Again nothing is drawn, but cc advances 20, leaving a gap before the optional
                // company note.
                canvasTick.drawText("", 10, cc += 20, paint);

                // The note is drawn only when it has more than one character.
                if (Global.OBS_EMPRESA != null && Global.OBS_EMPRESA.length() > 1)
                    canvasTick.drawText(Global.OBS_EMPRESA, 10, cc += 10, paint);

                // The recording must end before the Picture is replayed onto the page canvas.
                pictureTick.endRecording();
                // The height is cc plus a 10-unit margin, with 900 as the minimum. For example, cc
                // 1150 gives 1160, and cc 600 gives 900.
                pageTickInfo = new PdfDocument.PageInfo.Builder(200, Math.max(900, cc + 10), 1).create();
                PdfDocument.Page pageTick = pdfTicket.startPage(pageTickInfo);
                pageTick.getCanvas().drawPicture(pictureTick);
                pdfTicket.finishPage(pageTick);
            }

            // Utils resolves the full target path for the file name.
            String targetPdf = Utils.TarjetFileDownload(pdfFileName);
            File filePath = new File(targetPdf);
            try {
                // A write failure is only printed, and the code still closes the document and
                // opens the viewer on that path.
                pdfTicket.writeTo(new FileOutputStream(filePath));

            } catch (IOException e) {
                e.printStackTrace();
            }
            // close releases the PdfDocument; after this it can no longer be written to.
            pdfTicket.close();

            // The viewer receives only the file path, under the extra key "PDF".
            Intent intent = new Intent(context, PdfViewActivity.class);
            intent.putExtra("PDF", targetPdf);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Ticket");
        }
    }


    /**
     * Each copy rebuilds the whole document, writes it to the same path and starts the viewer
     * again, one copy after another on this thread.
     */
    @Override
    public void run() {
        // The thread was built with no Runnable, so super.run() does nothing here.
        super.run();

        try {
            // The loop runs from 1 to NO_COPIAS inclusive, so 0 or a negative value produces no
            // PDF.
            for (int i = 1; i <= NO_COPIAS; i++) {
                 PrintTicket();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Impresion");
        }

    }


}
