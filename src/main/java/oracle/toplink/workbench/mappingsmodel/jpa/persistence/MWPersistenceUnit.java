/*
 * Models one persistence unit of a persistence configuration: its name, provider, jar paths,
 * listed classes, mapping-file paths, free-form properties and several policy children. It also
 * keeps the set of mapped entities, embeddables and mapped superclasses in step with both
 * annotated source classes and the attached ORM configurations. The inner PersistencePolicy reads
 * the external persistence unit in refresh() and writes model state back in update() or
 * update(aspectName). Mapping-file paths are resolved to ORM configurations through the root. Each
 * resolved configuration gets list listeners that add or drop mapped classes as its contents
 * change, and each class added through the public add methods gets a class listener that drops it
 * when its JPA annotation disappears. The external form is found by index, so that number has to
 * match this unit's position in the parent's external form.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.persistence.Embeddable;
import javax.persistence.Entity;
import javax.persistence.MappedSuperclass;

import oracle.toplink.workbench.mappingsmodel.MWNominative;
import oracle.toplink.workbench.mappingsmodel.common.Property;
import oracle.toplink.workbench.mappingsmodel.common.PropertyHolder;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityProvider;
import oracle.toplink.workbench.mappingsmodel.jpa.MWPrimaryKeyGenerator;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEmbeddable;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedClass;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedSuperclass;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWMetadataPreferencesPolicy;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.JPAValidator;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceUnit;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalProperty;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.ExternalPersistencePreferences;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.ExternalPersistencePreferencesRepository;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.events.ListChangeListener;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.FilteringListIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.iterators.TransformationListIterator;
import oracle.toplink.workbench.utility.node.Node;

import org.eclipse.persistence.jpa.PersistenceProvider;

/**
 * Reacts through nodeRenamed and nodeRemoved when classes, annotations or ORM configurations it
 * refers to are renamed or removed from the node tree.
 */
public final class MWPersistenceUnit extends MWEntityProvider<ExternalPersistenceUnit> implements MWNominative, PropertyHolder
{
	/**
	 * Unit name; together with the parent's location it is also the key under which local metadata
	 * preferences are stored, looked up and removed.
	 */
	private String puName;
	public static final String PERSISTENCE_UNIT_NAME_PROPERTY = "persistenceUnitName";

	/**
	 * Fully qualified provider class name as held in the external form; null when none is set, in
	 * which case getPersistenceProviderClass returns null instead of resolving a type.
	 */
	private String persistenceProvider;
	public static final String PERSISTENCE_PROVIDER_PROPERTY = "persistenceProviderClass";

	private List<String> jarFilePaths;
		public static final String JAR_FILE_PATHS_LIST = "jarFilePaths";

	/**
	 * Classes listed explicitly for the unit; when excludeUnlistedClasses is true, annotated or
	 * ORM-declared classes survive the mapped-class refresh only if they appear here.
	 */
	private List<MWClass> includedEntityClasses;
		public static final String INCLUDED_ENTITY_CLASSES_LIST = "includedEntityClasses";
	private boolean excludeUnlistedClasses;
		public static final String EXCLUDES_UNLISTED_CLASSES_PROPERTY = "excludedUnlistedClasses";

	
	// Internal Attributes (not stored on the persistence.xml file)
	private int index;

	
	// META-INF/persistence.xml properties
	private List<MWPersistenceUnitProperty> properties; 
	
	// META-INF/orm.xml files
		//The list of MWORMConfigurations the PU knows about are based on the list of file paths
	private List<MWORMConfiguration> ormConfigurations;	
	
		//List of strings describing each mapping file associated with this PU
	private List<String> mappingFilePaths;
		public static final String MAPPING_FILE_PATHS_LIST = "mappingFilePaths";
		public static final String ORM_CONFIGURATIONS_LIST = "ormConfigurations";
		
	/**
	 * Tri-state: null means the property is absent from the external form and update removes it
	 * there, while true or false is written as that text.
	 */
	private Boolean excludeEclipseLinkMappingFiles;
		public static final String EXCLUDE_ECLIPSELINK_MAPPING_FILES_PROPERTY = "excludeEclipseLinkMappingFiles";
	
	/**
	 * Same tri-state meaning as above, for the schema-validation property of mapping files.
	 */
	private Boolean validateMappingFiles;
		public static final String VALIDATE_MAPPING_FILES_PROPERTY = "validateMappingFilesProperty";

	private MWSessionConfigurationPolicy sessionsConfiguration;
	private MWSchemaGenerationPolicy schemaGenerationPolicy;
	
	private MWPersistenceConnectionPolicy connectionPolicy;
	private MWLoggingConfigurationPolicy loggingConfigurationPolicy;
	private MWCachingConfigurationPolicy cachingConfigurationPolicy;
	/**
	 * Null when the unit has no local preferences; getMetadataPreferences then falls back to the
	 * parent's policy.
	 */
	private MWMetadataPreferencesPolicy preferencesPolicy;
		public static final String LOCAL_PREFERENCES_POLICY_PROPERTY = "preferencesPolicy";
	
	//------------- ORM configuration class listener -------------------
	private ORMEntityClassListener ormEntityClassListener;
	/**
	 * One listener instance of each kind is shared by every attached ORM configuration, so the
	 * same object is added to each configuration and later removed from it.
	 */
	private ORMEmbeddableClassListener ormEmbeddableClassListener;
	private ORMMappedSuperclassListener ormMappedSuperclassListener;	
	/**
	 * Registered on each MWClass passed to the public addEntity, addEmbeddable and
	 * addMappedSuperclass, and detached when that class node is removed.
	 */
	private PersistenceUnitMappedClassListener mappedClassListener;

	// ***************** constructors *****************
	MWPersistenceUnit(MWPersistenceConfiguration parent, String name)
	{
		// connectionPolicy must already exist when the line below runs, so this relies on
		// initialize() having been called during construction of the superclass.
		super(parent);
		
		this.puName = name;
		this.connectionPolicy.refreshDatabaseConnections();
		// Needs the name assigned above, because stored preferences are looked up by parent
		// location and unit name.
		intializePreferencePolicy();
	}
	
	int getIndex()
	{
		return this.index;
	}
	
	void setIndex(int index)
	{
		this.index = index;
	}
	

	// ************ MWNode navigation ************

	public MWPersistenceConfiguration getParent() 
	{
		// The cast holds because the only constructor takes an MWPersistenceConfiguration as
		// parent.
		return (MWPersistenceConfiguration) super.getParent();
	}
	
	@Override
	protected void initialize() 
	{
		super.initialize();
		
		// The listeners are created here so that addMappingFile, which registers these same
		// instances, always has them.
		this.ormEmbeddableClassListener = new ORMEmbeddableClassListener();
		this.ormMappedSuperclassListener = new ORMMappedSuperclassListener();
		this.ormEntityClassListener = new ORMEntityClassListener();
		this.ormConfigurations = new Vector<MWORMConfiguration>();

		this.jarFilePaths = new Vector<String>();
		this.includedEntityClasses = new Vector<MWClass>();
		this.mappingFilePaths = new Vector<String>();
		
		this.properties = new Vector<MWPersistenceUnitProperty>();
		
		
		this.sessionsConfiguration = new MWSessionConfigurationPolicy(this);
		this.schemaGenerationPolicy = new MWSchemaGenerationPolicy(this);
		
		this.connectionPolicy = new MWPersistenceConnectionPolicy(this);
		this.loggingConfigurationPolicy = new MWLoggingConfigurationPolicy(this);
		this.cachingConfigurationPolicy = new MWCachingConfigurationPolicy(this);
		
		this.mappedClassListener = new PersistenceUnitMappedClassListener();
	}

	@Override
	protected void addChildrenTo(List<Node> children) 
	{
		super.addChildrenTo(children);
		
		// Only the five policies are reported as child nodes; properties and the preferences
		// policy appear in the persistence children below instead.
		children.add(this.connectionPolicy);
		children.add(this.schemaGenerationPolicy);
		children.add(this.sessionsConfiguration);
		children.add(this.loggingConfigurationPolicy);
		children.add(this.cachingConfigurationPolicy);
	}
	
	@Override
	protected void addPersistenceChildrenTo(List<JPAPersistentObject> children) 
	{
		super.addPersistenceChildrenTo(children);
		
		// Same five policies plus every property and, only when local, the preferences policy; a
		// null policy is left out rather than added.
		children.add(this.connectionPolicy);
		children.add(this.schemaGenerationPolicy);
		children.add(this.sessionsConfiguration);
		children.add(this.loggingConfigurationPolicy);
		children.add(this.cachingConfigurationPolicy);
		children.addAll(this.properties);
		
		if (this.preferencesPolicy != null) {
			children.add(this.preferencesPolicy);
		}
	}
	
