/*
 * Generates the body of the facade's remove method and adds it to the bean class and its
 * interface. The generated code acquires a unit of work from the facade builder's lookup
 * expression and reads the working copy of the passed entity. It throws a RuntimeException if
 * there is no working copy, then deletes that copy and commits. Unlike the merge, persist and
 * refresh builders, it emits no return statement.
 */
package oracle.toplink.workbench.addin.ejb.facade;

import oracle.ide.util.Namespace;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.ejb.EjbMethodInfo;
import oracle.jdeveloper.engine.ClassEngine;
import oracle.jdeveloper.engine.EngineUtils;
import oracle.jdevimpl.ejb.facade.AbstractRemoveMethodBuilder;
import oracle.jdevimpl.ejb.facade.SessionFacadeBuilder;
import oracle.jdevimpl.ejb.facade.SessionFacadeHelper;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;

import org.eclipse.persistence.sessions.UnitOfWork;

final class CoreRemoveMethodBuilder 
	extends AbstractRemoveMethodBuilder
{
	private MWSession session;

	CoreRemoveMethodBuilder(ClassEngine beanEngine, MWSession session)
	{
		super(beanEngine);
		this.session = session;
	}
	
	protected void generateImpl(SessionFacadeBuilder sessionFacadeBuilder, ClassEngine beanEngine, Namespace namespace)
	{
		TopLinkSessionFacadeBuilder fBuilder = (TopLinkSessionFacadeBuilder) sessionFacadeBuilder;
		EngineUtils.openTransaction(beanEngine.getSourceFile());
		
		SourceFile    srcFile     = beanEngine.getSourceFile();
		SourceFactory factory     = srcFile.getFactory();
		SourceBlock   methodBlock = factory.createBlock();
		
		String unitOfWorkType;
		
		// Chooses the EclipseLink UnitOfWork for EclipseLink maps and the oracle.toplink one for
		// every other platform.
		if (this.session.getParent().getDeploymentPlatform() == DeploymentPlatform.ECLIPSELINK) {
			unitOfWorkType = UnitOfWork.class.getName();
		} else {
			unitOfWorkType = oracle.toplink.sessions.UnitOfWork.class.getName();
		}
		
		factory.createLocalVariableDeclaration(
			factory.createLocalVariable(
				factory.createType(unitOfWorkType),
				"uow",
				factory.createExpression(fBuilder.getSessionFactoryLookupStmt() + ".acquireUnitOfWork()"))).addSelf(methodBlock);

		factory.createLocalVariableDeclaration(
			factory.createLocalVariable(factory.createType(Object.class.getName()), "workingCopy",
				factory.createExpression("uow.readObject(entity)"))).addSelf(methodBlock);

		factory.createIfStatement(
			factory.createExpression("workingCopy == null"),
			factory.createStatement(" throw new RuntimeException(\"Could not find entity to update\");")
			).addSelf(methodBlock);
		
		// The delete targets workingCopy, the object read through the unit of work, not the entity
		// argument; the null check above ensures it is set when this statement runs.
		factory.createStatement("uow.deleteObject(workingCopy);").addSelf(methodBlock);

		// commit is the last generated statement, so the generated method ends without a blank
		// line or a return.
		factory.createStatement("uow.commit();").addSelf(methodBlock); 

		// generate new methods in bean and interface
		EjbMethodInfo method = this.getEjbMethodInfo();
		beanEngine.getSourceClass().getSourceMethods().add(
			method.createSourceMethod(beanEngine.getSourceFile(), methodBlock));
		
		SessionFacadeHelper.addInterfaceMethod(namespace, method, false);
	}
}
