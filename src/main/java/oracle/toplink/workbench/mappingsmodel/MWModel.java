package oracle.toplink.workbench.mappingsmodel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.sdk.SDKObjectCollectionMapping;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.utility.node.Node;

/**
 * The base of the nodes of a mapping project (a TopLink map), whose root is the
 * MWProject. Every hook of the MWNode protocol
 * is passed on to the children that are MWNodes, so a subclass overrides only
 * the hooks it takes part in.
 */
public abstract class MWModel extends MappingNodeModel implements MWNode {

	/**
	 * Class names that the legacy project files hold and that the runtime has since
	 * renamed, old name to new name.
	 */
	private static final String[][] LEGACY_CLASS_NAMES = {
		{"oracle.toplink.publicinterface.Descriptor", ClassDescriptor.class.getName()}
	};


	// ********** constructors **********

	/**
	 * Default constructor - for TopLink use only.
	 */
	protected MWModel() {
		super();
	}

	protected MWModel(MetaNode parent) {
		super(parent);
	}


	// ********** MWNode implementation **********

	/**
	 * Return the children that take part in the project's post-build hooks.
	 */
	protected Iterator<MWNode> mwNodeChildren() {
		List<MWNode> nodes = new ArrayList<MWNode>();
		for (Iterator<? extends Node> stream = this.children(); stream.hasNext(); ) {
			Node child = stream.next();
			if (child instanceof MWNode) {
				nodes.add((MWNode) child);
			}
		}
		return nodes.iterator();
	}

	/**
	 * Every hook below has the same shape: it is passed to each MWNode child, in the order
	 * children() returns them. A subclass that overrides a hook must forward it itself, e.g. by
	 * calling super, or its children never receive it.
	 */
	public void postProjectBuild() {
		for (Iterator<MWNode> stream = this.mwNodeChildren(); stream.hasNext(); ) {
			stream.next().postProjectBuild();
		}
	}

	/**
	 * The resolve hooks turn the handles read from the file into references to other nodes. The
	 * caller decides the order in which the hooks run; this class only passes each one on.
	 */
	public void resolveClassHandles() {
		for (Iterator<MWNode> stream = this.mwNodeChildren(); stream.hasNext(); ) {
			stream.next().resolveClassHandles();
		}
	}

	public void resolveColumnHandles() {
		for (Iterator<MWNode> stream = this.mwNodeChildren(); stream.hasNext(); ) {
			stream.next().resolveColumnHandles();
		}
	}

	public void resolveDescriptorHandles() {
		for (Iterator<MWNode> stream = this.mwNodeChildren(); stream.hasNext(); ) {
			stream.next().resolveDescriptorHandles();
		}
	}

	public void resolveMetadataHandles() {
		for (Iterator<MWNode> stream = this.mwNodeChildren(); stream.hasNext(); ) {
			stream.next().resolveMetadataHandles();
		}
	}

	public void resolveMethodHandles() {
		for (Iterator<MWNode> stream = this.mwNodeChildren(); stream.hasNext(); ) {
			stream.next().resolveMethodHandles();
		}
	}

	public void resolveReferenceHandles() {
		for (Iterator<MWNode> stream = this.mwNodeChildren(); stream.hasNext(); ) {
			stream.next().resolveReferenceHandles();
		}
	}

	/**
	 * The notifications let any node that refers to the old mapping or descriptor switch to the
	 * new one. A node that holds no such reference only forwards them.
	 */
	public void mappingReplaced(MWMapping oldMapping, MWMapping newMapping) {
		for (Iterator<MWNode> stream = this.mwNodeChildren(); stream.hasNext(); ) {
			stream.next().mappingReplaced(oldMapping, newMapping);
		}
	}

	public void descriptorReplaced(MWDescriptor oldDescriptor, MWDescriptor newDescriptor) {
		for (Iterator<MWNode> stream = this.mwNodeChildren(); stream.hasNext(); ) {
			stream.next().descriptorReplaced(oldDescriptor, newDescriptor);
		}
	}

	public void descriptorUnmapped(Collection<MWMapping> mappings) {
		for (Iterator<MWNode> stream = this.mwNodeChildren(); stream.hasNext(); ) {
			stream.next().descriptorUnmapped(mappings);
		}
	}

	/**
	 * The database is the project's.
	 */
	public MWDatabase getDatabase() {
		// A node has no database of its own; every node shares the one held by the project at the
		// root.
		return this.getRoot().getDatabase();
	}

	/**
	 * Every node of a mapping project has the project as its root.
	 */
	@Override
	public MWProject getRoot() {
		// Throws ClassCastException if a node's root is not an MWProject.
		return (MWProject) super.getRoot();
	}


	// ********** legacy **********

	public void legacy50FixAggregatePathToFields() {
		for (Iterator<MWNode> stream = this.mwNodeChildren(); stream.hasNext(); ) {
			stream.next().legacy50FixAggregatePathToFields();
		}
	}

	public void legacy50PrePostProjectBuild() {
		for (Iterator<MWNode> stream = this.mwNodeChildren(); stream.hasNext(); ) {
			stream.next().legacy50PrePostProjectBuild();
		}
	}

	public void legacy50PostPostProjectBuild() {
		for (Iterator<MWNode> stream = this.mwNodeChildren(); stream.hasNext(); ) {
			stream.next().legacy50PostPostProjectBuild();
		}
	}

	public void legacy70PrePostProjectBuild() {
		for (Iterator<MWNode> stream = this.mwNodeChildren(); stream.hasNext(); ) {
			stream.next().legacy70PrePostProjectBuild();
		}
	}

	public void legacy70PostPostProjectBuild() {
		for (Iterator<MWNode> stream = this.mwNodeChildren(); stream.hasNext(); ) {
			stream.next().legacy70PostPostProjectBuild();
		}
	}

	/**
	 * Return the descriptor every legacy (5.0/7.0) model descriptor starts from:
	 * a plain descriptor whose subclasses add the class, the table and the mappings.
	 */
	public static ClassDescriptor legacy50BuildStandardDescriptor() {
		return new ClassDescriptor();
	}

	/**
	 * Return a collection mapping that reads a legacy list of references to other
	 * objects by their keys; the caller sets the attribute, the reference class
	 * and the fields.
	 */
	public static SDKObjectCollectionMapping legacyBuildOneToManyMapping() {
		return new SDKObjectCollectionMapping();
	}

	/**
	 * Replace a class name that a legacy project file holds and that has since
	 * been renamed with its current name.
	 */
	public static String legacyReplaceToplinkDeprecatedClassReferences(String className) {
		if (className == null) {
			return null;
		}
		for (String[] names : LEGACY_CLASS_NAMES) {
			if (className.equals(names[0])) {
				return names[1];
			}
		}
		return className;
	}

}
