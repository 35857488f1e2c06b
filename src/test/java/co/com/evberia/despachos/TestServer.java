/*
 * Test helpers that run a CompanyServer on a free loopback port and drive the app's first steps as
 * a user would. start redirects every endpoint held in Global and Soap to that server, so it must
 * run before any activity that reads them is built; stop only shuts the server down. cargar and
 * login then fill the app's local database and session through the real screens. waitUntil pumps
 * the main looper so that work finishing in the background reaches the UI. The state is static and
 * shared by all tests, with one server at a time.
 */
package co.com.evberia.despachos;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import companyserver.CompanyServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Starts the company server stand-in (stubs/server) on a free loopback port and points the app at it. */
public final class TestServer {
    /**
     * These fields are set by start and read by tests: url as the base for further endpoints and
     * store to read the files the server writes. stop clears only server, so url and store keep
     * their last values.
     */
    public static HttpServer server;
    public static String url;
    public static Path store;

    private TestServer() {
    }

    public static void start() throws IOException {
        // The default catalogue folder is resolved against the working directory, so runs must
        // start from the project root.
        start(Paths.get("stubs/server/data"));
    }

    /** Same, serving the catalogue files of dataDir. */
    public static void start(Path dataDir) throws IOException {
        // Each start gets a fresh temporary store, so files that tests search, such as
        // tiquetes.txt and bloqueos.txt, only hold what the current test caused.
        store = Files.createTempDirectory("store");
        // Port 0 lets the operating system pick a free port. The real port is read back from the
        // bound address on the next line.
        server = CompanyServer.start(0, dataDir, store);
        int port = server.getAddress().getPort();
        url = "http://127.0.0.1:" + port;
        // The online check host and port, both base web-service URLs and the SOAP namespace,
        // action and endpoint all point at the one local server. An activity built before this
        // keeps whatever it already read.
        Global.ONLINE_CHECK_HOST = "127.0.0.1";
        Global.ONLINE_CHECK_PORT = port;
        Global.URL_WS_DEFAULT = url;
        Global.URL_WS_TOMCAT_DEFAULT = url;
        Soap.NAMESPACE = url + "/consultas";
        Soap.SOAP_ACTION = url + "/consultas/ws_tiquetesv4.php/eftppos_Transaction";
        Soap.MAIN_REQUEST_URL = url + "/consultas/ws_tiquetesv4.php";
    }

    /** Logs in through the launcher as a user does (users come from the catalogue load); returns the launcher. */
    public static MainActivity login(String user, String password) {
        // After the click, idleMainLooper runs the work that the login button posted before the
        // launcher is returned.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.edUsuario)).setText(user);
        ((EditText) main.findViewById(R.id.edClave)).setText(password);
        main.findViewById(R.id.btLogin).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Loads every catalogue from the stand-in as a user does: opens CargarActivity, ticks every box, presses
     * "Cargar" and waits until each load has unticked its box. Needs Global.SERIAL (else set to "SERTEST01")
     * and Global.BaseDatos (else "demo"). Returns the screen.
     */
    public static CargarActivity cargar() {
        // The defaults are applied only when the field is null, so a value a test set earlier is
        // kept.
        if (Global.SERIAL == null) Global.SERIAL = "SERTEST01";
        if (Global.BaseDatos == null) Global.BaseDatos = "demo";
        CargarActivity screen = Robolectric.buildActivity(CargarActivity.class).setup().get();
        List<CheckBox> boxes = new ArrayList<>();
        // Collecting from the content root finds every CheckBox on the screen, however deeply
        // nested. Ticking all of them selects every catalogue.
        collect(screen.findViewById(android.R.id.content), boxes);
        for (CheckBox box : boxes) box.setChecked(true);
        screen.findViewById(R.id.btCargardatos).performClick();
        // The load is done only when no box is still ticked. The 120000 ms limit allows two
        // minutes for all catalogues.
        waitUntil(() -> {
            for (CheckBox box : boxes) if (box.isChecked()) return false;
            return true;
        }, 120000);
        return screen;
    }

    private static void collect(View v, List<CheckBox> boxes) {
        if (v instanceof CheckBox) boxes.add((CheckBox) v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), boxes);
        }
    }

    /** Runs the main looper (AsyncTask results) until done() holds; fails after timeoutMs. */
    public static void waitUntil(BooleanSupplier done, long timeoutMs) {
        // The deadline is wall-clock time. Each pass idles the main looper before testing the
        // condition, so a condition that already holds returns without sleeping, and the last pass
        // before the deadline still counts. The 20 ms sleep gives background threads time to post
        // their results.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void stop() {
        // Stopping with delay 0 closes the server at once. Setting server to null makes a second
        // stop do nothing. Global, Soap and the store directory are left as they are.
        if (server != null) server.stop(0);
        server = null;
    }
}
