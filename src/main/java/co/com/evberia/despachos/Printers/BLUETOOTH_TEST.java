/*
 * Prints a printer test page on its own thread. The page has sample lines in normal size with
 * version and user, rows of digits and letters to check characters and width, the print time, and
 * then a QR code image. The constructor only keeps the context; run calls PrintTest once, and a
 * failure there is logged under the tag Impresion.
 */
package co.com.evberia.despachos.Printers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.PrintPicBmp;

public class BLUETOOTH_TEST extends Thread {

    private Context context;


    public BLUETOOTH_TEST(Context contex) {
        this.context = contex;
    }

    private void PrintTest() {

        try {
           byte[] cmd = new byte[3];
            cmd[0] = 0x1b;
            cmd[1] = 0x21;
            cmd[2] |= 0x10;
            Global.mService.write(cmd);
            Global.mService.sendMessage("\n\n\n", "GBK");

            // Clears the double-height bit set for the leading blank lines, so the sample text
            // prints in normal size.
            cmd[2] &= 0xEF;
            Global.mService.write(cmd);
            Global.mService.sendMessage("******************************", "GBK");
            Global.mService.sendMessage("TEST DE IMPRESION", "GBK");
            Global.mService.sendMessage("******************************", "GBK");
            Global.mService.sendMessage("Versi\u00f3n:" + Global.VERSION_CODE, "GBK");
            Global.mService.sendMessage("Usuario: "+ Global.CD_USUARIO, "GBK");
            // Fifteen digits, fifteen lowercase letters and fifteen uppercase letters let the user
            // check that each character class prints and lines up.
            Global.mService.sendMessage("123456789012345", "GBK");
            Global.mService.sendMessage("abcdefghijklmno", "GBK");
            Global.mService.sendMessage("ABCDEFGHIJKLMNO", "GBK");

            // Reset letra
            cmd[2] &= 0xEF;
            Global.mService.write(cmd);

            String FECHA_IMPRESION = Global.FormatFecha(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");

            Global.mService.sendMessage("Imp: " + FECHA_IMPRESION, "GBK");
            Global.mService.sendMessage("Milenium Android:" + Global.VERSION_NAME, "GBK");
            Global.mService.sendMessage(Global.web, "GBK");
            Global.mService.sendMessage("\n\n", "GBK");

        // The QR bitmap is generated from fixed text and rendered through PrintPicBmp on a canvas
        // as wide as the image; the resulting bytes are written raw, then blank lines feed the
        // code clear of the printer.
        Bitmap bmp =Global.GenBitmapQR("QR TEST MILENIUM");
            PrintPicBmp pg = new PrintPicBmp();
            pg.initCanvas(bmp.getWidth());
            pg.initPaint();
            pg.drawImageBmp(0,0, bmp);
            byte[] sendData = pg.printDraw();
            Global.mService.write(sendData);
            Global.mService.sendMessage("\n\n", "GBK");


        } catch (Exception  e) {
            // Text or image failures are logged here with their own message, so the catch in run,
            // which logs a different message, is not reached for them.
            e.printStackTrace();
            Log.d("Impresion", "Falla en Test");
        }

    }

    @Override
    public void run() {

        super.run();

        try {
            PrintTest();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Impresion", "Falla en Impresion");
        }

    }


}
