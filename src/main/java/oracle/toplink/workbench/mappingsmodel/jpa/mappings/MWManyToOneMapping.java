/*
 * Models a many-to-one relationship whose join columns, optional flag and fetch type can each come
 * from source annotations, ORM XML or defaults, resolved per property by a metadata precedence.
 * The properties are built in initializeProperties and listed in addProperties. Join column pairs
 * are read back by two value sources, one over @JoinColumn/@JoinColumns and one over the ORM join
 * columns, whose setters do nothing. Adding or removing a pair therefore edits the annotations or
 * XML directly and then updates the composite property. Annotation edits use a lone @JoinColumn
 * for one column and @JoinColumns for several.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;

import oracle.ide.feedback.FeedbackManager;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.DefaultsValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.ExternalValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataPrecedence;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPresidingSourceCompositeProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.ORMNonNullValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings.MWManyToOneMappingPreferences;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotatedValueArrayAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalJoinColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalManyToOneMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * A many-to-one relationship mapping, declared through the @ManyToOne
 * annotation or the ORM XML.</br>
 * </br>
 * ===========joinColumns==================================================</br>
 * The join columns are declared through @JoinColumn / @JoinColumns
 * annotations or the ORM XML join columns.</br>
 * </br>
 * ===========fetch attribute=================================================</br>
 * Defaults to FetchType.EAGER.</br>
 * </br>
 * ===========optional attribute==============================================</br>
 * Defaults to TRUE.</br>
 * 
 * 
 * @see MWJoinableMapping
 * @see MWOptionalMapping
 * 
 */
