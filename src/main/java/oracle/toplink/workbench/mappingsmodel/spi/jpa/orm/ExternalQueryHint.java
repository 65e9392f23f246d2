/*
 * Holds a query hint as a pair of name and value strings with a read-only index.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

public interface ExternalQueryHint extends ExternalForm
{
	int getIndex();
	
	String getName();
	
	String getValue();
	
	void setName(String name);
	
	void setValue(String Value);
}
