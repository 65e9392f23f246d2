/*
 * Models a JPA one-to-many mapping whose join column pairs are declared either as
 * @JoinColumn/@JoinColumns annotations on the mapped member or as join-column entries in the
 * mapping's ORM XML element. joinColumnPairsProperty merges two value sources, one reading the
 * annotations and one reading the XML, and is built in initializeProperties. Adding a pair first
 * writes the declaration to the chosen source and then registers the resulting pair object in the
 * property. Removing a pair first deletes the declaration and then removes the pair from the
 * property. Join column edits are pushed out while lockBranch holds WRITE_LOCK, and the lock is
 * released in a finally block.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.OneToMany;

import oracle.ide.feedback.FeedbackManager;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.ExternalValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataPrecedence;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPresidingSourceCompositeProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.ORMNonNullValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings.MWOneToManyMappingPreferences;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.JPAValidator;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotatedValueArrayAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalJoinColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalOneToManyMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.string.StringTools;

public class MWOneToManyMapping
	extends MWCollectionMapping
	implements MWJoinableMapping {

	
	/**
	 * Composite list of join column pairs with an XML source and an annotation source. It is
	 * assigned in initializeProperties and stays null until that has run.
	 */
	private JPAPresidingSourceCompositeProperty<MWRelationshipMappingJoinColumnPair> joinColumnPairsProperty; 
	
	public MWOneToManyMapping(MWEntity parent, String propertyName) {
		super(parent, propertyName);
	}
	
	@Override
	public MWOneToManyMappingPreferences getMetadataPreferences() {
		// Casts the descriptor registered under "one-to-many-mapping"; the cast fails if that key
		// holds another preferences type.
		return (MWOneToManyMappingPreferences) getEntityProvider().getMetadataPreferences().getPreferencesDescriptor("one-to-many-mapping");
	}
	
	@Override
	protected void initialize() {
		super.initialize();
	}
	
	public ListIterator<MWRelationshipMappingJoinColumnPair> joinColumnPairs() {
		return CollectionTools.listIterator(joinColumnPairsProperty.values());
	}
	
	/**
	 * Counts by exhausting a fresh iterator, so the cost grows with the number of pairs.
	 * addJoinColumnPair uses the result as the append index.
	 */
	public int joinColumnPairsSize() {
		return CollectionTools.size(joinColumnPairs());
	}
	
	/**
	 * Reads the "join-columns" preference from this mapping's own preferences descriptor.
	 */
	private JPAMetadataType getPreferredMetadataSource() {
		return getMetadataPreferences().getPropertyPreference("join-columns").getPreferredSource();
	}

	/**
	 * Writes a join column named after sourceColumn into the preferred metadata source. It then
	 * appends the new pair to the end of joinColumnPairsProperty under the source it was actually
	 * written to.
	 */
	public MWRelationshipMappingJoinColumnPair addJoinColumnPair(MWColumn sourceColumn) {
		JPAMetadataType preferredSource = getPreferredMetadataSource();
		MWRelationshipMappingJoinColumnPair newJoin;
		
		// XML is used only when it is preferred and the owning entity already has an ORM element.
		// Otherwise the join goes to annotations, even when XML was preferred.
		if ((preferredSource == JPAMetadataType.XML) && (getParent().getExternalORM() != null)) {
			newJoin = addORMColumnJoin(sourceColumn);
		} else {
			// Reset so that the pair is registered under the source that really received the
			// declaration.
			preferredSource = JPAMetadataType.ANNOTATION;
			newJoin = addAnnotatedColumnJoin(sourceColumn);
		}
		
		newJoin.refresh();
		// The index is the count before adding, so the new pair goes last; for example, with two
		// existing pairs it is inserted at index 2.
		joinColumnPairsProperty.addValue(preferredSource, joinColumnPairsSize(), newJoin);
		return newJoin;
	}
	
	private MWAnnotatedOneToManyMappingJoinColumnPair addAnnotatedColumnJoin(MWColumn sourceColumn) {
		MWMember annotatedMember = getAccessTypeMember();
		MWClass singleType = typeFor(JoinColumn.class);
		MWClass pluralType = typeFor(JoinColumns.class);
		MWAnnotation singleTypeAnnotation = annotatedMember.getAnnotation(singleType);
		MWAnnotation pluralTypeAnnotation = annotatedMember.getAnnotation(pluralType);
		
		MWAnnotation newJoinAnnotation;
		
		// With neither annotation present, the first join column is written as a plain
		// @JoinColumn.
		if (singleTypeAnnotation == null) {
			if (pluralTypeAnnotation == null) { 
				newJoinAnnotation = annotatedMember.addAnnotation(singleType);
			} else {//already an array, add a new element
				MWAnnotatedValueArrayAnnotationMember values = 
					(MWAnnotatedValueArrayAnnotationMember) pluralTypeAnnotation.getMember("value");
				newJoinAnnotation = values.createAnnotation();
			}
		} else {
			//there is no plural annotation, add one
			if (pluralTypeAnnotation == null) {
				pluralTypeAnnotation = annotatedMember.addAnnotation(pluralType);
			}
			// A lone @JoinColumn is being promoted. Its values are copied into the first array
			// element before the second element is created, so the existing column keeps first
			// position.
			MWAnnotatedValueArrayAnnotationMember values = (MWAnnotatedValueArrayAnnotationMember) pluralTypeAnnotation.getMember("value");
			MWAnnotation newForSingle = values.createAnnotation();
			copyJoinAnnotation(singleTypeAnnotation, newForSingle);
			// The pair that tracks the old @JoinColumn is re-pointed at its copy; otherwise it
			// would still refer to the annotation removed below. The lookup compares by annotation
			// identity.
			MWAnnotatedOneToManyMappingJoinColumnPair existingJoin =
				getAnnotatedJoinColumnPair(singleTypeAnnotation);
			if (existingJoin != null) {
				existingJoin.setAnnotation(newForSingle);
			}
			annotatedMember.removeAnnotation(singleTypeAnnotation);
			// The element for the new column is created last, after the copied one.
			newJoinAnnotation = values.createAnnotation();
		}

		// Only the name is filled in; the new annotation's other members are left as created.
		MWSimpleValueAnnotationMember columnName = 
			(MWSimpleValueAnnotationMember) newJoinAnnotation.getMember("name");
		columnName.setValue(sourceColumn.getName());
		// The member update runs under a write lock, and a failed update is rethrown unchecked.
		// The lock is released in finally on every path.
		try {
			lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
			annotatedMember.update();
		} catch (AnnotationUpdateFailureException e) {
			throw new RuntimeException(e);
		} finally {
			lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
		}
		return new  MWAnnotatedOneToManyMappingJoinColumnPair(this, newJoinAnnotation);
	}
	
	/**
	 * Returns the annotation-backed pair holding this exact annotation object (reference
	 * equality), or null. XML-backed pairs are skipped.
	 */
	private MWAnnotatedOneToManyMappingJoinColumnPair getAnnotatedJoinColumnPair(MWAnnotation annotation) {
		Iterator<MWRelationshipMappingJoinColumnPair> joins = joinColumnPairs();
		while (joins.hasNext()) {
			MWRelationshipMappingJoinColumnPair join = joins.next();
			if (join instanceof MWAnnotatedOneToManyMappingJoinColumnPair) {
				MWAnnotatedOneToManyMappingJoinColumnPair annJoin =
					(MWAnnotatedOneToManyMappingJoinColumnPair) join; 
				if (annJoin.getAnnotation() == annotation) {
					return annJoin;
				}
			}
		}
		return null;
	}
	
	private void copyJoinAnnotation(MWAnnotation source, MWAnnotation target) {
		MWSimpleValueAnnotationMember srcName = (MWSimpleValueAnnotationMember) source.getMember("name");
		MWSimpleValueAnnotationMember srcReferencedColumnName = (MWSimpleValueAnnotationMember) source.getMember("referencedColumnName");
		MWSimpleValueAnnotationMember srcColumnDefinition = (MWSimpleValueAnnotationMember) source.getMember("columnDefinition");
		MWSimpleValueAnnotationMember srcUnique = (MWSimpleValueAnnotationMember) source.getMember("unique");
		MWSimpleValueAnnotationMember srcNullable = (MWSimpleValueAnnotationMember) source.getMember("nullable");
		MWSimpleValueAnnotationMember srcInsertable = (MWSimpleValueAnnotationMember) source.getMember("insertable");
		MWSimpleValueAnnotationMember srcUpdatable = (MWSimpleValueAnnotationMember) source.getMember("updatable");
		
		
		MWSimpleValueAnnotationMember targetName = (MWSimpleValueAnnotationMember) target.getMember("name");
		MWSimpleValueAnnotationMember targetReferencedColumnName = (MWSimpleValueAnnotationMember) target.getMember("referencedColumnName");
		MWSimpleValueAnnotationMember targetColumnDefinition = (MWSimpleValueAnnotationMember) target.getMember("columnDefinition");
		MWSimpleValueAnnotationMember targetUnique = (MWSimpleValueAnnotationMember) target.getMember("unique");
		MWSimpleValueAnnotationMember targetNullable = (MWSimpleValueAnnotationMember) target.getMember("nullable");
		MWSimpleValueAnnotationMember targetInsertable = (MWSimpleValueAnnotationMember) target.getMember("insertable");
		MWSimpleValueAnnotationMember targetUpdatable = (MWSimpleValueAnnotationMember) target.getMember("updatable");
		
		targetName.setValue(srcName.getValue());
		targetReferencedColumnName.setValue(srcReferencedColumnName.getValue());
		targetColumnDefinition.setValue(srcColumnDefinition.getValue());
		targetUnique.setValue(srcUnique.getValue());
		targetNullable.setValue(srcNullable.getValue());
		targetInsertable.setValue(srcInsertable.getValue());
		targetUpdatable.setValue(srcUpdatable.getValue());
	}
	
	/**
	 * Appends a join column to the mapping's ORM XML element, creating that element first when it
	 * is absent. Returns a pair that refers to the column by its position in the XML list.
	 */
	private MWORMOneToManyMappingJoinColumnPair addORMColumnJoin(MWColumn sourceColumn) {
		ExternalOneToManyMapping exMapping;
		int ormIndex;
		try {
			lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
			exMapping = getExternalORM();
			if (exMapping == null) {
				addORMDeclaration();
				exMapping = getExternalORM();
			}
			
			// The new column's index is the size before insertion, so it is appended; for example,
			// with three columns it becomes index 3.
			ormIndex = exMapping.joinColumnsSize();
			exMapping.addJoinColumn(ormIndex, sourceColumn.getName());
		} finally {
			lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
		}
		return new MWORMOneToManyMappingJoinColumnPair(this, ormIndex);
	}
	
	/**
	 * Returns the first pair whose source column is this same column object (identity, not name),
	 * or null if none matches.
	 */
	public MWRelationshipMappingJoinColumnPair getJoinColumnPair(MWColumn sourceColumn) {
		ListIterator<MWRelationshipMappingJoinColumnPair> joins = joinColumnPairs();
		while (joins.hasNext()) {
			MWRelationshipMappingJoinColumnPair join = joins.next();
			if (join.getSourceColumn() == sourceColumn) {
				return join;
			}
		}
		return null;
	}
	
	/**
	 * Deletes the pair's declaration from its source, chosen by the pair's class: ORM pairs lose
	 * their XML join column, and any other pair is handled as annotation-backed. The pair is then
	 * removed from the property under that source, at its position in the current list.
	 */
	public void removeJoinColumnPair(MWRelationshipMappingJoinColumnPair columnPair) {
		JPAMetadataType type;
		
		if (columnPair instanceof MWORMOneToManyMappingJoinColumnPair) {
			type = JPAMetadataType.XML;
			removeORMColumnJoinDeclaration((MWORMOneToManyMappingJoinColumnPair) columnPair);
		} else {
			type = JPAMetadataType.ANNOTATION;
			removeAnnotationColumnJoinDeclaration((MWAnnotatedOneToManyMappingJoinColumnPair) columnPair);
		}
		
		int index = CollectionTools.indexOf(joinColumnPairs(), columnPair);
		joinColumnPairsProperty.removeValue(type, index, columnPair);
	}

	/**
	 * Removes the XML join column at the pair's stored index, under a write lock.
	 */
	private void removeORMColumnJoinDeclaration(MWORMOneToManyMappingJoinColumnPair join) {
		ExternalOneToManyMapping exMapping = getExternalORM();
		
		try {
			lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
			exMapping.removeJoinColumn(join.getIndex());
		} finally {
			lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
		}
	}
	
	private void removeAnnotationColumnJoinDeclaration(MWAnnotatedOneToManyMappingJoinColumnPair join) {
		MWMember annotatedMember = getAccessTypeMember();
		MWClass singleType = typeFor(JoinColumn.class);
		MWClass pluralType = typeFor(JoinColumns.class);
		MWAnnotation singleTypeAnnotation = annotatedMember.getAnnotation(singleType);
		MWAnnotation pluralTypeAnnotation = annotatedMember.getAnnotation(pluralType);
		
		// A lone @JoinColumn is removed directly, without consulting the pair's annotation.
		if (singleTypeAnnotation != null) {
			annotatedMember.removeAnnotation(singleTypeAnnotation);
		} else {//valueArray annotation - remove the one we don't need
			MWAnnotatedValueArrayAnnotationMember values = 
				(MWAnnotatedValueArrayAnnotationMember) pluralTypeAnnotation.getMember("value");
			values.removeValue(join.getAnnotation());
			if (values.valueSize() == 0) {
				annotatedMember.removeAnnotation(pluralTypeAnnotation);
			} else if (values.valueSize() == 1) {
				// The remaining element is copied into a new @JoinColumn before the array is
				// removed, so its values survive the collapse.
				MWAnnotation lastPluralVal = (MWAnnotation) values.values().next();
				MWAnnotation newSingleVal = annotatedMember.addAnnotation(singleType);
				copyJoinAnnotation(lastPluralVal, newSingleVal);
				annotatedMember.removeAnnotation(pluralTypeAnnotation);
								
			}
		}
		// Same locked update as when adding: a failed update is rethrown unchecked.
		try {
			lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
			annotatedMember.update();
		} catch (AnnotationUpdateFailureException e) {
			throw new RuntimeException(e);
		} finally {
			lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
		}
	}

	/**
	 * Collects every column of every mappable table of the owning entity into a new list. The list
	 * is empty if there are no such tables.
	 */
	public Iterator<MWColumn> candidateSourceJoinColumns() {
		MWEntity owningEntity = getParent();
		List<MWColumn> columns = new ArrayList<MWColumn>();
		Iterator<MWRelation> tables = owningEntity.mappableTables();
		while (tables.hasNext()) {
			MWRelation rel = tables.next();
			CollectionTools.addAll(columns, rel.columns());
		}
		return columns.iterator();
	}

	/**
	 * Same as candidateSourceJoinColumns but over the target entity's tables. With no target
	 * entity it returns an empty iterator rather than null.
	 */
	public Iterator<MWColumn> candidateTargetJoinColumns() {
		MWEntity targetEntity = getTargetEntity();
		if (targetEntity != null) {
			List<MWColumn> columns = new ArrayList<MWColumn>();
			Iterator<MWRelation> tables = targetEntity.mappableTables();
			while (tables.hasNext()) {
				MWRelation rel = tables.next();
				CollectionTools.addAll(columns, rel.columns());
			}
			return columns.iterator();
		}
		return Collections.<MWColumn>emptyList().iterator();
	}
	
	@Override
	public MWOneToManyMapping asOneToManyMapping() {
		return this;
	}

	//********** JPA annotations support ************
	
	@Override
	MWClass getDeclaringAnnotationType() {
		return typeFor(OneToMany.class);
	}
	
	@Override
	void addAnnotationDeclaration() {
		MWMember member = getAccessTypeMember();
		member.addAnnotation(typeFor(OneToMany.class));
		try {
			member.update();
		} catch (AnnotationUpdateFailureException e) {
			FeedbackManager.reportException(e);
		}
	}
	
	@Override
	void addDeclaredAnnotationTypes(Set<MWClass> annotationTypes) {
		// Extends the inherited set with the annotation types this mapping reads and writes.
		super.addDeclaredAnnotationTypes(annotationTypes);
		annotationTypes.add(typeFor(OneToMany.class));
		annotationTypes.add(typeFor(JoinColumn.class));
		annotationTypes.add(typeFor(JoinColumns.class));
	}
	
	//********** ORM XML support ************
	
	@Override
	public ExternalOneToManyMapping addORMDeclaration() {
		// Ensures the owning entity has an ORM element first, because the one-to-many element,
		// named after this mapping, is added under it.
		ExternalEntity exParent = getParent().getExternalORM();
		if (exParent == null) {
			getParent().addORMDeclaration();
			exParent = getParent().getExternalORM();
		}
		return exParent.addOneToManyMapping(getName());
	}
	
	@Override
	protected JPAValidator buildJpaValidator() {
		return new MWOneToManyMappingValidator(this);
	}
	
	@Override
	public ExternalOneToManyMapping getExternalORM() {
		return (ExternalOneToManyMapping) super.getExternalORM();
	}
	
	@Override
	ExternalValueSource<List<CascadeType>> buildCascadeTypeAnnotationValueSource() {
		return new MWCascadeTypeAnnotationValueSource(this, typeFor(OneToMany.class));
	}
	
	@Override
	ExternalValueSource<MWEntity> buildTargetEntityAnnotationValueSource() {
		return new MWTargetEntityAnnotationValueSource(this, typeFor(OneToMany.class));
	}
	
	@Override
	protected void addProperties(List<JPAMetadataProperty< ? >> properties) {
		super.addProperties(properties);
		properties.add(this.joinColumnPairsProperty);
	}
	
	@Override
	protected void addPersistenceChildrenTo(List<JPAPersistentObject> children) {
		super.addPersistenceChildrenTo(children);
		CollectionTools.addAll(children, joinColumnPairs());
	}
	
	@Override
	protected void initializeProperties() {
		super.initializeProperties();
		this.joinColumnPairsProperty = buildJoinColumnsProperty();
	}
	
	@Override
	JPAMultiSourceProperty<FetchType> buildFetchTypeProperty() {
		// Fetch type comes from the annotation, the ORM XML or a LAZY default, under the default
		// precedence.
		JPAMultiSourceProperty<FetchType> genProperty = 
			new JPAMultiSourceProperty<FetchType>(this, "fetchType", 
				getMetadataPreferences().getPropertyPreference("fetch-type"), new JPAMetadataPrecedence.DefaultMetadataPrecedence());
		genProperty.addMetadataSource(JPAMetadataType.ANNOTATION, new MWFetchTypeAnnotationValueSource(this, typeFor(OneToMany.class)));
		genProperty.addMetadataSource(JPAMetadataType.XML, new MWFetchTypeORMValueSource(this));
		genProperty.addMetadataSource(JPAMetadataType.DEFAULTS, new MWFetchTypeDefaultsValueSource(FetchType.LAZY));
		return genProperty;
	}

	@Override
	ExternalValueSource<MWMapping> buildMappedByMappingAnnotationValueSource() {
		return new MWMappedByMappingAnnotationValueSource(this, typeFor(OneToMany.class));
	}
	
	/**
	 * Built from the owning entity's "join-columns" preference with a precedence that has no
	 * defaults. Only the XML and annotation sources are registered.
	 */
	private JPAPresidingSourceCompositeProperty<MWRelationshipMappingJoinColumnPair> buildJoinColumnsProperty() {
		JPAPresidingSourceCompositeProperty<MWRelationshipMappingJoinColumnPair> pkJoinsProperty =
			new JPAPresidingSourceCompositeProperty<MWRelationshipMappingJoinColumnPair>(this, "joinColumnPairs", 
				getParent().getMetadataPreferences().getPropertyPreference("join-columns"), new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
		
		pkJoinsProperty.addMetadataSource(JPAMetadataType.XML, buildJoinColumnsORMValueSource());
		pkJoinsProperty.addMetadataSource(JPAMetadataType.ANNOTATION, buildJoinColumnsAnnotationValueSource());
		return pkJoinsProperty;
	}
	
	private ExternalValueSource<List<MWRelationshipMappingJoinColumnPair>> buildJoinColumnsAnnotationValueSource() {
		return new ExternalValueSource<List<MWRelationshipMappingJoinColumnPair>>() {
			public void setValue(List<MWRelationshipMappingJoinColumnPair> value) { }
			public List<MWRelationshipMappingJoinColumnPair> getValue() {
				List<MWRelationshipMappingJoinColumnPair> pkJoins = new ArrayList<MWRelationshipMappingJoinColumnPair>();
				
				MWMember annotatedMember = MWOneToManyMapping.this.getAccessTypeMember();
				MWAnnotation singleAnnotation = annotatedMember.getAnnotation(MWOneToManyMapping.this.typeFor(JoinColumn.class));
				if (singleAnnotation != null) {
					pkJoins.add(new MWAnnotatedOneToManyMappingJoinColumnPair(MWOneToManyMapping.this, singleAnnotation));
				}
				MWAnnotation pluralAnnotation = annotatedMember.getAnnotation(MWOneToManyMapping.this.typeFor(JoinColumns.class));
				if (pluralAnnotation != null) {
					MWAnnotatedValueArrayAnnotationMember values = (MWAnnotatedValueArrayAnnotationMember) pluralAnnotation.getMember("value");
					Iterator<MWAnnotation> valAnns = values.values();
					while (valAnns.hasNext()) {
						pkJoins.add(new MWAnnotatedOneToManyMappingJoinColumnPair(MWOneToManyMapping.this, valAnns.next()));
					}
				}
				
				return pkJoins;
			}
		};
	}
	
	private ExternalValueSource<List<MWRelationshipMappingJoinColumnPair>> buildJoinColumnsORMValueSource() {
		// Reads pairs from the ORM element; setValue is a no-op here as well.
		return new ORMNonNullValueSource<List<MWRelationshipMappingJoinColumnPair>, ExternalOneToManyMapping>() {
			@Override
			protected ExternalOneToManyMapping getExternalForm() {
				return MWOneToManyMapping.this.getExternalORM();
			}
			
			@Override
			public List<MWRelationshipMappingJoinColumnPair> getValue(ExternalOneToManyMapping exForm) {
				List<MWRelationshipMappingJoinColumnPair> pkJoins = new ArrayList<MWRelationshipMappingJoinColumnPair>();
				if (exForm != null) {
					MWRelation primaryTable = MWOneToManyMapping.this.getParent().getPrimaryTable();
					// Produces no pairs when the owning entity has no primary table, even if the
					// XML lists join columns.
					if (primaryTable != null) {
						int ormIndex = 0;
						Iterator<ExternalJoinColumn> iter = exForm.joinColumns();
						while (iter.hasNext()) {
							ExternalJoinColumn join = iter.next();
							// Join columns with an empty name are skipped, but ormIndex still
							// advances, so each pair's index matches its XML position. For
							// example, names A, empty, C yield pairs with indexes 0 and 2.
							if (!StringTools.stringIsEmpty(join.getName())) {
								pkJoins.add(new MWORMOneToManyMappingJoinColumnPair(MWOneToManyMapping.this,  ormIndex));
							}
							ormIndex ++;
						}
					}
				}
				return pkJoins;
			}
			
			public void setValue(List<MWRelationshipMappingJoinColumnPair> value, ExternalOneToManyMapping exForm) { }
		};
	}

}
