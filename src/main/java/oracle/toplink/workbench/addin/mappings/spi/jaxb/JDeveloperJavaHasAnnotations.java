/*
 * Gives parsed classes and fields the JAXB java-model annotation lookups. Each lookup delegates to
 * the wrapped parser element and wraps every parser annotation it gets back in a
 * JDeveloperJavaAnnotation. The four lookup methods are final, so subclasses share this behavior.
 * The getAnnotation and getDeclaredAnnotation pairs differ only in which parser call they make.
 */
package oracle.toplink.workbench.addin.mappings.spi.jaxb;

import java.util.ArrayList;
import java.util.Collection;

import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaType;

import org.eclipse.persistence.jaxb.javamodel.JavaClass;
import org.eclipse.persistence.jaxb.javamodel.JavaHasAnnotations;

abstract class JDeveloperJavaHasAnnotations extends JDeveloperJavaElement
    implements JavaHasAnnotations
{
	/**
	 * Creates a new <code>JDeveloperJavaHasAnnotations</code>.
	 *
	 * @param javaHasAnnotations The internal handler of annotations
	 */
	JDeveloperJavaHasAnnotations(oracle.javatools.parser.java.v2.model.JavaHasAnnotations javaHasAnnotations)
	{
		super(javaHasAnnotations);
	}

	/**
	 * Wraps the given annotation by a non-implementation specific one.
	 *
	 * @param annotation The annotation to wrap
	 * @return The wrapped annotation
	 */
	private JDeveloperJavaAnnotation buildJavaAnnotation(Object annotation)
    {
		// Elements of the parser's annotation collections are typed as Object, so each is cast to
		// a parser JavaAnnotation here.
		return new JDeveloperJavaAnnotation((JavaAnnotation) annotation);
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public final org.eclipse.persistence.jaxb.javamodel.JavaAnnotation getAnnotation(JavaClass javaClass)
    {
		// The argument is unwrapped back to its parser type, so only a JDeveloperJavaClass is
		// accepted; any other JavaClass implementation throws ClassCastException.
		JavaType wrappedJavaType = ((JDeveloperJavaClass) javaClass).getJavaElement();
		JavaAnnotation javaAnnotation = getJavaElement().getAnnotation(wrappedJavaType);

		// A missing annotation yields null rather than an empty wrapper.
		if (javaAnnotation == null)
			return null;

		return new JDeveloperJavaAnnotation(javaAnnotation);
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public final Collection<org.eclipse.persistence.jaxb.javamodel.JavaAnnotation> getAnnotations()
    {
		Collection<?> annotations = getJavaElement().getAnnotations();
		// A new list sized to the parser's collection is returned. Its elements are freshly
		// wrapped, so the same annotation gives different wrapper objects across calls.
		ArrayList<org.eclipse.persistence.jaxb.javamodel.JavaAnnotation> annotationCollection = new ArrayList<org.eclipse.persistence.jaxb.javamodel.JavaAnnotation>(annotations.size());

		for (Object annotation : annotations)
        {
			annotationCollection.add(buildJavaAnnotation(annotation));
		}

		return annotationCollection;
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public final JDeveloperJavaAnnotation getDeclaredAnnotation(JavaClass javaClass)
    {
		JavaType wrappedJavaType = ((JDeveloperJavaClass) javaClass).getJavaElement();
		JavaAnnotation javaAnnotation = getJavaElement().getDeclaredAnnotation(wrappedJavaType);

		if (javaAnnotation == null)
			return null;

		return new JDeveloperJavaAnnotation(javaAnnotation);
	}

    /**
     * {@inheritDoc}
     */
	@Override
    public final Collection<org.eclipse.persistence.jaxb.javamodel.JavaAnnotation> getDeclaredAnnotations()
    {
		Collection<?> annotations = getJavaElement().getDeclaredAnnotations();
		ArrayList<org.eclipse.persistence.jaxb.javamodel.JavaAnnotation> annotationCollection = new ArrayList<org.eclipse.persistence.jaxb.javamodel.JavaAnnotation>(annotations.size());

		for (Object annotation : annotations)
        {
			annotationCollection.add(buildJavaAnnotation(annotation));
		}

		return annotationCollection;
	}

	/**
	 * Overridden to modify the return value.
	 */
	@Override
	oracle.javatools.parser.java.v2.model.JavaHasAnnotations getJavaElement()
    {
		// The cast holds because the only constructor takes a parser JavaHasAnnotations, which the
		// base class stores unchanged in a final field.
		return (oracle.javatools.parser.java.v2.model.JavaHasAnnotations) super.getJavaElement();
	}
}
