package co.com.evberia.despachos;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Builds ContentValues for the app's SQLite tables and writes them through db; each getDatos*
 * method maps its arguments one to one onto the column names listed in the comment above it, and
 * each Insertar* method passes that map to insert, replace or update on the named table.
 */
public class DataBaseManager {

    /**
     * Every Insertar* method uses this handle without a null check, so it must be an open database
     * before any of them is called.
     */
    private SQLiteDatabase db;

// --------------------------------------------------
    // TARIFASDET
    // CD_TARIFARIO
    // T T CD_MUNICIPIO
    // S SECUENCIA
    // N TARIFA_UNIDAD
    // N TARIFA_BASE
    // N CANT_MIN
    // N CANT_MAX
    // N CANT_BASE

    public  ContentValues getDatosTarifasCargaDet(String CD_TARIFARIO, String CD_MUNICIPIO, Integer SECUENCIA,
                                                  Double TARIFA_UNIDAD, Double TARIFA_BASE, Double CANT_MIN, Double CANT_MAX, Double CANT_BASE) {
        ContentValues valores = new ContentValues();
        valores.put("CD_TARIFARIO", CD_TARIFARIO);
        valores.put("CD_MUNICIPIO", CD_MUNICIPIO);
        valores.put("SECUENCIA", SECUENCIA);
        valores.put("TARIFA_UNIDAD", TARIFA_UNIDAD);
        valores.put("TARIFA_BASE", TARIFA_BASE);
        valores.put("CANT_MIN", CANT_MIN);
        valores.put("CANT_MAX", CANT_MAX);
        valores.put("CANT_BASE", CANT_BASE);
        return valores;
    }

    public void InsertarTarifasCargaDet(String CD_TARIFARIO, String CD_MUNICIPIO, Integer SECUENCIA, Double TARIFA_UNIDAD,
                                        Double TARIFA_BASE, Double CANT_MIN, Double CANT_MAX, Double CANT_BASE) {
        // insert on SQLiteDatabase logs the error and returns -1 instead of throwing on a
        // constraint conflict; the result is ignored here, so a rejected row is dropped without
        // notice. The same applies to every other insert in this class.
        db.insert("TARIFASDET", null, getDatosTarifasCargaDet(CD_TARIFARIO,CD_MUNICIPIO,SECUENCIA,TARIFA_UNIDAD,TARIFA_BASE,CANT_MIN,CANT_MAX,CANT_BASE));
    }

    // PRODUCTOS
    // T T CD_PRODUCTO
    // T T DESC_PRODUCTO

    public ContentValues getDatosProductos(String CD_PRODUCTO, String DESC_PRODUCTO) {
        ContentValues valores = new ContentValues();
        valores.put("CD_PRODUCTO", CD_PRODUCTO);
        valores.put("DESC_PRODUCTO", DESC_PRODUCTO);
        return valores;
    }

    public void InsertarProductos(String CD_PRODUCTO, String CN_DESC_PRODUCTO) {
        // The second argument goes into the DESC_PRODUCTO column.
        db.insert("PRODUCTOS", null, getDatosProductos(CD_PRODUCTO, CN_DESC_PRODUCTO));
    }

    // SERVICIOSCONFIG
    // T T CD_SERVICIO
    // T T PROCESO
    // T T TIPO_DOCUMENTO
    // T T FORMAS_PAGO
    // T T REQ_SEGURO
    public ContentValues getDatosServiciosConfig(String CD_SERVICIO, String PROCESO, String TIPO_DOCUMENTO, String FORMAS_PAGO,
                                                 String REQ_SEGURO) {
        ContentValues valores = new ContentValues();
        valores.put("CD_SERVICIO", CD_SERVICIO);
        valores.put("PROCESO", PROCESO);
        valores.put("TIPO_DOCUMENTO", TIPO_DOCUMENTO);
        valores.put("FORMAS_PAGO", FORMAS_PAGO);
        valores.put("REQ_SEGURO", REQ_SEGURO);
        return valores;
    }

