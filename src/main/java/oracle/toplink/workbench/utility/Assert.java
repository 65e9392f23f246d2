package oracle.toplink.workbench.utility;

/**
 * Static checks of arguments and state; a failed check throws at once.
 * <ul>
 * <li>{@link #isNotNull(Object, String)} throws {@link NullPointerException},
 * <li>{@link #isLegal(boolean, String)} throws {@link IllegalArgumentException},
 * <li>{@link #isTrue(boolean, String)}, {@link #isFalse(boolean, String)} and
 * {@link #fail(String)} throw {@link IllegalStateException}.
 * </ul>
 */
public final class Assert {

	/**
	 * Whether the code runs inside the unit tests; set with the system property
	 * <code>oracle.toplink.workbench.unitTests=true</code>.
	 */
	public static final boolean UNIT_TESTS = Boolean.getBoolean("oracle.toplink.workbench.unitTests");

	/**
	 * Constructor - cannot instantiate.
	 */
	private Assert() {
		// Throws even when the constructor is reached through reflection.
		super();
		throw new UnsupportedOperationException();
	}

	/**
	 * Always throws an <code>IllegalStateException</code> with the given message.
	 */
	public static void fail(String message) {
		throw new IllegalStateException(message);
	}

	/**
	 * Throws an <code>IllegalStateException</code> if the given condition is <code>true</code>.
	 */
	public static void isFalse(boolean condition) {
		// isFalse and isTrue report broken state with IllegalStateException, unlike isLegal, which
		// reports bad arguments.
		isFalse(condition, "The condition must be false");
	}

	/**
	 * Throws an <code>IllegalStateException</code> with the given message if
	 * the given condition is <code>true</code>.
	 */
	public static void isFalse(boolean condition, String message) {
		if (condition) {
			throw new IllegalStateException(message);
		}
	}

	/**
	 * Throws an <code>IllegalArgumentException</code> if the given condition
	 * is <code>false</code>.
	 */
	public static void isLegal(boolean condition) {
		isLegal(condition, "Illegal argument");
	}

	/**
	 * Throws an <code>IllegalArgumentException</code> with the given message
	 * if the given condition is <code>false</code>.
	 */
	public static void isLegal(boolean condition, String message) {
		if ( ! condition) {
			// IllegalArgumentException marks a bad argument, as opposed to the
			// IllegalStateException of isTrue and isFalse.
			throw new IllegalArgumentException(message);
		}
	}

	/**
	 * Throws a <code>NullPointerException</code> if the given object is <code>null</code>.
	 */
	public static void isNotNull(Object object) {
		isNotNull(object, "The object cannot be null");
	}

	/**
	 * Throws a <code>NullPointerException</code> with the given message if the
	 * given object is <code>null</code>.
	 */
	public static void isNotNull(Object object, String message) {
		if (object == null) {
			// Throws NullPointerException rather than IllegalArgumentException, so callers
			// catching either one get the type the JDK uses for null arguments.
			throw new NullPointerException(message);
		}
	}

	/**
	 * Throws an <code>IllegalStateException</code> if the given condition is <code>false</code>.
	 */
	public static void isTrue(boolean condition) {
		isTrue(condition, "The condition must be true");
	}

	/**
	 * Throws an <code>IllegalStateException</code> with the given message if
	 * the given condition is <code>false</code>.
	 */
	public static void isTrue(boolean condition, String message) {
		if ( ! condition) {
			throw new IllegalStateException(message);
		}
	}
}
