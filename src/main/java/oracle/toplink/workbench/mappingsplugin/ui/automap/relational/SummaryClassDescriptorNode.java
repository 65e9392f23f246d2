/*
 * Base tree node for a relational class descriptor in the automap summary; its children are
 * mapping nodes. The child list is built once in initialize as a chain of value-model adapters.
 * The descriptor's mapping state objects are wrapped read-only and watched for changes to
 * mappingType. They are then filtered to those with an automappable mapping description, turned
 * into mapping nodes by the automap node builder, and sorted by display string. The icon depends
 * on whether the descriptor is a root descriptor and whether its model object is an EJB
 * descriptor.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.util.Comparator;

import oracle.toplink.workbench.framework.app.IconBuilder;
import oracle.toplink.workbench.framework.app.SimpleIconBuilder;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.RelationalClassDescriptorStateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNodeBuilder;
import oracle.toplink.workbench.mappingsplugin.ui.automap.DescriptorNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.DescriptorPackageNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.MappingNode;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.FilteringCollectionValueModel;
import oracle.toplink.workbench.uitools.app.ItemPropertyListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.ReadOnlyCollectionValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationListValueModelAdapter;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

abstract class SummaryClassDescriptorNode<T extends RelationalClassDescriptorStateObject>
    extends DescriptorNode<T>
{
    /**
     * Assigned in initialize rather than in the constructor, so it stays null until initialize has
     * run.
     */
    private ListValueModel<MappingNode> childrenModel;

    // ********** constructor **********

    SummaryClassDescriptorNode(DescriptorPackageNode parent,
                               T value,
                               AutomapNodeBuilder automapNodeBuilder,
                               WorkbenchContextHolder workbenchContextHolder,
                               ComponentFactory componentFactory)
    {
        super(parent, value, automapNodeBuilder, workbenchContextHolder, componentFactory);
    }

    // ********** initialization **********

    private ListValueModel<MappingNode> buildChildrenModel()
    {
        // Sorting is the last link in the chain, so it orders the finished mapping nodes rather
        // than the state objects.
        return new SortedListValueModelAdapter<MappingNode>(this.buildMappingCollectionHolder(),
                                                            this.buildMappingNodeComparator());
    }

    @Override
    protected IconBuilder buildIconBuilder()
    {
        // The icon is looked up once, from iconKey, when this builder is created.
        return new SimpleIconBuilder(this.resourceRepository().getIcon(this.iconKey()));
    }

    @SuppressWarnings("unchecked")
    private ItemPropertyListValueModelAdapter<MappingStateObject> buildItemPropertyListValueModel()
    {
        // The read-only wrapper is a raw type, hence the suppression. Each item's mappingType
        // property is tracked so that adapters further down the chain see the change when that
        // property changes.
        return new ItemPropertyListValueModelAdapter<MappingStateObject>(
            new ReadOnlyCollectionValueModel(this.getValue().mappingStateObjects()),
            "mappingType");
    }

    private ListValueModel<MappingNode> buildMappingCollectionHolder()
    {
        return new TransformationListValueModelAdapter<MappingNode, MappingStateObject>(this.buildMappingDescriptionCollectionHolder())
        {
            @Override
            protected MappingNode transformItem(MappingStateObject item)
            {
                // Each accepted state object becomes a node built by the shared automap node
                // builder, with this node as parent; the builder decides which concrete mapping
                // node class to create.
                return getAutomapNodeBuilder().
                    buildMappingNode(SummaryClassDescriptorNode.this,
                                     item,
                                     workbenchContextHolder(),
                                     componentFactory());
            }
        };
    }

    private CollectionValueModel<MappingStateObject> buildMappingDescriptionCollectionHolder()
    {
        return new FilteringCollectionValueModel<MappingStateObject>(this.buildItemPropertyListValueModel())
        {
            @Override
            protected boolean accept(MappingStateObject item)
            {
                // Only mappings whose description is automappable become children; all others are
                // left out of the tree.
                return item.getMappingDescription().isAutomappable();
            }
        };
    }

    private Comparator<? super MappingNode> buildMappingNodeComparator()
    {
        return new Comparator<MappingNode>()
        {
            @Override
            public int compare(MappingNode o1, MappingNode o2)
            {
                // Display strings are compared with the shared collator rather than by raw
                // character codes; for example, nodes shown as "b" and "a" are listed as "a", "b".
                String displayString1 = o1.displayString();
                String displayString2 = o2.displayString();
                return Displayable.DEFAULT_COLLATOR.compare(displayString1, displayString2);
            }
        };
    }

    @Override
    public final ListValueModel<MappingNode> getChildrenModel()
    {
        // Final, so subclasses expose exactly the chain built in initialize.
        return this.childrenModel;
    }

    @Override
    protected String iconKey()
    {
        // Checks run in order. A non-root descriptor gets the aggregate icon whatever its model
        // object is. A root descriptor gets the bean icon when its model object is an EJB
        // descriptor, and the class icon otherwise. The EJB check calls a method on
        // getModelObject, so a root descriptor must have one.
        if(!getValue().isRootDescriptor())
        {
            return "descriptor.aggregate";
        }
        else if(getValue().getModelObject().isEjbDescriptor())
        {
            return "descriptor.bean";
        }
        
        return "descriptor.class";
    }

    @Override
    protected void initialize(AutomapNode<? extends StateObject> parent,
                              T stateObject,
                              AutomapNodeBuilder automapNodeBuilder,
                              WorkbenchContextHolder workbenchContextHolder,
                              ComponentFactory componentFactory)
    {
        // The superclass must run first so that getValue, the node builder, the context holder and
        // the component factory are ready when the child chain is built.
        super.initialize(parent, stateObject, automapNodeBuilder, workbenchContextHolder, componentFactory);
        this.childrenModel = this.buildChildrenModel();
    }
}
