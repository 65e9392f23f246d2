package oracle.toplink.workbench.addin.ui.utility;

import java.awt.BorderLayout;
import java.net.URL;
import java.text.Collator;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComponent;

import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.addin.model.SourcePathHolder;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.FileChooser;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * This is in the form of a combo-box but does not allow a new source path to be
 * created from the combo-box itself. A completely different mechanism is used
 * to create new source paths by prompting a file chooser and it provides
 * a new button to the right of the combo-box to prompt the chooser dialog
 * right away. A source path is the root of the source files which is the
 * project's source directory by default but can be changed to any directory
 * that exists in the project's directory structure. The intent of a source
 * path for deployment XML generation is to only use part of the package
 * hierarchy defined as part of the TopLink map and this allows you to specify
 * which part of the package hierarchy:
 * <pre>
 * 1) project
 *       |
 *       |--META-INF
 *       |--model
 *              |--com
 *                     |--mycompany
 *                               |--model <- This would be the source path
 *                               |--domain <- This would not be under the source path
 * </pre>
 *
 * {@link SourcePathHolder}
 *
 *
 * @see TopLinkMapChooserPane
 *
 */
@SuppressWarnings("serial")
public final class SourcePathPane extends AbstractSubjectPane<SourcePathHolder> {

    /**
     * Creates a new <code>SourcePathPane</code>.
     *
     * @param parent The parent component which is used to retrieve the
     * workbench context and the resource repository
     */
    public SourcePathPane(AbstractSubjectPane<? extends SourcePathHolder> parent) {
        // The label sits on the left of the combo-box unless the other constructor is used.
        this(parent, false);
    }

    /**
     * Creates a new <code>SourcePathPane</code>.
     *
     * @param parent The parent component which is used to retrieve the
     * workbench context and the resource repository
     * @param topLabel <code>true</code> to have the label sit above the
     * property chooser; <code>false</code> to have the label sit on the left
     * side of the property chooser
     */
    public SourcePathPane(AbstractSubjectPane<? extends SourcePathHolder> parent, boolean topLabel) {
        // The flag passed here is read back by topLabel() as the first helper, so it must stay the
        // only extra argument handed to the superclass.
        super(parent, topLabel);
    }

    /**
     * Prompts the <code>FileChooser</code> dialog and retrieves the directory
     * the user selected and adds it into the project's source path and sets
     * it as the new source path. If the directory exists in the source paths,
     * then it is simply set as the selected source path.
     *
     * @param monitor The monitor that is notified once the prompting is done
     * @return The {@link oracle.toplink.workbench.utility.progress.Status Status}
     * that is either <code>OK</code> with the selected source path or
     * <code>CANCEL</code>. Any errors encountered are returned with
     * <code>ERROR</code> and the error's message.
     */
    private Status addNewSourcePath(ProgressMonitor monitor) {
        try {
            // Prompt the file chooser
            URL newURL = promptFileChooser();

            // A null URL means the chooser was closed without approval, so nothing in the project
            // or the subject is touched.
            if (newURL == null) {
                return BasicStatus.CANCEL_STATUS;
            }

            // Make sure it is part of the project's source path
            PathsConfiguration configuration = PathsConfiguration.getInstance(subject().getProject());
            // The project source path is changed only through this configuration and is written
            // back with setProjectSourcePath below; changing the URLPath alone is not relied on to
            // persist.
            URLPath sourcePath = configuration.getProjectSourcePath();
            // Canonicalizing before the contains check keeps two spellings of one directory from
            // being added as separate entries.
            newURL = URLFileSystem.canonicalize(newURL);

            // A directory that is already on the source path is only selected, so choosing it
            // again never adds a duplicate to the project or the subject.
            if (!sourcePath.contains(newURL)) {
                sourcePath.add(newURL);
                configuration.setProjectSourcePath(sourcePath);
                subject().addSourcePath(newURL);
            }

            // Select the new source path
            subject().setSourcePath(newURL);

            return BasicStatus.OK_STATUS;
        }
        catch (Throwable e) {
            // Any failure, including an unchecked one, is turned into an ERROR status carrying the
            // exception and its message instead of escaping the command.
            return new BasicStatus(Status.ERROR, 0, e, e.getMessage());
        }
        finally {
            // The monitor is told the work is done on every path, whether it ended in OK, CANCEL
            // or ERROR.
            monitor.done();
        }
    }

