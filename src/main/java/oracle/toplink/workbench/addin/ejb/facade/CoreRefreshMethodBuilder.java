/*
 * Generates the body of the facade's refresh method and adds it to the bean class and its
 * interface. Unlike the other CRUD builders, the generated code uses a plain session rather than a
 * unit of work. It acquires a session through the facade builder's lookup expression, refreshes
 * the passed entity, releases the session, and returns the refreshed object.
 */
package oracle.toplink.workbench.addin.ejb.facade;

import oracle.ide.util.Namespace;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.ejb.EjbMethodInfo;
import oracle.jdeveloper.engine.ClassEngine;
import oracle.jdeveloper.engine.EngineUtils;
import oracle.jdevimpl.ejb.facade.AbstractRefreshMethodBuilder;
import oracle.jdevimpl.ejb.facade.SessionFacadeBuilder;
import oracle.jdevimpl.ejb.facade.SessionFacadeHelper;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;

import org.eclipse.persistence.sessions.Session;

final class CoreRefreshMethodBuilder
	extends AbstractRefreshMethodBuilder
{
	private MWSession session;

	CoreRefreshMethodBuilder(ClassEngine beanEngine, MWSession session)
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
		
		String sessionType;
		
		// The declared session type is org.eclipse.persistence.sessions.Session for EclipseLink
		// maps and oracle.toplink.sessions.Session otherwise.
		if (this.session.getParent().getDeploymentPlatform() == DeploymentPlatform.ECLIPSELINK) {
			sessionType = Session.class.getName();
		} else {
			sessionType = oracle.toplink.sessions.Session.class.getName();
		}
		
		factory.createLocalVariableDeclaration(
			factory.createLocalVariable(
				factory.createType(sessionType),
				"session",
				factory.createExpression(fBuilder.getSessionFactoryLookupStmt() + ".acquireSession()"))).addSelf(methodBlock);

		// The refreshed result is held in a local so the session can be released before the method
		// returns it.
		factory.createLocalVariableDeclaration(
			factory.createLocalVariable(factory.createType(Object.class.getName()), "refreshedEntity",
				factory.createExpression("session.refreshObject(entity)"))).addSelf(methodBlock);

		factory.createStatement("session.release();").addSelf(methodBlock); 
		factory.createBlankline().addSelf(methodBlock); 
		factory.createStatement("return refreshedEntity;").addSelf(methodBlock);

		// generate new methods in bean and interface
		EjbMethodInfo method = this.getEjbMethodInfo();
		// The inherited method info builds the source method around methodBlock, and the same info
		// then adds the interface declaration.
		beanEngine.getSourceClass().getSourceMethods().add(
			method.createSourceMethod(beanEngine.getSourceFile(), methodBlock));
		
		SessionFacadeHelper.addInterfaceMethod(namespace, method, false);
	}
}
