/*
 * Primary key generator tied to a database sequence, with a default allocation size of 50 and a
 * default initial value of 1.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import oracle.toplink.workbench.mappingsmodel.db.MWSequence;

public interface MWSequenceGenerator
	extends MWPrimaryKeyGenerator
{
	public static final int DEFAULT_ALLOCATION_SIZE = 50;
	public static final int DEFAULT_INITIAL_VALUE = 1;
	String SEQUENCE_PROPERTY = "sequence";

	MWSequence getSequence();

	void setSequence(MWSequence sequence);

}
