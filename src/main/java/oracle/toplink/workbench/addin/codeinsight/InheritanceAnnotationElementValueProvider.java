/*
 * Completes the strategy element of the Inheritance annotation by delegating to an
 * InheritanceTypeValueProvider, and returns an empty list for any other element.
 */
package oracle.toplink.workbench.addin.codeinsight;

import java.util.Collections;
import java.util.List;

import javax.persistence.Inheritance;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;
import oracle.toplink.workbench.addin.codeinsight.utility.InheritanceTypeValueProvider;

final class InheritanceAnnotationElementValueProvider extends AbstractTopLinkAnnotationElementValueProvider {

    private static final String STRATEGY_ELEMENT = "strategy";
    /**
     * Set only by initialize, which first runs the inherited initialization; until then, a
     * strategy completion would reach a null provider.
     */
    private InheritanceTypeValueProvider inheritanceTypeValueProvider;

    public InheritanceAnnotationElementValueProvider() {
    }

    @Override
    protected void initialize() {
        super.initialize();
        inheritanceTypeValueProvider = new InheritanceTypeValueProvider();
    }

    public List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(AnnotationElementValueContext context) {
        if (STRATEGY_ELEMENT.equals(context.getAnnotationElementName())) {
            return inheritanceTypeValueProvider.buildInheritanceTypeSuggestions(context);
        }
        return Collections.emptyList();
    }

    @SuppressWarnings("unchecked")
    public Class getAnnotationClass() {
        // Identifies Inheritance as the annotation type this provider answers for.
        return Inheritance.class;
    }
}
