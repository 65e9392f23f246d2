package oracle.toplink.workbench.mappingsmodel.meta;

import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalField;

/**
 * Callback used while a class in the meta data is refreshed, so that
 * certain refresh events can be handled appropriately.
 */
public interface MWClassRefreshPolicy {
	
	/**
	 * The attributes have been refreshed so now decide what to do with each
	 * field.
	 * @throws ExternalClassNotFoundException 
	 */
	void refreshAttributes(MWClass type, ExternalField[] externalFields) throws ExternalClassNotFoundException;
	
	/**
	 * The refresh has completed. Return to a non-refresh state.
	 */
	void finalizeRefresh(MWClass type);
	
}
