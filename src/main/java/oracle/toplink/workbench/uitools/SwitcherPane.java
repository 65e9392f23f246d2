package oracle.toplink.workbench.uitools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.Pane;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.NullTransformer;
import oracle.toplink.workbench.utility.Transformer;

/**
 * Very simple component that listens to a value holder and delegates to
 * a transformer to turn its value into the user interface component
 * being displayed.
 * 
 * If the value returned by the transform is null, a previously wrapped
 * component is removed. If the transform returns the component already
 * being wrapped, nothing changes.
 */
public final class SwitcherPane
	extends Pane
{
	
	private PropertyChangeListener listener;
	
	private Transformer<JComponent, Object> transformer;
	
	// ********** constructors **********
	
	private SwitcherPane() {
		// BorderLayout lets the single wrapped child fill the pane via CENTER.
		super(new BorderLayout());
	}

	public <T> SwitcherPane(ValueModel<T> valueHolder) {
		this(valueHolder, (Transformer) NullTransformer.instance());
	}

	public <T> SwitcherPane(ValueModel<T> valueHolder, Transformer<? extends JComponent, T> transformer) {
		this();
		this.initialize(valueHolder, transformer);
	}
	
	// ********** initialization **********
	
	protected PropertyChangeListener buildListener() {
		return new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				SwitcherPane.this.valueChanged(e.getNewValue());
			}
			@Override
			public String toString() {
				return "SwitcherPane - value listener";
			}
		};
	}
	
	private void initialize(ValueModel<?> valueHolder, Transformer<? extends JComponent, ?> transformer) {
		Assert.isNotNull(valueHolder, "The value holder cannot be null");
		this.listener = this.buildListener();
		// The cast drops the type pairing; the constructors ensure the transformer accepts the
		// holder's T.
		this.transformer = (Transformer<JComponent, Object>) transformer;
		valueHolder.addPropertyChangeListener("value", this.listener);
		// Shows the current value at once, since the listener only reports later changes.
		this.valueChanged(valueHolder.getValue());

		this.setRequestFocusEnabled(false);
	}
	
	protected void valueChanged(Object value) {
		Component oldComponent = null;
		// The transform runs before any removal, so an identical component is left in place
		// untouched.
		JComponent newComponent = this.transformer.transform(value);
		if (getComponentCount() > 0) {
			oldComponent = getComponent(0);
			if (oldComponent == newComponent) {
				return;
			}
			this.remove(0); /*remove the old component*/
			// The help property mirrors the wrapped component's, so it is cleared along with that
			// component.
			putClientProperty("toplink.help", null);
		}
		
		/*
		 * oldComponent is null upon initialization
		 */
		if (oldComponent == null && newComponent == null) {
			// Nothing was shown and nothing is to be shown, so no layout work is needed.
			return;
		}
		
		if (newComponent != null) {
			this.add(newComponent, BorderLayout.CENTER);
			putClientProperty("toplink.help", newComponent.getClientProperty("toplink.help"));
		}
		
		// Only a pane on screen needs relayout now; an unshown pane is laid out when it is
		// displayed.
		if (this.isShowing()) {
			this.revalidate();
			this.repaint();
		}
	}

}
