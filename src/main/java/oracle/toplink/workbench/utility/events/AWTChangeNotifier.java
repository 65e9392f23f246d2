/*
 * Each listener callback is wrapped in a Runnable and handed to one private helper that picks the
 * thread, so a new event kind needs only another such wrapper. A call made on the dispatch thread
 * runs inline, so the listener hears the change before the firing method returns; one fired from
 * another thread is heard later, after the firing code has moved on.
 */
package oracle.toplink.workbench.utility.events;

import java.awt.EventQueue;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Delivers each event to the listener on the AWT event dispatch thread: at
 * once when fired there, otherwise queued on it in firing order. Used by
 * models that are changed by background jobs but shown in Swing components.
 * A single shared instance serves everyone.
 */
public final class AWTChangeNotifier implements ChangeNotifier {

	private static final AWTChangeNotifier INSTANCE = new AWTChangeNotifier();

	/**
	 * Returns the shared instance.
	 */
	public static ChangeNotifier instance() {
		return INSTANCE;
	}

	private AWTChangeNotifier() {
		super();
	}

	/**
	 * Runs the task inline on the dispatch thread, otherwise queues it with invokeLater, which
	 * returns without waiting; so an exception thrown by a listener reaches the firing code only
	 * in the inline case.
	 */
	private void execute(Runnable runnable) {
		if (EventQueue.isDispatchThread()) {
			runnable.run();
		}
		else {
			EventQueue.invokeLater(runnable);
		}
	}

	/**
	 * The parameters are final so the anonymous Runnable can capture them; the event object itself
	 * is passed on, so a listener run later sees the same instance the firer built.
	 */
	public void stateChanged(final StateChangeListener listener, final StateChangeEvent event) {
		this.execute(new Runnable() {
			public void run() {
				listener.stateChanged(event);
			}
		});
	}

	public void propertyChange(final PropertyChangeListener listener, final PropertyChangeEvent event) {
		this.execute(new Runnable() {
			public void run() {
				listener.propertyChange(event);
			}
		});
	}

	public <E> void itemsAdded(final CollectionChangeListener<E> listener, final CollectionChangeEvent<E> event) {
		this.execute(new Runnable() {
			public void run() {
				listener.itemsAdded(event);
			}
		});
	}

	public <E> void itemsRemoved(final CollectionChangeListener<E> listener, final CollectionChangeEvent<E> event) {
		this.execute(new Runnable() {
			public void run() {
				listener.itemsRemoved(event);
			}
		});
	}

	public <E> void collectionChanged(final CollectionChangeListener<E> listener, final CollectionChangeEvent<E> event) {
		this.execute(new Runnable() {
			public void run() {
				listener.collectionChanged(event);
			}
		});
	}

	public <E> void itemsAdded(final ListChangeListener<E> listener, final ListChangeEvent<E> event) {
		this.execute(new Runnable() {
			public void run() {
				listener.itemsAdded(event);
			}
		});
	}

	public <E> void itemsRemoved(final ListChangeListener<E> listener, final ListChangeEvent<E> event) {
		this.execute(new Runnable() {
			public void run() {
				listener.itemsRemoved(event);
			}
		});
	}

	public <E> void itemsReplaced(final ListChangeListener<E> listener, final ListChangeEvent<E> event) {
		this.execute(new Runnable() {
			public void run() {
				listener.itemsReplaced(event);
			}
		});
	}

	public <E> void listChanged(final ListChangeListener<E> listener, final ListChangeEvent<E> event) {
		this.execute(new Runnable() {
			public void run() {
				listener.listChanged(event);
			}
		});
	}

	@Override
	public String toString() {
		return "AWTChangeNotifier";
	}
}
