package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.sessions.LoginType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalLogin;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalLoginHolder;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalProperty;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSequencing;

import org.w3c.dom.Element;

/**
 * This <em>ExternalForm</em> implementation is responsible to manage the
 * information related to the <em>Login</em> type, which can be:
 * <ul>
 * <li>relational</li>
 * <li>XML</li>
 * <li>EIS</li>
 * <li>null</li>
 * </ul>
 *
 * @see JDeveloperNullLogin
 */
abstract class JDeveloperLogin
	extends AbstractExternalForm
	implements ExternalLogin {

	/**
	 * Caches the position of all of the child nodes being wrapped by this wrapper.
	 */
	private List<String> elementNamesOrder;

	/**
	 * The type of login needed to properly generate the underlying node.
	 */
	private LoginType type;

	/**
	 * The name of the element used to wrap the encryption class.
	 */
	static final String ENCRYPTION_CLASS = "encryption-class";

	/**
	 * The name of the element used to wrap the external connection pooling node.
	 */
	static final String EXTERNAL_CONNECTION_POOLING = "external-connection-pooling";

	/**
	 * The name of the element used to wrap the external transaction controller node.
	 */
	static final String EXTERNAL_TRANSACTION_CONTROLLER = "external-transaction-controller";

	/**
	 * The element name.
	 */
	static final String LOGIN = "login";

	/**
	 * The name of the element used to wrap the password.
	 */
	static final String PASSWORD = "password";

	/**
	 * The name of the element used to wrap the platform.
	 */
	static final String PLATFORM_CLASS = "platform-class";

	/**
	 * The name of the element used to wrap the table qualifier.
	 */
	static final String TABLE_QUALIFIER = "table-qualifier";

	/**
	 * The name of the attribute used to specify the type.
	 */
	static final String TYPE = "type";

	/**
	 * The name of the element used to wrap the user name.
	 */
	static final String USER_NAME = "user-name";

	/**
	 * Creates a new <code>JDeveloperLogin</code>.
	 *
	 * @param parent The parent external form, which holds the login
	 * @param type The type of login needed to properly generate the underlying
	 * node
	 */
	<T extends AbstractExternalForm & ExternalLoginHolder> JDeveloperLogin(T parent, LoginType type) {
		// Both the type and the order list are set before any other method runs, since addSelf and
		// getType depend on them.
		super(parent);
		this.type = type;
		// Stored in a field so subclasses can override buildElementNamesOrder to change the order
		// list.
		this.elementNamesOrder = buildElementNamesOrder();
	}

	/**
	 * {@inheritDoc}
	 */
	public final void addProperty(int index, String name, String value) {

		// The property element must exist before its name and value can be written.
		JDeveloperProperty property = buildProperty(index);
		property.addSelf();

		property.setName(name);
		property.setValue(value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final Element addSelf(String elementName,
	                                List<String> elementNamesOrder) {

		// The element is created first so the type attribute can be set on it right away.
		Element element = super.addSelf(elementName, elementNamesOrder);
		// Uses the subclass type(), which is null for the null login.
		setAttributeNS(element, TYPE, type());
		return element;
	}

	/**
	 * Builds the list of the child element names in the order they are written.
	 * The element names are:
	 * <ul>
	 * <li>platform-class</li>
	 * <li>user-name</li>
	 * <li>encryption-class</li>
	 * <li>password</li>
	 * <li>table-qualifier</li>
	 * <li>external-connection-pooling</li>
	 * <li>external-transaction-controller</li>
	 * <li>sequencing</li>
	 * <li>property</li>
	 * </ul>
	 */
	List<String> buildElementNamesOrder() {
		// This method is not private, so subclasses can override it; it runs inside the
		// constructor, before subclass fields are set.
		List<String> names = new ArrayList<String>();
		names.add(PLATFORM_CLASS);
		names.add(USER_NAME);
		names.add(ENCRYPTION_CLASS);
		names.add(PASSWORD);
		names.add(TABLE_QUALIFIER);
		names.add(EXTERNAL_CONNECTION_POOLING);
		names.add(EXTERNAL_TRANSACTION_CONTROLLER);
		// Sequencing and property are written last, in that order, after all scalar login
		// settings.
		names.add("sequencing");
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
	public LoginType findBestLoginType() {
		// Returns the type field, last set at construction or by setType, not a value read from
		// the type attribute.
		return type;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final String getElementName() {
		return LOGIN;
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
	public final String getEncryptionClass() {
		return getChildTextNode(ENCRYPTION_CLASS);
	}

	/**
	 * {@inheritDoc}
	 */
	public final String getPassword() {
		return getChildTextNode(PASSWORD);
	}

	/**
	 * {@inheritDoc}
	 */
	public final String getPlatformClassName() {
		return getChildTextNode(PLATFORM_CLASS);
	}

	/**
	 * {@inheritDoc}
	 */
	public final ExternalProperty getProperty(int index) {

		// Returns null when no property element exists at this index.
		Element element = getChild("property", index);

		if (element == null) {
			return null;
		}

		return buildProperty(index);
	}

	/**
	 * {@inheritDoc}
	 */
	public final ExternalSequencing getSequencing() {
		// A new sequencing wrapper is created on every call.
		return new JDeveloperSequencing(this);
	}

	/**
	 * {@inheritDoc}
	 */
	public final String getTableQualifier() {
		return getChildTextNode(TABLE_QUALIFIER);
	}

	/**
	 * {@inheritDoc}
	 */
	public final LoginType getType() {
		// This is the construction type, or the last type given to setType.
		return type;
	}

	/**
	 * {@inheritDoc}
	 */
	public final String getUserName() {
		return getChildTextNode(USER_NAME);
	}

	/**
	 * {@inheritDoc}
	 */
	public final ListIterator<ExternalProperty> properties() {

		// With no properties the list stays empty and the loop never runs.
		int count = propertiesSize();
		List<ExternalProperty> properties =
				new ArrayList<ExternalProperty>(count);

		int index = count;

		// Walking backward and inserting at the front gives ascending order; with two properties,
		// 1 then 0 becomes 0, 1.
		while (--index >= 0) {
			ExternalProperty externalProperty = buildProperty(index);
			properties.add(0, externalProperty);
		}

		return properties.listIterator();
	}

	/**
	 * {@inheritDoc}
	 */
	public final int propertiesSize() {
		return getChildrenSize("property");
	}

	/**
	 * {@inheritDoc}
	 */
	public final void removeProperty(int index) {
		// Unlike JDeveloperJNDINamingService, the child is removed by index directly, without a
		// property wrapper.
		removeChild("property", index);
	}

	/**
	 * {@inheritDoc}
	 */
	public final void setEncryptionClass(String encryptionClass) {
		updateChildTextNode(ENCRYPTION_CLASS, encryptionClass);
	}

	/**
	 * {@inheritDoc}
	 */
	public final void setExternalConnectionPooling(Boolean externalConnectionPooling) {
		updateChildTextNode(EXTERNAL_CONNECTION_POOLING, externalConnectionPooling);
	}

	/**
	 * {@inheritDoc}
	 */
	public final void setExternalTransactionController(Boolean externalTransactionController) {
		updateChildTextNode(EXTERNAL_TRANSACTION_CONTROLLER, externalTransactionController);
	}

	/**
	 * {@inheritDoc}
	 */
	public final void setPassword(String password) {
		updateChildTextNode(PASSWORD, password);
	}

	/**
	 * {@inheritDoc}
	 */
	public final void setPlatformClassName(String platformClassName) {
		updateChildTextNode(PLATFORM_CLASS, platformClassName);
	}

	/**
	 * {@inheritDoc}
	 */
	public final void setTableQualifier(String tableQualifier) {
		updateChildTextNode(TABLE_QUALIFIER, tableQualifier);
	}

	/**
	 * {@inheritDoc}
	 */
	public final void setType(LoginType type) {
		// Both the type field and the attribute change, so getType returns the new value.
		this.type = type;
		setAttributeNS(TYPE, type(type));
	}

	/**
	 * {@inheritDoc}
	 */
	public final void setUserName(String userName) {
		updateChildTextNode(USER_NAME, userName);
	}

	/**
	 * Returns the value to store into the <em>type</em> attribute.
	 *
	 * @return The value to store into the <em>type</em> attribute, which can be
	 * <code>null</code>
	 */
	abstract String type();

	/**
	 * Returns the value to store into the <em>type</em> attribute.
	 *
	 * @return The value to store into the <em>type</em> attribute, which can be
	 * <code>null</code>
	 */
	private String type(LoginType type) {
		// EIS, RELATIONAL and XML map to an attribute value; every other type, including NULL,
		// maps to null.
		switch (type) {
			case EIS:        return "eis-login";
			case RELATIONAL: return "database-login";
			case XML:        return "xml-login";
			default:         return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public final Boolean usesExternalConnectionPooling() {
		return getChildBooleanNode(EXTERNAL_CONNECTION_POOLING);
	}

	/**
	 * {@inheritDoc}
	 */
	public final Boolean usesExternalTransactionController() {
		return getChildBooleanNode(EXTERNAL_TRANSACTION_CONTROLLER);
	}
}
