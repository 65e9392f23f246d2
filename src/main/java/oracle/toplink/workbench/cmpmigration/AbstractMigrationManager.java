package oracle.toplink.workbench.cmpmigration;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.ide.feedback.FeedbackManager;
import oracle.toplink.sessions.Project;
import oracle.toplink.workbench.cmpmigration.api.EntityMappingMetaData;
import oracle.toplink.workbench.cmpmigration.io.MigrationIOManager;
import oracle.toplink.workbench.cmpmigration.migrator.ProjectMigrator;
import oracle.toplink.workbench.mappingsio.ReadOnlyFilesException;
import oracle.toplink.workbench.mappingsmodel.FileIODelegate;
import oracle.toplink.workbench.mappingsmodel.ProjectGenerator;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassRepository;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.Logger;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.progress.Status;

/**
 *  This abstract class manages the migration of CMP archives. <p>
 *
 *  The subclasses only needs to do the following:
 *  <ol>
 *     <li>Build their type specific builders for the entities and the queries.</li>
 *     <li>Build the Processor that parses the vendor specific descriptor.</li>
 *     <li>Determines what additional dom needs to be added to the new descriptor.</li>
 *  </ol>
 *
 *
 *  This class is not synchronized.
 */
public abstract class AbstractMigrationManager {

    /** The name of the archive file that is being migrated. */
    private String archiveFileName;

    /** This dictionary keeps track of all the DesignTime projects
     * that were created for each archive (EJB JAR) that needs to be migrated .
     */
    private Map<String, MWRelationalProject> designTimeProjects;

    /** The directory where the input archives are located. */
    private String inputDir;

    /** This dictionary keeps track of all the builders that
     * were created for each archive (EJB JAR) that needs to be migrated.
     * The name of the archive is the key to this dictionary.
     */
    private Map<String, MetaDataBuilder> metadataBuilders;

    /** This class is configured with a MigrationHelper that has all the helper methods. */
    private MigrationHelper migrationHelper;

    /** The directory where the results of the migration are stored. */
    private String outputDir;

    /** The processor will parse the vendor specific deployment descriptor that supports our CMP model.*/
    private Processor processor;
    
    /**
     * Passed to the converter so that each design-time project starts from a generated skeleton.
     */
    private ProjectGenerator<MWRelationalProject> projectGenerator;

    /** This dictionary keeps track of all the runtime  projects
     *  that were created for each archive (EJB JAR) that needs to be migrated.
     */
    private Map<String, Project> runtimeProjects;

    /** This corresponds to the descriptor content that was built.*/
    private byte[] toplinkDescriptorContent;

    /**
     * Creates a new <code>AbstractMigrationManager</code>.
     *
     * @param projectGenerator Used to generate a skeleton design-time project for the archive to be migrated.
     * @param migrationHelper Used to perform various functions for the object and anything it uses.
     */
    protected AbstractMigrationManager(final ProjectGenerator<MWRelationalProject> projectGenerator,
                                       final MigrationHelper migrationHelper) {
        super();
        // Both arguments are checked for null there, so a manager never exists without a generator
        // or helper.
        this.initialize(projectGenerator, migrationHelper);
    }

    /**
     * Add the MetaDataBuilder to the map of builders of this migration manager.
     *
     * @param jarName The name of the file that is being processed.
     * @param metaDataBuilder The <code>MetaDataBuilder</code> specific to the type of vendor descriptor file that is parsed.
     */
    protected final void addMetadaBuilder(String jarName, MetaDataBuilder metaDataBuilder) {
        metadataBuilders.put(jarName, metaDataBuilder);
    }

    /**
     * Builds the <code>EntityMappingMetaData</code> and returns it.
     *
     * @param ejbJarDom The dom that represents the ejb jar.
     * @param jarName The name of the physical jar where it is being processed.
     * @return The meta data that represents the information. It is possible for this
     * meta data to be empty, if there weren't any entities defined.
     * @exception ExternalClassNotFoundException If one of the class can't be found.
     */
    public abstract EntityMappingMetaData buildMetaData(final Map<String, Object> ejbJarDom,
                                                        final String jarName)
        throws ExternalClassNotFoundException;

