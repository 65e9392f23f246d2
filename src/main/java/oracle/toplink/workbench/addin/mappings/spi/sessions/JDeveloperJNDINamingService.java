package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalJNDINamingService;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalJNDINamingServiceHolder;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalProperty;

import org.w3c.dom.Element;

/**
 * This <em>ExternalForm</em> implementation is responsible to manage the
 * information related to the <em>JNDI</em> naming service.
 */
final class JDeveloperJNDINamingService
	extends AbstractExternalForm
	implements ExternalJNDINamingService {

	/**
	 * The list of the child elements, this list is needed to make sure the child
	 * nodes are written in the proper order.
	 */
	private List<String> elementNamesOrder;

	/**
	 * The name of the element used to wrap the encryption class.
	 */
	static final String ENCRYPTION_CLASS = "encryption-class";

	/**
	 * The name of the element used to wrap the initial context factory.
	 */
	static final String INITIAL_CONTEXT_FACTORY_NAME = "initial-context-factory-name";

	/**
	 * The element name.
	 */
	static final String JNDI_NAMING_SERVICE = "jndi-naming-service";

	/**
	 * The name of the element used to wrap the password node.
	 */
	static final String PASSWORD = "password";

	/**
	 * The name of the element used to wrap the URL.
	 */
	static final String URL = "url";

	/**
	 * The name of the element used to wrap the user name.
	 */
	static final String USER_NAME = "user-name";

	/**
	 * Creates a new <code>JDeveloperJNDINamingService</code>.
	 *
	 * @param parent The parent external form, which holds the JNDI naming service
	 */
	<T extends AbstractExternalForm & ExternalJNDINamingServiceHolder> JDeveloperJNDINamingService(T parent) {
		// The parent must be both an external form and a naming service holder, which the generic
		// bound enforces at compile time.
		super(parent);
		// Built after super so the list exists before any child node is added through this form.
		elementNamesOrder = buildElementNamesOrder();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addProperty(int index, String name, String value) {

		// The property element is added first so that setName and setValue have an element to
		// write into.
		JDeveloperProperty property = buildProperty(index);
		property.addSelf();

		property.setName(name);
		property.setValue(value);
	}

	/**
	 * Builds the list of the child element names in the order they are written.
	 *
	 * @return The ordered child element names
	 */
	private List<String> buildElementNamesOrder() {
		List<String> names = new ArrayList<String>();
		// Properties come last, after all the scalar settings, so new properties never land
		// between them.
		names.add(URL);
		names.add(USER_NAME);
		names.add(ENCRYPTION_CLASS);
		names.add(PASSWORD);
		names.add(INITIAL_CONTEXT_FACTORY_NAME);
		// The literal "property" must match the name used by getChild, getChildrenSize and
		// JDeveloperProperty.
		names.add("property");
		return names;
	}

	/**
	 * Creates an <code>ExternalForm</code> representing a property.
	 *
	 * @param index The position of the property in the list
	 * @return A new <code>ExternalForm</code> representing a property
	 */
	private JDeveloperProperty buildProperty(int index) {
		return new JDeveloperProperty(this, index);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getElementName() {
		return JNDI_NAMING_SERVICE;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected List<String> getElementNamesOrder() {
		return elementNamesOrder;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getEncryptionClass() {
		return getChildTextNode(ENCRYPTION_CLASS);
	}

	/**
	 * {@inheritDoc}
	 */
	public String getInitialContextFactoryName() {
		return getChildTextNode(INITIAL_CONTEXT_FACTORY_NAME);
	}

	/**
	 * {@inheritDoc}
	 */
	public String getPassword() {
		return getChildTextNode(PASSWORD);
	}

	/**
	 * {@inheritDoc}
	 */
	public ExternalProperty getProperty(int index) {

		// A wrapper is only returned when a property element exists at this index; otherwise null
		// is returned.
		Element element = getChild("property", index);

		if (element == null) {
			return null;
		}

		return buildProperty(index);
	}

	/**
	 * {@inheritDoc}
	 */
	public String getURL() {
		return getChildTextNode(URL);
	}

	/**
	 * {@inheritDoc}
	 */
	public String getUserName() {
		return getChildTextNode(USER_NAME);
	}

	/**
	 * {@inheritDoc}
	 */
	public ListIterator<ExternalProperty> properties() {

		List<ExternalProperty> properties = new ArrayList<ExternalProperty>();
		// Walking backward and inserting at the front yields the list in ascending index order;
		// with three properties the indexes 2, 1, 0 end up as 0, 1, 2.
		int index = propertiesSize();

		// When there are no properties the loop never runs and an empty iterator is returned.
		while (--index >= 0) {
			ExternalProperty externalProperty = buildProperty(index);
			properties.add(0, externalProperty);
		}

		return properties.listIterator();
	}

	/**
	 * {@inheritDoc}
	 */
	public int propertiesSize() {
		return getChildrenSize("property");
	}

	/**
	 * {@inheritDoc}
	 */
	public void removeProperty(int index) {
		JDeveloperProperty property = buildProperty(index);
		// Removal goes through the property wrapper, which locates its element by index.
		property.removeSelf();
	}

	/**
	 * {@inheritDoc}
	 */
	public void setEncryptionClass(String encryptionClass) {
		updateChildTextNode(ENCRYPTION_CLASS, encryptionClass);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setInitialContextFactoryName(String initialContextFactoryName) {
		updateChildTextNode(INITIAL_CONTEXT_FACTORY_NAME, initialContextFactoryName);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setPassword(String password) {
		updateChildTextNode(PASSWORD, password);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setURL(String url) {
		updateChildTextNode(URL, url);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setUserName(String userName) {
		updateChildTextNode(USER_NAME, userName);
	}
}
