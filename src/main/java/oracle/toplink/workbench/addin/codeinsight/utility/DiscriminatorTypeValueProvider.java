package oracle.toplink.workbench.addin.codeinsight.utility;

import java.util.List;

import javax.persistence.DiscriminatorType;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;

/**
 * Utility provider code insight for discriminator elements.
 *
 */
public class DiscriminatorTypeValueProvider
	extends AbstractEnumeratedValueProvider {
	
	/** 
	 * Builds code insight elements for the discriminator type.
	 * 
	 * @param context
	 * 		The code insight compile context
	 * @return
	 * 		List of possible discriminator values matching this context's prefix.
	 */
	public List<AnnotationElementValueInsightDataItem> buildDiscriminatorTypeSuggestions(AnnotationElementValueContext context) {
		// Only these three constants are offered, listed by hand rather than taken from values().
		return this.buildEnumerationSuggestionList(
			context,
			DiscriminatorType.CHAR, DiscriminatorType.INTEGER, DiscriminatorType.STRING
		);
	}
}
