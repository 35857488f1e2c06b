package co.com.evberia.despachos;

// Column names and the SQL statements that create the local database tables.
public class DataBaseManager {

    /**
     * Column name constants let callers build ContentValues and cursor lookups without retyping
     * the literal. Each value has to match a column name in the CREATE statements below exactly,
     * or the read or write misses that column.
     */
    public static final String CN_SIGLA_FORMA_PAGO = "SIGLA_FORMA_PAGO";
    public static final String CN_TIPO_SEGURO = "TIPO_SEGURO";
    public static final String CN_SEGURO = "SEGURO";
    public static final String CN_SOBRECUPO = "SOBRECUPO";

    /**
     * Same name as the XREMESA column of DETPLANILLA, so one constant serves both the table
     * definition and the code that reads it.
     */
    public static final String CN_XREMESA = "XREMESA";
    /**
     * Matches the SQL_COND column of DIVISIONDT. The column holds text, so whatever it stores is
     * read back as an ordinary string.
     */
    public static final String CN_SQL_COND = "SQL_COND";

    public static final String CN_TIPO_DOC = "TIPO_DOC";
    public static final String CN_TIPO = "TIPO";
    public static final String CN_VALOR_PORCENTAJE = "VALOR_PORCENTAJE";

    /**
     * Matches the SUCS column of ITEMS, whose default is '%'. A row inserted without SUCS
     * therefore holds that literal character.
     */
    public static final String CN_SUCS = "SUCS";
    public static final String CN_SUCS_GESTION = "SUCS_GESTION";

    /**
     * The three URL constants match the URL_WS, URL_WS_DEFAULT and URL_WS_TOMCAT columns of
     * CONFIG. All three are nullable TEXT.
     */
    public static final String CN_URL_WS = "URL_WS";
    public static final String CN_URL_WS_DEFAULT = "URL_WS_DEFAULT";
    public static final String CN_URL_WS_TOMCAT = "URL_WS_TOMCAT";

    /**
     * Matches VENCE_LICENCIA in CONDUCTORES, declared DATE. SQLite gives that declared type
     * NUMERIC affinity, so a value stored as text comes back as text unless it looks like a
     * number.
     */
    public static final String CN_VENCE_LICENCIA = "VENCE_LICENCIA";

    public static final String CN_TOLERANCIA = "TOLERANCIA";

    public static final String CN_VALOR_DECLARADO = "VALOR_DECLARADO";

    public static final String CN_TIQUETES = "TIQUETES";
    public static final String CN_TIEMPO_DESPACHO = "TIEMPO_DESPACHO";
    public static final String CN_VALOR_PLANILLA = "VALOR_PLANILLA";
    public static final String CN_STICKERS = "STICKERS";
    public static final String CN_SOLICITA_MANT = "SOLICITA_MANT";
    public static final String CN_VENDIDO = "VENDIDO";

    public static final String CN_SICOV = "SICOV";
    public static final String CN_URL_DIAN_DOC = "URL_DIAN_DOC";
    /**
     * Unlike most constants here, the string value is not the bare column name without the prefix.
     * Code that uses it as a column key gets exactly the string shown.
     */
    public static final String CN_XFLETE = "CN_XFLETE";
    public static final String CN_TEST_ID_DIAN = "TEST_ID_DIAN";
    public static final String CN_UBL_VERSION = "UBL_VERSION";
    public static final String CN_URL_MILENIUM = "URL_MILENIUM";
    public static final String CN_URL_DIAN = "URL_DIAN";
    public static final String CN_URL_CONTRATO_TRS = "URL_CONTRATO_TRS";
    public static final String CN_TELEFONOS = "TELEFONOS";

    public static final String CN_URL_MILENIUM_MOVIL = "URL_MILENIUM_MOVIL";
    public static final String CN_XML_CARNET = "XML_CARNET";

    public static final String CN_XSEGURO = "XSEGURO";
    public static final String CN_TOTAL_FLETE = "TOTAL_FLETE";

    public static final String CN_SERVICIO = "SERVICIO";
    public static final String CN_TIPO_SERVICIO = "TIPO_SERVICIO";

