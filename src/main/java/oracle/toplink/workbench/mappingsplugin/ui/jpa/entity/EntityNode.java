/*
 * Provides the tree node for an entity, whose children are one node per mapping of that entity.
 * The children list is a chain of adapters: the entity's "mappings" list is read, each mapping is
 * turned into a MappingNode by the factory, each node's "displayString" is watched, and the result
 * is sorted. Both fields are created in initialize, with the factory first, because the
 * transformation step calls it. Selecting the node shows EntityTabbedPane, and its workbench
 * context is extended with the query resource bundle.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import java.util.ListIterator;

import oracle.toplink.workbench.framework.Plugin;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.MappingNode;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.MappingNodeFactory;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.query.QueryResourceBundle;
import oracle.toplink.workbench.uitools.app.ItemPropertyListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.utility.node.NodeModel;

public final class EntityNode extends MappedClassNode<MWEntity> {
	
	/**
	 * Assigned in initialize and returned as-is by getChildrenModel; it is null until initialize
	 * has run.
	 */
	private ListValueModel<MappingNode<? extends MWMapping>> childrenModel;
	private MappingNodeFactory mappingNodeFactory;

	
	EntityNode(
			MWEntity mappedSuperclass, 
			TreeNodeValueModel<? extends NodeModel> parent, 
			String parentDisplayString,
			Plugin plugin,
			WorkbenchContext workbenchContext) {
		super(mappedSuperclass, parent, parentDisplayString, plugin, workbenchContext);
	}

	/**
	 * Sorting sits on top of the displayString-watching adapter, so a change to a node's display
	 * string is reported to the sorter rather than only a change to the mappings list.
	 */
	private ListValueModel<MappingNode<? extends MWMapping>> buildChildrenModel() {
		return new SortedListValueModelAdapter<MappingNode<? extends MWMapping>>(buildNamedMappingNodesListHolder());
	}
	
	@Override
	protected String buildIconKey() {
		return "entity";
	}
	
	private MappingNode<? extends MWMapping> buildMappingNode(MWMapping mapping) {
	
		// Relies on mappingNodeFactory already being set; initialize creates it before building
		// the children model.
		return this.mappingNodeFactory.buildMappingNode(mapping, this);
	}
	
	private ListValueModel<MappingNode<? extends MWMapping>> buildMappingNodesListHolder() {
		return new TransformationListValueModelAdapter<MappingNode<? extends MWMapping>, MWMapping>(buildMappingsListHolder()) {
			@Override
			protected MappingNode<? extends MWMapping> transformItem(MWMapping mapping) {
				return buildMappingNode(mapping);
			}
		};
	}
	
	private ListValueModel<MappingNode<? extends MWMapping>> buildNamedMappingNodesListHolder() {
		// Re-announces a "displayString" change on any node as a list change, so the sorted parent
		// can reposition that node.
		return new ItemPropertyListValueModelAdapter<MappingNode<? extends MWMapping>>(buildMappingNodesListHolder(), "displayString");
	}

	private ListValueModel<MWMapping> buildMappingsListHolder() {
		// The node itself is passed as the subject holder, so the adapter follows whatever entity
		// this node holds. sizeFromSubject answers from mappingsSize() instead of walking the
		// iterator.
		return new ListAspectAdapter<MWMapping, MWEntity>(this, "mappings") {
			@Override
			protected ListIterator<MWMapping> getValueFromSubject() {
				return this.subject.mappings();
			}
			@Override
            protected int sizeFromSubject() {
	            return this.subject.mappingsSize();
            }
		};
		
	}

	@Override
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext) {
		// The parent's context is expanded first and the query resource bundle is layered on top
		// of its result.
		workbenchContext = super.expandWorkbenchContext(workbenchContext);
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(QueryResourceBundle.class);
		return workbenchContext;
	}
	
	@Override
	public ListValueModel<MappingNode<? extends MWMapping>> getChildrenModel() {
		return this.childrenModel;
	}
	
	@Override    
	public String helpTopicID() {
	    return "jpa.entity";
	}
	
	@Override
	protected void initialize() {
		// Order matters: the factory must exist before buildChildrenModel, since transforming
		// mappings into nodes calls it.
		super.initialize();
		this.mappingNodeFactory = new MappingNodeFactory();
		this.childrenModel = buildChildrenModel();
	}

	@Override
	protected Class<? extends PropertiesPane<?>> propertiesPaneClass() {
		return EntityTabbedPane.class;
	}
}
