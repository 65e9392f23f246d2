package oracle.bali.inspector.swing;

import javax.swing.AbstractCellEditor;
import javax.swing.table.TableCellEditor;

/**
 * Stand-in for the property inspector's base table cell editor (Swing's AbstractCellEditor).
 */
public abstract class AbstractTableCellEditor extends AbstractCellEditor implements TableCellEditor
{
}
