/*
 * Runs the Java Objects from Tables wizard page by page on a project that already has a map and a
 * database connection. The setup creates DEPT and EMP, with a foreign key from EMP to DEPT, and
 * builds the map hr through NewTopLinkMapCommand. The helper next presses Next, then waits for the
 * page title and for Back to be enabled again. The test selects both tables, sets the package
 * hr.model and finishes, waiting on the wizard's completion latch. It then checks the generated
 * classes and the descriptors written to hr.mwp.
 */
package oracle.toplink.workbench.addin.wizard.pojogeneration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import oracle.ide.Context;
import oracle.ide.ExtensionManifest;
import oracle.ide.db.SchemaObjectDescriptor;
import oracle.ide.wizard.Wizard;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.addin.command.NewTopLinkMapCommand;
import oracle.toplink.workbench.addin.command.Screen;
import oracle.toplink.workbench.addin.model.stateobject.mappings.TopLinkMapCreationStateObject;
import oracle.toplink.workbench.addin.wizard.AbstractWizard;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File &gt; New &gt; Java Objects from Tables, driven page by page: the two tables moved on the
 * tables page (the page's background step leaves it before the next page shows) become classes
 * written in the package given and descriptors of the project's map.
 */
public class PojoCreationFromTablesWizardTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Presses Next and waits for the page of that title, and for the work the page does on its
	 * entry (Back is disabled meanwhile).
	 */
	private static void next(JDialog dialog, String title) throws Exception {
		Screen.click(dialog, "Next >");
		// The first JLabel found is taken to be the page title.
		Screen.waitFor(title, () -> title.equals(Screen.find(dialog, JLabel.class, l -> true).getText()));
		Screen.waitFor("Back enabled on " + title, () -> Screen.button(dialog, "< Back").isEnabled());
	}

	@Test
	public void tablesMovedOnTheTablesPageBecomeClassesOfTheMap() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		// EMP.DEPT_ID references DEPT(ID), and that foreign key becomes the dept field and the
		// one-to-one mapping checked at the end.
		AddinFixture.addConnection(context, "pojoWizard", "CREATE TABLE DEPT (ID INT PRIMARY KEY, NAME VARCHAR(30))",
			"CREATE TABLE EMP (ID INT PRIMARY KEY, DEPT_ID INT REFERENCES DEPT(ID))");
		TopLinkMapCreationStateObject map = new TopLinkMapCreationStateObject(AddinFixture.addin().getContextManager(), context, null, null, true, false);
		map.setTopLinkMapName("hr");
		map.setOfflineDatabase("POJOWIZARD");
		// The deployment connections are refreshed before the command runs, so the map can pick
		// the application's connection.
		map.getConnectionManager().refreshDeploymentConnections(); // picks the application's connection
		assertTrue(AddinFixture.run(new NewTopLinkMapCommand(map, new SimplePropertyValueModel<TopLinkProjectContext>())).isOK());
		// The state object is disposed only after the command has reported OK.
		map.dispose();

		AbstractWizard<?> wizard = (AbstractWizard<?>) ExtensionManifest.newInstance(PojoCreationFromTablesWizard.class.getName(), Wizard.class);
		// The latch is taken before the wizard is invoked, so a quick finish is not missed.
		CountDownLatch done = AddinFixture.whenDone(wizard);
		SwingUtilities.invokeLater(() -> wizard.invoke(new Context(context)));
		JDialog dialog = Screen.dialog("Create Java Objects from Tables");
		next(dialog, "Select Database Object Source");
		next(dialog, "Select Database Tables");
		JTree tree = Screen.waitFor("the tables", () -> Screen.find(dialog, JTree.class, t -> true));
		Screen.edt(() -> {
			// Rows are walked from the bottom up. Expanding a row inserts its children below it,
			// so rows not yet visited keep their indexes.
			for (int row = tree.getRowCount(); --row >= 0; ) {
				if ("PUBLIC".equals(tree.getPathForRow(row).getLastPathComponent().toString())) {
					tree.expandRow(row);
				}
			}
			// This second pass runs forward over the expanded tree and selects each row whose node
			// holds a SchemaObjectDescriptor, here DEPT and EMP.
			for (int row = 0; row < tree.getRowCount(); row++) {
				if (((DefaultMutableTreeNode) tree.getPathForRow(row).getLastPathComponent()).getUserObject() instanceof SchemaObjectDescriptor) {
					tree.addSelectionRow(row);
				}
			}
			return null;
		});
		// The > button moves the selected tables across.
		Screen.click(dialog, ">");
		next(dialog, "Specify Default Package");
		Screen.edt(() -> {
			Screen.find(dialog, JTextComponent.class, t -> true).setText("hr.model");
			return null;
		});
		next(dialog, "Specify Object Details");
		next(dialog, "Specify Relationships to Generate");
		next(dialog, "Summary");
		// One child of the summary root for each table moved: two.
		assertEquals(2, ((TreeNode) Screen.find(dialog, JTree.class, t -> true).getModel().getRoot()).getChildCount());
		Screen.click(dialog, "Finish");
		assertTrue(done.await(30, TimeUnit.SECONDS));
		Screen.idle();

		// The package hr.model puts the generated classes in src/hr/model.
		assertTrue(new File(this.folder.getRoot(), "src/hr/model/Dept.java").isFile());
		String emp = AddinFixture.read(new File(this.folder.getRoot(), "src/hr/model/Emp.java"));
		assertTrue(emp, emp.contains("private Dept dept;"));
		String mwp = AddinFixture.read(new File(this.folder.getRoot(), "toplink/hr/hr.mwp"));
		assertTrue(mwp, mwp.contains("<descriptor active=\"true\" class=\"hr.model.Dept\"") && mwp.contains("<one-to-one attribute=\"dept\""));
	}
}
