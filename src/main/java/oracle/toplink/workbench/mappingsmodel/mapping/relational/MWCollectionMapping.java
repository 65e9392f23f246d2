package oracle.toplink.workbench.mappingsmodel.mapping.relational;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWContainerPolicy;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;

/**
 * The mapping of an attribute that holds a collection of objects of the
 * reference descriptor.
 */
public abstract class MWCollectionMapping extends MWAbstractTableReferenceMapping {

	private MWContainerPolicy containerPolicy;

	protected MWCollectionMapping(MWMappingDescriptor descriptor, MWClassAttribute attribute) {
		super(descriptor, attribute);
	}

	@Override
	public boolean isCollectionMapping() {
		return true;
	}

	/**
	 * Return the policy of the container the mapping fills.
	 */
	public MWContainerPolicy getContainerPolicy() {
		// Created on first request, so callers never get null. A mapping whose policy is never
		// asked for has none.
		if (this.containerPolicy == null) {
			this.containerPolicy = new MWContainerPolicy(this);
		}
		return this.containerPolicy;
	}

}
