package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.framework.app.GroupContainerDescription;
import oracle.toplink.workbench.framework.app.RootMenuDescription;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;
import oracle.toplink.workbench.mappingsplugin.ui.common.MappingsApplicationNode;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.orm.OrmNode;
import oracle.toplink.workbench.uitools.app.ItemPropertyListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationListValueModelAdapter;

/**
 * This node is a container node for JPA <em>orm xml nodes</em>; which correspond to
 * {@link MWORMConfiguration} nodes in the model domain.
 *
 * @see PersistenceUnitNode
 * @see OrmNode
 */
public final class OrmContainerNode extends MappingsApplicationNode<MWPersistenceUnit> {
	/**
	 * A list of jpa <em>orm xml nodes</em>
	 */
	private ListValueModel<OrmNode> childrenModel;

	/**
	 * Construct a <em>jpa orm xml container</em> node with the given
	 * <em>persistence unit</em> node parent.
	 */
	OrmContainerNode(PersistenceUnitNode parent) {
		// Shares the parent unit as its value, so both nodes observe the same persistence unit.
		super(parent.getValue(), parent);
	}

	// ********** initialization **********

	/**
	 * Build the sorted list of {@link OrmNode}s.
	 */
	private ListValueModel<OrmNode> buildChildrenModel() {
		// Children are kept sorted, and the item property adapter below makes the list react to
		// display string changes.
		return new SortedListValueModelAdapter<OrmNode>(this.buildOrmNodeListHolder());
	}

	/**
	 * Build the <em>display string</em>.
	 */
	@Override
	protected String buildDisplayString() {
		return this.resourceRepository().getString("ORM_CONTAINER_NODE_TEXT");
	}

	/**
	 * Build the <em>icon key</em>.
	 */
	@Override
	protected String buildIconKey() {
		return "orm.files";
	}

	/**
	 * @see MappingsApplicationNode#buildMenuDescription(WorkbenchContext)
	 */
	@Override
	public GroupContainerDescription buildMenuDescription(WorkbenchContext workbenchContext) {
		return new RootMenuDescription();
	}

	private ListValueModel<MWORMConfiguration> buildOrmConfigurationListHolder() {
		// Listens to the unit's "ormConfigurations" list, so adding or removing a configuration in
		// the model updates the children.
		return new ListAspectAdapter<MWORMConfiguration,MWPersistenceUnit>(this, "ormConfigurations") {

			@Override
			@SuppressWarnings("unchecked")
			protected ListIterator<MWORMConfiguration> getValueFromSubject() {
				return ((MWPersistenceUnit) subject).ormConfigurations();
			}

			@Override
			protected int sizeFromSubject() {
				return subject.ormConfigurationsSize();
			}
		};
	}
	
	/**
	 * Build an adapter that synchronizes itself to a collection holder
	 * of {@link OrmNode}s.
	 * Any ormXml added to the collection will be pushed out to
	 * the list as an orm xml node.
	 */
	@SuppressWarnings("unchecked")
	private ListValueModel<OrmNode> buildOrmNodeListHolder() {
		// Re-sorts when a child's display string changes, since that is the only property watched.
		return new ItemPropertyListValueModelAdapter<OrmNode>(this.buildOrmNodeWrapper(), "displayString");  // single property to synchronize with
	}
	
	/**
	 * Build an adapter for the source list.
	 */
	private ListValueModel<OrmNode> buildOrmNodeWrapper() {
		return new TransformationListValueModelAdapter<OrmNode, MWORMConfiguration>(this.buildOrmConfigurationListHolder()) {
			@Override
			protected OrmNode transformItem(MWORMConfiguration ormConfiguration) {
				return new OrmNode(ormConfiguration, OrmContainerNode.this);
			}

			/*
			 * Overridden to only transform items that don't have existing
			 * orm nodes
			 * @see oracle.toplink.workbench.uitools.app.TransformationListValueModelAdapter#transformItems(java.util.ListIterator, int)
			 */
			@Override
			protected List<OrmNode> transformItems(ListIterator<MWORMConfiguration> items, int size) {
				// Configurations that already have a node in transformedList are skipped, so
				// existing nodes are kept instead of being rebuilt.
				List<OrmNode> result = new ArrayList<OrmNode>(size);
				while (items.hasNext()) {
					MWORMConfiguration configuration = items.next();
					boolean found = false;
					// The loop does not stop at the first match; a duplicate configuration still
					// yields only one skip.
					for (OrmNode ormNode : this.transformedList) {
						if (ormNode.getValue() == configuration) {
							found = true;
						}
					}
					if (!found) {
						result.add(this.transformItem(configuration));
					}
				}
				return result;
			}
			
		};
	}

	/**
	 * @see MappingsApplicationNode#buildToolBarDescription(WorkbenchContext)
	 */
	@Override
	public GroupContainerDescription buildToolBarDescription(WorkbenchContext workbenchContext) {
		return new RootMenuDescription();
	}

	// ********** ApplicationNode implementation **********

	/**
	 * @see MappingsApplicationNode#getChildrenModel()
	 */
	@Override
	public ListValueModel<OrmNode> getChildrenModel() {
		return this.childrenModel;
	}
	
	/**
	 * Matches by identity, scanning from the end; returns null when no child wraps the given
	 * configuration.
	 */
	public OrmNode getOrmNode(MWORMConfiguration ormConfiguration) {
		int i = this.childrenModel.size();
		while (--i >= 0) {
			OrmNode node = this.childrenModel.getItem(i);
			if (node.getValue() == ormConfiguration) {
				return node;
			}
		}
		return null;
	}

	/**
	 * @see MappingsApplicationNode#helpTopicID()
	 */
	@Override
	public String helpTopicID() {
		return "jpa.orm.container";
	}

	// ********** AbstractApplicationNode implementation **********

	/**
	 * @see AbstractApplicationNode#initialize()
	 */
	@Override
	protected void initialize() {
		super.initialize();
		// The model is created here rather than in the constructor because buildChildrenModel
		// needs the node's value, which the super constructor has already set.
		this.childrenModel = this.buildChildrenModel();
	}

	/**
	 * @see MappingsApplicationNode#propertiesPaneClass()
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected Class<? extends PropertiesPane<?>> propertiesPaneClass() {
		return OrmContainerPane.class;
	}

}
