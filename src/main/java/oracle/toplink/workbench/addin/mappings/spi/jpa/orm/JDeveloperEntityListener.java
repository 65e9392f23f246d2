package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityListener;

import org.w3c.dom.Element;

/**
 * An entity-listener node, kept either under an entity's entity-listeners node or under
 * entity-listeners inside persistence-unit-defaults, located by its index.
 */
final class JDeveloperEntityListener extends AbstractExternalForm implements ExternalEntityListener {

	/**
	 * The order in which the child elements of this element are written to the
	 * XML stream.
	 */
	private List<String> elementNamesOrder;

	/**
	 * Flag used to determine if this entity listener was added to an
	 * {@link oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntity}
	 * or to a {@link JDeveloperPersistenceUnit}.
	 */
	private boolean entity;

	/**
	 * The index position in the XML document.
	 */
	private int index;

	static String CLASS = "class";

	static String ENTITY_LISTENER = "entity-listener";

	static String ENTITY_LISTENERS = "entity-listeners";

	static String METHOD_NAME = "method-name";

	static String POST_LOAD = "post-load";

	static String POST_PERSIST = "post-persist";

	static String POST_REMOVE = "post-remove";

	static String POST_UPDATE = "post-update";

	static String PRE_PERSIST = "pre-persist";

	static String PRE_REMOVE = "pre-remove";

	static String PRE_UPDATE = "pre-update";

	/**
	 * Creates a new <code>JDeveloperEntityListener</code>.
	 *
	 * @param parent The parent of this <code>JDeveloperEntityListener</code>
	 * @param index The position in the XML of this <code>JDeveloperEntityListener</code>
	 */
	JDeveloperEntityListener(JDeveloperMappedSuperClassEntity parent, int index) {
		super(parent);
		this.index   = index;
		this.entity  = true;
	}

	/**
	 * Creates a new <code>JDeveloperEntityListener</code>.
	 *
	 * @param parent The parent of this <code>JDeveloperEntityListener</code>
	 * @param index The position in the XML of this <code>JDeveloperEntityListener</code>
	 */
	JDeveloperEntityListener(JDeveloperPersistenceUnit parent, int index) {
		super(parent);
		this.index = index;
	}

	protected Element addSelf(String elementName, List<String> elementNamesOrder) {

		// The parent element is different depending where this entity listener
		// was added
		Element parentElement;

		// An entity listener sits under the entity's own element; a persistence unit listener goes
		// under persistence-unit-defaults, which is created on demand.
		if (entity) {
			parentElement = getParent().getElement();
		}
		else {
			parentElement = getChild(getParent(), "persistence-unit-defaults");

			if (parentElement == null) {
				parentElement = addChild(getParent(),
				                         "persistence-unit-defaults",
				                         elementNamesOrder);
			}
		}

		Element element = getChild(parentElement, ENTITY_LISTENERS);

		// Create the entity-listeners element
		if (element == null) {
			// The entity-listeners wrapper is created only once; later listeners are appended into
			// the existing wrapper.
			element = addChild(parentElement, ENTITY_LISTENERS, elementNamesOrder);
		}

		// The new listener is appended at the end of the wrapper, so the index given at
		// construction should match the current count of listeners.
		return addChild(element, ENTITY_LISTENER);
	}

	/**
	 * Builds the list that defines the order in which the child elements of
	 * this element will be written to the XML stream.
	 * <p>
	 * The methods for the callback events need to have their elements
	 * inserted in a specific order.
	 *
	 * @return The list that defines the order in which the child elements of
	 * this element will be written to the XML stream
	 */
	private List<String> buildElementNamesOrder() {

		// Callback children are written in this fixed lifecycle order so that setting them in any
		// order still yields the same element sequence.
		List<String> names = new ArrayList<String>();
		names.add(PRE_PERSIST);
		names.add(POST_PERSIST);
		names.add(PRE_REMOVE);
		names.add(POST_REMOVE);
		names.add(PRE_UPDATE);
		names.add(POST_UPDATE);
		names.add(POST_LOAD);

		return names;
	}

