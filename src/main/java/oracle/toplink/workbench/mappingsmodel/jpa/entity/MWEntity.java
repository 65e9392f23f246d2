/*
 * Models one JPA entity in a workbench mapping model and keeps its entity name, primary table,
 * secondary tables and per-property mappings in step with two metadata sources: annotations on the
 * mapped class and an entity element in an ORM XML configuration. Name and primary table are
 * multi-source properties whose XML, annotation and defaults value sources are built in
 * initializeProperties and chosen by a default precedence. Secondary tables live in two parallel
 * lists, ORM and annotated, which callers see merged, with an annotated entry hidden when an ORM
 * entry resolves to the same table. refreshProperties rebuilds the mappings from the class's bean
 * properties, then reconciles the ORM list before the annotated one. Secondary-table writes to the
 * class or to the external ORM form run between a write lock and an unlock of the branch.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.persistence.Basic;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SecondaryTable;
import javax.persistence.SecondaryTables;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.persistence.Version;

import oracle.ide.feedback.FeedbackManager;
import oracle.toplink.workbench.mappingsmodel.MWNominative;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.DefaultsValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.ExternalValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataPrecedence;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityProvider;
import oracle.toplink.workbench.mappingsmodel.jpa.ORMAutoCreateValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWBasicMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWEmbeddedMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWIdMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWManyToManyMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWManyToOneMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWOneToManyMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWOneToOneMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWRelationshipMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWTransientMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWVersionMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.entity.MWEntityPreferences;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.JPAValidator;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotatedValueArrayAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueArrayAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalBasicMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntitySecondaryTable;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityTable;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalIDMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalManyToManyMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalManyToOneMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalOneToManyMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalOneToOneMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTransientMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalVersionMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;
import oracle.toplink.workbench.utility.iterators.CompositeListIterator;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.FilteringListIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Adds to the mapped-superclass model an entity name, primary and secondary tables, four policy
 * objects and one mapping list; getName supplies the value through the name property.
 */
