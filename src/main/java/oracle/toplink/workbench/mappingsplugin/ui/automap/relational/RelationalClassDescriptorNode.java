/*
 * Tree node for one descriptor's state object in the relational automap view, which adds only an
 * icon choice to the inherited node behavior.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptorStateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNodeBuilder;
import oracle.toplink.workbench.mappingsplugin.ui.automap.DescriptorPackageNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.MappingDescriptorNode;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

final class RelationalClassDescriptorNode extends MappingDescriptorNode<MappingDescriptorStateObject> {

	RelationalClassDescriptorNode(DescriptorPackageNode parentNode,
										  MappingDescriptorStateObject stateObject,
										  AutomapNodeBuilder builder,
										  WorkbenchContextHolder contextHolder,
										  ComponentFactory componentFactory) {

		super(parentNode, stateObject, builder, contextHolder, componentFactory);
	}

	/**
	 * The order of checks matters: a non-root descriptor returns the aggregate key before the EJB
	 * test runs, so even an EJB descriptor that is not a root shows as aggregate.
	 */
	@Override
	protected String iconKey() {
		if (!this.getValue().isRootDescriptor()) {
			return "descriptor.aggregate";
		}
		
		// Only root descriptors reach here; they split into bean or plain class.
		if (this.getValue().getModelObject().isEjbDescriptor()) {
			return "descriptor.bean";
		}
		
		return "descriptor.class";
	}
}
