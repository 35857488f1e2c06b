/*
 * Minimal handler for the serial link that only logs. State changes log their code and return,
 * writes are ignored, and received text goes to the error log.
 */
package co.com.evberia.despachos.BluetoothSpp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class SppLogHandler extends Handler {

    // Logs state changes and received text.
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case Const.MESSAGE_STATE_CHANGE:
                Utils.log("MESSAGE_STATE_CHANGE: " + msg.arg1);
                // The switch has only a default, so every state code returns right after logging.
                switch (msg.arg1) {
                    default:
                        return;
                }
            case Const.MESSAGE_WRITE:
                break;
            case Const.MESSAGE_READ:
                final String readMessage = (String) msg.obj;
                Log.e("gato_prueba:", readMessage);
                break;
        }
    }
}
