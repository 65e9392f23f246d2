package oracle.toplink.workbench.mappingsmodel.meta;

/**
 * Decides how the source of a class's methods is generated: it hands out a
 * method code-generation policy for each method.
 */
public abstract class MWClassCodeGenPolicy {

	/**
	 * Protected: only subclasses create a policy, and this class holds no state of its own.
	 */
	protected MWClassCodeGenPolicy() {
		super();
	}

	/**
	 * Return the policy that generates the specified method.
	 */
	public abstract MWMethodCodeGenPolicy getMethodCodeGenPolicy(MWMethod method);

	/**
	 * Register the policy that generates the specified accessor method.
	 */
	public abstract void addAccessorCodeGenPolicy(MWMethod method, MWMethodCodeGenPolicy methodCodeGenPolicy);

}
