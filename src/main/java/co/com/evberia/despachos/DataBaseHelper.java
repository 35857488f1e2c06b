/*
 * Creates and migrates the app's local SQLite database through Android's SQLiteOpenHelper, which
 * opens the file named by DB_NAME and compares its stored version with DB_SCHEME_VERSION. A file
 * with no stored version goes through onCreate. onCreate builds seven tables inline and the rest
 * from the CREATE_TB_* statements in DataBaseManager, which gives the version-92 schema directly.
 * A file at a lower version goes through onUpgrade, which applies only the numbered steps from 7
 * to 92 that the file has not yet seen. Most steps are ALTER TABLE ADD statements; a few drop and
 * recreate a table or backfill data. Both paths must end with the same tables and columns, so any
 * change to one must be mirrored in the other.
 */
package co.com.evberia.despachos;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * The framework opens the file lazily. onCreate or onUpgrade runs on the first getReadableDatabase
 * or getWritableDatabase call, not in the constructor, inside a transaction that is committed
 * together with the new version number. A statement that throws rolls back every step of that call
 * and leaves the stored version unchanged, so the next open retries from the same oldVersion.
 */
public class DataBaseHelper extends SQLiteOpenHelper{

	/**
	 * File name inside the app's private databases directory; a different name would open a
	 * separate, empty file and send it through onCreate instead of onUpgrade.
	 */
	private static final String DB_NAME = "TRANSPORTES.SQLITE"; //Define el archivo
	/**
	 * Written into the database file after a successful create or upgrade. onUpgrade runs when the
	 * stored number is lower, for example 40 against 92. Raising this value needs a matching new
	 * step at the end of onUpgrade. Lowering it below a device's stored version sends that device
	 * to onDowngrade, whose SQLiteOpenHelper default throws.
	 */
	private static final int DB_SCHEME_VERSION = 92;   //Define la version del esquema

