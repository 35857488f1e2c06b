// Stand-in for the N4313 serial barcode engine driver (com.cydaza.n4313.N4313Device), missing from
// the tree and served by no registry. There is no scanner here: it never opens, reads no data and
// writes nothing.
package com.cydaza.n4313;

public class N4313Device {
    public N4313Device(String ttyDevName, boolean debug) {
    }

    /** Powers and opens the engine: false, there is none. */
    public boolean deviceEnable() {
        return false;
    }

    /** Powers the engine off: true, it is off. */
    public boolean deviceDisable() {
        return true;
    }

    public void deviceClose() {
    }

    public boolean isOpened() {
        return false;
    }

    /** Bytes read, or -1. */
    public int deviceRead(byte[] buffer, int offset, int length) {
        return -1;
    }

    /** Bytes written, or -1. */
    public int deviceWrite(byte[] data, int offset, int length) {
        return -1;
    }

    public void doHwTriggerDown() {
    }

    public void doHwTriggerUp() {
    }

    public String getScannerSerialNum() {
        return null;
    }

    public int setSingleParam(byte[] param, byte[] value) {
        return -1;
    }
}
