package oracle.toplink.workbench.addin.mappings.spi.db;

import oracle.jdeveloper.db.adapter.DatabaseProvider;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalOracleLiteType2;

/**
 * This implementation of the Oracle Lite external database configuration interface
 * translates Oracle Lite information from JDeveloper into Generic information TopLink.
 * <p>
 *
 * @see ExternalOracleLiteType2
 */
final class JDeveloperOracleLiteType2 implements ExternalOracleLiteType2 {

	/**
	 * Properties are read from the provider on each call rather than copied when the object is
	 * built.
	 */
	private final DatabaseProvider databaseProvider;

	JDeveloperOracleLiteType2(DatabaseProvider databaseProvider) {
		super();
		this.databaseProvider = databaseProvider;
	}

	@Override
	public String getDatasourceName() {
		// Same "dataSourceName" key that getOracleLiteType() tests to pick TYPE_2.
		return this.databaseProvider.getProperty("dataSourceName");
	}

}
