/*
 * Connection pool model used for sequencing. It reads its external form from the parent pools'
 * sequence connection pool and takes its default minimum and maximum counts from the deployment
 * platform helper. It reports the SEQUENCE pool type.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalConnectionPool;

public final class MWSequenceConnectionPool 
    extends MWConnectionPool 
{
	
	// ********** constructors **********
	/**
	 * Build the sequence pool with the given name.
	 */
	MWSequenceConnectionPool(MWConnectionPools parent, String name) {		
        super(parent, name);
	}

	// ********** overrides ********** 
	protected ExternalConnectionPool externalForm() {
		return this.getParent().externalForm().getSequenceConnectionPool();
	}

	protected SequenceConnectionPoolPersistencePolicy buildPersistencePolicy() {
		return new SequenceConnectionPoolPersistencePolicy();
	}

    public Integer getDefaultMaximumCount() {
        return this.getDeploymentPlatformModelHelper().sequenceConnectionPoolMaximumCount();
    }
    
    public Integer getDefaultMinimumCount() {
        return this.getDeploymentPlatformModelHelper().sequenceConnectionPoolMinimumCount();
    }

	public ConnectionPoolType getType() {
		return ConnectionPoolType.SEQUENCE;
	}


    /**
     * Inherits all of its behaviour from the connection pool policy unchanged.
     */
    private class SequenceConnectionPoolPersistencePolicy 
        extends ConnectionPoolPersistencePolicy 
  {
  }

}