	@Override
	public void nodeRenamed(Node node) {
		super.nodeRenamed(node);
		
		handleClassRenamed(node);
	}
	
	@Override
	public void nodeRemoved(Node node) 
	{
		super.nodeRemoved(node);
		
		handleClassRemoved(node);
		handleAnnotationRemoved(node);
		handleORMRemoved(node);
	}
	
	private void handleORMRemoved(Node node) 
	{
		if (node instanceof MWORMConfiguration)
		{
			MWORMConfiguration config = (MWORMConfiguration)node;
			// Removing the configuration node drops its relative path from mappingFilePaths and
			// the configuration from ormConfigurations.
			removeMappingFile(config);
		}
	}
	
	@Override
	protected void handleClassRemoved(Node node)
	{
		if (node instanceof MWClass) 
		{
			MWClass removedClass = (MWClass) node;
			
			// The class listener is detached first and the class is dropped from the listed
			// classes before the superclass handling runs.
			removedClass.removeClassChangeListener(this.mappedClassListener);
			
			removeIncludedEntityClass(removedClass);
		}
		super.handleClassRemoved(node);
	}
	
	protected void handleClassRenamed(Node node) {
		if (node instanceof MWClass) {
			MWClass renamedClass = (MWClass) node;
			
			// Only listed classes matter; the list holds MWClass objects, so its contents stay the
			// same but the names written from it change, hence the aspect change.
			if (containsIncludedClass(renamedClass)) {
				aspectChanged(INCLUDED_ENTITY_CLASSES_LIST);
			}
		}
	}
	
	private void handleAnnotationRemoved(Node node) 
	{
		if (node instanceof MWAnnotation) 
		{
			MWAnnotation annotation = (MWAnnotation) node;
			MWClass annotationType = annotation.getAnnotationType();
			MWClass annotationOwner; 
			// An annotation whose parent is not a class makes the cast fail, and the method
			// returns without changing anything.
			try {
				annotationOwner = (MWClass) annotation.getParent();
			} catch (ClassCastException e) {
				return;
			}
			
			// Annotation types are compared by identity with the model type of each JPA
			// annotation; the matching mapped class is dropped only when it has no other metadata
			// references.
			if (annotationType == typeFor(Entity.class)) {
				MWEntity entity = getEntity(annotationOwner);
				
				if (entity != null && ! entity.hasMetadataReferences()) {
					removeEntity(entity);
				}
			}
			else if (annotationType == typeFor(MappedSuperclass.class)) {
				MWMappedSuperclass mappedSuperclass = getMappedSuperclass(annotationOwner);
				
				if (mappedSuperclass != null && ! mappedSuperclass.hasMetadataReferences()) {
					removeMappedSuperclass(mappedSuperclass);
				}
			}
			else if (annotationType == typeFor(Embeddable.class)) {
				MWEmbeddable embeddable = getEmbeddable(annotationOwner);
				
				if (embeddable != null && ! embeddable.hasMetadataReferences()) {
					removeEmbeddable(embeddable);
				}
			}
		}
	}
	
	private void intializePreferencePolicy() {
		// Loads stored preferences for this unit; when none exist the field stays null and the
		// parent's policy applies.
		ExternalPersistencePreferencesRepository repos = getRoot().getSPIManager()
				.getExternalPersistencePreferencesRepository();
		ExternalPersistencePreferences prefs = repos
				.getPreferences(getParent().getLocation(), getName());
		
		if (prefs != null) {
			this.preferencesPolicy = new MWMetadataPreferencesPolicy(this,
					JPAMetadataType.ANNOTATION, prefs);
		}
	}
	
	public MWMetadataPreferencesPolicy getMetadataPreferences() {
		
		if (this.preferencesPolicy == null) {
			return getParent().getPreferencesPolicy();
		}
		return this.preferencesPolicy;
	}
	
	public MWMetadataPreferencesPolicy getLocalMetadataPreferences() {
		return this.preferencesPolicy;
	}

	/**
	 * Creates external preferences under the parent location and unit name, wraps them as an
	 * annotation-type policy, passes the new policy to the parent policy's merge, then makes it
	 * local and fires a change from null; calling it when a local policy already exists throws
	 * IllegalStateException.
	 */
	public void addLocalMetadataPreferences() {
		if (this.preferencesPolicy == null) 
		{
			ExternalPersistencePreferencesRepository repos = 
				getRoot().getSPIManager().getExternalPersistencePreferencesRepository();
			
			ExternalPersistencePreferences exPrefs = 
				repos.createPreferences(getParent().getLocation(), getName());
			
			MWMetadataPreferencesPolicy newPolicy = 
				new MWMetadataPreferencesPolicy(this, JPAMetadataType.ANNOTATION, exPrefs);
			MWMetadataPreferencesPolicy globalPolicy = getParent().getPreferencesPolicy();
			globalPolicy.merge(newPolicy);
			
			this.preferencesPolicy = newPolicy;
			firePropertyChanged(LOCAL_PREFERENCES_POLICY_PROPERTY, null, this.preferencesPolicy);
		} 
		else {
			throw new IllegalStateException("Cannot localize preferences policy if" +
					" it is already local.");
		}	
	}
	
	public void removeLocalMetadataPreferences() {
		if (this.preferencesPolicy == null) {
			throw new IllegalStateException("Cannot remove preferences policy if" +
			" it is not local.");
		}
		else {
			ExternalPersistencePreferencesRepository repos = getRoot().getSPIManager()
					.getExternalPersistencePreferencesRepository();
			// The stored preferences are removed before the field is cleared, so after the event
			// listeners see null and getMetadataPreferences returns the parent's policy again.
			repos.removePreferences(getParent().getLocation(), getName());
			
			MWMetadataPreferencesPolicy oldPreferencesPolicy = this.preferencesPolicy;
			this.preferencesPolicy = null;
			firePropertyChanged(LOCAL_PREFERENCES_POLICY_PROPERTY, oldPreferencesPolicy, 
					this.preferencesPolicy);
		}
	}
	

	@Override
	protected void addPrimaryKeyGeneratorsTo(List<MWPrimaryKeyGenerator> generators) 
	{
		super.addPrimaryKeyGeneratorsTo(generators);
		
		// Only configurations that resolve from a mapping path contribute; for each one its table
		// generators are added before its sequence generators.
		Iterator<MWORMConfiguration> orms = ormConfigurations();
		while (orms.hasNext())
		{
			MWORMConfiguration orm = orms.next();
			CollectionTools.addAll(generators, orm.tableGenerators());
			CollectionTools.addAll(generators, orm.sequenceGenerators());
		}
	}
	
	
	// ********************* accessors ********************
	
	public String displayString() {
		return this.puName;
	}
	
	public String getName() {
		return this.puName;
	}
	
	public void setName(String newName)
	{
		String oldName = this.puName;
		this.puName = newName;
		// The old and new names are not compared, so an event is fired even when the name stays
		// the same.
		firePropertyChanged(PERSISTENCE_UNIT_NAME_PROPERTY, oldName, this.puName);
	}

	public MWCachingConfigurationPolicy getCachingConfigurationPolicy() {
		return this.cachingConfigurationPolicy;
	}

	public MWSchemaGenerationPolicy getSchemaGenerationPolicy() {
		return this.schemaGenerationPolicy;
	}
	
	public MWSessionConfigurationPolicy getSessionConfigurationPolicy() {
		return this.sessionsConfiguration;
	}
	
	public MWLoggingConfigurationPolicy getLoggingConfigurationPolicy() {
		return this.loggingConfigurationPolicy;
	}
	
	public MWPersistenceConnectionPolicy getConnectionPolicy() {
		return this.connectionPolicy;
	}
	
	public String getPersistenceProvider() {
		return this.persistenceProvider;
	}

	public MWClass getPersistenceProviderClass() {
		
		if (this.persistenceProvider == null) {
			return null;
		}
		return typeNamed(this.persistenceProvider);
	}
	
	public void setPersistenceProvider(String persistenceProvider) {
		
		// No event is fired when the name is unchanged, so refreshing from an external form with
		// the same provider leaves listeners quiet.
		if (valuesAreDifferent(this.persistenceProvider, persistenceProvider)) {
		
			String oldPPC = this.persistenceProvider;
			this.persistenceProvider = persistenceProvider;
			
			firePropertyChanged(PERSISTENCE_PROVIDER_PROPERTY, oldPPC, this.persistenceProvider);			
		}
	}
	
