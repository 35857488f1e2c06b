package co.com.evberia.despachos;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Writes rows into the local SQLite tables through the db handle. Each getDatos* method maps its
 * arguments to columns one to one, and the matching Insertar* method writes that map into one
 * table.
 */
public class DataBaseManager {
	
	private SQLiteDatabase db;		
	
	
	
	
	/**
	 * Overwrites every column built by getDatosEnvioMant on each MNTREVISION row whose NO_REVISION
	 * equals DOC. When no row matches, nothing is written and no error is raised. The number of
	 * rows changed is discarded.
	 */
	public void UpdateMantenimiento(String DOC, long CD_ALISTAMIENTO, long CD_MANTENIMIENTO, String FECHA) {
		
		// The placeholder is bound to DOC from the argument array, so the value goes into the
		// query as a parameter and never as SQL text.
		String WHERE = "(NO_REVISION = ?)";
		db.update("MNTREVISION", getDatosEnvioMant(  DOC,  CD_ALISTAMIENTO,  CD_MANTENIMIENTO,  FECHA), WHERE, new String[] { DOC });
	}	

	public void InsertarLogs( String OBS, String HORA, String CD_USUARIO, Double NO_APERTURA, String CD_SUCURSAL) {
		// The log row goes in through insert, so a failed write returns -1 and the caller never
		// sees it.
		db.insert("LOGS", null, getDatosLogs(  OBS,  HORA,  CD_USUARIO, NO_APERTURA, CD_SUCURSAL));
	}	
	
	public ContentValues getDatosMntSubsistema(Integer CD_SUBSISTEMA, String DESCRIPCION_SUBSISTEMA) {
		ContentValues valores = new ContentValues();
		valores.put("CD_SUBSISTEMA", CD_SUBSISTEMA);
		// toString() throws NullPointerException when DESCRIPCION_SUBSISTEMA is null, so this
		// builder needs a non-null description.
		valores.put("DESCRIPCION_SUBSISTEMA", DESCRIPCION_SUBSISTEMA.toString());
		return valores;
	}		

	
	public void InsertarMntActividad(Integer CD_ACTIVIDAD, String DESCRIPCION_ACTIVIDAD, Integer CD_SISTEMA, Integer CD_SUBSISTEMA, Number FRECUENCIA, Number TOLERANCIA, String MEDIDA,String OPERACION, String CONDICION, String COD_PRODUCTO, String SICOV) {
		 db.insert("MNTACTIVIDAD", null, getDatosActividad( CD_ACTIVIDAD,  DESCRIPCION_ACTIVIDAD,  CD_SISTEMA,  CD_SUBSISTEMA,  FRECUENCIA,  TOLERANCIA,  MEDIDA, OPERACION, CONDICION, COD_PRODUCTO, SICOV));
	}

	public ContentValues getDatosActividad(Integer CD_ACTIVIDAD, String DESCRIPCION_ACTIVIDAD, Integer CD_SISTEMA, Integer CD_SUBSISTEMA, Number FRECUENCIA, Number TOLERANCIA, String MEDIDA,String OPERACION, String CONDICION, String COD_PRODUCTO, String SICOV) { 	
		ContentValues valores = new ContentValues();
		valores.put("CD_ACTIVIDAD", CD_ACTIVIDAD);
		valores.put("DESCRIPCION_ACTIVIDAD", DESCRIPCION_ACTIVIDAD);
		valores.put("CD_SISTEMA", CD_SISTEMA);
		valores.put("CD_SUBSISTEMA", CD_SUBSISTEMA);
		// FRECUENCIA and TOLERANCIA are stored as their string form, so 7 becomes "7" and 1.5
		// becomes "1.5". A null value throws here before any row is built.
		valores.put("FRECUENCIA", FRECUENCIA.toString());
		valores.put("TOLERANCIA", TOLERANCIA.toString());
		valores.put("MEDIDA", MEDIDA);
		valores.put("OPERACION", OPERACION);
		valores.put("CONDICION", CONDICION);		
		valores.put("COD_PRODUCTO", COD_PRODUCTO);
		valores.put("SICOV", SICOV);

		return valores;
	}		
	
