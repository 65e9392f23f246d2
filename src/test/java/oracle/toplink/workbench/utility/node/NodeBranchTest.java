/*
 * Tests the dirty flags and validation of a three-level node tree that setUp builds and marks
 * clean. A name change marks its node dirty and each ancestor's branch dirty. The selected flag (a
 * transient aspect) and the children list (insignificant) leave the tree clean. The root fires
 * dirty-branch events only when its branch state flips. Validation collects each node's errors and
 * warnings, merges them up the tree, and fires a branch-problems event only when the merged
 * problems change. A validator installed on the root runs on each change and can be paused so that
 * it runs once for several changes.
 */
package oracle.toplink.workbench.utility.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.events.ListChangeAdapter;
import oracle.toplink.workbench.utility.events.ListChangeEvent;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules of a node tree: changes mark the branch dirty (except transient
 * and insignificant ones) and ask the tree's validator to validate; validation gathers the
 * problems of the whole branch, errors apart from warnings, and tells the
 * ancestors when they change.
 */
public class NodeBranchTest {

	/**
	 * Test node with a name, a transient selected flag and a children list. An empty name is an
	 * error and a name over five letters is a warning.
	 */
	static class TestNode extends AbstractNodeModel {
		static final String NAME_PROPERTY = "name";
		static final String SELECTED_PROPERTY = "selected";
		String name;
		boolean selected;
		final List<TestNode> children = new ArrayList<TestNode>();

		TestNode(Node parent, String name) {
			super(parent);
			this.name = name;
		}

		TestNode addChild(String childName) {
			TestNode child = new TestNode(this, childName);
			// Goes through the list helper so the add fires under "children", an aspect this class
			// declares insignificant.
			this.addItemToList(child, this.children, "children");
			return child;
		}

		void setName(String name) {
			String old = this.name;
			this.name = name;
			this.firePropertyChanged(NAME_PROPERTY, old, name);
		}

		void setSelected(boolean selected) {
			boolean old = this.selected;
			this.selected = selected;
			this.firePropertyChanged(SELECTED_PROPERTY, old, selected);
		}

		@Override
		protected void addChildrenTo(List<Node> list) {
			super.addChildrenTo(list);
			list.addAll(this.children);
		}

		@Override
		protected void addTransientAspectNamesTo(Set<String> transientAspectNames) {
			super.addTransientAspectNamesTo(transientAspectNames);
			transientAspectNames.add(SELECTED_PROPERTY);
		}

		@Override
		protected void addInsignificantAspectNamesTo(Set<String> insignificantAspectNames) {
			super.addInsignificantAspectNamesTo(insignificantAspectNames);
			insignificantAspectNames.add("children");
		}

		@Override
		protected void addProblemsTo(List<Problem> currentProblems) {
			super.addProblemsTo(currentProblems);
			// An empty name gives an error through buildProblem, and six letters or more gives a
			// warning. "child" (5 letters), "grand" and "root" have neither.
			if (this.name.length() == 0) {
				currentProblems.add(this.buildProblem("empty name"));
			}
			else if (this.name.length() > 5) {
				currentProblems.add(new WarningProblem(this, "long name", this.name));
			}
		}

		@Override
		public String displayString() {
			return this.name;
		}
	}

	static class TestRoot extends TestNode {
		/**
		 * The root holds the tree's validator, NULL_VALIDATOR until a test installs another.
		 */
		Validator validator = NULL_VALIDATOR;

		TestRoot() {
			super(null, "root");
		}

		@Override
		protected void checkParent(Node parentNode) {
			// the root has no parent
		}

		@Override
		public Validator getValidator() {
			return this.validator;
		}

		@Override
		public void setValidator(Validator validator) {
			this.validator = validator;
		}
	}

	private TestRoot root;
	private TestNode child;
	private TestNode grandChild;

	@Before
	public void setUp() {
		this.root = new TestRoot();
		this.child = this.root.addChild("child");
		this.grandChild = this.child.addChild("grand");
		// Each test starts from a clean branch, whatever building the tree left behind.
		this.root.markEntireBranchClean();
	}

