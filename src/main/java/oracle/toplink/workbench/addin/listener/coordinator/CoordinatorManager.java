package oracle.toplink.workbench.addin.listener.coordinator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.jdeveloper.refactoring.RefactoringManager;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkMappingContext;
import oracle.toplink.workbench.addin.application.TopLinkPersistenceProjectContext;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.application.TopLinkSessionsProjectContext;
import oracle.toplink.workbench.addin.listener.refactoring.TopLinkRefactoringAdapter;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.utility.iterators.CloneIterator;

/**
 * This class manages the coordinators of each JDeveloper Project.
 * <p>
 * Contexts are registered and released from several threads (the worker opening a project's
 * TopLink files, the commands creating them, the event thread closing the project), so each
 * registration and release runs alone and a project never gets two coordinators of a kind.
 */
public final class CoordinatorManager {

    private TopLinkContextManager contextManager;
    /** This map is Project to DatabaseCoordinator */
    private Map<Project, DatabaseCoordinator> databaseCoordinators;
    /** This map is Project to JavaCoordinator */
    private Map<Project, JavaCoordinator> javaCoordinators;
    /** This map is Project to PersistenceCoordinator */
    private Map<Project, PersistenceCoordinator> persistenceCoordinators;
    private TopLinkRefactoringAdapter refactoringListener;
    /** This map is Project to SessionsCoordinator */
    private Map<Project, SessionsCoordinator> sessionsCoordinators;

    public CoordinatorManager(TopLinkContextManager contextManager) {
        this.initialize(contextManager);
    }

    /**
     * This iterator will copy into a NEW set of data, since modification
     * of the collection can occurr by users it is easier to be proactive and
     * prevent deadlocking and unwelcome intentions.
     *
     * @return All the currently referenced DatabaseCoordinator objects
     */
    synchronized Iterator<Map.Entry<Project, DatabaseCoordinator>> databaseCoordinators() {
        // Iterates a copy, so callers can register or release projects while iterating.
        return new CloneIterator<Map.Entry<Project, DatabaseCoordinator>>(this.databaseCoordinators.entrySet());
    }

    /**
     * This method will resolve the DatabaseCoordinator reference if null by creating
     * one and storing it in the map.
     */
    private DatabaseCoordinator findOrCreateDatabaseCoordinator(Context context) {
        Project project = context.getProject();
        DatabaseCoordinator coordinator = this.databaseCoordinators.get(project);
        if (coordinator == null) {
            coordinator = new DatabaseCoordinator(this.contextManager, context);
            // Listeners are registered only once, when the coordinator is first created for the
            // project.
            coordinator.registerListeners();
            this.databaseCoordinators.put(project, coordinator);
        }
        return coordinator;
    }

    private JavaCoordinator findOrCreateJavaCoordinator(Project project) {
        JavaCoordinator coordinator = this.javaCoordinators.get(project);

        if (coordinator == null) {
            // The shared refactoring listener is registered with the IDE only when the first Java
            // coordinator appears; releaseJavaCoordinator unregisters it when the last one goes.
            if (this.javaCoordinators.isEmpty()) {
                this.registerRefactoringHandler();
            }

            coordinator = new JavaCoordinator(project, this.refactoringListener);
            coordinator.registerListeners();
            this.javaCoordinators.put(project, coordinator);
        }
        return coordinator;
    }

    private PersistenceCoordinator findOrCreatePersistenceCoordinator(Project jProject) {
        PersistenceCoordinator coordinator = this.persistenceCoordinators.get(jProject);
        if (coordinator == null) {
            // Unlike the Java and database coordinators, listeners are not registered here on
            // creation, but removeListeners is still called on release.
            coordinator = new PersistenceCoordinator(jProject);
            this.persistenceCoordinators.put(jProject, coordinator);
        }
        return coordinator;
    }

    private SessionsCoordinator findOrCreateSessionsCoordinator(Project jProject) {
        SessionsCoordinator coordinator = this.sessionsCoordinators.get(jProject);
        if (coordinator == null) {
            coordinator = new SessionsCoordinator(jProject);
            this.sessionsCoordinators.put(jProject, coordinator);
        }
        return coordinator;
    }

