/*
 * Declares the credentials contract: user name, password and encryption class values, each with a
 * default, plus flags for whether the user name and password are saved, and their setters.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

public interface MWCredentials
	extends MWPersistenceModel
{
	/**
	 * The value is all lower-case, unlike the camel-case names below, so compare against the
	 * constant rather than a typed string.
	 */
	public static final String USER_NAME_PROPERTY = "username";
	public static final String USER_NAME_SAVED_PROPERTY = "userNameSaved";
	public static final String PASSWORD_PROPERTY = "password";
	public static final String PASSWORD_SAVED_PROPERTY = "passwordSaved";
	public static final String ENCRYPTION_CLASS_PROPERTY = "encryptionClass";
	
	String getDefaultEncryptionClass();
	String getDefaultPassword();
	String getDefaultUserName();
	String getEncryptionClass();
	String getPassword();
	String getSecurableClass();
	String getUserName();

	boolean isPasswordSaved();
	boolean isUserNameSaved();
	
	void setEncryptionClass(String encryptionClass);
	void setPassword(String password);
	void setPasswordSaved(boolean passwordSaved);
	void setUserName(String userName);
	void setUserNameSaved(boolean userNameSaved);
}