    public void InsertarServiciosConfig(String CD_SERVICIO, String PROCESO, String TIPO_DOCUMENTO, String FORMAS_PAGO,
                                        String REQ_SEGURO) {
        db.insert("SERVICIOSCONFIG", null,
                getDatosServiciosConfig(CD_SERVICIO,PROCESO,TIPO_DOCUMENTO,FORMAS_PAGO,REQ_SEGURO));
    }

    // PAISES
    // T T CD_PAIS
    // T T NOMBRE_PAIS
    // T T ALFA2
    // T T ALFA3
    public ContentValues getDatosPaises(String CD_PAIS, String NOMBRE_PAIS, String ALFA2, String ALFA3) {
        ContentValues valores = new ContentValues();
        valores.put("CD_PAIS", CD_PAIS);
        valores.put("NOMBRE_PAIS", NOMBRE_PAIS);
        valores.put("ALFA2", ALFA2);
        valores.put("ALFA3", ALFA3);
        return valores;
    }

    public void InsertarPaises(String CD_PAIS, String NOMBRE_PAIS, String ALFA2, String ALFA3) {
        db.insert("PAISES", null, getDatosPaises(CD_PAIS, NOMBRE_PAIS, ALFA2, ALFA3));
    }

    // TIQUETES
    // T T RODAMIENTO_NO
    // N PUESTO_NO
    // T N NO_TIQUETE
    // T T BENEFICIARIO
    // N CD_PUNTO
    // T T DESTINO
    // T N VALOR
    // T T HORA_VENTA
    // T T ANULADO
    // T T VENDIDO
    // T T CD_USUARIO
    // T N NO_APERTURA
    // T T TIPO
    // T T TIQUETES
    // T T CD_SUCURSAL
    // T T ID
    // T T EMAIL
    // T T FORMA_PAGO
    // T T TELEFONOS
    // T T POSICION
    // N PUESTO_ORIG
    // N VALOR_INT
    // T T CD_SUCURSAL_INT
    // T T ID_CRED
    // T T PREFIJO
    // N CD_OFICINA
    // T T CD_ITEM
    // T T CD_SUCURSAL_ORIG
    // T T CD_FORMA_PAGO
    // T T ENVIADO
    // T T CHECKING
    // T T RODAMIENTO_ANT
    // T T HORA_CAMBIO
    // T T ID_TIQUETE
    // N ID_OPERACION
    // T T SERIAL
    // T N NO_BLOQUEO

