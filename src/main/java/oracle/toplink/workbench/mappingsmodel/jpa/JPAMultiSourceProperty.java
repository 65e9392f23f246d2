/*
 * Holds one property value that can come from several metadata sources, one
 * JPASingleValueMetadataSource per JPAMetadataType, kept in a set. Reads walk the legal types in
 * precedence order and use the first source whose value is non-null. Writes go to one chosen
 * source, by default the preference's preferred source, while the parent's IO lock is held, and
 * update then pushes the change out. Both setValue and refresh capture the presiding source type
 * and value before and after the change and pass them to notifyIfChangeSignificant, which sends
 * the parent at most one property-state event.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.toplink.workbench.mappingsmodel.jpa.metadata.JPAMetadataPreference;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.iterators.CloneIterator;

public class JPAMultiSourceProperty<VALUE_TYPE>
extends JPAMultiSourceAbstractProperty<VALUE_TYPE>
{
    private Set<JPASingleValueMetadataSource<VALUE_TYPE>> valueSources;
     
    /**
     * Collection name passed to addItemToCollection and removeItemFromCollection along with the
     * set, to identify which collection changed.
     */
    public static final String PROPERTY_VALUE_SOURCE_COLLECTION     = "valueSources"; //$NON-NLS-1$
    
    
    public JPAMultiSourceProperty(
            JPAMultiSourcePersistentObject parent
          , String propertyName
          , JPAMetadataPreference propertyPreference
          , JPAMetadataPrecedence precedenceOrder
        ) {
        super(parent, propertyName, propertyPreference, precedenceOrder);
    }

    @Override
    protected void initialize() {
        super.initialize();
        // The set starts empty, so sources must be added through addMetadataSource before any
        // read; every legal type reached during the precedence walk needs a source, or the walk
        // hits a null source.
        valueSources = new HashSet<JPASingleValueMetadataSource<VALUE_TYPE>>();
    }
    
    public Iterator<JPASingleValueMetadataSource<VALUE_TYPE>> valueSources() {
        return new CloneIterator<JPASingleValueMetadataSource<VALUE_TYPE>>(valueSources);
    }
    
    /**
     * Matches on identity of the metadata type and returns null when no source has that type, so
     * getValue(type) and setValue(type, value) need a type that has a source.
     */
    public JPASingleValueMetadataSource<VALUE_TYPE> getValueSource(JPAMetadataType type) {
        Iterator<JPASingleValueMetadataSource<VALUE_TYPE>> props = valueSources();
        while(props.hasNext()) {
            JPASingleValueMetadataSource<VALUE_TYPE> prop = props.next();
            if(prop.getMetadataType() == type) {
                return prop;
            }
        }
        return null;
    }
    
    /**
     * Returns the first source in precedence order whose value is non-null; with order [A, B], A
     * holding null and B holding "x", B's source is returned. If every value is null, the fallback
     * is the source of the highest-precedence type, which must exist.
     */
    public JPASingleValueMetadataSource<VALUE_TYPE> getMetadataSource() {
        Iterator<JPAMetadataType> precedenceTypes = getMetadataPrecedence().getOrderedLegalTypes();
        while (precedenceTypes.hasNext()) {
            JPASingleValueMetadataSource<VALUE_TYPE> source = getValueSource(precedenceTypes.next());
            VALUE_TYPE val = source.getValue();
            if(val != null) {
                return source;
            }
        }
        return getValueSource(getMetadataPrecedence().getOrderedLegalTypes().next());
    }
     
    public JPASingleValueMetadataSource<VALUE_TYPE> addMetadataSource(
              JPAMetadataType type
            , ExternalValueSource<VALUE_TYPE> exSource
        ) {
        JPASingleValueMetadataSource<VALUE_TYPE> valueSource = 
            new JPASingleValueMetadataSource<VALUE_TYPE>(this, type, exSource);
        addItemToCollection(valueSource, valueSources, PROPERTY_VALUE_SOURCE_COLLECTION);
        return valueSource;
    }

    public void removeMetadataSource(JPAMetadataSource<VALUE_TYPE> metadataSource) {
        removeItemFromCollection(metadataSource, valueSources, PROPERTY_VALUE_SOURCE_COLLECTION);
    }
        
    public VALUE_TYPE getValue(JPAMetadataType source) {
        return getValueSource(source).getValue();
    }
    
    public VALUE_TYPE getValue() {
        return getMetadataSource().getValue();
    }
    
    /**
     * Writes to the source named by the property preference, which need not be the one currently
     * presiding.
     */
    public void setValue(VALUE_TYPE value) {
        JPAMetadataType metadataType = getPropertyPreference().getPreferredSource();
        setValue(metadataType, value);
    }
    
    public void setValue(JPAMetadataType metadataType, VALUE_TYPE value) {
        // A write to a lower-precedence source can leave both the presiding type and the presiding
        // value unchanged, so both are captured here for comparison afterwards.
        JPAMetadataType oldMetadataType = getMetadataSource().getMetadataType();
        JPASingleValueMetadataSource<VALUE_TYPE> propertyValue = getValueSource(metadataType);
        VALUE_TYPE oldValue = getValue();
        VALUE_TYPE oldPropValue = propertyValue.getValue();
        // Only a real change to the target source is written; the parent's IO lock covers both
        // setValue and update and is released in finally even if update throws.
        if(JPAMetadataProperty.valuesAreDifferent(oldPropValue, value)) {
            try {
                getParent().getIOLockDelegate().lockPropertyOwner();
                propertyValue.setValue(value);
                propertyValue.update();
            } finally {
                getParent().getIOLockDelegate().unlockPropertyOwner();
            }
        }
        // Runs whether or not the write happened, and notifyIfChangeSignificant stays silent when
        // nothing visible changed.
        VALUE_TYPE newValue = getValue();
        JPAMetadataType newMetadataType = getMetadataSource().getMetadataType();
        notifyIfChangeSignificant(oldMetadataType, newMetadataType, oldValue, newValue);
    }
    
    /**
     * If this property was changed externally, the property will represent
     * the potentially new value of the external source.
     */
    @Override
    public void refresh() {
        // Every source re-reads its external form; at most one event then reports the difference
        // in the presiding source.
        JPAMetadataType oldSource = getMetadataSource().getMetadataType();
        VALUE_TYPE oldValue = getValue();
        Iterator<JPASingleValueMetadataSource<VALUE_TYPE>> valueSources = valueSources();
        while(valueSources.hasNext()) {
            valueSources.next().refresh();
        }
        JPAMetadataType newSource = getMetadataSource().getMetadataType();
        VALUE_TYPE newValue = getValue();
        notifyIfChangeSignificant(oldSource, newSource, oldValue, newValue);
    }
    
    private void notifyIfChangeSignificant(
              JPAMetadataType oldType
            , JPAMetadataType newType
            , VALUE_TYPE oldValue
            , VALUE_TYPE newValue
        ) {
        // When the presiding type changes, the old value in the event is the previous value only
        // if the new value is null. If A outranks B and A is set to "a" over B's "b", the event is
        // (null, "a"). With the same type before and after, an event fires only if
        // valuesAreDifferent says so.
        if(oldType != newType) {
            getParent().getPropertyStateChangeDelegate().propertyStateChanged(
                  getPropertyName()
                , newValue == null ? oldValue : null
                , newValue
            );
        } else if(JPAMetadataProperty.valuesAreDifferent(oldValue, newValue)) {
            getParent().getPropertyStateChangeDelegate().propertyStateChanged(
                  getPropertyName()
                , oldValue
                , newValue
            );    
        }
    }
    
}
