package oracle.javatools.parser.java.v2.model;

import java.util.Collection;

// Stand-in for the IDE host's JavaHasAnnotations: an element that carries annotations.
public interface JavaHasAnnotations extends JavaElement {
	JavaAnnotation getAnnotation(JavaType annotationType);
	Collection<JavaAnnotation> getAnnotations();
	JavaAnnotation getDeclaredAnnotation(JavaType annotationType);
	Collection<JavaAnnotation> getDeclaredAnnotations();
}
