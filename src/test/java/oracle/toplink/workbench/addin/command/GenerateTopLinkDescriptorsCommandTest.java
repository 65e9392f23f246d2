/*
 * Creates a relational map named hr in a new project that holds a Person source file. It then
 * builds the descriptor wizard's state object for the project, finds hr.Person among the available
 * classes and selects it under the project repository. Running GenerateTopLinkDescriptorsCommand
 * must add a descriptor for that class to the map's model. The descriptor's attributes are read
 * from the source, including the declared Long type of id.
 */
package oracle.toplink.workbench.addin.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Iterator;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.model.stateobject.JDeveloperMultipleClassStateObject;
import oracle.toplink.workbench.addin.model.stateobject.mappings.DescriptorCreationStateObject;
import oracle.toplink.workbench.addin.model.stateobject.mappings.TopLinkMapCreationStateObject;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.utility.progress.Status;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The "TopLink Descriptors" gallery wizard: the Java classes of the project picked on the wizard's
 * page get descriptors in the project's map, built from their source.
 */
public class GenerateTopLinkDescriptorsCommandTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void pickedProjectClassGetsADescriptorWithItsAttributes() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		AddinFixture.addFile(context, "src/hr/Person.java",
			"package hr;\npublic class Person {\n\tprivate Long id;\n\tprivate String name;\n}\n");
		TopLinkContextManager manager = AddinFixture.addin().getContextManager();
		// The map is made as AddinFixture.newMap makes it: the state object is disposed after the
		// command is built and before the command runs.
		TopLinkMapCreationStateObject map = new TopLinkMapCreationStateObject(manager, context, null, null, true, false);
		map.setTopLinkMapType(TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT);
		map.setTopLinkMapName("hr");
		NewTopLinkMapCommand newMap = new NewTopLinkMapCommand(map, new SimplePropertyValueModel<TopLinkProjectContext>());
		map.dispose();
		assertTrue(AddinFixture.run(newMap).isOK());

		DescriptorCreationStateObject stateObject = new DescriptorCreationStateObject(manager, context.getProject(), context.getWorkspace());
		JDeveloperMultipleClassStateObject classes = (JDeveloperMultipleClassStateObject) stateObject.getMultipleClassStateObject();
		ExternalClassDescription person = null;
		// Every available class is scanned and the last one named hr.Person is kept; if the source
		// was not picked up, person stays null and the assertion below fails.
		for (Iterator<ExternalClassDescription> iter = classes.allAvailableClasses(); iter.hasNext(); ) {
			ExternalClassDescription description = iter.next();
			if (description.getName().equals("hr.Person")) {
				person = description;
			}
		}
		assertNotNull(person);
		// The class is selected under the project repository's name, passed as a one-element set.
		classes.addSelectedClasses(classes.getProjectRepositoryName(), Collections.singleton(person));
		// The model is taken before the run, so the descriptor must appear in this same object
		// afterwards.
		MWProject project = stateObject.getProjectContext().getModelObject();
		// Checking that the descriptor is absent first shows that the later one was added by the
		// command.
		assertNull(project.descriptorNamed("hr.Person"));
		SimplePropertyValueModel<TopLinkProjectContext> holder = new SimplePropertyValueModel<TopLinkProjectContext>();

		Status status = AddinFixture.run(new GenerateTopLinkDescriptorsCommand(stateObject, holder));

		assertTrue(status.toString(), status.isOK());
		MWDescriptor descriptor = project.descriptorNamed("hr.Person");
		assertNotNull(descriptor);
		assertNotNull(descriptor.getMWClass().attributeNamed("name"));
		// The source declares id as Long, so its attribute type carries the qualified name
		// java.lang.Long.
		assertEquals("java.lang.Long", descriptor.getMWClass().attributeNamed("id").getType().getName());
	}
}
