package oracle.toplink.workbench.utility.node;

import java.text.Collator;
import java.util.Comparator;
import java.util.Iterator;
import java.util.ListIterator;

import oracle.toplink.workbench.utility.Model;
import oracle.toplink.workbench.utility.events.ChangeNotifier;

/**
 * A node of a tree of models: it knows its parent and its children, is told
 * when a node of the tree is removed, tracks whether it (or anything below
 * it) changed since it was last saved, and keeps the problems found by the
 * last validation, its own and those of its whole branch.
 * <p>
 * The change notifier and the validator are held by the root and shared by
 * the whole tree, unless a node overrides them. Nodes are ordered by their
 * display strings.
 */
public interface Node extends Model, Comparable<Node> {

	/**
	 * Orders nodes by their display strings, as the user sees them.
	 */
	Comparator<Node> DEFAULT_COMPARATOR = new Comparator<Node>() {
		// Orders by the default locale's collation rules, so the order follows the user's language
		// rather than character codes. A Collator is obtained on every comparison.
		public int compare(Node node1, Node node2) {
			// String.valueOf makes a null display string compare as the text null instead of
			// throwing; a null node still throws.
			return Collator.getInstance().compare(String.valueOf(node1.displayString()), String.valueOf(node2.displayString()));
		}
	};

	/**
	 * A validator that does nothing.
	 */
	Validator NULL_VALIDATOR = new Validator() {
		// Ignores every request, so a tree using it recomputes its problems only when
		// validateBranch is called directly.
		public void validate() {
			// do nothing
		}
		// Pause and resume keep no state, so calls need not be paired.
		public void pause() {
			// do nothing
		}
		public void resume() {
			// do nothing
		}
		// Shows the constant's name instead of the anonymous class name.
		@Override
		public String toString() {
			return "NULL_VALIDATOR";
		}
	};

	/**
	 * The name of the property telling whether the node changed since it was
	 * last saved.
	 */
	String DIRTY_PROPERTY = "dirty";

	/**
	 * The name of the property telling whether the node or one of its
	 * descendants changed since it was last saved.
	 */
	String DIRTY_BRANCH_PROPERTY = "dirtyBranch";

	/**
	 * The name of the list of the node's own problems.
	 */
	String PROBLEMS_LIST = "problems";

	/**
	 * The name of the list of the problems of the node's whole branch.
	 */
	String BRANCH_PROBLEMS_LIST = "branchProblems";


	// ********** tree **********

	/**
	 * Returns the parent of this node, <code>null</code> for a root.
	 */
	Node getParent();

	/**
	 * Returns the root of the tree this node belongs to.
	 */
	Node getRoot();

	/**
	 * Returns the children of this node.
	 */
	Iterator<? extends Node> children();

	/**
	 * Returns whether this node is the given node or one of its descendants.
	 */
	boolean isDescendantOf(Node node);

	/**
	 * Returns the string that shows this node to the user.
	 */
	String displayString();

	/**
	 * Tells this node and its branch that the given node was removed from
	 * the tree, so any reference to it can be cleared.
	 */
	void nodeRemoved(Node node);


	// ********** notifier and validator **********

	/**
	 * Returns the notifier that delivers the change events of this node.
	 */
	ChangeNotifier getChangeNotifier();

	/**
	 * Sets the notifier that delivers the change events of this node's tree.
	 */
	void setChangeNotifier(ChangeNotifier changeNotifier);

	/**
	 * Returns the validator asked to validate this node's tree after a change.
	 */
	Validator getValidator();

	/**
	 * Sets the validator of this node's tree.
	 */
	void setValidator(Validator validator);


	// ********** dirty **********

	/**
	 * Returns whether this node changed since it was last saved.
	 */
	boolean isDirty();

	/**
	 * Returns whether this node or one of its descendants changed since it
	 * was last saved.
	 */
	boolean isDirtyBranch();

	/**
	 * Marks this node and all its descendants as saved.
	 */
	void markEntireBranchClean();


	// ********** problems **********

	/**
	 * Rebuilds the problems of this node and of all its descendants.
	 */
	void validateBranch();

	/**
	 * Returns whether this node has errors.
	 */
	boolean hasProblems();

	/**
	 * Returns the errors of this node and of its descendants.
	 */
	ListIterator<Problem> branchProblems();

	/**
	 * Returns the number of errors of this node and of its descendants.
	 */
	int branchProblemsSize();

	/**
	 * Returns the warnings of this node and of its descendants.
	 */
	ListIterator<Problem> branchWarnings();

	/**
	 * Returns whether this node or one of its descendants has errors.
	 */
	boolean hasBranchProblems();


	/**
	 * Validates a tree of nodes when asked to, usually after a change.
	 * Validation can be paused, e.g. while a long change is made.
	 */
	interface Validator {

		/**
		 * Something changed in the tree: validate it (now or later).
		 */
		void validate();

		/**
		 * Stops validating until {@link #resume()} is called.
		 */
		void pause();

		/**
		 * Validates again, at once if validation was asked for while paused.
		 */
		void resume();
	}
}
