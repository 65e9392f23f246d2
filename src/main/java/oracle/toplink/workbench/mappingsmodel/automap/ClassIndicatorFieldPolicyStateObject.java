package oracle.toplink.workbench.mappingsmodel.automap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWClassIndicatorFieldPolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWClassIndicatorPolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWClassIndicatorValue;
import oracle.toplink.workbench.utility.node.Node;

public abstract class ClassIndicatorFieldPolicyStateObject extends AbstractClassIndicatorPolicyStateObject {

    /**
     * This is where each <code>ClassIndicatorValueStateObject</code> is stored.
     */
    private Collection<ClassIndicatorValueStateObject> classIndicatorValues;

    /**
     * Creates a new <code>ClassIndicatorFieldPolicyStateObject</code>.
     *
     * @param parent The container of this <code>StateObject</code>
     * @param node The mapping model object associated with this <code>StateObject</code>
     */
    protected ClassIndicatorFieldPolicyStateObject(StateObject parent, MWClassIndicatorPolicy node) {
        // The super constructor runs adaptChildren, which fills classIndicatorValues before this
        // constructor body ends.
        super(parent, node);
    }

    @Override
    protected void adaptChildren() {
        super.adaptChildren();
        // Runs inside the super constructor, so classIndicatorValues is first assigned here rather
        // than in a field initializer.
        adaptClassIndicatorValues();
    }

    private void adaptClassIndicatorValues() {

        // Always created, even for a non-field policy, so later add and lookup calls never see
        // null.
        classIndicatorValues = new ArrayList<ClassIndicatorValueStateObject>();
        MWClassIndicatorPolicy policy = getModelObject();

        // This is a reference comparison, so it matches only when getType returns that exact
        // string instance.
        if (policy.getType() == "fieldClassIndicatorPolicy") {

            MWClassIndicatorFieldPolicy classIndicatorPolicy = (MWClassIndicatorFieldPolicy) policy;
            Iterator<MWClassIndicatorValue> iter = classIndicatorPolicy.classIndicatorValues();

            while (iter.hasNext()) {
                ClassIndicatorValueStateObject stateObject = buildClassIndicatorValueStateObject(iter.next());
                classIndicatorValues.add(stateObject);
            }
        }
    }

    @Override
    protected void addChildrenTo(List<Node> children) {
        super.addChildrenTo(children);

        // Only this copy is locked; addIndicator and findClassIndicatorValue read and write the
        // list without a lock.
        synchronized (classIndicatorValues) {
            children.addAll(classIndicatorValues);
        }
    }

    /**
     * A new <code>ClassIndicatorValueStateObject</code> will be associated with
     * this <code>ClassIndicatorPolicyStateObject</code>, post-updated and added
     * to the list of indicator values.
     *
     * @param value The indicator value that will be associated with the given descriptor value
     * @param descriptorValueStateObject The <code>MappingDescriptorStateObject</code> that is associated
     * with the given class indicator
     * @return The new indicator value to descriptor value mapping
     */
    public ClassIndicatorValueStateObject addIndicator(Object value, MappingDescriptorStateObject descriptorValueStateObject) {
        ClassIndicatorValueStateObject stateObject = new ClassIndicatorValueStateObject(this, value, descriptorValueStateObject);
        // Post-updated at once because this object is created after the tree-wide post-update has
        // already run.
        stateObject.postUpdateStateObject();
        classIndicatorValues.add(stateObject);
        return stateObject;
    }

    /**
     * Creates a new <code>MWClassIndicatorFieldPolicy</code>.
     *
     * @return The new {@link MWClassIndicatorFieldPolicy}
     */
    protected abstract MWClassIndicatorFieldPolicy buildClassIndicatorFieldPolicy();

    /**
     * Creates a new <code>ClassIndicatorValueStateObject</code>.
     *
     * @param classIndicatorValue The mapping model object to be associated with
     * the new <code>ClassIndicatorValueStateObject</code>
     * @return A new <code>ClassIndicatorValueStateObject</code>
     */
    private ClassIndicatorValueStateObject buildClassIndicatorValueStateObject(MWClassIndicatorValue classIndicatorValue) {
        return new ClassIndicatorValueStateObject(this, classIndicatorValue);
    }

    /**
     * Finds the <code>ClassIndicatorValueStateObject</code> that contains the
     * given <code>MappingDescriptorStateObject</code>. If there is one, the
     * first one will be returned. Otherwise, another one will be created and
     * added to the list of indicator values.
     *
     * @param descriptorValueStateObject The <code>MappingDescriptorStateObject</code>
     * to look for
     * @return A non-<code>null</code> {@link ClassIndicatorValueStateObject}
     */
    public ClassIndicatorValueStateObject findClassIndicatorValue(MappingDescriptorStateObject descriptorValueStateObject) {
        for (ClassIndicatorValueStateObject stateObject : classIndicatorValues) {
            // Matches by identity, and the first match wins when duplicates exist.
            if (stateObject.getDescriptorValueStateObject() == descriptorValueStateObject) {
                return stateObject;
            }
        }

        // When nothing matches, a new entry with a null indicator value is added, so repeated
        // misses cannot create duplicates for the same descriptor.
        return addIndicator(null, descriptorValueStateObject);
    }

    /**
     * Updates the state of the <code>MWNode</code> based on the values in this
     * <code>ClassIndicatorPolicyStateObject</code>.
     *
     * @see StateObject#updateModelObjectInternal()
     */
    @Override
    public void updateModelObjectInternal() {
        super.updateModelObjectInternal();

        MWClassIndicatorPolicy policy = getModelObject();

        // A reference comparison; a null policy is swapped for a newly built field policy so that
        // the children's writes have a target.
        if (policy.getType() == "nullPolicy") {
            setNodeModel(buildClassIndicatorFieldPolicy());
        }
    }
}
