/*
 * Reads and writes the strategy and generator attributes of a generated-value element beneath its
 * parent form, relying on the inherited attribute helpers for all XML access. The strategy is
 * exposed as a GenerationType constant, while the generator is a plain name.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.GenerationType;

import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityIDGeneratedValue;

final class JDeveloperEntityIDGeneratedValue extends AbstractExternalForm
                                        implements ExternalEntityIDGeneratedValue {

	/**
	 * Built once in the constructor and handed out by getAttributeNamesOrder, so strategy is
	 * always written before generator.
	 */
	private List<String> attributeNamesOrder;

	static final String GENERATED_VALUE = "generated-value";
	static final String GENERATOR = "generator";
	static final String STRATEGY = "strategy";

	JDeveloperEntityIDGeneratedValue(AbstractExternalForm parent) {
		super(parent);
		this.attributeNamesOrder = buildAttributeNamesOrder();
	}

	private List<String> buildAttributeNamesOrder() {
		List<String> names = new ArrayList<String>();
		names.add(STRATEGY);
		names.add(GENERATOR);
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
	protected String getElementName() {
		return GENERATED_VALUE;
	}

	/**
	 * {@inheritDoc}
	 */
	public GenerationType getGenerationType() {
		// The strategy attribute text is converted to the matching GenerationType constant by the
		// inherited enum helper.
		return getEnumAttribute(STRATEGY, GenerationType.class);
	}

	/**
	 * {@inheritDoc}
	 */
	public String getGeneratorName() {
		return getAttribute(GENERATOR);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setGenerationType(GenerationType type) {
		setAttribute(STRATEGY, type);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setGeneratorName(String generatorName) {
		setAttribute(GENERATOR, generatorName);
	}
}
