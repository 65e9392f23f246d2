package oracle.toplink.workbench.uitools.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.Assert;

/**
 * This specialized class uses a property value stored in a ValueModel to update
 * a specific JComponent property. Whenever the holder's value changes,
 * {@link #updateProperty(JComponent, Object)} is called with the component and
 * the new value.
 */
public abstract class ComponentPropertyUpdater<T extends JComponent, S> {

	/**
	 * Set once in initialize and read by the listener on every change; the listener keeps this
	 * updater reachable as long as the holder is.
	 */
	private T component;

	/**
	 * Creates a new {@link ComponentPropertyUpdater}.
	 *
	 * @param component The JComponent that will be updated
	 * @param updaterHolder The subject which is setup to fire a property change
	 * to update the JComponent
	 */
	protected ComponentPropertyUpdater(T component, ValueModel<? extends S> updaterHolder) {
		initialize(component, updaterHolder);
	}

	/*
	 * Create the "receiver" to listen to the updater holder's value property
	 * changes.
	 */
	private PropertyChangeListener buildSubjectListener() {

		return new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				// The new value is cast unchecked; a holder firing a value of another type fails
				// only inside updateProperty.
				updateProperty(ComponentPropertyUpdater.this.component, (S) e.getNewValue());
			}

			public String toString() {
				return "ComponentPropertyUpdater.SubjectListener";
			}
		};
	}

	/*
	 * Set the initial values and state and install the JComponent update Listener.
	 */
	private void initialize(T component, ValueModel<? extends S> updaterHolder) {
		Assert.isNotNull(component, "The Component cannot be null");
		Assert.isNotNull(updaterHolder, "The subject holder cannot be null");

		this.component = component;
		// The listener is added before the first update, so a change fired during the initial
		// update still reaches updateProperty.
		updaterHolder.addPropertyChangeListener("value", buildSubjectListener());
		// A null holder value skips the initial update, so subclasses never see null at
		// construction, though a later change to null is still passed through.
		if (updaterHolder.getValue() != null) {
			updateProperty(component, updaterHolder.getValue());
		}
	}

	/**
	 * This will be called when the subject (set in the mandatory constructor's
	 * parameters) signals that there is a property change.   The subject will put
	 * into the form/state that JComponent must be shown and this method will build
	 * the equivalent in the JComponent.
	 */
	protected abstract void updateProperty(T component, S subject);

}
