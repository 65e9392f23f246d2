package oracle.jdeveloper.java.insight;

import java.util.List;

/**
 * Stand-in for the IDE host's code insight hook for annotation element values: asked for the
 * values to offer while the user types an element value of an annotation.
 */
public interface AnnotationElementValueProvider
{
	List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(AnnotationElementValueContext context);
}
