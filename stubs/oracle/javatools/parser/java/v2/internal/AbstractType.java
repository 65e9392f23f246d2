// Part of the stand-in for the IDE host's Java source model (see the type's comment).
package oracle.javatools.parser.java.v2.internal;

import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;

/**
 * Part of the stand-in for the IDE host's Java model: what every class-like type (compiled, from
 * source, array, primitive, parameterized, unresolved) does the same way. Types are equal when
 * their qualified names (with type arguments) are.
 */
public abstract class AbstractType implements JavaClass {
	protected final SourceModel model;

	protected AbstractType(SourceModel model) {
		this.model = model;
	}


	// ---- names -------------------------------------------------------------------------------

	/** The qualified name without type arguments, nested classes joined with '.'. */
	public abstract String getRawName();

	/** The simple name, as the host gives it (the qualified one comes from {@link #getRawName()}). */
	public String getName() {
		return getUnqualifiedName();
	}

	public String getQualifiedName() {
		if (!hasActualTypeArguments()) {
			return getRawName();
		}
		StringBuilder sb = new StringBuilder(getRawName()).append('<');
		int i = 0;
		for (JavaType arg : getActualTypeArguments()) {
			if (i++ > 0) sb.append(',');
			sb.append(arg.getQualifiedName());
		}
		return sb.append('>').toString();
	}

	public String getUnqualifiedName() {
		String raw = getRawName();
		return raw.substring(raw.lastIndexOf('.') + 1);
	}

	public String getVMName() {
		return getRawName();
	}

	public String getPackageName() {
		String vm = getVMName();
		int dot = vm.lastIndexOf('.');
		return dot < 0 ? "" : vm.substring(0, dot);
	}

	public JavaPackage getPackage() {
		return this.model.getPackage(getPackageName());
	}

	public URL getURL() {
		return null;
	}

	// ---- structure (defaults: none) ----------------------------------------------------------

	public int getModifiers() {
		// Types that do not override this report only public in this stub, so isStatic and
		// isAbstract give false and isExported gives true for them; the host's model reports a
		// type's declared modifiers.
		return Modifier.PUBLIC;
	}

	public JavaClass getSuperclass() {
		return null;
	}

	public Collection<JavaClass> getInterfaces() {
		return Collections.emptyList();
	}

	public JavaType getComponentType() {
		return null;
	}

	public Collection<JavaType> getActualTypeArguments() {
		return Collections.emptyList();
	}

	public boolean hasActualTypeArguments() {
		return !getActualTypeArguments().isEmpty();
	}

	public boolean hasTypeParameters() {
		return false;
	}

	public Collection<JavaClass> getDeclaredClasses() {
		return Collections.emptyList();
	}

	public Collection<JavaField> getDeclaredFields() {
		return Collections.emptyList();
	}

	public Collection<JavaMethod> getDeclaredMethods() {
		return Collections.emptyList();
	}

	public Collection<JavaMethod> getDeclaredConstructors() {
		return Collections.emptyList();
	}

	public Collection<JavaAnnotation> getDeclaredAnnotations() {
		return Collections.emptyList();
	}

	public JavaClass getOwningClass() {
		return null;
	}

	public JavaElement getOwner() {
		return getOwningClass();
	}

	public SourceElement getSourceElement() {
		return null;
	}

	public boolean isSourceElement() {
		return getSourceElement() != null;
	}

	public boolean isAnnotation() {
		return false;
	}

	public boolean isArray() {
		return false;
	}

	public boolean isEnum() {
		return false;
	}

	public boolean isInterface() {
		return false;
	}

	public boolean isPrimitive() {
		return false;
	}

	public boolean isMemberClass() {
		return getOwningClass() != null;
	}

	public boolean isStatic() {
		return Modifier.isStatic(getModifiers());
	}

	public boolean isAbstract() {
		return Modifier.isAbstract(getModifiers());
	}

	public boolean isExported() {
		return Modifier.isPublic(getModifiers());
	}

	public boolean isSynthetic() {
		return false;
	}

	// ---- look-ups built on the structure ------------------------------------------------------

	public JavaField getDeclaredField(String name) {
		for (JavaField field : getDeclaredFields()) {
			if (field.getName().equals(name)) return field;
		}
		return null;
	}

	public JavaField getField(String name) {
		for (JavaType type : supertypesAndSelf()) {
			JavaField field = type.getDeclaredField(name);
			if (field != null) return field;
		}
		return null;
	}

	public Collection<JavaMethod> getDeclaredMethods(String name) {
		List<JavaMethod> result = new ArrayList<JavaMethod>();
		for (JavaMethod method : getDeclaredMethods()) {
			if (method.getName().equals(name)) result.add(method);
		}
		return result;
	}

	public JavaMethod getDeclaredMethod(String name, JavaType[] parameterTypes) {
		return find(getDeclaredMethods(), name, parameterTypes);
	}

