package co.com.evberia.despachos;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import java.io.UnsupportedEncodingException;

public class DataBaseManager {
    private SQLiteDatabase db;

    //****************************************** SEGUROS *****************************************
    public ContentValues getDatosSeguros(String PLACA, String POLIZA_SEGURO_NO, String TIPO_SEGURO,
                                         String FECHA_EXPEDICION,String FECHA_VENCIMIENTO) {
        // This builds the SEGUROS row. The five keys must match the table's column names. Null
        // arguments are stored as SQL NULL.
        ContentValues valores = new ContentValues();
        valores.put("PLACA", PLACA);
        valores.put("POLIZA_SEGURO_NO", POLIZA_SEGURO_NO);
        valores.put("TIPO_SEGURO", TIPO_SEGURO);
        valores.put("FECHA_EXPEDICION", FECHA_EXPEDICION);
        valores.put("FECHA_VENCIMIENTO", FECHA_VENCIMIENTO);
        return valores;
    }

    /**
     * Inserta o reemplaza el seguro en la tabla SEGUROS
     */

    public void InsertarSeguros(String PLACA, String POLIZA_SEGURO_NO, String TIPO_SEGURO,
                                         String FECHA_EXPEDICION,String FECHA_VENCIMIENTO) {
        // replace() deletes any row that conflicts on a unique key and inserts the new one, so
        // reloading the same insurance overwrites it instead of failing. The other Insertar
        // methods use insert(), which on a conflict logs the error and returns -1 without
        // throwing.
        db.replace("SEGUROS", null, getDatosSeguros(PLACA, POLIZA_SEGURO_NO, TIPO_SEGURO, FECHA_EXPEDICION, FECHA_VENCIMIENTO));
    }



    //****************************************** SEGUROS *****************************************

    //****************************************** PLANILLA DE VEHICULOS *****************************************

    /**
     * Inserta el vehiculo en la tabla VEHICULO
     */

    public void InsertarVehiculo(String PLACA, String NO_INTERNO, String TIPO_SERVICIO, String CLASE_SERVICIO,
                                          String CD_EMPRESA, Integer CAP_PASAJEROS, Double ID_CONDUCTOR, Double ID_PROPIETARIO,
                                          String NO_PLAN, String CLASE_VEHICULO, Double VALOR_PLANILLA, Double PESO_VACIO, Integer TIPO_TARIFA) {
        // insert() returns the new row id, or -1 on failure. The result is ignored here and in the
        // other Insertar methods, so a failed row is skipped silently.
        db.insert("VEHICULO", null, getDatosVehiculo(PLACA, NO_INTERNO, TIPO_SERVICIO, CLASE_SERVICIO, CD_EMPRESA, CAP_PASAJEROS,
                ID_CONDUCTOR, ID_PROPIETARIO, NO_PLAN, CLASE_VEHICULO, VALOR_PLANILLA, PESO_VACIO, TIPO_TARIFA));
    }



    //****************************************** PLANILLA DE VEHICULOS *****************************************

    //****************************************** FORMAS DE PAGO *****************************************

    public ContentValues getDatosFormasPago(String CD_FORMA_PAGO,String DESC_FORMA_PAGO,String SIGLA_FORMA_PAGO,
                                            String MODULO, String MEDIO_PAGO, String REQ_VALOR) {
        ContentValues valores = new ContentValues();
        valores.put("CD_FORMA_PAGO", CD_FORMA_PAGO);
        valores.put("DESC_FORMA_PAGO", DESC_FORMA_PAGO);
        valores.put("SIGLA_FORMA_PAGO", SIGLA_FORMA_PAGO);
        valores.put("MODULO", MODULO);
        valores.put("MEDIO_PAGO", MEDIO_PAGO);
        valores.put("REQ_VALOR", REQ_VALOR);
        return valores;
    }

    /**
     * Inserta la forma de pago en la tabla FORMAPAGO
     */

