/*
 * Suggests column names for the column element of the FieldResult annotation and returns an empty
 * list for every other element. Candidates come from the inherited database helpers in a fixed
 * order: entities matching the owning class, then the relations they reference, then those
 * relations' columns.
 */
package oracle.toplink.workbench.addin.codeinsight;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.persistence.FieldResult;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;

final class FieldResultAnnotationElementValueProvider extends AbstractDatabaseAnnotationElementValueProvider {

    /**
     * Element name for FieldResult.column
     */
    private final static String COLUMN_ELEMENT = "column";

    @Override
    public List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(AnnotationElementValueContext context) {
        if (COLUMN_ELEMENT.equals(context.getAnnotationElementName())) {
            // Each step feeds the next, so a change in how the owning class name is resolved
            // changes every column offered.
            List<MWEntity> matchingEntities = findEntitiesNamed(getOwningClassName(context), context);
            Set<MWRelation> referencedTables = getReferencedRelationsFor(matchingEntities);
            return buildColumnNameSuggestionList(context, referencedTables);
        }
        return Collections.emptyList();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class getAnnotationClass() {
        return FieldResult.class;
    }
}