	public void useDefaultPersistenceProvider() {
		// Sets the provider to the model type of the imported PersistenceProvider class and gives
		// the connection policy a fixed server platform name.
		setPersistenceProvider(typeFor(PersistenceProvider.class));
		getConnectionPolicy().setServerPlatformName("WebLogic_10");
	}
	
	public void setPersistenceProvider(MWClass persistenceProvider) {
	
		// Null clears the provider through the String overload; the cast selects that overload
		// instead of calling this one again.
		if (persistenceProvider == null) {
			setPersistenceProvider((String) null);
		}
		else {
			setPersistenceProvider(persistenceProvider.getName());			
		}
	}
	
	// ********** jar file paths **********
	
	public ListIterator<String> jarFilePaths() {
		return new CloneListIterator<String>(this.jarFilePaths);
	}
	
	public int jarFilePathsSize() {
		return this.jarFilePaths.size();
	}
	
	public void addJarFilePath(int index, String jarFilePath) {
		addItemToList(index, jarFilePath, this.jarFilePaths, JAR_FILE_PATHS_LIST);
	}
	
	public String removeJarFilePath(int index) {
		return removeItemFromList(index, this.jarFilePaths, JAR_FILE_PATHS_LIST);
	}
	
	public String replaceJarFilePath(int index, String jarFilePath) {
		// The current path is read by index first, so an index outside the list throws before
		// anything changes; the helper then gets the old value and the new one.
		return replaceItemInList(this.jarFilePaths.get(index), jarFilePath, this.jarFilePaths, JAR_FILE_PATHS_LIST);
	}
	
	// ********** Mapping file paths **********
	
	public Boolean shouldValidateMappingFiles() {
		return this.validateMappingFiles;
	}
	
	public void setValidateMappingFiles(Boolean validate) {
		Boolean oldValue = this.validateMappingFiles;
		this.validateMappingFiles = validate;
		firePropertyChanged(VALIDATE_MAPPING_FILES_PROPERTY, oldValue, this.validateMappingFiles);
	}
	
	public Boolean excludesEclipseLinkMappingFiles() {
		return this.excludeEclipseLinkMappingFiles; 
	}
	
	public void setExcludesEclipseLinkMappingFiles(Boolean excludesMappingFiles) {
		Boolean oldValue = this.excludeEclipseLinkMappingFiles;
		this.excludeEclipseLinkMappingFiles = excludesMappingFiles;
		firePropertyChanged(EXCLUDE_ECLIPSELINK_MAPPING_FILES_PROPERTY, oldValue, 
				this.excludeEclipseLinkMappingFiles);
	}
	
	public ListIterator<String> mappingFilePaths() {
		return new CloneListIterator<String>(this.mappingFilePaths);
	}
	
	public ListIterator<MWORMConfiguration> ormConfigurations() {
		// Resolves each mapping path through the root on every call and skips paths with no
		// configuration, so the result follows the root's current state rather than the
		// ormConfigurations field.
		return
			new FilteringListIterator<MWORMConfiguration>(
				new TransformationListIterator<MWORMConfiguration, String>(mappingFilePaths()) {
					@Override
					protected MWORMConfiguration transform(String path) {
						return getRoot().getORMConfiguration(path);
					}
				}
			) {
				@Override
				protected boolean accept(MWORMConfiguration o) {
					return o != null;
				}
			};
	}
	
	public MWORMConfiguration getORMConfiguration(String path) {
		return getRoot().getORMConfiguration(path);
	}
	
	public int ormConfigurationsSize() {
		// Counts by walking the filtered iterator, so unresolved paths are not counted: with paths
		// a and b where only a resolves, this returns 1 while mappingFilePathsSize returns 2.
		return CollectionTools.size(ormConfigurations());
	}
	
	public int mappingFilePathsSize() {
		return this.mappingFilePaths.size();
	}
	
	public void addMappingFile(MWORMConfiguration config) {
		// Appends at the end, using the configuration's relative path as the mapping path.
		addMappingFile(mappingFilePathsSize(), config.getRelativePath());
	}
	
	public void addMappingFile(int index, MWORMConfiguration config) {
		addMappingFile(index, config.getRelativePath());
	}
	
	public void addMappingFile(int index, String mappingFilePath) {

		// The path is recorded even if no configuration resolves for it; the configuration is
		// tracked only when it resolves and is not already tracked, so a second path for the same
		// configuration does not register listeners twice.
		addMappingFileInternal(index, mappingFilePath);
		
		MWORMConfiguration config = getRoot().getORMConfiguration(mappingFilePath);
		if (config != null &&
			!(this.ormConfigurations.contains(config))) {
			addItemToList(config, this.ormConfigurations, ORM_CONFIGURATIONS_LIST);
			
			ormConfigurationAdded(config);
		}
	}

	private void addMappingFileInternal(int index, String mappingFilePath) 
	{
        addItemToList(index, mappingFilePath, this.mappingFilePaths, MAPPING_FILE_PATHS_LIST);
	}
	
	private void ormConfigurationAdded(MWORMConfiguration configuration)
	{
		// Listeners go on first so classes added to the configuration later are picked up, then
		// its current entities, mapped superclasses and embeddables are brought in with this
		// configuration as declarer.
		registerORMClassListeners(configuration);
		refreshEntities(configuration);
		refreshMappedSuperclasses(configuration);
		refreshEmbeddables(configuration);
	}
	
	public String removeMappingFile(String mappingFilePath) 
	{
		// Removes the path by value; the configuration is untracked and cleaned up only if one
		// resolves for the path and it was tracked.
		removeItemFromList(mappingFilePath, this.mappingFilePaths, MAPPING_FILE_PATHS_LIST);

		MWORMConfiguration config = getRoot().getORMConfiguration(mappingFilePath);
		if (config != null &&
			this.ormConfigurations.contains(config)) {
			removeItemFromList(config, this.ormConfigurations, ORM_CONFIGURATIONS_LIST);
			
			ormConfigurationRemoved(config);
		}

		return mappingFilePath;
	}
	
	private void ormConfigurationRemoved(MWORMConfiguration configuration)
	{
		// Only entities are walked here; each one declared by this configuration loses that link
		// and is removed unless it has other metadata references.
		removeORMClassListeners(configuration);
		
		Iterator<MWEntity> entities = entities(configuration);
		while (entities.hasNext())
		{
			MWEntity entity = entities.next();
			MWORMConfiguration entityConfig = entity.getDeclaringORMConfiguration(); 
			if (entityConfig == configuration)
			{
				entity.setDeclaringORMConfiguration(null);
				if (! entity.hasMetadataReferences()) {
					removeEntity(entity);
				}
			}
		}		
	}
	
	public String removeMappingFile(int index) 
	{
		// The path is read by index before removal, so an out-of-range index throws and nothing
		// changes.
		String mappingFile = this.mappingFilePaths.get(index);
		return removeMappingFile(mappingFile);
	}
	
	public void removeMappingFile(MWORMConfiguration config)
	{
		// Membership is read before the removals below, which would make it false and skip the
		// cleanup.
		boolean contains = this.ormConfigurations.contains(config);
		removeItemFromList(config.getRelativePath(), this.mappingFilePaths, MAPPING_FILE_PATHS_LIST);
		removeItemFromList(config, this.ormConfigurations, ORM_CONFIGURATIONS_LIST);
		if (contains) {
			ormConfigurationRemoved(config);
		}
	}

	private void registerORMClassListeners(MWORMConfiguration config)
	{
		// The aspect names must match the list names the configuration fires; each listener
		// handles one kind of mapped class.
		config.addListChangeListener("entities", this.ormEntityClassListener);
		config.addListChangeListener("embeddables", this.ormEmbeddableClassListener);
		config.addListChangeListener("mappedSuperClasses", this.ormMappedSuperclassListener);
	}

	private void removeORMClassListeners(MWORMConfiguration config)
	{
		config.removeListChangeListener("entities", this.ormEntityClassListener);
		config.removeListChangeListener("embeddables", this.ormEmbeddableClassListener);
		config.removeListChangeListener("mappedSuperClasses", this.ormMappedSuperclassListener);
	}


	// ********** included entity classes **********

	public ListIterator<MWClass> includedEntityClasses() {
		return new CloneListIterator<MWClass>(this.includedEntityClasses);
	}

	public int includedMappedClassesSize() {
		return this.includedEntityClasses.size();
	}
	
	public void addIncludedEntityClass(MWClass entityClass) {
		addItemToList(entityClass, this.includedEntityClasses, INCLUDED_ENTITY_CLASSES_LIST);
	}
	
