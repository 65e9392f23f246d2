package oracle.toplink.workbench.mappingsmodel.spi.meta;

import java.util.List;

/**
 * An annotation member whose value is an array of enum constants.
 */
public interface ExternalEnumArrayValueMember extends ExternalAnnotationMember {

	List<ExternalField> getValues();

	List<ExternalField> getDefaultValues();

	/**
	 * Takes constant names, whereas getValues returns the constants as fields.
	 */
	void setValues(List<String> enumConstantNames);

	void clearValues();
}
