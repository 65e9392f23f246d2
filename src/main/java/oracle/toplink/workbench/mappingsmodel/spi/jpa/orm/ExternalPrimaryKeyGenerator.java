package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * Interface to the external PrimaryKeyGenerator objects, could be either a
 * SequenceGenerator or a TableGenerator
 */
public interface ExternalPrimaryKeyGenerator extends ExternalForm
{
	/**
	 * Allocation size and initial value are boxed, so either may be null; check before unboxing.
	 */
	Integer getAllocationSize();
	
	int getIndex();

	Integer getInitialValue();

	String getName();

	void setAllocationSize(Integer allocationSize);

	void setInitialValue(Integer initialValue);

	void setName(String name);
}
