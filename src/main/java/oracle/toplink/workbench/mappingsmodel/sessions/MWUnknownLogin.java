/*
 * Represents a login whose type is not recognised. It reports the type UNKNOWN and has no
 * persistence children. Its persistence policy makes refresh and update no-ops, so nothing is
 * copied between the model and its external form. findBestLoginType asks the external form which
 * known type fits best, and the validator built here reports a problem for every such login.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.Collection;

final class MWUnknownLogin
	extends MWLogin
{

	// ********** constructors/initialization **********

	MWUnknownLogin(MWLoginHolder parent) {
		super(parent);
	}


	// ********** MWModel implementation **********

	protected void addPersistenceChildrenTo(Collection<MWAbstractPersistenceModel> persistentChildren) {
		// no persistence children
	}

	protected UnknownLoginPersistencePolicy buildPersistencePolicy() {
		return this.new UnknownLoginPersistencePolicy();
	}

	protected MWValidator<MWUnknownLogin> buildValidator() {
		// Shares one validator instance across all unknown logins.
		return MWUnknownLoginValidator.instance();
	}


	// ********** queries ********** 

	public LoginType findBestLoginType() {
		// Delegates straight to the external form, without the read lock the unknown sequence and
		// session versions take.
		return this.externalForm().findBestLoginType();
	}

	public LoginType getType(){
		return LoginType.UNKNOWN;
	}

	// ********** MWLogin.PersistencePolicy implementation **********

	private class UnknownLoginPersistencePolicy
		extends MWLogin.LoginPersistencePolicy
	{
		private UnknownLoginPersistencePolicy() {
			super();
		}

		/**
		 * Overrides without calling super, so none of the login superclass refresh or update work
		 * runs.
		 */
		public void refresh() {
			// do nothing
		}

		public void update() {
			// do nothing
		}

		public void update(String aspectName) {
			// do nothing
		}
	}

}
