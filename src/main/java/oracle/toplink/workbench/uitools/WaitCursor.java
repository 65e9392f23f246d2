package oracle.toplink.workbench.uitools;

/**
 * This UI tools represents the functionality used to display a wait cursor
 * while the user is waiting for a task to complete.
 */
public interface WaitCursor {

	/**
	 * Hides the wait cursor and returns to the normal cursor.
	 *
	 * @see #show()
	 */
	void hide();

	/**
	 * Shows the wait cursor.
	 *
	 * @see #hide()
	 */
	void show();

	/**
	 * Similar to {@link #show()} except the wait cursor is shown immediately.
	 */
	void showNow();
}
