/*
 * Prints a shipment guide (guia) held in a BuildGuia to the ESC/POS printer in Global.mEscPos, on
 * its own thread. run calls PrintGuia NO_COPIAS times. Each call builds the guide bitmap and its
 * QR bytes, then prints the header, the route and the parties, and then left-justified charge
 * lines. After the grand total it prints the QR code and a centered footer. The footer takes the
 * user and opening number from Global, not from the guide.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildGuia;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.PrintPicBmp;
import co.com.evberia.despachos.QRCode;

public class ESC_POS_GUIA extends Thread {
    private Context context;
    private BuildGuia Guia;
    private  Integer NO_COPIAS;

    public ESC_POS_GUIA(Context contex,BuildGuia Guia,Integer NO_COPIAS){
        this.context =contex;
        this.Guia =Guia;
        this.NO_COPIAS  =NO_COPIAS;

    }

    private void PrintGuia(){
        String Msg="";
        // The bitmap and QR bytes are built outside the try. A failure here escapes to run, which
        // stops all remaining copies, while a failure during printing only ends the current copy.
        Bitmap bmpGuia=Guia.GenBitmapGuia();
        PrintPicBmp pg = new PrintPicBmp();
        pg.initCanvas(bmpGuia.getWidth());
        pg.initPaint();
        pg.drawImageBmp(10, 5, bmpGuia);
        byte[] sendData =QRCode.decodeBitmap(bmpGuia);
        try {
            Global.mEscPos.init_printer();
            Global.mEscPos.select_fontA();
            Global.mEscPos.justification_center();
            Global.mEscPos.print_line("\n\n\n");
            Msg = "Nit: " + Guia.NIT + "\n" +
                    "Empresa:" + Guia.RAZON_SOCIAL + "\n" +
                    "*****************************\n" +
                    "No Guia:" + Guia.NO_GUIA + "\n" +
                    "Fecha: " + Guia.FECHA;
            Global.mEscPos.print_line(Msg);
            Msg = "Forma de Pago: " + Guia.FORMA_PAGO + "\n" +
                    "Tipo Guia: "+Guia.TIPO_GUIA+"\n"+
                    "Tipo Transporte: " + Guia.TIPO_TRANSPORTE + "\n" +
                    "--------------------------------\n" +
                    "Origen: " + Guia.REM_CD_MUNICIPIO+Guia.REM_DESC_MUNICIPIO+ "\n" +
                    "Destino: " + Guia.DEST_CD_MUNICIPIO+Guia.DEST_DESC_MUNICIPIO + "\n" +
                    "--------------------------------\n" +
                    "--------------------------------\n";
            Global.mEscPos.print_line(Msg);
            // The mask has no grouping, so an identity prints as plain digits. The "\n " puts the
            // name on its own line, indented by one space.
            Msg = "Remitente:" + Global.FormatNumber("###########",Guia.REM_IDENTIDAD) + "\n " +
                    "" + Guia.REM_RAZON_SOCIAL;
            Global.mEscPos.print_line(Msg);
            Msg = "Destinatario:" + Global.FormatNumber("###########",Guia.DEST_IDENTIDAD)+ "\n " +
                    "" + Guia.DEST_RAZON_SOCIAL;
            Global.mEscPos.print_line(Msg);

            Msg = "\n\n";
            Global.mEscPos.print_line(Msg);
            // Switches to left justification so the padded labels line up the amounts in one
            // column.
            Global.mEscPos.justification_left();
            Msg="Declarado:     "+Global.FormatNumber("###,###,###.##",Guia.VALOR_DECLARADO);
            Global.mEscPos.print_line(Msg);
            Msg="Flete:         "+Global.FormatNumber("###,###,###.##",Guia.FLETE);
            Global.mEscPos.print_line(Msg);
            Msg="Seguro:        "+Global.FormatNumber("###,###,###.##",Guia.SEGURO);
            Global.mEscPos.print_line(Msg);
            Msg="Domicilio:     "+Global.FormatNumber("###,###,###.##",Guia.DOMICILIO);
            Global.mEscPos.print_line(Msg);
            Msg="Reexpedicion:  "+Global.FormatNumber("###,###,###.##",Guia.REEXPEDICION);
            Global.mEscPos.print_line(Msg);
            Msg="Gran Total:    "+Global.FormatNumber("###,###,###.##",Guia.TOTAL);
            Global.mEscPos.print_line(Msg);

            // The QR code is printed while the text is still left-justified; centering is restored
            // after it.
            Global.mEscPos.print_bar_qrcode(sendData);
            Global.mEscPos.justification_center();
            Global.mEscPos.select_fontB();
            String Fecha = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            // The footer uses Global.CD_USUARIO and Global.NO_APERTURA, unlike the ticket and
            // route-sheet footers, which read these from their documents.
            Msg = "Usuario: " + Global.CD_USUARIO + "\n" +
                    "Apertura: " + String.format("%.0f", Global.NO_APERTURA) + "\n" +
                    "Fecha Hora Impresion: " + Fecha + "\n" +
                    "Milenium Android:" + Global.VERSION_NAME + "\n" +
                    "" + Global.web + "\n";
            Global.mEscPos.print_line(Msg);
            Global.mEscPos.print_line("\n\n");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void run() {
        super.run();
        try {
            // Copies run from 1 to NO_COPIAS inclusive. Each copy rebuilds the bitmap because
            // PrintGuia generates it on every call.
            for (int i=1;i<=NO_COPIAS;i++) {
                PrintGuia();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("Impresion","Falla en Impresion");
        }
    }
}
