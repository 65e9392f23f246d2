package oracle.toplink.workbench.addin.codeinsight.utility;

import java.util.List;

import javax.persistence.GenerationType;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;

/**
 * Utility provider meethods for the {@link GeneratedValue} annotation.
 *
 */
public class GenerationTypeValueProvider
	extends AbstractEnumeratedValueProvider {

	/** 
	 * Builds the surrounding java insight elements when context should indeed
	 * be for generation types.
	 * 
	 * @param context
	 * 		The code insight compile context
	 * @return
	 * 		A list of generation types matching this context's prefix.
	 */
	public List<AnnotationElementValueInsightDataItem> buildGenerationTypeSuggestionsList(AnnotationElementValueContext context) {
		// The candidates are listed by hand, and their order here is the order in which the
		// suggestions appear.
		return this.buildEnumerationSuggestionList(
			context,
			GenerationType.AUTO, GenerationType.IDENTITY, 
			GenerationType.SEQUENCE, GenerationType.TABLE
		);
	}
}
