package oracle.toplink.workbench.addin.wizard;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JDialog;

import oracle.ide.Context;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.wizard.FSMInvalidException;
import oracle.ide.wizard.Wizard;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.TopLinkUserInterfaceHelper;
import oracle.toplink.workbench.addin.application.TopLinkContext;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkContextManagerWrapper;
import oracle.toplink.workbench.addin.application.TopLinkNodeContext;
import oracle.toplink.workbench.addin.log.DefaultLogHandler;
import oracle.toplink.workbench.addin.ui.utility.ProgressMonitorHandler;
import oracle.toplink.workbench.addin.ui.utility.UtilityResourceBundle;
import oracle.toplink.workbench.framework.UserInterfaceHelper;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.ApplicationContextWorkbenchContext;
import oracle.toplink.workbench.framework.context.ApplicationContextWrapper;
import oracle.toplink.workbench.framework.context.DefaultWorkbenchContextHolder;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.context.WorkbenchContextWrapper;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.uitools.OptionPaneTools;
import oracle.toplink.workbench.mappingsmodel.WizardStateObject;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.WaitCursor;
import oracle.toplink.workbench.uitools.WindowWaitCursor;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.swing.DefaultComponentFactory;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.ExceptionHandler;
import oracle.toplink.workbench.utility.Logger;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.command.CommandChangeEvent;
import oracle.toplink.workbench.utility.command.CommandChangeListener;
import oracle.toplink.workbench.utility.command.CommandProgressListener;
import oracle.toplink.workbench.utility.events.AWTChangeNotifier;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.preferences.Preferences;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * Base for the add-in's wizards. The wizard owns a state object of type T for as long as its
 * dialog is shown; invoke() builds the state object and the dialog, runs the dialog modally, and
 * on "Finish" schedules the command from buildCommand() on a background thread. Listeners added to
 * the wizard receive the command's events through one forwarding listener each.
 */
public abstract class AbstractWizard<T extends WizardStateObject> extends Wizard {

    /**
     * The listeners notified when the wizard's command starts and is done
     * executing.
     */
    private Collection<CommandChangeListener> commandChangeListeners;

    /**
     * The listeners notified of the progress of the wizard's command.
     */
    private Collection<CommandProgressListener> commandProgressListeners;

    /**
     * A collection of services that can be used through the wizard.
     * @see #buildContextManager(TopLinkContextManager)
     */
    private TopLinkContextManager contextManager;

    /**
     * This wrapper keeps hold of the dialog that is built to display this
     * <code>Wizard</code>.
     * 
     * @see #buildDialogHolder()
     */
    private DialogHolder dialogHolder;

    /**
     * When this flag is <code>true</code> the editor will open after this
     * wizard is finished. By default it is <code>true</code>.
     */
    private boolean openEditor;

    /**
     * The object that is used as the temporary state object needed during the
     * wizard's life.
     * 
     * @see #buildStateObject(Context)
     */
    private PropertyValueModel<T> subjectHolder;

    /**
     * This policy handles the traversability of the wizard's panes.
     * 
     * @see #initialize(Context)
     */
    private TraversablePolicy traversablePolicy;

    /**
     * The cursor used to let the user know the wizard is busy doing work.
     */
    protected WaitCursor waitCursor;

    /**
     * The <code>WorkbenchContext</code> holder wraps the <code>WorkbenchContext</code> that
     * is used by the <code>Wizard</code>, which is built by the container using
     * this <code>Wizard</code>.
     */
    private DefaultWorkbenchContextHolder workbenchContextHolder;

    /**
     * When this flag is <code>true</code>, a progress dialog will be shown when
     * a background thread job is running after the wizard is done. By default,
     * it is set to <code>false</code>.
     */
    private boolean attachProgressMonitorDialog;

