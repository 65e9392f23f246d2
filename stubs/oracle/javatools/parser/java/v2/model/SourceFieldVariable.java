package oracle.javatools.parser.java.v2.model;



// Stand-in for the IDE host's SourceFieldVariable: a field variable declared in source.
public interface SourceFieldVariable extends SourceVariable, SourceMember, JavaField {
	int getModifiers();
	String getName();
}
