/*
 * Confirms and deletes the persistence units selected in the navigator from their persistence
 * configuration. execute copies the selection and takes the configuration from the first node's
 * parent. It then asks for a yes/no answer and removes the units' model values between a push and
 * a pop of the navigator's expansion state. Last, it selects a node under the configuration.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.framework.action.AbstractEnablableFrameworkAction;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.uitools.OptionPaneTools;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.node.NodeModel;

@SuppressWarnings("serial")
final class DeletePersistenceUnitAction extends AbstractEnablableFrameworkAction {

	// ********** constructors **********

	DeletePersistenceUnitAction(WorkbenchContext context) {
		super(context);
	}


	// ********** AbstractFrameworkAction implementation **********

	@Override
	protected void execute() {
		// The selection is copied into a list so the first node can be read by index. At least one
		// node must be selected, because that node supplies the parent configuration node.
		List<PersistenceUnitNode> nodes = CollectionTools.newList(this.selectedNodes());
		PersistenceConfigurationNode parentNode = nodes.get(0).getParent();
		MWPersistenceConfiguration persistence = parentNode.getValue();
		if (this.canRemovePersistenceUnits(nodes)) {
			// The expansion state is saved before removal and restored afterwards, so the tree's
			// expanded branches stay as they were once the removed nodes disappear.
			this.navigatorSelectionModel().pushExpansionState();
			persistence.removePersistenceUnits(this.selectedValues());
			this.navigatorSelectionModel().popAndRestoreExpansionState();
			// After removal, the selection moves to the descendant node matching the configuration
			// value, under the same parent node.
			parentNode.selectDescendantNodeForValue(persistence, this.navigatorSelectionModel());
		}
	}

	private boolean canRemovePersistenceUnits(Collection<PersistenceUnitNode> persistenceUnits) {
		// A single unit gets a prompt that names it by its display string. Two or more units get
		// the general multi-unit prompt, which names none of them.
		if (persistenceUnits.size() == 1) {
			PersistenceUnitNode node = persistenceUnits.iterator().next();
			return OptionPaneTools.showYesNo(
					this.getWorkbenchContext(),
					"PERSISTENCE_CONFIGURATION_GENERAL_PANE_REMOVE_PROMPT_SINGLE_TITLE",
					"PERSISTENCE_CONFIGURATION_GENERAL_PANE_REMOVE_PROMPT_SINGLE_MESSAGE", 
					node.displayString()
			);
		}
		return OptionPaneTools.showYesNo(
				this.getWorkbenchContext(),
				"PERSISTENCE_CONFIGURATION_GENERAL_PANE_REMOVE_PROMPT_MULTI_TITLE",
				"PERSISTENCE_CONFIGURATION_GENERAL_PANE_REMOVE_PROMPT_MULTI_MESSAGE"
		);
	}

	@Override
	protected void initialize() {
		super.initialize();
		this.initializeText("DELETE_PERSISTENCE_UNIT_ACTION_TEXT");
		// The mnemonic is read from the same resource key as the text.
		this.initializeMnemonic("DELETE_PERSISTENCE_UNIT_ACTION_TEXT");
		this.initializeAccelerator(KeyEvent.VK_DELETE);
		this.initializeToolTipText("DELETE_PERSISTENCE_UNIT_ACTION_TOOLTIP");
		this.initializeIcon("remove");
	}

	/**
	 * Return an iterator on the associated <code>persistence units</code>
	 * corresponding to the selected <code>nodes</code>.
	 */
	private Iterator<MWPersistenceUnit> selectedValues() {
		// Each call takes a fresh copy of the selection. The returned iterator maps each node to
		// its persistence unit lazily, as the iterator is consumed.
		Collection<PersistenceUnitNode> nodes = CollectionTools.newCollection(this.selectedNodes());
		return new TransformationIterator<MWPersistenceUnit, PersistenceUnitNode>(nodes.iterator()) {
			@Override
			protected MWPersistenceUnit transform(PersistenceUnitNode node) {
				return node.getValue();
			}
		};
	}
	
	@Override
	protected boolean shouldBeEnabled(ApplicationNode<? extends NodeModel> selectedNode) {
		// Enabled for any selected node; nothing about the node is checked.
		return true;
	}

}
