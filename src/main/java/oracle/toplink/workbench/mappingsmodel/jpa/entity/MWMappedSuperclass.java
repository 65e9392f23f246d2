/*
 * Models a JPA mapped superclass in the workbench model and exposes three metadata properties: id
 * class, exclude default listeners and exclude superclass listeners. Each property is a
 * JPAMultiSourceProperty combining three sources under the default precedence: the ORM XML entry,
 * an annotation on the mapped class, and a hard-coded default. Annotation sources edit the mapped
 * class's annotations and then call update(), turning an update failure into a RuntimeException.
 * ORM sources read and write the external mapped-superclass entry found by this object's index in
 * its declaring configuration, and declare the class there when no entry exists.
 * setDeclaringORMConfiguration keeps the old and new configurations' mapped-superclass lists in
 * step with the current declaration.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import java.util.List;

import javax.persistence.ExcludeDefaultListeners;
import javax.persistence.ExcludeSuperclassListeners;
import javax.persistence.IdClass;
import javax.persistence.MappedSuperclass;

import oracle.toplink.workbench.mappingsmodel.jpa.DefaultsValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.ExternalValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataPrecedence;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityProvider;
import oracle.toplink.workbench.mappingsmodel.jpa.ORMAutoCreateValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.entity.MWMappedSupeclassPreferences;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalMappedSuperClassEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.utility.node.Node;

/**
 * This class represents a MappedSuperclass specific mapped class in the JPA applications deployment
 * descriptor.
 * 
 * Note - The annotation name associated with this class is 
 * <code>javax.persistence.MappedSuperclass</code>
 */
public class MWMappedSuperclass extends MWMappedClass {

    /**
     * Built in initializeProperties, so it stays null until that runs; a null value means no id
     * class from any source.
     */
    private JPAMultiSourceProperty<MWClass> idClassProperty;
    /**
     * Property name passed to the id class JPAMultiSourceProperty when it is built.
     */
    public static final String ID_CLASS_PROPERTY = "idClass";
    
    /**
     * Holds Boolean values; the defaults source makes it FALSE when neither XML nor annotation
     * supplies one.
     */
    private JPAMultiSourceProperty<Boolean> excludeDefaultListenersProperty;
    public static final String EXCLUDE_DEFAULT_LISTENERS_PROPERTY = "excludeDefaultListeners";

    private JPAMultiSourceProperty<Boolean> excludeSuperclassListenersProperty;
    public static final String EXCLUDE_SUPERCLASS_LISTENERS_PROPERTY = "excludeSuperclassListeners";


    /**
     * Owned by this node and reported both as a tree child and as a persistence child, so listener
     * changes travel with the mapped superclass.
     */
    private MWLifecycleListenerPolicy lifecycleListenerPolicy = new MWLifecycleListenerPolicy(this);

    /**
     * Variant without an ORM configuration, for a mapped superclass not yet declared in any XML
     * file.
     */
    public MWMappedSuperclass(MWEntityProvider<?> parent, MWClass mappedClass) {
        super(parent, mappedClass);
    }

    /**
     * Variant that also records the ORM configuration declaring this mapped superclass.
     */
    public MWMappedSuperclass(MWEntityProvider<?> parent, MWORMConfiguration declaringConfig, MWClass mappedClass) {
        super(parent, declaringConfig, mappedClass);
    }
    
    /**
     * Get the meta-data preferences that are appropriate for this entity
     */
    @Override
    public MWMappedSupeclassPreferences getMetadataPreferences() {
        // Looks up the descriptor registered under "mapped-super-class"; if it is of another type,
        // the cast throws ClassCastException.
        return (MWMappedSupeclassPreferences) getParent().getMetadataPreferences().getPreferencesDescriptor("mapped-super-class");
    }

    public MWClass getIdClass() {
        // The property resolves the value from its XML, annotation and defaults sources according
        // to its precedence.
        return this.idClassProperty.getValue();
    }
    
    public void setIdClass(MWClass idClass) {
        // A null id class skips the refresh and clears the property; a partly loaded class is
        // refreshed first so later checks can see its members.
        if(idClass != null && !idClass.isFullyPopulated()) {
            try {
                idClass.refresh();
            } catch (ExternalClassNotFoundException e) {
                // class not found; the type is kept as it is
            }    
        }
        // Reached even when the refresh failed, so a class that cannot be found is still stored
        // under its current state.
        this.idClassProperty.setValue(idClass);
    }

