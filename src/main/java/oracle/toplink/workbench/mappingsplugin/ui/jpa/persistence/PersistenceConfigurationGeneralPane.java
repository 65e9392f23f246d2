/*
 * Shows a persistence configuration's units in a sorted add/remove list, and lets the user add,
 * rename, remove and go to them. initializeLayout places a description with a help link above a
 * labeled PersistenceUnitListPane. That list pane reads the units through the subject holder,
 * re-sorts them when a unit's name property changes, and routes its buttons either to actions or
 * to the selection model. Adding and renaming run actions whose post-execution callbacks reselect
 * the affected unit, but only if the dialog was confirmed. Removal first asks for confirmation,
 * and the tree's expansion state is pushed before the model changes and restored after.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

import javax.swing.Icon;
import javax.swing.JComponent;

import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.ui.dialog.DefaultNewNameDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.AddRemoveListPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.framework.uitools.OptionPaneTools;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.uitools.Selector;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ItemPropertyListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This pane allows the maintenance of the persistence configuration.
 * This is where persistence units are created, removed, etc.
 */
@SuppressWarnings("nls")
final class PersistenceConfigurationGeneralPane
	extends AbstractSubjectPane<MWPersistenceConfiguration>
{
	/**
	 * Creates a new <code>PersistenceConfigurationGeneralPane</code>.
	 *
	 * @param parent The parent container
	 * @param subjectHolder The holder of this pane's subject
	 */
	PersistenceConfigurationGeneralPane(
		AbstractPane parent,
		ValueModel  <MWPersistenceConfiguration> subjectHolder)
	{
		super(parent, subjectHolder);
		// Registers the same help topic that the description's help link points to, so both lead
		// to one page.
		addHelpTopicId(this, "jpa.persistence.general");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout()
	{
		this.setBorder(UITools.PANE_BORDER);

		LayoutBuilder layoutBuilder = new LayoutBuilder(this);

		// The description is built from two resource strings: the first is shown with the large
		// persistence unit icon, the second is a help link.
		LabelArea description = this.buildLink(
			  "PERSISTENCE_CONFIGURATION_GENERAL_PANE_LIST_PANE_DESCRIPTION_1"
			, "persistence.unit.large"
			, this.buildHelpLink(
				  "PERSISTENCE_CONFIGURATION_GENERAL_PANE_LIST_PANE_DESCRIPTION_2"
				, "jpa.persistence.general"
			)
		);

		layoutBuilder.addDescription(description);

		JComponent addRemoveListPane = buildLabeledPane(
			  "PERSISTENCE_CONFIGURATION_GENERAL_PANE_LIST_PANE_GROUP_BOX"
			, new PersistenceUnitListPane()
		);

		layoutBuilder.addLastTop(addRemoveListPane);
	}

	/**
	 * List pane over the configuration's units: buildListHolder supplies the items,
	 * buildCellRendererAdapter draws them, and the overrides below handle the add, go-to, optional
	 * (rename) and remove buttons.
	 */
	private class PersistenceUnitListPane extends AddRemoveListPane<MWPersistenceConfiguration>
	{
		private PersistenceUnitListPane()
		{
			super(PersistenceConfigurationGeneralPane.this);
		}

		@Override
		protected String addButtonIconKey() {
			return "persistence.unit.new";
		}

		@Override
		protected String addButtonToolTipKey() {
			return "PERSISTENCE_CONFIGURATION_GENERAL_PANE_ADD_BUTTON";
		}

		@Override
		protected void addNewItem(ObjectListSelectionModel listSelectionModel)
		{
			// Snapshot taken before the action runs, so the post-execution callback can compare
			// against it and find the unit the dialog created.
			Collection<MWPersistenceUnit> existingUnits =
					CollectionTools.collection(this.subject().persistenceUnits());

			NewPersistenceUnitAction action =
					new NewPersistenceUnitAction(this.workbenchContext(), false);

			// The callback must be attached before run(), because it is invoked when the dialog
			// closes.
			action.setPostExecution(this.buildPostNewExecution(listSelectionModel, existingUnits));
			action.run();
		}

		@Override
		protected CellRendererAdapter<?> buildCellRendererAdapter() {
			return new AbstractCellRendererAdapter<MWPersistenceUnit>()
			{
				@Override
				public Icon buildIcon(MWPersistenceUnit value) {
					// Every unit gets the same icon, whatever its value.
					return PersistenceUnitListPane.this.resourceRepository().getIcon("persistence.unit");
				}

				@Override
				public String buildText(MWPersistenceUnit value)
				{
					String name = value.displayString();

					// Unnamed persistence units are shown with a placeholder text
					if (StringTools.stringIsEmpty(name)) {
						name = PersistenceUnitListPane.this.resourceRepository()
								.getString("PERSISTENCE_CONFIGURATION_GENERAL_PANE_NO_NAME");
					}

					return name;
				}
			};
		}

		@Override
		protected ListValueModel<?> buildListHolder()
		{
			// Sorting wraps the name-listening adapter, so the list re-sorts when a unit's
			// persistenceUnitName changes, not only when units are added or removed.
			return new SortedListValueModelAdapter<MWPersistenceUnit>(
					this.buildNamedPersistenceUnitListHolder(),
					this.buildPersistenceUnitComparator()
			);
		}

		private ItemPropertyListValueModelAdapter<MWPersistenceUnit> buildNamedPersistenceUnitListHolder()
		{
			// Forwards a change on any item's persistenceUnitName property as a list change, which
			// the sorting adapter above reacts to.
			return new ItemPropertyListValueModelAdapter<MWPersistenceUnit>(
					this.buildPersistenceUnitListHolder(),
					"persistenceUnitName"
			);
		}

		private Comparator<MWPersistenceUnit> buildPersistenceUnitComparator()
		{
			return new Comparator<MWPersistenceUnit>()
			{
				public int compare(MWPersistenceUnit pu1, MWPersistenceUnit pu2)
				{
					// Sorts by getName() rather than displayString(), so unnamed units are ordered
					// by their raw name even though they are rendered with the placeholder text.
					String displayString1 = pu1.getName();
					String displayString2 = pu2.getName();

					// Put nulls at the beginning
					if (displayString1 == null) {
						return -1;
					}

					if (displayString2 == null) {
						return 1;
					}

					// Both names are non-null here. The shared collator gives a locale-aware
					// order, e.g. "alpha" before "Beta" regardless of case.
					return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
				}
			};
		}

		private ListValueModel<MWPersistenceUnit> buildPersistenceUnitListHolder()
		{
			// Bound to the subject holder, so the list follows whichever configuration the pane
			// currently shows, read through its "persistenceUnits" aspect.
			return new ListAspectAdapter<MWPersistenceUnit, MWPersistenceConfiguration>(
					this.subjectHolder(), "persistenceUnits")
			{
				@Override
				@SuppressWarnings("unchecked")
				protected ListIterator<MWPersistenceUnit> getValueFromSubject()
				{
					return this.subject.persistenceUnits();
				}

				@Override
				protected int sizeFromSubject()
				{
					return this.subject.persistenceUnitsSize();
				}
			};
		}

		private PostExecution<NewPersistenceUnitDialog> buildPostNewExecution(
				final ObjectListSelectionModel subjectModel,
				final Collection<MWPersistenceUnit> existingUnits)
		{
			return new PostExecution<NewPersistenceUnitDialog>()
			{
				@SuppressWarnings("unchecked")
				public void execute(NewPersistenceUnitDialog dialog)
				{
					// A cancelled dialog leaves the list selection unchanged.
					if (dialog.wasConfirmed())
					{
						List<MWPersistenceUnit> newUnits =
								CollectionTools.list(subject().persistenceUnits());

						// Example: snapshot {A, B}, current {A, B, C} leaves [C], and get(0)
						// selects C. A confirmed dialog is expected to have added at least one
						// unit.
						newUnits.removeAll(existingUnits);

						subjectModel.setSelectedValue(newUnits.get(0));
					}
				}
			};
		}

		private PostExecution<DefaultNewNameDialog> buildPostRenameExecution(
				final ObjectListSelectionModel listSelectionModel,
				final MWPersistenceUnit        persistenceUnit)
		{
			return new PostExecution<DefaultNewNameDialog>()
			{
				public void execute(DefaultNewNameDialog dialog)
				{
					if (dialog.wasConfirmed())
					{
						((oracle.toplink.workbench.uitools.swing.List)
							getComponent()).grabFocus();
						listSelectionModel.setSelectedValue(persistenceUnit);
					}
				}
			};
		}

		@Override
		protected Selector<?> buildSelector()
		{
			return new Selector<MWPersistenceUnit>()
			{
				@SuppressWarnings("unchecked")
				public void select(MWPersistenceUnit value)
				{
					// Go-to: starts from the first selected tree node and selects its descendant
					// node that wraps the chosen unit.
					ApplicationNode<? extends NodeModel> node = selectionModel().getSelectedNodes()[0];
					node = node.descendantNodeForValue(value);
					selectionModel().setSelectedNode(node);
				}
			};
		}

		private boolean canRemovePersistenceUnits(Collection<MWPersistenceUnit> persistenceUnits)
		{
			// With exactly one unit, the prompt names it through displayString(). For two or more,
			// a generic prompt is shown. The result is the user's yes/no answer.
			if (persistenceUnits.size() == 1)
			{
				MWPersistenceUnit persistenceUnit = persistenceUnits.iterator().next();

				return OptionPaneTools.showYesNo(
					this.workbenchContext(),
					"PERSISTENCE_CONFIGURATION_GENERAL_PANE_REMOVE_PROMPT_SINGLE_TITLE",
					"PERSISTENCE_CONFIGURATION_GENERAL_PANE_REMOVE_PROMPT_SINGLE_MESSAGE",
					persistenceUnit.displayString()
				);
			}

			return OptionPaneTools.showYesNo(
				this.workbenchContext(),
				"PERSISTENCE_CONFIGURATION_GENERAL_PANE_REMOVE_PROMPT_MULTI_TITLE",
				"PERSISTENCE_CONFIGURATION_GENERAL_PANE_REMOVE_PROMPT_MULTI_MESSAGE"
			);
		}

		@Override
		protected String gotoButtonToolTipKey() {
			return "PERSISTENCE_CONFIGURATION_GENERAL_PANE_GOTO_BUTTON";
		}

		@Override
		protected boolean hasOptionalButton() {
			return true;
		}

		@Override
		protected String optionalButtonToolTipKey() {
			return "PERSISTENCE_CONFIGURATION_GENERAL_PANE_EDIT_BUTTON";
		}

		@Override
		protected void optionOnSelection(ObjectListSelectionModel listSelectionModel)
		{
			// The optional button renames the selected unit. The first selected tree node is cast
			// to the configuration node, and getChild finds the node that wraps the unit; getChild
			// returns null when no child wraps it.
			MWPersistenceUnit              selectedUnit = (MWPersistenceUnit) listSelectionModel.getSelectedValue();
			PersistenceConfigurationNode   node         = (PersistenceConfigurationNode) selectionModel().getSelectedNodes()[0];
			PersistenceUnitNode            childNode    = node.getChild(selectedUnit);

			RenamePersistenceUnitAction action = new RenamePersistenceUnitAction(
				this.workbenchContext(),
				childNode,
				buildPostRenameExecution(listSelectionModel, childNode.getValue())
			);

			action.run();
		}

		@Override
		protected String removeButtonToolTipKey() {
			return "PERSISTENCE_CONFIGURATION_GENERAL_PANE_REMOVE_BUTTON";
		}

		protected void removePersistenceUnits(Collection<MWPersistenceUnit> persistenceUnits)
		{
			// The configuration node is captured before removal, so it is still available to
			// restore a selection once the units' nodes are gone.
			PersistenceConfigurationNode persistenceNode = (PersistenceConfigurationNode) this.selectionModel().getSelectedNodes()[0];

			// Keep the tree's expansion state across the removal
			this.selectionModel().pushExpansionState();
			MWPersistenceConfiguration persistence = this.subject();
			persistence.removePersistenceUnits(persistenceUnits);
			this.selectionModel().popAndRestoreExpansionState();

			// After removal, the configuration node is asked to select the node for the
			// configuration value, so the selection no longer rests on removed unit nodes.
			persistenceNode.selectDescendantNodeForValue(persistence, this.selectionModel());
		}

		@Override
		protected void removeSelectedItems(ObjectListSelectionModel listSelectionModel)
		{
			// The selected values are gathered before prompting. Nothing is removed unless the
			// user answers yes.
			Collection<MWPersistenceUnit> units = CollectionTools.newCollection(listSelectionModel.getSelectedValues());

			if (this.canRemovePersistenceUnits(units)) {
				this.removePersistenceUnits(units);
			}
		}
	}
}
