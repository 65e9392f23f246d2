package oracle.toplink.workbench.mappingsmodel.spi.meta;

/**
 * An annotation member whose value is itself an annotation.
 */
public interface ExternalAnnotationValueMember extends ExternalAnnotationMember {

	ExternalAnnotation getValue();

	ExternalAnnotation getDefaultValue();

	/**
	 * Set the value to a new, empty annotation of the member's type and return it.
	 */
	ExternalAnnotation createValue();

	/**
	 * Remove the value from the annotation and return it.
	 */
	ExternalAnnotation removeValue();

}
