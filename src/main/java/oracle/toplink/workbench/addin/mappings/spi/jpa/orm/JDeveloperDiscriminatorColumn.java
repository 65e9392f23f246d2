package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.DiscriminatorType;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalDiscriminatorColumn;

/**
 * The single <code>discriminator-column</code> node of an entity or of a
 * variable one-to-one mapping; it supports the <code>@DiscriminatorColumn</code>
 * annotation.
 * <pre><code>
 * &lt;xsd:attribute name="name" type="xsd:string"/&gt;
 * &lt;xsd:attribute name="discriminator-type" type="orm:discriminator-type"/&gt;
 * &lt;xsd:attribute name="column-definition" type="xsd:string"/&gt;
 * &lt;xsd:attribute name="length" type="xsd:int"/&gt;
 * </code></pre>
 */
@SuppressWarnings("nls")
final class JDeveloperDiscriminatorColumn extends AbstractExternalForm
                                          implements ExternalDiscriminatorColumn {

	private List<String> attributeNamesOrder;

	static final String DISCRIMINATOR_COLUMN = "discriminator-column";
	static final String DISCRIMINATOR_TYPE = "discriminator-type";
	static final String NAME = "name";

	/**
	 * An entity and a variable one-to-one mapping get the same attribute order; only the owner
	 * differs.
	 */
	JDeveloperDiscriminatorColumn(JDeveloperEntity parent) {
		super(parent);
		this.attributeNamesOrder = buildAttributeNamesOrder();
	}

	JDeveloperDiscriminatorColumn(JDeveloperVariableOneToOneMapping parent) {
		super(parent);
		this.attributeNamesOrder = buildAttributeNamesOrder();
	}

	/**
	 * The schema order. column-definition and length have no accessors here but still take part in
	 * the ordering.
	 */
	private List<String> buildAttributeNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add(NAME);
		names.add(DISCRIMINATOR_TYPE);
		names.add("column-definition");
		names.add("length");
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
	 * Returns null when the attribute is absent (the default, STRING, applies)
	 * or holds no constant of {@link DiscriminatorType}.
	 */
	public DiscriminatorType getDiscriminatorType() {
		return getEnumAttribute(DISCRIMINATOR_TYPE, DiscriminatorType.class);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getElementName() {
		// Unlike discriminator-class, no index is kept: the node is addressed by this name only.
		return DISCRIMINATOR_COLUMN;
	}

	public String getName() {
		return getAttribute(NAME);
	}

	/**
	 * A null type removes the attribute.
	 */
	public void setDiscriminatorType(DiscriminatorType type) {
		setAttribute(DISCRIMINATOR_TYPE, type);
	}

	public void setName(String name) {
		setAttribute(NAME, name);
	}
}
