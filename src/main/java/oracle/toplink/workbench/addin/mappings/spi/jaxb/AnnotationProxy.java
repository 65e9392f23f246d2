package oracle.toplink.workbench.addin.mappings.spi.jaxb;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import oracle.toplink.workbench.utility.CollectionTools;

import org.eclipse.persistence.jaxb.javamodel.JavaAnnotation;
import org.eclipse.persistence.jaxb.javamodel.JavaClass;
import org.eclipse.persistence.jaxb.javamodel.JavaField;

/**
 * Invocation handler that makes a parsed annotation look like a real annotation instance of a
 * runtime annotation type, converting each member value on demand.
 */
@SuppressWarnings("unchecked")
final class AnnotationProxy
    implements InvocationHandler
{
    /** The internal annotation from which values will be returned */
	private JDeveloperJavaAnnotation javaAnnotation;

	/**
	 * Creates a new <code>AnnotationProxy</code>.
	 *
	 * @param javaAnnotation The internal annotation from which values will be returned
	 */
	AnnotationProxy(JDeveloperJavaAnnotation javaAnnotation)
	{
		super();
		this.javaAnnotation = javaAnnotation;
	}

    /**
     * Creates a dynamic annotation proxy.
     * 
     * @param javaAnnotation The raw annotation
     * @param annotationClass The annotation type to proxy the raw annotation with
     * @param classLoader The {@link ClassLoader} to use for dynamic behavior
     * @return The newly created annotation proxy that was defined at design-time
     */
	@SuppressWarnings("unchecked")
	static <T extends Annotation> T buildProxy(JDeveloperJavaAnnotation javaAnnotation, Class<T> annotationClass, ClassLoader classLoader)
	{
		// The proxy implements only the given annotation interface, so every call, including
		// annotationType, equals and hashCode, goes through invoke; those are answered directly
		// and the rest are looked up as member names.
		return (T) Proxy.newProxyInstance(
			classLoader,
			new Class<?>[] { annotationClass },
			new AnnotationProxy(javaAnnotation)
		);
	}

	/**
	 * Creates a new proxy for the given annotations class and internal annotation.
	 * 
	 * @param annotationType The <code>Class</code> type of the annotations class
	 * @param value The JDeveloper-specific wrapped annotation
	 * @return The newly created proxy
	 */
	private Annotation buildAnnotationProxy(Class<?> annotationType, Object value)
	{
		// Nested annotations reuse this class's loader, not the one passed to buildProxy, so the
		// nested annotation type must be visible from it.
		return (Annotation) buildProxy(
			(JDeveloperJavaAnnotation) value,
			(Class<? extends Annotation>) annotationType,
			getClass().getClassLoader()
		);
	}

    /**
     * Converts the given array, which was an array of JDeveloper-defined array
     * elements, into an array of a different runtime type. The array elements'
     * type is specified in annotations classes and returned from method calls
     * on a proxied object.
     * 
     * @param componentType The array element type
     * @param value The original data returned from the JDeveloper logic
     * @return A converted array with the correct type
     * @throws ClassNotFoundException
     */
	private Object convertToArray(Class<?> componentType, Object value)
	    throws ClassNotFoundException
    {
		Object[] data = (Object[]) value;

		// Checks whether the element type is Class, meaning every element must be a JavaClass and
		// each is resolved with Class.forName.
		if (componentType.isAssignableFrom(Class.class))
        {
			Class<?>[] classes = (Class[]) CollectionTools.buildArray(
				componentType,
				data.length
			);

			// Fills from the end; order is preserved because each slot is written at its own
			// index, and an empty array yields an empty typed array.
			for (int index = data.length; --index >= 0;)
				classes[index] = convertToClass((JavaClass) data[index]);

			data = classes;
		}
		else if (componentType.isEnum())
		{
            Enum<?>[] enumerations = (Enum[]) CollectionTools.buildArray(
                componentType,
                data.length
            );

			for (int index = data.length; --index >= 0;)
            {
                // Enum constants arrive as fields, so the constant is looked up by field name; an
                // unknown name throws IllegalArgumentException.
                String name = ((JavaField) data[index]).getName();
				enumerations[index] = Enum.valueOf((Class) componentType, name);
			}

			data = enumerations;
		}
		else if (componentType.isAnnotation())
		{
			Annotation[] annotations = (Annotation[]) CollectionTools.buildArray(
				componentType,
				data.length
			);

			for (int index = data.length; --index >= 0;)
				annotations[index] = buildAnnotationProxy(componentType, data[index]);

			data = annotations;
		}
		else
        {
            // Primitive element types cannot be held in an Object[], so the converted array is
            // returned directly rather than through data.
            if (componentType.isPrimitive())
            {
                return CollectionTools.newPrimitiveArray(componentType, data);
            }
            else
            {
                data = CollectionTools.newArray(componentType, data);
            }
        }

		return data;
	}

	/**
	 * Converts a <code>JavaClass</code> into the <code>Class</code> object
	 *
	 * @param javaClass The class to convert
	 * @exception ClassNotFoundException
	 * @return The converted class
	 */
	private Class<?> convertToClass(JavaClass javaClass)
	    throws ClassNotFoundException
    {
		try
        {
			return Class.forName(javaClass.getRawName());
		}
        catch (ClassNotFoundException e)
        {
			// Retry as a member class by replacing the last '.' with '$'
			String rawName = javaClass.getRawName();
			// For a name such as a.b.Outer.Inner this gives a.b.Outer$Inner; only one nesting
			// level is retried, and a name without a dot is tried again unchanged.
			int index = rawName.lastIndexOf(".");

			if (index > -1)
            {
				StringBuilder sb = new StringBuilder(rawName.length());
				sb.append( rawName.substring(0, index));
				sb.append('$');
				sb.append(rawName.substring(index + 1));
				rawName = sb.toString();
			}

			// A second failure propagates ClassNotFoundException to the caller.
			return Class.forName(rawName);
		}
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public Object invoke(Object proxy, Method method, Object[] arguments)
        throws Throwable
    {
		// Methods of Object and Annotation are answered by the proxy itself
		if (method.getDeclaringClass() == Object.class || method.getDeclaringClass() == Annotation.class)
		{
			String name = method.getName();
			if ("equals".equals(name))
				return proxy == arguments[0];
			if ("hashCode".equals(name))
				return System.identityHashCode(proxy);
			if ("annotationType".equals(name))
				return proxy.getClass().getInterfaces()[0];
			return toString();
		}

		// Every other method called on the proxy is treated as an annotation member of the same
		// name, with no arguments used.
		Object value = javaAnnotation.getValue(method.getName());

		// Null is returned when the value isn't set and the default value
		// isn't yet found
		if (value == null)
			return null;

		// Array members are converted to the declared return type's component type so the caller
		// gets a correctly typed array instead of Object[].
		if (value.getClass().isArray())
        {
			return convertToArray(
				method.getReturnType().getComponentType(),
				value
			);
		}
		else if (value instanceof JavaClass)
        {
			return convertToClass((JavaClass) value);
		}
		else if (value instanceof JavaField)
        {
			// A single enum constant is resolved by name against the method's declared enum return
			// type.
			return Enum.valueOf(
				(Class) method.getReturnType(),
				((JavaField) value).getName()
			);
		}
		else if (value instanceof JavaAnnotation)
        {
			return buildAnnotationProxy(method.getReturnType(), value);
		}
		// Strings, boxed primitives and other plain values are returned as stored.
		return value;
	}

    /**
     * {@inheritDoc}
     */
    @Override
	public String toString()
    {
		return javaAnnotation.toString();
	}
}
