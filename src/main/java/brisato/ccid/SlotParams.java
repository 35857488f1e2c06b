package brisato.ccid;

/**
 * Parameter block for request types 3 and 4 (AtrParser; Reader.CardModeSLE4428 and
 * CardModeSLE4442). supported is for reader firmware 1.19 and later, fallback for older firmware.
 * Type 3 uploads the fallback block whole; type 4 sends none on old firmware.
 * supported is the CCID T=1 protocol data structure: bmFindexDindex 0x11, bmTCCKST1 0x10 (LRC,
 * direct convention), bGuardTimeT1 0x00, bWaitingIntegersT1 0x4D (BWI 4, CWI 13), bClockStop
 * 0x00, bIFSC 0x20 (32 bytes), bNadValue 0x00. fallback is the T=0 structure of ShortParams.
 */
public final class SlotParams {
    static byte[] supported = new byte[]{(byte) 0x11, (byte) 0x10, (byte) 0x00, (byte) 0x4D, (byte) 0x00, (byte) 0x20, (byte) 0x00};
    static byte[] fallback = new byte[]{(byte) 0x11, (byte) 0x00, (byte) 0x00, (byte) 0x0A, (byte) 0x00};

    private SlotParams() {
    }
}
