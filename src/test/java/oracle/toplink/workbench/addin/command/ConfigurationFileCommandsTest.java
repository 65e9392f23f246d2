/*
 * Runs the command behind each configuration-file wizard on a fresh project from
 * AddinFixture.newProject. The state object is built by the matching factory, then handed with an
 * empty holder to the New... command. AddinFixture.run starts the command and waits for it and for
 * the UI work it queued. Each test then reads the XML written under src/META-INF, and some also
 * compare the holder's context with what the context manager lists for the project. The
 * persistence-unit test first runs the persistence configuration command, so the unit has a
 * persistence.xml to join.
 */
package oracle.toplink.workbench.addin.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkORMContext;
import oracle.toplink.workbench.addin.application.TopLinkPersistenceConfigurationContext;
import oracle.toplink.workbench.addin.application.TopLinkPersistenceProjectContext;
import oracle.toplink.workbench.addin.application.TopLinkSessionsContext;
import oracle.toplink.workbench.addin.model.stateobject.jpa.orm.ORMConfigurationCreationFactory;
import oracle.toplink.workbench.addin.model.stateobject.jpa.orm.ORMConfigurationStateObject;
import oracle.toplink.workbench.addin.model.stateobject.jpa.persistence.PersistenceConfigurationCreationFactory;
import oracle.toplink.workbench.addin.model.stateobject.jpa.persistence.PersistenceConfigurationStateObject;
import oracle.toplink.workbench.addin.model.stateobject.jpa.persistence.PersistenceUnitStateObject;
import oracle.toplink.workbench.addin.model.stateobject.sessions.SessionsFactory;
import oracle.toplink.workbench.addin.model.stateobject.sessions.SessionsStateObject;
import oracle.toplink.workbench.framework.NodeManager;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContextWrapper;
import oracle.toplink.workbench.framework.internal.FrameworkNodeManager;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.sessions.SessionsPluginConstants;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.utility.progress.Status;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The gallery's configuration-file wizards, each from the state object it builds for a new
 * project to the file its command writes under the project's source root.
 */
public class ConfigurationFileCommandsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void newSessionsWritesSessionsXmlWithTheDefaultSession() throws Exception {
		// newProject closes the projects of earlier tests and makes the project's "src" directory,
		// which is why every file is expected under src/META-INF.
		Context context = AddinFixture.newProject(this.folder.getRoot());
		TopLinkAddin addin = AddinFixture.addin();
		// the wizard reads the sessions plug-in's preferences
		SessionsStateObject stateObject = new SessionsFactory(addin.getContextManager(), context,
			addin.getRootApplicationContext().buildRedirectedPreferencesContext(SessionsPluginConstants.PLUGIN_ID).getPreferences(),
			DeploymentPlatform.ECLIPSELINK, false).getSessionsStateObject();
		// Before any edit, the factory proposes sessions.xml and a session named Default, and the
		// second half of the test checks that default again through the editor's path.
		assertEquals("sessions.xml", stateObject.getSessionsName());
		assertEquals("Default", stateObject.getSessionStateObject().getName());
		// what the user enters on the wizard's page
		stateObject.setSessionsName("sessions.xml");
		stateObject.getSessionStateObject().setName("main");
		// validateBranch must run before branchProblemsSize, which counts the problems it found;
		// zero means the command gets a state object without problems.
		stateObject.validateBranch();
		assertEquals(0, stateObject.branchProblemsSize());
		// The holder starts empty, and the command puts the created sessions context into it.
		SimplePropertyValueModel<TopLinkSessionsContext> holder = new SimplePropertyValueModel<TopLinkSessionsContext>();

		Status status = AddinFixture.run(new NewSessionsCommand(stateObject, holder));

