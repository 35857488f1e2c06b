// Stand-in for the OCOM/BW POS SDK helper com.bw.help.appfun.BCDHelper, which no registry serves:
// conversions between bytes and their packed-BCD/hex digit text (two digits per byte, high nibble
// first, uppercase A-F).
package com.bw.help.appfun;

public class BCDHelper {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /** The first `nibbles` digits of data, starting at byte `offset` (odd counts end on a high nibble). */
    public static String bcdToString(byte[] data, int offset, int nibbles) {
        StringBuilder text = new StringBuilder(nibbles);
        for (int i = 0; i < nibbles; i++) {
            int b = data[offset + i / 2] & 0xFF;
            text.append(DIGITS[i % 2 == 0 ? b >> 4 : b & 0x0F]);
        }
        return text.toString();
    }

    /** Packs digit text (0-9, A-F, a-f) two digits per byte; an odd-length text gets a leading 0. */
    public static byte[] StrToBCD(String text) {
        String digits = text.length() % 2 == 0 ? text : "0" + text;
        byte[] data = new byte[digits.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (digit(digits.charAt(2 * i)) << 4 | digit(digits.charAt(2 * i + 1)));
        }
        return data;
    }

    private static int digit(char c) {
        int value = Character.digit(c, 16);
        if (value < 0) {
            throw new IllegalArgumentException("Not a BCD/hex digit: " + c);
        }
        return value;
    }
}
