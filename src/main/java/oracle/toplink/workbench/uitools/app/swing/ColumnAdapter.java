package oracle.toplink.workbench.uitools.app.swing;

import oracle.toplink.workbench.uitools.app.PropertyValueModel;

/**
 * Describes the columns of a table whose rows are the items of a list value
 * model: for each row item it builds one value model per column.
 *
 * @param <T> The type of the row items
 */
public interface ColumnAdapter<T> {

	/**
	 * Returns the number of columns.
	 */
	int getColumnCount();

	/**
	 * Returns the header of the given column.
	 */
	String getColumnName(int index);

	/**
	 * Returns the class of the values of the given column.
	 */
	Class<?> getColumnClass(int index);

	/**
	 * Returns whether the cells of the given column can be edited.
	 */
	boolean isColumnEditable(int index);

	/**
	 * Returns the value models of the cells of the given row item, one per
	 * column.
	 */
	PropertyValueModel<?>[] cellModels(T subject);
}