    public ContentValues getDatosTiquete(String RODAMIENTO_NO, Integer PUESTO_NO, Double NO_TIQUETE, String BENEFICIARIO, Integer CD_PUNTO,
                              String DESTINO, Double VALOR, String HORA_VENTA, String ANULADO, String VENDIDO, String CD_USUARIO,
                              Double NO_APERTURA, String TIPO, String TIQUETES, String CD_SUCURSAL, Double ID, String FORMA_PAGO,
                              String TELEFONOS, String POSICION, Integer PUESTO_ORIG, Double VALOR_INT, String CD_SUCURSAL_INT, Double ID_CRED,
                              String PREFIJO, Integer CD_OFICINA, String CD_ITEM, String CD_SUCURSAL_ORIG, String CD_FORMA_PAGO, String ENVIADO,
                              String CHECKING, String RODAMIENTO_ANT, String HORA_CAMBIO, String ID_TIQUETE, String ID_OPERACION, String EMAIL,
                              String SERIAL, Double NO_BLOQUEO) {

        ContentValues valores = new ContentValues();
        // Stays null when NO_TIQUETE is null, so ID_TIQUETE is then stored as null even if the
        // caller passed one.
        String ID_TK = null;

        // Without an explicit ticket id, build one as PREFIJO-NNNNNNNN-PUESTO_ORIG
        if (NO_TIQUETE != null) {
            if (ID_TIQUETE == null) {
                // Runs only when NO_TIQUETE is set and ID_TIQUETE is null. PUESTO_ORIG must then
                // be non-null, or toString throws; a null PREFIJO is concatenated as the text
                // "null". For example PREFIJO "A", NO_TIQUETE 123 and PUESTO_ORIG 5 give "A-" plus
                // the "########" formatting of 123 from Global.FormatNumber plus "-5".
                ID_TK = PREFIJO + "-" + Global.FormatNumber("########", NO_TIQUETE) + "-" + PUESTO_ORIG.toString();
            } else {
                ID_TK = ID_TIQUETE;
            }
        }

        valores.put("RODAMIENTO_NO", RODAMIENTO_NO);
        valores.put("PUESTO_NO", PUESTO_NO);
        valores.put("NO_TIQUETE", NO_TIQUETE);
        valores.put("BENEFICIARIO", BENEFICIARIO);
        valores.put("CD_PUNTO", CD_PUNTO);
        valores.put("DESTINO", DESTINO);
        valores.put("VALOR", VALOR);
        valores.put("HORA_VENTA", HORA_VENTA);
        valores.put("ANULADO", ANULADO);
        valores.put("VENDIDO", VENDIDO);
        valores.put("CD_USUARIO", CD_USUARIO);
        valores.put("NO_APERTURA", NO_APERTURA);
        valores.put("TIPO", TIPO);
        valores.put("TIQUETES", TIQUETES);
        valores.put("CD_SUCURSAL", CD_SUCURSAL);
        valores.put("ID", ID);
        // Both branches leave EMAIL set in the map, with SQL NULL when no value is given; the same
        // holds for TELEFONOS below.
        if (EMAIL == null) {
            valores.putNull("EMAIL");
        } else {
            valores.put("EMAIL", EMAIL);
        }
        valores.put("FORMA_PAGO", FORMA_PAGO);
        if (TELEFONOS == null) {
            valores.putNull("TELEFONOS");
        } else {
            valores.put("TELEFONOS", TELEFONOS);
        }
        valores.put("POSICION", POSICION);
        valores.put("PUESTO_ORIG", PUESTO_ORIG);
        valores.put("VALOR_INT", VALOR_INT);
        valores.put("CD_SUCURSAL_INT", CD_SUCURSAL_INT);
        valores.put("ID_CRED", ID_CRED);
        valores.put("PREFIJO", PREFIJO);
        valores.put("CD_OFICINA", CD_OFICINA);
        valores.put("CD_ITEM", CD_ITEM);
        valores.put("CD_SUCURSAL_ORIG", CD_SUCURSAL_ORIG);
        valores.put("CD_FORMA_PAGO", CD_FORMA_PAGO);
        valores.put("ENVIADO", ENVIADO);
        valores.put("CHECKING", CHECKING);
        valores.put("RODAMIENTO_ANT", RODAMIENTO_ANT);
        valores.put("HORA_CAMBIO", HORA_CAMBIO);
        valores.put("ID_TIQUETE", ID_TK);
        valores.put("ID_OPERACION", ID_OPERACION);
        valores.put("SERIAL", SERIAL);
        valores.put("NO_BLOQUEO", NO_BLOQUEO);
        return valores;
    }

