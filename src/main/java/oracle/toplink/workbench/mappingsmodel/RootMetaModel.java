package oracle.toplink.workbench.mappingsmodel;

import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.spi.SPIManager;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * Interface which is a combination of NodeModel and MetaNode.
 * This is the root across the meta models.
 */
public interface RootMetaModel extends NodeModel, MetaNode {

	/**
	 * Return the model's SPI manager.
	 */
	public SPIManager getSPIManager();
	
	/**
	 * Notify the meta model that the type hierarchy has changed
	 * so that cached hierarchy information can be cleared.
	 */
	void hierarchyChanged(MWClass type);
}
