// Part of the stand-in for the IDE host's Java source model (see the type's comment).
package oracle.javatools.parser.java.v2.internal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaMethod;

/**
 * Part of the stand-in for the IDE host's Java model: a compiled class (or a primitive type), read
 * by reflection from the model's class path without initializing it.
 */
public class BinClass extends AbstractType {
	final Class<?> type;

	BinClass(SourceModel model, Class<?> type) {
		super(model);
		this.type = type;
	}


	@Override
	public String getRawName() {
		return this.type.getName().replace('$', '.');
	}

	@Override
	public String getVMName() {
		return this.type.getName();
	}

	@Override
	public String getPackageName() {
		return this.type.getPackageName();
	}

	@Override
	public String getUnqualifiedName() {
		return this.type.getSimpleName();
	}

	@Override
	public URL getURL() {
		if (this.type.isPrimitive()) return null;
		ClassLoader loader = this.type.getClassLoader();
		String resource = this.type.getName().replace('.', '/') + ".class";
		return loader == null ? ClassLoader.getSystemResource(resource) : loader.getResource(resource);
	}

	@Override
	public int getModifiers() {
		return this.type.getModifiers();
	}

	@Override
	public JavaClass getSuperclass() {
		return this.type.getSuperclass() == null ? null : this.model.wrap(this.type.getSuperclass());
	}

	@Override
	public Collection<JavaClass> getInterfaces() {
		List<JavaClass> result = new ArrayList<JavaClass>();
		for (Class<?> itf : this.type.getInterfaces()) result.add(this.model.wrap(itf));
		return result;
	}

	@Override
	public boolean hasTypeParameters() {
		return this.type.getTypeParameters().length > 0;
	}

	@Override
	public Collection<JavaClass> getDeclaredClasses() {
		List<JavaClass> result = new ArrayList<JavaClass>();
		try {
			for (Class<?> nested : this.type.getDeclaredClasses()) result.add(this.model.wrap(nested));
		} catch (LinkageError e) {
			// a nested class that cannot be loaded is left out
		}
		return result;
	}

	@Override
	public Collection<JavaField> getDeclaredFields() {
		List<JavaField> result = new ArrayList<JavaField>();
		try {
			for (Field field : this.type.getDeclaredFields()) result.add(new BinMember.BinField(this, field));
		} catch (LinkageError e) {
			// fields whose types cannot be loaded are left out
		}
		return result;
	}

	@Override
	public Collection<JavaMethod> getDeclaredMethods() {
		List<JavaMethod> result = new ArrayList<JavaMethod>();
		try {
			for (Method method : this.type.getDeclaredMethods()) result.add(new BinMember.BinMethod(this, method));
		} catch (LinkageError e) {
			// methods whose types cannot be loaded are left out
		}
		return result;
	}

	@Override
	public Collection<JavaMethod> getDeclaredConstructors() {
		List<JavaMethod> result = new ArrayList<JavaMethod>();
		try {
			for (Constructor<?> constructor : this.type.getDeclaredConstructors()) result.add(new BinMember.BinMethod(this, constructor));
		} catch (LinkageError e) {
			// constructors whose types cannot be loaded are left out
		}
		return result;
	}

	@Override
	public Collection<JavaAnnotation> getDeclaredAnnotations() {
		return BinMember.annotations(this.model, this, this.type);
	}

	@Override
	public JavaClass getOwningClass() {
		return this.type.getDeclaringClass() == null ? null : this.model.wrap(this.type.getDeclaringClass());
	}

	@Override
	public boolean isAnnotation() {
		return this.type.isAnnotation();
	}

	@Override
	public boolean isEnum() {
		return this.type.isEnum();
	}

	@Override
	public boolean isInterface() {
		return this.type.isInterface();
	}

	@Override
	public boolean isPrimitive() {
		return this.type.isPrimitive();
	}

	@Override
	public boolean isMemberClass() {
		return this.type.isMemberClass();
	}

	@Override
	public boolean isSynthetic() {
		return this.type.isSynthetic();
	}

	@Override
	public boolean isAbstract() {
		return Modifier.isAbstract(this.type.getModifiers());
	}
}
