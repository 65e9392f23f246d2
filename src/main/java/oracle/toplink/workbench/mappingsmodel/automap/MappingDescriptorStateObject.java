/*
 * Builds and drives the automap state for one mapping descriptor. When children are adapted, it
 * installs an inheritance policy state supplied by the subclass. It then adds one mapping state
 * per existing mapping, inherited ones included, and one unmapped state per mappable attribute
 * that has no mapping. The mapping states live in a HashBag that initialize creates, and
 * adaptChildren depends on it already existing. Automapping splits its progress evenly between the
 * superclass step and the inheritance policy state. Mapping descriptions, mapping types and
 * inheritance are exposed as protected steps that subclasses may override.
 */
package oracle.toplink.workbench.mappingsmodel.automap;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.utility.HashBag;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;

public abstract class MappingDescriptorStateObject
	extends DescriptorStateObject
{
	/**
	 * Set by adaptChildren or replaced by addInheritancePolicy; addChildrenToUpdateTo calls
	 * isActive on it, so it must be non-null by then.
	 */
	private InheritancePolicyStateObject inheritancePolicyStateObject;
	/**
	 * A bag, so it keeps duplicates; it is copied into child lists while holding its own lock.
	 */
	private Collection<MappingStateObject> mappingStateObjects;


	protected MappingDescriptorStateObject(ProjectStateObject projectStateObject, MWMappingDescriptor descriptor, StateObjectBuilder stateObjectBuilder) {
		super(projectStateObject, descriptor, stateObjectBuilder);
	}

	/**
	 * @see AbstractNode#adaptChildren()
	 */
	@Override
	protected void adaptChildren() {
		super.adaptChildren();

		// The inheritance state is put in place before any mapping state is built.
		this.inheritancePolicyStateObject = this.adaptInheritancePolicyStateObject();

		MWMappingDescriptor descriptor = this.getModelObject();
		MWClass type = descriptor.getMWClass();
		// Mapped attributes come first, then unmapped ones from declared, ejb20 and inherited
		// attributes. An attribute yielded by more than one source gets a separate state for each
		// occurrence.
		this.addMappingStates(descriptor.mappingsIncludingInherited());
		this.addUnmappedMappingStates(this.unmappedAttributes(type.attributes()));
		this.addUnmappedMappingStates(this.unmappedAttributes(type.ejb20Attributes()));
		this.addUnmappedMappingStates(this.unmappedAttributes(descriptor.inheritedAttributes()));
	}

	/**
	 * @see #buildInheritancePolicyStateObject()
	 */
	protected abstract InheritancePolicyStateObject adaptInheritancePolicyStateObject();


	// ********** queries **********

	/**
	 * @see #getChildren()
	 */
	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		// Always listed as a child, even when inactive; compare addChildrenToUpdateTo.
		children.add(this.inheritancePolicyStateObject);
		synchronized (this.mappingStateObjects) {
			children.addAll(this.mappingStateObjects);
		}
	}

	/**
	 * @see #getChildrenToUpdate()
	 */
	@Override
	protected void addChildrenToUpdateTo(List<StateObject> children) {
		super.addChildrenToUpdateTo(children);
		// Only an active inheritance state takes part in updates.
		if (this.inheritancePolicyStateObject.isActive()) {
			children.add(this.inheritancePolicyStateObject);
		}
		synchronized (this.mappingStateObjects) {
			children.addAll(this.mappingStateObjects);
		}
	}

	/**
	 * Builds a new inheritance policy state object and installs it.
	 */
	protected final InheritancePolicyStateObject addInheritancePolicy() {
		// Replaces whatever adaptChildren installed, and uses the build hook rather than the adapt
		// hook.
		this.inheritancePolicyStateObject = this.buildInheritancePolicyStateObject();
		return this.inheritancePolicyStateObject;
	}

	private void addMappingState(MWMapping mapping) {
		this.mappingStateObjects.add(this.buildMappingState(mapping));
	}

	private void addMappingStates(Iterator<MWMapping> mappings) {
		while (mappings.hasNext()) {
			this.addMappingState(mappings.next());
		}
	}

	private void addUnmappedMappingState(MWClassAttribute attribute) {
		// Non-mappable attributes get no state at all.
		if (attribute.isMappable()) {
			this.mappingStateObjects.add(this.buildUnmappedMappingState(attribute));
		}
	}

	private void addUnmappedMappingStates(Iterator<MWClassAttribute> attributes) {
		while (attributes.hasNext()) {
			this.addUnmappedMappingState(attributes.next());
		}
	}


	// ********** behavior **********

	/**
	 * @see StateObject#automap(ProgressMonitor)
	 */
	@Override
	public void automap(ProgressMonitor progressMonitor) {
		// The 20 units are split 10 to the superclass automap and 10 to the inheritance state,
		// which runs second. The finally block closes the monitor even if either step throws.
		progressMonitor = ProgressMonitorTools.monitorFor(progressMonitor);
		ProgressMonitorTools.checkCanceled(progressMonitor);
		progressMonitor.beginTask(null, 20);

		try {
			super.automap(ProgressMonitorTools.subMonitorFor(progressMonitor, 10));
			this.getInheritancePolicyStateObject().automap(ProgressMonitorTools.subMonitorFor(progressMonitor, 10));
		} finally {
			progressMonitor.done();
		}
	}

	/**
	 * Automap any inheritance relationship.
	 */
	protected final void automapInheritanceHierarchy(ProgressMonitor progressMonitor, Collection<MappingDescriptorStateObject> automapDescriptors) {
		// Runs only for an active descriptor that can have inheritance and has none defined yet.
		if (this.isActive() &&
				this.getModelObject().canHaveInheritance() &&
				( ! this.getModelObject().hasDefinedInheritance())) {
			this.automapInheritanceHierarchyInternal(progressMonitor, automapDescriptors);
		}
	}

	protected void automapInheritanceHierarchyInternal(ProgressMonitor progressMonitor, Collection<MappingDescriptorStateObject> automapDescriptors) {
		// Default hook that only completes the monitor, so the caller's progress still finishes.
		progressMonitor.done();
	}

	/**
	 * Automaps the mapping description of each mapping state object.
	 */
	protected void automapMappingDescription(ProgressMonitor progressMonitor) {
		progressMonitor = ProgressMonitorTools.monitorFor(progressMonitor);
		ProgressMonitorTools.checkCanceled(progressMonitor);
		// Each state gets 10 units; for example, 3 states give a task of 30. With no states the
		// task has 0 units, and the monitor is simply closed.
		progressMonitor.beginTask(this.displayString(), this.mappingStateObjects.size() * 10);

		try {
			for (MappingStateObject stateObject : this.mappingStateObjects) {
				stateObject.automapMappingDescription(ProgressMonitorTools.subMonitorFor(progressMonitor, 10));
			}
		} finally {
			progressMonitor.done();
		}
	}

	protected void automapMappingType(ProgressMonitor progressMonitor) {
		// Default hook that does nothing but complete the monitor.
		progressMonitor.done();
	}

	public boolean automapRequiresMetaData() {
		return false;
	}

	/**
	 * @see #adaptInheritancePolicyStateObject()
	 */
	protected abstract InheritancePolicyStateObject buildInheritancePolicyStateObject();

	private MappingStateObject buildMappingState(MWMapping mapping) {
		// Existing mappings go through the builder, which picks the state type. Unmapped
		// attributes below always get a plain MappingStateObject.
		return this.getStateObjectBuilder().buildMappingState(this, mapping);
	}

	private MappingStateObject buildUnmappedMappingState(MWClassAttribute attribute) {
		return new MappingStateObject(this, attribute, this.getStateObjectBuilder());
	}

	@Override
	public final InheritancePolicyStateObject getInheritancePolicyStateObject() {
		return this.inheritancePolicyStateObject;
	}

	protected abstract List<String> getMappingTypes();

	@Override
	public MWMappingDescriptor getModelObject() {
		return (MWMappingDescriptor) super.getModelObject();
	}

	@Override
	protected void initialize() {
		super.initialize();
		this.mappingStateObjects = new HashBag<MappingStateObject>();
	}

	public Iterator<MappingStateObject> mappingStateObjects() {
		return new CloneIterator<MappingStateObject>(this.mappingStateObjects);
	}

	@Override
	protected void postUpdateStateObjectInternal() {
		super.postUpdateStateObjectInternal();
	}

	private Iterator<MWClassAttribute> unmappedAttributes(Iterator<MWClassAttribute> attributes)
	{
		return new FilteringIterator<MWClassAttribute>(attributes)
		{
			@Override
			protected boolean accept(MWClassAttribute classAttribute)
			{
				// Keeps only attributes with no mapping in this descriptor, checked lazily as the
				// iterator advances.
				return MappingDescriptorStateObject.this.getModelObject().mappingForAttribute(classAttribute) == null;
			}
		};
	}
}
