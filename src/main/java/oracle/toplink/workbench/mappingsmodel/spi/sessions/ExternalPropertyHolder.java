package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * An interface that correspondes to a 'property' list.
 */
public interface ExternalPropertyHolder
	extends ExternalForm
{
	/**
	 * Return the number of properties.
	 */
	int propertiesSize();
	
	/**
	 * Return a list of all the properties.
	 */
	ListIterator<ExternalProperty> properties();
	
	/**
	 * Return one of the properties at the given index.
	 */
	ExternalProperty getProperty(int index);
	
	/**
	 * Add a new property using the given index and name, value.
	 */
	void addProperty(int index, String name, String value);
	
	/**
	 * Remove the property at the given index.
	 */
	void removeProperty(int index);
}