	public JavaMethod getDeclaredConstructor(JavaType[] parameterTypes) {
		return find(getDeclaredConstructors(), null, parameterTypes);
	}

	/** The methods of this type and its supertypes, a method hidden by an override left out. */
	public Collection<JavaMethod> getMethods() {
		Map<String, JavaMethod> methods = new LinkedHashMap<String, JavaMethod>();
		for (JavaType type : supertypesAndSelf()) {
			for (JavaMethod method : type.getDeclaredMethods()) {
				String key = method.getName() + signature(method.getParameterTypes());
				if (!methods.containsKey(key)) methods.put(key, method);
			}
		}
		return new ArrayList<JavaMethod>(methods.values());
	}

	public JavaMethod getMethod(String name, JavaType[] parameterTypes) {
		for (JavaType type : supertypesAndSelf()) {
			JavaMethod method = find(type.getDeclaredMethods(), name, parameterTypes);
			if (method != null) return method;
		}
		return null;
	}

	public boolean isAssignableFrom(JavaType type) {
		if (type == null) return false;
		if (getRawName().equals(type.getRawName())) return true;
		if (type.isPrimitive() || isPrimitive()) return false;
		if (type.isArray()) {
			if (isArray()) {
				JavaType component = getComponentType();
				return component != null && !component.isPrimitive() && component.isAssignableFrom(type.getComponentType());
			}
			return "java.lang.Object".equals(getRawName()) || "java.lang.Cloneable".equals(getRawName()) || "java.io.Serializable".equals(getRawName());
		}
		if ("java.lang.Object".equals(getRawName())) return true;
		if (type instanceof AbstractType) {
			for (JavaType supertype : ((AbstractType) type).supertypesAndSelf()) {
				if (getRawName().equals(supertype.getRawName())) return true;
			}
		}
		return false;
	}

	public boolean isSubtypeOf(JavaType type) {
		return type != null && type.isAssignableFrom(this);
	}

	public JavaAnnotation getDeclaredAnnotation(JavaType annotationType) {
		for (JavaAnnotation annotation : getDeclaredAnnotations()) {
			JavaClass type = annotation.getAnnotationType();
			if (type != null && annotationType != null && type.getRawName().equals(annotationType.getRawName())) return annotation;
		}
		return null;
	}

	public Collection<JavaAnnotation> getAnnotations() {
		List<JavaAnnotation> result = new ArrayList<JavaAnnotation>(getDeclaredAnnotations());
		JavaClass superclass = getSuperclass();
		Set<String> seen = new HashSet<String>();
		for (JavaAnnotation annotation : result) seen.add(String.valueOf(annotation.getAnnotationType().getRawName()));
		while (superclass != null) {
			for (JavaAnnotation annotation : superclass.getDeclaredAnnotations()) {
				JavaClass type = annotation.getAnnotationType();
				if (type != null && type.getDeclaredAnnotation(this.model.getClass("java.lang.annotation.Inherited")) != null && seen.add(type.getRawName())) {
					result.add(annotation);
				}
			}
			superclass = superclass.getSuperclass();
		}
		return result;
	}

	public JavaAnnotation getAnnotation(JavaType annotationType) {
		for (JavaAnnotation annotation : getAnnotations()) {
			JavaClass type = annotation.getAnnotationType();
			if (type != null && annotationType != null && type.getRawName().equals(annotationType.getRawName())) return annotation;
		}
		return null;
	}

	/** This type, then its superclasses, then all interfaces, each once. */
	public List<JavaType> supertypesAndSelf() {
		List<JavaType> result = new ArrayList<JavaType>();
		Set<String> seen = new HashSet<String>();
		collect(this, result, seen);
		return result;
	}

	private static void collect(JavaType type, List<JavaType> result, Set<String> seen) {
		if (type == null || !seen.add(type.getRawName())) return;
		result.add(type);
		collect(type.getSuperclass(), result, seen);
		for (JavaClass itf : type.getInterfaces()) collect(itf, result, seen);
		if (type.isInterface()) collect(((AbstractType) type).model.getClass("java.lang.Object"), result, seen);
	}

	static JavaMethod find(Collection<JavaMethod> methods, String name, JavaType[] parameterTypes) {
		JavaType[] wanted = parameterTypes == null ? new JavaType[0] : parameterTypes;
		for (JavaMethod method : methods) {
			if (name != null && !method.getName().equals(name)) continue;
			if (signature(method.getParameterTypes()).equals(signature(wanted))) return method;
		}
		return null;
	}

	static String signature(JavaType[] types) {
		StringBuilder sb = new StringBuilder("(");
		for (JavaType type : types) sb.append(type == null ? "?" : type.getRawName()).append(',');
		return sb.append(')').toString();
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof AbstractType) && ((AbstractType) o).getQualifiedName().equals(getQualifiedName());
	}

	@Override
	public int hashCode() {
		return getQualifiedName().hashCode();
	}

	@Override
	public String toString() {
		return getQualifiedName();
	}
}
