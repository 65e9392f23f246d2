package oracle.toplink.workbench.mappingsmodel.automap;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWClassIndicatorPolicy;

/**
 * This <code>StateObject</code> is a placeholder for a <code>MWClassIndicatorPolicy</code>.
 *
 * @see MWClassIndicatorPolicy
 */
public interface ClassIndicatorPolicyStateObject extends StateObject {

    /**
     * Returns the <code>MWClassIndicatorPolicy</code> this <code>StateObject</code>
     * represents.
     *
     * @return The <code>MWClassIndicatorPolicy</code> related to this one
     */
    MWClassIndicatorPolicy getModelObject();
}
