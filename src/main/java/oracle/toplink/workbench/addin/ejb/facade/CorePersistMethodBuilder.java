/*
 * Generates the body of the facade's persist method and adds it to the bean class and its
 * interface. The generated code acquires a unit of work from the facade builder's session lookup
 * expression, registers the passed entity as a new object, commits, and returns the registered
 * instance. The UnitOfWork class named in the declaration depends on the session's deployment
 * platform.
 */
package oracle.toplink.workbench.addin.ejb.facade;

import oracle.ide.util.Namespace;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.ejb.EjbMethodInfo;
import oracle.jdeveloper.engine.ClassEngine;
import oracle.jdeveloper.engine.EngineUtils;
import oracle.jdevimpl.ejb.facade.AbstractPersistMethodBuilder;
import oracle.jdevimpl.ejb.facade.SessionFacadeBuilder;
import oracle.jdevimpl.ejb.facade.SessionFacadeHelper;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;

import org.eclipse.persistence.sessions.UnitOfWork;

final class CorePersistMethodBuilder 
	extends AbstractPersistMethodBuilder
{
	private MWSession session;
	
	CorePersistMethodBuilder(ClassEngine existingClassEngine, MWSession session)
	{
		super(existingClassEngine);
		this.session = session;
	}

	protected void generateImpl(SessionFacadeBuilder sessionFacadeBuilder, ClassEngine beanEngine, Namespace namespace)
	{
		// The cast requires a TopLinkSessionFacadeBuilder, which provides the lookup expression
		// used below.
		TopLinkSessionFacadeBuilder fBuilder = (TopLinkSessionFacadeBuilder) sessionFacadeBuilder;
		EngineUtils.openTransaction(beanEngine.getSourceFile());
		
		SourceFile srcFile     = beanEngine.getSourceFile();
		SourceFactory factory                     = srcFile.getFactory();
		SourceBlock   methodBlock                 = factory.createBlock();
		
		String unitOfWork;
		
		// EclipseLink maps get the org.eclipse.persistence UnitOfWork; every other platform gets
		// the oracle.toplink one.
		if (this.session.getParent().getDeploymentPlatform() == DeploymentPlatform.ECLIPSELINK) {
			unitOfWork = UnitOfWork.class.getName();
		} else {
			unitOfWork = oracle.toplink.sessions.UnitOfWork.class.getName();
		}

		factory.createLocalVariableDeclaration(
			factory.createLocalVariable(
				factory.createType(unitOfWork),
				"uow",
				factory.createExpression(fBuilder.getSessionFactoryLookupStmt() + ".acquireUnitOfWork()"))).addSelf(methodBlock);

		// The generated method returns the value that registerNewObject gives back, not the entity
		// argument itself.
		factory.createLocalVariableDeclaration(
			factory.createLocalVariable(factory.createType(Object.class.getName()), "newInstance",
				factory.createExpression("uow.registerNewObject(entity)"))).addSelf(methodBlock);

		// commit is emitted after registration; the blank line only sets the return apart in the
		// generated source.
		factory.createStatement("uow.commit();").addSelf(methodBlock); 
		factory.createBlankline().addSelf(methodBlock); 
		factory.createStatement("return newInstance;").addSelf(methodBlock);
				
		// generate new methods in bean and interface
		EjbMethodInfo method = this.getEjbMethodInfo();
		beanEngine.getSourceClass().getSourceMethods().add(
			method.createSourceMethod(beanEngine.getSourceFile(), methodBlock));
		
		SessionFacadeHelper.addInterfaceMethod(namespace, method, false);
	}
}