public final class MWEntity extends MWMappedSuperclass 
	implements MWNominative 
{	
	/**
	 * A separate key from ENTITY_NAME_PROPERTY, which is the key the name property is built with.
	 */
	public static final String	NAME_PROPERTY = "name"; //$NON-NLS-1$	
	
	/**
	 * Multi-source value with XML, annotation and defaults sources; it is built in
	 * initializeProperties, so it stays null until that runs.
	 */
	private JPAMultiSourceProperty<MWRelation> primaryTableProperty;
		public static final String PRIMARY_TABLE_PROPERTY = "primaryTable"; //$NON-NLS-1$
	private List<MWAnnotatedSecondaryTableDefinition> annotatedSecondaryTableDefinitions;
	/**
	 * Definitions backed by the external ORM entity's secondary tables; each index matches the row
	 * position used by addSecondaryTable and removeSecondaryTable on that entity.
	 */
	private List<MWORMSecondaryTableDefinition> ormSecondaryTableDefinitions;
		/**
		 * Both secondary-table lists fire changes under this one key, so listeners see them as one
		 * list.
		 */
		public static final String SECONDARY_TABLE_DEFINITION_LIST = "secondaryTableDefinitions"; //$NON-NLS-1$
	/**
	 * Multi-source entity name with the same three kinds of source as the primary table; the
	 * defaults source yields the class short name.
	 */
	private JPAMultiSourceProperty<String> nameProperty;
		public static final String ENTITY_NAME_PROPERTY = "entityName"; //$NON-NLS-1$	

	/**
	 * The four policies are created in initialize(Node) with this entity as parent and are listed
	 * among both the node children and the persistence children.
	 */
	private MWQueryPolicy queryPolicy;
	
	private MWGenerationPolicy generationPolicy;

	private MWInheritanceInvolvementPolicy inheritanceInvolvement;
	
	private MWInheritanceDeclarationPolicy inheritenceDeclaration;

	
	/**
	 * After refreshMappings there is one mapping per bean property of the mapped class, matched by
	 * mapping name; changes fire under MAPPINGS_LIST.
	 */
	private List<MWMapping> mappings;
		public static final String MAPPINGS_LIST = "mappings"; //$NON-NLS-1$

	
	/**
	 * Delegates to the superclass; the lists, policies and properties come from the initialize
	 * hooks rather than from this body.
	 */
	public MWEntity(MWEntityProvider<?> parent, MWClass entityClass) {
		super(parent, entityClass);
	}
	
	/**
	 * Same as the two-argument form, but also passes the ORM configuration that declares this
	 * entity.
	 */
	public MWEntity(MWEntityProvider<?> parent, MWORMConfiguration declaredConfig, MWClass entityClass) {
		super(parent, declaredConfig, entityClass);
	}
	
	/**
	 * Creates the empty lists that addChildrenTo, addPersistenceChildrenTo and the refresh methods
	 * read; the superclass hook runs first.
	 */
	protected void initialize() {
		super.initialize();
		this.mappings = new Vector<MWMapping>();
		this.annotatedSecondaryTableDefinitions = new Vector<MWAnnotatedSecondaryTableDefinition>();
		this.ormSecondaryTableDefinitions = new Vector<MWORMSecondaryTableDefinition>(); 
	}
	
	/**
	 * Each policy receives this entity as its parent, which is why they are created here after the
	 * parent node is set rather than in initialize().
	 */
	protected void initialize(Node parentNode){
		super.initialize(parentNode);
		this.queryPolicy = new MWQueryPolicy(this);
		this.generationPolicy = new MWGenerationPolicy(this);
		this.inheritanceInvolvement = new MWInheritanceInvolvementPolicy(this);
		this.inheritenceDeclaration = new MWInheritanceDeclarationPolicy(this);
	}
	
	/**
	 * Order matters to anything walking children: inherited children, annotated then ORM secondary
	 * tables, the four policies, then mappings.
	 */
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		children.addAll(this.annotatedSecondaryTableDefinitions);
		children.addAll(this.ormSecondaryTableDefinitions);
		children.add(this.queryPolicy);
		children.add(this.generationPolicy);
		children.add(this.inheritanceInvolvement);
		children.add(this.inheritenceDeclaration);
		children.addAll(this.mappings);
	}

	/**
	 * Appends the resolved entity name, so the text reflects whichever metadata source currently
	 * wins.
	 */
	public void toString(StringBuilder writer) {
		super.toString(writer);
		writer.append(", name="); //$NON-NLS-1$
		writer.append(this.getName());
	}
	
	/**
	 * Looks up the "entity" descriptor in the parent's metadata preferences; the cast requires
	 * that descriptor to be an MWEntityPreferences.
	 */
	public MWEntityPreferences getMetadataPreferences() {
		MWEntityPreferences prefs = (MWEntityPreferences) this.getParent().getMetadataPreferences().getPreferencesDescriptor("entity"); //$NON-NLS-1$
		return prefs;
	}
	
	/**
	 * Delegates to the name property, whose value comes from the XML, annotation or defaults
	 * source chosen by its precedence.
	 */
	public String getName() {
		return this.nameProperty.getValue();
	}
	public JPAMultiSourceProperty<String> getNameProperty() {
		return nameProperty;
	}
	public void setName(String name) {
		this.nameProperty.setValue(name);
	}
	
	/**
	 * Get the most appropriate primary table for mapping. May
	 * be from an inherited entity.
	 */
	public MWRelation getMappablePrimaryTable() {
		// When an inheritance root exists its primary table is returned even if that is null; this
		// entity's own primary table is used only when there is no root.
		MWEntity inhRootEntity = this.getInheritanceInvolvementPolicy().getInheritenceRoot();
		if (inhRootEntity != null) {
			return inhRootEntity.getPrimaryTable();
		}
		else {
			return this.getPrimaryTable();
		}
	}
			
	public Iterator<MWRelation> mappableTables() {
		// A TreeSet merges tables shared by the root and this entity and orders them by
		// MWRelation's natural ordering; e.g. root tables {A, B} and own tables {A, C} give A, B,
		// C.
		Set<MWRelation> mappableTables = new TreeSet<MWRelation>();
		MWEntity inhRootEntity = this.getInheritanceInvolvementPolicy().getInheritenceRoot();
		if (inhRootEntity != null) {
			MWRelation primaryTable = inhRootEntity.getPrimaryTable();
			// TreeSet with natural ordering rejects null, so an unresolved primary table is
			// skipped; secondaryTables() already drops null tables.
			if (primaryTable != null) {
				mappableTables.add(primaryTable);
			}
			mappableTables.addAll(CollectionTools.collection(inhRootEntity.secondaryTables()));
		}
		MWRelation entityPrimary = getPrimaryTable();
		if (entityPrimary != null) {
			mappableTables.add(entityPrimary);
		}
		mappableTables.addAll(CollectionTools.collection(this.secondaryTables()));
		return mappableTables.iterator();
	}	
	
	/**
	 * Exact, case-sensitive match on short name; the first match in the sorted order of
	 * mappableTables wins, and null means no mappable table has that name.
	 */
	public MWRelation getMappableTableNamed(String tableShortName) {
		for (Iterator<MWRelation> relations = this.mappableTables(); relations.hasNext(); ) {
			MWRelation relation = relations.next();
			if (relation.getShortName().equals(tableShortName)) {
				return relation;
			}
		}
		return null;
	}	
		
	/**
	 * Tables are searched in sorted order, so when two mappable tables share a column name the
	 * column of the earlier table is returned.
	 */
	public MWColumn mappableColumnNamed(String columnName) {
		for (Iterator<MWRelation> relations = this.mappableTables(); relations.hasNext(); ) {
			MWRelation relation = relations.next();
			MWColumn column = relation.columnNamed(columnName);
			if (column != null) {
				return column;
			}
		}
		return null;
	}
	
	/**
	 * Flattens the column iterators of every mappable table, one after another, in the sorted
	 * table order.
	 */
	public Iterator<MWColumn> mappableColumns() {
		return new CompositeIterator<MWColumn>(this.allMappableColumns());
	}
	
	/**
	 * Lazily maps each mappable table to its column iterator for the composite iterator in
	 * mappableColumns.
	 */
	private Iterator<Iterator<MWColumn>> allMappableColumns() {
		return new TransformationIterator<Iterator<MWColumn>, MWRelation>(this.mappableTables()) {
			protected Iterator<MWColumn> transform(MWRelation next) {
				return next.columns();
			}
		};
	}

	
	/**
	 * Same search as mappableColumnNamed but delegating to the relation's case-insensitive column
	 * lookup.
	 */
	public MWColumn mappableColumnNamedIgnoreCase(String columnName) {
		for (Iterator<MWRelation> relations = this.mappableTables(); relations.hasNext(); ) {			
			MWRelation relation = relations.next();
			MWColumn column = relation.columnNamedIgnoreCase(columnName);
			if (column != null) {
				return column;
			}
		}
		return null;
	}
	
	public MWRelation getPrimaryTable(){
		return this.primaryTableProperty.getValue();
	}
	
	/**
	 * The property decides which source receives the write, following its metadata preference.
	 */
	public void setPrimaryTable(MWRelation table){			
		this.primaryTableProperty.setValue(table);	
	}
	
	public JPAMultiSourceProperty<MWRelation> getPrimaryTableProperty() {
		return this.primaryTableProperty;
	}
		
	/**
	 * Returns null without a database or with an empty table name. An empty schema is replaced by
	 * the ORM default schema; if that is empty too, a table name that matches exactly one relation
	 * is returned directly. Otherwise the lookup falls to anyRelationNamed, e.g. schema "" with
	 * two ORDERS tables in different schemas goes there with an empty schema.
	 */
	MWRelation tableNamed(String catalogName, String schemaName, String tableName) {
		MWDatabase db = this.getDatabase();
		if ((db != null) && !StringTools.stringIsEmpty(tableName)) {
			if (StringTools.stringIsEmpty(schemaName)) {
				schemaName = this.defaultSchemaName();
				if (StringTools.stringIsEmpty(schemaName)) {
					Set<MWRelation> relations = db.relationsNamed(tableName);
					if (relations.size() == 1) {
						return relations.iterator().next();
					}
				}
			}
			return db.anyRelationNamed(catalogName, schemaName, tableName);
		}
		return null;
	}
	
	/**
	 * Only an entity declared in an ORM configuration has a default schema; otherwise null, which
	 * tableNamed treats as empty.
	 */
	private String defaultSchemaName() {
		MWORMConfiguration ormConfig = this.getDeclaringORMConfiguration();
		if (ormConfig != null) {
			return ormConfig.getDefaultSchemaName();
		}
		return null;
	}
	
	/**
	 * Maps each visible definition to its table and drops definitions whose table did not resolve,
	 * so every element returned is non-null.
	 */
	private Iterator<MWRelation> secondaryTables() {
		return new FilteringIterator<MWRelation>(
			new TransformationIterator<MWRelation, MWSecondaryTableDefinition>(this.secondaryTableDefinitions()) {
				protected MWRelation transform(MWSecondaryTableDefinition next) {
					return next.getTable();
				}
			}) {
				protected boolean accept(MWRelation table) {
					return table != null;
				}			
		};		
	}
	
	/**
	 * Keeps only visible definitions, ORM ones first, and copies them into a list so callers may
	 * change the entity while iterating.
	 */
	public ListIterator<MWSecondaryTableDefinition> secondaryTableDefinitions() {
		return CollectionTools.list(new FilteringListIterator<MWSecondaryTableDefinition>(this.allScondaryTableDefinitions()) {
			protected boolean accept(MWSecondaryTableDefinition query) {
				return query.isVisible();
			}
		}).listIterator();
	}
	
	/**
	 * ORM definitions come before annotated ones; both parts iterate over clones of the backing
	 * lists.
	 */
	private ListIterator<MWSecondaryTableDefinition> allScondaryTableDefinitions() {
		return new CompositeListIterator<MWSecondaryTableDefinition>(this.ormSecondaryTableDefinitions(), this.annotatedSecondaryTableDefinitions());
	}
	
	private ListIterator<MWORMSecondaryTableDefinition> ormSecondaryTableDefinitions() {
		return new CloneListIterator<MWORMSecondaryTableDefinition>(this.ormSecondaryTableDefinitions);
	}
	
	private ListIterator<MWAnnotatedSecondaryTableDefinition> annotatedSecondaryTableDefinitions() {
		return new CloneListIterator<MWAnnotatedSecondaryTableDefinition>(this.annotatedSecondaryTableDefinitions);
	}
	
	/**
	 * Counts hidden definitions as well, so this can exceed the number of items
	 * secondaryTableDefinitions yields.
	 */
	public int secondaryTableDefinitionsSize() {
		return CollectionTools.size(this.allScondaryTableDefinitions());
	}
	
	/**
	 * The "secondary-tables" preference picks the source. With XML the entity is first declared in
	 * the ORM configuration if needed, and if it still has no external form the table is written
	 * as an annotation instead. Every new definition is indexed at the current size of its own
	 * list, i.e. appended at the end.
	 */
	public MWSecondaryTableDefinition addSecondaryTableDefinition(MWRelation secondaryTable) {
		MWSecondaryTableDefinition newDefinition;
		JPAMetadataType source = this.getSecondaryTablesMetadataPreference();
		
		if (source == JPAMetadataType.XML) {
			if (getExternalORM() == null) {
				addORMDeclaration();
			}
			if (getExternalORM() != null) {
				// Runs while the ORM list still has its old size, so the external row is appended
				// at the same index the new definition receives.
				addSecondaryTableORMDeclaration(secondaryTable);
				newDefinition = new MWORMSecondaryTableDefinition(this, secondaryTable);
				newDefinition.setIndex(this.ormSecondaryTableDefinitions.size());
			}
			else {
				MWAnnotation secondaryTableAnnotation = addSecondaryTableDefinitionAnnotation(secondaryTable);	
				newDefinition = new MWAnnotatedSecondaryTableDefinition(this, secondaryTableAnnotation);
				newDefinition.setIndex(this.annotatedSecondaryTableDefinitions.size());
			}			
		}
		else {
			MWAnnotation secondaryTableAnnotation = addSecondaryTableDefinitionAnnotation(secondaryTable);			
			newDefinition = new MWAnnotatedSecondaryTableDefinition(this, secondaryTableAnnotation);
			newDefinition.setIndex(this.annotatedSecondaryTableDefinitions.size());
		}
		// Refreshes the new definition before addItemToList stores it and fires the list change.
		newDefinition.refresh();
		return addSecondaryTableDefinition(newDefinition);
	}
	
	/**
	 * Inserts at the given position; callers set the definition's index themselves after
	 * insertion.
	 */
	private MWAnnotatedSecondaryTableDefinition addAnnotationSecondaryTableDefinition(
			int index, MWAnnotation annotation, boolean visible) {
		MWAnnotatedSecondaryTableDefinition secondaryTable = 
			new MWAnnotatedSecondaryTableDefinition(this, annotation);
		secondaryTable.setVisible(visible);
		this.addItemToList(index, secondaryTable, this.annotatedSecondaryTableDefinitions, 
			MWEntity.SECONDARY_TABLE_DEFINITION_LIST);
		return secondaryTable;	
	}
	
	/**
	 * Dispatches on runtime type; any definition that is not an ORM one is cast to the annotated
	 * kind.
	 */
	private MWSecondaryTableDefinition addSecondaryTableDefinition(
			MWSecondaryTableDefinition definition) {
		if (definition instanceof MWORMSecondaryTableDefinition) {
			this.addItemToList((MWORMSecondaryTableDefinition) definition, 
					this.ormSecondaryTableDefinitions, MWEntity.SECONDARY_TABLE_DEFINITION_LIST);
		}
		else {
			this.addItemToList((MWAnnotatedSecondaryTableDefinition) definition, 
					this.annotatedSecondaryTableDefinitions, MWEntity.SECONDARY_TABLE_DEFINITION_LIST);
		}
		return definition;	
	}
	
	/**
	 * Inserts a definition for an already resolved table, which may be null when the ORM row names
	 * no known relation.
	 */
	private MWORMSecondaryTableDefinition addORMSecondaryTableDefinition(
			int index, MWRelation table) {
		MWORMSecondaryTableDefinition secondaryTable = 
			new MWORMSecondaryTableDefinition(this, table);
		this.addItemToList(index, secondaryTable, this.ormSecondaryTableDefinitions, 
			MWEntity.SECONDARY_TABLE_DEFINITION_LIST);
		return secondaryTable;	
	}
	
	/**
	 * The declaration is removed first, while the definition's index still addresses the right
	 * external row; then the list entry goes and the remaining definitions are renumbered. E.g.
	 * removing index 1 of three leaves the others with indices 0 and 1.
	 */
	public void removeSecondaryTableDefinition(MWSecondaryTableDefinition secondaryTable) {
		if (secondaryTable instanceof MWAnnotatedSecondaryTableDefinition) {
			// The annotated path finds the annotation to drop by the table's short name rather
			// than by index.
			this.removeSecondaryTableAnnotationDeclaration(secondaryTable.getTable());
			this.removeAnnotatedSecondaryTableDefinition(secondaryTable.getIndex());
			this.adjustSecondaryTableDefinitionIndices(this.annotatedSecondaryTableDefinitions);
		}
		else {
			this.removeSecondaryTableORMDeclaration((MWORMSecondaryTableDefinition) secondaryTable);
			this.removeORMSecondaryTableDefinition(secondaryTable.getIndex());
			this.adjustSecondaryTableDefinitionIndices(this.ormSecondaryTableDefinitions);
		}
	}
	
	/**
	 * Rewrites each index to the definition's position in the given list, restoring the
	 * index-equals-position rule after a removal.
	 */
	private void adjustSecondaryTableDefinitionIndices(List<? extends MWSecondaryTableDefinition> secondaryTables) {
		int index = 0;
		for (MWSecondaryTableDefinition secondaryTable : secondaryTables) {
			secondaryTable.setIndex(index++);
		}
	}

	private void removeORMSecondaryTableDefinition(int index) {
		this.removeItemFromList(index, this.ormSecondaryTableDefinitions, MWEntity.SECONDARY_TABLE_DEFINITION_LIST);		
	}
	
	private void removeAnnotatedSecondaryTableDefinition(int index) {
		this.removeItemFromList(index, this.annotatedSecondaryTableDefinitions, MWEntity.SECONDARY_TABLE_DEFINITION_LIST);		
	}
	
	/**
	 * Reads the preferred source for "secondary-tables" from this entity's preferences descriptor.
	 */
	private JPAMetadataType getSecondaryTablesMetadataPreference() {
		return this.getMetadataPreferences().getPropertyPreference(
			"secondary-tables").getPreferredSource(); //$NON-NLS-1$
	}
	
	/**
	 * Iterates a clone, so mappings can be added or removed while a caller walks it, as
	 * refreshMappings does.
	 */
	public ListIterator<MWMapping> mappings() {
		return new CloneListIterator<MWMapping>(this.mappings);		
	}

	public int mappingsSize() {
		return this.mappings.size();
	}
	
	/**
	 * Filters the cloned mapping list to relationship mappings and copies the result into a new
	 * iterator.
	 */
	public Iterator<MWRelationshipMapping> relationshipMappings() {
		return CollectionTools.newIterator(
			new FilteringIterator<MWMapping>(this.mappings()) {
				protected boolean accept(MWMapping mapping) {
					return mapping instanceof MWRelationshipMapping; 
				}
			});		
	}	
	
	/**
	 * Counts the same filtered set that relationshipMappings returns.
	 */
	public int relationshipMappingsSize() {
		return CollectionTools.size(
				new FilteringIterator<MWMapping>(this.mappings()) {
					protected boolean accept(MWMapping mapping) {
						return mapping instanceof MWRelationshipMapping; 
					}
			});		
	}
	
	/**
	 * Linear search by exact name over the cloned list; the first match wins and null means none.
	 */
	public MWMapping mappingNamed(String mappingName) {
		for (Iterator<MWMapping> mappings = this.mappings(); mappings.hasNext(); ) {
			MWMapping mapping = mappings.next();
			if (mapping.getName().equals(mappingName)) {
				return mapping;
			}
		}
		return null;
	}
	
	/**
	 * Creates the mapping reflectively, so every mapping type passed here needs a constructor
	 * taking (MWEntity, String); the new mapping is appended and MAPPINGS_LIST fires.
	 */
	public MWMapping addMapping(Class<? extends MWMapping> mappingType, String propertyName) {
		MWMapping newMapping = ClassTools.newInstance(
			mappingType,
			new Class[]{MWEntity.class, String.class}, 
			new Object[] {this, propertyName});  
		return this.addMapping(newMapping);
	}	
	
	/**
	 * Appends to the end of the mapping list and fires MAPPINGS_LIST.
	 */
	private MWMapping addMapping(MWMapping mapping) {
		this.addItemToList(mapping, this.mappings, MWEntity.MAPPINGS_LIST);
		return mapping;			
	}
	
	public void removeMapping(MWMapping mapping) {
		this.removeItemFromList(mapping, this.mappings, MWEntity.MAPPINGS_LIST);
	}

	/**
	 * Returns the first id mapping in list order, or null when the entity has none.
	 */
	public MWIdMapping getIdMapping() {
		for (Iterator<MWMapping> mappings = this.mappings(); mappings.hasNext(); ) {
			MWMapping mapping = mappings.next();
			if (mapping instanceof MWIdMapping) { 
				return (MWIdMapping) mapping;
			}
		}
		return null;
	}
	
	private void refreshMappings() {
		MWClass mappedClass = this.getMappedClass();
		Set<String> propNames = mappedClass.allBeanPropertyNames();
		// Snapshot of current mappings; each one matched to a property is struck off, and the
		// leftovers belong to properties that no longer exist.
		List<MWMapping> existingMappings = CollectionTools.list(this.mappings());
		
		for (String propName : propNames) {
			Class<? extends MWMapping> requiredMappingType = this.calculateMappingType(propName, mappedClass);
			MWMapping mapping = this.mappingNamed(propName);
			if (mapping != null) {
				existingMappings.remove(mapping);
				// Compares exact classes, so a mapping whose class differs from the required type
				// is replaced even if it is a subclass of it.
				if (mapping.getClass() != requiredMappingType) {
					this.removeMapping(mapping);
					this.addMapping(requiredMappingType, propName);
				}
			}
			else {
				this.addMapping(requiredMappingType, propName);
			}
		}
		for (MWMapping oldMapping : existingMappings) {
			this.removeMapping(oldMapping);
		}
	} 
	
	/**
	 * Precedence is ORM XML first, then annotations, then defaults, so an orm.xml mapping
	 * overrides an annotation on the same property.
	 */
	private Class<? extends MWMapping> calculateMappingType(String propertyName, MWClass mappedClass) {
		Class<? extends MWMapping> mappingType = this.caculateORMMappingType(propertyName);
		if (mappingType == null) {
			mappingType = this.calculateAnnotationMappingType(propertyName, mappedClass);
			if (mappingType == null) {
				mappingType = this.calculateDefaultsMappingType(propertyName, mappedClass);
			}
		}
		return mappingType;		
	}
	
	/**
	 * Uses the field's type, or the getter's return type when no field has the property name.
	 * Collection or map types give one-to-many, a known entity type one-to-one, a known embeddable
	 * type embedded, anything else basic; e.g. a List field gives MWOneToManyMapping.
	 */
	private Class<? extends MWMapping> calculateDefaultsMappingType(String propertyName, MWClass mappedClass) {
		MWClassAttribute propertyAttribute = mappedClass.attributeNamed(propertyName);
		MWClass propertyType;
		if (propertyAttribute == null) {
			MWMethod propertyMethod = mappedClass.beanPropertyGetMethod(propertyName);
			
			propertyType = propertyMethod.getReturnType();
		}
		else {
			propertyType = propertyAttribute.getType();
		}
		Class<? extends MWMapping> mappingType;
		if (propertyType.isAssignableToCollection() || propertyType.isAssignableToMap()) {
			mappingType = MWOneToManyMapping.class;
		}
		else if (this.getParent().getEntity(propertyType) != null) {
			mappingType = MWOneToOneMapping.class;
		}
		else if (this.getParent().getEmbeddable(propertyType) != null) {
			mappingType = MWEmbeddedMapping.class;
		}
		else {
			mappingType = MWBasicMapping.class;
		}
		return mappingType;			
	}
	
	/**
	 * The field's annotations are checked first; the getter is consulted only when the field is
	 * missing or yields no mapping annotation.
	 */
	private Class<? extends MWMapping> calculateAnnotationMappingType(String propertyName, MWClass mappedClass) {
		Class<? extends MWMapping> mappingType = null;
		//TODO: If both a set and a get exist, can they differ as to annotation?
		MWClassAttribute propertyAttribute = mappedClass.attributeNamed(propertyName);
		if (propertyAttribute != null) {
			mappingType = this.calculateAnnotationMappingType(propertyAttribute);
		}
		if (mappingType == null) {
			MWMethod propertyMethod = mappedClass.beanPropertyGetMethod(propertyName);
			if (propertyMethod != null) {
				mappingType = this.calculateAnnotationMappingType(propertyMethod);
			}
		}
		return mappingType;					
	}
	
	/**
	 * Returns the mapping type for the first recognised mapping annotation in the member's
	 * annotation order; other annotations are skipped and null means none was found. Types are
	 * compared by reference, so typeFor must return the same MWClass instance that the annotation
	 * reports as its type.
	 */
	private Class<? extends MWMapping> calculateAnnotationMappingType(MWMember propertyMember) {
		if (propertyMember.hasAnnotations()) {
			MWClass basicType = this.typeFor(Basic.class);
			MWClass transientType = this.typeFor(Transient.class);
			MWClass versionType = this.typeFor(Version.class);
			MWClass idType = this.typeFor(Id.class);
			MWClass oneToOneType = this.typeFor(OneToOne.class);
			MWClass oneToManyType = this.typeFor(OneToMany.class);
			MWClass manyToManyType = this.typeFor(ManyToMany.class);
			MWClass manytoOneType = this.typeFor(ManyToOne.class);
			
			for (Iterator<MWAnnotation> memberAnnotations = propertyMember.annotations(); memberAnnotations.hasNext(); ) {
				MWAnnotation ann = memberAnnotations.next();
				if (ann.getAnnotationType() == basicType) {
					return MWBasicMapping.class;
				}
				if (ann.getAnnotationType() == transientType) {
					return MWTransientMapping.class;
				}
				if (ann.getAnnotationType() == versionType) {
					return MWVersionMapping.class;
				}
				if (ann.getAnnotationType() == idType) {
					return MWIdMapping.class;
				}
				if (ann.getAnnotationType() == oneToOneType) {
					return MWOneToOneMapping.class;
				}
				if (ann.getAnnotationType() == oneToManyType) {
					return MWOneToManyMapping.class;
				}
				if (ann.getAnnotationType() == manyToManyType) {
					return MWManyToManyMapping.class;
				}
				if (ann.getAnnotationType() == manytoOneType) {
					return MWManyToOneMapping.class;
				}
			}
		}
		return null;
	}
	
	/**
	 * Only an entity declared in an ORM configuration is consulted; a property with no external
	 * mapping, or with a kind not listed here, yields null so annotations are checked next.
	 */
	private Class<? extends MWMapping> caculateORMMappingType(String propertyName) {
		if (this.getDeclaringORMConfiguration() != null) {
			ExternalEntity ormEntity = this.getExternalORM();
			ExternalMapping exMapping = ormEntity.getMapping(propertyName);
			if (exMapping != null) {
				if (exMapping instanceof ExternalTransientMapping) {
					return MWTransientMapping.class;
				} 
				if (exMapping instanceof ExternalBasicMapping) {
					return MWBasicMapping.class;
				} 
				if (exMapping instanceof ExternalIDMapping) {
					return MWIdMapping.class;
				} 
				if (exMapping instanceof ExternalVersionMapping) {
					return MWVersionMapping.class;
				} 
				if (exMapping instanceof ExternalOneToOneMapping) {
					return MWOneToOneMapping.class;
				} 
				if (exMapping instanceof ExternalOneToManyMapping) {
					return MWOneToManyMapping.class;
				} 
				if (exMapping instanceof ExternalManyToManyMapping) {
					return MWManyToManyMapping.class;
				} 
				if (exMapping instanceof ExternalManyToOneMapping) {
					return MWManyToOneMapping.class;
				} 
			}
		}
		return null;
	}
	
	/**
	 * The policy objects are created once in initialize(Node) and are never replaced by these
	 * accessors.
	 */
	public MWQueryPolicy getQueryPolicy() {
		return this.queryPolicy;
	}
	
	public MWInheritanceDeclarationPolicy getInheritanceDeclarationPolicy() {
		return this.inheritenceDeclaration;
	}
	public MWInheritanceInvolvementPolicy getInheritanceInvolvementPolicy() {
		return this.inheritanceInvolvement;
	}
	
	/**
	 * Builds the entity-specific validator with this entity as its subject.
	 */
	protected JPAValidator buildJpaValidator() {
		return new MWEntityValidator(this);
	}
	
	public MWGenerationPolicy getGenerationPolicy(){
		return this.generationPolicy;
	}

	/**
	 * Delegates to setDeclaringORMConfiguration, which keeps this entity and the configuration's
	 * entity list consistent.
	 */
	public void addORMDeclaration(MWORMConfiguration config) {
		this.setDeclaringORMConfiguration(config);
	}
	
	/**
	 * Removal goes through the declaring configuration, keyed by the mapped class; an undeclared
	 * entity is left as is.
	 */
	public void removeORMDeclaration() {
		MWORMConfiguration config = this.getDeclaringORMConfiguration();
		if (config != null) {
			config.removeEntity(this.getMappedClass());	
		}
	}

	/**
	 * Acts only when the configuration changes. The new configuration is recorded first, then the
	 * old one drops this class, then the new one appends it at its end unless it already has an
	 * entity for the class, which avoids a duplicate entry.
	 */
	public void setDeclaringORMConfiguration(MWORMConfiguration config) {
		MWORMConfiguration oldConfig = this.getDeclaringORMConfiguration();
		if (oldConfig != config) {
			super.setDeclaringORMConfigurationInternal(config);
			if (oldConfig != null) {
				oldConfig.removeEntity(this.getMappedClass());	
			}
			if ((config != null) && (config.getEntity(this.getMappedClass()) == null)) {
				config.addEntity(config.entitiesSize(), this.getMappedClass());
			}
		}
	}
	
	public MWClass getDeclaringAnnotationType() {
		return this.typeFor(Entity.class);
	}

	/**
	 * Returns null when the entity is not declared in an ORM configuration; otherwise it reads the
	 * external entity at this entity's index, so that index must match its position in the
	 * external configuration.
	 */
	public ExternalEntity getExternalORM() {
		MWORMConfiguration orm = this.getDeclaringORMConfiguration();
		if (orm == null) return null;
		ExternalORMConfiguration exConfig = orm.getExternalForm();
		return exConfig.getEntity(this.getIndex());
	}
	
	/**
	 * Mappings are rebuilt before secondary tables, and both before the superclass refresh.
	 */
	void refreshProperties() {
		this.refreshMappings();
		this.refreshSecondaryTables();
		super.refreshProperties();
	}

	/**
	 * Lists the same objects as addChildrenTo but in a different order, with the query policy
	 * first and the mappings before the remaining policies.
	 */
	protected void addPersistenceChildrenTo(List<JPAPersistentObject> children) {
		super.addPersistenceChildrenTo(children);
		children.add(this.queryPolicy);
		children.addAll(this.annotatedSecondaryTableDefinitions);
		children.addAll(this.ormSecondaryTableDefinitions);
		children.addAll(this.mappings);
		children.add(this.generationPolicy);
		children.add(this.inheritanceInvolvement);
		children.add(this.inheritenceDeclaration);
	}
	
	/**
	 * Registers the name and primary table properties with the inherited ones, so the superclass
	 * handles them together.
	 */
	protected void addProperties(List<JPAMetadataProperty<?>> propertyAdapters) {
		super.addProperties(propertyAdapters);
		propertyAdapters.add(this.nameProperty);
		propertyAdapters.add(this.primaryTableProperty);
	}
	
	/**
	 * Both properties read this entity's preferences through its parent, so the parent must
	 * already be set when this runs.
	 */
	protected void initializeProperties() {
		super.initializeProperties();
		this.nameProperty = this.buildNameProperty();
		this.primaryTableProperty = this.buildPrimaryTableProperty();
	}
	
	/**
	 * ORM tables are refreshed first because the visibility of each annotated table is decided by
	 * comparing it against the ORM definitions.
	 */
	private void refreshSecondaryTables() {
		this.refreshORMSecondaryTables();
		this.refreshAnnotatedSecondaryTables();
	}
	
	/**
	 * Reconciles the annotated list with the class's secondary-table annotations by position. E.g.
	 * annotations [A, B, C] and definitions for [A, X]: a definition for C is added at index 2,
	 * index 0 keeps A and only refreshes its visibility, and index 1 is replaced because B is not
	 * X's annotation.
	 */
	private void refreshAnnotatedSecondaryTables() {
		List<MWAnnotation> annotatedSecondaryTables = this.annotatedSecondaryTables(
				this.typeFor(SecondaryTable.class),
				this.typeFor(SecondaryTables.class));
		
		int externalAnnotatedSecondaryTableCount = annotatedSecondaryTables.size();
		int annotatedSecondaryTableCount = this.annotatedSecondaryTableDefinitions.size();
		int unchangedCount = Math.min(externalAnnotatedSecondaryTableCount, annotatedSecondaryTableCount);
		
		// Trims from the end so lower positions stay valid; e.g. four definitions and two
		// annotations remove indices 3 then 2.
		if (externalAnnotatedSecondaryTableCount < annotatedSecondaryTableCount) {
			int index = annotatedSecondaryTableCount; 
			while(--index >= externalAnnotatedSecondaryTableCount) {
				this.removeAnnotatedSecondaryTableDefinition(index);					
			}
		}
		else if (externalAnnotatedSecondaryTableCount > annotatedSecondaryTableCount) {
			for (int index = annotatedSecondaryTableCount; index < externalAnnotatedSecondaryTableCount; index++) {
				MWAnnotation annotation = annotatedSecondaryTables.get(index);
				boolean visible = this.isSecondaryTableVisible(annotation);
				MWAnnotatedSecondaryTableDefinition secondaryTable = 
					this.addAnnotationSecondaryTableDefinition(index, annotation, visible);
				secondaryTable.setIndex(index);
			}
		}
		
		// Tracks only visibility flips on kept definitions; additions, removals and replacements
		// fire through addItemToList and removeItemFromList.
		boolean changed = false;
		for (int index = 0; index < unchangedCount; index++) {
			MWAnnotation annotation = annotatedSecondaryTables.get(index);
			MWAnnotatedSecondaryTableDefinition secondaryTable = 
				this.annotatedSecondaryTableDefinitions.get(index);
			boolean newVisible = this.isSecondaryTableVisible(annotation);
			// Annotations are compared by reference, so a changed annotation at this position is
			// replaced by a new definition at the same index.
			if (annotation != secondaryTable.getAnnotation()) {
				this.removeAnnotatedSecondaryTableDefinition(secondaryTable.getIndex());
				secondaryTable = this.addAnnotationSecondaryTableDefinition(
					secondaryTable.getIndex(), annotation, newVisible);
				secondaryTable.setIndex(index);				
			}
			else {
				boolean oldVisible = secondaryTable.isVisible();
				secondaryTable.setVisible(newVisible);
				changed |= oldVisible != newVisible;
			}
		}
		
		if (changed) {
			this.fireListChanged(MWEntity.SECONDARY_TABLE_DEFINITION_LIST);
		}
	}
	
	/**
	 * Resolves the annotation's catalog, schema and name to a table; a null or empty name leaves
	 * the table null. A null table matches any ORM definition whose table also failed to resolve,
	 * which hides the annotation.
	 */
	private boolean isSecondaryTableVisible(MWAnnotation annotation) {
		MWDatabase db = this.getDatabase();
		MWRelation table = null;
		if (db != null) {
			MWSimpleValueAnnotationMember catalogMember = (MWSimpleValueAnnotationMember) annotation.getMember("catalog"); //$NON-NLS-1$
			MWSimpleValueAnnotationMember schemaMember = (MWSimpleValueAnnotationMember) annotation.getMember("schema"); //$NON-NLS-1$
			MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) annotation.getMember("name"); //$NON-NLS-1$
				
			String tableName = (String) nameMember.getValue();
			if ((tableName != null) && !tableName.equals("")) { //$NON-NLS-1$
				table = db.anyRelationNamed((String) catalogMember.getValue(), (String) schemaMember.getValue(), (String) nameMember.getValue());
			}
		}
		return this.isAnnotatedSecondaryTableVisible(table);
	}	
	
	/**
	 * Compares tables by reference; any ORM definition on the same relation hides the annotated
	 * one.
	 */
	private boolean isAnnotatedSecondaryTableVisible(MWRelation relation) {
		for (Iterator<MWORMSecondaryTableDefinition> iter = this.ormSecondaryTableDefinitions(); iter.hasNext();) {
			MWORMSecondaryTableDefinition definition = iter.next();
			if (definition.getTable() == relation) {
				return false;
			}
		}
		return true;
	}
	
	private List<MWAnnotation> annotatedSecondaryTables(MWClass annotationType, MWClass compositeType) {
		List<MWAnnotation> secondaryTables = new ArrayList<MWAnnotation>();
		MWClass mappedClass = this.getMappedClass();
		
		MWAnnotation secondaryTableAnnotation = mappedClass.getAnnotation(annotationType);
		if (secondaryTableAnnotation != null) {
			secondaryTables.add(secondaryTableAnnotation);
		}		
		MWAnnotation namedQueriesAnnotation = mappedClass.getAnnotation(compositeType);
		if (namedQueriesAnnotation != null) {
			MWAnnotatedValueArrayAnnotationMember valuesMember = 
				(MWAnnotatedValueArrayAnnotationMember) namedQueriesAnnotation.getMember("value"); //$NON-NLS-1$
			for (Iterator<MWAnnotation> values = valuesMember.values(); values.hasNext(); ) {
				MWAnnotation value = values.next();
				secondaryTables.add(value);
			}			
		}
		
		return secondaryTables;
	}
	
	/**
	 * With both an external ORM entity and a database, the ORM list is reconciled with the
	 * external secondary tables by position, as the annotated list is, but comparing resolved
	 * tables. Without either, every ORM definition is removed.
	 */
	private void refreshORMSecondaryTables() {
		ExternalEntity externalEntity = this.getExternalORM();
		MWDatabase db = this.getDatabase();
		
		if (externalEntity != null && db != null) {
			//this branch represents the case where the entity is declared in orm.xml and the database is present
		
			int externalSecondaryTableCount = externalEntity.secondaryTablesSize();
			int ormSecondaryTableCount = this.ormSecondaryTableDefinitions.size();
			int unchangedCount = Math.min(externalSecondaryTableCount, ormSecondaryTableCount);
			
			// Trims from the highest index down so the remaining lower indices stay valid.
			if (externalSecondaryTableCount < ormSecondaryTableCount) {
				int index = ormSecondaryTableCount; 
				while(--index >= externalSecondaryTableCount) {
					this.removeORMSecondaryTableDefinition(index);					
				}
			}
			else if (externalSecondaryTableCount > ormSecondaryTableCount) {
				for (int index = ormSecondaryTableCount; index < externalSecondaryTableCount; index++) {
					ExternalEntitySecondaryTable externalSecondaryTable = externalEntity.getSecondaryTable(index); 
					MWRelation externalTable = this.findTable(db, externalSecondaryTable);
					MWORMSecondaryTableDefinition secondaryTable = 
						this.addORMSecondaryTableDefinition(index, externalTable);
					secondaryTable.setIndex(index);
				}
			}
			
			for (int index = 0; index < unchangedCount; index++) {
				ExternalEntitySecondaryTable externalSecondaryTable = externalEntity.getSecondaryTable(index);
				MWORMSecondaryTableDefinition secondaryTable = this.ormSecondaryTableDefinitions.get(index);
				MWRelation table = secondaryTable.getTable();
				
				MWRelation externalTable = this.findTable(db, externalSecondaryTable);
				// Tables are compared by reference; when the row at this position now resolves to
				// another table, the definition is replaced at the same index.
				if (table != externalTable) {
					this.removeORMSecondaryTableDefinition(secondaryTable.getIndex());
					secondaryTable = this.addORMSecondaryTableDefinition(
						secondaryTable.getIndex(), externalTable);
					secondaryTable.setIndex(index);				
				}
			}
		}
		else {
			//clear out any current defs when the entity is not defined in orm.xml or
			//no database is present
			Iterator<MWORMSecondaryTableDefinition> defs = this.ormSecondaryTableDefinitions();
			// Iterates a clone, so removing from the backing list does not disturb the loop; each
			// removal fires the list change.
			while (defs.hasNext()) {
				MWORMSecondaryTableDefinition definition = defs.next();
				this.removeItemFromList(definition, this.ormSecondaryTableDefinitions, MWEntity.SECONDARY_TABLE_DEFINITION_LIST);
			}
		}
	}
		
	/**
	 * Resolves an external secondary table by catalog, schema and name; null when no relation
	 * matches.
	 */
	private MWRelation findTable(MWDatabase databsase, ExternalEntitySecondaryTable externalSecondaryTable) {
		return databsase.anyRelationNamed(
			externalSecondaryTable.getCatalogName(),
			externalSecondaryTable.getSchemaName(),
			externalSecondaryTable.getName());		
	}
	
	/**
	 * Removes the external row at the definition's index; the finally block unlocks the branch
	 * even when the removal throws.
	 */
	private void removeSecondaryTableORMDeclaration(MWORMSecondaryTableDefinition secondaryTable) {
		ExternalEntity exEntity = this.getExternalORM();
		try {
			this.lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
			exEntity.removeSecondaryTable(secondaryTable.getIndex());
		}
		finally {
			this.lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
		}
	}
	
	private void removeSecondaryTableAnnotationDeclaration(MWRelation relation) {
		MWClass mappedClass = this.getMappedClass();
		MWClass singleType = this.typeFor(SecondaryTable.class);
		MWClass pluralType = this.typeFor(SecondaryTables.class);
		
		MWAnnotation singleAnnotation = mappedClass.getAnnotation(singleType);
		MWAnnotation compositeAnnotation = mappedClass.getAnnotation(pluralType);
		if (singleAnnotation == null) {
			MWAnnotatedValueArrayAnnotationMember valuesMember = 
				(MWAnnotatedValueArrayAnnotationMember) compositeAnnotation.getMember("value"); //$NON-NLS-1$

			for (Iterator<MWAnnotation> values = valuesMember.values(); values.hasNext(); ) {
				MWAnnotation value = values.next();
				MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) value.getMember("name"); //$NON-NLS-1$
				if (this.valuesAreEqual(nameMember.getValue(), relation.getShortName())) { 
					valuesMember.removeValue(value);
					break;
				}			
			}
				
			if (valuesMember.valueSize() == 0) {
				mappedClass.removeAnnotation(compositeAnnotation);
			}
			else if(valuesMember.valueSize() == 1) {
				// The last remaining entry is copied into a new single annotation before the
				// composite holding it is removed.
				MWAnnotation source = valuesMember.values().next();
				MWAnnotation target = mappedClass.addAnnotation(singleType);
				this.copySecondaryTableAnnotation(source, target);
				
				// Repoints the surviving definition at the new single annotation, since the nested
				// one it held is discarded with the composite.
				MWAnnotatedSecondaryTableDefinition existingSingleDef = this.getAnnotatedSecondaryTableDefinition(source);
				if (existingSingleDef != null) {
					existingSingleDef.setAnnotation(target);
				}
				mappedClass.removeAnnotation(compositeAnnotation);
			}
		}
		else {
			mappedClass.removeAnnotation(singleAnnotation);
		}
		// The class is written under a write lock; an annotation update failure is rethrown
		// unchecked, and the branch is unlocked in every case.
		try {
			this.lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
			try {
				mappedClass.update();
			}
			catch (AnnotationUpdateFailureException e) {
				throw new RuntimeException(e);
			}
		}
		finally {
			this.lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
		}
	}
	
	/**
	 * Appends the external row at the ORM list's current size, which is also the index
	 * addSecondaryTableDefinition gives the new definition.
	 */
	private void addSecondaryTableORMDeclaration(MWRelation table) {
		ExternalEntity exEntity = this.getExternalORM();
		try {
			this.lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
			exEntity.addSecondaryTable(this.ormSecondaryTableDefinitions.size(),
				table.getShortName(), table.getCatalog(), table.getSchema());	
		}
		finally {
			this.lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
		}
	}
	
	/**
	 * Copies name, schema and catalog, then every primary key join column and unique constraint,
	 * from one secondary-table annotation to another.
	 */
	private void copySecondaryTableAnnotation(MWAnnotation source, MWAnnotation target) {
		MWSimpleValueAnnotationMember sourceCatalogMember = (MWSimpleValueAnnotationMember) source.getMember("catalog"); //$NON-NLS-1$
		MWSimpleValueAnnotationMember sourceSchemaMember = (MWSimpleValueAnnotationMember) source.getMember("schema"); //$NON-NLS-1$
		MWSimpleValueAnnotationMember sourceNameMember = (MWSimpleValueAnnotationMember) source.getMember("name"); //$NON-NLS-1$
		MWAnnotatedValueArrayAnnotationMember sourcePKJoinMember = (MWAnnotatedValueArrayAnnotationMember) source.getMember("pkJoinColumns"); //$NON-NLS-1$
		MWAnnotatedValueArrayAnnotationMember sourceUniqueConstMember = (MWAnnotatedValueArrayAnnotationMember) source.getMember("uniqueConstraints"); //$NON-NLS-1$
		
		MWSimpleValueAnnotationMember targetCatalogMember = (MWSimpleValueAnnotationMember) target.getMember("catalog"); //$NON-NLS-1$
		MWSimpleValueAnnotationMember targetSchemaMember = (MWSimpleValueAnnotationMember) target.getMember("schema"); //$NON-NLS-1$
		MWSimpleValueAnnotationMember targetNameMember = (MWSimpleValueAnnotationMember) target.getMember("name"); //$NON-NLS-1$
		MWAnnotatedValueArrayAnnotationMember targetPKJoinMember = (MWAnnotatedValueArrayAnnotationMember) target.getMember("pkJoinColumns"); //$NON-NLS-1$
		MWAnnotatedValueArrayAnnotationMember targetUniqueConstMember = (MWAnnotatedValueArrayAnnotationMember) target.getMember("uniqueConstraints"); //$NON-NLS-1$
		
		targetNameMember.setValue(sourceNameMember.getValue());
		targetSchemaMember.setValue(sourceSchemaMember.getValue());
		targetCatalogMember.setValue(sourceCatalogMember.getValue());
		
		copyPKJoinMember(sourcePKJoinMember, targetPKJoinMember);
		copyUniqueConstraintMember(sourceUniqueConstMember, targetUniqueConstMember);
	}
	
	/**
	 * Each source constraint creates a new target entry whose column names are appended, so a
	 * non-empty target gains entries rather than being replaced.
	 */
	private void copyUniqueConstraintMember(MWAnnotatedValueArrayAnnotationMember source, MWAnnotatedValueArrayAnnotationMember target) {
		for (Iterator<MWAnnotation> sourceUniAnns = source.values(); sourceUniAnns.hasNext(); ) {
			MWAnnotation sourceAnn = sourceUniAnns.next();
			MWAnnotation targetAnn = target.createAnnotation();
			MWSimpleValueArrayAnnotationMember sourceColumnNames = (MWSimpleValueArrayAnnotationMember) sourceAnn.getMember("columnNames"); //$NON-NLS-1$
			MWSimpleValueArrayAnnotationMember targetColumnNames = (MWSimpleValueArrayAnnotationMember) targetAnn.getMember("columnNames"); //$NON-NLS-1$
			
			for (Iterator<Object> values = sourceColumnNames.values(); values.hasNext(); ) {
				targetColumnNames.addValue(values.next());
			}
		}
	}

	/**
	 * Each source join column creates a new target entry holding its name, referenced column name
	 * and column definition.
	 */
	private void copyPKJoinMember(MWAnnotatedValueArrayAnnotationMember source, MWAnnotatedValueArrayAnnotationMember target) {
		for (Iterator<MWAnnotation> sourcePkAnns = source.values(); sourcePkAnns.hasNext(); ) {
			MWAnnotation sourceAnn = sourcePkAnns.next();
			MWAnnotation targetAnn = target.createAnnotation();
			MWSimpleValueAnnotationMember sourceNameMember = (MWSimpleValueAnnotationMember) sourceAnn.getMember("name"); //$NON-NLS-1$
			MWSimpleValueAnnotationMember sourceReferenceColumnMember = (MWSimpleValueAnnotationMember) sourceAnn.getMember("referencedColumnName"); //$NON-NLS-1$
			MWSimpleValueAnnotationMember sourceColumnDefinitionMember = (MWSimpleValueAnnotationMember) sourceAnn.getMember("columnDefinition"); //$NON-NLS-1$
			
			MWSimpleValueAnnotationMember targetNameMember = (MWSimpleValueAnnotationMember) targetAnn.getMember("name"); //$NON-NLS-1$
			MWSimpleValueAnnotationMember targetReferenceColumnMember = (MWSimpleValueAnnotationMember) targetAnn.getMember("referencedColumnName"); //$NON-NLS-1$
			MWSimpleValueAnnotationMember targetColumnDefinitionMember = (MWSimpleValueAnnotationMember) targetAnn.getMember("columnDefinition"); //$NON-NLS-1$
			
			targetNameMember.setValue(sourceNameMember.getValue());
			targetReferenceColumnMember.setValue(sourceReferenceColumnMember.getValue());
			targetColumnDefinitionMember.setValue(sourceColumnDefinitionMember.getValue());
		}
	}
	
	private MWAnnotation addSecondaryTableDefinitionAnnotation(MWRelation table) {
		MWClass mappedClass = this.getMappedClass();
		MWClass singleType = this.typeFor(SecondaryTable.class);
		MWClass pluralType = this.typeFor(SecondaryTables.class);
		MWAnnotation secondaryTableAnnotation;
		
		MWAnnotation singleAnnotation = mappedClass.getAnnotation(singleType);
		MWAnnotation compositeAnnotation = mappedClass.getAnnotation(pluralType);
		if (compositeAnnotation != null) {
			//just add another to the @SecondaryTables list
			MWAnnotatedValueArrayAnnotationMember valueMember = 
				(MWAnnotatedValueArrayAnnotationMember) compositeAnnotation.getMember("value"); //$NON-NLS-1$
			secondaryTableAnnotation = valueMember.createAnnotation();
		}
		else if (singleAnnotation != null) {
			//create @SecondaryTables and copy existing @SecondaryTable, delete existing @SecondaryTable
			MWAnnotation newPluralAnnotation = mappedClass.addAnnotation(pluralType);
			MWAnnotatedValueArrayAnnotationMember valueMember = 
				(MWAnnotatedValueArrayAnnotationMember) newPluralAnnotation.getMember("value"); //$NON-NLS-1$
			MWAnnotation newSingleAnnotation = valueMember.createAnnotation();
			
			this.copySecondaryTableAnnotation(singleAnnotation, newSingleAnnotation);
			
			// Repoints the existing definition before the old single annotation is removed, so it
			// does not keep a detached annotation.
			MWAnnotatedSecondaryTableDefinition existingSingleDef = this.getAnnotatedSecondaryTableDefinition(singleAnnotation);
			if (existingSingleDef != null) {
				existingSingleDef.setAnnotation(newSingleAnnotation);
			}
			
			secondaryTableAnnotation = valueMember.createAnnotation();
			// The lone annotation is removed only after its contents were copied into the
			// composite.
			mappedClass.removeAnnotation(singleAnnotation);
		}
		else {
			//no @SecondaryTable or @SecondaryTables, just create @SecondaryTable
			secondaryTableAnnotation = mappedClass.addAnnotation(singleType);
		}
		
		MWSimpleValueAnnotationMember catalogMember = (MWSimpleValueAnnotationMember) secondaryTableAnnotation.getMember("catalog"); //$NON-NLS-1$
		MWSimpleValueAnnotationMember schemaMember = (MWSimpleValueAnnotationMember) secondaryTableAnnotation.getMember("schema"); //$NON-NLS-1$
		MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) secondaryTableAnnotation.getMember("name"); //$NON-NLS-1$
		
		catalogMember.setValue(table.getCatalog());
		schemaMember.setValue(table.getSchema());
		nameMember.setValue(table.getShortName());		
		
		// Writes the class under a write lock; a failed update is rethrown unchecked and the
		// branch is unlocked in every case.
		try {
			this.lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
			try {
				mappedClass.update();
			}
			catch (AnnotationUpdateFailureException e) {
				throw new RuntimeException(e);
			}
		}
		finally {
			this.lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
		}	
		return secondaryTableAnnotation;
	}
	
	/**
	 * Searches only visible definitions, because secondaryTableDefinitions filters out hidden
	 * ones; null when none holds this exact annotation.
	 */
	private MWAnnotatedSecondaryTableDefinition getAnnotatedSecondaryTableDefinition(
			MWAnnotation annotation) {
		Iterator<MWSecondaryTableDefinition> defs = this.secondaryTableDefinitions();
		while (defs.hasNext()) {
			MWSecondaryTableDefinition def = defs.next();
			if (def instanceof MWAnnotatedSecondaryTableDefinition) {
				MWAnnotatedSecondaryTableDefinition annotatedDef = (MWAnnotatedSecondaryTableDefinition) def;
				if (annotatedDef.getAnnotation() == annotation) {
					return annotatedDef;
				}
			}
		}
		return null;
	}
	
	/**
	 * Registers the XML, annotation and defaults sources; the "table" preference and the default
	 * precedence decide which one supplies or receives the value.
	 */
	private JPAMultiSourceProperty<MWRelation> buildPrimaryTableProperty(){
		JPAMultiSourceProperty<MWRelation> primaryTableProperty = new JPAMultiSourceProperty<MWRelation>(
			this, 
			MWEntity.PRIMARY_TABLE_PROPERTY, 
			this.getMetadataPreferences().getPropertyPreference("table"), //$NON-NLS-1$
			new JPAMetadataPrecedence.DefaultMetadataPrecedence());
		primaryTableProperty.addMetadataSource(JPAMetadataType.XML, this.buildPrimaryTableORMValueSource());
		primaryTableProperty.addMetadataSource(JPAMetadataType.ANNOTATION, this.buildPrimaryTableAnnotationValueSource());
		primaryTableProperty.addMetadataSource(JPAMetadataType.DEFAULTS, this.buildPrimaryTableDefaultsValueSource());
		return primaryTableProperty;	
	}

	/**
	 * Returns null without a database. Otherwise the capitalised class short name is looked up by
	 * short name, and if nothing matches it goes through tableNamed with no catalog or schema;
	 * e.g. class "order" looks for "Order".
	 */
	private ExternalValueSource<MWRelation> buildPrimaryTableDefaultsValueSource() {
		return new DefaultsValueSource<MWRelation>() {
			public MWRelation getValue() {
				MWDatabase db = MWEntity.this.getDatabase();
				if (db != null) {
					MWClass mappedClass = MWEntity.this.getMappedClass();
					String mappedClassName = mappedClass.shortName();
					String cappedClassName = StringTools.capitalize(mappedClassName);
					MWRelation table = db.relationShortNamed(cappedClassName);
					if (table == null) {
						table = tableNamed(null, null, cappedClassName);
					}
					return table;
				}	
				return null;
			}			
		};
	}
	
	private ExternalValueSource<MWRelation> buildPrimaryTableAnnotationValueSource() {
		return new ExternalValueSource<MWRelation>() {
			// Null removes any @Table annotation; otherwise @Table is created if missing and given
			// the relation's catalog, schema and short name. The class is written in both cases,
			// and an update failure is rethrown unchecked.
			public void setValue(MWRelation value) {
				MWClass mappedClass = MWEntity.this.getMappedClass();
				MWClass annClass = MWEntity.this.typeFor(Table.class);
				MWAnnotation tableAnnotation = mappedClass.getAnnotation(annClass);
				if (value == null) {
					if (tableAnnotation != null) {
						mappedClass.removeAnnotation(tableAnnotation);	
					}
				}				
				else {			
					if (tableAnnotation == null) {
						tableAnnotation = mappedClass.addAnnotation(annClass);
					}
					MWSimpleValueAnnotationMember catalogName = (MWSimpleValueAnnotationMember) tableAnnotation.getMember("catalog"); //$NON-NLS-1$
					MWSimpleValueAnnotationMember schemaName = (MWSimpleValueAnnotationMember) tableAnnotation.getMember("schema"); //$NON-NLS-1$
					MWSimpleValueAnnotationMember tableName = (MWSimpleValueAnnotationMember) tableAnnotation.getMember("name"); //$NON-NLS-1$ 
							
					catalogName.setValue(value.getCatalog());
					schemaName.setValue(value.getSchema());
					tableName.setValue(value.getShortName());
					
				}
				try {
					mappedClass.update();
				}
				catch (AnnotationUpdateFailureException e) {
					throw new RuntimeException(e);
				}
			}
			// Returns null without a database or without @Table; otherwise the annotation's
			// catalog, schema and name are resolved through tableNamed, and an
			// IllegalArgumentException from that lookup is reported and turned into null.
			public MWRelation getValue() {
				MWDatabase db = MWEntity.this.getDatabase();
				if (db != null) {
					MWClass mappedClass = MWEntity.this.getMappedClass();
					MWClass annClass = MWEntity.this.typeFor(Table.class);
					MWAnnotation tableAnnotation = mappedClass.getAnnotation(annClass);
					if (tableAnnotation != null) {
						MWSimpleValueAnnotationMember catalogNameMember = (MWSimpleValueAnnotationMember) tableAnnotation.getMember("catalog"); //$NON-NLS-1$
						MWSimpleValueAnnotationMember schemaNameMember = (MWSimpleValueAnnotationMember) tableAnnotation.getMember("schema"); //$NON-NLS-1$
						MWSimpleValueAnnotationMember tableNameMember = (MWSimpleValueAnnotationMember) tableAnnotation.getMember("name"); //$NON-NLS-1$ 
						String catalogName = (String) catalogNameMember.getValue();
						String schemaName = (String) schemaNameMember.getValue();
						String tableName = (String) tableNameMember.getValue();
						
						try {
							return MWEntity.this.tableNamed(catalogName, schemaName, tableName);
						} 
						catch (IllegalArgumentException e) {
							FeedbackManager.reportException(e);
							return null;
						}
					}
				}
				return null;
			}				
		};
	}
	
	/**
	 * Reads and writes the primary table on the external ORM entity; createExternalForm declares
	 * the entity in the ORM configuration first so a write has a target.
	 */
	private ExternalValueSource<MWRelation> buildPrimaryTableORMValueSource() {
		return new ORMAutoCreateValueSource<MWRelation, ExternalEntity>() {
			protected ExternalEntity getExternalForm() {
				return MWEntity.this.getExternalORM();
			}
			
			protected ExternalEntity createExternalForm() {
				MWEntity.this.addORMDeclaration();
				return MWEntity.this.getExternalORM();	
			}
			
			// Null without a database or without an external primary table; otherwise resolved
			// through tableNamed, so default-schema and unique-name rules apply.
			public MWRelation getValue(ExternalEntity exForm) {
				MWDatabase db = MWEntity.this.getDatabase();
				if (db != null) {
					ExternalEntityTable exTable = exForm.getPrimaryTable();
					if (exTable != null) {
						return MWEntity.this.tableNamed(
							exTable.getCatalogName(), exTable.getSchemaName(), exTable.getName());
					}
				}
				return null;
			}
						
			// Null removes the external primary table if present; otherwise one is created from
			// the short name if missing, and catalog, schema and name are all set.
			public void setValue(MWRelation value, ExternalEntity exForm) {
				if (value == null) {
					if (exForm.getPrimaryTable() != null) {
						exForm.removePrimaryTable();
					}
				}
				else {
					ExternalEntityTable primaryTable = exForm.getPrimaryTable();
					if (primaryTable == null) {
						primaryTable = exForm.addPrimaryTable(value.getShortName());	
					}
					primaryTable.setCatalogName(value.getCatalog());
					primaryTable.setSchemaName(value.getSchema());
					primaryTable.setName(value.getShortName());
				}
			}
		};
	}
	
	/**
	 * Same three-source arrangement as the primary table, governed by the "entity-name"
	 * preference.
	 */
	private JPAMultiSourceProperty<String> buildNameProperty() {
		JPAMultiSourceProperty<String> nameProperty = new JPAMultiSourceProperty<String>(this, 
				MWEntity.ENTITY_NAME_PROPERTY, 
				this.getMetadataPreferences().getPropertyPreference("entity-name"), //$NON-NLS-1$
				new JPAMetadataPrecedence.DefaultMetadataPrecedence());
		nameProperty.addMetadataSource(JPAMetadataType.XML, this.buildNameORMValueSource());
		nameProperty.addMetadataSource(JPAMetadataType.ANNOTATION, this.buildNameAnnotationValueSource());
		nameProperty.addMetadataSource(JPAMetadataType.DEFAULTS, this.buildNameDefaultsValueSource());
		return nameProperty;
	}

	/**
	 * With no explicit name the entity is named after the mapped class's short name, e.g. class
	 * Order gives "Order".
	 */
	private ExternalValueSource<String> buildNameDefaultsValueSource() {
		return new DefaultsValueSource<String>() {
			public String getValue() {
				MWClass mappedClass = MWEntity.this.getMappedClass();
				return mappedClass.shortName(); 
			}			
		};
	}
	
	private ExternalValueSource<String> buildNameAnnotationValueSource() {
		return new ExternalValueSource<String>() {
			// Creates @Entity if it is missing, sets its name member, and writes the class; an
			// update failure is rethrown unchecked.
			public void setValue(String value) {
				MWClass mappedClass = MWEntity.this.getMappedClass();
				MWClass annotationClass = MWEntity.this.typeFor(Entity.class);
				MWAnnotation entityAnnotation = mappedClass.getAnnotation(annotationClass);
				if (entityAnnotation == null) {
					entityAnnotation = mappedClass.addAnnotation(annotationClass);
				}
				MWSimpleValueAnnotationMember nameMember = 
					(MWSimpleValueAnnotationMember) entityAnnotation.getMember(annotationClass.methodWithNoParams("name")); //$NON-NLS-1$
				nameMember.setValue(value);	
				try {
					mappedClass.update();
				}
				catch (AnnotationUpdateFailureException e) {
					throw new RuntimeException(e);
				}
			}
			// Null when there is no @Entity or no name member, and an empty name is also reported
			// as null, i.e. as unset.
			public String getValue() {
				MWClass mappedClass = MWEntity.this.getMappedClass();
				MWClass annotationClass = MWEntity.this.typeFor(Entity.class);
				MWAnnotation entityAnnotation = mappedClass.getAnnotation(annotationClass);
				if (entityAnnotation != null) {
					MWSimpleValueAnnotationMember member = 
						(MWSimpleValueAnnotationMember) entityAnnotation.getMember(annotationClass.methodWithNoParams("name")); //$NON-NLS-1$
					if (member != null) {
						String name = (String) member.getValue();
						if (StringTools.stringIsEmpty(name)) {
							return null;
						}
						return name;
					}
				}
				return null;
			}	
		};
	}

	/**
	 * Reads and sets the name straight on the external ORM entity; createExternalForm declares the
	 * entity in the ORM configuration when it has no external form yet.
	 */
	private ExternalValueSource<String> buildNameORMValueSource() {
		return new ORMAutoCreateValueSource<String, ExternalEntity>() {
			protected ExternalEntity getExternalForm() {
				return MWEntity.this.getExternalORM();
			}
			
			protected ExternalEntity createExternalForm() {
				MWEntity.this.addORMDeclaration();
				return MWEntity.this.getExternalORM();
			}
			
			public String getValue(ExternalEntity exForm) {
				return exForm.getName();
			}
			
			public void setValue(String value, ExternalEntity exForm) {
				exForm.setName(value);
			}
		};
	}
}
