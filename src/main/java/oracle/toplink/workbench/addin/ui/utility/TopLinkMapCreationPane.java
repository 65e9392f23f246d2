/*
 * Shows a TopLink map chooser combo with a button beside it that opens the TopLinkMapWizard to
 * create a new map. The combo and the wizard share one projectContextHolder. A listener on that
 * holder's "value" property adds any newly selected TopLinkProjectContext to the
 * ProjectContextCollectionModel if it is missing, so a selected context always has an entry in the
 * combo's list. The button's command switches to the UI thread through UITools.syncExec to run the
 * wizard. The constructor stores every holder before building the layout, because initializeLayout
 * reads those fields.
 */
package oracle.toplink.workbench.addin.ui.utility;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComponent;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.model.ProjectContextCollectionModel;
import oracle.toplink.workbench.addin.wizard.mapcreation.TopLinkMapWizard;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.command.CommandChangeListenerHolder;
import oracle.toplink.workbench.utility.command.CommandProgressListenerHolder;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * This pane contains a combo-box that holds onto the TopLink maps that exist
 * or were created by the user and provides a new button to re-use the <code>TopLinkMapWizard</code>
 * to create a new TopLink map.
 *
 * @see TopLinkMapChooserPane
 * @see oracle.toplink.workbench.addin.wizard.mapcreation.TopLinkMapWizard
 *
 */
public final class TopLinkMapCreationPane<T> extends AbstractSubjectPane<T> {

    /**
     * A convenience to the <code>TopLinkMapChooserPane</code>.
     */
    private TopLinkMapChooserPane<T> chooserPane;

    /**
     * The holder of the listener notified of the wizard's command changes.
     */
    private CommandChangeListenerHolder commandChangeListenerHolder;

    /**
     * The holder of the listener notified of the wizard's command progress.
     */
    private CommandProgressListenerHolder commandProgressListenerHolder;

    /**
     * The context manager given to the TopLink map wizard.
     */
    private TopLinkContextManager contextManager;

    /**
     * The collection holder of all the {@link TopLinkProjectContext} that
     * represent each JPA TopLink project found.
     */
    private ValueModel<ProjectContextCollectionModel> projectContextCollectionModelHolder;

    /**
     * The holder of the currently selected {@link TopLinkProjectContext}.
     */
    private PropertyValueModel<TopLinkProjectContext> projectContextHolder;

    /**
     * The holder of the JDeveloper project.
     */
    private ValueModel<Project> projectHolder;

    public TopLinkMapCreationPane(AbstractSubjectPane<T> parent,
                                  TopLinkContextManager contextManager,
                                  PropertyValueModel<TopLinkProjectContext> projectContextHolder,
                                  ValueModel<ProjectContextCollectionModel> projectContextCollectionModelHolder,
                                  ValueModel<Project> projectHolder,
                                  CommandProgressListenerHolder commandProgressListenerHolder,
                                  CommandChangeListenerHolder commandChangeListenerHolder) {

        super(parent);
        // Every holder has to be stored and the selection listener registered before the widgets
        // are created; initialize does both, in that order.
        initialize(
            contextManager,
            projectContextHolder,
            projectContextCollectionModelHolder,
            projectHolder,
            commandProgressListenerHolder,
            commandChangeListenerHolder
        );
    }

    private Command buildNewProjectContextCommand() {

        return new Command() {
            protected Status run(final ProgressMonitor monitor) {
                // A one-element array lets the anonymous Runnable hand its Status back out, since
                // it may only capture final locals. The value is read after syncExec returns.
                final Status[] status = new Status[1];

                UITools.syncExec(new Runnable() {
                    public void run() {
                        status[0] = promptTopLinkMapWizard(monitor);
                    }
                });

                return status[0];
            }
        };
    }

