package oracle.toplink.workbench.mappingsmodel.db;

import oracle.toplink.internal.helper.DatabaseField;
import oracle.toplink.workbench.mappingsmodel.MWDataField;
import oracle.toplink.workbench.mappingsmodel.MappingNodeModel;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalColumn;
import oracle.toplink.workbench.platformsmodel.DatabasePlatform;
import oracle.toplink.workbench.platformsmodel.DatabasePlatformRepository;
import oracle.toplink.workbench.platformsmodel.DatabaseType;
import oracle.toplink.workbench.platformsmodel.JavaTypeDeclaration;

/**
 * A column of a table (or view or synonym): its name, its database type (one
 * of the types of the database's platform) and its constraints.
 * A "transient" column is one a mapping names but the table does not hold yet.
 */
public final class MWColumn extends MappingNodeModel implements MWDataField {

	private volatile String name;
		public static final String NAME_PROPERTY = "name";

	private volatile String databaseTypeName;
		public static final String DATABASE_TYPE_PROPERTY = "databaseType";

	private volatile int size;
		public static final String SIZE_PROPERTY = "size";

	private volatile int subSize;
		public static final String SUB_SIZE_PROPERTY = "subSize";

	private volatile boolean allowsNull;
		public static final String ALLOWS_NULL_PROPERTY = "allowsNull";

	private volatile boolean primaryKey;
		public static final String PRIMARY_KEY_PROPERTY = "primaryKey";

	private volatile boolean unique;
		public static final String UNIQUE_PROPERTY = "unique";

	private volatile boolean transientFlag;


	// ********** constructors **********

	MWColumn(MWRelation relation, String name) {
		this(relation, name, false);
	}

	/**
	 * A new column allows null until it is made a primary key or told otherwise.
	 */
	MWColumn(MWRelation relation, String name, boolean transientFlag) {
		super(relation);
		this.name = name;
		this.transientFlag = transientFlag;
		this.allowsNull = true;
	}


	// ********** accessors **********

	public MWRelation getRelation() {
		return this.getParent();
	}

