/*
 * Holds the automap state of one class attribute of a mapping descriptor. A mapped attribute takes
 * its type from its mapping description, and that type cannot be changed. An unmapped attribute
 * starts as UNMAPPED and can be given a type. Every constructor funnels into initialize(mapping),
 * which builds the description state through the builder. setMappingType rebuilds the description
 * when the type changes, then fires MAPPING_TYPE_PROPERTY.
 */
package oracle.toplink.workbench.mappingsmodel.automap;

import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;

public final class MappingStateObject
	extends AbstractStateObject
{
	/**
	 * Null for an unmapped attribute; isAutomappable and setMappingType depend on that.
	 */
	private MWMapping mapping;
	private MappingDescriptionStateObject mappingDescriptionStateObject;
	private String mappingType;
	private boolean mappingTypeEditable;

	public static final String MAPPING_TYPE_PROPERTY = "mappingType";//$NON-NLS-1$

	private MappingStateObject(MappingDescriptorStateObject parentStateObject, MWClassAttribute attribute, MWMapping mapping, StateObjectBuilder stateObjectBuilder) {
		super(parentStateObject, attribute, stateObjectBuilder);
		this.initialize(mapping);
	}

	MappingStateObject(MappingDescriptorStateObject parentStateObject, MWClassAttribute attribute, StateObjectBuilder stateObjectBuilder) {
		this(parentStateObject, attribute, null, stateObjectBuilder);
	}

	public MappingStateObject(MappingDescriptorStateObject parentStateObject, MWMapping mapping, StateObjectBuilder stateObjectBuilder) {
		// The attribute is taken from the mapping's instance variable.
		this(parentStateObject, mapping.getInstanceVariable(), mapping, stateObjectBuilder);
	}


	// ********** queries **********

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		children.add(this.mappingDescriptionStateObject);
	}

	@Override
	protected void addChildrenToUpdateTo(List<StateObject> children) {
		super.addChildrenToUpdateTo(children);
		children.add(this.mappingDescriptionStateObject);
	}

	final void automapMappingDescription(ProgressMonitor progressMonitor) {
		this.mappingDescriptionStateObject.automap(progressMonitor);
	}

	private MappingDescriptionStateObject buildMappingDescription() {
		return this.getStateObjectBuilder().buildMappingDescriptionState(this);
	}

	private void changeMappingDescription() {
		this.mappingDescriptionStateObject = this.getStateObjectBuilder().buildMappingDescriptionState(this);
	}

	public MWMapping getMapping() {
		return this.mapping;
	}

	public MappingDescriptionStateObject getMappingDescription() {
		return this.mappingDescriptionStateObject;
	}

	public String getMappingType() {
		return this.mappingType;
	}

	@Override
	public MWClassAttribute getModelObject() {
		return (MWClassAttribute) super.getModelObject();
	}

	@Override
	public MappingDescriptorStateObject getParent() {
		return (MappingDescriptorStateObject) super.getParent();
	}

	@Override
	public boolean isAutomappable() {
		return (this.getMapping() == null);
	}

	public boolean isMappingTypeEditable() {
		// Example: a new unmapped state has the flag true and the type "mapping.unmapped", so this
		// returns true. After setMappingType("mapping.serialized"), the flag stays true but the
		// type no longer matches, so it returns false. Setting the type back to unmapped clears
		// the flag, so it stays false.
		return this.mappingTypeEditable && MappingType.UNMAPPED.equals(this.mappingType);
	}

	private void initialize(MWMapping mapping) {
		if (mapping != null) {
			// For a mapped attribute, the description must be built first, because the type is
			// read from it.
			this.mapping = mapping;
			this.mappingDescriptionStateObject = this.buildMappingDescription();
			this.mappingType = this.mappingDescriptionStateObject.getMappingType();
		} else {
			// The type is set before the builder receives this state, so the state already reports
			// the unmapped string.
			this.mappingType = MappingType.UNMAPPED.toString();
			this.mappingDescriptionStateObject = this.buildMappingDescription();
			this.mappingTypeEditable = true;
		}
	}

	public ListIterator<String> mappingTypes() {
		// The choices come from the parent descriptor.
		return this.getParent().getMappingTypes().listIterator();
	}

	public void setMappingType(String mappingType) {
		// Only an attribute with no mapping may change type; otherwise the assertion fails.
		Assert.isLegal(this.isAutomappable(), "The mapping type cannot change when the attribute is mapped");//$NON-NLS-1$

		String oldMappingType = this.mappingType;
		this.mappingType = mappingType;
		this.mappingTypeEditable = ( ! MappingType.UNMAPPED.equals(mappingType));
		// This compares references, so an equal but distinct string still rebuilds the
		// description.
		if (mappingType != oldMappingType) {
			this.changeMappingDescription();
		}
		// Fired after any rebuild, so listeners see the new description.
		this.firePropertyChanged(MAPPING_TYPE_PROPERTY, oldMappingType, mappingType);
	}
}
