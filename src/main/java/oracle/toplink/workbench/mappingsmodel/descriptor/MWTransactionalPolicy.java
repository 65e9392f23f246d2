package oracle.toplink.workbench.mappingsmodel.descriptor;

import oracle.toplink.workbench.mappingsmodel.MWNode;
import oracle.toplink.workbench.mappingsmodel.descriptor.ejb.MWEjbPolicy;
import oracle.toplink.workbench.mappingsmodel.query.MWQueryManager;

/**
 * The settings of a descriptor whose objects take part in transactions: its
 * queries, its EJB policy, its alias and how it conforms in a unit of work.
 */
public interface MWTransactionalPolicy extends MWNode {

	MWQueryManager getQueryManager();

	MWEjbPolicy getDescriptorEjbPolicy();

	String getDescriptorAlias();

	void setDescriptorAlias(String descriptorAlias);

	/**
	 * Whether queries conform their results to the objects already changed in the current unit of
	 * work.
	 */
	boolean isConformResultsInUnitOfWork();

	void setConformResultsInUnitOfWork(boolean conformResultsInUnitOfWork);

}
