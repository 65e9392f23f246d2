package oracle.javatools.db.datatypes;

// Stand-in for the IDE host's DataType: a column data type (by its SQL name).
public interface DataType {
	String getName();
	DataTypeUsage createDefaultUsage();
}
