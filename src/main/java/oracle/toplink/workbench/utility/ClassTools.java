package oracle.toplink.workbench.utility;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaMethod;

/**
 * Static helpers for classes and class names, and for reflection. Reflective
 * access reaches non-public members too; a failure is thrown as a
 * <code>RuntimeException</code> wrapping the reflection exception.
 */
public final class ClassTools {

	/**
	 * Constructor - cannot instantiate.
	 */
	private ClassTools() {
		super();
		throw new UnsupportedOperationException();
	}

	// ********** class names **********

	/**
	 * Returns whether the given class name names an array, either in the
	 * source form ("int[]") or the JVM form ("[I").
	 */
	public static boolean classNamedIsArray(String className) {
		// "int[]" ends with "]", while JVM names such as "[I" or "[Ljava.lang.String;" start with
		// "[".
		return className.startsWith("[") || className.endsWith("]");
	}

	/**
	 * Returns the package name of the given fully qualified class name; the
	 * default package gives an empty string.
	 */
	public static String packageNameForClassNamed(String className) {
		int index = className.lastIndexOf('.');
		// "java.util.Map$Entry" gives "java.util", and "Foo" gives "".
		return (index == -1) ? "" : className.substring(0, index);
	}

	/**
	 * Returns the short name of the given class, i.e. its name without its
	 * package ("Outer$Inner" for a nested class).
	 */
	public static String shortNameFor(Class<?> javaClass) {
		return shortNameForClassNamed(javaClass.getName());
	}

	/**
	 * Returns the short name of the given fully qualified class name, i.e. its
	 * name without its package (null for none, such as an unset value shown by a renderer).
	 */
	public static String shortNameForClassNamed(String className) {
		// With no dot, lastIndexOf gives -1 and the +1 keeps the whole name. "java.util.Map$Entry"
		// gives "Map$Entry".
		return (className == null) ? null : className.substring(className.lastIndexOf('.') + 1);
	}

	/**
	 * Returns the short name of the class of the given object.
	 */
	public static String shortClassNameForObject(Object object) {
		return shortNameFor(object.getClass());
	}

	/**
	 * Returns the name to show for the class of the given object in a
	 * <code>toString()</code>: its short name, or, for an anonymous class, the
	 * short name of its superclass (or first interface).
	 */
	public static String toStringClassNameForObject(Object object) {
		Class<?> javaClass = object.getClass();
		// Loops because the superclass of an anonymous class may itself be anonymous. An anonymous
		// class implementing an interface has Object as superclass, so the interface is shown
		// instead.
		while (javaClass.isAnonymousClass()) {
			Class<?>[] interfaces = javaClass.getInterfaces();
			javaClass = (javaClass.getSuperclass() == Object.class && interfaces.length > 0) ? interfaces[0] : javaClass.getSuperclass();
		}
		return shortNameFor(javaClass);
	}

	// ********** constants **********

	/**
	 * Returns the values of the public static final <code>String</code>
	 * fields declared by the given class.
	 */
	public static Collection<String> constantValues(Class<?> javaClass) {
		Collection<String> values = new ArrayList<String>();
		addConstantValuesTo(javaClass, values);
		return values;
	}

	/**
	 * Returns the values of the public static final <code>String</code>
	 * fields of the given class and of its superclasses; the returned
	 * collection can be changed.
	 */
	public static Collection<String> allConstantValues(Class<?> javaClass) {
		Collection<String> values = new ArrayList<String>();
		// Stops once getSuperclass returns null past Object. Constants declared in implemented
		// interfaces are not collected, and a subclass's constants come before its superclass's.
		for (Class<?> type = javaClass; type != null; type = type.getSuperclass()) {
			addConstantValuesTo(type, values);
		}
		return values;
	}