    /**
     * Returns the instance of <code>Processor</code> that parses the vendor descriptor.
     * @return The <code>Processor</code>.
     */
    protected abstract Processor buildProcessor();

    /**
     * Create the design time project based on the data in the given runtime project.
     *
     * @param runtimeProject The project that contains the runtime info about the project.
     * @param jarName The name of the physical jar where it is being processed.
     * @return The design time project, or <code>null</code> if the files are read-only.
     */
    private MWRelationalProject convertProject(final ProgressMonitor monitor,
                                               final Project runtimeProject,
                                               final String jarName) {

        // Cancellation is checked before the task begins, so a canceled run never starts the
        // conversion.
        ProgressMonitorTools.checkCanceled(monitor);
        monitor.beginTask(null, 100);

        MWRelationalProject designTimeProject = null;

        try {
            RuntimeProjectToDesignTimeProjectConverter converter =
                    new RuntimeProjectToDesignTimeProjectConverter(this.projectGenerator,
                                                                   this.migrationHelper);

            // This reads the processor's EJB 2.0 flag, so the processor must already have been
            // built and run; otherwise it throws a NullPointerException.
            designTimeProject = converter.convert(runtimeProject,
                                                  this.outputDir,
                                                  MigrationConstants.TOPLINK_PROJECT_NAME,
                                                  jarName,
                                                  this.isEjbJar20());
        }
        catch (final ReadOnlyFilesException e) {
            // A read-only output is reported rather than rethrown, and null is returned so the
            // caller skips registering the project.
            FeedbackManager.reportException(e);
        }
        finally {
            // Runs on both success and failure, so the sub-monitor is always closed.
            monitor.done();
        }

        return designTimeProject;
    }

    /**
     * Get the name of the archive (.ar) file that is being migrated.
     *
     * @return The name of the file that is being processed.
     */
    public final String getArchiveFileName() {
        return this.archiveFileName;
    }

    /**
     * Returns the repository for the external classes.
     *
     * @return The repository for the external classes.
     */
    protected final ExternalClassRepository getClassRepository() {
        return this.migrationHelper.getClassRepository();
    }

    /**
     * Returns the vendor descriptor in dom form.
     *
     * @return The vendor descriptor that is in dom form.
     */
    public final Map<String, Object> getDescriptorDom() {
        // Reads the field directly and does not build the processor, so it throws a
        // NullPointerException until preProcessNativeDescriptor or processNativeDescriptor has
        // run.
        return processor.getDescriptorToDom();
    }

    /**
     * This method provide the names of all the descriptor that needs to be parsed.
     *
     * @return Array containing the names of all the descriptors for a type.
     */
    public abstract String[] getDescriptorXmls();

    /**
     * Returns the design-time project with the given name.
     *
     * @param designTimeProjectName The name of the design-time project.
     * @return The design-time project, or <code>null</code> if none was created with that name.
     */
    public final MWRelationalProject getDesignTimeProject(final String designTimeProjectName) {
        return this.designTimeProjects.get(designTimeProjectName);
    }

    /**
     * Returns the delegate that will perform the file-related I/O operations.
     *
     * @return The delegate for performing file-related I/O operations.
     */
    protected final FileIODelegate getFileIODelegate() {
        return this.migrationHelper.getFileIODelegate();
    }

    /**
     * Returns the directory where the input data is located.
     *
     * @return The 'input' directory.
     */
    public final String getInputDir() {
        return this.inputDir;
    }

    /**
     * Returns the logger used to log messages.
     *
     * @see Logger
     */
    protected final Logger getLogger() {
        return this.migrationHelper.getLogger();
    }

    /**
     * Retrieve the MetaDataBuilder object for the given jar name.
     *
     * @param jarName The name of the file that is being processed.
     * @return The <code>MetaDataBuilder</code> specific to the type of vendor descriptor file that is parsed.
     */
    protected final MetaDataBuilder getMetadataBuilder(final String jarName) {
        return metadataBuilders.get(jarName);
    }

    /**
     * Returns the map of builders associated with this manager.
     *
     * @return The map of builders associated with this manager.
     */
    protected final Map<String, MetaDataBuilder> getMetadataBuilders() {
        return this.metadataBuilders;
    }

