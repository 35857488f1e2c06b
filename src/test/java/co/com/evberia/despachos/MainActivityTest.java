/*
 * Robolectric tests of the launcher against TestServer, covering what its start, login and menu
 * do. They check the Global session fields, the CONFIG and APERT tables, and the files the server
 * stores. setUp clears the static Global session fields, because they would otherwise carry over
 * from earlier tests in the same JVM. Most tests load the server data and log in before using the
 * menu, while the first one starts the launcher on an unloaded server. Menu navigation is checked
 * through the intents the launcher starts and the results fed back to it. esperar polls for
 * background work, idling the main looper between checks.
 */
package co.com.evberia.despachos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import co.com.evberia.despachos.Adapters.DespachosData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The launcher: device validation, login, session, cash opening and main menu, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Opened on the application context, so it reads the database the launcher writes.
     */
    private DataBaseManager manager;

    @Before
    public void setUp() throws Exception {
        // These are reset so the null and equality checks below see only what the current test's
        // login sets.
        Global.CD_USUARIO = null;
        Global.DERECHOS = null;
        Global.CD_SUCURSAL = null;
        Global.NO_APERTURA = null;
        Global.PSW = null;
        // Only started here; tests that need users and rights call cargar themselves.
        TestServer.start();
        manager = new DataBaseManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void startValidatesTheDeviceAndOffersTheSetupScreens() throws Exception {
        // setup() runs the launcher's start checks, which fill PSW and CONFIG and register the
        // device on the server.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("1234", Global.PSW);
        assertEquals("F", one("SELECT AUTORIZADO FROM CONFIG"));
        assertEquals(TestServer.url, one("SELECT URL_WS FROM CONFIG"));
        // The device registration reaches equipos.txt on the server.
        assertTrue(stored("equipos.txt").contains("131,"));
        click(main, "Configuracion del Sistema");
        assertEquals(ConfigActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rightUserOpensTheMenuWithSessionAndTheDaysOpening() throws Exception {
        TestServer.cargar();
        MainActivity main = TestServer.login("102", "taq456");

        assertEquals("102", Global.CD_USUARIO);
        assertEquals("taq456", Global.PASSWORD);
        assertEquals("1017000002", Global.ID_USUARIO);
        assertEquals("2005-2007-2075", Global.DERECHOS);
        // A user fixed to a branch (FIJO T) works at it, not at the device's branch 01.
        assertEquals("02", Global.CD_SUCURSAL);
        assertEquals("TERMINAL MANIZALES", Global.DESC_SUCURSAL);
        assertEquals("MANIZALES", Global.NOMBRE_MUNICIPIO);
        assertEquals("02-01", Global.SUCS_GESTION);
        assertTrue(Global.RUTAS_IN_SUC.contains("02-R001"));
        // After a good login the login button is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.btLogin).getVisibility());
        assertTrue(position(main, "Cuadre de Caja") >= 0);

        String hoy = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd");
        assertEquals(hoy, one("SELECT FECHA_APERTURA FROM APERT WHERE CD_USUARIO = '102' AND CD_SUCURSAL = '02' AND FECHA_CIERRE IS NULL"));
        // The opening number in APERT matches Global.NO_APERTURA, compared as a Double.
        assertEquals(Global.NO_APERTURA, Double.valueOf(one("SELECT NO_APERTURA FROM APERT")));
        // DIA_APERTURA is the day of month: substring(8) of yyyy-MM-dd is the two-digit day, so
        // "07" gives 7.
        assertEquals(Integer.valueOf(hoy.substring(8)), Global.DIA_APERTURA);
        // The opening is sent in the background, so the test waits for its line in aperturas.txt.
        esperar(() -> stored("aperturas.txt").contains(",02,102,"));

        // Logging in again the same day takes up the open opening.
        Double apertura = Global.NO_APERTURA;
        TestServer.login("102", "taq456");
        // No new opening is made: the number is the same and APERT still has one row.
        assertEquals(apertura, Global.NO_APERTURA);
        assertEquals("1", one("SELECT COUNT(*) FROM APERT"));
    }

    @Test
    public void wrongPasswordAndEmptyUserAreRefused() throws Exception {
        TestServer.cargar();
        // A wrong password leaves no user, shows the toast and keeps the login button visible.
        MainActivity main = TestServer.login("102", "otra");
        assertNull(Global.CD_USUARIO);
        assertEquals("Usuario o clave incorrectos", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btLogin).getVisibility());

        // An empty user is refused with its own message, before the password is checked.
        TestServer.login("", "taq456");
        assertNull(Global.CD_USUARIO);
        assertEquals("Digite el usuario y la clave", ShadowToast.getTextOfLatestToast());
        // Neither refused login created an opening.
        assertEquals("0", one("SELECT COUNT(*) FROM APERT"));
    }

    @Test
    public void menuEntryOpensOnlyWithItsRight() throws Exception {
        TestServer.cargar();
        MainActivity main = TestServer.login("102", "taq456");

        // User 102's rights 2005-2007-2075 lack 2001, so an alert is shown and no activity starts.
        click(main, "Despachos");
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("no tiene autorizacion 2001"));
        assertNull(shadowOf(main).getNextStartedActivity());

        click(main, "Recaudos Egresos y Consignaciones");
        assertEquals(DocumentoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void runScreensOpenOnThePickedRunAndTestPrintUsesTheDevicePrinter() throws Exception {
        TestServer.cargar();
        MainActivity main = TestServer.login("101", "admin123");
        assertEquals("01", Global.CD_SUCURSAL);   // FIJO F: the device's branch

        // Anticipo first opens the run search with the RequestRodamiento code, not the advance
        // screen itself.
        click(main, "Anticipo");
        Intent buscar = shadowOf(main).getNextStartedActivity();
        assertEquals(BuscarDespachosActivity.class.getName(), buscar.getComponent().getClassName());
        assertEquals(Global.RequestRodamiento, buscar.getIntExtra("REQUEST", 0));
        BuscarDespachosActivity picker = Robolectric.buildActivity(BuscarDespachosActivity.class, buscar).setup().get();
        DespachosData run = new DespachosData();
        run.setRODAMIENTO_NO("RD7");
        run.setCD_EMPRESA("01");
        run.setCD_DESTINO(4);
        run.setNO_RUTA("R001");
        // Simulates picking a run in the search screen; its result is then passed back to the
        // launcher.
        picker.OnDespachosSelected(run, 0);
        shadowOf(main).receiveResult(buscar, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The launcher opens the advance screen with the picked run's fields, the session branch
        // 01 and a RECORD parcelable.
        Intent anticipo = shadowOf(main).getNextStartedActivity();
        assertEquals(AnticipoActivity.class.getName(), anticipo.getComponent().getClassName());
        assertEquals("RD7", anticipo.getStringExtra("RODAMIENTO_NO"));
        assertEquals("01", anticipo.getStringExtra("CD_EMPRESA"));
        assertEquals(4, anticipo.getIntExtra("CD_DESTINO", 0));
        assertEquals("01", anticipo.getStringExtra("CD_SUCURSAL"));
        assertNotNull(anticipo.getParcelableExtra("RECORD"));

        Global.DEVICE = Global.PRINTER_SUNMI;
        ShadowLog.clear();
        click(main, "Test Impresora");
        // Printing may run off the main thread, so the test polls until the user line appears.
        esperar(() -> printed().contains("Usuario: 101"));
        assertTrue(printed().contains("TEST DE IMPRESION"));
    }

    @Test
    public void runPickedAfterTheLauncherIsRecreatedStillOpensItsScreen() throws Exception {
        TestServer.cargar();
        // The controller is kept so the same launcher can be recreated later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((EditText) main.findViewById(R.id.edUsuario)).setText("101");
        ((EditText) main.findViewById(R.id.edClave)).setText("admin123");
        main.findViewById(R.id.btLogin).performClick();
        ShadowLooper.idleMainLooper();

        click(main, "Anticipo");
        // The request code is kept, because the result must be delivered to the recreated launcher
        // under the same code.
        ShadowActivity.IntentForResult buscar = shadowOf(main).getNextStartedActivityForResult();
        BuscarDespachosActivity picker = Robolectric.buildActivity(BuscarDespachosActivity.class, buscar.intent).setup().get();
        DespachosData run = new DespachosData();
        run.setRODAMIENTO_NO("RD7");
        picker.OnDespachosSelected(run, 0);

        // Rotation (or the system reclaiming it) recreates the launcher while the run search is open.
        MainActivity again = controller.recreate().get();
        // Delivered through the new instance's ActivityResultRegistry, so this passes only if the
        // recreated launcher still handles the result.
        again.getActivityResultRegistry().dispatchResult(buscar.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
        Intent anticipo = shadowOf(again).getNextStartedActivity();
        assertEquals(AnticipoActivity.class.getName(), anticipo.getComponent().getClassName());
        assertEquals("RD7", anticipo.getStringExtra("RODAMIENTO_NO"));
    }

    /**
     * Returns the menu index of the title, or -1 when it is absent or the user lacks the entry.
     */
    private static int position(MainActivity main, String title) {
        ListView menu = main.findViewById(R.id.lvMenu);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(menu.getAdapter().getItem(i))) return i;
        }
        return -1;
    }

    private static void click(MainActivity main, String title) {
        int i = position(main, title);
        assertTrue(title, i >= 0);
        ListView menu = main.findViewById(R.id.lvMenu);
        // performItemClick with a null view is enough because the launcher only uses the position.
        menu.performItemClick(null, i, i);
        // Runs whatever the click posted, such as dialogs and started activities, before the
        // caller checks them.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the first column of the first row, or an empty string when there are no rows.
     */
    private String one(String sql) {
        Cursor c = manager.executeRawSql(sql);
        String v = c.moveToFirst() ? c.getString(0) : "";
        c.close();
        return v;
    }

    /**
     * Only SunmiPrinter messages are read, one per line.
     */
    private static String printed() {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SunmiPrinter")) out.append(item.msg).append('\n');
        return out.toString();
    }

    /**
     * A missing file gives an empty string, so polling can continue until the server writes it.
     */
    private static String stored(String file) {
        try {
            Path p = TestServer.store.resolve(file);
            return Files.exists(p) ? new String(Files.readAllBytes(p), "UTF-8") : "";
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Polls every 50 ms for up to 20 s, idling the main looper each round so posted callbacks run,
     * and fails with "timed out" otherwise.
     */
    private static void esperar(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }
}
