/*
 * Keeps one writable SQLite database for a dispatch app: it declares the column names and CREATE
 * TABLE statements of the local tables, and the methods that write and read them. Most writes come
 * in pairs: a getDatos method copies its arguments into a ContentValues keyed by column name, and
 * an Insertar method hands that map to insert, replace or update on the db handle opened by the
 * constructor. InsertarDespachoDp and InsertarTiquete split comma-separated frames by position
 * into DETPLAN and TIQUETES rows. Route methods walk INTERMED stops in SECUENCIA order, and the
 * CONSECS and SDOSCAJA helpers keep document counters and daily cash balances.
 */
package co.com.evberia.despachos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;
import co.com.evberia.despachos.Adapters.DespachosData;
import co.com.evberia.despachos.Adapters.IntermedData;
import co.com.evberia.despachos.Adapters.SeccionRutaData;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Names of the database columns used by the application.
 */
public class DataBaseManager {

    /**
     * Column-name constants begin here. The methods in this class spell column names, and most
     * table names, as string literals instead of reading these constants. Editing a value here
     * therefore changes nothing those methods write or query; the real schema is set by the DDL
     * strings and literals below.
     */
    public static final String CN_ID_USUARIO = "ID_USUARIO";

    /**
     * **** Campos comunes  ******
     */

    public static final String CN_BD = "BD";
    public static final String CN_NOMBRE_PAIS = "NOMBRE_PAIS";
    public static final String CN_CR = "SA";
    public static final String CN_SA = "SA";

    public static final String CN_NS = "SA";
    public static final String CN_DB = "DB";

    /**
     * EMPRESA columns declared as BLOB. getDatosEmpresa decodes each from Base64 text, and stores
     * NULL instead when the text is exactly "NA".
     */
    public static final String CN_CARNET_FRENTE = "CARNET_FRENTE";
    public static final String CN_CARNET_ATRAS = "CARNET_ATRAS";

    /**
     * MNTACTIVIDAD column, filled by getDatosActividad from its OPERACION argument.
     */
    public static final String CN_OPERACION = "OPERACION";

    /**
     * Primary key of CONFIG. In update mode, InsertarConfig always targets the row whose ID_CONFIG
     * is 1, so the settings are expected in that single row.
     */
    public static final String CN_ID_CONFIG = "ID_CONFIG";

    /**
     * MODIFICACIONES column; getDatosModif writes the RESULT argument into it.
     */
    public static final String CN_RESULT = "RESULT";

    /**
     * Column present both in USERS and in DETPLAN. InsertarDespachoDp writes SQL null into the
     * DETPLAN column for every rodamiento it creates.
     */
    public static final String CN_CLAVE = "CLAVE";

    // modelo del carnet
    public static final String CN_MODELO_CARNET = "MODELO_CARNET";

    // requiere valor? tiquetes
    public static final String CN_REQ_VALOR = "REQ_VALOR";

    // requiere seguro? tiquetes
    public static final String CN_REQ_SEGURO = "REQ_SEGURO";

    // puesto original
    public static final String CN_PUESTO_ORIG = "PUESTO_ORIG";

    // modificacion de la ruta
    public static final String CN_CD_MODIF = "CD_MODIF";

    /**
     * REAL column of REMESAS, written by getDatosGuia from a Double argument.
     */
    public static final String CN_REEXPEDICION = "REEXPEDICION";

    /**
     * ------ TABLA LIQUIDACION ---------------------------------------
     */
    public static final String CN_ID = "ID";
    /**
     * Point code. It is the key of PUNTOS and also appears in INTERMED, TARIFASTK and TIQUETES.
     * The route queries join INTERMED to PUNTOS on it, so a stop whose point has no PUNTOS row
     * drops out of their results.
     */
    public static final String CN_CD_PUNTO = "CD_PUNTO";
    public static final String CN_NO_INTERNO = "NO_INTERNO";
    /**
     * APERT column, NOT NULL there and filled by getDatosApertura. REMESAS and TGPROD have a
     * column of the same name.
     */
    public static final String CN_FECHA_APERTURA = "FECHA_APERTURA";
    public static final String CN_HORA_APERTURA = "HORA_APERTURA";
    public static final String CN_FECHA_CIERRE = "FECHA_CIERRE";
    public static final String CN_HORA_CIERRE = "HORA_CIERRE";

    /**
     * Key of ESTADOS. INFESTADOS repeats the code and its description for each document line.
     */
    public static final String CN_CD_ESTADO = "CD_ESTADO";
    public static final String CN_DESC_ESTADO = "DESC_ESTADO";
    public static final String CN_ANULADO = "ANULADO";

    /**
     * One of the PLANILLA money columns. All of them are REAL with default 0.00, and
     * getDatosEncPlanillaCarga writes each one explicitly.
     */
    public static final String CN_ANTICIPO = "ANTICIPO";
    public static final String CN_ICA = "ICA";
    public static final String CN_RETENCION = "RETENCION";
    public static final String CN_ABONOS = "ABONOS";
    public static final String CN_BRUTO = "BRUTO";
    public static final String CN_NETO = "NETO";

    /**
     * DATETIME column of TIQUETES. DevolverTiquete copies the stored value onto both the updated
     * row and the new row it writes.
     */
    public static final String CN_CHECKING = "CHECKING";
    /**
     * CONFIG flag column with default 'F'. ActualizarSaldosCaja returns without writing unless
     * Global.SALDO_CAJA equals "T".
     */
    public static final String CN_SALDO_CAJA = "SALDO_CAJA";
    public static final String CN_DESC_FONDOS = "DESC_FONDOS";
    public static final String CN_DOC_ANTICIPO = "DOC_ANTICIPO";
    public static final String CN_DOC_CTB = "DOC_CTB";

    /**
     * NOT NULL text column of CONFIG, so InsertarConfig must receive a non-null CONTROL or the row
     * is rejected.
     */
    public static final String CN_CONTROL = "CONTROL";


    /**
     * ------ TABLA SUCURSALES ---------------------------------------
     */
    public static final String CN_CD_EMPRESA = "CD_EMPRESA";
    public static final String CN_NOMBRE_EMPRESA = "NOMBRE_EMPRESA";

    public static final String CN_DV = "DV";
    /**
     * SEGUROS column that ValidDocsMovil compares as text with the requested date. Both values
     * must use the same yyyy-MM-dd layout for text order to match date order.
     */
    public static final String CN_FECHA_VENCIMIENTO = "FECHA_VENCIMIENTO";
    /**
     * Branch code, used by most tables. Route lookups treat the value "0" as a stop without a
     * branch: SiguienteSucursal skips it, and the SUCS description lookups are not run for it.
     */
    public static final String CN_CD_SUCURSAL = "CD_SUCURSAL";
    public static final String CN_DESC_SUCURSAL = "DESC_SUCURSAL";
    public static final String CN_NOMBRE_DEPTO = "NOMBRE_DEPTO";
    public static final String CN_CD_MUNICIPIO = "CD_MUNICIPIO";
    public static final String CN_NOMBRE_MUNICIPIO = "NOMBRE_MUNICIPIO";
    public static final String CN_DIRECCION = "DIRECCION";
    public static final String CN_LOGO = "LOGO";
    /**
     * BLOB column of MNTREVISION; getDatosMntRevision stores the byte array it is given.
     */
    public static final String CN_FIRMA = "FIRMA";

    //Campos SuperTransportes
    public static final String CN_NO_FORMULARIO = "NO_FORMULARIO";
    public static final String CN_NOMBRE_DOCUMENTO = "NOMBRE_DOCUMENTO";
    public static final String CN_DIRECCION_PROPIETARIO = "DIRECCION_PROPIETARIO";
    public static final String CN_EMAIL_PROPIETARIO = "EMAIL_PROPIETARIO";
    public static final String CN_NIT_PROPIETARIO = "NIT_PROPIETARIO";
    public static final String CN_NOMBRE_PROPIETARIO = "NOMBRE_PROPIETARIO";
    /**
     * CONFIG column declared INTEGER NOT NULL, written from the REPORTE argument of
     * getDatosConfig.
     */
    public static final String CN_REPORTE = "REPORTE";
    /**
     * DETPLAN column; InsertarDespachoDp writes the literal 'NA' for each rodamiento it creates.
     */
    public static final String CN_NOVEDAD = "NOVEDAD";
    /**
     * Origin code. It is declared INTEGER in RUTAS, REAL in DETPLAN and TEXT in REMESAS and
     * PLANILLA. InsertarDespachoDp copies the RUTAS value into DETPLAN.
     */
    public static final String CN_CD_ORIGEN = "CD_ORIGEN";
    public static final String CN_CD_DESTINO = "CD_DESTINO";
    public static final String CN_CIUDAD_ORIGEN = "CIUDAD_ORIGEN";
    public static final String CN_CIUDAD_DESTINO = "CIUDAD_DESTINO";
    /**
     * Orders the stops of one route in INTERMED, where (NO_RUTA, SECUENCIA) is the key; every
     * route method compares and sorts on it. TARIFASDET and TARIFASTK also use it as part of their
     * keys.
     */
    public static final String CN_SECUENCIA = "SECUENCIA";
    public static final String CN_RH = "RH";
    /**
     * SUCS flag column with default 'F', written by getDatosSucursal.
     */
    public static final String CN_BARCODE_QR = "BARCODE_QR";
    /**
     * REAL NOT NULL column of REMESAS, filled from a Double in getDatosGuia. The owner and
     * recipient NIT columns follow the same rule.
     */
    public static final String CN_NIT_REMITENTE = "NIT_REMITENTE";
    public static final String CN_NIT_DESTINATARIO = "NIT_DESTINATARIO";
    public static final String CN_NOMBRE_REMITENTE = "NOMBRE_REMITENTE";
    public static final String CN_NOMBRE_DESTINATARIO = "NOMBRE_DESTINATARIO";
    public static final String CN_DIRECCION_REMITENTE = "DIRECCION_REMITENTE";
    public static final String CN_DIRECCION_DESTINATARIO = "DIRECCION_DESTINATARIO";
    public static final String CN_EMAIL_REMITENTE = "EMAIL_REMITENTE";
    public static final String CN_EMAIL_DESTINATARIO = "EMAIL_DESTINATARIO";
    public static final String CN_CD_POSTAL_REMITENTE = "CD_POSTAL_REMITENTE";
    public static final String CN_CD_POSTAL_DESTINATARIO = "CD_POSTAL_DESTINATARIO";
    public static final String CN_CD_POSTAL_PROPIETARIO = "CD_POSTAL_PROPIETARIO";

    //Campos de despachos
    public static final String CN_REMISION_NO = "REMISION_NO";
    /**
     * Set on INTERMED stops and CONEXIONES rows. TramosRuta marks every section it returns with
     * CONEX "T" once the origin, or any section destination, carries a non-null value here.
     */
    public static final String CN_RUTA_CONEXION = "RUTA_CONEXION";
    public static final String CN_OFICINA_SALE = "OFICINA_SALE";
    public static final String CN_OFICINA_LLEGA = "OFICINA_LLEGA";
    /**
     * DETPLAN column. ActualizarDespacho overwrites it together with CD_SUCURSAL, and
     * InsertarDespachoDp fills it from frame field 14.
     */
    public static final String CN_DESPACHO_NO = "DESPACHO_NO";
    /**
     * REAL column of VEHICULO with default 0.00; getDatosVehiculo writes it from a Double.
     */
    public static final String CN_PESO_VACIO = "PESO_VACIO";
    /**
     * TIQUETES column that DevolverTiquete copies unchanged into the updated row and the new row.
     */
    public static final String CN_RODAMIENTO_ANT = "RODAMIENTO_ANT";
    /**
     * The only non-key column of CONEXIONES, so calling InsertarConexion with a known key triple
     * changes just this value.
     */
    public static final String CN_RODAMIENTO_CONEXION = "RODAMIENTO_CONEXION";

    public static final String CN_CANTIDAD_ARTS = "CANTIDAD_ARTS";
    /**
     * Key of RUTAS and first part of the INTERMED key. AdicionarLocal, ValidarRodamiento and
     * InsertarDespachoDp refuse or skip the work when no RUTAS row has the given value.
     */
    public static final String CN_NO_RUTA = "NO_RUTA";
    /**
     * DETPLAN column. InsertarDespachoDp takes it from frame field 19, and AdicionarLocal always
     * sends "0" there.
     */
    public static final String CN_CD_SUCURSAL_ANT = "CD_SUCURSAL_ANT";
    public static final String CN_NO_CUMPLIDO = "NO_CUMPLIDO";
    /**
     * MNTREVISION column, filled by getDatosMntRevision from its FECHA argument.
     */
    public static final String CN_FECHA_REVISION = "FECHA_REVISION";
    public static final String CN_FECHA_ENTREGA = "FECHA_ENTREGA";

    /* Campos de Cargue */
    public static final String CN_FECHA_EXPEDICION = "FECHA_EXPEDICION";
    /**
     * TIQUETES column; DevolverTiquete stamps it with the current time in yyyy-MM-dd HH:mm:ss
     * form.
     */
    public static final String CN_HORA_CAMBIO = "HORA_CAMBIO";

    //Campos CMS
    public static final String CN_CONECTIVIDAD = "CONECTIVIDAD";
    /**
     * MNTREVISION column with default 'NA'. getDatosMntRevision does not set it, so new revisions
     * keep that default.
     */
    public static final String CN_ESTADO_MANT = "ESTADO_MANT";
    public static final String CN_APRUEBA = "APRUEBA";
    public static final String CN_FECHA_REGISTRO = "FECHA_REGISTRO";
    public static final String CN_CONDICION = "CONDICION";
    /**
     * User code column. It is declared REAL as the key of USERS and TEXT in most other tables.
     */
    public static final String CN_CD_USUARIO = "CD_USUARIO";
    public static final String CN_RESERVA = "RESERVA";
    public static final String CN_NO_RESERVAS = "NO_RESERVAS";
    /**
     * Holds the same text as CN_CD_USUARIO, so both constants name one column.
     */
    public static final String CN_CD_USARIO = "CD_USUARIO";
    /**
     * MNTDETREVISION column written by getDatosMntDetRevision.
     */
    public static final String CN_APROBADO = "APROBADO";
    /**
     * DETPLAN DATETIME column in yyyy-MM-dd HH:mm:ss form. InsertarDespachoDp converts the stored
     * value and the incoming value to milliseconds, and updates an existing rodamiento only when
     * the incoming time is later.
     */
    public static final String CN_HORA_CONTROL = "HORA_CONTROL";
    public static final String CN_OBSERVACIONES = "OBSERVACIONES";

    public static final String CN_DESCRIPCION_ITEM = "DESCRIPCION_ITEM";
    public static final String CN_PLACAS_CONDUCTOR = "PLACAS_CONDUCTOR";
    public static final String CN_BENEFICIARIO = "BENEFICIARIO";
    public static final String CN_MEDIO_PAGO = "MEDIO_PAGO";
    /**
     * MNTREVISION flag with default 'F', set through getDatosMntRevision.
     */
    public static final String CN_APROBADO_SICOV = "APROBADO_SICOV";

    /**
     * Key of TERCEROS, declared REAL; getDatosTercero passes it as a string.
     */
    public static final String CN_ID_TERCERO = "ID_TERCERO";
    public static final String CN_NOMBRE_TERCERO = "NOMBRE_TERCERO";
    public static final String CN_FECHA_SICOV = "FECHA_SICOV";
    /**
     * CONFIG text column filled by getDatosConfig.
     */
    public static final String CN_AUTORIZADO = "AUTORIZADO";
    public static final String CN_ANULADA = "ANULADA";
    /**
     * Send flag, with default 'F' in DETPLAN, INFESTADOS, REMESAS, TERCEROS and TIQUETES.
     * DevolverTiquete resets it to "F" on both rows it writes.
     */
    public static final String CN_ENVIADO = "ENVIADO";
    public static final String CN_FECHA_TRANS = "FECHA_TRANS";

    public static final String CN_NIT_EMPRESA = "NIT_EMPRESA";
    public static final String CN_CD_PAIS = "CD_PAIS";
    public static final String CN_CD_ACTIVIDAD = "CD_ACTIVIDAD";
    public static final String CN_CD_CIUU = "CD_CIUU";
    /**
     * Its value, CD_CIA_USO, matches the EMPRESA column that getDatosEmpresa fills.
     */
    public static final String CN_CIA_USO = "CD_CIA_USO";
    public static final String CN_CD_POSTAL = "CD_POSTAL";
    /**
     * EMPRESA column written by getDatosEmpresa.
     */
    public static final String CN_CD_FACTURADOR = "CD_FACTURADOR";
    /**
     * USERS flag with default 'F', passed through getDatosUsuario.
     */
    public static final String CN_FIJO = "FIJO";
    public static final String CN_DESC_PRODUCTO = "DESC_PRODUCTO";
    /**
     * Same column text as CN_DESCRIPCION_SUBSISTEMA below. Both name the description column of
     * MNTSUBSISTEMA and MNTDETREVISION.
     */
    public static final String CN_DESC_SUBSISTEMA = "DESCRIPCION_SUBSISTEMA";
    public static final String CN_CD_SUBSISTEMA = "CD_SUBSISTEMA";
    public static final String CN_REGIMEN = "REGIMEN";
    /**
     * SUCS column, NOT NULL with default 'T'.
     */
    public static final String CN_REQUIERE_PASAJERO = "REQUIERE_PASAJERO";
    public static final String CN_REQUIERE_PLACA = "REQUIERE_PLACA";
    public static final String CN_REQUIERE_TERCERO = "REQUIERE_TERCERO";
    /**
     * EMPRESA column written from the EN_PRUEBA argument of getDatosEmpresa.
     */
    public static final String CN_EN_PRUEBA = "EN_PRUEBA";
    public static final String CN_OTROS_DCTOS = "OTROS_DCTOS";
    /**
     * REMESAS column, NOT NULL with default '0'.
     */
    public static final String CN_COD_UNDEMPAQUE = "COD_UNDEMPAQUE";
    public static final String CN_FRECUENCIA = "FRECUENCIA";
    public static final String CN_HORA = "HORA";
    public static final String CN_MOTIVO = "MOTIVO";
    public static final String CN_HORA_ESTADO = "HORA_ESTADO";
    public static final String CN_INTERVALO = "INTERVALO";
    /**
     * DETPLAN column; InsertarDespachoDp writes 0 for new rows.
     */
    public static final String CN_ORDEN_DIA = "ORDEN_DIA";
    public static final String CN_CD_PRODUCTO = "CD_PRODUCTO";
    public static final String CN_CD_SISTEMA = "CD_SISTEMA";
    /**
     * Sistema description. It is stored in MNTSISTEMA and copied into MNTDETREVISION rows.
     */
    public static final String CN_DESCRIPCION_SISTEMA = "DESCRIPCION_SISTEMA";
    public static final String CN_DESCRIPCION_ACTIVIDAD = "DESCRIPCION_ACTIVIDAD";
    public static final String CN_DESCRIPCION_SUBSISTEMA = "DESCRIPCION_SUBSISTEMA";
    public static final String CN_DESC_DIVISION = "DESCRIPCION_DIVISION";
    public static final String CN_DESCRIPCION_PUNTO = "DESCRIPCION_PUNTO";
    public static final String CN_CANT_BASE = "CANT_BASE";
    public static final String CN_CANT_ENTREGA = "CANT_ENTREGA";
    /**
     * DETPLAN column; InsertarDespachoDp writes the text '0' for new rows.
     */
    public static final String CN_PLAN_DIA = "PLAN_DIA";
    public static final String CN_CD_DIVISION = "CD_DIVISION";
    /**
     * DIVISIONDT column, which getDatosDivisiones stores without decoding.
     */
    public static final String CN_DIVISION_ADICIONAL = "DIVISION_ADICIONAL";
    /**
     * DETPLAN sold-seat counter. InsertarTiquete(Trama, ...) adds the number of non-"A" seats it
     * writes, and InsertarDespachoDp sets the counter from frame field 9.
     */
    public static final String CN_ASIENTOS_VENDIDOS = "ASIENTOS_VENDIDOS";
    public static final String CN_CLASE_ITEM = "CLASE_ITEM";
    /**
     * Payment column. CN_FORMA_PAGO_SUC and CN_FORMA_PAGO_CAR hold the same text.
     */
    public static final String CN_FORMA_PAGO = "FORMA_PAGO";
    /**
     * PUESTOS row number, part of the (PLACA, PISO, FILA) key.
     */
    public static final String CN_FILA = "FILA";
    /**
     * TIQUETES column; InsertarTiquete(Trama, ...) writes '0' for every seat it sells.
     */
    public static final String CN_POSICION = "POSICION";
    public static final String CN_DESC_FORMA_PAGO = "DESC_FORMA_PAGO";
    public static final String CN_CD_OFICINA = "CD_OFICINA";
    /**
     * CONFIG flag with default 'F', written by getDatosConfig.
     */
    public static final String CN_MODO_AVION = "MODO_AVION";
    /**
     * DETPLAN and RUTAS column; InsertarDespachoDp writes 'T' for new rodamientos.
     */
    public static final String CN_APL_TIQUETES = "APL_TIQUETES";
    public static final String CN_FORMAS_PAGO = "FORMAS_PAGO";
    public static final String CN_CANT_MAX = "CANT_MAX";
    public static final String CN_ORIGEN = "ORIGEN";
    /**
     * REMESAS column, NOT NULL, written from the NO_MANIFIESTO argument of getDatosGuia.
     */
    public static final String CN_NO_MANIFIESTO = "NO_MANIFIESTO";
    public static final String CN_NO_REMESA = "NO_REMESA";
    public static final String CN_CD_SERVICIO = "CD_SERVICIO";
    public static final String CN_DESC_APLICADO = "DESC_APLICADO";
    /**
     * DETPLAN column; InsertarDespachoDp writes 'F' for new rodamientos.
     */
    public static final String CN_LIQUIDADO = "LIQUIDADO";
    /**
     * DETPLAN column. On an update, InsertarDespachoDp reads it from frame field 23 when the frame
     * has more than 23 fields, and uses "N" otherwise.
     */
    public static final String CN_ESTADO_LINEA = "ESTADO_LINEA";
    /**
     * INTERMED section label with default '0'. Labels containing a hyphen are left out of the
     * section counts, and PuntoIntermedio2026 splits them on the hyphen to pick one part.
     */
    public static final String CN_NO_TRAMO = "NO_TRAMO";
    /**
     * DETPLAN dispatch time. InsertarDespachoDp sets it to the current time only when
     * Global.SERVICE is "D".
     */
    public static final String CN_HORA_DESPACHO = "HORA_DESPACHO";
    public static final String CN_CD_SUCURSAL_DEST = "CD_SUCURSAL_DEST";
    public static final String CN_CD_SUCURSAL_ORIG = "CD_SUCURSAL_ORIG";
    public static final String CN_CANT_MIN = "CANT_MIN";
    /**
     * DETPLAN column; InsertarDespachoDp writes 'F' for new rodamientos.
     */
    public static final String CN_RUTA_INVERSA = "RUTA_INVERSA";
    public static final String CN_FECHA_NOVEDAD = "FECHA_NOVEDAD";
    public static final String CN_OBSERVACIONES_REVISION = "OBSERVACIONES_REVISION";
    public static final String CN_CANT_MEDIDA = "CANT_MEDIDA";
    /**
     * Rodamiento number. It is the key of DETPLAN and part of the keys of DESPACHOS, CONEXIONES
     * and TIQUETES. FormatRod and NumeroRod build it from a document type, a company prefix and a
     * zero-padded number.
     */
    public static final String CN_RODAMIENTO_NO = "RODAMIENTO_NO";
    /**
     * DETPLAN column; InsertarDespachoDp writes 'T' for new rodamientos.
     */
    public static final String CN_ACTIVA = "ACTIVA";
    public static final String CN_DESTINO = "DESTINO";
    public static final String CN_FORMA_PAGO_SUC = "FORMA_PAGO";
    public static final String CN_FORMA_PAGO_CAR = "FORMA_PAGO";
    public static final String CN_HORA_LLEGADA = "HORA_LLEGADA";
    public static final String CN_HORA_VENTA = "HORA_VENTA";
    /**
     * Column of VEHICULO and DETPLAN; new DETPLAN rows from InsertarDespachoDp get 0.
     */
    public static final String CN_NO_PLAN = "NO_PLAN";
    public static final String CN_NO_REGISTRO = "NO_REGISTRO";
    public static final String CN_PREFIJO_FR = "PREFIJO_FR";
    /**
     * CONFIG column declared INTEGER NOT NULL.
     */
    public static final String CN_RFID = "RFID";


