/*
 * Lets the user pick an XML project file and adds it to the database session's additional
 * projects. The file chooser opens in the folder of the session's parent; if that folder is
 * META-INF, it opens one level up instead. Relative paths are stored with forward slashes. If the
 * session already holds a project with that path, the existing entry is reused rather than added
 * again. The project ends up selected in the given list selection model.
 */
package oracle.toplink.workbench.scplugin.ui.session.basic;

import java.io.File;
import java.net.URL;

import javax.swing.JFileChooser;

import oracle.ide.net.URLFileSystem;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.FileChooser;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWProject;
import oracle.toplink.workbench.mappingsmodel.sessions.ProjectType;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.utility.io.FileTools;

final class XmlSessionMultipleProjectsPane
	extends AbstractMultipleProjectsPane
{
	XmlSessionMultipleProjectsPane(AbstractSubjectPane<MWDatabaseSession> parent) {
		super(parent);
	}
	
	@Override
	protected void addProject(ObjectListSelectionModel selectionModel) {
		File rootDirectory = retrieveRootDirectory();
		// The same directory serves as both the chooser's root and its starting directory.
		FileChooser fileChooser = new FileChooser(subjectHolder(), workbenchContextHolder(), rootDirectory, rootDirectory);
		fileChooser.setFileFilter(new XmlFileFilter(resourceRepository()));
		fileChooser.setSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setApproveFileFilter(buildApproveFileFilter(fileChooser));
		fileChooser.setFileFilter(new XmlFileFilter(resourceRepository()));
		
		if (fileChooser.showOpenDialog(this.currentWindow()) == JFileChooser.APPROVE_OPTION) {
			File selectedFile = fileChooser.getSelectedFile();
			// Remembers the chosen file's folder under the "location" preference.
			preferences().setValue("location", 
								   selectedFile.getParent());
			String projectXml = selectedFile.getPath();
			//Relative paths are stored with forward slashes
			if(!selectedFile.isAbsolute()) {
				projectXml = projectXml.replace('\\', '/');
			}
			MWProject project = this.subject().additionalProject(projectXml);
			//Only add the project if the session does not already have it
			if(project == null) {
				project = this.subject().addAdditionalProject(projectXml, ProjectType.XML);
			}
			
			// Runs whether the project was just added or already present, so picking a duplicate
			// still moves the selection to it.
			selectionModel.setSelectedValue(project);
		}		
	}
	
	
	private TopLinkProjectFileFilter buildApproveFileFilter(FileChooser fileChooser)
	{
		return new TopLinkProjectFileFilter();
	}
	
	private File retrieveRootDirectory() {
		//Use the directory of the session's parent, skipping a META-INF folder
		URL location = this.subject().getParent().getLocation();
		location = URLFileSystem.getParent(location);
		// Upper-casing makes the match ignore case, so a parent such as ".../app/meta-inf"
		// resolves to ".../app".
		if(URLFileSystem.getName(location).toUpperCase().equals("META-INF")) {
			location = URLFileSystem.getParent(location);
		}
		return FileTools.buildFile(location);
	}
	
	
}
