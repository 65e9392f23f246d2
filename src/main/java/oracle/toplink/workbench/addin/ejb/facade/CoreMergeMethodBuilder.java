/*
 * Generates the body of the facade's merge method and adds it to the bean class and its interface.
 * The body is built as source nodes in this order: acquire a unit of work through the facade
 * builder's session lookup expression, read the working copy of the passed entity, throw if there
 * is none, deep-merge the entity, commit, and return the working copy. The session's deployment
 * platform decides which UnitOfWork class the generated code declares.
 */
package oracle.toplink.workbench.addin.ejb.facade;

import oracle.ide.util.Namespace;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.jdeveloper.ejb.EjbMethodInfo;
import oracle.jdeveloper.engine.ClassEngine;
import oracle.jdeveloper.engine.EngineUtils;
import oracle.jdevimpl.ejb.facade.AbstractMergeMethodBuilder;
import oracle.jdevimpl.ejb.facade.SessionFacadeBuilder;
import oracle.jdevimpl.ejb.facade.SessionFacadeHelper;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;

import org.eclipse.persistence.sessions.UnitOfWork;

final class CoreMergeMethodBuilder 
	extends AbstractMergeMethodBuilder
{
	private MWSession session;
	
	CoreMergeMethodBuilder(ClassEngine classEngine, MWSession session)
	{
		super(classEngine);
		this.session = session;
	}
	
	protected void generateImpl(SessionFacadeBuilder sessionFacadeBuilder, ClassEngine beanEngine, Namespace namespace)
	{
		// The cast assumes a TopLinkSessionFacadeBuilder, which supplies the session lookup
		// expression; any other builder raises ClassCastException here.
		TopLinkSessionFacadeBuilder fBuilder = (TopLinkSessionFacadeBuilder) sessionFacadeBuilder;
		EngineUtils.openTransaction(beanEngine.getSourceFile());
		
		SourceFile srcFile     = beanEngine.getSourceFile();
		SourceFactory factory                     = srcFile.getFactory();
		SourceBlock   methodBlock                 = factory.createBlock();
		
		String unitOfWork;
		
		// getName gives the fully qualified name, so an EclipseLink map declares
		// org.eclipse.persistence.sessions.UnitOfWork and every other platform declares
		// oracle.toplink.sessions.UnitOfWork.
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

		factory.createLocalVariableDeclaration(
			factory.createLocalVariable(factory.createType(Object.class.getName()), "workingCopy",
				factory.createExpression("uow.readObject(entity)"))).addSelf(methodBlock);

		// The null check is emitted before deepMergeClone, so when the unit of work cannot read
		// the entity the generated method stops before anything is merged or committed.
		factory.createIfStatement(
			factory.createExpression("workingCopy == null"),
			factory.createStatement(" throw new RuntimeException(\"Could not find entity to update\");")
			).addSelf(methodBlock);
		
		factory.createStatement("uow.deepMergeClone(entity);").addSelf(methodBlock);

		factory.createStatement("uow.commit();").addSelf(methodBlock); 
		factory.createBlankline().addSelf(methodBlock); 
		factory.createStatement("return workingCopy;").addSelf(methodBlock);

		// generate new methods in bean and interface
		EjbMethodInfo method = this.getEjbMethodInfo();
		// The inherited EjbMethodInfo supplies the signature that wraps methodBlock, and the same
		// info then adds the matching interface declaration.
		SourceMethod  srcMethod = method.createSourceMethod(srcFile, methodBlock);
		beanEngine.getSourceClass().getSourceMethods().add(srcMethod);
		SessionFacadeHelper.addInterfaceMethod(namespace, method, false);
	}
}
