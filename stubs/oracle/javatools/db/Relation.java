// Stand-in for the IDE host's Relation (see the type's comment).
package oracle.javatools.db;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the IDE host's Relation: a table or view, with its columns and constraints.
public abstract class Relation extends SchemaObject {
	private final List<Column> columns = new ArrayList<Column>();
	private final List<Constraint> constraints = new ArrayList<Constraint>();

	protected Relation(String name, Schema schema) {
		super(name, schema);
	}

	public synchronized Column[] getColumns() {
		return this.columns.toArray(new Column[this.columns.size()]);
	}

	public synchronized Column getColumn(String name) {
		for (Column column : this.columns) {
			if (column.getName().equals(name)) return column;
		}
		return null;
	}

	public synchronized void addColumn(Column column) {
		column.setParent(this);
		this.columns.add(column);
	}

	public synchronized Constraint[] getConstraints() {
		return this.constraints.toArray(new Constraint[this.constraints.size()]);
	}

	public synchronized void addConstraint(Constraint constraint) {
		constraint.setParent(this);
		this.constraints.add(constraint);
	}

	public synchronized void removeConstraint(Constraint constraint) {
		this.constraints.remove(constraint);
	}
}
