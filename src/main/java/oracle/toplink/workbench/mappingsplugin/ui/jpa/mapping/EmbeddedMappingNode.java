/*
 * Tree node for an embedded mapping under an entity node. It gives MappingNode its model and
 * parent, uses "jpa.mapping.embedded" as both its icon key and its help topic, reports Embedded as
 * its annotation type, and names EmbeddedMappingTabbedPane for its properties.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.lang.annotation.Annotation;

import javax.persistence.Embedded;

import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWEmbeddedMapping;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.EntityNode;

final class EmbeddedMappingNode extends MappingNode<MWEmbeddedMapping>
{
	EmbeddedMappingNode(MWEmbeddedMapping model, EntityNode parent) {
		super(model, parent);
	}

	@Override
	protected String buildIconKey() {
		return "jpa.mapping.embedded";
	}
	
	@Override
	Class<? extends Annotation> getAnnotationType() {
		return Embedded.class;
	}

	@Override
	public String helpTopicID() {
		return "jpa.mapping.embedded";
	}
	
	@Override
	@SuppressWarnings("unchecked")
	protected Class<? extends PropertiesPane<?>> propertiesPaneClass() {
		return EmbeddedMappingTabbedPane.class;
	}
}