    public void InsertarFormaPago(String CD_FORMA_PAGO,String DESC_FORMA_PAGO,String SIGLA_FORMA_PAGO,
                                  String MODULO, String MEDIO_PAGO, String REQ_VALOR) {
        db.insert("FORMAPAGO", null, getDatosFormasPago(CD_FORMA_PAGO, DESC_FORMA_PAGO, SIGLA_FORMA_PAGO, MODULO,
                MEDIO_PAGO, REQ_VALOR));
    }



    //****************************************** FORMAS DE PAGO *****************************************

    //****************************************** SILLAS *****************************************
    public ContentValues getDatosSillas(String PLACA, Integer FILA, Integer PISO, String P1, String P2, String P3,
                                        String P4, String P5) {
        // This is one row of seats for a vehicle, identified by PLACA, FILA and PISO, with up to
        // five positions P1 to P5.
        ContentValues valores = new ContentValues();
        valores.put("PLACA", PLACA);
        valores.put("FILA", FILA);
        valores.put("PISO", PISO);
        valores.put("P1", P1);
        valores.put("P2", P2);
        valores.put("P3", P3);
        valores.put("P4", P4);
        valores.put("P5", P5);
        return valores;
    }

    /**
     * Inserta una fila de puestos en la tabla PUESTOS
     */

    public void InsertarSillas(String PLACA, Integer FILA, Integer PISO, String P1, String P2, String P3,
                               String P4, String P5) {
        db.insert("PUESTOS", null, getDatosSillas(PLACA, FILA, PISO, P1, P2, P3, P4, P5));
    }

    //****************************************** SILLAS *****************************************

//////////////////PUNTOS//////////////
    public ContentValues getDatosPuntos (Integer CD_PUNTO, String DESCRIPCION_PUNTO)
    {
        ContentValues valores = new ContentValues();
        // CD_PUNTO is stored as its decimal text. A null CD_PUNTO throws NullPointerException.
        valores.put("CD_PUNTO", CD_PUNTO.toString());
        valores.put("DESCRIPCION_PUNTO", DESCRIPCION_PUNTO);
        return valores;
    }

    public void InsertarPuntos(Integer CD_PUNTO, String DESCRIPCION_PUNTO)
    {
        db.insert("PUNTOS", null, getDatosPuntos(CD_PUNTO, DESCRIPCION_PUNTO));
    }
///////////////////PUNTOS//////////////////////
////////////////////RUTAS/////////////
    public ContentValues getDatosRuta (String NO_RUTA, Integer CD_ORIGEN, Integer CD_DESTINO, Integer CD_OFICINA_SALE,
                                       Integer CD_OFICINA_LLEGA, String VIA, String CD_SUCURSAL_INIC, String CD_SUCURSAL_INT,
                                       String APL_TIQUETES, String OFICINA_SALE, String OFICINA_LLEGA, String CIUDAD_ORIGEN,
                                       String CIUDAD_DESTINO, String NO_RUTA_ALT, Integer TIEMPO_DESPACHO )
    {
        ContentValues valores = new ContentValues();
        valores.put("NO_RUTA", NO_RUTA);
        valores.put("CD_ORIGEN", CD_ORIGEN);
        valores.put("CD_DESTINO", CD_DESTINO);
        // These Integer fields are stored as text through toString(), while CD_ORIGEN and
        // CD_DESTINO above are put as Integer. Null values for any of them throw
        // NullPointerException.
        valores.put("CD_OFICINA_SALE", CD_OFICINA_SALE.toString());
        valores.put("CD_OFICINA_LLEGA", CD_OFICINA_LLEGA.toString());
        valores.put("VIA", VIA);
        valores.put("CD_SUCURSAL_INIC", CD_SUCURSAL_INIC);
        // CD_SUCURSAL_INT is already a String, so toString() adds nothing except a
        // NullPointerException when it is null.
        valores.put("CD_SUCURSAL_INT", CD_SUCURSAL_INT.toString());
        valores.put("APL_TIQUETES", APL_TIQUETES);
        valores.put("OFICINA_SALE", OFICINA_SALE);
        valores.put("OFICINA_LLEGA", OFICINA_LLEGA);
        valores.put("CIUDAD_ORIGEN", CIUDAD_ORIGEN);
        valores.put("CIUDAD_DESTINO", CIUDAD_DESTINO);
        valores.put("TIEMPO_DESPACHO", TIEMPO_DESPACHO.toString());
        // An empty NO_RUTA_ALT is stored as SQL NULL rather than "", so "no alternate route" reads
        // as NULL. A Java null throws NullPointerException here.
        if(!NO_RUTA_ALT.equals(""))
            valores.put("NO_RUTA_ALT", NO_RUTA_ALT);
        else
            valores.putNull("NO_RUTA_ALT");

        return valores;
    }

