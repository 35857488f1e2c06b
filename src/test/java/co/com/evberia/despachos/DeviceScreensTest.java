/*
 * Drives the app's device screens under Robolectric with simulated hardware: an NFC card whose
 * blocks live in a test array, a USB printer-class device, a bonded Bluetooth reader, and a
 * contactless reader that cannot be opened. Each test opens a screen, feeds it input through
 * shadows or intents, and checks what reached the hardware, the database or the views. Results
 * from one screen are passed to the next by hand with receiveResult, so the order of calls follows
 * the app's own screen flow. Static Global fields carry state between screens and tests, so setUp
 * resets them before every test.
 */
package co.com.evberia.despachos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.nfc.INfcTag;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.NfcA;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.com.evberia.despachos.BluetoothSpp.DeviceControlActivity;
import co.com.evberia.despachos.Docs.BuildAnticipo;
import co.com.evberia.despachos.Printers.ESCPOS_ANTICIPO;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {

    /** What a PDF417 reader sends for a citizen card: fixed-width fields padded with NULs. */
    static final String CEDULA = "02734928301234567\0\0\0\0PubDSK_1\0\0\0" + "1098765432PEREZ" + pad(18) + "GOMEZ" + pad(18)
            + "JUAN" + pad(19) + "CARLOS" + pad(17) + "0M1990011568001O+" + pad(30);

    /**
     * One application instance is shared by every screen built in a test, so receivers, system
     * services and permissions set here are the ones the activities see.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt in setUp for each test, so rows inserted in one test come from that test's own
     * setup.
     */
    private DataBaseManager manager;

    /**
     * A new char array is filled with '\0', so this returns n NUL characters, the padding the
     * fixed-width card fields use.
     */
    static String pad(int n) {
        return new String(new char[n]);
    }

    /**
     * Global holds static fields that survive from one test to the next, so each one the screens
     * read is put back to a known start value here.
     */
    @Before
    public void setUp() {
        manager = new DataBaseManager(app);
        // Marks the device as having NFC so that NfcAdapter.getDefaultAdapter returns an adapter
        // whose enabled state the tests can shadow.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        Global.NFC_OK = false;
        Global.mUsbManager = null;
        Global.mUsbPort = null;
        Global.mEscPos = null;
        Global.mHandler = null;
        Global.connector = null;
        Global.devicespp = null;
        // The printer kind defaults to USB; tests that need another kind set it after setUp.
        Global.DEVICE = "USB";
    }

    /**
     * Polls for up to 100 rounds of running the main looper and sleeping 50 ms (about 5 s), then
     * runs the looper once more and fails if the condition still does not hold.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    // ---- NFC driver card ----

    /** A MIFARE Classic 1K card (64 blocks of 16 bytes) answering read, write and key A/B auth. */
    static Tag mifareCard(byte[][] blocks) {
        // A dynamic proxy answers the tag service calls, so every read and write the app sends
        // lands in the blocks array the caller keeps.
        INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[]{INfcTag.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "transceive":
                            byte[] cmd = (byte[]) args[1];
                            byte[] rsp = new byte[0];
                            // A command whose first byte is 0x30 returns a copy of the block
                            // numbered by the second byte, so the app cannot change the stored
                            // block through the returned array.
                            if (cmd[0] == 0x30) rsp = blocks[cmd[1]].clone();
                            // A command whose first byte is 0xA0 stores bytes 2 to 17 of the
                            // command into the addressed block; authentication and any other
                            // command get an empty success response.
                            if ((cmd[0] & 0xFF) == 0xA0) System.arraycopy(cmd, 2, blocks[cmd[1]], 0, 16);
                            return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, rsp);
                        // Reporting the tag as present and up to date keeps tag operations from
                        // failing as if the card had been removed.
                        case "isTagUpToDate":
                        case "isPresent":
                            return true;
                        default:
                            // Any other service call returns 0 for int results, false for boolean
                            // results and null otherwise.
                            return method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null;
                    }
                });
        Bundle nfcA = new Bundle();
        nfcA.putShort(NfcA.EXTRA_SAK, (short) 0x08);
        nfcA.putByteArray(NfcA.EXTRA_ATQA, new byte[]{4, 0});
        // The tag lists NFC-A and the classic-card technology in the same order as the two extras
        // bundles, with the proxy as its service.
        Tag tag = new Tag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.NFC_A, TagTechnology.MIFARE_CLASSIC},
                new Bundle[]{nfcA, new Bundle()}, 1, 0L, service);
        // Robolectric's connect() only flags the technology object, so the tag is marked here.
        tag.setConnectedTechnology(TagTechnology.MIFARE_CLASSIC);
        return tag;
    }

    /**
     * Pads s with spaces on the right to 16 ASCII bytes, the width of one card block; a string
     * longer than 16 is not cut and would give more bytes.
     */
    static byte[] text16(String s) {
        return String.format("%-16s", s).getBytes(StandardCharsets.US_ASCII);
    }

    @Test
    public void cardWrittenForPickedDriverHoldsIdAndNameBlocks() {
        manager.InsertarConductor("1098765432", "PEREZ GOMEZ JUAN CARLOS", "ABC123", "2030-01-01", "NA", "CONDUCTOR", "O+", "01");
        // NFC must be on before Global.InitNFC runs, since the card screens decide from what that
        // call recorded.
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        Global.InitNFC(app); // as the start screen does

        CrearNFCActivity crear = Robolectric.buildActivity(CrearNFCActivity.class).setup().get();
        crear.btnSearchCond.performClick();
        Intent pick = shadowOf(crear).getNextStartedActivityForResult().intent;
        assertEquals(BuscarTercerosActivity.class.getName(), pick.getComponent().getClassName());

        // The picker is built from the intent the card screen started, so it receives the same
        // extras the app sent.
        BuscarTercerosActivity terceros = Robolectric.buildActivity(BuscarTercerosActivity.class, pick).setup().get();
        RecyclerView list = terceros.findViewById(R.id.recycler_view);
        // RecyclerView creates no view holders until it is measured and laid out, and
        // findViewHolderForAdapterPosition would return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric does not deliver results between activities, so the picker's result intent
        // is handed to the card screen here.
        shadowOf(crear).receiveResult(pick, Activity.RESULT_OK, shadowOf(terceros).getResultIntent());
        assertEquals("1098765432", crear.Edid.getText().toString());

        crear.btCrear.performClick();
        Intent write = shadowOf(crear).getNextStartedActivityForResult().intent;
        // The write screen is built from the intent Crear started, then the tag arrives as a
        // tech-discovered intent, as the platform would deliver it.
        ActivityController<NFCActivity> nfcScreen = Robolectric.buildActivity(NFCActivity.class, write).setup();
        byte[][] blocks = new byte[64][16];
        nfcScreen.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, mifareCard(blocks)).putExtra(NfcAdapter.EXTRA_ID, new byte[]{1, 2, 3, 4}));

        assertEquals(Activity.RESULT_OK, shadowOf(nfcScreen.get()).getResultCode());
        // Block 60 must hold the document number as a 4-byte big-endian int followed by 12 zero
        // bytes, which is what ByteBuffer.allocate(16).putInt produces.
        assertArrayEquals(ByteBuffer.allocate(16).putInt(1098765432).array(), blocks[60]);
        // Each name part has its own block: the two surnames in 21 and 22, the two given names in
        // 25 and 26, each space-padded to 16 bytes.
        assertArrayEquals(text16("PEREZ"), blocks[21]);
        assertArrayEquals(text16("GOMEZ"), blocks[22]);
        assertArrayEquals(text16("JUAN"), blocks[25]);
        assertArrayEquals(text16("CARLOS"), blocks[26]);
    }

    @Test
    public void cardWriteRefusedWhileNfcIsOff() {
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(app));
        nfc.setEnabled(false);
        // With NFC off the screen must finish as soon as it is set up and show the unavailable
        // toast.
        CrearNFCActivity closed = Robolectric.buildActivity(CrearNFCActivity.class).setup().get();
        assertTrue(closed.isFinishing());
        assertEquals("NFC no Disponible", ShadowToast.getTextOfLatestToast());

        // Switched on after the start found it off: Crear still writes nothing.
        nfc.setEnabled(true);
        // Global.InitNFC is not called in this test, so Global.NFC_OK keeps the false set in setUp
        // even though the adapter is now on.
        manager.InsertarConductor("1098765432", "PEREZ GOMEZ JUAN CARLOS", "ABC123", "2030-01-01", "NA", "CONDUCTOR", "O+", "01");
        CrearNFCActivity crear = Robolectric.buildActivity(CrearNFCActivity.class).setup().get();
        crear.Edid.setText("1098765432");
        crear.btCrear.performClick();
        // No intent started means the write screen was never opened for the picked driver.
        assertNull(shadowOf(crear).getNextStartedActivity());
    }

    // ---- USB printer ----

    @Test
    public void usbSearchClosedNoLongerListensForUsbEvents() {
        // Destroying the screen right after setup must unregister both receivers it registered; a
        // receiver left behind would be listed for these actions.
        Robolectric.buildActivity(BusquedaUsbActivity.class).setup().destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(BusquedaUsbActivity.ACTION_USB_PERMISSION)).isEmpty());
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)).isEmpty());
    }

    @Test
    public void usbSearchFindsAndConnectsAttachedPrinterThatThenPrints() throws Exception {
        // The CONFIG row must exist first, because the screen later writes the connected device
        // into it and the test reads that row back.
        manager.Sql("INSERT INTO CONFIG (ID_CONFIG, BD, CD_SUCURSAL, RFID, REPORTE, CONTROL, PLACA_MOVIL, CONECTIVIDAD, DEVICE, SERVICIO)"
                + " VALUES (1, 'BD', '01', 0, 0, 'F', 'AAA111', 'T', 'SUNMI', 'T')");
        // A printer-class interface with a single bulk endpoint at address 0x01, whose clear
        // direction bit makes it host-to-device, is what the search treats as a printer it can
        // send to.
        UsbInterface printing = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        printing.setEndpoints(new Parcelable[]{new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration config = new UsbConfiguration(1, "cfg", 0x80, 50);
        config.setInterfaces(new Parcelable[]{printing});
        UsbDevice printer = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x04B8, 0x0202, 0, 0, 0, "EPSON", "TM-T20",
                "1.0", new UsbConfiguration[]{config}, "SN1", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "SN1";
                    }
                });
        // The device is attached without permission first, so the scan has to ask for it.
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(printer, false);

        BusquedaUsbActivity screen = Robolectric.buildActivity(BusquedaUsbActivity.class).setup().get();
        screen.scanButton.performClick();
        ListView list = screen.findViewById(R.id.listViewExolore);
        // Item 1 of the list carries the scan status; without permission the screen asks the user
        // to repeat the process.
        assertEquals("Necesita autenticación, por favor repita el proceso...", list.getAdapter().getItem(1));

        // The user grants it: the platform sends the permission intent with the device.
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(printer, true);
        // The permission broadcast carries the device and the granted flag, and idling the main
        // looper then runs the screen's receiver.
        app.sendBroadcast(new Intent(BusquedaUsbActivity.ACTION_USB_PERMISSION).putExtra(UsbManager.EXTRA_DEVICE, printer)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        ShadowLooper.idleMainLooper();
        assertEquals("Conectado...USB(EPSON)", list.getAdapter().getItem(1));
        Cursor c = manager.executeRawSql("SELECT DEVICE, DEVICE_PARAMETERS FROM CONFIG");
        assertTrue(c.moveToFirst());
        assertEquals("USB", c.getString(0));
        // The parameters store the vendor and product ids in decimal: 0x04B8 is 1208 and 0x0202 is
        // 514.
        assertEquals("1208,514", c.getString(1));
        c.close();

        // An ESC/POS job now goes to the connected printer.
        UsbDeviceConnection connection = ReflectionHelpers.getField(Global.mUsbPort, "mConnection");
        InputStream sent = shadowOf(connection).getOutgoingDataStream();
        BuildAnticipo ticket = new BuildAnticipo(manager);
        ticket.NUMERO = 15d;
        ticket.NO_APERTURA = 3d;
        ticket.VALOR_UNITARIO = 50000d;
        ticket.PLACA = "AAA111";
        // The print job runs on its own thread and writes to the USB port that Global now holds.
        ESCPOS_ANTICIPO job = new ESCPOS_ANTICIPO(app, ticket, 1);
        job.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        // Drains the output while the job thread is still writing or bytes remain, so data written
        // just before the thread ends is still collected.
        while (job.isAlive() || sent.available() > 0) {
            if (sent.available() > 0) out.write(buf, 0, sent.read(buf));
            else Thread.sleep(5);
        }
        byte[] bytes = out.toByteArray();
        // The job must begin with these exact five bytes: ESC @, then ESC t with 2.
        assertArrayEquals(new byte[]{0x1B, '@', 0x1B, 't', 2}, Arrays.copyOf(bytes, 5));
        // ISO-8859-1 maps each byte to one character, so the text checks cannot fail on bytes that
        // are not valid UTF-8.
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        assertTrue(text, text.contains("ANTICIPO DE BUS") && text.contains("Placa: AAA111"));
    }

    // ---- Bluetooth SPP reader ----

    @Test
    public void readerScreenShowsAndDecodesWhatTheConnectionReads() throws Exception {
        // Granting BLUETOOTH_CONNECT and enabling the adapter let the screen list bonded devices
        // and connect without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice reader = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(reader).setName("LECTOR");
        shadowOf(adapter).setBondedDevices(Collections.singleton(reader));

        DeviceControlActivity screen = Robolectric.buildActivity(DeviceControlActivity.class).setup().get();
        // The screen connects on its own after setup; the action bar subtitle turning to Conectado
        // marks the connection as open.
        waitFor(() -> "Conectado".contentEquals(screen.getSupportActionBar().getSubtitle()));
        assertEquals("Dispositivo: LECTOR", ((TextView) screen.findViewById(R.id.txtDevice)).getText().toString());

        BluetoothSocket socket = reader.createRfcommSocketToServiceRecord(UUID.randomUUID()); // the one connected
        // ISO-8859-1 turns each NUL padding character into one zero byte, so the reader sends the
        // card layout byte for byte.
        shadowOf(socket).getInputStreamFeeder().write(CEDULA.getBytes(StandardCharsets.ISO_8859_1));
        TextView log = screen.findViewById(R.id.txtLog);
        // Reading happens off the main thread, so the test polls until the raw text appears in the
        // log view before checking the decoded view.
        waitFor(() -> log.getText().toString().contains("1098765432PEREZ"));
        String decoded = ((TextView) screen.findViewById(R.id.txtDecoded)).getText().toString();
        assertTrue(decoded, decoded.contains("Documento: 1098765432") && decoded.contains("Nombre: PEREZ GOMEZ JUAN CARLOS"));
    }

    @Test
    public void decodePdf417ReadsIdCardFields() {
        DecodePDF417 card = new DecodePDF417();
        // Fixed-width fields of CEDULA decode to the number, the four name parts joined by spaces,
        // M as Masculino, the blood type and the date 1990-01-15.
        assertTrue(card.DataCode__CC_TI(CEDULA));
        assertEquals(Integer.valueOf(1098765432), card.NO_DOCUMENTO);
        assertEquals("PEREZ GOMEZ JUAN CARLOS", card.NOMBRE);
        assertEquals("Masculino", card.SEXO);
        assertEquals("O+", card.RH);
        assertEquals("1990-01-15", Global.FormatFecha(card.FECHA_NACIMIENTO.getTime(), "yyyy-MM-dd"));

        // Document number in its own field, one given name, a woman with A- blood.
        DecodePDF417 other = new DecodePDF417();
        // A second layout: the document number has its own NUL-ended field and only one given name
        // is present, so SEGUNDO_NOMBRE is empty and the joined name has three parts.
        assertTrue(other.DataCode__CC_TI("0273492830\0\0PubDSK_1\0" + "52123456\0\0ROJAS" + pad(18) + "DIAZ" + pad(19) + "MARIA"
                + pad(40) + "0F19851231050010A-" + pad(60)));
        assertEquals(Integer.valueOf(52123456), other.NO_DOCUMENTO);
        assertEquals("", other.SEGUNDO_NOMBRE);
        assertEquals("ROJAS DIAZ MARIA", other.NOMBRE);
        assertEquals("Femenino", other.SEXO);
        assertEquals("A-", other.RH);

        for (String rh : new String[]{"AB+", "B-"}) {
            DecodePDF417 typed = new DecodePDF417();
            // AB+ is one character longer than O+, which only shifts the trailing padding, and B-
            // keeps the same width.
            assertTrue(rh, typed.DataCode__CC_TI(CEDULA.replace("O+", rh)));
            assertEquals(rh, typed.RH);
        }

        // A plain space-separated line without the NUL-padded layout must be rejected.
        assertFalse(new DecodePDF417().DataCode__CC_TI("1098765432PEREZ GOMEZ JUAN 0M19900115O+"));
    }

    @Test
    public void decodePdf417KeepsTheLetterEnyeInANameAndTheFieldsAfterIt() {
        DecodePDF417 card = new DecodePDF417();
        // MUÑOZ has the same five characters as GOMEZ, so all field offsets stay put; the date
        // check shows the fields after the name are still read at the right place.
        assertTrue(card.DataCode__CC_TI(CEDULA.replace("GOMEZ", "MU\u00d1OZ")));
        assertEquals("PEREZ MU\u00d1OZ JUAN CARLOS", card.NOMBRE);
        assertEquals("1990-01-15", Global.FormatFecha(card.FECHA_NACIMIENTO.getTime(), "yyyy-MM-dd"));
    }

    // ---- Contactless reader (OCOM SDK stand-in: no reader here) ----

    @Test
    public void rfidScreensOpenTheReaderThroughPosUtils() throws Exception {
        // With no reader present, each press of the detect button fails to open the module and
        // appends one failure line.
        RFIDActivity rfid = Robolectric.buildActivity(RFIDActivity.class).setup().get();
        rfid.btnPiccDetect.performClick();
        // The second press must still answer, so the expected text holds the failure message
        // twice.
        rfid.btnPiccDetect.performClick(); // a second try after the failed open starts a fresh thread
        assertEquals("Fallo al abrir el modulo\nFallo al abrir el modulo\n", rfid.picc_msg.getText().toString());

        LeerRFActivity leer = Robolectric.buildActivity(LeerRFActivity.class).setup().get();
        TextView message = leer.findViewById(R.id.rfid_messagef);
        // The reading screen reports 0 in its message view once its read attempt has run.
        waitFor(() -> "0".equals(message.getText().toString()));
    }
}
