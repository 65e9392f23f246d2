package oracle.toplink.workbench.mappingsmodel.meta;

/**
 * Generates a method with the default body.
 */
public final class MWDefaultMethodCodeGenPolicy extends MWMethodCodeGenPolicy {

	/**
	 * Adds nothing to the base policy, so the method gets the default body.
	 */
	public MWDefaultMethodCodeGenPolicy(MWMethod method, MWClassCodeGenPolicy classCodeGenPolicy) {
		super(method, classCodeGenPolicy);
	}

}
