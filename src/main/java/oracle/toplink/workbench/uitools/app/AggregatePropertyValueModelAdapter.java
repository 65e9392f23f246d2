package oracle.toplink.workbench.uitools.app;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.toplink.workbench.utility.events.CollectionChangeEvent;
import oracle.toplink.workbench.utility.events.CollectionChangeListener;
import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.events.ListChangeListener;

/**
 * A <code>PropertyAspectAdapter</code> whose value also depends on other
 * value models: the value is rebuilt from the subject whenever the subject
 * changes or any of the given models changes (a property value, or any item
 * of a list or collection).
 *
 * @param <V> The type of the value
 * @param <S> The type of the subject
 */
public abstract class AggregatePropertyValueModelAdapter<V, S>
	extends PropertyAspectAdapter<V, S>
{
	/** The other models the value depends on. */
	protected final ValueModel<?>[] valueHolders;

	/** Listens to the other models. */
	private final Listener listener;

	public AggregatePropertyValueModelAdapter(ValueModel<? extends S> subjectHolder, ValueModel<?>... valueHolders) {
		super(subjectHolder);
		// The array is kept as given. Engage and disengage both walk it, so it must hold the same
		// models between the two.
		this.valueHolders = valueHolders;
		// One listener serves all the holders, since every kind of change leads to the same
		// rebuild.
		this.listener = new Listener();
	}

	@Override
	protected void engageModel() {
		// The subject is followed before the other models, so changes from those models are
		// handled against a current subject.
		super.engageModel();
		for (ValueModel<?> valueHolder : this.valueHolders) {
			// Collection is checked before list, so each holder gets exactly one kind of listener.
			// Disengage checks in the same order, so the matching listener is removed.
			if (valueHolder instanceof CollectionValueModel<?>) {
				valueHolder.addCollectionChangeListener(VALUE, this.listener);
			}
			else if (valueHolder instanceof ListValueModel<?>) {
				valueHolder.addListChangeListener(VALUE, this.listener);
			}
			else {
				valueHolder.addPropertyChangeListener(VALUE, this.listener);
			}
		}
	}

	@Override
	protected void disengageModel() {
		for (ValueModel<?> valueHolder : this.valueHolders) {
			if (valueHolder instanceof CollectionValueModel<?>) {
				valueHolder.removeCollectionChangeListener(VALUE, this.listener);
			}
			else if (valueHolder instanceof ListValueModel<?>) {
				valueHolder.removeListChangeListener(VALUE, this.listener);
			}
			else {
				valueHolder.removePropertyChangeListener(VALUE, this.listener);
			}
		}
		// Undone in the reverse order of engageModel: the other models first, then the subject.
		super.disengageModel();
	}

	/**
	 * Rebuilds the value on any change of the other models.
	 */
	private class Listener
		implements PropertyChangeListener, CollectionChangeListener<Object>, ListChangeListener<Object>
	{
		Listener() {
			super();
		}

		private void changed() {
			// Any change of any model, whatever its kind, rebuilds the whole value. The event
			// details are not used.
			AggregatePropertyValueModelAdapter.this.propertyChanged();
		}

		public void propertyChange(PropertyChangeEvent event) {
			this.changed();
		}

		public void itemsAdded(CollectionChangeEvent<Object> event) {
			this.changed();
		}

		public void itemsRemoved(CollectionChangeEvent<Object> event) {
			this.changed();
		}

		public void collectionChanged(CollectionChangeEvent<Object> event) {
			this.changed();
		}

		public void itemsAdded(ListChangeEvent<Object> event) {
			this.changed();
		}

		public void itemsRemoved(ListChangeEvent<Object> event) {
			this.changed();
		}

		public void itemsReplaced(ListChangeEvent<Object> event) {
			this.changed();
		}

		public void listChanged(ListChangeEvent<Object> event) {
			this.changed();
		}
	}
}
