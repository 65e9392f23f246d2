package oracle.toplink.workbench.addin.mappings.spi.jpa.persistence;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalProperty;

import org.w3c.dom.Element;

/**
 * A <code>property</code> element of a persistence unit. The properties live
 * inside the unit's <code>properties</code> element, which is created with the
 * first property and removed with the last one; a property is found by its
 * index within it.
 * <pre><code>
 * &lt;xsd:attribute name="name" type="xsd:string" use="required"/&gt;
 * &lt;xsd:attribute name="value" type="xsd:string" use="required"/&gt;
 * </code></pre>
 */
@SuppressWarnings("nls")
final class JDeveloperProperty extends AbstractExternalForm
                               implements ExternalProperty {

	private List<String> attributeNamesOrder;
	/**
	 * Position within the properties element, not within the persistence unit. It is never
	 * changed.
	 */
	private int index;

	static final String NAME = "name";
	static final String PROPERTIES = "properties";
	static final String PROPERTY = "property";
	static final String VALUE = "value";

	/**
	 * Creates a new <code>JDeveloperProperty</code>.
	 *
	 * @param parent The persistence unit owning the property
	 * @param index The position of the property within the <code>properties</code> element
	 */
	JDeveloperProperty(JDeveloperPersistenceUnit parent, int index) {
		super(parent);
		this.index = index;
		this.attributeNamesOrder = buildAttributeNamesOrder();
	}

	/**
	 * The <code>properties</code> element is created on demand, placed by the
	 * unit's element order, then the property is inserted at its index in it.
	 */
	@Override
	protected Element addSelf(String elementName, List<String> elementNamesOrder) {
		// elementNamesOrder places the properties wrapper among the unit's children. The property
		// inside it needs no order, since the wrapper holds only property elements.
		Element element = getChild(getParent(), PROPERTIES);

		if (element == null) {
			element = addChild(getParent(), PROPERTIES, elementNamesOrder);
		}

		// The property goes in at its index so that getElement, which reads the same index, finds
		// it.
		return addChild(element, elementName, index);
	}

	/**
	 * name is written before value.
	 */
	private List<String> buildAttributeNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add(NAME);
		names.add(VALUE);
		return names;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected List<String> getAttributeNamesOrder() {
		return this.attributeNamesOrder;
	}

	/**
	 * Returns null when the unit has no <code>properties</code> element or
	 * fewer properties than index + 1.
	 */
	@Override
	public Element getElement() {
		Element element = getChild(getParent(), PROPERTIES);

		if (element == null) {
			return null;
		}

		return getChild(element, PROPERTY, index);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getElementName() {
		return PROPERTY;
	}

	/**
	 * {@inheritDoc}
	 */
	public int getIndex() {
		// The index given at construction. It is not updated when earlier properties are removed.
		return this.index;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getName() {
		return getAttribute(NAME);
	}

	/**
	 * {@inheritDoc}
	 */
	public String getValue() {
		return getAttribute(VALUE);
	}

	/**
	 * Removes the property at this index, then the <code>properties</code>
	 * element once it is empty; later properties shift down by one.
	 */
	@Override
	public void removeSelf() {
		Element element = getChild(getParent(), PROPERTIES);

		if (element != null) {
			removeChild(element, PROPERTY, index);

			// An empty properties element is dropped so the unit never keeps a wrapper with no
			// property in it.
			if (!hasAnyChildren(element)) {
				remove(getParent().getElement(), element);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void setName(String name) {
		setAttribute(NAME, name);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setValue(String value) {
		setAttribute(VALUE, value);
	}
}
