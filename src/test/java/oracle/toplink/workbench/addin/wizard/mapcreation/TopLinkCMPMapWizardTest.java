/*
 * Checks the EJB 2 CMP map wizard as the New Gallery reaches it, through the class the extension
 * manifest lists. A wizard made by galleryWizard is run on the event thread, and its dialog's OK
 * is pressed. The test then waits on a completion latch and checks the map file, the node's icon
 * and the wizard's availability.
 */
package oracle.toplink.workbench.addin.wizard.mapcreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.ExtensionManifest;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.ide.wizard.Wizard;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.addin.command.Screen;
import oracle.toplink.workbench.addin.node.MWProjectNode;
import oracle.toplink.workbench.addin.wizard.AbstractWizard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File &gt; New &gt; TopLink Object Map (EJB 2 CMP), from the manifest's gallery entry: the
 * dialog's OK creates the project's EJB 2.x map, shown with the EJB icon; the entry is then no
 * longer available in that project.
 */
public class TopLinkCMPMapWizardTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static Wizard galleryWizard() throws Exception {
		String className = TopLinkCMPMapWizard.class.getName();
		assertTrue(ExtensionManifest.getManifest().getWizardClassNames().contains(className));
		return ExtensionManifest.newInstance(className, Wizard.class);
	}

	@Test
	public void okCreatesTheEjb2MapOncePerProject() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		AbstractWizard<?> wizard = (AbstractWizard<?>) galleryWizard();
		assertEquals("TopLink Object Map (EJB 2 CMP)", wizard.getShortLabel());
		assertTrue(wizard.isAvailable(context));
		// The latch is taken before the wizard is invoked, so a completion that happens right away
		// is not missed.
		CountDownLatch done = AddinFixture.whenDone(wizard);

		SwingUtilities.invokeLater(() -> wizard.invoke(new Context(context)));
		Screen.click(Screen.dialog("Create EJB 2 CMP Object Map"), "OK");
		assertTrue(done.await(30, TimeUnit.SECONDS));
		Screen.idle();

		// The map name toplink-ejb-jar appears both as its folder name and as its file name.
		File map = new File(this.folder.getRoot(), "toplink/toplink-ejb-jar/toplink-ejb-jar.mwp");
		assertTrue(AddinFixture.read(map), AddinFixture.read(map).contains("ejb-persistence-type=\"EJB 2.0 CMP\""));
		MWProjectNode node = (MWProjectNode) NodeFactory.find(URLFactory.newFileURL(map));
		assertTrue(String.valueOf(node.getIcon()), String.valueOf(node.getIcon()).endsWith("project.ejb.png"));
		// Once the project has its EJB 2.x map, the gallery entry must no longer be available.
		assertFalse(galleryWizard().isAvailable(context));
	}
}
