/*
 * Drives start-up and the main menu. onCreate fills Global with device data, loads the
 * configuration and companies, has the server validate the device, reloads the configuration,
 * connects the printer and shows only the setup screens. Login checks the typed credentials
 * against the local users, loads the branch and the cash opening into Global and swaps in the full
 * menu. Each menu row holds a title, a right and a screen; Abrir checks the right and starts the
 * screen, sending run-based screens through the run search and back via launchDesp.
 */
package co.com.evberia.despachos;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import co.com.evberia.despachos.BluetoothSpp.DeviceControlActivity;
import co.com.evberia.despachos.Guia.RemesaActivity;
import co.com.evberia.despachos.Printers.BLUETOOTH_TEST;
import co.com.evberia.despachos.Printers.SUNMI_TEST;

import com.sunmi.printerhelper.utils.AidlUtil;
import com.zj.btsdk.BluetoothService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Launcher: loads the device and its configuration, validates the device with the server, logs the
 * user in against USERS, opens the day's cash opening and shows the main menu.
 */
public class MainActivity extends AppCompatActivity {
    TextView tvEstado;
    EditText edUsuario, edClave;
    Button btLogin;
    ListView lvMenu;
    DataBaseManager manager;
    /**
     * Rows currently shown, in list order. A click position indexes this list, so it is rebuilt
     * together with the adapter.
     */
    List<Object[]> opciones = new ArrayList<>();
    /**
     * Screen chosen in Abrir that waits for a run from the search; it is kept across recreation
     * through the saved state.
     */
    Class<?> PantallaRodamiento;

    /** Setup screens, reachable before the login: title, right, screen. */
    static final Object[][] CONFIGURACION = {
            {"Cargar Datos", null, CargarActivity.class},
            {"Configuracion del Sistema", null, ConfigActivity.class},
            {"Servidor", null, UrlActivity.class},
            {"Serial del Dispositivo", null, DeviceActivity.class},
            {"Copia de Seguridad", null, BackupActivity.class}};

    /** Main menu: title, right (null when the screen has none), screen. */
    static final Object[][] MENU = {
            {"Despachos", Global.mnuDESPACHOS, DespachoActivity.class},
            {"Vender Tiquete", null, VenderTiqueteActivity.class},
            {"Crear Rodamiento", Global.mnuCREARRODAMIENTO, CrearRodamientoActivity.class},
            {"Planilla Diaria", null, PlanillaActivity.class},
            {"Copia Despacho", Global.mnuCOPIADESPACHO, CopiaDespachoActivity.class},
            {"Lista de Pasajeros", Global.mnuLISTAPSG, CopiaDespachoActivity.class},
            {"Ajustar Despacho", null, AjustarDespachoActivity.class},
            {"Despachos Offline", null, DespachosFailActivity.class},
            {"Reversar Despacho", Global.mnuReversarDesp, ReversarDespachoActivity.class},
            {"Relevar Vehiculo/Conductor", Global.mnuRELEVARMOVIL, RelevoTotalActivity.class},
            {"Relevar Vehiculo/Sucursal", Global.mnuRELEVARMOVILSUC, RelevoPorSucursalActivity.class},
            {"Anticipo", Global.mnuANTICIPO, AnticipoActivity.class},
            {"Copia Tiquete", Global.mnuCOPIATIQUETE, CopiaTiqueteActivity.class},
            {"Anulacion de Tiquetes", Global.mnuDevolverTiquete, AnularDevolverTiqueteActivity.class},
            {"Devolucion por Codigo", Global.mnuDevolverTiquete, AnularDevolverTiqueteCodeActivity.class},
            {"Codigo de Devolucion", Global.mnuGenCodDevTiquete, GenClaveDevTiqueteActivity.class},
            {"Errores Tiquetes", null, ErroresTiquetesActivity.class},
            {"Consulta Ventas", null, ConsultaVentasActivity.class},
            {"Recaudos Egresos y Consignaciones", Global.mnuDOCUMENTOS, DocumentoActivity.class},
            {"Guia de Transporte", Global.mnuGUIA, RemesaActivity.class},
            {"Planilla de Carga", Global.mnuPLCARGA, PlanillaCargaActivity.class},
            {"Crear Tarjeta", Global.mnuCreartarjeta, CrearNFCActivity.class},
            {"Consecutivos", Global.mnuCONSECUTIVOS, ConsecutivosActivity.class},
            {"Enviar Datos", null, EnviarDatosActivity.class},
            {"Eliminar Datos", Global.mnuELIMINARDOCS, EliminarActivity.class},
            {"Conexiones DSN", Global.mnuChangeDSN, DsnActivity.class},
            {"Sql Remoto", null, RemoteSqlActivity.class},
            {"Impresora USB", null, BusquedaUsbActivity.class},
            {"Test Impresora", Global.mnuTESTPRINTER, null},
            {"Codigo QR", null, QRActivity.class},
            {"Lector RFID", null, RFIDActivity.class},
            {"Leer RF", null, LeerRFActivity.class},
            {"Leer Tarjeta", null, ReadCardDCActivity.class},
            {"Lector Bluetooth", null, DeviceControlActivity.class},
            {"Cuadre de Caja", Global.mnuCUADRECAJA, CuadreCajaActivity.class}};

