/*
 * Supplies code-completion candidates for the elements of a @OneToMany annotation, choosing a
 * source by the element name the context reports. Cascade and fetch values come from two helper
 * providers created in initialize, while targetEntity and mappedBy are answered by inherited
 * builders, and any other element gets an empty list. The helpers are assigned only in initialize,
 * so that method must have run before cascade or fetch values are requested.
 */
package oracle.toplink.workbench.addin.codeinsight;

import java.util.Collections;
import java.util.List;

import javax.persistence.OneToMany;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;
import oracle.toplink.workbench.addin.codeinsight.utility.CascadeTypeValueProvider;
import oracle.toplink.workbench.addin.codeinsight.utility.FetchTypeValueProvider;

final class OneToManyAnnotationElementValueProvider
	extends AbstractJPAAnnotationElementValueProvider 
{
	/**
	 * Element names are matched exactly and case-sensitively, so a value such as TargetEntity
	 * falls through to the empty list.
	 */
	private static final String TARGET_ENTITY_ELEMENT = "targetEntity";
	private static final String CASCADE_ELEMENT = "cascade";
	private static final String FETCH_ELEMENT = "fetch";
	private static final String MAPPED_BY_ELEMENT = "mappedBy";
	
	private FetchTypeValueProvider fetchTypeValueProvider;	
	private CascadeTypeValueProvider cascadeTypeValueProvider;
	
	/**
	 * Superclass setup runs first, then one fetch helper and one cascade helper are created and
	 * kept for this provider's lifetime.
	 */
	@Override
	protected void initialize() {
		super.initialize();
		this.setFetchTypeValueProvider(new FetchTypeValueProvider());
		this.setCascadeTypeValueProvider(new CascadeTypeValueProvider());
	}
	
	public List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(AnnotationElementValueContext p_elementValueContext) {
		// Each check puts the constant on the left of equals, so a null element name matches
		// nothing and returns the empty list instead of throwing.
		String annotationElementName = p_elementValueContext.getAnnotationElementName();
		
		if (TARGET_ENTITY_ELEMENT.equals(annotationElementName)) {
			return buildTargetEntitySuggestions(p_elementValueContext);
		}
		
		if (CASCADE_ELEMENT.equals(annotationElementName)) {
			return this.getCascadeTypeValueProvider().buildCascadeTypeSuggestions(p_elementValueContext);
		}

		if (FETCH_ELEMENT.equals(annotationElementName)) {
			return this.getFetchTypeValueProvider().buildFetchTypeSuggestions(p_elementValueContext);
		}
		if (MAPPED_BY_ELEMENT.equals(annotationElementName)) {
			return buildMappedBySuggestions(p_elementValueContext);
		}

		return Collections.emptyList();
	}

	/**
	 * targetEntity is offered the same entity-name candidates as any other entity reference, built
	 * by the inherited buildEntityNameSuggestions.
	 */
	public List<AnnotationElementValueInsightDataItem> buildTargetEntitySuggestions(AnnotationElementValueContext p_elementValueContext) {
		return buildEntityNameSuggestions(p_elementValueContext);
	}
	
	public Class getAnnotationClass() {
		return OneToMany.class;
	}
	
	private FetchTypeValueProvider getFetchTypeValueProvider() {
		return this.fetchTypeValueProvider;
	}

	private void setFetchTypeValueProvider(FetchTypeValueProvider p_fetchTypeValueProvider) {
		this.fetchTypeValueProvider = p_fetchTypeValueProvider;
	}
	
	private CascadeTypeValueProvider getCascadeTypeValueProvider() {
		return this.cascadeTypeValueProvider;
	}

	private void setCascadeTypeValueProvider(CascadeTypeValueProvider p_cascadeTypeValueProvider) {
		this.cascadeTypeValueProvider = p_cascadeTypeValueProvider;
	}
	
}
