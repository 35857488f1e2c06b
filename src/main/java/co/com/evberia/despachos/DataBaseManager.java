package co.com.evberia.despachos;

/**
 * Names of the database columns used by the application.
 */
public class DataBaseManager {

    /**
     * Every constant in this class is a column name that callers pass to queries and cursors. A
     * value must match the schema exactly, including case, or lookups by that name will fail to
     * find the column.
     */
    public static final String CN_ID_USUARIO = "ID_USUARIO";

    /**
     * **** Campos comunes  ******
     */

    public static final String CN_BD = "BD";
    public static final String CN_NOMBRE_PAIS = "NOMBRE_PAIS";
    /**
     * CN_CR, CN_SA and CN_NS all hold "SA", so each one reads and writes the same column. Changing
     * one of them does not change the others. Callers that mix these names on one row will then
     * split across two columns.
     */
    public static final String CN_CR = "SA";
    /**
     * Being static final Strings, these are compile-time constants that Java copies into every
     * class that uses them. A changed value only takes effect in callers once they are recompiled.
     */
    public static final String CN_SA = "SA";

    /**
     * This holds the same "SA" value as CN_CR and CN_SA. Any code that puts both keys into one map
     * or content row keeps only the last value written.
     */
    public static final String CN_NS = "SA";
    /**
     * CN_DB ("DB") and CN_BD ("BD") are separate columns despite the near-identical names.
     * Swapping them silently targets the other column.
     */
    public static final String CN_DB = "DB";

    public static final String CN_CARNET_FRENTE = "CARNET_FRENTE";
    public static final String CN_CARNET_ATRAS = "CARNET_ATRAS";

    public static final String CN_OPERACION = "OPERACION";

    public static final String CN_ID_CONFIG = "ID_CONFIG";

    public static final String CN_RESULT = "RESULT";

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

    public static final String CN_REEXPEDICION = "REEXPEDICION";

    /**
     * ------ TABLA LIQUIDACION ---------------------------------------
     */
    public static final String CN_ID = "ID";
    /**
     * Together with CN_NO_INTERNO, this column identifies where and to which vehicle a liquidation
     * belongs.
     */
    public static final String CN_CD_PUNTO = "CD_PUNTO";
    public static final String CN_NO_INTERNO = "NO_INTERNO";
    /**
     * Opening and closing are each split into a date column and a separate time column. Both
     * halves are needed to order or compare two events on the same day.
     */
    public static final String CN_FECHA_APERTURA = "FECHA_APERTURA";
    public static final String CN_HORA_APERTURA = "HORA_APERTURA";
    public static final String CN_FECHA_CIERRE = "FECHA_CIERRE";
    public static final String CN_HORA_CIERRE = "HORA_CIERRE";

    /**
     * CN_CD_ESTADO holds the state code and CN_DESC_ESTADO holds its text. Filters should compare
     * the code, since the description is only for display.
     */
    public static final String CN_CD_ESTADO = "CD_ESTADO";
    public static final String CN_DESC_ESTADO = "DESC_ESTADO";
    public static final String CN_ANULADO = "ANULADO";

    /**
     * These amount columns make up the liquidation totals, from BRUTO through the deductions down
     * to NETO.
     */
    public static final String CN_ANTICIPO = "ANTICIPO";
    public static final String CN_ICA = "ICA";
    public static final String CN_RETENCION = "RETENCION";
    public static final String CN_ABONOS = "ABONOS";
    public static final String CN_BRUTO = "BRUTO";
    public static final String CN_NETO = "NETO";

    public static final String CN_CHECKING = "CHECKING";
    public static final String CN_SALDO_CAJA = "SALDO_CAJA";
    public static final String CN_DESC_FONDOS = "DESC_FONDOS";
    public static final String CN_DOC_ANTICIPO = "DOC_ANTICIPO";
    public static final String CN_DOC_CTB = "DOC_CTB";

    public static final String CN_CONTROL = "CONTROL";


    /**
     * ------ TABLA SUCURSALES ---------------------------------------
     */
    public static final String CN_CD_EMPRESA = "CD_EMPRESA";
    public static final String CN_NOMBRE_EMPRESA = "NOMBRE_EMPRESA";