    /**
     * Creates the button that prompts the chooser to look for a new source
     * path.
     *
     * @return The newly created button enclosed in a container
     */
    private JComponent buildNewButton() {
        // Placing the button at PAGE_START of a BorderLayout keeps it at its preferred height
        // instead of stretching to the combo-box row.
        JComponent container = buildPane(new BorderLayout());
        JButton button = buildIconButton("add", "SOURCE_PATH_PANE_NEW_BUTTON_TOOLTIP", buildNewCommand());
        container.add(button, BorderLayout.PAGE_START);
        return container;
    }

    /**
     * Creates the <code>Command</code> used to display the <code>FileChooser</code>
     * to look for another source path.
     *
     * @return The newly created <code>Command</code> that only displays a button
     */
    private Command buildNewCommand() {

        return new Command() {
            protected Status run(final ProgressMonitor monitor) {
                // A one-element array lets the Runnable hand its result back, because an anonymous
                // class can only capture final locals.
                final Status[] status = new Status[1];

                // The chooser dialog has to run on the event thread; syncExec waits for it, so
                // status[0] is set by the time it is returned.
                UITools.syncExec(new Runnable() {
                    public void run() {
                        status[0] = addNewSourcePath(monitor);
                    }
                });

                return status[0];
            }
        };
    }

    /**
     * Creates the {@link ValueModel} that holds the subject's project.
     *
     * @return The holder of the current project
     */
    private ValueModel<Project> buildProjectHolder() {
        return new SimplePropertyValueModel<Project>() {
            @Override
            public Project getValue() {
                // The project is looked up on every read, so the renderer follows a subject change
                // and yields null while there is no subject.
                return subject() != null ? subject().getProject() : null;
            }
        };
    }

    /**
     * Creates the {@link CellRendererAdapter} used to render the source path
     * as a relative path to the project instead of a generic file path.
     *
     * @return The used to properly render the relative source path with icon
     */
    private CellRendererAdapter<URL> buildSourcePathCellRendererAdapter() {
        return new SourcePathCellRendererAdapter(resourceRepository(), buildProjectHolder());
    }

    /**
     * Creates the {@link CollectionValueModel} that holds onto all the source
     * path that have been configured.
     *
     * @return The collection holder of all available source paths
     */
    private CollectionValueModel<URL> buildSourcePathCollectionHolder() {
        // The aspect name must match the property the subject fires when its source paths change,
        // or the combo-box list will not refresh.
        return new CollectionAspectAdapter<URL, SourcePathHolder>(subjectHolder(), "sourcePaths") {

            @Override
            protected Iterator<URL> getValueFromSubject() {
                return subject.sourcePaths();
            }
        };
    }

    /**
     * Creates the {@link Comparator} used to sort the source path based on how
     * they are shown to the user by using the {@link CellRendererAdapter} that
     * renders the source path in a relative form to the current project.
     *
     * @return The comparator used to sort the source path
     */
    private Comparator<URL> buildSourcePathComparator() {
        return new Comparator<URL>() {

            // The comparator keeps its own renderer so it sorts on exactly the text the combo-box
            // shows.
            final SourcePathCellRendererAdapter renderer = new SourcePathCellRendererAdapter(
                resourceRepository(),
                buildProjectHolder()
            );

            public int compare(URL url1, URL url2) {
                String renderedText1 = renderer.buildText(url1);
                String renderedText2 = renderer.buildText(url2);
                // The default Collator orders the rendered text by locale rules rather than by raw
                // character codes.
                return Collator.getInstance().compare(renderedText1, renderedText2);
            }
        };
    }

