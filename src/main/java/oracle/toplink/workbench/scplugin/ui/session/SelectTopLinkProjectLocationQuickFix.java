/*
 * Points a database session's primary project at an XML project file the user picks in a file
 * chooser. The chooser opens in a directory derived from where the sessions configuration is
 * stored. It shows folders and .xml files, accepts only files, and applies a
 * TopLinkProjectFileFilter as its approve filter. It also gets IDE shortcut buttons from the
 * TopLink context of the source session. When the user approves, the primary project is switched
 * to the XML type and given the chosen file's path.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import java.io.File;
import java.net.URL;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import oracle.ide.dialogs.DialogUtil;
import oracle.ide.net.URLFileSystem;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContext;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.DefaultWorkbenchContextHolder;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.uitools.FileChooser;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.ProjectType;
import oracle.toplink.workbench.scplugin.ui.session.basic.TopLinkProjectFileFilter;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.io.FileTools;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.node.QuickFix;

final class SelectTopLinkProjectLocationQuickFix extends AbstractApplicationQuickFix<MWDatabaseSession>
{
	SelectTopLinkProjectLocationQuickFix(WorkbenchContext workbenchContext, QuickFix quickFix) {
		super(workbenchContext, quickFix);
	}
	
	private TopLinkProjectFileFilter buildApproveFileFilter() {
		return new TopLinkProjectFileFilter();
	}
	
	/**
	 * Returns the source session on every getValue call rather than a value stored in the holder.
	 */
	private ValueModel<? extends NodeModel> buildSubjectHolder() {
		return new SimplePropertyValueModel<NodeModel>() {

			@Override
			public NodeModel getValue() {
				return source();
			}
		};
	}

	private WorkbenchContextHolder buildWorkbenchContextHolder() {
		return new DefaultWorkbenchContextHolder(this.workbenchContext());
	}

	private FileFilter buildXmlFileFilter() {
		return new FileFilter() {

			@Override
			public boolean accept(File file) {
				String extension = FileTools.extension(file);
				// Folders are always shown so the user can browse; the extension is compared with
				// its leading dot and without regard to case.
				return file.isDirectory() || ".xml".equalsIgnoreCase(extension);
			}

			@Override
			public String getDescription() {
				// The filter's label in the chooser is the localized text for this key.
				return resourceRepository().getString("SELECT_TOPLINK_PROJECT_LOCATION_QUICK_FIX_XML_FILE_FILTER_DESCRIPTION");
			}
		};
	}
	
	@Override
	protected String descriptionKey() {
		return "SELECT_TOPLINK_PROJECT_LOCATION_QUICK_FIX_DESCRIPTION";
	}
	
	@Override
	protected String displayStringKey() {
		return "SELECT_TOPLINK_PROJECT_LOCATION_QUICK_FIX_TEXT";
	}
	
	@Override
	public void fix() {
		MWDatabaseSession model = this.source();
		File rootDirectory = this.retrieveRootDirectory();
		FileChooser fileChooser = new FileChooser(buildSubjectHolder(), buildWorkbenchContextHolder(), rootDirectory, rootDirectory);
		fileChooser.setFileFilter(this.buildXmlFileFilter());
		// Restricting selection to files lets the user open folders while browsing but never
		// return a folder as the result.
		fileChooser.setSelectionScope(JFileChooser.FILES_ONLY);
		fileChooser.setApproveFileFilter(this.buildApproveFileFilter());
		installShortcutButtons(fileChooser);
		
		// Only an approved choice changes the model. Cancelling or closing the chooser leaves the
		// primary project as it was.
		if (this.showFileChooser(fileChooser)) {
			File selectedFile = fileChooser.getSelectedFile();
			model.getPrimaryProject().setProjectType(ProjectType.XML);
			model.getPrimaryProject().setProject(selectedFile.getPath());
		}
	}
	
	private void installShortcutButtons(FileChooser fileChooser) {
		// The TopLink context is looked up for the source session, so the shortcut buttons reflect
		// the context that owns that session.
		TopLinkContextManager contextManager = TopLinkAddin.getAddin().getContextManager();
		TopLinkContext topLinkContext = contextManager.getContext(this.source());
		DialogUtil.addShortcutButtons(fileChooser, topLinkContext.buildContext());
	}
	
	/**
	 * Starts from the folder that holds the sessions configuration and skips one more level up
	 * when that folder is META-INF. Example: for a location of .../app/META-INF/sessions.xml, the
	 * parent is .../app/META-INF, whose name matches, so the result is .../app. The name is
	 * upper-cased before comparing, so "meta-inf" also matches.
	 */
	private File retrieveRootDirectory() {
		URL location = this.source().getSessions().getLocation();
		location = URLFileSystem.getParent(location);
		String name = URLFileSystem.getName(location);
		if (name.toUpperCase().equals("META-INF")) {
			location = URLFileSystem.getParent(location);
		}
		return FileTools.buildFile(location);
	}

	private boolean showFileChooser(FileChooser fileChooser) {
		int result = fileChooser.showOpenDialog(this.workbenchContext().getCurrentWindow(), this.resourceRepository().getString("SELECT_TOPLINK_PROJECT_LOCATION_QUICK_FIX_FILE_CHOOSER_TITLE"));
		// Any result other than APPROVE_OPTION, such as cancel or an error, counts as not chosen.
		return result == JFileChooser.APPROVE_OPTION;
	}
}
