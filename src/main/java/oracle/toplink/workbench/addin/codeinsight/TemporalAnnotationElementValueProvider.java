/*
 * Supplies code insight values for the Temporal annotation: getAnnotationElementValues hands the
 * context to a TemporalTypeValueProvider, which returns DATE, TIME and TIMESTAMP entries whose
 * text starts with the typed prefix. getAnnotationClass gives the key that a registry uses to find
 * this provider.
 */
package oracle.toplink.workbench.addin.codeinsight;

import java.util.List;

import javax.persistence.Temporal;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;
import oracle.toplink.workbench.addin.codeinsight.utility.TemporalTypeValueProvider;

/**
 * Code insight annotation value provider for the {@link Temporal} annotation.
 *
 */
final class TemporalAnnotationElementValueProvider
	extends AbstractTopLinkAnnotationElementValueProvider {
	
	/**
	 * Stays null until initialize runs, so value lookups must come after initialization.
	 */
	private TemporalTypeValueProvider temporalTypeValueProvider;

	@Override
	protected void initialize() {
		super.initialize();
		this.temporalTypeValueProvider = new TemporalTypeValueProvider();
	}
	
	@Override
	public List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(AnnotationElementValueContext context) {
		return this.temporalTypeValueProvider.buildTemporalTypeSuggestions(context);
	}

	@Override
	public Class getAnnotationClass() {
		return Temporal.class;
	}
}
