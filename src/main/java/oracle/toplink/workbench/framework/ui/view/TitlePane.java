package oracle.toplink.workbench.framework.ui.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.WeakHashMap;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.border.Border;

import oracle.javatools.ui.Header;
import oracle.javatools.ui.HeaderPanel;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.app.EditorNode;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.breadcrumb.AbstractBreadcrumbModel;
import oracle.toplink.workbench.uitools.breadcrumb.BreadcrumbBar;
import oracle.toplink.workbench.uitools.breadcrumb.BreadcrumbModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.Tracing;
import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.events.ListChangeListener;
import oracle.toplink.workbench.utility.events.StateChangeEvent;
import oracle.toplink.workbench.utility.events.StateChangeListener;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * This pane shows the title and icon of the selected node. The title uses a
 * breadcrumb trail of the node's path, excluding the root node.
 */
@SuppressWarnings("unchecked")
public final class TitlePane extends AbstractSubjectPane<TreeNodeValueModel<? extends NodeModel>>
{
	/**
	 * Keeps track of the objects that are used to display the title information.
	 */
	private BreadcrumbModel<TreeNodeValueModel<?>> breadcrumbModel;

	/**
	 * The listener added to a node's children model to listen for changes in the
	 * children. Used to properly update the breadcrumb model.
	 */
	private ListChangeListener<?> listChangeListener;

	/**
	 * A collection of the nodes currently being listened to.
	 */
	private WeakHashMap<ApplicationNode<? extends NodeModel>, Boolean> nodeToListeners;

	/**
	 * The listener added to the registered nodes used to listen for changes of
	 * their title icon and text.
	 */
	private PropertyChangeListener propertyChangeListener;

	/**
	 * The listener added to the registered nodes and their children to listen
	 * for state changes.
	 */
	private StateChangeListener stateChangeListener;

	/**
	 * Creates a new <code>TitlePane</code>.
	 *
	 * @param parentPane The {@link AbstractPane} that is the direct parent of this
	 * pane
	 * @param subjectHolder The {@link ValueModel} that holds onto the subject of
	 * this pane
	 */
	TitlePane(AbstractPane parentPane, ValueModel<? extends TreeNodeValueModel<? extends NodeModel>> subjectHolder)
	{
		super(parentPane, subjectHolder);
	}

	@Deprecated
	public TitlePane(ValueModel<? extends TreeNodeValueModel<? extends NodeModel>> subjectHolder, WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory)
	{
		super(subjectHolder, workbenchContextHolder, componentFactory);
	}	
	
	/**
	 * Creates the <code>CellRendererAdapter</code> used to display the breadcrumb
	 * object.
	 *
	 * @return The icon/text pairings for a breadcrumb
	 */
	private CellRendererAdapter<TreeNodeValueModel<?>> buildBreadcrumbCellRendererAdapter()
	{
		return new AbstractCellRendererAdapter<TreeNodeValueModel<?>>()
		{
			public Icon buildIcon(TreeNodeValueModel<?> value)
			{
				return ((EditorNode<?>) value).propertiesPageTitleIcon();
			}

			public String buildText(TreeNodeValueModel<?> value)
			{
				return ((EditorNode<?>) value).propertiesPageTitleText();
			}
		};
	}

