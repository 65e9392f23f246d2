/*
 * Holds a persistence unit's session settings and keeps them in step with the properties of the
 * parent's external persistence unit. There are three lists of classes (session customizers,
 * session event listeners and exception handlers), a list of per-entity descriptor customizers,
 * and five single values. Each mutator passes one of the name constants along with the change. The
 * inner PersistencePolicy's update(String) maps such a name back to the writer for that one
 * setting. refresh() reads every setting from the external properties and update() writes every
 * setting to them. Two child override policies are created in initialize() and reported as both
 * node children and persistence children.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.JPAValidator;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceUnit;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalProperty;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.iterators.TransformationListIterator;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This aspect class represents the session configuration portion of the persistence.xml,
 * including session & descriptor customizers, session event listeners, exception
 * handlers and other session properties.
 */
public final class MWSessionConfigurationPolicy extends JPASingleSourcePersistentObject<ExternalPersistenceUnit>
{

    // model objects
    
    /**
     * The mapping metadata override policy.
     */
    private MWMappingMetadataOverridePolicy mappingMetadataOverridePolicy;
    
    /**
     * The entity manager override policy.
     */
    private MWEntityManagerOverridePolicy entityManagerOverridePolicy;
    
    /**
     * A collection of the session customizer classes. 
     */
    private List<MWClass> sessionCustomizerClasses;
        /**
         * Aspect name passed by the session customizer add and remove calls. update(String)
         * matches this constant to updateSessionCustomizerClasses.
         */
        public static final String SESSION_CUSTOMIZER_CLASSES_COLLECTION = "sessionCustomizerClasses";
    
    /**
     * A collection of the session listener classes.
     */
    private List<MWClass> sessionListenerClasses;
        /**
         * Aspect name used for session listener changes. update(String) routes it to
         * updateSessionListenerClasses.
         */
        public static final String SESSION_LISTENER_CLASSES_LIST = "sessionListenerClasses";
         
    /**
     * The collection of descriptor customizer classes.
     */
    private List<MWEntityCustomizer> descriptorCustomizerClasses;
        /**
         * Aspect name passed with every insertion into or removal from
         * descriptorCustomizerClasses, including those made during refresh.
         */
        public static final String DESCRIPTOR_CUSTOMIZER_CLASSES_LIST = "descriptorCustomizerClasses";
    
    /**
     * The collection of exception handler classes.
     */
    private List<MWClass> exceptionHandlerClasses;
        /**
         * Aspect name used for exception handler changes. update(String) routes it to
         * updateExceptionHandlerClasses.
         */
        public static final String EXCEPTION_HANDLER_CLASSES_LIST = "exceptionHandlerClasses";
        
    /**
     * Raw value of the "eclipselink.profiler" property, stored as text. Null means the property is
     * absent: refresh stores null when it is missing, and update removes it when this is null.
     */
    private String sessionProfiler;
        public static final String SESSION_PROFILER_PROPERTY = "sessionProfiler";
    
    /**
     * The throwsOrmExceptions property
     */
    private Boolean throwsORMExceptions;
        /**
         * Event name for the tri-state throwsORMExceptions flag. Null means the property is unset,
         * not false.
         */
        public static final String THROWS_ORM_EXCEPTIONS_PROPERTY = "throwsORMExceptions";
    
    /**
     * The validateOnly property
     */
    private Boolean validateOnly;
        /**
         * Event name for the validateOnly flag. update(String) dispatches on this constant, not on
         * the field name.
         */
        public static final String VALIDATE_ONLY_PROPERTY = "validateOnlyProperty";
    
    /**
     * The batchWriting property
     */
    private BatchWritingType batchWritingType;
        /**
         * Event name for batchWritingType. Null means no "eclipselink.jdbc.batch-writing" property
         * is written.
         */
        public static final String BATCH_WRITING_TYPE_PROPERTY = "batchWritingType";
        
    /**
     * The table-qualifier persistence property.
     */
    private String tableQualifier;
        /**
         * Event name for tableQualifier. update(String) sends it to updateTableQualifier.
         */
        public static final String TABLE_QUALIFIER_PROPERTY = "tableQualifier";
    
    // ********** constructors/initialization **********
    
    /**
     * Construct the policy for the given persistence unit.
     */
    MWSessionConfigurationPolicy(MWPersistenceUnit parent) {
        // The parent must be an MWPersistenceUnit; getParent() and getExternalForm() rely on that
        // type.
        super(parent);
    }

    @Override
    protected void initialize() {
        // Runs the superclass setup before any field here is assigned.
        super.initialize();
        // Both override policies receive this object as their parent and exist for the object's
        // whole life. No setter replaces them.
        this.mappingMetadataOverridePolicy = new MWMappingMetadataOverridePolicy(this);
        this.entityManagerOverridePolicy = new MWEntityManagerOverridePolicy(this);
        // All four lists start empty, so size and iterator calls never see null lists.
        this.sessionCustomizerClasses = new Vector<MWClass>();
        this.sessionListenerClasses = new Vector<MWClass>();
        this.exceptionHandlerClasses = new Vector<MWClass>();
        this.descriptorCustomizerClasses = new Vector<MWEntityCustomizer>();
    }
    
