package oracle.toplink.workbench.mappingsplugin.ui.common.cell;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;

/**
 * This cell renderer adapter formats an <code>MWColumn</code>: its name,
 * optionally qualified with the name of its table and followed by its
 * database type.
 */
public final class ColumnCellRendererAdapter
	extends NoneSelectedCellRendererAdapter<MWColumn>
{
	/**
	 * Whether the column name is qualified with its table's name.
	 */
	private final boolean displayTableName;

	/**
	 * Whether the column's database type follows its name.
	 */
	private final boolean displayDatabaseType;

	/**
	 * Creates a new <code>ColumnCellRendererAdapter</code> that shows the
	 * short name of the column.
	 *
	 * @param repository The repository used to retrieve the icon and the text
	 * of the <code>null</code> value
	 */
	public ColumnCellRendererAdapter(ResourceRepository repository) {
		// By default neither the table name nor the database type is shown, and null is passed as
		// the no-selection value.
		this(repository, false, false, null);
	}

	/**
	 * Creates a new <code>ColumnCellRendererAdapter</code> that shows the
	 * short name of the column.
	 *
	 * @param repository The repository used to retrieve the icon and the text
	 * of the <code>null</code> value
	 * @param nullValue The value that stands for "no selection"
	 */
	public ColumnCellRendererAdapter(ResourceRepository repository, Object nullValue) {
		this(repository, false, false, nullValue);
	}

	/**
	 * Creates a new <code>ColumnCellRendererAdapter</code>.
	 *
	 * @param repository The repository used to retrieve the icon and the text
	 * of the <code>null</code> value
	 * @param displayTableName <code>true</code> to qualify the column name with
	 * its table's name
	 * @param displayDatabaseType <code>true</code> to show the database type
	 * after the column name
	 * @param nullValue The value that stands for "no selection"
	 */
	public ColumnCellRendererAdapter(ResourceRepository repository,
	                                 boolean displayTableName,
	                                 boolean displayDatabaseType,
	                                 Object nullValue) {
		super(repository, nullValue);
		this.displayTableName = displayTableName;
		this.displayDatabaseType = displayDatabaseType;
	}

	@Override
	protected Icon buildNonNullValueIcon(MWColumn value) {
		return resourceRepository().getIcon("column");
	}

	@Override
	protected String buildNonNullValueText(MWColumn value) {
		// With both flags on, the text is the column's qualified name, then " : ", then the type
		// name; with both off, it is just the name, such as "ID".
		StringBuilder sb = new StringBuilder();

		// A column without a table (not added yet) can only show its own name.
		if (this.displayTableName && (value.getRelation() != null)) {
			sb.append(value.qualifiedName());
		}
		else {
			sb.append(value.getName());
		}

		// Without a database type no separator is added, so the text never ends with " : ".
		if (this.displayDatabaseType && (value.getDatabaseType() != null)) {
			sb.append(" : ");
			sb.append(value.getDatabaseType().getName());
		}

		return sb.toString();
	}
}
