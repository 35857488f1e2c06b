// Stand-in for com.cydaza.OdmUtil (a helper of the cydaza device drivers, missing from the tree and
// served by no registry): byte, bit, hex and text conversions, a bitmap rotation and a delay.
// Hex text is uppercase with no separators; "Be"/"Le" mean big/little endian; the byteArraySet*
// methods take (array, value, offset).
package com.cydaza;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.nio.charset.StandardCharsets;

public class OdmUtil {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private OdmUtil() {
    }

    public static Bitmap bitmapRotate(Bitmap bitmap, int degrees) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static String bytesToAscii(byte[] data) {
        if (data == null) {
            return null;
        }
        return bytesToAscii(data, 0, data.length);
    }

    public static String bytesToAscii(byte[] data, int offset, int length) {
        if (data == null) {
            return null;
        }
        return new String(data, offset, length, StandardCharsets.US_ASCII);
    }

    public static String bytesToHexString(byte[] data) {
        if (data == null) {
            return null;
        }
        return bytesToHexString(data, 0, data.length);
    }

    public static String bytesToHexString(byte[] data, int offset, int length) {
        if (data == null) {
            return null;
        }
        StringBuilder hex = new StringBuilder(length * 2);
        for (int i = offset; i < offset + length; i++) {
            hex.append(HEX_DIGITS[(data[i] >> 4) & 0x0F]).append(HEX_DIGITS[data[i] & 0x0F]);
        }
        return hex.toString();
    }

    /** Hex digits, two per byte; an odd-length text gets a leading 0. */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        String digits = hex.length() % 2 == 0 ? hex : "0" + hex;
        byte[] data = new byte[digits.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (hexDigit(digits.charAt(2 * i)) << 4 | hexDigit(digits.charAt(2 * i + 1)));
        }
        return data;
    }

    /** True if some character of text is ASCII. */
    public static boolean hasAsciiChar(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (isAscii(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** True if every character of text is ASCII. */
    public static boolean isAscii(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (!isAscii(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isAscii(char c) {
        return c < 0x80;
    }

    public static byte[] intToBytesBe(int value) {
        return new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static byte[] intToBytesLe(int value) {
        return new byte[] {(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static byte[] shortToBytesLe(short value) {
        return new byte[] {(byte) value, (byte) (value >> 8)};
    }

    /** The unsigned big-endian number in data[from] .. data[to - 1]. */
    public static int bytesToIntBe(byte[] data, int from, int to) {
        int value = 0;
        for (int i = from; i < to; i++) {
            value = value << 8 | (data[i] & 0xFF);
        }
        return value;
    }

    public static void byteArraySetByte(byte[] data, int value, int offset) {
        data[offset] = (byte) value;
    }

    public static void byteArraySetBytes(byte[] data, byte[] values, int offset) {
        System.arraycopy(values, 0, data, offset, values.length);
    }

    public static void byteArraySetIntBe(byte[] data, int value, int offset) {
        System.arraycopy(intToBytesBe(value), 0, data, offset, 4);
    }

    public static void byteArraySetWordBe(byte[] data, int value, int offset) {
        data[offset] = (byte) (value >> 8);
        data[offset + 1] = (byte) value;
    }

    public static void delayms(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static int hexDigit(char c) {
        int value = Character.digit(c, 16);
        if (value < 0) {
            throw new IllegalArgumentException("Not a hex digit: " + c);
        }
        return value;
    }
}
