/*
 * Abstract base for join column pairs; it adds nothing to MWColumnPair beyond passing the parent
 * through.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.MWColumnPair;

public abstract class MWJoinColumnPair extends MWColumnPair {
	
	// ********** constructors/initialization **********
	
	public MWJoinColumnPair(JPAPersistentObject parent) {
		super(parent);		
	}
}
