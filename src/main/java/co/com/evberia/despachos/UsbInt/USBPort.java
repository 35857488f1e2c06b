/*
 * Keeps at most one open connection, held in mConnection, mInterface and mEndpointOut together
 * with mConnected. connect_device and close set or clear all four at once, and write uses them
 * only while mConnected is true. Device listing and search go through UsbManager.getDeviceList
 * each time and hold no state besides the three id lists. The connection methods and write are
 * synchronized, so a write cannot run while the connection is being replaced or dropped.
 */
package co.com.evberia.despachos.UsbInt;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists, finds and opens a USB printer through android.hardware.usb. Asking the user for
 * permission is the caller's job (BusquedaUsbActivity does it before connect_device). After a
 * successful connect_device, ESC_POS writes to the bulk OUT endpoint found here.
 */
public class USBPort {

    private static final String TAG = "USBPort";
    /**
     * Each bulk transfer waits at most 3 seconds, and CHUNK caps the bytes per transfer.
     */
    private static final int WRITE_TIMEOUT_MS = 3000;
    private static final int CHUNK = 4096;

    /** Filled by get_usb_devices_list: one entry per attached device, same order in the three lists. */
    public ArrayList<Integer> DeviceID = new ArrayList<>();
    public ArrayList<Integer> VendorID = new ArrayList<>();
    public ArrayList<Integer> ProductID = new ArrayList<>();

    private UsbManager mUsbManager;
    private UsbDeviceConnection mConnection;
    private UsbInterface mInterface;
    private UsbEndpoint mEndpointOut;
    /**
     * True only while a claimed connection and its endpoint are held.
     */
    private boolean mConnected = false;

    public USBPort(UsbManager usbManager) {
        this.mUsbManager = usbManager;
    }

    /**
     * false drops the connection (used when a device is attached or detached), so the next print
     * needs a new connect_device; true only marks a connection that is already open.
     */
    public synchronized void SetUSBConnectionFlag(boolean connected) {
        if (!connected) {
            close();
        } else {
            // This cannot revive a closed connection: with no connection held, it leaves the flag
            // false.
            mConnected = (mConnection != null && mEndpointOut != null);
        }
    }

    /**
     * Describes every attached device, one line each, and refills DeviceID, VendorID and ProductID.
     */
    public ArrayList<String> get_usb_devices_list() {
        ArrayList<String> list = new ArrayList<>();
        // The lists are cleared first so their indexes always match the returned descriptions; a
        // missing manager leaves them empty.
        DeviceID.clear();
        VendorID.clear();
        ProductID.clear();
        if (mUsbManager == null) return list;
        HashMap<String, UsbDevice> devices = mUsbManager.getDeviceList();
        if (devices == null) return list;
        for (UsbDevice device : devices.values()) {
            DeviceID.add(device.getDeviceId());
            VendorID.add(device.getVendorId());
            ProductID.add(device.getProductId());
            // For example, a device with vendor 0x04B8 is described with VendorID=1208 (EPSON);
            // the ids are written in decimal.
            list.add("DeviceID=" + device.getDeviceId()
                    + " VendorID=" + device.getVendorId() + " (" + translateVendorID(device.getVendorId()) + ")"
                    + " ProductID=" + device.getProductId()
                    + " " + device.getDeviceName());
        }
        return list;
    }

    /**
     * The attached device with this vendor and product id, or null when none is attached.
     */
    public UsbDevice search_device(int vendorID, int productID) {
        if (mUsbManager == null) return null;
        HashMap<String, UsbDevice> devices = mUsbManager.getDeviceList();
        if (devices == null) return null;
        for (UsbDevice device : devices.values()) {
            // The first match in the map's order wins when two identical printers are attached.
            if (device.getVendorId() == vendorID && device.getProductId() == productID) {
                return device;
            }
        }
        return null;
    }

