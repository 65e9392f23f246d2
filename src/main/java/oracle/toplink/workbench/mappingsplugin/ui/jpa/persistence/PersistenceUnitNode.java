/*
 * Acts as the tree node for a persistence unit, and keeps its child list in step with the unit's
 * contents. The child list holds at most two container nodes: one for mapped classes, always
 * placed at index 0, and one for ORM configurations, appended at the end. Each container is
 * present only while the unit has at least one item of that kind. engageValue registers list
 * listeners on "mappingFilePaths" and on the "embeddables", "entities" and "mappedSuperClasses"
 * lists, and disengageValue removes them. Both the listeners and engage/disengage go through
 * guarded add/remove helpers that check membership and counts. Rename and delete, from the menu or
 * called directly, run the matching action classes.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import oracle.toplink.workbench.addin.ui.database.DatabaseResourceBundle;
import oracle.toplink.workbench.framework.app.GroupContainerDescription;
import oracle.toplink.workbench.framework.app.MenuGroupDescription;
import oracle.toplink.workbench.framework.app.RootMenuDescription;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAModel;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedClass;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;
import oracle.toplink.workbench.mappingsplugin.ui.common.MappingsApplicationNode;
import oracle.toplink.workbench.mappingsplugin.ui.common.UiCommonBundle;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.DefaultMappedClassesContainerNode;
import oracle.toplink.workbench.mappingsplugin.ui.jpa.orm.OrmNode;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.SimpleListValueModel;
import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.events.ListChangeListener;
import oracle.toplink.workbench.utility.string.StringTools;

public final class PersistenceUnitNode
        extends MappingsApplicationNode<MWPersistenceUnit>
{
    /**
     * Child list shown under this node; only the add/remove helpers change its contents.
     */
    private SimpleListValueModel<MappingsApplicationNode<? extends JPAModel>> childrenModel;
    private DefaultMappedClassesContainerNode mappedClassesContainerNode;
    /**
     * One listener instance is shared by all three mapped-class lists, because the helpers look
     * only at the combined mappedClassesSize.
     */
    private ListChangeListener<MWMappedClass> mappedClassesListListener;
    private ListChangeListener<String> ormConfigurationListListener;
    private OrmContainerNode ormContainerNode;

    PersistenceUnitNode(MWPersistenceUnit model, PersistenceConfigurationNode parent)
    {
        super(model, parent);
        // Builds the child list, both container nodes and their listeners; engageValue and the
        // helpers dereference these fields, so they must be set before either runs.
        initialize2();
    }

    private void addMappedClassesContainerNode()
    {
        // The membership check prevents a duplicate entry when several add events arrive, and the
        // count check keeps an empty container out of the tree.
        if (!isMappedClassesContainerNodeAdded() && hasMappedClasses())
        {
            // Index 0 keeps the mapped classes container ahead of the ORM container whichever is
            // added first.
            this.childrenModel.addItem(
                    0,
                    this.mappedClassesContainerNode
            );
        }
    }

    private void addORMConfigurationContainerNode()
    {
        if (!isORMConfigurationContainerNodeAdded() && hasORMConfigurations())
        {
            // Appending at size() places the ORM container after the mapped classes container when
            // both are present.
            this.childrenModel.addItem(
                    this.childrenModel.size(),
                    this.ormContainerNode
            );
        }
    }

    private SimpleListValueModel<MappingsApplicationNode<? extends JPAModel>> buildChildrenModel()
    {
        return new SimpleListValueModel<>();
    }

    @Override
    protected String buildDisplayString()
    {
        String displayString = super.buildDisplayString();

        // An unnamed unit falls back to the resource text, so the tree and the properties title
        // never show an empty label.
        if (StringTools.stringIsEmpty(displayString))
        {
            displayString = this.resourceRepository()
                    .getString("PERSISTENCE_UNIT_NODE_NO_NAME");
        }

        return displayString;
    }

    @Override
    protected String buildIconKey()
    {
        return "persistence.unit";
    }

    private ListChangeListener<MWMappedClass> buildMappedClassListListener()
    {
        return new ListChangeListener<MWMappedClass>()
        {
            @Override
            public void itemsAdded(ListChangeEvent<MWMappedClass> e)
            {
                // Each addition to any of the three lists lands here; the helper re-checks state,
                // so adding a second entity leaves the child list unchanged.
                addMappedClassesContainerNode();
            }

            @Override
            public void itemsRemoved(ListChangeEvent<MWMappedClass> e)
            {
                // The container is removed only when the combined count reaches 0; removing the
                // last entity while embeddables remain keeps it.
                removeMappedClassesContainerNode();
            }

            // Replacing items does not change counts, so it cannot affect whether a container is
            // shown.
            @Override
            public void itemsReplaced(ListChangeEvent<MWMappedClass> e) {}

            @Override
            public void listChanged(ListChangeEvent<MWMappedClass> e) {}
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GroupContainerDescription buildMenuDescription(WorkbenchContext workbenchContext)
    {
        // Builds the menu's actions against a context that this node has expanded, using
        // buildLocalWorkbenchContext.
        workbenchContext = buildLocalWorkbenchContext(workbenchContext);

        RootMenuDescription rootDescription = new RootMenuDescription();

        MenuGroupDescription menuDescription = new MenuGroupDescription();
        rootDescription.add(menuDescription);

        menuDescription.add(new RenamePersistenceUnitAction(workbenchContext));
        menuDescription.add(new DeletePersistenceUnitAction(workbenchContext));

        // The help entries form a second group after the rename/delete group.
        rootDescription.add(buildHelpMenuGroup(workbenchContext));

        return rootDescription;
    }

    private ListChangeListener<String> buildORMConfigurationListListener()
    {
        return new ListChangeListener<String>()
        {
            @Override
            public void itemsAdded(ListChangeEvent<String> e)
            {
                addORMConfigurationContainerNode();
            }

            @Override
            public void itemsRemoved(ListChangeEvent<String> e)
            {
                removeORMConfigurationContainerNode();
            }

            @Override
            public void itemsReplaced(ListChangeEvent<String> e) {}

            @Override
            public void listChanged(ListChangeEvent<String> e) {}
        };
    }

    @Override
    protected String buildPropertiesPageTitleText()
    {
        // The title is the resource pattern filled with the display string, including its "no
        // name" fallback.
        return this.resourceRepository()
                .getString(
                        "PERSISTENCE_UNIT_NODE_TITLE",
                        new String[] { buildDisplayString() }
                );
    }

    @Override
    public GroupContainerDescription buildToolBarDescription(WorkbenchContext workbenchContext)
    {
        // This node contributes an empty toolbar.
        return new RootMenuDescription();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void delete()
    {
        // Deletion goes through the same action that the menu offers, using this node's workbench
        // context.
        DeletePersistenceUnitAction action = new DeletePersistenceUnitAction(getWorkbenchContext());
        action.run();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void disengageValue()
    {
        super.disengageValue();

        MWPersistenceUnit persistenceUnit = getValue();
        // Detaches the same four property listeners that engageValue attached, using the same
        // instances, so a later re-engage does not double-register.
        persistenceUnit.removeListChangeListener(
                "mappingFilePaths",
                this.ormConfigurationListListener
        );
        persistenceUnit.removeListChangeListener(
                "embeddables",
                this.mappedClassesListListener
        );
        persistenceUnit.removeListChangeListener(
                "entities",
                this.mappedClassesListListener
        );
        persistenceUnit.removeListChangeListener(
                "mappedSuperClasses",
                this.mappedClassesListListener
        );

        // The remove helpers only drop containers whose counts are zero, so a detached unit that
        // still has classes or mapping files keeps its children.
        removeORMConfigurationContainerNode();
        removeMappedClassesContainerNode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String[] displayStringPropertyNames()
    {
        return
                new String[]
                {
                    "persistenceUnitName",
                };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void engageValue()
    {
        super.engageValue();

        MWPersistenceUnit persistenceUnit = getValue();
        // Each listener here is mirrored in disengageValue; a property name added here must also
        // be removed there.
        persistenceUnit.addListChangeListener(
                "mappingFilePaths",
                this.ormConfigurationListListener
        );
        persistenceUnit.addListChangeListener(
                "embeddables",
                this.mappedClassesListListener
        );
        persistenceUnit.addListChangeListener(
                "entities",
                this.mappedClassesListListener
        );
        persistenceUnit.addListChangeListener(
                "mappedSuperClasses",
                this.mappedClassesListListener
        );

        // Listeners only see later changes, so the child list is synced here with the counts the
        // unit already has.
        addORMConfigurationContainerNode();
        addMappedClassesContainerNode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext)
    {
        // Adds the persistence, common UI and database resource bundles so that this node's string
        // keys resolve in the expanded context.
        workbenchContext = super.expandWorkbenchContext(workbenchContext);
        workbenchContext = workbenchContext
                .buildExpandedResourceRepositoryContext(PersistenceResourceBundle.class);
        workbenchContext = workbenchContext
                .buildExpandedResourceRepositoryContext(UiCommonBundle.class);
        workbenchContext = workbenchContext
                .buildExpandedResourceRepositoryContext(DatabaseResourceBundle.class);
        return workbenchContext;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ListValueModel<MappingsApplicationNode<? extends JPAModel>> getChildrenModel()
    {
        return this.childrenModel;
    }

    OrmNode getOrmNode(MWORMConfiguration ormConfiguration)
    {
        // Delegates to the ORM container even while that container is not in the child list.
        return this.ormContainerNode.getOrmNode(ormConfiguration);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PersistenceConfigurationNode getParent()
    {
        // The constructor only accepts a PersistenceConfigurationNode parent, which makes this
        // cast hold.
        return ((PersistenceConfigurationNode) super.getParent());
    }

    private boolean hasMappedClasses()
    {
        return mappedClassesSize() > 0;
    }

    private boolean hasORMConfigurations()
    {
        return ormConfigurationsSize() > 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String helpTopicID()
    {
        return "jpa.persistence.unit";
    }

    private void initialize2()
    {
        this.childrenModel = buildChildrenModel();

        this.ormContainerNode = new OrmContainerNode(this);
        this.ormConfigurationListListener = buildORMConfigurationListListener();

        this.mappedClassesContainerNode = new DefaultMappedClassesContainerNode(this);
        this.mappedClassesListListener = buildMappedClassListListener();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isDeletable()
    {
        return true;
    }

    private boolean isMappedClassesContainerNodeAdded()
    {
        // Uses indexOfItem, where -1 means the node is not in the list.
        return this.childrenModel
                .indexOfItem(this.mappedClassesContainerNode) != -1;
    }

    private boolean isORMConfigurationContainerNodeAdded()
    {
        return this.childrenModel.indexOfItem(this.ormContainerNode) != -1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isRenameable()
    {
        return true;
    }

    private int mappedClassesSize()
    {
        // The combined count of mapped classes comes from the unit, which drives both the add and
        // remove decisions.
        return getValue().mappedClassesSize();
    }

    private int ormConfigurationsSize()
    {
        return getValue().ormConfigurationsSize();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class<? extends PropertiesPane<?>> propertiesPaneClass()
    {
        return PersistenceUnitTabbedPane.class;
    }

    private void removeMappedClassesContainerNode()
    {
        // Mirrors the add guard: removes only a container that is present and whose count is zero.
        if (isMappedClassesContainerNodeAdded() && (!hasMappedClasses()))
        {
            this.childrenModel.removeItem(this.mappedClassesContainerNode);
        }
    }

    private void removeORMConfigurationContainerNode()
    {
        if (isORMConfigurationContainerNodeAdded() && (!hasORMConfigurations()))
        {
            this.childrenModel.removeItem(this.ormContainerNode);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void rename()
    {
        // Renaming runs the same action that the menu offers, with this node's workbench context.
        RenamePersistenceUnitAction action = new RenamePersistenceUnitAction(getWorkbenchContext());
        action.run();
    }
}