    // Inserts a new ticket row, or updates the one for the same RODAMIENTO_NO and PUESTO_NO
    public void InsertarTiquete(String RODAMIENTO_NO, Integer PUESTO_NO, Double NO_TIQUETE, String BENEFICIARIO, Integer CD_PUNTO, String DESTINO, Double VALOR, String HORA_VENTA,
                       String ANULADO, String VENDIDO, String CD_USUARIO, Double NO_APERTURA, String TIPO, String TIQUETES,
                       String CD_SUCURSAL, Double ID, String FORMA_PAGO, String TELEFONOS, String POSICION,
                       Integer PUESTO_ORIG, Double VALOR_INT, String CD_SUCURSAL_INT, Double ID_CRED, String PREFIJO,
                       Integer CD_OFICINA, String CD_ITEM, String CD_SUCURSAL_ORIG, String CD_FORMA_PAGO,
                       String ENVIADO, String CHECKING, String RODAMIENTO_ANT, String HORA_CAMBIO, String ID_TIQUETE,
                       String ID_OPERACION, String EMAIL, String SERIAL, Double NO_BLOQUEO, Boolean Insert) {
        // Insert is unboxed here, so a null Boolean throws NullPointerException before any write.
        if(Insert){
            db.insert("TIQUETES", null, getDatosTiquete(RODAMIENTO_NO,PUESTO_NO,NO_TIQUETE,BENEFICIARIO,CD_PUNTO,DESTINO,VALOR,HORA_VENTA,ANULADO,VENDIDO,CD_USUARIO,NO_APERTURA,TIPO,TIQUETES,CD_SUCURSAL,ID,FORMA_PAGO,TELEFONOS,POSICION,PUESTO_ORIG,VALOR_INT,CD_SUCURSAL_INT,ID_CRED,PREFIJO,CD_OFICINA,CD_ITEM,CD_SUCURSAL_ORIG,CD_FORMA_PAGO,ENVIADO,CHECKING,RODAMIENTO_ANT,HORA_CAMBIO,ID_TIQUETE,ID_OPERACION,EMAIL,SERIAL,NO_BLOQUEO));
        }else {
            // PUESTO_NO is concatenated into the WHERE text while RODAMIENTO_NO goes in as a bound
            // argument; a null PUESTO_NO becomes "PUESTO_NO = null", which matches no row, so
            // nothing is updated.
            String WHERE = "((RODAMIENTO_NO = ?) AND (PUESTO_NO = " + PUESTO_NO + "))";
            // Every column of the matched row is overwritten, including those passed as null,
            // because getDatosTiquete puts every column key into the map. A call with Insert false
            // and no existing row for that RODAMIENTO_NO and PUESTO_NO changes nothing and does
            // not insert.
            db.update("TIQUETES", getDatosTiquete(RODAMIENTO_NO,PUESTO_NO,NO_TIQUETE,BENEFICIARIO,CD_PUNTO,DESTINO,VALOR,HORA_VENTA,ANULADO,VENDIDO,CD_USUARIO,NO_APERTURA,TIPO,TIQUETES,CD_SUCURSAL,ID,FORMA_PAGO,TELEFONOS,POSICION,PUESTO_ORIG,VALOR_INT,CD_SUCURSAL_INT,ID_CRED,PREFIJO,CD_OFICINA,CD_ITEM,CD_SUCURSAL_ORIG,CD_FORMA_PAGO,ENVIADO,CHECKING,RODAMIENTO_ANT,HORA_CAMBIO,ID_TIQUETE,ID_OPERACION,EMAIL,SERIAL,NO_BLOQUEO), WHERE, new String[]{String.valueOf(RODAMIENTO_NO)});
        }
    }
// MODIFICACIONES
    // T T CD_MODIF
    // T T CD_EVENTO
    // T T FECHA
    // T T TRAMA
    // T T RESULT
public ContentValues getDatosModif(String CD_MODIF, String CD_EVENTO, String FECHA, String TRAMA, String RESULT) {
    ContentValues valores = new ContentValues();
    valores.put("CD_MODIF", CD_MODIF);
    // The key here is spelled CD_ENENTO, not CD_EVENTO, so CD_EVENTO is written to the column of
    // that exact name.
    valores.put("CD_ENENTO", CD_EVENTO);
    valores.put("FECHA", FECHA);
    valores.put("TRAMA", TRAMA);
    valores.put("RESULT", RESULT);
    return valores;
}

    public void InsertarModif(String CD_MODIF, String CD_EVENTO, String FECHA, String TRAMA, String RESULT) {
        // replace, unlike insert, removes any row that conflicts on a unique key and writes this
        // one in its place, so repeating the same CD_MODIF does not fail.
        db.replace("MODIFICACIONES", null, getDatosModif(CD_MODIF,CD_EVENTO,FECHA,TRAMA,RESULT));
    }

    // ESTADOS
    // T T CD_ESTADO
    // T T DESC_ESTADO
    // T T APRUEBA
    // T T MODULO
    // T T PROCESO
    public ContentValues getDatosEstados(String CD_ESTADO, String DESC_ESTADO, String APRUEBA, String MODULO, String PROCESO) {
        ContentValues valores = new ContentValues();
        valores.put("CD_ESTADO", CD_ESTADO);
        valores.put("DESC_ESTADO", DESC_ESTADO);
        valores.put("APRUEBA", APRUEBA);
        valores.put("MODULO", MODULO);
        valores.put("PROCESO", PROCESO);
        return valores;
    }

    public void InsertarEstados(String CD_ESTADO, String DESC_ESTADO, String APRUEBA, String MODULO, String PROCESO) {
        db.insert("ESTADOS", null, getDatosEstados(CD_ESTADO,DESC_ESTADO,APRUEBA,MODULO,PROCESO));
    }

