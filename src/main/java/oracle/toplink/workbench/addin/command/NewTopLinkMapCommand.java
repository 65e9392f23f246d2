/*
 * Creates a TopLink map project context in a folder and, when the project has no sessions
 * configuration yet, a default one pointing at it. run first builds the context through a
 * TopLinkMapFactory: the EJB relational call when a persistence type was given, otherwise a switch
 * on the map type. It then adds TopLink to the technology scope, runs a NewSessionsCommand if
 * needed, and stores the context in the caller's holder last. The sessions state object takes its
 * deployment platform from the new context and its data source type from the map type.
 */
package oracle.toplink.workbench.addin.command;

import java.util.Iterator;

import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.application.TopLinkSessionsContext;
import oracle.toplink.workbench.addin.mappingcreation.MWProjectCreationException;
import oracle.toplink.workbench.addin.mappingcreation.TopLinkMapFactory;
import oracle.toplink.workbench.addin.model.stateobject.mappings.TopLinkMapCreationStateObject;
import oracle.toplink.workbench.addin.model.stateobject.sessions.SessionStateObject;
import oracle.toplink.workbench.addin.model.stateobject.sessions.SessionsFactory;
import oracle.toplink.workbench.addin.model.stateobject.sessions.SessionsStateObject;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.utility.CancelException;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * The command to create a new TopLinkMap within a project folder,
 * and generate the out-of-the-box TopLinkSessions configuration file
 * when the project has none yet
 */
public final class NewTopLinkMapCommand extends Command
{
	/**
	 * The EJB persistence type of the map to create, or <code>null</code> for a plain map.
	 */
	private String ejbPersistenceType;
	/**
	 * Receives the new context only after the build, the scope update and the sessions step have
	 * all returned without throwing.
	 */
	private PropertyValueModel<TopLinkProjectContext> projectContextHolder;
	private TopLinkMapCreationStateObject stateObject;

	public NewTopLinkMapCommand(
		TopLinkMapCreationStateObject stateObject,
		PropertyValueModel<TopLinkProjectContext> projectContextHolder)
	{
		// Delegates with a null persistence type, so buildTopLinkMap takes the plain path.
		this(stateObject, projectContextHolder, null);
	}

	/**
	 * Creates a command that makes the project's relational EJB map of the given persistence type
	 * (see <code>MWProjectEjbPolicy</code>), or a plain map when the type is <code>null</code>.
	 */
	public NewTopLinkMapCommand(
		TopLinkMapCreationStateObject stateObject,
		PropertyValueModel<TopLinkProjectContext> projectContextHolder,
		String ejbPersistenceType)
	{
		super("NEW_TOPLINK_MAP_COMMAND_NAME");
		this.stateObject = stateObject;
		this.projectContextHolder = projectContextHolder;
		this.ejbPersistenceType = ejbPersistenceType;
	}
	
	/**
	 * Each map type passes its own arguments to the factory: relational needs the deployment
	 * platform and both databases, EIS needs a platform name, and OX needs only the deployment
	 * platform. Any other type yields null.
	 */
	private TopLinkProjectContext buildPlainTopLinkMap(TopLinkMapFactory factory) throws MWProjectCreationException
	{
		switch (stateObject.getTopLinkMapType())
		{
			case RELATIONAL_PROJECT:
				return factory.createRelationalProjectContext(stateObject.getContext(),
					stateObject.getTopLinkMapName(), stateObject.getDeploymentPlatform(),
					stateObject.getOnlineDatabase(), stateObject.getOfflineDatabase());
			case EIS_PROJECT:
				return factory.createEisProjectContext(stateObject.getContext(),
					stateObject.getTopLinkMapName(), stateObject.getEisPlatformName());
			case OX_PROJECT:
				return factory.createXmlProjectContext(stateObject.getContext(),
					stateObject.getTopLinkMapName(), stateObject.getDeploymentPlatform());
			default:
				return null;
		}
	}

