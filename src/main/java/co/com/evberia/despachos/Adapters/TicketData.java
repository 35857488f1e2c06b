/*
 * Holds the values of one record as a plain mutable bean: many String fields, Double amounts and
 * counters, Integer codes, Boolean flags, one Date and one Android Bitmap. It does no computation
 * or validation. Code that builds it either passes every value through the long constructor, or
 * starts from the empty constructor and fills it through setters or direct field writes. Readers
 * use the getters or the public fields. Most fields are public, so the accessors are a convenience
 * rather than a barrier. PREFIJO, CUDE and URL_CUDE are the exceptions: they are private and
 * reachable only through their accessors.
 */
package co.com.evberia.despachos.Adapters;

import android.graphics.Bitmap;

import java.util.Date;

public class TicketData {

    /**
     * Private, unlike most fields here, so it can be read or changed only through getPREFIJO and
     * setPREFIJO.
     */
    private String PREFIJO;
    /**
     * Boxed types such as this Double default to null, not 0, so a reader that unboxes or formats
     * it must handle an object built with the no-arg constructor; Double.toString also renders a
     * whole value as, for example, 12.0 rather than 12.
     */
    public Double NUMERO;
    public String RAZON_SOCIAL;
    public String NIT;
    public String DIRECCION;
    public String TELEFONOS;
    public String CD_SUCURSAL;
    public String DESC_SUCURSAL;
    public String SALIDA;
    /**
     * Explicitly null by default and stays null unless the long constructor or setLOGO supplies a
     * Bitmap, so code that draws it must check for null first.
     */
    public Bitmap LOGO=null;
    public String CD_CIA_USO;
    public String RCC_NO;
    /**
     * The only Date field; HORA, FECHA and HORA_VENTA are plain Strings by contrast, so no parsing
     * or formatting happens inside this class.
     */
    public Date RCC_VENCE;
    public String NIT_ASEGURADORA;
    public String NOMBRE_ASEGURADORA;
    public String URL_CONTRATO_TRS;
    public String PLACA;
    public String NO_INTERNO;
    public Double VALOR_UNITARIO1;
    public Integer NO_PASAJEROS;
    public String SILLAS;
    public String HORA;
    public String FECHA;
    public String ORIGEN;
    public String DESTINO;
    /**
     * ORIGEN_PSG and DESTINO_PSG have no getter or setter; they are filled only by the long
     * constructor or by direct field assignment.
     */
    public String ORIGEN_PSG;
    public String DESTINO_PSG;
    public String DESTINO_RUTA;
    public String CD_USUARIO;
    public Double NO_APERTURA;
    public String HORA_VENTA;
    public String FORMA_PAGO;
    public String ID;
    public String BENEFICIARIO;
    /**
     * ID_CLIENTE and NOMBRE_CLIENTE likewise have no accessors and are set only through the long
     * constructor or a direct write.
     */
    public String ID_CLIENTE;
    public String NOMBRE_CLIENTE;
    public String NO_RUTA;
    public String SERVICIO;
    public String RODAMIENTO;
    public String TIPO;
    /**
     * ANULADO and COPIA are null on a default-constructed object; unboxing them in a condition
     * such as if (data.ANULADO) would then throw a NullPointerException, so compare with
     * Boolean.TRUE when null is possible.
     */
    public Boolean ANULADO;
    public String NO_TRAMO;
    public Integer CD_ORIGEN;
    /**
     * ORIGEN_TRAMO and DESTINO_TRAMO have no accessors either and are filled only by the long
     * constructor or a direct write.
     */
    public String ORIGEN_TRAMO;
    public String DESTINO_TRAMO;
    public Integer CD_DESTINO;
    public String CD_SUCURSAL_ORIG;
    public String DESC_SUCURSAL_ORIG;
    public String CD_SUCURSAL_DEST;
    public String DESC_SUCURSAL_DEST;
    public Double VALOR_TRAMO;
    /**
     * CUDE and URL_CUDE are private, reachable only through getCUDE/setCUDE and
     * getURL_CUDE/setURL_CUDE.
     */
    private String CUDE;
    private String URL_CUDE;
    /**
     * Read through getCopia and written through setCOPIA; the two accessor names differ in case.
     */
    public Boolean COPIA;

    /**
     * Leaves every field at its default, null for all object and wrapper fields including LOGO;
     * callers then fill what they need through setters or the public fields.
     */
    public TicketData() {
    }

