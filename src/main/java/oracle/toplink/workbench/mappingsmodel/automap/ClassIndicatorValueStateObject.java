package oracle.toplink.workbench.mappingsmodel.automap;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWClassIndicatorFieldPolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWClassIndicatorValue;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;

/**
 * Indicates assignment of an indicator value to a specific descriptor value.
 *
 * @see ClassIndicatorFieldPolicyStateObject
 */
public final class ClassIndicatorValueStateObject extends AbstractStateObject {

    /**
     * The descriptor value associated with the indicator value.
     */
    private MappingDescriptorStateObject descriptorValueStateObject;

    /**
     * Determines whether this indicator value corresponds to a value that should
     * be included.
     */
    private boolean include;

    /**
     * The indicator value this descriptor value is mapped to.
     */
    private Object indicatorValue;

    /**
     * Creates a new <code>ClassIndicatorValueStateObject</code> based on the
     * given mapping model object.
     *
     * @param parent The container of this object
     * @param classIndicatorValue The mapping model object this object accesses
     */
    ClassIndicatorValueStateObject(ClassIndicatorFieldPolicyStateObject parent,
                                   MWClassIndicatorValue classIndicatorValue) {

        // No builder is needed because this object has no children.
        super(parent, classIndicatorValue, StateObjectBuilder.NULL_BUILDER);
    }

    /**
     * Creates a mapping between the given indicator value and the specified
     * descriptor value.
     *
     * @param parent The container of this object
     * @param indicatorValue The indicator value to associate
     * @param descriptorValueStateObject The descriptor to be associated with
     * that indicator value
     */
    ClassIndicatorValueStateObject(ClassIndicatorFieldPolicyStateObject parent,
                                   Object indicatorValue,
                                   MappingDescriptorStateObject descriptorValueStateObject) {

        // A null node marks a value not yet in the model; updateModelObjectInternal creates it
        // later.
        super(parent, null, StateObjectBuilder.NULL_BUILDER);

        // Assigned after super returns, so updateStateObject saw these fields unset, and the null
        // node left them untouched there.
        this.indicatorValue = indicatorValue;
        this.descriptorValueStateObject = descriptorValueStateObject;
    }

    /**
     * Returns the <code>MappingDescriptorStateObject</code> associated with the
     * indicator value.
     *
     * @return The <code>MappingDescriptorStateObject</code> this indicator
     * value refers to
     */
    public MappingDescriptorStateObject getDescriptorValueStateObject() {
        return descriptorValueStateObject;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MWClassIndicatorValue getModelObject() {
        return (MWClassIndicatorValue) super.getModelObject();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassIndicatorFieldPolicyStateObject getParent() {
        return (ClassIndicatorFieldPolicyStateObject) super.getParent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAutomappable() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void postUpdateStateObjectInternal() {
        super.postUpdateStateObjectInternal();

        MWClassIndicatorValue classIndicatorValue = this.getModelObject();

        if (classIndicatorValue != null) {
            MWDescriptor descriptor = classIndicatorValue.getDescriptorValue();

            if (descriptor != null) {
                // Replaces any descriptor passed to the constructor with the one resolved from the
                // model.
                descriptorValueStateObject = getProjectState().findDescriptorStateObject(descriptor);
            }
        }
    }

    /**
     * Sets whether this indicator value is included in the
     * {@link MWClassIndicatorFieldPolicy}.
     *
     * @param include <code>true</code> to include this indicator value;
     * <code>false</code> otherwise
     */
    public void setInclude(boolean include) {
        this.include = include;
    }

    /**
     * Changes the indicator value that this descriptor value will be mapped to.
     *
     * @param indicatorValue The new indicator value
     */
    public void setIndicatorValue(Object indicatorValue) {
        this.indicatorValue = indicatorValue;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateModelObjectInternal() {
        super.updateModelObjectInternal();

        // Build the new value
        MWClassIndicatorValue classIndicatorValue = getModelObject();

        if (classIndicatorValue == null) {
            // Assumes the parent's policy is already a field policy, which the parent's earlier
            // update ensures for a null policy.
            MWClassIndicatorFieldPolicy policy = (MWClassIndicatorFieldPolicy) getParent().getModelObject();
            // The created value becomes the node, so a later run updates it instead of adding it.
            setNodeModel(policy.addIndicator(indicatorValue, descriptorValueStateObject.getModelObject()));
            getModelObject().setInclude(include);
        }
        else {
            if (include != classIndicatorValue.isInclude()) {
                getModelObject().setInclude(include);
            }

            // Compared by reference, so an equal but distinct value is still written.
            if (indicatorValue != classIndicatorValue.getIndicatorValue()) {
                classIndicatorValue.setIndicatorValue(indicatorValue);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void updateStateObject() {
        super.updateStateObject();

        MWClassIndicatorValue classIndicatorValue = getModelObject();

        if (classIndicatorValue != null) {
            include        = classIndicatorValue.isInclude();
            indicatorValue = classIndicatorValue.getIndicatorValue();
        }
    }
}
