/*
 * Prints a vehicle pre-operational inspection slip on a background thread through the AidlUtil
 * printer singleton. A caller fills the public Alist field before start(). run() then calls
 * PrintAlistamiento once. That method prints header fields from Alist, one row per checklist item,
 * an optional signature image, and a footer built from session values in Global. Exceptions are
 * printed and swallowed, so a failed print ends the thread quietly.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import co.com.evberia.despachos.Docs.BuildAlistamiento;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.PrintPicBmp;

import com.sunmi.printerhelper.utils.AidlUtil;

import java.util.ArrayList;

public class SUNMI_ALISTAMIENTO extends Thread{

    public Context context;
    /**
     * Must be set before start(): it supplies every header field, ListItems for the checklist rows
     * and the optional FIRMA bitmap.
     */
    public BuildAlistamiento Alist;

    private void PrintAlistamiento() {

        BuildAlistamiento.TotalItems Tiq = new BuildAlistamiento.TotalItems();
        ArrayList<BuildAlistamiento.TotalItems> ResItem = new ArrayList<>();
        // ResItem now refers to Alist.ListItems itself, so the loop reads the caller's list
        // directly and the empty list created above is dropped.
        ResItem = Alist.ListItems;
        try {
            // Initialise the printer only when the helper reports no connection, so a binding that
            // already exists is reused.
            if (!AidlUtil.getInstance().isConnect()) {
                AidlUtil.getInstance().initPrinter();
            }

            AidlUtil.getInstance().printLines(3);

            AidlUtil.getInstance().printText("INSPECCION PREOPERACIONAL", 28, true, false, 0);
            AidlUtil.getInstance().printText("Nit:" + Alist.NIT, 28, true, false, 0);
            AidlUtil.getInstance().printText(Alist.RAZON_SOCIAL, 28, true, false, 0);

            AidlUtil.getInstance().printText("No Alistamiento:" + Alist.REVISION, 28, true, false, 0);
            AidlUtil.getInstance().printText("Fecha: " + Alist.FECHA, 26, false, false, 0);
            AidlUtil.getInstance().printText("Conductor: " + Alist.ID_CONDUCTOR, 26, false, false, 0);
            AidlUtil.getInstance().printText("Vehiculo: " + Alist.NO_INTERNO, 26, false, false, 0);
            AidlUtil.getInstance().printText("Placa: " + Alist.PLACA, 26, false, false, 0);
            AidlUtil.getInstance().printText("Obs: " + Alist.OBS, 26, false, false, 0);
            // The dash rules and the column heading are both 28 characters, matching the width of
            // the text rows.
            AidlUtil.getInstance().printText("----------------------------", 26, true, false, 0);
            AidlUtil.getInstance().printText("Sistema               Aprobo", 26, false, false, 0);
            AidlUtil.getInstance().printText("----------------------------", 26, true, false, 0);

            for (int i = 0; i < ResItem.size(); i++) {
                Tiq = ResItem.get(i);
                // %-25.25s pads or cuts the description to exactly 25 characters. For example,
                // "Frenos" gets 19 trailing spaces, and a 30-character description keeps only its
                // first 25. The approval value then starts after one more space.
                String msg = String.format("%-25.25s", Tiq.getDESC_ACTIVIDAD()) + " " + Tiq.getAPROBADO();

                AidlUtil.getInstance().printText(msg, 26, false, false, 0);
            }

            // The signature is printed only when present. It is rescaled to 200x160 with
            // filtering, and that scaled bitmap is what gets sent to the printer.
            if (Alist.FIRMA != null) {

                Bitmap bmpAj = Bitmap.createScaledBitmap(Alist.FIRMA, 200, 160, true);
                PrintPicBmp pg = new PrintPicBmp();
                pg.initCanvas(bmpAj.getWidth());
                pg.initPaint();
                pg.drawImageBmp(0, 0, bmpAj);
                AidlUtil.getInstance().printBitmap(bmpAj);
            }

            AidlUtil.getInstance().printText("----------------------------", 26, true, false, 0);

            AidlUtil.getInstance().printLines(3);
            AidlUtil.getInstance().printText("Revisor __________________", 26, true, false, 0);
            AidlUtil.getInstance().printText("Usuario: " + Global.CD_USUARIO, 26, false, false, 0);
            AidlUtil.getInstance().printText("Apertura: " + Global.NO_APERTURA , 26, false, false, 0);

            // This is the moment of printing, which can differ from the document date printed in
            // the header.
            String now = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");

            AidlUtil.getInstance().printText("Hora:" + now, 26, false, false, 1);
            AidlUtil.getInstance().printText("Milenium Android:" + Global.VERSION_NAME, 18, false, false, 1);
            AidlUtil.getInstance().printText(Global.web, 20, false, false, 1);

            AidlUtil.getInstance().printLines(2);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
    }

    @Override
    public void run() {
        super.run();
        try {
            try {
                PrintAlistamiento();

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Impresion", "Falla en Impresion");
            }
        } catch (Throwable e) {
        }
    }
}
