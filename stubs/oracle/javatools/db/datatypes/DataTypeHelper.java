package oracle.javatools.db.datatypes;

import oracle.javatools.db.DBException;

// Stand-in for the IDE host's DataTypeHelper: the data type of a usage.
public class DataTypeHelper {
	public static DataType getDataType(DataTypeUsage usage) throws DBException {
		if (usage == null) throw new DBException("no data type usage");
		return usage.getDataType();
	}
}