    /**
     * Parameters are positional and mostly Strings, and their order differs from the field order
     * in places: TELEFONOS comes before DIRECCION, BENEFICIARIO before ID, and CD_DESTINO before
     * DESTINO_TRAMO. Swapping two String arguments still compiles and silently stores values in
     * the wrong fields, so match call sites against this parameter list rather than the field
     * list.
     */
    public TicketData(String PREFIJO, Double NUMERO, String RAZON_SOCIAL, String NIT, String TELEFONOS, String DIRECCION,
                      String CD_SUCURSAL, String DESC_SUCURSAL, String SALIDA, Bitmap LOGO, String CD_CIA_USO,
                      String RCC_NO, Date RCC_VENCE, String NIT_ASEGURADORA, String NOMBRE_ASEGURADORA,
                      String URL_CONTRATO_TRS, String PLACA, String NO_INTERNO, Double VALOR_UNITARIO1,
                      Integer NO_PASAJEROS, String SILLAS, String HORA, String FECHA, String ORIGEN,
                      String DESTINO, String ORIGEN_PSG, String DESTINO_PSG, String DESTINO_RUTA, String CD_USUARIO,
                      Double NO_APERTURA, String HORA_VENTA, String FORMA_PAGO, String BENEFICIARIO,
                      String ID, String ID_CLIENTE, String NOMBRE_CLIENTE, String NO_RUTA, String SERVICIO,
                      String RODAMIENTO, String TIPO, Boolean ANULADO, String NO_TRAMO, Integer CD_ORIGEN,
                      String ORIGEN_TRAMO, Integer CD_DESTINO, String DESTINO_TRAMO, String CD_SUCURSAL_ORIG,
                      String DESC_SUCURSAL_ORIG, String CD_SUCURSAL_DEST, String DESC_SUCURSAL_DEST, Double VALOR_TRAMO,
                      String CUDE, String URL_CUDE, Boolean COPIA) {
        // Stores each argument by reference with no copying or checks, so the Date and Bitmap
        // passed in stay shared with the caller and later changes to them show through here.
        this.PREFIJO = PREFIJO;
        this.NUMERO = NUMERO;
        this.RAZON_SOCIAL = RAZON_SOCIAL;
        this.NIT = NIT;
        this.DIRECCION = DIRECCION;
        this.TELEFONOS = TELEFONOS;
        this.CD_SUCURSAL = CD_SUCURSAL;
        this.DESC_SUCURSAL = DESC_SUCURSAL;
        this.SALIDA = SALIDA;
        this.LOGO = LOGO;
        this.CD_CIA_USO = CD_CIA_USO;
        this.RCC_NO = RCC_NO;
        this.RCC_VENCE = RCC_VENCE;
        this.NIT_ASEGURADORA = NIT_ASEGURADORA;
        this.NOMBRE_ASEGURADORA = NOMBRE_ASEGURADORA;
        this.URL_CONTRATO_TRS = URL_CONTRATO_TRS;
        this.PLACA = PLACA;
        this.NO_INTERNO = NO_INTERNO;
        this.VALOR_UNITARIO1 = VALOR_UNITARIO1;
        this.NO_PASAJEROS = NO_PASAJEROS;
        this.SILLAS = SILLAS;
        this.HORA = HORA;
        this.FECHA = FECHA;
        this.ORIGEN = ORIGEN;
        this.DESTINO = DESTINO;
        this.ORIGEN_PSG = ORIGEN_PSG;
        this.DESTINO_PSG = DESTINO_PSG;
        this.DESTINO_RUTA = DESTINO_RUTA;
        this.CD_USUARIO = CD_USUARIO;
        this.NO_APERTURA = NO_APERTURA;
        this.HORA_VENTA = HORA_VENTA;
        this.FORMA_PAGO = FORMA_PAGO;
        this.ID = ID;
        this.BENEFICIARIO = BENEFICIARIO;
        this.ID_CLIENTE = ID_CLIENTE;
        this.NOMBRE_CLIENTE = NOMBRE_CLIENTE;
        this.NO_RUTA = NO_RUTA;
        this.SERVICIO = SERVICIO;
        this.RODAMIENTO = RODAMIENTO;
        this.TIPO = TIPO;
        this.ANULADO = ANULADO;
        this.NO_TRAMO = NO_TRAMO;
        this.CD_ORIGEN = CD_ORIGEN;
        this.ORIGEN_TRAMO = ORIGEN_TRAMO;
        this.DESTINO_TRAMO = DESTINO_TRAMO;
        this.CD_DESTINO = CD_DESTINO;
        this.CD_SUCURSAL_ORIG = CD_SUCURSAL_ORIG;
        this.DESC_SUCURSAL_ORIG = DESC_SUCURSAL_ORIG;
        this.CD_SUCURSAL_DEST = CD_SUCURSAL_DEST;
        this.DESC_SUCURSAL_DEST = DESC_SUCURSAL_DEST;
        this.VALOR_TRAMO = VALOR_TRAMO;
        this.CUDE = CUDE;
        this.URL_CUDE = URL_CUDE;
        this.COPIA = COPIA;
    }

