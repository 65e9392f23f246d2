/*
 * Root of the automap state tree for a project. It has no parent and keeps one descriptor state
 * object for each active descriptor, built through the StateObjectBuilder in adaptChildren. The
 * constructor then activates and selects the state objects for the automappable descriptors it is
 * given, and keeps a snapshot of that first selection. Select and unselect calls change the live
 * selection list and each state object's active flag together, and fire collection events. automap
 * runs inheritance mapping, class and meta data matching, and then per-descriptor automapping over
 * the live selection.
 */
package oracle.toplink.workbench.mappingsmodel.automap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.HashBag;
import oracle.toplink.workbench.utility.events.ChangeNotifier;
import oracle.toplink.workbench.utility.events.DefaultChangeNotifier;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.string.AffixStrippingPartialStringComparatorEngine;
import oracle.toplink.workbench.utility.string.ExhaustivePartialStringComparatorEngine;
import oracle.toplink.workbench.utility.string.PartialStringComparator;
import oracle.toplink.workbench.utility.string.PartialStringComparatorEngine;

public abstract class ProjectStateObject extends AbstractStateObject
{
	private ChangeNotifier changeNotifier;
	
	// state objects for all the project's active descriptors
	private Collection<DescriptorStateObject> descriptorStateObjects;
		
	/**
	 * Count of automappable descriptors selected at construction, duplicates included; later
	 * selection changes and morphs leave it untouched.
	 */
	private int orginalSelectedMappingDescriptorStatesSize;
	/**
	 * Snapshot of the selection made by the constructor; the select-all methods take their
	 * candidates only from this list, so selecting all restores the first selection rather than
	 * selecting every descriptor.
	 */
	private List<MappingDescriptorStateObject> originalSelectedMappingDescriptorStateObjects;
	
	// the descriptor state objects currently selected for automapping
	private List<MappingDescriptorStateObject> selectedMappingDescriptorStateObjects;
	private StateObjectBuilder stateObjectBuilder;
	
	private Node.Validator validator;
	
	
	// ********** constants **********
	
	protected static final float CLASS_META_DATA_PARTIAL_STRING_AFFIX_THRESHOLD = 0.8F;
	/**
	 * Jaro-Winkler exhaustive comparison, wrapped first to strip suffixes and then to strip
	 * prefixes, with the 0.8 threshold passed to both wrappers; it is protected for subclasses to
	 * use.
	 */
	protected static final PartialStringComparatorEngine CLASS_META_DATA_NAME_COMPARATOR_ENGINE;
	static
	{
		CLASS_META_DATA_NAME_COMPARATOR_ENGINE = AffixStrippingPartialStringComparatorEngine.forPrefixStripping(
				AffixStrippingPartialStringComparatorEngine.forSuffixStripping(
						new ExhaustivePartialStringComparatorEngine(PartialStringComparator.JARO_WINKLER),
						CLASS_META_DATA_PARTIAL_STRING_AFFIX_THRESHOLD),
						CLASS_META_DATA_PARTIAL_STRING_AFFIX_THRESHOLD);
	}
	
	
	// ********** automapping notification **********
	
	public static final String SELECTED_DESCRIPTOR_STATES_COLLECTION = "selectedMappingDescriptorStateObjects";
	
		
	// ********** constructor **********
	
	public ProjectStateObject(MWProject modelObject, 
			StateObjectBuilder stateObjectBuilder,
			Collection<MWDescriptor> selectedDescriptors) {
		super(null, modelObject, stateObjectBuilder);
		// Needs descriptorStateObjects already filled, since each selected descriptor is looked up
		// there.
		updateSelectedDescriptors(selectedDescriptors);
	}
	
		
	// ********** initialization **********
	
