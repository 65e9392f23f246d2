// Part of the stand-in for the IDE host's Java source model (see the type's comment).
package oracle.javatools.parser.java.v2.internal;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaMember;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaVariable;
import oracle.javatools.parser.java.v2.model.SourceElement;

/**
 * Part of the stand-in for the IDE host's Java model: fields, methods, parameters and annotations
 * of compiled classes, read by reflection.
 */
public abstract class BinMember implements JavaMember {
	final BinClass owner;
	final AnnotatedElement element;

	BinMember(BinClass owner, AnnotatedElement element) {
		this.owner = owner;
		this.element = element;
	}

	public String getName() {
		return ((Member) this.element).getName();
	}

	public int getModifiers() {
		return ((Member) this.element).getModifiers();
	}

	public JavaClass getOwningClass() {
		return this.owner;
	}

	public JavaElement getOwner() {
		return this.owner;
	}

	public boolean isSynthetic() {
		return ((Member) this.element).isSynthetic();
	}

	public boolean isStatic() {
		return Modifier.isStatic(getModifiers());
	}

	public SourceElement getSourceElement() {
		return null;
	}

	public boolean isSourceElement() {
		return false;
	}

	public Collection<JavaAnnotation> getDeclaredAnnotations() {
		return annotations(this.owner.model, this, this.element);
	}

	public Collection<JavaAnnotation> getAnnotations() {
		return getDeclaredAnnotations();
	}

	public JavaAnnotation getDeclaredAnnotation(JavaType annotationType) {
		for (JavaAnnotation annotation : getDeclaredAnnotations()) {
			if (annotation.getAnnotationType().getRawName().equals(annotationType.getRawName())) return annotation;
		}
		return null;
	}

