package oracle.toplink.workbench.mappingsmodel.spi.meta;

import java.util.List;

/**
 * An annotation on a member of the user's source, with its members (elements).
 */
public interface ExternalAnnotation {

	List<ExternalAnnotationMember> getMembers();

	/**
	 * Return the member with the specified name, null if the annotation type has none.
	 */
	ExternalAnnotationMember getMember(String name);

	/**
	 * The type comes as a class description, so its full class is built only on demand.
	 */
	ExternalClassDescription getAnnotationType();
}
