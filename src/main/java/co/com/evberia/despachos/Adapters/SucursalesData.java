/*
 * Holds one SucursalesData row: an int ICON and five strings. There are no setters, so the
 * six-argument constructor is the only way to fill it. SucursalesAdapter shows CD_SUCURSAL and
 * DESC_SUCURSAL as text, filters on both, and passes ICON to Glide.
 */
package co.com.evberia.despachos.Adapters;

public class SucursalesData {

    private int ICON;
    private String CD_SUCURSAL;
    private String DESC_SUCURSAL;
    private String CD_MUNICIPIO;
    private String SUCS_GESTION;
    private String NOMBRE_MUNICIPIO;

    /**
     * Leaves every string null and ICON zero, while SucursalesAdapter's filter calls toLowerCase
     * on CD_SUCURSAL and DESC_SUCURSAL.
     */
    public SucursalesData(){

    }

    //INCIALIZAR SUCURSALES

    public SucursalesData (int ICON,String CD_SUCURSAL,String DESC_SUCURSAL, String CD_MUNICIPIO,
                           String SUCS_GESTION,String NOMBRE_MUNICIPIO){

        this.ICON = ICON;
        this.CD_SUCURSAL = CD_SUCURSAL;
        this.DESC_SUCURSAL = DESC_SUCURSAL;
        this.CD_MUNICIPIO = CD_MUNICIPIO;
        this.SUCS_GESTION = SUCS_GESTION;
        this.NOMBRE_MUNICIPIO = NOMBRE_MUNICIPIO;

    }

    public int getICON() {

        return ICON;
    }

    public String getCD_SUCURSAL() {

        return CD_SUCURSAL;
    }

    public String getDESC_SUCURSAL() {

        return DESC_SUCURSAL;
    }

    public String getCD_MUNICIPIO () {

        return CD_MUNICIPIO;
    }

    public String getSUCS_GESTION () {

        return SUCS_GESTION;
    }

    public String getNOMBRE_MUNICIPIO () {

        return NOMBRE_MUNICIPIO;
    }

}