    /**
     * Returns the <code>MigrationHelper</code> that was used to configure this manager.
     *
     * @return The <code>MigrationHelper</code> that was used to configure this manager.
     */
    protected final MigrationHelper getMigrationHelper() {
        return this.migrationHelper;
    }

    /**
     * Returns the directory where the metadata will be added if there's a need to.
     *
     * @return The metadata's output directory.
     */
    public String getOutputDir() {
        return outputDir;
    }

    /**
     * Returns the byte content of the orion descriptor.
     *
     * @return The byte content of the new orion deployment descriptor.
     */
    public byte[] getOutputOrionDescriptorContent() {
        // Like getDescriptorDom, this needs the processor to have been built first.
        return processor.getOrionDeploymentDescriptorContent();
    }

    /**
     * Returns the processor that will parse the vendor deployment descriptor.
     *
     * @return The <code>Processor</code> instance.
     */
    private Processor getProcessor() {
        // The processor is built lazily, once, and reused by all later calls.
        if (this.processor == null) {
            this.processor = this.buildProcessor();
        }

        return this.processor;
    }

    /**
     * Returns the runtime project associated with this manager.
     *
     * @param designTimeProjectName The name of the design-time project.
     * @return The runtime project associated with this manager.
     */
    public final Project getRuntimeProject(final String designTimeProjectName) {
        return this.runtimeProjects.get(designTimeProjectName);
    }

    /**
     * Returns the content of the toplink descriptor.
     *
     * @return The byte content of the new toplink deployment descriptor.
     */
    public final byte[] getToplinkDescriptorContent() {
        return this.toplinkDescriptorContent;
    }

    /**
     * Initializes this manager and verifies the arguments.
     *
     * @param projectGenerator Used to generate a skeleton design-time project for the archive to be migrated.
     * @param migrationHelper Used to perform various functions for the object and anything it uses.
     */
    private void initialize(final ProjectGenerator<MWRelationalProject> projectGenerator,
                            final MigrationHelper migrationHelper) {
    	
    	Assert.isNotNull(projectGenerator, "The ProjectGenerator cannot be null");    	
    	Assert.isNotNull(migrationHelper, "The MigrationHelper cannot be null");

        // The input directory defaults to the current directory. The output directory has no
        // default and stays null until it is set.
        this.inputDir             = ".";
        
        this.projectGenerator = projectGenerator;
        this.migrationHelper  = migrationHelper;
        // Hashtable rejects null keys and values, so a null project name or jar name throws on
        // put.
        this.runtimeProjects      = new Hashtable<String, Project>();
        this.metadataBuilders     = new Hashtable<String, MetaDataBuilder>();
        this.designTimeProjects   = new Hashtable<String, MWRelationalProject>();
    }

    /**
     * Returns whether the descriptor is ejb2.0 or above.
     *
     * @return <code>true</code> if it is ejb2.0 or above, <code>false</code> otherwise.
     */
    private boolean isEjbJar20() {
        // Reads the field without building it, so it is valid only after the processor has been
        // created.
        return this.processor.isEjbJar20();
    }

    /**
     * Returns whether or not we are parsing a native CMP descriptor.
     *
     * @return <code>true</code> if we are parsing a vendor descriptor manager; <code>false</code> otherwise.
     */
    public final boolean isNativeCmpDefined() {
        // Also reads the field directly and depends on the processor having been created.
        return this.processor.isNativeCmpDefined();
    }

    /**
     * Returns whether this manager is specific to OC4J.
     * @return <code>false</code>
     */
    public boolean isOc4j() {
        return false;
    }

    /**
     * Returns whether this manager is specific to WebLogic.
     * @return <code>false</code>
     */
    public boolean isWebLogic() {
        return false;
    }

    /**
     * Processes all the archive information.
     *
     * @param monitor The <code>ProgressMonitor</code> to keep track of the migration.
     * @return The <code>Status</code> the result of the migration process.
     * @throws ExternalClassNotFoundException If one of the classes can't be found.
     */
    public final Status migrate(final ProgressMonitor monitor) throws ExternalClassNotFoundException {

        MigrationIOManager migrationIOManager = new MigrationIOManager(this, this.migrationHelper);
        // The two-argument migrate is not called here. Any per-archive work goes through
        // MigrationIOManager.
        return migrationIOManager.migrate(monitor);
    }

