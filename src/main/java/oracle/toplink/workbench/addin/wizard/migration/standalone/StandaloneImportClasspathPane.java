/*
 * Collects the extra classpath entries (archives and directories) and source paths that the
 * imported project needs. A ClasspathPane subclass is backed by a ListAspectAdapter on
 * "classPathEntries". That adapter forwards inserts, removals, replacements and size queries by
 * index to the shared StandaloneImportStateObject. The pane's file chooser admits directories and
 * any file the state object classifies as an archive. A SourcePathPane sits below the classpath
 * list.
 */
package oracle.toplink.workbench.addin.wizard.migration.standalone;

import java.io.File;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.filechooser.FileFilter;

import oracle.toplink.workbench.addin.model.stateobject.migration.StandaloneImportStateObject;
import oracle.toplink.workbench.addin.ui.utility.SourcePathPane;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizardPane;
import oracle.toplink.workbench.framework.uitools.ClasspathPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;

/**
 * This wizard pane prompts the user to select additional classpath resources.
 * These may include archive files and directories.
 */
final class StandaloneImportClasspathPane 
	extends AbstractTopLinkWizardPane<StandaloneImportStateObject>
{
	/**
	 * Creates a new <code>StandaloneImportClasspathPane</code> that will represent a page
	 * in <code>StandaloneImportWizard</code>.
	 *
	 * @param wizard The owning wizard
	 */
	StandaloneImportClasspathPane(StandaloneImportWizard wizard) {
		super(wizard);
	}
	
	
	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.addin.wizard.AbstractWizardPane#addProblemNamesTo(java.util.List)
	 */
	@Override
	public void addProblemNamesTo(List<String> problemNames) {
		// The super implementation is intentionally not called
		problemNames.add("1019");
		// This page therefore reports exactly these two problem names, with no inherited ones.
		problemNames.add("1020");
	}
	
	
	/**
	 * Directories always pass, so the user can browse into folders; plain files pass only when the
	 * state object's isArchiveFile accepts them. The description is looked up in the resource
	 * repository each time getDescription is called.
	 */
	private FileFilter buildArchiveFileFilter() {
		return 
			new FileFilter() {
				@Override
				public boolean accept(File file) {
					return 
						file.isDirectory() || 
						((StandaloneImportStateObject) subject()).isArchiveFile(file);
				}
				@Override
				public String getDescription() {
					return resourceRepository().getString(
						StandaloneImportWizardMessages.StandaloneImportClasspathPane_Archive_FileFilter
					);
				}
			};
	}
	
	private ClasspathPane<StandaloneImportStateObject> buildClasspathPane() {
		return new ClasspathPane<StandaloneImportStateObject>(this) {
			@Override
			protected FileFilter buildFileFilter() {
				return buildArchiveFileFilter(); 
			}
			@Override
			protected ListValueModel<?> buildTreeListHolder() {
				// Every edit goes straight to the state object by index, so the state object's
				// list is the only copy of the entries. Changes are picked up through the
				// "classPathEntries" property.
				return new ListAspectAdapter<String, StandaloneImportStateObject>(subjectHolder(), "classPathEntries") {
					@Override
					public void addItem(int index, String item) {
						subject.addClassPathEntry(index, item);
					}
					@Override
					protected ListIterator<String> getValueFromSubject() {
						return ((StandaloneImportStateObject) subject).classpathEntries();
					}
					@Override
					public String removeItem(int index) {
						return subject.removeClassPathEntry(index);
					}
					@Override
					public String replaceItem(int index, String item) {
						return subject.replaceClassPathEntry(index, item);
					}
					@Override
					protected int sizeFromSubject() {
						return subject.classpathEntriesSize();
					}
				};
			}
			@Override
			protected boolean isLibrary(String value) {
				// An entry counts as a library when the superclass says so, or when it equals
				// "TopLink" exactly; the check is case-sensitive, so "toplink" is not matched this
				// way.
				return super.isLibrary(value) || value.equals("TopLink");
			}
		};
	}
	
	@Override
	protected JComponent buildContentPane() {
		JComponent container = buildPane();
		LayoutBuilder layoutBuilder = new LayoutBuilder(container);
		JLabel description = buildLabelArea(
			StandaloneImportWizardMessages.StandaloneImportClasspathPane_Description
		);
		
		layoutBuilder.addDescription(description, 10);
		
		ClasspathPane<StandaloneImportStateObject> classpathPane = buildClasspathPane();
		// Directories are allowed as entries themselves, in addition to the archives the filter
		// lets through.
		classpathPane.setDirectoriesAllowed(true);
		classpathPane.setLibraryExpanded(false);
		// We must explicitly wrap the ClasspathPane with a scroll pane
		classpathPane.wrapWithScrollPane();
		
		JComponent inputPathsWidgets = buildTopLabeledComponent(
			StandaloneImportWizardMessages.StandaloneImportClasspathPane_InputPaths_Label, classpathPane
		);
		layoutBuilder.addWidgets(inputPathsWidgets, true);

		// Initial focus goes to the classpath component itself rather than to its label or the
		// source path pane.
		setInitialFocusableComponent(classpathPane.getComponent());
		
		SourcePathPane sourcePathPane = new SourcePathPane(this, true);
		layoutBuilder.addWidgets(sourcePathPane);

		addToAligners(sourcePathPane);
		
		return container;
	}

	@Override
	protected String helpTopicId() {
		return "wizard.migration.standaloneImport.inputPaths";
	}

	@Override
	public String pageTitleKey() {
		return StandaloneImportWizardMessages.StandaloneImportClasspathPane_Title;
	}
}
