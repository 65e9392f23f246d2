/*
 * Stand-in for oracle.toplink.sdk.SDKObjectCollectionMapping (the persistence runtime's SDK for
 * non-relational data, not available here): references to other records, held in the owner's record
 * under one field as the keys of the referenced records; hands on to the served EclipseLink type
 * org.eclipse.persistence.eis.mappings.EISOneToManyMapping.
 */
package oracle.toplink.sdk;

import oracle.toplink.mappings.DatabaseMapping;

import org.eclipse.persistence.eis.mappings.EISOneToManyMapping;

public class SDKObjectCollectionMapping extends EISOneToManyMapping implements DatabaseMapping {

	/** the data type name of the referenced keys in the owner's record */
	private String referenceDataTypeName;

	/** the field of the referenced record that holds its key */
	private String sourceForeignKeyFieldName;

	public SDKObjectCollectionMapping() {
		super();
	}

	/** The owner's field that holds the references. */
	public void setFieldName(String fieldName) {
		setForeignKeyGroupingElement(fieldName);
	}

	public void setReferenceDataTypeName(String referenceDataTypeName) {
		this.referenceDataTypeName = referenceDataTypeName;
	}

	public void setSourceForeignKeyFieldName(String sourceForeignKeyFieldName) {
		this.sourceForeignKeyFieldName = sourceForeignKeyFieldName;
	}
}
