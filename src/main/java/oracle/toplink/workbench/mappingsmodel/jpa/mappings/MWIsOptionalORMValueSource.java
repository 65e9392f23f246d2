/*
 * Reads and writes the optional flag on a mapping's orm.xml element. getExternalForm fetches the
 * mapping's existing external element, and createExternalForm adds a new ORM declaration through
 * the mapping. The inherited value-source logic is handed both.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import oracle.toplink.workbench.mappingsmodel.jpa.ORMAutoCreateValueSource;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalMappedMapping;

/**
 * The orm.xml value source for the 'isOptional' property.
 */
public class MWIsOptionalORMValueSource 
		extends ORMAutoCreateValueSource<Boolean, ExternalMappedMapping> {
	
	/**
	 * The mapping whose orm.xml element is read and written; it is set once in the constructor.
	 */
	private MWPropertyMapping propertyMapping;
	
	public MWIsOptionalORMValueSource(MWPropertyMapping mapping) {
		this.propertyMapping = mapping;
	}
	
	@Override
	protected ExternalMappedMapping getExternalForm() {
		return propertyMapping.getExternalORM();
	}
	
	@Override
	public Boolean getValue(ExternalMappedMapping exForm) {
		return exForm.isOptional();
	}

	@Override
	public void setValue(Boolean value, ExternalMappedMapping exForm) {
		exForm.setOptional(value);
	}
	
	@Override
	protected ExternalMappedMapping createExternalForm() {
		// Adds a new orm.xml declaration for the mapping and returns it as the form to write into.
		return propertyMapping.addORMDeclaration();
	}	
}
