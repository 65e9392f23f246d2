/*
 * Builds the tree nodes for the Association page of the table-to-class wizard. Descriptor nodes
 * are chosen by the kind of descriptor state object, and the project node is handed this builder
 * so it can build its children with it. Mapping and mapping-description nodes are refused with an
 * UnsupportedOperationException because the page never shows them. The builder keeps no state, so
 * each call returns a fresh node and the instance can be shared.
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
import oracle.toplink.workbench.mappingsmodel.automap.relational.TableDescriptorStateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNodeBuilder;
import oracle.toplink.workbench.mappingsplugin.ui.automap.DescriptorNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.DescriptorPackageNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.MappingDescriptionNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.MappingNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.ProjectNode;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/** 
 * This node builder simply builds the nodes that are used on the 
 * Association page of the table-to-class wizard. 
 * 
 * @see AutomapNodeBuilder
 * @see AssociationProjectNode
 * @see AssociationTableDescriptorNode
 * @see AssociationAggregateDescriptorNode
 * @see AssociationMorphedDescriptorNode
 */
final class AssociationNodeBuilder implements AutomapNodeBuilder {

    /**
     * Creates a new <code>AssociationNodeBuilder</code>.
     */
    AssociationNodeBuilder() {
        super();
    }

    /**
     * Picks one of three association descriptor nodes by testing the state object in a fixed
     * order: morphed first, then root, then everything else. Each branch casts to a concrete state
     * type, so the caller must pass objects that match these cases.
     */
    public DescriptorNode<? extends DescriptorStateObject> buildDescriptorNode(DescriptorPackageNode parentNode,
                                                                               DescriptorStateObject descriptorStateObject,
                                                                               WorkbenchContextHolder workbenchContextHolder,
                                                                               ComponentFactory componentFactory)
    {
        // This test runs before isRootDescriptor, so a morphed state object always gets the
        // morphed node, whatever it reports as its root status.
        if (descriptorStateObject instanceof MorphedDescriptorStateObject) {
            return new AssociationMorphedDescriptorNode(
                parentNode,
                (MorphedDescriptorStateObject) descriptorStateObject,
                workbenchContextHolder,
                componentFactory
            );
        }
        else if (descriptorStateObject.isRootDescriptor()) {
            // A root descriptor is assumed to be a TableDescriptorStateObject. Any other root type
            // would fail this cast with a ClassCastException.
            return new AssociationTableDescriptorNode(
                parentNode,
                (TableDescriptorStateObject) descriptorStateObject,
                workbenchContextHolder,
                componentFactory
            );
        }
        else {
            // Every remaining case, meaning non-morphed and non-root, is treated as an aggregate.
            // A state object of any other type ends in a ClassCastException here.
            return new AssociationAggregateDescriptorNode(
                parentNode,
                (AggregateDescriptorStateObject) descriptorStateObject,
                workbenchContextHolder,
                componentFactory
            );
        }
    }

    /**
     * Any caller that asks for mapping description nodes on this page gets an exception rather
     * than an empty node, so node code using this builder must not request them.
     */
    public MappingDescriptionNode<? extends MappingDescriptionStateObject> buildMappingDescriptionNode(MappingNode node,
                                                                                                       MappingDescriptionStateObject stateObject,
                                                                                                       WorkbenchContextHolder workbenchContextHolder,
                                                                                                       ComponentFactory componentFactory) {
        throw new UnsupportedOperationException("The association page does not show mapping description");
    }
    
    /**
     * This is refused like mapping descriptions, so descriptor nodes built here must never ask
     * this builder for mapping children.
     */
    public <T extends DescriptorNode<? extends DescriptorStateObject>> MappingNode buildMappingNode(T parentNode,
                                                                                                   MappingStateObject mappingStateObject,
                                                                                                   WorkbenchContextHolder workbenchContextHolder,
                                                                                                   ComponentFactory componentFactory) {
        throw new UnsupportedOperationException("The association page does not show mappings");
    }

    /**
     * Passing this builder into the project node lets the descriptor package nodes under it build
     * their descriptor nodes through buildDescriptorNode above.
     */
    public ProjectNode buildProjectNode(AutomapNode<? extends StateObject> parentNode,
                                        ProjectStateObject projectStateObject,
                                        WorkbenchContextHolder workbenchContextHolder,
                                        ComponentFactory componentFactory)
    {
        return new AssociationProjectNode(
            parentNode,
            projectStateObject,
            this,
            workbenchContextHolder,
            componentFactory
        );
    }
}