    /**
     * Get the database coordinator for the specified Project.
     * 
     * @param project 
     * @return DatabaseCoordinator The coordinator for this project or null if one is not found.
     */
    public DatabaseCoordinator getDatabaseCoordinator(Project project) {
        return this.databaseCoordinators.get(project);
    }

    /**
     * Get the java coordinator for the specified Project.
     * 
     * @param project 
     * @return JavaCoordinator The coordinator for this project or null if one is not found.
     */
    public JavaCoordinator getJavaCoordinator(Project project) {
        return this.javaCoordinators.get(project);
    }

    private void initialize(TopLinkContextManager contextManager) {
        this.contextManager = contextManager;
        this.databaseCoordinators = new HashMap<Project, DatabaseCoordinator>();
        this.javaCoordinators = new HashMap<Project, JavaCoordinator>();
        this.sessionsCoordinators = new HashMap<Project, SessionsCoordinator>();
        this.persistenceCoordinators = new HashMap<Project, PersistenceCoordinator>();
        // A single refactoring adapter is shared by every JavaCoordinator.
        this.refactoringListener = new TopLinkRefactoringAdapter(contextManager);
    }

    /**
     * This iterator will copy into a NEW set of data, since modification
     * of the collection can occurr by users it is easier to be proactive and
     * prevent deadlocking and unwelcome intentions.
     *
     * @return All the currently referenced JavaCoordinator objects
     */
    synchronized Iterator<Map.Entry<Project, JavaCoordinator>> javaCoordinators() {
        return new CloneIterator<Map.Entry<Project, JavaCoordinator>>(this.javaCoordinators.entrySet());
    }

    private void optionallyReleaseDatabaseCoordinator(Context context) {

        DatabaseCoordinator coord = this.databaseCoordinators.get(context.getProject());
        if (coord != null) {
            // no more nodes for this JDev project, release the coordinator
            if (!coord.hasNodes()) {
                coord.removeListeners();
                this.databaseCoordinators.remove(context.getProject());
            }
        }
    }

    /**
     * This method will resolve/instantiate any neccesary coordinators and register
     * the appropriate TopLinkContext element with each.
     * <p>
     * This will be the main method to call when a new workbench project is loaded
     * and needs to be processed/managed regarding events.
     */
    public synchronized void register(Context context, TopLinkPersistenceProjectContext persistenceContext) {
        // The persistence model is added to the Java, persistence and database coordinators of the
        // same project.
        this.registerJavaCoordinator(persistenceContext);
        this.registerPersistenceCoordinator(persistenceContext);
        
        DatabaseCoordinator coord = this.findOrCreateDatabaseCoordinator(context);
        coord.add(persistenceContext.getModelObject());
    }

    /**
     * This method will resolve/instantiate any neccesary coordinators and register
     * the appropriate TopLinkContext element with each.
     * <p>
     * This will be the main method to call when a new workbench project is loaded
     * and needs to be processed/managed regarding events.
     */
    public synchronized void register(Context context, TopLinkProjectContext prjContext) {
        this.registerJavaCoordinator(prjContext);
        // Only relational projects take part in database coordination; other project types get
        // only a Java coordinator.
        if (prjContext.getProjectType() == TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT) {
            MWRelationalProject proj = (MWRelationalProject) prjContext.getModelObject();
            DatabaseCoordinator coord = this.findOrCreateDatabaseCoordinator(context);
            coord.add(proj);
        }
    }
    
    /**
     * This method will resolve/instantiate any neccesary coordinators and register
     * the appropriate TopLinkContext element with each.
     * <p>
     * This will be the main method to call when a new workbench project is loaded
     * and needs to be processed/managed regarding events.
     */
    public synchronized void register(Context context, TopLinkSessionsProjectContext sessionsContext) {
        this.registerJavaCoordinator(sessionsContext);
        this.registerSessionsCoordinator(sessionsContext);

        DatabaseCoordinator coord = this.findOrCreateDatabaseCoordinator(context);
        coord.add(sessionsContext.getModelObject());
    }

    private void registerJavaCoordinator(TopLinkMappingContext ctx) {
        JavaCoordinator coordinator = this.findOrCreateJavaCoordinator(ctx.getJDevProject());
        coordinator.add(ctx.getModelObject());
    }

