package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence.caching;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import javax.swing.Icon;

import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWCachingConfiguration;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.NullListValueModel;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellEditor;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellRenderer;

/**
 * This tree node is the editable child of an {@link EntityCachingNode}; it holds onto the same
 * {@link MWCachingConfiguration} as its parent.
 */
final class EntityCachingChildNode extends AbstractCachingNode<MWCachingConfiguration> {

    /**
     * This property change listener is engaged on the {@link MWCachingConfiguration}s so that if
     * any properties change, this node fires a state change.
     */
    private PropertyChangeListener defaultCachingPropertyChangeListener;

    /**
     * Creates a new <code>EntityCachingChildNode</code>.
     *
     * @param node The parent node
     */
    EntityCachingChildNode(EntityCachingNode node) {
        super(node, node.getValue(), node.workbenchContextHolder(), node.componentFactory());
    }

    /**
     * Creates the property change listener that fires a state change if any properties changed on
     * the caching configurations.
     *
     * @return The property change listener for "default" caching properties
     */
    private PropertyChangeListener buildDefaultCachingPropertyChangeListener() {
        // Any of the three watched properties changing, on either configuration, fires a state
        // change so the tree repaints this node.
        return new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent e) {
                fireStateChanged();
            }
        };
    }

    /**
     * Removes the property change listener from the given {@link MWCachingConfiguration} for the
     * cache size, caching type and shared server cache properties.
     *
     * @param caching The {@link MWCachingConfiguration} to remove the listener from
     */
    private void disengageCaching(MWCachingConfiguration caching) {
        // Must remove the same three property names that engageCaching adds, or the listener stays
        // attached to the configuration.
        caching.removePropertyChangeListener("cacheSize", defaultCachingPropertyChangeListener);
        caching.removePropertyChangeListener("cachingType", defaultCachingPropertyChangeListener);
        caching.removePropertyChangeListener("useSharedServerCache", defaultCachingPropertyChangeListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void disengageValue() {
        super.disengageValue();
        disengageCaching(getValue());
        // The persistence unit configuration is read again here; it has to be the same object
        // engageValue attached to, or the listener stays on the old one.
        disengageCaching(getValue().getParent().getPeristenceUnitCachingConfiguration());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String displayString() {
        // The child node shows the same text as its parent entity node.
        return getParent().displayString();
    }

    /**
     * Adds the property change listener in this node to the given {@link MWCachingConfiguration}
     * for the cache size, caching type and shared server cache properties.
     *
     * @param caching The {@link MWCachingConfiguration} to add the listener to
     */
    private void engageCaching(MWCachingConfiguration caching) {
        caching.addPropertyChangeListener("cacheSize", defaultCachingPropertyChangeListener);
        caching.addPropertyChangeListener("cachingType", defaultCachingPropertyChangeListener);
        caching.addPropertyChangeListener("useSharedServerCache", defaultCachingPropertyChangeListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void engageValue() {
        super.engageValue();
        engageCaching(getValue());
        // The persistence unit configuration is also watched, because an entity's rendered
        // defaults come from it and must refresh when it changes.
        engageCaching(getValue().getParent().getPeristenceUnitCachingConfiguration());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    MWCachingConfiguration getCachingConfiguration() {
        return getParent().getCachingConfiguration();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ListValueModel<TreeNodeValueModel<?>> getChildrenModel() {
        // This node is a leaf; the pane is edited inline in its cell.
        return NullListValueModel.instance();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CustomTreeCellEditor getEditor() {
        // Editor and renderer are each a fresh CachingTreeCell on every call.
        return new CachingTreeCell(workbenchContextHolder(), componentFactory());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EntityCachingNode getParent() {
        return (EntityCachingNode) super.getParent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CustomTreeCellRenderer getRenderer() {
        return new CachingTreeCell(workbenchContextHolder(), componentFactory());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Icon icon() {
        // No icon is shown; the parent node already carries one.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialize() {
        super.initialize();
        defaultCachingPropertyChangeListener = buildDefaultCachingPropertyChangeListener();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEditable(EventObject event) {
        // Always editable, whatever the triggering event.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    boolean isRemovable() {
        // The persistence unit's child can never be removed
        return !getParent().isPersistenceUnitIdentifier();
    }
}
