/*
 * Adds one serialized object mapping, built from direct mapping metadata, to an entity's
 * descriptor: the CMP field name becomes the mapping's attribute name and the database field name
 * becomes its column.
 */
package oracle.toplink.workbench.cmpmigration.migrator;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.mappings.SerializedObjectMapping;
import oracle.toplink.workbench.cmpmigration.api.DirectMappingMetaData;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;

/**
 * migrates a single serialized object mapping of an entity bean
 */
final class SerializedObjectMappingMigrator implements Migrator {
	private DirectMappingMetaData cmpMappingMetaData;

	private ClassDescriptor topLinkDescriptor;

	SerializedObjectMappingMigrator(DirectMappingMetaData cmpMappingMetaData,
									ClassDescriptor topLinkDescriptor) {
		this.topLinkDescriptor = topLinkDescriptor;
		this.cmpMappingMetaData = cmpMappingMetaData;
		}

	@Override
	public void migrate(ProgressMonitor monitor) {
		// Cancellation is checked before any work is done.
		ProgressMonitorTools.checkCanceled(monitor);
		monitor.beginTask(null, 100);

		try {
			SerializedObjectMapping topLinkMapping = new SerializedObjectMapping();
			topLinkMapping.setAttributeName(cmpMappingMetaData.getCmpName());
			topLinkMapping.setFieldName(cmpMappingMetaData.getDBFieldName());

			topLinkDescriptor.addMapping(topLinkMapping);
			}
		finally {
			// done() runs in the finally block, so the monitor's 100 units are closed whether or
			// not the mapping was added.
			monitor.done();
			}
		}
}
