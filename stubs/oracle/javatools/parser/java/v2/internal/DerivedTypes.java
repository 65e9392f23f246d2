// Part of the stand-in for the IDE host's Java source model (see the type's comment).
package oracle.javatools.parser.java.v2.internal;

import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.UnresolvedType;

/**
 * Part of the stand-in for the IDE host's Java model: types made from other types (arrays,
 * parameterized types) and names that resolve to no type.
 */
final class DerivedTypes {
	private DerivedTypes() {
	}

	/** An array of a component type. */
	static final class ArrayTypeImpl extends AbstractType {
		private final JavaType component;

		ArrayTypeImpl(SourceModel model, JavaType component) {
			super(model);
			this.component = component;
		}

		@Override
		public String getRawName() {
			return this.component.getRawName() + "[]";
		}

		@Override
		public String getQualifiedName() {
			return this.component.getQualifiedName() + "[]";
		}

		/** The component's VM name and "[]" (nested classes joined with '$'). */
		@Override
		public String getVMName() {
			return this.component.getVMName() + "[]";
		}

		@Override
		public String getPackageName() {
			return this.component.getPackageName();
		}

		@Override
		public String getUnqualifiedName() {
			return this.component.getUnqualifiedName() + "[]";
		}

		@Override
		public int getModifiers() {
			return Modifier.PUBLIC | Modifier.FINAL | Modifier.ABSTRACT;
		}

		@Override
		public JavaClass getSuperclass() {
			return this.model.getClass("java.lang.Object");
		}

		@Override
		public JavaType getComponentType() {
			return this.component;
		}

		@Override
		public boolean isArray() {
			return true;
		}
	}

	/** A generic type with its actual type arguments; everything else is the raw type's. */
	static final class ParamType extends AbstractType {
		private final AbstractType raw;
		private final List<JavaType> arguments;

		ParamType(SourceModel model, AbstractType raw, List<JavaType> arguments) {
			super(model);
			this.raw = raw;
			this.arguments = arguments;
		}

		@Override
		public String getRawName() {
			return this.raw.getRawName();
		}

		@Override
		public String getVMName() {
			return this.raw.getVMName();
		}

		@Override
		public String getPackageName() {
			return this.raw.getPackageName();
		}

		@Override
		public String getUnqualifiedName() {
			return this.raw.getUnqualifiedName();
		}

		@Override
		public Collection<JavaType> getActualTypeArguments() {
			return Collections.unmodifiableList(this.arguments);
		}

		@Override
		public URL getURL() {
			return this.raw.getURL();
		}

		@Override
		public int getModifiers() {
			return this.raw.getModifiers();
		}

		@Override
		public JavaClass getSuperclass() {
			return this.raw.getSuperclass();
		}

		@Override
		public Collection<JavaClass> getInterfaces() {
			return this.raw.getInterfaces();
		}

		@Override
		public boolean hasTypeParameters() {
			return this.raw.hasTypeParameters();
		}

		@Override
		public Collection<JavaClass> getDeclaredClasses() {
			return this.raw.getDeclaredClasses();
		}

		@Override
		public Collection<JavaField> getDeclaredFields() {
			return this.raw.getDeclaredFields();
		}

		@Override
		public Collection<JavaMethod> getDeclaredMethods() {
			return this.raw.getDeclaredMethods();
		}

		@Override
		public Collection<JavaMethod> getDeclaredConstructors() {
			return this.raw.getDeclaredConstructors();
		}

		@Override
		public Collection<JavaAnnotation> getDeclaredAnnotations() {
			return this.raw.getDeclaredAnnotations();
		}

		@Override
		public JavaClass getOwningClass() {
			return this.raw.getOwningClass();
		}

		@Override
		public SourceElement getSourceElement() {
			return this.raw.getSourceElement();
		}

		@Override
		public boolean isAnnotation() {
			return this.raw.isAnnotation();
		}

		@Override
		public boolean isEnum() {
			return this.raw.isEnum();
		}

		@Override
		public boolean isInterface() {
			return this.raw.isInterface();
		}

		@Override
		public boolean isMemberClass() {
			return this.raw.isMemberClass();
		}
	}

	/** A name that names no class the model can find. */
	static final class UnresolvedTypeImpl extends AbstractType implements UnresolvedType {
		private final String name;

		UnresolvedTypeImpl(SourceModel model, String name) {
			super(model);
			this.name = name;
		}

		@Override
		public String getRawName() {
			return this.name;
		}
	}
}
