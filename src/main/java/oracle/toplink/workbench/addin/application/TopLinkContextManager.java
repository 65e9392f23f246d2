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
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * A <code>topLinkContextManager</code> is responsible for maintaining {@link
 * ProjectContext}, {@link SessionsContext} and {@link
 * SessionsProjectContext} for every {@link Project} and {@link
 * MWProject}. It is a central repository where information about the opened
 * projects throughout the IDE can be lookup.
 */
public interface TopLinkContextManager {

    /**
     * The ID of the TopLink preference page, which is used by the preference
     * framework.
     */
    String TOPLINK_PREFERENCE = "oracle.toplink.workbench.addin";

    /**
     * Adds the given {@link TopLinkContextListener} to listen to specific
     * changes on individual {@link TopLinkContext}.
     *
     * @param listener The <code>TopLinkContextListener</code> to register
     */
    void addTopLinkContextListener(TopLinkContextListener listener);

    /**
     * Creates a new EIS {@link Project}.
     *
     * @param filename The non-<code>null</code> path for the deployment descriptor file
     * @param context The <code>Context</code> containing the JDeveloper objects
     * from which the new EIS {@link Project} should be created
     * @return The newly created EIS {@link ProjectContext} containing its
     * {@link MWProject}
     */
    TopLinkProjectContext createEISProject(String filename, Context context);

    /**
     * Creates a new ORM configuration ({@literal persistence.xml} using the JPA ORM specification.
     *
     * @param filename The non-<code>null</code> path for the configuration file
     * @param context The <code>Context</code> containing the JDeveloper objects
     * from which the new ORM configuration should be created
     * @return The newly created <code>TopLinkORMContext</code> of the contained
     * <code>MWORMConfiguration</code>
     */
    TopLinkORMContext createORMConfiguration(URL filename, Context context);

    /**
     * Creates a new OX {@link Project}.
     *
     * @param filename The non-<code>null</code> path for the deployment
     * descriptor file
     * @param deploymentPlatform The deployment platform to use for the project;
     * it would be a server-specific (i.e. not JAXB aware) platform
     * @param context The <code>Context</code> containing the JDeveloper objects
     * from which the new OX {@link Project} should be created
     * @return The newly created OXR {@link ProjectContext} containing its
     * {@link MWProject}
     */
    TopLinkProjectContext createOXProject(String filename, DeploymentPlatform deploymentPlatform, Context context);

    /**
     * Creates a new Persistence configuration ({@literal persistence.xml} using the JPA ORM specification.
     *
     * @param filename The non-<code>null</code> path for the configuration file
     * @param context The <code>Context</code> containing the JDeveloper objects
     * from which the new Persistence configuration should be created
     * @return The newly created <code>TopLinkPersistenceConfigurationContext</code>
     */
    TopLinkPersistenceConfigurationContext createPersistenceConfiguration(URL filename, Context context);

    /**
     * Creates a new relational {@link Project}.
     *
     * @param filename The non-<code>null</code> path for the deployment descriptor
     * file
     * @param deployementPlatform The deployment platform
     * @param context The <code>Context</code> containing the JDeveloper objects
     * from which the new relational {@link Project} should be created
     * @param orPlatform The name of the <code>DatabasePlatform</code>, for
     * instance, Oracle
     * @return The newly created relational {@link ProjectContext} containing its
     * {@link MWProject}
     */
    TopLinkProjectContext createRelationalProject(String filename, DeploymentPlatform deployementPlatform,
                                                  Context context, String orPlatform);

    /**
     * Creates a new Sessions configuration.
     *
     * @param filename The non-<code>null</code> path of the Sessions
     * configuration file to create
     * @param deployementPlatform The deployment platform
     * @param context The current JDeveloper context
     * @return The newly created <code>TopLinkSessionsContext</code> which
     * is responsible for managing the newly created <code>MWSessions</code>
     */
    TopLinkSessionsContext createSessions(URL filename, DeploymentPlatform deployementPlatform, Context context);

    /**
     * Disposes this manager. All the contexts are released and all corresponding
     * model objects are disposed. This manager is no longer valid.
     */
    void dispose();

