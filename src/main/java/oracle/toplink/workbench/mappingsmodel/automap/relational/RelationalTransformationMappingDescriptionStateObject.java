/*
 * Describes a transformation mapping during relational automapping. It names its type from the
 * TRANSFORMATION constant and creates the real mapping by adding a transformation mapping for the
 * attribute to the descriptor. Of the relational callbacks, only the written-fields report does
 * any work: it lists the columns its field transformers write. The getters narrow inherited
 * results to their relational types.
 */
package oracle.toplink.workbench.mappingsmodel.automap.relational;

import java.util.Collection;
import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.MWDataField;
import oracle.toplink.workbench.mappingsmodel.automap.DirectMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.TransformationMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWRelationalClassDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWFieldTransformerAssociation;
import oracle.toplink.workbench.mappingsmodel.mapping.MWTransformationMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWRelationalFieldTransformerAssociation;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWRelationalTransformationMapping;

public final class RelationalTransformationMappingDescriptionStateObject
	extends TransformationMappingDescriptionStateObject
	implements RelationalMappingDescriptionStateObject
{
	RelationalTransformationMappingDescriptionStateObject(MappingStateObject stateObject) {
		super(stateObject, RelationalMappingType.TRANSFORMATION.toString());
	}

	/**
	 * A transformation mapping never counts as a columnless direct mapping, so nothing is added.
	 */
	public void addColumnlessDirectMappingTo(
			Collection<DirectMappingDescriptionStateObject> columnlessDirectMappings) {
		// do nothing
	}

	public void addWrittenFieldsTo(Collection<MWDataField> writtenFields) {
		MWRelationalTransformationMapping mapping = this.getModelObject();
		// With no mapping yet, or one that is read-only, the mapping writes no fields, so nothing
		// is reported.
		if (mapping == null || mapping.isReadOnly()) {
			return;
		}
		for (Iterator<MWFieldTransformerAssociation> stream = mapping.fieldTransformerAssociations(); stream.hasNext(); ) {
			// Each association is cast to the relational kind to reach its column; associations
			// with no column chosen are skipped.
			MWColumn column = ((MWRelationalFieldTransformerAssociation) stream.next()).getColumn();
			if (column != null) {
				writtenFields.add(column);
			}
		}
	}

	/**
	 * No table reference is held here, so losing a table needs no change.
	 */
	public void associatedTableRemoved(MWRelation associatedTable) {
		// do nothing
	}

	protected MWTransformationMapping buildMapping() {
		// Adds the mapping to the descriptor for this attribute.
		return this.getDescriptor().addTransformationMapping(this.getAttribute());
	}
	
	public MWRelationalClassDescriptor getDescriptor() {
		return (MWRelationalClassDescriptor) super.getDescriptor();
	}

	public RelationalClassDescriptorStateObject getDescriptorStateObject() {
		return (RelationalClassDescriptorStateObject) super.getDescriptorStateObject();
	}

	public MWRelationalTransformationMapping getModelObject() {
		return (MWRelationalTransformationMapping) super.getModelObject();
	}

}
