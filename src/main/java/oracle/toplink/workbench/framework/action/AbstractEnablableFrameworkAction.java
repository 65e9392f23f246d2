package oracle.toplink.workbench.framework.action;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * An action enabled only while each selected node allows it. While set up,
 * the action listens to the selected nodes (subclasses add listeners on the
 * aspects their enablement depends on, with the enabled-state listener)
 * and updates its enabled state when they change.
 */
public abstract class AbstractEnablableFrameworkAction
	extends AbstractFrameworkAction
{
	/** The nodes listened to since the last set-up. */
	private ApplicationNode<? extends NodeModel>[] engagedNodes;

	/** Updates the enabled state when a node changes. */
	private PropertyChangeListener enabledStateListener;

	protected AbstractEnablableFrameworkAction(WorkbenchContext workbenchContext) {
		super(workbenchContext);
	}

	@Override
	protected void initialize() {
		super.initialize();
		// An override of initialize must call super, otherwise getEnabledStateListener returns
		// null to subclasses.
		this.enabledStateListener = this.buildEnabledStateListener();
	}

	private PropertyChangeListener buildEnabledStateListener() {
		return new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				AbstractEnablableFrameworkAction.this.updateEnabledState();
			}
		};
	}

	protected final PropertyChangeListener getEnabledStateListener() {
		return this.enabledStateListener;
	}

	@Override
	public void setUp() {
		// The array is kept so that tearDown detaches from the same nodes, even if the selection
		// has changed in the meantime.
		this.engagedNodes = this.selectedNodes();
		for (ApplicationNode<? extends NodeModel> node : this.engagedNodes) {
			this.engageListeners(node);
		}
		this.updateEnabledState();
	}

	@Override
	public void tearDown() {
		// This is null before the first setUp and after a tearDown, so calling tearDown again does
		// nothing.
		if (this.engagedNodes != null) {
			for (ApplicationNode<? extends NodeModel> node : this.engagedNodes) {
				this.disengageListeners(node);
			}
			this.engagedNodes = null;
		}
	}

	/**
	 * Start listening to the specified selected node.
	 */
	protected void engageListeners(ApplicationNode<? extends NodeModel> node) {
		// nothing by default
	}

	/**
	 * Stop listening to the specified node.
	 */
	protected void disengageListeners(ApplicationNode<? extends NodeModel> node) {
		// nothing by default
	}

	/**
	 * Enable the action when there is a selection and every selected node
	 * allows it.
	 */
	protected void updateEnabledState() {
		ApplicationNode<? extends NodeModel>[] nodes = this.selectedNodes();
		// An empty selection disables the action, and the loop stops at the first node that
		// refuses.
		boolean enabled = nodes.length > 0;
		for (int i = 0; enabled && (i < nodes.length); i++) {
			enabled = this.shouldBeEnabled(nodes[i]);
		}
		this.setEnabled(enabled);
	}

	/**
	 * Return whether the action may run on the specified selected node.
	 */
	protected abstract boolean shouldBeEnabled(ApplicationNode<? extends NodeModel> selectedNode);

}
