// Stand-in for the IDE host's JavaType (see the type's comment).
package oracle.javatools.parser.java.v2.model;

import java.net.URL;
import java.util.Collection;

// Stand-in for the IDE host's JavaType: a type (class, interface, enum, annotation, array, primitive, parameterized type).
public interface JavaType extends JavaHasAnnotations, JavaMember {
	String getName();
	String getQualifiedName();
	String getRawName();
	String getUnqualifiedName();
	String getVMName();
	String getPackageName();
	JavaPackage getPackage();
	URL getURL();
	int getModifiers();
	JavaClass getSuperclass();
	Collection<JavaClass> getInterfaces();
	JavaType getComponentType();
	Collection<JavaType> getActualTypeArguments();
	boolean hasActualTypeArguments();
	boolean hasTypeParameters();
	Collection<JavaClass> getDeclaredClasses();
	Collection<JavaField> getDeclaredFields();
	JavaField getDeclaredField(String name);
	Collection<JavaMethod> getDeclaredMethods();
	Collection<JavaMethod> getDeclaredMethods(String name);
	JavaMethod getDeclaredMethod(String name, JavaType[] parameterTypes);
	Collection<JavaMethod> getDeclaredConstructors();
	JavaMethod getDeclaredConstructor(JavaType[] parameterTypes);
	Collection<JavaMethod> getMethods();
	JavaMethod getMethod(String name, JavaType[] parameterTypes);
	JavaField getField(String name);
	boolean isAssignableFrom(JavaType type);
	boolean isSubtypeOf(JavaType type);
	boolean isAnnotation();
	boolean isArray();
	boolean isEnum();
	boolean isInterface();
	boolean isPrimitive();
	boolean isMemberClass();
	boolean isStatic();
	boolean isAbstract();
	boolean isExported();
	boolean isSynthetic();
}