	/**
	 * Creates the {@link BreadcrumbModel} that will keep track of all the
	 * {@link TreeNodeValueModel}s of interest.
	 *
	 * @return The model that will handle gathering all necessary information for
	 * displaying the breadcrumb trail
	 */
	private BreadcrumbModel<TreeNodeValueModel<?>> buildBreadcrumbModel()
	{
		return new AbstractBreadcrumbModel<TreeNodeValueModel<?>>()
		{
			/**
			 * {@inheritDoc}
			 */
			public int childCount(TreeNodeValueModel<?> item)
			{
				return item.childrenSize();
			}

			/**
			 * Retrieves the children of the given {@link TreeNodeValueModel}.
			 *
			 * @return The children of the given item
			 */
			public TreeNodeValueModel<?>[] children(TreeNodeValueModel<?> item)
			{
				return CollectionTools.array(TreeNodeValueModel.class, item.getChildrenModel().getValue());
			}

			/**
			 * {@inheritDoc}
			 */
			public String helpTopicID(TreeNodeValueModel<?> item)
			{
				ApplicationNode<? extends NodeModel> node = node(item);
				return node.helpTopicID();
			}

			private boolean isNodeSelected(ApplicationNode<? extends NodeModel> node)
			{
				return CollectionTools.contains(selectionModel().getSelectedNodes(), node);
			}

			/**
			 * Returns the {@link TreeNodeValueModel} and the parents of it, excluding the
			 * root node.
			 *
			 * @return The array of the {@link TreeNodeValueModel}'s path, but excluding
			 * the root node
			 */
			public TreeNodeValueModel<?>[] path(TreeNodeValueModel<?> item)
			{
				// Retrieve the path but don't show the root
				TreeNodeValueModel<?>[] paths = item.path();

				// A path of one element is the root alone; it is returned as is so the trail is
				// never empty.
				if (paths.length == 1)
				{
					return paths;
				}

				// Drops index 0, the root: a path of 4 nodes yields the last 3.
				TreeNodeValueModel<?>[] newPaths = new TreeNodeValueModel[paths.length - 1];
				System.arraycopy(paths, 1, newPaths, 0, newPaths.length);
				return newPaths;
			}

			/**
			 * {@inheritDoc}
			 */
			public void pathChanged(Object[] pathRemoved, Object[] pathAdded)
			{
				// Old path listeners come off before new ones go on, so a node on both paths ends
				// up registered once.
				unregister(pathRemoved);
				register(pathAdded);
			}

			/**
			 * {@inheritDoc}
			 */
			public void setSelectedItem(TreeNodeValueModel<?> selectedItem)
			{
				TreeNodeValueModel<?> oldSelectedItem = (TreeNodeValueModel<?>) getSelectedItem();

				// Nothing to do if the selected item did not change
				if (!CollectionTools.valuesAreDifferent(oldSelectedItem, selectedItem))
				{
					return;
				}

				super.setSelectedItem(selectedItem);

				if (selectedItem != null)
				{
					ApplicationNode<? extends NodeModel> node = node(selectedItem);

					// The old selected item has no parent, select only the new node
					boolean multipleSelection = (oldSelectedItem != null) && (oldSelectedItem.getParent() == null);

					// Update the selection model if the node isn't already selected
					if (multipleSelection || !isNodeSelected(node))
					{
						selectionModel().setSelectedNode(node);
					}
				}
			}
		};
	}

	/**
	 * Creates the {@link ListChangeListener} used to listen for changes in the
	 * children of a {@link TreeNodeValueModel}.
	 *
	 * @return This listener will listen for changes in the children of a tree node
	 * value model
	 */
	private ListChangeListener<?> buildListChangeListener()
	{
		return new ListChangeListener<Object>()
		{
			/**
			 * {@inheritDoc}
			 */
			public void itemsAdded(ListChangeEvent<Object> event)
			{
				// Refresh the breadcrumb bar
				ApplicationNode<? extends NodeModel> node = node(subject());
				// The trail is refreshed from the subject, not from the event source, since the
				// subject is the tail of the trail.
				breadcrumbModel.stateChanged(node);

				// Add a StateChangeListener to the added nodes
				Iterator<Object> iter = event.<Object>items();

				while (iter.hasNext())
				{
					ApplicationNode<?> child = (ApplicationNode<?>) iter.next();
					// Children carry the same state listener as registered nodes; unregister
					// removes it from every current child.
					child.addStateChangeListener(stateChangeListener);
				}
			}

			/**
			 * {@inheritDoc}
			 */
			public void itemsRemoved(ListChangeEvent<Object> event)
			{
				// Refresh the breadcrumb bar
				ApplicationNode<? extends NodeModel> node = node(subject());
				breadcrumbModel.stateChanged(node);

				// Remove the StateChangeListener from the removed nodes
				Iterator<Object> iter = event.<Object>items();

				while (iter.hasNext())
				{
					ApplicationNode<?> child = (ApplicationNode<?>) iter.next();
					child.removeStateChangeListener(stateChangeListener);
				}
			}

			/**
			 * {@inheritDoc}
			 */
			public void itemsReplaced(ListChangeEvent<Object> event)
			{
			}

			/**
			 * {@inheritDoc}
			 */
			public void listChanged(ListChangeEvent<Object> event)
			{
				// Refresh the breadcrumb bar
				ApplicationNode<? extends NodeModel> node = node(subject());
				breadcrumbModel.stateChanged(node);
			}
		};
	}

