package oracle.toplink.workbench.uitools;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.JComponent;

import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * Keeps components visible while a boolean model holds <code>TRUE</code>
 * and hidden otherwise (<code>null</code> counts as <code>FALSE</code>).
 * An optional helper can keep them hidden; it is also stored on each
 * component under {@link #HELPER_ID}, so panes that show their children ask
 * it too.
 */
public class ComponentVisibilityEnabler {

	/** The client property under which the helper is stored on the components. */
	public static final String HELPER_ID = "componentVisibilityHelper";

	private final ValueModel<Boolean> booleanHolder;
	private final Collection<JComponent> components;
	private final ComponentVisibilityHelper helper;

	/**
	 * A varargs array is wrapped as a list and then copied by the main constructor.
	 */
	public ComponentVisibilityEnabler(ValueModel<Boolean> booleanHolder, JComponent... components) {
		this(booleanHolder, Arrays.asList(components), null);
	}

	public ComponentVisibilityEnabler(ValueModel<Boolean> booleanHolder, Collection<? extends JComponent> components) {
		this(booleanHolder, components, null);
	}

	public ComponentVisibilityEnabler(ValueModel<Boolean> booleanHolder, ComponentVisibilityHelper helper, JComponent... components) {
		this(booleanHolder, Arrays.asList(components), helper);
	}

	public ComponentVisibilityEnabler(ValueModel<Boolean> booleanHolder, Collection<? extends JComponent> components, ComponentVisibilityHelper helper) {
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
		// Any change of the model recomputes the visibility of every component. The helper is
		// asked again on each change.
		this.booleanHolder.addPropertyChangeListener(ValueModel.VALUE, new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				ComponentVisibilityEnabler.this.updateComponents();
			}
		});
		// The current visibility is applied at once instead of waiting for the first change.
		this.updateComponents();
	}

	/**
	 * Shows or hides the components from the model and the helper.
	 */
	protected void updateComponents() {
		Boolean value = this.booleanHolder.getValue();
		boolean visible = (value != null) && value.booleanValue();
		// The helper is asked only when the model says TRUE. It can keep components hidden but
		// never show them.
		if (visible && (this.helper != null)) {
			visible = this.helper.isVisible();
		}
		for (JComponent component : this.components) {
			component.setVisible(visible);
		}
	}
}
