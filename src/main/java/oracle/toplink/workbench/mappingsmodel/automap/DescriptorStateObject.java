package oracle.toplink.workbench.mappingsmodel.automap;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.utility.node.Node;

/**
 * This <code>StateObject</code> holds the state of an {@link MWDescriptor}.
 *
 * @see MappingDescriptorStateObject
 */
public abstract class DescriptorStateObject extends AbstractStateObject {

    /**
     * Creates a new <code>DescriptorStateObject</code>.
     *
     * @param container This container this <code>StateObject</code> belongs to
     * @param node The <code>Node</code> from the mapping model to be associated
     * with this container
     * @param stateObjectBuilder The <code>StateObjectBuilder</code> responsible
     * for creating objects beyond this <code>StateObject</code>
     */
    protected DescriptorStateObject(ProjectStateObject container,
                                    MWDescriptor node,
                                    StateObjectBuilder stateObjectBuilder) {

        // Initialization runs inside this call, so setActive from initialize fires before any
        // listener could register.
        super(container, node, stateObjectBuilder);
    }

    /**
     * Returns the inheritance policy associated with this <code>StateObject</code>.
     *
     * @return The object associated with this container
     */
    public abstract InheritancePolicyStateObject getInheritancePolicyStateObject();

    /**
     * {@inheritDoc}
     */
    @Override
    public MWDescriptor getModelObject() {
        return (MWDescriptor) super.getModelObject();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ProjectStateObject getParent() {
        return (ProjectStateObject) super.getParent();
    }

    /**
     * Returns the <code>Iterator</code> that traverses the hierarchy associated
     * with this one.
     *
     * @return An <code>Iterator</code> over each <code>DescriptorStateObject</code>
     * in this <code>DescriptorStateObject</code>'s inheritance hierarchy
     */
    protected final Iterator<DescriptorStateObject> inheritanceHierarchy() {
        return getInheritancePolicyStateObject().descriptorStateObjectLineage();
    }

    /**
     * Initializes this <code>StateObject</code> and sets whether it is active
     * based on its descriptor.
     *
     * @param newNode The mapping model object associated with this <code>StateObject</code>
     * @param stateObjectBuilder The <code>StateObjectBuilder</code> responsible for
     * building the <code>StateObject</code>s
     */
    @Override
    protected void initialize(Node newNode, StateObjectBuilder stateObjectBuilder) {
        // Children and state are built first while active is true; the model's active flag is then
        // applied.
        super.initialize(newNode, stateObjectBuilder);
        // Fails with NullPointerException if the descriptor node is null.
        setActive(getModelObject().isActive());
    }

    /**
     * Returns whether this <code>DescriptorStateObject</code> corresponds to an
     * interface descriptor.
     *
     * @return <code>true</code> if this <code>StateObject</code> corresponds to
     * an interface; <code>false</code> otherwise
     */
    public boolean isInterface() {
        return getModelObject().isInterface();
    }

    /**
     * Returns whether this <code>DescriptorStateObject</code>'s corresponding
     * {@link MWDescriptor} is the root descriptor of an inheritance hierarchy.
     *
     * @return <code>true</code> if this <code>DescriptorStateObject</code>'s
     * corresponding <code>MWDescriptor</code> is the root descriptor of an
     * inheritance hierarchy; <code>false</code> otherwise
     */
    public boolean isRootDescriptor() {
        return getModelObject().isRootDescriptor();
    }

    /**
     * Returns the package name of the descriptor.
     *
     * @return The descriptor's package name
     */
    public final String packageName() {
        return getModelObject().packageName();
    }

    /**
     * Returns the short name of the descriptor.
     *
     * @return The descriptor's short name
     */
    public final String shortName() {
        return getModelObject().shortName();
    }
}
