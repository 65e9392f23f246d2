package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.LoginType;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * Interface that correspondes to a 'login' section.
 * This abstraction is needed in case the login (database-login) section will
 * need to be hidden from the view or if no login section is needed for an
 * 'other than database' login (EIS|XML-login). This abstraction allows the
 * special creation of the sections sibling but maintaining database-login
 * section ownership.
 */
public interface ExternalLoginHolder
	extends ExternalForm
{
	/**
	 * Return the value login.
	 */
	ExternalLogin getLogin();
	
	/**
	 * Set the login type and remove and old one before creating the new and
	 * set it into the session accordingly if the login needs to be in a
	 * different sub-section.
	 */
	void setLoginType(LoginType type);
}