    ///////////////// campos para Sistemas//////////////
    public static final String CN_NO_REVISION = "NO_REVISION";
    /**
     * Copy count, with default 1 in CONSECS and 0 in NODOCS. Numero_Copias reads the NODOCS
     * column.
     */
    public static final String CN_NO_COPIAS = "NO_COPIAS";
    public static final String CN_DEVICE = "DEVICE";
    public static final String CN_DEVICE_PARAMETERS = "DEVICE_PARAMETERS";
    /**
     * APERT column with default '0', written by getDatosApertura.
     */
    public static final String CN_ANDROID_ID = "ANDROID_ID";
    /**
     * Document prefix. It is part of the CONSECS, TDPROD and TGPROD keys, and the leading part of
     * the ticket ids built in getDatosTiquete and InsertarTiquete.
     */
    public static final String CN_PREFIJO = "PREFIJO";
    public static final String CN_CLASE = "CLASE";
    public static final String CN_CD_CENTRO = "CD_CENTRO";
    public static final String CN_CD_ITEM = "CD_ITEM";
    /**
     * BLOB photo column of CONDUCTORES.
     */
    public static final String CN_FOTO = "FOTO";
    public static final String CN_MEDIDA = "MEDIDA";
    /**
     * Module column of ESTADOS, INFESTADOS and FORMAPAGO.
     */
    public static final String CN_MODULO = "MODULO";
    public static final String CN_COD_PRODUCTO = "COD_PRODUCTO";
    public static final String CN_COD_UNDMEDIDA = "COD_UNDMEDIDA";
    public static final String CN_RECIBE_ENT_GUIA = "RECIBE_ENT_GUIA";
    /**
     * Seat number, part of the TIQUETES key (RODAMIENTO_NO, PUESTO_NO). New sale seats and return
     * rows take MAX(PUESTO_NO) + 1.
     */
    public static final String CN_PUESTO_NO = "PUESTO_NO";

    /**
     * ------ Ventas ---------------------------------------
     */
    public static final String CN_POLIZA_SEGURO_NO = "POLIZA_SEGURO_NO";
    /**
     * EMPRESA column written by getDatosEmpresa.
     */
    public static final String CN_NIT_ASEGURADORA = "NIT_ASEGURADORA";
    public static final String CN_NOMBRE_ASEGURADORA = "NOMBRE_ASEGURADORA";
    public static final String CN_ITEMS_ASOC = "ITEMS_ASOC";
    public static final String CN_CD_TARIFARIO = "CD_TARIFARIO";
    /**
     * Company code carried by ITEMS, DIVISIONDT, SDOSCAJA, TDPROD and TGPROD; SDOSCAJA uses it as
     * its first key column.
     */
    public static final String CN_CD_CIA = "CD_CIA";
    public static final String CN_FECHA_SOLICITUD = "FECHA_SOLICITUD";
    public static final String CN_CLASE_VEHICULO = "CLASE_VEHICULO";

    /**
     * DETPLAN REAL column. InsertarDespachoDp fills it from frame field 18, which AdicionarLocal
     * sets from its DOCUMENTO argument.
     */
    public static final String CN_LIBRO_VIAJE = "LIBRO_VIAJE";

    /**
     * CONFIG column, NOT NULL.
     */
    public static final String CN_PLACA_MOVIL = "PLACA_MOVIL";
    public static final String CN_PLACA_REMOLQUE = "PLACA_REMOLQUE";
    /**
     * Driver id, the REAL key of CONDUCTORES. ValidarRodamiento looks it up after formatting it
     * with no decimals.
     */
    public static final String CN_ID_CONDUCTOR = "ID_CONDUCTOR";
    public static final String CN_NOMBRE_CONDUCTOR = "NOMBRE_CONDUCTOR";
    /**
     * CONFIG column with default 'O'.
     */
    public static final String CN_ORIGEN_CONDUCT = "ORIGEN_CONDUCT";
    /**
     * Intermediate-branch column of RUTAS, DETPLAN and TIQUETES.
     */
    public static final String CN_CD_SUCURSAL_INT = "CD_SUCURSAL_INT";

    ///////////////// Despachos SOP/////////////
    public static final String CN_ID_CRED = "ID_CRED";
    /**
     * DETPLAN column. UpdateRelevarMovil writes it, and InsertarDespachoDp sets it to null for new
     * rows.
     */
    public static final String CN_NO_INTERNO_ORIG = "NO_INTERNO_ORIG";
    public static final String CN_OBS = "OBS";
    /**
     * Its value, CD_ENENTO, is the spelling used by the MODIFICACIONES DDL and by getDatosModif,
     * so all three agree on the column.
     */
    public static final String CN_CD_EVENTO = "CD_ENENTO";
    /**
     * PAISES column filled by getDatosPaises.
     */
    public static final String CN_ALFA3 = "ALFA3";
    public static final String CN_ALFA2 = "ALFA2";
    public static final String CN_DURACION = "DURACION";
    public static final String CN_OBLIGATORIO = "OBLIGATORIO";
    /**
     * MNTREVISION column with default 0, set by UpdateMantenimiento.
     */
    public static final String CN_ID_MANTENIMIENTO = "ID_MANTENIMIENTO";
    public static final String CN_FECHA = "FECHA";
    /**
     * CONFIG column written by getDatosConfig.
     */
    public static final String CN_PLACA_MOVIL_U = "PLACA_MOVIL_U";
    /**
     * MNTREVISION REAL column with default 0.00, written from an Integer.
     */
    public static final String CN_KILOMETRAJE = "KILOMETRAJE";
    /**
     * ------ Requerimientos de despacho ---------------------------------------
     */
    public static final String CN_MEDIO_TRANSPORTE = "MEDIO_TRANSPORTE";
    /**
     * REAL column with default 0 in PLANILLA and REMESAS.
     */
    public static final String CN_NO_RADICADO = "NO_RADICADO";
    public static final String CN_PROCESO = "PROCESO";
    public static final String CN_CLASE_REVISION = "CLASE_REVISION";
    /**
     * DETPLAN seat capacity. InsertarDespachoDp writes frame field 8 into it, and AdicionarLocal
     * fills that field with the vehicle's CAPACIDAD_PASAJEROS.
     */
    public static final String CN_NO_ASIENTOS = "NO_ASIENTOS";


    /**
     * ------ Despachos ---------------------------------------
     */
    public static final String CN_NO_APERTURA = "NO_APERTURA";
    /**
     * TIQUETES column with default 'N'. DevolverTiquete writes "N" on the returned ticket and "D"
     * on the return row.
     */
    public static final String CN_ID_OPERACION = "ID_OPERACION";
    public static final String CN_DOMICILIO = "DOMICILIO";
    /**
     * Value matches the RUTAS column CD_SUCURSAL_INIC written by getDatosRuta.
     */
    public static final String CD_CD_SUCURSAL_INIC = "CD_SUCURSAL_INIC";

    /**
     * DETPLAN column. UpdateRelevarMovil writes it, and new DETPLAN rows from InsertarDespachoDp
     * get null.
     */
    public static final String CN_AUTORIZADOR = "AUTORIZADOR";
    /**
     * Value CAPACIDAD_PASAJEROS: the VEHICULO column that AdicionarStructuraPuestos turns into
     * seat rows.
     */
    public static final String CN_CAP_PASAJEROS = "CAPACIDAD_PASAJEROS";
    /**
     * SUCS flag with default 'F'.
     */
    public static final String CN_CARGAR_RODS = "CARGAR_RODS";
    /**
     * EMPRESA flag with default 'F'.
     */
    public static final String CN_CARGA_SUC_DEST = "CARGA_SUC_DEST";
    public static final String CN_CD_FORMA_PAGO = "CD_FORMA_PAGO";
    public static final String CN_CD_OFICINA_LLEGA = "CD_OFICINA_LLEGA";
    public static final String CN_CD_OFICINA_SALE = "CD_OFICINA_SALE";
    /**
     * DETPLAN column; InsertarDespachoDp writes null into it for new rows.
     */
    public static final String CN_CD_USUARIO_CTL = "CD_USUARIO_CTL";
    public static final String CN_CD_USUARIO_ENTREGA = "CD_USUARIO_ENTREGA";
    /**
     * Service class column of VEHICULO, REQVHDOCS and TARIFAS. ValidDocsMovil uses the vehicle's
     * value to find its mandatory insurance types.
     */
    public static final String CN_CLASE_SERVICIO = "CLASE_SERVICIO";
    public static final String CN_COD_NATUCARGA = "COD_NATUCARGA";
    public static final String CN_COLOR = "COLOR";
    /**
     * EMPRESA text column written by getDatosEmpresa.
     */
    public static final String CN_DATOS_SICOV = "DATOS_SICOV";
    public static final String CN_DEPENDENCIA = "DEPENDENCIA";
    public static final String CN_DERECHOS = "DERECHOS";
    public static final String CN_DESC_ACTIVIDAD = "DESCRIPCION_ACTIVIDAD";
    public static final String CN_DESC_CARGO = "DESC_CARGO";
    /**
     * DOCUMENTOS key column, paired with NO_REGISTRO.
     */
    public static final String CN_DOC = "DOC";
    public static final String CN_DOCUMENTO = "DOCUMENTO";
    public static final String CN_EMAIL = "EMAIL";
    public static final String CN_ID_ALISTAMIENTO = "ID_ALISTAMIENTO";
    public static final String CN_ID_PROPIETARIO = "ID_PROPIETARIO";
    /**
     * SUCS column written by getDatosSucursal.
     */
    public static final String CN_ID_PSG_DEFAULT = "ID_PSG_DEFAULT";
    public static final String CN_ID_SOFTWARE_DIAN = "ID_SOFTWARE_DIAN";
    /**
     * TIQUETES ticket id. getDatosTiquete builds one when none is given, and DevolverTiquete
     * prefixes "D-" on the return row.
     */
    public static final String CN_ID_TIQUETE = "ID_TIQUETE";
    public static final String CN_MAX_ANTICIPO = "MAX_ANTICIPO";
    /**
     * CONFIG column with default 720.
     */
    public static final String CN_MINUTOS_OFFLINE = "MINUTOS_OFFLINE";
    /**
     * SUCS column with default 0.
     */
    public static final String CN_MINUTOS_PLATAFORMA = "MINUTOS_PLATAFORMA";
    public static final String CN_NOMBRE_REVISOR = "NOMBRE_REVISOR";
    public static final String CN_NOMBRE_USARIO = "NOMBRE_USUARIO";
    public static final String CN_NO_APERTURA_ENTREGA = "NO_APERTURA_ENTREGA";
    /**
     * TIQUETES column with default 0.00.
     */
    public static final String CN_NO_BLOQUEO = "NO_BLOQUEO";
    public static final String CN_NO_DOCUMENTO = "NO_DOCUMENTO";
    /**
     * Key of PLANILLA and first part of the DETPLANILLA key.
     */
    public static final String CN_NO_PLANILLA = "NO_PLANILLA";
    /**
     * Alternate route column of RUTAS and INTERMED. getDatosRuta and getDatosIntermedias store
     * NULL when given an empty string.
     */
    public static final String CN_NO_RUTA_ALT = "NO_RUTA_ALT";
    public static final String CN_NO_TIQUETE = "NO_TIQUETE";
    /**
     * P1 to P5 are the five positions of a PUESTOS row. AdicionarStructuraPuestos writes a
     * two-digit seat number or "X" into each.
     */
    public static final String CN_P1 = "P1";
    public static final String CN_P2 = "P2";
    public static final String CN_P3 = "P3";
    public static final String CN_P4 = "P4";
    public static final String CN_P5 = "P5";
    public static final String CN_PIN_DIAN = "PIN_DIAN";
    /**
     * PUESTOS floor number; AdicionarStructuraPuestos writes 1 for every row. TARIFASTK also keys
     * on it, with default 1.
     */
    public static final String CN_PISO = "PISO";
    public static final String CN_PLACA = "PLACA";
    /**
     * SUCS column written by getDatosSucursal.
     */
    public static final String CN_QR_CHECKING = "QR_CHECKING";
    public static final String CN_RCC_NO = "RCC_NO";
    public static final String CN_RCC_VENCE = "RCC_VENCE";
    public static final String CN_RCE_NO = "RCE_NO";
    public static final String CN_RCE_VENCE = "RCE_VENCE";
    public static final String CN_RESOLUCION = "RESOLUCION";
    /**
     * SUCS flag with default 'F'.
     */
    public static final String CN_RSV_CONSECUTIVO = "RSV_CONSECUTIVO";



// Column names and the SQL statements that create the local database tables.

    public static final String CN_SIGLA_FORMA_PAGO = "SIGLA_FORMA_PAGO";
    /**
     * Insurance type. It is part of the REQVHDOCS key and a column of SEGUROS, and ValidDocsMovil
     * matches the two.
     */
    public static final String CN_TIPO_SEGURO = "TIPO_SEGURO";
    public static final String CN_SEGURO = "SEGURO";
    /**
     * SUCS column written by getDatosSucursal.
     */
    public static final String CN_SOBRECUPO = "SOBRECUPO";

    /**
     * DETPLANILLA REAL column with default 0.00.
     */
    public static final String CN_XREMESA = "XREMESA";
    /**
     * DIVISIONDT column. getDatosDivisiones stores NULL when given the text "null", and otherwise
     * passes the argument through Global.decodeBase64.
     */
    public static final String CN_SQL_COND = "SQL_COND";

    /**
     * PLANILLA column with default 'MANIFIESTO'.
     */
    public static final String CN_TIPO_DOC = "TIPO_DOC";
    public static final String CN_TIPO = "TIPO";
    /**
     * DIVISIONDT column with default 'V'.
     */
    public static final String CN_VALOR_PORCENTAJE = "VALOR_PORCENTAJE";

    /**
     * ITEMS column with default '%'.
     */
    public static final String CN_SUCS = "SUCS";
    public static final String CN_SUCS_GESTION = "SUCS_GESTION";

    /**
     * CONFIG URL column written by getDatosConfig.
     */
    public static final String CN_URL_WS = "URL_WS";
    public static final String CN_URL_WS_DEFAULT = "URL_WS_DEFAULT";
    public static final String CN_URL_WS_TOMCAT = "URL_WS_TOMCAT";

    /**
     * CONDUCTORES column.
     */
    public static final String CN_VENCE_LICENCIA = "VENCE_LICENCIA";

    /**
     * REAL column of MNTACTIVIDAD and MNTSISTEMA.
     */
    public static final String CN_TOLERANCIA = "TOLERANCIA";

    public static final String CN_VALOR_DECLARADO = "VALOR_DECLARADO";

    /**
     * TIQUETES column with default 'T'; InsertarTiquete(Trama, ...) takes it from frame field 16.
     */
    public static final String CN_TIQUETES = "TIQUETES";
    /**
     * RUTAS INTEGER column with default 0; getDatosRuta passes it as text.
     */
    public static final String CN_TIEMPO_DESPACHO = "TIEMPO_DESPACHO";
    public static final String CN_VALOR_PLANILLA = "VALOR_PLANILLA";
    /**
     * REMESAS column written from the STICKERS argument of getDatosGuia.
     */
    public static final String CN_STICKERS = "STICKERS";
    public static final String CN_SOLICITA_MANT = "SOLICITA_MANT";
    /**
     * TIQUETES flag with default 'F'; InsertarTiquete(Trama, ...) writes 'T' for each seat it
     * sells.
     */
    public static final String CN_VENDIDO = "VENDIDO";

    /**
     * MNTACTIVIDAD flag with default 'F'.
     */
    public static final String CN_SICOV = "SICOV";
    public static final String CN_URL_DIAN_DOC = "URL_DIAN_DOC";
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

    /**
     * NOT NULL column of CONFIG and a column of DETPLAN; InsertarDespachoDp fills the DETPLAN one
     * from frame field 10.
     */
    public static final String CN_SERVICIO = "SERVICIO";
    /**
     * Service type in VEHICULO, TARIFASTK and REMESAS. TramosRuta looks up fares by matching its
     * SERVICIO argument against this TARIFASTK column.
     */
    public static final String CN_TIPO_SERVICIO = "TIPO_SERVICIO";

    /**
     * INTERMED minutes column. TramosRuta subtracts an origin's value from its destination's value
     * to get the length of a section.
     */
    public static final String CN_TIEMPO_MINUTOS = "TIEMPO_MINUTOS";
    /**
     * CONFIG column with default 300000.
     */
    public static final String CN_TIEMPO_THREAD = "TIEMPO_THREAD";

    /**
     * Amount column of DIVISIONDT, TDPROD and TIQUETES. DevolverTiquete writes the negated amount
     * on the return row.
     */
    public static final String CN_VALOR = "VALOR";