	@Override
	public MWRelation getParent() {
		return (MWRelation) super.getParent();
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Rename the column; the relation checks the name is free.
	 */
	public void setName(String name) {
		// The check comes first, so a rejected name leaves the old name in place and fires no
		// event.
		this.getRelation().checkColumnName(name);
		Object old = this.name;
		this.name = name;
		this.firePropertyChanged(NAME_PROPERTY, old, name);
		// Listeners of the property change hear it before the rename notice.
		this.fireNodeRenamed();
	}

	public String qualifiedName() {
		return this.getRelation().qualifiedName() + "." + this.name;
	}

	/**
	 * Return the column's type on the database's platform; when the platform has
	 * no type of the stored name (e.g. the platform was changed), its first type.
	 */
	public DatabaseType getDatabaseType() {
		// Only the type name is stored, so the type is looked up again on each call against the
		// current platform. A type the platform lacks falls back to the first one; the stored name
		// is kept for when it matches again.
		DatabasePlatform platform = this.platform();
		if ((this.databaseTypeName != null) && platform.containsDatabaseTypeNamed(this.databaseTypeName)) {
			return platform.databaseTypeNamed(this.databaseTypeName);
		}
		return platform.databaseTypes().next();
	}

	public void setDatabaseType(DatabaseType databaseType) {
		Object old = this.databaseTypeName;
		// Stores the name, not the type, so the column follows a change of platform.
		this.databaseTypeName = databaseType.getName();
		this.firePropertyChanged(DATABASE_TYPE_PROPERTY, old, this.databaseTypeName);
	}

	/**
	 * Return the platform of the column's database; the default platform until
	 * the database has one.
	 */
	private DatabasePlatform platform() {
		DatabasePlatform platform = this.getRelation().getDatabase().getDatabasePlatform();
		return (platform == null) ? DatabasePlatformRepository.getDefault().getDefaultPlatform() : platform;
	}

	/**
	 * Return the Java type a value of the column reads into.
	 */
	public JavaTypeDeclaration javaTypeDeclaration() {
		return this.getDatabaseType().javaTypeDeclaration();
	}

	public int getSize() {
		return this.size;
	}

	public void setSize(int size) {
		int old = this.size;
		this.size = size;
		this.firePropertyChanged(SIZE_PROPERTY, old, size);
	}

	public int getSubSize() {
		return this.subSize;
	}

	public void setSubSize(int subSize) {
		int old = this.subSize;
		this.subSize = subSize;
		this.firePropertyChanged(SUB_SIZE_PROPERTY, old, subSize);
	}

	public boolean allowsNull() {
		return this.allowsNull;
	}

	public void setAllowsNull(boolean allowsNull) {
		boolean old = this.allowsNull;
		this.allowsNull = allowsNull;
		this.firePropertyChanged(ALLOWS_NULL_PROPERTY, old, allowsNull);
	}

	public boolean isPrimaryKey() {
		return this.primaryKey;
	}

	/**
	 * A primary key column allows no null.
	 */
	public void setPrimaryKey(boolean primaryKey) {
		boolean old = this.primaryKey;
		this.primaryKey = primaryKey;
		this.firePropertyChanged(PRIMARY_KEY_PROPERTY, old, primaryKey);
		// Clearing the flag leaves allowsNull as it was.
		if (primaryKey) {
			this.setAllowsNull(false);
		}
	}

	public boolean isUnique() {
		return this.unique;
	}

	public void setUnique(boolean unique) {
		boolean old = this.unique;
		this.unique = unique;
		this.firePropertyChanged(UNIQUE_PROPERTY, old, unique);
	}

	public boolean isTransient() {
		return this.transientFlag;
	}

	/**
	 * Fires no property change.
	 */
	void setTransient(boolean transientFlag) {
		this.transientFlag = transientFlag;
	}


	// ********** refresh **********

	void refresh(ExternalColumn externalColumn) {
		// Copies what the database reports onto the column; each setter fires its own event.
		DatabasePlatform platform = this.platform();
		String typeName = externalColumn.getTypeName();
		// A type name the platform does not know keeps the column's current type.
		if ((typeName != null) && platform.containsDatabaseTypeNamed(typeName)) {
			this.setDatabaseType(platform.databaseTypeNamed(typeName));
		}
		this.setSize(externalColumn.getSize());
		this.setSubSize(externalColumn.getScale());
		this.setAllowsNull(externalColumn.isNullable());
		// Runs after setAllowsNull, so a column reported as both nullable and primary key ends up
		// not allowing null.
		this.setPrimaryKey(externalColumn.isPrimaryKey());
		this.setUnique(externalColumn.isUnique());
	}


	// ********** MWDataField implementation **********

	/**
	 * The field a mapping names is the qualified column name.
	 */
	public String fieldName() {
		return this.qualifiedName();
	}

	public DatabaseField topLinkRuntimeField() {
		// Both runtimes get a new field named by the qualified name, e.g. "EMP.ID", on every call.
		return new DatabaseField(this.qualifiedName());
	}

	public org.eclipse.persistence.internal.helper.DatabaseField eclipseLinkRuntimeField() {
		return new org.eclipse.persistence.internal.helper.DatabaseField(this.qualifiedName());
	}


	// ********** qualified names **********

	/**
	 * Return whether the name holds a table name, e.g. "EMP.ID".
	 */
	public static boolean nameIsQualified(String name) {
		return name.indexOf('.') != -1;
	}

	/**
	 * Return the table part of a qualified column name: "SCOTT.EMP" of "SCOTT.EMP.ID";
	 * "" when the name is not qualified.
	 */
	public static String parseTableNameFromQualifiedName(String qualifiedName) {
		// The split is at the last dot, so any schema part stays with the table name.
		int index = qualifiedName.lastIndexOf('.');
		return (index == -1) ? "" : qualifiedName.substring(0, index);
	}

	/**
	 * Return the column part of a qualified column name: "ID" of "SCOTT.EMP.ID".
	 */
	public static String parseColumnNameFromQualifiedName(String qualifiedName) {
		// With no dot, lastIndexOf gives -1 and the whole name is returned: "ID" of "ID".
		return qualifiedName.substring(qualifiedName.lastIndexOf('.') + 1);
	}


	// ********** printing **********

	@Override
	public void toString(StringBuilder writer) {
		// Printing uses the qualified name, while displayString() below shows the bare name.
		writer.append(this.qualifiedName());
	}

	@Override
	public String displayString() {
		return this.name;
	}

}
