package oracle.toplink.workbench.mappingsmodel.spi.meta;

import java.net.URL;
import java.util.Set;

/**
 * The full description of a class of the user's class path, from which the
 * model's MWClass is refreshed.
 */
public interface ExternalClass extends ExternalMember {

	/**
	 * Nested and related classes come as descriptions, so walking them builds no ExternalClass
	 * until getExternalClass is called on one.
	 */
	ExternalClassDescription[] getDeclaredClasses();

	ExternalConstructor[] getDeclaredConstructors();

	ExternalField[] getDeclaredFields();

	ExternalMethod[] getDeclaredMethods();

	ExternalClassDescription[] getInterfaces();

	String getPackageName();

	/**
	 * Return the superclass; null for an interface, a primitive or java.lang.Object.
	 */
	ExternalClassDescription getSuperclass();

	boolean isInterface();

	boolean isPrimitive();

	URL getLocation();

	boolean isAnnotationType();

	boolean isEnum();

	/**
	 * Return the constants of an enum type.
	 */
	Set<ExternalField> getEnumConstants();

	/**
	 * Return whether the class is built from source (as opposed to a class file).
	 */
	boolean isSource();

}
