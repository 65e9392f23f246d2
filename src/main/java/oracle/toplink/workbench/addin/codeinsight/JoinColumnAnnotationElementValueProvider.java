/*
 * Completes element values of the JoinColumn annotation by dispatching on the element name. name
 * draws columns from tables referenced by entities that match the owning class.
 * referencedColumnName draws columns from the table already written in the same annotation's table
 * element. table lists referenced relations, and the four flag elements get suggestions from a
 * BooleanValueProvider. Anything else gets an empty list.
 */
package oracle.toplink.workbench.addin.codeinsight;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.persistence.JoinColumn;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;
import oracle.toplink.workbench.addin.codeinsight.utility.BooleanValueProvider;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;

final class JoinColumnAnnotationElementValueProvider extends AbstractDatabaseAnnotationElementValueProvider {

    /**
     * Element name for JoinColumn.name
     */
    private final static String NAME_ELEMENT = "name";
    /**
     * Element name for JoinColumn.referencedColumnName
     */
    private final static String REFERENCED_COLUMN_NAME_ELEMENT = "referencedColumnName";
    /**
     * These four flag elements share one branch and the same boolean suggestions.
     */
    private final static String UNIQUE_ELEMENT = "unique";
    private final static String NULLABLE_ELEMENT = "nullable";
    private final static String INSERTABLE_ELEMENT = "insertable";
    private final static String UPDATABLE_ELEMENT = "updatable";
    private final static String TABLE_ELEMENT = "table";
    /**
     * Created in initialize after the inherited setup, and reached only through its private
     * accessor.
     */
    private BooleanValueProvider booleanValueProvider;

    @Override
    protected void initialize() {
        super.initialize();
        setBooleanValueProvider(new BooleanValueProvider());
    }

    @Override
    public List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(AnnotationElementValueContext context) {
        String elementName = context.getAnnotationElementName();
        if (NAME_ELEMENT.equals(elementName)) {
            return buildNameSuggestionsList(context);
        } else if (REFERENCED_COLUMN_NAME_ELEMENT.equals(elementName)) {
            // The current table value is read from the annotation being edited and passed to the
            // helper as read, with no unquoting. A referencedColumnName completion therefore
            // depends on what has been typed for table.
            return buildColumnNameSuggestionListForTableNamed(context, getAnnotationMemberValue(context, TABLE_ELEMENT));
        } else if (TABLE_ELEMENT.equals(elementName)) {
            // Table suggestions come from the inherited referenced-relation helper.
            return buildReferencedRelationSuggestionList(context);
        } else if (UNIQUE_ELEMENT.equals(elementName) || NULLABLE_ELEMENT.equals(elementName) || INSERTABLE_ELEMENT.equals(elementName) || UPDATABLE_ELEMENT.equals(elementName)) {
            return getBooleanValueProvider().buildBooleanSuggestions(context);
        }
        return Collections.emptyList();
    }

    private List<AnnotationElementValueInsightDataItem> buildNameSuggestionsList(AnnotationElementValueContext context) {
        List<MWEntity> matchingEntities = findEntitiesNamed(getOwningClassName(context), context);
        Set<MWRelation> referencedTables = getReferencedRelationsFor(matchingEntities);
        return buildColumnNameSuggestionList(context, referencedTables);
    }

    @SuppressWarnings("unchecked")
    public Class getAnnotationClass() {
        return JoinColumn.class;
    }

    private BooleanValueProvider getBooleanValueProvider() {
        return booleanValueProvider;
    }

    private void setBooleanValueProvider(BooleanValueProvider booleanValueProvider) {
        this.booleanValueProvider = booleanValueProvider;
    }
}