    /**
     * DV sits beside the company columns in the branch table.
     */
    public static final String CN_DV = "DV";
    public static final String CN_FECHA_VENCIMIENTO = "FECHA_VENCIMIENTO";
    public static final String CN_CD_SUCURSAL = "CD_SUCURSAL";
    public static final String CN_DESC_SUCURSAL = "DESC_SUCURSAL";
    public static final String CN_NOMBRE_DEPTO = "NOMBRE_DEPTO";
    public static final String CN_CD_MUNICIPIO = "CD_MUNICIPIO";
    public static final String CN_NOMBRE_MUNICIPIO = "NOMBRE_MUNICIPIO";
    public static final String CN_DIRECCION = "DIRECCION";
    public static final String CN_LOGO = "LOGO";
    public static final String CN_FIRMA = "FIRMA";

    //Campos SuperTransportes
    public static final String CN_NO_FORMULARIO = "NO_FORMULARIO";
    public static final String CN_NOMBRE_DOCUMENTO = "NOMBRE_DOCUMENTO";
    public static final String CN_DIRECCION_PROPIETARIO = "DIRECCION_PROPIETARIO";
    public static final String CN_EMAIL_PROPIETARIO = "EMAIL_PROPIETARIO";
    public static final String CN_NIT_PROPIETARIO = "NIT_PROPIETARIO";
    public static final String CN_NOMBRE_PROPIETARIO = "NOMBRE_PROPIETARIO";
    public static final String CN_REPORTE = "REPORTE";
    public static final String CN_NOVEDAD = "NOVEDAD";
    public static final String CN_CD_ORIGEN = "CD_ORIGEN";
    public static final String CN_CD_DESTINO = "CD_DESTINO";
    public static final String CN_CIUDAD_ORIGEN = "CIUDAD_ORIGEN";
    public static final String CN_CIUDAD_DESTINO = "CIUDAD_DESTINO";
    public static final String CN_SECUENCIA = "SECUENCIA";
    /**
     * RH is used as it stands, with no expansion.
     */
    public static final String CN_RH = "RH";
    public static final String CN_BARCODE_QR = "BARCODE_QR";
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
    public static final String CN_RUTA_CONEXION = "RUTA_CONEXION";
    public static final String CN_OFICINA_SALE = "OFICINA_SALE";
    public static final String CN_OFICINA_LLEGA = "OFICINA_LLEGA";
    public static final String CN_DESPACHO_NO = "DESPACHO_NO";
    public static final String CN_PESO_VACIO = "PESO_VACIO";
    /**
     * RODAMIENTO_ANT and RODAMIENTO_CONEXION are separate columns from RODAMIENTO_NO further down.
     * Each names its own column.
     */
    public static final String CN_RODAMIENTO_ANT = "RODAMIENTO_ANT";
    public static final String CN_RODAMIENTO_CONEXION = "RODAMIENTO_CONEXION";

    public static final String CN_CANTIDAD_ARTS = "CANTIDAD_ARTS";
    public static final String CN_NO_RUTA = "NO_RUTA";
    public static final String CN_CD_SUCURSAL_ANT = "CD_SUCURSAL_ANT";
    public static final String CN_NO_CUMPLIDO = "NO_CUMPLIDO";
    public static final String CN_FECHA_REVISION = "FECHA_REVISION";
    public static final String CN_FECHA_ENTREGA = "FECHA_ENTREGA";

    /* Campos de Cargue */
    public static final String CN_FECHA_EXPEDICION = "FECHA_EXPEDICION";
    public static final String CN_HORA_CAMBIO = "HORA_CAMBIO";

    //Campos CMS
    public static final String CN_CONECTIVIDAD = "CONECTIVIDAD";
    public static final String CN_ESTADO_MANT = "ESTADO_MANT";
    public static final String CN_APRUEBA = "APRUEBA";
    public static final String CN_FECHA_REGISTRO = "FECHA_REGISTRO";
    public static final String CN_CONDICION = "CONDICION";
    public static final String CN_CD_USUARIO = "CD_USUARIO";
    public static final String CN_RESERVA = "RESERVA";
    public static final String CN_NO_RESERVAS = "NO_RESERVAS";
    /**
     * The value is "CD_USUARIO", identical to CN_CD_USUARIO. Either constant addresses the same
     * column, and both must change together if that column is renamed.
     */
    public static final String CN_CD_USARIO = "CD_USUARIO";
    public static final String CN_APROBADO = "APROBADO";
    /**
     * HORA_CONTROL is a different column from CONTROL in the liquidation block.
     */
    public static final String CN_HORA_CONTROL = "HORA_CONTROL";
    public static final String CN_OBSERVACIONES = "OBSERVACIONES";

