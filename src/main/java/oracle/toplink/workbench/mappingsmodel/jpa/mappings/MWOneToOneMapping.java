/*
 * Models a one-to-one relationship mapping in the workbench. It holds an optional flag, a list of
 * join column pairs and a list of primary-key join columns, each kept in a multi-source property
 * that reads annotations and ORM XML. Adding a join writes to ORM XML only when preferences choose
 * XML and the owning entity already has an ORM form; otherwise it edits annotations on the
 * access-type member. Annotation edits keep a lone single annotation, switch to the plural
 * container once a second entry is added, and collapse back when one entry is left. Source writes
 * run between lockBranch(WRITE_LOCK) and lockBranch(UNLOCKED), and the three property fields are
 * assigned only in initializeProperties.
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
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.PrimaryKeyJoinColumns;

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
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings.MWOneToOneMappingPreferences;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.JPAValidator;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotatedValueArrayAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalJoinColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalOneToOneMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalPrimaryKeyJoinColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * One-to-one mapping that adds join-column and primary-key-join-column handling plus an optional
 * flag to what MWMappableMapping provides; it serves as both MWJoinableMapping and
 * MWOptionalMapping.
 */
public class MWOneToOneMapping
    extends MWMappableMapping
    implements MWJoinableMapping, MWOptionalMapping {

    /**
     * Join column pairs read from ORM XML and annotations. addJoinColumnPair and
     * removeJoinColumnPair update this property after changing the source, so the property and the
     * source stay in step.
     */
    private JPAPresidingSourceCompositeProperty<MWRelationshipMappingJoinColumnPair> joinColumnPairsProperty;
    /**
     * Primary-key join columns, kept the same way as joinColumnPairsProperty but built from
     * PrimaryKeyJoinColumn(s) annotations and the ORM primary-key-join-column list.
     */
    private JPAPresidingSourceCompositeProperty<MWOneToOneMappingPKColumnJoin>       primaryKeyJoinsProperty;
    
    /**
     * Property name given to primaryKeyJoinsProperty in buildPrimaryKeyJoinsProperty.
     */
    public static final String PRIMARY_KEY_JOINS_LIST = "primaryKeyJoins";
    
    private JPAMultiSourceProperty<Boolean> isOptionalProperty;

    /**
     * Standard constructor.
     */
    public MWOneToOneMapping(final MWEntity parent, final String name) {
        // Fields stay null until initializeProperties runs, so the accessors below depend on it
        // having run.
        super(parent, name);
    }
    
    protected void initialize() {
        super.initialize();
    }

    /**
     * Looks up the "one-to-one-mapping" descriptor in the entity provider's preferences and casts
     * it; a descriptor of any other type fails with ClassCastException.
     */
    public MWOneToOneMappingPreferences getMetadataPreferences() {
        return (MWOneToOneMappingPreferences) getEntityProvider()
                .getMetadataPreferences().getPreferencesDescriptor("one-to-one-mapping");
    }
    
    public Boolean isOptional() {
        return this.isOptionalProperty.getValue();
    }

    public void setIsOptional(final Boolean isOptional) {
        // The old value is read before the write so the change event carries both the previous and
        // the new value.
        final Boolean oldIsOptional = this.isOptional();
        this.isOptionalProperty.setValue(isOptional);
        this.firePropertyChanged("isOptional", oldIsOptional, isOptional);
    }

    public JPAMultiSourceProperty<Boolean> getIsOptionalProperty() {
        return this.isOptionalProperty;
    }

    /**
     * Reads primaryKeyJoinsProperty.values() on each call, so the iterator reflects the property
     * as it is at that moment.
     */
    public ListIterator<MWOneToOneMappingPKColumnJoin> primaryKeyJoins() {
        return CollectionTools.listIterator(this.primaryKeyJoinsProperty.values());
    }

    public int primaryKeyJoinsSize() {
        // Counts by walking a fresh iterator, so the cost grows with the number of joins.
        return CollectionTools.size(this.primaryKeyJoins());
    }
    
    /**
     * Reads the "primary-key-join-columns" preference from the owning entity's preferences, the
     * same preference that buildPrimaryKeyJoinsProperty passes to the property.
     */
    private JPAMetadataType getPreferredPKJoinsMetadataSource() {
        return this.getParent().getMetadataPreferences()
            .getPropertyPreference("primary-key-join-columns").getPreferredSource();
    }

    public MWOneToOneMappingPKColumnJoin addPrimaryKeyJoin(final MWColumn sourceColumn) {
        // Chooses where the new primary-key join is declared, writes it there, then records it in
        // primaryKeyJoinsProperty under the source actually used.
        JPAMetadataType preferredSource = getPreferredPKJoinsMetadataSource();
        MWOneToOneMappingPKColumnJoin newJoin;
        
        // XML is used only if it is preferred and the parent entity already has an ORM form. In
        // every other case, including an XML preference with no parent ORM form, the join becomes
        // an annotation.
        if (preferredSource == JPAMetadataType.XML && 
            (this.getParent().getExternalORM() != null)) {
            
            newJoin = this.addORMPrimaryKeyJoin(sourceColumn); 
        }
        else {
            // Overwrites the preference so the value is filed under ANNOTATION when the XML path
            // was not taken.
            preferredSource = JPAMetadataType.ANNOTATION;
            newJoin = this.addAnnotatedPrimaryKeyJoin(sourceColumn);
        }
        
        // The new join is refreshed before it enters the property.
        newJoin.refresh();
        
        // Appends at index equal to the current size; with two joins already present, the new one
        // goes in at index 2.
        this.primaryKeyJoinsProperty.addValue(preferredSource, this.primaryKeyJoinsSize(), newJoin);

        return newJoin;
    }
    
    private MWAnnotatedOneToOneMappingPKColumnJoin addAnnotatedPrimaryKeyJoin(final MWColumn sourceColumn) {
        MWMember annotatedMember = this.getAccessTypeMember();
        MWClass singleType = this.typeFor(PrimaryKeyJoinColumn.class);
        MWClass pluralType = this.typeFor(PrimaryKeyJoinColumns.class);
        MWAnnotation singleTypeAnnotation = annotatedMember.getAnnotation(singleType);
        MWAnnotation pluralTypeAnnotation = annotatedMember.getAnnotation(pluralType);
        MWAnnotation newPKJoinAnnotation;
        
        if (singleTypeAnnotation == null) {
            if (pluralTypeAnnotation == null) {
                newPKJoinAnnotation = annotatedMember.addAnnotation(singleType);
            }
            else {
                MWAnnotatedValueArrayAnnotationMember values = 
                    (MWAnnotatedValueArrayAnnotationMember) pluralTypeAnnotation.getMember("value");
                newPKJoinAnnotation = values.createAnnotation();
            }
        }
        else {
            // Move the single annotation into a plural one
            if (pluralTypeAnnotation == null) {
                // The plural container may already exist next to the single one; it is created
                // only when absent so any entries it holds are kept.
                pluralTypeAnnotation = annotatedMember.addAnnotation(pluralType);
            }
            
            MWAnnotatedValueArrayAnnotationMember values = 
                (MWAnnotatedValueArrayAnnotationMember) pluralTypeAnnotation.getMember("value");
            // This element takes over the contents of the single annotation and lands ahead of the
            // element for the new column, so the earlier join keeps its place first.
            MWAnnotation newForSingle = values.createAnnotation();
            
            copyPKJoinAnnotation(singleTypeAnnotation, newForSingle);
            
            // Any wrapper already in primaryKeyJoinsProperty that points at the single annotation
            // is moved to the copied element, because the single annotation is removed next.
            MWAnnotatedOneToOneMappingPKColumnJoin existingJoin = this.getAnnotatedPKJoinColumnPair(singleTypeAnnotation);
            
            if (existingJoin != null) {
                existingJoin.setAnnotation(newForSingle);
            }
            
            annotatedMember.removeAnnotation(singleTypeAnnotation);
            
            // Second element of the array, for the column being added.
            newPKJoinAnnotation = values.createAnnotation();
        }
        
        // Only the name member is set from the source column; the other members keep whatever
        // createAnnotation or addAnnotation gave them.
        MWSimpleValueAnnotationMember columnName = 
            (MWSimpleValueAnnotationMember) newPKJoinAnnotation.getMember("name");
        columnName.setValue(sourceColumn.getName());
        
        // Writes the edited annotations back to the member under a write lock. An update failure
        // is rethrown unchecked, and the finally block releases the lock on success and on
        // failure.
        try {
            this.lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
            annotatedMember.update();
        }
        catch (final AnnotationUpdateFailureException e) {
            throw new RuntimeException(e);
        }
        finally {
            this.lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
        }
        
        return new MWAnnotatedOneToOneMappingPKColumnJoin(this, newPKJoinAnnotation);
    }
    
    /**
     * Matches by identity (==) against annotated wrappers only, skipping ORM wrappers; returns
     * null when none refers to the given annotation.
     */
    private MWAnnotatedOneToOneMappingPKColumnJoin getAnnotatedPKJoinColumnPair(MWAnnotation annotation) {
        Iterator<MWOneToOneMappingPKColumnJoin> joins = primaryKeyJoins();
        
        while (joins.hasNext()) {
            MWOneToOneMappingPKColumnJoin join = joins.next();
            
            if (join instanceof MWAnnotatedOneToOneMappingPKColumnJoin) {
                MWAnnotatedOneToOneMappingPKColumnJoin annJoin = 
                    (MWAnnotatedOneToOneMappingPKColumnJoin) join;
                
                if (annJoin.getAnnotation() == annotation) {
                    return annJoin;
                }
            }
        }
        
        return null;
    }
    
    /**
     * Copies name, referencedColumnName and columnDefinition from one primary-key join annotation
     * to another. It is used both when promoting a single annotation into the plural container and
     * when demoting the last plural entry back to a single annotation.
     */
    private void copyPKJoinAnnotation(MWAnnotation source, MWAnnotation target) {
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
    
    /**
     * Appends a primary-key join column named after the source column to the ORM one-to-one
     * mapping, first creating this mapping's ORM declaration if it has none. The returned wrapper
     * refers to the entry by its position: with two entries already present it gets index 2.
     */
    private MWORMOneToOneMappingPKColumnJoin addORMPrimaryKeyJoin(final MWColumn sourceColumn) {
        int ormIndex;

        try {
            // The lock is taken before getExternalORM and addORMDeclaration, so creating the
            // declaration and adding the column happen under one write lock.
            this.lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
            
            ExternalOneToOneMapping exMapping = this.getExternalORM();
            
            if (exMapping == null) {
                this.addORMDeclaration();
                exMapping = this.getExternalORM();
            }
            
            ormIndex = exMapping.primaryKeyJoinColumnsSize();
            exMapping.addPrimaryKeyJoinColumn(ormIndex, sourceColumn.getName());
        }
        finally {
            this.lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
        }
        
        return new MWORMOneToOneMappingPKColumnJoin(this, ormIndex);
    }
    
    /**
     * Linear scan comparing source columns by identity; returns the first match, or null when no
     * join uses that column.
     */
    public MWOneToOneMappingPKColumnJoin getPrimaryKeyJoin(final MWColumn sourceColumn) {
        Iterator<MWOneToOneMappingPKColumnJoin> pkJoins = this.primaryKeyJoins();
        
        while (pkJoins.hasNext()) {
            MWOneToOneMappingPKColumnJoin join = pkJoins.next();
            
            if (join.getSourceColumn() == sourceColumn) {
                return join;
            }
        }
        
        return null;
    }
    
    /**
     * The concrete wrapper class decides which source is edited. An ORM wrapper goes to XML;
     * anything else is cast to the annotated wrapper and goes to annotations.
     */
    public void removePrimaryKeyJoin(final MWOneToOneMappingPKColumnJoin columnPair) {
        JPAMetadataType type;
        
        if (columnPair instanceof MWORMOneToOneMappingPKColumnJoin) {
            type = JPAMetadataType.XML;
            
            this.removeORMPrimaryKeyJoinDeclaration((MWORMOneToOneMappingPKColumnJoin) columnPair);
        }
        else {
            type = JPAMetadataType.ANNOTATION;
            
            this.removeAnnotationPrimaryKeyJoinDeclaration((MWAnnotatedOneToOneMappingPKColumnJoin) columnPair);
        }
        
        // The index is looked up in the property's current values, and removeValue needs it
        // together with the source type and the wrapper itself.
        int index = CollectionTools.indexOf(this.primaryKeyJoins(), columnPair);
        this.primaryKeyJoinsProperty.removeValue(type, index, columnPair);
    }
    
    /**
     * Removes the ORM entry at the index stored in the wrapper, under a write lock released in
     * finally.
     */
    private void removeORMPrimaryKeyJoinDeclaration(final MWORMOneToOneMappingPKColumnJoin join) {
        ExternalOneToOneMapping exMapping = this.getExternalORM();
        
        try {
            this.lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
            exMapping.removePrimaryKeyJoinColumn(join.getIndex());
        }
        finally {
            this.lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
        }
    }
    
    private void removeAnnotationPrimaryKeyJoinDeclaration(final MWAnnotatedOneToOneMappingPKColumnJoin join) {
        MWMember annotatedMember = this.getAccessTypeMember();
        MWClass singleType = this.typeFor(PrimaryKeyJoinColumn.class);
        MWClass pluralType = this.typeFor(PrimaryKeyJoinColumns.class);
        MWAnnotation singleTypeAnnotation = annotatedMember.getAnnotation(singleType);
        MWAnnotation pluralTypeAnnotation = annotatedMember.getAnnotation(pluralType);
        
        if (singleTypeAnnotation != null) {
            annotatedMember.removeAnnotation(singleTypeAnnotation);
        }
        else {
            MWAnnotatedValueArrayAnnotationMember values = 
                (MWAnnotatedValueArrayAnnotationMember) pluralTypeAnnotation.getMember("value");
            values.removeValue(join.getAnnotation());
            
            if (values.valueSize() == 0) {
                annotatedMember.removeAnnotation(pluralTypeAnnotation);
            }
            else if (values.valueSize() == 1) {
                // The remaining element's members are copied into a new single annotation before
                // the plural container is removed, so its values survive the removal.
                MWAnnotation lastPluralVal = (MWAnnotation) values.values().next();
                MWAnnotation newSingleVal = annotatedMember.addAnnotation(singleType);
                
                copyPKJoinAnnotation(lastPluralVal, newSingleVal);
                annotatedMember.removeAnnotation(pluralTypeAnnotation);
            }
        }
        
        // As in addAnnotatedPrimaryKeyJoin, the member is rewritten under a write lock, failures
        // are rethrown unchecked and the lock is always released.
        try {
            this.lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
            annotatedMember.update();
        }
        catch (final AnnotationUpdateFailureException e) {
            throw new RuntimeException(e);
        }
        finally {
            this.lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
        }
    }
    
    /**
     * Reads joinColumnPairsProperty.values() on each call.
     */
    public ListIterator<MWRelationshipMappingJoinColumnPair> joinColumnPairs() {
        return CollectionTools.listIterator(this.joinColumnPairsProperty.values());
    }

    public int joinColumnPairsSize() {
        // Counts by walking a fresh iterator.
        return CollectionTools.size(this.joinColumnPairs());
    }
    
    /**
     * Reads the "join-columns" preference from this mapping's own "one-to-one-mapping" preferences
     * descriptor.
     */
    private JPAMetadataType getPreferredMetadataSource() {
        return this.getMetadataPreferences()
            .getPropertyPreference("join-columns").getPreferredSource();
    }

    /**
     * Same flow as addPrimaryKeyJoin. XML is used when preferred and the parent entity has an ORM
     * form; otherwise annotations are used and the join is filed under ANNOTATION. The new pair is
     * refreshed, then appended at the end of joinColumnPairsProperty.
     */
    public MWRelationshipMappingJoinColumnPair addJoinColumnPair(final MWColumn sourceColumn) {
        JPAMetadataType preferredSource = getPreferredMetadataSource();
        MWRelationshipMappingJoinColumnPair newJoin;
        
        if (preferredSource == JPAMetadataType.XML && 
            (this.getParent().getExternalORM() != null)) {
            
            newJoin = this.addORMColumnJoin(sourceColumn); 
        }
        else {
            preferredSource = JPAMetadataType.ANNOTATION;
            newJoin = this.addAnnotatedColumnJoin(sourceColumn);
        }
        
        newJoin.refresh();
        this.joinColumnPairsProperty.addValue(preferredSource, this.joinColumnPairsSize(), newJoin);

        return newJoin;
    }
    
    private MWRelationshipMappingJoinColumnPair addAnnotatedColumnJoin(final MWColumn sourceColumn) {
        MWMember annotatedMember = this.getAccessTypeMember();
        
        MWClass singleType = this.typeFor(JoinColumn.class);
        MWClass pluralType = this.typeFor(JoinColumns.class);
        
        MWAnnotation singleTypeAnnotation = annotatedMember.getAnnotation(singleType);
        MWAnnotation pluralTypeAnnotation = annotatedMember.getAnnotation(pluralType);
        
        MWAnnotation newJoinAnnotation;
        
        if (singleTypeAnnotation == null) {
            if (pluralTypeAnnotation == null) {
                newJoinAnnotation = annotatedMember.addAnnotation(singleType);
            }
            else {
                MWAnnotatedValueArrayAnnotationMember values = 
                    (MWAnnotatedValueArrayAnnotationMember) pluralTypeAnnotation.getMember("value");
                
                newJoinAnnotation = values.createAnnotation();
            }
        }
        else {
            // Combine...
            if (pluralTypeAnnotation == null) {
                pluralTypeAnnotation = annotatedMember.addAnnotation(pluralType);
            }
            
            MWAnnotatedValueArrayAnnotationMember values = 
                (MWAnnotatedValueArrayAnnotationMember) pluralTypeAnnotation.getMember("value");
            MWAnnotation newForSingle = values.createAnnotation();
            
            copyJoinAnnotation(singleTypeAnnotation, newForSingle);
            
            // Repoints the existing wrapper at the copied element so it does not keep referring to
            // the single annotation that is removed next.
            MWAnnotatedOneToOneMappingJoinColumnPair existingJoin = getAnnotatedJoinColumnPair(singleTypeAnnotation);
            
            if (existingJoin != null) {
                existingJoin.setAnnotation(newForSingle);
            }
            
            annotatedMember.removeAnnotation(singleTypeAnnotation);
            
            newJoinAnnotation = values.createAnnotation();
        }
        
        // Only the column name is filled in for the new join column.
        MWSimpleValueAnnotationMember columnName = 
            (MWSimpleValueAnnotationMember) newJoinAnnotation.getMember("name");
        columnName.setValue(sourceColumn.getName());
        
        // Member rewrite under a write lock; failures are rethrown as RuntimeException and the
        // lock is released in finally.
        try {
            this.lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
            annotatedMember.update();
        }
        catch (final AnnotationUpdateFailureException e) {
            throw new RuntimeException(e);
        }
        finally {
            this.lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
        }
        
        return new MWAnnotatedOneToOneMappingJoinColumnPair(this, newJoinAnnotation);
    }
    
    /**
     * Identity match against annotated join-column wrappers only; null if none refers to the
     * annotation.
     */
    private MWAnnotatedOneToOneMappingJoinColumnPair getAnnotatedJoinColumnPair(MWAnnotation annotation) {
        Iterator<MWRelationshipMappingJoinColumnPair> joins = joinColumnPairs();
        
        while (joins.hasNext()) {
            MWRelationshipMappingJoinColumnPair join = joins.next();
            
            if (join instanceof MWAnnotatedOneToOneMappingJoinColumnPair) {
                MWAnnotatedOneToOneMappingJoinColumnPair annJoin = 
                    (MWAnnotatedOneToOneMappingJoinColumnPair) join;
                
                if (annJoin.getAnnotation() == annotation) {
                    return annJoin;
                }
            }
        }
        
        return null;
    }
    
    private void copyJoinAnnotation(MWAnnotation source, MWAnnotation target) {
        MWSimpleValueAnnotationMember srcName = 
            (MWSimpleValueAnnotationMember) source.getMember("name");
        MWSimpleValueAnnotationMember srcReferencedColumnName = 
            (MWSimpleValueAnnotationMember) source.getMember("referencedColumnName");
        MWSimpleValueAnnotationMember srcColumnDefinition = 
            (MWSimpleValueAnnotationMember) source.getMember("columnDefinition");
        MWSimpleValueAnnotationMember srcUnique = 
            (MWSimpleValueAnnotationMember) source.getMember("unique");
        MWSimpleValueAnnotationMember srcNullable = 
            (MWSimpleValueAnnotationMember) source.getMember("nullable");
        MWSimpleValueAnnotationMember srcInsertable = 
            (MWSimpleValueAnnotationMember) source.getMember("insertable");
        MWSimpleValueAnnotationMember srcUpdatable = 
            (MWSimpleValueAnnotationMember) source.getMember("updatable");
        
        MWSimpleValueAnnotationMember targetName = 
            (MWSimpleValueAnnotationMember) target.getMember("name");
        MWSimpleValueAnnotationMember targetReferencedColumnName = 
            (MWSimpleValueAnnotationMember) target.getMember("referencedColumnName");
        MWSimpleValueAnnotationMember targetColumnDefinition = 
            (MWSimpleValueAnnotationMember) target.getMember("columnDefinition");
        MWSimpleValueAnnotationMember targetUnique = 
            (MWSimpleValueAnnotationMember) target.getMember("unique");
        MWSimpleValueAnnotationMember targetNullable = 
            (MWSimpleValueAnnotationMember) target.getMember("nullable");
        MWSimpleValueAnnotationMember targetInsertable = 
            (MWSimpleValueAnnotationMember) target.getMember("insertable");
        MWSimpleValueAnnotationMember targetUpdatable = 
            (MWSimpleValueAnnotationMember) target.getMember("updatable");

        targetName.setValue(srcName.getValue());
        targetReferencedColumnName.setValue(srcReferencedColumnName.getValue());
        targetColumnDefinition.setValue(srcColumnDefinition.getValue());
        targetUnique.setValue(srcUnique.getValue());
        targetNullable.setValue(srcNullable.getValue());
        targetInsertable.setValue(srcInsertable.getValue());
        targetUpdatable.setValue(srcUpdatable.getValue());

    }
    
    /**
     * ORM counterpart of addAnnotatedColumnJoin. It creates this mapping's ORM declaration if
     * missing, appends a join column named after the source column at index joinColumnsSize(), and
     * returns a wrapper holding that index.
     */
    private MWORMOneToOneMappingJoinColumnPair addORMColumnJoin(final MWColumn sourceColumn) {
        int ormIndex;

        try {
            this.lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
            
            ExternalOneToOneMapping exMapping = this.getExternalORM();
            
            if (exMapping == null) {
                this.addORMDeclaration();
                exMapping = this.getExternalORM();
            }
            
            ormIndex = exMapping.joinColumnsSize();
            exMapping.addJoinColumn(ormIndex, sourceColumn.getName());
        }
        finally {
            this.lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
        }
        
        return new MWORMOneToOneMappingJoinColumnPair(this, ormIndex);
    }

    /**
     * First join pair whose source column is the same object as the argument, or null.
     */
    public MWRelationshipMappingJoinColumnPair getJoinColumnPair(final MWColumn sourceColumn) {
        Iterator<MWRelationshipMappingJoinColumnPair> joins = this.joinColumnPairs();
        
        while (joins.hasNext()) {
            MWRelationshipMappingJoinColumnPair join = joins.next();
            
            if (join.getSourceColumn() == sourceColumn) {
                return join;
            }
        }
        
        return null;
    }
    
    /**
     * Picks XML or annotation removal from the wrapper's class; anything that is not an ORM pair
     * is cast to the annotated pair. The matching value is then removed from
     * joinColumnPairsProperty at its current index.
     */
    public void removeJoinColumnPair(final MWRelationshipMappingJoinColumnPair columnPair) {
        JPAMetadataType type;
        
        if (columnPair instanceof MWORMOneToOneMappingJoinColumnPair) {
            type = JPAMetadataType.XML;
            
            this.removeORMColumnJoinDeclaration((MWORMOneToOneMappingJoinColumnPair) columnPair);
        }
        else {
            type = JPAMetadataType.ANNOTATION;
            
            this.removeAnnotationColumnJoinDeclaration((MWAnnotatedOneToOneMappingJoinColumnPair) columnPair);
        }
        
        int index = CollectionTools.indexOf(this.joinColumnPairs(), columnPair);
        this.joinColumnPairsProperty.removeValue(type, index, columnPair);
    }
    
    /**
     * Removes the ORM join column at the wrapper's stored index under a write lock.
     */
    private void removeORMColumnJoinDeclaration(final MWORMOneToOneMappingJoinColumnPair join) {
        ExternalOneToOneMapping exMapping = this.getExternalORM();
        
        try {
            this.lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
            exMapping.removeJoinColumn(join.getIndex());
        }
        finally {
            this.lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
        }
    }
    
    private void removeAnnotationColumnJoinDeclaration(final MWAnnotatedOneToOneMappingJoinColumnPair join) {
        MWMember annotatedMember = this.getAccessTypeMember();
        MWClass singleType = this.typeFor(JoinColumn.class);
        MWClass pluralType = this.typeFor(JoinColumns.class);
        MWAnnotation singleTypeAnnotation = annotatedMember.getAnnotation(singleType);
        MWAnnotation pluralTypeAnnotation = annotatedMember.getAnnotation(pluralType);
        
        if (singleTypeAnnotation != null) {
            annotatedMember.removeAnnotation(singleTypeAnnotation);
        }
        else {
            MWAnnotatedValueArrayAnnotationMember values = 
                (MWAnnotatedValueArrayAnnotationMember) pluralTypeAnnotation.getMember("value");
            values.removeValue(join.getAnnotation());
            
            if (values.valueSize() == 0) {
                annotatedMember.removeAnnotation(pluralTypeAnnotation);
            }
            else if (values.valueSize() == 1) {
                // The last remaining element is copied with all seven members into the new single
                // annotation before the container goes.
                MWAnnotation lastPluralVal = (MWAnnotation) values.values().next();
                MWAnnotation newSingleVal = annotatedMember.addAnnotation(singleType);
                
                copyJoinAnnotation(lastPluralVal, newSingleVal);
                annotatedMember.removeAnnotation(pluralTypeAnnotation);
            }
        }
        
        // Member rewrite under a write lock, released in finally.
        try {
            this.lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
            annotatedMember.update();
        }
        catch (final AnnotationUpdateFailureException e) {
            throw new RuntimeException(e);
        }
        finally {
            this.lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
        }
    }
    
    /**
     * Collects every column of every mappable table of the owning entity, table by table, into a
     * new list.
     */
    public Iterator<MWColumn> candidateSourceJoinColumns() {
        MWEntity owningEntity = this.getParent();
        List<MWColumn> columns = new ArrayList<MWColumn>();
        
        Iterator<MWRelation> tables = owningEntity.mappableTables();
        while (tables.hasNext()) {
            MWRelation rel = tables.next();
            
            CollectionTools.addAll(columns, rel.columns());
        }
        
        return columns.iterator();
    }
    
    /**
     * Lazily keeps only primary-key columns from the source candidates.
     */
    public Iterator<MWColumn> candidateSourcePKJoinColumns() {
        return new FilteringIterator<MWColumn>(this.candidateSourceJoinColumns()) {
            protected boolean accept(final MWColumn o) {
                return o.isPrimaryKey();
            }
        };
    }
    
    /**
     * Lazily keeps only primary-key columns from the target candidates, so it is empty when there
     * is no target entity.
     */
    public Iterator<MWColumn> candidateTargetPKJoinColumns() {
        return new FilteringIterator<MWColumn>(this.candidateTargetJoinColumns()) {
            protected boolean accept(final MWColumn o) {
                return o.isPrimaryKey();
            }
        };
    }

    /**
     * Every column of the target entity's mappable tables, or an empty iterator when no target
     * entity is set.
     */
    public Iterator<MWColumn> candidateTargetJoinColumns() {
        MWEntity targetEntity = this.getTargetEntity();
        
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

    public MWOneToOneMapping asOneToOneMapping() {
        return this;
    }
    
    MWClass getDeclaringAnnotationType() {
        return this.typeFor(javax.persistence.OneToOne.class);
    }
    
    void addAnnotationDeclaration() {
        MWMember member = this.getAccessTypeMember();
        
        member.addAnnotation(this.typeFor(javax.persistence.OneToOne.class));
        try {
            member.update();
        }
        catch (final AnnotationUpdateFailureException e) {
            FeedbackManager.reportException(e);
        }
    }
    
    /**
     * Extends the parent's set with the five annotation types this mapping may place on a member.
     * Adding to a Set means a type already present is not duplicated.
     */
    void addDeclaredAnnotationTypes(final Set<MWClass> annotationTypes) {
        super.addDeclaredAnnotationTypes(annotationTypes);
        
        annotationTypes.add(this.typeFor(javax.persistence.OneToOne.class));
        annotationTypes.add(this.typeFor(javax.persistence.JoinColumn.class));
        annotationTypes.add(this.typeFor(javax.persistence.JoinColumns.class));
        annotationTypes.add(this.typeFor(javax.persistence.PrimaryKeyJoinColumn.class));
        annotationTypes.add(this.typeFor(javax.persistence.PrimaryKeyJoinColumns.class));
    }

    /**
     * Gets or creates the parent entity's ORM form, then adds a one-to-one mapping under this
     * mapping's name and returns it.
     */
    public ExternalOneToOneMapping addORMDeclaration() {
        ExternalEntity exParent = this.getParent().getExternalORM();
        
        if (exParent == null) {
            this.getParent().addORMDeclaration();
            exParent = this.getParent().getExternalORM();
        }
        
        return exParent.addOneToOneMapping(this.getName());
    }
    
    protected JPAValidator buildJpaValidator() {
        return new MWOneToOneMappingValidator(this);
    }
    
    /**
     * Assigns the three property fields after the parent's properties. Nothing here builds the
     * property fields lazily, so the accessors need this method to have run.
     */
    protected void initializeProperties() {
        super.initializeProperties();
        this.isOptionalProperty = this.buildIsOptionalProperty();
        this.primaryKeyJoinsProperty = this.buildPrimaryKeyJoinsProperty();
        this.joinColumnPairsProperty = this.buildJoinColumnsProperty();
    }
    
    /**
     * Registers the three properties after the parent's.
     */
    protected void addProperties(List<JPAMetadataProperty<?>> properties) {
        super.addProperties(properties);       
        
        properties.add(this.isOptionalProperty);
        properties.add(this.primaryKeyJoinsProperty);
        properties.add(this.joinColumnPairsProperty);
    }
    
    /**
     * Adds every join column pair and then every primary-key join, as read from the two properties
     * at call time.
     */
    protected void addPersistenceChildrenTo(List<JPAPersistentObject> children) {
        super.addPersistenceChildrenTo(children);
        
        CollectionTools.addAll(children, this.joinColumnPairs());
        CollectionTools.addAll(children, this.primaryKeyJoins());        
    }
    
    /**
     * Narrows the parent's external form to the one-to-one type with a cast.
     */
    public ExternalOneToOneMapping getExternalORM() {
        return (ExternalOneToOneMapping) super.getExternalORM();
    }
    
    ExternalValueSource<List<CascadeType>> buildCascadeTypeAnnotationValueSource() {
        return new MWRelationshipMapping.MWCascadeTypeAnnotationValueSource(this, this.typeFor(javax.persistence.OneToOne.class));
    }
    
    /**
     * The default target entity is looked up on each getValue call as the entity matching the
     * mapping's property type, so it follows later changes to that type.
     */
    ExternalValueSource<MWEntity> buildTargetEntityDefaultsValueSource() {
        return new DefaultsValueSource<MWEntity>() {
            public MWEntity getValue() {
                return MWOneToOneMapping.this
                    .getEntityProvider().getEntity(MWOneToOneMapping.this.getPropertyType());
            }
        };
    }
    
    ExternalValueSource<MWEntity> buildTargetEntityAnnotationValueSource() {
        return new MWRelationshipMapping.MWTargetEntityAnnotationValueSource(this, this.typeFor(javax.persistence.OneToOne.class));
    }
        
    /**
     * Fetch type with annotation, XML and defaults sources under the default precedence; the
     * defaults source supplies EAGER.
     */
    JPAMultiSourceProperty<FetchType> buildFetchTypeProperty() {
        JPAMultiSourceProperty<FetchType> genProperty = new JPAMultiSourceProperty<FetchType>(
            this,
            "fetchType", 
            this.getMetadataPreferences().getPropertyPreference("fetch-type"),
            new JPAMetadataPrecedence.DefaultMetadataPrecedence());
           
        genProperty.addMetadataSource(JPAMetadataType.ANNOTATION, new MWFetchTypeAnnotationValueSource(
            this, this.typeFor(javax.persistence.OneToOne.class)));
        genProperty.addMetadataSource(JPAMetadataType.XML, new MWFetchTypeORMValueSource(this));
        genProperty.addMetadataSource(JPAMetadataType.DEFAULTS, new MWFetchTypeDefaultsValueSource(FetchType.EAGER));
    
        return genProperty;
    }
    
    private JPAMultiSourceProperty<Boolean> buildIsOptionalProperty() {
        JPAMultiSourceProperty<Boolean> genProperty = new JPAMultiSourceProperty<Boolean>(
            this,
            "isOptional", 
            this.getMetadataPreferences().getPropertyPreference("optional"),
            new JPAMetadataPrecedence.DefaultMetadataPrecedence());
        
        genProperty.addMetadataSource(JPAMetadataType.ANNOTATION, new MWIsOptionalAnnotationValueSource(
            this, this.typeFor(javax.persistence.OneToOne.class)));
        genProperty.addMetadataSource(JPAMetadataType.XML, new MWIsOptionalORMValueSource(this));
        genProperty.addMetadataSource(JPAMetadataType.DEFAULTS, new MWIsOptionalDefaultsValueSource(Boolean.TRUE));
        
        return genProperty;
    }
    
    ExternalValueSource<MWMapping> buildMappedByMappingAnnotationValueSource() {
        return new MWMappedByMappingAnnotationValueSource(this, this.typeFor(javax.persistence.OneToOne.class));
    }
    
    /**
     * Built with NoDefaultsMetadataPrecedence and only XML and annotation sources, so no defaults
     * value is ever registered for primary-key joins.
     */
    private JPAPresidingSourceCompositeProperty<MWOneToOneMappingPKColumnJoin> buildPrimaryKeyJoinsProperty() {
        JPAPresidingSourceCompositeProperty<MWOneToOneMappingPKColumnJoin> pkJoinsProperty = 
            new JPAPresidingSourceCompositeProperty<MWOneToOneMappingPKColumnJoin>(
                this, PRIMARY_KEY_JOINS_LIST,
                this.getParent().getMetadataPreferences().getPropertyPreference("primary-key-join-columns"),
                new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
        
        pkJoinsProperty.addMetadataSource(JPAMetadataType.XML, this.buildPKJoinsORMValueSource());
        pkJoinsProperty.addMetadataSource(JPAMetadataType.ANNOTATION, this.buildPKJoinsAnnotationValueSource());
        
        return pkJoinsProperty;
    }
    
    private ExternalValueSource<List<MWOneToOneMappingPKColumnJoin>> buildPKJoinsAnnotationValueSource() {
        return new ExternalValueSource<List<MWOneToOneMappingPKColumnJoin>>() {
            public void setValue(List<MWOneToOneMappingPKColumnJoin> value) {}
            
            public List<MWOneToOneMappingPKColumnJoin> getValue() {
                List<MWOneToOneMappingPKColumnJoin> pkJoins = new ArrayList<MWOneToOneMappingPKColumnJoin>();
                MWMember annotatedMember = MWOneToOneMapping.this.getAccessTypeMember();
                MWAnnotation singleAnnotation = 
                    annotatedMember.getAnnotation(typeFor(PrimaryKeyJoinColumn.class));
                
                if (singleAnnotation != null) {
                    pkJoins.add(new MWAnnotatedOneToOneMappingPKColumnJoin(MWOneToOneMapping.this, singleAnnotation));
                }
                
                MWAnnotation pluralAnnotation =
                    annotatedMember.getAnnotation(MWOneToOneMapping.this.typeFor(PrimaryKeyJoinColumns.class));
                
                if (pluralAnnotation != null) {
                    MWAnnotatedValueArrayAnnotationMember values = 
                        (MWAnnotatedValueArrayAnnotationMember) pluralAnnotation.getMember("value");
                    Iterator<MWAnnotation> valAnns = values.values();
                    
                    while (valAnns.hasNext()) {
                        pkJoins.add(new MWAnnotatedOneToOneMappingPKColumnJoin(MWOneToOneMapping.this, valAnns.next()));
                    }
                }
                
                return pkJoins;
            }
        };
    }

    /**
     * ORM source that yields an empty list when the mapping has no ORM form or the parent has no
     * primary table. Entries with an empty name are skipped, but the index still advances so each
     * wrapper holds its real XML position. Names "A", "" and "B" give wrappers at indexes 0 and 2.
     */
    private ExternalValueSource<List<MWOneToOneMappingPKColumnJoin>> buildPKJoinsORMValueSource() {
        return new ORMNonNullValueSource<List<MWOneToOneMappingPKColumnJoin>, ExternalOneToOneMapping>() {
            protected ExternalOneToOneMapping getExternalForm() {
                return MWOneToOneMapping.this.getExternalORM();
            }
            
            public List<MWOneToOneMappingPKColumnJoin> getValue(final ExternalOneToOneMapping exForm) {
                List<MWOneToOneMappingPKColumnJoin> pkJoins = new ArrayList<MWOneToOneMappingPKColumnJoin>();
                
                if (exForm != null) {
                    MWRelation primaryTable = MWOneToOneMapping.this.getParent().getPrimaryTable();
                    
                    if (primaryTable != null) {
                        int ormIndex = 0;
                        Iterator<ExternalPrimaryKeyJoinColumn> iter = exForm.primaryKeyJoinColumns();
                        while (iter.hasNext()) {
                            ExternalPrimaryKeyJoinColumn pkJoin = iter.next();
                            
                            if (!StringTools.stringIsEmpty(pkJoin.getName())) {
                                pkJoins.add(new MWORMOneToOneMappingPKColumnJoin(MWOneToOneMapping.this, ormIndex));
                            }
                            
                            ++ormIndex;
                        }
                    }
                }
                
                return pkJoins;
            }
            
            // Writes through this source are ignored; XML edits go through addORMPrimaryKeyJoin
            // and removeORMPrimaryKeyJoinDeclaration.
            public void setValue(final List<MWOneToOneMappingPKColumnJoin> value, final ExternalOneToOneMapping exForm) {};
        };
    }
    
    /**
     * Join column pairs under the name "joinColumnPairs", using the parent entity's "join-columns"
     * preference, with XML and annotation sources and no defaults.
     */
    private JPAPresidingSourceCompositeProperty<MWRelationshipMappingJoinColumnPair> buildJoinColumnsProperty() {
        JPAPresidingSourceCompositeProperty<MWRelationshipMappingJoinColumnPair> pkJoinsProperty = 
            new JPAPresidingSourceCompositeProperty<MWRelationshipMappingJoinColumnPair>(
                this, "joinColumnPairs",
                this.getParent().getMetadataPreferences().getPropertyPreference("join-columns"),
                new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
        
        pkJoinsProperty.addMetadataSource(JPAMetadataType.XML, this.buildJoinColumnsORMValueSource());
        pkJoinsProperty.addMetadataSource(JPAMetadataType.ANNOTATION, this.buildJoinColumnsAnnotationValueSource());
        
        return pkJoinsProperty;
    }
    
    private ExternalValueSource<List<MWRelationshipMappingJoinColumnPair>> buildJoinColumnsAnnotationValueSource() {
        return new ExternalValueSource<List<MWRelationshipMappingJoinColumnPair>>() {
            public void setValue(List<MWRelationshipMappingJoinColumnPair> value) {}
            
            public List<MWRelationshipMappingJoinColumnPair> getValue() {
                List<MWRelationshipMappingJoinColumnPair> pkJoins = new ArrayList<MWRelationshipMappingJoinColumnPair>();
                MWMember annotatedMember = MWOneToOneMapping.this.getAccessTypeMember();
                MWAnnotation singleAnnotation = 
                    annotatedMember.getAnnotation(typeFor(JoinColumn.class));
                
                if (singleAnnotation != null) {
                    pkJoins.add(new MWAnnotatedOneToOneMappingJoinColumnPair(MWOneToOneMapping.this, singleAnnotation));
                }
                
                MWAnnotation pluralAnnotation =
                    annotatedMember.getAnnotation(MWOneToOneMapping.this.typeFor(JoinColumns.class));
                
                if (pluralAnnotation != null) {
                    MWAnnotatedValueArrayAnnotationMember values = 
                        (MWAnnotatedValueArrayAnnotationMember) pluralAnnotation.getMember("value");
                    Iterator<MWAnnotation> valAnns = values.values();
                    
                    while (valAnns.hasNext()) {
                        pkJoins.add(new MWAnnotatedOneToOneMappingJoinColumnPair(MWOneToOneMapping.this, valAnns.next()));
                    }
                }
                
                return pkJoins;
            }
        };
    }

    /**
     * ORM join columns become wrappers by position. It is empty without an ORM form or a primary
     * table on the parent, and entries with empty names are skipped while the index still counts
     * them.
     */
    private ExternalValueSource<List<MWRelationshipMappingJoinColumnPair>> buildJoinColumnsORMValueSource() {
        return new ORMNonNullValueSource<List<MWRelationshipMappingJoinColumnPair>, ExternalOneToOneMapping>() {
            protected ExternalOneToOneMapping getExternalForm() {
                return MWOneToOneMapping.this.getExternalORM();
            }
            
            public List<MWRelationshipMappingJoinColumnPair> getValue(final ExternalOneToOneMapping exForm) {
                List<MWRelationshipMappingJoinColumnPair> pkJoins = new ArrayList<MWRelationshipMappingJoinColumnPair>();
                
                if (exForm != null) {
                    MWRelation primaryTable = MWOneToOneMapping.this.getParent().getPrimaryTable();
                    
                    if (primaryTable != null) {
                        int ormIndex = 0;
                        Iterator<ExternalJoinColumn> iter = exForm.joinColumns();
                        while (iter.hasNext()) {
                            ExternalJoinColumn join = iter.next();
                            
                            if (!StringTools.stringIsEmpty(join.getName())) {
                                pkJoins.add(new MWORMOneToOneMappingJoinColumnPair(MWOneToOneMapping.this, ormIndex));
                            }
                            
                            ++ormIndex;
                        }
                    }
                }
                
                return pkJoins;
            }
            
            // Ignored, since XML join columns are changed through addORMColumnJoin and
            // removeORMColumnJoinDeclaration.
            public void setValue(final List<MWRelationshipMappingJoinColumnPair> value, final ExternalOneToOneMapping exForm) {};
        };
    }
 }
