package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.DatabaseMetaNode;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.jpa.DefaultsValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.ExternalValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataPrecedence;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityProvider;
import oracle.toplink.workbench.mappingsmodel.jpa.ORMAutoCreateValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.JPAMetadataPreference;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.entity.MWEmbeddablePreferences;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.AccessType;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEmbeddableEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.events.ChangeNotifier;
import oracle.toplink.workbench.utility.node.Node;

/**
 *  MWMappedClass:
 *
 *  An JPAPersistentObject for mapping classes in the Mappings model.
 */
abstract public class MWMappedClass
    extends JPAMultiSourcePersistentObject
    implements DatabaseMetaNode
{
    /** index is used to store the order of the objects in an orm.xml file. This will keep them from
     *  getting sorted below objects from other orm.xml files */
    private int index = -1;

    /** All Mapped classes must have a reference to an MWClass, this is set on construction
     *  and <b>must</b> not be <code>null</code>
     */
    private MWClass mappedClass;

    // ********** Metadata Related Ivars **********
    /**
     * We have a reference to an User Managed ORMConfiguration that will be the
     * authority on this objects ORM state.
     * This may be null if this object is not declared in ORMConfiguration.
     */
    private MWORMConfiguration declaringORMConfiguration;

    /** Declaring ORM Property Name. */
    final static public String DECLARING_ORM_CONFIGURATION = "declaringORM";


    /** access-type is an optional xml simple type (i.e. not nillable) with data type of an enumeration
     *  restriction with two legal values "FIELD" and "PROPERTY".
     *  The value is read from the orm.xml entry, falling back to FIELD as the default.
     */
    private JPAMultiSourceProperty<AccessType> accessTypeProperty;

    /** Access Type Property. */
    final static public String ACCESS_TYPE_PROPERTY = "accessType";


    /**
     * expliciately stored the clients request to complete their
     * metadata. This value is not derived from in-memory user specified settings.
     * These settings may have originated in an ORMConfiguration or as an annotation in the
     *  java class file.
     */
    private JPASingleSourceProperty<Boolean> metadataCompleteProperty;

    /**
     * Metadata Complete Property. */
    final static public String METADATA_COMPLETE_PROPERTY = "isMetadataComplete";


    /** Description for the MappedClass. */
    private JPASingleSourceProperty<String> descriptionProperty;

    /** Descripton Property. */
    final static public String DESCRIPTION_PROPERTY = "description";


    /**
     * Build a MWMappedClass declared in the given ORM configuration.
     * This may be used by subclass constructors.
     */
    public MWMappedClass(MWEntityProvider<?> parent, MWORMConfiguration declaringConfig, MWClass mappedClass) {
        // The declaring configuration is set only after the two-argument constructor has run, so
        // the listener is already registered when it is assigned. No property change is fired
        // here, unlike setDeclaringORMConfigurationInternal.
        this(parent, mappedClass);
        this.declaringORMConfiguration = declaringConfig;
    }


    /**
     * Build a MWMappedClass for the given class.
     * This may be used by subclass constructors.
     */
    public MWMappedClass(MWEntityProvider<?> parent, MWClass mappedClass) {
        super(parent);
        this.mappedClass = mappedClass;
        // Registers the listener on the mapped class, which is why mappedClass must be non-null
        // here. disengageClassListener must be called to undo this registration, since the shared
        // MWClass otherwise keeps a reference to this object.
        engageClassListener();
    }

    @Override
    protected void initialize(){
        super.initialize();
        // Runs inside super(parent), before the constructor body, so the listener exists by the
        // time engageClassListener() is called. A field initializer on classListener would run
        // after super() returns and would overwrite this assignment.
        classListener = new MappedClassListener();
    }

    // ********** Index Stuff **********
    /**
     * @return <code>Int</code>, a counter used for sorting entities within an orm.xml file.
     * (using remembered index makes things flakey)
     */
    public final int getIndex() {
        // -1 means no index has been set here. In that case the index is borrowed from the
        // instance the declaring configuration holds for the same MWClass. If that instance is
        // this object, or its index is also -1, the result is -1.
        if (index == -1) {
            if (getDeclaringORMConfiguration() != null) {
                // The cast is redundant because getDeclaringORMConfiguration already returns
                // MWORMConfiguration.
                MWORMConfiguration config = (MWORMConfiguration)getDeclaringORMConfiguration();
                MWMappedClass ormMappedClass = config.getMappedClass(getMappedClass());
                if (ormMappedClass != null && ormMappedClass != this) {
                    // This only recurses into the other instance's getIndex(). If that instance
                    // also has -1 and resolves back to this one, the calls loop until the stack
                    // overflows.
                    return ormMappedClass.getIndex();
                }
            }
        }
        return index;
    }

    /**
     * Set the index value that we should use
     * @param index
     */
    public final void setIndex(int index) {
        this.index = index;
    }

    /**
     * Return the display string for the MappedClass.
     * @return <code>String</code> the mapped classes display string.
     */
    @Override
    public String displayString()
    {
        // The display string is the short class name, so two classes with the same simple name in
        // different packages display the same text.
        return this.getMappedClass().shortName();
    }

    public final String getClassName() {
        return this.getMappedClass().getName();
    }

    @Override
    public MWEntityProvider<?> getParent() {
        return (MWEntityProvider<?>) super.getParent();
    }

    @Override
    public MWDatabase getDatabase() {
        return this.getParent().getDatabase();
    }

    @Override
    public void toString(StringBuilder writer) {
        writer.append("class=");
        // This reads the field directly. It does not go through getMappedClass(), so a subclass
        // override of that accessor does not affect this output.
        writer.append(this.mappedClass.getName());
    }

    // *************************************** Properties *************************************************************/
    // ******************************************* Description *********************************************************/
    /** Return description. */
    public String getDescription() { return this.descriptionProperty.getValue(); }

    /** Set description. (If the entity subelement does not exist, it will be created.) */
    public void setDescription(String description) { this.descriptionProperty.setValue(description); }

    public JPASingleSourceProperty<String> getDescriptionProperty() {return this.descriptionProperty;}

    // *************************************** orm.xml attributes ********************************************************/
    // **************************************** Is Metadata Complete ******************************************************/
    /** Returns the current isMetadataComplete value. */
    public Boolean isMetadataComplete() { return this.metadataCompleteProperty.getValue(); }

    /** Sets the isMetadataComplete value - if the subelement does not exist, it will be created. */
    public void setMetadataComplete(final Boolean isMetadataComplete) {
            this.metadataCompleteProperty.setValue(isMetadataComplete);
    }

    /** The property which knows how to get and set the isMetadataComplete. */
    public JPASingleSourceProperty<Boolean> getMetadataCompleteProperty() { return this.metadataCompleteProperty; }

    // ************************************** Access Type ****************************************************************/
    /** Get the effective access type, consult the ORM entity iff the ORM subelement exists. */
    public AccessType getAccessType() { return this.accessTypeProperty.getValue(); }

    /** Set the ORM access type subelement, creating an ORM subelement if it doesn't exist. */
    public void setAccessType(AccessType accessType) {
        this.accessTypeProperty.setValue(accessType);
    }

    /** Return the property which knows how to get and set the access type for this entity. */
    public JPAMultiSourceProperty<AccessType> getAccessTypeProperty() {
        return this.accessTypeProperty;
    }

    // **********************************************************************************************************************
    // ***************************************** Metadata ************************************************************************
    /**
     * Get the mapped MWClass.
     * @return <code>MWClass</code>, returns the MWClass for the metadata corresponding to this
     * mapped class.
     */
    public MWClass getMappedClass() {
        return this.mappedClass;
    }

    // *************************************** Metadata Behavior ******************************************************************/
    // This section handles management code for the persistence mechanisms for JPA Entity Metadata.
    // Given that JPA allows usage of java annotations and/or objects on an orm.xml file,
    // we may have to twiddle both side of the binary world.


    @Override
    public ExternalPersistencePolicy buildPersistencePolicy() {
        return new JPAMultiSourcePersistentObject.PersistencePolicy(this) {

        /**
         * Refresh the cached property state before performing the default refresh.
         */
        @Override
        public void refresh() {
            // Cached property state is refreshed before super.refresh(), so that the default
            // refresh sees the updated properties. Subclasses override refreshProperties to supply
            // that state.
            MWMappedClass.this.refreshProperties();
            super.refresh();
        }
    };
    }

    /**
     * Refresh the state of those properties that cache in memory persistent state.
     * To be overridden by subclasses
     */
    void refreshProperties(){

        // this is end of line base class, do nothing.
    }

    /**
     * Return whether this object has any metadata references open.
     * @return <code>boolean</code> true iff this entity is declared in any way.
     * <p>Encapsulates tests for the declarations, which includes the case when an
     * Annotation is present or an entry in an ORMConfiguration corresponds to this Entity.
     */
    public boolean hasMetadataReferences() {
        // A class counts as declared if either the annotation or an orm.xml entry is present; both
        // may be true at once.
        return (this.isAnnotationDeclared() || this.isORMDeclared());

    }

    /**
     * Add the declaring annotation to the MappedClass when it does not exit.
     * This is not used to set a declaration directly, it is used to support more general automatic
     * support for property adapter side effects.
     */
    public void addAnnotationDeclaration() {
        // Checking first keeps the class from receiving a second copy of the declaring annotation.
        MWAnnotation decAnnotation = this.getMappedClass().getAnnotation(this.getDeclaringAnnotationType());
        if(decAnnotation == null) {
        this.getMappedClass().addAnnotation(this.getDeclaringAnnotationType());
        }

    }

    /**
     * Remove the declaring annotation from the MappedClass when it is declared
     * This is not used to set a declaration directly, it is used to support mutual exclusion of the two
     * possible declaration types.
     */
    public void removeAnnotationDeclaration() {
        MWAnnotation decAnnotation = this.getMappedClass().getAnnotation(this.getDeclaringAnnotationType());
        // Removal happens only when the annotation is present, so calling this on an undeclared
        // class does nothing.
        if(decAnnotation != null) {
        this.getMappedClass().removeAnnotation(decAnnotation);
        }
    }

    /**
     * Return whether this object's class has an annotation that designates it as this type of object.
     * @return <code>boolean</code> true iff this entity is declared using an annotation corresponding to the MWMappedClass's subclass type.
     */
    public boolean isAnnotationDeclared() {
        return this.getMappedClass().getAnnotation(this.getDeclaringAnnotationType()) != null;
    }

    /**
     * Return the class type for the declaring annotation - the annotation that, if declared means that the MWClass
     * represents this type of object.
     */
    abstract public MWClass getDeclaringAnnotationType();

    /**
     * Return the declaring MWORMConfiguration for this object.
     * @return the declaring MWORMConfiguration for this object.
     */
    public MWORMConfiguration getDeclaringORMConfiguration() {
        return this.declaringORMConfiguration;
    }

    /**
     * Set the declaring ORMConfiguration.
     * @param config
     */
    public void setDeclaringORMConfiguration(MWORMConfiguration config) {
        this.setDeclaringORMConfigurationInternal(config);

    }

    // sets the declaring configuration and fires the property change
    public final void setDeclaringORMConfigurationInternal(MWORMConfiguration config) {
        final String property = DECLARING_ORM_CONFIGURATION;



        // The old value is captured before the assignment so listeners receive both the old and
        // the new configuration. Passing null clears the declaration, and isORMDeclared() then
        // returns false.
        MWORMConfiguration old = this.declaringORMConfiguration;
        this.declaringORMConfiguration = config;
        this.firePropertyChanged(property, old, this.declaringORMConfiguration);
    }

    /**
     * Removes this object from its ORM mapping file.
     */
    abstract public void removeORMDeclaration();

    /**
     * Return whether this object's class is declared in an ORM configuration or not.
     * @return <code>boolean</code> true iff this entity has a declaring ORM configuration.
     */
    public boolean isORMDeclared() {
        return (this.getDeclaringORMConfiguration() != null);
    }

    /**
     * Adds an orm.xml declaration to the given ORM configuration.
     * @param config the ORM configuration to declare in
     */
    abstract public void addORMDeclaration(MWORMConfiguration config);

    /**
     * Adds an orm.xml declaration, with an implied entity provider kinda contract.
     * If the Entity Provider is a Configuration we declare it within. Elsewise we assume
     * a persistence unit and use its first ORM configuration, if any.
     */
    public void addORMDeclaration() {
        MWEntityProvider<?> provider = this.getParent();
        if(provider instanceof MWORMConfiguration){
            this.addORMDeclaration((MWORMConfiguration)provider);
        }else{
            // Any parent that is not an ORM configuration is assumed to be a persistence unit. Any
            // other provider type causes a ClassCastException.
            MWPersistenceUnit pu = (MWPersistenceUnit)provider;
            Iterator<MWORMConfiguration> configs = pu.ormConfigurations();
            // If the persistence unit has no ORM configuration, nothing is declared. The
            // createExternalForm callers then call getExternalORM() with no declaration added.
            if(configs.hasNext()) {
                // Only the first configuration returned by the iterator receives the declaration,
                // even when the unit has several.
                this.addORMDeclaration(configs.next());
            }
        }

    }

    /**
     * Return the mapped classes declaring ExternalForm in the declaring configuration.
     * @return ExternalEmbeddableEntity
     */
    abstract public ExternalEmbeddableEntity getExternalORM();

    // ************************************** ORM attributes ******************************************************************
    // *************************************** Class Update *******************************************************************/

    private MWClass.MWClassChangeListener classListener;

    /**
     * Catch mapped class refresh/update to allow for annotation versus orm.xml refresh consistency
     * and behaviour.
     */
    private class MappedClassListener implements MWClass.MWClassChangeListener
    {
        /**
         * Sent when the persistent state of the object is
         * removed from memory and put back in.
         */
        @Override
        public void classRefreshed(MWClass mwClass){
            // Refreshes are ignored while this object holds the IO lock. Otherwise, reading or
            // writing the class ourselves would trigger a refresh in the middle of that operation.
            if (getIOLock() == JPAPersistentObject.IOLock.UNLOCKED){
                mappedClassRefreshed();
            }
        }

        /**
         * Sent when some of the values in the class have changed.
         * These messages should be ignored, if we are reading or writing
         * the mapped class ourselves.
         */
        @Override
        public void classUpdated(MWClass mwClass) {
            // classUpdated is handled the same way as classRefreshed: any change outside locked IO
            // causes a full refresh of this object.
            if (getIOLock() == JPAPersistentObject.IOLock.UNLOCKED) {
                mappedClassRefreshed();
            }
        }
    };

    /**
     * Responds to the underlying mapped class being loaded or reloaded with new content.
     */
    void mappedClassRefreshed(){
       this.refresh();
    }

    void engageClassListener()
    {
        this.getMappedClass().addClassChangeListener(this.classListener);
    }

    public void disengageClassListener()
    {
        this.getMappedClass().removeClassChangeListener(this.classListener);
    }

    // ****************************************************************************************************
    // ************************************** Property Management *****************************************

    /**
     * Add collection properties to the parameter list, the primary purpose of this method is to allow
     * user interface layered contracts to be able to get at the properties for display etc.
     */
    @Override
    protected void addProperties(List<JPAMetadataProperty<?>> propertyAdapters) {
        // The order added here is the order in which callers receive the properties:
        // metadata-complete, then access type, then description.
        propertyAdapters.add(this.metadataCompleteProperty);
        propertyAdapters.add(this.accessTypeProperty);
        propertyAdapters.add(this.descriptionProperty);

    }



    @Override
    protected void initializeProperties() {
        // The three properties must all be built here, before addProperties or any accessor uses
        // them; until then the fields are null.
        this.metadataCompleteProperty = this.buildMetadataCompleteProperty();
        this.accessTypeProperty = this.buildAccessTypeProperty();
        this.descriptionProperty = this.buildDescriptionProperty();

    }



    // ***************************************** Description Property ************************************************************
    private JPASingleSourceProperty<String> buildDescriptionProperty(){
        JPASingleSourceProperty<String> descyHolderProperty =
            new JPASingleSourceProperty<>(this, DESCRIPTION_PROPERTY,JPAMetadataType.XML,
                                            this.buildDescriptionExternalSource());

        return descyHolderProperty;
    }


    private ExternalValueSource<String> buildDescriptionExternalSource(){

        return new ORMAutoCreateValueSource<String, ExternalEmbeddableEntity>(){

            @Override
            protected ExternalEmbeddableEntity getExternalForm() {
                return getExternalORM();
            }

            @Override
            protected ExternalEmbeddableEntity createExternalForm() {
                // The first write to description on an undeclared class adds an orm.xml
                // declaration as a side effect. The external form is then fetched again from the
                // new declaration.
                MWMappedClass.this.addORMDeclaration();
                return MWMappedClass.this.getExternalORM();
            }

            @Override
            public String getValue(ExternalEmbeddableEntity exForm) {
                return exForm.getDescription();
            }

            @Override
            public void setValue(String value, ExternalEmbeddableEntity exForm) {
                exForm.setDescription(value);

            }
        };
    }


    // ******************************************* Access Type Property *************************************************************
    private JPAMultiSourceProperty<AccessType> buildAccessTypeProperty() {

        JPAMultiSourceProperty<AccessType> accessProperty =
            new JPAMultiSourceProperty<>(this, ACCESS_TYPE_PROPERTY,new JPAMetadataPreference(){

                public JPAMetadataType getPreferredSource() {
                    return JPAMetadataType.XML;
                }
            },new JPAMetadataPrecedence.NoAnnotationsMetadataPrecedence());

        // annotations are not a source (in the atypical annotation sense)

        accessProperty.addMetadataSource(JPAMetadataType.XML, this.buildAccessTypeORMExternalSource());
        // If the orm.xml form gives no access type, DEFAULTS supplies FIELD.
        accessProperty.addMetadataSource(JPAMetadataType.DEFAULTS, this.buildAccessTypeDefaultsExternalSource());

        return accessProperty;
    }

    private ExternalValueSource<AccessType> buildAccessTypeDefaultsExternalSource() {
        return new DefaultsValueSource<AccessType>(){

            @Override
            public AccessType getValue() {
                // FIELD is the fallback access type whenever no XML value is available.
                return AccessType.FIELD;
            }
        };
    }

    private ExternalValueSource<AccessType> buildAccessTypeORMExternalSource() {
        return new ORMAutoCreateValueSource<AccessType, ExternalEmbeddableEntity>(){

            @Override
            protected ExternalEmbeddableEntity getExternalForm() {
                return getExternalORM();
            }

            @Override
            protected ExternalEmbeddableEntity createExternalForm() {
                // Setting the access type has the same side effect: it declares the class in
                // orm.xml if it is not declared there yet.
                MWMappedClass.this.addORMDeclaration();
                return MWMappedClass.this.getExternalORM();
            }

            @Override
            public AccessType getValue(ExternalEmbeddableEntity exForm) {
                return exForm.getAccessType();
            }

            @Override
            public void setValue(AccessType value,ExternalEmbeddableEntity exForm) {
                 exForm.setAccessType(value);

            }
            };
        }

    // ************************************* Metadata Complete Property **********************************************************

    /**
     * Builds the isMetadataComplete property.
     */
    private JPASingleSourceProperty<Boolean> buildMetadataCompleteProperty() {
        // This property is backed only by XML, with no defaults source. When no ORM declaration
        // exists, isMetadataComplete() may therefore return null rather than false.
        return new JPASingleSourceProperty<>(this, METADATA_COMPLETE_PROPERTY,JPAMetadataType.XML,
                                    this.buildMetadataCompleteExternalSource());
    }

    /**
     * This defaults source of false is built by no caller, so it never takes part in the
     * metadata-complete property.
     */
    @SuppressWarnings("unused")
    private ExternalValueSource<Boolean> buildMetadataCompleteDefaultsValueSource(){

        return new DefaultsValueSource<Boolean>(){

            @Override
            public Boolean getValue() {
                return false;
            }
        };
    }

    private ExternalValueSource<Boolean> buildMetadataCompleteExternalSource(){

        return new ORMAutoCreateValueSource<Boolean, ExternalEmbeddableEntity>(){

            @Override
            protected ExternalEmbeddableEntity getExternalForm() {
                return getExternalORM();
            }

            @Override
            protected ExternalEmbeddableEntity createExternalForm() {
                // Setting metadata-complete has the same side effect: it declares the class in
                // orm.xml if it is not declared there yet.
                MWMappedClass.this.addORMDeclaration();
                return MWMappedClass.this.getExternalORM();
            }

            @Override
            public Boolean getValue(ExternalEmbeddableEntity exForm) {
                return exForm.isMetadataComplete();
            }

            @Override
            public void setValue(Boolean value,ExternalEmbeddableEntity exForm) {
                 exForm.setMetadataComplete(value);
            }

            };
        }

    /******************************************** Type based utility **************************************************************/

    /**
     * Return teh metadata casted as a Preferences.
     * To be overridden by subclasses
     */
    abstract public MWEmbeddablePreferences getMetadataPreferences();



    // Begin delegate to workbench node -> this allows decoration of the node for
    // this object for example, think expression and predicate
    private ChangeNotifier changeNotifier;

    @Override
    public ChangeNotifier getChangeNotifier() {
        // A decorating notifier, once set, takes over from the parent's notifier. Setting it back
        // to null restores the inherited notifier.
        if(this.changeNotifier != null){
            return this.changeNotifier;
        }
        return super.getChangeNotifier();
    }

    @Override
    public void setChangeNotifier(ChangeNotifier changeNotifier) {
        this.changeNotifier = changeNotifier;
    }

    private Node.Validator validator;

    @Override
    public Node.Validator getValidator() {
        // The validator follows the same override rule: a non-null local validator wins, and null
        // falls back to the inherited one.
        if(this.validator != null){
            return this.validator;
        }
        return super.getValidator();
    }

    @Override
    public void setValidator(Node.Validator validator) {
        this.validator = validator;
    }



}
