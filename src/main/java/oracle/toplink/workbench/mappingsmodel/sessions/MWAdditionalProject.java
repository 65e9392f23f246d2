/*
 * Represents one additional project of a database session, found in the parent's external form by
 * its position.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalProject;

final class MWAdditionalProject extends MWProject {

	/**
	 * Position among the parent session's additional projects; externalForm reads the external
	 * project at this index, so the parent must keep it current through setIndex.
	 */
	private int index;

	MWAdditionalProject(final MWDatabaseSession parent, final String project, final ProjectType projectType) {
		super(parent, project, projectType);
	}

	// ********** persistence **********

	@Override
	protected AdditionalProjectPersistencePolicy buildPersistencePolicy() {
		return new AdditionalProjectPersistencePolicy();
	}
	
	@Override
	protected ExternalProject externalForm() {
		return getParent().externalForm().getAdditionalProject(index);
	}
	
	
	// ********** misc **********

	@Override
	public int getIndex() {
		return this.index;
	}

	void setIndex(final int index) {
		this.index = index;
	}


	// ********** persistence policy **********

	private class AdditionalProjectPersistencePolicy extends ProjectPersistencePolicy {

		private AdditionalProjectPersistencePolicy() {
			super();
		}
	}

}
