/*
 * Builds the migration wizard pane that edits an AbstractCMPMigrationStateObject subject. It
 * stacks three parts in this order: a deployment-descriptor chooser, a classpath list and a
 * source-path pane. Each widget reads and writes the subject through value-model adapters bound to
 * the "deploymentDescriptorPath", "deploymentDescriptorPaths" and "classPathEntries" aspects, so
 * changes made on the subject flow back into the widgets. Paths are shown relative to the project
 * and expanded before they are stored, with the conversion done by the subject and skipped while
 * no subject is set. Picking a descriptor file can prompt to add its archive or folder as a
 * classpath entry, and both choosers share one default-directory holder.
 */
package oracle.toplink.workbench.addin.wizard.migration;

import java.awt.Component;
import java.io.File;
import java.net.URL;
import java.util.Iterator;
import java.util.ListIterator;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.addin.model.stateobject.migration.AbstractCMPMigrationStateObject;
import oracle.toplink.workbench.addin.ui.utility.SourcePathPane;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.ClasspathPane;
import oracle.toplink.workbench.framework.uitools.FileChooserFileFilter;
import oracle.toplink.workbench.framework.uitools.FileChooserPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.framework.uitools.OptionPaneTools;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ExtendedListValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationPropertyValueModel;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.FileComboBoxEditor;
import oracle.toplink.workbench.uitools.swing.ComboBoxEditorAdapter;
import oracle.toplink.workbench.utility.io.FileHolder;
import oracle.toplink.workbench.utility.string.BidiStringConverter;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Package-private and final; it takes its subject holder from the parent pane passed to the
 * constructor and never creates a subject of its own.
 */
final class MigrationPane<T extends AbstractCMPMigrationStateObject> extends AbstractSubjectPane<T>
{
    /**
     * Creates a new <code>MigrationPane</code>.
     *
     * @param parent The parent pane.
     */
    MigrationPane(AbstractSubjectPane<? extends T> parent)
    {
        super(parent);
    }

    /**
     * Creates a file filter that accepts an archived file.
     */
    private FileFilter buildArchiveFileFilter()
    {
        return new FileFilter()
        {
            public boolean accept(File file)
            {
                // Directories always pass so the user can browse into them; whether a file counts
                // as an archive is decided by the subject, not by a check on the name here.
                return file.isDirectory() ||
                       ((AbstractCMPMigrationStateObject) subject()).isArchiveFile(file);
            }

            public String getDescription()
            {
                // The description is looked up by key in the resource repository each time the
                // chooser asks for it.
                return resourceRepository().getString("MIGRATION_PANE_ARCHIVE_FILE_FILTER");
            }
        };
    }

    /**
     * Creates the classpath pane used to set the location of the Java classes
     * to migrate.
     *
     * @return The new pane.
     */
    private ClasspathPane<T> buildClasspathPane()
    {
        // The classpath list reuses the archive filter, so its chooser offers the same archives
        // that the descriptor chooser adds as an extra filter.
        return new ClasspathPane<T>(this)
        {
            protected FileFilter buildFileFilter()
            {
                return MigrationPane.this.buildArchiveFileFilter();
            }

            protected ListValueModel<?> buildTreeListHolder()
            {
                // Every add, remove and replace is forwarded to the subject by index, so the
                // subject's list is the only copy, and the adapter refreshes when the
                // "classPathEntries" aspect changes.
                return new ListAspectAdapter<String, AbstractCMPMigrationStateObject>(subjectHolder(), "classPathEntries")
                {
                    public void addItem(int index, String value)
                    {
                        subject.addClassPathEntry(index, value);
                    }

                    protected ListIterator<String> getValueFromSubject()
                    {
                        return ((AbstractCMPMigrationStateObject) subject).classpathEntries();
                    }

                    public String removeItem(int index)
                    {
                        return subject.removeClassPathEntry(index);
                    }

                    public String replaceItem(int index, String newValue)
                    {
                        return subject.replaceClassPathEntry(index, newValue);
                    }

                    protected int sizeFromSubject()
                    {
                        return subject.classpathEntriesSize();
                    }
                };
            }

            // Validation is suspended while the superclass reorders the selected entries and is
            // restored in the finally block, so it is switched back on even if the move throws.
            protected void moveItemsDown(ObjectListSelectionModel listSelectionModel)
            {
                ((AbstractCMPMigrationStateObject) subject()).deactivateValidation();

                try
                {
                    super.moveItemsDown(listSelectionModel);
                }
                finally
                {
                    ((AbstractCMPMigrationStateObject) subject()).activateValidation();
                }
            }

            // Same suspend-and-restore pattern as moveItemsDown, applied to moving the selection
            // up.
            protected void moveItemsUp(ObjectListSelectionModel listSelectionModel)
            {
                ((AbstractCMPMigrationStateObject) subject()).deactivateValidation();

                try
                {
                    super.moveItemsUp(listSelectionModel);
                }
                finally
                {
                    ((AbstractCMPMigrationStateObject) subject()).activateValidation();
                }
            }
        };
    }

