/*
 * Single-method callback receiving a row, a column, a color value and a boolean result.
 */
package co.com.evberia.despachos.Seat;

public interface OnSeatSelected {
    void onSeatSelected(int row, int col, int colors, boolean result);
}
