package oracle.jdeveloper.offlinedb.model;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.javatools.data.ChangeInfo;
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

/**
 * Stand-in for the IDE host's data type settings of an offline database: the kind of database
 * ("source") its data types come from, with the display names of the known kinds.
 */
public class DataTypeSettings
{
	private static final Map<Class<? extends Database>, String> SOURCE_NAMES = new LinkedHashMap<Class<? extends Database>, String>();

	static
	{
		SOURCE_NAMES.put(Oracle11g.class, "Oracle11g");
		SOURCE_NAMES.put(Oracle10gR2.class, "Oracle10gR2");
		SOURCE_NAMES.put(Oracle10gR2XE.class, "Oracle10gR2 Express Edition");
		SOURCE_NAMES.put(Oracle10g.class, "Oracle10g");
		SOURCE_NAMES.put(Oracle9iR2.class, "Oracle9iR2");
		SOURCE_NAMES.put(Oracle8i.class, "Oracle8i");
		SOURCE_NAMES.put(OracleLite.class, "Oracle Lite");
		SOURCE_NAMES.put(TimesTenDatabaseImpl.class, "TimesTen");
		SOURCE_NAMES.put(DB2UniversalDatabaseImpl.class, "DB2 Universal Database");
		SOURCE_NAMES.put(InformixDynamicServerImpl.class, "Informix Dynamic Server");
		SOURCE_NAMES.put(MySQL5.class, "MySQL5");
		SOURCE_NAMES.put(MySQLDatabaseImpl.class, "MySQL");
		SOURCE_NAMES.put(AdaptiveServerEnterpriseDatabaseImpl.class, "Sybase Adaptive Server Enterprise");
		SOURCE_NAMES.put(SQLServerDatabaseImpl.class, "Microsoft SQL Server");
		SOURCE_NAMES.put(JdbcDatabase.class, "Generic JDBC");
	}

	private final ProviderSettings owner;
	private Class<? extends Database> source = getDefaultSourceClass();

	DataTypeSettings(ProviderSettings owner)
	{
		this.owner = owner;
	}

	/**
	 * The kind of database new offline databases take their types from: the latest Oracle one.
	 */
	public static Class<? extends Database> getDefaultSourceClass()
	{
		return Oracle11g.class;
	}

	public static String getSourceName(Class<? extends Database> source)
	{
		String name = SOURCE_NAMES.get(source);
		return (name == null) ? source.getSimpleName() : name;
	}

	public Class<? extends Database> getSource()
	{
		return this.source;
	}

	public void setSource(Class<? extends Database> source)
	{
		Class<? extends Database> old = this.source;
		this.source = source;

		if (old != source)
		{
			this.owner.fireChange(ChangeInfo.CHANGE, "dataTypeSettings/sourceKey", old.getName(), source.getName());
		}
	}
}
