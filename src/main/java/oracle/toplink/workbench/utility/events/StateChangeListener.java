package oracle.toplink.workbench.utility.events;

import java.util.EventListener;

/**
 * Notified when the state of a model changes.
 */
public interface StateChangeListener extends EventListener {

	/**
	 * The state of the source of the given event changed.
	 */
	void stateChanged(StateChangeEvent e);
}
