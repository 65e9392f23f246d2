package oracle.ide;

/**
 * Stand-in for the IDE host's activation listener, told when the main window gains or loses
 * the focus.
 */
public interface IdeActivationListener {

	void activated(IdeActivationEvent e);

	void deactivated(IdeActivationEvent e);
}