    // INFESTADOS
    // T T NO_DOCUMENTO
    // T N NO_REGISTRO
    // T T CD_SUCURSAL
    // T T CD_ESTADO
    // T T DESC_ESTADO
    // T T MODULO
    // T T PROCESO
    // T T HORA_ESTADO
    // T T CD_USUARIO
    public ContentValues getDatosInfEstados(String NO_DUCUMENTO, Integer NO_REGISTRO, String CD_SUCURSAL, String CD_ESTADO, String DESC_ESTADO, String MODULO, String PROCESO, String HORA_ESTADO, String CD_USUARIO ){
        ContentValues valores = new ContentValues();
        // The NO_DUCUMENTO parameter fills the NO_DOCUMENTO column.
        valores.put("NO_DOCUMENTO", NO_DUCUMENTO);
        valores.put("NO_REGISTRO", NO_REGISTRO);
        valores.put("CD_SUCURSAL", CD_SUCURSAL);
        valores.put("CD_ESTADO", CD_ESTADO);
        valores.put("DESC_ESTADO", DESC_ESTADO);
        valores.put("MODULO", MODULO);
        valores.put("PROCESO", PROCESO);
        valores.put("HORA_ESTADO", HORA_ESTADO);
        valores.put("CD_USUARIO", CD_USUARIO);
        return valores;
    }

    public void InsertarInfEstados(String NO_DUCUMENTO, Integer NO_REGISTRO, String CD_SUCURSAL, String CD_ESTADO, String DESC_ESTADO, String MODULO, String PROCESO, String HORA_ESTADO, String CD_USUARIO) {
        db.insert("INFESTADOS", null, getDatosInfEstados(NO_DUCUMENTO,NO_REGISTRO,CD_SUCURSAL,CD_ESTADO,DESC_ESTADO,MODULO,PROCESO,HORA_ESTADO,CD_USUARIO));
    }

    // CONDUCTORES
    // T T ID_CONDUCTOR
    // T T NOMBRE_CONDUCTOR
    // T T PLACAS_CONDUCTOR
    // T T VENCE_LICENCIA
    // N FOTO
    // T T DESC_CARGO
    // T T RH
    // T T CD_EMPRESA
    public ContentValues getDatosFotoConductor(String ID_CONDUCTOR, String NOMBRE_CONDUCTOR, String PLACAS_CONDUCTOR,
                                    String VENCE_LICENCIA, Bitmap FOTO, String DESC_CARGO, String RH, String CD_EMPRESA) {

        // The photo is stored as JPEG bytes
        ByteArrayOutputStream doc = new ByteArrayOutputStream();
        // FOTO must be non-null or this throws. Quality 100 asks for the least JPEG compression,
        // so the stored blob can be large for a full-size photo.
        FOTO.compress(Bitmap.CompressFormat.JPEG, 100, doc);
        byte[] img = doc.toByteArray();
        ContentValues valores = new ContentValues();
        valores.put("ID_CONDUCTOR", ID_CONDUCTOR);
        valores.put("NOMBRE_CONDUCTOR", NOMBRE_CONDUCTOR);
        valores.put("PLACAS_CONDUCTOR", PLACAS_CONDUCTOR);
        valores.put("VENCE_LICENCIA", VENCE_LICENCIA);
        valores.put("FOTO", img);
        valores.put("DESC_CARGO", DESC_CARGO);
        valores.put("RH", RH);
        valores.put("CD_EMPRESA", CD_EMPRESA);
        return valores;
    }

    public void InsertarFotoConductor(String ID_CONDUCTOR, String NOMBRE_CONDUCTOR, String PLACAS_CONDUCTOR,
                                      String VENCE_LICENCIA, Bitmap FOTO, String DESC_CARGO, String RH, String CD_EMPRESA) {

        // replace lets the same driver be saved again, replacing the earlier row if ID_CONDUCTOR
        // is a unique key, where insert would fail on the conflict.
        db.replace("CONDUCTORES", null, getDatosFotoConductor(ID_CONDUCTOR,NOMBRE_CONDUCTOR,PLACAS_CONDUCTOR,VENCE_LICENCIA,FOTO,DESC_CARGO,RH,CD_EMPRESA));

    }


