package co.com.evberia.despachos;

// SQL statements that create the application's database tables.
public class DataBaseManager {

    /**
     * Revision records are keyed by NO_REVISION alone, so two revisions of the same PLACA need
     * distinct numbers. Because of IF NOT EXISTS, a column added here never reaches a database
     * that already has this table; such a change needs its own ALTER statement. The same holds for
     * every statement in this class.
     */
    public static final String CREATE_TB_MNTREVISION = "CREATE TABLE IF NOT EXISTS MNTREVISION\n" +
            "(\n" +
            "  NO_REVISION TEXT NOT NULL,\n" +
            "  PLACA TEXT NOT NULL,\n" +
            "  FECHA_REVISION DATE,\n" +
            "  NOMBRE_REVISOR TEXT,\n" +
            "  OBSERVACIONES_REVISION TEXT,\n" +
            "  KILOMETRAJE REAL DEFAULT 0.00,\n" +
            "  FECHA_REGISTRO DATE,\n" +
            "  CD_USUARIO TEXT,\n" +
            "  NO_INTERNO TEXT,\n" +
            "  CD_CENTRO TEXT,\n" +
            "  CD_SUCURSAL TEXT,\n" +
            "  NO_FORMULARIO INTEGER DEFAULT 0,\n" +
            "  ID_CONDUCTOR REAL DEFAULT 0,\n" +
            "  FECHA_SOLICITUD DATE,\n" +
            "  DURACION TEXT,\n" +
            "  TIPO_MANT TEXT DEFAULT 'NA',\n" +
            "  SOLICITA_MANT TEXT,\n" +
            "  ESTADO_MANT TEXT DEFAULT 'NA',\n" +
            "  OBS TEXT,\n" +
            "  CLASE_REVISION TEXT,\n" +
            "  FIRMA BLOB,\n" +
            "  ID_MANTENIMIENTO INTEGER DEFAULT 0,\n" +
            "  ID_ALISTAMIENTO INTEGER DEFAULT 0,\n" +
            "  FECHA_SICOV DATETIME,\n" +
            "  APROBADO_SICOV TEXT DEFAULT 'F'," +
            "  PRIMARY KEY (NO_REVISION));";

    /**
     * CD_SISTEMA is the whole key. FRECUENCIA and TOLERANCIA default to 0, and MEDIDA defaults to
     * 'KM', so a row inserted with only its code and description reads as a zero-interval,
     * kilometre-measured system.
     */
    public static final String CREATE_TB_MNTSISTEMA = "CREATE TABLE IF NOT EXISTS MNTSISTEMA(" +
            "CD_SISTEMA INTEGER NOT NULL," +
            "DESCRIPCION_SISTEMA TEXT," +
            "FRECUENCIA REAL DEFAULT 0," +
            "TOLERANCIA REAL DEFAULT 0," +
            "MEDIDA TEXT DEFAULT 'KM'," +
            "PRIMARY KEY (CD_SISTEMA));";

    /**
     * CD_MODIF is the only key, so writing the same modification code twice fails unless the
     * insert uses a replace or ignore conflict clause. FECHA is stored as TEXT, so ordering by it
     * is by string; it is chronological only if every writer uses the same fixed-width date
     * format.
     */
    public static final String CREATE_TB_MODIF =
            "CREATE TABLE IF NOT EXISTS MODIFICACIONES (" +
                    "CD_MODIF TEXT PRIMARY KEY," +
                    "CD_ENENTO TEXT NOT NULL," +
                    "FECHA TEXT NOT NULL," +
                    "TRAMA TEXT," +
                    "RESULT TEXT," +
                    "OBS TEXT);";

    /**
     * Keyed by CD_MUNICIPIO as text. Other tables hold municipality codes as TEXT too (SUCS,
     * TARIFAS, TERCEROS), so joins compare strings, and a leading zero or padding difference stops
     * a match.
     */
    public static final String CREATE_TB_MUNICIP =
            "CREATE TABLE IF NOT EXISTS MUNICIP (" +
                    "CD_MUNICIPIO TEXT PRIMARY KEY," +
                    "NOMBRE_MUNICIPIO TEXT NOT NULL," +
                    "NOMBRE_DEPTO TEXT NOT NULL);";

