/*
 * AbstractItem subclass whose getType reports 0; its constructor forwards all four arguments
 * unchanged.
 */
package co.com.evberia.despachos.Seat;

public class CenterItem extends AbstractItem
{
    public CenterItem(String label, String sillano, Integer nColor, String ntipo)
    {
        super(label, sillano, nColor,ntipo);
    }

    @Override
    public int getType()
    {
        return 0;
    }
}
