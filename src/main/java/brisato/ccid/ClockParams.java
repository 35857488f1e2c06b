package brisato.ccid;

/**
 * Parameter block for request type 9 (AtrParser). supported is for reader firmware 1.19 and
 * later; older firmware takes no block (length 0).
 * The block holds four little-endian 32-bit values as in the CCID class descriptor:
 * dwDefaultClock 4000 kHz, dwMaximumClock 12000 kHz, dwDataRate 10753 bps (4 MHz / 372) and
 * dwMaxDataRate 344086 bps (4 MHz x 32 / 372). fallback keeps the default clock and rate for both.
 */
public final class ClockParams {
    static byte[] supported = new byte[]{
            (byte) 0xA0, (byte) 0x0F, (byte) 0x00, (byte) 0x00,
            (byte) 0xE0, (byte) 0x2E, (byte) 0x00, (byte) 0x00,
            (byte) 0x01, (byte) 0x2A, (byte) 0x00, (byte) 0x00,
            (byte) 0x16, (byte) 0x40, (byte) 0x05, (byte) 0x00};
    static byte[] fallback = new byte[]{
            (byte) 0xA0, (byte) 0x0F, (byte) 0x00, (byte) 0x00,
            (byte) 0xA0, (byte) 0x0F, (byte) 0x00, (byte) 0x00,
            (byte) 0x01, (byte) 0x2A, (byte) 0x00, (byte) 0x00,
            (byte) 0x01, (byte) 0x2A, (byte) 0x00, (byte) 0x00};

    private ClockParams() {
    }
}
