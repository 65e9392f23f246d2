package oracle.ide.panels;

/**
 * Stand-in for the IDE host's callbacks of the dialog showing a page.
 */
public interface DialogCallbacks {

	void enableOKButton(boolean enable);
}
