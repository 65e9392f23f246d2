package oracle.toplink.workbench.mappingsmodel.mapping.relational;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWTransformationMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;

/**
 * A transformation mapping whose fields are columns.
 */
public final class MWRelationalTransformationMapping extends MWTransformationMapping {

	public MWRelationalTransformationMapping(MWMappingDescriptor descriptor, MWClassAttribute attribute) {
		super(descriptor, attribute);
	}

	/**
	 * Wraps the column in a new association and returns whatever the inherited add returns.
	 */
	public MWRelationalFieldTransformerAssociation addFieldTransformerAssociation(MWColumn column) {
		return this.addFieldTransformerAssociation(new MWRelationalFieldTransformerAssociation(this, column));
	}

	/**
	 * The runtime conversion of the workbench writes no transformation mappings
	 * to the deployment XML.
	 */
	@Override
	public void addRuntimeMappingTo(ClassDescriptor runtimeDescriptor) {
		// not written
	}

}
