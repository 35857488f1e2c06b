package co.com.evberia.despachos;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CargarTest {
    DataBaseManager manager;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        Global.SERIAL = "SERTEST01";
        Global.BaseDatos = "demo";
        manager = new DataBaseManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    String one(String sql) {
        Cursor c = manager.executeRawSql(sql);
        String r = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return r;
    }

    @Test
    public void cargarFillsEveryCatalogue() {
        TestServer.cargar();
        String[][] counts = {{"USERS WHERE CD_USUARIO <> 'ADMIN'", "3"}, {"SUCS", "2"}, {"CONDUCTORES", "2"},
                {"EMPRESA", "1"}, {"VEHICULO", "2"}, {"PUESTOS", "6"}, {"PUNTOS", "4"}, {"RUTAS", "2"},
                {"INTERMED", "8"}, {"TARIFASTK", "12"}, {"ITEMS", "6"}, {"DIVISIONDT", "2"}, {"TERCEROS", "3"},
                {"MUNICIP", "4"}, {"FORMAPAGO", "3"}, {"TARIFAS", "2"}, {"TARIFASDET", "4"}, {"PRODUCTOS", "3"},
                {"MNTSISTEMA", "2"}, {"MNTSUBSISTEMA", "2"}, {"MNTACTIVIDAD", "2"}, {"SERVICIOSCONFIG", "3"},
                {"PAISES", "2"}, {"ESTADOS", "3"}, {"REQVHDOCS", "3"}, {"SEGUROS", "6"}, {"NODOCS", "9"},
                {"CONFIG", "1"}};
        StringBuilder got = new StringBuilder(), want = new StringBuilder();
        for (String[] t : counts) {
            want.append(t[0]).append('=').append(t[1]).append('\n');
            got.append(t[0]).append('=').append(one("SELECT COUNT(*) FROM " + t[0])).append('\n');
        }
        assertEquals(want.toString(), got.toString());
    }
}
