/*
 * Wraps a server platform element of CUSTOM type. On top of the base platform it stores the server
 * class and the external transaction controller class as child text nodes. Its child order list
 * puts enable-runtime-services, enable-jta, server-class, then
 * external-transaction-controller-class.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.sessions.ServerPlatformType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalCustomServerPlatform;

final class JDeveloperCustomServerPlatform
	extends JDeveloperServerPlatform
	implements ExternalCustomServerPlatform
{
	
	// ********** constants **********
	
	static final String ENABLE_JTA = "enable-jta";
	static final String EXTERNAL_TRANSACTION_CONTROLLER_CLASS = "external-transaction-controller-class";
	static final String SERVER_CLASS = "server-class";
	static final String TYPE = "type";
	

	// ********** constructor **********
	
	JDeveloperCustomServerPlatform(JDeveloperSession parent)
	{
		// Passes CUSTOM to the base constructor as this platform's type.
		super(parent, ServerPlatformType.CUSTOM);
	}
	
	// ********** element names order **********

	@Override
	List<String> buildElementNamesOrder() {
		// Replaces the base order list for this platform. enable-runtime-services is written as a
		// literal, while the other three names use this class's constants.
		List<String> names = new ArrayList<String>();
		names.add("enable-runtime-services");
		names.add(JDeveloperCustomServerPlatform.ENABLE_JTA);
		names.add(JDeveloperCustomServerPlatform.SERVER_CLASS);
		names.add(JDeveloperCustomServerPlatform.EXTERNAL_TRANSACTION_CONTROLLER_CLASS);
		return names;
	}


	// ********** server platform management **********

	@Override
	public String getExternalTransactionControllerClass() {
		return this.getChildTextNode(EXTERNAL_TRANSACTION_CONTROLLER_CLASS);
	}
	
	@Override
	public String getServerClass() {
		return this.getChildTextNode(SERVER_CLASS);
	}

	@Override
	public void setExternalTransactionControllerClass(String externalTransactionControllerClass) {
		this.updateChildTextNode(EXTERNAL_TRANSACTION_CONTROLLER_CLASS, externalTransactionControllerClass);
	}
	
	@Override
	public void setServerClass(String serverClass) {
		this.updateChildTextNode(SERVER_CLASS, serverClass);
	}
}
