package oracle.toplink.workbench.addin.ui.annotation.inspector;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceHasModifiers;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.jdeveloper.java.JavaManager;

/**
 * Static helpers shared by the annotation property inspector: the source
 * element being inspected is carried by the {@link Context} (see
 * {@link #setSourceElement(Context, SourceElement)}), and the information
 * about an annotation's members (type, default value) is read from the
 * annotation class of an {@link AnnotationDefinition}.
 * <p>
 * Constant names come in three forms: the fully qualified form is the enum's
 * class name followed by the constant ("javax.persistence.FetchType.LAZY",
 * "a.Outer$Kind.ONE" for a nested enum), the form written to the source code
 * is relative to the imported top-level class ("FetchType.LAZY",
 * "Outer.Kind.ONE") and the short form is the constant alone ("LAZY").
 */
public final class AnnotationTools
{
	/**
	 * The key under which the inspected source element is stored in the context.
	 */
	private static final String SOURCE_ELEMENT_PROPERTY = AnnotationTools.class.getName() + ".sourceElement";

	/**
	 * The key under which the element that holds the inspected element (for
	 * instance the method of a parameter) is stored in the context.
	 */
	private static final String SOURCE_PARENT_PROPERTY = AnnotationTools.class.getName() + ".sourceParent";

	/**
	 * Only static helpers, no instance.
	 */
	private AnnotationTools()
	{
		super();
		// Thrown so that even a reflective call cannot create an instance.
		throw new UnsupportedOperationException();
	}

	// ********** source elements **********

	/**
	 * Returns the source element being inspected within the given context.
	 *
	 * @return The element or <code>null</code> if none was set
	 */
	public static SourceElement getSourceElement(Context context)
	{
		return (SourceElement) context.getProperty(SOURCE_ELEMENT_PROPERTY);
	}

	/**
	 * Stores the source element to inspect within the given context.
	 */
	public static void setSourceElement(Context context, SourceElement sourceElement)
	{
		context.setProperty(SOURCE_ELEMENT_PROPERTY, sourceElement);
	}

	/**
	 * Returns the element that holds the inspected element, for instance the
	 * method of a parameter or the member owning an annotation array.
	 *
	 * @return The parent or <code>null</code> if the inspected element is not
	 * a nested one
	 */
	public static SourceElement getSourceParent(Context context)
	{
		return (SourceElement) context.getProperty(SOURCE_PARENT_PROPERTY);
	}

	/**
	 * Stores the element that holds the inspected element within the given
	 * context.
	 */
	public static void setSourceParent(Context context, SourceElement sourceParent)
	{
		context.setProperty(SOURCE_PARENT_PROPERTY, sourceParent);
	}

	/**
	 * Returns the source file that contains the inspected element.
	 */
	public static SourceFile sourceFile(Context context)
	{
		// Requires a source element to have been set; with none, this throws NullPointerException.
		return getSourceElement(context).getOwningSourceFile();
	}

	/**
	 * Returns the factory of the source file that contains the inspected
	 * element, used to create new source elements for that file.
	 */
	public static SourceFactory sourceFactory(Context context)
	{
		return sourceFile(context).getFactory();
	}

	/**
	 * Returns the Java model of the context's project, used to look up classes.
	 */
	public static JavaManager javaManager(Context context)
	{
		return JavaManager.getJavaManager(context.getProject());
	}

	/**
	 * Determines whether one of the properties (fields and methods) of the
	 * class declaring the given member is annotated with the given annotation,
	 * the given member included. Annotations whose type cannot be resolved are
	 * not counted.
	 *
	 * @param sourceMember The member whose declaring class is checked
	 * @param annotationName The fully qualified name of the annotation
	 */
	public static boolean annotationIsPresentOnAnyProperties(SourceMember sourceMember, String annotationName)
	{
		SourceClass sourceClass = declaringClass(sourceMember);

		// A member outside any class is checked on its own.
		if (sourceClass == null)
		{
			return annotationIsPresent(sourceMember, annotationName);
		}

		// Fields first, then methods. The search stops at the first match.
		Collection<SourceHasModifiers> properties = new ArrayList<SourceHasModifiers>();
		properties.addAll(sourceClass.getSourceFieldDeclarations());
		properties.addAll(sourceClass.getSourceMethods());

		for (SourceHasModifiers property : properties)
		{
			if (annotationIsPresent(property, annotationName))
			{
				return true;
			}
		}

		return false;
	}

