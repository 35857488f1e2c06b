/*
 * Forwards status and value reads to one CardSession created with the instance and held until
 * disconnect releases its transport.
 */
package brisato.ccid;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

public final class ReaderSession {
    private CardSession engine = new CardSession(null, null, null);
    private byte[] config = new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 3};

    public ReaderSession(UsbManager usbManager, UsbDevice usbDevice, byte mode) {
    }

    public final int readLength() {
        int[] value = new int[2];
        this.engine.executeInto(value);
        // value has two elements, so the value[1] branch is in bounds for any result above 5.
        return value[0] > 5 ? value[1] : value[0];
    }

    public final int getStatus() {
        return this.engine.execute();
    }

    public final int readResult() {
        int[] value = new int[1];
        this.engine.executeInto(value);
        int status = this.engine.execute();
        // A zero status is returned as is; any other status leads to a second executeInto, whose
        // return code replaces it.
        return status != 0 ? this.engine.executeInto(value) : status;
    }

    public final void disconnect() {
        this.engine.release();
    }
}
