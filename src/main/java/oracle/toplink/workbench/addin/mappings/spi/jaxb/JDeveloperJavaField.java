/*
 * Adapts a field from the JDeveloper Java parser model to the JAXB java-model JavaField interface.
 * The name and the enum-constant and synthetic flags are read straight from the wrapped parser
 * field. Each of the is* modifier checks decodes the int from getModifiers with
 * java.lang.reflect.Modifier, so they always agree with it. Annotation lookups come from the
 * shared superclass.
 */
package oracle.toplink.workbench.addin.mappings.spi.jaxb;

import java.lang.reflect.Modifier;

import oracle.javatools.parser.java.v2.model.JavaType;

import org.eclipse.persistence.jaxb.javamodel.JavaField;

final class JDeveloperJavaField extends JDeveloperJavaHasAnnotations
    implements JavaField
{
	/**
	 * Creates a new <code>JDeveloperJavaField</code>.
	 *
	 * @param javaField The internal field
	 */
	JDeveloperJavaField(oracle.javatools.parser.java.v2.model.JavaField javaField)
	{
		super(javaField);
	}

    /**
     * {@inheritDoc}
     */
	@Override
	oracle.javatools.parser.java.v2.model.JavaField getJavaElement()
    {
		// The cast holds because the only constructor passes a parser JavaField to the superclass,
		// which keeps it in a final field.
		return (oracle.javatools.parser.java.v2.model.JavaField) super.getJavaElement();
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
		return getJavaElement().getName();
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public JDeveloperJavaClass getResolvedType()
    {
		// Any exception thrown while resolving the field's type is reported as null, the same as
		// an unresolved type, so callers must be ready for a field with no type.
		try
        {
			JavaType javaType = getJavaElement().getResolvedType();

			if (javaType == null)
				return null;

			// A new wrapper is built on each call, so two calls return distinct objects for the
			// same type.
			return new JDeveloperJavaClass(javaType);
		}
        catch (Exception e)
        {
			return null;
		}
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
    public boolean isEnumConstant()
    {
		return getJavaElement().isEnumConstant();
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
     * {@inheritDoc}
     */
	@Override
    public String toString()
    {
		// The string form is the bare field name, without its type or owning class.
		return getName();
	}
}
