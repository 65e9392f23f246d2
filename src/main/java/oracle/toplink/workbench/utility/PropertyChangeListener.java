package oracle.toplink.workbench.utility;

import java.util.EventListener;

/**
 * Notified when a property of the type <code>T</code> changes.
 */
public interface PropertyChangeListener<T> extends EventListener {

	/**
	 * The property described by the given event changed.
	 */
	void propertyChange(PropertyChangeEvent<T> e);
}
