package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.net.URL;
import java.util.Comparator;
import java.util.ListIterator;

import oracle.ide.net.URLFileSystem;
import oracle.toplink.workbench.framework.app.GroupContainerDescription;
import oracle.toplink.workbench.framework.app.MenuGroupDescription;
import oracle.toplink.workbench.framework.app.RootMenuDescription;
import oracle.toplink.workbench.framework.app.ToolBarButtonGroupDescription;
import oracle.toplink.workbench.framework.app.ToolBarDescription;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;
import oracle.toplink.workbench.mappingsplugin.MappingsPlugin;
import oracle.toplink.workbench.mappingsplugin.ui.common.MappingsApplicationNode;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.ItemPropertyListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationListValueModelAdapter;

/**
 * A wrapper for a MWPersistenceConfiguration.
 */
@SuppressWarnings("nls")
public final class PersistenceConfigurationNode
	extends MappingsApplicationNode<MWPersistenceConfiguration>
{
	/**
	 * A collection of
	 * {@link PersistenceUnitNode PersistenceUnitNodes} that is bound to the
	 * underlying <code>MWPersistenceConfiguration</code>'s collection of
	 * {@link MWPersistenceUnit persistence units}.
	 */
	private ListValueModel<PersistenceUnitNode> childrenModel;

	/**
	 * Creates a new <code>PersistenceConfigurationNode</code>.
	 *
	 * @param configuration The underlying persistence configuration model object
	 * @param mappingsPlugin The plugin owning this node
	 * @param parentContext The context of the parent node
	 */
	public PersistenceConfigurationNode(
		MWPersistenceConfiguration configuration,
		MappingsPlugin             mappingsPlugin,
		WorkbenchContext           parentContext)
	{
		// The node always hangs directly under the navigator's root node, whatever the parent
		// context.
		super(configuration, parentContext.getNodeManager().getRootNode(), mappingsPlugin, parentContext);
	}

	/**
	 * Build a sorted collection of {@link PersistenceUnitNode PersistenceUnitNodes}
	 * that is bound to the underlying <code>MWPersistenceConfiguration</code>'s
	 * collection of {@link MWPersistenceUnit persistence units}.
	 *
	 * @return A list of persistence unit nodes
	 */
	private ListValueModel<PersistenceUnitNode> buildChildrenModel()
	{
		return new SortedListValueModelAdapter<PersistenceUnitNode>(
				this.buildPersistenceUnitNodeListHolder(),
				this.buildPersistenceUnitComparator()
		);
	}

	@Override
	protected String buildDisplayString()
	{
		URL path = this.getValue().getLocation();

		// The read-only text is shown only when the file exists and cannot be written; a location
		// that does not exist yet counts as writable.
		if (URLFileSystem.exists(path) && ! URLFileSystem.canWrite(path))
		{
			return this.resourceRepository().getString("PERSISTENCE_NODE_TEXT_READ_ONLY");
		}

		return this.resourceRepository().getString("PERSISTENCE_NODE_TEXT");
	}

	@Override
	protected String buildIconKey() {
		return "persistence";
	}

	@Override
	public GroupContainerDescription buildMenuDescription(WorkbenchContext context)
	{
		context = buildLocalWorkbenchContext(context);
		RootMenuDescription rootDescription = new RootMenuDescription();
		MenuGroupDescription menuDescription = new MenuGroupDescription();
		rootDescription.add(menuDescription);

		menuDescription.add(new NewPersistenceUnitAction(context));

		// Add the help topics
		rootDescription.add(this.buildHelpMenuGroup(context));

		return rootDescription;
	}

	private Comparator<PersistenceUnitNode> buildPersistenceUnitComparator()
	{
		return new Comparator<PersistenceUnitNode>()
		{
			public int compare(PersistenceUnitNode pu1, PersistenceUnitNode pu2)
			{
				// Children are sorted by their display string, which may differ from the raw name
				// the pane's list sorts by.
				String displayString1 = pu1.getValue().displayString();
				String displayString2 = pu2.getValue().displayString();

				// Put nulls at the beginning
				if (displayString1 == null) {
					return -1;
				}

				if (displayString2 == null) {
					return 1;
				}

				return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
			}
		};
	}

	private ListValueModel<MWPersistenceUnit> buildPersistenceUnitListHolder()
	{
		return new ListAspectAdapter<MWPersistenceUnit, MWPersistenceConfiguration>(
				this, "persistenceUnits")
		{
			@Override
			@SuppressWarnings("unchecked")
			protected ListIterator<MWPersistenceUnit> getValueFromSubject()
			{
				return this.subject.persistenceUnits();
			}

			@Override
			protected int sizeFromSubject()
			{
				return this.subject.persistenceUnitsSize();
			}
		};
	}

	private ListValueModel<PersistenceUnitNode> buildPersistenceUnitNodeListHolder()
	{
		// The sorted children are re-sorted when either a node's display string or its unit's name
		// changes, so renames reorder the tree.
		return new ItemPropertyListValueModelAdapter<PersistenceUnitNode>(
				this.buildPersistenceUnitNodeWrapper(),
				"displayString",
				"persistenceUnitName"
		);
	}

	private ListValueModel<PersistenceUnitNode> buildPersistenceUnitNodeWrapper()
	{
		return new TransformationListValueModelAdapter<PersistenceUnitNode, MWPersistenceUnit>(
				this.buildPersistenceUnitListHolder()
		)
		{
			@Override
			protected PersistenceUnitNode transformItem(MWPersistenceUnit persistenceUnit) {
				// Each unit is wrapped in a new node as the list builds or changes, with this
				// configuration node as its parent.
				return new PersistenceUnitNode(persistenceUnit, PersistenceConfigurationNode.this);
			}
		};
	}

	@Override
	public GroupContainerDescription buildToolBarDescription(WorkbenchContext context)
	{
		context = buildLocalWorkbenchContext(context);
		ToolBarDescription toolBarDescription = new ToolBarDescription();
		ToolBarButtonGroupDescription buttonGroup = new ToolBarButtonGroupDescription();
		toolBarDescription.add(buttonGroup);
		buttonGroup.add(new NewPersistenceUnitAction(context));
		return toolBarDescription;
	}

	@Override
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext)
	{
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(
			PersistenceResourceBundle.class
		);

		return workbenchContext;
	}

	/**
	 * Retrieves the persistence unit node associated with the given persistence unit.
	 *
	 * @param persistenceUnit The model object that will be wrapped by the returned node
	 * @return The node wrapping the given model object or <code>null</code> if no
	 * child node wraps it
	 */
	protected PersistenceUnitNode getChild(MWPersistenceUnit persistenceUnit)
	{
		// Scans the children from last to first and matches by identity, not equals, so only the
		// node wrapping this exact unit object is returned.
		int index = this.childrenModel.size();

		while (--index >= 0)
		{
			PersistenceUnitNode child = this.childrenModel.getItem(index);

			if (child.getValue() == persistenceUnit) {
				return child;
			}
		}

		return null;
	}

	@Override
	public ListValueModel<PersistenceUnitNode> getChildrenModel() {
		return this.childrenModel;
	}

	@Override
	public String helpTopicID() {
		return "jpa.persistence";
	}

	@Override
	protected void initialize()
	{
		super.initialize();
		// The children model is built after super.initialize(), so getChildrenModel() and
		// getChild() rely on initialize() having run first.
		this.childrenModel = this.buildChildrenModel();
	}

	@Override
	protected Class<? extends PropertiesPane<?>> propertiesPaneClass() {
		return PersistenceConfigurationTabbedPane.class;
	}

	/**
	 * Selects the persistence unit node whose persistence unit has the given
	 * name within the navigator's selection model.
	 *
	 * @param persistenceUnitName The persistence unit name used to retrieve
	 * the persistence unit model object to search for its node
	 */
	public void selectChildNamed(String persistenceUnitName)
	{
		// If no unit has the given name, the lookup gives no unit to match, getChild returns null
		// and the navigator is asked to select a null node.
		MWPersistenceUnit     persistenceUnit     = this.getValue().getPersistenceUnit(persistenceUnitName);
		PersistenceUnitNode   persistenceUnitNode = this.getChild(persistenceUnit);
		getWorkbenchContext().getNavigatorSelectionModel().setSelectedNode(persistenceUnitNode);
	}
}
