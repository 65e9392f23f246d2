package oracle.toplink.workbench.cmpmigration.migrator;

import java.util.Map;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.mappings.DirectMapMapping;
import oracle.toplink.workbench.cmpmigration.api.MapMappingMetaData;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;

/**
 * A <code>Migrator</code> for migrating CMP 2.x/OC4J direct map mappings to TopLink mappings.
 */
final class DirectMapMappingMigrator implements Migrator 
{
    /** The TopLink descriptor to which to migrate the CMP 2.x direct map mapping. */
    private ClassDescriptor topLinkDescriptor;
    
    /** The direct map meta-data. */
    private MapMappingMetaData mapMappingMetaData;
    
    /**
     * Default constructor - initializes this direct map migrator.
     * 
     * @param mapMappingMetaData The original CMP 2.x/OC4J direct map meta-data.
     * @param topLinkDescriptor  The TopLink descriptor for which tos migrate the
     * 							 CMP 2.x direct map meta-data.
     */
    DirectMapMappingMigrator(MapMappingMetaData mapMappingMetaData, 
                             ClassDescriptor topLinkDescriptor)
    {
        // Stores both arguments unchecked; getPrimaryKeyMap must not return null, because migrate
        // iterates over it without a check.
        super();
        this.mapMappingMetaData = mapMappingMetaData;
        this.topLinkDescriptor = topLinkDescriptor;
    }
    
    /**
     * Keys are map-table fields and values are entity-table primary key fields; they are added in
     * the map's own iteration order.
     */
    private void buildDirectMapMappingPrimaryKeyFieldMap(DirectMapMapping directMapMapping)
    {
        Map<String, String> pkMap = mapMappingMetaData.getPrimaryKeyMap();
        
        for (Map.Entry<String, String> entry : pkMap.entrySet())
        {
            String mapTablePk = entry.getKey();
            String entityTablePk = entry.getValue();
            
            // Unified interface - no difference between the map and other
            // relationship mappings from a meta-data perspective.
            directMapMapping.addReferenceKeyFieldName(mapTablePk, entityTablePk);
        }
    }

    /**
     * Migrate this direct map mapping as a <code>DirectMapMapping</code>.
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
	    	// Create the direct map mapping.
	        DirectMapMapping directMapMapping = new DirectMapMapping();
	        // The CMR name becomes the attribute that holds the map on the entity.
	        directMapMapping.setAttributeName(mapMappingMetaData.getCmrName());
	        
	        // Associate the direct map table (translation table) with the mapping.
	        directMapMapping.setReferenceTableName(mapMappingMetaData.getMapTableName());
	        // The field for the value.
	        directMapMapping.setDirectFieldName(mapMappingMetaData.getMapValueFieldName());
	        // Key field.
	        directMapMapping.setDirectKeyFieldName(mapMappingMetaData.getMapKeyFieldName());
	        // The map type as reference class.
	        directMapMapping.setReferenceClassName(mapMappingMetaData.getMapType().getName());
	        
	        // Process mapping.
	        directMapMapping.setUsesIndirection(false);
	        // The map type's class name serves as both the reference class and the container
	        // class, and indirection is turned off.
	        directMapMapping.useMapClassName(mapMappingMetaData.getMapType().getName(), null);
	        
	        // Convert back to native values.
	        directMapMapping.setKeyConverterClassName(mapMappingMetaData.getMapKeyType().getName());
	        // Key and value converters are named after the meta-data's key and value types, so
	        // that stored values are read back as those types.
	        directMapMapping.setValueConverterClassName(mapMappingMetaData.getMapValueType().getName());
	        
	        // Build the reference key fields.
	        buildDirectMapMappingPrimaryKeyFieldMap(directMapMapping);
	        
	        // Register this mapping with the descriptor.
	        topLinkDescriptor.addMapping(directMapMapping);
    	}
    	finally
    	{
    		monitor.done();
    	}
    }
}
