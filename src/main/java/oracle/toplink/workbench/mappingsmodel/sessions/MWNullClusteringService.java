package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.Collection;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalClusteringService;
import oracle.toplink.workbench.utility.node.Problem;

/**
 * This stands in for having no clustering service, so it has no external form and no persisted
 * state.
 */
final class MWNullClusteringService
	extends MWClusteringService
{

	// ************************************************************************
	// Constructors
	// ************************************************************************

	MWNullClusteringService(MWCacheSynchronizationManager parent) {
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
	protected ClusteringServicePersistencePolicy buildPersistencePolicy() {
		// It returns the base policy type, so it can slot in wherever a clustering service policy
		// is expected.
		return new NullClusteringServicePersistencePolicy();
	}

	/**
	 * Return the shared <code>MWNullClusteringServiceValidator</code>.
	 */
	@Override
	protected MWValidator<? extends MWNullClusteringService> buildValidator() {
		// The validator is stateless, so every instance shares one validator.
		return MWNullClusteringServiceValidator.instance();
	}

	// ********** type **********
	/**
	 * There is no external form for the null clustering service.
	 */
	@Override
	protected ExternalClusteringService externalForm() {
		// This returns null, which is why the persistence policy below must never read or write an
		// external form.
		return null;
	}

	/**
	 * Return the type of the receiver.
	 */
	@Override
	public ClusteringServiceType getType() {
		// The null service reports the DEFAULT type, not a separate "none" type.
		return ClusteringServiceType.DEFAULT;
	}


	// ************************************************************************
	// Inner classes
	// ************************************************************************

	/**
	 * persistence policy
	 */
	private class NullClusteringServicePersistencePolicy
		extends ClusteringServicePersistencePolicy
	{
		/**
		 * Do nothing.
		 * @see MWNullClusteringService#externalForm()
		 */
		@Override
		public void refresh() {
			// do nothing
		}

		/**
		 * Do nothing.
		 * @see MWNullClusteringService#externalForm()
		 */
		@Override
		public void update() {
			// do nothing
		}

		/**
		 * Do nothing.
		 * @see MWNullClusteringService#externalForm()
		 */
		@Override
		public void update(String aspectName) {
			// do nothing
		}
	}

}