    private void registerPersistenceCoordinator(TopLinkPersistenceProjectContext ctx) {
        PersistenceCoordinator coordinator = this.findOrCreatePersistenceCoordinator(ctx.getJDevProject());
        coordinator.add(ctx.getModelObject());
    }
    
    private void registerRefactoringHandler() {
        RefactoringManager.getRefactoringManager().addRefactoringListener(this.refactoringListener);
    }

    private void registerSessionsCoordinator(TopLinkSessionsProjectContext ctx) {
        SessionsCoordinator coordinator = this.findOrCreateSessionsCoordinator(ctx.getJDevProject());
        coordinator.add(ctx.getModelObject());
    }

    /**
     * This method will release a coordinator or remove the model object from a
     * coordinator.
     */
    public synchronized void release(Context context, TopLinkPersistenceProjectContext ctx) {
        this.releaseJavaCoordinator(ctx);
        this.releasePersistenceCoordinator(ctx);

        // A find-or-create is used, so releasing a project that has no database coordinator
        // creates one, registers its listeners, and then releases it at once because it has no
        // nodes.
        DatabaseCoordinator coord = this.findOrCreateDatabaseCoordinator(context);
        coord.remove(ctx.getModelObject());

        this.optionallyReleaseDatabaseCoordinator(context);
    }

    /**
     * This method will release a coordinator or remove the model object from a
     * coordinator.
     */
    public synchronized void release(Context context, TopLinkProjectContext projectContext) {
        this.releaseJavaCoordinator(projectContext);
        // Mirrors register: only relational projects were added to a database coordinator.
        if (projectContext.getProjectType() == TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT) {
            MWRelationalProject project = (MWRelationalProject) projectContext.getModelObject();
            DatabaseCoordinator coord = this.findOrCreateDatabaseCoordinator(context);
            coord.remove(project);
            this.optionallyReleaseDatabaseCoordinator(context);
        }
    }

    /**
     * This method will release a coordinator or remove the model object from a
     * coordinator.
     */
    public synchronized void release(Context context, TopLinkSessionsProjectContext sessionsContext) {
        this.releaseJavaCoordinator(sessionsContext);
        this.releaseSessionsCoordinator(sessionsContext);

        DatabaseCoordinator coord = this.findOrCreateDatabaseCoordinator(context);
        coord.remove(sessionsContext.getModelObject());

        this.optionallyReleaseDatabaseCoordinator(context);
    }

    private void releaseJavaCoordinator(TopLinkMappingContext topLinkContext) {
        // If no coordinator exists, one is created, listeners are registered, and it is then
        // released again because it has no nodes.
        JavaCoordinator coordinator = this.findOrCreateJavaCoordinator(topLinkContext.getJDevProject());
        coordinator.remove(topLinkContext.getModelObject());

        // no more nodes for this JDev project, release the coordinator
        if (!coordinator.hasNodes()) {
            coordinator.removeListeners();
            this.javaCoordinators.remove(topLinkContext.getJDevProject());
        }

        // Checked after the removal, so the IDE refactoring listener goes once the last Java
        // coordinator in any project is released.
        if (this.javaCoordinators.isEmpty()) {
            this.unregisterRefactoringHandler();
        }
    }

    private void releasePersistenceCoordinator(TopLinkPersistenceProjectContext topLinkContext) {
        PersistenceCoordinator coordinator = this.findOrCreatePersistenceCoordinator(topLinkContext.getJDevProject());
        coordinator.remove(topLinkContext.getModelObject());

        // no more nodes for this JDev project, release the coordinator
        if (!coordinator.hasNodes()) {
            coordinator.removeListeners();
            this.persistenceCoordinators.remove(topLinkContext.getJDevProject());
        }
    }

    private void releaseSessionsCoordinator(TopLinkSessionsProjectContext topLinkContext) {
        SessionsCoordinator coordinator = this.findOrCreateSessionsCoordinator(topLinkContext.getJDevProject());
        coordinator.remove(topLinkContext.getModelObject());

        // no more nodes for this JDev project, release the coordinator
        if (!coordinator.hasNodes()) {
            coordinator.removeListeners();
            this.sessionsCoordinators.remove(topLinkContext.getJDevProject());
        }
    }
    
    private void unregisterRefactoringHandler() {
        RefactoringManager.getRefactoringManager().removeRefactoringListener(this.refactoringListener);
    }
}
