package oracle.javatools.parser.java.v2.model;



// Stand-in for the IDE host's JavaMember: a member (class, field, method) of a class.
public interface JavaMember extends JavaHasAnnotations {
	String getName();
	int getModifiers();
	JavaClass getOwningClass();
	boolean isSynthetic();
	boolean isStatic();
}