    /**
     * Disposes the given <code>TopLinkContext</code> and removes its model
     * object from the model object tree.
     *
     * @param context The existing <code>TopLinkContext</code> to dispose
     */
    void dispose(TopLinkContext context);

    /**
     * Disposes all the <code>TopLinkContext</code> for the given JDeveloper
     * <code>Context</code>.
     *
     * @param jdevContext The JDeveloper <code>Context</code> that could be made
     * up of several <code>TopLinkContext</code>s
     */
    void disposeAll(Context jdevContext);

    /**
     * Returns the responsible <code>TopLinkPersistenceProjectContext</code>
     * that owns the given JDeveloper <code>Project</code>. If no owner can be
     * found, a new <code>TopLinkPersistenceProjectContext</code> is created.
     *
     * @param context The JDeveloper <code>Context</code> from which the
     * <code>TopLinkPersistenceProjectContext</code> is searched for
     * @return Either the existing context or a newly created one
     */
    TopLinkPersistenceProjectContext findOrCreatePersistenceProjectContext(Context context);

    /**
     * Finds an existing <code>ProjectPreferences</code> specific to the given
     * {@link Project} or creates one if none already exists.
     *
     * @param project The JDeveloper <code>Project</code> from which a
     * <code>ProjectPreferences</code> can be found or created
     * @return Either an existing <code>ProjectPreferences</code> for the given
     * map or a newly created <code>ProjectPreferences</code>
     */
    ProjectPreferences findOrCreateProjectPreferences(Project project);

    /**
     * Finds the <code>SessionsProjectContext</code> in the same project as the
     * given context or creates one if the TopLink map is a Sessions descriptor.
     *
     * @param context The <code>Context</code> that contains a TopLink map to be
     * added to the given <code>SessionsProjectContext</code>
     * @return The <code>SessionsProjectContext</code> into which the TopLink
     * map should be added or <code>null</code> if the descriptor is not a TopLink
     * descriptor
     */
    TopLinkSessionsProjectContext findOrCreateSessionsProjectContext(Context context);

    /**
     * Finds an existing <code>ProjectPreferences</code> specific to the given
     * map or creates one if none already exists.
     *
     * @param deploymentXMLFilePath The absolute path of the deployment descriptor
     * file for the TopLink map
     * @param project The JDeveloper <code>Project</code> from which a
     * <code>ProjectPreferences</code> can be found or created
     * @return Either an existing <code>ProjectPreferences</code> for the given
     * map or a newly created <code>ProjectPreferences</code>
     */
    ProjectPreferences findOrCreateTopLinkMapPreferences(String deploymentXMLFilePath, Project project);

    /**
     * Finds an existing <code>ProjectPreferences</code> specific to the given
     * {@link Project}.
     *
     * @param project The <code>Project</code> to look up
     * @return An existing <code>ProjectPreferences</code> specific to the given
     * {@link Project} or <code>null</code> none can be found
     * @deprecated <code>findOrCreateProjectPreferences()</code> should be used
     * instead
     */
    @Deprecated
    ProjectPreferences findProjectPreferences(Project project);

    /**
     * Searches for the existing {@link TopLinkContext} associated with the
     * {@link MWModel} or {@link NodeModel}.
     *
     * @param model The <code>TopLink</code> model for which its
     * <code>TopLinkContext</code> will be retrieved
     * @return A <code>TopLinkContext</code> that is looked up using the owner
     * of the {@link MWModel} or <code>NodeModel</code> or <code>null</code> if
     * none can be found
     */
    TopLinkContext getContext(Node model);

    /**
     * Searches for the existing <code>TopLinkNodeContext</code> associated with
     * the given <code>Node</code> in the given <code>Project</code>.
     * <p>
     * Note: A <code>Node</code> can be part of more than one <code>Project</code>,
     * so the <code>TopLinkNodeContext</code> must be searched for using both
     * the <code>Node</code> and <code>Project</code>.
     *
     * @param project The <code>Project</code> that is looked into to find the
     * context of the given <code>Node</code>
     * @param node The <code>Node</code> for which its <code>TopLinkNodeContext</code>
     * will be retrieved
     * @return A <code>TopLinkNodeContext</code> that is looked up using the owner
     * of the <code>NodeModel</code> or <code>null</code> if none can be found
     */
    TopLinkNodeContext getContext(Project project, oracle.ide.model.Node node);

