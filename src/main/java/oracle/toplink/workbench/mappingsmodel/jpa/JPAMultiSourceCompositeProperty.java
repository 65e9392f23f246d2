package oracle.toplink.workbench.mappingsmodel.jpa;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import oracle.toplink.workbench.mappingsmodel.jpa.metadata.JPAMetadataPreference;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CloneIterator;

/**
 * List property merged from one composite source per metadata type.
 */
public class JPAMultiSourceCompositeProperty<VALUE_TYPE>
                         extends JPAMultiSourceAbstractProperty<List<VALUE_TYPE>>
{
    /**
     * A hash set with no order; getMetadataSource returns the first source it finds with a
     * matching type.
     */
    private Set<JPACompositeValueMetadataSource<VALUE_TYPE>> valueSources;
    
    public JPAMultiSourceCompositeProperty
            (JPAMultiSourcePersistentObject parent, 
             String                         propertyName,
             JPAMetadataPreference          propertyPreference,
             JPAMetadataPrecedence          precedenceOrder)
    {
        super(parent, propertyName, propertyPreference, precedenceOrder);
    }

    @Override
    protected void initialize() {
        super.initialize();
        
        this.valueSources = new HashSet<JPACompositeValueMetadataSource<VALUE_TYPE>>();
    }

    /**
     * @return Iterator over the JPAMetadataSources
     */
    public Iterator<JPACompositeValueMetadataSource<VALUE_TYPE>> valueSources() {
        return new CloneIterator<JPACompositeValueMetadataSource<VALUE_TYPE>>(this.valueSources);
    }

    /**
     * Nothing stops a second source of the same type from being added; lookups then return
     * whichever the set yields first.
     */
    public JPACompositeValueMetadataSource<VALUE_TYPE> addMetadataSource(JPAMetadataType                  type,
                                                                         ExternalValueSource<List<VALUE_TYPE>> exValueSource) 
    {

        JPACompositeValueMetadataSource<VALUE_TYPE> source =
            new JPACompositeValueMetadataSource<VALUE_TYPE>(this, type, exValueSource);
        
        this.valueSources.add(source);
        
        return source;
    }

    public void removeMetadataSource(JPACompositeValueMetadataSource<VALUE_TYPE> metadataSource) {
        this.valueSources.remove(metadataSource);
    }
    
    public JPACompositeValueMetadataSource<VALUE_TYPE> getMetadataSource(JPAMetadataType type) {
        Iterator<JPACompositeValueMetadataSource<VALUE_TYPE>> sources = valueSources();
        
        while (sources.hasNext()) {
            JPACompositeValueMetadataSource<VALUE_TYPE> source = sources.next();
            
            if (source.getMetadataType() == type) {
                return source;
            }
        }
        
        // Null when no source has this type, so the addValue, removeValue and values callers fail
        // with a NullPointerException.
        return null;
    }

    public void addValue(JPAMetadataType valueType, int index, VALUE_TYPE newValue) {
        JPACompositeValueMetadataSource<VALUE_TYPE> valueSource = getMetadataSource(valueType);
        
        // Holds the owner's write lock while the cache changes and is written out, and releases it
        // even when update throws.
        try {
            getParent().getIOLockDelegate().lockPropertyOwner();
            valueSource.addValue(index, newValue);
            valueSource.update();
        } finally {
            getParent().getIOLockDelegate().unlockPropertyOwner();
        }
        
        // Notifies only after the lock is released, so listeners never run while it is held.
        getParent().getListStateChangeDelegate().listItemAdded(getPropertyName(), index, newValue);
    }
    
    /**
     * A convenience method which adds the underlying VALUE to the
     * JPAMetadataType preferred by the property preference.
     * 
     * @param index The index value to add the new value
     * @param newValue The newly added value
     */
    public void addValue(int index, VALUE_TYPE newValue) {
        // Writes go to the preferred source, not to the first type in precedence order.
        JPAMetadataType source = getPropertyPreference().getPreferredSource();

        addValue(source, index, newValue);
    }

    public void removeValue(JPAMetadataType valueType, int index, VALUE_TYPE value) {
        JPACompositeValueMetadataSource<VALUE_TYPE> valueSource = getMetadataSource(valueType);

        // No lock, write or notification when the value was not in this source.
        if (valueSource.removeValue(value)) {
            try {
                getParent().getIOLockDelegate().lockPropertyOwner();
                valueSource.update();
            } finally {
                getParent().getIOLockDelegate().unlockPropertyOwner();
            }

            // Sends the caller's index, not the value's position inside this source.
            getParent().getListStateChangeDelegate().listItemRemoved(getPropertyName(), index, value);
        }
    }

    /**
     * A convenience method which removes value, if available, from all the
     * MetadataType's.
     */
    public void removeValue(int index, VALUE_TYPE value) {
        // Tries every legal type, so a value found in several sources is removed from each and
        // notified once per source.
        Iterator<JPAMetadataType> precedences = getMetadataPrecedence().getOrderedLegalTypes();

        while (precedences.hasNext()) {
            JPAMetadataType significantType = precedences.next();

            removeValue(significantType, index, value);
        }
    }

    /**
     * Merged result: values found in several sources appear once, sorted by compareTo, so
     * VALUE_TYPE must be Comparable.
     */
    public Iterator<VALUE_TYPE> values() {
        // This TreeSet is used to maintain the value sort order determined from
        // the VALUE_TYPE's compareTo method.
        Set<VALUE_TYPE> values = new TreeSet<VALUE_TYPE>();
        Iterator<JPACompositeValueMetadataSource<VALUE_TYPE>> valueSources = valueSources();

        while (valueSources.hasNext()) {
            JPACompositeValueMetadataSource<VALUE_TYPE> valueSource = valueSources.next();
            
            CollectionTools.addAll(values, valueSource.values());
        }

        return values.iterator();
    }

    /**
     * Will return only the value of a specified MetadataType.
     * 
     * @return Iterator over the values for various sources
     */
    public Iterator<VALUE_TYPE> values(JPAMetadataType type) {
        // Fails with a NullPointerException when no source of this type has been added.
        return getMetadataSource(type).values();
    }
    
    /**
     * The JPAMetadataProperty may be backed by one or more 
     * JPAMetadataSources, all of which must be refreshed to get the most
     * up-to-date modifications which have been serialized/committed, either
     * explicitly or implicitly.
     */
    @Override
    public void refresh() {
        Iterator<JPACompositeValueMetadataSource<VALUE_TYPE>> valueSources = valueSources();
        
        while (valueSources.hasNext()) {
            // calls JPACompositeValueMetadataSource.refresh()
            valueSources.next().refresh();
        }
        
        // A single whole-list notice replaces per-item events, because refresh does not track item
        // indexes.
        getParent().getListStateChangeDelegate().listChanged(getPropertyName());
    }

}
