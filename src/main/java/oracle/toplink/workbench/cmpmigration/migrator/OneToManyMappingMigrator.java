package oracle.toplink.workbench.cmpmigration.migrator;

import java.util.Map;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.indirection.EJBIndirectList;
import oracle.toplink.mappings.OneToManyMapping;
import oracle.toplink.workbench.cmpmigration.api.RelationalMappingMetaData;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;

/**
 * A <code>Migrator</code> for migrating CMP 2.x/OC4J one-to-many meta-data
 * to TopLink <code>OneToManyMapping</code>s.
 */
final class OneToManyMappingMigrator extends AbstractRelationalMappingMigrator
{
    /**
     * Default constructor - initializes this one-to-many migrator.
     * 
     * @param cmrMappingMetaData The original CMP 2.x/OC4J one-to-many meta-data.
     * @param topLinkDescriptor  The TopLink descriptor for which tos migrate the
     * 							 CMP/OC4J one-to-many meta-data.
     */
    OneToManyMappingMigrator(RelationalMappingMetaData cmrMappingMetaData, 
    						 ClassDescriptor topLinkDescriptor)
    {
        // The shared superclass holds the meta-data and the descriptor.
        super(cmrMappingMetaData, topLinkDescriptor);
    }
    
	/**
	 * Each entry pairs a target-table foreign key (the key) with a source primary key (the value),
	 * as addTargetForeignKeyFieldName expects.
	 */
	private void buildOneToManyMappingTargetForeignKeyFieldMap(OneToManyMapping oneToManyMapping) 
    {
        Map<String, String> foreignKeyMap = cmrMappingMetaData.getForeignKeyMap();
        
        for (Map.Entry<String, String> entry : foreignKeyMap.entrySet())
        {
            String sourceFkField = entry.getKey();
            String targetPkField = entry.getValue();
            oneToManyMapping.addTargetForeignKeyFieldName(sourceFkField, targetPkField);
        }
    }

    /**
     * Migrate this mapping as a <code>OneToManyMapping</code>.
     * 
     * @see oracle.toplink.workbench.cmpmigration.migrator.Migrator#migrate(oracle.toplink.workbench.utility.progress.ProgressMonitor)
     */
    @Override
    public void migrate(ProgressMonitor monitor) 
    {
        // Checked before beginTask, so cancelling skips creating the mapping altogether.
        ProgressMonitorTools.checkCanceled(monitor);
        
        final int METHOD_WORK = 100;
        monitor.beginTask(null, METHOD_WORK);
    	
    	try
    	{
	        OneToManyMapping oneToManyMapping = new OneToManyMapping();
	        oneToManyMapping.setAttributeName(cmrMappingMetaData.getCmrName());
	        oneToManyMapping.setReferenceClassName(cmrMappingMetaData.getTargetReferenceClassName());
	        // The partner attribute name links this mapping to the opposite side of the
	        // relationship.
	        oneToManyMapping.setRelationshipPartnerAttributeName(cmrMappingMetaData.getPartnerCmrName());
	        
	        // Handle indirection.
	        oneToManyMapping.useTransparentCollection();    	   
	        // Uses the same transparent EJBIndirectList collection as the many-to-many migrator.
	        oneToManyMapping.useCollectionClass(EJBIndirectList.class);
	        
	        // Build target foreign key field map.
	        buildOneToManyMappingTargetForeignKeyFieldMap(oneToManyMapping);
	
	        topLinkDescriptor.addMapping(oneToManyMapping);
    	}
    	finally
    	{
    		monitor.done();
    	}
    }
}
