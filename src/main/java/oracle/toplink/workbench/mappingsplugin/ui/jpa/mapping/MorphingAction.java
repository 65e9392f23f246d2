package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import oracle.toplink.workbench.framework.action.AbstractEnablableFrameworkAction;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.EntityNode;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * The common behavior of the "Map As" actions: each one turns the mapping of
 * the selected node into one type of mapping, then selects the node of the new
 * mapping.
 *
 * @see MorphingPolicy
 */
@SuppressWarnings("serial")
abstract class MorphingAction extends AbstractEnablableFrameworkAction {

	/**
	 * Creates a new <code>MorphingAction</code>.
	 *
	 * @param workbenchContext The context used to retrieve the selection and the
	 * resources
	 */
	MorphingAction(WorkbenchContext workbenchContext) {
		super(workbenchContext);
	}

	/**
	 * Morphs the mapping of each selected node; the node of the last new
	 * mapping is selected.
	 */
	@Override
	protected void execute() {
		// Both values stay null when no selected mapping can be morphed. In that case nothing is
		// selected afterwards.
		EntityNode entityNode = null;
		MWMapping newMapping = null;

		// The expansion state is saved before any mapping is replaced and restored only after the
		// loop, so the tree keeps its open nodes once the old mapping nodes are gone.
		this.navigatorSelectionModel().pushExpansionState();

		for (ApplicationNode<? extends NodeModel> node : this.selectedNodes()) {
			MWMapping mapping = (MWMapping) node.getValue();

			if (this.canMorph(mapping)) {
				// Only the entity of the last morphed mapping is kept. With several nodes
				// selected, only the last new mapping gets selected.
				entityNode = ((MappingNode<?>) node).getParent();
				// The mapping is replaced in its entity, so the node of the old one goes away.
				newMapping = this.morph(mapping);
			}
		}

		this.navigatorSelectionModel().popAndRestoreExpansionState();

		// A non-null newMapping means entityNode was set in the same pass through the loop.
		if (newMapping != null) {
			entityNode.selectDescendantNodeForValue(newMapping, this.navigatorSelectionModel());
		}
	}

	/**
	 * Returns whether the given mapping can be mapped as this action's type.
	 */
	private boolean canMorph(MWMapping mapping) {
		// The exact runtime class is compared, so the mapping's own type is allowed only while the
		// mapping is defaulted.
		return MorphingPolicy.canMorph(mapping.getClass(), this.mappingClass(), mapping.isDefaultsDeclared());
	}

	/**
	 * Returns the key of the icon of this action's mapping type.
	 */
	abstract String iconKey();

	@Override
	protected void initialize() {
		super.initialize();
		// Text and icon come from the subclass's keys, resolved through this action's resource
		// repository.
		this.initializeTextAndMnemonic(this.textKey());
		this.initializeIcon(this.iconKey());
	}

	/**
	 * Returns the type of mapping this action maps the attribute as.
	 */
	abstract Class<? extends MWMapping> mappingClass();

	/**
	 * Turns the given mapping into this action's type of mapping.
	 *
	 * @param mapping The mapping to replace
	 * @return The new mapping, which replaced the given one in its entity
	 */
	abstract MWMapping morph(MWMapping mapping);

	@Override
	protected boolean shouldBeEnabled(ApplicationNode<? extends NodeModel> selectedNode) {
		// A node whose value is not a mapping disables the action instead of failing the cast.
		return (selectedNode.getValue() instanceof MWMapping) &&
		       this.canMorph((MWMapping) selectedNode.getValue());
	}

	/**
	 * The text of a defaulted mapping's own type is marked as the default.
	 */
	@Override
	protected void updateEnabledState() {
		// The text is recomputed each time the enabled state is, so the default marker follows the
		// selection.
		super.updateEnabledState();

		String text = this.resourceRepository().getString(this.textKey());
		ApplicationNode<? extends NodeModel> node = this.selectedNode();

		if ((node != null) && (node.getValue() instanceof MWMapping)) {
			MWMapping mapping = (MWMapping) node.getValue();

			// This is an exact class match, as in canMorph, so a mapping of a subclass of this
			// type gets no marker.
			if ((mapping.getClass() == this.mappingClass()) && mapping.isDefaultsDeclared()) {
				// The plain text is passed as the argument of the default message, which wraps it.
				text = this.resourceRepository().getString(JPAMappingMessages.MorphingAction_DefaultText, text);
			}
		}

		this.putValue(NAME, text);
	}

	/**
	 * Returns the key of the text of this action.
	 */
	abstract String textKey();
}
