/*
 * Prints return tickets on the Sunmi printer from a background thread, one ticket for each entry
 * in Ticket.DataTick. Each ticket shows passenger, payment, seats, route, unit value and a total
 * computed as unit value times passengers, followed by the vehicle and session footer. When
 * Global.QR_CHECKING is "T", a check-in bitmap built by Ticket.GenBitmapChecking follows for each
 * seat. run repeats the whole list once per copy: with three entries and two copies, the order is
 * 1, 2, 3, 1, 2, 3.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildTicket;
import co.com.evberia.despachos.Global;

import com.sunmi.printerhelper.utils.AidlUtil;

public class SUNMI_DEV_TIQUETE  extends Thread{

    private Context context;
    private BuildTicket Ticket;
    private Integer NO_COPIAS;

    public SUNMI_DEV_TIQUETE(Context contex, BuildTicket Ticket, Integer NO_COPIAS) {
        context=contex;
        this.Ticket=Ticket;
        this.NO_COPIAS=NO_COPIAS;
    }

    /**
     * A single try wraps the entry loop, so an exception on one entry also skips every entry after
     * it in that copy.
     */
    private void PrintTicket(){

        try {
            if(!AidlUtil.getInstance().isConnect()) {
                AidlUtil.getInstance().initPrinter();
            }

            for (int j = 0; j < Ticket.DataTick.size(); j++) {

                AidlUtil.getInstance().printLines(3);
                AidlUtil.getInstance().printText("Nit:" + Ticket.DataTick.get(j).NIT, 30, true, false, 0);
                AidlUtil.getInstance().printText(Ticket.DataTick.get(j).RAZON_SOCIAL, 30, true, false, 0);
                AidlUtil.getInstance().printText("******************************", 24, false, false, 0);
                // The number is formatted with no decimals, so a value of 1234.0 prints as 1234.
                AidlUtil.getInstance().printText("No Devolucion:" + String.format("%.0f", Ticket.DataTick.get(j).NUMERO), 28, true, false, 0);
                AidlUtil.getInstance().printText("Fecha: " + Ticket.DataTick.get(j).FECHA, 26, false, false, 0);

                // An id of "0" prints the name alone; any other id is prefixed in parentheses,
                // such as "(123) " before the name.
                if (Ticket.DataTick.get(j).ID.equals("0")){
                    AidlUtil.getInstance().printText("Pasajero: " + Ticket.DataTick.get(j).BENEFICIARIO, 26, false, false, 0);
                }else{
                    AidlUtil.getInstance().printText("Pasajero: (" + Ticket.DataTick.get(j).ID + ") " + Ticket.DataTick.get(j).BENEFICIARIO, 26, false, false, 0);
                }

                AidlUtil.getInstance().printText("Forma de Pago: " + Ticket.DataTick.get(j).FORMA_PAGO, 26, false, false, 0);
                AidlUtil.getInstance().printText("# Pasajeros: " + Ticket.DataTick.get(j).NO_PASAJEROS, 26, false, false, 0);
                AidlUtil.getInstance().printText("Sillas: " + Ticket.DataTick.get(j).SILLAS, 28, true, false, 0);
                AidlUtil.getInstance().printText("Hora: " + Ticket.DataTick.get(j).HORA, 26, false, false, 0);
                AidlUtil.getInstance().printText("----------------------------", 26, true, false, 0);
                AidlUtil.getInstance().printText("Origen: " + Ticket.DataTick.get(j).ORIGEN, 26, false, false, 0);
                AidlUtil.getInstance().printText("----------------------------", 26, true, false, 0);
                AidlUtil.getInstance().printText("Destino              VrUnit ", 26, false, false, 0);
                AidlUtil.getInstance().printText("----------------------------", 26, true, false, 0);
                AidlUtil.getInstance().printText(Global.StringFix(Ticket.DataTick.get(j).DESTINO,15) + " " + Ticket.DataTick.get(j).VALOR_UNITARIO1, 26, false, false, 0);

                // Only the first unit value is used, so 25000 with 2 passengers gives a total of
                // 50000.
                Double Total=Ticket.DataTick.get(j).VALOR_UNITARIO1 * Ticket.DataTick.get(j).NO_PASAJEROS;

                AidlUtil.getInstance().printText(Global.StringFix("Gran Total:",15) + " " + Global.FormatNumberDec("###,###,###.##",Total), 26, false, false, 0);
                AidlUtil.getInstance().printText("----------------------------", 26, true, false, 0);
                AidlUtil.getInstance().printText("Placa: " + Ticket.DataTick.get(j).PLACA, 36, true, false, 0);
                AidlUtil.getInstance().printText("Interno: " + Ticket.DataTick.get(j).NO_INTERNO, 36, true, false, 0);
                AidlUtil.getInstance().printText("Serial: " + Global.SERIAL, 26, false, false, 0);
                AidlUtil.getInstance().printText("Usuario: " + Ticket.DataTick.get(j).CD_USUARIO, 26, false, false, 0);
                // The session number is formatted with no decimals, as the ticket number is.
                AidlUtil.getInstance().printText("Apertura: " + String.format("%.0f", Ticket.DataTick.get(j).NO_APERTURA), 26, false, false, 0);

                // The print timestamp is taken separately for each ticket.
                String now=Global.FormatFecha(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
                AidlUtil.getInstance().printText("Imp: " + now,26, false,false,1);
                AidlUtil.getInstance().printText("Milenium Android:" + Global.VERSION_NAME, 18, false, false,1);
                AidlUtil.getInstance().printText(Global.web, 20, false, false,1);

                // The company note prints only when it is non-null and longer than one character,
                // so a one-character note is skipped.
                if (Global.OBS_EMPRESA!=null){
                    if (Global.OBS_EMPRESA.length()>1) {
                        AidlUtil.getInstance().printText(Global.OBS_EMPRESA, 20, false, false,1);
                    }
                }

                AidlUtil.getInstance().printLines(2);

                // One check-in QR code per seat
                if (Global.QR_CHECKING.equals("T")){
                    int w;
                    // Seats are split on "-", so "4-5-6" gives three seat labels and three
                    // bitmaps, and a value with no dash gives one.
                    String[] nosilla = Ticket.DataTick.get(j).SILLAS.split("-");
                    for (w=0;w<nosilla.length;w++) {
                        AidlUtil.getInstance().printText("Checking Empresa Silla (" + nosilla[w] +")", 26, false, false,0);
                        // Each bitmap is built from the ticket's rodamiento, its number and the
                        // single seat label.
                        Bitmap BmpChecking=Ticket.GenBitmapChecking(Ticket.DataTick.get(j).RODAMIENTO,Ticket.DataTick.get(j).NUMERO,nosilla[w]);
                        AidlUtil.getInstance().printLines(2);
                        AidlUtil.getInstance().printBitmap(BmpChecking);
                        AidlUtil.getInstance().printLines(2);
                    }
                }

                AidlUtil.getInstance().printLines(2);

            }

        } catch (Exception ex) {
            // The failure is logged under the "Impresion" tag and the method returns; run still
            // continues with the next copy.
            ex.printStackTrace();
            Log.d("Impresion", "Falla en Ticket");
        }
    }

    @Override
    public void run() {
        super.run();
        try {

            // Each pass reprints every ticket in the list, from 1 to NO_COPIAS inclusive.
            for (int i = 1; i <= NO_COPIAS; i++) {
                PrintTicket();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("Impresion", "Falla en Impresion");
        }

    }

}
