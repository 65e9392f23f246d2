/*
 * Starts each File > New wizard by class name on a project built in the temporary folder, and
 * checks its validation as the user types. Every check goes through two helpers. assertRefused
 * compares the header message and expects OK to be disabled. assertAccepted expects OK to be
 * enabled and then cancels the dialog. Some tests first build what a duplicate check needs, such
 * as an existing map, a persistence unit, a database or a schema file. The dialogs are driven
 * through Screen, and closeDialogs runs after every test.
 */
package oracle.toplink.workbench.addin.wizard;

import static oracle.toplink.workbench.addin.command.Screen.cancel;
import static oracle.toplink.workbench.addin.command.Screen.click;
import static oracle.toplink.workbench.addin.command.Screen.clickAfter;
import static oracle.toplink.workbench.addin.command.Screen.clickTip;
import static oracle.toplink.workbench.addin.command.Screen.dialog;
import static oracle.toplink.workbench.addin.command.Screen.isEnabled;
import static oracle.toplink.workbench.addin.command.Screen.message;
import static oracle.toplink.workbench.addin.command.Screen.shuttle;
import static oracle.toplink.workbench.addin.command.Screen.startWizard;
import static oracle.toplink.workbench.addin.command.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;

import javax.swing.JDialog;

import oracle.ide.Context;
import oracle.jdeveloper.db.AppDatabaseConnections;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkPersistenceConfigurationContext;
import oracle.toplink.workbench.addin.application.TopLinkPersistenceProjectContext;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.addin.command.NewPersistenceConfigurationCommand;
import oracle.toplink.workbench.addin.command.NewPersistenceUnitCommand;
import oracle.toplink.workbench.addin.command.Screen;
import oracle.toplink.workbench.addin.model.stateobject.jpa.persistence.PersistenceConfigurationCreationFactory;
import oracle.toplink.workbench.addin.model.stateobject.jpa.persistence.PersistenceConfigurationStateObject;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;


import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The File &gt; New wizards whose dialog checks what the user enters: each wizard is started as the
 * New Gallery starts it, on a new project; a missing, wrong or duplicate entry shows its message
 * in the header and keeps OK disabled, a valid one enables OK, as the user types.
 */