	public ContentValues getDatosTercero(String ID_TERCERO, String TIPO_ID, String DV, String REGIMEN,String TIPO_PERSONA,String CD_CIUU, String NOMBRE_TERCERO, String DIRECCION, String TELEFONOS, String CD_MUNICIPIO, 	String EMAIL, String CD_POSTAL, String CD_PAIS,String ENVIADO) {
		ContentValues valores = new ContentValues();
		valores.put("ID_TERCERO", ID_TERCERO);
		valores.put("DV", DV);
		valores.put("REGIMEN", REGIMEN);
		valores.put("TIPO_PERSONA", TIPO_PERSONA);
		valores.put("NOMBRE_TERCERO", NOMBRE_TERCERO);
		// The argument is named TIPO_ID but is stored in the TIPO_DOCUMENTO column.
		valores.put("TIPO_DOCUMENTO", TIPO_ID);
		valores.put("DIRECCION", DIRECCION);
		valores.put("TELEFONOS", TELEFONOS);
		valores.put("CD_MUNICIPIO", CD_MUNICIPIO);
		valores.put("EMAIL", EMAIL);
		valores.put("CD_POSTAL", CD_POSTAL);
		valores.put("CD_PAIS", CD_PAIS);
		valores.put("CD_CIUU", CD_CIUU);		
		valores.put("ENVIADO", ENVIADO);
		return valores;
	}	

	public void InsertarTercero(String ID_TERCERO, String TIPO_ID, String DV, String REGIMEN, String TIPO_PERSONA, String CD_CIUU, String NOMBRE_TERCERO,
			String DIRECCION, String TELEFONOS, String CD_MUNICIPIO, String EMAIL, String CD_POSTAL, String CD_PAIS, String ENVIADO) {
		// Uses replace, not insert. If the new row clashes with a unique key in TERCEROS, the old
		// row is deleted and a new one is written, so any column missing from getDatosTercero ends
		// up null or default rather than keeping its old value.
		db.replace("TERCEROS", null, getDatosTercero( ID_TERCERO,  TIPO_ID,  DV,  REGIMEN, TIPO_PERSONA,  CD_CIUU,  NOMBRE_TERCERO,
				 DIRECCION,  TELEFONOS,  CD_MUNICIPIO,  EMAIL,  CD_POSTAL,  CD_PAIS,  ENVIADO));
	}	
	
