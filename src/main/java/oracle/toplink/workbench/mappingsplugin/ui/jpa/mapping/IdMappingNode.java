/*
 * Tree node for an id mapping under an entity node. It passes the model and parent to MappingNode
 * and reports Id as its annotation type. Its icon key "jpa.mapping.id" and help topic
 * "jpa.mapping.Id" are separate strings, and IdMappingTabbedPane is its properties pane class.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.lang.annotation.Annotation;

import javax.persistence.Id;

import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWIdMapping;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.EntityNode;

final class IdMappingNode extends MappingNode<MWIdMapping>
{
	IdMappingNode(MWIdMapping model, EntityNode parent) {
		super(model, parent);
	}

	@Override
	protected String buildIconKey() {
		return "jpa.mapping.id";
	}
	
	@Override
	Class<? extends Annotation> getAnnotationType() {
		return Id.class;
	}

	@Override
	public String helpTopicID() {
		return "jpa.mapping.Id";
	}
	
	@Override
	@SuppressWarnings("unchecked")
	protected Class<? extends PropertiesPane<?>> propertiesPaneClass() {
		return IdMappingTabbedPane.class;
	}
}
