/*
 * Holds the app's process-wide state and shared helpers as static members: session and branch
 * data, settings read from the local CONFIG table, device and printer handles, and the event, menu
 * and request codes. CargarConfiguracion copies the first CONFIG row into these fields and builds
 * from it the web-service URL list, the SOAP endpoints on Soap and the PARAMETROS summary. It must
 * therefore run before any code that reads BaseDatos, URL_WS or URL_WS_TOMCAT_DEFAULT. Other
 * helpers show dialogs and check DERECHOS rights, format dates and numbers, probe connectivity and
 * hardware, and back up the database file. They also load companies from EMPRESA, hash strings,
 * and build Basic-auth HTTP clients and Retrofit calls from CD_USUARIO and PASSWORD.
 */
package co.com.evberia.despachos;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.usb.UsbManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import co.com.evberia.despachos.Adapters.CiaData;
import co.com.evberia.despachos.Adapters.MsgData;
import co.com.evberia.despachos.BluetoothSpp.BluetoothResponseHandler;
import co.com.evberia.despachos.BluetoothSpp.DeviceConnector;
import co.com.evberia.despachos.BluetoothSpp.SppLogHandler;
import co.com.evberia.despachos.UsbInt.ESC_POS;
import co.com.evberia.despachos.UsbInt.USBPort;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonObject;
import com.google.zxing.WriterException;
import com.zj.btsdk.BluetoothService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Global {
    /**
     * Regex character class: it matches a newline, a carriage return, a literal '|' or an
     * apostrophe. Inside brackets the '|' is a plain character, not alternation.
     */
    public static final String REPLACE = "[\\n|\\r\\']";
    public static String web="www.company.example";
    /**
     * Value in milliseconds: 600000 ms is the 600 seconds the name gives, and 5000 ms below is 5
     * seconds.
     */
    public static Integer httptransporttime600Second = 600000;
    public static Integer httptransporttime5Second = 5000;
    public static String IMEI = null;
    public static String TIENE_IMEI = null;
    public static String NUMERO_TELEFONO = null;
    public static String SERIAL_SIMCARD = null;
    public static String OPERADOR_SIMCARD = "NA";
    public static String ANDROID_ID = null;

    public static Integer VERSION_CODE = null;
    public static String VERSION_NAME = null;
    public static String CD_USUARIO = null;
    public static String PASSWORD = null;
    public static String ID_USUARIO = null;
    public static String CD_SUCURSAL = null;
    public static String DESC_SUCURSAL = null;
    public static String DIRECCION_SUCURSAL = null;
    public static String TELS_SUCURSAL = null;
    public static String FIJO = null;
    public static String RESOLUCION_SUCURSAL = null;
    public static String FORMA_PAGO_SUCURSAL = null;
    public static String RSV_CONSECUTIVO = null;

    public static Double XSEGURO = 0D;
    public static String RECIBE_ENT_GUIA = null;
    public static String OBS_SUCURSAL = null;
    public static String CARGAR_RODS = null;
    public static String SOBRECUPO = null;
    public static String NOMBRE_EMPRESA = null;
    public static String OBS_EMPRESA = null;
    public static String REQUIERE_PASAJERO = null;
    public static String SUCS_GESTION = null;
    public static Integer DIA_APERTURA = null;
    public static String SUCS_GESTION_SQL = null;
    public static Double MAX_ANTICIPO = 0D;
    public static Integer MINUTOS_PLATAFORMA = 0;
    public static String ID_PSG_DEFAULT = null;
    public static String PARAMETROS = null;
    public static String BARCODE_QR = null;
    public static String QR_CHECKING = null;
    public static String SALDO_CAJA = null;
    public static String MODO_AVION = null;
    /**
     * Default used until something assigns another value; nothing in this class changes it.
     */
    public static String CD_PAIS = "169";
    public static String CD_CENTRO = null;
    public static Integer CD_OFICINA = null;
    public static String CD_MUNICIPIO = null;
    public static String NOMBRE_MUNICIPIO = null;
    public static String DEVICE = null;
    public static String DEVICE_PARAMETERS = null;
    public static String SQLITE_VERSION = null;

    /**
     * Set by CargarConfiguracion to URL_WS_DEFAULT followed by a fixed path under
     * /consultas/ANDROID.
     */
    public static String URL_APPx = null;

    /**
     * DERECHOS, not this set, is the value VerificarDerecho reads.
     */
    public static Set<String> DERECHOS_ARRAY = null;
    public static String DERECHOS = null;
    /**
     * Rebuilt from scratch on every CargarConfiguracion call. The entry at index 0 is always
     * URL_WS_DEFAULT1, whether or not CONFIG has a row.
     */
    public static List<String> URL_WS = null;
    public static String AUTHORITY = "co.com.evberia.despachos.GenericFileProvider";
    public static String BaseDatos = null;
    /**
     * CargarConfiguracion replaces this with CONFIG.URL_WS_DEFAULT when that column is non-null.
     * The Soap endpoint strings and URL_APPx are derived from the value it holds after that step.
     */
    public static String URL_WS_DEFAULT = "http://ws.company.example";
    public static String URL_WS_DEFAULT1 = "http://ws.provider.example";
    /**
     * Stays null unless CONFIG.URL_WS_DEFAULT is non-null, because it is only assigned inside that
     * branch. PrepararCrudGenerico uses it as the Retrofit base URL.
     */
    public static String URL_WS_TOMCAT_DEFAULT = null;
    public static String CONTROL = null;
    public static String CON_OFF = "0";
    public static String CON_ON = "1";
    public static String CON_DUAL = "2";
    public static String CONECTIVIDAD = null;
    public static String PLACA_MOVIL = null;
    public static String PLACA_MOVIL_U;
    public static String SERVICE;
    public static String PSW = null;
    public static Boolean NFC_OK = false;
    /**
     * Holds the CONFIG RFID column after CargarConfiguracion; LECTOR_NFC and LECTOR_QR below are
     * the two non-zero values defined here.
     */
    public static Integer LECTOR = 0;
    public static Integer REPORT = null;
    public static Integer LECTOR_NFC = 1;
    public static Integer LECTOR_QR = 2;
    public static Date FECHA_APERTURA;
    public static Double NO_APERTURA;
    public static List<String> RUTAS_IN_SUC = new ArrayList<>();
    /**
     * getIdxCia searches this list. CargarCias returns a new list and does not assign it here, so
     * callers must store its result in Cia themselves.
     */
    public static List<CiaData> Cia = new ArrayList<>();
    /**
     * When CONFIG has no SERIAL, CargarConfiguracion writes this in-memory value into CONFIG;
     * otherwise the CONFIG value overwrites it.
     */
    public static String SERIAL = null;
    public static boolean CAMERA_OK = false;

    /**
     * Event codes are kept as strings; two-digit, three-digit and "00" values all appear, so
     * compare them as text, not as numbers.
     */
    public static String evEnviarID = "00";
    public static String evcCargarRods = "02";
    public static String evCargarUsers = "35";
    public static String evCargarSucursales = "42";
    public static String evCargarConductores = "31";
    public static String evCargarDivisiones = "32";
    public static String evCargarEmpresas = "28";
    public static String evCargarMoviles = "27";
    public static String evCargarRutas = "29";
    public static String evCargarItems = "14";
    public static String evCargarTarifas = "33";
    public static String evCargarIntermedias = "30";
    public static String evCrearRodamiento = "88";
    public static String evCargarPuntos = "34";
    public static String evVenderTiquete = "89";
    public static String evEmitirDespacho = "90";
    public static String evAdicionarDoc = "94";
    public static String evEnviarDatosTiq = "96";
    public static String evEnviarDatosRod = "93";
    public static String evEnviarDatosDesp = "137";
    public static String evCargarDatosMant = "95";
    public static String evRelevarMovil = "99";
    public static String evCargarParametros = "100";
    public static String evCrearRodamiento2019 = "101";
    public static String evCrearCargarConsecs = "102";
    public static String evConductorSGSS = "103";
    public static String evTraerTiquetes = "105";
    public static String evScanTiquete = "107";
    public static String evSCargarMunicipios = "108";
    public static String evGrabarGuia = "109";
    public static String evCargarFormaPago = "110";
    public static String evRemoteSql = "111";
    public static String evCargarTarifasCarga = "112";
    public static String evCargarProductosCarga = "113";
    public static String evCargarGuiasCarga = "114";
    public static String evNuevoConscutivo = "115";
    public static String evCargarServiciosConfig = "116";
    public static String evCargarPaises = "117";
    public static String evMoveTiquetes = "118";
    public static String evEnviarGuiaCumplido = "119";
    public static String evCargarEstados = "120";
    public static String evEnviarInfEstados = "121";
    public static String evEnviarRevRod = "122";
    public static String evCargarClDocsVh = "123";
    public static String evCargarDocsVh = "124";
    public static String evEnviarFotoCond = "125";
    public static String evCargarTD = "126";
    public static String evEnviarChecking = "128";
    public static String evSendApertura = "129";
    public static String evValidarMovil_2023 = "131";
    public static String evAddTercero = "132";
    public static String evTraerDesp = "133";
    public static String evAdicionarDoc_2024 = "134";
    public static String evTraerDSN = "135";
    public static String evUpdateDSN = "136";
    public static String evCuadreCaja = "391";
    public static String evEnviarDatosAlist = "97"; // Enviar Datos Alistamiento
    public static String evCargarTerceros = "81";

    // Menus
    public static String mnuDESPACHOS = "2001";
    public static String mnuCREARRODAMIENTO = "2003";
    public static String mnuCreartarjeta = "2004";
    public static String mnuDOCUMENTOS = "2005";
    public static String mnuCUADRECAJA = "2007";
    public static String mnuCOPIADESPACHO = "2014";
    public static String mnuCONSECUTIVOS = "2020";
    public static String mnuANTICIPO = "2022";
    public static String mnuFECHAROD = "2023";
    public static String mnuFECHAPL = "2024";
    public static String mnuCOPIATIQUETE = "2075";
    public static String mnuGUIA = "2076";
    public static String mnuReversarDesp = "2077";
    public static String mnuMoverTiquete = "2078";
    public static String mnuELIMINARDOCS = "2079";
    public static String mnuDevolverTiquete = "2080";
    public static String mnuRELEVARMOVIL = "2081";
    public static String mnuCONDUCE = "2082";
    public static String mnuCARNET = "2083";
    /**
     * Same code as mnuCARNET, so a single right in DERECHOS passes VerificarDerecho for both
     * menus.
     */
    public static String mnuALISTAMIENTO = "2083";
    public static String mnuCUMPLIDOGUIA = "2084";
    public static String mnuSGSCONDUCTOR = "2085";
    public static String mnuPLCARGA = "2086";
    public static String mnuSCANTIQUETE = "2087";
    public static String mnuTESTPRINTER = "2088";
    public static String mnuGenCodDevTiquete = "2089";
    public static String mnuChangeDSN = "2090";
    /**
     * Same code as mnuChangeDSN, so the two menus cannot be authorized separately.
     */
    public static String mnuRELEVARMOVI = "2090";
    public static String mnuRELEVARMOVILSUC = "2091";
    public static String mnuLISTAPSG = "2092";

    public static String TD_TK = "TK";
    public static String TD_AP = "AP";
    public static String TD_RD = "RD";
    public static String TD_DS = "DS";
    public static String TD_AN = "AN";
    public static String TD_RM = "RMS";
    public static String TD_RMI = "RMI";
    public static String TD_RV = "RV";
    public static String TD_CN = "CN";
    public static String TD_PL = "PL";
    public static Double NUM_REMOTO = -1D;
    public static String ORIGEN_CONDUCT = "O";
    /**
     * Both defaults are replaced by the CONFIG columns MINUTOS_OFFLINE and TIEMPO_THREAD whenever
     * CargarConfiguracion finds a row.
     */
    public static Integer MINUTOS_OFFLINE = 360;     // Tiempo de Local cuando se va el Internet
    public static Integer TIEMPO_THREAD = 300000; // Tiempo de Espera del Demonio en Tareas Programadas
    /**
     * CargarConfiguracion sets this to "F" when the CONFIG column is null, so after a successful
     * load it is never null.
     */
    public static String AUTORIZADO = null;
    public static String PREFIJO_OLD = null;
    public static String deviceName;
    public static String PRINTER_NAME = null;
    public static Integer RequestCodeLeerNFC = 10;
    public static Integer RequestCodeFindVehiculo = 11;
    public static Integer RequestCodeCancelFindVehiculo = 12;
    public static Integer RequestCodeConductor = 13;
    /**
     * Request code passed to ActivityCompat.requestPermissions by requestPermission; the
     * activity's permission result callback receives it back.
     */
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSION = 1;
    public static BluetoothResponseHandler mHandler;
    public static SppLogHandler mHandlerP;
    public static NfcAdapter nfcAdapter;
    public static int requestLogin = 101;
    public static int requestItem = 102;
    public static int RequestTD = 103;
    public static int RequestRuta = 104;
    public static int RequestTercero = 106;
    public static int RequestMunicipio = 107;
    public static int RequestSucursal = 108;
    public static int RequestVehiculo = 109;
    public static int RequestProducto = 112;
    public static int RequestGeocoder = 113;
    public static int RequestRodamiento = 114;
    public static int RequestVtaRodamiento = 115;
    public static int RequestPais = 116;
    public static int RC_SEAT_SELECT = 9002;
    public static int RC_FP_SELECT = 9003;
    public static int TICKET_SELECT = 9004;
    public static String REMESA = "REMESA";
    public static String EXPRESS = "EXPRESS";
    public static String REMISION = "REMISION";
    public static BluetoothService mService = null;
    public static BluetoothDevice con_dev = null;
    public static UsbManager mUsbManager = null;
    public static USBPort mUsbPort = null;
    public static ESC_POS mEscPos = null;
    public static DeviceConnector connector = null;
    public static BluetoothDevice devicespp = null;
    public static String PRINTER_OCOM8000S = "OCOMP8000S";
    public static String PRINTER_TPS390 = "TPS390";
    public static String PRINTER_BLUETOOTH = "BLUETOOTH";
    public static String PRINTER_SUNMI = "SUNMI";
    public static String PRINTER_USB = "USB";
    public static String PRINTER_PDF = "PDF";

    /**
     * Shows a dialog with one OK button that only dismisses it. The call returns right away and
     * does not wait for the user.
     */
    public static void MessageBox(Context context, String Titulo, String Mensaje) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(Titulo);
        alertDialog.setMessage(Mensaje);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Checks three conditions in order: a logged-in user, a non-null DERECHOS and the menu code
     * present in DERECHOS. The first check that fails shows an error dialog and returns false. The
     * CD_USUARIO parameter shadows the static field, so the caller decides which user code is
     * tested. The test is a plain String.contains, so a menu code found anywhere inside DERECHOS
     * counts as granted.
     */
    public static boolean VerificarDerecho(String CD_USUARIO, String menu, Context context) {
        if (CD_USUARIO == null) {
            MessageBox(context, "Error", "No haz realizado el Login");
            return false;
        } else if (DERECHOS == null) {
            MessageBox(context, "Error", "El usuario " + CD_USUARIO + " no tiene ningun derecho #" + menu);
            return false;
        } else if (!DERECHOS.contains(menu)) {
            MessageBox(context, "Error", "El usuario " + CD_USUARIO + " no tiene autorizacion " + menu);
            return false;
        }
        return true;
    }

    /**
     * Asks SQLite for its own version through the given manager. It returns null when the query
     * yields no row.
     */
    public static String SqliteVersion(DataBaseManager manager) {
        String sql = "";
        String Version = null;
        sql = "select sqlite_version() AS sqlite_version";
        Cursor tc = manager.executeRawSql(sql);
        if (tc.moveToFirst()) {
            Version = tc.getString(tc.getColumnIndex("sqlite_version"));
        }
        return Version;
    }

    /**
     * Loads the single CONFIG row into the static fields. With no row it only seeds URL_WS with
     * the two defaults and returns, leaving every other field as it was. With a row, URL_WS starts
     * with URL_WS_DEFAULT1 and then gets the CONFIG list or URL_WS_DEFAULT.
     */
    public static void CargarConfiguracion(DataBaseManager manager) {
        String MiSql = "SELECT * FROM CONFIG;";
        Log.d("Consulta", "Configuracion:" + MiSql);
        String[] s;
        // A fresh list, so a second call does not append to URLs left from an earlier load.
        URL_WS = new ArrayList<String>();
        Cursor tc = manager.executeRawSql(MiSql);

        // The cursor is closed here because this early return skips the close at the end of the
        // method.
        if (!tc.moveToFirst()) {
            tc.close();
            URL_WS.add(URL_WS_DEFAULT);
            URL_WS.add(URL_WS_DEFAULT1);
            return;
        }

        URL_WS.add(URL_WS_DEFAULT1);

        // Runs a second query while the CONFIG cursor is still open, before any of its columns are
        // read.
        SQLITE_VERSION = SqliteVersion(manager);

        BaseDatos = tc.getString(tc.getColumnIndex("BD"));
        PLACA_MOVIL = tc.getString(tc.getColumnIndex("PLACA_MOVIL"));
        PLACA_MOVIL_U = tc.getString(tc.getColumnIndex("PLACA_MOVIL_U"));
        CONECTIVIDAD = tc.getString(tc.getColumnIndex("CONECTIVIDAD"));
        PREFIJO_OLD = tc.getString(tc.getColumnIndex("CD_SUCURSAL")); // Prefijo
        LECTOR = tc.getInt(tc.getColumnIndex("RFID"));
        REPORT = tc.getInt(tc.getColumnIndex("REPORTE"));
        CONTROL = tc.getString(tc.getColumnIndex("CONTROL"));
        DEVICE = tc.getString(tc.getColumnIndex("DEVICE")); // Modelo de Equipo
        DEVICE_PARAMETERS = tc.getString(tc.getColumnIndex("DEVICE_PARAMETERS"));
        SERVICE = tc.getString(tc.getColumnIndex("SERVICIO"));
        SALDO_CAJA = tc.getString(tc.getColumnIndex("SALDO_CAJA"));
        MODO_AVION = tc.getString(tc.getColumnIndex("MODO_AVION"));
        AUTORIZADO = tc.getString(tc.getColumnIndex("AUTORIZADO"));
        if (AUTORIZADO == null)
            AUTORIZADO = "F";
        MINUTOS_OFFLINE = tc.getInt(tc.getColumnIndex("MINUTOS_OFFLINE"));
        TIEMPO_THREAD = tc.getInt(tc.getColumnIndex("TIEMPO_THREAD"));
        ORIGEN_CONDUCT = tc.getString(tc.getColumnIndex("ORIGEN_CONDUCT"));

        // Comma-joined snapshot in this fixed field order; null fields show up as the text "null".
        // Fields assigned after this line are not part of it.
        PARAMETROS = BaseDatos + "," + PREFIJO_OLD + "," + LECTOR + "," + REPORT + "," + CONTROL + "," + PLACA_MOVIL + "," + CONECTIVIDAD + "," + DEVICE + "," + SERVICE + "," + SALDO_CAJA + "," + MODO_AVION + "," + PLACA_MOVIL_U + "," + MINUTOS_OFFLINE + "," + TIEMPO_THREAD + "," + ORIGEN_CONDUCT;
        if (tc.getString(tc.getColumnIndex("URL_WS_DEFAULT")) != null) {
            URL_WS_DEFAULT = tc.getString(tc.getColumnIndex("URL_WS_DEFAULT"));
            URL_WS_TOMCAT_DEFAULT = tc.getString(tc.getColumnIndex("URL_WS_TOMCAT"));

        }
        URL_APPx = URL_WS_DEFAULT + "/consultas/ANDROID/Transportes-release.apk";
        Soap.NAMESPACE = URL_WS_DEFAULT + "/consultas";
        Soap.SOAP_ACTION = URL_WS_DEFAULT + "/consultas/ws_tiquetesv4.php/eftppos_Transaction";
        Soap.MAIN_REQUEST_URL = URL_WS_DEFAULT + "/consultas/ws_tiquetesv4.php";

        if (tc.getString(tc.getColumnIndex("URL_WS")) != null) {
            s = tc.getString(tc.getColumnIndex("URL_WS")).split("-");
            for (int i = 0; i < s.length; i++) {
                URL_WS.add(s[i]);
            }
        } else {
            URL_WS.add(URL_WS_DEFAULT);
        }
        // Keeps SERIAL and CONFIG in step. A serial already known in memory is saved when CONFIG
        // has none; a stored serial always wins over the in-memory one.
        if (tc.getString(tc.getColumnIndex("SERIAL")) == null) {
            if (SERIAL != null) {
                String sql = "UPDATE CONFIG SET SERIAL = '" + SERIAL + "';";
                manager.Sql(sql);
            }
        } else {
            SERIAL = tc.getString(tc.getColumnIndex("SERIAL"));
        }
        tc.close();
    }

    /**
     * Returns early when write access to external storage is already granted. Otherwise it starts
     * the system prompt, which is asynchronous: this method returns before the user answers.
     */
    public static void requestPermission(Activity activity) {
        int writeExternalStoragePermission = ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writeExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_CODE_WRITE_EXTERNAL_STORAGE_PERMISSION);
    }

    /**
     * Copies the app's TRANSPORTES.SQLITE database file into the public Downloads folder under a
     * name built from BaseDatos and the current time. A toast with source, destination and result
     * is shown whatever the outcome.
     */
    public static void Backup(Activity activity) {   //this function gives permission and asks user if not given
        String currentDBPath = null, backupDBPath = null;
        String Msg = null;
        String Database = "TRANSPORTES_" + BaseDatos;
        // The copy below runs right after this call without waiting for the permission answer, so
        // on first use it can fail, and the failure is only reported in the toast.
        requestPermission(activity);
        try {
            File download_folder = null;
            download_folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            currentDBPath = activity.getApplicationContext().getApplicationInfo().dataDir + "/databases/TRANSPORTES.SQLITE";
            Log.d("Copia:", "Origen:" + currentDBPath + "Destino:" + download_folder.toString());
            {
                Date date = new Date();
                backupDBPath = download_folder.toString() + "/" + Database + "_" + date.getYear() + date.getMonth() + date.getDay() + date.getHours() + date.getMinutes() + ".SQLITE";
                Log.d("Copia", " Backup:" + backupDBPath);
                File currentDB = new File(currentDBPath);
                File backupDB = new File(backupDBPath);
                // An existing file with the same name is only logged; the FileOutputStream below
                // then overwrites it.
                if (backupDB.exists()) {
                    Log.d("Copia", "Backup Existe" + backupDBPath);
                }
                // When the source file is missing, Msg stays null and the toast ends with the text
                // "null".
                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    // Copies the whole source channel from position 0 in one call.
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                    Msg = "Backup Terminado ";
                    Log.d("Copia", Msg + backupDBPath);
                } else {
                    Log.d("Copia", "No encontro la base de datos " + currentDBPath);
                }
            }
        } catch (Exception e) {
            Msg = "Error realizando Copia " + e.getMessage();
            Log.e("Copia ", Msg);
        }
        Toast toast = Toast.makeText(activity.getApplicationContext(), "Copia de Seguridad....\nOrigen:" + currentDBPath + "\nDestino:" + backupDBPath + "\n" + Msg, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Builds a new SimpleDateFormat on every call, so the method can be called from any thread
     * without sharing a formatter.
     */
    public static String SimpleDateFormatString(Date c, String Format) {
        SimpleDateFormat df = new SimpleDateFormat(Format);
        return df.format(c);
    }

    /**
     * Takes epoch milliseconds and formats them in the device's default time zone and locale.
     */
    public static String FormatFecha(long fecha, String Formato) {
        Date fec = new Date(fecha);
        DateFormat df = new SimpleDateFormat(Formato);
        return df.format(fec);
    }

    /**
     * Returns null when FECHA does not match FORMAT. The parse error is only logged, so callers
     * must check for null.
     */
    public static Date StringToDate(String FORMAT, String FECHA) {
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat(FORMAT);
        try {
            date = format.parse(FECHA);
        } catch (ParseException e) {
            Log.e("Error", e.getMessage());
        }
        return date;
    }


    /**
     * Prepends padCharacter until the total length reaches length. For example ("12", 5, '0')
     * gives "00012". A string already that long or longer is returned unchanged, never cut.
     */
    public static String leftPad(String originalString, int length, char padCharacter) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() + originalString.length() < length) {
            sb.append(padCharacter);
        }
        sb.append(originalString);
        return sb.toString();
    }

    /**
     * Cuts input to maxLength, then left-justifies it with trailing spaces to exactly maxLength
     * characters. For example ("ABCDEFG", 5) gives "ABCDE" and ("AB", 5) gives "AB" plus three
     * spaces. The negative width in the format string is what selects left justification.
     */
    public static String StringFix(String input, int maxLength) {
        String s = input;
        if (s.length() > maxLength) {
            s = s.substring(0, maxLength);
        }
        return String.format("%" + (-maxLength) + "s", s);
    }


    /**
     * Reads the system airplane-mode setting and treats a missing value as 0, meaning off.
     */
    public static boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Size of the system partition in whole megabytes: block count times block size, divided by
     * 1024*1024 with integer truncation.
     */
    public static long TotalMemory() {
        long mb = 1024 * 1024;
        StatFs statFs = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        return (statFs.getBlockCountLong() * statFs.getBlockSizeLong()) / mb;
    }

    /**
     * Available space on /data in whole megabytes, truncated the same way as TotalMemory.
     */
    public static long FreeMemory() {
        long mb = 1024 * 1024;
        StatFs statFs = new StatFs("/data");
        return (statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong()) / mb;
    }

    /**
     * Total minus available space, both measured on the system root partition and each truncated
     * to megabytes before subtracting.
     */
    public static long BusyMemory() {
        long mb = 1024 * 1024;
        StatFs statFs = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        long Total = (statFs.getBlockCountLong() * statFs.getBlockSizeLong()) / mb;
        long Free = (statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong()) / mb;
        return Total - Free;
    }

    /**
     * Adds days, then hours, then minutes; negative values subtract and zero values are skipped.
     * For example dias=0, horas=-1, minutos=30 moves the date back by 30 minutes overall.
     */
    public static Date sumarRestarFecha(Date fecha, int dias, int horas, int minutos) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fecha); // Configuramos la fecha que se recibe
        if (dias != 0) { // Sumando dias
            calendar.add(Calendar.DAY_OF_YEAR, dias);
        }
        if (horas != 0) { // Sumando horas
            calendar.add(Calendar.HOUR, horas);
        }
        if (minutos != 0) { // Sumando minutos
            calendar.add(Calendar.MINUTE, minutos);
        }
        return calendar.getTime(); // Retornamos el objeto date con los nuevos datos añadidos
    }

    /**
     * When the mask contains '.', the decimal point is always shown with at least two decimals and
     * the result is left-padded to 15 characters. For example mask "0.00" and 3.5 give "3.50"
     * preceded by 11 spaces. Without a '.', mask "0" formats 3.5 as "4" (half-even rounding) with
     * no padding.
     */
    public static String FormatNumber(String mask, Double Valor) {
        Boolean point = mask.contains(".");
        DecimalFormatSymbols simbols = new DecimalFormatSymbols();
        // Forces '.' as the decimal separator regardless of the device locale, because the rest of
        // this class relies on '.' in the output. getClave, for one, replaces it with '-' and
        // splits on it.
        simbols.setDecimalSeparator('.');
        DecimalFormat format = new DecimalFormat(mask, simbols);
        if (point == true) {
            format.setDecimalSeparatorAlwaysShown(true);
            format.setMinimumFractionDigits(2);
        }
        String vr = format.format(Valor);
        if (point == true) {
            vr = leftPad(vr, 15, ' ');
        }
        return vr;
    }

    /**
     * Like FormatNumber, but it also forces ',' as the grouping separator and pads to the mask's
     * own length. For example mask "###,##0.00" (10 chars) with 1234.5 gives "1,234.50" plus two
     * leading spaces, for a total of 10.
     */
    public static String FormatNumberFx(String mask, Double Valor) {
        int len = mask.length();
        Boolean point = mask.contains(".");
        DecimalFormatSymbols simbols = new DecimalFormatSymbols();
        simbols.setDecimalSeparator('.');
        simbols.setGroupingSeparator(',');
        DecimalFormat format = new DecimalFormat(mask, simbols);
        if (point == true) {
            format.setDecimalSeparatorAlwaysShown(true);
            format.setMinimumFractionDigits(2);
        }
        return leftPad(format.format(Valor), len, ' ');
    }

    /**
     * Plain DecimalFormat output with '.' as the decimal separator and no forced fraction digits
     * or padding. For example mask "0.##" with 2.5 gives "2.5".
     */
    public static String FormatNumberDec(String mask, Double Valor) {
        Boolean point = mask.contains(".");
        DecimalFormatSymbols simbols = new DecimalFormatSymbols();
        simbols.setDecimalSeparator('.');
        DecimalFormat format = new DecimalFormat(mask, simbols);
        return format.format(Valor);
    }

    /**
     * Blocks the calling thread until the user answers, and returns true for "Si" and false for
     * "No" or cancel. The Handler is bound to the caller's Looper. Each button posts a message
     * whose handler throws, and that exception escapes the nested Looper.loop() and is caught
     * below, which lets the method return the stored answer.
     */
    public static boolean getDialog(Context context, String Titulo, String Mensaje) {
        // A one-element array so the listener classes, which can only capture effectively final
        // locals, can write the answer.
        final Boolean[] resultValue = {null};
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message mesg) {
                throw new RuntimeException();
            }
        };
        androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(context);

        alert.setTitle(Titulo);
        alert.setMessage(Mensaje);
        alert.setPositiveButton("Si",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        resultValue[0] = true; // get Result
                        handler.sendMessage(handler.obtainMessage());
                    }
                });

        alert.setNegativeButton("No",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        resultValue[0] = false; // get Result
                        handler.sendMessage(handler.obtainMessage());
                    }
                });
        alert.setOnCancelListener(
                new android.content.DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        resultValue[0] = false; // get Result
                        handler.sendMessage(handler.obtainMessage());
                    }
                });
        alert.show();
        try {
            // Runs the caller's message loop inside this call so the dialog keeps working until a
            // listener's message ends it.
            Looper.loop();
        } catch (RuntimeException e2) {
        }
        return resultValue[0];
    }

    /**
     * Returns null when encoding fails, so callers must handle a missing image.
     */
    public static Bitmap GenBitmapQR(String qrString) {
        Bitmap bitmap = null;
        try {

            QRCode pp = new QRCode(270, 270, 270);
            bitmap = pp.TextToImageEncode(qrString);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return bitmap;
    }


    /**
     * Stores both the adapter and the NFC_OK flag in static fields. NFC_OK is true only when an
     * adapter exists and is enabled; it is reset to false at the start of every call.
     */
    public static boolean InitNFC(Context context) {
        NFC_OK = false;
        nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        if (nfcAdapter == null) {
            Log.w("TARJETA", "NFC no detectado " + NFC_OK);
        } else if (nfcAdapter.isEnabled() == false) {
            Log.w("TARJETA", "NFC detectado pero deshabilitado " + NFC_OK);
        } else {
            NFC_OK = true;
            Log.w("TARJETA", "NFC detectado y habilitado " + NFC_OK);
        }
        return NFC_OK;
    }

    /**
     * Below API 26 it reads Build.SERIAL. From API 26 it calls Build.getSerial(), which throws
     * SecurityException without READ_PHONE_STATE; that is caught and null is returned. The local
     * SERIAL shadows the static field, so the field is not updated here.
     */
    public static String GetSerialDevice(Context context) {
        String SERIAL = null;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                SERIAL = android.os.Build.SERIAL;

            } else { // Si es 26 o + usar getSerial();
                TelephonyManager X = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Requires android.permission.READ_PHONE_STATE
                    SERIAL = android.os.Build.getSerial();
                }
            }
        } catch (Exception e) {
            Log.e("Error", "Detectando Serial " + e.getMessage());
            String xx = e.getMessage();
            if (xx != null) {
                Log.d("gallo", " Error " + xx);
            }
        }
        Log.d("gallo", "Serialx:" + SERIAL + " Sdk " + Build.VERSION.SDK_INT);
        return SERIAL;
    }


    /**
     * The context is not used; the result comes only from the camera count reported by the
     * platform.
     */
    public static boolean isCAMERA(Context context) {
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras > 0) { //if YES
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false if the string contains a comma or a tilde anywhere. For example "a,b" gives
     * false and "ab" gives true. It scans the whole string even after a match.
     */
    public static boolean isLegalChars(String s) {
        Boolean ok = true;
        char[] charSearch = {',', '~'};
        for (int i = 0; i < s.length(); i++) {
            char chr = s.charAt(i);
            for (int j = 0; j < charSearch.length; j++) {
                if (charSearch[j] == chr) {
                    ok = false;
                }

            }
        }
        return ok;
    }

    /** Host and port that isOnline() connects to; runs and tests point them at a local server. */
    public static String ONLINE_CHECK_HOST = "8.8.8.8";
    public static int ONLINE_CHECK_PORT = 53;

    /**
     * Tests reachability by opening a TCP connection to ONLINE_CHECK_HOST:ONLINE_CHECK_PORT and
     * closing it at once; no data is exchanged. It blocks for up to 1500 ms, and Android does not
     * allow such network calls on the main thread. Any IOException, including a timeout, yields
     * ok=false with the error text in the message.
     */
    public static MsgData isOnline() {
        int timeoutMs = 1500;
        MsgData msg = new MsgData(false, null, null);
        try {
            Socket sock = new Socket();     // Internet por Socket, SO devuelve YES  por default => Ping a 8.8.8.8 puerto 53
            SocketAddress sockaddr = new InetSocketAddress(ONLINE_CHECK_HOST, ONLINE_CHECK_PORT); // ping realizado a primario de Google
            sock.connect(sockaddr, timeoutMs); //will block no more than timeoutMs
            sock.close();
            String S = "Servicio Internet Exitoso ping a " + ONLINE_CHECK_HOST + ". puerto " + ONLINE_CHECK_PORT + " max " + timeoutMs + "mls";
            Log.d("Conexion", S);
            msg.setOk(true);
            msg.setMsg(S);
            return msg;
        } catch (IOException e) {
            String S = "Servicio Internet No exitoso ping a " + ONLINE_CHECK_HOST + " puerto " + ONLINE_CHECK_PORT + " " + e.getMessage();
            Log.d("Conexion", S);
            msg.setOk(false);
            msg.setMsg(S);
            return msg;
        }
    }

    /**
     * Reports only the state of the active network as seen by ConnectivityManager. It can be true
     * while no remote host is reachable; isOnline covers that case.
     */
    public static MsgData isConnected(Context context) {
        boolean isConn = false;
        MsgData msg = new MsgData(false, null, null);
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // isConnected() indicates whether the device is connected or
        // is in the process of being connected to a network.
        // isAvailable indidates whether or not a connection can be estanlished
        isConn = activeNetwork != null &&
                activeNetwork.isConnected();
        String S;
        if (isConn) {
            S = "Red Disponible Conectada " + activeNetwork.getTypeName() + " " + activeNetwork.getSubtypeName();
        } else {
            S = "Red no Disponible desconectada";
        }
        Log.d("Conexion", S);
        msg.setOk(isConn);
        msg.setMsg(S);
        return msg;
    }

    /**
     * True when both dates fall on the same calendar year, month and day in the device's default
     * time zone; time of day is ignored. A null fecha1 returns false without a toast. Any other
     * mismatch shows an "expired" toast before returning false.
     */
    public static Boolean isAperturaDelDia(Context context, Date fecha1, Date fecha2) {
        if (fecha1 == null){
            return false;
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(fecha1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(fecha2);
        Boolean ok = false;
        if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)) {
            ok = true;
        }
        if (ok == false) {
            Toast.makeText(context, "Su Apertura esta vencida", Toast.LENGTH_LONG).show();
        }
        return ok;
    }

    /**
     * Reads every EMPRESA row ordered by CD_EMPRESA into CiaData objects. Each row is built inside
     * its own try, so a row that fails is logged with its 1-based position and skipped while the
     * others still load. An empty table gives an empty list.
     */
    public static ArrayList<CiaData> CargarCias(Context context, DataBaseManager manager) {
        ArrayList<CiaData> cias = new ArrayList<CiaData>();
        {
            Integer i = 0;

            String MiSql = "SELECT A.* FROM EMPRESA A ORDER BY A.CD_EMPRESA;";
            Cursor tc = manager.executeRawSql(MiSql);
            for (Boolean ok = tc.moveToFirst(); ok; ok = tc.moveToNext()) {
                i += 1;
                try {
                    Bitmap Logocia;
                    byte[] imagearray = tc.getBlob(tc.getColumnIndex("LOGO"));
                    // A null LOGO blob falls back to the bundled logo_transp drawable, so every
                    // loaded company has a logo. The carnet images below have no fallback and stay
                    // null.
                    if (imagearray == null) {
                        Logocia = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_transp);
                    } else {
                        Logocia = BitmapFactory.decodeByteArray(imagearray, 0, imagearray.length);
                    }
                    Date RCC_VENCE = null;
                    Bitmap CarnetFrente = null;
                    byte[] imagearray1 = tc.getBlob(tc.getColumnIndex("CARNET_FRENTE"));
                    if (imagearray1 != null) {
                        CarnetFrente = BitmapFactory.decodeByteArray(imagearray1, 0, imagearray1.length);
                    }

                    Bitmap CarnetAtras = null;
                    byte[] imagearray2 = tc.getBlob(tc.getColumnIndex("CARNET_ATRAS"));
                    if (imagearray2 != null) {
                        CarnetAtras = BitmapFactory.decodeByteArray(imagearray2, 0, imagearray2.length);
                    }

                    // RCC_VENCE and RCE_VENCE are parsed as yyyy-MM-dd. They stay null when the
                    // column is null or, through StringToDate, when the text does not parse.
                    if (tc.getString(tc.getColumnIndex("RCC_VENCE")) != null) {
                        RCC_VENCE = StringToDate("yyyy-MM-dd", tc.getString(tc.getColumnIndex("RCC_VENCE")));
                    }

                    Date RCE_VENCE = null;
                    if (tc.getString(tc.getColumnIndex("RCE_VENCE")) != null) {
                        RCE_VENCE = StringToDate("yyyy-MM-dd", tc.getString(tc.getColumnIndex("RCE_VENCE")));
                    }
                    Log.e("aguila", tc.getString(tc.getColumnIndex("CD_EMPRESA")));
                    CiaData cia = new CiaData(tc.getString(tc.getColumnIndex("CD_EMPRESA")),
                            tc.getString(tc.getColumnIndex("NOMBRE_EMPRESA")),
                            tc.getString(tc.getColumnIndex("NIT_EMPRESA")),
                            tc.getString(tc.getColumnIndex("DIRECCION")),
                            tc.getString(tc.getColumnIndex("TELEFONOS")),
                            Logocia,
                            tc.getString(tc.getColumnIndex("RCC_NO")),
                            RCC_VENCE,
                            tc.getString(tc.getColumnIndex("RCE_NO")),
                            RCE_VENCE,
                            tc.getString(tc.getColumnIndex("NIT_ASEGURADORA")),
                            tc.getString(tc.getColumnIndex("NOMBRE_ASEGURADORA")),
                            tc.getString(tc.getColumnIndex("URL_CONTRATO_TRS")),
                            tc.getString(tc.getColumnIndex("PREFIJO")),
                            tc.getString(tc.getColumnIndex("CD_FACTURADOR")),
                            tc.getString(tc.getColumnIndex("URL_DIAN")),
                            tc.getString(tc.getColumnIndex("URL_MILENIUM")),
                            tc.getString(tc.getColumnIndex("URL_MILENIUM_MOVIL")),
                            tc.getString(tc.getColumnIndex("PIN_DIAN")),
                            tc.getString(tc.getColumnIndex("ID_SOFTWARE_DIAN")),
                            tc.getString(tc.getColumnIndex("UBL_VERSION")),
                            tc.getString(tc.getColumnIndex("TEST_ID_DIAN")),
                            tc.getString(tc.getColumnIndex("EN_PRUEBA")),
                            tc.getString(tc.getColumnIndex("URL_DIAN_DOC")),
                            tc.getString(tc.getColumnIndex("XML_CARNET")),
                            CarnetFrente,
                            CarnetAtras,
                            tc.getString(tc.getColumnIndex("DATOS_SICOV"))
                    );
                    cias.add(cia);
                } catch (Exception e) {
                    Log.e("falla", "Empresa:" + i.toString() + " " + e.getMessage());
                }
            }  // For
            tc.close();
        }
        Log.e("busqueda", "Numero Inicial Cias:" + cias.size());
        return cias;
    }

    /**
     * Writes each byte as two lowercase hex digits after masking to 0..255. For example byte -1
     * gives "ff" and byte 10 gives "0a".
     */
    public static String bin2hex(byte[] data) {
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte b : data) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * Hashes the message's bytes with the named MessageDigest algorithm and returns the digest as
     * lowercase hex. With an unknown algorithm, digest stays null, reset() throws, and the outer
     * catch returns null.
     */
    public static String getShaHash(String algorithm, String message) {
        try {
            MessageDigest digest = null;
            try {
                digest = MessageDigest.getInstance(algorithm);
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
            }
            digest.reset();
            return bin2hex(digest.digest(message.getBytes()));
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * First tries List.indexOf with a probe CiaData carrying only the code, which finds a match
     * only if CiaData equality says so. It then falls back to a linear scan comparing
     * getCD_EMPRESA. The scan keeps the last matching index, and -1 from indexOf is returned when
     * nothing matches, so callers must check for a negative result.
     */
    public static Integer getIdxCia(String CD_CIA) {
        Integer idx = 0;

        CiaData ciaReg = new CiaData(CD_CIA,
                null, //String NOMBRE_EMPRESA,
                null, //String NIT_EMPRESA,
                null, //String DIRECCION,
                null, //String TELEFONOS,
                null, //Bitmap LOGO,
                null, //String RCC_NO,
                null, //RCC_VENCE,
                null, //String RCE_NO,
                null, //RCE_VENCE,
                null, //String NIT_ASEGURADORA,
                null, //String NOMBRE_ASEGURADORA,
                null, //String URL_CONTRATO_TRS,
                null, //String PREFIJO,
                null, //String CD_FACTURADOR,
                null, //String URL_DIAN,
                null, //String URL_MILENIUM,
                null, //String URL_MILENIUM_MOVIL,
                null, //String PIN_DIAN,
                null, //String ID_SOFTWARE_DIAN,
                null, //String UBL_VERSION,
                null, //String TEST_ID_DIAN,
                null, //String EN_PRUEBA,
                null, //String URL_DIAN_DOC,
                null, //String XML_CARNET,
                null, //CARNET_FRENTE,
                null, //CARNET_ATRAS,
                null  //String DATOS_SICOV
        );
        idx = Global.Cia.indexOf(ciaReg);
        Log.e("busqueda", "Numero Cias:" + Global.Cia.size() + " CdCia " + CD_CIA + " IdxInic:" + idx);
        if (idx < 0) {
            for (int i = 0; i < Global.Cia.size(); i++) {
                if (Global.Cia.get(i).getCD_EMPRESA().equals(CD_CIA)) {
                    idx = i;
                }
            }
        }

        return idx;
    }

    /**
     * Derives a numeric string from cad: it sums each char code times its 1-based position, takes
     * the square root and splits the two-decimal result. For example "AB" gives 65*1 + 66*2 = 197,
     * sqrt is about 14.0357, which formats as "14.04", so entero=14 and decimal=4. The result is
     * "4" followed by 4*14, which is "456".
     */
    public static String getClave(String cad) {
        Double Code = 0D;
        String Psw = null;
        char[] chars = cad.toCharArray();
        for (int J = 0; J < chars.length; J++) {
            Code = Code + chars[J] * (J + 1);
        }

        Code = Math.pow(Code, 0.5D);
        // FormatNumber pads with spaces and uses '.'. Removing the spaces and turning '.' into '-'
        // leaves "entero-decimal" for the split below.
        String S = FormatNumber("############.##", Code).replace(" ", "").replace(".", "-");
        if (S.indexOf("-") >= 0) {
            String[] entdec = S.split("-");
            // Integer.parseInt drops a leading zero, so "04" becomes 4. That is why "AB" yields
            // "4" and not "04" at the start of the key.
            Integer decimal = Integer.parseInt(entdec[1]);
            Integer entero = Integer.parseInt(entdec[0]);
            Psw = decimal.toString() + (decimal * entero);
            Log.d("claveGen", "Cad:" + cad + " entero:" + entero + " dec:" + decimal + " PSW:" + Psw + " Parte1:" + decimal.toString() + " Parte2:" + (decimal * entero));
        } else {
            Psw = S;
            Log.d("claveGen", "PSW0:" + Psw);
        }
        return Psw;

    }

    /**
     * Decodes standard Base64 text and builds a String with the platform default charset.
     * Malformed input makes android.util.Base64 throw IllegalArgumentException, which is not
     * caught here.
     */
    public static String decodeBase64(String coded) {

        byte[] valueDecoded = new byte[0];

        try {
            valueDecoded = Base64.decode(coded.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
        }

        return new String(valueDecoded);

    }

    /**
     * A null list or the single value "-" means "no restriction" and returns true. Otherwise it
     * checks for an exact match among the comma-separated items, with no trimming. For example
     * ("01,02", "02") gives true and ("01, 02", "02") gives false because of the space.
     */
    public static boolean isIdx(String List, String Search) {
        Boolean ok = false;

        if (List == null) {
            return true;
        }

        if (List.equals("-")) {
            return true;
        }

        String[] l = List.split(",");

        for (int i = 0; i < l.length; i++) {
            if (l[i].equals(Search)) {
                ok = true;
            }
        }

        return ok;
    }

    /**
     * Builds a new OkHttpClient that adds a Basic Authorization header to every request. The
     * credentials are read from CD_USUARIO and PASSWORD once, when the client is built, so a
     * client made before login or before a user change keeps the old values, and null fields
     * become the text "null".
     */
    public static OkHttpClient GetHttpClient() {
        try {
            // Generar encabezado de autorización Basic desde las credenciales
            String credentials = CD_USUARIO + ":" + PASSWORD;
            String basicAuth = "Basic " + android.util.Base64.encodeToString(credentials.getBytes(), android.util.Base64.NO_WRAP);

            // Interceptor que agrega encabezado Authorization en cada request
            Interceptor headerInterceptor = chain -> {
                Request request = chain.request();
                Request newRequest = request.newBuilder()
                        .header("Authorization", basicAuth)
                        .build();
                return chain.proceed(newRequest);
            };

            // Interceptor de logging
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY); // puedes usar BASIC si quieres menos logs
            // The logging interceptor runs after the header interceptor and therefore sees the
            // Authorization header. Redacting it keeps the credentials out of the full-body log
            // output.
            loggingInterceptor.redactHeader("Authorization");

            // Crear OkHttpClient completo
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(headerInterceptor) // cabecera Authorization
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();

            return client;

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call builds a new OkHttpClient and Retrofit instance with Gson conversion. Retrofit
     * rejects a base URL that does not end in '/', throwing IllegalArgumentException.
     */
    public static Retrofit GetRetrofit(String baseUrl) {

        OkHttpClient client = GetHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return retrofit;
    }

    /**
     * Converts a Gson object to a Jackson tree by serializing it to JSON text and parsing that
     * text again.
     */
    public static JsonNode toJsonNode(JsonObject jsonObj) throws JsonProcessingException {
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.readTree(jsonObj.toString());
    }

    /**
     * Looks up, by name, a method on the Retrofit interface whose parameters are (String, Map). It
     * then invokes that method on a generated service, passing BaseDatos as the first argument.
     * The Call is returned unexecuted for the caller to run. Any failure, including a null
     * URL_WS_TOMCAT_DEFAULT, an unknown method name or a different signature, is printed and
     * turned into a null return.
     */
    public static <T> Call<JsonObject> PrepararCrudGenerico(Class<T> interfazClase, String nombreMetodo, Map<String, Object> datos) {
        try {
            Retrofit retrofit = GetRetrofit(URL_WS_TOMCAT_DEFAULT);
            T servicio = retrofit.create(interfazClase);
            Method metodo = interfazClase.getMethod(nombreMetodo, String.class, Map.class);
            // The cast is unchecked: a matching method with another return type only fails later,
            // where the Call's result is used.
            return (Call<JsonObject>) metodo.invoke(servicio, BaseDatos, datos);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
