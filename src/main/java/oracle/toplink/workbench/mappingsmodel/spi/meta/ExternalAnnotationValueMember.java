package oracle.toplink.workbench.mappingsmodel.spi.meta;

/**
 * An annotation member whose value is itself an annotation.
 */
public interface ExternalAnnotationValueMember extends ExternalAnnotationMember {

	ExternalAnnotation getValue();

	/**
	 * The annotation type's declared default, distinct from the value given on this use.
	 */
	ExternalAnnotation getDefaultValue();

	/**
	 * Remove the value from the annotation and return it.
	 */
	ExternalAnnotation removeValue();

}
