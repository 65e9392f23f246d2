package oracle.toplink.workbench.mappingsmodel.automap;

import java.util.Iterator;

/**
 * The state object returned by
 * {@link DescriptorStateObject#getInheritancePolicyStateObject()} must
 * implement this interface.
 *
 * @see DescriptorInheritancePolicyStateObject
 * @see DescriptorStateObject
 */
public interface InheritancePolicyStateObject extends StateObject {

    /**
     * Returns the <code>Iterator</code> that traverses the hierarchy associated
     * with this one.
     *
     * @return An <code>Iterator</code> over each <code>DescriptorStateObject</code>
     * in the descriptor's inheritance hierarchy
     */
    Iterator<DescriptorStateObject> descriptorStateObjectLineage();

    /**
     * Returns the <code>StateObject</code> holding the class indicator policy.
     *
     * @return The <code>StateObject</code> containing the class indicator policy
     * settings
     */
    ClassIndicatorPolicyStateObject getClassIndicatorPolicyStateObject();

    /**
     * Returns the container of this one.
     *
     * @return The container of this object
     */
    DescriptorStateObject getParent();

    /**
     * Returns the next descriptor in the descriptor's inheritance hierarchy.
     *
     * @return The parent <code>DescriptorStateObject</code>
     */
    DescriptorStateObject getParentDescriptorStateObject();


    /**
     * Returns the <code>DescriptorStateObject</code> for the root descriptor of
     * the inheritance hierarchy.
     *
     * @return The last returned object from this object's <code>Iterator</code>
     * over its inheritance hierarchy
     */
    DescriptorStateObject getRootDescriptorStateObject();

    /**
     * Updates this <code>StateObject</code>'s state once all of the
     * <code>StateObject</code>s have been created.
     */
    void postUpdateStateObject();
}
