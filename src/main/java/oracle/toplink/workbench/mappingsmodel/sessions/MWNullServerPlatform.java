/*
 * Models a session's "no server platform" choice as a server platform of type NONE. It has no
 * external counterpart, and its persistence policy ignores every refresh and update request.
 * Validation goes to a shared validator that reports nothing, so this platform never adds problems
 * or writes anything out.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalServerPlatform;

final class MWNullServerPlatform extends MWServerPlatform
{
	// **************** Constructors ******************************************
	
	MWNullServerPlatform(MWSession parent) {
		super(parent, ServerPlatformType.NONE);
	}


	// **************** Instance methods **************************************
	
	@Override
	protected NullServerPlatformPersistencePolicy buildPersistencePolicy() {
		return new NullServerPlatformPersistencePolicy();
	}
	
	@Override
	protected MWValidator<MWNullServerPlatform> buildValidator() {
		return MWNullServerPlatformValidator.instance();
	}
	
	@Override
	protected ExternalServerPlatform externalForm() {
		// Returns null because nothing external stands behind this platform; none of the no-op
		// policy methods below ask for it.
		return null;
	}
	
	
	// **************** Persistence policy ************************************
	
	private class NullServerPlatformPersistencePolicy extends MWServerPlatform.ServerPlatformPersistencePolicy
	{
		private NullServerPlatformPersistencePolicy() {
			super();
		}

		public void refresh() {
			// no-op for the null server platform
		}
		
		public void update() {
			// no-op for the null server platform
		}
		
		public void update(String aspectName) {
			// no-op for the null server platform
		}
	}

}
