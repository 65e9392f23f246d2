/*
 * Builds a Swing property pane that edits a JPA table generator: its table, initial value,
 * allocation size, primary key columns and value, and unique constraints. Each widget is bound to
 * the subject through value models that the build methods create fresh on every call. The table
 * combo lists the tables of the database reached by walking up from the generator to its entity
 * provider, and the two column combos list the sorted columns of whatever table the generator
 * currently holds. Initial value and allocation size holders come from the helper given to the
 * constructor, and every editor collected during layout is tied to a flag that is true only while
 * a generator is present.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.common.generator;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.MetaNode;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.db.MWTable;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityProvider;
import oracle.toplink.workbench.mappingsmodel.jpa.MWTableGenerator;
import oracle.toplink.workbench.mappingsplugin.ui.common.cell.ColumnCellRendererAdapter;
import oracle.toplink.workbench.mappingsplugin.ui.common.cell.TableCellRendererAdapter;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.common.uniqueconstraint.UniqueConstraintPane;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ExtendedListValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * A property pane for a JPA table generator.
 * 
 * @see MWTableGenerator
 * @see TableGeneratorHelper
 */
public final class TableGeneratorPropertyPane<T extends MWTableGenerator>
	extends AbstractSubjectPane<T>
{
	/**
	 * Creates a new <code>TableGeneratorPropertyPane</code>.
	 * 
	 * @param parent The parent container
	 * @param subjectHolder The holder of the subject <code>MWTableGenerator</code>
	 * @param tableGeneratorHelper The helper building the initial value and allocation size holders
	 */
	public TableGeneratorPropertyPane(AbstractPane parent,
	                                  ValueModel<? extends T> subjectHolder,
	                                  TableGeneratorHelper<T> tableGeneratorHelper) {

		// The helper is handed to the superclass and read back by tableGeneratorHelper() as
		// helpers()[0], so it must stay the first helper registered.
		super(parent, subjectHolder, tableGeneratorHelper);
	}

	private ColumnCellRendererAdapter buildColumnCellRendererAdapter() {

		// Shared by both column combos; the NULL_VALUE passed here is the same marker the extended
		// list wrappers put at the front of their lists, so the renderer can show that entry as
		// the no-selection choice.
		return new ColumnCellRendererAdapter(
			resourceRepository(),
			true,
			true,
			NoneSelectedCellRendererAdapter.NULL_VALUE
		);
	}

	private CollectionValueModel<MWColumn> buildColumnCollectionHolder() {

		// The columns are read from the table holder rather than from the generator, so the list
		// follows the generator's current table and listens to the "columns" aspect of that
		// relation.
		return new CollectionAspectAdapter<MWColumn, MWRelation>(buildTableHolder(), "columns") {

			@Override
			protected Iterator<MWColumn> getValueFromSubject() {
				return subject.columns();
			}

			@Override
			protected int sizeFromSubject() {
				return subject.columnsSize();
			}
		};
	}

	private ValueModel<Boolean> buildComponentBooleanHolder() {

		// True exactly when the subject holder holds a non-null generator; this is the flag the
		// component enabler uses.
		return new TransformationValueModel<Boolean, MWTableGenerator>(subjectHolder()) {
			@Override
			protected Boolean transform(MWTableGenerator value) {
				return (value != null);
			}
		};
	}

	private ValueModel<MWDatabase> buildDatabaseHolder() {

		// The database is taken from the entity provider found above, so the table list depends on
		// where the generator sits in the model tree.
		return new PropertyAspectAdapter<MWDatabase, MWEntityProvider<?>>(buildEntityProviderHolder(), "database") {

			@Override
			protected MWDatabase getValueFromSubject() {
				return subject.getDatabase();
			}
		};
	}

	// Walks up the parent chain until an entity provider is found
	private ValueModel<MWEntityProvider<?>> buildEntityProviderHolder() {

		return new TransformationValueModel<MWEntityProvider<?>, MetaNode>(subjectHolder()) {

			@Override
			@SuppressWarnings("unchecked")
			protected MWEntityProvider<?> transformNonNull(MetaNode value) {

				// Stops as soon as a node is itself an entity provider.
				if (value instanceof MWEntityProvider) {
					return (MWEntityProvider<?>) value;
				}

				// Recurses through transform with the parent, so the search climbs from generator
				// to parent to grandparent until an MWEntityProvider is met, for example a
				// generator whose parent is an entity provider resolves in one step.
				return transform(value.getParent());
			}
		};
	}

	private PropertyValueModel<MWColumn> buildPrimaryKeyColumnHolder() {

		// Two-way binding of the first column combo to the generator's primary key column.
		return new PropertyAspectAdapter<MWColumn, MWTableGenerator>(subjectHolder(), "primaryKeyColumn") {

			@Override
			protected MWColumn getValueFromSubject() {
				return subject.getPrimaryKeyColumn();
			}

			@Override
			protected void setValueOnSubject(MWColumn value) {
				subject.setPrimaryKeyColumn(value);
			}
		};
	}

	private ListValueModel<Object> buildPrimaryKeyColumnListHolder() {
		// Puts NULL_VALUE ahead of the sorted columns so the combo offers a none choice; each call
		// builds its own adapter chain, so this list and the value-column list are separate
		// objects over the same table.
		return new ExtendedListValueModelWrapper<Object>(NoneSelectedCellRendererAdapter.NULL_VALUE, buildSortedColumnListHolder());
	}

	private PropertyValueModel<String> buildPrimaryKeyNameHolder() {

		// Two-way binding of the text field to the generator's primaryKeyColumnValue property.
		return new PropertyAspectAdapter<String, MWTableGenerator>(subjectHolder(), "primaryKeyColumnValue") {

			@Override
			protected String getValueFromSubject() {
				return subject.getPrimaryKeyColumnValue();
			}

			@Override
			protected void setValueOnSubject(String value) {
				subject.setPrimaryKeyColumnValue(value);
			}
		};
	}

	private JComponent buildPrimaryKeyPane(Collection<JComponent> components) {

		GridBagConstraints constraints = new GridBagConstraints();
		// The titled box is not added to the components collection, but its three rows are, so
		// they are enabled and disabled together with the other editors.
		JComponent container = buildTitledPane("TABLE_GENERATOR_PROPERTY_PANE_PRIMARY_KEY_GROUP_BOX");

		// Primary Key Column:
		JComponent columnWidgets = buildLabeledCombo(
			"TABLE_GENERATOR_PROPERTY_PANE_PRIMARY_KEY_COLUMN_LABEL",
			buildPrimaryKeyColumnListHolder(),
			buildPrimaryKeyColumnHolder(),
			buildColumnCellRendererAdapter()
		);

		// Rows 0 to 2 stack inside the box; only the first row has no top inset, the later ones
		// get 5 pixels to separate them.
		constraints.gridx       = 0;
		constraints.gridy       = 0;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1;
		constraints.weighty     = 1;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(0, 0, 0, 0);

		container.add(columnWidgets, constraints);
		components.add(columnWidgets);

		// Value Column:
		JComponent valueWidgets = buildLabeledCombo(
			"TABLE_GENERATOR_PROPERTY_PANE_PRIMARY_KEY_VALUE_COLUMN_LABEL",
			buildPrimaryKeyValueListHolder(),
			buildPrimaryKeyValueHolder(),
			buildColumnCellRendererAdapter()
		);

		constraints.gridx       = 0;
		constraints.gridy       = 1;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1;
		constraints.weighty     = 1;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(5, 0, 0, 0);

		container.add(valueWidgets, constraints);
		components.add(valueWidgets);

		// Primary Key Column Value:
		JComponent nameWidgets = buildLabeledTextField(
			"TABLE_GENERATOR_PROPERTY_PANE_PRIMARY_KEY_COLUMN_VALUE_LABEL",
			buildPrimaryKeyNameHolder()
		);

		constraints.gridx       = 0;
		constraints.gridy       = 2;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1;
		constraints.weighty     = 1;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(5, 0, 0, 0);

		container.add(nameWidgets, constraints);
		components.add(nameWidgets);

		return container;
	}

	private PropertyValueModel<MWColumn> buildPrimaryKeyValueHolder() {

		// Two-way binding of the second column combo to the generator's value column.
		return new PropertyAspectAdapter<MWColumn, MWTableGenerator>(subjectHolder(), "valueColumn") {

			@Override
			protected MWColumn getValueFromSubject() {
				return subject.getValueColumn();
			}

			@Override
			protected void setValueOnSubject(MWColumn value) {
				subject.setValueColumn(value);
			}
		};
	}

	private ListValueModel<Object> buildPrimaryKeyValueListHolder() {
		return new ExtendedListValueModelWrapper<Object>(NoneSelectedCellRendererAdapter.NULL_VALUE, buildSortedColumnListHolder());
	}

	private SortedListValueModelAdapter<MWColumn> buildSortedColumnListHolder() {
		// Turns the column collection into a list for the combo model.
		return new SortedListValueModelAdapter<MWColumn>(buildColumnCollectionHolder());
	}

	private SortedListValueModelAdapter<MWRelation> buildSortedTableListHolder() {
		return new SortedListValueModelAdapter<MWRelation>(buildTableCollectionHolder());
	}

	private TableCellRendererAdapter buildTableCellRendererAdapter() {
		return new TableCellRendererAdapter(resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE);
	}

	private CollectionValueModel<MWTable> buildTableCollectionHolder() {

		// Lists every table of the database found through the entity provider.
		return new CollectionAspectAdapter<MWTable, MWDatabase>(buildDatabaseHolder(), "tables") {

			@Override
			protected Iterator<MWTable> getValueFromSubject() {
				return subject.tables();
			}

			@Override
			protected int sizeFromSubject() {
				return subject.tablesSize();
			}
		};
	}

	private PropertyValueModel<MWRelation> buildTableHolder() {

		return new PropertyAspectAdapter<MWRelation, MWTableGenerator>(subjectHolder(), "table") {

			@Override
			protected MWRelation getValueFromSubject() {
				return subject.getTable();
			}

			// Changing the table clears the columns and unique constraints tied to the old one
			@Override
			protected void setValueOnSubject(MWRelation value) {
				subject.setPrimaryKeyColumn(null);
				subject.setValueColumn(null);
				subject.removeUniqueConstraints(subject.uniqueConstraints());
				// The table is set last, after the old columns and constraints are gone; this
				// clearing runs on every set, even when the same table is chosen again.
				subject.setTable(value);
			}
		};
	}

	private ListValueModel<Object> buildTableListHolder() {
		// Places NULL_VALUE before the sorted tables so the table combo can show no selection.
		return new ExtendedListValueModelWrapper<Object>(NoneSelectedCellRendererAdapter.NULL_VALUE, buildSortedTableListHolder());
	}

	@SuppressWarnings("unchecked")
	private TableGeneratorHelper<T> tableGeneratorHelper() {
		// Unchecked cast that holds only because the constructor passes a TableGeneratorHelper of
		// the same type as the first helper.
		return (TableGeneratorHelper<T>) helpers()[0];
	}

	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();
		Insets groupBoxMargin = UITools.groupBoxMargin();
		// Gathers every editor that must follow the subject's presence; the list grows past its
		// initial capacity as needed.
		Collection<JComponent> components = new ArrayList<JComponent>(6);

		// Table:
		JComponent tableWidgets = buildLabeledCombo(
			"TABLE_GENERATOR_PROPERTY_PANE_TABLE_LABEL",
			buildTableListHolder(),
			buildTableHolder(),
			buildTableCellRendererAdapter()
		);

		constraints.gridx       = 0;
		constraints.gridy       = 0;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1;
		constraints.weighty     = 1;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(0, groupBoxMargin.left, 0, groupBoxMargin.right);

		add(tableWidgets, constraints);
		components.add(tableWidgets);

		// Initial Value:
		JComponent initialValueWidgets = buildLabeledSpinner(
			"TABLE_GENERATOR_PROPERTY_PANE_INITIAL_VALUE_LABEL",
			tableGeneratorHelper().buildInitialValueHolder(subjectHolder()),
			tableGeneratorHelper().buildDefaultInitialValueHolder(subjectHolder()),
			0,
			Integer.MAX_VALUE
		);

		constraints.gridx       = 0;
		// Rows 1 and 2 are left empty at this level; GridBagLayout gives empty rows no height, so
		// the gap adds no space.
		constraints.gridy       = 3;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1;
		constraints.weighty     = 1;
		// No fill and a line-start anchor keep the spinner at its preferred width, aligned to the
		// leading edge.
		constraints.fill        = GridBagConstraints.NONE;
		constraints.anchor      = GridBagConstraints.LINE_START;
		constraints.insets      = new Insets(5, groupBoxMargin.left, 0, groupBoxMargin.right);

		add(initialValueWidgets, constraints);
		components.add(initialValueWidgets);

		// Allocation Size:
		JComponent allocationSizeWidgets = buildLabeledSpinner(
			"TABLE_GENERATOR_PROPERTY_PANE_ALLOCATION_SIZE_LABEL",
			tableGeneratorHelper().buildAllocationSizeHolder(subjectHolder()),
			tableGeneratorHelper().buildDefaultAllocationSizeHolder(subjectHolder()),
			0,
			Integer.MAX_VALUE
		);

		constraints.gridx       = 0;
		constraints.gridy       = 4;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1;
		constraints.weighty     = 1;
		constraints.fill        = GridBagConstraints.NONE;
		constraints.anchor      = GridBagConstraints.LINE_START;
		constraints.insets      = new Insets(5, groupBoxMargin.left, 0, groupBoxMargin.right);

		add(allocationSizeWidgets, constraints);
		components.add(allocationSizeWidgets);

		// Primary Key:
		JComponent primaryKeyPane = buildPrimaryKeyPane(components);

		constraints.gridx       = 0;
		constraints.gridy       = 5;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1;
		// A zero vertical weight keeps the primary key box at its preferred height, leaving extra
		// vertical space to the rows with weight 1.
		constraints.weighty     = 0;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		// No side margins here, since the titled box draws its own border.
		constraints.insets      = new Insets(5, 0, 0, 0);

		add(primaryKeyPane, constraints);

		// Unique Constraints Pane:
		UniqueConstraintPane uniqueConstraintsPane = new UniqueConstraintPane(this);

		constraints.gridx       = 0;
		constraints.gridy       = 6;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1;
		constraints.weighty     = 1;
		constraints.fill        = GridBagConstraints.HORIZONTAL;
		constraints.anchor      = GridBagConstraints.CENTER;
		// A 10-pixel top inset sets the unique constraints apart from the primary key box.
		constraints.insets      = new Insets(10, groupBoxMargin.left, 0, groupBoxMargin.right);

		add(uniqueConstraintsPane, constraints);
		components.add(uniqueConstraintsPane);

		// Make sure the components are enabled or disabled based on the subject
		installComponentEnabler(components);
	}

	private void installComponentEnabler(Collection<JComponent> components) {
		// The enabler is not kept in a field; its construction links the non-null-subject flag to
		// every component gathered during layout.
		new ComponentEnabler(buildComponentBooleanHolder(), components);
	}
}