	/**
	 * A non-null ejbPersistenceType overrides the map type entirely, and that call passes neither
	 * a map name nor a deployment platform, only the two databases and the type.
	 */
	private TopLinkProjectContext buildTopLinkMap() throws MWProjectCreationException
	{
		// create factory
		TopLinkMapFactory factory = new TopLinkMapFactory(stateObject.getContextManager());

		// create Project
		if (this.ejbPersistenceType != null)
		{
			return factory.createRelationalEjbProjectContext(stateObject.getContext(),
				stateObject.getOnlineDatabase(), stateObject.getOfflineDatabase(), this.ejbPersistenceType);
		}

		TopLinkProjectContext projectContext = buildPlainTopLinkMap(factory);

		return projectContext;
	}

	/**
	 * The session prepared by the factory is linked to projectContext, and the factory reads its
	 * deployment platform from the new project's model object, so sessions and map agree on it.
	 */
	private SessionsStateObject buildTopLinkSessionsCreationStateObject(TopLinkProjectContext projectContext)
	{	
		// Sessions state object for the new project, with the data source type
		// matching the map type
		SessionsFactory factory = new SessionsFactory(
												stateObject.getContextManager(),
												stateObject.getContext(),
												TopLinkAddin.getAddin().getRootApplicationContext().buildRedirectedPreferencesContext("oracle.toplink.workbench.scplugin").getPreferences(),
												projectContext.getModelObject().getDeploymentPlatform(),
                                                true);
	    SessionsStateObject sessionsStateObject = factory.getSessionsStateObject();
		SessionStateObject sessionStateObject = sessionsStateObject.getSessionStateObject();
		sessionStateObject.setProjectContext(projectContext);
		
		// A map type other than the three listed leaves the data source type as the factory set
		// it.
		switch (stateObject.getTopLinkMapType())
		{
			case RELATIONAL_PROJECT:
				sessionStateObject.setDataSourceType(SessionStateObject.DataSourceType.RELATIONAL);
				break;
			case EIS_PROJECT:
				sessionStateObject.setDataSourceType(SessionStateObject.DataSourceType.EIS);
				break;
			case OX_PROJECT:
				sessionStateObject.setDataSourceType(SessionStateObject.DataSourceType.XML);
				break;
		}
		
		return sessionsStateObject;
	}
	
	private void optionallyCreateSessionsXml(TopLinkProjectContext projectContext, ProgressMonitor monitor)
	{
		// Any existing sessions context for the project skips this step, even one not tied to this
		// map, so only a project with none gets the default file.
		Iterator<TopLinkSessionsContext> sessionsContexts = stateObject.getContextManager().sessionsContexts(stateObject.getProject());
		if (sessionsContexts.hasNext())
			return;
		// A fresh SimplePropertyValueModel serves as the holder, because nothing here reads the
		// created sessions context back.
		NewSessionsCommand newSessionsCommand = new NewSessionsCommand(
			buildTopLinkSessionsCreationStateObject(projectContext), new SimplePropertyValueModel<TopLinkSessionsContext>());
		// This runs the sessions command inline on the current thread. Its run reports problems
		// through the returned Status rather than throwing, and that status is not read here, so
		// it does not change this command's result.
		newSessionsCommand.run(ProgressMonitorTools.subMonitorFor(monitor, 100));
	}
	
	protected Status run(ProgressMonitor monitor) 
	{
		monitor = ProgressMonitorTools.monitorFor(monitor);
		monitor.beginTask("NEW_TOPLINK_MAP_COMMAND_TASK_NAME", -1);
		
		try
		{
			// The map is built first because both the sessions step and the holder need its
			// context.
			TopLinkProjectContext projectContext = this.buildTopLinkMap();
			updateTechnologyScope();
			
			this.optionallyCreateSessionsXml(projectContext, monitor);
			
			this.projectContextHolder.setValue(projectContext);
			return BasicStatus.OK_STATUS;
		}
		catch (CancelException ce)
		{
			return BasicStatus.CANCEL_STATUS;
		}
		catch (Throwable e)
		{
			return new BasicStatus(Status.ERROR, 0, e, "NEW_TOPLINK_MAP_COMMAND_ERROR");
		}
		finally
		{
			monitor.done();
		}
	}
	
	private void updateTechnologyScope()
	{
		TechnologyScopeConfiguration technologyScope = TechnologyScopeConfiguration.getInstance(stateObject.getProject());
        // Only TopLink is added, even when an EJB map was created.
        technologyScope.updateTechnologyScope(new String[] { "TopLink" });		
	}
}
