/*
 * Plain holder for one payment method: an icon resource id plus code, description, abbreviation
 * and module strings, set through the constructor and read only through getters.
 */
package co.com.evberia.despachos.Adapters;

public class FormaPagoData {

    private int ICON;
    private String CD_FORMA_PAGO;
    private String DESC_FORMA_PAGO;
    private String SIGLA_FORMA_PAGO;
    private String MODULO;

    /**
     * Leaves ICON at 0 and all four strings null; with no setters, such an instance keeps those
     * values.
     */
    public FormaPagoData(){

    }

    //Constructor que acepta parametros
    public FormaPagoData(int ICON, String CD_FORMA_PAGO, String DESC_FORMA_PAGO, String SIGLA_FORMA_PAGO, String MODULO) {
        this.ICON = ICON;
        this.CD_FORMA_PAGO=    CD_FORMA_PAGO;
        this.DESC_FORMA_PAGO=   DESC_FORMA_PAGO;
        this.SIGLA_FORMA_PAGO=    SIGLA_FORMA_PAGO;
        this.MODULO=    MODULO;
    }

    public int getICON() {
        return ICON;
    }

    public String getCD_FORMA_PAGO() {
        return CD_FORMA_PAGO;
    }

    public String getDESC_FORMA_PAGO() {
        return DESC_FORMA_PAGO;
    }

    public String getSIGLA_FORMA_PAGO() {
        return SIGLA_FORMA_PAGO;
    }

    public String getMODULO() {
        return MODULO;
    }

}
