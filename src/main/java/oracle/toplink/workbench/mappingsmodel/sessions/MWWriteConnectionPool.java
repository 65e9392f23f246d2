package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalConnectionPool;

/**
 * MWWriteConnectionPool
 * 
 * An MWWriteConnectionPool represents an external connection pool that
 *   is used only for write connections.
 * 
 * @see ServerPlatformConfiguration
 * @see MWSession
 * @see MWConnectionPool
 * @see MWReadConnectionPool
 */
public final class MWWriteConnectionPool
	extends MWConnectionPool
{
	// ********** construction/initialization **********
	
	MWWriteConnectionPool(MWConnectionPools parent, String name) {
		// Only the parent and name are passed on; the type-specific pieces come from the overrides
		// below.
		super(parent, name);
	}
	
	@Override
	protected WriteConnectionPoolPersistencePolicy buildPersistencePolicy() {
		// Uses the inherited pool persistence behaviour unchanged; having its own policy type
		// keeps write pools distinct.
		return new WriteConnectionPoolPersistencePolicy();
	}
	
	
	// ********** MWConnectionPool implementation **********
	
	@Override
	protected ExternalConnectionPool externalForm() {
		// Always resolves to the parent's single write pool in the external form, so the pool's
		// name plays no part in the lookup.
		return getParent().externalForm().getWriteConnectionPool();
	}
	
	/**
	 * overridden to call the appropriate helper method
	 */
	@Override
	public Integer getDefaultMaximumCount() {
		// Default maximum comes from the deployment platform helper, so it follows the current
		// platform.
		return this.getDeploymentPlatformModelHelper().writeConnectionPoolMaximumCount();
	}
	
	/**
	 * overridden to call the appropriate helper method
	 */
	@Override
	public Integer getDefaultMinimumCount() {
		return this.getDeploymentPlatformModelHelper().writeConnectionPoolMinimumCount();
	}
	
	@Override
	public ConnectionPoolType getType() {
		// Fixed type; callers can tell write pools apart from read pools through this.
		return ConnectionPoolType.WRITE;
	}
	
	
	// ********** inner classes **********
	
	private class WriteConnectionPoolPersistencePolicy
			extends MWConnectionPool.ConnectionPoolPersistencePolicy {
	}
}
