package co.com.evberia.despachos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

public class DataBaseManager {
	
	/**
	 * Table names used by this class and its callers. Each value must match the name in the
	 * matching CREATE statement, because queries refer to tables through these constants.
	 */
	public static final String TB_VEHICULO = "VEHICULO";
	public static final String TB_INFESTADOS = "INFESTADOS";
	public static final String TB_NODOCS = "NODOCS";
	public static final String TB_REMESAS = "REMESAS";
	public static final String TB_PUNTOS = "PUNTOS";
	public static final String TB_EMPRESA = "EMPRESA";
	public static final String TB_PAISES = "PAISES";
	public static final String TB_DETPLAN = "DETPLAN";
	public static final String TB_ESTADOS = "ESTADOS";
	public static final String TB_MUNICIP = "MUNICIP";
	public static final String TB_DIVISIONDT = "DIVISIONDT";
	public static final String TB_PRODUCTOS = "PRODUCTOS";
	public static final String TB_TERCEROS = "TERCEROS";
	public static final String TB_INTERMED = "INTERMED";
	public static final String TB_DESPACHOS = "DESPACHOS";
	public static final String TB_ITEMS = "ITEMS";
	public static final String TB_CONDUCTORES = "CONDUCTORES";
	public static final String TB_CONSECS = "CONSECS";
	public static final String TB_TIQUETES = "TIQUETES";
	public static final String TB_DETPLANILLA = "DETPLANILLA";
	public static final String TB_PLANILLA = "PLANILLA";
	public static final String TB_TARIFAS = "TARIFAS";
	public static final String TB_CONFIG = "CONFIG";
	public static final String TB_MODIF = "MODIFICACIONES";
	public static final String TB_USUARIOS = "USERS";
	public static final String TB_APERT = "APERT";
	public static final String TB_RUTAS = "RUTAS";
	public static final String TB_SERVICIOSCONFIG = "SERVICIOSCONFIG";
	public static final String TB_CONEXIONES = "CONEXIONES";
	public static final String TB_DOCUMENTOS = "DOCUMENTOS";
	public static final String TB_FORMA_PAGO = "FORMAPAGO";
	public static final String TB_SUCS = "SUCS";
	public static final String TB_TARIFASTK = "TARIFASTK";
	public static final String TB_MNTDETREVISION = "MNTDETREVISION";
	public static final String TB_MNTREVISION = "MNTREVISION";
	public static final String TB_MNTSISTEMA = "MNTSISTEMA";
	public static final String TB_MNTSUBSISTEMA = "MNTSUBSISTEMA";
	public static final String TB_MNTACTIVIDAD = "MNTACTIVIDAD";
	public static final String TB_TARIFASDET = "TARIFASDET";
	public static final String TB_VHDOCS = "REQVHDOCS";
	public static final String TB_LOGS = "LOGS";
	public static final String TB_SEGUROS = "SEGUROS";
	public static final String TB_PUESTOS = "PUESTOS";

	/**
	 * PLACA is the primary key, so each plate appears only once. FECHA defaults to the insert
	 * date, and VALOR_PLANILLA, PESO_VACIO and TIPO_TARIFA default to zero when not supplied. IF
	 * NOT EXISTS lets this run on every open without failing on an existing table.
	 */
	public static final String CREATE_TB_VEHICULO = 
			"CREATE TABLE IF NOT EXISTS VEHICULO (PLACA TEXT NOT NULL PRIMARY KEY,                                                                NO_INTERNO TEXT NOT NULL,                                                                TIPO_SERVICIO TEXT,                                                                CD_EMPRESA TEXT,                                                                CAPACIDAD_PASAJEROS INTEGER,                                                                ID_CONDUCTOR REAL,                                                                ID_PROPIETARIO REAL,                                                                NO_PLAN TEXT,                                                                FECHA DATE DEFAULT CURRENT_DATE,                                                               CLASE_VEHICULO TEXT,                                                               VALOR_PLANILLA REAL DEFAULT 0.00,                                                               PESO_VACIO REAL DEFAULT 0.00,                                                               CLASE_SERVICIO TEXT,                                                                TIPO_TARIFA INTEGER NOT NULL DEFAULT 0);";

    private DataBaseHelper helper;
    private SQLiteDatabase db;

