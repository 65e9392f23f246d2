/*
 * Wraps a column so the automap's string matchers compare it by its lower-cased name. It also
 * builds holder arrays from a collection or an iterator of columns.
 */
package oracle.toplink.workbench.mappingsmodel.db;

import java.util.Collection;
import java.util.Iterator;

import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.string.ObjectStringHolder;
import oracle.toplink.workbench.utility.string.StringConverter;

/**
 * Holds a column for the partial string matchers of the automap: the column is
 * matched by its name, lower-cased.
 */
public final class ColumnStringHolder extends ObjectStringHolder<MWColumn> {

	public static final StringConverter<MWColumn> DEFAULT_STRING_CONVERTER = new StringConverter<MWColumn>() {
		public String convertToString(MWColumn column) {
			// Lower-casing uses the default locale: "EMP_ID" matches as "emp_id".
			return column.getName().toLowerCase();
		}
	};

	public ColumnStringHolder(MWColumn column) {
		super(column, DEFAULT_STRING_CONVERTER);
	}

	public static ColumnStringHolder[] buildHolders(Collection<MWColumn> columns) {
		MWColumn[] array = columns.toArray(new MWColumn[columns.size()]);
		ColumnStringHolder[] holders = new ColumnStringHolder[array.length];
		// The loop counts down, but holders[i] wraps array[i], so the collection's iteration order
		// is kept. An empty collection gives an empty array.
		for (int i = array.length; i-- > 0; ) {
			holders[i] = new ColumnStringHolder(array[i]);
		}
		return holders;
	}

	public static ColumnStringHolder[] buildHolders(Iterator<MWColumn> columns) {
		// The iterator is drained into a list first, so the array can be sized.
		return buildHolders(CollectionTools.list(columns));
	}

}
