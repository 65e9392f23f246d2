package oracle.toplink.workbench.addin.codeinsight.utility;

import java.util.List;

import javax.persistence.CascadeType;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;

/**
 * Utility provider code insight for {@link CascadeType} element values.
 *
 */
public class CascadeTypeValueProvider
	extends AbstractEnumeratedValueProvider {

	/** 
	 * Builds suggestions for the cascade type annotation element values.
	 * 
	 * @param context
	 * 		The code insight compile context
	 * @return
	 * 		{@link CascadeType} element values matching this context's prefix.
	 */
	public List<AnnotationElementValueInsightDataItem> buildCascadeTypeSuggestions(AnnotationElementValueContext context) {
		// The candidates are passed explicitly, so a new CascadeType constant will not be offered
		// until it is added here.
		return this.buildEnumerationSuggestionList(
			context,
			CascadeType.ALL, CascadeType.MERGE, CascadeType.PERSIST, 
			CascadeType.REFRESH, CascadeType.REMOVE);
	}
}
