/*
 * Keeps at most one non-cancelable spinner dialog open across the app, held in a static field.
 */
package co.com.evberia.despachos;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One spinner dialog for the whole app. The dialog is static, so dismissDialog works from any
 * instance (or none) and closes the dialog that the last showDialog opened.
 */
public class ProgressHelper {

    private static ProgressDialog dialog;

    /**
     * Closes a dialog still open before showing the new one, so two calls never stack dialogs.
     */
    public static void showDialog(Context context, String message) {
        dismissDialog();
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(message);
        // Not cancelable, so the back key leaves it open; only dismissDialog closes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Safe to call when nothing is shown, or from onDestroy after the window is gone.
     */
    public static void dismissDialog() {
        // Null means no dialog has been shown since the last dismiss.
        if (dialog == null) return;
        try {
            if (dialog.isShowing()) dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The window was already detached from its activity.
        }
        // Cleared even when dismiss threw, so the next showDialog starts from nothing.
        dialog = null;
    }
}
