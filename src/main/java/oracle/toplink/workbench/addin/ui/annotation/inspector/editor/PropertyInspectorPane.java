package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.RowSorter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import oracle.bali.inspector.PropertyEditorFactory;
import oracle.bali.inspector.PropertyModel;
import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.AddRemoveTablePane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.NullListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.ColumnAdapter;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.AdaptableTableCellRenderer;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.uitools.swing.LabeledComponentUpdater;
import oracle.toplink.workbench.uitools.swing.LabeledLabel;
import oracle.toplink.workbench.uitools.swing.Table;
import oracle.toplink.workbench.utility.CollectionTools;

final class PropertyInspectorPane extends AbstractSubjectPane<ChildPropertyEditorStateObject>
{
	/**
	 * Holds the property's description.
	 */
	private PropertyValueModel<String> descriptionHolder;

	/**
	 * The pane and table used to show the properties and their values.
	 */
	private AddRemoveTablePane<ChildPropertyEditorStateObject> tablePane;

	PropertyInspectorPane(AbstractPane parentPane, ValueModel<? extends ChildPropertyEditorStateObject> subjectHolder)
	{
		super(parentPane, subjectHolder);

		// The subject listener only fires on later changes, so the table is filled once here for
		// the subject that is already set.
		updateTable(subject());
	}

	/**
	 * Creates a new <code>PropertyValueModel</code> that will holds the description of the
	 * property currently being displayed depending on the selected row in the table.
	 *
	 * @return A new <code>PropertyValueModel</code> that will holds the description of the
	 * property currently being displayed
	 */
	private PropertyValueModel<String> buildDescriptionHolder()
	{
		return new SimplePropertyValueModel<String>();
	}

	/**
	 * Creates the listener that updates the description of the property when the selection changes.
	 *
	 * @return A new <code>ListSelectionListener</code>
	 */
	private ListSelectionListener buildSelectionListener()
	{
		return new ListSelectionListener()
		{
			/**
			 * {@inheritDoc}
			 */
			@Override
			public void valueChanged(ListSelectionEvent e)
			{
				// Skipping the adjusting events means the description is looked up once per
				// selection gesture and not for every intermediate event during a drag.
				if (!e.getValueIsAdjusting())
				{
					int[] indices = tablePane.getComponent().getSelectedRows();

					// Row 0 of the table is the header row that shows the target's display name
					// and has no description, so only a single selected row above 0 maps to a
					// property. Model row n is the table row n + 1, so table row 3 reads the
					// description of model row 2.
					if (indices.length == 1 && indices[0] > 0)
					{
						PropertyInspectorTableModel model = (PropertyInspectorTableModel) tablePane.getComponent().getModel();
						String description = model.getActualDescription(indices[0] - 1);
						descriptionHolder.setValue(description);
					}
					else
					{
						// A multiple selection, no selection, or the header row all clear the
						// description area.
						descriptionHolder.setValue(null);
					}
				}
			}
		};
	}

	/**
	 * Creates the listener that will update the table when the property editor changes.
	 *
	 * @return A new <code>PropertyChangeListener</code>
	 */
	private PropertyChangeListener buildSubjectChangeListener()
	{
		return new PropertyChangeListener()
		{
			/**
			 * {@inheritDoc}
			 */
			@Override
			public void propertyChange(PropertyChangeEvent e)
			{
				// A null new value produces an empty table, because updateTable wraps a null
				// property model.
				updateTable((ChildPropertyEditorStateObject) e.getNewValue());
			}
		};
	}