    @Override
    protected void addChildrenTo(List<Node> children) {
        super.addChildrenTo(children);
        // Only the two override policies are added as children here. The entries of the four lists
        // are not added by this method.
        children.add(this.mappingMetadataOverridePolicy);
        children.add(this.entityManagerOverridePolicy);
    }

    @Override
    protected void addPersistenceChildrenTo(List<JPAPersistentObject> children) {
        super.addPersistenceChildrenTo(children);
        // This mirrors addChildrenTo, so the same two policies also take part in persistence
        // traversal.
        children.add(this.mappingMetadataOverridePolicy);
        children.add(this.entityManagerOverridePolicy);
    }
    
    @Override
    protected JPAValidator buildJpaValidator() {
        // Validation of this aspect is delegated to a dedicated validator that is built around
        // this object.
        return new MWSessionConfigurationPolicyValidator(this);
    }
    
    // ********** queries **********
    
    @Override
    public MWPersistenceUnit getParent() {
        // The constructor only accepts an MWPersistenceUnit, so this cast holds for instances
        // built through it.
        return (MWPersistenceUnit) super.getParent();
    }
        
    // ********* descriptor customizer classes *********
    
    /**
     * Return an iterator of the descriptor customizer classes.
     */
    public ListIterator<MWEntityCustomizer> descriptorCustomizerClasses() {
        // Callers receive an iterator rather than the list, so changes must go through the add and
        // remove methods that pass the aspect name.
        return new CloneListIterator<MWEntityCustomizer>(this.descriptorCustomizerClasses);
    }
    
    /**
     * Return the count of descriptor customizer classes.
     */
    public int descriptorCustomizerClassesSize() {
        // The inner refresh uses this live size to keep removing the last element.
        return this.descriptorCustomizerClasses.size();
    }
    
    /**
     * Add the customizer class with the given name to the model's collection. 
     * No validation is done prior to adding.
     */
    public MWEntityCustomizer addDescriptorCustomizerClass(MWEntity entity, String customizerClass) {
        // The customizer is keyed by the mapped class name of the entity, so both entity and its
        // mapped class must be non-null. The customizer class string is stored as given, even if
        // it is null or empty.
        MWEntityCustomizer customizer = new MWEntityCustomizer(this, entity.getMappedClass().getName(), customizerClass);
        // Passing the current size as the index appends the customizer to the end of the list.
        addDescriptorCustomizerClass(this.descriptorCustomizerClasses.size(), customizer);
        return customizer;
    }
    
    /**
     * Add the custmizer class with the given name to the model's collection at the
     * given index. No validation is done prior to adding.
     */
    private void addDescriptorCustomizerClass(int index, MWEntityCustomizer customizer) {
        // Tags the insertion with DESCRIPTOR_CUSTOMIZER_CLASSES_LIST. That is the name
        // update(String) sends to updateDescriptorCustomizerClasses.
        this.addItemToList(index, customizer, this.descriptorCustomizerClasses, DESCRIPTOR_CUSTOMIZER_CLASSES_LIST);
    }

    /**
     * Remove the customizer class from the given index in the model's collection.
     * This will return the customizer that was removed.
     */
    public MWEntityCustomizer removeDescriptorCustomizerClass(int index) {
        // The element is read before removal so it can be returned. An index out of range makes
        // Vector.get throw before the list changes.
        MWEntityCustomizer customizer = this.descriptorCustomizerClasses.get(index);
        this.removeItemFromList(index, this.descriptorCustomizerClasses, DESCRIPTOR_CUSTOMIZER_CLASSES_LIST);
        return customizer;
    }

    // ********* session customizer classes *********
    
    /**
     * Return a ListIterator of the session customizer classes.
     */
    public ListIterator<MWClass> sessionCustomizerClasses() {
        return new CloneListIterator<MWClass>(this.sessionCustomizerClasses);
    }
    
    /*
     * Convenience method (used for maintaining consistency with external persistence unit)
     */
    private ListIterator<String> sessionCustomizerClassNames() {
        // Maps each class to its name, and a null entry to null. This lets refresh compare local
        // entries with external property values as strings.
        return new TransformationListIterator<String, MWClass>(sessionCustomizerClasses()) {
            @Override
            protected String transform(MWClass next) {
              // Null entries come from refresh, which adds null for an empty external name.
              return (next == null) ? null : next.getName();  
            }
        };
    }
    
    /**
     * Return the count of session customizer classes.
     */
    public int sessionCustomizerClassesSize() {
        return this.sessionCustomizerClasses.size();
    }
    
    /**
     * Add the customizer class with the given name to the model's collection. 
     * No validation is done prior to adding.
     */
    public void addSessionCustomizerClass(MWClass customizer) {
        // The argument may be null: refreshSessionCustomizerClasses adds null when an external
        // value is empty.
        this.addItemToCollection(customizer, this.sessionCustomizerClasses, SESSION_CUSTOMIZER_CLASSES_COLLECTION);
    }
    
    public void removeSessionCustomizerClass(MWClass customizer) {
        // refresh passes a class found with typeNamed, or null for an empty name, so removal is by
        // that object.
        this.removeItemFromCollection(customizer, this.sessionCustomizerClasses, SESSION_CUSTOMIZER_CLASSES_COLLECTION);
    }
    
