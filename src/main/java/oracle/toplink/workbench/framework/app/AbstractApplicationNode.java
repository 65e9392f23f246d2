package oracle.toplink.workbench.framework.app;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.HelpManager;
import oracle.toplink.workbench.framework.Plugin;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.uitools.app.AbstractTreeNodeValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.NullListValueModel;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.events.ListChangeListener;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.node.Problem;

/**
 * Base application node. While the node has listeners it listens to its
 * value and keeps its display string, icon, dirty flag, properties page
 * title and problems up to date, firing a change for each; each of these
 * aspects is engaged and disengaged by its own pair of methods, which
 * subclasses override when the aspect does not come from the value.
 * <p>
 * The node's problems are the branch problems of its value that belong to
 * none of its child nodes; its branch problems add those of its children.
 */
public abstract class AbstractApplicationNode<T extends NodeModel>
	extends AbstractTreeNodeValueModel<T>
	implements ApplicationNode<T>
{
	private T value;
	private TreeNodeValueModel<? extends NodeModel> parent;
	private Plugin plugin;
	private WorkbenchContext workbenchContext;

	private String displayString;
	private IconBuilder iconBuilder;
	private Icon icon;
	private boolean dirty;
	private String propertiesPageTitleText;
	private IconBuilder propertiesPageTitleIconBuilder;
	private Icon propertiesPageTitleIcon;
	/**
	 * These fields, and the listener fields below, are set by initialize() while the super
	 * constructor runs. A field initializer here would run afterwards and overwrite what it set.
	 */
	private List<ApplicationProblem> applicationProblems;
	private List<ApplicationProblem> branchApplicationProblems;
	private boolean rebuildingBranchApplicationProblems;

	/** Rebuilds the display string when one of its value properties changes. */
	private PropertyChangeListener valueDisplayStringListener;
	/** Rebuilds the dirty flag when the value's dirty flag changes. */
	private PropertyChangeListener valueDirtyListener;
	/** Rebuilds the problems when the value's branch problems change. */
	private ListChangeListener<Problem> valueBranchProblemsListener;

	/** The value property fired when the dirty flag of the value changes. */
	public static final String VALUE_DIRTY_PROPERTY = Node.DIRTY_BRANCH_PROPERTY;
	/** The value list holding the branch problems of the value. */
	public static final String VALUE_BRANCH_PROBLEMS_LIST = Node.BRANCH_PROBLEMS_LIST;


	// ********** constructors/initialization **********

	protected AbstractApplicationNode(T value, TreeNodeValueModel<? extends NodeModel> parent, Plugin plugin, WorkbenchContext workbenchContext) {
		// The no-argument initialize() has already run inside super(), so the listeners and empty
		// problem lists exist before the value, parent, plugin and context are set here.
		super();
		this.initialize(value, parent, plugin, workbenchContext);
	}

	protected void initialize(T value, TreeNodeValueModel<? extends NodeModel> parent, Plugin plugin, WorkbenchContext workbenchContext) {
		this.value = value;
		this.parent = parent;
		this.plugin = plugin;
		// The value, parent and plugin are set first so an override of expandWorkbenchContext can
		// use them. The context field itself is still null during that call.
		this.workbenchContext = this.expandWorkbenchContext(workbenchContext);
	}

	/**
	 * Initialize the listeners; runs from the constructor of the super class,
	 * before the value, parent, plugin and context are set.
	 */
	protected void initialize() {
		this.valueDisplayStringListener = this.buildValueDisplayStringListener();
		this.valueDirtyListener = this.buildValueDirtyListener();
		this.valueBranchProblemsListener = this.buildValueBranchProblemsListener();
		// These lists start empty and immutable, so the problem iterators work before the node is
		// engaged. Rebuilds replace the lists and never add to them.
		this.applicationProblems = Collections.emptyList();
		this.branchApplicationProblems = Collections.emptyList();
	}

	/**
	 * Expand the workbench context the node works in (e.g. add the node's
	 * resource bundles to it).
	 */
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext context) {
		return context;
	}

	private PropertyChangeListener buildValueDisplayStringListener() {
		return new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				AbstractApplicationNode.this.rebuildDisplayString();
				// The title text is rebuilt here too because by default it is the display string.
				AbstractApplicationNode.this.rebuildPropertiesPageTitleText();
			}
		};
	}

	/**
	 * Return the listener that rebuilds the display string; subclasses add it
	 * to the other objects the display string depends on.
	 */
	protected final PropertyChangeListener getValueDisplayStringListener() {
		return this.valueDisplayStringListener;
	}

	private PropertyChangeListener buildValueDirtyListener() {
		return new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				AbstractApplicationNode.this.rebuildDirtyFlag();
			}
		};
	}

	private ListChangeListener<Problem> buildValueBranchProblemsListener() {
		return new ListChangeListener<Problem>() {
			public void itemsAdded(ListChangeEvent<Problem> event) {
				AbstractApplicationNode.this.valueBranchProblemsChanged();
			}
			public void itemsRemoved(ListChangeEvent<Problem> event) {
				AbstractApplicationNode.this.valueBranchProblemsChanged();
			}
			public void itemsReplaced(ListChangeEvent<Problem> event) {
				AbstractApplicationNode.this.valueBranchProblemsChanged();
			}
			public void listChanged(ListChangeEvent<Problem> event) {
				AbstractApplicationNode.this.valueBranchProblemsChanged();
			}
		};
	}

	/**
	 * Return the listener that updates this node when the branch problems of
	 * its value change; subclasses hand it events from other sources.
	 */
	protected final ListChangeListener<Problem> getValueBranchProblemsListener() {
		return this.valueBranchProblemsListener;
	}

	private void valueBranchProblemsChanged() {
		// The node icon and the title icon both carry the problem marker, so they must be rebuilt
		// whenever the problems change.
		this.branchProblemsChanged();
		this.iconChanged();
		this.propertiesPageTitleIconChanged();
	}


	// ********** TreeNodeValueModel implementation **********

	public T getValue() {
		return this.value;
	}

	public TreeNodeValueModel<? extends NodeModel> getParent() {
		return this.parent;
	}

	/**
	 * By default a node has no children.
	 */
	public ListValueModel<? extends TreeNodeValueModel<?>> getChildrenModel() {
		return NullListValueModel.instance();
	}

	@Override
	protected void engageValue() {
		// The display string is engaged before the title text, which is built from it. Disengaging
		// runs in reverse order.
		this.engageValueDisplayString();
		this.engageValueIcon();
		this.engageValueDirty();
		this.engageValuePropertiesPageTitleText();
		this.engageValuePropertiesPageTitleIcon();
		this.engageValueBranchProblems();
	}

	@Override
	protected void disengageValue() {
		this.disengageValueBranchProblems();
		this.disengageValuePropertiesPageTitleIcon();
		this.disengageValuePropertiesPageTitleText();
		this.disengageValueDirty();
		this.disengageValueIcon();
		this.disengageValueDisplayString();
	}

	/**
	 * Add the specified listener to the specified property of the value.
	 */
	public void addValuePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		this.value.addPropertyChangeListener(propertyName, listener);
	}

	/**
	 * Remove the specified listener from the specified property of the value.
	 */
	public void removeValuePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		this.value.removePropertyChangeListener(propertyName, listener);
	}


	// ********** display string **********

	/**
	 * Return the value properties the display string depends on.
	 */
	protected String[] displayStringPropertyNames() {
		return new String[0];
	}

	protected void engageValueDisplayString() {
		for (String propertyName : this.displayStringPropertyNames()) {
			this.addValuePropertyChangeListener(propertyName, this.valueDisplayStringListener);
		}
		// If the display string was never built, this first build fires nothing.
		this.rebuildDisplayString();
	}

	protected void disengageValueDisplayString() {
		for (String propertyName : this.displayStringPropertyNames()) {
			this.removeValuePropertyChangeListener(propertyName, this.valueDisplayStringListener);
		}
	}

	protected String buildDisplayString() {
		return this.value.displayString();
	}

	/**
	 * Rebuild the display string and tell of its change; a first build (the
	 * node being engaged, e.g. while a list that has just added it tells its
	 * listeners) changes nothing anyone has shown, so it fires nothing.
	 */
	protected final void rebuildDisplayString() {
		String old = this.displayString;
		this.displayString = this.buildDisplayString();
		// The old value is null only before the first build, so that case fires no change.
		if ((old != null) && ! this.valuesAreEqual(old, this.displayString)) {
			this.firePropertyChanged(DISPLAY_STRING_PROPERTY, old, this.displayString);
			this.fireStateChanged();
		}
	}

	public String displayString() {
		// Without listeners, the string is built once and kept. Only rebuildDisplayString
		// refreshes it, through the listener or on engage.
		if (this.displayString == null) {
			this.displayString = this.buildDisplayString();
		}
		return this.displayString;
	}

	public String accessibleName() {
		return this.displayString();
	}

	/**
	 * Nodes sort by their display strings, compared by the user's locale.
	 */
	public int compareTo(ApplicationNode<? extends NodeModel> node) {
		return DEFAULT_COMPARATOR.compare(this, node);
	}


	// ********** icon **********

	/**
	 * Return the key of the node's icon.
	 */
	protected String buildIconKey() {
		return null;
	}

	public String iconKey() {
		return this.buildIconKey();
	}

	/**
	 * Build the icon of the node: its icon with the problem marker when its
	 * branch has problems.
	 */
	protected IconBuilder buildIconBuilder() {
		// The problem marker is added only when the branch has problems. The builder is rebuilt
		// whenever the problems change.
		return new CompositeIconBuilder(
			new SimpleIconBuilder(this.resourceRepository().getIcon(this.iconKey())),
			this.hasBranchProblems(), this.resourceRepository().getIcon("problem.small"), -8, 8,
			0, null
		);
	}

	protected void engageValueIcon() {
		this.rebuildIconBuilder();
		this.rebuildIcon();
	}

	protected void disengageValueIcon() {
		// the icon follows the problems, listened to by the branch problems
	}

	protected final void rebuildIconBuilder() {
		this.iconBuilder = this.buildIconBuilder();
	}

	protected final void rebuildIcon() {
		Icon old = this.icon;
		// Icons are compared by identity, so a builder that returns a new icon on each build fires
		// a change on every rebuild.
		this.icon = (this.iconBuilder == null) ? this.buildIconBuilder().buildIcon() : this.iconBuilder.buildIcon();
		if (old != this.icon) {
			this.firePropertyChanged(ICON_PROPERTY, old, this.icon);
			this.fireStateChanged();
		}
	}

	/**
	 * The icon must be built again, e.g. because the problems changed.
	 */
	protected final void iconChanged() {
		this.rebuildIconBuilder();
		this.rebuildIcon();
	}

	public Icon icon() {
		if (this.icon == null) {
			this.rebuildIconBuilder();
			// A lazy first build fires no change.
			this.icon = this.iconBuilder.buildIcon();
		}
		return this.icon;
	}


	// ********** dirty flag **********

	protected boolean buildDirtyFlag() {
		return this.value.isDirtyBranch();
	}

	protected void engageValueDirty() {
		this.addValuePropertyChangeListener(VALUE_DIRTY_PROPERTY, this.valueDirtyListener);
		this.rebuildDirtyFlag();
	}

	protected void disengageValueDirty() {
		this.removeValuePropertyChangeListener(VALUE_DIRTY_PROPERTY, this.valueDirtyListener);
	}

	protected final void rebuildDirtyFlag() {
		// The flag stays false until the node is engaged, because isDirty() does not build it
		// lazily the way displayString() does.
		boolean old = this.dirty;
		this.dirty = this.buildDirtyFlag();
		if (old != this.dirty) {
			this.firePropertyChanged(DIRTY_PROPERTY, Boolean.valueOf(old), Boolean.valueOf(this.dirty));
			this.fireStateChanged();
		}
	}

	public boolean isDirty() {
		return this.dirty;
	}


	// ********** properties page title **********

	protected String buildPropertiesPageTitleText() {
		return this.displayString();
	}

	protected void engageValuePropertiesPageTitleText() {
		this.rebuildPropertiesPageTitleText();
	}

	protected void disengageValuePropertiesPageTitleText() {
		// the title text follows the display string
	}

	protected final void rebuildPropertiesPageTitleText() {
		String old = this.propertiesPageTitleText;
		this.propertiesPageTitleText = this.buildPropertiesPageTitleText();
		// Unlike the display string, the first build of the title text also fires, and it fires no
		// state change.
		if ( ! this.valuesAreEqual(old, this.propertiesPageTitleText)) {
			this.firePropertyChanged(PROPERTIES_PAGE_TITLE_TEXT_PROPERTY, old, this.propertiesPageTitleText);
		}
	}

	protected final void propertiesPageTitleTextChanged() {
		this.rebuildPropertiesPageTitleText();
	}

	public String propertiesPageTitleText() {
		if (this.propertiesPageTitleText == null) {
			this.propertiesPageTitleText = this.buildPropertiesPageTitleText();
		}
		return this.propertiesPageTitleText;
	}

	protected IconBuilder buildPropertiesPageTitleIconBuilder() {
		return this.buildIconBuilder();
	}

	protected void engageValuePropertiesPageTitleIcon() {
		this.rebuildPropertiesPageTitleIconBuilder();
		this.rebuildPropertiesPageTitleIcon();
	}

	protected void disengageValuePropertiesPageTitleIcon() {
		// the title icon follows the problems, listened to by the branch problems
	}

	protected final void rebuildPropertiesPageTitleIconBuilder() {
		this.propertiesPageTitleIconBuilder = this.buildPropertiesPageTitleIconBuilder();
	}

	protected final void rebuildPropertiesPageTitleIcon() {
		Icon old = this.propertiesPageTitleIcon;
		this.propertiesPageTitleIcon = (this.propertiesPageTitleIconBuilder == null) ? this.buildPropertiesPageTitleIconBuilder().buildIcon() : this.propertiesPageTitleIconBuilder.buildIcon();
		if (old != this.propertiesPageTitleIcon) {
			this.firePropertyChanged(PROPERTIES_PAGE_TITLE_ICON_PROPERTY, old, this.propertiesPageTitleIcon);
		}
	}

	protected final void propertiesPageTitleIconChanged() {
		this.rebuildPropertiesPageTitleIconBuilder();
		this.rebuildPropertiesPageTitleIcon();
	}

	public Icon propertiesPageTitleIcon() {
		if (this.propertiesPageTitleIcon == null) {
			this.rebuildPropertiesPageTitleIconBuilder();
			this.propertiesPageTitleIcon = this.propertiesPageTitleIconBuilder.buildIcon();
		}
		return this.propertiesPageTitleIcon;
	}


	// ********** problems **********

	protected void engageValueBranchProblems() {
		// The listener is added before the problems are built, so a change made during the build
		// is still heard.
		this.value.addListChangeListener(VALUE_BRANCH_PROBLEMS_LIST, this.valueBranchProblemsListener);
		this.rebuildApplicationProblems();
		this.rebuildBranchApplicationProblems();
	}

	protected void disengageValueBranchProblems() {
		this.value.removeListChangeListener(VALUE_BRANCH_PROBLEMS_LIST, this.valueBranchProblemsListener);
	}

	/**
	 * Return whether the value's branch has problems.
	 */
	protected boolean valueHasBranchProblems() {
		return this.value.hasBranchProblems();
	}

	public boolean hasBranchProblems() {
		return this.valueHasBranchProblems();
	}

	/**
	 * Return whether the branch of this node holds the specified problem.
	 */
	public boolean containsBranchApplicationProblemFor(Problem problem) {
		for (Iterator<Problem> iter = this.value.branchProblems(); iter.hasNext(); ) {
			// Problems are matched by identity, not by equals.
			if (iter.next() == problem) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Add to the specified list the problems of this node alone: the branch
	 * problems of the value that no child node holds.
	 */
	protected void addExclusiveApplicationProblemsTo(List<ApplicationProblem> problems) {
		// The children are collected once. The check costs about problems × children × each
		// child's branch problems.
		List<AbstractApplicationNode<?>> children = this.applicationNodeChildren();
		for (Iterator<Problem> iter = this.value.branchProblems(); iter.hasNext(); ) {
			Problem problem = iter.next();
			boolean childProblem = false;
			for (AbstractApplicationNode<?> child : children) {
				if (child.containsBranchApplicationProblemFor(problem)) {
					childProblem = true;
					break;
				}
			}
			if ( ! childProblem) {
				// A problem held by any child is left to that child, so each problem appears once
				// in the branch list.
				problems.add(new ApplicationProblem(this, problem));
			}
		}
	}

	/**
	 * Return the quick fixes of the specified problem of this node.
	 */
	protected Iterator<ApplicationQuickFix<?>> buildQuickFixes(Problem problem) {
		return Collections.<ApplicationQuickFix<?>>emptyList().iterator();
	}

	protected final void rebuildApplicationProblems() {
		List<ApplicationProblem> problems = new ArrayList<ApplicationProblem>();
		this.addExclusiveApplicationProblemsTo(problems);
		this.applicationProblems = problems;
	}

	/**
	 * Rebuild the problems of this node and of its descendants, then fire
	 * the change of the branch problems.
	 */
	public final void rebuildBranchApplicationProblems() {
		// a node listening to its children's problems is told of their rebuild
		// while it rebuilds them; that nested call has nothing to add
		if (this.rebuildingBranchApplicationProblems) {
			return;
		}
		this.rebuildingBranchApplicationProblems = true;
		try {
			this.rebuildApplicationProblems();
			// The list is a copy, so the node's own problem list is never changed. Its order is
			// the node's own problems, then each child's branch in child order. For example, 1 own
			// problem plus a child with 2 gives 3 entries.
			List<ApplicationProblem> problems = new ArrayList<ApplicationProblem>(this.applicationProblems);
			for (AbstractApplicationNode<?> child : this.applicationNodeChildren()) {
				child.rebuildApplicationProblems();
				// Each child fires its own list change here, before this node fires.
				child.rebuildBranchApplicationProblems();
				problems.addAll(child.branchApplicationProblems);
			}
			this.branchApplicationProblems = problems;
		}
		finally {
			this.rebuildingBranchApplicationProblems = false;
		}
		// This fires only after the guard is cleared, so listeners that ask for a rebuild are not
		// ignored.
		this.fireListChanged(BRANCH_APPLICATION_PROBLEMS_LIST);
	}

	/**
	 * The problems of the branch must be built again.
	 */
	protected final void branchProblemsChanged() {
		this.rebuildApplicationProblems();
		this.rebuildBranchApplicationProblems();
	}

	public Iterator<ApplicationProblem> applicationProblems() {
		// A rebuild replaces the list rather than changing it, so an iterator already handed out
		// keeps walking the old problems.
		return Collections.unmodifiableList(this.applicationProblems).iterator();
	}

	public Iterator<ApplicationProblem> branchApplicationProblems() {
		return Collections.unmodifiableList(this.branchApplicationProblems).iterator();
	}

	/**
	 * Return the children of this node that are application nodes.
	 */
	private List<AbstractApplicationNode<?>> applicationNodeChildren() {
		List<AbstractApplicationNode<?>> children = new ArrayList<AbstractApplicationNode<?>>();
		// The value of the children model is an iterator over the children. Children that are not
		// application nodes are skipped.
		for (Iterator<?> iter = (Iterator<?>) this.getChildrenModel().getValue(); iter.hasNext(); ) {
			Object child = iter.next();
			if (child instanceof AbstractApplicationNode<?>) {
				children.add((AbstractApplicationNode<?>) child);
			}
		}
		return children;
	}


	// ********** tree **********

	@Override
	public ApplicationNode<? extends NodeModel> getChild(int index) {
		return (ApplicationNode<? extends NodeModel>) super.getChild(index);
	}

	/**
	 * Return whether the user may delete the value of the node; a node that
	 * may be deleted overrides <code>delete()</code>.
	 */
	public boolean isDeletable() {
		return false;
	}

	public void delete() {
		// Always throws unless a subclass overrides it; callers check isDeletable() first.
		throw new UnsupportedOperationException(this.getClass().getName() + " is not deletable");
	}

	/**
	 * Return whether the user may rename the value of the node; a node that
	 * may be renamed overrides <code>rename()</code>.
	 */
	public boolean isRenameable() {
		return false;
	}

	public void rename() {
		throw new UnsupportedOperationException(this.getClass().getName() + " is not renameable");
	}

	/**
	 * The project root is the top-most application node above this one.
	 */
	public ApplicationNode<? extends NodeModel> getProjectRoot() {
		ApplicationNode<? extends NodeModel> node = this;
		// The walk stops at the first parent that is not an application node. A node with a null
		// parent is its own root.
		while (node.getParent() instanceof ApplicationNode<?>) {
			node = (ApplicationNode<? extends NodeModel>) node.getParent();
		}
		return node;
	}

	public ApplicationNode<? extends NodeModel> descendantNodeForValue(Object aValue) {
		// Values are matched by identity, depth first. The first match in child order wins.
		if (this.value == aValue) {
			return this;
		}
		for (Iterator<?> iter = (Iterator<?>) this.getChildrenModel().getValue(); iter.hasNext(); ) {
			Object child = iter.next();
			if (child instanceof ApplicationNode<?>) {
				ApplicationNode<? extends NodeModel> node = ((ApplicationNode<?>) child).descendantNodeForValue(aValue);
				if (node != null) {
					return node;
				}
			}
		}
		return null;
	}

	/**
	 * Select in the specified selection model the descendant node (or this
	 * node) whose value is the specified value; do nothing if there is none.
	 */
	public void selectDescendantNodeForValue(Object aValue, NavigatorSelectionModel selectionModel) {
		ApplicationNode<? extends NodeModel> node = this.descendantNodeForValue(aValue);
		if (node != null) {
			selectionModel.setSelectedNode(node);
		}
	}


	// ********** context **********

	public Plugin plugin() {
		return this.plugin;
	}

	public WorkbenchContext getWorkbenchContext() {
		return this.workbenchContext;
	}

	protected final ApplicationContext applicationContext() {
		return this.workbenchContext.getApplicationContext();
	}

	protected final ResourceRepository resourceRepository() {
		return this.applicationContext().getResourceRepository();
	}

	/**
	 * Return the specified context with this node's application context, so
	 * the actions built with it find the node's resources.
	 */
	protected final WorkbenchContext buildLocalWorkbenchContext(WorkbenchContext context) {
		// Actions built with the returned context look their resources up in this node's
		// application context.
		return context.buildExpandedApplicationContextWorkbenchContext(this.applicationContext());
	}

	public String helpTopicID() {
		return HelpManager.DEFAULT_TOPIC_ID;
	}

	public void toString(StringBuilder sb) {
		sb.append(this.displayString());
	}

}