    /**
     * Creates the holder that will hold onto the XML file's directory that will
     * be used as the default directory when prompting the user to choose an
     * XML file.
     *
     * @return The holder of the XML file's directory
     */
    private FileHolder buildDefaultDirectoryHolder()
    {
        // Lazy default folder for both choosers: it is computed from the subject on first read,
        // then replaced by whatever folder a later setFile gives it.
        return new FileHolder()
        {
            private File file;

            private File buildFile()
            {
                String location = ((AbstractCMPMigrationStateObject) subject()).getDeploymentDescriptorPath();

                // With no descriptor path yet, the folder that holds the project file is used,
                // e.g. a project URL path /work/app/app.jpr gives /work/app.
                if (StringTools.stringIsEmpty(location))
                {
                    return new File(((AbstractCMPMigrationStateObject) subject()).getProject().getURL().getPath()).getParentFile();
                }

                File file = new File(location);

                if (file.isDirectory())
                {
                    return file;
                }

                return file.getParentFile();
            }

            public File getFile()
            {
                // Built only on the first read, so a later change to the descriptor path does not
                // move this folder unless setFile is called.
                if (file == null)
                {
                    file = buildFile();
                }

                return file;
            }

            public void setFile(File file)
            {
                // A chosen file is reduced to its parent folder so the next chooser opens beside
                // it; a directory is stored as given.
                if (file.isFile())
                {
                    file = file.getParentFile();
                }

                this.file = file;
            }
        };
    }

    /**
     * Creates the cell renderer adapter used to display the EJB deployment
     * paths in the combo box.
     *
     * @return The cell renderer adapter
     */
    private CellRendererAdapter<String> buildDeploymentDescriptorCellRendererAdapter()
    {
        // Non-null paths are shown with a folder icon and as text relative to the project, while
        // the NULL_VALUE entry is left to the superclass given that value.
        return new NoneSelectedCellRendererAdapter<String>(resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE)
        {
            protected Icon buildNonNullValueIcon(String value)
            {
                return resourceRepository().getIcon("folder");
            }

            protected String buildNonNullValueText(String value)
            {
                return convertToRelativePath(value);
            }
        };
    }

    /**
     * Creates the <code>BidiStringConverter</code> that will be used to convert
     * a qualified path to relative path vice-versa.
     *
     * @return The converter
     */
    private BidiStringConverter<String> buildDeploymentDescriptorEditorConverter()
    {
        return new BidiStringConverter<String>()
        {
            // Turns the text typed in the combo editor back into a path by resolving it against
            // the project's source path; null passes through, and if no URL comes back the typed
            // text is returned unchanged.
            public String convertToObject(String string)
            {
                if (string == null)
                {
                    return null;
                }

                PathsConfiguration configuration = PathsConfiguration.getInstance(((AbstractCMPMigrationStateObject) subject()).getProject());
                URL qualifiedPath = configuration.getSourcePath().toQualifiedURL(string);

                if (qualifiedPath != null)
                {
                    // The file part of the resolved URL becomes an absolute path in the platform's
                    // own form.
                    string = new File(qualifiedPath.getFile()).getAbsolutePath();
                }

                return string;
            }

            // Uses the same relative conversion as the cell renderer, so the editor text matches
            // what the list shows.
            public String convertToString(String object)
            {
                return convertToRelativePath(object);
            }
        };
    }

