/*
 * Builds a three-level model tree (project, then descriptor, then mapping) whose models report a
 * BROKEN problem when flagged. Only the top two levels get application nodes, so the mapping has
 * no node of its own. Each test sets the broken flags, calls validateBranch on the model root and
 * then rebuildBranchApplicationProblems on the root node, in that order, before reading any
 * problems. Message text comes from the Messages bundle, reached through the context's resource
 * repository.
 */
package oracle.toplink.workbench.framework.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListResourceBundle;

import oracle.toplink.workbench.framework.Application;
import oracle.toplink.workbench.framework.HelpManager;
import oracle.toplink.workbench.framework.UserInterfaceHelper;
import oracle.toplink.workbench.framework.context.AbstractApplicationContext;
import oracle.toplink.workbench.framework.context.ShellWorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.internal.EditorViewController;
import oracle.toplink.workbench.framework.resources.DefaultResourceRepository;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.SimpleListValueModel;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.ExceptionHandler;
import oracle.toplink.workbench.utility.node.AbstractStateObject;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.preferences.Preferences;

import org.junit.Before;
import org.junit.Test;

/**
 * The problems view and the audit rest on this: each problem of the model is
 * shown once, for the deepest node whose value's branch holds it, with its
 * message looked up in the node's resources; a node's branch problems gather
 * its own and its children's.
 */
public class ApplicationProblemsTest {

	/**
	 * Supplies the only message the model reports; the {0} placeholder receives the model's name,
	 * so a broken mapping reads "mapping is broken".
	 */
	public static class Messages extends ListResourceBundle {
		@Override
		protected Object[][] getContents() {
			return new Object[][] { { "BROKEN", "{0} is broken" } };
		}
	}

	/**
	 * A model whose children and problems reach the node framework through the two add…To hooks;
	 * the broken flag alone decides whether it reports a problem.
	 */
	static class Model extends AbstractStateObject {
		final String name;
		final List<Model> children = new ArrayList<Model>();
		boolean broken;

		Model(Node parent, String name) {
			super(parent);
			this.name = name;
		}

		/**
		 * Creates the child with this model as parent and also records it in children, which
		 * addChildrenTo reports, so validateBranch reaches it.
		 */
		Model addChild(String childName) {
			Model child = new Model(this, childName);
			this.children.add(child);
			return child;
		}

		@Override
		protected void addChildrenTo(List<Node> list) {
			// Calling super first keeps the base class's contribution ahead of this model's own
			// children.
			super.addChildrenTo(list);
			list.addAll(this.children);
		}

		@Override
		protected void addProblemsTo(List<Problem> currentProblems) {
			// The problem's code is BROKEN and its single argument is the name, which fills {0} in
			// the Messages bundle.
			super.addProblemsTo(currentProblems);
			if (this.broken) {
				currentProblems.add(this.buildProblem("BROKEN", this.name));
			}
		}

		@Override
		public String displayString() {
			return this.name;
		}
	}

	/**
	 * An application node over one Model whose children list is filled by hand in setUp, so the
	 * node tree can stop above the model tree's leaves; menus and tool bars are empty descriptions
	 * and there is no properties pane.
	 */
	static class TestNode extends AbstractApplicationNode<Model> {
		final SimpleListValueModel<TestNode> children = new SimpleListValueModel<TestNode>();

		TestNode(Model value, TreeNodeValueModel<Model> parent, WorkbenchContext context) {
			super(value, parent, null, context);
		}

		@Override
		public ListValueModel<? extends TreeNodeValueModel<?>> getChildrenModel() {
			return this.children;
		}

		public GroupContainerDescription buildMenuDescription(WorkbenchContext workbenchContext) {
			return new RootMenuDescription();
		}

		public GroupContainerDescription buildToolBarDescription(WorkbenchContext workbenchContext) {
			return new ToolBarDescription();
		}

		public PropertiesPane<?> propertiesPane(WorkbenchContext workbenchContext, ComponentFactory componentFactory, EditorViewController editorViewController) {
			return null;
		}

		public void releasePropertiesPane(PropertiesPane<?> propertiesPane) {
			// no pane
		}
	}

	private Model root;
	private Model child;
	private TestNode rootNode;
	private TestNode childNode;

	@Before
	public void setUp() {
		// The repository reads its strings from Messages; it is the only service the anonymous
		// context returns, while the other five answer null.
		final ResourceRepository repository = new DefaultResourceRepository(Messages.class);
		WorkbenchContext context = new ShellWorkbenchContext(new AbstractApplicationContext() {
			public ExceptionHandler exceptionHandler() { return null; }
			public Application getApplication() { return null; }
			public HelpManager getHelpManager() { return null; }
			public Preferences getPreferences() { return null; }
			public ResourceRepository getResourceRepository() { return repository; }
			public UserInterfaceHelper userInterfaceHelper() { return null; }
		});
		this.root = new Model(null, "project");
		this.child = this.root.addChild("descriptor");
		// The mapping gets no TestNode, so its problem must be reported by childNode, the deepest
		// node whose model branch holds it.
		this.child.addChild("mapping").broken = true;
		this.rootNode = new TestNode(this.root, null, context);
		// The parent argument links upward and addItem links downward; both are set so the root's
		// branch takes in the child's problems.
		this.childNode = new TestNode(this.child, this.rootNode, context);
		this.rootNode.children.addItem(this.childNode);
	}

	/**
	 * Drains the iterator into a list so the tests can count and index the problems.
	 */
	private static List<ApplicationProblem> list(Iterator<ApplicationProblem> problems) {
		List<ApplicationProblem> list = new ArrayList<ApplicationProblem>();
		while (problems.hasNext()) {
			list.add(problems.next());
		}
		return list;
	}

	@Test
	public void eachProblemIsShownOnceForTheDeepestNodeHoldingIt() {
		// With project and mapping both broken, the root shows its own problem and childNode shows
		// the mapping's: one each, and two on the root's branch.
		this.root.broken = true;
		this.root.validateBranch();
		// The model is validated first and the node problems are rebuilt after; every test here
		// keeps that order.
		this.rootNode.rebuildBranchApplicationProblems();

		List<ApplicationProblem> rootProblems = list(this.rootNode.applicationProblems());
		assertEquals(1, rootProblems.size());
		assertEquals("project is broken", rootProblems.get(0).getMessage());

		List<ApplicationProblem> childProblems = list(this.childNode.applicationProblems());
		assertEquals(1, childProblems.size());
		// The source is the node that shows the problem, not the mapping model that raised it.
		assertSame(this.childNode, childProblems.get(0).getSource());
		assertEquals("BROKEN", childProblems.get(0).getMessageCode());
		assertEquals("mapping is broken", childProblems.get(0).getMessage());

		// The root's branch gathers its own problem and childNode's problem: 1 + 1 = 2.
		assertEquals(2, list(this.rootNode.branchApplicationProblems()).size());
		assertTrue(this.rootNode.hasBranchProblems());
	}

	@Test
	public void fixedProblemsLeaveTheBranch() {
		// Only the mapping starts broken, so the branch holds exactly one problem.
		this.root.validateBranch();
		this.rootNode.rebuildBranchApplicationProblems();
		assertEquals(1, list(this.rootNode.branchApplicationProblems()).size());

		// children.get(0) is the mapping added in setUp; clearing its flag and repeating both
		// steps empties the branch.
		this.child.children.get(0).broken = false;
		this.root.validateBranch();
		this.rootNode.rebuildBranchApplicationProblems();
		assertEquals(0, list(this.rootNode.branchApplicationProblems()).size());
		assertFalse(this.rootNode.hasBranchProblems());
	}

}