    public void InsertarRuta(String NO_RUTA, Integer CD_ORIGEN, Integer CD_DESTINO, Integer CD_OFICINA_SALE,
                             Integer CD_OFICINA_LLEGA, String VIA, String CD_SUCURSAL_INIC, String CD_SUCURSAL_INT,
                             String APL_TIQUETES, String OFICINA_SALE, String OFICINA_LLEGA, String CIUDAD_ORIGEN,
                             String CIUDAD_DESTINO, String NO_RUTA_ALT, Integer TIEMPO_DESPACHO )
    {
        db.insert("RUTAS", null, getDatosRuta(NO_RUTA,CD_ORIGEN,CD_DESTINO,CD_OFICINA_SALE,CD_OFICINA_LLEGA,
                VIA,CD_SUCURSAL_INIC,CD_SUCURSAL_INT,APL_TIQUETES,OFICINA_SALE,
                OFICINA_LLEGA,CIUDAD_ORIGEN,CIUDAD_DESTINO,NO_RUTA_ALT, TIEMPO_DESPACHO));
    }
/////////////////RUTAS///////////////////////////

//////////////////////DIVISIONES/////////////////
    public ContentValues getDatosDivisiones (String CD_DIVISION, String TIPO_DOCUMENTO, Number NO_REGISTRO, String CD_ITEM,
                                             String DESC_DIVISION, String VALOR_PORCENTAJE, Number VALOR, String DEPENDENCIA,
                                             String CD_SUCURSAL, String DIVISION_ADICIONAL, String CLASE, String SQL_COND,
                                             String CD_CIA, String ANULADO, String NO_RUTA, String DESC_APLICADO, String TIPO,
                                             String OBLIGATORIO, String ITEMS_ASOC)
    {
        ContentValues valores = new ContentValues();
        valores.put("CD_DIVISION", CD_DIVISION);
        valores.put("TIPO_DOCUMENTO", TIPO_DOCUMENTO);
        // NO_REGISTRO and VALOR are Number and are stored as their toString() text. For example, a
        // Double 1500.0 is stored as "1500.0", not "1500". A null argument throws
        // NullPointerException.
        valores.put("NO_REGISTRO", NO_REGISTRO.toString());
        valores.put("CD_ITEM", CD_ITEM);
        // The DESC_DIVISION parameter is stored under the column name DESCRIPCION_DIVISION.
        valores.put("DESCRIPCION_DIVISION", DESC_DIVISION);
        valores.put("VALOR_PORCENTAJE", VALOR_PORCENTAJE);
        valores.put("VALOR", VALOR.toString());
        // DEPENDENCIA and CD_SUCURSAL always go through Global.decodeBase64. Unlike SQL_COND, they
        // get no "null"-string check, so they should arrive encoded.
        valores.put("DEPENDENCIA", Global.decodeBase64(DEPENDENCIA));
        valores.put("CD_SUCURSAL", Global.decodeBase64(CD_SUCURSAL));
        valores.put("DIVISION_ADICIONAL", DIVISION_ADICIONAL);
        valores.put("CLASE", CLASE);

        //se compara para insertar a la tabla valores no nulos
        if(SQL_COND.equals("null")){
            valores.putNull("SQL_COND");
        }else {
            valores.put("SQL_COND", Global.decodeBase64(SQL_COND));
        }

        valores.put("CD_CIA", CD_CIA);
        valores.put("ANULADO", ANULADO);
        valores.put("NO_RUTA", NO_RUTA);
        valores.put("DESC_APLICADO", DESC_APLICADO);

        //se compara para insertar a la tabla valores no nulos
        if(TIPO.equals("null")){
            valores.putNull("TIPO");
        }else {
            valores.put("TIPO", Global.decodeBase64(TIPO));
        }

        valores.put("OBLIGATORIO", OBLIGATORIO);

        //se compara para insertar a la tabla valores no nulos
        if(ITEMS_ASOC.equals("null")){
            valores.putNull("ITEMS_ASOC");
        }else {
            valores.put("ITEMS_ASOC", Global.decodeBase64(ITEMS_ASOC));
        }

        return valores;
    }

