// Stand-in for the IDE host's Constraint (see the type's comment).
package oracle.javatools.db;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the IDE host's Constraint: a constraint of a table over some of its columns; its
// type is the name of its kind ("PKConstraint", "UniqueConstraint", "FKConstraint").
public abstract class Constraint extends BaseDBObject {
	private Relation parent;
	private final List<DBObjectID> columnIDs = new ArrayList<DBObjectID>();

	protected Constraint(String name) {
		super(name);
	}

	public String getType() {
		return "CONSTRAINT";
	}

	public String getConstraintType() {
		// the host's type names are constants: callers compare them with ==
		return getClass().getSimpleName().intern();
	}

	@Override
	public Relation getParent() {
		return this.parent;
	}

	void setParent(Relation parent) {
		this.parent = parent;
	}

	public Relation getRelation() {
		return this.parent;
	}

	public synchronized void setColumnIDs(DBObjectID[] ids) {
		this.columnIDs.clear();
		for (DBObjectID id : ids) this.columnIDs.add(id);
	}

	public synchronized void addColumn(Column column) {
		this.columnIDs.add(column.getID());
	}

	public synchronized Column[] getColumns() {
		List<Column> result = new ArrayList<Column>();
		for (DBObjectID id : this.columnIDs) {
			try {
				DBObject column = id.resolveID();
				if (column instanceof Column) result.add((Column) column);
			} catch (DBException e) {
				// a column that no longer resolves is not listed
			}
		}
		return result.toArray(new Column[result.size()]);
	}
}
