/*
 * Keeps a relation table and two references, and builds a runtime ManyToManyMapping from them. The
 * inherited name, reference descriptor, private ownership, indirection and read-only settings go
 * into the same mapping. setRelationTable fires its own change before it clears the references, so
 * listeners see the table event first and then the source and target reference events. nodeRemoved
 * clears whichever of the three fields points at the removed node.
 */
package oracle.toplink.workbench.mappingsmodel.mapping.relational;

import java.util.Iterator;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.mappings.ManyToManyMapping;
import oracle.toplink.workbench.mappingsmodel.db.MWConcreteColumnPair;
import oracle.toplink.workbench.mappingsmodel.db.MWConcreteReference;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.utility.node.Node;

/**
 * The mapping of a collection of objects joined through a relation table: the
 * source reference goes from the relation table to this descriptor's table,
 * the target reference from the relation table to the reference descriptor's.
 * A new relation table drops both references.
 */
public final class MWManyToManyMapping extends MWCollectionMapping {

	private volatile MWRelation relationTable;
		public static final String RELATION_TABLE_PROPERTY = "relationTable";

	private volatile MWConcreteReference sourceReference;
		public static final String SOURCE_REFERENCE_PROPERTY = "sourceReference";

	private volatile MWConcreteReference targetReference;
		public static final String TARGET_REFERENCE_PROPERTY = "targetReference";


	public MWManyToManyMapping(MWMappingDescriptor descriptor, MWClassAttribute attribute) {
		super(descriptor, attribute);
	}

	@Override
	public boolean isManyToManyMapping() {
		return true;
	}

	public MWRelation getRelationTable() {
		return this.relationTable;
	}

	public void setRelationTable(MWRelation relationTable) {
		Object old = this.relationTable;
		this.relationTable = relationTable;
		this.firePropertyChanged(RELATION_TABLE_PROPERTY, old, relationTable);
		// Identity comparison: setting the same table again keeps both references, while any other
		// table, null included, clears them.
		if (old != relationTable) {
			this.setSourceReference(null);
			this.setTargetReference(null);
		}
	}

	public MWConcreteReference getSourceReference() {
		return this.sourceReference;
	}

	public void setSourceReference(MWConcreteReference sourceReference) {
		Object old = this.sourceReference;
		this.sourceReference = sourceReference;
		this.firePropertyChanged(SOURCE_REFERENCE_PROPERTY, old, sourceReference);
	}

	public MWConcreteReference getTargetReference() {
		return this.targetReference;
	}

	public void setTargetReference(MWConcreteReference targetReference) {
		Object old = this.targetReference;
		this.targetReference = targetReference;
		this.firePropertyChanged(TARGET_REFERENCE_PROPERTY, old, targetReference);
	}

	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		// The three checks are independent. When the removed node is the relation table, its
		// setter has already nulled both references, so the next two checks compare the node
		// against null.
		if (node == this.relationTable) {
			this.setRelationTable(null);
		}
		if (node == this.sourceReference) {
			this.setSourceReference(null);
		}
		if (node == this.targetReference) {
			this.setTargetReference(null);
		}
	}

	@Override
	public void addRuntimeMappingTo(ClassDescriptor runtimeDescriptor) {
		ManyToManyMapping mapping = new ManyToManyMapping();
		mapping.setAttributeName(this.getName());
		// A missing reference descriptor, relation table or reference leaves that part of the
		// runtime mapping unset rather than stopping the build.
		if (this.getReferenceDescriptor() != null) {
			mapping.setReferenceClassName(this.getReferenceDescriptor().getName());
		}
		if (this.relationTable != null) {
			mapping.setRelationTableName(this.relationTable.qualifiedName());
		}
		if (this.sourceReference != null) {
			// Each column pair of the source reference becomes one source relation key, passed
			// with the pair's source column name first and its target column name second, both
			// qualified.
			for (Iterator<MWConcreteColumnPair> stream = this.sourceReference.columnPairs(); stream.hasNext(); ) {
				MWConcreteColumnPair pair = stream.next();
				mapping.addSourceRelationKeyFieldName(pair.getSourceColumn().qualifiedName(), pair.getTargetColumn().qualifiedName());
			}
		}
		if (this.targetReference != null) {
			for (Iterator<MWConcreteColumnPair> stream = this.targetReference.columnPairs(); stream.hasNext(); ) {
				MWConcreteColumnPair pair = stream.next();
				// The target reference's pairs are passed the same way, in the same column order,
				// as target relation keys.
				mapping.addTargetRelationKeyFieldName(pair.getSourceColumn().qualifiedName(), pair.getTargetColumn().qualifiedName());
			}
		}
		if (this.isPrivateOwned()) {
			mapping.privateOwnedRelationship();
		}
		// No indirection is checked first, so it wins if both report true. With neither, no
		// indirection call is made and the runtime mapping keeps its own setting.
		if (this.usesNoIndirection()) {
			mapping.dontUseIndirection();
		} else if (this.usesTransparentIndirection()) {
			mapping.useTransparentCollection();
		}
		// Read-only is copied whether true or false.
		mapping.setIsReadOnly(this.isReadOnly());
		runtimeDescriptor.addMapping(mapping);
	}

}
