package oracle.toplink.workbench.mappingsmodel.spi.db;

import java.util.Iterator;

/**
 * The databases and connections the user has defined in the host.
 */
public interface ExternalDatabaseRepository {

	/**
	 * Return the database of the specified development connection.
	 */
	ExternalDatabase buildDatabase(String developmentDBName);

	/**
	 * Return the names of the connections the user may develop against.
	 */
	Iterator<String> developmentDatabaseNames();

	/**
	 * Return the login of the specified connection; null when there is none.
	 */
	ExternalLogin getDatabaseConnection(String connectionName);

	/**
	 * Every defined connection, as against developmentDatabaseNames, which lists those the user
	 * may develop against.
	 */
	ExternalLogin[] getDatabaseConnections();

}
