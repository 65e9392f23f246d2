package oracle.toplink.workbench.cmpmigration.migrator;

import java.util.Map;
import java.util.Vector;

import oracle.toplink.descriptors.CMPPolicy;
import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.descriptors.PessimisticLockingPolicy;
import oracle.toplink.workbench.cmpmigration.MigrationConstants;
import oracle.toplink.workbench.cmpmigration.api.DirectMappingMetaData;
import oracle.toplink.workbench.cmpmigration.api.EntityMappingMetaData;
import oracle.toplink.workbench.cmpmigration.api.MapMappingMetaData;
import oracle.toplink.workbench.cmpmigration.api.QueryMetaData;
import oracle.toplink.workbench.cmpmigration.api.RelationalMappingMetaData;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;

/**
 * A <code>Migrator</code> for migrating CMP descriptor information to TopLink descriptors.
 */
final class DescriptorMigrator implements Migrator, MigrationConstants
{
    /** The TopLink descriptor to which to migrate the CMP entity meta-data. */
    private ClassDescriptor topLinkDescriptor;
    
    /** The entity meta-data source. */
    private EntityMappingMetaData metaData;
    
    /** A mapping migrator to which migration tasks are delegated. */
    private Migrator migrator;
    
    /**
     * Default constructor - initializes this descriptor migrator.
     * 
     * @param metaData           The original CMP 2.x/OC4J entity meta-data.
     * @param topLinkDescriptor  The TopLink descriptor for which tos migrate the
     * 							 CMP 2.x/OC4J entity meta-data.
     */
    DescriptorMigrator(EntityMappingMetaData metaData, ClassDescriptor topLinkDescriptor)
    {
        super();
        this.metaData = metaData;
        this.topLinkDescriptor = topLinkDescriptor;
    }

    /**
     * Fills in descriptor-level settings before any mapping is added; it reports 100 units of its
     * own, and the caller scales that into its 10-unit share.
     */
    private void initDescriptorProperties(ProgressMonitor monitor) 
    {
        ProgressMonitorTools.checkCanceled(monitor);
        
        final int METHOD_WORK = 100;
        
        monitor.beginTask(null, METHOD_WORK);
        
        try
        {
	        // Only the class name is set, so the entity bean class is not loaded at this point.
	        topLinkDescriptor.setJavaClassName(metaData.getEntityBeanClass());
	        
	        // Add table names.
	        for (String tableName : metaData.getMappedTableNames())
	            topLinkDescriptor.addTableName(tableName);
	        
	        // user defined primary key field names
	        Map<String, String> pkMap = metaData.getMultipleTablePrimaryKeyMap();
	        // A null map means the entity has no extra tables, so no multiple-table keys are
	        // added.
	        if (pkMap != null) 
	        {   
	            for (Map.Entry<String, String> entry : pkMap.entrySet()) 
	            {
	                String sourceTablePk = entry.getKey();   //ORDERS table primary key
	                String targetTablePk = entry.getValue(); //ORDER_DETAILS primary key
	                topLinkDescriptor.addMultipleTablePrimaryKeyFieldName(sourceTablePk, targetTablePk);
	            }
	        }
	        
	        // Set primary key fields
	        topLinkDescriptor.setPrimaryKeyFieldNames(new Vector<String>(this.metaData.getPrimaryKeyFields()));
	        
	        // Read-only
	        topLinkDescriptor.setShouldBeReadOnly(metaData.isBeanReadOnly());
	        
	        // Sequencing
	        if (metaData.hasSequencing()) 
	        {
	            // Setup default values.
	            topLinkDescriptor.setSequenceNumberFieldName(metaData.getPrimaryKeyFields().get(0));
	            // Default name, such as "Order_seq" for bean "Order"; it is replaced just below by
	            // the sequencing meta-data's name.
	            topLinkDescriptor.setSequenceNumberName(metaData.getBeanName() + "_seq");
	            
	            // Use the sequence name from the sequencing meta-data.
	            if (metaData.hasSequencing())
	                topLinkDescriptor.setSequenceNumberName(metaData.getSequencingMetaData().getName());
	        }
	        
	        // Check for locking policies.
	        // Pessimistic locking.
	        if (metaData.isBeanPessimisticLocked()) 
	        {
	            // Create SELECT FOR UPDATE locking.
	            PessimisticLockingPolicy lockingPolicy = new PessimisticLockingPolicy();
	            // Wrap in a EJB policy.
	            CMPPolicy cmpPolicy = new CMPPolicy();
	            // Pessimistic locking is attached through a CMPPolicy, so this replaces any CMP
	            // policy already set on the descriptor.
	            cmpPolicy.setPessimisticLockingPolicy(lockingPolicy);            
	            topLinkDescriptor.setCMPPolicy(cmpPolicy);
	        }
	        
	        // Optimistic locking.
	        if (metaData.getOptimisticLockingPolicy() != null)
	            topLinkDescriptor.setOptimisticLockingPolicy(metaData.getOptimisticLockingPolicy());
	        
	        // Always conform results in UOW
	        topLinkDescriptor.alwaysConformResultsInUnitOfWork();
	        
	        // Query timeout 
	        topLinkDescriptor.getQueryManager().setQueryTimeout(metaData.getCallTimeout());
	        
	        // Caching
	        topLinkDescriptor.useSoftCacheWeakIdentityMap();
	        // Both local and remote caches are sized to 100 entries.
	        topLinkDescriptor.setIdentityMapSize(100);
	        topLinkDescriptor.useRemoteSoftCacheWeakIdentityMap();
	        topLinkDescriptor.setRemoteIdentityMapSize(100);
	
	        // Set the alias which is used when expressions query this descriptor.
	        topLinkDescriptor.setAlias(metaData.getAbstractSchemaName());
	
	        // CMP policies
	        topLinkDescriptor.createCopyPolicy("constructor");
	        // Copies and new instances are both built through the constructor policy.
	        topLinkDescriptor.createInstantiationPolicy("constructor");
	        
	        // Default query behavior is to check the cache first.
	        topLinkDescriptor.getQueryManager().checkCacheForDoesExist();
        }
        finally
        {
        	monitor.done();
        }
    }
    
