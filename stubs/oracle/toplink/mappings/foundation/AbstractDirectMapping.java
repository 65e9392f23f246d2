/*
 * Stand-in for oracle.toplink.mappings.foundation.AbstractDirectMapping (the persistence runtime, not available here):
 * the view of a direct mapping the callers use; implemented by served EclipseLink direct mappings.
 */
package oracle.toplink.mappings.foundation;

import oracle.toplink.mappings.DatabaseMapping;

public interface AbstractDirectMapping extends DatabaseMapping {

	void setNullValue(Object nullValue);

	void setGetMethodName(String methodName);

	void setSetMethodName(String methodName);
}
