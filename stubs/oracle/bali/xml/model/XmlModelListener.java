package oracle.bali.xml.model;

/**
 * Stand-in for the XML editor's model listener: told of committed changes to an XML model.
 */
public interface XmlModelListener
{
	void modelChanged(XmlModelEvent event);

	void noChange(XmlModelEvent event);

	void invalidate(XmlModelEvent event);

	void listenerAttached(XmlModelEvent event);

	void listenerDetached(XmlModelEvent event);
}
