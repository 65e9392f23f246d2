package oracle.ide;

import java.util.EventObject;

/**
 * Stand-in for the IDE host's activation event: the main window was activated or deactivated.
 */
public class IdeActivationEvent extends EventObject {

	public IdeActivationEvent(Object source) {
		super(source);
	}
}
