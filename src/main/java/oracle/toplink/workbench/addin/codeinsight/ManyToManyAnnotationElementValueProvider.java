/*
 * Completes element values of the ManyToMany annotation by dispatching on the element name.
 * cascade and fetch go to dedicated value providers built in initialize, mappedBy uses the
 * inherited mappedBy suggestions, and targetEntity uses the inherited entity-name suggestions. Any
 * other element gets an empty list. Both providers are private fields reached only through their
 * accessors and are null until initialize has run.
 */
package oracle.toplink.workbench.addin.codeinsight;

import java.util.Collections;
import java.util.List;

import javax.persistence.ManyToMany;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;
import oracle.toplink.workbench.addin.codeinsight.utility.CascadeTypeValueProvider;
import oracle.toplink.workbench.addin.codeinsight.utility.FetchTypeValueProvider;

final class ManyToManyAnnotationElementValueProvider extends AbstractJPAAnnotationElementValueProvider {

    private static final String CASCADE_ELEMENT = "cascade";
    private static final String FETCH_ELEMENT = "fetch";
    private static final String MAPPED_BY_ELEMENT = "mappedBy";
    private static final String TARGET_ENTITY_ELEMENT = "targetEntity";
    private FetchTypeValueProvider fetchTypeValueProvider;
    private CascadeTypeValueProvider cascadeTypeValueProvider;

    @Override
    protected void initialize() {
        // super.initialize runs before the providers are created, so the inherited setup always
        // comes first.
        super.initialize();
        setFetchTypeValueProvider(new FetchTypeValueProvider());
        setCascadeTypeValueProvider(new CascadeTypeValueProvider());
    }

    public List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(AnnotationElementValueContext context) {
        // The element name is fetched from the context for each test and compared exactly, so a
        // differently cased name falls through to the empty list.
        if (CASCADE_ELEMENT.equals(context.getAnnotationElementName())) {
            return getCascadeTypeValueProvider().buildCascadeTypeSuggestions(context);
        } else if (FETCH_ELEMENT.equals(context.getAnnotationElementName())) {
            return getFetchTypeValueProvider().buildFetchTypeSuggestions(context);
        } else if (MAPPED_BY_ELEMENT.equals(context.getAnnotationElementName())) {
            return buildMappedBySuggestions(context);
        } else if (TARGET_ENTITY_ELEMENT.equals(context.getAnnotationElementName())) {
            return buildEntityNameSuggestions(context);
        }
        return Collections.emptyList();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Class getAnnotationClass() {
        return ManyToMany.class;
    }

    private FetchTypeValueProvider getFetchTypeValueProvider() {
        return fetchTypeValueProvider;
    }

    private void setFetchTypeValueProvider(FetchTypeValueProvider provider) {
        this.fetchTypeValueProvider = provider;
    }

    private CascadeTypeValueProvider getCascadeTypeValueProvider() {
        return cascadeTypeValueProvider;
    }

    private void setCascadeTypeValueProvider(CascadeTypeValueProvider cascadeTypeValueProvider) {
        this.cascadeTypeValueProvider = cascadeTypeValueProvider;
    }
}
