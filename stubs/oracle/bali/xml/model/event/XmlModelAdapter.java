package oracle.bali.xml.model.event;

import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlModelListener;

/**
 * Stand-in for the XML editor's empty model listener.
 */
public class XmlModelAdapter implements XmlModelListener
{
	public void modelChanged(XmlModelEvent event)
	{
	}

	public void noChange(XmlModelEvent event)
	{
	}

	public void invalidate(XmlModelEvent event)
	{
	}

	public void listenerAttached(XmlModelEvent event)
	{
	}

	public void listenerDetached(XmlModelEvent event)
	{
	}
}
