/*
 * Names a transformer by class name and method name, each readable and settable as a string.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

public interface ExternalTransformer extends ExternalForm
{
	String getTransfomerClassName();
	
	String getMethodName();
	
	void setTransformerClassName(String transformerClassName);
	
	void setMethodName(String methodName);
}
