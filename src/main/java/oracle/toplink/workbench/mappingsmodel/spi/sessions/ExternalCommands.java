package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * Interface that corresponds to the 'commands' section.
 */
public interface ExternalCommands
	extends ExternalForm
{
	/**
	 * Return whether the writes and locks will be cache synchronized. If this
	 * is 'true' then the transport manager must set 1 or more cacheSynchronization
	 * (manager) section.
	 */
	Boolean usesCacheSync();

	/**
	 * Set whether writes and locks will be cache synchronized. If this
	 * is 'true' then the transport manager must set 1 or more cacheSynchronization
	 * (manager) section.
	 */
	void setCacheSync(Boolean cacheSync);
}