    /**
     * Creates a new <code>AbstractWizard</code>.
     */
    AbstractWizard() {
        // Uses the add-in's shared context manager, so any wizard built this way depends on the
        // add-in being loaded.
        this(TopLinkAddin.getAddin().getContextManager());
    }

    /**
     * Creates a new <code>AbstractWizard</code>.
     *
     * @param contextManager The services related to TopLink
     */
    AbstractWizard(TopLinkContextManager contextManager) {
        this(TopLinkAddin.getAddin().buildWorkbenchContext(), contextManager);
    }

    /**
     * Creates a new <code>AbstractWizard</code>.
     * 
     * @param workbenchContext The context that holds onto the <code>Application</code>
     * <code>Context</code>
     * @param contextManager An application specific service that can be used to
     * perform certain actions without each wizard requiring this knowledge
     */
    AbstractWizard(WorkbenchContext workbenchContext,
                   TopLinkContextManager contextManager) {

        // initialize(WorkbenchContext, TopLinkContextManager) runs from the constructor, before
        // any subclass field initializers run, so an override must not rely on subclass state.
        super();
        initialize(workbenchContext, contextManager);
    }

    /**
     * Adds the given listener to this wizard. The listener will be notified when
     * the command is executed and any errors that occur.
     * 
     * @param listener The listener to attach
     */
    public final void addCommandChangeListener(CommandChangeListener listener) {
        Assert.isNotNull(listener, "The listener cannot be null");
        // Adding the same listener twice fails the assertion instead of leading to a second
        // notification.
        Assert.isLegal(!commandChangeListeners.contains(listener), "The listener is already registered");
        commandChangeListeners.add(listener);
    }

    /**
     * Adds the given listener to this wizard. The listener will be notified of
     * the progress of the command.
     * 
     * @param listener The listener to attach
     */
    public final void addCommandProgressListener(CommandProgressListener listener) {
        Assert.isNotNull(listener, "The listener cannot be null");
        Assert.isLegal(!commandProgressListeners.contains(listener), "The listener is already registered");
        commandProgressListeners.add(listener);
    }

    /**
     * Returns the context that holds onto all the application services and the
     * current values held by it.
     * 
     * @return The application context
     */
    protected final ApplicationContext applicationContext() {
        return workbenchContext().getApplicationContext();
    }

    protected final void attachProgressMonitorDialog() {
        this.attachProgressMonitorDialog = true;
    }

    /**
     * Attaches a progress monitor to the given command.
     * 
     * @param command The command to attach the progress monitor
     */
    private void attachProgressMonitorHandler(Command command) {
        // The handler is not kept; it is expected to attach itself to the command when it is
        // constructed.
        new ProgressMonitorHandler(command, workbenchContext());
    }

    /**
     * Returns the command that will perform the work properly. The command is
     * run in a background thread.
     * 
     * @return The main command for this wizard, can be <code>null</code>
     */
    protected abstract Command buildCommand();

    private CommandChangeListener buildCommandChangeListener() {
        return new CommandChangeHandler();
    }

    private CommandProgressListener buildCommandProgressListener() {
        return new CommandProgressHandler();
    }

    /**
     * Lookups first walk up from the selection towards the wizard's state object, so nodes inside
     * the wizard's temporary model get a context built on that object. Any other node falls back
     * to the wrapped manager.
     */
    private TopLinkContextManager buildContextManager(TopLinkContextManager contextManager) {
        return new TopLinkContextManagerWrapper(contextManager) {
            public TopLinkContext getContext(Node selectionModel) {
                TopLinkContext context = findTopLinkContext(selectionModel);

                if (context == null) {
                    context = super.getContext(selectionModel);
                }

                return context;
            }
        };
    }

    /**
     * Returns the <code>DialogHolder</code> that will be used to display this
     * <code>Wizard</code>.
     * 
     * @return The holder of the <code>Wizard</code> UI
     */
    abstract DialogHolder buildDialogHolder() throws FSMInvalidException;