    public static final String CN_ULTIMO_ACCESO = "ULTIMO_ACCESO";
    /**
     * TIQUETES column with default 0.00, taken from frame field 23.
     */
    public static final String CN_VALOR_INT = "VALOR_INT";
    public static final String CN_VERSION_APP = "VERSION_APP";
    public static final String CN_URL_APP = "URL_APP";
    /**
     * Serial column of CONFIG, APERT and TIQUETES.
     */
    public static final String CN_SERIAL = "SERIAL";

    /**
     * DETPLAN column. InsertarDespachoDp reads frame field 17 as a number, and when it is above
     * zero stores branch "0" for the new rodamiento.
     */
    public static final String CN_VALOR_FRECUENCIA = "VALOR_FRECUENCIA";
    /**
     * DETPLAN column. InsertarDespachoDp reads it from frame field 24, and uses "N" for shorter
     * frames.
     */
    public static final String CN_TIPO_FRECUENCIA = "TIPO_FRECUENCIA";
    /**
     * TARIFASTK bound; TramosRuta reads the VALOR_MAX column as the section fare.
     */
    public static final String CN_VALOR_MIN = "VALOR_MIN";
    public static final String CN_VALOR_MAX = "VALOR_MAX";

    /**
     * REMESAS column with default 0, written from an Integer argument.
     */
    public static final String CN_SEDE_DESTINATARIO = "SEDE_DESTINATARIO";
    public static final String CN_TIPO_PERSONA = "TIPO_PERSONA";
    /**
     * Document type. It is the key of NODOCS and part of the CONSECS, DIVISIONDT, TDPROD and
     * TGPROD keys.
     */
    public static final String CN_TIPO_DOCUMENTO = "TIPO_DOCUMENTO";

    /**
     * Image type column of DOCUMENTOS and REMESAS.
     */
    public static final String CN_TIPO_IMAGEN = "TIPO_IMAGEN";
    public static final String CN_TIPO_MANT = "TIPO_MANT";
    /**
     * REMESAS column, NOT NULL with default 'REMESA'.
     */
    public static final String CN_TIPO_REMESA = "TIPO_REMESA";
    /**
     * DETPLAN column; InsertarDespachoDp writes 'NA'.
     */
    public static final String CN_TIPO_RODAMIENTO = "TIPO_RODAMIENTO";
    /**
     * MODIFICACIONES column holding the frame text.
     */
    public static final String CN_TRAMA = "TRAMA";

    /**
     * TARIFASDET REAL column with default 0.00.
     */
    public static final String CN_TARIFA_UNIDAD = "TARIFA_UNIDAD";
    public static final String CN_TIPO_TARIFA = "TIPO_TARIFA";

    /**
     * ITEMS column.
     */
    public static final String CN_SIGNO = "SIGNO";

    public static final String CN_TELEFONOS_PROPIETARIO = "TELEFONOS_PROPIETARIO";

    public static final String CN_TELEFONOS_REMITENTE = "TELEFONOS_REMITENTE";

    public static final String CN_TARIFA_BASE = "TARIFA_BASE";

    public static final String CN_SEDE_REMITENTE = "SEDE_REMITENTE";

    public static final String CN_TELEFONOS_DESTINATARIO = "TELEFONOS_DESTINATARIO";
    /**
     * Column of RUTAS and DETPLAN; InsertarDespachoDp copies the RUTAS value.
     */
    public static final String CN_VIA = "VIA";

    /**
     * DDL for DETPLANILLA, the lines of a planilla, keyed by (NO_PLANILLA, NO_REGISTRO): one
     * planilla holds many remesas, one per registro number. IF NOT EXISTS makes each of these
     * statements a no-op on a database that already has the table. Running an edited string there
     * therefore leaves the old columns in place. InsertarDetPlanilla uses a plain insert, so a
     * repeated key is rejected.
     */
    public static final String CREATE_TB_DETPLANILLA = "CREATE TABLE IF NOT EXISTS DETPLANILLA (NO_PLANILLA TEXT NOT NULL," +
            "NO_REGISTRO INTEGER NOT NULL," +
            "NO_REMESA TEXT NOT NULL," +
            "XREMESA REAL DEFAULT 0.00," +
            "CANT_ENTREGA REAL DEFAULT 0.00," +
            "PRIMARY KEY (NO_PLANILLA, NO_REGISTRO));";

    /**
     * DDL for ESTADOS, one row per state code. InsertarEstados uses a plain insert, so loading a
     * code that already exists keeps the first row and rejects the new one.
     */
    public static final String CREATE_TB_ESTADOS = "CREATE TABLE IF NOT EXISTS ESTADOS (CD_ESTADO TEXT NOT NULL," +
            "DESC_ESTADO TEXT," +
            "APRUEBA TEXT," +
            "MODULO TEXT," +
            "PROCESO TEXT," +
            "PRIMARY KEY (CD_ESTADO));";

    /**
     * DDL for INFESTADOS, a state history keyed by (NO_DOCUMENTO, NO_REGISTRO); CD_SUCURSAL is
     * required but is not part of the key. getDatosInfEstados never sets ENVIADO, so each new row
     * starts with the default 'F'.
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


    /**
     * DDL for MNTSUBSISTEMA, keyed by CD_SUBSISTEMA; TB_MNTSUBSISTEMA holds the same table name.
     */
    public static final String CREATE_TB_MNSUBSISTEMA = "CREATE TABLE IF NOT EXISTS MNTSUBSISTEMA(CD_SUBSISTEMA INTEGER NOT NULL," +
            "DESCRIPCION_SUBSISTEMA TEXT," +
            "PRIMARY KEY (CD_SUBSISTEMA));";

    /**
     * DDL for MNTACTIVIDAD, keyed by CD_ACTIVIDAD alone, so each actividad code belongs to one
     * sistema and subsistema pair. The defaults for FRECUENCIA, TOLERANCIA and SICOV apply only to
     * writers that omit those columns; getDatosActividad sets all of them.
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
     * DDL for MNTDETREVISION, one row per revision and activity, keyed by (NO_REVISION,
     * CD_SISTEMA, CD_SUBSISTEMA, CD_ACTIVIDAD). getDatosMntDetRevision sets only eight columns. A
     * new row therefore gets 0 for KMS_PROX_TAREA, FRECUENCIA, TOLERANCIA and FREC_PROXIMA, MEDIDA
     * 'KM', and NULL dates and notes.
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
     * DDL for CONEXIONES, keyed by (RODAMIENTO_NO, CD_SUCURSAL, RUTA_CONEXION). InsertarConexion
     * uses replace, so writing an existing triple swaps in the new RODAMIENTO_CONEXION instead of
     * failing.
     */
    public static final String CREATE_TB_CONEXIONES = "CREATE TABLE IF NOT EXISTS CONEXIONES (RODAMIENTO_NO TEXT NOT NULL," +
            "                                                                       CD_SUCURSAL TEXT NOT NULL," +
            "                                                                       RUTA_CONEXION TEXT NOT NULL," +
            "                                                                       RODAMIENTO_CONEXION TEXT NOT NULL," +
            "                                                         PRIMARY KEY(RODAMIENTO_NO, CD_SUCURSAL, RUTA_CONEXION));";


    /**
     * DDL for DESPACHOS, keyed by (RODAMIENTO_NO, CD_SUCURSAL), so one rodamiento may have one
     * despacho per branch. InsertarDespacho replaces an existing pair, while InsertarDESPACHO
     * inserts and is rejected on a repeated pair.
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
     * DDL for CONSECS, the running counters, keyed by (TIPO_DOCUMENTO, PREFIJO). NUMERO_ACTUAL
     * holds the last number handed out. SiguienteNumero, SiguienteNumerox, NumeroActual and
     * ActualizarConsecutivos read and move it, reading it through getInt so any fraction is
     * dropped.
     */
    public static final String CREATE_TB_CONSECS = "CREATE TABLE IF NOT EXISTS CONSECS (TIPO_DOCUMENTO TEXT NOT NULL," +
            "                                                         PREFIJO TEXT NOT NULL," +
            "                                                          NUMERO_ACTUAL REAL," +
            "                                                          NO_COPIAS INTEGER DEFAULT 1," +
            "                                                          PRIMARY KEY(TIPO_DOCUMENTO, PREFIJO));";

    /**
     * DDL for CONFIG, keyed by ID_CONFIG. Nine further columns are NOT NULL, so InsertarConfig
     * needs non-null BD, CD_SUCURSAL, RFID, REPORTE, CONTROL, PLACA_MOVIL, CONECTIVIDAD, DEVICE
     * and SERVICIO. getDatosConfig sets every column. A null argument therefore stores NULL, and
     * defaults such as MINUTOS_OFFLINE 720 and TIEMPO_THREAD 300000 are not used.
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
     * DDL for DETPLAN, one row per rodamiento, keyed by RODAMIENTO_NO. FECHA, HORA, NO_INTERNO,
     * PLACA and NO_RUTA are NOT NULL, so inserts that leave any of them NULL are rejected.
     * InsertarDespachoDp parses HORA_CONTROL with the yyyy-MM-dd HH:mm:ss pattern, so values
     * stored there must follow that layout.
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
     * DDL for APERT, the register openings, keyed by (NO_APERTURA, CD_SUCURSAL, CD_USUARIO).
     * NO_APERTURA is REAL and is passed around as a Double. VERSION_APP, ANDROID_ID and SERIAL
     * have defaults, but getDatosApertura sets them, so a null argument stores NULL.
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
     * DDL for DOCUMENTOS, image blobs keyed by (DOC, NO_REGISTRO). getDatosImagenDocumento always
     * names HORA, so a null HORA argument stores NULL. The CURRENT_TIMESTAMP default applies only
     * to writers that omit the column.
     */
    public static final String CREATE_TB_DOCUMENTOS = "CREATE TABLE IF NOT EXISTS DOCUMENTOS (DOC TEXT NOT NULL," +
            "                                                             NO_REGISTRO INTEGER NOT NULL," +
            "                                                              TIPO_IMAGEN TEXT," +
            "                                                              DOCUMENTO BLOB," +
            "                                                             HORA DATETIME DEFAULT CURRENT_TIMESTAMP," +
            "                                                              PRIMARY KEY(DOC,NO_REGISTRO));";