    public JPAMultiSourceProperty<MWClass> getIdClassProperty() {
        return this.idClassProperty;
    }
    
    public Boolean shouldExcludeDefaultListeners() {
        // Can return any Boolean the winning source yields; the annotation and defaults sources
        // shown here never yield null.
        return this.excludeDefaultListenersProperty.getValue();
    }
    
    public void setExcludeDefaultListeners(Boolean excludeDefaultListeners) {
        // Writes through the property, which picks which source receives the value.
        this.excludeDefaultListenersProperty.setValue(excludeDefaultListeners);
    }
    
    public JPAMultiSourceProperty<Boolean> getExcludeDefaultListenersProperty() {
        return this.excludeDefaultListenersProperty;
    }
    
    public Boolean shouldExcludeSuperclassListeners() {
        // Resolved like shouldExcludeDefaultListeners, but from the exclude-superclass-listeners
        // sources.
        return this.excludeSuperclassListenersProperty.getValue();
    }
    
    public void setExcludeSuperclassListeners(Boolean excludeSuperclassListeners) {
        this.excludeSuperclassListenersProperty.setValue(excludeSuperclassListeners);
    }
    
    public JPAMultiSourceProperty<Boolean> getExcludeSuperclassListenersProperty() {
        return this.excludeSuperclassListenersProperty;
    }

    public MWLifecycleListenerPolicy getLifecycleListenerPolicy() {
        return this.lifecycleListenerPolicy;
    }

    @Override
    public MWClass getDeclaringAnnotationType() {
        // The MappedSuperclass annotation type marks a class as this kind of mapped class.
        return typeFor(MappedSuperclass.class);
    }

    @Override
    public void addORMDeclaration(MWORMConfiguration config) {
        // setDeclaringORMConfiguration appends the mapped class to the new configuration. A null
        // config only clears the declaration.
        setDeclaringORMConfiguration(config);
    }

    @Override
    public void removeORMDeclaration() {
        // Does nothing when no configuration declares this mapped superclass.
        MWORMConfiguration config = getDeclaringORMConfiguration();
        if (config != null) {
            config.removeMappedSuperclass(getMappedClass());
        }
    }

    @Override
    public void setDeclaringORMConfiguration(MWORMConfiguration config) {
        // Configurations are compared by identity; passing the current configuration again changes
        // nothing.
        MWORMConfiguration oldConfig = getDeclaringORMConfiguration();
        if (oldConfig != config) {
            // The new configuration is recorded before either list is changed, so
            // getDeclaringORMConfiguration already returns it while the old list is edited.
            super.setDeclaringORMConfiguration(config);
            if (oldConfig != null) {
                oldConfig.removeMappedSuperclass(getMappedClass());
            }
            if (config != null) {
                // Guards against a second entry when the configuration already lists this mapped
                // class; otherwise it is appended at the end, at index mappedSuperclassesSize().
                if (config.getMappedClass(getMappedClass()) == null) {
                	config.addMappedSuperclass(config.mappedSuperclassesSize(), getMappedClass());
                }
            }
        }
    }

    /**
     * Return the external form MappedSuperClassEntity, or null when there is
     * no declaring ORM configuration.
     */
    @Override
    public ExternalMappedSuperClassEntity getExternalORM() {
        MWORMConfiguration ormConfig = getDeclaringORMConfiguration();
        if (ormConfig == null) {
            return null;
        }
        ExternalORMConfiguration exOrm = ormConfig.getExternalForm();
        // getIndex() picks the matching entry in the external configuration; the position must
        // line up with the external file's list of mapped superclasses.
        return exOrm.getMappedSuperClass(getIndex());
    }
    
    @Override
    protected void addChildrenTo(List<Node> children) {
        // Base-class children come first, then the lifecycle listener policy.
        super.addChildrenTo(children);
        children.add(this.lifecycleListenerPolicy);
    }

    @Override
    protected void addPersistenceChildrenTo(List<JPAPersistentObject> children) {
        super.addPersistenceChildrenTo(children);
        children.add(this.lifecycleListenerPolicy);
    }

    @Override
    protected void addProperties(List<JPAMetadataProperty<?>> propertyAdapters) {
        super.addProperties(propertyAdapters);
        // Appended after the base-class properties, in the order default listeners, superclass
        // listeners, id class.
        propertyAdapters.add(this.excludeDefaultListenersProperty);
        propertyAdapters.add(this.excludeSuperclassListenersProperty);
        propertyAdapters.add(this.idClassProperty);
    }
    
