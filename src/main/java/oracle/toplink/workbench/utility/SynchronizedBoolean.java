package oracle.toplink.workbench.utility;

/**
 * A boolean shared by threads: a thread can wait until another thread sets
 * it to a given value.
 */
public class SynchronizedBoolean {

	private boolean value;

	/**
	 * Creates a boolean with the given value.
	 */
	public SynchronizedBoolean(boolean value) {
		super();
		this.value = value;
	}

	public synchronized boolean getValue() {
		return this.value;
	}

	/**
	 * Sets the value and wakes up the threads waiting for a change.
	 */
	public synchronized void setValue(boolean value) {
		// Only a real change wakes the waiting threads.
		if (this.value != value) {
			this.value = value;
			this.notifyAll();
		}
	}

	/**
	 * Waits until the value is <code>false</code>.
	 */
	public synchronized void waitUntilFalse() throws InterruptedException {
		// A loop, not an if: after a wakeup the value may already be true again.
		while (this.value) {
			this.wait();
		}
	}

	@Override
	public synchronized String toString() {
		return "SynchronizedBoolean(" + this.value + ")";
	}
}
