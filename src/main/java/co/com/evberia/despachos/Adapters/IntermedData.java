/*
 * Carries one record of route and point data: string codes and descriptions, Integer sequence and
 * minute counts, and a Double value. Each field has a matching getter and setter. The fields have
 * package access, so other classes in this package may also read or write them directly. Every
 * field is a boxed or reference type, so any of them can be null, both after the no-argument
 * constructor and when a caller passes null.
 */
package co.com.evberia.despachos.Adapters;

public class IntermedData {
    /**
     * No access modifier, so the field is visible to the whole package and not only through the
     * accessors.
     */
    String NO_RUTA;
    Integer CD_PUNTO;
    String CD_SUCURSAL;
    String DESC_SUCURSAL;
    /**
     * Integer, not int, so comparing two of these with == compares references; equals or intValue
     * is needed for values outside the small range that Java caches.
     */
    Integer SECUENCIA;
    String DESC_PUNTO;
    String NO_TRAMO;
    Double VALOR_TRAMO;
    Integer MINUTOS;
    Integer SECUENCIA_FIN;
    Integer MINUTOS_DESTINO_TRAMO;
    String RUTA_CONEX;

    /**
     * Leaves all twelve fields null; callers fill them through the setters.
     */
    public IntermedData(){

    }

    /**
     * Four Integer parameters (SECUENCIA, MINUTOS, SECUENCIA_FIN, MINUTOS_DESTINO_TRAMO) sit among
     * the Strings, so mixing up their order would compile without error.
     */
    public IntermedData(String NO_RUTA, Integer CD_PUNTO, String CD_SUCURSAL, String DESC_SUCURSAL, Integer SECUENCIA, String DESC_PUNTO,
                        String NO_TRAMO, Double VALOR_TRAMO, Integer MINUTOS, Integer SECUENCIA_FIN, Integer MINUTOS_DESTINO_TRAMO, String RUTA_CONEX){
        this.NO_RUTA = NO_RUTA;
        this.CD_PUNTO = CD_PUNTO;
        this.CD_SUCURSAL = CD_SUCURSAL;
        this.DESC_SUCURSAL = DESC_SUCURSAL;
        this.SECUENCIA = SECUENCIA;
        this.DESC_PUNTO = DESC_PUNTO;
        this.NO_TRAMO = NO_TRAMO;
        this.VALOR_TRAMO = VALOR_TRAMO;
        this.MINUTOS = MINUTOS;
        this.SECUENCIA_FIN = SECUENCIA_FIN;
        this.MINUTOS_DESTINO_TRAMO = MINUTOS_DESTINO_TRAMO;
        this.RUTA_CONEX = RUTA_CONEX;
    }

    public String getNO_RUTA() {
        return NO_RUTA;
    }

    public Integer getCD_PUNTO() {
        return CD_PUNTO;
    }

    public String getCD_SUCURSAL() {
        return CD_SUCURSAL;
    }

    public String getDESC_SUCURSAL() {
        return DESC_SUCURSAL;
    }

    public Integer getSECUENCIA() {
        return SECUENCIA;
    }

    public String getDESC_PUNTO() {
        return DESC_PUNTO;
    }

    public String getNO_TRAMO() {
        return NO_TRAMO;
    }

    public Double getVALOR_TRAMO() {
        return VALOR_TRAMO;
    }

    public Integer getMINUTOS() {
        return MINUTOS;
    }

    public Integer getSECUENCIA_FIN() {
        return SECUENCIA_FIN;
    }

    public Integer getMINUTOS_DESTINO_TRAMO() {
        return MINUTOS_DESTINO_TRAMO;
    }

    public String getRUTA_CONEX() {
        return RUTA_CONEX;
    }

    public void setNO_RUTA(String NO_RUTA) {
        this.NO_RUTA = NO_RUTA;
    }

    public void setCD_PUNTO(Integer CD_PUNTO) {
        this.CD_PUNTO = CD_PUNTO;
    }

    public void setCD_SUCURSAL(String CD_SUCURSAL) {
        this.CD_SUCURSAL = CD_SUCURSAL;
    }

    public void setDESC_SUCURSAL(String DESC_SUCURSAL) {
        this.DESC_SUCURSAL = DESC_SUCURSAL;
    }

    public void setSECUENCIA(Integer SECUENCIA) {
        this.SECUENCIA = SECUENCIA;
    }

    public void setDESC_PUNTO(String DESC_PUNTO) {
        this.DESC_PUNTO = DESC_PUNTO;
    }

    public void setNO_TRAMO(String NO_TRAMO) {
        this.NO_TRAMO = NO_TRAMO;
    }

    public void setVALOR_TRAMO(Double VALOR_TRAMO) {
        this.VALOR_TRAMO = VALOR_TRAMO;
    }

    public void setMINUTOS(Integer MINUTOS) {
        this.MINUTOS = MINUTOS;
    }

    public void setSECUENCIA_FIN(Integer SECUENCIA_FIN) {
        this.SECUENCIA_FIN = SECUENCIA_FIN;
    }

    public void setMINUTOS_DESTINO_TRAMO(Integer MINUTOS_DESTINO_TRAMO) {
        this.MINUTOS_DESTINO_TRAMO = MINUTOS_DESTINO_TRAMO;
    }

    public void setRUTA_CONEX(String RUTA_CONEX) {
        this.RUTA_CONEX = RUTA_CONEX;
    }
}