    /**
     * A writable database is opened once here and reused by every method. Building the manager can
     * therefore trigger table creation or an upgrade in the helper.
     */
    public DataBaseManager(Context context) {
        helper = new DataBaseHelper(context);
        db = helper.getWritableDatabase();
    }

    /**
     * Returns the copy count for one document type, or 0 when NODOCS has no row for it. A null TD
     * is turned into the text "null" by String.valueOf, so it matches no normal type and gives 0.
     */
    public Integer Numero_Copias(String TD) {
        Integer NO_COPIAS = 0;
        // single quotes are doubled so the value stays inside the SQL literal
        String MiSql = "SELECT A.NO_COPIAS FROM NODOCS A WHERE (A.TIPO_DOCUMENTO = '"
                + String.valueOf(TD).replace("'", "''") + "');";
        // The cursor is closed below on every path. Only the first matching row is read if several
        // share the same TIPO_DOCUMENTO.
        Cursor tcCONSEC = executeRawSql(MiSql);
        if (tcCONSEC.moveToFirst()) {
            NO_COPIAS = tcCONSEC.getInt(tcCONSEC.getColumnIndex("NO_COPIAS"));
            if (NO_COPIAS == null) {
                NO_COPIAS = 0;
            }
        }
        tcCONSEC.close();
        return NO_COPIAS;
    }

    /**
     * Builds one CONFIG row with one ContentValues key per column. Null arguments are stored as
     * SQL NULL. Keys must match the CONFIG column names exactly, or the insert or update fails.
     */
    public ContentValues getDatosConfig(Integer ID_CONFIG, String BD, String CD_SUCURSAL, Integer RFID, Integer REPORTE,
                                        String CONTROL, String PLACA_MOVIL, String PLACA_MOVIL_U, String CONECTIVIDAD,
                                        String DEVICE, String DEVICE_PARAMETERS, String SERVICIO, String AUTORIZADO,
                                        String OBS, String SERIAL, String SALDO_CAJA, String MODO_AVION, String URL_APP,
                                        String URL_WS_DEFAULT, String URL_WS, Integer MINUTOS_OFFLINE, String ULTIMO_ACCESO,
										Integer TIEMPO_THREAD, String ORIGEN_CONDUCT, String URL_WS_TOMCAT) {
        ContentValues valores = new ContentValues();

        valores.put("ID_CONFIG", ID_CONFIG);
        valores.put("BD", BD);
        valores.put("CD_SUCURSAL", CD_SUCURSAL);
        valores.put("RFID", RFID);
		valores.put("REPORTE", REPORTE);
        valores.put("CONTROL", CONTROL);
        valores.put("PLACA_MOVIL", PLACA_MOVIL);
        valores.put("PLACA_MOVIL_U", PLACA_MOVIL_U);
        valores.put("CONECTIVIDAD", CONECTIVIDAD);
        valores.put("DEVICE", DEVICE);
        valores.put("DEVICE_PARAMETERS", DEVICE_PARAMETERS);
		valores.put("SERVICIO", SERVICIO);
        valores.put("AUTORIZADO", AUTORIZADO);
        valores.put("OBS", OBS);
        valores.put("SERIAL", SERIAL);
        valores.put("SALDO_CAJA", SALDO_CAJA);
        valores.put("MODO_AVION", MODO_AVION);
        valores.put("URL_APP", URL_APP);
		valores.put("URL_WS_DEFAULT", URL_WS_DEFAULT);
		valores.put("URL_WS", URL_WS);
		valores.put("MINUTOS_OFFLINE", MINUTOS_OFFLINE);
		valores.put("ULTIMO_ACCESO", ULTIMO_ACCESO);
		valores.put("TIEMPO_THREAD", TIEMPO_THREAD);
		valores.put("ORIGEN_CONDUCT", ORIGEN_CONDUCT);
		valores.put("URL_WS_TOMCAT", URL_WS_TOMCAT);

        return valores;
    }

