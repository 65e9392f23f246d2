/*
 * Wizard page that hosts a PojoTableImportSelectionPane for picking database objects and keeps the
 * subject's object detail count consistent across entry and exit. buildContentPane creates the
 * inner pane, and onEntry records the traversal context and forwards entry to it. The command from
 * buildCommand later runs the inner pane's onExit on the UI thread with a sub-monitor attached,
 * turning its outcome into a Status.
 */
package oracle.toplink.workbench.addin.wizard.pojogeneration;

import javax.swing.JComponent;

import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.toplink.workbench.addin.model.stateobject.mappings.PojoCreationFromTablesStateObject;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizardPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.utility.CancelException;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.progress.Status;

final class PojoTableImportWizardPane
    extends AbstractTopLinkWizardPane<PojoCreationFromTablesStateObject>
{
    /**
     * Created only in buildContentPane; buildCommand's run and onEntry dereference it, so the
     * content pane must be built first.
     */
    private PojoTableImportSelectionPane pane;
    /**
     * Saved in onEntry so the command's run can pass it to the inner pane's onExit.
     */
    private TraversableContext dataContext;
    /**
     * Creates a new <code>PojoTableImportWizardPane</code>.
     *
     * @param wizard The wizard owning this pane
     */
    PojoTableImportWizardPane(PojoCreationFromTablesWizard wizard) {
        super(wizard);
    }

    /*
     * (non-Javadoc)
     * @see oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizardPane#buildCommand()
     */
    @Override
    public Command buildCommand() {
        return new Command("POJO_TABLE_IMPORT_WIZARD_PANE_COMMAND_NAME") {
            @Override
            protected Status run(ProgressMonitor monitor) {

                monitor = ProgressMonitorTools.monitorFor(monitor);
                monitor.beginTask(getName(), 100);

                try {
                    // A one-element array lets the anonymous Runnable, which can only capture
                    // final locals, hand its status back to run().
                    final Status[] status = new Status[1];
                    // All 100 units of the task are given to the inner pane, which passes this
                    // monitor to setSchemaObjectDefinitions in its commit.
                    pane.setProgressMonitor(ProgressMonitorTools.subMonitorFor(monitor, 100));

                    // Exit the selection pane on the UI thread
                    UITools.syncExec(new Runnable() {
                        public void run() {
                            try {
                                pane.onExit(dataContext);
                                status[0] = BasicStatus.OK_STATUS;
                            }
                            catch (CancelException e) {
                                status[0] = BasicStatus.CANCEL_STATUS;
                            }
                            catch (TraversalException e) {
                                status[0] = new BasicStatus(
                                    Status.ERROR,
                                    0,
                                    e,
                                    "POJO_TABLE_IMPORT_WIZARD_PANE_COMMAND_ERROR"
                                );
                            }
                        }
                    });

                    // Read after syncExec returns, since the Runnable has to finish before the
                    // status is set.
                    return status[0];
                }
                finally {
                    // The monitor is detached in finally so later commits by the inner pane get
                    // null rather than a finished monitor.
                    pane.setProgressMonitor(null);
                    monitor.done();
                }
            }
        };
    }

    /*
     * (non-Javadoc)
     * @see oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizardPane#buildContentPane()
     */
    @Override
    protected JComponent buildContentPane() {
        pane = new PojoTableImportSelectionPane(subjectHolder());
        setInitialFocusableComponent(pane.focusableComponent());
        return pane;
    }

    /*
     * (non-Javadoc)
     * @see oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizardPane#helpTopicId()
     */
    @Override
    protected String helpTopicId() {
        return "wizard.createJavaObjects.tables";
    }

    /*
     * (non-Javadoc)
     * @see oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizardPane#onEntry(oracle.ide.panels.TraversableContext)
     */
    @Override
    public void onEntry(TraversableContext dataContext) {
        // -1 marks a reset count; entering turns it into 0 so the inner pane's shuttle events can
        // add and subtract from it, for example 0 plus three moved items gives 3.
        if (subject().getObjectDetailCount() == -1) {
            subject().setObjectDetailCount(0);
        }

        this.dataContext = dataContext;

        super.onEntry(dataContext);
        pane.onEntry(dataContext);
    }

    /*
     * (non-Javadoc)
     * @see oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizardPane#onExit(oracle.ide.panels.TraversableContext)
     */
    @Override
    public void onExit(TraversableContext dataContext) throws TraversalException {
        // Going back with nothing selected resets the count
        if (dataContext.getDirection() == 2 &&
                subject().getObjectDetailCount() == 0) {

            // Puts the count back to the -1 marker, which the next onEntry turns into 0 again.
            subject().setObjectDetailCount(-1);
        }

        super.onExit(dataContext);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String pageTitleKey() {
        return "POJO_TABLE_IMPORT_WIZARD_PANE_TITLE";
    }
}
