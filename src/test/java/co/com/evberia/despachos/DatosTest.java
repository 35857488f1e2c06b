/*
 * Drives the setup and maintenance screens against the server after a full catalogue load: the
 * config password gate, admin edit, device serial, URL test, backup, sending runs, fetching and
 * editing counters, deleting by date, searching third parties, remote SQL and DSN editing. setUp
 * sets the globals, loads the catalogues, points CONFIG.URL_WS at the server and reloads Global
 * from CONFIG. The helpers insert runs and tickets with raw SQL. They also read query results as
 * one space-separated string and lay out RecyclerViews so their rows exist. Server-side effects
 * are checked by reading files under TestServer.store.
 */
package co.com.evberia.despachos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Setup entries, send data, counters, local delete, search, remote SQL and DSN screens, after a catalogue load. */
@RunWith(RobolectricTestRunner.class)
public class DatosTest {
    DataBaseManager manager;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        Global.SERIAL = "SERTEST01";
        Global.BaseDatos = "demo";
        Global.VERSION_CODE = BuildConfig.VERSION_CODE;
        // This is the password the config gate test accepts. Any other value makes that test's
        // second half fail.
        Global.PSW = "1234";
        manager = new DataBaseManager(RuntimeEnvironment.getApplication());
        // The load runs before the CONFIG update and the Global reload, so those steps see the
        // loaded rows.
        TestServer.cargar();
        // The server list the device validation (ev 131) stores.
        manager.Sql("UPDATE CONFIG SET URL_WS = '" + TestServer.url + "'");
        // Global is reloaded only after URL_WS is written, so screens built later read the server
        // URL from Global. CargarCias is called after that.
        Global.CargarConfiguracion(manager);
        Global.Cia = Global.CargarCias(RuntimeEnvironment.getApplication(), manager);
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /**
     * Joins column 0 of every row with single spaces and trims the end. No rows gives an empty
     * string, and three rows "RD-1:T", "RD-2:T", "RD-3:F" give "RD-1:T RD-2:T RD-3:F".
     */
    String rows(String sql) {
        Cursor c = manager.executeRawSql(sql);
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) s.append(c.getString(0)).append(' ');
        c.close();
        return s.toString().trim();
    }

    /**
     * Inserts one unsent run (ENVIADO 'F') with the given run number and date. Hour, vehicle,
     * plate, route, driver, branch and user are fixed. The values are pasted into the SQL, so they
     * must not contain quotes.
     */
    void run(String rod, String fecha) {
        manager.Sql("INSERT INTO DETPLAN(RODAMIENTO_NO, FECHA, HORA, NO_INTERNO, PLACA, NO_RUTA, ID_CONDUCTOR, CD_SUCURSAL,"
                + " VALOR_FRECUENCIA, CD_USUARIO, ENVIADO) VALUES ('" + rod + "', '" + fecha + "', '08:00', '101', 'ABC123',"
                + " 'R001', 71000001, '01', 0, '101', 'F')");
    }

    /**
     * Inserts one ticket of value 50000 for the run. It is not voided and not sent (ANULADO and
     * ENVIADO 'F').
     */
    void ticket(String rod) {
        manager.Sql("INSERT INTO TIQUETES(RODAMIENTO_NO, PUESTO_NO, PUESTO_ORIG, NO_TIQUETE, VALOR, TIPO, PREFIJO, ID_TIQUETE,"
                + " CD_SUCURSAL, CD_SUCURSAL_ORIG, CD_USUARIO, NO_APERTURA, CD_PUNTO, DESTINO, ANULADO, ENVIADO)"
                + " VALUES ('" + rod + "', 1, 1, 15, 50000, 'N', 'TD', 'TD-15-1', '01', '01', '101', 7, 4, 'MANIZALES', 'F', 'F')");
    }

    /**
     * A RecyclerView creates view holders only during layout. Measuring and laying it out at a
     * fixed 1080x4000 lets findViewHolderForAdapterPosition return the visible rows instead of
     * null.
     */
    static RecyclerView list(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /**
     * Depth-first walk of the view tree. It returns the first SearchView found, or null when there
     * is none.
     */
    static SearchView searchView(View v) {
        if (v instanceof SearchView) return (SearchView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            SearchView s = searchView(((ViewGroup) v).getChildAt(i));
            if (s != null) return s;
        }
        return null;
    }

    @Test
    public void configPasswordRefusedWhenWrongAndOpensAdminWhenRight() {
        ConfigActivity gate = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        ((EditText) gate.findViewById(R.id.bkPassword)).setText("9999");
        gate.findViewById(R.id.btBackup).performClick();
        // A wrong key shows this toast and starts no activity.
        assertEquals("Clave Incorrecta para configuracion", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gate).getNextStartedActivity());

        // A new gate screen is built for the second attempt, so the first attempt's state does not
        // carry over.
        gate = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        ((EditText) gate.findViewById(R.id.bkPassword)).setText("1234");
        gate.findViewById(R.id.btBackup).performClick();
        assertEquals(AdminActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adminEditStoresConfigAndReloadsGlobal() {
        AdminActivity admin = Robolectric.buildActivity(AdminActivity.class).setup().get();
        ((EditText) admin.findViewById(R.id.edAdminBase)).setText("demo2");
        ((EditText) admin.findViewById(R.id.edAdminConnect)).setText("2");
        ((Spinner) admin.findViewById(R.id.edWS)).setSelection(1);
        admin.findViewById(R.id.btnAdmin).performClick();
        assertEquals("demo2 2 " + TestServer.url, rows("SELECT BD || ' ' || CONECTIVIDAD || ' ' || URL_WS_DEFAULT FROM CONFIG"));
        assertEquals("demo2 2", Global.BaseDatos + " " + Global.CONECTIVIDAD);
        // Saving closes the admin screen.
        assertTrue(admin.isFinishing());
    }

    @Test
    public void deviceSerialUrlTestAndBackup() {
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        ((EditText) device.findViewById(R.id.edSerialDevice)).setText("SER999");
        device.findViewById(R.id.btSaveSerial).performClick();
        // The new serial must reach both CONFIG and Global.SERIAL.
        assertEquals("SER999 SER999", rows("SELECT SERIAL FROM CONFIG") + " " + Global.SERIAL);

        UrlActivity url = Robolectric.buildActivity(UrlActivity.class).setup().get();
        ((Spinner) url.findViewById(R.id.edURL)).setSelection(1);
        url.findViewById(R.id.btURL).performClick();
        assertEquals(TestServer.url, rows("SELECT URL_WS_DEFAULT FROM CONFIG"));
        // After the URL test against the server, all three check boxes are ticked and the base
        // field holds the server's reply text.
        for (int id : new int[]{R.id.chRed, R.id.chInternet, R.id.chBase}) assertTrue(((CheckBox) url.findViewById(id)).isChecked());
        assertEquals("Base de Datos remota Retorno 1 Empresas", ((EditText) url.findViewById(R.id.edBase)).getText().toString());

        Robolectric.buildActivity(BackupActivity.class).setup().get().findViewById(R.id.btBackup).performClick();
        // The copy goes to the public Downloads folder, with a name built from the database name
        // set in setUp. Exactly one non-empty copy must exist.
        File[] copies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .listFiles((d, n) -> n.startsWith("TRANSPORTES_demo_"));
        assertTrue(copies.length == 1 && copies[0].length() > 0);
    }

    @Test
    public void sendMarksTheRunsAndTicketsOfTheDatesSent() throws Exception {
        run("RD-1", "2025-03-01");
        run("RD-2", "2025-03-02");
        // The third run lies outside the range sent below, so it must stay unsent.
        run("RD-3", "2025-03-05");
        ticket("RD-1");
        EnviarDatosActivity screen = Robolectric.buildActivity(EnviarDatosActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edFechaEnvio)).setText("2025-03-01");
        ((EditText) screen.findViewById(R.id.edFechaEnvHasta)).setText("2025-03-02");
        ((Switch) screen.findViewById(R.id.edDespachosEnvio)).setChecked(true);
        ((Switch) screen.findViewById(R.id.edTiquetesEnvio)).setChecked(true);
        screen.findViewById(R.id.btEnviarInfo).performClick();

        // The assertions run right after the click, so the send must be finished by the time the
        // screen is closing.
        assertTrue(screen.isFinishing());
        assertEquals("RD-1:T RD-2:T RD-3:F", rows("SELECT RODAMIENTO_NO || ':' || ENVIADO FROM DETPLAN ORDER BY 1"));
        assertEquals("T", rows("SELECT ENVIADO FROM TIQUETES"));
        String rods = new String(Files.readAllBytes(TestServer.store.resolve("rodamientos.txt")));
        // The run file on the server must list the two runs in range and not the third.
        assertTrue(rods, rods.contains("RD-1") && rods.contains("RD-2") && !rods.contains("RD-3"));
        // The stored ticket line starts with the run and the value, number, seat and original seat
        // given in ticket().
        assertTrue(new String(Files.readAllBytes(TestServer.store.resolve("tiquetes.txt"))).startsWith("RD-1,50000, 15,1,1,"));
    }

    @Test
    public void unreachableServerAnswersFalseAndLeavesRunsUnsent() {
        run("RD-1", "2025-03-01");
        TestServer.stop();
        // With the server stopped, the SOAP call returns a string starting "false," instead of
        // throwing.
        assertTrue(new Soap().CallWebService("28,SERTEST01,demo", 5000, RuntimeEnvironment.getApplication()).startsWith("false,"));
        new SoapEnviar(RuntimeEnvironment.getApplication(), manager, 5000, null, null, null)
                .SendRodBackGround("%", "2025-03-01", "2025-03-01", "%", "F", true);
        // A failed send leaves the run marked unsent, so it can be sent again later.
        assertEquals("F", rows("SELECT ENVIADO FROM DETPLAN"));
    }

    @Test
    public void countersFetchedFromServerAndEditStored() {
        ConsecutivosActivity screen = Robolectric.buildActivity(ConsecutivosActivity.class).setup().get();
        screen.findViewById(R.id.btnConsecsTraer).performClick();
        // Fetching counters stores 9 rows for prefix TD.
        assertEquals("9", rows("SELECT COUNT(*) FROM CONSECS WHERE PREFIJO = 'TD'"));
        // Tapping the first row starts the editor. Its intent carries the document type of that
        // row.
        list(screen).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals("TK", edit.getStringExtra("TIPO_DOCUMENTO"));

        // The editor is built from the exact intent the list started.
        ActualizarConsecsActivity editor = Robolectric.buildActivity(ActualizarConsecsActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.tvNumero)).setText("120");
        editor.findViewById(R.id.btGrabar).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The CAST makes the text read "120" whatever numeric form NUMERO_ACTUAL is stored in.
        assertEquals("120", rows("SELECT CAST(NUMERO_ACTUAL AS INTEGER) FROM CONSECS WHERE TIPO_DOCUMENTO = 'TK' AND PREFIJO = 'TD'"));
    }

    @Test
    public void deleteRemovesOnlyRunsAndTicketsBetweenTheDates() {
        // Four runs, one per day from 1 to 4, each with one ticket.
        for (int d = 1; d <= 4; d++) {
            run("RD-" + d, "2025-03-0" + d);
            ticket("RD-" + d);
        }
        EliminarActivity screen = Robolectric.buildActivity(EliminarActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edFechaDesdeDel)).setText("2025-03-02");
        ((EditText) screen.findViewById(R.id.edFechaHastaDel)).setText("2025-03-03");
        Switch despachos = screen.findViewById(R.id.edDespachosDel);
        despachos.setChecked(true);
        screen.findViewById(R.id.btDelInfo).performClick();
        // The screen unticks the switch when the delete is done. The test waits up to 10000 ms for
        // that.
        TestServer.waitUntil(() -> !despachos.isChecked(), 10000);

        // Only runs 2 and 3 are removed, so both end dates are inclusive. Their tickets go with
        // them.
        assertEquals("RD-1 RD-4", rows("SELECT RODAMIENTO_NO FROM DETPLAN ORDER BY 1"));
        assertEquals("RD-1 RD-4", rows("SELECT RODAMIENTO_NO FROM TIQUETES ORDER BY 1"));
    }

    @Test
    public void searchScreenFiltersAndReturnsThePickedRow() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), BuscarTercerosActivity.class).putExtra("TIPO", "T");
        BuscarTercerosActivity screen = Robolectric.buildActivity(BuscarTercerosActivity.class, in).setup().get();
        // Idling the main looper runs the work the screen posted while loading.
        ShadowLooper.idleMainLooper();
        RecyclerView rv = list(screen);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Filtering may finish after setQuery returns, so the test polls until one row is left.
        searchView(screen.getWindow().getDecorView()).setQuery("lopez", false);
        TestServer.waitUntil(() -> rv.getAdapter().getItemCount() == 1, 5000);
        // The list is laid out again so the filtered row has a view holder.
        list(screen).findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent picked = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("ANA MARIA LOPEZ MANIZALES", picked.getStringExtra("RAZON_SOCIAL") + " " + picked.getStringExtra("NOMBRE_MUNICIPIO"));
        // A delta of 0 requires the identity number to match exactly.
        assertEquals(1017123456.0, picked.getDoubleExtra("IDENTIDAD", 0), 0);
    }

    @Test
    public void remoteSqlRunsTheServerStatementsLocally() {
        Robolectric.buildActivity(RemoteSqlActivity.class).setup().get().findViewById(R.id.btRemoteSql).performClick();
        // Both CONFIG columns were changed by statements fetched from the server and run on the
        // local database.
        assertEquals("SQL remoto del servidor de prueba", rows("SELECT OBS FROM CONFIG"));
        assertEquals(TestServer.url + "/crud/", rows("SELECT URL_WS_TOMCAT FROM CONFIG"));
    }

    @Test
    public void dsnListedAndEditedOnTheServer() throws Exception {
        DsnActivity screen = Robolectric.buildActivity(DsnActivity.class).setup().get();
        RecyclerView rv = list(screen);
        // The DSN list shows two entries. The second is opened for editing.
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The editor is built from the intent the list started, so it shows the tapped entry.
        BaseNetworkActivity editor = Robolectric.buildActivity(BaseNetworkActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("demo_replica", ((EditText) editor.findViewById(R.id.alias_net)).getText().toString());
        ((EditText) editor.findViewById(R.id.ip_net)).setText("10.0.0.9");
        editor.findViewById(R.id.btCambiar_net).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        String dsn = new String(Files.readAllBytes(TestServer.store.resolve("dsn.txt")));
        // The server's DSN file must hold the edited IP in the entry's line.
        assertTrue(dsn, dsn.contains("demo,R,2,demo_replica,INTRBASE,SYSDBA,demo,10.0.0.9,3051"));
    }
}
