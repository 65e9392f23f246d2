package oracle.toplink.workbench.addin.codeinsight;

import oracle.jdeveloper.java.insight.AnnotationElementValueProvider;

/**
 * Parent code insight interface for all TopLink annotations.
 *
 */
public interface TopLinkAnnotationElementValueProvider
	extends AnnotationElementValueProvider {
	
	/**
	 * The class name of this value is the lookup key in the dispatcher's map, so no two providers
	 * may return the same class.
	 */
	Class getAnnotationClass();
}
