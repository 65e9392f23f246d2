package oracle.toplink.workbench.cmpmigration;

import oracle.toplink.workbench.mappingsmodel.FileIODelegate;
import oracle.toplink.workbench.mappingsmodel.ProjectGenerator;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassRepository;
import oracle.toplink.workbench.utility.Logger;

/**
 * The functionalities in this interface need to be implemented by the
 * migrator in order to be passed to the manager for migrating descriptor files.
 *
 */
public interface MigrationHelper {

    /**
     * Add the given file name to the class path.
     *
     * @param jarFileName The fully-qualified name of the file to add to the class path.
     */
    void addJarToClasspath(String jarFileName);

    /**
     * Generate the offline database for the project.
     * 
     * @param projectGenerator
     *            The generator used for the project
     * @param project
     *            The project being migrated
     */
    void generateOfflineDatabase(ProjectGenerator<MWRelationalProject> projectGenerator,
                                 MWRelationalProject project);

    /**
     * Returns the repository for the external classes.
     *
     * @return The repository for the external classes.
     */
    ExternalClassRepository getClassRepository();

    /**
     * Returns the database platform class name
     *
     * @return The database platform.
     */
    String getDatabasePlatformClassName();

    /**
     * Returns the File IO delegate that will be used to perform the file-related I/O operations.
     *
     * @return The File IO delegate that will be used to perform the file-related I/O operations.
     */
    FileIODelegate getFileIODelegate();

    /**
     * Returns the logger used to log messages.
     *
     * @see Logger
     */
    Logger getLogger();

    /**
     * Remove the given file name from the class path.
     *
     * @param jarFileName The fully-qualified name of the file to be removed from the class path.
     */
    void removeJarToClasspath(String jarFileName);

}
