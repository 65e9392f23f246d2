package oracle.toplink.workbench.mappingsmodel;

import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;

/**
 * Define methods common to <em>meta</em> elements of a meta-model that
 * can be associated with a database.
 */
public interface DatabaseMetaNode
    extends MetaNode
{
	/**
	 * Return the MWDatabase for this node
	 */
	MWDatabase getDatabase();
    
}