	/**
	 * Creates the {@link PropertyChangeListener} that will be added to the
	 * registered nodes to listen for changes of their title icon and text.
	 */
	private PropertyChangeListener buildNodePropertyChangeListener()
	{
		return new PropertyChangeListener()
		{
			/**
			 * {@inheritDoc}
			 */
			public void propertyChange(PropertyChangeEvent e)
			{
				// The node's icon or text changed, refresh its breadcrumb
				breadcrumbModel.stateChanged((TreeNodeValueModel<?>) e.getSource());
			}
		};
	}

	/**
	 * Creates the {@link PropertyChangeListener} that will be added to the
	 * subject holder in order to react when the subject changes.
	 *
	 * @return The listener that will make sure the breadcrumb bar is properly updated
	 * when the selection changes
	 */
	private PropertyChangeListener buildSelectionChangeListener()
	{
		return new PropertyChangeListener()
		{
			/**
			 * {@inheritDoc}
			 */
			public void propertyChange(PropertyChangeEvent e)
			{
				selectedNodeChanged(node(e.getOldValue()), node(e.getNewValue()));
			}
		};
	}

	/**
	 * Creates the listener registered for state changes of the nodes; it does
	 * not react to them.
	 *
	 * @return The listener to register to the nodes and their children
	 */
	private StateChangeListener buildStateChangeListener()
	{
		return new StateChangeListener()
		{
			/**
			 * {@inheritDoc}
			 */
			public void stateChanged(StateChangeEvent e)
			{
			}
		};
	}

	/**
	 * {@inheritDoc}
	 */
	protected void initialize(ValueModel<TreeNodeValueModel<? extends NodeModel>> subjectHolder)
	{
		log("TitlePane()");
		super.initialize(subjectHolder);

		breadcrumbModel           = buildBreadcrumbModel();
		propertyChangeListener    = buildNodePropertyChangeListener();
		listChangeListener        = buildListChangeListener();
		stateChangeListener       = buildStateChangeListener();
		// Weak keys let a node that drops out of the tree be collected even if it was never
		// unregistered.
		nodeToListeners = new WeakHashMap<ApplicationNode<? extends NodeModel>, Boolean>();

		// When the selection changed, update the breadcrumb model
		subjectHolder.addPropertyChangeListener("value", buildSelectionChangeListener());
	}

	/**
	 * Initializes the layout of this pane.
	 */
	protected void initializeLayout()
	{
		GridBagConstraints constraints = new GridBagConstraints();

		// Breadcrumb field
		BreadcrumbBar<TreeNodeValueModel<?>> breadcrumbBar = new BreadcrumbBar<TreeNodeValueModel<?>>(breadcrumbModel, buildBreadcrumbCellRendererAdapter());
		breadcrumbBar.setBorderPainted(false);

		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1d;
		constraints.weighty    = 1d;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(3, 3, 2, 3);

		add(breadcrumbBar, constraints);

		// Create the header area
		HeaderPanel<JComponent> headerPane = new HeaderPanel<JComponent>();
		Header header = headerPane.getHeader();
		header.setLevel(Header.Level.SUBSUB);
		header.setExpanded(false);
		header.setExpandable(false);
		header.setBorder(BorderFactory.createCompoundBorder(new LineBorder(), BorderFactory.createEmptyBorder(5, 4, 5, 4)));

		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1d;
		constraints.weighty    = 1d;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, 0, 0, 0);

		add(headerPane, constraints);

		// Remove the focusable state everywhere
		removeFocusableState(headerPane);

