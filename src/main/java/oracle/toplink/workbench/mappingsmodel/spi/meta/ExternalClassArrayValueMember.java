package oracle.toplink.workbench.mappingsmodel.spi.meta;

import java.util.List;

/**
 * An annotation member whose value is an array of classes.
 */
public interface ExternalClassArrayValueMember extends ExternalAnnotationMember {

	List<ExternalClassDescription> getValues();

	List<ExternalClassDescription> getDefaultValues();

	/**
	 * Takes plain objects, unlike getValues, which returns class descriptions.
	 */
	void setValues(List<Object> values);

	void clearValues();
}
