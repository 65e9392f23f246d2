/*
 * Models the join table of one relationship mapping: which database table it is, the ordered join
 * and inverse join column pairs, and the table's unique constraints. Each part lives in a
 * multi-source property that resolves its value from the ORM XML, from annotations on the mapped
 * member, and, for the table alone, from a name built from the two entities' primary tables. Reads
 * go through the value sources built at the end of the class. Adding or removing a column pair
 * instead edits the chosen source directly, under a branch write lock that each path releases in a
 * finally block, and then registers the change with the property. All four properties take their
 * source preference from the parent mapping's "join-table" preference, so the parent must be in
 * place before initializeProperties runs.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.persistence.JoinTable;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.DefaultsValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.ExternalValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataPrecedence;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceCompositeProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPresidingSourceCompositeProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.MWSourceUniqueConstraint;
import oracle.toplink.workbench.mappingsmodel.jpa.MWUniqueConstraint;
import oracle.toplink.workbench.mappingsmodel.jpa.MWUniqueConstraintProvider;
import oracle.toplink.workbench.mappingsmodel.jpa.ORMAutoCreateValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.ORMNonNullValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotatedValueArrayAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueArrayAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalJoinColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalJoinTable;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalRelationshipMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalUniqueConstraint;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.NullIterator;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Child of a relationship mapping that answers the unique-constraint provider calls by delegating
 * to its unique constraints property.
 */
