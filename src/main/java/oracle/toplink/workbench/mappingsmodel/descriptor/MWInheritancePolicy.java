package oracle.toplink.workbench.mappingsmodel.descriptor;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.MWNode;

/**
 * The place of a descriptor in an inheritance hierarchy: its parent descriptor
 * and how the class of a row is told (its class indicator policy).
 * A descriptor without inheritance holds the inactive (null) policy.
 */
public interface MWInheritancePolicy extends MWNode {

	/**
	 * Return whether the descriptor takes part in an inheritance hierarchy.
	 */
	boolean isActive();

	/**
	 * Return whether the descriptor is the root of its hierarchy.
	 */
	boolean isRoot();

	/**
	 * Return the descriptor's parent; null for a root.
	 */
	MWDescriptor getParentDescriptor();

	/**
	 * The null policy returns a NULL_TYPE policy here, never null.
	 */
	MWClassIndicatorPolicy getClassIndicatorPolicy();

	/**
	 * Return the descriptors below the descriptor in its hierarchy.
	 */
	Iterator<MWDescriptor> descendentDescriptors();

}