public class NewGalleryDialogsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A minimal XML Schema with one element, order, which holds a string element sku. schemaTaken
	 * writes it into the project as order.xsd.
	 */
	private static final String SCHEMA = "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">"
		+ "<xs:element name=\"order\"><xs:complexType><xs:sequence><xs:element name=\"sku\" type=\"xs:string\"/>"
		+ "</xs:sequence></xs:complexType></xs:element></xs:schema>";

	/**
	 * Runs even when an assertion fails partway through, so a dialog left open by one test does
	 * not get in the way of the next.
	 */
	@After
	public void closeDialogs() throws Exception {
		Screen.closeDialogs();
	}

	/** The header shows the message and OK is disabled. */
	private static void assertRefused(JDialog dialog, String message) throws Exception {
		// The header text must match exactly, word for word, including its spelling.
		assertEquals(message, message(dialog));
		assertFalse(isEnabled(dialog, "OK"));
	}

	/** OK is enabled (else the header tells why); the dialog is then cancelled. */
	private static void assertAccepted(JDialog dialog) throws Exception {
		// The header message becomes the failure text, so a wrongly disabled OK reports the reason
		// the dialog gives.
		assertTrue(message(dialog), isEnabled(dialog, "OK"));
		// The dialog is cancelled instead of confirmed, so these tests exercise only validation
		// and not creation.
		cancel(dialog);
	}

	/** The wizard's dialog refuses an empty name in the field of the label, and takes the name. */
	private void assertNameNeeded(String wizardClassName, String title, String label, String message, String name) throws Exception {
		JDialog dialog = startWizard(wizardClassName, AddinFixture.newProject(this.folder.getRoot()), title);

		// The field is cleared rather than assumed empty, in case the dialog opens with a name
		// filled in.
		type(dialog, label, "");
		assertRefused(dialog, message);
		type(dialog, label, name);
		assertAccepted(dialog);
	}

	@Test
	public void topLinkObjectMapRefusesAnEmptyAndAnExistingName() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		AddinFixture.newMap(context, "Employee", TopLinkProjectContext.ProjectType.OX_PROJECT);
		JDialog dialog = startWizard("oracle.toplink.workbench.addin.wizard.mapcreation.TopLinkMapWizard", context, "New TopLink Object Map");

		type(dialog, "TopLink Map Name:", "");
		assertRefused(dialog, "The name of the TopLink Map must be specified.");
		type(dialog, "TopLink Map Name:", "Employee");
		assertRefused(dialog, "A TopLink Map already exists with the specified name.");
		type(dialog, "TopLink Map Name:", "Staff");
		// XML is chosen in addition to the new name before acceptance is asserted.
		click(dialog, "XML");
		assertAccepted(dialog);
	}

	@Test
	public void sessionsConfigurationRefusesAnEmptyName() throws Exception {
		// For example, an empty Name: field shows the sessions message, and app-sessions.xml
		// enables OK.
		assertNameNeeded("oracle.toplink.workbench.addin.wizard.sessions.TopLinkSessionsWizard", "Create TopLink Sessions Configuration",
			"Name:", "The TopLink Sessions name must be specified.", "app-sessions.xml");
	}

	@Test
	public void persistenceUnitRefusesAnEmptyAndAnExistingName() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		// the project's persistence.xml with the unit hr
		TopLinkContextManager manager = AddinFixture.addin().getContextManager();
		// The persistence configuration and unit are made through the commands directly, not
		// through any dialog, so the wizard below meets an existing unit named hr.
		TopLinkPersistenceProjectContext projectContext = manager.findOrCreatePersistenceProjectContext(context);
		SimplePropertyValueModel<TopLinkPersistenceConfigurationContext> holder = new SimplePropertyValueModel<TopLinkPersistenceConfigurationContext>();
		// The first command creates the project's persistence configuration, and the second
		// command shares the same holder.
		assertTrue(AddinFixture.run(new NewPersistenceConfigurationCommand(
			new PersistenceConfigurationCreationFactory(projectContext, manager, null, false).buildStateObject(), holder)).isOK());
		// The unit factory is built on the first configuration from the model, which is the one
		// the command above just made.
		PersistenceConfigurationStateObject stateObject = new PersistenceConfigurationCreationFactory(projectContext, manager,
			projectContext.getModelObject().persistenceConfigurations().next(), true).buildStateObjectWithUnit();
		stateObject.getPersistenceUnitStateObject().setName("hr");
		assertTrue(AddinFixture.run(new NewPersistenceUnitCommand(stateObject, holder)).isOK());
		JDialog dialog = startWizard("oracle.toplink.workbench.addin.wizard.persistence.PersistenceUnitWizard", context, "New Persistence Unit");

		// Nothing is typed before this check, so the dialog must open with an empty name.
		assertRefused(dialog, "A name must be specified.");
		type(dialog, "Name:", "hr");
		assertRefused(dialog, "The persistence unit name specified already exists.");
		type(dialog, "Name:", "sales");
		assertAccepted(dialog);
	}

	@Test
	public void jpaMappingsRefusesAnEmptyName() throws Exception {
		assertNameNeeded("oracle.toplink.workbench.addin.wizard.orm.ORMConfigurationWizard", "New JPA Mappings",
			"Name:", "ORM name must be specified.", "mappings.xml");
	}

	@Test
	public void topLinkDescriptorsNeedAClass() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		AddinFixture.newMap(context, "Employee", TopLinkProjectContext.ProjectType.OX_PROJECT);
		// Dept is the only class added to the source, so it is the one the shuttle below can move.
		AddinFixture.addFile(context, "src/hr/Dept.java", "package hr;\n\npublic class Dept {\n\tprivate long id;\n}\n");
		JDialog dialog = startWizard("oracle.toplink.workbench.addin.wizard.descriptorcreation.DescriptorCreationWizard", context, "New TopLink Descriptors");

		// the project's only map is chosen
		assertRefused(dialog, "At least one class must be selected.");
		// Moving Dept out of Available Classes is what changes the refusal into acceptance.
		shuttle(dialog, "Available Classes:", "Dept");
		assertAccepted(dialog);
	}

	@Test
	public void javaObjectsFromTablesNewMapTakesAConnectionAndAnOfflineDatabase() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		String url = "jdbc:h2:" + new File(this.folder.getRoot(), "pojodb").getAbsolutePath();
		// try-with-resources closes the setup connection once DEPT exists, leaving the dialog's
		// own connection to open the database again.
		try (Connection connection = DriverManager.getConnection(url, "sa", "")) {
			connection.createStatement().execute("create table DEPT(ID int primary key)");
		}
		JDialog wizard = startWizard("oracle.toplink.workbench.addin.wizard.pojogeneration.PojoCreationFromTablesWizard", context, "Create Java Objects from Tables");
		// clickAfter presses the control that follows the TopLink Map: label, which opens the
		// nested New TopLink Object Map dialog.
		clickAfter(wizard, "TopLink Map:");
		JDialog dialog = dialog("New TopLink Object Map");
		type(dialog, "TopLink Map Name:", "PojoMap");
		clickTip(dialog, "New Database Connection");
		JDialog connection = dialog("Database Connection");
		type(connection, "Connection Name:", "pojodb");
		type(connection, "JDBC URL:", url);
		type(connection, "Driver Class:", "org.h2.Driver");
		type(connection, "User Name:", "sa");
		click(connection, "OK");
		// A working connection is still not enough; the dialog keeps refusing until an offline
		// database is also given.
		assertRefused(dialog, "The development database must be specified.");
		clickAfter(dialog, "Offline Database:");
		JDialog offline = dialog("Create Offline Database");
		type(offline, "Offline Database Name:", "POJODB");
		click(offline, "OK");

		// Both dialogs are cancelled, the inner map dialog first and then the wizard behind it.
		assertAccepted(dialog);
		cancel(wizard);
		// the application's connections outlive the project
		AppDatabaseConnections.getAppDatabaseConnections(context).removeConnection("pojodb");
	}

	@Test
	public void topLinkEnabledProjectRefusesAnEmptyName() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		JDialog dialog = startWizard("oracle.toplink.workbench.addin.wizard.projectcreation.TopLinkEnabledProjectWizard", context, "New TopLink-Enabled Project");

		type(dialog, "Project Name:", "");
		assertRefused(dialog, "A project name must be specified.");
		type(dialog, "Project Name:", "HrProject");
		// The project location is kept inside the temporary folder.
		type(dialog, "Project Location:", new File(this.folder.getRoot(), "HrProject").getAbsolutePath());
		type(dialog, "TopLink Map Name:", "HrMap");
		click(dialog, "XML");
		assertAccepted(dialog);
	}

	/**
	 * The JAXB content model wizard's dialog, once it has refused no schema file and a missing
	 * one, and been given the project's schema.
	 */
	private JDialog schemaTaken(String wizardClassName, String title) throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		File schema = AddinFixture.addFile(context, "order.xsd", SCHEMA);
		JDialog dialog = startWizard(wizardClassName, context, title);

		assertRefused(dialog, "An input schema file must be specifed.");
		// missing.xsd is never written, so the wizard's existence check fires while the path is
		// still well formed.
		type(dialog, "Schema File:", new File(this.folder.getRoot(), "missing.xsd").getAbsolutePath());
		assertRefused(dialog, "The specified input schema file does not exist.");
		type(dialog, "Schema File:", schema.getAbsolutePath());
		// The dialog is returned with a schema set but acceptance not yet checked, so each caller
		// adds what its own dialog asks for.
		return dialog;
	}

	@Test
	public void jaxb10ContentModelNeedsAnExistingSchema() throws Exception {
		JDialog dialog = schemaTaken("oracle.toplink.workbench.addin.wizard.jaxb.Jaxb10MapCreationWizard", "JAXB 1.0 Content Model from XML Schema");
		type(dialog, "Package Name for Generated Interfaces:", "gen.po");
		type(dialog, "Package Name for Generated Implementation Classes:", "gen.po.impl");
		assertAccepted(dialog);
	}

	@Test
	public void jaxb20ContentModelNeedsAnExistingSchema() throws Exception {
		assertAccepted(schemaTaken("oracle.toplink.workbench.addin.wizard.jaxb.Jaxb20ModelCreationWizard", "JAXB 2.0 Content Model from XML Schema"));
	}

	@Test
	public void jaxb20SchemaNeedsAClass() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		// Customer carries @XmlRootElement and is the only class in the project the shuttle can
		// offer.
		AddinFixture.addFile(context, "src/jx/Customer.java", "package jx;\n\n@javax.xml.bind.annotation.XmlRootElement\npublic class Customer {\n\tpublic String name;\n}\n");
		JDialog dialog = startWizard("oracle.toplink.workbench.addin.wizard.jaxb.Jaxb20SchemaGenerationWizard", context, "JAXB 2.0 XML Schema from Content Model");

		assertRefused(dialog, "At least one class must be selected.");
		shuttle(dialog, "Available Classes:", "Customer");
		assertAccepted(dialog);
	}
}
