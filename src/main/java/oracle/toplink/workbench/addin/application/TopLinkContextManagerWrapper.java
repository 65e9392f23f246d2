/*
 * An abstract base class that implements TopLinkContextManager by passing every call on to a
 * manager supplied at construction, except getDelegate. It adds no state or logic of its own, so a
 * subclass overrides only the methods whose behavior it changes, and every other call reaches the
 * wrapped manager unchanged. Results, listeners and iterators all come from that wrapped manager,
 * and the wrapper never wraps them. getDelegate exposes the wrapped instance to callers that need
 * to unwrap it.
 */
package oracle.toplink.workbench.addin.application;

import java.net.URL;
import java.util.Iterator;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.toplink.workbench.addin.listener.coordinator.CoordinatorManager;
import oracle.toplink.workbench.addin.node.MWProjectNode;
import oracle.toplink.workbench.addin.node.ORMConfigurationNode;
import oracle.toplink.workbench.addin.node.PersistenceNode;
import oracle.toplink.workbench.addin.node.SessionsNode;
import oracle.toplink.workbench.addin.preference.ProjectPreferences;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessions;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.progress.Status;

public abstract class TopLinkContextManagerWrapper implements TopLinkContextManager {

	/**
	 * The wrapped manager that every forwarding method calls. It is assigned only in the
	 * constructor and is never reassigned.
	 */
	private TopLinkContextManager contextManager;

	public TopLinkContextManagerWrapper(TopLinkContextManager contextManager) {
		super();
		
		// The argument is validated before it is stored, so that no forwarding method can be
		// handed a null manager.
		Assert.isNotNull(
			contextManager,
			"The TopLinkContextManager cannot be null"
		);
	
		this.contextManager = contextManager;
	}
	
	/**
	 * Listeners are registered on the wrapped manager, so they receive its events, and removing
	 * one must go through the same delegate.
	 */
	public void addTopLinkContextListener(TopLinkContextListener listener) {
		contextManager.addTopLinkContextListener(listener);
	}

	/**
	 * The creation methods return the delegate's context objects directly. Any context a subclass
	 * wants to track must be captured by overriding the method.
	 */
	public TopLinkProjectContext createEISProject(String projectName, Context jdevContext) {
		return contextManager.createEISProject(projectName, jdevContext);
	}

	public TopLinkORMContext createORMConfiguration(URL location, Context jdevContext) {
		return contextManager.createORMConfiguration(location, jdevContext);
	}

	public TopLinkProjectContext createOXProject(String                projectName,
	                                             DeploymentPlatform    platform,
	                                             Context               context) {

		return contextManager.createOXProject(projectName, platform, context);
	}

	public TopLinkPersistenceConfigurationContext createPersistenceConfiguration(URL location, Context jdevContext) {
		return contextManager.createPersistenceConfiguration(location, jdevContext);
	}

	public TopLinkProjectContext createRelationalProject(String projectName, DeploymentPlatform platform, Context context, String path) {
		return contextManager.createRelationalProject(projectName, platform, context, path);
	}

	public TopLinkSessionsContext createSessions(URL sessionsLocation, DeploymentPlatform platform, Context jdevContext) {
		return contextManager.createSessions(sessionsLocation, platform, jdevContext);
	}

	/**
	 * This disposes the wrapped manager itself and not just this wrapper, so anyone else who holds
	 * the delegate is affected too.
	 */
	public void dispose() {
		contextManager.dispose();
	}

	/**
	 * This disposes one context, whereas disposeAll below acts on everything the delegate ties to
	 * the given JDeveloper context.
	 */
	public void dispose(TopLinkContext context) {
		contextManager.dispose(context);
	}

	public void disposeAll(Context jdevContext) {
		contextManager.disposeAll(jdevContext);
	}

	public TopLinkPersistenceProjectContext findOrCreatePersistenceProjectContext(Context context) {
		return contextManager.findOrCreatePersistenceProjectContext(context);
	}

	public ProjectPreferences findOrCreateProjectPreferences(Project project) {
		return contextManager.findOrCreateProjectPreferences(project);
	}

	public TopLinkSessionsProjectContext findOrCreateSessionsProjectContext(Context context) {
		return contextManager.findOrCreateSessionsProjectContext(context);
	}

	public ProjectPreferences findOrCreateTopLinkMapPreferences(String projectPreferencesName, Project jProject) {
		return contextManager.findOrCreateTopLinkMapPreferences(projectPreferencesName, jProject);
	}

	/**
	 * The method is deprecated but still forwarded, so existing callers keep working.
	 */
	@Deprecated
	public ProjectPreferences findProjectPreferences(Project project) {
		return contextManager.findProjectPreferences(project);
	}

	/**
	 * This overload takes the workbench's own Node type, while the next one takes a JDeveloper
	 * project and an oracle.ide.model.Node. The parameter types alone decide which one is called.
	 */
	public TopLinkContext getContext(Node nodeModel) {
		return contextManager.getContext(nodeModel);
	}

	public TopLinkNodeContext getContext(Project jdevProject, oracle.ide.model.Node existingNode) {
		return contextManager.getContext(jdevProject, existingNode);
	}

