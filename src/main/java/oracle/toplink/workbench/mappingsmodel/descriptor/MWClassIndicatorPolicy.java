package oracle.toplink.workbench.mappingsmodel.descriptor;

import oracle.toplink.workbench.mappingsmodel.MWNode;

/**
 * How the class of a row of an inheritance hierarchy is told; getType() names
 * the kind of policy.
 */
public interface MWClassIndicatorPolicy extends MWNode {

	/** the class is told by the value of a field */
	String CLASS_INDICATOR_FIELD_TYPE = "fieldClassIndicatorPolicy";

	/** no class indicator (e.g. the descriptor has no inheritance) */
	String NULL_TYPE = "nullPolicy";

	/**
	 * Returns CLASS_INDICATOR_FIELD_TYPE or NULL_TYPE for the policies here; callers tell the
	 * kinds apart by these strings.
	 */
	String getType();

}
