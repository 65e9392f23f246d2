package oracle.toplink.workbench.mappingsmodel.spi.meta;

import java.util.Set;

/**
 * A class, field or method of the user's class path, with its annotations.
 */
public interface ExternalMember {

	/**
	 * Return the member's modifiers, as java.lang.reflect.Modifier encodes them.
	 */
	int getModifiers();

	String getName();

	/**
	 * Add an annotation of the specified type to the member's source and return it.
	 */
	ExternalAnnotation addAnnotation(String typeName);

	/**
	 * Return the member's annotation of the specified type, null if there is none.
	 */
	ExternalAnnotation getAnnotation(String typeName);

	Set<ExternalAnnotation> getAnnotations();

	/**
	 * Removes the annotation of the given type; addAnnotation and getAnnotation take the same type
	 * name.
	 */
	void removeAnnotation(String typeName);

}
