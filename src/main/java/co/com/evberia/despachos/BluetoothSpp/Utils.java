package co.com.evberia.despachos.BluetoothSpp;

import android.util.Log;

/**
 * Logging for the serial-port classes, under the package's tag.
 */
public class Utils {
    public static void log(String message) {
        Log.d(Const.TAG, message == null ? "null" : message);
    }
}
