/*
 * Holds one municipality row: an int icon value plus the municipality code, municipality name and
 * department name, which are set only by the four-argument constructor and read back through
 * getters.
 */
package co.com.evberia.despachos.Adapters;

public class MunicipiosData {
    private int ICON;
    private String CD_MUNICIPIO, NOMBRE_MUNICIPIO, NOMBRE_DEPTO;

    /**
     * The empty constructor leaves ICON at 0 and all three strings null, so code reading them must
     * allow for null.
     */
    public MunicipiosData() {
    }

    public MunicipiosData(int ICON, String CD_MUNICIPIO, String NOMBRE_MUNICIPIO, String NOMBRE_DEPTO) {
        this.ICON = ICON;
        this.CD_MUNICIPIO = CD_MUNICIPIO;
        this.NOMBRE_MUNICIPIO = NOMBRE_MUNICIPIO;
        this.NOMBRE_DEPTO = NOMBRE_DEPTO;
    }

    public int getICON() {
        return ICON;
    }

    public String getCD_MUNICIPIO() {
        return CD_MUNICIPIO;
    }

    public String getNOMBRE_MUNICIPIO() {
        return NOMBRE_MUNICIPIO;
    }

    public String getNOMBRE_DEPTO() {
        return NOMBRE_DEPTO;
    }
}