    /**
     * One row per document type. NO_COPIAS defaults to 0 when an insert omits it.
     */
    public static final String CREATE_TB_NODOCS =
            "CREATE TABLE IF NOT EXISTS NODOCS (" +
                    "TIPO_DOCUMENTO TEXT NOT NULL PRIMARY KEY," +
                    "NOMBRE_DOCUMENTO TEXT NOT NULL," +
                    "NO_COPIAS INTEGER DEFAULT 0);";

    /**
     * CD_PAIS is the key; the two alternate code columns are optional and not unique.
     */
    public static final String CREATE_TB_PAISES =
            "CREATE TABLE IF NOT EXISTS PAISES (" +
                    "CD_PAIS TEXT PRIMARY KEY," +
                    "NOMBRE_PAIS TEXT NOT NULL," +
                    "ALFA2 TEXT," +
                    "ALFA3 TEXT);";

    /**
     * A planilla is keyed by NO_PLANILLA alone, whatever its TIPO_DOC. TIPO_DOC defaults to
     * 'MANIFIESTO' when omitted. Origin, destination, vehicle, trailer, driver and the three
     * branch/centre codes are NOT NULL, so an insert without any of them is rejected.
     */
    public static final String CREATE_TB_PLANILLA =
            "CREATE TABLE IF NOT EXISTS PLANILLA (" +
                    "NO_PLANILLA TEXT NOT NULL," +
                    "TIPO_DOC TEXT DEFAULT 'MANIFIESTO'," +
                    "FECHA TEXT NOT NULL," +
                    "CD_ORIGEN TEXT NOT NULL," +
                    "CD_DESTINO TEXT NOT NULL," +
                    "PLACA TEXT NOT NULL," +
                    "ID_CONDUCTOR REAL NOT NULL," +
                    "PLACA_REMOLQUE TEXT NOT NULL," +
                    "CD_USUARIO TEXT," +
                    "NO_APERTURA REAL," +
                    "CD_SUCURSAL TEXT NOT NULL," +
                    "CD_CENTRO TEXT NOT NULL," +
                    "CD_SUCURSAL_DEST TEXT NOT NULL," +
                    "NO_RUTA TEXT," +
                    "FECHA_REGISTRO DATETIME," +
                    "OBS TEXT," +
                    "DOC_CTB TEXT," +
                    "DOC_ANTICIPO TEXT," +
                    "XFLETE REAL DEFAULT 0.00," +
                    "TOTAL_FLETE REAL DEFAULT 0.00," +
                    "ANTICIPO REAL DEFAULT 0.00," +
                    "RETENCION REAL DEFAULT 0.00," +
                    "ICA REAL DEFAULT 0.00," +
                    "ABONOS REAL DEFAULT 0.00," +
                    "DESC_FONDOS REAL DEFAULT 0.00," +
                    "OTROS_DCTOS REAL DEFAULT 0.00," +
                    "NO_RADICADO REAL DEFAULT 0.00," +
                    "NO_CUMPLIDO REAL DEFAULT 0.00," +
                    "PRIMARY KEY (NO_PLANILLA));";

    /**
     * Product code and description are both required; the code is the key.
     */
    public static final String CREATE_TB_PRODUCTOS =
            "CREATE TABLE IF NOT EXISTS PRODUCTOS (" +
                    "CD_PRODUCTO TEXT NOT NULL PRIMARY KEY," +
                    "DESC_PRODUCTO TEXT NOT NULL);";

