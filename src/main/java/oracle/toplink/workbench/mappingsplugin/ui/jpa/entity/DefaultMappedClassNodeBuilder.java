package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import oracle.toplink.workbench.framework.Plugin;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEmbeddable;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedClass;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedSuperclass;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * The default implementation of {@link MappedClassNodeBuilder} that builds a {@link MappedClassNode} depending on the
 * type of {@link MWMappedClass} being dealt with, i.e. an embeddable class builds an instance of {@link EmbeddableNode}.
 */
final class DefaultMappedClassNodeBuilder implements MappedClassNodeBuilder
{
	/**
	 * Creates a concrete implementation of {@link MappedClassNode} that is determined by the provided 
	 * {@link MWMappedClass} type.
	 */
	public MappedClassNode<? extends MWMappedClass> buildMappedClassNode(MWMappedClass mappedClass, TreeNodeValueModel<? extends NodeModel> parent, String parentDisplayString , Plugin plugin, WorkbenchContext workbenchContext) {

		// Checked in this order, so a class that passes more than one instanceof test gets the
		// first matching node type. A null parent display string is passed to every node.
		if (mappedClass instanceof MWEmbeddable) {
			return new EmbeddableNode((MWEmbeddable) mappedClass, parent, null, plugin, workbenchContext);
		}
		if (mappedClass instanceof MWEntity) {
			return new EntityNode((MWEntity) mappedClass, parent, null, plugin, workbenchContext);
		}
		if (mappedClass instanceof MWMappedSuperclass) {
			return new MappedSuperclassNode<>((MWMappedSuperclass) mappedClass, parent, null, plugin, workbenchContext);
		}

		// An unknown subtype fails the assertion. If it does not throw, the method returns null.
		Assert.fail("Unknown MWMappedClass: " + mappedClass);
		return null;
	}
}
