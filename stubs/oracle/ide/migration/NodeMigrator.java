package oracle.ide.migration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.model.ProjectMigrator;
import oracle.ide.panels.TraversableContext;

/**
 * Stand-in for the IDE host's node migrator: migrates nodes of older versions, handing them to
 * the helpers add-ins added. Migrators are registered by name; the project migrator is there
 * from the start.
 */
public class NodeMigrator {

	/** The key of the migration data in the traversable context: migrator class name to infos. */
	public static final String MIGRATOR_DATA = "node-migrator-data";

	private static final Map<String, NodeMigrator> migrators = new HashMap<String, NodeMigrator>();

	static {
		registerNodeMigrator(ProjectMigrator.MIGRATOR_NAME, new ProjectMigrator());
	}

	private final List<NodeMigratorHelper> helpers = new CopyOnWriteArrayList<NodeMigratorHelper>();

	protected NodeMigrator() {
		super();
	}

	public static synchronized void registerNodeMigrator(String name, NodeMigrator migrator) {
		migrators.put(name, migrator);
	}

	public static synchronized NodeMigrator getNodeMigrator(String name) {
		return migrators.get(name);
	}

	public void addHelper(NodeMigratorHelper helper) {
		this.helpers.add(helper);
	}


	/**
	 * Migrates the nodes: each helper gets all the infos, with the infos listed in the context's
	 * migration data; the pending ones are done afterwards.
	 */
	public void migrate(MigrationInfo[] infos) {
		TraversableContext context = new TraversableContext();
		Map<String, List<MigrationInfo>> data = new HashMap<String, List<MigrationInfo>>();
		List<MigrationInfo> all = new ArrayList<MigrationInfo>();
		for (MigrationInfo info : infos) {
			all.add(info);
		}
		data.put(getClass().getName(), all);
		context.put(MIGRATOR_DATA, data);
		for (NodeMigratorHelper helper : this.helpers) {
			helper.migrate(infos, context);
		}
		for (MigrationInfo info : infos) {
			if (info.getMigrationStatus() == MigrationInfo.MIGRATION_PENDING) {
				info.setMigrationStatus(MigrationInfo.MIGRATION_DONE);
			}
		}
	}
}
