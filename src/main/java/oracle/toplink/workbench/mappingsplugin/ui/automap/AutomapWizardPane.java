package oracle.toplink.workbench.mappingsplugin.ui.automap;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

import oracle.ide.panels.TraversableContext;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizardPane;
import oracle.toplink.workbench.mappingsmodel.automap.ProjectStateObject;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.utility.CancelException;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.command.CommandChangeAdapter;
import oracle.toplink.workbench.utility.command.CommandChangeEvent;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * This is the subject holder wizard pane used to host the automap view that
 * allows to select and edit automap-related state objects.
 */
public abstract class AutomapWizardPane extends AbstractTopLinkWizardPane<AutomapRootStateObject> {

   /**
    * Listens to and processes various requests made by the automap wizard.
    */
   private AutomapExtension automapExtension;

   /**
    * The view displaying the hierarchy of state objects.
    */
   private AutomapView automapView;

   /**
    * The container holding the description and the automap view.
    */
   private JComponent container;

   /**
    * Whether the project state object was already set on the subject.
    */
   private boolean stateObjectSet;

   /**
    * The policy used to traverse the hierarchy of nodes.
    */
   private TraversalPolicy traversalPolicy;

   /**
    * Creates a new <code>AutomapWizardPane</code> which wraps around an
    * <code>AutomapView</code>.
    *
    * @param wizard The wizard in which this wizard page is added
    * @param automapExtension Listens to and processes various requests made
    * by the automap wizard
    * @param traversalPolicy The policy used to traverse the state object
    * hierarchy
    */
   protected AutomapWizardPane(AutomapWizard      wizard,
                               AutomapExtension   automapExtension,
                               TraversalPolicy    traversalPolicy) {

      super(wizard);
      this.automapExtension = automapExtension;
      this.traversalPolicy  = traversalPolicy;
      this.initializeAutomapView();
   }

   /**
    * Sets the project state object on the subject the first time it is
    * invoked.
    *
    * @param monitor The monitor used to report progress
    */
   protected void automap(ProgressMonitor monitor) {

      // Runs only once per pane, so coming back to this page does not replace the project state
      // object on the subject.
      if (!stateObjectSet) {
         stateObjectSet = true;
         subject().setProjectStateObject(automapExtension.getProjectState());
      }
   }

   private Command buildAutomapCommand() {

      return new Command("AUTOMAP_WIZARD_PANE_COMMAND_NAME") {

         protected Status run(ProgressMonitor monitor) {

            // The automap step gets all 1000 units of work; cancellation and failures are mapped
            // to statuses and the monitor is always closed.
            monitor = ProgressMonitorTools.monitorFor(monitor);
            monitor.beginTask(getName(), 1000);

            try {
               automap(ProgressMonitorTools.subMonitorFor(monitor, 1000));
               return BasicStatus.OK_STATUS;
            }
            catch (CancelException e) {
               return BasicStatus.CANCEL_STATUS;
            }
            catch (Throwable e) {
               return new BasicStatus(
                  Status.ERROR,
                  0,
                  e,
                  "AUTOMAP_WIZARD_PANE_COMMAND_ERROR"
               );
            }
            finally {
               monitor.done();
            }
         }
      };
   }

   /**
    * Creates the <code>CommandChangeListener</code> which smart-expands the
    * automap view's tree once the command is done.
    *
    * @return A new <code>CommandChangeListener</code> that will smart-expand
    * the <code>Tree</code>'s nodes when the command completes
    */
   private CommandChangeAdapter buildCommandChangeListener() {

      return new CommandChangeAdapter() {

         // The command completes on a background thread.
         public void done(CommandChangeEvent event) {

            // We cannot modify the UI from the background thread so switch
            // to the UI thread
            UITools.asyncExec(new Runnable() {

               public void run() {
                  automapView.smartExpand();
               }
            });
         }
      };
   }

   /**
    * Each time the pane is entered, the command sets the project state once and then smart-expands
    * the view.
    */
   @Override
   protected final Command buildCommandOnEntry() {

      Command command = buildAutomapCommand();
      command.addCommandChangeListener(buildCommandChangeListener());

      return command;
   }

   /**
    * The container created here must exist before initializeAutomapView() adds the view to it in
    * row 2, below the description in row 0.
    */
   protected final JComponent buildContentPane() {
      GridBagConstraints  constraints = new GridBagConstraints();
      container = new JPanel(new GridBagLayout());

      // Add the description field describing the wizard option
      LabelArea descriptionField = buildLabelArea(descriptionKey());

      constraints.gridx       = 0;
      constraints.gridy       = 0;
      constraints.gridwidth   = 1;
      constraints.gridheight  = 1;
      constraints.weightx     = 0;
      constraints.weighty     = 0;
      constraints.fill        = GridBagConstraints.HORIZONTAL;
      constraints.anchor      = GridBagConstraints.WEST;
      constraints.insets      = new Insets(0, 0, 0, 0);

      container.add(descriptionField, constraints);

      return container;
   }

   /**
    * Builds the view part of the wizard page.
    *
    * @param traversalPolicy The policy used to traverse through the state
    * object nodes of the automap feature
    * @return The view responsible for displaying a particular hierarchy of
    * state objects
    */
   protected abstract AutomapView buildPane(TraversalPolicy traversalPolicy);

   /**
    * Returns the resource key used to describe this wizard pane.
    *
    * @return The resource key used to retrieve the description from the bundle
    */
   protected abstract String descriptionKey();

   /**
    * Returns the resource key used to title this wizard pane.
    *
    * @return The resource key used to retrieve the title from the bundle
    */
   protected abstract String descriptionTitleKey();

   /**
    * Returns the project state object provided by the automap extension.
    *
    * @return The project state object
    */
   protected final ProjectStateObject getProjectState() {
      return automapExtension.getProjectState();
   }

   /**
    * Builds the automap view and adds it below the description.
    */
   private void initializeAutomapView() {
      GridBagConstraints constraints = new GridBagConstraints();

      // Add the automap view
      automapView = buildPane(traversalPolicy);

      constraints.gridx       = 0;
      constraints.gridy       = 2;
      constraints.gridwidth   = 1;
      constraints.gridheight  = 1;
      constraints.weightx     = 1;
      constraints.weighty     = 1;
      constraints.fill        = GridBagConstraints.BOTH;
      constraints.anchor      = GridBagConstraints.CENTER;
      constraints.insets      = new Insets(5, 0, 0, 0);

      container.add(automapView, constraints);

      // Set the focus
      setInitialFocusableComponent(
         automapView.initialFocusComponent()
      );
   }

   /**
    * Determines whether this wizard pane should be the first step of the
    * wizard.
    *
    * @return <code>true</code> to make this wizard pane the first step, or
    * <code>false</code> to leave it be
    */
   public abstract boolean isStartStep();

   /**
    * Returns the identifier of the step following this wizard pane.
    *
    * @return The next step's identifier
    */
   public abstract String nextStepId();

   /**
    * The shared traversal policy is pointed at this pane's callbacks and node selector on every
    * entry, so navigation always targets the current page.
    */
   public void onEntry(TraversableContext traversableContext) {
      traversalPolicy.setWizardCallbacks(traversableContext.getWizardCallbacks());
      traversalPolicy.setNodeSelector(automapView.getNodeSelector());
      super.onEntry(traversableContext);
   }

   /**
    * Returns the identifier of this wizard pane's step.
    *
    * @return This step's identifier
    */
   public abstract String wizardStepId();
}