    /**
     * Creates a file filter that displays deployment descriptor files
     * (directories are also displayed).
     *
     * @return The new file filter
     */
    private FileFilter buildDeploymentDescriptorFileFilter()
    {
        return new FileFilter()
        {
            public boolean accept(File file)
            {
                return file.isDirectory() ||
                       ((AbstractCMPMigrationStateObject) subject()).isDeploymentDescriptor(file);
            }

            public String getDescription()
            {
                return resourceRepository().getString("MIGRATION_PANE_DEPLOYMENT_DESCRIPTOR_FILE_FILTER");
            }
        };
    }

    /**
     * Creates the <code>FileChooserFileFilter</code> responsible for
     * verifying if the selected file is valid or not.
     *
     * @return The new filter
     */
    private FileChooserFileFilter buildDeploymentDescriptorPathApproveFilter()
    {
        return new FileChooserFileFilter()
        {
            public boolean accept(WorkbenchContext workbenchContext, File file)
            {
                // Directories and archives are approved without looking inside; any other file
                // must pass the subject's descriptor validation.
                if (file.isDirectory() ||
                    ((AbstractCMPMigrationStateObject) subject()).isArchiveFile(file))
                {
                    return true;
                }

                if (!((AbstractCMPMigrationStateObject) subject()).isValidDeploymentDescriptor(file))
                {
                    // The error dialog is shown before returning false, so the user sees why the
                    // approval was refused.
                    showWarning();
                    return false;
                }

                return true;
            }
        };
    }

    private CollectionValueModel<String> buildDeploymentDescriptorPathCollectionHolder()
    {
        // Candidate descriptor paths known to the subject, refreshed on
        // "deploymentDescriptorPaths" changes; they are sorted and joined with NULL_VALUE before
        // reaching the combo.
        return new CollectionAspectAdapter<String, AbstractCMPMigrationStateObject>(subjectHolder(), "deploymentDescriptorPaths")
        {
            protected Iterator<String> getValueFromSubject()
            {
                return ((AbstractCMPMigrationStateObject) subject).deploymentDescriptorPaths();
            }

            protected int sizeFromSubject()
            {
                return subject.deploymentDescriptorPathsSize();
            }
        };
    }

    private PropertyValueModel<String> buildDeploymentDescriptorPathFileHolder()
    {
        // The chooser pane's text: the stored path in relative form, or null when either the path
        // or the subject is missing.
        return new TransformationPropertyValueModel<String, String>(buildDeploymentDescriptorPathHolder())
        {
            protected String transform(String value)
            {
                return (value != null) && (subject() != null) ? convertToRelativePath(value) : null;
            }
        };
    }

    private PropertyValueModel<String> buildDeploymentDescriptorPathHolder()
    {
        return new PropertyAspectAdapter<String, AbstractCMPMigrationStateObject>(subjectHolder(), "deploymentDescriptorPath")
        {
            protected String getValueFromSubject()
            {
                return subject.getDeploymentDescriptorPath();
            }

            protected void setValueOnSubject(String value)
            {
                // Relative text, such as what the user types, is expanded through the subject
                // before storing; absolute paths and null are stored unchanged.
                if (value != null)
                {
                    File file = new File(value);

                    if (!file.isAbsolute())
                    {
                        value = convertToFullyQualifiedPath(value);
                    }
                }

                subject.setDeploymentDescriptorPath(value);
            }
        };
    }

    private ListValueModel<Object> buildDeploymentDescriptorPathListHolder()
    {
        // Adds the NULL_VALUE entry to the sorted paths so the combo can offer a none choice next
        // to the real paths.
        return new ExtendedListValueModelWrapper<Object>(
            NoneSelectedCellRendererAdapter.NULL_VALUE,
            buildSortedDeploymentDescriptorPathListHolder()
        );
    }

