/*
 * Tree node for a one-to-one mapping under an entity node, supplying its icon and help keys, its
 * annotation type and the tabbed pane class that shows its properties.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.lang.annotation.Annotation;

import javax.persistence.OneToOne;

import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWOneToOneMapping;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.EntityNode;

final class OneToOneMappingNode extends MappingNode<MWOneToOneMapping>
{
	/**
	 * Creates a new <code>OneToOneMappingNode</code>.
	 *
	 * @param model The underlying <code>OneToOneMapping</code>
	 * @param parent The parent of this node
	 */
	OneToOneMappingNode(MWOneToOneMapping model, EntityNode parent) {
	   super(model, parent);
	}

	@Override
	protected String buildIconKey() {
		return "jpa.mapping.oneToOne";
	}

	@Override
	Class<? extends Annotation> getAnnotationType() {
		// The open-source action checks the mapping's field, then getter, then setter for this
		// annotation to find where to navigate.
		return OneToOne.class;
	}

	@Override
	public String helpTopicID() {
		return "jpa.mapping.oneToOne";
	}

	@Override
	protected Class<? extends PropertiesPane<?>> propertiesPaneClass() {
		// Shows a General tab and a Joining tab.
		return OneToOneMappingTabbedPane.class;
	}
}