    // ********* session listener classes *********
    
    /**
     * Return a ListIterator of the session listener classes.
     */
    public ListIterator<MWClass> sessionListenerClasses() {
        return new CloneListIterator<MWClass>(this.sessionListenerClasses);
    }
    
    /*
     * Convenience method (used for maintaining consistency with external persistence unit)
     */
    private ListIterator<String> sessionListenerClassNames() {
        // Same name mapping as sessionCustomizerClassNames, here for listeners, with null kept as
        // null.
        return new TransformationListIterator<String, MWClass>(sessionListenerClasses()) {
            @Override
            protected String transform(MWClass next) {
              return (next == null) ? null : next.getName();  
            }
        };
    }
    
    /**
     * Return the count of session listeners
     */
    public int sessionListenerClassesSize() {
        return this.sessionListenerClasses.size();
    }
    
    /**
     * Add the given listener class to the model's collection. 
     * No validation is done prior to adding.
     */
    public void addSessionListenerClass(MWClass listenerClass) {
        // As with session customizers, refresh may pass null here.
        this.addItemToCollection(listenerClass, this.sessionListenerClasses, SESSION_LISTENER_CLASSES_LIST);
    }
    
    public void removeSessionListenerClass(MWClass listenerClass) {
        // Stale listener names are resolved with typeNamed before this call.
        this.removeItemFromCollection(listenerClass, this.sessionListenerClasses, SESSION_LISTENER_CLASSES_LIST);
    }

    // ********** exception handlers **********
    
    /**
     * Return a ListIterator of the exception handler classes.
     */
    public ListIterator<MWClass> exceptionHandlerClasses() {
        return new CloneListIterator<MWClass>(this.exceptionHandlerClasses);
    }
    
    /*
     * Convenience method (used for maintaining consistency with external persistence unit)
     */
    private ListIterator<String> exceptionHandlerClassNames() {
        // Same mapping for exception handlers. Its output is compared against
        // "eclipselink.exception-handler" values.
        return new TransformationListIterator<String, MWClass>(exceptionHandlerClasses()) {
            @Override
            protected String transform(MWClass next) {
              return (next == null) ? null : next.getName();  
            }
        };
    }
    
    /**
     * Return the count of exception handlers
     */
    public int exceptionHandlerClassesSize() {
        return this.exceptionHandlerClasses.size();
    }
    
    /**
     * Add the given exception handler class to the model's collection. 
     * No validation is done prior to adding.
     */
    public void addExceptionHandlerClass(MWClass handlerClass) {
        // refreshExceptionHandlerClasses may pass null here for an empty external value.
        this.addItemToCollection(handlerClass, this.exceptionHandlerClasses, EXCEPTION_HANDLER_CLASSES_LIST);
    }
    
    public void removeExceptionHandlerClass(MWClass handlerClass) {
        // Called with typeNamed lookups for names no longer present externally.
        this.removeItemFromCollection(handlerClass, this.exceptionHandlerClasses, EXCEPTION_HANDLER_CLASSES_LIST);
    }
    
    public String getTableQualifier() {
    	// Null or an empty string both mean no table qualifier. updateTableQualifier removes the
    	// property in either case.
    	return this.tableQualifier;
    }
    
    public void setTableQualifier(String tableQualifier) {
    	String old = this.tableQualifier;
    	this.tableQualifier = tableQualifier;
    	// Both the old and new values are passed with the name, so update(String) can push just
    	// this setting.
    	this.firePropertyChanged(TABLE_QUALIFIER_PROPERTY, old, this.tableQualifier);
    }
    
    // ********** properties **********

    /**
     * Return the persistenceUnitProperties.throwsORMExceptions property.
     */
    public Boolean throwsORMExceptions() {
        // Returns null when no explicit value exists, which differs from FALSE.
        return this.throwsORMExceptions;
    }
    
    /**
     * Set the persistenceUnitProperties.throwsORMExceptions property.
     */
    public void setThrowsORMExceptions(Boolean throwsORMExceptions) {
        Boolean oldValue = this.throwsORMExceptions;
        this.throwsORMExceptions = throwsORMExceptions;
        // Passing null clears the flag. updateThrowsORMExceptions then removes the external
        // property.
        firePropertyChanged(THROWS_ORM_EXCEPTIONS_PROPERTY, oldValue, this.throwsORMExceptions);
    }

    /**
     * Return the persistenceUnitProperties.validateOnlyOnDeploy property.
     */
    public Boolean validateOnlyOnDeploy() {
        // The accessor name differs from the field; it reads validateOnly.
        return this.validateOnly;
    }
    
    /**
     * Set the persistenceUnitProperties.validateOnlyOnDeploy property.
     */
    public void setValidateOnlyOnDeploy(Boolean validateOnlyOnDeploy) {
        Boolean oldValue = this.validateOnly;
        this.validateOnly = validateOnlyOnDeploy;
        // Reported under VALIDATE_ONLY_PROPERTY, which update(String) maps to
        // updateValidationOnly.
        firePropertyChanged(VALIDATE_ONLY_PROPERTY, oldValue, this.validateOnly);
    }
    
