// Stand-in for the IDE host's DBObjectProviderFactory (see the type's comment).
package oracle.javatools.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

// Stand-in for the IDE host's DBObjectProviderFactory: keeps the database object providers by
// identifier (a connection name, or the URL of an offline database) and makes them on demand: a
// named connection (added by the host with addConnection, or a "jdbc:" URL) becomes a JdbcDatabase
// (of the vendor's kind) over a JDBC connection; other identifiers go to the makers the host
// registers.
public class DBObjectProviderFactory {
	private static final Map<Object, DBObjectProvider> providers = new LinkedHashMap<Object, DBObjectProvider>();
	private static final Map<String, Object[]> connections = new LinkedHashMap<String, Object[]>();
	private static final List<Function<Object, DBObjectProvider>> makers = new CopyOnWriteArrayList<Function<Object, DBObjectProvider>>();
	private static final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

	/** Told when providers are made, removed from the factory, or deleted. */
	public interface Listener {
		void providerCreated(Object identifier, DBObjectProvider provider);
		void providerRemoved(Object identifier, DBObjectProvider provider);
		void providerDeleted(Object identifier, DBObjectProvider provider);
	}

	public static void registerListener(Listener listener) {
		listeners.add(listener);
	}

	public static void unregisterListener(Listener listener) {
		listeners.remove(listener);
	}

	/** Names a JDBC connection (URL and driver properties such as user and password). */
	public static synchronized void addConnection(String name, String url, Properties info) {
		connections.put(name, new Object[] { url, info == null ? new Properties() : info });
	}

	/** Adds a maker of providers for identifiers the factory cannot make itself (null when not its kind). */
	public static void registerProviderMaker(Function<Object, DBObjectProvider> maker) {
		makers.add(maker);
	}

	/** The provider of an identifier, made (and told to the listeners) when there is none yet. */
	public static DBObjectProvider findOrCreateProvider(Object identifier) throws DBException {
		DBObjectProvider provider;
		synchronized (DBObjectProviderFactory.class) {
			provider = providers.get(identifier);
			if (provider != null) return provider;
			provider = make(identifier);
			providers.put(identifier, provider);
		}
		for (Listener listener : listeners) listener.providerCreated(identifier, provider);
		return provider;
	}

	private static DBObjectProvider make(Object identifier) throws DBException {
		Object[] connection = connections.get(String.valueOf(identifier));
		String url = connection != null ? (String) connection[0] : String.valueOf(identifier);
		if (url.startsWith("jdbc:")) {
			try {
				Connection c = DriverManager.getConnection(url, connection == null ? new Properties() : (Properties) connection[1]);
				return database(String.valueOf(identifier), c);
			} catch (SQLException e) {
				throw new DBException("cannot connect to " + identifier + ": " + e.getMessage(), e);
			}
		}
		for (Function<Object, DBObjectProvider> maker : makers) {
			DBObjectProvider provider = maker.apply(identifier);
			if (provider != null) return provider;
		}
		throw new DBException("no database connection or offline database for " + identifier);
	}

	/** The database of a connection, of the kind its product name tells. */
	private static JdbcDatabase database(String name, Connection c) throws SQLException {
		String product = c.getMetaData().getDatabaseProductName().toLowerCase(java.util.Locale.ROOT);
		if (product.contains("oracle")) return new oracle.javatools.db.ora.OracleDatabase(name, c);
		if (product.contains("mysql")) return new oracle.javatools.db.mysql.MySQLDatabaseImpl(name, c);
		if (product.contains("db2")) return new oracle.javatools.db.db2.DB2UniversalDatabaseImpl(name, c);
		if (product.contains("microsoft sql server")) return new oracle.javatools.db.SQLServer.SQLServerDatabaseImpl(name, c);
		if (product.contains("informix")) return new oracle.javatools.db.informix.InformixDynamicServerImpl(name, c);
		if (product.contains("adaptive server") || product.contains("sybase")) return new oracle.javatools.db.sybase.AdaptiveServerEnterpriseDatabaseImpl(name, c);
		if (product.contains("timesten")) return new oracle.javatools.db.timesten.TimesTenDatabaseImpl(name, c);
		return new JdbcDatabase(name, c);
	}

}
