package oracle.toplink.workbench.mappingsmodel;

import java.util.Set;

import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;

/**
 * Define methods common to <em>meta</em> elements of a meta-model
 * that have descendents that can be associated with a database.
 */
public interface CompositeDatabaseMetaNode
    extends RelationalMetaNode
{
    /**
     * Return the databases known by the children of this node.
     */
    Set<MWDatabase> getDatabases();

    /**
     * Return the first MWDatabase with the specified name.
     * Return null if not found.
     */
    MWDatabase databaseNamed(String s);

}
