/*
 * Holds a named property with a value and a value type, all as strings, plus a read-only index.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

public interface ExternalProperty extends ExternalForm
{
	int getIndex();

	String getName();

	String getValue();

	String getValueType();

	void setName(String name);

	void setValue(String value);

	void setValueType(String valueType);
}
