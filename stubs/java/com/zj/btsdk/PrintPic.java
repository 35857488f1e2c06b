// Stand-in for the zj Bluetooth printer SDK's PrintPic (com.zj.btsdk), which no registry serves:
// a white canvas of the given width that subclasses draw on, growing `length` to the lowest drawn
// row; printDraw() turns rows 0..length of it into an ESC/POS raster image command (GS v 0), one
// bit per pixel, dark pixels printed. The canvas is MAX_HEIGHT dots high; drawing below is cut off.
package com.zj.btsdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class PrintPic {
    private static final int MAX_HEIGHT = 3000;

    protected Canvas canvas;
    protected Paint paint;
    /** Height in dots of what has been drawn so far. */
    protected float length;

    private Bitmap bitmap;
    private int width;

    public void initCanvas(int width) {
        this.width = width;
        bitmap = Bitmap.createBitmap(width, MAX_HEIGHT, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        length = 0;
    }

    public void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
    }

    /** GS v 0 m xL xH yL yH d1..dk, m = 0 (normal size); empty if nothing was drawn. */
    public byte[] printDraw() {
        int height = Math.min((int) Math.ceil(length), MAX_HEIGHT);
        if (height <= 0) {
            return new byte[0];
        }
        int bytesPerRow = (width + 7) / 8;
        byte[] data = new byte[8 + bytesPerRow * height];
        data[0] = 0x1D;
        data[1] = 0x76;
        data[2] = 0x30;
        data[3] = 0;
        data[4] = (byte) (bytesPerRow & 0xFF);
        data[5] = (byte) ((bytesPerRow >> 8) & 0xFF);
        data[6] = (byte) (height & 0xFF);
        data[7] = (byte) ((height >> 8) & 0xFF);
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                if (isDark(row[x])) {
                    data[8 + y * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }

    private static boolean isDark(int pixel) {
        if (Color.alpha(pixel) < 128) {
            return false;
        }
        int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
        return luminance < 128;
    }
}