    /**
     * Creates the file chooser used to set the location of the deployment
     * descriptor.
     *
     * @return The new pane
     */
    private FileChooserPane<T> buildFileChooserPane()
    {
        // The chooser's text follows the relative descriptor path, while its editor is swapped
        // below for an editable combo.
        return new FileChooserPane<T>(this, buildDeploymentDescriptorPathFileHolder())
        {
            private ComboBoxEditorAdapter buildComboEditor(JTextField fileField)
            {
                return new ComboBoxEditorAdapter(
                    new FileComboBoxEditor(fileField, subjectHolder()),
                    buildDeploymentDescriptorEditorConverter(),
                    NoneSelectedCellRendererAdapter.NULL_VALUE
                );
            }

            protected JComponent buildEditorComponent()
            {
                // The superclass's text field is kept and wrapped by a FileComboBoxEditor, and the
                // combo's selection is bound to a new holder for the same
                // "deploymentDescriptorPath" aspect.
                JTextField fileField = (JTextField) super.buildEditorComponent();

                return buildEditableCombo(
                    buildDeploymentDescriptorPathListHolder(),
                    buildDeploymentDescriptorPathHolder(),
                    buildDeploymentDescriptorCellRendererAdapter(),
                    buildComboEditor(fileField)
                );
            }

            protected void setSelectedFile(File selectedFile)
            {
                // The prompt runs before the superclass records the selection, so a classpath
                // entry can be added before the descriptor path changes.
                promptToAddLocationAsInput(selectedFile);
                super.setSelectedFile(selectedFile);
            }
        };
    }

    /**
     * Creates a list holder that sorts the EJB deployment descriptor paths
     * alphabetically.
     *
     * @return The holder of the deployment descriptor paths
     */
    private ListValueModel<String> buildSortedDeploymentDescriptorPathListHolder()
    {
        return new SortedListValueModelAdapter<String>(buildDeploymentDescriptorPathCollectionHolder());
    }

    /**
     * Converts the relative path into a fully-qualified path.
     *
     * @param path The path to convert
     * @return The fully-qualified version of the given path
     */
    private String convertToFullyQualifiedPath(String path)
    {
        // Without a subject the path is returned unchanged; the same holds for
        // convertToRelativePath.
        if (subject() != null)
        {
            path = ((AbstractCMPMigrationStateObject) subject()).convertToFullyQualifiedPath(path);
        }

        return path;
    }

    /**
     * Converts the given path into a relative path if possible.
     */
    private String convertToRelativePath(String path)
    {
        if (subject() != null)
        {
            path = ((AbstractCMPMigrationStateObject) subject()).convertToRelativePath(path);
        }

        return path;
    }

    /**
     * Returns the component stored under "focusable-component" in initializeLayout, and null if
     * layout has not run yet.
     */
    Component focusableComponent()
    {
        return (Component) getClientProperty("focusable-component");
    }

