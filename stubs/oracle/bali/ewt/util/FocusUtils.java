package oracle.bali.ewt.util;

import java.awt.Component;
import java.awt.Window;

/**
 * Stand-in for the IDE's UI toolkit focus helpers (over AWT focus).
 */
public final class FocusUtils
{
	private FocusUtils()
	{
	}

	/**
	 * The component of the window that last had (or will get) the focus, or null.
	 */
	public static Component getMostRecentFocusOwner(Window window)
	{
		return (window == null) ? null : window.getMostRecentFocusOwner();
	}
}