		// Make sure the title is updated
		if (subject() != null)
		{
			log("initializeLayout() : the subject is already present");
			// The subject can be set before the layout exists; without this call the trail would
			// stay empty until the next selection change.
			selectedNodeChanged(null, node(subject()));
		}
	}

	private void log(String message)
	{
		if (Tracing.booleanDebugOption("/debug/ui/view"))
		{
			StringBuilder sb = new StringBuilder();
			sb.append("      ");
			sb.append(ClassTools.shortClassNameForObject(this));
			sb.append(".");
			sb.append(message);

			Tracing.log(sb);
		}
	}

	private ApplicationNode<? extends NodeModel> node(Object value)
	{
		return (ApplicationNode<? extends NodeModel>) value;
	}

	private void register(Object... tcms)
	{
		log("register()");

		// Attach the appropriate listeners to each node
		for (Object tcm : tcms)
		{
			ApplicationNode<? extends NodeModel> node = node(tcm);
			log("register() : " + tcm);

			// Registering a node twice would attach duplicate listeners, and a single unregister
			// would leave one behind.
			if (!nodeToListeners.containsKey(node))
			{
				// Listen for changes of the title icon and text of the node
				node.addPropertyChangeListener("propertiesPageTitleIcon", propertyChangeListener);
				node.addPropertyChangeListener("propertiesPageTitleText", propertyChangeListener);

				// Detect some state changes in the node
				node.addStateChangeListener(stateChangeListener);

				// We want to know when a child has been added or removed and refresh the bread crumb model
				node.getChildrenModel().addListChangeListener("value", listChangeListener);

				// Also listen for state changes of the children
				int index = node.getChildrenModel().size();
				// Walks the children from last to first; with no children the loop body never
				// runs.
				while (--index >= 0)
				{
					node.getChild(index).addStateChangeListener(stateChangeListener);
				}

				nodeToListeners.put(node, Boolean.TRUE);
			}
			else
			{
				log("register() : No need to register listeners for " + tcm);
			}
		}
	}

	private void removeFocusableState(Container container)
	{
		if (container.isFocusable())
		{
			container.setFocusable(false);
		}

		if (container instanceof JComponent)
		{
			JComponent jComponent = (JComponent) container;

			if (jComponent.isRequestFocusEnabled())
			{
				jComponent.setRequestFocusEnabled(false);
			}
		}

		for (Component component : container.getComponents())
		{
			if (component instanceof Container)
			{
				// Containers recurse so nested children lose focusability as well.
				removeFocusableState((Container) component);
			}
			else if (component.isFocusable())
			{
				component.setFocusable(false);
			}
		}
	}

	private void selectedNodeChanged(ApplicationNode<? extends NodeModel> oldValue, ApplicationNode<? extends NodeModel> newValue)
	{
		// Remove the previous listeners
		if (oldValue != null)
		{
			log("selectedNodeChanged() : disconnecting from " + oldValue);
			unregister(oldValue);
			// Ancestors were registered through the breadcrumb path, so they are released here
			// along with the old node.
			unregisterParents(oldValue);
		}

		// Register the new listeners and update the breadcrumb bar
		if (newValue != null)
		{
			log("selectedNodeChanged() : connecting to " + newValue);
			// The trail is selected before registering so pathChanged has already attached the
			// path listeners.
			breadcrumbModel.setSelectedItem(newValue);
			register(newValue);
		}
		else
		{
			log("selectedNodeChanged() : clearing the selected item");
			breadcrumbModel.setSelectedItem(null);
		}
	}

	private void unregister(Object... tcms)
	{
		log("unregister()");
		for (Object tcm : tcms)
		{
			ApplicationNode<? extends NodeModel> node = node(tcm);
			log("unregister() : " + node);

			// Nodes never registered are skipped, so unregistering an unknown node is harmless.
			if (nodeToListeners.containsKey(node))
			{
				node.removePropertyChangeListener("propertiesPageTitleIcon", propertyChangeListener);
				node.removePropertyChangeListener("propertiesPageTitleText", propertyChangeListener);

				int index = node.getChildrenModel().size();
				while (--index >= 0)
				{
					node.getChild(index).removeStateChangeListener(stateChangeListener);
				}

				node.getChildrenModel().removeListChangeListener("value", listChangeListener);
				node.removeStateChangeListener(stateChangeListener);
		
				nodeToListeners.remove(node);
			}
			else
			{
				log("unregister() : No need to unregister listeners for " + tcm);
			}
		}
	}

	private void unregisterParents(ApplicationNode<? extends NodeModel> oldValue)
	{
		// Remove the listeners from each parent as well
		if ((oldValue.getParent() != null) && (oldValue != oldValue.getProjectRoot()))
		{
			do
			{
				oldValue = node(oldValue.getParent());
				unregister(oldValue);
			}
			while (oldValue.getProjectRoot() != oldValue);
		}
	}

	private class LineBorder implements Border
	{
		/**
		 * {@inheritDoc}
		 */
		public Insets getBorderInsets(Component c)
		{
			// One pixel on each side leaves room for the two vertical lines drawn in paintBorder.
			return new Insets(0, 1, 0, 1);
		}

		/**
		 * {@inheritDoc}
		 */
		public boolean isBorderOpaque()
		{
			return false;
		}

		/**
		 * {@inheritDoc}
		 */
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
		{
			g.setColor(UITools.PANE_BORDER_COLOR);
			// Draws only the lowest 5 pixels of the left and right edges, e.g. rows 15 to 20 for a
			// height of 20.
			g.drawLine(0, height - 5, 0, height);
			g.drawLine(width - 1, height - 5, width - 1, height);
		}
	}
}
