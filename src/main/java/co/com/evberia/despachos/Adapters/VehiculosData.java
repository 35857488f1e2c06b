/*
 * Holds one vehicle's values for the list built by VehiculosAdapter: an int ICON that the adapter
 * loads as an image, identifying text, a passenger capacity and two Double ids. Values are set
 * once through the full constructor and read through getters; there are no setters.
 */
package co.com.evberia.despachos.Adapters;

public class VehiculosData {

    private int ICON;
    private String PLACA;
    private String NO_INTERNO;
    private String TIPO_SERVICIO;
    private String CD_EMPRESA;
    private String NOMBRE_EMPRESA;
    private Integer CAP_PASAJEROS;
    private Double ID_PROPIETARIO;
    private String NOMBRE_CONDUCTOR;
    private Double ID_CONDUCTOR;
    private String CLASE_VEHICULO;

    /**
     * Leaves ICON at 0 and every other field null, and with no setters they stay that way;
     * VehiculosAdapter would fail to bind such an object because it calls toString on
     * CAP_PASAJEROS.
     */
    public VehiculosData() {

    }

    /**
     * The parameter order ID_CONDUCTOR, NOMBRE_CONDUCTOR, ID_PROPIETARIO differs from the field
     * order, and the two Double ids can be swapped at a call site without a compile error.
     */
    public VehiculosData(int ICON, String PLACA, String NO_INTERNO, String TIPO_SERVICIO, String CD_EMPRESA, String NOMBRE_EMPRESA,
                         Integer CAP_PASAJEROS, Double ID_CONDUCTOR, String NOMBRE_CONDUCTOR, Double ID_PROPIETARIO, String CLASE_VEHICULO) {

        this.ICON = ICON;
        this.PLACA = PLACA;
        this.NO_INTERNO = NO_INTERNO;
        this.TIPO_SERVICIO = TIPO_SERVICIO;
        this.CD_EMPRESA = CD_EMPRESA;
        this.NOMBRE_EMPRESA = NOMBRE_EMPRESA;
        this.CAP_PASAJEROS = CAP_PASAJEROS;
        this.ID_CONDUCTOR = ID_CONDUCTOR;
        this.ID_PROPIETARIO = ID_PROPIETARIO;
        this.NOMBRE_CONDUCTOR = NOMBRE_CONDUCTOR;
        this.CLASE_VEHICULO = CLASE_VEHICULO;
    }

    public int getICON() {
        return ICON;
    }

    public String getPLACA() {
        return PLACA;
    }

    public String getNO_INTERNO() {
        return NO_INTERNO;
    }

    public String getTIPO_SERVICIO() {
        return TIPO_SERVICIO;
    }

    public String getCD_EMPRESA() {
        return CD_EMPRESA;
    }

    public String getNOMBRE_EMPRESA() {
        return NOMBRE_EMPRESA;
    }

    public String getCLASE_VEHICULO() {
        return CLASE_VEHICULO;
    }

    public Integer getCAP_PASAJEROS() {
        return CAP_PASAJEROS;
    }

    public Double getID_CONDUCTOR() {
        return ID_CONDUCTOR;
    }

    public Double getID_PROPIETARIO() {
        return ID_PROPIETARIO;
    }

    public String getNOMBRE_CONDUCTOR() {
        return NOMBRE_CONDUCTOR;
    }
}
