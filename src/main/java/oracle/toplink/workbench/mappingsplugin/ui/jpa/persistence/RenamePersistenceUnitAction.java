package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.awt.event.KeyEvent;

import oracle.toplink.workbench.framework.action.AbstractEnablableFrameworkAction;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.dialog.DefaultNewNameDialog;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;
import oracle.toplink.workbench.uitools.NullPostExecution;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * Renames a persistence unit: asks the new name, which must differ from the
 * names of the other persistence units of the same persistence configuration,
 * then selects the renamed unit again.
 */
@SuppressWarnings("serial")
final class RenamePersistenceUnitAction extends AbstractEnablableFrameworkAction {

	/**
	 * The node of the persistence unit to rename, or <code>null</code> to
	 * rename the selected one.
	 */
	private PersistenceUnitNode persistenceUnitNode;

	/**
	 * Run after the name dialog closes, whatever the choice of the user.
	 */
	private PostExecution<DefaultNewNameDialog> postExecution;

	// ********** constructors **********

	/**
	 * Creates a new <code>RenamePersistenceUnitAction</code> that renames the
	 * selected persistence unit.
	 *
	 * @param context The context used to retrieve the selection and the
	 * resources
	 */
	RenamePersistenceUnitAction(WorkbenchContext context) {
		// NullPostExecution keeps postExecution non-null, so buildPostExecution can call it
		// without a check.
		this(context, null, NullPostExecution.<DefaultNewNameDialog>instance());
	}

	/**
	 * Creates a new <code>RenamePersistenceUnitAction</code> that renames the
	 * persistence unit of the given node.
	 *
	 * @param context The context used to retrieve the resources
	 * @param persistenceUnitNode The node of the persistence unit to rename
	 * @param postExecution Run after the name dialog closes
	 */
	RenamePersistenceUnitAction(WorkbenchContext context,
	                            PersistenceUnitNode persistenceUnitNode,
	                            PostExecution<DefaultNewNameDialog> postExecution) {

		super(context);
		this.persistenceUnitNode = persistenceUnitNode;
		this.postExecution = postExecution;
	}


	// ********** AbstractFrameworkAction implementation **********

	/**
	 * Renames the persistence unit once the user confirmed a new name, then
	 * runs the caller's post execution.
	 */
	private PostExecution<DefaultNewNameDialog> buildPostExecution(final PersistenceUnitNode node) {
		return new PostExecution<DefaultNewNameDialog>() {
			public void execute(DefaultNewNameDialog dialog) {
				// A cancelled dialog leaves the name unchanged, but the caller's post execution
				// still runs.
				if (dialog.wasConfirmed()) {
					rename(node, dialog.getNewName());
				}
				// Runs after the rename, so the caller already sees the new name.
				RenamePersistenceUnitAction.this.postExecution.execute(dialog);
			}
		};
	}

	@Override
	protected void execute() {
		PersistenceUnitNode node = this.persistenceUnitNode;

		if (node == null) {
			// Precondition: when no node was given, the selected node must be a
			// PersistenceUnitNode.
			node = (PersistenceUnitNode) this.selectedNode();
		}

		MWPersistenceUnit persistenceUnit = node.getValue();
		// The parent node's value is the configuration that owns this unit and supplies the
		// sibling names.
		MWPersistenceConfiguration configuration = node.getParent().getValue();

		DefaultNewNameDialog.Builder builder = new DefaultNewNameDialog.Builder();
		// The names of the sibling units are passed so the dialog refuses a duplicate.
		builder.setExistingNames(configuration.persistenceUnitNames());
		builder.setOriginalName(persistenceUnit.getName());
		builder.setDescription("RENAME_PERSISTENCE_UNIT_ACTION_DIALOG_DESCRIPTION");
		builder.setDescriptionTitle("RENAME_PERSISTENCE_UNIT_ACTION_DIALOG_DESCRIPTION_TITLE");
		builder.setTitle("RENAME_PERSISTENCE_UNIT_ACTION_DIALOG_TITLE");
		builder.setTextFieldDescription("RENAME_PERSISTENCE_UNIT_ACTION_DIALOG_LABEL");
		builder.setHelpTopicId("jpa.persistence.unit");

		DefaultNewNameDialog dialog = builder.buildDialog(this.getWorkbenchContext());
		// The rename happens in the post execution when the dialog closes, not after this call
		// returns.
		dialog.showDialog(this.buildPostExecution(node));
	}

	@Override
	protected void initialize() {
		super.initialize();
		this.initializeTextAndMnemonic("RENAME_PERSISTENCE_UNIT_ACTION_TEXT");
		// F2 triggers the rename.
		this.initializeAccelerator(KeyEvent.VK_F2);
		this.initializeToolTipText("RENAME_PERSISTENCE_UNIT_ACTION_TOOLTIP");
		this.initializeIcon("rename");
	}

	/**
	 * Gives the persistence unit its new name and selects it again, since the
	 * rename may rebuild the navigator's nodes.
	 */
	private void rename(PersistenceUnitNode node, String newName) {
		MWPersistenceUnit persistenceUnit = node.getValue();
		PersistenceConfigurationNode parentNode = node.getParent();

		// The expansion state is pushed before the name changes and restored after it, so the
		// navigator tree keeps its open branches through the rename.
		this.navigatorSelectionModel().pushExpansionState();
		persistenceUnit.setName(newName);
		this.navigatorSelectionModel().popAndRestoreExpansionState();

		// The unit is found again by value rather than through the old node, because that node may
		// have been rebuilt.
		parentNode.selectDescendantNodeForValue(persistenceUnit, this.navigatorSelectionModel());
	}

	/**
	 * Only one persistence unit can be renamed at a time.
	 */
	@Override
	protected boolean shouldBeEnabled(ApplicationNode<? extends NodeModel> selectedNode) {
		// The given node is ignored; only the number of selected nodes decides.
		return this.selectedNodes().length == 1;
	}
}