    public static final String CN_TIEMPO_MINUTOS = "TIEMPO_MINUTOS";
    /**
     * Matches TIEMPO_THREAD in CONFIG, an INTEGER column that defaults to 300000 when an insert
     * leaves it out.
     */
    public static final String CN_TIEMPO_THREAD = "TIEMPO_THREAD";

    public static final String CN_VALOR = "VALOR";

    /**
     * Matches ULTIMO_ACCESO in CONFIG, a nullable DATE column with no default. A freshly inserted
     * CONFIG row holds NULL here until something writes it.
     */
    public static final String CN_ULTIMO_ACCESO = "ULTIMO_ACCESO";
    public static final String CN_VALOR_INT = "VALOR_INT";
    public static final String CN_VERSION_APP = "VERSION_APP";
    public static final String CN_URL_APP = "URL_APP";
    /**
     * Matches SERIAL in both CONFIG and APERT. In APERT it defaults to the text '0', not NULL, so
     * an empty value and '0' cannot be told apart there.
     */
    public static final String CN_SERIAL = "SERIAL";

    public static final String CN_VALOR_FRECUENCIA = "VALOR_FRECUENCIA";
    public static final String CN_TIPO_FRECUENCIA = "TIPO_FRECUENCIA";
    public static final String CN_VALOR_MIN = "VALOR_MIN";
    public static final String CN_VALOR_MAX = "VALOR_MAX";

    public static final String CN_SEDE_DESTINATARIO = "SEDE_DESTINATARIO";
    public static final String CN_TIPO_PERSONA = "TIPO_PERSONA";
    public static final String CN_TIPO_DOCUMENTO = "TIPO_DOCUMENTO";

    public static final String CN_TIPO_IMAGEN = "TIPO_IMAGEN";
    public static final String CN_TIPO_MANT = "TIPO_MANT";
    public static final String CN_TIPO_REMESA = "TIPO_REMESA";
    public static final String CN_TIPO_RODAMIENTO = "TIPO_RODAMIENTO";
    public static final String CN_TRAMA = "TRAMA";

    public static final String CN_TARIFA_UNIDAD = "TARIFA_UNIDAD";
    public static final String CN_TIPO_TARIFA = "TIPO_TARIFA";

    public static final String CN_SIGNO = "SIGNO";

    public static final String CN_TELEFONOS_PROPIETARIO = "TELEFONOS_PROPIETARIO";

    public static final String CN_TELEFONOS_REMITENTE = "TELEFONOS_REMITENTE";

    public static final String CN_TARIFA_BASE = "TARIFA_BASE";

    public static final String CN_SEDE_REMITENTE = "SEDE_REMITENTE";

    public static final String CN_TELEFONOS_DESTINATARIO = "TELEFONOS_DESTINATARIO";
    public static final String CN_VIA = "VIA";

    /**
     * Each CREATE statement uses IF NOT EXISTS, so running it on every start is harmless. Editing
     * a definition here does not change a table that already exists on a device; an existing
     * install keeps its old columns unless the table is altered or dropped separately.
     */
    public static final String CREATE_TB_DETPLANILLA = "CREATE TABLE IF NOT EXISTS DETPLANILLA (NO_PLANILLA TEXT NOT NULL," +
            "NO_REGISTRO INTEGER NOT NULL," +
            "NO_REMESA TEXT NOT NULL," +
            "XREMESA REAL DEFAULT 0.00," +
            "CANT_ENTREGA REAL DEFAULT 0.00," +
            "PRIMARY KEY (NO_PLANILLA, NO_REGISTRO));";

    public static final String CREATE_TB_ESTADOS = "CREATE TABLE IF NOT EXISTS ESTADOS (CD_ESTADO TEXT NOT NULL," +
            "DESC_ESTADO TEXT," +
            "APRUEBA TEXT," +
            "MODULO TEXT," +
            "PROCESO TEXT," +
            "PRIMARY KEY (CD_ESTADO));";

