package oracle.javatools.parser.java.v2.model;

import java.util.List;

// Stand-in for the IDE host's SourceHasModifiers: a source declaration with modifiers and annotations.
public interface SourceHasModifiers extends SourceElement {
	List<SourceAnnotation> getSourceAnnotations();
	int getModifiers();
	void setModifiers(int modifiers);
	void addModifiers(int modifiers);
	void removeModifiers(int modifiers);
}
