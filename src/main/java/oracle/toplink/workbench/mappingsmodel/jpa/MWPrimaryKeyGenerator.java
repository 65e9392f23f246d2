/*
 * Contract for named primary key generators that also take part in the database meta model.
 * Allocation size and initial value are boxed Integers, so they can hold null. The property
 * constants name these aspects for change events.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import oracle.toplink.workbench.mappingsmodel.DatabaseMetaNode;
import oracle.toplink.workbench.mappingsmodel.MWNominative;

public interface MWPrimaryKeyGenerator
	extends MWNominative, DatabaseMetaNode 
{
	
	public static final String GENERATOR_NAME_PROPERTY = "generatorName";
	public static final String ALLOCATION_SIZE_PROPERTY = "allocationSize";
	public static final String INITIAL_VALUE_PROPERTY = "initialValue";

	void setName(String newName);

	Integer getAllocationSize();

	void setAllocationSize(Integer allocationSize);

	Integer getInitialValue();

	void setInitialValue(Integer initialValue);
}
