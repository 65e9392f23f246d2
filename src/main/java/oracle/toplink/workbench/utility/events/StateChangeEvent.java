package oracle.toplink.workbench.utility.events;

import java.util.EventObject;

/**
 * Tells that the state of the source changed in a way no finer event
 * describes.
 */
public class StateChangeEvent extends EventObject {

	/**
	 * A fixed serial version keeps serialized events readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates an event for the given source.
	 */
	public StateChangeEvent(Object source) {
		super(source);
	}
}
