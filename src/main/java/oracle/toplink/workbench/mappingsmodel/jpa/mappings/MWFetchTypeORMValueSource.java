/*
 * Connects a property mapping's fetch type to its ORM XML form. The external form is read from the
 * mapping, created through the mapping's addORMDeclaration, and getValue and setValue pass
 * straight through to that form's fetch type.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import javax.persistence.FetchType;

import oracle.toplink.workbench.mappingsmodel.jpa.ORMAutoCreateValueSource;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalMappedMapping;

public class MWFetchTypeORMValueSource extends ORMAutoCreateValueSource<FetchType, ExternalMappedMapping> {

	/**
	 * Set once in the constructor; both the lookup and the creation of the external form go
	 * through this mapping.
	 */
	private MWPropertyMapping propertyMapping;
	
	public MWFetchTypeORMValueSource(MWPropertyMapping mapping) {
		this.propertyMapping = mapping;
	}
	
	@Override
	protected ExternalMappedMapping getExternalForm() {
		return this.propertyMapping.getExternalORM();
	}
	
	@Override
	protected ExternalMappedMapping createExternalForm() {
		// Creating the form adds an ORM declaration for the mapping, which may also create the
		// owning entity's ORM form.
		return this.propertyMapping.addORMDeclaration();
	}

	@Override
	public FetchType getValue(ExternalMappedMapping exForm) {
		return exForm.getFetchType();
	}
	
    @Override
	public void setValue(FetchType value, ExternalMappedMapping exForm) {
		exForm.setFetchType(value);
	}

}