    /**
     * Seat layout of a vehicle: one row per PLACA, floor (PISO) and row (FILA), with up to five
     * seat columns P1..P5. A second row with the same plate, floor and row is a key conflict. The
     * leading spaces inside the string are only whitespace in the SQL and have no effect.
     */
    public static final String CREATE_TB_PUESTOS =
            "CREATE TABLE IF NOT EXISTS PUESTOS (" +
                    "PLACA TEXT NOT NULL," +
                    "                                                                PISO INTEGER NOT NULL," +
                    "                                                                FILA INTEGER NOT NULL," +
                    "                                                                P1 TEXT," +
                    "                                                                P2 TEXT," +
                    "                                                                P3 TEXT," +
                    "                                                                P4 TEXT," +
                    "                                                                P5 TEXT," +
                    "                                          PRIMARY KEY(PLACA, PISO, FILA));";
    /**
     * A point is an INTEGER key with a required description. TARIFAS TK and TIQUETES refer to it
     * through CD_PUNTO.
     */
    public static final String CREATE_TB_PUNTOS =
            "CREATE TABLE IF NOT EXISTS PUNTOS (" +
                    "CD_PUNTO INTEGER NOT NULL PRIMARY KEY," +
                    "                                                              DESCRIPCION_PUNTO TEXT NOT NULL);";
    /**
     * A remesa is keyed by NO_REMESA alone. The owner, sender and recipient blocks each require
     * NIT, name, address and phones, so an insert missing any of these twelve values fails; email,
     * postal code and sede are optional.
     */
    public static final String CREATE_TB_REMESAS = "CREATE TABLE IF NOT EXISTS REMESAS (" +
            " NO_REMESA TEXT NOT NULL PRIMARY KEY," +
            "FECHA DATE NOT NULL,"+
            "CD_SUCURSAL TEXT NOT NULL,"+
            "CD_ORIGEN TEXT NOT NULL,"+
            "CD_DESTINO TEXT NOT NULL,"+
            "NIT_PROPIETARIO REAL NOT NULL,"+
            "NOMBRE_PROPIETARIO TEXT NOT NULL,"+
            "DIRECCION_PROPIETARIO TEXT NOT NULL,"+
            "TELEFONOS_PROPIETARIO TEXT NOT NULL,"+
            "EMAIL_PROPIETARIO TEXT,"+
            "CD_POSTAL_PROPIETARIO TEXT,"+
            "NIT_REMITENTE REAL NOT NULL,"+
            "NOMBRE_REMITENTE TEXT NOT NULL,"+
            "DIRECCION_REMITENTE TEXT NOT NULL,"+
            "TELEFONOS_REMITENTE TEXT NOT NULL,"+
            "EMAIL_REMITENTE TEXT,"+
            "CD_POSTAL_REMITENTE TEXT,"+
            "NIT_DESTINATARIO REAL NOT NULL,"+
            "NOMBRE_DESTINATARIO TEXT NOT NULL,"+
            "DIRECCION_DESTINATARIO TEXT NOT NULL,"+
            "TELEFONOS_DESTINATARIO TEXT NOT NULL,"+
            "EMAIL_DESTINATARIO TEXT,"+
            "CD_POSTAL_DESTINATARIO TEXT,"+
            "CD_PRODUCTO TEXT NOT NULL,"+
            "COD_UNDMEDIDA TEXT DEFAULT '1' NOT NULL,"+
            "COD_UNDEMPAQUE TEXT DEFAULT '0' NOT NULL,"+
            "COD_NATUCARGA TEXT DEFAULT '1' NOT NULL,"+
            "CANTIDAD_ARTS REAL DEFAULT 0.00 NOT NULL,"+
            "REMISION_NO TEXT DEFAULT '0' NOT NULL,"+
            "CANT_MEDIDA REAL DEFAULT 0.00,"+
            "VALOR_DECLARADO REAL DEFAULT 0.00,"+
            "BRUTO REAL DEFAULT 0.00,"+
            "IVA REAL DEFAULT 0.00,"+
            "RETENCION REAL DEFAULT 0.00,"+
            "FORMA_PAGO TEXT NOT NULL,"+
            "NO_MANIFIESTO TEXT NOT NULL,"+
            "DOC_CTB TEXT DEFAULT 0,"+
            "CD_USUARIO TEXT NOT NULL,"+
            "NO_APERTURA REAL NOT NULL,"+
            "CD_CENTRO TEXT,"+
            "NO_FACTURA TEXT DEFAULT '0',"+
            "SEDE_REMITENTE TEXT DEFAULT 0,"+
            "SEDE_DESTINATARIO TEXT DEFAULT 0,"+
            "FECHA_APERTURA DATETIME,"+
            "OBS TEXT,"+
            "ORIGEN TEXT,"+
            "DESTINO TEXT,"+
            "DESCUENTO REAL DEFAULT 0.00,"+
            "TIPO_SERVICIO TEXT DEFAULT 'CARGA' NOT NULL,"+
            "MEDIO_TRANSPORTE TEXT DEFAULT 'TERRESTRE' NOT NULL,"+
            "NO_CARGA TEXT,"+
            "CD_ESTADO TEXT,"+
            "HORA_ESTADO DATETIME,"+
            "REEXPEDICION REAL,"+
            "DOMICILIO REAL,"+
            "SEGURO REAL DEFAULT 0.00,"+
            "NETO REAL DEFAULT 0.00,"+
            "CD_UBICACION TEXT DEFAULT '00' NOT NULL,"+
            "TIPO_REMESA TEXT DEFAULT 'REMESA' NOT NULL,"+
            "COMISION REAL DEFAULT 0.00,"+
            "NO_RADICADO REAL DEFAULT 0,"+
            "NO_PREFACTURA TEXT DEFAULT '0',"+
            "IMAGEN BLOB,"+
            "TIPO_IMAGEN TEXT,"+
            "NO_CUMPLIDO REAL DEFAULT 0,"+
            "FECHA_CUMPLIDO_CIA DATETIME,"+
            "ARCHIVO TEXT,"+
            "CD_OFICINA INTEGER DEFAULT 0,"+
            "CD_USUARIO_ENTREGA TEXT,"+
            "NO_APERTURA_ENTREGA REAL,"+
            "FECHA_ENTREGA DATETIME,"+
            "DOC_REF TEXT,"+
            "CD_SUCURSAL_DEST TEXT DEFAULT '0',"+
            "STICKERS TEXT,"+
            "FACTURAR_A TEXT,"+
            "A_DOMICILIO TEXT,"+
            "ENVIADO TEXT DEFAULT 'F'"+ ");";
    /**
     * One row per service class and insurance type; OBLIGATORIO defaults to 'F' and cannot be
     * null.
     */
    public static final String CREATE_TB_REQVHDOCS =
            "CREATE TABLE IF NOT EXISTS REQVHDOCS (" +
                    "CLASE_SERVICIO TEXT NOT NULL," +
                    "                                                                TIPO_SEGURO TEXT NOT NULL," +
                    "                                                                OBLIGATORIO TEXT DEFAULT 'F' NOT NULL," +
                    "                                           PRIMARY KEY(CLASE_SERVICIO,TIPO_SEGURO));";
    /**
     * Routes are keyed by NO_RUTA. Only CD_ORIGEN is required; every other column may be null,
     * except TIEMPO_DESPACHO, which defaults to 0.
     */
    public static final String CREATE_TB_RUTAS =
            "CREATE TABLE IF NOT EXISTS RUTAS (" +
                    "NO_RUTA TEXT NOT NULL PRIMARY KEY," +
                    "                                                             CD_ORIGEN INTEGER NOT NULL," +
                    "                                                             CD_DESTINO INTEGER," +
                    "                                                             CD_OFICINA_SALE INTEGER," +
                    "                                                             CD_OFICINA_LLEGA INTEGER," +
                    "                                                             VIA TEXT," +
                    "                                                             CD_SUCURSAL_INIC TEXT," +
                    "                                                             CD_SUCURSAL_INT TEXT," +
                    "                                                             APL_TIQUETES TEXT," +
                    "                                                             OFICINA_SALE TEXT," +
                    "                                                             OFICINA_LLEGA TEXT," +
                    "                                                             CIUDAD_ORIGEN TEXT," +
                    "                                                             CIUDAD_DESTINO TEXT," +
                    "                                                             NO_RUTA_ALT TEXT," +
                    "                                                             TIEMPO_DESPACHO INTEGER DEFAULT 0);";
    /**
     * Daily cash balance per company, branch, office and date. Only one row per day is allowed for
     * each office. SA, INGRESOS, EGRESOS and NS default to 0, so a new day starts at zero in all
     * four.
     */
    public static final String CREATE_TB_SDOSCAJA =
            "CREATE TABLE IF NOT EXISTS SDOSCAJA(" +
                    "CD_CIA TEXT NOT NULL," +
                    "CD_SUCURSAL TEXT NOT NULL," +
                    "CD_OFICINA INTEGER NOT NULL," +
                    "FECHA DATE NOT NULL," +
                    "SA REAL DEFAULT 0," +
                    "INGRESOS REAL DEFAULT 0," +
                    "EGRESOS REAL DEFAULT 0," +
                    "NS REAL DEFAULT 0," +
                    "PRIMARY KEY (CD_CIA,CD_SUCURSAL,CD_OFICINA,FECHA));";
    /**
     * Policies are keyed by plate and policy number. The same policy number may repeat on
     * different plates, and one plate may hold several policies of the same TIPO_SEGURO.
     */
    public static final String CREATE_TB_SEGUROS =
            "CREATE TABLE IF NOT EXISTS SEGUROS (" +
                    "PLACA TEXT NOT NULL," +
                    "                                             POLIZA_SEGURO_NO TEXT NOT NULL," +
                    "                                             TIPO_SEGURO TEXT NOT NULL," +
                    "                                             FECHA_EXPEDICION DATE," +
                    "                                             FECHA_VENCIMIENTO DATE," +
                    "                                         PRIMARY KEY(PLACA,POLIZA_SEGURO_NO));";

