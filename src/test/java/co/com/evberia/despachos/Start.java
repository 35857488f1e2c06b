/*
 * Runs the app's launcher activity under Robolectric against a CompanyServer on loopback, then
 * prints and saves what its first screen shows. The server starts first because TestServer.start
 * rewrites the app's static endpoints, and activity setup may already read them. After setup the
 * window is measured and laid out at the display size, and its view tree is walked for visible
 * texts. The tree is then drawn into a bitmap that is saved as a PNG. The server is stopped in a
 * finally block, so a failed launch does not leave its port bound.
 */
package co.com.evberia.despachos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not a test: its name does not end in Test, so the normal test run skips it):
 * starts the company server stand-in, runs the manifest's launcher activity in Robolectric, prints
 * the texts its screen shows and saves the screen as target/start.png.
 * Run: mvn -q -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        TestServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The launcher is resolved from the manifest rather than named in code.
            // getLaunchIntentForPackage gives null when no activity declares the launcher
            // category, and the next line would then throw a NullPointerException.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() drives the activity through create, start, resume and visible. The idle call
            // then runs whatever those steps posted to the main looper, so the texts printed below
            // are the ones the screen settles on.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            View screen = activity.getWindow().getDecorView();
            DisplayMetrics dm = app.getResources().getDisplayMetrics();
            // Measuring with EXACTLY specs and laying out at the full display size forces the
            // decor view to the screen's pixel size. The printed tree and the drawn bitmap then
            // come from the same layout.
            screen.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, dm.widthPixels, dm.heightPixels);

            System.out.println("== " + launcher.getName() + ": " + activity.getTitle());
            print(screen);

            Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
            // Because the class runs in NATIVE graphics mode, draw renders real pixels into the
            // ARGB_8888 bitmap rather than leaving it blank.
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory. FileOutputStream throws if the target
            // folder does not exist there.
            File png = new File("target/start.png");
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so Android ignores the quality value of 100 for it.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screen saved to " + png.getAbsolutePath());
        } finally {
            TestServer.stop();
        }
    }

    /**
     * Walks the tree depth-first and parent before children. A view that is not VISIBLE (INVISIBLE
     * or GONE) is skipped together with all its children. Buttons are TextViews too, so their
     * labels print. An empty EditText prints its hint in brackets instead: an empty field with
     * hint abc prints [abc], and an empty plain TextView prints nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) System.out.println(text.getText());
            else if (view instanceof EditText && text.getHint() != null) System.out.println("[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
