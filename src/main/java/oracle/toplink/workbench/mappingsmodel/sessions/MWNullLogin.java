package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.Collection;
import java.util.List;

import oracle.toplink.workbench.utility.node.Problem;

/**
 * Concrete class that holds nothing except bare-bones capabilities.
 * 
 * @see MWLoginHolder
 * @see MWLogin
 */
final class MWNullLogin 
	extends MWLogin
{
	// ************************************************************************
	// Constructors
	// ************************************************************************

	MWNullLogin(MWLoginHolder parent) {
		// Initialization still creates a sequencing, but it is never persisted because
		// addPersistenceChildrenTo is empty.
		super(parent);
	}


	// ************************************************************************
	// MWModel overrides
	// ************************************************************************

	/**
	 * No properties to be persisted.
	 */
	@Override
	protected void addPersistenceChildrenTo(Collection<MWAbstractPersistenceModel> persistentChildren) {
		// do nothing
	}

	/**
	 * Do not add any problems.
	 */
	@Override
	protected void addProblemsTo(List<Problem> currentProblems) {
		// no problems
	}

	/**
	 * Build an adapter for the root object to allow us to
	 * refresh/update it either from scratch, or in response to
	 * change notifications. 
	 */
	@Override
	protected NullLoginPersistencePolicy buildPersistencePolicy() {
		// The no-op policy skips the credential and login refresh and update, so nothing here
		// touches an external login.
		return new NullLoginPersistencePolicy();
	}

	/**
	 * Return the shared <code>MWNullLoginValidator</code>.
	 */
	@Override
	protected MWValidator<MWNullLogin> buildValidator() {
		// One shared, stateless validator serves all instances.
		return MWNullLoginValidator.instance();
	}

	// ********** type **********
	/**
	 * Return the type of the receiver's login specification.
	 */
	@Override
	public LoginType getType() {
		// NULL is the type reported for a login holder that has no real login.
		return LoginType.NULL;
	}


	// ************************************************************************
	// Inner classes
	// ************************************************************************

	/**
	 * Persistence policy that does nothing.
	 */
	private class NullLoginPersistencePolicy
		extends LoginPersistencePolicy
	{
		/**
		 * Do nothing.
		 */
		@Override
		public void refresh() {
			// do nothing
		}

		/**
		 * Do nothing.
		 */
		@Override
		public void update() {
			// do nothing
		}

		/**
		 * Do nothing.
		 */
		@Override
		public void update(String aspectName) {
			// do nothing
		}
	}

}