public class MWManyToOneMapping
	extends MWRelationshipMapping
	implements MWJoinableMapping, MWOptionalMapping
{
	/**
	 * Join column pairs gathered from the XML and annotation sources, with no defaults source;
	 * null until initializeProperties runs.
	 */
	private JPAPresidingSourceCompositeProperty<MWRelationshipMappingJoinColumnPair> joinColumnPairsProperty;
	private JPAMultiSourceProperty<Boolean> isOptionalProperty;
	
	
	public MWManyToOneMapping(MWEntity parent, String propertyName) {
		super(parent, propertyName);
	}
	
	
	@Override
	protected void initialize() {
		super.initialize();
	}
	
	
	@Override
	public MWManyToOneMappingPreferences getMetadataPreferences() {
		// The cast relies on the descriptor registered under "many-to-one-mapping" being a
		// MWManyToOneMappingPreferences.
		return (MWManyToOneMappingPreferences) this.getEntityProvider().getMetadataPreferences().getPreferencesDescriptor("many-to-one-mapping");
	}
	
	
	@Override
	public ListIterator<MWRelationshipMappingJoinColumnPair> joinColumnPairs() {
		// Iterates the values the composite property currently resolves from its sources, so the
		// order is whatever the presiding source yields.
		return CollectionTools.listIterator(this.joinColumnPairsProperty.values());
	}
	
	
	public int joinColumnPairsSize() {
		return CollectionTools.size(this.joinColumnPairsProperty.values());
	}

	
	private JPAMetadataType getPreferredMetadataSource() {
		// Reads the "join-columns" preference from this mapping's own preferences descriptor.
		return this.getMetadataPreferences().getPropertyPreference("join-columns").getPreferredSource();
	}
	
	
	@Override
	public MWRelationshipMappingJoinColumnPair addJoinColumnPair(MWColumn sourceColumn) {
		MWRelationshipMappingJoinColumnPair newJoin;
		JPAMetadataType preferredSource = this.getPreferredMetadataSource();
		
		// XML is used only when it is preferred and the owning entity already has an ORM
		// declaration; otherwise the column goes to annotations.
		if(preferredSource == JPAMetadataType.XML && this.getParent().getExternalORM() != null) {
			newJoin = this.addORMColumnJoin(sourceColumn);
		}
		else {
			// Overwrite the preference so the property is told the source that was actually
			// written, not the one that was preferred.
			preferredSource = JPAMetadataType.ANNOTATION;
			newJoin = this.addAnnotatedColumnJoin(sourceColumn);
		}
		newJoin.refresh();
		
		// Appends at the current size, so with two pairs the new one lands at index 2.
		this.joinColumnPairsProperty.addValue(preferredSource, this.joinColumnPairsSize(), newJoin);
		
		return newJoin;
	}
	
	
	private MWAnnotatedManyToOneMappingJoinColumnPair addAnnotatedColumnJoin(MWColumn sourceColumn) {
		MWMember annotatedMember = this.getAccessTypeMember();
		
		MWClass singleType = this.typeFor(JoinColumn.class);
		MWClass pluralType = this.typeFor(JoinColumns.class);
		
		MWAnnotation singleTypeAnnotation = annotatedMember.getAnnotation(singleType);
		MWAnnotation pluralTypeAnnotation = annotatedMember.getAnnotation(pluralType);
		MWAnnotation newJoinAnnotation;
		
		if(singleTypeAnnotation == null) {
			if(pluralTypeAnnotation == null) {
				newJoinAnnotation = annotatedMember.addAnnotation(singleType);
			}
			else {
				// The "value" member of @JoinColumns holds the array of nested @JoinColumn
				// annotations.
				MWAnnotatedValueArrayAnnotationMember values = (MWAnnotatedValueArrayAnnotationMember) pluralTypeAnnotation.getMember("value");
				newJoinAnnotation = values.createAnnotation();
			}
		}
		else {
			// transfer the annotation to the @JoinColumns plural annotation
			if(pluralTypeAnnotation == null) {
				pluralTypeAnnotation = annotatedMember.addAnnotation(pluralType);
			}
			MWAnnotatedValueArrayAnnotationMember values = (MWAnnotatedValueArrayAnnotationMember) pluralTypeAnnotation.getMember("value");
			MWAnnotation newForSingle = values.createAnnotation();
			
			// All seven members are carried over so the moved column keeps its settings inside the
			// plural form.
			this.copyJoinAnnotation(singleTypeAnnotation, newForSingle);
			
			// The pair already wrapping the lone annotation is pointed at its copy, so it stays
			// usable after the lone annotation is removed below.
			MWAnnotatedManyToOneMappingJoinColumnPair existingJoin = this.getAnnotatedJoinColumnPair(singleTypeAnnotation);
			if(existingJoin != null)
				existingJoin.setAnnotation(newForSingle);
			
			annotatedMember.removeAnnotation(singleTypeAnnotation);
			// Second nested entry, for the new column: a lone @JoinColumn on A plus a new column B
			// becomes @JoinColumns({A, B}).
			newJoinAnnotation = values.createAnnotation();
		}
		
		MWSimpleValueAnnotationMember columnName = (MWSimpleValueAnnotationMember) newJoinAnnotation.getMember("name");
		// Only the column name is set; the other members of the new annotation keep whatever
		// createAnnotation or addAnnotation gave them.
		columnName.setValue(sourceColumn.getName());
			
		try {
			// The member is pushed to source under a write lock on this branch; an update failure
			// is rethrown unchecked, and the finally block always unlocks.
			this.lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
			annotatedMember.update();
		} catch (AnnotationUpdateFailureException e) {
			throw new RuntimeException(e);
		}
		finally {
			this.lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
		}
		
		// The pair wraps the new annotation; addJoinColumnPair refreshes it and records it in the
		// property.
		return new MWAnnotatedManyToOneMappingJoinColumnPair(this, newJoinAnnotation);
	}
	
	
	/**
	 * Matches by identity of the annotation object, returning null when no annotated pair wraps
	 * it.
	 */
	private MWAnnotatedManyToOneMappingJoinColumnPair getAnnotatedJoinColumnPair(MWAnnotation annotation) {
		for(Iterator<MWRelationshipMappingJoinColumnPair> joins = this.joinColumnPairs(); joins.hasNext(); ) {
			MWRelationshipMappingJoinColumnPair join = joins.next();
			if(join instanceof MWAnnotatedManyToOneMappingJoinColumnPair) {
				MWAnnotatedManyToOneMappingJoinColumnPair annJoin = (MWAnnotatedManyToOneMappingJoinColumnPair) join;
				if(annJoin.getAnnotation() == annotation) {
					return annJoin;
				}
			}
		}
		
		return null;
	}
	
	
	/**
	 * Copies name, referencedColumnName, columnDefinition, unique, nullable, insertable and
	 * updatable by member name, and expects each to be present on both annotations.
	 */
	private void copyJoinAnnotation(MWAnnotation source, MWAnnotation target) {
		MWSimpleValueAnnotationMember srcName,  srcReferencedColumnName, srcColumnDefinition;
		MWSimpleValueAnnotationMember srcUnique, srcNullable, srcInsertable, srcUpdatable;
		MWSimpleValueAnnotationMember targetName, targetReferencedColumnName, targetColumnDefinition;
		MWSimpleValueAnnotationMember targetUnique, targetNullable, targetInsertable, targetUpdatable;
		
		srcName = 		(MWSimpleValueAnnotationMember) source.getMember("name");
		srcReferencedColumnName = (MWSimpleValueAnnotationMember) source.getMember("referencedColumnName");
		srcColumnDefinition = 	(MWSimpleValueAnnotationMember) source.getMember("columnDefinition");
		srcUnique = 	(MWSimpleValueAnnotationMember) source.getMember("unique");
		srcNullable = 	(MWSimpleValueAnnotationMember) source.getMember("nullable");
		srcInsertable = (MWSimpleValueAnnotationMember) source.getMember("insertable");
		srcUpdatable = 	(MWSimpleValueAnnotationMember) source.getMember("updatable");
		
		targetName = 		(MWSimpleValueAnnotationMember) target.getMember("name");
		targetReferencedColumnName = (MWSimpleValueAnnotationMember) target.getMember("referencedColumnName");
		targetColumnDefinition = 	(MWSimpleValueAnnotationMember) target.getMember("columnDefinition");
		targetUnique = 	(MWSimpleValueAnnotationMember) target.getMember("unique");
		targetNullable = 	(MWSimpleValueAnnotationMember) target.getMember("nullable");
		targetInsertable = (MWSimpleValueAnnotationMember) target.getMember("insertable");
		targetUpdatable = 	(MWSimpleValueAnnotationMember) target.getMember("updatable");
		
		targetName.setValue(srcName.getValue());
		targetReferencedColumnName.setValue(srcReferencedColumnName.getValue());
		targetColumnDefinition.setValue(srcColumnDefinition.getValue());
		targetUnique.setValue(srcUnique.getValue());
		targetNullable.setValue(srcNullable.getValue());
		targetInsertable.setValue(srcInsertable.getValue());
		targetUpdatable.setValue(srcUpdatable.getValue());
	}
	
	
	/**
	 * The XML list index of the new join column is what the returned pair keeps to address it
	 * later.
	 */
	private MWORMManyToOneMappingJoinColumnPair addORMColumnJoin(MWColumn sourceColumn) {
		int index;
		try {
			this.lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
			ExternalManyToOneMapping exMapping = this.getExternalORM();
			// Creates this mapping's ORM declaration when absent; addORMDeclaration in turn
			// creates the entity declaration if needed.
			if(exMapping == null) {
				this.addORMDeclaration();
				exMapping = this.getExternalORM();
			}
			// Appending at the current size makes index the position of the new entry, e.g. 3
			// existing join columns give index 3.
			index = exMapping.joinColumnsSize();
			exMapping.addJoinColumn(index, sourceColumn.getName());
		}
		finally {
			this.lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
		}
		
		return new MWORMManyToOneMappingJoinColumnPair(this, index);
	}
	
	
	/**
	 * Compares source columns by identity and returns null when no pair uses the column.
	 */
	public MWRelationshipMappingJoinColumnPair getJoinColumnPair(MWColumn sourceColumn) {
		for(Iterator<MWRelationshipMappingJoinColumnPair> joins = this.joinColumnPairs(); joins.hasNext(); ) {
			MWRelationshipMappingJoinColumnPair join = joins.next();
			if(join.getSourceColumn() == sourceColumn) {
				return join;
			}
		}
		
		return null;
	}
	
	
	@Override
	public void removeJoinColumnPair(MWRelationshipMappingJoinColumnPair columnPair) {
		JPAMetadataType type;
		
		// The source type is taken from the pair's class: ORM pairs are XML, and every other pair
		// is cast to the annotated kind.
		if(columnPair instanceof MWORMManyToOneMappingJoinColumnPair) {
			type = JPAMetadataType.XML;
			this.removeORMColumnJoinDeclaration((MWORMManyToOneMappingJoinColumnPair) columnPair);
		}
		else {
			type = JPAMetadataType.ANNOTATION;
			this.removeAnnotationColumnJoinDeclaration((MWAnnotatedManyToOneMappingJoinColumnPair) columnPair);
		}
		// The index is looked up among the property's current values after the declaration has
		// been removed.
		int index = CollectionTools.indexOf(this.joinColumnPairs(), columnPair);
		this.joinColumnPairsProperty.removeValue(type, index, columnPair);
	}
	
	
	private void removeORMColumnJoinDeclaration(MWORMManyToOneMappingJoinColumnPair join) {
		ExternalManyToOneMapping exMapping = this.getExternalORM();
		try {
			this.lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
			// Removes the XML entry at the position the pair recorded when it was built.
			exMapping.removeJoinColumn(join.getIndex());
		}
		finally {
			this.lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
		}
	}
	
	
	private void removeAnnotationColumnJoinDeclaration(MWAnnotatedManyToOneMappingJoinColumnPair join) {
		MWMember annotatedMember = this.getAccessTypeMember();
		
		MWClass singleType = this.typeFor(JoinColumn.class);
		MWClass pluralType = this.typeFor(JoinColumns.class);
		
		MWAnnotation singleTypeAnnotation = annotatedMember.getAnnotation(singleType);
		MWAnnotation pluralTypeAnnotation = annotatedMember.getAnnotation(pluralType);
		// A present lone @JoinColumn is removed outright, without checking that it is the
		// annotation held by join.
		if(singleTypeAnnotation != null) {
			annotatedMember.removeAnnotation(singleTypeAnnotation);
		}
		else {
			MWAnnotatedValueArrayAnnotationMember values = (MWAnnotatedValueArrayAnnotationMember) pluralTypeAnnotation.getMember("value");
			values.removeValue(join.getAnnotation());
			
			// With no nested entries left @JoinColumns goes away; with one left it is turned back
			// into a lone @JoinColumn, e.g. @JoinColumns({A, B}) minus B becomes @JoinColumn A.
			if(values.valueSize() == 0) {
				annotatedMember.removeAnnotation(pluralTypeAnnotation);
			}
			else if(values.valueSize() == 1){
				// transfer to single join column annotation
				MWAnnotation lastPluralVal = (MWAnnotation) values.values().next();
				MWAnnotation newSingleVal = annotatedMember.addAnnotation(singleType);
				this.copyJoinAnnotation(lastPluralVal, newSingleVal);
				annotatedMember.removeAnnotation(pluralTypeAnnotation);
			}
		}
		
		try {
			this.lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
			// As when adding, the member is written under a write lock, and an update failure is
			// rethrown unchecked.
			annotatedMember.update();
		} catch (AnnotationUpdateFailureException e) {
			throw new RuntimeException(e);
		} finally{
			this.lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
		}
	}
	
	
	@Override
	public Iterator<MWColumn> candidateSourceJoinColumns() {
		// Collects the columns of each mappable table of the owning entity, in table order, with
		// no filtering of duplicates.
		MWEntity owningEntity = this.getParent();		
		List<MWColumn> columns = new ArrayList<MWColumn>();
		
		for(Iterator<MWRelation> tables = owningEntity.mappableTables(); tables.hasNext(); ) {
			MWRelation rel = tables.next();
			CollectionTools.addAll(columns, rel.columns());
		}
		
		return columns.iterator();
	}
	
	
	@Override
	public Iterator<MWColumn> candidateTargetJoinColumns() {
		// Without a resolved target entity there are no candidates and an empty iterator is
		// returned.
		MWEntity targetEntity = this.getTargetEntity();
		
		if(targetEntity != null) {
			List<MWColumn> columns = new ArrayList<MWColumn>();
			
			for(Iterator<MWRelation> tables = targetEntity.mappableTables(); tables.hasNext(); ) {
				MWRelation rel = tables.next();
				CollectionTools.addAll(columns, rel.columns());
			}
			
			return columns.iterator();
		}
		else return Collections.<MWColumn>emptyList().iterator(); 
	}
	

	@Override
	public Boolean isOptional() {
		return this.isOptionalProperty.getValue();
	}


	@Override
	public void setIsOptional(Boolean isOptional) {
		// The old value is the resolved one, which may have come from another source, and is read
		// before the set so the change event carries both values.
		Boolean oldIsOptional = this.isOptional();
		this.isOptionalProperty.setValue(isOptional);
		
		this.firePropertyChanged("isOptional", oldIsOptional, isOptional);
	}


	@Override
	public JPAMultiSourceProperty<Boolean> getIsOptionalProperty() {
		return this.isOptionalProperty;
	}
	
	
	// ********** MWMapping impl **********
	@Override
	public MWManyToOneMapping asManyToOneMapping() {
		return this;
	}
	
	
	// ********** JPA Annotations / ORM impl **********	
	
	@Override
	MWClass getDeclaringAnnotationType() {
		// The @ManyToOne type, also passed to the cascade, target entity, fetch and optional
		// annotation sources.
		return this.typeFor(ManyToOne.class);
	}
	

	
	@Override
	void addAnnotationDeclaration() {
		MWMember member = this.getAccessTypeMember();
		// No branch lock is taken here, and an update failure is reported through FeedbackManager
		// rather than thrown.
		member.addAnnotation(this.getDeclaringAnnotationType());
		
		try {
			member.update();
		} catch (AnnotationUpdateFailureException e) {
			FeedbackManager.reportException(e);
		}
	}
	
	
	@Override
	void addDeclaredAnnotationTypes(Set<MWClass> annotationTypes) {
		// Adds the annotation types this mapping owns on top of those the superclass declares.
		super.addDeclaredAnnotationTypes(annotationTypes);
		
		annotationTypes.add(this.typeFor(ManyToOne.class));
		annotationTypes.add(this.typeFor(JoinColumn.class));
		annotationTypes.add(this.typeFor(JoinColumns.class));
	}
	
	
	@Override
	public ExternalManyToOneMapping addORMDeclaration() {
		ExternalEntity exParent = this.getParent().getExternalORM();
		// Creates the entity's ORM declaration first when it has none, so the mapping always has
		// an external parent to be added to.
		if(exParent == null) {
			this.getParent().addORMDeclaration();
			exParent = this.getParent().getExternalORM();
		}
		// The XML mapping is keyed by this mapping's name.
		return exParent.addManyToOneMapping(this.getName());
	}


	@Override
	protected void initializeProperties() {
		super.initializeProperties();
		
		// Built after the superclass properties; the join columns property reads preferences from
		// the parent entity.
		this.isOptionalProperty = this.buildIsOptionalProperty();
		this.joinColumnPairsProperty = this.buildJoinColumnsProperty();
	}


	@Override
	protected void addProperties(List<JPAMetadataProperty<?>> properties) {
		super.addProperties(properties);
		
		properties.add(this.isOptionalProperty);
		properties.add(this.joinColumnPairsProperty);
	}


	@Override
	protected void addPersistenceChildrenTo(List<JPAPersistentObject> children) {
		super.addPersistenceChildrenTo(children);
		
		// Join column pairs are listed as persistence children after those of the superclass.
		CollectionTools.addAll(children, this.joinColumnPairs());
	}


	@Override
	public ExternalManyToOneMapping getExternalORM() {
		return (ExternalManyToOneMapping) super.getExternalORM();
	}


	@Override
	ExternalValueSource<List<CascadeType>> buildCascadeTypeAnnotationValueSource() {
		return new MWCascadeTypeAnnotationValueSource(this, this.typeFor(ManyToOne.class));
	}
	
	
	@Override
	ExternalValueSource<MWEntity> buildTargetEntityDefaultsValueSource() {
		return new DefaultsValueSource<MWEntity>() {
			@Override
			public MWEntity getValue() {
				// The default target entity is the entity the provider finds for the mapped
				// property's declared type, possibly null.
				return MWManyToOneMapping.this.getEntityProvider().getEntity(MWManyToOneMapping.this.getPropertyType());
			}
		};
	}
	
	
	@Override
	ExternalValueSource<MWEntity> buildTargetEntityAnnotationValueSource() {
		return new MWTargetEntityAnnotationValueSource(this, this.typeFor(ManyToOne.class));
	}
	
	@Override
	JPAMultiSourceProperty<FetchType> buildFetchTypeProperty() {		
		// Fetch type resolves from @ManyToOne, then the ORM mapping, then a default of EAGER, in
		// the order set by DefaultMetadataPrecedence.
		JPAMultiSourceProperty<FetchType> genProperty = new JPAMultiSourceProperty<FetchType>(
		        this,
		        "fetchType",
		        this.getMetadataPreferences().getPropertyPreference("fetch-type"),
		        new JPAMetadataPrecedence.DefaultMetadataPrecedence());
		
		genProperty.addMetadataSource(
		        JPAMetadataType.ANNOTATION,
		        new MWFetchTypeAnnotationValueSource(this, this.typeFor(ManyToOne.class)));
		genProperty.addMetadataSource(JPAMetadataType.XML, new MWFetchTypeORMValueSource(this));
		genProperty.addMetadataSource(JPAMetadataType.DEFAULTS, new MWFetchTypeDefaultsValueSource(FetchType.EAGER));
		return genProperty;
	}
	
	
	private JPAMultiSourceProperty<Boolean> buildIsOptionalProperty() {
		// The optional flag has the same three sources as fetch type, defaulting to TRUE.
		JPAMultiSourceProperty<Boolean> genProperty = new JPAMultiSourceProperty<Boolean>(
		        this,
		        "isOptional",
		        this.getMetadataPreferences().getPropertyPreference("optional"),
		        new JPAMetadataPrecedence.DefaultMetadataPrecedence());
		
		genProperty.addMetadataSource(
		        JPAMetadataType.ANNOTATION,
		        new MWIsOptionalAnnotationValueSource(this, this.typeFor(ManyToOne.class)));
		genProperty.addMetadataSource(JPAMetadataType.XML, new MWIsOptionalORMValueSource(this));
		genProperty.addMetadataSource(JPAMetadataType.DEFAULTS, new MWIsOptionalDefaultsValueSource(Boolean.TRUE));
		return genProperty;
	}
	
	
	private JPAPresidingSourceCompositeProperty<MWRelationshipMappingJoinColumnPair> buildJoinColumnsProperty() {
		// Only XML and annotation sources are registered and NoDefaultsMetadataPrecedence is used,
		// so with neither present the list is empty.
		JPAPresidingSourceCompositeProperty<MWRelationshipMappingJoinColumnPair> pkJoinsProperty =
				new JPAPresidingSourceCompositeProperty<MWRelationshipMappingJoinColumnPair>(this, "joinColumnPairs",
						this.getParent().getMetadataPreferences().getPropertyPreference("join-columns"),
						new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
		pkJoinsProperty.addMetadataSource(JPAMetadataType.XML, this.buildJoinColumnsORMValueSource());
		pkJoinsProperty.addMetadataSource(JPAMetadataType.ANNOTATION, this.buildJoinColumnsAnnotationValueSource());
		// no defaults setter
		return pkJoinsProperty;
	}
	
	
	private ExternalValueSource<List<MWRelationshipMappingJoinColumnPair>> buildJoinColumnsAnnotationValueSource() {
		return new ExternalValueSource<List<MWRelationshipMappingJoinColumnPair>> () {

			// Writes never go through this source; addJoinColumnPair and removeJoinColumnPair edit
			// the annotations themselves.
			@Override
			public void setValue(List<MWRelationshipMappingJoinColumnPair> value) {
				//NOOP
			}

			@Override
			public List<MWRelationshipMappingJoinColumnPair> getValue() {
				// Builds new pair objects on every call: the lone @JoinColumn first if present,
				// then each nested @JoinColumns entry in order.
				List<MWRelationshipMappingJoinColumnPair> pkJoins = new ArrayList<MWRelationshipMappingJoinColumnPair>();
				MWMember annotatedMember = MWManyToOneMapping.this.getAccessTypeMember();
				
				MWAnnotation singleAnnotation = annotatedMember.getAnnotation(MWManyToOneMapping.this.typeFor(JoinColumn.class));
				if(singleAnnotation != null) {
					pkJoins.add(new MWAnnotatedManyToOneMappingJoinColumnPair(MWManyToOneMapping.this, singleAnnotation));
				}
				MWAnnotation pluralAnnotation = annotatedMember.getAnnotation(MWManyToOneMapping.this.typeFor(JoinColumns.class));
				if(pluralAnnotation != null) {
					MWAnnotatedValueArrayAnnotationMember values = (MWAnnotatedValueArrayAnnotationMember) pluralAnnotation.getMember("value");
					for(Iterator<MWAnnotation> valAnns = values.values(); valAnns.hasNext(); ) {
						pkJoins.add(new MWAnnotatedManyToOneMappingJoinColumnPair(
								MWManyToOneMapping.this,
								valAnns.next()));
					}
				}
				return pkJoins;
			}
		};
	}

	
	private ExternalValueSource<List<MWRelationshipMappingJoinColumnPair>> buildJoinColumnsORMValueSource() {
		return new ORMNonNullValueSource<List<MWRelationshipMappingJoinColumnPair>, ExternalManyToOneMapping>() {

			@Override
			protected ExternalManyToOneMapping getExternalForm() {
				return MWManyToOneMapping.this.getExternalORM();
			}
			
			@Override
			public void setValue(List<MWRelationshipMappingJoinColumnPair> value,ExternalManyToOneMapping exForm) {
				//NOOP
			}
			
			@Override
			public List<MWRelationshipMappingJoinColumnPair> getValue(ExternalManyToOneMapping exForm) {
				List<MWRelationshipMappingJoinColumnPair> pkJoins = new ArrayList<MWRelationshipMappingJoinColumnPair>();
				// With no ORM mapping there are no XML join columns.
				if(exForm == null) {
					return pkJoins;
				}
				
				MWRelation primaryTable = MWManyToOneMapping.this.getParent().getPrimaryTable();
				// Without a primary table no XML pairs are returned, even when the XML declares
				// join columns.
				if(primaryTable != null) {
					// NOTE: we must know the index for removal later, so keep all positions, regardless of "empty"
					int ormIndex = 0;
					for(Iterator<ExternalJoinColumn> iter = exForm.joinColumns(); iter.hasNext(); ) {
						ExternalJoinColumn join = iter.next();
						// Entries with empty names are skipped but still counted: names "A", "",
						// "B" yield pairs at indexes 0 and 2.
						if(!StringTools.stringIsEmpty(join.getName())) {
							pkJoins.add(new MWORMManyToOneMappingJoinColumnPair(MWManyToOneMapping.this, ormIndex));
						}
						ormIndex++;
					}
				}
				
				return pkJoins;
			}
		};
	}
}
