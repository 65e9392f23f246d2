package oracle.javatools.parser.java.v2.model;



// Stand-in for the IDE host's JavaVariable: a variable (field, parameter, local variable).
public interface JavaVariable extends JavaHasType, JavaHasAnnotations {
	String getName();
	int getModifiers();
}
