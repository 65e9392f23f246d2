package oracle.toplink.workbench.addin.application;

import java.net.URL;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.preference.ProjectPreferences;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWDatabaseConnectionPolicy;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * An instance of this class contains a metadata model object for a TopLink
 * Mappings relational project. The metadata is contained within a
 * <code>MWRelationalProject</code>.
 *
 */
final class RelationalProjectContext extends ProjectContext {

	/**
	 * Creates a new instance of <code>ProjectContext</code> for a relational
	 * project.
	 *
	 * @param projectLocation The location for the TopLink Mappings project
	 * @param projectName The project's name
	 * @param projectType Not used, the project is always relational
	 * @param deploymentPlatform The <code>DeploymentPlatform</code> for the new
	 * project (called 'target database' in the UI)
	 * @param contextManager The manager that created this context
	 * @param context The <code>Context</code> shared by the framework addin
	 * contexts
	 * @param globalPreferences The <code>Preferences</code> shared by the
	 * framework addin contexts
	 * @param projectPreferences The <code>ProjectPreferences</code> shared by
	 * the framework addin contexts
	 */
	RelationalProjectContext(URL projectLocation,
	                         String projectName,
	                         ProjectType projectType,
	                         DeploymentPlatform deploymentPlatform,
	                         TopLinkContextManager contextManager,
	                         Context context,
	                         Preferences globalPreferences,
	                         ProjectPreferences projectPreferences) {

		// The projectType argument is ignored; a relational type is always passed up.
		super(
			projectLocation,
			projectName,
			ProjectType.RELATIONAL_PROJECT,
			deploymentPlatform,
			contextManager,
			context,
			globalPreferences,
			projectPreferences
		);
	}

	/**
	 * Creates a new instance of <code>ProjectContext</code> for a relational
	 * project. This entry point allows for optionally setting the offline
	 * database name.
	 *
	 * @param projectLocation The location for the TopLink Mappings project
	 * @param projectName The project's name
	 * @param deploymentPlatform The <code>DeploymentPlatform</code> for the new
	 * project (called 'target database' in the UI)
	 * @param contextManager The manager that created this context
	 * @param context The <code>Context</code> shared by the framework addin
	 * contexts
	 * @param globalPreferences The <code>Preferences</code> shared by the
	 * framework addin contexts
	 * @param projectPreferences The <code>ProjectPreferences</code> shared by
	 * the framework addin contexts
	 * @param offlineDBName The name of the offline database, or
	 * <code>null</code> to leave it unset
	 */
	RelationalProjectContext(URL projectLocation,
	                         String projectName,
	                         DeploymentPlatform deploymentPlatform,
	                         TopLinkContextManager contextManager,
	                         Context context,
	                         Preferences globalPreferences,
	                         ProjectPreferences projectPreferences,
	                         String offlineDBName) {

		this(
			projectLocation,
			projectName,
			ProjectType.RELATIONAL_PROJECT,
			deploymentPlatform,
			contextManager,
			context,
			globalPreferences,
			projectPreferences
		);

		// Runs after the whole parent construction, so the model object already exists, whether it
		// was read from disk or newly created.
		initializeOfflineDatabase(offlineDBName);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public MWRelationalProject getModelObject() {
		return (MWRelationalProject) super.getModelObject();
	}

	private void initializeOfflineDatabase(String offlineDBName) {

		// A null name leaves the connection policy and database platform unchanged.
		if (offlineDBName == null) {
			return;
		}

		MWRelationalProject project = getModelObject();

		MWDatabase database = project.getDatabase();
		MWDatabaseConnectionPolicy connectionPolicy = project.getDatabaseConnectionPolicy();
		connectionPolicy.setOfflineDatabase(offlineDBName);

		// Update the database platform to match the offline database
		database.refreshDatabasePlatform();
		connectionPolicy.setDatabasePlatform(database.getDatabasePlatform());
	}
}
