/*
 * Declares what an Oracle Lite driver must do: build its URL, take state from or push it to
 * external info and URL strings, and copy itself.
 */
package oracle.toplink.workbench.mappingsmodel.database.login;

import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalOracleLiteInfo;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * A driver used by an {@link OracleLiteJdbcConnectionInfo}.
 */
public interface OracleLiteDriver 
	extends NodeModel 
{
	String buildUrl();

	boolean connectionChanged(ExternalOracleLiteInfo externalInfo);

	/**
	 * Takes the connection info the copy is created for.
	 */
	OracleLiteDriver copy(OracleLiteJdbcConnectionInfo jdbcConnection);

	OracleLiteJdbcConnectionInfo.DriverType getDriverType();

	void updateInfo(ExternalOracleLiteInfo externalInfo);

	void updateUrl(String url);

}
