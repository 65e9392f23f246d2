package oracle.toplink.workbench.mappingsmodel.sessions;

/**
 * Used by all objects that hold a
 * <code>MWLogin</code> so they can share the same interface
 * for switching out the login spec.
 * 
 * @see MWLogin
 */
public interface MWLoginHolder
	extends MWPersistenceModel
{
	/**
	 * Change the holder's login type.
	 */
	public void changeLoginType(LoginType loginType);

	/**
	 * Return the holder's <code>MWLogin</code>.
	 */
	public MWLogin getLogin();

	/**
	 * Return the type of the holder's <code>MWLogin</code>.
	 */
	public LoginType getLoginType();

	/**
	 * Return whether the holder is a session.
	 */
	public boolean isSession();

}