	private static void addConstantValuesTo(Class<?> javaClass, Collection<String> values) {
		for (Field field : javaClass.getDeclaredFields()) {
			int modifiers = field.getModifiers();
			// Only public static final String fields count. A constant whose value is null is
			// added as null.
			if (Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers) && (field.getType() == String.class)) {
				try {
					values.add((String) field.get(null));
				}
				catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	// ********** Java model **********

	/**
	 * Returns whether the given class is, extends or implements the type with
	 * the given fully qualified name.
	 */
	public static boolean isInstanceOf(JavaClass javaClass, String typeName) {
		// A null class or name gives false, which also ends the recursion on a null superclass.
		if (javaClass == null || typeName == null) {
			return false;
		}
		if (typeName.equals(javaClass.getQualifiedName())) {
			return true;
		}
		if (isInstanceOf(javaClass.getSuperclass(), typeName)) {
			return true;
		}
		Collection<JavaClass> interfaces = javaClass.getInterfaces();
		// A null interface collection is treated as none.
		if (interfaces != null) {
			for (JavaClass javaInterface : interfaces) {
				if (isInstanceOf(javaInterface, typeName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns whether the given class is, extends or implements the given type.
	 */
	public static boolean isInstanceOf(JavaClass javaClass, Class<?> type) {
		return isInstanceOf(javaClass, type.getName());
	}

	/**
	 * Returns whether an instance of the given class can be created with a
	 * zero-argument constructor: the class is a concrete, public, top-level or
	 * static nested class, not an interface, enum or annotation, whose
	 * zero-argument constructor is public (or implicit).
	 */
	public static boolean isInstantiable(JavaClass javaClass) {
		if (javaClass.isInterface() || javaClass.isAbstract() || javaClass.isEnum() || javaClass.isAnnotation() ||
		    javaClass.isArray() || javaClass.isPrimitive()) {
			return false;
		}
		if ( ! Modifier.isPublic(javaClass.getModifiers())) {
			return false;
		}
		// A non-static member class needs an enclosing instance, so it cannot be created with a
		// zero-argument constructor.
		if (javaClass.isMemberClass() && ! javaClass.isStatic()) {
			return false;
		}
		Collection<JavaMethod> constructors = javaClass.getDeclaredConstructors();
		// With no declared constructors the class gets an implicit public one.
		if (constructors == null || constructors.isEmpty()) {
			return true;
		}
		for (JavaMethod constructor : constructors) {
			// Null and empty parameter types both mean a zero-argument constructor.
			if (constructor.isPublic() && (constructor.getParameterTypes() == null || constructor.getParameterTypes().length == 0)) {
				return true;
			}
		}
		return false;
	}

	// ********** reflection **********

	/**
	 * Returns the value of the field with the given name of the given object;
	 * the field may be declared by the object's class or any superclass, with
	 * any visibility.
	 */
	public static Object getFieldValue(Object object, String fieldName) {
		try {
			// The search starts at the runtime class, so a subclass field hides a superclass field
			// of the same name.
			return field(object.getClass(), fieldName).get(object);
		}
		catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the value of the static field with the given name of the given class.
	 */
	public static Object getStaticFieldValue(Class<?> javaClass, String fieldName) {
		try {
			// get(null) works only for a static field; an instance field of that name makes
			// Field.get throw NullPointerException.
			return field(javaClass, fieldName).get(null);
		}
		catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static Field field(Class<?> javaClass, String fieldName) {
		for (Class<?> type = javaClass; type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(fieldName);
				// setAccessible lets private fields be read. The first declaration found walking
				// up the hierarchy wins.
				field.setAccessible(true);
				return field;
			}
			catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		// Thrown unchecked with the checked exception as cause, so callers need no throws clause.
		throw new RuntimeException(new NoSuchFieldException(javaClass.getName() + '.' + fieldName));
	}

	private static Method method(Class<?> javaClass, String methodName, Class<?>[] parameterTypes) {
		for (Class<?> type = javaClass; type != null; type = type.getSuperclass()) {
			try {
				// getDeclaredMethod needs the exact parameter types. Only superclasses are
				// searched, so methods declared only by interfaces are not found.
				Method method = type.getDeclaredMethod(methodName, parameterTypes);
				method.setAccessible(true);
				return method;
			}
			catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		throw new RuntimeException(new NoSuchMethodException(javaClass.getName() + '.' + methodName));
	}

	/**
	 * Invokes the zero-argument method with the given name on the given
	 * object and returns its result.
	 */
	public static Object invokeMethod(Object receiver, String methodName) {
		return invoke(method(receiver.getClass(), methodName, new Class<?>[0]), receiver, new Object[0]);
	}

	/**
	 * Invokes the one-argument method with the given name and parameter type
	 * on the given object and returns its result.
	 */
	public static Object invokeMethod(Object receiver, String methodName, Class<?> parameterType, Object argument) {
		return invoke(method(receiver.getClass(), methodName, new Class<?>[] { parameterType }), receiver, new Object[] { argument });
	}

	/**
	 * Invokes the zero-argument static method with the given name of the
	 * given class and returns its result.
	 */
	public static Object invokeStaticMethod(Class<?> javaClass, String methodName) {
		return invoke(method(javaClass, methodName, new Class<?>[0]), null, new Object[0]);
	}

	private static Object invoke(Method method, Object receiver, Object[] arguments) {
		try {
			return method.invoke(receiver, arguments);
		}
		catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		catch (InvocationTargetException e) {
			// Unwrapped so the cause of the RuntimeException is the invoked method's own
			// exception, not the reflective wrapper.
			throw new RuntimeException(e.getCause());
		}
	}

	/**
	 * Creates a new instance of the given class with the constructor that
	 * takes the given parameter types, passing the given arguments.
	 */
	public static <T> T newInstance(Class<T> javaClass, Class<?>[] parameterTypes, Object[] arguments) {
		try {
			// Only constructors declared by this class, matched on exact parameter types.
			Constructor<T> constructor = javaClass.getDeclaredConstructor(parameterTypes);
			constructor.setAccessible(true);
			return constructor.newInstance(arguments);
		}
		catch (InvocationTargetException e) {
			// Must be caught before ReflectiveOperationException, its supertype; in the other
			// order the code does not compile.
			throw new RuntimeException(e.getCause());
		}
		catch (ReflectiveOperationException e) {
			// Covers a missing constructor, an abstract class (InstantiationException) and access
			// failures.
			throw new RuntimeException(e);
		}
	}
}
