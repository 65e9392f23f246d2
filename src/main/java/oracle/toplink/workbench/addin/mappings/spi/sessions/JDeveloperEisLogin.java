/*
 * Wraps an eis-login element, adding connection spec class and connection factory URL children
 * after those of the base login. JDeveloperDatabaseSession picks it for an eis-login type
 * attribute or for LoginType.EIS.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.sessions.LoginType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalEISLogin;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalLoginHolder;

final class JDeveloperEisLogin
	extends JDeveloperLogin
	implements ExternalEISLogin
{
	static final String EIS_LOGIN = "eis-login"; //$NON-NLS-1$
	static final String CONNECTION_FACTORY_URL = "connection-factory-url"; //$NON-NLS-1$
	static final String CONNECTION_SPEC_CLASS = "connection-spec-class"; //$NON-NLS-1$

	<T extends AbstractExternalForm & ExternalLoginHolder>
	JDeveloperEisLogin(T parent) {
		super(parent, LoginType.EIS);
	}

	@Override
	List<String> buildElementNamesOrder() {
		// Spec class comes before factory URL in element order, the reverse of the getter order
		// below.
		List<String> namesOrder = super.buildElementNamesOrder();
		namesOrder.add(CONNECTION_SPEC_CLASS);
		namesOrder.add(CONNECTION_FACTORY_URL);
		return namesOrder;
	}

	public String getConnectionFactoryURL() {
		return getChildTextNode(CONNECTION_FACTORY_URL);
	}

	public String getConnectionSpecClass() {
		return getChildTextNode(CONNECTION_SPEC_CLASS);
	}

	public void setConnectionFactoryURL(String connectionFactoryURL) {
		updateChildTextNode(CONNECTION_FACTORY_URL, connectionFactoryURL);
	}

	public void setConnectionSpecClass(String connectionSpecClass) {
		updateChildTextNode(CONNECTION_SPEC_CLASS, connectionSpecClass);
	}

	@Override
	String type() {
		return EIS_LOGIN;
	}
}