	/**
	 * Builds one REMESAS row. The argument order must match the call in InsertarGuia exactly,
	 * because many neighbouring parameters share a type and a swap would still compile. Null
	 * wrapper values are stored as SQL NULL.
	 */
	public ContentValues getDatosGuia(	String NO_REMESA,		 	String FECHA, 	String CD_SUCURSAL,	String CD_ORIGEN,	String CD_DESTINO,
										Double NIT_PROPIETARIO,		String NOMBRE_PROPIETARIO,	String DIRECCION_PROPIETARIO,
										String TELEFONOS_PROPIETARIO, String EMAIL_PROPIETARIO,	String CD_POSTAL_PROPIETARIO,
										Double NIT_REMITENTE, 		String NOMBRE_REMITENTE, String DIRECCION_REMITENTE,
										String TELEFONOS_REMITENTE, String EMAIL_REMITENTE,	String CD_POSTAL_REMITENTE,
										Double NIT_DESTINATARIO, String NOMBRE_DESTINATARIO, String DIRECCION_DESTINATARIO,
										String TELEFONOS_DESTINATARIO, String EMAIL_DESTINATARIO,	String CD_POSTAL_DESTINATARIO,
										String CD_PRODUCTO,	String COD_UNDMEDIDA, String COD_UNDEMPAQUE, String COD_NATUCARGA, Double CANTIDAD_ARTS, String STICKERS, String REMISION_NO,
										Double CANT_MEDIDA,	String FORMA_PAGO,	String OBS,	String CD_USUARIO, String NO_APERTURA,	String CD_CENTRO, Integer SEDE_REMITENTE, Integer SEDE_DESTINATARIO, String FECHA_APERTURA,	String	ORIGEN,String DESTINO,String TIPO_SERVICIO,String MEDIO_TRANSPORTE, Double VALOR_DECLARADO,  Double BRUTO,  Double REEXPEDICION,  Double DOMICILIO,  Double SEGURO,  Double NETO,String TIPO_REMESA,String CD_SUCURSAL_DEST,String NO_MANIFIESTO,String CD_USUARIO_ENTREGA, Double NO_APERTURA_ENTREGA, String FECHA_ENTREGA, String ENVIADO) {
		ContentValues valores = new ContentValues();
		valores.put("NO_REMESA", NO_REMESA);
		valores.put("FECHA", FECHA);
		valores.put("CD_SUCURSAL", CD_SUCURSAL);
		valores.put("CD_ORIGEN", CD_ORIGEN);
		valores.put("CD_DESTINO", CD_DESTINO);
		
		valores.put("NIT_PROPIETARIO", NIT_PROPIETARIO);
		valores.put("NOMBRE_PROPIETARIO", NOMBRE_PROPIETARIO);
		valores.put("DIRECCION_PROPIETARIO", DIRECCION_PROPIETARIO);
		valores.put("TELEFONOS_PROPIETARIO", TELEFONOS_PROPIETARIO);
		valores.put("EMAIL_PROPIETARIO", EMAIL_PROPIETARIO);
		valores.put("CD_POSTAL_PROPIETARIO", CD_POSTAL_PROPIETARIO);
		
		valores.put("NIT_REMITENTE", NIT_REMITENTE);
		valores.put("NOMBRE_REMITENTE", NOMBRE_REMITENTE);
		valores.put("DIRECCION_REMITENTE", DIRECCION_REMITENTE);
		valores.put("TELEFONOS_REMITENTE", TELEFONOS_REMITENTE);
		valores.put("EMAIL_REMITENTE", EMAIL_REMITENTE);
		valores.put("CD_POSTAL_REMITENTE", CD_POSTAL_REMITENTE);
		
		valores.put("NIT_DESTINATARIO", NIT_DESTINATARIO);
		valores.put("NOMBRE_DESTINATARIO", NOMBRE_DESTINATARIO);
		valores.put("DIRECCION_DESTINATARIO", DIRECCION_DESTINATARIO);
		valores.put("TELEFONOS_DESTINATARIO", TELEFONOS_DESTINATARIO);
		valores.put("EMAIL_DESTINATARIO", EMAIL_DESTINATARIO);
		valores.put("CD_POSTAL_DESTINATARIO", CD_POSTAL_DESTINATARIO);
		
		valores.put("CD_PRODUCTO", CD_PRODUCTO);
		valores.put("COD_UNDMEDIDA", COD_UNDMEDIDA);
		valores.put("COD_UNDEMPAQUE", COD_UNDEMPAQUE);
		valores.put("COD_NATUCARGA", COD_NATUCARGA);
		valores.put("CANTIDAD_ARTS", CANTIDAD_ARTS);
		valores.put("STICKERS", STICKERS);
		valores.put("REMISION_NO", REMISION_NO);
		valores.put("CANT_MEDIDA", CANT_MEDIDA);
		valores.put("FORMA_PAGO", FORMA_PAGO);	
		valores.put("OBS", OBS);
		valores.put("CD_USUARIO", CD_USUARIO);
		valores.put("NO_APERTURA", NO_APERTURA);
		valores.put("CD_CENTRO", CD_CENTRO);

		valores.put("SEDE_REMITENTE", SEDE_REMITENTE);
		valores.put("SEDE_DESTINATARIO", SEDE_DESTINATARIO);
		
		valores.put("FECHA_APERTURA", FECHA_APERTURA);
		valores.put("ORIGEN", ORIGEN);
		valores.put("DESTINO", DESTINO);
		valores.put("TIPO_SERVICIO", TIPO_SERVICIO);
		valores.put("MEDIO_TRANSPORTE", MEDIO_TRANSPORTE);
		valores.put("VALOR_DECLARADO", VALOR_DECLARADO);
		valores.put("BRUTO", BRUTO);
		valores.put("REEXPEDICION", REEXPEDICION);
		valores.put("DOMICILIO", DOMICILIO);
		valores.put("SEGURO", SEGURO);
		valores.put("NETO", NETO);
		valores.put("TIPO_REMESA", TIPO_REMESA);
		valores.put("CD_SUCURSAL_DEST", CD_SUCURSAL_DEST);
		valores.put("NO_MANIFIESTO", NO_MANIFIESTO);
		valores.put("CD_USUARIO_ENTREGA", CD_USUARIO_ENTREGA);
		valores.put("NO_APERTURA_ENTREGA", NO_APERTURA_ENTREGA);
		valores.put("FECHA_ENTREGA", FECHA_ENTREGA);		
		valores.put("ENVIADO", ENVIADO);
		return valores;
	}

