package oracle.toplink.workbench.mappingsmodel.sessions;

import java.io.IOException;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.utility.io.JFolder;

/**
 * SessionsGenerator
 * 
 * Builds a sessions object containing a collection of MWSessions.
 * 
 * This is intended to be a primary entry point to the model package.
 * It will be used by various plugins to configure the sessions in
 * response to user input. The sessions is not persisted during model
 * configuration but instead it is retained as active in the framework
 * until final completion and then is persisted to a sessions.xml file.
 * 
 * Note that a similar manager component, MWMappingsAdapter, exists to
 * support MWMappings.
 * 
 * @see MWSessions
 * @see MWConfiguration
 * 
 */
public interface SessionsGenerator
{
	/**
	 * Sets up a single database session and a single broker with
	 * the database session. Don't need to specify a primary project
	 * name since that's set using the prereq or next methods.
	 * 
	 * @param databaseSessionName
	 */
	void addDatabaseSession(String databaseSessionName);

	/**
	 * Sets up a single XML session with the given name on the given XML platform type.
	 */
	void addXmlSession(String xmlSessionName, XMLPlatformType xmlPlatformType);

	/**
	 * Configures a session in response to the specification
	 * of a primary project name. This implies that the user
	 * has either created a new project or retrieved an existing
	 * project (for saving).
	 * 
	 */
	void setPrimaryProject(ProjectType projectType, String projectName, String location);

	/**
	 * The name, type, etc. of a session(s) might have changed so
	 * we want to rebuild any existing sessions.
	 * 
	 */
	void buildSessions(JFolder ejbJarProjectFolder, DeploymentPlatform deploymentPlatform);

	/**
	 * Writes the configured sessions out as the sessions.xml file; failures show up as
	 * IOException.
	 */
	void save() throws IOException;

}
