/*
 * Supplies the mappings model with repositories backed by JDeveloper data. Each getter builds a
 * new repository on every call from the workspace and project captured at construction, so callers
 * never get a shared or cached instance. The class, preferences and validation repositories take
 * only the project. The database, ORM, persistence and sessions repositories also take the
 * workspace. Both fields are set once and never reassigned, so every repository from one manager
 * points at the same workspace and project.
 */
package oracle.toplink.workbench.addin.mappings.spi;

import oracle.ide.Version;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.toplink.workbench.addin.mappings.spi.classrepository.JDeveloperClassRepository;
import oracle.toplink.workbench.addin.mappings.spi.db.JDeveloperDatabaseRepository;
import oracle.toplink.workbench.addin.mappings.spi.jpa.orm.JDeveloperORMRepository;
import oracle.toplink.workbench.addin.mappings.spi.jpa.persistence.JDeveloperPersistenceRepository;
import oracle.toplink.workbench.addin.mappings.spi.preferences.JDeveloperPersistencePreferencesRepository;
import oracle.toplink.workbench.addin.mappings.spi.sessions.JDeveloperSessionsRepository;
import oracle.toplink.workbench.addin.mappings.spi.validation.JDeveloperValidationRepository;
import oracle.toplink.workbench.mappingsmodel.spi.SPIManager;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalDatabaseRepository;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalORMRepository;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceRepository;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.ExternalPersistencePreferencesRepository;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.validation.ExternalValidationRepository;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassRepository;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSessionsRepository;

/**
 * This SPI (Service Provider Interface) manager integrates TopLink
 * with JDeveloper by providing external repositories
 * which are able to leverage the data in JDeveloper.
 *
 */
public final class JDeveloperSPIManager
        implements SPIManager {

    /**
     * Held for the manager's lifetime and passed unchanged into every repository constructor
     * below.
     */
    private Project jProject;
    private Workspace workspace;

    /**
     * No null checks are made here; each value is handed on as given to every repository built
     * later.
     */
    public JDeveloperSPIManager(Workspace workspace, Project jProject) {
        this.workspace = workspace;
        this.jProject = jProject;
    }

    /**
     * A new repository is made on each call, so two calls return distinct objects that share only
     * the project.
     */
    public ExternalClassRepository getExternalClassRepository() {
        return new JDeveloperClassRepository(this.jProject);
    }

    public ExternalDatabaseRepository getExternalDatabaseRepository() {
        return new JDeveloperDatabaseRepository(this.workspace, this.jProject);
    }

    public ExternalORMRepository getExternalORMRepository() {
        return new JDeveloperORMRepository(this.workspace, this.jProject);
    }

    public ExternalPersistenceRepository getExternalPersistenceConfigurationRepository() {
        return new JDeveloperPersistenceRepository(this.workspace, this.jProject);
    }

    public ExternalPersistencePreferencesRepository getExternalPersistencePreferencesRepository() {
        return new JDeveloperPersistencePreferencesRepository(this.jProject);
    }

    public ExternalSessionsRepository getExternalSessionsRepository() {
        return new JDeveloperSessionsRepository(this.workspace, this.jProject);
    }

    public ExternalValidationRepository getExternalValidationRepository() {
        return new JDeveloperValidationRepository(this.jProject);
    }

    /**
     * Return the version of the product in which TopLink is being hosted.
     */
    public String getProductVersion() {
        // Reports the IDE's full version string from its Version constant, not a TopLink version.
        return Version.VER_FULL;
    }
}
