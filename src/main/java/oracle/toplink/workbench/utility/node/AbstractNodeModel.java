package oracle.toplink.workbench.utility.node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import oracle.toplink.workbench.utility.AbstractModel;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.events.ChangeNotifier;
import oracle.toplink.workbench.utility.events.ChangeSupport;
import oracle.toplink.workbench.utility.events.DefaultChangeNotifier;

/**
 * Base of the nodes of a model tree.
 * <p>
 * <b>Building.</b> The constructor calls {@link #initialize()} (set up the
 * fields), then {@link #initialize(Node)}, which checks the parent with
 * {@link #checkParent(Node)} (a parent is required unless a root overrides it)
 * and keeps it. The children are those {@link #addChildrenTo(List)} adds.
 * <p>
 * <b>Changes.</b> The events are delivered by the tree's change notifier
 * ({@link #getChangeNotifier()}, held by the root). Each change of an aspect
 * calls {@link #aspectChanged(String)}: a change of a persistent aspect (one
 * not named by {@link #addTransientAspectNamesTo(Set)}) marks the node dirty,
 * and so the branches of its ancestors, unless the aspect is named by
 * {@link #addInsignificantAspectNamesTo(Set)}; and any change other than of the
 * problems or dirty flags asks the tree's validator to validate.
 * <p>
 * <b>Problems.</b> {@link #validateBranch()} rebuilds the problems of every
 * node of the branch with {@link #addProblemsTo(List)}; the branch problems of
 * a node are its own followed by those of its children, and a change of them
 * is passed up to the ancestors. The errors and warnings of a branch are
 * returned by {@link #branchProblems()} and {@link #branchWarnings()}.
 */
