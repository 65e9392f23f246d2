/*
 * Holds the choices for importing a standalone TopLink Workbench map file into the current IDE
 * project, turns them into validation problems, and runs the import. Validation in addProblemsTo
 * re-reads the file on disk to check its path, root element and schema version, then checks the
 * rename choice, the chosen offline database and the classpath. The offline database names start
 * from the project's providers in initialize and are kept in step by a factory listener that
 * dispose unregisters. importProject runs its steps in a fixed order and stops at the first non-OK
 * status. readStandaloneProject sets the shared mwProject field, and every later step depends on
 * it.
 */
package oracle.toplink.workbench.addin.model.stateobject.migration;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.DBObjectProviderFactory;
import oracle.javatools.db.Database;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.model.DataTypeSettings;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.ContextManager;
import oracle.toplink.workbench.addin.application.TopLinkContext;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.mappings.spi.JDeveloperSPIManager;
import oracle.toplink.workbench.addin.model.JDevIODelegate;
import oracle.toplink.workbench.addin.offlinedb.OfflineDbGenerator;
import oracle.toplink.workbench.addin.preference.ProjectPreferences;
import oracle.toplink.workbench.mappingsio.ProjectIOManager;
import oracle.toplink.workbench.mappingsio.ReadOnlyFilesException;
import oracle.toplink.workbench.mappingsio.standalone.StandaloneProjectIOManager;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.db.MWTable;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsmodel.project.relational.DevelopmentDatabaseSpecification;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.mappingsmodel.project.xml.MWEisProject;
import oracle.toplink.workbench.mappingsmodel.spi.SPIManager;
import oracle.toplink.workbench.utility.Logger;
import oracle.toplink.workbench.utility.XMLTools;
import oracle.toplink.workbench.utility.io.FileTools;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.progress.Severity;
import oracle.toplink.workbench.utility.progress.Status;
import oracle.toplink.workbench.utility.string.StringTools;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Besides the import settings, it answers the DevelopmentDatabaseSpecification questions: the list
 * of offline database names, the selected one, and a platform name for a given offline database.
 */
