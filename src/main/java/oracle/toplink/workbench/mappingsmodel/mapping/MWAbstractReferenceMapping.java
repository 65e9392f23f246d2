/*
 * Holds the descriptor that a reference mapping points at and keeps that link in step with the
 * model. When the referenced descriptor is replaced, the mapping switches to the new one, and when
 * it is removed the link is set to null. Every change, including these automatic ones, goes
 * through setReferenceDescriptor, which passes the old and new values under
 * REFERENCE_DESCRIPTOR_PROPERTY.
 */
package oracle.toplink.workbench.mappingsmodel.mapping;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A mapping that refers to the objects of another descriptor (the reference
 * descriptor). A removed reference descriptor leaves the mapping without one.
 */
public abstract class MWAbstractReferenceMapping extends MWMapping implements MWReferenceMapping {

	/**
	 * Null until it is set, and null again once the descriptor is removed from the model, so
	 * callers of getReferenceDescriptor must handle null.
	 */
	private volatile MWDescriptor referenceDescriptor;
		public static final String REFERENCE_DESCRIPTOR_PROPERTY = "referenceDescriptor";


	protected MWAbstractReferenceMapping(MWMappingDescriptor descriptor, MWClassAttribute attribute) {
		super(descriptor, attribute);
	}

	public MWDescriptor getReferenceDescriptor() {
		return this.referenceDescriptor;
	}

	public void setReferenceDescriptor(MWDescriptor referenceDescriptor) {
		Object old = this.referenceDescriptor;
		this.referenceDescriptor = referenceDescriptor;
		this.firePropertyChanged(REFERENCE_DESCRIPTOR_PROPERTY, old, referenceDescriptor);
	}

	@Override
	public boolean isReferenceMapping() {
		return true;
	}

	/**
	 * A reference descriptor that changed kind is followed.
	 */
	@Override
	public void descriptorReplaced(MWDescriptor oldDescriptor, MWDescriptor newDescriptor) {
		super.descriptorReplaced(oldDescriptor, newDescriptor);
		// The comparison is by identity, so a mapping that refers to some other descriptor is left
		// alone.
		if (this.referenceDescriptor == oldDescriptor) {
			this.setReferenceDescriptor(newDescriptor);
		}
	}

	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		if (node == this.referenceDescriptor) {
			this.setReferenceDescriptor(null);
		}
	}

}
