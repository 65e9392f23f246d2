/*
 * Builds the tree node of a server session: its child nodes, one per connection pool, and its
 * context menu and toolbar. The children are a chain of value models. The session's connection
 * pools object is held read-only. The read, sequence and write pools each become a collection
 * holder, and the named pool list becomes a fourth. These are flattened into one collection,
 * turned into a list, mapped to ConnectionPoolNode instances and sorted, re-sorting when a node's
 * displayString changes. The chain is built in initialize(model, parent, plugin, context), once
 * getValue() returns the session. The menu and the toolbar both offer the same four add-pool
 * actions.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import java.util.ListIterator;

import oracle.toplink.workbench.framework.Plugin;
import oracle.toplink.workbench.framework.action.FrameworkAction;
import oracle.toplink.workbench.framework.app.GroupContainerDescription;
import oracle.toplink.workbench.framework.app.MenuDescription;
import oracle.toplink.workbench.framework.app.MenuGroupDescription;
import oracle.toplink.workbench.framework.app.RootMenuDescription;
import oracle.toplink.workbench.framework.app.ToolBarButtonGroupDescription;
import oracle.toplink.workbench.framework.app.ToolBarDescription;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWConnectionPool;
import oracle.toplink.workbench.mappingsmodel.sessions.MWConnectionPools;
import oracle.toplink.workbench.mappingsmodel.sessions.MWPersistenceModel;
import oracle.toplink.workbench.mappingsmodel.sessions.MWServerSession;
import oracle.toplink.workbench.scplugin.ui.pool.AddCustomConnectionPoolAction;
import oracle.toplink.workbench.scplugin.ui.pool.AddReadConnectionPoolAction;
import oracle.toplink.workbench.scplugin.ui.pool.AddSequenceConnectionPoolAction;
import oracle.toplink.workbench.scplugin.ui.pool.AddWriteConnectionPoolAction;
import oracle.toplink.workbench.scplugin.ui.pool.ConnectionPoolNode;
import oracle.toplink.workbench.scplugin.ui.pool.ConnectionPoolResourceBundle;
import oracle.toplink.workbench.scplugin.ui.sessions.SessionContainerNode;
import oracle.toplink.workbench.uitools.app.CollectionListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.CompositeCollectionValueModel;
import oracle.toplink.workbench.uitools.app.ItemPropertyListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListCollectionValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyCollectionValueModelAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ReadOnlyPropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimpleCollectionValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter2;
import oracle.toplink.workbench.uitools.app.TransformationListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.EmptyIcon;
import oracle.toplink.workbench.utility.NullTransformer;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * Tree node of a server session. Its children are the nodes of its connection pools: the
 * read, write and sequence connection pools (each shown when defined) and the named ones,
 * sorted by display string.
 */
