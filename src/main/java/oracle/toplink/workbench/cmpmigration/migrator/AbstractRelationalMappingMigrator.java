package oracle.toplink.workbench.cmpmigration.migrator;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.workbench.cmpmigration.api.RelationalMappingMetaData;

/**
 * An abstract <code>Migrator</code> for migrating relational mappings.
 */
abstract class AbstractRelationalMappingMigrator implements Migrator
{
	/** The TopLink descriptor to which to migrate the CMP 2.x/OC4J relational mapping. */
	ClassDescriptor topLinkDescriptor;
	
	/** The relational mapping meta-data source. */
	RelationalMappingMetaData cmrMappingMetaData;
	
	/**
	 * Default constructor - initializes this abstract relational mapping migrator.
	 * 
	 * @param cmrMappingMetaData The original CMP 2.x/OC4J relational mapping meta-data.
	 * @param topLinkDescriptor  The TopLink descriptor for which tos migrate the
	 * 							 CMP 2.x relational mapping meta-data.
	 */
	AbstractRelationalMappingMigrator(RelationalMappingMetaData cmrMappingMetaData, 
									  ClassDescriptor topLinkDescriptor)
	{
		// Both fields are only stored here, never checked; a null argument surfaces later, when a
		// subclass's migrate dereferences it.
		super();
		this.topLinkDescriptor = topLinkDescriptor;
		this.cmrMappingMetaData = cmrMappingMetaData;
	}
}
