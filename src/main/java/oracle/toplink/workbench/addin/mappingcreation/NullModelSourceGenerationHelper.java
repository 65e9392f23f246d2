package oracle.toplink.workbench.addin.mappingcreation;

/**
 * A no-op implementation of <code>ModelSourceGenerationHelper</code>.
 */
final class NullModelSourceGenerationHelper implements ModelSourceGenerationHelper {

	/**
	 * {@inheritDoc}
	 */
	public String fullProductNameAndVersionNumber() {
		return "";
	}

	/**
	 * {@inheritDoc}
	 */
	public String localizedString(String key, Object ... arguments) {
		// Returns the key itself, ignoring arguments, so text built from it shows raw keys.
		return key;
	}

	/**
	 * No-op.
	 */
	public boolean shouldContinue(SourceCodeGenerator.ContinuableExceptionEvent e) {
		// Every answer is true, so with this helper generation never halts on continuable errors
		// and always conforms descriptors and generates missing classes.
		return true;
	}

	/**
	 * No-op. The descriptor will continue to generate source.
	 */
	public boolean shouldContinueWithInvalidEntityBeans() {
		return true;
	}

	/**
	 * No-op.
	 */
	public boolean shouldGenerateAssociatedClasses() {
		return true;
	}
}
