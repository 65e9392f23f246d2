package oracle.javatools.parser.java.v2.model;

import java.util.List;

// Stand-in for the IDE host's SourceClass: a class, interface, enum or annotation type declared in source.
public interface SourceClass extends SourceMember, JavaClass {
	int getModifiers();
	boolean isAnonymous();
	SourceElement getInterfacesClause();
	List<SourceMember> getSourceMembers();
	List<SourceMethod> getSourceMethods();
	List<SourceFieldDeclaration> getSourceFieldDeclarations();
	SourceMethod getSourceConstructor(JavaType[] parameterTypes);
}