    /**
     * Creates the {@link PropertyValueModel} that wraps the source path
     * of the subject.
     *
     * @return The holder of the current source path
     */
    private PropertyValueModel<URL> buildSourcePathHolder() {
        // The aspect name must match the property the subject fires when its selected source path
        // changes.
        return new PropertyAspectAdapter<URL, SourcePathHolder>(subjectHolder(), "sourcePath") {

            @Override
            protected URL getValueFromSubject() {
                return subject.getSourcePath();
            }

            @Override
            protected void setValueOnSubject(URL value) {
                subject.setSourcePath(value);
            }
        };
    }

    /**
     * Creates the {@link ListValueModel} that holds onto the source paths and
     * sorts them in the combo-box like a list, but based on the text rendered
     * by using the {@link CellRendererAdapter}.
     *
     * @return The list used when displaying all the source paths in the combo-box
     */
    private ListValueModel<URL> buildSourcePathListHolder() {
        // The list is re-sorted from the live collection, so newly added source paths appear in
        // rendered-text order.
        return new SortedListValueModelAdapter<URL>(
            buildSourcePathCollectionHolder(),
            buildSourcePathComparator()
        );
    }

    /**
     * Initializes the layout of this pane that contains a combo-box to choose
     * an existing source path and a new button that displays a file chooser.
     *
     */
    @Override
    protected void initializeLayout() {

        JComponent sourcePathWidgets;

        // Both branches build the same combo-box from the same models; only where the label sits
        // differs.
        if (topLabel()) {
            sourcePathWidgets = buildTopLabeledCombo(
                //labelKey
                "SOURCE_PATH_PANE_SOURCE_PATH_LABEL",
                //listHolder
                buildSourcePathListHolder(),
                //selectedItemHolder
                buildSourcePathHolder(),
                //cellRendererAdapter
                buildSourcePathCellRendererAdapter(),
                //widgets
                buildNewButton()
            );
        }
        else {
            sourcePathWidgets = buildLabeledCombo(
                //labelKey
                "SOURCE_PATH_PANE_SOURCE_PATH_LABEL",
                //listHolder
                buildSourcePathListHolder(),
                //selectedItemHolder
                buildSourcePathHolder(),
                //cellRendererAdapter
                buildSourcePathCellRendererAdapter(),
                //widgets
                buildNewButton()
            );
        }

        // Combine both pane together
        LayoutBuilder layoutBuilder = new LayoutBuilder(this);
        // The LayoutBuilder takes this pane as its container and lays out the combined label,
        // combo-box and button.
        layoutBuilder.addWidgets(sourcePathWidgets);
    }

    /**
     * Prompts the <code>FileChooser</code> dialog and returns the source path
     * selected by the user.
     *
     * @return The source path selected by the user or <code>null<code> if
     * the chooser was cancelled
     */
    private URL promptFileChooser() {
        // Prepare the file chooser
        FileChooser fileChooser = new FileChooser(subjectHolder(), workbenchContextHolder());
        // These numeric selection settings are passed through to the FileChooser as they stand.
        fileChooser.setSelectionScope(1);
        fileChooser.setDefaultTitle("SOURCE_PATH_PANE_FILE_CHOOSER_TITLE");
        fileChooser.setRoots(URLFileSystem.listRoots());
        // The dialog opens on the current source path so the user starts from the selected
        // directory.
        fileChooser.setSelectedURL(subject().getSourcePath());
        fileChooser.setSelectionMode(0);
        fileChooser.setShowJarsAsDirs(false);

        // 0 means the dialog was approved
        if (fileChooser.showOpenDialog(this) == 0) {
            return fileChooser.getSelectedURL();
        }

        return null;
    }

    /**
     * Determines whether the label should be placed on top of the property
     * chooser or on the left side (default) of the property chooser.
     *
     * @return <code>true</code> if the label should sit above the property
     * chooser; <code>false</code> if it sits on the left side of the property
     * chooser
     */
    private boolean topLabel() {
        // The helpers array is filled from the constructor's topLabel argument; this cast fails if
        // the first helper is not a Boolean.
        return (Boolean) helpers()[0];
    }
}