		// The status text serves as the failure message; run has already printed the stack trace
		// of any exception the status carries.
		assertTrue(status.toString(), status.isOK());
		File file = new File(this.folder.getRoot(), "src/META-INF/sessions.xml");
		assertTrue(file.toString(), file.isFile());
		String xml = AddinFixture.read(file);
		assertTrue(xml, xml.contains("<sessions"));
		// The session is written as a server-session that carries the name entered above.
		assertTrue(xml, xml.contains("<session xsi:type=\"server-session\"><name>main</name>"));
		// assertSame requires the holder's context to be the very object the manager lists first
		// for the project, not an equal one.
		assertSame(holder.getValue(), addin.getContextManager().sessionsContexts(context.getProject()).next());
		// the editor's New Session proposes the default name too (its node's preferences); the
		// node is built as the audit builds it
		final NodeManager nodeManager = new FrameworkNodeManager(addin);
		ApplicationNode<?> node = addin.getPlugin(TopLinkSessionsContext.class).buildNode(holder.getValue().getModelObject(),
			new WorkbenchContextWrapper(addin.buildWorkbenchContext()) {
				@Override
				public NodeManager getNodeManager() {
					return nodeManager;
				}
			});
		// This factory takes its preferences from the node's application context instead of the
		// sessions plug-in's redirected preferences, and it must still propose Default.
		assertEquals("Default", new SessionsFactory(addin.getContextManager(), holder.getValue().buildContext(),
			node.getWorkbenchContext().getApplicationContext().getPreferences(), DeploymentPlatform.ECLIPSELINK).getSessionStateObject().getName());
	}

	@Test
	public void newPersistenceConfigurationWritesAnEmptyPersistenceXml() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		TopLinkContextManager manager = AddinFixture.addin().getContextManager();
		PersistenceConfigurationStateObject stateObject = new PersistenceConfigurationCreationFactory(
			manager.findOrCreatePersistenceProjectContext(context), manager, null, false).buildStateObject();
		SimplePropertyValueModel<TopLinkPersistenceConfigurationContext> holder = new SimplePropertyValueModel<TopLinkPersistenceConfigurationContext>();

		Status status = AddinFixture.run(new NewPersistenceConfigurationCommand(stateObject, holder));

		assertTrue(status.toString(), status.isOK());
		String xml = AddinFixture.read(new File(this.folder.getRoot(), "src/META-INF/persistence.xml"));
		assertTrue(xml, xml.contains("<persistence xmlns=\"http://java.sun.com/xml/ns/persistence\""));
		// A configuration created without a unit writes no persistence-unit element.
		assertFalse(xml, xml.contains("<persistence-unit"));
		// The new configuration must also be listed in the model of the project's persistence
		// context.
		assertTrue(manager.findOrCreatePersistenceProjectContext(context).getModelObject().persistenceConfigurations().hasNext());
	}

	@Test
	public void newPersistenceUnitIsAddedToTheProjectsPersistenceXml() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		TopLinkContextManager manager = AddinFixture.addin().getContextManager();
		TopLinkPersistenceProjectContext projectContext = manager.findOrCreatePersistenceProjectContext(context);
		SimplePropertyValueModel<TopLinkPersistenceConfigurationContext> holder = new SimplePropertyValueModel<TopLinkPersistenceConfigurationContext>();
		// This first run creates the project's persistence.xml, and the factory below is given the
		// configuration from it, so the unit command works on that configuration.
		assertTrue(AddinFixture.run(new NewPersistenceConfigurationCommand(
			new PersistenceConfigurationCreationFactory(projectContext, manager, null, false).buildStateObject(), holder)).isOK());
		// the unit wizard's state object, on the project's persistence.xml
		PersistenceConfigurationStateObject stateObject = new PersistenceConfigurationCreationFactory(projectContext, manager,
			projectContext.getModelObject().persistenceConfigurations().next(), true).buildStateObjectWithUnit();
		// Only the name and the JTA data source are set, and both must appear in the written unit.
		PersistenceUnitStateObject unit = stateObject.getPersistenceUnitStateObject();
		unit.setName("hr");
		unit.setJTADatasourceName("jdbc/hrDS");

		Status status = AddinFixture.run(new NewPersistenceUnitCommand(stateObject, holder));

		assertTrue(status.toString(), status.isOK());
		String xml = AddinFixture.read(new File(this.folder.getRoot(), "src/META-INF/persistence.xml"));
		assertTrue(xml, xml.contains("<persistence-unit name=\"hr\""));
		assertTrue(xml, xml.contains("<jta-data-source>jdbc/hrDS</jta-data-source>"));
	}

	@Test
	public void newOrmWritesOrmXml() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		TopLinkContextManager manager = AddinFixture.addin().getContextManager();
		ORMConfigurationStateObject stateObject = new ORMConfigurationCreationFactory(
			manager.findOrCreatePersistenceProjectContext(context).getModelObject(), manager, context, true).getStateObject();
		SimplePropertyValueModel<TopLinkORMContext> holder = new SimplePropertyValueModel<TopLinkORMContext>();

		Status status = AddinFixture.run(new NewORMCommand(stateObject, holder));

		assertTrue(status.toString(), status.isOK());
		// The state object's default name, orm.xml, is what makes the file read below sit at
		// src/META-INF/orm.xml.
		assertEquals("orm.xml", stateObject.getName());
		String xml = AddinFixture.read(new File(this.folder.getRoot(), "src/META-INF/orm.xml"));
		assertTrue(xml, xml.contains("<entity-mappings xmlns=\"http://java.sun.com/xml/ns/persistence/orm\""));
		// The holder's ORM context must be the same object the manager lists first for the
		// project.
		assertSame(holder.getValue(), manager.ormConfigurationContexts(context.getProject()).next());
	}
}
