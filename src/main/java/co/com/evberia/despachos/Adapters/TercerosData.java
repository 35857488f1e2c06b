/*
 * Holds one TercerosData record of eighteen fields. Callers fill it all at once through the long
 * constructor, or one field at a time through the setters after the empty constructor. The class
 * is Serializable and has no logic beyond plain getters and setters. TercerosAdapter reads ICON,
 * IDENTIDAD, RAZON_SOCIAL, DIRECCION and TELEFONOS; it formats IDENTIDAD for display and search
 * and lowercases RAZON_SOCIAL while filtering.
 */
package co.com.evberia.despachos.Adapters;

import java.io.Serializable;

public class TercerosData implements Serializable {

    /**
     * A plain int, so it is zero unless set; TercerosAdapter hands it to Glide's load, which takes
     * an int as an Android resource id.
     */
    private int     ICON;
    private String  TIPO_DOCUMENTO;
    /**
     * A boxed Double rather than a primitive, so it can be null. TercerosAdapter passes it to
     * Global.FormatNumberDec both when binding a row and when filtering.
     */
    private Double  IDENTIDAD;
    /**
     * Boxed like IDENTIDAD, so an unset value is null rather than zero.
     */
    private Integer DV;
    private String  REGIMEN;
    private String  TIPO_PERSONA;
    /**
     * TercerosAdapter's filter calls toLowerCase on this value, so every record it filters needs
     * it non-null.
     */
    private String  RAZON_SOCIAL;
    private String  DIRECCION;
    private String  TELEFONOS;
    private String  EMAIL;
    private String  CD_MUNICIPIO;
    private String  NOMBRE_MUNICIPIO;
    private String  CD_SUCURSAL;
    private String  DESC_SUCURSAL;
    private String  CD_POSTAL;
    private String  CD_PAIS;
    private String  NOMBRE_PAIS;
    private String CD_CIUU;


    /**
     * Leaves every object field null and ICON zero; after this constructor the setters are the
     * only way to fill the record.
     */
    public TercerosData(){

    }

    /**
     * Arguments follow the field declaration order. Fifteen of the eighteen are Strings, fourteen
     * of them in an unbroken run, so two swapped arguments still compile and land in the wrong
     * fields.
     */
    public TercerosData(int ICON, String TIPO_DOCUMENTO, Double IDENTIDAD, Integer DV, String REGIMEN,
                        String TIPO_PERSONA, String RAZON_SOCIAL, String DIRECCION, String TELEFONOS, String EMAIL,
                        String CD_MUNICIPIO, String NOMBRE_MUNICIPIO, String CD_SUCURSAL, String DESC_SUCURSAL,
                        String CD_POSTAL, String CD_PAIS, String NOMBRE_PAIS, String CD_CIUU){

        this.ICON = ICON;
        this.TIPO_DOCUMENTO = TIPO_DOCUMENTO;
        this.IDENTIDAD = IDENTIDAD;
        this.DV = DV;
        this.REGIMEN =  REGIMEN;
        this.TIPO_PERSONA = TIPO_PERSONA;
        this.RAZON_SOCIAL = RAZON_SOCIAL;
        this.DIRECCION = DIRECCION;
        this.TELEFONOS = TELEFONOS;
        this.EMAIL = EMAIL;
        this.CD_MUNICIPIO = CD_MUNICIPIO;
        this.NOMBRE_MUNICIPIO = NOMBRE_MUNICIPIO;
        this.CD_SUCURSAL = CD_SUCURSAL;
        this.DESC_SUCURSAL = DESC_SUCURSAL;
        this.CD_POSTAL = CD_POSTAL;
        this.CD_PAIS = CD_PAIS;
        this.NOMBRE_PAIS = NOMBRE_PAIS;
        this.CD_CIUU = CD_CIUU;
    }

