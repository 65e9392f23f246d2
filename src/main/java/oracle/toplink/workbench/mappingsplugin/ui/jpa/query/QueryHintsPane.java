/*
 * Edits a named query's hints as a table with name and value columns. Each cell is edited through
 * an editable combo box that proposes the constants of QueryHints or HintValues. The outer pane
 * wraps the add/remove table in a labeled pane and enables it only while a named query is the
 * subject. Rows come from the query's hint list through a list adapter, and the column adapter
 * gives each row a selection cell plus name and value holders bound to that row's hint. For
 * editing, both columns share a single hint holder, handed to SubjectTableCellEditor with the
 * table model. The combo's text field is bound to a holder on that hint, and Enter ends the edit.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.query;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.ListIterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.AddRemoveTablePane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.MWQueryHint;
import oracle.toplink.workbench.uitools.ComponentEnabler;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.NullPropertyValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ReadOnlyCollectionValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.ColumnAdapter;
import oracle.toplink.workbench.uitools.app.swing.ComboBoxModelAdapter;
import oracle.toplink.workbench.uitools.app.swing.DocumentAdapter;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.app.swing.TableModelAdapter;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.AdaptableTableCellRenderer;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.ComboBoxTableCellRenderer;
import oracle.toplink.workbench.uitools.cell.SubjectTableCellEditor;
import oracle.toplink.workbench.uitools.cell.TableCellEditorAdapter;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.CollectionTools;

import org.eclipse.persistence.config.HintValues;
import org.eclipse.persistence.config.QueryHints;

final class QueryHintsPane
	extends AbstractSubjectPane<MWNamedQuery>
{
	/**
	 * The help topic is registered on this whole pane, so it applies to the hint table inside it.
	 */
	QueryHintsPane(AbstractSubjectPane<? extends MWNamedQuery> parent) {
		super(parent);
		this.addHelpTopicId(this, "jpa.namedQuery.queryHints");
	}

	/**
	 * Yields true while the subject holder has a named query and false when it holds null;
	 * ComponentEnabler uses this flag.
	 */
	private ValueModel<Boolean> buildComponentEnablerBooleanHolder() {
		return new TransformationValueModel<Boolean, MWNamedQuery>(subjectHolder()) {
			@Override
			protected Boolean transform(MWNamedQuery value) {
				return value != null;
			}
		};
	}

	@Override
	protected void initializeLayout() {
		JComponent queryHintsWidgets = buildLabeledPane(
			QueryMessages.QueryHintsPane_Label, 
			new QueryHintListPane()
		);

		LayoutBuilder layoutBuilder = new LayoutBuilder(this);
		layoutBuilder.addWidgets(queryHintsWidgets);

		// The enabler covers the whole labeled pane, label included, so with no named query
		// nothing in it can be used.
		installComponentEnabler(queryHintsWidgets);
	}

	private void installComponentEnabler(JComponent container) {
		new ComponentEnabler(buildComponentEnablerBooleanHolder(), container);
	}


	// ********** inner class: Query Hint List Pane **********
	private class QueryHintListPane 
		extends AddRemoveTablePane<MWNamedQuery> 
	{
		/**
		 * Set in initialize and never reassigned. It is read by both the column renderer and each
		 * combo renderer, so rendered cells and combo items show text the same way.
		 */
		private CellRendererAdapter<String> cellRendererAdapter;

		private QueryHintListPane() {
			super(QueryHintsPane.this);

		}

		@Override
		protected String addButtonToolTipKey() {
			return QueryMessages.QueryHintsPane_Add_Button;
		}

		@Override
		protected void addNewItem(ObjectListSelectionModel listSelectionModel) {
			// The edit is opened on the last row on the assumption that the new hint is appended
			// at the end. Column 1 is NAME_COLUMN, so the user starts by typing the hint's name.
			MWQueryHint hint = subject().addQueryHint(null);
			setSelectedValue(hint);
			startEditing(subject().queryHintsSize() - 1, 1);
		}

		private CellRendererAdapter<String> buildCellRendererAdapter() {
			// Shows the string exactly as stored, with no resource lookup or formatting.
			return new AbstractCellRendererAdapter<String>() {
				@Override
				public String buildText(String value) {
					return value;
				}
			};
		}

		@Override
		protected ColumnAdapter<?> buildColumnAdapter() {
			return new QueryHintsColumnAdapter();
		}

		private TableCellEditor buildComboTableCellEditor(ComboBoxModel comboModel, PropertyValueModel<String> textHolder) {
			ComboBoxTableCellRenderer cellRenderer = this.buildComboTableCellRenderer(comboModel, textHolder);
			cellRenderer.setAutomaticallyStopEditing(false);	// don't stop editing until the <Enter> key is pressed
			return this.buildTableCellEditor(cellRenderer);
		}

		private ComboBoxTableCellRenderer buildComboTableCellRenderer(ComboBoxModel comboModel, PropertyValueModel<String> textHolder) {
			return new ComboTableCellRenderer(comboModel, cellRendererAdapter, textHolder);
		}

		@Override
		protected ListValueModel<?> buildListHolder() {
			// The adapter re-reads queryHints() and queryHintsSize() when the query reports a
			// change under the "queryHintsCollection" aspect, and the table rows follow that list.
			return new ListAspectAdapter<MWQueryHint, MWNamedQuery>(subjectHolder(), "queryHintsCollection") {
				@Override
				protected ListIterator<MWQueryHint> getValueFromSubject() {
					return subject.queryHints();
				}

				@Override
				protected int sizeFromSubject() {
					return subject.queryHintsSize();
				}
			};
		}

		private CollectionValueModel<String> buildNameCollectionHolder() {
			// The name proposals are the constant values declared on QueryHints;
			// buildNameListHolder sorts them for the combo.
			return new ReadOnlyCollectionValueModel<String>(ClassTools.constantValues(QueryHints.class));
		}

		private ComboBoxModel buildNameComboModel(PropertyValueModel<String> textHolder) {
			// The combo's selection is the text holder, so picking a proposal writes it through to
			// the hint being edited.
			return new ComboBoxModelAdapter(buildNameListHolder(), textHolder);
		}

		private PropertyValueModel<String> buildNameHolder(ValueModel<MWQueryHint> queryHintHolder) {
			// Bound to the shared hint holder rather than to one fixed hint, so it writes to
			// whichever hint is being edited.
			return new PropertyAspectAdapter<String, MWQueryHint>(queryHintHolder, "hintName") {
				@Override
				protected String getValueFromSubject() {
					return subject.getName();
				}

				@Override
				protected void setValueOnSubject(String value) {
					// Clearing the combo stores "" rather than null as the name. The value editor
					// and the column adapter's name holder pass null through unchanged.
					if (value == null) {
						value = "";
					}
					subject.setName(value);
				}
			};
		}

		private ListValueModel<String> buildNameListHolder() {
			return new SortedListValueModelAdapter<String>(this.buildNameCollectionHolder());
		}

		/**
		 * Builds the editor stack: text holder, combo model, combo renderer,
		 * TableCellEditorAdapter, and finally SubjectTableCellEditor with the shared hint holder.
		 */
		private TableCellEditor buildNameTableCellEditor(TableModelAdapter model, PropertyValueModel<MWQueryHint> queryHintHolder) {
			PropertyValueModel<String> textHolder = this.buildNameHolder(queryHintHolder);
			TableCellEditor cellEditor = this.buildComboTableCellEditor(this.buildNameComboModel(textHolder), textHolder);
			return this.buildSubjectTableCellEditor(model, queryHintHolder, cellEditor);
		}

		private PropertyValueModel<MWQueryHint> buildQueryHintHolder() {
			// Starts empty; a single instance is created per column setup and shared by the name
			// and value editors.
			return new SimplePropertyValueModel<MWQueryHint>();
		}

		private TableCellEditor buildSubjectTableCellEditor(TableModelAdapter model, PropertyValueModel<MWQueryHint> queryHintHolder, TableCellEditor cellEditor) {
			return new SubjectTableCellEditor(queryHintHolder, model, cellEditor);
		}

		private TableCellEditor buildTableCellEditor(ComboBoxTableCellRenderer cellRenderer) {
			return new TableCellEditorAdapter(cellRenderer);
		}

		private TableCellRenderer buildTableCellRenderer(TableCellRenderer defaultCellRenderer) {
			return new AdaptableTableCellRenderer<String>(defaultCellRenderer, cellRendererAdapter);
		}

		private CollectionValueModel<String> buildValueCollectionHolder() {
			// The value proposals are the constant values declared on HintValues, sorted by
			// buildValueListHolder.
			return new ReadOnlyCollectionValueModel<String>(ClassTools.constantValues(HintValues.class));
		}

		private ComboBoxModel buildValueComboModel(PropertyValueModel<String> textHolder) {
			return new ComboBoxModelAdapter(this.buildValueListHolder(), textHolder);
		}

		private PropertyValueModel<String> buildValueHolder(ValueModel<MWQueryHint> queryHintHolder) {
			return new PropertyAspectAdapter<String, MWQueryHint>(queryHintHolder, "hintValue") {
				@Override
				protected String getValueFromSubject() {
					return subject.getValue();
				}

				@Override
				protected void setValueOnSubject(String value) {
					// Unlike the name editor, a null value is stored as it is.
					subject.setValue(value);
				}
			};
		}

		private ListValueModel<String> buildValueListHolder() {
			return new SortedListValueModelAdapter<String>(this.buildValueCollectionHolder());
		}

		private TableCellEditor buildValueTableCellEditor(TableModelAdapter model, PropertyValueModel<MWQueryHint> queryHintHolder) {
			PropertyValueModel<String> textHolder = this.buildValueHolder(queryHintHolder);
			TableCellEditor cellEditor = this.buildComboTableCellEditor(this.buildValueComboModel(textHolder), textHolder);
			return this.buildSubjectTableCellEditor(model, queryHintHolder, cellEditor);
		}

		@Override
		protected void initialize(ValueModel<MWNamedQuery> subjectHolder) {
			super.initialize(subjectHolder);
			cellRendererAdapter = buildCellRendererAdapter();
		}

		/**
		 * The cast assumes the table model built by AddRemoveTablePane is a TableModelAdapter.
		 */
		private void initializeTableColumns(JTable table) {
			TableModelAdapter model = (TableModelAdapter) table.getModel();
			TableColumnModel columnModel = table.getColumnModel();

			// Wraps the table's default Object renderer, so cells keep the standard look while
			// their text comes from cellRendererAdapter.
			TableCellRenderer defaultCellRenderer = table.getDefaultRenderer(Object.class);
			TableCellRenderer cellRenderer = this.buildTableCellRenderer(defaultCellRenderer);

			TableColumn nameColumn = columnModel.getColumn(QueryHintsColumnAdapter.NAME_COLUMN);
			// Headers come from the resource repository here because
			// QueryHintsColumnAdapter.getColumnName returns null.
			nameColumn.setHeaderValue(resourceRepository().getString("QUERY_HINTS_PANE_NAME_COLUMN"));
			nameColumn.setCellRenderer(cellRenderer);
			nameColumn.setMinWidth(150);

			TableColumn valueColumn = columnModel.getColumn(QueryHintsColumnAdapter.VALUE_COLUMN);
			valueColumn.setHeaderValue(resourceRepository().getString("QUERY_HINTS_PANE_VALUE_COLUMN"));
			valueColumn.setCellRenderer(cellRenderer);
			valueColumn.setMinWidth(150);

			// Both editors get the same holder, so whichever row is being edited is the hint that
			// both the name and value text fields write to.
			PropertyValueModel<MWQueryHint> queryHintHolder = this.buildQueryHintHolder();
			nameColumn.setCellEditor(this.buildNameTableCellEditor(model, queryHintHolder));
			valueColumn.setCellEditor(this.buildValueTableCellEditor(model, queryHintHolder));
		}

		@Override
		protected String removeButtonToolTipKey() {
			return QueryMessages.QueryHintsPane_Remove_Button;
		}

		@Override
		protected void removeSelectedItems(ObjectListSelectionModel listSelectionModel) {
			Collection<MWQueryHint> selectedQueryHints = CollectionTools.newCollection(listSelectionModel.getSelectedValues());
			subject().removeQueryHints(selectedQueryHints.iterator());
		}

		@Override
		protected void updateTableColumns(JTable table) {
			// Columns are rebuilt in order: the superclass first, then the selection column, then
			// the name and value renderers and editors, which replace whatever was installed
			// before.
			super.updateTableColumns(table);
			this.updateSelectionColumn(table);
			this.initializeTableColumns(table);
		}
	}


	// ********** inner class: Query Hints Column Adapter **********
	private class QueryHintsColumnAdapter
		implements ColumnAdapter<MWQueryHint>
	{
		/**
		 * Column indices used by cellModels and by initializeTableColumns. COLUMN_COUNT sizes the
		 * per-row cell array, so it must stay one more than the highest index.
		 */
		public static final int SELECTION_COLUMN = 0;
		public static final int NAME_COLUMN = 1;
		public static final int VALUE_COLUMN = 2;
		public static final int COLUMN_COUNT = 3;

		// ********** public methods **********
		public PropertyValueModel<?>[] cellModels(MWQueryHint subject) {
			PropertyValueModel<?>[] result = new PropertyValueModel[QueryHintsColumnAdapter.COLUMN_COUNT];
			// The selection column has no backing property, so it gets NullPropertyValueModel;
			// isColumnEditable reports it as not editable.
			result[QueryHintsColumnAdapter.SELECTION_COLUMN] = NullPropertyValueModel.instance();
			result[QueryHintsColumnAdapter.NAME_COLUMN] = this.buildNameHolder(subject);
			result[QueryHintsColumnAdapter.VALUE_COLUMN] = this.buildValueHolder(subject);
			return result;
		}

		public Class<?> getColumnClass(int index) {
			switch (index) {
				case NAME_COLUMN:
					return String.class;
				case VALUE_COLUMN:
					return String.class;
				default:
					return Object.class;
			}
		}

		public int getColumnCount() {
			return QueryHintsColumnAdapter.COLUMN_COUNT;
		}

		public String getColumnName(int index) {
			// No names are given here; initializeTableColumns sets the header text on the
			// TableColumns instead.
			return null;
		}

		public boolean isColumnEditable(int index) {
			// For example, index 0 gives false, while 1 and 2 give true.
			return index != QueryHintsColumnAdapter.SELECTION_COLUMN;
		}

		// ********** internal methods **********
		private PropertyValueModel<String> buildNameHolder(MWQueryHint queryHint) {
			// Bound to one fixed hint per row for display, and a null name is passed straight to
			// setName.
			return new PropertyAspectAdapter<String, MWQueryHint>("hintName", queryHint) {
				@Override
				protected String getValueFromSubject() {
					return subject.getName();
				}

				@Override
				protected void setValueOnSubject(String value) {
					subject.setName(value);
				}
			};
		}

		private PropertyValueModel<String> buildValueHolder(MWQueryHint queryHint) {
			return new PropertyAspectAdapter<String, MWQueryHint>("hintValue", queryHint) {
				@Override
				protected String getValueFromSubject() {
					return subject.getValue();
				}

				@Override
				protected void setValueOnSubject(String value) {
					subject.setValue(value);
				}
			};
		}
	}


	// ********** inner class: Combo Table Cell Renderer **********
	private class ComboTableCellRenderer
		extends ComboBoxTableCellRenderer 
	{
		/**
		 * Enter on the combo's text field is mapped to an action that calls immediateEdit. The
		 * field's document is bound to textHolder, so the text is tied to the hint property
		 * through that holder. The cast assumes the combo's editor component is a JTextField.
		 */
		ComboTableCellRenderer(ComboBoxModel comboModel, CellRendererAdapter<String> rendererAdapter, PropertyValueModel<String> textHolder) {
			super(comboModel, rendererAdapter);
			JTextField textField = (JTextField) getCombo().getEditor().getEditorComponent();
			(textField.getInputMap(JComponent.WHEN_FOCUSED)).put(KeyStroke.getKeyStroke("ENTER"), "stopCellEditing");
			textField.getActionMap().put("stopCellEditing", this.buildStopCellEditingAction());
			textField.setDocument(new DocumentAdapter(textHolder));

		}

		private Action buildStopCellEditingAction() {
			return new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					// This Enter action works with setAutomaticallyStopEditing(false) in
					// buildComboTableCellEditor: choosing in the combo does not end the edit,
					// pressing Enter does.
					immediateEdit();
				}
			};
		}
	}
}
