/*
 * AbstractItem subclass whose getType reports 1; its constructor forwards all four arguments
 * unchanged.
 */
package co.com.evberia.despachos.Seat;

public class EdgeItem extends AbstractItem
{
    public EdgeItem(String label, String sillano, Integer nColor, String ntipo)
    {
        super(label, sillano, nColor,ntipo);
    }

    @Override
    public int getType()
    {
        return 1;
    }
}
