package oracle.toplink.workbench.mappingsmodel.spi.sessions;

/**
 * Interface that corresponds to the 'credentials' (type) section.
 */
public interface ExternalCredentials
{
	/**
	 * Return the user name to be used to connect to the database.
	 */
	String getUserName();
	
	/**
	 * Set the user name to be used to connect to the database.
	 */
	void setUserName(String userName);

	/**
	 * Return the password to be used to connect to the database.
	 */
	String getPassword();
	
	/**
	 * Set the password to be used to connect to the database.
	 */
	void setPassword(String password);
	
	/**
	 * Return the encryption algorithm used to encrypt the 'password' attribute.
	 */
	String getEncryptionClass();

	/**
	 * Set the encryption algorithm used to encrypt the 'password' attribute.
	 */
	void setEncryptionClass(String encryptionClass);
}
