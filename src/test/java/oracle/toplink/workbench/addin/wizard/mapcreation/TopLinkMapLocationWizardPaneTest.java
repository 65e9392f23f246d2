/*
 * Opens the map wizard on a new project without waiting and finds its location pane in the dialog.
 * It then builds a second pane over a state object the test holds, so the test controls the
 * deployment platform. That pane's EIS button must be disabled while the platform is ECLIPSELINK
 * and enabled once it is switched to ORACLE_TOPLINK on the event thread. The dialog is cancelled
 * at the end so it does not stay open.
 */
package oracle.toplink.workbench.addin.wizard.mapcreation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext.ProjectType;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.addin.command.Screen;
import oracle.toplink.workbench.addin.model.stateobject.mappings.TopLinkMapCreationStateObject;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The map location page: the EIS choice is offered only for the TopLink persistence provider.
 */
public class TopLinkMapLocationWizardPaneTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void eisIsOfferedOnlyForTopLinkWithoutPlatformInformation() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		TopLinkMapCreationStateObject map = new TopLinkMapCreationStateObject(AddinFixture.addin().getContextManager(), context, DeploymentPlatform.ECLIPSELINK, null, true, false);
		// The wizard shows a modal dialog, so it is started with invokeLater, and Screen.dialog
		// then finds the dialog by its title.
		SwingUtilities.invokeLater(() -> new TopLinkMapWizard().invoke(new Context(context)));
		JDialog dialog = Screen.dialog("New TopLink Object Map");
		TopLinkMapLocationWizardPane parent = Screen.find(dialog, TopLinkMapLocationWizardPane.class, p -> true);
		AbstractButton eis = Screen.edt(() -> {
			// The dialog's pane serves only as the parent; the new pane is bound to map through a
			// SimplePropertyValueModel, so the platform change made to map below reaches its EIS
			// button.
			TopLinkMapLocationWizardPane pane = new TopLinkMapLocationWizardPane(parent, new SimplePropertyValueModel<>(map), true, false, ProjectType.RELATIONAL_PROJECT, ProjectType.EIS_PROJECT);
			return Screen.button(pane, "EIS");
		});
		assertFalse(eis.isEnabled());
		Screen.edt(() -> { map.setDeploymentPlatform(DeploymentPlatform.ORACLE_TOPLINK); return null; });
		assertTrue(eis.isEnabled());
		Screen.cancel(dialog);
	}
}
