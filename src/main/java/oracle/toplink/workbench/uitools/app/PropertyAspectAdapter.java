package oracle.toplink.workbench.uitools.app;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;


/**
 * Presents one or more properties of a subject as a single value.
 * Subclasses read the value in {@link #getValueFromSubject()} and, if the
 * value is editable, write it in {@link #setValueOnSubject(Object)}; both are
 * only called with a non-null {@link #subject}. While the adapter has
 * listeners, a change of any of the named properties of the subject, or of
 * the subject itself, is passed on as a change of {@link ValueModel#VALUE}.
 *
 * @param <V> The type of the value
 * @param <S> The type of the subject
 */
public abstract class PropertyAspectAdapter<V, S>
	extends AspectAdapter<S>
	implements PropertyValueModel<V>
{
	/** The names of the subject's properties that make up the value. */
	protected final String[] propertyNames;

	/** The value as last told to the listeners, while listening. */
	protected V value;

	/** Listens to the properties of the subject. */
	private final PropertyChangeListener subjectPropertyListener;

	public PropertyAspectAdapter(ValueModel<? extends S> subjectHolder, String... propertyNames) {
		super(subjectHolder);
		this.propertyNames = propertyNames;
		this.subjectPropertyListener = this.buildSubjectPropertyListener();
	}

	/**
	 * Adapts the given property of a subject that never changes.
	 */
	public PropertyAspectAdapter(String aspectName, S subject) {
		this(new ReadOnlyPropertyValueModel<S>(subject), aspectName);
	}

	/**
	 * Adapts the given properties of a subject that never changes.
	 */
	public PropertyAspectAdapter(String[] propertyNames, S subject) {
		this(new ReadOnlyPropertyValueModel<S>(subject), propertyNames);
	}

	private PropertyChangeListener buildSubjectPropertyListener() {
		return new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				// The event's content is ignored; the value is rebuilt from the subject.
				PropertyAspectAdapter.this.propertyChanged();
			}
			@Override
			public String toString() {
				return "subject property listener";
			}
		};
	}

	@Override
	protected boolean hasListeners() {
		// Only property change listeners on VALUE count as listeners of this adapter.
		return this.hasAnyPropertyChangeListeners(VALUE);
	}

	public V getValue() {
		// While engaged, the cached value is returned; otherwise the value is built afresh on
		// every call.
		if (this.isEngaged()) {
			return this.value;
		}
		this.subject();
		return this.buildValue();
	}

	public void setValue(V value) {
		// With no subject, the value is dropped and no event is fired.
		if (this.subject() != null) {
			this.setValueOnSubject(value);
		}
	}

	/**
	 * Builds the value from the current subject (also when there is none);
	 * by default <code>null</code> when there is no subject.
	 */
	protected V buildValue() {
		return (this.subject == null) ? null : this.getValueFromSubject();
	}

	/**
	 * Reads the value from the non-null {@link #subject}.
	 */
	protected V getValueFromSubject() {
		// Subclasses must override this; the default throws.
		throw new UnsupportedOperationException();
	}

	/**
	 * Writes the value on the non-null {@link #subject}.
	 */
	protected void setValueOnSubject(V value) {
		// Read-only adapters leave this as is; setValue() then throws whenever there is a subject.
		throw new UnsupportedOperationException();
	}

	/**
	 * One of the properties changed: rebuild the value and tell the
	 * listeners.
	 */
	protected void propertyChanged() {
		// Whichever named property changed, the whole value is rebuilt; the old value passed on is
		// the cached one.
		V old = this.value;
		this.value = this.buildValue();
		this.fireAspectChange(old, this.value);
	}

	@Override
	protected Object currentValue() {
		// Null while not engaged, since disengageModel() clears it.
		return this.value;
	}

	@Override
	protected void fireAspectChange(Object oldValue, Object newValue) {
		this.firePropertyChanged(VALUE, oldValue, newValue);
	}

	@Override
	protected void rebuildValue() {
		this.value = this.buildValue();
	}

	@Override
	protected void engageModel() {
		// Built after the base has engaged, so the cached value matches the subject being listened
		// to.
		super.engageModel();
		this.value = this.buildValue();
	}

	@Override
	protected void disengageModel() {
		super.disengageModel();
		// Cleared so that getValue() builds afresh while no one listens.
		this.value = null;
	}

	@Override
	protected void engageNonNullSubject() {
		for (String propertyName : this.propertyNames) {
			this.subjectModel().addPropertyChangeListener(propertyName, this.subjectPropertyListener);
		}
	}

	@Override
	protected void disengageNonNullSubject() {
		for (String propertyName : this.propertyNames) {
			this.subjectModel().removePropertyChangeListener(propertyName, this.subjectPropertyListener);
		}
	}

	@Override
	public String toString() {
		// Shows the cached value, which is null while not engaged.
		return this.getClass().getSimpleName() + "(" + this.value + ")";
	}
}
