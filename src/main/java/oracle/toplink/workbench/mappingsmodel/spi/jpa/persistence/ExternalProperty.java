package oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * A property (name and value) of a persistence unit.
 */
public interface ExternalProperty extends ExternalForm {

	/**
	 * Return the position of the property in its persistence unit.
	 */
	int getIndex();

	String getName();

	/**
	 * Name and value can each be changed on their own.
	 */
	void setName(String name);

	String getValue();

	void setValue(String value);

}
