package oracle.javatools.db;

import oracle.javatools.db.datatypes.DataTypeUsage;

// Stand-in for the IDE host's Column: a column of a table or view, with its data type usage.
public class Column extends BaseDBObject {
	private Relation parent;
	private DataTypeUsage dataTypeUsage;
	private boolean notNull;

	public Column(String name) {
		super(name);
	}

	public String getType() {
		return "COLUMN";
	}

	@Override
	public Relation getParent() {
		return this.parent;
	}

	void setParent(Relation parent) {
		this.parent = parent;
	}

	public DataTypeUsage getDataTypeUsage() {
		return this.dataTypeUsage;
	}

	public void setDataTypeUsage(DataTypeUsage dataTypeUsage) {
		this.dataTypeUsage = dataTypeUsage;
	}

	public boolean isNotNull() {
		return this.notNull;
	}

	public void setNotNull(boolean notNull) {
		this.notNull = notNull;
	}
}
