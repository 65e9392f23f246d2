package oracle.toplink.workbench.uitools;

/**
 * Lets a component be shown only when more than the boolean model of its
 * <code>ComponentVisibilityEnabler</code> allows it: the component is shown
 * only if {@link #isVisible()} also answers <code>true</code>.
 */
public abstract class ComponentVisibilityHelper {

	/**
	 * isVisible is consulted only when the model holds TRUE. It can keep a component hidden, never
	 * show it.
	 */
	protected ComponentVisibilityHelper() {
		super();
	}

	/**
	 * Returns whether the component may be shown.
	 */
	public abstract boolean isVisible();
}
