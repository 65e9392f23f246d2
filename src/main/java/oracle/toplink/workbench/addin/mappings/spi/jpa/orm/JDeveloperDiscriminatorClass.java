package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalDiscriminatorClass;

import org.w3c.dom.Element;

/**
 * A <code>discriminator-class</code> node of a variable one-to-one mapping,
 * located by its index among its siblings: it pairs a discriminator value
 * with the class it selects.
 * <pre><code>
 * &lt;xsd:attribute name="discriminator" type="xsd:string" use="required"/&gt;
 * &lt;xsd:attribute name="value" type="xsd:string" use="required"/&gt;
 * </code></pre>
 */
@SuppressWarnings("nls")
final class JDeveloperDiscriminatorClass extends AbstractExternalForm
                                         implements ExternalDiscriminatorClass {

	private List<String> attributeNamesOrder;
	/**
	 * Position among the parent's discriminator-class children. It is never changed, so each
	 * lookup, insert or removal addresses whichever sibling sits at that position when the call is
	 * made.
	 */
	private int index;

	static final String DISCRIMINATOR = "discriminator";
	static final String DISCRIMINATOR_CLASS = "discriminator-class";
	static final String VALUE = "value";

	JDeveloperDiscriminatorClass(JDeveloperVariableOneToOneMapping parent, int index) {
		super(parent);
		this.index = index;
		// Built once per instance and handed out by getAttributeNamesOrder.
		this.attributeNamesOrder = buildAttributeNamesOrder();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Element addSelf(String elementName, List<String> elementNamesOrder) {
		// Inserted at the stored index among the siblings rather than appended, so the node lines
		// up with the index getElement and removeSelf read.
		return addChild(getParent(), elementName, index, elementNamesOrder);
	}

	/**
	 * discriminator is written before value.
	 */
	private List<String> buildAttributeNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add(DISCRIMINATOR);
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
	 * {@inheritDoc}
	 */
	@Override
	public Element getElement() {
		return getChild(getParent(), getElementName(), index);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getElementName() {
		return DISCRIMINATOR_CLASS;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeSelf() {
		removeChild(getParent(), getElementName(), index);
	}

	void setDiscriminator(String discriminator) {
		setAttribute(DISCRIMINATOR, discriminator);
	}

	void setValue(String value) {
		setAttribute(VALUE, value);
	}
}