    public void InsertarDivisiones(String CD_DIVISION, String TIPO_DOCUMENTO, Number NO_REGISTRO, String CD_ITEM,
                                   String DESC_DIVISION, String VALOR_PORCENTAJE, Number VALOR, String DEPENDENCIA,
                                   String CD_SUCURSAL, String DIVISION_ADICIONAL, String CLASE, String SQL_COND,
                                   String CD_CIA, String ANULADO, String NO_RUTA, String DESC_APLICADO, String TIPO,
                                   String OBLIGATORIO, String ITEMS_ASOC)
    {
        db.insert("DIVISIONDT", null, getDatosDivisiones(CD_DIVISION,TIPO_DOCUMENTO, NO_REGISTRO,CD_ITEM,
                DESC_DIVISION,VALOR_PORCENTAJE,VALOR, DEPENDENCIA, CD_SUCURSAL,DIVISION_ADICIONAL,CLASE,SQL_COND,
                CD_CIA,ANULADO,NO_RUTA,DESC_APLICADO, TIPO,OBLIGATORIO,ITEMS_ASOC));
    }
////////////////////////DIVISIONES//////////////////
////////////////////ITEMS//////////////////////////
    public ContentValues getDatosItem(String CD_ITEM, String DESCRIPCION_ITEM, String CLASE_ITEM, String REQUIERE_PLACA,
                                                  String REQUIERE_TERCERO, String TIPO_DOCUMENTO, String SIGNO, String CD_CIA,
                                                  String SUCS)
    {
        ContentValues valores = new ContentValues();
        valores.put("CD_ITEM", CD_ITEM);
        valores.put("DESCRIPCION_ITEM", DESCRIPCION_ITEM);
        valores.put("CLASE_ITEM", CLASE_ITEM);
        valores.put("REQUIERE_PLACA", REQUIERE_PLACA);
        valores.put("REQUIERE_TERCERO", REQUIERE_TERCERO);
        valores.put("TIPO_DOCUMENTO", TIPO_DOCUMENTO);
        valores.put("SIGNO", SIGNO);
        valores.put("CD_CIA", CD_CIA);
        valores.put("SUCS", SUCS);
        return valores;
    }

