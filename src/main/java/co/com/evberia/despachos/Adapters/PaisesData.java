/*
 * Holds one country row: an int icon value, a code, a name and two short code strings, which are
 * set only by the five-argument constructor and read through getters.
 */
package co.com.evberia.despachos.Adapters;

public class PaisesData {
    private int ICON;
    private String CD_PAIS, NOMBRE_PAIS, ALFA2, ALFA3;

    /**
     * The empty constructor leaves ICON at 0 and every string null.
     */
    public PaisesData() {
    }

    public PaisesData(int ICON, String CD_PAIS, String NOMBRE_PAIS, String ALFA2, String ALFA3) {
        this.ICON = ICON;
        this.CD_PAIS = CD_PAIS;
        this.NOMBRE_PAIS = NOMBRE_PAIS;
        this.ALFA2 = ALFA2;
        this.ALFA3 = ALFA3;
    }

    public int getICON() {
        return ICON;
    }

    public String getCD_PAIS() {
        return CD_PAIS;
    }

    public String getNOMBRE_PAIS() {
        return NOMBRE_PAIS;
    }

    public String getALFA2() {
        return ALFA2;
    }

    public String getALFA3() {
        return ALFA3;
    }
}
