package oracle.toplink.workbench.mappingsmodel.mapping.relational;

import java.util.Iterator;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.mappings.OneToOneMapping;
import oracle.toplink.workbench.mappingsmodel.db.MWColumnPair;
import oracle.toplink.workbench.mappingsmodel.db.MWConcreteColumnPair;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWTableDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;

/**
 * The mapping of an attribute that refers to one object of the reference
 * descriptor. The reference joins the two tables; its foreign key is held
 * by this descriptor's table ("source" keys) or by the reference descriptor's
 * ("target" keys).
 */
public final class MWOneToOneMapping extends MWAbstractTableReferenceMapping {

	public MWOneToOneMapping(MWMappingDescriptor descriptor, MWClassAttribute attribute) {
		super(descriptor, attribute);
	}

	@Override
	public boolean isOneToOneMapping() {
		return true;
	}

	/**
	 * Return whether the pair's foreign key is held by the reference descriptor's
	 * table: the pair's source column is not in this descriptor's table.
	 */
	public boolean containsTargetForeignKey(MWColumnPair columnPair) {
		MWRelation sourceTable = this.sourceTable();
		// Only the primary table is compared, so a column of a secondary table of this descriptor
		// counts as a target key. With no source table or no source column, the answer is false
		// and the pair is written as a source key.
		return (sourceTable != null) && (columnPair.getSourceColumn() != null) && (columnPair.getSourceColumn().getRelation() != sourceTable);
	}

	private MWRelation sourceTable() {
		MWMappingDescriptor descriptor = this.getParentDescriptor();
		// Any descriptor that is not a table descriptor has no source table.
		return (descriptor instanceof MWTableDescriptor) ? ((MWTableDescriptor) descriptor).getPrimaryTable() : null;
	}

	/**
	 * The foreign key fields of the reference, in the direction the key points.
	 */
	@Override
	public void addRuntimeMappingTo(ClassDescriptor runtimeDescriptor) {
		OneToOneMapping mapping = new OneToOneMapping();
		mapping.setAttributeName(this.getName());
		if (this.getReferenceDescriptor() != null) {
			mapping.setReferenceClassName(this.getReferenceDescriptor().getName());
		}
		if (this.getReference() != null) {
			for (Iterator<MWConcreteColumnPair> stream = this.getReference().columnPairs(); stream.hasNext(); ) {
				MWConcreteColumnPair pair = stream.next();
				// For example, with descriptor table EMP, the pair ADDR.EMP_ID to EMP.ID is a
				// target key. The pair EMP.ADDR_ID to ADDR.ID is a source key.
				if (this.containsTargetForeignKey(pair)) {
					mapping.addTargetForeignKeyFieldName(pair.getSourceColumn().qualifiedName(), pair.getTargetColumn().qualifiedName());
				} else {
					mapping.addForeignKeyFieldName(pair.getSourceColumn().qualifiedName(), pair.getTargetColumn().qualifiedName());
				}
			}
		}
		if (this.isPrivateOwned()) {
			mapping.privateOwnedRelationship();
		}
		if (this.usesNoIndirection()) {
			mapping.dontUseIndirection();
		}
		mapping.setIsReadOnly(this.isReadOnly());
		runtimeDescriptor.addMapping(mapping);
	}

}