public final class ServerSessionNode
	extends DatabaseSessionNode<MWServerSession>
{
	/**
	 * Head of the chain built by buildSortedChildrenModel(); it stays null until initialize(model,
	 * parent, plugin, context) assigns it.
	 */
	private ListValueModel<ConnectionPoolNode> childrenModel;


	/**
	 * Only hands the arguments to the superclass; childrenModel is assigned later, in
	 * initialize(model, parent, plugin, context).
	 */
	public ServerSessionNode(SessionContainerNode<? extends MWPersistenceModel> parent, MWServerSession session) {
		super(parent, session);
	}


	// ********** children **********

	/**
	 * The connection pools of the session: the three single pools, each held by a property
	 * of the connection pools, and the list of named pools.
	 */
	private CollectionValueModel<MWConnectionPool> buildConnectionPoolsHolder() {
		// The connection pools object is read once, here. The holders built from it follow changes
		// inside that object, but would not follow a replacement of it on the session.
		ValueModel<MWConnectionPools> connectionPoolsHolder = new ReadOnlyPropertyValueModel<MWConnectionPools>(this.getValue().getConnectionPools());

		// A collection of collection holders: three single-pool holders plus the named-pool list
		// adapted to a collection.
		CollectionValueModel<CollectionValueModel<MWConnectionPool>> collectionHolders = new SimpleCollectionValueModel<CollectionValueModel<MWConnectionPool>>();
		collectionHolders.addItem(this.buildSingleConnectionPoolHolder(connectionPoolsHolder, MWConnectionPools.READ_CONNECTION_POOL_PROPERTY));
		collectionHolders.addItem(this.buildSingleConnectionPoolHolder(connectionPoolsHolder, MWConnectionPools.SEQUENCE_CONNECTION_POOL_PROPERTY));
		collectionHolders.addItem(this.buildSingleConnectionPoolHolder(connectionPoolsHolder, MWConnectionPools.WRITE_CONNECTION_POOL_PROPERTY));
		// The named pools are a list aspect, so they are wrapped to fit beside the single-pool
		// collections.
		collectionHolders.addItem(new ListCollectionValueModelAdapter<MWConnectionPool>(this.buildNamedConnectionPoolsHolder(connectionPoolsHolder)));

		// The null transformer hands each inner holder back unchanged, so the composite flattens
		// the four collections into one collection of pools.
		return new CompositeCollectionValueModel<MWConnectionPool, CollectionValueModel<MWConnectionPool>>(
			collectionHolders,
			NullTransformer.<CollectionValueModel<MWConnectionPool>>instance()
		);
	}

	private ListValueModel<MWConnectionPool> buildNamedConnectionPoolsHolder(ValueModel<MWConnectionPools> connectionPoolsHolder) {
		// Fires on CONNECTION_POOLS_LIST, so pools added to or removed from the named list reach
		// the tree.
		return new ListAspectAdapter<MWConnectionPool, MWConnectionPools>(connectionPoolsHolder, MWConnectionPools.CONNECTION_POOLS_LIST) {
			@Override
			protected ListIterator<MWConnectionPool> getValueFromSubject() {
				return this.subject.connectionPools();
			}
			@Override
			protected int sizeFromSubject() {
				return this.subject.connectionPoolsSize();
			}
		};
	}

	/**
	 * Wraps one pool property as a collection, so a pool left undefined contributes no child.
	 */
	private CollectionValueModel<MWConnectionPool> buildSingleConnectionPoolHolder(ValueModel<MWConnectionPools> connectionPoolsHolder, final String propertyName) {
		PropertyValueModel<MWConnectionPool> connectionPoolHolder = new PropertyAspectAdapter<MWConnectionPool, MWConnectionPools>(connectionPoolsHolder, propertyName) {
			@Override
			protected MWConnectionPool getValueFromSubject() {
				// The property name is matched by reference against the constants passed at the
				// call sites. Any name other than read or sequence falls through to the write
				// pool.
				if (propertyName == MWConnectionPools.READ_CONNECTION_POOL_PROPERTY) {
					return this.subject.getReadConnectionPool();
				}
				if (propertyName == MWConnectionPools.SEQUENCE_CONNECTION_POOL_PROPERTY) {
					return this.subject.getSequenceConnectionPool();
				}
				return this.subject.getWriteConnectionPool();
			}
		};
		// Turns the single property value into a collection for the composite in
		// buildConnectionPoolsHolder().
		return new PropertyCollectionValueModelAdapter<MWConnectionPool>(connectionPoolHolder);
	}

	/**
	 * The composite is an unordered collection; it is adapted to a list first so the
	 * transformation and sorting adapters above it can work by index.
	 */
	private ListValueModel<ConnectionPoolNode> buildConnectionPoolNodesHolder() {
		// A node is built for each pool as it arrives.
		return new TransformationListValueModelAdapter<ConnectionPoolNode, MWConnectionPool>(
			new CollectionListValueModelAdapter<MWConnectionPool>(this.buildConnectionPoolsHolder())
		) {
			@Override
			protected ConnectionPoolNode transformItem(MWConnectionPool connectionPool) {
				// Each node is created with this node as its parent.
				return new ConnectionPoolNode(ServerSessionNode.this, connectionPool);
			}
		};
	}

	/**
	 * The item property adapter listens to "displayString" on every node and reports a change,
	 * which makes the sorted adapter re-sort.
	 */
	private ListValueModel<ConnectionPoolNode> buildSortedChildrenModel() {
		// Re-sorted when a node's display string changes (e.g. after a rename).
		return new SortedListValueModelAdapter2<ConnectionPoolNode>(
			new ItemPropertyListValueModelAdapter<ConnectionPoolNode>(this.buildConnectionPoolNodesHolder(), "displayString")
		) {
			@Override
			public String toString() {
				// Names this holder when it is printed.
				return "ServerSessionNode.buildSortedChildrenModel()";
			}
		};
	}

	@Override
	public ListValueModel<ConnectionPoolNode> getChildrenModel() {
		// Returns null if called before initialize(model, parent, plugin, context) has run.
		return this.childrenModel;
	}

	/**
	 * The children are built once the value is set (the no-argument initialize() runs before).
	 */
	@Override
	protected void initialize(MWServerSession model, TreeNodeValueModel<? extends NodeModel> parent, Plugin plugin, WorkbenchContext context) {
		// The superclass sets the value first; buildConnectionPoolsHolder() reads getValue() when
		// the chain is built in the next line.
		super.initialize(model, parent, plugin, context);
		this.childrenModel = this.buildSortedChildrenModel();
	}


	// ********** menus **********

	/**
	 * The actions adding the read, write, sequence and named connection pools.
	 */
	private MenuGroupDescription buildNewConnectionPoolGroup(WorkbenchContext context) {
		// Used only for the "New" submenu; the toolbar adds the same actions directly.
		MenuGroupDescription group = new MenuGroupDescription();
		for (FrameworkAction action : this.buildNewConnectionPoolActions(context)) {
			group.add(action);
		}
		return group;
	}

	/**
	 * A new array and new actions on each call, so the menu and the toolbar each get their own
	 * instances bound to the context passed in.
	 */
	private FrameworkAction[] buildNewConnectionPoolActions(WorkbenchContext context) {
		return new FrameworkAction[] {
			new AddReadConnectionPoolAction(context),
			new AddWriteConnectionPoolAction(context),
			new AddSequenceConnectionPoolAction(context),
			new AddCustomConnectionPoolAction(context)
		};
	}

	@Override
	public GroupContainerDescription buildMenuDescription(WorkbenchContext context) {
		// The parameter is replaced, so every action below is built with the local context, which
		// includes the connection pool resources.
		context = this.buildLocalWorkbenchContext(context);
		RootMenuDescription desc = new RootMenuDescription();

		// The creation actions are nested in a "New" submenu, ahead of rename/delete and help.
		MenuDescription newMenu = new MenuDescription(
			this.resourceRepository().getString("SERVER_SESSION_NODE_NEW_MENU"),
			null,
			this.resourceRepository().getMnemonic("SERVER_SESSION_NODE_NEW_MENU"),
			EmptyIcon.SMALL_ICON
		);
		newMenu.add(this.buildNewConnectionPoolGroup(context));
		// The root description takes groups, so the submenu is wrapped in a group of its own.
		MenuGroupDescription newItemGroup = new MenuGroupDescription();
		newItemGroup.add(newMenu);
		desc.add(newItemGroup);

		// Rename and delete come from the superclass and share one group, below the "New" submenu.
		MenuGroupDescription deleteRenameGroup = new MenuGroupDescription();
		deleteRenameGroup.add(this.buildRenameNodeAction(context));
		deleteRenameGroup.add(this.buildDeleteNodeAction(context));
		desc.add(deleteRenameGroup);

		// Help is the last group of the menu.
		desc.add(this.buildHelpMenuGroup(context));
		return desc;
	}

	@Override
	public GroupContainerDescription buildToolBarDescription(WorkbenchContext context) {
		// The toolbar gets the same local context as the menu.
		context = this.buildLocalWorkbenchContext(context);
		ToolBarDescription description = new ToolBarDescription();
		// Unlike the menu, the toolbar puts the four add actions in a flat button group, with no
		// submenu, rename, delete or help.
		ToolBarButtonGroupDescription addGroup = new ToolBarButtonGroupDescription();
		for (FrameworkAction action : this.buildNewConnectionPoolActions(context)) {
			addGroup.add(action);
		}
		description.add(addGroup);
		return description;
	}

	@Override
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext context) {
		// Keeps what the superclass adds to the context, then layers the connection pool resource
		// bundle on top.
		context = super.expandWorkbenchContext(context);
		context = context.buildExpandedResourceRepositoryContext(ConnectionPoolResourceBundle.class);
		return context;
	}
}