    /**
     * DDL for DIVISIONDT, keyed by (CD_DIVISION, TIPO_DOCUMENTO, NO_REGISTRO). getDatosDivisiones
     * leaves out REGIMEN, ITEM_FISCAL, ADMON, RESPONSABLE, AUTORRETENEDOR, RESUMIDO, REF and
     * FORMA_PAGO. New rows therefore get '-' for REGIMEN and FORMA_PAGO and NULL for the rest.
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

    public static final String CREATE_TB_CONDUCTOR = "CREATE TABLE IF NOT EXISTS CONDUCTORES (ID_CONDUCTOR REAL PRIMARY KEY," +
            "NOMBRE_CONDUCTOR TEXT NOT NULL," +
            "PLACAS_CONDUCTOR TEXT," +
            "VENCE_LICENCIA DATE," +
            "FECHA DATETIME DEFAULT CURRENT_TIMESTAMP," +
            "FOTO BLOB," +
            "DESC_CARGO TEXT," +
            "RH TEXT," +
            "CD_EMPRESA TEXT);";

    public static final String CREATE_TB_ITEMS = "CREATE TABLE IF NOT EXISTS ITEMS (CD_ITEM TEXT NOT NULL PRIMARY KEY," +
            "                                                          DESCRIPCION_ITEM TEXT NOT NULL," +
            "                                                          CLASE_ITEM TEXT NOT NULL," +
            "                                                          REQUIERE_PLACA TEXT NOT NULL," +
            "                                                          REQUIERE_TERCERO TEXT NOT NULL," +
            "                                                          TIPO_DOCUMENTO TEXT," +
            "                                                         SIGNO TEXT," +
            "                                                         CD_CIA TEXT," +
            "                                                         SUCS TEXT DEFAULT '%');";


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


    public static final String CREATE_TB_FORMAPAGO = "CREATE TABLE IF NOT EXISTS FORMAPAGO (CD_FORMA_PAGO TEXT NOT NULL," +
            "                                                                DESC_FORMA_PAGO TEXT," +
            "                                                                SIGLA_FORMA_PAGO TEXT," +
            "                                                                MODULO TEXT," +
            "                                                                MEDIO_PAGO TEXT," +
            "                                                                REQ_VALOR REXT DEFAULT 'T'," +
            "                                           PRIMARY KEY(CD_FORMA_PAGO));";

    public static final String CREATE_TB_INTERMED = "CREATE TABLE IF NOT EXISTS INTERMED (NO_RUTA TEXT NOT NULL," +
            "                                                              SECUENCIA INTEGER NOT NULL," +
            "                                                             CD_PUNTO INTERGER," +
            "                                                             CD_SUCURSAL TEXT," +
            "                                                             NO_RUTA_ALT TEXT," +
            "                                                             TIEMPO_MINUTOS INTEGER," +
            "                                                             NO_TRAMO TEXT DEFAULT '0'," +
            "                                                             RUTA_CONEXION TEXT," +
            "                                                             PRIMARY KEY(NO_RUTA,SECUENCIA));";

    public static final String CREATE_TB_LOGS = "CREATE TABLE IF NOT EXISTS LOGS (ID INTEGER PRIMARY KEY AUTOINCREMENT," +
            "                                                         OBS TEXT NOT NULL," +
            "                                                          HORA DATE," +
            "                                                          CD_USUARIO TEXT," +
            "                                                          NO_APERTURA REAL," +
            "                                                          CD_SUCURSAL TEXT);";

// SQL statements that create the application's database tables.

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

    public static final String CREATE_TB_MNTSISTEMA = "CREATE TABLE IF NOT EXISTS MNTSISTEMA(" +
            "CD_SISTEMA INTEGER NOT NULL," +
            "DESCRIPCION_SISTEMA TEXT," +
            "FRECUENCIA REAL DEFAULT 0," +
            "TOLERANCIA REAL DEFAULT 0," +
            "MEDIDA TEXT DEFAULT 'KM'," +
            "PRIMARY KEY (CD_SISTEMA));";

    public static final String CREATE_TB_MODIF =
            "CREATE TABLE IF NOT EXISTS MODIFICACIONES (" +
                    "CD_MODIF TEXT PRIMARY KEY," +
                    "CD_ENENTO TEXT NOT NULL," +
                    "FECHA TEXT NOT NULL," +
                    "TRAMA TEXT," +
                    "RESULT TEXT," +
                    "OBS TEXT);";

    public static final String CREATE_TB_MUNICIP =
            "CREATE TABLE IF NOT EXISTS MUNICIP (" +
                    "CD_MUNICIPIO TEXT PRIMARY KEY," +
                    "NOMBRE_MUNICIPIO TEXT NOT NULL," +
                    "NOMBRE_DEPTO TEXT NOT NULL);";

    public static final String CREATE_TB_NODOCS =
            "CREATE TABLE IF NOT EXISTS NODOCS (" +
                    "TIPO_DOCUMENTO TEXT NOT NULL PRIMARY KEY," +
                    "NOMBRE_DOCUMENTO TEXT NOT NULL," +
                    "NO_COPIAS INTEGER DEFAULT 0);";

    public static final String CREATE_TB_PAISES =
            "CREATE TABLE IF NOT EXISTS PAISES (" +
                    "CD_PAIS TEXT PRIMARY KEY," +
                    "NOMBRE_PAIS TEXT NOT NULL," +
                    "ALFA2 TEXT," +
                    "ALFA3 TEXT);";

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

    public static final String CREATE_TB_PRODUCTOS =
            "CREATE TABLE IF NOT EXISTS PRODUCTOS (" +
                    "CD_PRODUCTO TEXT NOT NULL PRIMARY KEY," +
                    "DESC_PRODUCTO TEXT NOT NULL);";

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
    public static final String CREATE_TB_PUNTOS =
            "CREATE TABLE IF NOT EXISTS PUNTOS (" +
                    "CD_PUNTO INTEGER NOT NULL PRIMARY KEY," +
                    "                                                              DESCRIPCION_PUNTO TEXT NOT NULL);";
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
    public static final String CREATE_TB_REQVHDOCS =
            "CREATE TABLE IF NOT EXISTS REQVHDOCS (" +
                    "CLASE_SERVICIO TEXT NOT NULL," +
                    "                                                                TIPO_SEGURO TEXT NOT NULL," +
                    "                                                                OBLIGATORIO TEXT DEFAULT 'F' NOT NULL," +
                    "                                           PRIMARY KEY(CLASE_SERVICIO,TIPO_SEGURO));";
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
    public static final String CREATE_TB_SEGUROS =
            "CREATE TABLE IF NOT EXISTS SEGUROS (" +
                    "PLACA TEXT NOT NULL," +
                    "                                             POLIZA_SEGURO_NO TEXT NOT NULL," +
                    "                                             TIPO_SEGURO TEXT NOT NULL," +
                    "                                             FECHA_EXPEDICION DATE," +
                    "                                             FECHA_VENCIMIENTO DATE," +
                    "                                         PRIMARY KEY(PLACA,POLIZA_SEGURO_NO));";

    public static final String CREATE_TB_SERVICIOSCONFIG =
            "CREATE TABLE IF NOT EXISTS SERVICIOSCONFIG (" +
                    "CD_SERVICIO TEXT NOT NULL," +
                    "                                                             PROCESO TEXT NOT NULL," +
                    "                                                              TIPO_DOCUMENTO TEXT NOT NULL," +
                    "                                                             FORMAS_PAGO TEXT NOT NULL," +
                    "                                                             REQ_SEGURO TEXT NOT NULL," +
                    "                                                             PRIMARY KEY(CD_SERVICIO,PROCESO));";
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

    public static final String CREATE_TB_TARIFAS =
            "CREATE TABLE IF NOT EXISTS TARIFAS(" +
                    "CD_TARIFARIO TEXT NOT NULL," +
                    "CD_SUCURSAL TEXT NOT NULL," +
                    "CD_MUNICIPIO TEXT NOT NULL," +
                    "CLASE_SERVICIO TEXT NOT NULL," +
                    "PRIMARY KEY (CD_TARIFARIO));";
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

	public static final String CREATE_TB_VEHICULO = 
			"CREATE TABLE IF NOT EXISTS VEHICULO (PLACA TEXT NOT NULL PRIMARY KEY,                                                                NO_INTERNO TEXT NOT NULL,                                                                TIPO_SERVICIO TEXT,                                                                CD_EMPRESA TEXT,                                                                CAPACIDAD_PASAJEROS INTEGER,                                                                ID_CONDUCTOR REAL,                                                                ID_PROPIETARIO REAL,                                                                NO_PLAN TEXT,                                                                FECHA DATE DEFAULT CURRENT_DATE,                                                               CLASE_VEHICULO TEXT,                                                               VALOR_PLANILLA REAL DEFAULT 0.00,                                                               PESO_VACIO REAL DEFAULT 0.00,                                                               CLASE_SERVICIO TEXT,                                                                TIPO_TARIFA INTEGER NOT NULL DEFAULT 0);";

    private DataBaseHelper helper;
    private SQLiteDatabase db;

    public DataBaseManager(Context context) {
        helper = new DataBaseHelper(context);
        db = helper.getWritableDatabase();
    }

    public Integer Numero_Copias(String TD) {
        Integer NO_COPIAS = 0;
        // single quotes are doubled so the value stays inside the SQL literal
        String MiSql = "SELECT A.NO_COPIAS FROM NODOCS A WHERE (A.TIPO_DOCUMENTO = '"
                + String.valueOf(TD).replace("'", "''") + "');";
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
		if(INSERT) {
			db.insert(TB_CONFIG, null, getDatosConfig(ID_CONFIG, BD, CD_SUCURSAL, RFID, REPORTE, CONTROL,
					PLACA_MOVIL, PLACA_MOVIL_U, CONECTIVIDAD, DEVICE, DEVICE_PARAMETERS, SERVICIO, AUTORIZADO,
					OBS, SERIAL, SALDO_CAJA, MODO_AVION, URL_APP, URL_WS_DEFAULT, URL_WS, MINUTOS_OFFLINE, ULTIMO_ACCESO,
					TIEMPO_THREAD, ORIGEN_CONDUCT, URL_WS_TOMCAT));
		} else {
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
        db.insert(TB_APERT, null, getDatosApertura(NO_APERTURA, CD_SUCURSAL, CD_USUARIO, NOMBRE_USUARIO, FECHA_APERTURA,
                HORA_APERTURA, FECHA_CIERRE, HORA_CIERRE, VERSION_APP, ANDROID_ID, SERIAL));
    }

    public ContentValues getDatosUsuario(String CD_USUARIO, String NOMBRE_USUARIO, String DERECHOS, String CLAVE,
                                         String ID_USUARIO, String FIJO, String CD_SUCURSAL, Integer CD_OFICINA) {
        ContentValues valores = new ContentValues();
        valores.put("CD_USUARIO", CD_USUARIO);
        valores.put("NOMBRE_USUARIO", NOMBRE_USUARIO);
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

    public void EliminarUsuario(String CD_USARIO) {
        db.delete(TB_USUARIOS, "CD_USUARIO=?", new String[] {CD_USARIO});
    }

    public Cursor CargarUsuarios() {
        String[] columnas = new String[]{
                "CD_USUARIO",
                "NOMBRE_USUARIO",
                "DERECHOS",
                "CLAVE",
                "ID_USUARIO",
                "FIJO",
                "CD_SUCURSAL"};
        return this.db.query(TB_USUARIOS, columnas, null, null, null, null, null);
    }

    public ContentValues getDatosConductor(String ID_CONDUCTOR, String NOMBRE_CONDUCTOR, String PLACAS_CONDUCTOR,
                                           String VENCE_LICENCIA, String FOTO, String DESC_CARGO, String RH,
                                           String CD_EMPRESA) {
        byte[] image = null;
        ContentValues valores = new ContentValues();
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
		if (!LOGO.equals("NA")) logo = Base64.decode(LOGO, Base64.DEFAULT);
		byte[] carnet_frente = null;
		if (!CARNET_FRENTE.equals("NA")) carnet_frente = Base64.decode(CARNET_FRENTE, Base64.DEFAULT);
		byte[] carnet_atras = null;
		if (!CARNET_ATRAS.equals("NA")) carnet_atras = Base64.decode(CARNET_ATRAS, Base64.DEFAULT);

		valores.put("CD_EMPRESA", CD_EMPRESA);
		valores.put("NOMBRE_EMPRESA", NOMBRE_EMPRESA);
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
        db.insert(TB_EMPRESA, null, getDatosEmpresa(CD_EMPRESA, NOMBRE_EMPRESA, NIT_EMPRESA, DIRECCION,
                TELEFONOS, CD_CIA_USO, LOGO, CARGA_SUC_DEST, OBS, CARNET_FRENTE, CARNET_ATRAS, MODELO_CARNET,
                RCC_NO, RCC_VENCE, RCE_NO, RCE_VENCE, NIT_ASEGURADORA, NOMBRE_ASEGURADORA, URL_CONTRATO_TRS,
                PREFIJO, CD_FACTURADOR, URL_DIAN, URL_MILENIUM, PIN_DIAN, ID_SOFTWARE_DIAN, UBL_VERSION,
				TEST_ID_DIAN, EN_PRUEBA, URL_DIAN_DOC, XML_CARNET, URL_MILENIUM_MOVIL, DATOS_SICOV));
    }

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

	public void InsertarTiposSeguros(String CLASE_SERVICIO, String TIPO_SEGURO, String OBLIGATORIO) {
		db.insert(TB_VHDOCS, null, getDatosTipoSeguros(CLASE_SERVICIO, TIPO_SEGURO, OBLIGATORIO));
	}
	

    //****************************************** SEGUROS *****************************************
    public ContentValues getDatosSeguros(String PLACA, String POLIZA_SEGURO_NO, String TIPO_SEGURO,
                                         String FECHA_EXPEDICION,String FECHA_VENCIMIENTO) {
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
        valores.put("CD_OFICINA_SALE", CD_OFICINA_SALE.toString());
        valores.put("CD_OFICINA_LLEGA", CD_OFICINA_LLEGA.toString());
        valores.put("VIA", VIA);
        valores.put("CD_SUCURSAL_INIC", CD_SUCURSAL_INIC);
        valores.put("CD_SUCURSAL_INT", CD_SUCURSAL_INT.toString());
        valores.put("APL_TIQUETES", APL_TIQUETES);
        valores.put("OFICINA_SALE", OFICINA_SALE);
        valores.put("OFICINA_LLEGA", OFICINA_LLEGA);
        valores.put("CIUDAD_ORIGEN", CIUDAD_ORIGEN);
        valores.put("CIUDAD_DESTINO", CIUDAD_DESTINO);
        valores.put("TIEMPO_DESPACHO", TIEMPO_DESPACHO.toString());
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
        valores.put("NO_REGISTRO", NO_REGISTRO.toString());
        valores.put("CD_ITEM", CD_ITEM);
        valores.put("DESCRIPCION_DIVISION", DESC_DIVISION);
        valores.put("VALOR_PORCENTAJE", VALOR_PORCENTAJE);
        valores.put("VALOR", VALOR.toString());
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
        if (OBS.length() > 1) {
            byte[] data = Base64.decode(OBS, Base64.DEFAULT);
            obs = new String(data, "UTF-8");
        }
        valores.put("OBS", obs);
        valores.put("XSEGURO", XSEGURO);
        valores.put("RECIBE_ENT_GUIA", RECIBE_ENT_GUIA);
        valores.put("MAX_ANTICIPO", MAX_ANTICIPO);
        valores.put("REQUIERE_PASAJERO", REQUIERE_PASAJERO);
        valores.put("FORMA_PAGO", Global.decodeBase64(FORMA_PAGO));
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
        valores.put("SECUENCIA", SECUENCIA.toString());
        valores.put("CD_PUNTO", CD_PUNTO.toString());
        if(!CD_SUCURSAL.equals(""))
        valores.put("CD_SUCURSAL", CD_SUCURSAL);
        else
        valores.putNull("CD_SUCURSAL");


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


    public ContentValues getDatosEnvioMant(String DOC, long CD_ALISTAMIENTO, long CD_MANTENIMIENTO, String FECHA) {
        ContentValues valores = new ContentValues();
        valores.put("NO_REVISION", DOC);
        valores.put("ID_ALISTAMIENTO", CD_ALISTAMIENTO);
        valores.put("ID_MANTENIMIENTO", CD_MANTENIMIENTO);
        valores.put("FECHA_SICOV", FECHA);


        return valores;
    }


	
	
	
	
	
	public void UpdateMantenimiento(String DOC, long CD_ALISTAMIENTO, long CD_MANTENIMIENTO, String FECHA) {
		
		String WHERE = "(NO_REVISION = ?)";
		db.update("MNTREVISION", getDatosEnvioMant(  DOC,  CD_ALISTAMIENTO,  CD_MANTENIMIENTO,  FECHA), WHERE, new String[] { DOC });
	}	

	public void InsertarLogs( String OBS, String HORA, String CD_USUARIO, Double NO_APERTURA, String CD_SUCURSAL) {
		db.insert("LOGS", null, getDatosLogs(  OBS,  HORA,  CD_USUARIO, NO_APERTURA, CD_SUCURSAL));
	}	
	
	public ContentValues getDatosMntSubsistema(Integer CD_SUBSISTEMA, String DESCRIPCION_SUBSISTEMA) {
		ContentValues valores = new ContentValues();
		valores.put("CD_SUBSISTEMA", CD_SUBSISTEMA);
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
		db.replace("TERCEROS", null, getDatosTercero( ID_TERCERO,  TIPO_ID,  DV,  REGIMEN, TIPO_PERSONA,  CD_CIUU,  NOMBRE_TERCERO,
				 DIRECCION,  TELEFONOS,  CD_MUNICIPIO,  EMAIL,  CD_POSTAL,  CD_PAIS,  ENVIADO));
	}	
	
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
		Log.d("perro",NO_REMESA);
		db.replace("REMESAS", null,
				  getDatosGuia(NO_REMESA,FECHA, CD_SUCURSAL, CD_ORIGEN, CD_DESTINO, NIT_PROPIETARIO,
										NOMBRE_PROPIETARIO, DIRECCION_PROPIETARIO, TELEFONOS_PROPIETARIO, EMAIL_PROPIETARIO, CD_POSTAL_PROPIETARIO,
										NIT_REMITENTE, NOMBRE_REMITENTE, DIRECCION_REMITENTE, TELEFONOS_REMITENTE, EMAIL_REMITENTE, CD_POSTAL_REMITENTE,
										NIT_DESTINATARIO, NOMBRE_DESTINATARIO, DIRECCION_DESTINATARIO, TELEFONOS_DESTINATARIO, EMAIL_DESTINATARIO, CD_POSTAL_DESTINATARIO,
										CD_PRODUCTO, COD_UNDMEDIDA, COD_UNDEMPAQUE, COD_NATUCARGA, CANTIDAD_ARTS, STICKERS, REMISION_NO,
										CANT_MEDIDA, FORMA_PAGO,	OBS, CD_USUARIO, NO_APERTURA, CD_CENTRO, SEDE_REMITENTE, SEDE_DESTINATARIO, FECHA_APERTURA, ORIGEN, DESTINO, TIPO_SERVICIO, MEDIO_TRANSPORTE, VALOR_DECLARADO, BRUTO, REEXPEDICION,  DOMICILIO,  SEGURO,  NETO, TIPO_REMESA, CD_SUCURSAL_DEST, NO_MANIFIESTO, CD_USUARIO_ENTREGA, NO_APERTURA_ENTREGA, FECHA_ENTREGA, ENVIADO));
	}	
	
	public Cursor Sql(String sql) {
		db.execSQL(sql);
		return null;
		
	}	
	
	public ContentValues getDatosMntRevision( String NO_REVISION, String PLACA, String NO_INTERNO, String FECHA,
			String NOMBRE_REVISOR, Integer KILOMETRAJE, String FECHA_REGISTRO, String CD_USUARIO, String CD_SUCURSAL, String ID_CONDUCTOR, String OBSERVACIONES_REVISION, byte[] FIRMA, String APROBADO_SICOV) {
		
			ContentValues valores = new ContentValues();
			
			valores.put("NO_REVISION", NO_REVISION);
			valores.put("FECHA_REVISION", FECHA);
			valores.put("PLACA", PLACA);
			valores.put("NO_INTERNO", NO_INTERNO);
			valores.put("NOMBRE_REVISOR", NOMBRE_REVISOR);
			valores.put("KILOMETRAJE", KILOMETRAJE);
			valores.put("FECHA_REGISTRO", FECHA_REGISTRO);
			valores.put("CD_USUARIO", CD_USUARIO);		
			valores.put("CD_SUCURSAL", CD_SUCURSAL);
			valores.put("ID_CONDUCTOR", ID_CONDUCTOR.toString());
			valores.put("OBSERVACIONES_REVISION",OBSERVACIONES_REVISION);
			valores.put("FIRMA",FIRMA);
			valores.put("APROBADO_SICOV",APROBADO_SICOV);			
			return valores;
			}	
	
	public void InsertarMntRevision(  String NO_REVISION, String PLACA, String NO_INTERNO, String FECHA,
			String NOMBRE_REVISOR, Integer KILOMETRAJE, String FECHA_REGISTRO, String CD_USUARIO, String CD_SUCURSAL,  String ID_CONDUCTOR, String OBSERVACIONES_REVISION, byte[] FIRMA, String APROBADO_SICOV) {
		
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
		db.insert("MUNICIP", null, getDatosMunicipio(CD_MUNICIPIO, NOMBRE_MUNICIPIO, NOMBRE_DEPTO));
	}	
	

		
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
        String ID_TK = null;

        // Without an explicit ticket id, build one as PREFIJO-NNNNNNNN-PUESTO_ORIG
        if (NO_TIQUETE != null) {
            if (ID_TIQUETE == null) {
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
        if(Insert){
            db.insert("TIQUETES", null, getDatosTiquete(RODAMIENTO_NO,PUESTO_NO,NO_TIQUETE,BENEFICIARIO,CD_PUNTO,DESTINO,VALOR,HORA_VENTA,ANULADO,VENDIDO,CD_USUARIO,NO_APERTURA,TIPO,TIQUETES,CD_SUCURSAL,ID,FORMA_PAGO,TELEFONOS,POSICION,PUESTO_ORIG,VALOR_INT,CD_SUCURSAL_INT,ID_CRED,PREFIJO,CD_OFICINA,CD_ITEM,CD_SUCURSAL_ORIG,CD_FORMA_PAGO,ENVIADO,CHECKING,RODAMIENTO_ANT,HORA_CAMBIO,ID_TIQUETE,ID_OPERACION,EMAIL,SERIAL,NO_BLOQUEO));
        }else {
            String WHERE = "((RODAMIENTO_NO = ?) AND (PUESTO_NO = " + PUESTO_NO + "))";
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
    valores.put("CD_ENENTO", CD_EVENTO);
    valores.put("FECHA", FECHA);
    valores.put("TRAMA", TRAMA);
    valores.put("RESULT", RESULT);
    return valores;
}

    public void InsertarModif(String CD_MODIF, String CD_EVENTO, String FECHA, String TRAMA, String RESULT) {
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
        db.replace("DESPACHOS", null, getDatosDespacho(RODAMIENTO_NO, CD_SUCURSAL, NO_INTERNO, PLACA, DESPACHO_NO, HORA_DESPACHO, CD_USUARIO, NO_APERTURA));
    }

    // NODOCS
    // T T TIPO_DOCUMENTO
    // T T NOMBRE_DOCUMENTO
    // N NO_COPIAS
    public ContentValues getDatosTd(String TIPO_DOCUMENTO, String NOMBTE_DOCUMENTO, Integer NO_COPIAS) {
        ContentValues valores = new ContentValues();
        valores.put("TIPO_DOCUMENTO", TIPO_DOCUMENTO);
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
    // N XFLETE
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
        valores.put("XFLETE", XFLETE);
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




    public void InsertarEncPlanillaCarga(  String NO_PLANILLA, String TIPO_DOC, String FECHA, String CD_ORIGEN, String CD_DESTINO, String PLACA, Double ID_CONDUCTOR,
                                           String PLACA_REMOLQUE, String CD_USUARIO, Double NO_APERTURA, String CD_SUCURSAL, String CD_CENTRO, String CD_SUCURSAL_DEST,
                                           String NO_RUTA, String FECHA_REGISTRO, String OBS, String DOC_CTB, String DOC_ANTICIPO, Double XFLETE, Double TOTAL_FLETE,
                                           Double ANTICIPO, Double RETENCION, Double ICA, Double ABONOS, Double DESC_FONDOS, Double OTROS_DCTOS, Double NO_RADICADO,
                                           Double NO_CUMPLIDO) {
        db.insert("PLANILLA", null, this.getDatosEncPlanillaCarga(NO_PLANILLA, TIPO_DOC, FECHA,  CD_ORIGEN,  CD_DESTINO,  PLACA,  ID_CONDUCTOR,
                                                                  PLACA_REMOLQUE,  CD_USUARIO,  NO_APERTURA,  CD_SUCURSAL,  CD_CENTRO,  CD_SUCURSAL_DEST,
                                                                  NO_RUTA,  FECHA_REGISTRO,  OBS,  DOC_CTB,  DOC_ANTICIPO,  XFLETE,  TOTAL_FLETE,
                                                                  ANTICIPO,  RETENCION,  ICA,  ABONOS,  DESC_FONDOS,  OTROS_DCTOS,  NO_RADICADO,
                                                                  NO_CUMPLIDO));
    }

    public ContentValues getDatosDetPlanilla(String NO_PLANILLA, Integer NO_REGISTRO, String NO_REMESA, Double XREMESA, Double CANT_ENTREGA) {
        ContentValues valores = new ContentValues();
        valores.put("NO_PLANILLA", NO_PLANILLA); valores.put("NO_REGISTRO", NO_REGISTRO); valores.put("NO_REMESA", NO_REMESA);
        valores.put("XREMESA", XREMESA); valores.put("CANT_ENTREGA", CANT_ENTREGA); return valores;
        }
    public ContentValues getDatosSaldosCaja(String CD_CIA, String CD_SUCURSAL, Integer CD_OFICINA, String FECHA, Double SA, Double DB, Double CR, Double NS) {
        ContentValues valores = new ContentValues();
        valores.put("CD_CIA", CD_CIA); valores.put("CD_SUCURSAL", CD_SUCURSAL); valores.put("CD_OFICINA", CD_OFICINA);
        valores.put("FECHA", FECHA); valores.put("SA", SA); valores.put("INGRESOS", DB);
        valores.put("EGRESOS", CR); valores.put("NS", NS);
        return valores;
    }
    public void InsertarSaldosCaja(String CD_CIA, String CD_SUCURSAL, Integer CD_OFICINA, String FECHA, Double SA, Double DB, Double CR, Double NS, Boolean Insert) {
        String fecha, WHERE; Integer cdOficina; String cdSucursal;
        if (Insert) db.insert("SDOSCAJA", null, this.getDatosSaldosCaja(CD_CIA, CD_SUCURSAL, CD_OFICINA, FECHA, SA, DB, CR, NS));
        else { fecha = FECHA; cdOficina = CD_OFICINA; cdSucursal = CD_SUCURSAL;
            WHERE = "((CD_CIA = ?) AND" + "        (CD_SUCURSAL = ?) AND" +
                    "        (CD_OFICINA = ?) AND" + "        (FECHA = ?))";
            db.update("SDOSCAJA", this.getDatosSaldosCaja(CD_CIA, cdSucursal, cdOficina, fecha, SA, DB, CR, NS), WHERE,
                    new String[]{ String.valueOf(CD_CIA), String.valueOf(cdSucursal), String.valueOf(cdOficina), String.valueOf(fecha) });
        }
    }

    public void InsertarDetPlanilla(String NO_PLANILLA, Integer NO_REGISTRO, String NO_REMESA, Double XREMESA, Double CANT_ENTREGA) {
        db.insert("DETPLANILLA", null, this.getDatosDetPlanilla(NO_PLANILLA, NO_REGISTRO, NO_REMESA, XREMESA, CANT_ENTREGA));
    }

    public void InsertarConexion(String RODAMIENTO_NO, String CD_SUCURSAL, String RUTA_CONEXION, String RODAMIENTO_CONEXION) {
        db.replace("CONEXIONES", null, this.getDatosConexiones(RODAMIENTO_NO, CD_SUCURSAL, RUTA_CONEXION, RODAMIENTO_CONEXION));
    }

    public ContentValues getDatosConexiones(String RODAMIENTO_NO, String CD_SUCURSAL, String RUTA_CONEXION, String RODAMIENTO_CONEXION) {
        ContentValues valores = new ContentValues();
        valores.put("RODAMIENTO_NO", RODAMIENTO_NO); valores.put("CD_SUCURSAL", CD_SUCURSAL);
        valores.put("RUTA_CONEXION", RUTA_CONEXION); valores.put("RODAMIENTO_CONEXION", RODAMIENTO_CONEXION);
        return valores;
    }


    /**
     * Every argument becomes a column of the same name, and null arguments are stored as SQL NULL.
     */
    public ContentValues getDatosRodamiento(String RODAMIENTO_NO, String FECHA, String HORA, String NO_INTERNO, String PLACA, Integer NO_PLAN, String PLAN_DIA, Integer ORDEN_DIA, String NO_RUTA,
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
        valores.put("RODAMIENTO_NO", RODAMIENTO_NO);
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

    public void InsertarRodamiento(String RODAMIENTO_NO, String FECHA, String HORA, String NO_INTERNO, String PLACA, Integer NO_PLAN, String PLAN_DIA, Integer ORDEN_DIA, String NO_RUTA, 
    		Integer CD_ORIGEN, String CIUDAD_ORIGEN, Integer CD_DESTINO, String CIUDAD_DESTINO, Integer CD_OFICINA_SALE, String OFICINA_SALE, Integer CD_OFICINA_LLEGA, String OFICINA_LLEGA, 
    		String VIA, String TIPO_FRECUENCIA, Double VALOR_FRECUENCIA, String NOVEDAD, String FECHA_NOVEDAD, String NO_INTERNO_ORIG, String MOTIVO, 
    		String OBSERVACIONES, String DESPACHO_NO, Double ID_CONDUCTOR, String LIQUIDADO, String RESERVA, Integer NO_RESERVAS, String HORA_LLEGADA, 
    		String RUTA_INVERSA, String ANULADA, String ACTIVA, String ESTADO_LINEA, String HORA_DESPACHO, Double LIBRO_VIAJE, String SERVICIO, 
    		Integer NO_ASIENTOS, Integer ASIENTOS_VENDIDOS, String CLAVE, String AUTORIZADOR, String TIPO_RODAMIENTO, String CD_USUARIO, 
    		String APL_TIQUETES, String FECHA_TRANS, String CD_SUCURSAL, String CD_SUCURSAL_ANT, String CD_USUARIO_CTL, String HORA_CONTROL, 
    		String ENVIADO) {
        db.insert("DETPLAN", null,  this.getDatosRodamiento(RODAMIENTO_NO, FECHA,  HORA,  NO_INTERNO, PLACA,  NO_PLAN,  PLAN_DIA,  ORDEN_DIA,  NO_RUTA,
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

    public Cursor executeRawSql(String sql) { return db.rawQuery(sql, null); }

    public Cursor executeRawSql(String sql, String[] args) { return db.rawQuery(sql, args); }

    public DespachosData SelRod( String RODAMIENTO_NO) {
    	DespachosData rod = new DespachosData();
        String sql = "SELECT A.* FROM DETPLAN A WHERE (A.RODAMIENTO_NO = ?);"; Cursor tc = db.rawQuery( sql, new String[]{ String.valueOf(RODAMIENTO_NO) } );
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
	    	tc.close(); return rod;
    }


    public void InsertarDespachoDp(String Trama) {
        String CD_SUCURSAL,CD_SUCURSAL_ANT,PLACA_LOC,CD_SUCURSAL1,CD_SUCURSAL_ANT_LOC;
        String NO_INTERNO_LOC,SHORA_DESPACHO,HORA_CONTROL_LOC,HORA_DESPACHO;
        String MiSql,MiSql1,MiSql2,RODAMIENTO_NO,PLACA,NO_INTERNO;
        String HORA_CONTROL_RMT,HORA_CONTROL_RMT1,HORA_CONTROL;
        String ANULADA,EST_LINEA,CD_SUCURSAL_RMT,CD_SUCURSAL_ANT_RMT,TIPO_FRECUENCIA;
        String PLACA_RMT,NO_INTERNO_RMT;
        Double ID_CONDUCTOR,ID_CONDUCTOR_RMT,ID_CONDUCTOR_LOC,VR_FRECUENCIA;
        long HCR,HCL;
        String[] data = Trama.split(",");

        if(Global.SERVICE.equals("E")) {
            if(!Global.ID_USUARIO.equals(data[12])){
                return;
            }
        }
        HORA_DESPACHO = "null";
        if (Global.SERVICE.equals("D")) {
            HORA_DESPACHO = "'"+ Global.FormatFecha(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss")+"'";
        }
        VR_FRECUENCIA = Double.parseDouble(data[17]);
        if(VR_FRECUENCIA>0) {
            CD_SUCURSAL = "0";
        } else{
            CD_SUCURSAL = data[11];
        }

        CD_SUCURSAL_ANT = data[19];
        SHORA_DESPACHO =  data[20];
        if (!SHORA_DESPACHO.equals("0")) {
            SHORA_DESPACHO ="'"+ SHORA_DESPACHO+"'";
        } else {
            SHORA_DESPACHO = "null";
        }
        RODAMIENTO_NO = data[0];
        PLACA_RMT = data[1];
        NO_INTERNO_RMT = data[2];
        CD_SUCURSAL_RMT = data[11];
        CD_SUCURSAL_ANT_RMT = data[19];
        ID_CONDUCTOR_RMT = Double.parseDouble(data[12]);
        if(data.length>21) {
            HORA_CONTROL_RMT = data[21];
        } else {
            HORA_CONTROL_RMT = "0";
        }
        if (!HORA_CONTROL_RMT.equals("0") && !HORA_CONTROL_RMT.equals("null")) {
            HCR = Global.StringToDate("yyyy-MM-dd HH:mm:ss", HORA_CONTROL_RMT).getTime();
            HORA_CONTROL_RMT1 = "'" + HORA_CONTROL_RMT + "'";
        } else {
            HCR = 0;
            HORA_CONTROL_RMT1 = "null";
        }
        ANULADA = "F";
        if (data.length > 22) {
            ANULADA = data[22];
        } else {
            ANULADA = "F";
        }
        EST_LINEA = "N";
        if (data.length > 23) {
            EST_LINEA = data[23];
        } else {
            EST_LINEA = "N";
        }
        TIPO_FRECUENCIA = "N";
        if (data.length > 24) {
            TIPO_FRECUENCIA = data[24];
        }
        MiSql = "SELECT A.* FROM DETPLAN A WHERE (A.RODAMIENTO_NO = '" + data[0] + "');";

        Cursor tcROD = db.rawQuery(MiSql, null);
        if (tcROD.moveToFirst()) {
            //RODAMIENTO GENERADO
            PLACA_LOC = tcROD.getString(tcROD.getColumnIndex("PLACA"));
            NO_INTERNO_LOC = tcROD.getString(tcROD.getColumnIndex("NO_INTERNO"));
            CD_SUCURSAL1 = tcROD.getString(tcROD.getColumnIndex("CD_SUCURSAL"));
            ID_CONDUCTOR_LOC = tcROD.getDouble(tcROD.getColumnIndex("ID_CONDUCTOR"));
            CD_SUCURSAL_ANT_LOC = tcROD.getString(tcROD.getColumnIndex("CD_SUCURSAL_ANT"));
            HORA_CONTROL_LOC = tcROD.getString(tcROD.getColumnIndex("HORA_CONTROL"));
            if (HORA_CONTROL_LOC == null) {
                HCL = 0;
            } else {
                HCL = Global.StringToDate("yyyy-MM-dd HH:mm:ss", HORA_CONTROL_LOC).getTime();
            }
            ID_CONDUCTOR = 0.0;
            // Only a newer control time from the remote record overwrites the local one
            if (HCL < HCR) {
                if (PLACA_RMT.equals(PLACA_LOC)) {
                    PLACA = PLACA_LOC;
                    NO_INTERNO = NO_INTERNO_LOC;
                } else {
                    PLACA = PLACA_RMT;
                    NO_INTERNO = NO_INTERNO_RMT;
                }
                if (!CD_SUCURSAL_RMT.equals(CD_SUCURSAL1) || !CD_SUCURSAL_ANT_RMT.equals(CD_SUCURSAL_ANT_LOC)) {
                    CD_SUCURSAL1 = CD_SUCURSAL_RMT;
                    CD_SUCURSAL_ANT_LOC = CD_SUCURSAL_ANT_RMT;
                }
                if (ID_CONDUCTOR_RMT == ID_CONDUCTOR_LOC) {
                    ID_CONDUCTOR = ID_CONDUCTOR_LOC;
                } else {
                    ID_CONDUCTOR = ID_CONDUCTOR_RMT;
                }
                MiSql1 = "UPDATE DETPLAN "
                        + "  SET ID_CONDUCTOR      = " + ID_CONDUCTOR.toString() + ""
                        + ",      HORA              = '" + data[7] + "'"
                        + ",      NO_ASIENTOS       = " + data[8] + ""
                        + ",      ASIENTOS_VENDIDOS = " + data[9] + ""
                        + ",      PLACA             = '" + PLACA + "'"
                        + ",      NO_INTERNO        = '" + NO_INTERNO + "'"
                        + ",      CD_SUCURSAL       = '" + CD_SUCURSAL1 + "'"
                        + ",      CD_SUCURSAL_ANT   = '" + CD_SUCURSAL_ANT_LOC + "'"
                        + ",      ESTADO_LINEA      = '" + EST_LINEA + "'"
                        + ",      ANULADA           = '" + ANULADA + "'"
                        + ",      HORA_CONTROL      = " + HORA_CONTROL_RMT1
                        + " WHERE (RODAMIENTO_NO   = '" + RODAMIENTO_NO + "')";
                Log.d("INSERTAR", "Actualizando :" + RODAMIENTO_NO + MiSql1);
                db.execSQL(MiSql1);
            }
            HORA_CONTROL = tcROD.getString(tcROD.getColumnIndex("FECHA"));
            if (HORA_CONTROL.equals(data[6])) {
            }
            tcROD.close();
            return;
        }
        //INSERTAR RODAMIENTO
        MiSql1 = "SELECT * FROM RUTAS WHERE (NO_RUTA = '" + data[3] + "');";
        Cursor tcRT = db.rawQuery(MiSql1, null);
        if (!tcRT.moveToFirst()) {
            //SI LA RUTA NO EXISTE, NO GENERA EL RODAMIENTO
            Log.d("RODAMIENTO", "Ruta no existe :" + data[3] + "Trama:" + Trama);
            tcRT.close();
            tcROD.close();
            return;
        }
        MiSql2= "INSERT INTO DETPLAN ("
                +"RODAMIENTO_NO"
                +",FECHA"
                +",HORA"
                +",NO_INTERNO"
                +",PLACA"
                +",NO_PLAN"
                +",PLAN_DIA"
                +",ORDEN_DIA"
                +",NO_RUTA"
                +",CD_ORIGEN"
                +",CIUDAD_ORIGEN"
                +",CD_DESTINO"
                +",CIUDAD_DESTINO"
                +",CD_OFICINA_SALE"
                +",OFICINA_SALE"
                +",CD_OFICINA_LLEGA"
                +",OFICINA_LLEGA"
                +",VIA"
                +",TIPO_FRECUENCIA"
                +",VALOR_FRECUENCIA"
                +",NOVEDAD"
                +",FECHA_NOVEDAD"
                +",NO_INTERNO_ORIG"
                +",MOTIVO"
                +",OBSERVACIONES"
                +",DESPACHO_NO"

                +",ID_CONDUCTOR"
                +",LIQUIDADO"
                +",RESERVA"
                +",NO_RESERVAS"
                +",HORA_LLEGADA"
                +",RUTA_INVERSA"
                +",ANULADA"
                +",ACTIVA"
                +",ESTADO_LINEA"
                +",HORA_DESPACHO"
                +",LIBRO_VIAJE"
                +",SERVICIO"
                +",NO_ASIENTOS"
                +",ASIENTOS_VENDIDOS"
                +",CLAVE"
                +",AUTORIZADOR"
                +",TIPO_RODAMIENTO"
                +",CD_USUARIO"
                +",APL_TIQUETES"
                +",FECHA_TRANS"
                +",CD_SUCURSAL"
                +",CD_SUCURSAL_ANT"
                +",CD_USUARIO_CTL"
                +",HORA_CONTROL"
                +",ENVIADO"
                +")"
                + "VALUES ('" + data[0] + "'"
                + ",'" + data[6] + "'"
                + ",'" + data[7] + "'"
                + ",'" + data[2] + "'"
                + ",'" + data[1] + "'"
                + ",0"
                + ",'0'"
                + ",0"
                + ",'" + data[3] + "'"
                + "," + tcRT.getInt(tcRT.getColumnIndex("CD_ORIGEN"))
                + ",'" + data[4] + "'"
                + "," + tcRT.getInt(tcRT.getColumnIndex("CD_DESTINO"))
                + ",'" + data[5] + "'"
                + "," + tcRT.getInt(tcRT.getColumnIndex("CD_OFICINA_SALE"))
                + ",'" + tcRT.getString(tcRT.getColumnIndex("OFICINA_SALE"))+"'"
                + "," + tcRT.getInt(tcRT.getColumnIndex("CD_OFICINA_LLEGA"))
                + ",'" + tcRT.getString(tcRT.getColumnIndex("OFICINA_LLEGA"))+"'"
                + ",'" + tcRT.getString(tcRT.getColumnIndex("VIA"))+"'"
                + ",'" + TIPO_FRECUENCIA + "'"
                + "," + data[17]
                + ",'NA'"
                + ",CURRENT_DATE"
                + ",null"
                + ",null"
                + ",null"
                + ",'"+data[14]+"'"
                + ","+data[12]
                + ",'F'"
                + ",'F'"
                + ",0"
                + ",null"
                + ",'F'"
                + ",'"+ANULADA+"'"
                + ",'T'"
                + ",'N'"
                + ","+HORA_DESPACHO
                + ","+data[18]
                + ",'"+data[10]+"'"
                + ","+data[8]
                + ","+data[9]
                + ",null" //Clave
                + ",null" //Autorizador
                + ",'NA'" //Tipo Rodamiento
                + ",'"+data[13]+"'"
                + ",'T'"
                + ",null"
                + ",'"+CD_SUCURSAL+"'"
                + ",'"+CD_SUCURSAL_ANT+"'"
                + ",null"
                + ","+SHORA_DESPACHO
                + ",'"+data[15]+"'"
                + ")";
        Log.w("RODAMIENTO", "DETPLAN" + MiSql2);
        db.execSQL(MiSql2);
        tcROD.close();
        tcRT.close();
    }

    public void InsertarTiquete(String Trama, String Sillas, Double NO_TIQUETE) {
        String[] data = Trama.split(",");
        String[] SILLA = Sillas.split("-");

        Integer NO_SILLAS, PTO;
        String Tipo, nro, now, DESTINO_INT, PREFIJO, ID_TK;
        String MiSql, email, telefonos;

        Tipo= data[15];
        nro = Global.FormatNumber("########", NO_TIQUETE);
        NO_SILLAS = 0;
        now = Global.FormatFecha(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
        PREFIJO= data[26];
        DESTINO_INT = data[22];
        if (DESTINO_INT.equals("null")) {
            DESTINO_INT = "null";
        } else {
            DESTINO_INT = "'" + DESTINO_INT + "'";
        }
        String sqltq;
        for (int w = 0; w < SILLA.length; w++) {
            if (Tipo.equals("A")){
                ID_TK = Tipo+"-"+PREFIJO+"-"+nro+"-"+SILLA[w];
            } else {
                ID_TK = PREFIJO+"-"+nro+"-"+SILLA[w];
                NO_SILLAS++;
            }
            PTO = 0;
            sqltq = "SELECT A.*"
                    + "   FROM TIQUETES A"
                    + "   WHERE (("
                    + "A.RODAMIENTO_NO = '" + data[3] + "')"
                    + " AND          (A.NO_TIQUETE IS NULL)"
                    + " AND          (A.PUESTO_NO = '" + SILLA[w] + "'))";

            Cursor tctq = executeRawSql(sqltq);

            if (tctq.moveToFirst()) {
                PTO = Integer.parseInt(SILLA[w]);
            }
            tctq.close();
            // Seat not reserved: take the next free seat number after the highest used one
            if (PTO == 0) {
                sqltq = "SELECT MAX(A.PUESTO_NO) AS PUESTO_NO"
                        + "   FROM TIQUETES A"
                        + "   WHERE (A.RODAMIENTO_NO = '" + data[3] + "')";
                Cursor tctq1 = executeRawSql(sqltq);
                if (tctq1.moveToFirst())
                    PTO = tctq1.getInt(tctq1.getColumnIndex("PUESTO_NO")) + 1;
                tctq1.close();
            }
            email = data[30];
            if (email != null) {
                if (email.equals("")) {
                    email = "null";
                } else {
                    email = sqlText(email);
                }
            } else {
                email = "null";
            }
            telefonos = data[20];
            if (telefonos != null) {
                if (telefonos.equals("")) {
                    telefonos = "null";
                } else {
                    telefonos = sqlText(telefonos);
                }
            } else {
                telefonos = "null";
            }
            MiSql = "INSERT OR REPLACE INTO TIQUETES ("
                    + "RODAMIENTO_NO"
                    + ", PUESTO_NO"
                    + ", NO_TIQUETE"
                    + ", BENEFICIARIO"
                    + ", CD_PUNTO"
                    + ", DESTINO"
                    + ", VALOR"
                    + ", HORA_VENTA"
                    + ", ANULADO"
                    + ", VENDIDO"
                    + ", CD_USUARIO"
                    + ", NO_APERTURA"
                    + ", TIPO"
                    + ", TIQUETES"
                    + ", CD_SUCURSAL"
                    // Sucursal del USUario
                    + ", TIPO_ID"
                    + ", ID"
                    + ", FORMA_PAGO"
                    + ", CD_FORMA_PAGO"
                    + ",TELEFONOS"
                    + ", EMAIL"
                    + ", POSICION"
                    + ", PUESTO_ORIG"
                    + ", DESTINO_INT"
                    + ", VALOR_INT"
                    + ", CD_SUCURSAL_INT"
                    + ", ID_CRED"
                    + ", PREFIJO"
                    + ", CD_OFICINA"
                    + ", CD_ITEM"
                    + ", CD_SUCURSAL_ORIG"
                    + ", ID_TIQUETE"
                    + ") VALUES ("
                    + "'" + data[3] + "'"//RODAMIENTO
                    + "," + PTO
                    + "," + NO_TIQUETE
                    + "," + sqlText(data[17])
                    + "," + data[8]
                    + ",'" + data[9] + "'"
                    + "," + data[10]
                    + ",'" + now + "'"
                    + ",'F'"
                    + ",'T'"
                    + ",'" + data[4] + "'"
                    + "," + data[5]
                    + ",'" + Tipo + "'"
                    + ",'" + data[16] + "'"
                    + ",'"+ data[11]+"'"
                    + ",'"+ data[31]+ "'"
                    + "," + data[13]
                    + ",'" + data[18] + "'"
                    + ",'" + data[19] + "'"
                    + "," + telefonos
                    + "," + email
                    + ",'0'"
                    + "," + SILLA[w]
                    //PUESTO ORIGEN
                    + "," + DESTINO_INT
                    + "," + data[23]
                    + ",'" + data[24] + "'"
                    + "," + data[14]
                    + ",'" + PREFIJO + "'"
                    + "," + data[12]
                    + "," + "null" //Item
                    + ",'"+ data[29] + "'"//  CD_SUCURSAL_ORIG
                    + ",'" + ID_TK + "'"
                    + ");";
            Log.d("Tiquetes", "Insertando:" + MiSql);
            db.execSQL(MiSql);
        }
        MiSql = "UPDATE DETPLAN"
                + " SET ASIENTOS_VENDIDOS = ASIENTOS_VENDIDOS + " + NO_SILLAS
                + " WHERE (RODAMIENTO_NO = '" + data[3] + "');";
        db.execSQL(MiSql);
    }

    public void AdicionarStructuraPuestos(String PLACA) {
        String sql;
        Cursor tcVH;
        Integer CAP_PASAJEROS,FILA,SILLA,p;
        String []PTOS;
        boolean ok;
        sql = "SELECT A.* FROM VEHICULO A WHERE (A.PLACA = '" + PLACA + "');";
        tcVH = executeRawSql(sql);
        if (!tcVH.moveToFirst()){
            tcVH.close();
            return;
        }
        CAP_PASAJEROS=tcVH.getInt(tcVH.getColumnIndex("CAPACIDAD_PASAJEROS"));
        tcVH.close();
        ok = true;
        PTOS = new String[5];
        FILA=0;
        SILLA=0;
        // Rows of five positions; position 3 is the aisle
        while (ok) {
            FILA++;
            for (p = 1;p<=5;p++) {
                if(p==3){
                    PTOS[p-1]="X";
                } else {
                    SILLA++;
                    if(SILLA<=CAP_PASAJEROS){
                        PTOS[p-1]= String.format("%02d",SILLA);
                    } else{
                        PTOS[p-1]= "X";
                        ok=false;
                    }
                }
            }
            sql = "INSERT INTO PUESTOS(PLACA, FILA, PISO, P1, P2, P3, P4, P5)"
                    +"VALUES('"+PLACA+"','"+FILA+"','1','"+PTOS[0]+"','"+PTOS[1]+"','"+PTOS[2]+"','"+PTOS[3]+"','"+PTOS[4]+"')";
            db.execSQL(sql);
        }
    }
    public void ActualizarDespacho(
            String rodmiento
            ,String despacho
            ,String Sucursal
    ){
        String MiSql = "UPDATE DETPLAN "
                + "  SET DESPACHO_NO = '" + despacho + "',"
                + "      CD_SUCURSAL = '" + Sucursal + "'"
                + "  WHERE (RODAMIENTO_NO = '" + rodmiento + "');";
        db.execSQL(MiSql);
    }

    int SiguienteNumero (String TIPO_DOCUMENTO, String PREFIJO, Boolean Sig){
        String MiSql;
        Integer NUMERO;
        MiSql = "SELECT * FROM CONSECS WHERE (TIPO_DOCUMENTO = '"+TIPO_DOCUMENTO+"') AND (PREFIJO = '"+PREFIJO+"');";
        Cursor tcNO = executeRawSql(MiSql);
        if(tcNO.moveToFirst()){
            NUMERO=tcNO.getInt(tcNO.getColumnIndex("NUMERO_ACTUAL"));
            if(Sig) {
                ++NUMERO;
                MiSql = "UPDATE CONSECS SET NUMERO_ACTUAL = NUMERO_ACTUAL + 1 WHERE (TIPO_DOCUMENTO = '" + TIPO_DOCUMENTO + "') AND (PREFIJO = '" + PREFIJO + "');";
                Sql(MiSql);
            }
        } else {
            NUMERO = 1;
            if (Sig) {
                MiSql = "INSERT INTO CONSECS(TIPO_DOCUMENTO,PREFIJO,NUMERO_ACTUAL) VALUES ('" + TIPO_DOCUMENTO + "','" + PREFIJO + "',1.00);";
                Sql(MiSql);
            }
        }
        tcNO.close();
        return NUMERO;
    }
    public Double SiguienteNumerox (String TIPO_DOCUMENTO, String PREFIJO){
        Double NUMERO;
        String MiSql = "SELECT * FROM CONSECS WHERE (TIPO_DOCUMENTO = '"+TIPO_DOCUMENTO+"') AND (PREFIJO = '"+PREFIJO+"');";
        Cursor tcNO = executeRawSql(MiSql);
        if(tcNO.moveToFirst()){
            NUMERO=tcNO.getInt(tcNO.getColumnIndex("NUMERO_ACTUAL"))+1.0;
            MiSql = "UPDATE CONSECS SET NUMERO_ACTUAL = NUMERO_ACTUAL + 1 WHERE (TIPO_DOCUMENTO = '"+TIPO_DOCUMENTO+"') AND (PREFIJO = '"+PREFIJO+"');";
            Sql(MiSql);
        } else {
            NUMERO=1.0;
            MiSql = "INSERT INTO CONSECS(TIPO_DOCUMENTO,PREFIJO,NUMERO_ACTUAL) VALUES ('"+TIPO_DOCUMENTO+"','" + PREFIJO + "',1.00);";
            Sql(MiSql);
        }
        tcNO.close();
        return NUMERO;
    }
    Double NumeroActual (String TIPO_DOCUMENTO, String PREFIJO) {
        Double NUMERO;
        String MiSql = "SELECT * FROM CONSECS WHERE (TIPO_DOCUMENTO = '" + TIPO_DOCUMENTO + "') AND (PREFIJO = '" + PREFIJO + "');";
        Cursor tcNO = executeRawSql(MiSql);
        if (tcNO.moveToFirst()) {
            NUMERO = tcNO.getInt(tcNO.getColumnIndex("NUMERO_ACTUAL"))+0.0;
        } else {
            NUMERO=0.0;
        }
        tcNO.close();
        return NUMERO;
    }
    String SiguienteSucursal(String NO_RUTA, String CD_SUCURSAL, Boolean NEXT){
        String Suc,COND,MiSql;
        int SECUENCIA;

        if (NEXT) {
            COND = ">";
        }else {
            COND = "<";
        }

        Suc="0";
        MiSql = "SELECT A.*"
                + "   FROM INTERMED A"
                + "  WHERE ((A.NO_RUTA = '" + NO_RUTA + "')"
                + " AND (A.CD_SUCURSAL = '" + CD_SUCURSAL + "'))"
                + "   LIMIT 1;";
        Log.d("perra",MiSql);
        Cursor tcINT = executeRawSql(MiSql);
        if (tcINT.moveToFirst()) {
            SECUENCIA = tcINT.getInt(tcINT.getColumnIndex("SECUENCIA"));
            MiSql = "SELECT A.*"
                    + "   FROM INTERMED A"
                    + "  WHERE ((A.NO_RUTA = '" + NO_RUTA + "')"
                    + " AND          (A.SECUENCIA "+COND+" " + SECUENCIA + ")"
                    + " AND          (A.CD_SUCURSAL <> '0'))" // SUCURSALES SONDEOS
                    + "  ORDER BY SECUENCIA LIMIT 1;";
            Log.d("perra",MiSql);
            Cursor tcSIG = executeRawSql(MiSql);
            if(tcSIG.moveToFirst()){
                Suc = tcSIG.getString(tcSIG.getColumnIndex("CD_SUCURSAL"));
            }
            tcSIG.close();
        }
        tcINT.close();
        return Suc;
    }
    Boolean UltimoPuntoRuta(String NO_RUTA, String CD_SUCURSAL){
        Boolean Ult;
        String MiSql;
        int SEC1,SEC2;
        Ult = false;
        MiSql = "SELECT A.*"
                + "   FROM INTERMED A"
                + "  WHERE ((A.NO_RUTA = '" + NO_RUTA + "')"
                + " AND (A.CD_SUCURSAL = '" + CD_SUCURSAL + "'))"
                + "   LIMIT 1;";
        Cursor tcINT = executeRawSql(MiSql);
        if (tcINT.moveToFirst()) {
            SEC1 = tcINT.getInt(tcINT.getColumnIndex("SECUENCIA"));
            MiSql = "SELECT A.*"
                    + "   FROM INTERMED A"
                    + "  WHERE (A.NO_RUTA = '" + NO_RUTA + "')"
                    + "  ORDER BY SECUENCIA DESC LIMIT 1;";
            Cursor tcSIG = executeRawSql(MiSql);
            if(tcSIG.moveToFirst()){
                SEC2=tcSIG.getInt(tcINT.getColumnIndex("SECUENCIA"));
                if(SEC1==SEC2){
                   Ult=true;
                }
            }
            tcSIG.close();
        }
        tcINT.close();
        return Ult;
    }


    boolean AdicionarLocal(String NO_RUTA
            ,String CD_SUCURSAL
            ,String PLACA
            ,String NO_INTERNO
            ,String FECHA
            ,String HORA
            ,Double ID_CONDUCTOR
            ,String RODAMIENTO_NO
            ,String DESPACHO_NO
            ,String ENVIADO
            ,Double VALOR_FRECUENCIA
            ,Integer DOCUMENTO
            ,String HORA_DESPACHO
            ,String HORA_CONTROL
            ,String ANULADA
            ,String EST_LINEA
            ,String TIPO ) {


        Log.d("INSERTAR", "VENGO " + NO_RUTA + " " + PLACA + " " + NO_INTERNO);

        String MiSql = "SELECT NO_RUTA, CIUDAD_ORIGEN, CIUDAD_DESTINO FROM RUTAS "+
                "WHERE (NO_RUTA = ?)";
        Cursor tcRT = db.rawQuery(MiSql, new String[]{NO_RUTA});
        if (!tcRT.moveToFirst()) {
            tcRT.close();
            return false;
        }

        String MiArg;
        if (Global.PLACA_MOVIL.equals("P"))
        {
            MiSql = "SELECT PLACA, NO_INTERNO, CAPACIDAD_PASAJEROS, TIPO_SERVICIO "+
                    "FROM VEHICULO WHERE (PLACA = ?)";
            MiArg = PLACA;
        }
        else  {
            MiSql = "SELECT PLACA, NO_INTERNO, CAPACIDAD_PASAJEROS, TIPO_SERVICIO "+
                    "FROM VEHICULO WHERE (NO_INTERNO = ?)";
            MiArg = NO_INTERNO;
        }

        Cursor tcVH = db.rawQuery(MiSql, new String[]{MiArg});

        if (!tcVH.moveToFirst()) {
            tcVH.close();
            return false;
        }

        String CD_SUCURSAL_ANT="0";

        String Trama = RODAMIENTO_NO+","+
                tcVH.getString(tcVH.getColumnIndex("PLACA"))+","+
                tcVH.getString(tcVH.getColumnIndex("NO_INTERNO"))+","+
                tcRT.getString(tcRT.getColumnIndex("NO_RUTA"))+","+
                tcRT.getString(tcRT.getColumnIndex("CIUDAD_ORIGEN"))+","+
                tcRT.getString(tcRT.getColumnIndex("CIUDAD_DESTINO"))+","+
                FECHA+","+
                HORA+","+
                tcVH.getInt(tcVH.getColumnIndex("CAPACIDAD_PASAJEROS"))+","+
                "0"+","+
                tcVH.getString(tcVH.getColumnIndex("TIPO_SERVICIO"))+","+
                CD_SUCURSAL+","+
                String.format("%.0f",ID_CONDUCTOR)+","+
                Global.CD_USUARIO+","+
                DESPACHO_NO+","+
                ENVIADO+","+
                "*"+","+
                VALOR_FRECUENCIA+","+
                DOCUMENTO+","+
                CD_SUCURSAL_ANT+","+
                HORA_DESPACHO+","+
                HORA_CONTROL+","+
                ANULADA+","+
                EST_LINEA+","+
                TIPO;

        Log.d("Fechas",Trama);
        InsertarDespachoDp(Trama);
        tcRT.close();
        tcVH.close();
        return true;

    }

    boolean ValidarRodamiento(String PLACA, String NO_INTERNO, String NO_RUTA, String CD_SUCURSAL, Double ID_CONDUCTOR, Context context) {
        // Validar vehiculo

        String Msg= "";

        Log.d("Rodamiento","Placa/Movil: "+Global.PLACA_MOVIL+" "+String.format("%.0f",ID_CONDUCTOR));

        String MiSql;
        String MiArg;
        if (Global.PLACA_MOVIL.equals("P"))
        {
            MiSql = "SELECT PLACA, NO_INTERNO, CAPACIDAD_PASAJEROS, TIPO_SERVICIO "+
                    "FROM VEHICULO WHERE (PLACA = ?)";
            MiArg = PLACA;
        }
        else {
            MiSql = "SELECT PLACA, NO_INTERNO, CAPACIDAD_PASAJEROS, TIPO_SERVICIO "+
                    "FROM VEHICULO WHERE (NO_INTERNO = ?)";
            MiArg = NO_INTERNO;
        }
        Cursor tcVH = db.rawQuery(MiSql, new String[]{MiArg});

        if (!tcVH.moveToFirst()) {
            if (Msg.length() > 0) {
                Msg += "\n";
            }
            if (Global.PLACA_MOVIL.equals("P"))
            {
                Msg += "Placa no existe "+PLACA;}
                else  {
                    Msg += "Movil y/o numero interno no existe " +NO_INTERNO;
            }
        }

        MiSql = "SELECT NO_RUTA, CIUDAD_ORIGEN, CIUDAD_DESTINO, CD_SUCURSAL_INIC FROM RUTAS "+
                "WHERE (NO_RUTA = ?)";
        Cursor tcRT = db.rawQuery(MiSql, new String[]{NO_RUTA});
        if (!tcRT.moveToFirst()) {
            if (Msg.length() > 0) {
                Msg += "\n";
            }
            Msg += "Ruta no existe "+NO_RUTA;
        }
        else {
            MiSql = "SELECT * FROM INTERMED WHERE ((NO_RUTA = ?) AND "+
                    "(CD_SUCURSAL = ?));";
            Cursor tcINTER = db.rawQuery(MiSql, new String[]{NO_RUTA, CD_SUCURSAL});
            if (!tcINTER.moveToFirst()) {
                if (Msg.length() > 0) {
                    Msg += "\n";
                }
                Msg +="No puede crear la ruta: "+NO_RUTA+" la sucusal "+CD_SUCURSAL+" y no figura como intermedia";
            }
            tcINTER.close();
        }


        MiSql = "SELECT ID_CONDUCTOR FROM CONDUCTORES WHERE (ID_CONDUCTOR = "+String.format("%.0f",ID_CONDUCTOR)+")";
        Cursor tcCOND = executeRawSql(MiSql);

        if (!tcCOND.moveToFirst()) {
            if (Msg.length() > 0) {
                Msg += "\n";
            }
            Msg += "Conductor no existe "+String.format("%.0f",ID_CONDUCTOR);
        }


        tcVH.close();
        tcCOND.close();
        tcRT.close();

        if (Msg.length() > 0) {
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(context,Msg, duration);
            toast.show();
            return false;
        }

        return true;
    }

    public static boolean ValidDocsMovil(Context context, DataBaseManager manager, String PLACA, String FECHA){
        String Msg = null;
        Boolean Valid = true;
        Integer MsgVac = 0;
        String TIPO_SEGURO,FECHA_VENCE,CLASE_SERVICIO;
        String sql = "SELECT A.* FROM VEHICULO A WHERE (A.PLACA = ?);";
        CLASE_SERVICIO = "NA";
        Cursor tcVH = manager.db.rawQuery(sql, new String[]{PLACA});
        if (tcVH.moveToFirst()) {
            CLASE_SERVICIO = tcVH.getString(tcVH.getColumnIndex("CLASE_SERVICIO"));
        } else {
            Valid = false;
            String MsgTmp = "Vehiculo no existe "+PLACA;
            if (MsgVac == 0) { Msg = MsgTmp; MsgVac = 1;}
            else { Msg += "\n" + MsgTmp;}
        }
        tcVH.close();

        sql =       "SELECT A.* "+
                "       FROM REQVHDOCS A "+
                "       WHERE ((A.CLASE_SERVICIO = ?) AND "+
                "              (A.OBLIGATORIO = 'T'));";
        Cursor tc = manager.db.rawQuery(sql, new String[]{CLASE_SERVICIO});
        Boolean ok = tc.moveToFirst();
        while (ok) {
            TIPO_SEGURO = tc.getString(tc.getColumnIndex("TIPO_SEGURO"));
            sql = "SELECT A.* "+
                    "FROM SEGUROS A "+
                    "WHERE ((A.PLACA = ?) AND "+
                    "       (A.TIPO_SEGURO = ?));";
            Cursor tcSG = manager.db.rawQuery(sql, new String[]{PLACA, TIPO_SEGURO});
            if (tcSG.moveToFirst()) {
                FECHA_VENCE = tcSG.getString(tcSG.getColumnIndex("FECHA_VENCIMIENTO"));
                if (FECHA_VENCE.compareTo(FECHA) < 0) {
                    String MsgTmp = TIPO_SEGURO+" vencido en la fecha "+FECHA_VENCE;
                    if (Msg == null) { Msg = MsgTmp; }
                    else { Msg += "\n" + MsgTmp;}
                    Valid = false;
                }
            } else {
                String MsgTmp = TIPO_SEGURO+" no existe";
                if (Msg == null) { Msg = MsgTmp; }
                else { Msg += "\n" + MsgTmp;}
                Valid = false;
            }
            tcSG.close();
            ok = tc.moveToNext();
        }

        tc.close();
        if (!Valid) {
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(context,Msg, duration);
            toast.show();
        }
        return Valid;
    }

    void AdicionarTGPROD(String TIPO_DOCUMENTO,String PREFIJO,int NUMERO_DOCUMENTO,String NO_PREIMPRESO,String FECHA,String ID_TERCERO,String RAZON_SOCIAL,String DETALLE,String CD_CIA,String CD_USUARIO,double NO_APERTURA,String FECHA_APERTURA)
    {
        String MiSql = "INSERT INTO TGPROD"+
                " (TIPO_DOCUMENTO, PREFIJO, NUMERO_DOCUMENTO, NO_PREIMPRESO, FECHA,"+
                "DETALLE_GENERAL, NIT_BENEFICIARIO, NOMBRE_BENEFICIARIO, CD_CIA, CD_USUARIO, NO_APERTURA, FECHA_APERTURA)"+
                "VALUES(?,?,?,?,?"+
                ",?,?,?,?,?"+
                ",?,?)";
        Log.d("TGPROD","Insertando:"+ MiSql);
        db.execSQL(MiSql, new Object[]{TIPO_DOCUMENTO, PREFIJO, String.valueOf(NUMERO_DOCUMENTO), NO_PREIMPRESO, FECHA,
                DETALLE, ID_TERCERO, RAZON_SOCIAL, CD_CIA, CD_USUARIO,
                String.valueOf(NO_APERTURA), FECHA_APERTURA});
    }

    void AdicionarTDPROD(String TIPO_DOCUMENTO,String PREFIJO,int NUMERO_DOCUMENTO,String CD_ITEM,String FECHA,
                         String DETALLE,String CD_CIA,String ID_TERCERO,String PLACA,String REF,String ID_PROPIETARIO,
                         String ID_CONDUCTOR,String CD_SUCURSAL,String CD_CENTRO,int CD_OFICINA,Double VALOR)
    {
        String PLACA_TMP=null; String REF_TMP=null;
        if (PLACA != null) {
            PLACA_TMP = PLACA;
            REF_TMP = REF;
        }
        String MiSql = "INSERT INTO TDPROD"+
                "(TIPO_DOCUMENTO, PREFIJO, NUMERO_DOCUMENTO, NO_REGISTRO,"+
                "CD_ITEM, DETALLE, NIT_TERCERO, PLACA, CD, ID_PROPIETARIO, ID_CONDUCTOR, FECHA_REF,"+
                "TIPO_REGISTRO, REF, CD_CIA, VALOR, CD_SUCURSAL, CD_CENTRO, CD_OFICINA, CANTIDAD)"+
                "VALUES(?,?,?,'1.00',?,?,"+
                "?,?,?,?,?,?,'N',"+
                "?,?,?,?,?,?,'1.00')";
        Log.d("TDPROD","Insertando:"+ MiSql);
        db.execSQL(MiSql, new Object[]{TIPO_DOCUMENTO, PREFIJO, String.valueOf(NUMERO_DOCUMENTO), CD_ITEM, DETALLE,
                ID_TERCERO, PLACA_TMP, REF_TMP, ID_PROPIETARIO, ID_CONDUCTOR, FECHA,
                REF_TMP, CD_CIA, VALOR.toString(), CD_SUCURSAL, CD_CENTRO, String.valueOf(CD_OFICINA)});
    }

    public ContentValues getRelevarMovil(String PLACA
            ,String NO_INTERNO
            ,Double ID_CONDUCTOR
            ,String HORA
            ,Integer NO_ASIENTOS
            ,String ENVIADO
            ,String RODAMIENTO_NO
            ,String CD_SUCURSAL
            ,String CD_SUCURSAL_ANT
            ,String NO_INTERNO_ORIG
            ,String FECHA_NOVEDAD
            ,String MOTIVO
            ,String AUTORIZADOR
            ,String HORA_CONTROL)
    {
        ContentValues valores = new ContentValues();
        valores.put("PLACA",PLACA);
        valores.put("NO_INTERNO",NO_INTERNO);
        valores.put("ID_CONDUCTOR",ID_CONDUCTOR);
        valores.put("HORA",HORA);
        valores.put("NO_ASIENTOS",NO_ASIENTOS);
        valores.put("RODAMIENTO_NO",RODAMIENTO_NO);
        valores.put("CD_SUCURSAL",CD_SUCURSAL);
        valores.put("CD_SUCURSAL_ANT",CD_SUCURSAL_ANT);
        valores.put("ENVIADO",ENVIADO);
        valores.put("NO_INTERNO_ORIG",NO_INTERNO_ORIG);
        valores.put("FECHA_NOVEDAD",FECHA_NOVEDAD);
        valores.put("MOTIVO",MOTIVO);
        valores.put("AUTORIZADOR",AUTORIZADOR);
        valores.put("HORA_CONTROL",HORA_CONTROL);
        return valores;

    }

    public void UpdateRelevarMovil(
            String PLACA
            ,String NO_INTERNO
            ,Double ID_CONDUCTOR
            ,String HORA
            ,Integer NO_ASIENTOS
            ,String ENVIADO
            ,String RODAMIENTO_NO
            ,String CD_SUCURSAL
            ,String CD_SUCURSAL_ANT
            ,String NO_INTERNO_ORIG
            ,String FECHA_NOVEDAD
            ,String MOTIVO
            ,String AUTORIZADOR
            ,String HORA_CONTROL)
    {

        String WHERE ="(RODAMIENTO_NO = ?)";
        db.update("DETPLAN", getRelevarMovil(
                PLACA
                ,NO_INTERNO
                ,ID_CONDUCTOR
                ,HORA
                ,NO_ASIENTOS
                ,ENVIADO
                ,RODAMIENTO_NO
                ,CD_SUCURSAL
                ,CD_SUCURSAL_ANT
                ,NO_INTERNO_ORIG
                ,FECHA_NOVEDAD
                ,MOTIVO
                ,AUTORIZADOR
                ,HORA_CONTROL
        ), WHERE, new String[]{RODAMIENTO_NO});
    }

    void ActualizarConsecutivos(String TIPO_DOCUMENTO, String PREFIJO, Double NO_ACTUAL) {
        String MiSql = "SELECT * FROM CONSECS WHERE (TIPO_DOCUMENTO = ?) AND (PREFIJO = ?);";
        Cursor tcNO = db.rawQuery(MiSql, new String[]{TIPO_DOCUMENTO, PREFIJO});
        if (tcNO.moveToFirst()) {
            MiSql = "UPDATE CONSECS SET NUMERO_ACTUAL = "+ String.format("%.0f",NO_ACTUAL) +" "+
                    "WHERE (TIPO_DOCUMENTO = ?) AND (PREFIJO = ?);";
            db.execSQL(MiSql, new Object[]{TIPO_DOCUMENTO, PREFIJO});
        }
        else {
            MiSql = "INSERT INTO CONSECS(TIPO_DOCUMENTO,PREFIJO,NUMERO_ACTUAL)"+
                    "   VALUES (?,?,"+String.format("%.0f",NO_ACTUAL)+");";
            db.execSQL(MiSql, new Object[]{TIPO_DOCUMENTO, PREFIJO});
        }
        tcNO.close();
    }

    void ActualizarSaldosCaja(String CD_CIA
            ,String CD_SUCURSAL
            ,Integer CD_OFICINA
            ,String FECHA
            ,Double VALOR) {
        Double INGRESOS = 0.0;
        Double EGRESOS = 0.0;

        if (!Global.SALDO_CAJA.equals("T")) {
            return;
        }
        if (VALOR > 0.0) {
            INGRESOS = VALOR;
        }
        else {
            EGRESOS = -VALOR;
        }
        String MiSql = "SELECT A.* "+
                "FROM SDOSCAJA A "+
                "WHERE (A.CD_CIA = ?) AND "+
                "       (A.CD_SUCURSAL = ?) AND "+
                "       (A.CD_OFICINA = "+CD_OFICINA.toString()+") AND "+
                "       (A.FECHA = ?);";
        Cursor tcCJ = db.rawQuery(MiSql, new String[]{CD_CIA, CD_SUCURSAL, FECHA});
        Boolean ok = tcCJ.moveToFirst();
        if (ok) {
            MiSql = "UPDATE SDOSCAJA "+
                    " SET INGRESOS = INGRESOS + "+INGRESOS+", "+
                    "     EGRESOS = EGRESOS + "+EGRESOS+", "+
                    "     NS = NS + "+INGRESOS+"-"+EGRESOS+" "+
                    "WHERE (CD_CIA = ?) AND "+
                    "       (CD_SUCURSAL = ?) AND "+
                    "       (CD_OFICINA = "+CD_OFICINA+") AND "+
                    "       (FECHA = ?);";
            db.execSQL(MiSql, new Object[]{CD_CIA, CD_SUCURSAL, FECHA});
        }

        tcCJ.close();
        if (ok) {return;}

        // No balance row for the date: add one row per day from the last saved balance up to today,
        // carrying the last balance forward and applying the movement on today's row.
        Double NS = 0.0, sa = 0.0;
        Date d1,d2,d3;

        MiSql = "SELECT A.* "+
                "FROM SDOSCAJA A "+
                "WHERE (A.CD_CIA = ?) AND "+
                "       (A.CD_SUCURSAL = ?) AND "+
                "       (A.CD_OFICINA = "+CD_OFICINA+") "+
                " ORDER BY A.FECHA DESC LIMIT 1;";

        String hoy = Global.SimpleDateFormatString(Calendar.getInstance().getTime(),"yyyy-MM-dd");
        d2 = Global.StringToDate("yyyy-MM-dd",hoy);

        Cursor tcCJ1 = db.rawQuery(MiSql, new String[]{CD_CIA, CD_SUCURSAL});
        if (tcCJ1.moveToFirst()) {
            d1 = Global.sumarRestarFecha(Global.StringToDate("yyyy-MM-dd",tcCJ1.getString(tcCJ1.getColumnIndex("FECHA"))
            ),1,0,0);
            NS = tcCJ1.getDouble(tcCJ1.getColumnIndex("NS"));
        }
        else {
            d1 = d2;
        }

        tcCJ1.close();

        d3 = d1;
        while (d2.compareTo(d3) >= 0) {
            sa = NS;
            Double ingresos = 0.0, egresos = 0.0;
            if (d2.compareTo(d3) == 0) {
                ingresos = INGRESOS;
                egresos = EGRESOS;
            }
            NS = sa+ingresos-egresos;
            String dia = Global.FormatFecha(d3.getTime(),"yyyy-MM-dd");
            MiSql = "INSERT INTO SDOSCAJA("+
                    "CD_CIA, CD_SUCURSAL, CD_OFICINA, FECHA, SA, INGRESOS, EGRESOS, NS"+
                    ")"+
                    "VALUES(?,?,'"+CD_OFICINA
                    +"',?,"+sa+","+ingresos+","+egresos+","+NS+")";
            db.execSQL(MiSql, new Object[]{CD_CIA, CD_SUCURSAL, dia});
            d3 = Global.sumarRestarFecha(d3,1,0,0);
        }
    }

    public String FormatRod(String TD,String CD_CIA,Integer NUMERO) {
        Integer idx = Global.getIdxCia(CD_CIA);
        String PREFIJO = Global.Cia.get(idx).getPREFIJO();
        String lformat = "%010d";
        if (PREFIJO.length() >= 3){
            Integer len =  12-PREFIJO.length();
            lformat = "%0" +len+"d";
        }
        String RODAMIENTO_NO=TD+ PREFIJO + String.format(lformat,NUMERO);
        return RODAMIENTO_NO;
    }

    public String NumeroRod(String TD,String CD_CIA, Boolean Sig) {
        Integer idx = Global.getIdxCia(CD_CIA);
        String PREFIJO = Global.Cia.get(idx).getPREFIJO();
        Integer NUMERO = SiguienteNumero(TD,PREFIJO,Sig);
        String lformat = "%010d";
        if (PREFIJO.length() >= 3){
            Integer len =  12-PREFIJO.length();
            lformat = "%0" +len+"d";
        }
        String RODAMIENTO_NO=TD+ PREFIJO + String.format(lformat,NUMERO);
        return RODAMIENTO_NO;
    }

    public String RutaConexion(String NO_RUTA, String CD_SUCURSAL) {
        String sql;
        String Ruta = null;
        sql = "SELECT A.*, B.DESCRIPCION_PUNTO "+
                " FROM INTERMED A, PUNTOS B "+
                " WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND "+
                "        (A.NO_RUTA = ?) AND "+
                "        (A.CD_SUCURSAL = ?))"+
                "  ORDER BY A.SECUENCIA LIMIT 1";
        Cursor tcSEC = db.rawQuery(sql, new String[]{NO_RUTA, CD_SUCURSAL});
        if (tcSEC.moveToFirst()) {
            Ruta = tcSEC.getString(tcSEC.getColumnIndex("RUTA_CONEXION"));
        }
        tcSEC.close();
        return Ruta;
    }


    public SeccionRutaData ExtremosRuta(String NO_RUTA, String CD_SUCURSAL, Integer CD_DESTINO, String TAG ){
        Integer SEC_ORIG=0, SEC_DEST=0, CD_ORIGEN=0;
        String  ORIGEN = null, CD_SUCURSAL_DESTINO = null, DESTINO = null, DESC_SUCURSAL;
        String sql;

        sql = "SELECT A.SECUENCIA, A.CD_PUNTO, B.DESCRIPCION_PUNTO" +
                "  FROM INTERMED A, PUNTOS B" +
                "  WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                "         (A.NO_RUTA = " + sqlLiteral(NO_RUTA) + ") AND" +
                "         (A.CD_SUCURSAL = " + sqlLiteral(CD_SUCURSAL) + "))" +
                "  ORDER BY A.SECUENCIA LIMIT 1";

        Cursor tcSEC = executeRawSql(sql);

        if (tcSEC.moveToFirst()) {
            SEC_ORIG = tcSEC.getInt(tcSEC.getColumnIndex("SECUENCIA"));
            CD_ORIGEN = tcSEC.getInt(tcSEC.getColumnIndex("CD_PUNTO"));
            ORIGEN =  tcSEC.getString(tcSEC.getColumnIndex("DESCRIPCION_PUNTO"));
        }
        tcSEC.close();

        IntermedData Orig = new IntermedData(NO_RUTA, CD_ORIGEN, CD_SUCURSAL, null, SEC_ORIG, ORIGEN, null,0.0, 0, null, 0, null);


        //BUSCAR DESTINOS VALIDOS
        sql="SELECT A.SECUENCIA, A.CD_SUCURSAL, B.DESCRIPCION_PUNTO" +
                "  FROM INTERMED A, PUNTOS B" +
                "  WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                "         (A.NO_RUTA = " + sqlLiteral(NO_RUTA) + ")) AND" +
                "         (A.CD_PUNTO = " + CD_DESTINO + ")" +
                "  LIMIT 1";

        Cursor tcSEC1 = executeRawSql(sql);

        if (tcSEC1.moveToFirst()) {
            SEC_DEST = tcSEC1.getInt(tcSEC1.getColumnIndex("SECUENCIA"));
            CD_SUCURSAL_DESTINO = tcSEC1.getString(tcSEC1.getColumnIndex("CD_SUCURSAL"));
            DESTINO =  tcSEC1.getString(tcSEC1.getColumnIndex("DESCRIPCION_PUNTO"));
        }

        tcSEC1.close();

        String sqlsuc="SELECT A.* FROM SUCS A" +
                "  WHERE (A.CD_SUCURSAL = "+sqlLiteral(CD_SUCURSAL_DESTINO)+")";
        DESC_SUCURSAL=null;
        if (CD_SUCURSAL_DESTINO != null && !CD_SUCURSAL_DESTINO.equals("0"))   {
            Cursor tcSUC = executeRawSql(sqlsuc);
            if (tcSUC.moveToFirst()) {
                DESC_SUCURSAL=tcSUC.getString(tcSUC.getColumnIndex("DESC_SUCURSAL"));
            }
            tcSUC.close();
        }

        IntermedData Dest = new IntermedData( NO_RUTA, CD_DESTINO, CD_SUCURSAL_DESTINO, DESC_SUCURSAL , SEC_DEST, DESTINO, null, 0.0, 0, null, 0, null );


        //BUSCAR CUANTOS TRAMOS EN ESTE TRAYECTO
        sql="SELECT DISTINCT A.NO_TRAMO" +
            "  FROM INTERMED A" +
            "  WHERE ((A.NO_RUTA = " + sqlLiteral(NO_RUTA) + ") AND" +
            "         (A.NO_TRAMO NOT LIKE '%-%') AND"+
            "         (A.SECUENCIA >= " + SEC_ORIG + ") AND" +
            "         (A.SECUENCIA <= " + SEC_DEST + "))" +
            "  ORDER BY A.SECUENCIA";

        Cursor tcSEC2 = executeRawSql(sql);

        Boolean ok=tcSEC2.moveToFirst();
        int tramos = 0;
        while (ok)   {
            tramos = tramos + 1;
            ok=tcSEC2.moveToNext();
        }
        tcSEC2.close();

        SeccionRutaData pto = new SeccionRutaData(null, Orig, Dest, null,  0, 0.0, "F", tramos );


        return pto;
    }

    //Punto Intermedio ( Origen y Destino por tramo de una ruta )
    public IntermedData PuntoIntermediooriginal(String NO_RUTA, String TRAMO, String CD_SUCURSAL, Integer CD_PUNTO, String log) {

        IntermedData pto = null;
        String sql;
        String DESC_SUCURSAL = null;
        Integer SEC_FINAL = 0;

        sql = "SELECT A.SECUENCIA" +
                "  FROM INTERMED A, PUNTOS B" +
                "  WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                "         (A.NO_TRAMO LIKE " + sqlLiteral(TRAMO) + ") AND" +
                "         (A.NO_RUTA = " + sqlLiteral(NO_RUTA) + "))" +
                "  ORDER BY A.SECUENCIA DESC"+
                "  LIMIT 1"  ;

        Cursor tcSEC = executeRawSql(sql);

        if (tcSEC.moveToFirst()) {
            SEC_FINAL = tcSEC.getInt(tcSEC.getColumnIndex("SECUENCIA"));
        }
        tcSEC.close();


        if (CD_PUNTO == null) {
            sql = "SELECT A.*, B.DESCRIPCION_PUNTO" +
                    "  FROM INTERMED A, PUNTOS B" +
                    "  WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                    "         (A.NO_TRAMO LIKE " + sqlLiteral(TRAMO) + ") AND" +
                    "         (A.NO_RUTA = " + sqlLiteral(NO_RUTA) + ") AND" +
                    "         (A.CD_SUCURSAL <> '0'))" +
                    "  ORDER BY A.SECUENCIA ASC LIMIT 1";
        } else if (CD_PUNTO == -1) {
            sql = "SELECT A.*, B.DESCRIPCION_PUNTO" +
                    "  FROM INTERMED A, PUNTOS B" +
                    "  WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                    "         (A.NO_TRAMO LIKE " + sqlLiteral(TRAMO) + ") AND" +
                    "         (A.NO_RUTA = " + sqlLiteral(NO_RUTA) + "))" +
                    "  ORDER BY A.SECUENCIA DESC  LIMIT 1";

        } else {
            sql = "SELECT A.*, B.DESCRIPCION_PUNTO" +
                    "  FROM INTERMED A, PUNTOS B" +
                    "  WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                    "         (A.NO_TRAMO LIKE " + sqlLiteral(TRAMO) + ") AND" +
                    "         (A.NO_RUTA = " + sqlLiteral(NO_RUTA) + "))" +
                    "  ORDER BY A.SECUENCIA DESC  LIMIT 1";
        }

        Log.e("pruebax", log);
        Log.e("pruebax", sql);

        Cursor tcSEC1 = executeRawSql(sql);

        if (tcSEC1.moveToFirst()) {
            String[] tr = tcSEC1.getString(tcSEC1.getColumnIndex("NO_TRAMO")).split("-");
            pto = new IntermedData(tcSEC1.getString(tcSEC1.getColumnIndex("NO_RUTA")),
                    tcSEC1.getInt(tcSEC1.getColumnIndex("CD_PUNTO")),
                    tcSEC1.getString(tcSEC1.getColumnIndex("CD_SUCURSAL")), DESC_SUCURSAL,
                    tcSEC1.getInt(tcSEC1.getColumnIndex("SECUENCIA")),
                    tcSEC1.getString(tcSEC1.getColumnIndex("DESCRIPCION_PUNTO")),
                    tr[0], 0.0,
                    tcSEC1.getInt(tcSEC1.getColumnIndex("TIEMPO_MINUTOS")), SEC_FINAL, 0,
                    tcSEC1.getString(tcSEC1.getColumnIndex("RUTA_CONEXION")));
        }
        tcSEC1.close();

        return pto;
    }

    public IntermedData PuntoIntermedio2026(String NO_RUTA, String TRAMO, String CD_SUCURSAL, Integer CD_PUNTO, String log) {

        IntermedData pto = null;
        String sql;
        Integer SEC_FINAL = 0;

        sql = "SELECT A.SECUENCIA" +
                "  FROM INTERMED A, PUNTOS B" +
                "  WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                "         (A.NO_TRAMO LIKE " + sqlLiteral(TRAMO) + ") AND" +
                "         (A.NO_RUTA = " + sqlLiteral(NO_RUTA) + "))" +
                "  ORDER BY A.SECUENCIA DESC" +
                "  LIMIT 1";

        Cursor tcSEC = executeRawSql(sql);

        if (tcSEC.moveToFirst()) {
            SEC_FINAL = tcSEC.getInt(tcSEC.getColumnIndex("SECUENCIA"));
        }
        tcSEC.close();

        // Si vienen los Puntos -2 ==> de origen menor secuencia en Tramo
        // Si vienen los Puntos -1 ==> de destino mayor secuencia en Tramo
        // Si vienen ==> null menor secuencia sucursal y tramo,
        // Si vienen ==> Punto con secuencia con este tramo
        if (CD_PUNTO == null) {
           sql = "SELECT A.*, B.DESCRIPCION_PUNTO" +
                    "  FROM INTERMED A, PUNTOS B" +
                    "  WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                   "         (A.NO_TRAMO LIKE " + sqlLiteral(TRAMO) + ") AND" +
                    "         (A.NO_RUTA = " + sqlLiteral(NO_RUTA) + ") AND" +
                   "         (A.CD_SUCURSAL = " + sqlLiteral(CD_SUCURSAL) + "))" +
                    "  ORDER BY A.SECUENCIA LIMIT 1";

           Log.d(log, "Punto == null " +sql);

        } else if (CD_PUNTO == -1) {
            sql = "SELECT A.*, B.DESCRIPCION_PUNTO" +
                    "  FROM INTERMED A, PUNTOS B" +
                    "  WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                    "         (A.NO_TRAMO LIKE " + sqlLiteral(TRAMO) + ") AND" +
                    "         (A.NO_RUTA = " + sqlLiteral(NO_RUTA) + "))" +
                    "  ORDER BY A.SECUENCIA DESC  LIMIT 1";
            Log.d(log, "Punto == -1 " +sql);

        } else if (CD_PUNTO == -2) {
            sql = "SELECT A.*, B.DESCRIPCION_PUNTO" +
                    "  FROM INTERMED A, PUNTOS B" +
                    "  WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                    "         (A.CD_SUCURSAL = "+sqlLiteral(CD_SUCURSAL)+") AND" +
                    "         (A.NO_TRAMO LIKE " + sqlLiteral(TRAMO) + ") AND" +
                    "         (A.NO_RUTA = " + sqlLiteral(NO_RUTA) + "))" +
                    "  ORDER BY A.SECUENCIA ASC  LIMIT 1";
            Log.d(log, "Punto == -2 " +sql);

        } else {
            sql = "SELECT A.*, B.DESCRIPCION_PUNTO" +
                    "  FROM INTERMED A, PUNTOS B" +
                    "  WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                    "         (A.NO_TRAMO LIKE " + sqlLiteral(TRAMO) + ") AND" +
                    "         (A.NO_RUTA = " + sqlLiteral(NO_RUTA) + ") AND" +
                    "         (A.CD_PUNTO = '" + CD_PUNTO + "'))" +
                    "  ORDER BY A.SECUENCIA LIMIT 1";
            Log.d(log, "Punto cON vALOR = "+CD_PUNTO +" " +sql);

        }

        Cursor tcSEC1 = executeRawSql(sql);
        if (tcSEC1.moveToFirst()) {

            String[] tr = tcSEC1.getString(tcSEC1.getColumnIndex("NO_TRAMO")).split("-");
            String tramox;
            if (CD_PUNTO == null ) {
                if (tr.length>1) {
                    tramox = tr[1];
                } else {
                    tramox = tr[0];
                }
            } else if (CD_PUNTO == -2 ) {
                if (tr.length>1) {
                    tramox = tr[1];
                } else {
                    tramox = tr[0];
                }
            } else {
                tramox = tr[0];
            }

            String CD_SUC = tcSEC1.getString(tcSEC1.getColumnIndex("CD_SUCURSAL"));
            String sqlsuc = "SELECT A.* FROM SUCS A" +
                    "  WHERE (A.CD_SUCURSAL = " + sqlLiteral(CD_SUC) + ")";
            String DESC_SUCURSAL = null;
            // Branch "0" or a null CD_SUCURSAL column gets no SUCS lookup and a null name.
            if (CD_SUC != null && !CD_SUC.equals("0")) {
                Cursor tcSUC = executeRawSql(sqlsuc);
                if (tcSUC.moveToFirst()) {
                    DESC_SUCURSAL = tcSUC.getString(tcSUC.getColumnIndex("DESC_SUCURSAL"));
                }
                tcSUC.close();
            }
            Log.d(log, CD_SUC+" "+DESC_SUCURSAL +" SQL:"+sqlsuc);

            pto = new IntermedData(tcSEC1.getString(tcSEC1.getColumnIndex("NO_RUTA")),
                    tcSEC1.getInt(tcSEC1.getColumnIndex("CD_PUNTO")),
                    CD_SUC, DESC_SUCURSAL,
                    tcSEC1.getInt(tcSEC1.getColumnIndex("SECUENCIA")),
                    tcSEC1.getString(tcSEC1.getColumnIndex("DESCRIPCION_PUNTO")),
                    tramox, 0.0,
                    tcSEC1.getInt(tcSEC1.getColumnIndex("TIEMPO_MINUTOS")), SEC_FINAL, 0,
                    tcSEC1.getString(tcSEC1.getColumnIndex("RUTA_CONEXION")));
        }
        tcSEC1.close();

        return pto;
    }

    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }


    // Builds the route sections (tramos) between Orig and Dest, each with its fare for SERVICIO
    public ArrayList<SeccionRutaData> TramosRuta(IntermedData Orig, IntermedData Dest, String SERVICIO, String TAGX) {

        IntermedData O = null;
        IntermedData D = null;
        String sql;

        String CONEXX = "F";
        String OrigRuta = null;
        Integer p = 0;
        Double VALOR_TRAMO = 0.0;
        Integer TT = 0;

        Log.e(TAGX, "Origen" +
                " RUTA:" + Orig.getNO_RUTA() +
                " TRAMO:" + Orig.getNO_TRAMO() +
                " SUC:" + Orig.getCD_SUCURSAL() +
                " RUTACONEX:" + Orig.getRUTA_CONEX() +
                " PUNTO:" + Orig.getDESC_PUNTO() +

                " Dest.RUTA:" + Dest.getNO_RUTA() +
                " Dest.TRAMO:" + Dest.getNO_TRAMO() +
                " Dest.SUC:" + Dest.getCD_SUCURSAL() +
                " Dest.RUTACONEX:" + Dest.getRUTA_CONEX() +
                " Dest.PUNTO:" + Dest.getDESC_PUNTO());


        Cursor tcTR = null;
        Cursor tcTR1 = null;
        Cursor tcSUC = null;
        Cursor tcTAR = null;

        Integer Sec;
        Integer cd_punto;
        String desc_punto;

        String RUTA_CONEXION;

        String DESC_SUCURSAL;

        String CD_SUC;
        String sqlsuc;

        ArrayList<SeccionRutaData> secs = new ArrayList<>();


        sql = "SELECT DISTINCT A.NO_TRAMO " +
                " FROM INTERMED A " +
                " WHERE ((A.NO_RUTA = " + sqlText(Orig.getNO_RUTA()) + ") AND" +
                "         (A.NO_TRAMO NOT LIKE '%-%') AND" +
                "         (A.SECUENCIA >= " + Orig.getSECUENCIA() + ") AND" +
                "         (A.SECUENCIA <= " + Dest.getSECUENCIA() + ")) " +
                " ORDER BY A.SECUENCIA";




        Log.e("GALLETASQL", "SQL");
        Log.e("GALLETASQL", "SQL " + sql);

        Cursor tc = executeRawSql(sql);


        for (Boolean ok = tc.moveToFirst(); ok; ok = tc.moveToNext()) {
            String NO_TRAMO = tc.getString(tc.getColumnIndex("NO_TRAMO"));
            SeccionRutaData secRuta;

            if (OrigRuta == null) {

                sql = "SELECT DISTINCT B.DESCRIPCION_PUNTO " +
                        " FROM INTERMED A, PUNTOS B " +
                        " WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                        "         (A.NO_RUTA = " + sqlText(Orig.getNO_RUTA()) + ") AND" +
                        "         (A.NO_TRAMO LIKE " + sqlText("%" + NO_TRAMO + "%") + ")) " +
                        " ORDER BY A.SECUENCIA ASC " +
                        " LIMIT 1";

                Cursor tcINIC = executeRawSql(sql);

                if (tcINIC.moveToFirst())
                    OrigRuta = tcINIC.getString(tcINIC.getColumnIndex("DESCRIPCION_PUNTO"));
                tcINIC.close();
            }


            if (p == 0) {
                Log.e(TAGX, "entro por P=0 " + Orig.getNO_RUTA() + " tramo:" + NO_TRAMO);
                sql = "SELECT A.CD_SUCURSAL, A.CD_PUNTO, A.SECUENCIA, A.TIEMPO_MINUTOS, B.DESCRIPCION_PUNTO, 'NA' AS DESC_SUCURSAL " +
                        " FROM INTERMED A, PUNTOS B " +
                        " WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                        "         (A.NO_RUTA = " + sqlText(Orig.getNO_RUTA()) + ") AND" +
                        "         (A.NO_TRAMO LIKE " + sqlText("%" + NO_TRAMO + "%") + ")) " +
                        " ORDER BY A.SECUENCIA ASC " +
                        " LIMIT 1";

                Cursor tcTR2 = executeRawSql(sql);
                if (tcTR2.moveToFirst()) {
                    Log.e(TAGX, "entro por P=0 >>> " + tcTR2.getString(tcTR2.getColumnIndex("DESCRIPCION_PUNTO")));
                    Log.e(TAGX, "entro por P=0 >>> " + sql);

                    O = new IntermedData(Orig.getNO_RUTA(),
                            tcTR2.getInt(tcTR2.getColumnIndex("CD_PUNTO")),
                            tcTR2.getString(tcTR2.getColumnIndex("CD_SUCURSAL")),
                            Orig.getDESC_SUCURSAL(),
                            tcTR2.getInt(tcTR2.getColumnIndex("SECUENCIA")),
                            tcTR2.getString(tcTR2.getColumnIndex("DESCRIPCION_PUNTO")),
                            NO_TRAMO,
                            0.0,
                            tcTR2.getInt(tcTR2.getColumnIndex("TIEMPO_MINUTOS")),
                            Orig.getSECUENCIA_FIN(),
                            0,
                            Orig.getRUTA_CONEX());
                }
                tcTR2.close();

                if (Orig.getRUTA_CONEX() != null) CONEXX = "T";
                else CONEXX = "F";

                Log.e(TAGX, "Seccion: " + Orig.getNO_RUTA() +
                        " Ruta_Conex:" + Orig.getRUTA_CONEX() +
                        " Tramo:" + Orig.getNO_TRAMO() +
                        " TramoStr:" + NO_TRAMO +
                        " Punto:" + Orig.getCD_PUNTO() + "-" + Orig.getDESC_PUNTO());


            } else {
                Log.e(TAGX, "entro por P #  de 0:" + p);

                Sec = secs.get(p - 1).getDESTINO().getSECUENCIA();
                cd_punto = secs.get(p - 1).getDESTINO().getCD_PUNTO();
                desc_punto = secs.get(p - 1).getDESTINO().getDESC_PUNTO();

                sql = "SELECT DISTINCT A.CD_SUCURSAL, A.CD_PUNTO, A.SECUENCIA, A.TIEMPO_MINUTOS, B.DESCRIPCION_PUNTO, 'NA' AS DESC_SUCURSAL " +
                        " FROM INTERMED A, PUNTOS B " +
                        " WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                        "         (A.NO_RUTA = " + sqlText(Orig.getNO_RUTA()) + ") AND" +
                        "         (A.NO_TRAMO LIKE " + sqlText("%" + NO_TRAMO + "%") + ")) " +
                        " ORDER BY A.SECUENCIA ASC " +
                        " LIMIT 1";

                tcTR1 = executeRawSql(sql);
                if (tcTR1.moveToFirst()) {
                    Sec = tcTR1.getInt(tcTR1.getColumnIndex("SECUENCIA"));
                    cd_punto = tcTR1.getInt(tcTR1.getColumnIndex("CD_PUNTO"));
                    desc_punto = tcTR1.getString(tcTR1.getColumnIndex("DESCRIPCION_PUNTO"));
                }
                tcTR1.close();

                O = new IntermedData(secs.get(p - 1).getDESTINO().getNO_RUTA(),
                        cd_punto,
                        secs.get(p - 1).getDESTINO().getCD_SUCURSAL(),
                        secs.get(p - 1).getDESTINO().getDESC_SUCURSAL(),
                        Sec,
                        desc_punto,
                        secs.get(p - 1).getDESTINO().getNO_TRAMO(),
                        secs.get(p - 1).getDESTINO().getVALOR_TRAMO(),
                        secs.get(p - 1).getDESTINO().getMINUTOS(),
                        secs.get(p - 1).getDESTINO().getSECUENCIA_FIN(),
                        0,
                        secs.get(p - 1).getDESTINO().getRUTA_CONEX());
            }

            O.setNO_TRAMO(NO_TRAMO);

            sql = "SELECT DISTINCT A.CD_SUCURSAL, A.CD_PUNTO, A.SECUENCIA, A.TIEMPO_MINUTOS, B.DESCRIPCION_PUNTO, 'NA' AS DESC_SUCURSAL, A.RUTA_CONEXION " +
                    " FROM INTERMED A, PUNTOS B " +
                    " WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND" +
                    "         (A.NO_RUTA = " + sqlText(Orig.getNO_RUTA()) + ") AND" +
                    "         (A.NO_TRAMO LIKE " + sqlText("%" + NO_TRAMO + "%") + ")) " +
                    " ORDER BY A.SECUENCIA DESC " +
                    " LIMIT 1";
            Log.e(TAGX, "Destino " + sql);
            tcTR = executeRawSql(sql);
            if (tcTR.moveToFirst()) {
                TT = tcTR.getInt(tcTR.getColumnIndex("TIEMPO_MINUTOS"));
                RUTA_CONEXION = tcTR.getString(tcTR.getColumnIndex("RUTA_CONEXION"));

                if (RUTA_CONEXION != null) CONEXX = "T";

                CD_SUC = tcTR.getString(tcTR.getColumnIndex("CD_SUCURSAL"));

                sqlsuc = "SELECT A.* FROM SUCS A WHERE (A.CD_SUCURSAL = " + sqlText(CD_SUC) + ")";
                DESC_SUCURSAL = "NAX";

                if (!CD_SUC.equals("0")) {
                    tcSUC = executeRawSql(sqlsuc);
                    if (tcSUC.moveToFirst())
                        DESC_SUCURSAL = tcSUC.getString(tcSUC.getColumnIndex("DESC_SUCURSAL"));
                    tcSUC.close();
                }

                D = new IntermedData(Orig.getNO_RUTA(),
                        tcTR.getInt(tcTR.getColumnIndex("CD_PUNTO")),
                        CD_SUC,
                        DESC_SUCURSAL,
                        tcTR.getInt(tcTR.getColumnIndex("SECUENCIA")),
                        tcTR.getString(tcTR.getColumnIndex("DESCRIPCION_PUNTO")),
                        NO_TRAMO,
                        0.0,
                        TT,
                        0,
                        (TT - O.getMINUTOS()),
                        RUTA_CONEXION);
            } else {
                D = new IntermedData(Dest.getNO_RUTA(),
                        Dest.getCD_PUNTO(),
                        Dest.getCD_SUCURSAL(),
                        Dest.getDESC_SUCURSAL(),
                        Dest.getSECUENCIA(),
                        Dest.getDESC_PUNTO(),
                        Dest.getNO_TRAMO(),
                        Dest.getVALOR_TRAMO(),
                        Dest.getMINUTOS(),
                        Dest.getSECUENCIA_FIN(),
                        (Dest.getMINUTOS() - O.getMINUTOS()),
                        Dest.getRUTA_CONEX());

            }

            tcTR.close();

            VALOR_TRAMO = 0.0;
            sql = "SELECT A.*, B.DESC_SUCURSAL, C.DESCRIPCION_PUNTO FROM TARIFASTK A, SUCS B, PUNTOS C WHERE " +
                    " ((A.CD_SUCURSAL = B.CD_SUCURSAL) AND" +
                    "         (A.CD_PUNTO = C.CD_PUNTO) AND" +
                    "         (A.CD_SUCURSAL = " + sqlText(O.getCD_SUCURSAL()) + ") AND" +
                    "         (A.TIPO_SERVICIO = " + sqlText(SERVICIO) + ") AND" +
                    "         (A.CD_PUNTO = " + D.getCD_PUNTO() + "));";
            tcTAR = executeRawSql(sql);
            if (tcTAR.moveToFirst()) {
                VALOR_TRAMO = tcTAR.getDouble(tcTAR.getColumnIndex("VALOR_MAX"));

            }
            tcTAR.close();
            D.setVALOR_TRAMO(VALOR_TRAMO);

            Log.e(TAGX, "Secs:" + secs.size() +
                    " Sec1:" + O.getSECUENCIA() +
                    " Sec2:" + D.getSECUENCIA() +
                    " SecFin:" + D.getSECUENCIA_FIN());

            secRuta = new SeccionRutaData(OrigRuta, O, D, null, 0, 0.0, "F", 0);

            secs.add(p, secRuta);
            p = p + 1;

            if (Dest.getSECUENCIA() <= D.getSECUENCIA()) {
                Log.e(TAGX, "Secs:" + secs.size() +
                        "Sec1:" + O.getSECUENCIA() +
                        " Sec2:" + D.getSECUENCIA() +
                        " SecFin:" + D.getSECUENCIA_FIN());
                break;
            }

        }

        tc.close();


        for (int i = 0; i < secs.size(); i++) {
            SeccionRutaData z = secs.get(i);

            secs.get(i).setCONEX(CONEXX);

            String oconex = " OConex:nula";
            if (z.getORIGEN().getRUTA_CONEX() != null)
                oconex = " OConex:" + z.getORIGEN().getRUTA_CONEX();

            String dconex = " DConex:nula";
            if (z.getDESTINO().getRUTA_CONEX() != null)
                dconex = " DConex:" + z.getDESTINO().getRUTA_CONEX();

            Log.d(TAGX, "Idx: " + i +
                    " RutaA   :" + z.getORIGEN().getNO_RUTA() +
                    " TramoA   :" + z.getORIGEN().getNO_TRAMO() +
                    " PuntoA   :" + Global.StringFix(z.getORIGEN().getDESC_PUNTO(), 30) +
                    " SucA   :" + z.getORIGEN().getCD_SUCURSAL() +
                    " DescSucA   :" + z.getORIGEN().getDESC_SUCURSAL() +

                    " TramoB   :" + z.getDESTINO().getNO_TRAMO() +
                    " PuntoB   :" + Global.StringFix(z.getDESTINO().getDESC_PUNTO(), 30) +

                    " MinutosA :" + z.getORIGEN().getMINUTOS() +
                    " MinutosB :" + z.getDESTINO().getMINUTOS() +

                    " TiempoA :" + z.getORIGEN().getMINUTOS_DESTINO_TRAMO() +
                    " TiempoB :" + z.getDESTINO().getMINUTOS_DESTINO_TRAMO() +

                    " RutaB:" + z.getDESTINO().getNO_RUTA() +
                    " SucB   :" + z.getDESTINO().getCD_SUCURSAL() +
                    " DescSucB   :" + z.getDESTINO().getDESC_SUCURSAL() + oconex + dconex

            );
        }


        return secs;

    }


    public boolean DevolverTiquete(String RODAMIENTO_NO, String CD_SUCURSAL, String PREFIJO, Double NO_TIQUETE) {

        String HORA_CAMBIO = Global.FormatFecha(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");


        String sql = "SELECT A.* FROM TIQUETES A " +
                "WHERE ((A.RODAMIENTO_NO LIKE " + sqlText(RODAMIENTO_NO) + ") AND " +
                "       (A.CD_SUCURSAL LIKE " + sqlText(CD_SUCURSAL) + ") AND " +
                "       (A.ANULADO <> 'D') AND " +
                "       (A.PREFIJO = " + sqlText(PREFIJO) + ") AND " +
                "       (A.NO_TIQUETE = " + NO_TIQUETE.toString() + "));";


        Cursor tc = executeRawSql(sql);
        String rod;
        for (Boolean ok = tc.moveToFirst(); ok; ok = tc.moveToNext()) {
            rod = tc.getString(tc.getColumnIndex("RODAMIENTO_NO"));
            this.InsertarTiquete(rod,
                    tc.getInt(tc.getColumnIndex("PUESTO_NO")),
                    tc.getDouble(tc.getColumnIndex("NO_TIQUETE")),
                    tc.getString(tc.getColumnIndex("BENEFICIARIO")),
                    tc.getInt(tc.getColumnIndex("CD_PUNTO")),
                    tc.getString(tc.getColumnIndex("DESTINO")),
                    tc.getDouble(tc.getColumnIndex("VALOR")),
                    tc.getString(tc.getColumnIndex("HORA_VENTA")),
                    "D",
                    tc.getString(tc.getColumnIndex("VENDIDO")),
                    tc.getString(tc.getColumnIndex("CD_USUARIO")),
                    tc.getDouble(tc.getColumnIndex("NO_APERTURA")),
                    tc.getString(tc.getColumnIndex("TIPO")),
                    tc.getString(tc.getColumnIndex("TIQUETES")),
                    tc.getString(tc.getColumnIndex("CD_SUCURSAL")),
                    tc.getDouble(tc.getColumnIndex("ID")),
                    tc.getString(tc.getColumnIndex("FORMA_PAGO")),
                    tc.getString(tc.getColumnIndex("TELEFONOS")),
                    tc.getString(tc.getColumnIndex("POSICION")),
                    tc.getInt(tc.getColumnIndex("PUESTO_ORIG")),
                    tc.getDouble(tc.getColumnIndex("VALOR_INT")),
                    tc.getString(tc.getColumnIndex("CD_SUCURSAL_INT")),
                    tc.getDouble(tc.getColumnIndex("ID_CRED")),
                    tc.getString(tc.getColumnIndex("PREFIJO")),
                    tc.getInt(tc.getColumnIndex("CD_OFICINA")),
                    tc.getString(tc.getColumnIndex("CD_ITEM")),
                    tc.getString(tc.getColumnIndex("CD_SUCURSAL_ORIG")),
                    tc.getString(tc.getColumnIndex("CD_FORMA_PAGO")),
                    "F",
                    tc.getString(tc.getColumnIndex("CHECKING")),
                    tc.getString(tc.getColumnIndex("RODAMIENTO_ANT")),
                    HORA_CAMBIO,
                    tc.getString(tc.getColumnIndex("ID_TIQUETE")),
                    "N",
                    tc.getString(tc.getColumnIndex("EMAIL")),
                    tc.getString(tc.getColumnIndex("SERIAL")),
                    tc.getDouble(tc.getColumnIndex("NO_BLOQUEO")),
                    false);
            int MAX_SEC = 0;
            String sql1 = "SELECT MAX(PUESTO_NO) AS PUESTO_NO FROM TIQUETES A WHERE (A.RODAMIENTO_NO = " + sqlText(rod) + ");";
            Cursor tcMX = executeRawSql(sql1);
            if (tcMX.moveToFirst())
                MAX_SEC = tcMX.getInt(tcMX.getColumnIndex("PUESTO_NO"));
            tcMX.close();
            MAX_SEC = MAX_SEC + 1;
            this.InsertarTiquete(rod,
                    MAX_SEC,
                    tc.getDouble(tc.getColumnIndex("NO_TIQUETE")),
                    tc.getString(tc.getColumnIndex("BENEFICIARIO")),
                    tc.getInt(tc.getColumnIndex("CD_PUNTO")),
                    tc.getString(tc.getColumnIndex("DESTINO")),
                    -tc.getDouble(tc.getColumnIndex("VALOR")),
                    tc.getString(tc.getColumnIndex("HORA_VENTA")),
                    "D",
                    tc.getString(tc.getColumnIndex("VENDIDO")),
                    tc.getString(tc.getColumnIndex("CD_USUARIO")),
                    tc.getDouble(tc.getColumnIndex("NO_APERTURA")),
                    tc.getString(tc.getColumnIndex("TIPO")),
                    tc.getString(tc.getColumnIndex("TIQUETES")),
                    tc.getString(tc.getColumnIndex("CD_SUCURSAL")),
                    tc.getDouble(tc.getColumnIndex("ID")),
                    tc.getString(tc.getColumnIndex("FORMA_PAGO")),
                    tc.getString(tc.getColumnIndex("TELEFONOS")),
                    tc.getString(tc.getColumnIndex("POSICION")),
                    tc.getInt(tc.getColumnIndex("PUESTO_ORIG")),
                    tc.getDouble(tc.getColumnIndex("VALOR_INT")),
                    tc.getString(tc.getColumnIndex("CD_SUCURSAL_INT")),
                    tc.getDouble(tc.getColumnIndex("ID_CRED")),
                    tc.getString(tc.getColumnIndex("PREFIJO")),
                    tc.getInt(tc.getColumnIndex("CD_OFICINA")),
                    tc.getString(tc.getColumnIndex("CD_ITEM")),
                    tc.getString(tc.getColumnIndex("CD_SUCURSAL_ORIG")),
                    tc.getString(tc.getColumnIndex("CD_FORMA_PAGO")),
                    "F",
                    tc.getString(tc.getColumnIndex("CHECKING")),
                    tc.getString(tc.getColumnIndex("RODAMIENTO_ANT")),
                    HORA_CAMBIO,
                    "D-" + tc.getString(tc.getColumnIndex("ID_TIQUETE")),
                    "D",
                    tc.getString(tc.getColumnIndex("EMAIL")),
                    tc.getString(tc.getColumnIndex("SERIAL")),
                    tc.getDouble(tc.getColumnIndex("NO_BLOQUEO")),
                    true);
        }
        tc.close();
        return true;
    }

    //METODO DE BUSQUEDA POR PLACA ("P") O POR INTERNO
    public Cursor BuscarMovil(String ID, String PLACA_MOVIL) {
        String MiSql;
        if (PLACA_MOVIL.equals("P"))
            MiSql = "SELECT A.* FROM VEHICULO A WHERE (A.PLACA = " + sqlText(ID) + ")";
        else
            MiSql = "SELECT A.* FROM VEHICULO A WHERE (A.NO_INTERNO = " + sqlText(ID) + ")";
        Cursor tcVH = executeRawSql(MiSql);


        return tcVH;
    }

    // Quoted SQL string literal for a value
    private static String sqlText(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

}
