package oracle.toplink.workbench.uitools;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.JComponent;

import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * Keeps components enabled while a boolean model holds <code>TRUE</code>
 * and disabled otherwise (<code>null</code> counts as <code>FALSE</code>).
 * An optional helper can keep them disabled; it is also stored on each
 * component under {@link #HELPER_ID}, so panes that enable their children
 * ask it too.
 */
public class ComponentEnabler {

	/** The client property under which the helper is stored on the components. */
	public static final String HELPER_ID = "componentEnablerHelper";

	private final ValueModel<Boolean> booleanHolder;
	private final Collection<JComponent> components;
	private final ComponentEnablerHelper helper;

	/**
	 * A varargs array is wrapped as a list and then copied by the main constructor.
	 */
	public ComponentEnabler(ValueModel<Boolean> booleanHolder, JComponent... components) {
		this(booleanHolder, Arrays.asList(components), null);
	}

	public ComponentEnabler(ValueModel<Boolean> booleanHolder, Collection<? extends JComponent> components) {
		this(booleanHolder, components, null);
	}

	public ComponentEnabler(ValueModel<Boolean> booleanHolder, ComponentEnablerHelper helper, JComponent... components) {
		this(booleanHolder, Arrays.asList(components), helper);
	}

	public ComponentEnabler(ValueModel<Boolean> booleanHolder, Collection<? extends JComponent> components, ComponentEnablerHelper helper) {
		super();
		this.booleanHolder = booleanHolder;
		// The copy keeps later changes to the caller's collection from changing which components
		// are updated.
		this.components = new ArrayList<JComponent>(components);
		this.helper = helper;
		if (helper != null) {
			for (JComponent component : this.components) {
				// The helper is stored before the first update, so panes asking a component find
				// it from the start.
				component.putClientProperty(HELPER_ID, helper);
			}
		}
		// Any change of the model recomputes the state of every component. The helper is asked
		// again on each change.
		this.booleanHolder.addPropertyChangeListener(ValueModel.VALUE, new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				ComponentEnabler.this.updateComponents();
			}
		});
		// The current state is applied at once instead of waiting for the first change.
		this.updateComponents();
	}

	/**
	 * Enables or disables the components from the model and the helper.
	 */
	protected void updateComponents() {
		Boolean value = this.booleanHolder.getValue();
		boolean enabled = (value != null) && value.booleanValue();
		// The helper is asked only when the model says TRUE. It can keep components disabled but
		// never enable them.
		if (enabled && (this.helper != null)) {
			enabled = this.helper.isEnabled();
		}
		for (JComponent component : this.components) {
			component.setEnabled(enabled);
		}
	}
}
