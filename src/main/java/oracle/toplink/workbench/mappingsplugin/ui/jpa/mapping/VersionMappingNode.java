/*
 * Tree node for a version mapping under an EntityNode. It links the mapping to the JPA Version
 * annotation and to the "jpa.mapping.version" icon and help keys, and opens
 * VersionMappingTabbedPane as its properties pane.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.lang.annotation.Annotation;

import javax.persistence.Version;

import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWVersionMapping;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.EntityNode;

/**
 * Node
 * <b>Parent</b>: EntityNode <br>
 */
final class VersionMappingNode
	extends MappingNode<MWVersionMapping>
{
	VersionMappingNode(MWVersionMapping versionMapping, EntityNode parentNode) {
		super(versionMapping, parentNode);
	}
	
	@Override
	Class<? extends Annotation> getAnnotationType(){
		return Version.class;
	}
	
	@Override
	protected String buildIconKey() {
		return "jpa.mapping.version";
	}

	@Override
	protected Class<? extends PropertiesPane<?>> propertiesPaneClass() {
		// The framework is given the pane class rather than an instance to show this node's
		// properties.
		return VersionMappingTabbedPane.class;
	}

	@Override
	public String helpTopicID() {
		return "jpa.mapping.version";
	}
}