    /**
     * Retrieves the <code>CoordinatorManager</code> that manages all the
     * listener coordinators related to this JDeveloper extension.
     *
     * @return The manager responsible for maintaining the listener coordinators
     */
    CoordinatorManager getCoordinatorManager();

    /**
     * Returns the existing <code>TopLinkORMContext</code> that controls
     * the given {@link ORMConfigurationNode}. If the current context does not
     * control it, then <code>null</code> is returned.
     *
     * @param project The currently active JDeveloper <code>Project</code>
     * @param node The <code>Node</code> to retrieve the existing
     * <code>TopLinkORMContext</code>
     * @return The existing <code>TopLinkORMContext</code> that controls the
     * given {@literal ORMConfigurationNode} or <code>null</code> if it cannot
     * be found
     */
    TopLinkORMContext getORMConfigurationContext(Project project, ORMConfigurationNode node);

    /**
     * Returns the existing <code>TopLinkPersistenceConfigurationContext</code>
     * that controls the given {@link PersistenceNode}. If the current context
     * does not control it, then <code>null</code> is returned.
     *
     * @param project The currently active JDeveloper <code>Project</code>
     * @param node The <code>Node</code> to retrieve the existing
     * <code>TopLinkPersistenceConfigurationContext</code>
     * @return The existing <code>TopLinkPersistenceConfigurationContext</code>
     * that controls the given {@literal PersistenceNode} or <code>null</code>
     * if it cannot be found
     */
    TopLinkPersistenceConfigurationContext getPersistenceConfigurationContext(Project project, PersistenceNode node);

    /**
     * Looks in the given JDeveloper <code>Project</code> and retrieves the
     * <code>TopLinkPersistenceProjectContext</code> if it has one.
     *
     * @param project The JDeveloper <code>Project</code> for which its
     * <code>TopLinkPersistenceProjectContext</code> will be retrieved
     * @return Either the persistence project context or <code>null</code> if
     * there isn't one
     */
    TopLinkPersistenceProjectContext getPersistenceProjectContext(Project project);

    /**
     * Returns the corresponding <code>TopLinkProjectContext</code> for the given
     * <code>MWProject</code>.
     *
     * @param mwProject The <code>MWProject</code> for which a
     * <code>TopLinkProjectContext</code> will be retrieved
     * @return Either an existing or newly created <code>TopLinkProjectContext</code>
     */
    TopLinkProjectContext getProjectContext(MWProject mwProject);

    /**
     * Searches for the existing <code>TopLinkProjectContext</code> associated
     * with the given <code>Node</code> in the given <code>Project</code>.
     * <p>
     * Note: A <code>Node</code> can be part of more than one <code>Project</code>,
     * so the <code>TopLinkProjectContext</code> must be searched for using both
     * the <code>Node</code> and <code>Project</code>.
     *
     * @param project The <code>Project</code> that is looked into to find the
     * context of the given <code>Node</code>
     * @param node The <code>MWProjectNode</code> for which its <code>TopLinkProjectContext</code>
     * will be retrieved
     * @return A <code>TopLinkProjectContext</code> that is looked up using the owner
     * of the <code>NodeModel</code> or <code>null</code> if none can be found
     */
    TopLinkProjectContext getProjectContext(Project project, MWProjectNode node);

    /**
     * Looks in this <code>topLinkContextManager</code> for the given project file
     * path. Since the path of the model object is stored, a new
     * <code>topLinkProjectContext</code> could have been created to verify the
     * path since it loads and holds onto the model object.
     *
     * @param fileURL The absolute path of the project into which the
     * <code>TopLinkProjectContext</code> might be cleared
     * @return Either the project context of the given path, or <code>null</code>
     */
    TopLinkProjectContext getProjectContext(URL fileURL);

