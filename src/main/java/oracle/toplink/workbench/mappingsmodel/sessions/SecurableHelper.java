package oracle.toplink.workbench.mappingsmodel.sessions;

/**
 * <code>SecurableHelper</code>
 * 
 * @see MWCredentials
 */
public interface SecurableHelper 
{
	/**
	 * Return the decripted password of the specified encrypted password.
	 */
	String decryptPassword(String encryptionFactoryClassName, String encryptedPassword);
	
	/**
	 * Return the encrypted password of the specified decrypted password.
	 */
	String encryptPassword(String encryptionFactoryClassName, String decryptedPassword);
}
