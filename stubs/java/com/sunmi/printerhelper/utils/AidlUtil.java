// Stand-in for the Sunmi printer helper (AidlUtil, which binds the Sunmi built-in printer service),
// an SDK no registry serves. There is no printer here: initPrinter() "connects", and every text,
// bitmap and paper feed is written to the log under the tag "SunmiPrinter".
package com.sunmi.printerhelper.utils;

import android.graphics.Bitmap;
import android.util.Log;

public class AidlUtil {
    private static final String TAG = "SunmiPrinter";
    private static final AidlUtil INSTANCE = new AidlUtil();

    private volatile boolean connected;

    private AidlUtil() {
    }

    public static AidlUtil getInstance() {
        return INSTANCE;
    }

    public boolean isConnect() {
        return connected;
    }

    public void initPrinter() {
        connected = true;
        Log.i(TAG, "init");
    }

    /** align: 0 left, 1 center, 2 right. */
    public void printText(String content, float size, boolean isBold, boolean isUnderLine, int align) {
        Log.i(TAG, "text size=" + size + (isBold ? " bold" : "") + (isUnderLine ? " underline" : "")
                + " align=" + align + ": " + content);
    }

    public void printLines(int lines) {
        Log.i(TAG, "feed " + lines + " lines");
    }

    public void printBitmap(Bitmap bitmap) {
        Log.i(TAG, "bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
