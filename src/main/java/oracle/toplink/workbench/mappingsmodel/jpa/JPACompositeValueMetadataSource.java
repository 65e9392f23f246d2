/*
 * Keeps an in-memory list of values that mirrors one external list source of a single metadata
 * type. The two directions are separate steps. refresh pulls the external list into the local
 * list. update pushes the whole local list back out. addValue and removeValue change only the
 * local list until update runs. values() hands out an iterator over a copy of the list, so refresh
 * can remove entries while it walks that iterator.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;

public class JPACompositeValueMetadataSource<VALUE_TYPE>
                         extends JPAMetadataSource<List<VALUE_TYPE>>
{
    private List<VALUE_TYPE> values;

    public JPACompositeValueMetadataSource
            (JPAMetadataProperty<List<VALUE_TYPE>> parent, 
             JPAMetadataType                       metadataType,
             ExternalValueSource<List<VALUE_TYPE>> externalForm)
    {
        super(parent, metadataType, externalForm);
    }
    
    @Override
    protected void initialize() {
        super.initialize();
        
        this.values = new Vector<VALUE_TYPE>();
    }
    
    
    public ListIterator<VALUE_TYPE> values() {
        return new CloneListIterator<VALUE_TYPE>(values);
    }
    
    public void addValue(int index, VALUE_TYPE newValue) {
        // The index must lie between 0 and the current size, as List.add requires, or an
        // IndexOutOfBoundsException is thrown.
        this.values.add(index, newValue);
    }
    
    public boolean removeValue(VALUE_TYPE oldValue) {
        // Removes only the first equal element and returns false when no element matches, so
        // callers can skip the write and the notification.
        return this.values.remove(oldValue);
    }
    
    
    /**
     * Updates the local cache with the modifications.
     */
    @Override
    public void refresh() {
        ExternalValueSource<List<VALUE_TYPE>> exSource = getExternalForm();
        List<VALUE_TYPE> exValues = exSource.getValue();
        
        // In the first pass, drop every local value the external list no longer holds. A null
        // external list clears them all.
        Iterator<VALUE_TYPE> oldValues = values();
        
        while (oldValues.hasNext()) {
            VALUE_TYPE oldValue = oldValues.next();
            
            if (exValues == null || !exValues.contains(oldValue)) {
                removeValue(oldValue);
            }
        }
        
        if (exValues == null)
            return;
        
        // In the second pass, append the missing external values in external order. Duplicates are
        // added once, because each add is seen by the next contains check. Example: local [a,b,c]
        // and external [c,d] give [c] after the first pass and [c,d] after this one.
        for (VALUE_TYPE newVal : exValues) {
            if (!this.values.contains(newVal)) {
                addValue(this.values.size(), newVal);
            }
        }
    }
    
    /**
     * Refreshes the external model with modifications from the local cache
     */
    @Override
    public void update() {
        ExternalValueSource<List<VALUE_TYPE>> exSource = getExternalForm();
        // Sends a list built from a copy of the local values, so the external source receives the
        // entire list rather than a delta.
        exSource.setValue(CollectionTools.list(values()));
    }
}
