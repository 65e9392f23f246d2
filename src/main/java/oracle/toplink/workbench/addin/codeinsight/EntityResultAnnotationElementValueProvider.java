/*
 * Supplies code-insight value suggestions for the EntityResult annotation.
 * getAnnotationElementValues reads which element is being completed and dispatches on it.
 * discriminatorColumn gets column names from the tables referenced by entities that match the
 * class owning the annotation. entityClass gets the inherited entity-name suggestions, and any
 * other element gets an empty list.
 */
package oracle.toplink.workbench.addin.codeinsight;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityResult;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;

final class EntityResultAnnotationElementValueProvider extends AbstractDatabaseAnnotationElementValueProvider {

    /**
     * Element name for EntityResult.discriminatorColumn
     */
    private final static String DISCRIMINATOR_COLUMN_ELEMENT = "discriminatorColumn";
    /**
     * Element name for EntityResult.entityClass. It is matched exactly and case-sensitively
     * against the element being completed.
     */
    private final static String ENTITY_CLASS_ELEMENT = "entityClass";

    @Override
    public List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(AnnotationElementValueContext context) {
        String elementName = context.getAnnotationElementName();
        if (DISCRIMINATOR_COLUMN_ELEMENT.equals(elementName)) {
            return buildDiscriminatorColumnNameSuggestionList(context);
        } else if (ENTITY_CLASS_ELEMENT.equals(elementName)) {
            return buildEntityClassSuggestionList(context);
        }
        return Collections.emptyList();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class getAnnotationClass() {
        return EntityResult.class;
    }

    // Private implementation

    private List<AnnotationElementValueInsightDataItem> buildDiscriminatorColumnNameSuggestionList(AnnotationElementValueContext context) {
        // Columns come from a two-step lookup: first the entities named like the owning class,
        // then the relations those entities reference. The offered columns are therefore limited
        // to tables tied to those matching entities.
        List<MWEntity> matchingEntities = findEntitiesNamed(getOwningClassName(context), context);
        Set<MWRelation> referencedTables = getReferencedRelationsFor(matchingEntities);
        return buildColumnNameSuggestionList(context, referencedTables);
    }

    /**
     * This is a pass-through to the inherited entity-name suggestions, kept as the entry point for
     * the entityClass element.
     */
    private List<AnnotationElementValueInsightDataItem> buildEntityClassSuggestionList(AnnotationElementValueContext context) {
        return buildEntityNameSuggestions(context);
    }
}
