package oracle.toplink.workbench.addin.wizard.pojogeneration;

import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JComponent;

import oracle.bali.ewt.shuttle.ShuttleEvent;
import oracle.ide.db.SchemaObjectDescriptor;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.javatools.db.ora.OracleDatabase;
import oracle.jdevimpl.offlinedb.transfer.panels.TransferToOfflineSelectionPanel;
import oracle.toplink.workbench.addin.model.stateobject.mappings.PojoCreationFromTablesStateObject;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;

/**
 * Table chooser that records the chosen schema objects, and a running count of them, in the wizard
 * state.
 */
final class PojoTableImportSelectionPane
    extends TransferToOfflineSelectionPanel
{
    /**
     * Set by the owning page only while its import command runs, and reset to null afterwards; a
     * commit at any other time passes null.
     */
    private ProgressMonitor progressMonitor;
    private ValueModel<PojoCreationFromTablesStateObject> subjectHolder;

    /**
     * Creates a new <code>PojoTableImportSelectionPane</code>.
     *
     * @param subjectHolder The holder of the state being edited in this pane
     */
    PojoTableImportSelectionPane(ValueModel<PojoCreationFromTablesStateObject> subjectHolder) {
        super();
        this.subjectHolder = subjectHolder;
    }

    /*
     * (non-Javadoc)
     * @see oracle.jdevimpl.offlinedb.transfer.panels.TransferToOfflineSelectionPanel#commit(oracle.ide.panels.TraversableContext)
     */
    @Override
    public void commit(TraversableContext dataContext) throws TraversalException {
        // The superclass commits first, so the selected objects are final before they are handed
        // to the state object.
        super.commit(dataContext);
        Collection<SchemaObjectDescriptor> schemaObjects = CollectionTools.collection((SchemaObjectDescriptor[]) getSelectedObjects());
        subject().setSchemaObjectDefinitions(schemaObjects, progressMonitor);
    }

    /**
     * Returns the object types of the provider that can be imported.
     *
     * @return The importable object types
     */
    protected String[] getAvailableTypes() {

        // Only retain the types supported by TopLink
        Set<String> availableTypes = intersection(
            getProvider().listObjectTypes(),
            topLinkSupportedDbTypes()
        );

        // Remove view from the list of available objects if the provider
        // is not an Oracle database
        if (!(getProvider() instanceof OracleDatabase)) {
            // Views are offered only for an Oracle database; other providers may list tables and
            // synonyms only.
            availableTypes.remove("VIEW");
        }

        String[] retVal = new String[availableTypes.size()];
        return availableTypes.toArray(retVal);
    }

    /**
     * Returns the component that would receive the focus when this pane is
     * displayed.
     *
     * @return The tree of the source picker
     */
    JComponent focusableComponent() {
        return getFromPicker().getTree();
    }

    private Set<String> intersection(String[] array1,
                                     String[] array2) {

        Set<String> set1 = CollectionTools.set(array1);
        Set<String> set2 = CollectionTools.set(array2);
        set1.retainAll(set2);
        return set1;
    }

    void setProgressMonitor(ProgressMonitor progressMonitor) {
        this.progressMonitor = progressMonitor;
    }

    /*
     * (non-Javadoc)
     * @see oracle.jdevimpl.offlinedb.transfer.panels.TransferToOfflineSelectionPanel#shuttleItemsMoved(oracle.bali.ewt.shuttle.ShuttleEvent)
     */
    @Override
    public void shuttleItemsMoved(ShuttleEvent event) {
        // The count goes up by the number of items moved into the selection and goes down in the
        // removal handler, so it tracks the size of the selection. For example, moving 3 tables
        // and then removing 1 leaves 2.
        subject().setObjectDetailCount(subject().getObjectDetailCount() + event.getItems().length);
        super.shuttleItemsMoved(event);
    }

    /*
     * (non-Javadoc)
     * @see oracle.jdevimpl.offlinedb.transfer.panels.TransferToOfflineSelectionPanel#shuttleItemsRemoved(oracle.bali.ewt.shuttle.ShuttleEvent)
     */
    @Override
    public void shuttleItemsRemoved(ShuttleEvent event) {
        subject().setObjectDetailCount(subject().getObjectDetailCount() - event.getItems().length);
        super.shuttleItemsRemoved(event);
    }

    private PojoCreationFromTablesStateObject subject() {
        return subjectHolder.getValue();
    }

    /**
     * Returns the database types supported by TopLink, in alphabetical order.
     *
     * @return The database types supported by TopLink
     */
    private String[] topLinkSupportedDbTypes() {

        // The sorted set returns the types in alphabetical order: SYNONYM, TABLE, VIEW.
        TreeSet<String> supportedTypes = new TreeSet<String>();
        supportedTypes.add("TABLE");
        supportedTypes.add("VIEW");
        supportedTypes.add("SYNONYM");

        String[] retVal = new String[supportedTypes.size()];
        return supportedTypes.toArray(retVal);
    }
}