    // DESPACHOS
    // T T RODAMIENTO_NO
    // T T CD_SUCURSAL
    // T T NO_INTERNO
    // T T PLACA
    // T T DESPACHO_NO
    // T T HORA_DESPACHO
    // T T CD_USUARIO
    // T N NO_APERTURA
    public ContentValues getDatosDespacho(String RODAMIENTO_NO, String CD_SUCURSAL, String NO_INTERNO, String PLACA, String DESPACHO_NO, String HORA_DESPACHO, String CD_USUARIO, Double NO_APERTURA) {
        ContentValues valores = new ContentValues();
        valores.put("RODAMIENTO_NO", RODAMIENTO_NO);
        valores.put("CD_SUCURSAL", CD_SUCURSAL);
        valores.put("NO_INTERNO", NO_INTERNO);
        valores.put("PLACA", PLACA);
        valores.put("DESPACHO_NO", DESPACHO_NO);
        valores.put("HORA_DESPACHO", HORA_DESPACHO);
        valores.put("CD_USUARIO", CD_USUARIO);
        valores.put("NO_APERTURA", NO_APERTURA);
        return valores;
    }

    public void InsertarDespacho(String RODAMIENTO_NO, String CD_SUCURSAL, String NO_INTERNO, String PLACA, String DESPACHO_NO, String HORA_DESPACHO, String CD_USUARIO, Double NO_APERTURA) {
        // Uses replace, so a dispatch that conflicts on a unique key overwrites the row already
        // saved; InsertarDESPACHO below writes the same columns with insert and is rejected on
        // that conflict instead.
        db.replace("DESPACHOS", null, getDatosDespacho(RODAMIENTO_NO, CD_SUCURSAL, NO_INTERNO, PLACA, DESPACHO_NO, HORA_DESPACHO, CD_USUARIO, NO_APERTURA));
    }

    // NODOCS
    // T T TIPO_DOCUMENTO
    // T T NOMBRE_DOCUMENTO
    // N NO_COPIAS
    public ContentValues getDatosTd(String TIPO_DOCUMENTO, String NOMBTE_DOCUMENTO, Integer NO_COPIAS) {
        ContentValues valores = new ContentValues();
        valores.put("TIPO_DOCUMENTO", TIPO_DOCUMENTO);
        // The NOMBTE_DOCUMENTO parameter fills the NOMBRE_DOCUMENTO column.
        valores.put("NOMBRE_DOCUMENTO", NOMBTE_DOCUMENTO);
        valores.put("NO_COPIAS", NO_COPIAS);
        return valores;
    }

    public void InsertarTd(String TIPO_DOCUMENTO, String NOMBRE_DOCUMENTO, Integer NO_COPIAS) {
        db.insert("NODOCS", null, getDatosTd(TIPO_DOCUMENTO,NOMBRE_DOCUMENTO, NO_COPIAS));
    }

    // DESPACHOS
    // T T RODAMIENTO_NO
    // T T CD_SUCURSAL
    // T T NO_INTERNO
    // T T PLACA
    // T T DESPACHO_NO
    // T T HORA_DESPACHO
    // T T CD_USUARIO
    // T N NO_APERTURA
    public ContentValues getDatosDESPACHO(String RODAMIENTO_NO, String CD_SUCURSAL, String NO_INTERNO, String PLACA, String DESPACHO_NO, String HORA_DESPACHO, String CD_USUARIO, Double NO_APERTURA) {
        ContentValues valores = new ContentValues();
        valores.put("RODAMIENTO_NO", RODAMIENTO_NO);
        valores.put("CD_SUCURSAL", CD_SUCURSAL);
        valores.put("NO_INTERNO", NO_INTERNO);
        valores.put("PLACA", PLACA);
        valores.put("DESPACHO_NO", DESPACHO_NO);
        valores.put("HORA_DESPACHO", HORA_DESPACHO);
        valores.put("CD_USUARIO", CD_USUARIO);
        valores.put("NO_APERTURA", NO_APERTURA);
        return valores;
    }

