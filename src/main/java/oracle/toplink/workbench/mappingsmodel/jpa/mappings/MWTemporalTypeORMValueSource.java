/*
 * Passes a temporal type straight to and from the XML version mapping of a column mapping. The
 * column mapping supplies the existing external form and creates one through addORMDeclaration
 * when a value must be written.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import javax.persistence.TemporalType;

import oracle.toplink.workbench.mappingsmodel.jpa.ORMAutoCreateValueSource;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalVersionMapping;

final class MWTemporalTypeORMValueSource
	extends ORMAutoCreateValueSource<TemporalType, ExternalVersionMapping>
{
	/**
	 * Column mapping whose XML declaration is read, or created on write.
	 */
	private final MWColumnMapping columnMapping;
	
	
	MWTemporalTypeORMValueSource(MWColumnMapping mapping)
	{
		this.columnMapping = mapping;
	}
	
	public void setValue(TemporalType temporalType, ExternalVersionMapping exForm) {
		exForm.setTemporalType(temporalType);
	}
	
	public TemporalType getValue(ExternalVersionMapping exForm) {
		return exForm.getTemporalType();
	}

	@Override
	protected ExternalVersionMapping getExternalForm() {
		return columnMapping.getExternalORM();
	}
	
	@Override
	protected ExternalVersionMapping createExternalForm() {
		// Adds the XML declaration so a temporal type can be written where none existed.
		return columnMapping.addORMDeclaration();
	}
}
