/*
 * Builds a runtime OneToManyMapping from the inherited name, reference descriptor and reference,
 * plus the private-ownership, indirection and read-only settings. It keeps no state of its own.
 */
package oracle.toplink.workbench.mappingsmodel.mapping.relational;

import java.util.Iterator;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.mappings.OneToManyMapping;
import oracle.toplink.workbench.mappingsmodel.db.MWConcreteColumnPair;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;

/**
 * The mapping of a collection of objects whose table holds a foreign key to
 * this descriptor's table: the reference goes from the target table to this one.
 */
public final class MWOneToManyMapping extends MWCollectionMapping {

	public MWOneToManyMapping(MWMappingDescriptor descriptor, MWClassAttribute attribute) {
		super(descriptor, attribute);
	}

	@Override
	public boolean isOneToManyMapping() {
		return true;
	}

	@Override
	public void addRuntimeMappingTo(ClassDescriptor runtimeDescriptor) {
		OneToManyMapping mapping = new OneToManyMapping();
		mapping.setAttributeName(this.getName());
		// A null reference descriptor or reference just leaves that part unset.
		if (this.getReferenceDescriptor() != null) {
			mapping.setReferenceClassName(this.getReferenceDescriptor().getName());
		}
		if (this.getReference() != null) {
			for (Iterator<MWConcreteColumnPair> stream = this.getReference().columnPairs(); stream.hasNext(); ) {
				MWConcreteColumnPair pair = stream.next();
				// Each column pair becomes one target foreign key, with the pair's source column
				// name first and its target column name second, both qualified.
				mapping.addTargetForeignKeyFieldName(pair.getSourceColumn().qualifiedName(), pair.getTargetColumn().qualifiedName());
			}
		}
		if (this.isPrivateOwned()) {
			mapping.privateOwnedRelationship();
		}
		// No indirection is tested before transparent, so it takes precedence. If neither holds,
		// no indirection call is made.
		if (this.usesNoIndirection()) {
			mapping.dontUseIndirection();
		} else if (this.usesTransparentIndirection()) {
			mapping.useTransparentCollection();
		}
		mapping.setIsReadOnly(this.isReadOnly());
		runtimeDescriptor.addMapping(mapping);
	}

}
