package oracle.toplink.workbench.mappingsmodel.database.login;

/**
 * JDBC connections need to manage the following elements of an
 * <code>ExternalJdbcLogin</code> when a JDBC connection is attached to an
 * external login:<ul>
 * <li>driver class name
 * <li>URL
 * <li>(optional) user name
 * <li>(optional) password
 * <li>(optional) encryption class
 * </ul>
 * Some of these values may become obsolete when advanced security is introduced.
 */
public interface JdbcConnectionNotificationHandler {

	/**
	 * If the class encrypting the "transient" password is not the
	 * default class, return the encryption class name. Otherwise return
	 * <code>null</code>.
	 */
	String getEncryptionClass();

	/**
	 * Return the name of the class that will perform encryption and
	 * decryption of the "transient" password. The default is typically
	 * <code>SimpleEncrypter</code> (for compatibility reasons).
	 */
	String getDefaultEncryptionClass();

	/**
	 * Specify the class that will be used to encrypt and decrypt the
	 * "transient" password.
	 * @param encryptionClass The fully-qualified class name.
	 */
	void setEncryptionClass(String encryptionClass);

	/**
	 * The actual driver class name was changed (from an old value unknown to
	 * the connection).
	 */
	void driverClassChanged(String newClassName);

	/**
	 * The specified URL was changed (from an old value unknown to
	 * the connection).
	 */
	void urlChanged(String newURL);

	/**
	 * <code>true</code> if the connection supports "advanced security".
	 */
	boolean supportsAdvancedCredentials();

	/**
	 * Return the name of the class that will perform encrypted storage
	 * of credentials information. The default is typically
	 * <code>ClientSecurableImpl</code>.
	 */
	String getSecurableClass();

	/**
	 * The user name was changed (from an old value unknown to the
	 * connection).
	 */
	//TODO suspendUserNameWarning()?  What is the advanced security API?
	void userNameChanged(String userName);

	/**
	 * The password was changed (from an old value unknown to the
	 * connection).
	 */
	//TODO suspendPasswordWarning()?  What is the advanced security API?
	void passwordChanged(String password);
	
	// ********** null implementation **********
	
	JdbcConnectionNotificationHandler NULL_HANDLER = new NullJdbcConnectionNotificationHandler();

}
