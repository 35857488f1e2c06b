// Stand-in for kobjects' Base64 helper (org.kobjects.base64.Base64, shipped with ksoap2, which no
// Maven registry serves): standard Base64 without line breaks, done by java.util.Base64.
package org.kobjects.base64;

public class Base64 {
    private Base64() {
    }

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
