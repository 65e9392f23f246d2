/*
 * Chooses the tree node type for a mapped class by its runtime type. Embeddables get an
 * EmbeddableNode, entities an EntityNode and mapped superclasses a MappedSuperclassNode. Each node
 * receives the same parent, display string, plugin and workbench context.
 */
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

final class SingleMappedClassNodeBuilder
		implements MappedClassNodeBuilder {

	public MappedClassNode<? extends MWMappedClass> buildMappedClassNode(
	                                                   MWMappedClass mappedClass,
	                                                   TreeNodeValueModel<? extends NodeModel> parent,
	                                                   String parentDisplayString,
	                                                   Plugin plugin,
	                                                   WorkbenchContext workbenchContext) {
		// The tests run in this order and the first match wins, so a class that passed more than
		// one instanceof test would get the earliest matching node.
		if (mappedClass instanceof MWEmbeddable) {
			return new EmbeddableNode( (MWEmbeddable) mappedClass, parent, parentDisplayString, plugin, workbenchContext);
		}
		else if (mappedClass instanceof MWEntity) {
			return new EntityNode((MWEntity) mappedClass, parent, parentDisplayString, plugin, workbenchContext);
		}
		else if (mappedClass instanceof MWMappedSuperclass) {
			return new MappedSuperclassNode<MWMappedSuperclass>((MWMappedSuperclass) mappedClass, parent, parentDisplayString, plugin, workbenchContext);
		}
		// Any other type, and also null, which fails every instanceof test, ends up here; null is
		// returned only if Assert.fail returns normally.
		Assert.fail("Unknown MWMappedClass: " + mappedClass);
		return null;
	}

}
