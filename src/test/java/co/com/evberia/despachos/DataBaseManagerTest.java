/*
 * Checks the schema built by DataBaseManager and DataBaseHelper. A fresh database must have every
 * expected table, and a user written with InsertarUsuario must be read back by CargarUsuarios.
 * Upgrading a minimal version-6 database must end with the same column sets as a fresh database
 * for a few tables. Columns are compared as sorted sets, so their order inside a table does not
 * matter.
 */
package co.com.evberia.despachos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseManagerTest {

    /**
     * Every name here must appear in sqlite_master of a new database. Tables that exist but are
     * not listed are not checked.
     */
    private static final String[] TABLES = {"APERT", "CONDUCTORES", "CONEXIONES", "CONFIG", "CONSECS",
            "DESPACHOS", "DETPLAN", "DETPLANILLA", "DIVISIONDT", "DOCUMENTOS", "EMPRESA", "ESTADOS", "FORMAPAGO",
            "INFESTADOS", "INTERMED", "ITEMS", "LOGS", "MNTACTIVIDAD", "MNTDETREVISION", "MNTREVISION", "MNTSISTEMA",
            "MNTSUBSISTEMA", "MODIFICACIONES", "MUNICIP", "NODOCS", "PAISES", "PLANILLA", "PRODUCTOS", "PUESTOS",
            "PUNTOS", "REMESAS", "REQVHDOCS", "RUTAS", "SDOSCAJA", "SEGUROS", "SERVICIOSCONFIG", "SUCS", "TARIFAS",
            "TARIFASDET", "TARIFASTK", "TDPROD", "TERCEROS", "TGPROD", "TIQUETES", "USERS", "VEHICULO"};

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own manager on
     * Robolectric's application.
     */
    private final DataBaseManager manager = new DataBaseManager(RuntimeEnvironment.getApplication());

    @Test
    public void freshDatabaseHasEveryTable() {
        Set<String> present = new HashSet<>();
        // sqlite_master holds one row per schema object, and the type filter keeps only tables.
        Cursor c = manager.executeRawSql("SELECT name FROM sqlite_master WHERE type = 'table'");
        while (c.moveToNext()) present.add(c.getString(0));
        c.close();
        // The table name is the failure message, so a missing table is named directly.
        for (String table : TABLES) assertTrue(table + " missing", present.contains(table));
    }

    @Test
    public void insertedUserComesBackFromCargarUsuarios() {
        // The test expects the first row CargarUsuarios returns to be this user, with the name,
        // rights and key read back exactly as they were given.
        manager.InsertarUsuario("7", "ANA", "2001-2005", "secreto", "1234", "F", "01", 0);
        Cursor c = manager.CargarUsuarios();
        assertTrue(c.moveToFirst());
        assertEquals("ANA", c.getString(c.getColumnIndex("NOMBRE_USUARIO")));
        assertEquals("2001-2005", c.getString(c.getColumnIndex("DERECHOS")));
        assertEquals("secreto", c.getString(c.getColumnIndex("CLAVE")));
        c.close();
    }

    @Test
    public void upgradeFromVersion6EndsWithTheFreshColumns() {
        // A version-6 file: the tables the upgrade steps touch, with the columns those steps read.
        SQLiteDatabase old = SQLiteDatabase.create(null);
        // TIQUETES gets the three columns the upgrade steps read. The other tables only need to
        // exist, so each gets a single ID column.
        old.execSQL("CREATE TABLE TIQUETES (PREFIJO TEXT, NO_TIQUETE REAL, PUESTO_ORIG INTEGER)");
        for (String table : new String[] {"APERT", "CONDUCTORES", "CONFIG", "CONSECS", "DETPLAN", "DIVISIONDT",
                "DOCUMENTOS", "EMPRESA", "INTERMED", "ITEMS", "MNTACTIVIDAD", "MNTREVISION", "PUESTOS", "REMESAS",
                "RUTAS", "SERVICIOSCONFIG", "SUCS", "TARIFASTK", "TERCEROS", "USERS", "VEHICULO"})
            old.execSQL("CREATE TABLE " + table + " (ID TEXT)");

        // onUpgrade is called directly on the in-memory database, from version 6 to 92, without
        // going through the helper's open path.
        new DataBaseHelper(RuntimeEnvironment.getApplication()).onUpgrade(old, 6, 92);

        // For each table, the column set of the fresh database is compared with the upgraded one.
        // The table name labels any failure.
        for (String table : new String[] {"EMPRESA", "FORMAPAGO", "REMESAS"})
            assertEquals(table, columns(manager.executeRawSql("PRAGMA table_info(" + table + ")")),
                    columns(old.rawQuery("PRAGMA table_info(" + table + ")", null)));
        old.close();
    }

    private static Set<String> columns(Cursor c) {
        Set<String> names = new TreeSet<>();
        while (c.moveToNext()) names.add(c.getString(c.getColumnIndex("name")));
        c.close();
        return names;
    }
}
