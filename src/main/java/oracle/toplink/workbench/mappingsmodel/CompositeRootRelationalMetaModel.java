package oracle.toplink.workbench.mappingsmodel;

/**
 * Define methods common to relational <em>meta</em> models that have a
 * root that can be associated with a database.
 */
public interface CompositeRootRelationalMetaModel
    extends RootMetaModel, 
            CompositeDatabaseMetaNode, 
            RelationalMetaNode
{
}
