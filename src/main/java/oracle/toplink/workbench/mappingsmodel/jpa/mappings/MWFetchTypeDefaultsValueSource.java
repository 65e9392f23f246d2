/*
 * Supplies a fixed fetch type given at construction, returned unchanged by every getValue call.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import javax.persistence.FetchType;

import oracle.toplink.workbench.mappingsmodel.jpa.DefaultsValueSource;

public class MWFetchTypeDefaultsValueSource extends DefaultsValueSource<FetchType> {
	private final FetchType defaultValue;

	public MWFetchTypeDefaultsValueSource(FetchType defaultValue) {
		this.defaultValue = defaultValue;
	}
	
	@Override
	public FetchType getValue() {
		return defaultValue;
	}
	
}