    public void InsertarDESPACHO(String RODAMIENTO_NO, String CD_SUCURSAL, String NO_INTERNO, String PLACA, String DESPACHO_NO, String HORA_DESPACHO, String CD_USUARIO, Double NO_APERTURA) {
        // Builds its values with getDatosDespacho, not with getDatosDESPACHO; the two produce
        // identical maps.
        db.insert("DESPACHOS", null,
                getDatosDespacho(RODAMIENTO_NO,CD_SUCURSAL,NO_INTERNO,PLACA,DESPACHO_NO,HORA_DESPACHO,CD_USUARIO,NO_APERTURA));
    }

    // ENCPLANILLACARGA
    // T T NO_PLANILLA
    // T T TIPO_DOC
    // T T FECHA
    // T T CD_ORIGEN
    // T T CD_DESTINO
    // T T PLACA
    // N ID_CONDUCTOR
    // T T PLACA_REMOLQUE
    // T T CD_USUARIO
    // N NO_APERTURA
    // T T CD_SUCURSAL
    // T T CD_CENTRO
    // T T CD_SUCURSAL_DEST
    // T T NO_RUTA
    // T T FECHA_REGISTRO
    // T T OBS
    // T T DOC_CTB
    // T T DOC_ANTICIPO
    // N CN_XFLETE
    // N TOTAL_FLETE
    // N ANTICIPO
    // N RETENCION
    // N ICA
    // N ABONOS
    // N DESC_FONDOS
    // N OTROS_DCTOS
    // N NO_RADICADO
    // N NO_CUMPLIDO

    public ContentValues getDatosEncPlanillaCarga(String NO_PLANILLA, String TIPO_DOC, String FECHA, String CD_ORIGEN,
                                        String CD_DESTINO, String PLACA, Double ID_CONDUCTOR, String PLACA_REMOLQUE,
                                        String CD_USUARIO, Double NO_APERTURA, String CD_SUCURSAL, String CD_CENTRO,
                                        String CD_SUCURSAL_DEST, String NO_RUTA, String FECHA_REGISTRO, String OBS,
                                        String DOC_CTB, String DOC_ANTICIPO, Double XFLETE, Double TOTAL_FLETE,
                                        Double ANTICIPO, Double RETENCION, Double ICA, Double ABONOS, Double DESC_FONDOS,
                                        Double OTROS_DCTOS, Double NO_RADICADO, Double NO_CUMPLIDO) {
        ContentValues valores = new ContentValues();
        valores.put("NO_PLANILLA", NO_PLANILLA);
        valores.put("TIPO_DOC", TIPO_DOC);
        valores.put("FECHA", FECHA);
        valores.put("CD_ORIGEN", CD_ORIGEN);
        valores.put("CD_DESTINO", CD_DESTINO);
        valores.put("PLACA", PLACA);
        valores.put("ID_CONDUCTOR", ID_CONDUCTOR);
        valores.put("PLACA_REMOLQUE", PLACA_REMOLQUE);
        valores.put("CD_USUARIO", CD_USUARIO);
        valores.put("NO_APERTURA", NO_APERTURA);
        valores.put("CD_SUCURSAL", CD_SUCURSAL);
        valores.put("CD_CENTRO", CD_CENTRO);
        valores.put("CD_SUCURSAL_DEST", CD_SUCURSAL_DEST);
        valores.put("NO_RUTA", NO_RUTA);
        valores.put("FECHA_REGISTRO", FECHA_REGISTRO);
        valores.put("OBS", OBS);
        valores.put("DOC_CTB", DOC_CTB);
        valores.put("DOC_ANTICIPO", DOC_ANTICIPO);
        valores.put("CN_XFLETE", XFLETE);
        valores.put("TOTAL_FLETE", TOTAL_FLETE);
        valores.put("ANTICIPO", ANTICIPO);
        valores.put("RETENCION", RETENCION);
        valores.put("ICA", ICA);
        valores.put("ABONOS", ABONOS);
        valores.put("DESC_FONDOS", DESC_FONDOS);
        valores.put("OTROS_DCTOS", OTROS_DCTOS);
        valores.put("NO_RADICADO", NO_RADICADO);
        valores.put("NO_CUMPLIDO", NO_CUMPLIDO);
        return valores;
    }


}
