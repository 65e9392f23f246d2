/*
 * Base for mappings that carry a fetch type stored in a multi-source property. The getter and
 * setter delegate to that property. initializeProperties builds it through the subclass's
 * buildFetchTypeProperty after the superclass properties, and addProperties appends it to the
 * shared property list. Until initializeProperties has run the field is null, so getFetchType and
 * setFetchType would throw NullPointerException.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.List;

import javax.persistence.FetchType;

import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalMappedMapping;

public abstract class MWPropertyMapping
	extends MWMapping
{
	private JPAMultiSourceProperty<FetchType> fetchTypeProperty;
	public static final String FETCH_TYPE_PROPERTY = "fetchType";

	MWPropertyMapping(MWEntity parent, String propertyName) {
		super(parent, propertyName);
	}

	public FetchType getFetchType() {
		return this.fetchTypeProperty.getValue();
	}

	public void setFetchType(FetchType fetchType) {
		this.fetchTypeProperty.setValue(fetchType);
	}

	public JPAMultiSourceProperty<FetchType> getFetchTypeProperty() {
		return this.fetchTypeProperty;
	}

	// ******************* JPA stuff ******************

	@Override
	public ExternalMappedMapping getExternalORM() {
		// Narrows the superclass result by a cast, which throws ClassCastException if the
		// superclass returns a different external type.
		return (ExternalMappedMapping) super.getExternalORM();
	}

	@Override
	public abstract ExternalMappedMapping addORMDeclaration();

	// ********** directly override parent methods **********

	@Override
	protected void addProperties(List<JPAMetadataProperty<?>> properties) {
		super.addProperties(properties);
		// If this runs before initializeProperties, it adds null to the list.
		properties.add(this.fetchTypeProperty);
	}

	// ********** intialisation **********

	@Override
	protected void initializeProperties() {
		super.initializeProperties();
		// Built after the superclass properties, so subclass builders can rely on them.
		this.fetchTypeProperty = this.buildFetchTypeProperty();
	}

	abstract JPAMultiSourceProperty<FetchType> buildFetchTypeProperty();
}
