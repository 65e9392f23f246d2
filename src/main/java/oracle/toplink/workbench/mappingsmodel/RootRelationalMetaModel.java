package oracle.toplink.workbench.mappingsmodel;

/**
 * Interface combining RootMetaModel with DatabaseMetaNode and RelationalMetaNode.
 * This is the root across the relational meta models.
 */
public interface RootRelationalMetaModel
	extends RootMetaModel, DatabaseMetaNode, RelationalMetaNode
{
	// (this interface just "commingles" the interfaces)
}
