package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalConverter;

import org.w3c.dom.Element;

/**
 * A <code>converter</code> element, which names a converter and the class
 * implementing it, found by its index among the parent's converters.
 * <pre><code>
 * &lt;xsd:attribute name="name" type="xsd:string" use="required"/&gt;
 * &lt;xsd:attribute name="class" type="xsd:string" use="required"/&gt;
 * </code></pre>
 */
@SuppressWarnings("nls")
final class JDeveloperConverter extends AbstractExternalForm
                                implements ExternalConverter {

	/**
	 * The order of the attributes.
	 */
	private List<String> attributeNamesOrder;

	/**
	 * The position of this element among the parent's <code>converter</code> children.
	 */
	private int index;

	static final String CLASS = "class";
	static final String CONVERTER = "converter";
	static final String NAME = "name";

	/**
	 * Creates a new <code>JDeveloperConverter</code>.
	 *
	 * @param parent The parent of this converter
	 * @param index The position of this node within the parent
	 */
	JDeveloperConverter(AbstractExternalForm parent, int index) {
		super(parent);
		this.index = index;
		// Built once per converter. The method is private and the class final, so the order is
		// always name, then class.
		this.attributeNamesOrder = buildAttributeNamesOrder();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Element addSelf(String elementName, List<String> elementNamesOrder) {
		// The node is inserted at this converter's index among the parent's children and placed by
		// the given element order.
		return addChild(getParent(), elementName, index, elementNamesOrder);
	}

	/**
	 * The name is written before the class.
	 */
	private List<String> buildAttributeNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add(NAME);
		names.add(CLASS);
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
	 * {@inheritDoc}
	 */
	@Override
	public Element getElement() {
		// The element is looked up anew on each call by name and index; no node is held.
		return getChild(getParent(), getElementName(), index);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getElementName() {
		return CONVERTER;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeSelf() {
		// Later converter siblings move down one position while their objects keep their stored
		// indices.
		removeChild(getParent(), getElementName(), index);
	}

	void setClassName(String className) {
		// The schema requires both attributes, but nothing here checks that they are set.
		setAttribute(CLASS, className);
	}

	void setName(String name) {
		setAttribute(NAME, name);
	}
}
