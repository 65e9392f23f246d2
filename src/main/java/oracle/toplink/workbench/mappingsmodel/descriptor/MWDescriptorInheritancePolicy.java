package oracle.toplink.workbench.mappingsmodel.descriptor;

import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.MWModel;

import oracle.toplink.workbench.utility.node.Node;

/**
 * The inheritance policy of a descriptor that is part of a hierarchy: whether it
 * is the root, its parent descriptor, and (for the root) the class indicator
 * policy that tells the class of a row. A descriptor is its own root when it
 * has no parent; removing the parent descriptor makes it a root.
 */
public abstract class MWDescriptorInheritancePolicy extends MWModel implements MWInheritancePolicy {

	private volatile boolean root;
		public static final String IS_ROOT_PROPERTY = "isRoot";

	private volatile MWDescriptor parentDescriptor;
		public static final String PARENT_DESCRIPTOR_PROPERTY = "parentDescriptor";

	private MWClassIndicatorPolicy classIndicatorPolicy;
		public static final String CLASS_INDICATOR_POLICY_PROPERTY = "classIndicatorPolicy";


	protected MWDescriptorInheritancePolicy(MWMappingDescriptor descriptor) {
		super(descriptor);
		this.root = true;
		// Called from the constructor, so a subclass override runs before the subclass's own
		// fields are assigned.
		this.classIndicatorPolicy = this.buildClassIndicatorPolicy();
	}

	/**
	 * Build the class indicator policy the descriptor's kind uses.
	 */
	protected abstract MWClassIndicatorPolicy buildClassIndicatorPolicy();

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		if (this.classIndicatorPolicy != null) {
			children.add(this.classIndicatorPolicy);
		}
	}

	public MWMappingDescriptor getDescriptor() {
		return (MWMappingDescriptor) this.getParent();
	}

	public boolean isActive() {
		return true;
	}

	public boolean isRoot() {
		return this.root;
	}

	public void setIsRoot(boolean root) {
		boolean old = this.root;
		this.root = root;
		this.firePropertyChanged(IS_ROOT_PROPERTY, old, root);
		// Becoming a root drops the parent; setting it false leaves the parent as it is.
		if (root) {
			this.setParentDescriptor(null);
		}
	}

	public MWDescriptor getParentDescriptor() {
		return this.parentDescriptor;
	}

	/**
	 * A descriptor cannot be its own ancestor.
	 */
	public void setParentDescriptor(MWDescriptor parentDescriptor) {
		// Walks up from the proposed parent; meeting this descriptor means a cycle, e.g. making A
		// the parent of B when B is already A's parent. The check runs before any field changes,
		// so a rejected call leaves the policy as it was. A null parent skips the loop.
		for (MWDescriptor d = parentDescriptor; d != null; d = d.getInheritancePolicy().getParentDescriptor()) {
			if (d == this.getDescriptor()) {
				throw new IllegalArgumentException("circular inheritance: " + parentDescriptor);
			}
		}
		Object old = this.parentDescriptor;
		this.parentDescriptor = parentDescriptor;
		this.firePropertyChanged(PARENT_DESCRIPTOR_PROPERTY, old, parentDescriptor);
		// A parent makes the descriptor a non-root; clearing the parent leaves the root flag
		// unchanged.
		if (parentDescriptor != null) {
			boolean oldRoot = this.root;
			this.root = false;
			this.firePropertyChanged(IS_ROOT_PROPERTY, oldRoot, false);
		}
	}

	public MWClassIndicatorPolicy getClassIndicatorPolicy() {
		return this.classIndicatorPolicy;
	}

	public Iterator<MWDescriptor> descendentDescriptors() {
		Iterator<MWDescriptor> hierarchy = this.getDescriptor().inheritanceHierarchy();
		hierarchy.next();	// the descriptor itself comes first
		return hierarchy;
	}

	/**
	 * A removed parent leaves the descriptor as a root.
	 */
	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		if (node == this.parentDescriptor) {
			// setIsRoot(true) also clears the parent.
			this.setIsRoot(true);
		}
	}

	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.root ? "root" : String.valueOf(this.parentDescriptor));
	}

}
