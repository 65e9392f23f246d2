package oracle.javatools.parser.java.v2.model;



// Stand-in for the IDE host's SourceVariable: a variable declared in source.
public interface SourceVariable extends SourceHasModifiers, JavaVariable {
	int getModifiers();
	SourceTypeReference getSourceType();
	void setSourceType(SourceTypeReference type);
}
