/*
 * Robolectric tests that drive the ticket screens against TestServer: selling seats on a run in
 * online and dual mode, picking seats on the seat map, printing a copy on a USB printer, returning
 * a ticket by code, resending unsent tickets and totalling a run's sales. setUp starts and loads
 * the server, logs in, picks the Sunmi printer and stores run ROD for today, then sends it so the
 * server holds the run too. Each test then sets the static Global fields it relies on, mainly
 * CONECTIVIDAD, before opening screens, because the activities read them when they run. Results
 * are checked in three places: TIQUETES rows through manager, the text files TestServer writes to
 * its store, and printer log tags. tearDown stops the server after every test.
 */
package co.com.evberia.despachos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.com.evberia.despachos.Seat.SeatsActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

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

/** Ticket sale, seat map, return by code and sales query against the company server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TiquetesTest {

    /**
     * Run number used by the dispatch row from setUp, by every frame trama builds and by the
     * checks on TIQUETES and the store files.
     */
    static final String ROD = "RD0001";
    DataBaseManager manager;
    /**
     * Today's date as yyyy-MM-dd; it dates the run, bounds the range the run is sent with, and is
     * passed as FECHA to the seat map.
     */
    String hoy;

    @Before
    public void setUp() throws Exception {
        // The server must be up before it is loaded and before the login that talks to it.
        TestServer.start();
        TestServer.cargar();
        TestServer.login("101", "admin123");
        // With the Sunmi printer chosen, printing can be checked through the SunmiPrinter log tag.
        Global.DEVICE = Global.PRINTER_SUNMI;
        manager = new DataBaseManager(RuntimeEnvironment.getApplication());
        hoy = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd");
        // a run of bus ABC123 (12 seats) on route R001 Medellin (branch 01) - Manizales, sent to the server
        manager.InsertarDespachoDp(ROD + ",ABC123,101,R001,MEDELLIN,MANIZALES," + hoy + ",10:00,12,0,CORRIENTE,01,71000001,101,0,F,,0,null,0,0,0,F,N,N,*");
        // Sends run ROD for the range today to today, so the server holds the same run the device
        // has.
        new SoapEnviar(RuntimeEnvironment.getApplication(), manager, Global.httptransporttime5Second, null, null, null)
                .SendRodBackGround(ROD, hoy, hoy, "TD", "T", true);
        // Cleared last so the printer log checks see only what the test itself printed, not output
        // from setup.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /**
     * A RecyclerView built off screen has no size, so it is measured and laid out at 1000x2000
     * first; without that, findViewHolderForAdapterPosition finds no holder and the click throws.
     * The position must be a row that fits in that area.
     */
    static void clickRow(Activity a, int recyclerId, int position) {
        RecyclerView rv = a.findViewById(recyclerId);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Reads a file that TestServer wrote from what it received, decoded with the platform's
     * default charset.
     */
    String store(String file) throws Exception {
        return new String(Files.readAllBytes(TestServer.store.resolve(file)));
    }

    /**
     * The result of moveToFirst is not checked, so the query must return one row; SELECT MAX over
     * no rows gives NULL, which getInt reads as 0.
     */
    int count(String sql) {
        Cursor c = manager.executeRawSql(sql);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    /** A sale frame as VenderTiqueteActivity builds it: seats 'sillas', value 15000 to Rionegro (point 2). */
    static String trama(String sillas) {
        // From a seat list such as "1-2" the frame holds the first seat and the seat count:
        // trama("1-2") gives ...,101,1.0,1,2,2,RIONEGRO,15000.0,... with the last 2 being point 2.
        return Global.evVenderTiquete + "," + Global.SERIAL + "," + Global.BaseDatos + "," + ROD + ",101,1.0,"
                + sillas.split("-")[0] + "," + sillas.split("-").length + ",2,RIONEGRO,15000.0,01,1,0,0,T,T,ANA,E,01,,0,,0.0,0,TK,TD,1,0,01,,C,FIN";
    }

    @Test
    public void ventaEnLineaGuardaEnviaEImprimeElTiquete() throws Exception {
        Global.CONECTIVIDAD = Global.CON_ON;
        // Online sales go to the server's crud path, so the web service URL is pointed at
        // TestServer.
        Global.URL_WS_TOMCAT_DEFAULT = TestServer.url + "/crud/";
        VenderTiqueteActivity venta = Robolectric.buildActivity(VenderTiqueteActivity.class).setup().get();

        // run picker
        venta.findViewById(R.id.edVentaTiqRodamiento).performClick();
        Intent pick = shadowOf(venta).getNextStartedActivity();
        assertEquals(BuscarDespachosActivity.class.getName(), pick.getComponent().getClassName());
        BuscarDespachosActivity buscar = Robolectric.buildActivity(BuscarDespachosActivity.class, pick).setup().get();
        // The run list fills in the background, so the test waits up to 20 seconds for at least
        // one row before clicking the first.
        TestServer.waitUntil(() -> ((RecyclerView) buscar.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0, 20000);
        clickRow(buscar, R.id.recycler_view, 0);
        shadowOf(venta).receiveResult(pick, Activity.RESULT_OK, shadowOf(buscar).getResultIntent());

        // destination La Ceja (second after Rionegro), fare from TARIFASTK
        Spinner destino = venta.findViewById(R.id.spVentaTiqDestino);
        destino.setSelection(1);
        // Running the main looper lets the spinner's selection callback fill in the unit value
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20000", ((TextView) venta.findViewById(R.id.edVentaTiqValorUnit)).getText().toString());

        // seat map: seats 1 and 2, blocked on the server
        venta.findViewById(R.id.edVentaTiqSillas).performClick();
        Intent seatsIntent = shadowOf(venta).getNextStartedActivity();
        SeatsActivity seats = Robolectric.buildActivity(SeatsActivity.class, seatsIntent).setup().get();
        // Rows 0 and 1 are seats 1 and 2, as the PUESTO_ORIG and the 1-2 seat list checked below
        // show.
        clickRow(seats, R.id.lst_items, 0);
        clickRow(seats, R.id.lst_items, 1);
        seats.findViewById(R.id.buttonSelSilla).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(seats).getResultCode());
        shadowOf(venta).receiveResult(seatsIntent, Activity.RESULT_OK, shadowOf(seats).getResultIntent());
        // The seat choice is blocked on the server as soon as the map returns, before the sale is
        // made.
        assertTrue(store("bloqueos.txt").contains(ROD));

        // payment form EFECTIVO and passenger
        clickRow(venta, R.id.recycler_view, 0);
        ((EditText) venta.findViewById(R.id.edVentaTiqNombre)).setText("ANA PEREZ");
        venta.findViewById(R.id.btVenderTiquete).performClick();

        // A finishing screen means the sale went through and the activity closed itself.
        assertTrue(venta.isFinishing());
        Cursor c = manager.executeRawSql("SELECT * FROM TIQUETES WHERE RODAMIENTO_NO = ? ORDER BY PUESTO_ORIG", new String[]{ROD});
        // One row per seat sold, ordered by seat so the first row is seat 1.
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals(1, c.getInt(c.getColumnIndex("PUESTO_ORIG")));
        assertEquals(20000.0, c.getDouble(c.getColumnIndex("VALOR")), 0.0);
        // La Ceja is point 3, after Rionegro at point 2.
        assertEquals(3, c.getInt(c.getColumnIndex("CD_PUNTO")));
        assertEquals("E", c.getString(c.getColumnIndex("FORMA_PAGO")));
        // The first ticket on this run gets number 1.
        assertEquals(1.0, c.getDouble(c.getColumnIndex("NO_TIQUETE")), 0.0);
        c.close();
        // The server's line holds run, value, ticket number and the seat list 1-2.
        assertTrue(store("tiquetes.txt").contains(ROD + ",20000,1,1-2,"));
        assertFalse(ShadowLog.getLogsForTag("SunmiPrinter").isEmpty());

        // a later dual sale on this device goes on from the server's number
        Global.CONECTIVIDAD = Global.CON_DUAL;
        VenderTiqueteActivity dual = Robolectric.buildActivity(VenderTiqueteActivity.class).setup().get();
        dual.findViewById(R.id.edVentaTiqRodamiento).performClick();
        // Reuses the run chosen in the first picker as the result for the new screen's picker,
        // skipping the search screen.
        shadowOf(dual).receiveResult(shadowOf(dual).getNextStartedActivity(), Activity.RESULT_OK, shadowOf(buscar).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        dual.findViewById(R.id.edVentaTiqSillas).performClick();
        Intent seats2Intent = shadowOf(dual).getNextStartedActivity();
        SeatsActivity seats2 = Robolectric.buildActivity(SeatsActivity.class, seats2Intent).setup().get();
        clickRow(seats2, R.id.lst_items, 3);
        seats2.findViewById(R.id.buttonSelSilla).performClick();
        shadowOf(dual).receiveResult(seats2Intent, Activity.RESULT_OK, shadowOf(seats2).getResultIntent());
        clickRow(dual, R.id.recycler_view, 0);
        dual.findViewById(R.id.btVenderTiquete).performClick();
        assertTrue(dual.isFinishing());
        // Number 2 follows the 1 the online sale took, so the dual sale continues from the
        // server's count.
        assertEquals(1, count("SELECT COUNT(*) FROM TIQUETES WHERE NO_TIQUETE = 2 AND PUESTO_ORIG = 3"));
    }

    @Test
    public void buscarDespachosSinConectividadCierraElAvisoDeEspera() throws Exception {
        // With no connectivity set the search cannot reach a server; the check is only that the
        // wait dialog shown on opening is dismissed anyway.
        Global.CONECTIVIDAD = null;
        Robolectric.buildActivity(BuscarDespachosActivity.class).setup();
        Dialog espera = ShadowDialog.getLatestDialog();
        TestServer.waitUntil(() -> !espera.isShowing(), 20000);
    }

    @Test
    public void copiaEnImpresoraUsbConCheckingImprimeElQrYElRestoDelTiquete() throws Exception {
        Global.CONECTIVIDAD = Global.CON_OFF;
        // Offline ticket number 1 for seat 1, stored only on the device.
        manager.InsertarTiquete(trama("1"), "1", 1.0);
        Global.DEVICE = Global.PRINTER_USB;
        Global.QR_CHECKING = "T";
        InputStream papel = DespachosTest.impresoraUsb();
        ByteArrayOutputStream impreso = new ByteArrayOutputStream();
        // The printer side must be drained while the job writes; the loop ends when read returns 0
        // or -1 or throws once the stream closes.
        Thread lector = new Thread(() -> {   // the printer takes what the print job sends
            byte[] b = new byte[1024];
            try {
                for (int n; (n = papel.read(b)) > 0; ) impreso.write(b, 0, n);
            } catch (IOException end) {
            }
        });
        // A daemon thread cannot keep the test JVM alive if read stays blocked.
        lector.setDaemon(true);
        lector.start();

        CopiaTiqueteActivity copia = Robolectric.buildActivity(CopiaTiqueteActivity.class).setup().get();
        copia.findViewById(R.id.btImprimirTiquete).performClick();
        // Answers the ticket search with the extras that identify ticket TD-1 of run ROD at branch
        // 01.
        shadowOf(copia).receiveResult(shadowOf(copia).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("RODAMIENTO_NO", ROD).putExtra("PREFIJO", "TD").putExtra("NO_TIQUETE", "1")
                .putExtra("CD_SUCURSAL_VTA", "01").putExtra("TIPO", "T"));

        // Waits up to 15 seconds for that text to reach the printer, then checks that the seat 1
        // checking line was printed as well.
        TestServer.waitUntil(() -> impreso.toString().contains("Fabricante"), 15000);
        assertTrue(impreso.toString(), impreso.toString().contains("Checking Empresa Silla (1)"));
    }

    @Test
    public void sillaVendidaNoSePuedeElegir() throws Exception {
        Global.CONECTIVIDAD = Global.CON_OFF;
        // Seat 1 is sold, so the click on row 0 is ignored and only seat 2 comes back.
        manager.InsertarTiquete(trama("1"), "1", 1.0);
        SeatsActivity seats = Robolectric.buildActivity(SeatsActivity.class, planoDeSillas()).setup().get();
        clickRow(seats, R.id.lst_items, 0);
        clickRow(seats, R.id.lst_items, 1);
        seats.findViewById(R.id.buttonSelSilla).performClick();
        assertEquals("2", shadowOf(seats).getResultIntent().getStringExtra("SILLAS"));
    }

    @Test
    public void sillaVendidaEnUnTramoPosteriorSigueOcupadaTrasCambiarDePiso() throws Exception {
        Global.CONECTIVIDAD = Global.CON_OFF;
        // a two-floor bus; branch 02 also at the route's third stop sold seat 1 from there to the fourth
        manager.Sql("UPDATE PUESTOS SET PISO = 2 WHERE PLACA = 'ABC123' AND FILA = 3");
        manager.Sql("UPDATE INTERMED SET CD_SUCURSAL = '02' WHERE NO_RUTA = 'R001' AND SECUENCIA = 3");
        manager.InsertarTiquete(trama("1"), "1", 1.0);
        // The ticket is moved to branch 02 at point 4, so it starts at the third stop and runs to
        // the fourth.
        manager.Sql("UPDATE TIQUETES SET CD_SUCURSAL_ORIG = '02', CD_PUNTO = 4 WHERE RODAMIENTO_NO = '" + ROD + "'");
        SeatsActivity seats = Robolectric.buildActivity(SeatsActivity.class, planoDeSillas().putExtra("SECUENCIA", 4)).setup().get();
        // Two presses go to floor 2 and back to floor 1; seat 1 must still read as taken after the
        // redraw.
        seats.findViewById(R.id.btnPiso).performClick();
        seats.findViewById(R.id.btnPiso).performClick();
        clickRow(seats, R.id.lst_items, 0);
        clickRow(seats, R.id.lst_items, 1);
        seats.findViewById(R.id.buttonSelSilla).performClick();
        assertEquals("2", shadowOf(seats).getResultIntent().getStringExtra("SILLAS"));
    }

    @Test
    public void busSinPlanoDeSillasAbreConUnSoloPiso() throws Exception {
        // a bus loaded without seat layout gets a one-floor plan on its first seat map
        Global.CONECTIVIDAD = Global.CON_OFF;
        // With every seat row of the bus gone, opening the map has to build a layout from
        // NO_ASIENTOS.
        manager.Sql("DELETE FROM PUESTOS WHERE PLACA = 'ABC123'");
        SeatsActivity seats = Robolectric.buildActivity(SeatsActivity.class, planoDeSillas()).setup().get();
        assertEquals(1, count("SELECT MAX(PISO) FROM PUESTOS WHERE PLACA = 'ABC123'"));
        // A single floor leaves nothing to switch to, so the floor button is hidden.
        assertEquals(View.INVISIBLE, seats.findViewById(R.id.btnPiso).getVisibility());
    }

    /** The seat map of bus ABC123 on this test's run, as the sale screen opens it. */
    private Intent planoDeSillas() {
        // CD_DESTINO and SECUENCIA are put as ints and the rest as strings.
        return new Intent(RuntimeEnvironment.getApplication(), SeatsActivity.class)
                .putExtra("RODAMIENTO_NO", ROD).putExtra("FECHA", hoy).putExtra("NO_ASIENTOS", "12")
                .putExtra("PLACA", "ABC123").putExtra("NO_RUTA", "R001").putExtra("CD_SUCURSAL", "01")
                .putExtra("CD_DESTINO", 3).putExtra("CD_SUCURSAL_ORIG", "01").putExtra("SECUENCIA", 3)
                .putExtra("PREFIJO", "TD");
    }

    @Test
    public void devolucionPorCodigoEscribeLaCopiaNegativaYLaEnvia() throws Exception {
        Global.CONECTIVIDAD = Global.CON_DUAL;
        // Dual-mode ticket number 7 for seat 4, value 15000.
        manager.InsertarTiquete(trama("4"), "4", 7.0);
        AnularDevolverTiqueteCodeActivity dev = Robolectric.buildActivity(AnularDevolverTiqueteCodeActivity.class).setup().get();
        ((EditText) dev.findViewById(R.id.edPrefijo)).setText("TD");
        ((EditText) dev.findViewById(R.id.edNoTiquete)).setText("7");

        // a code that does not match is refused and changes nothing
        ((EditText) dev.findViewById(R.id.edCodigoDev)).setText("1234");
        // The wrong code gives a toast and adds no returned row.
        dev.findViewById(R.id.btCrearRod).performClick();
        assertEquals("Código de Devolución Incorrecto", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("SELECT COUNT(*) FROM TIQUETES WHERE ANULADO = 'D'"));

        ((EditText) dev.findViewById(R.id.edCodigoDev)).setText(Global.getClave("TD-7"));
        // The code built by Global.getClave from "prefix-number" is accepted and a returned copy
        // is written with the value negated.
        dev.findViewById(R.id.btCrearRod).performClick();
        assertEquals(1, count("SELECT COUNT(*) FROM TIQUETES WHERE ANULADO = 'D' AND VALOR = -15000"));
        // The server line carries the negative value, so the return reaches the server.
        assertTrue(store("tiquetes.txt"), store("tiquetes.txt").contains(ROD + ",-15000, 7,"));
        assertFalse(ShadowLog.getLogsForTag("SunmiPrinter").isEmpty());
    }

    @Test
    public void erroresDeTiquetesReenviaLosNoEnviadosDeTodosLosRodamientosDelDia() throws Exception {
        Global.CONECTIVIDAD = Global.CON_DUAL;
        // Ticket 5 for seat 3, inserted without being sent.
        manager.InsertarTiquete(trama("3"), "3", 5.0);
        // a later run of the same day, with no tickets
        manager.InsertarDespachoDp("RD0002,XYZ789,202,R001,MEDELLIN,MANIZALES," + hoy + ",12:00,8,0,PREFERENCIAL,01,71000002,101,0,F,,0,null,0,0,0,F,N,N,*");
        // Picking a passenger from the search triggers the resend of the day's unsent tickets.
        ErroresTiquetesActivity errores = Robolectric.buildActivity(ErroresTiquetesActivity.class).setup().get();
        errores.findViewById(R.id.btBuscarTiqueteER).performClick();
        Intent buscar = shadowOf(errores).getNextStartedActivityForResult().intent;
        BuscarPasajerosActivity psg = Robolectric.buildActivity(BuscarPasajerosActivity.class, buscar).setup().get();
        clickRow(psg, R.id.recycler_view, 0);
        shadowOf(errores).receiveResult(buscar, Activity.RESULT_OK, shadowOf(psg).getResultIntent());

        // The pending ticket reached the server with value 15000, number 5 and seat 3.
        assertTrue(store("tiquetes.txt").contains(ROD + ",15000, 5,3,"));
        assertEquals(0, count("SELECT COUNT(*) FROM TIQUETES WHERE ENVIADO = 'F'"));
    }

    @Test
    public void consultaDeVentasTotalizaLosTiquetesDelRodamiento() throws Exception {
        Global.CONECTIVIDAD = Global.CON_DUAL;
        // two tickets sold and sent by this device, then the local copy is lost
        manager.InsertarTiquete(trama("1-2"), "1-2", 1.0);
        // Sends every ticket of run ROD for today, with "%" as match-all filters; the local tables
        // are then emptied so totals can only come from the server.
        new SoapEnviar(RuntimeEnvironment.getApplication(), manager, Global.httptransporttime5Second, null, null, null)
                .SendTiqBackGround(ROD, hoy, hoy, 0.0, "%", "%", "F", true);
        manager.Sql("DELETE FROM TIQUETES");
        manager.Sql("DELETE FROM DETPLAN");

        ConsultaVentasActivity consulta = Robolectric.buildActivity(ConsultaVentasActivity.class).setup().get();
        ((EditText) consulta.findViewById(R.id.edSucursalVta)).setText("01");
        consulta.findViewById(R.id.btConsultarVta).performClick();
        // The run search opens only after the server answers, so the test waits for the started
        // activity.
        TestServer.waitUntil(() -> shadowOf(consulta).peekNextStartedActivity() != null, 20000);
        BuscarDespachosActivity buscar = Robolectric.buildActivity(BuscarDespachosActivity.class,
                shadowOf(consulta).getNextStartedActivity()).setup().get();
        TestServer.waitUntil(() -> ((RecyclerView) buscar.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0, 20000);
        clickRow(buscar, R.id.recycler_view, 0);
        Intent ventasIntent = shadowOf(buscar).getNextStartedActivity();
        assertEquals(ROD, ventasIntent.getStringExtra("RODAMIENTO_NO"));
        VentasRodamientoActivity ventas = Robolectric.buildActivity(VentasRodamientoActivity.class, ventasIntent).setup().get();
        clickRow(ventas, R.id.recycler_view, 0);
        RecyclerView rv = ventas.findViewById(R.id.recycler_view);
        android.view.View row = rv.findViewHolderForAdapterPosition(0).itemView;
        // Two seats at 15000 each give 30000, shown with thousands grouping and two decimals as
        // 30,000.00.
        assertEquals("02", ((TextView) row.findViewById(R.id.TotalSillas)).getText().toString());
        assertEquals("30,000.00", ((TextView) row.findViewById(R.id.VALOR_TOTAL_SUCVTA)).getText().toString().trim());
    }
}
