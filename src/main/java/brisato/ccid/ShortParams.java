package brisato.ccid;

/**
 * Parameter block that Reader.switchMode uploads for request type 2 (AtrParser). supported is
 * for reader firmware 1.19 and later (the version AtrParser.atrMatch checks), fallback for older
 * firmware, which takes no block (AtrParser sets its length to 0).
 * The block is the CCID T=0 protocol data structure at the ISO 7816-3 defaults: bmFindexDindex
 * 0x11 (Fi 372, Di 1), bmTCCKST0 0x00 (direct convention), bGuardTimeT0 0x00, bWaitingIntegerT0
 * 0x0A, bClockStop 0x00 (clock stop not allowed).
 */
public final class ShortParams {
    static byte[] supported = new byte[]{(byte) 0x11, (byte) 0x00, (byte) 0x00, (byte) 0x0A, (byte) 0x00};
    static byte[] fallback = new byte[]{(byte) 0x11, (byte) 0x00, (byte) 0x00, (byte) 0x0A, (byte) 0x00};

    private ShortParams() {
    }
}