    public void InsertarConfig(Integer ID_CONFIG, String BD, String CD_SUCURSAL, Integer RFID, Integer REPORTE,
                               String CONTROL, String PLACA_MOVIL, String PLACA_MOVIL_U, String CONECTIVIDAD,
                               String DEVICE, String DEVICE_PARAMETERS, String SERVICIO, String AUTORIZADO,
                               String OBS, String SERIAL, String SALDO_CAJA, String MODO_AVION, String URL_APP,
                               String URL_WS_DEFAULT, String URL_WS, Integer MINUTOS_OFFLINE, String ULTIMO_ACCESO,
								Integer TIEMPO_THREAD, String ORIGEN_CONDUCT, String URL_WS_TOMCAT, Boolean INSERT) {
		// INSERT is unboxed here, so a null flag throws a NullPointerException before anything is
		// written. Insert and update results are not checked, so a failed write is not reported to
		// the caller.
		if(INSERT) {
			db.insert(TB_CONFIG, null, getDatosConfig(ID_CONFIG, BD, CD_SUCURSAL, RFID, REPORTE, CONTROL,
					PLACA_MOVIL, PLACA_MOVIL_U, CONECTIVIDAD, DEVICE, DEVICE_PARAMETERS, SERVICIO, AUTORIZADO,
					OBS, SERIAL, SALDO_CAJA, MODO_AVION, URL_APP, URL_WS_DEFAULT, URL_WS, MINUTOS_OFFLINE, ULTIMO_ACCESO,
					TIEMPO_THREAD, ORIGEN_CONDUCT, URL_WS_TOMCAT));
		} else {
			// The update always targets the row with ID_CONFIG = 1, whatever ID_CONFIG is passed.
			// CONFIG is treated as a single-row table, and the ID_CONFIG value is still written
			// into that row. If no row with ID 1 exists yet, nothing changes, so the first save
			// has to pass INSERT as true.
			String WHERE = "(ID_CONFIG = 1)";
			db.update(TB_CONFIG, getDatosConfig(ID_CONFIG, BD, CD_SUCURSAL, RFID, REPORTE, CONTROL, PLACA_MOVIL,
					PLACA_MOVIL_U, CONECTIVIDAD, DEVICE, DEVICE_PARAMETERS, SERVICIO, AUTORIZADO, OBS,
					SERIAL, SALDO_CAJA, MODO_AVION, URL_APP, URL_WS_DEFAULT, URL_WS, MINUTOS_OFFLINE, ULTIMO_ACCESO,
					TIEMPO_THREAD, ORIGEN_CONDUCT, URL_WS_TOMCAT), WHERE, null);
		}
    }

    public ContentValues getDatosApertura(Double NO_APERTURA, String CD_SUCURSAL, String CD_USUARIO, String NOMBRE_USUARIO,
                                          String FECHA_APERTURA, String HORA_APERTURA, String FECHA_CIERRE,
                                          String HORA_CIERRE, Integer VERSION_APP, String ANDROID_ID, String SERIAL) {
        ContentValues valores = new ContentValues();
        valores.put("NO_APERTURA", NO_APERTURA);
        valores.put("CD_SUCURSAL", CD_SUCURSAL);
        valores.put("CD_USUARIO", CD_USUARIO);
        valores.put("NOMBRE_USUARIO", NOMBRE_USUARIO);
        valores.put("FECHA_APERTURA", FECHA_APERTURA);
        valores.put("HORA_APERTURA", HORA_APERTURA);
        valores.put("FECHA_CIERRE", FECHA_CIERRE);
        valores.put("HORA_CIERRE", HORA_CIERRE);
        valores.put("VERSION_APP", VERSION_APP);
        valores.put("ANDROID_ID", ANDROID_ID);
        valores.put("SERIAL", SERIAL);
        return valores;
    }

    public void InsertarApertura(Double NO_APERTURA, String CD_SUCURSAL, String CD_USUARIO, String NOMBRE_USUARIO,
                                 String FECHA_APERTURA, String HORA_APERTURA, String FECHA_CIERRE, String HORA_CIERRE,
                                 Integer VERSION_APP, String ANDROID_ID, String SERIAL) {
        // Each call adds a new APERT row, and nothing here closes earlier openings. Closing date
        // and time can be passed as null for an opening that is still in progress.
        db.insert(TB_APERT, null, getDatosApertura(NO_APERTURA, CD_SUCURSAL, CD_USUARIO, NOMBRE_USUARIO, FECHA_APERTURA,
                HORA_APERTURA, FECHA_CIERRE, HORA_CIERRE, VERSION_APP, ANDROID_ID, SERIAL));
    }