    /**
     * Opens the device and claims the first interface with a bulk OUT endpoint, preferring one of
     * the printer class. Needs the USB permission already granted; returns false when the device
     * cannot be opened or has no such endpoint.
     */
    public synchronized boolean connect_device(UsbDevice device) {
        // Any previous connection is dropped first, so a failed call always leaves the port
        // disconnected.
        close();
        if (device == null || mUsbManager == null) return false;

        UsbInterface found = null;
        UsbEndpoint foundOut = null;
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface intf = device.getInterface(i);
            UsbEndpoint out = bulkOut(intf);
            if (out == null) continue;
            // Keeps the first interface with a bulk OUT endpoint, but replaces it with a
            // printer-class one and stops there. For example, with interface 0 of a vendor class
            // and interface 1 of the printer class, both with bulk OUT, the result is interface 1.
            if (found == null || intf.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                found = intf;
                foundOut = out;
                if (intf.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) break;
            }
        }
        if (found == null) {
            Log.e(TAG, "Device has no bulk OUT endpoint: " + device.getDeviceName());
            return false;
        }

        UsbDeviceConnection connection;
        try {
            connection = mUsbManager.openDevice(device);
        } catch (SecurityException e) {
            Log.e(TAG, "No permission for " + device.getDeviceName());
            return false;
        }
        if (connection == null) {
            Log.e(TAG, "Cannot open " + device.getDeviceName());
            return false;
        }
        // force true lets the claim take the interface from a kernel driver that holds it.
        if (!connection.claimInterface(found, true)) {
            Log.e(TAG, "Cannot claim interface of " + device.getDeviceName());
            // The connection opened above is closed on this path so it is not kept open unused.
            connection.close();
            return false;
        }
        mConnection = connection;
        mInterface = found;
        mEndpointOut = foundOut;
        mConnected = true;
        return true;
    }

    /**
     * Vendor name for the USB vendor ids of the usual receipt printers, else the id in hex.
     */
    public String translateVendorID(int vendorID) {
        switch (vendorID) {
            case 0x04B8: return "EPSON";
            case 0x0519: return "STAR";
            case 0x1504: return "BIXOLON";
            case 0x0DD4: return "CUSTOM";
            case 0x0A5F: return "ZEBRA";
            case 0x1D90: return "CITIZEN";
            case 0x0FE6: return "ICS ADVENT";
            case 0x0416: return "WINBOND";
            case 0x0483: return "STMICROELECTRONICS";
            case 0x1FC9: return "NXP";
            case 0x28E9: return "GIGADEVICE";
            case 0x154F: return "SNBC";
            case 0x067B: return "PROLIFIC";
            case 0x1A86: return "QINHENG";
            // For example 4660 prints as 0x1234.
            default: return String.format("0x%04X", vendorID);
        }
    }

    /**
     * Sends the bytes to the bulk OUT endpoint in pieces; returns the number of bytes written, or
     * -1 when no device is connected or a transfer fails.
     */
    synchronized int write(byte[] data) {
        if (!mConnected || mConnection == null || mEndpointOut == null) return -1;
        // An empty buffer counts as success with 0 bytes, so ESC_POS does not treat it as a
        // failure.
        if (data == null || data.length == 0) return 0;
        int offset = 0;
        while (offset < data.length) {
            // For example 10000 bytes go out as 4096, 4096 and 1808, each starting at the running
            // offset; a transfer that takes fewer bytes just moves the offset less.
            int length = Math.min(CHUNK, data.length - offset);
            int sent = mConnection.bulkTransfer(mEndpointOut, data, offset, length, WRITE_TIMEOUT_MS);
            // 0 bytes accepted is treated as a failure too, or the loop would never end.
            if (sent <= 0) {
                Log.e(TAG, "bulkTransfer failed after " + offset + " of " + data.length + " bytes");
                return -1;
            }
            offset += sent;
        }
        return offset;
    }

    /**
     * Returns the first bulk OUT endpoint of the interface, or null; interrupt and IN endpoints
     * are skipped.
     */
    private static UsbEndpoint bulkOut(UsbInterface intf) {
        for (int e = 0; e < intf.getEndpointCount(); e++) {
            UsbEndpoint endpoint = intf.getEndpoint(e);
            if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                    && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                return endpoint;
            }
        }
        return null;
    }

    private void close() {
        if (mConnection != null) {
            // The interface is released before the connection it was claimed on is closed.
            if (mInterface != null) mConnection.releaseInterface(mInterface);
            mConnection.close();
        }
        mConnection = null;
        mInterface = null;
        mEndpointOut = null;
        mConnected = false;
    }
}
