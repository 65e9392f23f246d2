package oracle.bali.ewt.shuttle;

import java.util.EventObject;

/**
 * Stand-in for the IDE's UI toolkit shuttle event: items moved between the shuttle's two lists.
 */
public class ShuttleEvent extends EventObject
{
	private final Object[] items;

	public ShuttleEvent(Object source, Object[] items)
	{
		super(source);
		this.items = items;
	}

	public Object[] getItems()
	{
		return this.items;
	}
}
