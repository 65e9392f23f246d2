package oracle.toplink.workbench.mappingsmodel.descriptor;

/**
 * Thrown when a descriptor of the kind a type needs cannot be built for it
 * (e.g. an interface descriptor for a class).
 */
public class InterfaceDescriptorCreationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked, so callers are not forced to declare or catch it.
	 */
	public InterfaceDescriptorCreationException(String message) {
		super(message);
	}

}
