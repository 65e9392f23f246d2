package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import oracle.toplink.workbench.mappingsmodel.jpa.DefaultsValueSource;

/**
 * The defaults value source for the 'isOptional' property for a mapping that 
 * supports it
 */
public class MWIsOptionalDefaultsValueSource extends DefaultsValueSource<Boolean> {
	
	/**
	 * The value is fixed at construction. It may be null, in which case the defaults source
	 * supplies no value.
	 */
	private final Boolean defaultValue;
	
	public MWIsOptionalDefaultsValueSource(Boolean defaultValue) {
		this.defaultValue = defaultValue;
	}
	
	
	@Override
	public Boolean getValue() {
		return this.defaultValue;
	}

}