	public void InsertarGuia(String NO_REMESA,		 	String FECHA, 	String CD_SUCURSAL,	String CD_ORIGEN,	String CD_DESTINO,
								Double NIT_PROPIETARIO,		String NOMBRE_PROPIETARIO,	String DIRECCION_PROPIETARIO,
								String TELEFONOS_PROPIETARIO, String EMAIL_PROPIETARIO,	String CD_POSTAL_PROPIETARIO,
								Double NIT_REMITENTE, 		String NOMBRE_REMITENTE, String DIRECCION_REMITENTE,
								String TELEFONOS_REMITENTE, String EMAIL_REMITENTE,	String CD_POSTAL_REMITENTE,
								Double NIT_DESTINATARIO, String NOMBRE_DESTINATARIO, String DIRECCION_DESTINATARIO,
								String TELEFONOS_DESTINATARIO, String EMAIL_DESTINATARIO,	String CD_POSTAL_DESTINATARIO,
								String CD_PRODUCTO,	String COD_UNDMEDIDA, String COD_UNDEMPAQUE, String COD_NATUCARGA, Double CANTIDAD_ARTS, String STICKERS, String REMISION_NO,
								Double CANT_MEDIDA,	String FORMA_PAGO,	String OBS,	String CD_USUARIO, String NO_APERTURA,	String CD_CENTRO, Integer SEDE_REMITENTE, Integer SEDE_DESTINATARIO, String FECHA_APERTURA,	String	ORIGEN,String DESTINO,String TIPO_SERVICIO,String MEDIO_TRANSPORTE, Double VALOR_DECLARADO,  Double BRUTO,  Double REEXPEDICION,  Double DOMICILIO,  Double SEGURO,  Double NETO,String TIPO_REMESA,String CD_SUCURSAL_DEST, String NO_MANIFIESTO, String CD_USUARIO_ENTREGA, Double NO_APERTURA_ENTREGA, String FECHA_ENTREGA, String ENVIADO) {
		// Logs the remesa number at debug level before the write. A null NO_REMESA makes Log.d
		// throw here, so the row is never written.
		Log.d("perro",NO_REMESA);
		// Uses replace, as InsertarTercero does. Saving a remesa again overwrites the whole row on
		// a key clash, which includes columns such as ENVIADO and the delivery fields.
		db.replace("REMESAS", null,
				  getDatosGuia(NO_REMESA,FECHA, CD_SUCURSAL, CD_ORIGEN, CD_DESTINO, NIT_PROPIETARIO,
										NOMBRE_PROPIETARIO, DIRECCION_PROPIETARIO, TELEFONOS_PROPIETARIO, EMAIL_PROPIETARIO, CD_POSTAL_PROPIETARIO,
										NIT_REMITENTE, NOMBRE_REMITENTE, DIRECCION_REMITENTE, TELEFONOS_REMITENTE, EMAIL_REMITENTE, CD_POSTAL_REMITENTE,
										NIT_DESTINATARIO, NOMBRE_DESTINATARIO, DIRECCION_DESTINATARIO, TELEFONOS_DESTINATARIO, EMAIL_DESTINATARIO, CD_POSTAL_DESTINATARIO,
										CD_PRODUCTO, COD_UNDMEDIDA, COD_UNDEMPAQUE, COD_NATUCARGA, CANTIDAD_ARTS, STICKERS, REMISION_NO,
										CANT_MEDIDA, FORMA_PAGO,	OBS, CD_USUARIO, NO_APERTURA, CD_CENTRO, SEDE_REMITENTE, SEDE_DESTINATARIO, FECHA_APERTURA, ORIGEN, DESTINO, TIPO_SERVICIO, MEDIO_TRANSPORTE, VALOR_DECLARADO, BRUTO, REEXPEDICION,  DOMICILIO,  SEGURO,  NETO, TIPO_REMESA, CD_SUCURSAL_DEST, NO_MANIFIESTO, CD_USUARIO_ENTREGA, NO_APERTURA_ENTREGA, FECHA_ENTREGA, ENVIADO));
	}	
	
