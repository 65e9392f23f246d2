/*
 * Declares a basic mapping of the ORM file: one attribute stored in one column, with enumerated,
 * temporal, lob, optional, fetch and mutable settings, and the generated value and generators it
 * can hold. It combines the version mapping and mapped mapping contracts.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import java.util.List;
import javax.persistence.EnumType;
import javax.persistence.FetchType;
import javax.persistence.TemporalType;

/**
 * A basic mapping of the ORM file: an attribute stored in one column.
 */
public interface ExternalBasicMapping extends ExternalVersionMapping, ExternalMappedMapping {

	ExternalEntityColumn getColumn();

	List<String> getElementNamesOrder();

	EnumType getEnumeratedType();

	FetchType getFetchType();

	TemporalType getTemporalType();

	/**
	 * The lob, optional and mutable settings use the Boolean wrapper, so they can also hold null.
	 */
	Boolean isLob();

	Boolean isOptional();

	void setColumn(String columnName);

	void setEnumeratedType(EnumType type);

	void setFetchType(FetchType type);

	void setLob(Boolean lob);

	void setOptional(Boolean optional);

	void setTemporalType(TemporalType type);

	Boolean isMutable();

	void setIsMutable(Boolean mutable);

	/**
	 * The three add methods return the form they add; the matching getters read it, and
	 * removeGeneratedValue drops the generated value.
	 */
	ExternalEntityIDGeneratedValue addGeneratedValue();

	ExternalSequenceGenerator addSequenceGenerator();

	ExternalTableGenerator addTableGenerator();

	ExternalEntityIDGeneratedValue getGeneratedValue();

	ExternalSequenceGenerator getSequenceGenerator();

	ExternalTableGenerator getTableGenerator();

	void removeGeneratedValue();

	/**
	 * These setters take only a generator name, unlike the add methods above, which return a form.
	 */
	void setSequenceGenerator(String generatorName);

	void setTableGenerator(String generatorName);
}
