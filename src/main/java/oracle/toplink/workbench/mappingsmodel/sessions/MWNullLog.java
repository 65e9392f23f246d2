package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.Collection;
import java.util.List;

import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.Problem;

/**
 * This type of <code>MWLog</code> represents no logging.
 * <p>
 * <b>Root:</b> MWSession
 * 
 * @see MWLog
 */
public final class MWNullLog
	extends MWLog
{

	// ************************************************************************
	// Constructors
	// ************************************************************************
	
	MWNullLog(MWSession parent) {
		// The type is fixed as NONE, which marks the absence of logging.
		super(parent, LoggingType.NONE);
	}


	// ************************************************************************
	// MWModel overrides
	// ************************************************************************

	/**
	 * No sub-nodes.
	 */
	@Override
	protected void addChildrenTo(List<Node> children) {
		// do nothing
	}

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
	protected NullLogPersistencePolicy buildPersistencePolicy() {
		// The no-op policy overrides the inherited one, which would otherwise read the session's
		// external log.
		return new NullLogPersistencePolicy();
	}


	// ************************************************************************
	// Inner classes
	// ************************************************************************

	/**
	 * Persistence policy that does nothing.
	 */
	private class NullLogPersistencePolicy
		extends LogPersistencePolicy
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
