package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * An interface that corresponds to the 'connectionPolicy' section.
 */
public interface ExternalConnectionPolicy
	extends ExternalForm
{
	/**
	 * Return whether a connection is held for the lifetime of the session or
	 * whether a new connection is obtained during the transaction and released
	 * at the transaction completion.
	 */
	Boolean isExclusiveConnection();
	
	/**
	 * Set whether a connection is held for the lifetime of the session or
	 * whether a new connection is obtained during the transaction and released
	 * at the transaction completion.
	 */
	void setExclusiveConnection(Boolean useExclusive);
	
	/**
	 * Return whether the policy is lazy or aggressive. With a lazy policy,
	 * connections will only be requested and held by the database session
	 * during active transactions.
	 */
	Boolean isLazy();
	
	/**
	 * Set whether the policy is lazy or aggressive. With a lazy policy,
	 * connections will only be requested and held by the database session
	 * during active transactions.
	 */
	void setLazy(Boolean isLazy);

}
