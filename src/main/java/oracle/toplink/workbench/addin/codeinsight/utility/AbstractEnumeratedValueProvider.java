package oracle.toplink.workbench.addin.codeinsight.utility;

import java.util.ArrayList;
import java.util.List;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;

/** 
 * Parent code insight enum utility.
 *
 */
public abstract class AbstractEnumeratedValueProvider {
	
	/** 
	 * Under the hood utility method used to build a list of possible enum
	 * values for the annotation item.
	 * 
	 * @param context
	 * 		The annotation value context
	 * @param enums
	 * 		The list of possible enum values
	 * @return
	 * 		A complete list of all possible Java insight enums that user may opt
	 * 		chose.
	 */
	protected final List<AnnotationElementValueInsightDataItem> buildEnumerationSuggestionList(AnnotationElementValueContext context, Enum ... enums) {
		// A new list is built on every call, so callers may change it freely.
		List<AnnotationElementValueInsightDataItem> suggestions = new ArrayList<AnnotationElementValueInsightDataItem>();
		String prefix = context.getValuePrefix();
		for (Enum candidate : enums) {
			String enumNameString = this.buildEnumNameString(candidate);
			// The match is case-sensitive against the qualified form; for example the prefix
			// "Fetch" matches "FetchType.LAZY", but "LAZY" matches nothing. An empty prefix
			// matches every candidate.
			if (enumNameString.startsWith(prefix)) {
				// The type is the enum's class name, and both the label and the inserted text are
				// the "Type.CONSTANT" form.
				suggestions.add(new AnnotationElementValueInsightDataItem(enumNameString, candidate.getClass().getName(), enumNameString)); 
			}
		}
		return suggestions;
	}
	
	/** 
	 * Builds the string notation for the enumeration used by Java and JPA, ex,
	 * InheritanceType.SINGLE_TABLE.
	 * 
	 * @param candidate
	 * 		The enum to build a string for
	 * @return
	 * 		The enum string notation
	 */
	private String buildEnumNameString(Enum candidate) {
		// Constants with bodies have an anonymous subclass, whose simple name is empty; that would
		// yield ".NAME".
		return candidate.getClass().getSimpleName() + '.' + candidate.name();
	}
}