    public static final String CN_DESCRIPCION_ITEM = "DESCRIPCION_ITEM";
    public static final String CN_PLACAS_CONDUCTOR = "PLACAS_CONDUCTOR";
    public static final String CN_BENEFICIARIO = "BENEFICIARIO";
    public static final String CN_MEDIO_PAGO = "MEDIO_PAGO";
    public static final String CN_APROBADO_SICOV = "APROBADO_SICOV";

    public static final String CN_ID_TERCERO = "ID_TERCERO";
    public static final String CN_NOMBRE_TERCERO = "NOMBRE_TERCERO";
    public static final String CN_FECHA_SICOV = "FECHA_SICOV";
    public static final String CN_AUTORIZADO = "AUTORIZADO";
    public static final String CN_ANULADA = "ANULADA";
    public static final String CN_ENVIADO = "ENVIADO";
    public static final String CN_FECHA_TRANS = "FECHA_TRANS";

    public static final String CN_NIT_EMPRESA = "NIT_EMPRESA";
    public static final String CN_CD_PAIS = "CD_PAIS";
    public static final String CN_CD_ACTIVIDAD = "CD_ACTIVIDAD";
    public static final String CN_CD_CIUU = "CD_CIUU";
    /**
     * The column string carries a "CD_" prefix that the constant name does not. Search for
     * "CD_CIA_USO" when tracing this column in queries.
     */
    public static final String CN_CIA_USO = "CD_CIA_USO";
    public static final String CN_CD_POSTAL = "CD_POSTAL";
    public static final String CN_CD_FACTURADOR = "CD_FACTURADOR";
    public static final String CN_FIJO = "FIJO";
    public static final String CN_DESC_PRODUCTO = "DESC_PRODUCTO";
    /**
     * This holds the same "DESCRIPCION_SUBSISTEMA" value as CN_DESCRIPCION_SUBSISTEMA. Both
     * constants name one column.
     */
    public static final String CN_DESC_SUBSISTEMA = "DESCRIPCION_SUBSISTEMA";
    public static final String CN_CD_SUBSISTEMA = "CD_SUBSISTEMA";
    public static final String CN_REGIMEN = "REGIMEN";
    public static final String CN_REQUIERE_PASAJERO = "REQUIERE_PASAJERO";
    public static final String CN_REQUIERE_PLACA = "REQUIERE_PLACA";
    public static final String CN_REQUIERE_TERCERO = "REQUIERE_TERCERO";
    public static final String CN_EN_PRUEBA = "EN_PRUEBA";
    public static final String CN_OTROS_DCTOS = "OTROS_DCTOS";
    public static final String CN_COD_UNDEMPAQUE = "COD_UNDEMPAQUE";
    public static final String CN_FRECUENCIA = "FRECUENCIA";
    public static final String CN_HORA = "HORA";
    public static final String CN_MOTIVO = "MOTIVO";
    public static final String CN_HORA_ESTADO = "HORA_ESTADO";
    public static final String CN_INTERVALO = "INTERVALO";
    public static final String CN_ORDEN_DIA = "ORDEN_DIA";
    public static final String CN_CD_PRODUCTO = "CD_PRODUCTO";
    public static final String CN_CD_SISTEMA = "CD_SISTEMA";
    public static final String CN_DESCRIPCION_SISTEMA = "DESCRIPCION_SISTEMA";
    public static final String CN_DESCRIPCION_ACTIVIDAD = "DESCRIPCION_ACTIVIDAD";
    public static final String CN_DESCRIPCION_SUBSISTEMA = "DESCRIPCION_SUBSISTEMA";
    /**
     * The constant is abbreviated, but the column name is spelled out as "DESCRIPCION_DIVISION".
     */
    public static final String CN_DESC_DIVISION = "DESCRIPCION_DIVISION";
    public static final String CN_DESCRIPCION_PUNTO = "DESCRIPCION_PUNTO";
    public static final String CN_CANT_BASE = "CANT_BASE";
    public static final String CN_CANT_ENTREGA = "CANT_ENTREGA";
    public static final String CN_PLAN_DIA = "PLAN_DIA";
    public static final String CN_CD_DIVISION = "CD_DIVISION";
    public static final String CN_DIVISION_ADICIONAL = "DIVISION_ADICIONAL";
    /**
     * FILA and POSICION below, together with PISO, are separate seat-layout columns that sit
     * alongside this sold-seats column.
     */
    public static final String CN_ASIENTOS_VENDIDOS = "ASIENTOS_VENDIDOS";
    public static final String CN_CLASE_ITEM = "CLASE_ITEM";
    public static final String CN_FORMA_PAGO = "FORMA_PAGO";
    public static final String CN_FILA = "FILA";
    public static final String CN_POSICION = "POSICION";
    public static final String CN_DESC_FORMA_PAGO = "DESC_FORMA_PAGO";
    public static final String CN_CD_OFICINA = "CD_OFICINA";
    public static final String CN_MODO_AVION = "MODO_AVION";
    public static final String CN_APL_TIQUETES = "APL_TIQUETES";
    public static final String CN_FORMAS_PAGO = "FORMAS_PAGO";
    public static final String CN_CANT_MAX = "CANT_MAX";
    public static final String CN_ORIGEN = "ORIGEN";
    /**
     * NO_MANIFIESTO and NO_REMESA are distinct document-number columns. Neither replaces the
     * other.
     */
    public static final String CN_NO_MANIFIESTO = "NO_MANIFIESTO";
    public static final String CN_NO_REMESA = "NO_REMESA";
    public static final String CN_CD_SERVICIO = "CD_SERVICIO";
    public static final String CN_DESC_APLICADO = "DESC_APLICADO";
    public static final String CN_LIQUIDADO = "LIQUIDADO";
    public static final String CN_ESTADO_LINEA = "ESTADO_LINEA";
    public static final String CN_NO_TRAMO = "NO_TRAMO";
    public static final String CN_HORA_DESPACHO = "HORA_DESPACHO";
    /**
     * The _DEST, _ORIG, _ANT, _INT and _INIC variants of CD_SUCURSAL are all separate columns from
     * CN_CD_SUCURSAL.
     */
    public static final String CN_CD_SUCURSAL_DEST = "CD_SUCURSAL_DEST";
    public static final String CN_CD_SUCURSAL_ORIG = "CD_SUCURSAL_ORIG";
    public static final String CN_CANT_MIN = "CANT_MIN";
    public static final String CN_RUTA_INVERSA = "RUTA_INVERSA";
    public static final String CN_FECHA_NOVEDAD = "FECHA_NOVEDAD";
    public static final String CN_OBSERVACIONES_REVISION = "OBSERVACIONES_REVISION";
    public static final String CN_CANT_MEDIDA = "CANT_MEDIDA";
    public static final String CN_RODAMIENTO_NO = "RODAMIENTO_NO";
    public static final String CN_ACTIVA = "ACTIVA";
    public static final String CN_DESTINO = "DESTINO";
    /**
     * CN_FORMA_PAGO, CN_FORMA_PAGO_SUC and CN_FORMA_PAGO_CAR all resolve to "FORMA_PAGO". The
     * suffixes do not select different columns. Rows built with more than one of them share a
     * single key.
     */
    public static final String CN_FORMA_PAGO_SUC = "FORMA_PAGO";
    /**
     * This holds the same "FORMA_PAGO" value as the two constants above. A value stored under it
     * overwrites one stored under either of them in the same row.
     */
    public static final String CN_FORMA_PAGO_CAR = "FORMA_PAGO";
    public static final String CN_HORA_LLEGADA = "HORA_LLEGADA";
    public static final String CN_HORA_VENTA = "HORA_VENTA";
    public static final String CN_NO_PLAN = "NO_PLAN";
    public static final String CN_NO_REGISTRO = "NO_REGISTRO";
    public static final String CN_PREFIJO_FR = "PREFIJO_FR";
    public static final String CN_RFID = "RFID";


