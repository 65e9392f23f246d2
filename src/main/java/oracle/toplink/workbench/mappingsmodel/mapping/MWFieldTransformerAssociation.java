/*
 * Holds the method that computes one field's value for a transformation mapping; each set fires a
 * property change, and the method is cleared when that method node is removed from the model.
 */
package oracle.toplink.workbench.mappingsmodel.mapping;

import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A field of a transformation mapping, with the method that computes its
 * value from the object.
 */
public abstract class MWFieldTransformerAssociation extends MWModel {

	/**
	 * volatile, so other threads see the latest method; changes go through the setter so listeners
	 * are told.
	 */
	private volatile MWMethod fieldTransformerMethod;
		public static final String FIELD_TRANSFORMER_METHOD_PROPERTY = "fieldTransformerMethod";

	protected MWFieldTransformerAssociation(MWTransformationMapping mapping) {
		super(mapping);
	}

	public MWMethod getFieldTransformerMethod() {
		return this.fieldTransformerMethod;
	}

	public void setFieldTransformerMethod(MWMethod method) {
		Object old = this.fieldTransformerMethod;
		this.fieldTransformerMethod = method;
		this.firePropertyChanged(FIELD_TRANSFORMER_METHOD_PROPERTY, old, method);
	}

	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		// An identity test: only the removal of this exact method node clears it, through the
		// setter so the change is fired.
		if (node == this.fieldTransformerMethod) {
			this.setFieldTransformerMethod(null);
		}
	}

}
