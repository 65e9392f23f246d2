/*
 * Builds the pieces of a session facade from one chosen TopLink session and runs the facade's
 * source edits inside a transaction. getEntities takes the session and its sessions context either
 * from a selected SessionsEntityContainerWrapper or from the state object the factory stores in
 * the namespace. It then adds one CoreFacadeBuilder followed by a DescriptorBuilder for each root
 * descriptor. Those descriptors are gathered by filtering the session's projects, mapping each one
 * to its project context and merging the root descriptors of relational projects by class name.
 * Commit and rollback go through the session engine's EJB module engine when a session engine
 * exists, and otherwise through the bean class's source transaction.
 */
package oracle.toplink.workbench.addin.ejb.facade;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.ide.model.DependencyConfiguration;
import oracle.ide.model.Project;
import oracle.ide.util.Namespace;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.ejb.EjbModuleEngine;
import oracle.jdeveloper.ejb.EntityEngine;
import oracle.jdeveloper.ejb.PersistenceProviderWrapper;
import oracle.jdeveloper.ejb.SessionEngine;
import oracle.jdeveloper.engine.ClassEngine;
import oracle.jdeveloper.library.ProjectLibrary;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdevimpl.ejb.facade.EntityBuilder;
import oracle.jdevimpl.ejb.facade.SessionFacadeBuilder;
import oracle.jdevimpl.ejb.facade.SessionFacadeHelper;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.application.TopLinkSessionsContext;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.sessions.MWProject;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.mappingsmodel.sessions.ProjectType;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Session Facade Builder
 */
