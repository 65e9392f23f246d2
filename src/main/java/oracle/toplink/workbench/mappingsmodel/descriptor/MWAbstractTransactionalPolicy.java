/*
 * Holds the settings a mapping descriptor keeps for reading and writing its objects. These are its
 * own query manager, an EJB policy swapped between a null policy and a real one, an alias that
 * starts as the descriptor's short name, and read-only and conform-results flags. Each setter
 * stores the new value and then fires a property change with the old and new values. The query
 * manager and EJB policy are this policy's child nodes, and the mapping descriptor is its parent.
 */
package oracle.toplink.workbench.mappingsmodel.descriptor;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.descriptor.ejb.MWDescriptorEjbPolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.ejb.MWEjbPolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.ejb.MWNullDescriptorEjbPolicy;
import oracle.toplink.workbench.mappingsmodel.query.MWQueryManager;
import oracle.toplink.workbench.utility.node.Node;

/**
 * The transactional policy of a mapping descriptor. The EJB policy is the null
 * policy until the descriptor becomes an entity bean.
 */
public abstract class MWAbstractTransactionalPolicy extends MWModel implements MWTransactionalPolicy {

	private MWQueryManager queryManager;

	private volatile MWEjbPolicy descriptorEjbPolicy;
		public static final String DESCRIPTOR_EJB_POLICY_PROPERTY = "descriptorEjbPolicy";

	private volatile String descriptorAlias;
		public static final String DESCRIPTOR_ALIAS_PROPERTY = "descriptorAlias";

	private volatile boolean readOnly;
		public static final String READ_ONLY_PROPERTY = "readOnly";

	private volatile boolean conformResultsInUnitOfWork;
		public static final String CONFORM_RESULTS_IN_UNIT_OF_WORK_PROPERTY = "conformResultsInUnitOfWork";


	protected MWAbstractTransactionalPolicy(MWMappingDescriptor descriptor) {
		super(descriptor);
		// Built once with this policy as its parent; no setter replaces it, so it lives as long as
		// the policy.
		this.queryManager = new MWQueryManager(this);
		this.descriptorEjbPolicy = new MWNullDescriptorEjbPolicy(this);
		// A descriptor for pkg.Employee starts with the alias Employee; the alias is a stored
		// string, so later class renames do not change it.
		this.descriptorAlias = descriptor.shortName();
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		if (this.queryManager != null) {
			children.add(this.queryManager);
		}
		if (this.descriptorEjbPolicy != null) {
			children.add(this.descriptorEjbPolicy);
		}
	}

	public MWMappingDescriptor getDescriptor() {
		return (MWMappingDescriptor) this.getParent();
	}

	public MWQueryManager getQueryManager() {
		return this.queryManager;
	}

	public MWEjbPolicy getDescriptorEjbPolicy() {
		return this.descriptorEjbPolicy;
	}

	/**
	 * Make the descriptor an entity bean; it keeps an existing EJB policy.
	 */
	public MWEjbPolicy addDescriptorEjbPolicy() {
		// A new MWDescriptorEjbPolicy replaces the current one only when the current one is not an
		// EJB descriptor; otherwise the existing policy is returned with its settings and no event
		// fires.
		if ( ! this.descriptorEjbPolicy.isEjbDescriptor()) {
			this.setDescriptorEjbPolicy(new MWDescriptorEjbPolicy(this));
		}
		return this.descriptorEjbPolicy;
	}

	public void removeDescriptorEjbPolicy() {
		if (this.descriptorEjbPolicy.isEjbDescriptor()) {
			// A fresh null policy replaces an EJB policy; when the current policy is not an EJB
			// descriptor, nothing changes and no event fires.
			this.setDescriptorEjbPolicy(new MWNullDescriptorEjbPolicy(this));
		}
	}

	/**
	 * Private, so the policy changes only through the add and remove methods above.
	 */
	private void setDescriptorEjbPolicy(MWEjbPolicy descriptorEjbPolicy) {
		Object old = this.descriptorEjbPolicy;
		this.descriptorEjbPolicy = descriptorEjbPolicy;
		this.firePropertyChanged(DESCRIPTOR_EJB_POLICY_PROPERTY, old, descriptorEjbPolicy);
	}

	public String getDescriptorAlias() {
		return this.descriptorAlias;
	}

	public void setDescriptorAlias(String descriptorAlias) {
		Object old = this.descriptorAlias;
		this.descriptorAlias = descriptorAlias;
		this.firePropertyChanged(DESCRIPTOR_ALIAS_PROPERTY, old, descriptorAlias);
	}

	public boolean isReadOnly() {
		return this.readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		boolean old = this.readOnly;
		this.readOnly = readOnly;
		this.firePropertyChanged(READ_ONLY_PROPERTY, old, readOnly);
	}

	public boolean isConformResultsInUnitOfWork() {
		return this.conformResultsInUnitOfWork;
	}

	public void setConformResultsInUnitOfWork(boolean conformResultsInUnitOfWork) {
		boolean old = this.conformResultsInUnitOfWork;
		this.conformResultsInUnitOfWork = conformResultsInUnitOfWork;
		this.firePropertyChanged(CONFORM_RESULTS_IN_UNIT_OF_WORK_PROPERTY, old, conformResultsInUnitOfWork);
	}

	@Override
	public void toString(StringBuilder writer) {
		// Prints the alias, not the descriptor's class name.
		writer.append(this.descriptorAlias);
	}

}
