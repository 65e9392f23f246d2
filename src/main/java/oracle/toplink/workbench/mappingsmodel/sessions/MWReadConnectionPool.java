/*
 * Models the read connection pool within a set of connection pools. It adds a nullable exclusive
 * flag to the inherited pool settings and takes its default minimum and maximum counts from the
 * deployment platform helper. The inner persistence policy runs the superclass steps first in
 * refresh and update, then pulls or pushes the exclusive flag. update(aspect) handles the
 * exclusive aspect itself and passes every other aspect up.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalReadConnectionPool;

public final class MWReadConnectionPool
	extends MWConnectionPool
{
	/**
	 * A Boolean, so it can be null until set; it is copied to and from the external form as is.
	 */
	private Boolean exclusive;
		public static final String EXCLUSIVE_PROPERTY = "exclusive";
		
	// ********** constructors **********

	MWReadConnectionPool(MWConnectionPools parent, String name) {
		super(parent, name);
	}


	// ********** initialization **********

	@Override
	protected ReadConnectionPoolPersistencePolicy buildPersistencePolicy() {
		return new ReadConnectionPoolPersistencePolicy();
	}



	// ********** queries **********

	@Override
	protected ExternalReadConnectionPool externalForm() {
		// Not held directly: each call goes through the parent pools' external form.
		return this.getParent().externalForm().getReadConnectionPool();
	}

	@Override
	public Integer getDefaultMaximumCount() {
		// Defaults depend on the deployment platform helper, so changing platforms changes the
		// defaults this pool reports.
		return this.getDeploymentPlatformModelHelper().readConnectionPoolMaximumCount();
	}

	@Override
	public Integer getDefaultMinimumCount() {
		return this.getDeploymentPlatformModelHelper().readConnectionPoolMinimumCount();
	}

	@Override
	public ConnectionPoolType getType() {
		return ConnectionPoolType.READ;
	}

	public Boolean isExclusive() {
		return this.exclusive;
	}

	public void setExclusive(Boolean exclusive) {
		Boolean oldExclusive = this.exclusive;
		this.exclusive = exclusive;
		this.firePropertyChanged(EXCLUSIVE_PROPERTY, oldExclusive, exclusive);
	}

	
	// ********** persistence policy **********

	private class ReadConnectionPoolPersistencePolicy
		extends ConnectionPoolPersistencePolicy
	{

		@Override
		public void refresh() {
			super.refresh();
			ExternalReadConnectionPool externalReadConnectionPool = MWReadConnectionPool.this.externalForm();
			this.refreshExclusive(externalReadConnectionPool);
		}
		
		private void refreshExclusive(ExternalReadConnectionPool externalReadConnectionPool) {
			// Using the setter instead of the field fires a property change on refresh.
			MWReadConnectionPool.this.setExclusive(externalReadConnectionPool.isExclusive());
		}

		@Override
		public void update() {
			super.update();
			ExternalReadConnectionPool externalReadConnectionPool = MWReadConnectionPool.this.externalForm();
			this.updateExclusive(externalReadConnectionPool);
		}

		@Override
		public void update(String aspectName) {
			// Identity comparison, so only the constant or an equal literal matches; any other
			// aspect goes to the inherited policy.
			if (aspectName == EXCLUSIVE_PROPERTY) {
				this.updateExclusive(MWReadConnectionPool.this.externalForm());
			} else {
				super.update(aspectName);
			}
		}
		
		private void updateExclusive(ExternalReadConnectionPool externalReadConnectionPool) {
			externalReadConnectionPool.setExclusive(MWReadConnectionPool.this.exclusive);
		}
	}
}
