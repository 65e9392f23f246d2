package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import java.util.List;

/**
 * An id mapping of the ORM file: an attribute of the primary key, and how its value is generated.
 */
public interface ExternalIDMapping extends ExternalVersionMapping {

	ExternalEntityColumn getColumn();

	List<String> getElementNamesOrder();

	/**
	 * This is a boxed Boolean and may be null, so check it before unboxing.
	 */
	Boolean isMutable();

	void setIsMutable(Boolean mutable);

	/**
	 * Each add returns the new child form. Only the generated value has a remove here.
	 */
	ExternalEntityIDGeneratedValue addGeneratedValue();

	ExternalSequenceGenerator addSequenceGenerator();

	ExternalTableGenerator addTableGenerator();

	ExternalEntityIDGeneratedValue getGeneratedValue();

	ExternalSequenceGenerator getSequenceGenerator();

	ExternalTableGenerator getTableGenerator();

	void removeGeneratedValue();
}
