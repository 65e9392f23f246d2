package oracle.toplink.workbench.addin.wizard.pojogeneration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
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
import oracle.jdeveloper.db.AppDatabaseConnections;
import oracle.jdeveloper.db.adapter.DatabaseProvider;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.addin.command.NewTopLinkMapCommand;
import oracle.toplink.workbench.addin.model.stateobject.mappings.TopLinkMapCreationStateObject;
import oracle.toplink.workbench.addin.wizard.AbstractWizard;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.utility.command.CommandChangeAdapter;
import oracle.toplink.workbench.utility.command.CommandChangeEvent;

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

	private static <T extends Component> T find(Container container, Class<T> type) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component) && component.isShowing()) {
				return type.cast(component);
			}
			T found = (component instanceof Container) ? find((Container) component, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The first component of that type on the page once it shows. */
	private static <T extends Component> T shown(Container container, Class<T> type) throws Exception {
		for (int i = 0; (i < 100) && (find(container, type) == null); i++) {
			Thread.sleep(100);
		}
		return find(container, type);
	}

	/**
	 * Presses Next and waits for the page of that title, and for the work the page does on its
	 * entry (Back is disabled meanwhile).
	 */
	private static void next(Dialog dialog, String title) throws Exception {
		SwingUtilities.invokeAndWait(AddinFixture.button(dialog, "Next >")::doClick);
		for (int i = 0; (i < 100) && !title.equals(find(dialog, JLabel.class).getText()); i++) {
			Thread.sleep(100);
		}
		SwingUtilities.invokeAndWait(() -> { });
		for (int i = 0; (i < 100) && !AddinFixture.button(dialog, "< Back").isEnabled(); i++) {
			Thread.sleep(100);
		}
	}

	@Test
	public void tablesMovedOnTheTablesPageBecomeClassesOfTheMap() throws Exception {
		String url = "jdbc:h2:mem:pojoWizard;DB_CLOSE_DELAY=-1";
		try (Connection connection = DriverManager.getConnection(url, "sa", "")) {
			connection.createStatement().execute("CREATE TABLE DEPT (ID INT PRIMARY KEY, NAME VARCHAR(30))");
			connection.createStatement().execute("CREATE TABLE EMP (ID INT PRIMARY KEY, DEPT_ID INT REFERENCES DEPT(ID))");
		}
		Properties properties = new Properties();
		properties.setProperty("customUrl", url);
		properties.setProperty("driver", "org.h2.Driver");
		properties.setProperty("user", "sa");
		properties.setProperty("password", "");
		Context context = AddinFixture.newProject(this.folder.getRoot());
		AppDatabaseConnections.getAppDatabaseConnections(context).putConnection(null, new DatabaseProvider("pojoWizard", properties));
		TopLinkMapCreationStateObject map = new TopLinkMapCreationStateObject(AddinFixture.addin().getContextManager(), context, null, null, true, false);
		map.setTopLinkMapName("hr");
		map.setOfflineDatabase("POJOWIZARD");
		map.getConnectionManager().refreshDeploymentConnections(); // picks the application's connection
		assertTrue(AddinFixture.run(new NewTopLinkMapCommand(map, new SimplePropertyValueModel<TopLinkProjectContext>())).isOK());
		map.dispose();

		AbstractWizard<?> wizard = (AbstractWizard<?>) ExtensionManifest.newInstance(PojoCreationFromTablesWizard.class.getName(), Wizard.class);
		CountDownLatch done = new CountDownLatch(1);
		wizard.addCommandChangeListener(new CommandChangeAdapter() {
			@Override
			public void done(CommandChangeEvent event) {
				done.countDown();
			}
		});
		SwingUtilities.invokeLater(() -> wizard.invoke(new Context(context)));
		Dialog dialog = AddinFixture.showingDialog("Create Java Objects from Tables");
		next(dialog, "Select Database Object Source");
		next(dialog, "Select Database Tables");
		JTree tree = shown(dialog, JTree.class);
		SwingUtilities.invokeAndWait(() -> {
			for (int row = tree.getRowCount(); --row >= 0; ) {
				if ("PUBLIC".equals(tree.getPathForRow(row).getLastPathComponent().toString())) {
					tree.expandRow(row);
				}
			}
			for (int row = 0; row < tree.getRowCount(); row++) {
				if (((DefaultMutableTreeNode) tree.getPathForRow(row).getLastPathComponent()).getUserObject() instanceof SchemaObjectDescriptor) {
					tree.addSelectionRow(row);
				}
			}
		});
		SwingUtilities.invokeAndWait(AddinFixture.button(dialog, ">")::doClick);
		next(dialog, "Specify Default Package");
		JTextComponent packageName = shown(dialog, JTextComponent.class);
		SwingUtilities.invokeAndWait(() -> packageName.setText("hr.model"));
		next(dialog, "Specify Object Details");
		next(dialog, "Specify Relationships to Generate");
		next(dialog, "Summary");
		assertEquals(2, ((TreeNode) shown(dialog, JTree.class).getModel().getRoot()).getChildCount());
		SwingUtilities.invokeAndWait(AddinFixture.button(dialog, "Finish")::doClick);
		assertTrue(done.await(30, TimeUnit.SECONDS));
		SwingUtilities.invokeAndWait(() -> { });

		assertTrue(new File(this.folder.getRoot(), "src/hr/model/Dept.java").isFile());
		String emp = AddinFixture.read(new File(this.folder.getRoot(), "src/hr/model/Emp.java"));
		assertTrue(emp, emp.contains("private Dept dept;"));
		String mwp = AddinFixture.read(new File(this.folder.getRoot(), "toplink/hr/hr.mwp"));
		assertTrue(mwp, mwp.contains("<descriptor active=\"true\" class=\"hr.model.Dept\"") && mwp.contains("<one-to-one attribute=\"dept\""));
	}
}
