/*
 * Carries one opening record: a Double number, branch and user codes, a user name, opening and
 * closing date and time kept as plain strings, and an int ICON value. Fields are filled only by
 * the nine-argument constructor and read back through getters. With no setters, an instance made
 * by the empty constructor keeps ICON at 0 and every other field null.
 */
package co.com.evberia.despachos.Adapters;

/**
 * DATOS DE APERTURA
 */

public class ApertData {
    private int ICON;
    /**
     * Boxed Double, so getNO_APERTURA can return null, and unboxing that into a double throws
     * NullPointerException.
     */
    private Double NO_APERTURA;
    private String CD_SUCURSAL;
    private String CD_USUARIO;
    private String NOMBRE_USUARIO;
    private String FECHA_APERTURA;
    private String HORA_APERTURA;
    private String FECHA_CIERRE;
    private String HORA_CIERRE;
    
    public ApertData(){
        super();
    }

    public ApertData(int ICON, Double NO_APERTURA, String CD_SUCURSAL, String CD_USUARIO, String NOMBRE_USUARIO, String FECHA_APERTURA, String HORA_APERTURA, String FECHA_CIERRE, String HORA_CIERRE) {
        this.ICON = ICON;
        this.NO_APERTURA = NO_APERTURA;
        this.CD_SUCURSAL = CD_SUCURSAL;
        this.CD_USUARIO = CD_USUARIO;
        this.NOMBRE_USUARIO = NOMBRE_USUARIO;
        this.FECHA_APERTURA = FECHA_APERTURA;
        this.HORA_APERTURA = HORA_APERTURA;
        this.FECHA_CIERRE = FECHA_CIERRE;
        this.HORA_CIERRE = HORA_CIERRE;
    }

    public int getICON() {
        return ICON;
    }

    public Double getNO_APERTURA() {
        return NO_APERTURA;
    }

    public String getCD_SUCURSAL() {
        return CD_SUCURSAL;
    }

    public String getCD_USUARIO() {
        return CD_USUARIO;
    }

    public String getNOMBRE_USUARIO() {
        return NOMBRE_USUARIO;
    }

    public String getFECHA_APERTURA() {
        return FECHA_APERTURA;
    }

    public String getHORA_APERTURA() {
        return HORA_APERTURA;
    }

    public String getFECHA_CIERRE() {
        return FECHA_CIERRE;
    }

    public String getHORA_CIERRE() {
        return HORA_CIERRE;
    }
}
