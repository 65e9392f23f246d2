package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence.caching;

import javax.swing.Icon;

import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWCachingConfiguration;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.SimpleListValueModel;

/**
 * This node represents an entity's caching configuration, or the persistence unit's default
 * caching configuration. It has a single {@link EntityCachingChildNode} child.
 */
final class EntityCachingNode extends AbstractCachingNode<MWCachingConfiguration> {

    /**
     * The model used to hold onto the node's children.
     */
    private ListValueModel<EntityCachingChildNode> children;

    /**
     * Creates a new <code>EntityCachingNode</code>.
     *
     * @param parent The parent node
     * @param value The caching configuration to hold onto
     */
    EntityCachingNode(AbstractCachingNode<?> parent, MWCachingConfiguration value) {
        super(parent, value, parent.workbenchContextHolder(), parent.componentFactory());
        // initialize is called here after super returns, so the children model exists once
        // construction ends.
        initialize();
    }

    /**
     * Creates the model that holds onto the node's single child node.
     *
     * @return The newly created model
     */
    private ListValueModel<EntityCachingChildNode> buildChildrenModel() {
        // The model always holds exactly one child, sharing this node's configuration.
        return new SimpleListValueModel<EntityCachingChildNode>(new EntityCachingChildNode[] { buildEntityCachingChildNode() });
    }

    /**
     * Creates the child node of this tree hierarchy.
     *
     * @return The newly built child node, which holds onto this node's caching configuration
     */
    private EntityCachingChildNode buildEntityCachingChildNode() {
        return new EntityCachingChildNode(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String displayString() {
        if (isPersistenceUnitIdentifier()) {
            return resourceRepository().getString("PERSISTENCE_UNIT_CACHING_PANE_ENTITY_CACHING_NODE_DEFAULT");
        }
        else {
            MWCachingConfiguration cachingConfiguration = getValue();
            String displayString = cachingConfiguration.getCachingIdentifier();

            // When the identifier names a known type, the package-qualified class name is shown;
            // otherwise the raw identifier is shown.
            MWClass mwClass = cachingConfiguration.typeNamed(displayString);

            if (mwClass != null) {
                return mwClass.displayStringWithPackage();
            }

            return displayString;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    MWCachingConfiguration getCachingConfiguration() {
        return getValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ListValueModel<EntityCachingChildNode> getChildrenModel() {
        return children;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Returns the persistence unit icon for the persistence unit's configuration, otherwise the
     * entity icon.
     */
    @Override
    public Icon icon() {
        if (isPersistenceUnitIdentifier()) {
            return resourceRepository().getIcon("persistence.unit");
        }

        return resourceRepository().getIcon("entity");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialize() {
        super.initialize();
        children = buildChildrenModel();
    }
    
    /**
     * Determines whether this node represents the default caching configuration for the entire
     * persistence unit.
     *
     * @return <code>true</code> if the caching configuration is the persistence unit's;
     * <code>false</code> if it belongs to an entity
     */
    boolean isPersistenceUnitIdentifier() {
        // Decided by the configuration itself, so the text, icon and removability of this node and
        // its child all follow that one flag.
        return getValue().isPersistenceUnitIdentifier();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    boolean isRemovable() {
        // The persistence unit's node can never be removed
        return !isPersistenceUnitIdentifier();
    }

}