    /**
     * When the selection changes to a context that the collection model lacks, this adds it. That
     * keeps the selected value present in the sorted list the chooser combo shows.
     */
    private PropertyChangeListener buildProjectContextPropertyChangeListener() {

        return new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent event) {

                TopLinkProjectContext projectContext = (TopLinkProjectContext) event.getNewValue();

                // Nothing to add when the selection was cleared
                if (projectContext == null) {
                    return;
                }

                ProjectContextCollectionModel collectionModel = projectContextCollectionModelHolder.getValue();
                // The membership test walks the model's projectContexts iterator. Skipping
                // contexts that are already present keeps the list free of duplicates when an
                // existing map is reselected.
                boolean contained = CollectionTools.contains(collectionModel.projectContexts(), projectContext);

                if (!contained) {
                    collectionModel.addTopLinkProjectContext(projectContext);
                }
            }
        };
    }

    public JComponent focusableComponent() {
        // chooserPane is assigned only in initializeLayout, so this delegation depends on the
        // layout having been built.
        return chooserPane.focusableComponent();
    }

    private void initialize(TopLinkContextManager contextManager,
                            PropertyValueModel<TopLinkProjectContext> projectContextHolder,
                            ValueModel<ProjectContextCollectionModel> projectContextCollectionModelHolder,
                            ValueModel<Project> projectHolder,
                            CommandProgressListenerHolder commandProgressListenerHolder,
                            CommandChangeListenerHolder commandChangeListenerHolder) {

        this.contextManager                   = contextManager;
        this.projectHolder                    = projectHolder;
        this.projectContextHolder             = projectContextHolder;
        this.commandChangeListenerHolder      = commandChangeListenerHolder;
        this.commandProgressListenerHolder    = commandProgressListenerHolder;
        this.projectContextCollectionModelHolder = projectContextCollectionModelHolder;

        // The listener is added before initializeLayout creates the chooser, so it is in place
        // from the very first selection change.
        this.projectContextHolder.addPropertyChangeListener(
            "value",
            buildProjectContextPropertyChangeListener()
        );

        initializeLayout();
    }

    @Override
    protected void initializeLayout() {

    	// Building stops here while the holders are not yet stored. The widgets are created only
    	// by the explicit call at the end of initialize, after the fields have been set.
    	if (projectContextHolder == null) {
    		return;
    	}
    	
        GridBagConstraints constraints = new GridBagConstraints();

        // LEFT - The TopLink map chooser
        chooserPane = new TopLinkMapChooserPane<T>(this, projectContextCollectionModelHolder, projectContextHolder);
        constraints.gridx       = 0;
        constraints.gridy       = 0;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        // Column 0 has weightx 1 and horizontal fill, so the chooser takes all extra width. The
        // button column has weightx 0 and keeps its natural size.
        constraints.weightx     = 1;
        constraints.weighty     = 0;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.anchor      = GridBagConstraints.CENTER;
        constraints.insets      = new Insets(0, 0, 0, 0);

        add(chooserPane, constraints);
        addToLeftAligner(chooserPane);

        // RIGHT - The New button
        JButton newButton = buildIconButton(
            //imageKey
            "add",
            //tooltipKey
            UtilityMessages.TopLinkMapCreationPane_New_Button,
            //command
            buildNewProjectContextCommand()
        );

        // Wrapping the button in a BorderLayout pane at BEFORE_LINE_BEGINS keeps it at its
        // preferred width and at the leading edge of its cell.
        JComponent buttonPane = buildPane(new BorderLayout());
        buttonPane.add(newButton, BorderLayout.BEFORE_LINE_BEGINS);

        constraints.gridx       = 1;
        constraints.gridy       = 0;
        constraints.gridwidth   = 1;
        constraints.gridheight  = 1;
        constraints.weightx     = 0;
        constraints.weighty     = 0;
        constraints.fill        = GridBagConstraints.NONE;
        constraints.anchor      = GridBagConstraints.LINE_START;
        // The 5-pixel left inset separates the button from the combo.
        constraints.insets      = new Insets(0, 5, 0, 0);

        add(buttonPane, constraints);
        addToRightAligner(buttonPane);
    }

    /**
     * Creates a new TopLinkMapWizard on every call. The wizard gets the workbench context, the
     * context manager and the shared projectContextHolder, and its project type is fixed to
     * RELATIONAL_PROJECT. It reports through the listeners taken from the two listener holders.
     * The method returns OK_STATUS when invoke reports true and CANCEL_STATUS otherwise.
     * Exceptions are not caught here, so they pass out through the command.
     */
    private Status promptTopLinkMapWizard(ProgressMonitor monitor) {

        try {
            // Prompt the TopLink map wizard
            TopLinkMapWizard wizard = new TopLinkMapWizard(
                workbenchContext(),
                contextManager,
                projectContextHolder,
                TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT
            );

            // Don't open the editor and require complete information
            wizard.setOpenEditor(false);
            // The wizard is told not to open an editor and not to accept incomplete information.
            wizard.setIncompleteInformationAllowed(false);

            // Hook the progress and change listeners
            wizard.addCommandProgressListener(commandProgressListenerHolder.getListener());
            wizard.addCommandChangeListener(commandChangeListenerHolder.getListener());

            // Invoke the wizard with a new IDE context for the project
            Context ideContext = Context.newIdeContext(projectHolder.getValue());
            // A new IDE context is built for the JDeveloper project currently held by
            // projectHolder, so the wizard runs against that project.
            boolean invoked  = wizard.invoke(ideContext);

            return invoked ? BasicStatus.OK_STATUS : BasicStatus.CANCEL_STATUS;
        }
        finally {
            // The monitor is marked done on every path, whether the wizard finishes, is cancelled
            // or throws.
            monitor.done();
        }
    }
}
