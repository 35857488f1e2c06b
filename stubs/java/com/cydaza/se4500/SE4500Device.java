// Stand-in for the SE4500 2D barcode engine driver (com.cydaza.se4500.SE4500Device), missing from
// the tree and served by no registry. There is no scanner here: it never opens and decodes nothing.
package com.cydaza.se4500;

import android.content.Context;

public class SE4500Device {
    public SE4500Device(Context context) {
    }

    /** Opens the engine: false, there is none. */
    public boolean open() {
        return false;
    }

    /** Closes the engine: true, it is closed. */
    public boolean close() {
        return true;
    }

    public boolean isOpened() {
        return false;
    }

    public int doGetParam(int param) {
        return -1;
    }

    public int doSetParam(int param, int value) {
        return -1;
    }

    /** 0 when the format was accepted, -1 otherwise. */
    public int setCodingFormat(int format) {
        return -1;
    }

    public void startDecode() {
    }

    public void stopDecode() {
    }

    /** The last decoded barcode, or null. */
    public String readBarcode() {
        return null;
    }

    public String getBarcodeType() {
        return null;
    }

    public String getScannerModelNum() {
        return null;
    }

    public String getScannerSerialNum() {
        return null;
    }
}
