package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping;

import java.lang.annotation.Annotation;

import javax.persistence.OneToMany;

import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWOneToManyMapping;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.EntityNode;

/**
 * The model-side <code>TreeNodeValue</code> used to wrap a MWOneToManyMapping.
 * 
 */
final class OneToManyMappingNode extends MappingNode<MWOneToManyMapping>
{
    /**
     * Creates a new <code>OneToManyMappingNode</code>.
     *
     * @param mapping The <code>MWOneToManyMapping</code> mapping represented
     * by this node
     * @param parent The parent of this node
     */
	OneToManyMappingNode(MWOneToManyMapping mapping, EntityNode parent)
    {
        // The parent entity node owns this node; the mapping is the value it wraps.
        super(mapping, parent);
    }

    /**
	 * {@inheritDoc}
	 */	
	protected String buildIconKey()
	{
		// Shares its key with the help topic below and with the icon used in the joining pane
		// description.
		return "jpa.mapping.oneToMany";
	}
	
	/**
	 * {@inheritDoc}
	 */
	Class<? extends Annotation> getAnnotationType() {
		// The JPA annotation that this mapping kind corresponds to.
		return OneToMany.class;
	}
	
	/** 
	 * {@inheritDoc}
	 */
	public String helpTopicID() {
		return "jpa.mapping.oneToMany";
	}

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class<? extends PropertiesPane<?>> propertiesPaneClass()
    {
        // The properties view builds this class for the node, so the tabbed pane must stay
        // compatible with the expected PropertiesPane type.
        return OneToManyMappingTabbedPane.class;
    }
}
