package co.com.evberia.despachos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.com.evberia.despachos.Adapters.BaseGuiaData;
import co.com.evberia.despachos.Adapters.TercerosData;
import co.com.evberia.despachos.Guia.RemesaActivity;

import com.zj.btsdk.BluetoothService;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Cargo guide (Guia/RemesaActivity) and cargo manifest (PlanillaCargaActivity) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GuiaTest {
    private DataBaseManager manager;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.cargar();
        main = TestServer.login("101", "admin123");
        manager = new DataBaseManager(RuntimeEnvironment.getApplication());
        Global.DEVICE = Global.PRINTER_BLUETOOTH;
        Global.mService = new BluetoothService(null, null);
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void guideFilledThroughWizardIsNumberedStoredSentAndPrinted() throws Exception {
        RemesaActivity a = Robolectric.buildActivity(RemesaActivity.class, abrir("Guia de Transporte")).setup().get();
        // 1 basic data: defaults REMESA / CONTADO / CARGA, product 009980
        set(a, R.id.rm_detalle, "CAJAS DE ROPA");
        click(a, R.id.btnNext);
        // 2 owner: typed id not yet on the device, fetched from the server (ev 81)
        manager.Sql("DELETE FROM TERCEROS WHERE ID_TERCERO = 800111222");
        assertEquals("Datos del Propietario", text(a, R.id.rmv_formulario));
        EditText id = a.findViewById(R.id.rm_id);
        id.setFocusableInTouchMode(true);
        id.requestFocus();
        id.setText("800111222");
        assertEquals("PROPIETARIO DEMO S.A.S.", text(a, R.id.rm_nombre));
        assertEquals("N-Nit", ((Spinner) a.findViewById(R.id.rm_tid)).getSelectedItem());
        click(a, R.id.btnNext);
        // 3 sender: starts as the owner, changed to another person
        assertEquals("Datos del Remitente", text(a, R.id.rmv_formulario));
        assertEquals("800111222", text(a, R.id.rm_id));
        set(a, R.id.rm_id, "71000001");
        set(a, R.id.rm_nombre, "CARLOS PEREZ");
        click(a, R.id.btnNext);
        // 4 recipient: scanned from the ID card (PDF417), the rest from TERCEROS
        assertEquals("Datos del Destinatario", text(a, R.id.rmv_formulario));
        click(a, R.id.btnScanCC);
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        char[] pad = new char[120];
        String card = "00000012345PubDSK_1\u00001017123456LOPEZ\u0000GARCIA\u0000ANA\u0000MARIA\u00000F19900115O+"
                + new String(pad);
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", card).putExtra("SCAN_RESULT_FORMAT", "PDF_417"));
        idle();
        assertEquals("1017123456", text(a, R.id.rm_id));
        assertEquals("17001", text(a, R.id.rm_municipio));
        set(a, R.id.rm_sucursal, "02");
        click(a, R.id.btnNext);
        // 5 weight: 10 kg
        set(a, R.id.rm_peso_vol, "10");
        click(a, R.id.btnNext);
        // 6 values: freight from the cargo fares
        assertEquals("Valores de la Guia", text(a, R.id.rmv_formulario));
        set(a, R.id.rm_vr_declarado, "100000");
        set(a, R.id.rm_seguro, "1000");
        click(a, R.id.btnSave);

        String no = "RMS-TD-0000001"; // number 1 from the server's RMS counter (ev 115)
        assertEquals("Guia Grabada " + no, ShadowToast.getTextOfLatestToast());
        Cursor c = manager.executeRawSql("SELECT * FROM REMESAS WHERE NO_REMESA = ?", new String[]{no});
        assertTrue(c.moveToFirst());
        assertEquals(800111222.0, c.getDouble(c.getColumnIndex("NIT_PROPIETARIO")), 0);
        assertEquals(71000001.0, c.getDouble(c.getColumnIndex("NIT_REMITENTE")), 0);
        assertEquals(1017123456.0, c.getDouble(c.getColumnIndex("NIT_DESTINATARIO")), 0);
        assertEquals(12500.0, c.getDouble(c.getColumnIndex("BRUTO")), 0);
        assertEquals(13500.0, c.getDouble(c.getColumnIndex("NETO")), 0);
        assertEquals("02", c.getString(c.getColumnIndex("CD_SUCURSAL_DEST")));
        assertEquals("T", c.getString(c.getColumnIndex("ENVIADO"))); // the server took it (ev 109)
        c.close();
        String sent = new String(Files.readAllBytes(TestServer.store.resolve("guias.txt")), "UTF-8");
        assertTrue(sent, sent.startsWith(no + ","));
        assertTrue(printed("BtPrinter").contains("No Guia:" + no));
        // the wizard starts over
        assertEquals("Datos Básicos", text(a, R.id.rmv_formulario));
    }

    @Test
    public void freightComesFromTheCargoFaresForDestinationAndWeight() {
        RemesaActivity a = Robolectric.buildActivity(RemesaActivity.class).setup().get();
        TercerosData rem = contacto("05001");
        a.ValFormulario("Valores de la Guia", base(10.0), rem, contacto("17001"));
        idle();
        // fare 05001 -> 17001: 8000 for the first 5 kg + 900 a kg more
        assertEquals(12500.0, Double.parseDouble(text(a, R.id.rm_flete)), 0.001);
        a.ValFormulario("Valores de la Guia", base(10.0), rem, contacto("05615"));
        idle();
        assertEquals(0.0, Double.parseDouble(text(a, R.id.rm_flete)), 0.001); // no fare to that destination
    }

    @Test
    public void missingRecipientStopsTheWizard() {
        RemesaActivity a = Robolectric.buildActivity(RemesaActivity.class).setup().get();
        a.ContactFormulario("Datos del Destinatario", new TercerosData(), base(10.0));
        idle();
        click(a, R.id.btnNext);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("La identificación del Tercero no puede ser Nula"));
        assertEquals("Datos del Destinatario", text(a, R.id.rmv_formulario));
    }

    @Test
    @Config(shadows = GuiaTest.GeocoderLento.class)
    public void postalCodeSearchOpensWhileTheLookupWaitsAndFillsTheChosenCode() throws Exception {
        RemesaActivity a = Robolectric.buildActivity(RemesaActivity.class).setup().get();
        a.ContactFormulario("Datos del Destinatario", new TercerosData(), base(10.0));
        idle();
        set(a, R.id.rm_dir, "Calle 5 # 10-20");
        set(a, R.id.rm_nombre_municipio, "CALI");
        click(a, R.id.btnZipCode);
        Intent buscar = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("Calle 5 # 10-20,CALI", buscar.getStringExtra("DIR"));
        Activity g = Robolectric.buildActivity(BuscarGeocoderActivity.class, buscar).setup().get();
        GeocoderLento.respuesta.countDown(); // the network answers only once the screen is up
        RecyclerView list = g.findViewById(R.id.recycler_view);
        for (int i = 0; i < 50 && list.getChildCount() == 0; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        shadowOf(a).receiveResult(buscar, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
        idle();
        assertEquals("760042", text(a, R.id.rm_codigo_postal));
    }

    /** Platform geocoder whose answer waits on the test, as on a slow network. */
    @Implements(Geocoder.class)
    public static class GeocoderLento {
        static final CountDownLatch respuesta = new CountDownLatch(1);

        @Implementation
        protected List<Address> getFromLocationName(String direccion, int max) throws IOException {
            try {
                if (!respuesta.await(5, TimeUnit.SECONDS)) throw new IOException("sin respuesta");
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            Address lugar = new Address(Locale.getDefault());
            lugar.setAddressLine(0, direccion);
            lugar.setAdminArea("VALLE DEL CAUCA");
            lugar.setPostalCode("760042");
            return Collections.singletonList(lugar);
        }
    }

    @Test
    public void guideFromTheServerIsListedAndJoinsTheManifestList() {
        manager.Sql("INSERT INTO REMESAS(NO_REMESA, FECHA, CD_SUCURSAL, CD_ORIGEN, CD_DESTINO, NIT_PROPIETARIO,"
                + " NOMBRE_PROPIETARIO, DIRECCION_PROPIETARIO, TELEFONOS_PROPIETARIO, NIT_REMITENTE, NOMBRE_REMITENTE,"
                + " DIRECCION_REMITENTE, TELEFONOS_REMITENTE, NIT_DESTINATARIO, NOMBRE_DESTINATARIO, DIRECCION_DESTINATARIO,"
                + " TELEFONOS_DESTINATARIO, CD_PRODUCTO, FORMA_PAGO, NO_MANIFIESTO, CD_USUARIO, NO_APERTURA, ORIGEN, DESTINO,"
                + " NETO, CD_SUCURSAL_DEST) VALUES ('RMS-TM-0000007', '2025-03-01', '02', '17001', '05001', 1, 'A', 'B', 'C',"
                + " 1, 'A', 'B', 'C', 1017123456, 'ANA MARIA LOPEZ', 'D', 'E', '009980', 'CONTADO', '0', '102', 1,"
                + " 'MANIZALES', 'MEDELLIN', 13500, '01')");
        // the guide made at branch 02 reaches the server (ev 109); this device at branch 01 never had it
        new SoapEnviar(RuntimeEnvironment.getApplication(), manager, Global.httptransporttime5Second, null, null, null)
                .SendGuiaBackGround("RMS-TM-0000007", "2025-03-01", "2025-03-01", "TM", "T", true);
        manager.Sql("DELETE FROM REMESAS");
        Global.CONECTIVIDAD = Global.CON_DUAL;
        Activity p = Robolectric.buildActivity(PlanillaCargaActivity.class, abrir("Planilla de Carga")).setup().get();
        click(p, R.id.btnSearchGuias);
        Intent buscar = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(Global.CD_SUCURSAL, buscar.getStringExtra("CD_SUCURSAL_DEST"));
        for (int i = 0; i < 2; i++) { // the same guide picked twice is listed once
            Activity b = Robolectric.buildActivity(BuscarGuiasActivity.class, buscar).setup().get();
            RecyclerView list = b.findViewById(R.id.recycler_view);
            assertEquals(1, list.getAdapter().getItemCount());
            list.getChildAt(0).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
            shadowOf(p).receiveResult(buscar, Activity.RESULT_OK, shadowOf(b).getResultIntent());
            idle();
        }
        RecyclerView guias = p.findViewById(R.id.recycler_view);
        assertEquals(1, guias.getAdapter().getItemCount());
        assertEquals("RMS-TM-0000007", ((TextView) guias.getChildAt(0).findViewById(R.id.NO_REMESA_GUIA)).getText().toString());
        assertEquals("ANA MARIA LOPEZ", ((TextView) guias.getChildAt(0).findViewById(R.id.NOMBRE_DEST)).getText().toString());
    }

    /** Opens a screen from the start's menu and returns the intent it started. */
    private Intent abrir(String opcion) {
        ListView menu = main.findViewById(R.id.lvMenu);
        shadowOf(main).clearNextStartedActivities();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (opcion.equals(menu.getAdapter().getItem(i))) menu.performItemClick(null, i, i);
        }
        return shadowOf(main).getNextStartedActivity();
    }

    private static BaseGuiaData base(double peso) {
        BaseGuiaData b = new BaseGuiaData();
        b.setCLASE_REMESA("REMESA");
        b.setTIPO_GUIA("CARGA");
        b.setPESO_VOL(peso);
        return b;
    }

    private static TercerosData contacto(String municipio) {
        TercerosData t = new TercerosData();
        t.setCD_MUNICIPIO(municipio);
        return t;
    }

    private static String printed(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) sb.append(item.msg).append('\n');
        return sb.toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void set(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }
}