    /**
     * Migrate this entity descriptor to a regular TopLink descriptor.
     * 
     * @see oracle.toplink.workbench.cmpmigration.migrator.Migrator#migrate(oracle.toplink.workbench.utility.progress.ProgressMonitor)
     */
    @Override
    public void migrate(ProgressMonitor monitor) 
    {
        // Total is 210 units: 10 for properties, 100 for mappings and 100 for queries; the
        // sub-monitor shares below must add up to this.
        ProgressMonitorTools.checkCanceled(monitor);
        
        // Properties must be set before mappings and queries are migrated, because those are added
        // onto the same descriptor.
        final int METHOD_WORK = 10 + (2 * 100);
        monitor.beginTask(null, METHOD_WORK);
        
        try
        {
	        // Init the descriptor's properties.
	        initDescriptorProperties(ProgressMonitorTools.subMonitorFor(monitor, 10));
	        
	        // Load mappings.
	        migrateMappings(ProgressMonitorTools.subMonitorFor(monitor, 100));
	        
	        // Load queries.
	        migrateQueries(ProgressMonitorTools.subMonitorFor(monitor, 100));
        }
        finally
        {
        	monitor.done();
        }
    }
    
    /**
     * Each direct mapping gets 100 units, so 3 mappings give 300; with none the task has 0 units
     * and the loop does nothing.
     */
    private void migrateDirectMappings(ProgressMonitor monitor) 
    {
        ProgressMonitorTools.checkCanceled(monitor);
        
        final int METHOD_WORK = metaData.getDirectMappingMetaData().size() * 100;
        monitor.beginTask(null, METHOD_WORK);
        
        try
        {
	        for (DirectMappingMetaData cmpMappingMetaData : metaData.getDirectMappingMetaData()) 
	        {
	            // Serialized mappings get an object mapping, and all others a direct-to-field
	            // mapping; the shared field is overwritten on each pass.
	            if (!cmpMappingMetaData.isSerializedMapping()) 
	                // Direct-to-field mapping.
	                migrator = new DirectToFieldMappingMigrator(cmpMappingMetaData, topLinkDescriptor); 
	            else  
	                // Object mapping.
	                migrator = new SerializedObjectMappingMigrator(cmpMappingMetaData, topLinkDescriptor);
	            migrator.migrate(ProgressMonitorTools.subMonitorFor(monitor, 100));
	        }
        }
        finally
        {
        	monitor.done();
        }
    }
    
    private void migrateMapMappings(ProgressMonitor monitor)
    {
    	ProgressMonitorTools.checkCanceled(monitor);
    	
        // Gives 100 units per map mapping; the caller, however, assigns this call only one unit
        // per map mapping of its own total.
        final int METHOD_WORK = metaData.getMapMappingMetaData().size() * 100;
        monitor.beginTask(null, METHOD_WORK);
        
        try
        {
	        for (MapMappingMetaData mapMappingMetaData : metaData.getMapMappingMetaData()) 
	        {
	            migrator = new DirectMapMappingMigrator(mapMappingMetaData, topLinkDescriptor);
	            migrator.migrate(ProgressMonitorTools.subMonitorFor(monitor, 100));
	        }
        }
        finally
        {
        	monitor.done();
        }
    }
    
