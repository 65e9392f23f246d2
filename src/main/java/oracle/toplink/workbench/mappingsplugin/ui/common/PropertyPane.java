package oracle.toplink.workbench.mappingsplugin.ui.common;

import java.util.ListIterator;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.AddRemoveTablePane;
import oracle.toplink.workbench.mappingsmodel.common.Property;
import oracle.toplink.workbench.mappingsmodel.common.PropertyHolder;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.NullPropertyValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.ColumnAdapter;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.utility.Model;

/**
 * This pane shows the name/value properties of a {@link PropertyHolder} in a
 * table where they can be edited, added and removed.
 */
@SuppressWarnings("nls")
public class PropertyPane
	extends AddRemoveTablePane<PropertyHolder>
{
	/**
	 * Creates a new <code>PropertyPane</code> whose subject is the subject of
	 * the given parent pane.
	 *
	 * @param parentPane The pane owning this one
	 */
	public PropertyPane(AbstractSubjectPane<? extends PropertyHolder> parentPane) {
		super(parentPane);
	}

	/**
	 * Creates a new <code>PropertyPane</code>.
	 *
	 * @param parentPane The pane owning this one
	 * @param subjectHolder The holder of the {@link PropertyHolder}
	 */
	public PropertyPane(AbstractPane parentPane, ValueModel<? extends PropertyHolder> subjectHolder) {
		super(parentPane, subjectHolder);
	}

	/**
	 * Returns the key of the tool tip of the add button.
	 */
	protected String addButtonKey() {
		// Subclasses override this to give the add button another tool tip; addButtonToolTipKey()
		// is final, so this is the only hook.
		return "PROPERTY_PANE_ADD_BUTTON";
	}

	@Override
	protected final String addButtonToolTipKey() {
		return this.addButtonKey();
	}

	@Override
	protected void addNewItem(ObjectListSelectionModel listSelectionModel) {
		// addNewProperty() appends, so the new property is the last row; with 3 properties before,
		// it sits at index 3, which is propertiesSize() 4 minus 1, the row edited below.
		Property property = this.addNewProperty();
		// The new property is selected before editing starts, so the row being edited is also the
		// selected row.
		this.setSelectedValue(property);
		// Column 1 is the name column, so the user starts by typing the name.
		this.startEditing(this.subject().propertiesSize() - 1, PropertyColumnAdapter.NAME_COLUMN);
	}

	/**
	 * Adds a new property with an empty name and value at the end of the list.
	 *
	 * @return The new property
	 */
	protected Property addNewProperty() {
		// Inserting at index propertiesSize() appends at the end; the empty name and value are
		// then filled in by the editing that addNewItem() starts.
		return this.subject().addProperty(this.subject().propertiesSize(), "", "");
	}

	@Override
	protected ColumnAdapter<?> buildColumnAdapter() {
		return new PropertyColumnAdapter();
	}

	@Override
	protected ListValueModel<?> buildListHolder() {
		// The list follows PROPERTY_LIST on whichever holder the subject holder contains, so the
		// table tracks adds and removes made through the holder.
		return new ListAspectAdapter<Property, PropertyHolder>(this.subjectHolder(), PropertyHolder.PROPERTY_LIST) {
			@Override
			protected ListIterator<Property> getValueFromSubject() {
				return this.subject.properties();
			}

			@Override
			protected int sizeFromSubject() {
				return this.subject.propertiesSize();
			}
		};
	}

	/**
	 * The headers are set here because getColumnName() returns null; both columns keep a minimum
	 * width of 100 pixels.
	 */
	private void initializeTableColumns(JTable table) {
		TableColumnModel columnModel = table.getColumnModel();

		TableColumn nameColumn = columnModel.getColumn(PropertyColumnAdapter.NAME_COLUMN);
		nameColumn.setHeaderValue(this.resourceRepository().getString("PROPERTY_PANE_NAME_COLUMN"));
		nameColumn.setMinWidth(100);

		TableColumn valueColumn = columnModel.getColumn(PropertyColumnAdapter.VALUE_COLUMN);
		valueColumn.setHeaderValue(this.resourceRepository().getString("PROPERTY_PANE_VALUE_COLUMN"));
		valueColumn.setMinWidth(100);
	}

	/**
	 * Returns the key of the tool tip of the remove button.
	 */
	protected String removeButtonKey() {
		// Subclasses override this to give the remove button another tool tip;
		// removeButtonToolTipKey() is final, so this is the only hook.
		return "PROPERTY_PANE_REMOVE_BUTTON";
	}

	@Override
	protected final String removeButtonToolTipKey() {
		return this.removeButtonKey();
	}

	@Override
	protected void removeSelectedItems(ObjectListSelectionModel listSelectionModel) {
		// The selected values come as a copy, so removing properties does not change
		// the array while it is being iterated.
		for (Object property : listSelectionModel.getSelectedValues()) {
			this.subject().removeProperty((Property) property);
		}
	}

	@Override
	protected void updateTableColumns(JTable table) {
		// The headers and widths are set last, after the base and selection-column updates.
		super.updateTableColumns(table);
		this.updateSelectionColumn(table);
		this.initializeTableColumns(table);
	}


	// ********** inner class: Property Column Adapter **********

	/**
	 * The columns of the table: a selection column, the name and the value.
	 * The properties of a holder are model nodes, so their name and value are
	 * listened to.
	 */
	private static class PropertyColumnAdapter
		implements ColumnAdapter<Property>
	{
		/**
		 * These indexes must match the slots filled in cellModels() and the columns looked up in
		 * initializeTableColumns(); addNewItem() also uses NAME_COLUMN.
		 */
		static final int SELECTION_COLUMN = 0;
		static final int NAME_COLUMN = 1;
		static final int VALUE_COLUMN = 2;
		static final int COLUMN_COUNT = 3;

		public PropertyValueModel<?>[] cellModels(Property subject) {
			PropertyValueModel<?>[] result = new PropertyValueModel[COLUMN_COUNT];
			// The selection column holds no property value; NullPropertyValueModel fills its slot
			// so the array has no null entry.
			result[SELECTION_COLUMN] = NullPropertyValueModel.instance();
			result[NAME_COLUMN] = this.buildNameHolder(subject);
			result[VALUE_COLUMN] = this.buildValueHolder(subject);
			return result;
		}

		private PropertyValueModel<String> buildNameHolder(final Property property) {
			// The adapter needs a Model to listen to, so a Property that is not a Model throws
			// ClassCastException here.
			return new PropertyAspectAdapter<String, Model>(Property.NAME_PROPERTY, (Model) property) {
				@Override
				protected String getValueFromSubject() {
					return property.getName();
				}

				@Override
				protected void setValueOnSubject(String value) {
					property.setName(value);
				}
			};
		}

		private PropertyValueModel<String> buildValueHolder(final Property property) {
			return new PropertyAspectAdapter<String, Model>(Property.VALUE_PROPERTY, (Model) property) {
				@Override
				protected String getValueFromSubject() {
					return property.getValue();
				}

				@Override
				protected void setValueOnSubject(String value) {
					property.setValue(value);
				}
			};
		}

		public Class<?> getColumnClass(int index) {
			// Only the selection column is typed Object; the name and value columns are String.
			return (index == SELECTION_COLUMN) ? Object.class : String.class;
		}

		public int getColumnCount() {
			return COLUMN_COUNT;
		}

		public String getColumnName(int index) {
			// The headers are set from the resources in initializeTableColumns().
			return null;
		}

		public boolean isColumnEditable(int index) {
			// Name and value can be edited; the selection column cannot.
			return index != SELECTION_COLUMN;
		}
	}
}