public final class TopLinkSessionFacadeBuilder
        extends SessionFacadeBuilder {

    // ********** instance variables **********

    /** TopLink context manager. */
    private final TopLinkContextManager contextManager;

    /** Application context. */
    private final ApplicationContext applicationContext;

    /** The user project for which to build the session facade. */
    private final Project jProject;

    // ********** constants **********

    /** Name of the session factory lookup method. */
    public static final String SESSION_FACTORY_LOOKUP_METHOD_NAME = "getSessionFactory";   //$NON-NLS-1$

    /** Variable name for the session factory.*/
    public static final String SESSION_FACTORY_VARIABLE_NAME = "sessionFactory";

    /**
     * Namespace key under which the factory stores the TopLinkSessionStateObject;
     * getTopLinkSession and getTopLinkSessionsContext read it back from the same key.
     */
    public static final String TOPLINK_SESSIONS_STATE_OBJECT = "stateObject";

    //************ Construction ************
    /**
     * Constructor - this is used only internally.
     */
    TopLinkSessionFacadeBuilder(TopLinkContextManager contextManager,
            ApplicationContext applicationContext,
            Project jProject) {
        super();
        // jProject is read only by isEnabledImpl; the entity building works from the namespace
        // instead.
        this.contextManager = contextManager;
        this.applicationContext = applicationContext;
        this.jProject = jProject;
    }

    /**
     * Flattens the project contexts of the project and of each project-library dependency into one
     * list, in getAllVisibleProjects order, and returns an iterator over that finished list rather
     * than a lazy view.
     */
    private Iterator<TopLinkProjectContext> collectProjectContexts(Project project) {
        Collection<TopLinkProjectContext> contexts = new ArrayList<>();
        //iterate through this project and all referenced project library dependencies.
        for (Iterator<Project> projectDependencies = this.getAllVisibleProjects(project); projectDependencies.hasNext(); ) {
            Project projectDependency = projectDependencies.next();
            CollectionTools.addAll(contexts, this.contextManager.projectContexts(projectDependency));
        }
        return contexts.iterator();
    }

    @Override
    protected void commitTransaction(Namespace namespace) {
        EjbModuleEngine ejbModuleEngine;

        // The presence of a session engine decides which of the two transaction kinds is
        // committed.
        SessionEngine sessionEngine = SessionFacadeHelper.getSessionEngine(namespace);
        // Properly handle a session engine vs. the case where one is not available.
        if (sessionEngine != null) {
            if (sessionEngine != null) {
                ejbModuleEngine = sessionEngine.getEjbModuleEngine();
                if (ejbModuleEngine != null) {
                    ejbModuleEngine.commitTrans();
                }
            }
        } // Without a session engine, commit the source transaction directly.
        else {
            // The fallback commits only the bean class's source file; if there is no class engine
            // or no source file, nothing is committed.
            SourceTransaction srcTrans = getSourceTransaction(namespace);
            if (srcTrans != null) {
                srcTrans.commit();
            }
        }
    }

    /**
     * Keeps a project that is design-time, or one that names a non-empty project which the session
     * root reports as a TopLink deployment descriptor; because && binds tighter than ||, a
     * design-time project passes without the descriptor check.
     */
    private Iterator<MWProject> designTimeProjects(final MWSession session) {
        return new FilteringIterator<MWProject>(session.allProjects()) {
            @Override
            protected boolean accept(MWProject project) {
                return ((project.getType() == ProjectType.DESIGN_TIME) || (!StringTools.stringIsEmpty(project.getProject())) && (session.getRoot().isTopLinkDeploymentDescriptor(project.getProject())));
            }
        };
    }

    /**
     * Returns the given project first, then the project behind each ProjectLibrary dependency in
     * list order; other kinds of dependency are skipped.
     */
    private Iterator<Project> getAllVisibleProjects(Project project) {
        Collection<Project> projectDependencies = new ArrayList<>();
        projectDependencies.add(project);

        DependencyConfiguration dependencyConfiguration = DependencyConfiguration.getInstance(project);
        List<?> dependencies = dependencyConfiguration.getAllDependenciesList();
        Object dependency;

        for (Iterator<?> i = dependencies.iterator(); i.hasNext(); ) {
            dependency = i.next();
            if (dependency instanceof ProjectLibrary) {
                ProjectLibrary projectLibrary = (ProjectLibrary) dependency;
                projectDependencies.add(projectLibrary.getProject());
            }
        }
        return projectDependencies.iterator();
    }

    @Override
    protected List<EntityBuilder> getEntities(Namespace namespace) {
        List<EntityBuilder> entityBuilders = new ArrayList<>();

        // Get the selected session if one is selected.
        MWSession session;
        TopLinkSessionsContext tlSessionContext;
        // A selected provider wrapper is cast to SessionsEntityContainerWrapper, so a selection
        // must be one of the wrappers that the factory's getEntityContainerWrappers builds.
        PersistenceProviderWrapper providerWrapper = SessionFacadeHelper.getSelectedPersistenceProviderWrapper(namespace);
        if (providerWrapper != null) {
            SessionsEntityContainerWrapper wrapper = (SessionsEntityContainerWrapper) providerWrapper;
            session = wrapper.getSession();
            tlSessionContext = wrapper.getSessionsContext();

        } else {
            // With no selection, both values come from the shared state object that the factory
            // primed; that object must already be in the namespace.
            session = getTopLinkSession(namespace);
            tlSessionContext = getTopLinkSessionsContext(namespace);
        }

        if (session != null) {
            ClassEngine beanEngine = SessionFacadeHelper.getClassEngine(namespace);
            String sessionsXMLPath = (tlSessionContext == null) ? null : getTopLinkSessionsPath(tlSessionContext);
            String sessionName = ((session == null) ? null : session.getName());

            // The core builder is always first in the list; the descriptor builders follow in
            // HashMap iteration order, which has no defined sequence.
            entityBuilders.add(new CoreFacadeBuilder(applicationContext, tlSessionContext.getJDevProject(), sessionsXMLPath, sessionName, beanEngine, session));
            for (MWMappingDescriptor desc : getDescriptors(session)) {
                entityBuilders.add(new DescriptorBuilder(desc, beanEngine, namespace, session));
            }
        }

        return entityBuilders;
    }

    /**
     * Merges root descriptors across every relational project context of the session, keyed by
     * class name; when two contexts map the same class, the first one seen wins, e.g. contexts A
     * and B both mapping Emp keep A's descriptor.
     */
    private Collection<MWMappingDescriptor> getDescriptors(MWSession session) {
        Map<String, MWMappingDescriptor> descriptorMap = new HashMap<>();
        for (Iterator<TopLinkProjectContext> tlMaps = projectContexts(session); tlMaps.hasNext(); ) {
            TopLinkProjectContext tlCtx = tlMaps.next();
            // Null contexts are skipped, and non-relational projects add no descriptors.
            if (tlCtx != null) {
                oracle.toplink.workbench.mappingsmodel.project.MWProject project = tlCtx.getModelObject();
                if (project.isRelational()) {
                    for (Iterator<MWMappingDescriptor> descs = rootDescriptors(tlCtx); descs.hasNext(); ) {
                        MWMappingDescriptor desc = descs.next();
                        String className = desc.getMWClass().getName();
                        if (!descriptorMap.containsKey(className)) {
                            descriptorMap.put(className, desc);
                        }
                    }
                }
            }
        }
        return descriptorMap.values();
    }

    @Override
    protected EntityBuilder getEntityBuilder(Namespace namespace, EntityEngine entityEngine) {
        // Always returns null; this builder's entity builders come only from getEntities.
        return null;
    }

    /**
     * Produces the call text used in generated code, e.g. "getSessionFactory()".
     */
    String getSessionFactoryLookupStmt() {
        return SESSION_FACTORY_LOOKUP_METHOD_NAME + "()";
    }

    /**
     * Returns the bean class's source transaction, or null when either the class engine or its
     * source file is missing.
     */
    private SourceTransaction getSourceTransaction(Namespace namespace) {
        SourceTransaction srcTrans = null;
        ClassEngine classEngine = SessionFacadeHelper.getClassEngine(namespace);
        if (classEngine != null) {
            SourceFile srcFile = classEngine.getSourceFile();
            if (srcFile != null) {
                srcTrans = srcFile.getTransaction();
            }
        }
        return srcTrans;
    }

    private MWSession getTopLinkSession(Namespace namespace) {
        TopLinkSessionStateObject stateObject = (TopLinkSessionStateObject) namespace.get(TOPLINK_SESSIONS_STATE_OBJECT);
        return stateObject.getSession();
    }

    private TopLinkSessionsContext getTopLinkSessionsContext(Namespace namespace) {
        TopLinkSessionStateObject stateObject = (TopLinkSessionStateObject) namespace.get(TOPLINK_SESSIONS_STATE_OBJECT);
        return stateObject.getSessionsContext();
    }

    /**
     * Turns the sessions XML node's URL into a path relative to the owning project's source path;
     * that path is what the core builder receives.
     */
    private String getTopLinkSessionsPath(TopLinkSessionsContext tlCtx) {
        URL sessionsLoc = tlCtx.getNode().getURL();
        return PathsConfiguration.getInstance(tlCtx.getJDevProject()).getSourcePath().toRelativePath(sessionsLoc);
    }

    /**
     * Enabled when the builder's project, or any project reached through a project library, has at
     * least one TopLink project context.
     */
    @Override
    protected boolean isEnabledImpl() {
        // iterate through this project and all referenced project library dependencies.
        return collectProjectContexts(this.jProject).hasNext();
    }

    /**
     * Lazily maps each accepted project to its TopLink map, looked up by project name through the
     * session root, and then to the context manager's context for that map.
     */
    private Iterator<TopLinkProjectContext> projectContexts(MWSession session) {
        return new TransformationIterator<TopLinkProjectContext, MWProject>(designTimeProjects(session)) {
            @Override
            protected TopLinkProjectContext transform(MWProject next) {
                oracle.toplink.workbench.mappingsmodel.project.MWProject project = next.getRoot().getTopLinkMap(next.getProject());
                return TopLinkSessionFacadeBuilder.this.contextManager.getProjectContext(project);
            }
        };
    }

    @Override
    protected void rollbackTransaction(Namespace namespace) {
        EjbModuleEngine ejbModuleEngine;

        // Mirrors commitTransaction: the EJB module engine is rolled back when a session engine
        // exists, and otherwise the source transaction is rolled back.
        SessionEngine sessionEngine = SessionFacadeHelper.getSessionEngine(namespace);
        // Properly handle a session engine vs. the case where one is not available.
        if (sessionEngine != null) {
            if (sessionEngine != null) {
                ejbModuleEngine = sessionEngine.getEjbModuleEngine();
                if (ejbModuleEngine != null) {
                    ejbModuleEngine.rollbackTrans();
                }
            }
        } // Without a session engine, roll back the source transaction directly.
        else {
            SourceTransaction srcTrans = getSourceTransaction(namespace);
            if (srcTrans != null) {
                srcTrans.rollback();
            }
        }

    }

    /**
     * Lazily filters the context's mapping descriptors, so non-root descriptors never reach
     * getDescriptors.
     */
    private Iterator<MWMappingDescriptor> rootDescriptors(TopLinkProjectContext projectContext) {
        return new FilteringIterator<MWMappingDescriptor>(projectContext.getModelObject().mappingDescriptors()) {
            @Override
            protected boolean accept(MWMappingDescriptor descriptor) {
                return descriptor.isRootDescriptor();
            }
        };
    }
}
