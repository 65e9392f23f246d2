package oracle.toplink.workbench.mappingsplugin.ui.automap;

import java.util.List;

import oracle.ide.Context;
import oracle.ide.wizard.WizardCallbacks;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizard;
import oracle.toplink.workbench.addin.wizard.AbstractWizardStep;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.utility.CancelException;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.events.AWTChangeNotifier;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * This wizard is used to guide the user through the wizard panes.
 */
public final class AutomapWizard
       extends AbstractTopLinkWizard<AutomapRootStateObject> {

   /**
    * Listens to and processes various requests made by the automap wizard.
    */
   private final AutomapExtension automapExtension;

   /**
    * The policy used to traverse the hierarchy of nodes.
    */
   private TraversalPolicy traversalPolicy;

   /**
    * Creates a new <code>AutomapWizard</code>.
    *
    * @param workbenchContext The workbench context
    * @param contextManager The manager of the parent TopLink context
    * @param automapExtension Listens to and processes various requests made
    * by the automap wizard
    */
   public AutomapWizard(WorkbenchContext     workbenchContext,
                        TopLinkContextManager contextManager,
                        AutomapExtension     automapExtension) {
      super(workbenchContext, contextManager);
      this.automapExtension = automapExtension;
      postInitialize();
   }

   /* (non-Javadoc)
    * @see oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizard#buildCommand()
    */
   protected Command buildCommand() {

      // The extension's apply gets the whole 100 units of work; a cancel becomes CANCEL_STATUS,
      // any other throwable becomes an error status, and the monitor is always closed.
      return new Command("AUTOMAP_WIZARD_COMMAND_NAME") {

         protected Status run(ProgressMonitor monitor) {

            monitor = ProgressMonitorTools.monitorFor(monitor);
            monitor.beginTask(getName(), 100);

            try {
               automapExtension.apply(ProgressMonitorTools.subMonitorFor(monitor, 100));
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
                  "AUTOMAP_WIZARD_COMMAND_ERROR"
               );
            }
            finally {
               monitor.done();
            }
         }
      };
   }

   /* (non-Javadoc)
    * @see oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizard#buildStateObject(oracle.ide.Context)
    */
   protected AutomapRootStateObject buildStateObject(Context context) {
      // The state object is built and set on the subject holder in buildWizardPanels() instead.
      return null;
   }

   /**
    * Creates the <code>TraversalPolicy</code> responsible for traversing the
    * hierarchy of state objects.
    *
    * @return A default and simple implementation
    */
   private TraversalPolicy buildTraversalPolicy() {

      return new TraversalPolicy() {

         private NodeSelector nodeSelector;

         private WizardCallbacks wizardCallbacks;

         // A negative step count moves back that many pages, a positive one moves forward, zero
         // stays; for example -2 calls previousPage() twice. The node is selected afterwards on
         // the page reached.
         public void goTo(int                stepCount,
                          StateObject        stateObject,
                          NodeSelectorHelper helper) {

            if (stepCount < 0) {
               for (int index = stepCount; ++index <= 0;) {
                  wizardCallbacks.previousPage();
               }
            }
            else {
               for (int index = stepCount; --index >= 0;) {
                  wizardCallbacks.nextPage();
               }
            }

            // Uses the node selector set by the most recently entered pane, so the selection
            // happens in that pane's view.
            nodeSelector.selectNode(stateObject, helper);
         }

         public void setNodeSelector(NodeSelector nodeSelector) {
            this.nodeSelector = nodeSelector;
         }

         public void setWizardCallbacks(WizardCallbacks wizardCallbacks) {
            this.wizardCallbacks = wizardCallbacks;
         }
      };
   }

   /* (non-Javadoc)
    * @see oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizard#buildWizardPanels(oracle.ide.Context)
    */
   protected void buildWizardPanels(Context context) {

      // Build the first state object
      AutomapRootStateObject stateObject = new AutomapRootStateObject();
      // The change notifier is set before the state object reaches the subject holder, so
      // listeners attached through it get notified.
      stateObject.setChangeNotifier(AWTChangeNotifier.instance());
      ((PropertyValueModel) subjectHolder()).setValue(stateObject);

      // Build the wizard panes that wrap around the automap views
      // Add the pane to host the automap views
      for (AutomapWizardPane wizardPane : buildWizardPanes()) {

         // Build step for AutomapWizardPane
         AbstractWizardStep wizardStep = buildStep(
            wizardPane,
            wizardPane.wizardStepId(),
            wizardPane.nextStepId()
         );

         // Change the step's state
         wizardStep.setStartStep(wizardPane.isStartStep());

         // Add the step to the wizard
         addStep(wizardStep);
      }

      // The last wizard pane represents the finish page
      AutomapWizardPane wizardPane = automapExtension.buildFinishWizardPane(this, traversalPolicy);
      AbstractWizardStep wizardStep = buildStep(
         wizardPane,
         wizardPane.wizardStepId(),
         wizardPane.nextStepId()
      );

      // Add the step to the wizard
      addStep(wizardStep);
   }

   /**
    * Builds the list of wizard panes that represent a wizard step. These
    * panes wrap around the automap views.
    *
    * @return The ordered list of wizard panes representing the wizard steps
    */
   private List<AutomapWizardPane> buildWizardPanes() {

      return automapExtension.buildWizardPanes(
         this,
         traversalPolicy
      );
   }

   protected String descriptionKey() {
      return null;
   }

   /* (non-Javadoc)
    * @see oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizard#dispose()
    */
   protected void dispose() {
      super.dispose();
      // Cleared after the superclass dispose so the policy and the callbacks it holds can be
      // released.
      traversalPolicy = null;
   }

   protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext) {
      workbenchContext = super.expandWorkbenchContext(workbenchContext);

      workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(
         AutomapResourceBundle.class,
         new AutomapIconResourceFileNameMap()
      );

      workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(
         AutomapProblemsBundle.class
      );

      return workbenchContext;
   }

   protected String galleryDisplayStringKey() {
      return null;
   }

   protected String iconKey() {
      return null;
   }

   /* (non-Javadoc)
    * @see oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizard#initialize(oracle.toplink.workbench.framework.context.WorkbenchContext,oracle.toplink.workbench.addin.application.TopLinkContextManager)
    */
   protected void initialize(WorkbenchContext       workbenchContext,
                             TopLinkContextManager  contextManager) {

      super.initialize(workbenchContext, contextManager);
      // Built here because initialize() runs from the superclass constructor, before any wizard
      // panes that need the policy are created.
      this.traversalPolicy = buildTraversalPolicy();
   }

   public boolean isAvailable(Context context) {
      return true;
   }

   protected WorkbenchContext postExpandWorkbenchContext(WorkbenchContext workbenchContext) {
      return automapExtension.expandWorkbenchContext(workbenchContext);
   }

   protected String titleKey() {
      return "AUTOMAP_WIZARD_TITLE";
   }
}
