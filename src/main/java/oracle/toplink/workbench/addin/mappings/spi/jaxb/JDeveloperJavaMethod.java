/*
 * Adapts a JDeveloper parser method to the EclipseLink JavaMethod API by reading everything from
 * the wrapped element on each call. Type queries wrap JDeveloper types in new JDeveloperJavaClass
 * objects, and the modifier queries decode the int from getModifiers with
 * java.lang.reflect.Modifier. toString builds a readable signature from the same wrapped method.
 */
package oracle.toplink.workbench.addin.mappings.spi.jaxb;

import java.lang.reflect.Modifier;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaType;

import org.eclipse.persistence.jaxb.javamodel.JavaMethod;

/**
 * This implementation of {@link JavaMethod} is an adaptation to {@link
 * oracle.javatools.parser.java.v2.model.JavaMethod JavaMethod}.
 */
class JDeveloperJavaMethod extends JDeveloperJavaHasAnnotations
                           implements JavaMethod {

	/**
	 * Creates a new <code>JDeveloperJavaMethod</code>.
	 *
	 * @param javaMethod The JDeveloper method representing a method found in a
	 * {@link JavaClass}
	 */
	JDeveloperJavaMethod(oracle.javatools.parser.java.v2.model.JavaMethod javaMethod) {
		super(javaMethod);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	oracle.javatools.parser.java.v2.model.JavaMethod getJavaElement() {
		// The cast relies on the constructor having passed a JDeveloper method to the superclass.
		return (oracle.javatools.parser.java.v2.model.JavaMethod) super.getJavaElement();
	}

	/**
	 * {@inheritDoc}
	 */
	public int getModifiers() {
		return getJavaElement().getModifiers();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getName() {
		return getJavaElement().getName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JDeveloperJavaClass getOwningClass() {
		JavaClass owningClass = getJavaElement().getOwningClass();
		if (owningClass == null) return null;
		// A new wrapper is built on every call, so repeated calls return distinct objects for the
		// same class.
		return new JDeveloperJavaClass(owningClass);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JDeveloperJavaClass[] getParameterTypes() {
		JavaType[] parameters = getJavaElement().getParameterTypes();
		// The result keeps the declared parameter order and length, so a method without parameters
		// yields an empty array rather than null.
		JDeveloperJavaClass[] parametersArray = new JDeveloperJavaClass[parameters.length];
		for (int index = 0; index < parameters.length; index++) {
			parametersArray[index] = new JDeveloperJavaClass(parameters[index]);
		}
		return parametersArray;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JDeveloperJavaClass getReturnType() {
		JavaType javaType = getJavaElement().getReturnType();
		// A missing return type is passed on as null instead of being wrapped.
		if (javaType == null) return null;
		return new JDeveloperJavaClass(javaType);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isAbstract() {
		// Each is-check tests one bit of the modifier int, so a public static method answers true
		// to isPublic and isStatic and false to isFinal.
		return Modifier.isAbstract(getModifiers());
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isFinal() {
		return Modifier.isFinal(getModifiers());
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isPrivate() {
		return Modifier.isPrivate(getModifiers());
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isProtected() {
		return Modifier.isProtected(getModifiers());
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isPublic() {
		return Modifier.isPublic(getModifiers());
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isStatic() {
		return Modifier.isStatic(getModifiers());
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isSynthetic() {
		return getJavaElement().isSynthetic();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {

		oracle.javatools.parser.java.v2.model.JavaMethod javaMethod = getJavaElement();
		StringBuilder sb = new StringBuilder();
		sb.append(javaMethod.getName());
		sb.append('(');

		JavaType[] javaTypes = javaMethod.getParameterTypes();

		for (int index = 0; index < javaTypes.length; index++) {
			JavaType javaType = javaTypes[index];
			sb.append(javaType.getName());

			// The comma goes only between entries, so parameters int and String give "int, String"
			// and no parameters give "()".
			if (index + 1 < javaTypes.length) {
				sb.append(", ");
			}
		}

		sb.append(") : ");
		// The result reads like "setName(String) : void".
		sb.append(javaMethod.getReturnType().getName());

		return sb.toString();
	}
}
