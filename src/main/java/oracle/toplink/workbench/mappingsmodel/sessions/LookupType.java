/*
 * Pairs each lookup type with a fixed number and maps numbers back to constants.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

public enum LookupType
{
	COMPOSITE_NAME(2),
	COMPOUND_NAME(3),
	DEFAULT(-1),
	STRING(1);

	private int value;

	private LookupType(int value) {
		this.value = value;
	}

	public static LookupType value(Integer lookTypeOrdinal) {
		// Matches the stored number, not the ordinal, so 3 gives COMPOUND_NAME; null or any
		// unlisted number gives DEFAULT.
		if (lookTypeOrdinal != null) {
			for (LookupType lookupType : values()) {
				if (lookupType.getValue() == lookTypeOrdinal.intValue()) {
					return lookupType;
				}
			}
		}
		return LookupType.DEFAULT;
	}

	public int getValue() {
		return this.value;
	}
}
