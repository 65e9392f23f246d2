/*
 * Mapping description for the unmapped type. It passes the string of MappingType.UNMAPPED to its
 * parent, refuses to build a mapping by throwing UnsupportedOperationException, and is never
 * automappable.
 */
package oracle.toplink.workbench.mappingsmodel.automap;

import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;

public class UnmappedMappingDescriptionStateObject extends AbstractMappingDescriptionStateObject 
{	
	protected UnmappedMappingDescriptionStateObject(MappingStateObject mappingState) {
		super(mappingState, MappingType.UNMAPPED.toString());
	}

	@Override
	protected final MWMapping buildMapping() {
		throw new UnsupportedOperationException("An unmapped mapping cannot build a mapping"); //$NON-NLS-1$
	}
	
	@Override
	public final boolean isAutomappable() {
		return false;
	}
}
