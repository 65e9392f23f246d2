package oracle.ide.model;

import oracle.ide.migration.NodeMigrator;

/**
 * Stand-in for the IDE host's project migrator: the node migrator of projects (and their
 * workspaces).
 */
public class ProjectMigrator extends NodeMigrator {

	public static final String MIGRATOR_NAME = "oracle.ide.model.ProjectMigrator";

	public ProjectMigrator() {
		super();
	}
}
