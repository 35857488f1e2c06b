// Stand-in for the OCOM/BW POS SDK (com.bw.spdev.PiccReader), which no registry serves: the
// contactless (RFID) card reader. There is no reader here: Open() fails (-1), Detect() finds no
// card, and every card query returns -1.
package com.bw.spdev;

public class PiccReader {
    private static final PiccReader INSTANCE = new PiccReader();
    private static final int ERR_NO_DEVICE = -1;

    private PiccReader() {
    }

    public static PiccReader getInstance() {
        return INSTANCE;
    }

    /** 0 when the reader opened, -1 otherwise. */
    public int Open() {
        return ERR_NO_DEVICE;
    }

    public void Close() {
    }

    /** 0 when a card was found in the given mode. */
    public int Detect(byte mode) {
        return ERR_NO_DEVICE;
    }

    public void Remove(byte mode, byte logicalChannel) {
    }

    public byte GetCardChanleFunction() {
        return 0;
    }

    public byte GetCardTypeFunction() {
        return 0;
    }

    /** Number of serial bytes written to sn, or a negative error. */
    public int GetCardSNFunction(byte[] sn) {
        return ERR_NO_DEVICE;
    }

    /** Number of info bytes written to info, or a negative error. */
    public int GetCardInfoFunction(byte[] info) {
        return ERR_NO_DEVICE;
    }

    public int KeyAuth_M1(int keyType, int block, int keyLen, byte[] key, int serialLen, byte[] serial) {
        return ERR_NO_DEVICE;
    }

    /** Number of response bytes written to rsp (status word in sw), or a negative error. */
    public int ApduTransmit(byte[] cmd, int cmdLen, byte[] rsp, byte[] sw) {
        return ERR_NO_DEVICE;
    }
}
