package oracle.toplink.workbench.uitools.app;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import oracle.toplink.workbench.utility.events.CollectionChangeEvent;
import oracle.toplink.workbench.utility.events.CollectionChangeListener;

/**
 * Presents one or more collections of a subject as a
 * <code>CollectionValueModel</code>. Subclasses read the items in
 * {@link #getValueFromSubject()} (and may give a faster
 * {@link #sizeFromSubject()}); both are only called with a non-null
 * {@link #subject}. While the adapter has listeners, each change of the
 * named collections of the subject is passed on as the same change of
 * {@link ValueModel#VALUE}, and a change of subject as a whole collection
 * change.
 *
 * @param <E> The type of the items
 * @param <S> The type of the subject
 */
public abstract class CollectionAspectAdapter<E, S>
	extends AspectAdapter<S>
	implements CollectionValueModel<E>
{
	/** The names of the subject's collections. */
	protected final String[] collectionNames;

	/** Listens to the collections of the subject. */
	private final CollectionChangeListener<E> subjectCollectionListener;

	public CollectionAspectAdapter(ValueModel<? extends S> subjectHolder, String... collectionNames) {
		super(subjectHolder);
		this.collectionNames = collectionNames;
		this.subjectCollectionListener = this.buildSubjectCollectionListener();
	}

	/**
	 * Adapts the given collection of a subject that never changes.
	 */
	public CollectionAspectAdapter(String aspectName, S subject) {
		// The subject holder never changes, so the subject is fixed for the life of this adapter.
		this(new ReadOnlyPropertyValueModel<S>(subject), aspectName);
	}

	private CollectionChangeListener<E> buildSubjectCollectionListener() {
		return new CollectionChangeListener<E>() {
			public void itemsAdded(CollectionChangeEvent<E> event) {
				CollectionAspectAdapter.this.fireItemsAdded(VALUE, ListAspectAdapter.list(event.items()));
			}
			public void itemsRemoved(CollectionChangeEvent<E> event) {
				CollectionAspectAdapter.this.fireItemsRemoved(VALUE, ListAspectAdapter.list(event.items()));
			}
			public void collectionChanged(CollectionChangeEvent<E> event) {
				CollectionAspectAdapter.this.fireCollectionChanged(VALUE);
			}
			@Override
			public String toString() {
				return "subject collection listener";
			}
		};
	}

	@Override
	protected boolean hasListeners() {
		// Only collection listeners on VALUE engage the subject. Property listeners alone leave it
		// unfollowed.
		return this.hasAnyCollectionChangeListeners(VALUE);
	}

	public Iterator<E> getValue() {
		// A null subject is shown as an empty collection, so subclasses never see null.
		if (this.subject() == null) {
			return Collections.<E>emptyList().iterator();
		}
		return this.getValueFromSubject();
	}

	/**
	 * Reads the items from the non-null {@link #subject}.
	 */
	protected Iterator<E> getValueFromSubject() {
		// Subclasses must override this. The default is used only when the subject is non-null.
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the number of items of the non-null {@link #subject}.
	 */
	protected int sizeFromSubject() {
		// The default counts by walking all the items, n steps for n items. Override it when the
		// subject knows its size.
		int size = 0;
		for (Iterator<E> iter = this.getValueFromSubject(); iter.hasNext(); ) {
			iter.next();
			size++;
		}
		return size;
	}

	public int size() {
		return (this.subject() == null) ? 0 : this.sizeFromSubject();
	}

	public void addItem(E item) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Each item goes through addItem(), so overriding addItem() alone supports bulk adds too. An
	 * empty collection does nothing.
	 */
	public void addItems(Collection<? extends E> items) {
		for (E item : items) {
			this.addItem(item);
		}
	}

	public void removeItem(E item) {
		throw new UnsupportedOperationException();
	}

	public void removeItems(Collection<? extends E> items) {
		for (E item : items) {
			this.removeItem(item);
		}
	}


	// ********** following the subject **********

	@Override
	protected Object currentValue() {
		// A collection has no single old value to compare. fireAspectChange() ignores the values
		// and reports a whole collection change.
		return null;
	}

	@Override
	protected void fireAspectChange(Object oldValue, Object newValue) {
		this.fireCollectionChanged(VALUE);
	}

	@Override
	protected void engageNonNullSubject() {
		// The same listener goes on every named collection, and all of them are passed on as
		// VALUE.
		for (String collectionName : this.collectionNames) {
			this.subjectModel().addCollectionChangeListener(collectionName, this.subjectCollectionListener);
		}
	}

	@Override
	protected void disengageNonNullSubject() {
		for (String collectionName : this.collectionNames) {
			this.subjectModel().removeCollectionChangeListener(collectionName, this.subjectCollectionListener);
		}
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.subject + ")";
	}
}
