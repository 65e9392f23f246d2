/*
 * Exercises session-bean facade generation for TopLink maps in two ways. The first test creates a
 * TopLink-enabled project with a relational map through the project command and confirms that the
 * factory registered under TOPLINK_SESSION_FACADE_TYPE is enabled for it. It then runs the bean
 * wizard's generation on the Swing event thread and reads the bean and its local interface back
 * from disk. The second test skips the IDE project and drives CreateNewObjectMethodBuilder
 * directly against a parsed source file and an in-memory EclipseLink map, committing the source
 * transaction before reading the file.
 */
package oracle.toplink.workbench.addin.ejb.facade;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Project;
import oracle.ide.net.URLPath;
import oracle.ide.util.Namespace;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.ejb.EjbAppManager;
import oracle.jdeveloper.ejb.SessionFacadeFactory;
import oracle.jdeveloper.ejb.cmp.CmpProperties;
import oracle.jdeveloper.ejb.wizard.SessionBeanWizard;
import oracle.jdeveloper.engine.ClassEngine;
import oracle.jdeveloper.java.JavaManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.addin.command.TopLinkEnabledProjectCommand;
import oracle.toplink.workbench.addin.model.stateobject.mappings.TopLinkEnabledProjectStateObject;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File &gt; New &gt; Session Bean with the TopLink session facade, in a TopLink-enabled project:
 * the facade's methods over the project's session go into the bean and its local interface.
 */
public class TopLinkSessionFacadeFactoryTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void sessionBeanGetsTheTopLinkFacade() throws Exception {
		// The context has the active workspace and no project, since the project is created by the
		// command.
		TopLinkEnabledProjectStateObject stateObject = new TopLinkEnabledProjectStateObject(
			AddinFixture.addin().getContextManager(), new Context(Ide.getActiveWorkspace(), null), null, false);
		stateObject.setProjectName("Shop");
		// The project goes into Shop under the temporary folder, which is why the generated files
		// are read from Shop/src/shop.
		stateObject.setProjectLocation(new File(this.folder.getRoot(), "Shop").getPath());
		stateObject.getMapCreationStateObject().setTopLinkMapType(TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT);
		stateObject.getMapCreationStateObject().setTopLinkMapName("shop");
		SimplePropertyValueModel<TopLinkProjectContext> holder = new SimplePropertyValueModel<TopLinkProjectContext>();
		TopLinkEnabledProjectCommand command = new TopLinkEnabledProjectCommand(stateObject, holder);
		// Disposed before the run; the command was already built from the state object.
		stateObject.dispose();
		assertTrue(AddinFixture.run(command).isOK());
		// The created map's context is published through holder, and the IDE project is taken from
		// it.
		Project project = holder.getValue().getJDevProject();
		SessionFacadeFactory factory = EjbAppManager.getSessionFacadeFactory("TOPLINK_SESSION_FACADE_TYPE");
		// The generation below only tests this factory if it reports itself enabled for the new
		// project.
		assertTrue(factory.isEnabled(new Context(Ide.getActiveWorkspace(), project)));

		// invokeAndWait runs the generation on the event dispatch thread and blocks the test until
		// it returns, so the files exist when they are read below.
		SwingUtilities.invokeAndWait(() -> {
			// as the wizard does: the factory's pages, then Finish
			Namespace namespace = new Namespace();
			namespace.put(CmpProperties.PROJECT, project);
			// The returned pages are discarded; the same namespace is then passed on to generate.
			factory.getWizardPages(namespace);
			try {
				SessionBeanWizard.generate(project, "ShopFacade", "shop", factory, namespace);
			}
			catch (Exception e) {
				// A checked exception cannot leave the Runnable, so it is wrapped unchecked;
				// invokeAndWait then surfaces it wrapped in an InvocationTargetException.
				throw new IllegalStateException(e);
			}
			// Any editor open on the generated bean is closed, matched by a URL path ending in
			// ShopFacadeBean.java.
			for (Editor editor : EditorManager.getEditorManager().getAllEditors()) {
				if (editor.getContext().getNode().getURL().getPath().endsWith("ShopFacadeBean.java")) {
					EditorManager.getEditorManager().closeEditor(editor);
				}
			}
		});

		String bean = AddinFixture.read(new File(this.folder.getRoot(), "Shop/src/shop/ShopFacadeBean.java"));
		// The bean must build its session factory from META-INF/sessions.xml.
		assertTrue(bean, bean.contains("this.sessionFactory = new SessionFactory(\"META-INF/sessions.xml\""));
		assertTrue(bean, bean.contains("public Object persistEntity(Object entity) {"));
		String local = AddinFixture.read(new File(this.folder.getRoot(), "Shop/src/shop/ShopFacadeLocal.java"));
		// The local interface declares the same persistEntity signature, tab-indented and ending
		// in a newline.
		assertTrue(local, local.contains("\tObject persistEntity(Object entity);\n"));
	}

	@Test
	public void createMethodUsesTheUnitOfWorkOfAnEclipseLinkMap() throws Exception {
		// The bean file is placed in a shop folder so that its path matches its package.
		File bean = new File(this.folder.newFolder("shop"), "ShopFacadeBean.java");
		Files.write(bean.toPath(), "package shop;\n\npublic class ShopFacadeBean {\n}\n".getBytes("UTF-8"));
		// The temporary root is the source path handed to the Java manager, and the bean is parsed
		// from it.
		SourceFile source = JavaManager.getJavaManager(new URLPath(this.folder.getRoot().toURI().toURL()), new URLPath()).getSourceFile(bean.toURI().toURL());
		MWRelationalProject map = new MWRelationalProject("Shop", null, DeploymentPlatform.ECLIPSELINK);
		// A descriptor for shop.Item is added; the cast expects addDescriptorForType to return a
		// mapping descriptor.
		MWMappingDescriptor descriptor = (MWMappingDescriptor) map.addDescriptorForType(map.typeNamed("shop.Item"));
		// The builder writes into source through a ClassEngine; the facade builder is made with
		// three nulls, and an empty namespace is passed.
		new CreateNewObjectMethodBuilder(descriptor, new ClassEngine(source)).generate(new TopLinkSessionFacadeBuilder(null, null, null), new Namespace());
		// Committing the transaction writes the generated method into the file that is read next.
		source.getTransaction().commit();
		String text = AddinFixture.read(bean);
		// An EclipseLink map yields the fully qualified org.eclipse.persistence UnitOfWork type
		// for the uow variable.
		assertTrue(text, text.contains("org.eclipse.persistence.sessions.UnitOfWork uow"));
	}
}
