package oracle.toplink.workbench.mappingsplugin.ui.automap;

import java.util.EventObject;
import java.util.Iterator;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.DescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.SimpleCollectionValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * Tree node that groups the descriptor nodes of one package under a ProjectNode; it shares the
 * project's state object as its value and adds only the package name and the list of child
 * descriptors.
 */
public class DescriptorPackageNode extends AutomapNode<StateObject>
{
	/** The cached holder of the nested nodes. */
	private ListValueModel<DescriptorNode<? extends DescriptorStateObject>> childrenModel;

	/** A holder of all the descriptor nodes in this package. */
	private SimpleCollectionValueModel<DescriptorNode<? extends DescriptorStateObject>> descriptorNodesHolder;

	/** The display name for this package. */
	private String packageName;
	
		
	/**
	 * Creates a new <code>DescriptorPackageNode</code>.
	 *
	 * @param parentNode The non-<code>null</code> parent node containing this
	 * one
	 * @param packageName The name of the package this node represents
	 * @param automapNodeBuilder The builder used to build child nodes of this
	 * node
	 * @param workbenchContextHolder The non-<code>null</code> holder of
	 * <code>WorkbenchContext</code>
	 * @param componentFactory The non-<code>null</code> factory used to build
	 * various <code>Component</code>s
	 * @exception NullPointerException The parent node cannot be <code>null</code>
	 */
	protected DescriptorPackageNode(ProjectNode parentNode,
	                                String packageName,
	                                AutomapNodeBuilder automapNodeBuilder,
	                                WorkbenchContextHolder workbenchContextHolder,
	                                ComponentFactory componentFactory)
	{
		// The parent is dereferenced before the superclass runs, so a null parent fails here with
		// a NullPointerException, as the constructor documents.
		super(parentNode,
		      parentNode.getValue(),
		      automapNodeBuilder,
		      workbenchContextHolder,
		      componentFactory);

		// Assigned after super returns, so anything the superclass calls during construction (such
		// as initialize) still sees a null package name.
		this.packageName = packageName;

	}
	
	
	/**
	 * Adds the node that represents the given <code>DescriptorStateObject</code>
	 * to this package node.
	 *
	 * @param descriptorStateObject The abstraction of a descriptor
	 */
	void addDescriptorNode(DescriptorStateObject descriptorStateObject)
	{
		// The node comes from the builder; with a builder that returns null, a null item is added
		// to the holder.
		DescriptorNode<? extends DescriptorStateObject> descriptorNode = buildDescriptorNode(descriptorStateObject);
		descriptorNodesHolder.addItem(descriptorNode);
	}
		
	/**
	 * Creates the <code>ListValueModel</code> used to keep track of this node's
	 * list of children.
	 *
	 * @return A <code>ListValueModel</code> that keeps track of this node's list
	 * of children
	 */
	private ListValueModel<DescriptorNode<? extends DescriptorStateObject>> buildChildrenModel()
	{
		// Children are exposed sorted rather than in insertion order, so the tree order does not
		// depend on the order descriptors were added.
		return new SortedListValueModelAdapter<DescriptorNode<? extends DescriptorStateObject>>(descriptorNodesHolder);
	}

	/**
	 * Creates the <code>DescriptorNode</code> for the given
	 * <code>DescriptorStateObject</code>.
	 *
	 * @param descriptorStateObject The abstraction of a
	 * <code>ClassDescriptor</code>
	 * @return A new <code>DescriptorNode</code>
	 */
	private DescriptorNode<? extends DescriptorStateObject> buildDescriptorNode(DescriptorStateObject descriptorStateObject)
	{
		return getAutomapNodeBuilder().buildDescriptorNode(
			this,
			descriptorStateObject,
			workbenchContextHolder(),
			componentFactory()
		);
	}

	/**
	 * Returns the <code>DescriptorNode</code> for the given
	 * <code>DescriptorStateObject</code> if it exists in this
	 * <code>DescriptorPackageNode</code>.
	 *
	 * @param descriptorStateObject The abstraction of a descriptor
	 * @return Either the <code>DescriptorNode</code> representing the given
	 * <code>DescriptorStateObject</code> or <code>null</code> if there is no such
	 * node
	 */
	private DescriptorNode<? extends DescriptorStateObject> descriptorNode(DescriptorStateObject descriptorStateObject)
	{
		// Linear scan over all descriptor nodes; the cost grows with the package size.
		Iterator<DescriptorNode<? extends DescriptorStateObject>> iter = descriptorNodes();

		while (iter.hasNext())
		{
			DescriptorNode<? extends DescriptorStateObject> node = iter.next();

			// Matches by identity, not equals, so only the very state object given to
			// addDescriptorNode finds its node.
			if (node.getValue() == descriptorStateObject)
			{
				return node;
			}
		}

		// No match returns null, which removeDescriptorNode then passes straight to removeItem.
		return null;
	}

	/**
	 * Returns an <code>Iterator</code> on all descriptor nodes.
	 *
	 * @return An <code>Iterator</code> on the descriptor nodes
	 */
	private Iterator<DescriptorNode<? extends DescriptorStateObject>> descriptorNodes()
	{
		return descriptorNodesHolder.getValue();
	}		
		
	/**
	 * Returns the number of descriptor nodes in this package node.
	 *
	 * @return The total number of descriptor nodes in this package node
	 */
	int descriptorNodesSize()
	{
		return descriptorNodesHolder.size();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String displayString()
	{
		return packageName;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object object)
	{
		// Nodes are equal only when they are the same concrete class, under equal parents and with
		// the same package name.
		if (object == null)
		{
			return false;
		}

		if (object.getClass() != this.getClass())
		{
			return false;
		}

		DescriptorPackageNode other = (DescriptorPackageNode) object;
		return getParent().equals(other.getParent()) && packageName.equals(other.packageName);
	}		
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final ListValueModel<DescriptorNode<? extends DescriptorStateObject>> getChildrenModel()
	{
		return childrenModel;
	}

	/**
	 * Returns the name of the package this node represents.
	 *
	 * @return The package name
	 */
	public String getName()
	{
		return packageName;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ProjectNode getParent()
	{
		return (ProjectNode) super.getParent();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode()
	{
		// Uses only the package name, which is consistent with equals since equal nodes always
		// share that name; packages with the same name under different projects collide here but
		// remain unequal.
		return packageName.hashCode();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String iconKey()
	{
		return "package";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected void initialize()
	{
		// The holder must exist before buildChildrenModel runs, because the sorted adapter wraps
		// it; reversing these two lines would wrap a null holder.
		super.initialize();
		descriptorNodesHolder = new SimpleCollectionValueModel<DescriptorNode<? extends DescriptorStateObject>>();
		childrenModel         = buildChildrenModel();		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isEditable(EventObject event)
	{
		// Package nodes are never edited in place, whatever the event.
		return false;
	}

	/**
	 * Removes the node that represents the given
	 * <code>DescriptorStateObject</code> from this package node.
	 *
	 * @param descriptorStateObject The abstraction of a descriptor
	 */
	@SuppressWarnings("unchecked")
	void removeDescriptorNode(DescriptorStateObject descriptorStateObject)
	{
		// When the state object has no node, null is passed to removeItem.
		DescriptorNode<? extends DescriptorStateObject> descriptorNode = descriptorNode(descriptorStateObject);
		descriptorNodesHolder.removeItem(descriptorNode);
	}
}
