package oracle.toplink.workbench.uitools;

/**
 * Lets a component be enabled only when more than the boolean model of its
 * <code>ComponentEnabler</code> allows it: the component is enabled only if
 * {@link #isEnabled()} also answers <code>true</code>.
 */
public abstract class ComponentEnablerHelper {

	/**
	 * isEnabled is consulted only when the model holds TRUE. It can keep a component disabled,
	 * never enable it.
	 */
	protected ComponentEnablerHelper() {
		super();
	}

	/**
	 * Returns whether the component may be enabled.
	 */
	public abstract boolean isEnabled();
}
