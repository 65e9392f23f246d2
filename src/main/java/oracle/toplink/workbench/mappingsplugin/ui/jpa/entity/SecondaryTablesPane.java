package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

import javax.swing.JComponent;
import javax.swing.JPanel;

import oracle.toplink.workbench.framework.ui.chooser.DefaultListChooserDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.AddRemoveListPane;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWSecondaryTableDefinition;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWSecondaryTablePKColumnJoin;
import oracle.toplink.workbench.mappingsplugin.ui.common.cell.TableCellRendererAdapter;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.common.JoinColumnsPane;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.common.uniqueconstraint.UniqueConstraintPane;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.CollectionPropertyValueModelAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapterWrapper;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.NullIterator;
import oracle.toplink.workbench.utility.string.StringConverter;

/**
 * Shows the secondary tables of an entity and, for the selected one, its
 * primary key join columns and unique constraints.
 *
 * @see oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity
 * @see EntityTabbedPane - The parent container
 * @see DefaultListChooserDialog - The pane displayed when choosing a relation
 *
 */
final class SecondaryTablesPane
	extends AbstractSubjectPane<MWEntity>
{
	/**
	 * Creates a new <code>SecondaryTablesPane</code>.
	 *
	 * @param parent The parent container
	 * @param entityHolder The holder of the current entity
	 */
	SecondaryTablesPane(EntityTabbedPane parent, ValueModel<MWEntity> entityHolder) {
		super(parent, entityHolder);
		this.addHelpTopicId(this, "jpa.entity.secondaryTables"); //$NON-NLS-1$
	}

	/**
	 * Adds one secondary table definition per relation chosen in the dialog, then selects all of
	 * the new ones. A canceled dialog changes nothing.
	 */
	private PostExecution<DefaultListChooserDialog> buildAddSecondaryTablePostExecution(ObjectListSelectionModel listSelectionModel) {
		return new PostExecution<DefaultListChooserDialog>() {
			public void execute(DefaultListChooserDialog dialog) {
				if (dialog.wasCanceled()) {
					return;
				}

				Collection<MWSecondaryTableDefinition> secondaryTables = new ArrayList<MWSecondaryTableDefinition>();

				for (Object relation : dialog.selections()) {
					MWSecondaryTableDefinition secondaryTableDefinition = subject().addSecondaryTableDefinition((MWRelation) relation);
					secondaryTables.add(secondaryTableDefinition);
				}

				// The selection is set only after every definition has been added, so all of them
				// are in the list when it is selected.
				listSelectionModel.setSelectedValues(secondaryTables);
			}
		};
	}

	/**
	 * The chooser offers only relations that are not the primary table and not already used as a
	 * secondary table.
	 */
	private DefaultListChooserDialog buildAddSecondaryTablesDialog() {

		DefaultListChooserDialog.Builder builder = new DefaultListChooserDialog.Builder();
		builder.setTitleKey("SECONDARY_TABLES_PANE_ADD_SECONDARY_TABLES_DIALOG_TITLE");
		builder.setListBoxLabelKey("SECONDARY_TABLES_PANE_ADD_SECONDARY_TABLES_DIALOG_LABEL");
		builder.setHelpTopicId("dialog.secondaryTables"); //$NON-NLS-1$
		builder.setStringConverter(this.buildTableStringConverter());
		builder.setCellRendererAdapter(this.buildRelationCellRendererAdapter());
		// The complete list is taken once, when the dialog is built, so it does not follow later
		// changes to the database.
		builder.setCompleteList(CollectionTools.array(MWRelation.class, this.buildSecondaryTables()));

		DefaultListChooserDialog dialog = new DefaultListChooserDialog(workbenchContext(), builder);
		dialog.setDescription("SECONDARY_TABLES_PANE_ADD_SECONDARY_TABLES_DIALOG_DESCRIPTION");
		dialog.setDescriptionIcon("table.large");
		dialog.setDescriptionTitle("SECONDARY_TABLES_PANE_ADD_SECONDARY_TABLES_DIALOG_DESCRIPTION_TITLE");
		return dialog;
	}

	/**
	 * Creates the <code>ValueModel</code> used to enable/disable the
	 * <code>JoinColumnsPane</code>.
	 *
	 * @param secondaryTableDefinitionHolder The holder of the secondary table
	 * definition corresponding to the selected secondary table
	 * @return A <code>ValueModel</code> holding the value that determines if the join columns
	 * pane is enabled or not
	 */
	private ValueModel<Boolean> buildJoinColumnsPaneEnablerHolder(ValueModel<MWSecondaryTableDefinition> secondaryTableDefinitionHolder) {

		// Enabled only while the selected secondary table has at least one column. With no table
		// selected there are no columns, so the pane stays disabled.
		return new CollectionPropertyValueModelAdapter<Boolean>(buildSecondaryTableColumnCollectionHolder(secondaryTableDefinitionHolder)) {
			@Override
			@SuppressWarnings("unchecked")
			protected Boolean buildValue() {
				return collectionHolder.size() > 0;
			}
		};
	}

	/**
	 * Creates the controller that will be used to configure the wrapper for <code>JoinColumnsPane</code>.
	 *
	 * @return The controller used for configuring the <code>JoinColumnsPane</code> GUI component
	 */
	private JoinColumnsPane.ColumnPairEditor<MWSecondaryTableDefinition, MWSecondaryTablePKColumnJoin> buildPrimaryKeyJoinColumnPairEditor() {
		return new JoinColumnsPane.ColumnPairEditor<MWSecondaryTableDefinition, MWSecondaryTablePKColumnJoin>() {
			public String addButtonKey() {
				return "SECONDARY_TABLES_PANE_PRIMARY_KEY_JOIN_COLUMNS_ADD_BUTTON";
			}

			// Adds a new join between a source column and the table definition. The target side is
			// left for the join columns pane to set.
			public MWSecondaryTablePKColumnJoin addColumnPair(MWSecondaryTableDefinition subject, MWColumn sourceColumn) {
				return subject.addPrimaryKeyColumnJoin(sourceColumn);
			}

			// Source candidates are the primary key columns of the secondary table. With no table
			// chosen, the list is empty.
			public Iterator<MWColumn> candidateSourceColumns(MWSecondaryTableDefinition subject) {
				MWRelation table = subject.getTable();
				return (table != null) ? table.primaryKeyColumns() : NullIterator.<MWColumn>instance();
			}

			// Target candidates are the primary key columns of the entity's primary table, found
			// through the definition's parent.
			public Iterator<MWColumn> candidateTargetColumns(MWSecondaryTableDefinition subject) {
				MWRelation table = subject.getParent().getPrimaryTable();
				return (table != null) ? table.primaryKeyColumns() : NullIterator.<MWColumn>instance();
			}

			public String chooserDialogDescriptionKey() {
				return "SECONDARY_TABLES_PANE_PRIMARY_KEY_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION";
			}
			public String chooserDialogDescriptionTitleKey() {
				return "SECONDARY_TABLES_PANE_PRIMARY_KEY_JOIN_COLUMNS_CHOOSER_DIALOG_DESCRIPTION_TITLE";
			}
			public String chooserDialogTitleKey() {
				return "SECONDARY_TABLES_PANE_PRIMARY_KEY_JOIN_COLUMNS_CHOOSER_DIALOG_TITLE";
			}

			public ListIterator<MWSecondaryTablePKColumnJoin> columnPairs(MWSecondaryTableDefinition subject) {
				return subject.primaryKeyColumnJoins();
			}

			public int columnPairsSize(MWSecondaryTableDefinition subject) {
				return subject.primaryKeyColumnJoinsSize();
			}

			// The pane is enabled only when a table is set and that table has at least one column.
			public boolean isPaneEnabled(MWSecondaryTableDefinition subject) {
				MWRelation table = subject.getTable();
				return (table != null) && (table.columnsSize() > 0);
			}

			public String listName() {
				// Aspect name under which the definition reports changes to its primary key joins.
				// It must match the model for the list to refresh.
				return "pkColumnJoins";
			}

			public String removeButtonKey() {
				return "SECONDARY_TABLES_PANE_PRIMARY_KEY_JOIN_COLUMNS_REMOVE_BUTTON";
			}

			public void removeColumnPair(MWSecondaryTableDefinition subject, MWSecondaryTablePKColumnJoin columnPair) {
				subject.removePrimaryKeyColumnJoin(columnPair);
			}
		};
	}

	/**
	 * Creates the pane showing the primary key join columns and the unique
	 * constraints of the selected secondary table.
	 *
	 * @param secondaryTableDefinitionHolder The holder of the secondary table
	 * definition corresponding to the selected secondary table
	 * @return The panel containing the join columns and unique constraint panes
	 */
	private JComponent buildPropertiesPane(ValueModel<MWSecondaryTableDefinition> secondaryTableDefinitionHolder) {

		GridBagConstraints constraints = new GridBagConstraints();
		JPanel container = new JPanel(new GridBagLayout());
		container.setOpaque(false);

		// Join columns group pane
		JoinColumnsPane<?, ?> tablePane = new JoinColumnsPane(
			this,
			secondaryTableDefinitionHolder,
			this.buildPrimaryKeyJoinColumnPairEditor()
		);

		JComponent joinColumnsGroupPane = this.buildLabeledPane(
		    "SECONDARY_TABLES_PANE_PRIMARY_KEY_JOIN_COLUMNS_GROUP_BOX",
		    tablePane
		);

		// Row 0 holds the join columns, stretched across horizontally and not vertically.
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		container.add(joinColumnsGroupPane, constraints);

		// The enabler is installed after the pane is added, and it keeps the pane enabled only
		// while the selected table has columns.
		installJoinColumnsPaneEnabler(tablePane, secondaryTableDefinitionHolder);

		// Unique Constraint group pane
		UniqueConstraintPane uniqueConstraintPane = new UniqueConstraintPane(this, secondaryTableDefinitionHolder);

		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		// The 10 pixel top inset separates the unique constraints from the join columns above.
		constraints.insets = new Insets(10, 0, 0, 0);
		container.add(uniqueConstraintPane, constraints);

		return container;
	}

	/**
	 * Creates the <code>CellRendererAdapter</code> used to render relations.
	 *
	 * @return The <code>CellRendererAdapater</code> that is used to render relations
	 */
	private CellRendererAdapter<MWRelation> buildRelationCellRendererAdapter() {
		return new TableCellRendererAdapter(resourceRepository());
	}

	/**
	 * Creates the list holder of secondary table column.
	 *
	 * @param secondaryTableDefinitionHolder The holder of the secondary table
	 * definition corresponding to the selected secondary table
	 * @return A holder of secondary table columns
	 */
	private CollectionValueModel<MWColumn> buildSecondaryTableColumnCollectionHolder(ValueModel<MWSecondaryTableDefinition> secondaryTableDefinitionHolder) {
		// Listens to the "columns" aspect of the selected definition's table. Its subject follows
		// whichever table is currently set.
		return new CollectionAspectAdapter<MWColumn, MWRelation>(buildSecondaryTableHolder(secondaryTableDefinitionHolder), "columns") {
			@Override
			protected Iterator<MWColumn> getValueFromSubject() {
				return ((MWRelation) subject).columns();
			}
			@Override
			protected int sizeFromSubject() {
				return subject.columnsSize();
			}
		};
	}

	/**
	 * Creates the holder of the selected {@link MWSecondaryTableDefinition}.
	 *
	 * @return A <code>PropertyValueModel</code> of the selected <code>MWSecondaryTableDefinition</code>
	 */
	private PropertyValueModel<MWSecondaryTableDefinition> buildSecondaryTableDefinitionHolder() {
		// Holds the secondary table definition selected in the list. The list pane writes to it
		// and the properties pane reads from it.
		return new SimplePropertyValueModel<MWSecondaryTableDefinition>();
	}

	/**
	 * Creates the holder of the table of the selected secondary table definition.
	 *
	 * @param secondaryTableDefinitionHolder The holder of the secondary table
	 * definition corresponding to the selected secondary table
	 * @return A holder of the secondary table
	 */
	private ValueModel<MWRelation> buildSecondaryTableHolder(ValueModel<MWSecondaryTableDefinition> secondaryTableDefinitionHolder) {
		// Listens to the "secondaryTable" aspect of the definition, so it is refreshed when a
		// different table is set.
		return new PropertyAspectAdapter<MWRelation, MWSecondaryTableDefinition>(secondaryTableDefinitionHolder, "secondaryTable") {
			@Override
			protected MWRelation getValueFromSubject() {
				return subject.getTable();
			}
		};
	}

	/**
	 * Creates an iterator containing the secondary tables that are currently
	 * unused for this entity bean.
	 *
	 * @return A list of unused secondary tables
	 */
	private Iterator<MWRelation> buildSecondaryTables() {

		// Without a database there are no relations to offer, so an empty iterator is returned.
		if (subject().getDatabase() == null) {
			return NullIterator.instance();
		}

		// Relations are copied into a new collection, so removing the ones already used does not
		// change the database.
		Collection<MWRelation> relations = CollectionTools.collection(subject().getDatabase().relations());
		relations.remove(subject().getPrimaryTable());
		removeSecondaryTableDefinitions(relations);
		return relations.iterator();
	}

	/**
	 * Creates the string converter for {@link MWRelation}.
	 *
	 * @return The string converter for relations
	 */
	private StringConverter<MWRelation> buildTableStringConverter() {
		return new StringConverter<MWRelation>() {
			/**
			 * Converts the given converted object into its string value.
			 *
			 * @param relation The object used to create its string value
			 * @return The relation's name
			 */
			public String convertToString(MWRelation relation) {
				return relation.getName();
			}
		};
	}

	/**
	 * This will initialize the general layout of the pane.
	 *
	 * @see AbstractPane#initializeLayout()
	 */
	@Override
	protected void initializeLayout() {

		GridBagConstraints constraints = new GridBagConstraints();
		setBorder(UITools.PANE_BORDER);
		PropertyValueModel<MWSecondaryTableDefinition> secondaryTableDefinitionHolder = buildSecondaryTableDefinitionHolder();

		// Description
		LabelArea description = this.buildLink(
			"SECONDARY_TABLES_PANE_DESCRIPTION_1",
			"table.large",
			this.buildHelpLink("SECONDARY_TABLES_PANE_DESCRIPTION_2", "jpa.entity.secondaryTables")
		);

		constraints.gridx = 0;
		constraints.gridy = 0;
		// The description spans both columns, above the list and the properties.
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		add(description, constraints);

		// Secondary tables group pane
		AddRemoveListPane<MWEntity> listPane = new SecondaryTablePane(secondaryTableDefinitionHolder);
		// The list keeps its width so the properties column gets the extra horizontal space. Both
		// the list and the properties have weightx set to match.
		listPane.fixWidth();

		JComponent groupListPane = this.buildLabeledPane("SECONDATY_TABLES_PANE_GROUP_BOX", listPane);

		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0;
		constraints.weighty = 1;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(15, 0, 0, 0);
		add(groupListPane, constraints);

		// Properties pane
		JComponent propertiesPane = buildPropertiesPane(secondaryTableDefinitionHolder);

		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		// PAGE_START keeps the properties at the top when the row is taller than they are.
		constraints.anchor = GridBagConstraints.PAGE_START;
		constraints.insets = new Insets(15, 10, 0, 0);
		add(propertiesPane, constraints);
	}

	/**
	 * Adds the listener that will enable and disable the <code>JoinColumnsPane</code>.
	 *
	 * @param tablePane The pane used to edit the primary key join columns
	 * @param secondaryTableDefinitionHolder The holder of the secondary table
	 * definition corresponding to the selected secondary table
	 */
	private void installJoinColumnsPaneEnabler(JoinColumnsPane<?, ?> tablePane,
	                                           ValueModel<MWSecondaryTableDefinition> secondaryTableDefinitionHolder) {

		new ComponentEnabler(
			buildJoinColumnsPaneEnablerHolder(secondaryTableDefinitionHolder),
			tablePane
		);
	}

	/**
	 * Removes the relations which already has a {@link MWSecondaryTableDefinition}
	 * defined against this entity.
	 *
	 * @param relations The list of relations whose name was already used for an existing
	 * {@link MWSecondaryTableDefinition}
	 */
	private void removeSecondaryTableDefinitions(Collection<MWRelation> relations) {

		Iterator<MWSecondaryTableDefinition> iter = subject().secondaryTableDefinitions();

		while (iter.hasNext()) {
			MWSecondaryTableDefinition secondaryTable = iter.next();
			// Removes each table that is already used. A definition with no table removes nothing,
			// as long as the relations hold no null.
			relations.remove(secondaryTable.getTable());
		}
	}

	/**
	 * List of the entity's secondary table definitions, shown sorted, and each rendered through
	 * its table.
	 */
	private class SecondaryTablePane extends AddRemoveListPane<MWEntity> {

		/**
		 * Creates a new <code>SecondaryTablePane</code>.
		 *
		 * @param secondaryTableDefinitionHolder The holder of the selected secondary table definition
		 */
		private SecondaryTablePane(PropertyValueModel<?> secondaryTableDefinitionHolder) {
			// The selection holder is shared with the properties pane. Selecting a row changes
			// which definition is being edited.
			super(SecondaryTablesPane.this, secondaryTableDefinitionHolder);
		}

		@Override
		protected void addNewItem(oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel listSelectionModel) {
			DefaultListChooserDialog dialog = buildAddSecondaryTablesDialog();
			dialog.showDialog(buildAddSecondaryTablePostExecution(listSelectionModel));
		}

		@Override
		protected CellRendererAdapter<?> buildCellRendererAdapter() {

			return new AbstractCellRendererAdapterWrapper<MWSecondaryTableDefinition, MWRelation>(buildRelationCellRendererAdapter()) {
				@Override
				protected MWRelation transform(MWSecondaryTableDefinition value) {
					// The definition is shown as its table, using the same renderer as the chooser
					// dialog.
					return value.getTable();
				}
			};
		}

		@Override
		protected ListValueModel<?> buildListHolder() {
			return new SortedListValueModelAdapter<MWSecondaryTableDefinition>(buildSecondaryTableDefinitionListHolder());
		}

		private ListValueModel<MWSecondaryTableDefinition> buildSecondaryTableDefinitionListHolder() {
			return new ListAspectAdapter<MWSecondaryTableDefinition, MWEntity>(subjectHolder(), "secondaryTableDefinitions") {
				@Override
				protected ListIterator<MWSecondaryTableDefinition> getValueFromSubject() {
					return subject.secondaryTableDefinitions();
				}
				@Override
				protected int sizeFromSubject() {
					return subject.secondaryTableDefinitionsSize();
				}
			};
		}

		@Override
		protected void removeSelectedItems(ObjectListSelectionModel listSelectionModel) {

			// Each selected definition is removed from the entity one at a time.
			for (Object item : listSelectionModel.getSelectedValues()) {
				MWSecondaryTableDefinition secondaryTable = (MWSecondaryTableDefinition) item;
				subject().removeSecondaryTableDefinition(secondaryTable);
			}
		}
	}
}