public final class StandaloneImportStateObject
        extends AbstractMigrationStateObject
        implements DevelopmentDatabaseSpecification {

    /**
     * Registered in installListeners and unregistered in dispose; while registered it adds and
     * removes names in offlineDatabases as offline providers come and go.
     */
    private DBObjectProviderFactory.Listener databaseObjectProviderListener;
    private Logger logger;
    /**
     * Null until readStandaloneProject succeeds; the normalizing, generating, writing and
     * context-building steps all dereference it.
     */
    private MWProject mwProject;
    private String newMapName;
    /**
     * Name of the selected offline database. It defaults to the first known name and is null when
     * the project has none, which addOfflineDatabaseProblemsTo reports as problem 1015.
     */
    private String offlineDatabase;
    /**
     * Provider names in iterator order. Changes go through addItemToCollection and
     * removeItemFromCollection under the "offlineDatabases" property name.
     */
    private List<String> offlineDatabases;
    private boolean overwriteExistingTables;
    private boolean renameIncomingMap;
    /**
     * A plain file path. The validation helpers each build a File from it and parse it again, so
     * changing it changes every check's result.
     */
    private String standaloneProjectLocation;

    private static final String CLASS_REPOSITORY_ELEMENT_NAME =
            "class-repository";
    public static final String NEW_MAP_NAME_PROPERTY = "newMapName";
    public static final String
            OVERWRITE_EXISTING_TABLES_PROPERTY =
            "overwriteExistingTables";
    private static final String PROJECT_ROOT_ELEMENT_NAME =
            "project";
    private static final String PROJECT_ROOT_ELEMENT_NAME_4_X =
            "BldrProject";
    private static final String PROJECT_TYPE_ATTRIBUTE_NAME =
            "kind";
    private static final String PROJECT_TYPE_EIS = "eis";
    private static final String PROJECT_TYPE_OX = "ox";
    public static final String RENAME_INCOMING_MAP_PROPERTY =
            "renameIncomingMap";
    private static final String SCHEMA_VERSION_ELEMENT_NAME_4_X =
            "version";
    private static final String SCHEMA_VERSION_ELEMENT_NAME_5_0 =
            "schemaVersion";
    public static final String STANDALONE_PROJECT_LOCATION_PROPERTY =
            "standaloneProjectLocation";
    /**
     * Compared by exact string equality with the text of the version element. "7.0" passes;
     * "7.0.1", or a 5.0 or 4.x version value, yields problem 1017.
     */
    private static final String SUPPORTED_SCHEMA_VERSION = "7.0";
    private static final String TYPE_NAME_ELEMENT = "name";
    private static final String USER_TYPE_NAMES_ELEMENT =
            "user-type-names";

    /**
     * The interval over which the import process will run.
     */
    private static final int END_TASK = 1000;

    /**
     * The logger is stored only to be handed to OfflineDbGenerator during offline table
     * generation.
     */
    public StandaloneImportStateObject(
            TopLinkContextManager contextManager,
            Context context,
            Logger logger
    ) {
        super(contextManager, context);
        this.logger = logger;
    }

    /**
     * postInitialize adds the "TopLink" entry, so problem 1019 appears only if that entry has been
     * removed since.
     */
    private void addClasspathProblemsTo(List<Problem> currentProblems) {
        if (!this.classpathEntries.contains("TopLink")) {
            currentProblems.add(buildProblem("1019"));
        }

        this.addMissingJavaResourceProblemsTo(currentProblems);
    }

    /**
     * Runs only once the file is known to be a readable map of the supported version. Otherwise
     * addStandaloneProjectProblemsTo has already reported the file problem and no class problems
     * are added.
     */
    private void addMissingJavaResourceProblemsTo(List<Problem> currentProblems) {
        if (this.getProject() == null
                || StringTools.stringIsEmpty(this.getStandaloneProjectLocation())) {
            return;
        }

        if (!this.standaloneProjectLocationExists() || !this.incomingProjectIsTopLinkMap()) {
            // handled in #addStandaloneProjectProblems
            return;
        }

        if (!this.incomingProjectIsSupportedVersion()) {
            // handled in #addStandaloneProjectProblems
            return;
        }

        // don't leave a java manager lying around...
        JavaManager javaManager = buildTransientJavaManager();
        // Each listed name that the transient JavaManager cannot resolve adds one 1020 problem. A
        // name listed twice in the file therefore yields two problems.
        List<String> classNames = this.retrieveReferencedClassNames();
        for (String className : classNames) {
            // A class counts as missing only when neither its source nor its compiled class can be
            // found on the source or class path.
            if (javaManager.getClass(className) == null) {
                currentProblems.add(buildProblem("1020", className));
            }
        }
    }

    /**
     * Invoked from the factory listener when an offline provider is created, so the selectable
     * names track the IDE without rebuilding the list.
     */
    private void addOfflineDatabase(OfflineDBObjectProvider offlineDatabase) {
        addItemToCollection(
                offlineDatabase.getName(),
                this.offlineDatabases,
                "offlineDatabases"
        );
    }

    private void addOfflineDatabaseProblemsTo(List<Problem> currentProblems) {
        if (this.offlineDatabase == null) {
            currentProblems.add(buildProblem("1015"));
        }
    }

    /**
     * This class's checks run before the superclass's, so its problems come first in the list, in
     * the order file, rename, offline database, classpath.
     */
    @Override
    protected void addProblemsTo(List<Problem> currentProblems) {
        this.addStandaloneProjectProblemsTo(currentProblems);
        this.addRenameIncomingMapProblemsTo(currentProblems);
        this.addOfflineDatabaseProblemsTo(currentProblems);
        this.addClasspathProblemsTo(currentProblems);

        super.addProblemsTo(currentProblems);
    }

    /**
     * Only checks that a name is given; a clash with an existing map is reported by
     * addStandaloneProjectProblemsTo through getProposedIncomingMapName.
     */
    private void addRenameIncomingMapProblemsTo(List<Problem> currentProblems) {
        if (this.shouldRenameIncomingMap()
                && StringTools.stringIsEmpty(this.getNewMapName())) {
            currentProblems.add(buildProblem("1014"));
        }
    }

    /**
     * Each check returns early because the next one depends on it: an empty path or a directory
     * gives 1012, a missing file 1013, and a file with no map root element 1018.
     */
    private void addStandaloneProjectProblemsTo(List<Problem> currentProblems) {
        if (StringTools.stringIsEmpty(this.getStandaloneProjectLocation())
                || this.standaloneProjectLocationIsDirectory()) {
            currentProblems.add(buildProblem("1012"));
            return;
        }
        if (!this.standaloneProjectLocationExists()) {
            currentProblems.add(buildProblem("1013"));
            return;
        }
        if (!this.incomingProjectIsTopLinkMap()) {
            currentProblems.add(buildProblem("1018"));
            return;
        }
        // Unlike the checks above, an unsupported version does not return, so a name clash is
        // still reported alongside 1017.
        if (!this.incomingProjectIsSupportedVersion()) {
            currentProblems.add(buildProblem("1017"));
        }

        // Every TopLink context of the project whose model object is an MWProject with exactly the
        // proposed name (case-sensitive) adds one 1016 problem.
        Iterator<TopLinkContext> iter =
                this.getContextManager().topLinkContexts(this.getProject());
        while (iter.hasNext()) {
            TopLinkContext topLinkContext = iter.next();
            NodeModel modelObject = topLinkContext.getModelObject();
            if ((modelObject instanceof MWProject)
                    && (((MWProject)modelObject).getName()).equals(
                    this.getProposedIncomingMapName())) {
                currentProblems.add(buildProblem("1016", this.getProposedIncomingMapName()));
            }
        }
    }

    /**
     * Only OfflineDBObjectProvider instances matter; other providers are ignored. The created and
     * removed callbacks each change the name list, and the deleted callback does nothing.
     */
    private DBObjectProviderFactory.Listener buildDatabaseObjectProviderListener() {
        return new DBObjectProviderFactory.Listener() {
            public void providerCreated(Object identifier, DBObjectProvider provider) {
                if (provider instanceof OfflineDBObjectProvider) {
                    addOfflineDatabase((OfflineDBObjectProvider) provider);
                }
            }

            public void providerDeleted(Object identifier, DBObjectProvider provider) {
            }

            public void providerRemoved(Object identifier, DBObjectProvider provider) {
                if (provider instanceof OfflineDBObjectProvider) {
                    removeOfflineDatabase((OfflineDBObjectProvider) provider);
                }
            }
        };
    }

    /**
     * Returns an empty list when there is no project. Otherwise the iterator's order decides which
     * name firstOfflineDatabase picks as the default.
     */
    private List<String> buildOfflineDatabases() {
        List<String> providerNames = new ArrayList<String>();
        if (getProject() != null) {
            Iterator<OfflineDBObjectProvider> providersIter = OfflineDBObjectProvider.getProviderIterator(getProject());

            while (providersIter.hasNext()) {
                providerNames.add(providersIter.next().getName());
            }
        }
        return providerNames;
    }

    // ********** importing **********

    private Status buildTopLinkProjectContext(ProgressMonitor monitor) {
        // The cancel check comes before beginTask, so a cancelled import stops without starting
        // this sub-task.
        ProgressMonitorTools.checkCanceled(monitor);

        monitor.beginTask(null, -1);
        monitor.subTask("Creating TopLink Object Map");

        try {
            // The creation call is chosen by the concrete type of the read map. Only the
            // relational call takes the selected offline database name, and any map that is
            // neither relational nor EIS is created as an OX project.
            if (this.mwProject instanceof MWRelationalProject) {
                this.getContextManager().createRelationalProject(
                        this.mwProject.getName(),
                        DeploymentPlatform.ORACLE_TOPLINK,
                        this.getContext(),
                        this.getOfflineDatabase());
            } else if (this.mwProject instanceof MWEisProject) {
                this.getContextManager().createEISProject(
                        this.mwProject.getName(),
                        this.getContext());
            } else {
                // OX project
                this.getContextManager().createOXProject(
                        this.mwProject.getName(),
                        DeploymentPlatform.ORACLE_TOPLINK,
                        this.getContext());
            }
            return BasicStatus.OK_STATUS;
        } finally {
            // done() runs even if context creation throws. Such an exception is not turned into a
            // status and propagates out of importProject.
            monitor.done();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // Removing the listener stops provider events from changing offlineDatabases after this
        // object is disposed.
        DBObjectProviderFactory.unregisterListener(this.databaseObjectProviderListener);
    }

    private String firstOfflineDatabase() {
        // Returns null for an empty list, which leaves the selection unset and triggers problem
        // 1015.
        if (!this.offlineDatabases.isEmpty()) {
            return this.offlineDatabases.get(0);
        }
        return null;
    }

    private Status generateOfflineDatabase(ProgressMonitor monitor) {
        ProgressMonitorTools.checkCanceled(monitor);

        monitor.beginTask(null, -1);


        try {

            // Only relational maps get offline tables; EIS and OX maps return OK without any work.
            if (mwProject.isRelational()) {
                monitor.subTask("STANDALONE_IMPORT_STATE_OBJECT_GENERATING_OFFLINE_TABLES");
                // The generator receives the provider whose name matches the current selection,
                // looked up freshly from the project.
                OfflineDbGenerator offlineDbGenerator =
                        new OfflineDbGenerator(
                                this.getProject(),
                                (MWRelationalProject) mwProject,
                                getOfflineDbObjectProviderNamed(getOfflineDatabase()),
                                logger);

                offlineDbGenerator.generate();
            }
            return BasicStatus.OK_STATUS;
        } catch (DBException e) {

            return new BasicStatus(Severity.ERROR,
                    0,
                    "ERROR_OFFLINE_DB_GENERATION_FAILED"
            );
        } finally {
            monitor.done();
        }
    }


    public TopLinkProjectContext.ProjectType getIncomingProjectType() {
        // This reads only the 7.0 root element "project"; a missing "kind" attribute, or any value
        // other than "ox" or "eis", means relational.
        Document document = XMLTools.parse(new File(this.getStandaloneProjectLocation()));
        Node rootNode = XMLTools.child(document, PROJECT_ROOT_ELEMENT_NAME);
        Element rootElement = (Element) rootNode;
        String projectTypeString = rootElement.getAttribute(PROJECT_TYPE_ATTRIBUTE_NAME);
        if (PROJECT_TYPE_OX.equals(projectTypeString)) {
            return TopLinkProjectContext.ProjectType.OX_PROJECT;
        }
        if (PROJECT_TYPE_EIS.equals(projectTypeString)) {
            return TopLinkProjectContext.ProjectType.EIS_PROJECT;
        }
        return TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT;
    }

    public String getNewMapName() {
        return this.newMapName;
    }


    @Override
    public String getOfflineDatabase() {
        return this.offlineDatabase;
    }

    /**
     * Linear search by exact name over the project's providers. It returns null when nothing
     * matches, including when the name is null.
     */
    private OfflineDBObjectProvider getOfflineDbObjectProviderNamed(String name) {
        List<OfflineDBObjectProvider> providers =
                OfflineDBObjectProvider.listDBObjectProviders(this.getProject());
        for (OfflineDBObjectProvider provider : providers) {
            if (provider.getName().equals(name)) {
                return provider;
            }
        }
        return null;
    }

    @Override
    public String getOfflinePlatformNamed(String name) {
        // A null name short-circuits to null. Otherwise the matching provider's data-type source
        // class is mapped to its source name through DataTypeSettings, and null means no provider
        // has that name.
        if (name == null) {
            return null;
        }
        Iterator<OfflineDBObjectProvider> iter = OfflineDBObjectProvider.getProviderIterator(this.getProject());

        while (iter.hasNext()) {
            OfflineDBObjectProvider provider = iter.next();
            if (provider.getName().equals(name)) {
                Class<? extends Database> databaseType = provider.getSettings().getDataTypeSettings().getSource();
                return DataTypeSettings.getSourceName(databaseType);
            }
        }
        return null;
    }

    /**
     * When renaming is on this returns newMapName even if empty. Otherwise it uses the file's name
     * (no directory part) passed through FileTools.stripExtension, and that name is what the
     * duplicate-map check compares.
     */
    private String getProposedIncomingMapName() {
        if (this.shouldRenameIncomingMap()) {
            return this.getNewMapName();
        }

        String name = new File(this.getStandaloneProjectLocation()).getName();
        return FileTools.stripExtension(name);
    }

    public String getStandaloneProjectLocation() {
        return this.standaloneProjectLocation;
    }

    /**
     * Tries the current "project" root first, then the 4.x "BldrProject" root. Null means neither
     * is present, which incomingProjectIsTopLinkMap treats as "not a map".
     */
    private Node getStandaloneXmlRootNode() {
        Document document = XMLTools.parse(new File(this.getStandaloneProjectLocation()));
        Node rootNode = XMLTools.child(document, PROJECT_ROOT_ELEMENT_NAME);
        if (rootNode == null) {
            // check for 4.x set of tags
            rootNode = XMLTools.child(document, PROJECT_ROOT_ELEMENT_NAME_4_X);
        }
        return rootNode;
    }

    /**
     * Import the external TopLink MapWorkbench project into the JDeveloper
     * project.
     */
    public final Status importProject(ProgressMonitor monitor) {
        // All progress reporting below uses the monitor returned here, not the one passed in.
        monitor = ProgressMonitorTools.monitorFor(monitor);
        // The sub-monitor shares 400 + 300 + 50 + 200 + 50 add up to END_TASK (1000).
        // refreshSessions gets no share, and the classpath and directory steps report none.
        monitor.beginTask(null, END_TASK);

        try {
            // These two run before the read and have no status result; an exception from them ends
            // the import before any file is read.
            this.verifyOutputSourceDirectory();
            this.updateProjectClasspath();

            // A failed read returns here, so the steps that dereference mwProject never run on an
            // unread map.
            Status status = this.readStandaloneProject(ProgressMonitorTools.subMonitorFor(monitor, 400));
            if (!status.isOK()) {
                return status;
            }

            // The map's tables are normalized and generated before the connection policy points
            // at the chosen offline database: pointing it there refreshes the map's database from
            // that offline database, which drops the tables it does not hold yet. All three steps
            // need mwProject, which only exists after a successful read.
            this.normalizeStandaloneMwDatabase();
            status = generateOfflineDatabase(ProgressMonitorTools.subMonitorFor(monitor, 300));

            if (!status.isOK()) {
                return status;
            }
            this.normalizeStandaloneProject();

            // Completed steps are not undone when a later one fails. For example, a failed context
            // creation leaves the written map files in place.
            status = this.writeJDevProject(ProgressMonitorTools.subMonitorFor(monitor, 50));

            if (!status.isOK()) {
                return status;
            }

            status = this.buildTopLinkProjectContext(ProgressMonitorTools.subMonitorFor(monitor, 200));
            if (!status.isOK()) {
                return status;
            }

            status = this.refreshSessions();
            if (!status.isOK()) {
                return status;
            }

            return this.saveJDevProject(ProgressMonitorTools.subMonitorFor(monitor, 50));
        } finally {
            // Closes the overall task however the method exits, including on an early status
            // return or an exception.
            monitor.done();
        }
    }

    private boolean incomingProjectIsSupportedVersion() {
        // schemaVersion returns "" rather than null when nothing is found, so this comparison
        // cannot fail on a missing element.
        return this.schemaVersion().equals(SUPPORTED_SCHEMA_VERSION);
    }

    private boolean incomingProjectIsTopLinkMap() {
        // A directory is rejected without trying to parse it as XML.
        if (new File(this.getStandaloneProjectLocation()).isDirectory()) {
            return false;
        }
        Node rootNode = this.getStandaloneXmlRootNode();
        return rootNode != null;
    }

    // ********** initialization **********

    @Override
    protected void initialize(
            TopLinkContextManager contextManager,
            Context context
    ) {
        super.initialize(contextManager, context);

        // The name list must exist before the default selection is taken from it. It must also
        // exist before the listener is installed, so provider callbacks never see a null list.
        this.offlineDatabases = this.buildOfflineDatabases();
        this.offlineDatabase = this.firstOfflineDatabase();
        // The classpath entries are reset to an empty list here, and postInitialize then appends
        // "TopLink", so the list starts as that single entry.
        this.classpathEntries = new ArrayList<String>();
        this.installListeners();
        this.postInitialize();
    }

    private void installListeners() {
        this.databaseObjectProviderListener = buildDatabaseObjectProviderListener();
        DBObjectProviderFactory.registerListener(this.databaseObjectProviderListener);
    }

    private void normalizeStandaloneMwDatabase() {
        // Only relational maps have tables to normalize.
        if (!this.mwProject.isRelational()) {
            return;
        }

        // The default schema comes from the provider matching the currently selected offline
        // database.
        String defaultSchemaName = this.getOfflineDbObjectProviderNamed(this.getOfflineDatabase()).getDefaultSchema().getName();
        // tables without a schema get the offline database's default schema
        Iterator<MWTable> mwTables = this.mwProject.getDatabase().tables();
        while (mwTables.hasNext()) {
            MWTable mwTable = mwTables.next();
            if (StringTools.stringIsEmpty(mwTable.getSchema())) {
                // The catalog and table name are kept and only the schema is filled in. For
                // example, a table "EMP" with an empty schema, under a default schema "HR", is
                // renamed with schema HR and name EMP.
                mwTable.rename(mwTable.getCatalog(), defaultSchemaName, mwTable.getName());
            }
        }
    }

    private void normalizeStandaloneProject() {
        // Points the relational map's connection policy at the selected offline database; maps of
        // other kinds are left unchanged.
        if (this.mwProject.isRelational()) {
            ((MWRelationalProject) this.mwProject).getDatabaseConnectionPolicy().setOfflineDatabase(
                    this.getOfflineDatabase());
        }
    }

    @Override
    public Iterator<String> offlineDatabases() {
        // Callers iterate through a CloneIterator over the list rather than the list itself.
        return new CloneIterator<String>(this.offlineDatabases);
    }

    @Override
    public int offlineDatabasesSize() {
        return this.offlineDatabases.size();
    }

    /**
     * make sure the project has the "TopLink" repository
     */
    @Override
    public void postInitialize() {
        super.postInitialize();
        // The entry is appended at the end, at index classpathEntriesSize(), and only when absent,
        // so calling this again adds no duplicate.
        if (!this.classpathEntries.contains("TopLink")) {
            this.addClassPathEntry(
                    this.classpathEntriesSize(),
                    "TopLink"
            );
        }
    }

    /**
     * Read the external TopLink MapWorkbench project and point it at its new
     * save location.
     */
    private Status readStandaloneProject(ProgressMonitor monitor) {
        ProgressMonitorTools.checkCanceled(monitor);

        monitor.beginTask(null, -1);
        monitor.subTask("STANDALONE_IMPORT_STATE_OBJECT_READING_TOPLINK_WORKBENCH_PROJECT");

        try {
            // The SPI manager is built over this workspace and project, so the read map resolves
            // its types against the IDE project.
            StandaloneProjectIOManager incomingIoManager = new StandaloneProjectIOManager(new JDevIODelegate());
            SPIManager spiManager = new JDeveloperSPIManager(this.getWorkspace(), this.getProject());
            this.mwProject = incomingIoManager.read(new File(this.getStandaloneProjectLocation()), spiManager);

            // The rename is applied before the preferences lookup, so the preferences, save
            // directory and project path all use the final map name.
            if (this.shouldRenameIncomingMap()) {
                this.mwProject.setName(this.getNewMapName());
            }

            ProjectPreferences topLinkPreferences = this.getContextManager().findOrCreateTopLinkMapPreferences(
                    this.mwProject.getName(), this.getProject());

            URL url = topLinkPreferences.getContentSet().getURLPath().getFirstEntry();
            // The save directory is the first URL entry of the preferences' content set plus a
            // subdirectory named after the map.
            File saveDir = new File(url.getFile(), this.mwProject.getName());

            this.mwProject.setSaveDirectory(saveDir);
            // Stored relative to that content root. For a map named "Orders" the value is
            // "Orders/Orders.mwp", matching the save directory set above.
            topLinkPreferences.setValue("project-path", this.mwProject.getName() + "/" + this.mwProject.getName() + ".mwp");
            return BasicStatus.OK_STATUS;
        } catch (Throwable e) {
            if (e instanceof NullPointerException) {
                FeedbackManager.reportException(e);
            }
            return new BasicStatus(
                    Severity.ERROR,
                    0,
                    "ERROR_PROJECT_READ_FAILED");
        } finally {
            monitor.done();
        }
    }

    private Status refreshSessions() {
        try {
            // Uses the add-in's global context manager cast to ContextManager, not this object's
            // getContextManager().
            ContextManager contextManager =
                    (ContextManager)TopLinkAddin.getAddin().getContextManager();
            contextManager.refreshSessionsProject(this.getContext());
            return BasicStatus.OK_STATUS;
        } catch (Exception e) {
            // Any Exception becomes an ERROR status carrying the exception and an empty message,
            // which ends importProject before the save step.
            return new BasicStatus(Status.ERROR, 0, e, "");
        }
    }

    private void removeOfflineDatabase(OfflineDBObjectProvider provider) {
        removeItemFromCollection(provider.getName(), this.offlineDatabases, "offlineDatabases");
    }

    /**
     * Manually grab the class names of the classes referenced in the
     * project's class repository
     */
    private List<String> retrieveReferencedClassNames() {
        // Only the "project" root is read, not the 4.x one; the validation path calls this only
        // after the version check has passed. It follows project, then class-repository, then
        // user-type-names, then each name element.
        Document document = XMLTools.parse(new File(this.getStandaloneProjectLocation()));
        Node rootNode = XMLTools.child(document, PROJECT_ROOT_ELEMENT_NAME);
        Node classRepositoryNode = XMLTools.child(rootNode, CLASS_REPOSITORY_ELEMENT_NAME);
        if (classRepositoryNode == null) {
            // A map without a class repository or without a user-type list yields no names, so no
            // 1020 problems.
            return Collections.emptyList();
        }
        Node userTypeNamesNode = XMLTools.child(classRepositoryNode, USER_TYPE_NAMES_ELEMENT);
        if (userTypeNamesNode == null) {
            return Collections.emptyList();
        }
        List<String> classNames = new ArrayList<String>();
        Node[] typeNameNodes = XMLTools.children(userTypeNamesNode, TYPE_NAME_ELEMENT);
        for (Node typeNameNode : typeNameNodes) {
            // Names keep their order in the file, and duplicates are kept.
            classNames.add(XMLTools.textContent(typeNameNode));
        }
        return classNames;
    }

    private Status saveJDevProject(ProgressMonitor monitor) {
        ProgressMonitorTools.checkCanceled(monitor);

        monitor.beginTask(null, -1);

        try {
            // Saves the IDE project itself, which holds the classpath and preference changes made
            // earlier in the import.
            this.getProject().save();
            return BasicStatus.OK_STATUS;
        } catch (IOException e) {
            return new BasicStatus(
                    Severity.ERROR,
                    0,
                    "ERROR_PROJECT_SAVE_FAILED");
        } finally {
            monitor.done();
        }
    }

    private String schemaVersion() {
        // Returns "" when the file has no map root, which fails the supported-version comparison.
        Node rootNode = this.getStandaloneXmlRootNode();
        if (rootNode == null) {
            return "";
        }
        // Tries the element names from newest to oldest: "schema-version", then the 5.0
        // "schemaVersion", then the 4.x "version". The first one found wins, and its text is
        // returned.
        Node schemaVersionNode = XMLTools.child(rootNode, "schema-version");
        if (schemaVersionNode == null) {
            // look for 5.0 set of tags
            schemaVersionNode = XMLTools.child(rootNode, SCHEMA_VERSION_ELEMENT_NAME_5_0);
        }
        if (schemaVersionNode == null) {
            // check for 4.x set of tags
            schemaVersionNode = XMLTools.child(rootNode, SCHEMA_VERSION_ELEMENT_NAME_4_X);
        }
        return (schemaVersionNode == null) ? "" : XMLTools.textContent(schemaVersionNode);
    }

    public void setNewMapName(String newValue) {
        String oldValue = this.newMapName;
        this.newMapName = newValue;
        // Fires the change with both the old and the new value.
        this.firePropertyChanged(NEW_MAP_NAME_PROPERTY, oldValue, newValue);
    }

    @Override
    public void setOfflineDatabase(String offlineDatabase) {
        String oldOfflineDatabase = this.offlineDatabase;
        this.offlineDatabase = offlineDatabase;
        // This property is fired under the literal name "offlineDatabase" rather than a class
        // constant.
        this.firePropertyChanged("offlineDatabase", oldOfflineDatabase, offlineDatabase);
    }

    public void setStandaloneProjectLocation(String newValue) {
        String oldValue = this.standaloneProjectLocation;
        this.standaloneProjectLocation = newValue;
        this.firePropertyChanged(STANDALONE_PROJECT_LOCATION_PROPERTY, oldValue, newValue);
    }

    public boolean shouldOverwriteExistingTables() {
        return this.overwriteExistingTables;
    }

    public void shouldOverwriteExistingTables(boolean newValue) {
        boolean oldValue = this.overwriteExistingTables;
        this.overwriteExistingTables = newValue;
        this.firePropertyChanged(OVERWRITE_EXISTING_TABLES_PROPERTY, oldValue, newValue);
    }

    public boolean shouldRenameIncomingMap() {
        return this.renameIncomingMap;
    }

    public void shouldRenameIncomingMap(boolean newValue) {
        boolean oldValue = this.renameIncomingMap;
        this.renameIncomingMap = newValue;
        this.firePropertyChanged(RENAME_INCOMING_MAP_PROPERTY, oldValue, newValue);
    }

    private boolean standaloneProjectLocationExists() {
        try {
            // The path goes through a file URL so that URLFileSystem does the check; a malformed
            // URL counts as missing, which validation reports as 1013.
            return URLFileSystem.exists(new File(this.getStandaloneProjectLocation()).toURI().toURL());
        } catch (MalformedURLException e) {
            return false;
        }
    }

    private boolean standaloneProjectLocationIsDirectory() {
        try {
            // A malformed URL counts as not a directory, so the later existence check decides the
            // problem.
            return URLFileSystem.isDirectory(new File(this.getStandaloneProjectLocation()).toURI().toURL());
        } catch (MalformedURLException e) {
            return false;
        }
    }

    // ********** exporting **********

    /**
     * write the imported project out
     */
    private Status writeJDevProject(
            ProgressMonitor monitor
    ) {
        monitor.beginTask(null, -1);

        try {
            // Writes mwProject, whose save directory readStandaloneProject set. Only
            // ReadOnlyFilesException becomes an ERROR status; other exceptions propagate.
            ProjectIOManager outgoingIoManager = new ProjectIOManager(new JDevIODelegate());
            outgoingIoManager.write(this.mwProject);

        } catch (ReadOnlyFilesException e) {
            return new BasicStatus(
                    Severity.ERROR,
                    0,
                    "ERROR_PROJECT_WRITE_FAILED");
        } finally {
            monitor.done();
        }
        return BasicStatus.OK_STATUS;
    }
}
