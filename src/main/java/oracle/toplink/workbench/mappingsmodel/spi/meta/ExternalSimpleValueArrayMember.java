package oracle.toplink.workbench.mappingsmodel.spi.meta;

import java.util.List;

/**
 * An annotation member whose value is an array of primitives or strings.
 */
public interface ExternalSimpleValueArrayMember extends ExternalAnnotationMember {

	List<Object> getValues();

	List<Object> getDefaultValues();

	/**
	 * Elements are primitives or strings, the same kinds getValues returns.
	 */
	void setValues(List<Object> values);

	void clearValues();

}
