package oracle.ide.db;

import oracle.javatools.db.SchemaObject;

/**
 * Stand-in for the IDE host's schema object descriptor: a database object chosen for a transfer,
 * with its name and type.
 */
public class SchemaObjectDescriptor {

	private final SchemaObject object;

	public SchemaObjectDescriptor(SchemaObject object) {
		super();
		this.object = object;
	}

	public SchemaObject getObject() {
		return this.object;
	}

	public String getName() {
		return this.object.getName();
	}

	/**
	 * The object's type, such as "TABLE" (the same string instance the object gives).
	 */
	public String getType() {
		return this.object.getType();
	}
}