	private static boolean annotationIsPresent(SourceHasModifiers element, String annotationName)
	{
		for (SourceAnnotation annotation : element.getSourceAnnotations())
		{
			JavaType annotationType = annotation.getAnnotationType();

			// An annotation whose type does not resolve has a null type and is skipped. The match
			// is on the qualified name, so annotationName must be fully qualified.
			if ((annotationType != null) && annotationName.equals(annotationType.getQualifiedName()))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the closest class that encloses the given element, or
	 * <code>null</code> if there is none.
	 */
	private static SourceClass declaringClass(SourceElement element)
	{
		// Starts at the parent, so a class passed in yields its enclosing class, not itself.
		for (SourceElement parent = element.getParent(); parent != null; parent = parent.getParent())
		{
			if (parent instanceof SourceClass)
			{
				return (SourceClass) parent;
			}
		}

		return null;
	}

	// ********** class names **********

	/**
	 * Returns the fully qualified name of the given type, as the class loader
	 * names it (a nested type keeps its '$'); the name of an array type is
	 * the name of its component type, since that is what is imported.
	 */
	public static String fullyQualifiedClassName(Class<?> type)
	{
		// Strips every dimension: String[][] gives "java.lang.String".
		while (type.isArray())
		{
			type = type.getComponentType();
		}

		return type.getName();
	}

	// ********** enum constants **********

	/**
	 * Returns the fully qualified name of the given constant, e.g.
	 * "javax.persistence.FetchType.LAZY".
	 *
	 * @return The name or <code>null</code> if the given constant is <code>null</code>
	 */
	public static String fullyQualifiedConstantName(Enum<?> enumConstant)
	{
		if (enumConstant == null)
		{
			return null;
		}

		// Uses getDeclaringClass, not getClass. A constant with a body is an anonymous subclass
		// named like "Kind$1", which is not the enum's name.
		return enumConstant.getDeclaringClass().getName() + '.' + enumConstant.name();
	}

	/**
	 * Returns the fully qualified names of the constants of the given enum.
	 */
	public static String[] fullyQualifiedConstantNames(Class<? extends Enum<?>> enumerationType)
	{
		Enum<?>[] enumConstants = enumerationType.getEnumConstants();
		String[] names = new String[enumConstants.length];

		// Counts down from length - 1 to 0. The names keep the order of getEnumConstants, which is
		// declaration order.
		for (int index = enumConstants.length; --index >= 0; )
		{
			names[index] = fullyQualifiedConstantName(enumConstants[index]);
		}

		return names;
	}

	/**
	 * Returns the name to write to the source code for the given fully
	 * qualified constant name, once the enum's top-level class is imported:
	 * "javax.persistence.FetchType.LAZY" gives "FetchType.LAZY" and
	 * "a.Outer$Kind.ONE" gives "Outer.Kind.ONE".
	 */
	public static String constantName(String fullyQualifiedConstantName)
	{
		// Requires at least one '.'; with none, constantIndex is -1 and substring throws. For
		// "a.Outer$Kind.ONE", className is "a.Outer$Kind" and shortName is "Outer$Kind", which
		// gives "Outer.Kind" + ".ONE". An enum in the default package, "Kind.ONE", stays
		// "Kind.ONE".
		int constantIndex = fullyQualifiedConstantName.lastIndexOf('.');
		String className  = fullyQualifiedConstantName.substring(0, constantIndex);
		String shortName  = className.substring(className.lastIndexOf('.') + 1);

		return shortName.replace('$', '.') + fullyQualifiedConstantName.substring(constantIndex);
	}

	/**
	 * Returns the constant alone of the given fully qualified constant name:
	 * "javax.persistence.FetchType.LAZY" gives "LAZY".
	 */
	public static String shortConstantName(String fullyQualifiedConstantName)
	{
		// With no '.', lastIndexOf gives -1 and the whole string is returned.
		return fullyQualifiedConstantName.substring(fullyQualifiedConstantName.lastIndexOf('.') + 1);
	}

	/**
	 * Returns the names of the given constants, none of them prefixed with the
	 * name of the enum.
	 */
	public static String[] shortConstantNames(Enum<?>[] enumConstants)
	{
		String[] names = new String[enumConstants.length];

		for (int index = enumConstants.length; --index >= 0; )
		{
			// Uses name() rather than toString(), which an enum may override.
			names[index] = enumConstants[index].name();
		}

		return names;
	}

	// ********** annotation members **********

	/**
	 * Returns the method that declares the given member of the definition's
	 * annotation.
	 *
	 * @throws IllegalArgumentException If the annotation has no such member
	 */
	private static Method member(AnnotationDefinition annotationDefinition, String memberName)
	{
		Class<? extends Annotation> annotation = annotationDefinition.getAnnotation();

		try
		{
			// Annotation members take no parameters, so the lookup is by name alone.
			return annotation.getMethod(memberName);
		}
		catch (NoSuchMethodException e)
		{
			throw new IllegalArgumentException(annotation.getName() + " has no member " + memberName, e);
		}
	}

	/**
	 * Returns the declared type of the given member of the definition's
	 * annotation, e.g. <code>int.class</code> or <code>Class[].class</code>.
	 */
	@SuppressWarnings("unchecked")
	public static <T> Class<T> memberType(AnnotationDefinition annotationDefinition, String memberName)
	{
		// Unchecked cast: the caller chooses T, so a wrong guess fails only where the class is
		// used. Primitive members give the primitive class, e.g. int.class.
		return (Class<T>) member(annotationDefinition, memberName).getReturnType();
	}

	/**
	 * Returns the type the classes given to a <code>Class</code> member have
	 * to be a subtype of: <code>Foo</code> for a member declared
	 * <code>Class&lt;? extends Foo&gt;</code>, <code>Object</code> when the
	 * member does not restrict it.
	 */
	public static Class<?> upperBoundType(AnnotationDefinition annotationDefinition, String memberName)
	{
		Type type = member(annotationDefinition, memberName).getGenericReturnType();

		if (type instanceof ParameterizedType)
		{
			// Class has a single type argument. Class<? extends Foo> gives Foo, Class<? extends
			// List<String>> gives List, and Class<?> gives Object through the wildcard's implicit
			// bound. A type variable, a raw Class or an array member such as Class<?>[] ends at
			// Object.
			Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];

			if (argument instanceof WildcardType)
			{
				argument = ((WildcardType) argument).getUpperBounds()[0];
			}
			if (argument instanceof ParameterizedType)
			{
				argument = ((ParameterizedType) argument).getRawType();
			}
			if (argument instanceof Class<?>)
			{
				return (Class<?>) argument;
			}
		}

		return Object.class;
	}

	/**
	 * Returns the default value the annotation declares for the given member.
	 *
	 * @return The default value or <code>null</code> if it has none
	 */
	private static Object defaultValue(AnnotationDefinition annotationDefinition, String memberName)
	{
		// Primitive defaults come back boxed, e.g. an int default as Integer.
		return member(annotationDefinition, memberName).getDefaultValue();
	}

	/**
	 * Returns the default value of an annotation-typed member: an
	 * <code>Annotation[]</code> for an array member, the <code>Annotation</code>
	 * itself for a single one, or <code>null</code> if it has none.
	 */
	public static Object defaultAnnotationArrayValue(AnnotationDefinition annotationDefinition, String memberName)
	{
		return defaultValue(annotationDefinition, memberName);
	}

	public static Boolean defaultBooleanValue(AnnotationDefinition annotationDefinition, String memberName)
	{
		// Each typed getter casts. A member of another type throws ClassCastException, and a
		// member without a default returns null.
		return (Boolean) defaultValue(annotationDefinition, memberName);
	}

	public static Class<?> defaultClassValue(AnnotationDefinition annotationDefinition, String memberName)
	{
		return (Class<?>) defaultValue(annotationDefinition, memberName);
	}

	public static Class<?>[] defaultClassArrayValue(AnnotationDefinition annotationDefinition, String memberName)
	{
		return (Class<?>[]) defaultValue(annotationDefinition, memberName);
	}

	public static Enum<?> defaultEnumValue(AnnotationDefinition annotationDefinition, String memberName)
	{
		return (Enum<?>) defaultValue(annotationDefinition, memberName);
	}

	public static Number defaultNumberValue(AnnotationDefinition annotationDefinition, String memberName)
	{
		// Number covers every boxed numeric default: Integer, Long, Float and so on.
		return (Number) defaultValue(annotationDefinition, memberName);
	}

	public static String defaultStringValue(AnnotationDefinition annotationDefinition, String memberName)
	{
		return (String) defaultValue(annotationDefinition, memberName);
	}

	public static String[] defaultStringArrayValue(AnnotationDefinition annotationDefinition, String memberName)
	{
		return (String[]) defaultValue(annotationDefinition, memberName);
	}
}
