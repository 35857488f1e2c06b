package brisato.ccid;

/**
 * Parameter block for request type 5 (AtrParser). supported is for reader firmware 1.19 and
 * later; older firmware takes no block (length 0).
 * The block names the slot voltage and protocol: bVoltageSupport 0x07 (5 V, 3 V and 1.8 V,
 * tried from the lowest up as ISO 7816-3 asks) and bProtocols 0x03 (T=0 and T=1).
 */
public final class ModeParams {
    static byte[] supported = new byte[]{(byte) 0x07, (byte) 0x03};
    static byte[] fallback = new byte[]{(byte) 0x01, (byte) 0x01};

    private ModeParams() {
    }
}
