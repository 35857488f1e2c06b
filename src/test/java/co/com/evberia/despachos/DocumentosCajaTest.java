/*
 * Runs cash documents and cash closing end to end against a local test server, starting from a
 * real login and the main menu. Documents are made by opening the document screen, choosing type
 * and item through their picker screens, and saving; checks then read the local tables, the files
 * the server stored and the printer log lines. Closing goes through the closing screen, whose
 * outcome depends on whether local and server totals match and whether the server answers. Each
 * test starts from a fresh server load and login, and the Global device and cash settings are
 * forced before every test.
 */
package co.com.evberia.despachos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;

import com.zj.btsdk.BluetoothService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Cash documents (DocumentoActivity) and cash closing (CuadreCajaActivity) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DocumentosCajaTest {

    /**
     * Opened on the same application as the app's screens, so the tests read and write the same
     * database the screens use.
     */
    private DataBaseManager manager;
    /**
     * The main menu screen returned by the login; every other screen is opened from its menu.
     */
    private MainActivity main;

    /**
     * Loading server data before logging in lets user 101 with password admin123 sign in and the
     * menu appear.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.cargar();
        main = TestServer.login("101", "admin123");
        manager = new DataBaseManager(RuntimeEnvironment.getApplication());
        Global.DEVICE = Global.PRINTER_SUNMI;
        Global.SALDO_CAJA = "T";
        Global.PLACA_MOVIL = "P";
        // Printed output is read back from the log, so earlier lines are cleared to keep each
        // test's checks to what it printed itself.
        ShadowLog.clear();
    }

    /**
     * Stopping the server after each test frees it for the next test's start.
     */
    @After
    public void tearDown() {
        TestServer.stop();
    }

    // ------------------------------------------------------------------ documents

    @Test
    public void receiptAgainstVehicleIsNumberedStoredSentAndPrinted() throws Exception {
        // Choosing PL with item FAHO must preselect the vehicle option.
        DocumentoActivity doc = documento("PL", "FAHO");
        assertTrue(((RadioButton) doc.findViewById(R.id.Rb_Movil)).isChecked());
        // Saving must finish the screen, take number 1 of the PL/TD sequence, write header and
        // line rows and add the value to the cash income of company 01.
        guardar(doc, "ABC123", "30000");

        assertTrue(doc.isFinishing());
        assertEquals("1", one("SELECT NUMERO_ACTUAL FROM CONSECS WHERE TIPO_DOCUMENTO = 'PL' AND PREFIJO = 'TD'"));
        assertEquals("FONDO ADICIONAL|101", one("SELECT DETALLE_GENERAL || '|' || CD_USUARIO FROM TGPROD"
                + " WHERE TIPO_DOCUMENTO = 'PL' AND PREFIJO = 'TD' AND NUMERO_DOCUMENTO = 1"));
        // CAST to INTEGER turns the stored numbers into plain digits, so the line compares as
        // item, plate, third party and value joined by bars.
        assertEquals("FAHO|ABC123|800111222|30000", one("SELECT CD_ITEM || '|' || PLACA || '|' ||"
                + " CAST(NIT_TERCERO AS INTEGER) || '|' || CAST(VALOR AS INTEGER) FROM TDPROD WHERE NUMERO_DOCUMENTO = 1"));
        assertEquals("30000", one("SELECT CAST(INGRESOS AS INTEGER) FROM SDOSCAJA WHERE CD_CIA = '01'"));
        // Sending to the server happens in the background, so the test waits up to 20 s for the
        // stored documents file to show document 1.
        TestServer.waitUntil(() -> stored("documentos.txt").contains("PL,TD,1,"), 20000);
        assertTrue(stored("documentos.txt").contains(",FAHO,ABC123,"));
        String printed = printed();
        assertTrue(printed, printed.contains("Tipo Documento: PL"));
        assertTrue(printed, printed.contains("placa: ABC123"));
        // (?s) lets . match newlines so the pattern spans the whole log, and " +" allows any
        // column padding before the formatted 30,000.
        assertTrue(printed, printed.matches("(?s).*Valor: +30,000.*"));
    }

    @Test
    public void receiptAgainstThirdPartyFetchedFromServerPrintsTheThirdParty() throws Exception {
        // With no third parties stored locally, the name can only come from the server lookup.
        manager.Sql("DELETE FROM TERCEROS");
        DocumentoActivity doc = documento("RV", "RCB");
        assertTrue(((RadioButton) doc.findViewById(R.id.Rb_Tercero)).isChecked());
        EditText ref = doc.findViewById(R.id.idMovilTercero);
        ref.requestFocus();
        ref.setText("1017123456");
        // Focus must be on the field before the text is set, because the lookup runs when focus
        // leaves it.
        doc.findViewById(R.id.detalle).requestFocus();   // leaving the field looks the third party up (ev 81)
        assertEquals("ANA MARIA LOPEZ", ((EditText) doc.findViewById(R.id.edNombreTercDoc)).getText().toString());

        guardar(doc, "1017123456", "12000");
        assertEquals("1017123456", one("SELECT CAST(NIT_TERCERO AS INTEGER) FROM TDPROD WHERE TIPO_DOCUMENTO = 'RV'"));
        String printed = printed();
        assertTrue(printed, printed.contains("Tercero: 1017123456"));
        assertTrue(printed, printed.matches("(?s).*Valor: +12,000.*"));
    }

    @Test
    public void itemThatNeedsPlateRefusesDocumentWithoutOne() throws Exception {
        DocumentoActivity doc = documento("PL", "PLA");
        // An empty reference must be refused with a toast before anything is stored.
        guardar(doc, "", "20000");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Movil o tercero no puede"));
        // A third party's id is not a vehicle plate, so an item that needs a plate refuses it too.
        guardar(doc, "1017123456", "20000");    // a third party is no vehicle
        assertEquals("Movil no existe 1017123456", ShadowToast.getTextOfLatestToast());

        assertTrue(doc.findViewById(R.id.btDocumento).isEnabled());
        assertFalse(doc.isFinishing());
        // A refused save must leave no header row and take no number from the sequence, so the
        // next valid document still gets number 1.
        assertEquals("0", one("SELECT COUNT(*) FROM TGPROD"));
        assertEquals("0", one("SELECT COUNT(*) FROM CONSECS WHERE TIPO_DOCUMENTO = 'PL'"));
        assertTrue(printed().isEmpty());
    }

    // ------------------------------------------------------------------ closing

    @Test
    public void closingWhoseTotalsMatchClosesOpeningAndPrintsSummary() throws Exception {
        // A document reaching the server first gives the closing matching totals on both sides.
        guardar(documento("PL", "FAHO"), "ABC123", "30000");
        TestServer.waitUntil(() -> stored("documentos.txt").contains("PL,TD,1,"), 20000);
        ShadowLog.clear();

        // S in the close field asks the closing to close the opening; the other tests pass N.
        CuadreCajaActivity cuadre = cuadre("S");
        // CuadreCajaActivity ends the process with System.exit(0) after closing: a security manager
        // turns that exit into an exception so the test can check what happened before it.
        SecurityManager before = System.getSecurityManager();
        // The security manager is swapped only around the click and restored in finally, so later
        // tests run with the previous one.
        System.setSecurityManager(new NoExit());
        try {
            cuadre.findViewById(R.id.btCuadreCaja).performClick();
            fail("no exit after closing");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // After a successful close the opening row carries a closing date.
        assertNotNull(one("SELECT FECHA_CIERRE FROM APERT WHERE NO_APERTURA = " + Global.NO_APERTURA));
        String printed = printed();
        assertTrue(printed, printed.contains("CUADRE DE CAJA"));
        assertTrue(printed, printed.contains("CAJA CERRADA"));
        // a session with a document and no ticket: the document's company, its line and its totals
        assertTrue(printed, printed.contains("01 TRANSPORTES DEMO S.A."));
        assertFalse(printed, printed.contains("Nit: null"));
        assertTrue(printed, printed.matches("(?s).*PL-TD-1 +101 +30,000\n.*"));
        // Totals print with two decimals: one 30,000 receipt gives 30,000.00 income and the same
        // net cash.
        assertTrue(printed, printed.matches("(?s).*TOTAL INGRESOS +30,000\\.00\n.*EFECTIVO NETO +30,000\\.00\n.*"));
        // The server's closing file must begin with user 101 once the close is sent.
        TestServer.waitUntil(() -> stored("cierres.txt").startsWith("101,"), 20000);
    }

    @Test
    public void closingListsEachCompanysDocumentsOnlyUnderThatCompany() throws Exception {
        // A second company, owning vehicle XYZ789, known since the app started.
        manager.Sql("INSERT INTO EMPRESA (CD_EMPRESA, NOMBRE_EMPRESA, NIT_EMPRESA, PREFIJO) VALUES ('02', 'EXPRESO NUEVO S.A.', '900999888', 'TD')");
        // Moving XYZ789 to company 02 makes its document belong to the new company.
        manager.Sql("UPDATE VEHICULO SET CD_EMPRESA = '02' WHERE PLACA = 'XYZ789'");
        // Reloading the company list makes the app know company 02 before the documents are saved.
        Global.Cia = Global.CargarCias(main, manager);
        guardar(documento("PL", "FAHO"), "ABC123", "30000");
        guardar(documento("PL", "FAHO"), "XYZ789", "20000");
        // Waiting for document 2 on the server keeps the closing from seeing local and server
        // counts that differ.
        TestServer.waitUntil(() -> stored("documentos.txt").contains("PL,TD,2,"), 20000);
        ShadowLog.clear();

        cuadre("N").findViewById(R.id.btCuadreCaja).performClick();

        String printed = printed();
        // The printout is split at the second company's header: text before it belongs to company
        // 01, text after it to company 02.
        int cia02 = printed.indexOf("02 EXPRESO NUEVO S.A.");
        assertTrue(printed, printed.indexOf("01 TRANSPORTES DEMO S.A.") >= 0 && cia02 > 0);
        assertTrue(printed, printed.substring(0, cia02).matches("(?s).*PL-TD-1 +101 +30,000\n.*"));
        assertFalse(printed, printed.substring(0, cia02).contains("PL-TD-2 "));
        assertTrue(printed, printed.substring(cia02).matches("(?s).*PL-TD-2 +202 +20,000\n.*"));
        assertFalse(printed, printed.substring(cia02).contains("PL-TD-1 "));
    }

    @Test
    public void closingOnABluetoothPrinterHeadsTheSlipWithTheCompanyName() throws Exception {
        guardar(documento("PL", "FAHO"), "ABC123", "30000");
        Global.DEVICE = Global.PRINTER_BLUETOOTH;
        // The Bluetooth printer service is created without a handler; what it prints is read back
        // from log lines under the BtPrinter tag.
        Global.mService = new BluetoothService(main, null);
        ShadowLog.clear();

        cuadre("N").findViewById(R.id.btCuadreCaja).performClick();

        StringBuilder out = new StringBuilder();
        // Each printed line shows up as its own log entry, joined here with newlines so that
        // consecutive lines can be matched together.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BtPrinter")) out.append(item.msg).append('\n');
        assertTrue(out.toString(), out.toString().contains("text: TRANSPORTES DEMO S.A.\ntext: Nit: 900123456\n"));
    }

    @Test
    public void closingWithTheServerUnreachableSaysSoAndNeitherClosesNorPrints() throws Exception {
        // Stopping the server before the click makes the closing's server request fail.
        TestServer.stop();
        cuadre("N").findViewById(R.id.btCuadreCaja).performClick();

        // The toast starting with false, reports the failed request; the opening must stay open
        // and nothing be printed.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("false,"));
        assertNull(one("SELECT FECHA_CIERRE FROM APERT WHERE NO_APERTURA = " + Global.NO_APERTURA));
        assertTrue(printed().isEmpty());
    }

    @Test
    public void documentsDifferenceIsReportedAndOpeningStaysOpen() throws Exception {
        // A document that never reached the server.
        manager.AdicionarTGPROD("CN", "TD", 7, "9", "2025-01-01", "800111222", "NA", "GASTOS VARIOS", "01",
                Global.CD_USUARIO, Global.NO_APERTURA, "2025-01-01");
        // Header and line are stored only locally, so local documents differ from what the server
        // received and the closing must report it.
        manager.AdicionarTDPROD("CN", "TD", 7, "GAS", "2025-01-01", "GASTOS VARIOS", "01", "800111222",
                null, null, null, null, Global.CD_SUCURSAL, Global.CD_CENTRO, Global.CD_OFICINA, -5000.0);

        CuadreCajaActivity cuadre = cuadre("S");
        cuadre.findViewById(R.id.btCuadreCaja).performClick();

        // The difference is shown in a dialog titled as a document mismatch, and the opening is
        // left without a closing date.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("CAJA DESCUADRADA EN DOCUMENTOS",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The user stays logged in as 101, so the cashier can go on working after the refused
        // close.
        assertNull(one("SELECT FECHA_CIERRE FROM APERT WHERE NO_APERTURA = " + Global.NO_APERTURA));
        assertEquals("101", Global.CD_USUARIO);
        assertTrue(printed().isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    /** Opens a screen from the main menu. */
    private <T extends Activity> T abrir(String titulo, Class<T> screen) {
        // Menu entries are matched by their exact title; a missing title ends the test with an
        // AssertionError.
        ListView menu = main.findViewById(R.id.lvMenu);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItem(i).equals(titulo)) {
                // Clicking the item's view runs the menu's listener, which starts the screen; the
                // started intent is then used to build that screen.
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
                Intent intent = shadowOf(main).getNextStartedActivity();
                assertEquals(screen.getName(), intent.getComponent().getClassName());
                return Robolectric.buildActivity(screen, intent).setup().get();
            }
        }
        throw new AssertionError(titulo + " not in the menu");
    }

    /** Opens the document screen and picks the type and the item through their pickers. */
    private DocumentoActivity documento(String td, String item) {
        DocumentoActivity doc = abrir("Recaudos Egresos y Consignaciones", DocumentoActivity.class);
        doc.findViewById(R.id.tipodoc).performClick();
        pick(doc, TipoDocsActivity.class, R.id.listdocs, td);
        doc.findViewById(R.id.cditem).performClick();
        pick(doc, ItemsActivity.class, R.id.listitems, item);
        assertEquals(item, ((EditText) doc.findViewById(R.id.cditem)).getText().toString());
        return doc;
    }

    /**
     * The picker is built from the intent the caller started, the row whose text equals value is
     * clicked, and the picker's result code and intent are handed back to the caller, since
     * Robolectric does not deliver them itself.
     */
    private static void pick(Activity caller, Class<? extends Activity> picker, int listId, String value) {
        Intent request = shadowOf(caller).getNextStartedActivity();
        assertEquals(picker.getName(), request.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(picker, request).setup().get();
        ListView view = list.findViewById(listId);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (view.getAdapter().getItem(i).toString().equals(value)) {
                view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
                shadowOf(caller).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
                return;
            }
        }
        // No matching row fails the test and names the picker that lacked the value.
        fail(value + " not listed by " + picker.getSimpleName());
    }

    /**
     * Fills reference, a fixed document number 555 and the value, then saves; idling the main
     * looper runs any work the save posted, such as toasts and finishing.
     */
    private static void guardar(DocumentoActivity doc, String ref, String valor) {
        ((EditText) doc.findViewById(R.id.idMovilTercero)).setText(ref);
        ((EditText) doc.findViewById(R.id.numerodoc)).setText("555");
        ((EditText) doc.findViewById(R.id.cdValor)).setText(valor);
        doc.findViewById(R.id.btDocumento).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The closing screen must show the logged-in user 101 before the close field is set.
     */
    private CuadreCajaActivity cuadre(String cierra) {
        CuadreCajaActivity cuadre = abrir("Cuadre de Caja", CuadreCajaActivity.class);
        assertEquals("101", ((TextView) cuadre.findViewById(R.id.cdUsuario)).getText().toString());
        ((EditText) cuadre.findViewById(R.id.cdCierra)).setText(cierra);
        return cuadre;
    }

    /**
     * Returns the first column of the first row, or an empty string when there are no rows; a NULL
     * column comes back as null, which the closing checks rely on.
     */
    private String one(String sql) {
        Cursor c = manager.executeRawSql(sql);
        String v = c.moveToFirst() ? c.getString(0) : "";
        c.close();
        return v;
    }

    /**
     * Joins every log line under the printer tag in order, one per line; an empty result means
     * nothing was printed.
     */
    private static String printed() {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SunmiPrinter")) out.append(item.msg).append('\n');
        return out.toString();
    }

    private static String stored(String file) {
        try {
            Path p = TestServer.store.resolve(file);
            // A file the server has not written yet reads as empty, so the wait loops keep polling
            // instead of failing.
            return Files.exists(p) ? new String(Files.readAllBytes(p), "UTF-8") : "";
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets everything through except System.exit. */
    private static final class NoExit extends SecurityManager {
        /**
         * Allows every permission check, so the rest of the test runs as without a security
         * manager.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            // The exit status goes into the message, so System.exit(0) surfaces as a
            // SecurityException with message exit 0.
            throw new SecurityException("exit " + status);
        }
    }
}
