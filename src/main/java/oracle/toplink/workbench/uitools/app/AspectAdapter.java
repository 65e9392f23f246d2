package oracle.toplink.workbench.uitools.app;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.toplink.workbench.utility.Model;

/**
 * Base of the adapters that present an aspect (a property, a list or a
 * collection) of a subject as a value model. The subject must be a
 * <code>Model</code> to be followed. The subject is held by a
 * <code>ValueModel</code>; while the adapter has listeners, it follows both
 * the subject holder (moving its listeners to the new subject) and the aspect
 * of the current subject.
 *
 * @param <S> The type of the subject
 */
public abstract class AspectAdapter<S>
	extends ChangeListeningModel
{
	/** The current subject, <code>null</code> when the holder holds none. */
	protected S subject;

	/** The holder of the subject. */
	protected final ValueModel<? extends S> subjectHolder;

	/** Listens to the subject holder. */
	private final PropertyChangeListener subjectChangeListener;

	protected AspectAdapter(ValueModel<? extends S> subjectHolder) {
		super();
		if (subjectHolder == null) {
			// A null holder fails here at construction instead of at the first engage.
			throw new NullPointerException();
		}
		this.subjectHolder = subjectHolder;
		this.subjectChangeListener = this.buildSubjectChangeListener();
	}

	private PropertyChangeListener buildSubjectChangeListener() {
		return new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				AspectAdapter.this.subjectChanged();
			}
			@Override
			public String toString() {
				return "subject change listener";
			}
		};
	}

	/**
	 * Returns the current (non-null) subject as the model whose aspect is
	 * followed: the subjects are models, even where their declared type (an
	 * interface of the subject) doesn't say so.
	 */
	protected Model subjectModel() {
		// A subject that is not a Model fails here with a ClassCastException.
		return (Model) this.subject;
	}

	/**
	 * Returns the current subject: the followed one while listening, else the
	 * one the holder holds now.
	 */
	protected S subject() {
		if ( ! this.isEngaged()) {
			// While not engaged, no listener keeps the field current, so the holder is read again
			// on each call.
			this.subject = this.subjectHolder.getValue();
		}
		return this.subject;
	}

	/**
	 * The subject holder holds another subject: move the listeners to it and
	 * tell the listeners of this adapter.
	 */
	protected void subjectChanged() {
		// The old value is read before the switch; after it, this would read the new subject.
		Object oldValue = this.currentValue();
		if (this.subject != null) {
			// The old subject's listeners are removed first; otherwise it would keep notifying
			// this adapter.
			this.disengageNonNullSubject();
		}
		this.subject = this.subjectHolder.getValue();
		if (this.subject != null) {
			this.engageNonNullSubject();
		}
		// The value is rebuilt before firing, so currentValue returns the new subject's value for
		// the event.
		this.rebuildValue();
		this.fireAspectChange(oldValue, this.currentValue());
	}

	/**
	 * Rebuilds the value kept for the listeners after the subject changed;
	 * nothing is kept by default.
	 */
	protected void rebuildValue() {
		// nothing is kept
	}

	@Override
	protected void engageModel() {
		this.subjectHolder.addPropertyChangeListener(ValueModel.VALUE, this.subjectChangeListener);
		// The subject is read after the holder listener is added, so a change in between still
		// reaches subjectChanged.
		this.subject = this.subjectHolder.getValue();
		if (this.subject != null) {
			this.engageNonNullSubject();
		}
	}

	@Override
	protected void disengageModel() {
		if (this.subject != null) {
			this.disengageNonNullSubject();
		}
		// The field is cleared so the adapter doesn't keep the subject while not listening;
		// subject() reads the holder again.
		this.subject = null;
		this.subjectHolder.removePropertyChangeListener(ValueModel.VALUE, this.subjectChangeListener);
	}

	/**
	 * Returns the value as last told to the listeners (used to build the
	 * change event when the subject changes).
	 */
	protected abstract Object currentValue();

	/**
	 * Tells the listeners that the aspect changed.
	 */
	protected abstract void fireAspectChange(Object oldValue, Object newValue);

	/**
	 * Starts listening to the aspect of the (non-null) subject.
	 */
	protected abstract void engageNonNullSubject();

	/**
	 * Stops listening to the aspect of the (non-null) subject.
	 */
	protected abstract void disengageNonNullSubject();
}
