package oracle.ide.wizard;

import javax.swing.Icon;

import oracle.ide.Context;

/**
 * Stand-in for the IDE host's wizard: an entry of the IDE's galleries and menus that runs on a
 * context.
 */
public abstract class Wizard {

	protected Wizard() {
		super();
	}

	/**
	 * Runs the wizard on the context; true when it was finished.
	 */
	public abstract boolean invoke(Context context);

	public Icon getIcon() {
		return null;
	}

	public String getShortLabel() {
		return getClass().getSimpleName();
	}

	/**
	 * The description shown with the wizard in the gallery; none by default.
	 */
	public String getLongLabel() {
		return null;
	}

	/**
	 * The description, else the short label.
	 */
	public String getToolTipText() {
		String longLabel = getLongLabel();
		return (longLabel != null) ? longLabel : getShortLabel();
	}

	public boolean isAvailable(Context context) {
		return true;
	}
}