	public CoordinatorManager getCoordinatorManager() {
		return contextManager.getCoordinatorManager();
	}

	/**
	 * Returns exactly the instance passed to the constructor. If wrappers are nested, reaching the
	 * innermost manager takes repeated calls.
	 */
	public TopLinkContextManager getDelegate() {
		return contextManager;
	}
	public TopLinkORMContext getORMConfigurationContext(Project jdevProject, ORMConfigurationNode existingNode) {
		return contextManager.getORMConfigurationContext(jdevProject, existingNode);
	}

	public TopLinkPersistenceConfigurationContext getPersistenceConfigurationContext(
		Project             jdevProject,
		PersistenceNode existingNode
	) {
		return contextManager.getPersistenceConfigurationContext(jdevProject, existingNode);
	}

	public TopLinkPersistenceProjectContext getPersistenceProjectContext(Project jdevProject) {
		return contextManager.getPersistenceProjectContext(jdevProject);
	}

	/**
	 * getProjectContext can be looked up by the mapping model, by a JDeveloper project and node
	 * pair, or by the project URL. All three overloads forward unchanged.
	 */
	public TopLinkProjectContext getProjectContext(MWProject            projectModel) {
		return contextManager.getProjectContext(projectModel);
	}

	public TopLinkProjectContext getProjectContext(Project jdevProject, MWProjectNode existingNode) {
		return contextManager.getProjectContext(jdevProject, existingNode);
	}

	public TopLinkProjectContext getProjectContext(URL projectUrl) {
		return contextManager.getProjectContext(projectUrl);
	}

	public ProjectPreferences getProjectPreferences(Project project) {
		return contextManager.getProjectPreferences(project);
	}

	public TopLinkSessionsContext getSessionsContext(MWSessions sessions) {
		return contextManager.getSessionsContext(sessions);
	}

	public TopLinkSessionsContext getSessionsContext(Project jdevProject, SessionsNode existingNode) {
		return contextManager.getSessionsContext(jdevProject, existingNode);
	}

	public TopLinkSessionsProjectContext getSessionsProjectContext(Project jdevProject) {
		return contextManager.getSessionsProjectContext(jdevProject);
	}

	/**
	 * The delegate alone decides membership, so an override here changes which JDeveloper nodes
	 * are treated as TopLink nodes.
	 */
	public boolean isManagedTopLinkNode(oracle.ide.model.Node node) {
		return contextManager.isManagedTopLinkNode(node);
	}

	
	/**
	 * The Status is returned exactly as the delegate produces it.
	 */
	public Status openTopLinkContexts(Context jdevContext) {
		return contextManager.openTopLinkContexts(jdevContext);
	}

	/**
	 * Iterators are handed back straight from the delegate. Whether they reflect later changes
	 * depends on the delegate's implementation.
	 */
	public Iterator<TopLinkORMContext> ormConfigurationContexts() {
		return contextManager.ormConfigurationContexts();
	}

	public Iterator<TopLinkORMContext> ormConfigurationContexts(Project jdevProject) {
		return contextManager.ormConfigurationContexts(jdevProject);
	}

	public Iterator<TopLinkPersistenceConfigurationContext> persistenceConfigurationContexts() {
		return contextManager.persistenceConfigurationContexts();
	}

	public Iterator<TopLinkPersistenceConfigurationContext> persistenceConfigurationContexts(Project jdevProject) {
		return contextManager.persistenceConfigurationContexts(jdevProject);
	}

	public Iterator<TopLinkPersistenceProjectContext> persistenceProjectContexts() {
		return contextManager.persistenceProjectContexts();
	}

	public Iterator<TopLinkProjectContext> projectContexts() {
		return contextManager.projectContexts();
	}

	public Iterator<TopLinkProjectContext> projectContexts(Project jdevProject) {
		return contextManager.projectContexts(jdevProject);
	}

	public Iterator<TopLinkProjectContext> projectContexts(Workspace jdevWorkspace) {
		return contextManager.projectContexts(jdevWorkspace);
	}

	/**
	 * refresh and remove have no local effect and only reach the delegate.
	 */
	public void refresh(Context jdevContext) {
		contextManager.refresh(jdevContext);
	}

	public void remove(TopLinkContext context) {
		contextManager.remove(context);
	}

	public void removeTopLinkContextListener(TopLinkContextListener listener) {
		contextManager.removeTopLinkContextListener(listener);
	}

	public Iterator<TopLinkSessionsContext> sessionsContexts() {
		return contextManager.sessionsContexts();
	}

	public Iterator<TopLinkSessionsContext> sessionsContexts(Project jdevProject) {
		return contextManager.sessionsContexts(jdevProject);
	}

	/**
	 * One overload of topLinkContexts takes a JDeveloper node and yields node contexts. The other
	 * takes a Project and yields general contexts.
	 */
	public Iterator<TopLinkNodeContext> topLinkContexts(oracle.ide.model.Node projectNode) {
		return contextManager.topLinkContexts(projectNode);
	}

	public Iterator<TopLinkContext> topLinkContexts(Project jdevProject) {
		return contextManager.topLinkContexts(jdevProject);
	}


}
