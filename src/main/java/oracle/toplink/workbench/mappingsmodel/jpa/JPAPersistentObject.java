package oracle.toplink.workbench.mappingsmodel.jpa;

import java.util.LinkedList;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.utility.node.Node;

/**
 * Base for model objects mirrored to an external store. The I/O lock stops changes made while
 * reading or writing from being written back again.
 */
public abstract class JPAPersistentObject 
extends JPAModel 
{
    private ExternalPersistencePolicy persistencePolicy;
    
    public static enum IOLock {
          READ_LOCK
        , WRITE_LOCK
        , UNLOCKED
    }
    /**
     * Every object starts unlocked; it is locked only while itself or a descendant reads or
     * writes.
     */
    private IOLock ioLock = IOLock.UNLOCKED;

    
    public JPAPersistentObject(JPAPersistentObject parent) {
        super(parent);
    }

    @Override
    public JPAPersistentObject getParent() {
        return(JPAPersistentObject) super.getParent();
    }

    @Override
    protected void initialize(Node parentNode) {
        super.initialize(parentNode);
        this.persistencePolicy = buildPersistencePolicy();
    }
    
    /**
     * A change to this aspect should be reflected in the metadata.
     * Provide workbench to metadata implementation with the
     * notification.
     */
    @Override
    protected void aspectChanged(String aspectName) {
        super.aspectChanged(aspectName);
        // Writes back only when neither this object nor its direct parent is reading or writing;
        // otherwise the busy object handles persistence.
        if(aspectIsPersistent(aspectName)) {
            IOLock ioLock = getIOLock();
            // if I am busy reading or writing,
            // let my owner handle persistence with pleasure
            if(ioLock == IOLock.UNLOCKED) {
                // Assumes a parent exists; a root object with no parent would throw here.
                ioLock = getParent().getIOLock();
                // if I or my owner are busy writing,
                // let him/me handle persistence with pleasure.
                if(ioLock == IOLock.UNLOCKED) {
                    // significant change to the mapping model
                    // for which the user has made all persistent
                    update(aspectName);
                }
            }
        }
    }

    @Override
    public void validateBranch() {
       // Any exception from validation is swallowed, so a failed branch validation never reaches
       // the caller.
       try {
           super.validateBranch();
       } catch(Exception ignoreTransientProblems) {
           
       }
    }
    
    public IOLock getIOLock() {
        return this.ioLock;
    }
    
    /**
     * Lock this object while I am reading or writing.
     * The lock is propagated to the parents, except the root.
     */
    protected synchronized void lockBranch(IOLock lockType) {
        this.ioLock = lockType;
        lockParent(lockType);
    }
    
    private void lockParent(IOLock lockType) {
        JPAPersistentObject parent = getParent();
        if(parent != null && parent.getParent() != null) {
            parent.lockBranch(lockType);
        }
    }
    
    public ExternalPersistencePolicy buildPersistencePolicy() {
        return new DefaultPersistencePolicy();
    }
    
    private final void update(String aspectName) {
        IOLock ioLock = getIOLock();
        // Synchronizes on the enum constant, so the monitor is shared by every object holding the
        // same lock state, not this object alone.
        synchronized(ioLock) {
            // if I am busy reading,
            // let the read finish on its own.
            if(ioLock == IOLock.READ_LOCK) return;
            // if I am not busy writing,
            // start writing
            if(ioLock == IOLock.UNLOCKED) {
                lockBranch(IOLock.WRITE_LOCK);
            }
        }
        try {
            this.persistencePolicy.update(aspectName);
        } finally {
            // Always unlocks the branch, even when this call found it already write-locked, which
            // clears an enclosing write lock early.
            lockBranch(IOLock.UNLOCKED);
        }
    }
    
    /**
     * Force update in case abstract persistent object needs to do something
     * other than what the generic update message implies.
     */
    public final void update() {
        IOLock iolock = getIOLock();
        synchronized(iolock) {
            // if I am busy reading,
            // let the read finish on its own.
            if(iolock == IOLock.READ_LOCK) return;
            // if I am not busy writing,
            // start writing
            if(iolock == IOLock.UNLOCKED) {
                lockBranch(IOLock.WRITE_LOCK);
            }
        }
        try {
            this.persistencePolicy.update();
        } finally {
            lockBranch(IOLock.UNLOCKED);
        }
    }

    public final void refresh() {
        IOLock iolock = getIOLock();
        synchronized(iolock) {
            // if I am busy writing,
            // let the write finish on its own.
            if(iolock == IOLock.WRITE_LOCK) return;
            // if I am not busy reading,
            // start reading.
            if(iolock == IOLock.UNLOCKED) {
                lockBranch(IOLock.READ_LOCK);
            }
        }
        try {
            this.persistencePolicy.refresh();
        } finally {
            synchronized(getIOLock()) {
                lockBranch(IOLock.UNLOCKED);
            }
        }
        // Children are refreshed after this object has unlocked, so each child runs its own read
        // lock.
        refreshPersistentChildren();
    }

    private void refreshPersistentChildren() {
        for(JPAPersistentObject child : persistentChildren()) {
            child.refresh();
        }
    }

    public final List<JPAPersistentObject> persistentChildren() {
        List<JPAPersistentObject> persistentChildren = new LinkedList<JPAPersistentObject>();
        addPersistenceChildrenTo(persistentChildren);
        return persistentChildren;
    }
    
    /**
     * If the subclass has any persistent children, they should be added
     * here so that their refresh() method is invoked.
     */
    protected void addPersistenceChildrenTo(List<JPAPersistentObject> children) {
        // do nothing
    }

    /**
     * No-op policy; subclasses override buildPersistencePolicy to link to a real external source.
     */
    protected class DefaultPersistencePolicy implements ExternalPersistencePolicy {

        @Override
        public void update(String aspectName) {
            // by default, don't do anything.
        }

        /**
         * Update the external source completely from the mapping model
         */
        @Override
        public void update() {
            // by default, don't do anything.
        }
        
        /**
         * Refresh the mapping model from the external source
         */
        @Override
        public void refresh() {
            // by default, don't do anything.
        }

    }

}
