/*
 * Read-only holder of a product's icon, code and description, set only through the three-argument
 * constructor. The no-argument constructor leaves ICON at 0 and both strings null.
 */
package co.com.evberia.despachos.Adapters;

/**
 * Objeto productos
 */

public class ProductosData {

    private int ICON;
    private String CD_PRODUCTO;
    private String DESC_PRODUCTO;

    public ProductosData() {
    }

    public ProductosData(int ICON, String CD_PRODUCTO, String DESC_PRODUCTO) {
        this.ICON = ICON;
        this.CD_PRODUCTO = CD_PRODUCTO;
        this.DESC_PRODUCTO = DESC_PRODUCTO;

    }

    public int getICON() {
        return ICON;
    }

    public String getCD_PRODUCTO() {
        return CD_PRODUCTO;
    }

    public String getDESC_PRODUCTO() {
        return DESC_PRODUCTO;
    }
}