    /**
     * Creates the exception handler that deals with displaying error messages
     * when an exception is thrown.
     * 
     * @return A new <code>ExceptionHandler</code>
     */
    protected ExceptionHandler buildExceptionHandler() {
        ExceptionHandler handler = new DefaultExceptionHandler(workbenchContext());
        return handler;
    }

    /**
     * Creates the <code>Logger</code> that will log a message to the appropriate
     * logger according to the severity level.
     * 
     * @return A new <code>Logger</code> used by this <code>Wizard</code>
     */
    protected Logger buildLogHandler() {
        Logger logger = new DefaultLogHandler(resourceRepository());
        return logger;
    }

    /**
     * Returns the temporary state object needed during this <code>Wizard</code>'s
     * life.
     * 
     * @return The state object of this <code>Wizard</code>
     */
    protected abstract T buildStateObject(Context context);

    /**
     * Order matters: the application context is wrapped first, then the window and cursor
     * overrides are applied on top of it.
     */
    private WorkbenchContext buildWorkbenchContext(WorkbenchContext workbenchContext) {

        // Wrap the application context so it provides the TopLink user interface helper
        workbenchContext = new ApplicationContextWorkbenchContext(workbenchContext,
                                                                  expandApplicationContext(workbenchContext));

        // Make the current window be the wizard's dialog when it exists
        // and use the wizard's wait cursor
        workbenchContext = new WorkbenchContextWrapper(workbenchContext) {
            // Evaluated on each call, so while the dialog is open error dialogs are parented to
            // it, and after dispose() clears dialogHolder they fall back to the IDE's window.
            public Window getCurrentWindow() {
                Window currentWindow = null;

                if (dialogHolder != null) {
                    currentWindow = dialogHolder.getDialog();
                }

                if (currentWindow == null) {
                    currentWindow = super.getCurrentWindow();
                }

                return currentWindow;
            }

            public WaitCursor getWaitCursor() {
                // Reads the field on each call, so it follows the cursor that invoke() and
                // dispose() replace.
                return waitCursor;
            }
        };

        return workbenchContext;
    }

    /**
     * Returns the <code>CommandChangeListener</code>s that were added to this
     * <code>Wizard</code> and that should be notified when this <code>Wizard</code>'s
     * command is done executing.
     * 
     * @return The listener that wants to know when the <code>Command</code>
     * is done executing
     */
    private Collection<CommandChangeListener> commandChangeListeners() {
        // A copy is returned so a listener can remove itself, or the collection can be cleared,
        // during notification without a ConcurrentModificationException.
        return new ArrayList<CommandChangeListener>(commandChangeListeners);
    }

    /**
     * Returns the <code>CommandProgressListener</code>s that were added to this
     * <code>Wizard</code> and that should be notified when this <code>Wizard</code>'s
     * command is executing.
     * 
     * @return The listener that wants to know when the <code>Command</code>
     * is executing
     */
    private Collection<CommandProgressListener> commandProgressListeners() {
        return new ArrayList<CommandProgressListener>(commandProgressListeners);
    }

    /**
     * This method is invoked once the dialog has been closed, either confirmed
     * or cancelled.
     * 
     * @param generate <code>true</code> if the wizard was finished, <code>false</code>
     * it was cancelled
     */
    private void completeWizard(boolean generate) {
        // The command is built before dispose(), because dispose() clears the state object that
        // buildCommand() is likely to read.
        Command command = null;

        if (generate) {
            // Build the command that performs the wizard's work
            command = buildCommand();
        }

        // Hide the dialog
        dispose();

        // A null command from buildCommand() is treated like a cancel, except that the registered
        // listeners are not cleared.
        if (generate && (command != null)) {

            // Listener that will forward the command's change events
            // to the registered listeners
            command.addCommandChangeListener(buildCommandChangeListener());

            // Listener that will forward the progress of the
            // work to be done on a background thread
            command.addCommandProgressListener(buildCommandProgressListener());

            if (attachProgressMonitorDialog) {
                // Create the progress monitor that will show a dialog
                // notifying the progress of the command
                attachProgressMonitorHandler(command);
            }

            // This operation is a background process,
            // so we don't block any threads
            command.schedule();
        }
        else {
            // Clear these collections
            commandChangeListeners.clear();
            commandProgressListeners.clear();
        }
    }

