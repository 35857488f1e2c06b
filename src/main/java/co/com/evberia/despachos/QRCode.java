/*
 * Builds QR code bitmaps, saves them as PNG files and converts bitmaps into printer raster data.
 * TextToImageEncode asks zxing for a bit matrix and copies it into a pixel buffer laid out with
 * the configured stride. saveImage writes any bitmap to app storage. The static decodeBitmap packs
 * a bitmap into one ESC/POS command, one bit a dot, with isDark deciding each dot.
 */
package co.com.evberia.despachos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR codes drawn black on white with zxing. The constructor takes the pixel row stride, the width
 * and the height of the image (callers pass the same value for all three, e.g. 200 or 270).
 * decodeBitmap turns any bitmap into the ESC/POS raster command that ESC_POS.print_bar_qrcode
 * sends to the printer.
 */
public class QRCode {

    private static final String TAG = "QRCode";
    private int Stride;
    private int Width;
    private int Heigth;

    public QRCode(int Stride, int Width, int Heigth) {
        this.Width = Math.max(Width, 1);
        this.Heigth = Math.max(Heigth, 1);
        // The stride is the length of one pixel row in the buffer; it can never be shorter than
        // the image width.
        this.Stride = Math.max(Stride, this.Width);
    }

    /**
     * Encodes the text (UTF-8, error correction level M, a one-module quiet zone) into a
     * Width x Heigth bitmap. An empty or null text throws WriterException, as zxing does for
     * contents it cannot encode.
     */
    public Bitmap TextToImageEncode(String Value) throws WriterException {
        if (Value == null || Value.isEmpty()) {
            throw new WriterException("Nothing to encode");
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // zxing scales the code to fill Width x Heigth but never below its natural size, so
            // the matrix can come back larger; e.g. a 25-module code with a one-module margin
            // spans 27 modules, and at 200 px each module is 7 px (189 px) with the remaining 11
            // px as white border.
            matrix = new QRCodeWriter().encode(Value, BarcodeFormat.QR_CODE, Width, Heigth, hints);
        } catch (IllegalArgumentException e) {
            // zxing reports contents too long for any QR version this way.
            throw new WriterException(e.getMessage());
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        // Recomputed from the matrix, which can be wider than the stride set in the constructor.
        int stride = Math.max(Stride, w);
        int[] pixels = new int[stride * h];
        for (int y = 0; y < h; y++) {
            int offset = y * stride;
            for (int x = 0; x < w; x++) {
                // Every pixel is set to black or white, so the bitmap has no transparent areas.
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // setPixels takes w pixels from each row, then moves on to the next stride offset.
        bitmap.setPixels(pixels, 0, stride, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Saves the bitmap as a PNG in the app's external pictures directory (the internal files
     * directory when there is no external storage) and returns its absolute path, or null when it
     * cannot be written.
     */
    public String saveImage(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) return null;
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is not available.
        if (dir == null) dir = context.getFilesDir();
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "No se pudo crear " + dir.getAbsolutePath());
            return null;
        }
        File file = new File(dir, "QR_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality value of 100.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                Log.e(TAG, "No se pudo comprimir la imagen");
                return null;
            }
        } catch (IOException e) {
            Log.e(TAG, "No se pudo guardar " + file.getAbsolutePath() + ": " + e);
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * ESC/POS "GS v 0" raster image of the bitmap: 1D 76 30 00 xL xH yL yH followed by one bit a
     * dot, most significant bit first, rows padded to whole bytes (x = bytes a row, y = rows).
     * A dot is printed when the pixel is opaque and darker than mid grey, so transparent areas
     * stay white. A null bitmap gives an empty array.
     */
    public static byte[] decodeBitmap(Bitmap bmp) {
        if (bmp == null) return new byte[0];
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // Rounds up: 200 px gives 25 bytes, while 203 px gives 26, with the last 5 bits as
        // padding.
        int bytesPerRow = (width + 7) / 8;
        // 8 header bytes plus the dots, e.g. 200 x 200 gives 8 + 25 * 200 = 5008 bytes.
        byte[] data = new byte[8 + bytesPerRow * height];
        data[0] = 0x1D;
        data[1] = 0x76;
        data[2] = 0x30;
        data[3] = 0x00;
        // Sizes go low byte first: a height of 270 becomes yL 14 and yH 1, since 270 = 256 + 14.
        data[4] = (byte) (bytesPerRow & 0xFF);
        data[5] = (byte) ((bytesPerRow >> 8) & 0xFF);
        data[6] = (byte) (height & 0xFF);
        data[7] = (byte) ((height >> 8) & 0xFF);

        int[] row = new int[width];
        int k = 8;
        for (int y = 0; y < height; y++) {
            bmp.getPixels(row, 0, width, 0, y, width, 1);
            for (int b = 0; b < bytesPerRow; b++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = b * 8 + bit;
                    if (x < width && isDark(row[x])) {
                        // Bit 0 is the leftmost dot of the byte, e.g. dark pixels 0 and 2 give
                        // 0x80 | 0x20 = 0xA0.
                        value |= 0x80 >> bit;
                    }
                }
                data[k++] = (byte) value;
            }
        }
        return data;
    }

    private static boolean isDark(int color) {
        if (Color.alpha(color) < 128) return false;
        // Luma with the usual 0.299 / 0.587 / 0.114 weights, in integers.
        int luma = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        return luma < 128;
    }
}
