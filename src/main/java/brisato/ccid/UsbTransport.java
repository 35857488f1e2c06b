package brisato.ccid;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

/**
 * Bulk transfers to a CCID reader over android.hardware.usb. open claims the smart card
 * interface (or, failing that, the first interface with a bulk IN and a bulk OUT endpoint); the
 * USB permission must already be granted.
 */
public final class UsbTransport {

    /** A CCID message is a 10-byte header plus at most 261 bytes of data. */
    private static final int MAX_MESSAGE = 271;
    private static final int TIMEOUT_MS = 5000;

    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint endpointIn;
    private UsbEndpoint endpointOut;

    public UsbTransport() {
    }

    /**
     * false when the manager or device is null, the device has no usable interface, or it cannot
     * be opened and claimed.
     */
    public boolean open(UsbManager manager, UsbDevice device) {
        close();
        if (manager == null || device == null) return false;

        UsbInterface chosen = null;
        UsbEndpoint in = null;
        UsbEndpoint out = null;
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface intf = device.getInterface(i);
            UsbEndpoint bulkIn = null;
            UsbEndpoint bulkOut = null;
            for (int e = 0; e < intf.getEndpointCount(); e++) {
                UsbEndpoint endpoint = intf.getEndpoint(e);
                if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                    if (bulkIn == null) bulkIn = endpoint;
                } else if (bulkOut == null) {
                    bulkOut = endpoint;
                }
            }
            if (bulkIn == null || bulkOut == null) continue;
            if (chosen == null || intf.getInterfaceClass() == UsbConstants.USB_CLASS_CSCID) {
                chosen = intf;
                in = bulkIn;
                out = bulkOut;
                if (intf.getInterfaceClass() == UsbConstants.USB_CLASS_CSCID) break;
            }
        }
        if (chosen == null) return false;

        UsbDeviceConnection opened;
        try {
            opened = manager.openDevice(device);
        } catch (SecurityException e) {
            return false;
        }
        if (opened == null) return false;
        if (!opened.claimInterface(chosen, true)) {
            opened.close();
            return false;
        }
        connection = opened;
        usbInterface = chosen;
        endpointIn = in;
        endpointOut = out;
        return true;
    }

    public void close() {
        if (connection != null) {
            if (usbInterface != null) connection.releaseInterface(usbInterface);
            connection.close();
        }
        connection = null;
        usbInterface = null;
        endpointIn = null;
        endpointOut = null;
    }

    /**
     * Sends the first length bytes of data in one bulk OUT transfer; true when all were sent.
     */
    public boolean transmit(byte[] data, int length) {
        if (connection == null || endpointOut == null || data == null) return false;
        if (length < 0 || length > data.length) return false;
        int sent = connection.bulkTransfer(endpointOut, data, length, TIMEOUT_MS);
        return sent == length;
    }

    /**
     * Reads one reply of at most length[0] bytes (capped at 271 and at data's size) into data and
     * leaves the number of bytes read in length[0]; false on a failed or empty transfer.
     */
    public boolean receive(byte[] data, int[] length) {
        if (connection == null || endpointIn == null || data == null || length == null || length.length == 0) return false;
        int wanted = Math.min(Math.min(Math.max(length[0], 0), MAX_MESSAGE), data.length);
        int read = connection.bulkTransfer(endpointIn, data, wanted, TIMEOUT_MS);
        if (read <= 0) {
            length[0] = 0;
            return false;
        }
        length[0] = read;
        return true;
    }
}