	public void removeIncludedEntityClass(MWClass entityClass) {	
		// Removing a class that is not listed is a no-op instead of a call into the list helper.
		if (containsIncludedClass(entityClass)) {
			removeItemFromList(entityClass, this.includedEntityClasses, INCLUDED_ENTITY_CLASSES_LIST);
		}
	}
	
	private void removeIncludedEntityClass(int index) {
		removeItemFromList(index, this.includedEntityClasses, INCLUDED_ENTITY_CLASSES_LIST);
	}
	
	public boolean containsIncludedClass(MWClass entityClass) {
		synchronized (this.includedEntityClasses) {
			return this.includedEntityClasses.contains(entityClass);
		}
	}
	
	
	// ********** whether unlisted classes should be excluded ********** 
	
	public boolean shouldExcludeUnlistedClasses() {
		return this.excludeUnlistedClasses;
	}
	
	public void setExcludeUnlistedClasses(boolean excludeUnlistedClasses) {
		
		// Acts only on a real change and then calls the inherited refresh();
		// setExcludeUnlistedClassesInternal is the variant without that refresh.
		if (this.excludeUnlistedClasses != excludeUnlistedClasses) {
			setExcludeUnlistedClassesInternal(excludeUnlistedClasses);
			refresh();
		}
		
	}
	
	private void setExcludeUnlistedClassesInternal(boolean excludeUnlistedClasses) {
		
		boolean oldValue = this.excludeUnlistedClasses;
		this.excludeUnlistedClasses = excludeUnlistedClasses;
		firePropertyChanged(EXCLUDES_UNLISTED_CLASSES_PROPERTY, oldValue, this.excludeUnlistedClasses);
	}
	
	
	// ********************* persistence properties ********************
	
	@SuppressWarnings("unchecked")
	public Property addProperty(int index, String name, String value)
	{
		MWPersistenceUnitProperty newProperty = new MWPersistenceUnitProperty(this, name, value);
		// The property is added to the model first; the external write happens only when the
		// branch is unlocked, the branch is write-locked during that write, and finally unlocks it
		// even if the write throws.
		addItemToList(index, newProperty, this.properties, "property");
		// 	only save to the file when we are not in a sub-lock
		if (getIOLock() == IOLock.UNLOCKED)
		{
			lockBranch(IOLock.WRITE_LOCK);
			try {
				getExternalForm().addProperty(name, value);
			}
			finally {
				lockBranch(IOLock.UNLOCKED);
			}
		}
		return newProperty;
	}
	
	//Adds the property to the model only, without writing it to the external form
	MWPersistenceUnitProperty addProperty(String name, String value)
	{
		// Appends to the end of the model list and leaves the external form alone; the refresh
		// from that form uses it, where writing back would add the property a second time.
		MWPersistenceUnitProperty newProperty = new MWPersistenceUnitProperty(this, name, value);
		addItemToList(propertiesSize(), newProperty, this.properties, "property");
		return newProperty;
	}
	
	public ListIterator<Property> properties() {
		return new CloneListIterator<Property>(this.properties);
	}
	
	public int propertiesSize() {
		return this.properties.size();
	}
	
	@SuppressWarnings("unchecked")
	public void removeProperty(Property property)
	{
		// The cast requires a property created by this unit; any other Property implementation
		// throws ClassCastException before anything is removed.
		MWPersistenceUnitProperty puProperty = (MWPersistenceUnitProperty) property;
		removeItemFromList(puProperty, this.properties, "property");
		
		// 	only save to the file when we are not in a sub-lock
		if (getIOLock() == IOLock.UNLOCKED)
		{
			lockBranch(IOLock.WRITE_LOCK);
			try {
				getExternalForm().removeProperty(property.getName(), property.getValue());
			}
			finally {
				lockBranch(IOLock.UNLOCKED);
			}
		}
	}
	
	// ********** mapped classes **********	
	
	@Deprecated
	public void refreshMappedClasses() {
		refresh();
	}
	
	private void refreshMappedClassesInternal() 
	{
		// One set per kind, so a class that is both annotated and declared in an ORM file is
		// counted once.
		Set<MWClass> allEntityClasses          = new HashSet<MWClass>(); 
		Set<MWClass> allEmbeddableClasses      = new HashSet<MWClass>();
		Set<MWClass> allMappedSuperclasses     = new HashSet<MWClass>();
		
		Set<String> annotationNames = new HashSet<String>(3);
		String      entityName = Entity.class.getName();
		String      embeddableName = Embeddable.class.getName();
		String      mappedSuperclassName = MappedSuperclass.class.getName();
		annotationNames.add(entityName);
		annotationNames.add(embeddableName);
		annotationNames.add(mappedSuperclassName);
		
		// One repository call returns, per annotation name, the source classes carrying it; each
		// requested name needs an entry, since a null list would fail inside toMWClasses.
		Map<String, List<String>> annotatedClasses = 
			getRoot().getSPIManager().getExternalClassRepository().getSourceClassNames(annotationNames);
		

		CollectionTools.addAll(allEntityClasses, 
				toMWClasses(annotatedClasses.get(entityName)));

		CollectionTools.addAll(allEmbeddableClasses,
				toMWClasses(annotatedClasses.get(embeddableName)));

		CollectionTools.addAll(allMappedSuperclasses, 
				toMWClasses(annotatedClasses.get(mappedSuperclassName)));
		
		allEntityClasses      .addAll(ormEntityClasses());
		allEmbeddableClasses  .addAll(ormEmbeddableClasses());
		allMappedSuperclasses .addAll(ormMappedSuperclasses());

		// Filtering happens after ORM classes are merged in, so an ORM-declared class that is not
		// listed is dropped as well.
		if (shouldExcludeUnlistedClasses()) {
			CollectionTools.retainAll(allEntityClasses,          includedEntityClasses());
			CollectionTools.retainAll(allEmbeddableClasses,      includedEntityClasses());
			CollectionTools.retainAll(allMappedSuperclasses,     includedEntityClasses());
		}
		
		// Each refresh consumes its set: matched classes are taken out and the rest become new
		// mapped classes.
		refreshEntities(allEntityClasses);
		refreshEmbeddables(allEmbeddableClasses);
		refreshMappedSuperclasses(allMappedSuperclasses);
	}
	
	/**
	 * Names are turned into model types lazily, as the returned iterator is consumed.
	 */
	private Iterator<MWClass> toMWClasses(List<String> entityClassNames) {
		return new TransformationIterator<MWClass, String>(entityClassNames.iterator()) {
			@Override
			protected MWClass transform(String next) {
				return typeNamed(next);
			}
		};
	}
	
	// *********************** entities **********************
	public Iterator<MWEntity> entities(MWORMConfiguration owner)
	{
	    // The declaring configuration is compared by identity; passing null yields the entities
	    // that have no declaring configuration.
	    return  new FilteringIterator<MWEntity>(entities()) {
	        protected boolean accept(MWEntity o) {
	            return o.getDeclaringORMConfiguration() == owner;
	        }
        };
	}

	private MWEntity addEntity(MWClass entityClass, MWORMConfiguration declaringConfig) 
	{
		// ORM path: the entity is created already bound to its declaring configuration and
		// appended to the entity list.
		MWEntity newEntity = new MWEntity(this, declaringConfig, entityClass);
		addEntity(newEntity);
		
		return newEntity;
	}
	
	public MWEntity addEntity(int index, MWClass entityClass) {
		// Stub classes get one refresh attempt; if the class cannot be found the failure is
		// ignored and the entity is still added with the stub.
		MWEntity newEntity = new MWEntity(this, entityClass);
		
		if (entityClass.isStub()) {
			try {
				entityClass.refresh();
			} catch(ExternalClassNotFoundException e) {
			}
		}
		
		addEntity(index, newEntity);
		// The listener lets classRefreshed remove this entity once the class loses its Entity
		// annotation and has no resolved ORM association.
		entityClass.addClassChangeListener(this.mappedClassListener);
		
		return newEntity;
	}
	
	public MWMappedSuperclass addMappedSuperclass(int index, MWClass superclass) 
	{
		if (superclass.isStub()) {
			try {
				superclass.refresh();
			} catch (ExternalClassNotFoundException e) {
			}
		}
		
		MWMappedSuperclass newMappedSuperclass = new MWMappedSuperclass(this, superclass);
		addMappedSuperclass(index, newMappedSuperclass);
		superclass.addClassChangeListener(this.mappedClassListener);
		
		return newMappedSuperclass;
	}

