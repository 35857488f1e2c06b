package co.com.evberia.despachos;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import co.com.evberia.despachos.Adapters.DespachosData;

/**
 * Maps method arguments to ContentValues keyed by column name and writes them through the
 * SQLiteDatabase held in db. Each key string must match a column of the target table exactly.
 */
public class DataBaseManager {
    private SQLiteDatabase db;

    /**
     * Writes one header row to PLANILLA. The column mapping is built by getDatosEncPlanillaCarga,
     * so argument order here must match that method's signature.
     */
    public void InsertarEncPlanillaCarga(  String NO_PLANILLA, String TIPO_DOC, String FECHA, String CD_ORIGEN, String CD_DESTINO, String PLACA, Double ID_CONDUCTOR,
                                           String PLACA_REMOLQUE, String CD_USUARIO, Double NO_APERTURA, String CD_SUCURSAL, String CD_CENTRO, String CD_SUCURSAL_DEST,
                                           String NO_RUTA, String FECHA_REGISTRO, String OBS, String DOC_CTB, String DOC_ANTICIPO, Double XFLETE, Double TOTAL_FLETE,
                                           Double ANTICIPO, Double RETENCION, Double ICA, Double ABONOS, Double DESC_FONDOS, Double OTROS_DCTOS, Double NO_RADICADO,
                                           Double NO_CUMPLIDO) {
        // insert reports failure through its return value instead of throwing, and that value is
        // dropped here, so a rejected row goes unnoticed by callers.
        db.insert("PLANILLA", null, this.getDatosEncPlanillaCarga(NO_PLANILLA, TIPO_DOC, FECHA,  CD_ORIGEN,  CD_DESTINO,  PLACA,  ID_CONDUCTOR,
                                                                  PLACA_REMOLQUE,  CD_USUARIO,  NO_APERTURA,  CD_SUCURSAL,  CD_CENTRO,  CD_SUCURSAL_DEST,
                                                                  NO_RUTA,  FECHA_REGISTRO,  OBS,  DOC_CTB,  DOC_ANTICIPO,  XFLETE,  TOTAL_FLETE,
                                                                  ANTICIPO,  RETENCION,  ICA,  ABONOS,  DESC_FONDOS,  OTROS_DCTOS,  NO_RADICADO,
                                                                  NO_CUMPLIDO));
    }

    /**
     * Builds one detail row of a planilla. The NO_PLANILLA column ties it to its header row.
     */
    public ContentValues getDatosDetPlanilla(String NO_PLANILLA, Integer NO_REGISTRO, String NO_REMESA, Double XREMESA, Double CANT_ENTREGA) {
        ContentValues valores = new ContentValues();
        valores.put("NO_PLANILLA", NO_PLANILLA); valores.put("NO_REGISTRO", NO_REGISTRO); valores.put("NO_REMESA", NO_REMESA);
        valores.put("XREMESA", XREMESA); valores.put("CANT_ENTREGA", CANT_ENTREGA); return valores;
        }
    /**
     * Column values for a cash-balance row. CD_CIA, CD_SUCURSAL, CD_OFICINA and FECHA together
     * form the key used when updating.
     */
    public ContentValues getDatosSaldosCaja(String CD_CIA, String CD_SUCURSAL, Integer CD_OFICINA, String FECHA, Double SA, Double DB, Double CR, Double NS) {
        ContentValues valores = new ContentValues();
        valores.put("CD_CIA", CD_CIA); valores.put("CD_SUCURSAL", CD_SUCURSAL); valores.put("CD_OFICINA", CD_OFICINA);
        valores.put("FECHA", FECHA); valores.put("SA", SA); valores.put("DB", DB);
        valores.put("CR", CR); valores.put("NS", NS);
        return valores;
    }
    public void InsertarSaldosCaja(String CD_CIA, String CD_SUCURSAL, Integer CD_OFICINA, String FECHA, Double SA, Double DB, Double CR, Double NS, Boolean Insert) {
        String fecha, WHERE; Integer cdOficina; String cdSucursal;
        // Insert selects the path: true adds a new row, false rewrites the existing row matched on
        // company, branch, office and date. A null Insert throws on unboxing before either path
        // runs.
        if (Insert) db.insert("TIQUETES", null, this.getDatosSaldosCaja(CD_CIA, CD_SUCURSAL, CD_OFICINA, FECHA, SA, DB, CR, NS));
        else { fecha = FECHA; cdOficina = CD_OFICINA; cdSucursal = CD_SUCURSAL;
            // The four placeholders are bound in the same order as the argument array below, so
            // reordering either side alone would match the wrong columns.
            WHERE = "((CD_CIA = ?) AND" + "        (CD_SUCURSAL = ?) AND" +
                    "        (CD_OFICINA = ?) AND" + "        (FECHA = ?))";
            // The new values also include the four key columns, with the same values used in the
            // filter, so the row keeps its key. If no row matches, nothing is written and no row
            // is created.
            db.update("TIQUETES", this.getDatosSaldosCaja(CD_CIA, cdSucursal, cdOficina, fecha, SA, DB, CR, NS), WHERE,
                    new String[]{ String.valueOf(CD_CIA), String.valueOf(cdSucursal), String.valueOf(cdOficina), String.valueOf(fecha) });
        }
    }

