package oracle.toplink.workbench.addin.codeinsight.utility;

import java.util.List;

import javax.persistence.FetchType;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;

/**
 * Utility provider code insight for {@link FetchType} element values.
 *
 */
public class FetchTypeValueProvider
	extends AbstractEnumeratedValueProvider {

	/** 
	 * Builds suggestions for the fetch type annotation elements.
	 * 
	 * @param context
	 * 		The code insight compile context
	 * @return
	 * 		{@link FetchType} element values matching this context's prefix.
	 */
	public List<AnnotationElementValueInsightDataItem> buildFetchTypeSuggestions(AnnotationElementValueContext context) {
		// Both FetchType constants are offered, in this order, whenever they match the prefix.
		return this.buildEnumerationSuggestionList(
			context,
			FetchType.EAGER, FetchType.LAZY
		);
	}
}