    ///////////////// campos para Sistemas//////////////
    public static final String CN_NO_REVISION = "NO_REVISION";
    public static final String CN_NO_COPIAS = "NO_COPIAS";
    public static final String CN_DEVICE = "DEVICE";
    public static final String CN_DEVICE_PARAMETERS = "DEVICE_PARAMETERS";
    public static final String CN_ANDROID_ID = "ANDROID_ID";
    public static final String CN_PREFIJO = "PREFIJO";
    public static final String CN_CLASE = "CLASE";
    public static final String CN_CD_CENTRO = "CD_CENTRO";
    public static final String CN_CD_ITEM = "CD_ITEM";
    public static final String CN_FOTO = "FOTO";
    public static final String CN_MEDIDA = "MEDIDA";
    public static final String CN_MODULO = "MODULO";
    public static final String CN_COD_PRODUCTO = "COD_PRODUCTO";
    public static final String CN_COD_UNDMEDIDA = "COD_UNDMEDIDA";
    public static final String CN_RECIBE_ENT_GUIA = "RECIBE_ENT_GUIA";
    public static final String CN_PUESTO_NO = "PUESTO_NO";

    /**
     * ------ Ventas ---------------------------------------
     */
    public static final String CN_POLIZA_SEGURO_NO = "POLIZA_SEGURO_NO";
    public static final String CN_NIT_ASEGURADORA = "NIT_ASEGURADORA";
    public static final String CN_NOMBRE_ASEGURADORA = "NOMBRE_ASEGURADORA";
    public static final String CN_ITEMS_ASOC = "ITEMS_ASOC";
    public static final String CN_CD_TARIFARIO = "CD_TARIFARIO";
    public static final String CN_CD_CIA = "CD_CIA";
    public static final String CN_FECHA_SOLICITUD = "FECHA_SOLICITUD";
    public static final String CN_CLASE_VEHICULO = "CLASE_VEHICULO";

