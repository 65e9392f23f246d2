/*
 * Groups the mapped-class nodes of one package under a node whose value is the same entity
 * provider as its container. Child nodes live in a plain collection holder and are exposed as a
 * list that is sorted and re-sorted when any child's "displayString" changes. The container adds
 * and removes children through addMappedClassNodeFor and removeMappedClassNodeFor; each call hooks
 * or unhooks the child's "branchApplicationProblems" only while this node is engaged, then fires
 * icon, title and problem notifications. Most value-level engage and disengage hooks do nothing or
 * just rebuild local state, because the shared provider holds nothing specific to one package.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.framework.app.ApplicationProblem;
import oracle.toplink.workbench.framework.app.GroupContainerDescription;
import oracle.toplink.workbench.framework.app.RootMenuDescription;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityProvider;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedClass;
import oracle.toplink.workbench.mappingsplugin.ui.common.MappingsApplicationNode;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ItemPropertyListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.SimpleCollectionValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.events.ListChangeListener;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Groups the <code>MappedClassNode</code>s whose classes share the same package.
 */
public final class MappedClassPackageNode
	extends MappingsApplicationNode<MWEntityProvider<?>>
{
	/**
	 * The list of <code>MWMappedClass</code> children.
	 */
	private ListValueModel<MappedClassNode<? extends MWMappedClass>> childrenModel;

	/**
	 * Helper used to build the <code>MappedClassNode</code>s.
	 */
	private MappedClassNodeBuilder mappedClassNodeBuilder;

	/**
	 * A holder for the <code>MappedClassNode</code>s.
	 */
	private CollectionValueModel<MappedClassNode<? extends MWMappedClass>> mappedClassNodesHolder;

	/**
	 * The package name for all the children <code>MappedClassNode</code> in this
	 * <code>MappedClassPackageNode</code>.
	 */
	private String packageName;

	/**
	 * Listens to changes to the children's branch application problems and
	 * updates the icons when the event fires.
	 */
	private ListChangeListener<Problem> valueBranchProblemsListener;

	/**
	 * Creates a new <code>MappedClassPackageNode</code>.
	 *
	 * @param packageName The name of the package all the <code>MappedClassNode</code> children
	 * have in common
	 * @param parent The parent node of this node
	 * @param mappedClassNodeBuilder The builder used to build
	 * <code>MappedClassNode</code>
	 */
	MappedClassPackageNode(String packageName,
	                       AbstractMappedClassesContainerNode<? extends MWEntityProvider<?>> parent,
	                       MappedClassNodeBuilder mappedClassNodeBuilder) {

		// The value and context come from the parent container; the package name and builder are
		// stored and asserted non-null only after the super constructor returns.
		super(parent.getValue(), parent, parent.plugin(), parent.getWorkbenchContext());
		this.initialize(packageName, mappedClassNodeBuilder);
	}

	/**
	 * Nothing is added here; this node's problems come from its children through the branch
	 * problem listeners.
	 */
	@Override
	protected void addExclusiveApplicationProblemsTo(List<ApplicationProblem> problemList) {
	}

	private void addMappedClassNode(MappedClassNode<? extends MWMappedClass> mappedClassNode) {
		this.mappedClassNodesHolder.addItem(mappedClassNode);
	}

	void addMappedClassNodeFor(MWMappedClass mappedClass) {
		MappedClassNode<? extends MWMappedClass> mappedClassNode = this.buildMappedClassNode(mappedClass);
		// The node is added before engaging so that the holder and sorted child list already
		// contain it when its problems are forwarded.
		this.addMappedClassNode(mappedClassNode);

		// get engaged if we are engaged
		boolean engaged =
		       this.hasAnyStateChangeListeners()
			|| this.hasAnyListChangeListeners("branchApplicationProblems");

		// The node counts as engaged when anything listens to its state or its branch problems;
		// engageValueBranchProblems attaches every existing child when engagement begins, so a new
		// child is attached only if that has already happened.
		if (engaged) {
			this.engageMappedClassNodeBranchProblems(mappedClassNode);
		}

		// Fired after the add so the package icon, page title icon and branch problems reflect the
		// new child.
		this.iconChanged();
		this.propertiesPageTitleIconChanged();
		this.branchProblemsChanged();
	}

	/**
	 * Left empty because the value is the shared provider, so its properties are not forwarded
	 * from this node.
	 */
	@Override
	public void addValuePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
	}

	private ListValueModel<MappedClassNode<? extends MWMappedClass>> buildChildrenModel() {
		// Sorting with the adapter's default ordering sits on top of the item-property adapter, so
		// a renamed child is moved to its new place.
		return new SortedListValueModelAdapter<MappedClassNode<? extends MWMappedClass>>(
			this.buildMappedClassNodesPropertyListHolder()
		);
	}

	@Override
	protected boolean buildDirtyFlag() {
		// A package node is never dirty; dirtiness belongs to the classes it groups.
		return false;
	}

	@Override
	protected String buildDisplayString() {
		// An empty package name, such as "", shows the localized default-package text instead of a
		// blank label.
		if (StringTools.stringIsEmpty(this.packageName)) {
			return this.resourceRepository().getString("ENTITY_PACKAGE_NODE_DEFAULT_PACKAGE_TEXT");
		}
		else {
			return this.packageName;
		}
	}

	@Override
	protected String buildIconKey() {
		return "package";
	}

	private MappedClassNode<? extends MWMappedClass> buildMappedClassNode(MWMappedClass mappedClass) {
		// A null parent display string gives children a label of only their short name, and they
		// never listen to this node's display string.
		return this.mappedClassNodeBuilder.buildMappedClassNode(
			mappedClass,
			this,
			null,
			this.plugin(),
			this.getWorkbenchContext()
		);
	}

	private CollectionValueModel<MappedClassNode<? extends MWMappedClass>> buildMappedClassNodesCollectionHolder() {
		return new SimpleCollectionValueModel<MappedClassNode<? extends MWMappedClass>>();
	}

	private ListValueModel<MappedClassNode<? extends MWMappedClass>> buildMappedClassNodesPropertyListHolder() {
		// Watches each child's "displayString" so the sorted list above is told to re-sort when a
		// label changes.
		return new ItemPropertyListValueModelAdapter<MappedClassNode<? extends MWMappedClass>>(
			this.mappedClassNodesHolder,
			"displayString"
		);
	}

	@Override
	public GroupContainerDescription buildMenuDescription(WorkbenchContext workbenchContext) {
		return new RootMenuDescription();
	}

	@Override
	public GroupContainerDescription buildToolBarDescription(WorkbenchContext workbenchContext) {
		return new RootMenuDescription();
	}

	private ListChangeListener<Problem> buildValueBranchProblemsListener() {
		// Each event is first passed to the inherited branch problems listener, then the icon and
		// title icon are refreshed because both depend on the children's problems.
		return new ListChangeListener<Problem>() {
			public void itemsAdded(ListChangeEvent<Problem> event) {
				getValueBranchProblemsListener().itemsAdded(event);
				iconChanged();
				propertiesPageTitleIconChanged();
			}
			public void itemsRemoved(ListChangeEvent<Problem> event) {
				getValueBranchProblemsListener().itemsRemoved(event);
				iconChanged();
				propertiesPageTitleIconChanged();
			}
			public void itemsReplaced(ListChangeEvent<Problem> event) {
				getValueBranchProblemsListener().itemsReplaced(event);
				iconChanged();
				propertiesPageTitleIconChanged();
			}
			public void listChanged(ListChangeEvent<Problem> event) {
				getValueBranchProblemsListener().listChanged(event);
				iconChanged();
				propertiesPageTitleIconChanged();
			}
			@Override
			public String toString() {
				return StringTools.buildToStringFor(this, "Branch problems listener");
			}
		};
	}

	@Override
	public boolean containsBranchApplicationProblemFor(Problem problem) {
		// Returns true on the first child that reports the problem and false when there are no
		// children.
		Iterator<MappedClassNode<? extends MWMappedClass>> iter = this.mappedClassNodes();
		while (iter.hasNext()) {
			if (iter.next().containsBranchApplicationProblemFor(problem)) {
				return true;
			}
		}
		return false;
	}

	private void disengageMappedClassNodeBranchProblems(MappedClassNode<? extends MWMappedClass> mappedClassNode) {
		mappedClassNode.removeListChangeListener(
			"branchApplicationProblems",
			this.valueBranchProblemsListener
		);
	}

	@Override
	protected void disengageValueBranchProblems() {
		// Detaches the shared listener from every current child; children added while disengaged
		// were never attached.
		Iterator<MappedClassNode<? extends MWMappedClass>> iter = this.mappedClassNodes();
		while (iter.hasNext()) {
			this.disengageMappedClassNodeBranchProblems(iter.next());
		}
	}

	@Override
	protected void disengageValueDirty() {
	}

	@Override
	protected void disengageValueDisplayString() {
	}

	@Override
	protected void disengageValueIcon() {
	}

	@Override
	protected void disengageValuePropertiesPageTitleIcon() {
	}

	@Override
	protected void disengageValuePropertiesPageTitleText() {
	}

	private void engageMappedClassNodeBranchProblems(MappedClassNode<? extends MWMappedClass> mappedClassNode) {
		mappedClassNode.addListChangeListener(
			"branchApplicationProblems",
			this.valueBranchProblemsListener
		);
	}

	@Override
	protected void engageValueBranchProblems() {
		// After attaching to every child, both problem lists are rebuilt so they match the
		// children present now.
		Iterator<MappedClassNode<? extends MWMappedClass>> iter = this.mappedClassNodes();
		while (iter.hasNext()) {
			this.engageMappedClassNodeBranchProblems(iter.next());
		}
		this.rebuildApplicationProblems();
		this.rebuildBranchApplicationProblems();
	}

	@Override
	protected void engageValueDirty() {
	}

	@Override
	protected void engageValueDisplayString() {
		// The label depends only on the package name, so rebuilding is all that engaging needs.
		this.rebuildDisplayString();
	}

	@Override
	protected void engageValueIcon() {
		this.rebuildIconBuilder();
		this.rebuildIcon();
	}

	@Override
	protected void engageValuePropertiesPageTitleIcon() {
		this.rebuildPropertiesPageTitleIconBuilder();
		this.rebuildPropertiesPageTitleIcon();
	}

	@Override
	protected void engageValuePropertiesPageTitleText() {
		this.rebuildPropertiesPageTitleText();
	}

	/**
	 * Returns the children in the sorted order of the children model, not the insertion order of
	 * the holder.
	 */
	public ListIterator<MappedClassNode<? extends MWMappedClass>> entityNodes() {
		return this.childrenModel.getValue();
	}

	@Override
	public boolean equals(Object object) {
		// Only an object of exactly this class qualifies, and equality rests solely on the package
		// name, so two nodes for the same package under different parents are equal.
		if ((object == null) || (object.getClass() != this.getClass())) {
			return false;
		}

		// test this package name against the other node's package name
		MappedClassPackageNode packageNode = (MappedClassPackageNode) object;
		return (CollectionTools.valuesAreEqual(this.packageName, packageNode.packageName));
	}

	@Override
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext) {
		workbenchContext = super.expandWorkbenchContext(workbenchContext);
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(JPAEntityResourceBundle.class);
		return workbenchContext;
	}

	@Override
	public ListValueModel<MappedClassNode<? extends MWMappedClass>> getChildrenModel() {
		return this.childrenModel;
	}

	@Override
	public int hashCode() {
		// The constructor asserts the package name is non-null, so this call cannot meet a null
		// name; it stays consistent with equals.
		return this.packageName.hashCode();
	}

	@Override
	public String helpTopicID() {
		return "jpa.package";
	}

	@Override
	protected void initialize() {
		super.initialize();
		// The holder must exist before the children model is built, because the sorted adapter
		// wraps an adapter over this holder.
		this.mappedClassNodesHolder = this.buildMappedClassNodesCollectionHolder();
		this.valueBranchProblemsListener = this.buildValueBranchProblemsListener();
		this.childrenModel = this.buildChildrenModel();
	}

	private void initialize(String packageName, MappedClassNodeBuilder mappedClassNodeBuilder) {
		// Rejects a null name or builder before storing them; an empty name is allowed and means
		// the default package.
		Assert.isNotNull(packageName, "The package name cannot be null");
		Assert.isNotNull(mappedClassNodeBuilder, "The MappedClassNodeBuilder cannot be null");

		this.packageName = packageName;
		this.mappedClassNodeBuilder = mappedClassNodeBuilder;
	}

	public Iterator<MWMappedClass> mappedClasses() {
		// Filters all of the provider's mapped classes down to those whose class package name
		// equals this node's package name.
		return new FilteringIterator<MWMappedClass>(this.getValue().mappedClasses()) {
			@Override
			protected boolean accept(MWMappedClass mappedClass) {
				return CollectionTools.valuesAreEqual(
					MappedClassPackageNode.this.packageName,
					mappedClass.getMappedClass().packageName()
				);
			}
		};
	}

	MappedClassNode<? extends MWMappedClass> mappedClassNodeFor(MWMappedClass mappedClass) {
		Iterator<MappedClassNode<? extends MWMappedClass>> iter = this.mappedClassNodes();
		while (iter.hasNext()) {
			MappedClassNode<? extends MWMappedClass> node = iter.next();
			// Matches by identity on the value, not equals, and returns null when no child holds
			// that mapped class.
			if (node.getValue() == mappedClass) {
				return node;
			}
		}
		return null;
	}

	Iterator<MappedClassNode<? extends MWMappedClass>> mappedClassNodes() {
		return this.mappedClassNodesHolder.getValue();
	}

	int mappedClassNodesSize() {
		return this.mappedClassNodesHolder.size();
	}

	String packageName() {
		return this.packageName;
	}

	@Override
	protected Class<? extends PropertiesPane<?>> propertiesPaneClass() {
		return MappedClassPackagePane.class;
	}

	private void removeMappedClassNode(MappedClassNode<? extends MWMappedClass> mappedClassNode) {
		this.mappedClassNodesHolder.removeItem(mappedClassNode);
	}

	void removeMappedClassNodeFor(MWMappedClass mappedClass) {
		// Expects the mapped class to already have a node in this package, since the node found
		// here is used directly.
		MappedClassNode<? extends MWMappedClass> mappedClassNode = this.mappedClassNodeFor(mappedClass);

		// disengage if we are engaged
		boolean engaged =
		       this.hasAnyStateChangeListeners()
			|| this.hasAnyListChangeListeners("branchApplicationProblems");

		// The child is unhooked only if engaged, mirroring the test in addMappedClassNodeFor, and
		// before removal so the listener is detached from a node still held here.
		if (engaged) {
			this.disengageMappedClassNodeBranchProblems(mappedClassNode);
		}

		this.removeMappedClassNode(mappedClassNode);

		this.iconChanged();
		this.propertiesPageTitleIconChanged();
		// Unlike an add, a removal also signals a title text change.
		this.propertiesPageTitleTextChanged();
		this.branchProblemsChanged();
	}

	@Override
	public void removeValuePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
	}

	@Override
	public void toString(StringBuilder writer) {
		// Writes only the package name into the supplied builder.
		writer.append(this.packageName);
	}

	@Override
	protected boolean valueHasBranchProblems() {
		// return false if none of the mapped classes in this package has branch problems
		Iterator<MWMappedClass> iter = this.mappedClasses();
		while (iter.hasNext()) {
			if (iter.next().hasBranchProblems()) {
				return true;
			}
		}
		return false;
	}
}
