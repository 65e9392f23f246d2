/*
 * Completes the name and schema elements of the JoinTable annotation from the database model,
 * returning an empty list for other elements. Schema suggestions need no other input. Table-name
 * suggestions are narrowed by the schema element already present in the same annotation.
 */
package oracle.toplink.workbench.addin.codeinsight;

import java.util.Collections;
import java.util.List;

import javax.persistence.JoinTable;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;

final class JoinTableAnnotationElementValueProvider extends AbstractDatabaseAnnotationElementValueProvider {

    /**
     * Element name for JoinTable.name
     */
    private final static String NAME_ANNOTATION_ELEMENT = "name";
    /**
     * Element name for JoinTable.schema
     */
    private final static String SCHEMA_ANNOTATION_ELEMENT = "schema";

    @SuppressWarnings("unchecked")
    @Override
    public Class getAnnotationClass() {
        return JoinTable.class;
    }

    @Override
    public List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(AnnotationElementValueContext context) {
        String annotationElementName = context.getAnnotationElementName();
        if (NAME_ANNOTATION_ELEMENT.equals(annotationElementName)) {
            // The schema value is read from the annotation and unquoted before use, so a typed
            // "HR" is passed on as HR.
            return buildTableNameSuggestionList(
                unquoteString(getAnnotationMemberValue(context.getAnnotation(), SCHEMA_ANNOTATION_ELEMENT)),
                context
            );
        } else if (SCHEMA_ANNOTATION_ELEMENT.equals(annotationElementName)) {
            return buildSchemaNameSuggestionList(context);
        }
        return Collections.emptyList();
    }
}
