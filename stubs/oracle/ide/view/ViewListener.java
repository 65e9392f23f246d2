package oracle.ide.view;

/**
 * Stand-in for the IDE host's view listener.
 */
public interface ViewListener {

	void viewActivated(ViewEvent e);

	void viewDeactivated(ViewEvent e);

	void viewClosed(ViewEvent e);
}
