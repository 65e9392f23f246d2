package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import java.util.ListIterator;

/**
 * A mapping of the ORM file that stores its attribute: its access methods and properties.
 */
public interface ExternalNonTransientMapping extends ExternalMapping {

	/**
	 * Access methods are a single child that takes both method names at once. Properties are an
	 * ordered list addressed by index.
	 */
	void addAccessMethods(String getMethodName, String setMethodName);

	void addProperty(int index, String name, String value);

	ExternalAccessMethods getAccessMethods();

	ExternalProperty getProperty(int index);

	ListIterator<ExternalProperty> properties();

	int propertiesSize();

	void removeAccessMethods();

	void removeProperty(int index);




}
