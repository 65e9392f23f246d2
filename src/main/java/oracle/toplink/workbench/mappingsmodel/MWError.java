package oracle.toplink.workbench.mappingsmodel;

import java.util.Arrays;

/**
 * An error found while reading or writing a project's external files (e.g. the
 * ejb-jar.xml): an error key and the arguments that fill its message.
 * Two errors with the same key and arguments are equal, so a map keyed by
 * errors keeps each one once.
 */
public class MWError {

	private final String errorKey;
	private final Object[] arguments;

	public MWError(String errorKey, Object... arguments) {
		super();
		this.errorKey = errorKey;
		this.arguments = arguments;
	}

	public String getErrorKey() {
		return this.errorKey;
	}

	/**
	 * Returns a copy, so a caller cannot change the arguments that equals() and hashCode() depend
	 * on.
	 */
	public Object[] getArguments() {
		return this.arguments.clone();
	}

	/**
	 * Arguments are compared element by element, so two errors built from equal but distinct
	 * arrays are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if ( ! (o instanceof MWError)) {
			return false;
		}
		MWError other = (MWError) o;
		return this.errorKey.equals(other.errorKey) && Arrays.equals(this.arguments, other.arguments);
	}

	@Override
	public int hashCode() {
		// Consistent with equals(): the key and the array contents decide the hash, not the
		// array's identity.
		return this.errorKey.hashCode() ^ Arrays.hashCode(this.arguments);
	}

	@Override
	public String toString() {
		// For example, key "foo" with arguments "a" and 1 prints as foo[a, 1].
		return this.errorKey + Arrays.toString(this.arguments);
	}

}
