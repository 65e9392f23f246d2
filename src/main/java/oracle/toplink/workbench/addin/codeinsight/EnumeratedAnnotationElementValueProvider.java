/*
 * Offers the two EnumType constants as completions for the Enumerated annotation, whichever
 * element is being completed. Each constant goes through the inherited optionallyAddSuggestionTo
 * together with the typed prefix, and the resulting list keeps ORDINAL before STRING.
 */
package oracle.toplink.workbench.addin.codeinsight;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;

final class EnumeratedAnnotationElementValueProvider extends AbstractTopLinkAnnotationElementValueProvider {
    private static final String ENUMTYPE_ORDINAL = "EnumType.ORDINAL";
    private static final String ENUMTYPE_STRING = "EnumType.STRING";

    @Override
    public List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(AnnotationElementValueContext context) {
        ArrayList<AnnotationElementValueInsightDataItem> suggestions = new ArrayList<AnnotationElementValueInsightDataItem>();

        // Build  and filter the matching suggestions
        String prefix = context.getValuePrefix();
        // Each call passes the constant text as both the display label and the inserted value,
        // with EnumType's class name as the type. The inherited helper decides from the prefix
        // whether the constant is added.
        optionallyAddSuggestionTo(suggestions, prefix, ENUMTYPE_ORDINAL, EnumType.class.getName(), ENUMTYPE_ORDINAL);
        optionallyAddSuggestionTo(suggestions, prefix, ENUMTYPE_STRING, EnumType.class.getName(), ENUMTYPE_STRING);

        return suggestions;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class getAnnotationClass() {
        return Enumerated.class;
    }
}
