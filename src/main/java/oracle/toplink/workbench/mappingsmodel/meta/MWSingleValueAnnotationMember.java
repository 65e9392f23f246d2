/*
 * Holds one annotation member value and its default, and each setter fires a property-change event
 * under its own property name. isDefault reports whether a value has been set, not whether that
 * value matches the default.
 */
package oracle.toplink.workbench.mappingsmodel.meta;

public abstract class MWSingleValueAnnotationMember<T> extends MWAnnotationMember {
    
    private T value;
    
    public static final String ANNOTATION_MEMBER_VALUE_PROPERTY = 
        "memberValueProperty";
    
    private T defaultValue;
    
    public static final String ANNOTATION_MEMBER_DEFAULT_VALUE_PROPERTY = 
        "memberDefaultValuePropert";


    public MWSingleValueAnnotationMember(MWMethod memberMethod, MWAnnotation owner) {
        super(memberMethod, owner);
    }
    
    public T getValue() {
        return value;
    }

    public void setValue(T newValue) {
        T oldValue = value;
        value = newValue;
        // This compares references rather than using equals, so an equal but distinct object still
        // fires an event, while setting the same instance again fires none.
        if(oldValue != newValue) {
            firePropertyChanged(ANNOTATION_MEMBER_VALUE_PROPERTY, 
                oldValue, newValue);
        }
    }
    
    public T getDefaultValue() {
        return defaultValue;
    }

    protected void setDefaultValue(T newValue) {
        T oldValue = defaultValue;
        defaultValue = newValue;
        if(oldValue != newValue) {
            firePropertyChanged(ANNOTATION_MEMBER_DEFAULT_VALUE_PROPERTY, 
                oldValue, newValue);
        }
    }    
    
    /**
     * This is true only while value is null; defaultValue plays no part.
     */
    public boolean isDefault() {
        return getValue() == null;
    }    

}