    public void InsertarItems(String CD_ITEM, String DESCRIPCION_ITEM, String CLASE_ITEM, String REQUIERE_PLACA,
                              String REQUIERE_TERCERO, String TIPO_DOCUMENTO, String SIGNO, String CD_CIA,
                              String SUCS)
    {
        db.insert("ITEMS", null, getDatosItem(CD_ITEM, DESCRIPCION_ITEM, CLASE_ITEM,REQUIERE_PLACA,
                REQUIERE_TERCERO,TIPO_DOCUMENTO,SIGNO, CD_CIA,SUCS));
    }
//////////////////ITEMS/////////////////////

//////////////////////SUCURSALES//////////////////////
    public ContentValues getDatosSucursal(String CD_SUCURSAL, String DESC_SUCURSAL, String BARCODE_QR, String CD_CENTRO,
                                       Integer CD_OFICINA, String SUCS_GESTION, Integer COLOR, String QR_CHECKING,
                                       String CD_MUNICIPIO, String DIRECCION, String TELEFONOS, String RESOLUCION,
                                       String PREFIJO_FR, String RSV_CONSECUTIVO, String OBS, Double XSEGURO,
                                       String RECIBE_ENT_GUIA, Double MAX_ANTICIPO, String REQUIERE_PASAJERO,
                                       String FORMA_PAGO, Integer MINS_PLATAFORMA, String ID_PSG_DEFAULT,
                                       String CARGAR_RODS, String SOBRECUPO) throws UnsupportedEncodingException {
        ContentValues valores = new ContentValues();
        valores.put("CD_SUCURSAL", CD_SUCURSAL);
        valores.put("DESC_SUCURSAL", DESC_SUCURSAL);
        valores.put("BARCODE_QR", BARCODE_QR);
        valores.put("CD_CENTRO", CD_CENTRO);
        valores.put("CD_OFICINA", CD_OFICINA);
        valores.put("SUCS_GESTION", SUCS_GESTION);
        valores.put("COLOR", COLOR);
        valores.put("QR_CHECKING", QR_CHECKING);
        valores.put("CD_MUNICIPIO", CD_MUNICIPIO);
        valores.put("DIRECCION", DIRECCION);
        valores.put("TELEFONOS", TELEFONOS);
        valores.put("RESOLUCION", RESOLUCION);
        valores.put("PREFIJO_FR", PREFIJO_FR);
        valores.put("RSV_CONSECUTIVO", RSV_CONSECUTIVO);

        String obs = "";
        // OBS is decoded only when it is longer than one character; an empty or one-character
        // value is stored as "" instead of being decoded. A null OBS throws NullPointerException
        // here.
        if (OBS.length() > 1) {
            // Base64.DEFAULT accepts padded input with line breaks. Malformed input makes decode
            // throw IllegalArgumentException, which escapes to the caller along with the declared
            // UnsupportedEncodingException.
            byte[] data = Base64.decode(OBS, Base64.DEFAULT);
            // UTF-8 is the charset named for the decoded bytes. This named-charset constructor is
            // why this method and InsertarSucursal declare UnsupportedEncodingException.
            obs = new String(data, "UTF-8");
        }
        valores.put("OBS", obs);
        valores.put("XSEGURO", XSEGURO);
        valores.put("RECIBE_ENT_GUIA", RECIBE_ENT_GUIA);
        valores.put("MAX_ANTICIPO", MAX_ANTICIPO);
        valores.put("REQUIERE_PASAJERO", REQUIERE_PASAJERO);
        // FORMA_PAGO is stored decoded through Global.decodeBase64, unlike the other text fields,
        // which are copied as given.
        valores.put("FORMA_PAGO", Global.decodeBase64(FORMA_PAGO));
        // The MINS_PLATAFORMA parameter is stored under the column MINUTOS_PLATAFORMA.
        valores.put("MINUTOS_PLATAFORMA", MINS_PLATAFORMA);
        valores.put("ID_PSG_DEFAULT", ID_PSG_DEFAULT);
        valores.put("CARGAR_RODS", CARGAR_RODS);
        valores.put("SOBRECUPO", SOBRECUPO);
        return valores;
    }

