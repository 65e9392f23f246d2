package oracle.toplink.workbench.platformsmodel;

import java.util.Iterator;

import oracle.toplink.workbench.utility.iterators.SingleElementIterator;

/**
 * A column type of a database platform, e.g. Oracle's VARCHAR2, with the JDBC
 * type it stands for.
 */
public final class DatabaseType {

	private final DatabasePlatform platform;
	private final String name;
	private final JDBCType jdbcType;

	DatabaseType(DatabasePlatform platform, String name, JDBCType jdbcType) {
		super();
		this.platform = platform;
		this.name = name;
		this.jdbcType = jdbcType;
	}

	public DatabasePlatform getPlatform() {
		return this.platform;
	}

	public String getName() {
		return this.name;
	}

	public JDBCType getJDBCType() {
		return this.jdbcType;
	}

	/**
	 * Return the JDBC types the database type stands for.
	 */
	public Iterator<JDBCType> jdbcTypes() {
		// Always yields exactly one element, the same type getJDBCType() returns, so callers that
		// iterate see the same answer.
		return new SingleElementIterator<JDBCType>(this.jdbcType);
	}

	/**
	 * Return the Java type a column of this type reads into.
	 */
	public JavaTypeDeclaration javaTypeDeclaration() {
		// Derived from the JDBC type, so two database types with the same JDBC type read into the
		// same Java type.
		return this.jdbcType.javaTypeDeclaration();
	}

	@Override
	public String toString() {
		return this.name;
	}

}