    /**
     * INFESTADOS is keyed by document and line number only; CD_SUCURSAL is not part of the key.
     * The same document number from two branches therefore collides on NO_REGISTRO.
     */
    public static final String CREATE_TB_INFESTADOS = "CREATE TABLE IF NOT EXISTS INFESTADOS (NO_DOCUMENTO TEXT NOT NULL," +
            "NO_REGISTRO INTEGER NOT NULL," +
            "CD_SUCURSAL TEXT NOT NULL," +
            "CD_ESTADO TEXT," +
            "DESC_ESTADO TEXT," +
            "MODULO TEXT," +
            "PROCESO TEXT," +
            "HORA_ESTADO DATE," +
            "CD_USUARIO TEXT," +
            "ENVIADO TEXT DEFAULT 'F'," +
            "PRIMARY KEY (NO_DOCUMENTO,NO_REGISTRO));";


    public static final String CREATE_TB_MNSUBSISTEMA = "CREATE TABLE IF NOT EXISTS MNTSUBSISTEMA(CD_SUBSISTEMA INTEGER NOT NULL," +
            "DESCRIPCION_SUBSISTEMA TEXT," +
            "PRIMARY KEY (CD_SUBSISTEMA));";

    /**
     * FRECUENCIA defaults to 1.00 here but to 0 in MNTDETREVISION. Code that copies an activity
     * into a revision without setting the value gets different numbers in the two tables.
     */
    public static final String CREATE_TB_MNTACTIVIDAD = "CREATE TABLE  IF NOT EXISTS MNTACTIVIDAD(CD_ACTIVIDAD INTEGER NOT NULL," +
            "DESCRIPCION_ACTIVIDAD TEXT," +
            "CD_SISTEMA INTEGER NOT NULL," +
            "CD_SUBSISTEMA INTEGER NOT NULL," +
            "FRECUENCIA REAL DEFAULT 1.00," +
            "TOLERANCIA REAL DEFAULT 0.00," +
            "MEDIDA TEXT," +
            "OPERACION TEXT," +
            "CONDICION TEXT," +
            "COD_PRODUCTO TEXT," +
            "SICOV TEXT DEFAULT 'F'," +
            "PRIMARY KEY (CD_ACTIVIDAD));";

    /**
     * This statement keeps its embedded newlines. SQLite treats them as whitespace, so the
     * statement runs the same as the single-line ones.
     */
    public static final String CREATE_TB_MNTDTREVISION = "CREATE TABLE IF NOT EXISTS MNTDETREVISION\n" +
            "(\n" +
            "  NO_REVISION TEXT NOT NULL,\n" +
            "  CD_SISTEMA INTEGER NOT NULL,\n" +
            "  CD_SUBSISTEMA INTEGER NOT NULL,\n" +
            "  CD_ACTIVIDAD INTEGER NOT NULL,\n" +
            "  FECHA_COMPROMISO DATE,\n" +
            "  APROBADO TEXT,\n" +
            "  KMS_PROX_TAREA REAL DEFAULT 0,\n" +
            "  DESCRIPCION_SISTEMA TEXT,\n" +
            "  DESCRIPCION_SUBSISTEMA TEXT,\n" +
            "  DESCRIPCION_ACTIVIDAD TEXT,\n" +
            "  FRECUENCIA REAL DEFAULT 0,\n" +
            "  TOLERANCIA REAL DEFAULT 0,\n" +
            "  MEDIDA TEXT DEFAULT 'KM',\n" +
            "  FREC_PROXIMA TEXT DEFAULT 0,\n" +
            "  FECHA_PROXIMA DATE,\n" +
            "  OBS TEXT,\n" +
            "  FECHA_CUMPLIDO DATE,\n" +
            "  DESC_CUMPLIDO TEXT,\n" +
            "  PRIMARY KEY (NO_REVISION,CD_SISTEMA,CD_SUBSISTEMA,CD_ACTIVIDAD));";

    /**
     * The key is (RODAMIENTO_NO, CD_SUCURSAL, RUTA_CONEXION), so a rodamiento can have one
     * connecting rodamiento per connecting route at each branch.
     */
    public static final String CREATE_TB_CONEXIONES = "CREATE TABLE IF NOT EXISTS CONEXIONES (RODAMIENTO_NO TEXT NOT NULL," +
            "                                                                       CD_SUCURSAL TEXT NOT NULL," +
            "                                                                       RUTA_CONEXION TEXT NOT NULL," +
            "                                                                       RODAMIENTO_CONEXION TEXT NOT NULL," +
            "                                                         PRIMARY KEY(RODAMIENTO_NO, CD_SUCURSAL, RUTA_CONEXION));";