    /**
     * Getters return the stored reference as is, possibly null; only some fields have one, and the
     * rest are read directly since they are public.
     */
    public String getPREFIJO() {
        return PREFIJO;
    }

    public Double getNUMERO() {
        return NUMERO;
    }

    public String getRAZON_SOCIAL() {
        return RAZON_SOCIAL;
    }

    public String getNIT() {
        return NIT;
    }

    public String getCD_CIA_USO() {
        return CD_CIA_USO;
    }

    public String getPLACA() {
        return PLACA;
    }

    public String getNO_INTERNO() {
        return NO_INTERNO;
    }

    public Double getVALOR_UNITARIO1() {
        return VALOR_UNITARIO1;
    }

    public Integer getNO_PASAJEROS() {
        return NO_PASAJEROS;
    }

    public String getSILLAS() {
        return SILLAS;
    }

    public String getHORA() {
        return HORA;
    }

    public String getFECHA() {
        return FECHA;
    }

    public String getORIGEN() {
        return ORIGEN;
    }

    public String getDESTINO() {
        return DESTINO;
    }

    public String getCD_USUARIO() {
        return CD_USUARIO;
    }

    public Double getNO_APERTURA() {
        return NO_APERTURA;
    }

    public String getHORA_VENTA() {
        return HORA_VENTA;
    }

    public String getFORMA_PAGO() {
        return FORMA_PAGO;
    }

    public String getBENEFICIARIO() {
        return BENEFICIARIO;
    }

    public String getID() {
        return ID;
    }

    public String getNO_RUTA() {
        return NO_RUTA;
    }

    public String getSERVICIO() {
        return SERVICIO;
    }

    public String getRODAMIENTO() {
        return RODAMIENTO;
    }

    public String getNO_TRAMO() {
        return NO_TRAMO;
    }

    public Integer getCD_ORIGEN() {
        return CD_ORIGEN;
    }

    public Integer getCD_DESTINO() {
        return CD_DESTINO;
    }

    public String getCD_SUCURSAL_DEST() {
        return CD_SUCURSAL_DEST;
    }

    public String getDESC_SUCURSAL_DEST() {
        return DESC_SUCURSAL_DEST;
    }

    public String getCUDE() {
        return CUDE;
    }

    public String getURL_CUDE() {
        return URL_CUDE;
    }

    /**
     * Returns the COPIA flag, which is null rather than false when it was never set.
     */
    public Boolean getCopia() {
        return COPIA;
    }

    /**
     * Setters assign without validation, so null and empty values are accepted and later readers
     * must cope with them.
     */
    public void setPREFIJO(String PREFIJO) {
        this.PREFIJO = PREFIJO;
    }

    public void setNUMERO(Double NUMERO) {
        this.NUMERO = NUMERO;
    }

    public void setRAZON_SOCIAL(String RAZON_SOCIAL) {
        this.RAZON_SOCIAL = RAZON_SOCIAL;
    }

    public void setNIT(String NIT) {
        this.NIT = NIT;
    }

    public void setTELEFONOS(String TELEFONOS) {
        this.TELEFONOS = TELEFONOS;
    }

    public void setDIRECCION(String DIRECCION) {
        this.DIRECCION = DIRECCION;
    }

    public void setCD_SUCURSAL(String CD_SUCURSAL) {
        this.CD_SUCURSAL = CD_SUCURSAL;
    }

    public void setDESC_SUCURSAL(String DESC_SUCURSAL) {
        this.DESC_SUCURSAL = DESC_SUCURSAL;
    }

    public void setSALIDA(String SALIDA) {
        this.SALIDA = SALIDA;
    }

    public void setLOGO(Bitmap LOGO) {
        this.LOGO = LOGO;
    }

    public void setRCC_NO(String RCC_NO) {
        this.RCC_NO = RCC_NO;
    }

    public void setRCC_VENCE(Date RCC_VENCE) {
        this.RCC_VENCE = RCC_VENCE;
    }

    public void setNIT_ASEGURADORA(String NIT_ASEGURADORA) {
        this.NIT_ASEGURADORA = NIT_ASEGURADORA;
    }

    public void setNOMBRE_ASEGURADORA(String NOMBRE_ASEGURADORA) {
        this.NOMBRE_ASEGURADORA = NOMBRE_ASEGURADORA;
    }

    public void setURL_CONTRATO_TRS(String URL_CONTRATO_TRS) {
        this.URL_CONTRATO_TRS = URL_CONTRATO_TRS;
    }

