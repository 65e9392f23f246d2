/*
 * Abstract base for primary-key join columns, each a column pair owned by a persistent object.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.MWColumnPair;

public abstract class MWPKColumnJoin
	extends MWColumnPair
{

	public MWPKColumnJoin(JPAPersistentObject parent) {
		super(parent);
	}

}
