package oracle.javatools.parser.java.v2.model;

import java.util.Collection;

// Stand-in for the IDE host's JavaMethod: a method or constructor.
public interface JavaMethod extends JavaMember, JavaHasType {
	JavaType getReturnType();
	JavaType[] getParameterTypes();
	Collection<JavaVariable> getParameters();
	Collection<JavaType> getExceptions();
	Object getDefaultValue();
	boolean isConstructor();
	boolean isPublic();
}
