package oracle.javatools.parser.java.v2.model;

import java.util.Map;

// Stand-in for the IDE host's JavaAnnotation: an annotation applied to an element; its arguments by member name.
public interface JavaAnnotation extends JavaElement {
	JavaClass getAnnotationType();
	Map<String, Object> getArguments();
}
