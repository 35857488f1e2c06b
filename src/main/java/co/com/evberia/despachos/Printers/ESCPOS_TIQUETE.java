package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import co.com.evberia.despachos.Adapters.TicketData;
import co.com.evberia.despachos.Docs.BuildTicket;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.PrintPicBmp;
import co.com.evberia.despachos.QRCode;

public class ESCPOS_TIQUETE extends Thread {
    private Context context;
    private BuildTicket Ticket;
    private  Integer NO_COPIAS;

    public ESCPOS_TIQUETE(Context contex,BuildTicket Ticket,Integer NO_COPIAS){
        this.context =contex;
        this.Ticket =Ticket;
        this.NO_COPIAS  =NO_COPIAS;
    }

    /**
     * Each TicketData entry is printed as a complete document of its own, and each one starts with
     * init_printer. An exception in any entry skips every entry after it for this copy.
     */
    private void PrintTicket(){
        Bitmap bmpTerminal = null,bmpChecking =null;
        try {
            for(TicketData tiq:Ticket.DataTick) {
                Global.mEscPos.init_printer();
                Global.mEscPos.select_fontA();
                Global.mEscPos.justification_center();
                Global.mEscPos.print_line("\n\n\n");
                String TipoDoc = "TIQUETE";
                // TIPO "S" relabels the document as a reservation and prints a warning line above
                // the rest.
                if (tiq.TIPO.equals("S")){
                    TipoDoc = "RESERVA";
                    Global.mEscPos.print_line(TipoDoc+" NO SIRVE PARA ABORDAR");
                }
                if(tiq.ANULADO) Global.mEscPos.print_line("TIQUETE ANULADO NO TIENE VALIDEZ");
                if(tiq.COPIA) Global.mEscPos.print_line("DUPLICADO DE TIQUETE");
                Global.mEscPos.print_line("TIQUETE DE TRANSPORTE DE PASAJEROS\n");
                String Msg = "Nit: " + tiq.NIT + "\n" +
                        "Empresa:" + tiq.RAZON_SOCIAL + "\n" +
                        "*****************************\n" +
                        TipoDoc + ":" + String.format("%.0f", tiq.NUMERO) + "\n" +
                        "Puerta: N/A\n" +
                        "Fecha: " + tiq.FECHA ;
                Global.mEscPos.print_line(Msg);
                Msg = "";
                // An ID of "0" leaves Msg empty, so print_line below still prints an empty line in
                // place of the passenger line.
                if(tiq.ID.equals("0")){
                    Msg = "";
                }
                else{
                    Msg =  "Pasajero: " + tiq.ID + " " + tiq.BENEFICIARIO + "\n";
                }

                Global.mEscPos.print_line(Msg);
                Msg =  "Forma de Pago: " + tiq.FORMA_PAGO + "\n" +
                        "Cantidad Sillas: "+tiq.NO_PASAJEROS+"\n"+
                        "Sillas: " + tiq.SILLAS + "\n" +
                        "Hora: " + tiq.HORA + "\n" +
                        "--------------------------------\n" +
                        "Origen: " + tiq.ORIGEN + "\n" +
                        "--------------------------------\n" +
                        "Destino     VrUnit \n" +
                        "--------------------------------\n";
                Global.mEscPos.print_line(Msg);
                Double Total = 0d;
                // The total is the unit price times the seat count, so 25000 for each of 3
                // passengers gives 75000. Only the unit price is shown on the destination row.
                Total = tiq.VALOR_UNITARIO1*tiq.NO_PASAJEROS;
                Msg = Global.StringFix(tiq.DESTINO, 15) + " " +
                        Global.FormatNumber("###,###,###.##", tiq.VALOR_UNITARIO1);
                Global.mEscPos.print_line(Msg);

                Msg = Global.StringFix("Gran Total:", 15) + " " +
                        Global.FormatNumber("###,###,###.##", Total);
                Msg = Msg +"\n--------------------------------";
                Global.mEscPos.print_line(Msg);
                Msg = "Placa: " + tiq.PLACA + "\n" +
                        "Interno: " + tiq.NO_INTERNO;


                Global.mEscPos.print_line(Msg);
                Global.mEscPos.justification_center();
                // BARCODE_QR "T" or "B" prints one terminal QR code per seat. Any other value
                // skips this block and leaves bmpTerminal null.
                if (Global.BARCODE_QR.equals("T")||Global.BARCODE_QR.equals("B")) {
                    // SILLAS is split on "-", so "3-4-7" gives three seats, and each seat gets its
                    // own caption and code.
                    String[] nosilla = tiq.SILLAS.split("-");
                    for (int w =0;w<nosilla.length;w++) {
                        Global.mEscPos.print_line("Terminal Silla (" + nosilla[w] + ")");
                        if(Global.BARCODE_QR.equals("T")) {
                            bmpTerminal = Ticket.GenBitmapTerminal(tiq.CD_CIA_USO,tiq.RODAMIENTO,tiq.NUMERO,nosilla[w]);
                        }
                        else if(Global.BARCODE_QR.equals("B")) {
                         bmpTerminal = Ticket.GenBitmapTerminalTunja(tiq.CD_CIA_USO,tiq.RODAMIENTO,tiq.NUMERO,nosilla[w]);
                        }
                        PrintPicBmp pg = new PrintPicBmp();
                        pg.initCanvas(bmpTerminal.getWidth());
                        pg.initPaint();
                        pg.drawImageBmp(0, 0, bmpTerminal);
                        // The bytes that QRCode.decodeBitmap derives from the seat's bitmap are
                        // what print_bar_qrcode sends to the printer.
                        byte[] sendData = QRCode.decodeBitmap(bmpTerminal);
                        Global.mEscPos.print_bar_qrcode(sendData);
                    }
                }
                // Independent of BARCODE_QR: when QR_CHECKING is "T", a second set of per-seat
                // codes is printed, so a ticket can carry both sets.
                if(Global.QR_CHECKING.equals("T")){
                    String[] nosilla = tiq.SILLAS.split("-");
                    for (int w =0;w<nosilla.length;w++) {
                        Global.mEscPos.print_line("Checking Empresa Silla (" + nosilla[w] + ")");
                        bmpChecking = Ticket.GenBitmapChecking(tiq.RODAMIENTO, tiq.NUMERO, nosilla[w]);
                        PrintPicBmp pg = new PrintPicBmp();
                        pg.initCanvas(bmpChecking.getWidth());
                        pg.initPaint();
                        pg.drawImageBmp(0, 0, bmpChecking);
                        byte[] sendData = QRCode.decodeBitmap(bmpChecking);
                        Global.mEscPos.print_bar_qrcode(sendData);
                    }
                }
                Global.mEscPos.select_fontB();
                String Fecha = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");

                Msg = "Usuario: " + tiq.CD_USUARIO + "\n" +
                        "Apertura: " + String.format("%.0f", tiq.NO_APERTURA) + "\n" +
                        "Fecha Hora Impresion: " + Fecha + "\n" +
                        "Milenium Android:" + Global.VERSION_NAME + "\n" +
                        "" + Global.web + "\n";
                Global.mEscPos.print_line(Msg);
                Global.mEscPos.print_line("Fabricante:900000000-0 EJEMPLO SOFTWARE LTDA\n");
                Global.mEscPos.print_line("\n\n");
                // Company remarks are printed only when they are set and are longer than one
                // character.
                if (Global.OBS_EMPRESA != null) {
                    if (Global.OBS_EMPRESA.length() > 1) {
                        Global.mEscPos.print_line(Global.OBS_EMPRESA);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("Impresion","Falla en Ticket");
        }
    }

    @Override
    public void run() {
        super.run();
        try {
            // Prints the whole DataTick list once per copy, from 1 to NO_COPIAS. A null count
            // throws on unboxing and is caught here.
            for (int i=1;i<=NO_COPIAS;i++) {
                PrintTicket();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("Impresion","Falla en Impresion");
        }
    }
}
