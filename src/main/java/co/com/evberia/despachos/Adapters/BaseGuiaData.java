/*
 * Holds the base data of one guide in a mutable, Serializable bean: shipment classification
 * strings, product and count fields, weight and unit codes, six monetary amounts and a list of
 * StickerData. The full constructor fills the descriptive fields and the sticker list but none of
 * the amounts. VALOR_DECLARADO, FLETE, SEGURO, REEXPEDICION, DOMICILIO and TOTAL therefore stay
 * null until their setters run. Nothing here computes or checks an amount, and each getter returns
 * exactly what was last stored.
 */
package co.com.evberia.despachos.Adapters;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * DATOS DE LA BASE DE LA GUIA
 */
public class BaseGuiaData implements Serializable {
    /**
     * Java serialization writes every field, including the STICKERS list and its elements, so
     * writing an instance succeeds only when each StickerData it holds is itself serializable.
     */
    private String CLASE_REMESA;
    private String FECHA;
    private String FORMA_PAGO;
    private String TIPO_GUIA;
    private String TIPO_TRANSPORTE;
    private String NATURALEZA_CARGA;
    private String CD_PRODUCTO;
    private String DESC_PRODUCTO;
    private String DETALLE;
    /**
     * Boxed Integer and Double fields default to null; unboxing an unset one, for example
     * comparing getCANT_ARTICULOS() with an int, throws NullPointerException.
     */
    private Integer CANT_ARTICULOS;
    private String NO_REMISION;
    private Double PESO_VOL;
    private Integer UND_MEDIDA;
    private Integer UND_EMPAQUE;
    private String FACTURAR_A;
    private String A_DOMICILIO;
    private Double VALOR_DECLARADO;
    private Double FLETE;
    private Double SEGURO;
    private Double REEXPEDICION;
    private Double DOMICILIO;
    private Double TOTAL;
    /**
     * Starts as an empty list, so a bean built with the empty constructor returns an empty list
     * rather than null; the full constructor and setSTICKERS replace it with whatever reference
     * they receive, null included.
     */
    private ArrayList<StickerData> STICKERS = new ArrayList<StickerData>();

    /**
     * Leaves every field null except STICKERS, which keeps its empty list.
     */
    public BaseGuiaData() {
    }

    /**
     * Several adjacent parameters share a type, such as UND_MEDIDA and UND_EMPAQUE, both Integer,
     * so passing arguments in the wrong order still compiles and silently fills the wrong fields.
     */
    public BaseGuiaData(String CLASE_REMESA, String FECHA, String FORMA_PAGO, String TIPO_GUIA, String TIPO_TRANSPORTE, String NATURALEZA_CARGA, String CD_PRODUCTO, String DESC_PRODUCTO, String DETALLE, Integer CANT_ARTICULOS, String NO_REMISION, Double PESO_VOL, Integer UND_MEDIDA, Integer UND_EMPAQUE, String FACTURAR_A, String A_DOMICILIO, ArrayList<StickerData> STICKERS) {
        this.CLASE_REMESA = CLASE_REMESA;
        this.FECHA = FECHA;
        this.FORMA_PAGO = FORMA_PAGO;
        this.TIPO_GUIA = TIPO_GUIA;
        this.TIPO_TRANSPORTE = TIPO_TRANSPORTE;
        this.NATURALEZA_CARGA = NATURALEZA_CARGA;
        this.CD_PRODUCTO = CD_PRODUCTO;
        this.DESC_PRODUCTO = DESC_PRODUCTO;
        this.DETALLE = DETALLE;
        this.CANT_ARTICULOS = CANT_ARTICULOS;
        this.NO_REMISION = NO_REMISION;
        this.PESO_VOL = PESO_VOL;
        this.UND_MEDIDA = UND_MEDIDA;
        this.UND_EMPAQUE = UND_EMPAQUE;
        this.FACTURAR_A = FACTURAR_A;
        this.A_DOMICILIO = A_DOMICILIO;
        // Stores the caller's list itself, not a copy, so later additions or removals made through
        // that reference show up in this bean, and the other way round.
        this.STICKERS = STICKERS;
    }

    public String getCLASE_REMESA() {
        return CLASE_REMESA;
    }

    public String getFECHA() {
        return FECHA;
    }

    public String getFORMA_PAGO() {
        return FORMA_PAGO;
    }

    public String getFACTURAR_A() {
        return FACTURAR_A;
    }

    public String getA_DOMICILIO() {
        return A_DOMICILIO;
    }

    public String getTIPO_GUIA() {
        return TIPO_GUIA;
    }

    public String getTIPO_TRANSPORTE() {
        return TIPO_TRANSPORTE;
    }