public abstract class AbstractNodeModel
	extends AbstractModel
	implements NodeModel
{
	/**
	 * The parent of this node, <code>null</code> for a root.
	 */
	private Node parent;

	/** Whether the node was made with the constructor that takes no parent. */
	private boolean madeWithoutParent;

	/**
	 * Whether this node changed since it was last saved.
	 */
	private volatile boolean dirty;

	/**
	 * Whether this node or one of its descendants changed since it was last saved.
	 */
	private volatile boolean dirtyBranch;

	/**
	 * The problems of this node found by the last validation.
	 */
	private List<Problem> problems;

	/**
	 * The problems of this node followed by those of its descendants.
	 */
	private List<Problem> branchProblems;

	/**
	 * The names of the transient aspects of each class of node, built once per class.
	 */
	private static final Map<Class<?>, Set<String>> transientAspectNames = new HashMap<Class<?>, Set<String>>();

	/**
	 * The names of the insignificant aspects of each class of node, built once per class.
	 */
	private static final Map<Class<?>, Set<String>> insignificantAspectNames = new HashMap<Class<?>, Set<String>>();

	/**
	 * The aspects whose changes do not call for a validation.
	 */
	private static final Set<String> nonValidatedAspectNames = new HashSet<String>();

	static {
		// Validation itself fires changes of these aspects. Asking for another validation on them
		// would make every validation request the next one.
		nonValidatedAspectNames.add(DIRTY_PROPERTY);
		nonValidatedAspectNames.add(DIRTY_BRANCH_PROPERTY);
		nonValidatedAspectNames.add(PROBLEMS_LIST);
		nonValidatedAspectNames.add(BRANCH_PROBLEMS_LIST);
	}


	// ********** constructors/initialization **********

	/**
	 * Creates a node without a parent: a root, or a node read back whose parent
	 * is set afterwards; its (missing) parent is not checked.
	 */
	protected AbstractNodeModel() {
		super();
		// Set before the initialize calls, so initialize(Node) skips checkParent and a parentless
		// node can be built even when a subclass requires a parent.
		this.madeWithoutParent = true;
		// These run before the subclass's field initializers, so an override must not count on
		// values its own field declarations assign; those assignments come later and overwrite.
		this.initialize();
		this.initialize((Node) null);
	}

	/**
	 * Creates a node with the given parent.
	 */
	protected AbstractNodeModel(Node parent) {
		super();
		this.initialize();
		this.initialize(parent);
	}

	/**
	 * Sets up the fields of this node; subclasses extend it.
	 */
	protected void initialize() {
		this.dirty = false;
		this.dirtyBranch = false;
		// An empty list equals an empty new ArrayList, so a first validation that finds nothing
		// fires no event.
		this.problems = Collections.emptyList();
		this.branchProblems = Collections.emptyList();
	}

	/**
	 * Checks and keeps the parent of this node; subclasses extend it to build
	 * what needs the parent.
	 */
	protected void initialize(Node parentNode) {
		// Only the constructor taking a parent checks it here; setParent checks every node.
		if ( ! this.madeWithoutParent) {
			this.checkParent(parentNode);
		}
		this.parent = parentNode;
	}

	/**
	 * Checks the parent given to this node; by default a parent is required,
	 * roots override this.
	 */
	protected void checkParent(Node parentNode) {
		Assert.isNotNull(parentNode, "The parent node cannot be null");
	}

	/**
	 * The events of a node are delivered by its tree's change notifier, and
	 * each change is passed to {@link #aspectChanged(String)}.
	 */
	@Override
	protected ChangeSupport buildChangeSupport() {
		return new ChangeSupport(this) {
			@Override
			protected ChangeNotifier notifier() {
				return AbstractNodeModel.this.getChangeNotifier();
			}
			@Override
			protected void sourceChanged(String aspectName) {
				AbstractNodeModel.this.aspectChanged(aspectName);
			}
		};
	}


	// ********** tree **********

	public Node getParent() {
		return this.parent;
	}

	/**
	 * Moves this node under the given parent, which {@link #checkParent(Node)} must accept.
	 */
	protected void setParent(Node parentNode) {
		this.checkParent(parentNode);
		this.parent = parentNode;
	}

	public Node getRoot() {
		// Walks up one parent per call; a node without a parent is its own root.
		return (this.parent == null) ? this : this.parent.getRoot();
	}

	/**
	 * Returns the children of this node, those {@link #addChildrenTo(List)} adds
	 * (a <code>null</code> added for a missing child is skipped).
	 */
	public Iterator<? extends Node> children() {
		// A fresh list on every call, so callers, such as nodeRemoved overrides, may change the
		// tree while iterating.
		List<Node> children = new ArrayList<Node>();
		this.addChildrenTo(children);
		// Removes every null, not only the first.
		children.removeAll(Collections.singleton(null));
		return children.iterator();
	}

	/**
	 * Adds the children of this node to the given list; none by default.
	 */
	protected void addChildrenTo(List<Node> children) {
		// no children by default
	}

	public boolean isDescendantOf(Node node) {
		// Starts at this node, so a node counts as its own descendant; a null node gives false.
		for (Node current = this; current != null; current = current.getParent()) {
			if (current == node) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Tells the children that the given node was removed from the tree;
	 * subclasses extend it to clear their references to the node.
	 */
	public void nodeRemoved(Node node) {
		for (Iterator<? extends Node> stream = this.children(); stream.hasNext(); ) {
			stream.next().nodeRemoved(node);
		}
	}


	// ********** notifier and validator **********

	/**
	 * Returns the notifier of the parent; a root delivers the events at once
	 * unless it overrides this.
	 */
	public ChangeNotifier getChangeNotifier() {
		// Resolved through the parents on every call, so a moved node follows its new tree.
		return (this.parent == null) ? DefaultChangeNotifier.instance() : this.parent.getChangeNotifier();
	}

	/**
	 * Sets the notifier of the tree, through the parent; a root must
	 * override this to keep it.
	 */
	public void setChangeNotifier(ChangeNotifier changeNotifier) {
		if (this.parent == null) {
			throw new UnsupportedOperationException("The root must hold the change notifier: " + this);
		}
		this.parent.setChangeNotifier(changeNotifier);
	}

	/**
	 * Returns the validator of the parent; a root validates nothing unless it
	 * overrides this.
	 */
	public Validator getValidator() {
		return (this.parent == null) ? NULL_VALIDATOR : this.parent.getValidator();
	}

	/**
	 * Sets the validator of the tree, through the parent; a root must
	 * override this to keep it.
	 */
	public void setValidator(Validator validator) {
		if (this.parent == null) {
			throw new UnsupportedOperationException("The root must hold the validator: " + this);
		}
		this.parent.setValidator(validator);
	}


	// ********** aspect changes **********

	/**
	 * Called after each change of the given aspect of this node (<code>null</code>
	 * for a state change): a change of a persistent aspect that is not
	 * insignificant marks the node dirty, and a change other than of the
	 * problems or dirty flags asks for a validation.
	 */
	protected void aspectChanged(String aspectName) {
		// A null aspect is never persistent, so a state change never marks the node dirty.
		if (this.aspectIsPersistent(aspectName) && ! this.insignificantAspectNames().contains(aspectName)) {
			this.markDirty();
		}
		// A state change (null aspect) always asks for a validation.
		if ((aspectName == null) || ! nonValidatedAspectNames.contains(aspectName)) {
			this.getValidator().validate();
		}
	}

	/**
	 * Returns whether a change of the given aspect changes what is saved:
	 * state changes (<code>null</code>) and transient aspects do not.
	 */
	protected boolean aspectIsPersistent(String aspectName) {
		return (aspectName != null) && ! this.transientAspectNames().contains(aspectName);
	}

	private Set<String> transientAspectNames() {
		// The map is shared by all instances and threads. Because it is keyed by class, only the
		// first instance's answer is kept, so the names must not depend on instance state. The
		// override runs while the lock is held.
		synchronized (transientAspectNames) {
			Set<String> names = transientAspectNames.get(this.getClass());
			if (names == null) {
				names = new HashSet<String>();
				this.addTransientAspectNamesTo(names);
				transientAspectNames.put(this.getClass(), names);
			}
			return names;
		}
	}

	private Set<String> insignificantAspectNames() {
		synchronized (insignificantAspectNames) {
			Set<String> names = insignificantAspectNames.get(this.getClass());
			if (names == null) {
				names = new HashSet<String>();
				this.addInsignificantAspectNamesTo(names);
				insignificantAspectNames.put(this.getClass(), names);
			}
			return names;
		}
	}

	/**
	 * Adds the names of the persistent aspects whose changes alone do not
	 * make the node dirty; none by default, subclasses extend it. The names
	 * are read once per class.
	 */
	protected void addInsignificantAspectNamesTo(Set<String> insignificantAspectNames) {
		// none by default
	}

	/**
	 * Adds the names of the aspects whose changes are not saved; subclasses
	 * extend it. The names are read once per class.
	 */
	protected void addTransientAspectNamesTo(Set<String> transientAspectNames) {
		// An override should call this. Otherwise a dirty or problems event would itself mark the
		// node dirty.
		transientAspectNames.add(DIRTY_PROPERTY);
		transientAspectNames.add(DIRTY_BRANCH_PROPERTY);
		transientAspectNames.add(PROBLEMS_LIST);
		transientAspectNames.add(BRANCH_PROBLEMS_LIST);
	}


	// ********** dirty **********

	public boolean isDirty() {
		return this.dirty;
	}

	public boolean isDirtyBranch() {
		return this.dirtyBranch;
	}

	/**
	 * Marks this node dirty, and the branches of it and of its ancestors.
	 */
	protected void markDirty() {
		boolean old = this.dirty;
		// Set before the event, so listeners read the new value.
		this.dirty = true;
		this.firePropertyChanged(DIRTY_PROPERTY, old, true);
		// Called even when the node was already dirty; the walk stops at the first branch already
		// marked.
		this.markBranchDirty();
	}

	private void markBranchDirty() {
		// A dirty branch means every AbstractNodeModel ancestor is already marked, so propagation
		// stops here.
		if (this.dirtyBranch) {
			return;
		}
		this.dirtyBranch = true;
		this.firePropertyChanged(DIRTY_BRANCH_PROPERTY, false, true);
		// Only parents of this class are marked; the walk ends at any other kind of Node.
		if (this.parent instanceof AbstractNodeModel) {
			((AbstractNodeModel) this.parent).markBranchDirty();
		}
	}

	/**
	 * Marks this node and its descendants clean; the ancestors stay dirty
	 * only if something else in their branches is.
	 */
	public void markEntireBranchClean() {
		// The subtree is cleaned first, so the parent's rebuild reads this node's cleared flag.
		this.cleanBranch();
		if (this.parent instanceof AbstractNodeModel) {
			((AbstractNodeModel) this.parent).rebuildDirtyBranch();
		}
	}

	private void cleanBranch() {
		// Children are cleaned before this node, depth first.
		for (Iterator<? extends Node> stream = this.children(); stream.hasNext(); ) {
			Node child = stream.next();
			if (child instanceof AbstractNodeModel) {
				((AbstractNodeModel) child).cleanBranch();
			}
			else {
				child.markEntireBranchClean();
			}
		}
		boolean oldDirty = this.dirty;
		this.dirty = false;
		this.firePropertyChanged(DIRTY_PROPERTY, oldDirty, false);
		boolean oldDirtyBranch = this.dirtyBranch;
		this.dirtyBranch = false;
		this.firePropertyChanged(DIRTY_BRANCH_PROPERTY, oldDirtyBranch, false);
	}

	private void rebuildDirtyBranch() {
		// Starts from this node's own flag; the loop stops at the first child whose branch is
		// dirty.
		boolean newDirtyBranch = this.dirty;
		for (Iterator<? extends Node> stream = this.children(); ! newDirtyBranch && stream.hasNext(); ) {
			newDirtyBranch = stream.next().isDirtyBranch();
		}
		// Unchanged: no event, and the ancestors are left as they are.
		if (newDirtyBranch == this.dirtyBranch) {
			return;
		}
		this.dirtyBranch = newDirtyBranch;
		// The old value is the opposite of the new one, since they differ.
		this.firePropertyChanged(DIRTY_BRANCH_PROPERTY, ! newDirtyBranch, newDirtyBranch);
		if (this.parent instanceof AbstractNodeModel) {
			((AbstractNodeModel) this.parent).rebuildDirtyBranch();
		}
	}


	// ********** problems **********

	/**
	 * Adds the problems of this node (not of its children) to the given
	 * list; none by default, subclasses extend it.
	 */
	protected void addProblemsTo(List<Problem> currentProblems) {
		// no problems by default
	}

	/**
	 * Rebuilds the problems of this node and of its descendants, then tells
	 * the ancestors if the branch problems changed.
	 */
	public void validateBranch() {
		// Descendants' changes are already folded into this node's branch problems. The ancestors
		// are therefore walked once, and only when the result differs.
		if (this.validateBranchInternal()) {
			this.rebuildParentBranchProblems();
		}
	}

	/**
	 * Tells the parent that the branch problems of this node changed, so it
	 * rebuilds its own; subclasses override this to keep their problems out
	 * of the parent's branch.
	 */
	protected void rebuildParentBranchProblems() {
		// Each ancestor passes the change up only if its own branch problems changed, so the walk
		// stops at the first one that did not.
		if (this.parent instanceof AbstractNodeModel) {
			((AbstractNodeModel) this.parent).rebuildBranchProblems();
		}
	}

	/**
	 * Builds an error of this node described by the given message.
	 */
	protected Problem buildProblem(String messageKey, Object... messageArguments) {
		return new DefaultProblem(this, messageKey, messageArguments);
	}

	/**
	 * Builds a warning of this node described by the given message.
	 */
	protected Problem buildWarning(String messageKey, Object... messageArguments) {
		return new WarningProblem(this, messageKey, messageArguments);
	}

	/**
	 * Rebuilds the problems of this branch, children first; returns whether
	 * the branch problems changed.
	 */
	private boolean validateBranchInternal() {
		List<Problem> newProblems = new ArrayList<Problem>();
		this.addProblemsTo(newProblems);
		// List equality relies on AbstractProblem.equals and on order, so finding the same
		// problems in the same order fires no event.
		if ( ! newProblems.equals(this.problems)) {
			this.problems = Collections.unmodifiableList(newProblems);
			this.fireListChanged(PROBLEMS_LIST);
		}
		// Children are validated first so that updateBranchProblems reads their new branch
		// problems. Their return values are not needed, since this node recomputes from all of
		// them.
		for (Iterator<? extends Node> stream = this.children(); stream.hasNext(); ) {
			Node child = stream.next();
			if (child instanceof AbstractNodeModel) {
				((AbstractNodeModel) child).validateBranchInternal();
			}
			else {
				child.validateBranch();
			}
		}
		return this.updateBranchProblems();
	}

	/**
	 * Rebuilds the branch problems of this node from its problems and the
	 * branch problems of its children; returns whether they changed.
	 */
	private boolean updateBranchProblems() {
		// This node's problems come first, then each child's in children() order. Example: own [a]
		// with child branches [b, c] and [d] gives [a, b, c, d].
		List<Problem> newBranchProblems = new ArrayList<Problem>(this.problems);
		for (Iterator<? extends Node> stream = this.children(); stream.hasNext(); ) {
			Node child = stream.next();
			if (child instanceof AbstractNodeModel) {
				// The field keeps errors and warnings in their order. Other kinds of Node give
				// them apart, so their errors come before their warnings.
				newBranchProblems.addAll(((AbstractNodeModel) child).branchProblems);
			}
			else {
				for (Iterator<Problem> errors = child.branchProblems(); errors.hasNext(); ) {
					newBranchProblems.add(errors.next());
				}
				for (Iterator<Problem> warnings = child.branchWarnings(); warnings.hasNext(); ) {
					newBranchProblems.add(warnings.next());
				}
			}
		}
		// Unchanged: no event, and false stops the ancestors' rebuild.
		if (newBranchProblems.equals(this.branchProblems)) {
			return false;
		}
		this.branchProblems = Collections.unmodifiableList(newBranchProblems);
		this.fireListChanged(BRANCH_PROBLEMS_LIST);
		return true;
	}

	private void rebuildBranchProblems() {
		if (this.updateBranchProblems()) {
			this.rebuildParentBranchProblems();
		}
	}

	public boolean hasProblems() {
		// Only errors count; a node with warnings alone reports no problems.
		return containsErrors(this.problems);
	}

	public ListIterator<Problem> branchProblems() {
		// Builds a new filtered list on every call, so branchProblemsSize also costs a pass over
		// the whole branch list.
		return errorsOrWarnings(this.branchProblems, true).listIterator();
	}

	public int branchProblemsSize() {
		return errorsOrWarnings(this.branchProblems, true).size();
	}

	public ListIterator<Problem> branchWarnings() {
		return errorsOrWarnings(this.branchProblems, false).listIterator();
	}

	public boolean hasBranchProblems() {
		return containsErrors(this.branchProblems);
	}

	private static boolean containsErrors(List<Problem> problems) {
		for (Problem problem : problems) {
			if (problem.isError()) {
				return true;
			}
		}
		return false;
	}

	private static List<Problem> errorsOrWarnings(List<Problem> problems, boolean errors) {
		List<Problem> result = new ArrayList<Problem>(problems.size());
		for (Problem problem : problems) {
			// Anything that is not an error counts as a warning; isWarning is not consulted.
			if (problem.isError() == errors) {
				result.add(problem);
			}
		}
		return result;
	}


	// ********** display **********

	/**
	 * Orders nodes by their display strings.
	 */
	public int compareTo(Node node) {
		// Two distinct nodes with the same display string compare as 0, so a sorted set keeps only
		// one of them.
		return DEFAULT_COMPARATOR.compare(this, node);
	}

	/**
	 * Returns the string that shows this node to the user.
	 */
	public abstract String displayString();
}
