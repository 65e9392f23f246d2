package oracle.javatools.parser.java.v2.model;



// Stand-in for the IDE host's JavaClass: a class-like type of the Java model.
public interface JavaClass extends JavaType, JavaMember {
	JavaClass getOwningClass();
	int getModifiers();
	String getName();
	boolean isStatic();
	boolean isSynthetic();
}