    /**
     * Finds the existing <code>ProjectPreferences</code> for the JDeveloper
     * project. If one does not already exist, a new one is created.
     *
     * @param document The document for which a preference file is retrieved
     * @return Either an existing or newly created preference for the given document
     */
    ProjectPreferences getProjectPreferences(Project document);

    /**
     * Returns the corresponding <code>TopLinkSessionsContext</code> for the
     * given <code>MWSessions</code>.
     *
     * @param mwSessions The <code>MWSessions</code> for which a
     * <code>TopLinkSessionsContext</code> will be retrieved
     * @return Either an existing or newly created <code>TopLinkSessionsContext</code>
     */
    TopLinkSessionsContext getSessionsContext(MWSessions mwSessions);

    /**
     * Searches for the existing <code>TopLinkSessionsContext</code> associated
     * with the given <code>Node</code> in the given <code>Project</code>.
     * <p>
     * Note: A <code>Node</code> can be part of more than one <code>Project</code>,
     * so the <code>TopLinkSessionsContext</code> must be searched for using both
     * the <code>Node</code> and <code>Project</code>.
     *
     * @param project The <code>Project</code> that is looked into to find the
     * context of the given <code>Node</code>
     * @param node The <code>SessionsNode</code> for which its
     * <code>TopLinkSessionsContext</code> will be retrieved
     * @return A <code>TopLinkSessionsContext</code> that is looked up using the
     * owner of the <code>NodeModel</code> or <code>null</code> if none can
     * be found
     */
    TopLinkSessionsContext getSessionsContext(Project project, SessionsNode node);

    /**
     * Searches for the existing <code>SessionsProjectContext</code> associated
     * with the given <code>Project</code>.
     *
     * @param project The <code>Project</code> for which its
     * <code>SessionsProjectContext</code> will be retrieved
     * @return A <code>SessionsProjectContext</code> that is looked up using the
     * given <code>Project</code> or a new <code>SessionsProjectContext</code>
     * will be created and returned
     */
    TopLinkSessionsProjectContext getSessionsProjectContext(Project project);

    /**
     * Determines if the given <code>Node</code> is a TopLink related node. This
     * is dependent on whether the Node matches one of the predefined criteria.
     *
     * @param node The JDeveloper <code>Node</code> to verify against the managed
     * TopLink nodes
     * @return <code>true</code> if the node is of interest and can be "sorted" to JDeveloper;
     * <code>false</code> otherwise
     */
    boolean isManagedTopLinkNode(oracle.ide.model.Node node);

    /**
     * Opens the TopLink descriptor for editing and visibility in the Structure
     * Navigator.
     *
     * @param context The JDeveloper <code>Context</code> containing the selected
     * object(s) which can individually or collectively map to a TopLink
     * descriptor
     * @return The outcome of trying to create and open the TopLink <code>Context</code>
     * or <code>null</code> if there is no context to open
     */
    Status openTopLinkContexts(Context context);

    /**
     * Returns all the <code>TopLinkORMContext</code>s contained in this owner.
     *
     * @return All of the <code>TopLinkORMContext</code>s contains this object
     * container
     */
    Iterator<TopLinkORMContext> ormConfigurationContexts();

    /**
     * Returns an iterator of {@link TopLinkORMContext} for the given {@link
     * Project}.
     *
     * @param project The {@link Project} for which its {@link TopLinkORMContext}
     * objects will be returned
     * @return A non-<code>null</code> iterator of <code>TopLinkORMContext</code>
     */
    Iterator<TopLinkORMContext> ormConfigurationContexts(Project project);

    /**
     * Returns an iterator over all the created
     * <code>TopLinkPersistenceConfigurationContext</code>.
     *
     * @return All of the <code>TopLinkPersistenceConfigurationContext</code>
     * objects held by this object
     */
    Iterator<TopLinkPersistenceConfigurationContext> persistenceConfigurationContexts();

    /**
     * Returns an iterator of <code>TopLinkPersistenceConfigurationContext</code>
     * for the given <code>Project</code>.
     *
     * @param project The <code>Project</code> for which its
     * <code>TopLinkPersistenceConfigurationContext</code> objects will be returned
     * @return A non-<code>null</code> iterator of
     * <code>TopLinkPersistenceConfigurationContext</code>
     */
    Iterator<TopLinkPersistenceConfigurationContext> persistenceConfigurationContexts(Project project);