    /**
     * One configuration per service and process. All five columns are required, so a partial
     * configuration row cannot be stored.
     */
    public static final String CREATE_TB_SERVICIOSCONFIG =
            "CREATE TABLE IF NOT EXISTS SERVICIOSCONFIG (" +
                    "CD_SERVICIO TEXT NOT NULL," +
                    "                                                             PROCESO TEXT NOT NULL," +
                    "                                                              TIPO_DOCUMENTO TEXT NOT NULL," +
                    "                                                             FORMAS_PAGO TEXT NOT NULL," +
                    "                                                             REQ_SEGURO TEXT NOT NULL," +
                    "                                                             PRIMARY KEY(CD_SERVICIO,PROCESO));";
    /**
     * Branch settings are keyed by CD_SUCURSAL. Flag columns default to 'F' (or 'T' for
     * REQUIERE_PASAJERO and 'M' for RECIBE_ENT_GUIA), so code reading a flag compares against
     * these single letters. FORMA_PAGO defaults to '%', and MINUTOS_PLATAFORMA defaults to 0.
     */
    public static final String CREATE_TB_SUCS =
            "CREATE TABLE IF NOT EXISTS SUCS (" +
                    "CD_SUCURSAL TEXT NOT NULL PRIMARY KEY," +
                    "                                                         DESC_SUCURSAL TEXT NOT NULL," +
                    "                                                         BARCODE_QR TEXT DEFAULT 'F'," +
                    "                                                         CD_CENTRO TEXT," +
                    "                                                         CD_OFICINA INTEGER," +
                    "                                                         SUCS_GESTION TEXT," +
                    "                                                         COLOR INTEGER," +
                    "                                                         QR_CHECKING TEXT," +
                    "                                                         CD_MUNICIPIO TEXT DEFAULT '0'," +
                    "                                                         DIRECCION TEXT," +
                    "                                                         TELEFONOS TEXT," +
                    "                                                         RESOLUCION TEXT," +
                    "                                                         PREFIJO_FR TEXT," +
                    "                                                         RSV_CONSECUTIVO TEXT DEFAULT 'F'," +
                    "                                                         OBS TEXT," +
                    "                                                         XSEGURO REAL DEFAULT 0.00," +
                    "                                                         RECIBE_ENT_GUIA TEXT DEFAULT 'M'," +
                    "                                                         MAX_ANTICIPO REAL DEFAULT 0.00," +
                    "                                                          REQUIERE_PASAJERO TEXT DEFAULT 'T' NOT NULL," +
                    "                                                          FORMA_PAGO TEXT DEFAULT '%'," +
                    "                                                          MINUTOS_PLATAFORMA INTEGER DEFAULT 0," +
                    "                                                          ID_PSG_DEFAULT TEXT," +
                    "                                                          CARGAR_RODS TEXT DEFAULT 'F'," +
                    "                                                          SOBRECUPO EXT DEFAULT 'F');";