    @Override
    protected void initializeProperties() {
        // Base properties are built first; the three below depend on getMetadataPreferences for
        // their property preferences.
        super.initializeProperties();
        this.excludeDefaultListenersProperty = buildExcludeDefaultListenersProperty();
        this.excludeSuperclassListenersProperty = buildExcludeSuperclassListenersProperty();
        this.idClassProperty = buildIdClassProperty();
    }

    private JPAMultiSourceProperty<MWClass> buildIdClassProperty() {
        // Preference key "id-class" ties the property to its metadata preference; the
        // DefaultMetadataPrecedence decides which of the three sources wins.
        JPAMultiSourceProperty<MWClass> idClassProperty = new JPAMultiSourceProperty<MWClass>(this, ID_CLASS_PROPERTY,getMetadataPreferences().getPropertyPreference("id-class"), new JPAMetadataPrecedence.DefaultMetadataPrecedence());
        idClassProperty.addMetadataSource(JPAMetadataType.XML, buildIdClassORMValueSource());
        idClassProperty.addMetadataSource(JPAMetadataType.ANNOTATION, buildIdClassAnnotationValueSource());
       //there is no default defined/hard-coded for the idClass
        idClassProperty.addMetadataSource(JPAMetadataType.DEFAULTS, buildIdClassDefaultsValueSource()); 
          
        return idClassProperty;
    }    

    private ExternalValueSource<MWClass> buildIdClassDefaultsValueSource() {
        return new DefaultsValueSource<MWClass>() {
         
            @Override
            public MWClass getValue() {
                // Always null, so an id class exists only if the XML or the annotation supplies
                // one.
                return null;
            }   
        };    
    }

    private ExternalValueSource<MWClass> buildIdClassAnnotationValueSource() {
        return new ExternalValueSource<MWClass>(){
            
            @Override
            public void setValue(MWClass value) {
                // A null value removes any IdClass annotation; a non-null value adds the
                // annotation if missing and points its value member at the class.
                MWClass mappedClass = getMappedClass();                
                MWClass annotationClass = typeFor(IdClass.class);
                //see if we are clearing this value
                if(value == null) {
                    //if there is no annotation do nothing else remove the annotation
                    MWAnnotation ann = mappedClass.getAnnotation(annotationClass);
                    if(ann != null) {
                        mappedClass.removeAnnotation(ann);
                    }     
            
                }else {
                    //add the annotation if it is not there yet
                    MWAnnotation annotation = mappedClass.getAnnotation(annotationClass);
                    if(annotation == null) {
                         annotation = mappedClass.addAnnotation(annotationClass);
                    }    
            
                    // The "value" member is looked up through the annotation type's no-argument
                    // value() method and cast to a class-valued member.
                    MWClassValueAnnotationMember annotationMember = (MWClassValueAnnotationMember) annotation.getMember(annotationClass.methodWithNoParams("value"));    
                    annotationMember.setValue(value);
                }
                
                try{
                    // Writes the annotation change back to the class; a failure is rethrown
                    // unchecked, so callers of setValue see a RuntimeException.
                    mappedClass.update();
                }catch(AnnotationUpdateFailureException e) {
                    throw new RuntimeException(e);
                }  
            }          
        
            @Override
            public MWClass getValue() {
                MWClass mappedClass = getMappedClass();                
                MWClass annotationClass = typeFor(IdClass.class);
                // No IdClass annotation, or no value member, yields null.
                MWAnnotation annotation = mappedClass.getAnnotation(annotationClass);
                if(annotation != null) {
                    MWClassValueAnnotationMember member =(MWClassValueAnnotationMember) annotation.getMember(annotationClass.methodWithNoParams("value"));
                    if(member != null) {
                        MWClass value = member.getValue();
                        // A partly loaded id class is refreshed before it is returned; a missing
                        // class is returned as it is.
                        if(value != null && !value.isFullyPopulated()) {
                            try {
                                value.refresh();
                            } catch (ExternalClassNotFoundException e) {
                                // class not found; the type is kept as it is
                            }
                        }
                        // Reads the member again after the refresh rather than returning the local
                        // copy.
                        return member.getValue();
                    }
                }
                return null;
            }
        };    
    }
    
