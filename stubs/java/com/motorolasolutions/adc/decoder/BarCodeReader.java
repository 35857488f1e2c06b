// Stand-in for Motorola/Zebra's 2D imager decoder API (com.motorolasolutions.adc.decoder
// .BarCodeReader), which no registry serves. There is no imager here: open() returns null, so no
// reader instance is ever handed out and its methods are never reached.
package com.motorolasolutions.adc.decoder;

import android.content.Context;

public class BarCodeReader {
    public interface DecodeCallback {
        void onDecodeComplete(int symbology, int length, byte[] data, BarCodeReader reader);

        void onEvent(int event, int info, byte[] data, BarCodeReader reader);
    }

    private BarCodeReader() {
    }

    /** The reader with the given id, or null if there is none (always here). */
    public static BarCodeReader open(int readerId, Context context) {
        return null;
    }

    public void setDecodeCallback(DecodeCallback callback) {
    }

    public void release() {
    }

    public void startDecode() {
    }

    public void stopDecode() {
    }

    public void stopPreview() {
    }

    public void takePicture(Object callback) {
    }

    public int getNumParameter(int param) {
        return -1;
    }

    public int setParameter(int param, int value) {
        return -1;
    }
}