    /**
     * One dispatch row per rodamiento and branch. A second dispatch of the same rodamiento from
     * the same branch violates the key.
     */
    public static final String CREATE_TB_DESPACHOS = "CREATE TABLE IF NOT EXISTS DESPACHOS (RODAMIENTO_NO TEXT NOT NULL," +
            "                                                         CD_SUCURSAL TEXT NOT NULL," +
            "                                                          NO_INTERNO TEXT NOT NULL," +
            "                                                          PLACA TEXT," +
            "                                                          DESPACHO_NO TEXT," +
            "                                                          HORA_DESPACHO DATE," +
            "                                                          CD_USUARIO TEXT," +
            "                                                          NO_APERTURA REAL," +
            "                                                          PRIMARY KEY(RODAMIENTO_NO,CD_SUCURSAL));";

    /**
     * CONSECS keeps the current number per document type and prefix. NUMERO_ACTUAL is REAL, so
     * whole numbers read back through getDouble show a fractional part, such as 15.0, unless they
     * are read with getLong or cast.
     */
    public static final String CREATE_TB_CONSECS = "CREATE TABLE IF NOT EXISTS CONSECS (TIPO_DOCUMENTO TEXT NOT NULL," +
            "                                                         PREFIJO TEXT NOT NULL," +
            "                                                          NUMERO_ACTUAL REAL," +
            "                                                          NO_COPIAS INTEGER DEFAULT 1," +
            "                                                          PRIMARY KEY(TIPO_DOCUMENTO, PREFIJO));";

    /**
     * CONFIG is keyed by ID_CONFIG as INTEGER PRIMARY KEY. SQLite makes that column the rowid, so
     * inserting without an id gives the next free integer.
     */
    public static final String CREATE_TB_CONFIG = "CREATE TABLE IF NOT EXISTS CONFIG (ID_CONFIG INTEGER NOT NULL PRIMARY KEY," +
            "                                                         BD TEXT NOT NULL," +
            "                                                          CD_SUCURSAL TEXT NOT NULL," +
            "                                                          RFID INTEGER NOT NULL," +
            "                                                          REPORTE INTEGER NOT NULL," +
            "                                                          CONTROL TEXT NOT NULL," +
            "                                                          PLACA_MOVIL TEXT NOT NULL," +
            "                                                          CONECTIVIDAD TEXT NOT NULL," +
            "                                                         DEVICE TEXT NOT NULL," +
            "                                                          DEVICE_PARAMETERS TEXT," +
            "                                                          SERVICIO TEXT NOT NULL," +
            "                                                         AUTORIZADO TEXT," +
            "                                                         OBS TEXT," +
            "                                                          SERIAL TEXT," +
            "                                                          SALDO_CAJA TEXT DEFAULT 'F'," +
            "                                                          MODO_AVION TEXT DEFAULT 'F'," +
            "                                                          URL_APP TEXT," +
            "                                                          URL_WS_DEFAULT TEXT," +
            "                                                          URL_WS TEXT," +
            "                                                          PLACA_MOVIL_U TEXT," +
            "                                                         MINUTOS_OFFLINE INTEGER DEFAULT 720," +
            "                                                          ULTIMO_ACCESO DATE," +
            "                                                         TIEMPO_THREAD INTEGER DEFAULT 300000," +
            "                                                          ORIGEN_CONDUCT TEXT DEFAULT 'O'," +
            "                                                          URL_WS_TOMCAT TEXT);";

