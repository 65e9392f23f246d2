/*
 * Represents a custom connection pool that finds its external counterpart by position rather than
 * by name. MWConnectionPools creates these with a placeholder index, and its persistence policy
 * sets the real index during refresh and update. Default minimum and maximum counts come from the
 * deployment platform helper.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalConnectionPool;

/**
 * A custom connection pool, located in its parent's external form by index.
 */
public final class MWCustomConnectionPool
	extends MWConnectionPool
{
	// ********** construction/initialization **********

	MWCustomConnectionPool(MWConnectionPools parent, String name, int index) {
		super(parent, name);
		this.setIndex(index);
	}


	// ********** persistence policy **********

	@Override
	protected CustomConnectionPoolPersistencePolicy buildPersistencePolicy() {
		return new CustomConnectionPoolPersistencePolicy();
	}

	@Override
	protected ExternalConnectionPool externalForm() {
		// The index must match this pool's position in the parent's external list, or this returns
		// another pool's external entry.
		return this.getParent().externalForm().getConnectionPool(this.getIndex());
	}
	

	// ********** misc accessors **********

	@Override
	public Integer getDefaultMaximumCount() {
		return this.getDeploymentPlatformModelHelper().customConnectionPoolMaximumCount();
	}
	
	@Override
	public Integer getDefaultMinimumCount() {
		return this.getDeploymentPlatformModelHelper().customConnectionPoolMinimumCount();
	}


	// ********** queries **********

	@Override
	public ConnectionPoolType getType() {
		return ConnectionPoolType.CUSTOM;
	}


	// ********** persistence policy **********

	private class CustomConnectionPoolPersistencePolicy
		extends ConnectionPoolPersistencePolicy
	{
		// nothing yet
	}

}
