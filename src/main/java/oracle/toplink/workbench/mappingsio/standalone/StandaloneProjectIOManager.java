package oracle.toplink.workbench.mappingsio.standalone;

import java.io.File;

import oracle.toplink.workbench.mappingsio.ProjectIOManager;
import oracle.toplink.workbench.mappingsmodel.FileIODelegate;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsmodel.spi.SPIManager;

/**
 * Reads the projects saved outside the host (by the standalone workbench), to
 * import them. The project is read from its project file; its save directory
 * is where the file was, until the importer moves it.
 */
public class StandaloneProjectIOManager extends ProjectIOManager {

	public StandaloneProjectIOManager(FileIODelegate fileIODelegate) {
		super(fileIODelegate);
	}

	/**
	 * Reads the project as the base manager does and then treats it as saved.
	 */
	@Override
	public MWProject read(File projectFile, SPIManager spiManager) {
		MWProject project = super.read(projectFile, spiManager);
		// The project as read is its saved state, so the whole branch is marked clean before the
		// importer sees it.
		project.markEntireBranchClean();
		return project;
	}

}
