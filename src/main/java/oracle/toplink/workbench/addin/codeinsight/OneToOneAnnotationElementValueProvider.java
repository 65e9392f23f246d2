/*
 * Supplies code-completion candidates for the elements of a @OneToOne annotation, chosen by the
 * element name in the context. Cascade, fetch and optional values are built by three helper
 * providers created in initialize, mappedBy uses the inherited builder, and every other element,
 * targetEntity included, gets an empty list. Because the helpers are assigned only in initialize,
 * that method must have run before any of those three elements is completed.
 */
package oracle.toplink.workbench.addin.codeinsight;

import java.util.Collections;
import java.util.List;

import javax.persistence.OneToOne;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;
import oracle.toplink.workbench.addin.codeinsight.utility.BooleanValueProvider;
import oracle.toplink.workbench.addin.codeinsight.utility.CascadeTypeValueProvider;
import oracle.toplink.workbench.addin.codeinsight.utility.FetchTypeValueProvider;

final class OneToOneAnnotationElementValueProvider
	extends AbstractJPAAnnotationElementValueProvider
{
	private static final String CASCADE_ELEMENT = "cascade";
	private static final String FETCH_ELEMENT = "fetch";
	private static final String OPTIONAL_ELEMENT = "optional";
	private static final String MAPPED_BY_ELEMENT = "mappedBy";
	
	private FetchTypeValueProvider fetchTypeValueProvider;	
	private CascadeTypeValueProvider cascadeTypeValueProvider;
	private BooleanValueProvider booleanValueProvider;
	
	/**
	 * Superclass setup runs first, then one fetch, one cascade and one boolean helper are created
	 * and kept for this provider's lifetime.
	 */
	@Override
	protected void initialize() {
		super.initialize();
		this.setFetchTypeValueProvider(new FetchTypeValueProvider());
		this.setCascadeTypeValueProvider(new CascadeTypeValueProvider());
		this.setBooleanValueProvider(new BooleanValueProvider());		
	}

	public List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(AnnotationElementValueContext p_elementValueContext) {
		// The constant sits first in each check, so a null element name falls through all four
		// branches to the empty list.
		String annotationElementName = p_elementValueContext.getAnnotationElementName();
		if (CASCADE_ELEMENT.equals(annotationElementName)) {
			return this.getCascadeTypeValueProvider().buildCascadeTypeSuggestions(p_elementValueContext);
		}

		if (FETCH_ELEMENT.equals(annotationElementName)) {
			return this.getFetchTypeValueProvider().buildFetchTypeSuggestions(p_elementValueContext);
		}
		
		// optional is a boolean element, so its candidates come from the shared boolean helper
		// rather than from a list built here.
		if (OPTIONAL_ELEMENT.equals(annotationElementName)) {
			return this.getBooleanValueProvider().buildBooleanSuggestions(p_elementValueContext);
		}
		
		if (MAPPED_BY_ELEMENT.equals(annotationElementName)) {
			return buildMappedBySuggestions(p_elementValueContext);
		}

		return Collections.emptyList();
	}
	
	public Class getAnnotationClass() {
		return OneToOne.class;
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
	
	private BooleanValueProvider getBooleanValueProvider() {
		return this.booleanValueProvider;
	}
	private void setBooleanValueProvider(BooleanValueProvider p_booleanValueProvider) {
		this.booleanValueProvider = p_booleanValueProvider;
	}

}
