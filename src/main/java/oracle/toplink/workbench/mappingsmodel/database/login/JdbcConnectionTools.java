/*
 * Gives static access to the JDeveloper database connection registries and to a fixed table of
 * known JDBC drivers with their URL prefixes. The boolean application flag picks the registry in
 * each connection method. The driver table is built once on first request, under the class lock,
 * and then shared. The lookup and iteration methods all read through getJdbcDriverInfos, so they
 * see the same unmodifiable collection.
 */
package oracle.toplink.workbench.mappingsmodel.database.login;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.TreeSet;

import oracle.jdeveloper.db.AppDatabaseConnections;
import oracle.jdeveloper.db.ConnectionException;
import oracle.jdeveloper.db.DatabaseConnections;
import oracle.jdeveloper.db.adapter.DatabaseProvider;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.iterators.NullIterator;

/**
 * This class provides static methods for accessing the jdeveloper database connections.
 */
public final class JdbcConnectionTools {

	/**
	 * URL prefixes other classes build on; for example JdbcOdbcBridgeConnectionInfo appends the
	 * data source name to ODBC_URL_PREFIX, and the driver table adds "//" to BI_JDBC_URL_PREFIX.
	 */
	public static final String BI_JDBC_URL_PREFIX = "jdbc:oraclebi:";
	public static final String DB2_UDB_URL_PREFIX = "jdbc:db2:";
	public static final String MY_SQL_URL_PREFIX = "jdbc:mysql:";
	public static final String ODBC_URL_PREFIX = "jdbc:odbc:";
	public static final String OLITE_URL_PREFIX = "jdbc:polite:";
	public static final String OLITE4_URL_PREFIX = "jdbc:polite4";
	public static final String ORACLE_URL_PREFIX = "jdbc:oracle:";
	public static final String SQL_SERVER_URL_PREFIX = "jdbc:sqlserver:";


	/** cached collection of JDBC driver specs */
	private static Collection<JdbcDriverInfo> driverSpecs;

	
	/**
	 * Not to be instantiated.
	 */
	private JdbcConnectionTools() {
		Assert.fail("JdbcConnectionTools cannot be instantiated");
	}

	/**
	 * Lists 25 drivers, matching the initial capacity. Several drivers share one prefix, such as
	 * both Borland drivers and the three Sybase drivers. The WebLogic dblib driver carries two
	 * URLs, the first being its default. Wrapping the list in unmodifiableCollection stops callers
	 * of the shared cache from changing it.
	 */
	private static Collection<JdbcDriverInfo> buildJdbcDriverInfos() {
		Collection<JdbcDriverInfo> specs = new ArrayList<JdbcDriverInfo>(25);
		specs.add(new JdbcDriverInfo("borland.jdbc.Bridge.LocalDriver", "jdbc:BorlandBridge:")); // Borland
		specs.add(new JdbcDriverInfo("borland.jdbc.Broker.RemoteDriver", "jdbc:BorlandBridge:")); // Borland
		specs.add(new JdbcDriverInfo("com.ibm.db2.jcc.DB2Driver", "jdbc:db2://")); // IBM JCC driver for DB2
		specs.add(new JdbcDriverInfo("COM.ibm.db2.jdbc.app.DB2Driver", DB2_UDB_URL_PREFIX)); // IBM DB2 Universal Database
		specs.add(new JdbcDriverInfo("COM.ibm.db2.jdbc.net.DB2Driver", DB2_UDB_URL_PREFIX)); // IBM DB2 Universal Database
		specs.add(new JdbcDriverInfo("com.neon.jdbc.Driver", "jdbc:neon:")); // Datajoin daemon
		specs.add(new JdbcDriverInfo("com.oracle.ias.jdbc.db2.DB2Driver", "jdbc:oracle:db2://")); // Oracle AS/400
		specs.add(new JdbcDriverInfo("com.oracle.ias.jdbc.sqlserver.SQLServerDriver", "jdbc:oracle:sqlserver://")); // Oracle SQL Server
		specs.add(new JdbcDriverInfo("com.oracle.ias.jdbc.sybase.SybaseDriver", "jdbc:oracle:sybase://")); // Oracle Sybase
		specs.add(new JdbcDriverInfo("com.pointbase.jdbc.jdbcUniversalDriver", "jdbc:pointbase:")); // Pointbase
		specs.add(new JdbcDriverInfo("com.sybase.jdbc3.jdbc.SybDriver", "jdbc:sybase:Tds:")); // Sybase
		specs.add(new JdbcDriverInfo("com.sybase.jdbc2.jdbc.SybDriver", "jdbc:sybase:Tds:")); // Sybase
		specs.add(new JdbcDriverInfo("com.sybase.jdbc.SybDriver", "jdbc:sybase:Tds:")); // Sybase
		specs.add(new JdbcDriverInfo("com.timesten.jdbc.TimesTenDriver", "jdbc:timesten:direct:")); // TimesTen
		specs.add(new JdbcDriverInfo("intersolv.jdbc.sequelink.SequeLinkDriver", "jdbc:sequelink:")); // DataDirect Connect (Merant) for JDBC
		specs.add(new JdbcDriverInfo("oracle.bi.jdbc.AnaJdbcDriver", BI_JDBC_URL_PREFIX + "//")); // Oracle Business Intelligence
		specs.add(new JdbcDriverInfo("org.hsqldb.jdbcDriver", "jdbc:hsqldb:")); // HSQL Database Engine
		specs.add(new JdbcDriverInfo("weblogic.jdbc.dblib.Driver", "jdbc:weblogic:mssqlserver:", "jdbc:weblogic:sybase")); // BEA WebLogic
		specs.add(new JdbcDriverInfo("weblogic.jdbc.informix4.Driver", "jdbc:weblogic:informix4:")); // BEA WebLogic
		specs.add(new JdbcDriverInfo("weblogic.jdbc.jts.Driver", "jdbc:weblogic:jts:")); // BEA WebLogic
		specs.add(new JdbcDriverInfo("weblogic.jdbc.mssqlserver4.Driver", "jdbc:weblogic:mssqlserver4:")); // BEA WebLogic
		specs.add(new JdbcDriverInfo("weblogic.jdbc.oci.Driver", "jdbc:weblogic:oracle:")); // BEA WebLogic
		specs.add(new JdbcDriverInfo("weblogic.jdbc.pool.Driver", "jdbc:weblogic:pool:")); // BEA WebLogic
		specs.add(new JdbcDriverInfo("weblogic.jdbc.t3.Driver", "jdbc:weblogic:t3:")); // BEA WebLogic
		specs.add(new JdbcDriverInfo("weblogic.jdbc.t3client.Driver", "jdbc:weblogic:t3Client:")); // BEA WebLogic
		return Collections.unmodifiableCollection(specs);
	}