    /**
     * Tariff header: only one row per CD_TARIFARIO, even across branches and municipalities.
     */
    public static final String CREATE_TB_TARIFAS =
            "CREATE TABLE IF NOT EXISTS TARIFAS(" +
                    "CD_TARIFARIO TEXT NOT NULL," +
                    "CD_SUCURSAL TEXT NOT NULL," +
                    "CD_MUNICIPIO TEXT NOT NULL," +
                    "CLASE_SERVICIO TEXT NOT NULL," +
                    "PRIMARY KEY (CD_TARIFARIO));";
    /**
     * Tariff detail lines, ordered by SECUENCIA within a tariff and municipality. CANT_MIN and
     * CANT_MAX default to 0.00, so a line inserted without bounds has a zero range.
     */
    public static final String CREATE_TB_TARIFASDET =
            "CREATE TABLE IF NOT EXISTS TARIFASDET(" +
                    "CD_TARIFARIO TEXT NOT NULL," +
                    "CD_MUNICIPIO TEXT NOT NULL," +
                    "SECUENCIA INTEGER NOT NULL," +
                    "TARIFA_UNIDAD REAL DEFAULT 0.00," +
                    "TARIFA_BASE REAL DEFAULT 0.00," +
                    "CANT_MIN REAL DEFAULT 0.00," +
                    "CANT_MAX REAL DEFAULT 0.00," +
                    "CANT_BASE REAL DEFAULT 0.00," +
                    "PRIMARY KEY (CD_TARIFARIO,CD_MUNICIPIO,SECUENCIA));";
    /**
     * Ticket price bands per branch, service type, point and floor, ordered by SECUENCIA. PISO
     * defaults to 1, so single-deck rows can omit it. A duplicate of all five key values is
     * rejected.
     */
    public static final String CREATE_TB_TARIFASTK =
            "CREATE TABLE IF NOT EXISTS TARIFASTK (" +
                    "CD_SUCURSAL TEXT NOT NULL," +
                    "                                                              TIPO_SERVICIO TEXT NOT NULL," +
                    "                                                             CD_PUNTO INTERGER NOT NULL," +
                    "                                                             PISO INTEGER DEFAULT 1 NOT NULL," +
                    "                                                             SECUENCIA INTEGER NOT NULL," +
                    "                                                             VALOR_MAX REAL," +
                    "                                                             VALOR_MIN REAL," +
                    "                                                              INTERVALO REAL," +
                    "                                                             PRIMARY KEY(CD_SUCURSAL,TIPO_SERVICIO,CD_PUNTO, PISO, SECUENCIA));";
    /**
     * Document detail lines: each line is identified by document type, prefix, number and
     * NO_REGISTRO, so line numbers restart per document. The *_REF columns point back to another
     * document line by the same four-part shape plus its date.
     */
    public static final String CREATE_TB_TDPROD =
            "CREATE TABLE IF NOT EXISTS TDPROD (" +
                    "TIPO_DOCUMENTO TEXT NOT NULL," +
                    "PREFIJO TEXT NOT NULL," +
                    "NUMERO_DOCUMENTO REAL NOT NULL," +
                    "NO_REGISTRO REAL NOT NULL," +
                    "CD_ITEM TEXT," +
                    "DETALLE TEXT," +
                    "NIT_TERCERO REAL," +
                    "PLACA TEXT," +
                    "CD TEXT," +
                    "ID_PROPIETARIO REAL," +
                    "ID_CONDUCTOR REAL," +
                    "TIPO_DOCUMENTO_REF TEXT," +
                    "PREFIJO_REF TEXT," +
                    "NUMERO_DOCUMENTO_REF REAL," +
                    "NO_REGISTRO_REF REAL," +
                    "FECHA_REF DATE," +
                    "TIPO_REGISTRO TEXT," +
                    "REF TEXT," +
                    "CD_CIA TEXT," +
                    "ORIGEN TEXT," +
                    "EXTRACTO TEXT," +
                    "VALOR REAL DEFAULT 0.00," +
                    "CD_SUCURSAL TEXT," +
                    "CONTABLE TEXT," +
                    "ITEM_FISCAL TEXT," +
                    "NO_SUB_DOCUMENTO REAL DEFAULT 0.00," +
                    "CD_CENTRO TEXT DEFAULT '0'," +
                    "CANTIDAD REAL DEFAULT 0.00," +
                    "BASE REAL DEFAULT 0.00," +
                    "CD_OFICINA INTEGER DEFAULT 0," +
                    "DOC_REF TEXT," +
                    "PRIMARY KEY (TIPO_DOCUMENTO,PREFIJO,NUMERO_DOCUMENTO,NO_REGISTRO));";
    /**
     * Third parties are keyed by ID_TERCERO as REAL, so lookups must bind a number. TIPO_PERSONA
     * and REGIMEN default to 'N' and 'S' and can never be null. ENVIADO starts as 'F', so new rows
     * count as unsent.
     */
    public static final String CREATE_TB_TERCEROS =
            "CREATE TABLE IF NOT EXISTS TERCEROS (" +
                    "ID_TERCERO REAL PRIMARY KEY," +
                    "TIPO_DOCUMENTO TEXT NOT NULL," +
                    "DV INTEGER," +
                    "TIPO_PERSONA TEXT DEFAULT 'N' NOT NULL," +
                    "REGIMEN TEXT DEFAULT 'S' NOT NULL," +
                    "NOMBRE_TERCERO TEXT NOT NULL," +
                    "DIRECCION TEXT," +
                    "TELEFONOS TEXT," +
                    "EMAIL TEXT," +
                    "CD_MUNICIPIO TEXT," +
                    "CD_POSTAL TEXT," +
                    "CD_PAIS TEXT," +
                    "CD_CIUU TEXT DEFAULT '0' NOT NULL," +
                    "ENVIADO TEXT DEFAULT 'F');";

