/*
 * Holds resource keys, not display text, for migration progress messages.
 */
package oracle.toplink.workbench.cmpmigration;

public interface MigrationMessages {
	/**
	 * Passed to monitor.subTask while migrate builds the TopLink project.
	 */
	public static final String AbstractMigrationManager_GeneratingTopLinkObjectMap = "ABSTRACT_MIGRATION_MANAGER_GENERATING_TOPLINK_OBJECT_MAP";
	public static final String MigrationIOManager_MigratingDeploymentDescriptors  = "MIGRATION_IO_MANAGER_MIGRATING_DEPLOYMENT_DESCRIPTORS";
}
