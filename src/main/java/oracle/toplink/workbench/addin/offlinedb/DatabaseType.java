/*
 * Maps a platform name to a javatools database implementation class by case-insensitive prefix and
 * also exposes those classes as named constants. databaseType tests the prefixes in a fixed order,
 * and the first match wins. A name that matches none of them gets Default, whose class is read
 * from DataTypeSettings.
 */
package oracle.toplink.workbench.addin.offlinedb;

import oracle.javatools.db.Database;
import oracle.javatools.db.JdbcDatabase;
import oracle.javatools.db.SQLServer.SQLServerDatabaseImpl;
import oracle.javatools.db.db2.DB2UniversalDatabaseImpl;
import oracle.javatools.db.informix.InformixDynamicServerImpl;
import oracle.javatools.db.mysql.MySQL5;
import oracle.javatools.db.mysql.MySQLDatabaseImpl;
import oracle.javatools.db.ora.Oracle10g;
import oracle.javatools.db.ora.Oracle10gR2;
import oracle.javatools.db.ora.Oracle10gR2XE;
import oracle.javatools.db.ora.Oracle11g;
import oracle.javatools.db.ora.Oracle8i;
import oracle.javatools.db.ora.Oracle9iR2;
import oracle.javatools.db.ora.OracleLite;
import oracle.javatools.db.sybase.AdaptiveServerEnterpriseDatabaseImpl;
import oracle.javatools.db.timesten.TimesTenDatabaseImpl;
import oracle.jdeveloper.offlinedb.model.DataTypeSettings;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Utilities and "constants" regarding the type of a database.
 */
public final class DatabaseType
{
	// ********** class/type "constants" **********

	public static final Class<AdaptiveServerEnterpriseDatabaseImpl> AdaptiveServerEnterprise = AdaptiveServerEnterpriseDatabaseImpl.class;
	public static final Class<DB2UniversalDatabaseImpl> DB2 = DB2UniversalDatabaseImpl.class;
	/**
	 * Unlike the other constants, this is not a literal class; it is read from DataTypeSettings
	 * once, when DatabaseType is initialized, so a later change to that setting is not seen here.
	 */
	public static final Class<? extends Database> Default = DataTypeSettings.getDefaultSourceClass();
	public static final Class<InformixDynamicServerImpl> Informix = InformixDynamicServerImpl.class;
	/**
	 * Jdbc, MySQL5, Oracle10gR1, Oracle10gR2XE and OracleLite are never returned by databaseType;
	 * they are reachable only as constants.
	 */
	public static final Class<JdbcDatabase> Jdbc = JdbcDatabase.class;
	public static final Class<MySQLDatabaseImpl> MySQL = MySQLDatabaseImpl.class;
	public static final Class<MySQL5> MySQL5 = MySQL5.class;
	public static final Class<Oracle10g> Oracle10gR1 = Oracle10g.class;
	public static final Class<Oracle10gR2> Oracle10gR2 = Oracle10gR2.class;
	public static final Class<Oracle10gR2XE> Oracle10gR2XE = Oracle10gR2XE.class;
	public static final Class<Oracle11g> Oracle11g = Oracle11g.class;
	public static final Class<Oracle8i> Oracle8i = Oracle8i.class;
	public static final Class<Oracle9iR2> Oracle9iR2 = Oracle9iR2.class;
	public static final Class<OracleLite> OracleLite = OracleLite.class;
	public static final Class<SQLServerDatabaseImpl> SQLServer = SQLServerDatabaseImpl.class;
	public static final Class<TimesTenDatabaseImpl> TimesTen = TimesTenDatabaseImpl.class;
	

	// ********** utility methods **********

	/**
	 * Map specified platform name to a "known" database type.
	 */
	public static Class<? extends Database> databaseType(String platformName) {
		// Only the prefix counts and case is ignored: "oracle11g" gives Oracle11g, while "Oracle"
		// alone matches no test and falls through to Default.
		if (StringTools.startsWithIgnoreCase(platformName, "Oracle11")) {
			return Oracle11g;
		}
		if (StringTools.startsWithIgnoreCase(platformName, "Oracle10")) {
			// Every name starting with Oracle10, including "Oracle10gR1", maps to the Oracle10gR2
			// class, not the Oracle10gR1 constant.
			return Oracle10gR2;
		}
		if (StringTools.startsWithIgnoreCase(platformName, "Oracle9")) {
			return Oracle9iR2;
		}
		if (StringTools.startsWithIgnoreCase(platformName, "Oracle8")) {
			return Oracle8i;
		}
		if (StringTools.startsWithIgnoreCase(platformName, "TimesTen")) {
			return TimesTen;
		}
		if (StringTools.startsWithIgnoreCase(platformName, "DB2")) {
			return DB2;
		}
		if (StringTools.startsWithIgnoreCase(platformName, "Informix")) {
			return Informix;
		}
		// Every MySQL name, for example "MySQL5", maps to the generic MySQL class rather than the
		// MySQL5 constant.
		if (StringTools.startsWithIgnoreCase(platformName, "MySQL")) {
			return MySQL;
		}
		if (StringTools.startsWithIgnoreCase(platformName, "Sybase")) {
			return AdaptiveServerEnterprise;
		}
		// The whole prefix, spaces included, must match; "SQLServer" or "MSSQL" falls through to
		// Default.
		if (StringTools.startsWithIgnoreCase(platformName, "Microsoft SQL Server")) {
			return SQLServer;
		}
		// Any other name, for example "PostgreSQL", gets Default.
		return Default;
	}
}
