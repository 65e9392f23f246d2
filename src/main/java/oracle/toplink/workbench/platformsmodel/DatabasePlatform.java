package oracle.toplink.workbench.platformsmodel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A kind of database the workbench can map to: its name, the runtime platform
 * classes that speak to it (for the TopLink and the EclipseLink runtime), what
 * it supports, and its column types with the JDBC type each stands for.
 * Platforms are read from the platform files by DatabasePlatformRepository.
 */
public final class DatabasePlatform {

	private final String name;
	private final String shortFileName;
	/**
	 * The field is volatile, so a display string set on one thread is seen by readers on other
	 * threads without locking. It is null until set, which means the name is used.
	 */
	private volatile String displayString;
	private final String topLinkRuntimePlatformClassName;
	private final String eclipseLinkRuntimePlatformClassName;
	private final boolean supportsNativeSequencing;
	private final boolean supportsIdentityClause;
	private final List<DatabaseType> databaseTypes;


	DatabasePlatform(String name, String shortFileName, String topLinkRuntimePlatformClassName,
			String eclipseLinkRuntimePlatformClassName, boolean supportsNativeSequencing, boolean supportsIdentityClause) {
		super();
		this.name = name;
		this.shortFileName = shortFileName;
		this.topLinkRuntimePlatformClassName = topLinkRuntimePlatformClassName;
		this.eclipseLinkRuntimePlatformClassName = eclipseLinkRuntimePlatformClassName;
		this.supportsNativeSequencing = supportsNativeSequencing;
		this.supportsIdentityClause = supportsIdentityClause;
		// Types are kept in the order they are added, which is platform-file order.
		// databaseTypeFor depends on that order to pick the first match.
		this.databaseTypes = new ArrayList<DatabaseType>();
	}


	// ********** accessors **********

	public String getName() {
		return this.name;
	}

	/**
	 * Return the name of the file the platform was read from, e.g. "oracle.xml".
	 */
	public String getShortFileName() {
		return this.shortFileName;
	}

	/**
	 * Return the name to show the user; by default the platform's name, or the
	 * name the connected database gives.
	 */
	public String displayString() {
		// Setting the display string back to null restores the platform's name.
		return (this.displayString == null) ? this.name : this.displayString;
	}

	public void setDisplayString(String displayString) {
		this.displayString = displayString;
	}

	public String getTopLinkRuntimePlatformClassName() {
		return this.topLinkRuntimePlatformClassName;
	}

	public String getEclipseLinkRuntimePlatformClassName() {
		return this.eclipseLinkRuntimePlatformClassName;
	}

	public boolean supportsNativeSequencing() {
		return this.supportsNativeSequencing;
	}

	public boolean supportsIdentityClause() {
		return this.supportsIdentityClause;
	}


	// ********** database types **********

	void addDatabaseType(String typeName, JDBCType jdbcType) {
		// The duplicate check ignores case, so "VARCHAR" after "varchar" is rejected as a
		// duplicate.
		if (this.containsDatabaseTypeNamed(typeName)) {
			throw new IllegalArgumentException("duplicate database type in " + this.name + ": " + typeName);
		}
		this.databaseTypes.add(new DatabaseType(this, typeName, jdbcType));
	}

	public Iterator<DatabaseType> databaseTypes() {
		// This is an unmodifiable view, so remove() on the iterator throws
		// UnsupportedOperationException.
		return Collections.unmodifiableList(this.databaseTypes).iterator();
	}

	public int databaseTypesSize() {
		return this.databaseTypes.size();
	}

	public boolean containsDatabaseTypeNamed(String typeName) {
		for (DatabaseType type : this.databaseTypes) {
			// equalsIgnoreCase(null) is false, so a null name is never found.
			// databaseTypeNamed(null) then throws IllegalArgumentException.
			if (type.getName().equalsIgnoreCase(typeName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Return the database type with the specified name (case is ignored, as
	 * databases ignore it).
	 */
	public DatabaseType databaseTypeNamed(String typeName) {
		for (DatabaseType type : this.databaseTypes) {
			if (type.getName().equalsIgnoreCase(typeName)) {
				return type;
			}
		}
		throw new IllegalArgumentException("unknown database type for " + this.name + ": " + typeName);
	}

	/**
	 * Return the platform's type for the specified JDBC type: the first type the
	 * platform file lists for it. A JDBC type the platform has no type for falls
	 * back to the platform's first type of the same Java type, then to its first type.
	 */
	public DatabaseType databaseTypeFor(JDBCType jdbcType) {
		// An exact JDBC type match comes first, and the earliest listed type wins.
		for (DatabaseType type : this.databaseTypes) {
			if (type.getJDBCType() == jdbcType) {
				return type;
			}
		}
		// Next, any type that maps to the same Java type declaration is accepted.
		for (DatabaseType type : this.databaseTypes) {
			if (type.javaTypeDeclaration().equals(jdbcType.javaTypeDeclaration())) {
				return type;
			}
		}
		// A platform read by DatabasePlatformRepository has at least one type, so get(0) does not
		// fail for those platforms.
		return this.databaseTypes.get(0);
	}

	@Override
	public String toString() {
		return this.name;
	}

}
