/*
 * Holds one row for the consecutivos list: an int icon, document type, prefix, current number and
 * copy count. The values are set once through the full constructor and are read only through
 * getters, because the class has no setters.
 */
package co.com.evberia.despachos.Adapters;

public class ConsecutivosData {
    private int ICON;
    private String TIPO_DOCUMENTO;
    private String PREFIJO;
    /**
     * Boxed Double; the adapter formats it for display through Global.FormatNumber.
     */
    private Double NUMERO_ACTUAL;
    private Integer NO_COPIAS;

    public ConsecutivosData () {}
    public ConsecutivosData (int ICON,String TIPO_DOCUMENTO, String PREFIJO,Double NUMERO_ACTUAL,Integer NO_COPIAS){
        this.ICON = ICON;
        this.TIPO_DOCUMENTO = TIPO_DOCUMENTO;
        this.PREFIJO = PREFIJO;
        this.NUMERO_ACTUAL = NUMERO_ACTUAL;
        this.NO_COPIAS = NO_COPIAS;
    }
    public int getICON () { return this.ICON;}
    public String getTIPO_DOCUMENTO () { return this.TIPO_DOCUMENTO;}
    public String getPREFIJO() { return this.PREFIJO;}
    public Double getNUMERO_ACTUAL() { return this.NUMERO_ACTUAL;}
    public Integer getNO_COPIAS() { return this.NO_COPIAS;}

}