    /**
     * RODAMIENTO_NO alone is the key here. The plan row is unique per rodamiento regardless of
     * date or branch, while other tables pair RODAMIENTO_NO with CD_SUCURSAL.
     */
    public static final String CREATE_TB_DETPLAN = "CREATE TABLE IF NOT EXISTS DETPLAN (RODAMIENTO_NO TEXT NOT NULL PRIMARY KEY," +
            "                                                                       FECHA DATE NOT NULL," +
            "                                                                       HORA TEXT NOT NULL," +
            "                                                                       NO_INTERNO TEXT NOT NULL," +
            "                                                                       PLACA TEXT NOT NULL," +
            "                                                                       NO_PLAN INTEGER," +
            "                                                                       PLAN_DIA TEXT," +
            "                                                                       ORDEN_DIA INTEGER," +
            "                                                                       NO_RUTA TEXT NOT NULL," +
            "                                                                       CD_ORIGEN REAL," +
            "                                                                       CIUDAD_ORIGEN TEXT," +
            "                                                                       CD_DESTINO REAL," +
            "                                                                       CIUDAD_DESTINO TEXT," +
            "                                                                       CD_OFICINA_SALE REAL," +
            "                                                                       OFICINA_SALE TEXT," +
            "                                                                       CD_OFICINA_LLEGA REAL," +
            "                                                                       OFICINA_LLEGA TEXT," +
            "                                                                       VIA TEXT," +
            "                                                                       TIPO_FRECUENCIA TEXT," +
            "                                                                       VALOR_FRECUENCIA REAL DEFAULT 0.00," +
            "                                                                       NOVEDAD TEXT," +
            "                                                                       FECHA_NOVEDAD DATE," +
            "                                                                       NO_INTERNO_ORIG TEXT," +
            "                                                                       MOTIVO TEXT," +
            "                                                                       OBSERVACIONES TEXT," +
            "                                                                       DESPACHO_NO TEXT," +
            "                                                                       ID_CONDUCTOR REAL," +
            "                                                                       LIQUIDADO TEXT," +
            "                                                                       RESERVA TEXT," +
            "                                                                       NO_RESERVAS INTEGER," +
            "                                                                       HORA_LLEGADA TEXT," +
            "                                                                       RUTA_INVERSA TEXT," +
            "                                                                       ANULADA TEXT," +
            "                                                                       ACTIVA TEXT," +
            "                                                                       ESTADO_LINEA TEXT," +
            "                                                                       HORA_DESPACHO DATETIME," +
            "                                                                       LIBRO_VIAJE REAL," +
            "                                                                       SERVICIO TEXT," +
            "                                                                       NO_ASIENTOS INTEGER," +
            "                                                                       ASIENTOS_VENDIDOS INTEGER," +
            "                                                                       CLAVE TEXT," +
            "                                                                       AUTORIZADOR TEXT," +
            "                                                                       TIPO_RODAMIENTO," +
            "                                                                       CD_USUARIO TEXT," +
            "                                                                       APL_TIQUETES TEXT," +
            "                                                                       FECHA_TRANS DATE," +
            "                                                                       CD_SUCURSAL TEXT," +
            "                                                                       CD_SUCURSAL_INT TEXT," +
            "                                                                       CD_USUARIO_CTL TEXT," +
            "                                                                       CD_SUCURSAL_ANT TEXT," +
            "                                                                       HORA_CONTROL DATETIME," +
            "                                                                       ENVIADO TEXT DEFAULT 'F'," +
            "                                                                       HORA_ENVIO DATETIME);";

    /**
     * An opening is keyed by its number, branch and user together. The same NO_APERTURA can
     * therefore appear for different users or branches.
     */
    public static final String CREATE_TB_APERT = "CREATE TABLE IF NOT EXISTS APERT (NO_APERTURA REAL NOT NULL," +
            "                                                         CD_SUCURSAL TEXT NOT NULL," +
            "                                                          CD_USUARIO TEXT NOT NULL," +
            "                                                          NOMBRE_USUARIO TEXT NOT NULL," +
            "                                                          FECHA_APERTURA DATE NOT NULL," +
            "                                                          HORA_APERTURA TEXT NOT NULL," +
            "                                                          FECHA_CIERRE DATE," +
            "                                                          HORA_CIERRE TEXT," +
            "                                                         VERSION_APP INTEGER DEFAULT 0," +
            "                                                          ANDROID_ID TEXT DEFAULT '0'," +
            "                                                          SERIAL TEXT DEFAULT '0'," +
            "                                                         PRIMARY KEY(NO_APERTURA, CD_SUCURSAL, CD_USUARIO));";

    /**
     * HORA defaults to CURRENT_TIMESTAMP, which SQLite fills with UTC time as text in the form
     * YYYY-MM-DD HH:MM:SS, not local time.
     */
    public static final String CREATE_TB_DOCUMENTOS = "CREATE TABLE IF NOT EXISTS DOCUMENTOS (DOC TEXT NOT NULL," +
            "                                                             NO_REGISTRO INTEGER NOT NULL," +
            "                                                              TIPO_IMAGEN TEXT," +
            "                                                              DOCUMENTO BLOB," +
            "                                                             HORA DATETIME DEFAULT CURRENT_TIMESTAMP," +
            "                                                              PRIMARY KEY(DOC,NO_REGISTRO));";

