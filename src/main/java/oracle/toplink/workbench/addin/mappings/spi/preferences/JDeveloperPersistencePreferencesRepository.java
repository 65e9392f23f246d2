package oracle.toplink.workbench.addin.mappings.spi.preferences;

import java.net.URL;

import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.ExternalPersistencePreferences;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.ExternalPersistencePreferencesRepository;

/**
 * An implementation of the <code>ExternalPersistencePreferencesRepository</code>
 * used to store persistence preferences.
 * <p>
 * In order to access the local preferences, the <code>HashStructure</code> is used.
 * <p>Example:
 * <pre>
 * <persistence-list>
 *    <src$META-INF$persistence.xml>
 *       <development-database>DerbyDB</development-database>
 *       <MyDomainModel>
 *        ....//
 *        </MyDomainModel>
 *    </src$META-INF$persistence.xml>
 * </persistence-list>
 * </pre>
 * 
 */
public final class JDeveloperPersistencePreferencesRepository
										 implements ExternalPersistencePreferencesRepository {

    /**
     * The HashStructure where the preferences of all the persistence.xml
     * configurations are stored.
     */
    private final HashStructure rootPreferences;

    /**
     * The JDeveloper project where the persistence preferences are stored.
     */
    private final Project project;

    /**
     * This constant key is used to store the persistence XML configurations and
     * their associated preferences.
     */
    static final String PERSISTENCE_LIST_TAG = "persistence-list";

    /**
     * Creates a new <code>JDeveloperPersistencePreferencesRepository</code>.
     * 
     * @param project The JDeveloper <code>Project</code> that needs its
     * preferences read, stored or removed
     */
    public JDeveloperPersistencePreferencesRepository(Project project) {
        super();
        this.project     = project;
        // Needs project to be assigned first only for later key conversion; the root structure
        // itself depends only on the argument.
        this.rootPreferences = buildRootPersistencePreferences(project);
    }

    /**
     * Retrieves the preferences for the given persistence XML configuration using
     * its associated key. If it does not exist, one will be created.
     * 
     * @param persistenceConfiguration The persistence XML configuration that
     * knows what JPA metadata to use
     * @return The preferences for the given persistence XML configuration
     */
   private HashStructure buildPersistencePreferences(URL persistenceConfiguration) {
        String name = convertToPreferencesKey(persistenceConfiguration);
        return rootPreferences.getOrCreateHashStructure(name);
    }

    /**
     * Retrieves the root preferences that is used to store all the JPA related
     * preferences.
     * 
     * @param project The JDeveloper <code>Project</code> that can store its
     * properties
     * @return The root preferences
     */
    private HashStructure buildRootPersistencePreferences(Project project) {
        // Shared project properties are used, so these preferences travel with the project rather
        // than the user.
        HashStructure projectProperties = project.getSharedPropertiesOnly();
        // Nesting under the add-in's own key keeps these entries apart from other project
        // properties.
        HashStructure topLinkProperties = projectProperties.getOrCreateHashStructure("oracle.toplink.workbench.addin");
        return topLinkProperties.getOrCreateHashStructure(PERSISTENCE_LIST_TAG);
    }

    /**
     * Converts the given persistence XML configuration into a preference key by
     * using the file name of the project source path that contains the
     * persistence XML and the path relative to the project source path.
     * <p>
     * The '\' will be replaced with '/' and then the '/' with '$' will be used
     * as path separator.
     * <p>
     * Example:
     * <p>
     * If the persistence XML configuration is <quote>src/META-INF/persistence.xml</quote>
     * and the source path is <quote>src</quote>, then the following preference
     * key will be constructed:
     * <pre>
     * "src$META-INF$persistence.xml"
     * </pre>
     * 
     * @param persistenceConfiguration The persistence XML configuration that
     * needs to be converted into a preference key
     * @return A preference key based on the location of the given persistence
     * XML configuration
     */
    String convertToPreferencesKey(URL persistenceConfiguration) {

        // The key depends on the project's current source path, so changing source roots changes
        // the key and earlier entries are no longer found.
        PathsConfiguration configuration = PathsConfiguration.getInstance(project);
        String relativePath = configuration.getProjectSourcePath().toRelativePath(persistenceConfiguration);
        String sourcePath   = "";

        // The first source root that contains the file wins; if none does, the key starts with an
        // empty name, e.g. "$META-INF$persistence.xml".
        for (URL sourcePathURL : configuration.getProjectSourcePath().asList()) {

            if (URLFileSystem.isBaseURLFor(sourcePathURL, persistenceConfiguration)) {
                sourcePath = URLFileSystem.getFileName(sourcePathURL);
                break;
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append(sourcePath);
        sb.append('$');
        // Backslashes are normalised first so Windows and Unix paths give the same key, e.g.
        // "META-INF\persistence.xml" becomes "META-INF$persistence.xml".
        sb.append(relativePath.replace('\\', '/').replace('/', '$'));
        return sb.toString();
    }

    /**
     * {@inheritDoc}
     */
    public ExternalPersistencePreferences createPreferences(URL persistenceConfiguration) {
        // Creates the configuration entry if absent; existing content is kept.
        HashStructure preferences = buildPersistencePreferences(persistenceConfiguration);
        return new JDeveloperPersistencePreferences(preferences);
    }

    /**
     * {@inheritDoc}
     */
    public ExternalPersistencePreferences createPreferences(URL persistenceConfiguration,
                                                            String persistenceUnitName) {
        // Unit preferences are nested inside the configuration entry, so both levels are created
        // as needed.
        HashStructure persistencePreferences = buildPersistencePreferences(persistenceConfiguration);
        HashStructure unitPreferences = persistencePreferences.getOrCreateHashStructure(persistenceUnitName);
        return new JDeveloperPersistencePreferences(unitPreferences);
    }

    /**
     * Retrieves the preferences for the given persistence configuration name.
     * 
     * @param persistenceConfiguration The persistence XML configuration that
     * knows what JPA metadata to use
     * @return The preferences or <code>null</code> if it does not exist
     */
    private HashStructure getPersistencePreferences(URL persistenceConfiguration) {
        String name = convertToPreferencesKey(persistenceConfiguration);
        // Unlike buildPersistencePreferences this never creates an entry, so lookups leave the
        // project unchanged.
        return rootPreferences.getHashStructure(name);
    }

    /**
     * {@inheritDoc}
     */
    public ExternalPersistencePreferences getPreferences(URL persistenceConfiguration) {
        HashStructure preferences = getPersistencePreferences(persistenceConfiguration);

        if (preferences == null) {
            return null;
        }

        return new JDeveloperPersistencePreferences(preferences);
    }

    /**
     * {@inheritDoc}
     */
    public ExternalPersistencePreferences getPreferences(URL persistenceConfiguration,
                                                         String persistenceUnitName) {
        HashStructure preferences = getPersistencePreferences(persistenceConfiguration);

        if (preferences == null) {
            return null;
        }

        // A missing unit gives null even when the configuration entry exists.
        preferences = preferences.getHashStructure(persistenceUnitName);
        if (preferences == null) {
            return null;
        }

        return new JDeveloperPersistencePreferences(preferences);
    }

    /**
     * {@inheritDoc}
     */
    public void removePreferences(URL persistenceConfiguration) {
        String name = convertToPreferencesKey(persistenceConfiguration);
        // Removes the configuration together with all its unit and descriptor preferences.
        rootPreferences.remove(name);
    }

    /**
     * {@inheritDoc}
     */
    public void removePreferences(URL persistenceConfiguration,
                                  String persistenceUnitName) {
        HashStructure preferences = getPersistencePreferences(persistenceConfiguration);
        // Nothing is created just to remove a unit from an absent configuration.
        if (preferences != null) {
            preferences.remove(persistenceUnitName);
        }
    }
}