	/**
	 * Runs the statement with execSQL and always returns null, so a caller gets no result rows
	 * back and must not dereference the return value. A failing statement throws SQLException
	 * instead of returning.
	 */
	public Cursor Sql(String sql) {
		db.execSQL(sql);
		return null;
		
	}	
	
	public ContentValues getDatosMntRevision( String NO_REVISION, String PLACA, String NO_INTERNO, String FECHA,
			String NOMBRE_REVISOR, Integer KILOMETRAJE, String FECHA_REGISTRO, String CD_USUARIO, String CD_SUCURSAL, String ID_CONDUCTOR, String OBSERVACIONES_REVISION, byte[] FIRMA, String APROBADO_SICOV) {
		
			ContentValues valores = new ContentValues();
			
			valores.put("NO_REVISION", NO_REVISION);
			// The FECHA argument is stored in the FECHA_REVISION column.
			valores.put("FECHA_REVISION", FECHA);
			valores.put("PLACA", PLACA);
			valores.put("NO_INTERNO", NO_INTERNO);
			valores.put("NOMBRE_REVISOR", NOMBRE_REVISOR);
			valores.put("KILOMETRAJE", KILOMETRAJE);
			valores.put("FECHA_REGISTRO", FECHA_REGISTRO);
			valores.put("CD_USUARIO", CD_USUARIO);		
			valores.put("CD_SUCURSAL", CD_SUCURSAL);
			// Throws when ID_CONDUCTOR is null, so a revision cannot be built without a driver id.
			valores.put("ID_CONDUCTOR", ID_CONDUCTOR.toString());
			valores.put("OBSERVACIONES_REVISION",OBSERVACIONES_REVISION);
			// The signature bytes go into a BLOB column. A null array stores NULL.
			valores.put("FIRMA",FIRMA);
			valores.put("APROBADO_SICOV",APROBADO_SICOV);			
			return valores;
			}	
	
	public void InsertarMntRevision(  String NO_REVISION, String PLACA, String NO_INTERNO, String FECHA,
			String NOMBRE_REVISOR, Integer KILOMETRAJE, String FECHA_REGISTRO, String CD_USUARIO, String CD_SUCURSAL,  String ID_CONDUCTOR, String OBSERVACIONES_REVISION, byte[] FIRMA, String APROBADO_SICOV) {
		
		// insert returns -1 on a constraint failure and does not throw, so a duplicate NO_REVISION
		// is dropped silently. The same is true of every db.insert in this class.
		db.insert("MNTREVISION", null,
				getDatosMntRevision(NO_REVISION, PLACA, NO_INTERNO, FECHA,
						NOMBRE_REVISOR, KILOMETRAJE, FECHA_REGISTRO, CD_USUARIO,CD_SUCURSAL,ID_CONDUCTOR, OBSERVACIONES_REVISION, FIRMA, APROBADO_SICOV));
	}	
	
	
	
	public ContentValues getDatosMntDetRevision( String NO_REVISION, Integer CD_SISTEMA, Integer CD_SUBSISTEMA, Integer CD_ACTIVIDAD,
			String APROBADO, String DESCRIPCION_SISTEMA, String DESCRIPCION_SUBSISTEMA, String DESCRIPCION_ACTIVIDAD) {
		
			ContentValues valores = new ContentValues();
			
			valores.put("NO_REVISION", NO_REVISION);
			valores.put("CD_SISTEMA", CD_SISTEMA);
			valores.put("CD_SUBSISTEMA", CD_SUBSISTEMA);
			valores.put("CD_ACTIVIDAD", CD_ACTIVIDAD);
			valores.put("APROBADO", APROBADO);
			valores.put("DESCRIPCION_SISTEMA", DESCRIPCION_SISTEMA);
			valores.put("DESCRIPCION_SUBSISTEMA", DESCRIPCION_SUBSISTEMA);
			valores.put("DESCRIPCION_ACTIVIDAD", DESCRIPCION_ACTIVIDAD);
			return valores;
			}	
	