	/**
	 * Same as the entity step of refreshMappedClassesInternal: annotated plus ORM-declared
	 * classes, filtered by the listed classes when unlisted classes are excluded.
	 */
	public void refreshEntities()
	{
		Set<MWClass> allEntityClasses = new HashSet<MWClass>();
		
		Set<String> annotationNames = new HashSet<String>(1);
		String      entityName = Entity.class.getName();
		
		annotationNames.add(entityName);

		Map<String, List<String>> annotatedClasses = 
			getRoot().getSPIManager().getExternalClassRepository().getSourceClassNames(annotationNames);

		CollectionTools.addAll(allEntityClasses, 
				toMWClasses(annotatedClasses.get(entityName)));
		
		allEntityClasses.addAll(ormEntityClasses());

		if (shouldExcludeUnlistedClasses()) {
			CollectionTools.retainAll(allEntityClasses, includedEntityClasses());
		}
		
		refreshEntities(allEntityClasses);
	}
	
	private void refreshEntities(Collection<MWORMConfiguration> configs)
	{
		Iterator<MWORMConfiguration> configIter = configs.iterator();
		while(configIter.hasNext())
		{
			refreshEntities(configIter.next());
		}
		
	}
	
	private void refreshEntities(MWORMConfiguration config)
	{
		Iterator<MWClass> ormEntityClasses = config.entityClasses();
		while (ormEntityClasses.hasNext())
		{
			refreshEntity(ormEntityClasses.next(), config);
		}
	}
	
	private void refreshEntity(MWClass entityClass, MWORMConfiguration config)
	{
		// Called with classes from config.entityClasses(), for which config.getEntity has to
		// return an entity; a null would fail below when its index is read.
		MWEntity ormEntity = config.getEntity(entityClass);
		MWEntity entity = getEntity(entityClass); 
		if (entity == null)
		{
			entity = addEntity(entityClass, config);
		}
		else
		{
			entity.setDeclaringORMConfiguration(config);
		}
		entity.setIndex(ormEntity.getIndex());
	}
	
	private void refreshEntities(Set<MWClass> entityClasses)
	{
		// Example: entities exist for A and B and the set is {B, C}; B matches and is taken out of
		// the set, A is removed, and the leftover {C} is appended afterward.
		Iterator<MWEntity> entities = entities();
		while (entities.hasNext())
		{
			MWEntity entity = entities.next();
			if (! entityClasses.remove(entity.getMappedClass())) {
				removeEntity(entity);
			}
		}
		
		for (MWClass entityClass : entityClasses)
		{
			// New entities are appended at the current size, so their order follows the set's
			// iteration order, which HashSet leaves unspecified.
			addEntity(entitiesSize(), entityClass);
		}
		// ORM declarations are reapplied last so each class declared in a resolved configuration
		// ends with that configuration as declarer and the ORM entity's index, even if it was just
		// added as an annotated entity.
		refreshEntities(CollectionTools.collection(ormConfigurations()));
	}
	
	private Set<MWClass> ormEntityClasses()
	{
		Set<MWClass> ormEntityClasses = new HashSet<MWClass>();
		Iterator<MWORMConfiguration> ormConfigs = ormConfigurations();
		while (ormConfigs.hasNext())
		{
			MWORMConfiguration orm = ormConfigs.next();
			ormEntityClasses.addAll(CollectionTools.set(orm.entityClasses()));
		}
		return ormEntityClasses;
	}

	//************* Embeddable ************
	public MWEmbeddable addEmbeddable(int index, MWClass embeddableClass) {
		// Stub handling matches addEntity: one refresh attempt, with a missing class ignored.
		if (embeddableClass.isStub()) {
			try {
				embeddableClass.refresh();
			} catch (ExternalClassNotFoundException e) {
			}
		}
		
		MWEmbeddable newEmbeddable = new MWEmbeddable(this, embeddableClass);
		addEmbeddable(index, newEmbeddable);
		embeddableClass.addClassChangeListener(this.mappedClassListener);
		
		return newEmbeddable;
	}

	protected MWEmbeddable addEmbeddable(MWClass embeddableClass, MWORMConfiguration declaringConfig)
	{
		MWEmbeddable newEmbeddable = new MWEmbeddable(this, declaringConfig, embeddableClass);
		addEmbeddable(newEmbeddable);
		
		return newEmbeddable;
	}
	
	private void refreshEmbeddables(Collection<MWORMConfiguration> configs)
	{
		Iterator<MWORMConfiguration> configIter = configs.iterator();
		while(configIter.hasNext())
		{
			refreshEmbeddables(configIter.next());
		}
		
	}
	
	private void refreshEmbeddables(MWORMConfiguration config)
	{
		Iterator<MWClass> ormEntityClasses = config.embeddableClasses();
		while (ormEntityClasses.hasNext())
		{
			refreshEmbeddable(ormEntityClasses.next(), config);
		}
	}
	
	private void refreshEmbeddable(MWClass embeddableClass, MWORMConfiguration config)
	{
		// Adds an embeddable declared by config, or re-points an existing one to config.
		MWEmbeddable embeddable = getEmbeddable(embeddableClass); 
		if (embeddable == null)
		{
			addEmbeddable(embeddableClass, config);
		}
		else
		{
			embeddable.setDeclaringORMConfiguration(config);
		}
	}
	
	private void refreshEmbeddables(Set<MWClass> embeddableClasses)
	{
		// Same reconciliation as refreshEntities(Set): matched classes leave the set, unmatched
		// embeddables are removed, leftovers are appended, then ORM declarations are reapplied.
		Iterator<MWEmbeddable> embeddables = embeddables();
		while (embeddables.hasNext())
		{
			MWEmbeddable embeddable = embeddables.next();
			if (! embeddableClasses.remove(embeddable.getMappedClass())) {
				removeEmbeddable(embeddable);
			}
		}
		
		for (MWClass embeddableClass : embeddableClasses)
		{
			// Appended at the current size, so order among new embeddables follows HashSet
			// iteration.
			addEmbeddable(embeddablesSize(), embeddableClass);
		}
		refreshEmbeddables(CollectionTools.collection(ormConfigurations()));
	}

	
	private Set<MWClass> ormEmbeddableClasses()
	{
		Set<MWClass> ormEntityClasses = new HashSet<MWClass>();
		Iterator<MWORMConfiguration> ormConfigs = ormConfigurations();
		while (ormConfigs.hasNext())
		{
			MWORMConfiguration orm = ormConfigs.next();
			ormEntityClasses.addAll(CollectionTools.set(orm.embeddableClasses()));
		}
		return ormEntityClasses;
	}
	
	//************* Mapped Superclass ************
	public Iterator<MWMappedSuperclass> mappedSuperclasses(MWORMConfiguration owner) {
	    // Identity filter on the declaring configuration, as in entities(owner); null yields
	    // mapped superclasses with no declarer.
	    return new FilteringIterator<MWMappedSuperclass>(this.mappedSuperclasses()) {
	        protected boolean accept(MWMappedSuperclass o) {
	            return o.getDeclaringORMConfiguration() == owner;
	        }
        };
	}
	
	private MWMappedSuperclass addMappedSuperclass(MWClass superclass, MWORMConfiguration declaringConfig)
	{
		MWMappedSuperclass newMappedSuperclass = new MWMappedSuperclass(this, declaringConfig, superclass);
		addMappedSuperclass(newMappedSuperclass);
		
		return newMappedSuperclass;
	}
	
	private void refreshMappedSuperclasses(Collection<MWORMConfiguration> configs)
	{
		Iterator<MWORMConfiguration> configIter = configs.iterator();
		while(configIter.hasNext())
		{
			refreshMappedSuperclasses(configIter.next());
		}
		
	}
	
	private void refreshMappedSuperclasses(MWORMConfiguration config)
	{
		Iterator<MWClass> ormEntityClasses = config.mappedSuperclassClasses();
		while (ormEntityClasses.hasNext())
		{
			refreshMappedSuperclass(ormEntityClasses.next(), config);
		}
	}
	
	private void refreshMappedSuperclass(MWClass superclass, MWORMConfiguration config)
	{
		MWMappedSuperclass mappedSuperclass = getMappedSuperclass(superclass); 
		if (mappedSuperclass == null)
		{
			addMappedSuperclass(superclass, config);
		}
		else
		{
			mappedSuperclass.setDeclaringORMConfiguration(config);
		}
	}
	
