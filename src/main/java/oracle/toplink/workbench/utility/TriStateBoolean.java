package oracle.toplink.workbench.utility;

/**
 * A boolean that may also be undefined, e.g. a setting left to its default.
 */
public enum TriStateBoolean {

	TRUE,
	FALSE,
	UNDEFINED;

	/**
	 * Returns the tri-state boolean of the given boolean; <code>null</code>
	 * gives {@link #UNDEFINED}.
	 */
	public static TriStateBoolean valueOf(Boolean value) {
		if (value == null) {
			return UNDEFINED;
		}
		return value.booleanValue() ? TRUE : FALSE;
	}

	/**
	 * Returns the boolean of this tri-state boolean.
	 *
	 * @exception IllegalStateException if it is undefined
	 */
	public boolean booleanValue() {
		// Only TRUE and FALSE get past this check, so anything that is not TRUE is false.
		if (this == UNDEFINED) {
			throw new IllegalStateException("An undefined value has no boolean value");
		}
		return this == TRUE;
	}

	/**
	 * Returns the boolean of this tri-state boolean; <code>null</code> when
	 * undefined.
	 */
	public Boolean getValue() {
		// Boolean.valueOf returns the shared Boolean.TRUE or Boolean.FALSE, so no new Boolean is
		// made on each call.
		return (this == UNDEFINED) ? null : Boolean.valueOf(this == TRUE);
	}

	public boolean isFalse() {
		return this == FALSE;
	}

	public boolean isTrue() {
		return this == TRUE;
	}

	public boolean isUndefined() {
		return this == UNDEFINED;
	}
}
