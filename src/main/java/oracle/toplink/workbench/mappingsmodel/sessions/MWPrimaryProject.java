/*
 * Models the primary project of a database session. Its external form is the parent session's
 * external primary project, and its index is a fixed -1 instead of a place in a list of projects.
 * The persistence policy adds nothing to what the project base class does.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalProject;

final class MWPrimaryProject extends MWProject
{
	// **************** Constructor *******************************************
	
	MWPrimaryProject(MWDatabaseSession parent, String project, ProjectType projectType) {
		super(parent, project, projectType);
	}
	
	
	// **************** Initialization ****************************************
	
	@Override
	protected PrimaryProjectPersistencePolicy buildPersistencePolicy() {
		return new PrimaryProjectPersistencePolicy();
	}
	
	
	// **************** Master/detail *****************************************
	
	@Override
	protected ExternalProject externalForm() {
		// Looked up through the parent session's external form rather than by index, so the
		// parent's external form must exist whenever this is called.
		return getParent().externalForm().getPrimaryProject();
	}
	
	
	// **************** Model support *****************************************
	
	/**
	 * Return the index for the primary project; always -1.
	 */
	@Override
	public int getIndex() {
		return -1;
	}

	
	// **************** Persistence policy inner class ************************

	private class PrimaryProjectPersistencePolicy extends MWProject.ProjectPersistencePolicy
	{
		private PrimaryProjectPersistencePolicy() {
			super();
		}
	}

}
