/*
 * Holds one row shown by MantAdapter: an int icon that the adapter loads through Glide, and four
 * strings for document, date, NO_INTERNO and PLACA.
 */
package co.com.evberia.despachos.Adapters;

public class MantData {
    private int ICON;
    private String NO_INTERNO;
    private String PLACA;
    private String DOC;
    private String FECHA;

    public MantData(int ICON, String DOC, String FECHA, String NO_INTERNO, String PLACA) {
        this.ICON = ICON;
        this.DOC = DOC;
        this.FECHA = FECHA;
        this.NO_INTERNO = NO_INTERNO;
        this.PLACA = PLACA;
    }

    public int getICON() {
        return ICON;
    }

    public String getDOC() {
        return DOC;
    }

    public String getFECHA() {
        return FECHA;
    }

    /**
     * Returns NO_INTERNO; MantAdapter reads it here both to display the row and to match filter
     * queries, so it must not be null while filtering.
     */
    public String getNO_ITERNO() {
        return NO_INTERNO;
    }

    public String getPLACA() {
        return PLACA;
    }

    public void setICON(int ICON) {
        this.ICON = ICON;
    }

    public void setDOC(String DOC) {
        this.DOC = DOC;
    }

    public void setFECHA(String FECHA) {
        this.FECHA = FECHA;
    }

    public void setNO_ITERNO(String NO_INTERNO) {
        this.NO_INTERNO = NO_INTERNO;
    }

    public void setPLACA(String PLACA) {
        this.PLACA = PLACA;
    }
}
