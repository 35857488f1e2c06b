/*
 * Robolectric tests of trip creation, dispatch, reversal, vehicle replacement, advances and the
 * daily sheet. setUp fixes the default time zone, starts TestServer, runs the catalogue load, logs
 * in as "101" and sets the Global device, plate-or-number mode, connectivity and service. Tests
 * build real activities and drive them with pick and clickRow. They then check the local database
 * through one, the files the server stored through stored, printer output through printed, and
 * toasts. Sending to the server happens off the test thread, so esperar and clickRow poll for up
 * to 15 s while running the main looper's queued work.
 */
package co.com.evberia.despachos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import co.com.evberia.despachos.Adapters.DespachosData;
import co.com.evberia.despachos.Docs.BuildPlanilla;
import co.com.evberia.despachos.Printers.ESCPOS_PLANILLA;
import co.com.evberia.despachos.UsbInt.ESC_POS;
import co.com.evberia.despachos.UsbInt.USBPort;

/** Trips and dispatch screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DespachosTest {

    /**
     * Opened on the test application and used by one() to read what the screens wrote.
     */
    private DataBaseManager manager;

    @Before
    public void setUp() throws Exception {
        // The trip checks turn DETPLAN's local date and hour into UTC with '+5 hours'.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Bogota"));
        TestServer.start();
        TestServer.cargar();
        TestServer.login("101", "admin123");
        manager = new DataBaseManager(RuntimeEnvironment.getApplication());
        // These Globals are static, so each test starts from the same values. Tests that need
        // plate mode set PLACA_MOVIL to "P" before building any screen.
        Global.DEVICE = Global.PRINTER_SUNMI;
        Global.PLACA_MOVIL = "M";
        Global.CONECTIVIDAD = Global.CON_ON;
        Global.SERVICE = "T";
        // Clears earlier log lines so that printed() sees only output logged by this test.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    // ------------------------------------------------------------------ trip

    @Test
    public void tripFromPickedVehicleRouteAndDriverIsStoredSentAndOpensDispatch() throws Exception {
        Global.PLACA_MOVIL = "P";   // the vehicle picker fills in the plate
        CrearRodamientoActivity crear = crearViaje("10:00", "R003");   // three sections, no connection

        // Exactly one DETPLAN row, the trip just created.
        assertEquals("1", one("SELECT COUNT(*) FROM DETPLAN"));
        String rod = one("SELECT RODAMIENTO_NO FROM DETPLAN WHERE PLACA = 'ABC123'");
        assertNotNull(rod);
        // CAST(ID_CONDUCTOR AS INTEGER) makes the driver id compare as "71000001" whatever numeric
        // form it is stored in. DESPACHO_NO is 0 because the trip has not been dispatched yet.
        assertEquals("R003|01|101|71000001|10:00|0", one("SELECT NO_RUTA || '|' || CD_SUCURSAL || '|' || NO_INTERNO || '|' ||"
                + " CAST(ID_CONDUCTOR AS INTEGER) || '|' || HORA || '|' || DESPACHO_NO FROM DETPLAN WHERE RODAMIENTO_NO = '" + rod + "'"));
        // ENVIADO turns 'T' only after the trip has gone to the server, which happens
        // asynchronously, hence the polling.
        esperar(() -> "T".equals(one("SELECT ENVIADO FROM DETPLAN WHERE RODAMIENTO_NO = '" + rod + "'")));
        assertTrue(stored("rodamientos.txt").contains("ABC123,R003,10:00,"));

        assertTrue(crear.isFinishing());
        // The next started activity is the dispatch screen for the same vehicle number.
        Intent next = shadowOf(crear).getNextStartedActivity();
        assertEquals(DespachoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("NO_INTERNO"));
    }

    @Test
    public void tripIsRefusedForExpiredDocumentsOrADuplicate() throws Exception {
        // A SOAT expiry in the past must block the trip with a toast that names the date. The
        // screen stays open and no row is stored.
        manager.Sql("UPDATE SEGUROS SET FECHA_VENCIMIENTO = '2020-01-31' WHERE PLACA = 'ABC123' AND TIPO_SEGURO = 'SOAT'");
        CrearRodamientoActivity vencido = crearViaje("10:00");
        assertTrue(toast(), toast().contains("SOAT vencido en la fecha 2020-01-31"));
        assertFalse(vencido.isFinishing());
        assertEquals("0", one("SELECT COUNT(*) FROM DETPLAN"));

        // Moves every policy of ABC123 into the future, so that the second refusal below can only
        // come from the duplicate trip at the same hour.
        manager.Sql("UPDATE SEGUROS SET FECHA_VENCIMIENTO = '2099-12-31' WHERE PLACA = 'ABC123'");
        crearViaje("10:00");
        assertEquals("1", one("SELECT COUNT(*) FROM DETPLAN"));
        CrearRodamientoActivity duplicado = crearViaje("10:00");
        assertTrue(toast(), toast().contains("no puede cumplir el nuevo rodamiento"));
        assertFalse(duplicado.isFinishing());
        assertEquals("1", one("SELECT COUNT(*) FROM DETPLAN"));
    }

    // ------------------------------------------------------------------ dispatch

    @Test
    public void dispatchTakesItsNumberFromTheServerAndPrints() throws Exception {
        String rod = viajeEnviado();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DespachoActivity.class).putExtra("NO_INTERNO", "101");
        DespachoActivity desp = Robolectric.buildActivity(DespachoActivity.class, intent).setup().get();

        // Tapping the R001 row is what dispatches the trip.
        clickRow(desp.findViewById(R.id.recycler_view), "R001");

        // The dispatch number comes from the server, is written to both DETPLAN and DESPACHOS, and
        // reaches the server's rodamientos file next to the trip number.
        assertEquals("01000001", one("SELECT DESPACHO_NO FROM DETPLAN WHERE RODAMIENTO_NO = '" + rod + "'"));
        assertEquals("01000001|01", one("SELECT DESPACHO_NO || '|' || CD_SUCURSAL FROM DESPACHOS WHERE RODAMIENTO_NO = '" + rod + "'"));
        assertTrue(stored("rodamientos.txt").contains("," + rod + ",01000001,"));
        String printed = printed();
        assertTrue(printed, printed.contains("ABC123"));
        // The dispatched trip leaves the list, so the adapter ends up empty.
        assertEquals(0, ((RecyclerView) desp.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void dispatchOfAVehicleWhoseCompanyWasLoadedAfterStartPrintsThatCompany() throws Exception {
        String rod = viajeEnviado();
        // A catalog load moved the vehicle to a company that Global.Cia (read at start) does not hold.
        manager.Sql("INSERT INTO EMPRESA (CD_EMPRESA, NOMBRE_EMPRESA, NIT_EMPRESA) VALUES ('02', 'EXPRESO NUEVO S.A.', '900999888')");
        // The company is inserted after the screens' start-up state was read, so the printed
        // header can only show it if dispatch reads EMPRESA again at print time.
        manager.Sql("UPDATE VEHICULO SET CD_EMPRESA = '02' WHERE PLACA = 'ABC123'");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DespachoActivity.class).putExtra("NO_INTERNO", "101");
        DespachoActivity desp = Robolectric.buildActivity(DespachoActivity.class, intent).setup().get();

        clickRow(desp.findViewById(R.id.recycler_view), "R001");

        assertEquals("01000001", one("SELECT DESPACHO_NO FROM DETPLAN WHERE RODAMIENTO_NO = '" + rod + "'"));
        String printed = printed();
        assertTrue(printed, printed.contains("EXPRESO NUEVO S.A."));
        assertTrue(printed, printed.contains("Nit900999888"));
    }

    @Test
    public void dailySheetOnAUsbPrinterTotalsEachTicketLineOnce() throws Exception {
        BuildPlanilla planilla = new BuildPlanilla(manager);
        planilla.GenBuildDespacho(viajeEnviado());
        // Must run before ESCPOS_PLANILLA is built, because it sets Global.mEscPos to the USB
        // printer whose received bytes are returned.
        InputStream papel = impresoraUsb();
        planilla.ListTicket.add(linea("T", "CALI", 3, 90000.0));
        // Worked numbers: a T line of 3 tickets worth 90000.0 and a D line of -1500.0 must print
        // "Total=> 3 $ 90,000.00" and "Neto=> 88,500.00", since 90000 - 1500 = 88500. Adding
        // either line twice would change both figures.
        planilla.ListTicket.add(linea("D", "FONDO", 3, -1500.0));

        ESCPOS_PLANILLA hoja = new ESCPOS_PLANILLA(RuntimeEnvironment.getApplication(), planilla, 1);
        hoja.start();
        ByteArrayOutputStream impreso = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        long end = System.currentTimeMillis() + 15000;
        // Keeps reading while the print thread is alive or bytes are still waiting, at most 1024
        // bytes per read and 10 ms between empty polls. It fails after 15 s.
        while (hoja.isAlive() || papel.available() > 0) {   // what the printer received, until the job ends
            if (System.currentTimeMillis() > end) fail("Timed out");
            int n = Math.min(papel.available(), b.length);
            if (n > 0) impreso.write(b, 0, papel.read(b, 0, n));
            else Thread.sleep(10);
        }

        // ISO-8859-1 maps every byte to exactly one character, so ESC/POS control bytes cannot
        // break decoding. (?s) lets .* cross the newlines between the two expected lines.
        String text = new String(impreso.toByteArray(), "ISO-8859-1");
        assertTrue(text, text.matches("(?s).*Total=> 3 \\$ +90,000\\.00\n.*Neto=> +88,500\\.00\n.*"));
    }

    @Test
    public void reversedDispatchMovesBackToThisBranch() throws Exception {
        // Leaves the trip at branch 02 with 01 recorded as its previous branch.
        String rod = despachadoYTraido();
        ReversarDespachoActivity rev = Robolectric.buildActivity(ReversarDespachoActivity.class).setup().get();

        clickRow(rev.findViewById(R.id.recycler_view), "R001");

        // Reversal puts the trip back on branch 01 and returns its number to the caller in the
        // "RODAMIENTO_NO" result extra.
        assertEquals("01", one("SELECT CD_SUCURSAL FROM DETPLAN WHERE RODAMIENTO_NO = '" + rod + "'"));
        assertEquals(Activity.RESULT_OK, shadowOf(rev).getResultCode());
        assertEquals(rod, shadowOf(rev).getResultIntent().getStringExtra("RODAMIENTO_NO"));
        // The modification reaches the server asynchronously, so the test waits for a 122 record
        // before checking that it names the trip and branch 01.
        esperar(() -> stored("modificaciones.txt").contains("122,"));
        assertTrue(stored("modificaciones.txt").contains(rod + ",01,"));
    }

    // ------------------------------------------------------------------ replace vehicle

    @Test
    public void replacedVehicleIsStoredAndSent() throws Exception {
        String rod = despachadoYTraido();
        // The trip is read back as DespachosData and passed as the Parcelable "RECORD" extra, as
        // the replacement screen expects.
        DespachosData record = manager.SelRod(rod);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelevoTotalActivity.class)
                .putExtra("RODAMIENTO_NO", rod).putExtra("PLACA", "ABC123").putExtra("NO_INTERNO", "101")
                .putExtra("CD_SUCURSAL", "01").putExtra("RECORD", record);
        RelevoTotalActivity relevo = Robolectric.buildActivity(RelevoTotalActivity.class, intent).setup().get();

        ((EditText) relevo.findViewById(R.id.edMovilRel)).setText("202");
        ((EditText) relevo.findViewById(R.id.edConductorRel)).setText("71000002");
        ((EditText) relevo.findViewById(R.id.edHoraCR)).setText("11:00");
        relevo.findViewById(R.id.btRelevar).performClick();

        // The typed vehicle number 202 must resolve to plate XYZ789 and be stored with the new
        // driver on the same trip number.
        assertEquals("XYZ789|202|71000002", one("SELECT PLACA || '|' || NO_INTERNO || '|' || CAST(ID_CONDUCTOR AS INTEGER)"
                + " FROM DETPLAN WHERE RODAMIENTO_NO = '" + rod + "'"));
        assertTrue(relevo.isFinishing());
        // The result intent hands back an updated RECORD carrying the new plate.
        DespachosData back = shadowOf(relevo).getResultIntent().getParcelableExtra("RECORD");
        assertEquals("XYZ789", back.getPLACA());
        assertTrue(stored("modificaciones.txt").contains("99,"));
        assertTrue(stored("rodamientos.txt").contains("XYZ789,R001,11:00,"));
        assertTrue(stored("rodamientos.txt").contains(",RELEVO_POS,"));

        // The changed run waits in Despachos Offline until it is resent from there.
        DespachosFailActivity offline = Robolectric.buildActivity(DespachosFailActivity.class).setup().get();
        // Resending from the offline list is what finally turns ENVIADO to 'T'.
        clickRow(offline.findViewById(R.id.recycler_view), "R001");
        esperar(() -> "T".equals(one("SELECT ENVIADO FROM DETPLAN WHERE RODAMIENTO_NO = '" + rod + "'")));
    }

    @Test
    public void vehiclePickedForAReliefInPlateModeIsStoredByItsPlate() throws Exception {
        Global.PLACA_MOVIL = "P";
        String rod = despachadoYTraido();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelevoTotalActivity.class)
                .putExtra("RODAMIENTO_NO", rod).putExtra("PLACA", "ABC123").putExtra("NO_INTERNO", "101")
                .putExtra("CD_SUCURSAL", "01").putExtra("RECORD", manager.SelRod(rod));
        RelevoTotalActivity relevo = Robolectric.buildActivity(RelevoTotalActivity.class, intent).setup().get();

        // In plate mode the picker row shows the plate, so the vehicle is chosen by "XYZ789" and
        // the number 202 is expected to be filled in from it.
        pick(relevo, R.id.btnSearchMovilRel, "XYZ789");
        ((EditText) relevo.findViewById(R.id.edHoraCR)).setText("11:00");
        relevo.findViewById(R.id.btRelevar).performClick();

        assertEquals("XYZ789|202", one("SELECT PLACA || '|' || NO_INTERNO FROM DETPLAN WHERE RODAMIENTO_NO = '" + rod + "'"));
    }

    // ------------------------------------------------------------------ advance

    @Test
    public void advanceOverTheBranchMaximumIsRefusedAndOneWithinIsStoredSentAndPrinted() throws Exception {
        String rod = viajeEnviado();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnticipoActivity.class)
                .putExtra("RODAMIENTO_NO", rod).putExtra("FECHA", one("SELECT FECHA FROM DETPLAN WHERE RODAMIENTO_NO = '" + rod + "'"))
                .putExtra("CD_EMPRESA", "01").putExtra("NO_RUTA", "R001").putExtra("CD_DESTINO", 4);

        AnticipoActivity over = Robolectric.buildActivity(AnticipoActivity.class, intent).setup().get();
        ((EditText) over.findViewById(R.id.edVentaTiqValorUnit)).setText("250000");
        over.findViewById(R.id.btVenderTiquete).performClick();
        assertTrue(toast(), toast().contains("Supera el valor Maximo de Anticipo"));
        // The refused amount of 250000 leaves TIQUETES empty.
        assertEquals("0", one("SELECT COUNT(*) FROM TIQUETES"));

        AnticipoActivity ok = Robolectric.buildActivity(AnticipoActivity.class, intent).setup().get();
        ((EditText) ok.findViewById(R.id.edVentaTiqValorUnit)).setText("50000");
        ok.findViewById(R.id.btVenderTiquete).performClick();

        // The advance is stored as type A with its amount negated: 50000 typed gives -50000, and
        // the server's tiquetes file holds the same signed value.
        assertEquals("A|-50000", one("SELECT TIPO || '|' || CAST(VALOR AS INTEGER) FROM TIQUETES WHERE RODAMIENTO_NO = '" + rod + "'"));
        assertTrue(ok.isFinishing());
        assertTrue(stored("tiquetes.txt").contains(rod + ",-50000"));
        String printed = printed();
        // Either grouping separator is accepted, because the printed thousands separator depends
        // on the number format in use.
        assertTrue(printed, printed.contains("50,000") || printed.contains("50.000"));
    }

    // ------------------------------------------------------------------ daily sheet

    @Test
    public void sheetForUnknownVehicleIsRefusedWithItsMessage() throws Exception {
        PlanillaActivity pl = Robolectric.buildActivity(PlanillaActivity.class).setup().get();
        ((EditText) pl.findViewById(R.id.cdMovil)).setText("999");
        ((EditText) pl.findViewById(R.id.cdRuta)).setText("R001");
        ((EditText) pl.findViewById(R.id.cdValor)).setText("10000");
        ((EditText) pl.findViewById(R.id.cdDocumento)).setText("5");
        ((EditText) pl.findViewById(R.id.edConductorPl)).setText("71000001");
        pl.findViewById(R.id.btPlanillaDiaria).performClick();
        // Runs the posted main-thread work so that the toast exists before it is read.
        ShadowLooper.idleMainLooper();

        assertTrue(toast(), toast().contains("Movil no existe 999"));
        // The button stays enabled after the refusal so the user can correct the number and try
        // again.
        assertTrue(pl.findViewById(R.id.btPlanillaDiaria).isEnabled());
        assertFalse(pl.isFinishing());
        assertEquals("0", one("SELECT COUNT(*) FROM DETPLAN"));
        assertEquals("0", one("SELECT COUNT(*) FROM TIQUETES"));

        // A known vehicle typed over with a number too short to be looked up.
        ((EditText) pl.findViewById(R.id.cdMovil)).setText("101");
        ((EditText) pl.findViewById(R.id.cdMovil)).setText("99");
        // The refusal must name the text now in the field, "99", not the earlier 101.
        pl.findViewById(R.id.btPlanillaDiaria).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(toast(), toast().contains("Movil no existe 99"));
        assertEquals("0", one("SELECT COUNT(*) FROM DETPLAN"));
    }

    // ------------------------------------------------------------------ helpers

    /** Creates a trip of vehicle 101 on route R001 (today, 10:00) and waits until the server has it. */
    private String viajeEnviado() throws Exception {
        crearViaje("10:00");
        String rod = one("SELECT RODAMIENTO_NO FROM DETPLAN WHERE PLACA = 'ABC123'");
        // Waits until the server's rodamientos file holds the trip number between commas, so later
        // steps start from a trip the server already has.
        esperar(() -> stored("rodamientos.txt").contains("," + rod + ","));
        // Drops the log lines written during creation, so printed() in the calling test shows only
        // what came after.
        ShadowLog.clear();
        return rod;
    }

    /** Creates, dispatches (event 90) and pulls back with Ajustar Despacho (event 02) a trip: it left 01 for 02. */
    private String despachadoYTraido() throws Exception {
        String rod = viajeEnviado();
        Thread.sleep(1000); // the dispatch's control time must come after the trip's own (seconds)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DespachoActivity.class).putExtra("NO_INTERNO", "101");
        clickRow(Robolectric.buildActivity(DespachoActivity.class, intent).setup().get().findViewById(R.id.recycler_view), "R001");
        // Only building AjustarDespachoActivity is needed: no button is pressed, and the assertion
        // shows the trip now at 02 with 01 as its previous branch.
        Robolectric.buildActivity(AjustarDespachoActivity.class).setup();
        assertEquals("02|01", one("SELECT CD_SUCURSAL || '|' || CD_SUCURSAL_ANT FROM DETPLAN WHERE RODAMIENTO_NO = '" + rod + "'"));
        return rod;
    }

    /**
     * Builds one ticket line for the daily-sheet totals. VALOR is the amount of the whole line,
     * not a unit price.
     */
    private static BuildPlanilla.TotalTiquete linea(String tipo, String punto, int cantidad, double valor) {
        BuildPlanilla.TotalTiquete t = new BuildPlanilla.TotalTiquete();
        t.setTIPO(tipo);
        t.setPUNTO(punto);
        t.setCANTIDAD(cantidad);
        t.setVALOR(valor);
        return t;
    }

    /**
     * Connects Global.mEscPos to a printer on Robolectric's USB stand-in (one bulk OUT endpoint)
     * and returns the stream of the bytes the printer receives.
     */
    static InputStream impresoraUsb() {
        UsbInterface intf = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        // Endpoint address 0x01 has bit 7 clear, which in USB means an OUT endpoint. The printer
        // only receives data, so no IN endpoint is set up.
        intf.setEndpoints(new Parcelable[]{new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration conf = new UsbConfiguration(1, "printer", 0, 0);
        conf.setInterfaces(new Parcelable[]{intf});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0416, 0x5011, 0, 0, 0, null, null, "1.0",
                new UsbConfiguration[]{conf}, null, false, false, false, false, false).build(new IUsbSerialReader.Default());
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        // The true flag grants USB permission for the device, so connect_device can open it.
        shadowOf(usb).addOrUpdateUsbDevice(device, true);
        Global.mUsbPort = new USBPort(usb);
        // Failing here points at the USB set-up rather than at the printing under test.
        assertTrue(Global.mUsbPort.connect_device(device));
        Global.mEscPos = new ESC_POS(Global.mUsbPort);
        // mConnection is private, so it is read by reflection. Its shadow's outgoing stream holds
        // every byte written to the device.
        UsbDeviceConnection connection = ReflectionHelpers.getField(Global.mUsbPort, "mConnection");
        return shadowOf(connection).getOutgoingDataStream();
    }

    /** Fills CrearRodamientoActivity through its three pickers and the hour, then presses create. */
    private CrearRodamientoActivity crearViaje(String hora) throws Exception {
        return crearViaje(hora, "R001");
    }

    private CrearRodamientoActivity crearViaje(String hora, String ruta) throws Exception {
        CrearRodamientoActivity a = Robolectric.buildActivity(CrearRodamientoActivity.class).setup().get();
        pick(a, R.id.btnSearchMovil, "101");
        pick(a, R.id.btnSearchRuta, ruta);
        pick(a, R.id.btnSearchCond, "CARLOS PEREZ");
        ((EditText) a.findViewById(R.id.edHoraCR)).setText(hora);
        a.findViewById(R.id.btCrearRod).performClick();
        // Runs queued main-thread work, including toasts and results, before the caller checks
        // anything.
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** Presses a search button, runs the picker it starts, taps the row showing text and hands its result back. */
    private void pick(Activity a, int button, String text) throws Exception {
        a.findViewById(button).performClick();
        // Takes the intent the search button started for a result. The picker is then built from
        // that same intent, so it receives the same extras.
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(req.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(c, req.intent).setup().get();
        clickRow(picker.findViewById(R.id.recycler_view), text);
        // Delivers the picker's result code and intent to the caller's onActivityResult, as the
        // system would after the picker finishes.
        shadowOf(a).receiveResult(req.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Rows appear only after adapters are filled, often asynchronously. Each round idles the main
     * looper, then measures and lays out the list at 1080×4000, because RecyclerView creates child
     * views only during layout. It clicks the first row whose view tree holds the exact text,
     * retries every 50 ms and fails after 15 s. Only rows that fit in the 4000 px height can be
     * found.
     */
    private void clickRow(RecyclerView rv, String text) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 4000);
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (shows(rv.getChildAt(i), text)) {
                    rv.getChildAt(i).performClick();
                    ShadowLooper.idleMainLooper();
                    return;
                }
            }
            if (System.currentTimeMillis() > end) fail("No row shows " + text);
            Thread.sleep(50);
        }
    }

    /**
     * Matches only a TextView whose full text equals the given text, searching the row's view tree
     * depth first.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * Same as one() in CargarTest, but the finally block closes the cursor even when reading
     * throws.
     */
    private String one(String sql) {
        Cursor c = manager.executeRawSql(sql);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text "null", so the callers' contains
        // checks fail instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static String stored(String file) {
        try {
            Path p = TestServer.store.resolve(file);
            // A file the server has not written yet, or any read error, gives "", so polling
            // callers simply keep waiting.
            return Files.exists(p) ? new String(Files.readAllBytes(p), "UTF-8") : "";
        } catch (Exception e) {
            return "";
        }
    }

    private static String printed() {
        StringBuilder sb = new StringBuilder();
        // Joins the messages logged under the printer's tag, one per line. The setUp clear and
        // viajeEnviado limit this to the current test's output.
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("SunmiPrinter")) sb.append(i.msg).append('\n');
        return sb.toString();
    }

    /**
     * Idles the main looper on each 50 ms round so that posted callbacks, such as results from the
     * server, can run and change what the condition reads. Fails after 15 s.
     */
    private static void esperar(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("Timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }
}
