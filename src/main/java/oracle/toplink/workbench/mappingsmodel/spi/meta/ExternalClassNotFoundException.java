package oracle.toplink.workbench.mappingsmodel.spi.meta;

/**
 * Thrown when a class is not on the user's class path.
 */
public class ExternalClassNotFoundException extends Exception {

	/**
	 * Exception is Serializable, so a fixed id keeps serialized instances readable across builds.
	 */
	private static final long serialVersionUID = 1L;

	public ExternalClassNotFoundException(String message) {
		super(message);
	}

}