    public int getICON() {

        return ICON;
    }
    public String getTIPO_DOCUMENTO() {

        return TIPO_DOCUMENTO;
    }
    public Double getIDENTIDAD() {

        return IDENTIDAD;
    }
    public String getRAZON_SOCIAL() {

        return RAZON_SOCIAL;
    }
    public String getDIRECCION() {

        return DIRECCION;
    }
    public String getTELEFONOS() {

        return TELEFONOS;
    }
    public String getEMAIL() {

        return EMAIL;
    }
    public String getCD_MUNICIPIO() {

        return CD_MUNICIPIO;
    }
    public String getNOMBRE_MUNICIPIO() {

        return NOMBRE_MUNICIPIO;
    }
    public String getCD_SUCURSAL() {

        return CD_SUCURSAL;
    }
    public String getDESC_SUCURSAL() {

        return DESC_SUCURSAL;
    }
    public String getCD_POSTAL() {

        return CD_POSTAL;
    }
    public String getCD_PAIS() {

        return CD_PAIS;
    }
    public String getNOMBRE_PAIS() {

        return NOMBRE_PAIS;
    }
    public Integer getDV() {

        return DV;
    }
    public String getTIPO_PERSONA() {

        return TIPO_PERSONA;
    }
    public String getREGIMEN() {

        return REGIMEN;
    }

    public String getCD_CIUU() {

        return CD_CIUU;
    }

    public void setICON(int ICON) {

        this.ICON = ICON;
    }
    public void setTIPO_DOCUMENTO(String TIPO_DOCUMENTO) {

        this.TIPO_DOCUMENTO = TIPO_DOCUMENTO;
    }
    /**
     * Replaces only the stored value and tells no TercerosAdapter, so a row already shown keeps
     * its old text until that adapter is notified.
     */
    public  void setIDENTIDAD(Double IDENTIDAD) {

        this.IDENTIDAD = IDENTIDAD;
    }
    public void setRAZON_SOCIAL(String RAZON_SOCIAL) {

        this.RAZON_SOCIAL = RAZON_SOCIAL;
    }
    public void setDIRECCION(String DIRECCION) {

        this.DIRECCION = DIRECCION;
    }
    public void setTELEFONOS(String TELEFONOS) {

        this.TELEFONOS = TELEFONOS;
    }
    public void setEMAIL(String EMAIL) {

        this.EMAIL = EMAIL;
    }
    public void setCD_MUNICIPIO(String CD_MUNICIPIO) {

        this.CD_MUNICIPIO = CD_MUNICIPIO;
    }
    public void setNOMBRE_MUNICIPIO(String NOMBRE_MUNICIPIO) {

        this.NOMBRE_MUNICIPIO = NOMBRE_MUNICIPIO;
    }
    public void setCD_SUCURSAL(String CD_SUCURSAL) {

        this.CD_SUCURSAL = CD_SUCURSAL;
    }
    public void setDESC_SUCURSAL(String DESC_SUCURSAL) {

        this.DESC_SUCURSAL = DESC_SUCURSAL;
    }
    public void setCD_POSTAL(String CD_POSTAL) {

         this.CD_POSTAL = CD_POSTAL;
    }
    public void setCD_PAIS(String CD_PAIS) {

        this.CD_PAIS = CD_PAIS;
    }
    public void setNOMBRE_PAIS(String NOMBRE_PAIS) {

        this.NOMBRE_PAIS = NOMBRE_PAIS;
    }
    public void setDV(Integer DV) {

        this.DV = DV;
    }
    public void setTIPO_PERSONA(String TIPO_PERSONA) {

        this.TIPO_PERSONA = TIPO_PERSONA;
    }
    public void setREGIMEN(String REGIMEN) {

        this.REGIMEN = REGIMEN;
    }

    /**
     * Like every setter here, it stores null without a check.
     */
    public void setCD_CIUU(String CD_CIUU) {

        this.CD_CIUU = CD_CIUU;
    }

}
