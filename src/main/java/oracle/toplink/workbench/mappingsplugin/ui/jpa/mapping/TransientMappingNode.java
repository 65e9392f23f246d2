/*
 * Tree node for a transient mapping under an EntityNode. It links the mapping to the JPA Transient
 * annotation and to the "jpa.mapping.transient" icon and help keys, and opens
 * TransientMappingTabbedPane as its properties pane.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.lang.annotation.Annotation;

import javax.persistence.Transient;

import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWTransientMapping;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.EntityNode;

/**
 * Node
 * <b>Parent</b>: EntityNode <br>
 */
final class TransientMappingNode
	extends MappingNode<MWTransientMapping>
{
	TransientMappingNode(MWTransientMapping transientMapping, EntityNode parentNode) {
		super(transientMapping, parentNode);
	}
	
	@Override
	Class<? extends Annotation> getAnnotationType(){
		return Transient.class;
	}
	
	@Override
	protected String buildIconKey() {
		return "jpa.mapping.transient";
	}

	@Override
	protected Class<? extends PropertiesPane<?>> propertiesPaneClass() {
		// The framework is given the pane class rather than an instance to show this node's
		// properties.
		return TransientMappingTabbedPane.class;
	}

	@Override
	public String helpTopicID() {
		return "jpa.mapping.transient";
	}
}
