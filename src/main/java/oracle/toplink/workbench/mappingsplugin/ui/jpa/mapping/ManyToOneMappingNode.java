/*
 * Tree node for a many-to-one mapping under an entity node. It fills in the hooks it overrides
 * from MappingNode: the icon key, the help topic, the JPA ManyToOne annotation type and
 * ManyToOneMappingTabbedPane as the class of its properties pane.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.lang.annotation.Annotation;

import javax.persistence.ManyToOne;

import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWManyToOneMapping;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.EntityNode;

final class ManyToOneMappingNode extends MappingNode<MWManyToOneMapping> {

	ManyToOneMappingNode(MWManyToOneMapping model, EntityNode parent) {
		super(model, parent);
	}
	
	@Override
	protected String buildIconKey() {
		return "jpa.mapping.manyToOne";
	}
	
	@Override
	Class<? extends Annotation> getAnnotationType() {
		return ManyToOne.class;
	}
	
	/**
	 * Returns the same string as buildIconKey, so the node's help topic and icon share one key.
	 */
	public String helpTopicID() {
		return "jpa.mapping.manyToOne";
	}
	
	@Override
	protected Class<? extends PropertiesPane<?>> propertiesPaneClass() {
		return ManyToOneMappingTabbedPane.class;
	}

}
