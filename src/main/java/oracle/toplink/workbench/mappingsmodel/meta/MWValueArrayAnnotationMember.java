/*
 * Stores an annotation member's explicit values and its default values as two separate lists, and
 * each change raises a collection event under the property name for that list. Callers read the
 * lists through the values() and defaultValues() iterators rather than through the fields.
 * Subclasses such as the simple-value array member fill the default list through the protected
 * addDefaultValue and removeDefaultValue methods.
 */
package oracle.toplink.workbench.mappingsmodel.meta;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import oracle.toplink.workbench.utility.iterators.CloneListIterator;

/**
 * Base class for annotation members that represents list of values
 * 
 */
public abstract class MWValueArrayAnnotationMember<T> 
    extends MWAnnotationMember {
    
    private List<T> values;
    
    public static final String ANNOTATION_MEMBER_VALUES_COLLECTION = 
        "memberValuesCollection";
    
    private List<T> defaultValues;
    
    public static final String ANNOTATION_DEFAULT_VALUES_COLLECTION = 
        "defaultValuesCollection";
    
    public MWValueArrayAnnotationMember(MWMethod memberMethod, MWAnnotation owner) {
        super(memberMethod, owner);
        
    }

    /**
     * Both lists start empty here, so isDefault is true until a value is added.
     */
    protected void initialize() {
        super.initialize();
        values = new Vector<T>();
        defaultValues = new Vector<T>();
    }
    
    public ListIterator<T> defaultValues() {
        return new CloneListIterator<T>(defaultValues);
    }
    
    public ListIterator<T> values() {
        return new CloneListIterator<T>(values);
    }    
    
    public int valueSize() {
        return values.size();
    }

    public void addValue(T value) {
        addItemToCollection(value,values,ANNOTATION_MEMBER_VALUES_COLLECTION);
    }    
    
    /**
     * This removes the values one at a time through removeValue, so one removal event fires per
     * value; clearValues instead fires a single event that carries all of them.
     */
    public void removeAllValues() {
        Iterator<T> values = values();
        
        while(values.hasNext()) {
            removeValue(values.next());
        }
    }    
    
    public void removeValue(T value) {
        removeItemFromCollection(value,values,ANNOTATION_MEMBER_VALUES_COLLECTION);
    }
    
    public void clearValues() {
        // The values are copied before the clear so that the event still carries the removed
        // items.
        List<T> oldValues = new ArrayList<T>(values);
        this.values.clear();
        this.fireItemsRemoved(ANNOTATION_MEMBER_VALUES_COLLECTION, oldValues);
    }
    
    public void clearDefaultValues() {
        List<T> oldValues = new ArrayList<T>(defaultValues);
        this.defaultValues.clear();
        this.fireItemsRemoved(ANNOTATION_DEFAULT_VALUES_COLLECTION, oldValues);
    }    
    
    protected void addDefaultValue(T value) {
        addItemToCollection(value,defaultValues,ANNOTATION_DEFAULT_VALUES_COLLECTION);
    }    
    
    protected void removeDefaultValue(T value) {
        removeItemFromCollection(value,defaultValues,ANNOTATION_DEFAULT_VALUES_COLLECTION);
    }    
    
    /**
     * This depends only on the explicit values, so a member that has defaults but no values counts
     * as default.
     */
    public boolean isDefault() {
        return valueSize() == 0;
    }    
}
