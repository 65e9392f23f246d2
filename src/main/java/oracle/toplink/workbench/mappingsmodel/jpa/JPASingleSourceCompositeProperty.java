/*
 * List-valued property over a single composite source. values reads the source. addValue and
 * removeValue change it and push it out with update while the parent's IO lock is held, then
 * notify the parent's list-state delegate. refresh re-reads the source and reports the whole list
 * as changed, because no per-item difference is computed.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;

/**
 * A list-valued metadata property backed by a single composite metadata source.
 */
public class JPASingleSourceCompositeProperty<VALUE_TYPE>
extends JPASingleSourceAbstractProperty<List<VALUE_TYPE>>
{
    public JPASingleSourceCompositeProperty(
            JPAMultiSourcePersistentObject parent
          , String propertyName 
          , JPAMetadataType metadataType
          , ExternalValueSource<List<VALUE_TYPE>> exValueSource
      ) {
        super(parent, propertyName, metadataType, exValueSource);
    }
    
    @Override
    public JPACompositeValueMetadataSource<VALUE_TYPE> getValueSource() {
        // The cast holds because buildMetadataSource, which the superclass constructor calls,
        // returns a JPACompositeValueMetadataSource.
        return (JPACompositeValueMetadataSource<VALUE_TYPE>) super.getValueSource();
    }
    
    @Override
    protected JPACompositeValueMetadataSource<VALUE_TYPE> buildMetadataSource(
            JPAMetadataType metadataType
            , ExternalValueSource<List<VALUE_TYPE>> exValueSource) {
        return new JPACompositeValueMetadataSource<VALUE_TYPE>(
                this, metadataType, exValueSource);
    }
    
    public ListIterator<VALUE_TYPE> values() {
        return getValueSource().values();
    }
    
    public void addValue(int index, VALUE_TYPE newValue) {
        try {
            getParent().getIOLockDelegate().lockPropertyOwner();
            getValueSource().addValue(index, newValue);
            getValueSource().update();
        } finally {
            getParent().getIOLockDelegate().unlockPropertyOwner();
        }
        // The event fires after the lock is released, and only if neither addValue nor update
        // threw.
        getParent().getListStateChangeDelegate().listItemAdded(getPropertyName(), index, newValue);
    }

    public void removeValue(int index, VALUE_TYPE value) {
        try {
            getParent().getIOLockDelegate().lockPropertyOwner();
            // Removal is by value, not by index; the index goes only into the listItemRemoved
            // event, so it must be the value's former position for listeners to stay in step.
            getValueSource().removeValue(value);
            getValueSource().update();
        } finally {
            getParent().getIOLockDelegate().unlockPropertyOwner();
        }
        getParent().getListStateChangeDelegate().listItemRemoved(getPropertyName(), index, value);
    }
    
    /**
     * If this property was changed externally, the property will represent
     * the potentially new value of the external source.
     */
    @Override
    public void refresh() {
        super.refresh();
        getParent().getListStateChangeDelegate().listChanged(getPropertyName());
    }
    
}