    /**
     * Writes one detail row to DETPLANILLA. As with the other inserts, the return value is
     * ignored.
     */
    public void InsertarDetPlanilla(String NO_PLANILLA, Integer NO_REGISTRO, String NO_REMESA, Double XREMESA, Double CANT_ENTREGA) {
        db.insert("DETPLANILLA", null, this.getDatosDetPlanilla(NO_PLANILLA, NO_REGISTRO, NO_REMESA, XREMESA, CANT_ENTREGA));
    }

    public void InsertarConexion(String RODAMIENTO_NO, String CD_SUCURSAL, String RUTA_CONEXION, String RODAMIENTO_CONEXION) {
        // replace deletes any row that clashes on a unique or primary key and inserts this one, so
        // saving the same connection twice leaves one row, not two.
        db.replace("CONEXIONES", null, this.getDatosConexiones(RODAMIENTO_NO, CD_SUCURSAL, RUTA_CONEXION, RODAMIENTO_CONEXION));
    }

    /**
     * Values for one CONEXIONES row linking a rodamiento to a connecting route and its rodamiento.
     */
    public ContentValues getDatosConexiones(String RODAMIENTO_NO, String CD_SUCURSAL, String RUTA_CONEXION, String RODAMIENTO_CONEXION) {
        ContentValues valores = new ContentValues();
        valores.put("RODAMIENTO_NO", RODAMIENTO_NO); valores.put("CD_SUCURSAL", CD_SUCURSAL);
        valores.put("RUTA_CONEXION", RUTA_CONEXION); valores.put("RODAMIENTO_CONEXION", RODAMIENTO_CONEXION);
        return valores;
    }