    /**
     * Return the persistenceUnitProperties.sessionProfiler property.
     */
	public String getSessionProfiler() {
		// Returned exactly as read from or written to the external property. No check against
		// known profiler names happens here.
		return this.sessionProfiler;
	}
	
	public void setSessionProfiler(String profiler) {
		String oldValue = this.sessionProfiler; 
		this.sessionProfiler = profiler;
		// Unlike the table qualifier, an empty string here is still written out, because
		// updateSessionProfilerType removes the property only for null.
		this.firePropertyChanged(SESSION_PROFILER_PROPERTY, oldValue, this.sessionProfiler);
	}
	
	/**
	 * Return the persistenceUnitProperties.batchWriting property
	 */
	public BatchWritingType getBatchWritingType() {
		// Null means the batch-writing property is absent or unset.
		return this.batchWritingType;
	}
	
	public void setBatchWritingType(BatchWritingType type) {
		BatchWritingType old = this.batchWritingType;
		this.batchWritingType = type;
		// updateBatchWritingType writes type.name() when this is not null.
		this.firePropertyChanged(BATCH_WRITING_TYPE_PROPERTY, old, this.batchWritingType);
	}
	
    // ********** entity manager override policy **********
    
    /**
     * Return the entity manager override policy for this aspect.
     */
    public MWEntityManagerOverridePolicy getEntityManagerOverridePolicy() {
        // The same instance is returned on every call. It was created in initialize().
        return this.entityManagerOverridePolicy;
    }
    
    // ********** mapping metadata policy **********

    /**
     * Return the mapping metadata override policy for this aspect.
     */
    public MWMappingMetadataOverridePolicy getMappingMetadataOverridePolicy() {
        // The same instance is returned on every call. It was created in initialize().
        return this.mappingMetadataOverridePolicy;
    }
    
    // ********** persistence/external form sync **********
    
    @Override
    public ExternalPersistenceUnit getExternalForm() {
        // This object has no external form of its own. It reads and writes the property list of
        // the parent's persistence unit.
        return this.getParent().getExternalForm();
    }
    
    @Override
    public ExternalPersistencePolicy buildPersistencePolicy() {
        // A new policy is built on each call. It keeps no state and works entirely through the
        // enclosing instance.
        return new PersistencePolicy();
    }
    
