package oracle.toplink.workbench.addin.wizard;

import java.awt.Component;

import oracle.toplink.workbench.utility.command.Command;

/**
 * <code>TraversablePolicy</code> that does nothing.
 *
 */
final class NullTraversablePolicy implements TraversablePolicy {

	/** The unique instance of this <code>NullTraversablePolicy</code>. */
	private static final TraversablePolicy INSTANCE = new NullTraversablePolicy();

	/**
	 * Creates a new <code>NullTraversablePolicy</code>.
	 */
	private NullTraversablePolicy() {
		// A private constructor keeps the instance returned by instance() the only one.
		super();
	}

	/**
	 * Returns the singleton instance of this policy.
	 *
	 * @return The singleton
	 */
	static TraversablePolicy instance() {
		return INSTANCE;
	}

	public void cancel() {
	}

	public void focusCancelButton() {
	}

	public Component getComponent() {
		return null;
	}

	public boolean isTraversable() {
		// Reports not traversable, so TopLinkWizardDialog would try to cancel instead of hiding on
		// close, which here does nothing.
		return false;
	}

	public void setCommand(Command command) {
	}

	public void setComponent(Component component) {
	}

	public void setTraversable(boolean traversable) {
	}
}
