package oracle.toplink.workbench.mappingsmodel;

import java.io.IOException;

import oracle.ide.model.Project;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;

/** 
 * Creates empty projects so that users can use the wizard
 * to create import new Mapping Workbench model objects into these projects.
 */
public interface ProjectGenerator<T extends MWProject> {
	/**
	 * externalOptions is untyped; each implementation decides what it accepts.
	 */
	T buildProject(String projectName, Object externalOptions);
	
	/** 
	 * Write out the appropriate directory structure and files.
	 * Ex. MWS file, XML file, etc.
	 */
	void save(T project) throws IOException;
	
	/**
	 * This is the IDE project, distinct from the MWProject that buildProject returns.
	 */
	Project getProject();
}
