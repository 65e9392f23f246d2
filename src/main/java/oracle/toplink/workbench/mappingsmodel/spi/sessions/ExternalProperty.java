package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * Interface that has an index. This will only happen within the context of an
 * array list.
 */
public interface ExternalProperty
	extends ExternalForm
{
	/**
	 * Return the 0-based index of the property.
	 */
	int getIndex();
	
	/**
	 * Return the name of the property.
	 */
	String getName();
	
	/**
	 * Set the name of the property.
	 */
	void setName(String name);
	
	/**
	 * Return the value of the property.
	 */
	String getValue();
	
	/**
	 * Set the value of the property.
	 */
	void setValue(String value);
}