    /**
     * {@inheritDoc}
     */
    protected void initializeLayout()
    {
        // Order matters here: the descriptor chooser is added first, then the classpath list, then
        // the source-path pane, and the default-directory holder is created first so both choosers
        // get the same instance.
        LayoutBuilder layoutBuilder = new LayoutBuilder(this);

        // Prepare the file browser
        FileHolder defaultDirectoryHolder = buildDefaultDirectoryHolder();

        // Create the pane used to select the EJB deployment descriptor
        FileChooserPane<T> ejbDeploymentDescriptorFileChooser = buildFileChooserPane();
        // Both files and directories can be picked, because a folder holding the descriptor is
        // accepted as input as well as the file itself.
        ejbDeploymentDescriptorFileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        ejbDeploymentDescriptorFileChooser.setDefaultFileFilter(buildDeploymentDescriptorFileFilter());
        ejbDeploymentDescriptorFileChooser.setDefaultDirectoryHolder(defaultDirectoryHolder);
        // The default filter only limits what the chooser lists; the approve filter runs when a
        // choice is confirmed and may reject it with an error dialog.
        ejbDeploymentDescriptorFileChooser.setApproveFileFilter(buildDeploymentDescriptorPathApproveFilter());
        ejbDeploymentDescriptorFileChooser.addAdditionalFileFilter(buildArchiveFileFilter());

        // Add it to the pane
        JComponent deploymentDescriptorWidgets = buildTopLabeledComponent("MIGRATION_PANE_DEPLOYMENT_DESCRIPTOR_LABEL", ejbDeploymentDescriptorFileChooser);
        layoutBuilder.addWidgets(deploymentDescriptorWidgets);

        // Stored so that focusableComponent can hand out the descriptor chooser's focus target.
        putClientProperty("focusable-component", ejbDeploymentDescriptorFileChooser.focusableComponent());

        // Create the pane used to select the classpath entries
        ClasspathPane<T> classpathPane = buildClasspathPane();
        classpathPane.setDirectoriesAllowed(true);
        classpathPane.setLibraryExpanded(false);
        // Same holder as the descriptor chooser, so both choosers share one default folder.
        classpathPane.setDefaultClasspathDirectoryHolder(defaultDirectoryHolder);
        classpathPane.wrapWithScrollPane();

        // Add it to the pane
        JComponent inputPathsWidgets = buildTopLabeledComponent("MIGRATION_PANE_INPUT_PATHS_LABEL", classpathPane, buildSpacer());
        layoutBuilder.addWidgets(inputPathsWidgets, true);

        // Create the pane used to set root of the source files for controlling
        // the import of the source files
        SourcePathPane sourcePathPane = new SourcePathPane(this, true);

        // Add it to the pane
        layoutBuilder.addWidgets(sourcePathPane);
        addToAligners(sourcePathPane);
    }

    /**
     * Prompts the user to add the given path as an input source containing
     * Java sources.
     *
     * @param selectedFile The path that will possibly be added as an input
     * source, either through a ZIP file or from the directory chooser
     */
    private void promptToAddLocationAsInput(File selectedFile)
    {
        // Enterprise archives are never offered as an input source
        if (((AbstractCMPMigrationStateObject)subject()).isEnterpriseArchiveFile(selectedFile))
            return;

        // fileName is only the text shown in the dialog; the entry added afterwards is always the
        // full path of selectedFile.
        String fileName;

        // The file is an archive
        if (((AbstractCMPMigrationStateObject) subject()).isArchiveFile(selectedFile))
        {
            // For an archive only its name is shown, e.g. beans.jar, although the full archive
            // path is what gets added.
            fileName = selectedFile.getName();
        }
        // The file is in a directory
        else
        {
            // A plain file is replaced by its folder, so /work/ejb/ejb-jar.xml is shown and added
            // as /work/ejb.
            if (selectedFile.isFile())
            {
                selectedFile = selectedFile.getParentFile();
            }

            fileName = selectedFile.getPath();
        }

        // No dialog appears unless the subject finds Java classes at the location.
        if (((AbstractCMPMigrationStateObject) subject()).containsJavaClasses(selectedFile))
        {
            boolean addInputSource = OptionPaneTools.showYesNo(
                workbenchContext(),
                "MIGRATION_PANE_ADD_INPUT_SOURCE_DIALOG_TITLE",
                "MIGRATION_PANE_ADD_INPUT_SOURCE_DIALOG_DESCRIPTION",
                fileName
            );

            // Yes appends the entry at the end, using the current entry count as the insert index.
            if (addInputSource)
            {
                ((AbstractCMPMigrationStateObject) subject()).addClassPathEntry(
                    ((AbstractCMPMigrationStateObject) subject()).classpathEntriesSize(),
                    selectedFile.getPath()
                );
            }
        }
    }

    /**
     * This method pops up an error dialog box.
     */
    private void showWarning()
    {
        // The title and message are resource keys, resolved by OptionPaneTools.
        OptionPaneTools.showError(
            workbenchContext(),
            "MIGRATION_PANE_ERROR_DIALOG_TITLE",
            "MIGRATION_PANE_ERROR_DIALOG_DESCRIPTION"
        );
    }
}