    public void InsertarSucursal(String CD_SUCURSAL, String DESC_SUCURSAL, String BARCODE_QR, String CD_CENTRO,
                                 Integer CD_OFICINA, String SUCS_GESTION, Integer COLOR, String QR_CHECKING,
                                 String CD_MUNICIPIO, String DIRECCION, String TELEFONOS, String RESOLUCION,
                                 String PREFIJO_FR, String RSV_CONSECUTIVO, String OBS, Double XSEGURO,
                                 String RECIBE_ENT_GUIA, Double MAX_ANTICIPO, String REQUIERE_PASAJERO,
                                 String FORMA_PAGO, Integer MINS_PLATAFORMA, String ID_PSG_DEFAULT,
                                 String CARGAR_RODS, String SOBRECUPO) throws UnsupportedEncodingException {
        db.insert("SUCS", null, getDatosSucursal(CD_SUCURSAL, DESC_SUCURSAL, BARCODE_QR, CD_CENTRO, CD_OFICINA,
                SUCS_GESTION, COLOR, QR_CHECKING, CD_MUNICIPIO, DIRECCION, TELEFONOS, RESOLUCION ,PREFIJO_FR, RSV_CONSECUTIVO,
                OBS, XSEGURO, RECIBE_ENT_GUIA, MAX_ANTICIPO, REQUIERE_PASAJERO, FORMA_PAGO, MINS_PLATAFORMA, ID_PSG_DEFAULT,
                CARGAR_RODS, SOBRECUPO));
    }

    //////////////////////SUCURSALES//////////////////////

    ////////////Tarifas///////////////////////////////
    public void InsertarTarifasTK(String CD_SUCURSAL, String TIPO_SERVICIO, Integer CD_PUNTO, Integer PISO, Integer SECUENCIA,
                                  Number VALOR_MAX,Number VALOR_MIN,Number INTERVALO)
    {
        db.insert("TARIFASTK", null, getDatosTarifasTK(CD_SUCURSAL, TIPO_SERVICIO, CD_PUNTO, PISO, SECUENCIA
                , VALOR_MAX, VALOR_MIN, INTERVALO));
    }

    public ContentValues getDatosTarifasTK(String CD_SUCURSAL, String TIPO_SERVICIO, Integer CD_PUNTO, Integer PISO, Integer SECUENCIA,
                                           Number VALOR_MAX,Number VALOR_MIN,Number INTERVALO)
    {
        ContentValues valores = new ContentValues();
        valores.put("CD_SUCURSAL", CD_SUCURSAL);
        valores.put("TIPO_SERVICIO", TIPO_SERVICIO);
        // CD_PUNTO, SECUENCIA and the three Number amounts are stored as their toString() text,
        // while PISO stays an Integer. A Number like 2500.5 is stored as "2500.5".
        valores.put("CD_PUNTO", CD_PUNTO.toString());
        valores.put("PISO", PISO);
        valores.put("SECUENCIA", SECUENCIA.toString());
        valores.put("VALOR_MIN", VALOR_MIN.toString());
        valores.put("VALOR_MAX", VALOR_MAX.toString());
        valores.put("INTERVALO", INTERVALO.toString());
        return valores;
    }
    ///////////////////////////////////////////////////
    //////////////////Intermedias////////////////////////
    public void InsertarIntermedias(String NO_RUTA, Integer SECUENCIA, Integer CD_PUNTO, String
            CD_SUCURSAL, String CD_RUTA_ALT, Integer TIEMPO_MINUTOS, String NO_TRAMO, String RUTA_CONEXION)
    {
        db.insert("INTERMED", null, getDatosIntermedias(NO_RUTA, SECUENCIA, CD_PUNTO, CD_SUCURSAL, CD_RUTA_ALT,
                TIEMPO_MINUTOS, NO_TRAMO, RUTA_CONEXION));
    }