    /**
     * Translates between the outer model and the external property list. Class lists are matched
     * by name, the descriptor customizers by position, and single values by one fixed property key
     * each.
     */
    private class PersistencePolicy
        implements ExternalPersistencePolicy
    {
        
        public void refresh() {
            // The external form is fetched once, and every refresh step reads from that same unit.
            ExternalPersistenceUnit exForm = getExternalForm();
            refreshValidateOnly(exForm);
            refreshORMExceptions(exForm);
            refreshSessionCustomizerClasses(exForm);
            refreshSessionListenerClasses(exForm);
            refreshDescriptorCustomizerClasses(exForm);
            refreshExceptionHandlerClasses(exForm);
            refreshTableQualifier(exForm);
            refreshBatchWriting(exForm);
            refreshSessionProfilerType(exForm);
        }
        
        private void refreshBatchWriting(ExternalPersistenceUnit exForm) {
        	// An absent property yields null, which is handed to BatchWritingType.value unchanged.
        	ExternalProperty prop = exForm.getProperty("eclipselink.jdbc.batch-writing");
        	String batchType = (prop == null) ? null : prop.getValue();
        	setBatchWritingType(BatchWritingType.value(batchType));
        }
        
        private void refreshSessionProfilerType(ExternalPersistenceUnit exForm) {
        	// The profiler text is copied through without parsing.
        	ExternalProperty prop = exForm.getProperty("eclipselink.profiler");
        	String profiler = (prop == null) ? null : prop.getValue();
        	setSessionProfiler(profiler);
        }
        
        private void refreshTableQualifier(ExternalPersistenceUnit exForm) {
        	ExternalProperty prop = exForm.getProperty("eclipselink.table-qualifier");
        	// An absent property clears the qualifier to null. An empty value is stored as an
        	// empty string.
        	String tableQualifier = (prop == null) ? null : prop.getValue();
        	setTableQualifier(tableQualifier);
        }
        
        private void refreshValidateOnly(ExternalPersistenceUnit exForm) {
            ExternalProperty prop = exForm.getProperty("eclipselink.validation-only");
            String validateOnly = (prop == null) ? null : prop.getValue();
            // A missing property or an empty value both map to null, meaning unset.
            if (StringTools.stringIsEmpty(validateOnly)) {
                setValidateOnlyOnDeploy(null);
            }
            else {
                // Boolean.parseBoolean is true only for "true" in any case. Any other text, such
                // as "yes", becomes FALSE.
                setValidateOnlyOnDeploy(Boolean.parseBoolean(validateOnly));
            }
        }
        
        private void refreshORMExceptions(ExternalPersistenceUnit exForm) {
            ExternalProperty prop = exForm.getProperty("eclipselink.orm.throw.exceptions");
            String refreshORMExceptions = (prop == null) ? null : prop.getValue();
            // This follows the same tri-state rule as refreshValidateOnly: absent or empty gives
            // null, otherwise parseBoolean.
            if (StringTools.stringIsEmpty(refreshORMExceptions)) {
                setThrowsORMExceptions(null);
            }
            else {
                setThrowsORMExceptions(Boolean.parseBoolean(refreshORMExceptions));
            }
        }
        
        private void refreshDescriptorCustomizerClasses(ExternalPersistenceUnit exForm) {
            // Customizers are compared by position, not by entity name. For example, external
            // [A→X, B→Y] against local [A→Z] replaces index 0 with A→X, then appends B→Y.
            List<MWEntityCustomizer> externalDescriptorCustomizerClasses = externalDescriptorCustomizerClasses(exForm);
            // A snapshot of the local list is taken. The comparisons read this snapshot while the
            // real list is changed.
            List<MWEntityCustomizer> descriptorCustomizerClasses = CollectionTools.list(descriptorCustomizerClasses());
            
            int index = 0;
            int externalCount = externalDescriptorCustomizerClasses.size();
            int localCount = descriptorCustomizerClasses.size();
            
            for (; (index < externalCount) && (index < localCount); index++) {
                MWEntityCustomizer external = externalDescriptorCustomizerClasses.get(index);
                MWEntityCustomizer local = descriptorCustomizerClasses.get(index);
                
                // Same entity at the same position: the entry is replaced only when the customizer
                // class differs, so matching entries fire no events.
                if (CollectionTools.valuesAreEqual(external.getEntityName(), local.getEntityName())) {
                    if (CollectionTools.valuesAreDifferent(external.getCustomizerClass(), local.getCustomizerClass())) {
                        removeDescriptorCustomizerClass(index);
                        // The customizer object built from the external property is inserted as
                        // is. It was created with this policy as parent.
                        addDescriptorCustomizerClass(index, external);
                    }
                }
                else {
                    // A different entity at this position is replaced by the external entry, so
                    // order always ends up following the external list.
                    removeDescriptorCustomizerClass(index);
                    addDescriptorCustomizerClass(index, external);
                }
            }
            
            // if we end up here, either the index == external size or local size
            for (int localCount1 = descriptorCustomizerClasses.size(); index < localCount1; index++) {
                // The last element is removed each time. The first loop keeps sizes equal, so
                // (local count − index) removals leave exactly index entries. For example, 4 local
                // against 1 external removes three entries.
                removeDescriptorCustomizerClass(descriptorCustomizerClassesSize() - 1);
            }
            
            // Only one of the two trailing loops can run, because index now equals the smaller of
            // the two counts.
            for (int externalCount1 = externalDescriptorCustomizerClasses.size(); index < externalCount1; index++) {
                MWEntityCustomizer external = externalDescriptorCustomizerClasses.get(index);
                addDescriptorCustomizerClass(index, external);
            }
        }
        
        private List<MWEntityCustomizer> externalDescriptorCustomizerClasses(ExternalPersistenceUnit exForm) {
            // Every property of the unit is scanned, because descriptor customizers use one
            // property name per entity, not a shared key.
            List<ExternalProperty> properties = CollectionTools.list(exForm.properties());
            List<MWEntityCustomizer> externalDescriptorCustomizerClasses = new ArrayList<MWEntityCustomizer>();
            for (ExternalProperty prop : properties) {
                final String propName = prop.getName();
                // Properties with null names are skipped so that startsWith is never called on
                // null.
                if ((propName == null) || !propName.startsWith("eclipselink.descriptor.customizer.")) {
                    continue;
                }
                
                // replaceFirst treats the prefix as a regex, where each dot matches any character.
                // Because startsWith already proved the literal prefix is there, the fixed-length
                // match falls at position 0. So "eclipselink.descriptor.customizer.Employee"
                // yields "Employee".
                String entityName = propName.replaceFirst("eclipselink.descriptor.customizer.", "");
                MWEntityCustomizer customizer = new MWEntityCustomizer(
                    MWSessionConfigurationPolicy.this, entityName, prop.getValue());
                externalDescriptorCustomizerClasses.add(customizer);
            }
            
            return externalDescriptorCustomizerClasses;
        }

        private void refreshSessionCustomizerClasses(ExternalPersistenceUnit exForm) {
            // Every value under the repeated key is kept, including null and empty ones, so list
            // positions match the external entries.
            List<String> externalSessionCustomizerClasses = toString(
                    exForm.getProperties("eclipselink.session.customizer"));
            List<String> sessionCustomizerClasses = CollectionTools.list(
                    sessionCustomizerClassNames());

            // "New" means external minus local, removing one occurrence per local name. For
            // example, external [A, B, B] against local [A, C] leaves [B, B].
            List<String> newSessionCustomizerClasses = new ArrayList<String>(externalSessionCustomizerClasses);
            for (String sessionCustomizerClass : sessionCustomizerClasses) {
                newSessionCustomizerClasses.remove(sessionCustomizerClass);
            }

            // "Stale" means local minus external. With the same example, [A, C] minus [A, B, B]
            // leaves [C].
            List<String> staleSessionCustomizerClasses = new ArrayList<String>(
                    sessionCustomizerClasses);
            for (String sessionCustomizerClass : externalSessionCustomizerClasses) {
                staleSessionCustomizerClasses.remove(sessionCustomizerClass);
            }

            for (String sessionCustomizerClass : newSessionCustomizerClasses) {
                // New names are resolved with populatedTypeNamed. An empty or null value adds a
                // null entry instead of a class.
                MWClass mwClass = StringTools.stringIsEmpty(sessionCustomizerClass) ? null
                        : populatedTypeNamed(sessionCustomizerClass);
                addSessionCustomizerClass(mwClass);
            }

            for (String sessionCustomizerClass : staleSessionCustomizerClasses) {
                // Stale names use typeNamed, because the class being removed is already known to
                // the model.
                MWClass mwClass = StringTools.stringIsEmpty(sessionCustomizerClass) ? null
                        : typeNamed(sessionCustomizerClass);
                removeSessionCustomizerClass(mwClass);
            }
        }
        
        private void refreshSessionListenerClasses(ExternalPersistenceUnit exForm) {
            // This is the same new-and-stale name difference as refreshSessionCustomizerClasses,
            // here over "eclipselink.session-event-listener" values.
            List<String> externalSessionListenerClasses = toString(
                    exForm.getProperties("eclipselink.session-event-listener"));
            List<String> sessionListenerClasses = CollectionTools.list(
                    sessionListenerClassNames());

            List<String> newSessionListenerClasses = new ArrayList<String>(externalSessionListenerClasses);
            for (String sessionListenerClass : sessionListenerClasses) {
                newSessionListenerClasses.remove(sessionListenerClass);
            }

            List<String> staleSessionListenerClasses = new ArrayList<String>(
                    sessionListenerClasses);
            for (String sessionListenerClass : externalSessionListenerClasses) {
                staleSessionListenerClasses.remove(sessionListenerClass);
            }

            for (String sessionListenerClass : newSessionListenerClasses) {
                MWClass mwClass = StringTools.stringIsEmpty(sessionListenerClass) ? null
                        : populatedTypeNamed(sessionListenerClass);
                addSessionListenerClass(mwClass);
            }

            for (String sessionListenerClass : staleSessionListenerClasses) {
                MWClass mwClass = StringTools.stringIsEmpty(sessionListenerClass) ? null
                        : typeNamed(sessionListenerClass);
                removeSessionListenerClass(mwClass);
            }
        }
        
        private void refreshExceptionHandlerClasses(ExternalPersistenceUnit exForm) {
            // This is the same new-and-stale difference again, over
            // "eclipselink.exception-handler" values.
            List<String> externalExceptionHandlerClasses = toString(
                    exForm.getProperties("eclipselink.exception-handler"));
            List<String> exceptionHandlerClasses = CollectionTools.list(
            		exceptionHandlerClassNames());

            List<String> newExceptionHandlerClasses = new ArrayList<String>(externalExceptionHandlerClasses);
            for (String exceptionHandlerClass : exceptionHandlerClasses) {
                newExceptionHandlerClasses.remove(exceptionHandlerClass);
            }

            List<String> staleExceptionHandlerClasses = new ArrayList<String>(
                    exceptionHandlerClasses);
            for (String exceptionHandlerClass : externalExceptionHandlerClasses) {
                staleExceptionHandlerClasses.remove(exceptionHandlerClass);
            }

            for (String exceptionHandlerClass : newExceptionHandlerClasses) {
                MWClass mwClass = StringTools.stringIsEmpty(exceptionHandlerClass) ? null
                        : populatedTypeNamed(exceptionHandlerClass);
                addExceptionHandlerClass(mwClass);
            }

            for (String exceptionHandlerClass : staleExceptionHandlerClasses) {
                MWClass mwClass = StringTools.stringIsEmpty(exceptionHandlerClass) ? null
                        : typeNamed(exceptionHandlerClass);
                removeExceptionHandlerClass(mwClass);
            }
        }
        
        /**
         * Unlike externalPropertiesToClassNames, this keeps null and empty values, so refresh can
         * turn them into null entries.
         */
        private List<String> toString(List<ExternalProperty> properties) {
            List<String> values = new ArrayList<String>();
            for (ExternalProperty property : properties) {
                values.add(property.getValue());
            }
            return values;
        }
        
        public void update() {
            // Each writer reads the model through the enclosing getters and changes this one
            // external unit directly.
            ExternalPersistenceUnit externalForm = getExternalForm();
            updateSessionCustomizerClasses(externalForm);
            updateSessionListenerClasses(externalForm);
            updateDescriptorCustomizerClasses(externalForm);
            updateExceptionHandlerClasses(externalForm);
            updateThrowsORMExceptions(externalForm);
            updateValidationOnly(externalForm);
            updateTableQualifier(externalForm);
            updateBatchWritingType(externalForm);
            updateSessionProfilerType(externalForm);
        }
        
        public void update(String aspectName) {
            ExternalPersistenceUnit externalForm = getExternalForm();
            // Names are compared with ==, so only the constant instances match, or equal
            // compile-time literals, which Java interns. Any other name, including equal text
            // built at runtime, updates nothing.
            if (aspectName == THROWS_ORM_EXCEPTIONS_PROPERTY) {
                updateThrowsORMExceptions(externalForm);
            }
            else if (aspectName == VALIDATE_ONLY_PROPERTY) {
                updateValidationOnly(externalForm);
            }
            else if (aspectName == SESSION_CUSTOMIZER_CLASSES_COLLECTION) {
                updateSessionCustomizerClasses(externalForm);
            }
            else if (aspectName == DESCRIPTOR_CUSTOMIZER_CLASSES_LIST) {
                updateDescriptorCustomizerClasses(externalForm);
            }
            else if (aspectName == SESSION_LISTENER_CLASSES_LIST) {
                updateSessionListenerClasses(externalForm);
            }
            else if (aspectName == EXCEPTION_HANDLER_CLASSES_LIST) {
                updateExceptionHandlerClasses(externalForm);
            }
            else if (aspectName == BATCH_WRITING_TYPE_PROPERTY) {
            	updateBatchWritingType(externalForm);
            }
            else if (aspectName == TABLE_QUALIFIER_PROPERTY) {
            	updateTableQualifier(externalForm);
            }
            else if (aspectName == SESSION_PROFILER_PROPERTY) {
            	updateSessionProfilerType(externalForm);
            }
        }
        
        private void updateTableQualifier(ExternalPersistenceUnit externalForm) {
        	ExternalProperty prop = externalForm.getProperty("eclipselink.table-qualifier");
        	String tableQualifier = getTableQualifier();
        	// Null and empty string both count as unset. An existing property is then removed
        	// rather than written with an empty value.
        	if (tableQualifier == null || tableQualifier.equals("")) {
        		if (prop != null) {
        			// The property is removed by its own index, as reported by getIndex().
        			externalForm.removeProperty(prop.getIndex());
        		}
        	}
        	else if (prop == null) {
        		// The property is added only when none exists. Otherwise the existing property's
        		// value is overwritten, so the key is never duplicated.
        		externalForm.addProperty("eclipselink.table-qualifier", tableQualifier);
        	}
        	else {
        		prop.setValue(tableQualifier);
        	}
        }
        
        private void updateSessionProfilerType(ExternalPersistenceUnit exForm) {
        	String type = getSessionProfiler();
        	ExternalProperty prop = exForm.getProperty("eclipselink.profiler");
        	// Only null removes the property. An empty profiler string is written as an empty
        	// value.
        	if (type == null) {
        		if (prop != null) {
        			exForm.removeProperty(prop.getIndex());
        		}
        	}
        	else if (prop == null) {
        		exForm.addProperty("eclipselink.profiler", type);
        	}
        	else {
        		prop.setValue(type);
        	}
        }
        
        private void updateBatchWritingType(ExternalPersistenceUnit exForm) {
        	BatchWritingType type = getBatchWritingType();
        	ExternalProperty prop = exForm.getProperty("eclipselink.jdbc.batch-writing");
        	if (type == null) {
        		if (prop != null) {
        			exForm.removeProperty(prop.getIndex());
        		}
        	}
        	else if (prop == null) {
        		// The value is written as type.name(). refreshBatchWriting reads it back through
        		// BatchWritingType.value.
        		exForm.addProperty("eclipselink.jdbc.batch-writing", type.name());
        	}
        	else {
        		prop.setValue(type.name());
        	}
        }
        
        private void updateSessionCustomizerClasses(ExternalPersistenceUnit externalForm) {
            // Empty and null external values are dropped here. Such properties are therefore never
            // matched and never removed as stale.
            List<String> exClassNames = externalPropertiesToClassNames(
                    externalForm.getProperties("eclipselink.session.customizer"));

            Iterator<MWClass> classes = sessionCustomizerClasses();
            for (MWClass mwClass; classes.hasNext();) {
                mwClass = classes.next();
                // A name found in the external list is consumed, so duplicate local classes each
                // need their own external property. Whatever is left afterwards has no local
                // counterpart and gets removed. A null entry in the list, which refresh can add
                // for an empty name, is skipped.
                if ((mwClass != null) && !exClassNames.remove(mwClass.getName())) {
                    externalForm.addProperty("eclipselink.session.customizer", mwClass.getName());
                }

            }

            // Names left over had no local class to consume them. Each is removed by key and
            // value.
            for (String staleClass : exClassNames) {
                externalForm.removeProperty("eclipselink.session.customizer", staleClass);
            }
        }
        
        private void updateDescriptorCustomizerClasses(ExternalPersistenceUnit externalForm) {
            // The external entries are rebuilt from the properties, in property order, so they can
            // be compared by position with the local list.
            List<MWEntityCustomizer> externalDescriptorCustomizerClasses = externalDescriptorCustomizerClasses(externalForm);
            List<MWEntityCustomizer> descriptorCustomizerClasses = CollectionTools.list(descriptorCustomizerClasses());
            
            int index = 0;
            int externalCount = externalDescriptorCustomizerClasses.size();
            int localCount = descriptorCustomizerClasses.size();
            
            for (; (index < externalCount) && (index < localCount); index++) {
                MWEntityCustomizer external = externalDescriptorCustomizerClasses.get(index);
                MWEntityCustomizer local = descriptorCustomizerClasses.get(index);
                
                // Same entity at the same position: the value is overwritten only when the
                // customizer class differs.
                if (CollectionTools.valuesAreEqual(external.getEntityName(), local.getEntityName())) {
                    if (CollectionTools.valuesAreDifferent(external.getCustomizerClass(), local.getCustomizerClass())) {
                        // The property is looked up by its full key. This assumes a property with
                        // that key exists, since the external entry was built from it.
                        externalForm.getProperty("eclipselink.descriptor.customizer." + external.getEntityName()).setValue(local.getCustomizerClass());
                    }
                }
                else {
                    // A mismatched entity at this position is swapped: the external key and value
                    // pair is removed, and the local one is added.
                    externalForm.removeProperty("eclipselink.descriptor.customizer." + external.getEntityName(), external.getCustomizerClass());
                    externalForm.addProperty("eclipselink.descriptor.customizer." + local.getEntityName(), local.getCustomizerClass());
                }
            }
            
            // if we end up here, either the index == external size or local size
            for (int localCount1 = descriptorCustomizerClasses.size(); index < localCount1; index++) {
                MWEntityCustomizer local = descriptorCustomizerClasses.get(index);
                // Local entries beyond the external count are written as new properties.
                externalForm.addProperty("eclipselink.descriptor.customizer." + local.getEntityName(), local.getCustomizerClass());
            }
            
            for (int externalCount1 = externalDescriptorCustomizerClasses.size(); index < externalCount1; index++) {
                MWEntityCustomizer external = externalDescriptorCustomizerClasses.get(index);
                // External entries beyond the local count are removed by key and value.
                externalForm.removeProperty("eclipselink.descriptor.customizer." + external.getEntityName(), external.getCustomizerClass());
            }
        }
        
        private void updateSessionListenerClasses(ExternalPersistenceUnit externalForm) {
            List<String> exClassNames = externalPropertiesToClassNames(
                    externalForm.getProperties("eclipselink.session-event-listener"));

            Iterator<MWClass> classes = sessionListenerClasses();
            for (MWClass mwClass; classes.hasNext();) {
                mwClass = classes.next();
                // This is the same consume-then-remove pass as updateSessionCustomizerClasses. A
                // null local entry is skipped.
                if ((mwClass != null) && !exClassNames.remove(mwClass.getName())) {
                    externalForm.addProperty("eclipselink.session-event-listener", mwClass.getName());
                }

            }

            for (String staleClass : exClassNames) {
                externalForm.removeProperty("eclipselink.session-event-listener", staleClass);
            }
        }
        
        private void updateExceptionHandlerClasses(ExternalPersistenceUnit externalForm) {
            List<String> exClassNames = externalPropertiesToClassNames(
                    externalForm.getProperties("eclipselink.exception-handler"));

            Iterator<MWClass> classes = exceptionHandlerClasses();
            for (MWClass mwClass; classes.hasNext();) {
                mwClass = classes.next();
                // This is the same consume-then-remove pass as updateSessionCustomizerClasses. A
                // null local entry is skipped.
                if ((mwClass != null) && !exClassNames.remove(mwClass.getName())) {
                    externalForm.addProperty("eclipselink.exception-handler", mwClass.getName());
                }

            }

            for (String staleClass : exClassNames) {
                externalForm.removeProperty("eclipselink.exception-handler", staleClass);
            }
        }
        
        private List<String> externalPropertiesToClassNames(List<ExternalProperty> props) {
            // Only non-empty values are returned, so local classes are never matched against blank
            // entries.
            List<String> classNames = new ArrayList<String>();
            for (ExternalProperty prop : props) {
                String className = prop.getValue();
                if ((className != null) && !className.equals("")) {
                    classNames.add(className);
                }
            }

            return classNames;
        }
        
        private void updateThrowsORMExceptions(ExternalPersistenceUnit exPUnit) {
            Boolean throwsException = throwsORMExceptions();
            ExternalProperty prop = exPUnit.getProperty("eclipselink.orm.throw.exceptions");
            
            // A null flag removes the property. Otherwise the value is written as "true" or
            // "false" via Boolean.toString.
            if (throwsException == null) {
                if (prop != null) {
                    exPUnit.removeProperty(prop.getIndex());
                }
            }
            else {
                String boolString = Boolean.toString(throwsException);
                if (prop == null) {
                    exPUnit.addProperty("eclipselink.orm.throw.exceptions", boolString);
                }
                else {
                    prop.setValue(boolString);
                }
            }
        }
        
        private void updateValidationOnly(ExternalPersistenceUnit exPUnit) {
            Boolean validateOnly = validateOnlyOnDeploy();
            ExternalProperty prop = exPUnit.getProperty("eclipselink.validation-only");
            
            // Same tri-state write as updateThrowsORMExceptions, under the
            // "eclipselink.validation-only" key.
            if (validateOnly == null) {
                if (prop != null) {
                    exPUnit.removeProperty(prop.getIndex());
                }
            }
            else {
                String boolString = Boolean.toString(validateOnly);
                if (prop == null) {
                    exPUnit.addProperty("eclipselink.validation-only", boolString);
                }
                else {
                    prop.setValue(boolString);
                }
            }
        }
        
    } // PersistencePolicy class
}
