package oracle.toplink.workbench.addin.mappings.spi.sessions;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.sessions.LoginType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalLoginHolder;

import org.w3c.dom.Element;

/**
 * The <em>ExternalForm</em> implementation responsible for dealing with a
 * <em>Login</em> type equals to null, which means no login element need to be
 * created or exists.
 */
final class JDeveloperNullLogin
	extends JDeveloperLogin {

	/**
	 * Creates a new <code>JDeveloperNullLogin</code>.
	 *
	 * @param parent The parent external form, which holds the login
	 */
	<T extends AbstractExternalForm & ExternalLoginHolder> JDeveloperNullLogin(T parent) {
		// Always built with LoginType.NULL, so findBestLoginType and getType return NULL.
		super(parent, LoginType.NULL);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Element addSelf() {
		// No login element is ever created; callers must handle a null element.
		return null;
	}

	/**
	 * {@inheritDoc}
	 *
	 * Since no element will be created, then <code>null</code> needs to be
	 * returned.
	 */
	@Override
	String type() {
		// Matches type(LoginType), which also maps NULL to null.
		return null;
	}
}