    public ContentValues getDatosIntermedias(String NO_RUTA, Integer SECUENCIA, Integer CD_PUNTO, String
            CD_SUCURSAL, String CD_RUTA_ALT, Integer TIEMPO_MINUTOS,String NO_TRAMO, String RUTA_CONEXION)
    {
        ContentValues valores = new ContentValues();
        valores.put("NO_RUTA", NO_RUTA);
        // SECUENCIA, CD_PUNTO and TIEMPO_MINUTOS are stored as text. A null in any of them throws
        // NullPointerException.
        valores.put("SECUENCIA", SECUENCIA.toString());
        valores.put("CD_PUNTO", CD_PUNTO.toString());
        // Empty strings for CD_SUCURSAL, CD_RUTA_ALT and RUTA_CONEXION become SQL NULL. A Java
        // null in any of them throws NullPointerException.
        if(!CD_SUCURSAL.equals(""))
        valores.put("CD_SUCURSAL", CD_SUCURSAL);
        else
        valores.putNull("CD_SUCURSAL");


        // The CD_RUTA_ALT parameter is written to the column NO_RUTA_ALT.
        if(!CD_RUTA_ALT.equals(""))
        valores.put("NO_RUTA_ALT", CD_RUTA_ALT);
        else
        valores.putNull("NO_RUTA_ALT");

        if(!RUTA_CONEXION.equals(""))
        valores.put("RUTA_CONEXION", RUTA_CONEXION);
        else
        valores.putNull("RUTA_CONEXION");

        valores.put("TIEMPO_MINUTOS", TIEMPO_MINUTOS.toString());
        valores.put("NO_TRAMO", NO_TRAMO);

        return valores;
    }


    ////////////////////Intermedias/////////////////////

    ///////////////////MANTIENIMIENTO///////////////


    public void InsertarMntSistema(Integer CD_SISTEMA, String DESCRIPCION_SISTEMA, Number FRECUENCIA, Number TOLERANCIA, String MEDIDA) {
        db.insert("MNTSISTEMA", null, getDatosMntSistema(CD_SISTEMA,DESCRIPCION_SISTEMA,FRECUENCIA,TOLERANCIA, MEDIDA));
    }

    public ContentValues getDatosMntSistema(Integer CD_SISTEMA, String DESCRIPCION_SISTEMA, Number FRECUENCIA, Number TOLERANCIA, String MEDIDA) {
        ContentValues valores = new ContentValues();
        valores.put("CD_SISTEMA", CD_SISTEMA);
        // toString() on DESCRIPCION_SISTEMA only adds a NullPointerException when it is null.
        // FRECUENCIA and TOLERANCIA are stored as number text.
        valores.put("DESCRIPCION_SISTEMA", DESCRIPCION_SISTEMA.toString());
        valores.put("FRECUENCIA", FRECUENCIA.toString());
        valores.put("TOLERANCIA", TOLERANCIA.toString());
        valores.put("MEDIDA", MEDIDA);

        return valores;
    }

    public void InsertarMntSubSistema(Integer CD_SUBSISTEMA, String DESCRIPCION_SUBSISTEMA) {
        db.insert("MNTSUBSISTEMA", null, getDatosMntSubsistema(CD_SUBSISTEMA, DESCRIPCION_SUBSISTEMA));
    }

    /////////////////MANTENIMIENTO//////////////////////////////


    ////////////////////////////LOGS//////////////////////////

    public ContentValues getDatosLogs(String OBS, String HORA, String CD_USUARIO, Double NO_APERTURA, String CD_SUCURSAL) {
        ContentValues valores = new ContentValues();
        valores.put("OBS", OBS);
        valores.put("HORA", HORA);
        valores.put("CD_USUARIO", CD_USUARIO);
        valores.put("NO_APERTURA", NO_APERTURA);
        valores.put("CD_SUCURSAL", CD_SUCURSAL);

        return valores;
    }


    /**
     * This builds a row that maps DOC to NO_REVISION and FECHA to FECHA_SICOV. The two ids are
     * stored as long values.
     */
    public ContentValues getDatosEnvioMant(String DOC, long CD_ALISTAMIENTO, long CD_MANTENIMIENTO, String FECHA) {
        ContentValues valores = new ContentValues();
        valores.put("NO_REVISION", DOC);
        valores.put("ID_ALISTAMIENTO", CD_ALISTAMIENTO);
        valores.put("ID_MANTENIMIENTO", CD_MANTENIMIENTO);
        valores.put("FECHA_SICOV", FECHA);


        return valores;
    }

}