    /**
     * NO_REGISTRO is REAL here, unlike the INTEGER line numbers in other tables. A key lookup
     * still matches an integer argument, because SQLite compares 3 and 3.0 as equal.
     */
    public static final String CREATE_TB_DIVISIONDT = "CREATE TABLE IF NOT EXISTS DIVISIONDT (CD_DIVISION TEXT NOT NULL," +
            "                                                         TIPO_DOCUMENTO TEXT NOT NULL," +
            "                                                          NO_REGISTRO REAL NOT NULL," +
            "                                                          CD_ITEM TEXT NOT NULL," +
            "                                                          DESCRIPCION_DIVISION TEXT NOT NULL," +
            "                                                          VALOR_PORCENTAJE TEXT DEFAULT 'V'," +
            "                                                          VALOR REAL," +
            "                                                          REGIMEN TEXT DEFAULT '-'," +
            "                                                          ITEM_FISCAL TEXT," +
            "                                                          CLASE TEXT," +
            "                                                          ADMON TEXT," +
            "                                                          DIVISION_ADICIONAL TEXT," +
            "                                                          RESPONSABLE TEXT," +
            "                                                          AUTORRETENEDOR TEXT," +
            "                                                          RESUMIDO TEXT," +
            "                                                          DEPENDENCIA TEXT," +
            "                                                          CD_SUCURSAL," +
            "                                                          REF TEXT," +
            "                                                          FORMA_PAGO TEXT DEFAULT '-'," +
            "                                                          SQL_COND TEXT," +
            "                                                          TIPO TEXT DEFAULT '-'," +
            "                                                          NO_RUTA TEXT DEFAULT '-'," +
            "                                                          CD_CIA TEXT DEFAULT '-'," +
            "                                                          ANULADO TEXT DEFAULT '-'," +
            "                                                          DESC_APLICADO TEXT DEFAULT 'F'," +
            "                                                          OBLIGATORIO TEXT DEFAULT '-'," +
            "                                                          ITEMS_ASOC TEXT," +
            "                                                          PRIMARY KEY(CD_DIVISION, TIPO_DOCUMENTO, NO_REGISTRO));";

    /**
     * ID_CONDUCTOR is a REAL primary key, not INTEGER PRIMARY KEY, so it is not a rowid alias.
     * Inserting without it stores NULL, and SQLite allows several NULLs in such a key.
     */
    public static final String CREATE_TB_CONDUCTOR = "CREATE TABLE IF NOT EXISTS CONDUCTORES (ID_CONDUCTOR REAL PRIMARY KEY," +
            "NOMBRE_CONDUCTOR TEXT NOT NULL," +
            "PLACAS_CONDUCTOR TEXT," +
            "VENCE_LICENCIA DATE," +
            "FECHA DATETIME DEFAULT CURRENT_TIMESTAMP," +
            "FOTO BLOB," +
            "DESC_CARGO TEXT," +
            "RH TEXT," +
            "CD_EMPRESA TEXT);";

    /**
     * SUCS defaults to '%', which a LIKE comparison against it treats as matching any branch.
     */
    public static final String CREATE_TB_ITEMS = "CREATE TABLE IF NOT EXISTS ITEMS (CD_ITEM TEXT NOT NULL PRIMARY KEY," +
            "                                                          DESCRIPCION_ITEM TEXT NOT NULL," +
            "                                                          CLASE_ITEM TEXT NOT NULL," +
            "                                                          REQUIERE_PLACA TEXT NOT NULL," +
            "                                                          REQUIERE_TERCERO TEXT NOT NULL," +
            "                                                          TIPO_DOCUMENTO TEXT," +
            "                                                         SIGNO TEXT," +
            "                                                         CD_CIA TEXT," +
            "                                                         SUCS TEXT DEFAULT '%');";


