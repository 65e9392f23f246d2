/*
 * Factory that turns automap state objects into summary tree nodes. Descriptors become one of
 * three node types based on two root-descriptor flags. Mappings are dispatched on their
 * RelationalMappingType to a node class per kind, with a general fallback, and projects become
 * SummaryProjectNode. The builder passes itself to the project and descriptor nodes so their
 * children come from the same factory. Mapping nodes instead get the null builder in
 * SummaryMappingNode, so the tree ends at mappings. Building a mapping description node is not
 * supported and throws.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.DescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.ProjectStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.AggregateDescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.MorphedDescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.RelationalClassDescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.RelationalMappingType;
import oracle.toplink.workbench.mappingsmodel.automap.relational.TableDescriptorStateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNodeBuilder;
import oracle.toplink.workbench.mappingsplugin.ui.automap.DescriptorNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.DescriptorPackageNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.MappingDescriptionNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.MappingNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.ProjectNode;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

final class SummaryNodeBuilder implements AutomapNodeBuilder
{
    /**
     * Creates a new <code>SummaryNodeBuilder</code>.
     */
    public SummaryNodeBuilder()
    {
        super();
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNodeBuilder#buildDescriptorNode(oracle.toplink.workbench.mappingsplugin.ui.automap.DescriptorPackageNode, oracle.toplink.workbench.mappingsmodel.automap.DescriptorStateObject, oracle.toplink.workbench.framework.context.WorkbenchContextHolder, oracle.toplink.workbench.uitools.swing.ComponentFactory)
     */
    public DescriptorNode<? extends DescriptorStateObject> buildDescriptorNode(
        DescriptorPackageNode parentNode,
        DescriptorStateObject stateObject,
        WorkbenchContextHolder workbenchContextHolder,
        ComponentFactory componentFactory)
    {
        // Decision table: if the state object is not a root descriptor but its model object is,
        // the node is morphed; if the model object is root, it is a table node; in all other cases
        // it is an aggregate node. For example, state root false with model root false gives an
        // aggregate node. Each cast assumes the state object has the matching subtype.
        if (!stateObject.isRootDescriptor()
            && stateObject.getModelObject().isRootDescriptor())
        {
            return new SummaryMorphedDescriptorNode((DescriptorPackageNode) parentNode, (MorphedDescriptorStateObject) stateObject, this, workbenchContextHolder, componentFactory);
        }
        else
        if (stateObject .getModelObject().isRootDescriptor())
        {
            return new SummaryTableDescriptorNode(parentNode, (TableDescriptorStateObject) stateObject, this, workbenchContextHolder, componentFactory);
        }
        else
        {
            return new SummaryAggregateDescriptorNode(parentNode, (AggregateDescriptorStateObject) stateObject, this, workbenchContextHolder, componentFactory);
        }
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNodeBuilder#buildMappingDescriptionNode(oracle.toplink.workbench.mappingsplugin.ui.automap.MappingNode, oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStateObject, oracle.toplink.workbench.framework.context.WorkbenchContextHolder, oracle.toplink.workbench.uitools.swing.ComponentFactory)
     */
    public MappingDescriptionNode<? extends MappingDescriptionStateObject> buildMappingDescriptionNode(
        MappingNode parentNode,
        MappingDescriptionStateObject stateObject,
        WorkbenchContextHolder workbenchContextHolder,
        ComponentFactory componentFactory)
    {
        // Always throws, so nothing that uses this builder may ask for description nodes; the
        // summary tree stops at mapping nodes.
        throw new UnsupportedOperationException("The Finish page does not show mapping description");
    }
    
    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNodeBuilder#buildMappingNode(oracle.toplink.workbench.mappingsplugin.ui.automap.DescriptorNode, oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject, oracle.toplink.workbench.framework.context.WorkbenchContextHolder, oracle.toplink.workbench.uitools.swing.ComponentFactory)
     */
    public <T extends DescriptorNode<? extends DescriptorStateObject>> MappingNode buildMappingNode(
        T parentNode, 
        MappingStateObject stateObject,
        WorkbenchContextHolder workbenchContextHolder,
        ComponentFactory componentFactory)
    {
        // Assumes the parent descriptor node was built by this builder; any other parent type
        // throws ClassCastException.
        SummaryClassDescriptorNode<? extends RelationalClassDescriptorStateObject>
            mappingDescriptorNode = (SummaryClassDescriptorNode<? extends RelationalClassDescriptorStateObject>) parentNode;

        // Converts the string mapping type into the enum used by the switch. A null result would
        // make the switch throw NullPointerException.
        RelationalMappingType mappingType = RelationalMappingType.value(stateObject.getMappingType());

        switch (mappingType)
        {
            case VARIABLE_ONE_TO_ONE:
                return new SummaryVariableOneToOneMappingNode(mappingDescriptorNode, stateObject, workbenchContextHolder, componentFactory);
            
            case AGGREGATE:
                return new SummaryAggregateMappingNode(mappingDescriptorNode, stateObject, workbenchContextHolder, componentFactory);
               
            // These four kinds share one direct-mapping summary node.
            case DIRECT_TO_FIELD:
            case DIRECT_TO_XML_TYPE:
            case OBJECT_TYPE:
            case SERIALIZED:
                return new SummaryDirectMappingNode(mappingDescriptorNode, stateObject, workbenchContextHolder, componentFactory);

            // Both container kinds share one node class.
            case DIRECT_COLLECTION:
            case DIRECT_MAP:
                return new SummaryDirectContainerMappingNode(mappingDescriptorNode, stateObject, workbenchContextHolder, componentFactory);
                
            case ONE_TO_ONE:
                return new SummaryOneToOneMappingNode(mappingDescriptorNode, stateObject, workbenchContextHolder, componentFactory);

            case ONE_TO_MANY:
                return new SummaryOneToManyMappingNode(mappingDescriptorNode, stateObject, workbenchContextHolder, componentFactory);

            case TYPE_CONVERSION:
                return new SummaryTypeConversionMappingNode(mappingDescriptorNode, stateObject, workbenchContextHolder, componentFactory);

            case MANY_TO_MANY:
                return new SummaryManyToManyMappingNode(mappingDescriptorNode, stateObject, workbenchContextHolder, componentFactory);
        }

        // The switch has no default, so any enum constant not listed above falls through to the
        // general node.
        return new SummaryGeneralMappingNode(mappingDescriptorNode, stateObject, workbenchContextHolder, componentFactory);
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNodeBuilder#buildProjectNode(oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNode, oracle.toplink.workbench.mappingsmodel.automap.ProjectStateObject, oracle.toplink.workbench.framework.context.WorkbenchContextHolder, oracle.toplink.workbench.uitools.swing.ComponentFactory)
     */
    public ProjectNode buildProjectNode(
        AutomapNode<? extends StateObject> parentNode, 
        ProjectStateObject stateObject,
        WorkbenchContextHolder workbenchContextHolder,
        ComponentFactory componentFactory)
    {
        // Passing this makes the project's descriptor nodes use the same builder.
        return new SummaryProjectNode(parentNode, stateObject, this, workbenchContextHolder, componentFactory);
    }
}
