package brisato.hw;

/**
 * The link to a card reader used by brisato.ccid.Reader, CcidCommandChannel and CcidDescriptor.
 * The boolean methods return true on success; lengths travel in one-element int arrays.
 */
public interface HardwareInterface {

    /** true once the device has been opened and is ready for Tx/Rx. */
    boolean IsDevSet();

    HWType getHWType();

    /** The underlying device object; a android.hardware.usb.UsbDevice for eUSB. */
    Object getmDevObj();

    /**
     * Fills serialNumber with the reader's serial number; usbSerial receives the USB string
     * descriptor it came from.
     */
    boolean getSerialNumber(byte[] serialNumber, byte[] usbSerial);

    /** Sends the first length bytes of data. */
    boolean Tx(byte[] data, int length);

    /**
     * Reads at most length[0] bytes into data and leaves the number of bytes read in length[0].
     */
    boolean Rx(byte[] data, int[] length);

    /**
     * USB control transfer (bmRequestType, bRequest, wValue, wIndex), as used to read the
     * configuration and CCID class descriptors: the reply goes to buffer, data is a scratch buffer
     * of the same size, and length[0] holds the size asked for on entry and the size received on
     * return.
     */
    boolean usbGetDesc(byte[] buffer, int requestType, int request, int value, int index, byte[] data, int[] length);
}
