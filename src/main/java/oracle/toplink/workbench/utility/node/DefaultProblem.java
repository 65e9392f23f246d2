package oracle.toplink.workbench.utility.node;

/**
 * A problem that is an error.
 *
 * @see WarningProblem
 */
public class DefaultProblem extends AbstractProblem {

	/**
	 * Creates an error of the given node described by the given message.
	 *
	 * @param source the node reporting the problem
	 * @param messageKey the message describing the problem
	 * @param messageArguments the message arguments (optional)
	 */
	public DefaultProblem(Node source, String messageKey, Object... messageArguments) {
		// No quick fixes are given, so AbstractProblem stores an empty array.
		super(source, messageKey, messageArguments);
	}

	/**
	 * Creates an error of the given node described by the given message,
	 * with the given quick fixes.
	 *
	 * @param source the node reporting the problem
	 * @param messageKey the message describing the problem
	 * @param messageArguments the message arguments
	 * @param quickFixes the possible solutions for the problem
	 */
	public DefaultProblem(Node source, String messageKey, Object[] messageArguments, QuickFix... quickFixes) {
		super(source, messageKey, messageArguments, quickFixes);
	}

	/**
	 * Returns <code>true</code>.
	 */
	public boolean isError() {
		// Errors are what hasProblems, hasBranchProblems and branchProblems count. Equals keeps an
		// error apart from a warning with the same source, key and arguments.
		return true;
	}

	/**
	 * Returns <code>false</code>.
	 */
	public boolean isWarning() {
		return false;
	}
}