    public static final String CN_LIBRO_VIAJE = "LIBRO_VIAJE";

    public static final String CN_PLACA_MOVIL = "PLACA_MOVIL";
    public static final String CN_PLACA_REMOLQUE = "PLACA_REMOLQUE";
    /**
     * ORIGEN_CONDUCT is a distinct column from ORIGEN and CD_ORIGEN.
     */
    public static final String CN_ID_CONDUCTOR = "ID_CONDUCTOR";
    public static final String CN_NOMBRE_CONDUCTOR = "NOMBRE_CONDUCTOR";
    public static final String CN_ORIGEN_CONDUCT = "ORIGEN_CONDUCT";
    public static final String CN_CD_SUCURSAL_INT = "CD_SUCURSAL_INT";

    ///////////////// Despachos SOP/////////////
    public static final String CN_ID_CRED = "ID_CRED";
    public static final String CN_NO_INTERNO_ORIG = "NO_INTERNO_ORIG";
    public static final String CN_OBS = "OBS";
    /**
     * This constant name does not match its string value. Queries and schema must use the string
     * "CD_ENENTO" as it stands, not one derived from the constant name.
     */
    public static final String CN_CD_EVENTO = "CD_ENENTO";
    /**
     * ALFA3 and ALFA2 are separate columns and are used as they stand.
     */
    public static final String CN_ALFA3 = "ALFA3";
    public static final String CN_ALFA2 = "ALFA2";
    public static final String CN_DURACION = "DURACION";
    public static final String CN_OBLIGATORIO = "OBLIGATORIO";
    public static final String CN_ID_MANTENIMIENTO = "ID_MANTENIMIENTO";
    public static final String CN_FECHA = "FECHA";
    /**
     * PLACA_MOVIL_U is a separate column from PLACA_MOVIL and PLACA.
     */
    public static final String CN_PLACA_MOVIL_U = "PLACA_MOVIL_U";
    public static final String CN_KILOMETRAJE = "KILOMETRAJE";
    /**
     * ------ Requerimientos de despacho ---------------------------------------
     */
    public static final String CN_MEDIO_TRANSPORTE = "MEDIO_TRANSPORTE";
    public static final String CN_NO_RADICADO = "NO_RADICADO";
    public static final String CN_PROCESO = "PROCESO";
    public static final String CN_CLASE_REVISION = "CLASE_REVISION";
    public static final String CN_NO_ASIENTOS = "NO_ASIENTOS";


    /**
     * ------ Despachos ---------------------------------------
     */
    public static final String CN_NO_APERTURA = "NO_APERTURA";
    public static final String CN_ID_OPERACION = "ID_OPERACION";
    public static final String CN_DOMICILIO = "DOMICILIO";
    /**
     * This constant uses the CD_ prefix instead of CN_, while its value follows the same "CD_..."
     * column pattern as the rest.
     */
    public static final String CD_CD_SUCURSAL_INIC = "CD_SUCURSAL_INIC";