	void cancelEditing()
	{
		tablePane.cancelEditing();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initialize(ValueModel<ChildPropertyEditorStateObject> subjectHolder)
	{
		super.initialize(subjectHolder);

		// Create the PropertyValueModel
		descriptionHolder = buildDescriptionHolder();

		// Listen to editor state object to change the table's content
		subjectHolder.addPropertyChangeListener("value", buildSubjectChangeListener());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout()
	{
		GridBagConstraints constraints = new GridBagConstraints();

		setBorder(BorderFactory.createLineBorder(UITools.PANE_BORDER_COLOR));

		// Pane - Property Table
		tablePane = new PropertyInspectorTablePane();
		tablePane.getComponent().getSelectionModel().addListSelectionListener(buildSelectionListener());
		tablePane.wrapWithScrollPane();

		// Property Description
		LabelArea description = componentFactory().buildLabelArea();
		description.setVerticalAlignment(JLabel.TOP);
		installDescriptionUpdater(description);

		JScrollPane descriptionPane = buildScrollable(description);
		descriptionPane.setBorder(BorderFactory.createEmptyBorder());

		// Split Pane - Property Table + Description
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPane.setTopComponent(tablePane);
		splitPane.setBottomComponent(descriptionPane);
		splitPane.setBorder(BorderFactory.createEmptyBorder());
		splitPane.setContinuousLayout(true);
		// With a weight of 0.8, the table gets 80% of any extra height and the description area
		// gets the rest.
		splitPane.setResizeWeight(0.8);
		// A proportional location only takes effect once the split pane has a size. The resize
		// weight keeps the same split ratio after that.
		splitPane.setDividerLocation(0.8);
		splitPane.setOneTouchExpandable(false);

		// Synchronize the divider's color with the pane's border color
		updateDividerBorder(splitPane);

		// Add Split Pane - Property Table + Description
		constraints.gridx       = 0;
		constraints.gridy       = 0;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 1d;
		constraints.weighty     = 1d;
		constraints.fill        = GridBagConstraints.BOTH;
		constraints.anchor      = GridBagConstraints.CENTER;
		constraints.insets      = new Insets(0, 0, 0, 0);

		add(splitPane, constraints);
	}

	private void installDescriptionUpdater(LabelArea description)
	{
		new LabeledComponentUpdater(new LabeledLabel(description), descriptionHolder);
	}

	void stopEditing()
	{
		tablePane.stopEditing();
	}

	private void updateDividerBorder(JSplitPane splitPane)
	{
		// Find the divider's component
		BasicSplitPaneDivider splitter = null;

		// The divider is a child component of the split pane under the Basic look and feel. Under
		// a look and feel with another divider class, no border is applied.
		for (Component component : splitPane.getComponents())
		{
			if (component instanceof BasicSplitPaneDivider)
			{
				splitter = (BasicSplitPaneDivider) component;
				break;
			}
		}

		if (splitter != null)
		{
			splitter.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, UITools.PANE_BORDER_COLOR));
		}
	}

	private void updateTable(ChildPropertyEditorStateObject subject)
	{
		Table table = tablePane.getComponent();
		PropertyModel propertyModel = null;

		if (subject != null)
		{
			propertyModel = subject.getPropertyModel(workbenchContext());
		}

		// Any cell still being edited is committed before the model is swapped, so the editor does
		// not write a stale row index into the new model.
		stopEditing();
		table.setModel(new PropertyInspectorTableModel(propertyModel));
	}

	private class PropertyInspecotrValueCellEditor extends AbstractCellEditor implements TableCellEditor
	{
		private TableCellEditor editor;

		@Override
		public Object getCellEditorValue()
		{
			// This relies on getTableCellEditorComponent having set the editor for a property row
			// first. After a request for row 0 the editor is null, so this call would throw.
			return editor.getCellEditorValue();
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int rowIndex, int columnIndex)
		{
			// Row 0 is the target's name row and is never editable, so it gets no editor. For any
			// other row the table row is shifted down by one before the wrapped model is asked for
			// the value and the per-property in-place editor.
			if (rowIndex > 0)
			{
				rowIndex--;

				PropertyInspectorTableModel model = (PropertyInspectorTableModel) table.getModel();
				value  = model.getActualValue(rowIndex);
				editor = model.getActualCellEditor(rowIndex);

				// The shifted row index is passed to the delegate editor, so the delegate sees the
				// row in the wrapped model's numbering and not the table's.
				return editor.getTableCellEditorComponent(table, value, selected, rowIndex, columnIndex);
			}

			editor = null;
			return null;
		}

		void transferFocus()
		{
			// This moves the focus away from the component that has it, which is normally the
			// in-place editor, so Tab leaves the editor without going through the table's
			// navigation action.
			Component focusedComponent = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
			focusedComponent.transferFocus();
		}
	}

	private class PropertyInspectorColumnAdapter implements ColumnAdapter<ChildPropertyEditorStateObject>
	{
		// Column indices
		static final int NAME_COLUMN      = 1;
		static final int SELECTION_COLUMN = 0;
		static final int VALUE_COLUMN     = 2;

