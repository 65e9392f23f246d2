/*
 * Describes a version mapping with a nullable mutable flag, a column set by name, a temporal type,
 * and convert string accessors redeclared from the convertible mapping contract.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import javax.persistence.TemporalType;

public interface ExternalVersionMapping extends ExternalConvertibleMapping
{	
	Boolean isMutable();
	
	ExternalEntityColumn getColumn();
	
	TemporalType getTemporalType();
	
	@Override
	String getConvertString();
	
	void setIsMutable(Boolean mutable);
	
	void setColumn(String column);
	
	void setTemporalType(TemporalType temporalType);
	
	@Override
	void setConvertString(String convertString);
}
