package oracle.toplink.workbench.addin.application;

import java.io.IOException;
import java.net.URL;

import oracle.toplink.workbench.addin.node.MWProjectNode;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;

/**
 * This interface defines the TopLink UI referencing a project, more specifically,
 * the "tlpj" extension.
 * <p>
 * A TopLink Project, or project, contains the object model and descriptors for
 * persisting objects onto relational tables or XML documents.
 */
public interface TopLinkProjectContext extends TopLinkNodeContext, TopLinkMappingContext {

	/**
	 * The preference's name where the database platform type is persisted.
	 */
	String DATABASE_PLATFORM_PREFERENCE = "database-platform";

	/**
	 * The preference's name where the project's name is persisted.
	 */
	String PROJECT_NAME_PREFERENCE = "project-name";

	/**
	 * The preference's name where the project path, a URL, is persisted.
	 */
	String PROJECT_PATH_PREFERENCE = "project-path";

	/**
	 * Removes the deployment descriptor associated with this project.
	 */
	void deleteDeploymentDescriptor();

	/**
	 * Creates the deployment descriptor associated with this project context.
	 * 
	 * @see #isEjbProject()
	 */
	void generateDeploymentDescriptor() throws IOException;

	/**
	 * @return The model object contained within this project context
	 */
	MWProject getModelObject();

	/**
	 * Returns the node where the "tlpj" file is being displayed using JDevelper's
	 * Application Navigator.
	 *  
	 * @return The object hierarchy that represents the direct connection to where
	 * the project information is stored
	 */
	MWProjectNode getNode();

	/**
	 * Returns the type of project being represented by this TopLink context.
	 * 
	 * @return One of the types defined by {@link ProjectType}
	 */
	ProjectType getProjectType();

	/**
	 * This methods determines whether this project is considered to be an EJB
	 * project or not.
	 * 
	 * @return <code>true</code> if it is an EJB project, <code>false</code> otherwise
	 */
	boolean isEjbProject();

	/**
	 * Changes the directory in which this TopLink project will be stored.
	 * 
	 * @param value The new location that was defined from the file chooser
	 */
	void move(URL value);

	/**
	 * Removes the topLink mapping file node from the project's XML file, without
	 * deleting the physical file.
	 */
	void remove();

	/**
	 * Changes the project name by renaming the existing file.
	 * 
	 * @param value The name of the project, without the extension
	 */
	void rename(String value) throws IOException;

	/**
	 * Kinds of TopLink project: EIS, object-to-XML, or relational.
	 */
	public static enum ProjectType {
		EIS_PROJECT,
		OX_PROJECT,
		RELATIONAL_PROJECT
	}
}
