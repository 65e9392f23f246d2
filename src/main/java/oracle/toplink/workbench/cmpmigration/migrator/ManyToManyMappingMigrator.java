package oracle.toplink.workbench.cmpmigration.migrator;

import java.util.Map;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.indirection.EJBIndirectList;
import oracle.toplink.mappings.ManyToManyMapping;
import oracle.toplink.workbench.cmpmigration.api.RelationalMappingMetaData;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;

/**
 * A <code>Migrator</code> for migrating CMP 2.x/OC4J many-to-many meta-data to
 * TopLink <code>ManyToManyMapping</code>s.
 */
final class ManyToManyMappingMigrator extends AbstractRelationalMappingMigrator 
{
    /**
     * Default constructor - initializes this many-to-many migrator.
     * 
     * @param cmrMappingMetaData The original CMP 2.x/OC4J many-to-many meta-data.
     * @param topLinkDescriptor  The TopLink descriptor for which tos migrate the
     * 							 CMP 2.x/OC4J many-to-many meta-data.
     */
    ManyToManyMappingMigrator(RelationalMappingMetaData cmrMappingMetaData, 
    						  ClassDescriptor topLinkDescriptor) 
	{
        // One instance is built per relationship, with the meta-data supplied by the descriptor
        // migrator.
        super(cmrMappingMetaData, topLinkDescriptor);
    }
    
    /**
     * Build the foreign key fields for this many-to-many mapping.
     * 
     * @param manyToManyMapping The many-to-many mapping to which to add the keys.
     */
    private void buildForeignKeyFieldsForMapping(ManyToManyMapping manyToManyMapping) 
    {
        // Build the source keys (relation table foreign keys - source table primary keys).
        Map<String, String> sourceFkMap = cmrMappingMetaData.getForeignKeyMap();
        
        // The foreign-key map's keys are relation-table columns and its values are source-table
        // primary key fields; a null map throws.
        for (Map.Entry<String, String> entry : sourceFkMap.entrySet())
        {
            String relTableFkSource = entry.getKey(); 	//CUST_PROJ table SRC_CUST_ID foreign key
            String sourceTablePk = entry.getValue();   	//SRC_CUST_ID table CUSTOMER.CUST_ID primary key
            manyToManyMapping.addSourceRelationKeyFieldName(relTableFkSource, sourceTablePk);
        }
        
        // Build the target keys (relation table foreign keys - target table primary keys).
        Map<String, String> targetFkMap = cmrMappingMetaData.getRelationTargetForeignKeyMap();
        
        // The target map has the same shape, with relation-table columns as keys and target-table
        // primary key fields as values.
        for (Map.Entry<String, String> entry : targetFkMap.entrySet())
        {
            String relTableFkTarget = entry.getKey(); 	//CUST_PROJ table SRC_PROJ_ID foreign key
            String targetTablePk = entry.getValue();    //SRC_PROJ_ID table PROJECT.PROJ_ID primary key
            manyToManyMapping.addTargetRelationKeyFieldName(relTableFkTarget, targetTablePk);
        }
    }

    /**
     * Migrate this mapping as a <code>ManyToManyMapping</code>.
     * 
     * @see oracle.toplink.workbench.cmpmigration.migrator.Migrator#migrate(oracle.toplink.workbench.utility.progress.ProgressMonitor)
     */
    @Override
    public void migrate(ProgressMonitor monitor)
    {
        // Work is fixed at 100 units, whatever the number of key pairs.
        ProgressMonitorTools.checkCanceled(monitor);
        
        final int METHOD_WORK = 100;
        monitor.beginTask(null, METHOD_WORK);
        
        try
        {
	        // Create the many-to-many mapping.
	        ManyToManyMapping manyToManyMapping = new ManyToManyMapping();
	        
	        // Set the attribute name.
	        manyToManyMapping.setAttributeName(cmrMappingMetaData.getCmrName());
	        
	        // Set the reference class name (the name of the entity bean's class).
	        manyToManyMapping.setReferenceClassName(cmrMappingMetaData.getTargetReferenceClassName());
	        
	        // Set the join (translation) table name.
	        manyToManyMapping.setRelationTableName(cmrMappingMetaData.getRelationTableName());
	        
	        // Is read-only.
	        manyToManyMapping.setIsReadOnly(cmrMappingMetaData.shouldBeReadOnly());
	        
	        // Reverse mapping name.
	        manyToManyMapping.setRelationshipPartnerAttributeName(cmrMappingMetaData.getPartnerCmrName());
	        
	        // Handle indirection.
	        manyToManyMapping.useTransparentCollection();
	        // A transparent collection of type EJBIndirectList, as in the one-to-many migrator.
	        manyToManyMapping.useCollectionClass(EJBIndirectList.class);
	        
	        // Source and target keys  - source and target primary keys
	        buildForeignKeyFieldsForMapping(manyToManyMapping);
	        
	        // Register the mapping with the descriptor.
	        topLinkDescriptor.addMapping(manyToManyMapping);
        }
        finally
        {
        	monitor.done();
        }
    }
}