    /**
     * Returns an iterator over all the created {@link
     * TopLinkPersistenceProjectContext}.
     *
     * @return All of the <code>TopLinkPersistenceProjectContext</code> objects
     * held on by this <code>TopLinkContextManager</code>
     */
    Iterator<TopLinkPersistenceProjectContext> persistenceProjectContexts();

    /**
     * Returns an iterator over all the created {@link TopLinkProjectContext}.
     * <p>
     * <p><strong>NOTE</strong>:
     * Be aware that the modification of the returned <code>Iterator</code>
     * will also modify this owner.
     *
     * @return All of the <code>TopLinkProjectContext</code> objects held on by
     * this <code>topLinkContextManager</code>
     */
    Iterator<TopLinkProjectContext> projectContexts();

    /**
     * Returns an iterator of {@link TopLinkProjectContext} for the given {@link
     * Project}.
     *
     * @param projects The {@link Project} for which its {@link
     * TopLinkProjectContext} objects will be returned
     * @return A non-<code>null</code> iterator of <code>TopLinkProjectContext</code>
     */
    Iterator<TopLinkProjectContext> projectContexts(Project projects);

    /**
     * Looks in all the open JDeveloper <code>Project</code>s for the given
     * <code>Workspace</code> and retrieves all the <code>topLinkProjectContext</code>
     * that has been created, or it will create it.
     *
     * @param workspace The JDeveloper <code>Workspace</code> for which all the
     * <code>topLinkProjectContext</code>s will be returned
     * @return An iterator of <code>topLinkProjectContext</code> within the
     * <code>Workspace</code>
     */
    Iterator<TopLinkProjectContext> projectContexts(Workspace workspace);

    /**
     * Calls the <code>Context</code> of each recently selected JDeveloper
     * objects that has a <code>Context</code> constructed for and collectively
     * refreshes all of those contexts.
     *
     * @param jdevContext The JDeveloper <code>Context</code> containing the
     * objects that should be refreshed
     */
    void refresh(Context jdevContext);

    /**
     * This method is private API and is used by the model object to remove
     * itself from this manager.
     *
     * @param context The existing context to remove
     */
    void remove(TopLinkContext context);

    /**
     * Removes the given {@link TopLinkContextListener} to listen to specific
     * changes on individual {@link TopLinkContext}.
     *
     * @param listener The <code>TopLinkContextListener</code> to unregister
     */
    void removeTopLinkContextListener(TopLinkContextListener listener);

    /**
     * Returns an iterator over all of the created {@link TopLinkSessionsContext}.
     *
     * @return All of the <code>TopLinkSessionsContext</code> objects managed by
     * this <code>TopLinkContextManager</code>
     */
    Iterator<TopLinkSessionsContext> sessionsContexts();

    /**
     * Returns an iterator of <code>TopLinkSessionsContext</code> for the given
     * <code>Project</code>.
     *
     * @param project The <code>Project</code> for which its
     * <code>TopLinkSessionsContext</code> objects will be returned
     * @return A non-<code>null</code> iterator of <code>TopLinkSessionsContext</code>
     */
    Iterator<TopLinkSessionsContext> sessionsContexts(Project project);

    /**
     * Returns an iterator over all of the created <code>TopLinkNodeContext</code>
     * that relates to the given <code>Node</code> based on the type of the node
     * and content of the context.
     *
     * @param node The <code>Node</code> for which its <code>TopLinkNodeContext</code>
     * objects will be returned
     * @return A non-<code>null</code> iterator of <code>TopLinkNodeContext</code>
     */
    Iterator<TopLinkNodeContext> topLinkContexts(oracle.ide.model.Node node);

    /**
     * Returns an iterator over all of the created <code>TopLinkContext</code>
     *
     * @param project The JDeveloper <code>Project</code> for which its
     * <code>TopLinkContext</code> objects will be returned
     * @return A non-<code>null</code> iterator of some <code>TopLinkContext</code>
     */
    Iterator<TopLinkContext> topLinkContexts(Project project);
}
