// Stand-in for the OCOM/BW POS SDK (com.bw.spdev.SpDev), which no registry serves: the link to the
// POS security processor. There is no such device here, so SpDevCreate() fails (-1) and isOpened
// stays false; the printer's native library is not loaded either.
package com.bw.spdev;

import android.content.Context;

public class SpDev {
    private static final SpDev INSTANCE = new SpDev();
    private static final int ERR_NO_DEVICE = -1;

    public static boolean isOpened = false;

    private int defaultBaund = 115200;

    private SpDev() {
    }

    public static SpDev getInstance() {
        return INSTANCE;
    }

    public void SpDevSetAppContext(Context context) {
    }

    /** Opens the device link: 0 on success, an error code otherwise (always here). */
    public int SpDevCreate() {
        return ERR_NO_DEVICE;
    }

    public void SpDevRelease() {
        isOpened = false;
    }

    public void SpDevRefresh(int baund) {
    }

    public int GetSpDevDefaultBaund() {
        return defaultBaund;
    }

    public void SetSpDevDefaultBaund(int baund) {
        defaultBaund = baund;
    }
}