    public ContentValues getDatosUsuario(String CD_USUARIO, String NOMBRE_USUARIO, String DERECHOS, String CLAVE,
                                         String ID_USUARIO, String FIJO, String CD_SUCURSAL, Integer CD_OFICINA) {
        ContentValues valores = new ContentValues();
        valores.put("CD_USUARIO", CD_USUARIO);
        valores.put("NOMBRE_USUARIO", NOMBRE_USUARIO);
        // An empty DERECHOS is stored as NULL, not as an empty string. A null DERECHOS throws a
        // NullPointerException here.
        if (!DERECHOS.equals("")) valores.put("DERECHOS", DERECHOS);
		else valores.putNull("DERECHOS");
        valores.put("CLAVE", CLAVE);
        valores.put("ID_USUARIO", ID_USUARIO);
        valores.put("FIJO", FIJO);
        valores.put("CD_SUCURSAL", CD_SUCURSAL);
        valores.put("CD_OFICINA", CD_OFICINA);
        return valores;
    }

    public void InsertarUsuario(String CD_USUARIO, String NOMBRE_USUARIO, String DERECHOS, String CLAVE,
                                String ID_USUARIO, String FIJO, String CD_SUCURSAL, Integer CD_OFICINA) {
        db.insert(TB_USUARIOS, null, getDatosUsuario(CD_USUARIO, NOMBRE_USUARIO, DERECHOS, CLAVE, ID_USUARIO,
                FIJO, CD_SUCURSAL, CD_OFICINA));
    }

    /**
     * The code is passed as a bound argument, so quotes in it need no escaping. An unknown code
     * deletes nothing.
     */
    public void EliminarUsuario(String CD_USARIO) {
        db.delete(TB_USUARIOS, "CD_USUARIO=?", new String[] {CD_USARIO});
    }

    /**
     * The caller owns the returned cursor and must close it. It holds every user row, in no set
     * order.
     */
    public Cursor CargarUsuarios() {
        String[] columnas = new String[]{
                "CD_USUARIO",
                "NOMBRE_USUARIO",
                "DERECHOS",
                "CLAVE"};
        return this.db.query(TB_USUARIOS, columnas, null, null, null, null, null);
    }

    public ContentValues getDatosConductor(String ID_CONDUCTOR, String NOMBRE_CONDUCTOR, String PLACAS_CONDUCTOR,
                                           String VENCE_LICENCIA, String FOTO, String DESC_CARGO, String RH,
                                           String CD_EMPRESA) {
        byte[] image = null;
        ContentValues valores = new ContentValues();
        // The text "NA" marks a driver without a photo, and FOTO is then stored as NULL. Any other
        // value must be valid Base64, or decode throws IllegalArgumentException. A null FOTO
        // throws a NullPointerException on equals.
        if (!FOTO.equals("NA")) image = Base64.decode(FOTO, Base64.DEFAULT);
        valores.put("ID_CONDUCTOR", ID_CONDUCTOR);
        valores.put("NOMBRE_CONDUCTOR", NOMBRE_CONDUCTOR);
        valores.put("PLACAS_CONDUCTOR", PLACAS_CONDUCTOR);
        valores.put("VENCE_LICENCIA", VENCE_LICENCIA);
        valores.put("FOTO", image);
        valores.put("DESC_CARGO", DESC_CARGO);
        valores.put("RH", RH);
        valores.put("CD_EMPRESA", CD_EMPRESA);
        return valores;
    }

    public void InsertarConductor(String ID_CONDUCTOR, String NOMBRE_CONDUCTOR, String PLACAS_CONDUCTOR,
                                  String VENCE_LICENCIA, String FOTO, String DESC_CARGO, String RH,
                                  String CN_CD_EMPRESA) {
        // replace is used instead of insert, so loading a driver whose key already exists
        // overwrites the stored row rather than failing. That lets the same list be loaded again.
        db.replace(TB_CONDUCTORES, null, getDatosConductor(ID_CONDUCTOR, NOMBRE_CONDUCTOR, PLACAS_CONDUCTOR,
                VENCE_LICENCIA, FOTO, DESC_CARGO, RH, CN_CD_EMPRESA));
    }

