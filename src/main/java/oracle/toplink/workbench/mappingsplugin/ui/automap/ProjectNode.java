/*
 * Maintains a tree node for a project whose children are package nodes, each holding descriptor
 * nodes for the project's selected mapping descriptors that pass accept. Package nodes live in
 * descriptorPackageNodesHolder; one is created the first time a descriptor of that package name
 * arrives and dropped once its last descriptor node is removed. The children model is a sorted
 * view over that holder, so changes to the holder reach the sorted children list. engageValue
 * fills the tree from the current selection and starts listening, and disengageValue undoes both.
 * Replace events on the selection then swap the old descriptors' nodes for the new ones.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap;

import java.util.Collection;
import java.util.Iterator;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.DescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.ProjectStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.CompositeCollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.SimpleCollectionValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.NullTransformer;
import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.events.ListChangeListener;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

/**
 * responsibilities:
 * - hold the project's package nodes that in turn hold the project's descriptor nodes
 */
public abstract class ProjectNode
	extends AutomapNode<ProjectStateObject>
{
	/**
	 * Sorted list built once in initialize, after the holder it reads from exists.
	 */
	private ListValueModel<DescriptorPackageNode> childrenModel;

	/**
	 * Source of truth for the package nodes: add and remove calls here are what make package nodes
	 * appear and disappear as children.
	 */
	private CollectionValueModel<DescriptorPackageNode> descriptorPackageNodesHolder;

	/**
	 * Registered on the "selectedMappingDescriptorStateObjects" list only between engageValue and
	 * disengageValue.
	 */
	private ListChangeListener<MappingDescriptorStateObject> descriptorsListener;

	// ********** constructors **********

	protected ProjectNode(
				AutomapNode<? extends StateObject> parentNode,
				ProjectStateObject stateObject,
				AutomapNodeBuilder automapNodeBuilder,
				WorkbenchContextHolder workbenchContextHolder,
				ComponentFactory componentFactory
		) {
		super(parentNode, stateObject, automapNodeBuilder, workbenchContextHolder, componentFactory);
	}


	// ********** initialization **********

	/**
	 * Specify whether the specified mapping descriptor should be exposed as part of this node.
	 * Sub-classes should overrule.
	 */
	protected boolean accept(MappingDescriptorStateObject mappingDescriptorStateObject) {
		return true;
	}

	/**
	 * Looks up the package node by the descriptor's package name; null means none exists yet.
	 */
	private void addDescriptorNodeFor(MappingDescriptorStateObject descriptorStateObject) {
		this.addDescriptorNodeTo(descriptorStateObject, descriptorPackageNodeFor(descriptorStateObject));
	}

	/**
	 * Only descriptors that pass accept get a node, so a subclass filter can hide some descriptors
	 * without touching the project.
	 */
	protected final void addDescriptorNodesFor(Iterator<MappingDescriptorStateObject> stream) {
		while (stream.hasNext()) {
			MappingDescriptorStateObject stateObject = stream.next();
			if (this.accept(stateObject)) {
				this.addDescriptorNodeFor(stateObject);
			}
		}
	}

	/**
	 * A null package node means this descriptor is the first of its package, so a new node is
	 * built and put in the holder before the descriptor node is added to it.
	 */
	private void addDescriptorNodeTo(MappingDescriptorStateObject descriptorStateObject, DescriptorPackageNode descriptorPackageNode) {
		if (descriptorPackageNode == null) {
			descriptorPackageNode = this.buildDescriptorPackageNodeFor(descriptorStateObject);
			this.descriptorPackageNodesHolder.addItem(descriptorPackageNode);
		}
		descriptorPackageNode.addDescriptorNode(descriptorStateObject);
	}

	/**
	 * Turns each package node into an iterator over its own descriptor nodes; descriptorNodes
	 * flattens these into one stream.
	 */
	private Iterator<Iterator<DescriptorNode<? extends DescriptorStateObject>>> allDescriptorNodes() {
		return new TransformationIterator<Iterator<DescriptorNode<? extends DescriptorStateObject>>, DescriptorPackageNode>(this.descriptorPackageNodes()) {
			@Override
			protected Iterator<DescriptorNode<? extends DescriptorStateObject>> transform(DescriptorPackageNode next) {
				return next.getChildrenModel().getValue();
			}
		};
	}

	/**
	 * The children for this node are the descriptor package nodes.
	 */
	protected ListValueModel<DescriptorPackageNode> buildChildrenModel() {
		// Sorting is applied on top of the unsorted composite, so package nodes are ordered
		// however DescriptorPackageNode compares, not in the order they were created.
		return new SortedListValueModelAdapter<DescriptorPackageNode>(this.buildUnsortedChildrenModel());
	}

	/**
	 * Names the new package node after the descriptor's package, which is what
	 * descriptorPackageNodeNamed later matches on.
	 */
	protected DescriptorPackageNode buildDescriptorPackageNodeFor(MappingDescriptorStateObject descriptorStateObject) {
		return new DescriptorPackageNode(
			this,
			descriptorStateObject.getModelObject().packageName(),
			this.getAutomapNodeBuilder(),
			this.workbenchContextHolder(),
			this.componentFactory()
		);
	}

	private ListChangeListener<MappingDescriptorStateObject> buildDescriptorsListener() {
		return new ListChangeListener<MappingDescriptorStateObject>() {
			public void itemsAdded(ListChangeEvent<MappingDescriptorStateObject> e) {
				// do nothing
			}
			public void itemsRemoved(ListChangeEvent<MappingDescriptorStateObject> e) {
				// do nothing
			}
			// Only replace events change the tree; removing nodes for the replaced items before
			// adding the new ones lets an emptied package node go away, or be rebuilt if the new
			// item shares its package. Add, remove and whole-list events are ignored here.
			public void itemsReplaced(ListChangeEvent<MappingDescriptorStateObject> e) {
				ProjectNode.this.removeDescriptorNodesFor(e.replacedItems());
				ProjectNode.this.addDescriptorNodesFor(e.items());
			}
			public void listChanged(ListChangeEvent<MappingDescriptorStateObject> e) {
				// do nothing
			}
		};
	}

	private CollectionValueModel<DescriptorPackageNode> buildUnsortedChildrenModel() {
		// The holder itself is the single item in this container, so the composite's contents are
		// the package nodes held in it.
		CollectionValueModel<Object> container = new SimpleCollectionValueModel<Object>();
		container.addItem(this.descriptorPackageNodesHolder);
		return new CompositeCollectionValueModel<DescriptorPackageNode, Object>(container, NullTransformer.instance());
	}

	private Iterator<DescriptorNode<? extends DescriptorStateObject>> descriptorNodes() {
		return new CompositeIterator<DescriptorNode<? extends DescriptorStateObject>>(this.allDescriptorNodes());
	}

	private DescriptorPackageNode descriptorPackageNodeFor(MappingDescriptorStateObject descriptorStateObject) {
		return this.descriptorPackageNodeNamed(descriptorStateObject.getModelObject().packageName());
	}

	/**
	 * Linear scan comparing names with equals; returns the first match, or null when no package
	 * node has that name.
	 */
	private DescriptorPackageNode descriptorPackageNodeNamed(String name) {
		for (Iterator<DescriptorPackageNode> stream = this.descriptorPackageNodes(); stream.hasNext(); ) {
			DescriptorPackageNode descriptorPackageNode = stream.next();
			if (descriptorPackageNode.getName().equals(name)) {
				return descriptorPackageNode;
			}
		}
		return null;
	}

	private Iterator<DescriptorPackageNode> descriptorPackageNodes() {
		return this.descriptorPackageNodesHolder.getValue();
	}

	/**
	 * The listener is removed before the nodes are torn down, so no replace event can arrive
	 * halfway through the removal.
	 */
	@Override
	protected void disengageValue() {
		super.disengageValue();
		this.getValue().removeListChangeListener("selectedMappingDescriptorStateObjects", this.descriptorsListener);
		this.removeDescriptorNodesFor(this.getValue().selectedMappingDescriptorStateObjects());
	}

	/**
	 * The listener is added before the initial fill; the nodes then reflect the selection as it
	 * stands at engage time.
	 */
	@Override
	protected void engageValue() {
		super.engageValue();
		this.getValue().addListChangeListener("selectedMappingDescriptorStateObjects", this.descriptorsListener);
		this.addDescriptorNodesFor(this.getValue().selectedMappingDescriptorStateObjects());
	}

	public final ListValueModel<DescriptorPackageNode> getChildrenModel() {
		return this.childrenModel;
	}

	@Override
	public AutomapNode<? extends StateObject> getParent() {
		return super.getParent();
	}

	/**
	 * The project node is its own project node, which ends any upward search for the enclosing
	 * project.
	 */
	@Override
	public final ProjectNode getProjectNode() {
		return this;
	}

	@Override
	protected void initialize(
			AutomapNode<? extends StateObject> parentNode,
			ProjectStateObject stateObject,
			AutomapNodeBuilder automapNodeBuilder,
			WorkbenchContextHolder workbenchContextHolder,
			ComponentFactory componentFactory
	) {
		super.initialize(parentNode, stateObject, automapNodeBuilder, workbenchContextHolder, componentFactory);
		// Must be created before buildChildrenModel runs, because buildUnsortedChildrenModel puts
		// this holder into its container.
		this.descriptorPackageNodesHolder = new SimpleCollectionValueModel<DescriptorPackageNode>();
		this.childrenModel = this.buildChildrenModel();
		this.descriptorsListener = this.buildDescriptorsListener();
	}


	// ********** state change behavior **********

	private Iterator<MappingDescriptorStateObject> mappingDescriptorStateObject() {
		// Recovers the state object behind each existing descriptor node; the cast assumes every
		// node below a package node wraps a mapping descriptor state object.
		return new TransformationIterator<MappingDescriptorStateObject, DescriptorNode<? extends DescriptorStateObject>>(this.descriptorNodes()) {
			@SuppressWarnings("unchecked")
			@Override
			protected MappingDescriptorStateObject transform(
					DescriptorNode<? extends DescriptorStateObject> next) {
				return (MappingDescriptorStateObject) next.getValue();
			}
		};
	}

	/**
	 * Copies the current descriptors into a list before removing them, since each removal changes
	 * the package nodes being iterated. For example, with descriptors A and B both in package p,
	 * removing A leaves p, and removing B empties p so p leaves the holder. The current selection
	 * is then added back.
	 */
	protected final void rebuildDescriptorNodes() {
		Collection<MappingDescriptorStateObject> descriptors =
			CollectionTools.list(this.mappingDescriptorStateObject());
		this.removeDescriptorNodesFor(descriptors.iterator());
		this.addDescriptorNodesFor(this.getValue().selectedMappingDescriptorStateObjects());
	}

	private void removeDescriptorNodeFor(MappingDescriptorStateObject descriptorStateObject) {
		this.removeDescriptorNodeFrom(descriptorStateObject, this.descriptorPackageNodeFor(descriptorStateObject));
	}

	/**
	 * Applies the same accept filter as the add path, so a descriptor that was never added is
	 * never looked up for removal. An accepted descriptor is expected to already have a package
	 * node with its package name.
	 */
	private void removeDescriptorNodeFrom(MappingDescriptorStateObject descriptorStateObject, DescriptorPackageNode descriptorPackageNode) {
		if (! this.accept(descriptorStateObject)) {
			return;
		}
		descriptorPackageNode.removeDescriptorNode(descriptorStateObject);
		// The package node is dropped once it has no descriptor nodes left, so no empty package
		// shows in the tree.
		if (descriptorPackageNode.descriptorNodesSize() == 0) {
			this.descriptorPackageNodesHolder.removeItem(descriptorPackageNode);
		}
	}

	protected final void removeDescriptorNodesFor(Iterator<MappingDescriptorStateObject> stream) {
		while (stream.hasNext()) {
			this.removeDescriptorNodeFor(stream.next());
		}
	}
}
