/*
 * Makes a project with three plain classes and an OX map that already holds a descriptor for
 * demo.Employee, then opens the map in the editor and drives the Add or Remove Descriptors dialog
 * through the Screen helpers. Afterwards it waits for the saved file and the explorer to catch up
 * before checking the model, the file and the tree. The helpers children, tree, classRows and
 * select all read or change Swing components inside Screen.edt. select first calls classRows so
 * that every class row exists before it looks up rows by name.
 */
package oracle.toplink.workbench.addin.ui.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTree;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.addin.command.Screen;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A map opened in the TopLink editor shows its descriptors under it in the explorer; Add or Remove
 * Descriptors..., from the map's context menu: the dialog lists the project's classes, the map's
 * descriptors selected; the classes chosen get descriptors, those deselected lose theirs, the map
 * is saved and the explorer follows.
 */
public class AddRemoveTypeActionTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void descriptorsFollowTheClassesChosenInTheDialog() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		for (String name : new String[] { "Employee", "Dept", "Project" }) {
			AddinFixture.addFile(context, "src/demo/" + name + ".java", "package demo;\npublic class " + name + " {\n\tprivate int id;\n}\n");
		}
		TopLinkProjectContext hr = AddinFixture.newMap(context, "hr", TopLinkProjectContext.ProjectType.OX_PROJECT);
		MWProject map = hr.getModelObject();
		MWClass employee = map.typeNamed("demo.Employee");
		// The class is refreshed before its descriptor is added, so the map starts with one
		// descriptor, the row the dialog must show as selected.
		employee.refresh();
		map.addDescriptorForType(employee);
		// The context keeps the workspace and project but points at the map's node, which the
		// editor, explorer lookup and context menu all act on.
		Context mapContext = new Context(context.getWorkspace(), context.getProject());
		mapContext.setNode(hr.getNode());
		Screen.open(mapContext);
		// the explorer shows the map's descriptors under it
		ApplicationNode<?> mapNode = AddinFixture.addin().getViewContextManager().getProjectNode(mapContext);
		// The explorer lists descriptors by full class name, while the dialog's rows at 477 show
		// short names.
		assertEquals("[demo.Employee]", children(mapNode).toString());

		Screen.clickContextMenu(mapContext, "Add or Remove Descriptors...");
		JDialog dialog = Screen.dialog("TopLink Descriptors");
		JTree available = tree(dialog, 0);
		JTree selected = tree(dialog, 1);
		assertEquals("[Employee]", classRows(selected).toString());
		// Order matters: Dept and Project are added first, and Employee is then removed from the
		// selected list before OK.
		select(available, "Dept", "Project");
		Screen.clickTip(dialog, "Add the Selected Classes to the List");
		select(selected, "Employee");
		Screen.clickTip(dialog, "Remove the Selected Classes from the List");
		Screen.click(dialog, "OK");

		// The save is waited for rather than checked at once; the map counts as saved once its
		// file mentions demo.Dept.
		Screen.waitFor("the map saved", () -> AddinFixture.read(new File(this.folder.getRoot(), "toplink/hr/hr.mwp")).contains("demo.Dept"));
		List<String> descriptors = new ArrayList<String>();
		for (Iterator<MWDescriptor> stream = map.descriptors(); stream.hasNext(); ) {
			descriptors.add(stream.next().getName());
		}
		// Sorting makes the check independent of the order in which map.descriptors() yields them.
		java.util.Collections.sort(descriptors);
		assertEquals("[demo.Dept, demo.Project]", descriptors.toString());
		Screen.waitFor("the explorer following the map", () -> children(mapNode).toString().equals("[demo.Dept, demo.Project]"));
		String saved = AddinFixture.read(new File(this.folder.getRoot(), "toplink/hr/hr.mwp"));
		assertTrue(saved, saved.contains("demo.Dept") && saved.contains("demo.Project"));
		// The closing quote requires demo.Employee as a whole quoted value, so text that only
		// starts with that name does not count.
		assertFalse(saved, saved.contains("demo.Employee\""));
	}

	private static List<String> children(ApplicationNode<?> node) throws Exception {
		return Screen.edt(() -> {
			List<String> children = new ArrayList<String>();
			for (int index = 0; index < node.childrenSize(); index++) {
				children.add(node.getChild(index).displayString());
			}
			return children;
		});
	}

	/**
	 * The index counts only the showing trees, in the order Screen.components returns them. The
	 * test uses 0 as the available list and 1 as the selected one, and too few trees make get
	 * throw.
	 */
	private static JTree tree(JDialog dialog, int index) throws Exception {
		return Screen.edt(() -> {
			List<JTree> trees = new ArrayList<JTree>();
			for (java.awt.Component component : Screen.components(dialog)) {
				if ((component instanceof JTree) && component.isShowing()) {
					trees.add((JTree) component);
				}
			}
			return trees.get(index);
		});
	}

	/** The tree's rows (all expanded) that stand for classes. */
	private static List<String> classRows(JTree tree) throws Exception {
		return Screen.edt(() -> {
			// getRowCount is read again on each pass because expanding a row adds rows below it. A
			// package row revealed by expanding the root is itself expanded later in the same
			// loop.
			for (int row = 0; row < tree.getRowCount(); row++) {
				tree.expandRow(row);
			}
			List<String> rows = new ArrayList<String>();
			for (int row = 0; row < tree.getRowCount(); row++) {
				// Leaves stand for classes, so package rows are left out. Expanding everything
				// first ensures no class hides under a collapsed package.
				if (tree.getModel().isLeaf(tree.getPathForRow(row).getLastPathComponent())) {
					rows.add(Screen.row(tree, row));
				}
			}
			return rows;
		});
	}

	private static void select(JTree tree, String... names) throws Exception {
		// Called only for its expansion, so rows under packages exist before they are matched by
		// name; its result is ignored.
		classRows(tree);
		Screen.edt(() -> {
			// The old selection is cleared so that only the named rows end up selected. Every row
			// whose text equals a name is added.
			tree.clearSelection();
			for (int row = 0; row < tree.getRowCount(); row++) {
				for (String name : names) {
					if (Screen.row(tree, row).equals(name)) {
						tree.addSelectionRow(row);
					}
				}
			}
			// The null only gives Screen.edt a value to return.
			return null;
		});
	}
}