	public JavaAnnotation getAnnotation(JavaType annotationType) {
		return getDeclaredAnnotation(annotationType);
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof BinMember) && ((BinMember) o).element.equals(this.element);
	}

	@Override
	public int hashCode() {
		return this.element.hashCode();
	}

	@Override
	public String toString() {
		return this.element.toString();
	}

	static Collection<JavaAnnotation> annotations(SourceModel model, JavaElement owner, AnnotatedElement element) {
		List<JavaAnnotation> result = new ArrayList<JavaAnnotation>();
		try {
			for (Annotation annotation : element.getDeclaredAnnotations()) result.add(new BinAnnotation(model, owner, annotation));
		} catch (RuntimeException | LinkageError e) {
			// annotations whose types cannot be loaded are not seen
		}
		return result;
	}

	/** The model's form of a value read from a compiled annotation. */
	static Object value(SourceModel model, Object value) {
		if (value instanceof Class) return model.wrap((Class<?>) value);
		if (value instanceof Enum) {
			Enum<?> constant = (Enum<?>) value;
			return model.wrap(constant.getDeclaringClass()).getDeclaredField(constant.name());
		}
		if (value instanceof Annotation) return new BinAnnotation(model, null, (Annotation) value);
		if (value != null && value.getClass().isArray()) {
			Object[] result = new Object[Array.getLength(value)];
			for (int i = 0; i < result.length; i++) result[i] = value(model, Array.get(value, i));
			return result;
		}
		return value;
	}

	/** A field or enum constant of a compiled class. */
	static class BinField extends BinMember implements JavaField {
		BinField(BinClass owner, Field field) {
			super(owner, field);
		}

		public JavaType getResolvedType() {
			return this.owner.model.wrap(((Field) this.element).getGenericType());
		}

		public boolean isEnumConstant() {
			return ((Field) this.element).isEnumConstant();
		}
	}

	/** A method or constructor of a compiled class. */
	static class BinMethod extends BinMember implements JavaMethod {
		BinMethod(BinClass owner, Executable executable) {
			super(owner, executable);
		}

		@Override
		public String getName() {
			return isConstructor() ? this.owner.getUnqualifiedName() : super.getName();
		}

		public boolean isConstructor() {
			return this.element instanceof Constructor;
		}

		public boolean isPublic() {
			return Modifier.isPublic(getModifiers());
		}

		public JavaType getReturnType() {
			return isConstructor() ? null : this.owner.model.wrap(((Method) this.element).getGenericReturnType());
		}

		public JavaType getResolvedType() {
			return getReturnType();
		}

		public JavaType[] getParameterTypes() {
			Class<?>[] types = ((Executable) this.element).getParameterTypes();
			JavaType[] result = new JavaType[types.length];
			for (int i = 0; i < types.length; i++) result[i] = this.owner.model.wrap(types[i]);
			return result;
		}

		public Collection<JavaVariable> getParameters() {
			List<JavaVariable> result = new ArrayList<JavaVariable>();
			for (Parameter parameter : ((Executable) this.element).getParameters()) result.add(new BinParameter(this, parameter));
			return result;
		}

		public Collection<JavaType> getExceptions() {
			List<JavaType> result = new ArrayList<JavaType>();
			for (Type type : ((Executable) this.element).getGenericExceptionTypes()) result.add(this.owner.model.wrap(type));
			return result;
		}

		public Object getDefaultValue() {
			return isConstructor() ? null : value(this.owner.model, ((Method) this.element).getDefaultValue());
		}
	}

	/** A parameter of a compiled method. */
	static class BinParameter implements JavaVariable {
		private final BinMethod method;
		private final Parameter parameter;

		BinParameter(BinMethod method, Parameter parameter) {
			this.method = method;
			this.parameter = parameter;
		}

		public String getName() {
			return this.parameter.getName();
		}

		public int getModifiers() {
			return this.parameter.getModifiers();
		}

		public JavaType getResolvedType() {
			return this.method.owner.model.wrap(this.parameter.getParameterizedType());
		}

		public JavaElement getOwner() {
			return this.method;
		}

		public SourceElement getSourceElement() {
			return null;
		}

		public boolean isSourceElement() {
			return false;
		}

		public Collection<JavaAnnotation> getDeclaredAnnotations() {
			return annotations(this.method.owner.model, this, this.parameter);
		}

		public Collection<JavaAnnotation> getAnnotations() {
			return getDeclaredAnnotations();
		}

		public JavaAnnotation getDeclaredAnnotation(JavaType annotationType) {
			for (JavaAnnotation annotation : getDeclaredAnnotations()) {
				if (annotation.getAnnotationType().getRawName().equals(annotationType.getRawName())) return annotation;
			}
			return null;
		}

		public JavaAnnotation getAnnotation(JavaType annotationType) {
			return getDeclaredAnnotation(annotationType);
		}
	}

	/** An annotation on a compiled element; its arguments are the values that differ from the defaults. */
	static class BinAnnotation implements JavaAnnotation {
		private final SourceModel model;
		private final JavaElement owner;
		private final Annotation annotation;

		BinAnnotation(SourceModel model, JavaElement owner, Annotation annotation) {
			this.model = model;
			this.owner = owner;
			this.annotation = annotation;
		}

		public JavaClass getAnnotationType() {
			return this.model.wrap(this.annotation.annotationType());
		}

		public Map<String, Object> getArguments() {
			Map<String, Object> result = new LinkedHashMap<String, Object>();
			for (Method member : this.annotation.annotationType().getDeclaredMethods()) {
				try {
					member.setAccessible(true);
					Object value = member.invoke(this.annotation);
					Object defaultValue = member.getDefaultValue();
					if (defaultValue == null || !java.util.Objects.deepEquals(value, defaultValue)) {
						result.put(member.getName(), value(this.model, value));
					}
				} catch (ReflectiveOperationException | RuntimeException e) {
					// a member that cannot be read is left out
				}
			}
			return result;
		}

		public JavaElement getOwner() {
			return this.owner;
		}

		public SourceElement getSourceElement() {
			return null;
		}

		public boolean isSourceElement() {
			return false;
		}

		@Override
		public String toString() {
			return this.annotation.toString();
		}
	}

}