	private void refreshMappedSuperclasses(Set<MWClass> mappedSuperclassClasses)
	{
		// Same reconciliation as for entities and embeddables, applied to mapped superclasses.
		Iterator<MWMappedSuperclass> mappedSuperclasses = mappedSuperclasses();
		while (mappedSuperclasses.hasNext())
		{ 
			MWMappedSuperclass mappedSuperclass = mappedSuperclasses.next();
			if (! mappedSuperclassClasses.remove(mappedSuperclass.getMappedClass())) {
				removeMappedSuperclass(mappedSuperclass);
			}
		}
		
		for (MWClass superClass : mappedSuperclassClasses)
		{
			// Goes through the public overload, so each new mapped superclass also gets a stub
			// refresh attempt and the class listener.
			addMappedSuperclass(mappedSuperclassesSize(), superClass);
		}
		refreshMappedSuperclasses(CollectionTools.collection(ormConfigurations()));
	}

	private Set<MWClass> ormMappedSuperclasses()
	{
		Set<MWClass> ormClasses = new HashSet<MWClass>();
		Iterator<MWORMConfiguration> ormConfigs = ormConfigurations();
		while (ormConfigs.hasNext())
		{
			MWORMConfiguration orm = ormConfigs.next();
			ormClasses.addAll(CollectionTools.set(orm.mappedSuperclassClasses()));
		}
		return ormClasses;
	}
	
	// ********** Validation Handling **********
	@Override
	protected JPAValidator buildJpaValidator() {
		return new MWPersistenceUnitValidator(this);
	}
	
	/**
	 * Receives refresh notifications for classes registered through the public add methods.
	 */
	private class PersistenceUnitMappedClassListener implements MWClass.MWClassChangeListener {
		

		public void classRefreshed(MWClass mwClass) {
			
			// The class is looked up as entity, embeddable and mapped superclass, but only the
			// first kind found, in that order, is checked for its annotation.
			MWEntity mappedEntity = getEntity(mwClass);
			MWEmbeddable mappedEmbeddable = getEmbeddable(mwClass);
			MWMappedSuperclass mappedSuperClass = getMappedSuperclass(mwClass);
			
			if (mappedEntity != null) {
				MWAnnotation annotation = mappedEntity.getMappedClass().getAnnotation(typeFor(Entity.class));
				
				// Delete the entity model object if there is no Entity annotation,
				// unless there's an orm.xml association
				if ((annotation == null) && ! hasAssociatedORM(mappedEntity)) {
					removeEntity(mappedEntity);
				}
			}
			else if (mappedEmbeddable != null) {
				MWAnnotation annotation = mappedEmbeddable.getMappedClass().getAnnotation(typeFor(Embeddable.class));
				
				if ((annotation == null) && ! hasAssociatedORM(mappedEmbeddable)) {
					removeEmbeddable(mappedEmbeddable);
				}
			}
			else if (mappedSuperClass != null) {
				MWAnnotation annotation = mappedSuperClass.getMappedClass().getAnnotation(typeFor(MappedSuperclass.class));
				
				if ((annotation == null) && ! hasAssociatedORM(mappedSuperClass)) {
					removeMappedSuperclass(mappedSuperClass);
				}
			}
			
			refreshMappedClass(mwClass);
		}

		public void classUpdated(MWClass mwClass) {
			// Do nothing
		}
		
		private void refreshMappedClass(MWClass mappedClass) {
		}

		private boolean hasAssociatedORM(MWMappedClass mappedClass) {
			
			// An ORM link counts only while its configuration is still among this unit's resolved
			// configurations; a declaring configuration that no longer resolves does not keep the
			// class.
			MWORMConfiguration config = mappedClass.getDeclaringORMConfiguration();
			
			if (config != null) {
				return CollectionTools.contains(ormConfigurations(), config);
			}
			else {
				return false;
			}
		}
	}
	
	private abstract class ORMMappedClassListener implements ListChangeListener<MWMappedClass> 
	{
	
		/**
		 * Only additions and removals matter; whole-list changes and replacements are ignored.
		 */
		public void listChanged(ListChangeEvent<MWMappedClass> e)
		{
		}
	
		public void itemsAdded(ListChangeEvent<MWMappedClass> e)
		{
			Iterator<MWMappedClass> newEntities = e.items();
			while (newEntities.hasNext())
			{
				// Listeners are registered only on ORM configurations, so the event source is cast
				// to one; each added item is handled separately.
				handleClassAdded((MWORMConfiguration) e.getSource(), newEntities.next());
			}
		}
		
		abstract void handleClassAdded(MWORMConfiguration orm, MWMappedClass newClass);
		
		public void itemsReplaced(ListChangeEvent<MWMappedClass> e){}
	
		public void itemsRemoved(ListChangeEvent<MWMappedClass> e)
		{
			Iterator<MWMappedClass> oldClasses = e.items();
			while (oldClasses.hasNext())
			{
				handleClassRemoved((MWORMConfiguration) e.getSource(), oldClasses.next());
			}
		}
		
		/**
		 * Subclasses look up the unit's own mapped class by the removed item's MWClass, since the
		 * item belongs to the configuration rather than to this unit.
		 */
		abstract void handleClassRemoved(MWORMConfiguration orm, MWMappedClass removedClass);
		
	}
	
	private class ORMEntityClassListener extends ORMMappedClassListener
	{

		@Override
		void handleClassAdded(MWORMConfiguration orm, MWMappedClass newClass)
		{
			// The event item is the configuration's entity; an existing unit entity is re-pointed
			// with the internal setter and, like a new one, takes the ORM entity's index.
			MWEntity ormEntity = (MWEntity) newClass;
			MWEntity puEntity = getEntity(newClass.getMappedClass());
			if (puEntity == null)
			{
				puEntity = addEntity(newClass.getMappedClass(), orm);
			}
			else
			{
				puEntity.setDeclaringORMConfigurationInternal(orm);
			}
			puEntity.setIndex(ormEntity.getIndex());
		}
		@Override
		void handleClassRemoved(MWORMConfiguration orm, MWMappedClass removedClass)
		{
			// The unit's entity loses its declarer and is removed only when it has no other
			// metadata references.
			MWEntity entity = getEntity(removedClass.getMappedClass());
			if (entity != null)
			{
				entity.setDeclaringORMConfiguration(null);
				if (! entity.hasMetadataReferences()) {
					removeEntity(entity);
				}
			}
		}
	}
	
	private class ORMEmbeddableClassListener extends ORMMappedClassListener
	{
		@Override
		void handleClassAdded(MWORMConfiguration orm, MWMappedClass newClass)
		{
			MWEmbeddable embeddable = getEmbeddable(newClass.getMappedClass());
			if (embeddable == null)
			{
				embeddable = addEmbeddable(newClass.getMappedClass(), orm);
			}
			else
			{
				embeddable.setDeclaringORMConfigurationInternal(orm);
			}

		}
		@Override
		void handleClassRemoved(MWORMConfiguration orm, MWMappedClass removedClass)
		{
			MWEmbeddable embeddable = getEmbeddable(removedClass.getMappedClass());
			if (embeddable != null)
			{
				embeddable.setDeclaringORMConfiguration(null);
				if (! embeddable.hasMetadataReferences()) {
					removeEmbeddable(embeddable);
				}
			}
		}
	}
	
	private class ORMMappedSuperclassListener extends ORMMappedClassListener
	{
		@Override
		void handleClassAdded(MWORMConfiguration orm, MWMappedClass newClass)
		{
			MWMappedSuperclass mappedSuperclass = getMappedSuperclass(newClass.getMappedClass());
			if (mappedSuperclass == null)
			{
				mappedSuperclass = addMappedSuperclass(newClass.getMappedClass(), orm);
			}
			else
			{
				mappedSuperclass.setDeclaringORMConfigurationInternal(orm);
			}

		}
		@Override
		void handleClassRemoved(MWORMConfiguration orm, MWMappedClass removedClass)
		{
			// Same handling as the entity listener: clear the declarer, remove only without other
			// metadata references.
			MWMappedSuperclass mappedSuperclass = getMappedSuperclass(removedClass.getMappedClass());
			if (mappedSuperclass != null)
			{
				mappedSuperclass.setDeclaringORMConfiguration(null);
				if (! mappedSuperclass.hasMetadataReferences()) {
					removeMappedSuperclass(mappedSuperclass);
				}
			}
		}
	}

	// ****************** Translator Implementation *******************
	public ExternalPersistencePolicy buildPersistencePolicy() {
		return new PersistencePolicy();
	}
	
	public ExternalPersistenceUnit getExternalForm() {
		// Looks the external unit up by this unit's index in the parent's external form.
		return getParent().getExternalForm().getPersistenceUnit(this.index);
	}
	
	/**
	 * Bridges the model and the external unit: refresh copies external values into the model,
	 * update copies model values out.
	 */
	private class PersistencePolicy implements ExternalPersistencePolicy
	{

