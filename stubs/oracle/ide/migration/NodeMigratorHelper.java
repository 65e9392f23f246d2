package oracle.ide.migration;

import oracle.ide.panels.TraversableContext;

/**
 * Stand-in for the IDE host's node migrator helper: an add-in's part of migrating nodes of an
 * older version.
 */
public abstract class NodeMigratorHelper {

	protected NodeMigratorHelper() {
		super();
	}

	public abstract void migrate(MigrationInfo[] migrationInfo, TraversableContext context);

	/**
	 * The version the helper migrates nodes to.
	 */
	public String getNodeMigratorHelperVersion() {
		return null;
	}
}
