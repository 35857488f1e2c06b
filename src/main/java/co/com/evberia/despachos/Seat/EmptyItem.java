/*
 * AbstractItem subclass whose getType reports 2; its constructor forwards all four arguments
 * unchanged.
 */
package co.com.evberia.despachos.Seat;

public class EmptyItem extends AbstractItem
{
    public EmptyItem(String label, String sillano, Integer nColor, String ntipo)
    {
        super(label, sillano, nColor,ntipo);
    }
    @Override
    public int getType()
    {
        return 2;
    }
}
