package oracle.toplink.workbench.mappingsmodel.descriptor.relational;

import oracle.toplink.workbench.mappingsmodel.MWNode;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;

/**
 * A descriptor of a relational project: a table, aggregate or interface descriptor.
 */
public interface MWRelationalDescriptor extends MWNode {

	/**
	 * Both implementors shown inherit these two methods rather than declare them.
	 */
	MWClass getMWClass();

	String getName();

}
