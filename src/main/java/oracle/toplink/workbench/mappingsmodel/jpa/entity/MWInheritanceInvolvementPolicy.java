/*
 * Models how a JPA entity takes part in inheritance: its discriminator value, and the primary key
 * join columns that tie its table to the table of the nearest superclass entity. Each of the two
 * is a multi-source property. The property draws values from the entity's external ORM XML form
 * and from annotations on the mapped class, and the discriminator can also fall back to a default.
 * Adding or removing a join first writes to one source, then updates the property's list and
 * renumbers the join indices. Annotated joins move between a single PrimaryKeyJoinColumn and a
 * PrimaryKeyJoinColumns container as their count changes. initializeProperties must have built
 * both property fields before any accessor or join method is used.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.persistence.DiscriminatorValue;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.PrimaryKeyJoinColumns;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.DefaultsValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.ExternalValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataPrecedence;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPresidingSourceCompositeProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityProvider;
import oracle.toplink.workbench.mappingsmodel.jpa.ORMNonNullValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.JPAValidator;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotatedValueArrayAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalPrimaryKeyJoinColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.NullIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * Owned by an MWEntity; it exposes the discriminator and join-column state through properties, so
 * callers never touch the XML or the annotations directly.
 */
public final class MWInheritanceInvolvementPolicy
    extends JPAMultiSourcePersistentObject
{
    /**
     * Resolved across XML, ANNOTATION and DEFAULTS sources by DefaultMetadataPrecedence; it stays
     * null until initializeProperties runs.
     */
    private JPAMultiSourceProperty<String> discriminatorValueProperty;
    /**
     * Name under which the discriminator property is built and registered.
     */
    public static final String DISCRIMINATOR_VALUE_PROPERTY = "descriminatorValue";

    /**
     * Holds the join list from the XML or ANNOTATION source under NoDefaultsMetadataPrecedence,
     * and no DEFAULTS source is added, so no default list exists.
     */
    private JPAPresidingSourceCompositeProperty<MWInheritanceInvolvmentPKColumnJoin> primaryKeyJoinsProperty;
    public static final String PRIMARY_KEY_JOINS_LIST = "primaryKeyJoins";
    
    // *******************************************************************************
    // MWEntityInheritenceInvolment
    // *******************************************************************************

    MWInheritanceInvolvementPolicy(MWEntity mwEntity)
    {
        // The owning entity becomes the parent, and getParent relies on it being an MWEntity.
        super(mwEntity);
    }
    
    
    public MWEntity getParent()
    {
        // The cast matches the MWEntity handed to the constructor as parent.
        return (MWEntity)super.getParent();
    }
    
    // *******************************************************************************
    // Object Methods
    // *******************************************************************************
    
    protected void addChildrenTo(List<Node> result)
    {
        super.addChildrenTo(result);
        // Joins are added as children so a node tree walk reaches each join after the inherited
        // children.
        CollectionTools.addAll(result, primaryKeyJoins());
    }
        
    /**
     * Walks up the superclasses of the mapped class and returns the entity
     * of the nearest superclass that is an entity, or null if there is none.
     */
    public MWEntity getInheritenceRoot()
    {
        // The entity provider that holds this entity is asked, for each superclass, whether that
        // class is mapped as an entity.
        MWEntity owner = getParent();
        MWEntityProvider<?> entityProvider = owner.getParent();
        MWClass owningClass = owner.getMappedClass();
        
        for (MWClass superClass = owningClass.getSuperclass(); 
                superClass != null; superClass = superClass.getSuperclass()) {
            
            // Superclasses with no entity in the provider are skipped. For C extends B extends A
            // where only A is an entity, the walk passes B and returns A's entity.
            MWEntity declaringParent = entityProvider.getEntity(superClass);
            if (declaringParent != null) {
                return declaringParent;
            }
        }
        // Reached when the chain ends at a class with no superclass and no entity was found along
        // the way.
        return null;
    }
    
    
    // *******************************************************************************
    // Properties
    // *******************************************************************************
    
    public String getDiscriminatorValue()
    {
        // Returns the value the property resolves from its sources by precedence.
        return discriminatorValueProperty.getValue();
    }
    
    public void setDiscriminatorValue(String descriminatorValue)
    {
        discriminatorValueProperty.setValue(descriminatorValue);
    }
    
    public JPAMultiSourceProperty<String> getDiscriminatorValueProperty()
    {
        return discriminatorValueProperty;
    }
    
    
    // *******************************************************************************
    // PrimaryKeyJoinColumns management
    // *******************************************************************************
    
    public ListIterator<MWInheritanceInvolvmentPKColumnJoin> primaryKeyJoins()
    {
        // Each call builds a fresh iterator over the property's current values.
        return CollectionTools.listIterator(primaryKeyJoinsProperty.values());
    }
    
    public int primaryKeyJoinsSize()
    {
        // Counts by walking the property values rather than reading a stored size.
        return CollectionTools.size(primaryKeyJoinsProperty.values());
    }

    private JPAMetadataType getPreferredMetadataSource()
    {
        // The preference key matches the one buildPrimaryKeyJoinsProperty uses, so the add path
        // and the property use the same preference.
        return getParent().getMetadataPreferences().getPropertyPreference("primary-key-join-columns")
                .getPreferredSource();
    }
    
    /**
     * This method adds a primary key join column to the MWInheritanceInvolvement 
     * policy using the preferred meta-data source of primary key join column 
     * property. Internal to this method the proper storage is handled.<br>
     * With this in mind the following constraints hold:
     * <nl>
     * <li>If <code>getPreferredMetadataSource == JPAMetadataType.XML</code>
     * and there is no external orm data available. The MWInheritanceInvolvementPKColumnJoin 
     * will be stored as an annotations.</li>
     * <li>For annotations a PrimaryKeyJoinColumns container gets built
     * if a single PrimaryKeyJoinColumn is already present.</li>
     * </nl>
     */
    public MWInheritanceInvolvmentPKColumnJoin addPrimaryKeyJoin(MWColumn sourceColumn)
    {
        MWInheritanceInvolvmentPKColumnJoin newJoin;
        int index;
        JPAMetadataType preferredSource = getPreferredMetadataSource();
		// XML is used only when it is preferred and the entity has an external ORM form. With two
		// join columns already in the ORM form, the new join goes in at index 2, the end of the
		// list.
		if (preferredSource == JPAMetadataType.XML && getParent().getExternalORM() != null) {
            index = getParent().getExternalORM().primaryKeyJoinColumnsSize();            
            newJoin = addORMPrimaryKeyJoin(index, sourceColumn);
            
        } else {
            // mutatis mutandis annotations.
            preferredSource = JPAMetadataType.ANNOTATION;
            // The else branch covers both an annotation preference and XML preferred with no ORM
            // form, so preferredSource is forced to ANNOTATION and addValue targets the annotation
            // source.
            newJoin = addAnnotatedPrimaryKeyJoin(sourceColumn);
            // Counted after addAnnotatedPrimaryKeyJoin has already written the new annotation to
            // the mapped class.
            index = CollectionTools.size(primaryKeyJoinsProperty.getMetadataSource(preferredSource).values());
        }
        // The index is set and the join refreshed before the property records it at that position
        // under the chosen source.
        newJoin.setIndex(index);
        newJoin.refresh();
        primaryKeyJoinsProperty.addValue(preferredSource, index, newJoin);
        return newJoin;
    }
        
    /**
     * Uses the annotation member value of PrimaryKeyJoinColumns if present before
     * changing to annotation PrimaryKeyJoinColumn
     */
    private MWAnnotatedInheritanceInvolvementPKColumnJoin addAnnotatedPrimaryKeyJoin(MWColumn sourceColumn)
    {
        // Works out the single and plural annotation state of the class first, because the new
        // entry's place depends on which of the two forms already exist.
        MWClass mappedClass = getParent().getMappedClass();
        MWClass singleType = typeFor(PrimaryKeyJoinColumn.class);
        MWClass pluralType = typeFor(PrimaryKeyJoinColumns.class);
        MWAnnotation singleTypeAnnotation = mappedClass.getAnnotation(singleType);
        MWAnnotation pluralTypeAnnotation = mappedClass.getAnnotation(pluralType);
        
        MWAnnotation newPKJoinAnnotation;
        // With neither annotation present a single PrimaryKeyJoinColumn is added; with only the
        // container, a new entry is appended to its value array.
        if (singleTypeAnnotation == null) {
            if (pluralTypeAnnotation == null) {
                newPKJoinAnnotation = mappedClass.addAnnotation(singleType);
            } else {
                MWAnnotatedValueArrayAnnotationMember values =
                    (MWAnnotatedValueArrayAnnotationMember) pluralTypeAnnotation.getMember("value");
                newPKJoinAnnotation = values.createAnnotation();
            }
        } else {
            // A single annotation is present, so it has to turn into a container. If the class has
            // @PrimaryKeyJoinColumn(name="ID") and "CODE" is added, the result is
            // @PrimaryKeyJoinColumns with ID as the first entry and CODE as the second.
            if (pluralTypeAnnotation == null) {
                pluralTypeAnnotation = mappedClass.addAnnotation(pluralType);
            } 
            MWAnnotatedValueArrayAnnotationMember values =
                (MWAnnotatedValueArrayAnnotationMember) pluralTypeAnnotation.getMember("value");
            // add a member of the annotation array
            MWAnnotation newForSingle = values.createAnnotation();
            // copy singleMember to first array entry
            copyPKJoinAnnotation(singleTypeAnnotation, newForSingle);
            // preserve referred to annotated pair instance
            MWAnnotatedInheritanceInvolvementPKColumnJoin existingJoin = getAnnotatedPKJoinColumnPair(singleTypeAnnotation);
            // The join that wrapped the single annotation is pointed at its copy in the array, so
            // the same join object survives the removal below.
            if (existingJoin != null) {
                existingJoin.setAnnotation(newForSingle);
            }
            // The single annotation is removed only after its values are copied and its join is
            // repointed, so its data lives on in the array.
            mappedClass.removeAnnotation(singleTypeAnnotation);
            // new array entry for the added column
            newPKJoinAnnotation = values.createAnnotation();
        }
        MWSimpleValueAnnotationMember columnName = (MWSimpleValueAnnotationMember)
            newPKJoinAnnotation.getMember("name");
        // Only the column name is set from the source column; the other members of the new
        // annotation are left as created.
        columnName.setValue(sourceColumn.getName());
        try {
            // The class update runs under a write lock on the branch. An update failure is
            // rethrown unchecked, and finally unlocks even then.
            lockBranch(IOLock.WRITE_LOCK);
            mappedClass.update();
        } catch (AnnotationUpdateFailureException e) {
            throw new RuntimeException(e);
        } finally {
            lockBranch(IOLock.UNLOCKED);
        }
        // The new join wraps the annotation object itself; addPrimaryKeyJoin sets its index
        // afterwards.
        return new MWAnnotatedInheritanceInvolvementPKColumnJoin(
                this, newPKJoinAnnotation);
    }
    
    private MWAnnotatedInheritanceInvolvementPKColumnJoin getAnnotatedPKJoinColumnPair(MWAnnotation annotation)
    {
        // Looks for the join that wraps this exact annotation instance, comparing by reference;
        // gives null when no join wraps it.
        Iterator<MWInheritanceInvolvmentPKColumnJoin> joins = primaryKeyJoins();
        while (joins.hasNext()) {
            MWInheritanceInvolvmentPKColumnJoin join = joins.next();
            if (join instanceof MWAnnotatedInheritanceInvolvementPKColumnJoin) {
                MWAnnotatedInheritanceInvolvementPKColumnJoin annJoin =
                    (MWAnnotatedInheritanceInvolvementPKColumnJoin) join;
                if (annJoin.getAnnotation() == annotation) {
                    return annJoin;
                }
            }
        }
        return null;
    }

    private void copyPKJoinAnnotation(MWAnnotation source, MWAnnotation target)
    {
        // Copies just name, referencedColumnName and columnDefinition, each value as getValue
        // returns it, into the target's members of the same names.
        MWSimpleValueAnnotationMember srcName =
            (MWSimpleValueAnnotationMember) source.getMember("name");
        MWSimpleValueAnnotationMember srcReferencedColumnName =
            (MWSimpleValueAnnotationMember) source.getMember("referencedColumnName");
        MWSimpleValueAnnotationMember srcColumnDefinition =
            (MWSimpleValueAnnotationMember) source.getMember("columnDefinition");
        MWSimpleValueAnnotationMember targetName =
            (MWSimpleValueAnnotationMember) target.getMember("name");
        MWSimpleValueAnnotationMember targetReferencedColumnName =
            (MWSimpleValueAnnotationMember) target.getMember("referencedColumnName");   
        MWSimpleValueAnnotationMember targetColumnDefinition =
            (MWSimpleValueAnnotationMember) target.getMember("columnDefinition");   
        targetName.setValue(srcName.getValue());
        targetReferencedColumnName.setValue(srcReferencedColumnName.getValue());
        targetColumnDefinition.setValue(srcColumnDefinition.getValue());
    }

    private MWInheritanceInvolvmentPKColumnJoin addORMPrimaryKeyJoin(int index, MWColumn sourceColumn)
    {
        // Inserts the column name into the external form at the given position, holding the write
        // lock only for the insert.
        ExternalEntity exEntity = getParent().getExternalORM();
        try {
            lockBranch(IOLock.WRITE_LOCK);
            exEntity.addPrimaryKeyJoinColumn(index, sourceColumn.getName());
        } finally {
            lockBranch(IOLock.UNLOCKED);
        }
        // The ORM join is identified only by its index into the external form's join columns.
        return new MWORMInheritanceInvolvementPKColumnJoin(this, index);
    }
    
    
    public MWInheritanceInvolvmentPKColumnJoin getPrimaryKeyJoin(MWColumn sourceColumn)
    {
        // Returns the first join whose source column is the same instance as the argument, or null
        // if none matches.
        Iterator<MWInheritanceInvolvmentPKColumnJoin> pkJoins = primaryKeyJoins();
        while (pkJoins.hasNext()) {
            MWInheritanceInvolvmentPKColumnJoin join = pkJoins.next();
            if (join.getSourceColumn() == sourceColumn){
                return join;
            }
        }
        return null;
    }
    
    public void removePrimaryKeyJoin(MWInheritanceInvolvmentPKColumnJoin columnPair)
    {
        JPAMetadataType type;
        // The join's runtime class picks the source. Any join that is not an ORM join is cast to
        // the annotated type, so it must be one.
        if (columnPair instanceof MWORMInheritanceInvolvementPKColumnJoin) {
            type = JPAMetadataType.XML;
            removeORMPrimaryKeyJoinDeclaration((MWORMInheritanceInvolvementPKColumnJoin) columnPair);
        } else {
            type = JPAMetadataType.ANNOTATION;
            removeAnnotationPrimaryKeyJoinDeclaration((MWAnnotatedInheritanceInvolvementPKColumnJoin) columnPair);
        }
        // The index is read before renumbering, so removeValue gets the position the join held in
        // its source.
        int index = columnPair.getIndex();
        primaryKeyJoinsProperty.removeValue(type, index, columnPair);
        // Renumbers the remaining joins from 0 in iteration order. With joins at 0, 1 and 2,
        // removing 1 leaves the other two at 0 and 1.
        adjustPrimaryKeyJoinIndices();
    }

    private void adjustPrimaryKeyJoinIndices()
    {
        int index = 0;
        Iterator<MWInheritanceInvolvmentPKColumnJoin> iter = primaryKeyJoins();
        while (iter.hasNext()) {
            iter.next().setIndex(index++);
        }
    }

    private void removeORMPrimaryKeyJoinDeclaration(MWORMInheritanceInvolvementPKColumnJoin join)
    {
        // Removes the declaration at the join's current index from the external form under a write
        // lock.
        ExternalEntity exEntity = getParent().getExternalORM();
        try {
            lockBranch(IOLock.WRITE_LOCK);
            exEntity.removePrimaryKeyJoinColumn(join.getIndex());
        } finally {
            lockBranch(IOLock.UNLOCKED);
        }
    }
    
    private void removeAnnotationPrimaryKeyJoinDeclaration(MWAnnotatedInheritanceInvolvementPKColumnJoin join)
    {
        MWClass mappedClass = getParent().getMappedClass();
        MWClass singleType = typeFor(PrimaryKeyJoinColumn.class);
        MWClass pluralType = typeFor(PrimaryKeyJoinColumns.class);
        MWAnnotation singleTypeAnnotation = mappedClass.getAnnotation(singleType);
        MWAnnotation pluralTypeAnnotation = mappedClass.getAnnotation(pluralType);

        // A present single annotation is removed outright, whichever join was passed in.
        if (singleTypeAnnotation != null) {
            mappedClass.removeAnnotation(singleTypeAnnotation);
        } else if (pluralTypeAnnotation != null) {
            MWAnnotatedValueArrayAnnotationMember values = 
                (MWAnnotatedValueArrayAnnotationMember) pluralTypeAnnotation.getMember("value");
            // The join's own annotation is removed from the container's value array.
            values.removeValue(join.getAnnotation());
            if (values.valueSize() == 0) {
                // No entries left, so the empty container is dropped.
                mappedClass.removeAnnotation(pluralTypeAnnotation);
            } else if (values.valueSize() == 1) {
                // unwrapping plural annotation
                MWAnnotation lastPluralVal = (MWAnnotation) values.values().next();
                // One entry left, so the container is unwrapped: a single annotation gets that
                // entry's values and the container is removed. Removing one of three entries keeps
                // the container; removing one of two unwraps it.
                MWAnnotation newSingleVal = mappedClass.addAnnotation(singleType);
                copyPKJoinAnnotation(lastPluralVal, newSingleVal);
                
                mappedClass.removeAnnotation(pluralTypeAnnotation);
            }
        }
        // try an update of the annotated entity
        try {
            lockBranch(IOLock.WRITE_LOCK);
            // Writes the class changes under a write lock. A failure is rethrown unchecked, and
            // the lock is released in finally.
            mappedClass.update();
        } catch (AnnotationUpdateFailureException e) {
            throw new RuntimeException(e);
        } finally {
            lockBranch(IOLock.UNLOCKED);
        }
    }
    
    // *******************************************************************************
    // Candidate columns
    // *******************************************************************************
 
    public Iterator<MWColumn> candidateTargetColumns()
    {
        // Targets are the primary table columns of the nearest superclass entity. With no such
        // entity, or no primary table, an empty iterator is returned.
        MWEntity rootEntity = getInheritenceRoot();
        if (rootEntity != null) {
            MWRelation rootTable = rootEntity.getPrimaryTable(); 
            if (rootTable != null) {
                return rootTable.columns();
            }
        } 
        //no inheritance root or no root table
        return NullIterator.instance();
    }
    
    public Iterator<MWColumn> candidateSourceColumns()
    {
        // Sources are the columns of this entity's own primary table, or an empty iterator when it
        // has none.
        MWRelation primaryTable = getParent().getPrimaryTable();
        if (primaryTable != null) {
            return primaryTable.columns();
        }
        return NullIterator.instance();
    }
    
    
    // *******************************************************************************
    // Initialization code
    // *******************************************************************************
    
    protected JPAValidator buildJpaValidator()
    {
        // Validation of this policy is handed to its own validator class.
        return new MWInheritanceInvolvementPolicyValidator(this);
    }
    
    protected void addPersistenceChildrenTo(List<JPAPersistentObject> children)
    {
        // Joins are persistence children as well as node children.
        super.addPersistenceChildrenTo(children);
        CollectionTools.addAll(children, primaryKeyJoins());
    }
    
    protected void addProperties(List<JPAMetadataProperty<?>> propertyAdapters)
    {
        // Both properties are registered so the base class can manage them along with its own.
        propertyAdapters.add(discriminatorValueProperty);
        propertyAdapters.add(primaryKeyJoinsProperty);
    }
    
    protected void initializeProperties()
    {
        // Both builders read getParent()'s metadata preferences, so the parent must already be set
        // when this runs.
        discriminatorValueProperty =
            buildDiscriminatorValueProperty();
        
        primaryKeyJoinsProperty = 
            buildPrimaryKeyJoinsProperty();
    }

    private JPAPresidingSourceCompositeProperty<MWInheritanceInvolvmentPKColumnJoin> buildPrimaryKeyJoinsProperty()
    {
        // Built with the same "primary-key-join-columns" preference that
        // getPreferredMetadataSource reads.
        JPAPresidingSourceCompositeProperty<MWInheritanceInvolvmentPKColumnJoin> pkJoinsProperty =
            new JPAPresidingSourceCompositeProperty<MWInheritanceInvolvmentPKColumnJoin>
            (this, PRIMARY_KEY_JOINS_LIST, 
                getParent().getMetadataPreferences().getPropertyPreference("primary-key-join-columns"), 
                new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
        // Only the XML and ANNOTATION sources are registered, which matches the no-defaults
        // precedence.
        pkJoinsProperty.addMetadataSource(JPAMetadataType.XML, buildPKJoinsORMValueSource());
        pkJoinsProperty.addMetadataSource(JPAMetadataType.ANNOTATION, buildPKJoinsAnnotationValueSource());
        return pkJoinsProperty;
    }

    private ExternalValueSource<List<MWInheritanceInvolvmentPKColumnJoin>> buildPKJoinsAnnotationValueSource()
    {
        return new ExternalValueSource<List<MWInheritanceInvolvmentPKColumnJoin>>() {
            
            // Left empty because joins change only through addPrimaryKeyJoin and
            // removePrimaryKeyJoin.
            public void setValue(List<MWInheritanceInvolvmentPKColumnJoin> value)
            {
                // joins are added and removed through the policy, not through this source
            }
            
            // builds the joins from the PrimaryKeyJoinColumn and PrimaryKeyJoinColumns annotations
            public List<MWInheritanceInvolvmentPKColumnJoin> getValue()
            {
                List<MWInheritanceInvolvmentPKColumnJoin> pkJoins = new ArrayList<MWInheritanceInvolvmentPKColumnJoin>();
                // Rebuilds the list on every call: the single annotation's join first, then one
                // join per container entry in array order. A container with two entries yields two
                // joins.
                MWClass mappedClass = MWInheritanceInvolvementPolicy.this.getParent().getMappedClass();
                MWAnnotation singleAnnotation = mappedClass.getAnnotation(
                    MWInheritanceInvolvementPolicy.this.typeFor(PrimaryKeyJoinColumn.class));
                if (singleAnnotation != null) {
                    // A new join wrapper is made for each annotation found; no index is set on it
                    // here.
                    pkJoins.add(new MWAnnotatedInheritanceInvolvementPKColumnJoin(MWInheritanceInvolvementPolicy.this, singleAnnotation));
                }
                MWAnnotation pluralAnnotation = mappedClass.getAnnotation(
                    MWInheritanceInvolvementPolicy.this.typeFor(PrimaryKeyJoinColumns.class));
                if (pluralAnnotation != null) {
                    MWAnnotatedValueArrayAnnotationMember values =
                        (MWAnnotatedValueArrayAnnotationMember) pluralAnnotation.getMember("value");
                    Iterator<MWAnnotation> valAnns = values.values();
                    while (valAnns.hasNext()) {
                        // Wraps each entry of the container's "value" array in a new join.
                        pkJoins.add(new MWAnnotatedInheritanceInvolvementPKColumnJoin(MWInheritanceInvolvementPolicy.this, valAnns.next()));
                    }
                }
                return pkJoins;
            }
        };
    }
    
    private ExternalValueSource<List<MWInheritanceInvolvmentPKColumnJoin>> buildPKJoinsORMValueSource()
    {
        return new ORMNonNullValueSource<List<MWInheritanceInvolvmentPKColumnJoin>, ExternalEntity>() {
            
            protected ExternalEntity getExternalForm()
            {
                return MWInheritanceInvolvementPolicy.this.getParent().getExternalORM();
            }
            
            public List<MWInheritanceInvolvmentPKColumnJoin> getValue(ExternalEntity exForm)
            {
                // Gives an empty list unless the ORM form exists, the superclass entity is found
                // and that entity has a primary table.
                List<MWInheritanceInvolvmentPKColumnJoin> pkJoins = new ArrayList<MWInheritanceInvolvmentPKColumnJoin>();
                MWEntity inheritanceRoot = MWInheritanceInvolvementPolicy.this.getInheritenceRoot();
                if (exForm != null && inheritanceRoot != null) {
                    MWRelation primaryTable = inheritanceRoot.getPrimaryTable();
                    if (primaryTable != null) {
                        int index = exForm.primaryKeyJoinColumnsSize();
                        // Counts down and inserts each join at the front, so the list ends up in
                        // ascending order. With three columns, indices 2, 1 and 0 are inserted in
                        // turn, giving [0, 1, 2].
                        while ( --index >= 0) {
                            ExternalPrimaryKeyJoinColumn pkJoin = exForm.getPrimaryKeyJoinColumn(index);
                            MWORMInheritanceInvolvementPKColumnJoin pkJoinColumn = 
                                new MWORMInheritanceInvolvementPKColumnJoin(MWInheritanceInvolvementPolicy.this, pkJoin.getIndex());
                          pkJoins.add(0, pkJoinColumn);
                        }
                    }
                }
                return pkJoins;
            }
            // Left empty because ORM joins change only through the policy's add and remove
            // methods.
            public void setValue(List<MWInheritanceInvolvmentPKColumnJoin> value, ExternalEntity exForm)
            {
                // joins are added and removed through the policy, not through this source
            }
            
        };
    }
    
    private JPAMultiSourceProperty<String> buildDiscriminatorValueProperty()
    {
        // Built with the "discriminator-value" preference and DefaultMetadataPrecedence, which
        // lets the DEFAULTS source take part.
        JPAMultiSourceProperty<String> discriminatorValueProperty =
            new JPAMultiSourceProperty<String>(this, DISCRIMINATOR_VALUE_PROPERTY, 
                    getParent().getMetadataPreferences().getPropertyPreference("discriminator-value"), 
                    new JPAMetadataPrecedence.DefaultMetadataPrecedence());
        
        discriminatorValueProperty.addMetadataSource(JPAMetadataType.XML, buildDiscriminatorValueORMValueSource());
        discriminatorValueProperty.addMetadataSource(JPAMetadataType.ANNOTATION, buildDiscriminatorValueAnnotationValueSource());
        // The DEFAULTS source is registered after XML and ANNOTATION.
        discriminatorValueProperty.addMetadataSource(JPAMetadataType.DEFAULTS, buildDiscriminatorValueDefaultsValueSource());
        
        return discriminatorValueProperty;
    }

    private ExternalValueSource<String> buildDiscriminatorValueDefaultsValueSource()
    {
        return new DefaultsValueSource<String>() {

            public String getValue()
            {
                MWEntity entity = MWInheritanceInvolvementPolicy.this.getParent();
                // The default discriminator value is the entity's name.
                return entity.getName();
            }
        };
    }

    private ExternalValueSource<String> buildDiscriminatorValueAnnotationValueSource()
    {
        return new ExternalValueSource<String>() {

            public void setValue(String value)
            {
                // Shares its lookup steps with getValue below, so both read and write the same
                // annotation type.
                MWClass mappedClass = MWInheritanceInvolvementPolicy.this.getParent().getMappedClass();
                MWClass annotationClass = 
                    MWInheritanceInvolvementPolicy.this.typeFor(DiscriminatorValue.class);
                MWAnnotation discAnnotation = mappedClass.getAnnotation(annotationClass);
                
                // A null or empty value removes an existing DiscriminatorValue annotation. Any
                // other value adds the annotation when it is missing and sets its "value" member.
                if (value != null && !value.equals("")) {
                    if(discAnnotation == null) {
                        discAnnotation = mappedClass.addAnnotation(annotationClass);
                    }
                    MWSimpleValueAnnotationMember valueMember = (MWSimpleValueAnnotationMember)
                        discAnnotation.getMember(annotationClass.methodWithNoParams("value"));
                    valueMember.setValue(value);
                    
                    try {
                        // The class update here runs without lockBranch, unlike the join writes; a
                        // failure is rethrown unchecked.
                        mappedClass.update();
                    } catch (AnnotationUpdateFailureException e) {
                        throw new RuntimeException(e);
                    }
                } else {
                    // With no annotation present, clearing changes nothing and skips the class
                    // update.
                    if(discAnnotation != null) {
                        mappedClass.removeAnnotation(discAnnotation);                   
                        try {
                            mappedClass.update();
                        } catch (AnnotationUpdateFailureException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
                
            }

            public String getValue()
            {
                // Returns null when the class has no DiscriminatorValue annotation or it has no
                // value member.
                MWClass mappedClass = MWInheritanceInvolvementPolicy.this.getParent().getMappedClass();
                MWClass annotationClass = 
                    MWInheritanceInvolvementPolicy.this.typeFor(DiscriminatorValue.class);
                MWAnnotation entityAnnotation = mappedClass.getAnnotation(annotationClass);
                if (entityAnnotation != null) {
                    MWSimpleValueAnnotationMember member = (MWSimpleValueAnnotationMember)
                        entityAnnotation.getMember(annotationClass.methodWithNoParams("value"));
                    if (member != null) {
                        return (String) member.getValue();
                    }
                }
                return null;
            }};
    }

    private ExternalValueSource<String> buildDiscriminatorValueORMValueSource()
    {
        return new ORMNonNullValueSource<String, ExternalEntity>() {
            
            protected ExternalEntity getExternalForm()
            {
                // The external form comes from the owning entity each time it is needed.
                return MWInheritanceInvolvementPolicy.this.getParent().getExternalORM();
            }
            
            public String getValue(ExternalEntity exForm)
            {
                // Reads the discriminator straight from the entity's external ORM form.
                return exForm.getDiscriminatorValue();
            }
            public void setValue(String value, ExternalEntity exForm)
            {
                // Writes the value to the external ORM form as given.
                exForm.setDiscriminatorValue(value);
            }
            
        };
    }
}
