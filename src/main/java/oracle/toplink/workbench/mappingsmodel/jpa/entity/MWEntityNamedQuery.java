/*
 * Models one named query declared on an entity and keeps its name, query expression and hints in
 * step with two external sources. One is the XML named query, found by index and name in the
 * owning entity's external form. The other is the @NamedQuery annotation on the mapped class,
 * either placed directly or held inside @NamedQueries. Most mutators write to the external source
 * first, under a branch write lock that a finally block releases, and then update in-memory state
 * and fire change events. The inner persistence policy's refresh pulls external changes back in,
 * and the query expression goes through a multi-source property with an XML source and an
 * annotation source.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

import oracle.toplink.workbench.mappingsmodel.jpa.ExternalValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataPrecedence;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.MWORMQueryHint;
import oracle.toplink.workbench.mappingsmodel.jpa.MWQueryHint;
import oracle.toplink.workbench.mappingsmodel.jpa.ORMAutoCreateValueSource;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotatedValueArrayAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalNamedQuery;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.iterators.CompositeListIterator;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * A named query/finder on a entity
 */
class MWEntityNamedQuery
        extends JPAMultiSourcePersistentObject
        implements MWNamedQuery {
    private String queryName;
    /**
     * Position of this query in the entity's named query list.
     */
    private int index;
    /**
     * Whether this query is visible.
     */
    private boolean visible;
    
    /**
     * Built by initializeProperties; reading or writing the expression goes through this property
     * rather than through a field on this object.
     */
    private JPAMultiSourceProperty<String> expressionProperty;
    /**
     * Hints read from the XML named query; removeORMQueryHint(MWORMQueryHint) renumbers them so
     * each hint's index equals its list position.
     */
    private List<MWORMQueryHint> ormQueryHints;
    /**
     * Hints read from the annotation's hints array, kept in that array's order.
     */
    private List<MWEntityAnnotatedQueryHint> annotatedQueryHints;

    /**
     * Does not set index; setIndex, the three-argument constructor or createExternalForm assigns
     * it.
     */
    MWEntityNamedQuery(MWQueryPolicy parent, String queryName) {
        super(parent);
        this.queryName = queryName;
    }
    
    MWEntityNamedQuery(MWQueryPolicy parent, String queryName, int index) {
        this(parent, queryName);
        this.index = index;
    }

    /**
     * Used together with the name to look up the XML named query in getExternalORM and setName.
     */
    int getIndex() {
        return index;
    }
    
    void setIndex(int index) {
        this.index = index;
    }
    
    void setVisible(boolean visible) {
        this.visible = visible;
    }
    
    boolean isVisible() {
        return this.visible;
    }
    
    @Override
    protected void initialize() {
        super.initialize();
        // -1 means no position in the entity's XML query list yet. Both hint lists are created
        // here so the child and iterator methods never see null.
        this.index = -1;
        this.visible = true;
        this.ormQueryHints = new ArrayList<MWORMQueryHint>();
        this.annotatedQueryHints = new ArrayList<MWEntityAnnotatedQueryHint>();
    }    
    
    @Override
    public MWQueryPolicy getParent() {
        return (MWQueryPolicy) super.getParent();
    }    
    
    /**
     * Node children are listed with the ORM hints first, then the annotated hints.
     */
    @Override
	protected void addChildrenTo(List<Node> children) {
        super.addChildrenTo(children);
        children.addAll(this.ormQueryHints);
        children.addAll(this.annotatedQueryHints);
    }
    
    /**
     * genericList only widens the element type so both hint lists fit the JPAPersistentObject
     * list.
     */
    @Override
	protected void addPersistenceChildrenTo(List<JPAPersistentObject> children) {
        super.addPersistenceChildrenTo(children);
        children.addAll(CollectionTools.<JPAPersistentObject>genericList(this.ormQueryHints));
        children.addAll(CollectionTools.<JPAPersistentObject>genericList(this.annotatedQueryHints));
    }
    
    /**
     * Same object as getOwner, reached through the query policy's parent, without the cast.
     */
    public MWEntity getDeclaringEntity() {
        return getParent().getParent();
    }
    
    public String displayString() {
        return getName();
    }    
        
    // ******* Query Name *******    
    
    public String getName() {
        return this.queryName;
    }
    
    /**
     * Equal names skip every external write. Otherwise an XML query found under the old name is
     * renamed, and the method returns without touching annotations. Failing that, a matching
     * annotation has its name member set and the class regenerated. When neither is found, only
     * the in-memory name changes.
     */
    public void setName(String queryName) {
        String oldQueryName = this.queryName;        
        if (valuesAreDifferent(oldQueryName, queryName)) {
            ExternalEntity externalEntity = getExternalEntity();
            if (externalEntity != null) {
                // The old name is passed because the external form still holds it at this point.
                ExternalNamedQuery namedQuery = externalEntity.getNamedQuery(getIndex(), oldQueryName);
                if (namedQuery != null) {
                    try {
                        lockBranch(IOLock.WRITE_LOCK);
                        namedQuery.setName(queryName);
                        // The in-memory rename happens before the lock is released, so both sides
                        // change within the same locked section.
                        setNameInternal(queryName);
                    } finally {
                        lockBranch(IOLock.UNLOCKED);
                    }
                    // Returning here gives the XML form precedence, and the annotation is left as
                    // it was.
                    return;
                }
            }
            MWClass mappedClass = getOwner().getMappedClass();
            MWAnnotation queryAnnotation = getQueryAnnotation();
            if (queryAnnotation != null) {
                MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) queryAnnotation.getMember("name");
                nameMember.setValue(queryName);
                try {
                    lockBranch(IOLock.WRITE_LOCK);
                    // Regenerating the class writes the changed name member back; a failure is
                    // rethrown unchecked and the in-memory name stays unchanged.
                    mappedClass.update();
                } catch(AnnotationUpdateFailureException e) {
                    throw new RuntimeException(e);
                } finally {
                    lockBranch(IOLock.UNLOCKED);
                }
            }
        }
        // Reached when the names are equal, when the annotation branch has finished, or when
        // neither source holds the query.
        setNameInternal(queryName);
    }
    /**
     * Changes only the in-memory name and fires the "name" event with the old and new values; no
     * external source is written.
     */
    void setNameInternal(String queryName) {
        String oldQueryName = this.queryName;        
        this.queryName = queryName;
        firePropertyChanged("name", oldQueryName, queryName);
    }
    
    // ******* Expression *******
    
    public String getExpression() {
        return this.expressionProperty.getValue();
    }
        
    /**
     * Delegates to the multi-source property, which owns the XML and annotation value sources
     * built below.
     */
    public void setExpression(String expression) {
        this.expressionProperty.setValue(expression);
    }
    
    public JPAMultiSourceProperty<String> getExpressionProperty() {
        return this.expressionProperty;
    }
    
    // ******* Query Hints *******

    public MWQueryHint addQueryHint(String hintName) {
        if (getExternalORM() == null) {
            return addAnnotatedQueryHint(hintName);
        }
        return addORMQueryHint(hintName);
    }
    
    /**
     * Used only by refresh: it creates an in-memory hint with a null name at the given position
     * and writes nothing to the XML form.
     */
    private MWORMQueryHint addORMQueryHint(int index) {
        MWORMQueryHint queryHint = new MWORMQueryHint(this, null);
        addItemToList(index, queryHint, this.ormQueryHints, "queryHintsCollection");
        return queryHint;
    }
    
    /**
     * Used only by refresh: it mirrors a hint already present in the annotation and writes nothing
     * back to the class.
     */
    private MWEntityAnnotatedQueryHint addAnnotatedQueryHint(int index, String hintName) {
        MWEntityAnnotatedQueryHint queryHint = new MWEntityAnnotatedQueryHint(this, hintName);
        addItemToList(index, queryHint, this.annotatedQueryHints, "queryHintsCollection");
        return queryHint;
    }
    
    /**
     * The XML hint is inserted at position size(), and addORMQueryHintInternal gives the new hint
     * that same index. For example, with two hints both sides use position 2.
     */
    private MWQueryHint addORMQueryHint(String hintName) {
        try {
            lockBranch(IOLock.WRITE_LOCK);
            getExternalORM().addQueryHint(this.ormQueryHints.size(), hintName, null);
            return addORMQueryHintInternal(new MWORMQueryHint(this, hintName));
        } finally {
            lockBranch(IOLock.UNLOCKED);
        }    
    }
    
    /**
     * Expects getQueryAnnotation to find this query's annotation. A new hint annotation with the
     * given name is created in its hints array, the class is regenerated, and then the in-memory
     * hint is appended.
     */
    private MWQueryHint addAnnotatedQueryHint(String hintName) {
        MWAnnotatedValueArrayAnnotationMember hints = (MWAnnotatedValueArrayAnnotationMember) getQueryAnnotation().getMember("hints");
        MWAnnotation hintAnn = hints.createAnnotation(); 
        MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) hintAnn.getMember("name");
        nameMember.setValue(hintName);
        try {
            // The inner try turns an update failure into an unchecked exception, and the outer
            // finally releases the lock whether the update worked or failed.
            try {
                lockBranch(IOLock.WRITE_LOCK);
                getDeclaringEntity().getMappedClass().update();
            } catch(AnnotationUpdateFailureException e) {
                throw new RuntimeException(e); 
            }
        } finally {
            lockBranch(IOLock.UNLOCKED);
        }    
        return addAnnotatedQueryHintInternal(new MWEntityAnnotatedQueryHint(this, hintName));
    }
    
    /**
     * The index is the list size before the add, which is the position the hint takes at the end
     * of the list.
     */
    private MWQueryHint addORMQueryHintInternal(MWORMQueryHint hint) {
        hint.setIndex(this.ormQueryHints.size());
        addItemToList(hint, this.ormQueryHints, "queryHintsCollection");
        return hint;
    }    
    
    private MWQueryHint addAnnotatedQueryHintInternal(MWEntityAnnotatedQueryHint hint) {
        hint.setIndex(this.annotatedQueryHints.size());
        addItemToList(hint, this.annotatedQueryHints, "queryHintsCollection");
        return hint;
    } 
    
    /**
     * Dispatches on the concrete hint type; a hint of any other type is ignored.
     */
    public void removeQueryHint(MWQueryHint hint) {
        if (hint instanceof MWORMQueryHint) {
            MWORMQueryHint ormHint = (MWORMQueryHint) hint;
            removeORMQueryHint(ormHint);
        } else if (hint instanceof MWEntityAnnotatedQueryHint) {
            MWEntityAnnotatedQueryHint annHint = (MWEntityAnnotatedQueryHint) hint;
            removeAnnotatedQueryHint(annHint);
        }
    }
    
    /**
     * Index-based removal used only by refresh; it touches neither external source nor the other
     * hints' indexes.
     */
    private void removeORMQueryHint(int index) {
        removeItemFromList(index, this.ormQueryHints, "queryHintsCollection");
    }
    
    private void removeAnnotatedQueryHint(int index) {
        removeItemFromList(index, this.annotatedQueryHints, "queryHintsCollection");        
    }
    @SuppressWarnings("cast")
    private void removeAnnotatedQueryHint(MWEntityAnnotatedQueryHint annHint) {
        MWAnnotatedValueArrayAnnotationMember hints = (MWAnnotatedValueArrayAnnotationMember) getQueryAnnotation().getMember("hints");
        Iterator<MWAnnotation> hintAnns = hints.values();
        while (hintAnns.hasNext()) {
            MWAnnotation hintAnn = hintAnns.next();
            MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) hintAnn.getMember("name");
            if (StringTools.stringsAreEqualIgnoreCase(annHint.getName(),(String) nameMember.getValue())) {
                hints.removeValue(hintAnn);
                try {
                    lockBranch(IOLock.WRITE_LOCK);
                    getDeclaringEntity().getMappedClass().update();
                } catch(AnnotationUpdateFailureException e) {
                    throw new RuntimeException(e); 
                } finally {
                    lockBranch(IOLock.UNLOCKED);
                }                
                // Stops after the first match, so the iterator is not advanced after removeValue
                // and later duplicates are kept.
                break;    
            }
        }
        removeAnnotatedQueryHintInternal(annHint);
    } 
    
    /**
     * The XML hint is removed at the hint's stored index and then dropped in memory. The remaining
     * hints are renumbered so later XML lookups line up. For example, removing index 1 from
     * indexes 0, 1, 2 leaves 0 and 1.
     */
    private void removeORMQueryHint(MWORMQueryHint ormHint) {
        try {
            lockBranch(IOLock.WRITE_LOCK);
            getExternalORM().removeQueryHint(ormHint.getIndex());
        } finally {
            lockBranch(IOLock.UNLOCKED);
        }
        removeORMQueryHintInternal(ormHint);
        for (int i = 0; i < this.ormQueryHints.size(); i++) {
            this.ormQueryHints.get(i).setIndex(i);
        }
    }
    
    /**
     * Passing queryHints() here works because that iterator walks copies, not the lists being
     * changed.
     */
    public void removeQueryHints(Iterator<MWQueryHint> hints) {
        while (hints.hasNext()) {
            MWQueryHint hint = hints.next();
            removeQueryHint(hint);
        }
    }    
    
    private void removeORMQueryHintInternal(MWQueryHint hint) {
        removeItemFromList(hint, this.ormQueryHints, "queryHintsCollection");
    }
    
    private void removeAnnotatedQueryHintInternal(MWQueryHint hint) {
        removeItemFromList(hint, this.annotatedQueryHints, "queryHintsCollection");
    }
    
    /**
     * ORM hints come first, then annotated hints, each from a copy, so edits during iteration do
     * not disturb it.
     */
    public ListIterator<MWQueryHint> queryHints() {
        return new CompositeListIterator<MWQueryHint>(ormQueryHints(),annotatedQueryHints());
    }
    
    private ListIterator<MWQueryHint> ormQueryHints() {
        return new CloneListIterator<MWQueryHint>(this.ormQueryHints);
    }
    
    private ListIterator<MWQueryHint> annotatedQueryHints() {
        return new CloneListIterator<MWQueryHint>(this.annotatedQueryHints);
    }
    
    /**
     * Counts by walking the combined iterator, so the result is the sum of both lists.
     */
    public int queryHintsSize() {
        return CollectionTools.size(queryHints());        
    }    
    
    /**
     * Uses a case-sensitive equals, unlike annotated hint removal, and returns the first match
     * with ORM hints searched first; it returns null when none match.
     */
    public MWQueryHint getQueryHint(String hintName) {
        for (Iterator<MWQueryHint> hints = queryHints(); hints.hasNext(); ) {
            MWQueryHint hint = hints.next();
            if (hint.getName().equals(hintName)) {
                return hint;
            }
        }
        return null;
    }

    MWEntity getOwner() {
        return (MWEntity) getParent().getParent();
    }
    
    /**
     * Null when the owning entity has no external XML form.
     */
    ExternalEntity getExternalEntity() {
        return (ExternalEntity) getOwner().getExternalORM();
    }
    
    /**
     * Appends a new XML named query at the end of the entity's list and records that position as
     * this query's index. For example, with three existing queries the index becomes 3. It then
     * reads the new query back by that index and name, and it expects the external entity to
     * exist.
     */
    protected ExternalNamedQuery createExternalForm() {
        ExternalEntity exEntity = getExternalEntity();
        int index = exEntity.namedQueriesSize();
        setIndex(index);
        exEntity.addNamedQuery(index, getName());
        return (ExternalNamedQuery) exEntity.getNamedQuery(index, getName());
    }
    
    /**
     * Null when there is no external entity or nothing matches the current index and name.
     */
    public ExternalNamedQuery getExternalORM() {
        ExternalEntity externalEntity = getExternalEntity();
        if (externalEntity != null) {
            return externalEntity.getNamedQuery(getIndex(), getName());
        }
        return null;
    }    
    
    MWClass getAnnnotationType() {
        return typeFor(NamedQuery.class);
    }    
    
    MWClass getCompositeAnnotationType() {
        return typeFor(NamedQueries.class);
    }
    @SuppressWarnings("cast")
    MWAnnotation getQueryAnnotation() {
        MWClass annotationType = getAnnnotationType();
        MWEntity owner = (MWEntity) getOwner();
        MWClass mappedClass = owner.getMappedClass();
        MWAnnotation queryAnnotation = mappedClass.getAnnotation(annotationType);
        if (queryAnnotation == null) {
            MWAnnotation compositeAnnotation = mappedClass.getAnnotation(getCompositeAnnotationType());
            if (compositeAnnotation != null) {
                MWAnnotatedValueArrayAnnotationMember member = (MWAnnotatedValueArrayAnnotationMember) compositeAnnotation.getMember("value");
                for (Iterator<MWAnnotation> values = member.values(); values.hasNext(); ) {
                    MWAnnotation value = values.next();
                    MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) value.getMember("name");
                    if (valuesAreEqual(getName(),nameMember.getValue())) {
                        queryAnnotation = value;
                        break;
                    }
                }                
            }
        }
        return queryAnnotation;
    }
    
    // ********** PersistencePolicy **********
    
    private class PersistencePolicy 
        extends JPAMultiSourcePersistentObject.PersistencePolicy {
        
        public PersistencePolicy(MWEntityNamedQuery query) {
            super(query);
        }
        
        /**
         * After the base refresh, both hint lists are brought back into step with their external
         * sources.
         */
        @Override
        public void refresh() {
            super.refresh();
            refreshQueryHints();
        }
        
        /**
         * Annotated hints are refreshed first, then ORM hints; the two lists are independent.
         */
        private void refreshQueryHints() {
            refreshAnnotatedQueryHints();
            refreshORMQueryHints();
        }
        
        /**
         * Matches the in-memory list to the annotation's hints array. Extra local hints are
         * trimmed from the end, missing ones are appended, and the shared positions are then
         * renamed. For example, external a, b and local x, y, z removes index 2, then renames
         * index 1 to b and index 0 to a.
         */
        private void refreshAnnotatedQueryHints() {
            MWAnnotation queryAnnotation = MWEntityNamedQuery.this.getQueryAnnotation();
            if (queryAnnotation == null) {
                return;
            }
            List<String> externalAnnotatedQueryHints = annotatedQueryHints(queryAnnotation);
            int externalAnnotatedQueryHintCount = externalAnnotatedQueryHints.size();
            int annotatedQueryHintCount = MWEntityNamedQuery.this.annotatedQueryHints.size();
            int unchangedCount = Math.min(externalAnnotatedQueryHintCount, annotatedQueryHintCount);
            
            if (externalAnnotatedQueryHintCount < annotatedQueryHintCount) {
                // Removal runs from the highest index down so lower positions stay valid while
                // removing.
                for (int index = annotatedQueryHintCount; --index >= externalAnnotatedQueryHintCount; ) {
                    MWEntityNamedQuery.this.removeAnnotatedQueryHint(index);
                }
            } else if (externalAnnotatedQueryHintCount > annotatedQueryHintCount) {
                for (int index = annotatedQueryHintCount; index < externalAnnotatedQueryHintCount; index++) {
                    String queryHintName = externalAnnotatedQueryHints.get(index);
                    MWEntityAnnotatedQueryHint queryHint = MWEntityNamedQuery.this.addAnnotatedQueryHint(index,queryHintName);
                    queryHint.setIndex(index);
                }                
            }
            
            // Only the first unchangedCount positions are renamed, because hints appended above
            // already carry their external names.
            for (int index = unchangedCount; --index >= 0; ) {
                String queryHintName = externalAnnotatedQueryHints.get(index);
                MWEntityAnnotatedQueryHint queryHint = MWEntityNamedQuery.this.annotatedQueryHints.get(index);
                queryHint.setName(queryHintName);
            }            
        }
        
        /**
         * Collects each hint's name member in array order; the result is empty when the annotation
         * is null.
         */
        private List<String> annotatedQueryHints(MWAnnotation queryAnnotation) {
            List<String> queryNames = new ArrayList<String>();
            if (queryAnnotation != null) {
                MWAnnotatedValueArrayAnnotationMember hintsMember = (MWAnnotatedValueArrayAnnotationMember) queryAnnotation.getMember("hints");
                Iterator<MWAnnotation> hints = hintsMember.values();
                while (hints.hasNext()) {
                    MWAnnotation hint = hints.next();
                    MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) hint.getMember("name");
                    queryNames.add((String) nameMember.getValue());
                }    
            }
            return queryNames;
        }        
        
        /**
         * Matches only the ORM hint count to the XML form. Appended hints start with a null name
         * and the kept hints are not renamed here.
         */
        private void refreshORMQueryHints() { 
            ExternalNamedQuery externalNamedQuery = MWEntityNamedQuery.this.getExternalORM();
            if (externalNamedQuery == null) {
                return;
            }
            int externalQueryHintCount = externalNamedQuery.queryHintsSize();
            int queryHintCount = MWEntityNamedQuery.this.ormQueryHints.size();
            
            if (externalQueryHintCount < queryHintCount) {
                // Removes from the end downward, as the annotated refresh does.
                for (int index = queryHintCount; --index >= externalQueryHintCount; ) {
                    MWEntityNamedQuery.this.removeORMQueryHint(index);
                }
            } else if (externalQueryHintCount > queryHintCount) {
                for (int index = queryHintCount; index < externalQueryHintCount; index++) {
                    MWORMQueryHint queryHint = MWEntityNamedQuery.this.addORMQueryHint(index);
                    queryHint.setIndex(index);
                }                
            }
        }
    }
    
    /**
     * The policy is an inner class, so its refresh works directly on this query's hint lists.
     */
    public ExternalPersistencePolicy buildPersistencePolicy() {
        return new PersistencePolicy(this);
    }
    
    // ********** Properties **********

    @Override
    protected void addProperties(List<JPAMetadataProperty<?>> propertyAdapters) {
        // The expression is the only metadata property this query registers.
        propertyAdapters.add(this.expressionProperty);
    }

    @Override
    protected void initializeProperties() {
        this.expressionProperty = buildExpressionProperty();
    }

    /**
     * The property is named "queryExpression", takes the entity's "queries" preference and uses a
     * no-defaults precedence. The XML source is added before the annotation source.
     */
    private JPAMultiSourceProperty<String> buildExpressionProperty() {
        JPAMultiSourceProperty<String> expressionProperty 
            = new JPAMultiSourceProperty<String>(
                    this,
                    "queryExpression",
                    getOwner().getMetadataPreferences().getPropertyPreference("queries"),
                    new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
        
        expressionProperty.addMetadataSource(JPAMetadataType.XML, buildExpressionORMValueSource());
        expressionProperty.addMetadataSource(JPAMetadataType.ANNOTATION, buildExpressionAnnotationValueSource());
        return expressionProperty;
    } 
    
    /**
     * setValue expects getQueryAnnotation to find the annotation, writes its "query" member and
     * regenerates the class without taking the branch lock. getValue returns null when there is no
     * annotation.
     */
    private ExternalValueSource<String> buildExpressionAnnotationValueSource() {
        return new ExternalValueSource<String>() {
            @SuppressWarnings("cast")
            public void setValue(String value) {
                MWClass mappedClass = getOwner().getMappedClass();
                MWAnnotation queryAnnotation = getQueryAnnotation();
                MWSimpleValueAnnotationMember nameMember = (MWSimpleValueAnnotationMember) queryAnnotation.getMember("query");
                nameMember.setValue(value);
                try {
                    mappedClass.update();
                } catch(AnnotationUpdateFailureException e) {
                    throw new RuntimeException(e); 
                }            
            }
            @SuppressWarnings("cast")
            public String getValue() {
                MWAnnotation queryAnnotation = getQueryAnnotation();
                if (queryAnnotation != null) {
                    MWSimpleValueAnnotationMember expressionMember = (MWSimpleValueAnnotationMember) queryAnnotation.getMember("query");
                    return (String) expressionMember.getValue();
                }
                return null;
            }
        };
    }
    
    /**
     * Supplies the create and lookup hooks the ORMAutoCreateValueSource base uses. Creation goes
     * through this query's createExternalForm, which appends a new XML named query, and the value
     * is read and written through the query element.
     */
    private ExternalValueSource<String> buildExpressionORMValueSource() {
        return new ORMAutoCreateValueSource<String, ExternalNamedQuery>() {
            @Override
            protected ExternalNamedQuery createExternalForm() {
                return MWEntityNamedQuery.this.createExternalForm();
            }
            @Override
            protected ExternalNamedQuery getExternalForm() {
                return MWEntityNamedQuery.this.getExternalORM();
            }
            public String getValue(ExternalNamedQuery exForm) {
                return exForm.getQuery();
            }
            public void setValue(String value, ExternalNamedQuery exForm) {
                exForm.setQuery(value);
            }
        };
    }
}
