/*
 * Tree node for an embedded-id mapping under an entity node. It hands the model and parent to
 * MappingNode, uses the key "jpa.mapping.embeddedId" for both its icon and its help topic, reports
 * EmbeddedId as its annotation type, and names EmbeddedIdMappingTabbedPane for its properties.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.lang.annotation.Annotation;

import javax.persistence.EmbeddedId;

import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWEmbeddedIdMapping;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.EntityNode;

final class EmbeddedIdMappingNode extends MappingNode<MWEmbeddedIdMapping>
{
	EmbeddedIdMappingNode(MWEmbeddedIdMapping model, EntityNode parent) {
		super(model, parent);
	}

	@Override
	protected String buildIconKey() {
		return "jpa.mapping.embeddedId";
	}
	
	@Override
	Class<? extends Annotation> getAnnotationType() {
		return EmbeddedId.class;
	}

	@Override
	public String helpTopicID() {
		return "jpa.mapping.embeddedId";
	}
	
	@Override
	@SuppressWarnings("unchecked")
	protected Class<? extends PropertiesPane<?>> propertiesPaneClass() {
		return EmbeddedIdMappingTabbedPane.class;
	}
}
