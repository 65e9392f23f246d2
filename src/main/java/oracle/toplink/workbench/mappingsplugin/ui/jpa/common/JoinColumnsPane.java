/*
 * Shows a JPA subject's join column pairs as a three-column table (selection, source column,
 * target column) with add and remove buttons. All reading and changing of the model goes through a
 * ColumnPairEditor, which the constructor hands to the superclass as its only helper. The table's
 * rows come from a list adapter that calls the editor's columnPairs and columnPairsSize methods.
 * Adding opens a multi-select chooser of the editor's candidate source columns, and each confirmed
 * choice becomes a new pair. Source and target cells draw and edit as non-editable combo boxes
 * filled from the editor's candidate source or target columns.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import oracle.toplink.workbench.framework.ui.chooser.DefaultListChooserDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.AddRemoveTablePane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.MWColumnPair;
import oracle.toplink.workbench.mappingsplugin.ui.common.cell.ColumnCellRendererAdapter;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.NullPropertyValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.ColumnAdapter;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.ComboBoxTableCellRenderer;
import oracle.toplink.workbench.uitools.cell.TableCellEditorAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.uitools.swing.IndirectComboBoxModel;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.string.StringConverter;

public final class JoinColumnsPane<T extends JPAPersistentObject, V extends MWColumnPair> 
	extends AbstractSubjectPane<T>
{
	/**
	 * Both constructors pass the editor to the superclass as its single helper, which is why
	 * columnPairEditor() can read it back at index 0.
	 */
	public JoinColumnsPane(
			AbstractPane parent,
			ValueModel<? extends T> subjectHolder,
			ColumnPairEditor<T, V> columnPairEditor
	) {
		super(parent, subjectHolder, columnPairEditor);
	}
	
	public JoinColumnsPane(
			AbstractSubjectPane<? extends T> parent,
			ColumnPairEditor<T, V> columnPairEditor
	) {
		super(parent, columnPairEditor);
	}
	
	
	/**
	 * The cast is unchecked. It depends on the editor being the first and only helper given to the
	 * superclass.
	 */
	private ColumnPairEditor<T, V> columnPairEditor() {
		return (ColumnPairEditor<T, V>) this.helpers()[0];
	}
	
	@Override
	protected void initializeLayout() {
		TablePane tablePane = new TablePane();
		
		LayoutBuilder layoutBuilder = new LayoutBuilder(this);
		layoutBuilder.addLastTop(tablePane);
	}
	

	private class TablePane 
		extends AddRemoveTablePane<T> 
	{
		private TablePane() {
			super(JoinColumnsPane.this);
		}

		@Override
		protected String addButtonToolTipKey() {
			return columnPairEditor().addButtonKey();
		}
		
		/**
		 * The dialog is built again on each add, so its column list matches the current subject.
		 * The post-execution callback runs once the dialog closes.
		 */
		@Override
		protected void addNewItem(ObjectListSelectionModel listSelectionModel) {
			DefaultListChooserDialog dialog = buildColumnChooserDialog();
			dialog.showDialog(buildColumnChooserPostExecution(listSelectionModel));
		}
		
		/**
		 * Sorts by name with the display collator. The combo box models below use MWColumn's
		 * natural ordering instead.
		 */
		private MWColumn[] buildCandidateSourceColumns() {
			List<MWColumn> mappings =
					CollectionTools.list(columnPairEditor().candidateSourceColumns(this.subject()));
			
			Collections.sort(mappings, this.buildColumnCompatator());
			
			return CollectionTools.array(MWColumn.class, mappings);
		}

		@Override
		protected ColumnAdapter<?> buildColumnAdapter() {
			return new ColumnPairColumnAdapter();
		}
		
		private CellRendererAdapter<MWColumn> buildColumnCellRendererAdapter() {
			return new ColumnCellRendererAdapter(this.resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE);
		}
		
		private DefaultListChooserDialog buildColumnChooserDialog() {
			
			DefaultListChooserDialog.Builder builder = new DefaultListChooserDialog.Builder();
			
			builder.setTitleKey(JoinColumnsPane.this.columnPairEditor().chooserDialogTitleKey());
			builder.setListBoxLabelKey("JOIN_COLUMNS_PANE_ADD_COLUMN_PAIR_DIALOG_LABEL");
			builder.setHelpTopicId("dialog.newJoinColumn");
			builder.setStringConverter(this.buildTableStringConverter());
			builder.setCellRendererAdapter(this.buildColumnCellRendererAdapter());
			builder.setCompleteList(this.buildCandidateSourceColumns());
			
			DefaultListChooserDialog dialog =
					new DefaultListChooserDialog(this.workbenchContext(), builder);
			
			dialog.setDescription(columnPairEditor().chooserDialogDescriptionKey());
			dialog.setDescriptionTitle(columnPairEditor().chooserDialogDescriptionTitleKey());
			dialog.setDescriptionIcon("column.large");
			// Multiple selection lets one confirmation add several pairs at once.
			dialog.getFilteringListPanel().setMultipleSelectionAllowed(true);
			return dialog;
		}
		
		private PostExecution<DefaultListChooserDialog> buildColumnChooserPostExecution(
				final ObjectListSelectionModel listSelectionModel) {

			return new PostExecution<DefaultListChooserDialog>() {
				public void execute(DefaultListChooserDialog dialog) {
					// On cancel nothing changes. Otherwise each selected column gives one new
					// pair, in selection order. For example, picking columns A and B adds two
					// pairs, and then both are selected in the table.
					if (dialog.wasConfirmed()) {
						List<MWColumnPair> columnPairs = new ArrayList<MWColumnPair>();
						for (Object selection : dialog.selections()) {
							MWColumn sourceColumn = (MWColumn) selection;
							MWColumnPair columnPair = 
									columnPairEditor().addColumnPair(TablePane.this.subject(), sourceColumn);
							
							columnPairs.add(columnPair);
						}
						listSelectionModel.setSelectedValues(columnPairs);
					}
				}
			};
		}
		
		/**
		 * Compares only the column names, through Displayable.DEFAULT_COLLATOR.
		 */
		private Comparator<MWColumn> buildColumnCompatator() {
			return new Comparator<MWColumn>() {
				public int compare(MWColumn column1, MWColumn column2) {
					String displayString1 = column1.getName();
					String displayString2 = column2.getName();
					return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
				}
			};
		}
		
		@Override
		protected ListValueModel<V> buildListHolder() {
			// The adapter is keyed on the editor's listName aspect of the subject in the pane's
			// subject holder. Both the rows and the row count are delegated to the editor.
			return new ListAspectAdapter<V, T>(this.subjectHolder(), columnPairEditor().listName()) {
				@Override
				protected ListIterator<V> getValueFromSubject() {
					return columnPairEditor().columnPairs(this.subject);
				}

				@Override
				protected int sizeFromSubject() {
					return columnPairEditor().columnPairsSize(this.subject);
				}
			};
		}

		/**
		 * The choices are the editor's candidate source columns for the subject held in the
		 * subject holder.
		 */
		private IndirectComboBoxModel<T> buildSourceColumnComboBoxModel() {
			return new IndirectComboBoxModel<T>(
					new SimplePropertyValueModel(),
					this.subjectHolder(),
					NoneSelectedCellRendererAdapter.NULL_VALUE) {

				@Override
				protected ListIterator<MWColumn> listValueFromSubject(T subject) {
					
					Iterator<MWColumn> columns = columnPairEditor().candidateSourceColumns(subject);
					List<MWColumn> columnList = CollectionTools.list(columns);

					Collections.sort(columnList);
					// A leading null entry is offered only while the combo's selection is the null
					// value, that is, while no source column is set. Once a source column is
					// chosen, the list has no empty choice to go back to.
					if (this.getSelectedItem() == this.nullValue()) {
						columnList.add(0, null);
					}
					
					return columnList.listIterator();
				}
			};
		}
		
		/**
		 * Wraps the source combo for use as the cell editor. Each call builds its own combo box
		 * model, so the editor and the renderer do not share a model instance.
		 */
		private ComboBoxTableCellRenderer buildSourceColumnComboBoxRenderer() {
			return new ComboBoxTableCellRenderer(
					this.buildSourceColumnComboBoxModel(),
					this.buildColumnCellRendererAdapter(),
					NoneSelectedCellRendererAdapter.NULL_VALUE) {

				@Override
				protected Combo buildComboBox() {
					Combo combo = super.buildComboBox();
					// The combo is made non-editable, so only listed columns can be picked and no
					// free text can be typed.
					combo.setEditable(false);
					return combo;
				}
			};
		}
		
		private TableCellEditorAdapter buildSourceColumnTableCellEditor() {
			return new TableCellEditorAdapter(this.buildSourceColumnComboBoxRenderer());
		}
		
		/**
		 * Builds the same kind of combo as buildSourceColumnComboBoxRenderer, but as a separate
		 * instance used only for drawing cells.
		 */
		private TableCellRenderer buildSourceColumnTableCellRenderer() {
			return new ComboBoxTableCellRenderer(
					this.buildSourceColumnComboBoxModel(),
					this.buildColumnCellRendererAdapter(),
					NoneSelectedCellRendererAdapter.NULL_VALUE) {

				@Override
				protected Combo buildComboBox() {
					Combo combo = super.buildComboBox();
					combo.setEditable(false);
					return combo;
				}
			};
		}
		
		/**
		 * Gives the chooser dialog a column's name as its text.
		 */
		private StringConverter<MWColumn> buildTableStringConverter() {
			return new StringConverter<MWColumn>() {
				public String convertToString(MWColumn column) {
					return column.getName();
				}
			};
		}
		
		private IndirectComboBoxModel<T> buildTargetColumnComboBoxModel() {
			return new IndirectComboBoxModel<T>(
					new SimplePropertyValueModel(),
					this.subjectHolder(),
					NoneSelectedCellRendererAdapter.NULL_VALUE) {

				@Override
				protected ListIterator<MWColumn> listValueFromSubject(T subject) {
					
					Iterator<MWColumn> columns = columnPairEditor().candidateTargetColumns(subject);
					List<MWColumn> columnList = CollectionTools.list(columns);

					Collections.sort(columnList);
					// Unlike the source list, the target list always starts with null, so a target
					// column can always be cleared.
					columnList.add(0, null);
					return columnList.listIterator();
				}
			};
		}
		
		private ComboBoxTableCellRenderer buildTargetColumnComboBoxRenderer() {
			return new ComboBoxTableCellRenderer(
					this.buildTargetColumnComboBoxModel(),
					this.buildColumnCellRendererAdapter(),
					NoneSelectedCellRendererAdapter.NULL_VALUE) {

				@Override
				protected Combo buildComboBox() {
					Combo combo = super.buildComboBox();
					combo.setEditable(false);
					return combo;
				}
			};
		}
		
		private TableCellEditorAdapter buildTargetColumnTableCellEditor() {
			return new TableCellEditorAdapter(this.buildTargetColumnComboBoxRenderer());
		}
		
		/**
		 * The pane is enabled only when both the superclass and the editor allow it for the
		 * current subject.
		 */
		@Override
		protected boolean isPaneEnabled() {
			return super.isPaneEnabled() && columnPairEditor().isPaneEnabled(this.subject());
		}
		
		@Override
		protected String removeButtonToolTipKey() {
			return columnPairEditor().removeButtonKey();
		}
		
		/**
		 * Each selected row is removed through the editor, one at a time. The cast to V is
		 * unchecked.
		 */
		@Override
		protected void removeSelectedItems(ObjectListSelectionModel selectionModel) {
			T subject = this.subject();
			for (Object item : selectionModel.getSelectedValues()) {
				columnPairEditor().removeColumnPair(subject, (V) item);
			}
		}
		
		/**
		 * Headers come from the resource repository because the column adapter returns null names.
		 * Both data columns are kept at least 150 pixels wide.
		 */
		private void updateColumns(JTable table) {
			TableColumnModel columnModel = table.getColumnModel();
			
			TableColumn sourceColumn = columnModel.getColumn(SOURCE_COLUMN);
			sourceColumn.setCellRenderer(this.buildSourceColumnTableCellRenderer());
			sourceColumn.setCellEditor(this.buildSourceColumnTableCellEditor());
			sourceColumn.setHeaderValue(this.resourceRepository().getString("JOIN_COLUMNS_PANE_SOURCE_COLUMN_COLUMN"));
			sourceColumn.setMinWidth(150);
			
			TableColumn targetColumn = columnModel.getColumn(TARGET_COLUMN);
			// The target column uses a combo renderer instance as its renderer and a separately
			// built one inside its editor.
			targetColumn.setCellRenderer(this.buildTargetColumnComboBoxRenderer());
			targetColumn.setCellEditor(this.buildTargetColumnTableCellEditor());
			targetColumn.setHeaderValue(this.resourceRepository().getString("JOIN_COLUMNS_PANE_TARGET_COLUMN_COLUMN"));
			targetColumn.setMinWidth(150);
		}
		
		/**
		 * The superclass sets up the table first. Then the selection column is configured, and
		 * finally the source and target columns are configured by index.
		 */
		@Override
		protected void updateTableColumns(JTable table) {
			super.updateTableColumns(table);
			this.updateSelectionColumn(table);
			this.updateColumns(table);
		}
	}
	
	
	/**
	 * These indexes are shared by ColumnPairColumnAdapter.cellModels and updateColumns, so the two
	 * must stay in the same order.
	 */
	private static final int COLUMN_COUNT = 3;
	private static final int SELECTION_COLUMN = 0;
	private static final int SOURCE_COLUMN = 1;
	private static final int TARGET_COLUMN = 2;
	
	private class ColumnPairColumnAdapter 
			implements ColumnAdapter<V>
	{
		/**
		 * Adapts one pair's source column as a value model under the aspect name "sourceColumn".
		 * Setting a value writes through to the pair.
		 */
		private PropertyValueModel<MWColumn> buildSourceColumnHolder(MWColumnPair columnPair) {
			return new PropertyAspectAdapter<MWColumn, MWColumnPair>(
					"sourceColumn",
					columnPair) {

				@Override
				protected MWColumn getValueFromSubject() {
					return this.subject.getSourceColumn();
				}
				
				@Override
				protected void setValueOnSubject(MWColumn value) {
					this.subject.setSourceColumn(value);
				}
			};
		}
		
		/**
		 * The aspect name is "targetColumn", but the value is read from and written to the pair's
		 * reference column.
		 */
		private PropertyValueModel<MWColumn> buildTargetColumnHolder(MWColumnPair columnPair) {
			return new PropertyAspectAdapter<MWColumn, MWColumnPair>(
					"targetColumn",
					columnPair) {

				@Override
				protected MWColumn getValueFromSubject() {
					return this.subject.getReferenceColumn();
				}
				
				@Override
				protected void setValueOnSubject(MWColumn value) {
					this.subject.setReferenceColumn(value);
				}
			};
		}

		
		/**
		 * Builds one holder per table column for each row. The selection column gets the null
		 * model because it has no value of its own in the pair.
		 */
		public PropertyValueModel<?>[] cellModels(MWColumnPair columnPair) {
			PropertyValueModel<?>[] holders = new PropertyValueModel[COLUMN_COUNT];
			
			holders[SELECTION_COLUMN] = NullPropertyValueModel.instance();
			holders[SOURCE_COLUMN] = this.buildSourceColumnHolder(columnPair);
			holders[TARGET_COLUMN] = this.buildTargetColumnHolder(columnPair);
			
			return holders;
		}
		
		/**
		 * Every column reports Object, since each column's drawing comes from the renderers set in
		 * updateColumns.
		 */
		public Class<?> getColumnClass(int index) {
			return Object.class;
		}

		public int getColumnCount() {
			return COLUMN_COUNT;
		}

		public String getColumnName(int index) {
			return null;
		}

		/**
		 * Only the selection column is read-only; the source and target cells can be edited.
		 */
		public boolean isColumnEditable(int index) {
			return (index != SELECTION_COLUMN);
		}
	}
	
	
	/**
	 * Callbacks that let the pane work on different subject and pair types. Methods returning
	 * String give resource keys, and listName gives the list aspect name the table adapter is
	 * keyed on.
	 */
	public interface ColumnPairEditor<T, V> {
		
		String addButtonKey();
		
		/**
		 * Called once per column chosen in the add dialog. It must return the new pair so the
		 * table can select it.
		 */
		V addColumnPair(T subject, MWColumn sourceColumn);
		
		Iterator<MWColumn> candidateSourceColumns(T subject);
		
		Iterator<MWColumn> candidateTargetColumns(T subject);
		
		String chooserDialogDescriptionKey();
		
		String chooserDialogDescriptionTitleKey();
		
		String chooserDialogTitleKey();
		
		ListIterator<V> columnPairs(T subject);
		
		int columnPairsSize(T subject);
		
		boolean isPaneEnabled(T subject);
		
		String listName();
		
		String removeButtonKey();
		
		void removeColumnPair(T subject, V columnPair);
	}
}
