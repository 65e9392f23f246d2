package oracle.toplink.workbench.mappingsmodel.spi.meta;

import java.util.List;

/**
 * An annotation member whose value is an array of annotations.
 */
public interface ExternalAnnotationValueArrayMember extends ExternalAnnotationMember {

	List<ExternalAnnotation> getValues();

	/**
	 * The default the annotation type declares, as opposed to getValues, the value set on this
	 * annotation.
	 */
	List<ExternalAnnotation> getDefaultValues();

	/**
	 * Replace the values with the specified number of new, empty annotations and return them.
	 */
	List<ExternalAnnotation> setValues(int numberOfAnnotationElementsToCreate);

}