    /**
     * Every argument becomes a column of the same name, and null arguments are stored as SQL NULL.
     * RODAMIENTO_NO is not set here, so DETPLAN must provide that value itself if SelRod is to
     * find the row.
     */
    public ContentValues getDatosRodamiento(String FECHA, String HORA, String NO_INTERNO, String PLACA, Integer NO_PLAN, String PLAN_DIA, Integer ORDEN_DIA, String NO_RUTA,
                                             Integer CD_ORIGEN, String CIUDAD_ORIGEN, Integer CD_DESTINO, String CIUDAD_DESTINO, Integer CD_OFICINA_SALE,
                                             String OFICINA_SALE, Integer CD_OFICINA_LLEGA, String OFICINA_LLEGA, String VIA, String TIPO_FRECUENCIA,
                                             Double VALOR_FRECUENCIA, String NOVEDAD, String FECHA_NOVEDAD, String NO_INTERNO_ORIG, String MOTIVO,
                                             String OBSERVACIONES, String DESPACHO_NO, Double ID_CONDUCTOR, String LIQUIDADO, String RESERVA,
                                             Integer NO_RESERVAS, String HORA_LLEGADA, String RUTA_INVERSA, String ANULADA, String ACTIVA, String ESTADO_LINEA,
                                             String HORA_DESPACHO, Double LIBRO_VIAJE, String SERVICIO, Integer NO_ASIENTOS, Integer ASIENTOS_VENDIDOS,
                                             String CLAVE, String AUTORIZADOR, String TIPO_RODAMIENTO, String CD_USUARIO, String APL_TIQUETES,
                                             String FECHA_TRANS, String CD_SUCURSAL, String CD_SUCURSAL_ANT, String CD_USUARIO_CTL, String HORA_CONTROL,
                                             String ENVIADO) {
        ContentValues valores = new ContentValues();
        valores.put("FECHA", FECHA);  valores.put("HORA", HORA);  valores.put("NO_INTERNO", NO_INTERNO);
        valores.put("PLACA", PLACA);  valores.put("NO_PLAN", NO_PLAN);  valores.put("PLAN_DIA", PLAN_DIA);
        valores.put("ORDEN_DIA", ORDEN_DIA);  valores.put("NO_RUTA", NO_RUTA);  valores.put("CD_ORIGEN", CD_ORIGEN);
        valores.put("CIUDAD_ORIGEN", CIUDAD_ORIGEN);  valores.put("CD_DESTINO", CD_DESTINO);
        valores.put("CIUDAD_DESTINO", CIUDAD_DESTINO); valores.put("CD_OFICINA_SALE", CD_OFICINA_SALE);
        valores.put("OFICINA_SALE", OFICINA_SALE); valores.put("CD_OFICINA_LLEGA", CD_OFICINA_LLEGA);
        valores.put("OFICINA_LLEGA", OFICINA_LLEGA); valores.put("VIA", VIA); valores.put("TIPO_FRECUENCIA", TIPO_FRECUENCIA);
        valores.put("VALOR_FRECUENCIA", VALOR_FRECUENCIA); valores.put("NOVEDAD", NOVEDAD); valores.put("FECHA_NOVEDAD", FECHA_NOVEDAD);
        valores.put("NO_INTERNO_ORIG", NO_INTERNO_ORIG); valores.put("MOTIVO", MOTIVO); valores.put("OBSERVACIONES", OBSERVACIONES);
        valores.put("DESPACHO_NO", DESPACHO_NO); valores.put("ID_CONDUCTOR", ID_CONDUCTOR); valores.put("LIQUIDADO", LIQUIDADO);
        valores.put("RESERVA", RESERVA); valores.put("NO_RESERVAS", NO_RESERVAS); valores.put("HORA_LLEGADA", HORA_LLEGADA);
        valores.put("RUTA_INVERSA", RUTA_INVERSA); valores.put("ANULADA", ANULADA); valores.put("ACTIVA", ACTIVA);
        valores.put("ESTADO_LINEA", ESTADO_LINEA); valores.put("HORA_DESPACHO", HORA_DESPACHO); valores.put("LIBRO_VIAJE", LIBRO_VIAJE);
        valores.put("SERVICIO", SERVICIO); valores.put("NO_ASIENTOS", NO_ASIENTOS); valores.put("ASIENTOS_VENDIDOS", ASIENTOS_VENDIDOS);
        valores.put("CLAVE", CLAVE); valores.put("AUTORIZADOR", AUTORIZADOR); valores.put("TIPO_RODAMIENTO", TIPO_RODAMIENTO);
        valores.put("CD_USUARIO", CD_USUARIO); valores.put("APL_TIQUETES", APL_TIQUETES); valores.put("FECHA_TRANS", FECHA_TRANS);
        valores.put("CD_SUCURSAL", CD_SUCURSAL); valores.put("CD_SUCURSAL_ANT", CD_SUCURSAL_ANT); valores.put("CD_USUARIO_CTL", CD_USUARIO_CTL);
        valores.put("HORA_CONTROL", HORA_CONTROL); valores.put("ENVIADO", ENVIADO);
        return valores;
    }