    public String getNATURALEZA_CARGA() {
        return NATURALEZA_CARGA;
    }

    public String getCD_PRODUCTO() {
        return CD_PRODUCTO;
    }

    public String getDESC_PRODUCTO() {
        return DESC_PRODUCTO;
    }

    public String getDETALLE() {
        return DETALLE;
    }

    public Integer getCANT_ARTICULOS() {
        return CANT_ARTICULOS;
    }

    public String getNO_REMISION() {
        return NO_REMISION;
    }

    public Double getPESO_VOL() {
        return PESO_VOL;
    }

    public Integer getUND_MEDIDA() {
        return UND_MEDIDA;
    }

    public Integer getUND_EMPAQUE() {
        return UND_EMPAQUE;
    }

    public Double getVALOR_DECLARADO() {
        return VALOR_DECLARADO;
    }

    public Double getFLETE() {
        return FLETE;
    }

    public Double getSEGURO() {
        return SEGURO;
    }

    public Double getREEXPEDICION() {
        return REEXPEDICION;
    }

    public Double getDOMICILIO() {
        return DOMICILIO;
    }

    public Double getTOTAL() {
        return TOTAL;
    }

    /**
     * Returns the live list, so adding a StickerData through it changes this bean.
     */
    public ArrayList<StickerData> getSTICKERS() {
        return STICKERS;
    }

    public void setCLASE_REMESA(String CLASE_REMESA) {
        this.CLASE_REMESA = CLASE_REMESA;
    }

    public void setFECHA(String FECHA) {
        this.FECHA = FECHA;
    }

    public void setFORMA_PAGO(String FORMA_PAGO) {
        this.FORMA_PAGO = FORMA_PAGO;
    }

    public void setFACTURAR_A(String FACTURAR_A) {
        this.FACTURAR_A = FACTURAR_A;
    }

    public void setA_DOMICILIO(String a_DOMICILIO) {
        A_DOMICILIO = a_DOMICILIO;
    }

    public void setTIPO_GUIA(String TIPO_GUIA) {
        this.TIPO_GUIA = TIPO_GUIA;
    }

    public void setTIPO_TRANSPORTE(String TIPO_TRANSPORTE) {
        this.TIPO_TRANSPORTE = TIPO_TRANSPORTE;
    }

    public void setNATURALEZA_CARGA(String NATURALEZA_CARGA) {
        this.NATURALEZA_CARGA = NATURALEZA_CARGA;
    }

    public void setCD_PRODUCTO(String CD_PRODUCTO) {
        this.CD_PRODUCTO = CD_PRODUCTO;
    }

    public void setDESC_PRODUCTO(String DESC_PRODUCTO) {
        this.DESC_PRODUCTO = DESC_PRODUCTO;
    }

    public void setDETALLE(String DETALLE) {
        this.DETALLE = DETALLE;
    }

    public void setCANT_ARTICULOS(Integer CANT_ARTICULOS) {
        this.CANT_ARTICULOS = CANT_ARTICULOS;
    }

    public void setNO_REMISION(String NO_REMISION) {
        this.NO_REMISION = NO_REMISION;
    }

    public void setPESO_VOL(Double PESO_VOL) {
        this.PESO_VOL = PESO_VOL;
    }

    public void setUND_MEDIDA(Integer UND_MEDIDA) {
        this.UND_MEDIDA = UND_MEDIDA;
    }

    public void setUND_EMPAQUE(Integer UND_EMPAQUE) {
        this.UND_EMPAQUE = UND_EMPAQUE;
    }

    /**
     * Amounts are only set through these setters, after construction; a bean created by either
     * constructor has no declared value until this runs.
     */
    public void setVALOR_DECLARADO(Double VALOR_DECLARADO) {
        this.VALOR_DECLARADO = VALOR_DECLARADO;
    }

    public void setFLETE(Double FLETE) {
        this.FLETE = FLETE;
    }

    public void setSEGURO(Double SEGURO) {
        this.SEGURO = SEGURO;
    }

    public void setREEXPEDICION(Double REEXPEDICION) {
        this.REEXPEDICION = REEXPEDICION;
    }

    public void setDOMICILIO(Double DOMICILIO) {
        this.DOMICILIO = DOMICILIO;
    }

    /**
     * TOTAL is stored as given and is not derived from FLETE, SEGURO, REEXPEDICION and DOMICILIO,
     * so a caller that changes one of those must set TOTAL again for the figures to agree.
     */
    public void setTOTAL(Double TOTAL) {
        this.TOTAL = TOTAL;
    }

    public void setSTICKERS(ArrayList<StickerData> STICKERS) {
        this.STICKERS = STICKERS;
    }

}
