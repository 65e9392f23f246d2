package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.ProjectType;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * An interface that corresponds to the 'server-session' (project) section.
 */
public interface ExternalProject
	extends ExternalForm
{
	/**
	 * Return the 0-based index of the project.
	 */
	int getIndex();
	
	/**
	 * Return the class name of the project.
	 */
	String getProject();
	
	/**
	 * Set the class name of the project.
	 */
	void setProject(String projectClassName);

	/**
	 * Return the type of the project: Java, XML / EIS
	 */
	ProjectType getType();
	
	/**
	 * Set the type of the project: Java, XML / EIS
	 */
	void setType(ProjectType type);
}
