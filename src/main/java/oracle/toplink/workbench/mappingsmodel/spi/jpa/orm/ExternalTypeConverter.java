/*
 * Holds a named converter between a data type and an object type, both given as strings, with a
 * read-only index.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

public interface ExternalTypeConverter extends ExternalForm
{
	int getIndex();

	String getName();

	String getDatatype();

	String getObjecttype();

	void setName(String name);

	void setDatatype(String value);

	void setObjecttype(String value);
}