    /**
     * Document header matching TDPROD lines by type, prefix and number. NO_PREIMPRESO defaults to
     * '0'. CONTABILIZADO is a date column, so posting is recorded by the date it happened rather
     * than by a flag.
     */
    public static final String CREATE_TB_TGPROD =
            "CREATE TABLE IF NOT EXISTS TGPROD (" +
                    "TIPO_DOCUMENTO TEXT NOT NULL," +
                    "PREFIJO TEXT NOT NULL," +
                    "NUMERO_DOCUMENTO REAL NOT NULL," +
                    "NO_PREIMPRESO TEXT DEFAULT '0'," +
                    "FECHA DATE," +
                    "DETALLE_GENERAL TEXT," +
                    "NIT_BENEFICIARIO TEXT," +
                    "NOMBRE_BENEFICIARIO TEXT," +
                    "HORA DATETIME," +
                    "CD_CIA TEXT," +
                    "NO_APERTURA REAL," +
                    "CD_USUARIO TEXT," +
                    "FECHA_APERTURA DATE," +
                    "CONTABILIZADO DATE," +
                    "ORIGEN TEXT," +
                    "FECHA_TRS DATE," +
                    "PRIMARY KEY (TIPO_DOCUMENTO,PREFIJO,NUMERO_DOCUMENTO));";

