/*
 * Picks a parameter array from a request type and a comparison of the first two bytes of atr, and
 * publishes it through the public payload and length fields. Check isValid first, since the
 * invalid cases leave payload null and length 0.
 */
package brisato.ccid;

public final class AtrParser {
    private static final byte[] limits = new byte[]{(byte) 1, (byte) 19};
    private boolean valid = true;
    public byte[] payload;
    public int length;

    /**
     * For types 2, 4, 5 and 9, a failed match still sets the fallback array but leaves length 0,
     * while type 3 reports the fallback's full length. Type 1 and any value not listed only clear
     * valid.
     */
    public AtrParser(byte[] atr, byte requestType) {
        switch (requestType) {
            case 1:
                this.valid = false;
                break;
            case 2:
                if (atrMatch(atr)) {
                    this.payload = ShortParams.supported;
                    this.length = this.payload.length;
                } else {
                    this.payload = ShortParams.fallback;
                    this.length = 0;
                }
                break;
            case 3:
                if (!atrMatch(atr)) {
                    this.payload = SlotParams.fallback;
                    this.length = this.payload.length;
                    break;
                }
                this.payload = SlotParams.supported;
                this.length = this.payload.length;
                break;
            case 4:
                if (atrMatch(atr)) {
                    this.payload = SlotParams.supported;
                    this.length = this.payload.length;
                } else {
                    this.payload = SlotParams.fallback;
                    this.length = 0;
                }
                break;
            case 5:
                if (atrMatch(atr)) {
                    this.payload = ModeParams.supported;
                    this.length = this.payload.length;
                } else {
                    this.payload = ModeParams.fallback;
                    this.length = 0;
                }
                break;
            case 9:
                if (atrMatch(atr)) {
                    this.payload = ClockParams.supported;
                    this.length = this.payload.length;
                } else {
                    this.payload = ClockParams.fallback;
                    this.length = 0;
                }
                break;
            default:
                this.valid = false;
                break;
        }
    }

    /**
     * Bytes compare signed against 1, then 19: {2, 0} and {1, 19} match, {1, 18} and {0, 50} do
     * not, and a first byte of 0x80 or more is negative, so it never matches. atr needs one byte,
     * or two when the first byte is 1.
     */
    private static boolean atrMatch(byte[] atr) {
        if (atr[0] < limits[0]) {
            return false;
        }
        return atr[0] != limits[0] || atr[1] >= limits[1];
    }

    public final boolean isValid() {
        return this.valid;
    }
}
