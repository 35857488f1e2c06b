// Stand-in for the OCOM/BW POS SDK (com.bw.spdev.Util), which no registry serves: the shared PIN
// buffers Ped and TPInputPwdDlg fill, a sleep, and a file write used by Printer.
package com.bw.spdev;

import java.io.FileOutputStream;
import java.io.IOException;

public class Util {
    /**
     * Last PIN block: a length byte, the block, then an optional length-prefixed KSN
     * (two length-prefixed parts of at most 128 bytes each).
     */
    public static byte[] pinblk = new byte[256];

    /** Status of the last PIN entry, high byte first. */
    public static byte[] pinstatus = new byte[2];

    private Util() {
    }

    public static void sleep_ms(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Writes the first len bytes of data to the file at path, replacing it. */
    public static void writeSDFile(String path, byte[] data, int len) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data, 0, len);
        }
    }
}
