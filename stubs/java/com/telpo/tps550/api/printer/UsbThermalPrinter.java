// Stand-in for the Telpo TPS550/TPS390 USB thermal printer SDK (UsbThermalPrinter), which no
// registry serves. There is no printer here: every string, setting, feed, logo and print call is
// written to the log under the tag "TelpoPrinter".
package com.telpo.tps550.api.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

public class UsbThermalPrinter {
    private static final String TAG = "TelpoPrinter";

    public UsbThermalPrinter(Context context) {
    }

    public void start(int mode) {
        Log.i(TAG, "start " + mode);
    }

    public void stop() {
        Log.i(TAG, "stop");
    }

    public void reset() {
        Log.i(TAG, "reset");
    }

    public String getVersion() {
        return "UsbThermalPrinter stand-in";
    }

    /** 0 left, 1 center, 2 right. */
    public void setAlgin(int align) {
        Log.i(TAG, "align " + align);
    }

    public void setLeftIndent(int indent) {
        Log.i(TAG, "left indent " + indent);
    }

    public void setFontSize(int size) {
        Log.i(TAG, "font size " + size);
    }

    public void setGray(int level) {
        Log.i(TAG, "gray " + level);
    }

    public void setBold(boolean bold) {
        Log.i(TAG, "bold " + bold);
    }

    public void walkPaper(int lines) {
        Log.i(TAG, "feed " + lines);
    }

    public void addString(String text) {
        Log.i(TAG, "line: " + text);
    }

    public void printString() {
        Log.i(TAG, "print");
    }

    public void printLogo(Bitmap bitmap, boolean isBuffer) {
        Log.i(TAG, "logo " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
