/*
 * Robolectric tests of the catalogue load. Each test starts TestServer, sets the static Global
 * serial, database name and version, and opens a DataBaseManager on the test application; tearDown
 * stops the server. One test calls TestServer.cargar and checks per-table row counts and a few
 * stored values. The other two copy the stubs data directory, edit one catalogue file, restart the
 * server on the copy, and drive CargarActivity's checkboxes and load button.
 */
package co.com.evberia.despachos;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Catalogue load (CargarActivity: ev 00, then one event per ticked catalogue). */
@RunWith(RobolectricTestRunner.class)
public class CargarTest {
    DataBaseManager manager;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Global fields are static and outlive a test, so every test sets them again before
        // anything reads them.
        Global.SERIAL = "SERTEST01";
        Global.BaseDatos = "demo";
        Global.VERSION_CODE = BuildConfig.VERSION_CODE;
        manager = new DataBaseManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /**
     * Returns the first column of the first row as text, or null when the query returns no rows,
     * and always closes the cursor on the way out.
     */
    String one(String sql) {
        Cursor c = manager.executeRawSql(sql);
        String r = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return r;
    }

    @Test
    public void cargarFillsEveryCatalogueFromTheServer() {
        TestServer.cargar();
        // Each entry is appended after "FROM", so it may carry its own WHERE clause. For example,
        // the USERS entry becomes "SELECT COUNT(*) FROM USERS WHERE CD_USUARIO <> 'ADMIN'" and
        // leaves the ADMIN row out of the expected 3.
        String[][] counts = {{"USERS WHERE CD_USUARIO <> 'ADMIN'", "3"}, {"SUCS", "2"}, {"CONDUCTORES", "2"},
                {"EMPRESA", "1"}, {"VEHICULO", "2"}, {"PUESTOS", "6"}, {"PUNTOS", "5"}, {"RUTAS", "3"},
                {"INTERMED", "13"}, {"TARIFASTK", "12"}, {"ITEMS", "6"}, {"DIVISIONDT", "2"}, {"TERCEROS", "3"},
                {"MUNICIP", "4"}, {"FORMAPAGO", "3"}, {"TARIFAS", "2"}, {"TARIFASDET", "4"}, {"PRODUCTOS", "3"},
                {"MNTSISTEMA", "2"}, {"MNTSUBSISTEMA", "2"}, {"MNTACTIVIDAD", "2"}, {"SERVICIOSCONFIG", "3"},
                {"PAISES", "2"}, {"ESTADOS", "3"}, {"REQVHDOCS", "3"}, {"SEGUROS", "6"}, {"NODOCS", "9"},
                {"CONFIG", "1"}};
        // Builds both sides as "TABLE=count" lines and compares them once, so a failure shows
        // every table's expected and actual count together instead of stopping at the first
        // mismatch.
        StringBuilder got = new StringBuilder(), want = new StringBuilder();
        for (String[] t : counts) {
            want.append(t[0]).append('=').append(t[1]).append('\n');
            got.append(t[0]).append('=').append(one("SELECT COUNT(*) FROM " + t[0])).append('\n');
        }
        assertEquals(want.toString(), got.toString());
        // Joining columns with ' ' checks several fields in one assertion. SUBSTR(DERECHOS, 1, 9)
        // keeps only the first nine characters of DERECHOS.
        assertEquals("admin123 2001-2003", one("SELECT CLAVE || ' ' || SUBSTR(DERECHOS, 1, 9) FROM USERS WHERE CD_USUARIO = '101'"));
        assertEquals("demo 01 1 PDF", one("SELECT BD || ' ' || CD_SUCURSAL || ' ' || CONECTIVIDAD || ' ' || DEVICE FROM CONFIG"));
        assertEquals("TD", one("SELECT PREFIJO FROM EMPRESA"));
        assertEquals("Gracias por viajar con Transportes Demo", one("SELECT OBS FROM SUCS WHERE CD_SUCURSAL = '01'"));
    }

    @Test
    public void catalogueAnsweredFalseLeavesItsTableAsItWas() throws Exception {
        TestServer.cargar();
        // The server is stopped and restarted on an edited copy, so the shared stubs directory is
        // never changed. Here productos.txt is emptied after the first load has already stored 3
        // products.
        TestServer.stop();
        Path data = Files.createTempDirectory("data");
        for (Path f : Files.newDirectoryStream(Paths.get("stubs/server/data"))) Files.copy(f, data.resolve(f.getFileName()));
        Files.write(data.resolve("productos.txt"), new byte[0]);
        TestServer.start(data);

        CargarActivity screen = Robolectric.buildActivity(CargarActivity.class).setup().get();
        CheckBox productos = screen.findViewById(R.id.chCargarProductosCarga);
        productos.setChecked(true);
        screen.findViewById(R.id.btCargardatos).performClick();
        // A catalogue's checkbox being cleared is taken as the sign that its load has ended. The
        // wait gives up after 20000 ms.
        TestServer.waitUntil(() -> !productos.isChecked(), 20000);

        assertEquals("113,-1,Sin datos (productos.txt)", ((TextView) screen.findViewById(R.id.txMessageCargar)).getText().toString());
        // Still 3, the rows from the first load: the empty answer is reported in the message and
        // the table is left as it was.
        assertEquals("3", one("SELECT COUNT(*) FROM PRODUCTOS"));
    }

    @Test
    public void shortCompanyAndVehicleRecordsKeepTheFieldsTheyHold() throws Exception {
        Path data = Files.createTempDirectory("data");
        for (Path f : Files.newDirectoryStream(Paths.get("stubs/server/data"))) Files.copy(f, data.resolve(f.getFileName()));
        // 30 fields: up to XML_CARNET; a vehicle record of 3 fields
        Files.write(data.resolve("empresas.txt"), "02,CORTA,1,D,T,02,NA,F,O,NA,NA,1,R,V,E,V,N,A,,TC,,,,,,,,T,DOC,CARNET\n".getBytes());
        // Puts the three-field record in front of the records the file already holds.
        Files.write(data.resolve("vehiculos.txt"), ("XYZ999,103,CORRIENTE\n" + new String(Files.readAllBytes(data.resolve("vehiculos.txt")))).getBytes());
        TestServer.stop();
        TestServer.start(data);

        CargarActivity screen = Robolectric.buildActivity(CargarActivity.class).setup().get();
        CheckBox empresas = screen.findViewById(R.id.chCargarEmpresas), moviles = screen.findViewById(R.id.chCargarMoviles);
        empresas.setChecked(true);
        moviles.setChecked(true);
        screen.findViewById(R.id.btCargardatos).performClick();
        TestServer.waitUntil(() -> !empresas.isChecked() && !moviles.isChecked(), 20000);

        // In SQLite, || with a NULL operand yields NULL, so IFNULL turns a missing
        // URL_MILENIUM_MOVIL into the text 'null' and the whole string can still be compared.
        assertEquals("CARNET null", one("SELECT XML_CARNET || ' ' || IFNULL(URL_MILENIUM_MOVIL, 'null') FROM EMPRESA WHERE CD_EMPRESA = '02'"));
        assertEquals("2", one("SELECT COUNT(*) FROM VEHICULO"));
    }
}
