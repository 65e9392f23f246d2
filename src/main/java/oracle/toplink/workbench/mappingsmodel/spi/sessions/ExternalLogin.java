package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.LoginType;

/**
 * Interface that corresponds to the 'login' (and 'conversion') section.
 */
public interface ExternalLogin
	extends ExternalCredentialsProperty
{
	/**
	 * Return the login type.
	 */
	LoginType getType();
	
	/**
	 * Set the login type.
	 */
	void setType(LoginType type);
	
	/**
	 * Find the best type based on what data is set.
	 */
	LoginType findBestLoginType();
	
	/**
	 * Return whether the project should not be tied to a specific TopLink
	 * transaction manager (vs. default one).
	 */
	Boolean usesExternalTransactionController();
	
	/**
	 * Set whether the project should not be tied to a specific TopLink
	 * transaction manager (vs. default one).
	 */
	void setExternalTransactionController(Boolean useExternal);
	
	/**
	 * Return whether a connection pool is provided outside of TopLink.
	 */
	Boolean usesExternalConnectionPooling();
	
	/**
	 * Set whether a connection pool is provided outside of TopLink.
	 */
	void setExternalConnectionPooling(Boolean useExternal);
	
	/**
	 * Return the database platform class name that overrides a correct
	 * database platform.
	 */
	String getPlatformClassName();
	
	/**
	 * Set the database platform class name that overrides a correct
	 * database platform.
	 */
	void setPlatformClassName(String platformClassName);
	
	/**
	 * Return the prefix that will be added to the table names.
	 */
	String getTableQualifier();
	
	/**
	 * Set the prefix that will be added to the table names.
	 */
	void setTableQualifier(String tableQualifier);

	/**
	 * Return the sequential/natural sequencing behavior of a database session
	 * login.
	 */
	ExternalSequencing getSequencing();
}
