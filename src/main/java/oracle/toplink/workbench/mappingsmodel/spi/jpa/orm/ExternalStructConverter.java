/*
 * Holds a named struct converter as a name and converter string, with a read-only index.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

public interface ExternalStructConverter extends ExternalForm
{
	int getIndex();

	String getName();

	String getConverter();

	void setName(String name);

	void setConverter(String converter);
}
