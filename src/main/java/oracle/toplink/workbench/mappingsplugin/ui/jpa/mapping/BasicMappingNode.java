/*
 * Tree node for a basic mapping placed under an entity node. It passes the model and parent to
 * MappingNode, names its icon and help topic with the same key, reports Basic as its annotation
 * type, and names BasicMappingTabbedPane as the class of its properties pane.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.lang.annotation.Annotation;

import javax.persistence.Basic;

import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWBasicMapping;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.EntityNode;

final class BasicMappingNode extends MappingNode<MWBasicMapping>
{
	BasicMappingNode(MWBasicMapping model, EntityNode parent) {
		super(model, parent);
	}

	@Override
	protected String buildIconKey() {
		return "jpa.mapping.basic";
	}
	
	@Override
	Class<? extends Annotation> getAnnotationType() {
		return Basic.class;
	}

	@Override
	public String helpTopicID() {
		return "jpa.mapping.basic";
	}
	
	@Override
	@SuppressWarnings("unchecked")
	protected Class<? extends PropertiesPane<?>> propertiesPaneClass() {
		return BasicMappingTabbedPane.class;
	}
}
