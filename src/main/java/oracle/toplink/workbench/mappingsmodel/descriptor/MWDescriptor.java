package oracle.toplink.workbench.mappingsmodel.descriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.MWNominative;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.utility.node.Node;

/**
 * The description of how the instances of one class of the project are stored.
 * A descriptor is named after its class; when the class is removed from the
 * project, the descriptor goes with it.
 */
public abstract class MWDescriptor extends MWModel implements MWNominative {

	private volatile MWClass mwClass;
		public static final String MW_CLASS_PROPERTY = "mwClass";

	private volatile boolean active;
		public static final String ACTIVE_PROPERTY = "active";


	/**
	 * New descriptors start active.
	 */
	protected MWDescriptor(MWProject project, MWClass type) {
		super(project);
		this.mwClass = type;
		this.active = true;
	}


	// ********** accessors **********

	public MWProject getProject() {
		return this.getRoot();
	}

	public MWClass getMWClass() {
		return this.mwClass;
	}

	public String getName() {
		// Name, short name and package name all come from the class, so they change when the class
		// is renamed.
		return this.mwClass.getName();
	}

	public String shortName() {
		return this.mwClass.shortName();
	}

	public String packageName() {
		return this.mwClass.packageName();
	}

	/**
	 * An inactive descriptor stays in the project but is left out of the deployment XML.
	 */
	public boolean isActive() {
		return this.active;
	}

	public void setActive(boolean active) {
		boolean old = this.active;
		this.active = active;
		this.firePropertyChanged(ACTIVE_PROPERTY, old, active);
	}


	// ********** kind **********

	public boolean isInterface() {
		return false;
	}

	public boolean isEjbDescriptor() {
		return false;
	}

	/**
	 * Return whether the automap may map the descriptor's class.
	 */
	public boolean isAutomappable() {
		return false;
	}

	/**
	 * Return whether the descriptor is the root of its inheritance hierarchy.
	 */
	public boolean isRootDescriptor() {
		// With the null inheritance policy this is always true.
		return this.getInheritancePolicy().isRoot();
	}

	public abstract MWInheritancePolicy getInheritancePolicy();

	/**
	 * Return the descriptor's transactional policy; null when it has none.
	 */
	public MWTransactionalPolicy getTransactionalPolicy() {
		return null;
	}

	/**
	 * Return the descriptor and its descendants in the inheritance hierarchy.
	 */
	public Iterator<MWDescriptor> inheritanceHierarchy() {
		// Breadth first: the descriptor comes first, then its children, then theirs, each once.
		// descendentDescriptors() depends on the descriptor being first. Each listed descriptor
		// rescans the whole project, e.g. 5 descriptors in a project of 100 cost 500 checks.
		List<MWDescriptor> result = new ArrayList<MWDescriptor>();
		result.add(this);
		for (int i = 0; i < result.size(); i++) {
			MWDescriptor descriptor = result.get(i);
			for (Iterator<MWDescriptor> stream = this.getProject().descriptors(); stream.hasNext(); ) {
				MWDescriptor child = stream.next();
				// The contains check keeps a descriptor from being listed twice.
				if ((child.getInheritancePolicy().getParentDescriptor() == descriptor) && ! result.contains(child)) {
					result.add(child);
				}
			}
		}
		return result.iterator();
	}

	/**
	 * The type hierarchy of the project changed; by default nothing depends on it.
	 */
	public void hierarchyChanged(MWClass type) {
		// nothing by default
	}


	// ********** runtime **********

	public abstract ClassDescriptor buildRuntimeDescriptor();


	// ********** model synchronization **********

	/**
	 * A removed class takes its descriptor with it.
	 */
	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		// Compared by identity; the descriptor leaves the project along with its class.
		if (node == this.mwClass) {
			this.getProject().removeDescriptor(this);
		}
	}

	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.mwClass.getName());
	}

	@Override
	public String displayString() {
		return this.shortName();
	}

}
