package oracle.toplink.workbench.mappingsmodel.jpa;

import java.util.ArrayList;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.utility.node.Node;

/**
 * This class provides specific support for implementing classes to represent
 * models which may be serialized to many 'external' input sources, simultaneously
 * (albeit one at a time with synchronized access). This class builds and
 * initializes JPAMetadataProperties, as defined by the implementation, and
 * provides an ExternalPersistencePolicy which refreshes them.
 */
public abstract class JPAMultiSourcePersistentObject extends JPAPersistentObject {
    /**
     * All three delegates are built in initialize and used by this object's properties.
     */
    private JPAMetadataProperty.PropertyStateChangeDelegate stateChangeDelegate;
    private JPAMetadataProperty.ListStateChangeDelegate listChangeDelegate;
    private JPAMetadataProperty.IOLockDelegate ioLockDelegate;
    
    
    public JPAMultiSourcePersistentObject(JPAPersistentObject parent) {
        super(parent);
    }
    
    
    @Override
    protected void initialize() {
        super.initialize();
        
        // Built through overridable methods, so a subclass can replace any delegate.
        this.ioLockDelegate        = buildIOLockDelegate();
        this.stateChangeDelegate   = buildProperyStateChangeDelegate();
        this.listChangeDelegate    = buildListStateChangeDelegate();
    }

    @Override
    protected void initialize(Node parentNode) {
        super.initialize(parentNode);

        // Runs after super.initialize(parentNode), so the parent node is set before properties are
        // built.
        initializeProperties();
    }

    protected abstract void initializeProperties();
    
    
    protected abstract void addProperties(List<JPAMetadataProperty<?>> properties);
    
    
    /**
     * Builds a new list on every call from addProperties, so changing it has no effect on this
     * object.
     */
    protected List<JPAMetadataProperty<?>> getProperties() {
        List<JPAMetadataProperty<?>> adapters = new ArrayList<JPAMetadataProperty<?>>();
        
        addProperties(adapters);
        
        return adapters;
    }
    
    /**
     * Linear search by name; returns null when no property matches.
     */
    protected JPAMetadataProperty<?> getProperty(String name) {
        for (JPAMetadataProperty<?> adapter : getProperties()) {
            if (adapter.getPropertyName().equals(name)) {
                return adapter;
            }
        }
        return null;
    }


    /**
     * Builds the delegate which forwards property state changes as property
     * change notifications of this object.
     */
    protected JPAMetadataProperty.PropertyStateChangeDelegate buildProperyStateChangeDelegate() {
        return new JPAMetadataProperty.PropertyStateChangeDelegate() {
          public void propertyStateChanged(String propertyName, Object oldValue, Object newValue) {
              firePropertyChanged(propertyName, oldValue, newValue);
          } 
        };
    }
    
    /**
     * Builds the delegate which forwards list changes as list change
     * notifications of this object.
     */
    protected JPAMetadataProperty.ListStateChangeDelegate buildListStateChangeDelegate() {
        return new JPAMetadataProperty.ListStateChangeDelegate() {
            public void listItemsRemoved(String listName, int index, List<?> removedItems) {
                fireItemsRemoved(listName, index, removedItems);
            }
            
            public void listItemAdded(String listName, int index, Object addedItem) {
                fireItemAdded(listName, index, addedItem);
            }
            
            public void listItemsAdded(String listName, int index, List<?> addedItems) {
                fireItemsAdded(listName, index, addedItems);
            }
            
            public void listItemRemoved(String listName, int index, Object removedItem) {
                fireItemRemoved(listName, index, removedItem);
            }
            
            public void listChanged(String listName) {
                fireListChanged(listName);
            }
        };
    }
    
    /**
     * Builds the delegate which write-locks and unlocks this object's branch
     * while holding the IO lock.
     */
    protected JPAMetadataProperty.IOLockDelegate buildIOLockDelegate() {
        return new JPAMetadataProperty.IOLockDelegate() {
            public void unlockPropertyOwner() {
                // Synchronizing on the shared IO lock makes changing the branch lock state atomic
                // against other users of that lock.
                synchronized(getIOLock()) {
                    // Clears the write lock set by lockPropertyOwner; callers pair the two calls.
                    lockBranch(IOLock.UNLOCKED);
                }           
            }
            
            public void lockPropertyOwner() {
                synchronized(getIOLock()) {
                    // Write-locks this object's branch until unlockPropertyOwner is called.
                    lockBranch(IOLock.WRITE_LOCK);
                }           
            }
        }; 
    }
    
    /**
     * Provides access to the JPAMetadataProperty delegate for JPAMultiSourcePersistentObject
     * to control shared-object synchronization.
     * 
     * @return a JPAMetadataProperty.IOLockDelegate
     */
    JPAMetadataProperty.IOLockDelegate getIOLockDelegate() {
        return this.ioLockDelegate;
    }
    
    /**
     * @return a JPAMetadataProperty.ListStateChangeDelegate
     */
    JPAMetadataProperty.ListStateChangeDelegate getListStateChangeDelegate() {
        return this.listChangeDelegate;
    }
    
    /**
     * @return a JPAMetadataProperty.PropertyStateChangeDelegate
     */
    JPAMetadataProperty.PropertyStateChangeDelegate getPropertyStateChangeDelegate() {
        return this.stateChangeDelegate;
    }
    

    /**
     * This object will delegate the calls on its ExternalPersistencePolicy to
     * appropriate JPAMetadataProperties; each JPAMetadataProperty acts as an
     * adapter.
     */
    @Override
    public ExternalPersistencePolicy buildPersistencePolicy() {
        return new PersistencePolicy(this);
    }

    /**
     * Refresh reloads every property; the update methods do nothing, because properties write to
     * their sources when they change.
     */
    public class PersistencePolicy implements ExternalPersistencePolicy {
        private JPAMultiSourcePersistentObject object;
        
        protected PersistencePolicy(JPAMultiSourcePersistentObject object) {
            this.object = object;
        }
        
        public void refresh() {
            // Each call to getProperties builds a new list, so properties added by a subclass are
            // always included.
            for (JPAMetadataProperty<?> property : this.object.getProperties()) {
                property.refresh();
            }
        }
        
        public void update() { }

        public void update(String aspectName) { }
    }
}
