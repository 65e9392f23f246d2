package oracle.toplink.workbench.addin.ui.annotation.inspector;

import oracle.toplink.workbench.utility.Assert;

/**
 * A non-instantiable class used to identify input values of annotation constants
 * of type {@link String} that can be selected from a list of string.
 */
public final class StringEnumeration{
	private StringEnumeration() {
		super();
		// Fails on every call; the class is used only as a type marker for string constants.
		Assert.fail("This StringEnum cannot be instantiated");
	}
}
