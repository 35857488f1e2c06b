/*
 * Opens a PDF read-only, renders each page into a bitmap and stacks the pages in a scrolling
 * column. The file and renderer are opened in onCreate, every page is drawn there at once, and
 * both are released before the content view is set. closeRenderer runs again on error and in
 * onDestroy, and it nulls its fields so repeated calls do nothing.
 */
package co.com.evberia.despachos;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;

/**
 * Shows the PDF whose absolute path comes in the "PDF" extra (written by the Printers/PDF_*
 * threads): every page is rendered to a bitmap as wide as the screen and stacked in a scroll view.
 * A missing or unreadable file shows a Toast and closes the screen.
 */
public class PdfViewActivity extends AppCompatActivity {

    private static final String TAG = "PdfView";
    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer renderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String path = getIntent().getStringExtra("PDF");
        File file = (path == null) ? null : new File(path);
        if (file == null || !file.isFile() || file.length() == 0) {
            Toast.makeText(this, "No existe el documento PDF: " + path, Toast.LENGTH_LONG).show();
            finish();
            // finish only schedules the close, so return stops onCreate from going on with a null
            // file.
            return;
        }
        setTitle(file.getName());

        LinearLayout pages = new LinearLayout(this);
        pages.setOrientation(LinearLayout.VERTICAL);
        pages.setBackgroundColor(Color.LTGRAY);
        ScrollView scroll = new ScrollView(this);
        // ScrollView accepts a single child, hence the inner vertical LinearLayout that holds the
        // pages.
        scroll.addView(pages, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        try {
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fileDescriptor);
            int width = getResources().getDisplayMetrics().widthPixels;
            // 8 dp as pixels, e.g. 16 px at density 2.0.
            int gap = Math.round(8 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // Pages are scaled to the screen width, keeping their proportions.
                int height = Math.max(1, Math.round((float) width * page.getHeight() / page.getWidth()));
                // ARGB_8888 takes 4 bytes a pixel, so that page needs about 6 MB, and every page's
                // bitmap stays in memory while shown.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // The renderer leaves transparent what the page does not paint, so the sheet is
                // filled white first.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next openPage.
                page.close();

                ImageView image = new ImageView(this);
                image.setAdjustViewBounds(true);
                image.setImageBitmap(bitmap);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Gap above every page except the first.
                params.setMargins(0, (i == 0) ? 0 : gap, 0, 0);
                pages.addView(image, params);
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "No se pudo abrir " + path + ": " + e);
            Toast.makeText(this, "No se pudo abrir el documento PDF: " + file.getName(), Toast.LENGTH_LONG).show();
            closeRenderer();
            finish();
            return;
        }
        // The bitmaps are all drawn, so the file can be released now.
        closeRenderer();
        setContentView(scroll);
    }

    @Override
    protected void onDestroy() {
        closeRenderer();
        super.onDestroy();
    }

    private void closeRenderer() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (fileDescriptor != null) {
            try {
                fileDescriptor.close();
            } catch (IOException ignored) {
            }
            fileDescriptor = null;
        }
    }
}
