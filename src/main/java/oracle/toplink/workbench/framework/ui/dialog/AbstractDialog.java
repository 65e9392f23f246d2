package oracle.toplink.workbench.framework.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import oracle.toplink.workbench.framework.HelpManager;
import oracle.toplink.workbench.framework.context.DefaultWorkbenchContextHolder;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.swing.DefaultComponentFactory;
import oracle.toplink.workbench.uitools.swing.DialogHeader;

/**
 * Base modal dialog editing a state object: a header with a title, a
 * description and an icon (set by key), the main pane built by the subclass
 * and the OK, Cancel and Help buttons. The main pane is built when the dialog
 * is shown, once the state object is set.
 */
public abstract class AbstractDialog<T>
	extends JDialog
{
	private final WorkbenchContextHolder workbenchContextHolder;
	private final PropertyValueModel<T> subjectHolder;
	private ComponentFactory componentFactory;
	private DialogHeader header;
	private Action okAction;
	private Action cancelAction;
	private Action helpAction;
	private JPanel buttonPane;
	private boolean confirmed;
	private boolean laidOut;
	private Component initialFocusComponent;

	private static final long serialVersionUID = 1L;

	protected AbstractDialog(WorkbenchContext workbenchContext) {
		// Application modal, so setVisible(true) blocks until the dialog is disposed, and callers
		// can read wasConfirmed() as soon as showDialog() returns.
		super(workbenchContext.getCurrentWindow(), Dialog.ModalityType.APPLICATION_MODAL);
		// This hook runs from the constructor before any subclass field is set, so an override
		// must not read subclass state.
		this.workbenchContextHolder = new DefaultWorkbenchContextHolder(this.expandWorkbenchContext(workbenchContext));
		this.subjectHolder = new SimplePropertyValueModel<T>();
		this.initialize();
	}

	/**
	 * Create a dialog editing the specified state object.
	 */
	protected AbstractDialog(WorkbenchContext workbenchContext, T stateObject) {
		this(workbenchContext);
		// The state object is set after initialize(), and prepareLayout() only builds one when the
		// holder is empty, so buildStateObject() is never called for it.
		this.subjectHolder.setValue(stateObject);
	}

	/**
	 * Expand the workbench context the dialog works in (e.g. with the
	 * resource bundle of the dialog); runs from the constructor.
	 */
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext) {
		return workbenchContext;
	}

	/**
	 * Build the actions and the header; runs from the constructor, so the
	 * state of a subclass is not set yet.
	 */
	protected void initialize() {
		this.componentFactory = this.buildComponentFactory();
		this.header = new DialogHeader();
		this.okAction = this.buildOKAction();
		this.cancelAction = this.buildCancelAction();
		this.helpAction = this.buildHelpAction();
		// The close button of the window does nothing by itself; the listener below sends it
		// through cancelPressed(), so overrides of cancel also apply to it.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				AbstractDialog.this.cancelPressed();
			}
		});
	}

	protected ComponentFactory buildComponentFactory() {
		return DefaultComponentFactory.instance();
	}

	private Action buildOKAction() {
		return new AbstractAction(this.buttonText("DIALOG.OK_BUTTON_TEXT")) {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				AbstractDialog.this.okPressed();
			}
		};
	}

	private Action buildCancelAction() {
		return new AbstractAction(this.buttonText("DIALOG.CANCEL_BUTTON_TEXT")) {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				AbstractDialog.this.cancelPressed();
			}
		};
	}

	private Action buildHelpAction() {
		return new AbstractAction(this.buttonText("ABSTRACT_DIALOG_HELP_BUTTON_TEXT")) {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				AbstractDialog.this.helpManager().showTopic(AbstractDialog.this.helpTopicId());
			}
		};
	}

	private String buttonText(String key) {
		// Surrounding spaces of the resource text are dropped from the button label.
		return this.resourceRepository().getString(key).trim();
	}


	// ********** subclass hooks **********

	/**
	 * Build the pane editing the state object.
	 */
	protected abstract AbstractSubjectPane<T> buildMainPane();

	/**
	 * Build the state object edited by the dialog, when none is given.
	 */
	protected T buildStateObject() {
		// With this default the subject stays null unless one is given; subclasses that use
		// subject() while showing need a non-null state object.
		return null;
	}

	/**
	 * Return the help topic of the dialog.
	 */
	protected String helpTopicId() {
		return HelpManager.DEFAULT_TOPIC_ID;
	}

	/**
	 * Return the size the dialog opens with.
	 */
	protected Dimension initialSize() {
		// Called after the layout is built, so the preferred size includes the header, the main
		// pane and the buttons.
		return this.getPreferredSize();
	}

	/**
	 * Return the component that has the focus when the dialog opens.
	 */
	protected Component initialFocusComponent() {
		return this.initialFocusComponent;
	}

	/**
	 * Set the component that has the focus when the dialog opens.
	 */
	protected final void setInitialFocusComponent(Component initialFocusComponent) {
		this.initialFocusComponent = initialFocusComponent;
	}

	/**
	 * Called just before the dialog is shown, once laid out.
	 */
	protected void prepareToShow() {
		// nothing by default
	}

	/**
	 * The user confirmed the dialog; close it.
	 */
	protected void okConfirmed() {
		this.confirmed = true;
		// Disposing ends the modal wait, so the blocked setVisible(true) returns with confirmed
		// set.
		this.dispose();
	}

	/**
	 * The user pressed OK; subclasses may check the state first.
	 */
	protected void okPressed() {
		this.okConfirmed();
	}

	/**
	 * The user cancelled the dialog; close it.
	 */
	protected void cancelPressed() {
		// Also reached by closing the window, through the listener added in initialize().
		this.confirmed = false;
		this.dispose();
	}


	// ********** layout **********

	private void initializeLayout() {
		JPanel contentPane = new JPanel(new BorderLayout());
		contentPane.add(this.header, BorderLayout.NORTH);
		JComponent mainPane = this.buildMainPane();
		JPanel center = new JPanel(new BorderLayout());
		center.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		// A null main pane leaves the bordered center empty.
		if (mainPane != null) {
			center.add(mainPane, BorderLayout.CENTER);
		}
		contentPane.add(center, BorderLayout.CENTER);
		this.buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// The buttons are right-aligned in the order Help, OK, Cancel.
		this.buttonPane.add(new JButton(this.helpAction));
		JButton okButton = new JButton(this.okAction);
		this.buttonPane.add(okButton);
		this.buttonPane.add(new JButton(this.cancelAction));
		contentPane.add(this.buttonPane, BorderLayout.SOUTH);
		this.setContentPane(contentPane);
		// Enter presses OK.
		this.getRootPane().setDefaultButton(okButton);
		// Set last; a later showing reuses this content pane instead of building the main pane
		// again.
		this.laidOut = true;
	}

	/**
	 * Return the button of the dialog bound to the specified action, or null.
	 */
	protected final JButton getButtonFor(Action action) {
		// buttonPane exists only once the dialog has been laid out, that is, after its first
		// showing.
		for (Component component : this.buttonPane.getComponents()) {
			if ((component instanceof JButton) && (((JButton) component).getAction() == action)) {
				return (JButton) component;
			}
		}
		return null;
	}

	public final Action getOKAction() {
		return this.okAction;
	}

	public final Action getCancelAction() {
		return this.cancelAction;
	}


	// ********** header **********

	public void setDescription(String key, Object... arguments) {
		// A null key clears the description.
		this.setDescriptionText((key == null) ? null : this.resourceRepository().getString(key, arguments));
	}

	/**
	 * Show the specified text as the description of the header.
	 */
	protected final void setDescriptionText(String text) {
		this.header.setHeaderDescription(text);
	}

	public void setDescriptionTitle(String key) {
		this.setDescriptionTitle(key, new Object[0]);
	}

	public void setDescriptionTitle(String key, Object... arguments) {
		this.header.setHeaderTitle((key == null) ? null : this.resourceRepository().getString(key, arguments));
	}

	public void setDescriptionIcon(String key) {
		this.header.setHeaderImage((key == null) ? null : this.resourceRepository().getIcon(key));
	}


	// ********** showing **********

	/**
	 * Show the dialog on the state object built by the dialog and wait until
	 * it is closed.
	 */
	public void showDialog() {
		this.setVisible(true);
	}

	/**
	 * Showing the dialog lays it out first, on its state object, however it
	 * is shown.
	 */
	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			// The layout must be ready before super.setVisible(true), which blocks for a modal
			// dialog until it closes.
			this.prepareLayout();
		}
		super.setVisible(visible);
	}

	private void prepareLayout() {
		// A state object set earlier, including one built by a previous showing, is kept.
		if (this.subjectHolder.getValue() == null) {
			this.subjectHolder.setValue(this.buildStateObject());
		}
		if ( ! this.laidOut) {
			this.initializeLayout();
		}
		// prepareToShow() runs after the layout and before sizing, so components it changes count
		// in the preferred size.
		this.prepareToShow();
		this.setSize(this.initialSize());
		this.setLocationRelativeTo(this.getOwner());
		Component focusComponent = this.initialFocusComponent();
		if (focusComponent != null) {
			focusComponent.requestFocusInWindow();
		}
	}

	/**
	 * Show the dialog on the specified state object.
	 */
	public void showDialog(T stateObject) {
		this.subjectHolder.setValue(stateObject);
		this.showDialog();
	}

	/**
	 * Show the dialog, then hand it to the specified post-execution.
	 */
	@SuppressWarnings("unchecked")
	public <D extends AbstractDialog<T>> void showDialog(PostExecution<D> postExecution) {
		this.showDialog();
		// Runs only after the dialog has closed. The cast is unchecked: D must be the class of
		// this dialog or one of its supertypes.
		postExecution.execute((D) this);
	}

	public boolean wasConfirmed() {
		return this.confirmed;
	}

	public boolean wasCanceled() {
		// Also true for a dialog that was never shown.
		return ! this.confirmed;
	}


	// ********** state **********

	public T subject() {
		return this.subjectHolder.getValue();
	}

	protected final PropertyValueModel<T> subjectHolder() {
		return this.subjectHolder;
	}

	protected final WorkbenchContextHolder workbenchContextHolder() {
		return this.workbenchContextHolder;
	}

	protected final WorkbenchContext workbenchContext() {
		return this.workbenchContextHolder.getWorkbenchContext();
	}

	protected final ComponentFactory componentFactory() {
		return this.componentFactory;
	}

	protected final ResourceRepository resourceRepository() {
		return this.workbenchContext().getApplicationContext().getResourceRepository();
	}

	protected final HelpManager helpManager() {
		return this.workbenchContext().getApplicationContext().getHelpManager();
	}

}
