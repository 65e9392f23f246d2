// Stand-in for the IDE host's InternalUtilities (see the type's comment).
package oracle.javatools.parser.java.v2.internal;

import java.util.Map;

import oracle.javatools.parser.java.v2.model.JavaAnnotation;

// Stand-in for the IDE host's InternalUtilities: the arguments an annotation gives explicitly, by
// member name (values: boxed constants and strings, JavaType for classes, JavaField for enum
// constants, JavaAnnotation, Object[] for arrays, Name for other names).
public class InternalUtilities {
	public static Map<String, Object> getAnnotationArguments(JavaAnnotation annotation) {
		return annotation.getArguments();
	}
}
