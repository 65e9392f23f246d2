package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalConversionValue;

import org.w3c.dom.Element;

/**
 * A <code>conversion-value</code> element of an object type converter, found
 * by its index among the converter's conversion values.
 */
@SuppressWarnings("nls")
final class JDeveloperConversionValue extends AbstractExternalForm
                                      implements ExternalConversionValue {

	/**
	 * The position of this element among the converter's <code>conversion-value</code> children.
	 */
	private int index;

	static final String CONVERSION_VALUE = "conversion-value";

	/**
	 * Creates a new <code>JDeveloperConversionValue</code>.
	 *
	 * @param parent The object type converter owning this value
	 * @param index The position of this node within the parent
	 */
	JDeveloperConversionValue(JDeveloperObjectTypeConverter parent, int index) {
		super(parent);
		// The index is set only here. Every lookup, insertion and removal uses it to locate the
		// node.
		this.index = index;
	}

	/**
	 * Inserts at this value's index, placed before any default-object-value by
	 * the converter's element order.
	 */
	@Override
	protected Element addSelf(String elementName, List<String> elementNamesOrder) {
		return addChild(getParent(), elementName, index, elementNamesOrder);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Element getElement() {
		// The element is looked up anew on each call, so it is always the node at this index now.
		return getChild(getParent(), getElementName(), index);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getElementName() {
		return CONVERSION_VALUE;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeSelf() {
		// Removal is by index, so later conversion values move down one position while their
		// objects keep their stored indices.
		removeChild(getParent(), getElementName(), index);
	}
}
