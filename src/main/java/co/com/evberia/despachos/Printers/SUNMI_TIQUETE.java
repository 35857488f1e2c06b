/*
 * Prints passenger tickets through the AidlUtil printer singleton on a background thread. run()
 * calls PrintTicket once per requested copy. Each call prints every TicketData in Ticket.DataTick
 * in order: header, trip, passenger, payment and vehicle lines, a footer, then optional code
 * bitmaps. Which optional sections appear depends on null checks on ticket fields and on the
 * Global flags BARCODE_QR and QR_CHECKING. An exception ends the current copy, but run() still
 * starts the next copy.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import co.com.evberia.despachos.Adapters.TicketData;
import co.com.evberia.despachos.Docs.BuildTicket;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.PrintPicBmp;

import com.sunmi.printerhelper.utils.AidlUtil;

public class SUNMI_TIQUETE extends Thread {
    private Context context;
    private BuildTicket Ticket;
    /**
     * Number of full passes over DataTick that run() makes; it is unboxed in the loop test, so a
     * null value throws there.
     */
    private Integer NO_COPIAS;

    public SUNMI_TIQUETE(Context contex, BuildTicket Ticket, Integer NO_COPIAS) {
        this.context = contex;
        this.Ticket = Ticket;
        this.NO_COPIAS = NO_COPIAS;
    }

    private void PrintTicket() {
        Bitmap bmpTerminal = null;
        String ln = "_____________________";
        try {
            // The printer is initialised only when it is not already connected, so later copies
            // reuse the existing connection.
            if (!AidlUtil.getInstance().isConnect()) {
                AidlUtil.getInstance().initPrinter();
            }
            // Within one copy, tickets print in list order; with two copies of tickets A and B the
            // output is A, B, A, B.
            for (int i = 0; i < Ticket.DataTick.size(); i++) {
                TicketData tiq = Ticket.DataTick.get(i);
                AidlUtil.getInstance().printLines(3);
                if (tiq.LOGO != null) {
                    Bitmap bmp = tiq.LOGO;
                    // The logo is always rescaled to 200x160 pixels before it reaches the printer,
                    // whatever its source size.
                    Bitmap bmpAj = Bitmap.createScaledBitmap(bmp, 200, 160, true);
                    PrintPicBmp pg = new PrintPicBmp();
                    pg.initCanvas(bmpAj.getWidth());
                    pg.initPaint();
                    pg.drawImageBmp(0, 0, bmpAj);
                    AidlUtil.getInstance().printBitmap(bmpAj);
                }
                // TIPO "S" swaps the label to RESERVA, which also changes the number line further
                // down; a null TIPO throws here and the catch block skips the rest of this copy.
                String TipoDoc = "TIQUETE";
                if (tiq.TIPO.equals("S")) {
                    TipoDoc = "RESERVA";
                    AidlUtil.getInstance().printText(TipoDoc + " NO SIRVE PARA ABORDAR",26,true,false,0);
                }

                if (tiq.ANULADO) {
                    AidlUtil.getInstance().printText("TIQUETE ANULADO NO TIENE VALIDEZ",26,true,false,0);
                }
                if (tiq.COPIA) {
                    AidlUtil.getInstance().printText("DUPLICADO TIQUETE",30, true, false, 1);
                }

                AidlUtil.getInstance().printText("DOCUMENTO EQUIVALENTE\nELECTRONICO TIQUETE\nDE TRANSPORTE\nTERRESTRE DE PASAJEROS",26,true,false, 1);

                AidlUtil.getInstance().printText(tiq.RAZON_SOCIAL,30,true,false, 0);
                AidlUtil.getInstance().printText("Nit:" + tiq.NIT,30, true, false, 0);
                AidlUtil.getInstance().printText(tiq.CD_SUCURSAL + "-" + tiq.DESC_SUCURSAL,30, true, false, 0);

                if (tiq.DIRECCION != null)
                    AidlUtil.getInstance().printText("Direccion:" + tiq.DIRECCION,26, true,false, 0);
                if (tiq.TELEFONOS != null)
                    AidlUtil.getInstance().printText("Telefonos:" + tiq.TELEFONOS, 26, true,false,0);

                AidlUtil.getInstance().printText(ln,24,false,false,0);

                // "%.0f" prints NUMERO with no decimals, so 1234.0 prints as "1234".
                AidlUtil.getInstance().printText(TipoDoc + ":" + String.format("%.0f", tiq.NUMERO),28, true, false, 0);

                if (tiq.SALIDA != null)
                    AidlUtil.getInstance().printText("Puerta: " + tiq.SALIDA,26,false,false, 0);

                AidlUtil.getInstance().printText("Fecha de Salida: " + tiq.FECHA,28,true,false, 0);
                AidlUtil.getInstance().printText("Hora de Salida: " + tiq.HORA,26,false,false, 0);
                AidlUtil.getInstance().printText("Servicio: " + tiq.SERVICIO,36, true,false, 0);


                // An ID of "0" means no passenger identifier, so only the name is printed;
                // likewise a client ID of "0" omits the client line entirely.
                if (tiq.ID.equals("0"))
                    AidlUtil.getInstance().printText("Pasajero: " + tiq.BENEFICIARIO,26,false,false, 0);
                else
                    AidlUtil.getInstance().printText("Pasajero: (" + tiq.ID + ") " + tiq.BENEFICIARIO,26,false,false, 0);
                if (!tiq.ID_CLIENTE.equals("0"))
                    AidlUtil.getInstance().printText("Cliente: (" + tiq.ID_CLIENTE + ") " + tiq.NOMBRE_CLIENTE,26,false,false, 0);
                AidlUtil.getInstance().printText("Forma de Pago: " + tiq.FORMA_PAGO,26,false, false, 0);
                AidlUtil.getInstance().printText("# Pasajeros: " + tiq.NO_PASAJEROS,26, false,false, 0);
                AidlUtil.getInstance().printText("Sillas: " + tiq.SILLAS,28,true,false, 0);

                AidlUtil.getInstance().printText(ln,26,true,false, 0);
                AidlUtil.getInstance().printText("Ruta: " + tiq.ORIGEN_TRAMO + " " + tiq.DESTINO_TRAMO,20,false,false, 0);

                    AidlUtil.getInstance().printText("Origen Psg: "+ tiq.ORIGEN_PSG,26,false,false, 0);
                    AidlUtil.getInstance().printText(ln,26,true,false, 0);

                    AidlUtil.getInstance().printText("Destino Psg",26,false,false, 0);
                    AidlUtil.getInstance().printText(Global.StringFix(tiq.DESTINO_PSG,13) + " " + Global.FormatNumberFx("###,###,###.##", tiq.VALOR_UNITARIO1),26,false,false, 0);


                // The grand total is the unit price times the passenger count, for example 25000 ×
                // 2 = 50000, then formatted with the grouping pattern.
                Double Total = tiq.VALOR_UNITARIO1 * tiq.NO_PASAJEROS;
                AidlUtil.getInstance().printText(Global.StringFix("Gran Total:", 13)+ " " + Global.FormatNumberFx("###,###,###.##", Total), 28,true,false, 0);



                AidlUtil.getInstance().printText(ln,26,true,false, 0);
                AidlUtil.getInstance().printText("Placa: " + tiq.PLACA,36, true, false, 0);
                AidlUtil.getInstance().printText("Interno: " + tiq.NO_INTERNO,36, true,false, 0);


                // The policy block prints only when all four insurance fields are present; if any
                // one is null, the whole block and its separator lines are left out.
                if (tiq.RCC_NO != null && tiq.NIT_ASEGURADORA !=null && tiq.NOMBRE_ASEGURADORA !=null && tiq.RCC_VENCE !=null) {

                    AidlUtil.getInstance().printText(ln,24,false,false, 0);
                    AidlUtil.getInstance().printText("Poliza:" + tiq.RCC_NO,26,false,false, 0);
                    AidlUtil.getInstance().printText(tiq.NIT_ASEGURADORA + " " + tiq.NOMBRE_ASEGURADORA,26,false,false, 0);
                    AidlUtil.getInstance().printText("Vence:" + Global.SimpleDateFormatString(tiq.RCC_VENCE, "yyyy-MM-dd"),26,false,false, 0);
                    AidlUtil.getInstance().printText(ln,24,false,false, 0);
                }

                AidlUtil.getInstance().printText("Usuario: " + tiq.CD_USUARIO,26,false,false, 0);
                AidlUtil.getInstance().printText("Apertura: " + String.format("%.0f", tiq.NO_APERTURA),26,false,false, 0);

                String now = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                // "%-32.32s" pads or cuts each footer line to exactly 32 characters, so
                // "Serial:ABC" (10 chars) gets 22 trailing spaces and longer text is truncated.
                AidlUtil.getInstance().printText(String.format("%-32.32s","Serial:" + Global.SERIAL),22, true, false, 0);
                AidlUtil.getInstance().printText(String.format("%-32.32s","Imp: " + now),22, true, false, 0);
                AidlUtil.getInstance().printText(String.format("%-32.32s","Milenium Android:" + Global.VERSION_NAME), 22, true, false, 0);
                AidlUtil.getInstance().printText(String.format("%-32.32s",Global.web), 22, true, false, 0);


                AidlUtil.getInstance().printText("Fabricante:900000000-0 SOFTWARE DEMO SAS", 22,true,false, 0);

                // Company and branch notes print only when they are longer than one character, so
                // a single-character value is skipped.
                if (Global.OBS_EMPRESA != null)
                    if (Global.OBS_EMPRESA.length() > 1)
                        AidlUtil.getInstance().printText( Global.OBS_EMPRESA, 20, false, false, 1);

                if (Global.OBS_SUCURSAL != null)
                    if (Global.OBS_SUCURSAL.length() > 1)
                        AidlUtil.getInstance().printText(Global.OBS_SUCURSAL, 20, false, false, 1);

                // One terminal code per seat; "T" and "B" select the bitmap generator
                if (Global.BARCODE_QR.equals("T") || Global.BARCODE_QR.equals("B")) {
                    // SILLAS holds seat numbers joined by "-", so "12-13" gives two labelled
                    // codes, for seat 12 and for seat 13.
                    String[] nosilla = tiq.SILLAS.split("-");
                    for (int w = 0; w < nosilla.length; w++) {
                        AidlUtil.getInstance().printText("Terminal Silla (" + nosilla[w] + ")",26,false,false, 0);
                        // Because the outer condition admits only "T" or "B", exactly one of these
                        // generators runs for each seat.
                        if (Global.BARCODE_QR.equals("T"))
                            bmpTerminal = Ticket.GenBitmapTerminal(tiq.CD_CIA_USO,tiq.RODAMIENTO,tiq.NUMERO, nosilla[w]);
                        if (Global.BARCODE_QR.equals("B"))
                            bmpTerminal = Ticket.GenBitmapTerminalTunja(tiq.CD_CIA_USO,tiq.RODAMIENTO,tiq.NUMERO, nosilla[w]);
                        AidlUtil.getInstance().printLines(2);
                        AidlUtil.getInstance().printBitmap(bmpTerminal);
                        AidlUtil.getInstance().printLines(2);
                    }
                }

                // The check-in codes are independent of BARCODE_QR, so both sets can print, each
                // seat getting one code of each kind.
                if (Global.QR_CHECKING.equals("T")) {
                    String[] nosilla = tiq.SILLAS.split("-");
                    for (int w = 0; w < nosilla.length; w++) {
                        AidlUtil.getInstance().printText("Checking Empresa Silla (" + nosilla[w] + ")",26,false,false, 0);
                        Bitmap bmpChecking = Ticket.GenBitmapChecking(tiq.RODAMIENTO,tiq.NUMERO, nosilla[w]);
                        AidlUtil.getInstance().printLines(2);
                        AidlUtil.getInstance().printBitmap(bmpChecking);
                        AidlUtil.getInstance().printLines(2);
                    }
                }

                // The contract code and the CUDE code below use the same bitmap generator with
                // different numeric arguments.
                if (tiq.URL_CONTRATO_TRS != null) {

                    AidlUtil.getInstance().printText("Contrato de Transporte",26,false,false, 0);
                    Bitmap bmpChecking = Ticket.GenBitmapContratoTrs(tiq.URL_CONTRATO_TRS,200, 200,200);
                    AidlUtil.getInstance().printBitmap(bmpChecking);
                }

                if (tiq.getURL_CUDE() != null) {

                    AidlUtil.getInstance().printText("CUDE:" + tiq.getCUDE(),26,false,false, 0);
                    Bitmap bmpCude = Ticket.GenBitmapContratoTrs(tiq.getURL_CUDE(),200, 350,350);
                    AidlUtil.getInstance().printBitmap(bmpCude);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Ticket");
        }
    }

    @Override
    public void run() {
        super.run();
        try {
            // Copies are numbered from 1, so a NO_COPIAS of 0 or less prints nothing.
            for (int i = 1; i <= NO_COPIAS; i++) {
                PrintTicket();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Impresion");
        }
    }
}