    public void setCD_CIA_USO(String CD_CIA_USO) {
        this.CD_CIA_USO = CD_CIA_USO;
    }

    public void setPLACA(String PLACA) {
        this.PLACA = PLACA;
    }

    public void setNO_INTERNO(String NO_INTERNO) {
        this.NO_INTERNO = NO_INTERNO;
    }

    public void setNO_PASAJEROS(Integer NO_PASAJEROS) {
        this.NO_PASAJEROS = NO_PASAJEROS;
    }

    public void setSILLAS(String SILLAS) {
        this.SILLAS = SILLAS;
    }

    public void setHORA(String HORA) {
        this.HORA = HORA;
    }

    public void setFECHA(String FECHA) {
        this.FECHA = FECHA;
    }

    public void setORIGEN(String ORIGEN) {
        this.ORIGEN = ORIGEN;
    }

    /**
     * Named setDESTINO1 but writes DESTINO; there is no setDESTINO, so search for this name when
     * tracing where DESTINO changes.
     */
    public void setDESTINO1(String DESTINO) {
        this.DESTINO = DESTINO;
    }

    public void setVALOR_UNITARIO1(Double VALOR_UNITARIO1) {
        this.VALOR_UNITARIO1 = VALOR_UNITARIO1;
    }

    public void setDESTINO_RUTA(String DESTINO_RUTA) {
        this.DESTINO_RUTA = DESTINO_RUTA;
    }

    public void setCD_USUARIO(String CD_USUARIO) {
        this.CD_USUARIO = CD_USUARIO;
    }

    public void setNO_APERTURA(Double NO_APERTURA) {
        this.NO_APERTURA = NO_APERTURA;
    }

    public void setHORA_VENTA(String HORA_VENTA) {
        this.HORA_VENTA = HORA_VENTA;
    }

    public void setFORMA_PAGO(String FORMA_PAGO) {
        this.FORMA_PAGO = FORMA_PAGO;
    }

    public void setBENEFICIARIO(String BENEFICIARIO) {
        this.BENEFICIARIO = BENEFICIARIO;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setNO_RUTA(String NO_RUTA) {
        this.NO_RUTA = NO_RUTA;
    }

    public void setSERVICIO(String SERVICIO) {
        this.SERVICIO = SERVICIO;
    }

    public void setRODAMIENTO(String RODAMIENTO) {
        this.RODAMIENTO = RODAMIENTO;
    }

    public void setTIPO(String TIPO) {
        this.TIPO = TIPO;
    }

    public void setANULADO(Boolean ANULADO) {
        this.ANULADO = ANULADO;
    }

    public void setNO_TRAMO(String NO_TRAMO) {
        this.NO_TRAMO = NO_TRAMO;
    }

    public void setCD_ORIGEN(Integer CD_ORIGEN) {
        this.CD_ORIGEN = CD_ORIGEN;
    }

    public void setCD_DESTINO(Integer CD_DESTINO) {
        this.CD_DESTINO = CD_DESTINO;
    }

    public String getCD_SUCURSAL_ORIG() {
        return CD_SUCURSAL_ORIG;
    }

    public String getDESC_SUCURSAL_ORIG() {
        return DESC_SUCURSAL_ORIG;
    }

    public void setCD_SUCURSAL_DEST(String CD_SUCURSAL_DEST) {
        this.CD_SUCURSAL_DEST = CD_SUCURSAL_DEST;
    }

    public void setDESC_SUCURSAL_DEST(String DESC_SUCURSAL_DEST) {
        this.DESC_SUCURSAL_DEST = DESC_SUCURSAL_DEST;
    }

    public void setCOPIA(Boolean COPIA) {
        this.COPIA = COPIA;
    }

    public void setCD_SUCURSAL_ORIG(String CD_SUCURSAL_ORIG) {
        this.CD_SUCURSAL_ORIG = CD_SUCURSAL_ORIG;
    }

    public void setDESC_SUCURSAL_ORIG(String DESC_SUCURSAL_ORIG) {
        this.DESC_SUCURSAL_ORIG = DESC_SUCURSAL_ORIG;
    }

    public Double getVALOR_TRAMO() {
        return VALOR_TRAMO;
    }

    public void setVALOR_TRAMO(Double VALOR_TRAMO) {
        this.VALOR_TRAMO = VALOR_TRAMO;
    }

    /**
     * Together with setURL_CUDE, the only way besides the long constructor to fill these private
     * fields.
     */
    public void setCUDE(String CUDE) {
        this.CUDE = CUDE;
    }

    public void setURL_CUDE(String URL_CUDE) {
        this.URL_CUDE = URL_CUDE;
    }
}
