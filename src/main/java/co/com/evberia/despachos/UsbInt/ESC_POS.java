/*
 * Turns print requests into ESC/POS byte sequences and passes each one straight to USBPort.write
 * with no buffering, so commands reach the printer in call order. init_printer should go first so
 * the reset and code page hold for the text that follows.
 */
package co.com.evberia.despachos.UsbInt;

import java.io.ByteArrayOutputStream;

/**
 * ESC/POS commands sent to the printer that USBPort has connected. Text is sent in code page
 * PC850 (selected by init_printer), which holds the Spanish letters. Every call throws
 * IllegalStateException when the bytes cannot be written, so a print job stops at the first
 * failure.
 */
public class ESC_POS {

    /**
     * ESC starts every command, and LF ends a printed line.
     */
    private static final byte ESC = 0x1B;
    private static final byte LF = 0x0A;

    /**
     * May be null; then every call throws at send.
     */
    private USBPort mUsbPort;

    public ESC_POS(USBPort usbPort) {
        this.mUsbPort = usbPort;
    }

    /** ESC @ (reset to the power-on settings), then ESC t 2 (code page PC850). */
    public void init_printer() {
        send(new byte[]{ESC, '@', ESC, 't', 2});
    }

    /** ESC M 0: font A (12x24). */
    public void select_fontA() {
        send(new byte[]{ESC, 'M', 0});
    }

    /** ESC M 1: font B (9x17), the smaller one. */
    public void select_fontB() {
        send(new byte[]{ESC, 'M', 1});
    }

    /** ESC a 1. */
    public void justification_center() {
        send(new byte[]{ESC, 'a', 1});
    }

    /** ESC a 0. */
    public void justification_left() {
        send(new byte[]{ESC, 'a', 0});
    }

    /**
     * Prints the text followed by a line feed; "\n" inside the text starts new lines.
     */
    public void print_line(String line) {
        // A null line prints as an empty line, only the LF.
        byte[] text = encode(line == null ? "" : line);
        // For example "Hola" becomes 4 text bytes plus the LF, 5 bytes sent in one write.
        byte[] data = new byte[text.length + 1];
        System.arraycopy(text, 0, data, 0, text.length);
        data[text.length] = LF;
        send(data);
    }

    /**
     * Sends an image already in printer format (QRCode.decodeBitmap: a GS v 0 raster command)
     * and feeds one line after it.
     */
    public void print_bar_qrcode(byte[] image) {
        // Nothing at all is sent for a missing or empty image, not even the line feed.
        if (image == null || image.length == 0) return;
        byte[] data = new byte[image.length + 1];
        System.arraycopy(image, 0, data, 0, image.length);
        data[image.length] = LF;
        send(data);
    }

    private void send(byte[] data) {
        // write returns either the full length or -1, so only a negative value marks a failure.
        if (mUsbPort == null || mUsbPort.write(data) < 0) {
            throw new IllegalStateException("Impresora USB no conectada");
        }
    }

    /**
     * Text to PC850 bytes: ASCII as is, the accented letters of Spanish mapped to their PC850
     * codes, anything else as '?'.
     */
    private static byte[] encode(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Bytes below 0x80 are the same in ASCII and PC850, so they pass through unchanged.
            if (c < 0x80) {
                out.write(c);
                continue;
            }
            int code;
            switch (c) {
                case '\u00e1': code = 0xA0; break; // á
                case '\u00e9': code = 0x82; break; // é
                case '\u00ed': code = 0xA1; break; // í
                case '\u00f3': code = 0xA2; break; // ó
                case '\u00fa': code = 0xA3; break; // ú
                case '\u00f1': code = 0xA4; break; // ñ
                case '\u00d1': code = 0xA5; break; // Ñ
                case '\u00fc': code = 0x81; break; // ü
                case '\u00dc': code = 0x9A; break; // Ü
                case '\u00c1': code = 0xB5; break; // Á
                case '\u00c9': code = 0x90; break; // É
                case '\u00cd': code = 0xD6; break; // Í
                case '\u00d3': code = 0xE0; break; // Ó
                case '\u00da': code = 0xE9; break; // Ú
                case '\u00bf': code = 0xA8; break; // ¿
                case '\u00a1': code = 0xAD; break; // ¡
                case '\u00b0': code = 0xF8; break; // °
                case '\u00aa': code = 0xA6; break; // ª
                case '\u00ba': code = 0xA7; break; // º
                // A character outside the list, such as '€', becomes one '?' byte. A character
                // outside the Basic Multilingual Plane is two chars and so becomes two '?'.
                default: code = '?'; break;
            }
            // ByteArrayOutputStream.write keeps only the low 8 bits, so codes above 0x7F land as
            // single bytes.
            out.write(code);
        }
        return out.toByteArray();
    }
}