	/**
	 * A null cursor factory gives the default cursors; nothing is opened or created here, so
	 * constructing the helper does not touch the disk.
	 */
	public DataBaseHelper(Context context){
		super(context, DB_NAME, null, DB_SCHEME_VERSION);
	}
	/**
	 * Runs only for a file with no stored version, so no upgrade step ever applies to it and every
	 * table must already have its final version-92 columns here. IF NOT EXISTS keeps a statement
	 * from failing when a table of that name is already in the file. RUTAS, EMPRESA and VEHICULO
	 * are also written out in onUpgrade, and the inline USERS, CONDUCTORES and ITEMS already
	 * include the columns their ALTER steps add, so editing one side means editing the other.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{

		// USUARIOS
		db.execSQL("CREATE TABLE IF NOT EXISTS USERS ("
				+ "CD_USUARIO REAL PRIMARY KEY,"
				+ "NOMBRE_USUARIO TEXT NOT NULL,"
				+ "DERECHOS TEXT,"
				+ "CLAVE TEXT,"
				+ "ID_USUARIO TEXT,"
				+ "FIJO TEXT DEFAULT 'F',"
				+ "CD_SUCURSAL TEXT DEFAULT '0',"
				+ "CD_OFICINA INTEGER DEFAULT 0"
				+ ");");

		// CONDUCTORES
		db.execSQL("CREATE TABLE IF NOT EXISTS CONDUCTORES ("
				+ "ID_CONDUCTOR REAL PRIMARY KEY,"
				+ "NOMBRE_CONDUCTOR TEXT NOT NULL,"
				+ "PLACAS_CONDUCTOR TEXT,"
				+ "VENCE_LICENCIA DATE,"
				+ "FECHA DATETIME DEFAULT CURRENT_TIMESTAMP,"
				+ "FOTO BLOB,"
				+ "DESC_CARGO TEXT,"
				+ "RH TEXT,"
				+ "CD_EMPRESA TEXT"
				+ ");");

		// RUTAS
		db.execSQL("CREATE TABLE IF NOT EXISTS RUTAS ("
				+ "NO_RUTA TEXT NOT NULL PRIMARY KEY, "
				+ "CD_ORIGEN INTEGER NOT NULL, "
				+ "CD_DESTINO INTEGER, "
				+ "CD_OFICINA_SALE INTEGER, "
				+ "CD_OFICINA_LLEGA INTEGER, "
				+ "VIA TEXT, "
				+ "CD_SUCURSAL_INIC TEXT, "
				+ "CD_SUCURSAL_INT TEXT, "
				+ "APL_TIQUETES TEXT, "
				+ "OFICINA_SALE TEXT, "
				+ "OFICINA_LLEGA TEXT, "
				+ "CIUDAD_ORIGEN TEXT, "
				+ "CIUDAD_DESTINO TEXT, "
				+ "NO_RUTA_ALT TEXT, "
				+ "TIEMPO_DESPACHO INTEGER DEFAULT 0"
				+ ");");


		// EMPRESA
		db.execSQL("CREATE TABLE IF NOT EXISTS EMPRESA ("
				+ "CD_EMPRESA TEXT NOT NULL PRIMARY KEY, "
				+ "NOMBRE_EMPRESA TEXT NOT NULL, "
				+ "NIT_EMPRESA TEXT, "
				+ "DIRECCION TEXT, "
				+ "TELEFONOS TEXT,"
				+ "CD_CIA_USO TEXT,"
				+ "CARGA_SUC_DEST TEXT DEFAULT 'F',"
				+ "LOGO BLOB,"
				+ "CARNET_FRENTE BLOB,"
				+ "CARNET_ATRAS BLOB,"
				+ "MODELO_CARNET TEXT, "
				+ "OBS TEXT, "
				+ "RCC_NO TEXT, "
				+ "RCC_VENCE DATE, "
				+ "RCE_NO TEXT, "
				+ "RCE_VENCE DATE, "
				+ "NIT_ASEGURADORA TEXT, "
				+ "NOMBRE_ASEGURADORA TEXT,"
				+ "URL_CONTRATO_TRS TEXT,"
				+ "PREFIJO TEXT,"
				+ "CD_FACTURADOR TEXT, "
				+ "URL_DIAN TEXT, "
				+ "URL_MILENIUM TEXT, "
				+ "PIN_DIAN TEXT, "
				+ "ID_SOFTWARE_DIAN TEXT,"
				+ "UBL_VERSION TEXT, "
				+ "TEST_ID_DIAN TEXT, "
				+ "EN_PRUEBA TEXT, "
				+ "URL_DIAN_DOC TEXT,"
				+ "XML_CARNET TEXT,"
				+ "URL_MILENIUM_MOVIL TEXT,"
				+ "DATOS_SICOV TEXT "
				+ ");");
		// VEHICULO
		db.execSQL("CREATE TABLE IF NOT EXISTS VEHICULO ("
				+ "PLACA TEXT NOT NULL PRIMARY KEY, "
				+ "NO_INTERNO TEXT NOT NULL, "
				+ "TIPO_SERVICIO TEXT, "
				+ "CD_EMPRESA TEXT, "
				+ "CAPACIDAD_PASAJEROS INTEGER, "
				+ "ID_CONDUCTOR REAL, "
				+ "ID_PROPIETARIO REAL, "
				+ "NO_PLAN TEXT, "
				+ "FECHA DATE DEFAULT CURRENT_DATE,"
				+ "CLASE_VEHICULO TEXT,"
				+ "VALOR_PLANILLA REAL DEFAULT 0.00,"
				+ "PESO_VACIO REAL DEFAULT 0.00,"
				+ "CLASE_SERVICIO TEXT, "
				+ "TIPO_TARIFA INTEGER NOT NULL DEFAULT 0"
				+ ");");

		//TARIFAS
		db.execSQL("CREATE TABLE IF NOT EXISTS TARIFAS("
				+ "CD_TARIFARIO TEXT NOT NULL,"
				+ "CD_SUCURSAL TEXT NOT NULL,"
				+ "CD_MUNICIPIO TEXT NOT NULL,"
				+ "CLASE_SERVICIO TEXT NOT NULL,"
				+ "PRIMARY KEY (CD_TARIFARIO)"
				+ ");");


		// ITEMS
		db.execSQL("CREATE TABLE IF NOT EXISTS ITEMS ("
				+ "CD_ITEM TEXT NOT NULL PRIMARY KEY, "
				+ "DESCRIPCION_ITEM TEXT NOT NULL, "
				+ "CLASE_ITEM TEXT NOT NULL, "
				+ "REQUIERE_PLACA TEXT NOT NULL, "
				+ "REQUIERE_TERCERO TEXT NOT NULL, "
				+ "TIPO_DOCUMENTO TEXT,"
				+ "SIGNO TEXT,"
				+ "CD_CIA TEXT,"
				+ "SUCS TEXT DEFAULT '%'"
				+ ");");

		// The other tables of schema v92, from the CREATE_TB_* constants.
		for (String create : new String[] {
				DataBaseManager.CREATE_TB_DETPLANILLA, DataBaseManager.CREATE_TB_ESTADOS,
				DataBaseManager.CREATE_TB_INFESTADOS, DataBaseManager.CREATE_TB_MNSUBSISTEMA,
				DataBaseManager.CREATE_TB_MNTACTIVIDAD, DataBaseManager.CREATE_TB_MNTDTREVISION,
				DataBaseManager.CREATE_TB_CONEXIONES, DataBaseManager.CREATE_TB_DESPACHOS,
				DataBaseManager.CREATE_TB_CONSECS, DataBaseManager.CREATE_TB_CONFIG, DataBaseManager.CREATE_TB_DETPLAN,
				DataBaseManager.CREATE_TB_APERT, DataBaseManager.CREATE_TB_DOCUMENTOS,
				DataBaseManager.CREATE_TB_DIVISIONDT, DataBaseManager.CREATE_TB_FORMAPAGO,
				DataBaseManager.CREATE_TB_INTERMED, DataBaseManager.CREATE_TB_LOGS,
				DataBaseManager.CREATE_TB_MNTREVISION, DataBaseManager.CREATE_TB_MNTSISTEMA,
				DataBaseManager.CREATE_TB_MODIF, DataBaseManager.CREATE_TB_MUNICIP, DataBaseManager.CREATE_TB_NODOCS,
				DataBaseManager.CREATE_TB_PAISES, DataBaseManager.CREATE_TB_PLANILLA,
				DataBaseManager.CREATE_TB_PRODUCTOS, DataBaseManager.CREATE_TB_PUESTOS, DataBaseManager.CREATE_TB_PUNTOS,
				DataBaseManager.CREATE_TB_REMESAS, DataBaseManager.CREATE_TB_REQVHDOCS,
				DataBaseManager.CREATE_TB_SDOSCAJA, DataBaseManager.CREATE_TB_SEGUROS,
				DataBaseManager.CREATE_TB_SERVICIOSCONFIG, DataBaseManager.CREATE_TB_SUCS,
				DataBaseManager.CREATE_TB_TARIFASDET, DataBaseManager.CREATE_TB_TARIFASTK,
				DataBaseManager.CREATE_TB_TDPROD, DataBaseManager.CREATE_TB_TERCEROS, DataBaseManager.CREATE_TB_TGPROD,
				DataBaseManager.CREATE_TB_TIQUETES})
			db.execSQL(create);

	}
	/**
	 * Each block below is guarded by "oldVersion <= N-1 && newVersion >= N"; steps 23 and 44 also
	 * need oldVersion >= 21, since step 21 creates REMESAS with all its columns. A device several
	 * versions behind therefore runs every step it missed, in ascending order. For example, going
	 * from 40 to 92 runs steps 41 through 92. Later steps may rely on columns added by earlier
	 * ones, so blocks must stay in version order. New steps go at the end. Any failing statement
	 * throws and aborts the upgrade.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Error level keeps this line visible where lower levels are filtered; the two numbers,
		// such as 40 and 92, tell which of the steps below will run.
		Log.e("Actualizando", "Updating table from " + oldVersion + " to " + newVersion);


		// v7 Recrea tabla EMPRESA
		if (oldVersion <= 6 && newVersion >= 7)
		{
			// DROP TABLE without IF EXISTS throws when EMPRESA is absent, and that rolls back the
			// whole upgrade.
			Log.d("Actualizando", "Tabla: EMPRESA");
			// Dropping and recreating discards every row in EMPRESA, so company data must be
			// reloaded after this step. The new definition holds the columns of version 7.
			db.execSQL("DROP TABLE EMPRESA;");
			// Columns that later ALTER steps add are left out here; those steps add them, so the
			// result matches onCreate at the end of the upgrade.
			db.execSQL("CREATE TABLE IF NOT EXISTS EMPRESA ("
					+ "CD_EMPRESA TEXT NOT NULL PRIMARY KEY, "
					+ "NOMBRE_EMPRESA TEXT NOT NULL, "
					+ "NIT_EMPRESA TEXT, "
					+ "DIRECCION TEXT, "
					+ "TELEFONOS TEXT,"
					+ "CD_CIA_USO TEXT,"
					+ "LOGO BLOB"
					+ ");");
		}

		// Like every guard below, this one picks files stored before step 8 whose target reaches
		// 8. From 7 to 92 the step runs. From 8 to 92 it is skipped because CONFIG already has
		// DEVICE_PARAMETERS, and running it again would throw a duplicate column error.
		if (oldVersion <= 7 && newVersion >= 8)
		{
			Log.d("Actualizando", "Tabla: CONFIG");
			// CONFIG is not created in this method; it comes from CREATE_TB_CONFIG, so it must
			// already exist in the file. SQLite's ADD COLUMN appends the column at the end, and
			// existing rows read NULL when no DEFAULT is declared.
			db.execSQL("ALTER TABLE CONFIG ADD DEVICE_PARAMETERS TEXT;");
		}

		if (oldVersion <= 8 && newVersion >= 9)
		{
			Log.d("Actualizando", "Tabla: CONFIG");
			// Both ALTERs belong to step 9. If the second throws, the transaction rollback also
			// undoes the first, so the step is never left half applied.
			db.execSQL("ALTER TABLE CONFIG ADD AUTORIZADO TEXT;");
			db.execSQL("ALTER TABLE CONFIG ADD OBS TEXT;");
		}

		if (oldVersion <= 9 && newVersion >= 10)
		{
			Log.d("Actualizando", "Tabla: TIQUETES");
			// DATETIME is not a SQLite storage class and gives the column NUMERIC affinity;
			// existing tickets read NULL.
			db.execSQL("ALTER TABLE TIQUETES ADD CHECKING DATETIME;");
		}

		if (oldVersion <= 10 && newVersion >= 11)
		{
			Log.d("Actualizando", "Tabla: SUCS");
			// With a DEFAULT, existing SUCS rows read 'F' at once, without a separate UPDATE.
			db.execSQL("ALTER TABLE SUCS ADD QR_CHECKING TEXT DEFAULT 'F';");
		}

		if (oldVersion <= 11 && newVersion >= 12)
		{
			Log.d("Actualizando", "Tabla: MNTREVISION");
			// BLOB columns have no affinity, so bound bytes are stored unchanged; existing
			// revisions read NULL.
			db.execSQL("ALTER TABLE MNTREVISION ADD FIRMA BLOB;");
		}

		// Tabla RUTAS
		if (oldVersion <= 12 && newVersion >= 13)
		{
			// RUTAS is recreated rather than altered, so every route row is dropped and routes
			// must be loaded again. The new definition equals the one in onCreate, which is why no
			// later step alters RUTAS.
			Log.d("Actualizando", "Tabla: RUTAS");
			db.execSQL("DROP TABLE RUTAS;");
			db.execSQL("CREATE TABLE IF NOT EXISTS RUTAS ("
					+ "NO_RUTA TEXT NOT NULL PRIMARY KEY, "
					+ "CD_ORIGEN INTEGER NOT NULL, "
					+ "CD_DESTINO INTEGER, "
					+ "CD_OFICINA_SALE INTEGER, "
					+ "CD_OFICINA_LLEGA INTEGER, "
					+ "VIA TEXT, "
					+ "CD_SUCURSAL_INIC TEXT, "
					+ "CD_SUCURSAL_INT TEXT, "
					+ "APL_TIQUETES TEXT, "
					+ "OFICINA_SALE TEXT, "
					+ "OFICINA_LLEGA TEXT, "
					+ "CIUDAD_ORIGEN TEXT, "
					+ "CIUDAD_DESTINO TEXT, "
					+ "NO_RUTA_ALT TEXT, "
					+ "TIEMPO_DESPACHO INTEGER DEFAULT 0"
					+ ");");
		}

		//v14 Numero de copias
		if (oldVersion <= 13 && newVersion >= 14)
		{
			Log.d("Actualizando", "Tabla: CONSECS");
			// Existing CONSECS rows read 1 for NO_COPIAS through the DEFAULT.
			db.execSQL("ALTER TABLE CONSECS ADD NO_COPIAS INTEGER DEFAULT 1;");
		}

		//v15 ID_USUARIO
		if (oldVersion <= 14 && newVersion >= 15)
		{
			Log.d("Actualizando", "Tabla: USERS");
			// Existing users read '0' for ID_USUARIO, and later inserts into an upgraded file that
			// omit the column get the same value.
			db.execSQL("ALTER TABLE USERS ADD ID_USUARIO TEXT DEFAULT '0';");	
		}

		//v16 DATOS TERCEROS
		if (oldVersion <= 15 && newVersion >= 16)
		{
			Log.d("Actualizando", "Tabla: TERCEROS");
			// TERCEROS is extended again in steps 20, 26 and 60. Together these four blocks must
			// agree with CREATE_TB_TERCEROS, which fresh installs use.
			db.execSQL("ALTER TABLE TERCEROS ADD TIPO_DOCUMENTO TEXT;");
			db.execSQL("ALTER TABLE TERCEROS ADD DIRECCION TEXT;");
			db.execSQL("ALTER TABLE TERCEROS ADD TELEFONOS TEXT;");
			db.execSQL("ALTER TABLE TERCEROS ADD EMAIL TEXT;");
			db.execSQL("ALTER TABLE TERCEROS ADD CD_MUNICIPIO TEXT;");
		}

		//v17 MUNICIPIOS
		if (oldVersion <= 16 && newVersion >= 17)
		{
			Log.d("Actualizando", "Tabla: MUNICIP");
			// IF NOT EXISTS makes this a no-op when MUNICIP is already present; in that case the
			// existing definition is kept, not replaced by this one.
			db.execSQL("CREATE TABLE IF NOT EXISTS MUNICIP ("
					+ "CD_MUNICIPIO TEXT PRIMARY KEY,"
					+ "NOMBRE_MUNICIPIO TEXT NOT NULL,"
					+ "NOMBRE_DEPTO TEXT NOT NULL"
					+ ");");
		}

		//v18 SERIAL en CONFIG
		if (oldVersion <= 17 && newVersion >= 18)
		{
			Log.d("Actualizando", "Tabla: CONFIG");
			db.execSQL("ALTER TABLE CONFIG ADD SERIAL TEXT;");	
		}

		//v19 FORMAS DE PAGO 
		if (oldVersion <= 18 && newVersion >= 19)
		{
			Log.d("Actualizando", "Tabla: CONFIG");
			// FORMAPAGO later gains MEDIO_PAGO in step 52 and REQ_VALOR in step 86. The primary
			// key on CD_FORMA_PAGO makes a second plain insert with the same code fail.
			db.execSQL("CREATE TABLE IF NOT EXISTS FORMAPAGO ("
					+ "CD_FORMA_PAGO TEXT NOT NULL, "
					+ "DESC_FORMA_PAGO TEXT, "
					+ "SIGLA_FORMA_PAGO TEXT, "
					+ "MODULO TEXT, "
					+"PRIMARY KEY(CD_FORMA_PAGO)"
					+ ");");
		}

		//v20 Codigo postal TERCEROS
		if (oldVersion <= 19 && newVersion >= 20)
		{
			Log.d("Actualizando", "Tabla: TERCEROS");
			db.execSQL("ALTER TABLE TERCEROS ADD CD_POSTAL TEXT;");
		}

		//v21 BORRA TABLA REMESAS
		if (oldVersion <= 20 && newVersion >= 21)
		{
			Log.d("Actualizando", "Tabla: REMESAS");
			// REMESAS is created again with the columns of onCreate, so the later steps that add
			// REMESAS columns run only for a table kept from version 21 or later.
			db.execSQL("DROP TABLE REMESAS;");
			db.execSQL(DataBaseManager.CREATE_TB_REMESAS);
		}

		//v22 MUNICIPIO SUCURSALES
		if (oldVersion <= 21 && newVersion >= 22)
		{
			Log.d("Actualizando", "Tabla: SUCS");
			db.execSQL("ALTER TABLE SUCS ADD CD_MUNICIPIO TEXT DEFAULT '0';");
		}

		//v23 REMESAS enviado
		if (oldVersion >= 21 && oldVersion <= 22 && newVersion >= 23)
		{
			// Worked cases for the extra lower bound in the guard: from 15, step 21 recreates
			// REMESAS and this step is skipped because 15 is below 21. From 22, REMESAS was kept
			// and this step adds ENVIADO. From 23 or later, the upper bound skips it.
			Log.d("Actualizando", "Tabla: REMESAS");
			db.execSQL("ALTER TABLE REMESAS ADD ENVIADO TEXT DEFAULT 'T';");
		}

		//v24 Detalles sucursales
		if (oldVersion <= 23 && newVersion >= 24)
		{
			Log.d("Actualizando", "Tabla: SUCS");
			// Four columns without a DEFAULT, so existing branches read NULL in each until the app
			// stores values.
			db.execSQL("ALTER TABLE SUCS ADD DIRECCION TEXT;");
			db.execSQL("ALTER TABLE SUCS ADD TELEFONOS TEXT;");
			db.execSQL("ALTER TABLE SUCS ADD RESOLUCION TEXT;");
			db.execSQL("ALTER TABLE SUCS ADD PREFIJO_FR TEXT;");
		}

		// v25 RSV_CONSECUTIVO en sucursales
		if (oldVersion <= 24 && newVersion >= 25)
		{
			Log.d("Actualizando", "Tabla: SUCS");
			db.execSQL("ALTER TABLE SUCS ADD RSV_CONSECUTIVO TEXT DEFAULT 'F';");
		}

		// v26 Pais tercero
		if (oldVersion <= 25 && newVersion >= 26)
		{
			Log.d("Actualizando", "Tabla: TERCEROS");
			db.execSQL("ALTER TABLE TERCEROS ADD CD_PAIS TEXT DEFAULT '169';");
		}

		// v27 Seguro requerido en servicios
		if (oldVersion <= 26 && newVersion >= 27)
		{
			Log.d("Actualizando", "Tabla: SERVICIOSCONFIG");
			// SQLite accepts ADD COLUMN with NOT NULL only when a non-null DEFAULT is given; 'F'
			// both satisfies the constraint and fills existing SERVICIOSCONFIG rows.
			db.execSQL("ALTER TABLE SERVICIOSCONFIG ADD REQ_SEGURO TEXT DEFAULT 'F' NOT NULL;");
		}

		// v28 CARGA_SUC_DEST en EMPRESA
		if (oldVersion <= 27 && newVersion >= 28)
		{
			Log.d("Actualizando", "Tabla: SERVICIOSCONFIG");
			// The EMPRESA that step 7 recreates lacks this column, so files from before version 7
			// also receive it here.
			db.execSQL("ALTER TABLE EMPRESA ADD CARGA_SUC_DEST TEXT DEFAULT 'F';");
		}

		// v29 Sucursal anterior en DETPLAN
		if (oldVersion <= 28 && newVersion >= 29)
		{
			Log.d("Actualizando", "Tabla: DETPLAN");
			db.execSQL("ALTER TABLE DETPLAN ADD CD_SUCURSAL_ANT TEXT;");
		}

		// v30 FOTO CONDUCTORES
		if (oldVersion <= 29 && newVersion >= 30)
		{
			Log.d("Actualizando", "Tabla: CONDUCTORES");
			db.execSQL("ALTER TABLE CONDUCTORES ADD FOTO BLOB;");
		}

		// v31 SALDO CAJA
		if (oldVersion <= 30 && newVersion >= 31)
		{
			Log.d("Actualizando", "Tabla: CONFIG");
			db.execSQL("ALTER TABLE CONFIG ADD SALDO_CAJA TEXT DEFAULT 'F';");
		}

		// v32 MODO AVION
		if (oldVersion <= 31 && newVersion >= 32)
		{
			Log.d("Actualizando", "Tabla: CONFIG");
			db.execSQL("ALTER TABLE CONFIG ADD MODO_AVION TEXT DEFAULT 'F';");
		}

		// v33 RODAMIENTO ANTERIOR
		if (oldVersion <= 32 && newVersion >= 33)
		{
			Log.d("Actualizando", "Tabla: TIQUETES");
			db.execSQL("ALTER TABLE TIQUETES ADD RODAMIENTO_ANT TEXT;");
		}

		// v34 OBSERVACIONES SUCURSALES Y EMPRESA
		if (oldVersion <= 33 && newVersion >= 34)
		{
			Log.d("Actualizando", "Tabla: SUCS");
			// One step changes two tables. The EMPRESA half needs EMPRESA to exist, which step 7
			// ensures for files older than 7.
			db.execSQL("ALTER TABLE SUCS ADD OBS TEXT;");
			db.execSQL("ALTER TABLE EMPRESA ADD OBS TEXT;");
		}

		// v35 INDICE DE TIQUETES
		if (oldVersion <= 34 && newVersion >= 35)
		{
			Log.d("Actualizando", "Tabla: TIQUETES");
			// CREATE INDEX without IF NOT EXISTS throws if an index of this name exists, and the
			// guard limits it to files before version 35. With PREFIJO first, lookups filtered by
			// PREFIJO alone, or by PREFIJO and NO_TIQUETE together, can use the index.
			db.execSQL("CREATE INDEX IDX_PREFIJO_TIQUETES ON TIQUETES(PREFIJO,NO_TIQUETE);");
		}

		// v36 HORA ULTIMO CAMBIO EN TIQUETES
		if (oldVersion <= 35 && newVersion >= 36)
		{
			Log.d("Actualizando", "Tabla: TIQUETES");
			db.execSQL("ALTER TABLE TIQUETES ADD HORA_CAMBIO DATETIME;");
		}

		// v37 URL_APP
		if (oldVersion <= 36 && newVersion >= 37)
		{
			Log.d("Actualizando", "Tabla: CONFIG");
			db.execSQL("ALTER TABLE CONFIG ADD URL_APP TEXT;");
		}

		// v38 ID_TIQUETE
		if (oldVersion <= 37 && newVersion >= 38)
		{
			Log.d("Actualizando", "Tabla: TIQUETES");
			// Added empty here; step 39 overwrites it for every ticket whose NO_TIQUETE is above
			// zero.
			db.execSQL("ALTER TABLE TIQUETES ADD ID_TIQUETE TEXT;");
		}

		// v39 ID_TIQUETE
		if (oldVersion <= 38 && newVersion >= 39)
		{
			Log.d("Actualizando", "Tabla: TIQUETES");
			// The index is built before the backfill below, and SQLite keeps it current as those
			// UPDATEs write ID_TIQUETE.
			db.execSQL("CREATE INDEX IDX_ID_TIQUETE ON TIQUETES(ID_TIQUETE);"); 
			// Builds PREFIJO, number and PUESTO_ORIG joined by dashes. With PREFIJO 'AB',
			// NO_TIQUETE 125 and PUESTO_ORIG 7, ROUND returns the real 125.0, so the text is
			// 'AB-125.0-7'. If any of the three is NULL, || yields NULL and ID_TIQUETE stays NULL.
			// Rows with NO_TIQUETE of zero, below zero or NULL are skipped.
			db.execSQL("UPDATE TIQUETES SET ID_TIQUETE = PREFIJO||'-'||ROUND(NO_TIQUETE)||'-'||PUESTO_ORIG WHERE (NO_TIQUETE > 0);");
			// Strips the '.0' that ROUND leaves, turning 'AB-125.0-7' into 'AB-125-7'.
			db.execSQL("UPDATE TIQUETES SET ID_TIQUETE = REPLACE(ID_TIQUETE, '.0','') WHERE (NO_TIQUETE > 0);");
		}

		// v40 URL_WS DEFAULT
		if (oldVersion <= 39 && newVersion >= 40)
		{
			Log.d("Actualizando", "Tabla: CONFIG");
			// Two URL columns without a DEFAULT; existing CONFIG rows read NULL in both until the
			// app writes them.
			db.execSQL("ALTER TABLE CONFIG ADD URL_WS_DEFAULT TEXT;");
			db.execSQL("ALTER TABLE CONFIG ADD URL_WS TEXT;");
		}

		// v41 Carnet conductores
		if (oldVersion <= 40 && newVersion >= 41)
		{
			Log.d("Actualizando", "Tabla: EMPRESA");
			db.execSQL("ALTER TABLE EMPRESA ADD CARNET_FRENTE BLOB;");
			db.execSQL("ALTER TABLE EMPRESA ADD CARNET_ATRAS BLOB;");
		}

		// v42 Carnet conductores
		if (oldVersion <= 41 && newVersion >= 42)
		{
			Log.d("Actualizando", "Tabla: CONDUCTORES");
			db.execSQL("ALTER TABLE CONDUCTORES ADD DESC_CARGO TEXT;");
			db.execSQL("ALTER TABLE CONDUCTORES ADD RH TEXT;");
		}

		// v43 Modelo Carnet
		if (oldVersion <= 42 && newVersion >= 43)
		{
			Log.d("Actualizando", "Tabla: EMPRESA");
			db.execSQL("ALTER TABLE EMPRESA ADD MODELO_CARNET TEXT;");
		}

		// v44 Facturar a domicilio
		if (oldVersion >= 21 && oldVersion <= 43 && newVersion >= 44)
		{
			Log.d("Actualizando", "Tabla: REMESAS");
			db.execSQL("ALTER TABLE REMESAS ADD FACTURAR_A TEXT DEFAULT 'R';");
			db.execSQL("ALTER TABLE REMESAS ADD A_DOMICILIO TEXT DEFAULT 'F';");
			// A remittance with DOMICILIO 3500 becomes 'T'. One with 0.00 or NULL keeps the
			// default 'F', because NULL > 0.00 is not true.
			db.execSQL("UPDATE REMESAS SET A_DOMICILIO = 'T' WHERE DOMICILIO > 0.00;");
			// Writes 'R' to every row, the same value the DEFAULT already gives rows that existed
			// before step 44.
			db.execSQL("UPDATE REMESAS SET FACTURAR_A = 'R';");
		}

		// v45 Valor seguro y recibe entrega de guia en sucursales
		if (oldVersion <= 44 && newVersion >= 45)
		{
			Log.d("Actualizando", "Tabla: SUCS");
			// DOUBLE gets REAL affinity in SQLite. The two UPDATEs below store the DEFAULT values
			// in every existing branch row.
			db.execSQL("ALTER TABLE SUCS ADD XSEGURO DOUBLE DEFAULT 0.00;");
			db.execSQL("ALTER TABLE SUCS ADD RECIBE_ENT_GUIA TEXT DEFAULT 'M';");
			db.execSQL("UPDATE SUCS SET XSEGURO = 0.00;");
			db.execSQL("UPDATE SUCS SET RECIBE_ENT_GUIA = 'M';");
		}

		// v46 Usuario fijo con sucursal y oficina
		if (oldVersion <= 45 && newVersion >= 46)
		{
			Log.d("Actualizando", "Tabla: USERS");
			// These columns are already in the USERS of onCreate. Existing users read 'F', '0' and
			// 0 in them.
			db.execSQL("ALTER TABLE USERS ADD FIJO TEXT DEFAULT 'F';");
			db.execSQL("ALTER TABLE USERS ADD CD_SUCURSAL TEXT DEFAULT '0';");
			db.execSQL("ALTER TABLE USERS ADD CD_OFICINA INTEGER DEFAULT 0;");
		}

		// v47 Fecha control
		if (oldVersion <= 46 && newVersion >= 47)
		{
			Log.d("Actualizando", "Tabla: DETPLAN");
			db.execSQL("ALTER TABLE DETPLAN ADD HORA_CONTROL DATETIME;");
		}

		// v48 Sucursales de ITEM
		if (oldVersion <= 47 && newVersion >= 48)
		{
			Log.d("Actualizando", "Tabla: ITEMS");
			db.execSQL("ALTER TABLE ITEMS ADD SUCS TEXT DEFAULT '%';");
		}

		// v49 Recibe placa de movi U
		if (oldVersion <= 48 && newVersion >= 49)
		{
			Log.d("Actualizando", "Tabla: CONFIG");
			db.execSQL("ALTER TABLE CONFIG ADD PLACA_MOVIL_U TEXT DEFAULT 'P';");
			db.execSQL("UPDATE CONFIG SET PLACA_MOVIL_U = 'P';");
		}

		// v50 Anticipo Maximo por SUCURSAL
		if (oldVersion <= 49 && newVersion >= 50)
		{
			Log.d("Actualizando", "Tabla: SUCS");
			db.execSQL("ALTER TABLE SUCS ADD MAX_ANTICIPO DOUBLE DEFAULT 0.00;");
			db.execSQL("UPDATE SUCS SET MAX_ANTICIPO = 0.00;");
		}

		// v51 VERSION_APP EN APERT
		if (oldVersion <= 50 && newVersion >= 51)
		{
			Log.d("Actualizando", "Tabla: APERT");
			// After this UPDATE, every APERT row from before step 51 holds VERSION_APP 0.
			db.execSQL("ALTER TABLE APERT ADD VERSION_APP INTEGER DEFAULT 0;");
			db.execSQL("UPDATE APERT SET VERSION_APP = 0;");
		}

		// v52 MEDIO DE PAGO EN FORMAS DE PAGO
		if (oldVersion <= 51 && newVersion >= 52)
		{
			Log.d("Actualizando", "Tabla: FORMAPAGO");
			db.execSQL("ALTER TABLE FORMAPAGO ADD MEDIO_PAGO TEXT;");
		}

		// v53 LIMITE OFFLINE
		if (oldVersion <= 52 && newVersion >= 53)
		{
			Log.d("Actualizando", "Tabla: CONFIG");
			// Existing CONFIG rows read 720 for MINUTOS_OFFLINE and NULL for ULTIMO_ACCESO.
			db.execSQL("ALTER TABLE CONFIG ADD MINUTOS_OFFLINE INTEGER DEFAULT 720;");
			db.execSQL("ALTER TABLE CONFIG ADD ULTIMO_ACCESO DATE;");
		}

		// v54 ID_OPERACION TIQUETES
		if (oldVersion <= 53 && newVersion >= 54)
		{
			Log.d("Actualizando", "Tabla: TIQUETES");
			db.execSQL("ALTER TABLE TIQUETES ADD ID_OPERACION TEXT DEFAULT 'N';");
		}


		// v55 DOCUMENTOS
		if (oldVersion <= 54 && newVersion >= 55)
		{
			Log.d("Actualizando", "Tabla: DOCUMENTOS");
			// Existing documents read 'bmp' as TIPO_IMAGEN.
			db.execSQL("ALTER TABLE DOCUMENTOS ADD TIPO_IMAGEN TEXT DEFAULT 'bmp';");
		}

		// v56 DOCUMENTOS
		if (oldVersion <= 55 && newVersion >= 56)
		{
			Log.d("Actualizando", "Tabla: DOCUMENTOS");
			db.execSQL("ALTER TABLE DOCUMENTOS ADD HORA DATETIME;");
		}

		// v57 Datos aseguradora
		if (oldVersion <= 56 && newVersion >= 57)
		{
			Log.d("Actualizando", "Tabla: EMPRESA");
			// Six columns, none with a DEFAULT, so all read NULL until company data is loaded.
			// RCC_VENCE and RCE_VENCE are declared DATE, which gives them NUMERIC affinity.
			db.execSQL("ALTER TABLE EMPRESA ADD RCC_NO TEXT;");
			db.execSQL("ALTER TABLE EMPRESA ADD RCC_VENCE DATE;");
			db.execSQL("ALTER TABLE EMPRESA ADD RCE_NO TEXT;");
			db.execSQL("ALTER TABLE EMPRESA ADD RCE_VENCE DATE;");
			db.execSQL("ALTER TABLE EMPRESA ADD NIT_ASEGURADORA TEXT;");
			db.execSQL("ALTER TABLE EMPRESA ADD NOMBRE_ASEGURADORA TEXT;");			
		}

		// v58 Email en tiquetes
		if (oldVersion <= 57 && newVersion >= 58)
		{
			Log.d("Actualizando", "Tabla: TIQUETES");
			db.execSQL("ALTER TABLE TIQUETES ADD EMAIL TEXT;");
		}

		// v59 Pasajero Requerido en sucursales
		if (oldVersion <= 58 && newVersion >= 59)
		{
			Log.d("Actualizando", "Tabla: SUCS");
			// NOT NULL is accepted here only because of the DEFAULT 'T'. The UPDATE then stores
			// 'T' in every branch row.
			db.execSQL("ALTER TABLE SUCS ADD REQUIERE_PASAJERO TEXT DEFAULT 'T' NOT NULL;");
			db.execSQL("UPDATE SUCS SET REQUIERE_PASAJERO = 'T';");

			// Part of step 59 although it alters EMPRESA, so a failure here also rolls back the
			// SUCS changes above.
			db.execSQL("ALTER TABLE EMPRESA ADD URL_CONTRATO_TRS TEXT;");	
		}

		// v60 Datos tributarios de TERCEROS
		if (oldVersion <= 59 && newVersion >= 60)
		{
			Log.d("Actualizando", "Tabla: TERCEROS");
			// Each of these five ADD COLUMN statements carries NOT NULL, so each needs the DEFAULT
			// it declares to be accepted.
			db.execSQL("ALTER TABLE TERCEROS ADD DV INTEGER DEFAULT 0 NOT NULL;");            		  
			db.execSQL("ALTER TABLE TERCEROS ADD TIPO_PERSONA TEXT DEFAULT 'N' NOT NULL;");       
			db.execSQL("ALTER TABLE TERCEROS ADD REGIMEN TEXT DEFAULT 'S' NOT NULL;");   		  
			db.execSQL("ALTER TABLE TERCEROS ADD CD_CIUU TEXT DEFAULT '0' NOT NULL;");            
			db.execSQL("ALTER TABLE TERCEROS ADD ENVIADO TEXT DEFAULT 'T' NOT NULL;");
			// Writes the default values into every row. CD_CIUU is not set here, so existing rows
			// keep its default '0'.
			db.execSQL("UPDATE TERCEROS SET TIPO_PERSONA = 'N', DV = 0, REGIMEN = 'S', TIPO_PERSONA = 'N', ENVIADO = 'T';");       
		}

		// v61 Formas de pago en sucursales
		if (oldVersion <= 60 && newVersion >= 61)
		{
			Log.d("Actualizando", "Tabla: SUCS");
			db.execSQL("ALTER TABLE SUCS ADD FORMA_PAGO TEXT DEFAULT '%';");
			db.execSQL("UPDATE SUCS SET FORMA_PAGO = '%';");
		}


		// v62 Minutos de plataforma en sucursales
		if (oldVersion <= 61 && newVersion >= 62)
		{
			Log.d("Actualizando", "Tabla: SUCS");
			db.execSQL("ALTER TABLE SUCS ADD MINUTOS_PLATAFORMA INTEGER DEFAULT 0;");
			db.execSQL("UPDATE SUCS SET MINUTOS_PLATAFORMA = 0;");
		}

		// v63 NO_TRAMO En intermediarios
		if (oldVersion <= 62 && newVersion >= 63)
		{
			Log.d("Actualizando", "Tabla: INTERMED");
			db.execSQL("ALTER TABLE INTERMED ADD NO_TRAMO TEXT DEFAULT '0';");
			// NO_TRAMO is TEXT, so SQLite's type affinity stores the integer 0 written here as the
			// text '0', the same as the DEFAULT.
			db.execSQL("UPDATE INTERMED SET NO_TRAMO = 0;");
		}
		// v64 Valor de planilla en vehiculo
		if (oldVersion <= 63 && newVersion >= 64)
		{
			Log.d("Actualizando", "Tabla: VEHICULO");
			// CLASE_VEHICULO has no DEFAULT and reads NULL. The two UPDATEs store 0.00 in the REAL
			// columns of every vehicle.
			db.execSQL("ALTER TABLE VEHICULO ADD CLASE_VEHICULO TEXT;");
			db.execSQL("ALTER TABLE VEHICULO ADD VALOR_PLANILLA REAL DEFAULT 0.00;");
			db.execSQL("ALTER TABLE VEHICULO ADD PESO_VACIO REAL DEFAULT 0.00;");
			db.execSQL("UPDATE VEHICULO SET VALOR_PLANILLA = 0.00;");
			db.execSQL("UPDATE VEHICULO SET PESO_VACIO = 0.00;");
		}

		// v65 TIEMPO_THREAD CONFIG
		if (oldVersion <= 64 && newVersion >= 65)
		{
			Log.d("Actualizando", "Tabla: CONFIG");
			db.execSQL("ALTER TABLE CONFIG ADD TIEMPO_THREAD INTEGER DEFAULT 300000;");
			db.execSQL("UPDATE CONFIG SET TIEMPO_THREAD = 300000;");
		}

		// v66 PREFIJO EMPRESA
		if (oldVersion <= 65 && newVersion >= 66)
		{
			Log.d("Actualizando", "Tabla: EMPRESA");
			db.execSQL("ALTER TABLE EMPRESA ADD PREFIJO TEXT;");
		}

		// v67 datos facturacion electronica en EMPRESA
		if (oldVersion <= 66 && newVersion >= 67)
		{
			Log.d("Actualizando", "Tabla: EMPRESA");
			// Nine columns for step 67, none with a DEFAULT; existing company rows read NULL in
			// each.
			db.execSQL("ALTER TABLE EMPRESA ADD CD_FACTURADOR TEXT;");
			db.execSQL("ALTER TABLE EMPRESA ADD URL_DIAN TEXT;");
			db.execSQL("ALTER TABLE EMPRESA ADD URL_MILENIUM TEXT;");
			db.execSQL("ALTER TABLE EMPRESA ADD PIN_DIAN TEXT;");
			db.execSQL("ALTER TABLE EMPRESA ADD ID_SOFTWARE_DIAN TEXT;");
			db.execSQL("ALTER TABLE EMPRESA ADD UBL_VERSION TEXT;");
			db.execSQL("ALTER TABLE EMPRESA ADD TEST_ID_DIAN TEXT;");
			db.execSQL("ALTER TABLE EMPRESA ADD EN_PRUEBA TEXT;");	
			db.execSQL("ALTER TABLE EMPRESA ADD URL_DIAN_DOC TEXT;");
		}

		// v68 XML carnet en EMPRESA
		if (oldVersion <= 67 && newVersion >= 68)
		{
			Log.d("Actualizando", "Tabla: EMPRESA");
			db.execSQL("ALTER TABLE EMPRESA ADD XML_CARNET TEXT;");			
		}

		// v69 Empresa del conductor
		if (oldVersion <= 68 && newVersion >= 69)
		{
			Log.d("Actualizando", "Tabla: CONDUCTORES");
			db.execSQL("ALTER TABLE CONDUCTORES ADD CD_EMPRESA TEXT;");
		}

		// v70 Recrea tabla PUESTOS
		if (oldVersion <= 69 && newVersion >= 70)
		{
			Log.d("Actualizando", "Tabla: PUESTOS");
			// Drops every seat row. The recreated key on PLACA, PISO and FILA allows only one row
			// per combination, so a plain insert of a duplicate fails.
			db.execSQL("DROP TABLE PUESTOS;");
			db.execSQL("CREATE TABLE IF NOT EXISTS PUESTOS ("
					+ "PLACA TEXT NOT NULL, "
					+ "PISO INTEGER NOT NULL, "
					+ "FILA INTEGER NOT NULL, "
					+ "P1 TEXT, "
					+ "P2 TEXT, "
					+ "P3 TEXT, "
					+ "P4 TEXT, "
					+ "P5 TEXT,"
					+"PRIMARY KEY(PLACA, PISO, FILA)"
					+ ");");	
		}

		// v71 ID_PSG_DEFAULT En SUCS
		if (oldVersion <= 70 && newVersion >= 71)
		{
			Log.d("Actualizando", "Tabla: SUCS");
			db.execSQL("ALTER TABLE SUCS ADD ID_PSG_DEFAULT TEXT;");
		}

		// v72 URL_MILENIUM_MOVIL
		if (oldVersion <= 71 && newVersion >= 72)
		{
			Log.d("Actualizando", "Tabla: EMPRESA");
			db.execSQL("ALTER TABLE EMPRESA ADD URL_MILENIUM_MOVIL TEXT;");
		}

		// v73 TIPO_ID en TIQUETES
		if (oldVersion <= 72 && newVersion >= 73)
		{
			Log.d("Actualizando", "Tabla: EMPRESA");
			// Stores 'T' as TIPO_ID in every existing ticket, matching the DEFAULT.
			db.execSQL("ALTER TABLE TIQUETES ADD TIPO_ID TEXT DEFAULT 'T';");
			db.execSQL("UPDATE TIQUETES SET TIPO_ID = 'T';");
		}

		// v74 Recrea tabla TARIFASTK
		if (oldVersion <= 73 && newVersion >= 74)
		{
			Log.d("Actualizando", "Tabla: TARIFASTK");
			// Drops every rate row. The five-column key allows one row per branch, service type,
			// point, floor and sequence, and PISO becomes 1 when an insert omits it.
			db.execSQL("DROP TABLE TARIFASTK;");
			db.execSQL("CREATE TABLE IF NOT EXISTS TARIFASTK ("
					+ "CD_SUCURSAL TEXT NOT NULL, "
					+ "TIPO_SERVICIO TEXT NOT NULL, "
					+ "CD_PUNTO INTERGER NOT NULL, "
					+ "PISO INTEGER DEFAULT 1 NOT NULL, "
					+ "SECUENCIA INTEGER NOT NULL, "
					+ "VALOR_MAX REAL, "
					+ "VALOR_MIN REAL, "
					+ "INTERVALO REAL, "
					+ "PRIMARY KEY(CD_SUCURSAL,TIPO_SERVICIO,CD_PUNTO, PISO, SECUENCIA)"
					+ ");");
		}

		// v75 Clase de servicio por vehiculo
		if (oldVersion <= 74 && newVersion >= 75)
		{
			Log.d("Actualizando", "Tabla: VEHICULO");
			db.execSQL("ALTER TABLE VEHICULO ADD CLASE_SERVICIO TEXT;");
		}

		// v76 CARGAR_RODS en sucursales
		if (oldVersion <= 75 && newVersion >= 76)
		{
			Log.d("Actualizando", "Tabla: SUCS");
			db.execSQL("ALTER TABLE SUCS ADD CARGAR_RODS TEXT DEFAULT 'F';");
			db.execSQL("UPDATE SUCS SET CARGAR_RODS = 'F';");
		}

		// v77 Ruta de conexion en intermediarios
		if (oldVersion <= 76 && newVersion >= 77)
		{
			Log.d("Actualizando", "Tabla: INTERMED");
			db.execSQL("ALTER TABLE INTERMED ADD RUTA_CONEXION TEXT;");
		}

		// v78 Sobrecupo en sucursal
		if (oldVersion <= 77 && newVersion >= 78)
		{
			Log.d("Actualizando", "Tabla: INTERMED");
			db.execSQL("ALTER TABLE SUCS ADD SOBRECUPO TEXT DEFAULT 'F';");
			db.execSQL("UPDATE SUCS SET SOBRECUPO = 'F';");
		}

		// v79 Tipo de TARIFA del vehiculo
		if (oldVersion <= 78 && newVersion >= 79)
		{
			Log.d("Actualizando", "Tabla: VEHICULO");
			// NOT NULL with DEFAULT 0 is accepted by ADD COLUMN, and the UPDATE stores 0 in every
			// vehicle.
			db.execSQL("ALTER TABLE VEHICULO ADD TIPO_TARIFA INTEGER NOT NULL DEFAULT 0;");
			db.execSQL("UPDATE VEHICULO SET TIPO_TARIFA = 0;");

		}

		// V80 Recreación Tabla vehiculo
		if (oldVersion <= 79 && newVersion >= 80)
		{
			Log.d("Actualizando", "Tabla: VEHICULO");
			// Drops every vehicle row and recreates VEHICULO with the onCreate definition, which
			// already holds CLASE_VEHICULO, VALOR_PLANILLA, PESO_VACIO, CLASE_SERVICIO and
			// TIPO_TARIFA. Vehicles must be loaded again after this step.
			db.execSQL("DROP TABLE VEHICULO;");
			db.execSQL("CREATE TABLE IF NOT EXISTS VEHICULO ("
					+ "PLACA TEXT NOT NULL PRIMARY KEY, "
					+ "NO_INTERNO TEXT NOT NULL, "
					+ "TIPO_SERVICIO TEXT, "
					+ "CD_EMPRESA TEXT, "
					+ "CAPACIDAD_PASAJEROS INTEGER, "
					+ "ID_CONDUCTOR REAL, "
					+ "ID_PROPIETARIO REAL, "
					+ "NO_PLAN TEXT, "
					+ "FECHA DATE DEFAULT CURRENT_DATE,"
					+ "CLASE_VEHICULO TEXT,"
					+ "VALOR_PLANILLA REAL DEFAULT 0.00,"
					+ "PESO_VACIO REAL DEFAULT 0.00,"
					+ "CLASE_SERVICIO TEXT, "
					+ "TIPO_TARIFA INTEGER NOT NULL DEFAULT 0"
					+ ");");
		}

		// V81 Campos nuevos en DIVISIONDT
		if (oldVersion <= 80 && newVersion >= 81)
		{
			Log.d("Actualizando", "Tabla: DIVISIONDT");
			// Six of the seven columns get a DEFAULT; ITEMS_ASOC reads NULL in existing rows.
			db.execSQL("ALTER TABLE DIVISIONDT ADD TIPO TEXT DEFAULT '-';");
			db.execSQL("ALTER TABLE DIVISIONDT ADD NO_RUTA TEXT DEFAULT '-';");
			db.execSQL("ALTER TABLE DIVISIONDT ADD CD_CIA TEXT DEFAULT '-';");
			db.execSQL("ALTER TABLE DIVISIONDT ADD ANULADO TEXT DEFAULT '-';");
			db.execSQL("ALTER TABLE DIVISIONDT ADD DESC_APLICADO TEXT DEFAULT 'F';");
			db.execSQL("ALTER TABLE DIVISIONDT ADD OBLIGATORIO TEXT DEFAULT '-';");
			db.execSQL("ALTER TABLE DIVISIONDT ADD ITEMS_ASOC TEXT;");
		}

		// V82 HORA_ENVIO en DETPLAN
		if (oldVersion <= 81 && newVersion >= 82)
		{
			Log.d("Actualizando", "Tabla: DETPLAN");
			db.execSQL("ALTER TABLE DETPLAN ADD HORA_ENVIO DATETIME;");
		}

		// V83 Origen del conductor
		if (oldVersion <= 82 && newVersion >= 83)
		{
			Log.d("Actualizando", "Tabla: CONFIG");
			db.execSQL("ALTER TABLE CONFIG ADD ORIGEN_CONDUCT TEXT DEFAULT 'O';");
			db.execSQL("UPDATE CONFIG SET ORIGEN_CONDUCT = 'O';");

		}

		// V84 ANDROID_ID y SERIAL en aperturas
		if (oldVersion <= 83 && newVersion >= 84)
		{
			Log.d("Actualizando", "Tabla: APERT");
			// Existing APERT rows first read 'O' in both new columns, and the two UPDATEs below
			// then overwrite every row.
			db.execSQL("ALTER TABLE APERT ADD ANDROID_ID TEXT DEFAULT 'O';");
			db.execSQL("ALTER TABLE APERT ADD SERIAL TEXT DEFAULT 'O';");
			// Global.ANDROID_ID and Global.SERIAL are read when this step runs, so they must be
			// set before the first open of the database after the update. Java string
			// concatenation writes a null field as the text 'null'.
			db.execSQL("UPDATE APERT SET ANDROID_ID = '" + Global.ANDROID_ID + "';");
			db.execSQL("UPDATE APERT SET SERIAL = '" + Global.SERIAL + "';");
		}

		// V85 serial en tiquetes
		if (oldVersion <= 84 && newVersion >= 85)
		{
			Log.d("Actualizando", "Tabla: APERT");
			db.execSQL("ALTER TABLE TIQUETES ADD SERIAL TEXT DEFAULT 'O';");
			db.execSQL("UPDATE TIQUETES SET SERIAL = '0';");
		}

		// V86 valor requerido en forma de pago
		if (oldVersion <= 85 && newVersion >= 86)
		{
			Log.d("Actualizando", "Tabla: FORMAPAGO");
			db.execSQL("ALTER TABLE FORMAPAGO ADD REQ_VALOR TEXT DEFAULT 'T';");
			db.execSQL("UPDATE FORMAPAGO SET REQ_VALOR = 'T';");
		}

		// V87 Colocar numero de bloqueo
		if (oldVersion <= 86 && newVersion >= 87)
		{
			Log.d("Actualizando", "Tabla: TIQUETES");
			// NO_BLOQUEO is REAL, so the UPDATE stores 0.0 in every existing ticket.
			db.execSQL("ALTER TABLE TIQUETES ADD NO_BLOQUEO REAL DEFAULT 0.00;");
			db.execSQL("UPDATE TIQUETES SET NO_BLOQUEO = 0.00;");
		}

		// V88 URL_WS_TOMCAT
		if (oldVersion <= 87 && newVersion >= 88)
		{
			Log.d("Actualizando", "Tabla: CONFIG");
			db.execSQL("ALTER TABLE CONFIG ADD URL_WS_TOMCAT TEXT;");
		}

		// V89 SICOV ,MNTACTIVIDAD
		if (oldVersion <= 88 && newVersion >= 89)
		{
			Log.d("Actualizando", "Tabla: MNTACTIVIDAD");
			// Existing maintenance activities read 'F' for SICOV through the DEFAULT.
			db.execSQL("ALTER TABLE MNTACTIVIDAD ADD SICOV TEXT DEFAULT 'F';");
		}

		// V90 SICOV, EMPRESA
		if (oldVersion <= 89 && newVersion >= 90)
		{
			Log.d("Actualizando", "Tabla: EMPRESA");
			db.execSQL("ALTER TABLE EMPRESA ADD DATOS_SICOV TEXT;");
		}

		// V91 SICOV, MNTREVISION
		if (oldVersion <= 90 && newVersion >= 91)
		{
			Log.d("Actualizando", "Tabla: MNTREVISION");
			// Three columns for step 91, none with a DEFAULT, so existing revisions read NULL in
			// each. APROBADO_SICOV follows in step 92.
			db.execSQL("ALTER TABLE MNTREVISION ADD ID_MANTENIMIENTO INTEGER;");
			db.execSQL("ALTER TABLE MNTREVISION ADD ID_ALISTAMIENTO INTEGER;");
			db.execSQL("ALTER TABLE MNTREVISION ADD FECHA_SICOV DATETIME;");
		}

		// V92 SICOV aprobado, MNTREVISION
		if (oldVersion <= 91 && newVersion >= 92)
		{
			Log.d("Actualizando", "Tabla: MNTREVISION");
			// DB_SCHEME_VERSION is 92, so this is the highest step any upgrade reaches. A step for
			// 93 also needs that constant raised and the same change made to the definition
			// onCreate uses; otherwise fresh installs and upgraded files end with different
			// columns.
			db.execSQL("ALTER TABLE MNTREVISION ADD APROBADO_SICOV TEXT;");
		}


	}
}
