package oracle.javatools.db;

/**
 * Part of the stand-in for the IDE host's database model: name, id and owner, as every database
 * object has them.
 */
abstract class BaseDBObject implements DBObject {
	private String name;
	private final DBObjectID id = new DBObjectID(this);

	BaseDBObject(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public DBObjectID getID() {
		return this.id;
	}

	public DBObject getParent() {
		return null;
	}

	@Override
	public String toString() {
		return getType() + " " + this.name;
	}
}
