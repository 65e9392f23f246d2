package oracle.toplink.workbench.mappingsmodel.spi.sessions;

/**
 * Interface that corresponds to the 'server-session' section.
 */
public interface ExternalServerSession
	extends ExternalDatabaseSession
{
	/**
	 * Return the connection policy for this database session.
	 */
	ExternalConnectionPolicy getConnectionPolicy();
	
	/**
	 * Return the pools for this database session.
	 */
	ExternalPools getPools();
}
