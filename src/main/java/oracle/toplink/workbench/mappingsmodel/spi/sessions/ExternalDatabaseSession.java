package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.sessions.ProjectType;

/**
 * Interface that corresponds to the 'server-session' section.
 */
public interface ExternalDatabaseSession
	extends ExternalSession,
			ExternalLoginHolder
{
	/**
	 * Return the primary TopLink project to be used by the session.
	 */
	ExternalProject getPrimaryProject();
	
	/**
	 * Create and set the primary TopLink project that is to be used by the session.
	 */
	void setPrimaryProject(String projectClassName, ProjectType type);

	/**
	 * Return the number of other projects that are used.
	 */
	int additionalProjectsSize();
	
	/**
	 * Return a list of all other projects that are used.
	 */
	ListIterator<ExternalProject> additionalProjects();

	/**
	 * Return an additional project be specifying an index.
	 */
	ExternalProject getAdditionalProject(int index);
	
	/**
	 * Create, add, and set an additional project to be used by the session.
	 */
	void addAdditionalProject(int index, String projectClassName, ProjectType type);
	
	/**
	 * Remove, and set an additional project to not be used by the session.
	 */
	void removeAdditionalProject(int index);

}
