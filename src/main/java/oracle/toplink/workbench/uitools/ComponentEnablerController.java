package oracle.toplink.workbench.uitools;

import java.awt.Component;
import java.awt.Container;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Disables a component and all its descendants (e.g. a wizard page while a
 * command runs) and later gives each of them back the enabled state it had.
 */
public class ComponentEnablerController {

	private final Component component;

	/** The enabled state of each component before it was disabled. */
	private final Map<Component, Boolean> enabledStates;

	public ComponentEnablerController(Component component) {
		super();
		this.component = component;
		// The identity map keeps one entry per component instance, whatever equals does.
		this.enabledStates = new IdentityHashMap<Component, Boolean>();
	}

	/**
	 * Disables the component and its descendants, remembering their state.
	 */
	public void disableComponents() {
		// Call this once per enableComponents. A second call would record the states it just
		// disabled, and every component would stay disabled.
		this.enabledStates.clear();
		this.disable(this.component);
	}

	private void disable(Component c) {
		if (c == null) {
			return;
		}
		// The state is recorded before disabling; after, it would always be false.
		this.enabledStates.put(c, Boolean.valueOf(c.isEnabled()));
		c.setEnabled(false);
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				this.disable(child);
			}
		}
	}

	/**
	 * Gives the component and its descendants back the state they had when
	 * {@link #disableComponents()} was called.
	 */
	public void enableComponents() {
		for (Map.Entry<Component, Boolean> entry : this.enabledStates.entrySet()) {
			// Only components present at disableComponents are restored. Components added since
			// keep their state.
			entry.getKey().setEnabled(entry.getValue().booleanValue());
		}
		this.enabledStates.clear();
	}
}
