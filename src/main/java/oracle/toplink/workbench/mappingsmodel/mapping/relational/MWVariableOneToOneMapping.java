package oracle.toplink.workbench.mappingsmodel.mapping.relational;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWRelationalClassIndicatorFieldPolicy;
import oracle.toplink.workbench.mappingsmodel.mapping.MWAbstractReferenceMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * The mapping of an attribute typed by an interface: the referenced object may
 * be of any implementing class. A class indicator column tells the class; the
 * column/query key pairs join to the implementors' tables.
 */
public final class MWVariableOneToOneMapping extends MWAbstractReferenceMapping {

	private MWRelationalClassIndicatorFieldPolicy classIndicatorPolicy;

	private List<MWColumnQueryKeyPair> columnQueryKeyPairs;
		public static final String COLUMN_QUERY_KEY_PAIRS_COLLECTION = "columnQueryKeyPairs";


	public MWVariableOneToOneMapping(MWMappingDescriptor descriptor, MWClassAttribute attribute) {
		super(descriptor, attribute);
		// Created after the superclass constructor has run, so addChildrenTo must allow it to be
		// null.
		this.classIndicatorPolicy = new MWRelationalClassIndicatorFieldPolicy(this);
	}

	@Override
	protected void initialize(Node parent) {
		super.initialize(parent);
		// Every mapping gets its own list. addChildrenTo locks on it, so it must exist before
		// children are gathered.
		this.columnQueryKeyPairs = new Vector<MWColumnQueryKeyPair>();
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		if (this.classIndicatorPolicy != null) {
			children.add(this.classIndicatorPolicy);
		}
		// Vector's own methods lock on the list, so holding that lock keeps pairs from being added
		// or removed during the copy.
		synchronized (this.columnQueryKeyPairs) {
			children.addAll(this.columnQueryKeyPairs);
		}
	}

	public MWRelationalClassIndicatorFieldPolicy getClassIndicatorPolicy() {
		return this.classIndicatorPolicy;
	}

	public Iterator<MWColumnQueryKeyPair> columnQueryKeyPairs() {
		return new CloneIterator<MWColumnQueryKeyPair>(this.columnQueryKeyPairs);
	}

	/**
	 * Creates the pair with this mapping as its parent, then adds it under the collection event
	 * name.
	 */
	public MWColumnQueryKeyPair addColumnQueryKeyPair(MWColumn column, String queryKeyName) {
		MWColumnQueryKeyPair pair = new MWColumnQueryKeyPair(this, column, queryKeyName);
		this.addItemToCollection(pair, this.columnQueryKeyPairs, COLUMN_QUERY_KEY_PAIRS_COLLECTION);
		return pair;
	}

	public void removeColumnQueryKeyPair(MWColumnQueryKeyPair pair) {
		// Removed as a node, not just taken out of the list.
		this.removeNodeFromCollection(pair, this.columnQueryKeyPairs, COLUMN_QUERY_KEY_PAIRS_COLLECTION);
	}

	/**
	 * The runtime conversion of the workbench writes no variable one-to-one
	 * mappings to the deployment XML.
	 */
	@Override
	public void addRuntimeMappingTo(ClassDescriptor runtimeDescriptor) {
		// not written
	}

}