		/**
		 * {@inheritDoc}
		 */
		@Override
		public PropertyValueModel<?>[] cellModels(ChildPropertyEditorStateObject subject)
		{
			return new PropertyValueModel<?>[0];
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Class<?> getColumnClass(int index)
		{
			return Object.class;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public int getColumnCount()
		{
			return 3;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public String getColumnName(int index)
		{
			return null;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public boolean isColumnEditable(int index)
		{
			return index == VALUE_COLUMN;
		}
	}

	/**
	 * This <code>TableAdapter</code> wraps a <code>PropertyModel</code> for which rows are 1 based
	 * instead of 0 based like in <code>PropertyModel</code>.
	 */
	private class PropertyInspectorTableModel implements TableModel
	{
		private final PropertyModel model;

		/**
		 * Creates a new <code>PropertyInspectorTableModel</code>.
		 *
		 * @param model The wrapped <code>PropertyModel</code>, which can be <code>null</code>
		 */
		PropertyInspectorTableModel(PropertyModel model)
		{
			this.model = model;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void addTableModelListener(TableModelListener listener)
		{
			if (model != null)
			{
				model.addTableModelListener(listener);
			}
		}

		/**
		 * Translates a column name used by the private implementation into its actual index.
		 *
		 * @param columnName A constant which was defined in <code>PropertyModel</code>
		 * @return The index of the column that corresponds to the given column name
		 */
		private int columnIndex(Object columnName)
		{
			// This looks the constant up in the wrapped model's column mapping. It must not be
			// called while the wrapped model is null, and if the constant is not in the mapping
			// the index comes from the indexOf result.
			return CollectionTools.indexOf(model.getColumnMapping(), columnName);
		}

		/**
		 * Retrieves the actual name of the column given at the specified index.
		 *
		 * @param columnIndex The column index for which a name is requested
		 * @return <code>PropertyModel.COLUMN_DISPLAY_NAME</code> for the name column, otherwise
		 * <code>PropertyModel.COLUMN_DISPLAY_VALUE</code>
		 */
		private Object columnName(int columnIndex)
		{
			// Every column other than the name column, including the selection column, maps to the
			// display value. getValueAt handles the selection column before it gets here.
			if (columnIndex == PropertyInspectorColumnAdapter.NAME_COLUMN)
			{
				return PropertyModel.COLUMN_DISPLAY_NAME;
			}
			else
			{
				return PropertyModel.COLUMN_DISPLAY_VALUE;
			}
		}

		/**
		 * Retrieves the actual editor of the given row of the <code>PropertyModel</code>.
		 *
		 * @param rowIndex The row index
		 * @return The TableCellEditor of the corresponding property
		 */
		TableCellEditor getActualCellEditor(int rowIndex)
		{
			int columnIndex = columnIndex(PropertyModel.COLUMN_EDITOR_FACTORY);
			PropertyEditorFactory editorFactory = (PropertyEditorFactory) model.getValueAt(rowIndex, columnIndex);
			// The editor is built per call for the default locale, so each edit session may get a
			// new in-place editor from the property's factory.
			return editorFactory.getInPlaceEditor(Locale.getDefault());
		}

		/**
		 * Retrieves the actual renderer of the given row of the <code>PropertyModel</code>.
		 *
		 * @param rowIndex The row index
		 * @return The current TableCellRenderer of the corresponding property
		 */
		TableCellRenderer getActualCellRenderer(int rowIndex)
		{
			int columnIndex = columnIndex(PropertyModel.COLUMN_EDITOR_FACTORY);
			PropertyEditorFactory editorFactory = (PropertyEditorFactory) model.getValueAt(rowIndex, columnIndex);
			return editorFactory.getValueRenderer();
		}

		/**
		 * Returns the actual description of the given row of the <code>PropertyModel</code>.
		 *
		 * @param rowIndex The row index
		 * @return The current description of the corresponding property
		 */
		String getActualDescription(int rowIndex)
		{
			int columnIndex = columnIndex(PropertyModel.COLUMN_DESCRIPTION);
			return (String) model.getValueAt(rowIndex, columnIndex);
		}

		/**
		 * Returns the actual display value of the given row of the <code>PropertyModel</code>.
		 *
		 * @param rowIndex The row index
		 * @return The current display value of the corresponding property
		 */
		Object getActualDisplayValue(int rowIndex)
		{
			int columnIndex = columnIndex(PropertyModel.COLUMN_DISPLAY_VALUE);
			return model.getValueAt(rowIndex, columnIndex);
		}

		/**
		 * Returns the actual value of the given row of the <code>PropertyModel</code>.
		 *
		 * @param rowIndex The row index
		 * @return The current value of the corresponding property
		 */
		Object getActualValue(int rowIndex)
		{
			int columnIndex = columnIndex(PropertyModel.COLUMN_VALUE);
			return model.getValueAt(rowIndex, columnIndex);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Class<?> getColumnClass(int columnIndex)
		{
			return Object.class;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public int getColumnCount()
		{
			return 3;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public String getColumnName(int columnIndex)
		{
			return null;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public int getRowCount()
		{
			// The extra row holds the target's display name above the properties, so a model with
			// 4 properties gives 5 table rows. A null model gives an empty table.
			return (model == null) ? 0 : model.getRowCount() + 1;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Object getValueAt(int rowIndex, int columnIndex)
		{
			// Selection column
			if (columnIndex == PropertyInspectorColumnAdapter.SELECTION_COLUMN)
			{
				return null;
			}

			// First row shows the target's display name
			if (rowIndex == 0)
			{
				if (columnIndex == PropertyInspectorColumnAdapter.NAME_COLUMN)
				{
					// The wrapped model supplies the display name of the target shown in this row.
					return model.getTargetDisplayName();
				}

				return null;
			}

			// Convert to the PropertyModel's row index
			rowIndex--;

			// Transpose the column constant to the actual column
			Object columnName = columnName(columnIndex);
			// The table's fixed column index is turned into a column constant and then into the
			// wrapped model's own column index, so the wrapped model may order its columns in any
			// way.
			return model.getValueAt(rowIndex, columnIndex(columnName));
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
			// This must agree with the column adapter's rule that only the value column is
			// editable. The extra check keeps the name row read-only.
			return (rowIndex > 0) &&
			       (columnIndex == PropertyInspectorColumnAdapter.VALUE_COLUMN);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void removeTableModelListener(TableModelListener listener)
		{
			if (model != null)
			{
				model.removeTableModelListener(listener);
			}
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void setValueAt(Object value, int rowIndex, int columnIndex)
		{
			// Convert to the PropertyModel's row index
			rowIndex--;

			// Always write to the value column
			columnIndex = columnIndex(PropertyModel.COLUMN_VALUE);

			model.setValueAt(value, rowIndex, columnIndex);
		}
	}

	/**
	 * This <pre>AddRemoveTablePane</pre> is responsible for showing the properties and their actual
	 * values of a given <code>ChildPropertyEditorStateObject</code> subject and provides the capability
	 * to edit those values inline.
	 */
	private class PropertyInspectorTablePane extends AddRemoveTablePane<ChildPropertyEditorStateObject>
	{

		/**
		 * Creates a new <code>PropertyInspectorTablePane</code>.
		 */
		PropertyInspectorTablePane()
		{
			super(PropertyInspectorPane.this);

			changeTableProperties();
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void addNewItem(ObjectListSelectionModel selectionModel)
		{
			// Does not allow adding new items
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected ColumnAdapter<?> buildColumnAdapter()
		{
			return new PropertyInspectorColumnAdapter();
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected ListValueModel<?> buildListHolder()
		{
			return NullListValueModel.instance();
		}

		/**
		 * Creates the <code>CellRendererAdapter</code> responsible for rendering the property's name
		 * properly.
		 *
		 * @return A newly created <code>CellRendererAdapter</code>
		 */
		private CellRendererAdapter<String> buildNameCellRendererAdapter()
		{
			return new AbstractCellRendererAdapter<String>()
			{
				/**
				 * {@inheritDoc}
				 */
				@Override
				public String buildText(String value)
				{
					return value;
				}
			};
		}

		/**
		 * Creates the <code>TableCellRenderer</code> responsible for rendering the property's name
		 * properly.
		 *
		 * @param defaultCellRenderer The default cell renderer
		 * @return A newly created <code>TableCellRenderer</code>
		 */
		private TableCellRenderer buildNameTableCellRenderer(TableCellRenderer defaultCellRenderer)
		{
			return new AdaptableTableCellRenderer<Object>(defaultCellRenderer, buildNameCellRendererAdapter()) {

				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int rowIndex, int columnIndex)
				{
					// This clears the background and font set on the shared default renderer, so a
					// bold font or a tinted background left from the header row does not carry
					// over to later cells.
					Component label = (Component) table.getDefaultRenderer(Object.class);
					label.setBackground(null);
					label.setFont(null);

					// The first row is the root's display name, so we need to change the display
					JLabel renderer = (JLabel) super.getTableCellRendererComponent(table, value, selected, hasFocus, rowIndex, columnIndex);

					// The header row is drawn bold, in the tab background color, so it reads as
					// the root of the property list.
					if (rowIndex == 0)
					{
						if (!selected)
						{
							renderer.setBackground(UITools.TAB_PANE_BACKGROUND);
						}

						renderer.setHorizontalAlignment(SwingConstants.LEADING);
						renderer.setFont(renderer.getFont().deriveFont(Font.BOLD));
					}

					return renderer;
				}
			};
		}

		/**
		 * Creates the <code>TableCellRenderer</code> responsible for rendering the selection cell
		 * properly.
		 *
		 * @param defaultCellRenderer The default cell renderer
		 * @return A newly created <code>TableCellRenderer</code>
		 */
		private TableCellRenderer buildSelectionTableCellRenderer(TableCellRenderer defaultCellRenderer)
		{
			return new AdaptableTableCellRenderer<Object>(defaultCellRenderer, new AbstractCellRendererAdapter<Object>() {}) {

				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int rowIndex, int columnIndex)
				{
					// The first row is the root's display name, so we need to change the display
					JLabel renderer = (JLabel) super.getTableCellRendererComponent(table, value, selected, hasFocus, rowIndex, columnIndex);

					if (!selected)
					{
						renderer.setBackground(UITools.TAB_PANE_BACKGROUND);
					}

					// Only the header row's selection cell shows the minus-sign icon. Every other
					// cell must clear the icon because the renderer component is reused.
					if (rowIndex == 0 && columnIndex == 0)
					{
						renderer.setIcon(resourceRepository().getIcon("tree.minusSign"));
						renderer.setHorizontalAlignment(SwingConstants.CENTER);
					}
					else
					{
						renderer.setIcon(null);
						renderer.setHorizontalAlignment(SwingConstants.LEADING);
					}

					return renderer;
				}
			};
		}

		/**
		 * Creates the <code>TableCellRenderer</code> responsible for rendering the property's value
		 * properly depending on the actual <code>PropertyEditorFactory</code>.
		 *
		 * @param defaultCellRenderer The default cell renderer
		 * @return A newly created <code>TableCellRenderer</code>
		 */
		private TableCellRenderer buildValueTableCellRenderer(TableCellRenderer defaultCellRenderer)
		{
			return new AdaptableTableCellRenderer<Object>(defaultCellRenderer, new AbstractCellRendererAdapter<Object>() {}) {

				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int rowIndex, int columnIndex)
				{
					// Property rows are drawn by the renderer of their own editor factory, using
					// the display value and not the raw value. The row index is shifted to the
					// wrapped model's numbering, as in the editor.
					if (rowIndex > 0)
					{
						rowIndex--;

						PropertyInspectorTableModel model = (PropertyInspectorTableModel) table.getModel();
						value = model.getActualDisplayValue(rowIndex);
						TableCellRenderer renderer = model.getActualCellRenderer(rowIndex);
						return renderer.getTableCellRendererComponent(table, value, selected, hasFocus, rowIndex, columnIndex);
					}
					else
					{
						JLabel renderer = (JLabel) super.getTableCellRendererComponent(table, value, selected, hasFocus, rowIndex, columnIndex);

						if (!selected)
						{
							renderer.setBackground(UITools.TAB_PANE_BACKGROUND);
						}

						renderer.setHorizontalAlignment(SwingConstants.LEADING);
						return renderer;
					}
				}
			};
		}

		/**
		 * Wraps the table's navigation actions so that, while a cell is being edited, they are not
		 * forwarded and the <code>Tab</code> key moves the focus instead, and installs the mouse
		 * handler on the {@link Table}.
		 */
		private void changeTableProperties()
		{
			// The wrappers go into this table's own action map, so the look and feel's shared
			// actions stay untouched. Wrapping them stops the arrow and Tab keys from moving the
			// selection while an in-place editor is open.
			ActionMap actionMap = getComponent().getActionMap();
			updateActionMap(
				actionMap,
				"selectNextRow",
				"selectPreviousRow",
				"selectNextRowCell",
				"selectPreviousRowCell",
				"selectNextColumnCell",
				"selectPreviousColumnCell"
			);

			MouseInputHandler listener = new MouseInputHandler();
			((Table) getComponent()).addMouseListener(listener);
			((Table) getComponent()).addMouseMotionListener(listener);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void initializeButtons(List<JComponent> buttons)
		{
			// Nothing to do
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected boolean isTableHeaderHideable()
		{
			return true;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected boolean isTableHeaderShowable()
		{
			return false;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected boolean isTableHideable()
		{
			return false;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected boolean isUpdatingTableContainerBorderAllowed()
		{
			return false;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void removeSelectedItems(ObjectListSelectionModel selectionModel)
		{
			// We do not allow removing items
		}

		private void updateActionMap(ActionMap actionMap, String... keys)
		{
			for (String key : keys)
			{
				Action action = actionMap.get(key);
				// If a key has no action in the map, the wrapper holds a null delegate, and it
				// will fail when invoked while no cell is being edited.
				actionMap.put(key, new TableAction(action));
			}
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void updateTable(JTable table)
		{
			super.updateTable(table);
			// Cell selection lets the single value cell be selected on its own and not the whole
			// row.
			table.setCellSelectionEnabled(true);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void updateTableColumns(JTable table)
		{
			// The parent's selection-column setup runs first, and then the renderers and widths of
			// all three columns are replaced.
			super.updateSelectionColumn(table);
			TableColumnModel columnModel = table.getColumnModel();
			TableCellRenderer defaultRenderer = table.getDefaultRenderer(Object.class);

			// Selection column
			TableColumn selectionColumn = columnModel.getColumn(PropertyInspectorColumnAdapter.SELECTION_COLUMN);
			selectionColumn.setCellRenderer(buildSelectionTableCellRenderer(defaultRenderer));
			// The selection column is fixed at 16 pixels because it holds only the row icon.
			selectionColumn.setMaxWidth(16);
			selectionColumn.setMinWidth(16);
			selectionColumn.setPreferredWidth(16);

			// Name column
			TableColumn nameColumn = columnModel.getColumn(PropertyInspectorColumnAdapter.NAME_COLUMN);
			nameColumn.setCellRenderer(buildNameTableCellRenderer(defaultRenderer));
			nameColumn.setMinWidth(100);

			// Value column
			TableColumn valueColumn = columnModel.getColumn(PropertyInspectorColumnAdapter.VALUE_COLUMN);
			valueColumn.setCellEditor(new PropertyInspecotrValueCellEditor());
			valueColumn.setCellRenderer(buildValueTableCellRenderer(defaultRenderer));
			valueColumn.setMinWidth(100);
		}

		private class MouseInputHandler implements MouseInputListener {
			private int mouseXOffset;
			private Cursor resizeCursor;
			private Cursor otherCursor;
			private int rolloverColumn;
			private int selectedColumnIndex;

			public MouseInputHandler() {
				otherCursor = resizeCursor = Cursor.getPredefinedCursor(
						Cursor.E_RESIZE_CURSOR);
				rolloverColumn = -1;
				selectedColumnIndex = 0;
			}

			private boolean canResize(TableColumn column, JTableHeader header) {
				// A column can be resized only when it exists, the header allows resizing, and the
				// column itself is resizable.
				return (column != null) && header.getResizingAllowed() ? column
						.getResizable() : false;
			}

			private int changeColumnWidth(TableColumn resizingColumn,
					JTableHeader th, int oldWidth, int newWidth) {
				resizingColumn.setWidth(newWidth);
				Container container;
				JTable table;
				// Width compensation only applies when the header sits in a JScrollPane, that is,
				// when its parent's parent is the scroll pane. Otherwise only the width changes
				// and the offset is unchanged.
				if (th.getParent() == null || (container = th
						.getParent().getParent()) == null
						|| !(container instanceof JScrollPane) || (table = th
						.getTable()) == null)
					return 0;
				// Only when both the container and the header run right to left is the view
				// position shifted, so that the edge being dragged stays under the mouse.
				if (!container.getComponentOrientation().isLeftToRight()
						&& !th.getComponentOrientation().isLeftToRight())
					if (table != null) {
						JViewport viewport = ((JScrollPane) container)
								.getViewport();
						int viewportWidth = viewport.getWidth();
						int diff = newWidth - oldWidth;
						int newHeaderWidth = table.getWidth() + diff;
						Dimension tableSize = table.getSize();
						tableSize.width += diff;
						table.setSize(tableSize);
						if (newHeaderWidth >= viewportWidth
								&& table.getAutoResizeMode() == 0) {
							Point p = viewport.getViewPosition();
							// The new x is clamped to the range 0 to (header width − viewport
							// width). The diff returned here is added to mouseXOffset by the
							// caller.
							p.x = Math.max(0, Math.min(newHeaderWidth
									- viewportWidth, p.x + diff));
							viewport.setViewPosition(p);
							return diff;
						}
					}
				return 0;
			}

			private TableColumn getResizingColumn(Point p) {
				JTable table = (JTable) getComponent();
				JTableHeader header = table.getTableHeader();
				return getResizingColumn(p, header.columnAtPoint(p));
			}

			private TableColumn getResizingColumn(Point p, int column) {
				if (column == -1) {
					return null;
				}
				JTable table = (JTable) getComponent();
				JTableHeader header = table.getTableHeader();
				Rectangle r = header.getHeaderRect(column);
				int width = r.width;
				// The hot zone is the last 6 pixels of the column's header cell. Its height runs
				// to the mouse position, so p.y always falls inside it.
				r.setBounds(r.x + width - 6, r.y, 6, p.y + 1);
				if (!r.contains(p))
					return null;
				int midPoint = r.x + r.width / 2;
				int columnIndex;
				if (header.getComponentOrientation().isLeftToRight())
					columnIndex = p.x < midPoint ? column - 1 : column;
				else
					columnIndex = p.x < midPoint ? column : column - 1;
				if (columnIndex == -1)
					return null;
				return header.getColumnModel().getColumn(columnIndex);
			}

			private int getSelectedColumnIndex() {
				JTable table = (JTable) getComponent();
				JTableHeader header = table.getTableHeader();
				int numCols = header.getColumnModel().getColumnCount();
				// The stored index is clamped when columns have been removed, so that column 2 in
				// a model with only 2 columns becomes column 1.
				if (selectedColumnIndex >= numCols && numCols > 0) {
					selectedColumnIndex = numCols - 1;
				}
				return selectedColumnIndex;
			}

			public void mouseClicked(MouseEvent e) {
				// Only single clicks, and every odd click after that, with the left button toggle
				// the sort, and only when a row sorter is installed.
				if (e.getClickCount() % 2 != 1
						|| !SwingUtilities.isLeftMouseButton(e))
					return;
				JTable table = (JTable) getComponent();
				JTableHeader header = table.getTableHeader();
				RowSorter<?> sorter;
				if ((sorter = table.getRowSorter()) != null) {
					int columnIndex = header.columnAtPoint(e.getPoint());
					if (columnIndex != -1) {
						columnIndex = table.convertColumnIndexToModel(columnIndex);
						sorter.toggleSortOrder(columnIndex);
					}
				}
			}

			public void mouseDragged(MouseEvent e) {
				int mouseX = e.getX();
				JTable table = (JTable) getComponent();
				JTableHeader header = table.getTableHeader();
				TableColumn resizingColumn = header.getResizingColumn();
				TableColumn draggedColumn = header.getDraggedColumn();
				boolean headerLeftToRight = header.getComponentOrientation()
						.isLeftToRight();
				if (resizingColumn != null) {
					int oldWidth = resizingColumn.getWidth();
					int newWidth;
					if (headerLeftToRight)
						newWidth = mouseX - mouseXOffset;
					else
						newWidth = mouseXOffset - mouseX;
					mouseXOffset += changeColumnWidth(resizingColumn, header,
							oldWidth, newWidth);
				} else if (draggedColumn != null) {
					TableColumnModel cm = header.getColumnModel();
					// The dragged column swaps with its neighbour once it has moved past half of
					// that neighbour's width. The offset then moves by that width, so the
					// remaining drag distance stays relative to the new slot.
					int draggedDistance = mouseX - mouseXOffset;
					int direction = draggedDistance < 0 ? -1 : 1;
					int columnIndex = viewIndexForColumn(draggedColumn);
					int newColumnIndex = columnIndex
							+ (headerLeftToRight ? direction : (-direction));
					if (0 <= newColumnIndex
							&& newColumnIndex < cm.getColumnCount()) {
						int width = cm.getColumn(newColumnIndex).getWidth();
						if (Math.abs(draggedDistance) > width / 2) {
							mouseXOffset += direction * width;
							header.setDraggedDistance(draggedDistance
									- direction * width);
							// The selected column is kept by its model index across the move, and
							// then converted back to its new view position.
							int selectedIndex = table
									.convertColumnIndexToModel(getSelectedColumnIndex());
							cm.moveColumn(columnIndex, newColumnIndex);
							selectColumn(
									table.convertColumnIndexToView(selectedIndex),
									false);
							return;
						}
					}
					// Moving a column to its own index does nothing to the order, but it notifies
					// listeners, which makes the header repaint at the new drag distance.
					setDraggedDistance(draggedDistance, columnIndex);
				}
				updateRolloverColumn(e);
			}

			public void mouseEntered(MouseEvent e) {
				updateRolloverColumn(e);
			}

			public void mouseExited(MouseEvent e) {
				rolloverColumn = -1;
			}

			public void mouseMoved(MouseEvent e) {
				JTable table = (JTable) getComponent();
				JTableHeader header = table.getTableHeader();
				// The cursor is swapped only when the resize state and the current cursor
				// disagree. The two cursors start out as the same object, so this swaps in place.
				if (canResize(getResizingColumn(e.getPoint()), header) != (table
						.getCursor() == resizeCursor))
					swapCursor();
				updateRolloverColumn(e);
			}

			public void mousePressed(MouseEvent e) {
				JTable table = (JTable) getComponent();
				JTableHeader header = table.getTableHeader();
				// The drag and resize state is reset on every press, so nothing left over from an
				// earlier gesture carries over.
				header.setDraggedColumn(null);
				header.setResizingColumn(null);
				header.setDraggedDistance(0);
				Point p = e.getPoint();
				int index = header.columnAtPoint(p);
				if (index != -1) {
					TableColumn resizingColumn = getResizingColumn(p, index);
					if (canResize(resizingColumn, header)) {
						header.setResizingColumn(resizingColumn);
						if (header.getComponentOrientation().isLeftToRight())
							mouseXOffset = p.x - resizingColumn.getWidth();
						else
							mouseXOffset = p.x + resizingColumn.getWidth();
					}
				}
				if (!header.getReorderingAllowed())
					return;
				rolloverColumn = -1;
			}

			public void mouseReleased(MouseEvent e) {
				JTable table = (JTable) getComponent();
				JTableHeader header = table.getTableHeader();
				// On release a null dragged column gives index −1, and then only the distance is
				// reset.
				setDraggedDistance(0, viewIndexForColumn(header.getDraggedColumn()));
				header.setResizingColumn(null);
				header.setDraggedColumn(null);
				updateRolloverColumn(e);
			}

			private void scrollToColumn(int col) {
				JTable table = (JTable) getComponent();
				JTableHeader header = table.getTableHeader();
				Container container;
				if (header.getParent() == null
						|| (container = header.getParent().getParent()) == null
						|| !(container instanceof JScrollPane)
						|| (table = header.getTable()) == null)
					return;

				Rectangle vis = table.getVisibleRect();
				Rectangle cellBounds = table.getCellRect(0, col, true);
				vis.x = cellBounds.x;
				vis.width = cellBounds.width;
				table.scrollRectToVisible(vis);
			}

			void selectColumn(int newColIndex, boolean doScroll) {
				JTable table = (JTable) getComponent();
				JTableHeader header = table.getTableHeader();
				Rectangle repaintRect = header
						.getHeaderRect(selectedColumnIndex);
				header.repaint(repaintRect);
				selectedColumnIndex = newColIndex;
				repaintRect = header.getHeaderRect(newColIndex);
				header.repaint(repaintRect);

				// Scroll columns as appropriate.
				if (doScroll) {
					scrollToColumn(newColIndex);
				}
			}

			private void setDraggedDistance(int draggedDistance, int column) {
				JTable table = (JTable) getComponent();
				JTableHeader header = table.getTableHeader();
				header.setDraggedDistance(draggedDistance);
				if (column != -1)
					header.getColumnModel().moveColumn(column, column);
			}

			private void swapCursor() {
				JTable table = (JTable) getComponent();
				Cursor tmp = table.getCursor();
				table.setCursor(otherCursor);
				otherCursor = tmp;
			}

			private void updateRolloverColumn(MouseEvent e) {
				JTable table = (JTable) getComponent();
				JTableHeader header = table.getTableHeader();
				if (header.getDraggedColumn() == null
						&& header.contains(e.getPoint())) {
					int col = header.columnAtPoint(e.getPoint());
					if (col != rolloverColumn) {
						rolloverColumn = col;
					}
				}
			}

			private int viewIndexForColumn(TableColumn aColumn) {
				JTable table = (JTable) getComponent();
				JTableHeader header = table.getTableHeader();
				TableColumnModel cm = header.getColumnModel();
				for (int column = 0; column < cm.getColumnCount(); column++) {
					if (cm.getColumn(column) == aColumn) {
						return column;
					}
				}
				// −1 means the column is not in this header's column model.
				return -1;
			}
		}

		private class TableAction extends AbstractAction
		{
			private Action delegate;

			private TableAction(Action delegate)
			{
				this.delegate = delegate;
			}

			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Forward the action if editor is not displayed
				if (!((Table) getComponent()).isEditing())
				{
					delegate.actionPerformed(e);
				}
				// Editor is displayed
				else if ("\t".equals(e.getActionCommand()))
				{
					// This cast holds only for the value column, because that is the only editable
					// column and only it has this editor installed.
					PropertyInspecotrValueCellEditor editor = (PropertyInspecotrValueCellEditor) ((Table) getComponent()).getCellEditor();
					editor.transferFocus();
				}
			}
		}
	}
}