    public ContentValues getDatosEmpresa(String CD_EMPRESA, String NOMBRE_EMPRESA, String NIT_EMPRESA, String DIRECCION,
                                         String TELEFONOS, String CD_CIA_USO, String LOGO, String CARGA_SUC_DEST,
                                         String OBS, String CARNET_FRENTE, String CARNET_ATRAS, String MODELO_CARNET,
                                         String RCC_NO, String RCC_VENCE, String RCE_NO, String RCE_VENCE,
                                         String NIT_ASEGURADORA, String NOMBRE_ASEGURADORA, String URL_CONTRATO_TRS,
                                         String PREFIJO, String CD_FACTURADOR, String URL_DIAN, String URL_MILENIUM,
										 String PIN_DIAN, String ID_SOFTWARE_DIAN, String UBL_VERSION, String TEST_ID_DIAN,
										 String EN_PRUEBA, String URL_DIAN_DOC, String XML_CARNET,
										 String URL_MILENIUM_MOVIL, String DATOS_SICOV) {
		ContentValues valores = new ContentValues();
		byte[] logo = null;
		// LOGO and both card images follow the same rule: "NA" stores NULL, anything else is
		// decoded from Base64. A null argument throws on equals, and invalid Base64 aborts the
		// whole row before anything is inserted.
		if (!LOGO.equals("NA")) logo = Base64.decode(LOGO, Base64.DEFAULT);
		byte[] carnet_frente = null;
		if (!CARNET_FRENTE.equals("NA")) carnet_frente = Base64.decode(CARNET_FRENTE, Base64.DEFAULT);
		byte[] carnet_atras = null;
		if (!CARNET_ATRAS.equals("NA")) carnet_atras = Base64.decode(CARNET_ATRAS, Base64.DEFAULT);

		valores.put("CD_EMPRESA", CD_EMPRESA);
		valores.put("NOMBRE_EMPRESA", NOMBRE_EMPRESA);
		// An empty NIT is stored as NULL rather than as an empty string, so queries testing
		// NIT_EMPRESA IS NULL also catch companies sent with a blank NIT.
		if (!NIT_EMPRESA.equals("")) valores.put("NIT_EMPRESA", NIT_EMPRESA);
		else valores.putNull("NIT_EMPRESA");
		valores.put("DIRECCION", DIRECCION);
		valores.put("TELEFONOS", TELEFONOS);
		valores.put("CD_CIA_USO", CD_CIA_USO);
		valores.put("LOGO", logo);
		valores.put("CARGA_SUC_DEST", CARGA_SUC_DEST);
		valores.put("OBS", OBS);
		valores.put("CARNET_FRENTE", carnet_frente);
		valores.put("CARNET_ATRAS", carnet_atras);
		valores.put("MODELO_CARNET", MODELO_CARNET);
		valores.put("RCC_NO", RCC_NO);
		valores.put("RCC_VENCE", RCC_VENCE);
		valores.put("RCE_NO", RCE_NO);
		valores.put("RCE_VENCE", RCE_VENCE);
		valores.put("NIT_ASEGURADORA", NIT_ASEGURADORA);
		valores.put("NOMBRE_ASEGURADORA", NOMBRE_ASEGURADORA);
		valores.put("URL_CONTRATO_TRS", URL_CONTRATO_TRS);
		valores.put("PREFIJO", PREFIJO);
		valores.put("CD_FACTURADOR", CD_FACTURADOR);
		valores.put("URL_DIAN", URL_DIAN);
		valores.put("URL_MILENIUM", URL_MILENIUM);
		valores.put("PIN_DIAN", PIN_DIAN);
		valores.put("ID_SOFTWARE_DIAN", ID_SOFTWARE_DIAN);
		valores.put("UBL_VERSION", UBL_VERSION);
		valores.put("TEST_ID_DIAN", TEST_ID_DIAN);
		valores.put("EN_PRUEBA", EN_PRUEBA);
		valores.put("URL_DIAN_DOC", URL_DIAN_DOC);
		valores.put("XML_CARNET", XML_CARNET);
		valores.put("URL_MILENIUM_MOVIL", URL_MILENIUM_MOVIL);
		valores.put("DATOS_SICOV", DATOS_SICOV);
		return valores;
	}

