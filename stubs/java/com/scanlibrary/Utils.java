// Stand-in for com.scanlibrary.Utils (a scan/document helper library no registry serves): the path
// of a file in the public Downloads folder, where the PDF printers write their documents.
package com.scanlibrary;

import android.os.Environment;

import java.io.File;

public class Utils {
    private Utils() {
    }

    /** Absolute path of fileName (callers pass "/Name.pdf") in Downloads; the folder is created. */
    public static String TarjetFileDownload(String fileName) {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        return new File(downloads, fileName).getAbsolutePath();
    }
}