	@Override
	protected void adaptChildren() {
		super.adaptChildren();
		// Every active descriptor gets a state object, selected or not; interface descriptors are
		// included here and filtered out later by mappingDescriptorStateObjects.
		this.addDescriptorStateObjects(this.getModelObject().activeDescriptors());
	}
	
	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		synchronized (this.selectedMappingDescriptorStateObjects) {
			// Only the selected state objects count as child nodes, not the full set held in
			// descriptorStateObjects.
			children.addAll(this.selectedMappingDescriptorStateObjects);
		}
	}
	
	@Override
	protected void addChildrenToUpdateTo(List<StateObject> children) {
		super.addChildrenToUpdateTo(children);
		for (MappingDescriptorStateObject design : this.selectedMappingDescriptorStateObjects) {
			// Selected state objects whose active flag is off are skipped when updating.
			if (design.isActive()) {
				children.add(design);
			}
		}
	}
	
	private void addDescriptorStateObject(MWDescriptor descriptor) {
		this.descriptorStateObjects.add(this.buildDescriptorStateObject(descriptor));			
	}
	
	private void addDescriptorStateObjects(Iterator<MWDescriptor> descriptors) {
		while (descriptors.hasNext()) {
			this.addDescriptorStateObject(descriptors.next());
		}		
	}
	
	@Override
	public void addProblemsTo(List<Problem> currentProblems) {
		super.addProblemsTo(currentProblems);
		if (this.selectedMappingDescriptorStateObjects.isEmpty()) {
			// An empty selection is reported as the problem keyed 5001.
			currentProblems.add(buildProblem("5001"));
		}
	}
	
	@Override
	public void automap(ProgressMonitor monitor) {
		monitor = ProgressMonitorTools.monitorFor(monitor);
		ProgressMonitorTools.checkCanceled(monitor);
		// The 40 units split into four stages of 10 each: the superclass automap, inheritance
		// hierarchies, class and meta data matching, and per-descriptor automapping, always in
		// that order.
		monitor.beginTask(null, 40);
		try {
			super.automap(ProgressMonitorTools.subMonitorFor(monitor, 10));

			this.automapInheritanceHierarchy(ProgressMonitorTools.subMonitorFor(monitor, 10));

			this.automapMatchClassesAndMetaData(ProgressMonitorTools.subMonitorFor(monitor, 10));
			
			this.automapDescriptorStates(ProgressMonitorTools.subMonitorFor(monitor, 10));
		}
		finally {
			monitor.done();
		}
	}
	
	private void automapDescriptorStates(ProgressMonitor monitor) {
		ProgressMonitorTools.checkCanceled(monitor);
		// Ten units for each selected descriptor; with an empty selection the task has zero work
		// and the loop does nothing.
		monitor.beginTask(null, this.selectedMappingDescriptorStateObjects.size() * 10);
		try {
			for (Iterator<MappingDescriptorStateObject> i = this.selectedMappingDescriptorStateObjects.iterator(); i.hasNext(); ) {
				MappingDescriptorStateObject descriptorStateObject = i.next();
				monitor.subTask(descriptorStateObject.displayString());
				descriptorStateObject.automap(ProgressMonitorTools.subMonitorFor(monitor, 10));
			}			
		}
		finally {
			monitor.done();
		}						
	}	

	private void automapInheritanceHierarchy(ProgressMonitor monitor) {
		ProgressMonitorTools.checkCanceled(monitor);

		// Each descriptor receives a read-only view of the whole live selection, so it can see the
		// other selected descriptors but cannot add or remove any.
		Collection<MappingDescriptorStateObject> automapDescriptors = Collections.unmodifiableCollection(this.selectedMappingDescriptorStateObjects);
		
		monitor.beginTask(null, automapDescriptors.size() * 10);
		try {
			for (Iterator<MappingDescriptorStateObject> i = automapDescriptors.iterator(); i.hasNext(); ) {
				MappingDescriptorStateObject descriptorStateObject = i.next();
				monitor.subTask(descriptorStateObject.displayString());
				descriptorStateObject.automapInheritanceHierarchy(ProgressMonitorTools.subMonitorFor(monitor, 10), automapDescriptors);
			}
		}
		finally {
			monitor.done();
		}
	}
	
	public void automapMappingDescription(ProgressMonitor monitor) {
		monitor = ProgressMonitorTools.monitorFor(monitor);
		ProgressMonitorTools.checkCanceled(monitor);
		// automapMappingDescription and automapMappingType are not called from automap, so callers
		// run them separately; each gives every selected descriptor 10 units.
		monitor.beginTask("", selectedMappingDescriptorStateObjects.size() * 10); //$NON-NLS-1$
		try {
			for (MappingDescriptorStateObject descriptorStateObject : selectedMappingDescriptorStateObjects) {
				descriptorStateObject.automapMappingDescription(ProgressMonitorTools.subMonitorFor(monitor, 10));
			}	
		}
		finally {
			monitor.done();
		}
	}
	
	public void automapMappingType(ProgressMonitor monitor) {
		monitor = ProgressMonitorTools.monitorFor(monitor);
		ProgressMonitorTools.checkCanceled(monitor);
		monitor.beginTask("", selectedMappingDescriptorStateObjects.size() * 10); //$NON-NLS-1$
		try {
			for (MappingDescriptorStateObject descriptorStateObject : selectedMappingDescriptorStateObjects) {
				descriptorStateObject.automapMappingType(ProgressMonitorTools.subMonitorFor(monitor, 10));
			}	
		}
		finally {
			monitor.done();
		}
	}

	/**
	 * Hook for subclasses; by default it only marks its share of the progress as done.
	 */
	protected void automapMatchClassesAndMetaData(ProgressMonitor monitor) {
		monitor.done();
	}
		
	private DescriptorStateObject buildDescriptorStateObject(MWDescriptor descriptor) {
		return getStateObjectBuilder().buildDescriptorState(this, descriptor);
	}
		
	protected final DescriptorStateObjectStringHolder[] buildMetaDataDescriptorStringHolders(Iterator<MappingDescriptorStateObject> descriptorStateObjects) {
		Collection<MappingDescriptorStateObject> descriptors = new ArrayList<MappingDescriptorStateObject>();
		while (descriptorStateObjects.hasNext()) {
			MappingDescriptorStateObject stateObject = descriptorStateObjects.next();
			// Only state objects that report automapRequiresMetaData reach buildHolders; for
			// example, with three selected and one needing meta data, one holder source is passed.
			if (stateObject.automapRequiresMetaData()) {
				descriptors.add(stateObject);
			}
		}
		return DescriptorStateObjectStringHolder.buildHolders(descriptors);
	}
	
	@Override
	protected void checkParent(Node parentNode) {
	}
	
	/**
	 * Swaps a state object for its replacement everywhere it is held: the bag, the original
	 * snapshot and the live selection. Only the first occurrence in each list is replaced, at its
	 * existing index, and only the live selection fires an itemReplaced event. The cast throws
	 * ClassCastException if the old object sat in either list and the new one is not a
	 * MappingDescriptorStateObject.
	 */
	public final void descriptorStateObjectMorphed(DescriptorStateObject morphedStateObject, DescriptorStateObject newStateObject) {
		this.descriptorStateObjects.remove(morphedStateObject);
		this.descriptorStateObjects.add(newStateObject);

		int index = this.originalSelectedMappingDescriptorStateObjects.indexOf(morphedStateObject);
		if (index > -1) {
			this.originalSelectedMappingDescriptorStateObjects.set(index, (MappingDescriptorStateObject) newStateObject);	
		}
		
		index = this.selectedMappingDescriptorStateObjects.indexOf(morphedStateObject);
		if (index > -1) {
			this.selectedMappingDescriptorStateObjects.set(index, (MappingDescriptorStateObject) newStateObject);
			this.fireItemReplaced(SELECTED_DESCRIPTOR_STATES_COLLECTION, index, newStateObject, morphedStateObject);
		}
	}
	
	public final Iterator<DescriptorStateObject> descriptorStateObjects() {
		return new CloneIterator<DescriptorStateObject>(this.descriptorStateObjects);
	}
	
	private Iterator<MappingDescriptorStateObject> filter(Iterator<MappingDescriptorStateObject> stateObjects, final String packageName) {
		return new FilteringIterator<MappingDescriptorStateObject>(stateObjects) {
			@Override
			protected boolean accept(MappingDescriptorStateObject descriptor) {
				return descriptor.packageName().equals(packageName);
			}
		};
	}
	
	private Iterator<MWDescriptor> filterSelectedDescriptors(Collection<MWDescriptor> selectedDescriptors) {
		return new FilteringIterator<MWDescriptor>(selectedDescriptors.iterator()) {
			@Override
			protected boolean accept(MWDescriptor object) {
				return object.isAutomappable();
			}
		};
	}
	
	/**
	 * Matches by identity of the model object, not equals. The cast throws ClassCastException if
	 * the match is an interface state object or another non-mapping type.
	 */
	public MappingDescriptorStateObject findDescriptorStateObject(MWDescriptor modelObject) {
		for (DescriptorStateObject descriptorStateObject : this.descriptorStateObjects) {
			if (descriptorStateObject.getModelObject() == modelObject) {
				return (MappingDescriptorStateObject) descriptorStateObject;
			}
		}
		// The return of null below is reached only if Assert.fail returns normally.
		Assert.fail("No MappingDescriptorStateObject found for " + modelObject);
		return null;
	}
	
	@Override
	public ChangeNotifier getChangeNotifier() {
		return this.changeNotifier;
	}
	
	@Override
	public MWProject getModelObject() {
		return (MWProject) super.getModelObject();
	}
	
	public int getOrginalSelectedMappingDescriptorStatesSize() {
		return this.orginalSelectedMappingDescriptorStatesSize;
	}
	
	@Override
	public ProjectStateObject getProjectState() {
		return this;
	}	
	
	@Override
	public StateObjectBuilder getStateObjectBuilder() {
		return this.stateObjectBuilder;
	}
	
	@Override
	public Node.Validator getValidator() {
		return this.validator;
	}

	@Override
	protected void initialize() {
		super.initialize();
		// The root holds the validator and change notifier itself, starting from the null
		// validator and the default notifier until the setters replace them.
		this.validator = NULL_VALIDATOR;
		this.changeNotifier = DefaultChangeNotifier.instance();
		// A bag allows the same state object more than once and keeps no order.
		this.descriptorStateObjects = new HashBag<DescriptorStateObject>();
		this.selectedMappingDescriptorStateObjects = new ArrayList<MappingDescriptorStateObject>();
	}
	
	@Override
	protected void initialize(Node nodeModel, StateObjectBuilder stateObjectBuilder) {
		// Assigned ahead of the super call because buildDescriptorStateObject reads it through
		// getStateObjectBuilder, so it has to be set before descriptor state objects are built.
		this.stateObjectBuilder = stateObjectBuilder;
		super.initialize(nodeModel, stateObjectBuilder);
		postUpdateStateObject();
	}
	
	@Override
	public boolean isAutomappable() {
		return false;
	}

	/**
	 * Drops interface descriptor state objects and casts the rest. Any non-interface state object
	 * that is not a MappingDescriptorStateObject fails the cast when it is reached.
	 */
	public Iterator<MappingDescriptorStateObject> mappingDescriptorStateObjects() {
		return new TransformationIterator<MappingDescriptorStateObject, DescriptorStateObject>(
				new FilteringIterator<DescriptorStateObject>(this.descriptorStateObjects.iterator()) {
					@Override
					protected boolean accept(DescriptorStateObject descriptorStateObject) {
						return !descriptorStateObject.isInterface();
					}	
				}) {
			@Override
			protected MappingDescriptorStateObject transform(DescriptorStateObject next) {
				return (MappingDescriptorStateObject) next;
			}			
		};
	}
	
	public Iterator<MappingDescriptorStateObject> mappingDescriptorStateObjects(String packageName) {
		return filter(mappingDescriptorStateObjects(), packageName);
	}
	
	/**
	 * Both size methods walk the filtered iterator, so they cost time proportional to the number
	 * of descriptors.
	 */
	public int mappingDescriptorStateObjectsSize() {
		return CollectionTools.size(this.mappingDescriptorStateObjects());
	}
	
	public int mappingDescriptorStateObjectsSize(String packageName) {
		return CollectionTools.size(this.mappingDescriptorStateObjects(packageName));
	}	
	
	private Iterator<MappingDescriptorStateObject> originalSelectedMappingDescriptorStateObjects() {
		return this.originalSelectedMappingDescriptorStateObjects.iterator();
	}
	
	public int originalSelectedMappingDescriptorStateObjectsSize(String packageName) {
		return CollectionTools.size(filter(this.originalSelectedMappingDescriptorStateObjects(), packageName));
	}
	
	public void selectAllMappingDescriptorStateObjects() {
		// Candidates are the original snapshot minus whatever is still selected. For example,
		// original [A, B, C] and selected [B] give [A, C], which are activated and appended,
		// leaving [B, A, C].
		List<MappingDescriptorStateObject> notSelected = new ArrayList<MappingDescriptorStateObject>(this.originalSelectedMappingDescriptorStateObjects);
		notSelected.removeAll(this.selectedMappingDescriptorStateObjects);
		
		for (MappingDescriptorStateObject stateObject : notSelected) {
			stateObject.setActive(true);
		}
		
		// fireStateChanged runs only when addItemsToCollection reports that the collection
		// changed.
		if (this.addItemsToCollection(notSelected, this.selectedMappingDescriptorStateObjects, SELECTED_DESCRIPTOR_STATES_COLLECTION)) {
			this.fireStateChanged();
		}		
	}
	
	public void selectAllMappingDescriptorStateObjects(String packageName) {
		// Same as the method above but limited to one package; the add, itemsAdded and
		// stateChanged steps here run on every call.
		Iterator<MappingDescriptorStateObject> filteredStateObjects = this.filter(this.originalSelectedMappingDescriptorStateObjects(), packageName);
		List<MappingDescriptorStateObject> stateObjects = CollectionTools.list(filteredStateObjects);
		stateObjects.removeAll(this.selectedMappingDescriptorStateObjects);
		
		for (MappingDescriptorStateObject stateObject : stateObjects) {
			stateObject.setActive(true);
		}
		
		this.selectedMappingDescriptorStateObjects.addAll(stateObjects);
		this.fireItemsAdded(SELECTED_DESCRIPTOR_STATES_COLLECTION, stateObjects);
		this.fireStateChanged();

	}

	/**
	 * Yields the model objects of the selected state objects, in selection order.
	 */
	public Iterator<MWMappingDescriptor> selectedMappingDescriptors() {
		return new TransformationIterator<MWMappingDescriptor, MappingDescriptorStateObject>(
				this.selectedMappingDescriptorStateObjects()) {
			@Override
			protected MWMappingDescriptor transform(MappingDescriptorStateObject next) {
				return next.getModelObject();
			}			
		};
	}

	public Iterator<MappingDescriptorStateObject> selectedMappingDescriptorStateObjects() {
		return new CloneIterator<MappingDescriptorStateObject>(this.selectedMappingDescriptorStateObjects);		
	}
	
	public Iterator<MappingDescriptorStateObject> selectedMappingDescriptorStateObjects(String packageName) {
		return new FilteringIterator<MappingDescriptorStateObject>(this.selectedMappingDescriptorStateObjects()) {
			@Override
			protected boolean accept(MappingDescriptorStateObject descriptor) {
				return descriptor.packageName().equals(packageName);
			}		
		};
	}
	
	public int selectedMappingDescriptorStateObjectsSize() {
		return this.selectedMappingDescriptorStateObjects.size();
	}
	
	/**
	 * Counts by walking the package-filtered iterator.
	 */
	public int selectedMappingDescriptorStateObjectsSize(String packageName) {
		return CollectionTools.size(this.selectedMappingDescriptorStateObjects(packageName));
	}
	
	public void selectMappingDescriptorStateObject(MappingDescriptorStateObject designModel) {
		// The state object is activated and state change fired only when the add reports a change.
		if (this.addItemToCollection(designModel, this.selectedMappingDescriptorStateObjects, SELECTED_DESCRIPTOR_STATES_COLLECTION)) {
			designModel.setActive(true);
			this.fireStateChanged();
		}
	}
	
	@Override
	public void setChangeNotifier(ChangeNotifier changeNotifier) {
		this.changeNotifier = changeNotifier;		
	}
	
	@Override
	public void setValidator(Node.Validator validator) {
		this.validator = validator;
	}
	
	public void unselectAllMappingDescriptorStateObjects() {
		// Each selected state object is deactivated before the list is cleared, since clearing
		// loses the references.
		for (MappingDescriptorStateObject stateObject : this.selectedMappingDescriptorStateObjects) {
			stateObject.setActive(false);
		}
		
		if (this.clearCollection(this.selectedMappingDescriptorStateObjects, SELECTED_DESCRIPTOR_STATES_COLLECTION)) {
			this.fireStateChanged();
		}
	}
	
	public void unselectAllMappingDescriptorStateObjects(String packageName) {
		// The matches are copied into a list first, so that deactivation, removeAll and the
		// removal event all work on the same fixed set.
		List<MappingDescriptorStateObject> stateObjects = CollectionTools.list(this.selectedMappingDescriptorStateObjects(packageName));
		for (MappingDescriptorStateObject stateObject : stateObjects) {
			stateObject.setActive(false);
		}
		
		this.selectedMappingDescriptorStateObjects.removeAll(stateObjects);
		this.fireItemsRemoved(SELECTED_DESCRIPTOR_STATES_COLLECTION, stateObjects);
		this.fireStateChanged();
	}	
	
	public void unselectMappingDescriptorStateObject(MappingDescriptorStateObject descriptorStateObject) {
		// The state object is deactivated only when it was actually removed from the selection.
		if (this.removeItemFromCollection(descriptorStateObject, this.selectedMappingDescriptorStateObjects, SELECTED_DESCRIPTOR_STATES_COLLECTION)) {
			descriptorStateObject.setActive(false);
			this.fireStateChanged();
		}
	}
	
	private void updateSelectedDescriptors(Collection<MWDescriptor> selectedDescriptors) {
		// Descriptors that are not automappable are silently skipped; a duplicate in the input
		// selects the same state object twice.
		Iterator<MWDescriptor> descriptors = filterSelectedDescriptors(selectedDescriptors);
		while (descriptors.hasNext()) {
			MappingDescriptorStateObject descriptorStateObject = this.findDescriptorStateObject(descriptors.next());
			descriptorStateObject.setActive(true);
			this.selectedMappingDescriptorStateObjects.add(descriptorStateObject);
			this.orginalSelectedMappingDescriptorStatesSize++;
		}
		
		// The snapshot copies the list, so later changes to the live selection do not alter it.
		this.originalSelectedMappingDescriptorStateObjects = new ArrayList<MappingDescriptorStateObject>(this.selectedMappingDescriptorStateObjects);
	}
}