    /**
     * The company table keeps image BLOBs and many service URLs and identifiers as nullable TEXT.
     * Reading the whole row loads every image as well.
     */
    public static final String CREATE_TB_EMPRESA = "CREATE TABLE IF NOT EXISTS EMPRESA (CD_EMPRESA TEXT NOT NULL PRIMARY KEY," +
            "                                                              NOMBRE_EMPRESA TEXT NOT NULL," +
            "                                                              NIT_EMPRESA TEXT," +
            "                                                              DIRECCION TEXT," +
            "                                                              TELEFONOS TEXT," +
            "                                                             CD_CIA_USO TEXT," +
            "                                                             CARGA_SUC_DEST TEXT DEFAULT 'F'," +
            "                                                             LOGO BLOB," +
            "                                                             CARNET_FRENTE BLOB," +
            "                                                             CARNET_ATRAS BLOB," +
            "                                                             MODELO_CARNET TEXT," +
            "                                                              OBS TEXT," +
            "                                                              RCC_NO TEXT," +
            "                                                              RCC_VENCE DATE," +
            "                                                              RCE_NO TEXT," +
            "                                                              RCE_VENCE DATE," +
            "                                                              NIT_ASEGURADORA TEXT," +
            "                                                              NOMBRE_ASEGURADORA TEXT," +
            "                                                             URL_CONTRATO_TRS TEXT," +
            "                                                             PREFIJO TEXT," +
            "                                                             CD_FACTURADOR TEXT," +
            "                                                              URL_DIAN TEXT," +
            "                                                              URL_MILENIUM TEXT," +
            "                                                              PIN_DIAN TEXT," +
            "                                                              ID_SOFTWARE_DIAN TEXT," +
            "                                                             UBL_VERSION TEXT," +
            "                                                              TEST_ID_DIAN TEXT," +
            "                                                              EN_PRUEBA TEXT," +
            "                                                              URL_DIAN_DOC TEXT," +
            "                                                             XML_CARNET TEXT," +
            "                                                             URL_MILENIUM_MOVIL TEXT," +
            "                                                             DATOS_SICOV TEXT );";


    /**
     * REQ_VALOR's declared type contains none of SQLite's affinity keywords, so it gets NUMERIC
     * affinity. Its default 'T' stays text because it cannot be read as a number.
     */
    public static final String CREATE_TB_FORMAPAGO = "CREATE TABLE IF NOT EXISTS FORMAPAGO (CD_FORMA_PAGO TEXT NOT NULL," +
            "                                                                DESC_FORMA_PAGO TEXT," +
            "                                                                SIGLA_FORMA_PAGO TEXT," +
            "                                                                MODULO TEXT," +
            "                                                                MEDIO_PAGO TEXT," +
            "                                                                REQ_VALOR REXT DEFAULT 'T'," +
            "                                           PRIMARY KEY(CD_FORMA_PAGO));";

    /**
     * CD_PUNTO's declared type contains "INT", so SQLite gives it INTEGER affinity. SECUENCIA
     * orders the stops within a route, and each (NO_RUTA, SECUENCIA) pair is unique.
     */
    public static final String CREATE_TB_INTERMED = "CREATE TABLE IF NOT EXISTS INTERMED (NO_RUTA TEXT NOT NULL," +
            "                                                              SECUENCIA INTEGER NOT NULL," +
            "                                                             CD_PUNTO INTERGER," +
            "                                                             CD_SUCURSAL TEXT," +
            "                                                             NO_RUTA_ALT TEXT," +
            "                                                             TIEMPO_MINUTOS INTEGER," +
            "                                                             NO_TRAMO TEXT DEFAULT '0'," +
            "                                                             RUTA_CONEXION TEXT," +
            "                                                             PRIMARY KEY(NO_RUTA,SECUENCIA));";

    /**
     * AUTOINCREMENT makes SQLite never reuse an ID, even after the rows with the highest IDs are
     * deleted. SQLite keeps the last used value in sqlite_sequence.
     */
    public static final String CREATE_TB_LOGS = "CREATE TABLE IF NOT EXISTS LOGS (ID INTEGER PRIMARY KEY AUTOINCREMENT," +
            "                                                         OBS TEXT NOT NULL," +
            "                                                          HORA DATE," +
            "                                                          CD_USUARIO TEXT," +
            "                                                          NO_APERTURA REAL," +
            "                                                          CD_SUCURSAL TEXT);";
}
