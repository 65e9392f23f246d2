package oracle.toplink.workbench.addin.mappings.spi.jaxb;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.javatools.parser.java.v2.model.JavaType;

import org.eclipse.persistence.jaxb.javamodel.JavaClass;
import org.eclipse.persistence.jaxb.javamodel.JavaConstructor;

/**
 * A non-primitive type, which can be a class, interface, array type, or enum
 * type.  The most common of these are simply class objects representing a class
 * or an interface.
 *
 */
final class JDeveloperJavaClass extends JDeveloperJavaHasAnnotations
    implements JavaClass
{
    /** The <code>JavaPackage</code> owning this class, if one was given */
	private JavaPackage javaPackage;

	/**
	 * Creates a new <code>JDeveloperJavaClass</code>.
	 *
	 * @param javaClass The internal Java class
	 */
	JDeveloperJavaClass(JavaType javaClass)
	{
		// No package is given, so getPackage falls back to the package reported by the wrapped
		// type.
		super(javaClass);
	}

	/**
	 * Creates a new <code>JDeveloperJavaClass</code>.
	 *
	 * @param javaClass The internal Java class
	 * @param javaPackage The package owning this class
	 */
	JDeveloperJavaClass(JavaType javaClass, JavaPackage javaPackage)
	{
		super(javaClass);
		this.javaPackage = javaPackage;
	}

	/**
	 * Wraps the given constructor into one that hides any internal logic.
	 *
	 * @param constructor The internal constructor
	 * @return The newly created {@link JDeveloperJavaConstructor}
	 */
	private JDeveloperJavaConstructor buildJavaConstructor(Object constructor)
    {
		return new JDeveloperJavaConstructor((JavaMethod) constructor);
	}

	/**
	 * Wraps the given method into one that hides any internal logic.
	 *
	 * @param method The internal method
	 * @return The newly created {@link JDeveloperJavaMethod}
	 */
	private JDeveloperJavaMethod buildJavaMethod(Object method)
    {
		return new JDeveloperJavaMethod((JavaMethod) method);
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public Collection<JavaClass> getActualTypeArguments()
    {
		// Each type argument is wrapped as its own class, keeping the parser's order.
		Collection<?> types = getJavaElement().getActualTypeArguments();
		ArrayList<JavaClass> typeCollection = new ArrayList<JavaClass>(types.size());

		for (Object type : types)
        {
			typeCollection.add( new JDeveloperJavaClass((JavaType) type));
		}

		return typeCollection;
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public JDeveloperJavaClass getComponentType()
    {
		JavaType componentType = getJavaElement().getComponentType();

		if (componentType == null)
			return null;

		return new JDeveloperJavaClass(componentType);
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public JavaConstructor getConstructor(JavaClass[] parameterTypes)
    {
		JavaType[] javaTypes = new JavaType[parameterTypes.length];

		for (int index = 0; index < parameterTypes.length; index++)
        {
			// Parameter types must be JDeveloperJavaClass instances, otherwise this cast throws
			// ClassCastException.
			javaTypes[index] = ((JDeveloperJavaClass) parameterTypes[index]).getJavaElement();
		}

		// The declared constructor is looked up here as well, so this returns the same match as
		// getDeclaredConstructor, including non-public ones.
		JavaMethod javaMethod = getJavaElement().getDeclaredConstructor(javaTypes);

		if (javaMethod == null)
			return null;

		return new JDeveloperJavaConstructor(javaMethod);
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public Collection<JavaConstructor> getConstructors()
    {
		Collection<?> constructors = getJavaElement().getDeclaredConstructors();
		ArrayList<JavaConstructor> constructorCollection = new ArrayList<JavaConstructor>(constructors.size());

		for (Object constructor : constructors)
        {
			JavaMethod method = (JavaMethod) constructor;

			// Unlike getDeclaredConstructors, only public, non-synthetic constructors are
			// included.
			if (!method.isSynthetic() && method.isPublic())
				constructorCollection.add(buildJavaConstructor(constructor));
		}

		return constructorCollection;
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public Collection<JavaClass> getDeclaredClasses()
    {
		Collection<?> types = getJavaElement().getDeclaredClasses();
		ArrayList<JavaClass> classCollection = new ArrayList<JavaClass>(types.size());

		for (Object javaType : types)
        {
			classCollection.add(new JDeveloperJavaClass((JavaType) javaType));
		}

		return classCollection;
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public JavaConstructor getDeclaredConstructor(JavaClass[] parameterTypes)
    {
		JavaType[] javaTypes = new JavaType[parameterTypes.length];

		for (int index = 0; index < parameterTypes.length; index++)
        {
			// Parameter types must be JDeveloperJavaClass instances, otherwise this cast throws
			// ClassCastException.
			javaTypes[index] = ((JDeveloperJavaClass) parameterTypes[index]).getJavaElement();
		}

		JavaMethod javaMethod = getJavaElement().getDeclaredConstructor(javaTypes);

		if (javaMethod == null)
			return null;

		return new JDeveloperJavaConstructor(javaMethod);
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public Collection<JavaConstructor> getDeclaredConstructors()
    {
		Collection<?> constructors = getJavaElement().getDeclaredConstructors();
		ArrayList<JavaConstructor> constructorCollection = new ArrayList<JavaConstructor>(constructors.size());

		for (Object constructor : constructors)
        {
			constructorCollection.add(buildJavaConstructor(constructor));
		}

		return constructorCollection;
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public JDeveloperJavaField getDeclaredField(String name)
    {
		JavaField javaField = getJavaElement().getDeclaredField(name);

		if (javaField == null)
			return null;

		return new JDeveloperJavaField(javaField);
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public Collection<org.eclipse.persistence.jaxb.javamodel.JavaField> getDeclaredFields()
    {
		Collection<?> fields = getJavaElement().getDeclaredFields();
		ArrayList<org.eclipse.persistence.jaxb.javamodel.JavaField> fieldCollection = new ArrayList<org.eclipse.persistence.jaxb.javamodel.JavaField>(fields.size());

		for (Object field : fields)
        {
			fieldCollection.add(new JDeveloperJavaField((JavaField) field));
		}

		return fieldCollection;
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public JDeveloperJavaMethod getDeclaredMethod(String name, JavaClass[] parameters)
    {
		JavaType[] jotParameters = new JavaType[parameters.length];

		for (int index = 0; index < parameters.length; index++)
        {
			// Every parameter must wrap a parser type, since it is unwrapped before the lookup.
			jotParameters[index] = ((JDeveloperJavaClass) parameters[index]).getJavaElement();
		}

		JavaMethod javaMethod = getJavaElement().getDeclaredMethod(name, jotParameters);

		if (javaMethod == null)
			return null;

		return new JDeveloperJavaMethod(javaMethod);
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public Collection<org.eclipse.persistence.jaxb.javamodel.JavaMethod> getDeclaredMethods()
    {
		Collection<?> methods = getJavaElement().getDeclaredMethods();
		ArrayList<org.eclipse.persistence.jaxb.javamodel.JavaMethod> methodCollection = new ArrayList<org.eclipse.persistence.jaxb.javamodel.JavaMethod>(methods.size());

		for (Object method : methods)
        {
			methodCollection.add(buildJavaMethod(method));
		}

		return methodCollection;
	}

    /**
     * Overridden to change the return type.
     */
	@Override
	JavaType getJavaElement()
    {
		return (JavaType) super.getJavaElement();
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public JDeveloperJavaMethod getMethod(String name, JavaClass[] parameters)
    {
		JavaType[] javaTypes = new JavaType[parameters.length];

		for (int index = 0; index < parameters.length; index++)
        {
			javaTypes[index] = ((JDeveloperJavaClass) parameters[index]).getJavaElement();
		}

		// Unlike getDeclaredMethod, this lookup goes through getMethod on the parser type.
		JavaMethod javaMethod = getJavaElement().getMethod(name, javaTypes);

		if (javaMethod == null)
			return null;

		return new JDeveloperJavaMethod(javaMethod);
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public Collection<org.eclipse.persistence.jaxb.javamodel.JavaMethod> getMethods()
    {
		Collection<?> methods = getJavaElement().getMethods();
		ArrayList<org.eclipse.persistence.jaxb.javamodel.JavaMethod> methodCollection = new ArrayList<org.eclipse.persistence.jaxb.javamodel.JavaMethod>(methods.size());

		for (Object method : methods)
        {
			methodCollection.add(buildJavaMethod(method));
		}

		return methodCollection;
	}

    /**
     * Resolves the given parsed type into a reflection type: a parameterized
     * type when it has type arguments, else the loaded class; null when the
     * class or one of its type arguments can't be loaded (e.g. a class that
     * exists only as source).
     *
     * @param javaType The internal type
     * @return The reflection type or null
     */
	private static Type buildGenericType(JavaType javaType)
    {
		if (!javaType.hasActualTypeArguments())
			return loadClass(javaType);

		final Type rawType = loadClass(javaType);

		if (rawType == null)
			return null;

		Collection<?> arguments = javaType.getActualTypeArguments();
		final Type[] typeArguments = new Type[arguments.size()];
		int index = 0;

		for (Object argument : arguments)
        {
			Type typeArgument = buildGenericType((JavaType) argument);

			// A type argument that exists only as source can't be given as a reflection type:
			// callers then read the types from the class's methods instead.
			if (typeArgument == null)
				return null;

			typeArguments[index++] = typeArgument;
		}

		return new ParameterizedType()
        {
			public Type[] getActualTypeArguments()
            {
				return typeArguments.clone();
			}

			public Type getOwnerType()
            {
				return null;
			}

			public Type getRawType()
            {
				return rawType;
			}
		};
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public Type[] getGenericInterfaces()
    {
		// Interfaces that can't be resolved into a reflection type are left out.
		ArrayList<Type> types = new ArrayList<Type>();

		for (Object javaInterface : getJavaElement().getInterfaces())
        {
			Type type = buildGenericType((JavaType) javaInterface);

			if (type != null)
				types.add(type);
		}

		return types.toArray(new Type[types.size()]);
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public Type getGenericSuperclass()
    {
		JavaType superclass = getJavaElement().getSuperclass();

		if (superclass == null)
			return null;

		return buildGenericType(superclass);
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public int getModifiers()
    {
		return getJavaElement().getModifiers();
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public String getName()
    {
		return getJavaElement().getRawName();
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public JDeveloperJavaPackage getPackage()
    {
		// A package given at construction takes precedence over the one the type reports.
		JavaPackage javaPackage = this.javaPackage;

		if (javaPackage == null)
			javaPackage = getJavaElement().getPackage();

		if (javaPackage == null)
			return null;

		return new JDeveloperJavaPackage(javaPackage);
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public String getPackageName()
    {
		// Like getPackage, a package given at construction takes precedence over the one the
		// type reports; a class without a package has an empty package name.
		JavaPackage javaPackage = this.javaPackage;

		if (javaPackage == null)
			javaPackage = getJavaElement().getPackage();

		if (javaPackage == null)
			return "";

		return javaPackage.getName();
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public String getQualifiedName()
    {
		return getJavaElement().getQualifiedName();
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public String getRawName()
    {
		return getJavaElement().getRawName();
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public JDeveloperJavaClass getSuperclass()
    {
		JavaType superclass = getJavaElement().getSuperclass();

		if (superclass == null)
			return null;

		return new JDeveloperJavaClass(superclass);
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public boolean hasActualTypeArguments()
    {
		return getJavaElement().hasActualTypeArguments();
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public boolean isAbstract()
    {
		return Modifier.isAbstract(getModifiers());
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public boolean isAnnotation()
    {
		return getJavaElement().isAnnotation();
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public boolean isArray()
    {
		return getJavaElement().isArray();
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public boolean isAssignableFrom(JavaClass javaClass)
    {
		// The argument must be a JDeveloperJavaClass, otherwise this cast throws
		// ClassCastException.
		JavaType wrappedJavaClass = ((JDeveloperJavaClass) javaClass).getJavaElement();
		return getJavaElement().isAssignableFrom(wrappedJavaClass);
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public boolean isEnum()
    {
		return getJavaElement().isEnum();
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public boolean isFinal()
    {
		return Modifier.isFinal(getModifiers());
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public boolean isInterface()
    {
		return getJavaElement().isInterface();
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public boolean isMemberClass()
    {
		return getJavaElement().isMemberClass();
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public boolean isPrimitive()
    {
		return getJavaElement().isPrimitive();
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public boolean isPrivate()
    {
		return Modifier.isPrivate(getModifiers());
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public boolean isProtected()
    {
		return Modifier.isProtected(getModifiers());
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public boolean isPublic()
    {
		return Modifier.isPublic(getModifiers());
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public boolean isStatic()
    {
		return Modifier.isStatic(getModifiers());
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public boolean isSynthetic()
    {
		return getJavaElement().isSynthetic();
	}

    /**
     * Loads the class of the given parsed type by its VM name.
     *
     * @param javaType The internal type
     * @return The class or null when it can't be loaded
     */
	private static Class<?> loadClass(JavaType javaType)
    {
		try
        {
			return Class.forName(javaType.getVMName(), false, Thread.currentThread().getContextClassLoader());
		}
		catch (ClassNotFoundException e)
        {
			return null;
		}
		catch (LinkageError e)
        {
			return null;
		}
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public String toString()
    {
		return getQualifiedName();
	}
}