	@Test
	public void persistentChangesMarkTheBranchDirtyUpToTheRootAndCleaningResetsIt() {
		final List<Object> dirtyBranchValues = new ArrayList<Object>();
		this.root.addPropertyChangeListener(Node.DIRTY_BRANCH_PROPERTY, new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				dirtyBranchValues.add(e.getNewValue());
			}
		});
		assertFalse(this.root.isDirtyBranch());

		// Neither this nor the insignificant add below dirties anything, so the root fires no
		// dirty-branch event yet.
		this.grandChild.setSelected(true);		// transient
		assertFalse(this.grandChild.isDirty());
		this.root.addChild("other child");		// insignificant
		assertFalse(this.root.isDirtyBranch());

		this.grandChild.setName("other");
		assertTrue(this.grandChild.isDirty());
		assertFalse(this.child.isDirty());
		// Only grandChild is dirty itself; child and root are dirty through their branch.
		assertTrue(this.child.isDirtyBranch());
		assertTrue(this.root.isDirtyBranch());

		// cleaning the only dirty branch below the root makes the root clean again
		this.child.markEntireBranchClean();
		assertFalse(this.grandChild.isDirty());
		assertFalse(this.root.isDirtyBranch());
		// One event for the flip to true and one back to false.
		assertEquals(2, dirtyBranchValues.size());
		assertEquals(Boolean.TRUE, dirtyBranchValues.get(0));
		assertEquals(Boolean.FALSE, dirtyBranchValues.get(1));

		// the root stays dirty while it is dirty itself
		this.root.setName("new root");
		this.grandChild.setName("x");
		this.child.markEntireBranchClean();
		// The root was made dirty itself, so cleaning child's branch leaves the root's branch
		// dirty.
		assertTrue(this.root.isDirtyBranch());
	}

	@Test
	public void validationGathersTheBranchProblemsAndPassesChangesUp() {
		this.root.validateBranch();
		assertFalse(this.root.hasBranchProblems());

		final List<String> rootEvents = new ArrayList<String>();
		this.root.addListChangeListener(Node.BRANCH_PROBLEMS_LIST, new ListChangeAdapter<Object>() {
			@Override
			public void listChanged(ListChangeEvent<Object> e) {
				rootEvents.add(e.getListName());
			}
		});
		this.grandChild.setName("");
		// "longer name" has 11 letters, over five, so it is a warning on child and not an error.
		this.child.setName("longer name");
		this.root.validateBranch();

		assertTrue(this.grandChild.hasProblems());
		assertFalse(this.child.hasProblems());		// a warning is not an error
		assertTrue(this.root.hasBranchProblems());
		assertEquals("empty name", CollectionTools.list(this.root.branchProblems()).get(0).getMessageKey());
		// Only the grand child's error counts as a branch problem; child's warning is listed apart
		// from it.
		assertEquals(1, CollectionTools.size(this.root.branchProblems()));
		assertEquals("long name", CollectionTools.list(this.root.branchWarnings()).get(0).getMessageKey());
		// One list event for the change from no problems to one.
		assertEquals(1, rootEvents.size());

		// validating again with the same problems changes nothing
		this.root.validateBranch();
		assertEquals(1, rootEvents.size());

		// fixing the grand child, validated on its own, clears the ancestors' branches
		this.grandChild.setName("ok");
		this.grandChild.validateBranch();
		assertFalse(this.child.hasBranchProblems());
		assertFalse(this.root.hasBranchProblems());
		// Child's warning remains after the error is gone.
		assertEquals(1, CollectionTools.size(this.root.branchWarnings()));
		// A second event, for the branch problems going back to empty.
		assertEquals(2, rootEvents.size());
	}

	@Test
	public void changesAskTheTreeValidatorButProblemEventsDoNot() {
		final int[] count = new int[1];
		this.root.setValidator(new PluggableValidator(new PluggableValidator.Delegate() {
			public void validate() {
				count[0]++;
				// Validating here fires problem events. The count staying at 1 shows those events
				// don't ask for another validation.
				NodeBranchTest.this.root.validateBranch();
			}
		}));
		this.grandChild.setName("");		// one change: one validation, whose own events ask for none
		assertEquals(1, count[0]);
		assertTrue(this.root.hasBranchProblems());

		this.root.getValidator().pause();
		this.grandChild.setName("a");
		this.grandChild.setName("b");
		// While paused, the two changes run no validation. The resume below runs a single one,
		// which sees the final name "b" and finds no error.
		assertEquals(1, count[0]);
		this.root.getValidator().resume();		// one validation for all the changes made while paused
		assertEquals(2, count[0]);
		assertFalse(this.root.hasBranchProblems());
	}
}