    public static final String CN_AUTORIZADOR = "AUTORIZADOR";
    /**
     * The constant is abbreviated, but the column name is spelled out as "CAPACIDAD_PASAJEROS".
     */
    public static final String CN_CAP_PASAJEROS = "CAPACIDAD_PASAJEROS";
    public static final String CN_CARGAR_RODS = "CARGAR_RODS";
    public static final String CN_CARGA_SUC_DEST = "CARGA_SUC_DEST";
    public static final String CN_CD_FORMA_PAGO = "CD_FORMA_PAGO";
    public static final String CN_CD_OFICINA_LLEGA = "CD_OFICINA_LLEGA";
    public static final String CN_CD_OFICINA_SALE = "CD_OFICINA_SALE";
    public static final String CN_CD_USUARIO_CTL = "CD_USUARIO_CTL";
    public static final String CN_CD_USUARIO_ENTREGA = "CD_USUARIO_ENTREGA";
    public static final String CN_CLASE_SERVICIO = "CLASE_SERVICIO";
    public static final String CN_COD_NATUCARGA = "COD_NATUCARGA";
    public static final String CN_COLOR = "COLOR";
    public static final String CN_DATOS_SICOV = "DATOS_SICOV";
    public static final String CN_DEPENDENCIA = "DEPENDENCIA";
    public static final String CN_DERECHOS = "DERECHOS";
    /**
     * This holds the same "DESCRIPCION_ACTIVIDAD" value as CN_DESCRIPCION_ACTIVIDAD. Both
     * constants name one column.
     */
    public static final String CN_DESC_ACTIVIDAD = "DESCRIPCION_ACTIVIDAD";
    public static final String CN_DESC_CARGO = "DESC_CARGO";
    public static final String CN_DOC = "DOC";
    public static final String CN_DOCUMENTO = "DOCUMENTO";
    public static final String CN_EMAIL = "EMAIL";
    public static final String CN_ID_ALISTAMIENTO = "ID_ALISTAMIENTO";
    public static final String CN_ID_PROPIETARIO = "ID_PROPIETARIO";
    public static final String CN_ID_PSG_DEFAULT = "ID_PSG_DEFAULT";
    public static final String CN_ID_SOFTWARE_DIAN = "ID_SOFTWARE_DIAN";
    public static final String CN_ID_TIQUETE = "ID_TIQUETE";
    public static final String CN_MAX_ANTICIPO = "MAX_ANTICIPO";
    public static final String CN_MINUTOS_OFFLINE = "MINUTOS_OFFLINE";
    public static final String CN_MINUTOS_PLATAFORMA = "MINUTOS_PLATAFORMA";
    public static final String CN_NOMBRE_REVISOR = "NOMBRE_REVISOR";
    /**
     * The value is "NOMBRE_USUARIO", with the full spelling that the constant name lacks.
     */
    public static final String CN_NOMBRE_USARIO = "NOMBRE_USUARIO";
    public static final String CN_NO_APERTURA_ENTREGA = "NO_APERTURA_ENTREGA";
    public static final String CN_NO_BLOQUEO = "NO_BLOQUEO";
    public static final String CN_NO_DOCUMENTO = "NO_DOCUMENTO";
    public static final String CN_NO_PLANILLA = "NO_PLANILLA";
    public static final String CN_NO_RUTA_ALT = "NO_RUTA_ALT";
    public static final String CN_NO_TIQUETE = "NO_TIQUETE";
    /**
     * P1 through P5 are five independent columns. Each one is addressed by its own name and not by
     * an index.
     */
    public static final String CN_P1 = "P1";
    public static final String CN_P2 = "P2";
    public static final String CN_P3 = "P3";
    public static final String CN_P4 = "P4";
    public static final String CN_P5 = "P5";
    public static final String CN_PIN_DIAN = "PIN_DIAN";
    public static final String CN_PISO = "PISO";
    public static final String CN_PLACA = "PLACA";
    public static final String CN_QR_CHECKING = "QR_CHECKING";
    public static final String CN_RCC_NO = "RCC_NO";
    /**
     * Each RCC and RCE number column is paired with its own _VENCE column. Updating one number
     * without its matching date leaves the pair inconsistent.
     */
    public static final String CN_RCC_VENCE = "RCC_VENCE";
    public static final String CN_RCE_NO = "RCE_NO";
    public static final String CN_RCE_VENCE = "RCE_VENCE";
    public static final String CN_RESOLUCION = "RESOLUCION";
    public static final String CN_RSV_CONSECUTIVO = "RSV_CONSECUTIVO";


}
