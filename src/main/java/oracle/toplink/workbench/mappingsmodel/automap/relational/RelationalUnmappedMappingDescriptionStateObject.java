/*
 * Describes an attribute left unmapped in relational automapping. Every relational callback is
 * empty, so the attribute reports no written fields or columnless direct mappings and ignores
 * table removal. The getters only narrow inherited results to relational types.
 */
package oracle.toplink.workbench.mappingsmodel.automap.relational;

import java.util.Collection;

import oracle.toplink.workbench.mappingsmodel.MWDataField;
import oracle.toplink.workbench.mappingsmodel.automap.DirectMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.UnmappedMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWRelationalClassDescriptor;

final class RelationalUnmappedMappingDescriptionStateObject
	extends UnmappedMappingDescriptionStateObject
	implements RelationalMappingDescriptionStateObject
{
	RelationalUnmappedMappingDescriptionStateObject(MappingStateObject stateObject) {
		super(stateObject);
	}

	// ignore
	public void addColumnlessDirectMappingTo(
			Collection<DirectMappingDescriptionStateObject> columnlessDirectMappings) {
		// do nothing
	}

	// ignore
	public void addWrittenFieldsTo(Collection<MWDataField> writtenFields) {
		// do nothing
	}

	// ignore
	public void associatedTableRemoved(MWRelation associatedTable) {
		// do nothing
	}

	public MWRelationalClassDescriptor getDescriptor() {
		return (MWRelationalClassDescriptor) super.getDescriptor();
	}

	public RelationalClassDescriptorStateObject getDescriptorStateObject() {
		return (RelationalClassDescriptorStateObject) super.getDescriptorStateObject();
	}

}