	public void InsertarMntDetRevision(  String NO_REVISION, Integer CD_SISTEMA, Integer CD_SUBSISTEMA, Integer CD_ACTIVIDAD,
			String APROBADO, String DESCRIPCION_SISTEMA, String DESCRIPCION_SUBSISTEMA, String DESCRIPCION_ACTIVIDAD) {
		
		// One row per checklist activity of a revision. Callers insert these after the MNTREVISION
		// header that has the same NO_REVISION.
		db.insert("MNTDETREVISION", null,
				getDatosMntDetRevision(NO_REVISION, CD_SISTEMA, CD_SUBSISTEMA, CD_ACTIVIDAD,
						APROBADO, DESCRIPCION_SISTEMA, DESCRIPCION_SUBSISTEMA, DESCRIPCION_ACTIVIDAD));
	}			
	
	
	
	
		
	public ContentValues getDatosMunicipio(String CD_MUNICIPIO, String NOMBRE_MUNICIPIO, String NOMBRE_DEPTO) {
		ContentValues valores = new ContentValues();
		valores.put("CD_MUNICIPIO", CD_MUNICIPIO);
		valores.put("NOMBRE_MUNICIPIO", NOMBRE_MUNICIPIO);
		valores.put("NOMBRE_DEPTO", NOMBRE_DEPTO);
		return valores;
	}	

	public void InsertarMunicipio(String CD_MUNICIPIO, String NOMBRE_MUNICIPIO, String NOMBRE_DEPTO) {
		// Rows go to the MUNICIP table. It is a plain insert, so loading the same municipality
		// code twice adds a second row or fails silently, depending on the table's keys.
		db.insert("MUNICIP", null, getDatosMunicipio(CD_MUNICIPIO, NOMBRE_MUNICIPIO, NOMBRE_DEPTO));
	}	
	

		
	/**
	 * NO_REGISTRO together with DOC lets one document own several images.
	 */
	public ContentValues getDatosImagenDocumento(String DOC, Integer NO_REGISTRO, String TIPO_IMAGEN, byte[] DOCUMENTO, String HORA) {
		ContentValues valores = new ContentValues();
		valores.put("DOC", DOC);
		valores.put("NO_REGISTRO", NO_REGISTRO);
		valores.put("TIPO_IMAGEN", TIPO_IMAGEN);
		valores.put("DOCUMENTO", DOCUMENTO);
		valores.put("HORA", HORA);
		return valores;
	}	

	public void InsertarImagenDocumento(String DOC, Integer NO_REGISTRO, String TIPO_IMAGEN, byte[] DOCUMENTO, String HORA ) {
		db.insert("DOCUMENTOS", null, getDatosImagenDocumento(DOC, NO_REGISTRO, TIPO_IMAGEN, DOCUMENTO, HORA));
	}	
	
					
	public ContentValues getDatosTarifasCarga(String CD_TARIFARIO, String CD_SUCURSAL, String CD_MUNICIPIO, String CLASE_SERVICIO) {
		ContentValues valores = new ContentValues();
		valores.put("CD_TARIFARIO", CD_TARIFARIO);
		valores.put("CD_SUCURSAL", CD_SUCURSAL);
		valores.put("CD_MUNICIPIO", CD_MUNICIPIO);
		valores.put("CLASE_SERVICIO", CLASE_SERVICIO);
		return valores;
	}	
	
	public void InsertarTarifasCarga(String CD_TARIFARIO, String CD_SUCURSAL, String CD_MUNICIPIO, String CLASE_SERVICIO) {
		db.insert("TARIFAS", null, getDatosTarifasCarga(CD_TARIFARIO, CD_SUCURSAL, CD_MUNICIPIO, CLASE_SERVICIO));
	}	
	
}
