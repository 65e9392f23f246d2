package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.lang.annotation.Annotation;

import javax.persistence.ManyToMany;

import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWManyToManyMapping;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.EntityNode;

/**
 * The tree node representing a {@link MWManyToManyMapping}.
 * 
 * @see MWManyToManyMapping
 * @see ManyToManyMappingTabbedPane
 * @see EntityNode
 * @see ManyToManyMappingGeneralPane
 * @see ManyToManyMappingJoiningPane
 */
final class ManyToManyMappingNode extends MappingNode<MWManyToManyMapping> {
    
    /**
     * Creates a new <code>ManyToManyMappingNode</code>.
     * 
     * @param model The <code>MWManyToManyMapping</code> model which is the subject
     * of this tree node
     * @param parent The parent node of this node
     */
    ManyToManyMappingNode(MWManyToManyMapping model,
                          EntityNode parent) {

        // Model and parent are passed through unchanged. The behaviour specific to this mapping
        // comes from the keys and classes returned below.
        super(model, parent);
    }

    /**
     * {@inheritDoc}
     */
	@Override
    protected String buildIconKey() {
		// The icon key and the help topic share the same string. Renaming one without the other
		// breaks the match between icon and help.
		return "jpa.mapping.manyToMany";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Class<? extends Annotation> getAnnotationType() {
		// The annotation type that identifies this node's mapping kind is the JPA @ManyToMany.
		return ManyToMany.class;
	}
	
    /**
     * {@inheritDoc}
     */
	@Override
    public String helpTopicID() {
		return "jpa.mapping.manyToMany";
	}
    
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Class<? extends PropertiesPane<?>> propertiesPaneClass() {
		// A class is returned instead of an instance, so the framework creates the pane, through
		// its (ApplicationContext, ComponentFactory) constructor, and can share it between nodes
		// of the same type.
		return ManyToManyMappingTabbedPane.class;
	}
}
