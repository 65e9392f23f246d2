package oracle.toplink.workbench.mappingsmodel.jpa;

import java.util.List;

/**
 * A JPAMetadataProperty may be backed by one or more metadata sources. These
 * metadata sources may be external to the IDE or internal to the IDE (memory
 * resident). Because it may be necessary to synchronize the memory resident
 * metadata sources with the external model, or the external model with the
 * memory resident metadata sources, a JPAMetadataProperty will provide methods
 * for 'Refreshing'  (external -to- memory-resident) or 'committing' (memory-
 * resident -to- external).
 */
public abstract class JPAMetadataProperty<VALUE_TYPE> extends JPAModel {
    /**
     * Used as the list or property name in change notifications sent through the owner's
     * delegates.
     */
    private final String propertyName;

    public JPAMetadataProperty(JPAMultiSourcePersistentObject parent,
                               String                         propertyName)
    {
        super(parent);
        
        this.propertyName = propertyName;
    }

    @Override
    public JPAMultiSourcePersistentObject getParent() {
        // Safe to cast only because the constructor accepts nothing but a
        // JPAMultiSourcePersistentObject parent.
        return (JPAMultiSourcePersistentObject) super.getParent();
    }

    public String getPropertyName() {
        return this.propertyName;
    }
    
    /**
     * Effectively the 'rollback' operation. Refreshes this property from the
     * external model.
     */
    public abstract void refresh();
    
    
    /**
     * A delegate responsible for list change notifications of the property owner.
     */
    public interface ListStateChangeDelegate {
        /**
         * Each listName is a property name, and index is where the item sits in that list.
         */
        public void listItemAdded(String listName, int index, Object addedItem);
        public void listItemsAdded(String listName, int index, List<?> addedItems);
        public void listItemRemoved(String listName, int index, Object removedItem);
        public void listItemsRemoved(String listName, int index, List<?> removedItems);
        /**
         * Sent when the whole list may have changed, such as after a refresh, so listeners re-read
         * it.
         */
        public void listChanged(String listName);
    }

    /**
     * A delegate responsible for state change notifications of the property owner.
     */
    public interface PropertyStateChangeDelegate {
        
        /**
         * Receives the old and new values of the named property.
         */
        public void propertyStateChanged(String propertyName, Object oldValue, Object newValue);
    }
    
    
    /**
     * An IOLockDelegate is responsible for synchronizing file-access. Some
     * external resources can only be written to, or read from, by one thread at
     * anyone time, and as such, each model which writes to the same external
     * model, must do so synchronously, therefore, the IOLock should be shared
     * by each JPAModel.
     */
    public interface IOLockDelegate {
        /**
         * Every lock must be matched by an unlock, so callers release it in a finally block.
         */
        public void lockPropertyOwner();
        public void unlockPropertyOwner();
    }
}