    private ExternalValueSource<MWClass> buildIdClassORMValueSource() {
        return new ORMAutoCreateValueSource<MWClass, ExternalMappedSuperClassEntity>(){
        
            @Override
            protected ExternalMappedSuperClassEntity getExternalForm() {
                // Null when no ORM configuration declares this mapped superclass, which lets the
                // auto-create source call createExternalForm.
                return MWMappedSuperclass.this.getExternalORM();
            }
        
            @Override
            protected ExternalMappedSuperClassEntity createExternalForm() {
                // Declares this mapped superclass in an ORM configuration first, so an external
                // entry exists for the write.
                MWMappedSuperclass.this.addORMDeclaration();
                return MWMappedSuperclass.this.getExternalORM();
            }
        
            @Override
            public MWClass getValue(ExternalMappedSuperClassEntity exForm) {
                String idClassName = exForm.getIdClassName();
                // A missing or empty name means no id class: "" gives null, while a name such as
                // "pkg.OrderKey" is resolved with typeNamed.
                if(idClassName == null || idClassName.equals("")) {
                    return null;    
                }else {
                    MWClass value = typeNamed(idClassName);
                    // Same refresh rule as the annotation source: load members when possible, keep
                    // the type if the class cannot be found.
                    if(value != null && !value.isFullyPopulated()) {
                        try {
                            value.refresh();
                        } catch (ExternalClassNotFoundException e) {
                            // class not found; the type is kept as it is
                        }
                    }
                    return value;
                }    
            }
        
            @Override
            public void setValue(MWClass value, ExternalMappedSuperClassEntity exForm) {
                if(value == null) {
                      // Clearing the id class stores a null name, which getValue reads back as
                      // null.
                      exForm.setIdClassName(null);      
                }else {
                    // Only the class name is stored in XML, so a later read resolves the type by
                    // name again.
                    exForm.setIdClassName(value.getName());
                }      
            }
            
        };
    }

    private JPAMultiSourceProperty<Boolean> buildExcludeDefaultListenersProperty() {
        // Same three-source layout as the id class property, keyed by the preference
        // "exclude-default-listeners".
        JPAMultiSourceProperty<Boolean> excludesProperty = new JPAMultiSourceProperty<Boolean>(this, EXCLUDE_DEFAULT_LISTENERS_PROPERTY,getMetadataPreferences().getPropertyPreference("exclude-default-listeners"), new JPAMetadataPrecedence.DefaultMetadataPrecedence());
        excludesProperty.addMetadataSource(JPAMetadataType.XML, buildExcludeDefaultListenersORMValueSource());
        excludesProperty.addMetadataSource(JPAMetadataType.ANNOTATION, buildExcludeDefaultListenersAnnotationValueSource());
        excludesProperty.addMetadataSource(JPAMetadataType.DEFAULTS, buildExcludeDefaultListenersDefaultsValueSource());
        return excludesProperty;
    }
    
    private ExternalValueSource<Boolean> buildExcludeDefaultListenersDefaultsValueSource() {
        return new DefaultsValueSource<Boolean>() {
            
            @Override
            public Boolean getValue() {
                // Default listeners are not excluded unless XML or the annotation says so.
                return Boolean.FALSE;
            }   
        };    
    }
    
    private ExternalValueSource<Boolean> buildExcludeDefaultListenersAnnotationValueSource() {
        return new ExternalValueSource<Boolean>(){
            
            @Override
            public void setValue(Boolean value) {
                MWClass mappedClass = getMappedClass();
                MWClass annotationClass = typeFor(ExcludeDefaultListeners.class);
                //add the annotation when set, otherwise remove it
                if(value != null && value.booleanValue() ) {
                    mappedClass.addAnnotation(annotationClass);                    
                }else {
                    MWAnnotation annotation = mappedClass.getAnnotation(annotationClass);
                    if(annotation != null) {
                        mappedClass.removeAnnotation(annotation);
                    }                     
                }                
                
                try{
                    // Same write-back and unchecked rethrow as the id class annotation source.
                    mappedClass.update();
                }catch(AnnotationUpdateFailureException e) {
                    throw new RuntimeException(e);
                }  
            }          
        
            @Override
            public Boolean getValue() {
                MWClass mappedClass = getMappedClass();
                MWClass annotationClass = typeFor(ExcludeDefaultListeners.class);
                // The marker's presence alone gives the value: present is TRUE, absent is FALSE,
                // never null.
                return Boolean.valueOf(mappedClass.getAnnotation(annotationClass) != null);
            }
        };    
    }
    
