/*
 * Named query variant for native queries that adds a result class and a named result set mapping,
 * each paired with a property name constant.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import oracle.toplink.workbench.mappingsmodel.meta.MWClass;

public interface MWNativeQuery 
	extends MWNamedQuery 
{
	
	final static String RESULT_CLASS_PROPERTY = "resultClass";
	
	MWClass getResultClass();
	
	void setResultClass(MWClass resultClass); 
	
	final static String RESULT_SET_MAPPING_PROPERTY = "resultSetMapping";
	
	String getResultSetMapping();
	
	void setResultSetMapping(String newMapping);
}