	public String getClassName() {
		return getAttribute(CLASS);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Element getElement() {

		// The parent element is different depending where this entity listener
		// was added
		Element parentElement;

		if (entity) {
			parentElement = getParent().getElement();
		}
		else {
			parentElement = getChild(getParent(), "persistence-unit-defaults");
		}

		// Each missing level on the path returns null instead of creating nodes; only addSelf
		// builds the path.
		if (parentElement == null) {
			return null;
		}

		Element element = getChild(parentElement, ENTITY_LISTENERS);

		if (element == null) {
			return null;
		}

		// Looks up the listener by position, so removing an earlier sibling changes which node
		// this object resolves to.
		return getChild(element, ENTITY_LISTENER, index);
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getElementName() {
		return ENTITY_LISTENER;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<String> getElementNamesOrder() {
		return this.elementNamesOrder;
	}

	public int getindex() {
		return index;
	}

	public int getIndex() {
		return index;
	}

	public String getPostLoadMethod() {

		Element element = getChild(POST_LOAD);

		if (element == null) {
			return null;
		}

		return getAttribute(element, METHOD_NAME);
	}

	public String getPostPersistMethod() {

		Element element = getChild(POST_PERSIST);

		if (element == null) {
			return null;
		}

		return getAttribute(element, METHOD_NAME);
	}

	public String getPostRemoveMethod() {

		Element element = getChild(POST_REMOVE);

		if (element == null) {
			return null;
		}

		return getAttribute(element, METHOD_NAME);
	}

	public String getPostUpdateMethod() {

		Element element = getChild(POST_UPDATE);

		if (element == null) {
			return null;
		}

		return getAttribute(element, METHOD_NAME);
	}

	public String getPrePersistMethod() {

		Element element = getChild(PRE_PERSIST);

		if (element == null) {
			return null;
		}

		return getAttribute(element, METHOD_NAME);
	}

	public String getPreRemoveMethod() {

		Element element = getChild(PRE_REMOVE);

		if (element == null) {
			return null;
		}

		return getAttribute(element, METHOD_NAME);
	}

	public String getPreUpdateMethod() {

		Element element = getChild(PRE_UPDATE);

		if (element == null) {
			return null;
		}

		return getAttribute(element, METHOD_NAME);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initialize() {
		super.initialize();
		// The order list is built in initialize rather than the constructor so it is in place
		// before the superclass uses it.
		this.elementNamesOrder = buildElementNamesOrder();
	}

	public void removeSelf() {

		// The parent element is different depending where this entity listener
		// was added
		Element parentElement = entity ? getParent().getElement()
		                               : getChild(getParent(), "persistence-unit-defaults");

		// Nothing to remove when the container node was never created.
		if (parentElement == null) {
			return;
		}

		Element element = getChild(parentElement, ENTITY_LISTENERS);

		// Remove this entity listener
		if (element != null) {
			removeChild(element, ENTITY_LISTENER, index);

			// If there are no more entity listeners, we need to remove the
			// entity-listeners node
			if (!hasAnyChildren(element)) {
				remove(parentElement, element);
			}
		}
	}

	public void setClassName(String name) {
		setAttribute(CLASS, name);
	}

	public void setPostLoadMethod(String value) {

		Element element = getChild(POST_LOAD);

		// A non-null value creates the callback child if needed; null removes an existing one;
		// null with no child does nothing.
		if ((element == null) && (value != null)) {
			element = addChild(POST_LOAD);
		}
		else if ((element != null) && (value == null)) {
			remove(getElement(), element);
		}

		// The method-name attribute is written only for a non-null value, since for null the child
		// was removed or never existed.
		if (value != null) {
			setAttribute(element, METHOD_NAME, value);
		}
	}

	public void setPostPersistMethod(String value) {

		Element element = getChild(POST_PERSIST);

		if ((element == null) && (value != null)) {
			element = addChild(POST_PERSIST);
		}
		else if ((element != null) && (value == null)) {
			remove(getElement(), element);
		}

		if (value != null) {
			setAttribute(element, METHOD_NAME, value);
		}
	}

	public void setPostRemoveMethod(String value) {

		Element element = getChild(POST_REMOVE);

		if ((element == null) && (value != null)) {
			element = addChild(POST_REMOVE);
		}
		else if ((element != null) && (value == null)) {
			remove(getElement(), element);
		}

		if (value != null) {
			setAttribute(element, METHOD_NAME, value);
		}
	}

	public void setPostUpdateMethod(String value) {

		Element element = getChild(POST_UPDATE);

		if ((element == null) && (value != null)) {
			element = addChild(POST_UPDATE);
		}
		else if ((element != null) && (value == null)) {
			remove(getElement(), element);
		}

		if (value != null) {
			setAttribute(element, METHOD_NAME, value);
		}
	}

	public void setPrePersistMethod(String value) {

		Element element = getChild(PRE_PERSIST);

		if ((element == null) && (value != null)) {
			element = addChild(PRE_PERSIST);
		}
		else if ((element != null) && (value == null)) {
			remove(getElement(), element);
		}

		if (value != null) {
			setAttribute(element, METHOD_NAME, value);
		}
	}

	public void setPreRemoveMethod(String value) {

		Element element = getChild(PRE_REMOVE);

		if ((element == null) && (value != null)) {
			element = addChild(PRE_REMOVE);
		}
		else if ((element != null) && (value == null)) {
			remove(getElement(), element);
		}

		if (value != null) {
			setAttribute(element, METHOD_NAME, value);
		}
	}

	public void setPreUpdateMethod(String value) {

		Element element = getChild(PRE_UPDATE);

		if ((element == null) && (value != null)) {
			element = addChild(PRE_UPDATE);
		}
		else if ((element != null) && (value == null)) {
			remove(getElement(), element);
		}

		if (value != null) {
			setAttribute(element, METHOD_NAME, value);
		}
	}
}
