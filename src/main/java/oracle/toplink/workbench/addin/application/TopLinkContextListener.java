package oracle.toplink.workbench.addin.application;

import oracle.ide.Context;

/**
 * A listener to TopLink context related events.
 */
public interface TopLinkContextListener {

    /**
     * Notification that a single TopLinkContext has been opened.
     */
    void contextOpened(TopLinkContext topLinkContext);

    /**
     * Notification that a single TopLinkContext has been removed; the context should be treated as
     * disposed.
     */
    void contextRemoved(TopLinkContext topLinkContext);

	/**
	 * Notification that a <code>TopLinkContext</code> has been reverted to the
	 * last saved state.
	 *
	 * @param topLinkContext The reverted <code>TopLinkContext</code>
	 */
	void contextReverted(TopLinkContext topLinkContext);

	/**
	 * Notification that all the <code>TopLinkContext</code> for the given
	 * <code>Context</code> (this could be more than one) have just been opened.
	 *
	 * @param context The <code>Context</code> that has the list of currently open
	 * <code>TopLinkContext</code>s
	 */
	void contextsOpened(Context context);

	/**
	 * Notification that all the <code>TopLinkContext</code> for the given
	 * <code>Context</code> (this could be more than one) are about to be opened.
	 *
	 * @param context The next <code>Context</code> that has the list of to be added
	 * <code>TopLinkContext</code>s
	 */
	void contextsOpening(Context context);

	/**
	 * Notification that the given <code>Context</code> is about to close. All the
	 * <code>TopLinkContext</code>s are about to be closed.
	 *
	 * @param context The context in which all the <code>TopLinkContext</code>
	 * that will be removed from it
	 */
	void contextsRemoved(Context context);
}
