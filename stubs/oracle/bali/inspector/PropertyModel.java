/*
 * A table model for inspector properties whose column order comes from getColumnMapping(); columns
 * match the COLUMN_ constants by identity, so an equal string from elsewhere gives -1. Rows are
 * found by equals on the COLUMN_ID cell, scanning from row 0. A missing column or property reads
 * as DOES_NOT_EXIST, and setting a missing property does nothing.
 */
package oracle.bali.inspector;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Stand-in for the property inspector's model: a table with one row per property and one
 * column per kind of data (id, value, display name, editor factory ...), the columns named by
 * the COLUMN_ constants in the order getColumnMapping() gives.
 */
public abstract class PropertyModel extends AbstractTableModel
{
	public static final Object COLUMN_ID = "id";
	public static final Object COLUMN_CATEGORY = "category";
	public static final Object COLUMN_VALUE = "value";
	public static final Object COLUMN_VALUE_CLASS = "valueClass";
	public static final Object COLUMN_GROUP = "group";
	public static final Object COLUMN_DISPLAY_NAME = "displayName";
	public static final Object COLUMN_DESCRIPTION = "description";
	public static final Object COLUMN_EDITOR_FACTORY = "editorFactory";
	public static final Object COLUMN_EDITOR_FACTORY_2 = "editorFactory2";
	public static final Object COLUMN_IS_READABLE = "isReadable";
	public static final Object COLUMN_IS_WRITABLE = "isWritable";
	public static final Object COLUMN_DISPLAY_VALUE = "displayValue";
	public static final Object COLUMN_IS_HIDDEN = "isHidden";

	/** The value of a cell the model has no data for. */
	public static final Object DOES_NOT_EXIST = new Object();

	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	private Locale locale = Locale.getDefault();

	public abstract Object[] getColumnMapping();

	public abstract String getTargetDisplayName();

	public int getColumnCount()
	{
		return getColumnMapping().length;
	}

	public int getColumnIndex(Object columnID)
	{
		Object[] columns = getColumnMapping();

		for (int i = 0; i < columns.length; i++)
		{
			if (columns[i] == columnID)
			{
				return i;
			}
		}

		return -1;
	}

	public Object getData(Object columnID, int rowIndex)
	{
		int columnIndex = getColumnIndex(columnID);
		return (columnIndex < 0) ? DOES_NOT_EXIST : getValueAt(rowIndex, columnIndex);
	}

	public Enumeration<?> getPropertyIDs()
	{
		Vector<Object> ids = new Vector<Object>();

		for (int row = 0; row < getRowCount(); row++)
		{
			ids.add(getData(COLUMN_ID, row));
		}

		return ids.elements();
	}

	public int getPropertyIndex(Object propertyID)
	{
		for (int row = 0; row < getRowCount(); row++)
		{
			Object id = getData(COLUMN_ID, row);

			if (id != null && id.equals(propertyID))
			{
				return row;
			}
		}

		return -1;
	}

	public Object getPropertyByID(int columnIndex, Object propertyID)
	{
		int row = getPropertyIndex(propertyID);
		return (row < 0) ? DOES_NOT_EXIST : getValueAt(row, columnIndex);
	}

	public void setPropertyByID(int columnIndex, Object propertyID, Object data) throws Throwable
	{
		int row = getPropertyIndex(propertyID);

		if (row >= 0)
		{
			setValueAt(data, row, columnIndex);
		}
	}

	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return columnIndex == getColumnIndex(COLUMN_VALUE);
	}

	public boolean isDataConflicting(int columnIndex, int rowIndex)
	{
		return false;
	}

	public boolean isPropertyCommon(int rowIndex)
	{
		return true;
	}

	public boolean isSettable(Object oldValue, Object newValue)
	{
		return true;
	}

	public Locale getLocale()
	{
		return this.locale;
	}

	public void setLocale(Locale locale)
	{
		this.locale = locale;
	}

	public void startRead()
	{
	}

	public void stopRead()
	{
	}

	public void dispose()
	{
	}

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		this.changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		this.changeSupport.removePropertyChangeListener(listener);
	}
}
