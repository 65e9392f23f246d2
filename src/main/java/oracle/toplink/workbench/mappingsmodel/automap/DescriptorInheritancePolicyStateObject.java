package oracle.toplink.workbench.mappingsmodel.automap;

import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWClassIndicatorPolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptorInheritancePolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWInheritancePolicy;
import oracle.toplink.workbench.utility.iterators.ChainIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * This state object is for holding state about what this descriptor's parent
 * descriptor is and what its class indicator policy is if it is considered a
 * root descriptor.
 *
 * @see DescriptorStateObject
 * @see InheritancePolicyStateObject
 * @see oracle.toplink.workbench.mappingsmodel.descriptor.MWInheritancePolicy
 */
public abstract class DescriptorInheritancePolicyStateObject extends AbstractStateObject
                                                             implements InheritancePolicyStateObject {

    /**
     * The object containing the class indicator policy state.
     */
    private ClassIndicatorPolicyStateObject classIndicatorPolicyStateObject;

    /**
     * Determines whether this descriptor's parent descriptor can be modified on
     * the mapping model object.
     */
    private boolean parentDescriptorEditable;

    /**
     * Contains the actual next descriptor in this descriptor's inheritance
     * hierarchy.
     */
    private DescriptorStateObject parentDescriptorStateObject;

    /**
     * Determines whether this <code>MWDescriptor</code> should be a root
     * descriptor meaning it is at the top of the inheritance hierarchy.
     */
    private boolean root;

    /**
     * Creates a new <code>DescriptorInheritancePolicyStateObject</code>.
     *
     * @param parent The container of this object
     * @param node The model representation of this object
     */
    protected DescriptorInheritancePolicyStateObject(MappingDescriptorStateObject parent,
                                                     MWInheritancePolicy node) {

        // adaptChildren runs during this call and requires the policy's class indicator policy to
        // be non-null.
        super(parent, node, StateObjectBuilder.NULL_BUILDER);
    }

    @Override
    protected void adaptChildren() {
        super.adaptChildren();
        adaptClassIndicatoryPolicy();
    }

    private void adaptClassIndicatoryPolicy() {
        MWInheritancePolicy inheritancePolicy = getModelObject();
        MWClassIndicatorPolicy indicatorPolicy = inheritancePolicy.getClassIndicatorPolicy();

        // A reference string comparison; any other type, including one not matched by reference,
        // gets the null-policy wrapper.
        if (indicatorPolicy.getType() == "fieldClassIndicatorPolicy") {
            classIndicatorPolicyStateObject = buildClassIndicatorFieldPolicy(indicatorPolicy);
        }
        else {
            classIndicatorPolicyStateObject = new NullClassIndicatorPolicyStateObject(this, indicatorPolicy);
        }
    }

    @Override
    protected void addChildrenTo(List<Node> children) {
        super.addChildrenTo(children);
        // Added before any rebuild, so after setIsRoot this list can still contain the old policy
        // object.
        children.add(classIndicatorPolicyStateObject);
    }

    @Override
    protected void addChildrenToUpdateTo(List<StateObject> children) {
        super.addChildrenToUpdateTo(children);
        children.add(classIndicatorPolicyStateObject);
    }

    /**
     * Builds a new type of <code>ClassIndicatorFieldPolicyStateObject</code>.
     *
     * @param policy The object to be set on the new object
     * @return A new <code>ClassIndicatorFieldPolicyStateObject</code>
     */
    protected abstract ClassIndicatorFieldPolicyStateObject buildClassIndicatorFieldPolicy(MWClassIndicatorPolicy policy);

    /**
     * Builds a new {@link MWDescriptorInheritancePolicy} that will be used as
     * the inheritance policy for the descriptor. This factory method will get
     * called when the current inheritance policy is not active.
     *
     * @return A new inheritance policy
     */
    protected abstract MWDescriptorInheritancePolicy buildInheritancePolicy();

    /**
     * {@inheritDoc}
     */
    @Override
    public Iterator<DescriptorStateObject> descriptorStateObjectLineage() {
        return new ChainIterator<DescriptorStateObject>(getParent()) {
            @Override
            protected DescriptorStateObject nextLink(DescriptorStateObject link) {
                // The walk ends when a descriptor has no parent; a cycle in parents would never
                // end.
                return link.getInheritancePolicyStateObject().getParentDescriptorStateObject();
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassIndicatorPolicyStateObject getClassIndicatorPolicyStateObject() {
        return classIndicatorPolicyStateObject;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MWInheritancePolicy getModelObject() {
        return (MWInheritancePolicy) super.getModelObject();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MappingDescriptorStateObject getParent() {
        return (MappingDescriptorStateObject) super.getParent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DescriptorStateObject getParentDescriptorStateObject() {
        return parentDescriptorStateObject;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DescriptorStateObject getRootDescriptorStateObject() {
        // Null is returned only if the lineage is empty; otherwise the last link is the root, and
        // this descriptor is its own root when it has no parent.
        DescriptorStateObject rootDescriptor = null;
        Iterator<DescriptorStateObject> iter = descriptorStateObjectLineage();

        while (iter.hasNext()) {
            rootDescriptor = iter.next();
        }

        return rootDescriptor;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAutomappable() {
        return false;
    }

    /**
     * Returns whether the descriptor should be the root of its inheritance
     * hierarchy.
     *
     * @return <code>true</code> if the descriptor is a root descriptor;
     * <code>false</code> otherwise
     */
    public boolean isRoot() {
        return root;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void postUpdateStateObjectInternal() {
        super.postUpdateStateObjectInternal();

        // Find the parent descriptor state object
        MWInheritancePolicy    policy           = getModelObject();
        MWDescriptor           parentDescriptor = policy.getParentDescriptor();
        // This overwrites any value set through setIsRoot before the post-update.
        root = policy.isRoot();

        if(parentDescriptor != null) {
            parentDescriptorStateObject = getProjectState().findDescriptorStateObject(parentDescriptor);
        }

        // Only a descriptor with no parent in the model may have its parent set on the model
        // object.
        parentDescriptorEditable = parentDescriptor == null;
    }

    /**
     * Sets whether the descriptor should be a root descriptor and rebuilds the
     * class indicator policy.
     *
     * @param root <code>true</code> if the descriptor is a root descriptor;
     * <code>false</code> otherwise
     */
    public void setIsRoot(boolean root) {
        this.root = root;

        // Recreate the class indicator policy
        classIndicatorPolicyStateObject = buildClassIndicatorFieldPolicy(classIndicatorPolicyStateObject.getModelObject());
        ((AbstractStateObject) classIndicatorPolicyStateObject).postUpdateStateObject();
    }

    /**
     * Sets the next descriptor in this descriptor's inheritance hierarchy.
     *
     * @param parentDescriptorStateObject The parent descriptor
     */
    public void setParentDescriptorStateObject(DescriptorStateObject parentDescriptorStateObject) {
        this.parentDescriptorStateObject = parentDescriptorStateObject;
        // A parent chosen explicitly is always written back, even when the model already had one.
        this.parentDescriptorEditable    = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateModelObjectInternal() {
        super.updateModelObjectInternal();

        MWInheritancePolicy             policy           = getModelObject();
        MWDescriptorInheritancePolicy   descriptorpolicy = null;

        if (!policy.isActive()) {
            // An inactive policy is replaced before any fields are written; the new node is
            // re-read so the cast below applies to it.
            setNodeModel(buildInheritancePolicy());
            policy = getModelObject();
        }

        // Fails with ClassCastException if an active policy is not a descriptor inheritance
        // policy.
        descriptorpolicy = (MWDescriptorInheritancePolicy) policy;

        if (descriptorpolicy.isRoot() != root) {
            descriptorpolicy.setIsRoot(root);
        }

        // A null parent is never written, so clearing a parent has no effect on the model.
        if (parentDescriptorEditable && (parentDescriptorStateObject != null)) {
            descriptorpolicy.setParentDescriptor(parentDescriptorStateObject.getModelObject());
        }
    }
}