    public void InsertarEmpresa(String CD_EMPRESA, String NOMBRE_EMPRESA, String NIT_EMPRESA, String DIRECCION,
                                String TELEFONOS, String CD_CIA_USO, String LOGO, String CARGA_SUC_DEST, String OBS,
                                String CARNET_FRENTE, String CARNET_ATRAS, String MODELO_CARNET, String RCC_NO,
                                String RCC_VENCE, String RCE_NO, String RCE_VENCE, String NIT_ASEGURADORA,
                                String NOMBRE_ASEGURADORA, String URL_CONTRATO_TRS, String PREFIJO, String CD_FACTURADOR,
								String URL_DIAN, String URL_MILENIUM, String PIN_DIAN, String ID_SOFTWARE_DIAN,
								String UBL_VERSION, String TEST_ID_DIAN, String EN_PRUEBA, String URL_DIAN_DOC,
								String XML_CARNET, String URL_MILENIUM_MOVIL, String DATOS_SICOV) {
        // A plain insert is used, so a company whose key is already stored is not overwritten. The
        // call fails quietly if that key is unique in the table.
        db.insert(TB_EMPRESA, null, getDatosEmpresa(CD_EMPRESA, NOMBRE_EMPRESA, NIT_EMPRESA, DIRECCION,
                TELEFONOS, CD_CIA_USO, LOGO, CARGA_SUC_DEST, OBS, CARNET_FRENTE, CARNET_ATRAS, MODELO_CARNET,
                RCC_NO, RCC_VENCE, RCE_NO, RCE_VENCE, NIT_ASEGURADORA, NOMBRE_ASEGURADORA, URL_CONTRATO_TRS,
                PREFIJO, CD_FACTURADOR, URL_DIAN, URL_MILENIUM, PIN_DIAN, ID_SOFTWARE_DIAN, UBL_VERSION,
				TEST_ID_DIAN, EN_PRUEBA, URL_DIAN_DOC, XML_CARNET, URL_MILENIUM_MOVIL, DATOS_SICOV));
    }

	/**
	 * Column keys mirror CREATE_TB_VEHICULO. CAP_PASAJEROS is stored under CAPACIDAD_PASAJEROS.
	 * PLACA is the primary key and NO_INTERNO is NOT NULL, so a null in either makes the insert
	 * fail.
	 */
	public ContentValues getDatosVehiculo(String PLACA, String NO_INTERNO, String TIPO_SERVICIO, String CLASE_SERVICIO,
										  String CD_EMPRESA, Integer CAP_PASAJEROS, Number ID_CONDUCTOR, Number ID_PROPIETARIO,
										  String NO_PLAN, String CLASE_VEHICULO, Double VALOR_PLANILLA, Double PESO_VACIO,
										  Integer TIPO_TARIFA) {

		ContentValues valores = new ContentValues();

		valores.put("PLACA", PLACA);
		valores.put("NO_INTERNO", NO_INTERNO);
		valores.put("TIPO_SERVICIO", TIPO_SERVICIO);
		valores.put("CLASE_SERVICIO", CLASE_SERVICIO);
		valores.put("CD_EMPRESA", CD_EMPRESA);
		valores.put("CAPACIDAD_PASAJEROS", CAP_PASAJEROS);
		// Both IDs are written through toString, so a null ID_CONDUCTOR or ID_PROPIETARIO throws a
		// NullPointerException. Because the columns are declared REAL, SQLite converts numeric
		// text back to a number, for example "12345" is stored as 12345.0. Non-numeric text is
		// kept as text.
		valores.put("ID_CONDUCTOR", ID_CONDUCTOR.toString());
		valores.put("ID_PROPIETARIO", ID_PROPIETARIO.toString());
		valores.put("NO_PLAN", NO_PLAN);
		valores.put("CLASE_VEHICULO", CLASE_VEHICULO);
		valores.put("VALOR_PLANILLA", VALOR_PLANILLA);
		valores.put("PESO_VACIO", PESO_VACIO);
		valores.put("TIPO_TARIFA", TIPO_TARIFA);

		return valores;
	}

	public ContentValues getDatosTipoSeguros(String CLASE_SERVICIO, String TIPO_SEGURO, String OBLIGATORIO) {
		ContentValues valores = new ContentValues();

		valores.put("CLASE_SERVICIO", CLASE_SERVICIO);
		valores.put("TIPO_SEGURO", TIPO_SEGURO);
		valores.put("OBLIGATORIO", OBLIGATORIO);

		return valores;
	}

	/**
	 * Rows go into REQVHDOCS, the table named by TB_VHDOCS, not into SEGUROS.
	 */
	public void InsertarTiposSeguros(String CLASE_SERVICIO, String TIPO_SEGURO, String OBLIGATORIO) {
		db.insert(TB_VHDOCS, null, getDatosTipoSeguros(CLASE_SERVICIO, TIPO_SEGURO, OBLIGATORIO));
	}
	
}
