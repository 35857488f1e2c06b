/*
 * Holds one route section: the route origin, origin and destination stops as IntermedData, type,
 * quantity, value, CONEX and TOTAL_TRAMOS, plus a trip number, ticket number and date. The full
 * constructor sets the section fields, while RODAMIENTO_NO, NO_TIQUETE and FECHA are set only
 * through setters.
 */
package co.com.evberia.despachos.Adapters;

public class SeccionRutaData
{

    /**
     * Both start null, so a section not yet given a trip or ticket reads back null rather than a
     * number.
     */
    private String RODAMIENTO_NO=null;
    private Double NO_TIQUETE=null;
    private String FECHA;
    /**
     * ORIGEN_RUTA has no setter, so only the full constructor sets it; the empty constructor
     * leaves it null.
     */
    private String ORIGEN_RUTA;
    private IntermedData ORIGEN;
    private IntermedData DESTINO;
    private String TIPO;
    private Integer CANTIDAD;
    private Double VALOR;
    private String CONEX;
    /**
     * Like ORIGEN_RUTA, this has a getter but no setter, so it can be set only through the full
     * constructor.
     */
    private Integer TOTAL_TRAMOS;

    public SeccionRutaData()
    {
    }

    public SeccionRutaData(String ORIGEN_RUTA, IntermedData ORIGEN, IntermedData DESTINO, String TIPO, Integer CANTIDAD, Double VALOR, String CONEX, Integer TOTAL_TRAMOS)
    {
        this.ORIGEN_RUTA = ORIGEN_RUTA;
        this.ORIGEN = ORIGEN;
        this.DESTINO = DESTINO;
        this.TIPO = TIPO;
        this.CANTIDAD = CANTIDAD;
        this.VALOR = VALOR;
        this.CONEX=CONEX;
        this.TOTAL_TRAMOS=TOTAL_TRAMOS;
    }

    public String getORIGEN_RUTA()
    {
        return ORIGEN_RUTA;
    }

    public IntermedData getORIGEN()
    {
        return ORIGEN;
    }

    public IntermedData getDESTINO()
    {
        return DESTINO;
    }

    public String getTIPO()
    {
        return TIPO;
    }

    public Integer getCANTIDAD()
    {
        return CANTIDAD;
    }

    public Double getVALOR()
    {
        return VALOR;
    }

    public String getCONEX() {
        return CONEX;
    }

    public String getRODAMIENTO_NO() {
        return RODAMIENTO_NO;
    }

    public Double getNO_TIQUETE() {
        return NO_TIQUETE;
    }

    public String getFECHA() {
        return FECHA;
    }

    public void setORIGEN(IntermedData ORIGEN) {
        this.ORIGEN = ORIGEN;
    }

    public void setDESTINO(IntermedData DESTINO) {
        this.DESTINO = DESTINO;
    }

    public void setTIPO(String TIPO) {
        this.TIPO = TIPO;
    }

    public void setCANTIDAD(Integer CANTIDAD) {
        this.CANTIDAD = CANTIDAD;
    }

    public void setVALOR(Double VALOR) {
        this.VALOR = VALOR;
    }

    public void setCONEX(String CONEX) {
        this.CONEX = CONEX;
    }

    public void setRODAMIENTO_NO(String RODAMIENTO_NO) {
        this.RODAMIENTO_NO = RODAMIENTO_NO;
    }

    public void setNO_TIQUETE(Double NO_TIQUETE) {
        this.NO_TIQUETE = NO_TIQUETE;
    }

    public void setFECHA(String FECHA) {
        this.FECHA = FECHA;
    }

    public Integer getTOTAL_TRAMOS() {
        return TOTAL_TRAMOS;
    }
}
