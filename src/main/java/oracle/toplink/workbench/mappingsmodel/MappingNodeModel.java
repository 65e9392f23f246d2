package oracle.toplink.workbench.mappingsmodel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRepository;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.node.AbstractNodeModel;
import oracle.toplink.workbench.utility.node.Node;

/**
 * @see oracle.toplink.workbench.utility.node.AbstractNodeModel
 */
public abstract class MappingNodeModel extends AbstractNodeModel
                                       implements MetaNode
{
	// ********** constructors **********
	/**
	 * Default Constructor for subclass assistance.
	 */
	protected MappingNodeModel() {
		super();
	}
	/**
	 * Default constructor.
	 */
	protected MappingNodeModel( MetaNode parent) {
		super( parent);
	}
	
	
	/** a comment the user keeps with the object */
	private volatile String comment;
		public static final String COMMENT_PROPERTY = "comment";

	public String getComment() {
		return this.comment;
	}

	public void setComment(String comment) {
		Object old = this.comment;
		this.comment = comment;
		this.firePropertyChanged(COMMENT_PROPERTY, old, comment);
	}


	// ********** collection/list accessing **********
	
	/**
	 * Remove the specified node from the collection and notify the root node model.
	 * 
	 * @see #removeItemFromCollection(Object, Collection, String)
	 */
	protected boolean removeNodeFromCollection( Node removedNode, Collection<? extends Node> collection, String collectionPropertyName) {
		// The root is told only when the node was actually present; removing a node that is not in
		// the collection produces no nodeRemoved call.
		boolean succeeded = this.removeItemFromCollection( removedNode, collection, collectionPropertyName);
		if (succeeded) {
			this.getRoot().nodeRemoved( removedNode);
		}
		return succeeded;
	}
	
	/**
	 * Remove the specified node from the collection and notify the root node model.
	 * This is needed whenever a subtype of MappingNodeModel has a collection whose contents are not themselves containers.
	 * @see #removeNodeFromCollection(Node, Collection, String)
	 */
	protected boolean removeNodeFromCollection( Node removedNode, Collection<? extends Node> collection) {
		// With no property name there is no named change to report, so the root notification is
		// the only notice of the removal.
		boolean succeeded = collection.remove( removedNode);
		if (succeeded) {
			this.getRoot().nodeRemoved( removedNode);
		}
		return succeeded;
	}
	
	/**
	 * Notify the root node model of the removal of the specified nodes.
	 */
	protected void nodesRemoved( Collection<? extends Node> removedNodes) {
		nodesRemoved( removedNodes.iterator());
	}
	
	/**
	 * Notify the root node model of the removal of the specified nodes.
	 */
	protected void nodesRemoved( Iterator<? extends Node> removedNodes) {
		while (removedNodes.hasNext()) {
			Node removedNode = removedNodes.next();
			this.getRoot().nodeRemoved( removedNode);
		}
	}
	
	/**
	 * Remove the specified nodes from the collection and notify the root node model.
	 * 
	 * @see #removeItemsFromCollection(Collection, Collection, String)
	 */
	protected boolean removeNodesFromCollection( Collection<? extends Node> removedNodes, Collection<? extends Node> collection, String collectionPropertyName) {
		return removeNodesFromCollection( removedNodes.iterator(), collection, collectionPropertyName);
	}
	
	/**
	 * Remove the specified nodes from the collection and notify the root node model.
	 * 
	 * @see #removeItemsFromCollection(Collection, Collection, String)
	 */
	protected boolean removeNodesFromCollection( Iterator<? extends Node> removedNodes, Collection<? extends Node> collection, String collectionPropertyName) {
		// The nodes are walked twice, once to remove them and once to notify the root, so a
		// single-pass iterator must be copied first.
		Collection<? extends Node> actualRemovedNodes = CollectionTools.collection( removedNodes);	// extract the nodes from the iterator before removing them
		// Input nodes that are not in the collection are dropped here, so the root is never told
		// about nodes this call did not remove.
		actualRemovedNodes.retainAll( collection);
		boolean succeeded = removeItemsFromCollection( actualRemovedNodes.iterator(), collection, collectionPropertyName);
		// Notification follows the removal and covers every retained node, whatever the returned
		// flag says.
		nodesRemoved( actualRemovedNodes);
		return succeeded;
	}
	
	/**
	 * Remove the specified nodes from the collection and notify the root node model of their removal.
	 * This is needed whenever a subtype of MappingNodeModel has a collection whose contents are not themselves containers.
	 * @see #removeNodesFromCollection(Collection, Collection, String)
	 */
	protected boolean removeNodesFromCollection( Collection<? extends Node> removedNodes, Collection<Node> collection) {
		return removeNodesFromCollection( removedNodes.iterator(), collection);
	}
	
	/**
	 * Remove the specified nodes from the collection and notify the root node model of their removal.
	 * This is needed whenever a subtype of MappingNodeModel has a collection whose contents are not themselves containers.
	 * @see #removeNodesFromCollection(Collection, Collection, String)
	 */
	protected boolean removeNodesFromCollection( Iterator<? extends Node> removedNodes, Collection<Node> collection) {
		Collection<? extends Node> actualRemovedNodes = CollectionTools.collection( removedNodes);	// extract the nodes from the iterator before removing them
		actualRemovedNodes.retainAll( collection);
		// The collection is changed before the root is notified, matching the property-name
		// variant.
		boolean succeeded = collection.removeAll( actualRemovedNodes);
		nodesRemoved( actualRemovedNodes);
		return succeeded;
	}
	
	/**
	 * Clear the specified collection and notify the overall root node model.
	 * @see #clearCollection(Collection, String)
	 */
	protected void clearNodeCollection( Collection<? extends Node> collection, String collectionPropertyName) {
		// The copy must be taken before clearing; clearing first would leave nothing to report to
		// the root.
		Collection<Node> removedNodes = new ArrayList<Node>( collection);
		this.clearCollection( collection, collectionPropertyName);
		this.nodesRemoved( removedNodes);
	}
	
	/**
	 * Clear the specified collection and notify the root node model.
	 * This is needed whenever a subtype of MappingNodeModel has a collection whose contents are not themselves containers.
	 * @see #clearCollection(Collection, String)
	 */
	protected void clearNodeCollection( Collection<? extends Node> collection) {
		// Snapshot before clear(); for a three-node collection the root receives three nodeRemoved
		// calls after it is emptied.
		Collection<Node> removedNodes = new ArrayList<Node>( collection);
		collection.clear();
		this.nodesRemoved( removedNodes);
	}
	
	/**
	 * Remove the item at the specified index from the list and notify the root
	 * node model.
	 * 
	 * @see #removeItemFromList(int, List, String)
	 */
	protected Object removeNodeFromList( int index, List<? extends Node> removedNodes, String listName) {
		Node removedNode = this.removeItemFromList( index, removedNodes, listName);
		this.getRoot().nodeRemoved( removedNode);
		return removedNode;
	}
	
	/**
	 * Remove the item at the specified index from the list and notify the root
	 * node model.
	 * This is needed whenever a subtype of MappingNodeModel has a list whose contents are not themselves containers.
	 * @see #removeNodeFromList(int, List, String)
	 */
	protected Object removeNodeFromList( int index, List<? extends Node> list) {
		// List.remove throws IndexOutOfBoundsException for an index outside 0..size-1, and the
		// root is then not notified.
		Node removedNode = list.remove( index);
		this.getRoot().nodeRemoved( removedNode);
		return removedNode;
	}
	
	/**
	 * Clear the specified list and notify the overall root node model.
	 * @see #clearList(List, String)
	 */
	protected void clearNodeList( List<? extends Node> list, String collectionPropertyName) {
		Collection<? extends Node> removedNodes = new ArrayList<Node>( list);
		this.clearList( list, collectionPropertyName);
		this.nodesRemoved( removedNodes);
	}
	
	/**
	 * Clear the specified list and notify the overall root node model.
	 * This is needed whenever a subtype of MappingNodeModel has a list whose contents are not themselves containers.
	 * @see #clearNodeList(List, String)
	 */
	protected void clearNodeList( List<? extends Node> list) {
		// A List is a Collection, so the collection variant does the clear and the notification;
		// no list-specific event is fired.
		this.clearNodeCollection( list);
	}
	
	// ********** functionality **********
	
	@Override
	public String displayString() {
		// default is just the class's string - subclasses will override as appropriate
		return this.toString();
	}

	/**
	 * Notify the node that the specified node (anywhere in the tree) has been
	 * renamed, so that references to it by name can follow; the notice is passed
	 * on to the children.
	 */
	public void nodeRenamed(Node node) {
		for (Iterator<? extends Node> stream = this.children(); stream.hasNext(); ) {
			Node child = stream.next();
			if (child instanceof MappingNodeModel) {
				((MappingNodeModel) child).nodeRenamed(node);
			}
		}
	}

	/**
	 * Tell the tree, from its topmost mapping node down, that this node has been renamed.
	 */
	protected void fireNodeRenamed() {
		MappingNodeModel top = this;
		for (Node node = this.getParent(); node != null; node = node.getParent()) {
			if (node instanceof MappingNodeModel) {
				top = (MappingNodeModel) node;
			}
		}
		top.nodeRenamed(this);
	}
	
	
	// ********** convenience methods **********
	
	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.mappingsmodel.MetaNode#getRepository()
	 */
	@Override
	public MWClassRepository getRepository() {
		// Every node takes its class repository from the root, so all nodes in one tree share a
		// single repository.
		return this.getRoot().getRepository();
	}

	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.mappingsmodel.MetaNode#typeNamed(java.lang.String)
	 */
	@Override
	public final MWClass typeNamed(String typeName) {
		// Final, so a subclass cannot route type lookup around the repository.
		return this.getRepository().typeNamedInternal(typeName);
	}

	/* (non-Javadoc)
	 * @see oracle.toplink.workbench.mappingsmodel.MetaNode#typeFor(java.lang.Class)
	 */
	@Override
	public final MWClass typeFor(Class<?> javaClass) {
		// Lookup uses Class.getName(), so a nested class is named like "java.util.Map$Entry" and
		// an int array as "[I".
		return this.typeNamed(javaClass.getName());
	}


	// ********** standard overrides **********

	/**
	 * Covariant override - the root node will always be a subclass.
	 * @see oracle.toplink.workbench.mappingsmodel.MetaNode#getRoot()
	 */
	@Override
	public RootMetaModel getRoot() {
		// Throws ClassCastException if the inherited root is not a RootMetaModel.
		return (RootMetaModel) super.getRoot();
	}

	/**
	 * Covariant override - all our parents are nodes in our tree.
	 * @see oracle.toplink.workbench.mappingsmodel.MetaNode#getParent()
	 */
	@Override
	public MetaNode getParent() {
		// Throws ClassCastException if a parent is not a MetaNode.
		return (MetaNode)super.getParent();
	}

}