		public void refresh()
		{
			ExternalPersistenceUnit externalPersistenceUnit = getExternalForm();
			
			MWPersistenceUnit.this.initializeDatabase();
			
			refreshName(externalPersistenceUnit);
			refreshDescription(externalPersistenceUnit);
			refreshPersistenceProvider(externalPersistenceUnit);
			// The internal setter is used so this step does not start the inherited refresh() from
			// inside a refresh.
			refreshExcludeUnlistedClasses(externalPersistenceUnit);
			refreshJarFileLocations(externalPersistenceUnit);
			
			refreshIncludedClasses(externalPersistenceUnit);
			refreshMappingFilePaths(externalPersistenceUnit);
			refreshUnsupportedProperties(externalPersistenceUnit);
			refreshExcludesEclipseLinkMappingFiles(externalPersistenceUnit);
			refreshValidateMappingFiles(externalPersistenceUnit);

			// Refreshing the mapped classes needs to be done last 
			// as it depends on the included classes and the ORM files
			MWPersistenceUnit.this.refreshMappedClassesInternal();
		}
		
		private void refreshName(ExternalPersistenceUnit externalPersistenceUnit) {
			MWPersistenceUnit.this.setName(externalPersistenceUnit.getName());
		}
		
		
		/**
		 * Reconciles model properties with unknown external ones, one value at a time. Example:
		 * the model holds a=1 and b=2, and the external unit has a=1, a=3 and c=5. a=1 matches and
		 * both sides drop it, emptying key a; a=3 then finds no key a and is added; c=5 is added
		 * the same way; b=2 stays in the map and is removed from the model.
		 */
		private void refreshUnsupportedProperties(ExternalPersistenceUnit exPersistenceUnit) {
			List<ExternalProperty> exProperties = unknownProperties(exPersistenceUnit);			
			Map<String, Collection<Property>> modelProps = modelPropertyMap();
															
			Iterator<ExternalProperty> iter = exProperties.iterator();
			while (iter.hasNext()) {
				ExternalProperty exProp = iter.next();
				String propName = exProp.getName();
				String propValue = exProp.getValue();
	
				// if the model does not have the property then add it
				if (! modelProps.containsKey(propName)) {
					MWPersistenceUnit.this.addProperty(exProp.getName(), propValue);
					// Removing from exProperties marks the external entry as handled, so the final
					// loop does not add it again.
					iter.remove();
					continue;  // don't execute the code below
				}
	
				// If model has the property check the key and value
				// in case there are multiple properties with the same name
				Collection<Property> values = modelProps.get(propName);
				// values is changed inside this loop, so iteration goes through CloneIterator
				// rather than over values directly.
				Iterator<Property>  props = new CloneIterator<Property>(values);
				while (props.hasNext()) {
					Property prop = props.next();
					
					// the property is already added for this key-value
					if (CollectionTools.valuesAreEqual(prop.getValue(), propValue)) {
						// Only the first matching model value is consumed per external property,
						// so two identical external entries need two model entries to both match.
						values.remove(prop);
						iter.remove();
						break;
					}
				}
				
				// if there is no property interest of that key
				// remove that key from map
				if (values.isEmpty()) {						// remove keys that have no values
					// Dropping emptied keys leaves in the map only the names whose model
					// properties still need removing.
					modelProps.remove(propName);
				}
			}

			// the remaining properties in the map are no longer
			// in the persistence unit, so remove them from the model
			for (String stalePropName : modelProps.keySet()) { 

				Collection<Property> props = modelProps.get(stalePropName);
				for (Property prop : props) 
				{
					// removeProperty also writes the removal to the external form when the branch
					// is unlocked.
					MWPersistenceUnit.this.removeProperty(prop);
				}
			}

			// the remaining persistence properties are all new and needs to be added
			for (ExternalProperty exProp : exProperties) {
				// What remains are entries whose name existed in the model but matched no value;
				// with model a=1, a=2 and external a=1, a=3, a=2 was removed above and a=3 is
				// added here.
				MWPersistenceUnit.this.addProperty(exProp.getName(), exProp.getValue());
			}
			
		}
		
		private Map<String, Collection<Property>> modelPropertyMap() {
			// Groups current model properties by name; a list per name keeps duplicates.
			Map<String, Collection<Property>> modelProps = new HashMap<String, Collection<Property>>();

			Iterator<Property> props = MWPersistenceUnit.this.properties();
			while (props.hasNext()) {
			    Property prop = props.next();
			    String propKey = prop.getName();
			    Collection<Property> values = modelProps.get(propKey);
			    if (values == null) {
			        values = new ArrayList<Property>();
			        modelProps.put(propKey, values);
			    }
			    values.add(prop);
			  }
			
			return modelProps;
		}
		
		private List<ExternalProperty> unknownProperties(final ExternalPersistenceUnit exForm) {
			return 
				CollectionTools.list(
						new FilteringIterator<ExternalProperty>(exForm.properties()) {
							// A property counts as unknown when its name is not among the
							// supported names and does not start with any supported entity prefix.
							protected boolean accept(ExternalProperty o) {
								return ! TopLinkPersistenceUnitConstants.SUPPORTED_PROPERTIES.contains(o.getName()) &&
								    ! isEntityProperty(o);
							}
							
							private boolean isEntityProperty(ExternalProperty prop){
								Iterator<String> propSubStrings = TopLinkPersistenceUnitConstants.SUPPORTED_ENTITY_PROPERTIES.iterator();
								
								while (propSubStrings.hasNext()) {
									String propSubString = propSubStrings.next();
									String propertName = prop.getName();
									// Prefix match, so any name beginning with a listed prefix
									// counts; a null name never matches.
									if(propertName != null && prop.getName().startsWith(propSubString)) {
										return true;
									}
								}
								return false;
							}
						});
		}
				
		private void refreshMappingFilePaths(ExternalPersistenceUnit externalPersistenceUnit)
		{
			List<String> externalMappingFiles = 
				CollectionTools.list(externalPersistenceUnit.mappingFiles());
			List<String> mappingFiles = CollectionTools.list(MWPersistenceUnit.this.mappingFilePaths());
			
			// New paths are external minus model and stale paths are model minus external, each
			// built with List.remove(Object), which removes one occurrence per match. Example:
			// external [x, y] and model [y, z] give new [x] and stale [z]; x is appended and z is
			// removed by its index.
			List<String>newMappingFiles = new ArrayList<String>(externalMappingFiles);
			for (String sessionListenerClass : mappingFiles)
			{
			    newMappingFiles.remove(sessionListenerClass);
			}
			
			List<String>staleMappingFiles = new ArrayList<String>(mappingFiles);
			for (String sessionListenerClass : externalMappingFiles)
			{
			    staleMappingFiles.remove(sessionListenerClass);
			}
			
			for (String mappingFile : newMappingFiles)
			{
			    MWPersistenceUnit.this.addMappingFile(mappingFilePathsSize(), mappingFile);
			}
			
			for (String mappingFile : staleMappingFiles)
			{
			    // The index is looked up for each stale path because earlier removals shift
			    // positions.
			    int index = MWPersistenceUnit.this.mappingFilePaths.indexOf(mappingFile);
			    MWPersistenceUnit.this.removeMappingFile(index);
			}
		}
		
		private void refreshIncludedClasses(ExternalPersistenceUnit externalPersistenceUnit)
		{
			List<String> externalIncludedClasses = 
				CollectionTools.list(externalPersistenceUnit.includedClasses());
			// Model classes are compared with external names through getName(), and stale
			// detection resolves each external name with typeNamed so it can be matched against
			// model classes.
			List<MWClass> includedClasses = CollectionTools.list(MWPersistenceUnit.this.includedEntityClasses());
			
			List<String>newIncludedClasses = new ArrayList<String>(externalIncludedClasses);
			for (MWClass includedClass : includedClasses)
			{
			    newIncludedClasses.remove(includedClass.getName());
			}
			
			List<MWClass>staleIncludedClasses = new ArrayList<MWClass>(includedClasses);
			for (String includedClass : externalIncludedClasses)
			{
			    staleIncludedClasses.remove(typeNamed(includedClass));
			}
			
			for (String includedClass : newIncludedClasses)
			{
			    MWPersistenceUnit.this.addIncludedEntityClass(typeNamed(includedClass));
			}
			
			for (MWClass includedClass : staleIncludedClasses)
			{
			    int index = MWPersistenceUnit.this.includedEntityClasses.indexOf(includedClass); 
			    MWPersistenceUnit.this.removeIncludedEntityClass(index);
			}
		}
		
