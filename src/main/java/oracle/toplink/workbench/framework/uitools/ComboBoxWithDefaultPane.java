package oracle.toplink.workbench.framework.uitools;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.utility.Model;

/**
 * A combo box choosing a value of the subject, where the subject may also
 * use a default value. Each choice is a <i>value wrapper</i> knowing how to
 * show itself and how to set itself on the subject; the default value is
 * shown as "value (Default)" and choosing it clears the subject's value.
 * The list may start with "<None Selected>".
 *
 * @param <T> The type of the subject
 * @param <V> The type of the values
 * @param <S> The type of the subject of the list of values
 * @param <D> The type rendered by the cell renderer adapter
 */
public abstract class ComboBoxWithDefaultPane<T, V, S, D>
	extends AbstractSubjectPane<T>
{
	private Combo combo;
	private CellRendererAdapter<D> cellRendererAdapter;
	private PropertyChangeListener subjectChangeListener;
	/**
	 * The Model that holds the property listener, kept so the listener can be removed when the
	 * subject changes.
	 */
	private Model listenedSubject;
	/**
	 * Set while a new combo model is installed, so the selection that installing fires is not
	 * written back to the subject.
	 */
	private boolean updating;

	private static final long serialVersionUID = 1L;

	protected ComboBoxWithDefaultPane(AbstractSubjectPane<? extends T> parent) {
		super(parent);
	}


	// ********** subclass hooks **********

	protected abstract CellRendererAdapter<D> buildCellRendererAdapter();

	/**
	 * Return the wrapper of the default value of the subject, or null if it
	 * has none.
	 */
	protected abstract DefaultValueWrapper<T, V, D> buildDefaultValueWrapper(T subject);

	/**
	 * Return the wrappers of the values that may be chosen.
	 */
	protected abstract Iterator<? extends ValueWrapper<T, V, D>> buildItemsWrapper(S subject);

	/**
	 * Return the holder of the subject of the list of values.
	 */
	protected abstract ValueModel<S> buildListSubjectHolder();

	/**
	 * Return the wrapper of the value of the subject, or null.
	 */
	protected abstract ValueWrapper<T, V, D> buildValueWrapper(T subject);

	protected abstract V getSelectedValue(T subject);

	protected abstract boolean isDefaultValueSet(T subject);

	/**
	 * Return the key of the label, or null for no label.
	 */
	protected abstract String labelKey();

	/**
	 * Return the property of the subject holding the value.
	 */
	protected abstract String propertyName();

	protected abstract void setNullValueOnSubject();

	/**
	 * Return whether "<None Selected>" may be chosen; it may by default.
	 */
	protected boolean supportsNoneSelected() {
		return true;
	}


	// ********** layout **********

	@Override
	protected void initializeLayout() {
		this.setLayout(new BorderLayout());
		this.cellRendererAdapter = this.buildCellRendererAdapter();
		this.combo = this.componentFactory().buildCombo();
		// Wrappers render themselves; anything else is the none-selected item and shows the
		// "NONE_SELECTED" text with no icon.
		this.combo.setRendererAdapter(this.buildWrapperRendererAdapter());
		this.combo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent event) {
				// Only SELECTED events count, so one choice sets the subject once, not again for
				// the deselected item.
				if (event.getStateChange() == ItemEvent.SELECTED) {
					ComboBoxWithDefaultPane.this.itemSelected(event.getItem());
				}
			}
		});
		String labelKey = this.labelKey();
		JComponent component = (labelKey == null) ? this.combo : this.buildLabeledComponent(labelKey, this.combo);
		this.add(component, BorderLayout.CENTER);

		// One listener serves the subject holder, the list subject holder and the subject's
		// property; any of them triggers a full rebuild.
		this.subjectChangeListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				ComboBoxWithDefaultPane.this.subjectChanged();
			}
		};
		this.subjectHolder().addPropertyChangeListener(ValueModel.VALUE, this.subjectChangeListener);
		this.buildListSubjectHolder().addPropertyChangeListener(ValueModel.VALUE, this.subjectChangeListener);
		this.subjectChanged();
	}

	private CellRendererAdapter<Object> buildWrapperRendererAdapter() {
		return new AbstractCellRendererAdapter<Object>() {
			@Override
			@SuppressWarnings("unchecked")
			public String buildText(Object value) {
				if (value instanceof ValueWrapper<?, ?, ?>) {
					return ((ValueWrapper<T, V, D>) value).displayString(ComboBoxWithDefaultPane.this.cellRendererAdapter);
				}
				return ComboBoxWithDefaultPane.this.resourceRepository().getString("NONE_SELECTED");
			}
			@Override
			@SuppressWarnings("unchecked")
			public Icon buildIcon(Object value) {
				if (value instanceof ValueWrapper<?, ?, ?>) {
					return ((ValueWrapper<T, V, D>) value).icon(ComboBoxWithDefaultPane.this.cellRendererAdapter);
				}
				return null;
			}
		};
	}

	public final Combo getCombo() {
		return this.combo;
	}

	/**
	 * Return the adapter rendering the values.
	 */
	protected final CellRendererAdapter<D> getCellRendererAdapter() {
		return this.cellRendererAdapter;
	}


	// ********** model **********

	/**
	 * The subject (or its value) changed: rebuild the choices and select the
	 * subject's value.
	 */
	void subjectChanged() {
		T subject = this.subject();
		// A subject that is not a Model gets no property listener; it refreshes only when a holder
		// changes.
		Model model = (subject instanceof Model) ? (Model) subject : null;
		// Compared by identity; the listener moves only when the subject object itself changes.
		if (this.listenedSubject != model) {
			if (this.listenedSubject != null) {
				this.listenedSubject.removePropertyChangeListener(this.propertyName(), this.subjectChangeListener);
			}
			this.listenedSubject = model;
			if (model != null) {
				model.addPropertyChangeListener(this.propertyName(), this.subjectChangeListener);
			}
		}

		DefaultComboBoxModel comboModel = new DefaultComboBoxModel();
		Object selection = null;
		// A null subject leaves an empty list with nothing selected.
		if (subject != null) {
			if (this.supportsNoneSelected()) {
				comboModel.addElement(NoneSelectedCellRendererAdapter.NULL_VALUE);
				selection = NoneSelectedCellRendererAdapter.NULL_VALUE;
			}
			DefaultValueWrapper<T, V, D> defaultWrapper = this.buildDefaultValueWrapper(subject);
			if (defaultWrapper != null) {
				comboModel.addElement(defaultWrapper);
			}
			// Selection precedence: the default wrapper when the default is set, else the last
			// item matching the value, else the subject's own value wrapper, else none-selected,
			// or null if that is not supported.
			boolean defaultValueSet = this.isDefaultValueSet(subject);
			if (defaultValueSet && (defaultWrapper != null)) {
				selection = defaultWrapper;
			}
			V selectedValue = this.getSelectedValue(subject);
			for (Iterator<? extends ValueWrapper<T, V, D>> iter = this.buildItemsWrapper(this.buildListSubjectHolder().getValue()); iter.hasNext(); ) {
				ValueWrapper<T, V, D> wrapper = iter.next();
				comboModel.addElement(wrapper);
				if ( ! defaultValueSet && (selectedValue != null) && wrapper.isValueEquivalentTo(selectedValue)) {
					selection = wrapper;
				}
			}
			if ((selection == null) || (selection == NoneSelectedCellRendererAdapter.NULL_VALUE)) {
				// This wrapper is not added to the list. DefaultComboBoxModel still accepts it as
				// the selection, so a value outside the choices is shown.
				ValueWrapper<T, V, D> valueWrapper = defaultValueSet ? null : this.buildValueWrapper(subject);
				if (valueWrapper != null) {
					selection = valueWrapper;
				}
			}
		}
		// The selection is set before the model is installed, so the combo opens on it.
		comboModel.setSelectedItem(selection);
		this.updating = true;
		try {
			this.combo.setModel(comboModel);
		}
		finally {
			this.updating = false;
		}
	}

	/**
	 * The user chose the specified item: set it on the subject.
	 */
	@SuppressWarnings("unchecked")
	void itemSelected(Object item) {
		T subject = this.subject();
		// Ignores the events a rebuild fires, and any choice made with no subject.
		if (this.updating || (subject == null)) {
			return;
		}
		// The default wrapper is a ValueWrapper too, so choosing it calls its own
		// setValueOnSubject. Only the none-selected item reaches setNullValueOnSubject.
		if (item instanceof ValueWrapper<?, ?, ?>) {
			((ValueWrapper<T, V, D>) item).setValueOnSubject(subject);
		}
		else {
			this.setNullValueOnSubject();
		}
	}

	/**
	 * Return the wrapper of the choices whose value is equivalent to the
	 * specified value, or null if there is none.
	 */
	protected final ValueWrapper<T, V, D> findValueWrapper(V value) {
		// Builds the choices anew and returns the first match in their order.
		for (Iterator<? extends ValueWrapper<T, V, D>> iter = this.buildItemsWrapper(this.buildListSubjectHolder().getValue()); iter.hasNext(); ) {
			ValueWrapper<T, V, D> wrapper = iter.next();
			if (wrapper.isValueEquivalentTo(value)) {
				return wrapper;
			}
		}
		return null;
	}


	// ********** value wrappers **********

	/**
	 * A choice of the combo box.
	 */
	public interface ValueWrapper<T1, V1, D1> {

		String displayString(CellRendererAdapter<D1> cellRendererAdapter);

		Icon icon(CellRendererAdapter<D1> cellRendererAdapter);

		/**
		 * Return whether the choice stands for the specified value.
		 */
		boolean isValueEquivalentTo(V1 value);

		/**
		 * Set the value of the choice on the subject.
		 */
		void setValueOnSubject(T1 subject);

		V1 value();
	}

	/**
	 * A choice wrapping a value.
	 */
	public abstract class AbstractValueWrapper<T1, V1, D1> implements ValueWrapper<T1, V1, D1> {
		private final V1 value;

		protected AbstractValueWrapper(V1 value) {
			super();
			this.value = value;
		}

		public boolean isValueEquivalentTo(V1 otherValue) {
			// Null matches only null.
			return (this.value == null) ? (otherValue == null) : this.value.equals(otherValue);
		}

		public V1 value() {
			return this.value;
		}

		@Override
		public String toString() {
			// A null value shows as "null".
			return String.valueOf(this.value);
		}
	}

	/**
	 * The choice of the default value: it shows "value (Default)".
	 */
	public abstract class DefaultValueWrapper<T1, V1, D1> extends AbstractValueWrapper<T1, V1, D1> {

		protected DefaultValueWrapper(V1 value) {
			super(value);
		}

		/**
		 * Return the text of the default value itself.
		 */
		protected abstract String defaultDisplayString(CellRendererAdapter<D1> cellRendererAdapter);

		public String displayString(CellRendererAdapter<D1> cellRendererAdapter) {
			// The default's own text is the argument of the "(Default)" pattern.
			return ComboBoxWithDefaultPane.this.resourceRepository().getString("COMBO_BOX_WITH_DEFAULT_PANE_DEFAULT", this.defaultDisplayString(cellRendererAdapter));
		}
	}

}