    /**
     * Migrates the archives to the new TopLink model.
     *
     * @param monitor The <code>ProgressMonitor</code> to keep track of the migration.
     * @param metaData The <code>EntityMappingMetaData</code> that was created previously from processing the vendor native file.
     */
    public void migrate(final ProgressMonitor monitor,
                        final EntityMappingMetaData metaData) {

        ProgressMonitorTools.checkCanceled(monitor);
        // 1000 units are split as 200 for migration, 100 for streaming the descriptor and 700 for
        // conversion.
        monitor.beginTask(null, 1000);
        monitor.subTask(MigrationMessages.AbstractMigrationManager_GeneratingTopLinkObjectMap);

        try {
            // Create project using the MetaData
            final ProjectMigrator projectMigrator =
                    new ProjectMigrator(metaData, this.migrationHelper.getDatabasePlatformClassName());

            // Using the entityMappingMetaData, we are going to migrate it to the Project.
            projectMigrator.migrate(ProgressMonitorTools.subMonitorFor(monitor, 200));

            // Build content out of the runtime project that were built
            this.toplinkDescriptorContent = projectMigrator.streamXMLDescriptor();
            // Counts the XML streaming as 100 of the 1000 units.
            monitor.worked(100);

            // The runtime project that was built 
            final Project runtimeProject = projectMigrator.getRuntimeProject();

            // The design-time project that is built
            MWRelationalProject designTimeProject = this.convertProject(ProgressMonitorTools.subMonitorFor(monitor, 700),
                                                                        runtimeProject,
                                                                        metaData.getJarName());
            // A null project here means the files were read-only, and then nothing is recorded for
            // this archive.
            if (designTimeProject != null) {
                // Add the newly created design time project to the container of all the design time projects.
                runtimeProject.setName(designTimeProject.getName());
                // Both maps share the design-time name as key, so projectNames() indexes both. A
                // repeated name replaces the earlier entry.
                this.runtimeProjects.put(designTimeProject.getName(), runtimeProject);
                this.designTimeProjects.put(designTimeProject.getName(), designTimeProject);
            }
        }
        finally {
            monitor.done();
        }
    }

    /**
     * Pre-process the descriptor without creating the runtime navigation of all the information.
     *
     * @return The set of names returned by the processor's pre-processing.
     */
    public final Set<String> preProcessNativeDescriptor() {
        return this.getProcessor().preProcess();
    }

    /**
     * Creates the dom representation of the vendor deployment descriptor.
     *
     * @param monitor The <code>ProgressMonitor</code> to keep track of this process that runs for a long time.
     */
    public final void processNativeDescriptor(final ProgressMonitor monitor) {
        this.getProcessor().process(monitor);
    }

    /**
     * Used to get the key of the container that contains all the design time objects
     * and the runtime objects as well.
     *
     * @return An iterator over the keys to be used to get the design time projects or
     *         the runtime projects.
     */
    public final Iterator<String> projectNames() {
        // Iterates over a snapshot of the keys, so later migrations do not disturb an iteration in
        // progress.
        return new CloneIterator<String>(this.designTimeProjects.keySet());
    }

    /**
     * Sets the name of the archive file being migrated.
     *
     * @param archiveFileName The full path name of the archive (<code>.ear</code>,<code>.jar</code>, etc.) file that is being processed.
     */
    public final void setArchiveFileName(final String archiveFileName) {
        this.archiveFileName = archiveFileName;
    }

    /**
     * Sets the input directory to where the archives are located.
     *
     * @param inputDir The location of the 'input' folder.
     */
    public final void setInputDir(final String inputDir) {
        this.inputDir = inputDir;
    }

    /**
     * Sets the output directory where the results of the migration are stored.
     *
     * @param outputDir The name of the directory where the XML descriptor and DDL output is saved.
     */
    public final void setOutputDir(final String outputDir) {
        this.outputDir = outputDir;
    }

}
