/*
 * Keeps the list of field transformer associations as children of the mapping. The list is created
 * in initialize(Node) as a Vector. addChildrenTo locks on it while copying, and
 * fieldTransformerAssociations() hands out a CloneIterator over it rather than the list itself.
 * Additions and removals go through the generic collection helpers, each under
 * FIELD_TRANSFORMER_ASSOCIATIONS_COLLECTION.
 */
package oracle.toplink.workbench.mappingsmodel.mapping;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A mapping whose attribute is computed from several fields by a method, and
 * whose fields are each computed from the object (field transformer associations).
 */
public abstract class MWTransformationMapping extends MWMapping {

	private List<MWFieldTransformerAssociation> fieldTransformerAssociations;
		public static final String FIELD_TRANSFORMER_ASSOCIATIONS_COLLECTION = "fieldTransformerAssociations";


	protected MWTransformationMapping(MWMappingDescriptor descriptor, MWClassAttribute attribute) {
		super(descriptor, attribute);
	}

	@Override
	protected void initialize(Node parent) {
		super.initialize(parent);
		// Vector's methods lock on the list itself, which is the same lock addChildrenTo takes. As
		// a result, addAll into children cannot interleave with a Vector add or remove.
		this.fieldTransformerAssociations = new Vector<MWFieldTransformerAssociation>();
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		synchronized (this.fieldTransformerAssociations) {
			children.addAll(this.fieldTransformerAssociations);
		}
	}

	public Iterator<MWFieldTransformerAssociation> fieldTransformerAssociations() {
		return new CloneIterator<MWFieldTransformerAssociation>(this.fieldTransformerAssociations);
	}

	/**
	 * Protected and generic so that subclasses can add a specific kind of association and get it
	 * back with its own type.
	 */
	protected <T extends MWFieldTransformerAssociation> T addFieldTransformerAssociation(T association) {
		this.addItemToCollection(association, this.fieldTransformerAssociations, FIELD_TRANSFORMER_ASSOCIATIONS_COLLECTION);
		return association;
	}

	public void removeFieldTransformerAssociation(MWFieldTransformerAssociation association) {
		this.removeNodeFromCollection(association, this.fieldTransformerAssociations, FIELD_TRANSFORMER_ASSOCIATIONS_COLLECTION);
	}

}
