package oracle.toplink.workbench.addin.mappings.spi.jaxb;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.javatools.parser.java.v2.internal.InternalUtilities;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;

import org.eclipse.persistence.jaxb.javamodel.JavaAnnotation;

/**
 * Adapts a parsed annotation to the JAXB java model, wrapping member values into the matching
 * JDeveloper wrappers.
 */
final class JDeveloperJavaAnnotation
    implements JavaAnnotation
{
	private oracle.javatools.parser.java.v2.model.JavaAnnotation javaAnnotation;

	/**
	 * Creates a new <code>JDeveloperJavaAnnotation</code>.
	 *
	 * @param javaAnnotation The internal annotation
	 */
	JDeveloperJavaAnnotation(oracle.javatools.parser.java.v2.model.JavaAnnotation javaAnnotation)
	{
		super();
		this.javaAnnotation = javaAnnotation;
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<Object, Object> getComponents()
    {
        Map<Object, Object> components = new HashMap<Object, Object>();
        // Only explicitly given arguments are included here; unlike getValue, defaults are not
        // filled in.
        Map<?, ?> members = InternalUtilities.getAnnotationArguments(javaAnnotation);

        for (Iterator<?> iter = members.keySet().iterator(); iter.hasNext(); )
        {
            Object key   = iter.next();
            Object value = members.get(key);

            // Assumes no argument value is null, since its class is read directly.
            if (value.getClass().isArray())
            {
                Object[] values        = (Object[]) value;
                Object[] wrappedValues = new Object[values.length];

                for (int index = values.length; --index >= 0; )
                {
                    wrappedValues[index] = wrapValue(values[index]);
                }

                components.put(key, wrappedValues);
            }
            else
            {
                components.put(key, wrapValue(value));
            }
        }

        return components;
    }

    /**
     * Returns the fully qualified name of the annotation's type.
     */
    @Override
    public String getName()
    {
        return javaAnnotation.getAnnotationType().getRawName();
    }

	/**
	 * Returns the value defined at the component with the specified name.
	 *
	 * @param name The name specifying which value should be returned
	 * @return The object that was defined as the annotation's value OR the
	 * default value of the component if none was set
	 */
	Object getValue(String name)
	{
		// An explicit argument wins; the annotation type's declared default is used only when it
		// is absent.
		Object value = javaAnnotation.getArguments().get(name);

		if (value == null)
		{
			// Members take no parameters, hence the empty type array.
			JavaMethod javaMethod = javaAnnotation.getAnnotationType().getMethod(
				name,
                new JavaType[0]
			);

			value = javaMethod.getDefaultValue();
		}

		if (value == null)
			return null;

		// Values are wrapped on each call, so repeated calls return new wrapper objects.
		return wrapValue(value);
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public String toString()
    {
		return "@" + javaAnnotation.getAnnotationType().getName();
	}

	/**
	 * Converts the raw array into one that could be processed externally.
	 *
	 * @param value The array of values that were internally defined
	 * @return An array of the types returned by {@link #wrapValue(Object)}
	 */
	private Object wrapArray(Object value)
    {
		Object[] data = (Object[]) value;
		Object[] copy = new Object[data.length];

		for (int index = 0; index < data.length; index++)
        {
			copy[index] = wrapValue(data[index]);
		}

		return copy;
	}

    /**
     * Converts a raw annotation, class, array, or member into a wrapper that
     * can be used for external (outside this class) processing.
     *
     * @param value The raw value to convert
     * @return An object of the type returned by the JAXB runtime
     */
    private Object wrapValue(Object value)
    {
        // Arrays are wrapped element by element, recursing through wrapArray for nested arrays.
        if (value.getClass().isArray())
        {
            return wrapArray(value);
        }
        else if (value instanceof oracle.javatools.parser.java.v2.model.JavaAnnotation)
        {
            return new JDeveloperJavaAnnotation(
                (oracle.javatools.parser.java.v2.model.JavaAnnotation) value
            );
        }
        else if (value instanceof JavaField)
        {
            return new JDeveloperJavaField((JavaField) value);
        }
        else if (value instanceof JavaClass)
        {
            return new JDeveloperJavaClass((JavaClass) value);
        }

        // Values that are none of the parser model types pass through unwrapped.
        return value;
    }
}
