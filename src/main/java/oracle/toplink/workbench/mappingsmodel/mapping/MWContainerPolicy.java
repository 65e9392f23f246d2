/*
 * Models the container class of a collection mapping as a child node that holds an optional choice
 * made by the user. While no choice is set, the class is read from the type of the mapping's
 * instance variable. The nested class reaches that mapping through two parent steps (node, then
 * policy, then mapping), so a policy must be created with a mapping as its parent. Removing the
 * chosen class from the model makes the node fall back to the default.
 */
package oracle.toplink.workbench.mappingsmodel.mapping;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.utility.node.Node;

/**
 * The kind of container a collection (or map) mapping fills: the container
 * class, defaulted from the attribute's type until the user picks one.
 */
public final class MWContainerPolicy extends MWModel {

	private MWDefaultingContainerClass defaultingContainerClass;

	public MWContainerPolicy(MWMapping mapping) {
		super(mapping);
		this.defaultingContainerClass = new MWDefaultingContainerClass(this);
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		if (this.defaultingContainerClass != null) {
			children.add(this.defaultingContainerClass);
		}
	}

	public MWDefaultingContainerClass getDefaultingContainerClass() {
		return this.defaultingContainerClass;
	}

	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.defaultingContainerClass);
	}

	/**
	 * The container class: the one the user set, else the type of the mapping's attribute.
	 */
	public static final class MWDefaultingContainerClass extends MWModel {

		/**
		 * Null means the default is used, and usesDefaultContainerClass tests exactly this.
		 */
		private volatile MWClass containerClass;
			public static final String CONTAINER_CLASS_PROPERTY = "containerClass";

		MWDefaultingContainerClass(MWContainerPolicy policy) {
			super(policy);
		}

		public MWClass getContainerClass() {
			if (this.containerClass != null) {
				return this.containerClass;
			}
			// The first getParent() is the policy and its parent is the mapping; this cast fails
			// if the policy's parent is not an MWMapping.
			return ((MWMapping) this.getParent().getParent()).getInstanceVariable().getType();
		}

		public boolean usesDefaultContainerClass() {
			return this.containerClass == null;
		}

		public void setContainerClass(MWClass containerClass) {
			Object old = this.containerClass;
			this.containerClass = containerClass;
			this.firePropertyChanged(CONTAINER_CLASS_PROPERTY, old, containerClass);
		}

		@Override
		public void nodeRemoved(Node node) {
			super.nodeRemoved(node);
			if (node == this.containerClass) {
				// Clearing the choice makes getContainerClass fall back to the attribute's type
				// instead of keeping a removed class.
				this.setContainerClass(null);
			}
		}

		@Override
		public void toString(StringBuilder writer) {
			// Writes the effective class, which may be the default, not only the class the user
			// chose.
			writer.append(this.getContainerClass());
		}

	}

}