    /**
     * Returns the <code>ComponentFactory</code> that creates the traversable
     * component around the newly created component. This can be used to tweak
     * behaviors across all traversable components belonging to this wizard.
     * 
     * @return An object that is able to create traversable components
     */
    protected final ComponentFactory componentFactory() {
        return DefaultComponentFactory.instance();
    }

    /**
     * Returns the service that provides access to various support services for TopLink.
     * 
     * @return A collection of services related to TopLink
     */
    protected final TopLinkContextManager contextManager() {
        return contextManager;
    }

    final DialogHolder dialogHolder() {
        return dialogHolder;
    }

    /**
     * Disposes the dialog and the <code>Wizard</code> subject.
     */
    protected void dispose() {
        // Dispose the panel and remove the listeners
        if (dialogHolder != null) {
            // The field is cleared so that getCurrentWindow() stops returning a dialog that has
            // been disposed.
            dialogHolder.dispose();
            dialogHolder = null;
        }

        if (subjectHolder != null) {

            // Dispose the state object
            if (subject() != null) {
                subject().dispose();
            }

            // The holder is emptied before it is dropped, so that panes still listening see the
            // subject change to null.
            subjectHolder.setValue(null);
            subjectHolder = null;
        }

        // Point the wait cursor to the current window
        waitCursor = new WindowWaitCursor(workbenchContext().getCurrentWindow());

        // Change the traversable policy
        traversablePolicy = NullTraversablePolicy.instance();
    }

    /**
     * Expands the context that holds onto the application services by overriding
     * the user interface helper.
     * 
     * @param workbenchContext The current <code>WorkbenchContext</code> that is currently
     * being wrapped
     * @return The application context that replaces the user interface helper
     */
    private ApplicationContext expandApplicationContext(WorkbenchContext workbenchContext) {
        // Only the user interface helper is replaced. It is built lazily, on first use, because
        // the context manager field is assigned only after this wrapper is created in
        // initialize().
        return new ApplicationContextWrapper(workbenchContext.getApplicationContext()) {

            private UserInterfaceHelper userInterfaceHelper;

            private UserInterfaceHelper buildUserInterfaceHelper() {
                return new TopLinkUserInterfaceHelper(contextManager, exceptionHandler());
            }

            public UserInterfaceHelper userInterfaceHelper() {
                if (userInterfaceHelper == null) {
                    userInterfaceHelper = buildUserInterfaceHelper();
                }

                return userInterfaceHelper;
            }
        };
    }

    protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext) {
        workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(UtilityResourceBundle.class);
        return workbenchContext;
    }

    /**
     * Walks the parent chain. Identity (!=) is used to find the state object held right now, so an
     * equal but distinct node does not match. Once the subject holder has been cleared, every
     * lookup falls through to the wrapped manager.
     */
    private TopLinkContext findTopLinkContext(Node selectionModel) {

        // Reached the root without finding the wizard's subject
        if (selectionModel == null) {
            return null;
        }

        // Now see if we are dealing with the wizard's selection model
        if ((subjectHolder == null) ||
            (subjectHolder.getValue() != selectionModel)) {

            return findTopLinkContext(selectionModel.getParent());
        }

        return new WizardTopLinkContext(contextManager, subject());
    }

    /**
     * Notifies the <code>ExceptionHandler</code> that the work being done
     * actually threw an exception in the background, or warns the user that
     * it was cancelled.
     * 
     * @param event The event containing the information about the exception
     */
    private void handleCommandDone(CommandChangeEvent event) {
        // A status that is neither an error nor cancelled (a normal completion) is not reported to
        // the user.
        Status status = event.getStatus();
        ExceptionHandler handler = null;

        // An unexpected exception has occurred
        if (status.isError()) {
            handler = buildExceptionHandler();
            handler.handleException(status);
        }
        // Notify the user that the command was cancelled
        else if (status.isCanceled()) {
            OptionPaneTools.showWarning(workbenchContext(),
                "ABSTRACT_WIZARD_OPERATION_CANCELED_DIALOG_TITLE",
                "ABSTRACT_WIZARD_OPERATION_CANCELED_DIALOG_DESCRIPTION");
        }
    }

    /**
     * Prepares this <code>Wizard</code> by creating the subject holder, the
     * traversable policy, the layout and the state object used during the
     * lifecycle of this <code>Wizard</code>.
     * 
     * @param context The current application <code>Context</code>
     * @see #initializeLayout(Context)
     * @see #buildStateObject(Context)
     */
    protected void initialize(Context context) {
        // initializeLayout() runs before buildStateObject(), so at layout time panes see an empty
        // subject holder. They must handle a null subject until the value is set below.
        subjectHolder = new SimplePropertyValueModel<T>();
        traversablePolicy = new WizardTraversablePolicy();
        initializeLayout(context);

        T stateObject = buildStateObject(context);

        // A null state object is allowed; the holder then stays empty for the whole lifetime of
        // the wizard.
        if (stateObject != null) {
            // Change events from the state object are sent through the AWT notifier, which keeps
            // updates on the event thread for Swing panes.
            stateObject.setChangeNotifier(AWTChangeNotifier.instance());
            subjectHolder.setValue(stateObject);
        }
    }

    /**
     * Initializes the basic components this <code>Wizard</code> needs. If you're
     * overriding this method, make sure you provide a way to reset these components.
     * Always call this method first!
     * 
     * @param workbenchContext The context around the <code>Application</code>
     * context
     * @param contextManager The services related to TopLink
     * @see #workbenchContext()
     */
    protected void initialize(WorkbenchContext workbenchContext,
                              TopLinkContextManager contextManager) {

        // The resource repository is expanded first, so the wrapped context built next is based on
        // the context that includes the utility bundle.
        workbenchContext = expandWorkbenchContext(workbenchContext);
        workbenchContext = buildWorkbenchContext(workbenchContext);

        // Holds the value that tells whether the editor should be opened
        this.openEditor = true;

        // This must be a list, so the same order is kept
        this.commandChangeListeners    = new ArrayList<CommandChangeListener>();
        this.commandProgressListeners  = new ArrayList<CommandProgressListener>();
        this.workbenchContextHolder    = new DefaultWorkbenchContextHolder(workbenchContext);
        // Must come after the lists are created. The wrapper's lookups read subjectHolder, which
        // stays null until initialize(Context) runs.
        this.contextManager            = buildContextManager(contextManager);
    }

    /**
     * Prepares the layout of this <code>Wizard</code>. It is called before the
     * state object is built.
     * 
     * @param context The current application <code>Context</code>
     * @see #initialize(Context)
     */
    abstract void initializeLayout(Context context);

    /**
     * Displays the UI to the user, which is modal. This returns <code>true</code>
     * only if the user confirmed the dialog, otherwise <code>false</code> is
     * returned when the user cancelled it or an error occurred.
     * 
     * @param context The current application <code>Context</code>
     * @return <code>true</code> if the user confirmed the dialog; <code>false</code>
     * otherwise
     */
    public final boolean invoke(Context context) {

        try {
            initialize(context);

            // If this or runDialog() throws, the catch block below disposes everything and reports
            // the failure; in that case invoke() returns false without scheduling a command.
            dialogHolder = buildDialogHolder();
            // Busy cursors are shown on the wizard's dialog while it is open; dispose() moves the
            // cursor back to the current window.
            waitCursor = new WindowWaitCursor(dialogHolder.getDialog());
            boolean generate = dialogHolder.runDialog();

            // Do whatever operation should be performed when the user
            // confirmed or cancelled the dialog
            completeWizard(generate);
            // true only means the user confirmed. The command may still be running, or may later
            // fail, on its background thread.
            return generate;
        }
        catch (Throwable throwable) {
            // Hide the dialog
            dispose();

            // Clear these collections
            commandChangeListeners.clear();
            commandProgressListeners.clear();

            // Display the error message in regards to failing to initialize the wizard
            OptionPaneTools.showError(workbenchContext(),
                "ABSTRACT_WIZARD_INITIALIZATION_ERROR_TITLE",
                "ABSTRACT_WIZARD_INITIALIZATION_ERROR_MESSAGE",
                resourceRepository().getString(titleKey()));

            // Be sure to let the Feedback Manager know that an unexpected
            // exception has occurred.
            FeedbackManager.reportException(throwable);

            return false;
        }
    }

    /**
     * Opens the editor for the given node context if the settings have been
     * set to do so.
     * 
     * @param nodeContext The <code>TopLinkNodeContext</code> used to find the node in the
     * TopLink tree
     */
    protected final void openEditor(TopLinkNodeContext nodeContext) {
        if (shouldOpenEditor()) {
            TopLinkAddin addin = (TopLinkAddin) applicationContext().getApplication();
            addin.getViewContextManager().openEditor(nodeContext.buildContext());
        }
    }

    /**
     * An extension of the <code>expandWorkbenchContext()</code>. It should only be
     * used when performing additional expansion after some work has been performed.
     * 
     * @param workbenchContext The context around the application context
     * @return The expanded context
     */
    protected WorkbenchContext postExpandWorkbenchContext(WorkbenchContext workbenchContext) {
        return workbenchContext;
    }

    /**
     * Replaces the held context. Panes built from workbenchContextHolder() see the new context,
     * while references taken from workbenchContext() earlier do not.
     */
    protected void postInitialize() {
        WorkbenchContext workbenchContext = postExpandWorkbenchContext(workbenchContext());
        workbenchContextHolder.setWorkbenchContext(workbenchContext);
    }

    /**
     * Returns the key store that will hold onto application settings as well
     * as user preferences to be saved.
     * 
     * @return The store that will hold onto persistent settings 
     */
    protected final Preferences preferences() {
        return applicationContext().getPreferences();
    }

    /**
     * Removes the given listener from this wizard.
     * 
     * @param listener The listener to remove
     * @see #addCommandChangeListener(CommandChangeListener)
     */
    public final void removeCommandChangeListener(CommandChangeListener listener) {
        Assert.isNotNull(listener, "The listener cannot be null");
        // The assertion message is the same as on add, but here the listener must already be
        // registered; removing an unknown listener fails.
        Assert.isLegal(commandChangeListeners.contains(listener), "The listener is already registered");
        commandChangeListeners.remove(listener);
    }

    /**
     * Removes the given listener from this wizard.
     * 
     * @param listener The listener to remove
     * @see #addCommandProgressListener(CommandProgressListener)
     */
    public final void removeCommandProgressListener(CommandProgressListener listener) {
        Assert.isNotNull(listener, "The listener cannot be null");
        Assert.isLegal(commandProgressListeners.contains(listener), "The listener is already registered");
        commandProgressListeners.remove(listener);
    }

    /**
     * Returns the object that actually holds onto the persistent and
     * non-persistent resources.
     * 
     * @return The resources for this <code>Wizard</code>
     */
    protected final ResourceRepository resourceRepository() {
        return applicationContext().getResourceRepository();
    }

    /**
     * Sets whether the editor should be opened once this wizard is done.
     * 
     * @param openEditor <code>true</code> if the editor should be opened;
     * <code>false</code> otherwise
     */
    public final void setOpenEditor(boolean openEditor) {
        this.openEditor = openEditor;
    }

    /**
     * Returns whether the editor should be opened once this wizard is done.
     * By default it will be opened.
     * 
     * @return <code>true</code> if the editor must open; <code>false</code>
     * otherwise
     */
    protected final boolean shouldOpenEditor() {
        return openEditor;
    }

    /**
     * Displays the user interface asynchronously. The invoker will <b>not</b>
     * be notified when the user pressed "Cancel".  If you require to know,
     * please use: {@link #showWizard(Context, PostExecution)}.
     * 
     * @param context The current application context
     */
    public final void showWizard(final Context context) {
        // invoke() is deferred to a later pass of the event queue, so this returns immediately and
        // the dialog opens afterwards.
        UITools.asyncExec(new Runnable() {
            public void run() {
                invoke(context);
            }
        });
    }

    /**
     * Displays the user interface asynchronously and when the wizard is
     * confirmed, the given post execution is executed, which means the caller will
     * not know when the wizard has been cancelled.
     * 
     * @param context The current application context
     * @param postExecution Once the wizard is complete, this request is executed
     * @see #showWizard(Context)
     */
    public final <D extends JDialog> void showWizard(final Context context, final PostExecution<D> postExecution) {

        UITools.asyncExec(new Runnable() {
            public void run() {

                boolean finish = invoke(context);

                if (finish) {
                    // Runs only when the user finished the wizard, not when the background command
                    // completes. A null dialog is passed.
                    postExecution.execute(null);
                }
            }
        });
    }

    /**
     * Will open the editor and begin editing the given node if the settings
     * have been set to do so.
     * 
     * @param nodeContext The current context to be used to find the node
     * @param node The node to edit
     * @see #openEditor(TopLinkNodeContext)
     */
    protected final void startEditing(TopLinkNodeContext nodeContext, NodeModel node) {
        if (shouldOpenEditor()) {
            TopLinkAddin addin = (TopLinkAddin) applicationContext().getApplication();
            addin.getViewContextManager().startEditing(nodeContext.buildContext(), node);
        }
    }

    /**
     * Returns the object that is used as the temporary state object needed during
     * the wizard lifecycle.
     * 
     * @return The temporary state object needed by this wizard
     */
    protected T subject() {
        // Throws NullPointerException before initialize(Context) and after dispose(), when the
        // holder field is null.
        return subjectHolder.getValue();
    }

    protected final ValueModel<T> subjectHolder() {
        return subjectHolder;
    }

    /**
     * Returns the title used for the dialog title bar and tab label.
     * 
     * @return The i18n key used to retrieve the title
     */
    protected abstract String titleKey();

    final TraversablePolicy traversablePolicy() {
        return traversablePolicy;
    }

    /**
     * Returns the context that holds onto all the application services.
     * 
     * @return The workbench context
     */
    protected final WorkbenchContext workbenchContext() {
        return workbenchContextHolder.getWorkbenchContext();
    }

    protected final WorkbenchContextHolder workbenchContextHolder() {
        return workbenchContextHolder;
    }

    /**
     * This implementation of the listener manages all the listeners registered
     * on the wizard and give them the event to be processed.
     */
    private final class CommandChangeHandler implements CommandChangeListener {

        /**
         * Notifies the command is done executing.
         */
        public void done(CommandChangeEvent event) {

            // Stop timing the command
            Command command = event.getCommand();
            // Closes the timing opened in starting(), matched by the command name.
            oracle.ide.util.Assert.endTiming(command.getName(), 
               resourceRepository().getString("ABSTRACT_WIZARD_STOP_LOGGING"),
               "  ", false);

            // Notify the listeners that the command is done executing
            for (CommandChangeListener listener : commandChangeListeners())
                listener.done(event);
            
            // Notify the exception handler and remove this listener 
            // from the command
            handleCommandDone(event);
            // The command is detached from this listener once it finishes, so this forwarder does
            // not stay attached to it.
            command.removeCommandChangeListener(this);

            // Remove all the auxiliary listeners
            commandChangeListeners.clear();
        }

        /**
         * Notifies the command is about to be executed.
         */
        public void starting(CommandChangeEvent event) {

            // Start timing the command
            oracle.ide.util.Assert.startTiming(event.getCommand().getName(), 
               resourceRepository().getString("ABSTRACT_WIZARD_START_LOGGING"), false);

            // Notify the listeners that the command is about to start executing
            for (CommandChangeListener listener : commandChangeListeners())
                listener.starting(event);
        }
    }

    /**
     * This implementation of the listener manages all the listeners registered
     * on the wizard and give them the event to be processed.
     */
    private final class CommandProgressHandler implements CommandProgressListener {

        public void done(Command source) {

            Iterator<CommandProgressListener> iter = commandProgressListeners().iterator();

            while (iter.hasNext()) {
                CommandProgressListener listener = iter.next();
                listener.done(source);
            }

            // The progress listeners are cleared only on done(). If the command ends without
            // calling done() here, the progress listeners stay registered.
            commandProgressListeners.clear();
        }

        public void progressUpdated(Command source, int totalWorkRemaining) {
            Iterator<CommandProgressListener> iter = commandProgressListeners().iterator();

            while (iter.hasNext()) {
                CommandProgressListener listener = iter.next();
                listener.progressUpdated(source, totalWorkRemaining);
            }
        }

        public void starting(Command source, String taskName, int totalWork) {
            Iterator<CommandProgressListener> iter = commandProgressListeners().iterator();

            while (iter.hasNext()) {
                CommandProgressListener listener = iter.next();
                listener.starting(source, taskName, totalWork);
            }
        }

        public void subTaskChanged(Command source, String subTaskName) {
            Iterator<CommandProgressListener> iter = commandProgressListeners().iterator();

            while (iter.hasNext()) {
                CommandProgressListener listener = iter.next();
                listener.subTaskChanged(source, subTaskName);
            }
        }

        public void taskNameChanged(Command source, String taskName) {
            Iterator<CommandProgressListener> iter = commandProgressListeners().iterator();

            while (iter.hasNext()) {
                CommandProgressListener listener = iter.next();
                listener.taskNameChanged(source, taskName);
            }
        }
    }

    /**
     * The <code>TraversablePolicy</code> used while the wizard is displayed.
     * If the command is set, it is cancelled when <code>cancel()</code> is
     * invoked.
     */
    private class WizardTraversablePolicy implements TraversablePolicy {

        /**
         * The command to cancel.
         */
        private Command command;

        /**
         * The component that has been made traversable.
         */
        private Component component;

        /**
         * Determines whether or not the component can be traversed.
         */
        private boolean traversable;

        /**
         * Creates a new <code>WizardTraversablePolicy</code>.
         */
        WizardTraversablePolicy() {
            super();
            this.traversable = true;
        }

        /**
         * If the command is not <code>null</code> then <code>Command.cancel()</code>
         * is invoked.
         */
        public void cancel() {
            // Cancelling before a command has been set does nothing.
            if (command != null) {
                command.cancel();
            }
        }

        /**
         * {@inheritDoc}
         */
        public void focusCancelButton() {
            dialogHolder().focusCancelButton();
        }

        /**
         * {@inheritDoc}
         */
        public Component getComponent() {
            return component;
        }

        /**
         * {@inheritDoc}
         */
        public boolean isTraversable() {
            return traversable;
        }

        public void setCommand(Command command) {
            this.command = command;
        }

        /**
         * {@inheritDoc}
         */
        public void setComponent(Component component) {
            this.component = component;
        }

        /**
         * {@inheritDoc}
         */
        public void setTraversable(boolean traversable) {
            this.traversable = traversable;
        }
    }
}