    /**
     * 
     * Work breakdown:
     * <ul>
     * <li>Migrate direct mappings: 10
     * <li>Migrate relational mappings: one unit per relational mapping
     * <li>Migrate direct map mappings: one unit per direct map mapping
     * </ul>
     * 
     * @param monitor The <code>ProgressMonitor</code>.
     */
    private void migrateMappings(ProgressMonitor monitor)
    {
    	ProgressMonitorTools.checkCanceled(monitor);
    	
        // Example: 4 relational and 2 map mappings give 10 + 4 + 2 = 16 units, and the three
        // sub-monitors below use exactly 10, 4 and 2.
        final int METHOD_WORK = 10 + 
        						metaData.getRelationalMappingMetaData().size() +
        						metaData.getMapMappingMetaData().size();
        monitor.beginTask(null, METHOD_WORK);
        
        try
        {
	        // Direct mappings.
	        migrateDirectMappings(ProgressMonitorTools.subMonitorFor(monitor, 10));
	        
	        // Relationship mappings.
	        migrateRelationalMappings(ProgressMonitorTools.subMonitorFor(monitor, metaData.getRelationalMappingMetaData().size()));
	        
	        // Direct map mappings.
	        migrateMapMappings(ProgressMonitorTools.subMonitorFor(monitor, metaData.getMapMappingMetaData().size()));
        }
        finally
        {
        	monitor.done();
        }
    }
    
    private void migrateQueries(ProgressMonitor monitor)
    {
    	ProgressMonitorTools.checkCanceled(monitor);
    	
        // One QueryMigrator per query, at 100 units each; an empty query list adds nothing.
        final int METHOD_WORK = metaData.getQueryMetaData().size() * 100;
        monitor.beginTask(null, METHOD_WORK);
        
        try
        {
	        for (QueryMetaData queryMetaData : metaData.getQueryMetaData()) 
	        {
	            migrator = new QueryMigrator(queryMetaData, topLinkDescriptor);
	            migrator.migrate(ProgressMonitorTools.subMonitorFor(monitor, 100));
	        }
        }
        finally
        {
        	monitor.done();
        }
    }
    
    /**
     * Chooses the migrator from the first true flag, checked in the order one-to-one, one-to-many,
     * many-to-many.
     */
    private void migrateRelationalMapping(ProgressMonitor monitor,
    									  RelationalMappingMetaData cmrMappingMetaData)
    {
    	ProgressMonitorTools.checkCanceled(monitor);
    	
        final int METHOD_WORK = 100;
    	monitor.beginTask(null, METHOD_WORK);
    	
    	try
    	{
	        // Migrate the mapping.
	        if (cmrMappingMetaData.isOneToOne()) 
	            migrator = new OneToOneMappingMigrator(cmrMappingMetaData, topLinkDescriptor);
	        else 
	        	if (cmrMappingMetaData.isOneToMany()) 
		            migrator = new OneToManyMappingMigrator(cmrMappingMetaData, topLinkDescriptor);
	            else
	            	if (cmrMappingMetaData.isManyToMany()) 
		                migrator = new ManyToManyMappingMigrator(cmrMappingMetaData, topLinkDescriptor);
	                
        	// If no flag matches, the migrator from the previous iteration is run again, or the
        	// field is still null when nothing was assigned yet.
        	migrator.migrate(ProgressMonitorTools.subMonitorFor(monitor, 100));
    	}
    	finally
    	{
    		monitor.done();
    	}
    }
	
	/**
	 * Each relationship mapping gets its own 100-unit sub-task; the caller gives this whole call
	 * one unit per mapping.
	 */
	private void migrateRelationalMappings(ProgressMonitor monitor)
	{
		ProgressMonitorTools.checkCanceled(monitor);
		
		final int METHOD_WORK = metaData.getRelationalMappingMetaData().size() * 100;
		monitor.beginTask(null, METHOD_WORK);
		
		try
		{
	        for (RelationalMappingMetaData cmrMappingMetaData : metaData.getRelationalMappingMetaData()) 
	            migrateRelationalMapping(ProgressMonitorTools.subMonitorFor(monitor, 100), cmrMappingMetaData);
		}
		finally
		{
			monitor.done();
		}		
	}
}
