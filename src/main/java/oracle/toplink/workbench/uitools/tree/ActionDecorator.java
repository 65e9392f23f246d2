/*
 * Forwards every Action call to the wrapped action, and treats a missing (null) wrapped action as
 * a harmless no-op: actionPerformed, putValue, setEnabled and listener calls do nothing, getValue
 * returns null and isEnabled returns true.
 */
package oracle.toplink.workbench.uitools.tree;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

/**
 * An action that wraps another one: everything is passed to the wrapped
 * action, and subclasses add behavior around {@link #actionPerformed}.
 */
abstract class ActionDecorator
	implements Action
{
	/** The wrapped action. */
	protected final Action action;

	ActionDecorator(Action action) {
		super();
		this.action = action;
	}

	public void actionPerformed(ActionEvent e) {
		if (this.action != null) {
			this.action.actionPerformed(e);
		}
	}

	public Object getValue(String key) {
		return (this.action == null) ? null : this.action.getValue(key);
	}

	public void putValue(String key, Object value) {
		if (this.action != null) {
			this.action.putValue(key, value);
		}
	}

	public boolean isEnabled() {
		// With no wrapped action the decorator reports itself enabled, so a menu item or button
		// bound to it is not greyed out.
		return (this.action == null) || this.action.isEnabled();
	}

	public void setEnabled(boolean enabled) {
		if (this.action != null) {
			this.action.setEnabled(enabled);
		}
	}

	/**
	 * Listeners are registered on the wrapped action itself, so they hear its property changes
	 * directly; with no wrapped action they are dropped.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		if (this.action != null) {
			this.action.addPropertyChangeListener(listener);
		}
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		if (this.action != null) {
			this.action.removePropertyChangeListener(listener);
		}
	}
}
