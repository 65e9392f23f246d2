package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JTextField;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * This is the abstract definition of a property pane.
 *
 * @param <T> The subject type of this pane
 */
abstract class PropertyEditorPane<T extends PropertyEditorStateObject<?>>
	extends AbstractSubjectPane<T> {

	/**
	 * This key is stored as a client property on the pane to force its form
	 * components to apply their values when they lose the focus, even when the
	 * focus goes to another component within the pane.
	 */
	static final Object FORCE_UPDATER = new Object();

	/**
	 * This key is stored as a client property on a form component to indicate
	 * that its value can be applied.
	 */
	static final Object UPDATER = new Object();

	/**
	 * Creates a new <code>PropertyEditorPane</code>.
	 *
	 * @param subjectHolder The holder of the subject, which is in this case the
	 * state object
	 * @param workbenchContextHolder The context with navigation information and
	 * accessors to useful objects
	 * @param componentFactory The factory used to build the components
	 * @param propertyInspectorContext The context information that needs to be shared
	 * @param helpers The optional additional objects needed by the subject
	 */
	PropertyEditorPane(ValueModel<? extends T> subjectHolder,
	                   WorkbenchContextHolder workbenchContextHolder,
	                   ComponentFactory componentFactory,
	                   PropertyInspectorContext propertyInspectorContext,
	                   Object... helpers) {

		super(
			subjectHolder,
			workbenchContextHolder,
			componentFactory,
			newArray(propertyInspectorContext, helpers)
		);
	}

	/**
	 * Puts the inspector context in front of the helpers; for example helpers {a, b} become
	 * {context, a, b}. propertyInspectorContext relies on it being at index 0.
	 */
	private static Object[] newArray(PropertyInspectorContext context,
	                                 Object[] array) {

		int length = array.length + 1;
		Object[] copy = new Object[length];
		copy[0] = context;

		System.arraycopy(array, 0, copy, 1, array.length);

		return copy;
	}

	/**
	 * Forces the pane to update its contained form components by committing their
	 * data.
	 */
	final void forceUpdate() {
		// Once set, isAncestorOf returns false, so a focus move inside the pane also applies
		// values. There is no code here that removes the property again.
		putClientProperty(FORCE_UPDATER, FORCE_UPDATER);
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane#initialize(oracle.toplink.workbench.uitools.app.ValueModel)
	 */
	@Override
	protected void initialize(ValueModel<T> subjectHolder) {
		super.initialize(subjectHolder);
		setBackground(Color.WHITE);
		setOpaque(true);
	}

	/**
	 * Returns the <code>PropertyInspectorContext</code> shared with this pane.
	 *
	 * @return The <code>PropertyInspectorContext</code>
	 */
	final PropertyInspectorContext propertyInspectorContext() {
		return (PropertyInspectorContext) helpers()[0];
	}

	/**
	 * Registers an action listener and a focus listener so the modifications are
	 * propagated to the state object.
	 *
	 * @param combo The combo box to listen on in order to know when the value
	 * should be applied
	 */
	final void registerActionListener(Combo combo) {
		// One updater listens for both actions and focus loss, so Enter and leaving the field both
		// apply the value.
		ComboUpdater updater = new ComboUpdater(propertyInspectorContext(), this);
		combo.addFocusListener(updater);
		combo.addActionListener(updater);
	}

	/**
	 * Registers an action listener and a focus listener so the modifications are
	 * propagated to the state object.
	 *
	 * @param textField The text field to listen on in order to know when the
	 * value should be applied
	 */
	final void registerActionListener(JTextField textField) {
		TextFieldUpdater updater = new TextFieldUpdater(propertyInspectorContext(), this);
		textField.addFocusListener(updater);
		textField.addActionListener(updater);
	}

	/**
	 * This abstract definition allows to listen to action events and lost focus
	 * events to know when to update the value in the context when a modification
	 * was done to the text component.
	 */
	private abstract static class AbstractUpdater implements ActionListener, FocusListener {
		private final JComponent container;
		private final PropertyInspectorContext inspectorContext;

		/**
		 * Creates a new <code>AbstractUpdater</code>.
		 *
		 * @param inspectorContext The context information about the property
		 * inspector and the JDeveloper environment
		 * @param container The component who is responsible to notify the state object
		 * when its form components need to have their data applied
		 */
		AbstractUpdater(PropertyInspectorContext inspectorContext, JComponent container) {
			super();
			this.container        = container;
			this.inspectorContext = inspectorContext;
		}

		/**
		 * This is invoked when an action occurs.
		 */
		@Override
		public final void actionPerformed(ActionEvent event) {
			JComponent component = (JComponent) event.getSource();
			if (canApplyValue(component)) {
				inspectorContext.applyValue(
					null,
					selectedValue(component)
				);
			}
		}

		/**
		 * Determines whether the text field or drop down list can have their values
		 * applied.
		 *
		 * @param component The component for which this focus listener was registered
		 * @return <code>true</code> to indicate the model value can be updated;
		 * <code>false</code> to not update it
		 */
		private boolean canApplyValue(JComponent component) {
			// The check is by identity: a component applies values only when its UPDATER client
			// property is the UPDATER object itself.
			return (component.getClientProperty(UPDATER) == UPDATER);
		}

		/**
		 * This is invoked when a component gains the keyboard focus.
		 */
		@Override
		public final void focusGained(FocusEvent event) {
			// Do nothing
		}

		/**
		 * This is invoked when a component loses the keyboard focus.
		 */
		@Override
		public final void focusLost(FocusEvent event) {
			JComponent component = (JComponent) event.getSource();

			// Temporary focus loss, such as to another window, is ignored, and so is focus moving
			// to another component inside the same pane, unless an update has been forced.
			if (canApplyValue(component) &&
			    !event.isTemporary() &&
			    !isAncestorOf(event.getOppositeComponent())) {

				inspectorContext.applyValue(
					null,
					selectedValue(component)
				);
			}
		}

		/**
		 * Determines whether the given component is a child of the container,
		 * unless the container forces its form components to be updated.
		 *
		 * @param component The potential child component
		 * @return <code>true</code> if the given component is a child of the
		 * container; <code>false</code> if it isn't or if the container forces
		 * the update
		 */
		private boolean isAncestorOf(Component component) {

			// A forced update acts as if the new focus owner were outside the pane, so the value
			// is always applied.
			if (container.getClientProperty(FORCE_UPDATER) == FORCE_UPDATER) {
				return false;
			}

			// A null component, when focus leaves for nowhere, is not a descendant, so the value
			// is applied.
			return container.isAncestorOf(component);
		}

		/**
		 * Returns the selected value that will be applied by updating the object
		 * held by the property inspector.
		 *
		 * @param component The component for which the focus listener was registered
		 * @return The value to be applied to the object held by the property inspector
		 */
		abstract Object selectedValue(JComponent component);
	}

	/**
	 * This implementation of the focus listener is responsible to notify when
	 * the drop down list needs to have its value propagated to the state object.
	 */
	private static class ComboUpdater extends AbstractUpdater {

		/**
		 * Creates a new <code>ComboUpdater</code>.
		 *
		 * @param inspectorContext The context information about the property
		 * inspector and the JDeveloper environment
		 * @param container The component who is responsible to notify the state object
		 * when its form components need to have their data applied
		 */
		ComboUpdater(PropertyInspectorContext inspectorContext, JComponent container) {
			super(inspectorContext, container);
		}

		/*
		 * (non-Javadoc)
		 * @see oracle.toplink.workbench.addin.ui.annotation.inspector.editor.PropertyEditorPane.AbstractUpdater#selectedValue(javax.swing.JComponent)
		 */
		@Override
		Object selectedValue(JComponent component) {
			return ((Combo) component).getSelectedItem();
		}
	}

	/**
	 * This implementation of the focus listener is responsible to notify when
	 * the text field needs to have its value propagated to the state object.
	 */
	private static class TextFieldUpdater extends AbstractUpdater {

		/**
		 * Creates a new <code>TextFieldUpdater</code>.
		 *
		 * @param inspectorContext The context information about the property
		 * inspector and the JDeveloper environment
		 * @param container The component who is responsible to notify the state object
		 * when its form components need to have their data applied
		 */
		TextFieldUpdater(PropertyInspectorContext inspectorContext, JComponent container) {
			super(inspectorContext, container);
		}

		/*
		 * (non-Javadoc)
		 * @see oracle.toplink.workbench.addin.ui.annotation.inspector.editor.PropertyEditorPane.AbstractUpdater#selectedValue(javax.swing.JComponent)
		 */
		@Override
		Object selectedValue(JComponent component) {
			return ((JTextField) component).getText();
		}
	}
}
