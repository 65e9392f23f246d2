/*
 * Holds the catalog, schema and short name of a database sequence, plus a flag for a sequence the
 * model names but the database does not hold. qualifiedName joins the non-empty parts with dots,
 * and rename replaces all three parts at once, announcing the change through the qualified name.
 * The nameMatches methods compare part by part, treating null and empty as equal.
 */
package oracle.toplink.workbench.mappingsmodel.db;

import oracle.toplink.workbench.mappingsmodel.MappingNodeModel;
import oracle.toplink.workbench.mappingsmodel.MWNominative;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * A sequence of the database, named by catalog, schema and short name.
 * A "transient" sequence is one the model names but the database does not hold.
 */
public final class MWSequence extends MappingNodeModel implements MWNominative {

	private volatile String catalog;
	private volatile String schema;
	private volatile String shortName;
		public static final String QUALIFIED_NAME_PROPERTY = "qualifiedName";

	private volatile boolean transientFlag;


	/**
	 * Defaults the transient flag to false, so a sequence built this way counts as one the
	 * database holds.
	 */
	MWSequence(MWDatabase database, String catalog, String schema, String shortName) {
		this(database, catalog, schema, shortName, false);
	}

	MWSequence(MWDatabase database, String catalog, String schema, String shortName, boolean transientFlag) {
		super(database);
		this.catalog = catalog;
		this.schema = schema;
		this.shortName = shortName;
		this.transientFlag = transientFlag;
	}

	public MWDatabase getDatabase() {
		return (MWDatabase) this.getParent();
	}

	public String getCatalog() {
		return this.catalog;
	}

	public String getSchema() {
		return this.schema;
	}

	public String getShortName() {
		return this.shortName;
	}

	/**
	 * The sequence is known by its short name.
	 */
	public String getName() {
		// Only the short name is returned, so sequences in different schemas can share this name;
		// qualifiedName tells them apart.
		return this.shortName;
	}

	/**
	 * Example: with a null catalog, schema "HR" and short name "SEQ", the result is "HR.SEQ"; if
	 * both catalog and schema are empty, only the short name is returned.
	 */
	public String qualifiedName() {
		StringBuilder sb = new StringBuilder();
		if ( ! StringTools.stringIsEmpty(this.catalog)) {
			sb.append(this.catalog).append('.');
		}
		if ( ! StringTools.stringIsEmpty(this.schema)) {
			sb.append(this.schema).append('.');
		}
		sb.append(this.shortName);
		return sb.toString();
	}

	public void rename(String newCatalog, String newSchema, String newShortName) {
		// The old qualified name is taken before any field changes, so the event carries both the
		// old and the new full name; the individual parts fire no events of their own.
		String old = this.qualifiedName();
		this.catalog = newCatalog;
		this.schema = newSchema;
		this.shortName = newShortName;
		this.firePropertyChanged(QUALIFIED_NAME_PROPERTY, old, this.qualifiedName());
		this.fireNodeRenamed();
	}

	public boolean nameMatches(String catalog, String schema, String shortName) {
		return partMatches(this.catalog, catalog, false) && partMatches(this.schema, schema, false) && partMatches(this.shortName, shortName, false);
	}

	public boolean nameMatchesIgnoreCase(String catalog, String schema, String shortName) {
		return partMatches(this.catalog, catalog, true) && partMatches(this.schema, schema, true) && partMatches(this.shortName, shortName, true);
	}

	/**
	 * An empty or null first part matches only an empty or null second part; otherwise equals
	 * returns false for a null second part.
	 */
	private static boolean partMatches(String part1, String part2, boolean ignoreCase) {
		if (StringTools.stringIsEmpty(part1)) {
			return StringTools.stringIsEmpty(part2);
		}
		return ignoreCase ? part1.equalsIgnoreCase(part2) : part1.equals(part2);
	}

	public boolean isTransient() {
		return this.transientFlag;
	}

	void setTransient(boolean transientFlag) {
		this.transientFlag = transientFlag;
	}

	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.qualifiedName());
	}

}
