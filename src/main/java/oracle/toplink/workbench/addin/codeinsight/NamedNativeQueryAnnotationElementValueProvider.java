/*
 * Completes the resultClass and resultSetMapping elements of the NamedNativeQuery annotation.
 * resultClass gets entity-name suggestions. resultSetMapping gets the names of SqlResultSetMapping
 * annotations placed directly on the owning class, each passed through quoteString for insertion.
 * Any other element returns null rather than an empty list.
 */
package oracle.toplink.workbench.addin.codeinsight;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.persistence.NamedNativeQuery;
import javax.persistence.SqlResultSetMapping;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueAnnotationMember;

final class NamedNativeQueryAnnotationElementValueProvider extends AbstractJPAAnnotationElementValueProvider {

    private static final String RESULT_CLASS_ELEMENT = "resultClass";
    private static final String RESULT_SET_MAPPING_ELEMENT = "resultSetMapping";

    @Override
    protected void initialize() {
        // Adds nothing to the inherited initialization.
        super.initialize();
    }

    @SuppressWarnings("unchecked")
    public Class getAnnotationClass() {
        return NamedNativeQuery.class;
    }

    public List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(AnnotationElementValueContext context) {
        if (RESULT_CLASS_ELEMENT.equals(context.getAnnotationElementName())) {
            return buildResultClassSuggestions(context);
        } else if (RESULT_SET_MAPPING_ELEMENT.equals(context.getAnnotationElementName())) {
            return buildResultSetMappingSuggestions(context);
        }
        // Callers must handle a null result for any element other than the two handled above.
        return null;
    }

    private List<AnnotationElementValueInsightDataItem> buildResultClassSuggestions(AnnotationElementValueContext context) {
        return buildEntityNameSuggestions(context);
    }

    private List<AnnotationElementValueInsightDataItem> buildResultSetMappingSuggestions(AnnotationElementValueContext context) {
        List<AnnotationElementValueInsightDataItem> suggestions = new ArrayList< AnnotationElementValueInsightDataItem>();

        MWClass owningClass = getOwningClass(context);
        // Only class-level annotations are scanned, with no refresh first, so mappings declared on
        // attributes or methods are not offered.
        for (Iterator<MWAnnotation> annotations = owningClass.annotations(); annotations.hasNext();) {
            MWAnnotation annotation = annotations.next();
            // A mapping matches only when its annotation type equals the model class resolved for
            // SqlResultSetMapping through the context.
            if (annotation.getAnnotationType().equals(getMWClassFor(SqlResultSetMapping.class.getName(), context))) {
                MWAnnotationMember member = annotation.getMember("name");
                if (member != null && member instanceof MWSimpleValueAnnotationMember) {

                    MWSimpleValueAnnotationMember simpleMember = (MWSimpleValueAnnotationMember) annotation.getMember("name");
                    String value = (String) simpleMember.getValue();
                    // The label is the mapping name as stored, and the inserted text is that name
                    // after quoteString. Members that are missing or not simple values were
                    // skipped above.
                    suggestions.add(new AnnotationElementValueInsightDataItem(value, String.class.getName(), quoteString(value)));
                }
            }
        }

        return suggestions;
    }
}
