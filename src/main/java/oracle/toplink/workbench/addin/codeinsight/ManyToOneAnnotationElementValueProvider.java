/*
 * Completes element values of the ManyToOne annotation. targetEntity is answered with entity-name
 * suggestions, cascade and fetch by cascade-type and fetch-type providers, and optional by a
 * boolean provider; every other element gets an empty list. All three providers are built in
 * initialize after the inherited setup and reached through private getters. They must exist before
 * getAnnotationElementValues runs.
 */
package oracle.toplink.workbench.addin.codeinsight;

import java.util.Collections;
import java.util.List;

import javax.persistence.ManyToOne;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;
import oracle.toplink.workbench.addin.codeinsight.utility.BooleanValueProvider;
import oracle.toplink.workbench.addin.codeinsight.utility.CascadeTypeValueProvider;
import oracle.toplink.workbench.addin.codeinsight.utility.FetchTypeValueProvider;

final class ManyToOneAnnotationElementValueProvider extends AbstractJPAAnnotationElementValueProvider {

    private static final String TARGET_ENTITY_ELEMENT = "targetEntity";
    private static final String CASCADE_ELEMENT = "cascade";
    private static final String FETCH_ELEMENT = "fetch";
    private static final String OPTIONAL_ELEMENT = "optional";
    private FetchTypeValueProvider fetchTypeValueProvider;
    private CascadeTypeValueProvider cascadeTypeValueProvider;
    /**
     * Serves only the optional element.
     */
    private BooleanValueProvider booleanValueProvider;

    @Override
    protected void initialize() {
        super.initialize();
        // A fresh instance of each provider is created on every initialize call.
        setFetchTypeValueProvider(new FetchTypeValueProvider());
        setCascadeTypeValueProvider(new CascadeTypeValueProvider());
        setBooleanValueProvider(new BooleanValueProvider());
    }

    public List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(AnnotationElementValueContext context) {

        // Branches are tested in order, and the first exact name match wins. There is no mappedBy
        // branch here, unlike ManyToMany, so a mappedBy completion gets an empty list.
        if (TARGET_ENTITY_ELEMENT.equals(context.getAnnotationElementName())) {
            return buildTargetEntitySuggestions(context);
        } else if (CASCADE_ELEMENT.equals(context.getAnnotationElementName())) {
            return getCascadeTypeValueProvider().buildCascadeTypeSuggestions(context);
        } else if (FETCH_ELEMENT.equals(context.getAnnotationElementName())) {
            return getFetchTypeValueProvider().buildFetchTypeSuggestions(context);
        } else if (OPTIONAL_ELEMENT.equals(context.getAnnotationElementName())) {
            return getBooleanValueProvider().buildBooleanSuggestions(context);
        }
        return Collections.emptyList();
    }

    /**
     * A thin wrapper kept as the targetEntity entry point; it adds nothing to the inherited
     * entity-name suggestions.
     */
    private List<AnnotationElementValueInsightDataItem> buildTargetEntitySuggestions(AnnotationElementValueContext context) {
        return buildEntityNameSuggestions(context);
    }

    @SuppressWarnings("unchecked")
    public Class getAnnotationClass() {
        return ManyToOne.class;
    }

    private FetchTypeValueProvider getFetchTypeValueProvider() {
        return fetchTypeValueProvider;
    }

    private void setFetchTypeValueProvider(FetchTypeValueProvider fetchTypeValueProvider) {
        this.fetchTypeValueProvider = fetchTypeValueProvider;
    }

    private CascadeTypeValueProvider getCascadeTypeValueProvider() {
        return cascadeTypeValueProvider;
    }

    private void setCascadeTypeValueProvider(CascadeTypeValueProvider cascadeTypeValueProvider) {
        this.cascadeTypeValueProvider = cascadeTypeValueProvider;
    }

    private BooleanValueProvider getBooleanValueProvider() {
        return booleanValueProvider;
    }

    private void setBooleanValueProvider(BooleanValueProvider booleanValueProvider) {
        this.booleanValueProvider = booleanValueProvider;
    }
}
