/*
 * AbstractItem subclass whose getType reports 3; its constructor forwards all four arguments
 * unchanged.
 */
package co.com.evberia.despachos.Seat;

public class BookedItem extends AbstractItem
{
    public BookedItem(String label, String sillano, Integer nColor, String ntipo)
    {
        super(label, sillano, nColor,ntipo);
    }
    @Override
    public int getType()
    {
        return 3;
    }
}
