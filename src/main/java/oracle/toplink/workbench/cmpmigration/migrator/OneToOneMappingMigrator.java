/*
 * Builds a TopLink one-to-one mapping from one relational mapping's meta-data and adds it to the
 * descriptor held by the abstract base class. migrate copies the attribute name, target class,
 * joining flag and partner attribute name, then copies the foreign-key pairs before registering
 * the mapping. checkCanceled runs before beginTask, and done runs in a finally block.
 */
package oracle.toplink.workbench.cmpmigration.migrator;

import java.util.Map;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.mappings.OneToOneMapping;
import oracle.toplink.workbench.cmpmigration.api.RelationalMappingMetaData;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;

/**
 * A <code>Migrator</code> for migrating CMP 2.x/OC4J one-to-one meta-data
 * to TopLink <code>OneToOneMapping</code>s.
 */
final class OneToOneMappingMigrator extends AbstractRelationalMappingMigrator 
{
    /**
     * Default constructor - initializes this one-to-one migrator.
     * 
     * @param cmrMappingMetaData The original CMP 2.x/OC4J one-to-one meta-data.
     * @param topLinkDescriptor  The TopLink descriptor for which tos migrate the
     * 							 CMP/OC4J one-to-one meta-data.
     */
    OneToOneMappingMigrator(RelationalMappingMetaData cmrMappingMetaData, 
    						ClassDescriptor topLinkDescriptor)
    {
        super(cmrMappingMetaData, topLinkDescriptor);
    }
    
    private void buildOneToOneMappingForeignKeyFieldMap(OneToOneMapping oneToOneMapping)
    {
        Map<String, String> foreignKeyMap = cmrMappingMetaData.getForeignKeyMap();
        
        // Each entry pairs a source foreign-key field (key) with a target primary-key field
        // (value). Pairs are added in the map's iteration order, and an empty map adds no keys.
        for (Map.Entry<String, String> entry : foreignKeyMap.entrySet())
        {
            String sourceFkField = entry.getKey();
            String targetPkField = entry.getValue();
            oneToOneMapping.addForeignKeyFieldName(sourceFkField, targetPkField);
        }
    }
    
    /**
     * Migrate this mapping as a <code>OneToOneMapping</code>.
     * 
     * @see oracle.toplink.workbench.cmpmigration.migrator.Migrator#migrate(oracle.toplink.workbench.utility.progress.ProgressMonitor)
     */
    @Override
    public void migrate(ProgressMonitor monitor) 
    {
    	ProgressMonitorTools.checkCanceled(monitor);
    	
    	final int METHOD_WORK = 100;
    	// The whole method reports as one block of 100 units, matching the 100-unit sub-monitor
    	// that the descriptor migrator passes to each relational mapping.
    	monitor.beginTask(null, METHOD_WORK);
    	
    	try
    	{
	        OneToOneMapping oneToOneMapping = new OneToOneMapping();
	        oneToOneMapping.setAttributeName(cmrMappingMetaData.getCmrName());
	        oneToOneMapping.setReferenceClassName(cmrMappingMetaData.getTargetReferenceClassName());
	        // Indirection is always enabled here, while joining follows the meta-data flag.
	        oneToOneMapping.setUsesIndirection(true);
	        oneToOneMapping.setUsesJoining(cmrMappingMetaData.shouldUseJoin());
	        oneToOneMapping.setRelationshipPartnerAttributeName(cmrMappingMetaData.getPartnerCmrName());
	        
	        // Set foreign keys.
	        buildOneToOneMappingForeignKeyFieldMap(oneToOneMapping);
	        
	        // The mapping is registered only after all its fields and keys are set.
	        topLinkDescriptor.addMapping(oneToOneMapping);
    	}
    	finally
    	{
    		// Running done in finally marks this monitor's slice complete even when an earlier
    		// step throws.
    		monitor.done();
    	}
    }
}