    /**
     * Arguments are forwarded to getDatosRodamiento in the same order, so a change to one
     * signature must be made to the other as well.
     */
    public void InsertarRodamiento(String FECHA, String HORA, String NO_INTERNO, String PLACA, Integer NO_PLAN, String PLAN_DIA, Integer ORDEN_DIA, String NO_RUTA, 
    		Integer CD_ORIGEN, String CIUDAD_ORIGEN, Integer CD_DESTINO, String CIUDAD_DESTINO, Integer CD_OFICINA_SALE, String OFICINA_SALE, Integer CD_OFICINA_LLEGA, String OFICINA_LLEGA, 
    		String VIA, String TIPO_FRECUENCIA, Double VALOR_FRECUENCIA, String NOVEDAD, String FECHA_NOVEDAD, String NO_INTERNO_ORIG, String MOTIVO, 
    		String OBSERVACIONES, String DESPACHO_NO, Double ID_CONDUCTOR, String LIQUIDADO, String RESERVA, Integer NO_RESERVAS, String HORA_LLEGADA, 
    		String RUTA_INVERSA, String ANULADA, String ACTIVA, String ESTADO_LINEA, String HORA_DESPACHO, Double LIBRO_VIAJE, String SERVICIO, 
    		Integer NO_ASIENTOS, Integer ASIENTOS_VENDIDOS, String CLAVE, String AUTORIZADOR, String TIPO_RODAMIENTO, String CD_USUARIO, 
    		String APL_TIQUETES, String FECHA_TRANS, String CD_SUCURSAL, String CD_SUCURSAL_ANT, String CD_USUARIO_CTL, String HORA_CONTROL, 
    		String ENVIADO) {
        db.insert("DETPLAN", null,  this.getDatosRodamiento(FECHA,  HORA,  NO_INTERNO, PLACA,  NO_PLAN,  PLAN_DIA,  ORDEN_DIA,  NO_RUTA,
                										    CD_ORIGEN,  CIUDAD_ORIGEN,  CD_DESTINO,  CIUDAD_DESTINO, CD_OFICINA_SALE,
                										    OFICINA_SALE, CD_OFICINA_LLEGA,  OFICINA_LLEGA,  VIA,  TIPO_FRECUENCIA,
                										    VALOR_FRECUENCIA,  NOVEDAD,  FECHA_NOVEDAD,  NO_INTERNO_ORIG, MOTIVO,
                										    OBSERVACIONES,  DESPACHO_NO,  ID_CONDUCTOR,  LIQUIDADO,  RESERVA,
                										    NO_RESERVAS,  HORA_LLEGADA,  RUTA_INVERSA,  ANULADA,  ACTIVA, 
                										    ESTADO_LINEA,  HORA_DESPACHO,  LIBRO_VIAJE,  SERVICIO,  NO_ASIENTOS, 
                										    ASIENTOS_VENDIDOS,  CLAVE,  AUTORIZADOR,  TIPO_RODAMIENTO,  CD_USUARIO,
                										    APL_TIQUETES,  FECHA_TRANS,  CD_SUCURSAL,  CD_SUCURSAL_ANT,  CD_USUARIO_CTL,
                										    HORA_CONTROL,  ENVIADO));
    }

    /**
     * The text is run as given, with no bound arguments. The caller owns the returned cursor and
     * must close it.
     */
    public Cursor executeRawSql(String sql) { return db.rawQuery(sql, null); }

    public DespachosData SelRod( String RODAMIENTO_NO) {
    	// Returned unchanged when no row matches.
    	DespachosData rod = new DespachosData();
        // The number is passed as a bound argument rather than pasted into the text, so quotes in
        // it cannot change the statement.
        String sql = "SELECT A.* FROM DETPLAN A WHERE (A.RODAMIENTO_NO = ?);"; Cursor tc = db.rawQuery( sql, new String[]{ String.valueOf(RODAMIENTO_NO) } );
        // Only the first matching row is read. If nothing matches, the default-built object from
        // above is returned instead of null, so callers cannot tell "not found" from a row by null
        // alone.
        if( tc.moveToFirst() ) rod = new DespachosData( null, 
	    	                                            tc.getString( tc.getColumnIndex("FECHA") ),
	    	                                            tc.getString( tc.getColumnIndex("HORA") ), 
	    	                                            tc.getInt( tc.getColumnIndex("CD_ORIGEN") ), 
	    	                                            tc.getString( tc.getColumnIndex("CIUDAD_ORIGEN") ), 
	    	                                            tc.getInt( tc.getColumnIndex("CD_DESTINO") ), 
	    	                                            tc.getString( tc.getColumnIndex("CIUDAD_DESTINO") ), 
	    	                                            tc.getString( tc.getColumnIndex("NO_RUTA") ), 
	    	                                            null, 
	    	                                            tc.getString( tc.getColumnIndex("RODAMIENTO_NO") ), 
	    	                                            tc.getString( tc.getColumnIndex("SERVICIO") ), 
	    	                                            tc.getString( tc.getColumnIndex("PLACA") ), 
	    	                                            tc.getString( tc.getColumnIndex("NO_INTERNO") ), 
	    	                                            null, 
	    	                                            tc.getString( tc.getColumnIndex("CD_SUCURSAL") ),
	    	                                            tc.getString( tc.getColumnIndex("CD_SUCURSAL_ANT") ),
	    	                                            null,
	    	                                            tc.getDouble( tc.getColumnIndex("ID_CONDUCTOR") ),
	    	                                            tc.getInt( tc.getColumnIndex("NO_ASIENTOS") ), 
	    	                                            tc.getInt( tc.getColumnIndex("ASIENTOS_VENDIDOS") ), 
	    	                                            0.0, 
	    	                                            null, 
	    	                                            tc.getString( tc.getColumnIndex("TIPO_FRECUENCIA") ) );
	    	// The cursor is closed on both the found and not-found paths. The values were copied
	    	// out beforehand, so the returned object does not depend on the open cursor.
	    	tc.close(); return rod;
    }

}
