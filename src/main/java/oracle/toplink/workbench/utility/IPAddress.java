package oracle.toplink.workbench.utility;

/**
 * Checks IP addresses written in the dotted decimal form.
 */
public final class IPAddress {

	/**
	 * Constructor - cannot instantiate.
	 */
	private IPAddress() {
		super();
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns whether the given text is an IPv4 address in the dotted decimal
	 * form: four numbers from 0 to 255 separated by periods, e.g. "226.10.12.64".
	 */
	public static boolean isValid(String address) {
		if (address == null) {
			return false;
		}
		// The limit -1 keeps trailing empty strings, so "1.2.3." splits into four parts and the
		// empty one is rejected.
		String[] parts = address.split("\\.", -1);
		if (parts.length != 4) {
			return false;
		}
		for (String part : parts) {
			// Three digits at most keep parseInt in range; leading zeros such as "010" pass.
			if ((part.length() == 0) || (part.length() > 3)) {
				return false;
			}
			for (int i = 0; i < part.length(); i++) {
				if ((part.charAt(i) < '0') || (part.charAt(i) > '9')) {
					return false;
				}
			}
			if (Integer.parseInt(part) > 255) {
				return false;
			}
		}
		return true;
	}
}
