package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalConvertibleMapping;

/**
 * The common part of the mappings that can name a converter: the text of
 * their <code>convert</code> child element.
 * <pre><code>
 * &lt;xsd:element name="convert" type="xsd:string" minOccurs="0"/&gt;
 * </code></pre>
 *
 * @see JDeveloperBasicMapping
 * @see JDeveloperIdMapping
 * @see JDeveloperVersionMapping
 */
@SuppressWarnings("nls")
public abstract class JDeveloperConvertibleMapping extends JDeveloperNonTransientMapping
                                                  implements ExternalConvertibleMapping {

	/**
	 * The name of the child element holding the converter's name.
	 */
	static final String CONVERT = "convert";

	/**
	 * Creates a new <code>JDeveloperConvertibleMapping</code>.
	 *
	 * @param parent The parent of this external form
	 * @param index The position of this mapping within the <code>attributes</code> element
	 */
	JDeveloperConvertibleMapping(JDeveloperEmbeddableEntity parent, int index) {
		super(parent, index);
	}

	/**
	 * The element order is taken from {@link #getElementsNamesOrder()}, which
	 * the collection mappings override with their own order.
	 */
	@Override
	public List<String> getElementNamesOrder() {
		return getElementsNamesOrder();
	}

	/**
	 * Returns the order of the child elements; by default the order of the
	 * non-transient mappings (property, access-methods).
	 *
	 * @return The element names in schema order
	 */
	protected List<String> getElementsNamesOrder() {
		// Calls the superclass directly. Calling getElementNamesOrder() here would come back
		// through the override above and never return.
		return super.getElementNamesOrder();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getConvertString() {
		return getChildTextNode(CONVERT);
	}

	/**
	 * A null or empty name removes the <code>convert</code> element; it is
	 * placed by the mapping's element order.
	 */
	public void setConvertString(String convertString) {
		// The name is kept as the element's text content, not as an attribute, as the schema's
		// xsd:string element requires.
		updateChildTextNode(CONVERT, convertString);
	}
}
