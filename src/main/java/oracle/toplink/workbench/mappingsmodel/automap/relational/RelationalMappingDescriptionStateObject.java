package oracle.toplink.workbench.mappingsmodel.automap.relational;

import java.util.Collection;

import oracle.toplink.workbench.mappingsmodel.MWDataField;
import oracle.toplink.workbench.mappingsmodel.automap.DirectMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWRelationalClassDescriptor;

/**
 * MappingDescriptionStateObject specialization specifically for
 * MWRelationalMapping objects.
 */
interface RelationalMappingDescriptionStateObject
	extends MappingDescriptionStateObject
{
	/**
	 * If the mapping represents a direct-to-column mapping, then add the
	 * state object to the specified collection, if its column is null.
	 */
	void addColumnlessDirectMappingTo(Collection<DirectMappingDescriptionStateObject> columnlessDirectMappings);

	/**
	 * If the mapping is updatable, then add the columns it writes to the
	 * specified collection of fields.
	 */
	void addWrittenFieldsTo(Collection<MWDataField> writtenFields);

	/**
	 * Notification that the specified table is no longer associated with the
	 * descriptor.
	 */
	void associatedTableRemoved(MWRelation associatedTable);

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStateObject#getDescriptor()
	 */
	MWRelationalClassDescriptor getDescriptor();

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStateObject#getDescriptorStateObject()
	 */
	RelationalClassDescriptorStateObject getDescriptorStateObject();

}
