package oracle.toplink.workbench.framework.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

import oracle.toplink.workbench.framework.Application;
import oracle.toplink.workbench.framework.HelpManager;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.app.NavigatorSelectionModel;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.context.ShellWorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * Base action: its text, mnemonic, tool tip and icon are looked up by key in
 * the resource repository of its workbench context, and performing it
 * executes it on each selected node.
 * <p>
 * Subclasses set their look in <code>initialize()</code>, which runs from the
 * constructor, and override either <code>execute()</code> or
 * <code>execute(ApplicationNode)</code>.
 */
public abstract class AbstractFrameworkAction
	extends AbstractAction
	implements FrameworkAction
{
	private WorkbenchContext workbenchContext;

	/**
	 * Create an action working outside any window, in a shell workbench
	 * context around the specified application context.
	 */
	protected AbstractFrameworkAction(ApplicationContext applicationContext) {
		this(new ShellWorkbenchContext(applicationContext));
	}

	protected AbstractFrameworkAction(WorkbenchContext workbenchContext) {
		super();
		this.workbenchContext = workbenchContext;
		// This runs from the constructor, so an override runs before subclass fields are set, and
		// any field initializer later overwrites what it assigned.
		this.initialize();
	}

	/**
	 * Set the text, mnemonic, tool tip, icon and accelerator of the action.
	 */
	protected void initialize() {
		// nothing by default
	}


	// ********** look **********

	protected final void initializeText(String key) {
		this.putValue(NAME, this.resourceRepository().getString(key));
	}

	protected final void initializeMnemonic(String key) {
		int mnemonic = this.resourceRepository().getMnemonic(key);
		// A value of zero means the text has no mnemonic, and in that case neither key is set.
		if (mnemonic != 0) {
			this.putValue(MNEMONIC_KEY, Integer.valueOf(mnemonic));
			// The index marks which character of the displayed text is underlined, so it is set
			// together with the mnemonic.
			this.putValue(DISPLAYED_MNEMONIC_INDEX_KEY, Integer.valueOf(this.resourceRepository().getMnemonicIndex(key)));
		}
	}

	protected final void initializeTextAndMnemonic(String key) {
		this.initializeText(key);
		this.initializeMnemonic(key);
	}

	protected final void initializeToolTipText(String key) {
		this.putValue(SHORT_DESCRIPTION, this.resourceRepository().getString(key));
	}

	protected final void initializeIcon(String key) {
		this.putValue(SMALL_ICON, this.resourceRepository().getIcon(key));
	}

	/**
	 * Set the accelerator to the specified key code, with no modifier.
	 */
	protected final void initializeAccelerator(int keyCode) {
		// With no modifier, the key alone triggers the action; for example, KeyEvent.VK_F5 gives
		// plain F5.
		this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(keyCode, 0));
	}


	// ********** execution **********

	public final void actionPerformed(ActionEvent event) {
		this.execute();
	}

	/**
	 * Run the action as if the user had chosen it.
	 */
	public final void run() {
		this.execute();
	}

	public Icon getIcon() {
		return (Icon) this.getValue(SMALL_ICON);
	}

	public String getText() {
		return (String) this.getValue(NAME);
	}

	/**
	 * Execute the action on each of the selected nodes.
	 */
	protected void execute() {
		// With nothing selected the loop does nothing, because selectedNodes returns an empty
		// array, never null.
		for (ApplicationNode<? extends NodeModel> node : this.selectedNodes()) {
			this.execute(node);
		}
	}

	/**
	 * Execute the action on the specified selected node; a subclass that
	 * executes on the nodes overrides this.
	 */
	protected void execute(ApplicationNode<? extends NodeModel> selectedNode) {
		// This is reached only when a subclass overrides neither execute method and runs while
		// nodes are selected.
		throw new UnsupportedOperationException(this.getClass().getName() + " does not execute on a node");
	}

	public void setUp() {
		// nothing by default
	}

	public void tearDown() {
		// nothing by default
	}


	// ********** context **********

	public final WorkbenchContext getWorkbenchContext() {
		return this.workbenchContext;
	}

	protected final ResourceRepository resourceRepository() {
		// Every lookup goes through the context; the action keeps no repository of its own.
		return this.workbenchContext.getApplicationContext().getResourceRepository();
	}

	protected final Application application() {
		return this.workbenchContext.getApplicationContext().getApplication();
	}

	/**
	 * Return the preferences of the application context of the action.
	 */
	protected final Preferences preferences() {
		return this.workbenchContext.getApplicationContext().getPreferences();
	}

	protected final HelpManager helpManager() {
		return this.workbenchContext.getApplicationContext().getHelpManager();
	}

	protected final NavigatorSelectionModel navigatorSelectionModel() {
		return this.workbenchContext.getNavigatorSelectionModel();
	}

	/**
	 * Return the selected nodes, none if there is no selection.
	 */
	@SuppressWarnings("unchecked")
	protected final ApplicationNode<? extends NodeModel>[] selectedNodes() {
		NavigatorSelectionModel selectionModel = this.navigatorSelectionModel();
		// A missing selection model and a null selection both count as no selection.
		ApplicationNode<? extends NodeModel>[] nodes = (selectionModel == null) ? null : selectionModel.getSelectedNodes();
		return (nodes == null) ? new ApplicationNode[0] : nodes;
	}

	/**
	 * Return the first selected node, or null if there is no selection.
	 */
	protected ApplicationNode<? extends NodeModel> selectedNode() {
		ApplicationNode<? extends NodeModel>[] nodes = this.selectedNodes();
		// This is the first node in the selection model's order.
		return (nodes.length == 0) ? null : nodes[0];
	}

}
