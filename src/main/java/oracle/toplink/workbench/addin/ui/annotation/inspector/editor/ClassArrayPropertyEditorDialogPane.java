/*
 * Edits an ordered list of class names held by a ClassArrayPropertyEditorStateObject subject,
 * shown as a two-column table with up and down buttons beside it. The table pane adds and removes
 * entries through the subject, and each row's name cell is edited with a text field that gets a
 * class code-assist popup, plus a browse button that opens a class chooser. The up and down
 * commands move the selected rows through the subject and then reselect them at their new
 * positions. A selection listener enables each button only when the selection can move that way.
 * Table navigation actions are wrapped so that Tab inside an active editor switches focus between
 * the text field and the browse button instead of leaving the cell. The tablePane field is created
 * in initializeLayout, so cancelEditing, stopEditing and both commands need that method to have
 * run first.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ListIterator;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import oracle.ide.model.Project;
import oracle.jdeveloper.dialogs.BrowseHandler2;
import oracle.jdeveloper.dialogs.ClassPackageBrowserV2;
import oracle.jdeveloper.java.JavaManager;
import oracle.toplink.workbench.addin.ui.annotation.inspector.editor.ClassArrayPropertyEditorStateObject.ClassEntry;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.AddRemoveTablePane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.NullPropertyValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.swing.ColumnAdapter;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.cell.SimpleTableCellRenderer;
import oracle.toplink.workbench.uitools.swing.Table;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.Status;

final class ClassArrayPropertyEditorDialogPane
      extends AbstractSubjectPane<ClassArrayPropertyEditorStateObject>
{
	/**
	 * Enabled by the selection listener only when rows are selected and the highest selected row
	 * is not the last row.
	 */
	private JButton downButton;
	/**
	 * Null until initializeLayout assigns it; every method that edits or moves rows goes through
	 * it.
	 */
	private AddRemoveTablePane<ClassArrayPropertyEditorStateObject> tablePane;
	/**
	 * Enabled by the selection listener only when rows are selected and none of them is row 0.
	 */
	private JButton upButton;

	ClassArrayPropertyEditorDialogPane(ClassArrayPropertyEditorDialog dialog)
	{
		super(dialog);
	}

	/**
	 * Moves the selected rows one place later in the subject's list and keeps them selected at
	 * their new indices. The work runs inside UITools.syncExec, and the monitor is always marked
	 * done in the finally block.
	 */
	private Command buildDownCommand()
	{
		return new Command()
		{
			@Override
			protected Status run(final ProgressMonitor monitor)
			{
				// A one-element array lets the anonymous Runnable pass a result out, because it
				// cannot assign a local variable of the enclosing method.
				final Status[] status = new Status[1];

				// The status is read after this call returns, so it is only non-null if the
				// runnable has already run by then.
				UITools.syncExec(new Runnable()
				{
					public void run()
					{
						try
						{
							ObjectListSelectionModel selectionModel = tablePane.getSelectionModel();
							int[] indices = selectionModel.getSelectedIndices();
							// The subject receives the indices in ascending order whatever order
							// the selection model reported them in.
							Arrays.sort(indices);
							// The selection is cleared before the move, so the old indices do not
							// stay selected on rows that have shifted.
							selectionModel.clearSelection();

							subject().moveClassesDown(indices);

							// Each moved row is reselected one place lower. For example, selected
							// rows 1 and 3 become selected rows 2 and 4.
							int index = indices.length;
							while (--index >= 0)
							{
								selectionModel.addSelectionInterval(indices[index] + 1, indices[index] + 1);
							}

							// Set only when the move completes; if moveClassesDown throws, the
							// status stays null while the finally block still calls
							// monitor.done().
							status[0] = BasicStatus.OK_STATUS;
						}
						finally
						{
							monitor.done();
						}
					}
				});

				return status[0];
			}
		};
	}

	/**
	 * Updates both move buttons once for each settled selection change; events still marked as
	 * adjusting are ignored.
	 */
	private ListSelectionListener buildListSelectionListener() {
		return new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent e) {
				if (e.getValueIsAdjusting()) return;

				ObjectListSelectionModel selectionModel = (ObjectListSelectionModel) e.getSource();

				// The selected rows move as a group, so one row at index 0 blocks Up. For example,
				// selection {0, 2} disables Up and selection {1, 3} enables it.
				upButton.setEnabled(
						(selectionModel.getSelectedValuesSize() > 0) &&
						(selectionModel.getMinSelectionIndex() > 0)
				);

				// For example, with 5 rows and index 4 selected, 4 + 1 < 5 is false, so Down is
				// disabled; with index 3 as the highest selected row it is enabled.
				downButton.setEnabled(
						(selectionModel.getSelectedValuesSize() > 0) &&
						(selectionModel.getMaxSelectionIndex() + 1 < selectionModel.getListModel().getSize())
				);
			}
		};
	}

	/**
	 * Mirror of buildDownCommand: moves the selected rows one place earlier and reselects them,
	 * for example rows 2 and 4 become rows 1 and 3.
	 */
	private Command buildUpCommand()
	{
		return new Command()
		{
			@Override
			protected Status run(final ProgressMonitor monitor)
			{
				// Holder array for the same reason as in the down command: the Runnable cannot
				// assign a local.
				final Status[] status = new Status[1];

				UITools.syncExec(new Runnable()
				{
					public void run()
					{
						try
						{
							ObjectListSelectionModel selectionModel = tablePane.getSelectionModel();
							int[] indices = selectionModel.getSelectedIndices();
							Arrays.sort(indices);
							// Cleared before the move so the old indices are not left selected on
							// shifted rows.
							selectionModel.clearSelection();

							subject().moveClassesUp(indices);

							int index = indices.length;
							while (--index >= 0)
							{
								// Reselects each moved row one index higher up, matching the shift
								// that moveClassesUp applied.
								selectionModel.addSelectionInterval(indices[index] - 1, indices[index] - 1);
							}

							status[0] = BasicStatus.OK_STATUS;
						}
						finally
						{
							monitor.done();
						}
					}
				});

				return status[0];
			}
		};
	}

	/**
	 * Cancels the editor if currently active.
	 */
	void cancelEditing()
	{
		// Delegates to the table pane, which must already exist from initializeLayout.
		tablePane.cancelEditing();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout()
	{
		// Lays out a two-column grid. The label sits in row 0. The table fills rows 1 and 2 of
		// column 0 and takes all extra space. Column 1 holds the up button in row 1 and the down
		// button in row 2.
		GridBagConstraints gbc = new GridBagConstraints();

		// Table label
		JLabel classesLabel = buildLabel("CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_PANE_CLASSES_LABEL");
		gbc.gridx       = 0;
		gbc.gridy       = 0;
		gbc.gridwidth   = 1;
		gbc.gridheight  = 1;
		gbc.weightx     = 0;
		gbc.weighty     = 0;
		gbc.fill        = GridBagConstraints.NONE;
		gbc.anchor      = GridBagConstraints.LINE_START;
		gbc.insets      = new Insets(0, 0, 0, 0);
		add(classesLabel, gbc);

		// Table pane
		tablePane = new ClassNameTablePane();
		// From here on, each completed selection change re-evaluates whether Up and Down can
		// apply.
		tablePane.addListSelectionListener(buildListSelectionListener());
		tablePane.wrapWithScrollPane();
		gbc.gridx       = 0;
		gbc.gridy       = 1;
		gbc.gridwidth   = 1;
		gbc.gridheight = 2;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(1, 0, 0, 0);
		add(tablePane, gbc);
		// Links the label to the table component so the label's mnemonic focuses the table.
		classesLabel.setLabelFor(tablePane.getComponent());

		// Up button
		upButton = buildIconButton(
			"up",
			"CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_PANE_UP_BUTTON_TOOLTIP",
			buildUpCommand()
		);
		upButton.setMargin(new Insets(6, 4, 6, 4));
		// Starts disabled because nothing is selected yet; the selection listener enables it
		// later.
		upButton.setEnabled(false);
		gbc.gridx       = 1;
		gbc.gridy       = 1;
		gbc.gridwidth   = 1;
		gbc.gridheight  = 1;
		gbc.weightx     = 0;
		gbc.weighty     = 0;
		gbc.fill        = GridBagConstraints.HORIZONTAL;
		gbc.anchor      = GridBagConstraints.CENTER;
		gbc.insets      = new Insets(1, 5, 0, 0);
		add(upButton, gbc);

		// Down button
		downButton = buildIconButton(
			"down",
			"CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_PANE_DOWN_BUTTON_TOOLTIP",
			buildDownCommand()
		);
		downButton.setMargin(new Insets(6, 4, 6, 4));
		downButton.setEnabled(false);
		gbc.gridx       = 1;
		gbc.gridy       = 2;
		gbc.gridwidth   = 1;
		gbc.gridheight  = 1;
		gbc.weightx     = 0;
		// The down button's cell takes the extra vertical space and anchors at its top, so the two
		// buttons stay adjacent near the top of the table.
		gbc.weighty     = 1;
		gbc.fill        = GridBagConstraints.HORIZONTAL;
		gbc.anchor      = GridBagConstraints.PAGE_START;
		gbc.insets      = new Insets(5, 5, 0, 0);
		add(downButton, gbc);
	}

	/**
	 * Stops the editor and accepts the value if the editor is currently active.
	 */
	void stopEditing()
	{
		// Commits any active cell edit through the table pane; tablePane must already be built.
		tablePane.stopEditing();
	}

	/**
	 * Table pane bound to the same subject as the outer pane. It supplies the list model, the
	 * columns, the add and remove behaviour, and the keyboard action wrappers.
	 */
	private class ClassNameTablePane extends AddRemoveTablePane<ClassArrayPropertyEditorStateObject>
	{
		private ClassNameTablePane()
		{
			// Passing the outer pane lets this table share its subject holder and resources.
			super(ClassArrayPropertyEditorDialogPane.this);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected String addButtonToolTipKey()
		{
			return "CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_PANE_ADD_BUTTON_TOOLTIP";
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void addNewItem(ObjectListSelectionModel listSelectionModel)
		{
			// Add a new class to the list
			subject().addNewClassName();
			// The code takes the new entry to be last. For example, a list of 3 grows to 4 and row
			// 3 is selected, then editing starts on its class-name column.
			int classesSize = subject().classesSize();
			getSelectionModel().setSelectionInterval(classesSize - 1, classesSize - 1);
			startEditing(classesSize - 1, 1);
		}

		private TableCellRenderer buildClassNameTableCellRenderer()
		{
			// Builds a fresh ClassNameTableCell for every render call, so painting never changes
			// the editor instance installed on the column.
			return new TableCellRenderer()
			{
				public Component getTableCellRendererComponent(JTable table,
                                                               Object value,
                                                               boolean selected,
                                                               boolean hasFocus,
                                                               int rowIndex,
                                                               int column)
				{
					ClassNameTableCell tableCell = new ClassNameTableCell();
					return tableCell.getTableCellRendererComponent(
						table,
						value,
						selected,
						hasFocus,
						rowIndex,
						column
					);
				}
			};
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected ColumnAdapter<?> buildColumnAdapter()
		{
			return new ClassNameColumnAdapter();
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected ListValueModel<?> buildListHolder()
		{
			// List model that follows the subject's "classes" aspect and reads the entries and
			// their count from the subject.
			return new ListAspectAdapter<ClassEntry, ClassArrayPropertyEditorStateObject>(
				subjectHolder(),
				"classes"
			)
			{
				@Override
				protected ListIterator<ClassEntry> getValueFromSubject()
				{
					return subject.classes();
				}

				@Override
				protected int sizeFromSubject()
				{
					return subject.classesSize();
				}
			};
		}

		/**
		 * Wraps the table's default renderer so that the selection column shows the public-class
		 * icon, right-aligned.
		 */
		private TableCellRenderer buildSelectionColumnCellRenderer(TableCellRenderer cellRenderer)
		{
			return new SimpleTableCellRenderer<String>(cellRenderer)
			{
				@Override
				protected Icon buildIcon(String value)
				{
					// The cell value is ignored, so every row shows the same icon.
					return resourceRepository().getIcon("class.public");
				}

				/**
				 * {@inheritDoc}
				 */
				@Override
				public Component getTableCellRendererComponent(JTable table,
                                                               Object value,
                                                               boolean selected,
                                                               boolean hasFocus,
                                                               int rowIndex,
                                                               int column)
				{
					JLabel label = (JLabel) super.getTableCellRendererComponent(
						table,
						value,
						selected,
						hasFocus,
						rowIndex,
						column
					);

					label.setHorizontalAlignment(SwingConstants.RIGHT);
					return label;
				}
			};
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected boolean isTableHeaderShowable()
		{
			// No column header is shown; the column names from the adapter are null anyway.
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
		protected String removeButtonToolTipKey()
		{
			return "CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_PANE_REMOVE_BUTTON_TOOLTIP";
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void removeSelectedItems(ObjectListSelectionModel selectionModel)
		{
			// Before the items to be removed from the list, find out
			// which index is currently selected
			int removalIndex = selectionModel.getLeadSelectionIndex();

			// Remove the selected names from the list
			Iterator<ClassEntry> classes = selectedValues();
			subject().removeClasses(classes);

			int listSize = selectionModel.getListModel().getSize();

			// Clamps to the new last row. For example, with 5 rows, lead index 4, and rows 3 and 4
			// removed, 3 rows remain and row 2 becomes selected.
			if (removalIndex >= listSize) {
				removalIndex = listSize - 1;
			}

			// If the lead index still fits, the row that moved into that position is selected. For
			// example, removing row 1 of 4 selects the former row 2, now at index 1.
			if (listSize > removalIndex) {
				// There is still at least one item in the list
				selectionModel.setSelectionInterval(removalIndex, removalIndex);
			}
			else if (listSize > 0) {
				// There are still items in the list but nothing to select but
				// some items were removed
				selectionModel.setSelectionInterval(0, 0);
			}
		}

		/**
		 * Replaces each named action with a TableAction that wraps the action previously stored
		 * under the same key.
		 */
		private void updateActionMap(ActionMap actionMap, String... actionKeys)
		{
			for (String key : actionKeys)
			{
				Action action = actionMap.get(key);
				actionMap.put(key, new TableAction(action));
			}
		}

		private void updateActionMap(JTable table)
		{
			// Update the action map to change to a new action
			// to allow the table to not select the next cell on
			// tab and instead give the editor the focus
			ActionMap actionMap = SwingUtilities.getUIActionMap(table);
			updateActionMap(
				actionMap,
				"selectNextRow",
				"selectPreviousRow",
				"selectNextRowCell",
				"selectPreviousRowCell",
				"selectNextColumnCell",
				"selectPreviousColumnCell"
			);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void updateTable(JTable table)
		{
			// The superclass runs first so that the UI actions exist before they are wrapped.
			super.updateTable(table);
			updateActionMap(table);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void updateTableColumns(JTable table)
		{
			TableColumnModel columnModel = table.getColumnModel();
			// The table's default renderer is the base that the selection column's icon renderer
			// decorates.
			TableCellRenderer cellRenderer = table.getDefaultRenderer(Object.class);

			// Column 0 - Selection column
			TableColumn column = columnModel.getColumn(0);
			// Column 0 is fixed at 20 pixels and cannot be resized; it shows only the icon.
			column.setMaxWidth(20);
			column.setMinWidth(20);
			column.setPreferredWidth(20);
			column.setResizable(false);
			column.setCellRenderer(buildSelectionColumnCellRenderer(cellRenderer));

			// Column 1 - Class name
			column = columnModel.getColumn(1);
			column.setMinWidth(150);
			// The class-name column uses one shared ClassNameTableCell as its editor, while
			// rendering uses fresh instances.
			column.setCellEditor(new ClassNameTableCell());
			column.setCellRenderer(buildClassNameTableCellRenderer());
		}

		/**
		 * Maps each ClassEntry to two cells: column 0 has no value and column 1 is bound to the
		 * entry's class name.
		 */
		private class ClassNameColumnAdapter implements ColumnAdapter<ClassEntry>
		{
			private static final int CLASS_NAME_COLUMN = 1;
			private static final int COLUMN_COUNT = 2;
			private static final int SELECTION_COLUMN = 0;

			private PropertyValueModel<String> buildClassEntryHolder(ClassEntry subject)
			{
				// Reads and writes the entry's "className" property, so a committed edit calls
				// setClassName with the editor's text.
				return new PropertyAspectAdapter<String, ClassEntry>("className", subject)
				{
					@Override
					protected String getValueFromSubject()
					{
						return subject.getClassName();
					}

					@Override
					protected void setValueOnSubject(String value)
					{
						subject.setClassName(value);
					}
				};
			}

			/**
			 * {@inheritDoc}
			 */
			public PropertyValueModel<?>[] cellModels(ClassEntry subject)
			{
				PropertyValueModel<?>[] holder = new PropertyValueModel[COLUMN_COUNT];
				// The selection column carries no value; its renderer draws only the icon.
				holder[SELECTION_COLUMN] = NullPropertyValueModel.instance();
				holder[CLASS_NAME_COLUMN] = buildClassEntryHolder(subject);
				return holder;
			}

			/**
			 * {@inheritDoc}
			 */
			public Class<?> getColumnClass(int columnIndex)
			{
				return null;
			}

			/**
			 * {@inheritDoc}
			 */
			public int getColumnCount()
			{
				return COLUMN_COUNT;
			}

			/**
			 * {@inheritDoc}
			 */
			public String getColumnName(int columnIndex)
			{
				return null;
			}

			/**
			 * {@inheritDoc}
			 */
			public boolean isColumnEditable(int columnIndex)
			{
				// Only the class-name column accepts edits; the icon column never does.
				return (columnIndex == CLASS_NAME_COLUMN);
			}
		}

		/**
		 * Serves as both renderer and editor: a panel holding a text field and a browse button.
		 * The editor instance installs code assist when an edit starts and disposes it when the
		 * edit stops or is cancelled.
		 */
		private class ClassNameTableCell extends AbstractCellEditor
                                             implements TableCellRenderer, TableCellEditor
		{
			/**
			 * Class-browser popup attached to the text field. It is non-null only between
			 * installation during an edit and the next stop or cancel.
			 */
			private BrowseHandler2 browseHandler;
			/**
			 * Keeps getTableCellEditorComponent from installing a second popup while one is
			 * already attached.
			 */
			private boolean codeAssistInstalled;
			private JComponent container;
			private JTextField textField;

			private ClassNameTableCell()
			{
				super();
				initializeLayout();
			}

			private ActionListener buildActionListener()
			{
				return new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						// Pressing Enter in the text field commits the edit.
						stopCellEditing();
					}
				};
			}

			private ActionListener buildBrowseActionListener()
			{
				return new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						launchClassChooser();
					}
				};
			}

			private JComponent buildContainer()
			{
				return new JPanel(new GridBagLayout())
				{
					// Forwards focus requests to the text field, so focusing the editor puts the
					// caret in the field rather than on the panel.
					@Override
					public void requestFocus()
					{
						textField.requestFocus();
					}
				};
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			public void cancelCellEditing()
			{
				// Dropping the handler and clearing the flag makes the next edit reinstall code
				// assist using the subject's project at that time.
				if (browseHandler != null) {
					browseHandler.dispose();
					browseHandler = null;
					codeAssistInstalled = false;
				}

				super.cancelCellEditing();
			}

			/**
			 * {@inheritDoc}
			 */
			public Object getCellEditorValue()
			{
				// The raw text becomes the new value, which the column-1 model writes through
				// setClassName.
				return textField.getText();
			}

			/**
			 * {@inheritDoc}
			 */
			public Component getTableCellEditorComponent(JTable table,
                                                         Object value,
                                                         boolean selected,
                                                         int row,
                                                         int column)
			{
				// A null cell value shows as an empty field.
				textField.setText((value != null) ? value.toString() : null);
				// While editing, the panel uses the table's normal background rather than the
				// selection colours.
				container.setBackground(table.getBackground());

				// Code assist needs the subject's project, so it is installed when an edit starts
				// and only when a subject is present.
				if (!codeAssistInstalled && subject() != null) {
					codeAssistInstalled = true;
					installCodeAssist();
				}

				return container;
			}

			/**
			 * {@inheritDoc}
			 */
			public Component getTableCellRendererComponent(JTable table,
                                                           Object value,
                                                           boolean selected,
                                                           boolean hasFocus,
                                                           int rowIndex,
                                                           int column)
			{
				textField.setText((value != null) ? value.toString() : null);

				// Three cases: focused and selected draws the focus border, selected only draws a
				// 1-pixel empty border with selection colours, and otherwise the cell has no
				// border and normal colours.
				if (hasFocus && selected)
				{
					container.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
					container.setBackground(table.getSelectionBackground());
					textField.setForeground(table.getSelectionForeground());
				}
				else if (selected)
				{
					container.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
					container.setBackground(table.getSelectionBackground());
					textField.setForeground(table.getSelectionForeground());
				}
				else
				{
					container.setBorder(BorderFactory.createEmptyBorder());
					container.setBackground(table.getBackground());
					textField.setForeground(table.getForeground());
				}

				// If selected but the table doesn't have the focus, then we want to
				// draw the panel as unselected
				if (selected && !table.hasFocus() && !table.isEditing() && table.isFocusable())
				{
					textField.setForeground(table.getForeground());
					container.setBackground(UIManager.getColor("Panel.background"));
				}

				return container;
			}

			private void initializeLayout()
			{
				GridBagConstraints gbc = new GridBagConstraints();

				// Container
				container = buildContainer();

				// Table text field
				textField = new JTextField(1);
				// Transparent so the container's background, set for the selection state, shows
				// behind the text.
				textField.setOpaque(false);
				textField.addActionListener(buildActionListener());
				textField.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
				textField.setMargin(new Insets(0, 0, 0, 0));
				gbc.gridx       = 0;
				gbc.gridy       = 0;
				gbc.gridwidth   = 1;
				gbc.gridheight  = 1;
				gbc.weightx     = 1;
				gbc.weighty     = 0;
				gbc.fill        = GridBagConstraints.HORIZONTAL;
				gbc.anchor      = GridBagConstraints.CENTER;
				gbc.insets      = new Insets(0, 0, 0, 0);
				container.add(textField, gbc);

				// Table button
				JButton browseButton = new JButton();
				browseButton.setMargin(new Insets(2, 2, 2, 2));
				browseButton.addActionListener(buildBrowseActionListener());
				// The button is opaque only when the current look-and-feel ID starts with
				// "Oracle".
				browseButton.setOpaque(UIManager.getLookAndFeel().getID().startsWith("Oracle"));
				browseButton.setIcon(resourceRepository().getIcon("browse.dots"));
				gbc.gridx       = 1;
				gbc.gridy       = 0;
				gbc.gridwidth   = 1;
				gbc.gridheight  = 1;
				gbc.weightx     = 0;
				gbc.weighty     = 0;
				gbc.fill        = GridBagConstraints.HORIZONTAL;
				gbc.anchor      = GridBagConstraints.CENTER;
				gbc.insets      = new Insets(0, 2, 0, 0);
				container.add(browseButton, gbc);
			}

			/**
			 * Attaches a class-browser popup to the text field using the project's JavaManager. It
			 * copies fully qualified names into the field and does not open on focus alone.
			 */
			private void installCodeAssist()
			{
				Project project = subject().getProject();
				JavaManager javaManager = JavaManager.getJavaManager(project);

				browseHandler = BrowseHandler2.createClassBrowserPopup(javaManager, textField, null);
				browseHandler.setCopyQualifiedClassNameToField(true);
				browseHandler.setShowPopupOnFocus(false);
			}

			/**
			 * Opens a modal class chooser over the current window; a null result leaves the text
			 * field unchanged.
			 */
			private void launchClassChooser()
			{
				// Prompt for a class name
				String className = ClassPackageBrowserV2.browseClassOrPackage(
					currentWindow(),
					subject().getProject(),
					2
				);

				if (className != null)
				{
					textField.setText(className);
					// Returns focus to the field so the chosen name can be committed with Enter.
					textField.requestFocusInWindow();
				}
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			public boolean stopCellEditing()
			{
				// Releases code assist on commit as cancelCellEditing does, so the flag and the
				// handler stay in step.
				if (browseHandler != null) {
					browseHandler.dispose();
					browseHandler = null;
					codeAssistInstalled = false;
				}

				return super.stopCellEditing();
			}

			/**
			 * Toggles focus between the text field and component 1 of the container, which is the
			 * browse button added second in initializeLayout.
			 */
			void transferFocus()
			{
				if (textField.hasFocus())
				{
					container.getComponent(1).requestFocus();
				}
				else
				{
					textField.requestFocus();
				}
			}
		}

		/**
		 * Wraps a table navigation action. The table behaves normally unless a cell is being
		 * edited.
		 */
		private class TableAction extends AbstractAction
		{
			private Action delegate;

			private TableAction(Action delegate)
			{
				super();
				this.delegate = delegate;
			}

			/**
			 * {@inheritDoc}
			 */
			public void actionPerformed(ActionEvent e)
			{
				// Allow the action to execute as normal if the table isn't being edited
				if (!((Table) getComponent()).isEditing())
				{
					delegate.actionPerformed(e);
				}
				else if ("\t".equals(e.getActionCommand()))
				{
					// The cast holds because the class-name column is the only editable one and
					// its editor is a ClassNameTableCell.
					ClassNameTableCell tableCell = (ClassNameTableCell) ((Table) getComponent()).getCellEditor();
					tableCell.transferFocus();
				}
			}
		}
	}
}