    private ExternalValueSource<Boolean> buildExcludeDefaultListenersORMValueSource() {
        return new ORMAutoCreateValueSource<Boolean, ExternalMappedSuperClassEntity>(){
        
            @Override
            protected ExternalMappedSuperClassEntity getExternalForm() {
                // As with the id class, a null result means no ORM declaration yet.
                return MWMappedSuperclass.this.getExternalORM();
            }
        
            @Override
            protected ExternalMappedSuperClassEntity createExternalForm() {
                MWMappedSuperclass.this.addORMDeclaration();
                return MWMappedSuperclass.this.getExternalORM();
            }
        
            @Override
            public Boolean getValue(ExternalMappedSuperClassEntity exForm) {
                // Reads the flag from the external mapped-superclass entry; the Boolean is passed
                // through unchanged.
                return exForm.shouldExcludesClassListeners();
            }
        
            @Override
            public void setValue(Boolean value, ExternalMappedSuperClassEntity exForm) {
                // The value, null included, is handed straight to the external entry.
                exForm.setExcludesClassListeners(value);
            }          
        };
    }

    private JPAMultiSourceProperty<Boolean> buildExcludeSuperclassListenersProperty() {
        // Mirrors the default-listeners property, keyed by the preference
        // "exclude-superclass-listeners".
        JPAMultiSourceProperty<Boolean> excludesProperty = new JPAMultiSourceProperty<Boolean>(this, EXCLUDE_SUPERCLASS_LISTENERS_PROPERTY,getMetadataPreferences().getPropertyPreference("exclude-superclass-listeners"), new JPAMetadataPrecedence.DefaultMetadataPrecedence());
        excludesProperty.addMetadataSource(JPAMetadataType.XML, buildExcludeSuperclassListenersORMValueSource());
        excludesProperty.addMetadataSource(JPAMetadataType.ANNOTATION, buildExcludeSuperclassListenersAnnotationValueSource());
        excludesProperty.addMetadataSource(JPAMetadataType.DEFAULTS, buildExcludeSuperclassListenersDefaultsValueSource());
        return excludesProperty;
    }
    
    private ExternalValueSource<Boolean> buildExcludeSuperclassListenersDefaultsValueSource() {
        return new DefaultsValueSource<Boolean>() {
            
            @Override
            public Boolean getValue() {
                // Superclass listeners are not excluded by default.
                return Boolean.FALSE;
            }   
        };    
    }
    
    private ExternalValueSource<Boolean> buildExcludeSuperclassListenersAnnotationValueSource() {
        return new ExternalValueSource<Boolean>(){
            
            @Override
            public void setValue(Boolean value) {
                MWClass mappedClass = getMappedClass();
                MWClass annotationClass = typeFor(ExcludeSuperclassListeners.class);
                //add the annotation when set, otherwise remove it
                if(value != null && value.booleanValue() ) {
                    mappedClass.addAnnotation(annotationClass);                    
                }else {
                    MWAnnotation annotation = mappedClass.getAnnotation(annotationClass);
                    if(annotation != null) {
                        mappedClass.removeAnnotation(annotation);
                    }                     
                }                
                
                try{
                    mappedClass.update();
                }catch(AnnotationUpdateFailureException e) {
                    throw new RuntimeException(e);
                }  
            }          
        
            @Override
            public Boolean getValue() {
                MWClass mappedClass = getMappedClass();
                MWClass annotationClass = typeFor(ExcludeSuperclassListeners.class);
                // Present marker yields TRUE, absent yields FALSE.
                return Boolean.valueOf(mappedClass.getAnnotation(annotationClass) != null);
            }
        };    
    }
    
    private ExternalValueSource<Boolean> buildExcludeSuperclassListenersORMValueSource() {
        return new ORMAutoCreateValueSource<Boolean, ExternalMappedSuperClassEntity>(){
        
            @Override
            protected ExternalMappedSuperClassEntity getExternalForm() {
                return MWMappedSuperclass.this.getExternalORM();
            }
        
            @Override
            protected ExternalMappedSuperClassEntity createExternalForm() {
                // Declares this mapped superclass in an ORM configuration so the flag has an entry
                // to be written to.
                MWMappedSuperclass.this.addORMDeclaration();
                return MWMappedSuperclass.this.getExternalORM();
            }
        
            @Override
            public Boolean getValue(ExternalMappedSuperClassEntity exForm) {
                // Reads the superclass-listener exclusion flag from the external entry.
                return exForm.shouldExcludesSuperClassListeners();
            }
        
            @Override
            public void setValue(Boolean value, ExternalMappedSuperClassEntity exForm) {
                // Passes the value, null included, to the external entry.
                exForm.setExcludesSuperClassListeners(value);
            }          
        };
    }

    
}
