/*
 * Shared codes for the serial terminal: activity request codes, the msg.what values the handlers
 * switch on, and string resource ids for the connection subtitle. Request codes and message codes
 * reuse the values 1 and 2, so the two sets must not be compared with each other.
 */
package co.com.evberia.despachos.BluetoothSpp;

import co.com.evberia.despachos.R;

public class Const {
    static final String TAG = "SPP_TERMINAL";

    static final int REQUEST_CONNECT_DEVICE = 1;
    static final int REQUEST_ENABLE_BT = 2;

    static final int MESSAGE_STATE_CHANGE = 1;
    static final int MESSAGE_READ = 2;
    static final int MESSAGE_WRITE = 3;
    static final int MESSAGE_DEVICE_NAME = 4;
    static final int MESSAGE_TOAST = 5;

    static final int MSG_NOT_CONNECTED = R.string.msg_not_connected;
    static final int MSG_CONNECTING = R.string.msg_connecting;
    static final int MSG_CONNECTED = R.string.msg_connected;


}
