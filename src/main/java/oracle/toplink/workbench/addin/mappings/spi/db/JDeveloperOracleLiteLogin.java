/*
 * Presents an Oracle Lite connection defined in JDeveloper as the external login and picks one of
 * two connection styles from the provider's properties. getOracleLiteType decides the style, and
 * getLoginInfo uses that decision to build a matching info object over the same provider.
 */
package oracle.toplink.workbench.addin.mappings.spi.db;

import oracle.jdeveloper.db.adapter.DatabaseProvider;
import oracle.toplink.workbench.mappingsmodel.spi.db.ConnectionType;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalOracleLiteInfo;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalOracleLiteLogin;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This implementation of the external database login interface
 * translates Oracle Lite information from JDeveloper into Generic information TopLink.
 * <p>
 *
 * @see JDeveloperDatabaseLogin
 */
final class JDeveloperOracleLiteLogin extends JDeveloperDatabaseLogin implements ExternalOracleLiteLogin {

	JDeveloperOracleLiteLogin(String connectionName, DatabaseProvider databaseProvider) {
		super(connectionName, databaseProvider);
	}
	
	
	/**
	 * @see ExternalOracleLiteLogin#getLoginInfo()
	 */
	@Override
	public ExternalOracleLiteInfo getLoginInfo() {
		// The style is worked out again and a new info object is built on every call, so nothing
		// is cached here.
		return (this.getOracleLiteType() == ExternalOracleLiteLogin.Type.TYPE_2)
				?	(ExternalOracleLiteInfo) new JDeveloperOracleLiteType2(this.getDatabaseProvider())
				:	(ExternalOracleLiteInfo) new JDeveloperOracleLiteType4(this.getDatabaseProvider()); 
	}
	
	/**
	 * @see ExternalOracleLiteLogin#getOracleLiteType()
	 */
	@Override
	public ExternalOracleLiteLogin.Type getOracleLiteType() {
		String dataSourceName = this.getDatabaseProvider().getProperty("dataSourceName");
		// Example: a data source name of "" gives TYPE_4, whose info reads hostname, port and sid.
		// A name such as "liteDS" gives TYPE_2, whose info reads only that name.
		return StringTools.stringIsEmpty(dataSourceName)
				?	ExternalOracleLiteLogin.Type.TYPE_4
				:	ExternalOracleLiteLogin.Type.TYPE_2;
	}

	/**
	 * @see ExternalOracleLiteLogin#getType()
	 */
	@Override
	public ConnectionType getType() {
		return ConnectionType.ORACLE_LITE;
	}
}
