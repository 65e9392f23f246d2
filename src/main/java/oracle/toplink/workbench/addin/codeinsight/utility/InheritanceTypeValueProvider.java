package oracle.toplink.workbench.addin.codeinsight.utility;

import java.util.List;

import javax.persistence.InheritanceType;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;

/**
 * Utility provider code insight for {@link Inheritance} annotation.s
 *
 */
public class InheritanceTypeValueProvider
	extends AbstractEnumeratedValueProvider{

	/** 
	 * Builds suggestions for the inheritance type annotation element.s
	 * 
	 * @param context
	 * 		The code insight compile context
	 * @return
	 * 		{@link Inheritance} element values matching this context's prefix.
	 */
	public List<AnnotationElementValueInsightDataItem> buildInheritanceTypeSuggestions(AnnotationElementValueContext context) {
		// Suggestions come out in the order given, not sorted by name.
		return this.buildEnumerationSuggestionList(
			context,
			InheritanceType.JOINED, InheritanceType.SINGLE_TABLE, InheritanceType.TABLE_PER_CLASS
		);
	}
}