		private void refreshJarFileLocations(ExternalPersistenceUnit externalPersistenceUnit) {
			
			// Counts down so each removal leaves the remaining lower indexes valid; the external
			// paths are then appended in their own order.
			for (int index=MWPersistenceUnit.this.jarFilePaths.size(); --index >= 0; ) {
				MWPersistenceUnit.this.removeJarFilePath(index);
			}
			
			MWPersistenceUnit.this.addItemsToList(CollectionTools.list(externalPersistenceUnit.jarFiles()), 
					MWPersistenceUnit.this.jarFilePaths, 
					JAR_FILE_PATHS_LIST);
		}
		
		
		private void refreshExcludeUnlistedClasses(ExternalPersistenceUnit externalPersistenceUnit) {
			
			boolean newExcludeClasses = externalPersistenceUnit.shouldExcludeUnlistedClasses();
			MWPersistenceUnit.this.setExcludeUnlistedClassesInternal(newExcludeClasses);
		}
		
		private void refreshExcludesEclipseLinkMappingFiles(ExternalPersistenceUnit externalPersistenceUnit) {
			// An absent property maps to null; otherwise Boolean.parseBoolean is used, which gives
			// true only for true in any letter case, so a value such as yes becomes false.
			ExternalProperty property = externalPersistenceUnit.getProperty("eclipselink.exclude-eclipselink-orm");
			if (property == null) {
				MWPersistenceUnit.this.setExcludesEclipseLinkMappingFiles(null);
			} else {
				MWPersistenceUnit.this.setExcludesEclipseLinkMappingFiles(Boolean.parseBoolean(property.getValue()));
			}
		}
		
		private void refreshValidateMappingFiles(ExternalPersistenceUnit externalPersistenceUnit) {
			ExternalProperty property = externalPersistenceUnit.getProperty("eclipselink.orm.validate.schema");
			if (property == null) {
				MWPersistenceUnit.this.setValidateMappingFiles(null);
			} else {
				MWPersistenceUnit.this.setValidateMappingFiles(Boolean.parseBoolean(property.getValue()));
			}
		}

		private void refreshPersistenceProvider(ExternalPersistenceUnit externalPersistenceUnit) {
			MWPersistenceUnit.this.setPersistenceProvider(externalPersistenceUnit.getProvider());
		}
		
		private void refreshDescription(ExternalPersistenceUnit externalPersistenceUnit) {
			// The external description is kept as the node's comment, which updateDescription
			// writes back.
			MWPersistenceUnit.this.setComment(externalPersistenceUnit.getDescription());
		}
		
		public void update()
		{
			ExternalPersistenceUnit externalPersistenceUnit = getExternalForm();
			
			updateDescription(externalPersistenceUnit);
			updateIncludedEntityClasses(externalPersistenceUnit);
			updateJarFilePaths(externalPersistenceUnit);
			updateMappingFilePaths(externalPersistenceUnit);
			updateShouldExcludeUnlistedClasses(externalPersistenceUnit);
			updatePersistenceProvider(externalPersistenceUnit);
			updateValidateMappingFiles(externalPersistenceUnit);
			updateExcludeEclipseLinkMappingFiles(externalPersistenceUnit);
		}

		@SuppressWarnings("unchecked")
		public void update(String aspectName)
		{	
			ExternalPersistenceUnit persistenceUnit = getExternalForm();
			
			// Names are compared by reference, so only the constant strings used here, or the
			// literal comment, select a branch; any other name leaves the external form untouched.
			if (aspectName == "comment") {
				updateDescription(persistenceUnit);
			}
			else if (aspectName == MWPersistenceUnit.INCLUDED_ENTITY_CLASSES_LIST) {
				updateIncludedEntityClasses(persistenceUnit);
			}
			else if(aspectName == MWPersistenceUnit.JAR_FILE_PATHS_LIST) {
				updateJarFilePaths(persistenceUnit);
			}
			else if(aspectName == MWPersistenceUnit.MAPPING_FILE_PATHS_LIST) {
				updateMappingFilePaths(persistenceUnit);
			}
			else if(aspectName == MWPersistenceUnit.EXCLUDES_UNLISTED_CLASSES_PROPERTY) {
				updateShouldExcludeUnlistedClasses(persistenceUnit);
			}
			else if(aspectName == PERSISTENCE_PROVIDER_PROPERTY) {
				updatePersistenceProvider(persistenceUnit);
			}
			else if(aspectName == PERSISTENCE_UNIT_NAME_PROPERTY) {
				updateName(persistenceUnit);
			}
			else if (aspectName == EXCLUDE_ECLIPSELINK_MAPPING_FILES_PROPERTY) {
				updateExcludeEclipseLinkMappingFiles(persistenceUnit);
			}
			else if (aspectName == VALIDATE_MAPPING_FILES_PROPERTY) {
				updateValidateMappingFiles(persistenceUnit);
			}
		}
		
		private void updateName(ExternalPersistenceUnit externalPersistenceUnit) {
			externalPersistenceUnit.setName(MWPersistenceUnit.this.puName);
		}
		
		private void updatePersistenceProvider(ExternalPersistenceUnit externalPersistenceUnit) {			
			externalPersistenceUnit.setProvider(MWPersistenceUnit.this.getPersistenceProvider());
		}
		
		private void updateExcludeEclipseLinkMappingFiles(ExternalPersistenceUnit externalPersistenceUnit) {
			Boolean excludes = MWPersistenceUnit.this.excludesEclipseLinkMappingFiles();
			ExternalProperty property = externalPersistenceUnit.getProperty("eclipselink.exclude-eclipselink-orm");
			// Tri-state write: null removes the property by its index when present; otherwise the
			// property is added with the Boolean's text, or its existing value is overwritten.
			if (excludes == null) {
				if (property != null) {
					externalPersistenceUnit.removeProperty(property.getIndex());
				}
			} else {
				if (property == null) {
					externalPersistenceUnit.addProperty("eclipselink.exclude-eclipselink-orm", excludes.toString());
				} else {
					property.setValue(excludes.toString());
				}
			}
		}
		
		private void updateValidateMappingFiles(ExternalPersistenceUnit externalPersistenceUnit) {
			ExternalProperty property = externalPersistenceUnit.getProperty("eclipselink.orm.validate.schema");
			// Same tri-state handling as above, reading the field directly.
			if (MWPersistenceUnit.this.validateMappingFiles == null) {
				if (property != null) {
					externalPersistenceUnit.removeProperty(property.getIndex());
				}
			} else {
				if (property == null) {
					externalPersistenceUnit.addProperty(
							"eclipselink.orm.validate.schema", MWPersistenceUnit.this.validateMappingFiles.toString());
				} else {
					property.setValue(MWPersistenceUnit.this.validateMappingFiles.toString());
				}
			}
		}
		
		private void updateShouldExcludeUnlistedClasses(ExternalPersistenceUnit externalPersistenceUnit) 
		{
			// Writes only when the flags differ, leaving the external form unchanged when they
			// already agree.
			if (externalPersistenceUnit.shouldExcludeUnlistedClasses() != 
				MWPersistenceUnit.this.shouldExcludeUnlistedClasses())
			{
				externalPersistenceUnit.setExcludeUnlistedClasses(MWPersistenceUnit.this.shouldExcludeUnlistedClasses());
			}
		}
		
		private void updateMappingFilePaths(ExternalPersistenceUnit externalPersistenceUnit) {
			// The whole external list is replaced from the model's paths, including paths with no
			// resolved configuration.
			externalPersistenceUnit.setMappingFiles(MWPersistenceUnit.this.mappingFilePaths());
		}
		
		private void updateJarFilePaths(ExternalPersistenceUnit externalPersistenceUnit) 
		{
			externalPersistenceUnit.setJarFiles(MWPersistenceUnit.this.jarFilePaths());
		}
		
		private void updateIncludedEntityClasses(ExternalPersistenceUnit externalPersistenceUnit) 
		{
			externalPersistenceUnit.setIncludedClasses(buildInludedClassNames());
		}
		
		private ListIterator<String> buildInludedClassNames() {
			
			// Class names are produced lazily, as the external form consumes the iterator.
			return new TransformationListIterator<String,MWClass>(MWPersistenceUnit.this.includedEntityClasses()) {
				@Override
				protected String transform(MWClass next) {
					return next.getName();
				}
			};
		}
		
		private void updateDescription(ExternalPersistenceUnit externalPersistenceUnit) {
			externalPersistenceUnit.setDescription(MWPersistenceUnit.this.getComment());
		}
		
	}
}