@SuppressWarnings("nls")
public class MWJoinTableDefinition extends JPAMultiSourcePersistentObject
implements MWUniqueConstraintProvider {
	// Model
	private JPAMultiSourceProperty<MWRelation> tableProperty;	
		/**
		 * Name given to the table property when buildTableProperty creates it.
		 */
		static public final String TABLE_PROPERTY = "table";

	/**
	 * Join column pairs in declaration order; built with the no-defaults precedence, so only XML
	 * or annotation metadata can supply them.
	 */
	private JPAPresidingSourceCompositeProperty<MWJoinTableColumnPair> joinColumnsProperty;
		static public final String JOIN_COLUMNS_LIST = "joinColumns";
	
	private JPAPresidingSourceCompositeProperty<MWJoinTableInverseColumnPair> inverseJoinColumnsProperty;
		static public final String INVERSE_JOIN_COLUMNS_LIST = "inverseJoinColumns";
		
	/**
	 * Unique constraints of the join table, registered under the literal name "uniqueConstraints"
	 * rather than a constant.
	 */
	private JPAPresidingSourceCompositeProperty<MWUniqueConstraint> uniqueConstraintsProperty;
	
	/**
	 * The parent must be a MWRelationshipMapping, because getParent casts to that type.
	 */
	public MWJoinTableDefinition(MWRelationshipMapping parent) {
		super(parent);
	}

	
//	****************************************************************
//	 Accessors
//	****************************************************************	

//	********** General Model Properties **********
	@Override
	public MWRelationshipMapping getParent() {
		// Any other parent type fails here with a ClassCastException.
		return (MWRelationshipMapping) super.getParent();
	}
	
	@Override
	public MWDatabase getDatabase() {
		// Can be null; every value source below checks for a missing database and then returns
		// null.
		return getParent().getDatabase();
	}
	
	@Override
	public MWRelation getTable() {
		// Returns whichever value the table property resolved from XML, annotation or defaults
		// according to the "join-table" preference.
		return tableProperty.getValue();
	}
	
	@SuppressWarnings("deprecation")
	public void setTable(MWRelation table) {
		// Hands the value to the table property; the XML and annotation sources' setValue methods
		// show how a table is written back, including the null case.
		this.tableProperty.setValue(table);
	}

	public JPAMultiSourceProperty<MWRelation> getTableProperty(){
		return tableProperty;
	}
	
//	******************************************************************************************
//	MWUniqueConstraintProvider
//	******************************************************************************************
	
	@Override
	public ListIterator<MWUniqueConstraint> uniqueConstraints(){
		// Builds a list from the property's current values, so the iterator walks that list and
		// not the property itself.
		return CollectionTools.list(uniqueConstraintsProperty.values()).listIterator();
	}
	
	@Override
	public int uniqueConstraintsSize(){
		// Counted by walking a freshly built iterator, so each call costs time linear in the
		// number of constraints.
		return CollectionTools.size(uniqueConstraints());
	}
	
	public JPAMultiSourceCompositeProperty<MWUniqueConstraint> getUniqueConstraintsProperty(){
		return this.uniqueConstraintsProperty;
	}
	

	@Override
	public MWUniqueConstraint addUniqueConstraint(ListIterator<MWColumn> uniqueColumns){	
		// The new constraint is always appended: with two constraints present it goes in at index
		// 2.
		MWUniqueConstraint uniqueConstraint = new MWSourceUniqueConstraint(this, uniqueColumns);
		this.uniqueConstraintsProperty.addValue(uniqueConstraintsSize(), uniqueConstraint);
		return uniqueConstraint;
	}
	
	@Override
	public void removeUniqueConstraint(MWUniqueConstraint uniqueConstraint){
		// Position found by walking the iterator; this index, not the constraint's stored index,
		// is passed to the property.
		int index = CollectionTools.indexOf(uniqueConstraints(),uniqueConstraint);
		this.uniqueConstraintsProperty.removeValue(index, uniqueConstraint);
	}
	
	@Override
	public void removeUniqueConstraints(Collection<MWUniqueConstraint> uniqueConstraints){
		removeUniqueConstraints(uniqueConstraints.iterator());
	}
	
	@Override
	public void removeUniqueConstraints(Iterator<MWUniqueConstraint> uniqueConstraints){
		while (uniqueConstraints.hasNext()){
			MWUniqueConstraint constr = uniqueConstraints.next();
			// Uses each constraint's stored index, so those indexes must match list positions; the
			// value sources renumber them whenever they rebuild or write the list.
			this.uniqueConstraintsProperty.removeValue(constr.getIndex(), constr);
		}
	}

//	********** join columns **********
	/**
	 * Return a list iterator to iterate over the columns referencing the "join" table.
	 */
	public ListIterator<MWJoinTableColumnPair> joinColumnPairs() {
		// Values are resolved anew through the property on each call.
		return CollectionTools.listIterator(joinColumnsProperty.values());
	}

	/**
	 * Return the number of columns referencing the "join" table.
	 */
	public int joinColumnPairsSize() {
		// Counted by walking the pairs; addJoinColumnPair uses this count as the append index.
		return CollectionTools.size(this.joinColumnPairs());
	}
	
	private JPAMetadataType getPreferredMetadataSource(){
		// The same "join-table" preference drives all four properties and both add methods.
		return getParent().getMetadataPreferences().getPropertyPreference("join-table").getPreferredSource();
	}
	
	/**
	 * Add a join column named after the given source column.
	 */
	public MWJoinTableColumnPair addJoinColumnPair(MWColumn sourceColumn) {
		// XML is taken only when it is preferred and the mapping already has an ORM declaration;
		// every other case writes an annotation.
		JPAMetadataType preferredSource = getPreferredMetadataSource();
		
		MWJoinTableColumnPair newJoin;
		
		if (preferredSource == JPAMetadataType.XML && getParent().getExternalORM() != null){
			newJoin = addORMColumnJoin(sourceColumn);
		}else {
			// The fallback rewrites the source so that addValue records the pair under the
			// annotation source it was actually written to.
			preferredSource = JPAMetadataType.ANNOTATION;
			newJoin = addAnnotatedColumnJoin(sourceColumn);
		}
		newJoin.refresh();
		// Appends at the current count, so the property's order follows the order of addition.
		this.joinColumnsProperty.addValue(preferredSource, joinColumnPairsSize(), newJoin);
		return newJoin;		
	}
	
	/**
	 * Add a new join to the annotation collection and add it the
	 * collection of joins here.
	 */
	private MWJoinTableColumnPair addAnnotatedColumnJoin(MWColumn sourceColumn){
		// The @JoinTable annotation is used without a null check, so the access-type member must
		// already carry it.
		MWMember annotatedMember = getParent().getAccessTypeMember();
		
		MWClass joinTableType = typeFor(JoinTable.class);
		MWAnnotation joinTableAnnotation = annotatedMember.getAnnotation(joinTableType);
		
		MWAnnotatedValueArrayAnnotationMember joinColumnsMember = (MWAnnotatedValueArrayAnnotationMember)
			joinTableAnnotation.getMember("joinColumns");
		
		// Creates a nested join column annotation inside the joinColumns array and names it after
		// the source column.
		MWAnnotation newJoinAnnotation = joinColumnsMember.createAnnotation();
		MWSimpleValueAnnotationMember columnName = (MWSimpleValueAnnotationMember) newJoinAnnotation.getMember("name");
		columnName.setValue(sourceColumn.getName());
		
		// The write lock is held only around update; finally releases it even if the update fails,
		// and the checked failure is rethrown unchecked.
		try {
			lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
			annotatedMember.update();
		} catch (AnnotationUpdateFailureException e) {
			throw new RuntimeException(e);
		}finally {
			lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
		}
		return new MWAnnotatedJoinTableColumnPair(this, newJoinAnnotation);
	}
	
	/**
	 * Add a new join entry to the ORM file and add the join here.
	 */
	private MWJoinTableColumnPair addORMColumnJoin(MWColumn sourceColumn){
		// Assigned inside the try so the index matches the one the column was inserted at.
		int insertIndex;
		try {
			lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
			MWRelationshipMapping mapping = getParent();
			
			ExternalRelationshipMapping exMapping = mapping.getExternalORM();
			
			// Creates the ORM mapping declaration on demand; addJoinColumnPair only calls this
			// when one already exists.
			if (exMapping == null){
				mapping.addORMDeclaration();
				exMapping = mapping.getExternalORM();
			}

			ExternalJoinTable exJTable = exMapping.getJoinTable();
			
			// A missing join table element is created with an empty name before any column is
			// added to it.
			if (exJTable == null){
				exMapping.addJoinTable("");
				exJTable = exMapping.getJoinTable();
			}
						
			// Appends at the end: with three join columns already declared, the new one goes in at
			// index 3 and the pair records 3.
			insertIndex = exJTable.joinColumnsSize();
			exJTable.addJoinColumn(insertIndex, sourceColumn.getName());
		} finally {
			lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
		}
		
		return new MWORMJoinTableColumnPair(this, insertIndex);
	}

	/**
	 * If a join column pair exists which corresponds to the given source
	 * column the pair is returned otherwise null is returned.
	 * @param sourceColumn
	 * @return the join column containing the given source column or null
	 */
	public MWJoinTableColumnPair getJoinColumnPair(MWColumn sourceColumn){
		// Linear search over the resolved pairs.
		Iterator<MWJoinTableColumnPair> joins = joinColumnPairs();
		while (joins.hasNext()){
			MWJoinTableColumnPair join = joins.next();
			// Matches by identity, so only the very column object that the pair resolved is found,
			// not an equal copy.
			if (join.getSourceColumn() == sourceColumn){
				return join;
			}
		}
		return null;
	}
	
	/**
	 * Remove the given join from the list of joins.
	 * @param columnPair
	 */
	public void removeJoinColumnPair(MWJoinTableColumnPair columnPair){
		// Index read before the declaration is removed, and the declaration is removed before the
		// property is told.
		int index = columnPair.getIndex();
		JPAMetadataType type;
		// The pair's class decides the source: ORM pairs are removed from the XML, and every other
		// pair must be an annotated pair or the cast fails.
		if (columnPair instanceof MWORMJoinTableColumnPair){
			type = JPAMetadataType.XML;
			removeORMColumnJoinDeclaration((MWORMJoinTableColumnPair) columnPair);
		}else {
			type = JPAMetadataType.ANNOTATION;
			removeAnnotationColumnJoinDeclaration((MWAnnotatedJoinTableColumnPair) columnPair);
		}
		this.joinColumnsProperty.removeValue(type, index, columnPair);
	}
	
	/**
	 * Remove the given JoinTable ORM entry.
	 * @param join
	 */
	private void removeORMColumnJoinDeclaration(MWORMJoinTableColumnPair join){
		// Assumes the mapping still has an ORM declaration with a join table, which holds for any
		// pair the XML source produced.
		ExternalJoinTable exTable = getParent().getExternalORM().getJoinTable();
		try {
			lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
			exTable.removeJoinColumn(join.getIndex());
		} finally {
			lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
		}
	}
	
	/**
	 * Remove the given JoinTable annotation entry.
	 * @param join
	 */
	private void removeAnnotationColumnJoinDeclaration(MWAnnotatedJoinTableColumnPair join){
		MWMember annotatedMember = getParent().getAccessTypeMember();
		
		MWClass joinTableType = typeFor(JoinTable.class);
		MWAnnotation joinTableAnnotation = annotatedMember.getAnnotation(joinTableType);
		
		MWAnnotatedValueArrayAnnotationMember joinColumnsMember = (MWAnnotatedValueArrayAnnotationMember)
			joinTableAnnotation.getMember("joinColumns");
		
		// The annotation value is removed outside the lock; only the write-back of the member runs
		// under the write lock.
		joinColumnsMember.removeValue(join.getAnnotation());
		
		try {
			lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
			annotatedMember.update();
		} catch (AnnotationUpdateFailureException e) {
			throw new RuntimeException(e);
		}finally {
			lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
		}
	}

	/**
	 * Return the complete set of columns in the table the join column
	 * references. The primary table for the owning entity is used for the lookup.
	 */
	public Iterator<MWColumn> candidateTargetJoinColumns() {
		
		// Join columns point at the owning entity's primary table.
		MWRelationshipMapping relMapping = getParent();
		MWEntity owningEntity = relMapping.getParent();
		MWRelation primaryTable = owningEntity.getPrimaryTable();
		
		if (primaryTable != null){
			return primaryTable.columns();
		}
		
		// Empty iterator when the owning entity has no primary table.
		return NullIterator.instance();
	}
	
	/**
	 * Return the complete set of columns in the join table.
	 */
	public Iterator<MWColumn> candidateSourceJoinColumns() {
		// Source columns come from the resolved join table; with no table there are no candidates.
		final MWRelation joinTable = getTable();
		if (joinTable != null){
			 return joinTable.columns();
		}
		return NullIterator.instance();
	}
	

	/**
	 * Return a list iterator to iterate over the columns referencing the "join" table.
	 */
	public ListIterator<MWJoinTableInverseColumnPair> inverseJoinColumns() {
		// Same as joinColumnPairs, but over the inverse join column property.
		return CollectionTools.listIterator(inverseJoinColumnsProperty.values());
	}

	/**
	 * Return the number of columns referencing the "join" table.
	 */
	public int inverseJoinColumnPairsSize() {
		// Counted by walking; used as the append index in addInverseJoinColumnPair.
		return CollectionTools.size(this.inverseJoinColumns());
	}
	
	/**
	 * Add an inverse join column named after the given source column.
	 */
	public MWJoinTableInverseColumnPair addInverseJoinColumnPair(MWColumn sourceColumn) {
		// Same source choice as addJoinColumnPair: XML only when preferred and an ORM declaration
		// exists, otherwise annotation.
		JPAMetadataType preferredSource = getPreferredMetadataSource(); 
		MWJoinTableInverseColumnPair newJoin;
		
		if (preferredSource == JPAMetadataType.XML && getParent().getExternalORM() != null){
			newJoin = addORMInverseColumnJoin(sourceColumn);
		}else {
			preferredSource = JPAMetadataType.ANNOTATION;
			newJoin = addAnnotatedInverseColumnJoin(sourceColumn);
		}
		newJoin.refresh();
		// Appended at the current count under the source actually written.
		this.inverseJoinColumnsProperty.addValue(preferredSource, inverseJoinColumnPairsSize(), newJoin);
			
		return newJoin;		
	}
	
	/**
	 * Add a new join to the annotation collection and add it the
	 * collection of joins here.
	 */
	private MWJoinTableInverseColumnPair addAnnotatedInverseColumnJoin(MWColumn sourceColumn){
		// Requires an existing @JoinTable on the access-type member, as in the join column case.
		MWMember annotatedMember = getParent().getAccessTypeMember();
		
		MWClass joinTableType = typeFor(JoinTable.class);
		MWAnnotation joinTableAnnotation = annotatedMember.getAnnotation(joinTableType);
		
		// Works on the inverseJoinColumns array; the local variable name is shared with the join
		// column version.
		MWAnnotatedValueArrayAnnotationMember joinColumnsMember = (MWAnnotatedValueArrayAnnotationMember)
			joinTableAnnotation.getMember("inverseJoinColumns");
		
		MWAnnotation newJoinAnnotation = joinColumnsMember.createAnnotation();
		MWSimpleValueAnnotationMember columnName = (MWSimpleValueAnnotationMember) newJoinAnnotation.getMember("name");
		columnName.setValue(sourceColumn.getName());
		
		// Lock held only for the member update and released in finally; failures are rethrown
		// unchecked.
		try {
			lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
			annotatedMember.update();
		} catch (AnnotationUpdateFailureException e) {
			throw new RuntimeException(e);
		}finally {
			lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
		}
		return new MWAnnotatedJoinTableInverseColumnPair(this, newJoinAnnotation);
	}
	
	/**
	 * Add a new join entry to the ORM file and add the join here.
	 */
	private MWJoinTableInverseColumnPair addORMInverseColumnJoin(MWColumn sourceColumn){
		int insertIndex;
		try {
			lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
			MWRelationshipMapping mapping = getParent();
			
			ExternalRelationshipMapping exMapping = mapping.getExternalORM();
			
			// Creates the ORM mapping declaration if missing, then a join table with an empty name
			// if missing.
			if (exMapping == null){
				mapping.addORMDeclaration();
				exMapping = mapping.getExternalORM();
			}
			
			ExternalJoinTable exJTable = exMapping.getJoinTable();
			
			if (exJTable == null){
				exMapping.addJoinTable("");
				exJTable = exMapping.getJoinTable();
			}
			
			// Appends at the end of the inverse list; the new pair records that index.
			insertIndex = exJTable.inverseJoinColumnsSize();
			exJTable.addInverseJoinColumn(insertIndex, sourceColumn.getName());
		} finally {
			lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
		}
		
		return new MWORMJoinTableInverseColumnPair(this, insertIndex);
	}

	/**
	 * If a join column pair exists which corresponds to the given source
	 * column the pair is returned otherwise null is returned.
	 * @param sourceColumn
	 * @return the join column containing the given source column or null
	 */
	public MWJoinTableInverseColumnPair getInverseJoinColumnPair(MWColumn sourceColumn){
		// Linear search by column identity, returning null when no pair uses the column.
		Iterator<MWJoinTableInverseColumnPair> joins = inverseJoinColumns();
		while (joins.hasNext()){
			MWJoinTableInverseColumnPair join = joins.next();
			if (join.getSourceColumn() == sourceColumn){
				return join;
			}
		}
		return null;
	}
	
	/**
	 * Remove the given join from the list of joins.
	 * @param columnPair
	 */
	public void removeInverseJoinColumnPair(MWJoinTableInverseColumnPair columnPair){
		// Index captured before removing the declaration, which is removed before the property is
		// updated.
		int index = columnPair.getIndex();
		
		JPAMetadataType type;
		// Non-ORM pairs are cast to the annotated kind; any other subclass fails the cast.
		if (columnPair instanceof MWORMJoinTableInverseColumnPair){
			type = JPAMetadataType.XML;
			removeORMInverseColumnJoinDeclaration((MWORMJoinTableInverseColumnPair) columnPair);
		}else {
			type = JPAMetadataType.ANNOTATION;
			removeAnnotationInverseColumnJoinDeclaration((MWAnnotatedJoinTableInverseColumnPair) columnPair);
		}
		
		this.inverseJoinColumnsProperty.removeValue(type, index, columnPair);
	}
	
	/**
	 * Remove the given JoinTable ORM entry.
	 * @param join
	 */
	private void removeORMInverseColumnJoinDeclaration(MWORMJoinTableInverseColumnPair join){
		// Assumes an ORM declaration with a join table exists, as it must for a pair read from
		// XML.
		ExternalJoinTable exTable = getParent().getExternalORM().getJoinTable();
		try {
			lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
			exTable.removeInverseJoinColumn(join.getIndex());
		} finally {
			lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
		}
	}
	
	/**
	 * Remove the given JoinTable annotation entry.
	 * @param join
	 */
	private void removeAnnotationInverseColumnJoinDeclaration(MWAnnotatedJoinTableInverseColumnPair join){
		MWMember annotatedMember = getParent().getAccessTypeMember();
		
		MWClass joinTableType = typeFor(JoinTable.class);
		MWAnnotation joinTableAnnotation = annotatedMember.getAnnotation(joinTableType);
		
		MWAnnotatedValueArrayAnnotationMember joinColumnsMember = (MWAnnotatedValueArrayAnnotationMember)
			joinTableAnnotation.getMember("inverseJoinColumns");
		
		// The inverse annotation is removed first; the lock covers only the member write-back.
		joinColumnsMember.removeValue(join.getAnnotation());
		
		try {
			lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
			annotatedMember.update();
		} catch (AnnotationUpdateFailureException e) {
			throw new RuntimeException(e);
		}finally {
			lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
		}
	}

	/**
	 * Return the complete set of columns in the table the join column
	 * references. The primary table for the target entity is used for the lookup.
	 */
	public Iterator<MWColumn> candidateTargetInverseJoinColumns() {
		// Inverse join columns point at the target entity's primary table; no target or no table
		// gives an empty iterator.
		MWRelationshipMapping relMapping = getParent();
		MWEntity targetEntity = relMapping.getTargetEntity();
		
		if (targetEntity != null){
			MWRelation primaryTable = targetEntity.getPrimaryTable();
			if (primaryTable != null){
				return primaryTable.columns();
			}
		}
		return NullIterator.instance();
	}
	
	/**
	 * Return the complete set of columns in the join table.
	 */
	public Iterator<MWColumn> candidateSourceInverseJoinColumns() {
		final MWRelation joinTable = getTable();
		if (joinTable != null){
			 return joinTable.columns();
		}
		// Returns an empty iterator here, where candidateSourceJoinColumns uses NullIterator; both
		// yield no columns.
		return Collections.<MWColumn>emptyList().iterator();
	}
	
//	****************************************************************
//	 Other persistence behavior
//	****************************************************************	
	@SuppressWarnings("unchecked")
	@Override
	protected void addProperties(List<JPAMetadataProperty<?>> propertyAdapters) {
		// Registers the four properties so the inherited persistence behavior manages all of them.
		propertyAdapters.add(tableProperty);
		propertyAdapters.add(joinColumnsProperty);
		propertyAdapters.add(inverseJoinColumnsProperty);
		propertyAdapters.add(uniqueConstraintsProperty);
	}
	
	@Override
	protected void addPersistenceChildrenTo(List<JPAPersistentObject> children){
		// Column pairs are persistence children in addition to the inherited ones; unique
		// constraints are not added here.
		super.addPersistenceChildrenTo(children);
		CollectionTools.addAll(children,joinColumnPairs());
		CollectionTools.addAll(children,inverseJoinColumns());
	}
	
	@Override
	protected void initializeProperties() {
		// Each builder reads getParent().getMetadataPreferences(), so the parent must already be
		// set when this runs.
		tableProperty = buildTableProperty();
		joinColumnsProperty = buildJoinColumnsProperty();
		inverseJoinColumnsProperty = buildInverseJoinColumnsProperty();
		uniqueConstraintsProperty = buildUniqueConstraintsProperty();
	}

//	********** property builders **********
	private JPAPresidingSourceCompositeProperty<MWJoinTableInverseColumnPair> buildInverseJoinColumnsProperty(){
		// No DEFAULTS source is added, which fits the no-defaults precedence.
		JPAPresidingSourceCompositeProperty<MWJoinTableInverseColumnPair> joinsProperty =
			new JPAPresidingSourceCompositeProperty<MWJoinTableInverseColumnPair>(this, INVERSE_JOIN_COLUMNS_LIST, getParent().getMetadataPreferences().getPropertyPreference("join-table"), new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
		joinsProperty.addMetadataSource(JPAMetadataType.XML, buildInverseJoinColumnsORMValueSource());
		joinsProperty.addMetadataSource(JPAMetadataType.ANNOTATION, buildInverseJoinColumnsAnnotationValueSource());
		return joinsProperty;
	}
	
	/**
	 * Return a JoinTable metadata adapter for annotation metadata.
	 */
	private ExternalValueSource<List<MWJoinTableInverseColumnPair>> buildInverseJoinColumnsAnnotationValueSource(){
		// setValue does nothing; annotated inverse columns change only through
		// addAnnotatedInverseColumnJoin and removeAnnotationInverseColumnJoinDeclaration.
		return new ExternalValueSource<List<MWJoinTableInverseColumnPair>>(){

			@Override
			public void setValue(List<MWJoinTableInverseColumnPair> value) {
			}

			@Override
			public List<MWJoinTableInverseColumnPair> getValue() {
				// Rebuilt on each call: one new pair per nested annotation, or an empty list when
				// the member has no @JoinTable.
				List<MWJoinTableInverseColumnPair> joins = new ArrayList<MWJoinTableInverseColumnPair>();
				MWMember annotatedMember = MWJoinTableDefinition.this.getParent().getAccessTypeMember();
				MWClass joinTableType = MWJoinTableDefinition.this.typeFor(JoinTable.class);
				MWAnnotation joinTableAnnotation = annotatedMember.getAnnotation(joinTableType);
				
				if (joinTableAnnotation != null){
					{
						int index = 0;
						MWAnnotatedValueArrayAnnotationMember joinColumnsMember = (MWAnnotatedValueArrayAnnotationMember)
							joinTableAnnotation.getMember("inverseJoinColumns");
						
						Iterator<MWAnnotation> valAnns = joinColumnsMember.values();
						while (valAnns.hasNext()){
							MWAnnotatedJoinTableInverseColumnPair columnPair = new MWAnnotatedJoinTableInverseColumnPair(MWJoinTableDefinition.this,valAnns.next());
							// Indexes follow array order, so the second inverse annotation gets
							// index 1.
							columnPair.setIndex(index);
							joins.add(columnPair);
							index++;
						}
					}
				}
				return joins;
			}
		};
	}
	
	/**
	 * Return a metadata adapter for nested ORM metadata of an ORM join table.
	 */
	private ExternalValueSource<List<MWJoinTableInverseColumnPair>> buildInverseJoinColumnsORMValueSource(){
		// Supplies an ExternalJoinTable form; when there is none the form is null and getValue
		// returns an empty list.
		return new ORMNonNullValueSource<List<MWJoinTableInverseColumnPair>, ExternalJoinTable>(){
			@Override
			protected ExternalJoinTable getExternalForm() {
				//TODO we may have to cache this before access if we have lock synchronization complexity
				ExternalRelationshipMapping exMapping = MWJoinTableDefinition.this.getParent().getExternalORM();
				// Without an ORM declaration there is no join table element to read.
				if (exMapping != null){
					return exMapping.getJoinTable();
				}
				return null;
			}
			
			@Override
			public List<MWJoinTableInverseColumnPair> getValue(ExternalJoinTable exForm) {
				List<MWJoinTableInverseColumnPair> joins = new ArrayList<MWJoinTableInverseColumnPair>();
				// Pairs are built only when the join table resolves; otherwise the list stays
				// empty even if the XML lists columns.
				if (exForm != null){
					MWRelation table = MWJoinTableDefinition.this.getTable();
					if (table != null){
						int ormIndex = 0;
						
						Iterator<ExternalJoinColumn> iter = exForm.inverseJoinColumns();
						while (iter.hasNext()){
							ExternalJoinColumn join = iter.next();
							// Unnamed entries are skipped, but ormIndex still advances, so each
							// pair keeps its true XML position: names "A", "" and "B" yield pairs
							// at indexes 0 and 2.
							if (!StringTools.stringIsEmpty(join.getName())){
							joins.add(new MWORMJoinTableInverseColumnPair(MWJoinTableDefinition.this,ormIndex));
							}
							ormIndex++;
						}
					}
				}
				return joins;
			}
			
			// No-op; XML inverse columns change only through addORMInverseColumnJoin and
			// removeORMInverseColumnJoinDeclaration.
			@Override
			public void setValue(List<MWJoinTableInverseColumnPair> value,
					ExternalJoinTable exForm) {
			}
		};
	}
	
	/**
	 * Built like the inverse property, with XML and annotation sources and no defaults.
	 */
	private JPAPresidingSourceCompositeProperty<MWJoinTableColumnPair> buildJoinColumnsProperty(){
		JPAPresidingSourceCompositeProperty<MWJoinTableColumnPair> joinsProperty =
			new JPAPresidingSourceCompositeProperty<MWJoinTableColumnPair>(this, JOIN_COLUMNS_LIST, getParent().getMetadataPreferences().getPropertyPreference("join-table"), new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
		joinsProperty.addMetadataSource(JPAMetadataType.XML, buildJoinColumnsORMValueSource());
		joinsProperty.addMetadataSource(JPAMetadataType.ANNOTATION, buildJoinColumnsAnnotationValueSource());
		return joinsProperty;
	}
	
	/**
	 * Return a JoinTable metadata adapter for annotation metadata.
	 */
	private ExternalValueSource<List<MWJoinTableColumnPair>> buildJoinColumnsAnnotationValueSource(){
		// setValue is empty; annotated join columns are written by the add and remove methods
		// above.
		return new ExternalValueSource<List<MWJoinTableColumnPair>>(){

			@Override
			public void setValue(List<MWJoinTableColumnPair> value) {
			}

			@Override
			public List<MWJoinTableColumnPair> getValue() {
				// One new pair per nested annotation in the joinColumns array; empty list when
				// there is no @JoinTable.
				List<MWJoinTableColumnPair> joins = new ArrayList<MWJoinTableColumnPair>();
				MWMember annotatedMember = MWJoinTableDefinition.this.getParent().getAccessTypeMember();
				MWClass joinTableType = MWJoinTableDefinition.this.typeFor(JoinTable.class);
				MWAnnotation joinTableAnnotation = annotatedMember.getAnnotation(joinTableType);
				if (joinTableAnnotation != null){
					
					MWAnnotatedValueArrayAnnotationMember joinColumnsMember = (MWAnnotatedValueArrayAnnotationMember)
						joinTableAnnotation.getMember("joinColumns");
					
					Iterator<MWAnnotation> valAnns = joinColumnsMember.values();
					while (valAnns.hasNext()){
						joins.add(new MWAnnotatedJoinTableColumnPair(MWJoinTableDefinition.this,valAnns.next()));
					}
				}
				return joins;
			}
		};
	}
	
	/**
	 * Return a metadata adapter for nested ORM metadata of an ORM join table.
	 */
	private ExternalValueSource<List<MWJoinTableColumnPair>> buildJoinColumnsORMValueSource(){
		// Reads the join table element of the mapping's ORM declaration, or null when there is
		// none.
		return new ORMNonNullValueSource<List<MWJoinTableColumnPair>, ExternalJoinTable>(){
			@Override
			protected ExternalJoinTable getExternalForm() {
				//TODO we may have to cache this before access if we have lock synchronization complexity
				ExternalRelationshipMapping exMapping = MWJoinTableDefinition.this.getParent().getExternalORM();
				if (exMapping != null){
					return exMapping.getJoinTable();
				}
				return null;
			}
			
			@Override
			public List<MWJoinTableColumnPair> getValue(ExternalJoinTable exForm) {
				List<MWJoinTableColumnPair> joins = new ArrayList<MWJoinTableColumnPair>();
				// Pairs come only from a non-null form and a resolved join table.
				if (exForm != null){
					MWRelation table = MWJoinTableDefinition.this.getTable();
					if (table != null){
						int ormIndex = 0;
						
						Iterator<ExternalJoinColumn> iter = exForm.joinColumns();
						while (iter.hasNext()){
							ExternalJoinColumn join = iter.next();
							// Unnamed join columns are skipped while ormIndex keeps counting, so
							// each pair's index is its position in the XML list.
							if (!StringTools.stringIsEmpty(join.getName())){
							joins.add(new MWORMJoinTableColumnPair(MWJoinTableDefinition.this,ormIndex));
							}
							ormIndex++;
						}
					}
				}
				return joins;
			}
			
			// No-op; XML join columns are edited by addORMColumnJoin and
			// removeORMColumnJoinDeclaration.
			@Override
			public void setValue(List<MWJoinTableColumnPair> value,
					ExternalJoinTable exForm) {
			}
		};
	}
	
	/**
	 * Return a property which will populate itself from several sources
	 * according to the persistent metadata settings associated with it.
	 */
	private JPAMultiSourceProperty<MWRelation> buildTableProperty() {
		// Unlike the list properties, the table uses the default precedence and gets a third
		// DEFAULTS source.
		JPAMultiSourceProperty<MWRelation> primaryTableProperty 
			= new JPAMultiSourceProperty<MWRelation>(this, TABLE_PROPERTY, getParent().getMetadataPreferences().getPropertyPreference("join-table"), new JPAMetadataPrecedence.DefaultMetadataPrecedence());

		primaryTableProperty.addMetadataSource(JPAMetadataType.XML,buildJoinTableORMValueSource());
		primaryTableProperty.addMetadataSource(JPAMetadataType.ANNOTATION,buildJoinTableAnnotationValueSource());
		primaryTableProperty.addMetadataSource(JPAMetadataType.DEFAULTS,buildTableDefaultsValueSource());
		return primaryTableProperty;
	}
	
	/**
	 * Return a default table.  This would be the concatenated name of
	 * the table on owning side of the mapping, underscore, then the 
	 * table on the target, for example, in the following (simplified)
	 * case the default table would be "PROJ_EMP":
	 * <pre>
	 *   PROJ ------ Project
	 *   |           |
	 *   |           |
	 *   |           |
	 *   @n          @m
	 *   |           |
	 *   |           |
	 *   |           |
	 *   EMP --------- Employee
	 * </pre>
	 */
	private ExternalValueSource<MWRelation> buildTableDefaultsValueSource(){
		// Default join table: the source and target primary tables' short names joined by "_",
		// looked up first by short name and then by plain name with no catalog or schema.
		return new DefaultsValueSource<MWRelation>(){
			@Override
			public MWRelation getValue() {
				MWDatabase db = MWJoinTableDefinition.this.getDatabase();
				if (db == null){
					return null;
				}
				
				MWRelationshipMapping mapping = MWJoinTableDefinition.this.getParent();
				MWEntity sourceEntity = mapping.getParent();
				MWEntity targetEntity = mapping.getTargetEntity();
				
				MWRelation sourceRelation = sourceEntity.getPrimaryTable();
				// A missing target entity or target table contributes nothing to the name.
				MWRelation targetRelation = targetEntity == null ? null : targetEntity.getPrimaryTable();
				
				String tableName = "";
				
				if (sourceRelation != null){
					tableName += sourceRelation.getShortName();
				}
				
				// The underscore is always added, so a name of length 1 means neither side had a
				// table.
				tableName += "_";
				
				if (targetRelation != null){
					tableName += targetRelation.getShortName();
				}
				
				// With tables PROJ and EMP the name is "PROJ_EMP"; with only PROJ it is "PROJ_"
				// and is still looked up; with neither it is "_" and null is returned.
				if (tableName.length() > 1){
					MWRelation table = db.relationShortNamed(tableName);
					if (table == null){
						//now with just the name
						table = db.anyRelationNamed(null,null,tableName);
					}
					return table;
				}
				return null;
			}
		};
	}
	
	/**
	 * Return a Table metadata adapter for annotation metadata.
	 */
	private ExternalValueSource<MWRelation> buildJoinTableAnnotationValueSource(){
		return new MappingAnnotationValueSource<MWRelation>(getParent(), typeFor(JoinTable.class)){
			
			@Override
			public MWRelation getValue(){
				// Resolves the table from the catalog, schema and name members of @JoinTable; null
				// when there is no database or no annotation.
				MWDatabase db = MWJoinTableDefinition.this.getDatabase();
				if (db != null){
					MWMember member = getAnnotatedMember();
					MWAnnotation tableAnnotation = member.getAnnotation(this.getAnnotationType());
					if (tableAnnotation != null){
						MWSimpleValueAnnotationMember catalogNameMember = (MWSimpleValueAnnotationMember) tableAnnotation.getMember("catalog");
						MWSimpleValueAnnotationMember schemaNameMember = (MWSimpleValueAnnotationMember) tableAnnotation.getMember("schema");
						MWSimpleValueAnnotationMember tableNameMember = (MWSimpleValueAnnotationMember) tableAnnotation.getMember("name");
						
						String catalogName = (String) catalogNameMember.getValue();
						String schemaName = (String) schemaNameMember.getValue();
						String tableName = (String) tableNameMember.getValue();
						
						// All three values go to the lookup as read, including any that are null.
						return db.anyRelationNamed(catalogName, schemaName, tableName);
					}
				}
				//TODO use a default from here.
				return null;
			}

			@Override
			public void setValue(MWRelation value) {
				// Writes the table into @JoinTable on the annotated member, adding or dropping the
				// annotation as needed.
				MWMember member = getAnnotatedMember();
				MWAnnotation tableAnnotation = member.getAnnotation(this.getAnnotationType());
				MWSimpleValueAnnotationMember catalogName, schemaName, tableName;
				
				// Null clears catalog, schema and name; the annotation itself is removed only if
				// clearing left it at its default state.
				if (value == null){
					if (tableAnnotation != null){
						catalogName = (MWSimpleValueAnnotationMember) tableAnnotation.getMember("catalog");
						schemaName = (MWSimpleValueAnnotationMember) tableAnnotation.getMember("schema");
						tableName = (MWSimpleValueAnnotationMember) tableAnnotation.getMember("name");
						
						catalogName.setValue(null);
						schemaName.setValue(null);
						tableName.setValue(null);
						
						if (tableAnnotation.isDefault()){
							member.removeAnnotation(tableAnnotation);
						}
					}
				}else {
					// A non-null table creates @JoinTable when absent, then stores the catalog,
					// schema and short name.
					if (tableAnnotation == null){
						tableAnnotation = member.addAnnotation(getAnnotationType());
					}
					catalogName = (MWSimpleValueAnnotationMember) tableAnnotation.getMember("catalog");
					schemaName = (MWSimpleValueAnnotationMember) tableAnnotation.getMember("schema");
					tableName = (MWSimpleValueAnnotationMember) tableAnnotation.getMember("name");
					
					catalogName.setValue(value.getCatalog());
					schemaName.setValue(value.getSchema());
					tableName.setValue(value.getShortName());
				}
				
				// The member is written back in both branches; this path takes no branch lock, and
				// failures are rethrown unchecked.
				try {
					member.update();
				} catch (AnnotationUpdateFailureException e) {
					throw new RuntimeException(e);
				}
			}
		};
	}
	
	/**
	 * Return the ORM JoinTable metadata adapter.
	 */
	private ExternalValueSource<MWRelation> buildJoinTableORMValueSource(){
		// Auto-create source over the mapping's ORM element: createExternalForm adds the
		// declaration when a write needs it.
		return new ORMAutoCreateValueSource<MWRelation, ExternalRelationshipMapping>(){
			
			@Override
			public MWRelation getValue(ExternalRelationshipMapping exForm){
				MWDatabase db = MWJoinTableDefinition.this.getDatabase();
				if (db != null){
					// Null when the database is missing or the mapping declares no join table;
					// otherwise looked up by catalog, schema and name.
					ExternalJoinTable exTable = exForm.getJoinTable();
					if (exTable != null){
						return db.anyRelationNamed(exTable.getCatalogName(),exTable.getSchemaName(),exTable.getName());
					}else {
						return null;
					}
				}else{
				return null;
				}
			}

			@Override
			public void setValue(MWRelation value, ExternalRelationshipMapping exForm){
				ExternalJoinTable jTable = exForm.getJoinTable();
				
				// Null clears the three names but keeps the join table element and its columns.
				if (value == null && jTable != null){
					jTable.setCatalogName(null);
					jTable.setSchemaName(null);
					jTable.setName(null);
				}else if (value != null) {
					// A missing join table element is created with the table's short name before
					// all three names are set.
					if (jTable == null){
						exForm.addJoinTable(value.getShortName());
						jTable = exForm.getJoinTable();
					}
					jTable.setCatalogName(value.getCatalog());
					jTable.setSchemaName(value.getSchema());
					jTable.setName(value.getShortName());
				}
			}

			@Override
			protected ExternalRelationshipMapping createExternalForm() {
				// Creates the ORM declaration for the parent mapping and uses it as the form.
				return MWJoinTableDefinition.this.getParent().addORMDeclaration();
			}

			@Override
			protected ExternalRelationshipMapping getExternalForm() {
				ExternalRelationshipMapping exMapping = MWJoinTableDefinition.this.getParent().getExternalORM();
				return exMapping;
			}
		};
	}
	
	/**
	 * Unique constraints come from XML or annotation only, under the same "join-table" preference.
	 */
	private JPAPresidingSourceCompositeProperty<MWUniqueConstraint> buildUniqueConstraintsProperty(){
		JPAPresidingSourceCompositeProperty<MWUniqueConstraint> property 
			= new JPAPresidingSourceCompositeProperty<MWUniqueConstraint>(this, "uniqueConstraints", getParent().getMetadataPreferences().getPropertyPreference("join-table"), new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());

		property.addMetadataSource(JPAMetadataType.XML, buildUniqueConstraintsORMValueSource());
		property.addMetadataSource(JPAMetadataType.ANNOTATION, buildUniqueConstraintsAnnotationValueSource());
		return property;
	}
	
	private ExternalValueSource<List<MWUniqueConstraint>> buildUniqueConstraintsAnnotationValueSource(){
		return new ExternalValueSource<List<MWUniqueConstraint>>(){

			@Override
			@SuppressWarnings("unchecked")
			public void setValue(List<MWUniqueConstraint> values) {

				// The member's @JoinTable is used without a null check, so it must exist before
				// constraints are written as annotations.
				MWClass annotationType = MWJoinTableDefinition.this.typeFor(JoinTable.class);
				MWMember annotatedMember = MWJoinTableDefinition.this.getParent().getAccessTypeMember();
				MWAnnotation existingAnnotation = annotatedMember.getAnnotation(annotationType);
				MWAnnotatedValueArrayAnnotationMember member  = (MWAnnotatedValueArrayAnnotationMember)
				existingAnnotation.getMember("uniqueConstraints");
				// Both branches clear the array; a non-empty list then rebuilds it completely, one
				// nested annotation per constraint.
				if (!values.isEmpty()){
					member.clearValues();
					int index = 0;
					// Constraint indexes are renumbered 0, 1, 2... in list order while the
					// annotations are created.
					for (MWUniqueConstraint constr : values){
						((MWSourceUniqueConstraint)constr).setIndex(index++);
						MWAnnotation ann = member.createAnnotation();
						
						MWSimpleValueArrayAnnotationMember columnNamesMember = (MWSimpleValueArrayAnnotationMember) ann.getMember("columnNames");
						
						Iterator<MWColumn> cols = constr.columns();
						
						// Each column contributes its name to the new annotation's columnNames
						// array.
						while (cols.hasNext()){
							MWColumn col = cols.next();
							columnNamesMember.addValue(col.getName());
						}
					}
				}else {
					member.clearValues();
				}
				
				// Any failure while writing the member back is rethrown as a RuntimeException.
				try {
					annotatedMember.update();
				}catch (Exception e){
					throw new RuntimeException(e);
				}
			}

			@Override
			public List<MWUniqueConstraint> getValue() {
				// Constraints are built only when the join table resolves, because column names
				// are matched against its columns.
				MWRelation table = MWJoinTableDefinition.this.getTable();
				List<MWUniqueConstraint> constrs = new ArrayList<MWUniqueConstraint>();
				if (table != null){
					MWClass annotationType = MWJoinTableDefinition.this.typeFor(JoinTable.class);
					MWMember annotatedMember = MWJoinTableDefinition.this.getParent().getAccessTypeMember();
					MWAnnotation existingAnnotation = annotatedMember.getAnnotation(annotationType);
					
					if (existingAnnotation != null){
						MWAnnotatedValueArrayAnnotationMember member  = (MWAnnotatedValueArrayAnnotationMember)
						existingAnnotation.getMember("uniqueConstraints");
						
						int index = 0;
						
						@SuppressWarnings("unchecked")
						Iterator<MWAnnotation> uniAnns = member.values();
						while (uniAnns.hasNext()){
							MWAnnotation ann = uniAnns.next();
							
							MWSimpleValueArrayAnnotationMember columnNamesMember = (MWSimpleValueArrayAnnotationMember) ann.getMember("columnNames");
							List<MWColumn> cols = new ArrayList<MWColumn>();

							// Each stored name is resolved with anyColumnNamed on the join table,
							// in array order.
							for (Iterator<?> vals = columnNamesMember.values(); vals.hasNext();){
								cols.add(table.anyColumnNamed((String) vals.next()));
							}

							MWSourceUniqueConstraint uniqueConstraint = new MWSourceUniqueConstraint(MWJoinTableDefinition.this,cols.listIterator());
							// Indexes follow annotation order, starting at 0.
							uniqueConstraint.setIndex(index++);
							constrs.add(uniqueConstraint);
						}
					}
				}
				return constrs;
			}
		};
		
	}
	
	private ExternalValueSource<List<MWUniqueConstraint>> buildUniqueConstraintsORMValueSource(){
		// Auto-create source over the join table element: a write with no element present first
		// builds one through createExternalForm.
		return new ORMAutoCreateValueSource<List<MWUniqueConstraint>, ExternalJoinTable>(){
			
			/* Add a new external unique constraint to the join table at the
			 * specified index and record that index on the constraint.
			 */
			private void addExternalUniqueConstraint(ExternalJoinTable externalTableGenerator,
													 int uniqueConstraintIndex,
													 MWSourceUniqueConstraint uniqueConstraint){
				// Inserts the constraint's column names at the given position and stores that
				// position on the constraint.
				externalTableGenerator.addUniqueConstraint(uniqueConstraintIndex, uniqueConstraint.columnNames());
				uniqueConstraint.setIndex(uniqueConstraintIndex);
			}
			
			/* Renumber the unique constraints by their position in the list.  */
			private void adjustUniqueConstraintIndices(List<MWUniqueConstraint> uniqueConstraints) {
				// After a removal, constraints are renumbered 0..n-1 by list position.
				int index = 0;
				for(MWUniqueConstraint uniqueConstraint : uniqueConstraints){
					MWSourceUniqueConstraint ormUniqueConstraint = (MWSourceUniqueConstraint)uniqueConstraint;
					ormUniqueConstraint.setIndex(index++);
				}
			}
			
			@Override
			public void setValue(List<MWUniqueConstraint> uniqueConstraints, ExternalJoinTable externalTableGenerator) {
				// Updates the XML list in place rather than clearing it, using the stored indexes
				// to decide what to keep, insert or remove.
				int externalUniqueConstraintCount = externalTableGenerator.uniqueConstraintsSize();
				
				// Compare and set only the differences of the internal unique constraint list
				// into the external unique constraint list. Or, if there are none remove them.
				int uniqueConstraintIndex = 0;
				int externalUniqueConstraintIndex = 0;
				// Two cursors walk the internal list and the external list while both have entries
				// left.
				while(uniqueConstraintIndex < uniqueConstraints.size() &&
					  externalUniqueConstraintIndex < externalUniqueConstraintCount){
					
					ExternalUniqueConstraint externalUniqueConstraint = externalTableGenerator.getUniqueConstraint(externalUniqueConstraintIndex);
					MWSourceUniqueConstraint uniqueConstraint = (MWSourceUniqueConstraint)uniqueConstraints.get(uniqueConstraintIndex);
					
					// Matching indexes mean the entry is unchanged, so both cursors advance.
					if(uniqueConstraint.getIndex() == externalUniqueConstraint.getIndex()){
						externalUniqueConstraintIndex++;
						uniqueConstraintIndex++;
					}
					else{
						// A larger internal index means external entries are missing from the
						// internal list; one is removed at the internal cursor, neither cursor
						// moves, and the loop compares again.
						if(uniqueConstraint.getIndex() > externalUniqueConstraint.getIndex()){
							// internal > external: Because this is a delete the rest of the
							//                      index elements in the list now must be
							//                      adjusted because externally we only have
							//                      the unique constraint element as index.
							externalTableGenerator.removeUniqueConstraint(uniqueConstraintIndex);
							// The count must shrink with each removal or the loop would read past
							// the end of the external list.
							externalUniqueConstraintCount--;
							
							// Reorganize the indices.
							adjustUniqueConstraintIndices(uniqueConstraints);
						}
						else {
							// internal < external: Add a new external unique constraint, at the specified index.
							if(uniqueConstraint.getIndex() < externalUniqueConstraint.getIndex()){
								// A smaller internal index means a new constraint; it is inserted
								// at the internal cursor and the count grows, and the next pass
								// compares the same pair again.
								addExternalUniqueConstraint(externalTableGenerator, uniqueConstraintIndex, uniqueConstraint);
								externalUniqueConstraintCount++;
							}
						}
					}
				}
				
				// Now that are we done comparing all of the possible unique constraints
				// remove if there are any left in the external set.
				while(externalUniqueConstraintIndex < externalUniqueConstraintCount){
					// Extra external entries are removed one at a time at the same position: with
					// one internal and three external constraints, index 1 is removed twice and
					// the count drops from 3 to 1.
					externalTableGenerator.removeUniqueConstraint(externalUniqueConstraintIndex);
					externalUniqueConstraintCount--;
				}
				
				// If we still have unique constraints left to add then do so.
				while(uniqueConstraintIndex < uniqueConstraints.size()){
					// Remaining internal constraints are appended: with three internal and one
					// matching external, positions 1 and 2 are added.
					MWSourceUniqueConstraint uniqueConstraint = (MWSourceUniqueConstraint)uniqueConstraints.get(uniqueConstraintIndex);
					addExternalUniqueConstraint(externalTableGenerator, uniqueConstraintIndex, uniqueConstraint);
					uniqueConstraintIndex++;
				}
			}
			
			@Override
			public List<MWUniqueConstraint> getValue(ExternalJoinTable externalTable) {
				// Indexes are copied from the external entries rather than counted, so setValue
				// can compare them with the XML later.
				List<MWUniqueConstraint> constraints = new ArrayList<MWUniqueConstraint>();
				MWRelation table = MWJoinTableDefinition.this.getTable();
				
				// Without a resolved join table no constraints are returned, whatever the XML
				// holds.
				if(table != null){
					Iterator<ExternalUniqueConstraint> iter = externalTable.uniqueConstraints();
					while (iter.hasNext()){
						ExternalUniqueConstraint externalUniqueConstraint = iter.next();
						List<MWColumn> columns = new ArrayList<MWColumn>();
						
						Iterator<String> columnNames = externalUniqueConstraint.columnNames();
						while(columnNames.hasNext()){
							String columnName = columnNames.next();
							// Each name is resolved against the join table's columns, in the order
							// stored.
							MWColumn column = table.anyColumnNamed(columnName);
							columns.add(column);
						}
						
						MWSourceUniqueConstraint uniqueConstraint = new MWSourceUniqueConstraint(MWJoinTableDefinition.this, columns.listIterator());
						uniqueConstraint.setIndex(externalUniqueConstraint.getIndex());
						constraints.add(uniqueConstraint);
					}
				}
				return constraints;
			}
			
			@Override
			protected ExternalJoinTable createExternalForm() {
				// Creates the ORM declaration if missing, then adds a join table element with an
				// empty name.
				ExternalRelationshipMapping exMapping = MWJoinTableDefinition.this.getParent().getExternalORM();
				
				if (exMapping == null){
					exMapping = MWJoinTableDefinition.this.getParent().addORMDeclaration();
				}
				
				exMapping.addJoinTable("");
				
				// The form is read back from the parent, so it is the join table element just
				// added.
				return MWJoinTableDefinition.this.getParent().getExternalORM().getJoinTable();
			}
			
			@Override
			protected ExternalJoinTable getExternalForm(){
				// No ORM declaration means no form; the auto-create base decides whether to build
				// one.
				ExternalRelationshipMapping exMapping = MWJoinTableDefinition.this.getParent().getExternalORM();
				
				if (exMapping != null){
					return exMapping.getJoinTable();
				}
				return null;
			}
		};
	}
}
