package oracle.toplink.workbench.addin.codeinsight.utility;

import java.util.List;

import javax.persistence.TemporalType;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;

/**
 * Code insight for the the {@link Temporal} annotation.
 *
 */
public class TemporalTypeValueProvider
	extends AbstractEnumeratedValueProvider {
	
	/** 
	 * Builds code insight suggestions for temporal data types.
	 * 
	 * @param context
	 * 		The insight context
	 * @return
	 * 		A list of temporal suggestions matching prefix
	 */
	public List<AnnotationElementValueInsightDataItem> buildTemporalTypeSuggestions(AnnotationElementValueContext context) {
		// The list is fixed by hand, so any change to TemporalType has to be mirrored here.
		return this.buildEnumerationSuggestionList(
			context,
			TemporalType.DATE, TemporalType.TIME, TemporalType.TIMESTAMP
		);
	}
}