	/**
	 * Return the connection names for the currently available database connections.
	 */
	static Collection<String> connectionNames(boolean application) {
		// Unlike jdbcConnectionNames, returns the registry's list as it comes, unsorted and with
		// any duplicates.
		return databaseConnections(application).listConnections();
	}

	/**
	 * true selects the registry from AppDatabaseConnections; false selects
	 * DatabaseConnections.getInstance().
	 */
	public static DatabaseConnections databaseConnections(boolean application) {
		if (application) {
			return AppDatabaseConnections.getAppDatabaseConnections();
		}
		return DatabaseConnections.getInstance();
	}

	/**
	 * A ConnectionException is swallowed and reported as null, so callers must handle a null
	 * provider. A referenceable that is not a DatabaseProvider fails the cast with
	 * ClassCastException.
	 */
	public static DatabaseProvider databaseProvider(String connectionName, boolean application) {
		try {
			return (DatabaseProvider) databaseConnections(application).getReferenceable(connectionName);
		} catch (ConnectionException ignore) {
			return null;
		}
	}

	/**
	 * Linear scan with case-sensitive equals that returns the first match or null.
	 * "com.ibm.db2.jcc.DB2Driver" and "COM.ibm.db2.jdbc.app.DB2Driver" are separate entries. A
	 * null driverClass matches nothing.
	 */
	public static JdbcDriverInfo getJdbcDriverFor(String driverClass) {
		for (JdbcDriverInfo info : getJdbcDriverInfos()) {
			if (info.getDriverClassName().equals(driverClass)) {
				return info;
			}
		}
		return null;
	}

	/**
	 * Synchronized so concurrent first calls cannot build two tables; every later call returns the
	 * same cached instance.
	 */
	public synchronized static Collection<JdbcDriverInfo> getJdbcDriverInfos() {
		if (driverSpecs == null) {
			driverSpecs = buildJdbcDriverInfos();
		}
		return driverSpecs;
	}

	/**
	 * Return the sorted connection names for the currently available database connections.
	 */
	public static Iterator<String> jdbcConnectionNames(boolean application) {
		// Copying into a TreeSet sorts names in natural String order and drops duplicates; ["b",
		// "a", "b"] iterates as "a", "b".
		Collection<String> names = databaseConnections(application).listConnections();
		return new TreeSet<String>(names).iterator();
	}

	/**
	 * The iterator comes from an unmodifiable collection, so its remove throws
	 * UnsupportedOperationException.
	 */
	public static Iterator<JdbcDriverInfo> jdbcDriverInfos() {
		return getJdbcDriverInfos().iterator();
	}

	/**
	 * A null driver class, or one missing from the table, yields an empty iterator instead of
	 * null. "weblogic.jdbc.dblib.Driver" yields its two URLs in table order.
	 */
	public static Iterator<String> urlsForDriverClass(String driverClass) {
		if (driverClass == null) {
			return NullIterator.instance();
		}
		JdbcDriverInfo jdbcDriverInfo = getJdbcDriverFor(driverClass);
		if (jdbcDriverInfo == null) {
			return NullIterator.instance();
		}
		return jdbcDriverInfo.urls();
	}
}
