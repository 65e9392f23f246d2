package oracle.ide.migration;

import oracle.ide.model.Node;

/**
 * Stand-in for the IDE host's migration info: a node to migrate from a version, and how far its
 * migration is.
 */
public class MigrationInfo {

	public static final int MIGRATION_PENDING = 0;
	public static final int MIGRATION_DONE = 1;
	public static final int MIGRATION_NOT_NEEDED = 2;

	private final Node node;
	private final String version;
	private int migrationStatus = MIGRATION_PENDING;

	public MigrationInfo(Node node, String version) {
		super();
		this.node = node;
		this.version = version;
	}

	public Node getNode() {
		return this.node;
	}

	public String getVersion() {
		return this.version;
	}

	public int getMigrationStatus() {
		return this.migrationStatus;
	}

	public void setMigrationStatus(int migrationStatus) {
		this.migrationStatus = migrationStatus;
	}
}