    // The run picked in BuscarDespachos is handed to the screen that asked for it.
    ActivityResultLauncher<Intent> launchDesp = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only a confirmed pick with data opens the screen, so cancelling the search
                    // ends the flow.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        Intent intent = new Intent(MainActivity.this, PantallaRodamiento);
                        // Every extra the search returned is copied, and CD_SUCURSAL is added from
                        // the session.
                        intent.putExtras(result.getData());
                        intent.putExtra("CD_SUCURSAL", Global.CD_SUCURSAL);
                        startActivity(intent);
                    }
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the screen waiting for a run, so the launchDesp callback can still open it
        // after the activity was recreated.
        if (savedInstanceState != null) {
            PantallaRodamiento = (Class<?>) savedInstanceState.getSerializable("PantallaRodamiento");
        }
        setContentView(R.layout.activity_main);
        tvEstado = (TextView) findViewById(R.id.tvEstado);
        edUsuario = (EditText) findViewById(R.id.edUsuario);
        edClave = (EditText) findViewById(R.id.edClave);
        btLogin = (Button) findViewById(R.id.btLogin);
        lvMenu = (ListView) findViewById(R.id.lvMenu);

        // The seat map, the seat blocks and the route load call the REST server from the main thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        // The database upgrade writes ANDROID_ID and SERIAL, so the device fields go first.
        Global.SERIAL = Global.GetSerialDevice(this);
        // On Android 8 and later, ANDROID_ID differs per app signing key as well as per device.
        Global.ANDROID_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Global.VERSION_CODE = BuildConfig.VERSION_CODE;
        Global.VERSION_NAME = BuildConfig.VERSION_NAME;
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Phone data needs a permission. A SecurityException skips the reads after the one that
        // threw, leaving those fields unset, and is only logged.
        try {
            Global.OPERADOR_SIMCARD = tm.getSimOperatorName();
            Global.IMEI = tm.getDeviceId();
            Global.NUMERO_TELEFONO = tm.getLine1Number();
            Global.SERIAL_SIMCARD = tm.getSimSerialNumber();
        } catch (SecurityException e) {
            Log.d("Dispositivo", "Sin acceso al telefono " + e.getMessage());
        }
        manager = new DataBaseManager(this);
        // Without a serial from the device, CONFIG.SERIAL is used.
        Global.CargarConfiguracion(manager);
        Global.InitNFC(this);
        // Companies are loaded before any run list, since DespachoActivity takes their logos from
        // Global.Cia.
        Global.Cia = Global.CargarCias(this, manager);

        // Both stay at zero when there is no last GPS fix or no location permission.
        Double Latitud = 0D, Longitud = 0D;
        try {
            // Only the last known GPS fix is read and no new fix is requested, so the result may
            // be null or old.
            Location loc = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (loc != null) {
                Latitud = loc.getLatitude();
                Longitud = loc.getLongitude();
            }
        } catch (SecurityException e) {
            Log.d("Dispositivo", "Sin acceso a la ubicacion " + e.getMessage());
        }
        new SoapEnviar(this, manager, Global.httptransporttime5Second, null, null, null).SendValidDeviceGround(Latitud, Longitud, "NA");
        // The validation creates the CONFIG row on the first run and updates it on later ones.
        Global.CargarConfiguracion(manager);
        ConectarImpresora();

        tvEstado.setText("Version " + Global.VERSION_NAME + "\nSerial " + Global.SERIAL + "  Autorizado " + Global.AUTORIZADO);
        // Before the login only the setup screens are listed, and none of them needs a right.
        MostrarOpciones(CONFIGURACION);

        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login();
            }
        });
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes opciones, which MostrarOpciones fills in the same order as the
                // titles.
                Abrir(opciones.get(position));
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Class is Serializable, so the pending screen survives in the bundle; null is stored when
        // no screen is pending.
        outState.putSerializable("PantallaRodamiento", PantallaRodamiento);
    }

    /**
     * The Bluetooth printer is connected only when DEVICE_PARAMETERS is a valid MAC address. The
     * Sunmi printer is initialised through AidlUtil, and a USB printer is handed to
     * BusquedaUsbActivity. Other devices need nothing here.
     */
    void ConectarImpresora() {
        if (Global.PRINTER_BLUETOOTH.equals(Global.DEVICE)) {
            Global.mService = new BluetoothService(this, null);
            // DEVICE_PARAMETERS holds the printer's address.
            if (BluetoothAdapter.checkBluetoothAddress(Global.DEVICE_PARAMETERS)) {
                Global.con_dev = Global.mService.getDevByMac(Global.DEVICE_PARAMETERS);
                Global.mService.connect(Global.con_dev);
            }
        } else if (Global.PRINTER_SUNMI.equals(Global.DEVICE)) {
            AidlUtil.getInstance().initPrinter();
        } else if (Global.PRINTER_USB.equals(Global.DEVICE) && Global.DEVICE_PARAMETERS != null) {
            // DEVICE_PARAMETERS holds "vendorID,productID" as BusquedaUsbActivity saved it.
            String[] usb = Global.DEVICE_PARAMETERS.split(",");
            Intent intent = new Intent(this, BusquedaUsbActivity.class);
            // For example, "1234,5678" gives vendorID 1234 and productID 5678. A value without a
            // comma, or with non-numeric parts, throws during this parsing.
            intent.putExtra("vendorID", Integer.parseInt(usb[0]));
            intent.putExtra("productID", Integer.parseInt(usb[1]));
            intent.putExtra("requestAutoUSB", true);
            startActivity(intent);
        }
    }

    /**
     * Tables are appended in the order given, so after the login the main menu comes first and the
     * setup screens follow it.
     */
    void MostrarOpciones(Object[][]... tablas) {
        opciones.clear();
        List<String> titulos = new ArrayList<>();
        for (Object[][] tabla : tablas) {
            for (Object[] opcion : tabla) {
                opciones.add(opcion);
                titulos.add((String) opcion[0]);
            }
        }
        lvMenu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titulos));
    }

    void Login() {
        // Only the user code is trimmed; the password is compared exactly as typed.
        String usuario = edUsuario.getText().toString().trim();
        String clave = edClave.getText().toString();
        if (usuario.length() == 0 || clave.length() == 0) {
            Toast.makeText(this, "Digite el usuario y la clave", Toast.LENGTH_SHORT).show();
            return;
        }
        // Every user row is scanned, and the first one whose code and password both match wins.
        Cursor tc = manager.CargarUsuarios();
        for (boolean ok = tc.moveToFirst(); ok; ok = tc.moveToNext()) {
            int col = tc.getColumnIndex("CD_USUARIO");
            // CD_USUARIO is a REAL column: numeric codes come back as 7.0
            String CD = tc.getType(col) == Cursor.FIELD_TYPE_FLOAT ? String.format("%.0f", tc.getDouble(col)) : tc.getString(col);
            // For example, a stored code of 7.0 is formatted as "7", so typing 7 matches while
            // typing "07" does not.
            if (usuario.equals(CD) && clave.equals(tc.getString(tc.getColumnIndex("CLAVE")))) {
                // The typed code is stored rather than the database value, so CD_USUARIO keeps the
                // text form.
                Global.CD_USUARIO = usuario;
                Global.PASSWORD = clave;
                Global.DERECHOS = tc.getString(tc.getColumnIndex("DERECHOS"));
                Global.ID_USUARIO = tc.getString(tc.getColumnIndex("ID_USUARIO"));
                Global.FIJO = tc.getString(tc.getColumnIndex("FIJO"));
                // A user fixed to a branch works there; the others at the device's branch.
                Global.CD_SUCURSAL = "T".equals(Global.FIJO) ? tc.getString(tc.getColumnIndex("CD_SUCURSAL")) : Global.PREFIJO_OLD;
                String NOMBRE_USUARIO = tc.getString(tc.getColumnIndex("NOMBRE_USUARIO"));
                // The cursor is closed here because the loop is left by return on a match.
                tc.close();
                // The branch is known only now, so its data and the opening are loaded before the
                // status line shows them.
                CargarSucursal();
                Apertura(NOMBRE_USUARIO);
                edUsuario.setVisibility(View.GONE);
                edClave.setVisibility(View.GONE);
                btLogin.setVisibility(View.GONE);
                tvEstado.setText("Usuario " + NOMBRE_USUARIO + "\nSucursal " + Global.CD_SUCURSAL + " " + Global.DESC_SUCURSAL
                        + "\nApertura " + Global.FormatNumber("#########", Global.NO_APERTURA));
                MostrarOpciones(MENU, CONFIGURACION);
                return;
            }
        }
        tc.close();
        // Reached when no row matched, including when the user table is empty.
        Toast.makeText(this, "Usuario o clave incorrectos", Toast.LENGTH_SHORT).show();
    }

    void CargarSucursal() {
        // The LEFT JOIN keeps a branch whose municipality is missing, with NOMBRE_MUNICIPIO null.
        // If the branch has no SUCS row, these globals keep whatever they held before.
        Cursor tc = manager.executeRawSql("SELECT A.*, B.NOMBRE_MUNICIPIO FROM SUCS A LEFT JOIN MUNICIP B ON (B.CD_MUNICIPIO = A.CD_MUNICIPIO) WHERE (A.CD_SUCURSAL = ?);",
                new String[]{String.valueOf(Global.CD_SUCURSAL)});
        if (tc.moveToFirst()) {
            Global.DESC_SUCURSAL = tc.getString(tc.getColumnIndex("DESC_SUCURSAL"));
            Global.DIRECCION_SUCURSAL = tc.getString(tc.getColumnIndex("DIRECCION"));
            Global.TELS_SUCURSAL = tc.getString(tc.getColumnIndex("TELEFONOS"));
            Global.RESOLUCION_SUCURSAL = tc.getString(tc.getColumnIndex("RESOLUCION"));
            Global.RSV_CONSECUTIVO = tc.getString(tc.getColumnIndex("RSV_CONSECUTIVO"));
            Global.XSEGURO = tc.getDouble(tc.getColumnIndex("XSEGURO"));
            Global.OBS_SUCURSAL = tc.getString(tc.getColumnIndex("OBS"));
            Global.BARCODE_QR = tc.getString(tc.getColumnIndex("BARCODE_QR"));
            Global.QR_CHECKING = tc.getString(tc.getColumnIndex("QR_CHECKING"));
            Global.CD_CENTRO = tc.getString(tc.getColumnIndex("CD_CENTRO"));
            Global.CD_OFICINA = tc.getInt(tc.getColumnIndex("CD_OFICINA"));
            Global.CD_MUNICIPIO = tc.getString(tc.getColumnIndex("CD_MUNICIPIO"));
            Global.NOMBRE_MUNICIPIO = tc.getString(tc.getColumnIndex("NOMBRE_MUNICIPIO"));
            Global.SUCS_GESTION = tc.getString(tc.getColumnIndex("SUCS_GESTION"));
            Global.MAX_ANTICIPO = tc.getDouble(tc.getColumnIndex("MAX_ANTICIPO"));
            Global.CARGAR_RODS = tc.getString(tc.getColumnIndex("CARGAR_RODS"));
        }
        tc.close();
        // Run lists show a run only when its route passes through the branch ("CD_SUCURSAL-NO_RUTA").
        Global.RUTAS_IN_SUC = new ArrayList<>();
        // For example, a row with CD_SUCURSAL 05 and NO_RUTA 12 adds "05-12", and DISTINCT keeps
        // one entry per pair.
        tc = manager.executeRawSql("SELECT DISTINCT CD_SUCURSAL, NO_RUTA FROM INTERMED;");
        for (boolean ok = tc.moveToFirst(); ok; ok = tc.moveToNext()) {
            Global.RUTAS_IN_SUC.add(tc.getString(0) + "-" + tc.getString(1));
        }
        tc.close();
    }

    /** Takes up the user's open cash opening at this branch, or opens today's, and sends it. */
    void Apertura(String NOMBRE_USUARIO) {
        // Today's date is the default; an opening found below replaces it with its own date.
        String FECHA = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd");
        Cursor tc = manager.executeRawSql("SELECT NO_APERTURA, FECHA_APERTURA FROM APERT WHERE (CD_USUARIO = ?) AND (CD_SUCURSAL = ?) AND (FECHA_CIERRE IS NULL);",
                new String[]{Global.CD_USUARIO, String.valueOf(Global.CD_SUCURSAL)});
        // An opening with no FECHA_CIERRE is reused whatever its date, so its number and date stay
        // in force.
        if (tc.moveToFirst()) {
            Global.NO_APERTURA = tc.getDouble(0);
            FECHA = tc.getString(1);
        } else {
            // Otherwise the next number for document type TD_AP at this branch is taken. The
            // opening is stored with today's date and time, the app version and the device
            // identity.
            Global.NO_APERTURA = manager.SiguienteNumerox(Global.TD_AP, Global.CD_SUCURSAL);
            manager.InsertarApertura(Global.NO_APERTURA, Global.CD_SUCURSAL, Global.CD_USUARIO, NOMBRE_USUARIO, FECHA,
                    Global.FormatFecha(System.currentTimeMillis(), "HH:mm:ss"), null, null,
                    Global.VERSION_CODE, Global.ANDROID_ID, Global.SERIAL);
        }
        tc.close();
        Global.FECHA_APERTURA = Global.StringToDate("yyyy-MM-dd", FECHA);
        Calendar cal = Calendar.getInstance();
        cal.setTime(Global.FECHA_APERTURA);
        // DIA_APERTURA is the day of the month, 1 to 31, of the opening in force, not of today.
        Global.DIA_APERTURA = cal.get(Calendar.DAY_OF_MONTH);
        // An opening left open on an earlier day is closed with the cash count (Cuadre de Caja).
        Global.isAperturaDelDia(this, Global.FECHA_APERTURA, new Date());
        // The server receives the opening's own date, which can be earlier than today.
        new SoapEnviar(this, manager, Global.httptransporttime5Second, null, null, null).SendBackgroundApertura(FECHA);
    }

    void Abrir(Object[] opcion) {
        String derecho = (String) opcion[1];
        Class<?> pantalla = (Class<?>) opcion[2];
        // A null right means the screen is open to everyone; a denied right stops here.
        if (derecho != null && !Global.VerificarDerecho(Global.CD_USUARIO, derecho, this)) {
            return;
        }
        // Only the Test Impresora entry has no screen.
        if (pantalla == null) {
            TestImpresora();
            return;
        }
        Intent intent = new Intent(this, pantalla);
        if (pantalla == AnticipoActivity.class || pantalla == RelevoTotalActivity.class || pantalla == RelevoPorSucursalActivity.class) {
            // These screens work on a run: it is picked first.
            PantallaRodamiento = pantalla;
            // The run search opens for today's date at the session branch, and launchDesp then
            // starts the remembered screen with the picked run.
            intent = new Intent(this, BuscarDespachosActivity.class);
            intent.putExtra("FECHA", Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd"));
            intent.putExtra("CD_SUCURSAL", Global.CD_SUCURSAL);
            intent.putExtra("REQUEST", Global.RequestRodamiento);
            launchDesp.launch(intent);
            return;
        }
        // Two entries open CopiaDespachoActivity and their rights tell them apart: the dispatch
        // copy right lists "D", and the passenger list right lists "P". Both entries carry a
        // right, so derecho is not null here.
        if (pantalla == CopiaDespachoActivity.class) {
            intent.putExtra("NO_INTERNO", "%");
            intent.putExtra("TIPO_LISTADO", derecho.equals(Global.mnuCOPIADESPACHO) ? "D" : "P");
        }
        startActivity(intent);
    }

    /**
     * Only Sunmi and Bluetooth devices have a test print; other devices do nothing.
     */
    void TestImpresora() {
        if (Global.PRINTER_SUNMI.equals(Global.DEVICE)) {
            new SUNMI_TEST(this).start();
        } else if (Global.PRINTER_BLUETOOTH.equals(Global.DEVICE)) {
            new BLUETOOTH_TEST(this).start();
        }
    }
}
