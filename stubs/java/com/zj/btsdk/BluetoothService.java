// Stand-in for the zj Bluetooth printer SDK's BluetoothService (com.zj.btsdk), which no registry
// serves. There is no Bluetooth printer here: each text and each command or raster image written
// is logged under the tag "BtPrinter".
package com.zj.btsdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

public class BluetoothService {
    private static final String TAG = "BtPrinter";

    /** The SDK reports its connection state to the handler; the stand-in has none to report. */
    public BluetoothService(Context context, Handler handler) {
    }

    public BluetoothDevice getDevByMac(String mac) {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
    }

    public void connect(BluetoothDevice device) {
        Log.i(TAG, "connect " + device.getAddress());
    }

    /** Logs raw printer bytes: a GS v 0 raster image by its size, anything else as hex. */
    public void write(byte[] data) {
        if (data.length >= 8 && data[0] == 0x1D && data[1] == 0x76 && data[2] == 0x30) {
            int widthDots = ((data[4] & 0xFF) | (data[5] & 0xFF) << 8) * 8;
            int heightDots = (data[6] & 0xFF) | (data[7] & 0xFF) << 8;
            Log.i(TAG, "raster image " + widthDots + "x" + heightDots + " dots");
            return;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02X ", b & 0xFF));
        }
        Log.i(TAG, "command " + hex.toString().trim());
    }

    /** The text would be sent encoded in the given charset (the callers use "GBK"). */
    public void sendMessage(String message, String charset) {
        Log.i(TAG, "text: " + message);
    }
}
