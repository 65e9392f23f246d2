package oracle.javatools.parser.java.v2.model;



// Stand-in for the IDE host's JavaField: a field or enum constant.
public interface JavaField extends JavaMember, JavaVariable {
	String getName();
	int getModifiers();
	boolean isEnumConstant();
}
