/*
 * Prints a printer self-test page on its own thread, through the same AidlUtil singleton the other
 * printers use. PrintTest binds the printer service if needed, prints version, user and sample
 * text lines, then the serial, print time and a QR image made from a fixed string.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import co.com.evberia.despachos.Global;

import com.sunmi.printerhelper.utils.AidlUtil;

public class SUNMI_TEST extends Thread {
    private Context context;

    public SUNMI_TEST(Context contex) {
        this.context = contex;
    }

    private void PrintTest() {

        try {
            // Connects to the printer service only when no connection is open yet.
            if (!AidlUtil.getInstance().isConnect()) { AidlUtil.getInstance().initPrinter(); }

            AidlUtil.getInstance().printLines(3);
            AidlUtil.getInstance().printText("******************************", 24, false, false, 0);
            AidlUtil.getInstance().printText("TEST DE IMPRESION", 30.0f, true, false, 0);
            AidlUtil.getInstance().printText("******************************", 24, false, false, 0);
            AidlUtil.getInstance().printText("Versi\u00f3n:" + Global.VERSION_CODE, 30.0f, true, false, 0);
            AidlUtil.getInstance().printText("Usuario: " + Global.CD_USUARIO, 26, false, false, 0);
            // Each sample line holds fifteen characters at size 30, so digits, lowercase and
            // uppercase can be compared across the paper width.
            AidlUtil.getInstance().printText("123456789012345", 30.0f, true, false, 0);
            AidlUtil.getInstance().printText("abcdefghijklmno", 30.0f, true, false, 0);
            AidlUtil.getInstance().printText("ABCDEFGHIJKLMNO", 30.0f, true, false, 0);

            String HoraImpresion = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            AidlUtil.getInstance().printText("Serial: " + Global.SERIAL, 26, false, false, 0);
            AidlUtil.getInstance().printText("Imp: " + HoraImpresion, 26, false, false, 1);
            AidlUtil.getInstance().printText("Milenium Android:" + Global.VERSION_NAME, 18.0f, false, false, 1);
            AidlUtil.getInstance().printText(Global.web, 20.0f, false, false, 1);

            // The QR bitmap encodes a fixed string, so every test page carries the same code;
            // blank lines are fed before and after it.
            Bitmap bmp = Global.GenBitmapQR("QR TEST MILENIUM");
            AidlUtil.getInstance().printLines(2);
            AidlUtil.getInstance().printBitmap(bmp);
            AidlUtil.getInstance().printLines(2);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Test");
        } finally {
        }


    }


    @Override
    public void run() {
        super.run();
        try {
            // PrintTest catches its own failures, so this outer catch only sees exceptions thrown
            // outside that block.
            PrintTest();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Impresion");
        } finally {
        }
    }
}
