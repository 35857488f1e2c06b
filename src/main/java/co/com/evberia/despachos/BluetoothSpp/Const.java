package co.com.evberia.despachos.BluetoothSpp;

import co.com.evberia.despachos.R;

/**
 * Message codes shared between the serial service and its handlers; the what values must match on
 * both sides.
 */
public class Const {
    static final String TAG = "SPP_TERMINAL";

    static final int REQUEST_CONNECT_DEVICEX = 1;
    static final int REQUEST_ENABLE_BTX = 2;

    static final int MESSAGE_STATE_CHANGEX = 1;
    static final int MESSAGE_READX = 2;
    static final int MESSAGE_WRITEX = 3;
    static final int MESSAGE_DEVICE_NAMEX = 4;
    static final int MESSAGE_TOASTX = 5;

    static final int MSG_NOT_CONNECTEDX = R.string.msg_not_connected;
    static final int MSG_CONNECTINGX = R.string.msg_connecting;
    static final int MSG_CONNECTEDX = R.string.msg_connected;


}
