/*
 * Immutable row for the branch sales list: the constructor sets an icon resource, branch code and
 * description, passenger count and total, and only getters expose them. The no-argument
 * constructor leaves the strings and boxed numbers null and ICON zero.
 */
package co.com.evberia.despachos.Adapters;

public class VentasSucsData {
    private int ICON;
    private String CD_SUCURSAL;
    private String DESC_SUCURSAL;
    private Integer NO_PASAJEROS;
    private Double TOTAL;

    public VentasSucsData() {

    }

    public VentasSucsData(int ICON, String CD_SUCURSAL,String DESC_SUCURSAL,Integer NO_PASAJEROS,Double TOTAL) {
        this.ICON = ICON;
        this.CD_SUCURSAL = CD_SUCURSAL;
        this.DESC_SUCURSAL = DESC_SUCURSAL;
        this.NO_PASAJEROS = NO_PASAJEROS;
        this.TOTAL = TOTAL;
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

    public Integer getNO_PASAJEROS() {
        return NO_PASAJEROS;
    }

    public Double getTOTAL() {
        return TOTAL;
    }
}
