package oracle.toplink.workbench.uitools;

import java.awt.Dialog;

/**
 * A <code>PostExecution</code> that does nothing after the dialog closes.
 */
public final class NullPostExecution
	implements PostExecution<Dialog>
{
	private static NullPostExecution INSTANCE;

	/**
	 * Returns the singleton.
	 */
	@SuppressWarnings("unchecked")
	public static synchronized <T extends Dialog> PostExecution<T> instance() {
		if (INSTANCE == null) {
			INSTANCE = new NullPostExecution();
		}
		// The double cast compiles because execute ignores its argument. One instance can serve a
		// dialog of any type.
		return (PostExecution<T>) (PostExecution<?>) INSTANCE;
	}

	private NullPostExecution() {
		super();
	}

	public void execute(Dialog dialog) {
		// nothing to do
	}
}