    /**
     * One ticket per trip (RODAMIENTO_NO) and seat (PUESTO_NO): a seat can be sold only once per
     * trip. Moving a passenger means updating the row. RODAMIENTO_ANT, PUESTO_ORIG and HORA_CAMBIO
     * keep the previous trip, seat and time of the change.
     */
    public static final String CREATE_TB_TIQUETES =
            "CREATE TABLE IF NOT EXISTS TIQUETES(" +
                    "RODAMIENTO_NO TEXT NOT NULL," +
                    "                                                                       PUESTO_NO INTEGER NOT NULL," +
                    "                                                                        NO_TIQUETE REAL," +
                    "                                                                        BENEFICIARIO TEXT," +
                    "                                                                        CD_PUNTO INTEGER," +
                    "                                                                        DESTINO TEXT," +
                    "                                                                        VALOR REAL," +
                    "                                                                        HORA_VENTA DATETIME," +
                    "                                                                       ANULADO TEXT DEFAULT 'F'," +
                    "                                                                        VENDIDO TEXT DEFAULT 'F'," +
                    "                                                                        CD_USUARIO TEXT," +
                    "                                                                        NO_APERTURA REAL," +
                    "                                                                        TIPO TEXT," +
                    "                                                                        TIQUETES TEXT DEFAULT 'T'," +
                    "                                                                       CD_SUCURSAL TEXT," +
                    "                                                                        ID DOUBLE PRECISION," +
                    "                                                                        FORMA_PAGO TEXT DEFAULT 'E'," +
                    "                                                                       TELEFONOS TEXT," +
                    "                                                                        POSICION TEXT," +
                    "                                                                        PUESTO_ORIG INTEGER DEFAULT 0," +
                    "                                                                        DESTINO_INT TEXT," +
                    "                                                                        VALOR_INT REAL DEFAULT 0.00," +
                    "                                                                        CD_SUCURSAL_INT TEXT," +
                    "                                                                        ID_CRED REAL DEFAULT 0," +
                    "                                                                        PREFIJO TEXT," +
                    "                                                                        CD_OFICINA INTEGER DEFAULT 0," +
                    "                                                                        CD_ITEM TEXT," +
                    "                                                                        CD_SUCURSAL_ORIG TEXT," +
                    "                                                                        CD_FORMA_PAGO TEXT DEFAULT '00'," +
                    "                                                                        ENVIADO TEXT DEFAULT 'F'," +
                    "                                                                        CHECKING DATETIME," +
                    "                                                                        RODAMIENTO_ANT TEXT," +
                    "                                                                        HORA_CAMBIO DATETIME," +
                    "                                                                        ID_TIQUETE TEXT," +
                    "                                                                        ID_OPERACION TEXT DEFAULT 'N'," +
                    "                                                                        EMAIL TEXT," +
                    "                                                                        TIPO_ID TEXT DEFAULT 'C'," +
                    "                                                                        SERIAL TEXT DEFAULT '0'," +
                    "                                                                        NO_BLOQUEO REAL DEFAULT 0.00," +
                    "                                                                        PRIMARY KEY(RODAMIENTO_NO, PUESTO_NO));";

    /**
     * Note that the constant's name differs from the table it creates (USERS). Users are keyed by
     * CD_USUARIO as REAL, while other tables store CD_USUARIO as TEXT, so joins across them
     * compare a number with a string. FIJO defaults to 'F', CD_SUCURSAL to '0' and CD_OFICINA to
     * 0.
     */
    public static final String CREATE_TB_USUARIOS =
            "CREATE TABLE IF NOT EXISTS USERS (" +
                    "CD_USUARIO REAL PRIMARY KEY," +
                    "NOMBRE_USUARIO TEXT NOT NULL," +
                    "DERECHOS TEXT," +
                    "CLAVE TEXT," +
                    "ID_USUARIO TEXT," +
                    "FIJO TEXT DEFAULT 'F'," +
                    "CD_SUCURSAL TEXT DEFAULT '0'," +
                    "CD_OFICINA INTEGER DEFAULT 0);";
}
