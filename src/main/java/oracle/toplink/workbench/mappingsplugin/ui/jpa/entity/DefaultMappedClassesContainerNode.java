/*
 * Tree node that groups the mapped classes of a persistence unit, taking its value, plugin and
 * workbench context from the parent PersistenceUnitNode. It does not listen to the persistence
 * unit for dirty, icon or title property changes. Instead it tracks branch problems through its
 * package nodes: one shared listener is added to each package node's "branchApplicationProblems"
 * list when that node is added or problems are engaged, and removed when the node is removed or
 * problems are disengaged. Each problem-list event goes first to the inherited listener, then
 * triggers refreshes of the icon and the properties page title icon.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.framework.app.ApplicationProblem;
import oracle.toplink.workbench.framework.app.GroupContainerDescription;
import oracle.toplink.workbench.framework.app.RootMenuDescription;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityProvider;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedClass;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence.PersistenceUnitNode;
import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.events.ListChangeListener;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.string.StringTools;

public final class DefaultMappedClassesContainerNode
	extends AbstractMappedClassesContainerNode<MWPersistenceUnit> {
	
	/**
	 * One listener instance shared by every package node; removal only matches if the same
	 * instance that was added is passed back, so this field must not be replaced while nodes are
	 * attached.
	 */
	private ListChangeListener<Problem> valueBranchProblemsListener;
	

	/**
	 * The value is the parent's persistence unit, so this node and its parent wrap the same model
	 * object.
	 */
	public DefaultMappedClassesContainerNode(PersistenceUnitNode parent) {
		super(
			parent.getValue(),
			parent,
			parent.plugin(),
			parent.getWorkbenchContext(),
			new PersistenceUnitMappedClassesContainerPolicy()
		);
	}
	
	
	@Override
	protected void addExclusiveApplicationProblemsTo(List<ApplicationProblem> problems) {
		// no exclusive application problems...
	}
	
	@Override
	void addPackageNode(MappedClassPackageNode packageNode) {
		// Hooks the new package node's branch problems into the shared listener before the
		// superclass takes the node.
		engagePackageNodeBranchProblems(packageNode);
		super.addPackageNode(packageNode);
	}


	// ********** property change support **********

	/**
	 * Disallow registration of value property change listeners
	 */
	@Override
	public void addValuePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		// do nothing
	}
	
	/**
	 * Disallow removal of value property change listeners
	 */
	@Override
	public void removeValuePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		// do nothing
	}
	
	/**
	 * Do nothing
	 */
	@Override
	protected void disengageValueDirty() {
		// do nothing
	}

	/**
	 * Pass the handling to our child nodes
	 */
	@Override
	protected void disengageValueBranchProblems() {
		// Mirrors engageValueBranchProblems by detaching the shared listener from each current
		// package node.
		for (Iterator<MappedClassPackageNode> stream = this.packageNodes(); stream.hasNext(); ) {
			this.disengagePackageNodeBranchProblems(stream.next());
		}
	}
	
	/**
	 * Do nothing
	 */
	@Override
	protected void disengageValueDisplayString() {
		// do nothing
	}
	
	/**
	 * Do nothing
	 */
	@Override
	protected void disengageValueIcon() {
		// do nothing
	}
	
	@Override
	protected void disengageValuePropertiesPageTitleIcon() {
		// do nothing
	}
	
	@Override
	protected void disengageValuePropertiesPageTitleText() {
		// do nothing
	}
	
	/**
	 * Do nothing
	 */
	@Override
	protected void engageValueDirty() {
		// do nothing
	}

	/**
	 * Pass the handling to our child nodes
	 */
	@Override
	protected void engageValueBranchProblems() {
		// Attaches the shared listener to each package node present now; nodes added later are
		// hooked up in addPackageNode.
		for (Iterator<MappedClassPackageNode> stream = this.packageNodes(); stream.hasNext(); ) {
			this.engagePackageNodeBranchProblems(stream.next());
		}
		// Both problem lists are rebuilt here because no events arrived while the listener was
		// detached, so they would otherwise stay stale until the next change.
		this.rebuildApplicationProblems();
		this.rebuildBranchApplicationProblems();
	}
	
	/**
	 * Rebuild the display string
	 */
	@Override
	protected void engageValueDisplayString() {
		this.rebuildDisplayString();
	}
	
	/**
	 * Pass along cosmetic changes to the application
	 */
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
	
	
	// ********** queries **********
	
	/**
	 * Delegate to our mapped class nodes
	 */
	@Override
	public boolean containsBranchApplicationProblemFor(Problem problem) {
		// Returns true at the first mapped class node holding the problem, and false when there
		// are no mapped class nodes.
		for (Iterator<MappedClassNode<? extends MWMappedClass>> stream = mappedClassNodes(); stream.hasNext(); ) {
			if (stream.next().containsBranchApplicationProblemFor(problem)) {
				return true;
			}
		}
		return false;
	}
	
	
	// ********** problems support **********
	
	private void disengagePackageNodeBranchProblems(MappedClassPackageNode packageNode) {
		packageNode.removeListChangeListener("branchApplicationProblems", this.valueBranchProblemsListener);
	}
	
	private ListChangeListener<Problem> buildValueBranchProblemsListener() {
		return new ListChangeListener<Problem>() {
			public void itemsAdded(ListChangeEvent<Problem> event) {
				// The inherited listener handles the event first, then the icon and the title icon
				// are reported changed, since either may reflect the new problem state.
				DefaultMappedClassesContainerNode.this.getValueBranchProblemsListener().itemsAdded(event);
				DefaultMappedClassesContainerNode.this.iconChanged();
				DefaultMappedClassesContainerNode.this.propertiesPageTitleIconChanged();
			}
			public void itemsRemoved(ListChangeEvent<Problem> event) {
				DefaultMappedClassesContainerNode.this.getValueBranchProblemsListener().itemsRemoved(event);
				DefaultMappedClassesContainerNode.this.iconChanged();
				DefaultMappedClassesContainerNode.this.propertiesPageTitleIconChanged();
			}
			public void itemsReplaced(ListChangeEvent<Problem> event) {
				DefaultMappedClassesContainerNode.this.getValueBranchProblemsListener().itemsReplaced(event);
				DefaultMappedClassesContainerNode.this.iconChanged();
				DefaultMappedClassesContainerNode.this.propertiesPageTitleIconChanged();
			}
			public void listChanged(ListChangeEvent<Problem> event) {
				DefaultMappedClassesContainerNode.this.getValueBranchProblemsListener().listChanged(event);
				DefaultMappedClassesContainerNode.this.iconChanged();
				DefaultMappedClassesContainerNode.this.propertiesPageTitleIconChanged();
			}
			@Override
			public String toString() {
				// Gives the anonymous listener a readable label when it is printed.
				return StringTools.buildToStringFor(this, "Branch problems listener");
			}
		};
	}
	
	@Override
	protected boolean valueHasBranchProblems() {
		// Queries the model classes rather than their nodes, stopping at the first class with
		// branch problems; no classes gives false.
		for (Iterator<MWMappedClass> stream = this.mappedClasses(); stream.hasNext(); ) {
			if (stream.next().hasBranchProblems()) {
				return true;
			}
		}
		return false;
	}

	private void engagePackageNodeBranchProblems(MappedClassPackageNode packageNode) {
		packageNode.addListChangeListener("branchApplicationProblems", this.valueBranchProblemsListener);
	}
	
	
	// ********** user interface **********

	@Override
	protected String buildDisplayString() {
		// Text comes from a fixed resource key rather than from any property of the persistence
		// unit.
		return this.resourceRepository().getString("DEFAULT_MAPPED_CLASSES_CONTAINER_NODE_TEXT");
	}
	
	@Override
	protected String buildIconKey() {
		return "entities";
	}

	@Override
	public GroupContainerDescription buildMenuDescription(WorkbenchContext workbenchContext) {
		// Menu and toolbar each get a new RootMenuDescription, with no groups added here.
		return new RootMenuDescription();
	}

	@Override
	public GroupContainerDescription buildToolBarDescription(WorkbenchContext workbenchContext) {
		return new RootMenuDescription();
	}
	
	@Override
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext) {
		workbenchContext = super.expandWorkbenchContext(workbenchContext);
		// Expands the resource repository with JPAEntityResourceBundle so the display string key
		// used by buildDisplayString can be resolved.
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(JPAEntityResourceBundle.class);
		return workbenchContext;
	}

	@Override
	protected Class<? extends PropertiesPane<?>> propertiesPaneClass() {
		return MappedClassPackagePane.class;
	}
	
	public String helpTopicID() {
		return "jpa.mappedClass";
	}


	// ********** initialization **********

	@Override
	protected void initialize() {
		super.initialize();
		// Built after super.initialize(); the engage and disengage methods pass this field to
		// package nodes, so it has to be set before any package node is attached.
		this.valueBranchProblemsListener = this.buildValueBranchProblemsListener();
	}


	// ********** intra-package methods **********

	@Override
	void removePackageNode(MappedClassPackageNode packageNode) {
		// Detaches first so the removed node stops forwarding problem events to this container.
		this.disengagePackageNodeBranchProblems(packageNode);
		super.removePackageNode(packageNode);
	}

}
