package oracle.toplink.workbench.addin.mappings.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalJNDIClusteringService;

/**
 * The <em>ExternalForm</em> implementation responsible for wrapping a
 * <em>JNDIClusteringService</em> node.
 */
abstract class JDeveloperJNDIClusteringService
	extends JDeveloperClusteringService
	implements ExternalJNDIClusteringService {

	/**
	 * The name of the element used to wrap the JNDI password.
	 */
	static final String JNDI_PASSWORD = "jndi-password";

	/**
	 * The name of the element used to wrap the JNDI user name.
	 */
	static final String JNDI_USER_NAME = "jndi-user-name";

	/**
	 * The name of the element used to wrap the initial context factory.
	 */
	static final String NAMING_SERVICE_INITIAL_CONTEXT_FACTORY_NAME = "naming-service-initial-context-factory-name";

	/**
	 * Creates a new <code>JDeveloperJNDIClusteringService</code>.
	 *
	 * @param parent The parent external form, which is the external form of the
	 * cache synchronization manager
	 */
	JDeveloperJNDIClusteringService(JDeveloperCacheSynchronizationManager parent) {
		// The parent is always a cache synchronization manager form; subclasses supply the element
		// name and order.
		super(parent);
	}

	/**
	 * {@inheritDoc}
	 */
	public final String getJNDIPassword() {
		// The getters and setters are final so every JNDI clustering subclass reads and writes the
		// same three child elements.
		return getChildTextNode(JNDI_PASSWORD);
	}

	/**
	 * {@inheritDoc}
	 */
	public final String getJNDIUserName() {
		return getChildTextNode(JNDI_USER_NAME);
	}

	/**
	 * {@inheritDoc}
	 */
	public final String getNamingServiceInitialContextFactoryName() {
		return getChildTextNode(NAMING_SERVICE_INITIAL_CONTEXT_FACTORY_NAME);
	}

	/**
	 * {@inheritDoc}
	 */
	public final void setJNDIPassword(String password) {
		// The password is stored as plain element text, exactly as passed in.
		updateChildTextNode(JNDI_PASSWORD, password);
	}

	/**
	 * {@inheritDoc}
	 */
	public final void setJNDIUserName(String userName) {
		updateChildTextNode(JNDI_USER_NAME, userName);
	}

	/**
	 * {@inheritDoc}
	 */
	public final void setNamingServiceInitialContextFactoryName(String namingServiceInitialContextFactoryName) {
		updateChildTextNode(NAMING_SERVICE_INITIAL_CONTEXT_FACTORY_NAME, namingServiceInitialContextFactoryName);
	}
}
