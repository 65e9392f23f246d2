package oracle.toplink.workbench.addin.codeinsight.utility;

import java.util.ArrayList;
import java.util.List;

import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;

/** 
 * Utility code insight for boolean return values.
 *
 */
public class BooleanValueProvider {
	
	/**
	 * These are "true" and "false", which are also the exact texts inserted.
	 */
	private static final String TRUE = Boolean.toString(true);
	private static final String FALSE = Boolean.toString(false);

	/** 
	 * Creates a list of booleans used by the annotation elements.
	 * 
	 * @param context
	 * 		The code insight context
	 * @return
	 * 		A list of boolean values (true, false), matching the prefix
	 */
	public List<AnnotationElementValueInsightDataItem> buildBooleanSuggestions(AnnotationElementValueContext context) {
		List<AnnotationElementValueInsightDataItem> suggestions = new ArrayList<AnnotationElementValueInsightDataItem>();
		// An empty prefix gives both values, "t" gives only true, and anything else gives an empty
		// list.
		if (TRUE.startsWith(context.getValuePrefix())) {
			suggestions.add(new AnnotationElementValueInsightDataItem(TRUE, boolean.class.getName(), TRUE));
		}
		if (FALSE.startsWith(context.getValuePrefix())) {
			suggestions.add(new AnnotationElementValueInsightDataItem(FALSE, boolean.class.getName(), FALSE));
		}
		return suggestions;
	}
}
