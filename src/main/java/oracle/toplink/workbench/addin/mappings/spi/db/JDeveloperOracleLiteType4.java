package oracle.toplink.workbench.addin.mappings.spi.db;

import oracle.jdeveloper.db.adapter.DatabaseProvider;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalOracleLiteType4;

/**
 * This implementation of the Oracle Lite external database configuration interface
 * translates Oracle Lite information from JDeveloper into Generic information TopLink.
 * <p>
 *
 * @see ExternalOracleLiteType4
 */
final class JDeveloperOracleLiteType4 implements ExternalOracleLiteType4 {

	/**
	 * Properties are read from the provider on each call rather than copied when the object is
	 * built.
	 */
	private final DatabaseProvider databaseProvider;

	JDeveloperOracleLiteType4(DatabaseProvider databaseProvider) {
		super();
		this.databaseProvider = databaseProvider;
	}

	@Override
	public String getHostName() {
		// Host, port and SID are the fields used when no data source name is set.
		return this.databaseProvider.getProperty("hostname");
	}

	@Override
	public String getJDBCPort() {
		return this.databaseProvider.getProperty("port");
	}

	@Override
	public String getSID() {
		return this.databaseProvider.getProperty("sid");
	}
}
