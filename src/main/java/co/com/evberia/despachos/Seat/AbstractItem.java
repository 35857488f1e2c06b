/*
 * Holds the read-only data of one seat map cell, fixed in the constructor; each subclass says
 * through getType how AirplaneAdapter should draw it.
 */
package co.com.evberia.despachos.Seat;

/**
 * One cell of the seat map grid. label is the text drawn in the cell and sillano the seat number
 * (both the PUESTO_NO as text, "0" for a cell that is no seat), nColor the colour of the branch the
 * row belongs to and ntipo the PUESTOS cell text ("SEAT" for a seat). getType tells the adapter how
 * to draw the cell: 0 center seat, 1 edge seat, 2 empty cell, 3 booked seat.
 */
public abstract class AbstractItem {

    /**
     * These values double as RecyclerView view types: TYPE_EMPTY and TYPE_BOOKED get their own
     * holders, and the other two share the clickable seat holder.
     */
    public static final int TYPE_CENTER = 0;
    public static final int TYPE_EDGE = 1;
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_BOOKED = 3;

    private String label;
    private String sillano;
    private Integer nColor;
    private String ntipo;

    public AbstractItem(String label, String sillano, Integer nColor, String ntipo) {
        this.label = label;
        this.sillano = sillano;
        this.nColor = nColor;
        this.ntipo = ntipo;
    }

    public String getLabel() {
        return label;
    }

    public String getSillano() {
        return sillano;
    }

    /**
     * May be null; the adapter draws both null and 0 as a grey cell.
     */
    public Integer getColor() {
        return nColor;
    }

    public String getTipo() {
        return ntipo;
    }

    public abstract int getType();
}
