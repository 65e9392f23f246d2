package oracle.toplink.workbench.cmpmigration.migrator;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.mappings.DirectToFieldMapping;
import oracle.toplink.workbench.cmpmigration.api.DirectMappingMetaData;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;

/**
 * A <code>Migrator</code> for migrating CMP meta-data to <code>DirectToFieldMapping</code>s.
 */
final class DirectToFieldMappingMigrator implements Migrator 
{
    /** The TopLink descriptor to which to migrate the CMP direct to field mapping. */
    private ClassDescriptor topLinkDescriptor;
    
    /** The original CMP direct to field meta-data. */
    private DirectMappingMetaData cmpMappingMetaData;
    
    /**
     * Default constructor - initializes this <code>DirectToFieldMapping</code>
     * migrator.
     * 
     * @param cmpMappingMetaData The original CMP 2.x/OC4J direct-to-field meta-data.
     * @param topLinkDescriptor  The TopLink descriptor for which tos migrate the
     * 							 CMP 2.x direct-to-field meta-data.
     */
    DirectToFieldMappingMigrator(DirectMappingMetaData cmpMappingMetaData, 
								 ClassDescriptor topLinkDescriptor) 
	{
        // Keeps the meta-data and descriptor for a single migrate call; a new instance is created
        // for every direct mapping.
        super();
        this.topLinkDescriptor = topLinkDescriptor;
        this.cmpMappingMetaData = cmpMappingMetaData;
    }

    /**
     * Migrate this mapping as a <code>DirectToFieldMapping</code>.
     * 
     * @see oracle.toplink.workbench.cmpmigration.migrator.Migrator#migrate(oracle.toplink.workbench.utility.progress.ProgressMonitor)
     */
    @Override
    public void migrate(ProgressMonitor monitor) 
    {
        ProgressMonitorTools.checkCanceled(monitor);
        
        final int METHOD_WORK = 100;
        monitor.beginTask(null, METHOD_WORK);
        
        try
        {
	        // Create the mapping.
	        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
	        // The CMP field name becomes the attribute and the database field name becomes the
	        // column; no type conversion is set.
	        directToFieldMapping.setAttributeName(cmpMappingMetaData.getCmpName());
	        directToFieldMapping.setFieldName(cmpMappingMetaData.getDBFieldName());
	        
	        // Register the mapping with the descriptor.
	        topLinkDescriptor.addMapping(directToFieldMapping);
        }
        finally
        {
        	// done is reached even if addMapping throws, so the parent's sub-monitor is always
        	// closed.
        	monitor.done();
        }
    }
}
