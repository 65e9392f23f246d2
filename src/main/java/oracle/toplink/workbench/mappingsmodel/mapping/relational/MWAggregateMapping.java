package oracle.toplink.workbench.mappingsmodel.mapping.relational;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * The mapping of an attribute whose object (of an aggregate descriptor) is
 * stored in the owner's table: each mapping of the aggregate descriptor is
 * given a column of the owner's table (a path to a field).
 */
public final class MWAggregateMapping extends MWMapping {

	private volatile MWDescriptor referenceDescriptor;
		public static final String REFERENCE_DESCRIPTOR_PROPERTY = "referenceDescriptor";

	/**
	 * One path per mapping of the reference descriptor, rebuilt whenever that descriptor changes.
	 */
	private List<MWAggregatePathToColumn> pathsToFields;
		public static final String PATHS_TO_FIELDS_COLLECTION = "pathsToFields";


	public MWAggregateMapping(MWMappingDescriptor descriptor, MWClassAttribute attribute) {
		super(descriptor, attribute);
	}

	@Override
	protected void initialize(Node parent) {
		super.initialize(parent);
		this.pathsToFields = new Vector<MWAggregatePathToColumn>();
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		synchronized (this.pathsToFields) {
			children.addAll(this.pathsToFields);
		}
	}

	public MWDescriptor getReferenceDescriptor() {
		return this.referenceDescriptor;
	}

	/**
	 * A new aggregate descriptor gives a path for each of its mappings, with no column yet.
	 */
	public void setReferenceDescriptor(MWDescriptor referenceDescriptor) {
		Object old = this.referenceDescriptor;
		this.referenceDescriptor = referenceDescriptor;
		this.firePropertyChanged(REFERENCE_DESCRIPTOR_PROPERTY, old, referenceDescriptor);
		// Setting the same descriptor again keeps the existing paths and their columns.
		if (old != referenceDescriptor) {
			this.clearNodeCollection(this.pathsToFields, PATHS_TO_FIELDS_COLLECTION);
			// Null, or a descriptor that is not a mapping descriptor, leaves no paths.
			if (referenceDescriptor instanceof MWMappingDescriptor) {
				for (Iterator<MWMapping> stream = ((MWMappingDescriptor) referenceDescriptor).mappings(); stream.hasNext(); ) {
					this.addItemToCollection(new MWAggregatePathToColumn(this, stream.next()), this.pathsToFields, PATHS_TO_FIELDS_COLLECTION);
				}
			}
		}
	}

	public Iterator<MWAggregatePathToColumn> pathsToFields() {
		return new CloneIterator<MWAggregatePathToColumn>(this.pathsToFields);
	}

	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		if (node == this.referenceDescriptor) {
			// Clearing the removed reference descriptor also drops every path.
			this.setReferenceDescriptor(null);
		}
		// Paths are removed while this loop walks pathsToFields(), which goes through
		// CloneIterator rather than the live list.
		for (Iterator<MWAggregatePathToColumn> stream = this.pathsToFields(); stream.hasNext(); ) {
			MWAggregatePathToColumn path = stream.next();
			// Only a path whose aggregate mapping was removed goes; the others keep their columns.
			if (path.getAggregateMapping() == node) {
				this.removeNodeFromCollection(path, this.pathsToFields, PATHS_TO_FIELDS_COLLECTION);
			}
		}
	}

	/**
	 * The runtime conversion of the workbench writes no aggregate mappings to
	 * the deployment XML.
	 */
	@Override
	public void addRuntimeMappingTo(ClassDescriptor runtimeDescriptor) {
		// not written
	}

}
